/*
 * Decides where the app goes at startup. On first launch, judged by the isfirst flag in the config
 * preferences, it reports device details and, once the server accepts them, clears the flag and
 * opens the home pager. Later launches open the home pager directly when no token is held.
 * Otherwise the token is first checked with the server: a valid token triggers chat setup, an
 * invalid one is cleared from memory and preferences, and both paths lead to the home pager.
 * Request errors only show a toast and leave this screen open.
 */
package com.talvolor.usedbooks.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.util.ChatHelper;
import com.talvolor.usedbooks.util.CommonUtils;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * 加载页面
 */
public class LoadingActivity extends BaseActivity {
    /**
     * Opened on the config preferences file, the same file the bind screen writes its tokens to.
     */
    private SPUtils spUtils;
    private Context context;

    @Override
    protected void initData() {
        spUtils = new SPUtils("config");
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_loading);
    }

    @Override
    protected void loadData() {
        checkFirstLaunch();
    }

    /**
     * 校验是否首次启动
     */
    private void checkFirstLaunch(){
        // The flag defaults to true when absent, so a fresh install takes the reporting branch.
        if(spUtils.getBoolean("isfirst", true)){
            LogUtils.e("第一次使用");

            String deviceId = CommonUtils.getInstallationId(context);
            // The release string gets Android prefixed with no space; release 7.1, for example,
            // gives Android7.1.
            String osVersion = "Android" + Build.VERSION.RELEASE;
            String brand = CommonUtils.getDeviceBrand(this);
            String model = DeviceUtils.getModel();
            // The version code is sent as a string, not a number.
            String appVersion = String.valueOf(AppUtils.getAppVersionCode(context));

            HashMap<String, Object> map = new HashMap<>();
            map.put("DeviceId", deviceId);
            map.put("Os", 2);
            map.put("OsVersion", osVersion);
            map.put("Model", model);
            map.put("AppVersion", appVersion);
            map.put("Brand", brand);
            reportFirstLaunch(new Gson().toJson(map));

        }else{
            LogUtils.e("非第一次使用");
            checkLoginToken();
        }
    }

    /**
     * 第一次启动上报
     */
    private void reportFirstLaunch(String json){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().reportDevice(requestBody)
                .enqueue(new Callback<DeviceReportEntity>(){
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity entity = response.body();
                        if(entity == null){
                            ToastUtils.showShortToastSafe("请求出错！");
                        }else{
                            if(entity.isSuccess()){
                                // The flag is cleared only after a successful report, so a report
                                // that failed or was rejected runs again on the next launch.
                                spUtils.putBoolean("isfirst", false);
                                startActivity(new Intent(context, HomePagerActivity.class));
                                finish();
                            }else{
                                ToastUtils.showShortToastSafe(entity.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

    /**
     * 校验令牌
     */
    private void checkLoginToken(){
        String token = UsedBooksApplication.account.getToken();
        // With no token there is nothing to verify, so the user goes straight to the home pager.
        if(StringUtils.isEmpty(token)){
            startActivity(new Intent(this, HomePagerActivity.class));
            finish();
        }else{
            HashMap<String, Object> map = new HashMap<>();
            map.put("DeviceId", CommonUtils.getInstallationId(context));
            map.put("Token", token);
            verifyToken(new Gson().toJson(map));
        }
    }

    private void verifyToken(String json){
        LogUtils.e("校验令牌");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().verifyDeviceToken(requestBody)
                .enqueue(new Callback<DeviceReportEntity>(){
                    @Override
                    public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
                        DeviceReportEntity entity = response.body();
                        if(entity == null){
                            ToastUtils.showShortToastSafe("请求出错！");
                        }else{
                            if(entity.isSuccess()){
                                //初始化数据
                                ChatHelper.setAlias();
                                // These calls are only issued after the server confirms the token,
                                // so chat setup never runs with a rejected one.
                                ChatHelper.fetchChatToken();
                                ChatHelper.fetchMemberInfo();

                                startActivity(new Intent(context, HomePagerActivity.class));
                                finish();
                            }else{
                                //清空token
                                UsedBooksApplication.account.setToken(null);
                                // The stored copy is cleared as well as the account's, which
                                // undoes the token that the bind screen wrote to config.
                                spUtils.putString("token", null);

                                // A rejected token still leads to the home pager, now without a
                                // login.
                                startActivity(new Intent(context, HomePagerActivity.class));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
                        // Unlike a rejected token, a failed verification leaves the token in place
                        // and does not navigate.
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }

}
