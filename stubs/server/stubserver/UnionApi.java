package stubserver;

/** Union/*: group buying and new books. */
final class UnionApi {

    private UnionApi() {
    }

    static void register(StubServer server) {
    }
}
