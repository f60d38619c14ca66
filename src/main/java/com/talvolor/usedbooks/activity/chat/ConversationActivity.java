/*
 * Shows a chat screen whose title comes from the launching Intent's data URI and, each time the
 * screen resumes, asks the server whether the chat partner is online. initData reads the title and
 * targetId query parameters before initView binds the views and puts the title on screen, so the
 * title has to be read first. onResume builds a JSON body with the partner id and the app token,
 * and checkOnline posts it asynchronously. The callback rewrites the title with an online or
 * offline suffix, or shows a toast when the request fails.
 */
package com.talvolor.usedbooks.activity.chat;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.talvolor.usedbooks.entity.ChatCheckOnlineEntity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * 聊天页面
 */
public class ConversationActivity extends BaseActivity {
    @BindView( R.id.chat_iv_back )
    ImageView chatIvBack;
    @BindView( R.id.chat_tv_title )
    TextView  chatTvTitle;
    /**
     * Both values come from query parameters of the Intent's data URI, so the Intent must carry a
     * URI; targetId is the member id sent in the online check.
     */
    private String title;
    private String targetId;

    @Override protected void initData() {
        title = getIntent().getData().getQueryParameter("title");
        targetId = getIntent().getData().getQueryParameter("targetId");
    }

    @Override protected void initView( Bundle savedInstanceState ) {
        setContentView(R.layout.act_conversation);
        ButterKnife.bind(this);
        chatIvBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick( View v ) {
                finish();
            }
        });
        chatTvTitle.setText(title);
    }

    /**
     * Nothing is fetched here; the only network call on this screen is the online check made from
     * onResume.
     */
    @Override protected void loadData() {
    }

    @Override protected void onResume() {
        super.onResume();
        // 检查在线状态
        SPUtils sp = new SPUtils("config");
        String serviceId = sp.getString("serviceId");
        // A partner whose id equals the stored serviceId gets no online check, so the title keeps
        // its plain text; every other partner is checked again on each resume.
        if (!serviceId.equals(targetId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("MemberId", targetId);
            params.put("Token", UsedBooksApplication.instance.getToken());
            Gson gson = new Gson();
            String json = gson.toJson(params);
            checkOnline(json);
        }
    }

    private void checkOnline( String json ) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createHttpsService().checkChatOnline(body).enqueue(new Callback<ChatCheckOnlineEntity>() {
            @Override
            public void onResponse( Call<ChatCheckOnlineEntity> call, Response<ChatCheckOnlineEntity> response ) {
                ChatCheckOnlineEntity entity = response.body();
                // Retrofit gives a null body for a non-2xx answer, so such an answer leaves the
                // title unchanged and only shows a toast.
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                    return;
                }
                if (entity.isSuccess()) {
                    String onlineStr;
                    if (entity.isIsOnline()) {
                        onlineStr = title + "-在线";
                    } else {
                        onlineStr = title + "-离线";
                    }
                    SpannableString ss = new SpannableString(onlineStr);
                    // The span runs from just after the dash to the end, so only the status suffix
                    // is drawn at 0.8 of the normal size; for the title "abc" the string "abc-在线"
                    // shrinks its last two characters.
                    ss.setSpan(new RelativeSizeSpan(0.8f), onlineStr.indexOf("-") + 1, onlineStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatTvTitle.setText(ss);
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override public void onFailure( Call<ChatCheckOnlineEntity> call, Throwable throwable ) {
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
