/*
 * Opens the web page tab from the home screen and takes the JavaScript interface that the web view
 * registered under the name Usedbooks. It then posts that interface JSON messages with Type and
 * Value fields, one after another. After each message it checks which activity the home screen
 * started, and with which extra, through BookDetailsTest.next. A Catalog message is expected
 * instead to switch the home screen to the book tab and a catalog page. Each post runs on a
 * separate thread and then advances the main looper, so every check runs after whatever the bridge
 * queued there.
 */
package com.talvolor.usedbooks.browse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.home.AuthorListActivity;
import com.talvolor.usedbooks.activity.home.BookColumnDetailActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.fragment.EveryoneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The reading web page tab; its page's messages open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPageTest {

    @Test
    public void thePagesMessagesOpenBooksAuthorsListsSellersAndCatalogs() throws Exception {
        StubBackend.start();
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        home.findViewById(R.id.home_ll_spell_book).performClick();
        Ui.settle();
        WebView page = home.findViewById(R.id.every_wv);
        assertEquals("https://www.bookshelf.example/ershum/read", Shadows.shadowOf(page).getLastLoadedUrl());
        // Robolectric records the object passed to addJavascriptInterface; this cast only succeeds
        // if the fragment registered its JavascriptBridge under that name.
        EveryoneFragment.JavascriptBridge bridge =
                (EveryoneFragment.JavascriptBridge) Shadows.shadowOf(page).getJavascriptInterface("Usedbooks");

        post(bridge, "{\"Type\":\"Book\",\"Value\":\"2001\"}");
        assertEquals("2001", opened(home, BookDetailsActivity.class).getStringExtra("bookId"));
        post(bridge, "{\"Type\":\"Author\",\"Value\":\"\"}");
        opened(home, AuthorListActivity.class);
        post(bridge, "{\"Type\":\"Column\",\"Value\":\"9101\"}");
        assertEquals("9101", opened(home, BookColumnDetailActivity.class).getStringExtra("bookColumnId"));
        post(bridge, "{\"Type\":\"Member\",\"Value\":\"5001\"}");
        assertEquals("5001", opened(home, SellerPageActivity.class).getStringExtra("sellMemberId"));
        post(bridge, "{\"Type\":\"BookRequest\",\"Value\":\"\"}");
        // No member signs in during this test, and a BookRequest message is expected to open
        // LoginActivity.
        opened(home, LoginActivity.class);
        post(bridge, "{\"Type\":\"Activity\",\"Value\":\"\"}");
        // An Activity message is expected to start nothing. getNextStartedActivity returns null
        // once the queue of started intents is empty, so this also shows the earlier opened calls
        // consumed theirs.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        post(bridge, "{\"Type\":\"Catalog\",\"Value\":\"0401\"}");
        assertTrue(((RadioButton) home.findViewById(R.id.home_rb_book)).isChecked());
        ViewPager catalogs = home.findViewById(R.id.city_vp);
        // Catalog 0401 is expected to select pager page 2; the adapter check avoids reading the
        // current item before the pager is populated.
        Ui.await(() -> catalogs.getAdapter() != null && catalogs.getCurrentItem() == 2);
    }

    /** Sends the bridge a message as the page's script does: on a thread of the web view's own. */
    private static void post(EveryoneFragment.JavascriptBridge bridge, String message) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Runs postMessage off the main thread, the way the web view calls interface methods, so
        // the bridge is exercised from a non-UI thread.
        Thread js = new Thread(() -> bridge.postMessage(message), "JavaBridge");
        // An exception on the worker thread would otherwise be lost; the handler stores it so the
        // check below can rethrow it as a test failure.
        js.setUncaughtExceptionHandler((t, e) -> failure.set(e));
        js.start();
        // Joining before settling means the message has been fully handled before the main looper
        // runs what it posted.
        js.join();
        if (failure.get() != null) {
            throw new AssertionError("the bridge failed on " + message, failure.get());
        }
        Ui.settle();
    }

    private static Intent opened(HomePagerActivity home, Class<?> screen) {
        return BookDetailsTest.next(home, screen);
    }
}
