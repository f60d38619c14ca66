/*
 * Checks the coupon screen in two modes. Opened with type 1, it lists the member's coupons; opened
 * for a result from the confirmation screen, it lets the buyer pick one coupon or none. Coupons
 * are seeded into the member, and their status fields are read back after an order is placed. pick
 * runs the result round trip by hand: it builds the picker from the requested intent and returns
 * its result with receiveResult.
 */
package com.talvolor.usedbooks.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.cart.ConfirmAnOrderActivity;
import com.talvolor.usedbooks.activity.mine.CouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import stubserver.Seed;

import static com.talvolor.usedbooks.orders.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons, and picking one (or none) for an order. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Type 1 is the plain list; in this mode the no-coupon row is not shown.
     */
    private static Activity mine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("type", 1);
        return Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
    }

    /**
     * With no coupons the empty placeholder shows. With one coupon left at its seeded status and
     * one set to 0, both are listed with face value and expiry, and the placeholder is gone.
     */
    @Test
    public void myCouponsUsedOnesTooOrNone() throws Exception {
        StubBackend.start();
        Seed.Member me = Shop.signedIn("我");
        Activity empty = mine();
        StubBackend.idleUntil(() -> empty.findViewById(R.id.coupon_rl_null).isShown());

        Shop.coupon(me, 5);
        Shop.coupon(me, 10.5).status = 0;
        Activity screen = mine();
        StubBackend.idleUntil(() -> AppDriver.texts(screen).containsAll(Arrays.asList("¥ 5", "¥ 10.5")));
        assertTrue(AppDriver.texts(screen).contains("有效期至：2099-12-31"));
        assertFalse(screen.findViewById(R.id.coupon_ll_nonuse).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.coupon_rl_null).getVisibility());
    }

    /**
     * For a 30 book the screen starts with the 5 coupon, giving 25.0. Picking 8 gives 22.0 and
     * picking none gives 30.0. The order is then placed at the full 30, and both coupons keep
     * status 1.
     */
    @Test
    public void pickAnotherCouponThenNoneForTheOrder() throws Exception {
        StubBackend.start();
        String book = Shop.book(Shop.member("书店"), "书", 30);
        Seed.Member me = Shop.signedIn("我");
        Shop.address(me, "王五");
        Seed.Coupon five = Shop.coupon(me, 5), eight = Shop.coupon(me, 8);
        ConfirmAnOrderActivity confirm = ConfirmOrderTest.confirm(book);
        assertEquals("¥ 25.0", text(confirm, R.id.confirm_tv_total));

        pick(confirm, "¥ 8");
        assertEquals("8元", text(confirm, R.id.confirm_tv_faceValue));
        assertEquals("¥ 22.0", text(confirm, R.id.confirm_tv_total));
        pick(confirm, "不使用优惠券");
        assertEquals("不使用优惠券", text(confirm, R.id.confirm_tv_faceValue));
        assertEquals("¥ 30.0", text(confirm, R.id.confirm_tv_total));

        confirm.findViewById(R.id.confirm_btn_pay).performClick();
        StubBackend.idleUntil(() -> !Shop.ordersOf(me).isEmpty());
        assertEquals(30, Shop.ordersOf(me).get(0).payAmount, 0.001);
        assertEquals(1, five.status);
        assertEquals(1, eight.status);
    }

    /** Opens the coupon picker from the confirm screen, taps the row showing this text and returns the result. */
    private static void pick(ConfirmAnOrderActivity confirm, String row) {
        confirm.findViewById(R.id.confirm_ll_coupon).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(confirm).getNextStartedActivityForResult();
        // The confirmation screen asks for the coupon with request code 7.
        assertEquals(7, request.requestCode);
        Activity picker = Robolectric.buildActivity(CouponActivity.class, request.intent).setup().get();
        // Texts starting with the currency sign name a coupon row; any other text means the
        // no-coupon row.
        if (row.startsWith("¥")) {
            Shop.clickRow(picker, row);
        } else {
            picker.findViewById(R.id.coupon_ll_nonuse).performClick();
        }
        // Either choice must finish the picker at once. Its result code and intent are then
        // delivered to the confirmation screen, which updates the face value and the total.
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(confirm).receiveResult(request.intent, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
    }
}
