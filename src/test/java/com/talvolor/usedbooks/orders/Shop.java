package com.talvolor.usedbooks.orders;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.StubBackend;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.Seed;
import stubserver.State;

/**
 * What the order tests start from, put into the stub server's state (sellers, their books,
 * addresses, coupons) or made through its endpoints as a member would (orders, payments).
 */
final class Shop {
    private static final AtomicInteger NEXT = new AtomicInteger();
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Shop() {
    }

    static State state() throws Exception {
        return StubBackend.start().state();
    }

    /** A fresh mobile number, so that every test has members of its own. */
    static String mobile() {
        return String.format("1390600%04d", NEXT.incrementAndGet());
    }

    /** A member with a token of its own (not the app's signed-in member). */
    static Seed.Member member(String name) throws Exception {
        String mobile = mobile();
        state().issueToken(mobile);
        Seed.Member m = state().memberByMobile(mobile);
        m.name = name;
        return m;
    }

    /** The member the app is signed in as. */
    static Seed.Member signedIn(String name) throws Exception {
        String mobile = mobile();
        StubBackend.signIn(mobile);
        Seed.Member m = state().memberByMobile(mobile);
        m.name = name;
        return m;
    }

    static String token(Seed.Member m) throws Exception {
        State s = state();
        synchronized (s) {
            for (State.Session session : s.sessions.values()) {
                if (session.memberId.equals(m.memberId)) {
                    return session.token;
                }
            }
        }
        return s.issueToken(m.mobile);
    }

    /** A book of the seller's on sale at this price (a catalogue book of its own, in no catalog). */
    static String book(Seed.Member seller, String title, double price) throws Exception {
        State s = state();
        synchronized (s) {
            Seed.Book b = new Seed.Book();
            b.bookOriginalId = "t" + UUID.randomUUID();
            b.title = title;
            b.author = "佚名";
            b.price = price * 2;
            b.iconUrl = "images/books/" + b.bookOriginalId + ".png";
            s.seed.books.add(b);
            Seed.Listing l = new Seed.Listing();
            l.myBookId = "t" + UUID.randomUUID();
            l.bookOriginalId = b.bookOriginalId;
            l.memberId = seller.memberId;
            l.salePrice = price;
            l.quality = 9;
            l.status = 1;
            l.checkinTime = "2000-01-01 00:00:00";
            s.seed.listings.add(l);
            return l.myBookId;
        }
    }

    static Seed.Address address(Seed.Member m, String linkMan) throws Exception {
        synchronized (state()) {
            Seed.Address a = new Seed.Address();
            a.addressBookId = UUID.randomUUID().toString();
            a.linkMan = linkMan;
            a.mobile = m.mobile;
            a.province = "浙江";
            a.city = "杭州";
            a.county = "西湖区";
            a.address = "文三路1号";
            a.isDefaultAddress = m.addresses.isEmpty();
            m.addresses.add(a);
            return a;
        }
    }

    static Seed.Coupon coupon(Seed.Member m, double faceValue) throws Exception {
        synchronized (state()) {
            Seed.Coupon c = new Seed.Coupon();
            c.memberCouponId = UUID.randomUUID().toString();
            c.faceValue = faceValue;
            c.description = "满0元可用";
            c.expireDate = "2099-12-31";
            m.coupons.add(c);
            return c;
        }
    }

    /** Posts a JSON call to the stub server as the member would (Token added), and returns the answer. */
    static JsonObject post(String endpoint, Seed.Member m, Object... keysAndValues) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Token", token(m));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(StubBackend.start().baseUrl() + endpoint)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)))
                .build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** The buyer places orders for these books (to the default address, no coupon); returns the order. */
    static Seed.SaleOrder order(Seed.Member buyer, String... myBookIds) throws Exception {
        if (buyer.addresses.isEmpty()) {
            address(buyer, "买家");
        }
        JsonObject answer = post("SaleOrder/Buy", buyer, "AddressBookId", buyer.addresses.get(0).addressBookId,
                "PurchaseSource", 1, "MyBookIds", Arrays.asList(myBookIds));
        return state().saleOrder(answer.getAsJsonArray("SaleOrderIds").get(0).getAsString());
    }

    /** The buyer's orders, oldest first. */
    static List<Seed.SaleOrder> ordersOf(Seed.Member buyer) throws Exception {
        List<Seed.SaleOrder> out = new ArrayList<>();
        for (Seed.SaleOrder o : state().saleOrders) {
            if (o.buyerId.equals(buyer.memberId)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The buyer pays the order from the balance (topped up first). */
    static void pay(Seed.Member buyer, Seed.SaleOrder o) throws Exception {
        buyer.availableBalance += o.payAmount;
        post("BalancePay/CreateOrder", buyer, "SaleOrderIds", Arrays.asList(o.saleOrderId));
    }

    /** The seller ships the paid order with 顺丰速运 (7001) under this number. */
    static void ship(Seed.Member seller, Seed.SaleOrder o, String expressNo) throws Exception {
        post("SaleOrder/Delivery", seller, "SaleOrderId", o.saleOrderId, "LogisticsCompanyId", "7001",
                "ExpressNo", expressNo);
    }

    /** One entry of QualityRates (SaleOrder/Review). */
    static Map<String, Object> rate(String orderItemId, int qualityRate) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("OrderItemId", orderItemId);
        r.put("QualityRate", qualityRate);
        return r;
    }

    // ---- the screen ----

    /** Runs what is due on the main looper (toasts are posted there). */
    static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The visible TextView (or Button) showing exactly this text under root; fails when there is none. */
    static TextView find(View root, String text) {
        View found = AppDriver.find(root, AppDriver.showing(text).and(View::isShown));
        if (found == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        return (TextView) found;
    }

    static void click(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Clicks the list row (the RecyclerView's item) that shows this text. */
    static void clickRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Clicks the view with this id in the dialog shown last. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }
}
