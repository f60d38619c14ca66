/*
 * Exercises the bookstore detail screen against the stub server. The page is built with a
 * bookStoreId extra, and the test waits until the store's data fills the title before it drives
 * the map, phone, photo-upload and photo-delete flows. Screens the page starts for a result are
 * followed with AppDriver, and their results go back to the page through answer. The wall is then
 * polled until the server's change shows. A second test checks how the page handles an id the
 * server does not know.
 */
package com.talvolor.usedbooks.bookstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.bookstore.BookStoreDetailActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStorePhotoActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import stubserver.Seed;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A bookstore's page, its photo wall, navigating, calling, adding and deleting a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookStoreDetailTest {

    /** The page as the list opens it; returns once the store's info has arrived. */
    static BookStoreDetailActivity open(String bookStoreId) throws Exception {
        BookStoreDetailActivity page = Robolectric.buildActivity(BookStoreDetailActivity.class,
                new Intent().putExtra("bookStoreId", bookStoreId)).setup().get();
        TextView title = (TextView) page.findViewById(R.id.detail_tv_title);
        // Retrofit posts its callbacks to the main looper, so the title stays empty until
        // idleUntil has run them; returning earlier would hand back a page without its store data.
        StubBackend.idleUntil(() -> title.getText().length() > 0);
        return page;
    }

    /** Hands a started activity's result back to the screen that asked for it. */
    static void answer(Activity caller, Activity child) {
        // Only the next pending request is taken, so answer must be called once per child, in the
        // order the page started them; the caller gets back the child's result code and data.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        Shadows.shadowOf(caller).receiveResult(asked.intent, Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
    }

    /** The first view under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        return AppDriver.find(root, AppDriver.showing(text));
    }

    @Test
    public void aStorePageShowsItsWallNavigatesCallsAndTakesAPhotoThatCanBeDeleted() throws Exception {
        StubServer server = StubBackend.start();
        StubBackend.signIn("13911110001");
        BookStoreDetailActivity page = open("6003");
        List<String> texts = AppDriver.texts(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "梧桐二手书店", "09:30-20:30", "杭州市西湖区文三路90号", "0571-88000003")));
        RecyclerView wall = (RecyclerView) page.findViewById(R.id.detail_rv);
        // The later counts of 1 and 0 rest on this empty start for store 6003.
        assertEquals(0, wall.getAdapter().getItemCount());

        // Navigate: the host's map app gets the store's position.
        page.findViewById(R.id.detail_ll_address).performClick();
        Intent navigate = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // Only the prefix is checked: the geo URI repeats the position, and whatever follows the
        // opening parenthesis is left open.
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("geo:30.279,120.142?q=30.279,120.142("));

        // Call: the dialog shows the number; 呼叫 (the right button) places the call, through the
        // dialer while the app has no CALL_PHONE permission.
        page.findViewById(R.id.detail_ll_phone).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "0571-88000003") != null);
        withText(dialog, "呼叫").performClick();
        Intent call = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0571-88000003", call.getDataString());

        // Add a photo taken with the camera: the camera app writes the picture where it was asked to.
        page.findViewById(R.id.detail_iv_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The EXTRA_OUTPUT Uri names the file the page will read, so the test acts as the camera
        // by writing a JPEG there, creating the parent directory first.
        File picture = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 160));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data is what a camera that wrote to EXTRA_OUTPUT returns; the page
        // answers by starting the update screen with the file's path.
        Shadows.shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // peek, unlike get, leaves the request queued for the follow and answer calls below.
        Intent updateIntent = Shadows.shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(picture.getAbsolutePath(), updateIntent.getStringExtra("image"));
        BookStoreUpdateActivity update = (BookStoreUpdateActivity) AppDriver.follow(page);
        ((EditText) update.findViewById(R.id.update_et_content)).setText("二楼靠窗的位置");
        update.findViewById(R.id.update_tv).performClick();
        // The update screen finishes only once the upload is acknowledged, so isFinishing marks
        // the server's answer.
        StubBackend.idleUntil(update::isFinishing);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        answer(page, update);
        // The wall changes only after the result reaches the page, and its count updates
        // asynchronously, hence the wait.
        StubBackend.idleUntil(() -> wall.getAdapter().getItemCount() == 1);

        Seed.StorePhoto saved = server.state().bookStore("6003").photos.get(0);
        assertEquals("二楼靠窗的位置", saved.subject);
        // The screen samples the picture down to under 1 MB of pixels before it sends it.
        assertEquals(320, saved.width);
        assertEquals(240, saved.height);
        // Idling lets the adapter bind the new row, so its caption and time text can be read.
        ShadowLooper.idleMainLooper();
        assertTrue(AppDriver.texts(page).containsAll(Arrays.asList("二楼靠窗的位置", "刚刚")));

        // View it and delete it (the author has the menu).
        wall.getChildAt(0).performClick();
        BookStorePhotoActivity photo = (BookStorePhotoActivity) AppDriver.follow(page);
        assertTrue(AppDriver.texts(photo).contains("二楼靠窗的位置"));
        photo.findViewById(R.id.photo_iv_more).performClick();
        // The delete item lives in a PopupWindow, not in the activity's views, so it is reached
        // through the application's latest popup.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_delete).performClick();
        StubBackend.idleUntil(photo::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        answer(page, photo);
        // The photo screen's result must go back through answer before the wall drops to zero, and
        // the server's photo list must be empty too.
        StubBackend.idleUntil(() -> wall.getAdapter().getItemCount() == 0);
        assertTrue(server.state().bookStore("6003").photos.isEmpty());
    }

    @Test
    public void aStoreTheServerNoLongerHasShowsWhyAndItsPhoneRowDoesNothing() throws Exception {
        StubBackend.start();
        BookStoreDetailActivity page = Robolectric.buildActivity(BookStoreDetailActivity.class,
                new Intent().putExtra("bookStoreId", "6999")).setup().get();
        // An unknown id yields the server's error toast instead of store data, so the wait is on
        // the toast rather than on the title.
        StubBackend.idleUntil(() -> "书店不存在".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.detail_ll_phone).performClick();
        // With no store loaded, the phone row must leave the latest dialog not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
