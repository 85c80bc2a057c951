package stubserver;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;

import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in server (see StubServer): one request with its params merged from query string, form fields and a
 * JSON object body (arrays stay in body). Getters take alias keys and return the first non-empty value.
 */
public class Req {
    public final String method, path;
    /** The part of the path matched by a trailing "/*" route. */
    public String tail = "";
    /** Merged params: query and form values as strings, JSON body fields as sent. */
    public final JsonObject p = new JsonObject();
    /** The JSON body (object or array), null if there was none. */
    public JsonElement body;
    /** The body's bytes as they came. */
    public final byte[] raw;

    Req(HttpExchange ex) throws Exception {
        method = ex.getRequestMethod().toUpperCase();
        String u = ex.getRequestURI().getRawPath();
        int i = u.indexOf("/manage/app/");
        path = i < 0 ? u.substring(1) : u.substring(i + 12);
        form(ex.getRequestURI().getRawQuery());
        raw = ex.getRequestBody().readAllBytes();
        String b = new String(raw, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (b.startsWith("{") || b.startsWith("[") || type.contains("json")) {
            body = b.isEmpty() ? null : parse(b);
            if (body != null && body.isJsonObject())
                for (String k : body.getAsJsonObject().keySet()) p.add(k, body.getAsJsonObject().get(k));
        } else if (!type.contains("multipart")) form(b);
    }

    private void form(String s) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8");
            p.addProperty(k, e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    /** First non-empty value among keys as a string ("" if none); objects and arrays as JSON text. */
    public String s(String... keys) {
        for (String k : keys) {
            JsonElement v = p.get(k);
            if (v == null || v.isJsonNull()) continue;
            String t = v.isJsonPrimitive() ? v.getAsString() : v.toString();
            if (!t.isEmpty() && !t.equals("null")) return t;
        }
        return "";
    }

    public boolean has(String... keys) {
        return !s(keys).isEmpty();
    }

    public double d(String... keys) {
        return Db.toD(s(keys));
    }

    public int i(String key, int def) {
        String v = s(key);
        return v.isEmpty() ? def : (int) Db.toD(v);
    }

    /** The store id (store_id / storeId). */
    public String store() {
        return s("store_id", "storeId");
    }

    /** 1-based page number (pageNum / pageNumber). */
    public int page() {
        return Math.max(1, v(s("pageNum", "pageNumber"), 1));
    }

    public int size(int def) {
        return Math.max(1, v(s("pageSize"), def));
    }

    private static int v(String s, int def) {
        return s.isEmpty() ? def : (int) Db.toD(s);
    }

    /** A list param: a JSON array, or a JSON string holding one; key null = the body. */
    public JsonArray arr(String key) {
        JsonElement e = key == null ? body : p.get(key);
        if (e != null && e.isJsonPrimitive()) e = parse(e.getAsString());
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** An object param: a JSON object or a JSON string holding one (empty object if absent). */
    public JsonObject obj(String key) {
        JsonElement e = p.get(key);
        if (e != null && e.isJsonPrimitive()) e = parse(e.getAsString());
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Strict JSON, else the text as a string. */
    public static JsonElement parse(String s) {
        s = s.trim();
        try {
            JsonReader r = new JsonReader(new StringReader(s));
            JsonElement e = StubServer.G.getAdapter(JsonElement.class).read(r);
            if (r.peek() == com.google.gson.stream.JsonToken.END_DOCUMENT) return e;
        } catch (Exception ignored) {
        }
        return new JsonPrimitive(s);
    }
}
