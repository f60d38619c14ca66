package stubserver;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Union/*: group buying (拼书) and new books bought alone, with their payments (BalancePay, Alipay
 * and Tenpay Union*). A group: the head pays a share of the sale price and reads the book first for
 * the days he chose; a member who joins within 3 days pays the rest, and the head passes the book
 * on to him when he has read it. The platform ships new books (State.shipUnionOrder).
 */
final class UnionApi {

    static final String NIL_ID = "00000000-0000-0000-0000-000000000000";
    /** "Purchase complete, no payment step": the order cost nothing once the coupon was taken off. */
    static final int PAID_NOTHING_TO_PAY = 10050;
    static final int ALIPAY = 1, WECHAT = 2, BALANCE = 4;
    /** How long a group stays open for a member to join. */
    static final int OPEN_DAYS = 3;
    /** How long the platform takes to ship a new book. */
    static final int SHIPPING_DAYS = 2;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] NOTICES = {
            "团长发起拼书并支付自己出资的部分，团员支付剩余部分即成团。",
            "开团后3天内无人参加，拼书自动取消，已付款项原路退回。",
            "成团后平台把新书寄给团长，团长在阅读期内读完后把书寄给或当面交给团员。",
            "团员收到书后请确认收货；面交时把面交码告诉团长。"};

    private UnionApi() {
    }

    static void register(StubServer server) {
        server.route("Union/BookInfo", UnionApi::bookInfo)
                .route("Union/SubmitInfo", UnionApi::submitInfo)
                .route("Union/UnionSaleOrderInfo", UnionApi::unionSaleOrderInfo)
                .route("Union/CalculationAmount", UnionApi::calculationAmount)
                .route("Union/UheadCreateOrder", UnionApi::headCreateOrder)
                .route("Union/UheadUpdateOrder", UnionApi::headUpdateOrder)
                .route("Union/MemberJoinUnion", UnionApi::memberJoinUnion)
                .route("Union/MemberUnionSubmitInfo", UnionApi::memberSubmitInfo)
                .route("Union/CalculationJoinAmount", UnionApi::calculationJoinAmount)
                .route("Union/MemberCreateOrder", UnionApi::memberCreateOrder)
                .route("Union/UnionHeadResult", UnionApi::headResult)
                .route("Union/UnionMemberResult", UnionApi::memberResult)
                .route("Union/UnionSaleOrders", UnionApi::unionSaleOrders)
                .route("Union/MySaleOrders", UnionApi::mySaleOrders)
                .route("Union/UnionInfo", UnionApi::unionInfo)
                .route("Union/MyUnionInfo", UnionApi::myUnionInfo)
                .route("Union/GiveUpSpelling", UnionApi::giveUp)
                .route("Union/RemindDelivery", UnionApi::remindDelivery)
                .route("Union/Received", UnionApi::received)
                .route("Union/Review", UnionApi::review)
                .route("Union/Delivery", UnionApi::delivery)
                .route("Union/DirectDelivery", UnionApi::directDelivery)
                .route("Union/Logistics", UnionApi::logistics)
                .route("Union/RePublish", UnionApi::rePublish)
                .route("Union/RemoveOrder", UnionApi::removeOrder)
                .route("Union/PayInfo", UnionApi::payInfo)
                .route("BalancePay/UnionCreateOrder", UnionApi::balancePay)
                .route("Alipay/UnionCreateOrder", UnionApi::alipayCreateOrder)
                .route("Alipay/UnionPaymentCompleted", UnionApi::paymentCompleted)
                .route("Tenpay/UnionCreateOrder", UnionApi::tenpayCreateOrder)
                .route("Tenpay/UnionPaymentCompleted", UnionApi::paymentCompleted);
    }

    // ---- the book and its groups ----

    /**
     * {Token (may be absent), UnionSaleBookId}: the book, its open groups (newest first) and whether
     * the caller may open one (else his current group).
     */
    static Object bookInfo(Request req, State state) {
        expire(state);
        Seed.Member me = state.member(req.token());
        Seed.UnionBook book = state.unionBook(req.text("UnionSaleBookId"));
        if (book == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "该书不存在");
        }
        List<Reply> groups = new ArrayList<>();
        for (int i = state.unionOrders.size() - 1; i >= 0; i--) {
            State.UnionOrder o = state.unionOrders.get(i);
            if (o.alone || o.status != 1 || o.parts.get(0).status != 2 || !o.unionSaleBookId.equals(book.unionSaleBookId)) {
                continue;
            }
            State.UnionPart pending = joiner(o);
            String myId = me == null ? "" : me.memberId;
            if (pending != null && !pending.memberId.equals(myId) && !o.parts.get(0).memberId.equals(myId)) {
                continue;
            }
            groups.add(groupRow(state, o, me));
        }
        State.UnionOrder current = me == null ? null : currentGroup(state, me, book.unionSaleBookId);
        return Reply.ok()
                .with("BookInfo", bookInfoOf(state, book))
                .with("Notices", NOTICES)
                .with("UnionMembers", groups)
                .with("CanCreate", current == null)
                .with("CurrentUnionSaleOrderId", current == null ? NIL_ID : current.unionSaleOrderId);
    }

    /**
     * {Token, UnionSaleBookId, PayAmount (the head's share; 0 when bought alone), PlanReadDays}: what
     * the order will be; its PayAmount is the share, or the price of one book when bought alone.
     */
    static Object submitInfo(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.UnionBook book = state.unionBook(req.text("UnionSaleBookId"));
        if (book == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "该书不存在");
        }
        double share = req.number("PayAmount", 0);
        double amount = share > 0 ? share : book.salePrice;
        return submitAnswer(state, me, book, amount, req.integer("PlanReadDays", 0));
    }

    /** {Token, UnionSaleOrderId, PayAmount, PlanReadDays}: the same, for the head changing his unpaid group. */
    static Object unionSaleOrderInfo(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart head = o == null ? null : part(o, me);
        if (head == null || head.type != 1 || o.alone) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        if (head.status != 1) {
            return Reply.fail(Reply.E_PARAM, "订单已支付，不能修改");
        }
        double share = req.number("PayAmount", 0);
        return submitAnswer(state, me, state.unionBook(o.unionSaleBookId), share, req.integer("PlanReadDays", 0));
    }

    private static Reply submitAnswer(State state, Seed.Member me, Seed.UnionBook book, double amount, int days) {
        Reply r = Reply.ok()
                .with("BookInfo", bookInfoOf(state, book))
                .with("PlanReadDays", days)
                .with("PayAmount", amount)
                .with("PostAmount", 0.0)
                .with("Coupons", coupons(state, me, amount));
        Map<String, Object> address = defaultAddress(state, me);
        if (address != null) {
            r.with("DefaultAddress", address);
        }
        return r;
    }

    /**
     * {Token, UnionSaleBookId, MemberCouponId?, PayAmount (share; 0 alone), BookNum, LogisticsCompanyId}:
     * the amount to pay: the share (or the sale price times the books), less the coupon, plus postage.
     */
    static Object calculationAmount(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.UnionBook book = state.unionBook(req.text("UnionSaleBookId"));
        if (book == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "该书不存在");
        }
        double share = req.number("PayAmount", 0);
        double total = share > 0 ? share : round(book.salePrice * Math.max(1, req.integer("BookNum", 1)));
        return amountAnswer(state, me, req.text("MemberCouponId"), total);
    }

    private static Reply amountAnswer(State state, Seed.Member me, String couponId, double total) {
        Double discount = couponValue(state, me, couponId, total);
        if (discount == null) {
            return Reply.fail(Reply.E_PARAM, "优惠券不可用");
        }
        double post = 0;
        return Reply.ok().with("TotalPrice", total).with("DiscountPrice", discount).with("PostPrice", post)
                .with("PayablePrice", payable(total, discount, post));
    }

    /**
     * {Token, UnionSaleBookId, MemberCouponId?, AddressBookId, PayAmount, BookNum, PlanReadDays,
     * LogisticsCompanyId}: opens a group (PayAmount is the head's share) or buys the book alone
     * (PayAmount 0, BookNum books), unpaid. Nothing left to pay: paid at once, ErrorNumber 10050.
     */
    static Object headCreateOrder(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.UnionBook book = state.unionBook(req.text("UnionSaleBookId"));
        if (book == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "该书不存在");
        }
        State.UnionOrder o = new State.UnionOrder();
        o.unionSaleOrderId = UUID.randomUUID().toString();
        o.unionSaleBookId = book.unionSaleBookId;
        o.alone = req.number("PayAmount", 0) <= 0;
        if (!o.alone && currentGroup(state, me, book.unionSaleBookId) != null) {
            return Reply.fail(Reply.E_PARAM, "您已发起了该书的拼书，请先完成或放弃");
        }
        State.UnionPart head = new State.UnionPart();
        head.memberId = me.memberId;
        head.type = 1;
        head.saleOrderNo = orderNo();
        head.checkinTime = State.now();
        Object refused = fillHead(state, me, book, o, head, req);
        if (refused != null) {
            return refused;
        }
        o.parts.add(head);
        state.unionOrders.add(o);
        return created(state, o, head);
    }

    /** {Token, UnionSaleOrderId, MemberCouponId?, AddressBookId, PayAmount, BookNum, PlanReadDays, ...}: the head changes his unpaid group. */
    static Object headUpdateOrder(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart head = o == null ? null : part(o, me);
        if (head == null || head.type != 1 || o.alone) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        if (head.status != 1) {
            return Reply.fail(Reply.E_PARAM, "订单已支付，不能修改");
        }
        String oldCoupon = head.memberCouponId;
        releaseCoupon(state, me, oldCoupon);
        Object refused = fillHead(state, me, state.unionBook(o.unionSaleBookId), o, head, req);
        if (refused != null) {
            useCoupon(state, me, oldCoupon);
            return refused;
        }
        return created(state, o, head);
    }

    /** Checks and writes the head's (or lone buyer's) part of an order; an answer when refused. */
    private static Object fillHead(State state, Seed.Member me, Seed.UnionBook book, State.UnionOrder o,
            State.UnionPart head, Request req) {
        Map<String, Object> address = address(state, me, req.text("AddressBookId"));
        if (address == null) {
            return Reply.fail(Reply.E_PARAM, "请选择收货地址");
        }
        double share = req.number("PayAmount", 0);
        int days = req.integer("PlanReadDays", 0);
        int bookNum = o.alone ? req.integer("BookNum", 1) : 1;
        if (o.alone && bookNum < 1) {
            return Reply.fail(Reply.E_PARAM, "购买数量至少为1");
        }
        if (!o.alone && share > book.salePrice) {
            return Reply.fail(Reply.E_PARAM, "出资不能超过书价¥" + book.salePrice);
        }
        if (!o.alone && (days < 7 || days > 35)) {
            return Reply.fail(Reply.E_PARAM, "阅读期限为1到5周");
        }
        double total = o.alone ? round(book.salePrice * bookNum) : round(share);
        String couponId = req.text("MemberCouponId");
        Double discount = couponValue(state, me, couponId, total);
        if (discount == null) {
            return Reply.fail(Reply.E_PARAM, "优惠券不可用");
        }
        useCoupon(state, me, couponId);
        o.planReadDays = o.alone ? 0 : days;
        head.bookNum = bookNum;
        head.share = total;
        head.discount = discount;
        head.expressPrice = 0;
        head.payAmount = payable(total, discount, 0);
        head.memberCouponId = couponId;
        head.address = address;
        return null;
    }

    /** The answer to a created (or changed) order: pay next, or paid already when it costs nothing. */
    private static Reply created(State state, State.UnionOrder o, State.UnionPart p) {
        if (p.payAmount <= 0) {
            markPaid(state, o, p, 0);
            return Reply.fail(PAID_NOTHING_TO_PAY, "购买成功").with("UnionSaleOrderId", o.unionSaleOrderId)
                    .with("MemberId", p.memberId);
        }
        return Reply.ok().with("UnionSaleOrderId", o.unionSaleOrderId).with("MemberId", p.memberId);
    }

    // ---- joining a group ----

    /** {Token, UnionSaleOrderId}: the group's join page (counts a view). */
    static Object memberJoinUnion(Request req, State state) {
        expire(state);
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = group(state, req);
        if (o == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "拼书不存在");
        }
        o.hits++;
        Seed.UnionBook book = state.unionBook(o.unionSaleBookId);
        return Reply.ok()
                .with("UnionSaleOrderTime", groupTime(o))
                .with("Hits", o.hits)
                .with("PlanDeliveryTime", memberDelivery(o))
                .with("PayablePrice", need(state, o))
                .with("BookInfo", bookInfoOf(state, book))
                .with("UnionMembers", new Reply[]{groupRow(state, o, me)})
                .with("Notices", NOTICES);
    }

    /** {Token, UnionSaleOrderId}: what joining the group costs the caller. */
    static Object memberSubmitInfo(Request req, State state) {
        expire(state);
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = group(state, req);
        if (o == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "拼书不存在");
        }
        Object refused = refuseJoin(o, me);
        if (refused != null) {
            return refused;
        }
        double need = need(state, o);
        Reply r = Reply.ok()
                .with("BookInfo", bookInfoOf(state, state.unionBook(o.unionSaleBookId)))
                .with("PayAmount", o.parts.get(0).share)
                .with("PlanReadDays", o.planReadDays)
                .with("MemberPayAmount", need)
                .with("PostAmount", 0.0)
                .with("ShareDiscount", 0.0)
                .with("PlanDeliveryTime", memberDelivery(o))
                .with("Coupons", coupons(state, me, need));
        Map<String, Object> address = defaultAddress(state, me);
        if (address != null) {
            r.with("DefaultAddress", address);
        }
        return r;
    }

    /** {Token, UnionSaleOrderId, MemberCouponId?, PayAmount, ShareDiscount, LogisticsCompanyId}: the member's amount to pay, from the group. */
    static Object calculationJoinAmount(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = group(state, req);
        if (o == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "拼书不存在");
        }
        return amountAnswer(state, me, req.text("MemberCouponId"), need(state, o));
    }

    /**
     * {Token, UnionSaleOrderId, MemberCouponId?, AddressBookId, PayAmount, ShareDiscount, ...}: the
     * caller joins the group, unpaid; nothing left to pay: paid at once (the group is formed),
     * ErrorNumber 10050.
     */
    static Object memberCreateOrder(Request req, State state) {
        expire(state);
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = group(state, req);
        if (o == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "拼书不存在");
        }
        Object refused = refuseJoin(o, me);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> address = address(state, me, req.text("AddressBookId"));
        if (address == null) {
            return Reply.fail(Reply.E_PARAM, "请选择收货地址");
        }
        double need = need(state, o);
        String couponId = req.text("MemberCouponId");
        State.UnionPart p = part(o, me);
        String oldCoupon = p == null || p.status != 1 ? "" : p.memberCouponId;
        releaseCoupon(state, me, oldCoupon);
        Double discount = couponValue(state, me, couponId, need);
        if (discount == null) {
            useCoupon(state, me, oldCoupon);
            return Reply.fail(Reply.E_PARAM, "优惠券不可用");
        }
        useCoupon(state, me, couponId);
        if (p == null || p.status != 1) {
            p = new State.UnionPart();
            p.memberId = me.memberId;
            p.type = 2;
            p.saleOrderNo = orderNo();
            p.code = String.format("%04d", RANDOM.nextInt(10000));
            o.parts.add(p);
        }
        p.checkinTime = State.now();
        p.share = need;
        p.discount = discount;
        p.payAmount = payable(need, discount, 0);
        p.memberCouponId = couponId;
        p.address = address;
        return created(state, o, p);
    }

    /** Why the caller may not join (an answer), or null when he may. */
    private static Object refuseJoin(State.UnionOrder o, Seed.Member me) {
        State.UnionPart head = o.parts.get(0);
        if (head.memberId.equals(me.memberId)) {
            return Reply.fail(Reply.E_PARAM, "不能参加自己发起的拼书");
        }
        State.UnionPart joiner = joiner(o);
        if (o.status != 1 || head.status != 2 || joiner != null && !joiner.memberId.equals(me.memberId)
                || joiner != null && joiner.status != 1) {
            return Reply.fail(Reply.E_PARAM, "该拼书已结束或已有人参加");
        }
        return null;
    }

    // ---- results ----

    /** {Token, UnionSaleOrderId}: the opened group, as its head sees it. */
    static Object headResult(Request req, State state) {
        expire(state);
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = group(state, req);
        if (o == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "拼书不存在");
        }
        return Reply.ok()
                .with("UnionSaleOrderTime", groupTime(o))
                .with("PlanDeliveryTime", headDelivery(o))
                .with("BookInfo", bookInfoOf(state, state.unionBook(o.unionSaleBookId)))
                .with("UnionMembers", new Reply[]{groupRow(state, o, me)});
    }

    /** {Token, UnionSaleOrderId}: the group the caller joined: the head and him, where the book goes. */
    static Object memberResult(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = group(state, req);
        State.UnionPart p = o == null ? null : part(o, me);
        if (p == null || p.type == 1) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        Map<String, Object> a = p.address;
        return Reply.ok()
                .with("UnionSaleOrderTime", groupTime(o))
                .with("Title", state.book(state.unionBook(o.unionSaleBookId).bookOriginalId).title)
                .with("ReceiptName", a.get("LinkMan"))
                .with("ReceiptMobile", a.get("Mobile"))
                .with("ReceiptAddress", "" + a.get("Province") + a.get("City") + a.get("County") + a.get("Address"))
                .with("PlanDeliveryTime", memberDelivery(o))
                .with("UnionMembers", new Reply[]{card(state, o, o.parts.get(0)), card(state, o, p)});
    }

    // ---- lists ----

    /**
     * {Token, Status}: the caller's group orders, newest first. Status: -1 all, 1 to pay, 2 forming,
     * 3 formed and waiting for the book, 4 on its way, 5 to review.
     */
    static Object unionSaleOrders(Request req, State state) {
        return list(req, state, false);
    }

    /** {Token, Status}: the caller's new books bought alone; Status as for the group orders (no 2). */
    static Object mySaleOrders(Request req, State state) {
        return list(req, state, true);
    }

    private static Object list(Request req, State state, boolean alone) {
        expire(state);
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        int filter = req.integer("Status", -1);
        int[] counts = new int[7];
        List<Reply> rows = new ArrayList<>();
        for (int i = state.unionOrders.size() - 1; i >= 0; i--) {
            State.UnionOrder o = state.unionOrders.get(i);
            for (State.UnionPart p : o.parts) {
                if (o.alone != alone || !p.memberId.equals(me.memberId) || p.removed) {
                    continue;
                }
                int tab = tab(o, p);
                counts[tab]++;
                if (filter == -1 || filter == tab) {
                    rows.add(row(state, o, p));
                }
            }
        }
        int total = 0;
        for (int c : counts) {
            total += c;
        }
        return Reply.ok().with("TotalNum", total).with("WaitPayNum", counts[1]).with("WaitUnionNum", counts[2])
                .with("WaitDeliveryNum", counts[3]).with("WaitReceiveNum", counts[4]).with("WaitReviewNum", counts[5])
                .with("FinishNum", counts[6]).with("UnionSaleOrderList", rows);
    }

    /** The list tab a part falls in: 1 to pay, 2 forming, 3 to ship, 4 to receive, 5 to review, 6 the rest. */
    private static int tab(State.UnionOrder o, State.UnionPart p) {
        switch (p.status) {
            case 1:
                return 1;
            case 2:
                return !o.alone && o.status == 1 ? 2 : 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 6;
        }
    }

    private static Reply row(State state, State.UnionOrder o, State.UnionPart p) {
        Seed.UnionBook ub = state.unionBook(o.unionSaleBookId);
        Seed.Book b = state.book(ub.bookOriginalId);
        State.UnionPart prev = prev(o, p);
        State.UnionPart next = next(o, p);
        return Reply.of("UnionSaleOrderId", o.unionSaleOrderId, "UnionSaleBookId", ub.unionSaleBookId,
                "CheckinTime", p.checkinTime, "UnionTime", o.formedTime, "IconUrl", state.url(b.iconUrl),
                "Title", b.title, "Author", b.author, "Publisher", b.publisher, "Summary", b.summary,
                "Price", b.price, "SalePrice", ub.salePrice, "SaleNum", p.bookNum, "PlanReadDays", o.planReadDays,
                "MemberType", p.type, "PayAmount", p.payAmount, "OrderMemberStatus", p.status, "OrderStatus", o.status,
                "PrevOrderMemberStatus", prev == null ? 0 : prev.status,
                "NextOrderMemberStatus", next == null ? 0 : next.status,
                "CanNotifyDelivery", canNotify(o, p), "CanDisplayDelivery", canPassOn(o, p));
    }

    // ---- one order ----

    /** {Token, UnionSaleOrderId}: the caller's part of a group, with the reader before and after him. */
    static Object unionInfo(Request req, State state) {
        expire(state);
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = group(state, req);
        State.UnionPart p = o == null ? null : part(o, me);
        if (p == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        Reply r = Reply.ok().with("MemberInfo", memberInfo(state, o, p))
                .with("UnionSaleOrderInfo", orderInfo(state, o, p));
        State.UnionPart prev = prev(o, p);
        if (prev != null) {
            r.with("PrevMemberInfo", memberInfo(state, o, prev));
        }
        State.UnionPart next = next(o, p);
        if (next != null) {
            r.with("NextMemberInfo", memberInfo(state, o, next));
        }
        return r;
    }

    /** {Token, UnionSaleOrderId}: one of the caller's new books bought alone. */
    static Object myUnionInfo(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart p = o == null || !o.alone ? null : part(o, me);
        if (p == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        return Reply.ok().with("MemberInfo", memberInfo(state, o, p)).with("UnionSaleOrderInfo", orderInfo(state, o, p));
    }

    private static Reply memberInfo(State state, State.UnionOrder o, State.UnionPart p) {
        String[] last = p.logistics.isEmpty() ? new String[]{"", "暂无物流信息"} : p.logistics.get(p.logistics.size() - 1);
        return card(state, o, p).with("Status", p.status).with("AddressBook", p.address)
                .with("ExpressInfo", Reply.of("Express", last[1], "CheckinTime", last[0]));
    }

    private static Reply orderInfo(State state, State.UnionOrder o, State.UnionPart p) {
        Seed.UnionBook ub = state.unionBook(o.unionSaleBookId);
        Seed.Book b = state.book(ub.bookOriginalId);
        return Reply.of("UnionSaleOrderId", o.unionSaleOrderId, "UnionSaleBookId", ub.unionSaleBookId,
                "IconUrl", state.url(b.iconUrl), "Title", b.title, "Author", b.author, "Publisher", b.publisher,
                "Summary", b.summary, "Price", b.price, "SalePrice", ub.salePrice, "SaleNum", p.bookNum,
                "ReadTime", o.alone ? "" : readUntil(o), "EstimatedTime", p.type == 1 ? headDelivery(o) : memberDelivery(o),
                "TotalPrice", p.share, "Discount", p.discount, "ExpressPrice", p.expressPrice, "PayAmount", p.payAmount,
                "SaleOrderNo", p.saleOrderNo, "PayMode", p.payMode, "CheckinTime", p.checkinTime, "PayTime", p.payTime,
                "DeliveryTime", p.deliveryTime, "Masstime", o.formedTime, "ReceivedTime", p.receivedTime,
                "Code", p.type == 1 ? "" : p.code, "Status", o.status, "MemberType", p.type,
                "CanNotifyDelivery", canNotify(o, p));
    }

    // ---- what members do with their orders ----

    /** {Token, UnionSaleOrderId}: the caller gives up his unpaid part (a head: the whole group). */
    static Object giveUp(Request req, State state) {
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = me == null ? null : state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart p = o == null ? null : part(o, me);
        Object refused = refuse(me, p, 1, "只能取消待支付的订单");
        if (refused != null) {
            return refused;
        }
        p.status = 6;
        releaseCoupon(state, me, p.memberCouponId);
        if (p.type == 1) {
            o.status = 6;
        }
        return Reply.ok();
    }

    /** {Token, UnionSaleOrderId}: asks for the book to be sent, once the wait is over (CanNotifyDelivery). */
    static Object remindDelivery(Request req, State state) {
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = me == null ? null : state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart p = o == null ? null : part(o, me);
        Object refused = refuse(me, p, 2, "订单不是待发货状态");
        if (refused != null) {
            return refused;
        }
        if (!canNotify(o, p)) {
            return Reply.fail(Reply.E_PARAM, "还不能提醒发货，请耐心等待");
        }
        p.remindTime = State.now();
        return Reply.ok();
    }

    /** {Token, UnionSaleOrderId}: the caller has his book (3 → 4). */
    static Object received(Request req, State state) {
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = me == null ? null : state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart p = o == null ? null : part(o, me);
        Object refused = refuse(me, p, 3, "订单不是待收货状态");
        if (refused != null) {
            return refused;
        }
        p.status = 4;
        p.receivedTime = State.now();
        p.logistics.add(new String[]{p.receivedTime, "已签收"});
        if (o.alone || p.type != 1) {
            o.status = 5;
        }
        return Reply.ok();
    }

    /** {Token, UnionSaleOrderId, DeliverySpeedRate, QualityRate}: the caller's review (4 → 5). */
    static Object review(Request req, State state) {
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = me == null ? null : state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart p = o == null ? null : part(o, me);
        Object refused = refuse(me, p, 4, "订单不是待评价状态");
        if (refused != null) {
            return refused;
        }
        int speed = req.integer("DeliverySpeedRate", 0);
        int quality = req.integer("QualityRate", 0);
        if (speed < 1 || speed > 5 || quality < 1 || quality > 5) {
            return Reply.fail(Reply.E_PARAM, "请完成评分");
        }
        p.deliverySpeedRate = speed;
        p.qualityRate = quality;
        p.status = 5;
        return Reply.ok();
    }

    /**
     * Multipart {Token, UnionSaleOrderId, LogisticsCompanyId, ExpressNo, file Cover?}: the head has
     * read the book and sends it to the member by courier (the member's part 2 → 3).
     */
    static Object delivery(Request req, State state) {
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = me == null ? null : state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart head = o == null ? null : part(o, me);
        Object refused = refusePassOn(me, o, head);
        if (refused != null) {
            return refused;
        }
        Seed.Courier courier = null;
        for (Seed.Courier c : state.seed.couriers) {
            if (c.logisticsCompanyId.equals(req.text("LogisticsCompanyId"))) {
                courier = c;
            }
        }
        if (courier == null || req.text("ExpressNo").trim().isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "请选择快递公司并填写物流单号");
        }
        State.UnionPart member = next(o, head);
        member.status = 3;
        member.deliveryTime = State.now();
        member.logisticsCompany = courier.nickName;
        member.expressNo = req.text("ExpressNo").trim();
        List<Multipart.Part> cover = req.files("Cover");
        if (!cover.isEmpty()) {
            member.expressPhotoUrl = state.keep("images/express/" + o.unionSaleOrderId + "-" + cover.get(0).filename, cover.get(0).data);
        }
        member.logistics.add(new String[]{member.deliveryTime, "团长已发货：" + courier.nickName + " " + member.expressNo});
        o.status = 4;
        return Reply.ok();
    }

    /**
     * {Token, UnionSaleOrderId, Longitude, Latitude, Code}: the head hands the book to the member,
     * who tells him his code; the member has it then (2 → 4).
     */
    static Object directDelivery(Request req, State state) {
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = me == null ? null : state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart head = o == null ? null : part(o, me);
        Object refused = refusePassOn(me, o, head);
        if (refused != null) {
            return refused;
        }
        State.UnionPart member = next(o, head);
        if (!member.code.equals(req.text("Code").trim())) {
            return Reply.fail(Reply.E_PARAM, "面交码不正确");
        }
        member.status = 4;
        member.deliveryTime = State.now();
        member.receivedTime = member.deliveryTime;
        member.logistics.add(new String[]{member.deliveryTime, "团长已当面交书"});
        o.status = 5;
        return Reply.ok();
    }

    private static Object refusePassOn(Seed.Member me, State.UnionOrder o, State.UnionPart head) {
        if (me == null) {
            return Reply.notSignedIn();
        }
        if (head == null || o.alone) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        if (!canPassOn(o, head)) {
            return Reply.fail(Reply.E_PARAM, "现在不能把书交给团员");
        }
        return null;
    }

    /** {Token, UnionSaleOrderId}: where the caller's book is. */
    static Object logistics(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionOrder o = state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart p = o == null ? null : part(o, me);
        if (p == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        List<Reply> lines = new ArrayList<>();
        for (int i = p.logistics.size() - 1; i >= 0; i--) {
            lines.add(Reply.of("Express", p.logistics.get(i)[1], "CheckinTime", p.logistics.get(i)[0]));
        }
        return Reply.ok().with("LogisticsCompany", p.logisticsCompany).with("ExpressNo", p.expressNo)
                .with("ExpressPhotoUrl", state.url(p.expressPhotoUrl)).with("Logistics", lines);
    }

    /** {Token, UnionSaleOrderId}: the head opens his group again after it lapsed (7 → 1, to pay again). */
    static Object rePublish(Request req, State state) {
        expire(state);
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = me == null ? null : state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart head = o == null ? null : part(o, me);
        Object refused = refuse(me, head, 7, "只能重新发起未成团的拼书");
        if (refused != null) {
            return refused;
        }
        if (head.type != 1) {
            return Reply.fail(Reply.E_PARAM, "只有团长可以重新拼团");
        }
        if (currentGroup(state, me, o.unionSaleBookId) != null) {
            return Reply.fail(Reply.E_PARAM, "您已发起了该书的拼书，请先完成或放弃");
        }
        head.status = 1;
        head.payMode = 0;
        head.payTime = "";
        head.checkinTime = State.now();
        head.memberCouponId = "";
        head.discount = 0;
        head.payAmount = payable(head.share, 0, head.expressPrice);
        o.status = 1;
        o.openTime = "";
        return Reply.ok().with("UnionSaleOrderId", o.unionSaleOrderId).with("MemberId", me.memberId);
    }

    /** {Token, UnionSaleOrderId}: deletes a cancelled order from the caller's lists. */
    static Object removeOrder(Request req, State state) {
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = me == null ? null : state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart p = o == null ? null : part(o, me);
        Object refused = refuse(me, p, p != null && p.status == 7 ? 7 : 6, "只能删除已取消的订单");
        if (refused != null) {
            return refused;
        }
        p.removed = true;
        return Reply.ok();
    }

    /** Not signed in, no such part of his, or not in the status the action needs: the answer; else null. */
    private static Object refuse(Seed.Member me, State.UnionPart p, int status, String wrongStatus) {
        if (me == null) {
            return Reply.notSignedIn();
        }
        if (p == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        if (p.status != status) {
            return Reply.fail(Reply.E_PARAM, wrongStatus);
        }
        return null;
    }

    // ---- payment ----

    /** {Token, UnionSaleOrderId}: what the caller has to pay for his part, and whether his balance covers it. */
    static Object payInfo(Request req, State state) {
        Object p = unpaid(req, state);
        if (p instanceof Reply) {
            return p;
        }
        State.UnionPart part = (State.UnionPart) p;
        Seed.Member me = state.member(req.token());
        return Reply.ok().with("SaleOrderNo", part.saleOrderNo).with("Amount", part.payAmount)
                .with("CheckinTime", part.checkinTime).with("AvailableBalance", me.availableBalance)
                .with("CanPayWithBalance", me.availableBalance >= part.payAmount);
    }

    /** {Token, UnionSaleOrderId}: pays the caller's part from his balance. */
    static Object balancePay(Request req, State state) {
        Object p = unpaid(req, state);
        if (p instanceof Reply) {
            return p;
        }
        State.UnionPart part = (State.UnionPart) p;
        Seed.Member me = state.member(req.token());
        if (me.availableBalance < part.payAmount) {
            return Reply.fail(Reply.E_PARAM, "余额不足");
        }
        State.UnionOrder o = state.unionOrder(req.text("UnionSaleOrderId"));
        Seed.Book b = state.book(state.unionBook(o.unionSaleBookId).bookOriginalId);
        state.addBalanceRecord(me.memberId, 2, part.payAmount, (o.alone ? "购买新书《" : "拼书《") + b.title + "》",
                o.unionSaleOrderId, me.avator);
        markPaid(state, o, part, BALANCE);
        return Reply.ok();
    }

    /** {Token, UnionSaleOrderId}: an Alipay payment of the caller's part; Return_url is the order string for PayTask.pay. */
    static Object alipayCreateOrder(Request req, State state) {
        Object p = newPayment(req, state, ALIPAY);
        if (p instanceof Reply) {
            return p;
        }
        State.UnionPayment pay = (State.UnionPayment) p;
        return OrdersApi.alipayInfo(pay.payId, pay.amount);
    }

    /** {Token, UnionSaleOrderId}: a WeChat payment of the caller's part and the PayReq fields for the WeChat app. */
    static Object tenpayCreateOrder(Request req, State state) {
        Object p = newPayment(req, state, WECHAT);
        if (p instanceof Reply) {
            return p;
        }
        return OrdersApi.tenpayInfo(((State.UnionPayment) p).payId);
    }

    /** Alipay/ and Tenpay/UnionPaymentCompleted {Token, PayId}: the payment went through; the part is paid. */
    static Object paymentCompleted(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        State.UnionPayment pay = state.unionPayments.get(req.text("PayId"));
        if (pay == null || !pay.memberId.equals(me.memberId)) {
            return Reply.fail(Reply.E_NOT_FOUND, "支付记录不存在");
        }
        if (!pay.completed) {
            pay.completed = true;
            State.UnionOrder o = state.unionOrder(pay.unionSaleOrderId);
            State.UnionPart p = part(o, me);
            if (p.status == 1) {
                markPaid(state, o, p, pay.payMode);
            }
        }
        return Reply.ok();
    }

    private static Object newPayment(Request req, State state, int payMode) {
        Object p = unpaid(req, state);
        if (p instanceof Reply) {
            return p;
        }
        State.UnionPayment pay = new State.UnionPayment();
        pay.payId = UUID.randomUUID().toString();
        pay.memberId = state.member(req.token()).memberId;
        pay.unionSaleOrderId = req.text("UnionSaleOrderId");
        pay.payMode = payMode;
        pay.amount = ((State.UnionPart) p).payAmount;
        state.unionPayments.put(pay.payId, pay);
        return pay;
    }

    /** The caller's unpaid part of the order named in the request, or the answer why there is none. */
    private static Object unpaid(Request req, State state) {
        expire(state);
        Seed.Member me = state.member(req.token());
        State.UnionOrder o = me == null ? null : state.unionOrder(req.text("UnionSaleOrderId"));
        State.UnionPart p = o == null ? null : part(o, me);
        Object refused = refuse(me, p, 1, "没有待支付的订单");
        if (refused != null) {
            return refused;
        }
        if (p.type != 1 && refuseJoin(o, me) != null) {
            return Reply.fail(Reply.E_PARAM, "该拼书已结束或已有人参加");
        }
        return p;
    }

    /** The part is paid: a head's group opens (its 3 days start), a member's forms the group. */
    private static void markPaid(State state, State.UnionOrder o, State.UnionPart p, int payMode) {
        p.status = 2;
        p.payMode = payMode;
        p.payTime = State.now();
        if (o.alone) {
            o.status = 2;
        } else if (p.type == 1) {
            o.status = 1;
            o.openTime = p.payTime;
        } else {
            o.status = 2;
            o.formedTime = p.payTime;
        }
    }

    /**
     * Groups nobody joined within 3 days lapse: the head's part is cancelled and refunded (to the
     * balance when paid from it), an unpaid joiner's cancelled.
     */
    static void expire(State state) {
        for (State.UnionOrder o : state.unionOrders) {
            State.UnionPart head = o.parts.get(0);
            if (o.alone || o.status != 1 || head.status != 2 || !passed(o.openTime, OPEN_DAYS * 24)) {
                continue;
            }
            o.status = 6;
            head.status = 7;
            if (head.payMode == BALANCE) {
                Seed.Book b = state.book(state.unionBook(o.unionSaleBookId).bookOriginalId);
                Seed.Member m = state.memberById(head.memberId);
                state.addBalanceRecord(head.memberId, 1, head.payAmount, "拼书《" + b.title + "》未成团退款",
                        o.unionSaleOrderId, m.avator);
            }
            for (State.UnionPart p : o.parts) {
                if (p.status == 1) {
                    p.status = 6;
                }
            }
        }
    }

    // ---- rules ----

    /** The group's head's current group of this book (to pay, or paid and forming), else null: he may open only one. */
    private static State.UnionOrder currentGroup(State state, Seed.Member me, String unionSaleBookId) {
        for (State.UnionOrder o : state.unionOrders) {
            State.UnionPart head = o.parts.get(0);
            if (!o.alone && o.unionSaleBookId.equals(unionSaleBookId) && head.memberId.equals(me.memberId)
                    && (head.status == 1 || head.status == 2 && o.status == 1)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Whether the member may remind: a book bought alone a day after paying; a head a day after his
     * group formed; a member once the head has had the book for his reading days and one more.
     */
    private static boolean canNotify(State.UnionOrder o, State.UnionPart p) {
        if (p.status != 2) {
            return false;
        }
        if (o.alone) {
            return passed(p.payTime, 24);
        }
        if (p.type == 1) {
            return o.status != 1 && passed(o.formedTime, 24);
        }
        State.UnionPart head = o.parts.get(0);
        return (head.status == 4 || head.status == 5) && passed(head.receivedTime, (o.planReadDays + 1) * 24);
    }

    /** Whether the head may pass the book on: he has it (4, 5) and the member waits for it (2). */
    private static boolean canPassOn(State.UnionOrder o, State.UnionPart p) {
        State.UnionPart next = next(o, p);
        return !o.alone && p.type == 1 && (p.status == 4 || p.status == 5) && next != null && next.status == 2;
    }

    /** What the member pays: the sale price less the head's share. */
    private static double need(State state, State.UnionOrder o) {
        return round(state.unionBook(o.unionSaleBookId).salePrice - o.parts.get(0).share);
    }

    private static double payable(double total, double discount, double post) {
        return round(Math.max(0, total - discount) + post);
    }

    // ---- parts ----

    /** The member's part of the order (his latest), or null. */
    private static State.UnionPart part(State.UnionOrder o, Seed.Member me) {
        State.UnionPart found = null;
        for (State.UnionPart p : o.parts) {
            if (p.memberId.equals(me.memberId)) {
                found = p;
            }
        }
        return found;
    }

    /** The member who joined and has not dropped out (to pay or further), or null. */
    private static State.UnionPart joiner(State.UnionOrder o) {
        for (State.UnionPart p : o.parts) {
            if (p.type != 1 && p.status >= 1 && p.status <= 5) {
                return p;
            }
        }
        return null;
    }

    /** Who reads before this part's member: the head, for a member. */
    private static State.UnionPart prev(State.UnionOrder o, State.UnionPart p) {
        return o.alone || p.type == 1 ? null : o.parts.get(0);
    }

    /** Who reads after this part's member: the member who joined, for the head. */
    private static State.UnionPart next(State.UnionOrder o, State.UnionPart p) {
        return o.alone || p.type != 1 ? null : joiner(o);
    }

    private static State.UnionOrder group(State state, Request req) {
        State.UnionOrder o = state.unionOrder(req.text("UnionSaleOrderId"));
        return o == null || o.alone ? null : o;
    }

    // ---- what the answers show ----

    private static Reply bookInfoOf(State state, Seed.UnionBook ub) {
        Seed.Book b = state.book(ub.bookOriginalId);
        return Reply.of("UnionSaleBookId", ub.unionSaleBookId, "BookOriginalId", b.bookOriginalId,
                "IconUrl", state.url(b.iconUrl), "Title", b.title, "Author", b.author, "Translator", b.translator,
                "Publisher", b.publisher, "PublishDate", b.publishDate, "IsbnCode", b.isbnCode, "Edition", b.edition,
                "Binding", b.binding, "Pages", b.pages, "Language", b.language, "Summary", b.summary,
                "Price", b.price, "SalePrice", ub.salePrice);
    }

    /** A member as the union screens show him, with his part's share and the group's reading days. */
    private static Reply card(State state, State.UnionOrder o, State.UnionPart p) {
        Seed.Member m = state.memberById(p.memberId);
        return Reply.of("MemberId", m.memberId, "Avator", state.url(m.avator), "Name", m.name, "City", m.city,
                "StarRate", starRate(state, m.memberId), "UnionBuyTimes", unionBuyTimes(state, m.memberId),
                "PlanReadDays", o.planReadDays, "TotalPrice", p.share, "Type", p.type);
    }

    /** A group as a row of the book's page: its head, his share, what joining costs. */
    private static Reply groupRow(State state, State.UnionOrder o, Seed.Member me) {
        State.UnionPart head = o.parts.get(0);
        String myId = me == null ? "" : me.memberId;
        boolean self = head.memberId.equals(myId);
        State.UnionPart mine = me == null ? null : part(o, me);
        return card(state, o, head).with("UnionSaleOrderId", o.unionSaleOrderId).with("CheckinTime", groupTime(o))
                .with("NeedPayAmount", need(state, o)).with("IsSelf", self)
                .with("CanJoin", !self && (mine == null || mine.status == 6) && o.status == 1);
    }

    /** The average book quality the members a head passed books to gave; 5 before any. */
    private static double starRate(State state, String memberId) {
        int n = 0;
        double sum = 0;
        for (State.UnionOrder o : state.unionOrders) {
            State.UnionPart member = o.alone ? null : joiner(o);
            if (member != null && o.parts.get(0).memberId.equals(memberId) && member.qualityRate > 0) {
                n++;
                sum += member.qualityRate;
            }
        }
        return n == 0 ? 5.0 : round(sum / n);
    }

    /** How many groups the member has paid his part of. */
    private static int unionBuyTimes(State state, String memberId) {
        int n = 0;
        for (State.UnionOrder o : state.unionOrders) {
            for (State.UnionPart p : o.parts) {
                if (!o.alone && p.memberId.equals(memberId) && p.status >= 2 && p.status <= 5) {
                    n++;
                }
            }
        }
        return n;
    }

    private static String groupTime(State.UnionOrder o) {
        return o.openTime.isEmpty() ? o.parts.get(0).checkinTime : o.openTime;
    }

    /** When the head gets the book: shipping days after the group formed (or would lapse). */
    private static String headDelivery(State.UnionOrder o) {
        String from = !o.formedTime.isEmpty() ? o.formedTime : plusHours(groupTime(o), OPEN_DAYS * 24);
        return plusHours(from, SHIPPING_DAYS * 24);
    }

    /** When the head's reading days are over. */
    private static String readUntil(State.UnionOrder o) {
        return plusHours(headDelivery(o), o.planReadDays * 24);
    }

    /** When the member gets the book: after the head's reading days, and shipping. */
    private static String memberDelivery(State.UnionOrder o) {
        return plusHours(readUntil(o), SHIPPING_DAYS * 24);
    }

    // ---- addresses and coupons (kept by the orders area) ----

    private static Map<String, Object> defaultAddress(State state, Seed.Member me) {
        for (Seed.Address a : me.addresses) {
            if (a.isDefaultAddress) {
                return addressJson(me, a);
            }
        }
        return null;
    }

    private static Map<String, Object> address(State state, Seed.Member me, String addressBookId) {
        for (Seed.Address a : me.addresses) {
            if (a.addressBookId.equals(addressBookId)) {
                return addressJson(me, a);
            }
        }
        return null;
    }

    private static Map<String, Object> addressJson(Seed.Member me, Seed.Address a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("MemberId", me.memberId);
        m.put("AddressBookId", a.addressBookId);
        m.put("LinkMan", a.linkMan);
        m.put("Mobile", a.mobile);
        m.put("Province", a.province);
        m.put("City", a.city);
        m.put("County", a.county);
        m.put("Address", a.address);
        m.put("IsDefaultAddress", a.isDefaultAddress);
        return m;
    }

    /** The member's usable coupons that apply to an order of this amount. */
    private static List<Reply> coupons(State state, Seed.Member me, double total) {
        List<Reply> out = new ArrayList<>();
        for (Seed.Coupon c : me.coupons) {
            if (c.status == 1 && c.lowTotalPrice <= total) {
                out.add(Reply.of("MemberCouponId", c.memberCouponId, "MemberId", me.memberId, "Status", c.status,
                        "FaceValue", c.faceValue, "LowTotalPrice", c.lowTotalPrice, "Description", c.description,
                        "ExpireDate", c.expireDate));
            }
        }
        return out;
    }

    /** What the coupon takes off an order of this amount: 0 for none (""), null when it does not apply. */
    private static Double couponValue(State state, Seed.Member me, String couponId, double total) {
        if (couponId.isEmpty()) {
            return 0.0;
        }
        for (Seed.Coupon c : me.coupons) {
            if (c.memberCouponId.equals(couponId) && c.status == 1 && c.lowTotalPrice <= total) {
                return Math.min(c.faceValue, total);
            }
        }
        return null;
    }

    private static void useCoupon(State state, Seed.Member me, String couponId) {
        setCoupon(state, me, couponId, 0);
    }

    private static void releaseCoupon(State state, Seed.Member me, String couponId) {
        setCoupon(state, me, couponId, 1);
    }

    private static void setCoupon(State state, Seed.Member me, String couponId, int status) {
        for (Seed.Coupon c : me.coupons) {
            if (c.memberCouponId.equals(couponId)) {
                c.status = status;
            }
        }
    }

    // ---- small helpers ----

    private static String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", RANDOM.nextInt(10000));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Whether at least this many hours have passed since a time (never for ""). */
    private static boolean passed(String time, int hours) {
        return !time.isEmpty() && plusHours(time, hours).compareTo(State.now()) <= 0;
    }

    private static String plusHours(String time, int hours) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(time));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        c.add(Calendar.HOUR_OF_DAY, hours);
        return f.format(c.getTime());
    }
}
