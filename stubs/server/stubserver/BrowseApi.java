package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Browsing: one listing (Book/Info) and its owner's actions, catalogue books (Book/Detail,
 * Book/Index, covers, corrections), the cart's add, authors, reading lists, sellers and their pages,
 * the search history and push messages.
 */
final class BrowseApi {

    /** The caller may not do this (not the owner, not staff). */
    static final int E_DENIED = 10003;
    /** The listing is not in a state that allows it. */
    static final int E_STATE = 10005;

    /** Visitors a listing remembers. */
    private static final int VISITORS = 10;

    private BrowseApi() {
    }

    static void register(StubServer server) {
        server.route("Book/Info", BrowseApi::bookInfo)
                .route("Book/Detail", BrowseApi::bookDetail)
                .route("Book/Index", BrowseApi::bookIndex)
                .route("Book/AppendCover", BrowseApi::appendCover)
                .route("Book/UpdateBook", BrowseApi::updateBook)
                .route("Book/Report", BrowseApi::report)
                .route("Book/Refresh", BrowseApi::refresh)
                .route("Book/Offline", BrowseApi::offline)
                .route("Book/Online", BrowseApi::online)
                .route("Book/Remove", BrowseApi::remove)
                .route("Book/Duplicate", BrowseApi::duplicate)
                .route("Member/CartAddBook", BrowseApi::cartAddBook)
                .route("Member/SearchHistory", BrowseApi::searchHistory)
                .route("Member/ClearSearchHistory", BrowseApi::clearSearchHistory)
                .route("Author/List", BrowseApi::authors)
                .route("Author/FilterOptions", BrowseApi::authorFilterOptions)
                .route("Author/Like", BrowseApi::likeAuthor)
                .route("Author/ListBooks", BrowseApi::authorBooks)
                .route("Column/List", BrowseApi::columns)
                .route("Column/ListBooks", BrowseApi::columnBooks)
                .route("Seller/ListSeller", BrowseApi::sellers)
                .route("Seller/FilterOptions", BrowseApi::sellerFilterOptions)
                .route("Owner/Index", BrowseApi::ownerIndex)
                .route("Member/MessageType", BrowseApi::messageTypes)
                .route("Member/Message", BrowseApi::messages)
                .route("Member/ReadMessage", BrowseApi::readMessage)
                .route("Member/ReadAll", BrowseApi::readAll)
                .route("Member/TotalUnMessageNum", BrowseApi::totalUnread);
    }

    // ---- one listing ----

    /**
     * {Token, MyBookId}: a listing with its book and seller. A view by anyone but the owner counts
     * a read; a signed-in visitor joins the owner's list of recent visitors.
     */
    static Object bookInfo(Request req, State state) {
        Seed.Member me = state.member(req.token());
        Seed.Listing l = state.listing(req.text("MyBookId"));
        if (l == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书籍不存在");
        }
        Seed.Book b = state.book(l.bookOriginalId);
        Seed.Member owner = state.memberById(l.memberId);
        Seed.Catalog catalog = state.catalog(state.catalogIdOf(l));
        boolean isHost = me != null && me.memberId.equals(l.memberId);
        if (!isHost) {
            l.readHits++;
            if (me != null) {
                l.visitors.remove(me.memberId);
                l.visitors.add(0, me.memberId);
                while (l.visitors.size() > VISITORS) {
                    l.visitors.remove(VISITORS);
                }
            }
        }
        List<String> visitors = new ArrayList<>();
        if (isHost) {
            for (String id : l.visitors) {
                visitors.add(state.url(state.memberById(id).avator));
            }
        }
        List<Reply> photos = new ArrayList<>();
        for (Seed.Photo p : l.photos) {
            photos.add(Reply.of("Url", state.url(p.url), "Width", p.width, "Height", p.height));
        }
        return Reply.ok()
                .with("MemberId", owner.memberId)
                .with("MemberName", owner.name)
                .with("MemberAvator", state.url(owner.avator))
                .with("City", l.city.isEmpty() ? owner.city : l.city)
                .with("FreeshippingConditions", freeshippingConditions(owner))
                .with("OnSaleBooksNum", state.onSaleCountOf(owner.memberId))
                .with("SaledBooksNum", soldCountOf(state, owner.memberId))
                .with("BoughtBooksNum", state.memberIndexCounts(owner.memberId).get("BuyBooksNum"))
                .with("SellerNoShowTimes", 0)
                .with("BookId", l.myBookId)
                .with("OriginalBookId", b.bookOriginalId)
                .with("IsHost", isHost)
                .with("IconUrl", BooksApi.iconUrl(state, l, b))
                .with("Title", b.title)
                .with("Author", b.author)
                .with("Publisher", b.publisher)
                .with("Summary", b.summary)
                .with("BuyDate", l.buyDate)
                .with("Quality", l.quality)
                .with("Price", b.price)
                .with("SalePrice", l.salePrice)
                .with("Description", l.description)
                .with("Status", l.status)
                .with("CataLogId", state.catalogIdOf(l))
                .with("CataLogName", catalog == null ? "" : catalog.bookCatalogName)
                .with("IsForum", b.isForum)
                .with("InCart", me != null && me.cart.contains(l.myBookId))
                .with("ReadHits", l.readHits)
                .with("NewVisitors", visitors)
                .with("Tags", l.tags)
                .with("Photos", photos);
    }

