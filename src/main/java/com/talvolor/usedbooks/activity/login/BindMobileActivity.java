/*
 * Lets a user who signed in through WeChat attach a mobile number to the account. The WeChat info
 * arrives as an intent extra. The send control checks the number and requests an SMS code,
 * starting a countdown on success, while two text watchers enable the bind button only for a valid
 * number plus a six-character code. Binding posts the number, code, device id, WeChat unionid and
 * invite code. On success the returned tokens are saved to the config preferences and the
 * in-memory account, the device token is reported, chat data is fetched, and both the login screen
 * and this one are closed.
 */
package com.talvolor.usedbooks.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.AppManager;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.util.SmsCodeTimer;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.MemberBindMobileEntity;
import com.talvolor.usedbooks.entity.MemberSendSmsCodeEntity;
import com.talvolor.usedbooks.entity.TenpayWeChatOAuthEntity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * 绑定手机号页面
 */
public class BindMobileActivity extends BaseActivity {
    @BindView(R.id.bind_iv_back)
    ImageView bindIvBack;
    @BindView(R.id.bind_et_mobile)
    EditText bindEtMobile;
    @BindView(R.id.bind_et_code)
    EditText bindEtCode;
    @BindView(R.id.bind_tv_send)
    TextView bindTvSend;
    @BindView(R.id.bind_et_inviteCode)
    EditText bindEtInviteCode;
    @BindView(R.id.bind_btn)
    Button bindBtn;

    /**
     * Keeps a reference to this activity for the installation id lookups inside the click
     * listeners, where `this` is the listener.
     */
    private Context context;
    /**
     * Read from the weChatInfo intent extra; only its unionid is used, in the bind request.
     */
    private TenpayWeChatOAuthEntity weChatInfo;

    @Override
    protected void initData() {
        context = this;
        weChatInfo = (TenpayWeChatOAuthEntity) getIntent().getSerializableExtra("weChatInfo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_bind_mobile);
        // Must follow setContentView so the annotated views exist when the fields are filled.
        ButterKnife.bind(this);

        bindIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bindTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = bindEtMobile.getText().toString().trim();
                // Only a number that passes the exact mobile check is sent; anything else shows a
                // toast and makes no request.
                if(RegexUtils.isMobileExact(mobile)){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("DeviceId", CommonUtils.getInstallationId(context));
                    map.put("Mobile", mobile);
                    map.put("Mode", 0);
                    sendSmsCode(new Gson().toJson(map));
                }else{
                    ToastUtils.showShortToastSafe("手机格式不正确！");
                }
            }
        });
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at click time. The invite code is sent even when left blank, as
                // an empty string after trim.
                HashMap<String, Object> map = new HashMap<>();
                map.put("Mobile", bindEtMobile.getText().toString().trim());
                map.put("Code", bindEtCode.getText().toString().trim());
                map.put("DeviceId", CommonUtils.getInstallationId(context));
                map.put("Unionid", weChatInfo.getUnionid());
                map.put("InviteCode", bindEtInviteCode.getText().toString().trim());
                bindMobile(new Gson().toJson(map));
            }
        });
        // Has to come after setOnClickListener above, which makes the view clickable again. The
        // button starts disabled until updateBindButton sees valid input.
        bindBtn.setClickable(false);

        bindEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers re-run the same check after every edit, so a change to either
                // field can enable or disable the button.
                updateBindButton();
            }
        });
        bindEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                updateBindButton();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String json){
        // The map is sent as a UTF-8 JSON body, and the response is handled asynchronously through
        // enqueue.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().sendMemberSmsCode(requestBody)
                .enqueue(new Callback<MemberSendSmsCodeEntity>(){
                    @Override
                    public void onResponse(Call<MemberSendSmsCodeEntity> call, Response<MemberSendSmsCodeEntity> response) {
                        MemberSendSmsCodeEntity entity = response.body();
                        // A null body, such as from a non-success HTTP status, is reported with
                        // the same toast as a network failure.
                        if(entity == null){
                            ToastUtils.showShortToastSafe("请求出错！");
                        }else{
                            if(entity.isSuccess()){
                                // The countdown on the send control runs 60000 ms in 1000 ms
                                // steps, 60 ticks in all. It starts only after the server accepts
                                // the request, so a rejected request leaves the control untouched.
                                new SmsCodeTimer(bindTvSend, 60000L, 1000L).start();
                            }else{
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
     * 绑定手机号
     */
    private void bindMobile(String json){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().bindMemberMobile(requestBody)
                .enqueue(new Callback<MemberBindMobileEntity>(){
                    @Override
                    public void onResponse(Call<MemberBindMobileEntity> call, Response<MemberBindMobileEntity> response) {
                        MemberBindMobileEntity entity = response.body();
                        if(entity == null){
                            ToastUtils.showShortToastSafe("请求出错！");
                        }else{
                            if(entity.isSuccess()){
                                String token = entity.getToken();
                                String deviceToken = entity.getDeviceToken();

                                // The token goes both to the config preferences and to the
                                // in-memory account. The device token goes only to the
                                // preferences.
                                SPUtils spUtils = new SPUtils("config");
                                spUtils.putString("token", token);
                                UsedBooksApplication.account.setToken(token);
                                spUtils.putString("deviceToken", deviceToken);

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("Token", token);
                                map.put("DeviceToken", deviceToken);
                                // The new token pair is posted to the device-token update
                                // endpoint. Its outcome is ignored, so the flow continues at once.
                                reportDevice(new Gson().toJson(map));

                                // These are the same three chat helper calls the loading screen
                                // makes after a token is verified, issued here once the new token
                                // is stored.
                                ChatHelper.setAlias();
                                ChatHelper.fetchChatToken();
                                ChatHelper.fetchMemberInfo();

                                // Closes the activity registered under LoginActivity's simple
                                // name, then this one.
                                AppManager.getInstance().finishActivity(LoginActivity.class.getSimpleName());
                                finish();
                            }else{
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<MemberBindMobileEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * 上报deviceToken
     */
    private void reportDevice(String json){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Both callbacks are empty, so neither success nor failure of this report is shown or
        // retried.
        ApiClient.getInstance().createHttpsService().updateDeviceToken(requestBody)
                .enqueue(new Callback<DeviceReportEntity>(){
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {

                    }
                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {

                    }
                });
    }

    /**
     * 更新绑定按钮状态
     */
    private void updateBindButton(){
        String mobile = bindEtMobile.getText().toString().trim();
        String code = bindEtCode.getText().toString().trim();
        // Example: a number that passes the mobile check with code "123456" gets the enabled
        // colour and becomes clickable. Code "12345", or any invalid number, gets the disabled
        // colour and stays unclickable. The code length is counted after trim.
        if(RegexUtils.isMobileExact(mobile)){
            if (code.length() == 6){
                bindBtn.setBackgroundColor(Color.parseColor("#f93b3b"));
                bindBtn.setClickable(true);
            }else{
                bindBtn.setBackgroundColor(Color.parseColor("#dddddd"));
                bindBtn.setClickable(false);
            }
        }else{
            bindBtn.setBackgroundColor(Color.parseColor("#dddddd"));
            bindBtn.setClickable(false);
        }
    }

}
