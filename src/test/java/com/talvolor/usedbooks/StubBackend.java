package com.talvolor.usedbooks;

import android.os.Looper;

import com.blankj.utilcode.utils.SPUtils;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the stub server once per test JVM, points the app at it, and waits for its answers. */
public final class StubBackend {
    private static StubServer server;

    private StubBackend() {
    }

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = new StubServer(0).start();
        }
        System.setProperty("usedbooks.api", server.baseUrl());
        return server;
    }

    /**
     * Signs a member in as LoginActivity leaves it (token in memory and in the "config" preferences)
     * and returns the token the server issued.
     */
    public static String signIn(String mobile) throws IOException {
        String token = start().state().issueToken(mobile);
        UsedBooksApplication.user.setToken(token);
        new SPUtils("config").putString("token", token);
        return token;
    }

    /** Runs the main looper until {@code done} holds (Retrofit posts its callbacks there), at most 20 s. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the stub server in time");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
