package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): sales-order saving (order/saveOrders from the classic, quick and offline
 * billing screens), preorder save/edit and the offline cache, plus the small record helpers the other sales endpoints share.
 * Saving an order moves product stock (writing stock_move rows), customer owe, prepayment and points.
 */
public class Orders {
    static final String[] ORDER = {"name", "phone", "address", "uid", "open_user", "open_bill", "date", "remarks",
            "total_money", "money", "discount_money", "owe_money", "resalePrice", "balance", "integral", "status",
            "medication_date", "signature", "credentials_img", "isDeliver", "isSend", "isfast", "sendMessage"};
    static final String[] MONEY = {"total_money", "money", "discount_money", "owe_money", "resalePrice", "balance", "integral"};
    static final String[] LINE = {"product_name", "product_price", "purchase_price", "num", "total", "norms1", "norms2",
            "norms3", "norms4", "norms5", "isli", "isThreeSales", "isPackage", "packageId", "product_id"};

    public static void register() {
        for (String[] t : new String[][]{{"customer", "customer_id"}, {"order_info", "order_info_id"},
                {"order_pro", "order_pro_id"}, {"return_order_info", "return_order_info_id"},
                {"return_order_pro", "return_order_pro_id"}, {"already", "already_id"}, {"product", "product_id", "productId"},
                {"photo_bill", "id"}, {"photo_repayment", "id"}, {"preorder", "id"}, {"label", "id"}, {"notice", "id"},
                {"order_deliver", "id"}, {"user_balance", "id"}, {"integral", "id"}, {"stock_move", "id"}, {"deleted", "id"}})
            Db.ids(t[0], Arrays.copyOfRange(t, 1, t.length));
        on("POST", "order/saveOrders", Orders::save);
        on("POST", "preorder/save", r -> preorder(r, null));
        on("PUT", "preorder", r -> {
            JsonObject p = Db.t("preorder").get(r.s("id"));
            if (p == null) return failNew("预定单不存在");
            if (r.has("list")) return preorder(r, p);
            for (String k : new String[]{"is_pass", "is_return", "orderId"}) if (r.has(k)) p.addProperty(k, r.i(k, 0));
            JsonObject v = SalesBills.preView(p);
            return okNew(v);
        });
        on("POST", "offline/findCustomerList", r -> ok("object", obj("data", Customers.list(r, c -> true))));
        on("GET", "offline/pullUserData", r -> {
            long since = ms(r.s("updateTime"));
            JsonArray dp = new JsonArray(), dc = new JsonArray(), up = new JsonArray(), uc = new JsonArray();
            for (JsonObject d : Db.t("deleted").store(r.store()))
                if (n(d, "up") > since) (s(d, "kind").equals("product") ? dp : dc).add(obj(s(d, "kind") + "Id", d.get("ref")));
            for (JsonObject c : Db.t("customer").store(r.store()))
                if (n(c, "up") > since) uc.add(obj("customerId", c.get("customer_id"), "name", s(c, "name"), "phone",
                        s(c, "phone"), "remarks", s(c, "remarks"), "prepayment", n(c, "prepayment"), "owe", n(c, "owe")));
            for (JsonObject p : Db.t("product").store(r.store()))
                if (!"1".equals(s(p, "is_delete")) && (!p.has("up") || n(p, "up") > since)) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"productId:product_id", "productName:product_name", "productPrice:product_price",
                            "purchasePrice:purchase_price", "productImg:product_img", "numberTow:number_tow", "date", "type",
                            "isThreeSales", "threePurchase", "kucun", "likucun", "number", "norms1", "norms2", "norms3", "norms4", "norms5"}) {
                        String[] a = k.split(":");
                        JsonElement v = p.has(a[0]) ? p.get(a[0]) : p.get(a[a.length - 1]);
                        if (v != null) o.add(a[0], v);
                    }
                    up.add(o);
                }
            return okNew(obj("delProduct", dp, "delCustomer", dc, "updateProduct", up, "updateCustomer", uc));
        });
    }

    // ---- shared helpers ----

    /** Sets keys to numbers ("" and text become 0). */
    static JsonObject nums(JsonObject o, String... keys) {
        for (String k : keys) {
            double v = n(o, k);
            o.addProperty(k, v == (long) v ? (Number) (long) v : (Number) r2(v));
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        return Db.str(o, k);
    }

    static double n(JsonObject o, String k) {
        return Db.num(o, k);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** o[k] += d (2 decimals). */
    static void add(JsonObject o, String k, double d) {
        if (o != null) o.addProperty(k, r2(n(o, k) + d));
    }

    static JsonObject cust(Object id) {
        return Db.t("customer").get(id);
    }

    /** Marks a customer or product as changed now (for the offline sync). */
    static void touch(JsonObject o) {
        if (o != null) o.addProperty("up", System.currentTimeMillis());
    }

    static long ms(String d) {
        if (d.matches("\\d{11,}")) return Long.parseLong(d);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss"})
            try {
                return new SimpleDateFormat(f).parse(d.replace('/', '-')).getTime();
            } catch (Exception ignored) {
            }
        return 0;
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** The record's date k (text or millis) lies within the request's startTime..endTime days. */
    static boolean inDays(JsonObject o, String k, Req r) {
        String d = s(o, k), a = r.s("startTime", "star_time"), b = r.s("endTime", "end_time");
        if (d.matches("\\d{11,}")) d = date(Long.parseLong(d));
        d = d.replace('/', '-');
        return (a.isEmpty() || d.compareTo(day(a)) >= 0) && (b.isEmpty() || d.substring(0, Math.min(10, d.length())).compareTo(day(b)) <= 0);
    }

    private static String day(String t) {
        if (t.matches("\\d{11,}")) t = date(Long.parseLong(t));
        t = t.replace('/', '-');
        return t.substring(0, Math.min(10, t.length()));
    }

    /** Some of keys contains q (empty q matches). */
    static boolean like(JsonObject o, String q, String... keys) {
        if (q.isEmpty()) return true;
        for (String k : keys) if (s(o, k).contains(q)) return true;
        return false;
    }

    static <T> List<T> where(List<T> l, Predicate<T> f) {
        l.removeIf(f.negate());
        return l;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static double sum(List<JsonObject> l, String k) {
        double t = 0;
        for (JsonObject o : l) t += n(o, k);
        return r2(t);
    }

    static String userName(String uid) {
        JsonObject u = Db.t("user").get(uid);
        return u == null ? "" : !s(u, "name").isEmpty() ? s(u, "name") : s(u, "username");
    }

    static boolean revoked(JsonObject o) {
        return "1".equals(s(o, "revokes"));
    }

    /** Stock units (product base unit) of qty of a line: packs x norms4, small units / norms1, else as is. */
    static double base(JsonObject l, double qty) {
        if ("1".equals(s(l, "isThreeSales"))) return qty * Math.max(1, n(l, "norms4"));
        if ("1".equals(s(l, "isli"))) return n(l, "norms1") > 0 ? qty / n(l, "norms1") : qty;
        return qty;
    }

    /** Moves stock of a product by units (+ in, - out) and writes a movement (status as findKunCun reads). */
    static void stock(String productId, double units, String status, Object orderId, String store) {
        JsonObject p = Db.t("product").get(productId);
        if (p == null || units == 0) return;
        add(p, "kucun", units);
        touch(p);
        Db.t("stock_move").insert(obj("product_id", Long.valueOf(productId), "store_id", store, "date", Db.now(), "fromName", "",
                "toName", "", "num", r2(Math.abs(units)), "jia", units > 0 ? "0" : "1", "status", status, "orderInfoId", orderId));
    }

    /** Stock of one sold/returned line (sign -1 out, +1 in): its product, or each product of its package. */
    static void stockLine(JsonObject l, double qty, int sign, String status, Object orderId, String store) {
        if (!"1".equals(s(l, "isPackage"))) {
            stock(s(l, "product_id"), sign * base(l, qty), status, orderId, store);
            return;
        }
        JsonObject pk = Db.t("package").get(s(l, "packageId"));
        if (pk != null) for (JsonElement e : pk.getAsJsonArray("list") == null ? new JsonArray() : pk.getAsJsonArray("list")) {
            JsonObject c = e.getAsJsonObject(), cl = obj("isThreeSales", s(c, "isThreeSales"), "norms1", s(c, "norms1"),
                    "norms4", s(c, "norms4"), "isli", n(c, "retailSale") > 0 ? "1" : "0");
            double per = n(c, "retailSale") > 0 ? n(c, "retailSale") : n(c, "wholeSale");
            stock(s(c, "productId"), sign * base(cl, per * qty), status, orderId, store);
        }
    }

    /** Undoes the stock movements of a bill (deleting them) for the given movement status. */
    static void unstock(Object orderId, String status) {
        for (JsonObject m : Db.t("stock_move").filter(m -> Db.eq(m, "orderInfoId", orderId) && Db.eq(m, "status", status))) {
            JsonObject p = Db.t("product").get(s(m, "product_id"));
            add(p, "kucun", ("0".equals(s(m, "jia")) ? -1 : 1) * n(m, "num"));
            touch(p);
            Db.t("stock_move").delete(s(m, "id"));
        }
    }

    /** A points record (status 0 add / 1 exchange) that moves the customer's points. */
    static JsonObject points(JsonObject c, double pts, int status, String uid, String remark, Object orderId) {
        if (c == null || pts == 0) return null;
        add(c, "integral", status == 1 ? -pts : pts);
        if (status == 1) add(c, "use_integral", pts);
        else add(c, "all_integral", pts);
        touch(c);
        return Db.t("integral").insert(obj("user_id", c.get("customer_id"), "name", s(c, "name"), "store_id", s(c, "store_id"),
                "order_id", orderId == null ? 0 : orderId, "status", status, "type", status, "undos", 0, "integral", (long) pts,
                "great_time", System.currentTimeMillis(), "back_time", 0, "back_user", 0, "open_user", (long) Db.toD(uid), "remark", remark));
    }

    /** Marks a points record revoked and gives the points back. */
    static void unpoints(JsonObject i, String uid) {
        if (i == null || n(i, "undos") == 1) return;
        JsonObject c = cust(s(i, "user_id"));
        double p = n(i, "integral");
        boolean use = n(i, "status") == 1;
        add(c, "integral", use ? p : -p);
        add(c, use ? "use_integral" : "all_integral", -p);
        touch(c);
        i.addProperty("undos", 1);
        i.addProperty("back_time", System.currentTimeMillis());
        i.addProperty("back_user", (long) Db.toD(uid));
    }

    // ---- orders ----

    private static Object save(Req r) {
        JsonArray data = r.arr("data");
        if (data.size() == 0) return fail("请选择商品");
        String store = r.store();
        JsonObject c = cust(r.s("customer_id"));
        double owe = r.d("owe_money"), bal = r.d("balance");
        if (c != null && "1".equals(s(c, "credit_status")) && owe > 0 && n(c, "owe") + owe > n(c, "credit_money"))
            return obj("code", "2", "message", "该客户赊销额度" + n(c, "credit_money") + "元，已欠" + n(c, "owe") + "元，本单欠款" + owe
                    + "元，超出赊销额度");
        if (c != null) {
            double[] need = new double[5];
            for (JsonElement e : data) need[(int) n(e.getAsJsonObject(), "preType") % 5] += n(e.getAsJsonObject(), "balance");
            for (int i = 1; i < 5; i++) if (need[i] > Customers.pre(c, i) + 0.001) return fail("预付款余额不足");
            if (bal > n(c, "prepayment") + 0.001) return fail("预付款余额不足");
        }
        JsonObject o = new JsonObject();
        for (String k : ORDER) o.addProperty(k, r.s(k));
        nums(o, MONEY);
        nums(o, "isDeliver", "isSend");
        long t = ms(s(o, "date"));
        o.addProperty("date", t == 0 ? Db.now() : date(t));
        if (s(o, "status").isEmpty()) o.addProperty("status", owe > 0 ? "1" : "0");
        if (c != null && s(o, "name").isEmpty()) o.addProperty("name", s(c, "name"));
        if (c != null && s(o, "phone").isEmpty()) o.addProperty("phone", s(c, "phone"));
        if (s(o, "open_bill").isEmpty()) o.addProperty("open_bill", userName(r.s("uid", "open_user")));
        o.addProperty("username", s(o, "open_bill"));
        o.addProperty("userId", (long) Db.toD(r.s("uid", "open_user")));
        o.addProperty("store_id", Long.valueOf(store));
        o.addProperty("customer_id", c == null ? 0 : (long) n(c, "customer_id"));
        o.addProperty("revokes", "0");
        o.addProperty("outboundStatus", 0);
        o.addProperty("isDebt", r2(owe));
        o.addProperty("returnMoney", "0");
        o.add("label_id", r.has("label_id") ? r.p.get("label_id") : null);
        o.addProperty("order_number", "XS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (Db.t("order_info").all().size() + 1));
        Db.t("order_info").insert(o);
        Object id = o.get("order_info_id");
        double used = bal;
        JsonObject prod;
        for (JsonElement e : data) {
            JsonObject in = e.getAsJsonObject(), l = new JsonObject();
            for (String k : LINE) l.add(k, in.has(k) && !in.get(k).isJsonNull() ? in.get(k) : new com.google.gson.JsonPrimitive(""));
            double num = Db.toD(s(in, "num").isEmpty() ? s(in, "number") : s(in, "num"));
            boolean li = "1".equals(s(l, "isli"));
            l.addProperty("num", num);
            l.addProperty("order_info_id", (Number) o.get("order_info_id").getAsNumber());
            l.addProperty("order_kuncun", li ? 0 : num);
            l.addProperty("all_number", li ? num : 0);
            l.addProperty("now_number", li ? num : 0);
            l.addProperty("date", s(o, "date"));
            l.addProperty("status", s(o, "status"));
            l.addProperty("revokes", "0");
            l.addProperty("store_id", store);
            prod = Db.t("product").get(s(l, "product_id"));
            l.addProperty("product_img", s(prod, "product_img"));
            l.addProperty("type", s(prod, "type"));
            nums(l, "isli", "isThreeSales", "isPackage", "packageId", "product_id");
            Db.t("order_pro").insert(l);
            stockLine(l, num, -1, "0", id, store);
            if (c != null && n(in, "balance") > 0) {
                Customers.prepay(c, (int) n(in, "preType"), -n(in, "balance"), 1, o, r.s("uid"));
                used += n(in, "balance");
            }
        }
        JsonArray gifts = new JsonArray();
        for (JsonElement e : r.arr("orderGifts")) {
            JsonObject g = e.getAsJsonObject(), p = Db.t("product").get(s(g, "product_id"));
            JsonObject x = new JsonObject();
            for (String k : new String[]{"product_name", "product_img", "type", "norms1", "norms2", "norms3", "norms4", "norms5",
                    "purchase_price", "bar_code", "bar_code_number", "url", "number_tow", "production_enterprise", "status"}) x.addProperty(k, s(p, k));
            for (Map.Entry<String, JsonElement> f : g.entrySet()) x.add(f.getKey(), f.getValue());
            nums(x, "num", "number", "isThreeSales", "isPackage", "packageId", "product_id");
            x.addProperty("store_id", Long.valueOf(store));
            x.addProperty("date", s(o, "date"));
            x.addProperty("order_info_id", (Number) o.get("order_info_id").getAsNumber());
            x.addProperty("id", gifts.size() + 1);
            gifts.add(x);
            double q = n(g, "number") > 0 ? n(g, "number") : n(g, "num");
            stockLine(obj("product_id", s(g, "product_id"), "isThreeSales", s(g, "isThreeSales"), "isli", n(g, "number") > 0 ? "1" : "0",
                    "norms1", s(x, "norms1"), "norms4", s(x, "norms4"), "isPackage", s(g, "isPackage"), "packageId", s(g, "packageId")), q, -1, "0", id, store);
        }
        o.add("gifts", gifts);
        o.addProperty("order_balance", r2(used));
        if (c != null) {
            for (int i = 0; i < 5 && bal > 0.001; i++) {
                double x = i == 4 ? bal : Math.min(bal, Customers.pre(c, i));
                if (x > 0) Customers.prepay(c, i, -x, 1, o, r.s("uid"));
                bal -= x;
            }
            add(c, "owe", owe);
            JsonObject i = points(c, Db.toD(r.s("integral")), 0, r.s("uid"), "销售开单", id);
            if (i != null) o.add("integral_id", i.get("id"));
            c.addProperty("billing_date", s(o, "date"));
            touch(c);
        }
        JsonObject ag = r.obj("agencyVo");
        if (ag.size() > 0) {
            ag.addProperty("customer_id", c == null ? null : (Number) c.get("customer_id").getAsNumber());
            ag.addProperty("orderInfoId", (Number) o.get("order_info_id").getAsNumber());
            ag.addProperty("name", s(o, "name"));
            ag.addProperty("phone", s(o, "phone"));
            ag.addProperty("store_id", store);
            ag.addProperty("status", "0");
            ag.addProperty("date", Db.now());
            if (!ag.has("fstatus")) ag.addProperty("fstatus", "1");
            o.add("agency", Db.t("agency").insert(ag));
        }
        return ok("message", "开单成功", "order_info_id", id, "order_number", s(o, "order_number"), "owe", c == null ? 0 : n(c, "owe"),
                "status", s(o, "status"), "customer_id", s(o, "customer_id"));
    }

    /** preorder/save and PUT preorder with a full body: the preorder and its lines (no stock moves: nothing sold yet). */
    private static Object preorder(Req r, JsonObject old) {
        JsonObject p = old == null ? new JsonObject() : old;
        for (String k : new String[]{"name", "phone", "remark", "address", "open_phone"}) p.addProperty(k, r.s(k));
        for (String k : new String[]{"total_price", "price", "pre_price", "last_price"}) p.addProperty(k, r.d(k));
        p.addProperty("customer_id", (long) r.d("customer_id"));
        p.addProperty("store_id", (long) r.d("store_id", "storeId"));
        p.addProperty("open_id", (long) r.d("open_id"));
        if (old == null) {
            p.addProperty("is_pass", 0);
            p.addProperty("is_return", 0);
            p.addProperty("great_time", System.currentTimeMillis());
            Db.t("preorder").insert(p);
        }
        JsonArray l = new JsonArray();
        for (JsonElement e : r.arr("list")) {
            JsonObject x = e.getAsJsonObject().deepCopy(), pr = Db.t("product").get(s(x, "product_id"));
            if (!x.has("num") && x.has("number")) x.addProperty("isli", 1);
            nums(x, "product_price", "purchase_price", "norms1", "num", "product_id", "isThreeSales", "isPackage", "packageId");
            x.addProperty("id", l.size() + 1);
            x.add("order_id", p.get("id"));
            x.addProperty("store_id", p.get("store_id").getAsLong());
            x.add("great_time", p.get("great_time"));
            x.addProperty("is_pass", 0);
            x.addProperty("type", s(pr, "type"));
            l.add(x);
        }
        p.add("list", l);
        p.addProperty("productName", l.size() > 0 ? s(l.get(0).getAsJsonObject(), "product_name") : "");
        return okNew(null);
    }
}
