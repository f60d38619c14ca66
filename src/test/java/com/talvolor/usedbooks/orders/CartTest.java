/*
 * Exercises the cart tab of the home screen against the stub backend. The member's cart list is
 * filled directly in the Seed object, the tab is opened, and its title count, total and checkout
 * label are read after items are checked. Checkout is judged by the intent it starts, not by
 * opening the next screen. Also holds text, the small view reader that the other order tests
 * import statically.
 */
package com.talvolor.usedbooks.orders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.cart.ConfirmAnOrderActivity;
import com.talvolor.usedbooks.fragment.CartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart, grouped by seller; check, total, remove, check out. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Four cart entries, one a listing set to status 3. The title counts 3, and that entry is
     * found in the separate invalid list instead.
     */
    @Test
    public void checkASellersBooksRemoveOneAndCheckOut() throws Exception {
        Seed.Member seller = Shop.member("书店甲");
        Seed.Member other = Shop.member("书店乙");
        Seed.Member me = Shop.signedIn("买家");
        String a1 = Shop.book(seller, "甲书一", 10.1), a2 = Shop.book(seller, "甲书二", 20.2);
        String b1 = Shop.book(other, "乙书一", 20), gone = Shop.book(other, "已售书", 5);
        Shop.state().listing(gone).status = 3;
        me.cart.addAll(Arrays.asList(a1, a2, b1, gone));

        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        home.findViewById(R.id.home_rl_cart).performClick();
        StubBackend.idleUntil(() -> "购物车(3)".equals(text(home, R.id.cart_tv_title)));
        Shop.find(home.findViewById(R.id.cart_rv_invalid), "已售书");

        RecyclerView owners = home.findViewById(R.id.cart_rv_merchant);
        // Checking the first seller's box checks both of that seller's books: 10.1 + 20.2 is shown
        // as 30.3 and the count as 2.
        owners.getChildAt(0).findViewById(R.id.cb_check).performClick();
        assertEquals("合计:¥ 30.3", text(home, R.id.cart_tv_total));   // summed in double: 30.299999999999997
        assertEquals("去结算(2)", text(home, R.id.cart_tv_settlement));

        RecyclerView otherBooks = owners.getChildAt(1).findViewById(R.id.rv_commodity);
        // Removes the other seller's only valid book after confirmation. The backend cart drops
        // just that id and keeps the invalid entry, and the title falls to 2.
        otherBooks.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        Shop.clickInDialog(R.id.dlg_sure);
        StubBackend.idleUntil(() -> "购物车(2)".equals(text(home, R.id.cart_tv_title)));
        assertEquals(Arrays.asList(a1, a2, gone), me.cart);

        // Select-all followed by checkout passes only the two valid ids and purchase source 1 to
        // the confirmation screen.
        home.findViewById(R.id.cart_cb_allSelect).performClick();
        home.findViewById(R.id.cart_tv_settlement).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ConfirmAnOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(a1, a2), next.getStringArrayListExtra("myBookIds"));
        assertEquals(1, next.getIntExtra("purchaseSource", 0));
    }

    /**
     * With one item in the cart and none checked, checkout only shows a toast and starts no
     * screen.
     */
    @Test
    public void checkingOutWithNothingCheckedIsRefused() throws Exception {
        Seed.Member me = Shop.signedIn("买家");
        me.cart.add(Shop.book(Shop.member("书店"), "某书", 10));

        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        home.findViewById(R.id.home_rl_cart).performClick();
        StubBackend.idleUntil(() -> "购物车(1)".equals(text(home, R.id.cart_tv_title)));
        home.findViewById(R.id.cart_tv_settlement).performClick();
        Shop.idle();

        assertTrue(ShadowToast.showedToast("至少要选一样商品才能结算哦"));
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    /**
     * Returns null when the id is not in the activity's views; the idle conditions here put the
     * expected string first, so they keep waiting while the view is missing.
     */
    static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
