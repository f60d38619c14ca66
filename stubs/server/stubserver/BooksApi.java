package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Books/*: the home feed, the catalogs, the books of a catalog, "see more" and search. */
final class BooksApi {

    /** Home sections (HomePages[].Type, also the Type of Books/ListBook). */
    static final int NEWEST = 1, POPULAR = 2, CHEAP = 3;

    /** Books per home section. */
    private static final int SECTION_SIZE = 6;

    private BooksApi() {
    }

    static void register(StubServer server) {
        server.route("Books/HomePage2", BooksApi::homePage)
                .route("Books/AllCatalog", BooksApi::allCatalog)
                .route("Books/CatalogBooks", BooksApi::catalogBooks)
                .route("Books/ListBook", BooksApi::listBook)
                .route("Books/Search", BooksApi::search)
                .route("PopupAd/DisplayOff", BooksApi::popupAdDisplayOff);
    }

    /** {Token, City}: banners, the three book sections, group-buy books, top sellers, popup ad, maxim. */
    static Object homePage(Request req, State state) {
        Seed.Member me = state.member(req.token());
        String city = req.text("City");

        List<Reply> banners = new ArrayList<>();
        for (Seed.Banner b : state.seed.banners) {
            banners.add(Reply.of("PhotoUrl", state.url(b.photoUrl), "Url", state.url(b.url), "Type", b.type,
                    "Title", b.title, "Summary", b.summary));
        }

        List<Reply> homePages = new ArrayList<>();
        homePages.add(homeSection(state, NEWEST, "最新上架", "images/icons/home_new.png", city));
        homePages.add(homeSection(state, POPULAR, "热门推荐", "images/icons/home_recommend.png", city));
        homePages.add(homeSection(state, CHEAP, "低价专区", "images/icons/home_low_price.png", city));

        List<Reply> unionBooks = new ArrayList<>();
        for (Seed.UnionBook u : state.seed.unionBooks) {
            Seed.Book b = state.book(u.bookOriginalId);
            int ordersNum = 0;
            for (State.UnionOrder o : state.unionOrders) {
                ordersNum += o.unionSaleBookId.equals(u.unionSaleBookId) && !o.alone && o.status != 6 ? 1 : 0;
            }
            unionBooks.add(Reply.of("UnionSaleBookId", u.unionSaleBookId, "BookOriginalId", b.bookOriginalId,
                    "IconUrl", state.url(b.iconUrl), "Title", b.title, "LowPrice", u.lowPrice, "OrdersNum", ordersNum,
                    "SalePrice", u.salePrice, "Price", b.price));
        }

        Reply answer = Reply.ok()
                .with("Banners", banners)
                .with("HomePages", homePages)
                .with("UnionBooks", unionBooks)
                .with("TopSellers", topSellers(state))
                .with("Maxim", maxim(state));
        Seed.PopupAd ad = state.seed.popupAd;
        if (ad != null && (me == null || !me.popupAdsOff.contains(ad.popupAdId))) {
            answer.with("PopupAd", Reply.of("PopupAdId", ad.popupAdId, "PhotoUrl", state.url(ad.photoUrl)));
        }
        return answer;
    }

    private static Reply homeSection(State state, int type, String title, String icon, String city) {
        List<Seed.Listing> listings = section(state, type, city);
        List<Reply> books = sectionBooks(state, listings.subList(0, Math.min(SECTION_SIZE, listings.size())));
        return Reply.of("Type", type, "Icon", state.url(icon), "Title", title, "Books", books);
    }

    /** The entries of a home section (and of its "see more" list), one per catalogue book. */
    private static List<Reply> sectionBooks(State state, List<Seed.Listing> listings) {
        List<Reply> books = new ArrayList<>();
        for (Seed.Listing l : listings) {
            Seed.Book b = state.book(l.bookOriginalId);
            books.add(Reply.of("BookId", l.myBookId, "IconUrl", iconUrl(state, l, b), "Title", b.title,
                    "Author", b.author, "Publisher", b.publisher, "Quality", l.quality, "SalePrice", l.salePrice,
                    "Price", b.price, "BookOriginalId", b.bookOriginalId, "Status", l.status,
                    "Num", state.onSaleCount(b.bookOriginalId)));
        }
        return books;
    }

