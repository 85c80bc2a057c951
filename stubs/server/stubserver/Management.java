/*
 * Serves the shop app's store, staff, commission, SMS, to-do, note, remark and community endpoints
 * from in-memory Db tables, with no outside services involved. Sending SMS only lowers the store's
 * stored "sms" count and logs a short_letter row. Recharge endpoints only insert a recharge row
 * with status 0 and nothing here ever sets it to 1, so recharge/findRecharge lists only rows that
 * something else has marked paid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.*;
import java.util.stream.Collectors;

import static stubserver.Db.*;
import static stubserver.Shell.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): stores, staff, commission rates, SMS and its recharge, to-dos, notes,
 * bill remarks, the community and customer types. Records: store (Account; lose, automatic, is_pass 3 = verification
 * in review, sms = SMS left, 0 until paid), user (clerks: identity "3", diedstatus 1 = stopped), permission (Shell),
 * royalty (uid, product_id, level, levelMoney; a clerk's own rate is user.level), short_letter (sent SMS), recharge
 * (SMS package orders; status 0 unpaid, 1 paid), agency (to-dos: uid, month yyyy-MM-dd, hour, status "1" = done),
 * note / note_type, remark, community / community_comment / community_mark / community_report, customer_type.
 */
public class Management {
    public static void register() {
        for (String t : new String[]{"royalty", "short_letter", "recharge", "note", "note_type", "remark", "community",
                "community_comment", "community_mark", "community_report", "customer_type"}) Db.ids(t, "id");
        Db.ids("agency", "agency_id");
        // stores
        on("GET", "store/editStatus", r -> {
            JsonObject s = Db.t("store").get(r.store());
            if (s == null) return fail("店铺不存在");
            if (r.i("status", 0) == 2) Db.t("store").delete(r.store()); // status 2 deletes the store (Xiugainame's 删除)
            else s.addProperty("status", r.i("status", 0));
            return ok("message", "修改成功");
        });
        on("*", "store/saveOtherStore", r -> {
            String uid = r.s("userId", "user_id");
            if (!r.has("storename")) return fail("请输入店铺名称");
            if (Db.t("store").find("uid", uid).stream().noneMatch(s -> num(s, "is_pass") == 1)) return fail("开通会员后才能添加店铺");
            JsonObject s = Db.t("store").insert(obj("uid", n(uid), "status", 0, "automatic", 0, "lose", 0, "is_pass", 0, "sms", 0,
                    "business_img", "", "door_first", "", "license_img", "", "street", "", "date", now()));
            return ok("message", "添加成功", "store_id", store(s, r).get("store_id"));
        });
        on("*", "store/editStoreDetail", r -> {
            JsonObject s = Db.t("store").get(r.store());
            if (s == null) return fail("店铺不存在");
            store(s, r);
            if (r.has("loseStatus")) s.addProperty("lose", r.i("loseStatus", 0));
            if (r.has("automatic")) s.addProperty("automatic", r.i("automatic", 0));
            if (r.has("editStatus")) s.addProperty("status", r.i("editStatus", 0));
            return ok("message", "修改成功");
        });
        on("*", "user/saveQrCode", r -> {
            JsonObject s = Db.t("store").get(r.store());
            if (s == null || !r.has("qr_code")) return fail("请上传二维码");
            JsonObject q = Db.t("store_qr").insert(obj("store_id", s.get("store_id"), "png", r.s("qr_code").replaceAll("\\s", "")));
            s.addProperty("qr_code", "https://app.server.example:8090/manage/app/store/qrCode/" + str(q, "store_qr_id"));
            return ok("qr_code", str(s, "qr_code"));
        });
        on("GET", "store/qrCode/*", r -> { // an uploaded payment QR picture, as receipts fetch it
            JsonObject q = Db.t("store_qr").get(r.tail);
            return q == null ? null : Base64.getDecoder().decode(str(q, "png"));
        });
        on("POST", "storenew", r -> flag(r, "lose", "status"));
        on("POST", "storenew/saveAuto", r -> flag(r, "automatic", "automatic"));
        on("POST", "mystore/updateStore", r -> {
            JsonObject s = Db.t("store").get(r.store());
            if (s == null) return fail("店铺不存在");
            if (num(s, "is_pass") == 1 || num(s, "is_pass") == 3) return fail("店铺已提交审核");
            if (!r.has("door_first") || !r.has("license_img")) return fail("请上传门头照和营业执照");
            for (String k : new String[]{"door_first", "license_img", "address", "province", "city"}) s.addProperty(k, r.s(k));
            s.addProperty("county", r.s("district"));
            s.addProperty("is_pass", 3);
            return ok("message", "提交成功");
        });
        on("POST", "mystore/selectResult", r -> {
            JsonObject s = Db.t("store").get(r.store());
            if (s == null) return fail("店铺不存在");
            JsonObject d = s.deepCopy();
            d.remove("sms");
            return ok("data", d);
        });
        // staff
        on("*", "user/findMyStoreUser", r -> ok("data", Db.t("user").filter(u -> eq(u, "store_id", r.store())
                && eq(u, "identity", "3") && !eq(u, "is_delete", "1") && like(u, r.s("name"), "name", "phone"))
                .stream().map(Shell::staff).collect(Collectors.toList())));
        on("GET", "myuser/getcode", Management::code);
        on("GET", "myuser/getStatusCode", Management::code);
        on("*", "user/newRegister", r -> {
            String phone = r.s("username", "phone");
            JsonObject s = Db.t("store").get(r.store());
            if (s == null) return fail("店铺不存在");
            if (num(s, "is_pass") != 1) return fail("开通会员后才能添加店员");
            if (phone.isEmpty() || !r.has("password")) return fail("请输入手机号和密码");
            if (Account.user(phone) != null) return fail("该手机号已注册");
            if (!checkCode(phone, r.s("code"))) return fail("验证码错误");
            Db.t("user").insert(obj("username", phone, "phone", phone, "password", r.s("password"), "name", r.s("name"),
                    "nickName", "", "header", "", "signature", "", "identity", "3", "status", "2", "store_id", s.get("store_id"),
                    "province", r.s("province"), "city", r.s("city"), "district", r.s("district"), "address", r.s("address ", "address"),
                    "corp", r.s("corp"), "diedstatus", 0, "is_delete", 0, "nameStatus", 1, "integral", 0, "integral_money", 0,
                    "level", 0, "date", now()));
            return ok("message", "添加成功");
        });
        on("*", "user/update", r -> {
            JsonObject u = Db.t("user").get(r.s("uid"));
            if (u == null) return fail("用户不存在");
            if ((r.has("code") || eq(u, "diedstatus", 1) && "0".equals(r.s("diedstatus"))) && !checkCode(str(u, "phone"), r.s("code")))
                return fail("验证码错误");
            for (String k : new String[]{"name", "password"}) if (r.has(k)) u.addProperty(k, r.s(k));
            for (String k : new String[]{"is_delete", "diedstatus"}) if (r.has(k)) u.addProperty(k, r.i(k, 0));
            return ok("message", "修改成功");
        });
        on("*", "storePermission/updatePermission", r -> {
            Shell.perm(r.store(), r.s("userId")).addProperty("ids", "," + r.s("permissionIds") + ",");
            return okNew(perms(r.store(), r.s("userId")));
        });
        on("GET", "myuser/selectProductLevel", r -> {
            JsonObject p = page(r, Products.views(Products.search(r.store(), r.s("product_name"), "")), 15);
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : p.getAsJsonObject("object").getAsJsonArray("data")) {
                JsonObject o = e.getAsJsonObject(), k = level(r.s("uid"), str(o, "product_id"));
                o.addProperty("level", num(k, "level"));
                o.addProperty("levelMoney", num(k, "levelMoney"));
                l.add(o);
            }
            return ok("pageTotal", p.get("pageTotal"), "data", l);
        });
        on("GET", "myuser/setlevel", r -> {
            JsonObject u = Db.t("user").get(r.s("uid"));
            if (u == null) return fail("用户不存在");
            double lv = r.d("level");
            if (lv < 0 || lv > 1) return fail("提成比例应在0到100%之间");
            if (r.i("type", 1) == 1) u.addProperty("level", lv);
            else {
                if (Products.prod(r.s("product_id")) == null) return fail("商品不存在");
                JsonObject k = level(r.s("uid"), r.s("product_id"));
                if (k == null) k = Db.t("royalty").insert(obj("uid", r.s("uid"), "product_id", r.s("product_id")));
                k.addProperty("level", lv);
                k.addProperty("levelMoney", r.d("levelMoney"));
            }
            return ok("message", "设置成功");
        });
        on("GET", "myuser/selectSaleLevel", r -> {
            JsonObject u = Db.t("user").get(r.s("uid"));
            return u == null ? fail("用户不存在") : ok("level", num(u, "level"), "data", obj("level", num(u, "level")));
        });
        // SMS: sending spends the store's paid SMS count; a recharge is an unpaid order until paid
        on("*", "user/findShort", r -> ok("number", (int) num(smsStore(r), "sms")));
        on("*", "customer/MassShort", r -> {
            JsonObject s = Db.t("store").get(r.store());
            int n = Math.max(1, r.i("count", 1));
            if (s == null) return fail("店铺不存在");
            if (!r.has("data") || !r.has("message")) return fail("请选择收件人并填写内容");
            if (num(s, "sms") < n) return fail("短信余额不足，请先充值");
            s.addProperty("sms", num(s, "sms") - n);
            Db.t("short_letter").insert(obj("store_id", s.get("store_id"), "customer", r.s("customer"), "phones", r.s("data"),
                    "message", r.s("message"), "number", String.valueOf(n), "date", now()));
            return ok("message", "发送成功");
        });
        on("*", "customer/findShortLetter", r -> page(r, Customers.sorted(r, where(Db.t("short_letter").store(r.store()),
                l -> like(l, r.s("name"), "customer"))), r.has("name") ? 1000 : 10));
        on("*", "recharge/findRecharge", r -> page(r, where(Db.t("recharge").store(r.store()), c -> eq(c, "status", 1)), 10));
        on("*", "pay/alipay", r -> {
            JsonObject c = recharge(r, "alipay");
            if (c == null) return fail("请选择充值套餐");
            return ok("data", "method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + str(c, "out_trade_no") + "&total_amount="
                    + str(c, "money") + "&subject=SMS" + str(c, "count") + "&timestamp=" + now().replace(' ', '+'));
        });
        // This differs from WeChat Pay app payment, which signs the sorted key=value parameters
        // with the merchant key and needs a real app id and prepay id. Here appId is empty, the
        // prepay id is just the local trade number, and the sign is an uppercase MD5 of package,
        // nonce and timestamp joined together, so a real WeChat SDK would reject these values.
        on("*", "pay/wxPay_snatch", r -> {
            JsonObject c = recharge(r, "wxpay");
            if (c == null) return fail("请选择充值套餐");
            String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
            String pkg = "prepay_id=" + str(c, "out_trade_no");
            return ok("appId", "", "package", pkg, "nonceStr", nonce, "timeStamp", ts, "sign", md5(pkg + nonce + ts));
        });
        // to-dos (agency): status "1" = done; deleteAgency status "1" deletes, "2" marks done
        on("*", "agency/saveAgency", r -> {
            if (!r.has("agency") || !r.has("month")) return fail("请填写事项和日期");
            JsonObject a = Db.t("agency").insert(obj("uid", n(r.s("uid")), "status", "0", "date", now()));
            agency(a, r);
            return ok("message", "添加成功", "agency_id", a.get("agency_id"));
        });
        on("*", "agency/editAgency", r -> {
            JsonObject a = Db.t("agency").get(r.s("agency_id"));
            if (a == null) return obj("code", 1, "msg", "事项不存在");
            agency(a, r);
            return okNew(null);
        });
        on("*", "agency/updateAgency", r -> {
            JsonObject a = Db.t("agency").get(r.s("agency_id"));
            if (a == null) return fail("事项不存在");
            agency(a, r);
            return ok("message", "修改成功");
        });
        on("*", "agency/deleteAgency", r -> {
            JsonObject a = Db.t("agency").get(r.s("agency_id"));
            if (a == null) return fail("事项不存在");
            if ("2".equals(r.s("status"))) a.addProperty("status", "1");
            else Db.t("agency").delete(r.s("agency_id"));
            return ok("message", "操作成功");
        });
        on("*", "agency/findAgency", r -> {
            JsonObject o = days(todos(r.s("uid", "userId"), ""));
            o.add("month_list", json(todos(r.s("uid", "userId"), "").stream().map(x -> obj("month", str(x, "month"))).collect(Collectors.toList())));
            return o;
        });
        on("*", "agency/findMonthList", r -> days(todos(r.s("uid", "userId"), r.s("month"))));
        on("GET", "agency/findAgencyContent", r -> {
            List<JsonObject> l = where(Db.t("agency").find("uid", n(r.s("userId"))), a -> (r.i("type", 1) == 2 || !eq(a, "status", "1"))
                    && like(a, r.s("search"), "agency", "name", "phone"));
            l.sort(Comparator.comparing((JsonObject a) -> str(a, "month") + " " + str(a, "hour")));
            long today = Db.t("agency").find("uid", n(r.s("userId"))).stream().filter(a -> !eq(a, "status", "1") && eq(a, "month", day(0))).count();
            return okNew(obj("todayCount", today, "list", pageNew(r, l, 10)));
        });
        on("GET", "agency/findAgencyById", r -> {
            JsonObject a = Db.t("agency").get(r.s("agencyId"));
            if (a == null) return failNew("事项不存在");
            long days = (System.currentTimeMillis() - parse(str(a, "date"))) / 86400000L;
            return okNew(obj("agency", a, "daySub", days, "message", where(Db.t("agency").find("uid", str(a, "uid")),
                    x -> !str(a, "customer_id").isEmpty() && eq(x, "customer_id", str(a, "customer_id")) && !eq(x, "agency_id", str(a, "agency_id")))));
        });
        // notes
        on("GET", "note", r -> okNew(pageNew(r, where(notes(r.s("userId")), n -> (!r.has("typeName") || eq(n, "typeName", r.s("typeName")))
                && (!r.has("useTime") || str(n, "useTime").startsWith(r.s("useTime").substring(0, Math.min(10, r.s("useTime").length()))))), 15)));
        on("GET", "note/nopage", r -> okNew(where(notes(r.s("userId")), n -> str(n, "useTime").startsWith(r.s("startTime")))));
        on("POST", "note", r -> {
            if (!r.has("note")) return failNew("请填写内容");
            JsonObject n = Db.t("note").insert(obj("userId", n(r.s("userId")), "isDelete", 0, "greatTime", System.currentTimeMillis()));
            return okNew(note(n, r));
        });
        on("PUT", "note/detail", r -> {
            JsonObject n = Db.t("note").get(r.s("id"));
            if (n == null || eq(n, "isDelete", 1)) return failNew("记录不存在");
            if (r.i("isDelete", 0) == 1) n.addProperty("isDelete", 1);
            else note(n, r);
            return okNew(null);
        });
        on("GET", "note/selecttype/*", r -> okNew(where(Db.t("note_type").find("userId", n(r.tail)), t -> !eq(t, "isDelete", 1))));
        on("PUT", "note/type", r -> {
            for (JsonElement e : r.arr(null)) {
                JsonObject x = e.getAsJsonObject(), t = Db.t("note_type").get(str(x, "id"));
                if (t == null) continue;
                String name = str(x, "name").trim();
                if (name.isEmpty()) t.addProperty("isDelete", 1);
                else t.addProperty("name", name);
                for (JsonObject n : Db.t("note").find("typeId", str(t, "id"))) n.addProperty("typeName", name);
            }
            return okNew(null);
        });
        // bill remarks
        on("POST", "remark", r -> {
            if (!r.has("title") || !r.has("remarks")) return failNew("请填写标题和内容");
            JsonObject k = r.has("id") ? Db.t("remark").get(r.s("id")) : Db.t("remark").insert(obj("storeId", n(r.store()), "userId", n(r.s("userId"))));
            if (k == null) return failNew("备注不存在");
            k.addProperty("title", r.s("title"));
            k.addProperty("remarks", r.s("remarks"));
            k.addProperty("date", now());
            return okNew(k);
        });
        on("GET", "remark/list", r -> okNew(pageNew(r, Db.t("remark").store(r.store()), 10)));
        on("GET", "remark/findById", r -> {
            JsonObject k = Db.t("remark").get(r.s("id"));
            return k == null ? failNew("备注不存在") : okNew(k);
        });
        on("POST", "remark/del", r -> Db.t("remark").delete(r.s("id")) ? okNew(null) : failNew("备注不存在"));
        // community (and customer types, which the type screen sends to PUT community)
        on("GET", "community", r -> okNew(obj("community", pageNew(r, posts(where(Db.t("community").all(),
                p -> !eq(p, "isDelete", 1) && (!r.has("type") || eq(p, "talkType", r.s("type")))), r.s("userId"), 0), 15),
                "banner", Db.t("banner").all(), "noticeList", new JsonArray())));
        on("POST", "community/selectCommByType", r -> okNew(obj("community", pageNew(r, posts(where(Db.t("community").all(),
                p -> !eq(p, "isDelete", 1)), r.s("userId"), r.i("type", 0)), 15), "banner", Db.t("banner").all(), "noticeList", new JsonArray())));
        on("POST", "community", r -> {
            if (!r.has("content") || r.i("talkType", 0) == 2 && !r.has("title")) return failNew("请填写标题和内容");
            Db.t("community").insert(obj("userId", n(r.s("userId")), "title", r.s("title"), "content", r.s("content"), "imges", r.s("imges"),
                    "talkType", r.i("talkType", 0), "isPass", 1, "prefect", 0, "isDelete", 0, "creatTime", System.currentTimeMillis()));
            return okNew(null);
        });
        on("PUT", "community", r -> {
            if (r.has("typeName")) {
                if (Db.t("customer_type").filter(t -> eq(t, "userId", r.s("userId")) && eq(t, "typeName", r.s("typeName"))).size() > 0)
                    return failNew("该类型已存在");
                return okNew(Db.t("customer_type").insert(obj("userId", n(r.s("userId")), "typeName", r.s("typeName"), "date", now())));
            }
            return mark(r, r.has("praise") ? "praise" : "collection", r.s("id"));
        });
        on("GET", "community/detail", r -> {
            JsonObject p = Db.t("community").get(r.s("id"));
            if (p == null || eq(p, "isDelete", 1)) return failNew("帖子不存在");
            JsonObject o = posts(Collections.singletonList(p), r.s("makerId"), 0).get(0);
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : Db.t("community_comment").find("communityId", str(p, "id"))) cs.add(author(c, r.s("makerId"), "cpraise"));
            JsonObject pg = pageNew(r, cs, 10);
            o.add("commentsList", pg.get("list"));
            o.add("pageInfo", pg);
            return okNew(o);
        });
        on("POST", "community/comments", r -> {
            if (Db.t("community").get(r.s("communityId")) == null || !r.has("content")) return failNew("请填写评论");
            Db.t("community_comment").insert(obj("communityId", n(r.s("communityId")), "userId", n(r.s("userId")), "content", r.s("content"),
                    "isPass", 1, "isDelete", 0, "creatTime", System.currentTimeMillis()));
            return okNew(null);
        });
        on("PUT", "community/comments", r -> mark(r, "cpraise", r.s("id")));
        on("POST", "community/report", r -> {
            Db.t("community_report").insert(obj("userId", r.s("userId"), "communityId", r.s("communityId"), "commentsId", r.s("commentsId"),
                    "type", r.s("type"), "date", now()));
            return okNew(null);
        });
        on("POST", "community/deleteById", r -> {
            JsonObject p = Db.t("community").get(r.s("communityId", "id"));
            if (p == null || !eq(p, "userId", n(r.s("userId")))) return failNew("只能删除自己的帖子");
            p.addProperty("isDelete", 1);
            return okNew(null);
        });
    }

    private static JsonObject code(Req r) {
        sendCode(r.s("phone"));
        return ok("message", "验证码已发送");
    }

    private static JsonObject store(JsonObject s, Req r) {
        if (r.has("storename")) {
            s.addProperty("name", r.s("storename"));
            s.addProperty("sname", r.s("storename"));
        }
        for (String k : new String[]{"province", "city", "county", "street", "address", "phone", "userName", "slogan", "qr_code"})
            if (r.p.has(k)) s.addProperty(k, r.s(k));
        return s;
    }

    private static JsonObject flag(Req r, String key, String param) {
        JsonObject s = Db.t("store").get(r.store());
        if (s == null) return failNew("店铺不存在");
        s.addProperty(key, r.i(param, 0));
        return okNew(null);
    }

    static JsonObject level(String uid, String product) {
        return Db.t("royalty").filter(k -> eq(k, "uid", uid) && eq(k, "product_id", product)).stream().findFirst().orElse(null);
    }

    private static JsonObject smsStore(Req r) {
        JsonObject u = Db.t("user").get(r.s("uid"));
        return Db.t("store").get(r.has("store_id") ? r.store() : str(u, "store_id"));
    }

    private static JsonObject recharge(Req r, String channel) {
        JsonObject s = Db.t("store").get(r.store());
        if (s == null || r.d("money") <= 0 || r.i("count", 0) <= 0) return null;
        JsonObject c = Db.t("recharge").insert(obj("store_id", s.get("store_id"), "uid", r.s("uid"), "money", r.s("money"),
                "count", String.valueOf(r.i("count", 0)), "channel", channel, "status", 0, "date", now()));
        c.addProperty("out_trade_no", no("CZ", c.get("id")));
        return c;
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02X", x));
        return b.toString();
    }

    private static void agency(JsonObject a, Req r) {
        for (String k : new String[]{"agency", "month", "hour", "name", "callTime", "fstatus"}) if (r.p.has(k)) a.addProperty(k, r.s(k));
        for (String k : new String[]{"customer_id", "orderInfoId"}) if (r.p.has(k)) a.add(k, r.has(k) && !"null".equals(r.s(k)) ? json((long) r.d(k)) : null);
        JsonObject c = Db.t("customer").get(str(a, "customer_id"));
        a.addProperty("phone", c == null ? str(a, "phone") : str(c, "phone"));
        if (c != null && str(a, "name").isEmpty()) a.addProperty("name", str(c, "name"));
    }

    private static List<JsonObject> todos(String uid, String month) {
        return where(Db.t("agency").find("uid", n(uid)), a -> !eq(a, "status", "1") && str(a, "month").startsWith(month));
    }

    /** The legacy to-do calendar: items before yesterday, yesterday's and from today on. */
    private static JsonObject days(List<JsonObject> l) {
        String y = day(-1);
        return ok("before", where(l, a -> str(a, "month").compareTo(y) < 0), "Yesterday", where(l, a -> eq(a, "month", y)),
                "list", where(l, a -> str(a, "month").compareTo(y) > 0));
    }

    private static long parse(String d) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(d).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static List<JsonObject> notes(String uid) {
        return rev(where(Db.t("note").find("userId", n(uid)), n -> !eq(n, "isDelete", 1)));
    }

    private static JsonObject note(JsonObject n, Req r) {
        if (r.has("note")) n.addProperty("note", r.s("note"));
        if (r.has("useTime")) n.addProperty("useTime", r.s("useTime"));
        if (!n.has("useTime")) n.addProperty("useTime", now());
        String type = r.has("typeName") ? r.s("typeName") : r.obj("notepadType").has("name") ? str(r.obj("notepadType"), "name") : "";
        if (!type.isEmpty()) {
            String uid = str(n, "userId");
            JsonObject t = Db.t("note_type").filter(x -> eq(x, "userId", uid) && eq(x, "name", type) && !eq(x, "isDelete", 1)).stream().findFirst()
                    .orElseGet(() -> Db.t("note_type").insert(obj("userId", n.get("userId"), "name", type, "isDelete", 0, "del", 0,
                            "greatTime", System.currentTimeMillis())));
            n.add("typeId", t.get("id"));
            n.addProperty("typeName", type);
        }
        String u = str(n, "useTime");
        n.addProperty("viewTimeOne", u.substring(0, Math.min(10, u.length())));
        n.addProperty("viewTimeTwo", u.length() >= 16 ? u.substring(11, 16) : "");
        return n;
    }

    /** Posts with their author, counts and the viewer's marks; order 1 most liked, 2 most collected, 3 most commented, else newest. */
    private static List<JsonObject> posts(List<JsonObject> l, String viewer, int order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : l) {
            JsonObject o = author(p, viewer, "praise");
            long col = Db.t("community_mark").filter(k -> eq(k, "kind", "collection") && eq(k, "targetId", str(p, "id"))).size();
            o.addProperty("collection", col);
            o.addProperty("isget", Db.t("community_mark").filter(k -> eq(k, "kind", "collection") && eq(k, "targetId", str(p, "id"))
                    && eq(k, "userId", viewer)).isEmpty() ? 0 : 1);
            o.addProperty("comments", Db.t("community_comment").find("communityId", str(p, "id")).size());
            o.add("commentsList", new JsonArray());
            out.add(o);
        }
        String k = order == 1 ? "praise" : order == 2 ? "collection" : order == 3 ? "comments" : "creatTime";
        out.sort(Comparator.comparingDouble(o -> -num(o, k)));
        return out;
    }

    private static JsonObject author(JsonObject p, String viewer, String kind) {
        JsonObject o = p.deepCopy(), u = Db.t("user").get(str(p, "userId"));
        for (String k : new String[]{"nickName", "header", "signature"}) o.addProperty(k, str(u, k));
        o.addProperty("releaseName", str(u, "nickName").isEmpty() ? str(u, "name") : str(u, "nickName"));
        o.addProperty("commentsName", str(o, "releaseName"));
        o.addProperty("praise", Db.t("community_mark").filter(k -> eq(k, "kind", kind) && eq(k, "targetId", str(p, "id"))).size());
        o.addProperty("ispraise", Db.t("community_mark").filter(k -> eq(k, "kind", kind) && eq(k, "targetId", str(p, "id"))
                && eq(k, "userId", viewer)).isEmpty() ? 0 : 1);
        o.addProperty("viewTimeOne", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) num(p, "creatTime"))));
        return o;
    }

    /** Sets (1) or clears (-1) the user's like/collect mark on a post or comment. */
    private static JsonObject mark(Req r, String kind, String id) {
        if (Db.t(kind.equals("cpraise") ? "community_comment" : "community").get(id) == null) return failNew("内容不存在");
        String uid = r.s("makerId", "userId");
        List<JsonObject> l = Db.t("community_mark").filter(k -> eq(k, "kind", kind) && eq(k, "targetId", id) && eq(k, "userId", uid));
        if (r.i(kind.equals("collection") ? "collection" : "praise", 1) > 0) {
            if (l.isEmpty()) Db.t("community_mark").insert(obj("kind", kind, "targetId", id, "userId", uid));
        } else for (JsonObject k : l) Db.t("community_mark").delete(str(k, "id"));
        return okNew(null);
    }
}
