// Stands in for the app's backend (every http://*.example/... path) and its chat server, in memory, seeded from seed.json.
package org.eldelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {
    static final int PAGE = 10;
    static final Map<String, Function<Req, Object>> routes = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, String> sessions = new HashMap<>(), sms = new HashMap<>(), vip = new HashMap<>();
    /** The text messages sent to phones, as their owners read them. */
    static final List<String> texts = new ArrayList<>();
    static JsonObject db;
    static HttpServer http;
    static Chat chat;
    static byte[] png, mp3;
    static int next = 1000;
    static final Random random = new Random();
    static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    /** Starts the backend on port (0 = a free one) and the chat server on a free port; returns the backend's port. */
    public static synchronized int start(int port) throws Exception {
        stop();
        db = JsonParser.parseString(new String(Files.readAllBytes(new File(System.getProperty("backend.seed", "stubs/server/seed.json")).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        files.clear(); sessions.clear(); sms.clear(); vip.clear(); texts.clear();
        if (png == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
            png = out.toByteArray();
            mp3 = new byte[417 * 8];
            for (int i = 0; i < mp3.length; i += 417) { mp3[i] = (byte) 0xFF; mp3[i + 1] = (byte) 0xFB; mp3[i + 2] = (byte) 0x90; }
        }
        if (routes.isEmpty()) Routes.all();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", Backend::handle);
        http.start();
        chat = Chat.open();
        int bound = http.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(bound));
        System.setProperty("eldelio.chat", "ws://127.0.0.1:" + chat.getPort());
        httpsAsHttp();
        return bound;
    }

    /** The few https://*.example calls go, as plain http, through the same proxy setting (once a JVM). */
    static void httpsAsHttp() {
        try {
            java.net.URL.setURLStreamHandlerFactory(p -> !p.equals("https") ? null : new java.net.URLStreamHandler() {
                @Override
                protected java.net.URLConnection openConnection(java.net.URL u) throws java.io.IOException {
                    return new java.net.URL("http", u.getHost(), u.getPort(), u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
        }
    }

    public static synchronized void stop() throws Exception {
        if (http != null) http.stop(0);
        final Chat c = chat;
        if (c != null) { // off this thread: WebSocketServer.stop can deadlock with its selector while a client is open
            Thread t = new Thread(() -> { try { c.stop(); } catch (Exception ignored) { } });
            t.setDaemon(true);
            t.start();
        }
        http = null;
        chat = null;
    }

    /** Requests being answered right now (the host waits for them before it looks at the screen). */
    public static int inFlight() {
        return inFlight.get();
    }

    /** For tests only: makes the user VIP for a year. */
    public static synchronized void markVip(String userId) {
        vip.put(userId, day(0) + "|" + day(365));
    }

    /** For tests only: marks a stored order paid; a VIP order ("<id>-Y-1" / "<id>-M-6") makes its user VIP. */
    public static synchronized void markPaid(String tradeNo) {
        JsonObject o = find("orders", "trade_no", tradeNo);
        if (o == null) return;
        o.addProperty("state", "1");
        String[] b = s(o, "body").split("-");
        if (b.length == 3) vip.put(b[0], day(0) + "|" + day("Y".equals(b[1]) ? 365 : 183));
    }

    /** The text messages sent to phones so far, each as "(sms to <number>) <text>". */
    public static synchronized List<String> texts() {
        return new ArrayList<>(texts);
    }

    static void handle(HttpExchange ex) {
        inFlight.incrementAndGet();
        try {
            Req r = new Req(ex);
            Object body;
            synchronized (Backend.class) {
                Function<Req, Object> f = routes.get(r.path);
                body = f != null ? f.apply(r) : files.containsKey(r.path) ? files.get(r.path) : Routes.asset(r.path);
            }
            byte[] out = body == null ? "0".getBytes() : body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? type(r.path) : "text/html; charset=utf-8");
            ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
            inFlight.decrementAndGet();
        }
    }

    static String type(String path) {
        return path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png" : path.matches(".*\\.(jpe?g|gif)$") ? "image/jpeg" : "application/octet-stream";
    }

    /** One request: path with doubled slashes folded, host, form or query fields, multipart files. */
    static class Req {
        final String path, host;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> names = new LinkedHashMap<>();
        final Map<String, byte[]> parts = new LinkedHashMap<>();

        Req(HttpExchange ex) throws Exception {
            String h = ex.getRequestURI().getHost();
            host = h != null ? h : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String pa = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            path = URLDecoder.decode(pa.length() > 1 && pa.endsWith("/") ? pa.substring(0, pa.length() - 1) : pa, "UTF-8");
            form(ex.getRequestURI().getRawQuery());
            byte[] in = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (ct.startsWith("multipart") && b.find()) multipart(new String(in, StandardCharsets.ISO_8859_1), "--" + b.group(1));
            else form(new String(in, StandardCharsets.UTF_8));
        }

        void form(String s) throws Exception {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        void multipart(String body, String boundary) {
            for (String part : body.split(Pattern.quote(boundary))) {
                int i = part.indexOf("\r\n\r\n");
                if (i < 0) continue;
                String head = part.substring(0, i), data = part.substring(i + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!n.find()) continue;
                if (f.find()) {
                    String name = new String(f.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    names.put(n.group(1), name.replaceAll(".*[/\\\\]", ""));
                    parts.put(n.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    p.put(n.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        /** Stores the first uploaded file under dir and returns its path, or null without a file. */
        String save(String dir) {
            if (parts.isEmpty()) return null;
            String field = parts.keySet().iterator().next(), name = names.get(field);
            String path = "/uploads/" + dir + "/" + (name.isEmpty() ? UUID.randomUUID() + ".jpg" : name);
            files.put(path, parts.get(field));
            return path;
        }
    }

    // ---- shared data helpers ----

    static JsonArray col(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? (o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString()) : "";
    }

    static JsonObject find(String col, String k, String v) {
        if (v == null || v.isEmpty()) return null;
        for (JsonElement e : col(col)) if (s(e.getAsJsonObject(), k).equals(v)) return e.getAsJsonObject();
        return null;
    }

    static JsonArray where(String col, String... kv) {
        JsonArray a = new JsonArray();
        outer:
        for (JsonElement e : col(col)) {
            for (int i = 0; i < kv.length; i += 2) if (!s(e.getAsJsonObject(), kv[i]).equals(kv[i + 1])) continue outer;
            a.add(e);
        }
        return a;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    static JsonObject add(String col, JsonObject item) {
        if (!item.has("id")) item.addProperty("id", String.valueOf(++next));
        col(col).add(item);
        return item;
    }

    static int page(Req r) {
        try { return Math.max(1, Integer.parseInt(r.get("page"))); } catch (NumberFormatException e) { return 1; }
    }

    static int pages(JsonArray a) {
        return Math.max(1, (a.size() + PAGE - 1) / PAGE);
    }

    static JsonArray slice(JsonArray a, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(a.size(), page * PAGE); i++) out.add(a.get(i));
        return out;
    }

    /** The paged list shape {tp, total, pagesize, <key>: items of the asked page}. */
    static JsonObject paged(JsonArray a, Req r, String key) {
        return o("tp", pages(a), "total", a.size(), "pagesize", PAGE, key, slice(a, page(r)));
    }

    static JsonObject user(String id) {
        return find("users", "id", id);
    }

    static JsonObject sessionUser(Req r) {
        String id = sessions.get(r.get("session"));
        return id == null ? null : user(id);
    }

    /** A user's fields as the app reads them, without the password. */
    static JsonObject pub(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("password");
        c.remove("hx_pass");
        return c;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int plus) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plus * 86400000L));
    }

    static Object none(JsonArray a, Object json) {
        return a.size() == 0 ? "0" : json;
    }

    static String code() {
        return String.valueOf(100000 + random.nextInt(900000)).replace('0', '1');
    }

    static Map<String, List<JsonObject>> group(JsonArray a, Function<JsonObject, String> key) {
        Map<String, List<JsonObject>> m = new TreeMap<>();
        for (JsonElement e : a) m.computeIfAbsent(key.apply(e.getAsJsonObject()), k -> new ArrayList<>()).add(e.getAsJsonObject());
        return m;
    }

    static String first(String s) {
        return s.isEmpty() ? "#" : s.substring(0, 1).toUpperCase();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }
}
