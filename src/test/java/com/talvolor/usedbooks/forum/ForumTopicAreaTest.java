/*
 * Opens forum 8001 signed in and checks both tabs, then starts a topic with photos and sees it
 * listed. The adapters of the two tab fragments are read directly: the all tab must hold every
 * seeded thread, and each featured item must be marked good. Three device photos are picked and
 * one is deleted in preview, so two reach the server. After a pause and resume, the all tab shows
 * the new topic first.
 */
package com.talvolor.usedbooks.forum;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.forum.ForumTopicAreaActivity;
import com.talvolor.usedbooks.activity.forum.ForumTopicSponsorActivity;
import com.talvolor.usedbooks.adapter.ForumThreadAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Seed;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A forum (as its book's forum page opens it), its two tabs, and starting a topic with photos. */
@RunWith(RobolectricTestRunner.class)
public class ForumTopicAreaTest {

    @Test
    public void showsTheForumAndItsTabsAndStartsATopicWithPhotos() throws Exception {
        StubServer server = StubBackend.start();
        String token = StubBackend.signIn("13900090001");
        // Three photos on the device for the picker to offer.
        DevicePhotos.put(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumTopicAreaActivity.class);
        intent.putExtra("forumId", "8001");
        // The controller is kept to pause and resume the screen later.
        ActivityController<ForumTopicAreaActivity> controller = Robolectric.buildActivity(ForumTopicAreaActivity.class, intent).setup();
        ForumTopicAreaActivity area = controller.get();
        // Fragment index 0 is the all tab and index 1 the featured tab.
        List<Fragment> tabs = area.getSupportFragmentManager().getFragments();
        ForumThreadAdapter all = threads(tabs.get(0));
        ForumThreadAdapter featured = threads(tabs.get(1));
        // Both tabs load on their own, so the test waits for both.
        StubBackend.idleUntil(() -> all.getItemCount() > 0 && featured.getItemCount() > 0);
        List<String> texts = AppDriver.texts(area);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("追风筝的人读书会", "No.1", "讨论区", "精华区")));
        assertEquals(ForumServer.forum(server, "8001").threads.size(), all.getItemCount());
        for (int i = 0; i < featured.getItemCount(); i++) {
            assertTrue(featured.getItem(i).isIsGood());
        }

        area.findViewById(R.id.area_btn).performClick();
        ForumTopicSponsorActivity sponsor = (ForumTopicSponsorActivity) AppDriver.follow(area);
        ((EditText) sponsor.findViewById(R.id.sponsor_et_subject)).setText("想找一本英文原版");
        ((EditText) sponsor.findViewById(R.id.sponsor_et_content)).setText("有人愿意出The Kite Runner吗？");
        RecyclerView photos = sponsor.findViewById(R.id.sponsor_rv);
        // The first cell of the photo grid opens the picker, where three photos are chosen.
        DevicePhotos.row(photos, 0).performClick();
        DevicePhotos.pick(sponsor, 3);
        // Tapping the first cell again opens a preview, where one photo is deleted.
        DevicePhotos.row(photos, 0).performClick();
        DevicePhotos.deleteInPreview(sponsor);
        // 3 picked − 1 deleted = 2 photos, and the grid count of 3 means one more cell besides the
        // photos.
        StubBackend.idleUntil(() -> photos.getAdapter().getItemCount() == 3);
        sponsor.findViewById(R.id.sponsor_btn).performClick();
        StubBackend.idleUntil(sponsor::isFinishing);
        assertEquals("话题发布成功！", ShadowToast.getTextOfLatestToast());

        // The server adds the new thread at the end of the forum's list.
        Seed.ForumThread made = ForumServer.forum(server, "8001").threads.get(ForumServer.forum(server, "8001").threads.size() - 1);
        assertEquals("想找一本英文原版", made.subject);
        assertEquals(server.state().member(token).memberId, made.memberId);
        assertEquals("有人愿意出The Kite Runner吗？", made.posts.get(0).content);
        assertEquals(2, made.posts.get(0).photos.size());

        // Pause and resume make the all tab reload. The new topic then shows first there, even
        // though the server stored it last.
        controller.pause().resume();
        StubBackend.idleUntil(() -> "想找一本英文原版".equals(all.getItem(0).getSubject()));
        assertTrue(AppDriver.texts(area).contains("想找一本英文原版"));
    }

    private static ForumThreadAdapter threads(Fragment tab) {
        // The tab's view must already exist; the list's adapter is cast to read items directly.
        return (ForumThreadAdapter) ((RecyclerView) tab.getView().findViewById(R.id.area_rv)).getAdapter();
    }
}
