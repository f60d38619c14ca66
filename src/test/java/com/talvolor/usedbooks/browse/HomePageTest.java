/*
 * One test walks the home page through its three sections, its category entries, the see-more list
 * of the third section, a banner with its share popup, and the entry that switches to the book
 * city. The see-more list's expected size is the number of distinct bookOriginalIds among visible
 * listings, capped at 20. Its order is checked as non-decreasing sale price.
 */
package com.talvolor.usedbooks.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.bookstore.BookStoreActivity;
import com.talvolor.usedbooks.activity.home.BannerAdActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.SeeMoreActivity;
import com.talvolor.usedbooks.adapter.BookListAdapter;
import com.talvolor.usedbooks.entity.BooksListBookEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Seed;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void theHomePageShowsItsSectionsAndBannersAndSeeMoreListsASection() throws Exception {
        StubServer server = StubBackend.start();
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        RecyclerView sections = home.findViewById(R.id.home_rv_page);
        // The sections adapter fills asynchronously; three rows are expected once it has loaded.
        Ui.await(() -> sections.getAdapter().getItemCount() == 3);

        List<String> shown = AppDriver.texts(home);
        assertTrue(shown.containsAll(java.util.Arrays.asList("最新上架", "热门推荐", "低价专区", "拼团", "明星卖家", "林晓")));

        RecyclerView entries = home.findViewById(R.id.home_rv_category);
        // Category entry 4 opens BookStoreActivity.
        Ui.tapRow(entries, 4);
        BookDetailsTest.next(home, BookStoreActivity.class);

        // Section row 2 is the one whose list is checked as cheapest first below.
        Ui.row(sections, 2).findViewById(R.id.home_tv_seeMore).performClick();
        SeeMoreActivity more = (SeeMoreActivity) AppDriver.follow(home);
        RecyclerView list = more.findViewById(R.id.see_rv);
        Ui.await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(AppDriver.texts(more).contains("低价专区"));
        // one entry per title on view (a first page of 20), cheapest first
        List<BooksListBookEntity.BooksBean> books = ((BookListAdapter) list.getAdapter()).getItems();
        // Collects the distinct book ids of visible listings, since the list shows one entry per
        // title. For example, 25 titles give 20 rows and 12 titles give 12.
        Set<String> titles = new HashSet<>();
        for (Seed.Listing l : server.state().visibleListings()) {
            titles.add(l.bookOriginalId);
        }
        assertEquals(Math.min(titles.size(), 20), books.size());
        for (int i = 1; i < books.size(); i++) {
            assertTrue(books.get(i - 1).getSalePrice() <= books.get(i).getSalePrice());
        }
        Ui.tapRow(list, 0);
        Intent details = Shadows.shadowOf(more).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        State state = server.state();
        // The tapped row's title must be the title of the book behind the listing id sent to the
        // details screen.
        assertEquals(books.get(0).getTitle(), state.book(state.listing(details.getStringExtra("bookId")).bookOriginalId).title);

        home.findViewById(R.id.home_rpv_banner).performClick();
        BannerAdActivity banner = (BannerAdActivity) AppDriver.follow(home);
        // The banner screen gets the banner page's address in its "url" extra.
        assertTrue(banner.getIntent().getStringExtra("url").endsWith("pages/banner/1.html"));
        // sharing goes to WeChat, which is not installed here: the SDK sends nothing
        banner.findViewById(R.id.ad_tv_share).performClick();
        // The share popup is taken from the application shadow's latest PopupWindow.
        android.widget.PopupWindow share = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.pop_friend).performClick();
        Ui.settle();
        // The popup closes after a share target is tapped, even though nothing is sent.
        assertFalse(share.isShowing());

        // 分类选购: the book city
        Ui.tapRow(entries, 0);
        // Entry 0 switches the home screen to its book tab instead of starting an activity.
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.home_rb_book)).isChecked());
    }
}
