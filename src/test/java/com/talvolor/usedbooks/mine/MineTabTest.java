/*
 * Tests the mine tab of the home screen. openMineTab, which the other mine tests reuse, signs a
 * member in, names them on the server, opens the tab and returns once the name shows. The tests
 * then read the summary figures and follow each link by the intent the screen starts. They check
 * that binding WeChat reaches the SDK's send, and log out. sdkTriedToSend reads Robolectric's
 * captured log, because without the WeChat app the SDK logs why it did not send.
 */
package com.talvolor.usedbooks.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.HomePagerActivity;
import com.talvolor.usedbooks.activity.home.SellerPageActivity;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.activity.mine.BalanceActivity;
import com.talvolor.usedbooks.activity.mine.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubserver.Seed;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The mine tab: summary and counts, the links, bind WeChat, log out. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** Signs in, opens the home screen and its mine tab, and waits for the summary. */
    static Activity openMineTab(String mobile, String name) throws Exception {
        StubServer server = StubBackend.start();
        String token = StubBackend.signIn(mobile);
        // The name is set on the server record after sign-in and before the screen loads, so the
        // tab gets it from its own fetch.
        server.state().member(token).name = name;
        final Activity home = AppDriver.launch(HomePagerActivity.class);
        home.findViewById(R.id.home_ll_mine).performClick();
        // The name view may not exist until the tab's content is inflated, hence the null check; a
        // non-empty name marks the summary as loaded.
        StubBackend.idleUntil(() -> home.findViewById(R.id.mine_tv_name) != null
                && ((TextView) home.findViewById(R.id.mine_tv_name)).getText().length() > 0);
        return home;
    }

    @Test
    public void showsTheMembersFiguresAndOpensItsLinks() throws Exception {
        StubServer server = StubBackend.start();
        Seed.Member m = server.state().member(StubBackend.signIn("13970000001"));
        // One income record of 25.5 is the only money on the account, so it is both the balance
        // and the amount earned in the summary.
        server.state().addBalanceRecord(m.memberId, 1, 25.5, "卖出《围城》", "", "");
        Activity home = openMineTab("13970000001", "小王");

        List<String> texts = AppDriver.texts(home);
        assertTrue(texts.toString(), texts.contains("小王"));
        // The summary line combines a day count with the total from that single record, 25.5.
        assertTrue(texts.contains("您已加入二叔1天，赚取了25.5元"));
        assertEquals("25.5", ((TextView) home.findViewById(R.id.mine_tv_balance)).getText().toString());

        home.findViewById(R.id.mine_ll_balance).performClick();
        // next takes each started intent off the queue, so each click is checked against its own
        // start.
        assertEquals(BalanceActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.mine_ll_invite).performClick();
        // The invite screen is handed the member's code as an extra.
        assertEquals(m.inviteCode, next(home).getStringExtra("inviteCode"));
        home.findViewById(R.id.mine_ll_info).performClick();
        Intent own = next(home);
        assertEquals(SellerPageActivity.class.getName(), own.getComponent().getClassName());
        // The member's own page opens as a seller page keyed by the member's id.
        assertEquals(m.memberId, own.getStringExtra("sellMemberId"));
    }

    @Test
    public void bindingWeChatSendsAnAuthRequestThroughTheSdk() throws Exception {
        Activity home = openMineTab("13970000002", "小李");

        // With no WeChat app present, the SDK only logs the refused send; the log is the evidence
        // checked next.
        home.findViewById(R.id.mine_ll_bind).performClick();

        // No WeChat app on this device: the real SDK refuses to send, and says so.
        assertTrue(sdkTriedToSend());
    }

    /** Whether the WeChat SDK logged a sendReq (it logs why it could not send). */
    static boolean sdkTriedToSend() {
        boolean tried = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Scans every entry without stopping early; true once any entry's tag starts with
            // MicroMsg.SDK and its message with sendReq.
            tried |= item.tag.startsWith("MicroMsg.SDK") && item.msg.startsWith("sendReq");
        }
        return tried;
    }

    @Test
    public void loggingOutSignsOutAndTheHomeScreenAsksForALogin() throws Exception {
        Activity home = openMineTab("13970000003", "小张");

        home.findViewById(R.id.mine_ll_exit).performClick();
        // Logging out asks for confirmation; only the dialog's sure button signs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_sure).performClick();

        assertNull(UsedBooksApplication.user.getToken());
        // The token is cleared in memory and in the config preferences alike.
        assertNull(new SPUtils("config").getString("token"));
        assertTrue(home.isFinishing());
        // The home screen finishes and starts a new one; there the mine tab starts LoginActivity
        // instead of showing the summary.
        Activity again = AppDriver.follow(home);
        again.findViewById(R.id.home_ll_mine).performClick();
        assertEquals(LoginActivity.class.getName(), next(again).getComponent().getClassName());
    }

    private static Intent next(Activity activity) {
        // Takes rather than peeks, so successive calls return successive starts.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
