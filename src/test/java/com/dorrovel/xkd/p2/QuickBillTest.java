package com.dorrovel.xkd.p2;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.view.activity.fast.ConciseCustomerActivity;
import com.dorrovel.xkd.view.activity.fast.ProductPackageActivity;
import com.dorrovel.xkd.view.activity.fast.SaleLabelListActivity;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J28: a quick sales bill from the main tab. */
public class QuickBillTest extends P2Test {
    /** Opens the billing screen with customer 张三 and two products picked through the app's pickers. */
    static ConciseBillingActivity billWithTwoProducts() {
        ConciseBillingActivity a = openBilling();
        customer("张三", "13900000001");
        product("尿素", "120", "袋", 30);
        product("敌敌畏", "15.5", "瓶", 40);
        tap(a, R.id.iv_add_user);
        ConciseCustomerActivity c = next(a, ConciseCustomerActivity.class);
        waitShown(c, "张三");
        tap((View) text(c, "张三").getParent());
        back(a, c);
        tap(a, R.id.iv_search_product);
        ProductPackageActivity p = next(a, ProductPackageActivity.class);
        waitShown(p, "尿素");
        for (String n : new String[]{"尿素", "敌敌畏"}) tap(((View) text(p, n).getParent().getParent()).findViewById(R.id.v_product_select));
        tap(p, R.id.btn_commit);
        back(a, p);
        return a;
    }

    @Test
    public void billWithLabelDiscountPartialOweThenPrint() {
        ConciseBillingActivity a = billWithTwoProducts();
        post("orderlabel", "store_id=" + store + "&label=春耕&startTime=2026-01-01&endTime=2026-12-31");
        ListView lines = a.findViewById(R.id.lv_product_list);
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        View pop = popup();
        assertEquals("尿素", ((TextView) pop.findViewById(R.id.tv_product_search_item_name)).getText().toString());
        ((EditText) pop.findViewById(R.id.et_pop_normal_2)).setText("2");
        tap(pop.findViewById(R.id.btn_fast_popup_save));
        assertEquals("255.50", ((TextView) a.findViewById(R.id.tv_fast_total_money)).getText().toString());
        ((EditText) a.findViewById(R.id.et_fast_discount_money)).setText("5.5");
        assertEquals("250", ((TextView) a.findViewById(R.id.tv_fast_collection_money)).getText().toString());
        tap(a, R.id.ll_pay_method);
        tap(text(popup(), "部分欠款"));
        ((EditText) a.findViewById(R.id.tv_fast_paid_money)).setText("200");
        assertEquals("50", ((TextView) a.findViewById(R.id.tv_fast_change_money)).getText().toString());
        ((EditText) a.findViewById(R.id.et_remarks)).setText("送货上门");
        tap(a, R.id.ll_select_label);
        SaleLabelListActivity l = next(a, SaleLabelListActivity.class);
        waitShown(l, "春耕");
        tap((View) text(l, "春耕").getParent());
        back(a, l);
        tap(a, R.id.btn_fast_save);
        waitToast("开单成功");

        JsonObject o = one("order_info");
        assertEquals("255.5 5.5 200 50 2 送货上门", vals(o, "total_money", "discount_money", "money", "owe_money", "status", "remarks"));
        assertEquals(Db.str(Db.t("label").all().get(0), "id"), Db.str(o, "label_id"));
        assertEquals(50.0, Db.num(Db.t("customer").get(1), "owe"), 0.001);
        assertEquals(28.0, Db.num(Db.t("product").get(1), "kucun"), 0.001);
        assertEquals(39.0, Db.num(Db.t("product").get(2), "kucun"), 0.001);
        assertEquals(View.GONE, a.findViewById(R.id.btn_fast_save).getVisibility());

        tap(a, R.id.btn_fast_print);
        Dayinactivity d = next(a, Dayinactivity.class);
        assertEquals(o.get("order_number").getAsString(), d.getIntent().getStringExtra("order_number"));
    }
}