    /**
     * The listings of a home section, one per catalogue book (the first of its listings in the
     * section's order; Num tells how many are on sale): those in the caller's city first, then newest
     * first, most read first, or cheapest first.
     */
    static List<Seed.Listing> section(State state, int type, String city) {
        List<Seed.Listing> all = state.visibleListings();
        Comparator<Seed.Listing> order = Comparator.comparingInt((Seed.Listing l) -> sameCity(state, l, city) ? 0 : 1);
        if (type == POPULAR) {
            order = order.thenComparingInt(l -> -l.readHits);
        } else if (type == CHEAP) {
            order = order.thenComparingDouble(l -> l.salePrice);
        } else {
            order = order.thenComparing(Comparator.comparing((Seed.Listing l) -> l.checkinTime).reversed());
        }
        order = order.thenComparing(l -> l.myBookId);
        all.sort(order);
        // A book on sale stands for its catalogue book before a booked one does.
        Map<String, Seed.Listing> chosen = new HashMap<>();
        for (Seed.Listing l : all) {
            if (State.onSale(l)) {
                chosen.putIfAbsent(l.bookOriginalId, l);
            }
        }
        for (Seed.Listing l : all) {
            chosen.putIfAbsent(l.bookOriginalId, l);
        }
        List<Seed.Listing> out = new ArrayList<>(chosen.values());
        out.sort(order);
        return out;
    }

    private static List<Reply> topSellers(State state) {
        List<Seed.Member> sellers = new ArrayList<>();
        for (Seed.Member m : state.members.values()) {
            if (state.onSaleCountOf(m.memberId) > 0) {
                sellers.add(m);
            }
        }
        sellers.sort(Comparator.comparingInt((Seed.Member m) -> -state.onSaleCountOf(m.memberId))
                .thenComparing(m -> m.memberId));
        List<Reply> out = new ArrayList<>();
        for (Seed.Member m : sellers.subList(0, Math.min(5, sellers.size()))) {
            out.add(Reply.of("MemberId", m.memberId, "Name", m.name, "Avator", state.url(m.avator), "City", m.city));
        }
        return out;
    }

