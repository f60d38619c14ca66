/*
 * Drives the book-request screen against a test server whose state the tests fill and inspect
 * directly. Requests and answers are inserted into State, and the screen is reached either through
 * the home page's web bridge or by a direct launch. Each tab's list is found through the pager's
 * fragment for that position. After every tap that talks to the server, RequestBooks.settle runs
 * before the asserts so the HTTP call and its main-thread reply have both finished.
 */
package com.talvolor.usedbooks.requestbook;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.home.RequestBookActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.fragment.EveryoneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** All requests, mine, my answers; deleting one of mine. */
@RunWith(RobolectricTestRunner.class)
public class RequestBookListTest {

    @Test
    public void theTabsListAllMineAndMyAnswersAndMineCanBeDeleted() throws Exception {
        // signIn returns a token that member() maps to the member who will own the seeded
        // requests.
        State state = StubBackend.start().state();
        String me = state.member(StubBackend.signIn("13910100001")).memberId;
        // addRequest inserts at index 0, so after these three calls the order is theirs, second,
        // first; that is why row 0 of the mine tab is the second request.
        String first = RequestBooks.addRequest(state, me, "想找一本讲明朝的书");
        String second = RequestBooks.addRequest(state, me, "求一本九成新的小王子");
        // A request by another member, which the signed-in member answers below; it belongs on the
        // all tab and the my-answers tab but not on the mine tab.
        String theirs = RequestBooks.addRequest(state, "5002", "有没有人出经济学原理");
        RequestBooks.addAnswer(state, theirs, me, "我这里有一本");

        Activity screen = fromTheBridge();
        assertEquals(RequestBookActivity.class, screen.getClass());

        // The all tab loads asynchronously; once the other member's request shows, the first page
        // has arrived and the member's own request must be there too.
        StubBackend.idleUntil(() -> AppDriver.texts(screen).contains("有没有人出经济学原理"));
        assertTrue(AppDriver.texts(screen).contains("求一本九成新的小王子"));

        ((TabLayout) screen.findViewById(R.id.request_tl)).getTabAt(1).select();
        // Tab 1 holds the member's own requests, so its adapter counts only the two added above.
        RecyclerView mine = tab(screen, 1);
        RequestBooks.settle();
        assertEquals(2, mine.getAdapter().getItemCount());
        // The more button on a row opens a dialog whose delete entry sends the delete call for
        // that request.
        RequestBooks.row(mine, 0).findViewById(R.id.iv_more).performClick();
        RequestBooks.withText(ShadowDialog.getLatestDialog(), "删除").performClick();
        RequestBooks.settle();
        assertEquals("提问删除成功！", ShadowToast.getTextOfLatestToast());
        // The deletion reached the server state, and the list dropped one row while the older
        // request stays both on screen and in state.
        assertNull(RequestBooks.request(state, second));
        assertEquals(1, mine.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(screen).contains("想找一本讲明朝的书"));
        assertTrue(RequestBooks.request(state, first) != null);

        ((TabLayout) screen.findViewById(R.id.request_tl)).getTabAt(2).select();
        // Tab 2 lists the requests the member answered, which here is only the other member's
        // request.
        RecyclerView answered = tab(screen, 2);
        RequestBooks.settle();
        assertEquals(1, answered.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(screen).contains("有没有人出经济学原理"));
    }

    @Test
    public void signedOutTheBridgeAsksForALoginAndAnEmptyTabShowsItsPlaceholder() throws Exception {
        // Before anyone signs in, the bridge sends the user to the login screen instead of the
        // request list.
        assertEquals(LoginActivity.class, fromTheBridge().getClass());

        State state = StubBackend.start().state();
        String me = state.member(StubBackend.signIn("13910100002")).memberId;
        RequestBooks.addRequest(state, me, "只发过这一条");
        Activity screen = AppDriver.launch(RequestBookActivity.class);
        ((TabLayout) screen.findViewById(R.id.request_tl)).getTabAt(2).select();
        RequestBooks.settle();
        // This member answered nothing, so tab 2 shows its placeholder layout instead of a list.
        assertTrue(page(screen, 2).findViewById(R.id.request_rl_null).isShown());
        ((TabLayout) screen.findViewById(R.id.request_tl)).getTabAt(1).select();
        RecyclerView mine = tab(screen, 1);
        RequestBooks.settle();
        assertEquals(1, mine.getAdapter().getItemCount());
        // Deleting the only own request empties the list, which hides the RecyclerView and shows
        // tab 1's placeholder.
        RequestBooks.row(mine, 0).findViewById(R.id.iv_more).performClick();
        RequestBooks.withText(ShadowDialog.getLatestDialog(), "删除").performClick();
        RequestBooks.settle();
        assertEquals("提问删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(mine.isShown());
        assertTrue(page(screen, 1).findViewById(R.id.request_rl_null).isShown());
    }

    /** The home screen's third tab is a web page; its bridge opens the requests after the login check. */
    private static Activity fromTheBridge() throws Exception {
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        // Tapping this home item shows the tab that hosts the web page; the WebView exists only
        // once that fragment's view is created, hence the wait.
        home.findViewById(R.id.home_ll_spell_book).performClick();
        StubBackend.idleUntil(() -> home.findViewById(R.id.every_wv) != null);
        // Posting the BookRequest message through the interface registered as "Usedbooks" mimics
        // the page; the bridge then starts the next activity.
        WebView web = (WebView) home.findViewById(R.id.every_wv);
        ((EveryoneFragment.JavascriptBridge) Shadows.shadowOf(web).getJavascriptInterface("Usedbooks"))
                .postMessage("{\"Type\":\"BookRequest\"}");
        // follow builds whatever activity the bridge started, which depends on whether a member is
        // signed in.
        return AppDriver.follow(home);
    }

    private static RecyclerView tab(Activity screen, int index) {
        // Every page uses the same list id, so the lookup is scoped to one page's view rather than
        // to the whole activity.
        return (RecyclerView) page(screen, index).findViewById(R.id.request_rv);
    }

    private static View page(Activity screen, int index) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.request_vp);
        // Goes through the adapter's fragment for the position to reach that page's root view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }
}
