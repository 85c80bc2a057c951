package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.*;
import java.util.function.Function;

import static stubserver.Db.*;
import static stubserver.Shell.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): analysis, reports, staff sales and daily bookkeeping. Reads the sales
 * records the sales endpoints write: order_info (store_id, customer_id, name, phone, uid, date, total_money, money,
 * owe_money, discount_money, revokes "1" = revoked) with lines in order_pro (order_info_id, product_id, num, total,
 * purchase_price, isThreeSales; or embedded as list/order_pro), return_order_info (order_info_id, money, return_date;
 * lines in return_order_pro or list), already (customer repayments: money, date, revoke), customer (owe). Own records:
 * account (id; accountType 1 income / 2 expense, accountId = its account_type, revokes 1 = deleted), account_type (id;
 * type 1/2, detail, sortNum; a store gets a few default ones); commissions use Management's royalty rates.
 */
public class Analysis {
    public static void register() {
        Db.ids("account", "id");
        Db.ids("account_type", "id");
        on("*", "order/findAnalysis", r -> {
            String st = r.s("status"), from = st.equals("3") ? r.s("startTime") : st.equals("1") ? (r.has("date") ? r.s("date") : day(0)) : from("month");
            String to = st.equals("3") ? r.s("endTime") : st.equals("1") ? from : "";
            List<JsonObject> l = orders(r.store(), from, to);
            Set<String> who = new HashSet<>();
            double[] t = new double[5];
            for (JsonObject o : l) {
                who.add(str(o, "customer_id"));
                t[0] += num(o, "total_money");
                t[1] += num(o, "money");
                t[2] += num(o, "owe_money");
                t[3] += num(o, "discount_money");
                t[4] += cost(o);
            }
            double back = 0;
            for (JsonObject b : backs(r.store())) if (in(str(b, "return_date"), from, to)) back += num(b, "money");
            JsonObject p = rows(r, withLines(l), 10, "total_money", m(t[0]), "money", m(t[1]), "owe_money", m(t[2]),
                    "discount_money", m(t[3]), "receivable", m(t[4]), "return_money", m(back));
            p.addProperty("count", who.size());
            return p;
        });
        on("*", "order/findOrderRanking", r -> {
            String ym = r.s("year") + (r.has("month") ? "-" + String.format("%02d", r.i("month", 1)) : "");
            Map<String, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject o : orders(r.store(), ym, ym)) {
                JsonObject c = by.computeIfAbsent(str(o, "customer_id"), k -> obj("customer_id", o.get("customer_id"), "name", str(o, "name"),
                        "phone", str(o, "phone"), "total_money", 0.0));
                c.addProperty("total_money", m(num(c, "total_money") + num(o, "total_money")));
            }
            List<JsonObject> l = new ArrayList<>(by.values());
            l.sort(Comparator.comparingDouble(c -> -num(c, "total_money")));
            JsonObject p = page(r, l, 10);
            p.add("object", obj("object", p.getAsJsonObject("object").get("data")));
            return p;
        });
        on("*", "product/findWholeProductProfit", r -> profit(r, r.s("startTime"), r.s("endTime"), 1000));
        on("*", "product/findProductFeiXis", r -> {
            String[] t = span(r.s("status"), r.s("startTime"), r.s("endTime"));
            return profit(r, t[0], t[1], 15);
        });
        on("*", "product/findWholeProductProfitss", r -> {
            String[] t = span(r.s("status"), r.s("startTime"), r.s("endTime"));
            boolean month = "0".equals(r.s("status")) || "2".equals(r.s("status"));
            Map<String, Double> series = new TreeMap<>();
            double sale = 0, cost = 0, got = 0;
            for (JsonObject o : orders(r.store(), t[0], t[1])) {
                double s = 0;
                for (JsonObject i : lines(o))
                    if (!r.has("product_id") || eq(i, "product_id", r.s("product_id"))) {
                        s += toD(str(i, "total"));
                        cost += toD(str(i, "purchase_price")) * toD(str(i, "num"));
                    }
                sale += s;
                got += r.has("product_id") ? 0 : num(o, "money");
                series.merge(str(o, "date").substring(0, month ? 7 : 10), s, Double::sum);
            }
            List<JsonObject> d = new ArrayList<>();
            series.forEach((k, v) -> d.add(obj("date", k, "money", String.valueOf(m(v)))));
            return ok("status", "0", "total_profit", m(sale), "total_receivable", m(cost), "money", m(r.has("product_id") ? sale : got), "data", d);
        });
        on("*", "order/findSupplierAnalysisId", r -> {
            JsonObject p = Products.prod(r.s("product_id"));
            List<JsonObject> l = new ArrayList<>();
            if (p != null) for (JsonObject o : orders(str(p, "store_id"), "", ""))
                if (like(o, r.s("name"), "name", "phone"))
                    for (JsonObject i : lines(o)) if (eq(i, "product_id", str(p, "product_id")))
                        l.add(obj("order_info_id", str(o, "order_info_id"), "name", str(o, "name"), "product_name", str(i, "product_name"),
                                "num", q(toD(str(i, "num"))), "total", str(i, "total"), "owe_money", str(o, "owe_money"), "date", str(o, "date"),
                                "isThreeSales", (int) toD(str(i, "isThreeSales")), "norms3", str(p, "norms3"), "norms5", str(p, "norms5")));
            JsonObject o = page(r, l, 10);
            JsonElement rows = o.getAsJsonObject("object").get("data");
            o.add("data", rows);
            o.getAsJsonObject("object").add("object", rows);
            return o;
        });
        on("*", "order/findProductSaleDetails", r -> {
            JsonObject p = Products.prod(r.s("product_id"));
            if (p == null) return fail("商品不存在");
            double bought = 0;
            for (JsonObject b : Purchases.bills(str(p, "store_id")))
                for (JsonObject i : Purchases.lines(b)) if (eq(i, "product_id", str(p, "product_id"))) bought += toD(str(i, "total"));
            return ok("sale_money", String.valueOf(sold(p)[0]), "purchase_money", String.valueOf(m(bought)), "data", Products.view(p));
        });
        on("GET", "order/selectAnalysis", r -> {
            int type = r.i("dateType", 1);
            String from = type == 5 ? r.s("startTime") : from(new String[]{"day", "week", "month", "year"}[Math.min(3, Math.max(0, type - 1))]);
            String to = type == 5 ? r.s("endTime") : "";
            double[] t = new double[6];
            for (JsonObject o : orders(r.store(), from, to)) {
                t[0] += num(o, "total_money");
                t[1] += num(o, "owe_money");
            }
            // the three totals below span all dates: credit given on bills, repaid, and so still owed (credit - repaid)
            for (JsonObject o : orders(r.store(), "", "")) t[5] += num(o, "owe_money");
            for (JsonObject a : where(Db.t("already").store(r.store()), a -> !eq(a, "revoke", 1))) t[2] += num(a, "money");
            for (JsonObject a : accounts(r.store())) if (in(str(a, "createTime"), from, to)) t[eq(a, "accountType", 1) ? 3 : 4] += num(a, "money");
            return okNew(obj("total_money", m(t[0]), "owe_money", m(t[1]), "alreadyMoney", m(t[2]), "inMoney", m(t[3]), "outMoney", m(t[4]),
                    "totalOweMoney", m(t[5])));
        });
        on("GET", "myproduct/findcontrast", r -> {
            JsonObject p = Products.prod(r.s("product_id"));
            String start = r.s("start"), end = r.s("end");
            if (start.length() < 7 || end.length() < 7) return fail("请选择时间");
            List<JsonObject> d = new ArrayList<>();
            for (YearMonth y = YearMonth.parse(start.substring(0, 7)); !y.isAfter(YearMonth.parse(end.substring(0, 7))); y = y.plusMonths(1)) {
                double v = 0;
                for (JsonObject o : orders(p == null ? r.store() : str(p, "store_id"), y.toString(), y.toString()))
                    for (JsonObject i : lines(o))
                        if (p == null || eq(i, "product_id", str(p, "product_id"))) v += toD(str(i, "2".equals(r.s("status")) ? "total" : "num"));
                d.add(obj("date", y.toString(), "money", m(v)));
            }
            return ok("data", d);
        });
        // staff sales and commission
        on("GET", "myuser/findMyStoreUser", r -> {
            String[] t = period(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : Db.t("user").filter(u -> eq(u, "store_id", r.store()) && !eq(u, "is_delete", 1))) {
                JsonObject o = Shell.staff(u);
                double[] s = staffSales(u, r.store(), t);
                o.addProperty("total_sale", m(s[0]));
                o.addProperty("total_cost", m(s[1]));
                o.addProperty("total_profits", m(s[0] - s[1]));
                l.add(o);
            }
            l.sort(Comparator.comparingDouble(o -> -num(o, "total_sale")));
            return ok("data", l);
        });
        on("GET", "myuser/findMyStoreUserDetail", r -> {
            JsonObject u = Db.t("user").get(r.s("uid"));
            if (u == null) return fail("用户不存在");
            String[] t = period(r);
            List<JsonObject> l = new ArrayList<>();
            double[] s = new double[4];
            for (JsonObject o : byUser(u, str(u, "store_id"), t)) {
                JsonObject c = o.deepCopy();
                double lv = 0;
                List<JsonObject> ds = new ArrayList<>();
                for (JsonObject i : lines(o)) {
                    lv += commission(u, i);
                    JsonObject d = i.deepCopy();
                    d.addProperty("date", Orders.ms(str(o, "date")));
                    ds.add(d);
                }
                c.add("details", json(ds));
                c.addProperty("sub_total_level", m(lv));
                l.add(c);
                s[0] += num(o, "total_money");
                s[1] += num(o, "owe_money");
                s[2] += lv;
            }
            for (JsonObject b : backsOf(u, t)) s[3] += num(b, "money");
            JsonObject user = Shell.staff(u);
            user.addProperty("total_sale", m(s[0]));
            user.addProperty("total_owe", m(s[1]));
            user.addProperty("total_level", m(s[2]));
            user.addProperty("total_one", m(s[2]));
            user.addProperty("total_return", m(s[3]));
            user.addProperty("start_time", t[0]);
            user.addProperty("end_time", t[1]);
            return ok("pageList", pageNew(r, l, 10), "user", user);
        });
        on("GET", "myuser/findMyStoreUserReturnOrder", r -> {
            JsonObject u = Db.t("user").get(r.s("uid"));
            if (u == null) return fail("用户不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : backsOf(u, period(r))) {
                JsonObject c = b.deepCopy();
                c.add("details", json(sub(b, "return_order_pro", "return_order_info_id")));
                l.add(c);
            }
            return ok("data", l);
        });
        // daily bookkeeping
        on("POST", "account", r -> {
            if (r.d("money") <= 0) return failNew("请输入金额");
            JsonObject t = Db.t("account_type").get(r.s("accountId"));
            JsonObject a = Db.t("account").insert(obj("storeId", n(r.store()), "userId", n(r.s("userId")), "revokes", 0));
            return okNew(fill(a, r, t));
        });
        on("PUT", "account", r -> {
            JsonObject a = Db.t("account").get(r.s("id"));
            if (a == null || eq(a, "revokes", 1)) return failNew("记录不存在");
            if (r.has("revokes")) a.addProperty("revokes", r.i("revokes", 1));
            else fill(a, r, Db.t("account_type").get(r.has("accountId") ? r.s("accountId") : str(a, "accountId")));
            a.addProperty("updateTime", now());
            return okNew(a);
        });
        on("*", "account/list", r -> {
            List<JsonObject> l = where(accounts(r.store()), a -> (!r.has("accountTypeId") || eq(a, "accountId", r.s("accountTypeId")))
                    && (!r.has("type") || eq(a, "accountType", r.s("type"))) && like(a, r.s("search"), "remarks", "accountDetail", "money")
                    && (!r.has("startTime") || str(a, "createTime").startsWith(r.s("startTime"))));
            double in = 0, out = 0;
            for (JsonObject a : l) if (eq(a, "accountType", 1)) in += num(a, "money"); else out += num(a, "money");
            l.sort(Comparator.comparing((JsonObject a) -> str(a, "createTime")).reversed());
            return okNew(obj("list", pageNew(r, l, 10), "totalMoney", Collections.singletonList(obj("inMoney", q(in), "outMoney", q(out)))));
        });
        on("GET", "account/findById", r -> {
            JsonObject a = Db.t("account").get(r.s("accountOrderId"));
            return a == null ? failNew("记录不存在") : okNew(a);
        });
        on("GET", "account/findCountMoney", r -> {
            List<JsonObject> l = new ArrayList<>();
            String y = day(0).substring(0, 4);
            for (int i = 1; i <= 12; i++) {
                String ym = y + "-" + String.format("%02d", i);
                double in = 0, out = 0;
                for (JsonObject a : accounts(r.store()))
                    if (str(a, "createTime").startsWith(ym)) if (eq(a, "accountType", 1)) in += num(a, "money"); else out += num(a, "money");
                l.add(obj("months", ym, "inMoney", m(in), "outMoney", m(out)));
            }
            return okNew(l);
        });
        on("GET", "account/findAccountType", r -> okNew(types(r.store(), r.s("type"))));
        on("POST", "account/accountType", r -> {
            if (!r.has("detail")) return failNew("请输入类别名称");
            if (types(r.store(), r.s("type")).stream().anyMatch(t -> eq(t, "detail", r.s("detail")))) return failNew("该类别已存在");
            Db.t("account_type").insert(obj("storeId", n(r.store()), "type", r.i("type", 1), "detail", r.s("detail"), "sortNum", 999));
            return okNew(types(r.store(), r.s("type")));
        });
        on("POST", "account/updateType", r -> {
            JsonObject t = Db.t("account_type").get(r.s("id"));
            if (t == null || !r.has("detail")) return failNew("类别不存在");
            t.addProperty("detail", r.s("detail"));
            for (JsonObject a : Db.t("account").find("accountId", r.s("id"))) a.addProperty("accountDetail", r.s("detail"));
            return okNew(types(str(t, "storeId"), str(t, "type")));
        });
        on("GET", "account/delType", r -> {
            JsonObject t = Db.t("account_type").get(r.s("accountTypeId"));
            if (t == null) return failNew("类别不存在");
            for (JsonObject a : Db.t("account").find("accountId", r.s("accountTypeId"))) a.addProperty("revokes", 1);
            t.addProperty("isDelete", 1);
            return okNew(types(str(t, "storeId"), str(t, "type")));
        });
        on("GET", "account/updateSort", r -> {
            JsonObject t = Db.t("account_type").get(r.s("accountTypeId"));
            if (t == null) return failNew("类别不存在");
            List<JsonObject> l = types(str(t, "storeId"), str(t, "type"));
            l.removeIf(x -> eq(x, "id", str(t, "id")));
            l.add(Math.max(0, Math.min(l.size(), r.i("sortNum", 0))), t);
            for (int i = 0; i < l.size(); i++) l.get(i).addProperty("sortNum", i);
            return okNew(l);
        });
        on("GET", "account/exist", r -> Db.t("account").find("accountId", r.s("accountTypeId")).stream().anyMatch(a -> !eq(a, "revokes", 1))
                ? obj("code", 1, "msg", "该类别下有记账内容") : okNew(null));
    }

    // ---- sales records (written by the sales endpoints) ----

    /** A store's sales bills that are not revoked, newest first, dated within [from, to]. */
    static List<JsonObject> orders(String store, String from, String to) {
        return where(Db.t("order_info").store(store), o -> !eq(o, "revokes", "1") && in(str(o, "date"), from, to));
    }

    static List<JsonObject> lines(JsonObject o) {
        return sub(o, "order_pro", "order_info_id");
    }

    /** Lines of a bill: rows of table t with the bill's id key, else the bill's embedded list. */
    static List<JsonObject> sub(JsonObject o, String t, String key) {
        List<JsonObject> l = Db.t(t).find(key, str(o, key));
        if (!l.isEmpty()) return l;
        for (String k : new String[]{"list", "order_pro", "pro", "details"})
            if (o.has(k) && o.get(k).isJsonArray()) {
                for (JsonElement e : o.getAsJsonArray(k)) if (e.isJsonObject()) l.add(e.getAsJsonObject());
                break;
            }
        return l;
    }

    private static List<JsonObject> backs(String store) {
        return where(Db.t("return_order_info").store(store), b -> !eq(b, "revokes", "1"));
    }

    private static double cost(JsonObject o) {
        double c = 0;
        for (JsonObject i : lines(o)) c += toD(str(i, "purchase_price")) * toD(str(i, "num"));
        return c;
    }

    /** {sales money, quantity} of a product over its store's bills. */
    static double[] sold(JsonObject p) {
        double[] s = new double[2];
        if (p != null) for (JsonObject o : orders(str(p, "store_id"), "", ""))
            for (JsonObject i : lines(o)) if (eq(i, "product_id", str(p, "product_id"))) {
                s[0] += toD(str(i, "total"));
                s[1] += toD(str(i, "num"));
            }
        s[0] = m(s[0]);
        return s;
    }

    private static List<JsonObject> withLines(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            JsonObject c = o.deepCopy();
            c.add("order_pro", json(lines(o)));
            out.add(c);
        }
        return out;
    }

    /** Period codes of the product analysis: 0 all, 1 this month, 2 this year, 3 startTime..endTime, 4 today. */
    private static String[] span(String code, String start, String end) {
        switch (code) {
            case "1": return new String[]{from("month"), ""};
            case "2": return new String[]{from("year"), ""};
            case "3": return new String[]{start, end};
            case "4": return new String[]{from("day"), ""};
            default: return new String[]{"", ""};
        }
    }

    /** Per-product sales (profit = sales, receivable = cost), product name/type filters, top-level data[]. */
    private static JsonObject profit(Req r, String from, String to, int size) {
        Map<String, double[]> by = new LinkedHashMap<>();
        double got = 0;
        for (JsonObject o : orders(r.store(), from, to)) {
            got += num(o, "money");
            for (JsonObject i : lines(o)) {
                double[] a = by.computeIfAbsent(str(i, "product_id"), k -> new double[3]);
                a[0] += toD(str(i, "num"));
                a[1] += toD(str(i, "total"));
                a[2] += toD(str(i, "purchase_price")) * toD(str(i, "num"));
            }
        }
        List<JsonObject> l = new ArrayList<>();
        double sale = 0, cost = 0;
        String q = r.s("product_name"), type = r.s("typeName");
        for (Map.Entry<String, double[]> e : by.entrySet()) {
            JsonObject p = Products.prod(e.getKey());
            if (p == null || !like(p, q, "product_name") || !type.isEmpty() && !eq(p, "type", type) && !eq(p, "type2", type)) continue;
            double[] a = e.getValue();
            sale += a[1];
            cost += a[2];
            l.add(obj("product_id", p.get("product_id"), "product_name", str(p, "product_name"), "product_img", str(p, "product_img"),
                    "product_price", str(p, "product_price"), "kucun", str(p, "kucun"), "num", q(a[0]), "profit", m(a[1]),
                    "receivable", m(a[2]), "revokes", "0"));
        }
        // type: 1/2 quantity up/down, 3 profit (sales - cost) up, any other profit down
        int t = r.i("type", 4);
        l.sort(Comparator.comparingDouble(o -> (t % 2 == 1 ? 1 : -1) * (t == 1 || t == 2 ? num(o, "num") : num(o, "profit") - num(o, "receivable"))));
        JsonObject o = page(r, l, size);
        o.add("data", o.getAsJsonObject("object").get("data"));
        o.addProperty("status", "0");
        o.addProperty("total_profit", m(sale));
        o.addProperty("total_receivable", m(cost));
        o.addProperty("money", m(got));
        return o;
    }

    /** myuser period type: 1 today, 2 last 7 days, 3 last 30 days, 4 start_time..end_time. */
    private static String[] period(Req r) {
        int t = r.i("type", 1);
        return t == 4 ? new String[]{r.s("start_time"), r.s("end_time")} : new String[]{from(t == 2 ? "week" : t == 3 ? "d30" : "day"), ""};
    }

    private static List<JsonObject> byUser(JsonObject u, String store, String[] t) {
        return where(orders(store, t[0], t[1]), o -> eq(o, "uid", str(u, "uid")) || eq(o, "userId", str(u, "uid")));
    }

    private static double[] staffSales(JsonObject u, String store, String[] t) {
        double[] s = new double[2];
        for (JsonObject o : byUser(u, store, t)) {
            s[0] += num(o, "total_money");
            s[1] += cost(o);
        }
        return s;
    }

    /** Returns against the user's sales bills, dated in the period. */
    private static List<JsonObject> backsOf(JsonObject u, String[] t) {
        Set<String> mine = new HashSet<>();
        for (JsonObject o : byUser(u, str(u, "store_id"), new String[]{"", ""})) mine.add(str(o, "order_info_id"));
        return where(backs(str(u, "store_id")), b -> mine.contains(str(b, "order_info_id")) && in(str(b, "return_date"), t[0], t[1]));
    }

    /** A clerk's commission on a sales line: the product's fixed amount per unit, else its rate, else the clerk's own rate. */
    private static double commission(JsonObject u, JsonObject line) {
        JsonObject k = Db.t("royalty").filter(x -> eq(x, "uid", str(u, "uid")) && eq(x, "product_id", str(line, "product_id"))).stream().findFirst().orElse(null);
        if (num(k, "levelMoney") > 0) return num(k, "levelMoney") * toD(str(line, "num"));
        return (num(k, "level") > 0 ? num(k, "level") : num(u, "level")) * toD(str(line, "total"));
    }

    // ---- bookkeeping ----

    private static List<JsonObject> accounts(String store) {
        return where(Db.t("account").store(store), a -> !eq(a, "revokes", 1));
    }

    private static JsonObject fill(JsonObject a, Req r, JsonObject t) {
        for (String k : new String[]{"remarks", "credentialsImg", "createTime"}) if (r.p.has(k)) a.addProperty(k, r.s(k).replace('/', '-'));
        if (r.has("money")) a.addProperty("money", m(r.d("money")));
        a.addProperty("formatMoney", String.format("%.2f", num(a, "money")));
        if (!a.has("createTime") || str(a, "createTime").isEmpty()) a.addProperty("createTime", now());
        if (t != null) {
            a.add("accountId", t.get("id"));
            a.add("accountType", t.get("type"));
            a.addProperty("accountDetail", str(t, "detail"));
        } else {
            a.addProperty("accountType", r.i("accountType", 1));
            a.addProperty("accountDetail", r.s("accountDetail"));
        }
        a.addProperty("updateTime", now());
        return a;
    }

    /** A store's income (1) or expense (2) categories in their order; a store without any gets the defaults. */
    private static List<JsonObject> types(String store, String type) {
        Function<String, List<JsonObject>> get = x -> where(Db.t("account_type").store(store), t -> eq(t, "type", x));
        if (get.apply(type).isEmpty() && !store.isEmpty() && (type.equals("1") || type.equals("2"))) {
            String[] names = type.equals("1") ? new String[]{"销售收入", "其他收入"} : new String[]{"房租", "水电", "工资", "运费", "其他支出"};
            for (int i = 0; i < names.length; i++)
                Db.t("account_type").insert(obj("storeId", n(store), "type", Integer.valueOf(type), "detail", names[i], "sortNum", i));
        }
        List<JsonObject> l = where(get.apply(type), t -> !eq(t, "isDelete", 1));
        l.sort(Comparator.comparingDouble((JsonObject t) -> num(t, "sortNum")).thenComparingDouble(t -> num(t, "id")));
        return l;
    }
}
