/*
 * Drives a seller's shipping-fee screen against the stub server, checking both what the server
 * stores and what the app caches under config/info. Each test signs in its own member, plants
 * old-price listings straight into the server's seed, and caches a matching Member/Index before
 * launching the screen. The first test saves fees and then makes the one-off price cut. The second
 * feeds bad amounts and leaves with no fee set. The planted listings are removed after each test.
 */
package com.talvolor.usedbooks.selling;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.google.gson.Gson;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.scan.SetExpressPriceActivity;
import com.talvolor.usedbooks.entity.MemberIndexEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Seed;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Shipping fees and a one-off price cut. */
@RunWith(RobolectricTestRunner.class)
public class SetExpressPriceTest {
    /**
     * Started afresh before each test; tearDown and oldPricedBooks both reach the seed through it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        // Both tests sign in with mobiles beginning 139290, so this prefix removes exactly the
        // listings oldPricedBooks planted for them.
        Selling.withdrawListings(server, "139290");
    }

    /**
     * Sets the text directly, with no key events, so the screen reads whatever string is given,
     * invalid or not.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static MemberIndexEntity cached() {
        // Reads back the JSON that cacheMemberIndex wrote and the screen later rewrites, so
        // asserts see the app's cached copy rather than the server's.
        return new Gson().fromJson(new SPUtils("config").getString("info"), MemberIndexEntity.class);
    }

    /** Books this member listed before shipping was charged apart: their prices include it. */
    private List<Seed.Listing> oldPricedBooks(String token, double... prices) {
        List<Seed.Listing> out = new ArrayList<>();
        // Takes the same lock on state() that withdrawListings takes, so planting and removal
        // never change the listing list at once.
        synchronized (server.state()) {
            for (double price : prices) {
                Seed.Listing l = new Seed.Listing();
                // Each listing gets a fresh id from the server, so several books for one member do
                // not collide.
                l.myBookId = server.state().nextListingId();
                l.bookOriginalId = "1002";
                l.memberId = server.state().member(token).memberId;
                l.salePrice = price;
                l.quality = 9;
                l.status = 1;
                l.checkinTime = State.now();
                // Marks the book as priced under the old scheme; the one-off cut acts on these and
                // clears the flag.
                l.oldPriceMode = true;
                server.state().seed.listings.add(l);
                out.add(l);
            }
        }
        // The returned objects are the ones in the seed, so later asserts see the server's changes
        // to salePrice and oldPriceMode directly.
        return out;
    }

    @Test
    public void setsShippingFeesAndCutsTheOldPricesOnce() throws Exception {
        String token = StubBackend.signIn("13929000001");
        // Two old-price books, at 18 and 1.5, so the cut below shows both an ordinary reduction
        // and one that would go below zero.
        List<Seed.Listing> books = oldPricedBooks(token, 18, 1.5);
        Selling.cacheMemberIndex(server, token, 2, 2);
        Activity express = AppDriver.launch(SetExpressPriceActivity.class);
        assertEquals("0.0", ((EditText) express.findViewById(R.id.express_et_baseExpressPrice)).getText().toString());
        // With both counts cached as 2, the screen reports 2 books at old prices and 0 at new
        // ones.
        assertTrue(AppDriver.texts(express).contains("在售2本图书为老价格，0本图书为新价格"));

        type(express, R.id.express_et_baseExpressPrice, "8");
        type(express, R.id.express_et_extraBookExpressPrice, "2.5");
        type(express, R.id.express_et_freeShippingBookNumThreshold, "3");
        type(express, R.id.express_et_freeShippingTotalPriceThreshold, "99");
        express.findViewById(R.id.express_btn_confirm).performClick();
        // Saving is asynchronous; the success toast marks the point at which the server's member
        // and the cache have been updated.
        StubBackend.idleUntil(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        Seed.Member me = server.state().member(token);
        assertEquals(8, me.baseExpressPrice, 0);
        assertEquals(2.5, me.extraBookExpressPrice, 0);
        assertEquals(3, me.freeShippingBookNumThreshold);
        assertEquals(99, me.freeShippingTotalPriceThreshold, 0);
        // The cache is refreshed too, not only the server: base fee 8 after the save.
        assertEquals(8, cached().getBaseExpressPrice(), 0);

        type(express, R.id.express_et_batchSubducePrice, "2");
        express.findViewById(R.id.express_btn_processed).performClick();
        // The cut is not sent until the dialog is confirmed, and the dialog names the amount
        // typed, 2.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Selling.find(dialog, TextView.class, "确认将老包邮体系图书价格统一减去2元吗"));
        Selling.find(dialog, TextView.class, "确定").performClick();
        StubBackend.idleUntil(() -> "一次性处理成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Once the cut is done the one-off section is hidden.
        assertEquals(View.GONE, express.findViewById(R.id.express_ll).getVisibility());
        assertEquals(0, cached().getOnSaleBooksNumOldPriceMode());
        // 18 - 2 = 16.
        assertEquals(16, books.get(0).salePrice, 0);
        // 1.5 - 2 would be -0.5; the stored price ends at 0 instead.
        assertEquals(0, books.get(1).salePrice, 0);
        assertFalse(books.get(0).oldPriceMode || books.get(1).oldPriceMode);
    }

    /**
     * Each bad field is corrected before the next is broken, so each tap's toast names the next
     * field the screen checks.
     */
    @Test
    public void refusesWrongAmountsAndWarnsOnLeavingWithNoFee() throws Exception {
        String token = StubBackend.signIn("13929000002");
        Seed.Listing book = oldPricedBooks(token, 18).get(0);
        Selling.cacheMemberIndex(server, token, 1, 1);
        Activity express = AppDriver.launch(SetExpressPriceActivity.class);
        View save = express.findViewById(R.id.express_btn_confirm);

        // Three decimal places is refused: at most two are allowed.
        type(express, R.id.express_et_baseExpressPrice, "8.888");
        assertEquals("请设置正确的快递费用（最多保留两位小数）", Selling.toastOf(save));
        type(express, R.id.express_et_baseExpressPrice, "5");
        // A negative increment is refused with the increment message.
        type(express, R.id.express_et_extraBookExpressPrice, "-1");
        assertEquals("请设置正确的递增费用（最多保留两位小数）", Selling.toastOf(save));
        type(express, R.id.express_et_extraBookExpressPrice, "1");
        type(express, R.id.express_et_freeShippingTotalPriceThreshold, "1.234");
        assertEquals("请设置正确的包邮总价（最多保留两位小数）", Selling.toastOf(save));
        // An empty cut amount is refused by the one-off button, which validates on its own.
        type(express, R.id.express_et_batchSubducePrice, "");
        assertEquals("请设置正确的减少金额（最多保留两位小数）", Selling.toastOf(express.findViewById(R.id.express_btn_processed)));
        // None of the refused taps reached the server: the fee stays 0 and the book keeps its 18.
        assertEquals(0, server.state().member(token).baseExpressPrice, 0);
        assertEquals(18, book.salePrice, 0);

        // Leaving while no fee is set brings up a warning dialog first; confirming it closes the
        // screen.
        express.findViewById(R.id.express_iv_back).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Selling.find(dialog, TextView.class, "你没有设置图书邮费，默认为图书包邮"));
        Selling.find(dialog, TextView.class, "确定").performClick();
        assertTrue(express.isFinishing());
    }
}
