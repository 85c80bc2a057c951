package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

/**
 * Part of the stand-in server (see StubServer): the shop's records, one table of JSON records per entity, shared by all
 * endpoints. Ids are auto-numbered per table and written under the table's id keys (default name + "_id"; declare
 * others once with Db.ids("product", "product_id", "productId")). Values compare as strings, so 5 equals "5".
 */
public class Db {
    private static final Map<String, String[]> IDS = new HashMap<>();
    private static final Map<String, Table> TABLES = new HashMap<>();

    public static synchronized void ids(String table, String... keys) {
        IDS.put(table, keys);
    }

    public static synchronized Table t(String name) {
        return TABLES.computeIfAbsent(name, n -> new Table(IDS.getOrDefault(n, new String[]{n + "_id"})));
    }

    static synchronized void clear() {
        TABLES.clear();
    }

    public static class Table {
        final String[] keys;
        final LinkedHashMap<String, JsonObject> rows = new LinkedHashMap<>();
        long next = 1;

        Table(String[] keys) {
            this.keys = keys;
        }

        /** Stores r under a new id (set under every id key) and returns it. */
        public JsonObject insert(JsonObject r) {
            long id = next++;
            for (String k : keys) r.addProperty(k, id);
            rows.put(String.valueOf(id), r);
            return r;
        }

        public JsonObject get(Object id) {
            return id == null ? null : rows.get(String.valueOf(id));
        }

        public List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        public List<JsonObject> filter(Predicate<JsonObject> f) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : rows.values()) if (f.test(r)) l.add(r);
            return l;
        }

        /** Rows whose key equals value (as strings). */
        public List<JsonObject> find(String key, Object value) {
            return filter(r -> eq(r, key, value));
        }

        public JsonObject one(String key, Object value) {
            List<JsonObject> l = find(key, value);
            return l.isEmpty() ? null : l.get(0);
        }

        /** Rows of a store (store_id or storeId), newest first. */
        public List<JsonObject> store(Object storeId) {
            List<JsonObject> l = filter(r -> eq(r, "store_id", storeId) || eq(r, "storeId", storeId));
            Collections.reverse(l);
            return l;
        }

        /** Copies the fields of patch into the row with that id; returns the row, or null if none. */
        public JsonObject update(Object id, JsonObject patch) {
            JsonObject r = get(id);
            if (r != null) for (Map.Entry<String, JsonElement> e : patch.entrySet()) r.add(e.getKey(), e.getValue());
            return r;
        }

        public boolean delete(Object id) {
            return rows.remove(String.valueOf(id)) != null;
        }
    }

    public static boolean eq(JsonObject r, String key, Object value) {
        return value != null && str(r, key).equals(String.valueOf(value));
    }

    /** A field as a string ("" if absent or null). */
    public static String str(JsonObject r, String key) {
        JsonElement v = r == null ? null : r.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public static double num(JsonObject r, String key) {
        return toD(str(r, key));
    }

    static double toD(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
