package stubserver;

/** Device/*: installations and the launch-time session check. */
final class DeviceApi {

    private DeviceApi() {
    }

    static void register(StubServer server) {
        server.route("Device/Report", DeviceApi::report)
                .route("Device/UpdateDeviceToken", DeviceApi::updateDeviceToken)
                .route("Device/VerifyToken", DeviceApi::verifyToken);
    }

    /** The first launch's device record {DeviceId, Os, OsVersion, Model, AppVersion, Brand}. */
    static Object report(Request req, State state) {
        String deviceId = req.str("DeviceId");
        if (deviceId == null) {
            return Reply.fail(Reply.E_PARAM, "缺少设备号");
        }
        State.Device d = state.devices.get(deviceId);
        if (d == null) {
            d = new State.Device(deviceId);
            d.firstReport = State.now();
            state.devices.put(deviceId, d);
        }
        d.os = req.integer("Os", d.os);
        if (req.has("OsVersion")) d.osVersion = req.text("OsVersion");
        if (req.has("Model")) d.model = req.text("Model");
        if (req.has("AppVersion")) d.appVersion = req.text("AppVersion");
        if (req.has("Brand")) d.brand = req.text("Brand");
        d.lastReport = State.now();
        return Reply.ok();
    }

    /** After a sign-in, {Token, DeviceToken}: the push token to tie to the session and its device. */
    static Object updateDeviceToken(Request req, State state) {
        State.Session s = state.sessions.get(req.token() == null ? "" : req.token());
        if (s == null) {
            return Reply.notSignedIn();
        }
        if (req.has("DeviceToken")) {
            s.deviceToken = req.text("DeviceToken");
            State.Device d = state.devices.get(s.deviceId);
            if (d != null) {
                d.deviceToken = s.deviceToken;
            }
        }
        return Reply.ok();
    }

    /** {DeviceId, Token}: Success only for a token this server issued; false signs the app out. */
    static Object verifyToken(Request req, State state) {
        State.Session s = state.sessions.get(req.token() == null ? "" : req.token());
        if (s == null) {
            return Reply.notSignedIn();
        }
        if (req.has("DeviceId")) {
            s.deviceId = req.text("DeviceId");
        }
        return Reply.ok();
    }
}
