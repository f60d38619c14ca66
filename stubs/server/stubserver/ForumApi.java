package stubserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Forum/*: the forums of catalogue books (seed ForumBooks), their threads (话题) and posts (楼).
 * A thread's first post holds the starter's text and photos; PostNum counts the replies after it.
 */
final class ForumApi {

    private ForumApi() {
    }

    static void register(StubServer server) {
        server.route("Forum/BookInfo", ForumApi::bookInfo)
                .route("Forum/ForumInfo", ForumApi::forumInfo)
                .route("Forum/AddThread", ForumApi::addThread)
                .route("Forum/ThreadInfo", ForumApi::threadInfo)
                .route("Forum/Replies", ForumApi::replies)
                .route("Forum/Upvote", ForumApi::upvote)
                .route("Forum/Complaint", ForumApi::complaint)
                .route("Forum/MyThreads", ForumApi::myThreads);
    }

    /** {Token, BookId}: the catalogue book, its texts and its forums. */
    static Object bookInfo(Request req, State state) {
        Seed.Book b = state.book(req.text("BookId"));
        if (b == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "书籍不存在");
        }
        Seed.ForumBook fb = forumBook(state, b.bookOriginalId);
        if (fb == null) {
            fb = new Seed.ForumBook();
        }
        List<Reply> forums = new ArrayList<>();
        for (Seed.Forum f : fb.forums) {
            forums.add(forum(state, f));
        }
        return Reply.ok().with("BookOriginalId", b.bookOriginalId).with("IconUrl", state.url(b.iconUrl))
                .with("Title", b.title).with("Author", b.author).with("Translator", b.translator)
                .with("Publisher", b.publisher).with("PublishDate", b.publishDate).with("Pages", b.pages)
                .with("DoubanRate", fb.doubanRate).with("Outline", fb.outline.isEmpty() ? b.summary : fb.outline)
                .with("Comment", fb.comment).with("Discuss", fb.discuss)
                .with("BackgroundInformation", fb.backgroundInformation).with("Reading", fb.reading)
                .with("Forums", forums);
    }

    /** {Token, PageIndex, PageSize, IsGood, ForumId}: the forum and one page of its threads (only featured ones when IsGood). */
    static Object forumInfo(Request req, State state) {
        Seed.Forum f = forum(state, req.text("ForumId"));
        if (f == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "论坛不存在");
        }
        boolean good = "true".equals(req.text("IsGood"));
        List<Seed.ForumThread> found = new ArrayList<>();
        for (Seed.ForumThread t : f.threads) {
            if (!good || t.isGood) {
                found.add(t);
            }
        }
        // Newest thread first; ids grow with time, so they settle threads started in the same second.
        found.sort(Comparator.comparing((Seed.ForumThread t) -> t.checkinTime)
                .thenComparing(t -> Integer.parseInt(t.threadId)).reversed());
        List<Reply> threads = new ArrayList<>();
        for (Seed.ForumThread t : Reply.page(found, req.page(), req.pageSize(20))) {
            Seed.ForumPost first = t.posts.get(0);
            Seed.ForumPost last = t.posts.get(t.posts.size() - 1);
            threads.add(Reply.of("ThreadId", t.threadId, "Subject", t.subject, "Content", first.content,
                    "IsGood", t.isGood, "Hits", t.hits, "PostNum", t.posts.size() - 1,
                    "PostName", name(state, t.memberId), "PostAvatar", avatar(state, t.memberId),
                    "RepliesName", name(state, last.memberId), "RepliesAvatar", avatar(state, last.memberId),
                    "HoursAgo", ago(last.checkinTime)));
        }
        return Reply.ok().with("Forum", forum(state, f)).with("Threads", threads);
    }

    /** Multipart {Token, ForumId, Subject, Content, image...}: starts a thread; its text and photos are its first post. */
    static Object addThread(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.Forum f = forum(state, req.text("ForumId"));
        if (f == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "论坛不存在");
        }
        if (req.text("Subject").trim().isEmpty() || req.text("Content").trim().isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "请输入标题和话题内容");
        }
        Seed.ForumThread t = new Seed.ForumThread();
        t.threadId = String.valueOf(state.forumNextId++);
        t.memberId = me.memberId;
        t.subject = req.text("Subject");
        t.checkinTime = State.now();
        t.posts.add(newPost(req, state, me, ""));
        f.threads.add(t);
        return Reply.ok();
    }

    /** {Token, PageIndex, PageSize, ThreadId, DeviceId}: the thread and one page of its posts; a new DeviceId counts a view. */
    static Object threadInfo(Request req, State state) {
        Seed.ForumThread t = thread(state, req.text("ThreadId"));
        if (t == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "话题不存在");
        }
        if (!req.text("DeviceId").isEmpty() && t.viewers.add(req.text("DeviceId"))) {
            t.hits++;
        }
        Seed.Member me = state.member(req.token());
        List<Reply> posts = new ArrayList<>();
        int pageSize = req.pageSize(20);
        int orderNo = (req.page() - 1) * pageSize;
        for (Seed.ForumPost p : Reply.page(t.posts, req.page(), pageSize)) {
            posts.add(post(state, t, p, ++orderNo, me));
        }
        Reply thread = Reply.of("ThreadId", t.threadId, "Title", forumOf(state, t).title, "Subject", t.subject,
                "Hits", t.hits, "PostNum", t.posts.size() - 1);
        return Reply.ok().with("Thread", thread).with("Posts", posts);
    }

    /**
     * Multipart {Token, ThreadId, PostId, Content, image...}: a reply to the thread (ThreadId), or
     * to a post (PostId; the reply quotes it), appended to the thread.
     */
    static Object replies(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        String quoted = req.text("PostId");
        Seed.ForumThread t = quoted.isEmpty() ? thread(state, req.text("ThreadId")) : threadOfPost(state, quoted);
        if (t == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "话题不存在");
        }
        if (req.text("Content").trim().isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "请输入回复内容");
        }
        t.posts.add(newPost(req, state, me, quoted));
        return Reply.ok();
    }

    /** {Token, Type, PostId}: Type true likes the post, false takes the like back; answers the post's LikeNum. */
    static Object upvote(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Seed.ForumPost p = post(state, req.text("PostId"));
        if (p == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "回帖不存在");
        }
        if ("true".equals(req.text("Type"))) {
            p.likes.add(me.memberId);
        } else {
            p.likes.remove(me.memberId);
        }
        return Reply.ok().with("LikeNum", p.likes.size());
    }

    /** {Token, Content ("reason:details"), PostId}: keeps a report of the post. */
    static Object complaint(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        if (post(state, req.text("PostId")) == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "回帖不存在");
        }
        if (req.text("Content").trim().isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "请填写举报内容");
        }
        Seed.ForumComplaint c = new Seed.ForumComplaint();
        c.postId = req.text("PostId");
        c.memberId = me.memberId;
        c.content = req.text("Content");
        c.checkinTime = State.now();
        state.forumComplaints.add(c);
        return Reply.ok();
    }

    /** {Token, PageIndex, PageSize}: the forums in which the caller started a thread or replied, latest first. */
    static Object myThreads(Request req, State state) {
        Seed.Member me = state.member(req.token());
        if (me == null) {
            return Reply.notSignedIn();
        }
        Map<Seed.Forum, String> latest = new LinkedHashMap<>();
        for (Seed.ForumBook fb : state.seed.forumBooks) {
            for (Seed.Forum f : fb.forums) {
                for (Seed.ForumThread t : f.threads) {
                    for (Seed.ForumPost p : t.posts) {
                        if (p.memberId.equals(me.memberId) && p.checkinTime.compareTo(latest.getOrDefault(f, "")) >= 0) {
                            latest.put(f, p.checkinTime);
                        }
                    }
                }
            }
        }
        List<Seed.Forum> mine = new ArrayList<>(latest.keySet());
        mine.sort(Comparator.comparing((Seed.Forum f) -> latest.get(f)).reversed());
        List<Reply> forums = new ArrayList<>();
        for (Seed.Forum f : Reply.page(mine, req.page(), req.pageSize(20))) {
            forums.add(forum(state, f));
        }
        return Reply.ok().with("Forums", forums);
    }

    // ---- answers ----

    /** A forum as lists and headers show it (ForumsBean / ForumBean). */
    private static Reply forum(State state, Seed.Forum f) {
        Set<String> members = new HashSet<>();
        String last = f.checkinTime;
        for (Seed.ForumThread t : f.threads) {
            for (Seed.ForumPost p : t.posts) {
                members.add(p.memberId);
                if (p.checkinTime.compareTo(last) > 0) {
                    last = p.checkinTime;
                }
            }
        }
        return Reply.of("ForumId", f.forumId, "ForumNo", f.forumNo, "Title", f.title, "IconUrl", state.url(f.iconUrl),
                "Subject", f.subject, "Type", 0, "MemberNum", members.size(), "ThreadNum", f.threads.size(),
                "HoursAgo", ago(last));
    }

    /** A post as the thread shows it (PostsBean); its floor (OrderNo) is its place in the thread. */
    private static Reply post(State state, Seed.ForumThread t, Seed.ForumPost p, int orderNo, Seed.Member me) {
        Seed.Member author = state.memberById(p.memberId);
        Reply original = Reply.of("PostId", "", "MemberName", "", "Content", "", "OrderNo", 0, "CheckinTime", "");
        if (!p.originalPostId.isEmpty()) {
            Seed.ForumPost q = post(state, p.originalPostId);
            original = Reply.of("PostId", q.postId, "MemberName", name(state, q.memberId), "Content", q.content,
                    "OrderNo", t.posts.indexOf(q) + 1, "CheckinTime", q.checkinTime);
        }
        List<Reply> images = new ArrayList<>();
        for (Seed.Photo ph : p.photos) {
            images.add(Reply.of("Url", state.url(ph.url), "Width", ph.width, "Height", ph.height));
        }
        int sold = 0;
        for (Seed.Listing l : state.seed.listings) {
            if (l.memberId.equals(p.memberId) && l.status == 3) {
                sold++;
            }
        }
        return Reply.of("PostId", p.postId, "Content", p.content, "OrderNo", orderNo, "LikeNum", p.likes.size(),
                "IsLike", me != null && p.likes.contains(me.memberId), "HoursAgo", ago(p.checkinTime),
                "MemberName", name(state, p.memberId), "MemberId", p.memberId,
                "OnSaleBooksNum", state.onSaleCountOf(p.memberId), "SaledBooksNum", sold,
                "City", author == null ? "" : author.city, "Avatar", avatar(state, p.memberId),
                "OriginalPost", original, "Images", images);
    }

    /** A new post of the caller with the request's Content and its image parts. */
    private static Seed.ForumPost newPost(Request req, State state, Seed.Member me, String quoted) {
        Seed.ForumPost p = new Seed.ForumPost();
        p.postId = String.valueOf(state.forumNextId++);
        p.memberId = me.memberId;
        p.content = req.text("Content");
        p.originalPostId = quoted;
        p.checkinTime = State.now();
        List<Multipart.Part> files = req.files("image");
        for (int i = 0; i < files.size(); i++) {
            Seed.Photo ph = new Seed.Photo();
            ph.url = state.keep("images/forum/" + p.postId + "-" + (i + 1) + ".png", files.get(i).data);
            ph.width = 300;
            ph.height = 400;
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(files.get(i).data));
                if (image != null) {
                    ph.width = image.getWidth();
                    ph.height = image.getHeight();
                }
            } catch (IOException e) {
                // not a picture we can read: the placeholder's size
            }
            p.photos.add(ph);
        }
        return p;
    }

    /** A member's name; one who never gave a name shows as 书友 and the end of the mobile. */
    private static String name(State state, String memberId) {
        Seed.Member m = state.memberById(memberId);
        if (m == null) {
            return "";
        }
        if (!m.name.isEmpty()) {
            return m.name;
        }
        return "书友" + m.mobile.substring(Math.max(0, m.mobile.length() - 4));
    }

    private static String avatar(State state, String memberId) {
        Seed.Member m = state.memberById(memberId);
        return m == null ? "" : state.url(m.avator);
    }

    /** How long ago: 刚刚, N分钟前, N小时前, N天前, or the date after a month. */
    static String ago(String time) {
        Date then;
        try {
            then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - then.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return time.substring(0, 10);
    }

    // ---- lookups ----

    private static Seed.ForumBook forumBook(State state, String bookOriginalId) {
        for (Seed.ForumBook fb : state.seed.forumBooks) {
            if (fb.bookOriginalId.equals(bookOriginalId)) {
                return fb;
            }
        }
        return null;
    }

    static Seed.Forum forum(State state, String forumId) {
        for (Seed.ForumBook fb : state.seed.forumBooks) {
            for (Seed.Forum f : fb.forums) {
                if (f.forumId.equals(forumId)) {
                    return f;
                }
            }
        }
        return null;
    }

    static Seed.ForumThread thread(State state, String threadId) {
        for (Seed.ForumBook fb : state.seed.forumBooks) {
            for (Seed.Forum f : fb.forums) {
                for (Seed.ForumThread t : f.threads) {
                    if (t.threadId.equals(threadId)) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    private static Seed.Forum forumOf(State state, Seed.ForumThread thread) {
        for (Seed.ForumBook fb : state.seed.forumBooks) {
            for (Seed.Forum f : fb.forums) {
                if (f.threads.contains(thread)) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Seed.ForumThread threadOfPost(State state, String postId) {
        Seed.ForumPost p = post(state, postId);
        for (Seed.ForumBook fb : state.seed.forumBooks) {
            for (Seed.Forum f : fb.forums) {
                for (Seed.ForumThread t : f.threads) {
                    if (t.posts.contains(p)) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    static Seed.ForumPost post(State state, String postId) {
        for (Seed.ForumBook fb : state.seed.forumBooks) {
            for (Seed.Forum f : fb.forums) {
                for (Seed.ForumThread t : f.threads) {
                    for (Seed.ForumPost p : t.posts) {
                        if (p.postId.equals(postId)) {
                            return p;
                        }
                    }
                }
            }
        }
        return null;
    }
}
