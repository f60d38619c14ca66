package stubserver;

/** Chat/*: the member's chat identity, chat profiles and online state. */
final class ChatApi {

    /** The customer service's chat identity (the app's "serviceId" / "serviceName"). */
    static final String CUSTOMER_SERVICE_ID = "kefu";
    static final String CUSTOMER_SERVICE_NAME = "二叔客服";

    private ChatApi() {
    }

    static void register(StubServer server) {
        server.route("Chat/ChatToken", ChatApi::chatToken)
                .route("Chat/MemberInfo", ChatApi::memberInfo)
                .route("Chat/CheckOnline", ChatApi::checkOnline);
    }

    /**
     * {Token}: the chat token of the signed-in member and the customer service to talk to. The chat
     * stand-in's connect takes the token as the user id, so the token is the MemberId.
     */
    static Object chatToken(Request req, State state) {
        Seed.Member m = state.member(req.token());
        if (m == null) {
            return Reply.notSignedIn();
        }
        return Reply.ok().with("Token", m.memberId).with("CustomerServiceId", CUSTOMER_SERVICE_ID)
                .with("CustomerServiceName", CUSTOMER_SERVICE_NAME);
    }

    /**
     * {Token, MemberId}: the public chat profile of MemberId (a user seen in a conversation), or of
     * the signed-in member when no MemberId is given.
     */
    static Object memberInfo(Request req, State state) {
        String memberId = req.str("MemberId");
        if (memberId == null || memberId.isEmpty()) {
            Seed.Member self = state.member(req.token());
            if (self == null) {
                return Reply.notSignedIn();
            }
            memberId = self.memberId;
        }
        if (CUSTOMER_SERVICE_ID.equals(memberId)) {
            return Reply.ok().with("MemberId", memberId).with("Name", CUSTOMER_SERVICE_NAME).with("Avatar", "");
        }
        Seed.Member m = state.memberById(memberId);
        if (m == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "用户不存在");
        }
        return Reply.ok().with("MemberId", m.memberId).with("Name", m.name).with("Avatar", state.url(m.avator));
    }

    /**
     * {Token, MemberId}: whether MemberId is online, i.e. has a live session (signed in on some
     * device). The customer service is no member: the app does not ask about it.
     */
    static Object checkOnline(Request req, State state) {
        if (state.member(req.token()) == null) {
            return Reply.notSignedIn();
        }
        String memberId = req.text("MemberId");
        if (state.memberById(memberId) == null) {
            return Reply.fail(Reply.E_NOT_FOUND, "用户不存在");
        }
        boolean online = false;
        for (State.Session s : state.sessions.values()) {
            online |= s.memberId.equals(memberId);
        }
        return Reply.ok().with("IsOnline", online);
    }
}
