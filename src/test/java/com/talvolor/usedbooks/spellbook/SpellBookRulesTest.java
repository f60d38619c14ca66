/*
 * Drives the group-buy screens under Robolectric against the stub backend and checks the rules
 * they enforce before money moves. Each test seeds state through Union (groups opened by other
 * members, addresses, balances), opens a screen straight from an Intent with open(), and waits
 * with StubBackend.idleUntil for anything loaded asynchronously. It then clicks and asserts on the
 * toast, the next started activity and the backend's records. next() consumes the started Intent,
 * so consecutive calls see successive launches.
 */
package com.talvolor.usedbooks.spellbook;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talvolor.usedbooks.AppDriver;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.StubBackend;
import com.talvolor.usedbooks.activity.login.LoginActivity;
import com.talvolor.usedbooks.activity.spellbook.NewBookConfirmActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookConfirmJoinActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookDetailActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookInitiateActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The checks buying and joining rest on: sign-in, the share, the address, nothing left to pay. */
@RunWith(RobolectricTestRunner.class)
public class SpellBookRulesTest {

    /**
     * Builds, creates, starts and resumes the screen with one id extra plus a fixed salePrice of
     * 29.6, the seed's sale price of book 3001, so price checks such as the share limit compare
     * against 29.6.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(key, value).putExtra("salePrice", 29.6)).setup().get();
    }

    private static String next(Activity a) throws Exception {
        // Polls with peek, which leaves the Intent queued, then takes it with
        // getNextStartedActivity, which removes it; without the removal the next click would be
        // checked against the previous launch.
        StubBackend.idleUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        return Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void everyActionOnTheBooksPageNeedsASignIn() throws Exception {
        // Another member opens a group on book 3001 with a share of 10, leaving 29.6 - 10 = 19.6
        // for a joiner; the app itself is not signed in during this test.
        Union.openGroup(Union.other("13912000041", 50), Union.BOOK_1, 10, 7);
        Activity detail = open(SpellBookDetailActivity.class, "unionSaleBookId", Union.BOOK_1);
        // Waiting for this label means the detail data has arrived before any button is pressed.
        StubBackend.idleUntil(() -> AppDriver.texts(detail).contains("发起新的拼书"));
        detail.findViewById(R.id.detail_btn_buy).performClick();
        assertEquals(LoginActivity.class.getName(), next(detail));
        detail.findViewById(R.id.detail_btn_spell).performClick();
        assertEquals(LoginActivity.class.getName(), next(detail));
        // The open group's row shows the joiner's price of 19.6, and tapping it must also lead to
        // sign-in.
        AppDriver.tap(detail.findViewById(R.id.detail_rv_body), "拼书\n¥ 19.6");
        assertEquals(LoginActivity.class.getName(), next(detail));
    }

    @Test
    public void theShareMustBeGivenAndNoMoreThanThePrice() throws Exception {
        // A balance of 0 makes give() add an address but no balance record.
        Seed.Member head = Union.signedIn("13912000042", 0);
        Activity initiate = open(SpellBookInitiateActivity.class, "unionSaleBookId", Union.BOOK_1);
        EditText share = initiate.findViewById(R.id.initiate_et_price);
        // An empty share and a zero share are both refused on the spot with the same toast, and no
        // screen is started.
        for (String refused : new String[]{"", "0"}) {
            share.setText(refused);
            initiate.findViewById(R.id.initiate_btn_affirm).performClick();
            assertEquals("请输入正确的出资价格！", Union.toast());
            assertNull(Shadows.shadowOf(initiate).getNextStartedActivity());
        }
        // 30 passes the first screen, which does not compare it with the price. The 29.6 limit is
        // only enforced when paying on the confirm screen, and that refusal arrives
        // asynchronously, hence the wait.
        share.setText("30");
        initiate.findViewById(R.id.initiate_btn_affirm).performClick();
        Activity confirm = AppDriver.follow(initiate);
        StubBackend.idleUntil(() -> "¥ 30.0".equals(Union.text(confirm, R.id.confirm_tv_total)));
        confirm.findViewById(R.id.confirm_btn_pay).performClick();
        StubBackend.idleUntil(() -> "出资不能超过书价¥29.6".equals(Union.toast()));
        assertNull(Shadows.shadowOf(confirm).getNextStartedActivity());
        // No group order is counted for the member, so the refused payment recorded nothing.
        assertEquals(0, (int) Union.state().memberIndexCounts(head.memberId).get("UnionOrderNum"));
    }

    @Test
    public void anAddressIsNeededAndNothingLeftToPaySkipsThePayment() throws Exception {
        // A share of 29.6 covers the whole sale price, so a joiner owes 29.6 - 29.6 = 0, which the
        // join screen shows as ¥ 0.0.
        String group = Union.openGroup(Union.other("13912000043", 50), Union.BOOK_1, 29.6, 7);
        // The member is signed in directly rather than through Union.signedIn, so there is no
        // address yet.
        Seed.Member member = Union.state().member(StubBackend.signIn("13912000044"));

        Activity join = open(SpellBookConfirmJoinActivity.class, "unionSaleOrderId", group);
        StubBackend.idleUntil(() -> "¥ 0.0".equals(Union.text(join, R.id.confirm_tv_total)));
        // Three screens refuse over the missing address with three different toasts. The join
        // screen and the new-group screen show theirs at once; the single-purchase screen's toast
        // arrives asynchronously and must be waited for.
        join.findViewById(R.id.confirm_btn_pay).performClick();
        assertEquals("请先选择收货地址！", Union.toast());
        Activity alone = open(NewBookConfirmActivity.class, "unionSaleBookId", Union.BOOK_1);
        StubBackend.idleUntil(() -> "¥ 29.6".equals(Union.text(alone, R.id.confirm_tv_total)));
        alone.findViewById(R.id.confirm_btn_pay).performClick();
        StubBackend.idleUntil(() -> "请选择收货地址".equals(Union.toast()));
        assertNull(Shadows.shadowOf(alone).getNextStartedActivity());
        // The refused join left no part for this member in the group.
        assertNull(Union.part(group, member));
        Activity initiate = open(SpellBookInitiateActivity.class, "unionSaleBookId", Union.BOOK_1);
        ((EditText) initiate.findViewById(R.id.initiate_et_price)).setText("10");
        initiate.findViewById(R.id.initiate_btn_affirm).performClick();
        Activity head = AppDriver.follow(initiate);
        StubBackend.idleUntil(() -> "¥ 10.0".equals(Union.text(head, R.id.confirm_tv_total)));
        head.findViewById(R.id.confirm_btn_pay).performClick();
        assertEquals("请选择收货地址！", Union.toast());
        assertNull(Shadows.shadowOf(head).getNextStartedActivity());

        // Once the member has an address, the same join goes through.
        Union.state().addAddress(member.memberId, "周敏", "13912000044", "上海市", "上海市", "徐汇区", "漕溪北路2号");
        Activity again = open(SpellBookConfirmJoinActivity.class, "unionSaleOrderId", group);
        StubBackend.idleUntil(() -> "¥ 0.0".equals(Union.text(again, R.id.confirm_tv_total)));
        // With nothing to pay, the tap leads straight to the success screen carrying the group's
        // id, not to a payment screen.
        again.findViewById(R.id.confirm_btn_pay).performClick();
        StubBackend.idleUntil(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        Intent result = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(SpellBookSucceedActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(group, result.getStringExtra("unionSaleOrderId"));
        assertEquals("购买成功！", Union.toast());
        // The join updates the group's own record as well as adding the member's part.
        assertEquals(2, Union.part(group, member).status);
        assertEquals(2, Union.state().unionOrder(group).status);
    }
}
