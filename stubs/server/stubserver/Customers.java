/*
 * Registers HTTP-style handlers, through `on`, for customer records, customer prepayment balances
 * and customer points, plus a group of static helpers that the handlers share. Each handler reads
 * its parameters from a `Req`, looks up or changes JSON records in `Db` tables such as customer,
 * user_balance, integral and integral_setup, and answers with objects built by `ok`, `fail` or
 * `obj`. `create` gives a new customer zero money and points and five prepayment entries, preType
 * 0 to 4, and `prepay` changes one entry's balance. It then sums all five into the `prepayment`
 * field and writes a user_balance record unless `recType` is 0. `view` copies a customer and adds
 * order totals, the order count, the latest order date and the amount still owed on photo bills,
 * using only orders and bills that are not revoked. Phone numbers must be unique within a store,
 * which `dup` checks before customers are saved, edited or batch-imported.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.function.Predicate;

import static stubserver.Orders.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): customers (customer records, detail, order history, money totals,
 * purchase analysis), customer prepayment (user_balance records, preType 0 general / 1-4 by goods type) and customer
 * points (integral records, the owner's integral_setup rules).
 */
public class Customers {
    static final String[] FIELDS = {"name", "phone", "province", "city", "county", "street", "address", "area", "identity",
            "remarks", "crop", "role", "img", "status", "credit_status", "credit_money", "IStatus", "uid"};

