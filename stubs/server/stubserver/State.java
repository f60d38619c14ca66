package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the stub server knows, in memory: the seed data, members, sessions (tokens) and
 * devices. Handlers run holding this object's lock (StubServer); tests call the helpers from their
 * own thread, and those are synchronized too.
 */
public final class State {

    /** A token the server issued, and what it is tied to. */
    public static final class Session {
        public final String token;
        public final String memberId;
        public String deviceId = "";
        public String deviceToken = "";

        Session(String token, String memberId) {
            this.token = token;
            this.memberId = memberId;
        }
    }

    /** An installation, as Device/Report describes it. */
    public static final class Device {
        public final String deviceId;
        public int os;
        public String osVersion = "";
        public String model = "";
        public String appVersion = "";
        public String brand = "";
        public String deviceToken = "";
        public String firstReport = "";
        public String lastReport = "";

        Device(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public final Seed seed;
    public final Map<String, Seed.Member> members = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String root = "http://127.0.0.1/ershuapi/";
    /** The bytes of each uploaded picture, by the path it is served at (see StubServer.serveImage). */
    final Map<String, byte[]> uploads = new HashMap<>();

    private State(Seed seed) {
        this.seed = seed;
        for (Seed.Member m : seed.members) {
            members.put(m.memberId, m);
        }
    }

    static State load(Path seedFile) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return new State(gson.fromJson(in, Seed.class));
        } catch (IOException e) {
            throw new UncheckedIOException("seed file " + seedFile.toAbsolutePath(), e);
        }
    }

    void setRoot(String root) {
        this.root = root;
    }

    // ---- helpers for tests ----

    /** Signs a member in: finds or creates the member with this mobile and returns a new token. */
    public synchronized String issueToken(String mobile) {
        Seed.Member m = memberByMobile(mobile);
        if (m == null) {
            m = newMember(mobile);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(token, m.memberId));
        return token;
    }

    /** Ends a session: the token is no longer valid. */
    public synchronized void revokeToken(String token) {
        sessions.remove(token);
    }

