/*
 * Covers the listing screen entered in three ways: after a scan, from a listed book's page to edit
 * it, and from a bought order to list it again. Each test signs in, seeds the state under the
 * server's lock, fills the form, taps publish and reads the listings back through listingsOf.
 * DevicePhotos.put makes photos available for Selling.pickPhotos to choose. tearDown hands the
 * start of these tests' sign-in numbers to Selling.withdrawListings.
 */
package com.talvolor.usedbooks.selling;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.scan.ReleaseBookActivity;
import com.talvolor.usedbooks.forum.DevicePhotos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Seed;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** List, edit or re-list a book. Photos of a listed book are fetched and decoded as on a device (NATIVE). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseBookTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        Selling.withdrawListings(server, "139280");
    }

    /**
     * Keeps the seed listings whose member id is the token's member, under the state lock, and
     * copies them out so the caller can iterate without holding it.
     */
    private List<Seed.Listing> listingsOf(String token) {
        List<Seed.Listing> out = new ArrayList<>();
        synchronized (server.state()) {
            for (Seed.Listing l : server.state().seed.listings) {
                if (l.memberId.equals(server.state().member(token).memberId)) {
                    out.add(l);
                }
            }
        }
        return out;
    }

    /** ReleaseBookActivity as CaptureActivity opens it for a scanned ISBN, once Book/Scan has answered. */
    private Activity afterScan(String isbn) throws Exception {
        // Type 0 with an isbn makes the screen look the ISBN up on the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseBookActivity.class)
                .putExtra("type", 0).putExtra("isbn", isbn);
        // setup runs the lifecycle through resume, which starts the lookup.
        Activity release = Robolectric.buildActivity(ReleaseBookActivity.class, intent).setup().get();
        // The wait ends when the lookup failed with a toast or when the title field was filled
        // from the found book.
        StubBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                || ((TextView) release.findViewById(R.id.release_tv_title)).getText().length() > 0);
        return release;
    }

    @Test
    public void listsAScannedBookWithCategoryPricesConditionAndPhotos() throws Exception {
        String token = StubBackend.signIn("13928000001");
        server.state().member(token).baseExpressPrice = 6;   // a seller whose shipping fee is set
        Selling.cacheMemberIndex(server, token, 0, 0);
        String memberId = server.state().member(token).memberId;
        new SPUtils("config").putString("memberId", memberId);   // as ChatHelper keeps it after sign-in
        // Two photos are made available for the pick below.
        DevicePhotos.put(2);
        Activity release = afterScan("9787020042494");   // 小王子, 22 yuan

        ((EditText) release.findViewById(R.id.release_et)).setText("送人的，没怎么看过");
        // Choice 1 of the category list shows as 文学 and is stored as catalogue 0202, as asserted
        // below.
        Selling.pickCategory(release, 1);   // 文学
        ((EditText) release.findViewById(R.id.release_et_salePrice)).setText("9.5");
        release.findViewById(R.id.release_ll_buyTime).performClick();
        // The chosen shipping option is stored as delayDays 3, and the chosen condition as quality
        // 9.
        Selling.pick("延后3天");
        release.findViewById(R.id.release_ll_new).performClick();
        Selling.pick("较新");
        Selling.pickPhotos(release, 2);
        assertEquals(Arrays.asList("文学", "延后3天", "较新"), Arrays.asList(
                text(release, R.id.release_tv_category), text(release, R.id.release_tv_buyTime), text(release, R.id.release_tv_new)));

        release.findViewById(R.id.release_btn).performClick();
        // Publishing finishes asynchronously, and its success toast marks the end.
        StubBackend.idleUntil(() -> "发布图书成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After success the screen opens the seller page of the signed-in member.
        Activity seller = AppDriver.follow(release);
        assertEquals(SellerPageActivity.class, seller.getClass());
        assertEquals(memberId, seller.getIntent().getStringExtra("sellMemberId"));
        List<Seed.Listing> mine = listingsOf(token);
        assertEquals(1, mine.size());
        Seed.Listing l = mine.get(0);
        // The scanned ISBN resolved to catalogue book 1005, whose id the new listing stores.
        assertEquals("1005", l.bookOriginalId);
        assertEquals("送人的，没怎么看过", l.description);
        assertEquals("0202", l.bookCatalogId);
        assertEquals(9.5, l.salePrice, 0);
        assertEquals(3, l.delayDays);
        assertEquals(9, l.quality);
        assertEquals(1, l.status);
        assertEquals(2, l.photos.size());
        // A listing with these values is counted among the visible ones.
        assertTrue(server.state().visibleListings().contains(l));   // in the lists of Book City and the home page
    }

    @Test
    public void refusesEachMissingFieldInItsTurnAndSendsNothing() throws Exception {
        String token = StubBackend.signIn("13928000004");
        server.state().member(token).baseExpressPrice = 6;
        Selling.cacheMemberIndex(server, token, 0, 0);
        // This book has no list price, so the form shows 0.0 and keeps the price field editable.
        synchronized (server.state()) {   // a catalogue book whose list price is not known
            Seed.Book b = new Seed.Book();
            b.bookOriginalId = "1901";
            b.bookCatalogId = "0801";
            b.isbnCode = "9787302000020";
            b.title = "线性代数";
            server.state().seed.books.add(b);
        }
        Activity release = afterScan("9787302000020");
        EditText price = release.findViewById(R.id.release_et_price);
        assertEquals("0.0", price.getText().toString());
        assertTrue(price.isEnabled());
        View publish = release.findViewById(R.id.release_btn);

        // Each publish tap with a field missing shows that field's toast, which Selling.toastOf
        // returns. The checks follow form order: description, category, list price, sale price,
        // shipping time, condition and photos.
        assertEquals("描述一下你的宝贝，买家才更喜欢你的宝贝哦！", Selling.toastOf(publish));
        ((EditText) release.findViewById(R.id.release_et)).setText("习题没做过");
        assertEquals("请选择图书分类！", Selling.toastOf(publish));
        Selling.pickCategory(release, 4);
        // A list price of 0.0 is refused.
        assertEquals("原价输入有误！", Selling.toastOf(publish));
        price.setText("35");
        // A list price of 35 passes, so the empty sale price is refused next; 12.345 is refused
        // too, while 12 is accepted.
        assertEquals("价格输入有误！", Selling.toastOf(publish));
        ((EditText) release.findViewById(R.id.release_et_salePrice)).setText("12.345");
        assertEquals("价格输入有误！", Selling.toastOf(publish));
        ((EditText) release.findViewById(R.id.release_et_salePrice)).setText("12");
        assertEquals("请选择发货时间！", Selling.toastOf(publish));
        release.findViewById(R.id.release_ll_buyTime).performClick();
        Selling.pick("随时发货");
        assertEquals("请选择书本新旧程度！", Selling.toastOf(publish));
        release.findViewById(R.id.release_ll_new).performClick();
        Selling.pick("全新");
        assertEquals("请选择至少一张图片！", Selling.toastOf(publish));
        // None of the refusals reached the server.
        assertTrue(listingsOf(token).isEmpty());
    }

    /** A book this member put on sale earlier, with one photo. */
    private Seed.Listing listedBy(String token, String bookOriginalId) {
        synchronized (server.state()) {
            Seed.Listing l = new Seed.Listing();
            l.myBookId = server.state().nextListingId();
            l.bookOriginalId = bookOriginalId;
            l.memberId = server.state().member(token).memberId;
            l.salePrice = 8;
            l.quality = 9;
            l.status = 1;
            l.description = "书脊有点旧";
            l.checkinTime = State.now();
            Seed.Photo p = new Seed.Photo();
            // The path is built from the listing id, and unlike the lost/ path added in the edit
            // test, the server answers it.
            p.url = "images/photos/" + l.myBookId + "-1.png";
            p.width = 300;
            p.height = 400;
            l.photos.add(p);
            server.state().seed.listings.add(l);
            return l;
        }
    }

    @Test
    public void editsAListedBookFromItsPage() throws Exception {
        String token = StubBackend.signIn("13928000002");
        Seed.Listing l = listedBy(token, "1004");   // 围城, 文学
        Seed.Photo lost = new Seed.Photo();   // a second photo the server no longer has (404)
        lost.url = "lost/" + l.myBookId + "-2.png";
        lost.width = 300;
        lost.height = 400;
        l.photos.add(lost);
        // The details page is opened with the listing id, as a tap in a list would do.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("bookId", l.myBookId);
        Activity details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        StubBackend.idleUntil(() -> text(details, R.id.details_tv_title).length() > 0);
        // The more menu's edit entry starts the listing screen filled from this listing.
        details.findViewById(R.id.details_iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_edit).performClick();

        Activity release = AppDriver.follow(details);
        // A dialog stays up while the photos download; after it closes, the grid holds the photo
        // that loaded plus the add cell, and the missing one is dropped.
        StubBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // its photos are fetched
        assertEquals(2, ((RecyclerView) release.findViewById(R.id.release_rv)).getAdapter().getItemCount());   // the one fetched, the add cell
        assertEquals(Arrays.asList("围城", "书脊有点旧", "文学", "19.0", "8.0", "随时发货", "较新"), Arrays.asList(
                text(release, R.id.release_tv_title), text(release, R.id.release_et), text(release, R.id.release_tv_category),
                text(release, R.id.release_et_price), text(release, R.id.release_et_salePrice),
                text(release, R.id.release_tv_buyTime), text(release, R.id.release_tv_new)));
        // When editing, the list price comes from the catalogue book and can't be changed.
        assertFalse(release.findViewById(R.id.release_et_price).isEnabled());
        ((EditText) release.findViewById(R.id.release_et_salePrice)).setText("6.5");
        release.findViewById(R.id.release_ll_new).performClick();
        // The condition chosen here is stored as quality 7.
        Selling.pick("一般");
        release.findViewById(R.id.release_btn).performClick();
        StubBackend.idleUntil(release::isFinishing);

        assertEquals("编辑图书成功！", ShadowToast.getTextOfLatestToast());
        // The edit changed the same listing object in state instead of adding one: the description
        // is kept, and only the photo that loaded is left.
        assertEquals(6.5, l.salePrice, 0);
        assertEquals(7, l.quality);
        assertEquals("书脊有点旧", l.description);
        assertEquals(1, l.photos.size());
        assertEquals(1, listingsOf(token).size());
    }

    @Test
    public void reListsABoughtBook() throws Exception {
        String token = StubBackend.signIn("13928000003");
        Selling.cacheMemberIndex(server, token, 0, 0);
        DevicePhotos.put(1);
        // As BuyOrdersFragment opens it for an order of one book: the listing bought (it has no photos) and its catalogue book.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseBookActivity.class)
                .putExtra("type", 2).putExtra("bookId", "2002").putExtra("bookOriginalId", "1001");
        // Type 2 carries the bought listing's bookId and its catalogue book. The screen fills the
        // title, then shows a dialog while it fetches that listing's photos, of which there are
        // none.
        Activity release = Robolectric.buildActivity(ReleaseBookActivity.class, intent).setup().get();
        StubBackend.idleUntil(() -> text(release, R.id.release_tv_title).length() > 0);
        StubBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Selling.pickPhotos(release, 1);   // in the add cell, the only one of the grid
        ((EditText) release.findViewById(R.id.release_et)).setText("看完了，转给下一位");
        ((EditText) release.findViewById(R.id.release_et_salePrice)).setText("9");
        release.findViewById(R.id.release_btn).performClick();
        StubBackend.idleUntil(() -> "发布图书成功！".equals(ShadowToast.getTextOfLatestToast()));

        List<Seed.Listing> mine = listingsOf(token);
        assertEquals(1, mine.size());
        // The new listing points to the bought book's catalogue entry and stores the new
        // description, price and picked photo.
        assertEquals("1001", mine.get(0).bookOriginalId);
        assertEquals("看完了，转给下一位", mine.get(0).description);
        assertEquals(9, mine.get(0).salePrice, 0);
        assertEquals(1, mine.get(0).photos.size());
    }

    private static String text(Activity a, int id) {
        // An EditText is also a TextView, so this reads both kinds of field as strings for the
        // list comparisons.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
