/*
 * Robolectric tests of the book details screen and the screens reached from it: intro, report,
 * update, seller page, see-more copies and published info. Tests sign in with a seeded phone
 * number where needed, then check both the screen and StubBackend's State. openDetails opens a
 * listing by id and waits for its title. next settles and asserts which activity was started,
 * returning the intent so its extras can be checked. Tests that change seeded books or listings
 * set them back in finally blocks or at the end, always under the State's monitor for list
 * changes.
 */
package com.talvolor.usedbooks.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.cart.ConfirmAnOrderActivity;
import com.talvolor.usedbooks.activity.home.BookDetailsActivity;
import com.talvolor.usedbooks.activity.home.BookIntroActivity;
import com.talvolor.usedbooks.activity.home.BookReportActivity;
import com.talvolor.usedbooks.activity.home.BookUpdateActivity;
import com.talvolor.usedbooks.activity.home.MoreBookActivity;
import com.talvolor.usedbooks.activity.home.PublishedInfoActivity;
import com.talvolor.usedbooks.activity.home.SeeMoreActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.adapter.BookListAdapter;
import com.talvolor.usedbooks.entity.BooksListBookEntity;
import com.talvolor.usedbooks.activity.scan.ReleaseBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A book's details, what a visitor and the owner do there, its intro and report. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {

    /**
     * The "bookId" extra carries a listing id, such as "2001", not a book id.
     */
    static BookDetailsActivity openDetails(String myBookId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("bookId", myBookId);
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        TextView title = details.findViewById(R.id.details_tv_title);
        // A non-empty title is taken as the sign that the details response has been bound.
        Ui.await(() -> title.getText().length() > 0);
        return details;
    }

    /**
     * Each call takes the next recorded start from Robolectric's queue, so consecutive calls see
     * consecutive launches in order.
     */
    static Intent next(Activity from, Class<?> expected) {
        // Settles first so click handlers that post their startActivity have run.
        Ui.settle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aVisitorSeesTheBookPutsItInTheCartAndReportsAFaultInItsData() throws Exception {
        State state = StubBackend.start().state();
        String token = StubBackend.signIn("13900051001");
        // Views are read before opening; the screen should then show hits + 1, so opening the
        // details counts one view.
        int hits = state.listing("2001").readHits;
        BookDetailsActivity details = openDetails("2001");
        assertTrue(AppDriver.texts(details).containsAll(java.util.Arrays.asList(
                "追风筝的人", "卡勒德·胡赛尼", "2016-09-01", "林晓", "北京", "满3本或满99元包邮", "¥ 12.0", "浏览：" + (hits + 1) + "次")));

        // The cart must then equal exactly ["2001"], which needs the member's cart to start empty.
        details.findViewById(R.id.details_tv_add).performClick();
        Ui.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("2001"), state.member(token).cart);

        // Buying at once hands ConfirmAnOrderActivity a one-item myBookIds list and purchaseSource
        // 2.
        details.findViewById(R.id.details_tv_need).performClick();
        Intent buy = next(details, ConfirmAnOrderActivity.class);
        assertEquals(Collections.singletonList("2001"), buy.getStringArrayListExtra("myBookIds"));
        assertEquals(2, buy.getIntExtra("purchaseSource", 0));
        details.findViewById(R.id.details_iv_chat).performClick();
        Ui.settle();
        // the chat service opens the conversation as the SDK does, by its rong:// address
        assertEquals("5001", Shadows.shadowOf(details).getNextStartedActivity().getData().getQueryParameter("targetId"));
        details.findViewById(R.id.details_ll_member).performClick();
        // The seller page gets the same member id, 5001, that the chat was opened with.
        assertEquals("5001", next(details, SellerPageActivity.class).getStringExtra("sellMemberId"));

        // The intro sets its action's text only after loading, so the test waits for it. A visitor
        // gets the feedback label, staff get the edit label in a later test, and the owner gets
        // none.
        details.findViewById(R.id.details_sdv_icon).performClick();
        BookIntroActivity intro = (BookIntroActivity) AppDriver.follow(details);
        TextView action = intro.findViewById(R.id.intro_tv_report);
        Ui.await(() -> "信息反馈".equals(action.getText().toString()));
        assertEquals("李继宏", ((TextView) intro.findViewById(R.id.info_tv_translator)).getText().toString());
        action.performClick();
        BookReportActivity report = (BookReportActivity) AppDriver.follow(intro);
        // A report opened from the intro hides reason one. This matches type 1 in the last test,
        // which shows reasons three and four only; reason four is then chosen and saved as type 4.
        assertEquals(View.GONE, report.findViewById(R.id.report_rb_one).getVisibility());
        report.findViewById(R.id.report_rb_four).performClick();
        ((EditText) report.findViewById(R.id.report_et_content)).setText("出版年份有误");
        report.findViewById(R.id.report_btn_submit).performClick();
        Ui.await(() -> "反馈成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.isFinishing());
        // The new report is the last one in bookReports.
        State.BookReport saved = state.bookReports.get(state.bookReports.size() - 1);
        assertEquals("2001", saved.myBookId);
        assertEquals(4, saved.type);
        assertEquals("出版年份有误", saved.appendInfo);
        assertEquals(state.member(token).memberId, saved.memberId);
    }

    @Test
    public void theOwnerBumpsTakesOffPutsBackCopiesAndRemovesHisBook() throws Exception {
        State state = StubBackend.start().state();
        String token = StubBackend.signIn("13900051002");
        Seed.Member me = state.member(token);
        // A listing owned by the signed-in member, with an old check-in time so a bump shows up as
        // a later time. The fixed "yyyy-MM-dd HH:mm:ss" form lets compareTo order the times as
        // strings.
        Seed.Listing mine = new Seed.Listing();
        mine.myBookId = "T1002";
        mine.bookOriginalId = "1008";
        mine.memberId = me.memberId;
        mine.salePrice = 30;
        mine.quality = 9;
        mine.status = 1;
        mine.checkinTime = "2017-01-01 08:00:00";
        synchronized (state) {
            state.seed.listings.add(mine);
        }
        Intent own = new Intent(RuntimeEnvironment.getApplication(), SellerPageActivity.class).putExtra("sellMemberId", me.memberId);
        SellerPageActivity page = Robolectric.buildActivity(SellerPageActivity.class, own).setup().get();
        android.support.v7.widget.RecyclerView books = page.findViewById(R.id.seller_rv);
        Ui.await(() -> books.getAdapter().getItemCount() == 1);
        // The seller page's count label reads (1) because the new listing is this member's only
        // one.
        assertTrue(AppDriver.texts(page).contains("我发布的 (1)"));
        Ui.tapRow(books, 0);
        BookDetailsActivity details = (BookDetailsActivity) AppDriver.follow(page);
        TextView title = details.findViewById(R.id.details_tv_title);
        Ui.await(() -> title.getText().length() > 0);
        // The owner gets no add-to-cart button on his own book.
        assertEquals(View.GONE, details.findViewById(R.id.details_tv_add).getVisibility());

        more(details, R.id.dlg_refresh, "擦亮成功");
        assertTrue(mine.checkinTime.compareTo("2017-01-01 08:00:00") > 0);
        // Taking the book off sale sets status 4. The sheet then relabels that entry as putting it
        // back on sale and hides the bump entry, which the next lines wait for.
        android.app.Dialog sheet = more(details, R.id.dlg_offline, "图书下架成功");
        assertEquals(4, mine.status);
        Ui.await(() -> "上架".equals(((TextView) sheet.findViewById(R.id.dlg_offline)).getText().toString()));
        assertEquals(View.GONE, sheet.findViewById(R.id.dlg_refresh).getVisibility());
        // The same entry now puts the book back on sale, returning status to 1.
        more(details, R.id.dlg_offline, "图书上架成功");
        assertEquals(1, mine.status);

        int listings = state.seed.listings.size();
        // The copy is appended to the end of the seed list, so it sits at the old size's index and
        // keeps the owner and book with status 1.
        more(details, R.id.dlg_copy, "复制一本上架成功");
        assertEquals(listings + 1, state.seed.listings.size());
        Seed.Listing copy = state.seed.listings.get(listings);
        assertEquals(me.memberId, copy.memberId);
        assertEquals("1008", copy.bookOriginalId);
        assertEquals(1, copy.status);

        details.findViewById(R.id.details_iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_edit).performClick();
        // Edit opens ReleaseBookActivity with type 1, while a report from the owner's sheet uses
        // type 0. As the last test shows, type 0 offers reasons one and two.
        Intent edit = next(details, ReleaseBookActivity.class);
        assertEquals(1, edit.getIntExtra("type", 0));
        details.findViewById(R.id.details_iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_report).performClick();
        assertEquals(0, next(details, BookReportActivity.class).getIntExtra("type", -1));

        // Removing finishes the details screen, and State.listing then returns null for T1002.
        more(details, R.id.dlg_remove, "图书删除成功");
        assertTrue(details.isFinishing());
        assertNull(state.listing("T1002"));
        // Only the copy is left to remove by hand; the remove action already deleted T1002.
        synchronized (state) {
            state.seed.listings.remove(copy);
        }
    }

    /** Opens the owner's "more" sheet, taps one action and waits for its toast; returns the sheet. */
    private static android.app.Dialog more(BookDetailsActivity details, int action, String toast) throws Exception {
        // The sheet is read back from ShadowDialog right after the click, so it is the one just
        // shown.
        details.findViewById(R.id.details_iv_more).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(action).performClick();
        // The toast text is the only sign of success waited on; state changes are asserted by the
        // caller after this returns.
        Ui.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return sheet;
    }

    @Test
    public void staffCorrectATitleAndWrongInputIsRefused() throws Exception {
        State state = StubBackend.start().state();
        // Signs in with the account that, as this test shows, sees the intro's edit action for
        // book 1009.
        StubBackend.signIn("13800000009");
        Seed.Book book = state.book("1009");
        // Title and price are saved so the finally block can put the shared seed book back.
        String title = book.title;
        double price = book.price;
        try {
            BookDetailsActivity details = openDetails("2010");
            // Row 0 of the photo list opens the photo pager, whose first path ends in the
            // listing's first photo, 2010-1.png.
            Ui.tapRow(details.findViewById(R.id.details_rv), 0);
            Intent photos = next(details, me.iwf.photopicker.PhotoPagerActivity.class);
            assertTrue(photos.getStringArrayListExtra("photos").get(0).endsWith("images/photos/2010-1.png"));
            details.findViewById(R.id.details_sdv_icon).performClick();
            BookIntroActivity intro = (BookIntroActivity) AppDriver.follow(details);
            TextView action = intro.findViewById(R.id.intro_tv_report);
            Ui.await(() -> "编辑".equals(action.getText().toString()));
            action.performClick();
            BookUpdateActivity update = (BookUpdateActivity) AppDriver.follow(intro);
            EditText titleField = update.findViewById(R.id.update_et_title);
            EditText priceField = update.findViewById(R.id.update_et_price);
            assertEquals(title, titleField.getText().toString());
            // The price field shows the book's price as text before any edit.
            assertEquals("47.6", priceField.getText().toString());

            // An empty title is refused with a toast before anything is sent.
            titleField.setText("");
            update.findViewById(R.id.update_btn).performClick();
            Ui.settle();
            assertEquals("书名不能为空！", ShadowToast.getTextOfLatestToast());
            titleField.setText("高等数学（第七版）上册 同济版");
            // A leading zero ("012"), zero itself and three decimals ("1.234") are each refused.
            // The book's title staying unchanged below shows that none of these attempts reached
            // the server.
            for (String wrong : new String[]{"012", "0", "1.234"}) {
                priceField.setText(wrong);
                update.findViewById(R.id.update_btn).performClick();
                Ui.settle();
                assertEquals("价格输入不正确！", ShadowToast.getTextOfLatestToast());
            }
            assertEquals(title, book.title);

            // "45.00" is accepted and stored as 45.0, together with the new title and series.
            priceField.setText("45.00");
            ((EditText) update.findViewById(R.id.update_et_seriers)).setText("同济大学数学系教材");
            update.findViewById(R.id.update_btn).performClick();
            Ui.await(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(update.isFinishing());
            assertEquals("高等数学（第七版）上册 同济版", book.title);
            assertEquals(45.0, book.price, 0);
            assertEquals("同济大学数学系教材", book.seriers);
        } finally {
            // Title and price go back to their saved values, and seriers goes back to empty.
            book.title = title;
            book.price = price;
            book.seriers = "";
        }
    }

    @Test
    public void theOwnerUploadsTheMissingCoverOfHisBook() throws Exception {
        State state = StubBackend.start().state();
        // Signs in with the account for which, as the next wait shows, the intro hides its action.
        StubBackend.signIn("13800000001");
        Seed.Book book = state.book("1009");
        try {
            BookDetailsActivity details = openDetails("2010");
            details.findViewById(R.id.details_sdv_icon).performClick();
            BookIntroActivity intro = (BookIntroActivity) AppDriver.follow(details);
            Ui.await(() -> intro.findViewById(R.id.intro_tv_report).getVisibility() == View.GONE);

            // nothing in the app opens this screen; it takes the listing's id
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishedInfoActivity.class).putExtra("bookId", "2010");
            PublishedInfoActivity info = Robolectric.buildActivity(PublishedInfoActivity.class, intent).setup().get();
            View upload = info.findViewById(R.id.info_btn_upload);
            TextView isbn = info.findViewById(R.id.info_tv_isbnCode);
            // The ISBN text appearing is the sign that the listing's info has loaded.
            Ui.await(() -> "9787040396638".equals(isbn.getText().toString()));
            // The upload button shows for this book, whose iconUrl the finally block resets to
            // empty.
            assertEquals(View.VISIBLE, upload.getVisibility());

            upload.performClick();
            // The picker's "pick" entry starts a photo chooser for a result, which Robolectric
            // records instead of running.
            ShadowDialog.getLatestDialog().findViewById(R.id.pick).performClick();
            Ui.settle();
            // An empty temp file's path is returned as the single picked photo under
            // "SELECTED_PHOTOS".
            java.io.File photo = java.io.File.createTempFile("cover", ".png");
            org.robolectric.shadows.ShadowActivity screen = Shadows.shadowOf(info);
            Intent picker = screen.getNextStartedActivityForResult().intent;
            screen.receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(Collections.singletonList(photo.getPath()))));
            // The picked photo is then sent to the system crop action, which is also started for a
            // result.
            Intent crop = screen.getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // The crop writes to the Uri in EXTRA_OUTPUT, so the test creates that file itself;
            // the screen then has a file to upload when the result arrives.
            java.io.File cropped = new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
            cropped.getParentFile().mkdirs();
            java.nio.file.Files.write(cropped.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            // The crop result carries no data intent, since the output is the file named in the
            // request.
            screen.receiveResult(crop, Activity.RESULT_OK, null);
            Ui.await(() -> "上传封面图成功！".equals(ShadowToast.getTextOfLatestToast()));
            // The cover is stored under the book's id, 1009, not the listing id 2010.
            assertEquals("images/covers/1009.png", book.iconUrl);
        } finally {
            book.iconUrl = "";
        }
    }

    @Test
    public void aTitleOnSaleMoreThanOnceOpensAllItsCopies() throws Exception {
        State state = StubBackend.start().state();
        // SeeMoreActivity with type 1 lists one row per title; the row's num is that title's count
        // of copies on sale.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeMoreActivity.class).putExtra("type", 1);
        SeeMoreActivity more = Robolectric.buildActivity(SeeMoreActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView list = more.findViewById(R.id.see_rv);
        Ui.await(() -> list.getAdapter().getItemCount() > 0);
        java.util.List<BooksListBookEntity.BooksBean> books = ((BookListAdapter) list.getAdapter()).getItems();
        // Scans for book 1001's row; an absent row ends in an IndexOutOfBoundsException.
        int row = 0;
        while (!books.get(row).getBookOriginalId().equals("1001")) {
            row++;
        }
        assertEquals(state.onSaleCount("1001"), books.get(row).getNum());
        Ui.tapRow(list, row);
        MoreBookActivity copies = (MoreBookActivity) AppDriver.follow(more);
        android.support.v7.widget.RecyclerView rows = copies.findViewById(R.id.more_rv);
        // The copies screen lists each on-sale copy of the title, so its row count matches
        // State.onSaleCount.
        Ui.await(() -> rows.getAdapter().getItemCount() == state.onSaleCount("1001"));
        assertEquals("追风筝的人", ((TextView) copies.findViewById(R.id.more_tv_bookName)).getText().toString());
        assertTrue(AppDriver.texts(Ui.row(rows, 0)).contains("¥ 9.5"));
        Ui.tapRow(rows, 0);
        // The first copy, priced 9.5, is listing 2002.
        assertEquals("2002", next(copies, BookDetailsActivity.class).getStringExtra("bookId"));
    }

    @Test
    public void aSignedOutVisitorIsSentToLogInAndABookedBookCannotBeBought() throws Exception {
        State state = StubBackend.start().state();
        // No one is signed in yet, so both add-to-cart and buy send the visitor to LoginActivity.
        BookDetailsActivity details = openDetails("2003");
        details.findViewById(R.id.details_tv_add).performClick();
        next(details, LoginActivity.class);
        details.findViewById(R.id.details_tv_need).performClick();
        next(details, LoginActivity.class);
        // The owner's "more" area stays hidden for a visitor.
        assertEquals(View.GONE, details.findViewById(R.id.details_rl_more).getVisibility());

        StubBackend.signIn("13900051003");
        BookDetailsActivity booked = openDetails("2007");
        // Listing 2007 has status 2, a booked book, so neither add-to-cart nor buy is shown even
        // when signed in.
        assertEquals(2, state.listing("2007").status);
        assertEquals(View.GONE, booked.findViewById(R.id.details_tv_add).getVisibility());
        assertEquals(View.GONE, booked.findViewById(R.id.details_tv_need).getVisibility());
    }

    @Test
    public void aReportOffersTheReasonsOfTheScreenItCameFromAndSendsTheFirstShownByDefault() throws Exception {
        State state = StubBackend.start().state();
        StubBackend.signIn("13900051004");
        // Rows are indexed by the "type" extra: type 0 shows reasons one and two, type 1 shows
        // reasons three and four.
        int[][] shown = {{View.VISIBLE, View.VISIBLE, View.GONE, View.GONE}, {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE}};
        int[] ids = {R.id.report_rb_one, R.id.report_rb_two, R.id.report_rb_three, R.id.report_rb_four};
        for (int from = 0; from <= 1; from++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReportActivity.class)
                    .putExtra("type", from).putExtra("myBookId", "2003").putExtra("bookName", "活着");
            BookReportActivity report = Robolectric.buildActivity(BookReportActivity.class, intent).setup().get();
            for (int i = 0; i < 4; i++) {
                assertEquals(shown[from][i], report.findViewById(ids[i]).getVisibility());
            }
            int reports = state.bookReports.size();
            // Submitting without picking a reason sends the first one shown: type 0 saves reason 1
            // and type 1 saves reason 3.
            report.findViewById(R.id.report_btn_submit).performClick();
            Ui.await(() -> state.bookReports.size() == reports + 1);
            assertEquals(from == 0 ? 1 : 3, state.bookReports.get(reports).type);
        }
    }
}
