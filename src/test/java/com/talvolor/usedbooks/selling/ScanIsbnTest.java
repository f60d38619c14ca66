/*
 * Runs the sell-by-scan flow under Robolectric against the stub backend. The first test signs in
 * and caches a Member/Index with no books on sale. It then feeds camera frames straight into the
 * scan fragment and follows the capture screen to the release form. There it checks the looked-up
 * book details and that the shipping-fee screen opens next. The second test opens the release form
 * directly with two codes the lookup rejects, and checks the toast for each and that the form
 * stays open and empty.
 */
package com.talvolor.usedbooks.selling;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.scan.CaptureActivity;
import com.talvolor.usedbooks.activity.scan.ReleaseBookActivity;
import com.talvolor.usedbooks.activity.scan.SetExpressPriceActivity;
import com.talvolor.usedbooks.fragment.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Scan a book's ISBN with the camera and go on to list it. */
@RunWith(RobolectricTestRunner.class)
public class ScanIsbnTest {

    @Test
    public void aScannedIsbnOpensTheBookToListAndAsksForShippingFeesFirst() throws Exception {
        StubServer server = StubBackend.start();
        String token = StubBackend.signIn("13927000001");
        // Both counts are 0 and the shipping fees are copied from the seeded member, so the app
        // reads a seller with nothing on sale from config/info.
        Selling.cacheMemberIndex(server, token, 0, 0);   // a new seller: no shipping fee set yet

        CaptureActivity capture = AppDriver.launch(CaptureActivity.class);
        // The scan fragment is reached by its tag so frames can be handed to it directly, with no
        // camera.
        ScanFragment scan = (ScanFragment) capture.getSupportFragmentManager().findFragmentByTag(ScanFragment.TAG);
        // A blank 640x480 NV21 buffer holds no barcode, so handleFrame reports false and the
        // capture screen keeps running. The buffer is 460800 bytes: a 307200-byte Y plane plus
        // half that again for chroma.
        assertFalse(scan.handleFrame(new byte[640 * 480 * 3 / 2], 640, 480));   // nothing in view yet
        // Selling.frame draws the ISBN's EAN-13 bars into a frame of the same size; decoding it
        // returns true and closes the capture screen.
        assertTrue(scan.handleFrame(Selling.frame("9787506365437"), 640, 480));
        assertTrue(capture.isFinishing());

        Activity release = AppDriver.follow(capture);
        assertEquals(ReleaseBookActivity.class, release.getClass());
        // The scanned code reaches the form as the isbn extra.
        assertEquals("9787506365437", release.getIntent().getStringExtra("isbn"));
        TextView title = release.findViewById(R.id.release_tv_title);
        // The title is filled only after the book lookup answers, so the test idles until it is
        // non-empty before reading the screen's texts.
        StubBackend.idleUntil(() -> title.getText().length() > 0);
        assertTrue(AppDriver.texts(release).containsAll(Arrays.asList("活着", "余华", "作家出版社")));
        EditText price = release.findViewById(R.id.release_et_price);
        assertEquals("20.0", price.getText().toString());
        // The price is shown but locked, and for this seller the form opens the shipping-fee
        // screen at once, before anything is listed.
        assertFalse(price.isEnabled());
        assertEquals(SetExpressPriceActivity.class.getName(),
                Shadows.shadowOf(release).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBarcodeTheCatalogueLacksIsAnsweredWithAMessageAndTheFormStaysEmpty() throws Exception {
        StubBackend.start();
        StubBackend.signIn("13927000002");
        // Each pair holds a scanned code and the toast expected for it: an ISBN the catalogue
        // lacks, and an EAN-13 that starts with neither 978 nor 979, so it is not a book's ISBN.
        for (String[] scanned : new String[][]{{"9787111000013", "暂未收录该图书"}, {"6901234567892", "这不是图书的ISBN条码"}}) {
            // Cleared each round; otherwise the second round would find the first round's toast
            // and stop waiting at once.
            ShadowToast.reset();
            // Opens the form as a scan would, with the code in the isbn extra, bypassing the
            // camera.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseBookActivity.class)
                    .putExtra("type", 0).putExtra("isbn", scanned[0]);
            Activity release = Robolectric.buildActivity(ReleaseBookActivity.class, intent).setup().get();
            StubBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(scanned[1], ShadowToast.getTextOfLatestToast());
            // A rejected lookup leaves the title empty and does not close the form.
            assertEquals("", ((TextView) release.findViewById(R.id.release_tv_title)).getText().toString());
            assertFalse(release.isFinishing());
        }
    }
}
