package stubserver;

/** Forum/*. */
final class ForumApi {

    private ForumApi() {
    }

    static void register(StubServer server) {
    }
}