    public synchronized Seed.Member memberByMobile(String mobile) {
        for (Seed.Member m : members.values()) {
            if (m.mobile.equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    // ---- lookups for handlers ----

    /** The signed-in member of a token, or null when the token is absent or not one we issued. */
    public Seed.Member member(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null ? null : members.get(s.memberId);
    }

    public Seed.Member memberById(String memberId) {
        return members.get(memberId);
    }

    public Seed.Book book(String bookOriginalId) {
        for (Seed.Book b : seed.books) {
            if (b.bookOriginalId.equals(bookOriginalId)) {
                return b;
            }
        }
        return null;
    }

    public Seed.Catalog catalog(String bookCatalogId) {
        for (Seed.Catalog c : seed.catalogs) {
            if (c.bookCatalogId.equals(bookCatalogId)) {
                return c;
            }
        }
        return null;
    }

    public Seed.Listing listing(String myBookId) {
        for (Seed.Listing l : seed.listings) {
            if (l.myBookId.equals(myBookId)) {
                return l;
            }
        }
        return null;
    }

    /** Listings a buyer can find in the lists: on sale (1, 5) or booked (2, shown with a badge). */
    public List<Seed.Listing> visibleListings() {
        List<Seed.Listing> out = new ArrayList<>();
        for (Seed.Listing l : seed.listings) {
            if (l.status == 1 || l.status == 2 || l.status == 5) {
                out.add(l);
            }
        }
        return out;
    }

    public static boolean onSale(Seed.Listing l) {
        return l.status == 1 || l.status == 5;
    }

    /** How many listings of this catalogue book are on sale (the "Num" of list entries). */
    public int onSaleCount(String bookOriginalId) {
        int n = 0;
        for (Seed.Listing l : seed.listings) {
            if (onSale(l) && l.bookOriginalId.equals(bookOriginalId)) {
                n++;
            }
        }
        return n;
    }

    /** How many listings of this member are on sale. */
    public int onSaleCountOf(String memberId) {
        int n = 0;
        for (Seed.Listing l : seed.listings) {
            if (onSale(l) && l.memberId.equals(memberId)) {
                n++;
            }
        }
        return n;
    }

    /** Keeps an uploaded picture to be served at {@code path}; returns the path. */
    String keep(String path, byte[] data) {
        uploads.put(path, data);
        return path;
    }

    /** An absolute URL on this server for a stored path; absolute URLs stay as they are. */
    public String url(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return root + path;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Seed.Member newMember(String mobile) {
        Seed.Member m = new Seed.Member();
        m.memberId = UUID.randomUUID().toString();
        m.mobile = mobile;
        m.checkinTime = now();
        m.inviteCode = inviteCode();
        members.put(m.memberId, m);
        return m;
    }

    private String inviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(letters.charAt(random.nextInt(letters.length())));
        }
        return sb.toString();
    }

    // BookStore (StoreApi)
    public Seed.BookStore bookStore(String bookStoreId) {
        for (Seed.BookStore s : seed.bookStores) {
            if (s.bookStoreId.equals(bookStoreId)) {
                return s;
            }
        }
        return null;
    }

    // sign-in (SignInApi)
    /** The SMS code last "sent" to each mobile (Member/SendSmsCode), until a sign-in uses it. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();

    // ---- Member/Index, wallet, invitations ----

    /**
     * A movement of a member's wallet (Member/BalanceHistory). Type 1 is money in (a sale), 2 money
     * spent from the balance (BalancePay), 3 a withdrawal to Alipay (Alipay/Transfer).
     */
    public static final class BalanceRecord {
        public String balanceDetailId = "";
        public String memberId = "";
        public String saleOrderId = "";
        public int type;
        public double amount;
        public String comment = "";
        /** Whose picture the row shows (the buyer of a sale, the member himself otherwise); a path. */
        public String avator = "";
        /** yyyy-MM-dd HH:mm:ss */
        public String time = "";
    }

    /** Each member's wallet records, oldest first. */
    public final Map<String, List<BalanceRecord>> wallet = new LinkedHashMap<>();
    /** Members whose account may not withdraw (Member/Balance CanWithdawMoney false). */
    public final java.util.Set<String> withdrawalsBlocked = new java.util.HashSet<>();
    /** The coupon (yuan) an inviter earns for each member who signs up with the code. */
    public static final int INVITE_COUPON = 10;

    /**
     * Appends a wallet record and moves the member's AvailableBalance with it: type 1 adds the
     * amount, any other type takes it off. Payments from the balance and sale income call this too.
     */
    public synchronized BalanceRecord addBalanceRecord(String memberId, int type, double amount,
            String comment, String saleOrderId, String avator) {
        Seed.Member m = members.get(memberId);
        BalanceRecord r = new BalanceRecord();
        r.balanceDetailId = UUID.randomUUID().toString();
        r.memberId = memberId;
        r.saleOrderId = saleOrderId == null ? "" : saleOrderId;
        r.type = type;
        r.amount = amount;
        r.comment = comment;
        r.avator = avator == null ? "" : avator;
        r.time = now();
        balanceRecords(memberId).add(r);
        m.availableBalance = Math.round((m.availableBalance + (type == 1 ? amount : -amount)) * 100) / 100.0;
        return r;
    }

    public synchronized List<BalanceRecord> balanceRecords(String memberId) {
        List<BalanceRecord> list = wallet.get(memberId);
        if (list == null) {
            list = new ArrayList<>();
            wallet.put(memberId, list);
        }
        return list;
    }

    /** The sum of a member's wallet records of one type (1 = ProfitAmount, 3 = CashAmount). */
    public synchronized double balanceTotal(String memberId, int type) {
        double sum = 0;
        for (BalanceRecord r : balanceRecords(memberId)) {
            if (r.type == type) {
                sum += r.amount;
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    /**
     * The order and coupon counts of Member/Index: usable coupons, books sold and bought (paid
     * orders), sold orders waiting to be shipped, bought orders on their way; Union/* counts.
     */
    public synchronized Map<String, Integer> memberIndexCounts(String memberId) {
        Map<String, Integer> c = new LinkedHashMap<>();
        int coupons = 0, saled = 0, toShip = 0, coming = 0, bought = 0;
        for (Seed.Coupon k : members.get(memberId).coupons) {
            coupons += k.status == 1 ? 1 : 0;
        }
        for (Seed.SaleOrder o : saleOrders) {
            boolean paid = o.status >= 2 && o.status <= 5;
            if (o.sellerId.equals(memberId)) {
                saled += paid ? o.items.size() : 0;
                toShip += o.status == 2 ? 1 : 0;
            }
            if (o.buyerId.equals(memberId)) {
                bought += paid ? o.items.size() : 0;
                coming += o.status == 3 ? 1 : 0;
            }
        }
        c.put("CouponNum", coupons);
        c.put("SaledBooksNum", saled);
        c.put("UnBooksNum", toShip);
        c.put("InBooksNum", coming);
        c.put("BuyBooksNum", bought);
        c.put("UnionOrderNum", unionOrderCount(memberId, false, false));
        c.put("InUnionOrderNum", unionOrderCount(memberId, false, true));
        c.put("PayNewBookOrderNum", unionOrderCount(memberId, true, false));
        c.put("InPayNewBookOrderNum", unionOrderCount(memberId, true, true));
        int oldPrice = 0;
        for (Seed.Listing l : seed.listings) {
            oldPrice += l.memberId.equals(memberId) && l.oldPriceMode && onSale(l) ? 1 : 0;
        }
        c.put("OnSaleBooksNumOldPriceMode", oldPrice);
        return c;
    }

    /** Whether the member has a WeChat account bound (WeChat login / Member/BindMobile). */
    public synchronized boolean boundToWeChat(String memberId) {
        return !members.get(memberId).unionid.isEmpty();
    }

    /** How many members signed up with this member's invite code. */
    public synchronized int invitedCount(String memberId) {
        int n = 0;
        for (Seed.Member m : members.values()) {
            if (m.invitedBy.equals(memberId)) {
                n++;
            }
        }
        return n;
    }

    // ---- Forum area ----
    /** Reports of forum posts, oldest first. */
    public final List<Seed.ForumComplaint> forumComplaints = new ArrayList<>();
    /** The next id Forum/AddThread and Forum/Replies give a thread or post. */
    public int forumNextId = 90001;
    // ---- BookRequest/* (RequestApi): wish-list requests, newest first, and the id counters ----
    public final List<RequestApi.BookRequest> bookRequests = new ArrayList<>();
    int bookRequestSeq;
    int recommendationSeq;
    // ---- selling (SellingApi) ----

    /** The catalog a listing is filed under: the seller's choice, else its catalogue book's. */
    public String catalogIdOf(Seed.Listing l) {
        return l.bookCatalogId.isEmpty() ? book(l.bookOriginalId).bookCatalogId : l.bookCatalogId;
    }

    private long lastListingId;

    /** A fresh MyBookId: above every numeric id in use or ever handed out. */
    public String nextListingId() {
        for (Seed.Listing l : seed.listings) {
            try {
                lastListingId = Math.max(lastListingId, Long.parseLong(l.myBookId));
            } catch (NumberFormatException e) {
                // not a numeric id
            }
        }
        return String.valueOf(++lastListingId);
    }

    // ---- orders (OrdersApi): sale orders and payments ----
    public final List<Seed.SaleOrder> saleOrders = new ArrayList<>();
    public final Map<String, Seed.Payment> payments = new LinkedHashMap<>();

    public Seed.SaleOrder saleOrder(String saleOrderId) {
        for (Seed.SaleOrder o : saleOrders) {
            if (o.saleOrderId.equals(saleOrderId)) {
                return o;
            }
        }
        return null;
    }

    // ---- browse (BrowseApi) ----

    /** A report on a listing (Book/Report): what the member chose (Type 1-4) and wrote. */
    public static final class BookReport {
        public String memberId = "";
        public String myBookId = "";
        public int type;
        public String appendInfo = "";
        public String checkinTime = "";
    }

    public final List<BookReport> bookReports = new ArrayList<>();

    /**
     * A new unread push message for a member ("" = every member), dated now; the caller fills in
     * what it is about. Member/MessageType and Member/Message list it.
     */
    public synchronized Seed.Message pushMessage(String memberId, int contentType) {
        Seed.Message m = new Seed.Message();
        m.pushMessageId = UUID.randomUUID().toString();
        m.memberId = memberId;
        m.contentType = contentType;
        m.checkinTime = now();
        seed.messages.add(m);
        return m;
    }

    // ---- UnionApi: group buying (拼书) and new books bought alone ----

    /**
     * A union sale order: a group (拼书: the head pays a share and reads first, then passes the book
     * on to the member, who pays the rest) or a new book bought alone. The UnionSaleOrderId names the
     * whole group; each member finds his own part in it. Status of a group: 1 forming, 2 formed (the
     * platform is to ship to the head), 3 shipped to the head, 4 passed on to the member, 5 the member
     * has it, 6 given up or not formed in time. A book bought alone: 1 to pay, 2 paid, 3 shipped, 5
     * received, 6 cancelled.
     */
    public static final class UnionOrder {
        public String unionSaleOrderId = "";
        public String unionSaleBookId = "";
        public boolean alone;
        public int status = 1;
        /** How long the head reads before passing the book on (days; 0 when bought alone). */
        public int planReadDays;
        /** When the head paid and the group opened (its 3 days start), yyyy-MM-dd HH:mm:ss. */
        public String openTime = "";
        /** When the member paid and the group was formed. */
        public String formedTime = "";
        /** How often the group's join page was seen. */
        public int hits;
        /** The head (or the buyer of a book bought alone) first, then whoever joined. */
        public final List<UnionPart> parts = new ArrayList<>();
    }

    /**
     * One member's part of a union order. Status (OrderMemberStatus): 1 to pay, 2 paid, 3 on its way
     * to him, 4 received (to review), 5 reviewed, 6 cancelled, 7 cancelled and refunded. Type 1 is the
     * head. Share is the part of the sale price he carries (the head's contribution, the rest for the
     * member; the sale price times the number of books when bought alone); PayAmount is what he pays:
     * share less the coupon, plus postage.
     */
    public static final class UnionPart {
        public String memberId = "";
        public int type = 1;
        public int status = 1;
        public String saleOrderNo = "";
        public int bookNum = 1;
        public double share;
        public double discount;
        public double expressPrice;
        public double payAmount;
        public String memberCouponId = "";
        /** The delivery address as it was when ordered (AddressBook JSON: AddressBookId, LinkMan, ...). */
        public Map<String, Object> address = new LinkedHashMap<>();
        /** 1 Alipay, 2 WeChat, 4 balance, 0 nothing to pay. */
        public int payMode;
        public String checkinTime = "";
        public String payTime = "";
        public String deliveryTime = "";
        public String receivedTime = "";
        public String remindTime = "";
        /** The 4-digit code a member tells the head at a face-to-face hand-over. */
        public String code = "";
        public String logisticsCompany = "";
        public String expressNo = "";
        public String expressPhotoUrl = "";
        /** Tracking lines, oldest first: {time, text}. */
        public final List<String[]> logistics = new ArrayList<>();
        public int deliverySpeedRate;
        public int qualityRate;
        /** Deleted from the member's lists (Union/RemoveOrder). */
        public boolean removed;
    }

    /** A payment begun with Alipay (PayMode 1) or WeChat (2), paid when its completion is reported. */
    public static final class UnionPayment {
        public String payId = "";
        public String memberId = "";
        public String unionSaleOrderId = "";
        public int payMode;
        public double amount;
        public boolean completed;
    }

    public final List<UnionOrder> unionOrders = new ArrayList<>();
    public final Map<String, UnionPayment> unionPayments = new LinkedHashMap<>();

    public synchronized UnionOrder unionOrder(String unionSaleOrderId) {
        for (UnionOrder o : unionOrders) {
            if (o.unionSaleOrderId.equals(unionSaleOrderId)) {
                return o;
            }
        }
        return null;
    }

    public synchronized Seed.UnionBook unionBook(String unionSaleBookId) {
        for (Seed.UnionBook b : seed.unionBooks) {
            if (b.unionSaleBookId.equals(unionSaleBookId)) {
                return b;
            }
        }
        return null;
    }

    /** Gives a member a delivery address; his first one is the default. */
    public synchronized Seed.Address addAddress(String memberId, String linkMan, String mobile, String province,
            String city, String county, String address) {
        List<Seed.Address> list = members.get(memberId).addresses;
        Seed.Address a = new Seed.Address();
        a.addressBookId = UUID.randomUUID().toString();
        a.linkMan = linkMan;
        a.mobile = mobile;
        a.province = province;
        a.city = city;
        a.county = county;
        a.address = address;
        a.isDefaultAddress = list.isEmpty();
        list.add(a);
        return a;
    }

    /** Gives a member a usable coupon. */
    public synchronized Seed.Coupon addCoupon(String memberId, double faceValue, double lowTotalPrice) {
        Seed.Coupon c = new Seed.Coupon();
        c.memberCouponId = UUID.randomUUID().toString();
        c.faceValue = faceValue;
        c.lowTotalPrice = lowTotalPrice;
        c.description = lowTotalPrice > 0 ? "满" + (int) lowTotalPrice + "元可用" : "无门槛";
        c.expireDate = "2099-12-31";
        members.get(memberId).coupons.add(c);
        return c;
    }

    /**
     * The platform ships a paid book bought alone, or the book of a formed group to its head: his
     * part goes on its way (status 3), with a courier and a tracking line. False when there is
     * nothing to ship.
     */
    public synchronized boolean shipUnionOrder(String unionSaleOrderId) {
        UnionOrder o = unionOrder(unionSaleOrderId);
        if (o == null || o.status != 2) {
            return false;
        }
        UnionPart p = o.parts.get(0);
        Seed.Courier courier = seed.couriers.get(0);
        p.status = 3;
        p.deliveryTime = now();
        p.logisticsCompany = courier.nickName;
        p.expressNo = String.valueOf(100000000000L + random.nextInt(Integer.MAX_VALUE));
        p.logistics.add(new String[]{p.deliveryTime, "平台已发货：" + courier.nickName + " " + p.expressNo});
        o.status = 3;
        return true;
    }

    /** A member's group orders (alone false) or new-book orders (true) not deleted; in progress only: statuses 1 to 4. */
    private int unionOrderCount(String memberId, boolean alone, boolean inProgress) {
        int n = 0;
        for (UnionOrder o : unionOrders) {
            for (UnionPart p : o.parts) {
                if (o.alone == alone && p.memberId.equals(memberId) && !p.removed
                        && (!inProgress || p.status >= 1 && p.status <= 4)) {
                    n++;
                }
            }
        }
        return n;
    }
}
