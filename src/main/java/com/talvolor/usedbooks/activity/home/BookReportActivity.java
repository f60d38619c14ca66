/*
 * Collects a report on a book: a radio choice mapped to reportType 1–4 and free text, posted as
 * JSON with the token and MyBookId. The intent's "type" decides which pair of options loadData
 * hides. On a successful response, sendReportMessage sends a customer-service chat message
 * summarising the report, a toast confirms, and the activity finishes. Any failure shows a toast
 * and keeps the form open for another try.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.CustomRadioGroup;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;

public class BookReportActivity extends BaseActivity {

    @BindView(R.id.report_iv_back)
    ImageView reportIvBack;
    @BindView(R.id.report_rg)
    CustomRadioGroup reportRg;
    @BindView(R.id.report_et_content)
    EditText reportEtContent;
    @BindView(R.id.report_btn_submit)
    Button reportBtnSubmit;

    private Context context;
    private LoadingDialog loadingDialog;

    private int type;
    private String myBookId;
    private String bookName;

    /**
     * The reported type ranges from 1 to 4. Until the user picks an option it is the first shown
     * one: 1, or 3 when loadData hides the first two.
     */
    private int reportType = 1;

    @Override
    protected void initData() {
        context = this;
        // Defaults to 0 when the extra is missing; 0 keeps the first two options, and any other
        // value keeps the last two.
        type = getIntent().getIntExtra("type", 0);
        myBookId = getIntent().getStringExtra("myBookId");
        bookName = getIntent().getStringExtra("bookName");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_report);
        ButterKnife.bind(this);

        initLoadingDialog();

        reportIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cases compare the callback's int with radio-button view ids; any other value leaves
        // reportType unchanged.
        reportRg.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup group, int position) {
                switch (position) {
                    case R.id.report_rb_one:
                        reportType = 1;
                        break;
                    case R.id.report_rb_two:
                        reportType = 2;
                        break;
                    case R.id.report_rb_three:
                        reportType = 3;
                        break;
                    case R.id.report_rb_four:
                        reportType = 4;
                        break;
                }
            }
        });

        reportBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });

    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        if (type == 0) {
            // Hides the options by child index, so this relies on the group's children being in
            // the layout's order.
            reportRg.getChildAt(2).setVisibility(View.GONE);
            reportRg.getChildAt(3).setVisibility(View.GONE);
        } else {
            reportRg.getChildAt(0).setVisibility(View.GONE);
            reportRg.getChildAt(1).setVisibility(View.GONE);
            reportType = 3;
        }
    }

    private void submitReport() {
        loadingDialog.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.loginInfo.getToken());
        params.put("AppendInfo", reportEtContent.getText().toString());
        // This local hides the type field, so the request's Type is the chosen reportType, not the
        // intent value.
        int type = reportType;
        params.put("Type", type);
        params.put("MyBookId", myBookId);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<DeviceReportEntity> req = ApiClient.getInstance().createHttpsService().reportBook(body);
        req.enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> apiCall, Response<DeviceReportEntity> apiResponse) {
                loadingDialog.hideLoading();
                DeviceReportEntity entity = apiResponse.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        // Sent before finish while the form's text is still readable. All three
                        // send callbacks are empty, so a failed chat message is never shown, and
                        // the report already counts as a success.
                        sendReportMessage();
                        ToastUtils.showShortToastSafe("反馈成功！");
                        finish();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> apiCall, Throwable throwable) {
                loadingDialog.hideLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });

    }

    private void sendReportMessage() {
        // Stays empty if reportType is outside 1–4, which leaves item 1 of the message blank.
        String typeStr = "";
        switch (reportType) {
            case 1:
                typeStr = getResources().getString(R.string.book_report_hint_one);
                break;
            case 2:
                typeStr = getResources().getString(R.string.book_report_hint_two);
                break;
            case 3:
                typeStr = getResources().getString(R.string.book_report_hint_three);
                break;
            case 4:
                typeStr = getResources().getString(R.string.book_report_hint_four);
                break;
        }
        // For book "X", option three and text "T", the message reads: "关于图书《X》信息反馈：", then "1."
        // plus the third hint, then "2.T".
        TextMessage textMessage = TextMessage
                .obtain("关于图书《" + bookName + "》信息反馈：\n" +
                        "1." + typeStr + "\n" +
                        "2." + reportEtContent.getText().toString());
        SPUtils spConfig = new SPUtils("config");
        // The receiver id is read from the "config" preferences under "serviceId"; this method
        // does not check it before sending.
        String receiver = spConfig.getString("serviceId");
        Message message = Message.obtain(receiver, Conversation.ConversationType.CUSTOMER_SERVICE, textMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
