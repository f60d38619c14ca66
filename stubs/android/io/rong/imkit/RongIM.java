// Plain stand-in for the Rong IM 2.x chat cloud SDK (IMKit; a cloud service, not rebuilt): opens the app's own conversation screens through rong:// Uris and sends through the in-memory RongIMClient.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        /** May return null and hand the info over later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final RongIM INSTANCE = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static ConversationBehaviorListener conversationBehaviorListener;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    /** targetId -> the title a conversation was opened with */
    private final Map<String, String> titles = new HashMap<>();
    /** users the provider was already asked about */
    private final Set<String> asked = new HashSet<>();
    private final List<Runnable> observers = new ArrayList<>();

    private RongIM() {
        // the kit shows what arrives, as the SDK's own receive listener does
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                notifyObservers();
                return false;
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongIMClient.init(context);
    }

    /** See RongIMClient.connect: local, the token stands for the user id. */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return INSTANCE;
    }

    /** The info is always cached here, whatever isCacheUserInfo says. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    /** Starts ACTION_VIEW rong://<package>/conversation/<type>?targetId=..&title=.. (the app's ConversationActivity). */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        synchronized (this) {
            if (title != null) {
                titles.put(targetId, title);
            }
        }
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        start(context, uri.build());
    }

    /** Starts ACTION_VIEW rong://<package>/conversationlist (the app's ConversationListActivity). */
    public void startConversationList(Context context) {
        start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist").build());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (this) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        notifyObservers();
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
        notifyObservers();
    }

    // ---- used by the stand-in's own fragments (io.rong.imkit.fragment), not by the app ----

    /**
     * The cached info of a user, else what the provider answers (asked once per user; it may answer null and
     * refresh the cache later).
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo info;
        boolean ask;
        synchronized (this) {
            info = userInfoCache.get(userId);
            ask = info == null && userId != null && asked.add(userId);
        }
        if (ask && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                synchronized (this) {
                    userInfoCache.put(userId, info);
                }
            }
        }
        return info;
    }

    /** The title a conversation with targetId was last opened with, or null. */
    public synchronized String getConversationTitle(String targetId) {
        return titles.get(targetId);
    }

    public ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /** Runs observer (on the calling thread) whenever user info or messages change. */
    public synchronized void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void notifyObservers() {
        List<Runnable> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (Runnable observer : copy) {
            observer.run();
        }
    }
}
