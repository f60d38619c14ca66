/*
 * Checks the buyer's order list, detail, tracking, review and resale screens against the stub
 * backend. The order helper takes each order through the lifecycle with direct backend calls, so
 * an order at a given status has also passed every earlier step. The tests then act through the UI
 * and read status, rates and times back from the Seed objects. Screens are awaited by their
 * visible texts. Intents they start are caught with started and built into screens by hand.
 */
package com.talvolor.usedbooks.orders;

import android.app.Activity;
import android.content.Intent;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.mine.BuyOrdersActivity;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.OrderDetailActivity;
import com.talvolor.usedbooks.activity.mine.OrderTrackingActivity;
import com.talvolor.usedbooks.activity.mine.ReSellActivity;
import com.talvolor.usedbooks.activity.scan.ReleaseBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bought orders by status and what the buyer does with them. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrdersTest {
    /**
     * Set by the first order call in a test and reused by later calls, so every order in one test
     * has the same seller and buyer; JUnit makes a new instance for each test, so they start null
     * again.
     */
    private Seed.Member seller;
    private Seed.Member buyer;

    /**
     * Creates one book per price for the seller and one order holding them all, then applies the
     * steps in order: 2 or more pays, 3 or more ships with tracking number SF123, and 4 or more
     * posts receipt. For example, order(3, 12, 8) makes two books, then orders, pays for and ships
     * them.
     */
    private Seed.SaleOrder order(int status, double... prices) throws Exception {
        StubBackend.start();
        if (buyer == null) {
            seller = Shop.member("书店");
            buyer = Shop.signedIn("买家");
        }
        String[] books = new String[prices.length];
        for (int i = 0; i < prices.length; i++) {
            books[i] = Shop.book(seller, "书" + i, prices[i]);
        }
        Seed.SaleOrder o = Shop.order(buyer, books);
        if (status >= 2) {
            Shop.pay(buyer, o);
        }
        if (status >= 3) {
            Shop.ship(seller, o, "SF123");
        }
        if (status >= 4) {
            Shop.post("SaleOrder/Received", buyer, "SaleOrderId", o.saleOrderId);
        }
        return o;
    }

    /**
     * Launches the bought-orders list and waits until every given text is shown; tab labels carry
     * their count appended to the name, such as one unpaid order giving the name followed by 1.
     */
    private static Activity listed(String... shown) throws Exception {
        Activity screen = AppDriver.launch(BuyOrdersActivity.class);
        StubBackend.idleUntil(() -> AppDriver.texts(screen).containsAll(java.util.Arrays.asList(shown)));
        return screen;
    }

    /**
     * Waits for the next started activity, asserts its class and returns the intent, so the caller
     * can build that screen with the same extras.
     */
    private static Intent started(Activity screen, Class<?> expected) throws Exception {
        StubBackend.idleUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Orders at statuses 1, 2 and 3 give one order in each of the first tabs and three in all.
     * Confirming receipt moves the shipped order to 4 and leaves the seller's available balance at
     * its 30. Cancelling the unpaid order moves it to 7 and puts its book listing back at status
     * 1, while the paid order stays at 2.
     */
    @Test
    public void tabsCountByStatusAndTheBuyerConfirmsReceiptAndCancels() throws Exception {
        Seed.SaleOrder unpaid = order(1, 10), paid = order(2, 20), shipped = order(3, 30);
        Activity screen = listed("全部3", "待付款1", "待发货1", "待收货1", "待评价", "确认收货", "取消订单", "提醒发货");

        Shop.click(screen, "确认收货");
        Shop.clickInDialog(R.id.dlg_sure);
        StubBackend.idleUntil(() -> ShadowToast.showedToast("确认收货成功！"));
        assertEquals(4, shipped.status);
        assertEquals(30, seller.availableBalance, 0.001);

        Shop.click(screen, "取消订单");
        Shop.clickInDialog(R.id.dlg_sure);
        StubBackend.idleUntil(() -> ShadowToast.showedToast("取消订单成功！"));
        assertEquals(7, unpaid.status);
        assertEquals(1, Shop.state().listing(unpaid.items.get(0).myBookId).status);
        assertEquals(2, paid.status);
    }

    /**
     * Each screen is destroyed after the buyer confirms but before the backend replies. For the
     * list, the dialog count taken just before destroying must not grow once the reply arrives.
     * The detail screen goes through the same steps with cancelling and must let idling finish
     * without an exception.
     */
    @Test
    public void aReplyAfterTheBuyerLeftReloadsNothingOnTheClosedScreen() throws Exception {
        Seed.SaleOrder unpaid = order(1, 10);
        order(3, 30);
        org.robolectric.android.controller.ActivityController<BuyOrdersActivity> list =
                Robolectric.buildActivity(BuyOrdersActivity.class).setup();
        StubBackend.idleUntil(() -> AppDriver.texts(list.get()).contains("确认收货"));
        Shop.click(list.get(), "确认收货");
        Shop.clickInDialog(R.id.dlg_sure);
        int shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        list.pause().stop().destroy();
        StubBackend.idleUntil(() -> ShadowToast.showedToast("确认收货成功！"));
        assertEquals(shown, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("saleOrderId", unpaid.saleOrderId);
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> detail =
                Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        StubBackend.idleUntil(() -> AppDriver.texts(detail.get()).contains("取消订单"));
        Shop.click(detail.get(), "取消订单");
        Shop.clickInDialog(R.id.dlg_sure);
        detail.pause().stop().destroy();
        StubBackend.idleUntil(() -> ShadowToast.showedToast("取消订单成功！"));
        Shop.idle();
    }

    /**
     * Asking for a reminder right after paying is refused with a toast and leaves remindTime
     * empty. Once the stored pay time is moved back, the same request succeeds and sets
     * remindTime.
     */
    @Test
    public void remindingToShipWaitsADayAfterPaying() throws Exception {
        Seed.SaleOrder paid = order(2, 20);
        Activity screen = listed("提醒发货");
        Shop.click(screen, "提醒发货");
        Shop.clickInDialog(R.id.dlg_sure);
        Shop.idle();
        assertTrue(ShadowToast.showedToast("支付成功一天后，可以提醒发货"));
        assertEquals("", paid.remindTime);

        paid.payTime = "2017-01-01 10:00:00";
        // The list is opened again so it reads the changed order from the backend.
        screen = listed("提醒发货");
        Shop.click(screen, "提醒发货");
        Shop.clickInDialog(R.id.dlg_sure);
        StubBackend.idleUntil(() -> ShadowToast.showedToast("提醒发货成功！"));
        assertTrue(!paid.remindTime.isEmpty());
    }

    /**
     * Both the delivery rating and each book's rating are required. Without them the release
     * button only toasts the one missing and leaves the order at 4. With four delivery stars and
     * five stars on the book, the order moves to 5 and both rates are stored.
     */
    @Test
    public void reviewAReceivedOrderEveryStarRequired() throws Exception {
        Seed.SaleOrder received = order(4, 15);
        Activity list = listed("去评价");
        Shop.click(list, "去评价");
        Activity review = Robolectric.buildActivity(EvaluateActivity.class, started(list, EvaluateActivity.class)).setup().get();

        review.findViewById(R.id.evaluate_tv_release).performClick();
        Shop.idle();
        assertTrue(ShadowToast.showedToast("请对物流作出评价"));
        review.findViewById(R.id.evaluate_star_four).performClick();
        review.findViewById(R.id.evaluate_tv_release).performClick();
        Shop.idle();
        assertTrue(ShadowToast.showedToast("请对书本描述作出评价"));
        assertEquals(4, received.status);

        // Row 0 is the only book in this order.
        review.<android.support.v7.widget.RecyclerView>findViewById(R.id.evaluate_rv).getChildAt(0)
                .findViewById(R.id.star_five).performClick();
        review.findViewById(R.id.evaluate_tv_release).performClick();
        StubBackend.idleUntil(review::isFinishing);
        assertEquals(5, received.status);
        assertEquals(4, received.deliverySpeedRate);
        assertEquals(5, received.items.get(0).qualityRate);
    }

    /**
     * The detail of a shipped two-book order shows the shipping line, the receiver, the total 12 +
     * 8 = 20.0 and the order numbers, and it opens tracking by intent. After receipt is posted
     * without the UI, a new detail screen offers resale. Reselling the second book opens the
     * release screen with type 2 and that book's ids.
     */
    @Test
    public void theDetailShowsTheOrderAndItsTrackingAndOffersResale() throws Exception {
        Seed.SaleOrder shipped = order(3, 12, 8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("saleOrderId", shipped.saleOrderId);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("待收货"));
        assertTrue(AppDriver.texts(detail).containsAll(java.util.Arrays.asList("卖家已发货，顺丰速运 运单号：SF123",
                "收货人：买家", shipped.code, "¥20.0", shipped.saleOrderNo, "余额支付", "确认收货", "订单跟踪")));

        Shop.click(detail, "订单跟踪");
        Activity tracking = Robolectric.buildActivity(OrderTrackingActivity.class, started(detail, OrderTrackingActivity.class)).setup().get();
        StubBackend.idleUntil(() -> AppDriver.texts(tracking).contains("SF123"));
        assertTrue(AppDriver.texts(tracking).containsAll(java.util.Arrays.asList("顺丰速运", "买家已付款，等待卖家发货", "订单已提交")));

        Shop.post("SaleOrder/Received", buyer, "SaleOrderId", shipped.saleOrderId);
        // A new screen from the same intent, since the first one was loaded before the order was
        // received.
        Activity again = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        StubBackend.idleUntil(() -> AppDriver.texts(again).contains("一键转卖"));
        Shop.click(again, "一键转卖");
        Activity resell = Robolectric.buildActivity(ReSellActivity.class, started(again, ReSellActivity.class)).setup().get();
        Shop.idle();
        // Index 1 picks the second book, whose listing and original ids must be passed on.
        resell.<android.support.v7.widget.RecyclerView>findViewById(R.id.resell_rv).getChildAt(1)
                .findViewById(R.id.btn_resell).performClick();
        Intent release = started(resell, ReleaseBookActivity.class);
        assertEquals(2, release.getIntExtra("type", 0));
        assertEquals(shipped.items.get(1).myBookId, release.getStringExtra("bookId"));
        assertEquals(shipped.items.get(1).bookOriginalId, release.getStringExtra("bookOriginalId"));
    }
}
