package com.dorrovel.xkd.management;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.AppTest;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The store, staff and office tests' set-up: a shop owner logged in through the app, screens opened from the home screen as the app opens them. */
@Config(qualifiers = "w360dp-h4000dp")
public abstract class ManagementBase extends AppTest {
    static MainTabActivity main;
    static String store, uid;

    /** Logs in through the app and opens its home screen; a paid owner's store is set paid on the server first. */
    static void owner(boolean paid) {
        if (paid) {
            post("mystore/getcode", "phone=" + PHONE);
            post("mystore/regAndLogin", "phone=" + PHONE + "&password=" + PASSWORD + "&code=" + StubServer.lastCode(PHONE));
            Db.t("store").all().get(0).addProperty("is_pass", 1);
        }
        main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(login()).getNextStartedActivity()).setup().get();
        store = SharedPreferencesUtil.Did(main);
        uid = SharedPreferencesUtil.getUserId(main);
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /** Taps the home grid entry with this label; the screen it started. */
    static <T extends Activity> T grid(String label, Class<T> c) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> ((RecyclerView) home.getView().findViewById(com.dorrovel.xkd.R.id.rv_home_list)).getAdapter() != null && ((RecyclerView) home.getView().findViewById(com.dorrovel.xkd.R.id.rv_home_list)).getAdapter().getItemCount() > 2); // the grid comes with the server's reply (the banner's may first show only the header and footer)
        List<HomeDataBean> l = ((HomeAdapter) ((RecyclerView) home.getView().findViewById(com.dorrovel.xkd.R.id.rv_home_list)).getAdapter()).getData();
        for (int i = 0; i < l.size(); i++) if (label.equals(l.get(i).name)) home.onItemClick(i);
        return next(main, c);
    }

    /** Starts the screen the given one started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Row i of a RecyclerView (a quick adapter's header not counted), laid out. */
    static View row(Activity a, int list, int i) {
        return row(a.getWindow().getDecorView(), list, i);
    }

    static View row(View root, int list, int i) {
        RecyclerView rv = root.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.Adapter<?> d = rv.getAdapter();
        if (d instanceof SwipeAdapterWrapper) d = ((SwipeAdapterWrapper) d).getOriginAdapter();
        return rv.findViewHolderForAdapterPosition(i + (d instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) d).getHeaderLayoutCount() : 0)).itemView;
    }

    static int count(Activity a, int list) {
        return count(a.getWindow().getDecorView(), list);
    }

    static int count(View root, int list) {
        RecyclerView.Adapter<?> d = ((RecyclerView) root.findViewById(list)).getAdapter();
        if (d instanceof SwipeAdapterWrapper) d = ((SwipeAdapterWrapper) d).getOriginAdapter();
        return d instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) d).getData().size() : d.getItemCount();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the result the screen set back to the one that started it. */
    static void answer(Activity from, Activity to) {
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A product saved as the product form saves it; its id. */
    static String product(String name, String price, String unit) {
        String r = post("productNew/saveProduct", "store_id=" + store + "&product_name=" + name + "&product_price=" + price
                + "&purchase_price=1&kucun=50&norms1=1&norms2=kg&norms3=" + unit);
        return com.google.gson.JsonParser.parseString(r).getAsJsonObject().get("product_id").getAsString();
    }

    static void customer(String name, String phone) {
        post("customer/saveCustomer", "store_id=" + store + "&name=" + name + "&phone=" + phone);
    }

    /** Taps the view showing this text. */
    static void tap(View root, String label) {
        java.util.ArrayList<View> v = new java.util.ArrayList<>();
        root.findViewsWithText(v, label, View.FIND_VIEWS_WITH_TEXT);
        click(v.get(0));
    }

    static android.app.Application ctx() {
        return RuntimeEnvironment.getApplication();
    }
}
