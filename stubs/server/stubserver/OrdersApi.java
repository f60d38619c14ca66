package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Cart, SaleOrder/*, payment, addresses and coupons. An order lives in {@link State#saleOrders}:
 * SaleOrder/Buy makes one per seller (1 unpaid), paying moves it to 2, shipping to 3 (face to face
 * straight to 4), receiving to 4, the review to 5; cancelling an unpaid one to 7. Its listings are
 * booked (2) while it is unpaid, sold (3) once paid, and back on sale (1) when it is cancelled.
 */
final class OrdersApi {

    static final int UNPAID = 1, PAID = 2, SHIPPED = 3, RECEIVED = 4, REVIEWED = 5, CANCELLED = 7;
    static final int ALIPAY = 1, WECHAT = 2, BALANCE = 4;
    /** SaleOrder/Buy: the orders were placed and nothing is left to pay (the app treats it as done). */
    static final int E_PAID_IN_FULL = 10050;

    private static final SecureRandom RANDOM = new SecureRandom();

    private OrdersApi() {
    }

    static void register(StubServer server) {
        server.route("SaleOrder/Cart", OrdersApi::cart)
                .route("Member/RemoveShoppingCart", OrdersApi::removeShoppingCart)
                .route("SaleOrder/Submit", OrdersApi::submit)
                .route("SaleOrder/Buy", OrdersApi::buy)
                .route("SaleOrder/PayInfo", OrdersApi::payInfo)
                .route("BalancePay/CreateOrder", OrdersApi::balancePay)
                .route("Alipay/CreateOrder", OrdersApi::alipayCreateOrder)
                .route("Alipay/PaymentCompleted", OrdersApi::paymentCompleted)
                .route("Tenpay/CreateOrder", OrdersApi::tenpayCreateOrder)
                .route("Tenpay/PaymentCompleted", OrdersApi::paymentCompleted)
                .route("Member/BuyOrders", OrdersApi::buyOrders)
                .route("Member/SaleOrders", OrdersApi::saleOrders)
                .route("SaleOrder/Info", OrdersApi::info)
                .route("SaleOrder/Cancel", OrdersApi::cancel)
                .route("SaleOrder/RemindDelivery", OrdersApi::remindDelivery)
                .route("SaleOrder/ExpressCompanys", OrdersApi::expressCompanys)
                .route("SaleOrder/Delivery", OrdersApi::delivery)
                .route("SaleOrder/DirectDelivery", OrdersApi::directDelivery)
                .route("SaleOrder/Logistics", OrdersApi::logistics)
                .route("SaleOrder/Received", OrdersApi::received)
                .route("SaleOrder/Review", OrdersApi::review)
                .route("SaleOrder/SeeReview", OrdersApi::seeReview)
                .route("SaleOrder/SetStoreDiscount", OrdersApi::setStoreDiscount)
                .route("Member/Addresses", OrdersApi::addresses)
                .route("Member/UpdateAddress", OrdersApi::updateAddress)
                .route("Member/SetDefaultAddress", OrdersApi::setDefaultAddress)
                .route("Member/RemoveAddress", OrdersApi::removeAddress)
                .route("Member/Coupons", OrdersApi::coupons);
    }

    // ---- cart ----

    /** {Token}: the cart's books on sale grouped by seller; the others (booked, sold, off the shelf) under InvalidOwners. */
    static Object cart(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Map<String, List<Seed.Listing>> valid = new LinkedHashMap<>();
        Map<String, List<Seed.Listing>> invalid = new LinkedHashMap<>();
        for (String id : me.cart) {
            Seed.Listing l = state.listing(id);
            if (l != null) {
                (State.onSale(l) ? valid : invalid).computeIfAbsent(l.memberId, k -> new ArrayList<>()).add(l);
            }
        }
        List<Reply> owners = new ArrayList<>();
        for (Map.Entry<String, List<Seed.Listing>> e : valid.entrySet()) {
            Seed.Member owner = state.memberById(e.getKey());
            owners.add(Reply.of("OwnerId", owner.memberId, "Name", owner.name, "Avatar", state.url(owner.avator),
                    "BaseExpressPrice", owner.baseExpressPrice,
                    "FreeShippingBookNumThreshold", owner.freeShippingBookNumThreshold,
                    "FreeShippingTotalPriceThreshold", owner.freeShippingTotalPriceThreshold,
                    "Books", books(state, e.getValue(), true)));
        }
        List<Reply> invalidOwners = new ArrayList<>();
        for (List<Seed.Listing> ls : invalid.values()) {
            invalidOwners.add(Reply.of("Books", books(state, ls, true)));
        }
        return Reply.ok().with("Owners", owners).with("InvalidOwners", invalidOwners);
    }

