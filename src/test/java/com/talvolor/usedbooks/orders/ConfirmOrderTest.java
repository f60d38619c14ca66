/*
 * Covers the order confirmation screen: the address and coupon it picks by default, how it totals
 * books and shipping per seller, what placing the order creates in the backend, and when it
 * refuses. confirm is shared with the address and coupon tests. It builds the screen from the same
 * extras the cart sends and returns once the total is filled or any toast has appeared, so callers
 * must check which of the two happened.
 */
package com.talvolor.usedbooks.orders;

import android.content.Intent;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.cart.ConfirmAnOrderActivity;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.mine.BuyOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Seed;

import static com.talvolor.usedbooks.orders.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Confirm an order (address, coupon, one order per seller) and place it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    /**
     * Uses purchase source 1, the value the cart sends.
     */
    static ConfirmAnOrderActivity confirm(String... myBookIds) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ConfirmAnOrderActivity.class)
                .putStringArrayListExtra("myBookIds", new ArrayList<>(Arrays.asList(myBookIds)))
                .putExtra("purchaseSource", 1);
        ConfirmAnOrderActivity screen = Robolectric.buildActivity(ConfirmAnOrderActivity.class, intent).setup().get();
        StubBackend.idleUntil(() -> !text(screen, R.id.confirm_tv_total).isEmpty() || ShadowToast.shownToastCount() > 0);
        return screen;
    }

    /**
     * Seller a charges 6 for the first book and 1 for each further one, so its two books ship for
     * 7 and its row shows 12.5 + 8 + 7 = 27.5. Seller b's 20 gets no shipping, and two sale orders
     * are created, one per seller.
     */
    @Test
    public void placeOneOrderPerSellerWithTheDefaultAddressAndTheFirstCoupon() throws Exception {
        StubBackend.start();
        Seed.Member a = Shop.member("书店甲"), b = Shop.member("书店乙");
        a.baseExpressPrice = 6;
        a.extraBookExpressPrice = 1;
        String a1 = Shop.book(a, "甲书一", 12.5), a2 = Shop.book(a, "甲书二", 8), b1 = Shop.book(b, "乙书一", 20);
        Seed.Member me = Shop.signedIn("买家");
        me.cart.addAll(Arrays.asList(a1, a2, b1));
        Shop.address(me, "张三");
        Seed.Coupon coupon = Shop.coupon(me, 5);

        ConfirmAnOrderActivity screen = confirm(a1, a2, b1);
        assertEquals("收货人:张三", text(screen, R.id.confirm_tv_linkMan));
        assertEquals("5元", text(screen, R.id.confirm_tv_faceValue));
        assertEquals("¥ 42.5", text(screen, R.id.confirm_tv_total));   // 12.5 + 8 + 7 shipping + 20 - 5
        Shop.find(screen.findViewById(R.id.confirm_rv), "¥ 27.5");
        Shop.find(screen.findViewById(R.id.confirm_rv), "¥ 7.0");

        screen.findViewById(R.id.confirm_btn_pay).performClick();
        StubBackend.idleUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        List<String> ids = pay.getStringArrayListExtra("saleOrderIds");
        assertEquals(2, ids.size());
        Seed.SaleOrder first = Shop.state().saleOrder(ids.get(0)), second = Shop.state().saleOrder(ids.get(1));
        // The 5 coupon comes off the first seller's order only: 27.5 - 5 = 22.5, while the second
        // order stays at its book price of 20.
        assertEquals(22.5, first.payAmount, 0.001);
        assertEquals(20, second.payAmount, 0.001);
        assertEquals(1, first.status);
        assertEquals("张三", first.address.linkMan);
        // Placing the order leaves the used coupon at 0 and empties the cart, and it moves the
        // ordered listing to status 2.
        assertEquals(0, coupon.status);
        assertTrue(me.cart.isEmpty());
        assertEquals(2, Shop.state().listing(b1).status);
    }

    /**
     * A 3 book with a 10 coupon totals 0.0, so placing it skips the pay screen. It goes straight
     * to the bought-orders screen with a toast, and the order is already at status 2. A listing
     * set to status 3 makes confirm end on a toast, and pressing pay then starts nothing.
     */
    @Test
    public void aCouponThatCoversAllIsPaidAtOnceAndABookGoneIsRefused() throws Exception {
        StubBackend.start();
        Seed.Member seller = Shop.member("书店");
        String book = Shop.book(seller, "便宜书", 3), sold = Shop.book(seller, "已售书", 4);
        Seed.Member me = Shop.signedIn("买家");
        Shop.address(me, "李四");
        Shop.coupon(me, 10);

        ConfirmAnOrderActivity screen = confirm(book);
        assertEquals("¥ 0.0", text(screen, R.id.confirm_tv_total));
        screen.findViewById(R.id.confirm_btn_pay).performClick();
        StubBackend.idleUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(BuyOrdersActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("购买成功！"));
        assertEquals(2, Shop.ordersOf(me).get(0).status);

        Shop.state().listing(sold).status = 3;
        ConfirmAnOrderActivity gone = confirm(sold);
        assertTrue(ShadowToast.showedToast("图书已下架或已售出"));
        gone.findViewById(R.id.confirm_btn_pay).performClick();
        assertNull(Shadows.shadowOf(gone).getNextStartedActivity());
    }
}
