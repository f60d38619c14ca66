/*
 * Exercises publishing a book request. The tests fill the publish screen and feed it photos by
 * answering the picker activity's result with PNG files written to app storage. They then check
 * the request stored in the server state and the screens that follow. With keywords that match
 * catalogue books, publishing finishes with RESULT_OK and opens the recommendation screen; without
 * matches it only finishes. NATIVE graphics let the real bitmap code encode and scale the photos.
 */
package com.talvolor.usedbooks.requestbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.home.RequestBookActivity;
import com.talvolor.usedbooks.activity.requestbook.RequestBookPublishActivity;
import com.talvolor.usedbooks.activity.requestbook.RequestBookSystemRecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;
import stubserver.RequestApi;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Publishing a request with photos and keywords, then the system's recommendations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestBookPublishTest {

    @Test
    public void aRequestWithPhotosAndKeywordsIsPublishedAndTheMatchingBooksAreShown() throws Exception {
        State state = StubBackend.start().state();
        String me = state.member(StubBackend.signIn("13910100011")).memberId;
        Activity requests = AppDriver.launch(RequestBookActivity.class);
        // The issue button starts the publish screen; follow builds it from the started intent.
        requests.findViewById(R.id.request_tv_issue).performClick();
        Activity publish = AppDriver.follow(requests);
        assertEquals(RequestBookPublishActivity.class, publish.getClass());

        ((EditText) publish.findViewById(R.id.publish_et_content)).setText("想要余华的书，平装就行");
        ((EditText) publish.findViewById(R.id.publish_et_keyword)).setText("活着 余华");
        // A photo large enough to be scaled down before upload, unlike the 60x80 one.
        String big = photo("b.png", 600, 800);
        pickPhotos(publish, photo("a.png", 60, 80), big);
        publish.findViewById(R.id.publish_tv).performClick();

        // The publish screen starts the recommendation screen once the request is stored, so by
        // the time follow returns the toast and result code are set.
        Activity recommended = AppDriver.follow(publish);
        assertEquals("发布心愿书单成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(publish).getResultCode());
        // The test reads the newest entry at index 0 of the state's request list.
        RequestApi.BookRequest r = state.bookRequests.get(0);
        assertEquals(me, r.memberId);
        assertEquals("想要余华的书，平装就行", r.content);
        // The keyword field is split on the space into two separate keywords.
        assertEquals(Arrays.asList("活着", "余华"), r.keywords);
        assertEquals(2, r.photos.size());
        // The small photo goes out at its own width of 60.
        assertEquals(60, r.photos.get(0).width);
        assertEquals(600, ImageIO.read(new File(big)).getWidth());   // a smaller copy was sent, the original is kept

        assertEquals(RequestBookSystemRecommendActivity.class, recommended.getClass());
        RecyclerView books = (RecyclerView) recommended.findViewById(R.id.system_rv);
        // The recommendation list fills after its own server call; a keyword of the request
        // appears among the books shown.
        StubBackend.idleUntil(() -> books.getAdapter().getItemCount() > 0);
        assertTrue(AppDriver.texts(recommended).contains("活着"));

        // Hands the publish result back to the request list as the framework would, and the list
        // then reloads and shows the new request.
        Shadows.shadowOf(requests).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        StubBackend.idleUntil(() -> AppDriver.texts(requests).contains("想要余华的书，平装就行"));
    }

    @Test
    public void aRequestNeedsContentTakesAtMostThreePhotosAndWithoutMatchesOpensNoRecommendations() throws Exception {
        State state = StubBackend.start().state();
        StubBackend.signIn("13910100012");
        // Counting first lets the test show that an empty publish adds nothing to the state.
        int before = state.bookRequests.size();
        Activity publish = AppDriver.launch(RequestBookPublishActivity.class);
        // With no content, publishing is refused with a toast, and the state keeps its size.
        publish.findViewById(R.id.publish_tv).performClick();
        RequestBooks.settle();
        assertEquals("请添加心愿书单内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, state.bookRequests.size());

        RecyclerView tiles = (RecyclerView) publish.findViewById(R.id.publish_rv_photo);
        // With no photos the picker opens with MAX_COUNT 3; with one photo held the next opening
        // allows 2, which is 3 minus the photos already picked.
        assertEquals(3, pickPhotos(publish, photo("d.png", 10, 10)).getIntExtra("MAX_COUNT", 0));
        assertEquals(2, pickPhotos(publish, photo("e.png", 10, 10), photo("f.png", 10, 10)).getIntExtra("MAX_COUNT", 0));
        // Three photos fill the grid and no add tile remains, so all 3 cells are photos.
        assertEquals(3, tiles.getAdapter().getItemCount());
        // Tapping a photo cell opens the photo pager to view it instead of the picker.
        RequestBooks.row(tiles, 2).performClick();
        assertEquals(PhotoPagerActivity.class.getName(),
                Shadows.shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // Removing one photo brings back the add tile as the last cell, which has no delete
        // button, so the count stays at three.
        RequestBooks.row(tiles, 0).findViewById(R.id.delete).performClick();
        assertEquals(3, tiles.getAdapter().getItemCount());
        assertFalse(RequestBooks.row(tiles, 2).findViewById(R.id.delete).isShown());

        ((EditText) publish.findViewById(R.id.publish_et_content)).setText("随便看看有什么好书");
        ((EditText) publish.findViewById(R.id.publish_et_keyword)).setText("没有这本书");
        publish.findViewById(R.id.publish_tv).performClick();
        // No book matches, so the screen just finishes; waiting for isFinishing covers the
        // asynchronous publish.
        StubBackend.idleUntil(publish::isFinishing);
        assertEquals("发布心愿书单成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(publish).getResultCode());
        // No recommendation screen was started because nothing matched.
        assertNull(Shadows.shadowOf(publish).getNextStartedActivity());
        // The two photos left after the removal were sent with the request.
        assertEquals(2, state.bookRequests.get(0).photos.size());
    }

    /** Taps the "add" tile and answers as the photo picker does, with these files; returns the picker's intent. */
    static Intent pickPhotos(Activity screen, String... paths) throws Exception {
        // The same helper serves the answer screen, whose photo grid has a different id.
        RecyclerView tiles = (RecyclerView) screen.findViewById(
                screen instanceof RequestBookPublishActivity ? R.id.publish_rv_photo : R.id.answer_rv_photo);
        // The add tile is the last cell of the grid, and tapping it starts the picker.
        RequestBooks.row(tiles, tiles.getAdapter().getItemCount() - 1).performClick();
        Intent picker = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the paths as the picker's result, so the screen adds them to its grid.
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths))));
        // Returning the picker intent lets callers read the MAX_COUNT extra the screen sent.
        return picker;
    }

    /** A PNG of this size in the app's files, as a picked gallery image. */
    static String photo(String name, int width, int height) throws Exception {
        // A solid colour is enough, because the asserts only look at the size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        // The nanoTime prefix keeps the files apart when a test makes several photos.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), System.nanoTime() + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
