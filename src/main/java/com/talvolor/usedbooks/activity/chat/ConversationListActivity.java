/*
 * Hosts the chat conversation list declared in its layout and adds only a working back button; no
 * data is prepared or loaded here.
 */
package com.talvolor.usedbooks.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseActivity;

/**
 * 会话列表: the chat's conversation list (io.rong.imkit.fragment.ConversationListFragment, declared
 * in the layout) under a back button.
 */
public class ConversationListActivity extends BaseActivity {

    @BindView(R.id.chat_iv_back)
    ImageView chatIvBack;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_conversation_list);
        // Binding must come after setContentView, because the back button is looked up in that
        // layout.
        ButterKnife.bind(this);
        chatIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
