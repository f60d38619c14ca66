/*
 * Runs the book request detail screen under Robolectric against the stub backend's state. The
 * first test answers a request with text, a photo and one of the member's listed books, then
 * likes, deletes and shares that answer. The second checks the refusals: an empty answer, a fourth
 * book, deleting another member's answer, and a request that no longer exists. Screens are chained
 * with AppDriver.follow, and results are handed back between them with receiveResult, as Android
 * would on return.
 */
package com.talvolor.usedbooks.requestbook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.requestbook.RequestBookAnswerActivity;
import com.talvolor.usedbooks.activity.requestbook.RequestBookDetailActivity;
import com.talvolor.usedbooks.activity.requestbook.RequestBookRecommendActivity;
import com.talvolor.usedbooks.ui.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.RequestApi;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A request's detail, answering it with text, photos and books, liking and deleting the answer, sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestBookDetailTest {

    @Test
    public void aRequestIsAnsweredWithTextPhotoAndBookThenTheAnswerIsLikedDeletedAndTheRequestShared() throws Exception {
        State state = StubBackend.start().state();
        // The signed-in member's id owns the listing offered below and is the one checked among
        // the likers.
        String me = state.member(StubBackend.signIn("13910100021")).memberId;
        String myBook = RequestBooks.addListing(state, me, "1004");
        String id = RequestBooks.addRequest(state, "5002", "有没有钱钟书的小说", "钱钟书");
        Activity detail = open(id);
        // The detail has loaded the request from the server once its text shows, with no answers
        // yet.
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("有没有钱钟书的小说"));
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("钱钟书", "陈书远", "0个回答")));

        detail.findViewById(R.id.detail_tv_answer).performClick();
        Activity answer = AppDriver.follow(detail);
        assertEquals(RequestBookAnswerActivity.class, answer.getClass());
        ((EditText) answer.findViewById(R.id.answer_et_content)).setText("我有一本围城，品相很好");
        RequestBookPublishTest.pickPhotos(answer, RequestBookPublishTest.photo("c.png", 30, 50));
        // The first row of the chosen-books list opens the picker of the member's own listings,
        // which holds only the one added above.
        RequestBooks.row((RecyclerView) answer.findViewById(R.id.answer_rv_recommendBook), 0).performClick();
        Activity pick = AppDriver.follow(answer);
        assertEquals(RequestBookRecommendActivity.class, pick.getClass());
        RecyclerView mine = (RecyclerView) pick.findViewById(R.id.recommend_rv);
        StubBackend.idleUntil(() -> mine.getAdapter().getItemCount() == 1);
        RequestBooks.row(mine, 0).findViewById(R.id.tv_isRecommend).performClick();
        pick.findViewById(R.id.recommend_iv_back).performClick();
        // Closing the picker sets its result, which is handed to the answer screen; the answer
        // screen then shows the chosen title.
        Shadows.shadowOf(answer).receiveResult(pick.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(pick).getResultIntent());
        StubBackend.idleUntil(() -> AppDriver.texts(answer).contains("围城"));

        answer.findViewById(R.id.answer_tv_publish).performClick();
        StubBackend.idleUntil(() -> "发布回答成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The stored answer keeps the text, the one listing id and the one photo.
        RequestApi.Recommendation rec = RequestBooks.request(state, id).recommendations.get(0);
        assertEquals("我有一本围城，品相很好", rec.content);
        assertEquals(Collections.singletonList(myBook), rec.myBookIds);
        assertEquals(1, rec.photos.size());

        // The answer screen's result code goes back to the detail, which reloads and counts one
        // answer with one recommended book.
        Shadows.shadowOf(detail).receiveResult(answer.getIntent(), Shadows.shadowOf(answer).getResultCode(), null);
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("1个回答"));
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("1本推荐书", "我有一本围城，品相很好", "围城")));

        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.detail_rv_recommendations);
        RequestBooks.row(answers, 0).findViewById(R.id.iv_fabulous).performClick();
        // The like counts as done once both the server's likers and the row's count show it.
        StubBackend.idleUntil(() -> rec.likers.contains(me)
                && "1".equals(((TextView) RequestBooks.row(answers, 0).findViewById(R.id.tv_fabulousNum)).getText().toString()));

        RequestBooks.row(answers, 0).performLongClick();
        // Long-pressing the member's own answer offers a confirm dialog. Confirming deletes the
        // answer on the server and brings the count back to zero.
        RequestBooks.withText(ShadowDialog.getLatestDialog(), "确定").performClick();
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("0个回答"));
        assertEquals("删除推荐成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(RequestBooks.request(state, id).recommendations.isEmpty());

        // The log is cleared so that only lines from this share are scanned.
        ShadowLog.clear();
        detail.findViewById(R.id.detail_iv_share).performClick();
        PopupWindow share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.pop_friend).performClick();
        // Picking the friend option closes the popup and passes the request to the WeChat SDK.
        assertFalse(share.isShowing());
        // The real WeChat SDK got the request; with no WeChat app on the device it refuses to send it.
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any matching line sets sent; a null message is skipped.
            sent |= item.msg != null && item.msg.startsWith("sendReq failed");
        }
        assertTrue(sent);
    }

    @Test
    public void anAnswerNeedsTextTakesAtMostThreeBooksOnlyMineCanBeDeletedAndLikesToggle() throws Exception {
        State state = StubBackend.start().state();
        String me = state.member(StubBackend.signIn("13910100022")).memberId;
        // Four listings, one more than an answer may recommend.
        for (String book : new String[] {"1001", "1002", "1003", "1005"}) {
            RequestBooks.addListing(state, me, book);
        }
        String id = RequestBooks.addRequest(state, "5003", "求推荐几本小说");
        RequestApi.Recommendation theirs = RequestBooks.addAnswer(state, id, "5001", "推荐百年孤独");
        Activity detail = open(id);
        RequestBooks.settle();
        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.detail_rv_recommendations);
        // Two presses: the first likes and the second takes the like back, seen both on the row
        // and in the server's likers.
        for (String likes : new String[] {"1", "0"}) {
            RequestBooks.row(answers, 0).findViewById(R.id.iv_fabulous).performClick();
            RequestBooks.settle();
            assertEquals(likes, ((TextView) RequestBooks.row(answers, 0).findViewById(R.id.tv_fabulousNum)).getText().toString());
            assertEquals(likes.equals("1"), theirs.likers.contains(me));
        }
        RequestBooks.row(answers, 0).performLongClick();
        // Another member's answer offers no confirm dialog on long press.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        detail.findViewById(R.id.detail_tv_answer).performClick();
        Activity answer = AppDriver.follow(detail);
        answer.findViewById(R.id.answer_tv_publish).performClick();
        RequestBooks.settle();
        assertEquals("必须要说点什么", ShadowToast.getTextOfLatestToast());
        // Publishing with no text only toasts, and the request still has just the other member's
        // answer.
        assertEquals(1, RequestBooks.request(state, id).recommendations.size());

        RecyclerView chosen = (RecyclerView) answer.findViewById(R.id.answer_rv_recommendBook);
        RequestBooks.row(chosen, 0).performClick();
        Activity pick = AppDriver.follow(answer);
        RecyclerView mine = (RecyclerView) pick.findViewById(R.id.recommend_rv);
        RequestBooks.settle();
        // All four are marked: the fourth is refused with a toast and keeps its unmarked label.
        for (int i = 0; i < 4; i++) {
            RequestBooks.row(mine, i).findViewById(R.id.tv_isRecommend).performClick();
        }
        RequestBooks.settle();
        assertEquals("最多只能选择三本推荐书！", ShadowToast.getTextOfLatestToast());
        assertEquals("推荐", ((TextView) RequestBooks.row(mine, 3).findViewById(R.id.tv_isRecommend)).getText().toString());
        pick.findViewById(R.id.recommend_iv_back).performClick();
        Shadows.shadowOf(answer).receiveResult(pick.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(pick).getResultIntent());
        // Three books come back. Removing the first still leaves three rows, with the last one no
        // longer showing a delete button.
        assertEquals(3, chosen.getAdapter().getItemCount());
        assertTrue(RequestBooks.row(chosen, 2).findViewById(R.id.delete).isShown());
        RequestBooks.row(chosen, 0).findViewById(R.id.delete).performClick();
        assertEquals(3, chosen.getAdapter().getItemCount());
        assertFalse(RequestBooks.row(chosen, 2).findViewById(R.id.delete).isShown());

        // The state is shared with the stub server, so it is changed under its lock, as Shop does.
        synchronized (state) {
            state.bookRequests.remove(RequestBooks.request(state, id));
        }
        open(id);
        RequestBooks.settle();
        // Reopening a removed request ends in the not-found toast.
        assertEquals("提问不存在", ShadowToast.getTextOfLatestToast());
    }

    /** The detail screen as the request list opens it. */
    static Activity open(String bookRequestId) {
        // Carries only the request id, the one extra the screen is started with here; setup runs
        // the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestBookDetailActivity.class)
                .putExtra("bookRequestId", bookRequestId);
        return Robolectric.buildActivity(RequestBookDetailActivity.class, intent).setup().get();
    }
}
