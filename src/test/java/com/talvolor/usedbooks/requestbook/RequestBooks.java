package com.talvolor.usedbooks.requestbook;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.api2.ApiClient;

import org.robolectric.Shadows;

import java.util.Arrays;

import stubserver.RequestApi;
import stubserver.Seed;
import stubserver.State;

/** Fixtures and small view lookups shared by the book-request tests. */
final class RequestBooks {
    private RequestBooks() {
    }

    /** A request of {@code memberId} put straight into the server's state; returns its id. */
    static String addRequest(State state, String memberId, String content, String... keywords) {
        synchronized (state) {
            RequestApi.BookRequest r = new RequestApi.BookRequest();
            r.bookRequestId = "t" + System.nanoTime();
            r.memberId = memberId;
            r.content = content;
            r.keywords.addAll(Arrays.asList(keywords));
            r.checkinTime = State.now();
            state.bookRequests.add(0, r);
            return r.bookRequestId;
        }
    }

    /** An answer by {@code memberId} to request {@code bookRequestId}, put straight into the state. */
    static RequestApi.Recommendation addAnswer(State state, String bookRequestId, String memberId, String content) {
        synchronized (state) {
            RequestApi.Recommendation rec = new RequestApi.Recommendation();
            rec.recommendationId = "t" + System.nanoTime();
            rec.memberId = memberId;
            rec.content = content;
            rec.checkinTime = State.now();
            request(state, bookRequestId).recommendations.add(rec);
            return rec;
        }
    }

    /** A listing on sale of {@code memberId} for catalogue book {@code bookOriginalId}; returns its id. */
    static String addListing(State state, String memberId, String bookOriginalId) {
        synchronized (state) {
            Seed.Listing l = new Seed.Listing();
            l.myBookId = "t" + System.nanoTime();
            l.bookOriginalId = bookOriginalId;
            l.memberId = memberId;
            l.salePrice = 9.5;
            l.quality = 9;
            l.status = 1;
            l.checkinTime = State.now();
            state.seed.listings.add(l);
            return l.myBookId;
        }
    }

    static RequestApi.BookRequest request(State state, String bookRequestId) {
        synchronized (state) {
            for (RequestApi.BookRequest r : state.bookRequests) {
                if (r.bookRequestId.equals(bookRequestId)) {
                    return r;
                }
            }
            return null;
        }
    }

    /** Waits until no call to the server is in flight and its answer has been handled. */
    static void settle() throws Exception {
        StubBackend.idleUntil(() -> ApiClient.createHttpClient().dispatcher().runningCallsCount() == 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out (as a frame would) and returns the row at {@code position}. */
    static View row(RecyclerView rv, int position) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under {@code root} showing {@code text}, or null. */
    static View withText(View root, String text) {
        return AppDriver.find(root, AppDriver.showing(text));
    }

    static View withText(Dialog dialog, String text) {
        return withText(dialog.getWindow().getDecorView(), text);
    }

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }
}
