package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Member/*: the member's own data. */
final class MemberApi {

    private MemberApi() {
    }

    static void register(StubServer server) {
        server.route("Member/HomePageBadge", MemberApi::homePageBadge);
        server.route("Member/Index", MemberApi::index);
        server.route("Member/UpdateInfo", MemberApi::updateInfo);
        server.route("Member/Balance", MemberApi::balance);
        server.route("Member/BalanceHistory", MemberApi::balanceHistory);
        server.route("Alipay/Transfer", MemberApi::alipayTransfer);
        server.route("Member/Invite", MemberApi::invite);
    }

    /**
     * {Token}: the counts behind the home badges. Called signed out too (no Token): a caller we do
     * not know has an empty cart and nothing to do.
     */
    static Object homePageBadge(Request req, State state) {
        Seed.Member m = state.member(req.token());
        int cartNum = m == null ? 0 : m.cart.size();
        // To-dos are sold orders waiting for this member to ship them.
        int todoNum = m == null ? 0 : state.memberIndexCounts(m.memberId).get("UnBooksNum");
        return Reply.ok().with("CartNum", cartNum).with("TodoNum", todoNum);
    }

    /** {Token}: the member's profile, wallet figures and counts (the mine tab; cached as "info"). */
    static Object index(Request req, State state) {
        Seed.Member m = state.member(req.token());
        if (m == null) {
            return Reply.notSignedIn();
        }
        Reply r = Reply.ok()
                .with("MemberId", m.memberId)
                .with("Name", m.name)
                .with("Avator", state.url(m.avator))
                .with("Birthday", m.birthday)
                .with("Gender", m.gender)
                .with("City", m.city)
                .with("CheckinTime", m.checkinTime)
                .with("InviteCode", m.inviteCode)
                .with("OnSaleBooksNum", state.onSaleCountOf(m.memberId))
                .with("AvailableBalance", m.availableBalance)
                .with("ProfitAmount", state.balanceTotal(m.memberId, 1))
                .with("IsBindingWx", state.boundToWeChat(m.memberId))
                .with("BaseExpressPrice", m.baseExpressPrice)
                .with("ExtraBookExpressPrice", m.extraBookExpressPrice)
                .with("FreeShippingBookNumThreshold", m.freeShippingBookNumThreshold)
                .with("FreeShippingTotalPriceThreshold", m.freeShippingTotalPriceThreshold);
        for (Map.Entry<String, Integer> e : state.memberIndexCounts(m.memberId).entrySet()) {
            r.with(e.getKey(), e.getValue());
        }
        return r;
    }

    /**
     * Multipart {Token, and any of Name, Gender, Birthday, City, file Avatar}: the parts sent are
     * stored, the others stay as they are.
     */
    static Object updateInfo(Request req, State state) {
        Seed.Member m = state.member(req.token());
        if (m == null) {
            return Reply.notSignedIn();
        }
        if (req.has("Name")) {
            m.name = req.str("Name");
        }
        if (req.has("Gender")) {
            m.gender = req.str("Gender");
        }
        if (req.has("Birthday")) {
            m.birthday = req.str("Birthday");
        }
        if (req.has("City")) {
            m.city = req.str("City");
        }
        List<Multipart.Part> avatar = req.files("Avatar");
        if (!avatar.isEmpty()) {
            String name = avatar.get(0).filename;
            m.avator = state.keep("images/avatars/" + m.memberId + "-" + System.currentTimeMillis()
                    + name.substring(Math.max(0, name.lastIndexOf('.'))), avatar.get(0).data);
        }
        return Reply.ok();
    }

    /** {Token}: the wallet: balance, income from sales, withdrawn so far. */
    static Object balance(Request req, State state) {
        Seed.Member m = state.member(req.token());
        if (m == null) {
            return Reply.notSignedIn();
        }
        return Reply.ok()
                .with("AvailableBalance", m.availableBalance)
                .with("ProfitAmount", state.balanceTotal(m.memberId, 1))
                .with("CashAmount", state.balanceTotal(m.memberId, 3))
                .with("CanWithdawMoney", !state.withdrawalsBlocked.contains(m.memberId));
    }

    /** {Token}: the wallet records, newest first, grouped by month. */
    static Object balanceHistory(Request req, State state) {
        Seed.Member m = state.member(req.token());
        if (m == null) {
            return Reply.notSignedIn();
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Map<String, List<Reply>> byMonth = new LinkedHashMap<>();
        List<State.BalanceRecord> records = state.balanceRecords(m.memberId);
        for (int i = records.size() - 1; i >= 0; i--) {
            State.BalanceRecord r = records.get(i);
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(in.parse(r.time));
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            String month = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
            if (!byMonth.containsKey(month)) {
                byMonth.put(month, new ArrayList<Reply>());
            }
            byMonth.get(month).add(Reply.of(
                    "BalanceDetailId", r.balanceDetailId,
                    "MemberId", r.memberId,
                    "SaleOrderId", r.saleOrderId,
                    "Date", r.time.substring(5, 10),
                    "Week", weeks[c.get(Calendar.DAY_OF_WEEK) - 1],
                    "Type", r.type,
                    "Comment", r.comment,
                    "Amount", r.amount,
                    "Avator", state.url(r.avator)));
        }
        List<Reply> history = new ArrayList<>();
        for (Map.Entry<String, List<Reply>> e : byMonth.entrySet()) {
            history.add(Reply.of("Month", e.getKey(), "BalanceDetails", e.getValue()));
        }
        return Reply.ok().with("BalanceHistory", history);
    }

    /**
     * {Token, Account, Name, Amount}: a withdrawal to Alipay. The backend records it and lowers
     * the balance; the transfer itself is Alipay's business.
     */
    static Object alipayTransfer(Request req, State state) {
        Seed.Member m = state.member(req.token());
        if (m == null) {
            return Reply.notSignedIn();
        }
        double amount = req.number("Amount", 0);
        if (req.text("Account").isEmpty() || req.text("Name").isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "请完整填写支付宝提现信息");
        }
        if (state.withdrawalsBlocked.contains(m.memberId)) {
            return Reply.fail(Reply.E_PARAM, "账户不可提现，请联系客服处理！");
        }
        if (amount < 10) {
            return Reply.fail(Reply.E_PARAM, "提现金额不能少于10元");
        }
        if (amount > m.availableBalance) {
            return Reply.fail(Reply.E_PARAM, "提现金额不能大于可提现额度");
        }
        State.BalanceRecord r = state.addBalanceRecord(m.memberId, 3, amount,
                "提现到支付宝 " + req.text("Account"), "", m.avator);
        return Reply.ok().with("TransferId", r.balanceDetailId);
    }

    /** {Token}: how many signed up with the member's invite code, and the coupons that earned. */
    static Object invite(Request req, State state) {
        Seed.Member m = state.member(req.token());
        if (m == null) {
            return Reply.notSignedIn();
        }
        int n = state.invitedCount(m.memberId);
        return Reply.ok().with("InvokeNum", n).with("InvokeAmount", n * State.INVITE_COUPON);
    }
}
