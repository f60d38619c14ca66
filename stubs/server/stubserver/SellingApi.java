package stubserver;

/** listing books for sale. */
final class SellingApi {

    private SellingApi() {
    }

    static void register(StubServer server) {
    }
}
