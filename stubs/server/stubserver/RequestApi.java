package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

/** BookRequest/*: wish lists (求书), their answers (recommendations) and likes. */
public final class RequestApi {

    /** At most this many photos on a request or an answer, and books on an answer. */
    static final int MAX_PHOTOS = 3, MAX_BOOKS = 3;

    /** A wish-list request. */
    public static final class BookRequest {
        public String bookRequestId;
        public String memberId;
        public String content;
        public List<String> keywords = new ArrayList<>();
        public List<Seed.Photo> photos = new ArrayList<>();
        public String checkinTime;
        public List<Recommendation> recommendations = new ArrayList<>();
    }

    /** An answer to a request, with up to three of the answerer's listings. */
    public static final class Recommendation {
        public String recommendationId;
        public String memberId;
        public String content;
        public List<Seed.Photo> photos = new ArrayList<>();
        public List<String> myBookIds = new ArrayList<>();
        public String checkinTime;
        public Set<String> likers = new LinkedHashSet<>();
    }

    private RequestApi() {
    }

    static void register(StubServer server) {
        server.route("BookRequest/All", RequestApi::all)
                .route("BookRequest/Mine", RequestApi::mine)
                .route("BookRequest/ListWithMyAnswer", RequestApi::listWithMyAnswer)
                .route("BookRequest/Remove", RequestApi::remove)
                .route("BookRequest/Publish", RequestApi::publish)
                .route("BookRequest/SystemRecommendBooks", RequestApi::systemRecommendBooks)
                .route("BookRequest/Info", RequestApi::info)
                .route("BookRequest/Recommend", RequestApi::recommend)
                .route("BookRequest/RecommendBooks", RequestApi::recommendBooks)
                .route("BookRequest/LikeRecommendation", RequestApi::likeRecommendation)
                .route("BookRequest/RemoveRecommendation", RequestApi::removeRecommendation);
    }

    /** {Token, Page, PageSize}: every request, newest first. */
    static Object all(Request req, State state) {
        return list(req, state, state.member(req.token()), new ArrayList<>(state.bookRequests));
    }

    /** {Token, Page, PageSize}: the caller's requests, newest first. */
    static Object mine(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<BookRequest> found = new ArrayList<>();
        for (BookRequest r : state.bookRequests) {
            if (r.memberId.equals(me.memberId)) {
                found.add(r);
            }
        }
        return list(req, state, me, found);
    }

    /** {Token, Page, PageSize}: the requests the caller answered, newest first. */
    static Object listWithMyAnswer(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        List<BookRequest> found = new ArrayList<>();
        for (BookRequest r : state.bookRequests) {
            for (Recommendation rec : r.recommendations) {
                if (rec.memberId.equals(me.memberId)) {
                    found.add(r);
                    break;
                }
            }
        }
        return list(req, state, me, found);
    }

    private static Reply list(Request req, State state, Seed.Member me, List<BookRequest> found) {
        int size = req.pageSize(20);
        List<Reply> items = new ArrayList<>();
        for (BookRequest r : Reply.page(found, req.page(), size)) {
            items.add(request(state, r, me));
        }
        return Reply.ok().with("TotalNum", found.size()).with("TotalPages", (found.size() + size - 1) / size)
                .with("PageSize", size).with("Page", req.page()).with("BookRequests", items);
    }

    /** {Token, BookRequestId}: deletes one of the caller's requests. */
    static Object remove(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        BookRequest r = find(state, req.text("BookRequestId"));
        if (r == null || !r.memberId.equals(me.memberId)) {
            return Reply.fail(Reply.E_NOT_FOUND, "提问不存在");
        }
        state.bookRequests.remove(r);
        return Reply.ok();
    }

