/*
 * Tests the balance screen, its history and the withdrawal screen against a stub backend seeded
 * with one balance record. The first test withdraws everything to Alipay through the confirm
 * dialog, then checks the member's balance and records on the server. After a pause and a resume
 * it also checks what the balance screen shows. The second feeds amounts the withdrawal screen
 * must refuse, an unfinished Alipay dialog, and a member the backend blocks. toast runs the main
 * looper before reading the latest toast, and the other mine tests use it too.
 */
package com.talvolor.usedbooks.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.mine.BalanceActivity;
import com.talvolor.usedbooks.activity.mine.WithdrawCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Seed;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The wallet: balance, history by month, withdrawing to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void showsTheBalanceAndItsHistoryAndWithdrawsToAlipay() throws Exception {
        StubServer server = StubBackend.start();
        Seed.Member m = server.state().member(StubBackend.signIn("13970000021"));
        // A single income of 50 is the whole balance, so the balance screen and the history both
        // show 50.0.
        server.state().addBalanceRecord(m.memberId, 1, 50, "卖出《活着》", "", "");
        // The controller is kept so the screen can be paused and resumed at the end.
        ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class).setup();
        final BalanceActivity balance = controller.get();
        StubBackend.idleUntil(() -> AppDriver.texts(balance).contains("50.0"));

        balance.findViewById(R.id.balance_tv_history).performClick();
        final Activity history = AppDriver.follow(balance);
        StubBackend.idleUntil(() -> AppDriver.texts(history).contains("+ 50.0"));
        assertTrue(AppDriver.texts(history).contains("卖出《活着》"));
        // One record in, one row in the history list.
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.amount_rv)).getAdapter().getItemCount());

        balance.findViewById(R.id.balance_btn_cash).performClick();
        Activity withdraw = AppDriver.follow(balance);
        // Fills in the whole available balance, 50, which is why the balance ends at 0 below.
        withdraw.findViewById(R.id.withdraw_tv_all).performClick();
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        Dialog alipay = ShadowDialog.getLatestDialog();
        ((EditText) alipay.findViewById(R.id.dlg_account)).setText("zhou@example.com");
        ((EditText) alipay.findViewById(R.id.dlg_name)).setText("周明");
        // Both Alipay fields are filled, so this confirm goes to the server.
        alipay.findViewById(R.id.dlg_sure).performClick();
        StubBackend.idleUntil(withdraw::isFinishing);
        assertEquals("提现成功！", toast());

        // Withdrawing 50 of 50 leaves an available balance of 0 on the server record.
        assertEquals(0, m.availableBalance, 0.001);
        List<stubserver.State.BalanceRecord> records = server.state().balanceRecords(m.memberId);
        // The withdrawal adds a second record, index 1, of type 3, whose comment names the
        // account.
        assertEquals(3, records.get(1).type);
        assertTrue(records.get(1).comment.contains("zhou@example.com"));
        // The values asserted next are the ones the screen shows once it has been paused and
        // resumed: 50.0 withdrawn and 0.0 available.
        controller.pause().resume();
        StubBackend.idleUntil(() -> "50.0".equals(ProfileTest.text(balance, R.id.balance_tv_cashAmount)));
        assertEquals("0.0", ProfileTest.text(balance, R.id.balance_tv_availableBalance));
    }

    @Test
    public void refusedWithdrawalsSendNothing() throws Exception {
        StubServer server = StubBackend.start();
        Seed.Member m = server.state().member(StubBackend.signIn("13970000022"));
        server.state().addBalanceRecord(m.memberId, 1, 30, "卖出《边城》", "", "");
        // The screen is handed the 30.0 available as an extra, the limit for the amounts below.
        WithdrawCashActivity withdraw = Robolectric.buildActivity(WithdrawCashActivity.class,
                new android.content.Intent().putExtra("balance", 30.0)).setup().get();
        EditText amount = withdraw.findViewById(R.id.withdraw_et_amount);
        // Each pair is an input and the toast it must give: under 10, over the 30 passed in, not a
        // number, and a trailing dot with no decimals.
        String[][] refused = {{"9.99", "提现金额不能少于10元"}, {"30.01", "提现金额不能大于可提现额度"},
                {"abc", "输入金额不符合格式"}, {"10.", "输入金额不符合格式"}};
        for (String[] r : refused) {
            amount.setText(r[0]);
            withdraw.findViewById(R.id.withdraw_btn).performClick();
            // The input is the assertion message, so a failure names the amount.
            assertEquals(r[0], r[1], toast());
            // No dialog means the amount check stopped the request before the Alipay step.
            assertNull(ShadowDialog.getLatestDialog());
        }
        // Exactly 30, the whole balance, passes the amount checks and opens the dialog.
        amount.setText("30");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        Dialog alipay = ShadowDialog.getLatestDialog();
        ((EditText) alipay.findViewById(R.id.dlg_account)).setText("zhou@example.com");
        alipay.findViewById(R.id.dlg_sure).performClick();
        // With the name left empty the dialog refuses and stays up.
        assertEquals("请完整填写支付宝提现信息", toast());
        assertTrue(alipay.isShowing());
        // Gives any request that had gone out time to reach the stub server, before checking
        // nothing changed: still 30 available and one record.
        Thread.sleep(300);
        assertEquals(30, m.availableBalance, 0.001);
        assertEquals(1, server.state().balanceRecords(m.memberId).size());

        // An account the backend does not let withdraw: the balance screen stops there.
        server.state().withdrawalsBlocked.add(m.memberId);
        // Blocking is held on the server, so the balance screen can only learn of it from its own
        // load; the test waits for that load to show 30.0.
        final BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        StubBackend.idleUntil(() -> "30.0".equals(ProfileTest.text(balance, R.id.balance_tv_availableBalance)));
        balance.findViewById(R.id.balance_btn_cash).performClick();
        assertEquals("账户不可提现，请联系客服处理！", toast());
        // The refusal is a toast only; no withdrawal screen starts.
        assertNull(Shadows.shadowOf(balance).getNextStartedActivity());
    }

    /** The latest toast, once the main looper has shown what was posted to it. */
    static String toast() {
        // A toast posted to the main looper is shown only once the looper runs, so it is run first
        // and the latest toast is current.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
