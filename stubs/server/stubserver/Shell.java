package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Db.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): app shell endpoints (home summary, my page, settings, a clerk's permissions,
 * password check, account deletion, feedback, banners, version/activity, points shop, invites, Qiniu token) and the
 * helpers the other endpoint classes share. Records: user/store (Account), permission (store_id, user_id, ids ",1,5,"), feedback, banner,
 * constraint (type), integral_log (points shop: type 0 sign-in, 1 exchange), integral_goods, agency (Management, to-do count).
 */
public class Shell {
    static final String[] PERMS = {"进货价格及单位", "待收款", "库存调整", "待还款", "经营分析", "进货", "供应商管理", "进货退货",
            "撤销单据", "业绩报表", "删除商品", "拍照开单", "日常记账"};
    private static final byte[] QINIU_KEY = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    public static void register() {
        Db.ids("permission", "id");
        Db.ids("feedback", "id");
        Db.ids("banner", "banner_id");
        Db.ids("integral_log", "id");
        Db.ids("integral_goods", "id");
        on("*", "user/Judge", r -> {
            JsonObject u = Db.t("user").get(r.s("uid"));
            return u != null && str(u, "password").equals(r.s("password")) ? ok("message", "验证成功") : fail("密码错误");
        });
        on("*", "appusernew/delUser", r -> {
            JsonObject u = Db.t("user").get(r.s("userId", "uid"));
            if (u == null) return failNew("用户不存在");
            u.addProperty("is_delete", 1);
            u.remove("token");
            return okNew(null);
        });
        on("*", "appusernew/feedback", r -> {
            if (!r.has("content")) return failNew("请输入反馈内容");
            Db.t("feedback").insert(obj("userId", r.s("userId"), "content", r.s("content"), "phone", r.s("phone"), "date", now()));
            return okNew(null);
        });
        on("GET", "community/selectBannerList", r -> {
            List<JsonObject> l = Db.t("banner").all();
            l.sort(Comparator.comparingDouble(b -> num(b, "orde_by")));
            return okNew(l);
        });
        on("GET", "community/getToken", r -> okNew(qiniuToken()));
        on("*", "agency/findAgencyCount", r -> {
            JsonObject s = Db.t("store").get(r.store());
            if (s == null) return fail("店铺不存在");
            JsonObject o = ok("name", str(s, "name"), "province", str(s, "province"), "city", str(s, "city"),
                    "county", str(s, "county"), "street", str(s, "street"), "address", str(s, "address"),
                    "phone", str(s, "phone"), "qr_code", str(s, "qr_code"), "automatic", (int) num(s, "automatic"),
                    "status", (int) num(s, "status"), "lose", obj("status", (int) num(s, "lose")));
            String today = day(0);
            o.addProperty("count", String.valueOf(Db.t("agency").filter(a -> eq(a, "uid", r.s("uid"))
                    && !eq(a, "status", "1") && str(a, "month").compareTo(today) <= 0).size()));
            return o;
        });
        on("*", "storePermission/getUserPermission", r -> okNew(perms(r.store(), r.s("userId"))));
        on("GET", "constraint", r -> {
            JsonObject c = Db.t("constraint").one("type", r.s("type"));
            return obj("code", "0", "msg", "成功", "data", c != null ? c : obj("enable", 0, "version", "0", "status", "0",
                    "url", "", "content", "", "title", ""));
        });
        on("GET", "constraint/activity", r -> {
            JsonObject c = Db.t("constraint").one("type", r.s("type"));
            return obj("code", "0", "msg", "成功", "data", c != null ? c : obj("enable", 0, "url", "", "background", "", "close", 1));
        });
        // points shop of the shop owner's own account: daily sign-in in a 7-day cycle, day n gives n points
        on("POST", "integralshop", r -> okNew(shop(r)));
        on("POST", "integralshop/integral", r -> {
            JsonObject u = Db.t("user").get(r.s("userId"));
            if (u == null) return failNew("用户不存在");
            if (!Db.t("integral_log").filter(l -> eq(l, "userId", r.s("userId")) && eq(l, "type", 0)
                    && day(l).equals(day(0))).isEmpty()) return failNew("今日已签到");
            int n = cycle(r.s("userId")) + 1;
            point(u, r.s("storeId"), n, 0);
            return okNew(shop(r));
        });
        on("POST", "integralshop/converProd", r -> {
            JsonObject u = Db.t("user").get(r.s("userId")), g = Db.t("integral_goods").get(r.s("goodsId"));
            if (u == null || g == null) return failNew("商品不存在");
            if (num(u, "integral") < num(g, "integral")) return failNew("积分不足");
            point(u, r.s("storeId"), -num(g, "integral"), 1);
            return okNew(shop(r));
        });
        on("GET", "integralshop/integralDetail", r -> okNew(pageNew(r, rev(Db.t("integral_log").find("userId", r.s("userId"))), 15)));
        on("GET", "invite/bingInviteUser", r -> {
            JsonObject u = Db.t("user").get(r.s("userId")), s = Db.t("store").get(r.store());
            String code = r.s("inviteCode"), name = r.s("storeName");
            if (u == null) return cm("1", "用户不存在");
            if (code.isEmpty() && name.isEmpty()) return cm("1", "请输入推荐人编号");
            if (!code.isEmpty()) {
                JsonObject ref = Account.user(code);
                if (ref == null || eq(ref, "uid", str(u, "uid"))) return cm("1", "推荐人不存在");
                if (!str(u, "inviteCode").isEmpty()) return cm("1", "已绑定推荐人");
                u.addProperty("inviteCode", code);
                u.add("inviteUid", ref.get("uid"));
            }
            if (!name.isEmpty() && s != null) {
                s.addProperty("name", name);
                s.addProperty("sname", name);
            }
            u.addProperty("nameStatus", 1);
            return cm("0", "绑定成功");
        });
        on("GET", "invite/findMyInviteUser", r -> {
            JsonObject u = Db.t("user").get(r.s("userId"));
            if (u == null) return cm("1", "用户不存在");
            JsonObject o = cm("0", "成功");
            if (!str(u, "inviteCode").isEmpty()) o.add("data", obj("inviteCode", str(u, "inviteCode")));
            return o;
        });
    }

