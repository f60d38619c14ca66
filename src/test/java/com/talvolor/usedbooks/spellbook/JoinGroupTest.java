/*
 * Joins another member's group from the book page and pays with WeChat, driving each screen in
 * turn and reading the stub server's state to check the outcome. On the way, the address is
 * switched to one the server also stores. Payment is completed by launching the WeChat callback
 * activity with a success answer. The test then checks that the success screen shows the new
 * address and that the member's part and the group moved on. Last, it opens the order detail.
 */
package com.talvolor.usedbooks.spellbook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.utils.SPUtils;
import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.spellbook.SpellBookDetailActivity;
import com.talvolor.usedbooks.entity.AddressEntity;
import com.talvolor.usedbooks.orders.PayTest;
import com.talvolor.usedbooks.activity.spellbook.SpellBookOrderDetailActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookSucceedActivity;
import com.talvolor.usedbooks.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.Seed;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Join someone's group from the book's page: confirm (another address), pay with WeChat, the result. */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {

    @Test
    public void joinsAGroupPaysWithWeChatAndSeesTheResult() throws Exception {
        // The head is another member with its own token, while the member under test is the one
        // signed in.
        String headToken = Union.other("13912000011", 50);
        String group = Union.openGroup(headToken, Union.BOOK_2, 20, 14);
        Seed.Member member = Union.signedIn("13912000012", 0);

        Activity detail = Robolectric.buildActivity(SpellBookDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SpellBookDetailActivity.class).putExtra("unionSaleBookId", Union.BOOK_2)).setup().get();
        RecyclerView groups = detail.findViewById(R.id.detail_rv_body);
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("发起新的拼书"));
        // The head's group is listed with its price; tapping that text opens the join screen.
        assertTrue(AppDriver.texts(detail).contains("拼书\n¥ 29.0"));
        AppDriver.tap(groups, "拼书\n¥ 29.0");
        Activity join = AppDriver.follow(detail);
        StubBackend.idleUntil(() -> AppDriver.texts(join).contains("立即参与 29.0元"));
        // The join screen shows a two-week reading period.
        assertTrue(AppDriver.texts(join).contains("阅读2周"));

        join.findViewById(R.id.join_btn).performClick();
        Activity confirm = AppDriver.follow(join);
        StubBackend.idleUntil(() -> "¥ 29.0".equals(Union.text(confirm, R.id.confirm_tv_total)));
        // The confirm screen shows 29.0 as the total and 20.0 as the amount to pay.
        assertEquals("¥ 20.0", Union.text(confirm, R.id.confirm_tv_payAmount));
        // By default the member's own seeded address is used.
        assertEquals("收货人:收书人12", Union.text(confirm, R.id.confirm_tv_linkMan));
        confirm.findViewById(R.id.confirm_ll_manageAddress).performClick();
        AddressEntity office = new AddressEntity();
        // The address is stored on the server first, so the id handed back is one the server
        // knows.
        office.setAddressBookId(Union.state().addAddress(member.memberId, "李娜", "13912000012", "北京市",
                "北京市", "朝阳区", "望京街10号").addressBookId);
        office.setLinkMan("李娜");
        office.setMobile("13912000012");
        office.setProvince("北京市");
        office.setCity("北京市");
        office.setCounty("朝阳区");
        office.setAddress("望京街10号");
        // Answers the address screen with RESULT_OK and the new address in the defaultAddress
        // extra, as that screen would.
        Shadows.shadowOf(confirm).receiveResult(Shadows.shadowOf(confirm).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().putExtra("defaultAddress", office));
        assertEquals("收货人:李娜", Union.text(confirm, R.id.confirm_tv_linkMan));

        confirm.findViewById(R.id.confirm_btn_pay).performClick();
        Activity pay = AppDriver.follow(confirm);
        StubBackend.idleUntil(() -> "29.0".equals(Union.text(pay, R.id.pay_tv_amount)));
        // Choosing WeChat and paying leaves a payId in config; the wait ends once the server has a
        // payment under that id.
        pay.findViewById(R.id.pay_rb_wx).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        SPUtils config = new SPUtils("config");
        StubBackend.idleUntil(() -> Union.state().unionPayments.containsKey(config.getString("payId")));
        // The payment request alone leaves the part unpaid, at status 1.
        assertEquals(1, Union.part(group, member).status);

        // Stands in for WeChat's answer by starting WXPayEntryActivity with a success code; it
        // then leads to the success screen.
        Activity weChat = Robolectric.buildActivity(WXPayEntryActivity.class, PayTest.weChatAnswer(PayResp.ErrCode.ERR_OK)).setup().get();
        Activity result = AppDriver.follow(weChat);
        assertEquals(SpellBookSucceedActivity.class, result.getClass());
        assertEquals("微信支付成功", Union.toast());
        StubBackend.idleUntil(() -> AppDriver.texts(result).contains("李娜 13912000012"));
        // The assert message prints the screen's texts if the full address is missing.
        assertTrue(AppDriver.texts(result).toString(), AppDriver.texts(result).contains("北京市北京市朝阳区望京街10号"));

        State.UnionPart part = Union.part(group, member);
        // After the WeChat payment the part is at status 2 with payMode 2, and the group's status
        // is 2.
        assertEquals(2, part.status);
        assertEquals(2, part.payMode);
        assertEquals(2, Union.state().unionOrder(group).status);

        result.findViewById(R.id.succeed_btn_checkOrder).performClick();
        Activity order = AppDriver.follow(result);
        assertEquals(SpellBookOrderDetailActivity.class, order.getClass());
        StubBackend.idleUntil(() -> AppDriver.texts(order).contains("已成团"));
        // The order detail shows the group as formed and includes the member's pickup code.
        assertTrue(AppDriver.texts(order).contains(part.code));
    }
}
