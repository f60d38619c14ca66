package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/** Member/* sign-in and profile completion, Tenpay/WeChatOAuth. */
final class SignInApi {

    /** The SMS code is wrong, or none was sent to this mobile. */
    static final int E_CODE = 10003;

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignInApi() {
    }

    static void register(StubServer server) {
        server.route("Member/SendSmsCode", SignInApi::sendSmsCode)
                .route("Member/VerifySmsCode", SignInApi::verifySmsCode)
                .route("Member/AppendInfo", SignInApi::appendInfo)
                .route("Member/HotCity", SignInApi::hotCity)
                .route("Tenpay/WeChatOAuth", SignInApi::weChatOAuth)
                .route("Member/BindMobile", SignInApi::bindMobile);
    }

    /**
     * {DeviceId, Mobile, Mode}: the SMS stand-in. Keeps a fresh 6-digit code for the mobile and prints
     * it to the log; nothing is sent.
     */
    static Object sendSmsCode(Request req, State state) {
        String mobile = req.text("Mobile");
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail(Reply.E_PARAM, "手机格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.smsCodes.put(mobile, code);
        System.out.println("[stub] SMS to " + mobile + ": 验证码 " + code);
        return Reply.ok().with("MobileRegistered", state.memberByMobile(mobile) != null);
    }

    /**
     * {DeviceId, Mobile, Code, InviteCode}: the code must be the one sent; finds or creates the member
     * by mobile and opens a session. A new member has no avatar (the app then asks for a profile).
     */
    static Object verifySmsCode(Request req, State state) {
        String mobile = req.text("Mobile");
        if (!codeMatches(req, state, mobile)) {
            return Reply.fail(E_CODE, "验证码错误");
        }
        boolean isNew = state.memberByMobile(mobile) == null;
        Seed.Member inviter = inviter(req, state, null);
        if (inviter == null && !req.text("InviteCode").isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "邀请码无效");
        }
        state.smsCodes.remove(mobile);
        State.Session s = signIn(state, mobile, req.text("DeviceId"));
        Seed.Member m = state.memberById(s.memberId);
        if (isNew && inviter != null) {
            m.invitedBy = inviter.memberId;
        }
        return Reply.ok().with("Token", s.token).with("DeviceToken", pushToken(state, s))
                .with("Avator", state.url(m.avator));
    }

