/*
 * Receives WeChat SDK callbacks after a payment and confirms successful ones with the server
 * before leaving the checkout flow. As in login handling, initData creates the SDK handle and
 * loadData or onNewIntent pass the intent to it, which calls onResp. onResp reads the pending
 * payment from the config preferences and picks one of two confirmation calls by payType; the
 * fields payType and unionSaleOrderId carry that choice into the asynchronous callback, which
 * decides the next screen. The loading dialog is shown for each confirmation and dismissed in
 * every callback, and failures, cancellations and other response types all end in finish.
 */
package com.talvolor.usedbooks.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.AppManager;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.mine.BuyOrdersActivity;
import com.talvolor.usedbooks.activity.spellbook.NewBookOrdersActivity;
import com.talvolor.usedbooks.activity.spellbook.OpenGroupSucceedActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookSucceedActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * WeChat's answer to the PayReq of PayActivity. A paid order is confirmed with
 * Tenpay/PaymentCompleted (payType 0) or Tenpay/UnionPaymentCompleted, using the payId, payType and
 * unionSaleOrderId PayActivity kept in "config", and then goes on as PayActivity's own success path.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private Context context;
    private IWXAPI wxApi;
    /**
     * Created in initView and shown only while a confirmation request is running.
     */
    private LoadingDialog loadingDialog;
    /**
     * Written in onResp and read later in confirmWechatUnion's callback, which needs it to choose
     * the screen to open.
     */
    private int payType;
    /**
     * Kept for the same reason as payType: the group-success screens receive it as an extra once
     * confirmation succeeds.
     */
    private String unionSaleOrderId;

    @Override
    protected void initData() {
        context = this;
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Built here, before loadData hands the intent to the SDK, because the confirmation
        // methods call show on it.
        loadingDialog = new LoadingDialog(context, "玩命加载中...");
    }

    @Override
    protected void loadData() {
        // Same rule as for login: an intent the SDK does not recognise produces no onResp, so the
        // activity closes at once.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled; any other command type delivered here closes the
        // activity without a message.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The order data comes from the config preferences rather than from baseResp, so
                // it is whatever was stored when the payment was started.
                SPUtils sp = new SPUtils("config");
                String payId = sp.getString("payId");
                payType = sp.getInt("payType");
                unionSaleOrderId = sp.getString("unionSaleOrderId");

                HashMap<String, Object> map = new HashMap<>();
                // The member's token from the application instance is sent along with the PayId so
                // the server can match the payment to the signed-in member.
                map.put("Token", UsedBooksApplication.instance.getToken());
                map.put("PayId", payId);
                // payType 0 is a plain sale confirmed through tenpayPaymentCompleted; every other
                // value goes to the union endpoint, e.g. payType 2 is posted there and later opens
                // OpenGroupSucceedActivity.
                if (payType == 0) {
                    confirmWechatSale(new Gson().toJson(map));
                } else {
                    confirmWechatUnion(new Gson().toJson(map));
                }
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShortToastSafe("支付已取消");
                finish();
            } else {
                ToastUtils.showShortToastSafe("支付失败");
                finish();
            }
        } else {
            finish();
        }
    }

    //微信支付,确认结果
    private void confirmWechatSale(String json) {
        // Shown before the request is queued; both callbacks dismiss it before anything else so it
        // cannot outlive the request.
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().tenpayPaymentCompleted(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismiss();
                DeviceReportEntity entity = response.body();
                // A null body, from a non-2xx reply or an empty body, is treated like a network
                // failure: error toast and close.
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    finish();
                } else if (entity.isSuccess()) {
                    ToastUtils.showShortToastSafe("微信支付成功");
                    // finishAll runs before the order list is started, so the new screen opens
                    // without the tracked checkout activities beneath it.
                    AppManager.getInstance().finishAll();
                    startActivity(new Intent(context, BuyOrdersActivity.class));
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastSafe("请求出错！");
                finish();
            }
        });
    }

    //微信支付,确认结果 联合
    private void confirmWechatUnion(String json) {
        // Same dialog handling as confirmWechatSale; only the endpoint and the success branch
        // differ.
        loadingDialog.show();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().tenpayUnionPaymentCompleted(body).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                loadingDialog.dismiss();
                DeviceReportEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    finish();
                } else if (entity.isSuccess()) {
                    ToastUtils.showShortToastSafe("微信支付成功");
                    AppManager.getInstance().finishAll();
                    // payType 1 opens NewBookOrdersActivity, 2 OpenGroupSucceedActivity and 3
                    // SpellBookSucceedActivity, the last two with unionSaleOrderId; any other
                    // value starts nothing after finishAll.
                    if (payType == 1) {
                        startActivity(new Intent(context, NewBookOrdersActivity.class));
                    } else if (payType == 2) {
                        Intent intent = new Intent(context, OpenGroupSucceedActivity.class);
                        intent.putExtra("unionSaleOrderId", unionSaleOrderId);
                        startActivity(intent);
                    } else if (payType == 3) {
                        Intent intent = new Intent(context, SpellBookSucceedActivity.class);
                        intent.putExtra("unionSaleOrderId", unionSaleOrderId);
                        startActivity(intent);
                    }
                } else {
                    // A reply that says the payment was not confirmed shows the server's own
                    // message and closes, leaving the tracked activities in place.
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastSafe("请求出错！");
                finish();
            }
        });
    }
}
