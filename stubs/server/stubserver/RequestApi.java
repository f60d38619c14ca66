package stubserver;

/** BookRequest/*. */
final class RequestApi {

    private RequestApi() {
    }

    static void register(StubServer server) {
    }
}
