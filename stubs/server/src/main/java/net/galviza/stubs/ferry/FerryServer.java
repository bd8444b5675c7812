/*
 * Stand-in for the ferry operator's REST server (not the real server): a small loopback HTTP
 * server speaking the HTTP and JSON the app's IdoService expects. All answers are computed from
 * the in-memory Store (seeded from ferry/seed.json) and the request. Serves on one port:
 *   services/v2/... and ws/v2/...           the REST API (see the *Api classes)
 *   authorizationserver/oauth/token         OAuth password grant
 *   service/v2/seatselection                seat map / seat form used by the seat selection page
 *   media/{name}  a plain picture for each media file the data names
 *   bank/3dsecure, checkout/multi/summary/3dsconfirm/{merchant,ticketactions}_callback  3-D Secure pages
 */
package net.galviza.stubs.ferry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public class FerryServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One handler of a route. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A parsed request: path parameters, query, body, the user the bearer token belongs to. */
    static final class Req {
        final String method;
        final Map<String, String> path = new LinkedHashMap<>();
        final Map<String, String> query;
        final String body;
        final String authUser;
        final FerryServer server;

        Req(FerryServer server, String method, Map<String, String> query, String body, String authUser) {
            this.server = server;
            this.method = method;
            this.query = query;
            this.body = body;
            this.authUser = authUser;
        }

        String p(String name) {
            return path.get(name);
        }

        String q(String name) {
            return query.get(name);
        }

        JsonObject json() {
            if (body == null || body.trim().isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        Map<String, String> form() {
            return parseQuery(body);
        }

        Store store() {
            return server.store;
        }
    }

    /** An answer other than JSON with status 200. */
    static final class Raw {
        final int status;
        final String type;
        final String body;

        Raw(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw html(String body) {
            return new Raw(200, "text/html; charset=utf-8", body);
        }
    }

    /** An error answer in the shape data/model/Error reads: error, error_description, errors. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        final String type;
        final String subject;

        ApiError(int status, String code, String type, String subject, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.type = type;
            this.subject = subject;
        }

        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("error", code);
            m.put("error_description", getMessage());
            List<Object> errors = new ArrayList<>();
            errors.add(J.m("type", type, "subject", subject, "message", getMessage()));
            m.put("errors", errors);
            return m;
        }
    }

    static ApiError badRequest(String message) {
        return new ApiError(400, "bad_request", "ValidationError", null, message);
    }

    static ApiError notFound(String message) {
        return new ApiError(404, "not_found", "UnknownIdentifierError", null, message);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        boolean match(String[] segs, Map<String, String> out) {
            if (segs.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    out.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                } else if (!parts[i].equals(segs[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private static final String[] API_PREFIXES = {"services/v2/", "ws/v2/"};

    final Store store;
    private final List<Route> apiRoutes = new ArrayList<>();
    private final List<Route> siteRoutes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;

    private FerryServer(Store store) {
        this.store = store;
        HomeApi.routes(this);
        AccountApi.routes(this);
        BookingApi.routes(this);
        PaymentApi.routes(this);
        TicketApi.routes(this);
    }

    /** Adds a REST route under services/v2/ (and ws/v2/); auth: the {u} segment must match the token. */
    void api(String method, String pattern, boolean auth, Handler h) {
        apiRoutes.add(new Route(method, pattern, auth, h));
    }

    /** Adds a route relative to the host root. */
    void site(String method, String pattern, Handler h) {
        siteRoutes.add(new Route(method, pattern, false, h));
    }

    public static FerryServer start(int port) {
        try {
            FerryServer s = new FerryServer(Store.load());
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.executor = Executors.newCachedThreadPool();
            s.http.setExecutor(s.executor);
            s.http.createContext("/", s::exchange);
            s.http.start();
            s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
            s.store.baseUrl = s.baseUrl;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Replaces one entry of the seed data with the given JSON text and answers the previous one, for
     * tests; takes effect for the entries the answers read on each request (minVersion, slides,
     * campaigns, announcements, staticPages).
     */
    public String setSeed(String key, String json) {
        JsonElement before = store.seed.get(key);
        store.seed.add(key, JsonParser.parseString(json));
        return before == null ? null : before.toString();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last one-time code "sent" by SMS or e-mail to this phone number or address, or null. */
    public String lastCode(String phoneOrEmail) {
        return store.lastCode(phoneOrEmail);
    }

    /** The PNRs of the orders made so far, oldest first. */
    public List<String> orderCodes() {
        return store.orderCodes();
    }

    /** Makes every issued token invalid, so the next users/{u} call gets 401 and the app refreshes. */
    public void expireTokens() {
        synchronized (store) {
            store.tokens.clear();
        }
    }

    /** Lets every held reservation run out now (check-reservation-time then answers passed). */
    public void expireReservations() {
        synchronized (store) {
            for (Store.Cart c : store.carts) if (c.reserved()) c.reservedAt -= store.holdMinutes * 60_000L + 1;
        }
    }

    /** Whether a user is registered under this phone number. */
    public boolean hasUser(String phone) {
        return store.findUser(phone) != null;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        FerryServer s = start(port);
        s.store.printCodes = true;
        System.out.println("Ferry stand-in server at " + s.baseUrl() + "  (-Dido.api.host=" + s.baseUrl() + ")");
    }

    // ---------------------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        Object result;
        int status = 200;
        try {
            result = dispatch(ex);
        } catch (ApiError e) {
            status = e.status;
            result = e.toJson();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = new ApiError(500, "server_error", "ServerError", null,
                    "Beklenmeyen bir hata oluştu, lütfen tekrar deneyiniz.").toJson();
        }
        String type = "application/json; charset=utf-8";
        String text = null;
        byte[] image = null;
        if (result instanceof byte[]) {
            type = "image/png";
            image = (byte[]) result;
        } else if (result instanceof Raw) {
            Raw raw = (Raw) result;
            status = raw.status;
            type = raw.type;
            text = raw.body;
        } else {
            text = result == null ? "" : GSON.toJson(result);
        }
        byte[] bytes = image != null ? image : text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        String path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String authUser = null;
        if (auth != null && auth.startsWith("Bearer ")) {
            authUser = store.userOfToken(auth.substring(7).trim());
        }
        Req req = new Req(this, method, query, body, authUser);

        List<Route> routes = siteRoutes;
        for (String prefix : API_PREFIXES) {
            if (path.startsWith(prefix)) {
                routes = apiRoutes;
                path = path.substring(prefix.length());
                break;
            }
        }
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String[] segs = path.split("/");
        for (int i = 0; i < segs.length; i++) {
            segs[i] = URLDecoder.decode(segs[i], StandardCharsets.UTF_8);
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = new LinkedHashMap<>();
            if (!route.match(segs, params)) continue;
            if (!route.method.equals(method)) {
                pathKnown = true;
                continue;
            }
            req.path.putAll(params);
            if (route.auth) checkToken(req);
            synchronized (store) {
                return route.handler.handle(req);
            }
        }
        if (pathKnown) {
            throw new ApiError(405, "method_not_allowed", "MethodNotAllowedError", null, "Bu işlem desteklenmiyor.");
        }
        throw notFound("İstenen adres bulunamadı: " + path);
    }

    /** users/{u} style paths: a non-anonymous {u} needs a bearer token issued to that user. */
    private static void checkToken(Req req) {
        String u = req.p("u");
        if (u == null || "anonymous".equals(u)) return;
        if (req.authUser == null || !req.authUser.equals(Store.userKey(u))) {
            throw new ApiError(401, "invalid_token", "InvalidTokenError", null,
                    "Oturumunuzun süresi doldu, lütfen tekrar giriş yapınız.");
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }
}
