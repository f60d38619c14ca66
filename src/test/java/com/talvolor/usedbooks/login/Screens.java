package com.talvolor.usedbooks.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** What the sign-in tests do on screens: tap a text, hand a screen's result back to its caller. */
final class Screens {
    private Screens() {
    }

    /** Taps the shown text as a user would: the nearest clickable view holding it. */
    static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Delivers what {@code callee} finished with to {@code caller}, which started it for a result. */
    static void returnResult(Activity caller, Activity callee) {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        ShadowActivity shadow = Shadows.shadowOf(callee);
        Shadows.shadowOf(caller).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Answers the next activity {@code caller} started for a result as the app at the other end would. */
    static Intent answer(Activity caller, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        Shadows.shadowOf(caller).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
