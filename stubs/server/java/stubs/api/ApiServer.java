// Stand-in for the app's HTTP API backend: a small in-memory HTTP server for tests and local runs.
package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Answers GET/POST path?action=... with {"code": ..., "response": ...} (HTTP 200) and serves
 * GET /assets/pages/NAME from stubs/api/pages/ on the class path. Plain routes (the face service
 * under /face/) answer their handler's JSON or bytes as they are. Unknown routes answer HTTP 404.
 */
public final class ApiServer {

    public static final int DEFAULT_PORT = 18080;
    private static final String PAGES = "/assets/pages/";

    /** One endpoint: returns the "response" value for code 1, or throws ApiException for an error code. */
    public interface Handler {
        Object handle(ApiRequest request) throws Exception;
    }

    /** What a plain route may answer besides JSON: bytes of a content type (HTTP 200). */
    public record Body(String type, byte[] bytes) {}

    /** Thrown by a plain route's handler: answers the HTTP status with the JSON body. */
    public static final class HttpError extends Exception {
        private static final long serialVersionUID = 1L;

        public final int status;
        public final transient JSONObject body;

        public HttpError(int status, JSONObject body) {
            super("HTTP " + status + " " + body);
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> plainRoutes = new HashMap<>();

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts a server on 127.0.0.1:port with a freshly seeded store (port 0 picks a free port). */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ApiServer server = new ApiServer(http, Store.fromSeed());
            UserApi.register(server);
            RegisterApi.register(server);
            FaceApi.register(server);
            CourseSearchApi.register(server);
            AccountApi.register(server);
            MedalApi.register(server);
            ProfileApi.register(server);
            CourseApi.register(server);
            FeedbackApi.register(server);
            QaApi.register(server);
            JobApi.register(server);
            BountyApi.register(server);
            NewsApi.register(server);
            ForumApi.register(server);
            AppApi.register(server);
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("API stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** Stops the server at once. */
    public void stop() {
        http.stop(0);
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's data, for tests to look at or change. */
    public Store store() {
        return store;
    }

    /** Adds (or replaces) the handler for method + path + action, e.g. ("POST", "api/user", "login"). */
    public void route(String method, String path, String action, Handler handler) {
        routes.put(method + " " + path + "/" + action, handler);
    }

    /**
     * Adds (or replaces) a plain route for method + path (no action), e.g. ("GET",
     * "face/info/get_face"); a path ending in "/*" takes every path under it. The handler's
     * JSONObject (or Body) is the whole reply; HttpError answers another status.
     */
    public void plainRoute(String method, String path, Handler handler) {
        plainRoutes.put(method + " " + path, handler);
    }

    private Handler plainRoute(String method, String path) {
        Handler handler = plainRoutes.get(method + " " + path);
        int slash = path.lastIndexOf('/');
        return handler != null || slash < 0 ? handler
                : plainRoutes.get(method + " " + path.substring(0, slash) + "/*");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(PAGES) && "GET".equals(ex.getRequestMethod())) {
                servePage(ex, path.substring(PAGES.length()));
                return;
            }
            ApiRequest req = ApiRequest.read(ex, path.replaceFirst("^/+", ""), store);
            Handler plain = plainRoute(req.method, req.path);
            if (plain != null) {
                servePlain(ex, plain, req);
                return;
            }
            Handler handler = routes.get(req.method + " " + req.path + "/" + req.action);
            if (handler == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
                return;
            }
            int code = 1;
            Object response;
            try {
                response = handler.handle(req);
            } catch (ApiException e) {
                code = e.code;
                response = e.response;
            }
            JSONObject reply = new JSONObject();
            reply.put("code", code);
            reply.put("response", response == null ? "" : response);
            send(ex, 200, "application/json; charset=utf-8", reply.toString());
        } catch (Exception e) {
            e.printStackTrace();
            if (ex.getResponseCode() == -1) {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
            }
        } finally {
            ex.close();
        }
    }

    private static void servePlain(HttpExchange ex, Handler handler, ApiRequest req) throws Exception {
        Object reply;
        try {
            reply = handler.handle(req);
        } catch (HttpError e) {
            send(ex, e.status, "application/json; charset=utf-8", e.body.toString());
            return;
        }
        if (reply instanceof Body body) {
            send(ex, 200, body.type(), body.bytes());
        } else {
            send(ex, 200, "application/json; charset=utf-8", String.valueOf(reply));
        }
    }

    private static void servePage(HttpExchange ex, String name) throws IOException {
        InputStream in = name.matches("[A-Za-z0-9_-]+\\.html")
                ? ApiServer.class.getResourceAsStream("pages/" + name) : null;
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        try (in) {
            send(ex, 200, "text/html; charset=utf-8",
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
