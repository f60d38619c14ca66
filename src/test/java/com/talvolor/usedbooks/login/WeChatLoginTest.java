/*
 * Tests WeChat sign-in by launching WXEntryActivity with an intent shaped like the WeChat app's
 * reply and following where it goes. A new WeChat user lands on the mobile-binding screen. That
 * screen asks the stub server for an SMS code, the test reads the code back out of the server
 * state, and binds with an invite code. It then checks the token in memory, in the config
 * preferences and in the server session. The second test covers a wrong code, a cancelled
 * authorization and a repeat sign-in by a user already bound.
 */
package com.talvolor.usedbooks.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.login.BindMobileActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.Seed;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** WeChat login, then binding a mobile. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    /**
     * Assigned in setUp before each test; the SMS codes, sessions and members are read from its
     * state.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @Test
    public void aNewWeChatUserBindsAMobileWithTheSmsCodeAndAnInviteCode() throws Exception {
        String mobile = "13912340007";
        LoginActivity login = AppDriver.launch(LoginActivity.class);
        // The click does not produce the reply; weChatAnswers builds it separately below.
        login.findViewById(R.id.login_iv_wx).performClick();
        // WeChat answers the authorization with a code; the account has no mobile yet
        WXEntryActivity entry = weChatAnswers("wx-auth-7", BaseResp.ErrCode.ERR_OK);
        Activity bind = AppDriver.follow(entry);
        assertEquals(BindMobileActivity.class, bind.getClass());
        assertTrue(entry.isFinishing());

        ((EditText) bind.findViewById(R.id.bind_et_mobile)).setText(mobile);
        final TextView send = bind.findViewById(R.id.bind_tv_send);
        send.performClick();
        // The send button's text turns into a countdown ending in s once the code request has gone
        // through, so the code read next already exists on the server.
        StubBackend.idleUntil(() -> send.getText().toString().endsWith("s"));
        ((EditText) bind.findViewById(R.id.bind_et_code)).setText(server.state().smsCodes.get(mobile));
        ((EditText) bind.findViewById(R.id.bind_et_inviteCode)).setText("CS5002");
        // Binding closes both the bind screen and the login screen that began the flow.
        bind.findViewById(R.id.bind_btn).performClick();

        StubBackend.idleUntil(bind::isFinishing);
        assertTrue(login.isFinishing());
        String token = UsedBooksApplication.user.getToken();
        // The token must be the same in the application's user object and in the config
        // preferences.
        assertEquals(token, new SPUtils("config").getString("token"));
        Seed.Member m = server.state().member(token);
        assertEquals(mobile, m.mobile);
        State.Session session = server.state().sessions.get(token);
        // The device token reaches the session by a later request, so the test waits for it to be
        // non-empty before comparing it with the one kept in preferences.
        StubBackend.idleUntil(() -> !session.deviceToken.isEmpty());
        assertEquals(new SPUtils("config").getString("deviceToken"), session.deviceToken);
        // The invite code was a two-letter prefix plus 5002; the server records the digits, 5002.
        assertEquals("5002", m.invitedBy);
        // The WeChat identity must be stored on the member, so the next WeChat sign-in finds the
        // bound account.
        assertFalse(m.unionid.isEmpty());
    }

    @Test
    public void aBoundWeChatUserIsSignedInAtOnceAndACancelOrAWrongCodeSignsInNobody() throws Exception {
        // binding refuses a wrong SMS code
        Activity bind = AppDriver.follow(weChatAnswers("wx-auth-8", BaseResp.ErrCode.ERR_OK));
        ((EditText) bind.findViewById(R.id.bind_et_mobile)).setText("13912340008");
        // A fresh auth code leads to binding again, this time with a different mobile.
        bind.findViewById(R.id.bind_tv_send).performClick();
        // The wrong code is chosen relative to the real one, so the test waits until the server
        // has stored a code for this mobile.
        StubBackend.idleUntil(() -> server.state().smsCodes.containsKey("13912340008"));
        String code = server.state().smsCodes.get("13912340008");
        ((EditText) bind.findViewById(R.id.bind_et_code)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.bind_btn).performClick();
        StubBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the binding screen open, so the right code can still be entered.
        assertFalse(bind.isFinishing());
        // with the right one it binds
        ((EditText) bind.findViewById(R.id.bind_et_code)).setText(code);
        bind.findViewById(R.id.bind_btn).performClick();
        StubBackend.idleUntil(bind::isFinishing);

        // a cancelled authorization: nothing is asked of the server, nobody is signed in
        UsedBooksApplication.user.setToken(null);
        int sessions = server.state().sessions.size();
        WXEntryActivity cancelled = weChatAnswers("", BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(cancelled.isFinishing());
        // A cancelled authorization, with its empty code, must not create a session on the server.
        assertEquals(sessions, server.state().sessions.size());

        // the same WeChat user again: signed in at once, the login screen closes
        LoginActivity login = AppDriver.launch(LoginActivity.class);
        // The same auth code as above maps to the WeChat account already bound, so the sign-in
        // completes without binding.
        WXEntryActivity entry = weChatAnswers("wx-auth-8", BaseResp.ErrCode.ERR_OK);
        StubBackend.idleUntil(entry::isFinishing);
        // Nothing else started: the callback signs in directly and only finishes.
        assertNull(Shadows.shadowOf(entry).getNextStartedActivity());
        assertTrue(login.isFinishing());
        // The token now held belongs to the member bound above with this mobile.
        assertEquals("13912340008", server.state().member(UsedBooksApplication.user.getToken()).mobile);
    }

    /** Starts the callback as the WeChat app does: its message envelope and the SendAuth answer. */
    private static WXEntryActivity weChatAnswers(String code, int errCode) {
        // The response is written into a Bundle, which the intent then carries as its extras,
        // alongside the message extras below.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x28000000;
        // The checksum extra is computed from the same content, sdkVersion and package passed as
        // the other extras, so changing any of them means changing that call too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // setup takes the activity through create, start and resume, so whatever it does with the
        // intent in those steps has already run when the caller gets it.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
