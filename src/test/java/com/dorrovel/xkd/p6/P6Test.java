package com.dorrovel.xkd.p6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.util.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Part P6's tests: an owner registered and logged in through the server, with what the app's login stores. */
public abstract class P6Test extends AppTest {
    static Context C;
    static final String PHONE = "13800000006";
    String uid, store;

    @Before
    public void signIn() throws Exception {
        C = RuntimeEnvironment.getApplication();
        call("mystore/getcode", "phone", PHONE);
        call("mystore/regAndLogin", "phone", PHONE, "password", "123456", "code", StubServer.lastCode(PHONE));
        JSONObject r = call("user/login", "username", PHONE, "password", "123456"), d = r.getJSONObject("data");
        uid = d.getString("uid");
        store = d.getString("store_id");
        SharedPreferencesUtil.setUserId(C, uid);
        SharedPreferencesUtil.setDid(C, store);
        SharedPreferencesUtil.setShenfen(C, d.getString("identity"));
        SharedPreferencesUtil.setName(C, d.getString("sname"));
        SharedPreferencesUtil.setUserName(C, d.getString("username"));
        SharedPreferencesUtil.setToken(r.getString("token"));
    }

    /** Sends form fields to the server as the app's clients do (GET if the path starts with "GET "); the reply as JSON. */
    static JSONObject call(String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        boolean get = path.startsWith("GET ");
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.server.example:8090/manage/app/"
                + (get ? path.substring(4) + "?" + b : path)).openConnection();
        if (!get) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) { o.write(b.toString().getBytes(StandardCharsets.UTF_8)); }
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Adds a customer through the server; its id. */
    static String customer(String name, String phone) throws Exception {
        return "" + call("customer/saveCustomer", "store_id", SharedPreferencesUtil.Did(C), "name", name, "phone", phone).getLong("customer_id");
    }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
