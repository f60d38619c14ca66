/*
 * Drives the address screens under Robolectric against the stub backend, and checks the member's
 * Seed records as well as the UI. Each test starts the stub server and signs a member in. It then
 * opens the list with manage, catches the intent the list starts and builds the edit screen from
 * it with follow, types into it with fill and saves. Saved changes are read straight from the
 * Seed.Member and Seed.Address objects the test already holds, and the waits poll those objects,
 * so the checks expect the backend to update them in place. The last test opens the list for a
 * result from the order confirmation screen and hands the result back by hand.
 */
package com.talvolor.usedbooks.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.cart.ConfirmAnOrderActivity;
import com.talvolor.usedbooks.activity.mine.EditAddressActivity;
import com.talvolor.usedbooks.activity.mine.ManagementAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Seed;

import static com.talvolor.usedbooks.orders.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Addresses: add, edit, set the default, delete, pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Opens the address list with the given type extra and idles until every expected name is on
     * screen. With no names, containsAll of an empty list is true at once, so the helper returns
     * without waiting for any load.
     */
    private static Activity manage(int type, String... shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagementAddressActivity.class).putExtra("type", type);
        Activity screen = Robolectric.buildActivity(ManagementAddressActivity.class, intent).setup().get();
        StubBackend.idleUntil(() -> AppDriver.texts(screen).containsAll(Arrays.asList(shown)));
        return screen;
    }

    /**
     * Waits until the screen has started another activity, asserts that it is the edit screen and
     * builds that screen from the same intent, so the extras the list put in reach it.
     * getNextStartedActivity takes the intent off the queue, so each call needs a new start.
     */
    private static Activity follow(Activity from) throws Exception {
        StubBackend.idleUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EditAddressActivity.class, next).setup().get();
    }

    /**
     * Sets only the three typed fields; the region line is chosen through the popup picker and is
     * left as it is.
     */
    private static void fill(Activity edit, String linkMan, String mobile, String detail) {
        edit.<EditText>findViewById(R.id.edit_et_linkMan).setText(linkMan);
        edit.<EditText>findViewById(R.id.edit_et_mobile).setText(mobile);
        edit.<EditText>findViewById(R.id.edit_et_address).setText(detail);
    }

    /**
     * The member starts with no addresses, so opening the list shows a dialog asking whether to
     * add one, and its confirm button leads to the edit screen. The first saved address is
     * expected to be the default although nothing marked it so.
     */
    @Test
    public void addTheFirstAddressFromThePromptThenEditSetDefaultAndDelete() throws Exception {
        StubBackend.start();
        Seed.Member me = Shop.signedIn("我");
        Activity list = manage(1);
        StubBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("是否添加收货地址？", ShadowDialog.getLatestDialog()
                .<android.widget.TextView>findViewById(R.id.dlg_title).getText().toString());
        Shop.clickInDialog(R.id.dlg_sure);
        Activity edit = follow(list);
        fill(edit, "王五", "13912345678", "科技园1栋");
        // Tapping the region line opens a popup picker, and confirming it unchanged fills in the
        // picker's preset region.
        edit.findViewById(R.id.edit_tv_address).performClick();
        PopupWindow picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Shop.find(picker.getContentView(), "确定").performClick();
        assertEquals("广东深圳福田区", text(edit, R.id.edit_tv_address));
        edit.findViewById(R.id.edit_tv_save).performClick();
        StubBackend.idleUntil(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("设置成功"));
        // Reads the backend record, not the screen: the region is stored split into province, city
        // and county, and the only address is the default.
        Seed.Address first = me.addresses.get(0);
        assertEquals(Arrays.asList("王五", "13912345678", "广东", "深圳", "福田区", "科技园1栋", true), Arrays.asList(
                first.linkMan, first.mobile, first.province, first.city, first.county, first.address, first.isDefaultAddress));

        // A second address is seeded straight into the backend. The list is then reopened and
        // waits for both names, so its rows exist before getChildAt is called.
        Seed.Address second = Shop.address(me, "赵六");
        list = manage(1, "王五", "赵六");
        RecyclerView rows = list.findViewById(R.id.manager_rv);
        rows.getChildAt(1).findViewById(R.id.cb_isDefault).performClick();
        // Making the second address the default must clear the flag on the first, so only one
        // default is kept.
        StubBackend.idleUntil(() -> second.isDefaultAddress);
        assertFalse(first.isDefaultAddress);

        // Edits through the same list: the edit screen arrives prefilled and only the detail line
        // changes. The count staying at 2 shows that the save updated the address rather than
        // adding one.
        rows.getChildAt(0).findViewById(R.id.ll_edit).performClick();
        edit = follow(list);
        assertEquals("王五", text(edit, R.id.edit_et_linkMan));
        edit.<EditText>findViewById(R.id.edit_et_address).setText("科技园2栋");
        edit.findViewById(R.id.edit_tv_save).performClick();
        StubBackend.idleUntil(edit::isFinishing);
        assertEquals("科技园2栋", first.address);
        assertEquals(2, me.addresses.size());

        // Deleting asks for confirmation first. The address left must be the second one, which
        // shows that row 0 was the first address.
        rows.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        Shop.clickInDialog(R.id.dlg_sure);
        StubBackend.idleUntil(() -> me.addresses.size() == 1);
        assertEquals(second, me.addresses.get(0));
    }

    /**
     * Each case fills all three fields and saves, and the latest toast must name the rule it
     * breaks. The first case has no region yet, so it is refused as incomplete; a region is picked
     * right after it so that later cases reach the other checks.
     */
    @Test
    public void aFieldMissingABadMobileOrTooLongIsRefusedAndNothingSent() throws Exception {
        StubBackend.start();
        Seed.Member me = Shop.signedIn("我");
        Activity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        // Exactly forty characters, the limit the toast states for the detail line; one more makes
        // the last case too long.
        String forty = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        String[][] cases = {
                {"王五", "13912345678", "科技园", "信息不完整，请补充"},   // no region picked yet
                {"王五", "1391234567", "科技园", "手机号格式不正确"},
                {"欧阳王五赵六七", "13912345678", "科技园", "收货人最多输入6个字符"},
                {"王五", "13912345678", forty + "一", "详细地址最多输入40个字符"}};
        for (String[] c : cases) {
            fill(edit, c[0], c[1], c[2]);
            edit.findViewById(R.id.edit_tv_save).performClick();
            Shop.idle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // Compares array identity, so only the first case is followed by picking a region.
            if (c == cases[0]) {
                edit.findViewById(R.id.edit_tv_address).performClick();
                Shop.find(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定")
                        .performClick();
            }
        }
        // No refused save reached the backend.
        assertTrue(me.addresses.isEmpty());
        // Values at the limits pass: a six-character name and a forty-character detail line create
        // one address.
        fill(edit, "欧阳王五赵六", "13912345678", forty);
        edit.findViewById(R.id.edit_tv_save).performClick();
        StubBackend.idleUntil(edit::isFinishing);
        assertEquals(1, me.addresses.size());
    }

    /**
     * Of the two seeded addresses, the first is shown on the confirmation screen. Picking the
     * other in the list started for a result changes the receiver, and the placed order carries
     * the picked address id.
     */
    @Test
    public void pickAnotherAddressForTheOrder() throws Exception {
        StubBackend.start();
        String book = Shop.book(Shop.member("书店"), "要寄的书", 10);
        Seed.Member me = Shop.signedIn("我");
        Shop.address(me, "王五");
        Seed.Address other = Shop.address(me, "赵六");
        ConfirmAnOrderActivity confirm = ConfirmOrderTest.confirm(book);
        assertEquals("收货人:王五", text(confirm, R.id.confirm_tv_linkMan));

        confirm.findViewById(R.id.confirm_ll_manageAddress).performClick();
        // The confirmation screen starts the list for a result with request code 6. The test
        // builds the list from that intent and passes its result back with receiveResult.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(6, pick.requestCode);
        Activity list = Robolectric.buildActivity(ManagementAddressActivity.class, pick.intent).setup().get();
        StubBackend.idleUntil(() -> AppDriver.texts(list).contains("赵六"));
        Shop.clickRow(list, "赵六");
        // In this mode, tapping a row finishes the list instead of opening the edit screen.
        assertTrue(list.isFinishing());
        Shadows.shadowOf(confirm).receiveResult(pick.intent, Shadows.shadowOf(list).getResultCode(),
                Shadows.shadowOf(list).getResultIntent());
        assertEquals("收货人:赵六", text(confirm, R.id.confirm_tv_linkMan));

        confirm.findViewById(R.id.confirm_btn_pay).performClick();
        StubBackend.idleUntil(() -> !Shop.ordersOf(me).isEmpty());
        assertEquals(other.addressBookId, Shop.ordersOf(me).get(0).address.addressBookId);
    }
}
