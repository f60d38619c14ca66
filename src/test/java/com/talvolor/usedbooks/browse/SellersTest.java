/*
 * Walks a buyer from home category row 3 into the seller list and records the unfiltered count. It
 * checks that the keyword 旧书 narrows the list to one seller and that the filter button brings back
 * the full list. It then opens the filter drawer, picks 北京 in the first group and the first tag of
 * the second group, and expects a single seller. That seller's page must show the name, the
 * shipping rule and the on-sale count taken from the stub State. Finally a book from the page is
 * tapped, and State confirms its listing belongs to member 5001.
 */
package com.talvolor.usedbooks.browse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.SellerListActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sellers: the list, search, filter, a seller's page and books. */
@RunWith(RobolectricTestRunner.class)
public class SellersTest {

    @Test
    public void aBuyerFiltersTheSellersAndOpensASellersPage() throws Exception {
        State state = StubBackend.start().state();
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        Ui.tapRow(home.findViewById(R.id.home_rv_category), 3);
        SellerListActivity sellers = (SellerListActivity) AppDriver.follow(home);
        RecyclerView list = sellers.findViewById(R.id.seller_rv);
        Ui.await(() -> list.getAdapter().getItemCount() > 0);
        // The unfiltered count is kept to check that the filter button restores it after the
        // keyword search.
        int all = list.getAdapter().getItemCount();

        EditText field = sellers.findViewById(R.id.seller_et);
        field.requestFocus();
        field.setText("旧书");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits on the item count rather than only settling, because the stub server answers the
        // keyword search.
        Ui.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("西溪旧书铺", name(list, 0));
        sellers.findViewById(R.id.seller_tv_filtrate).performClick();
        Ui.settle();
        // Tapping 筛选 is expected to drop the keyword filter and show all sellers again; the next
        // tap opens the drawer.
        assertEquals(all, list.getAdapter().getItemCount());

        // the filter drawer: city 北京 and free shipping
        sellers.findViewById(R.id.seller_tv_filtrate).performClick();
        RecyclerView catalogs = sellers.findViewById(R.id.author_rv_filtrate);
        // Two filter groups are expected, and each group row holds its own tag list under
        // R.id.rv_tag.
        Ui.await(() -> catalogs.getAdapter().getItemCount() == 2);
        RecyclerView cities = Ui.row(catalogs, 0).findViewById(R.id.rv_tag);
        // The city is picked by its label, since its position depends on the order of the city
        // list the server returns.
        Ui.tapRow(cities, AppDriver.texts(cities).indexOf("北京"));
        Ui.tapRow(Ui.row(catalogs, 1).findViewById(R.id.rv_tag), 0);
        sellers.findViewById(R.id.author_btn_filtrate).performClick();
        Ui.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("林晓", name(list, 0));

        Ui.tapRow(list, 0);
        SellerPageActivity page = (SellerPageActivity) AppDriver.follow(sellers);
        RecyclerView books = page.findViewById(R.id.seller_rv);
        // The book list length must equal the stub's on-sale count for 5001, the same number the
        // 在售书 header is checked for below.
        Ui.await(() -> books.getAdapter().getItemCount() == state.onSaleCountOf("5001"));
        List<String> shown = AppDriver.texts(page);
        assertTrue(shown.containsAll(Arrays.asList("林晓", "满3本或满99元包邮", "在售书 (" + state.onSaleCountOf("5001") + ")")));
        // No member signs in here, and the edit control is expected to stay hidden on the seller's
        // page.
        assertEquals(View.GONE, page.findViewById(R.id.seller_iv_edit).getVisibility());
        Ui.tapRow(books, 0);
        String bookId = BookDetailsTest.next(page, BookDetailsActivity.class).getStringExtra("bookId");
        assertEquals("5001", state.listing(bookId).memberId);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) Ui.row(list, row).findViewById(R.id.tv_name)).getText().toString();
    }
}