    private static JsonObject cm(String code, String msg) {
        return obj("code", code, "msg", msg, "message", msg);
    }

    static JsonObject staff(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("token");
        return o;
    }

    static JsonObject perm(String store, String uid) {
        JsonObject p = Db.t("permission").filter(x -> eq(x, "store_id", store) && eq(x, "user_id", uid)).stream().findFirst().orElse(null);
        return p != null ? p : Db.t("permission").insert(obj("store_id", store, "user_id", uid, "ids", ""));
    }

    /** The 13 permission slots in the fixed order the clients index; an owner has them all. */
    static JsonArray perms(String store, String uid) {
        JsonObject u = Db.t("user").get(uid);
        String ids = u != null && eq(u, "identity", "1") ? null : str(perm(store, uid), "ids");
        JsonArray a = new JsonArray();
        for (int i = 0; i < PERMS.length; i++)
            a.add(obj("id", i + 1, "permType", ids == null || ids.contains("," + (i + 1) + ",") ? 1 : 0, "permissionsName", PERMS[i]));
        return a;
    }

    /** Days signed in the current 7-day cycle (a run of consecutive days ending today, or yesterday if not signed today). */
    private static int cycle(String uid) {
        Set<String> days = Db.t("integral_log").filter(l -> eq(l, "userId", uid) && eq(l, "type", 0)).stream()
                .map(Shell::day).collect(Collectors.toSet());
        boolean today = days.contains(day(0));
        int k = 0;
        for (int d = today ? 0 : -1; days.contains(day(d)); d--) k++;
        return today ? (k - 1) % 7 + 1 : k % 7;
    }

