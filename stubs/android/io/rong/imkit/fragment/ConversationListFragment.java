// Plain stand-in for the Rong IM 2.x chat cloud SDK (IMKit; a cloud service, not rebuilt): one row per in-memory conversation; a tap opens it.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            handler.post(refresh);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.WHITE);
        ListView listView = new ListView(getActivity());
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), displayName(conversation));
            }
        });
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        empty.setTextColor(Color.parseColor("#999999"));
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addObserver(observer);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().removeObserver(observer);
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        // Rows come straight from the in-memory list, most recently active first, and show no
        // unread count, portrait or time as the SDK's list does.
        conversations.addAll(RongIMClient.getInstance().getConversationList());
        adapter.notifyDataSetChanged();
    }

    /** The user info name, else the title the chat was opened with, else the id. */
    private String displayName(Conversation conversation) {
        UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        if (info != null && info.getName() != null) {
            return info.getName();
        }
        String title = RongIM.getInstance().getConversationTitle(conversation.getTargetId());
        return title != null ? title : conversation.getTargetId();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                TextView name = new TextView(getActivity());
                name.setTextSize(16);
                name.setTextColor(Color.parseColor("#333333"));
                TextView latest = new TextView(getActivity());
                latest.setTextSize(13);
                latest.setTextColor(Color.parseColor("#999999"));
                latest.setSingleLine(true);
                row.addView(name);
                row.addView(latest);
            }
            // A latest message that is not text leaves the second line empty, where the SDK's list
            // shows a short summary of that message type.
            Conversation conversation = conversations.get(position);
            ((TextView) row.getChildAt(0)).setText(displayName(conversation));
            ((TextView) row.getChildAt(1)).setText(conversation.getLatestMessage() instanceof TextMessage
                    ? ((TextMessage) conversation.getLatestMessage()).getContent() : "");
            return row;
        }
    }
}
