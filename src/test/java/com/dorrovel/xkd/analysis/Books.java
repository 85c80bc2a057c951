package com.dorrovel.xkd.analysis;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.util.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The analysis tests' shop: an owner (paid store if asked) logged in through the app; sales and records saved as the app sends them. */
class Books {
    String store, uid;
    Activity login;
    /** The clerk who bills the next sales; null = the owner. */
    String seller;
    /** Date of the next sales (yyyy-MM-dd HH:mm:ss); null = now. */
    String on;

    static Books open(boolean paid) {
        AppTest.post("mystore/getcode", "phone=" + AppTest.PHONE);
        AppTest.post("mystore/regAndLogin", "phone=" + AppTest.PHONE + "&password=" + AppTest.PASSWORD + "&code=" + StubServer.lastCode(AppTest.PHONE));
        if (paid) Db.t("store").all().get(0).addProperty("is_pass", 1);
        Books b = new Books();
        b.login = AppTest.login();
        b.uid = SharedPreferencesUtil.getUserId(RuntimeEnvironment.getApplication());
        b.store = SharedPreferencesUtil.Did(RuntimeEnvironment.getApplication());
        return b;
    }

    static JSONObject form(String path, Object... kv) {
        try {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                s.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
            return new JSONObject(AppTest.post(path, s.toString()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String get(String path) {
        try {
            return new String(new java.net.URL("https://app.server.example:8090/manage/app/" + path).openStream().readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A clerk of the (paid) store, registered as the staff screen does it. */
    String clerk(String name, String phone) throws Exception {
        get("myuser/getcode?phone=" + phone);
        return form("user/newRegister", "name", name, "username", phone, "password", "123456", "store_id", store, "code", StubServer.lastCode(phone)).toString();
    }

    String customer(String name) throws Exception {
        return form("customer/saveCustomer", "store_id", store, "uid", uid, "name", name, "phone", "139" + name.hashCode() % 100000000).getString("customer_id");
    }

    String product(String name, double price) throws Exception {
        return form("product/saveProduct", "store_id", store, "product_name", name, "product_price", price, "purchase_price", price / 2,
                "norms1", "", "norms2", "", "norms3", "个", "norms4", "", "norms5", "", "kucun", 100).getString("product_id");
    }

    /** A sale as the billing screen posts it; lines: product id, name, price, quantity. Returns the bill id. */
    String sale(String customer, String name, double owe, Object... lines) throws Exception {
        JSONArray data = new JSONArray();
        double total = 0;
        for (int i = 0; i < lines.length; i += 4) {
            double p = (double) lines[i + 2], n = (double) lines[i + 3];
            total += p * n;
            data.put(new JSONObject().put("product_id", lines[i]).put("product_name", lines[i + 1]).put("product_price", p)
                    .put("purchase_price", p / 2).put("num", n).put("total", p * n).put("isli", 0).put("isThreeSales", "0").put("norms3", "个"));
        }
        return form("order/saveOrders", "store_id", store, "customer_id", customer, "name", name, "uid", seller == null ? uid : seller, "open_user", seller == null ? uid : seller,
                "open_bill", "店主", "total_money", total, "money", total - owe, "discount_money", 0, "owe_money", owe, "resalePrice", 0,
                "status", owe > 0 ? "1" : "0", "remarks", "", "isSend", "0", "isDeliver", "0", "date", on == null ? "" : on, "data", data).getString("order_info_id");
    }

    /** The y values of a chart's first data set. */
    static List<Float> ys(com.github.mikephil.charting.charts.Chart<?> c) {
        List<Float> l = new ArrayList<>();
        com.github.mikephil.charting.interfaces.datasets.IDataSet<?> d = c.getData().getDataSetByIndex(0);
        for (int i = 0; i < d.getEntryCount(); i++) l.add(d.getEntryForIndex(i).getY());
        return l;
    }

    /** Rows' text of view id, bound by the screen's own adapter (after its header rows). */
    static List<String> rows(RecyclerView rv, int id) {
        List<String> l = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        boolean q = a instanceof BaseQuickAdapter;
        int h = q ? ((BaseQuickAdapter) a).getHeaderLayoutCount() : 0, n = q ? ((BaseQuickAdapter) a).getData().size() : a.getItemCount();
        for (int i = h; i < h + n; i++) l.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        return l;
    }

    static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** Row i as the list lays it out on screen (for adapters that read their holder's adapter position). */
    static View shown(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps v (after draining the started-screen queue, shared by all screens) and lets the main looper run. */
    static void click(View v) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
