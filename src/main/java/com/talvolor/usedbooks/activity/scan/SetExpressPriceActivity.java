/*
 * Lets a logged-in member edit shipping-fee settings and, when some on-sale books still use the
 * old pricing mode, reduce all of their prices by one amount. The screen is filled from a member
 * profile cached as JSON under "info" in the "config" preferences. Saving and batch processing
 * both check input against one money pattern, post JSON carrying the login token, and on success
 * write the changed values back into that cached profile. The back button and the batch button
 * share one ConfirmDialog. pendingAction records which of them opened it, so the dialog's cancel
 * callback knows whether to finish or to send the batch request.
 */
package com.talvolor.usedbooks.activity.scan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.MemberIndexEntity;
import com.talvolor.usedbooks.listener.OnDialogActionListener;
import com.talvolor.usedbooks.ui.ConfirmDialog;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class SetExpressPriceActivity extends BaseActivity {

    @BindView(R.id.express_iv_back)
    ImageView expressIvBack;
    @BindView(R.id.express_et_baseExpressPrice)
    EditText expressEtBaseExpressPrice;
    @BindView(R.id.express_et_extraBookExpressPrice)
    EditText expressEtExtraBookExpressPrice;
    @BindView(R.id.express_et_freeShippingBookNumThreshold)
    EditText expressEtFreeShippingBookNumThreshold;
    @BindView(R.id.express_et_freeShippingTotalPriceThreshold)
    EditText expressEtFreeShippingTotalPriceThreshold;
    @BindView(R.id.express_btn_confirm)
    Button expressBtnConfirm;
    @BindView(R.id.express_et_batchSubducePrice)
    EditText expressEtBatchSubducePrice;
    @BindView(R.id.express_tv_content)
    TextView expressTvContent;
    @BindView(R.id.express_btn_processed)
    Button expressBtnProcessed;
    @BindView(R.id.express_ll)
    LinearLayout expressLl;

    private SPUtils spUtils;
    private LoadingDialog loadingDialog;
    private Context context;
    private ConfirmDialog confirmDialog;
    /**
     * Set just before the shared dialog is shown. In onCancel, any value other than 1 sends the
     * batch request.
     */
    private int pendingAction;  // 1: 选默认包邮, 2: 选一次性处理

    @Override
    protected void initData() {
        // initDialogs passes context to ConfirmDialog, so context must be assigned before
        // initView runs.
        spUtils = new SPUtils("config");
        context = this;
    }

    /**
     * ButterKnife.bind must come before any view field is touched, and initDialogs must come
     * before the listeners can show confirmDialog.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_set_express_price);
        ButterKnife.bind(this);
        initDialogs();
        // 返回按钮
        expressIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile is read again on each click, so a base fee saved earlier on this
                // screen counts. A stored base fee of zero opens the dialog instead of leaving.
                String info = spUtils.getString("info");
                MemberIndexEntity user = new Gson().fromJson(info, MemberIndexEntity.class);
                if (user.getBaseExpressPrice() == 0) {
                    pendingAction = 1;
                    confirmDialog.setContent("你没有设置图书邮费，默认为图书包邮");
                    confirmDialog.showDialog();
                } else {
                    finish();
                }
            }
        });
        String info = spUtils.getString("info");
        MemberIndexEntity user = new Gson().fromJson(info, MemberIndexEntity.class);
        expressEtBaseExpressPrice.setText(String.valueOf(user.getBaseExpressPrice()));
        expressEtExtraBookExpressPrice.setText(String.valueOf(user.getExtraBookExpressPrice()));
        expressEtFreeShippingBookNumThreshold.setText(String.valueOf(user.getFreeShippingBookNumThreshold()));
        expressEtFreeShippingTotalPriceThreshold.setText(String.valueOf(user.getFreeShippingTotalPriceThreshold()));
        // 老邮费体系数据
        int oldNum = user.getOnSaleBooksNumOldPriceMode();
        // For example, oldNum 3 with 10 on sale reads "在售3本图书为老价格，7本图书为新价格".
        expressTvContent.setText("在售" + oldNum + "本图书为老价格，" + (user.getOnSaleBooksNum() - oldNum) + "本图书为新价格");
        // The batch-processing section is shown only while old-price books remain.
        if (oldNum > 0) {
            expressLl.setVisibility(View.VISIBLE);
        } else {
            expressLl.setVisibility(View.GONE);
        }
        // 保存按钮
        expressBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateExpressPrices();
            }
        });
        //　一次性处理按钮
        expressBtnProcessed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = expressEtBatchSubducePrice.getText().toString();
                // The pattern accepts 0 or up to ten digits with no leading zero, plus an optional
                // one or two decimals. "12.5" passes, while "012", "1.234" and an empty field
                // fail.
                if (RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", price)) {
                    pendingAction = 2;
                    confirmDialog.setContent("确认将老包邮体系图书价格统一减去" + price + "元吗");
                    confirmDialog.showDialog();
                } else {
                    ToastUtils.showShortToastSafe("请设置正确的减少金额（最多保留两位小数）");
                }
            }
        });
    }

    private void initDialogs() {
        loadingDialog = new LoadingDialog(this, "玩命加载中...");
        confirmDialog = new ConfirmDialog(context, "提示", "你没有设置图书邮费，默认为图书包邮", "取消", "确定");
        confirmDialog.setOnDialogActionListener(new OnDialogActionListener() {
            // Only dismisses. The pending action is carried out in onCancel below.
            @Override
            public void onConfirm() {
                confirmDialog.dismissDialog();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismissDialog();
                // Value 1 came from the back button, so leaving the screen is the action.
                // Otherwise the batch amount is sent.
                if (pendingAction == 1) {
                    finish();
                } else {
                    submitBatchSubduce();
                }
            }
        });
    }

    /**
     * Reads the amount from the field at send time. It goes as a JSON string, for example
     * {"Token":"…","Amount":"12.5"}.
     */
    private void submitBatchSubduce() {
        loadingDialog.showDialog();
        HashMap map = new HashMap();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("Amount", expressEtBatchSubducePrice.getText().toString());
        String strEntity = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        Call<DeviceReportEntity> responseCall = ApiClient.getInstance().createHttpsService().batchSubducePrice(body);
        // Retrofit on Android delivers these callbacks on the main thread, so views and dialogs
        // are updated directly.
        responseCall.enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissDialog();
                // body() is null for an unsuccessful HTTP status or an unconvertible reply, and
                // that case shows the generic error toast.
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    ToastUtils.showShortToastSafe("一次性处理成功！");
                    String info = spUtils.getString("info");
                    MemberIndexEntity user = new Gson().fromJson(info, MemberIndexEntity.class);
                    // Zeroing the cached old-mode count keeps the section hidden the next time
                    // initView fills the screen.
                    user.setOnSaleBooksNumOldPriceMode(0);
                    spUtils.putString("info", new Gson().toJson(user));
                    expressLl.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Nothing is fetched here. The screen is filled entirely from the cached profile in initView.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Checks the base fee, then the extra-book fee, then the total-price threshold. The first
     * failure shows that field's toast and sends nothing. An empty total threshold is sent as "0",
     * and the book-count threshold is not checked here.
     */
    private void validateExpressPrices() {
        final String baseExpressPrice = expressEtBaseExpressPrice.getText().toString();
        final String extraBookExpressPrice = expressEtExtraBookExpressPrice.getText().toString();
        final String freeShippingTotalPriceThreshold = expressEtFreeShippingTotalPriceThreshold.getText().toString();
        if (RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", baseExpressPrice)) {
            if (RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", extraBookExpressPrice)) {
                if (StringUtils.isEmpty(freeShippingTotalPriceThreshold)) {
                    saveExpressPrices(baseExpressPrice, extraBookExpressPrice, "0");
                } else if (RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", freeShippingTotalPriceThreshold)) {
                    saveExpressPrices(baseExpressPrice, extraBookExpressPrice, freeShippingTotalPriceThreshold);
                } else {
                    ToastUtils.showShortToastSafe("请设置正确的包邮总价（最多保留两位小数）");
                }
            } else {
                ToastUtils.showShortToastSafe("请设置正确的递增费用（最多保留两位小数）");
            }
        } else {
            ToastUtils.showShortToastSafe("请设置正确的快递费用（最多保留两位小数）");
        }
    }

    /**
     * The three price arguments have already passed the money pattern. The book-count threshold is
     * read here and is not checked.
     */
    private void saveExpressPrices(final String baseExpressPrice, final String extraBookExpressPrice, final String freeShippingTotalPriceThreshold) {
        loadingDialog.showDialog();
        final String bookNum = expressEtFreeShippingBookNumThreshold.getText().toString();
        HashMap map = new HashMap();
        map.put("Token", UsedBooksApplication.loginInfo.getToken());
        map.put("BaseExpressPrice", baseExpressPrice);
        map.put("ExtraBookExpressPrice", extraBookExpressPrice);
        // An empty count becomes the number 0 in the JSON. Any other text is sent as a string, so
        // "5" becomes "5".
        map.put("FreeShippingBookNumThreshold", StringUtils.isEmpty(bookNum) ? Integer.valueOf(0) : bookNum);
        map.put("FreeShippingTotalPriceThreshold", freeShippingTotalPriceThreshold);
        String strEntity = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        Call<DeviceReportEntity> responseCall = ApiClient.getInstance().createHttpsService().updateMemberExpressInfo(body);
        responseCall.enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismissDialog();
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    ToastUtils.showShortToastSafe("设置成功！");
                    String info = spUtils.getString("info");
                    MemberIndexEntity user = new Gson().fromJson(info, MemberIndexEntity.class);
                    // The cached values are updated only after the server reports success. A price
                    // such as "12.50" is stored as 12.5.
                    user.setBaseExpressPrice(Double.valueOf(baseExpressPrice));
                    user.setExtraBookExpressPrice(Double.valueOf(extraBookExpressPrice));
                    user.setFreeShippingBookNumThreshold(StringUtils.isEmpty(bookNum) ? 0 : Integer.valueOf(bookNum));
                    user.setFreeShippingTotalPriceThreshold(Double.valueOf(freeShippingTotalPriceThreshold));
                    // Writing the profile back means the back-button check and a later visit see
                    // the new fees.
                    spUtils.putString("info", new Gson().toJson(user));
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable throwable) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
