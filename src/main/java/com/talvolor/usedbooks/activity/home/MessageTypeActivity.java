/*
 * Lists the member's message categories and sends a tap either to the chat conversation list or to
 * MessageActivity for that category. The list starts empty and is filled by requestMessageTypes,
 * which onResume calls every time the screen comes to the front, so loadData has nothing to do.
 * The loading dialog created in initView is shown before each request and dismissed on every
 * response and failure path.
 */
package com.talvolor.usedbooks.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.chat.ConversationListActivity;
import com.talvolor.usedbooks.adapter.MessageTypeAdapter;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.MemberMessageTypeEntity;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>功能描述：消息中心
 */
public class MessageTypeActivity extends BaseActivity {

    @BindView(R.id.message_iv_back)
    ImageView messageIvBack;
    @BindView(R.id.message_rv)
    RecyclerView messageRv;

    private Context context;
    /**
     * Created with no items; every successful response replaces its whole contents.
     */
    private MessageTypeAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_message_type);
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this, "玩命加载中...");

        messageIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messageRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageTypeAdapter(context, null, R.layout.item_rv_message_type);
        messageRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A contentType of 10 opens the conversation list with no extras. Any other value
                // is passed on together with the category name, so MessageActivity receives which
                // category was tapped and what it is called.
                MemberMessageTypeEntity.MessageTypesBean bean = adapter.getItem(position);
                // 对话
                if (bean.getContentType() == 10) {
                    startActivity(new Intent(context, ConversationListActivity.class));
                } else {
                    Intent intent = new Intent(context, MessageActivity.class);
                    intent.putExtra("contentType", bean.getContentType());
                    intent.putExtra("name", bean.getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so the unread dots follow what was read in MessageActivity.
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        // userInfo is the same shared User object as UsedBooksApplication.user, so this is the
        // token read at start or set at login.
        map.put("Token", UsedBooksApplication.userInfo.getToken());
        requestMessageTypes(new Gson().toJson(map));
    }

    private void requestMessageTypes(String params) {
        // Shown before the call is queued. Both callbacks dismiss it, so it does not stay up after
        // a request finishes.
        loadingDialog.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        ApiClient.getInstance().createHttpsService().fetchMemberMessageType(requestBody).enqueue(new Callback<MemberMessageTypeEntity>() {
            @Override
            public void onResponse(Call<MemberMessageTypeEntity> call, Response<MemberMessageTypeEntity> response) {
                loadingDialog.dismissLoading();
                MemberMessageTypeEntity entity = response.body();
                // A null body, which Retrofit gives for an HTTP error status, is reported like a
                // network failure; a body with success false shows the server's own message.
                if (entity == null) {
                    ToastUtils.showShortToastSafe("请求出错！");
                } else if (entity.isSuccess()) {
                    adapter.replaceItems(entity.getMessageTypes());
                } else {
                    ToastUtils.showShortToastSafe(entity.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<MemberMessageTypeEntity> call, Throwable throwable) {
                loadingDialog.dismissLoading();
                ToastUtils.showShortToastSafe("请求出错！");
            }
        });
    }
}
