package stubserver;

/** Member/* sign-in and profile completion, Tenpay/WeChatOAuth. */
final class SignInApi {

    private SignInApi() {
    }

    static void register(StubServer server) {
    }
}
