package stubserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** listing books for sale. */
final class SellingApi {

    /** The qualities a listing can have: 全新, 较新, 一般, 陈旧, 破损. */
    private static final List<Integer> QUALITIES = Arrays.asList(10, 9, 7, 5, 4);

    private SellingApi() {
    }

    static void register(StubServer server) {
        server.route("Book/Scan", SellingApi::scan)
                .route("Books/Catalogs", SellingApi::catalogs)
                .route("Book/Publish", SellingApi::publish)
                .route("Book/Update", SellingApi::update)
                .route("Member/UpdateExpressInfo", SellingApi::updateExpressInfo)
                .route("Member/BatchSubducePrice", SellingApi::batchSubducePrice)
                .route("Member/AllCatalogBookList", SellingApi::allCatalogBookList);
    }

    /**
     * {IsbnCode, Token}: the catalogue book of a scanned ISBN, for the seller to list. No listing
     * is made yet. City is the seller's own.
     */
    static Object scan(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        String isbn = req.text("IsbnCode").trim();
        if (!isIsbn13(isbn)) {
            return Reply.fail(Reply.E_PARAM, "这不是图书的ISBN条码");
        }
        Seed.Book book = null;
        for (Seed.Book b : state.seed.books) {
            if (b.isbnCode.equals(isbn)) {
                book = b;
            }
        }
        if (book == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "暂未收录该图书");
        }
        return Reply.ok().with("BookId", book.bookOriginalId).with("IconUrl", state.url(book.iconUrl))
                .with("Title", book.title).with("Author", book.author).with("Publisher", book.publisher)
                .with("City", me.city).with("Price", book.price);
    }

    /** An EAN-13 with the 978/979 prefix of books and a right check digit. */
    private static boolean isIsbn13(String s) {
        if (!s.matches("97[89][0-9]{10}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (s.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return (10 - sum % 10) % 10 == s.charAt(12) - '0';
    }

    /** {Token}: the catalogs a book can be filed under (those of Books/AllCatalog). */
    static Object catalogs(Request req, State state) {
        List<Reply> catalogs = new ArrayList<>();
        for (Seed.Catalog c : state.seed.catalogs) {
            catalogs.add(Reply.of("BookCatalogId", c.bookCatalogId, "BookCatalogName", c.bookCatalogName));
        }
        return Reply.ok().with("Catalogs", catalogs);
    }

    /**
     * Multipart {BookId (catalogue book), Description, City, BookCatalogId, SalePrice, BuyDate,
     * Quality, OriginalPrice, DelayDays, Token} and the photos as "image" parts: a new listing of
     * the caller, on sale. A catalogue book without a known price takes the OriginalPrice given.
     */
    static Object publish(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Book book = state.book(req.text("BookId"));
        if (book == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "图书不存在");
        }
        String refused = refuse(req, state);
        if (refused != null) {
            return Reply.fail(Reply.E_PARAM, refused);
        }
        Seed.Listing l = new Seed.Listing();
        l.myBookId = state.nextListingId();
        l.bookOriginalId = book.bookOriginalId;
        l.memberId = me.memberId;
        l.status = 1;
        fill(l, req, state);
        if (book.price == 0) {
            book.price = req.number("OriginalPrice", 0);
        }
        state.seed.listings.add(l);
        return Reply.ok();
    }

    /**
     * Multipart {MyBookId, Description, City, BookCatalogId, SalePrice, BuyDate, Quality,
     * DelayDays, Token} and the photos as "image" parts: the caller's listing takes them all; the
     * photos sent replace the old ones.
     */
    static Object update(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Listing l = state.listing(req.text("MyBookId"));
        if (l == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "图书不存在");
        }
        if (!l.memberId.equals(me.memberId)) {
            return Reply.fail(Reply.E_PARAM, "只能编辑自己发布的图书");
        }
        String refused = refuse(req, state);
        if (refused != null) {
            return Reply.fail(Reply.E_PARAM, refused);
        }
        fill(l, req, state);
        return Reply.ok();
    }

    /** Why the listing fields of a publish or update can't be taken, or null. */
    private static String refuse(Request req, State state) {
        if (state.catalog(req.text("BookCatalogId")) == null) {
            return "请选择图书分类！";
        }
        if (req.number("SalePrice", -1) < 0) {
            return "价格输入有误！";
        }
        if (!QUALITIES.contains(req.integer("Quality", 0))) {
            return "请选择书本新旧程度！";
        }
        if (req.files("image").isEmpty()) {
            return "请选择至少一张图片！";
        }
        return null;
    }

    private static void fill(Seed.Listing l, Request req, State state) {
        l.description = req.text("Description");
        l.city = req.text("City");
        l.bookCatalogId = req.text("BookCatalogId");
        l.salePrice = req.number("SalePrice", 0);
        l.quality = req.integer("Quality", 0);
        l.delayDays = req.integer("DelayDays", 0);
        l.checkinTime = State.now();
        l.photos = new ArrayList<>();
        List<Multipart.Part> images = req.files("image");
        for (int i = 0; i < images.size(); i++) {
            Seed.Photo p = new Seed.Photo();
            p.url = state.keep("images/photos/" + l.myBookId + "-" + (i + 1) + "-" + System.nanoTime() + ".png", images.get(i).data);
            // The size of the photo sent; one we can't read has the placeholder's size.
            p.width = 300;
            p.height = 400;
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(images.get(i).data));
                if (image != null) {
                    p.width = image.getWidth();
                    p.height = image.getHeight();
                }
            } catch (IOException e) {
                // not an image we can read
            }
            l.photos.add(p);
        }
    }

    /**
     * {Token, BaseExpressPrice, ExtraBookExpressPrice, FreeShippingBookNumThreshold,
     * FreeShippingTotalPriceThreshold} (numbers as text): the caller's shipping rules.
     */
    static Object updateExpressInfo(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        double base = req.number("BaseExpressPrice", -1);
        double extra = req.number("ExtraBookExpressPrice", -1);
        int num = req.integer("FreeShippingBookNumThreshold", 0);
        double total = req.number("FreeShippingTotalPriceThreshold", 0);
        if (base < 0 || extra < 0 || num < 0 || total < 0) {
            return Reply.fail(Reply.E_PARAM, "请设置正确的快递费用");
        }
        me.baseExpressPrice = base;
        me.extraBookExpressPrice = extra;
        me.freeShippingBookNumThreshold = num;
        me.freeShippingTotalPriceThreshold = total;
        return Reply.ok();
    }

    /**
     * {Token, Amount}: every book of the caller on sale at an old price (shipping included) is
     * made cheaper by Amount (not below 0) and moves to the new pricing.
     */
    static Object batchSubducePrice(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        double amount = req.number("Amount", -1);
        if (amount < 0) {
            return Reply.fail(Reply.E_PARAM, "请设置正确的减少金额");
        }
        for (Seed.Listing l : state.seed.listings) {
            if (l.memberId.equals(me.memberId) && l.oldPriceMode && State.onSale(l)) {
                l.salePrice = Math.max(0, Math.round((l.salePrice - amount) * 100) / 100.0);
                l.oldPriceMode = false;
            }
        }
        return Reply.ok();
    }

    /** {Token}: the caller's books on sale, newest first, one group per catalog (in catalog order). */
    static Object allCatalogBookList(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<Seed.Listing> mine = new ArrayList<>();
        for (Seed.Listing l : state.seed.listings) {
            if (l.memberId.equals(me.memberId) && State.onSale(l)) {
                mine.add(l);
            }
        }
        mine.sort(Comparator.comparing((Seed.Listing l) -> l.checkinTime).reversed().thenComparing(l -> l.myBookId));
        List<Reply> groups = new ArrayList<>();
        for (Seed.Catalog c : state.seed.catalogs) {
            List<Reply> books = new ArrayList<>();
            for (Seed.Listing l : mine) {
                if (state.catalogIdOf(l).equals(c.bookCatalogId)) {
                    Seed.Book b = state.book(l.bookOriginalId);
                    books.add(Reply.of("BookId", l.myBookId, "Title", b.title,
                            "IconUrl", BooksApi.iconUrl(state, l, b), "Price", b.price, "SalePrice", l.salePrice,
                            "Quality", l.quality, "Status", l.status, "IsNewPriceMode", !l.oldPriceMode));
                }
            }
            if (!books.isEmpty()) {
                groups.add(Reply.of("BookCatalogId", c.bookCatalogId, "BookCatalogName", c.bookCatalogName,
                        "AllCatalogBookList", books));
            }
        }
        return Reply.ok().with("inSaleBooks", groups);
    }
}