    /** {Token, MyBookId, Num}: takes the book out of the cart. */
    static Object removeShoppingCart(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        if (!me.cart.remove(req.text("MyBookId"))) {
            return Reply.fail(Reply.E_NOT_FOUND, "购物车中没有这本书");
        }
        return Reply.ok();
    }

    private static List<Reply> books(State state, List<Seed.Listing> listings, boolean withId) {
        List<Reply> out = new ArrayList<>();
        for (Seed.Listing l : listings) {
            Seed.Book b = state.book(l.bookOriginalId);
            Reply r = withId ? Reply.of("BookId", l.myBookId) : new Reply();
            out.add(r.with("IconUrl", BooksApi.iconUrl(state, l, b)).with("Title", b.title).with("Author", b.author)
                    .with("Quality", l.quality).with("SalePrice", l.salePrice).with("Price", b.price));
        }
        return out;
    }

    // ---- confirm and buy ----

    /**
     * {Token, MyBookIds}: the order to confirm, without placing it: the books grouped by seller with
     * each seller's shipping fee, the default address and the coupons that apply.
     */
    static Object submit(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Object checked = checkBooks(req.list("MyBookIds"), me, state);
        if (checked instanceof Reply) {
            return checked;
        }
        @SuppressWarnings("unchecked")
        Map<String, List<Seed.Listing>> bySeller = (Map<String, List<Seed.Listing>>) checked;
        List<Reply> owners = new ArrayList<>();
        double books = 0;
        for (Map.Entry<String, List<Seed.Listing>> e : bySeller.entrySet()) {
            Seed.Member seller = state.memberById(e.getKey());
            double total = sum(e.getValue());
            double express = expressPrice(seller, e.getValue().size(), total);
            books += total;
            owners.add(Reply.of("Name", seller.name, "Avatar", state.url(seller.avator),
                    "TotalPrice", round(total + express), "ExpressPrice", express,
                    "Books", books(state, e.getValue(), false)));
        }
        List<Reply> coupons = new ArrayList<>();
        for (Seed.Coupon c : me.coupons) {
            if (c.status == 1 && c.lowTotalPrice <= books) {
                coupons.add(coupon(c));
            }
        }
        Seed.Address def = defaultAddress(me);
        return Reply.ok().with("Owners", owners).with("DefaultAddress", address(def == null ? new Seed.Address() : def))
                .with("Coupons", coupons);
    }

    /**
     * {Token, AddressBookId, MemberCouponId (absent: none), PurchaseSource, MyBookIds}: places one
     * order per seller, books them, uses the coupon up (on the orders in turn) and takes the books
     * out of the cart. When the coupon leaves nothing to pay, the orders are paid at once and the
     * answer is ErrorNumber 10050.
     */
    static Object buy(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Object checked = checkBooks(req.list("MyBookIds"), me, state);
        if (checked instanceof Reply) {
            return checked;
        }
        @SuppressWarnings("unchecked")
        Map<String, List<Seed.Listing>> bySeller = (Map<String, List<Seed.Listing>>) checked;
        Seed.Address address = addressOf(me, req.text("AddressBookId"));
        if (address == null) {
            return Reply.fail(Reply.E_PARAM, "请选择收货地址");
        }
        Seed.Coupon coupon = null;
        String couponId = req.text("MemberCouponId");
        if (!couponId.isEmpty()) {
            coupon = couponOf(me, couponId);
            if (coupon == null || coupon.status != 1 || coupon.lowTotalPrice > sum(allOf(bySeller))) {
                return Reply.fail(Reply.E_PARAM, "优惠券不可用");
            }
            coupon.status = 0;
        }
        double couponLeft = coupon == null ? 0 : coupon.faceValue;
        List<Seed.SaleOrder> placed = new ArrayList<>();
        for (Map.Entry<String, List<Seed.Listing>> e : bySeller.entrySet()) {
            Seed.SaleOrder o = new Seed.SaleOrder();
            o.saleOrderId = UUID.randomUUID().toString();
            o.saleOrderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(4);
            o.buyerId = me.memberId;
            o.sellerId = e.getKey();
            o.address = copy(address);
            o.totalPrice = sum(e.getValue());
            o.expressPrice = expressPrice(state.memberById(o.sellerId), e.getValue().size(), o.totalPrice);
            o.discount = round(Math.min(couponLeft, o.totalPrice + o.expressPrice));
            couponLeft = round(couponLeft - o.discount);
            if (o.discount > 0) {
                o.memberCouponId = coupon.memberCouponId;
            }
            o.payAmount = round(o.totalPrice + o.expressPrice - o.discount);
            o.purchaseSource = req.integer("PurchaseSource", 0);
            o.code = digits(4);
            o.checkinTime = State.now();
            for (Seed.Listing l : e.getValue()) {
                Seed.OrderItem item = new Seed.OrderItem();
                item.orderItemId = UUID.randomUUID().toString();
                item.myBookId = l.myBookId;
                item.bookOriginalId = l.bookOriginalId;
                item.salePrice = l.salePrice;
                item.quality = l.quality;
                o.items.add(item);
                l.status = 2;
                me.cart.remove(l.myBookId);
            }
            placed.add(o);
        }
        state.saleOrders.addAll(placed);
        List<String> ids = new ArrayList<>();
        double toPay = 0;
        for (Seed.SaleOrder o : placed) {
            ids.add(o.saleOrderId);
            toPay += o.payAmount;
        }
        if (toPay == 0) {
            for (Seed.SaleOrder o : placed) {
                markPaid(state, o, 0);
            }
            return Reply.fail(E_PAID_IN_FULL, "订单已支付").with("SaleOrderIds", ids);
        }
        return Reply.ok().with("SaleOrderIds", ids);
    }

