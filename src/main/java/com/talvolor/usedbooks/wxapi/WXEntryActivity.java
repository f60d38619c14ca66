/*
 * Receives WeChat SDK callbacks for login and share requests and turns a successful login
 * authorization into a signed-in session. initData creates the SDK handle, loadData and
 * onNewIntent hand each delivered intent to it, and the SDK calls onResp with this activity as
 * handler. onResp posts the code to weChatOAuth, whose asynchronous reply either forwards the
 * account to mobile binding or stores the tokens, reports the device and starts the chat setup.
 * Each path ends in finish, either at once or in a network callback, so the activity only lives
 * while one reply is handled.
 */
package com.talvolor.usedbooks.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.AppManager;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.login.BindMobileActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.TenpayWeChatOAuthEntity;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.CommonUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * WeChat's answer to the SendAuth request of LoginActivity (and MineFragment) and to the shares.
 * An authorization code is exchanged with Tenpay/WeChatOAuth: an account without a mobile goes on
 * to BindMobileActivity with "weChatInfo", a bound one is signed in as LoginActivity does.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private Context context;
    private IWXAPI wxApi;

    @Override
    protected void initData() {
        context = this;
        // wxApi stays null until this runs, and both loadData and onNewIntent dereference it; the
        // third argument, false, skips the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        // handleIntent returns false when the intent is not a WeChat callback; no onResp will
        // follow then, so the activity closes itself instead of staying open and empty.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback when the existing instance is
        // reused instead of recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Share results arrive as a different response type and fail the instanceof test, as do
        // cancelled or denied logins and empty codes; all of these just close the activity.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK
                && !StringUtils.isEmpty(((SendAuth.Resp) baseResp).code)) {
            // The body is a JSON object with the keys Code and DeviceId, serialized by Gson and
            // posted unchanged by weChatOAuth.
            HashMap<String, Object> map = new HashMap<>();
            map.put("Code", ((SendAuth.Resp) baseResp).code);
            map.put("DeviceId", CommonUtils.getInstallationId(context));
            weChatOAuth(new Gson().toJson(map));
        } else {
            finish();
        }
    }

    /**
     * 微信授权登录
     */
    private void weChatOAuth(String json) {
        // The JSON string is sent as the raw request body with a UTF-8 JSON media type, not as
        // form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // enqueue runs the call off the main thread and returns at once; the activity stays open
        // until one of the two callbacks calls finish.
        ApiClient.getInstance().createHttpsService().fetchTenpayWeChatOAuth(requestBody).enqueue(new Callback<TenpayWeChatOAuthEntity>() {
            @Override
            public void onResponse(Call<TenpayWeChatOAuthEntity> call, Response<TenpayWeChatOAuthEntity> response) {
                // body() is null for a non-2xx reply or an empty body, which gets the same error
                // toast as a network failure.
                TenpayWeChatOAuthEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    // An empty mobile means the account is not bound yet, so the whole entity
                    // travels to BindMobileActivity as the weChatInfo extra instead of a session
                    // being stored.
                    if (StringUtils.isEmpty(entity.getMobile())) {
                        //未绑定手机号
                        Intent intent = new Intent(context, BindMobileActivity.class);
                        intent.putExtra("weChatInfo", entity);
                        startActivity(intent);
                    } else {
                        String token = entity.getToken();
                        String deviceToken = entity.getDeviceToken();

                        // The tokens go both into the config preferences and into the application
                        // instance, so the running process and later launches see the same
                        // session.
                        SPUtils spUtils = new SPUtils("config");
                        spUtils.putString("deviceToken", deviceToken);
                        spUtils.putString("token", token);
                        UsedBooksApplication.instance.setToken(token);

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("Token", token);
                        params.put("DeviceToken", deviceToken);
                        // Both reportDevice callbacks are empty, so a failed device report neither
                        // shows an error nor stops the login.
                        reportDevice(new Gson().toJson(params));
                        ChatHelper.setAlias();
                        ChatHelper.fetchChatToken();
                        ChatHelper.fetchMemberInfo();

                        // AppManager closes the tracked LoginActivity by its simple class name, so
                        // the login screen that asked for WeChat does not remain behind this one.
                        AppManager.getInstance().finishActivity(LoginActivity.class.getSimpleName());
                    }
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
                // finish runs on every branch of a received reply, including after
                // BindMobileActivity has been started.
                finish();
            }

            @Override
            public void onFailure(Call<TenpayWeChatOAuthEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
                finish();
            }
        });
    }

    /**
     * Posts the token pair without looking at the outcome; no caller waits for or reads its
     * result.
     */
    private void reportDevice(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().updateDeviceToken(requestBody).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
            }
        });
    }
}
