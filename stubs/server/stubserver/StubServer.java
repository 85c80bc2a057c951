package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import org.conscrypt.Conscrypt;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;

/**
 * Stand-in for the app's own backend (app.server.example:8090 and shop.example:8090, /manage/app/...), written from the
 * callers. Core: HTTPS (certificate {@link #CERT}), routing and reply helpers; {@link Req} = merged params, {@link Db} = records.
 * Endpoints: the core registers {@link Account} (login, register, passwords, store list/switch) and {@link Qiniu}, then
 * the endpoint classes Shell, QuickBilling, Orders, SalesBills, Receivables, Customers, Products, Suppliers, Purchases,
 * Management and Analysis register theirs. Add endpoints with
 * on("POST", "customer/saveCustomer", r -> ok("customer_id", ...)); "*" matches any method, a path ending in "/*" any tail
 * (Req.tail). A handler returning null answers "no such endpoint"; one returning byte[] answers a PNG image. Start: main (port: -Dstubserver.port, default 8090).
 */
public class StubServer {
    public interface H { Object h(Req r) throws Exception; }

    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, H> ROUTES = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> SEEN = new HashMap<>();
    /** The self-signed certificate for app.server.example, shop.example and uc.qbox.me (keytool, PKCS12) and its password. */
    static final String CERT = "stubs/server/server.p12", PASSWORD = "stubserver";
    private static HttpsServer server;

    static {
        Account.register();
        Qiniu.register();
        Shell.register();
        QuickBilling.register();
        Orders.register();
        SalesBills.register();
        Receivables.register();
        Customers.register();
        Products.register();
        Suppliers.register();
        Purchases.register();
        Management.register();
        Analysis.register();
    }

    public static void main(String[] a) throws Exception {
        start();
        System.out.println("stub server on " + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort());
    }

    public static synchronized void start() throws Exception {
        if (server != null) return;
        server = HttpsServer.create(new InetSocketAddress(address("app.server.example"), Integer.getInteger("stubserver.port", 8090)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", StubServer::serve);
        server.start();
        Qiniu.start();
    }

    /** TLS with the certificate CERT, from Conscrypt, as the app's side. */
    static SSLContext tls() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(CERT)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    /** Where a host name points (the hosts file may pick another loopback address), else 127.0.0.1. */
    static InetAddress address(String host) {
        try {
            InetAddress a = InetAddress.getByName(host);
            if (a.isLoopbackAddress()) return a;
        } catch (UnknownHostException e) {
            // no hosts file: the standalone start
        }
        return InetAddress.getLoopbackAddress();
    }

    public static synchronized void stop() {
        Qiniu.stop();
        if (server != null) server.stop(0);
        server = null;
    }

    /** Fresh records (and no pending SMS codes, no requests seen). */
    public static synchronized void reset() {
        Db.clear();
        CODES.clear();
        SEEN.clear();
    }

    /** The last request to each path since the reset, as it came: "https POST /manage/app/user/login" (scheme, method, URI). */
    public static synchronized List<String> requests() {
        return new ArrayList<>(SEEN.values());
    }

    public static void on(String methods, String path, H h) {
        for (String m : methods.split(",")) ROUTES.put(m.trim() + " " + path, h);
    }

    /** The last SMS code "sent" to phone (or to an unknown phone: the app sends its phone encrypted), null if none. */
    public static synchronized String lastCode(String phone) {
        String c = phone == null ? null : CODES.get(phone);
        return c != null ? c : CODES.get("");
    }

    static synchronized String sendCode(String phone) {
        String key = phone != null && phone.matches("\\d{5,}") ? phone : "";
        String c = String.valueOf(100000 + new Random().nextInt(900000));
        CODES.put(key, c);
        System.out.println("[stub sms] code for " + (key.isEmpty() ? "(phone not readable)" : key) + ": " + c);
        return c;
    }

    /** True if code is the one sent to phone (or to an unknown phone); a matching code is used up. */
    static synchronized boolean checkCode(String phone, String code) {
        for (String k : new String[]{phone, ""})
            if (code != null && !code.isEmpty() && code.equals(CODES.get(k))) {
                CODES.remove(k);
                return true;
            }
        return false;
    }

    static void serve(HttpExchange ex) {
        Object out;
        try {
            Req r = new Req(ex);
            H h;
            synchronized (StubServer.class) {
                SEEN.put(r.path, (ex instanceof HttpsExchange ? "https " : "http ") + r.method + " " + ex.getRequestURI());
                h = find(r);
                out = h == null ? null : h.h(r);
            }
            if (out == null) {
                System.err.println("[stub] no endpoint: " + r.method + " " + r.path + " " + r.p);
                out = err("404", "no such endpoint: " + r.path);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            out = err("500", String.valueOf(e));
        }
        try {
            byte[] b = out instanceof byte[] ? (byte[]) out : (out instanceof String ? (String) out : G.toJson(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static H find(Req r) {
        for (String path = r.path; ; ) {
            H h = ROUTES.getOrDefault(r.method + " " + path, ROUTES.get("* " + path));
            if (h != null) return h;
            if (path.endsWith("/")) { path = path.substring(0, path.length() - 1); continue; }
            break;
        }
        for (String pre = r.path; pre.lastIndexOf('/') > 0; ) {
            pre = pre.substring(0, pre.lastIndexOf('/'));
            H h = ROUTES.getOrDefault(r.method + " " + pre + "/*", ROUTES.get("* " + pre + "/*"));
            if (h != null) {
                r.tail = r.path.substring(pre.length() + 1);
                return h;
            }
        }
        return null;
    }

    // ---- replies ----

    /** A JSON object from key/value pairs (values: JsonElement, String, Number, Boolean, collections, beans). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    public static JsonElement json(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v);
    }

    /** Legacy success: {"code":"1","message":"操作成功", kv...}. */
    public static JsonObject ok(Object... kv) {
        JsonObject o = obj("code", "1", "message", "操作成功");
        for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** Legacy failure: {"code":"0","message":msg} (msg repeated for the beans that read msg). */
    public static JsonObject fail(String msg) {
        return err("0", msg);
    }

    /** New style success: {"code":0,"msg":"成功","data":data}. */
    public static JsonObject okNew(Object data) {
        return obj("code", 0, "msg", "成功", "data", data);
    }

    /** New style failure: {"code":1,"msg":msg}. */
    public static JsonObject failNew(String msg) {
        return obj("code", 1, "msg", msg, "message", msg);
    }

    private static JsonObject err(String code, String msg) {
        return obj("code", code, "message", msg, "msg", msg);
    }

    /** Legacy page (1-based pageNum/pageNumber, pageSize or def): {"code":"1",pageTotal,count,object{data[]}}. */
    public static JsonObject page(Req r, List<JsonObject> rows, int def) {
        int size = r.size(def), pages = (rows.size() + size - 1) / size;
        return ok("pageTotal", pages, "pages", pages, "count", rows.size(), "total", rows.size(),
                "object", obj("data", slice(rows, r.page(), size)));
    }

    /** PageHelper page, to wrap in okNew: {list[],hasNextPage,pages,total,pageNum,pageSize}. */
    public static JsonObject pageNew(Req r, List<JsonObject> rows, int def) {
        int size = r.size(def), pages = (rows.size() + size - 1) / size, n = r.page();
        return obj("list", slice(rows, n, size), "hasNextPage", n < pages, "pages", pages, "total", rows.size(),
                "pageNum", n, "pageSize", size);
    }

    static JsonArray slice(List<JsonObject> rows, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++) a.add(rows.get(i));
        return a;
    }
}
