/*
 * Covers login by mobile number and SMS code against a stub server that is started before each
 * test. The first test sends a code, checks the countdown, and reads the code from the server's
 * map. It then logs in and lands on the profile screen, and checks the stored token and the new
 * member. Finally it waits for the follow-up values from sign-in. The second test checks that a
 * bad mobile sends nothing, that a short code keeps login disabled, and that a wrong code is
 * refused with no member created.
 */
package com.talvolor.usedbooks.login;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.activity.login.PerfectInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Seed;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log in with a mobile number and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set again before each test, so each test starts from a fresh server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @Test
    public void aNewMemberLogsInWithTheSmsCodeAndGoesOnToCompleteTheProfile() throws Exception {
        String mobile = "13912340001";
        final LoginActivity login = AppDriver.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        final TextView send = login.findViewById(R.id.login_tv_send);
        send.performClick();
        // While the countdown runs the label ends in "s", and the send button cannot be clicked
        // again.
        StubBackend.idleUntil(() -> send.getText().toString().endsWith("s"));
        assertFalse(send.isClickable());

        // The code is read from the server's own map, since no SMS is actually delivered.
        String code = server.state().smsCodes.get(mobile);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        Button loginBtn = login.findViewById(R.id.login_btn);
        // A valid mobile and a 6-character code make the login button clickable.
        assertTrue(loginBtn.isClickable());
        loginBtn.performClick();

        Activity next = AppDriver.follow(login);
        assertEquals(PerfectInformationActivity.class, next.getClass());
        assertTrue(login.isFinishing());
        String token = UsedBooksApplication.user.getToken();
        // The token is also saved in the "config" preferences, so it persists beyond the screen.
        assertEquals(token, new SPUtils("config").getString("token"));
        Seed.Member member = server.state().member(token);
        assertEquals(mobile, member.mobile);
        // A new member starts with an empty avator.
        assertEquals("", member.avator);
        // what follows a sign-in: the push token report and the chat identity (ChatHelper)
        final State.Session session = server.state().sessions.get(token);
        final SPUtils config = new SPUtils("config");
        // These values arrive after the login itself, so the test waits for all of them together.
        StubBackend.idleUntil(() -> member.memberId.equals(config.getString("memberId"))
                && config.getString("serviceId") != null && !session.deviceToken.isEmpty());
        // The device token saved locally must be the same one reported to the server.
        assertEquals(config.getString("deviceToken"), session.deviceToken);
        assertNotNull(config.getString("serviceName"));
    }

    @Test
    public void theMobileIsCheckedBeforeSendingAndAWrongCodeIsRefused() throws Exception {
        LoginActivity login = AppDriver.launch(LoginActivity.class);
        EditText mobile = login.findViewById(R.id.et_mobile);
        EditText code = login.findViewById(R.id.et_code);
        Button loginBtn = login.findViewById(R.id.login_btn);

        // a number that fails the exact-mobile check sends nothing, and login stays disabled
        mobile.setText("16612340002");
        // The code has 6 characters, yet the button stays disabled below, so the mobile check also
        // gates login.
        code.setText("123456");
        login.findViewById(R.id.login_tv_send).performClick();
        StubBackend.idleUntil(() -> "手机格式不正确！".equals(ShadowToast.getTextOfLatestToast()));
        // No code was created for the rejected number.
        assertFalse(server.state().smsCodes.containsKey("16612340002"));
        assertFalse(loginBtn.isClickable());

        // a valid mobile with a 5-character code: still disabled
        mobile.setText("13912340002");
        code.setText("12345");
        // A valid mobile with only 5 characters of code still leaves login disabled.
        assertFalse(loginBtn.isClickable());

        // a wrong 6-digit code: the server refuses it, the screen shows why and stays
        login.findViewById(R.id.login_tv_send).performClick();
        StubBackend.idleUntil(() -> server.state().smsCodes.containsKey("13912340002"));
        // Picks a code that differs from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        String wrong = server.state().smsCodes.get("13912340002").equals("000000") ? "111111" : "000000";
        code.setText(wrong);
        assertTrue(loginBtn.isClickable());
        loginBtn.performClick();
        StubBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login creates no member for that mobile.
        assertEquals(null, server.state().memberByMobile("13912340002"));
    }
}
