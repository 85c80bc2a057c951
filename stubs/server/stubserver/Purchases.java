package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static stubserver.Db.*;
import static stubserver.Shell.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): purchase bills and purchase returns. Records: supplier_order_info
 * (supplier_order_info_id; total_money, money paid, owe_money still owed, discount_money, balance_price = prepayment
 * used, status "0" cash / "1" credit, revokes "0"/"1"), supplier_order_pro (its lines; nums = quantity still
 * returnable; isThreeSales 1 = counted in packs), return_supplier_order_info (return_supplier_order_info_id;
 * owe_money = what the return took off the bill's debt) and return_supplier_order_pro. A purchase raises stock (Products) and
 * the supplier's owe, lowers its prepayment by the balance used; a return lowers stock and debt; revokes undo.
 */
public class Purchases {
    static final String[] LINE = {"product_id", "product_name", "product_price", "purchase_price", "norms1", "norms2", "norms3",
            "norms4", "norms5", "purchaseWay"};

    public static void register() {
        Db.ids("supplier_order_info", "supplier_order_info_id");
        Db.ids("supplier_order_pro", "supplier_order_pro_id");
        Db.ids("return_supplier_order_info", "return_supplier_order_info_id");
        Db.ids("return_supplier_order_pro", "return_supplier_order_pro_id");
        on("*", "supplier/saveSupplierOrder", r -> save(r, null));
        on("*", "supplier/updateSupplierOrderInfo", r -> {
            JsonObject o = Db.t("supplier_order_info").get(r.s("supplierOrderId", "supplier_order_info_id"));
            if (o == null || eq(o, "revokes", "1")) return fail("进货单不存在或已撤销");
            if (!returnsOf(o).isEmpty()) return fail("该单已有退货，不能修改");
            return save(r, o);
        });
        on("*", "supplier/revokesOrder", r -> {
            JsonObject o = Db.t("supplier_order_info").get(r.s("supplier_order_info_id"));
            if (o == null || eq(o, "revokes", "1")) return fail("进货单不存在或已撤销");
            if (!returnsOf(o).isEmpty()) return fail("请先撤销该单的退货单");
            undo(o);
            o.addProperty("revokes", "1");
            return ok("message", "撤销成功");
        });
        on("*", "supplier/findSupplierOrderInfo", r -> {
            List<JsonObject> l = bills(r, "supplier_order_info", "date");
            return rows(r, withLines(l, "order_pro", false), 10, "totalMoney", sum(l, "total_money"));
        });
        on("*", "supplier/findSuppliedTotalMoney", r -> ok("totalMoney", sum(bills(r, "supplier_order_info", "date"), "total_money")));
        on("*", "supplier/findlikeSupplierOrderInfo", r -> page(r, withLines(where(Db.t("supplier_order_info").store(r.store()),
                o -> like(o, r.s("name"), "gname", "name", "phone", "order_number")), "order_pro", false), 100));
        on("*", "supplier/findlikeSupplierOrderInfoId", r -> {
            JsonObject o = Db.t("supplier_order_info").get(r.s("supplier_order_info_id"));
            return o == null ? fail("进货单不存在") : ok("order", o, "list", lines(o, false));
        });
        on("*", "supplier/returnSupplierOrderInfo", Purchases::giveBack);
        on("*", "supplier/RevokesRetrunSupplierOrderInfo", r -> {
            JsonObject t = Db.t("return_supplier_order_info").get(r.s("return_supplier_order_info_id"));
            if (t == null || eq(t, "revokes", "1")) return fail("退货单不存在或已撤销");
            JsonObject o = Db.t("supplier_order_info").get(str(t, "supplier_order_info_id")), s = Suppliers.sup(str(t, "supplier_id"));
            for (JsonObject l : items(t, true)) {
                JsonObject src = Db.t("supplier_order_pro").get(str(l, "supplier_order_pro_id"));
                if (src != null) src.addProperty("nums", num(src, "nums") + num(l, "num"));
                Products.stock(Products.prod(str(l, "product_id")), Products.units(l, Products.prod(str(l, "product_id"))), 5, str(t, "return_supplier_order_info_id"));
            }
            if (o != null) o.addProperty("owe_money", m(num(o, "owe_money") + num(t, "owe_money")));
            if (s != null) s.addProperty("owe", m(num(s, "owe") + num(t, "owe_money")));
            t.addProperty("revokes", "1");
            return ok("message", "撤销成功");
        });
        on("*", "supplier/findRetrunSupplierOrderInfo", r -> {
            List<JsonObject> l = bills(r, "return_supplier_order_info", "return_date");
            return rows(r, withLines(l, "pro", true), 10, "totalMoney", sum(l, "money"));
        });
        on("*", "supplier/findSuppliedReturnTotalMoney", r -> ok("totalMoney", sum(bills(r, "return_supplier_order_info", "return_date"), "money")));
        on("*", "supplier/findRetrunSupplierOrderInfoId", r -> {
            JsonObject t = Db.t("return_supplier_order_info").get(r.s("return_supplier_order_info_id"));
            return t == null ? fail("退货单不存在") : ok("order", t, "list", lines(t, true));
        });
    }

    /** Saves a new purchase bill, or rewrites bill o (its old stock and money effects undone first). */
    private static Object save(Req r, JsonObject o) {
        JsonObject s = Suppliers.sup(r.s("supplier_id"));
        if (s == null) return fail("请选择供应商");
        JsonArray data = r.arr("data");
        if (data.size() == 0) return fail("请选择商品");
        for (JsonElement e : data) {
            JsonObject p = Products.prod(str(e.getAsJsonObject(), "product_id"));
            if (p == null || eq(p, "is_delete", 1)) return fail("商品不存在: " + str(e.getAsJsonObject(), "product_name"));
        }
        double balance = r.d("balance"), back = o != null && eq(o, "supplier_id", str(s, "supplier_id")) ? num(o, "balance_price") : 0;
        if (balance > num(s, "prepayment") + back) return fail("预付款余额不足");
        if (o != null) undo(o);
        else o = Db.t("supplier_order_info").insert(obj("store_id", s.get("store_id"), "revokes", "0", "date", now()));
        o.addProperty("order_number", str(o, "order_number").isEmpty() ? no("JH", o.get("supplier_order_info_id")) : str(o, "order_number"));
        o.add("supplier_id", s.get("supplier_id"));
        for (String k : new String[]{"gname", "name", "phone"}) o.addProperty(k, str(s, k));
        for (String k : new String[]{"customer_id", "open_bill", "remarks", "status", "medication_date"}) o.addProperty(k, r.s(k));
        o.add("uid", json(n(r.s("uid"))));
        for (String k : new String[]{"total_money", "money", "owe_money", "discount_money"}) o.addProperty(k, m(r.d(k)));
        o.addProperty("balance_price", m(balance));
        o.addProperty("advance_charge", m(balance));
        o.addProperty("status", r.s("status").isEmpty() ? (r.d("owe_money") > 0 ? "1" : "0") : r.s("status"));
        int i = 0;
        for (JsonElement e : data) {
            JsonObject d = e.getAsJsonObject(), p = Products.prod(str(d, "product_id"));
            JsonObject l = obj("supplier_order_info_id", o.get("supplier_order_info_id"), "store_id", o.get("store_id"), "orde_by", i++,
                    "num", toD(str(d, "num")), "nums", toD(str(d, "num")), "total", m(toD(str(d, "total"))),
                    "isThreeSales", (int) toD(str(d, "isThreeSales")), "isPackage", 0, "product_img", str(p, "product_img"));
            for (String k : LINE) l.addProperty(k, str(d, k).isEmpty() ? str(p, k) : str(d, k));
            l.add("product_id", p.get("product_id"));
            Db.t("supplier_order_pro").insert(l);
            double u = Products.units(l, p);
            if (u > 0) p.addProperty("purchase_price", String.valueOf(m(toD(str(d, "total")) / u)));
            if (num(p, "supplier_id") == 0) p.add("supplier_id", s.get("supplier_id"));
            p.addProperty("lastSupplierTime", now());
            Products.stock(p, u, 2, o.get("supplier_order_info_id"));
        }
        s.addProperty("owe", m(num(s, "owe") + num(o, "owe_money")));
        s.addProperty("prepayment", m(num(s, "prepayment") - balance));
        s.addProperty("billing_date", now());
        return ok("message", "进货开单成功", "order_number", str(o, "order_number"), "supplier_order_info_id", o.get("supplier_order_info_id"));
    }

    /** Takes back a purchase bill's stock and money effects and deletes its lines. */
    private static void undo(JsonObject o) {
        for (JsonObject l : items(o, false)) {
            JsonObject p = Products.prod(str(l, "product_id"));
            Products.stock(p, -Products.units(l, p), 2, o.get("supplier_order_info_id"));
            Db.t("supplier_order_pro").delete(str(l, "supplier_order_pro_id"));
        }
        JsonObject s = Suppliers.sup(str(o, "supplier_id"));
        if (s == null) return;
        s.addProperty("owe", m(num(s, "owe") - num(o, "owe_money")));
        s.addProperty("prepayment", m(num(s, "prepayment") + num(o, "balance_price")));
    }

    private static Object giveBack(Req r) {
        JsonObject o = Db.t("supplier_order_info").get(r.s("supplier_order_info_id"));
        if (o == null || eq(o, "revokes", "1")) return fail("进货单不存在或已撤销");
        JsonArray data = r.arr("data");
        List<JsonObject[]> pairs = new ArrayList<>();
        for (JsonElement e : data) {
            JsonObject d = e.getAsJsonObject();
            if (toD(str(d, "num")) <= 0) continue;
            JsonObject src = where(items(o, false), l -> eq(l, "product_id", str(d, "product_id")) && toD(str(l, "isThreeSales")) == toD(str(d, "isThreeSales"))
                    && num(l, "nums") >= toD(str(d, "num"))).stream().findFirst().orElse(null);
            if (src == null) return fail("退货数量超过可退数量: " + str(d, "product_name"));
            pairs.add(new JsonObject[]{d, src});
        }
        if (pairs.isEmpty()) return fail("请选择退货商品");
        double money = m(r.d("money")), off = Math.min(money, num(o, "owe_money"));
        JsonObject t = Db.t("return_supplier_order_info").insert(obj("supplier_order_info_id", o.get("supplier_order_info_id"),
                "store_id", o.get("store_id"), "supplier_id", o.get("supplier_id"), "gname", str(o, "gname"), "name", str(o, "name"),
                "phone", str(o, "phone"), "date", str(o, "date"), "return_date", now(), "total_money", money, "money", money,
                "owe_money", m(off), "status", r.s("status"), "open_bill", r.s("open_bill"), "remarks", r.s("remarks"), "revokes", "0"));
        t.addProperty("order_number", no("JT", t.get("return_supplier_order_info_id")));
        for (JsonObject[] pr : pairs) {
            JsonObject d = pr[0], src = pr[1], p = Products.prod(str(d, "product_id"));
            JsonObject l = src.deepCopy();
            l.remove("supplier_order_info_id");
            l.add("return_supplier_order_info_id", t.get("return_supplier_order_info_id"));
            l.addProperty("num", toD(str(d, "num")));
            l.addProperty("product_price", str(d, "product_price"));
            l.addProperty("total", m(toD(str(d, "total"))));
            Db.t("return_supplier_order_pro").insert(l);
            src.addProperty("nums", num(src, "nums") - toD(str(d, "num")));
            Products.stock(p, -Products.units(l, p), 5, t.get("return_supplier_order_info_id"));
        }
        o.addProperty("owe_money", m(num(o, "owe_money") - off));
        JsonObject s = Suppliers.sup(str(o, "supplier_id"));
        if (s != null) s.addProperty("owe", m(num(s, "owe") - off));
        return ok("message", "退货成功", "order_number", str(t, "order_number"));
    }

    /** A store's purchase bills that are not revoked, newest first. */
    static List<JsonObject> bills(String store) {
        return where(Db.t("supplier_order_info").store(store), o -> !eq(o, "revokes", "1"));
    }

    static List<JsonObject> returns(String store) {
        return where(Db.t("return_supplier_order_info").store(store), o -> !eq(o, "revokes", "1"));
    }

    private static List<JsonObject> returnsOf(JsonObject o) {
        return where(returns(str(o, "store_id")), t -> eq(t, "supplier_order_info_id", str(o, "supplier_order_info_id")));
    }

    /** The stored lines of a bill (back: of a return). */
    static List<JsonObject> items(JsonObject o, boolean back) {
        return back ? Db.t("return_supplier_order_pro").find("return_supplier_order_info_id", str(o, "return_supplier_order_info_id"))
                : Db.t("supplier_order_pro").find("supplier_order_info_id", str(o, "supplier_order_info_id"));
    }

    /** Copies of a bill's lines with the products' current stock. */
    static List<JsonObject> lines(JsonObject o, boolean back) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : items(o, back)) {
            JsonObject c = i.deepCopy();
            c.addProperty("kucun", num(Products.prod(str(i, "product_id")), "kucun"));
            l.add(c);
        }
        return l;
    }

    static List<JsonObject> lines(JsonObject o) {
        return items(o, false);
    }

    /** The list filters: name, supplier_id, startTime/endTime on the date key, revokes "1" = revoked ones too. */
    private static List<JsonObject> bills(Req r, String table, String date) {
        return where(Db.t(table).store(r.store()), o -> ("1".equals(r.s("revokes")) || !eq(o, "revokes", "1"))
                && like(o, r.s("name"), "gname", "name", "phone", "order_number") && (!r.has("supplier_id") || eq(o, "supplier_id", r.s("supplier_id")))
                && in(str(o, date), r.s("startTime"), r.s("endTime")));
    }

    private static List<JsonObject> withLines(List<JsonObject> l, String key, boolean back) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            JsonObject c = o.deepCopy();
            c.add(key, json(lines(o, back)));
            out.add(c);
        }
        return out;
    }

    private static double sum(List<JsonObject> l, String k) {
        double t = 0;
        for (JsonObject o : l) t += num(o, k);
        return m(t);
    }
}
