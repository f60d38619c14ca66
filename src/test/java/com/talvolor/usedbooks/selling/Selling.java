package com.talvolor.usedbooks.selling;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.entity.MemberIndexEntity;
import com.talvolor.usedbooks.forum.DevicePhotos;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Seed;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** What the selling tests share: a camera frame, the cached Member/Index, photos on the device. */
final class Selling {
    private Selling() {
    }

    /**
     * A 640x480 NV21 preview frame, as the camera delivers it, of the EAN-13 barcode of an ISBN
     * (drawn with zxing's writer) on white paper.
     */
    static byte[] frame(String isbn) throws Exception {
        int width = 640, height = 480;
        byte[] yuv = new byte[width * height * 3 / 2];
        Arrays.fill(yuv, (byte) 200);
        Arrays.fill(yuv, width * height, yuv.length, (byte) 128);
        BitMatrix code = new EAN13Writer().encode(isbn, BarcodeFormat.EAN_13, 480, 160);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    yuv[(160 + y) * width + 80 + x] = 20;
                }
            }
        }
        return yuv;
    }

    /** Removes the books the test sellers (mobiles starting with {@code prefix}) listed: other tests see the seed's lists. */
    static void withdrawListings(StubServer server, String prefix) {
        synchronized (server.state()) {
            server.state().seed.listings.removeIf(l -> server.state().memberById(l.memberId).mobile.startsWith(prefix));
        }
    }

    /** Caches the member's Member/Index under config/info, as HomePagerActivity does on resume. */
    static void cacheMemberIndex(StubServer server, String token, int onSaleNum, int oldPriceModeNum) {
        Seed.Member m = server.state().member(token);
        MemberIndexEntity index = new MemberIndexEntity();
        index.setMemberId(m.memberId);
        index.setBaseExpressPrice(m.baseExpressPrice);
        index.setExtraBookExpressPrice(m.extraBookExpressPrice);
        index.setFreeShippingBookNumThreshold(m.freeShippingBookNumThreshold);
        index.setFreeShippingTotalPriceThreshold(m.freeShippingTotalPriceThreshold);
        index.setOnSaleBooksNum(onSaleNum);
        index.setOnSaleBooksNumOldPriceMode(oldPriceModeNum);
        new SPUtils("config").putString("info", new Gson().toJson(index));
    }

    /** Taps a view and returns the toast it shows (ToastUtils posts it to the main looper). */
    static String toastOf(View view) {
        ShadowToast.reset();
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** In the picker that is showing, turns the wheel to {@code option} and confirms. */
    static void pick(String option) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class, null);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        find(root, TextView.class, "确定").performClick();
    }

    /** Taps the row at {@code position} of a list, once it is laid out. */
    static void tapRow(RecyclerView list, int position) throws Exception {
        StubBackend.idleUntil(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }

    /**
     * Answers the screen {@code from} started for a result: starts it, lets {@code user} act on
     * it, and hands what it returns back to {@code from}.
     */
    static void answer(Activity from, User user) throws Exception {
        Intent request = Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity screen = AppDriver.follow(from);
        user.act(screen);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Shadows.shadowOf(from).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    interface User {
        void act(Activity screen) throws Exception;
    }

    /** Picks a category in the screen the category row opens. */
    static void pickCategory(Activity release, int row) throws Exception {
        release.findViewById(R.id.release_ll_category).performClick();
        answer(release, classify -> tapRow(classify.findViewById(R.id.classify_rv), row));
    }

    /** Picks photos in the photo picker the add cell opens. */
    static void pickPhotos(Activity release, int count) throws Exception {
        RecyclerView photos = release.findViewById(R.id.release_rv);
        tapRow(photos, photos.getChildCount() - 1);
        DevicePhotos.pick(release, count);
    }

    static <V extends View> V find(View view, Class<V> type, String text) {
        return type.cast(AppDriver.find(view, v -> type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))));
    }
}