    private static String day(JsonObject log) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date((long) num(log, "creatTime")));
    }

    private static JsonObject shop(Req r) {
        JsonObject u = Db.t("user").get(r.s("userId"));
        boolean signed = !Db.t("integral_log").filter(l -> eq(l, "userId", r.s("userId")) && eq(l, "type", 0)
                && day(l).equals(day(0))).isEmpty();
        int c = cycle(r.s("userId"));
        JsonArray days = new JsonArray();
        for (int i = 1; i <= 7; i++)
            days.add(obj("id", i, "dayNum", i, "signStatus", i <= c ? 1 : 0, "integral", i, "today", day(0), "type", 0,
                    "userId", n(r.s("userId")), "storeId", n(r.s("storeId"))));
        return obj("id", n(r.s("userId")), "userId", n(r.s("userId")), "storeId", n(r.s("storeId")),
                "status", signed ? 1 : 0, "integral", (int) num(u, "integral"), "integralGoodsList", Db.t("integral_goods").all(), "list", days);
    }

    private static void point(JsonObject u, String store, double n, int type) {
        u.addProperty("integral", num(u, "integral") + n);
        Db.t("integral_log").insert(obj("userId", u.get("uid"), "storeId", store, "integral", (int) Math.abs(n), "type", type, "creatTime", System.currentTimeMillis()));
    }

    /** A Qiniu-style upload token (access key : HMAC-SHA1 signature : put policy), signed with this server's own key. */
    static String qiniuToken() throws Exception {
        Base64.Encoder b = Base64.getUrlEncoder();
        String policy = b.encodeToString(obj("scope", "xkd", "deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(QINIU_KEY, "HmacSHA1"));
        return "stubserver:" + b.encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8))) + ":" + policy;
    }

    // ---- helpers shared by the endpoint classes ----

    /** A param as a JSON number when it is a whole number (ids; absent = 0), else as given. */
    static Object n(String s) {
        return s.isEmpty() ? 0L : s.matches("-?\\d{1,18}") ? (Object) Long.valueOf(s) : s;
    }

    /** Money rounded to cents. */
    static double m(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A quantity as plain text without trailing zeros (12 not 12.0). */
    static String q(double v) {
        return BigDecimal.valueOf(m(v)).stripTrailingZeros().toPlainString();
    }

    /** yyyy-MM-dd of today plus d days. */
    static String day(int d) {
        return LocalDate.now().plusDays(d).toString();
    }

    /** True if date d lies in [from, to]; either bound may be empty; to matches by its own length (a day, month or time). */
    static boolean in(String d, String from, String to) {
        return (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.substring(0, Math.min(d.length(), to.length())).compareTo(to) <= 0);
    }

    /** Start date of a named period: day, week (7 days), month (this month), d30 (30 days), year; "" for all. */
    static String from(String period) {
        LocalDate t = LocalDate.now();
        switch (period) {
            case "day": return t.toString();
            case "week": return t.minusDays(6).toString();
            case "d30": return t.minusDays(29).toString();
            case "month": return t.withDayOfMonth(1).toString();
            case "year": return t.withDayOfYear(1).toString();
            default: return "";
        }
    }

    /** True if q is empty or any of the keys' values contains it. */
    static boolean like(JsonObject r, String q, String... keys) {
        if (q.isEmpty()) return true;
        for (String k : keys) if (str(r, k).contains(q)) return true;
        return false;
    }

    static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> f) {
        return l.stream().filter(f).collect(Collectors.toList());
    }

    static List<JsonObject> rev(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    /** A bill number: prefix + date-time + the record id. */
    static String no(String prefix, Object id) {
        return prefix + now().replaceAll("\\D", "") + String.format("%04d", (long) toD(String.valueOf(id)));
    }

    /** A legacy page (see StubServer.page) with extra top-level keys. */
    static JsonObject rows(Req r, List<JsonObject> rows, int def, Object... kv) {
        JsonObject o = page(r, rows, def);
        JsonObject extra = obj(kv);
        for (String k : extra.keySet()) o.add(k, extra.get(k));
        return o;
    }
}
