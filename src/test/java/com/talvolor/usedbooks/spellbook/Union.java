package com.talvolor.usedbooks.spellbook;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.StubBackend;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Seed;
import stubserver.State;

/** What the group-buying tests share: members with an address and money, groups others opened, taps. */
final class Union {
    /** Group-buy books of the seed: 3001 (1003, sale price 29.6) and 3002 (1007, 49.0). */
    static final String BOOK_1 = "3001", BOOK_2 = "3002";

    private Union() {
    }

    static State state() throws Exception {
        return StubBackend.start().state();
    }

    /** A member the app is signed in as, with a default address and this balance. */
    static Seed.Member signedIn(String mobile, double balance) throws Exception {
        Seed.Member m = state().member(StubBackend.signIn(mobile));
        give(m, balance);
        return m;
    }

    /** Another member (not the app's user): his token. */
    static String other(String mobile, double balance) throws Exception {
        String token = state().issueToken(mobile);
        give(state().member(token), balance);
        return token;
    }

    private static void give(Seed.Member m, double balance) throws Exception {
        m.name = "书友" + m.mobile.substring(9);
        state().addAddress(m.memberId, "收书人" + m.mobile.substring(9), m.mobile, "北京市", "北京市", "海淀区", "中关村大街1号");
        if (balance > 0) {
            state().addBalanceRecord(m.memberId, 1, balance, "卖出旧书", "", "");
        }
    }

    /** Opens a group as the member of this token would (his share, reading days), paid from his balance: its id. */
    static String openGroup(String token, String bookId, double share, int days) throws Exception {
        String id = createGroup(token, bookId, share, days);
        pay(token, id);
        return id;
    }

    /** Joins a group as the member of this token would, paid from his balance. */
    static void join(String token, String groupId) throws Exception {
        String address = state().member(token).addresses.get(0).addressBookId;
        post("Union/MemberCreateOrder", "{\"Token\":\"" + token + "\",\"UnionSaleOrderId\":\"" + groupId
                + "\",\"AddressBookId\":\"" + address + "\",\"PayAmount\":0}");
        pay(token, groupId);
    }

    private static void pay(String token, String id) throws Exception {
        JsonObject paid = post("BalancePay/UnionCreateOrder", "{\"Token\":\"" + token + "\",\"UnionSaleOrderId\":\"" + id + "\"}");
        if (!paid.get("Success").getAsBoolean()) {
            throw new AssertionError(paid.toString());
        }
    }

    /** Creates a group as the member of this token would, not paid yet: its id. */
    static String createGroup(String token, String bookId, double share, int days) throws Exception {
        String address = state().member(token).addresses.get(0).addressBookId;
        return post("Union/UheadCreateOrder", "{\"Token\":\"" + token + "\",\"UnionSaleBookId\":\"" + bookId
                + "\",\"AddressBookId\":\"" + address + "\",\"PayAmount\":\"" + share + "\",\"BookNum\":1,\"PlanReadDays\":"
                + days + "}").get("UnionSaleOrderId").getAsString();
    }

    /** The time this many hours ago, as the server writes times. */
    static String hoursAgo(int hours) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - hours * 3600000L));
    }

    static JsonObject post(String name, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubBackend.start().baseUrl() + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    static State.UnionPart part(String groupId, Seed.Member m) throws Exception {
        State.UnionPart found = null;
        for (State.UnionPart p : state().unionOrder(groupId).parts) {
            if (p.memberId.equals(m.memberId)) {
                found = p;
            }
        }
        return found;
    }

    static boolean shows(View root, String text) {
        return AppDriver.find(root, AppDriver.showing(text).and(View::isShown)) != null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast, once the main looper has shown what was posted to it. */
    static String toast() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
