/*
 * Registers the supplier, supplier-balance and repayment endpoints with StubServer's router and
 * keeps their records in the Db tables supplier, supplier_balance and repayments. Each balance
 * entry stores the change it made to the supplier's owe and prepayment as dOwe and dPre, so
 * voiding an entry subtracts exactly those amounts. Repayments through pay lower the supplier's
 * owe and then the owe_money of its purchase bills, walking Purchases.bills in reverse order.
 * Supplier rows, via view, and product rows, via linked, recompute purchase, return and sale
 * totals from Purchases and Analysis on every call.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.*;

import static stubserver.Db.*;
import static stubserver.Shell.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): suppliers, their product links, prepayments and payables. Records:
 * supplier (supplier_id; gname company, name contact, status "0" on / "1" off, owe = what the shop owes, prepayment =
 * what the shop has paid ahead, is_delete), a product's supplier link is product.supplier_id (Products), supplier_balance
 * (id; supplierBalance entries: type 1 top-up, 2 repayment, 3 opening debt, 4 opening prepayment; isBack 1 = voided;
 * dOwe/dPre = the change it made), repayments (already_id; payables repaid through repayments/saveRepayments).
 */
public class Suppliers {
    static final String[] FIELDS = {"gname", "name", "phone", "identity", "province", "city", "county", "street", "address", "remarks", "img"};

