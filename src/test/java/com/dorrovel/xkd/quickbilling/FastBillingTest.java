/*
 * Drives the two fast-billing screens end to end against the stub server. The activity is built
 * directly from an intent, while the fragment is added into the home screen's container. Each test
 * seeds products and customers over HTTP, then types into the customer and product fields and
 * confirms each step with btn_fast_save. Once the money is set, btn_fast_save is pressed again to
 * save the bill. Results are checked both on the screen's totals and on the rows the server
 * stored.
 */
package com.dorrovel.xkd.quickbilling;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.fast.FastBillingActivity;

import com.dorrovel.xkd.view.activity.fast.FastBillingFragment;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older all-in-one billing screen, started as the host would (nothing in the app starts it). */
public class FastBillingTest extends QuickBillingBase {
    @Test
    public void newCustomerAndTwoProducts() {
        Activity login = login();
        // store is the id that product() and customer() post with, so it has to be set before any
        // seeding.
        store = SharedPreferencesUtil.Did(login);
        product("尿素", "120", "袋", 30);
        product("敌敌畏", "15.5", "瓶", 40);
        // Built straight from an intent, with no tap on another screen in between.
        FastBillingActivity f = Robolectric.buildActivity(FastBillingActivity.class, new Intent(login, FastBillingActivity.class)).setup().get();
        ((EditText) f.findViewById(R.id.et_fast_u_name)).setText("王五");
        // 王五 is no seeded customer, so typing the name is expected to bring up the add fields; the
        // phone is filled in only once they are shown.
        waitFor(() -> f.findViewById(R.id.et_fast_search_name_add) != null && f.findViewById(R.id.et_fast_search_name_add).isShown());
        ((EditText) f.findViewById(R.id.et_fast_search_phone_add)).setText("13900000003");
        // The add control is clicked through its parent view.
        tap((View) f.findViewById(R.id.ll_fast_search_add).getParent());
        // The first save confirms the new customer.
        tap(f, R.id.btn_fast_save);
        // The field then shows name and phone joined by two spaces, while the stored row below
        // keeps them as separate columns.
        assertEquals("王五  13900000003", ((TextView) f.findViewById(R.id.et_fast_u_name)).getText().toString());
        // Focusing the product field lists the products; waiting for the later-seeded 敌敌畏 makes
        // sure both have loaded.
        f.findViewById(R.id.et_fast_u_product).requestFocus();
        waitShown(f, "敌敌畏");
        for (String n : new String[]{"尿素", "敌敌畏"}) tap((View) text(f, n).getParent());
        // The second save confirms the picked products.
        tap(f, R.id.btn_fast_save);
        // 120 + 15.5 = 135.50, shown with two decimals.
        assertEquals("135.50", ((TextView) f.findViewById(R.id.tv_fast_collection_money)).getText().toString());
        // The third save sends the bill.
        tap(f, R.id.btn_fast_save);
        waitToast("开单成功");
        assertEquals("王五 13900000003", vals(one("customer"), "name", "phone"));
        // customer_id 1 is 王五, the only customer; the whole 135.5 is collected, so owe_money is 0.
        assertEquals("1 1 135.5 0", vals(one("order_info"), "customer_id", "isfast", "total_money", "owe_money"));
        // One order_pro row per product picked.
        assertEquals(2, Db.t("order_pro").all().size());
    }

    /** The fragment twin, added by its host (MainTabActivity keeps a place for it): an existing customer, earlier buys first, all on credit. */
    @Test
    public void fragmentExistingCustomerAllOnCredit() {
        MainTabActivity main = homeWithTwoProductsAndACustomer();
        // An earlier, fully paid order of 120 for 尿素 becomes order 1. The bill made here is
        // therefore order 2, and 尿素 counts as bought before.
        post("order/saveOrders", "store_id=" + store + "&customer_id=1&uid=1&total_money=120&money=120&owe_money=0"
                + "&data=[{\"product_id\":1,\"product_name\":\"尿素\",\"num\":\"1\",\"product_price\":\"120\"}]");
        FastBillingFragment frag = new FastBillingFragment();
        // commitNow makes the fragment's view exist at once, so getView() below is not null.
        main.getSupportFragmentManager().beginTransaction().add(R.id.home_container, frag).commitNow();
        View f = frag.getView();
        ((EditText) f.findViewById(R.id.et_fast_u_name)).setText("张");
        // Typing 张 lists matching customers; the clickable row is two levels above the name text.
        waitFor(() -> shown(f).contains("张三"));
        tap((View) text(f, "张三").getParent().getParent());
        tap(f.findViewById(R.id.btn_fast_save));
        f.findViewById(R.id.et_fast_u_product).requestFocus();
        waitFor(() -> shown(f).contains("敌敌畏"));
        assertTrue(shown(f).indexOf("尿素") < shown(f).indexOf("敌敌畏"));
        tap((View) text(f, "尿素").getParent());
        tap(f.findViewById(R.id.btn_fast_save));
        // The whole 120 goes on credit.
        tap(f.findViewById(R.id.rb_fast_pay_all_arrears));
        tap(f.findViewById(R.id.btn_fast_save));
        waitToast("开单成功");
        assertEquals("1 120 120", vals(Db.t("order_info").get(2), "customer_id", "total_money", "owe_money"));
        // The first order owed 0, so the customer's owe of 120 comes from this bill alone.
        assertEquals(120.0, Db.num(Db.t("customer").get(1), "owe"), 0.001);
    }

    /** A customer's prepayment pays the bill: a product added after the balance is switched on is paid from it too. */
    @Test
    public void fragmentPrepaymentCoversAddedProducts() {
        MainTabActivity main = homeWithTwoProductsAndACustomer();
        get("balance/saveUserbalance?user_id=1&balance=200&deduction=0&preType=0&remark=");
        FastBillingFragment frag = new FastBillingFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.home_container, frag).commitNow();
        View f = frag.getView();
        ((EditText) f.findViewById(R.id.et_fast_u_name)).setText("张");
        waitFor(() -> shown(f).contains("张三"));
        tap((View) text(f, "张三").getParent().getParent());
        tap(f.findViewById(R.id.btn_fast_save));
        for (String n : new String[]{"尿素", "敌敌畏"}) {
            f.findViewById(R.id.et_fast_u_product).requestFocus();
            // Waits for running HTTP calls to finish as well as for the name, so the row clicked
            // belongs to a list that has stopped loading.
            waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 && shown(f).contains(n));
            ((View) text(f, n).getParent()).performClick();
            tap(f.findViewById(R.id.btn_fast_save));
            // The balance is switched on after the first product only, so the second product
            // checks a product added once the balance is on.
            if (n.equals("尿素")) tap(f.findViewById(R.id.sw_balance));
        }
        // All 135.50 (120 + 15.5) is taken from the balance of 200, leaving 0 to collect.
        assertEquals("135.50", ((TextView) f.findViewById(R.id.cb_fast_money)).getText().toString());
        assertEquals("0", ((TextView) f.findViewById(R.id.tv_fast_collection_money)).getText().toString());
    }

    /** Logs in to the home screen, the fragment's host, with 尿素, 敌敌畏 and the customer 张三 on the server. */
    static MainTabActivity homeWithTwoProductsAndACustomer() {
        Activity login = login();
        store = SharedPreferencesUtil.Did(login);
        // The login screen starts the home screen; building it from that intent gives the
        // fragment's host.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        product("尿素", "120", "袋", 30);
        product("敌敌畏", "15.5", "瓶", 40);
        customer("张三", "13900000001");
        return main;
    }
}
