/*
 * Buys two copies of a group-buy book alone and pays with Alipay, then confirms receipt from the
 * new-book order detail. The first payment attempt fails and leaves the created order unpaid.
 * Queuing a result on PayTask before the second attempt makes it succeed. Shipping is done through
 * the stub server's state, and each step is checked both on screen and in the buyer's part.
 */
package com.talvolor.usedbooks.spellbook;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.spellbook.NewBookOrdersActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buy a group-buy book alone: confirm, pay with Alipay, the new-book orders, detail and its actions. */
@RunWith(RobolectricTestRunner.class)
public class NewBookTest {

    @Test
    public void buysTwoCopiesAlonePaysWithAlipayAndConfirmsReceipt() throws Exception {
        Seed.Member buyer = Union.signedIn("13912000031", 0);
        Activity detail = Robolectric.buildActivity(SpellBookDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SpellBookDetailActivity.class).putExtra("unionSaleBookId", Union.BOOK_1)).setup().get();
        // The book page offers buying alone at 29.6.
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("单独购买 ¥ 29.6"));
        detail.findViewById(R.id.detail_btn_buy).performClick();
        Activity confirm = AppDriver.follow(detail);
        StubBackend.idleUntil(() -> "¥ 29.6".equals(Union.text(confirm, R.id.confirm_tv_total)));
        confirm.findViewById(R.id.confirm_iv_plus).performClick();
        // The plus button makes it two copies: 2 x 29.6 = 59.2.
        StubBackend.idleUntil(() -> "¥ 59.2".equals(Union.text(confirm, R.id.confirm_tv_total)));
        assertEquals("2", Union.text(confirm, R.id.confirm_tv_num));

        confirm.findViewById(R.id.confirm_btn_pay).performClick();
        Activity pay = AppDriver.follow(confirm);
        StubBackend.idleUntil(() -> "59.2".equals(Union.text(pay, R.id.pay_tv_amount)));
        pay.findViewById(R.id.pay_rb_alipay).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        // The first Alipay attempt is expected to fail with a toast.
        StubBackend.idleUntil(() -> "支付失败".equals(Union.toast()));
        // The order just created is the last one in the server's list; its part for the buyer
        // stays unpaid at status 1.
        State.UnionOrder order = Union.state().unionOrders.get(Union.state().unionOrders.size() - 1);
        assertEquals(1, Union.part(order.unionSaleOrderId, buyer).status);

        // Queues the result string the next PayTask call returns; with it the second attempt
        // succeeds and opens the new-book orders.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.pay_btn).performClick();
        Activity orders = AppDriver.follow(pay);
        assertEquals(NewBookOrdersActivity.class, orders.getClass());
        assertEquals("支付宝支付成功", Union.toast());
        TabLayout tabs = orders.findViewById(R.id.new_tl);
        // Tab 2 counts orders awaiting shipment, here the one just paid.
        StubBackend.idleUntil(() -> "待发货1".equals(String.valueOf(tabs.getTabAt(2).getText())));
        RecyclerView list = orders.findViewById(R.id.new_rv);
        StubBackend.idleUntil(() -> Union.shows(list, "x2"));
        // An Alipay payment records payMode 1.
        assertEquals(1, Union.part(order.unionSaleOrderId, buyer).payMode);

        // The server ships the order so the detail offers confirming receipt.
        assertTrue(Union.state().shipUnionOrder(order.unionSaleOrderId));
        list.getChildAt(0).performClick();
        Activity orderDetail = AppDriver.follow(orders);
        StubBackend.idleUntil(() -> AppDriver.texts(orderDetail).contains("待收货"));
        AppDriver.tap(orderDetail, "确认收货");
        AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StubBackend.idleUntil(() -> AppDriver.texts(orderDetail).contains("待评价"));
        // Confirming receipt moves the buyer's part to status 4, awaiting review.
        assertEquals(4, Union.part(order.unionSaleOrderId, buyer).status);
    }
}
