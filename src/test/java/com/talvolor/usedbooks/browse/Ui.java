package com.talvolor.usedbooks.browse;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvolor.usedbooks.StubBackend;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Small steps the browse tests share: wait for an answer and the layout after it, find and tap rows. */
final class Ui {
    private Ui() {
    }

    /** Waits until {@code done} holds (an answer has arrived), then lets the frames after it run. */
    static void await(Callable<Boolean> done) throws Exception {
        StubBackend.idleUntil(done);
        settle();
    }

    /** Runs the main looper 300 ms ahead (layout passes, item animations, posted clicks). */
    static void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The item view of a list row, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        settle();
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a list row as a user would. */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        settle();
    }
}
