package stubserver;

/** BookStore/*. */
final class StoreApi {

    private StoreApi() {
    }

    static void register(StubServer server) {
    }
}
