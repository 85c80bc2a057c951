package com.dorrovel.xkd.customers;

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

import static org.robolectric.Shadows.shadowOf;

/** The customer tests' set-up: a new owner logged in through the app's login screen (AppTest.login). */
public abstract class CustomersBase extends AppTest {
    static Context C;
    String uid, store;

    @Before
    public void signIn() throws Exception {
        C = RuntimeEnvironment.getApplication();
        shadowOf(login()).clearNextStartedActivities(); // the login screen's start of the main tab
        uid = SharedPreferencesUtil.getUserId(C);
        store = SharedPreferencesUtil.Did(C);
    }

    /** Sends form fields to the server as the app's clients do (GET if the path starts with "GET "); the reply as JSON. */
    static JSONObject call(String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        boolean get = path.startsWith("GET ");
        HttpURLConnection c = (HttpURLConnection) new URL("https://app.server.example:8090/manage/app/"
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