    /** {Token, MyBookId, Num}: puts a book on sale into the caller's cart (once). */
    static Object cartAddBook(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Listing l = state.listing(req.text("MyBookId"));
        if (l == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书籍不存在");
        }
        if (!State.onSale(l)) {
            return Reply.fail(E_STATE, "这本书已不在售");
        }
        if (l.memberId.equals(me.memberId)) {
            return Reply.fail(E_DENIED, "不能购买自己发布的书");
        }
        if (!me.cart.contains(l.myBookId)) {
            me.cart.add(l.myBookId);
        }
        return Reply.ok();
    }

    /** {Token, AppendInfo, Type (1-4), MyBookId}: a report on a listing, kept for the staff. */
    static Object report(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Listing l = state.listing(req.text("MyBookId"));
        if (l == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书籍不存在");
        }
        int type = req.integer("Type", 0);
        if (type < 1 || type > 4) {
            return Reply.fail(Reply.E_PARAM, "请选择反馈类型");
        }
        State.BookReport r = new State.BookReport();
        r.memberId = me.memberId;
        r.myBookId = l.myBookId;
        r.type = type;
        r.appendInfo = req.text("AppendInfo");
        r.checkinTime = State.now();
        state.bookReports.add(r);
        return Reply.ok();
    }

    // ---- the owner's actions on a listing ({Token, MyBookId}) ----

    /** Bumps a book on sale to the top of the newest books. */
    static Object refresh(Request req, State state) {
        return ownerAction(req, state, l -> {
            if (!State.onSale(l)) {
                return Reply.fail(E_STATE, "只有在售的书可以擦亮");
            }
            l.checkinTime = State.now();
            return Reply.ok();
        });
    }

    /** Takes a book on sale off the shelf (status 4). */
    static Object offline(Request req, State state) {
        return ownerAction(req, state, l -> {
            if (!State.onSale(l)) {
                return Reply.fail(E_STATE, "只有在售的书可以下架");
            }
            l.status = 4;
            return Reply.ok();
        });
    }

    /** Puts a book that is off the shelf on sale again (status 1). */
    static Object online(Request req, State state) {
        return ownerAction(req, state, l -> {
            if (l.status != 4) {
                return Reply.fail(E_STATE, "只有已下架的书可以上架");
            }
            l.status = 1;
            return Reply.ok();
        });
    }

    /** Deletes a listing that is not booked or sold; it leaves every cart. */
    static Object remove(Request req, State state) {
        return ownerAction(req, state, l -> {
            if (l.status == 2 || l.status == 3) {
                return Reply.fail(E_STATE, l.status == 2 ? "这本书已被预订，不能删除" : "已卖出的书不能删除");
            }
            state.seed.listings.remove(l);
            for (Seed.Member m : state.members.values()) {
                m.cart.remove(l.myBookId);
            }
            return Reply.ok();
        });
    }

    /** Lists one more copy of the same book, on sale now. */
    static Object duplicate(Request req, State state) {
        return ownerAction(req, state, l -> {
            Seed.Listing copy = new Seed.Listing();
            copy.myBookId = state.nextListingId();
            copy.bookOriginalId = l.bookOriginalId;
            copy.memberId = l.memberId;
            copy.salePrice = l.salePrice;
            copy.quality = l.quality;
            copy.status = 1;
            copy.description = l.description;
            copy.tags = new ArrayList<>(l.tags);
            copy.photos = new ArrayList<>(l.photos);
            copy.checkinTime = State.now();
            copy.buyDate = l.buyDate;
            copy.city = l.city;
            copy.bookCatalogId = l.bookCatalogId;
            copy.delayDays = l.delayDays;
            copy.oldPriceMode = l.oldPriceMode;
            state.seed.listings.add(copy);
            return Reply.ok();
        });
    }