    /** Multipart {Token, Keywords, Content (Base64), photo files}: a new request of the caller. */
    static Object publish(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        String content = base64(req.text("Content"));
        if (content.trim().isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "请添加心愿书单内容");
        }
        List<Multipart.Part> files = req.files("photo");
        if (files.size() > MAX_PHOTOS) {
            return Reply.fail(Reply.E_PARAM, "最多只能上传三张图片");
        }
        BookRequest r = new BookRequest();
        r.bookRequestId = String.valueOf(7001 + state.bookRequestSeq++);
        r.memberId = me.memberId;
        r.content = content;
        for (String k : req.text("Keywords").split("[\\s,，、;；]+")) {
            if (!k.isEmpty()) {
                r.keywords.add(k);
            }
        }
        r.photos = photos(state, files, "images/requests/" + r.bookRequestId);
        r.checkinTime = State.now();
        state.bookRequests.add(0, r);
        return Reply.ok().with("BookRequestId", r.bookRequestId)
                .with("HasRecommendBooks", !matches(state, r).isEmpty());
    }

    /** {Token, BookRequestId, Page, PageSize}: listings on sale whose book matches the request's keywords. */
    static Object systemRecommendBooks(Request req, State state) {
        BookRequest r = find(state, req.text("BookRequestId"));
        if (r == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "提问不存在");
        }
        List<Seed.Listing> found = matches(state, r);
        int size = req.pageSize(21);
        List<Reply> books = new ArrayList<>();
        for (Seed.Listing l : Reply.page(found, req.page(), size)) {
            Seed.Book b = state.book(l.bookOriginalId);
            books.add(Reply.of("BookId", l.myBookId, "BookOriginalId", b.bookOriginalId,
                    "IconUrl", BooksApi.iconUrl(state, l, b), "Title", b.title, "Author", b.author,
                    "Quality", l.quality, "SalePrice", l.salePrice, "Price", b.price,
                    "Num", state.onSaleCount(b.bookOriginalId), "Publisher", b.publisher, "Status", l.status));
        }
        return Reply.ok().with("TotalPages", (found.size() + size - 1) / size).with("Page", req.page())
                .with("Books", books);
    }

    /** {Token, BookRequestId}: one request with its answers, as the caller sees them. */
    static Object info(Request req, State state) {
        BookRequest r = find(state, req.text("BookRequestId"));
        if (r == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "提问不存在");
        }
        return Reply.ok().with("BookRequest", request(state, r, state.member(req.token())));
    }

    /**
     * Multipart {Token, BookRequestId, Content (Base64), MyBookIds (a JSON array of the caller's
     * listings), photo files}: the caller's answer to a request.
     */
    static Object recommend(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        BookRequest r = find(state, req.text("BookRequestId"));
        if (r == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "提问不存在");
        }
        String content = base64(req.text("Content"));
        if (content.trim().isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "必须要说点什么");
        }
        String[] ids;
        try {
            ids = new Gson().fromJson(req.has("MyBookIds") ? req.text("MyBookIds") : "[]", String[].class);
        } catch (JsonParseException e) {
            ids = null;
        }
        if (ids == null || ids.length > MAX_BOOKS) {
            return Reply.fail(Reply.E_PARAM, "最多只能选择三本推荐书！");
        }
        for (String id : ids) {
            Seed.Listing l = state.listing(id);
            if (l == null || !l.memberId.equals(me.memberId)) {
                return Reply.fail(Reply.E_PARAM, "只能推荐自己的书");
            }
        }
        List<Multipart.Part> files = req.files("photo");
        if (files.size() > MAX_PHOTOS) {
            return Reply.fail(Reply.E_PARAM, "最多只能上传三张图片");
        }
        Recommendation rec = new Recommendation();
        rec.recommendationId = String.valueOf(8001 + state.recommendationSeq++);
        rec.memberId = me.memberId;
        rec.content = content;
        rec.myBookIds = new ArrayList<>(Arrays.asList(ids));
        rec.photos = photos(state, files, "images/recommendations/" + rec.recommendationId);
        rec.checkinTime = State.now();
        r.recommendations.add(0, rec);
        return Reply.ok();
    }

    /** {Token, BookRequestId, Page, PageSize, Keywords}: the caller's books on sale that can be recommended. */
    static Object recommendBooks(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        String keywords = req.text("Keywords").trim().toLowerCase(Locale.ROOT);
        List<Seed.Listing> found = new ArrayList<>();
        for (Seed.Listing l : state.seed.listings) {
            Seed.Book b = state.book(l.bookOriginalId);
            if (l.memberId.equals(me.memberId) && State.onSale(l)
                    && (keywords.isEmpty() || (b.title + " " + b.author).toLowerCase(Locale.ROOT).contains(keywords))) {
                found.add(l);
            }
        }
        int size = req.pageSize(21);
        List<Reply> books = new ArrayList<>();
        for (Seed.Listing l : Reply.page(found, req.page(), size)) {
            Seed.Book b = state.book(l.bookOriginalId);
            // SalePrice and Price are ints in this answer's entity.
            books.add(Reply.of("BookId", l.myBookId, "BookOriginalId", b.bookOriginalId,
                    "IconUrl", BooksApi.iconUrl(state, l, b), "Title", b.title, "Author", b.author,
                    "Quality", l.quality, "SalePrice", (int) Math.round(l.salePrice), "Price", (int) Math.round(b.price),
                    "Num", state.onSaleCount(b.bookOriginalId), "Publisher", b.publisher,
                    "isRecommend", false, "Status", l.status));
        }
        return Reply.ok().with("TotalPages", (found.size() + size - 1) / size).with("Page", req.page())
                .with("Books", books);
    }

    /** {Token, RecommendationId, IsLike (the wanted state)}: likes or unlikes an answer. */
    static Object likeRecommendation(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Recommendation rec = findRecommendation(state, req.text("RecommendationId"));
        if (rec == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "推荐不存在");
        }
        if (Boolean.parseBoolean(req.text("IsLike"))) {
            rec.likers.add(me.memberId);
        } else {
            rec.likers.remove(me.memberId);
        }
        return Reply.ok().with("LikesNum", rec.likers.size());
    }

    /** {Token, RecommendationId}: deletes one of the caller's answers. */
    static Object removeRecommendation(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        String id = req.text("RecommendationId");
        for (BookRequest r : state.bookRequests) {
            for (Recommendation rec : r.recommendations) {
                if (rec.recommendationId.equals(id) && rec.memberId.equals(me.memberId)) {
                    r.recommendations.remove(rec);
                    return Reply.ok();
                }
            }
        }
        return Reply.fail(Reply.E_NOT_FOUND, "推荐不存在");
    }

    // ---- helpers ----

    private static Reply request(State state, BookRequest r, Seed.Member me) {
        Seed.Member owner = state.memberById(r.memberId);
        List<Reply> recs = new ArrayList<>();
        int books = 0;
        for (Recommendation rec : r.recommendations) {
            Seed.Member author = state.memberById(rec.memberId);
            List<Reply> recBooks = new ArrayList<>();
            for (String id : rec.myBookIds) {
                Seed.Listing l = state.listing(id);
                if (l == null) {
                    continue; // a listing that no longer exists
                }
                Seed.Book b = state.book(l.bookOriginalId);
                recBooks.add(Reply.of("BookId", l.myBookId, "OriginalBookId", b.bookOriginalId, "Title", b.title,
                        "IconUrl", BooksApi.iconUrl(state, l, b)));
            }
            books += recBooks.size();
            recs.add(Reply.of("RecommendationId", rec.recommendationId, "MemberId", rec.memberId,
                    "MemberName", author.name, "MemberAvator", state.url(author.avator),
                    "Checkintime", rec.checkinTime, "LikesNum", rec.likers.size(), "Content", rec.content,
                    "IsLike", me != null && rec.likers.contains(me.memberId),
                    "IsSelf", me != null && rec.memberId.equals(me.memberId),
                    "Photos", photos(state, rec.photos), "RecommendBooks", recBooks));
        }
        return Reply.of("BookRequestId", r.bookRequestId, "MemberId", r.memberId, "MemberName", owner.name,
                "MemberAvator", state.url(owner.avator), "Checkintime", r.checkinTime, "Content", r.content,
                "AnswerNum", recs.size(), "RecommendBookNum", books, "Keywords", r.keywords,
                "Photos", photos(state, r.photos), "Recommendations", recs);
    }

    private static List<Reply> photos(State state, List<Seed.Photo> photos) {
        List<Reply> out = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            Seed.Photo p = photos.get(i);
            out.add(Reply.of("Url", state.url(p.url), "Width", p.width, "Height", p.height, "OrderNo", i + 1));
        }
        return out;
    }

    /** The uploaded files as stored photos (their size read from the image, 0 when unreadable). */
    private static List<Seed.Photo> photos(State state, List<Multipart.Part> files, String prefix) {
        List<Seed.Photo> out = new ArrayList<>();
        for (Multipart.Part f : files) {
            Seed.Photo p = new Seed.Photo();
            p.url = state.keep(prefix + "-" + (out.size() + 1) + ".png", f.data);
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(f.data));
                if (image != null) {
                    p.width = image.getWidth();
                    p.height = image.getHeight();
                }
            } catch (IOException e) {
                // not an image we can read: size unknown
            }
            out.add(p);
        }
        return out;
    }

    /** Listings on sale whose catalogue book's title or author holds one of the request's keywords. */
    private static List<Seed.Listing> matches(State state, BookRequest r) {
        List<Seed.Listing> out = new ArrayList<>();
        for (Seed.Listing l : state.seed.listings) {
            Seed.Book b = state.book(l.bookOriginalId);
            for (String k : r.keywords) {
                if (State.onSale(l) && (b.title + " " + b.author).toLowerCase(Locale.ROOT)
                        .contains(k.toLowerCase(Locale.ROOT))) {
                    out.add(l);
                    break;
                }
            }
        }
        return out;
    }

    private static BookRequest find(State state, String bookRequestId) {
        for (BookRequest r : state.bookRequests) {
            if (r.bookRequestId.equals(bookRequestId)) {
                return r;
            }
        }
        return null;
    }

    private static Recommendation findRecommendation(State state, String recommendationId) {
        for (BookRequest r : state.bookRequests) {
            for (Recommendation rec : r.recommendations) {
                if (rec.recommendationId.equals(recommendationId)) {
                    return rec;
                }
            }
        }
        return null;
    }

    private static String base64(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Content is not Base64");
        }
    }
}
