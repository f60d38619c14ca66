/*
 * Checks the invite screen reached from the mine tab: how many members name the signed-in member
 * as inviter and the coupon total that brings, the invite code and its copy by long press, and the
 * share popup passing the send to the WeChat SDK.
 */
package com.talvolor.usedbooks.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupWindow;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.Seed;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Inviting friends: the code, copying it, the figures, sharing. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void showsTheCodeAndWhatItEarnedCopiesItAndSharesIt() throws Exception {
        StubServer server = StubBackend.start();
        State state = server.state();
        Seed.Member m = state.member(StubBackend.signIn("13970000031"));
        // Two friends signed up with the code (as the sign-up calls record it).
        state.member(state.issueToken("13970000032")).invitedBy = m.memberId;
        // Together with the record above, two members now carry this member's id as invitedBy,
        // which is what the screen counts.
        state.member(state.issueToken("13970000033")).invitedBy = m.memberId;
        // openMineTab signs the same mobile in again and sets the name before opening the tab.
        Activity home = MineTabTest.openMineTab("13970000031", "小赵");

        home.findViewById(R.id.mine_ll_invite).performClick();
        final Activity share = AppDriver.follow(home);
        // Two invitees give the 2 and 20 yuan in this text, 10 yuan each.
        StubBackend.idleUntil(() -> AppDriver.texts(share).contains("您已成功邀请2人，累计获得20元优惠券"));
        assertTrue(AppDriver.texts(share).contains(m.inviteCode));

        // A long press, not a click, copies the code.
        share.findViewById(R.id.share_ll_invite_code).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(m.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已将邀请码复制到剪贴板！", WalletTest.toast());

        share.findViewById(R.id.share_btn).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(share.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Clearing the log first means sdkTriedToSend only sees what the friend-share click logs.
        ShadowLog.clear();
        popup.getContentView().findViewById(R.id.pop_friend).performClick();
        // The popup closes on the choice, before and whether or not the SDK manages to send.
        assertFalse(popup.isShowing());
        // No WeChat app on this device: the real SDK refuses to send, and says so.
        assertTrue(MineTabTest.sdkTriedToSend());
    }
}