    /** One maxim a day. */
    private static String maxim(State state) {
        List<String> maxims = state.seed.maxims;
        if (maxims.isEmpty()) {
            return "";
        }
        return maxims.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % maxims.size());
    }

    /** {Token, City}: every catalog, one tab each. */
    static Object allCatalog(Request req, State state) {
        List<Reply> catalogs = new ArrayList<>();
        for (Seed.Catalog c : state.seed.catalogs) {
            catalogs.add(Reply.of("BookCatalogName", c.bookCatalogName, "BookCatalogId", c.bookCatalogId));
        }
        return Reply.ok().with("AllCatalogs", catalogs);
    }

    /**
     * {BookCatalogId, City, Page, PageSize, Token}: the listings of a catalog, those in the caller's
     * city first, then newest first; one page of them.
     */
    static Object catalogBooks(Request req, State state) {
        Seed.Catalog catalog = state.catalog(req.text("BookCatalogId"));
        if (catalog == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "分类不存在");
        }
        String city = req.text("City");
        List<Seed.Listing> found = new ArrayList<>();
        for (Seed.Listing l : state.visibleListings()) {
            if (state.catalogIdOf(l).equals(catalog.bookCatalogId)) {
                found.add(l);
            }
        }
        found.sort(Comparator.comparingInt((Seed.Listing l) -> sameCity(state, l, city) ? 0 : 1)
                .thenComparing(Comparator.comparing((Seed.Listing l) -> l.checkinTime).reversed())
                .thenComparing(l -> l.myBookId));
        List<Reply> books = new ArrayList<>();
        for (Seed.Listing l : Reply.page(found, req.page(), req.pageSize(21))) {
            Seed.Book b = state.book(l.bookOriginalId);
            books.add(Reply.of("BookId", l.myBookId, "BookOriginalId", b.bookOriginalId, "Title", b.title,
                    "SalePrice", l.salePrice, "Price", b.price, "IconUrl", iconUrl(state, l, b),
                    "Status", l.status, "Num", state.onSaleCount(b.bookOriginalId)));
        }
        return Reply.ok().with("AllCatalogBooks", books);
    }

    private static boolean sameCity(State state, Seed.Listing l, String city) {
        Seed.Member owner = state.memberById(l.memberId);
        return !city.isEmpty() && owner != null && city.equals(owner.city);
    }

    /** The cover of the catalogue book, else the listing's first photo. */
    static String iconUrl(State state, Seed.Listing l, Seed.Book b) {
        if (!b.iconUrl.isEmpty() || l.photos.isEmpty()) {
            return state.url(b.iconUrl);
        }
        return state.url(l.photos.get(0).url);
    }

    /** {Token, City, Type (1-3), PageIndex, PageSize}: one page of a home section ("see more"). */
    static Object listBook(Request req, State state) {
        int type = req.integer("Type", 0);
        if (type != NEWEST && type != POPULAR && type != CHEAP) {
            return Reply.fail(Reply.E_PARAM, "列表类型不正确");
        }
        List<Seed.Listing> all = section(state, type, req.text("City"));
        return Reply.ok().with("Books", sectionBooks(state, Reply.page(all, req.page(), req.pageSize(20))));
    }

    /**
     * {Token, Keywords, PageIndex, PageSize, OrderBy, IsAsc}: the listings whose title, author,
     * publisher or ISBN holds the keywords. OrderBy 0 (综合): title matches first, then newest;
     * 1 by price, 2 by condition, ascending unless IsAsc is false. A signed-in member's first page
     * goes into the search history.
     */
    static Object search(Request req, State state) {
        Seed.Member me = state.member(req.token());
        String keyword = req.text("Keywords").trim();
        if (keyword.isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "请输入关键字搜索");
        }
        String k = keyword.toLowerCase();
        List<Seed.Listing> found = new ArrayList<>();
        for (Seed.Listing l : state.visibleListings()) {
            Seed.Book b = state.book(l.bookOriginalId);
            if (b.title.toLowerCase().contains(k) || b.author.toLowerCase().contains(k)
                    || b.publisher.toLowerCase().contains(k) || b.isbnCode.equals(keyword)) {
                found.add(l);
            }
        }
        int orderBy = req.integer("OrderBy", 0);
        boolean asc = !"false".equals(req.text("IsAsc"));
        Comparator<Seed.Listing> order;
        if (orderBy == 1) {
            order = Comparator.comparingDouble((Seed.Listing l) -> l.salePrice);
        } else if (orderBy == 2) {
            order = Comparator.comparingInt((Seed.Listing l) -> l.quality);
        } else {
            order = Comparator.comparingInt((Seed.Listing l) ->
                    state.book(l.bookOriginalId).title.toLowerCase().contains(k) ? 0 : 1)
                    .thenComparing(Comparator.comparing((Seed.Listing l) -> l.checkinTime).reversed());
            asc = true;
        }
        found.sort((asc ? order : order.reversed()).thenComparing(l -> l.myBookId));

        if (me != null && req.page() == 1) {
            me.searchHistory.remove(keyword);
            me.searchHistory.add(0, keyword);
            while (me.searchHistory.size() > HISTORY_SIZE) {
                me.searchHistory.remove(HISTORY_SIZE);
            }
        }
        List<Reply> books = new ArrayList<>();
        for (Seed.Listing l : Reply.page(found, req.page(), req.pageSize(20))) {
            Seed.Book b = state.book(l.bookOriginalId);
            Seed.Member owner = state.memberById(l.memberId);
            books.add(Reply.of("BookId", l.myBookId, "IconUrl", iconUrl(state, l, b), "Title", b.title,
                    "Author", b.author, "Publisher", b.publisher, "SalePrice", l.salePrice, "Price", b.price,
                    "Quality", l.quality, "MemberAvator", state.url(owner.avator), "MemberName", owner.name,
                    "CheckinTime", l.checkinTime, "Score", owner.bookScore));
        }
        return Reply.ok().with("BookSearchList", books);
    }

    /** Keywords kept in a member's search history. */
    static final int HISTORY_SIZE = 10;

    /** {Token, PopupAdId}: the member does not want to see this popup ad again. */
    static Object popupAdDisplayOff(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.PopupAd ad = state.seed.popupAd;
        if (ad == null || !ad.popupAdId.equals(req.text("PopupAdId"))) {
            return Reply.fail(Reply.E_NOT_FOUND, "广告不存在");
        }
        me.popupAdsOff.add(ad.popupAdId);
        return Reply.ok();
    }
}
