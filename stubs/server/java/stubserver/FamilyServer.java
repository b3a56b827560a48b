// Stand-in for the app's backend (family/api/*), for local runs and tests only: HTTP, routing,
// request parsing, stored uploads (fileMedia and OSS-style PUT) and placeholder images.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Usage: {@code java stubserver.FamilyServer [port]} (default 8090, or -Dport=..). Seed data comes
 * from -Dstubserver.data=<file>, default stubs/server/data.json under the working directory. It
 * listens on 127.0.0.1 unless -Dstubserver.host=<address> is given (0.0.0.0 for a device on the LAN).
 */
public final class FamilyServer {
    private static final String API = "/family/api/";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private FamilyServer(Store store, int port) throws IOException {
        this.store = store;
        String host = System.getProperty("stubserver.host", "127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8090);
        FamilyServer s = start(port);
        System.out.println("FamilyServer listening on http://127.0.0.1:" + s.getPort() + "/ (Ctrl+C stops it)");
    }

    /** Starts on the given port (0 = any free port) with the seed file named by -Dstubserver.data. */
    public static FamilyServer start(int port) throws IOException {
        return start(port, System.getProperty("stubserver.data", "stubs/server/data.json"));
    }

    public static FamilyServer start(int port, String dataFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new FamilyServer(new Store(json), port);
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** The base URL the app's setting should point at, ending with '/'. */
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The code last sent by sendSms to this phone for this type (what the console shows), or null. */
    public String lastSmsCode(String phone, String type) { return store.lastSmsCode(phone, type); }

    /** Saved "reports", "feedback" or payment "orders" (all stay unpaid), as a JSON array. */
    public String records(String kind) { return store.records(kind); }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host);
            String ctype = header(ex, "Content-Type");
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            // Every PUT to any path is stored without reading the Authorization header, unlike OSS
            // itself, which rejects a signed request whose signature does not match.
            if (method.equals("PUT")) {
                // the OSS client may send "//dir/key": read the raw path, not a host out of it
                path = ex.getRequestURI().toString().replaceFirst("\\?.*", "");
                store.putBlob(path, body, ctype.isEmpty() ? "application/octet-stream" : ctype);
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
                ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
                send(ex, 200, "text/plain", new byte[0]);
            } else if (path.startsWith(API) && method.equals("POST") || path.startsWith(API) && method.equals("GET")) {
                api(ex, path.substring(API.length()), params, body, ctype, base);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                serve(ex, path, params);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, Map<String, String> params, byte[] body, String ctype, String base) throws IOException {
        String token = header(ex, "token"), userId = header(ex, "userId");
        Store.Result r;
        if (ctype.startsWith("multipart/form-data")) {
            Part file = multipart(body, ctype, params);
            r = name.equals("fileMedia") ? store.saveFile(token, userId, file == null ? null : file.fileName,
                    file == null ? null : file.type, file == null ? null : file.data, params.getOrDefault("limitSize", ""), base)
                    : store.call(name, params, null, token, userId, base);
        } else {
            JsonElement json = null;
            String text = new String(body, StandardCharsets.UTF_8);
            if (ctype.contains("json") && !text.trim().isEmpty()) json = gson.fromJson(text, JsonElement.class);
            else params.putAll(form(text));
            r = store.call(name, params, json, token, userId, base);
        }
        if (r == null) {
            send(ex, 404, "text/plain", ("no such endpoint: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement out = gson.toJsonTree(r);
        absolute(out, base);
        if (!"false".equals(System.getProperty("stubserver.log"))) System.out.println(ex.getRequestMethod() + " " + API + name + " -> " + r.code + " " + r.msg);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** Seed data names its pictures and pages by path; answers carry them as URLs on this server. */
    private static void absolute(JsonElement e, String base) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) absolute(x, base);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                String s = v.getAsString();
                if (s.startsWith("/img/") || s.startsWith("/files/") || s.startsWith("/family/page/")) en.setValue(new JsonPrimitive(base + s));
            } else {
                absolute(v, base);
            }
        }
    }

    private void serve(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        String html = null;
        if (path.equals("/family/page/test")) html = store.testPage(params.getOrDefault("id", ""));
        else if (path.equals("/family/page/advisory") || path.equals("/family/advisory.html")) html = store.articlePage(params.getOrDefault("id", ""));
        else if (path.equals("/family/agreement.html")) html = store.agreementPage();
        if (html != null) {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Store.Blob b = store.getBlob(path);
        if (b != null) send(ex, 200, b.type, b.bytes);
        else if (path.startsWith("/img/")) send(ex, 200, "image/png", png(path));
        else send(ex, path.startsWith("/family/page/") ? 403 : 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- multipart/form-data

    private static final class Part { String fileName, type; byte[] data; }

    /** Puts plain fields into params and returns the (first) file part, or null. */
    private static Part multipart(byte[] body, String ctype, Map<String, String> params) {
        String boundary = ctype.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Part file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.matches("(?is).*filename=\".*")) {
                if (file == null) {
                    file = new Part();
                    file.fileName = head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
                    file.type = head.matches("(?is).*content-type:.*") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : null;
                    file.data = data;
                }
            } else {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return file;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- placeholder pictures

    /** A 320x240 striped PNG whose colour follows the path, for the seed data's /img/ pictures. */
    static byte[] png(String name) {
        int w = 320, h = 240, c = name.hashCode();
        int r = 96 + (c & 0x7f), g = 96 + ((c >> 8) & 0x7f), bl = 96 + ((c >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int k = ((x + y) / 24) % 2 == 0 ? 0 : 40;
                raw.write(Math.min(255, r + k));
                raw.write(Math.min(255, g + k));
                raw.write(Math.min(255, bl + k));
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, byte[] b) { out.write(b, 0, b.length); }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        write(out, new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        write(out, t);
        write(out, data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        write(out, new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
