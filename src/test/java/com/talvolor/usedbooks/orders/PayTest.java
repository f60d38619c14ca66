/*
 * Drives the pay screen under Robolectric against the stub backend in four tests: paying from the
 * balance, the balance's client and server checks, Alipay, and WeChat. Each test gets a new
 * seller, buyer and 30-yuan order from payScreen and picks an option with payWith. It then checks
 * the toast, the next started screen, and the order's status and payMode in the stub server's
 * state. For WeChat, weChatAnswer builds the intents the WeChat app would send back to
 * WXPayEntryActivity.
 */
package com.talvolor.usedbooks.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.utils.SPUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.cart.PayActivity;
import com.talvolor.usedbooks.activity.mine.BuyOrdersActivity;
import com.talvolor.usedbooks.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Seed;

import static com.talvolor.usedbooks.orders.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pay an order with the balance, Alipay (stand-in) or WeChat (the SDK and its callback). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** A signed-in buyer with an unpaid order of 30 yuan and this balance, on the pay screen. */
    private Seed.Member buyer;
    /**
     * payScreen reassigns both fields, so after a second call in one test they refer to the newest
     * buyer and order.
     */
    private Seed.SaleOrder order;

    /**
     * The order is placed through the server before the screen starts, and the intent carries its
     * id as a one-element list. Waiting for "30.0" means the amount has come back from the server
     * before a test reads the screen.
     */
    private PayActivity payScreen(double balance) throws Exception {
        StubBackend.start();
        Seed.Member seller = Shop.member("书店");
        buyer = Shop.signedIn("买家");
        buyer.availableBalance = balance;
        order = Shop.order(buyer, Shop.book(seller, "要付的书", 30));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putStringArrayListExtra("saleOrderIds", new ArrayList<>(Arrays.asList(order.saleOrderId)));
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        StubBackend.idleUntil(() -> "30.0".equals(text(screen, R.id.pay_tv_amount)));
        return screen;
    }

    private static void payWith(PayActivity screen, int radio) {
        screen.findViewById(radio).performClick();
        screen.findViewById(R.id.pay_btn).performClick();
    }

    /**
     * Peeks until a start is recorded, since the start follows an asynchronous server answer;
     * getNextStartedActivity then removes it.
     */
    private static void assertOpensBuyOrders(Activity screen) throws Exception {
        StubBackend.idleUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(BuyOrdersActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payFromTheBalance() throws Exception {
        PayActivity screen = payScreen(100);
        assertEquals("二叔-" + order.saleOrderNo, text(screen, R.id.pay_tv_saleOrderNo));
        assertEquals("(可用余额：¥100.0)", text(screen, R.id.pay_tv_balance));

        payWith(screen, R.id.pay_rb_balance);
        assertOpensBuyOrders(screen);
        assertTrue(ShadowToast.showedToast("余额支付成功"));
        // 100 less the 30-yuan order leaves 70.
        assertEquals(70, buyer.availableBalance, 0.001);
        assertEquals(2, order.status);
        assertEquals(4, order.payMode);
    }

    @Test
    public void theBalanceOptionNeedsEnoughMoneyAndTheServerChecksAgain() throws Exception {
        // Below the 30 owed the option is hidden; at exactly 30 it shows.
        assertEquals(View.GONE, payScreen(10).findViewById(R.id.pay_rb_balance).getVisibility());

        PayActivity screen = payScreen(30);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pay_rb_balance).getVisibility());
        buyer.availableBalance = 29;   // spent elsewhere meanwhile
        // The screen still offers the balance, so only the server can refuse: the order stays at
        // status 1 and no screen starts.
        payWith(screen, R.id.pay_rb_balance);
        StubBackend.idleUntil(() -> ShadowToast.showedToast("余额不足"));
        assertEquals(1, order.status);
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void alipayAnswersUnpaidUnlessPaidThenTheAppReportsIt() throws Exception {
        PayActivity screen = payScreen(0);
        payWith(screen, R.id.pay_rb_alipay);
        StubBackend.idleUntil(() -> ShadowToast.showedToast("支付失败"));
        assertEquals(1, order.status);

        // With a result whose resultStatus is 9000 set on PayTask, the same press succeeds; the
        // option is still selected, so only the button is clicked.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        screen.findViewById(R.id.pay_btn).performClick();
        assertOpensBuyOrders(screen);
        assertTrue(ShadowToast.showedToast("支付宝支付成功"));
        assertEquals(2, order.status);
        assertEquals(1, order.payMode);
    }

    @Test
    public void weChatPayIsConfirmedWhenTheWeChatAppAnswers() throws Exception {
        PayActivity screen = payScreen(0);
        payWith(screen, R.id.pay_rb_wx);
        // The screen saves its payment's id as payId in the config preferences. Waiting until the
        // stub server knows that id ensures the answers below have a payment to settle.
        SPUtils config = new SPUtils("config");
        StubBackend.idleUntil(() -> config.getString("payId") != null
                && Shop.state().payments.containsKey(config.getString("payId")));

        // A cancel answer only toasts and closes the entry screen, so the order is still unpaid
        // when the success answer arrives.
        Activity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(PayResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        Shop.idle();
        assertTrue(ShadowToast.showedToast("支付已取消"));
        assertTrue(cancelled.isFinishing());
        assertEquals(1, order.status);

        Activity paid = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(PayResp.ErrCode.ERR_OK)).setup().get();
        assertOpensBuyOrders(paid);
        assertTrue(ShadowToast.showedToast("微信支付成功"));
        assertEquals(2, order.status);
        assertEquals(2, order.payMode);
        assertFalse(Shop.state().payments.get(config.getString("payId")).saleOrderIds.isEmpty());
    }

    /** The intent the WeChat app starts the app's WXPayEntryActivity with, as its SDK channel builds it. */
    public static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The same content, SDK version and package go into the extras and into the call that
        // fills _mmessage_checksum, so the two agree.
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }
}
