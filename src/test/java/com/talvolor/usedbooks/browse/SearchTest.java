/*
 * Two tests drive search through the app's screens against the stub backend. The first test is
 * signed in. It searches a keyword from the home search box, checks the result count against the
 * stub's visible listings and toggles price sorting both ways. It then returns to the search
 * screen, where the keyword is a history tag that reopens results and can be cleared on screen and
 * on the server. The second test is signed out. It checks that an empty keyword is refused with a
 * toast and that its search leaves no history. isSorted reads sale prices straight from the result
 * adapter.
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
import com.talvolor.usedbooks.activity.bookcity.SearchActivity;
import com.talvolor.usedbooks.activity.bookcity.SearchResultActivity;
import com.talvolor.usedbooks.adapter.BookSearchAdapter;
import com.talvolor.usedbooks.entity.BooksSearchEntity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search, its results and sorting, the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aSearchListsTheBooksFoundSortsThemAndIsKeptInTheHistory() throws Exception {
        State state = StubBackend.start().state();
        // The token identifies the member whose server-side search history is checked later
        // through state.member(token).
        String token = StubBackend.signIn("13900050901");
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        Ui.settle();
        home.findViewById(R.id.home_ll_search).performClick();
        SearchActivity search = (SearchActivity) AppDriver.follow(home);
        Ui.settle();
        // With no history yet, the clear-history control is expected to be hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_ll_delete).getVisibility());

        EditText field = search.findViewById(R.id.search_et);
        field.setText("人民");
        // Submitting through the IME search action is what starts SearchResultActivity here; there
        // is no button tap.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = (SearchResultActivity) AppDriver.follow(search);
        RecyclerView list = result.findViewById(R.id.result_rv_books);
        Ui.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("人民", ((TextView) result.findViewById(R.id.result_tv_keyword)).getText().toString());
        int found = 0;
        // The expected count mirrors the stub's match rule: a visible listing counts when its
        // book's publisher contains the keyword.
        for (Seed.Listing l : state.visibleListings()) {
            found += state.book(l.bookOriginalId).publisher.contains("人民") ? 1 : 0;
        }
        assertEquals(found, list.getAdapter().getItemCount());
        assertEquals(Collections.singletonList("人民"), state.member(token).searchHistory);
        // the unread dot: the member has unread messages
        Ui.await(() -> result.findViewById(R.id.result_iv_dot).getVisibility() == View.VISIBLE);

        result.findViewById(R.id.result_ll_price).performClick();
        // The first tap on the price header should sort ascending and the second descending;
        // isSorted is polled because each order arrives from the server.
        Ui.await(() -> isSorted(list, true));
        result.findViewById(R.id.result_ll_price).performClick();
        Ui.await(() -> isSorted(list, false));
        // The same count after both sorts shows that sorting only reorders the results.
        assertEquals(found, list.getAdapter().getItemCount());

        result.findViewById(R.id.result_ll_search).performClick();
        search = (SearchActivity) AppDriver.follow(result);
        TagFlowLayout tags = search.findViewById(R.id.search_tag);
        Ui.await(() -> tags.getChildCount() == 1);
        assertEquals(Arrays.asList("人民"), AppDriver.texts(tags));
        tags.getChildAt(0).performClick();
        // Tapping a history tag is expected to open results for that keyword directly, passed in
        // the keyword extra.
        assertEquals("人民", BookDetailsTest.next(search, SearchResultActivity.class).getStringExtra("keyword"));
        search.findViewById(R.id.search_ll_delete).performClick();
        // A final copy of the activity, because the lambda below cannot capture the reassigned
        // local search.
        SearchActivity cleared = search;
        Ui.await(() -> cleared.findViewById(R.id.search_ll_delete).getVisibility() == View.GONE);
        assertEquals(0, tags.getChildCount());
        // Clearing removes the history on the server too, not only the tags on screen.
        assertTrue(state.member(token).searchHistory.isEmpty());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndSearchingSignedOutKeepsNoHistory() throws Exception {
        StubBackend.start();
        SearchActivity search = AppDriver.launch(SearchActivity.class);
        Ui.settle();
        EditText field = search.findViewById(R.id.search_et);
        // The field is still empty here, so the search action must not start the result screen.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.settle();
        assertEquals("请输入关键字搜索", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());

        field.setText("活着");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = (SearchResultActivity) AppDriver.follow(search);
        RecyclerView list = result.findViewById(R.id.result_rv_books);
        Ui.await(() -> list.getAdapter().getItemCount() > 0);
        // signed out: no unread dot is asked for, and no history to show
        assertEquals(View.GONE, result.findViewById(R.id.result_iv_dot).getVisibility());
        // A fresh search screen shows no tags, since the signed-out search above left no history
        // to display.
        search = AppDriver.launch(SearchActivity.class);
        Ui.settle();
        assertEquals(0, ((TagFlowLayout) search.findViewById(R.id.search_tag)).getChildCount());
    }

    private static boolean isSorted(RecyclerView list, boolean ascending) {
        List<BooksSearchEntity.BookSearchListBean> books = ((BookSearchAdapter) list.getAdapter()).getItems();
        for (int i = 1; i < books.size(); i++) {
            double a = books.get(i - 1).getSalePrice(), b = books.get(i).getSalePrice();
            // Compares neighbouring sale prices. When ascending, 12.0 followed by 9.5 fails, while
            // equal prices pass in either direction. A list of zero or one items counts as sorted.
            if (ascending ? a > b : a < b) {
                return false;
            }
        }
        return true;
    }
}
