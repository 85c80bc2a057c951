/*
 * Keeps receivables, call notices, photo bills and goods deliveries in Db tables and answers their
 * endpoints with paged JSON. A repayment spreads its money over the given owing bills in order,
 * lowering each bill's isDebt, then lowers the customer's owe and stores the split in "alloc" so
 * unrepay can add it back. Photo bills keep residueMoney as oweMoney minus their non-revoked photo
 * repayments, and revoking a repayment adds its money back. Deliveries are checked per line
 * against num minus the non-revoked delivered amount, and a batch whose quantities are all zero
 * replaces its bills' earlier zero-quantity plan rows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static stubserver.Orders.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): receivables (owing customers and bills, repayments "already" that
 * lower the owe and each bill's isDebt, their revoke), call notices, photo bills with their repayments and sales
 * statistics, and the goods-deposit deliveries (order_deliver).
 */
public class Receivables {
    public static void register() {
        on("POST", "customer/findOweCustomer", r -> {
            List<JsonObject> l = owing(r, "");
            if ("1".equals(r.s("sort"))) l.sort((a, b) -> Double.compare(n(b, "owe"), n(a, "owe")));
            return page(r, l, 10);
        });
        on("POST", "customer/findlikeOweCustomer", r -> page(r, owing(r, r.s("name")), 1000));
        on("POST", "order/findOweOrder", r -> {
            JsonObject c = cust(r.s("customer_id"));
            if (c == null) return fail("客户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : Customers.orders(c, o -> n(o, "isDebt") > 0))
                rows.add(obj("order_info_id", s(o, "order_info_id"), "date", s(o, "date"), "owe_money", n(o, "isDebt"), "name", s(o, "name"),
                        "phone", s(o, "phone"), "username", s(o, "open_bill"), "revoke", 0, "total_money", n(o, "total_money")));
            JsonObject p = page(r, rows, 10);
            double paid = paid(c);
            for (Object[] kv : new Object[][]{{"owe_money", n(c, "owe")}, {"already_money", paid}, {"owe", n(c, "owe")},
                    {"total_money", r2(paid + n(c, "owe"))}, {"photoOrderOweMoney", n(Customers.view(c), "photoOweMoney")}})
                p.addProperty((String) kv[0], (Number) kv[1]);
            return p;
        });
        on("POST", "already/findAlready", r -> {
            List<JsonObject> l = Db.t("already").find("customer_id", r.s("customer_id"));
            Collections.reverse(l);
            return page(r, l, 10);
        });
        on("POST", "alreadyNew/saveAlready", r -> {
            JsonObject c = cust(r.s("customer_id"));
            if (c == null) return fail("客户不存在");
            if (r.d("money") <= 0) return fail("请输入还款金额");
            if (r.d("money") > n(c, "owe") + 0.001) return fail("还款金额不能大于欠款金额");
            List<JsonObject> os = Customers.orders(c, o -> n(o, "isDebt") > 0);
            Collections.reverse(os);
            repay(r, c, os);
            return ok("owe", n(c, "owe"), "total_money", paid(c));
        });
        on("POST", "alreadyNew/findOweMoneyList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : Db.t("order_info").store(r.s("storeId")))
                if (!revoked(o) && n(o, "isDebt") > 0 && (!r.has("customerId") || Db.eq(o, "customer_id", r.s("customerId")))) {
                    JsonArray ls = SalesBills.lines(o);
                    l.add(obj("order_info_id", o.get("order_info_id"), "date", s(o, "date"), "owe_money", n(o, "owe_money"),
                            "returnMoney", n(o, "returnMoney"), "waitMoney", n(o, "isDebt"), "name", s(o, "name"), "phone", s(o, "phone"),
                            "productName", ls.size() == 0 ? "" : s(ls.get(0).getAsJsonObject(), "product_name") + (ls.size() > 1 ? "等" : "")));
                }
            return okNew(pageNew(r, l, 10));
        });
        on("POST", "alreadyNew/findListById", r -> okNew(pageNew(r, where(Db.t("already").store(r.s("storeId")),
                a -> inDays(a, "date", r) && (!r.has("customerId") || Db.eq(a, "customer_id", r.s("customerId")))), 15)));
        on("GET", "order/findListAlready", r -> {
            List<JsonObject> l = Db.t("already").store(r.s("storeId")), live = where(new ArrayList<>(l), a -> n(a, "revoke") == 0);
            double owe = 0;
            for (JsonObject o : Db.t("order_info").store(r.s("storeId"))) if (!revoked(o)) owe += n(o, "isDebt");
            return okNew(obj("totalMoney", r2(owe), "alreadyMoney", sum(live, "total_money"), "alreadyList", pageNew(r, l, 10)));
        });
        // call notices
        on("POST", "noticecall/add", r -> {
            Db.t("notice").insert(obj("customerId", (long) r.d("customerId"), "storeId", (long) r.d("storeId"), "userId", (long) r.d("userId"),
                    "createTime", System.currentTimeMillis(), "remark", "", "isEdit", 0, "isAgain", 0, "againTime", null));
            return okNew(notices(r));
        });
        on("POST", "noticecall/findList", r -> okNew(notices(r)));
        on("POST", "noticecall/updateNotice", r -> {
            JsonObject x = Db.t("notice").get(r.s("id"));
            if (x == null) return failNew("记录不存在");
            x.addProperty("remark", r.s("remark"));
            x.addProperty("isAgain", r.i("isAgain", 0));
            x.add("againTime", r.has("againTime") ? r.p.get("againTime") : null);
            return okNew(notices(r));
        });
        // photo bills
        on("POST", "photos", r -> photo(r, new JsonObject()));
        on("PUT", "photos", r -> {
            JsonObject p = Db.t("photo_bill").get(r.s("id"));
            return p == null ? failNew("账单不存在") : revoked(p) ? failNew("账单已撤销") : photo(r, p);
        });
        on("POST", "photos/revoke", r -> {
            JsonObject p = Db.t("photo_bill").get(r.s("photosOrderId"));
            if (p == null) return failNew("账单不存在");
            p.addProperty("revokes", 1);
            return okNew(null);
        });
        on("POST", "photos/findPhotoCustomer", r -> {
            boolean all = "1".equals(r.s("status"));
            return okNew(pageNew(r, Customers.list(r, c -> (all || !"1".equals(s(c, "status"))) && like(c, r.s("search"), "name", "phone")), 10));
        });
        on("GET", "photos/selectSaleMoney", r -> {
            int t = r.i("type", 1);
            Calendar c = Calendar.getInstance();
            JsonObject d = new JsonObject();
            if (t == 3) {
                JsonArray g = new JsonArray();
                for (int m = 1; m <= 12; m++) g.add(obj("months", m, "totalMoney", sales(r, String.format("%tY-%02d", c, m))));
                d.add("monthGroup", g);
                d.addProperty("month", sales(r, String.format("%tY-%<tm", c)));
                return okNew(d);
            }
            int f = t == 1 ? Calendar.DAY_OF_YEAR : t == 2 ? Calendar.WEEK_OF_YEAR : Calendar.YEAR;
            for (String k : new String[]{"current", "before", "previous"}) {
                double v = 0;
                for (JsonObject p : bills(r)) if (same(p, c, f)) v += n(p, "totalMoney");
                d.addProperty(k, r2(v));
                c.add(f, -1);
            }
            return okNew(d);
        });
        on("GET", "photos/selectCustomerMoney", r -> {
            int t = r.i("type", 1);
            Calendar c = Calendar.getInstance();
            int f = t == 1 ? Calendar.DAY_OF_YEAR : t == 2 ? Calendar.WEEK_OF_YEAR : t == 3 ? Calendar.MONTH : Calendar.YEAR;
            Map<String, Double> m = new LinkedHashMap<>();
            for (JsonObject p : bills(r)) if (same(p, c, f)) m.merge(s(p, "name"), n(p, "totalMoney"), Double::sum);
            JsonArray a = new JsonArray();
            double tot = 0;
            for (Map.Entry<String, Double> e : m.entrySet()) {
                a.add(obj("name", e.getKey(), "totalMoney", r2(e.getValue())));
                tot += e.getValue();
            }
            return okNew(obj("customer", a, "total", r2(tot)));
        });
        on("POST", "repayment", r -> {
            JsonObject p = Db.t("photo_bill").get(r.s("photoOrderId"));
            double m = r.d("money");
            if (p == null || revoked(p)) return failNew("账单不存在");
            if (m <= 0 || m > n(p, "residueMoney") + 0.001) return failNew("还款金额不能大于欠款金额");
            add(p, "residueMoney", -m);
            long t = ms(r.s("createTime"));
            Db.t("photo_repayment").insert(obj("photoOrderId", p.get("id"), "money", m, "customerId", (long) r.d("customerId"),
                    "userId", (long) r.d("userId"), "name", s(p, "name"), "storeId", (long) r.d("storeId"), "revokes", 0,
                    "createTime", t == 0 ? System.currentTimeMillis() : t));
            return okNew(null);
        });
        on("GET", "repayment", r -> {
            List<JsonObject> l = where(Db.t("photo_repayment").find("photoOrderId", r.s("id")), x -> !r.has("customerId") || Db.eq(x, "customerId", r.s("customerId")));
            return okNew(obj("totalMoney", sum(where(new ArrayList<>(l), x -> n(x, "revokes") == 0), "money"), "photoRepaymentList", arr(l)));
        });
        on("GET", "repayment/list", r -> {
            List<JsonObject> l = where(Db.t("photo_repayment").store(r.store()), x -> (!"0".equals(r.s("revokes")) || n(x, "revokes") == 0)
                    && like(x, r.s("search"), "name") && inDays(x, "createTime", r));
            return okNew(pageNew(r, l, 10));
        });
        on("POST", "repayment/revokes", r -> {
            JsonObject x = Db.t("photo_repayment").get(r.s("id"));
            if (x == null || n(x, "revokes") == 1) return failNew("记录不存在或已撤销");
            x.addProperty("revokes", 1);
            x.addProperty("revokesTime", System.currentTimeMillis());
            x.addProperty("revokesUserId", (long) r.d("userId"));
            add(Db.t("photo_bill").get(s(x, "photoOrderId")), "residueMoney", n(x, "money"));
            return okNew(null);
        });
        // deposits: deliveries of goods kept for the customer
        on("POST", "orderDeliver/add", r -> {
            JsonArray in = r.arr(null);
            Map<String, Double> left = new HashMap<>();
            for (JsonElement e : in) {
                JsonObject d = e.getAsJsonObject(), l = Db.t("order_pro").get(s(d, "orderProId"));
                if (Db.t("order_info").get(s(d, "orderInfoId")) == null || l == null) return failNew("订单不存在");
                if (left.merge(s(l, "order_pro_id"), n(d, "deliverNum"), Double::sum) > n(l, "num") - delivered(l) + 0.001)
                    return failNew("发货数量超出剩余数量");
            }
            // a batch without deliveries is the delivery-slot plan of its bills: it replaces their old plan
            boolean plan = in.size() > 0 && left.values().stream().allMatch(v -> v == 0);
            for (JsonElement e : in)
                if (plan) for (JsonObject d : Db.t("order_deliver").find("orderInfoId", s(e.getAsJsonObject(), "orderInfoId")))
                    if (n(d, "deliverNum") == 0) Db.t("order_deliver").delete(s(d, "id"));
            for (JsonElement e : in) {
                JsonObject d = e.getAsJsonObject().deepCopy(), o = Db.t("order_info").get(s(d, "orderInfoId")), l = Db.t("order_pro").get(s(d, "orderProId"));
                long t = ms(s(d, "createTime"));
                d.addProperty("isRevoke", 0);
                d.addProperty("createTime", t == 0 ? System.currentTimeMillis() : t);
                d.addProperty("product_name", s(l, "product_name"));
                for (String k : new String[]{"norms1", "norms2", "norms3", "norms4", "norms5", "isThreeSales"}) d.add(k, l.get(k));
                d.addProperty("customerName", s(o, "name"));
                d.addProperty("phone", s(o, "phone"));
                d.addProperty("userName", userName(s(d, "userId")));
                Db.t("order_deliver").insert(d);
            }
            return okNew(null);
        });
        on("POST", "orderDeliver/orderDeliverDetail", r -> {
            List<JsonObject> plan = where(Db.t("order_deliver").find("orderInfoId", r.s("orderInfoId")), d -> n(d, "deliverNum") == 0);
            plan.sort(Comparator.comparingDouble((JsonObject d) -> n(d, "firstSort")).thenComparingDouble(d -> n(d, "secSort")));
            List<String> times = new ArrayList<>();
            List<JsonObject> ls = Db.t("order_pro").find("order_info_id", r.s("orderInfoId"));
            JsonArray a = new JsonArray();
            for (JsonObject d : plan) {
                if (!times.contains(s(d, "deliverTime"))) times.add(s(d, "deliverTime"));
                JsonObject l = Db.t("order_pro").get(s(d, "orderProId"));
                if (ls.remove(l)) a.add(deposit(l, d.get("deliverTime")));
            }
            if (!ls.isEmpty() && !times.isEmpty()) times.add(null);
            for (JsonObject l : ls) a.add(deposit(l, null));
            JsonArray t = new JsonArray();
            times.forEach(t::add);
            return okNew(obj("orderProList", a, "deliveTimeList", t));
        });
        on("POST", "orderDeliver/findOrderDeliverList", r -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            for (JsonObject d : Db.t("order_deliver").store(r.s("storeId")))
                if (n(d, "deliverNum") > 0 && (!r.has("customerId") || Db.eq(d, "customerId", r.s("customerId"))) && inDays(d, "createTime", r)) {
                    JsonObject g = m.computeIfAbsent(s(d, "deliverNo"), k -> obj("deliverNo", k, "name", s(d, "customerName"), "phone",
                            s(d, "phone"), "isRevoke", (int) n(d, "isRevoke"), "createTime", d.get("createTime"), "orderInfoId", d.get("orderInfoId"), "productDetail", ""));
                    g.addProperty("productDetail", (s(g, "productDetail").isEmpty() ? "" : s(g, "productDetail") + "，") + s(d, "product_name") + "×" + n(d, "deliverNum"));
                }
            return okNew(pageNew(r, new ArrayList<>(m.values()), 10));
        });
        on("POST", "orderDeliver/findByOrderInfoId", r -> okNew(arr(where(Db.t("order_deliver").store(r.s("storeId")), d -> Db.eq(d, "deliverNo", r.s("deliverNo"))))));
        on("POST", "orderDeliver/revoke", r -> {
            List<JsonObject> l = where(Db.t("order_deliver").store(r.s("storeId")), d -> Db.eq(d, "deliverNo", r.s("deliverNo")) && n(d, "isRevoke") == 0);
            if (l.isEmpty()) return failNew("发货单不存在或已撤销");
            for (JsonObject d : l) {
                d.addProperty("isRevoke", 1);
                d.addProperty("revokeTime", System.currentTimeMillis());
                d.addProperty("revokeUserId", (long) r.d("userId"));
                d.addProperty("revokeName", userName(r.s("userId")));
            }
            return okNew(arr(l));
        });
    }

    /** Customers of the store owing money (bills or photo bills), optionally matching q. */
    private static List<JsonObject> owing(Req r, String q) {
        List<JsonObject> l = Customers.list(r, c -> like(c, q, "name", "phone"));
        l.removeIf(c -> n(c, "owe") <= 0 && n(c, "photoOweMoney") <= 0);
        for (JsonObject c : l) c.addProperty("count", Db.t("notice").find("customerId", s(c, "customer_id")).size());
        return l;
    }

    /** Money repaid (not revoked) by a customer. */
    private static double paid(JsonObject c) {
        return sum(where(Db.t("already").find("customer_id", s(c, "customer_id")), a -> n(a, "revoke") == 0), "money");
    }

    /** A repayment of r's money (cash total_money + discount) lowering the customer's owe and, in turn, the bills' isDebt. */
    static JsonObject repay(Req r, JsonObject c, List<JsonObject> bills) {
        double m = r.d("money"), left = m;
        JsonArray alloc = new JsonArray();
        for (JsonObject o : bills) {
            double x = Math.min(left, n(o, "isDebt"));
            if (x <= 0) continue;
            add(o, "isDebt", -x);
            alloc.add(obj("id", o.get("order_info_id"), "m", r2(x)));
            left -= x;
        }
        add(c, "owe", -m);
        touch(c);
        String date = r.s("date").isEmpty() ? Db.now() : r.s("date");
        return Db.t("already").insert(obj("customer_id", c == null ? 0 : c.get("customer_id"), "store_id", Long.valueOf(r.store()),
                "userId", (long) r.d("userId"), "username", userName(r.s("userId")), "userName", userName(r.s("userId")), "date", date,
                "name", s(c, "name"), "phone", s(c, "phone"), "money", r2(m), "discount", r2(r.d("discount")), "total_money", r2(r.d("total_money")),
                "owe_money", n(c, "owe"), "remarks", r.s("remarks"), "credentials_img", r.s("credentials_img"),
                "orderInfoId", bills.size() == 1 ? bills.get(0).get("order_info_id") : null, "revoke", 0, "alloc", alloc));
    }

    /** Revokes a repayment: owe and bills' isDebt back. */
    static void unrepay(JsonObject a) {
        for (JsonElement e : a.getAsJsonArray("alloc"))
            add(Db.t("order_info").get(s(e.getAsJsonObject(), "id")), "isDebt", n(e.getAsJsonObject(), "m"));
        JsonObject c = cust(s(a, "customer_id"));
        add(c, "owe", n(a, "money"));
        touch(c);
        a.addProperty("revoke", 1);
    }

    private static JsonObject notices(Req r) {
        return pageNew(r, where(Db.t("notice").store(r.s("storeId")), x -> Db.eq(x, "customerId", r.s("customerId"))), 15);
    }

    private static Object photo(Req r, JsonObject p) {
        double total = r.d("totalMoney"), owe = r.d("oweMoney");
        if (total <= 0) return failNew("请输入总金额");
        double paid = 0;
        for (JsonObject x : Db.t("photo_repayment").find("photoOrderId", s(p, "id"))) if (n(x, "revokes") == 0) paid += n(x, "money");
        if (paid > owe + 0.001) return failNew("欠款不能少于已还款金额");
        for (String k : new String[]{"name", "phone", "remarks", "openBill", "username", "credentialsImg"}) if (r.p.has(k) || !p.has(k)) p.addProperty(k, r.s(k));
        for (String k : new String[]{"customerId", "storeId", "status"}) if (r.p.has(k) || !p.has(k)) p.addProperty(k, (long) r.d(k));
        p.addProperty("totalMoney", r2(total));
        p.addProperty("money", r2(r.d("money")));
        p.addProperty("oweMoney", r2(owe));
        p.addProperty("residueMoney", r2(owe - paid));
        long t = ms(r.s("createTime"));
        if (t > 0 || !p.has("createTime")) p.addProperty("createTime", t > 0 ? date(t) : Db.now());
        p.addProperty("date", s(p, "createTime"));
        if (!p.has("id")) {
            p.addProperty("userId", (long) r.d("userId"));
            p.addProperty("revokes", 0);
            p.addProperty("orderNumber", "PZ" + System.currentTimeMillis());
            Db.t("photo_bill").insert(p);
        }
        return okNew(p.get("id"));
    }

    /** A sold line of a deposit bill in its delivery slot: how much is delivered, how much is left, the last batch. */
    private static JsonObject deposit(JsonObject l, JsonElement time) {
        JsonObject v = SalesBills.line(l);
        double d = delivered(l);
        List<JsonObject> sent = where(Db.t("order_deliver").find("orderProId", s(l, "order_pro_id")), x -> n(x, "deliverNum") > 0);
        v.addProperty("deliverNum", d);
        v.addProperty("subNum", r2(n(l, "num") - d));
        v.addProperty("productNum", n(l, "num"));
        v.addProperty("date", ms(s(l, "date")));
        v.add("deliverTime", time);
        v.addProperty("deliverNo", sent.isEmpty() ? null : s(sent.get(sent.size() - 1), "deliverNo"));
        return v;
    }

    /** Worth of the goods of a bill not delivered yet. */
    static double kept(JsonObject o) {
        double v = 0;
        for (JsonObject l : Db.t("order_pro").find("order_info_id", s(o, "order_info_id"))) v += (n(l, "num") - delivered(l)) * n(l, "product_price");
        return r2(v);
    }

    private static double delivered(JsonObject l) {
        return sum(where(Db.t("order_deliver").find("orderProId", s(l, "order_pro_id")), d -> n(d, "isRevoke") == 0), "deliverNum");
    }

    private static List<JsonObject> bills(Req r) {
        return where(Db.t("photo_bill").store(r.s("storeId")), p -> !revoked(p));
    }

    /** Photo-bill total of a "yyyy-MM" month. */
    private static double sales(Req r, String month) {
        double v = 0;
        for (JsonObject p : bills(r)) if (s(p, "createTime").startsWith(month)) v += n(p, "totalMoney");
        return r2(v);
    }

    /** The bill's createTime falls in the same period (field f) as c. */
    private static boolean same(JsonObject p, Calendar c, int f) {
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(ms(s(p, "createTime")));
        return b.get(Calendar.YEAR) == c.get(Calendar.YEAR) && (f == Calendar.YEAR || b.get(f) == c.get(f))
                || f == Calendar.WEEK_OF_YEAR && b.getWeekYear() == c.getWeekYear() && b.get(f) == c.get(f);
    }
}