    /**
     * Multipart {Token, Name, Gender, City, Birthday, InviteCode, file Avatar}: the profile of the
     * signed-in member, shown from then on by Member/Index. Empty or absent parts leave a field as it
     * was.
     */
    static Object appendInfo(Request req, State state) {
        Seed.Member m = state.member(req.token());
        if (m == null) {
            return Reply.notSignedIn();
        }
        Seed.Member inviter = inviter(req, state, m);
        if (inviter == null && !req.text("InviteCode").isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "邀请码无效");
        }
        if (!req.text("Name").isEmpty()) m.name = req.text("Name");
        if (!req.text("Gender").isEmpty()) m.gender = req.text("Gender");
        if (!req.text("City").isEmpty()) m.city = req.text("City");
        if (!req.text("Birthday").isEmpty()) m.birthday = req.text("Birthday");
        List<Multipart.Part> avatar = req.files("Avatar");
        if (!avatar.isEmpty() && avatar.get(0).data.length > 0) {
            m.avator = state.keep("images/avatars/" + m.memberId + "/" + avatar.get(0).filename, avatar.get(0).data);
        }
        if (inviter != null && m.invitedBy.isEmpty()) {
            m.invitedBy = inviter.memberId;
        }
        return Reply.ok();
    }

    /**
     * {Token} (may be absent): the seed cities, the hot ones first as group "热门", then by initial.
     * The app puts its own "当前城市" group in front.
     */
    static Object hotCity(Request req, State state) {
        List<Object> categories = new ArrayList<>();
        List<Object> hot = new ArrayList<>();
        Map<String, List<Object>> byInitial = new TreeMap<>();
        for (Seed.City c : state.seed.cities) {
            if (c.hot) {
                hot.add(Reply.of("Name", c.name));
            }
            List<Object> group = byInitial.get(c.initials);
            if (group == null) {
                byInitial.put(c.initials, group = new ArrayList<>());
            }
            group.add(Reply.of("Name", c.name));
        }
        categories.add(Reply.of("Initials", "热门", "Citys", hot));
        for (Map.Entry<String, List<Object>> e : byInitial.entrySet()) {
            categories.add(Reply.of("Initials", e.getKey(), "Citys", e.getValue()));
        }
        return Reply.ok().with("Categories", categories);
    }

    /**
     * {Code, DeviceId}: the WeChat stand-in turns the authorization code into a WeChat identity
     * (Unionid). A member bound to it is signed in; otherwise Token and Mobile are empty and the app
     * asks for a mobile to bind (Member/BindMobile).
     */
    static Object weChatOAuth(Request req, State state) {
        String code = req.text("Code");
        if (code.isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "微信授权失败");
        }
        String unionid = unionidOf(code);
        Seed.Member bound = memberByUnionid(state, unionid);
        if (bound == null) {
            return Reply.ok().with("Token", "").with("DeviceToken", "").with("Mobile", "")
                    .with("Unionid", unionid);
        }
        State.Session s = signIn(state, bound.mobile, req.text("DeviceId"));
        return Reply.ok().with("Token", s.token).with("DeviceToken", pushToken(state, s))
                .with("Mobile", bound.mobile).with("Unionid", unionid);
    }

    /**
     * {Mobile, Code, DeviceId, Unionid, InviteCode}: with the SMS code sent to the mobile, ties the
     * WeChat identity to the member of that mobile (created when new) and opens a session.
     */
    static Object bindMobile(Request req, State state) {
        String mobile = req.text("Mobile");
        String unionid = req.text("Unionid");
        if (unionid.isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "缺少微信信息");
        }
        if (!codeMatches(req, state, mobile)) {
            return Reply.fail(E_CODE, "验证码错误");
        }
        Seed.Member existing = state.memberByMobile(mobile);
        if (existing != null && !existing.unionid.isEmpty() && !existing.unionid.equals(unionid)) {
            return Reply.fail(Reply.E_PARAM, "该手机号已绑定其他微信");
        }
        Seed.Member inviter = inviter(req, state, existing);
        if (inviter == null && !req.text("InviteCode").isEmpty()) {
            return Reply.fail(Reply.E_PARAM, "邀请码无效");
        }
        state.smsCodes.remove(mobile);
        State.Session s = signIn(state, mobile, req.text("DeviceId"));
        Seed.Member m = state.memberById(s.memberId);
        m.unionid = unionid;
        if (inviter != null && m.invitedBy.isEmpty()) {
            m.invitedBy = inviter.memberId;
        }
        return Reply.ok().with("Token", s.token).with("DeviceToken", pushToken(state, s));
    }

    private static boolean codeMatches(Request req, State state, String mobile) {
        String sent = state.smsCodes.get(mobile);
        return sent != null && sent.equals(req.text("Code"));
    }

    /** The member owning the request's InviteCode (not {@code self}), or null. */
    private static Seed.Member inviter(Request req, State state, Seed.Member self) {
        String code = req.text("InviteCode").trim();
        for (Seed.Member m : state.members.values()) {
            if (!code.isEmpty() && code.equalsIgnoreCase(m.inviteCode) && m != self) {
                return m;
            }
        }
        return null;
    }

    /** A new session for the member of this mobile (created when new) on this device. */
    private static State.Session signIn(State state, String mobile, String deviceId) {
        State.Session s = state.sessions.get(state.issueToken(mobile));
        s.deviceId = deviceId;
        return s;
    }

    /**
     * The push token the app is to report for the session (Device/UpdateDeviceToken): the device's
     * own when it has one, else a new one.
     */
    private static String pushToken(State state, State.Session s) {
        State.Device d = state.devices.get(s.deviceId);
        return d != null && !d.deviceToken.isEmpty() ? d.deviceToken : UUID.randomUUID().toString().replace("-", "");
    }

    private static Seed.Member memberByUnionid(State state, String unionid) {
        for (Seed.Member m : state.members.values()) {
            if (unionid.equals(m.unionid)) {
                return m;
            }
        }
        return null;
    }

    /** The stand-in's WeChat identity behind an authorization code: the same code, the same user. */
    static String unionidOf(String code) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("o");
            for (int i = 0; i < 12; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
