package stubserver;

/** Chat/*: the member's chat identity. */
final class ChatApi {

    private ChatApi() {
    }

    static void register(StubServer server) {
    }
}
