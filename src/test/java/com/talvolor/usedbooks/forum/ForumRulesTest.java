/*
 * Covers the checks the forum screens make before sending, the routes taken when the member is
 * signed out, and a like the server refuses. The first test records the server's thread, post and
 * complaint counts. It then submits each form with a missing field, settles, and checks that no
 * screen closed and no count moved. The helpers build a screen with one string extra, read which
 * screen was started next, click and then drain the main looper, or sleep and then drain it.
 */
package com.talvolor.usedbooks.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.forum.ForumAreaActivity;
import com.talvolor.usedbooks.activity.forum.ForumReportActivity;
import com.talvolor.usedbooks.activity.forum.ForumTopicAreaActivity;
import com.talvolor.usedbooks.activity.forum.ForumTopicReplyActivity;
import com.talvolor.usedbooks.activity.forum.ForumTopicSponsorActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.ui.PostDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks the forum screens make before they send, and what a refusal leaves. */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest {

    @Test
    public void aTopicNeedsItsSubjectThenItsContentAndAReplyAndAReportTheirText() throws Exception {
        StubServer server = StubBackend.start();
        StubBackend.signIn("13900090031");
        // Baseline counts taken before any submit; the closing asserts compare against them.
        int threads = ForumServer.forum(server, "8002").threads.size();
        int posts = ForumServer.thread(server, "8103").posts.size();
        int complaints = server.state().forumComplaints.size();

        // Only the content is filled at first, so the subject check must fire first.
        ForumTopicSponsorActivity sponsor = open(ForumTopicSponsorActivity.class, "forumId", "8002");
        ((EditText) sponsor.findViewById(R.id.sponsor_et_content)).setText("只有内容");
        // With the subject empty and the content filled, the subject message shows, so the subject
        // is checked before the content.
        tap(sponsor, R.id.sponsor_btn);
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) sponsor.findViewById(R.id.sponsor_et_subject)).setText("只有标题");
        ((EditText) sponsor.findViewById(R.id.sponsor_et_content)).setText("");
        // Now the subject is set and the content is cleared, which brings out the content message
        // instead.
        tap(sponsor, R.id.sponsor_btn);
        assertEquals("请输入话题内容！", ShadowToast.getTextOfLatestToast());

        ForumTopicReplyActivity reply = open(ForumTopicReplyActivity.class, "threadId", "8103");
        // The reply box is left empty.
        tap(reply, R.id.reply_btn);
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());

        ForumReportActivity report = open(ForumReportActivity.class, "postId", "8205");
        // No text is entered, so the report is refused before anything is sent.
        tap(report, R.id.report_btn_submit);
        assertEquals("请填写具体问题！", ShadowToast.getTextOfLatestToast());

        // Waits for any request that did go out to reach the server before the counts are
        // compared.
        settle();
        // A refused form keeps its screen open, so what the member typed is not lost.
        assertFalse(sponsor.isFinishing() || reply.isFinishing() || report.isFinishing());
        assertEquals(threads, ForumServer.forum(server, "8002").threads.size());
        assertEquals(posts, ForumServer.thread(server, "8103").posts.size());
        assertEquals(complaints, server.state().forumComplaints.size());
    }

    @Test
    public void signedOutStartingATopicReplyingUpvotingAndReportingOpenTheLoginScreen() throws Exception {
        StubServer server = StubBackend.start();
        // No sign-in follows start() here, so each guarded action is expected to lead to login.
        ForumTopicAreaActivity forum = open(ForumTopicAreaActivity.class, "forumId", "8002");
        // area_btn is the start-topic button, as the topic-area test shows.
        forum.findViewById(R.id.area_btn).performClick();
        assertEquals(LoginActivity.class.getName(), next(forum));

        ForumAreaActivity thread = open(ForumAreaActivity.class, "threadId", "8103");
        RecyclerView posts = thread.findViewById(R.id.discuss_rv);
        // Waits for the first post row to exist before clicking inside it.
        StubBackend.idleUntil(() -> posts.getChildCount() > 0);
        thread.findViewById(R.id.area_btn_reply).performClick();
        assertEquals(LoginActivity.class.getName(), next(thread));
        // Like, report and reply on the first post. next() consumes each started intent, so every
        // pass checks a fresh start.
        for (int id : new int[]{R.id.iv_isLike, R.id.tv_report, R.id.tv_reply}) {
            posts.getChildAt(0).findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), next(thread));
        }
        // the poster's card needs no login
        posts.getChildAt(0).findViewById(R.id.sdv_avatar).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PostDialog);
        // The signed-out like tap sent nothing to the server.
        assertTrue(ForumServer.thread(server, "8103").posts.get(0).likes.isEmpty());
    }

    @Test
    public void aLikeTheServerRefusesShowsItsMessageAndLeavesTheCount() throws Exception {
        StubServer server = StubBackend.start();
        String token = StubBackend.signIn("13900090041");
        ForumAreaActivity thread = open(ForumAreaActivity.class, "threadId", "8103");
        RecyclerView posts = thread.findViewById(R.id.discuss_rv);
        StubBackend.idleUntil(() -> posts.getChildCount() > 0);
        // The token is revoked after the list has loaded, so the screen still acts as signed in
        // while the server refuses the token.
        server.state().revokeToken(token);

        posts.getChildAt(0).findViewById(R.id.iv_isLike).performClick();
        // The toast text is the server's refusal message for the revoked session.
        StubBackend.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The shown count stays at the seeded "0", since the first post has no likes, rather than
        // going up before the server agrees.
        assertEquals("0", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_likeNum)).getText().toString());
        assertTrue(ForumServer.thread(server, "8103").posts.get(0).likes.isEmpty());
    }

    /**
     * Builds the screen with a single string extra; setup() takes it through create, start and
     * resume, so its views exist on return.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Class name of the next started screen; if none was started the call yields null and the
     * chained call throws, which fails the test.
     */
    private static String next(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Draining the main looper runs the work posted by the click, so the toast is shown before
        // the caller reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives anything sent time to arrive. */
    private static void settle() throws InterruptedException {
        // The sleep gives work on other threads time to reach the server; the idle then delivers
        // any callbacks posted back to the main thread.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
