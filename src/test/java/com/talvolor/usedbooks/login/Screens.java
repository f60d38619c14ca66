package com.talvolor.usedbooks.login;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** What the sign-in tests do on screens: hand a screen's result back to its caller. */
final class Screens {
    private Screens() {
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
}
