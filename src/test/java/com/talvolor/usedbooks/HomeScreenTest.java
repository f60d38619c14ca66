/*
 * Drives HomePagerActivity against the stub backend, once signed in and once signed out, and
 * checks the bottom tabs through the views and fragments they produce. The signed-in test seeds
 * the backend state before launching, waits for asynchronous results with StubBackend.idleUntil,
 * and counts children of the content frame to see the one-time hint overlays appear and go away.
 * The helper tab decides which tab is shown by fragment visibility, and both tests use it.
 */
package com.talvolor.usedbooks;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.activity.scan.SetExpressPriceActivity;
import com.talvolor.usedbooks.fragment.BookCityFragment;
import com.talvolor.usedbooks.fragment.CartFragment;
import com.talvolor.usedbooks.fragment.EveryoneFragment;
import com.talvolor.usedbooks.fragment.HomePagerFragment;
import com.talvolor.usedbooks.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home screen's five tabs, the cart badge and to-do dot, the first-time hints. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void aSignedInMemberSeesTheBadgesAndHintsAndSwitchesTabs() throws Exception {
        // The member gets one cart item and a seeded sale order in which they are the seller with
        // status 2, which the test expects to show as the count 1 and the to-do dot.
        State state = StubBackend.start().state();
        Seed.Member me = state.member(StubBackend.signIn("13900060001"));
        me.cart.add("2001");
        Seed.SaleOrder sold = new Seed.SaleOrder();
        sold.sellerId = me.memberId;
        sold.buyerId = "5001";
        sold.status = 2;
        state.saleOrders.add(sold);

        // An ActivityController is kept, instead of AppDriver.launch, because the test needs to
        // pause and resume the same screen later.
        ActivityController<HomePagerActivity> screen = Robolectric.buildActivity(HomePagerActivity.class).setup();
        HomePagerActivity home = screen.get();
        TextView count = home.findViewById(R.id.home_tv_count);
        // The count is filled in from a backend reply, so the test waits until the badge becomes
        // visible before reading its text.
        StubBackend.idleUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_iv_dot).getVisibility());

        // the express hint covers the screen until it is tapped, then leads to the shipping fees
        ViewGroup content = home.findViewById(android.R.id.content);
        // This count already includes the express hint overlay added on top of the content frame.
        int shown = content.getChildCount();
        // Two pause and resume cycles must not add a second express hint while the first is still
        // untapped.
        screen.pause().resume().pause().resume();   // untapped, it is still there once
        assertEquals(shown, content.getChildCount());
        // The hint is the last child, since it is added over the existing content.
        View expressHint = content.getChildAt(content.getChildCount() - 1);
        expressHint.performClick();
        assertEquals(SetExpressPriceActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Tapping the hint records isShowExpress as true in the config preferences, which keeps it
        // from showing again.
        assertTrue(new SPUtils("config").getBoolean("isShowExpress", false));

        int views = content.getChildCount();
        home.findViewById(R.id.home_ll_book).performClick();
        StubBackend.idleUntil(() -> tab(home, BookCityFragment.TAG));
        // Opening the book tab for the first time adds exactly one more overlay, the scan hint.
        assertEquals(views + 1, content.getChildCount()); // the scan hint, once
        content.getChildAt(views).performClick();
        home.findViewById(R.id.home_ll_page).performClick();
        home.findViewById(R.id.home_ll_book).performClick();
        // After the scan hint is tapped, leaving and reopening the book tab must not bring it
        // back, so the count returns to views.
        assertEquals(views, content.getChildCount());
        // The selected tab's label turns red while the others stay grey.
        assertEquals(Color.parseColor("#ff1e1e"), ((TextView) home.findViewById(R.id.home_tv_book)).getCurrentTextColor());
        assertEquals(Color.parseColor("#3f3f3f"), ((TextView) home.findViewById(R.id.home_tv_page)).getCurrentTextColor());

        home.findViewById(R.id.home_ll_spell_book).performClick();
        StubBackend.idleUntil(() -> tab(home, EveryoneFragment.TAG));
        home.findViewById(R.id.home_rl_cart).performClick();
        StubBackend.idleUntil(() -> tab(home, CartFragment.TAG));
        home.findViewById(R.id.home_ll_mine).performClick();
        StubBackend.idleUntil(() -> tab(home, MineFragment.TAG));
        // Switching tabs hides the previous fragment, so the home fragment is no longer visible
        // once another tab is selected.
        assertFalse(tab(home, HomePagerFragment.TAG));
    }

    @Test
    public void signedOutTheCartAndMineTabsAskForALoginAndTheHomeTabStays() throws Exception {
        // No member is signed in here, so the protected tabs must redirect.
        StubBackend.start();
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);

        // Each protected tab must start LoginActivity and leave the home tab selected.
        for (int id : new int[] {R.id.home_rl_cart, R.id.home_ll_mine}) {
            home.findViewById(id).performClick();
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(tab(home, HomePagerFragment.TAG));
        }
        // The cart fragment is never created while signed out.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(CartFragment.TAG));
        // The express hint is not marked as seen while signed out.
        assertFalse(new SPUtils("config").getBoolean("isShowExpress", false));
    }

    /** Whether the fragment under this tag is the one shown. */
    private static boolean tab(HomePagerActivity home, String tag) {
        // Visibility is checked, not just existence, because a fragment that was switched away
        // from stays in the manager hidden.
        android.support.v4.app.Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }
}
