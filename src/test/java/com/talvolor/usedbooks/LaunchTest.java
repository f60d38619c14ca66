/*
 * Drives a launch of LoadingActivity against the shared stub server and checks where it lands and
 * what it leaves behind. Each test first sets the "isfirst" flag and a token in the "config"
 * preferences or on the application. It then follows the started activity and compares the
 * server's state, the stored preferences and the in-memory token.
 */
package com.talvolor.usedbooks;

import android.app.Activity;

import com.blankj.utilcode.utils.SPUtils;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.login.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launch. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // StubBackend.start reuses one server per JVM, so server state carries over between tests;
        // the device check below therefore compares against a count taken before launch rather
        // than a fixed size.
        server = StubBackend.start();
    }

    @Test
    public void firstLaunchReportsTheDeviceAndOpensTheHomeScreen() throws Exception {
        int devices = server.state().devices.size();

        Activity next = AppDriver.follow(AppDriver.launch(LoadingActivity.class));

        assertEquals(HomePagerActivity.class, next.getClass());
        // A first launch must add exactly one device: with 3 devices before the launch, the server
        // must hold 4 after it.
        assertEquals(devices + 1, server.state().devices.size());
        assertFalse(new SPUtils("config").getBoolean("isfirst", true));
    }

    @Test
    public void aLaterLaunchWithARefusedTokenSignsOutAndStillOpensTheHomeScreen() throws Exception {
        String token = server.state().issueToken("13900000001");
        // Issuing and then revoking gives a token the server refuses, which is the case in which
        // the launch must sign the member out.
        server.state().revokeToken(token);
        new SPUtils("config").putBoolean("isfirst", false);
        new SPUtils("config").putString("token", token);
        UsedBooksApplication.account.setToken(token);

        Activity next = AppDriver.follow(AppDriver.launch(LoadingActivity.class));

        assertEquals(HomePagerActivity.class, next.getClass());
        assertNull(UsedBooksApplication.user.getToken());
        assertNull(new SPUtils("config").getString("token"));
    }

    @Test
    public void aLaterLaunchWithAValidTokenKeepsTheLogin() throws Exception {
        String token = server.state().issueToken("13900000002");
        new SPUtils("config").putBoolean("isfirst", false);
        UsedBooksApplication.account.setToken(token);

        Activity next = AppDriver.follow(AppDriver.launch(LoadingActivity.class));

        assertEquals(HomePagerActivity.class, next.getClass());
        assertEquals(token, UsedBooksApplication.user.getToken());
        assertTrue(server.state().member(token) != null);
    }
}
