package com.dorrovel.xkd.billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The billing tests' set-up: the shop owner of AppTest.login, records seeded through the server. */
public abstract class BillingBase extends AppTest {
    /** A form POST to the server (how the app's add screens seed records); the reply. */
    static JsonObject send(String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        return JsonParser.parseString(post(path, b.toString())).getAsJsonObject();
    }

    /** The shared login; the start of MainTabActivity is taken off the queue of started screens and returned. */
    static Intent signIn() {
        return next(login());
    }

    /** The home screen (MainTabActivity from the login) with the entry of its function grid tapped: the screen it starts. */
    static Intent home(Intent main, String entry) {
        MainTabActivity m = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        HomeFragment h = (HomeFragment) m.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = h.getView().findViewById(R.id.rv_home_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 2);
        List<HomeDataBean> items = ((HomeAdapter) grid.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) if (entry.equals(items.get(i).name)) h.onItemClick(i);
        return next(m);
    }

    static String store() {
        return SharedPreferencesUtil.Did(RuntimeEnvironment.getApplication());
    }

    String customer(String name, String phone) throws Exception {
        return send("customer/saveCustomer", "store_id", store(), "name", name, "phone", phone, "uid", SharedPreferencesUtil.getUserId(RuntimeEnvironment.getApplication()))
                .get("customer_id").getAsString();
    }

    /** A product with stock: name, price, purchase price, norms1..3, stock. */
    String product(String name, String price, String buy, String stock, String barcode) throws Exception {
        return send("productNew/saveProduct", "store_id", store(), "product_name", name, "product_price", price,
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
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= min);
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
