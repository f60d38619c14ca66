/*
 * Takes a shipped two-person group through the head's orders list. It checks the counts on the
 * status tabs, then confirms receipt and hands the book over face to face with the member's code
 * and a location fix. Finally it reviews the order from its detail screen. Server state is read
 * directly to check part and order statuses. fragmentOf finds which fragment owns a given list so
 * the test can give the location to it.
 */
package com.talvolor.usedbooks.spellbook;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.spellbook.SpellBookOrdersActivity;
import com.talvolor.usedbooks.fragment.SpellBookOrdersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The group orders: status tabs, a row's actions, the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrdersTest {

    @Test
    public void theHeadReceivesTheBookHandsItOnFaceToFaceAndReviews() throws Exception {
        Seed.Member head = Union.signedIn("13912000021", 50);
        String group = Union.openGroup(UsedBooksApplication.user.getToken(), Union.BOOK_1, 15, 7);
        String memberToken = Union.other("13912000022", 50);
        Union.join(memberToken, group);
        // The server ships at once, so the head's order opens in the awaiting-receipt state.
        assertTrue(Union.state().shipUnionOrder(group));

        Activity orders = AppDriver.launch(SpellBookOrdersActivity.class);
        TabLayout tabs = orders.findViewById(R.id.spell_tl);
        // Tab 0 counts all orders and tab 4 those awaiting receipt; both show 1 for this single
        // group.
        StubBackend.idleUntil(() -> "全部1".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("待收货1", String.valueOf(tabs.getTabAt(4).getText()));
        RecyclerView list = orders.findViewById(R.id.spell_rv);
        StubBackend.idleUntil(() -> list.getChildCount() == 1 && Union.shows(list, "待收货"));

        AppDriver.tap(list, "确认收货");
        AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StubBackend.idleUntil(() -> Union.shows(list, "当面交易"));
        // After receipt the row offers both face-to-face handover and courier sending, and shows
        // awaiting review.
        assertTrue(Union.shows(list, "待评价") && Union.shows(list, "快递发货"));

        State.UnionPart member = Union.state().unionOrder(group).parts.get(1);
        AppDriver.tap(list, "当面交易");
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) AppDriver.find(code.getWindow().getDecorView(), EditText.class::isInstance)).setText(member.code);
        AppDriver.tap(code.getWindow().getDecorView(), "确定");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        // The location is supplied by calling the fragment's onLocationChanged with a made-up GPS
        // fix. The success toast is awaited only after that.
        fragmentOf(orders, list).onLocationChanged(fix);
        StubBackend.idleUntil(() -> "当面交易成功！".equals(Union.toast()));
        StubBackend.idleUntil(() -> !Union.shows(list, "当面交易"));
        // The member's part moves to 4 and the whole order to 5.
        assertEquals(4, member.status);
        assertEquals(5, Union.state().unionOrder(group).status);

        list.getChildAt(0).performClick();
        Activity detail = AppDriver.follow(orders);
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("待评价"));
        // The detail names the member as the receiver.
        assertTrue(AppDriver.texts(detail).contains("收货人：收书人22"));
        AppDriver.tap(detail, "去评价");
        Activity review = AppDriver.follow(detail);
        review.findViewById(R.id.evaluate_star_five).performClick();
        RecyclerView books = review.findViewById(R.id.evaluate_rv);
        // Five stars on the overall rating, four on the first book in the list.
        books.getChildAt(0).findViewById(R.id.star_four).performClick();
        review.findViewById(R.id.evaluate_tv_release).performClick();
        StubBackend.idleUntil(review::isFinishing);
        assertEquals("评价成功！", Union.toast());
        State.UnionPart mine = Union.part(group, head);
        assertEquals(5, mine.status);
        // The head's part is finished at status 5, and the four stars given to the book are stored
        // as qualityRate 4.
        assertEquals(4, mine.qualityRate);
    }

    /**
     * Compares by identity, not by id: the activity may hold more than one fragment with a list
     * under the same id. Fragments without a view are skipped, and an AssertionError is thrown if
     * none holds this list.
     */
    static SpellBookOrdersFragment fragmentOf(Activity orders, View list) {
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(list.getId()) == list) {
                return (SpellBookOrdersFragment) f;
            }
        }
        throw new AssertionError("no fragment holds the list");
    }
}
