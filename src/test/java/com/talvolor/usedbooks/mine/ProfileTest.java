/*
 * Tests the profile screen and its per-field edit screens. openProfile builds MyProfileActivity
 * from an info bean filled from the server's member record. Each edit screen is followed, used,
 * waited on until it finishes, and its result fed back with returnResult. The city, camera and
 * crop requests are answered directly with receiveResult. handBackPicture and writePicture play
 * the camera or crop app by writing a JPEG where EXTRA_OUTPUT points, and pickDate sets a date
 * dialog by walking its views.
 */
package com.talvolor.usedbooks.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.mine.MyProfileActivity;
import com.talvolor.usedbooks.entity.OwnerIndexEntity;
import com.talvolor.usedbooks.forum.DevicePhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Seed;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile and its edits. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** MyProfileActivity as SellerPageActivity's edit icon opens it, with Owner/Index's MemberInfos[0]. */
    static Activity openProfile(StubServer server, Seed.Member m) {
        // The bean copies the server record field by field, so the screen starts from the values
        // the final assertions compare against.
        OwnerIndexEntity.MemberInfosBean info = new OwnerIndexEntity.MemberInfosBean();
        info.setName(m.name);
        info.setGender(m.gender);
        info.setBirthday(m.birthday);
        info.setCity(m.city);
        // The stored avatar is a relative path (see the startsWith check below); the state's url
        // turns it into what the bean carries.
        info.setAvator(server.state().url(m.avator));
        // The bean travels as the memberInfo extra; putExtra only accepts it because it is
        // Parcelable or Serializable.
        return Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("memberInfo", info)).setup().get();
    }

    @Test
    public void editsEveryFieldAndTheServerKeepsThem() throws Exception {
        StubServer server = StubBackend.start();
        Seed.Member m = server.state().member(StubBackend.signIn("13970000011"));
        // Set directly on the server record, so both the screen and the final comparison start
        // from known values.
        m.name = "老周";
        m.gender = "男";
        m.birthday = "1980-01-01";
        m.city = "北京";
        Activity profile = openProfile(server, m);

        profile.findViewById(R.id.profile_ll_name).performClick();
        Activity name = AppDriver.follow(profile);
        ((EditText) name.findViewById(R.id.update_et_name)).setText("周先生");
        name.findViewById(R.id.update_tv_sure).performClick();
        // Each edit is returned before the next row is clicked, since returnResult waits for that
        // screen to finish after its sure button.
        returnResult(profile, name);

        profile.findViewById(R.id.profile_ll_gender).performClick();
        Activity gender = AppDriver.follow(profile);
        gender.findViewById(R.id.update_rb_woman).performClick();
        gender.findViewById(R.id.update_tv_sure).performClick();
        returnResult(profile, gender);

        profile.findViewById(R.id.profile_ll_birthday).performClick();
        Activity birthday = AppDriver.follow(profile);
        // Month 3 and day 5 are shown padded, so 1990, 3, 5 ends up as 1990-03-05 on the profile.
        pickDate(ShadowDialog.getLatestDialog(), 1990, 3, 5);
        birthday.findViewById(R.id.update_tv_sure).performClick();
        returnResult(profile, birthday);

        // The city picker (CitySelectionActivity) hands back the city chosen.
        profile.findViewById(R.id.profile_ll_city).performClick();
        // The city picker is never built; its request is answered with an OK result carrying
        // cityName, as that screen would.
        Intent cityRequest = Shadows.shadowOf(profile).getNextStartedActivity();
        Shadows.shadowOf(profile).receiveResult(cityRequest, Activity.RESULT_OK, new Intent().putExtra("cityName", "杭州"));
        // The city label only changes once the edit has been saved, hence the wait.
        StubBackend.idleUntil(() -> "杭州".equals(text(profile, R.id.profile_tv_city)));

        // A new avatar from the camera, then the crop step.
        profile.findViewById(R.id.profile_ll_avator).performClick();
        Activity avatar = AppDriver.follow(profile);
        avatar.findViewById(R.id.update_sdv_avator).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        // The camera is answered with a 600-pixel square; that OK makes the avatar screen start a
        // crop of its own, answered with a 180-pixel square.
        Intent camera = Shadows.shadowOf(avatar).getNextStartedActivity();
        handBackPicture(avatar, camera, 600);
        Intent crop = Shadows.shadowOf(avatar).getNextStartedActivity();
        // The crop is the system crop action, started by the avatar screen, not a screen of this
        // app.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        handBackPicture(avatar, crop, 180);
        avatar.findViewById(R.id.update_tv_sure).performClick();
        returnResult(profile, avatar);

        // The profile's texts in order: the title, then label and value pairs; the avatar row has
        // a label but no text value.
        assertEquals(Arrays.asList("个人资料", "头像", "昵称", "周先生", "性别", "女", "生日", "1990-03-05", "所在城市", "杭州"),
                AppDriver.texts(profile));
        // One concatenation checks all four saved fields on the server record at once.
        assertEquals("周先生女1990-03-05杭州", m.name + m.gender + m.birthday + m.city);
        // The uploaded avatar is stored under the member's id as a JPEG.
        assertTrue(m.avator, m.avator.startsWith("images/avatars/" + m.memberId) && m.avator.endsWith(".jpg"));
    }

    @Test
    public void aRefusedEditKeepsTheScreenAndAPickedPhotoGoesToTheCropStep() throws Exception {
        StubServer server = StubBackend.start();
        String token = StubBackend.signIn("13970000012");
        Seed.Member m = server.state().member(token);
        m.name = "老吴";
        Activity profile = openProfile(server, m);

        // Revoking after the screen is built means it is the edit request, not the load, that
        // meets the dead token.
        server.state().revokeToken(token);
        profile.findViewById(R.id.profile_ll_name).performClick();
        Activity name = AppDriver.follow(profile);
        ((EditText) name.findViewById(R.id.update_et_name)).setText("吴先生");
        name.findViewById(R.id.update_tv_sure).performClick();
        // The refusal comes back from the server; the name screen stays open and the record keeps
        // the old name.
        StubBackend.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());
        assertEquals("老吴", m.name);

        // The gallery of the device holds one picture; the picker stand-in lists it.
        String photo = DevicePhotos.put(1).get(0);
        // The path of the one photo put on the device is what the crop must receive, checked
        // below.
        profile.findViewById(R.id.profile_ll_avator).performClick();
        Activity avatar = AppDriver.follow(profile);
        avatar.findViewById(R.id.update_sdv_avator).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick).performClick();
        DevicePhotos.pick(avatar, 1);
        Intent crop = Shadows.shadowOf(avatar).getNextStartedActivity();
        // The picked file goes to the crop unchanged: the crop's data path is the photo's own
        // path.
        assertEquals(photo, crop.getData().getPath());
        // The crop is given up: nothing to confirm, nothing sent.
        Shadows.shadowOf(avatar).receiveResult(crop, Activity.RESULT_CANCELED, null);
        // GONE, not INVISIBLE, so the confirm button takes no room either.
        assertEquals(View.GONE, avatar.findViewById(R.id.update_tv_sure).getVisibility());
    }

    /** What the camera app (or the crop step) does: writes a picture where it was told, answers OK. */
    static void handBackPicture(Activity caller, Intent request, int size) throws Exception {
        // The picture is written before the OK is delivered, so it is already on disk when the
        // caller reacts to the result.
        writePicture((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT), size);
        Shadows.shadowOf(caller).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** Waits for the edit screen to finish, then hands its result back as Android does. */
    static void returnResult(Activity caller, final Activity screen) throws Exception {
        // The result code and intent are only settled once the screen has finished, so reading
        // them earlier could hand back nothing.
        StubBackend.idleUntil(screen::isFinishing);
        ShadowActivity s = Shadows.shadowOf(screen);
        // The callee's own intent stands for the request; receiveResult has to match it to one of
        // the caller's starts for a result.
        Shadows.shadowOf(caller).receiveResult(screen.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    static String text(Activity a, int id) {
        // Also used by WalletTest; the cast fails if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Turns the picker's wheels to the date and presses its confirm button. */
    static void pickDate(Dialog picker, int... ymd) {
        // The whole dialog tree is collected first, parents before children, so the wheels are met
        // in layout order.
        List<View> views = new ArrayList<>();
        all(picker.getWindow().getDecorView(), views);
        int i = 0;
        for (View v : views) {
            // Only visible wheels take a value, in tree order, so with year, month and day
            // showing, ymd[0..2] go to them in that order; a hidden wheel uses no value, and more
            // visible wheels than values throws ArrayIndexOutOfBoundsException.
            if (v instanceof NumberPicker && v.isShown()) {
                ((NumberPicker) v).setValue(ymd[i++]);
            }
        }
        // Runs after every wheel is set, and clicks each view whose text is the confirm label.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    /**
     * Pre-order recursion: a group is added before its children, and every descendant is added
     * once.
     */
    private static void all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void writePicture(Uri output, int size) throws Exception {
        // Only the Uri's path is used, so the output must be a file Uri.
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank square JPEG, size pixels a side, at quality 80: the 600 and 180 passed above
            // give pictures of those sides.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
