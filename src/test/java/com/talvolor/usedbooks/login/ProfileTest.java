/*
 * Drives the profile-completion screen through Robolectric against the stub backend started before
 * each test, then checks the member record the stub server keeps under the signed-in token. The
 * first test walks the avatar path across the screens the profile starts for a result: the photo
 * picker, which is built for real, and the crop, which the test answers itself. Each answer goes
 * back through Screens, and the test then fills the other fields and submits. The second test
 * submits again and again to see the order of the checks, and shows that skipping stores nothing.
 * galleryWithOnePhoto gives the picker a gallery holding exactly one picture.
 */
package com.talvolor.usedbooks.login;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.login.PerfectInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import stubserver.Seed;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Complete the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Assigned in setUp before each test; both tests read member records from it by the token
     * their sign-in returned.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @Test
    public void aNewMemberPicksAnAvatarAndFillsInTheProfile() throws Exception {
        // The final assertions read the record stored under this token, so the submit has to go
        // out as this member.
        String token = StubBackend.signIn("13912340005");
        PerfectInformationActivity profile = AppDriver.launch(PerfectInformationActivity.class);

        // avatar: the sheet, the photo picker over the device's gallery, then the device's crop
        profile.findViewById(R.id.perfect_iv_avatar).performClick();
        // The avatar sheet is a dialog; its pick button starts the photo picker for a result, not
        // the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.pick).performClick();
        // The fake gallery has to be in place before the picker is built a few lines down, or its
        // query finds nothing to list.
        File photo = galleryWithOnePhoto();
        // Peeks rather than takes, so the picker request stays queued for Screens.returnResult,
        // which consumes it below.
        Intent pick = Shadows.shadowOf(profile).peekNextStartedActivityForResult().intent;
        assertEquals(PhotoPicker.REQUEST_CODE, Shadows.shadowOf(profile).peekNextStartedActivityForResult().requestCode);
        // Built from the very intent the profile started, so the picker runs with whatever extras
        // the profile put in its request.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        GridView grid = (GridView) AppDriver.find(picker.getWindow().getDecorView(), GridView.class::isInstance);
        // Position 0 is the only item, the one row the fake media provider returns.
        grid.performItemClick(null, 0, 0);
        // The done button's label carries the selection count, here one picked of one.
        AppDriver.tap(picker, "完成(1/1)");
        // Consumes the queued picker request and delivers the picker's result code and intent to
        // the profile, which responds by starting the crop.
        Screens.returnResult(profile, picker);
        Intent crop = Shadows.shadowOf(profile).peekNextStartedActivityForResult().intent;
        // The crop must be asked to work on the gallery file itself, so its data Uri is exactly
        // that file's Uri.
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The profile names the crop's output file in EXTRA_OUTPUT; the test plays the crop app by
        // putting the photo there.
        File avatar = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Files.copy does not create missing folders and, without a replace option, fails if the
        // target already exists, so the parent is created first.
        avatar.getParentFile().mkdirs();
        Files.copy(photo.toPath(), avatar.toPath());
        // An OK answer with no data: the profile has to find the cropped picture in the file it
        // named, not in the result intent.
        Screens.answer(profile, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.perfect_tv_avatar).getVisibility());

        ((EditText) profile.findViewById(R.id.perfect_et_name)).setText("书虫小王");
        profile.findViewById(R.id.perfect_rb_man).performClick();
        // city: the city screen, its hot cities
        profile.findViewById(R.id.perfect_location).performClick();
        // The city screen is later answered through Screens.returnResult, which reads the
        // profile's next start-for-result, so that start must still be queued.
        Activity city = AppDriver.follow(profile);
        final RecyclerView cities = city.findViewById(R.id.city_rv_complete);
        // The hot cities arrive from the stub backend; tapping before the list has any items would
        // find no city to tap.
        StubBackend.idleUntil(() -> cities.getAdapter().getItemCount() > 0);
        AppDriver.tap(city, "杭州");
        Screens.returnResult(profile, city);
        assertTrue(AppDriver.texts(profile).contains("杭州"));
        ((EditText) profile.findViewById(R.id.perfect_et_inviteCode)).setText("LX5001");

        // Submit goes to the server; the success toast and the screen finishing only follow its
        // answer, hence the wait.
        profile.findViewById(R.id.perfect_btn).performClick();
        StubBackend.idleUntil(() -> "完善信息成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile.isFinishing());
        Seed.Member m = server.state().member(token);
        assertEquals("书虫小王", m.name);
        assertEquals("男", m.gender);
        assertEquals("杭州", m.city);
        // The stored avatar path ends with the crop file's name, which ties the upload to the file
        // the test wrote for the crop.
        assertTrue(m.avator.endsWith(avatar.getName()));
        // The invite code entered was a two-letter prefix plus 5001, and the server keeps only the
        // digits, 5001, as invitedBy.
        assertEquals("5001", m.invitedBy);
    }

    @Test
    public void theProfileChecksAvatarThenNicknameThenCityAndASkipSavesNothing() throws Exception {
        String token = StubBackend.signIn("13912340006");
        PerfectInformationActivity profile = AppDriver.launch(PerfectInformationActivity.class);
        View submit = profile.findViewById(R.id.perfect_btn);

        // With nothing filled in, the first check to fail is the avatar.
        submit.performClick();
        StubBackend.idleUntil(() -> "请选择头像！".equals(ShadowToast.getTextOfLatestToast()));
        // an avatar comes back from the crop
        profile.findViewById(R.id.perfect_iv_avatar).performClick();
        // The camera option leads to two starts for a result, capture then crop; the two OK
        // answers that follow carry no data and write no file, yet the next refusal is about the
        // nickname, not the avatar.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Screens.answer(profile, Activity.RESULT_OK, null);
        Screens.answer(profile, Activity.RESULT_OK, null);
        submit.performClick();
        StubBackend.idleUntil(() -> "请填写昵称！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) profile.findViewById(R.id.perfect_et_name)).setText("书虫小李");
        // With avatar and nickname given, the city is checked next; none of these refusals closes
        // the screen.
        submit.performClick();
        StubBackend.idleUntil(() -> "请选择城市！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());

        // Skip closes the screen without sending the nickname typed earlier, so the stored name
        // stays empty.
        AppDriver.tap(profile, "跳过");
        assertTrue(profile.isFinishing());
        assertEquals("", server.state().member(token).name);
    }

    /** One picture in the device's gallery (MediaStore), the picker's source. */
    private static File galleryWithOnePhoto() throws Exception {
        // The file lives in the app's cache dir; the test only needs its path and copies it,
        // nothing decodes it.
        final File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The picker's gallery query needs the media-images read permission in the test
        // application.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Registered under the media authority, so MediaStore queries from the picker land in this
        // provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // Ignores the uri, selection and order: every query gets one row holding the path and
            // the MIME type, so the asked projection must have exactly two columns in that order,
            // or MatrixCursor.addRow throws.
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(projection);
                c.addRow(new Object[]{photo.getPath(), "image/png"});
                return c;
            }
            // Only query matters to the picker; the other operations answer with null or zero.
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        return photo;
    }
}
