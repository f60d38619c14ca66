package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shape of seed.json (keys are these field names in PascalCase, as the API writes them) and
 * the records the state keeps. Image fields hold paths relative to the server root
 * ("images/books/1001.png"); {@link State#url} makes them absolute.
 */
public final class Seed {

    public List<Catalog> catalogs = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Listing> listings = new ArrayList<>();
    public List<BookStore> bookStores = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<Courier> couriers = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<UnionBook> unionBooks = new ArrayList<>();
    /** May be absent: then the home page has no popup ad. */
    public PopupAd popupAd;
    public List<String> maxims = new ArrayList<>();

    /** A book category (分类). */
    public static final class Catalog {
        public String bookCatalogId = "";
        public String bookCatalogName = "";
    }

    /** A catalogue book: bibliographic data, shared by all listings of it. */
    public static final class Book {
        public String bookOriginalId = "";
        public String bookCatalogId = "";
        public String isbnCode = "";
        public String title = "";
        public String seriers = "";
        public String author = "";
        public String translator = "";
        public String publisher = "";
        public String publishDate = "";
        public String edition = "";
        public String binding = "";
        public int pages;
        public String language = "";
        public double price;
        public String summary = "";
        public String iconUrl = "";
        public boolean isForum;
    }

    /** A member: seller, buyer or both. */
    public static final class Member {
        public String memberId = "";
        public String mobile = "";
        public String name = "";
        public String avator = "";
        public String gender = "";
        public String birthday = "";
        public String city = "";
        public String checkinTime = "";
        public String inviteCode = "";
        public double availableBalance;
        public double baseExpressPrice;
        public double extraBookExpressPrice;
        public int freeShippingBookNumThreshold;
        public double freeShippingTotalPriceThreshold;
        /** Listing ids (MyBookId) in the member's cart. */
        public List<String> cart = new ArrayList<>();
        /** PopupAdIds the member asked not to see again. */
        public Set<String> popupAdsOff = new HashSet<>();
        // orders (OrdersApi): delivery addresses and coupons
        public List<Address> addresses = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        // sign-in (SignInApi)
        /** The WeChat identity bound to this member (Member/BindMobile), "" when none. */
        public String unionid = "";
        /** The MemberId of the member whose invite code this member gave, "" when none. */
        public String invitedBy = "";
        // browse (BrowseApi)
        /** Keywords of the member's searches (Books/Search), newest first. */
        public List<String> searchHistory = new ArrayList<>();
        /** Staff: may correct catalogue data (Book/UpdateBook) and replace covers. */
        public boolean isAdmin;
        /** The seller's scores (1-5) for books and for shipping; 5 until reviews move them. */
        public double bookScore = 5;
        public double expressScore = 5;
    }

    /**
     * A book put on sale by a member ("MyBook"; the app's BookId in lists). Status: 1 on sale,
     * 2 booked, 3 sold, 4 off the shelf, 5 pre-sale (on sale).
     */
    public static final class Listing {
        public String myBookId = "";
        public String bookOriginalId = "";
        public String memberId = "";
        public double salePrice;
        /** 10 全新, 9 较新, 7 一般, 5 陈旧, 4 破损. */
        public int quality;
        public int status;
        public String description = "";
        public List<String> tags = new ArrayList<>();
        public List<Photo> photos = new ArrayList<>();
        /** When it was listed (or last bumped), yyyy-MM-dd HH:mm:ss. */
        public String checkinTime = "";
        public int readHits;
        // selling (SellingApi): what Book/Publish and Book/Update set
        /** The seller's city for this book; "" = the seller's own city. */
        public String city = "";
        /** The catalog the seller filed it under; "" = its catalogue book's. See State.catalogIdOf. */
        public String bookCatalogId = "";
        /** Days before it is shipped: 0 (any time) or 3 to 7. */
        public int delayDays;
        /** Priced under the old rules (shipping included); Member/BatchSubducePrice clears it. */
        public boolean oldPriceMode;
        // browse (BrowseApi)
        /** When the seller bought the book (yyyy-MM-dd), "" when not known. */
        public String buyDate = "";
        /** MemberIds of the latest signed-in visitors other than the owner, most recent first. */
        public List<String> visitors = new ArrayList<>();
    }

    public static final class Photo {
        public String url = "";
        public int width;
        public int height;
    }

    public static final class BookStore {
        public String bookStoreId = "";
        public String name = "";
        public String address = "";
        public String city = "";
        public String area = "";
        public String phone = "";
        public String openingHours = "";
        public double longitude;
        public double latitude;
        public String iconUrl = "";
        public List<String> banners = new ArrayList<>();
        // BookStore (StoreApi): who runs the store (may remove any photo), and its photo wall.
        public List<String> adminMemberIds = new ArrayList<>();
        public List<StorePhoto> photos = new ArrayList<>();
    }

    public static final class City {
        public String name = "";
        /** Pinyin initial, the section letter of the city list. */
        public String initials = "";
        public boolean hot;
    }

    /** An express company (快递). */
    public static final class Courier {
        public String logisticsCompanyId = "";
        public String code = "";
        public String nickName = "";
        public String iconUrl = "";
    }

    public static final class Banner {
        public String photoUrl = "";
        public String url = "";
        public String type = "";
        public String title = "";
        public String summary = "";
    }

    /** A new book sold by the platform, alone or in a group (拼书). */
    public static final class UnionBook {
        public String unionSaleBookId = "";
        public String bookOriginalId = "";
        public double salePrice;
        public double lowPrice;
    }

    public static final class PopupAd {
        public String popupAdId = "";
        public String photoUrl = "";
    }

    // BookStore (StoreApi)
    /** A photo a member put on a store's wall, with its caption. */
    public static final class StorePhoto {
        public String bookStorePhotoId = "";
        public String memberId = "";
        public String subject = "";
        public String iconUrl = "";
        public int width;
        public int height;
        /** When it was posted (or last replaced), yyyy-MM-dd HH:mm:ss. */
        public String checkinTime = "";
    }

    // ---- Forum area ----

    /** The forums of catalogue books (a book with IsForum), with their threads and posts. */
    public List<ForumBook> forumBooks = new ArrayList<>();

    /** What the forum page of a catalogue book shows beside the book's own data. */
    public static final class ForumBook {
        public String bookOriginalId = "";
        public double doubanRate;
        /** Empty: the book's Summary is shown. */
        public String outline = "";
        public String comment = "";
        public String discuss = "";
        public String backgroundInformation = "";
        public String reading = "";
        public List<Forum> forums = new ArrayList<>();
    }

    public static final class Forum {
        public String forumId = "";
        public String forumNo = "";
        public String title = "";
        public String iconUrl = "";
        public String subject = "";
        /** When it was opened, yyyy-MM-dd HH:mm:ss. */
        public String checkinTime = "";
        public List<ForumThread> threads = new ArrayList<>();
    }

    /** A topic (话题); its first post holds the starter's text and photos. */
    public static final class ForumThread {
        public String threadId = "";
        public String memberId = "";
        public String subject = "";
        /** Featured (精华). */
        public boolean isGood;
        /** Views before the stub server started; each new DeviceId adds one. */
        public int hits;
        public Set<String> viewers = new HashSet<>();
        public String checkinTime = "";
        public List<ForumPost> posts = new ArrayList<>();
    }

    public static final class ForumPost {
        public String postId = "";
        public String memberId = "";
        public String content = "";
        /** The post this one quotes (a reply to a post), else "". */
        public String originalPostId = "";
        public List<Photo> photos = new ArrayList<>();
        /** MemberIds of those who like it. */
        public Set<String> likes = new HashSet<>();
        public String checkinTime = "";
    }

    /** A report of a post (Forum/Complaint). */
    public static final class ForumComplaint {
        public String postId = "";
        public String memberId = "";
        public String content = "";
        public String checkinTime = "";
    }

    // ---- orders (OrdersApi) ----

    /** A delivery address of a member (Member/UpdateAddress). */
    public static final class Address {
        public String addressBookId = "";
        public String linkMan = "";
        public String mobile = "";
        public String province = "";
        public String city = "";
        public String county = "";
        public String address = "";
        public boolean isDefaultAddress;
    }

    /** A coupon a member holds. Status: 1 usable, 0 used. */
    public static final class Coupon {
        public String memberCouponId = "";
        public double faceValue;
        /** The least the books must cost for the coupon to apply (满X可用); 0 = any. */
        public double lowTotalPrice;
        public String description = "";
        public String expireDate = "";
        public int status = 1;
    }

    /**
     * A second-hand order: the books of one seller bought together (SaleOrder/Buy). Status: 1 unpaid,
     * 2 paid, 3 shipped, 4 received, 5 reviewed, 7 cancelled. PayMode: 1 Alipay, 2 WeChat, 4 balance.
     * PayAmount = TotalPrice (books) + ExpressPrice - Discount.
     */
    public static final class SaleOrder {
        public String saleOrderId = "";
        public String saleOrderNo = "";
        public String buyerId = "";
        public String sellerId = "";
        public List<OrderItem> items = new ArrayList<>();
        public Address address = new Address();
        public double totalPrice;
        public double expressPrice;
        public double discount;
        public double payAmount;
        /** The coupon this order used, "" for none. */
        public String memberCouponId = "";
        public int purchaseSource;
        public int status = 1;
        public int payMode;
        /** The pickup code the buyer tells the seller at a face-to-face hand-over. */
        public String code = "";
        public String checkinTime = "";
        public String payTime = "";
        public String deliveryTime = "";
        public String receivedTime = "";
        public String remindTime = "";
        /** Shipping: a courier (LogisticsCompanyId) and number, or face to face (where). */
        public String logisticsCompanyId = "";
        public String expressNo = "";
        public String expressPhotoUrl = "";
        public boolean faceToFace;
        public double longitude;
        public double latitude;
        public int deliverySpeedRate;
    }

    /** One book of an order, as it was when bought. */
    public static final class OrderItem {
        public String orderItemId = "";
        public String myBookId = "";
        public String bookOriginalId = "";
        public double salePrice;
        public int quality;
        public int qualityRate;
    }

    /** A payment begun with Alipay (PayMode 1) or WeChat (2), paid when its completion is reported. */
    public static final class Payment {
        public String payId = "";
        public String memberId = "";
        public List<String> saleOrderIds = new ArrayList<>();
        public int payMode;
        public double amount;
        public boolean completed;
    }

    // ---- browse (BrowseApi): authors, reading lists (专栏) and push messages ----
    public List<Author> authors = new ArrayList<>();
    public List<Column> columns = new ArrayList<>();
    /** Push messages of every member, oldest first; State.pushMessage adds one. */
    public List<Message> messages = new ArrayList<>();

    /** An author; his books are the catalogue books whose Author is his Name. */
    public static final class Author {
        public String authorId = "";
        public String name = "";
        public String eName = "";
        public String country = "";
        public String era = "";
        public String brief = "";
        public String iconUrl = "";
        /** MemberIds of the members who follow him (Author/Like). */
        public Set<String> fans = new HashSet<>();
    }

    /** A reading list: a theme and its catalogue books. */
    public static final class Column {
        public String bookColumnId = "";
        public String title = "";
        public String subTitle = "";
        public String iconUrl = "";
        public List<String> bookOriginalIds = new ArrayList<>();
    }

    /**
     * A push message. ContentType: 1 official, 2 bought, 3 sold, 4 group buy, 5 book request,
     * 6 topic, 7 report. OrderType (what a tap opens): 1 second-hand order, 2 group-buy order,
     * 3 new-book order, 5 coupons, 6 a bookstore (EntityId); 0 nothing.
     */
    public static final class Message {
        public String pushMessageId = "";
        /** The member it is for; "" = every member. */
        public String memberId = "";
        public int contentType;
        public int orderType;
        public int orderStatus;
        public String saleOrderId = "";
        /** The BookStoreId, BookRequestId or ThreadId the message is about. */
        public String entityId = "";
        public String title = "";
        public String author = "";
        public String iconUrl = "";
        public String logisticsCompany = "";
        public String expressNo = "";
        public String subject = "";
        public String content = "";
        public String checkinTime = "";
        /** MemberIds of those who have read it. */
        public Set<String> readBy = new HashSet<>();
    }
}
