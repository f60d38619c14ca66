/*
 * Walks the author list against the stub server. The list is opened from the home page's third
 * category row, searched, cleared and filtered by country through a drawer. One author is followed
 * and unfollowed, and then his books are opened. Each step waits with Ui.await on the adapter or
 * the server's seed, since answers arrive asynchronously. The second test checks that following
 * while signed out opens LoginActivity and changes neither the server's fans nor the row's like
 * flag.
 */
package com.talvolor.usedbooks.browse;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.home.AuthorBooksActivity;
import com.talvolor.usedbooks.activity.home.AuthorListActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.adapter.AuthorListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Authors: the list, search, filter, follow, and an author's books. */
@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {

    @Test
    public void aMemberFindsAnAuthorFollowsHimAndOpensHisBooks() throws Exception {
        State state = StubBackend.start().state();
        String token = StubBackend.signIn("13900051101");
        HomePagerActivity home = AppDriver.launch(HomePagerActivity.class);
        Ui.tapRow(home.findViewById(R.id.home_rv_category), 2);
        AuthorListActivity authors = (AuthorListActivity) AppDriver.follow(home);
        RecyclerView list = authors.findViewById(R.id.author_rv);
        // The list counts as loaded once its count matches every seeded author.
        Ui.await(() -> list.getAdapter().getItemCount() == state.seed.authors.size());

        EditText field = authors.findViewById(R.id.author_et);
        field.requestFocus();
        // Focusing the field turns the filter button's text into "取消", so the same button then
        // cancels the search instead of opening the filter.
        assertEquals("取消", ((TextView) authors.findViewById(R.id.author_tv_filtrate)).getText().toString());
        field.setText("余");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("余华", name(list, 0));
        authors.findViewById(R.id.author_tv_filtrate).performClick();
        // After the cancel, settling runs pending work, and the list is back to every seeded
        // author.
        Ui.settle();
        assertEquals(state.seed.authors.size(), list.getAdapter().getItemCount());

        // opens the filter drawer (its slide needs drawn frames, which this host does not draw)
        authors.findViewById(R.id.author_tv_filtrate).performClick();
        RecyclerView catalogs = authors.findViewById(R.id.author_rv_filtrate);
        // The drawer holds two catalogs with country tags in row 0; the tag is found by its text
        // rather than by a fixed index.
        Ui.await(() -> catalogs.getAdapter().getItemCount() == 2);
        RecyclerView countries = Ui.row(catalogs, 0).findViewById(R.id.rv_tag);
        int france = AppDriver.texts(countries).indexOf("法国");
        Ui.tapRow(countries, france);
        authors.findViewById(R.id.author_btn_filtrate).performClick();
        Ui.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("圣埃克苏佩里", name(list, 0));

        // The assertions below take seed index 4 to be the author the filter left in row 0.
        Seed.Author author = state.seed.authors.get(4);
        int fans = author.fans.size();
        Ui.row(list, 0).findViewById(R.id.iv_isLike).performClick();
        Ui.await(() -> author.fans.contains(state.member(token).memberId));
        // One tap adds this member's id to the author's fans, and the row's count rises by one,
        // e.g. from 3 to 4.
        assertEquals(String.valueOf(fans + 1), ((TextView) Ui.row(list, 0).findViewById(R.id.tv_likeNum)).getText().toString());
        Ui.row(list, 0).findViewById(R.id.iv_isLike).performClick();
        // A second tap on the same icon toggles back and removes the id.
        Ui.await(() -> !author.fans.contains(state.member(token).memberId));

        Ui.tapRow(list, 0);
        AuthorBooksActivity books = (AuthorBooksActivity) AppDriver.follow(authors);
        RecyclerView bookList = books.findViewById(R.id.author_rv);
        Ui.await(() -> bookList.getAdapter().getItemCount() == 1);
        assertTrue(AppDriver.texts(Ui.row(bookList, 0)).contains("小王子"));
        Ui.tapRow(bookList, 0);
        // The book row is checked through the bookId extra carried to the book-details screen.
        assertEquals("2006", BookDetailsTest.next(books, BookDetailsActivity.class).getStringExtra("bookId"));
    }

    @Test
    public void followingNeedsASignedInMember() throws Exception {
        State state = StubBackend.start().state();
        AuthorListActivity authors = AppDriver.launch(AuthorListActivity.class);
        RecyclerView list = authors.findViewById(R.id.author_rv);
        Ui.await(() -> list.getAdapter().getItemCount() > 0);
        // The seeded author is matched by the name shown in row 0, since the list's order need not
        // follow the seed's.
        Seed.Author first = state.seed.authors.stream()
                .filter(a -> a.name.equals(name(list, 0))).findFirst().get();
        int fans = first.fans.size();
        Ui.row(list, 0).findViewById(R.id.iv_isLike).performClick();
        BookDetailsTest.next(authors, LoginActivity.class);
        assertEquals(fans, first.fans.size());
        // When sign-in is asked for instead, both the server's fans count and the adapter's like
        // flag must stay unchanged.
        assertFalse(((AuthorListAdapter) list.getAdapter()).getItems().get(0).isIsLike());
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) Ui.row(list, row).findViewById(R.id.tv_name)).getText().toString();
    }
}
