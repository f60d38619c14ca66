/*
 * Runs the seller's sold-orders list under Robolectric against the stub backend. sold seeds an
 * order of the signed-in seller's book and moves it forward through the server's endpoints, acting
 * as the buyer and seller would. listed opens the list and waits for given texts, and follow turns
 * the next started intent into a built activity. Each test then works the screens and asserts on
 * the order object in the stub server's state: shipping, face-to-face hand-over, a price change
 * and the buyer's review.
 */
package com.talvolor.usedbooks.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.mine.EvaluateActivity;
import com.talvolor.usedbooks.activity.mine.ExpressCompanysActivity;
import com.talvolor.usedbooks.activity.mine.LogisticsInformationActivity;
import com.talvolor.usedbooks.activity.mine.ToSellBooksActivity;
import com.talvolor.usedbooks.fragment.ToSellBooksFragment;
import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Seed;

import static com.talvolor.usedbooks.orders.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sold orders: ship by courier, hand over face to face, change the price, see the review. */
@RunWith(RobolectricTestRunner.class)
public class ToSellTest {
    /**
     * Made on the first sold call of a test; JUnit builds a new instance per test, so each test
     * has its own pair.
     */
    private Seed.Member seller;
    private Seed.Member buyer;

    /** An order of the signed-in seller's book: 1 unpaid, 2 paid, 5 received and reviewed. */
    private Seed.SaleOrder sold(int status) throws Exception {
        StubBackend.start();
        if (seller == null) {
            buyer = Shop.member("买家");
            seller = Shop.signedIn("卖家");
        }
        Seed.SaleOrder o = Shop.order(buyer, Shop.book(seller, "卖出的书", 25));
        // Statuses 3 and 4 give the same paid order as 2, since only 2 and above and exactly 5 are
        // handled.
        if (status >= 2) {
            Shop.pay(buyer, o);
        }
        // These run in the order the order moves: shipped, received, then reviewed. The review
        // gives delivery rate 3 and quality rate 4 for the first item, which seeTheBuyersReview
        // looks for.
        if (status == 5) {
            Shop.ship(seller, o, "SF9");
            Shop.post("SaleOrder/Received", buyer, "SaleOrderId", o.saleOrderId);
            Shop.post("SaleOrder/Review", buyer, "SaleOrderId", o.saleOrderId, "DeliverySpeedRate", 3,
                    "QualityRates", Arrays.asList(Shop.rate(o.items.get(0).orderItemId, 4)));
        }
        return o;
    }

    private static Activity listed(String... shown) throws Exception {
        Activity screen = AppDriver.launch(ToSellBooksActivity.class);
        // Waits until every given text is on screen, as the list arrives from the server
        // asynchronously.
        StubBackend.idleUntil(() -> AppDriver.texts(screen).containsAll(Arrays.asList(shown)));
        return screen;
    }

