/*
 * Shared steps for the quick-billing tests. They log in, open the bill from the main tab, walk
 * into picker activities and hand their results back, tap views, read what is on screen, and seed
 * or read the stub server. next() and back() work as a pair through the static last, which holds
 * the intent a screen sent when it opened a picker. Each back() therefore answers the most recent
 * next(). Screens are read as text: shown() joins every shown TextView with |, and text() finds
 * one by its exact text.
 */
package com.dorrovel.xkd.quickbilling;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.view.activity.fast.ConciseCustomerActivity;
import com.dorrovel.xkd.view.activity.fast.ProductPackageActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Quick-billing test helpers: the billing screen opened from the main tab after the app's login; pickers and their results. */
@Config(qualifiers = "h1600dp")
public abstract class QuickBillingBase extends AppTest {
    /**
     * Set from the login screen; product() and customer() post with it, so seeding has to come
     * after login.
     */
    static String store;
    /**
     * The intent the last next() took; back() answers it.
     */
    static Intent last;

    /** butterknife's click debounce is a static flag re-armed by a posted task, which an earlier test may have left pending. */
    @Before
    public void clicksEnabled() throws Exception {
        // Sets the private static enabled flag to true by reflection, so a test's first tap is not
        // swallowed.
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    static ConciseBillingActivity openBilling() {
        Activity login = login();
        store = SharedPreferencesUtil.Did(login);
        // The login screen starts the home screen; it is built from that intent.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Clicking the fast tab starts the bill, which next() picks up.
        main.findViewById(R.id.fastFragment).performClick();
        return next(main, ConciseBillingActivity.class);
    }

    /** The activity the screen started last, built from the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Each call takes one intent off the screen's queue of started activities; last keeps it
        // for back().
        Intent i = last = shadowOf(from).getNextStartedActivity();
        // Fails at once if the screen started a different activity.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Hands the picker's result back to the screen that started it. */
    static void back(Activity a, Activity picker) {
        // Delivers the result code and intent the picker set, as the answer to last.
        shadowOf(a).receiveResult(last, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A tap as a user makes it: pending work (and the click debounce) first. */
    static void tap(View v) {
        // Idling first runs posted tasks, including the one that re-arms the click debounce.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static List<TextView> texts(View v, List<TextView> out) {
        // Depth-first over the view tree. EditText and Button count too, being TextViews, and
        // views not shown are left out.
        if (v instanceof TextView && v.isShown()) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static String shown(View root) {
        StringBuilder b = new StringBuilder();
        // Each text is followed by |, so callers can match a whole text; 春耕套餐1| does not match
        // within 春耕套餐10|.
        for (TextView t : texts(root, new ArrayList<>())) b.append(t.getText()).append('|');
        return b.toString();
    }

    static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** The shown text view with exactly this text. */
    static TextView text(View root, String s) {
        // The first match in depth-first order wins; the error lists everything that was on
        // screen.
        for (TextView t : texts(root, new ArrayList<>())) if (t.getText().toString().equals(s)) return t;
        throw new AssertionError(s + " not in " + shown(root));
    }

    static TextView text(Activity a, String s) {
        return text(a.getWindow().getDecorView(), s);
    }

    static void waitShown(Activity a, String s) {
        waitFor(() -> shown(a).contains(s));
    }

    static View popup() {
        // Idling first lets a popup posted by the last tap appear. If none opened since, this is
        // still the older popup.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String s) {
        // s.equals keeps the wait going while no toast exists.
        waitFor(() -> s.equals(toast()));
    }

    static JsonObject one(String table) {
        List<JsonObject> l = Db.t(table).all();
        // Fails unless the table holds exactly one row.
        assertEquals(1, l.size());
        return l.get(0);
    }

    static String vals(JsonObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        // Each key's Db.str value, joined by single spaces, for example 1 120 120.
        for (String k : keys) b.append(b.length() > 0 ? " " : "").append(Db.str(o, k));
        return b.toString();
    }

    /** Picks a customer through the bill's customer picker. */
    static void pickCustomer(ConciseBillingActivity a, String name) {
        tap(a, R.id.iv_add_user);
        ConciseCustomerActivity c = next(a, ConciseCustomerActivity.class);
        waitShown(c, name);
        // The row is the parent of the name's text view.
        tap((View) text(c, name).getParent());
        back(a, c);
    }

    /** Ticks products in the bill's product picker (opened by the products' or the gifts' search button). */
    static void pickProducts(ConciseBillingActivity a, int button, String... names) {
        tap(a, button);
        ProductPackageActivity p = next(a, ProductPackageActivity.class);
        // Waits only for the first name and takes the list as loaded once it appears.
        waitShown(p, names[0]);
        // Each product's select toggle sits in the row two levels above its name.
        for (String n : names) tap(((View) text(p, n).getParent().getParent()).findViewById(R.id.v_product_select));
        tap(p, R.id.btn_commit);
        back(a, p);
    }

    static void payBy(ConciseBillingActivity a, String method) {
        tap(a, R.id.ll_pay_method);
        // The pay method is chosen by its text in the popup.
        tap(text(popup(), method));
    }

    static String get(String pathAndQuery) {
        try {
            // GET against the stub server's base path, with the whole body read as UTF-8. Any
            // failure is rethrown as a RuntimeException, so callers need no throws clause.
            return new String(new URL("https://app.server.example:8090/manage/app/" + pathAndQuery).openStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void customer(String name, String phone) {
        post("newCustomer", "name=" + name + "&phone=" + phone + "&storeId=" + store);
    }

    static void product(String name, String price, String unit, int stock) {
        // Purchase price and norms1/norms2 are fixed; the unit goes in norms3 and the stock in
        // kucun.
        post("productNew/saveProduct", "store_id=" + store + "&product_name=" + name + "&product_price=" + price
                + "&purchase_price=1&norms1=1&norms2=kg&norms3=" + unit + "&kucun=" + stock);
    }
}
