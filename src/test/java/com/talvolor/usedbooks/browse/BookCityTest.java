/*
 * Robolectric tests that drive the home activity into its book-city tabs and check each catalog
 * page's grid against the seeded State of StubBackend. Each test starts StubBackend and opens the
 * book entry on HomePagerActivity. It then waits until there is one tab per seeded catalog and
 * uses catalogGrid to find a page's RecyclerView by its "bookCatalogId" argument. Expected counts
 * come from State, not fixed numbers. The paging test adds 22 listings to the shared seed list and
 * removes them in a finally block, so they go away even when an assertion fails.
 */
package com.talvolor.usedbooks.browse;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.adapter.CatalogBooksAdapter;
import com.talvolor.usedbooks.entity.BooksCatalogBooksEntity;
import com.talvolor.usedbooks.fragment.BookCityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;

/** The book city, a tab per catalog with its books. */
@RunWith(RobolectricTestRunner.class)
public class BookCityTest {

    @Test
    public void eachCatalogTabShowsTheBooksOfItsCatalog() throws Exception {
        // The State object holds the seed data that every expected value below is computed from.
        State state = StubBackend.start().state();
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        home.findViewById(R.id.home_ll_book).performClick();
        // Lets the click take effect before the tab layout is looked up in the activity's views.
        Ui.settle();
        TabLayout tabs = home.findViewById(R.id.city_tl);
        // Tabs are filled in when the catalog response arrives, so this polls until the count
        // matches the seed; only then does index 2 exist.
        Ui.await(() -> tabs.getTabCount() == state.seed.catalogs.size());
        // Checking the label first ties tab index 2 to the catalog whose page is looked up next by
        // its id, "0401".
        assertEquals("历史", tabs.getTabAt(2).getText().toString());

        tabs.getTabAt(2).select();
        RecyclerView grid = catalogGrid(home, "0401");
        Ui.await(() -> grid.getAdapter().getItemCount() > 0);
        // The adapter's own item list is read, so its order matches row positions in the grid.
        List<BooksCatalogBooksEntity.AllCatalogBooksBean> books = ((CatalogBooksAdapter) grid.getAdapter()).getItems();
        // Counts the visible listings whose book belongs to catalog "0401"; the grid must hold
        // exactly that many rows.
        int inCatalog = 0;
        for (Seed.Listing l : state.visibleListings()) {
            inCatalog += state.book(l.bookOriginalId).bookCatalogId.equals("0401") ? 1 : 0;
        }
        assertEquals(inCatalog, books.size());
        for (int i = 0; i < books.size(); i++) {
            // Each row's book id is a listing id, which State resolves back to the listing and,
            // through bookOriginalId, to its book and catalog.
            Seed.Listing l = state.listing(books.get(i).getBookId());
            assertEquals("0401", state.book(l.bookOriginalId).bookCatalogId);
            // a booked book carries its badge
            assertEquals(l.status == 2 ? View.VISIBLE : View.GONE,
                    Ui.row(grid, i).findViewById(R.id.home_iv_status).getVisibility());
        }

        // Robolectric records the started activity instead of running it, so the intent is read
        // back and its "bookId" extra compared with row 0's id.
        Ui.tapRow(grid, 0);
        Intent details = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(books.get(0).getBookId(), details.getStringExtra("bookId"));
    }

    @Test
    public void leavingBeforeTheCatalogsArriveDoesNotCrash() throws Exception {
        // The screen is built through an ActivityController here, not AppDriver, so the test can
        // drive it through pause, stop and destroy itself.
        StubBackend.start();
        org.robolectric.android.controller.ActivityController<HomePagerActivity> screen =
                org.robolectric.Robolectric.buildActivity(HomePagerActivity.class).setup();
        screen.get().findViewById(R.id.home_ll_book).performClick();
        // the book city asks for its catalogs, and the user leaves before they arrive
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // Destroying the activity while the catalog call is still open is the case under test.
        screen.pause().stop().destroy();
        // Waits until the dispatcher reached through ApiClient.createHttpClient has no running
        // calls, so the response lands after the screen is gone. The settle then runs whatever it
        // posted, and the test passes if nothing throws.
        StubBackend.idleUntil(() -> com.talvolor.usedbooks.api2.ApiClient.createHttpClient().dispatcher().runningCallsCount() == 0);
        Ui.settle();
    }

