package stubserver;

/** Cart, SaleOrder/*, payment, addresses and coupons. */
final class OrdersApi {

    private OrdersApi() {
    }

    static void register(StubServer server) {
    }
}
