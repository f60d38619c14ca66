/*
 * Signs a user in with a mobile number and an SMS code, and also offers a WeChat authorization
 * request. Tapping the send label posts the number to the SMS-code endpoint and, if the server
 * accepts it, starts an SmsCodeTimer on that label. Text watchers on both fields keep the login
 * button clickable only while the inputs are well formed. A successful verification persists the
 * returned tokens, hands the session token to the application object, reports the device and calls
 * three ChatHelper routines. It then closes the screen or, when the account has no avatar, opens
 * PerfectInformationActivity first. Every network call is enqueued asynchronously and reports
 * failure through a toast.
 */
package com.talvolor.usedbooks.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.util.SmsCodeTimer;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.MemberSendSmsCodeEntity;
import com.talvolor.usedbooks.entity.MemberVerifySmsCodeEntity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_iv_back)
    ImageView loginIvBack;
    @BindView(R.id.login_tv_send)
    TextView loginTvSend;
    @BindView(R.id.et_mobile)
    EditText loginEtMobile;
    @BindView(R.id.et_code)
    EditText loginEtCode;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_iv_wx)
    ImageView loginIvWx;


    /**
     * Holds this activity once initData has run; initView passes it to WXAPIFactory, so it has to
     * be set before initView builds the WeChat API.
     */
    private Context context;
    /**
     * Created and registered in initView; sendWechatAuth sends its authorization request through
     * it.
     */
    private IWXAPI wxApi;

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);

        // The API object is created and registered with the same app id string before any listener
        // that uses it is attached.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        loginIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before the format check, so surrounding spaces alone do
                // not trigger the format-error toast.
                String mobile = loginEtMobile.getText().toString().trim();
                if (RegexUtils.isMobileExact(mobile)) {
                    Map<String, Object> params = new HashMap<>();
                    // The body is a JSON object with DeviceId, Mobile and Mode keys, serialized by
                    // Gson and posted by sendSmsCode.
                    params.put("DeviceId", CommonUtils.getInstallationId(context));
                    params.put("Mobile", mobile);
                    params.put("Mode", 0);
                    String json = new Gson().toJson(params);
                    sendSmsCode(json);
                } else {
                    ToastUtils.showShortToastSafe("手机格式不正确！");
                }
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No format check is repeated here: the button only delivers clicks after
                // updateLoginButton has made it clickable, meaning a number that passed the regex
                // and a six-character code.
                Map<String, Object> params = new HashMap<>();
                params.put("DeviceId", CommonUtils.getInstallationId(context));
                params.put("Mobile", loginEtMobile.getText().toString().trim());
                params.put("Code", loginEtCode.getText().toString().trim());
                params.put("InviteCode","");
                String json = new Gson().toJson(params);
                verifyLogin(json);
            }
        });

        // This must come after setOnClickListener, because attaching a click listener marks a view
        // clickable again; placed here, it makes the button start disabled until the watchers
        // below see valid input.
        loginBtn.setClickable(false);
        // Both fields rerun updateLoginButton after every edit, so the button state always
        // reflects the current contents of both fields together.
        loginEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
        loginEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });

        loginIvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWechatAuth();
            }
        });
    }

    /**
     * Builds an authorization request for the user-info scope and sends it through the API object
     * registered in initView.
     */
    private void sendWechatAuth() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Posts the JSON as an application/json body. A null body and a transport failure both show
     * the same generic toast. Retrofit returns a null body, for example, on a non-2xx reply. A
     * body whose isSuccess is false shows the server's own error message.
     */
    private void sendSmsCode(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        ApiClient.getInstance().createHttpsService().sendMemberSmsCode(requestBody).enqueue(new Callback<MemberSendSmsCodeEntity>() {
            @Override
            public void onResponse(Call<MemberSendSmsCodeEntity> call, Response<MemberSendSmsCodeEntity> response) {
                MemberSendSmsCodeEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        // The countdown starts only after the server accepts the send. Each
                        // successful send creates a new timer on the same label.
                        SmsCodeTimer smsCodeTimer = new SmsCodeTimer(loginTvSend, 60000L, 1000L);
                        smsCodeTimer.start();
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberSendSmsCodeEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Posts the mobile/code JSON for verification. On success it runs, in order: store tokens, set
     * the application token, report the device, call the ChatHelper routines, then navigate. An
     * unsuccessful or missing body shows a toast and leaves the screen open for another attempt.
     */
    private void verifyLogin(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        ApiClient.getInstance().createHttpsService().verifyMemberSmsCode(requestBody).enqueue(new Callback<MemberVerifySmsCodeEntity>() {
            @Override
            public void onResponse(Call<MemberVerifySmsCodeEntity> call, Response<MemberVerifySmsCodeEntity> response) {
                MemberVerifySmsCodeEntity entity = response.body();
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else {
                    if (entity.isSuccess()) {
                        // The avatar URL is only used for the navigation choice below.
                        String imgUrl = entity.getAvator();
                        String token = entity.getToken();
                        String deviceToken=entity.getDeviceToken();

                        // Both tokens are written to the "config" preferences. The session token
                        // is also kept on the application instance, which
                        // PerfectInformationActivity reads when it submits the profile.
                        SPUtils spUtils=new SPUtils("config");
                        spUtils.putString("deviceToken",deviceToken);
                        spUtils.putString("token",token);
                        UsedBooksApplication.instance.setToken(token);

                        // reportDevice receives a JSON object that pairs the Token and DeviceToken
                        // from this same response.
                        Map<String, Object> params = new HashMap<>();
                        params.put("Token",token);
                        params.put("DeviceToken",deviceToken);
                        String json = new Gson().toJson(params);

                        reportDevice(json);
                        ChatHelper.setAlias();
                        ChatHelper.fetchChatToken();
                        ChatHelper.fetchMemberInfo();
                        // An empty avatar URL sends the user to complete their profile. In both
                        // branches the login screen finishes, so pressing back does not return to
                        // it.
                        if (StringUtils.isEmpty(imgUrl)) {
                            startActivity(new Intent(context, PerfectInformationActivity.class));
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        ToastUtils.showShortToastSafe(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberVerifySmsCodeEntity> call, Throwable t) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }

    /**
     * Posts the Token/DeviceToken JSON to the device-token endpoint. Both callbacks are empty, so
     * the login flow neither waits for nor reacts to the outcome.
     */
    private void reportDevice(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);

        ApiClient.getInstance().createHttpsService().updateDeviceToken(requestBody).enqueue(new Callback<DeviceReportEntity>() {
            @Override
            public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
            }

            @Override
            public void onFailure(Call<DeviceReportEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Makes the button red and clickable only when the trimmed mobile passes
     * RegexUtils.isMobileExact and the trimmed code is exactly 6 characters long. For example, a
     * valid number with code "12345" stays grey and unclickable, and typing a sixth character
     * switches it on. Only the length of the code is tested, not whether its characters are
     * digits. An invalid number keeps the button grey whatever the code.
     */
    private void updateLoginButton() {
        String mobile = loginEtMobile.getText().toString().trim();
        String code = loginEtCode.getText().toString().trim();

        if (RegexUtils.isMobileExact(mobile)) {
            if (code.length() == 6) {
                loginBtn.setBackgroundColor(Color.parseColor("#f93b3b"));
                loginBtn.setClickable(true);
            } else {
                loginBtn.setBackgroundColor(Color.parseColor("#dddddd"));
                loginBtn.setClickable(false);
            }
        } else {
            loginBtn.setBackgroundColor(Color.parseColor("#dddddd"));
            loginBtn.setClickable(false);
        }
    }
}