    private static Activity follow(Activity from, Class<? extends Activity> expected) throws Exception {
        StubBackend.idleUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the recorded intent passes its extras on to the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void shipWithACourierAndNumber() throws Exception {
        Seed.SaleOrder o = sold(2);
        Activity list = listed("待发货1", "立即发货");
        Shop.click(list, "立即发货");
        Activity ship = follow(list, LogisticsInformationActivity.class);

        // With no courier chosen, pressing ship only toasts.
        ship.findViewById(R.id.shipments_btn).performClick();
        Shop.idle();
        assertTrue(ShadowToast.showedToast("请选择快递公司！"));
        ship.findViewById(R.id.shipments_ll_company).performClick();
        // The courier list is started for a result. It is built from that intent, a row is
        // clicked, and its result code and intent are handed back to the ship screen by hand.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(ship).getNextStartedActivityForResult();
        Activity couriers = Robolectric.buildActivity(ExpressCompanysActivity.class, pick.intent).setup().get();
        StubBackend.idleUntil(() -> AppDriver.texts(couriers).contains("中通快递"));
        Shop.clickRow(couriers, "中通快递");
        Shadows.shadowOf(ship).receiveResult(pick.intent, Shadows.shadowOf(couriers).getResultCode(),
                Shadows.shadowOf(couriers).getResultIntent());
        assertEquals("中通快递", text(ship, R.id.shipments_tv_company));

        ship.findViewById(R.id.shipments_btn).performClick();
        Shop.idle();
        assertTrue(ShadowToast.showedToast("请填写物流单号！"));
        // A missing tracking number also only toasts, and the order stays paid.
        assertEquals(2, o.status);
        ship.<EditText>findViewById(R.id.shipments_et_trackingId).setText("ZT2017");
        ship.findViewById(R.id.shipments_sdv_image).performClick();
        ShadowActivity.IntentForResult photo = Shadows.shadowOf(ship).getNextStartedActivityForResult();
        // The receipt photo is picked through request 233; a 40 by 30 PNG written to the cache dir
        // comes back as the one path in SELECTED_PHOTOS.
        assertEquals(233, photo.requestCode);
        java.io.File receipt = new java.io.File(ship.getCacheDir(), "receipt.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(receipt)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(ship).receiveResult(photo.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(Arrays.asList(receipt.getPath()))));
        ship.findViewById(R.id.shipments_btn).performClick();
        // The screen finishes once the server has taken the shipment. The courier picked above is
        // stored as id 7002, and the photo as a .png URL.
        StubBackend.idleUntil(ship::isFinishing);
        assertEquals(3, o.status);
        assertEquals("7002", o.logisticsCompanyId);
        assertEquals("ZT2017", o.expressNo);
        assertTrue(o.expressPhotoUrl.endsWith(".png"));
    }

    @Test
    public void faceToFaceNeedsTheCodeAndALocationFix() throws Exception {
        Seed.SaleOrder o = sold(2);
        Activity screen = listed("待发货1", "面交确认");
        Shop.click(screen, "面交确认");
        Shop.clickInDialog(R.id.dlg_sure);
        Shop.idle();
        assertTrue(ShadowToast.showedToast("请填写取货码！"));

        // The hand-over waits for the device's fix, which AMap's client hands to the screen; the
        // server checks the buyer's code.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // Choosing 1111 only when the real code is 0000 makes sure the first try is wrong.
        String wrong = o.code.equals("0000") ? "1111" : "0000";
        for (String code : new String[] {wrong, o.code}) {
            int[] boxes = {R.id.dlg_code_one, R.id.dlg_code_two, R.id.dlg_code_three, R.id.dlg_code_four};
            // One digit goes into each box, so the code is taken to have four characters.
            for (int i = 0; i < 4; i++) {
                ShadowDialog.getLatestDialog().<EditText>findViewById(boxes[i]).setText(code.substring(i, i + 1));
            }
            Shop.clickInDialog(R.id.dlg_sure);
            // Only the visible tab's fragment is given the fix, which the hand-over waits for
            // after the dialog's confirm.
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof ToSellBooksFragment && f.getUserVisibleHint()) {
                    ((ToSellBooksFragment) f).onLocationChanged(fix);
                }
            }
            String toast = code.equals(wrong) ? "取货码不正确" : "当面交易成功！";
            // The wrong code ends in the error toast and the right one in the success toast.
            StubBackend.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the right code the order is at status 4 and keeps the fix's longitude.
        assertEquals(4, o.status);
        assertEquals(120.15, o.longitude, 0.001);
    }

    @Test
    public void changeThePriceOfAnUnpaidOrder() throws Exception {
        Seed.SaleOrder o = sold(1);
        Activity screen = listed("待付款", "设置店铺折扣");
        Shop.click(screen, "设置店铺折扣");
        EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_update_price);
        assertEquals("原订单应付金额为25.0",
                ShadowDialog.getLatestDialog().<android.widget.TextView>findViewById(R.id.dlg_hint).getText().toString());
        // A price with three decimals is refused on the device, and the order keeps 25.
        price.setText("12.345");
        Shop.clickInDialog(R.id.dlg_update_sure);
        Shop.idle();
        assertTrue(ShadowToast.showedToast("价格输入有误！"));
        assertEquals(25, o.payAmount, 0.001);

        price.setText("19.9");
        Shop.clickInDialog(R.id.dlg_update_sure);
        StubBackend.idleUntil(() -> ShadowToast.showedToast("修改订单价格成功!"));
        assertEquals(19.9, o.payAmount, 0.001);
        // PayInfo asked as the buyer returns 19.9 too, so the new price is what the buyer will
        // pay.
        assertEquals(19.9, Shop.post("SaleOrder/PayInfo", buyer, "SaleOrderId", Arrays.asList(o.saleOrderId))
                .get("Amount").getAsDouble(), 0.001);
    }

    @Test
    public void seeTheBuyersReview() throws Exception {
        sold(5);
        Activity list = listed("已评价", "看评价");
        Shop.click(list, "看评价");
        Activity review = follow(list, EvaluateActivity.class);
        // Waits for the one review row. The release button stays hidden, and the labels for
        // delivery rate 3 and quality rate 4 from sold are shown.
        StubBackend.idleUntil(() -> review.<RecyclerView>findViewById(R.id.evaluate_rv).getChildCount() == 1);
        assertFalse(review.findViewById(R.id.evaluate_tv_release).isShown());
        assertTrue(AppDriver.texts(review).containsAll(Arrays.asList(
                com.talvolor.usedbooks.util.CommonUtils.getRatingLabel(3),
                com.talvolor.usedbooks.util.CommonUtils.getRatingLabel(4))));
    }
}
