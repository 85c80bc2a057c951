package com.dorrovel.xkd.p2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.fast.FastBillingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static org.junit.Assert.assertEquals;

/** U1: the older all-in-one billing screen, started as the host would (nothing in the app starts it). */
public class FastBillingTest extends P2Test {
    @Test
    public void newCustomerAndTwoProducts() {
        Activity login = login();
        store = SharedPreferencesUtil.Did(login);
        product("尿素", "120", "袋", 30);
        product("敌敌畏", "15.5", "瓶", 40);
        FastBillingActivity f = Robolectric.buildActivity(FastBillingActivity.class, new Intent(login, FastBillingActivity.class)).setup().get();
        ((EditText) f.findViewById(R.id.et_fast_u_name)).setText("王五");
        waitFor(() -> f.findViewById(R.id.et_fast_search_name_add) != null && f.findViewById(R.id.et_fast_search_name_add).isShown());
        ((EditText) f.findViewById(R.id.et_fast_search_phone_add)).setText("13900000003");
        tap((View) f.findViewById(R.id.ll_fast_search_add).getParent());
        tap(f, R.id.btn_fast_save);
        assertEquals("王五  13900000003", ((TextView) f.findViewById(R.id.et_fast_u_name)).getText().toString());
        f.findViewById(R.id.et_fast_u_product).requestFocus();
        waitShown(f, "敌敌畏");
        for (String n : new String[]{"尿素", "敌敌畏"}) tap((View) text(f, n).getParent());
        tap(f, R.id.btn_fast_save);
        assertEquals("135.50", ((TextView) f.findViewById(R.id.tv_fast_collection_money)).getText().toString());
        tap(f, R.id.btn_fast_save);
        waitToast("开单成功");
        assertEquals("王五 13900000003", vals(one("customer"), "name", "phone"));
        assertEquals("1 1 135.5 0", vals(one("order_info"), "customer_id", "isfast", "total_money", "owe_money"));
        assertEquals(2, Db.t("order_pro").all().size());
    }
}
