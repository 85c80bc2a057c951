package com.dorrovel.xkd.suppliers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The supplier tests' set-up: a shop owner logged in through the app, records seeded through the server as the app posts them. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class SuppliersBase extends AppTest {
    static String store;

    /** Logs in, opens the home screen and taps the grid entry with this label; returns the home screen. */
    static MainTabActivity home(String label) {
        MainTabActivity main = open(MainTabActivity.class, shadowOf(login()).getNextStartedActivity());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        store = SharedPreferencesUtil.Did(main);
        waitFor(() -> names(home).contains(label));
        home.onItemClick(names(home).indexOf(label));
        return main;
    }

    private static List<String> names(HomeFragment home) {
        waitFor(() -> ((RecyclerView) home.getView().findViewById(R.id.rv_home_list)).getAdapter() != null && ((RecyclerView) home.getView().findViewById(R.id.rv_home_list)).getAdapter().getItemCount() > 2); // the grid comes with the server's reply (the banner's may first show only the header and footer)
        List<String> l = new ArrayList<>();
        for (HomeDataBean b : ((HomeAdapter) ((RecyclerView) home.getView().findViewById(R.id.rv_home_list)).getAdapter()).getData()) l.add(b.name);
        return l;
    }

    /** Logs in without opening a screen (for screens started by intent). */
    static void owner() {
        login();
        store = SharedPreferencesUtil.Did(RuntimeEnvironment.getApplication());
    }

    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static <T extends Activity> T open(Class<T> c, Intent i) {
        ActivityController<T> a = Robolectric.buildActivity(c, i);
        OPEN.add(a);
        return a.setup().get();
    }

    /** Screens left open would keep their EventBus subscriptions into the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> a : OPEN)
            try {
                a.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        OPEN.clear();
    }

    /** Starts the screen the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String s) {
        type(a.getWindow().getDecorView(), id, s);
    }

    static void type(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife re-arms its clicks there). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View v, int id) {
        click(v.findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    static BaseQuickAdapter<?, ?> adapter(Activity a, int list) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(list)).getAdapter();
        return (BaseQuickAdapter<?, ?>) (ad instanceof SwipeAdapterWrapper ? ((SwipeAdapterWrapper) ad).getOriginAdapter() : ad);
    }

    /** The adapter's data once a reply has filled it. */
    static List<?> rows(Activity a, int list) {
        BaseQuickAdapter<?, ?> ad = adapter(a, list);
        return ad == null ? java.util.Collections.emptyList() : ad.getData();
    }

    static View header(Activity a, int list) {
        return row(a, list, -adapter(a, list).getHeaderLayoutCount());
    }

    /** The row view of item i (header counted by the adapter). */
    static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        BaseQuickAdapter<?, ?> ad = adapter(a, list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i + ad.getHeaderLayoutCount()).itemView;
    }

    static JSONObject json(String s) {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A supplier saved as the add screen posts it; returns its id. */
    static String supplier(String gname, String name, String phone) {
        return json(post("supplier/saveSupplier", "store_id=" + store + "&gname=" + gname + "&name=" + name + "&phone=" + phone
                + "&status=2&img=&identity=&remarks=r" + gname)).optString("supplier_id");
    }

    static String product(String name, String price) {
        return json(post("product/saveProduct", "store_id=" + store + "&product_name=" + name + "&product_price=" + price
                + "&purchase_price=5&norms1=1&norms2=kg&norms3=袋&type=肥料&type2=钾肥&kucun=0")).optString("product_id");
    }

    /** A purchase bill: num bags of the product at price each; paid now, the rest owed. */
    static String purchase(String supplier, String product, int num, double price, double paid) {
        double total = num * price;
        return json(post("supplier/saveSupplierOrder", "store_id=" + store + "&supplier_id=" + supplier + "&total_money=" + total
                + "&money=" + paid + "&owe_money=" + (total - paid) + "&discount_money=0&open_bill=老板&remarks=&data="
                + "[{\"product_id\":" + product + ",\"num\":" + num + ",\"product_price\":" + price + ",\"total\":" + total + "}]"))
                .optString("supplier_order_info_id");
    }
}
