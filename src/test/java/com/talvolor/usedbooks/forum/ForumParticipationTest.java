/*
 * Checks that the member's forum list is empty before any reply and holds exactly one forum after
 * a reply. The test signs in, waits for the empty message, and replies in thread 8103 through the
 * reply screen. It waits for that screen to finish and then opens a fresh list. The list must show
 * forum 8002's texts, and clicking its row must open the topic area for 8002, which ties thread
 * 8103 to that forum.
 */
package com.talvolor.usedbooks.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.forum.ForumParticipationActivity;
import com.talvolor.usedbooks.activity.forum.ForumTopicAreaActivity;
import com.talvolor.usedbooks.activity.forum.ForumTopicReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My forums (as the mine tab's 我的话题 row opens it), empty until the member takes part in one. */
@RunWith(RobolectricTestRunner.class)
public class ForumParticipationTest {

    @Test
    public void listsTheForumsTheMemberTookPartInAndOpensOne() throws Exception {
        StubBackend.signIn("13900090021");
        ForumParticipationActivity mine = AppDriver.launch(ForumParticipationActivity.class);
        // The empty-state text confirms the list loaded with nothing in it before the reply is
        // made.
        StubBackend.idleUntil(() -> AppDriver.texts(mine).contains("还没有参与过话题"));

        // the member replies in a thread of 喀布尔的风, as the thread's 回复本帖 opens the reply screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumTopicReplyActivity.class);
        intent.putExtra("threadId", "8103");
        ForumTopicReplyActivity reply = Robolectric.buildActivity(ForumTopicReplyActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.reply_et_content)).setText("谢谢推荐，已经找来读了。");
        reply.findViewById(R.id.reply_btn).performClick();
        // The reply screen finishing is the signal that the reply was accepted; the list is opened
        // again only after that, so the new participation exists when the list loads.
        StubBackend.idleUntil(reply::isFinishing);

        // A second launch makes the list load after the reply exists, instead of relying on the
        // first instance to refresh.
        ForumParticipationActivity again = AppDriver.launch(ForumParticipationActivity.class);
        RecyclerView forums = again.findViewById(R.id.forum_rv);
        StubBackend.idleUntil(() -> forums.getChildCount() > 0);
        assertTrue(AppDriver.texts(again).toString(), AppDriver.texts(again).containsAll(java.util.Arrays.asList("喀布尔的风", "No.2")));
        // One item: replying in a thread adds its forum once, not one row per post.
        assertEquals(1, forums.getAdapter().getItemCount());

        // Child 0 is the only row, the forum of thread 8103.
        forums.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(ForumTopicAreaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8002", next.getStringExtra("forumId"));
    }
}
