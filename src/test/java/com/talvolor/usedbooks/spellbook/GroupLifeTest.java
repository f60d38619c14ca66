/*
 * Follows a group-buy order through the head's orders list, using the stub server's state to move
 * time and shipment along. The first test back-dates a group nobody joined until it lapses. It
 * then reopens the group, edits the price up to the payment screen, gives it up and deletes it.
 * The second shows that reminding is refused until the group has been formed for a day. It then
 * ships, marks receipt over raw HTTP and sends the book on by courier, checking that the member
 * sees the tracking line.
 */
package com.talvolor.usedbooks.spellbook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.spellbook.SpellBookOrdersActivity;
import com.talvolor.usedbooks.ui.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A group's life in the orders list: lapsing, opening again, changing, giving up, deleting, reminding, passing on. */
@RunWith(RobolectricTestRunner.class)
public class GroupLifeTest {

    /**
     * Lists load asynchronously, so callers get the list only once a row shows the expected text.
     */
    private static RecyclerView list(Activity orders, String shown) throws Exception {
        RecyclerView list = orders.findViewById(R.id.spell_rv);
        StubBackend.idleUntil(() -> Union.shows(list, shown));
        return list;
    }

    private static void confirm() {
        // Confirms whichever dialog opened last by tapping its confirm text.
        AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void aGroupNobodyJoinsLapsesIsRefundedOpensAgainCanBeChangedGivenUpAndDeleted() throws Exception {
        // The head is signed in with 50; after the lapsed group is refunded, the test expects
        // availableBalance to be 50 again.
        Seed.Member head = Union.signedIn("13912000051", 50);
        String group = Union.openGroup(UsedBooksApplication.user.getToken(), Union.BOOK_2, 20, 7);
        State state = Union.state();
        // Locked like every other write to the stub state. The opening is moved 73 hours back so
        // the list shows the group as cancelled and refunded.
        synchronized (state) {
            state.unionOrder(group).openTime = Union.hoursAgo(73);
        }
        ActivityController<SpellBookOrdersActivity> controller = Robolectric.buildActivity(SpellBookOrdersActivity.class).setup();
        Activity orders = controller.get();
        RecyclerView list = list(orders, "已取消,退款成功");
        assertEquals(50, head.availableBalance, 0.001);

        AppDriver.tap(list, "重新拼团");
        StubBackend.idleUntil(() -> "重新拼团成功！".equals(Union.toast()));
        // Reopening puts the group back to awaiting payment.
        list(orders, "待支付");
        AppDriver.tap(list, "修改拼书");
        // Editing opens the group-start screen; the new price 25 carries through the confirm and
        // pay screens.
        Activity initiate = AppDriver.follow(orders);
        ((EditText) initiate.findViewById(R.id.initiate_et_price)).setText("25");
        initiate.findViewById(R.id.initiate_btn_affirm).performClick();
        Activity confirm = AppDriver.follow(initiate);
        StubBackend.idleUntil(() -> "¥ 25.0".equals(Union.text(confirm, R.id.confirm_tv_total)));
        confirm.findViewById(R.id.confirm_btn_pay).performClick();
        Activity pay = AppDriver.follow(confirm);
        StubBackend.idleUntil(() -> "25.0".equals(Union.text(pay, R.id.pay_tv_amount)));
        // Reaching the pay screen is enough for the server to record the head's share as 25,
        // without paying.
        assertEquals(25, Union.part(group, head).share, 0.001);

        AppDriver.tap(list, "放弃拼书");
        confirm();
        StubBackend.idleUntil(() -> Union.shows(list, "已取消"));
        // Giving up leaves the head's part at status 6.
        assertEquals(6, Union.part(group, head).status);
        // Deleting is reached by a long press on the row, then confirming.
        list.getChildAt(0).performLongClick();
        confirm();
        StubBackend.idleUntil(() -> "删除订单成功！".equals(Union.toast()));
        assertTrue(Union.part(group, head).removed);
        // Deleting also drops the order from the member's UnionOrderNum count.
        assertEquals(0, (int) state.memberIndexCounts(head.memberId).get("UnionOrderNum"));
    }

    @Test
    public void remindingWaitsADayAndTheHeadSendsTheReadBookByCourier() throws Exception {
        Seed.Member head = Union.signedIn("13912000052", 50);
        String group = Union.openGroup(UsedBooksApplication.user.getToken(), Union.BOOK_2, 24, 7);
        String memberToken = Union.other("13912000053", 50);
        Union.join(memberToken, group);
        ActivityController<SpellBookOrdersActivity> controller = Robolectric.buildActivity(SpellBookOrdersActivity.class).setup();
        Activity orders = controller.get();
        // Right after the member joins, the row shows that reminding is possible only one day
        // after the group forms.
        RecyclerView list = list(orders, "成团一天后，可提醒平台发货");
        AppDriver.tap(list, "提醒发货");
        // Before a day has passed, the remind tap opens no ConfirmDialog and starts no screen.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertNull(Shadows.shadowOf(orders).getNextStartedActivity());

        State state = Union.state();
        synchronized (state) {
            // Moves the forming time 25 hours back, past the one-day wait.
            state.unionOrder(group).formedTime = Union.hoursAgo(25);
        }
        // Cycling through pause and resume makes the list load again, so it picks up the
        // back-dated time.
        controller.pause().resume();
        StubBackend.idleUntil(() -> !Union.shows(list, "成团一天后，可提醒平台发货"));
        AppDriver.tap(list, "提醒发货");
        confirm();
        StubBackend.idleUntil(() -> "提醒发货成功！".equals(Union.toast()));
        // A successful reminder stamps remindTime on the head's part.
        assertFalse(Union.part(group, head).remindTime.isEmpty());

        // The server ships the order, and the head's receipt is posted straight to the
        // Union/Received endpoint rather than tapped. After another reload the courier-send action
        // appears.
        state.shipUnionOrder(group);
        Union.post("Union/Received", "{\"Token\":\"" + UsedBooksApplication.user.getToken() + "\",\"UnionSaleOrderId\":\"" + group + "\"}");
        controller.pause().resume();
        StubBackend.idleUntil(() -> Union.shows(list, "快递发货"));
        AppDriver.tap(list, "快递发货");
        Activity courier = AppDriver.follow(orders);
        // The second seeded courier; its name and id are what the company picker would hand back.
        Seed.Courier sf = state.seed.couriers.get(1);
        courier.findViewById(R.id.shipments_ll_company).performClick();
        // Answers the company picker's request directly with RESULT_OK and the courier's nickName
        // and logisticsCompanyId.
        Shadows.shadowOf(courier).receiveResult(Shadows.shadowOf(courier).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("nickName", sf.nickName).putExtra("logisticsCompanyId", sf.logisticsCompanyId));
        ((EditText) courier.findViewById(R.id.shipments_et_trackingId)).setText("SF1234567890");
        courier.findViewById(R.id.shipments_btn).performClick();
        StubBackend.idleUntil(courier::isFinishing);
        assertEquals("发货成功！", Union.toast());
        // Part 1 is the joining member: sending by courier sets it to status 3 with the tracking
        // number.
        State.UnionPart member = state.unionOrder(group).parts.get(1);
        assertEquals(3, member.status);
        assertEquals("SF1234567890", member.expressNo);
        // The member's logistics lines are fetched with the member's own token; the assert message
        // prints them if the head's shipping line is missing.
        String lines = Union.post("Union/Logistics", "{\"Token\":\"" + memberToken + "\",\"UnionSaleOrderId\":\"" + group + "\"}").toString();
        assertTrue(lines, lines.contains("团长已发货：" + sf.nickName + " SF1234567890"));
    }
}
