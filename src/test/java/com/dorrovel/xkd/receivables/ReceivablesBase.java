package com.dorrovel.xkd.receivables;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minenor.baselibrary.net.ServerApi;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receivables tests' set-up: an owner logged in through LoginActivity; customers and credit sales saved as the app's screens send them. */
@Config(qualifiers = "w400dp-h3000dp")
public abstract class ReceivablesBase extends AppTest {
    String uid, store;
    /** The intent the login screen started MainTabActivity with. */
    Intent main;

    @Before
    public void owner() {
        Activity a = login();
        main = shadowOf(a).getNextStartedActivity();
        uid = SharedPreferencesUtil.getUserId(a);
        store = SharedPreferencesUtil.Did(a);
    }

    static JsonObject json(String path, String form) {
        return JsonParser.parseString(post(path, form)).getAsJsonObject();
    }

    /** A customer saved as the customer form sends it; its id. */
    String customer(String name, String phone) {
        return json("customer/saveCustomer", "name=" + name + "&phone=" + phone + "&store_id=" + store + "&uid=" + uid
                + "&role=0&status=0&credit_status=0").get("customer_id").getAsString();
    }

    /** A sale of products (name, price, num, ...) to a customer, paid in part, the rest owed; deposit: goods kept in the shop. */
    String sale(boolean deposit, String customer, String name, double paid, Object... lines) throws Exception {
        List<Map<String, Object>> l = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < lines.length; i += 3) {
            double price = (Double) lines[i + 1], num = (Double) lines[i + 2];
            l.add(new HashMap<>(Map.of("product_name", lines[i], "product_price", "" + price, "num", "" + num,
                    "total", String.format("%.2f", price * num), "isli", 0)));
            total += price * num;
        }
        Map<String, Object> m = new HashMap<>(Map.of("name", name, "customer_id", customer, "store_id", store, "uid", uid,
                "open_user", uid, "isfast", 1, "discount_money", "0.00", "total_money", String.format("%.2f", total),
                "money", String.format("%.2f", paid), "owe_money", String.format("%.2f", total - paid)));
        m.put("status", total > paid ? "1" : "0");
        m.put("data", GsonUtils.toJson(l));
        m.put("isDeliver", deposit ? "1" : "0");
        return "" + RetrofitUtils.getInstance().create(ServerApi.class).saveOrders(m).execute().body().order_info_id;
    }

    static JsonObject row(String table, Object id) {
        return Db.t(table).get(id);
    }

    static double num(String table, Object id, String key) {
        return Db.num(row(table, id), key);
    }

    static void pause() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static View root(Object o) {
        return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView() : (View) o;
    }

    /** The text of view id under o (null while there is no such view). */
    static String text(Object o, int id) {
        TextView t = root(o).findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** Waits (for the server's reply) until view id under o shows want. */
    static void see(Object o, int id, String want) {
        for (long end = System.currentTimeMillis() + 30_000; !want.equals(text(o, id)) && System.currentTimeMillis() < end; ) pause();
        assertEquals(want, text(o, id));
    }

    static void toast(String want) {
        for (long end = System.currentTimeMillis() + 30_000; !want.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end; ) pause();
        assertEquals(want, ShadowToast.getTextOfLatestToast());
    }

    static void type(Object o, int id, String s) {
        ((EditText) root(o).findViewById(id)).setText(s);
    }

    /** Taps a view and lets the click finish (ButterKnife's listeners take no second tap before that). */
    static void click(Object o, int id) {
        root(o).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The list's row views once it shows at least n of them (headers and footers included). */
    static List<View> rows(Object o, int id, int n) {
        RecyclerView rv = root(o).findViewById(id);
        for (long end = System.currentTimeMillis() + 30_000; rv.getChildCount() < n && System.currentTimeMillis() < end; ) pause();
        List<View> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        assertTrue("rows: " + l.size(), l.size() >= n);
        return l;
    }

    /** The first row showing text (in any of its views). */
    static View rowWith(List<View> rows, String text) {
        for (View r : rows) if (has(r, text)) return r;
        throw new AssertionError("no row shows " + text);
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Starts the screen an intent names, as the app would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) throws Exception {
        return (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /** The screen a started next. */
    static <T extends Activity> T next(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(true, i != null);
        return open(i);
    }

    /** Hands the result of a screen back to the screen that started it. */
    static void back(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