    public static void register() {
        Db.ids("supplier", "supplier_id");
        Db.ids("supplier_balance", "id");
        Db.ids("repayments", "already_id", "id");
        on("*", "supplier/findSupplier", r -> {
            List<JsonObject> l = where(live(r.store()), s -> ("1".equals(r.s("state3")) || !eq(s, "status", "1"))
                    && (!"1".equals(r.s("state1")) || num(s, "owe") > 0));
            return rows(r, views(l), 10, "total_money", total(l, "owe"), "prepayment_money", total(l, "prepayment"));
        });
        on("*", "supplier/findlikeSupplier", r -> page(r, views(where(live(r.store()), s -> like(s, r.s("name"), "gname", "name", "phone")
                && ("1".equals(r.s("status")) || !eq(s, "status", "1")))), 100));
        on("*", "supplier/findSupplierPreTotalMoney", r -> ok("total_money", total(live(r.store()), "owe"),
                "prepayment_money", total(live(r.store()), "prepayment")));
        on("*", "supplier/findSupplierDetails", r -> {
            JsonObject s = sup(r.s("supplier_id"));
            return s == null ? fail("供应商不存在") : ok("supplier", view(s));
        });
        on("*", "supplier/saveSupplier", r -> {
            if (!r.has("gname")) return fail("请输入供应商名称");
            if (!where(live(r.store()), s -> eq(s, "gname", r.s("gname"))).isEmpty()) return fail("该供应商已存在");
            JsonObject s = obj("store_id", n(r.store()), "status", "0", "owe", 0, "prepayment", 0, "management_img", "",
                    "billing_date", "", "is_delete", 0, "date", now());
            for (String k : FIELDS) s.addProperty(k, r.s(k));
            Db.t("supplier").insert(s);
            return ok("message", "添加成功", "supplier_id", s.get("supplier_id"));
        });
        on("*", "supplier/editSupplier", r -> {
            JsonObject s = sup(r.s("supplier_id"));
            if (s == null) return fail("供应商不存在");
            for (String k : FIELDS) if (r.p.has(k)) s.addProperty(k, r.s(k));
            if (r.has("status")) s.addProperty("status", r.s("status"));
            return ok("message", "修改成功");
        });
        on("*", "supplier/deleteSupplier", r -> {
            JsonObject s = sup(r.s("supplier_id"));
            if (s == null) return fail("供应商不存在");
            if (num(s, "owe") != 0) return fail("该供应商还有欠款，不能删除");
            s.addProperty("is_delete", 1);
            for (JsonObject p : Db.t("product").find("supplier_id", str(s, "supplier_id"))) p.addProperty("supplier_id", 0);
            return ok("message", "删除成功");
        });
        on("POST", "supplier/updateSupplier", r -> {
            JsonObject s = sup(r.s("supplierId"));
            if (s == null) return failNew("供应商不存在");
            s.addProperty("status", r.s("status"));
            return okNew(null);
        });
        on("*", "supplier/findOweSupplier", r -> page(r, views(where(live(r.store()), s -> num(s, "owe") > 0
                && like(s, r.s("name"), "gname", "name", "phone"))), 10));
        on("*", "supplier/RelationProduct", r -> {
            JsonObject p = Products.prod(r.s("product_id")), s = sup(r.s("supplier_id"));
            if (p == null || s == null) return fail("商品或供应商不存在");
            boolean link = !"1".equals(r.s("status"));
            if (!link && !eq(p, "supplier_id", str(s, "supplier_id"))) return fail("该商品未关联此供应商");
            p.addProperty("supplier_id", link ? s.get("supplier_id").getAsLong() : 0);
            p.addProperty("update_time", now());
            return ok("message", link ? "关联成功" : "取消关联成功");
        });
        on("*", "supplier/findRelation", r -> linked(r, where(Products.search(r.store(), r.s("name", "product_name"), ""),
                p -> r.has("supplier_id") ? eq(p, "supplier_id", r.s("supplier_id")) : num(p, "supplier_id") > 0)));
        on("*", "supplier/findSupplierRelation", r -> {
            Set<String> ids = new HashSet<>();
            for (JsonObject o : Purchases.bills(r.store())) if (eq(o, "supplier_id", r.s("supplier_id")))
                for (JsonObject l : Purchases.lines(o)) ids.add(str(l, "product_id"));
            return linked(r, where(Products.live(r.store()), p -> ids.contains(str(p, "product_id"))));
        });
        on("GET", "supplierBalance/selectbalance", r -> {
            JsonObject s = sup(r.s("supplierId"));
            return s == null ? failNew("供应商不存在") : okNew(owe(s));
        });
        on("POST", "supplierBalance", r -> {
            JsonObject s = sup(r.s("supplierId"));
            int type = r.i("type", 0);
            double money = r.d("money");
            if (s == null) return failNew("供应商不存在");
            if (money <= 0 || type != 1 && type != 2) return failNew("请输入金额");
            if (type == 2 && money > num(s, "owe")) return failNew("还款金额不能大于欠款金额");
            if (type == 1) s.addProperty("prepayment", m(num(s, "prepayment") + money));
            else pay(s, money);
            entry(r, s, type, money, type == 2 ? -money : 0, type == 1 ? money : 0);
            return okNew(null);
        });
        on("PUT", "supplierBalance/updatebegin", r -> {
            JsonObject s = sup(r.s("id", "supplierId"));
            if (s == null) return failNew("供应商不存在");
            boolean debt = r.i("type", 0) == 1;
            String k = debt ? "owe" : "prepayment";
            double v = r.d(debt ? "owePrice" : "prePrice"), d = m(v - num(s, k));
            s.addProperty(k, m(v));
            entry(r, s, debt ? 3 : 4, v, debt ? d : 0, debt ? 0 : d);
            return okNew(null);
        });
        on("GET", "supplierBalance", r -> {
            JsonObject s = sup(r.s("supplierId"));
            if (s == null) return failNew("供应商不存在");
            return okNew(obj("pageInfo", pageNew(r, rev(Db.t("supplier_balance").find("supplierId", r.s("supplierId"))), 15),
                    "supplierBalanceOwe", owe(s)));
        });
        on("GET", "supplierBalance/*", r -> {
            JsonObject e = Db.t("supplier_balance").get(r.tail), s = e == null ? null : sup(str(e, "supplierId"));
            if (s == null) return failNew("记录不存在");
            JsonObject o = owe(s);
            o.add("supplierBalanceDetail", e);
            o.add("remark", e.get("remark"));
            o.addProperty("type", (int) num(e, "type"));
            return okNew(o);
        });
        on("PUT", "supplierBalance/*", r -> {
            String[] a = r.tail.split("/");
            JsonObject e = Db.t("supplier_balance").get(a[0]), s = e == null ? null : sup(str(e, "supplierId"));
            if (s == null) return failNew("记录不存在");
            if (num(e, "isBack") == 1) return failNew("该记录已作废");
            s.addProperty("owe", m(num(s, "owe") - num(e, "dOwe")));
            s.addProperty("prepayment", m(num(s, "prepayment") - num(e, "dPre")));
            JsonObject u = Db.t("user").get(a.length > 1 ? a[1] : "");
            e.addProperty("isBack", 1);
            e.addProperty("backTime", now());
            e.addProperty("backName", u == null ? "" : str(u, "name").isEmpty() ? str(u, "username") : str(u, "name"));
            e.add("backId", u == null ? null : u.get("uid"));
            JsonObject o = owe(s);
            o.add("supplierBalanceDetail", e);
            return obj("code", 0, "msg", "作废成功", "data", o);
        });
        // payables
        on("*", "supplier/findOweOrderInfo", r -> {
            JsonObject s = sup(r.s("supplier_id"));
            if (s == null) return fail("供应商不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : Purchases.bills(str(s, "store_id")))
                if (eq(o, "supplier_id", str(s, "supplier_id")) && num(o, "owe_money") > 0)
                    l.add(obj("supplier_order_info_id", o.get("supplier_order_info_id"), "order_info_id", o.get("supplier_order_info_id"),
                            "date", str(o, "date"), "owe_money", str(o, "owe_money"), "name", str(o, "name"), "phone", str(o, "phone"),
                            "gname", str(o, "gname")));
            return rows(r, l, 10, "owe_money", num(s, "owe"), "already_money", repaid(s));
        });
        on("*", "repayments/findRepayments", r -> page(r, rev(Db.t("repayments").find("supplier_id", r.s("supplier_id"))), 10));
        on("*", "repayments/saveRepayments", r -> {
            JsonObject s = sup(r.s("supplier_id"));
            double money = r.d("money"), off = r.d("discount");
            if (s == null) return fail("供应商不存在");
            if (money <= 0 && off <= 0) return fail("请输入还款金额");
            if (money > num(s, "owe")) return fail("还款金额不能大于欠款金额");
            pay(s, money + off);
            Db.t("repayments").insert(obj("supplier_id", s.get("supplier_id"), "store_id", s.get("store_id"), "gname", str(s, "gname"),
                    "money", q(money), "discount", String.valueOf(m(off)), "date", now(), "userName", "", "revoke", 0));
            return ok("message", "还款成功", "owe", q(num(s, "owe")), "total_money", q(repaid(s)));
        });
    }

    static JsonObject sup(Object id) {
        JsonObject s = Db.t("supplier").get(id);
        return s == null || eq(s, "is_delete", 1) ? null : s;
    }

    static List<JsonObject> live(String store) {
        return where(Db.t("supplier").store(store), s -> !eq(s, "is_delete", 1));
    }

    private static double total(List<JsonObject> l, String k) {
        double t = 0;
        for (JsonObject s : l) t += num(s, k);
        return m(t);
    }

    private static double repaid(JsonObject s) {
        double t = 0;
        for (JsonObject p : Db.t("repayments").find("supplier_id", str(s, "supplier_id"))) t += num(p, "money");
        return m(t);
    }

    /** Lowers what the shop owes the supplier by v, oldest unpaid purchase bills first. */
    static void pay(JsonObject s, double v) {
        s.addProperty("owe", m(Math.max(0, num(s, "owe") - v)));
        List<JsonObject> bills = Purchases.bills(str(s, "store_id"));
        Collections.reverse(bills);
        for (JsonObject o : bills)
            if (v > 0 && eq(o, "supplier_id", str(s, "supplier_id")) && num(o, "owe_money") > 0) {
                double d = Math.min(v, num(o, "owe_money"));
                o.addProperty("owe_money", m(num(o, "owe_money") - d));
                v -= d;
            }
    }

    private static void entry(Req r, JsonObject s, int type, double money, double dOwe, double dPre) {
        JsonObject u = Db.t("user").get(r.s("userId"));
        Db.t("supplier_balance").insert(obj("supplierId", s.get("supplier_id"), "storeId", s.get("store_id"), "userId", n(r.s("userId")),
                "type", type, "money", m(money), "discountMoney", r.d("discountMoney"), "totalMoney", r.has("totalMoney") ? r.d("totalMoney") : m(money),
                "remark", r.s("remark"), "creatTime", time(r.s("creatTime")), "isBack", 0,
                "openName", u == null ? "" : str(u, "name").isEmpty() ? str(u, "username") : str(u, "name"), "dOwe", dOwe, "dPre", dPre));
    }

    /** The app sends creatTime as epoch millis; records keep yyyy-MM-dd HH:mm:ss (now if absent). */
    private static String time(String t) {
        return t.isEmpty() ? now() : t.matches("\\d{10,}") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(t))) : t;
    }

    /** supplierBalanceOwe / SupplierInfoBean: the supplier's prepayment and debt. */
    private static JsonObject owe(JsonObject s) {
        return obj("id", s.get("supplier_id"), "supplierId", s.get("supplier_id"), "storeId", s.get("store_id"), "name", str(s, "gname"),
                "open_name", str(s, "name"), "owePrice", num(s, "owe"), "prePrice", num(s, "prepayment"));
    }

    /** findRelation rows: products with their supplier, purchases from it (money) and sales (sale_money). */
    private static JsonObject linked(Req r, List<JsonObject> l) {
        int size = r.size(10), pages = (l.size() + size - 1) / size;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : l.subList(Math.min(l.size(), (r.page() - 1) * size), Math.min(l.size(), r.page() * size))) {
            JsonObject o = Products.view(p);
            double bought = 0;
            for (JsonObject b : Purchases.bills(str(p, "store_id")))
                if (eq(b, "supplier_id", str(p, "supplier_id")))
                    for (JsonObject i : Purchases.lines(b)) if (eq(i, "product_id", str(p, "product_id"))) bought += toD(str(i, "total"));
            o.addProperty("money", q(bought));
            o.addProperty("sale_money", q(Analysis.sold(p)[0]));
            rows.add(o);
        }
        return ok("pageTotal", pages, "pageInfo", obj("pages", pages, "total", l.size(), "pageNum", r.page(), "pageSize", size,
                "hasNextPage", r.page() < pages), "object", obj("object", rows));
    }

    static List<JsonObject> views(List<JsonObject> l) {
        List<JsonObject> o = new ArrayList<>();
        for (JsonObject s : l) o.add(view(s));
        return o;
    }

    /** A supplier with camelCase aliases (for product.supplier). */
    static JsonObject light(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.add("supplierId", s.get("supplier_id"));
        o.add("storeId", s.get("store_id"));
        o.addProperty("billingDate", str(s, "billing_date"));
        o.addProperty("managementImg", str(s, "management_img"));
        o.addProperty("advanceCharge", str(s, "prepayment"));
        return o;
    }

    /** A supplier row with its purchase count and totals. */
    static JsonObject view(JsonObject s) {
        JsonObject o = light(s);
        double buy = 0, back = 0;
        int n = 0;
        for (JsonObject b : Purchases.bills(str(s, "store_id")))
            if (eq(b, "supplier_id", str(s, "supplier_id"))) {
                n++;
                buy += num(b, "total_money");
            }
        for (JsonObject b : Purchases.returns(str(s, "store_id"))) if (eq(b, "supplier_id", str(s, "supplier_id"))) back += num(b, "money");
        double sold = 0;
        for (JsonObject p : Db.t("product").find("supplier_id", str(s, "supplier_id"))) sold += Analysis.sold(p)[0];
        o.addProperty("count", String.valueOf(n));
        o.addProperty("count1", String.valueOf(n));
        o.addProperty("money", q(buy));
        o.addProperty("return_money", q(back));
        o.addProperty("sale_money", q(sold));
        o.addProperty("prePrice", num(s, "prepayment"));
        return o;
    }
}