    private static Object ownerAction(Request req, State state, Function<Seed.Listing, Reply> action) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Listing l = state.listing(req.text("MyBookId"));
        if (l == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书籍不存在");
        }
        if (!l.memberId.equals(me.memberId)) {
            return Reply.fail(E_DENIED, "这不是你发布的书");
        }
        return action.apply(l);
    }


    // ---- catalogue books ----

    /**
     * {BookId, Token}: a catalogue book's bibliographic data. BookId is a listing's id (the book of
     * that listing) or a catalogue book's; BookId comes back as asked, BookOriginalId is the
     * catalogue book's. IsHost: the caller owns that listing (or a listing of the book).
     */
    static Object bookDetail(Request req, State state) {
        Seed.Member me = state.member(req.token());
        String id = req.text("BookId");
        Seed.Listing l = state.listing(id);
        Seed.Book b = l != null ? state.book(l.bookOriginalId) : state.book(id);
        if (b == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书籍不存在");
        }
        boolean isHost = false;
        if (me != null) {
            for (Seed.Listing own : state.seed.listings) {
                if (own.memberId.equals(me.memberId) && (l != null ? own == l : own.bookOriginalId.equals(id))) {
                    isHost = true;
                }
            }
        }
        return Reply.ok()
                .with("BookId", id)
                .with("BookOriginalId", b.bookOriginalId)
                .with("Title", b.title)
                .with("Seriers", b.seriers)
                .with("Author", b.author)
                .with("Translator", b.translator)
                .with("Summary", b.summary)
                .with("Publisher", b.publisher)
                .with("IsbnCode", b.isbnCode)
                .with("Edition", b.edition)
                .with("Binding", b.binding)
                .with("PublishDate", b.publishDate)
                .with("Pages", b.pages)
                .with("Language", b.language)
                .with("IconUrl", state.url(b.iconUrl))
                .with("Price", b.price)
                .with("SalePrice", l == null ? 0.0 : l.salePrice)
                .with("IsAdmin", me != null && me.isAdmin)
                .with("IsHost", isHost);
    }

    /** {Token, BookId (a catalogue book's)}: every copy of the book on sale, cheapest first. */
    static Object bookIndex(Request req, State state) {
        Seed.Book b = state.book(req.text("BookId"));
        if (b == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书籍不存在");
        }
        List<Seed.Listing> copies = onSaleCopies(state, b);
        List<Reply> sameBooks = new ArrayList<>();
        for (Seed.Listing l : copies) {
            Seed.Member owner = state.memberById(l.memberId);
            sameBooks.add(Reply.of("BookId", l.myBookId, "MemberAvator", state.url(owner.avator),
                    "MemberName", owner.name, "CheckinTime", l.checkinTime, "Score", owner.bookScore,
                    "IconUrl", BooksApi.iconUrl(state, l, b), "Title", b.title, "Author", b.author,
                    "Publisher", b.publisher, "SalePrice", l.salePrice, "OriginalPrice", b.price,
                    "Quality", l.quality, "Status", l.status));
        }
        return Reply.ok().with("BookName", b.title).with("SameBooks", sameBooks);
    }

    /**
     * Multipart {Token, BookId (a catalogue book's), file Cover}: the cover of a book that has none;
     * staff may replace one.
     */
    static Object appendCover(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Book b = state.book(req.text("BookId"));
        if (b == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书籍不存在");
        }
        if (req.files("Cover").isEmpty() || req.files("Cover").get(0).data.length == 0) {
            return Reply.fail(Reply.E_PARAM, "请选择封面图片");
        }
        if (!b.iconUrl.isEmpty() && !me.isAdmin) {
            return Reply.fail(E_STATE, "这本书已有封面");
        }
        b.iconUrl = state.keep("images/covers/" + b.bookOriginalId + ".png", req.files("Cover").get(0).data);
        return Reply.ok();
    }

    /** {Token, BookId (a catalogue book's), Title, Seriers, Price}: staff correct a book's data. */
    static Object updateBook(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        if (!me.isAdmin) {
            return Reply.fail(E_DENIED, "没有修改图书信息的权限");
        }
        Seed.Book b = state.book(req.text("BookId"));
        if (b == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书籍不存在");
        }
        String title = req.text("Title").trim();
        double price = req.number("Price", 0);
        if (title.isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "书名不能为空！");
        }
        if (price <= 0) {
            return Reply.fail(Reply.E_PARAM, "价格输入不正确！");
        }
        b.title = title;
        b.seriers = req.text("Seriers");
        b.price = price;
        return Reply.ok();
    }

    // ---- search history ----

    /** {Token}: the caller's latest search keywords; none when signed out. */
    static Object searchHistory(Request req, State state) {
        Seed.Member me = state.member(req.token());
        List<Reply> histories = new ArrayList<>();
        if (me != null) {
            for (String k : me.searchHistory) {
                histories.add(Reply.of("Keyword", k));
            }
        }
        return Reply.ok().with("SearchHistories", histories);
    }

    /** {Token}: forgets the caller's search keywords. */
    static Object clearSearchHistory(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        me.searchHistory.clear();
        return Reply.ok();
    }

    // ---- authors ----

    /** Author/FilterOptions and Author/List QueryJson: catalog name → the author's value. */
    private static final Map<String, Function<Seed.Author, String>> AUTHOR_FILTERS = new LinkedHashMap<>();

    static {
        AUTHOR_FILTERS.put("国籍", a -> a.country);
        AUTHOR_FILTERS.put("年代", a -> a.era);
    }

    /**
     * {Token, PageIndex, PageSize, Keywords, QueryJson}: authors whose name holds the keywords and
     * who match every filter with options, most followed first.
     */
    static Object authors(Request req, State state) {
        Seed.Member me = state.member(req.token());
        String k = req.text("Keywords").trim().toLowerCase();
        Map<String, Set<String>> filters = filters(req);
        if (filters == null) {
            return Reply.fail(Reply.E_PARAM, "筛选条件格式错误");
        }
        List<Seed.Author> found = new ArrayList<>();
        for (Seed.Author a : state.seed.authors) {
            if ((a.name.toLowerCase().contains(k) || a.eName.toLowerCase().contains(k))
                    && matches(filters, AUTHOR_FILTERS, a)) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparingInt((Seed.Author a) -> -a.fans.size()).thenComparing(a -> a.authorId));
        List<Reply> authors = new ArrayList<>();
        for (Seed.Author a : Reply.page(found, req.page(), req.pageSize(20))) {
            int bookNum = 0;
            int saleBookNum = 0;
            for (Seed.Book b : booksOf(state, a)) {
                int n = state.onSaleCount(b.bookOriginalId);
                bookNum += n > 0 ? 1 : 0;
                saleBookNum += n;
            }
            authors.add(Reply.of("AuthorId", a.authorId, "Name", a.name, "EName", a.eName, "Country", a.country,
                    "Era", a.era, "Brief", a.brief, "IconUrl", state.url(a.iconUrl), "FansNum", a.fans.size(),
                    "BookNum", bookNum, "SaleBookNum", saleBookNum,
                    "IsLike", me != null && a.fans.contains(me.memberId)));
        }
        return Reply.ok().with("TotalCount", found.size()).with("Authors", authors);
    }

    /** {Token}: the author filters, their options taken from the authors. */
    static Object authorFilterOptions(Request req, State state) {
        List<Reply> catalogs = new ArrayList<>();
        for (Map.Entry<String, Function<Seed.Author, String>> f : AUTHOR_FILTERS.entrySet()) {
            Set<String> values = new LinkedHashSet<>();
            for (Seed.Author a : state.seed.authors) {
                values.add(f.getValue().apply(a));
            }
            catalogs.add(filterCatalog(f.getKey(), f.getKey().equals("国籍"), values, v -> v));
        }
        return Reply.ok().with("Catalogs", catalogs);
    }

    /** {Token, IsLike, AuthorId}: the caller follows (or stops following) an author. */
    static Object likeAuthor(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Author a = author(state, req.text("AuthorId"));
        if (a == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "作者不存在");
        }
        if ("true".equals(req.text("IsLike"))) {
            a.fans.add(me.memberId);
        } else {
            a.fans.remove(me.memberId);
        }
        return Reply.ok().with("FansNum", a.fans.size());
    }

    /** {Token, PageIndex, PageSize, Keywords, AuthorId}: the author's books on sale (title search). */
    static Object authorBooks(Request req, State state) {
        Seed.Author a = author(state, req.text("AuthorId"));
        if (a == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "作者不存在");
        }
        String k = req.text("Keywords").trim().toLowerCase();
        List<Seed.Book> found = new ArrayList<>();
        for (Seed.Book b : booksOf(state, a)) {
            if (state.onSaleCount(b.bookOriginalId) > 0 && b.title.toLowerCase().contains(k)) {
                found.add(b);
            }
        }
        List<Reply> books = new ArrayList<>();
        for (Seed.Book b : Reply.page(found, req.page(), req.pageSize(20))) {
            books.add(columnBook(state, b));
        }
        return Reply.ok().with("Books", books);
    }

    private static Seed.Author author(State state, String authorId) {
        for (Seed.Author a : state.seed.authors) {
            if (a.authorId.equals(authorId)) {
                return a;
            }
        }
        return null;
    }

    private static List<Seed.Book> booksOf(State state, Seed.Author a) {
        List<Seed.Book> out = new ArrayList<>();
        for (Seed.Book b : state.seed.books) {
            if (b.author.equals(a.name)) {
                out.add(b);
            }
        }
        return out;
    }

    // ---- reading lists ----

    /** {Token}: the reading lists; BookNum counts their books on sale. */
    static Object columns(Request req, State state) {
        List<Reply> columns = new ArrayList<>();
        for (Seed.Column c : state.seed.columns) {
            columns.add(Reply.of("BookColumnId", c.bookColumnId, "Title", c.title, "SubTitle", c.subTitle,
                    "IconUrl", state.url(c.iconUrl), "BookNum", columnBooksOnSale(state, c).size()));
        }
        return Reply.ok().with("Columns", columns);
    }

    /** {Token, BookColumnId}: a reading list and its books on sale. */
    static Object columnBooks(Request req, State state) {
        Seed.Column c = null;
        for (Seed.Column each : state.seed.columns) {
            if (each.bookColumnId.equals(req.text("BookColumnId"))) {
                c = each;
            }
        }
        if (c == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书单不存在");
        }
        List<Reply> books = new ArrayList<>();
        for (Seed.Book b : columnBooksOnSale(state, c)) {
            books.add(columnBook(state, b));
        }
        return Reply.ok().with("BookColumnId", c.bookColumnId).with("Title", c.title).with("SubTitle", c.subTitle)
                .with("IconUrl", state.url(c.iconUrl)).with("BookNum", books.size()).with("Books", books);
    }

    private static List<Seed.Book> columnBooksOnSale(State state, Seed.Column c) {
        List<Seed.Book> out = new ArrayList<>();
        for (String id : c.bookOriginalIds) {
            Seed.Book b = state.book(id);
            if (b != null && state.onSaleCount(id) > 0) {
                out.add(b);
            }
        }
        return out;
    }

    /** A catalogue book in a reading list or an author's books: its cheapest copy on sale. */
    private static Reply columnBook(State state, Seed.Book b) {
        Seed.Listing cheapest = onSaleCopies(state, b).get(0);
        Seed.Member seller = state.memberById(cheapest.memberId);
        return Reply.of("BookId", cheapest.myBookId, "BookOriginalId", b.bookOriginalId,
                "IconUrl", BooksApi.iconUrl(state, cheapest, b), "Title", b.title, "Author", b.author,
                "Translator", b.translator, "Publisher", b.publisher, "PublishDate", b.publishDate,
                "Price", b.price, "LowPrice", cheapest.salePrice, "SellerNum", state.onSaleCount(b.bookOriginalId),
                "SellerAvator", state.url(seller.avator), "SellerInfo", seller.name);
    }

    /** The copies of a book on sale, cheapest first. */
    private static List<Seed.Listing> onSaleCopies(State state, Seed.Book b) {
        List<Seed.Listing> out = new ArrayList<>();
        for (Seed.Listing l : state.seed.listings) {
            if (State.onSale(l) && l.bookOriginalId.equals(b.bookOriginalId)) {
                out.add(l);
            }
        }
        out.sort(Comparator.comparingDouble((Seed.Listing l) -> l.salePrice).thenComparing(l -> l.myBookId));
        return out;
    }

    // ---- sellers ----

    /** Seller/FilterOptions and Seller/ListSeller QueryJson: catalog name → the seller's value. */
    private static final String CITY = "所在城市", FREE_SHIPPING = "包邮";

    /**
     * {Token, PageIndex, PageSize, Keywords, QueryJson}: members with books on sale whose name
     * holds the keywords and who match the filters, those with most books on sale first.
     */
    static Object sellers(Request req, State state) {
        String k = req.text("Keywords").trim().toLowerCase();
        Map<String, Set<String>> filters = filters(req);
        if (filters == null) {
            return Reply.fail(Reply.E_PARAM, "筛选条件格式错误");
        }
        Map<String, Function<Seed.Member, String>> fields = new HashMap<>();
        fields.put(CITY, m -> m.city);
        fields.put(FREE_SHIPPING, m -> freeshippingConditions(m).isEmpty() ? "0" : "1");
        List<Seed.Member> found = new ArrayList<>();
        for (Seed.Member m : sellersOnSale(state)) {
            if (m.name.toLowerCase().contains(k) && matches(filters, fields, m)) {
                found.add(m);
            }
        }
        List<Reply> sellers = new ArrayList<>();
        for (Seed.Member m : Reply.page(found, req.page(), req.pageSize(20))) {
            sellers.add(Reply.of("MemberId", m.memberId, "Name", m.name, "Avator", state.url(m.avator),
                    "City", m.city, "CheckinTime", m.checkinTime.length() >= 10 ? m.checkinTime.substring(0, 10) : m.checkinTime,
                    "AgoTime", agoTime(latestListing(state, m)),
                    "FreeshippingConditions", freeshippingConditions(m), "OnSaleBooksNum", state.onSaleCountOf(m.memberId),
                    "SaledBooksNum", soldCountOf(state, m.memberId), "SellerNoShowTimes", 0));
        }
        return Reply.ok().with("Sellers", sellers);
    }

    /** {Token}: the seller filters: the sellers' cities, and free shipping. */
    static Object sellerFilterOptions(Request req, State state) {
        Set<String> cities = new LinkedHashSet<>();
        for (Seed.Member m : sellersOnSale(state)) {
            cities.add(m.city);
        }
        Set<String> free = new LinkedHashSet<>();
        free.add("1");
        List<Reply> catalogs = new ArrayList<>();
        catalogs.add(filterCatalog(CITY, true, cities, v -> v));
        catalogs.add(filterCatalog(FREE_SHIPPING, false, free, v -> "包邮卖家"));
        return Reply.ok().with("Catalogs", catalogs);
    }

    private static List<Seed.Member> sellersOnSale(State state) {
        List<Seed.Member> out = new ArrayList<>();
        for (Seed.Member m : state.members.values()) {
            if (state.onSaleCountOf(m.memberId) > 0) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingInt((Seed.Member m) -> -state.onSaleCountOf(m.memberId)).thenComparing(m -> m.memberId));
        return out;
    }

    /** When the member last listed (or bumped) a book: "yyyy-MM-dd HH:mm:ss", "" if never. */
    private static String latestListing(State state, Seed.Member m) {
        String latest = "";
        for (Seed.Listing l : state.seed.listings) {
            if (l.memberId.equals(m.memberId) && l.checkinTime.compareTo(latest) > 0) {
                latest = l.checkinTime;
            }
        }
        return latest;
    }

    /** "3天前上新" and the like. */
    private static String agoTime(String time) {
        try {
            long span = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            long hours = span / 3600000L;
            long days = hours / 24;
            String ago = hours < 1 ? "刚刚" : days < 1 ? hours + "小时前" : days < 30 ? days + "天前"
                    : days < 365 ? days / 30 + "个月前" : days / 365 + "年前";
            return ago + "上新";
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * {SellMemberId (absent: the caller), Token}: a member's page. The member sees all of his own
     * listings; others see those on sale or booked.
     */
    static Object ownerIndex(Request req, State state) {
        Seed.Member me = state.member(req.token());
        String id = req.str("SellMemberId");
        if (id == null && me == null) {
            return Reply.notSignedIn();
        }
        Seed.Member seller = state.memberById(id == null ? me.memberId : id);
        if (seller == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "卖家不存在");
        }
        boolean isSelf = me != null && me.memberId.equals(seller.memberId);
        List<Seed.Listing> shown = new ArrayList<>();
        double totalValue = 0;
        for (Seed.Listing l : state.seed.listings) {
            if (l.memberId.equals(seller.memberId)) {
                if (isSelf || l.status == 1 || l.status == 2 || l.status == 5) {
                    shown.add(l);
                }
                if (State.onSale(l)) {
                    totalValue += l.salePrice;
                }
            }
        }
        shown.sort(Comparator.comparing((Seed.Listing l) -> l.checkinTime).reversed().thenComparing(l -> l.myBookId));
        List<Reply> books = new ArrayList<>();
        for (Seed.Listing l : shown) {
            Seed.Book b = state.book(l.bookOriginalId);
            books.add(Reply.of("MyBookId", l.myBookId, "BookId", l.myBookId, "Title", b.title, "Price", b.price,
                    "SalePrice", l.salePrice, "IconUrl", BooksApi.iconUrl(state, l, b), "Status", l.status,
                    "IsNewPriceMode", !l.oldPriceMode));
        }
        List<Reply> infos = new ArrayList<>();
        infos.add(Reply.of("Name", seller.name, "Avator", state.url(seller.avator), "City", seller.city,
                "Gender", seller.gender, "Birthday", seller.birthday));
        return Reply.ok()
                .with("IsSelf", isSelf)
                .with("SellAvator", state.url(seller.avator))
                .with("SellName", seller.name)
                .with("OnSaleBooksNum", state.onSaleCountOf(seller.memberId))
                .with("SaledBooksNum", soldCountOf(state, seller.memberId))
                .with("BoughtBooksNum", 0)
                .with("SellerNoShowTimes", 0)
                .with("FreeshippingConditions", freeshippingConditions(seller))
                .with("BookScore", seller.bookScore)
                .with("ExpressScore", seller.expressScore)
                .with("TotalValue", Math.round(totalValue * 100) / 100.0)
                .with("OnSaleBooks", books)
                .with("MemberInfos", infos);
    }

    /** "满3本或满99元包邮" from the seller's shipping rules; "" when he has none. */
    static String freeshippingConditions(Seed.Member m) {
        String books = m.freeShippingBookNumThreshold > 0 ? "满" + m.freeShippingBookNumThreshold + "本" : "";
        String price = m.freeShippingTotalPriceThreshold > 0 ? "满" + yuan(m.freeShippingTotalPriceThreshold) + "元" : "";
        if (books.isEmpty() && price.isEmpty()) {
            return "";
        }
        return books + (books.isEmpty() || price.isEmpty() ? "" : "或") + price + "包邮";
    }

    private static String yuan(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    /** How many of the member's books are sold (status 3). */
    static int soldCountOf(State state, String memberId) {
        int n = 0;
        for (Seed.Listing l : state.seed.listings) {
            if (l.status == 3 && l.memberId.equals(memberId)) {
                n++;
            }
        }
        return n;
    }

    // ---- filters (QueryJson) ----

    /**
     * The QueryJson string, [{Name, IsMultiple, Options: [{Name, Value}]}], as catalog name → the
     * values chosen (catalogs without options left out); empty when absent, null when malformed.
     */
    private static Map<String, Set<String>> filters(Request req) {
        Map<String, Set<String>> out = new HashMap<>();
        String json = req.text("QueryJson");
        if (json.trim().isEmpty()) {
            return out;
        }
        try {
            for (JsonElement c : new JsonParser().parse(json).getAsJsonArray()) {
                JsonObject catalog = c.getAsJsonObject();
                Set<String> values = new HashSet<>();
                if (catalog.has("Options")) {
                    for (JsonElement o : catalog.getAsJsonArray("Options")) {
                        values.add(o.getAsJsonObject().get("Value").getAsString());
                    }
                }
                if (!values.isEmpty()) {
                    out.put(catalog.get("Name").getAsString(), values);
                }
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            return null;
        }
        return out;
    }

    private static <T> boolean matches(Map<String, Set<String>> filters, Map<String, Function<T, String>> fields, T item) {
        for (Map.Entry<String, Set<String>> f : filters.entrySet()) {
            Function<T, String> field = fields.get(f.getKey());
            if (field != null && !f.getValue().contains(field.apply(item))) {
                return false;
            }
        }
        return true;
    }

    private static Reply filterCatalog(String name, boolean multiple, Set<String> values, Function<String, String> label) {
        List<Reply> options = new ArrayList<>();
        for (String v : values) {
            options.add(Reply.of("Name", label.apply(v), "Value", v));
        }
        return Reply.of("Name", name, "IsMultiple", multiple, "Options", options);
    }

    // ---- push messages ----

    /** The message centre's rows: content type and name (10 is the chat, kept by the chat service). */
    private static final int[] TYPES = {1, 2, 3, 4, 5, 6, 7, 10};
    private static final String[] TYPE_NAMES = {"系统消息", "买书消息", "卖书消息", "拼书消息", "求书消息", "话题消息", "举报消息", "对话"};

    /** Status of a message as the app reads it. */
    private static final int UNREAD = 1, READ = 3;

    /** {Token}: one row per kind of message: its unread count and the latest message. */
    static Object messageTypes(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<Reply> rows = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            Seed.Message latest = null;
            int unread = 0;
            for (Seed.Message m : messagesOf(state, me, TYPES[i])) {
                latest = m;
                unread += m.readBy.contains(me.memberId) ? 0 : 1;
            }
            String content = latest == null ? (TYPES[i] == 10 ? "" : "暂无消息")
                    : latest.title.isEmpty() ? latest.content : latest.title;
            rows.add(Reply.of("ContentType", TYPES[i], "Name", TYPE_NAMES[i], "UnReadMessageNum", unread,
                    "Content", content, "CheckinTime", latest == null ? "" : latest.checkinTime));
        }
        return Reply.ok().with("messageTypes", rows);
    }

    /** {Token, ContentType}: the caller's messages of one kind, by day, newest first. */
    static Object messages(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<Seed.Message> list = messagesOf(state, me, req.integer("ContentType", 0));
        list.sort(Comparator.comparing((Seed.Message m) -> m.checkinTime).reversed());
        Map<String, List<Reply>> days = new LinkedHashMap<>();
        for (Seed.Message m : list) {
            String day = m.checkinTime.length() >= 10 ? m.checkinTime.substring(0, 10) : m.checkinTime;
            List<Reply> infos = days.get(day);
            if (infos == null) {
                infos = new ArrayList<>();
                days.put(day, infos);
            }
            infos.add(Reply.of("PushMessageId", m.pushMessageId, "SaleOrderId", m.saleOrderId,
                    "OrderType", m.orderType, "OrderStatus", m.orderStatus, "EntityId", m.entityId,
                    "Status", m.readBy.contains(me.memberId) ? READ : UNREAD, "Title", m.title,
                    "Author", m.author, "IconUrl", state.url(m.iconUrl), "LogisticsCompany", m.logisticsCompany,
                    "ExpressNo", m.expressNo, "Subject", m.subject, "Content", m.content,
                    "Checkintime", m.checkinTime));
        }
        List<Reply> messages = new ArrayList<>();
        for (Map.Entry<String, List<Reply>> d : days.entrySet()) {
            messages.add(Reply.of("Day", d.getKey(), "MessageInfo", d.getValue()));
        }
        return Reply.ok().with("Messages", messages);
    }

    /** {Token, PushMessageId}: one message read. */
    static Object readMessage(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        for (Seed.Message m : messagesOf(state, me, 0)) {
            if (m.pushMessageId.equals(req.text("PushMessageId"))) {
                m.readBy.add(me.memberId);
                return Reply.ok();
            }
        }
        return Reply.fail(Reply.E_NOT_FOUND, "消息不存在");
    }

    /** {Token, MessageType}: every message of one kind read. */
    static Object readAll(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        for (Seed.Message m : messagesOf(state, me, req.integer("MessageType", -1))) {
            m.readBy.add(me.memberId);
        }
        return Reply.ok();
    }

    /** {Token}: how many of the caller's messages are unread. */
    static Object totalUnread(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        int unread = 0;
        for (Seed.Message m : messagesOf(state, me, 0)) {
            unread += m.readBy.contains(me.memberId) ? 0 : 1;
        }
        return Reply.ok().with("UnReadMessageNum", unread);
    }

    /** The messages for the member (his own and those to everyone), of one kind (0: all), oldest first. */
    private static List<Seed.Message> messagesOf(State state, Seed.Member me, int contentType) {
        List<Seed.Message> out = new ArrayList<>();
        for (Seed.Message m : state.seed.messages) {
            if ((m.memberId.isEmpty() || m.memberId.equals(me.memberId))
                    && (contentType == 0 || m.contentType == contentType)) {
                out.add(m);
            }
        }
        return out;
    }
}
