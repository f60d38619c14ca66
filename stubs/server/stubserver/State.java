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

    // ---- helpers for tests (sign-in endpoints come later) ----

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
}
