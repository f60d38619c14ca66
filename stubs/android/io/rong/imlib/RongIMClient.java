// Plain stand-in for the Rong IM 2.x chat cloud SDK (a cloud service, not rebuilt): "connects" locally and keeps the messages in memory, per user and conversation.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static OnReceiveMessageListener receiveMessageListener;

    private String currentUserId;
    /** key userId/type/targetId (each user's own store, as the SDK keeps one per user); the most recently active last */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private int nextMessageId = 1;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: there is no cloud here. */
    public static void init(Context context) {
    }

    /**
     * Connects locally. No cloud can resolve the token, so the token itself is taken as the user id;
     * the callback runs on the main thread, as the SDK's does. An empty token is reported as incorrect.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.length() == 0) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                synchronized (INSTANCE) {
                    INSTANCE.currentUserId = token;
                }
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
        return INSTANCE;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** The connected user's conversations, the most recently active first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Conversation> entry : conversations.entrySet()) {
            if (entry.getKey().startsWith(currentUserId + "/")) {
                list.add(entry.getValue());
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Up to count messages of the conversation, the latest first. */
    public synchronized List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        List<Message> kept = messages.get(key(type, targetId));
        List<Message> list = new ArrayList<>();
        if (kept != null) {
            for (int i = kept.size() - 1; i >= 0 && list.size() < count; i--) {
                list.add(kept.get(i));
            }
        }
        return list;
    }

    /** Keeps the message in memory under its conversation, then reports it attached and sent. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        synchronized (this) {
            message.setSenderUserId(currentUserId);
            keep(message);
        }
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    /**
     * The cloud's side, no SDK call (a test plays the other member with it): a message from
     * senderUserId reaches the connected user, in the conversation with the sender.
     */
    public void deliver(String senderUserId, Conversation.ConversationType type, MessageContent content) {
        Message message = Message.obtain(senderUserId, type, content);
        synchronized (this) {
            message.setSenderUserId(senderUserId);
            keep(message);
        }
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
    }

    private void keep(Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        message.setMessageId(nextMessageId++);
        message.setSentTime(System.currentTimeMillis());
        List<Message> kept = messages.get(key);
        if (kept == null) {
            kept = new ArrayList<>();
            messages.put(key, kept);
        }
        kept.add(message);
        Conversation conversation = conversations.remove(key);
        if (conversation == null) {
            conversation = Conversation.obtain(message.getConversationType(), message.getTargetId(), null);
        }
        conversation.setLatestMessage(message.getContent());
        conversation.setSentTime(message.getSentTime());
        conversations.put(key, conversation);
    }

    private String key(Conversation.ConversationType type, String targetId) {
        return currentUserId + "/" + (type == null ? "" : type.getName()) + "/" + targetId;
    }
}
