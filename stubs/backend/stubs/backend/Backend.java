// Stand-in for the operator's backend (sign-in and billing service): a small HTTP server on 127.0.0.1.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The operator's backend as the app's Retrofit interfaces call it: every answer is computed from an
 * in-memory state seeded from backend-data.json. Tests call {@link #start()}, {@link #reset()} between
 * tests, {@link #stop()} at the end; {@link #setPaid(boolean)} is the only way a payment succeeds.
 */
public final class Backend {

    /** The one setting the app reads its API base URL from (G2 WindManagerModule, G3 EnvironmentConfig). */
    public static final String BASE_PROPERTY = "valvonix.api.base";
    /** Overrides where the data file is read from. */
    public static final String DATA_PROPERTY = "valvonix.backend.data";
    static final String DATA_FILE = "stubs/backend/stubs/backend/backend-data.json";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private static ServerSocket server;
    private static ExecutorService workers;
    private static String baseUrl;
    private static final List<Route> ROUTES = new ArrayList<>();

    static JsonObject state;
    static volatile boolean paid;
    /** Session token -> customer id; a token is the SC_JWT cookie (G2) and the X-W3-Token / Bearer (G3). */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    static final AtomicInteger counter = new AtomicInteger(1000);
    /** Requests read and not yet answered. */
    private static final AtomicInteger open = new AtomicInteger();

    private Backend() {
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts the server on a free port of 127.0.0.1 (once), seeds the state and returns the base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot listen", e);
            }
            workers = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            ServerSocket listening = server;
            workers.execute(() -> accept(listening));
            baseUrl = "http://127.0.0.1:" + server.getLocalPort() + "/api/";
            if (ROUTES.isEmpty()) {
                Onboarding.register();
                Account.register();
                Billing.register();
                BillingAccount.register();
                Catalog.register();
                MobileFirst.register();
                Campaigns.register();
                Analytics.register();
            }
        }
        reset();
        System.setProperty(BASE_PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // already closed
            }
            workers.shutdownNow();
            server = null;
        }
        System.clearProperty(BASE_PROPERTY);
    }

    /** Reseeds the state from the data file, drops every session and sets payments back to unpaid. */
    public static synchronized void reset() {
        state = load();
        sessions.clear();
        MobileFirst.reset();
        Campaigns.reset();
        Analytics.reset();
        paid = false;
    }

    /** Test-only: makes later payment and top-up submissions succeed (true) or stay unpaid (false). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Test-only: ends every session, as when the backend's sessions expire. */
    public static void expireSessions() {
        sessions.clear();
    }

    /** Test-only: the requests read and not yet answered (0: the app waits for no answer). */
    public static int open() {
        return open.get();
    }

    /** The live state (the data file's tree): tests may read it or change it before a call. */
    public static JsonObject state() {
        return state;
    }

    public static String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws InterruptedException {
        String url = start();
        System.out.println("Backend stand-in at " + url + " (data " + dataPath() + ")");
        Thread.currentThread().join();
    }

    private static Path dataPath() {
        String p = System.getProperty(DATA_PROPERTY);
        if (p != null) return Paths.get(p);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve(DATA_FILE);
            if (Files.exists(candidate)) return candidate;
            dir = dir.getParent();
        }
        return Paths.get(DATA_FILE);
    }

    /** A fresh copy of the data file (the seed), e.g. to put a part of the state back as it was. */
    static JsonObject loadSeed() {
        return load();
    }

    private static JsonObject load() {
        try {
            return JsonParser.parseString(Files.readString(dataPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend data file not readable: " + dataPath(), e);
        }
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Reply handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.open = open;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != parts.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    /** A route answered only with a valid session. Patterns are relative to the base URL; "{x}" is a path variable. */
    static void on(String method, String pattern, Handler h) {
        ROUTES.add(new Route(method, pattern, false, h));
    }

    /** A route answered without a session (versioning, config, sign-in, registration...). */
    static void open(String method, String pattern, Handler h) {
        ROUTES.add(new Route(method, pattern, true, h));
    }

    /** One request: path relative to /api/ (or to the host root for the content paths). */
    static final class Req {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        /** The fields of a form body (application/x-www-form-urlencoded, as the MobileFirst client sends). */
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, String> vars = new LinkedHashMap<>();
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonElement body = JsonNull.INSTANCE;
        String token;
        String customerId;

        String q(String name) {
            return query.get(name);
        }

        String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        JsonObject json() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** A field of the JSON body, looked up in the nested objects too. */
        String field(String name) {
            return find(body, name);
        }

        private static String find(JsonElement e, String name) {
            if (e == null || !e.isJsonObject()) return null;
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getKey().equals(name) && en.getValue().isJsonPrimitive()) return en.getValue().getAsString();
            }
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                String v = find(en.getValue(), name);
                if (v != null) return v;
            }
            return null;
        }
    }

    static final class Reply {
        int status = 200;
        JsonElement json;
        byte[] raw;
        String contentType = "application/json; charset=utf-8";
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        Reply header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }

        Reply status(int code) {
            status = code;
            return this;
        }
    }

    // ---------------------------------------------------------------- answers

    /** A bare JSON answer (the G2 interfaces and the unwrapped G3 calls). */
    static Reply json(JsonElement e) {
        Reply r = new Reply();
        r.json = e;
        return r;
    }

    static Reply json(Object o) {
        return json(GSON.toJsonTree(o));
    }

    /** 2xx with no body (Call&lt;Void&gt;). */
    static Reply empty() {
        Reply r = new Reply();
        r.status = 204;
        return r;
    }

    /** The G3 envelope app.api.model.BaseModel: {data, errorCodes, status, httpStatus, messages}. */
    static Reply base(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.add("errorCodes", new JsonArray());
        o.addProperty("status", "OK");
        o.addProperty("httpStatus", "200");
        o.add("messages", new JsonArray());
        return json(o);
    }

    static Reply base(Object data) {
        return base(GSON.toJsonTree(data));
    }

    /** The G3 error envelope: DefaultResponseErrorHandler hands a body with errorCodes to the caller as a KO model. */
    static Reply ko(int http, String code, String message) {
        JsonObject o = new JsonObject();
        o.add("data", JsonNull.INSTANCE);
        JsonArray codes = new JsonArray();
        codes.add(code);
        o.add("errorCodes", codes);
        o.addProperty("status", "KO");
        o.addProperty("httpStatus", String.valueOf(http));
        JsonArray messages = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("message", message);
        m.addProperty("detailMessage", message);
        messages.add(m);
        o.add("messages", messages);
        return json(o).status(http);
    }

    /** The G2 error body that ServerErrorResponse reads: path, error, status, message, timestamp, errorCode. */
    static Reply g2Error(Req r, int http, int errorCode, String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("path", "/api/" + r.path);
        o.addProperty("error", error);
        o.addProperty("status", http);
        o.addProperty("message", message);
        o.addProperty("timestamp", now());
        o.addProperty("errorCode", errorCode);
        return json(o).status(http);
    }

    /** The answer a G3 path (BaseModel) or a G2 path gets when a call is refused. */
    static Reply refuse(Req r, int http, String code, int g2Code, String message) {
        return isG3(r) ? ko(http, code, message) : g2Error(r, http, g2Code, code, message);
    }

    /** G3 callers send X-Brand (ApiHeaderInterceptor); G2's BasicInterceptor does not. */
    static boolean isG3(Req r) {
        return r.header("X-Brand") != null || r.header("X-W3-OS") != null;
    }

    static String now() {
        return LocalDateTime.now().format(ISO);
    }

    static String newId(String prefix) {
        return prefix + counter.incrementAndGet();
    }

    // ---------------------------------------------------------------- state helpers

    static JsonObject customer() {
        return state.getAsJsonObject("customer");
    }

    static JsonArray lines() {
        return state.getAsJsonArray("lines");
    }

    static JsonObject line(String id) {
        for (JsonElement e : lines()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The line a call names (lineId, msisdn or phoneNumber), else the favourite line. */
    static JsonObject lineOf(Req r) {
        for (String key : new String[]{"lineId", "msisdn", "phoneNumber", "cli"}) {
            String v = r.q(key) != null ? r.q(key) : r.field(key);
            if (v != null && line(v) != null) return line(v);
        }
        return line(state.get("favoriteLine").getAsString());
    }

    static JsonObject contract(String id) {
        for (JsonElement e : state.getAsJsonArray("contracts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            if (o != null) o.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- HTTP

    private static void accept(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                Socket socket = listening.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One HTTP/1.1 exchange per connection (answered with Connection: close). */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) return;
            open.incrementAndGet();  // a request read (a connection that sends none is not waited for)
            try {
                String[] rl = requestLine.split(" ");
                Req r = new Req();
                r.method = rl[0];
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) r.headers.computeIfAbsent(line.substring(0, colon).trim(), k -> new ArrayList<>()).add(line.substring(colon + 1).trim());
                }
                byte[] body = readBody(in, r);
                Reply reply;
                try {
                    reply = dispatch(r, URI.create(rl[1]), body);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = json(obj("error", String.valueOf(e))).status(500);
                }
                write(s.getOutputStream(), r, reply);
            } finally {
                open.decrementAndGet();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Req r) throws IOException {
        String length = r.header("Content-Length");
        if (length != null) return in.readNBytes(Integer.parseInt(length.trim()));
        if (!"chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) return new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
             size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
            out.write(in.readNBytes(size));
            readLine(in);
        }
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            // trailers
        }
        return out.toByteArray();
    }

    private static void write(OutputStream out, Req r, Reply reply) throws IOException {
        byte[] bytes = reply.raw != null ? reply.raw
                : reply.json != null ? GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8) : new byte[0];
        boolean noBody = reply.status == 204 || "HEAD".equals(r.method);
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(' ').append(reason(reply.status)).append("\r\n");
        for (Map.Entry<String, List<String>> h : reply.headers.entrySet()) {
            for (String v : h.getValue()) head.append(h.getKey()).append(": ").append(v).append("\r\n");
        }
        head.append("Date: ").append(java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC))).append("\r\n");
        if (bytes.length > 0) head.append("Content-Type: ").append(reply.contentType).append("\r\n");
        if (reply.status != 204) head.append("Content-Length: ").append(bytes.length).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!noBody) out.write(bytes);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 503: return "Service Unavailable";
            case 505: return "HTTP Version Not Supported";
            default: return "Status";
        }
    }

    private static Reply dispatch(Req r, URI uri, byte[] bodyBytes) {
        String path = uri.getRawPath();
        r.path = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
        String rawQuery = uri.getRawQuery();
        if (rawQuery != null) pairs(rawQuery, r.query);
        String text = new String(bodyBytes, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) r.body = JsonParser.parseString(text);
        else if (text.contains("=")) pairs(text, r.form);
        r.token = token(r.headers);
        r.customerId = r.token == null ? null : sessions.get(r.token);

        String[] parts = r.path.split("/");
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Map<String, String> vars = route.match("HEAD".equals(r.method) ? "GET" : r.method, parts);
            if (vars == null) vars = route.match(r.method, parts);
            if (vars == null) continue;
            r.vars = vars;
            if (!route.open && r.customerId == null) {
                return refuse(r, 401, "ERR-SESSION-01", 401, "Sessione scaduta");
            }
            synchronized (Backend.class) {
                return route.handler.handle(r);
            }
        }
        for (Route route : ROUTES) {
            if (route.match(route.method, parts) != null) pathKnown = true;
        }
        return json(obj("error", "no such endpoint", "path", r.path)).status(pathKnown ? 405 : 404);
    }

    private static void pairs(String raw, Map<String, String> into) {
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The session token of a request: Bearer (G3), X-W3-Token, or the SC_JWT cookie (G2, sent as stored from Set-Cookie). */
    private static String token(Map<String, List<String>> h) {
        String auth = h.containsKey("Authorization") ? h.get("Authorization").get(0) : null;
        // the download manager's Bearer carries the G2 session's token in its cookie form (SC_JWT=...)
        if (auth != null && auth.startsWith("Bearer ")) return auth.substring(7).trim().replaceFirst("^SC_JWT=", "");
        String w3 = h.containsKey("X-W3-Token") ? h.get("X-W3-Token").get(0) : null;
        if (w3 != null && !w3.isEmpty()) return w3;
        List<String> cookies = h.get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split("[;,]")) {
                    String t = c.trim();
                    if (t.startsWith("SC_JWT=")) return t.substring(7);
                }
            }
        }
        return null;
    }

    /** Opens a session for the customer and puts its token on the reply in both the G2 and G3 forms. */
    static Reply withSession(Reply reply, String customerId) {
        String token = newId("tok-");
        sessions.put(token, customerId);
        reply.header("Set-Cookie", "SC_JWT=" + token + "; Path=/; HttpOnly");
        reply.header("Set-Cookie", "JSESSIONID=" + newId("js-") + "; Path=/; HttpOnly");
        reply.header("X-W3-Token", token);
        return reply;
    }
}
