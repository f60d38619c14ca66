package stubserver;

/** Member/*: the member's own data. */
final class MemberApi {

    private MemberApi() {
    }

    static void register(StubServer server) {
        server.route("Member/HomePageBadge", MemberApi::homePageBadge);
    }

    /**
     * {Token}: the counts behind the home badges. Called signed out too (no Token): a caller we do
     * not know has an empty cart and nothing to do.
     */
    static Object homePageBadge(Request req, State state) {
        Seed.Member m = state.member(req.token());
        int cartNum = m == null ? 0 : m.cart.size();
        // To-dos are orders waiting for this member (e.g. to ship); orders come with SaleOrder/*.
        int todoNum = 0;
        return Reply.ok().with("CartNum", cartNum).with("TodoNum", todoNum);
    }
}