    /** The grid of the catalog's page in the book city. */
    static RecyclerView catalogGrid(HomePagerActivity home, String bookCatalogId) {
        // The city fragment is found by its tag; each catalog page is one of its child fragments,
        // and pages are told apart only by their "bookCatalogId" argument.
        Fragment city = home.getSupportFragmentManager().findFragmentByTag(BookCityFragment.TAG);
        for (Fragment page : city.getChildFragmentManager().getFragments()) {
            if (bookCatalogId.equals(page.getArguments().getString("bookCatalogId"))) {
                return page.getView().findViewById(R.id.catalog_rv);
            }
        }
        // A missing page fails the test with the catalog id instead of returning null.
        throw new AssertionError("no page for catalog " + bookCatalogId);
    }

    @Test
    public void theGridLoadsTheNextPageAtItsEndAndAResumeReloadsTheLastPageInPlace() throws Exception {
        State state = StubBackend.start().state();
        java.util.List<Seed.Listing> added = new java.util.ArrayList<>();
        // Adds 22 on-sale listings (status 1) of book 1009 with ids P10 to P31 and prices 10 to
        // 31, enough to push catalog "0801" past its first page.
        for (int i = 0; i < 22; i++) {
            Seed.Listing l = new Seed.Listing();
            l.myBookId = "P" + (10 + i);
            l.bookOriginalId = "1009";
            l.memberId = "5004";
            l.salePrice = 10 + i;
            l.status = 1;
            l.checkinTime = "2017-06-01 10:00:00";
            added.add(l);
        }
        // The seed list is changed under the State's monitor, as every test in these files does.
        synchronized (state) {
            state.seed.listings.addAll(added);
        }
        try {
            org.robolectric.android.controller.ActivityController<HomePagerActivity> screen =
                    org.robolectric.Robolectric.buildActivity(HomePagerActivity.class).setup();
            HomePagerActivity home = screen.get();
            home.findViewById(R.id.home_ll_book).performClick();
            Ui.settle();
            TabLayout tabs = home.findViewById(R.id.city_tl);
            Ui.await(() -> tabs.getTabCount() == state.seed.catalogs.size());
            // Tab 4 is expected to be catalog "0801"; catalogGrid fails with an AssertionError if
            // no page carries that id.
            tabs.getTabAt(4).select();
            RecyclerView grid = catalogGrid(home, "0801");
            // 21 rows are expected after the first load.
            Ui.await(() -> grid.getAdapter().getItemCount() == 21);

            // Scrolling to the last loaded row, position 20, should trigger the next page;
            // reaching 23 means page two added 2 rows.
            grid.smoothScrollToPosition(20);
            Ui.await(() -> grid.getAdapter().getItemCount() == 23);
            // a resume fetches the last page again and puts it in place of the old one
            List<BooksCatalogBooksEntity.AllCatalogBooksBean> books = ((CatalogBooksAdapter) grid.getAdapter()).getItems();
            // Row 21 lies on page two. Its listing's price is changed on the server side only, so
            // the new value can come back only through a refetch.
            Seed.Listing onPageTwo = state.listing(books.get(21).getBookId());
            onPageTwo.salePrice = 99;
            // After pause and resume, the same list object must show price 99 at row 21 while
            // keeping 23 rows. That means the refetched last page replaced the old rows instead of
            // being appended after them.
            screen.pause().resume();
            Ui.await(() -> books.get(21).getSalePrice() == 99);
            assertEquals(23, books.size());
        } finally {
            synchronized (state) {
                state.seed.listings.removeAll(added);
            }
        }
    }
}
