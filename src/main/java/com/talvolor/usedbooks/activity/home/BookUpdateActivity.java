/*
 * Loads a book's id, title, series and price from the launching intent into an edit form,
 * validates the title and price when the submit button is tapped, and posts the edited values as
 * JSON through ApiClient's updateBook call. The initData step fills the fields, initView binds the
 * views and wires the two buttons, and loadData copies the intent values into the text fields. A
 * loading dialog stays visible from submission until either callback runs, and a successful reply
 * closes the page.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>功能描述：书籍更新页面
 */
public class BookUpdateActivity extends BaseActivity {

    @BindView(R.id.update_iv_back)
    ImageView updateIvBack;
    @BindView(R.id.update_et_title)
    EditText updateEtTitle;
    @BindView(R.id.update_et_seriers)
    EditText updateEtSeriers;
    @BindView(R.id.update_et_price)
    EditText updateEtPrice;
    @BindView(R.id.update_btn)
    Button updateBtn;

    /**
     * These intent values only prefill the form in loadData; submitUpdate reads the text fields,
     * so any edits the user makes replace them.
     */
    private String bookId;// 书籍id
    private String bookTitle;// 书籍标题
    private double bookPrice;// 书籍价钱
    private String bookSeriers;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        bookTitle = intent.getStringExtra("title");
        // A missing price extra gives 0.0, which loadData shows as "0.0", and the submit check
        // then rejects it until the user enters a price above zero.
        bookPrice = intent.getDoubleExtra("price", 0.00);
        bookSeriers = intent.getStringExtra("seriers");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_update);
        // Binding has to come after setContentView, because the generated binding looks each view
        // up by id in the inflated layout.
        ButterKnife.bind(this);

        initLoadingDialog();

        updateIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = updateEtTitle.getText().toString();
                String price = updateEtPrice.getText().toString();
                // An empty title stops the submit with a toast before the price is checked, so no
                // request is sent.
                if (StringUtils.isEmpty(title)) {
                    ToastUtils.showShortToastSafe("书名不能为空！");
                    return;
                }
                // The integer part is either 0 or 1 to 10 digits with no leading zero, optionally
                // followed by 1 or 2 decimals: "12.5" and "0.30" match, while "012", "1.234" and
                // "" do not.
                Boolean isNumber = RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", price);
                // "0", "0.0" and "0.00" pass the pattern but parse to zero, so this second test
                // rejects them; Double.valueOf runs only after the pattern has matched, so it
                // always gets a number.
                if (!isNumber || Double.valueOf(price) == 0.00) {
                    ToastUtils.showShortToastSafe("价格输入不正确！");
                    return;
                }

                submitUpdate();
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        updateEtTitle.setText(bookTitle);
        updateEtSeriers.setText(bookSeriers);
        // A double prints with at least one decimal, so a price of 25 shows as "25.0", which still
        // matches the two-decimal pattern.
        updateEtPrice.setText(String.valueOf(bookPrice));
    }

    // 提交更新数据
    private void submitUpdate() {
        loadingDialog.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        map.put("Seriers", updateEtSeriers.getText().toString());
        // The price goes out as the field's string, not as a parsed number.
        map.put("Price", updateEtPrice.getText().toString());
        map.put("Title", updateEtTitle.getText().toString());
        map.put("BookId", bookId);
        String params = new Gson().toJson(map);
        // The map is sent as a JSON object body with a UTF-8 content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        ApiClient.getInstance().createHttpsService().updateBook(requestBody).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                // Both callbacks dismiss the dialog first, so it closes on every outcome.
                loadingDialog.dismissLoading();
                DeviceReportEntity resp = response.body();
                // Retrofit gives a null body for a response it cannot turn into the entity, so
                // this case gets the same generic toast as a network failure.
                if (resp == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (resp.isSuccess()) {
                    ToastUtils.showShortToastSafe("提交成功！");
                    finish();
                } else {
                    ToastUtils.showShortToastSafe(resp.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
