/*
 * Supplies the sales-bill tests with HTTP calls to the stub server and with helpers that read
 * Robolectric screens: adapter rows, the latest popup and the next started intent. login() runs
 * the app's own login first and then builds a Shop from the user id and store id the app stored.
 * customer, product and sale send those ids, so they need a Shop from login(). sale appends the
 * pending more fields once and then empties them.
 */
package com.dorrovel.xkd.salesbills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dorrovel.xkd.util.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The sales-bill tests' shop: the owner logged in through the app, customers, products and sales saved as the app sends them. */
class Shop {
    /**
     * Every request path is appended to this base.
     */
    static final String URL = "https://app.server.example:8090/manage/app/";
    private static final OkHttpClient HTTP = new OkHttpClient();
    String store, uid;
    /** More form fields of the next sale (orderGifts, balance, integral...), then cleared. */
    Object[] more = {};

    /**
     * kv holds alternating keys and values, and an odd count throws on kv[i + 1]. Values pass
     * through String.valueOf, so 5.0 is sent as "5.0". Every failure, including a reply that is
     * not JSON, is rethrown as a RuntimeException.
     */
    static JSONObject call(String method, String path, Object... kv) {
        try {
            FormBody.Builder f = new FormBody.Builder();
            okhttp3.HttpUrl.Builder u = okhttp3.HttpUrl.get(URL + path).newBuilder();
            for (int i = 0; i < kv.length; i += 2)
                if (method.equals("GET")) u.addQueryParameter((String) kv[i], String.valueOf(kv[i + 1]));
                else f.add((String) kv[i], String.valueOf(kv[i + 1]));
            Request.Builder b = new Request.Builder().url(u.build());
            // Only non-GET requests get the form body, because OkHttp rejects a GET that has a
            // body.
            if (!method.equals("GET")) b.method(method, f.build());
            return new JSONObject(HTTP.newCall(b.build()).execute().body().string());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The text of view id in each row of a list, bound by the screen's own adapter. */
    static List<String> rows(RecyclerView rv, int id) {
        // The cast needs the screen's real adapter to be a BaseQuickAdapter. Its data size sets
        // the row count.
        BaseQuickAdapter a = (BaseQuickAdapter) adapter(rv);
        List<String> l = new ArrayList<>();
        // Each row is built fresh through row(), so rows that are off-screen or not yet laid out
        // are included.
        for (int i = 0; i < a.getData().size(); i++) l.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        return l;
    }

    static RecyclerView.Adapter adapter(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        // A swipe wrapper is unwrapped so view types and binding come from the screen's own
        // adapter.
        return a instanceof com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper ? ((com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper) a).getOriginAdapter() : a;
    }

    static android.view.View row(RecyclerView rv, int i) {
        RecyclerView.Adapter a = adapter(rv);
        // The row is created and bound outside the RecyclerView's layout, which gives a detached
        // view for position i.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** Taps a view of the screen, then lets the main looper run (butterknife ignores a second tap until it has). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the tasks the click posted before the next step.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static android.view.View popup() {
        // This assumes a popup was shown and throws on null otherwise.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static Intent next(Activity a) {
        // Each call removes the intent it returns, so a second call yields the following start, or
        // null.
        return org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** A JSON body, as the app's Retrofit calls send it. */
    static JSONObject json(String method, String path, JSONObject body) throws Exception {
        Request r = new Request.Builder().url(URL + path).method(method,
                okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json; charset=utf-8"), body.toString())).build();
        return new JSONObject(HTTP.newCall(r).execute().body().string());
    }

    static JSONObject form(String path, Object... kv) {
        return call("POST", path, kv);
    }

    /** The shared owner, logged in through the app's LoginActivity (AppTest.login). */
    static Shop login() {
        // The app's login must run first, because the user id and store id are read from its saved
        // preferences.
        com.dorrovel.xkd.AppTest.login();
        Context c = RuntimeEnvironment.getApplication();
        Shop s = new Shop();
        s.uid = SharedPreferencesUtil.getUserId(c);
        s.store = SharedPreferencesUtil.Did(c);
        return s;
    }

    String customer(String name, String phone) throws Exception {
        return form("customer/saveCustomer", "store_id", store, "uid", uid, "name", name, "phone", phone).getString("customer_id");
    }

    String product(String name, double price, double stock) throws Exception {
        // The purchase price is half the sale price, and stock is sent as kucun.
        return form("product/saveProduct", "store_id", store, "product_name", name, "product_price", price, "purchase_price", price / 2,
                "norms1", "", "norms2", "", "norms3", "个", "norms4", "", "norms5", "", "kucun", stock).getString("product_id");
    }

    /** A sale as the classic billing screen posts it; lines are product id, name, price, quantity. */
    JSONObject sale(String customerId, String name, double paid, double owe, Object... lines) throws Exception {
        JSONArray data = new JSONArray();
        double total = 0;
        for (int i = 0; i < lines.length; i += 4) {
            // Prices and quantities are cast from Object to double, so they must be passed as
            // Double values (5.0, not 5) or the cast throws.
            double p = (double) lines[i + 2], n = (double) lines[i + 3];
            // For apples 5.0 × 2.0 and pears 3.0 × 3.0, the total is 19.0, and the line totals are
            // sent as "10.00" and "9.00".
            total += p * n;
            data.put(new JSONObject().put("product_id", lines[i]).put("product_name", lines[i + 1]).put("product_price", p)
                    .put("purchase_price", p / 2).put("num", n).put("total", String.format("%.2f", p * n)).put("isli", 0)
                    .put("isThreeSales", "0").put("isPackage", 0).put("norms3", "个"));
        }
        // status is "1" only when something is owed.
        Object[] f = {"store_id", store, "customer_id", customerId, "name", name, "uid", uid, "open_user", uid, "open_bill", "店主",
                "total_money", total, "money", paid, "discount_money", 0.0, "owe_money", owe, "resalePrice", 0, "status", owe > 0 ? "1" : "0",
                "medication_date", "", "remarks", "", "isSend", "0", "isDeliver", "0", "data", data};
        // The more fields come after the standard ones, so a repeated key is sent twice.
        f = java.util.stream.Stream.concat(java.util.Arrays.stream(f), java.util.Arrays.stream(more)).toArray();
        more = new Object[0];
        return form("order/saveOrders", f);
    }
}
