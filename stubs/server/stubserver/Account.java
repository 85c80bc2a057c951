package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.Db.str;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): the account endpoints of the app's backend. Records: user (uid; identity
 * "1" owner / "3" clerk, store_id = current store), store (store_id, uid = owner; is_pass 0 and sms 0 until a test pays),
 * integral_setup (the owner's point rules, read as integralList), verification (forgotten-password send paths).
 * SMS codes are not sent: StubServer prints them and keeps them for lastCode.
 */
class Account {
    static void register() {
        Db.ids("user", "uid");
        Db.ids("store", "store_id");
        Db.ids("integral_setup", "id");
        Db.ids("verification", "id");
        on("*", "mystore/getcode", r -> {
            sendCode(r.s("phone"));
            return ok("message", "验证码已发送");
        });
        on("*", "appusernew/code", r -> {
            sendCode(r.s("phone"));
            return okNew(null);
        });
        on("*", "mystore/regAndLogin", Account::signUp);
        on("*", "user/login", r -> {
            JsonObject u = user(r.s("username"));
            if (u == null || !str(u, "password").equals(r.s("password"))) return fail("账号或密码错误");
            String no = blocked(u);
            return no != null ? fail(no) : ok("message", "登录成功", "token", token(u), "data", login(u));
        });
        on("*", "appusernew/login", r -> {
            String phone = r.s("phone");
            JsonObject u = user(phone);
            if (u == null) return failNew("该手机号未注册");
            if (!checkCode(phone, r.s("code"))) return failNew("验证码错误");
            String no = blocked(u);
            if (no != null) return failNew(no);
            token(u);
            return okNew(login(u));
        });
        on("*", "user/findeSendS", r -> {
            if (user(r.s("poi")) == null) return fail("该手机号未注册");
            String path = "sendCode" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            Db.t("verification").insert(obj("path", path, "phone", r.s("poi")));
            return ok("object", obj("verification", path));
        });
        on("POST", "user/*", r -> {
            JsonObject v = Db.t("verification").one("path", r.tail);
            if (v == null) return null;
            if (!str(v, "phone").equals(r.s("USERNAME"))) return fail("手机号与验证请求不一致");
            sendCode(r.s("USERNAME"));
            return ok("message", "验证码已发送");
        });
        on("*", "user/ForgetPassowrd", r -> {
            JsonObject u = user(r.s("username"));
            if (u == null) return fail("该手机号未注册");
            if (!checkCode(r.s("username"), r.s("YZM"))) return fail("验证码错误");
            if (!r.has("password")) return fail("请输入密码");
            u.addProperty("password", r.s("password"));
            return ok("message", "修改成功");
        });
        on("*", "user/editPassowrd", r -> {
            JsonObject u = Db.t("user").get(r.s("uid"));
            if (u == null) return fail("用户不存在");
            if (!str(u, "password").equals(r.s("password"))) return fail("原密码错误");
            if (!r.has("xpassword")) return fail("请输入新密码");
            u.addProperty("password", r.s("xpassword"));
            return ok("message", "修改成功");
        });
        on("*", "appusernew/updateUserInfo", r -> {
            JsonObject u = Db.t("user").get(r.s("uid", "userId"));
            if (u == null) return failNew("用户不存在");
            for (String k : new String[]{"header", "nickName", "signature"})
                if (r.has(k)) u.addProperty(k, r.s(k));
            return okNew(null);
        });
        on("*", "store/findstorList", r -> {
            JsonObject u = Db.t("user").get(r.s("userId", "user_id", "uid"));
            if (u == null) return fail("用户不存在");
            JsonArray a = new JsonArray();
            for (JsonObject s : "1".equals(str(u, "identity")) ? Db.t("store").find("uid", str(u, "uid"))
                    : Db.t("store").find("store_id", str(u, "store_id"))) {
                JsonObject o = s.deepCopy();
                o.remove("sms");
                o.addProperty("identity", str(u, "identity"));
                o.addProperty("ismr", Db.eq(u, "store_id", str(s, "store_id")) ? 1 : 0);
                o.addProperty("username", str(u, "username"));
                a.add(o);
            }
            return ok("data", a);
        });
        on("*", "store/editcheckStore", r -> {
            JsonObject u = Db.t("user").get(r.s("user_id", "userId")), s = Db.t("store").get(r.s("store_id"));
            if (u == null || s == null) return fail("店铺不存在");
            if (!Db.eq(s, "uid", str(u, "uid")) && !Db.eq(u, "store_id", str(s, "store_id"))) return fail("无权切换到该店铺");
            u.add("store_id", s.get("store_id"));
            return ok("message", "切换成功", "token", token(u));
        });
    }

    private static Object signUp(Req r) {
        String phone = r.s("phone");
        if (phone.isEmpty()) return fail("请输入手机号");
        if (!r.has("password")) return fail("请输入密码");
        if (user(phone) != null) return fail("该手机号已注册");
        if (!checkCode(phone, r.s("code"))) return fail("验证码错误");
        JsonObject u = Db.t("user").insert(obj("username", phone, "phone", phone, "password", r.s("password"),
                "name", "", "nickName", "", "header", "", "signature", "", "identity", "1", "status", "1",
                "diedstatus", 0, "is_delete", 0, "nameStatus", 0, "integral", 0, "integral_money", 0, "date", Db.now()));
        JsonObject s = Db.t("store").insert(obj("name", "我的店铺", "sname", "我的店铺", "uid", u.get("uid"),
                "userName", "", "phone", phone, "province", "", "city", "", "county", "", "street", "", "address", "",
                "slogan", "", "qr_code", "", "business_img", "", "door_first", "", "license_img", "",
                "status", 0, "automatic", 0, "lose", 0, "is_pass", 0, "sms", 0, "date", Db.now()));
        u.add("store_id", s.get("store_id"));
        token(u);
        return ok("message", "注册成功", "msg", "注册成功", "data", login(u));
    }

    /** The live user with this username or phone. */
    static JsonObject user(String name) {
        if (name.isEmpty()) return null;
        for (JsonObject u : Db.t("user").filter(u -> Db.eq(u, "username", name) || Db.eq(u, "phone", name)))
            if (!"1".equals(str(u, "is_delete"))) return u;
        return null;
    }

    private static String blocked(JsonObject u) {
        return "1".equals(str(u, "diedstatus")) ? "账号已停用" : null;
    }

    private static String token(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", t);
        return t;
    }

    /** The user as the login replies carry it, with the current store's name, address, is_pass and point rules. */
    static JsonObject login(JsonObject u) {
        JsonObject d = u.deepCopy(), s = Db.t("store").get(str(u, "store_id"));
        d.remove("password");
        d.addProperty("sname", str(s, "name"));
        d.addProperty("province", str(s, "province"));
        d.addProperty("city", str(s, "city"));
        d.addProperty("district", str(s, "county"));
        d.addProperty("address", str(s, "address"));
        d.addProperty("saddress", str(s, "province") + str(s, "city") + str(s, "county") + str(s, "street") + str(s, "address"));
        d.addProperty("is_pass", (int) Db.num(s, "is_pass"));
        d.add("integralList", rules(s == null ? str(u, "uid") : str(s, "uid")));
        return d;
    }

    /** The owner's point rules (integral_setup), one per goods type 0 (all goods) to 4; a new owner's: 1 point per 1 yuan, type 0 in force. */
    static JsonArray rules(String owner) {
        Db.Table t = Db.t("integral_setup");
        if (t.find("user_id", owner).isEmpty())
            for (int i = 0; i <= 4; i++)
                t.insert(obj("user_id", Long.valueOf(owner), "money", 1, "number", 1, "type", i, "status", i == 0 ? 0 : 1));
        JsonArray a = new JsonArray();
        t.find("user_id", owner).forEach(a::add);
        return a;
    }
}
