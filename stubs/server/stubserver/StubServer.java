// Part of the stand-in for the shop's back end (the seller API, its SMS gateway, upload and image hosts),
// which is not available. Core: HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80 behind one router, the
// reply envelope, the sellers, the SMS gateway, uploads and images. Areas add routes in their register().
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;

public final class StubServer {
    public interface Api { Object handle(Req req) throws Reply; }

    public static final class Part { public String name, filename; public byte[] data; }

    public static final class Req {
        public String method, path, msg = "成功";
        public Map<String, String> params = new HashMap<>();
        public List<Part> parts = new ArrayList<>();

        public String param(String key) { return params.get(key); }

        public JsonObject seller() throws Reply {
            String t = param("token");
            JsonObject s = t == null || t.isEmpty() ? null : findSeller("token", t);
            if (s == null) throw new Reply(100, "登录过期，请重新登录");
            return s;
        }
    }

    public static final class Reply extends Exception {
        public final int resultCode;
        public Reply(int resultCode, String msg) { super(msg); this.resultCode = resultCode; }
    }

    public static final Object LOCK = new Object();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Path SEED = Paths.get("stubs/server/seed");
    static final char[] PASS = "changeit".toCharArray();
    static final Pattern IMAGE = Pattern.compile("(/\\S*?)(_small)?\\.(jpg|png)");
    private static JsonArray sellers;
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final Set<String> seededImages = new HashSet<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, Api> routes = new java.util.concurrent.ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer();
        s.registerAll();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(SEED, "*.json")) {
            for (Path p : ds) collectImages(JsonParser.parseString(Files.readString(p)));
        }
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "target/stub-server.jks")) { ks.load(in, PASS); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        String ip = args.length > 1 ? args[1] : "127.0.0.1";
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 64);
        for (HttpServer h : new HttpServer[]{https, http}) {
            h.createContext("/", s::serve);
            h.setExecutor(Executors.newFixedThreadPool(8));
            h.start();
        }
        log("listening on https://" + ip + ":443 and http://" + ip + ":80, " + s.routes.size() + " routes, "
                + seededImages.size() + " seeded images");
    }

    /** Seeds every area afresh; also POST /stub/reset, so that each test starts from the seed. */
    private void registerAll() throws Exception {
        routes.clear();
        sellers = null;
        smsCodes.clear();
        uploads.clear();
        route("/api/common/upload", StubServer::upload);
        route("/stub/reset", r -> { try { registerAll(); } catch (Exception e) { throw new IllegalStateException(e); } return null; });
        for (String n : new String[]{"AccountApi", "OrderApi", "ShopApi", "GoodsApi", "WalletApi"}) {
            Class<?> c;
            try { c = Class.forName("stubserver." + n); } catch (ClassNotFoundException e) { log("area " + n + " absent"); continue; }
            c.getMethod("register", StubServer.class).invoke(null, this);
        }
    }

    public void route(String path, Api api) {
        if (routes.put(path, api) != null) log("route " + path + " registered twice, the last one wins");
    }

    public static JsonElement seed(String name) {
        try {
            return JsonParser.parseString(Files.readString(SEED.resolve(name + ".json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static JsonArray sellers() {
        synchronized (LOCK) {
            if (sellers == null) sellers = seed("sellers").getAsJsonObject().getAsJsonArray("sellers");
            return sellers;
        }
    }

    /** The seller whose field equals value (compared as text), or null. */
    public static JsonObject findSeller(String field, String value) {
        for (JsonElement e : sellers()) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (value != null && v != null && !v.isJsonNull() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A seller as the app gets it: without the stored login and pay passwords. */
    public static JsonObject sellerView(JsonObject s) {
        JsonObject v = s.deepCopy();
        v.remove("password");
        v.remove("payPass");
        return v;
    }

    public static void log(String line) {
        System.out.println(new java.text.SimpleDateFormat("HH:mm:ss.SSS ").format(new Date()) + line);
        System.out.flush();
    }

    /**
     * The code is only written to the server log and returned to the caller, so no text message
     * reaches the phone as it would through a real SMS gateway; callers read the code from the log
     * or from the return value.
     */
    public static String sendSms(String tel) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (LOCK) { smsCodes.put(tel, code); }
        log("SMS to " + tel + ": " + code);
        return code;
    }

    public static boolean checkSms(String tel, String code) {
        synchronized (LOCK) { return tel != null && code != null && code.equals(smsCodes.get(tel)); }
    }

    private void serve(HttpExchange x) {
        String method = x.getRequestMethod(), path = x.getRequestURI().getPath();
        try (x) {
            byte[] body = x.getRequestBody().readAllBytes();
            Api api = routes.get(path);
            if (api == null) {
                byte[] img = "GET".equals(method) ? image(path) : null;
                log(method + " " + x.getRequestHeaders().getFirst("Host") + path + (img == null ? " -> 404" : " -> image"));
                if (img == null) send(x, 404, "text/plain", "not found".getBytes());
                else send(x, 200, img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
                return;
            }
            Req r = new Req();
            r.method = method;
            r.path = path;
            form(x.getRequestURI().getRawQuery(), r.params);
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) multipart(body, type, r);
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r.params);
            JsonObject env = new JsonObject();
            synchronized (LOCK) {
                try {
                    Object d = api.handle(r);
                    env.addProperty("resultCode", 200);
                    env.addProperty("msg", r.msg);
                    env.add("data", d == null ? JsonNull.INSTANCE : d instanceof JsonElement ? (JsonElement) d : GSON.toJsonTree(d));
                } catch (Reply e) {
                    env.addProperty("resultCode", e.resultCode);
                    env.addProperty("msg", e.getMessage());
                    env.add("data", JsonNull.INSTANCE);
                }
            }
            String json = GSON.toJson(env);
            log(method + " " + x.getRequestHeaders().getFirst("Host") + path + " " + r.params
                    + (r.parts.isEmpty() ? "" : " +" + r.parts.size() + " part(s)") + " -> "
                    + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            send(x, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log(method + " " + path + " failed: " + e);
            e.printStackTrace(System.out);
            try { send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (IOException ignored) { }
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length);
        x.getResponseBody().write(b);
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String type, Req r) {
        String b = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] first = ("--" + b).getBytes(StandardCharsets.ISO_8859_1), next = ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, first, 0);
        while (i >= 0) {
            int start = i + (i == 0 || body[i] == '-' ? first.length : next.length);
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            int end = indexOf(body, next, start), head = indexOf(body, "\r\n\r\n".getBytes(), start);
            if (end < 0 || head < 0 || head > end) break;
            Part p = new Part();
            for (String line : new String(body, start, head - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) continue;
                p.name = attr(line, "name");
                p.filename = attr(line, "filename");
            }
            p.data = Arrays.copyOfRange(body, head + 4, end);
            if (p.filename == null && p.name != null) r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            r.parts.add(p);
            i = end;
        }
    }

    /** A quoted attribute of a Content-Disposition line; the value may hold quotes (the app puts JSON in it). */
    private static String attr(String line, String key) {
        int i = line.indexOf(" " + key + "=\"");
        if (i < 0) i = line.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3, e = line.indexOf("\";", s);
        return line.substring(s, e < 0 ? line.lastIndexOf('"') : e);
    }

    private static int indexOf(byte[] a, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (a[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** POST /api/common/upload: one file part named #-#{"type":"1","sellerId":"<id>"}; data = [stored path]. */
    private static Object upload(Req r) throws Reply {
        for (Part p : r.parts) {
            if (p.filename == null) continue;
            JsonObject meta;
            try {
                meta = JsonParser.parseString(p.name.substring(p.name.indexOf("#-#") + 3)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Reply(1, "上传参数有误");
            }
            JsonElement id = meta.get("sellerId");
            if (id == null || findSeller("id", id.getAsString()) == null) throw new Reply(1, "商家不存在");
            if (p.data.length == 0) throw new Reply(1, "文件为空");
            String path = "/upload/" + (uploads.size() + 1) + (p.filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
            uploads.put(path, p.data);
            log("stored " + path + ": " + p.data.length + " bytes, type " + meta.get("type") + ", seller " + id.getAsString());
            JsonArray a = new JsonArray();
            a.add(path);
            r.msg = "上传成功";
            return a;
        }
        throw new Reply(1, "没有上传文件");
    }

    /** Bytes of an upload, or a solid-colour PNG for an image path named in the seed files; null otherwise. */
    private static byte[] image(String path) throws IOException {
        Matcher m = IMAGE.matcher(path);
        if (!m.matches()) return null;
        String p = m.group(1) + "." + m.group(3);
        synchronized (LOCK) {
            if (uploads.containsKey(p)) return uploads.get(p);
            if (!seededImages.contains(p)) return null;
        }
        // A seeded image path gets a 64x64 single-colour PNG coloured from the path's hash, not
        // the stored picture an image host would serve; only uploads made while this server runs
        // come back as the bytes that were sent.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(p.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void collectImages(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) collectImages(c);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) collectImages(c.getValue());
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            for (String s : e.getAsString().split(",")) {
                Matcher m = IMAGE.matcher(s.trim().replaceFirst("^https?://[^/]+", ""));
                if (m.matches()) seededImages.add(m.group(1) + "." + m.group(3));
            }
        }
    }
}
