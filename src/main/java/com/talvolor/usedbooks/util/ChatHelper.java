package com.talvolor.usedbooks.util;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.google.gson.Gson;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.ChatMemberInfoEntity;
import com.talvolor.usedbooks.entity.ChatTokenEntity;

import java.util.HashMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login gate of the screens, and what follows every sign-in (LoginActivity, BindMobileActivity)
 * and every valid token at start (LoadingActivity): the chat token, which connects the chat and
 * names the customer service ("serviceId", "serviceName"), and the member's own id ("memberId"),
 * all kept in the "config" preferences.
 */
public class ChatHelper
{
    /**
     * True when a member is signed in. Otherwise the login screen opens and false is returned, so
     * the caller does nothing more.
     */
    public static boolean checkLogin(Context context)
    {
        if (StringUtils.isEmpty(UsedBooksApplication.user.getToken()))
        {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * The push alias of the member. This build has no push service (the push device token comes
     * from the server's sign-in answers), so there is nothing to register.
     */
    public static void setAlias()
    {
    }

    // Chat/ChatToken: connects the chat with the token and keeps the customer-service id and name.
    public static void fetchChatToken()
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchChatToken(body).enqueue(new Callback<ChatTokenEntity>()
        {
            @Override
            public void onResponse(Call<ChatTokenEntity> call, Response<ChatTokenEntity> response)
            {
                ChatTokenEntity entity = response.body();
                if (entity == null)
                {
                    LogUtils.e("请求出错！");
                } else if (entity.isSuccess())
                {
                    SPUtils spUtils = new SPUtils("config");
                    spUtils.putString("serviceId", entity.getCustomerServiceId());
                    spUtils.putString("serviceName", entity.getCustomerServiceName());
                    RongIM.connect(entity.getToken(), new RongIMClient.ConnectCallback()
                    {
                        @Override
                        public void onTokenIncorrect()
                        {
                            LogUtils.e("chat token incorrect");
                        }

                        @Override
                        public void onSuccess(String userId)
                        {
                            LogUtils.e("chat connected: " + userId);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode)
                        {
                            LogUtils.e("chat connect error: " + errorCode);
                        }
                    });
                } else
                {
                    LogUtils.e(String.valueOf(entity.getErrorMessage()));
                }
            }

            @Override
            public void onFailure(Call<ChatTokenEntity> call, Throwable t)
            {
                LogUtils.e("请求出错！");
            }
        });
    }

    // Chat/MemberInfo for the signed-in member: keeps the member's own id.
    public static void fetchMemberInfo()
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UsedBooksApplication.user.getToken());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient.getInstance().createHttpsService().fetchChatMemberInfo(body).enqueue(new Callback<ChatMemberInfoEntity>()
        {
            @Override
            public void onResponse(Call<ChatMemberInfoEntity> call, Response<ChatMemberInfoEntity> response)
            {
                ChatMemberInfoEntity entity = response.body();
                if (entity == null)
                {
                    LogUtils.e("请求出错！");
                } else if (entity.isSuccess())
                {
                    new SPUtils("config").putString("memberId", entity.getMemberId());
                } else
                {
                    LogUtils.e(String.valueOf(entity.getErrorMessage()));
                }
            }

            @Override
            public void onFailure(Call<ChatMemberInfoEntity> call, Throwable t)
            {
                LogUtils.e("请求出错！");
            }
        });
    }
}
