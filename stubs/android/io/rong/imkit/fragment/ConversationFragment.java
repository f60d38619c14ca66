// Plain stand-in for the Rong IM 2.x chat cloud SDK (IMKit; a cloud service, not rebuilt): the conversation named by the host activity's rong:// Uri: its in-memory messages, a text box and a send button.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Message> messages = new ArrayList<>();
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private MessageAdapter adapter;
    private ListView listView;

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
        Uri data = getActivity().getIntent().getData();
        if (data != null) {
            targetId = data.getQueryParameter("targetId");
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (type.getName().equals(data.getLastPathSegment())) {
                    conversationType = type;
                }
            }
        }
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#efeff4"));

        listView = new ListView(getActivity());
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getActivity(), view, messages.get(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), view, messages.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // A bare text box and send button, where the SDK's input bar also offers emoji, voice and
        // plugins.
        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(Color.WHITE);
        int pad = (int) (6 * density);
        inputBar.setPadding(pad, pad, pad, pad);
        final EditText input = new EditText(getActivity());
        input.setHint("请输入消息");
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().length() == 0 || targetId == null) {
                    return;
                }
                input.setText("");
                Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        handler.post(refresh);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        if (adapter == null || targetId == null) {
            return;
        }
        messages.clear();
        // Loads every message of the conversation at once, with no paging, and reverses the
        // latest-first list so the oldest is on top; the SDK's fragment loads history in pages.
        messages.addAll(RongIMClient.getInstance().getLatestMessages(conversationType, targetId, Integer.MAX_VALUE));
        Collections.reverse(messages);
        adapter.notifyDataSetChanged();
    }

    /** The sender's name: "我" for one's own messages, else the user info name (from the app's provider), else the id. */
    private String senderName(String userId) {
        if (userId != null && userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
            return "我";
        }
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        if (info != null && info.getName() != null) {
            return info.getName();
        }
        return String.valueOf(userId);
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                float density = getResources().getDisplayMetrics().density;
                row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (10 * density);
                row.setPadding(pad, pad / 2, pad, pad / 2);
                TextView name = new TextView(getActivity());
                name.setTextSize(12);
                name.setTextColor(Color.parseColor("#999999"));
                TextView content = new TextView(getActivity());
                content.setTextSize(15);
                content.setTextColor(Color.parseColor("#333333"));
                content.setBackgroundColor(Color.WHITE);
                content.setPadding(pad, pad / 2, pad, pad / 2);
                row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final Message message = messages.get(position);
            final String senderId = message.getSenderUserId();
            boolean mine = senderId != null && senderId.equals(RongIMClient.getInstance().getCurrentUserId());
            row.setGravity(mine ? Gravity.END : Gravity.START);
            TextView name = (TextView) row.getChildAt(0);
            TextView content = (TextView) row.getChildAt(1);
            final String senderName = senderName(senderId);
            name.setText(senderName);
            // The sender's name stands in for the portrait, so tapping it raises
            // onUserPortraitClick, with a UserInfo built from the id and shown name when none is
            // cached; the SDK's fragment raises this from a tap on a portrait image.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                    if (listener != null && senderId != null) {
                        UserInfo info = RongIM.getInstance().getUserInfo(senderId);
                        listener.onUserPortraitClick(getActivity(), conversationType,
                                info != null ? info : new UserInfo(senderId, senderName, null));
                    }
                }
            });
            // Only text messages show their text and every other content shows one fixed
            // placeholder, where the SDK renders each message type with its own view.
            content.setText(message.getContent() instanceof TextMessage
                    ? ((TextMessage) message.getContent()).getContent() : "[消息]");
            return row;
        }
    }
}
