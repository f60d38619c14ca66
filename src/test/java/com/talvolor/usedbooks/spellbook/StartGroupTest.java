/*
 * Walks one member through opening a group buy end to end in Robolectric: the home list, the book
 * detail, the share and reading-weeks entry, confirmation with a coupon, balance payment, then the
 * invite popup. The member starts with a balance of 50, a default address and a coupon worth 3.
 * Each screen is reached from the one before through AppDriver.follow, and every asynchronous load
 * is awaited with StubBackend.idleUntil before text is read. The end checks the stub backend's
 * records, so the UI path and the stored order must agree.
 */
package com.talvolor.usedbooks.spellbook;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.spellbook.OpenGroupSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start a group from the home page's group-buy books: share, reading weeks, confirm (coupon), pay, invite. */
@RunWith(RobolectricTestRunner.class)
public class StartGroupTest {

    @Test
    public void startsAGroupChoosingShareAndWeeksPaysFromTheBalanceAndInvites() throws Exception {
        Seed.Member head = Union.signedIn("13912000001", 50);
        // The confirm screen applies this coupon worth 3 by default, so 10 - 3 = 7 is the first
        // total it shows.
        Seed.Coupon coupon = Union.state().addCoupon(head.memberId, 3, 0);

        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        RecyclerView books = home.findViewById(R.id.home_rv_union);
        // Two children means both seeded group-buy books are bound; the first row opens the book
        // selling at 29.6.
        StubBackend.idleUntil(() -> books.getChildCount() == 2);
        books.getChildAt(0).performClick();
        Activity detail = AppDriver.follow(home);
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("发起拼书"));
        assertTrue(AppDriver.texts(detail).contains("单独购买 ¥ 29.6"));

        detail.findViewById(R.id.detail_btn_spell).performClick();
        Activity initiate = AppDriver.follow(detail);
        ((EditText) initiate.findViewById(R.id.initiate_et_price)).setText("10");
        // The label follows the typed share: 29.6 - 10 = 19.6.
        assertTrue(AppDriver.texts(initiate).contains("支付：¥ 19.6"));
        initiate.findViewById(R.id.initiate_ll_readDays).performClick();
        android.app.Dialog weeks = ShadowDialog.getLatestDialog();
        ((NumberPicker) AppDriver.find(weeks.getWindow().getDecorView(), NumberPicker.class::isInstance)).setValue(1);
        AppDriver.tap(weeks.getWindow().getDecorView(), "确定");
        assertEquals("2", Union.text(initiate, R.id.initiate_tv_readWeeks));

        initiate.findViewById(R.id.initiate_btn_affirm).performClick();
        Activity confirm = AppDriver.follow(initiate);
        StubBackend.idleUntil(() -> "¥ 7.0".equals(Union.text(confirm, R.id.confirm_tv_total)));
        List<String> shown = AppDriver.texts(confirm);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "收货人:收书人01", "2周", "¥ 10.0", "3元", "包邮")));

        confirm.findViewById(R.id.confirm_ll_coupon).performClick();
        Activity coupons = AppDriver.follow(confirm);
        assertTrue(AppDriver.texts(coupons).toString(), AppDriver.texts(coupons).contains("¥ 3"));
        coupons.findViewById(R.id.coupon_ll_nonuse).performClick();
        // Robolectric does not hand a started activity's result back on its own, so the coupon
        // screen's result is delivered to the confirm screen by hand.
        Shadows.shadowOf(confirm).receiveResult(coupons.getIntent(), Shadows.shadowOf(coupons).getResultCode(),
                Shadows.shadowOf(coupons).getResultIntent());
        // Without the coupon, the total returns to the full share of 10.
        StubBackend.idleUntil(() -> "¥ 10.0".equals(Union.text(confirm, R.id.confirm_tv_total)));
        assertEquals("不使用优惠券", Union.text(confirm, R.id.confirm_tv_faceValue));

        confirm.findViewById(R.id.confirm_btn_pay).performClick();
        Activity pay = AppDriver.follow(confirm);
        StubBackend.idleUntil(() -> "10.0".equals(Union.text(pay, R.id.pay_tv_amount)));
        pay.findViewById(R.id.pay_rb_balance).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        Activity opened = AppDriver.follow(pay);
        assertEquals(OpenGroupSucceedActivity.class, opened.getClass());
        assertEquals("余额支付成功", Union.toast());
        StubBackend.idleUntil(() -> AppDriver.texts(opened).contains("阅读2周"));
        assertTrue(AppDriver.texts(opened).contains("¥ 10.0"));

        // The newest union order is the group this test just opened.
        State.UnionOrder group = Union.state().unionOrders.get(Union.state().unionOrders.size() - 1);
        State.UnionPart part = Union.part(group.unionSaleOrderId, head);
        assertEquals(1, group.status);
        assertEquals(14, group.planReadDays);
        assertEquals(2, part.status);
        assertEquals(4, part.payMode);
        assertEquals(1, coupon.status);
        // 50 - 10 = 40, because the share was paid from the balance without the coupon.
        assertEquals(40, head.availableBalance, 0.001);

        // Invite: the share popup, then WeChat (no WeChat app here: nothing is sent, the popup closes).
        opened.findViewById(R.id.succeed_iv_share).performClick();
        // Robolectric records the latest popup on the application's shadow, which is how the share
        // popup is found.
        PopupWindow share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.pop_friend).performClick();
        assertFalse(share.isShowing());
    }
}
