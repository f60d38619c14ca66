/*
 * Checks the screen that lists the signed-in member's books on sale, with one tab per catalogue of
 * the listings it shows. The listed helper inserts listings into the server state under its lock
 * before the screen is launched. The test then waits for the tabs that the screen's load builds.
 * tearDown hands the start of these tests' sign-in numbers to Selling.withdrawListings.
 */
package com.talvolor.usedbooks.selling;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.mine.InSellingBooksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.Seed;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My books on sale, a tab per catalog. */
@RunWith(RobolectricTestRunner.class)
public class InSellingBooksTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        Selling.withdrawListings(server, "139300");
    }

    /**
     * Builds a listing owned by the token's member and adds it to the seed, holding the state lock
     * while the id is drawn and the listing added, because the server reads the same state.
     */
    private Seed.Listing listed(String token, String bookOriginalId, double salePrice, int status) {
        synchronized (server.state()) {
            Seed.Listing l = new Seed.Listing();
            l.myBookId = server.state().nextListingId();
            l.bookOriginalId = bookOriginalId;
            l.memberId = server.state().member(token).memberId;
            l.salePrice = salePrice;
            l.quality = 9;
            l.status = status;
            l.checkinTime = State.now();
            server.state().seed.listings.add(l);
            return l;
        }
    }

    @Test
    public void showsMyBooksByCatalogAndOpensOne() throws Exception {
        String token = StubBackend.signIn("13930000001");
        Seed.Listing huozhe = listed(token, "1002", 8, 1);   // 小说
        listed(token, "1004", 6.5, 5);                       // 文学, pre-sale
        listed(token, "1006", 9, 4);                         // 历史, off the shelf

        Activity inSelling = AppDriver.launch(InSellingBooksActivity.class);
        TabLayout tabs = inSelling.findViewById(R.id.in_sell_tl);
        // Three listings exist but only two tabs appear: the listing marked off the shelf yields
        // no tab, while the pre-sale one still gets its own.
        StubBackend.idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("小说", tabs.getTabAt(0).getText().toString());
        assertEquals("文学", tabs.getTabAt(1).getText().toString());
        // The first tab is shown on load, so its book title and price, formatted with one decimal,
        // are on screen.
        assertTrue(AppDriver.texts(inSelling).containsAll(java.util.Arrays.asList("活着", "¥ 8.0")));

        tabs.getTabAt(1).select();
        StubBackend.idleUntil(() -> AppDriver.texts(inSelling).contains("围城"));
        tabs.getTabAt(0).select();
        // Idling the main looper lets reselecting the first tab lay out its grid before the grid
        // is searched and tapped.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView grid = Selling.find(inSelling.getWindow().getDecorView(), RecyclerView.class, null);
        Selling.tapRow(grid, 0);
        // Tapping the row starts the details activity with the listing's id as bookId.
        Intent opened = Shadows.shadowOf(inSelling).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(huozhe.myBookId, opened.getStringExtra("bookId"));
    }

    @Test
    public void aSellerWithNoBooksSeesTheEmptyPage() throws Exception {
        StubBackend.signIn("13930000002");
        Activity inSelling = AppDriver.launch(InSellingBooksActivity.class);
        // With no listings, the empty layout becomes visible and the tab bar is gone.
        StubBackend.idleUntil(() -> inSelling.findViewById(R.id.in_sell_rl_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, inSelling.findViewById(R.id.in_sell_tl).getVisibility());
    }
}
