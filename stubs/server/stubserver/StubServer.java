package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local stand-in for the app's backend ({@code .../ershuapi/api/}). Every endpoint is
 * {@code POST <base><Area>/<Name>} with a JSON (or multipart/form-data) body and answers a flat JSON
 * object with Success, ErrorNumber and ErrorMessage beside the data. Bound to 127.0.0.1 only.
 *
 * <pre>
 *   StubServer server = new StubServer(0);   // 0 = a free port
 *   server.start();
 *   System.setProperty("usedbooks.api", server.baseUrl());
 *   String token = server.state().issueToken("13900000000");
 *   ...
 *   server.stop();
 * </pre>
 */
public final class StubServer {

    /** Where the seed file sits, relative to the working directory (the project root). */
    public static final String SEED_PATH = "stubs/server/seed.json";

    /** One endpoint: computes the answer (a map Gson writes out) from the request and the state. */
    public interface Handler {
        Object handle(Request req, State state);
    }

    private static final Gson GSON = new Gson();

    private final int requestedPort;
    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public StubServer(int port) {
        this(port, Paths.get(SEED_PATH));
    }

    public StubServer(int port, Path seedFile) {
        this.requestedPort = port;
        this.state = State.load(seedFile);
        DeviceApi.register(this);
        MemberApi.register(this);
        BooksApi.register(this);
        SignInApi.register(this);
        ChatApi.register(this);
        BrowseApi.register(this);
        OrdersApi.register(this);
        SellingApi.register(this);
        ForumApi.register(this);
        RequestApi.register(this);
        StoreApi.register(this);
        UnionApi.register(this);
    }

    /** Registers (or replaces) the handler of {@code "Area/Name"}. */
    public StubServer route(String areaAndName, Handler handler) {
        routes.put(areaAndName, handler);
        return this;
    }

    public State state() {
        return state;
    }

    public synchronized StubServer start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, requestedPort), 0);
        http.createContext("/ershuapi/api/", this::serveApi);
        http.createContext("/ershuapi/images/", this::serveImage);
        http.createContext("/", ex -> send(ex, 404, "application/json; charset=utf-8",
                json(Reply.fail(404, "未知的地址"))));
        // One worker, and each handler runs holding the state's lock, as the test helpers do.
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        state.setRoot("http://127.0.0.1:" + port() + "/ershuapi/");
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/ershuapi/api/", the value for the system property usedbooks.api. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/ershuapi/api/";
    }

    private void serveApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/ershuapi/api/".length());
        Handler handler = routes.get(name);
        int status;
        Object answer;
        if (handler == null) {
            status = 404;
            answer = Reply.fail(404, "未知的接口: " + name);
        } else if (!"POST".equals(ex.getRequestMethod())) {
            status = 405;
            answer = Reply.fail(405, "只接受POST");
        } else {
            try {
                Request req = parse(name, ex);
                synchronized (state) {
                    answer = handler.handle(req, state);
                }
                status = 200;
            } catch (JsonParseException | IllegalArgumentException e) {
                status = 400;
                answer = Reply.fail(400, "请求格式错误: " + e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = Reply.fail(500, "服务器错误: " + e);
            }
        }
        System.out.println("[stub] POST " + name + " -> " + status);
        send(ex, status, "application/json; charset=utf-8", json(answer));
    }

    private static Request parse(String name, HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            return Request.form(name, Multipart.parse(body, type));
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement json = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
        if (!json.isJsonObject()) {
            throw new IllegalArgumentException("the body is not a JSON object");
        }
        return Request.json(name, json.getAsJsonObject());
    }

    /** Every image URL the state hands out lands here: the picture uploaded to it, else a plain grey placeholder. */
    private void serveImage(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        byte[] kept = state.uploads.get(ex.getRequestURI().getPath().substring("/ershuapi/".length()));
        send(ex, 200, "image/png", kept != null ? kept : Placeholder.png());
    }

    private static byte[] json(Object answer) {
        return GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server on the port given as the first argument (default 0) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = new StubServer(port).start();
        System.out.println(server.baseUrl());
    }
}
