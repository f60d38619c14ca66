package com.talvolor.usedbooks.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.login.LoadingActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.activity.mine.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Chat with a seller, a buyer or customer service, and the list of conversations. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatsWithASellerWhoAnswersAndFindsTheChatInTheList() throws Exception {
        State state = StubBackend.start().state();
        Seed.Member buyer = state.member(StubBackend.signIn("13945000001"));
        state.issueToken("13800000002"); // the seller 陈书远 (5002) is signed in on his phone
        Activity home = startApp(buyer);

        // BookDetailsActivity's chat button, for a book that 5002 sells
        Activity details = Robolectric.buildActivity(BookDetailsActivity.class, new Intent().putExtra("bookId", "2003")).setup().get();
        StubBackend.idleUntil(() -> AppDriver.texts(details).contains("陈书远"));
        details.findViewById(R.id.details_iv_chat).performClick();
        final Activity chat = open(details).get();
        final TextView title = chat.findViewById(R.id.chat_tv_title);
        StubBackend.idleUntil(() -> "陈书远-在线".equals(title.getText().toString()));
        send(chat, "你好，这本书还在吗？");
        RongIMClient.getInstance().deliver("5002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在的，九成新"));
        StubBackend.idleUntil(() -> avatar(chat, "陈书远") != null); // the name comes from Chat/MemberInfo
        List<String> texts = AppDriver.texts(chat);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我", "你好，这本书还在吗？", "在的，九成新")));

        avatar(chat, "陈书远").performClick();
        Intent page = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(SellerPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("5002", page.getStringExtra("sellMemberId"));

        // a buyer of one of the member's books writes
        Seed.Member other = state.member(state.issueToken("13945000005"));
        other.name = "小孙";
        RongIMClient.getInstance().deliver(other.memberId, Conversation.ConversationType.PRIVATE, TextMessage.obtain("书收到了，谢谢"));

        // home → 消息 → the message centre's chat row opens the list, the latest first; a row opens that chat
        home.findViewById(R.id.home_rl_message).performClick();
        Activity types = AppDriver.follow(home);
        RecyclerView rows = types.findViewById(R.id.message_rv);
        StubBackend.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        tapRow(rows, "对话");
        final Activity list = AppDriver.follow(types);
        StubBackend.idleUntil(() -> AppDriver.texts(list).contains("小孙")); // the name comes from Chat/MemberInfo
        assertEquals(Arrays.asList("对话", "小孙", "书收到了，谢谢", "陈书远", "在的，九成新"), AppDriver.texts(list));
        tapRow(AppDriver.find(list.getWindow().getDecorView(), v -> v instanceof ListView), "陈书远");
        assertEquals("5002", open(list).get().getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void customerServiceIsNotCheckedOnlineAndItsAvatarOpensNoPage() throws Exception {
        State state = StubBackend.start().state();
        Seed.Member buyer = state.member(StubBackend.signIn("13945000002"));
        Activity detail = orderDetail(order(state, buyer.memberId, "5002"), buyer);

        // the service button of OrderDetailActivity
        detail.findViewById(R.id.order_tv_service).performClick();
        final Activity chat = open(detail).get();
        send(chat, "订单什么时候发货？");
        RongIMClient.getInstance().deliver("kefu", Conversation.ConversationType.CUSTOMER_SERVICE, TextMessage.obtain("您好，今天发出"));
        StubBackend.idleUntil(() -> avatar(chat, "二叔客服") != null);

        assertEquals("二叔客服", ((TextView) chat.findViewById(R.id.chat_tv_title)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        avatar(chat, "二叔客服").performClick();
        assertNull(Shadows.shadowOf(chat).getNextStartedActivity());
        // one's own avatar is a member's: it opens one's own page
        avatar(chat, "我").performClick();
        assertEquals(buyer.memberId, Shadows.shadowOf(chat).getNextStartedActivity().getStringExtra("sellMemberId"));
    }

    @Test
    public void aBuyerWithoutASessionIsOfflineAndARefusedTokenIsShown() throws Exception {
        State state = StubBackend.start().state();
        Seed.Member seller = state.member(StubBackend.signIn("13945000003"));
        String theirs = state.issueToken("13945000004");
        Seed.Member other = state.member(theirs);
        other.name = "老周";
        state.revokeToken(theirs); // signed out everywhere
        Activity detail = orderDetail(order(state, other.memberId, seller.memberId), seller);

        // the chat button of OrderDetailActivity, the seller's with the buyer
        detail.findViewById(R.id.order_iv_chat).performClick();
        ActivityController<ConversationActivity> chat = open(detail);
        final TextView title = chat.get().findViewById(R.id.chat_tv_title);
        StubBackend.idleUntil(() -> "老周-离线".equals(title.getText().toString()));

        // the seller's own login ends meanwhile: coming back to the chat shows the server's refusal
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

    /** An unpaid order of the buyer from the seller (no books in it), put on the stub server. */
    private static String order(State state, String buyerId, String sellerId) {
        Seed.SaleOrder order = new Seed.SaleOrder();
        order.saleOrderId = "chat-" + buyerId;
        order.buyerId = buyerId;
        order.sellerId = sellerId;
        synchronized (state) {
            state.saleOrders.add(order);
        }
        return order.saleOrderId;
    }

    /** The app started and signed in as member, then the order's detail as its list opens it, once loaded. */
    private static Activity orderDetail(String saleOrderId, Seed.Member member) throws Exception {
        startApp(member);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("saleOrderId", saleOrderId)).setup().get();
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("待付款"));
        return detail;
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
        ((EditText) AppDriver.find(root, v -> v instanceof EditText)).setText(text);
        AppDriver.find(root, v -> v instanceof Button && "发送".equals(((Button) v).getText().toString())).performClick();
    }

    /** The sender label of a message row (the kit's avatar: a tap reports the user). */
    private static View avatar(Activity chat, String name) {
        return AppDriver.find(chat.getWindow().getDecorView(), v -> v instanceof TextView && v.hasOnClickListeners()
                && name.equals(((TextView) v).getText().toString()));
    }

    /** Taps the row of a list (the kit's ListView or a RecyclerView) that shows text. */
    private static void tapRow(View list, String text) throws Exception {
        StubBackend.idleUntil(() -> row((ViewGroup) list, text) != null);
        View row = row((ViewGroup) list, text);
        if (list instanceof ListView) {
            ListView listView = (ListView) list;
            int position = listView.getPositionForView(row);
            listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.find(list.getChildAt(i), AppDriver.showing(text)) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