    /** The listings of MyBookIds grouped by seller, or the Reply refusing them. */
    private static Object checkBooks(List<String> ids, Seed.Member me, State state) {
        if (ids.isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "请选择要购买的图书");
        }
        Map<String, List<Seed.Listing>> bySeller = new LinkedHashMap<>();
        for (String id : ids) {
            Seed.Listing l = state.listing(id);
            if (l == null || !State.onSale(l)) {
                return Reply.fail(Reply.E_NOT_FOUND, "图书已下架或已售出");
            }
            if (l.memberId.equals(me.memberId)) {
                return Reply.fail(Reply.E_PARAM, "不能购买自己的图书");
            }
            bySeller.computeIfAbsent(l.memberId, k -> new ArrayList<>()).add(l);
        }
        return bySeller;
    }

    /** The seller's shipping fee for n books costing total: free by a threshold, else base + extra per further book. */
    static double expressPrice(Seed.Member seller, int n, double total) {
        if (seller.baseExpressPrice == 0
                || (seller.freeShippingBookNumThreshold > 0 && n >= seller.freeShippingBookNumThreshold)
                || (seller.freeShippingTotalPriceThreshold > 0 && total >= seller.freeShippingTotalPriceThreshold)) {
            return 0;
        }
        return round(seller.baseExpressPrice + seller.extraBookExpressPrice * (n - 1));
    }

    // ---- payment ----

    /** {Token, SaleOrderId: [ids]} (the singular key holds the list): what is left to pay and whether the balance covers it. */
    static Object payInfo(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<Seed.SaleOrder> orders = unpaid(req.list("SaleOrderId"), me, state);
        if (orders.isEmpty()) {
            return Reply.fail(Reply.E_NOT_FOUND, "没有待支付的订单");
        }
        double amount = amount(orders);
        return Reply.ok().with("SaleOrderNo", orders.get(0).saleOrderNo).with("Amount", amount)
                .with("CheckinTime", orders.get(0).checkinTime).with("AvailableBalance", me.availableBalance)
                .with("CanPayWithBalance", me.availableBalance >= amount);
    }

    /** {Token, SaleOrderIds}: pays from the member's balance when it covers the amount. */
    static Object balancePay(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<Seed.SaleOrder> orders = unpaid(req.list("SaleOrderIds"), me, state);
        if (orders.isEmpty()) {
            return Reply.fail(Reply.E_NOT_FOUND, "没有待支付的订单");
        }
        double amount = amount(orders);
        if (me.availableBalance < amount) {
            return Reply.fail(Reply.E_PARAM, "余额不足");
        }
        for (Seed.SaleOrder o : orders) {
            state.addBalanceRecord(me.memberId, 2, o.payAmount, "购买《" + titleOf(state, o) + "》", o.saleOrderId, me.avator);
            markPaid(state, o, BALANCE);
        }
        return Reply.ok();
    }

    /** {Token, SaleOrderIds}: a pending Alipay payment; Return_url is the order string handed to PayTask.pay. */
    static Object alipayCreateOrder(Request req, State state) {
        Object p = newPayment(req, state, ALIPAY);
        if (p instanceof Reply) {
            return p;
        }
        Seed.Payment pay = (Seed.Payment) p;
        return alipayInfo(pay.payId, pay.amount);
    }

    /** The answer of Alipay/(Union)CreateOrder: the payment's id and the order string for PayTask.pay. */
    static Reply alipayInfo(String payId, double amount) {
        // Unlike a real Alipay app-pay order string, this one has no sign, sign_type, timestamp or
        // biz_content, and out_trade_no, total_amount and subject sit at its top level, so Alipay
        // would not take it for a real payment.
        String order = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + payId
                + "&total_amount=" + amount + "&subject=UsedBooks";
        return Reply.ok().with("AliPayInfo", Reply.of("PayId", payId, "Return_url", order,
                "Return_EncodeUrl", order.replace("&", "%26").replace("=", "%3D")));
    }

    /** {Token, SaleOrderIds}: a pending WeChat payment and the PayReq fields for the WeChat app. */
    static Object tenpayCreateOrder(Request req, State state) {
        Object p = newPayment(req, state, WECHAT);
        if (p instanceof Reply) {
            return p;
        }
        return tenpayInfo(((Seed.Payment) p).payId);
    }

    /** The answer of Tenpay/(Union)CreateOrder: the payment's id and the PayReq fields for the WeChat app. */
    static Reply tenpayInfo(String payId) {
        // Sign here is 32 random digits, while WeChat Pay checks Sign as a hash of the other
        // PayReq fields made with the merchant's key, so the real WeChat app refuses this request.
        return Reply.ok().with("TenPayInfo", Reply.of("PayId", payId, "AppId", "YOUR_WECHAT_APP_ID",
                "PartnerId", "1900000109", "PrepayId", "wx" + payId.replace("-", ""),
                "NonceStr", digits(16), "TimeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "Package", "Sign=WXPay", "Sign", digits(32)));
    }

    /** Alipay/ and Tenpay/PaymentCompleted {Token, PayId}: the payment went through; its orders are paid. */
    static Object paymentCompleted(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Payment pay = state.payments.get(req.text("PayId"));
        if (pay == null || !pay.memberId.equals(me.memberId)) {
            return Reply.fail(Reply.E_NOT_FOUND, "支付记录不存在");
        }
        if (!pay.completed) {
            pay.completed = true;
            for (String id : pay.saleOrderIds) {
                Seed.SaleOrder o = state.saleOrder(id);
                if (o.status == UNPAID) {
                    markPaid(state, o, pay.payMode);
                }
            }
        }
        return Reply.ok();
    }

    private static Object newPayment(Request req, State state, int payMode) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<Seed.SaleOrder> orders = unpaid(req.list("SaleOrderIds"), me, state);
        if (orders.isEmpty()) {
            return Reply.fail(Reply.E_NOT_FOUND, "没有待支付的订单");
        }
        Seed.Payment pay = new Seed.Payment();
        pay.payId = UUID.randomUUID().toString();
        pay.memberId = me.memberId;
        pay.payMode = payMode;
        pay.amount = amount(orders);
        for (Seed.SaleOrder o : orders) {
            pay.saleOrderIds.add(o.saleOrderId);
        }
        state.payments.put(pay.payId, pay);
        return pay;
    }

    private static List<Seed.SaleOrder> unpaid(List<String> ids, Seed.Member me, State state) {
        List<Seed.SaleOrder> out = new ArrayList<>();
        for (String id : ids) {
            Seed.SaleOrder o = state.saleOrder(id);
            if (o != null && o.buyerId.equals(me.memberId) && o.status == UNPAID) {
                out.add(o);
            }
        }
        return out;
    }

    private static double amount(List<Seed.SaleOrder> orders) {
        double amount = 0;
        for (Seed.SaleOrder o : orders) {
            amount += o.payAmount;
        }
        return round(amount);
    }

    private static void markPaid(State state, Seed.SaleOrder o, int payMode) {
        o.status = PAID;
        o.payMode = payMode;
        o.payTime = State.now();
        for (Seed.OrderItem item : o.items) {
            Seed.Listing l = state.listing(item.myBookId);
            if (l != null) {
                l.status = 3;
            }
        }
    }

    // ---- order lists and detail ----

    /** {Token, Status (-1 all)}: the caller's purchases, newest first, with the count of each status. */
    static Object buyOrders(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        int status = req.integer("Status", -1);
        int[] counts = new int[8];
        List<Reply> rows = new ArrayList<>();
        for (Seed.SaleOrder o : newestFirst(state)) {
            if (o.buyerId.equals(me.memberId)) {
                counts[0]++;
                counts[Math.min(o.status, 7)]++;
                if (status == -1 || o.status == status) {
                    Seed.Member seller = state.memberById(o.sellerId);
                    rows.add(Reply.of("SaleOrderId", o.saleOrderId, "MemberId", seller.memberId,
                            "Avator", state.url(seller.avator), "Name", seller.name, "PayAmount", o.payAmount,
                            "PayTime", o.payTime, "TotalPrice", o.totalPrice, "Discount", o.discount,
                            "Status", o.status, "ExpressPrice", o.expressPrice, "saleOrderItems", items(state, o)));
                }
            }
        }
        return Reply.ok().with("TotalNum", counts[0]).with("WaitPayNum", counts[UNPAID]).with("PayNum", counts[PAID])
                .with("SentNum", counts[SHIPPED]).with("WaitReviewNum", counts[RECEIVED]).with("BuyOrders", rows);
    }

    /** {Token, Status (-1 all)}: the orders of the caller's books, newest first, with counts. */
    static Object saleOrders(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        int status = req.integer("Status", -1);
        int[] counts = new int[8];
        List<Reply> rows = new ArrayList<>();
        for (Seed.SaleOrder o : newestFirst(state)) {
            if (o.sellerId.equals(me.memberId)) {
                counts[0]++;
                counts[Math.min(o.status, 7)]++;
                if (status == -1 || o.status == status) {
                    Seed.Member buyer = state.memberById(o.buyerId);
                    rows.add(Reply.of("SaleOrderId", o.saleOrderId, "MemberId", buyer.memberId,
                            "Avator", state.url(buyer.avator), "Name", buyer.name, "PayAmount", o.payAmount,
                            "TotalPrice", o.totalPrice, "Discount", o.discount, "Status", o.status,
                            "saleOrderItems", items(state, o)));
                }
            }
        }
        return Reply.ok().with("TotalNum", counts[0]).with("PayNum", counts[PAID]).with("SentNum", counts[SHIPPED])
                .with("SaleOrders", rows);
    }

    /**
     * {Token, SaleOrderId}: one order as its buyer or its seller sees it (InfoMode 1 = seller); the
     * member shown is the other side. The pickup code is the buyer's only.
     */
    static Object info(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.SaleOrder o = state.saleOrder(req.text("SaleOrderId"));
        if (o == null || !(o.buyerId.equals(me.memberId) || o.sellerId.equals(me.memberId))) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        boolean seller = o.sellerId.equals(me.memberId);
        Seed.Member other = state.memberById(seller ? o.buyerId : o.sellerId);
        List<Reply> lines = trackingLines(state, o);
        Seed.Address a = o.address;
        return Reply.ok().with("Express", lines.get(0).get("Express")).with("CheckinTime", lines.get(0).get("CheckinTime"))
                .with("AddressBook", address(a).with("MemberId", o.buyerId))
                .with("SaleOrder", Reply.of("SaleOrderId", o.saleOrderId, "MemberId", other.memberId,
                        "Avator", state.url(other.avator), "Name", other.name, "PayAmount", o.payAmount,
                        "TotalPrice", o.totalPrice, "ExpressPrice", o.expressPrice, "Discount", o.discount,
                        "Status", o.status, "CheckinTime", o.checkinTime, "PayTime", o.payTime,
                        "DeliveryTime", o.deliveryTime, "ReceivedTime", o.receivedTime, "Code", seller ? "" : o.code,
                        "saleOrderItems", items(state, o), "SaleOrderNo", o.saleOrderNo, "PayMode", o.payMode,
                        "InfoMode", seller ? 1 : 0));
    }

    private static List<Reply> items(State state, Seed.SaleOrder o) {
        List<Reply> out = new ArrayList<>();
        for (Seed.OrderItem item : o.items) {
            Seed.Book b = state.book(item.bookOriginalId);
            Seed.Listing l = state.listing(item.myBookId);
            out.add(Reply.of("OrderItemId", item.orderItemId, "BookId", item.myBookId,
                    "BookOriginalId", item.bookOriginalId, "Title", b.title, "Author", b.author,
                    "IconUrl", l == null ? state.url(b.iconUrl) : BooksApi.iconUrl(state, l, b),
                    "SalePrice", item.salePrice, "Price", b.price, "Num", 1, "Quality", item.quality));
        }
        return out;
    }

    private static List<Seed.SaleOrder> newestFirst(State state) {
        List<Seed.SaleOrder> out = new ArrayList<>(state.saleOrders);
        java.util.Collections.reverse(out);
        return out;
    }

    // ---- the buyer's actions ----

    /** {Token, SaleOrderId}: the buyer cancels an unpaid order; its books go back on sale and its coupon can be used again. */
    static Object cancel(Request req, State state) {
        Object found = order(req, state, true, UNPAID, "只能取消待付款的订单");
        if (found instanceof Reply) {
            return found;
        }
        Seed.SaleOrder o = (Seed.SaleOrder) found;
        o.status = CANCELLED;
        for (Seed.OrderItem item : o.items) {
            Seed.Listing l = state.listing(item.myBookId);
            if (l != null && l.status == 2) {
                l.status = 1;
            }
        }
        if (!o.memberCouponId.isEmpty()) {
            Seed.Coupon c = couponOf(state.memberById(o.buyerId), o.memberCouponId);
            if (c != null) {
                c.status = 1;
            }
        }
        return Reply.ok();
    }

    /** {Token, SaleOrderId}: the buyer reminds the seller to ship, a day or more after paying. */
    static Object remindDelivery(Request req, State state) {
        Object found = order(req, state, true, PAID, "订单不是待发货状态");
        if (found instanceof Reply) {
            return found;
        }
        Seed.SaleOrder o = (Seed.SaleOrder) found;
        if (System.currentTimeMillis() - millis(o.payTime) < 24L * 3600 * 1000) {
            return Reply.fail(Reply.E_PARAM, "支付成功一天后，可以提醒发货");
        }
        o.remindTime = State.now();
        return Reply.ok();
    }

    /** {Token, SaleOrderId}: the buyer has the books; the seller is paid the order's amount. */
    static Object received(Request req, State state) {
        Object found = order(req, state, true, SHIPPED, "订单不是待收货状态");
        if (found instanceof Reply) {
            return found;
        }
        Seed.SaleOrder o = (Seed.SaleOrder) found;
        o.status = RECEIVED;
        o.receivedTime = State.now();
        credit(state, o);
        return Reply.ok();
    }

    /** {SaleOrderId, DeliverySpeedRate, Token, QualityRates: [{OrderItemId, QualityRate}]}: the buyer's review. */
    static Object review(Request req, State state) {
        Object found = order(req, state, true, RECEIVED, "订单不是待评价状态");
        if (found instanceof Reply) {
            return found;
        }
        Seed.SaleOrder o = (Seed.SaleOrder) found;
        int speed = req.integer("DeliverySpeedRate", 0);
        Map<String, Integer> rates = new LinkedHashMap<>();
        if (req.json.has("QualityRates") && req.json.get("QualityRates").isJsonArray()) {
            for (com.google.gson.JsonElement e : req.json.getAsJsonArray("QualityRates")) {
                com.google.gson.JsonObject r = e.getAsJsonObject();
                rates.put(r.get("OrderItemId").getAsString(), r.get("QualityRate").getAsInt());
            }
        }
        if (speed < 1 || speed > 5) {
            return Reply.fail(Reply.E_PARAM, "请对物流作出评价");
        }
        for (Seed.OrderItem item : o.items) {
            Integer rate = rates.get(item.orderItemId);
            if (rate == null || rate < 1 || rate > 5) {
                return Reply.fail(Reply.E_PARAM, "请对书本描述作出评价");
            }
        }
        o.deliverySpeedRate = speed;
        for (Seed.OrderItem item : o.items) {
            item.qualityRate = rates.get(item.orderItemId);
        }
        o.status = REVIEWED;
        return Reply.ok();
    }

    /** {Token, SaleOrderId}: the review, for its buyer or its seller. */
    static Object seeReview(Request req, State state) {
        Object found = order(req, state, null, REVIEWED, "订单还没有评价");
        if (found instanceof Reply) {
            return found;
        }
        Seed.SaleOrder o = (Seed.SaleOrder) found;
        List<Reply> items = new ArrayList<>();
        List<Reply> shown = items(state, o);
        for (int i = 0; i < o.items.size(); i++) {
            items.add(Reply.of("QualityRate", o.items.get(i).qualityRate, "BookId", o.items.get(i).myBookId,
                    "IconUrl", shown.get(i).get("IconUrl")));
        }
        return Reply.ok().with("DeliverySpeedRate", o.deliverySpeedRate).with("saleOrderItems", items);
    }

    // ---- the seller's actions ----

    /** {Token}: the couriers to ship with. */
    static Object expressCompanys(Request req, State state) {
        List<Reply> couriers = new ArrayList<>();
        for (Seed.Courier c : state.seed.couriers) {
            couriers.add(Reply.of("LogisticsCompanyId", c.logisticsCompanyId, "IconUrl", state.url(c.iconUrl),
                    "NickName", c.nickName, "Code", c.code));
        }
        return Reply.ok().with("LogisticsCompanys", couriers);
    }

    /** Multipart {SaleOrderId, LogisticsCompanyId, ExpressNo, Token, file Cover (optional)}: the seller ships a paid order. */
    static Object delivery(Request req, State state) {
        Object found = order(req, state, false, PAID, "订单不是待发货状态");
        if (found instanceof Reply) {
            return found;
        }
        Seed.SaleOrder o = (Seed.SaleOrder) found;
        if (courier(state, req.text("LogisticsCompanyId")) == null) {
            return Reply.fail(Reply.E_PARAM, "请选择快递公司！");
        }
        if (req.text("ExpressNo").trim().isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "请填写物流单号！");
        }
        o.logisticsCompanyId = req.text("LogisticsCompanyId");
        o.expressNo = req.text("ExpressNo").trim();
        if (!req.files("Cover").isEmpty()) {
            o.expressPhotoUrl = state.keep("images/express/" + o.saleOrderId + ".png", req.files("Cover").get(0).data);
        }
        o.status = SHIPPED;
        o.deliveryTime = State.now();
        return Reply.ok();
    }

    /**
     * {Token, SaleOrderId, Longitude, Latitude, Code}: a face-to-face hand-over: the seller types the
     * buyer's pickup code; when it matches, the order is delivered and received at once.
     */
    static Object directDelivery(Request req, State state) {
        Object found = order(req, state, false, PAID, "订单不是待发货状态");
        if (found instanceof Reply) {
            return found;
        }
        Seed.SaleOrder o = (Seed.SaleOrder) found;
        if (!o.code.equals(req.text("Code"))) {
            return Reply.fail(Reply.E_PARAM, "取货码不正确");
        }
        o.faceToFace = true;
        o.longitude = req.number("Longitude", 0);
        o.latitude = req.number("Latitude", 0);
        o.status = RECEIVED;
        o.deliveryTime = State.now();
        o.receivedTime = o.deliveryTime;
        credit(state, o);
        return Reply.ok();
    }

    /** {Token, SaleOrderId, StoreDiscount}: the seller sets what the buyer pays for an unpaid order. */
    static Object setStoreDiscount(Request req, State state) {
        Object found = order(req, state, false, UNPAID, "只能修改待付款订单的价格");
        if (found instanceof Reply) {
            return found;
        }
        Seed.SaleOrder o = (Seed.SaleOrder) found;
        double price = req.number("StoreDiscount", -1);
        if (price < 0) {
            return Reply.fail(Reply.E_PARAM, "价格输入有误！");
        }
        o.payAmount = round(price);
        o.discount = round(o.totalPrice + o.expressPrice - o.payAmount);
        return Reply.ok();
    }

    /** {Token, SaleOrderId}: the courier, number, receipt photo and the order's events, newest first. */
    static Object logistics(Request req, State state) {
        Object found = order(req, state, null, 0, "");
        if (found instanceof Reply) {
            return found;
        }
        Seed.SaleOrder o = (Seed.SaleOrder) found;
        Seed.Courier c = courier(state, o.logisticsCompanyId);
        return Reply.ok().with("LogisticsCompany", c == null ? (o.faceToFace ? "当面交易" : "") : c.nickName)
                .with("ExpressNo", o.expressNo).with("ExpressPhotoUrl", state.url(o.expressPhotoUrl))
                .with("Logistics", trackingLines(state, o));
    }

    /** What happened to the order, newest first (never empty). */
    private static List<Reply> trackingLines(State state, Seed.SaleOrder o) {
        List<Reply> lines = new ArrayList<>();
        if (!o.receivedTime.isEmpty()) {
            lines.add(line(o.faceToFace ? "买家已当面取货，交易完成" : "买家已确认收货", o.receivedTime));
        }
        if (!o.deliveryTime.isEmpty() && !o.faceToFace) {
            Seed.Courier c = courier(state, o.logisticsCompanyId);
            lines.add(line("卖家已发货，" + (c == null ? "" : c.nickName) + " 运单号：" + o.expressNo, o.deliveryTime));
        }
        if (!o.payTime.isEmpty()) {
            lines.add(line("买家已付款，等待卖家发货", o.payTime));
        }
        lines.add(line("订单已提交", o.checkinTime));
        return lines;
    }

    private static Reply line(String express, String time) {
        return Reply.of("Express", express, "CheckinTime", time);
    }

    /**
     * The order named by SaleOrderId when the caller is its buyer (buyer true), its seller (false)
     * or either (null), and it has the status wanted (0: any); else the Reply refusing it.
     */
    private static Object order(Request req, State state, Boolean buyer, int status, String wrongStatus) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.SaleOrder o = state.saleOrder(req.text("SaleOrderId"));
        boolean mine = o != null && (buyer == null
                ? o.buyerId.equals(me.memberId) || o.sellerId.equals(me.memberId)
                : (buyer ? o.buyerId : o.sellerId).equals(me.memberId));
        if (!mine) {
            return Reply.fail(Reply.E_NOT_FOUND, "订单不存在");
        }
        if (status != 0 && o.status != status) {
            return Reply.fail(Reply.E_PARAM, wrongStatus);
        }
        return o;
    }

    /** The seller is paid once the buyer has the books. */
    private static void credit(State state, Seed.SaleOrder o) {
        state.addBalanceRecord(o.sellerId, 1, o.payAmount, "卖出《" + titleOf(state, o) + "》", o.saleOrderId,
                state.memberById(o.buyerId).avator);
    }

    /** The title of an order's first book, for the wallet records. */
    private static String titleOf(State state, Seed.SaleOrder o) {
        Seed.Book b = state.book(o.items.get(0).bookOriginalId);
        return b == null ? "" : b.title;
    }

    private static Seed.Courier courier(State state, String id) {
        for (Seed.Courier c : state.seed.couriers) {
            if (c.logisticsCompanyId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    // ---- addresses ----

    /** {Token}: the member's addresses. */
    static Object addresses(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<Reply> out = new ArrayList<>();
        for (Seed.Address a : me.addresses) {
            out.add(address(a));
        }
        return Reply.ok().with("AddressBooks", out);
    }

    /**
     * {AddressBookId (absent: a new one), Mobile, LinkMan, Province, City, County, Address, Token}:
     * adds or edits an address; the first one is the default.
     */
    static Object updateAddress(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        String[] keys = {"LinkMan", "Mobile", "Province", "City", "County", "Address"};
        for (String k : keys) {
            if (req.text(k).trim().isEmpty()) {
                return Reply.fail(Reply.E_PARAM, "信息不完整，请补充");
            }
        }
        if (!req.text("Mobile").matches("^1[3-9]\\d{9}$")) {
            return Reply.fail(Reply.E_PARAM, "手机号格式不正确");
        }
        if (req.text("LinkMan").length() > 6 || req.text("Address").length() > 40) {
            return Reply.fail(Reply.E_PARAM, "收货人最多6个字符，详细地址最多40个字符");
        }
        Seed.Address a;
        if (req.has("AddressBookId")) {
            a = addressOf(me, req.text("AddressBookId"));
            if (a == null) {
                return Reply.fail(Reply.E_NOT_FOUND, "地址不存在");
            }
        } else {
            a = new Seed.Address();
            a.addressBookId = UUID.randomUUID().toString();
            a.isDefaultAddress = me.addresses.isEmpty();
            me.addresses.add(a);
        }
        a.linkMan = req.text("LinkMan");
        a.mobile = req.text("Mobile");
        a.province = req.text("Province");
        a.city = req.text("City");
        a.county = req.text("County");
        a.address = req.text("Address");
        return Reply.ok();
    }

    /** {Token, AddressBookId}: that address becomes the only default. */
    static Object setDefaultAddress(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Address chosen = addressOf(me, req.text("AddressBookId"));
        if (chosen == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "地址不存在");
        }
        for (Seed.Address a : me.addresses) {
            a.isDefaultAddress = a == chosen;
        }
        return Reply.ok();
    }

    /** {Token, AddressBookId}: deletes the address. */
    static Object removeAddress(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Address a = addressOf(me, req.text("AddressBookId"));
        if (a == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "地址不存在");
        }
        me.addresses.remove(a);
        return Reply.ok();
    }

    private static Reply address(Seed.Address a) {
        return Reply.of("AddressBookId", a.addressBookId, "LinkMan", a.linkMan, "Mobile", a.mobile,
                "Province", a.province, "City", a.city, "County", a.county, "Address", a.address,
                "IsDefaultAddress", a.isDefaultAddress);
    }

    private static Seed.Address defaultAddress(Seed.Member me) {
        for (Seed.Address a : me.addresses) {
            if (a.isDefaultAddress) {
                return a;
            }
        }
        return null;
    }

    private static Seed.Address addressOf(Seed.Member me, String id) {
        for (Seed.Address a : me.addresses) {
            if (a.addressBookId.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static Seed.Address copy(Seed.Address a) {
        Seed.Address c = new Seed.Address();
        c.addressBookId = a.addressBookId;
        c.linkMan = a.linkMan;
        c.mobile = a.mobile;
        c.province = a.province;
        c.city = a.city;
        c.county = a.county;
        c.address = a.address;
        return c;
    }

    // ---- coupons ----

    /** {Token}: all the member's coupons, used ones too. */
    static Object coupons(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<Reply> out = new ArrayList<>();
        for (Seed.Coupon c : me.coupons) {
            out.add(coupon(c));
        }
        return Reply.ok().with("memberCoupons", out);
    }

    private static Reply coupon(Seed.Coupon c) {
        return Reply.of("MemberCouponId", c.memberCouponId, "Status", c.status, "FaceValue", c.faceValue,
                "LowTotalPrice", c.lowTotalPrice, "Description", c.description, "ExpireDate", c.expireDate);
    }

    private static Seed.Coupon couponOf(Seed.Member me, String id) {
        for (Seed.Coupon c : me.coupons) {
            if (c.memberCouponId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    // ---- small helpers ----

    private static List<Seed.Listing> allOf(Map<String, List<Seed.Listing>> bySeller) {
        List<Seed.Listing> all = new ArrayList<>();
        for (List<Seed.Listing> ls : bySeller.values()) {
            all.addAll(ls);
        }
        return all;
    }

    private static double sum(List<Seed.Listing> listings) {
        double total = 0;
        for (Seed.Listing l : listings) {
            total += l.salePrice;
        }
        return round(total);
    }

    /** Money to the cent, without the binary noise of adding doubles. */
    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
