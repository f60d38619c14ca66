package com.talvolor.usedbooks;

import android.app.Activity;

import com.talvolor.usedbooks.activity.login.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the stub server, then the launcher under Robolectric; prints the screen
 * reached and its texts and saves a picture of it. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        System.out.println("stub server at " + StubBackend.start().baseUrl());
        Activity screen = AppDriver.follow(AppDriver.launch(LoadingActivity.class));
        long settled = System.currentTimeMillis() + 2000;
        StubBackend.idleUntil(() -> System.currentTimeMillis() > settled);
        File png = new File("target/screen.png");
        AppDriver.savePng(screen, png);
        System.out.println("screen reached: " + screen.getClass().getName());
        System.out.println("texts shown: " + AppDriver.texts(screen));
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
