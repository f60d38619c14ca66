/*
 * Drives the book forum page against the stub server and checks what it shows and where it leads.
 * The screen is started with a book id extra, and the test waits until the title is filled. It
 * then checks the visible texts and a thread-count line built from seeded forum 8001, switches to
 * the second tab to read the description, and clicks a forum row, expecting the topic-area screen
 * for forum 8002. The expected count is read from the seed, so changing the seeded threads does
 * not break the test.
 */
package com.talvolor.usedbooks.forum;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.forum.ForumBookDetailActivity;
import com.talvolor.usedbooks.activity.forum.ForumTopicAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A book's forum page, opened as BookDetailsActivity opens it for a book with IsForum. */
@RunWith(RobolectricTestRunner.class)
public class ForumBookDetailTest {

    @Test
    public void showsTheBookItsTextsAndItsForumsAndOpensOne() throws Exception {
        StubServer server = StubBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumBookDetailActivity.class);
        intent.putExtra("bookId", "1001");
        ForumBookDetailActivity screen = Robolectric.buildActivity(ForumBookDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.detail_tv_title);
        // A filled title is the sign that the details have loaded; reading the texts before then
        // would see empty views.
        StubBackend.idleUntil(() -> title.getText().length() > 0);

        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("追风筝的人", "上海人民出版社,2006年出版",
                "共362页", "8.9豆瓣评分", "追风筝的人读书会", "No.1", "喀布尔的风")));
        // With 5 seeded threads the suffix is " 5个话题". The leading space stops a line such as
        // "15个话题" from matching.
        String threads = " " + ForumServer.forum(server, "8001").threads.size() + "个话题";
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith(threads)));

        TabLayout tabs = screen.findViewById(R.id.detail_tl);
        // Tab index 1 is the second tab; only after it is selected does detail_tv_content hold the
        // description.
        tabs.getTabAt(1).select();
        assertEquals("一部关于友谊、背叛与救赎的小说，情节动人。",
                ((TextView) screen.findViewById(R.id.detail_tv_content)).getText().toString());

        RecyclerView forums = screen.findViewById(R.id.detail_rv);
        // getChildAt counts only the rows that are laid out, so this needs at least two forum rows
        // to be shown; the second is expected to be forum 8002.
        forums.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ForumTopicAreaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8002", next.getStringExtra("forumId"));
    }
}