    public static void register() {
        on("GET", "customer/findTotalMoneyCustomer", r -> {
            List<JsonObject> l = Db.t("customer").store(r.s("storeId", "store_id"));
            return obj("code", 0, "msg", "成功", "data", obj("prePaymentMoney", sum(l, "prepayment"), "totalOweMoney", sum(l, "owe")));
        });
        on("POST", "customer/findCustomerId", r -> {
            JsonObject c = cust(r.s("customer_id"));
            return c == null ? fail("客户不存在") : ok("data", view(c));
        });
        on("POST", "customer/saveCustomer", r -> {
            JsonObject f = form(r, new JsonObject());
            JsonObject d = dup(r.store(), s(f, "phone"), null);
            if (d != null) return obj("code", "2", "message", "客户手机号已存在!", "customer_id", s(d, "customer_id"));
            return ok("customer_id", create(f, r.store()).get("customer_id"));
        });
        on("POST", "customer/editCustomer", r -> {
            JsonObject c = cust(r.s("customer_id"));
            if (c == null) return fail("客户不存在");
            JsonObject d = dup(s(c, "store_id"), r.s("phone"), c);
            if (d != null) return obj("code", "2", "message", "客户手机号已存在!", "customer_id", s(d, "customer_id"));
            form(r, c);
            touch(c);
            return ok("message", "修改成功");
        });
        on("POST", "customer/deleteCustomer", r -> {
            JsonObject c = cust(r.s("customer_id"));
            if (c == null) return fail("客户不存在");
            Db.t("customer").delete(r.s("customer_id"));
            Db.t("deleted").insert(obj("kind", "customer", "ref", c.get("customer_id"), "store_id", s(c, "store_id"), "up", System.currentTimeMillis()));
            return ok("message", "删除成功");
        });
        on("POST", "customer/batchSaveCustomer", r -> {
            int n = 0;
            for (JsonElement e : r.arr("data")) {
                JsonObject f = e.getAsJsonObject();
                if (s(f, "name").isEmpty() || dup(r.store(), s(f, "phone"), null) != null) continue;
                f.addProperty("uid", r.s("uid"));
                create(f, r.store());
                n++;
            }
            return ok("message", "成功导入" + n + "位客户");
        });
        on("POST", "customer/findQuanBu", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : Db.t("customer").store(r.store())) a.add(obj("name", s(c, "name"), "phone", s(c, "phone")));
            return ok("data", a);
        });
        on("POST", "customer/findCustomerList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : sorted(r, Db.t("customer").store(r.store())))
                if (!"1".equals(s(c, "status"))) a.add(obj("customer_id", c.get("customer_id"), "name", s(c, "name"), "phone", s(c, "phone")));
            return ok("number", a.size(), "object", obj("data", a));
        });
        on("POST", "customer/findPurchaseList", r -> {
            int[] days = {0, 30, 90, 182, 365};
            String from = Orders.date(System.currentTimeMillis() - days[Math.min(4, Math.max(1, r.i("status", 1)))] * 86400000L);
            boolean bought = "2".equals(r.s("cstatus"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : sorted(r, Db.t("customer").store(r.store()))) {
                boolean b = !orders(c, o -> s(o, "date").compareTo(from) >= 0).isEmpty();
                if (b == bought) l.add(obj("customer_id", c.get("customer_id"), "name", s(c, "name"), "phone", s(c, "phone"),
                        "status", Db.t("agency").filter(a -> Db.eq(a, "customer_id", s(c, "customer_id")) && !Db.eq(a, "status", "1")).isEmpty() ? "0" : "1"));
            }
            return page(r, l, 10);
        });
        on("POST", "order/findCustomerOrder", r -> {
            JsonObject c = cust(r.s("customer_id"));
            if (c == null) return fail("客户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(c, o -> true)) {
                JsonObject v = SalesBills.row(o);
                v.add("pro", v.get("order_pro"));
                rows.add(v);
            }
            JsonObject p = page(r, rows, 10), v = view(c);
            p.add("data", obj("name", s(c, "name"), "phone", s(c, "phone"), "img", s(c, "img"), "money", v.get("total"),
                    "integral", n(c, "integral"), "owe", n(c, "owe")));
            return p;
        });
        // prepayment
        on("GET", "balance/saveUserbalance", r -> {
            JsonObject c = cust(r.s("user_id"));
            if (c == null) return fail("客户不存在");
            double b = r.d("balance"), d = r.d("deduction");
            if (b < 0 || d < 0) return fail("金额不能小于0");
            add(c, "owe", -d);
            JsonObject x = prepay(c, r.i("preType", 0), b, 2, null, r.s("open_id"));
            x.addProperty("origin_balance", r2(b + d));
            x.addProperty("deduction", d);
            x.addProperty("remark", r.s("remark"));
            return ok("message", "充值成功", "data", obj("balance", pre(c, r.i("preType", 0)), "name", s(c, "name"), "remark", r.s("remark")));
        });
        on("GET", "balance/findUserbalance", r -> {
            JsonObject c = cust(r.s("user_id"));
            if (c == null) return fail("客户不存在");
            List<JsonObject> l = Db.t("user_balance").find("user_id", r.s("user_id"));
            String rem = l.isEmpty() ? "" : s(l.get(l.size() - 1), "remark");
            return ok("data", obj("balance", pre(c, r.i("preType", 0)), "name", s(c, "name"), "remark", rem));
        });
        on("GET", "balance/findUserbalanceByUserId", r -> {
            List<JsonObject> l = Db.t("user_balance").find("user_id", r.s("user_id"));
            Collections.reverse(l);
            return ok("data", arr(l));
        });
        on("GET", "balance/findBalanceDetail", r -> {
            JsonObject x = Db.t("user_balance").get(r.s("id"));
            return x == null ? fail("记录不存在") : ok("data", x);
        });
        on("GET", "balance/returnBalance", r -> {
            JsonObject x = Db.t("user_balance").get(r.s("id"));
            if (x == null) return fail("记录不存在");
            if (n(x, "is_back") == 1) return fail("该记录已撤销");
            if (n(x, "type") == 1) return fail("消费记录请撤销对应的销售单");
            JsonObject c = cust(s(x, "user_id"));
            if (c == null) return fail("客户不存在");
            if (n(x, "type") == 2) {
                if (pre(c, (int) n(x, "preType")) < n(x, "balance")) return fail("预付款余额不足，无法撤销");
                prepay(c, (int) n(x, "preType"), -n(x, "balance"), 0, null, null);
                add(c, "owe", n(x, "deduction"));
            } else if (n(c, "owe") < n(x, "balance")) return fail("欠款已还，无法撤销");
            else add(c, "owe", -n(x, "balance"));
            touch(c);
            x.addProperty("is_back", 1);
            x.addProperty("back_time", System.currentTimeMillis());
            x.addProperty("back_name", userName(r.s("back_id")));
            return ok("message", "撤销成功", "data", x);
        });
        // points
        on("GET", "integral/undoIntegral", r -> {
            JsonObject c = cust(r.s("user_id"));
            if (c == null) return fail("客户不存在");
            double p = r.d("integral");
            int st = "1".equals(r.s("status")) ? 1 : 0;
            if (p <= 0) return fail("请输入积分");
            if (st == 1 && p > n(c, "integral")) return fail("已超出可兑换积分");
            JsonObject i = points(c, p, st, r.s("open_id"), r.s("remark"), null);
            i.addProperty("open_name", userName(r.s("open_id")));
            return ok("message", "操作成功");
        });
        on("GET", "integral/findUserIntegrallist", r -> {
            List<JsonObject> l = Db.t("integral").find("user_id", r.s("user_id"));
            Collections.reverse(l);
            return ok("data", arr(l));
        });
        on("GET", "integral/findIntegralDetail", r -> {
            JsonObject i = Db.t("integral").get(r.s("id"));
            if (i == null) return fail("记录不存在");
            JsonObject v = i.deepCopy();
            v.addProperty("open_name", userName(s(i, "open_user")));
            v.addProperty("back_name", userName(s(i, "back_user")));
            return ok("data", v);
        });
        on("GET", "integral/rebackIntegral", r -> {
            JsonObject i = Db.t("integral").get(r.s("id"));
            if (i == null) return fail("记录不存在");
            if (n(i, "undos") == 1) return fail("该记录已撤销");
            if (n(i, "order_id") > 0) return fail("开单积分请撤销对应的销售单");
            JsonObject c = cust(s(i, "user_id"));
            if (n(i, "status") == 0 && c != null && n(c, "integral") < n(i, "integral")) return fail("剩余积分不足，无法撤销");
            unpoints(i, r.s("user_id"));
            return ok("message", "撤销成功");
        });
        on("POST", "integral/appSaveIntegralSetup", r -> {
            JsonArray a = r.arr(null);
            if (a.size() == 0) return fail("请设置积分规则");
            String owner = owner(s(a.get(0).getAsJsonObject(), "user_id"));
            Db.Table t = Db.t("integral_setup");
            for (JsonObject x : t.find("user_id", owner)) t.delete(s(x, "id"));
            for (JsonElement e : a) {
                JsonObject x = e.getAsJsonObject();
                t.insert(obj("user_id", Long.valueOf(owner), "money", n(x, "money"), "number", n(x, "number"), "type",
                        (int) n(x, "type"), "status", (int) n(x, "status")));
            }
            return ok("message", "设置成功");
        });
    }

    /** The store owner's uid for a user (the user itself if unknown). */
    static String owner(String uid) {
        JsonObject s = Db.t("store").get(s(Db.t("user").get(uid), "store_id"));
        return s == null ? uid : s(s, "uid");
    }

    private static JsonObject form(Req r, JsonObject c) {
        if (r != null) for (String k : FIELDS) if (r.p.has(k) || !c.has(k)) c.addProperty(k, r.s(k));
        c.addProperty("credit_money", Math.round(n(c, "credit_money")));
        return nums(c, "credit_status");
    }

    /** Another customer of the store with this phone. */
    static JsonObject dup(String store, String phone, JsonObject self) {
        if (phone.isEmpty()) return null;
        for (JsonObject c : Db.t("customer").store(store)) if (Db.eq(c, "phone", phone) && c != self) return c;
        return null;
    }

    /** Stores a new customer from form fields (missing ones empty) with zero money and points. */
    static JsonObject create(JsonObject f, String store) {
        JsonObject c = new JsonObject();
        for (String k : FIELDS) c.addProperty(k, s(f, k));
        if (s(c, "status").isEmpty()) c.addProperty("status", "0");
        if (s(c, "role").isEmpty()) c.addProperty("role", "0");
        form(null, c);
        c.addProperty("store_id", Long.valueOf(store));
        c.addProperty("input_date", Db.now().substring(0, 10));
        for (String k : new String[]{"owe", "integral", "all_integral", "use_integral", "prepayment"}) c.addProperty(k, 0);
        JsonArray pl = new JsonArray();
        for (int i = 0; i <= 4; i++) pl.add(obj("preType", i, "balance", 0));
        c.add("prepaymentList", pl);
        touch(c);
        return Db.t("customer").insert(c);
    }

    /** A customer as the list and detail screens read it (money figures computed from orders and photo bills). */
    static JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        List<JsonObject> os = orders(c, o -> true);
        double photo = 0;
        for (JsonObject p : Db.t("photo_bill").find("customerId", s(c, "customer_id"))) if (!revoked(p)) photo += n(p, "residueMoney");
        v.addProperty("owe_money", n(c, "owe"));
        v.addProperty("photoOweMoney", r2(photo));
        v.addProperty("totlemoney", sum(os, "total_money"));
        v.addProperty("total", sum(os, "total_money"));
        v.addProperty("totalMoney", sum(os, "total_money"));
        v.addProperty("discountmoney", sum(os, "discount_money"));
        v.addProperty("number", os.size());
        v.addProperty("billing_date", os.isEmpty() ? "" : s(os.get(0), "date"));
        v.remove("up");
        return v;
    }

    /** The customer's live (not revoked) orders, newest first, that pass f. */
    static List<JsonObject> orders(JsonObject c, Predicate<JsonObject> f) {
        List<JsonObject> l = Db.t("order_info").filter(o -> Db.eq(o, "customer_id", s(c, "customer_id")) && !revoked(o) && f.test(o));
        Collections.reverse(l);
        return l;
    }

    /** A store's records (newest first) in the list's chosen sort: sort 1 = oldest first. */
    static List<JsonObject> sorted(Req r, List<JsonObject> l) {
        if ("1".equals(r.s("sort"))) Collections.reverse(l);
        return l;
    }

    /** The store's customers passing f, as views. */
    static List<JsonObject> list(Req r, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : Db.t("customer").store(r.store())) if (f.test(c)) l.add(view(c));
        return l;
    }

    /** The prepayment balance of one type. */
    static double pre(JsonObject c, int type) {
        for (JsonElement e : c.getAsJsonArray("prepaymentList"))
            if (n(e.getAsJsonObject(), "preType") == type) return n(e.getAsJsonObject(), "balance");
        return 0;
    }

    /** Moves the customer's prepayment of a type by d; recType 1 use / 2 recharge / 3 opening owe writes a user_balance record. */
    static JsonObject prepay(JsonObject c, int type, double d, int recType, JsonObject order, String uid) {
        for (JsonElement e : c.getAsJsonArray("prepaymentList"))
            if (n(e.getAsJsonObject(), "preType") == type) add(e.getAsJsonObject(), "balance", d);
        double t = 0;
        for (JsonElement e : c.getAsJsonArray("prepaymentList")) t += n(e.getAsJsonObject(), "balance");
        c.addProperty("prepayment", r2(t));
        touch(c);
        if (recType == 0) return null;
        return Db.t("user_balance").insert(obj("user_id", c.get("customer_id"), "name", s(c, "name"), "store_id", s(c, "store_id"),
                "type", recType, "preType", type, "balance", r2(Math.abs(d)), "origin_balance", r2(Math.abs(d)), "deduction", 0,
                "order_info_id", order == null ? null : order.get("order_info_id"), "remark", order == null ? "" : "销售开单",
                "great_time", System.currentTimeMillis(), "is_back", 0, "is_pass", 1, "back_time", 0, "back_name", "",
                "open_id", uid, "open_name", userName(uid == null ? "" : uid)));
    }
}
