/*
 * Drives the app from home category row 1 into the reading-list screen and checks that the first
 * list's on-sale count matches the stub server's seed. It then opens that list and checks its
 * title, its count label and where its first two books lead. Every expected number comes from the
 * stub backend's State, so the test follows the seed rather than fixed values.
 */
package com.talvolor.usedbooks.browse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.home.BookColumnActivity;
import com.talvolor.usedbooks.activity.home.BookColumnDetailActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.MoreBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;

/** Reading lists and their books. */
@RunWith(RobolectricTestRunner.class)
public class ReadingListsTest {

    @Test
    public void aReadingListShowsItsBooksOnSale() throws Exception {
        State state = StubBackend.start().state();
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        Ui.tapRow(home.findViewById(R.id.home_rv_category), 1);
        BookColumnActivity columns = (BookColumnActivity) AppDriver.follow(home);
        RecyclerView list = columns.findViewById(R.id.column_rv);
        // Waits until the adapter holds one row per seeded column, so the row read below belongs
        // to a finished load.
        Ui.await(() -> list.getAdapter().getItemCount() == state.seed.columns.size());

        Seed.Column column = state.seed.columns.get(0);
        int onSale = onSaleNow(state, column);
        // The row shows how many of the list's books have at least one copy on sale, not the total
        // number of copies.
        assertEquals(String.valueOf(onSale), ((TextView) Ui.row(list, 0).findViewById(R.id.tv_bookNum)).getText().toString());

        Ui.tapRow(list, 0);
        BookColumnDetailActivity detail = (BookColumnDetailActivity) AppDriver.follow(columns);
        RecyclerView books = detail.findViewById(R.id.detail_rv);
        // Polls the same count as above, because the detail screen loads its books from the stub
        // server after it opens.
        Ui.await(() -> books.getAdapter().getItemCount() == onSaleNow(state, column));
        assertEquals(column.title, ((TextView) detail.findViewById(R.id.detail_tv_title)).getText().toString());
        assertEquals(onSale + "本在售", ((TextView) detail.findViewById(R.id.detail_tv_bookNum)).getText().toString());

        // 追风筝的人 is on sale twice: all its copies; 活着 once: its details
        Ui.tapRow(books, 0);
        // The row's book id is read back from the extra of the next started activity, which also
        // consumes that intent before the next tap.
        assertEquals("1001", BookDetailsTest.next(detail, MoreBookActivity.class).getStringExtra("bookId"));
        Ui.tapRow(books, 1);
        assertEquals("2003", BookDetailsTest.next(detail, BookDetailsActivity.class).getStringExtra("bookId"));
    }

    /** How many books of the list are on sale. */
    private static int onSaleNow(State state, Seed.Column column) {
        int n = 0;
        for (String id : column.bookOriginalIds) {
            // Counts a book once however many copies it has; for example ids with 2, 0 and 1
            // copies on sale give n = 2.
            n += state.onSaleCount(id) > 0 ? 1 : 0;
        }
        return n;
    }
}
