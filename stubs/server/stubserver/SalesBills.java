package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

import static stubserver.Orders.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): sales bill lists, totals, detail, revoke and outbound mark, the sales
 * flow, preorder list/detail, WeChat share data, sales returns (stock back, owe down) and their revoke, repayments on
 * one bill, and the photo-bill list merged into the sales bills.
 */
public class SalesBills {
    public static void register() {
        on("POST", "order/findOrderInfo", r -> {
            List<JsonObject> l = bills(r);
            JsonObject p = page(r, rows(l), 10);
            p.addProperty("totalMoney", sum(l, "total_money"));
            return p;
        });
        on("POST", "order/findOrderTotalMoney", r -> ok("totalMoney", sum(bills(r), "total_money")));
        on("POST", "order/findlikeOrderInfo", r -> page(r, rows(bills(r)), 1000));
        on("POST", "order/findOrderInfoById", r -> {
            JsonObject o = Db.t("order_info").get(r.s("order_info_id")), c = cust(s(o, "customer_id"));
            if (o == null) return fail("订单不存在");
            JsonObject v = o.deepCopy(), pre = Db.t("preorder").one("orderId", s(o, "order_info_id"));
            v.addProperty("all_balance", c == null ? 0 : n(c, "prepayment"));
            double pp = pre == null ? 0 : n(pre, "pre_price");
            v.addProperty("pre_price", pp);
            return ok("all_balance", n(v, "all_balance"), "order_balance", n(o, "order_balance"), "pre_price", pp, "customer",
                    obj("credit_money", (long) n(c, "credit_money"), "credit_status", (int) n(c, "credit_status"), "owe", n(c, "owe")),
                    "order", v, "list", lines(o));
        });
        on("POST", "order/revokesOrderInfo", r -> {
            JsonObject o = Db.t("order_info").get(r.s("order_info_id"));
            if (o == null) return fail("订单不存在");
            if (revoked(o)) return fail("该订单已撤销");
            if (!Db.t("return_order_info").filter(x -> Db.eq(x, "order_info_id", s(o, "order_info_id")) && !revoked(x)).isEmpty())
                return fail("该订单已有退货，请先撤销退货单");
            Object id = o.get("order_info_id");
            unstock(id, "0");
            JsonObject c = cust(s(o, "customer_id"));
            if (c != null) {
                add(c, "owe", -n(o, "isDebt"));
                for (JsonObject b : Db.t("user_balance").find("order_info_id", s(o, "order_info_id")))
                    if (n(b, "is_back") == 0) {
                        Customers.prepay(c, (int) n(b, "preType"), n(b, "balance"), 0, null, null);
                        b.addProperty("is_back", 1);
                        b.addProperty("back_time", System.currentTimeMillis());
                    }
                unpoints(Db.t("integral").get(s(o, "integral_id")), r.s("uid", "userId"));
            }
            o.addProperty("revokes", "1");
            o.addProperty("isDebt", 0);
            for (JsonObject l : Db.t("order_pro").find("order_info_id", s(o, "order_info_id"))) l.addProperty("revokes", "1");
            if (o.has("agency") && o.get("agency").isJsonObject()) Db.t("agency").delete(s(o.getAsJsonObject("agency"), "agency_id"));
            return ok("message", "撤销成功");
        });
        on("POST", "order/updateOrderInfo", r -> {
            JsonObject o = Db.t("order_info").get(r.s("order_info_id"));
            if (o == null) return failNew("订单不存在");
            o.addProperty("outboundStatus", 1);
            return okNew(null);
        });
        on("GET", "order/selectOrderInfo", r -> {
            String t = r.s("type"), st = r.s("status"), q = r.s("search"), from = since(r.i("dateType", 0));
            List<JsonObject> l = where(Db.t("order_info").store(r.s("storeId")), o -> (!revoked(o) || "1".equals(r.s("revokes")))
                    && (!"2".equals(st) || n(o, "owe_money") > 0) && (!"1".equals(t) || n(o, "isDebt") > 0)
                    && (!"2".equals(t) || n(o, "isDebt") <= 0) && (from == null || s(o, "date").compareTo(from) >= 0) && inDays(o, "date", r)
                    && Db.eq(o, "customer_id", r.has("customerId") ? r.s("customerId") : s(o, "customer_id")) && like(o, q, "name", "phone", "order_number"));
            double tot = "2".equals(st) ? sum(l, "1".equals(t) ? "isDebt" : "owe_money") : sum(l, "total_money");
            return okNew(obj("orderList", pageNew(r, rows(l), 10), "totalMoney", tot, "count", l.size()));
        });
        on("GET", "orderserial", SalesBills::serial);
        on("GET", "order/shareWeChat", r -> {
            JsonObject o = Db.t("order_info").get(r.s("orderInfoId"));
            if (o == null) return obj("code", "1", "msg", "订单不存在", "message", "订单不存在");
            return obj("code", 0, "msg", "成功", "data", obj("money", n(o, "total_money"), "name", s(o, "name"),
                    "url", "http://share.example/order?orderInfoId=" + s(o, "order_info_id") + "&storeId=" + r.s("storeId") + "&customerId=" + r.s("customerId")));
        });
        // preorders
        on("GET", "preorder", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : Db.t("preorder").store(r.s("store_id", "storeId")))
                if (inDays(p, "great_time", r) && like(p, r.s("search", "name"), "name", "phone") && like(p, r.s("productName"), "list")
                        && (!r.has("is_return") || Db.eq(p, "is_return", r.s("is_return")))
                        && (!r.has("customer_id") || Db.eq(p, "customer_id", r.s("customer_id")))) l.add(preView(p));
            JsonObject pi = pageNew(r, l, 10);
            pi.addProperty("size", pi.getAsJsonArray("list").size());
            for (JsonElement e : pi.getAsJsonArray("list")) e.getAsJsonObject().add("storeId", e.getAsJsonObject().remove("store_id")); // the list's key
            pi.addProperty("isLastPage", !pi.get("hasNextPage").getAsBoolean());
            return okNew(obj("pageInfo", pi, "total_price", sum(l, "total_price")));
        });
        on("GET", "preorder/*", r -> {
            JsonObject p = Db.t("preorder").get(r.tail);
            return p == null ? failNew("预定单不存在") : okNew(preView(p));
        });
        // returns
        on("POST", "return/returnOrderInfos", SalesBills::returnOrder);
        on("POST", "return/findReturnOrderInfo", r -> page(r, retRows(r), 10));
        on("POST", "return/findReturnTotalMoney", r -> ok("totalMoney", sum(retRows(r), "money")));
        on("POST", "return/findReturnOrderInfoId", r -> {
            JsonObject x = Db.t("return_order_info").get(r.s("return_order_info_id"));
            if (x == null) return fail("退货单不存在");
            List<JsonObject> l = Db.t("return_order_pro").find("return_order_info_id", s(x, "return_order_info_id"));
            return ok("integral", n(x, "integral"), "order", x, "list", arr(l));
        });
        on("POST", "return/revokesReturnOrderInfo", r -> {
            JsonObject x = Db.t("return_order_info").get(r.s("return_order_info_id"));
            if (x == null) return fail("退货单不存在");
            if (revoked(x)) return fail("该退货单已撤销");
            Object id = x.get("return_order_info_id");
            unstock("R" + id, "1");
            for (JsonObject l : Db.t("return_order_pro").find("return_order_info_id", s(x, "return_order_info_id"))) {
                JsonObject ol = Db.t("order_pro").get(s(l, "order_pro_id"));
                if (ol != null && n(l, "returnType") != 2) add(ol, n(ol, "all_number") > 0 ? "now_number" : "order_kuncun", n(l, "back"));
            }
            JsonObject o = Db.t("order_info").get(s(x, "order_info_id")), c = cust(s(x, "customer_id"));
            add(o, "returnMoney", -n(x, "money"));
            add(o, "isDebt", n(x, "od"));
            add(c, "owe", n(x, "owe_money"));
            if (c != null) add(c, "integral", n(x, "integral"));
            touch(c);
            x.addProperty("revokes", "1");
            return ok("message", "撤销成功");
        });
        // repayments on one bill
        on("POST", "alreadyNew/saveAlready2", r -> {
            JsonObject o = Db.t("order_info").get(r.s("orderInfoId"));
            if (o == null) return fail("订单不存在");
            if (r.d("money") > n(o, "isDebt") + 0.001) return fail("还款金额不能大于待还金额");
            JsonObject a = Receivables.repay(r, cust(r.s("customer_id")), List.of(o));
            return ok("owe", n(cust(r.s("customer_id")), "owe"), "total_money", n(a, "total_money"));
        });
        on("GET", "alreadyNew/selectAlreadyByOrderId", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : Db.t("already").store(r.s("storeId")))
                for (JsonElement e : a.getAsJsonArray("alloc"))
                    if (s(e.getAsJsonObject(), "id").equals(r.s("orderInfoId"))) l.add(billPay(a, e.getAsJsonObject()));
            return okNew(arr(l));
        });
        on("GET", "order/findAlreadyByAlreadyId", r -> {
            JsonObject a = Db.t("already").get(r.s("alreadyId"));
            if (a == null) return failNew("还款记录不存在");
            JsonObject v = a.deepCopy(), o = Db.t("order_info").get(s(a, "orderInfoId"));
            JsonArray names = new JsonArray();
            if (o != null) for (JsonObject l : Db.t("order_pro").find("order_info_id", s(o, "order_info_id")))
                names.add(obj("product_name", s(l, "product_name")));
            v.add("orderInfo", names);
            v.addProperty("isDebt", n(o, "isDebt"));
            v.addProperty("returnMoney", n(o, "returnMoney"));
            v.addProperty("owe_money", n(o, "owe_money"));
            return okNew(v);
        });
        on("POST", "alreadyNew/revokeOweMoney", r -> {
            JsonObject a = Db.t("already").get(r.s("alreadyId"));
            if (a == null) return failNew("还款记录不存在");
            if (n(a, "revoke") == 1) return failNew("该还款已撤销");
            for (JsonElement e : a.getAsJsonArray("alloc"))
                if (revoked(Db.t("order_info").get(s(e.getAsJsonObject(), "id")))) return failNew("该还款的订单已撤销");
            Receivables.unrepay(a);
            return okNew(a);
        });
        on("GET", "photos", r -> {
            String t = r.s("type"), rv = r.s("revokes"), q = r.s("search");
            List<JsonObject> l = where(Db.t("photo_bill").store(r.store()), p -> (!"0".equals(rv) || !revoked(p))
                    && (!"1".equals(t) || n(p, "residueMoney") > 0) && like(p, q, "name", "phone", "remarks") && inDays(p, "createTime", r));
            return okNew(pageNew(r, l, 10));
        });
    }

    /** The store's sales bills filtered by customer, name/phone, days, revoked ("1" = include), deposit flag. */
    static List<JsonObject> bills(Req r) {
        String q = r.s("name"), cid = r.s("customer_id"), dl = r.s("isDeliver");
        return where(Db.t("order_info").store(r.store()), o -> (!revoked(o) || "1".equals(r.s("revokes")))
                && (cid.isEmpty() || Db.eq(o, "customer_id", cid)) && like(o, q, "name", "phone", "order_number")
                && (dl.isEmpty() || Db.eq(o, "isDeliver", dl)) && inDays(o, "date", r));
    }

    static List<JsonObject> rows(List<JsonObject> l) {
        List<JsonObject> a = new ArrayList<>();
        for (JsonObject o : l) a.add(row(o));
        return a;
    }

    /** A bill as the lists read it: the order with its lines under order_pro. */
    static JsonObject row(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.add("order_pro", lines(o));
        v.addProperty("deliverMoney", Receivables.kept(o));
        return v;
    }

    static JsonArray lines(JsonObject o) {
        JsonArray a = new JsonArray();
        for (JsonObject l : Db.t("order_pro").find("order_info_id", s(o, "order_info_id"))) a.add(line(l));
        return a;
    }

    /** A sold line with what returns need: left to return (order_kuncun, now_number, base units), package contents. */
    static JsonObject line(JsonObject l) {
        JsonObject v = l.deepCopy();
        v.addProperty("dissamling_order_kuncun", r2(n(l, "order_kuncun") * Math.max(1, n(l, "norms4"))));
        JsonObject pk = "1".equals(s(l, "isPackage")) ? Db.t("package").get(s(l, "packageId")) : null;
        JsonArray d = new JsonArray();
        StringBuilder names = new StringBuilder();
        if (pk != null && pk.get("list") != null && pk.get("list").isJsonArray())
            for (JsonElement e : pk.getAsJsonArray("list")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                double per = n(c, "retailSale") > 0 ? n(c, "retailSale") : n(c, "wholeSale");
                c.addProperty("kucun", String.valueOf(r2(per * n(l, "order_kuncun"))));
                nums(c, "id", "storeId", "packageId", "productId", "userId", "productPrice", "purchasePrice", "retailSale", "wholeSale", "isThreeSales");
                d.add(c);
                names.append(names.length() > 0 ? "、" : "").append(s(c, "productName"));
            }
        v.add("packageDetail", d);
        v.addProperty("strPackageProductNames", names.toString());
        if (pk != null) v.addProperty("product_name", s(pk, "name"));
        return v;
    }

    /** "yyyy-MM-dd" start of dateType 1 today, 2 last 7 days, 3 this month, 4 this year; null for others. */
    static String since(int t) {
        Calendar c = Calendar.getInstance();
        if (t == 2) c.add(Calendar.DAY_OF_MONTH, -6);
        if (t == 3) c.set(Calendar.DAY_OF_MONTH, 1);
        if (t == 4) c.set(Calendar.DAY_OF_YEAR, 1);
        return t < 1 || t > 4 ? null : new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A preorder with its customer's credit and prepayment. */
    static JsonObject preView(JsonObject p) {
        JsonObject v = p.deepCopy(), c = cust(s(p, "customer_id"));
        if (v.get("list") != null && v.get("list").isJsonArray()) for (JsonElement e : v.getAsJsonArray("list")) nums(e.getAsJsonObject(), "num", "number");
        v.add("customer", obj("credit_money", (long) n(c, "credit_money"), "owe", n(c, "owe"), "credit_status", (int) n(c, "credit_status")));
        v.add("balanceList", c == null ? new JsonArray() : c.get("prepaymentList"));
        return v;
    }

    private static Object serial(Req r) {
        String store = r.s("store_id", "storeId"), cid = r.s("customer_id");
        List<JsonObject> l = new ArrayList<>();
        Predicate<JsonObject> f = x -> (cid.isEmpty() || Db.eq(x, "customer_id", cid));
        for (JsonObject o : Db.t("order_info").store(store)) {
            if (!f.test(o) || !inDays(o, "date", r)) continue;
            JsonArray info = lines(o);
            for (JsonElement e : info) e.getAsJsonObject().addProperty("date", ms(s(o, "date")));
            l.add(obj("id", o.get("order_info_id"), "serial_type", 1, "date", ms(s(o, "date")), "customer_name", s(o, "name"),
                    "status", s(o, "status"), "total_money", s(o, "total_money"), "owe_money", s(o, "owe_money"), "residue_money", s(o, "isDebt"),
                    "discount_money", s(o, "discount_money"), "money", s(o, "money"), "revokes", revoked(o) ? 1 : 0, "serialInfo", info,
                    "store_id", o.get("store_id"), "customer_id", o.get("customer_id"), "phone", s(o, "phone"), "resalePrice", s(o, "resalePrice")));
        }
        for (JsonObject x : Db.t("return_order_info").store(store))
            if (f.test(x) && inDays(x, "return_date", r)) {
                JsonObject o = Db.t("order_info").get(s(x, "order_info_id"));
                l.add(obj("id", x.get("return_order_info_id"), "serial_type", 2, "date", ms(s(x, "return_date")), "customer_name", s(x, "name"),
                        "status", s(x, "status"), "money", s(x, "money"), "total_money", s(x, "money"), "revokes", revoked(x) ? 1 : 0,
                        "is_rebate", n(o, "returnMoney") < n(o, "total_money") ? 1 : 0, "contrast_id", x.get("order_info_id"),
                        "serialInfo", arr(Db.t("return_order_pro").find("return_order_info_id", s(x, "return_order_info_id")))));
            }
        for (JsonObject a : Db.t("already").store(store))
            if (f.test(a) && inDays(a, "date", r))
                l.add(obj("id", a.get("already_id"), "serial_type", 3, "date", ms(s(a, "date")), "customer_name", s(a, "name"),
                        "money", s(a, "total_money"), "discount_money", s(a, "discount"), "revokes", (int) n(a, "revoke")));
        l.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        return okNew(pageNew(r, l, 10));
    }

    private static Object returnOrder(Req r) {
        JsonObject o = Db.t("order_info").get(r.s("order_info_id"));
        if (o == null) return fail("订单不存在");
        if (revoked(o)) return fail("该订单已撤销");
        JsonArray data = r.arr("data");
        if (data.size() == 0) return fail("请选择退货商品");
        JsonObject c = cust(s(o, "customer_id"));
        double money = r.d("money"), owe = c != null && "1".equals(r.s("status")) ? Math.min(money, Math.max(0, n(c, "owe"))) : 0;
        double od = Math.min(owe, Math.max(0, n(o, "isDebt")));
        JsonObject x = obj("order_info_id", o.get("order_info_id"), "customer_id", o.get("customer_id"), "store_id", o.get("store_id"),
                "name", s(o, "name"), "phone", s(o, "phone"), "address", s(o, "address"), "order_number", "TH" + s(o, "order_number"),
                "return_date", Db.now(), "date", s(o, "date"), "money", money, "total_money", money, "owe_money", r2(owe), "od", r2(od),
                "status", r.s("status"), "isBalance", r.s("isBalance"), "revokes", "0", "open_bill", r.s("open_bill"),
                "remarks", r.s("remarks"), "integral", r.d("integral"), "medication_date", s(o, "medication_date"), "discount_money", 0);
        Db.t("return_order_info").insert(x);
        Object id = x.get("return_order_info_id");
        String store = s(o, "store_id");
        JsonArray back = new JsonArray();
        for (JsonElement e : data) {
            JsonObject in = e.getAsJsonObject(), ol = Db.t("order_pro").get(s(in, "order_pro_id"));
            double num = n(in, "num");
            JsonObject rl = new JsonObject();
            for (String k : new String[]{"order_pro_id", "product_id", "product_name", "product_price", "purchase_price", "total",
                    "norms1", "norms2", "norms3", "norms4", "norms5", "isThreeSales", "isPackage", "packageId", "returnType", "isli"})
                rl.add(k, in.has(k) ? in.get(k) : com.google.gson.JsonNull.INSTANCE);
            nums(rl, "order_pro_id", "product_id", "isThreeSales", "isPackage", "packageId", "returnType");
            rl.addProperty("num", num);
            rl.addProperty("li_num", "1".equals(s(in, "isli")) ? num : 0);
            rl.add("return_order_info_id", x.get("return_order_info_id"));
            rl.addProperty("orde_by", back.size());
            rl.addProperty("store_id", store);
            double left = 0;
            if (ol != null && n(in, "returnType") != 2) {
                String k = n(ol, "all_number") > 0 ? "now_number" : "order_kuncun";
                left = "1".equals(s(ol, "isThreeSales")) && "0".equals(s(in, "isThreeSales")) ? num / Math.max(1, n(ol, "norms4")) : num;
                add(ol, k, -left);
            }
            rl.addProperty("back", r2(left));
            Db.t("return_order_pro").insert(rl);
            JsonObject sl = rl.deepCopy();
            if (n(in, "returnType") == 2) sl.addProperty("isPackage", 0);
            stockLine(sl, num, 1, "1", "R" + id, store);
            back.add(rl);
        }
        add(o, "returnMoney", money);
        add(o, "isDebt", -od);
        if (c != null) {
            add(c, "owe", -owe);
            add(c, "integral", -r.d("integral"));
            touch(c);
        }
        return ok("message", "退货成功", "order_number", s(x, "order_number"), "return_order_info_id", id);
    }

    private static List<JsonObject> retRows(Req r) {
        List<JsonObject> l = new ArrayList<>();
        String q = r.s("name");
        for (JsonObject x : Db.t("return_order_info").store(r.store()))
            if ((!revoked(x) || "1".equals(r.s("revokes"))) && like(x, q, "name", "phone", "order_number") && inDays(x, "return_date", r)) {
                JsonObject v = x.deepCopy();
                v.add("order_pro", arr(Db.t("return_order_pro").find("return_order_info_id", s(x, "return_order_info_id"))));
                l.add(v);
            }
        return l;
    }

    /** A repayment as the bill's record list reads it (the part that went to this bill). */
    static JsonObject billPay(JsonObject a, JsonObject part) {
        JsonObject v = a.deepCopy();
        v.addProperty("orderInfoId", (long) n(part, "id"));
        v.addProperty("money", n(part, "m"));
        v.remove("alloc");
        return v;
    }
}
