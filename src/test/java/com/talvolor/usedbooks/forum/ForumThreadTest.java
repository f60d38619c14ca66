/*
 * Exercises a thread screen end to end against the stub server. The first test signs in, puts one
 * photo on the device, opens thread 8101, and checks its header and reply count. It then likes a
 * post and takes the like back, opens poster cards, reports a post, and replies to a post with a
 * photo. The reply's result is fed back to the list, which must then show the new post. The second
 * test puts a 25-post thread into forum 8002 and checks paging by 20, loading the next page, and a
 * refresh that goes back to the first page.
 */
package com.talvolor.usedbooks.forum;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.forum.ForumAreaActivity;
import com.talvolor.usedbooks.activity.forum.ForumReportActivity;
import com.talvolor.usedbooks.activity.forum.ForumTopicReplyActivity;
import com.talvolor.usedbooks.ui.PostDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Seed;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A thread (as a forum's thread row opens it): its posts by page, upvoting, reporting a post, replying with photos. */
@RunWith(RobolectricTestRunner.class)
public class ForumThreadTest {

    @Test
    public void readsUpvotesReportsAndRepliesToAPostWithAPhoto() throws Exception {
        StubServer server = StubBackend.start();
        String token = StubBackend.signIn("13900090011");
        String me = server.state().member(token).memberId;
        // Only the first path is kept, to check the original file after the reply is sent.
        String photo = DevicePhotos.put(1).get(0);
        ForumAreaActivity area = open("8101");
        RecyclerView posts = area.findViewById(R.id.discuss_rv);
        StubBackend.idleUntil(() -> posts.getChildCount() > 0);
        List<String> texts = AppDriver.texts(area);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("追风筝的人读书会", "哈桑为什么从不怨恨阿米尔？", "林晓", "1楼")));
        // The first post is the thread's own opening post, so with 4 posts the header reads "回复
        // 3".
        assertTrue(AppDriver.texts(area).toString(), AppDriver.texts(area).contains("回复 " + (ForumServer.thread(server, "8101").posts.size() - 1)));

        // 2楼 is liked by one member; a like adds ours, a second tap takes it back
        Seed.ForumPost second = ForumServer.thread(server, "8101").posts.get(1);
        // The second row's like button. The wait below watches the server's list for our member
        // id, then checks that the shown count equals that list's size.
        DevicePhotos.row(posts, 1).findViewById(R.id.iv_isLike).performClick();
        StubBackend.idleUntil(() -> second.likes.contains(me));
        StubBackend.idleUntil(() -> ((TextView) DevicePhotos.row(posts, 1).findViewById(R.id.tv_likeNum)).getText().toString()
                .equals(String.valueOf(second.likes.size())));
        // A second tap on the same button removes our id again.
        DevicePhotos.row(posts, 1).findViewById(R.id.iv_isLike).performClick();
        StubBackend.idleUntil(() -> !second.likes.contains(me));

        DevicePhotos.row(posts, 0).findViewById(R.id.sdv_avatar).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PostDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("回复 "));   // 1楼 quotes nothing
        ShadowDialog.getLatestDialog().dismiss();
        // The third post quotes the second, so its card shows "回复 ", the quoted poster's name, "："
        // and the second post's content.
        DevicePhotos.row(posts, 2).findViewById(R.id.sdv_avatar).performClick();
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("回复 陈书远：" + ForumServer.thread(server, "8101").posts.get(1).content));
        ShadowDialog.getLatestDialog().dismiss();

        DevicePhotos.row(posts, 2).findViewById(R.id.tv_report).performClick();
        // follow() opens the screen that the report tap started.
        ForumReportActivity report = (ForumReportActivity) AppDriver.follow(area);
        // The second reason button; the stored complaint becomes "<reason label>:<text>", and this
        // option's label is "营销广告".
        report.findViewById(R.id.report_rb_two).performClick();
        ((EditText) report.findViewById(R.id.report_et_content)).setText("广告链接");
        report.findViewById(R.id.report_btn_submit).performClick();
        StubBackend.idleUntil(report::isFinishing);
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        // The last complaint is the newest one, made by this report.
        Seed.ForumComplaint complaint = server.state().forumComplaints.get(server.state().forumComplaints.size() - 1);
        assertEquals(ForumServer.thread(server, "8101").posts.get(2).postId, complaint.postId);
        assertEquals("营销广告:广告链接", complaint.content);

        // The post count before the reply is also the 0-based index the new post will take.
        int count = ForumServer.thread(server, "8101").posts.size();
        DevicePhotos.row(posts, 1).findViewById(R.id.tv_reply).performClick();
        // peek leaves the record in place, so follow() can still open the reply screen; its
        // request code is kept to send the result back to the list.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(area).peekNextStartedActivityForResult();
        ForumTopicReplyActivity reply = (ForumTopicReplyActivity) AppDriver.follow(area);
        ((EditText) reply.findViewById(R.id.reply_et_content)).setText("说得好");
        // The photo grid's first cell opens the picker, and one photo is chosen from it.
        DevicePhotos.row(reply.findViewById(R.id.reply_rv), 0).performClick();
        DevicePhotos.pick(reply, 1);
        reply.findViewById(R.id.reply_btn).performClick();
        StubBackend.idleUntil(reply::isFinishing);
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(600, ImageIO.read(new File(photo)).getWidth());   // a smaller copy was sent, the original is kept
        // The result is not delivered to the list by itself here. Passing the reply's result code
        // with the original request code makes the list reload.
        Shadows.shadowOf(area).callOnActivityResult(started.requestCode, Shadows.shadowOf(reply).getResultCode(), null);
        // The list grows by exactly one: with 5 posts it must reach 6.
        StubBackend.idleUntil(() -> posts.getAdapter().getItemCount() == count + 1);
        View mine = DevicePhotos.row(posts, count);
        assertEquals("说得好", ((TextView) mine.findViewById(R.id.tv_content)).getText().toString());
        // The quote line is built from the quoted post's author and its posting time.
        assertEquals("引用：原回帖由 @陈书远 于 2017-05-02 12:10:00 发表",
                ((TextView) mine.findViewById(R.id.tv_originalPost)).getText().toString());
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        // The server stored the new post at that same index under our member id.
        assertEquals(me, ForumServer.thread(server, "8101").posts.get(count).memberId);
    }

    @Test
    public void postsComeTwentyAPageAndARefreshStartsAgainFromTheFirst() throws Exception {
        StubServer server = StubBackend.start();
        // A thread of 25 posts, ids 99911 to 99935, with contents "第1条" to "第25条".
        Seed.ForumThread t = new Seed.ForumThread();
        t.threadId = "99901";
        t.memberId = "5001";
        t.subject = "接龙";
        t.checkinTime = "2017-05-05 10:00:00";
        for (int i = 1; i <= 25; i++) {
            Seed.ForumPost p = new Seed.ForumPost();
            p.postId = String.valueOf(99910 + i);
            p.memberId = "5002";
            p.content = "第" + i + "条";
            p.checkinTime = t.checkinTime;
            t.posts.add(p);
        }
        // The change is made while holding server.state()'s monitor, so it cannot interleave with
        // code that locks the same object.
        synchronized (server.state()) {
            ForumServer.forum(server, "8002").threads.add(t);
        }
        ForumAreaActivity area = open("99901");
        RecyclerView posts = area.findViewById(R.id.discuss_rv);
        StubBackend.idleUntil(() -> posts.getAdapter().getItemCount() > 0);
        // The first load brings one page of 20.
        assertEquals(20, posts.getAdapter().getItemCount());

        // Scrolling to the last loaded row brings the next page: the 5 remaining posts, 25 in all.
        posts.smoothScrollToPosition(19);
        StubBackend.idleUntil(() -> posts.getAdapter().getItemCount() == 25);
        assertEquals("第25条", ((TextView) DevicePhotos.row(posts, 24).findViewById(R.id.tv_content)).getText().toString());
        // The floor label is position + 1, so index 24 reads "25楼".
        assertEquals("25楼", ((TextView) DevicePhotos.row(posts, 24).findViewById(R.id.tv_orderNo)).getText().toString());

        SwipeRefreshLayout refresh = area.findViewById(R.id.area_refresh);
        // a pull on the list: what the layout calls when it is pulled down
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Back to 20: a refresh replaces the list with page one instead of adding to it.
        StubBackend.idleUntil(() -> posts.getAdapter().getItemCount() == 20);
    }

    private static ForumAreaActivity open(String threadId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAreaActivity.class);
        intent.putExtra("threadId", threadId);
        return Robolectric.buildActivity(ForumAreaActivity.class, intent).setup().get();
    }
}
