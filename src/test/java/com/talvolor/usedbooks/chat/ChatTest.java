package com.talvolor.usedbooks.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.chat.ConversationActivity;
import com.talvolor.usedbooks.activity.chat.ConversationListActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.login.LoadingActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 45: chat with a seller, a buyer or customer service, and the list of conversations. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatsWithASellerWhoAnswersAndFindsTheChatInTheList() throws Exception {
        State state = StubBackend.start().state();
        Seed.Member buyer = state.member(StubBackend.signIn("13945000001"));
        state.issueToken("13800000002"); // the seller 陈书远 (5002) is signed in on his phone
        Activity home = startApp(buyer);

        // BookDetailsActivity's chat button, for a book that 5002 sells
        RongIM.getInstance().startPrivateChat(home, "5002", "陈书远");
        final Activity chat = open(home).get();
        final TextView title = chat.findViewById(R.id.chat_tv_title);
        StubBackend.idleUntil(() -> "陈书远-在线".equals(title.getText().toString()));
        send(chat, "你好，这本书还在吗？");
        RongIMClient.getInstance().deliver("5002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在的，九成新"));
        StubBackend.idleUntil(() -> avatar(chat, "陈书远") != null); // the name comes from Chat/MemberInfo
        List<String> texts = AppDriver.texts(chat);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我", "你好，这本书还在吗？", "在的，九成新")));

        avatar(chat, "陈书远").performClick();
        Intent page = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SellerPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("5002", page.getStringExtra("sellMemberId"));

        // a buyer of one of the member's books writes (OrderDetailActivity's chat with the buyer)
        Seed.Member other = state.member(state.issueToken("13945000005"));
        other.name = "小孙";
        RongIMClient.getInstance().deliver(other.memberId, Conversation.ConversationType.PRIVATE, TextMessage.obtain("书收到了，谢谢"));

        // the message centre's chat row opens the list, the latest first; a row opens that chat
        final Activity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        StubBackend.idleUntil(() -> AppDriver.texts(list).contains("小孙")); // the name comes from Chat/MemberInfo
        assertEquals(Arrays.asList("对话", "小孙", "书收到了，谢谢", "陈书远", "在的，九成新"), AppDriver.texts(list));
        tapRow(list, "陈书远");
        assertEquals("5002", open(list).get().getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void customerServiceIsNotCheckedOnlineAndItsAvatarOpensNoPage() throws Exception {
        Seed.Member buyer = StubBackend.start().state().member(StubBackend.signIn("13945000002"));
        Activity home = startApp(buyer);
        SPUtils config = new SPUtils("config");
        String serviceName = config.getString("serviceName");

        // the service button of OrderDetailActivity / NewBookOrderDetailActivity
        RongIM.getInstance().startCustomerServiceChat(home, config.getString("serviceId"), serviceName,
                new CSCustomServiceInfo.Builder().nickName(serviceName).build());
        final Activity chat = open(home).get();
        send(chat, "订单什么时候发货？");
        RongIMClient.getInstance().deliver("kefu", Conversation.ConversationType.CUSTOMER_SERVICE, TextMessage.obtain("您好，今天发出"));
        StubBackend.idleUntil(() -> avatar(chat, "二叔客服") != null);

        assertEquals("二叔客服", ((TextView) chat.findViewById(R.id.chat_tv_title)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        avatar(chat, "二叔客服").performClick();
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        // one's own avatar is a member's: it opens one's own page
        avatar(chat, "我").performClick();
        assertEquals(buyer.memberId, Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("sellMemberId"));
    }

    @Test
    public void aMemberWithoutASessionIsOfflineAndARefusedTokenIsShown() throws Exception {
        State state = StubBackend.start().state();
        Seed.Member buyer = state.member(StubBackend.signIn("13945000003"));
        String theirs = state.issueToken("13945000004");
        Seed.Member other = state.member(theirs);
        other.name = "老周";
        state.revokeToken(theirs); // signed out everywhere
        Activity home = startApp(buyer);

        RongIM.getInstance().startPrivateChat(home, other.memberId, other.name);
        ActivityController<ConversationActivity> chat = open(home);
        final TextView title = chat.get().findViewById(R.id.chat_tv_title);
        StubBackend.idleUntil(() -> "老周-离线".equals(title.getText().toString()));

        // the buyer's own login ends meanwhile: coming back to the chat shows the server's refusal
        state.revokeToken(UsedBooksApplication.user.getToken());
        chat.pause().resume();
        StubBackend.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("老周-离线", title.getText().toString());
    }

    @Test
    public void aChatNeedsALogin() throws Exception {
        Seed.Listing book = StubBackend.start().state().seed.listings.get(0);
        Intent intent = new Intent().putExtra("bookId", book.myBookId);
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();

        details.findViewById(R.id.details_iv_chat).performClick();

        Intent next = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(Shadows.shadowOf(details).getNextStartedActivity());
    }

    /** The app's start, signed in: the token check, the chat connected (ChatHelper), the home screen. */
    private static Activity startApp(final Seed.Member member) throws Exception {
        new SPUtils("config").putBoolean("isfirst", false);
        Activity home = AppDriver.follow(AppDriver.launch(LoadingActivity.class));
        StubBackend.idleUntil(() -> member.memberId.equals(RongIMClient.getInstance().getCurrentUserId())
                && new SPUtils("config").getString("serviceId") != null);
        return home;
    }

    /** Starts the activity the chat kit asked for (an implicit rong:// Intent), as Android resolves it. */
    private static ActivityController<ConversationActivity> open(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        String resolved = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(ConversationActivity.class.getName(), resolved);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup();
    }

    private static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        ((EditText) find(root, v -> v instanceof EditText)).setText(text);
        find(root, v -> v instanceof Button && "发送".equals(((Button) v).getText().toString())).performClick();
    }

    /** The sender label of a message row (the kit's avatar: a tap reports the user). */
    private static View avatar(Activity chat, String name) {
        return find(chat.getWindow().getDecorView(), v -> v instanceof TextView && v.hasOnClickListeners()
                && name.equals(((TextView) v).getText().toString()));
    }

    /** Taps the row of the conversation list that shows text. */
    private static void tapRow(Activity list, String text) {
        ListView listView = (ListView) find(list.getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            if (find(row, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null) {
                int position = listView.getFirstVisiblePosition() + i;
                listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
