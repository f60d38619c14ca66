/*
 * A signed-in member opens the message types from home and finds system messages first, marked
 * unread with a red dot. Inside, messages are grouped by day, two groups, each row holding its own
 * inner list. Tapping the newest message opens the bookstore it refers to and marks only that
 * message read in State. Read-all then marks the rest, and reopening the types shows no dot. The
 * message helper finds a seeded message by pushMessageId.
 */
package com.talvolor.usedbooks.browse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreDetailActivity;
import com.talvolor.usedbooks.activity.home.MessageActivity;
import com.talvolor.usedbooks.activity.home.MessageTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Messages by type: the list, read, read all, open what a message is about. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void aMemberReadsTheSystemMessagesAndOpensTheBookstoreOneIsAbout() throws Exception {
        State state = StubBackend.start().state();
        // Read state is checked through readBy, which holds member ids, so the signed-in member's
        // id is kept.
        String memberId = state.member(StubBackend.signIn("13900051501")).memberId;
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        Ui.settle();
        home.findViewById(R.id.home_rl_message).performClick();
        MessageTypeActivity types = (MessageTypeActivity) AppDriver.follow(home);
        RecyclerView typeList = types.findViewById(R.id.message_rv);
        Ui.await(() -> typeList.getAdapter().getItemCount() > 0);
        View system = Ui.row(typeList, 0);
        assertEquals("系统消息", ((TextView) system.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(AppDriver.texts(system).contains("官方"));
        assertEquals(View.VISIBLE, system.findViewById(R.id.iv_red_dot).getVisibility());

        system.performClick();
        MessageActivity messages = (MessageActivity) AppDriver.follow(types);
        RecyclerView days = messages.findViewById(R.id.shop_rv);
        // Two day groups are expected; row 0 is the newest day, and its inner list holds that
        // day's messages.
        Ui.await(() -> days.getAdapter().getItemCount() == 2);
        assertEquals("系统消息", ((TextView) messages.findViewById(R.id.shop_tv_title)).getText().toString());
        RecyclerView newest = Ui.row(days, 0).findViewById(R.id.rv_info);
        assertEquals(View.VISIBLE, Ui.row(newest, 0).findViewById(R.id.iv_red_dot).getVisibility());

        // The message is looked up before the tap, so the wait below polls the same object.
        Seed.Message store = message(state, "8002");
        Ui.tapRow(newest, 0);
        // Message 8002 points to bookstore 6001, passed as "bookStoreId".
        assertEquals("6001", BookDetailsTest.next(messages, BookStoreDetailActivity.class).getStringExtra("bookStoreId"));
        Ui.await(() -> store.readBy.contains(memberId));
        // Opening one message marks only that one; 8001 stays unread until read-all.
        assertFalse(message(state, "8001").readBy.contains(memberId));

        messages.findViewById(R.id.shop_tv_read_all).performClick();
        Ui.await(() -> message(state, "8001").readBy.contains(memberId));
        RecyclerView oldest = Ui.row(days, 1).findViewById(R.id.rv_info);
        // The oldest day's first row loses its red dot once read-all has been applied.
        Ui.await(() -> Ui.row(oldest, 0).findViewById(R.id.iv_red_dot).getVisibility() == View.GONE);

        MessageTypeActivity again = AppDriver.launch(MessageTypeActivity.class);
        RecyclerView rows = again.findViewById(R.id.message_rv);
        Ui.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, Ui.row(rows, 0).findViewById(R.id.iv_red_dot).getVisibility());
        // The second type row has no messages and shows the empty-list text.
        assertTrue(AppDriver.texts(Ui.row(rows, 1)).contains("暂无消息"));
    }

    /**
     * Linear scan of the seed's messages; a missing id fails the test with an AssertionError
     * instead of returning null.
     */
    private static Seed.Message message(State state, String id) {
        for (Seed.Message m : state.seed.messages) {
            if (m.pushMessageId.equals(id)) {
                return m;
            }
        }
        throw new AssertionError("no message " + id);
    }
}
