/*
 * Registers in-memory handlers for customer search, quick customer creation and updates, a
 * customer's earlier purchases, points and sale labels, each answering with JSON built from Db
 * tables. Customer filters combine the status, owe and prepayment flags with a name or phone
 * match. Setting an opening owe adds it to the customer's owe and gives that amount as balance to
 * the entry Customers.prepay returns. Label create and update share one check that turns away an
 * empty name or one already used in the store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static stubserver.Orders.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): what the quick-billing screens call first: customer lists and search,
 * quick customer add and enable/disable/opening owe, a customer's earlier purchases, points and point rules, sale labels.
 */
public class QuickBilling {
    public static void register() {
        on("GET,POST", "customer/findCustomer", r -> {
            boolean all = "1".equals(r.s("state1")), owe = "1".equals(r.s("state2")), pre = "1".equals(r.s("state3"));
            String q = r.s("name", "phone"), addr = r.s("address");
            return page(r, Customers.list(r, c -> (all || !"1".equals(s(c, "status"))) && (!owe || n(c, "owe") > 0)
                    && (!pre || n(c, "prepayment") > 0) && like(c, q, "name", "phone")
                    && (s(c, "province") + s(c, "city") + s(c, "county") + s(c, "street") + s(c, "address")).contains(addr)), 10);
        });
        on("POST", "customer/findLikeCustomer", r -> {
            String q = r.s("name");
            boolean active = "0".equals(r.s("status"));
            return page(r, Customers.list(r, c -> like(c, q, "name", "phone") && !(active && "1".equals(s(c, "status")))), 1000);
        });
        on("POST", "newCustomer", r -> {
            String store = r.s("storeId", "store_id");
            if (r.s("name").isEmpty()) return failNew("请输入客户姓名");
            if (Customers.dup(store, r.s("phone"), null) != null) return failNew("客户手机号已存在!");
            return okNew(Customers.create(r.p, store).get("customer_id"));
        });
        on("POST", "newCustomer/updateCustomer", r -> {
            JsonObject c = cust(r.s("customerId"));
            if (c == null) return failNew("客户不存在");
            if (r.has("status")) c.addProperty("status", r.s("status"));
            if (r.has("owe")) {
                double o = r.d("owe");
                add(c, "owe", o);
                JsonObject x = Customers.prepay(c, 0, 0, 3, null, "");
                x.addProperty("balance", o);
                x.addProperty("origin_balance", o);
                x.addProperty("remark", "初始化欠款");
            }
            touch(c);
            return okNew(null);
        });
        on("POST", "order/findOrderUserIds", r -> {
            JsonObject c = cust(r.s("customer_id"));
            List<JsonObject> os = c == null ? new ArrayList<>() : Customers.orders(c, o -> true);
            if (os.isEmpty()) return fail("暂无购买记录");
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            for (JsonObject o : os)
                for (JsonObject l : Db.t("order_pro").find("order_info_id", s(o, "order_info_id")))
                    seen.putIfAbsent(s(l, "isPackage").equals("1") ? "p" + s(l, "packageId") : s(l, "product_id"), SalesBills.line(l));
            return ok("data", obj("date", os.isEmpty() ? "" : s(os.get(0), "date")), "list", arr(new ArrayList<>(seen.values())));
        });
        on("GET", "integral/findUserIntegral", r -> {
            JsonObject c = cust(r.s("user_id"));
            if (c == null) return fail("客户不存在");
            JsonArray a = new JsonArray();
            a.add(obj("all_integral", n(c, "all_integral"), "remain_integral", n(c, "integral"), "use_integral", n(c, "use_integral"),
                    "user_id", c.get("customer_id"), "name", s(c, "name")));
            return ok("data", a);
        });
        on("GET", "integral/AppFindIntegralSetup", r -> ok("data", Account.rules(Customers.owner(r.s("user_id")))));
        // sale labels
        on("GET", "orderlabel/list", r -> okNew(pageNew(r, Db.t("label").store(r.store()), 10)));
        on("POST", "orderlabel/findLabelByName", r ->
                okNew(arr(where(Db.t("label").store(r.store()), l -> like(l, r.s("label"), "label")))));
        on("POST", "orderlabel", r -> label(r, null));
        on("POST", "orderlabel/update", r -> {
            JsonObject l = Db.t("label").get(r.s("id"));
            return l == null ? failNew("标签不存在") : label(r, l);
        });
    }

    private static Object label(Req r, JsonObject l) {
        String name = r.s("label");
        if (name.isEmpty()) return failNew("请输入标签名称");
        for (JsonObject x : Db.t("label").store(r.store())) if (Db.eq(x, "label", name) && x != l) return failNew("标签已存在");
        if (l == null) l = Db.t("label").insert(obj("store_id", Long.valueOf(r.store()), "status", 0, "createTime", System.currentTimeMillis()));
        l.addProperty("label", name);
        l.addProperty("startTime", r.s("startTime"));
        l.addProperty("endTime", r.s("endTime"));
        return okNew(pageNew(r, Db.t("label").store(r.store()), 10));
    }
}
