/*
 * Checks the rules around store photos against the stub server. One test puts a photo straight
 * into a store's server-side list, then signs in different members and opens it from the store
 * page to see whether the more-menu and its items appear. The other tries to add a photo first
 * while signed out and then with a token the server has revoked. It expects a login screen, then a
 * refusal that leaves the update screen open and the server's list empty.
 */
package com.talvolor.usedbooks.bookstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.bookstore.BookStoreDetailActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStorePhotoActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreUpdateActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Seed;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the photo wall rests on: who may remove a photo, sign-in for adding one, a refused upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookStorePhotoRulesTest {

    /** Opens the photo with this caption from the store's page. */
    private static BookStorePhotoActivity openPhoto(BookStoreDetailActivity page, String subject) throws Exception {
        // Idling binds the wall's rows first, because only bound children are searched; a photo
        // that was never laid out would read as absent.
        RecyclerView wall = (RecyclerView) page.findViewById(R.id.detail_rv);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < wall.getChildCount(); i++) {
            if (BookStoreDetailTest.withText(wall.getChildAt(i), subject) != null) {
                wall.getChildAt(i).performClick();
                // Returns on the first row whose views contain the caption, so when two photos
                // share a caption the earlier row is opened.
                return (BookStorePhotoActivity) AppDriver.follow(page);
            }
        }
        throw new AssertionError("no photo " + subject + " on the wall");
    }

    @Test
    public void onlyTheAuthorOrTheStoresAdminMayRemoveAPhoto() throws Exception {
        StubServer server = StubBackend.start();
        // The photo is placed straight into the server's state under memberId 5002, so neither
        // member signed in below added it through the app.
        Seed.StorePhoto photo = new Seed.StorePhoto();
        photo.bookStorePhotoId = "rules-photo-1";
        photo.memberId = "5002";
        photo.subject = "别人的照片";
        photo.iconUrl = "images/stores/photos/rules-photo-1.png";
        photo.width = 400;
        photo.height = 300;
        photo.checkinTime = "2017-06-01 10:00:00";
        // The state is shared across the JVM, so this photo stays on store 6001 until it is
        // deleted, as the admin step below does.
        server.state().bookStore("6001").photos.add(photo);

        // Another member: no menu.
        StubBackend.signIn("13911110002");
        // signIn replaces the token in memory and in the preferences, so a fresh store page is
        // opened after each sign-in and the photo screen reads the current member.
        BookStorePhotoActivity view = openPhoto(BookStoreDetailTest.open("6001"), "别人的照片");
        assertEquals(View.GONE, view.findViewById(R.id.photo_iv_more).getVisibility());

        // The store's admin may delete it, but not edit it.
        StubBackend.signIn("13800000004");
        view = openPhoto(BookStoreDetailTest.open("6001"), "别人的照片");
        assertEquals(View.VISIBLE, view.findViewById(R.id.photo_iv_more).getVisibility());
        view.findViewById(R.id.photo_iv_more).performClick();
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_edit).getVisibility());
        menu.findViewById(R.id.tv_delete).performClick();
        StubBackend.idleUntil(view::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.state().bookStore("6001").photos.contains(photo));
    }

    @Test
    public void addingAPhotoNeedsSignInAndARefusedUploadKeepsTheScreen() throws Exception {
        StubServer server = StubBackend.start();
        // With a null token the add button starts LoginActivity instead of the source dialog.
        UsedBooksApplication.user.setToken(null);
        BookStoreDetailActivity page = BookStoreDetailTest.open("6002");
        page.findViewById(R.id.detail_iv_update).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Signed in, but the session has ended on the server; the photo comes from the picker.
        server.state().revokeToken(StubBackend.signIn("13911110003"));
        page.findViewById(R.id.detail_iv_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick).performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(233, picker.requestCode);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker returns the chosen paths as a string list under SELECTED_PHOTOS; here that
        // list holds one PNG written to the cache directory.
        Shadows.shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(picked.getAbsolutePath()))));

        BookStoreUpdateActivity update = (BookStoreUpdateActivity) AppDriver.follow(page);
        ((EditText) update.findViewById(R.id.update_et_content)).setText("传不上去");
        update.findViewById(R.id.update_tv).performClick();
        // The refusal shows only as a toast, so the wait ends on that text.
        StubBackend.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the update screen stays open, and nothing reaches store 6002's list on
        // the server.
        assertFalse(update.isFinishing());
        assertTrue(server.state().bookStore("6002").photos.isEmpty());
    }
}
