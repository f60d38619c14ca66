package stubserver;

/** Books/*, Book/*, Author/*, Column/*, Seller/*, Owner/*, messages: browsing. */
final class BrowseApi {

    private BrowseApi() {
    }

    static void register(StubServer server) {
    }
}
