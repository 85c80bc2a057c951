package com.dorrovel.xkd.p3;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** P3 tests: a shop owner registered through the server and logged in through the app's LoginActivity. */
public abstract class P3Base extends AppTest {
    static final String PHONE = "13800000003";
    JsonObject user;
    Intent main;

    /** A form POST to the server (how the app's add screens seed records). */
    static JsonObject post(String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.server.example:8090/manage/app/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers the owner, then logs in on LoginActivity; the store id is user.store_id. */
    void signIn() throws Exception {
        post("mystore/getcode", "phone", PHONE);
        user = post("mystore/regAndLogin", "phone", PHONE, "password", "pw123456", "code", StubServer.lastCode(PHONE))
                .getAsJsonObject("data");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText(PHONE);
        ((EditText) a.findViewById(R.id.password)).setText("pw123456");
        a.findViewById(R.id.cb_yisi).performClick();
        a.findViewById(R.id.login).performClick();
        waitFor(a::isFinishing);
        main = next(a);
    }

    String store() {
        return user.get("store_id").getAsString();
    }

    String customer(String name, String phone) throws Exception {
        return post("customer/saveCustomer", "store_id", store(), "name", name, "phone", phone, "uid", user.get("uid").getAsString())
                .get("customer_id").getAsString();
    }

    /** A product with stock: name, price, purchase price, norms1..3, stock. */
    String product(String name, String price, String buy, String stock, String barcode) throws Exception {
        return post("productNew/saveProduct", "store_id", store(), "product_name", name, "product_price", price,
                "purchase_price", buy, "norms1", "500", "norms2", "ml", "norms3", "瓶", "kucun", stock, "bar_code_number", barcode,
                "type", "1").get("product_id").getAsString();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the activity a screen asked for, with the intent it built. */
    static <T extends Activity> T open(Intent i) throws Exception {
        return (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    static RecyclerView list(Activity a, int min) {
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getAdapter().getItemCount() >= min);
        return rv;
    }

    /** Taps the add icon of list row n and confirms the quantity dialog with qty. */
    static void add(RecyclerView rv, int n, String qty) {
        rv.getChildAt(n).findViewById(R.id.iv_jiagou).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_shuliang)).setText(qty);
        d.findViewById(R.id.queding).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
