package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): a working replacement of Qiniu's upload service for the served Qiniu SDK,
 * reached by settings only. The SDK's zone lookup (GET https://uc.qbox.me/v2/query; the hosts file maps uc.qbox.me here,
 * the JVM trusts StubServer.CERT through javax.net.ssl.trustStore) names the app's host, on a port of its own, as the upload
 * host (the SDK as the app sets it up uploads over plain HTTP, as Qiniu's upload hosts allow); the form upload (multipart
 * POST / with token, key, file) keeps the file under its key (record "upload": key, hash, size, data in base64), served
 * back at images/&lt;key&gt; (the app's RetrofitUtils.baseImageUrl + key).
 */
public class Qiniu {
    private static HttpsServer uc;
    private static HttpServer up;

    static void register() {
        on("POST", "", r -> {
            Map<String, byte[]> f = parts(r.raw);
            String key = new String(f.get("key"), StandardCharsets.UTF_8), hash = etag(f.get("file"));
            Db.t("upload").insert(obj("key", key, "hash", hash, "size", f.get("file").length, "data", Base64.getEncoder().encodeToString(f.get("file"))));
            return obj("key", key, "hash", hash);
        });
        on("GET", "images/*", r -> {
            JsonObject f = Db.t("upload").one("key", r.tail);
            return f == null ? null : Base64.getDecoder().decode(Db.str(f, "data"));
        });
    }

    /** HTTPS on 443 where uc.qbox.me points; uploads go to the app's host on a free port, in plain HTTP. */
    static void start() throws Exception {
        up = HttpServer.create(new InetSocketAddress(address("app.server.example"), 0), 0);
        up.createContext("/", StubServer::serve);
        up.start();
        uc = HttpsServer.create(new InetSocketAddress(address("uc.qbox.me"), 443), 0);
        uc.setHttpsConfigurator(new HttpsConfigurator(tls()));
        uc.createContext("/v2/query", ex -> {
            List<String> host = Collections.singletonList("app.server.example:" + up.getAddress().getPort());
            JsonObject up = new JsonObject();
            for (String k : new String[]{"acc", "src", "old_acc", "old_src"}) up.add(k, obj("main", host));
            byte[] b = obj("ttl", 86400, "up", up).toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
            ex.close();
        });
        uc.start();
    }

    static void stop() {
        if (uc != null) uc.stop(0);
        if (up != null) up.stop(0);
        uc = null;
        up = null;
    }

    /** The fields of a multipart body, each as its bytes came (the boundary is the body's first line). */
    static Map<String, byte[]> parts(byte[] b) {
        Map<String, byte[]> m = new HashMap<>();
        int at = find(b, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        byte[] sep = ("\r\n" + new String(b, 0, at, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (at += 2; ; ) {
            int head = find(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at), end = head < 0 ? -1 : find(b, sep, head + 4);
            if (end < 0) return m;
            Matcher n = name.matcher(new String(b, at, head - at, StandardCharsets.UTF_8));
            if (n.find()) m.put(n.group(1), Arrays.copyOfRange(b, head + 4, end));
            at = end + sep.length + 2;
        }
    }

    private static int find(byte[] b, byte[] what, int from) {
        for (int i = Math.max(0, from); i + what.length <= b.length; i++)
            if (Arrays.equals(b, i, i + what.length, what, 0, what.length)) return i;
        return -1;
    }

    /** Qiniu's etag: url-safe base64 of 0x16 + SHA-1 of the data, or 0x96 + SHA-1 of the 4 MB blocks' SHA-1s. */
    static String etag(byte[] d) throws Exception {
        ByteArrayOutputStream sums = new ByteArrayOutputStream();
        int block = 4 << 20, n = 0;
        for (int i = 0; i < d.length || n == 0; i += block, n++)
            sums.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(d, i, Math.min(d.length, i + block))));
        byte[] s = n > 1 ? MessageDigest.getInstance("SHA-1").digest(sums.toByteArray()) : sums.toByteArray(), e = new byte[21];
        e[0] = (byte) (n > 1 ? 0x96 : 0x16);
        System.arraycopy(s, 0, e, 1, 20);
        return Base64.getUrlEncoder().encodeToString(e);
    }
}
