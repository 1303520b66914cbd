/* Stand-in for the app's backend (not served): a small HTTP server on 127.0.0.1 answering the
   Retrofit calls of http/HttpClient from an in-memory Store loaded from seed.json.

   The contract it keeps with the app (see http/RSAInterceptor, http/ResponseEntityDeserializer):
   - every answer is the envelope {status, msg, result | data}; status 0 = success, -11 = the session
     expired (the app logs in again), anything else a failure shown as msg;
   - a request with the header "X-Encrypt: RSA" and a non-empty, non-multipart body carries Base64 of
     the body RSA-encrypted with the app's public key (RSA/ECB/PKCS1Padding, 256-byte blocks); it is
     decrypted here with the private key. The answer to any request with that header carries each
     non-null result/data as a JSON string: Base64 of the private-key encryption (chunks of at most
     245 bytes, 256-byte blocks joined) of the value's UTF-8 JSON text;
   - login answers Set-Cookie SESSION=..; the app sends it back in Cookie headers.
   One server answers every base address of http/HttpUtils (API_ZG, API_HOME, API_HOME_JLP ...):
   endpoints are told apart by path only. Uploaded file parts are kept and served at GET files/..., as
   are the seeded files of stubs/server/files/.

   A test: StandInServer server = new StandInServer(); server.start(0); then set the HttpUtils
   addresses to server.url() (AVATAR_IP without the final slash), and server.stop() at the end. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class StandInServer {

    /** An endpoint: returns a Reply, or any other value to answer it as "result". */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final String SESSION_COOKIE = "SESSION";

    /**
     * The areas whose endpoints are registered at construction: class server.&lt;Area&gt;Api with
     * public static void register(StandInServer). Areas are named after the app's packages; a
     * class not written yet is skipped.
     */
    static final String[] AREAS = {"Login", "Main", "Home", "Contacts", "Conversation", "Rongyun", "Matrix", "Me", "MeHome",
            "Enterface", "Dan", "Operate", "Registve", "Vote", "Vue", "Services", "Receiver", "Widget", "Files"};

    /** PKCS#8 form of the private half of RSAInterceptor.PUBLIC_KEY, Base64. */
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDDpxn1fc4g0gKWjCELpsr0s5KF6FxPc+RNo1Sb7SbEd9aI"
            + "IIpbK4H/3GHjppct/cCUZ6obLyagIJxNcsTAIEl47ZohGtCwn9NyCWR1lrJZ6wODClUtaqwi7IXeZCoXt53OT8ea6eOnMklO"
            + "0PuMS48L/6g+7UjYlnVPhUL6SyyGoqL/M9jVb4NDgRGURwZ5xaKe+hUJY3JVXYO736wzxhs4o5INvP4qiFPVaHZg1X0zeFI+"
            + "NL26tzSbcXeWA/4Pgj5kDtrHbzWaCEjqBgnuY0vZtlkYFQeKIK0YgbO22xuVvECZJPrYUg6Om8uZlaWi7tuV11sW8kyPJNBU"
            + "ksqhJMfTAgMBAAECggEADhFOQFn8Klz0mwQr/hf54M/75Dfu/IwofrKUi0+TvthKVb2tOl1C+srK7mDp3tXaH8biXWkC/cwf"
            + "y5Z0chyq27s4c/08bcQCzTYYAeJveXVN6oFMMDigHt9jHWNAqYrmGab1Lad32xY2XNM8OvwAfDbfedglfuPhPxylp7R5rkZp"
            + "WY8PjsxIyZSB9nSwpAgrHAPAGFu8GxlQnu0lOOXSjfc6ILEkTdSBMtYdcAEUVMXVS/3XWcRwr+EVWNEdL+49GxY3nLgB6np7"
            + "gxkBdTOcr2UAcJhV9zusknVWpxO6UTlGlWIEE4lvrp0jBYZDHpP1PN0W4bdhkeWtME8RStm2sQKBgQD3dr+VjdJKQtybmStw"
            + "9GdNJZYLHD5rg83uTju1Wzo03usVAaItOK7ZgN1RReujOq4YsAeFMiKUfw6Aw5pUHECjMf2o+Z7T2Q3MsGIjkLsIeYjGjEDp"
            + "q6M5uyhtgnjrE5zKfuwPySUfk9zCqUx7pBwORhEu75RThl08WUc/8wKNowKBgQDKZtSPmXCbK6dbItS3vDafNGcMSJ+Jd5AN"
            + "Oa4Poo03HqbDemk6oZmkPAG3w8DTN1Iqm1NQHWLBXCug30yuEU/7oJHbucBpTAtM1EOlj19Fd4moTJFBH7Yrhwp1ChrtOfPv"
            + "+jokjY8AMtS/3lVRB4Co7ALaGkvNhWASDu35rPcgEQKBgBSjqNL2YyWicffgTIk9OShsDBmdH2+kLJbFm6FCnJYwSXcVDcur"
            + "wJmPb+YJaN/SUxboB5iKV+v+tNz0c3i0aoex8bAYMbEFl2sNAwJoXdEVId09cWSL1i9IdtS7Xw5sMlWJRHMEmb4KfQ0XRbPC"
            + "OjzOhzxc6wgUWs5fu9uPjxT1AoGBAIiqfoSn+t0L0Ok8z51wvQErBRnKP882qFIFzH5KKEg7rib4FO2+CFxZGF/ZEe6MwDJ8"
            + "xvilnvUpI1xw6vnuPq+NcG+JMV7oNgkemr7D3HSvjofRi5MJspwZhvoYZK4iH5C+yVu9Kf3cVMNpgPpBsqJdGl/iuaSAlqoa"
            + "4p1gKU3BAoGBAJTWt23GW+WA0dok7w4QjY/ydgYL+BLYnnpR85biG2w9cqiaqfL6rX5aj60smzFD9qlzOASZgtSAZ4AvfQMr"
            + "cwDnr2ARBK6II+eTEOJ0LbIrahpqIDXWCClwl9yN8xTH4mOd5vLUnCZk6PlFFpaTHrDObknnMfVgkx5jXSzxYTFK";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String FILES = "files/";

    private static class Route {
        final String[] segments;
        final boolean needsSession;
        final Handler handler;

        Route(String path, boolean needsSession, Handler handler) {
            this.segments = path.split("/", -1);
            this.needsSession = needsSession;
            this.handler = handler;
        }

        /** Matches a path, putting {name} segments into the request's parameters. */
        boolean matches(String[] path, Request request) {
            if (path.length != segments.length) {
                return false;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    vars.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return false;
                }
            }
            for (Map.Entry<String, String> var : vars.entrySet()) {
                request.add(var.getKey(), var.getValue());
            }
            return true;
        }
    }

    private final Path seed;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Route> patternRoutes = new ArrayList<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Request.Upload> files = new ConcurrentHashMap<>();
    /** Handlers run one at a time, so a handler's reads and writes of the store are not interleaved. */
    final Object lock = new Object();
    /** The public port: web sockets are answered there, HTTP is passed on to the server behind it. */
    private final WebSocketDoor door = new WebSocketDoor(this);
    private volatile Store store = new Store();
    private HttpServer http;
    private ExecutorService executor;

    /** Uses the seed file of the system property "standin.seed", else stubs/server/seed.json. */
    public StandInServer() {
        this(defaultSeed());
    }

    public StandInServer(Path seed) {
        this.seed = seed;
        for (String area : AREAS) {
            try {
                Class<?> api = Class.forName("server." + area + "Api", true, StandInServer.class.getClassLoader());
                api.getMethod("register", StandInServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // area not written yet
            } catch (NoSuchMethodException | IllegalAccessException e) {
                throw new IllegalStateException("server." + area + "Api needs public static register(StandInServer)", e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("registering server." + area + "Api failed", e.getCause());
            }
        }
    }

    private static Path defaultSeed() {
        String property = System.getProperty("standin.seed");
        if (property != null) {
            return Paths.get(property);
        }
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        for (Path at = dir; at != null; at = at.getParent()) {
            Path candidate = at.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        return dir.resolve("stubs/server/seed.json");
    }

    // ------------------------------------------------------------------ registration

    /** Registers an endpoint that anyone may call. A leading slash is ignored; {name} matches a segment. */
    public void route(String path, Handler handler) {
        add(new Route(normalise(path), false, handler));
    }

    /** Registers an endpoint that needs a logged-in session; without one it answers status -11. */
    public void routeWithSession(String path, Handler handler) {
        add(new Route(normalise(path), true, handler));
    }

    private void add(Route route) {
        String path = String.join("/", route.segments);
        if (path.contains("{")) {
            synchronized (patternRoutes) {
                patternRoutes.add(route);
            }
        } else {
            routes.put(path, route);
        }
    }

    // ------------------------------------------------------------------ life cycle

    /** Loads the seed and listens on 127.0.0.1 at the port (0 = any free port). */
    public synchronized StandInServer start(int port) throws IOException {
        store = Store.load(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        door.open(port, http.getAddress().getPort());
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            door.close();
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return door.port();
    }

    /** Registers a web-socket path (e.g. "websocket"); see WebSocketDoor. */
    public void webSocket(String path, WebSocketDoor.Handler handler) {
        door.handle(path, handler);
    }

    /** The open web sockets of a path. */
    public java.util.List<WebSocketDoor.Connection> webSockets(String path) {
        return door.connections(path);
    }

    /** The server's address with a final slash, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** The last SMS code "sent" to the phone number (as the app sent it), or null. */
    public String lastSmsCode(String phone) {
        Store.Row row = store.table("sms").find("telephone", phone == null ? null : phone.trim());
        return row == null ? null : row.str("code");
    }

    // ------------------------------------------------------------------ sessions and files

    String newSession(String userId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, userId);
        return id;
    }

    String sessionUser(String sessionId) {
        return sessions.get(sessionId);
    }

    void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** Ends every session of the user (e.g. after the password changed). */
    public void endSessionsOf(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    /** A file's address as the app fetches it: a seeded one ("files/<name>", kept in files/ beside the seed) made whole. */
    public String fileUrl(String address) {
        return address != null && address.startsWith(FILES) ? url() + address : address;
    }

    private void keep(Request.Upload upload) {
        String name = upload.fileName == null ? "" : upload.fileName;
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "";
        String id = store.newId("f") + extension;
        upload.path = FILES + id;
        upload.url = url() + upload.path;
        files.put(id, upload);
    }

    // ------------------------------------------------------------------ one exchange

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            // "//editor/save" (base address ending in "/" + "/path") parses as authority "editor"
            String path = normalise(uri.getScheme() == null && uri.getAuthority() != null
                    ? uri.getAuthority() + "/" + uri.getPath() : uri.getPath());
            byte[] body = readAll(exchange.getRequestBody());
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(FILES)) {
                Request.Upload file = files.get(path.substring(FILES.length()));
                Path seeded = seed.toAbsolutePath().getParent().resolve(FILES).resolve(path.substring(FILES.length())).normalize();
                if (file == null && seeded.startsWith(seed.toAbsolutePath().getParent().resolve(FILES)) && Files.isRegularFile(seeded)) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(seeded));
                } else if (file == null) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
                }
                return;
            }
            boolean encode = "RSA".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("X-Encrypt"));
            Request request = new Request(this, exchange.getRequestMethod(), path);
            Reply reply;
            try {
                read(exchange, body, encode, request);
                reply = answer(request);
            } catch (Reply.Failure failure) {
                reply = Reply.fail(failure.status, failure.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.fail("server error: " + e);
            }
            for (String cookie : request.setCookies) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
            }
            if (reply.html != null) {
                send(exchange, 200, "text/html;charset=UTF-8", reply.html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json;charset=UTF-8", envelope(reply, encode).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Reply answer(Request request) throws Exception {
        Route route = routes.get(request.path);
        if (route == null) {
            String[] segments = request.path.split("/", -1);
            synchronized (patternRoutes) {
                for (Route candidate : patternRoutes) {
                    if (candidate.matches(segments, request)) {
                        route = candidate;
                        break;
                    }
                }
            }
        }
        if (route == null) {
            return Reply.fail("unknown endpoint /" + request.path);
        }
        if (route.needsSession && request.userId() == null) {
            return Reply.fail(Reply.SESSION_EXPIRED, "session expired, please log in again");
        }
        synchronized (lock) {
            Object out = route.handler.handle(request);
            return out instanceof Reply ? (Reply) out : Reply.result(out);
        }
    }

    /** Fills the request from the query, the cookies and the (decrypted) body. */
    private void read(HttpExchange exchange, byte[] body, boolean encode, Request request) throws Exception {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            readForm(query, request);
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && SESSION_COOKIE.equals(pair[0]) && sessions.containsKey(pair[1])) {
                        request.sessionId = pair[1];
                    }
                }
            }
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (contentType.startsWith("multipart/")) {
            readMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"), request);
            return;
        }
        if (encode) {
            try {
                body = decrypt(new String(body, StandardCharsets.US_ASCII).trim());
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new Reply.Failure("cannot decrypt the request body: " + e.getMessage());
            }
        }
        String text = new String(body, StandardCharsets.UTF_8);
        String start = text.trim();
        if (contentType.contains("x-www-form-urlencoded") || !(start.startsWith("{") || start.startsWith("["))) {
            readForm(text, request);
        } else {
            request.json = JsonParser.parseString(text);
            if (request.json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> member : request.json.getAsJsonObject().entrySet()) {
                    JsonElement value = member.getValue();
                    if (!value.isJsonNull()) {
                        request.add(member.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
        }
    }

    private static void readForm(String text, Request request) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] parts = pair.split("=", 2);
            request.add(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
    }

    private void readMultipart(byte[] body, String contentType, Request request) {
        String boundary = null;
        for (String parameter : contentType.split(";")) {
            String[] pair = parameter.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equalsIgnoreCase("boundary")) {
                boundary = pair[1].replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new Reply.Failure("multipart body without boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + headerEnd.length, Math.max(split + headerEnd.length, next - 2));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                request.add(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String type = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring("content-type:".length()).trim();
                    }
                }
                Request.Upload upload = new Request.Upload(name, fileName, type, content);
                keep(upload);
                request.uploads.add(upload);
            }
            at = next;
        }
    }

    /** The quoted value of name="..." in a Content-Disposition header. */
    private static String headerValue(String headers, String name) {
        String key = " " + name + "=\"";
        int start = headers.indexOf(key);
        if (start < 0) {
            key = ";" + name + "=\"";
            start = headers.indexOf(key);
        }
        if (start < 0) {
            return null;
        }
        start += key.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String envelope(Reply reply, boolean encode) {
        JsonObject object = new JsonObject();
        object.addProperty("status", reply.status);
        object.addProperty("msg", reply.msg);
        if (reply.result != null) {
            object.add("result", payload(reply.result, encode));
        }
        if (reply.data != null) {
            object.add("data", payload(reply.data, encode));
        }
        return gson.toJson(object);
    }

    private JsonElement payload(Object value, boolean encode) {
        if (!encode) {
            return gson.toJsonTree(value);
        }
        try {
            return new JsonPrimitive(encrypt(gson.toJson(value).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot encode the answer", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "/u//submitLogin" and "u/submitLogin" both become "u/submitLogin". */
    static String normalise(String path) {
        String result = path == null ? "" : path.replaceAll("/{2,}", "/");
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        return result;
    }

    // ------------------------------------------------------------------ RSA

    private static PrivateKey privateKey() throws GeneralSecurityException {
        byte[] der = Base64.getDecoder().decode(PRIVATE_KEY);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** Opens a request body: Base64 of 256-byte blocks encrypted with the app's public key. */
    static byte[] decrypt(String base64) throws GeneralSecurityException {
        byte[] data = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 256) {
            byte[] block = cipher.doFinal(data, offset, Math.min(256, data.length - offset));
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }

    /** Encodes an answer payload: chunks of at most 245 bytes, private-key encrypted, Base64. */
    static String encrypt(byte[] plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < plain.length; offset += 245) {
            byte[] block = cipher.doFinal(plain, offset, Math.min(245, plain.length - offset));
            out.write(block, 0, block.length);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
