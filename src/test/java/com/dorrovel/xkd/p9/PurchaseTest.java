package com.dorrovel.xkd.p9;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.fast.SupplierListActivity;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.activity.purchase.PurchaseProductTabActivity;
import com.dorrovel.xkd.view.zxing.CaptureActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J69: a purchase bill on the new screen. */
public class PurchaseTest extends P9Test {
    static View popup() {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null || !w.isShowing() ? null : w.getContentView();
    }

    @Test
    public void newPurchase() {
        Activity main = nav(R.id.btn_nav_5);
        String sup = supplier("甲农资");
        post("supplierBalance", "{\"type\":1,\"money\":30,\"supplierId\":" + sup + ",\"storeId\":" + store + "}");
        String a = product("钾肥", "12", "8", "50", "bar_code_number", "6901"), b = product("尿素", "20", "15", "50");
        ProductPurchaseActivity p = next(main, ProductPurchaseActivity.class);
        click(p, R.id.ll_select_supplier);
        SupplierListActivity s = next(p, SupplierListActivity.class);
        waitFor(() -> count(s.findViewById(R.id.rv_concise_supplier)) == 1);
        click(row(s.findViewById(R.id.rv_concise_supplier), 0).findViewById(R.id.ll_supplier_item));
        answer(p, s);
        assertEquals("甲农资", text(p, R.id.tv_supplier_name));

        click(p, R.id.iv_add_product);
        PurchaseProductTabActivity t = next(p, PurchaseProductTabActivity.class);
        View list = t.findViewById(R.id.rv_product_list);
        waitFor(() -> count(list) == 2);
        click(row(list, 0).findViewById(R.id.v_product_select));
        click(row(list, 1).findViewById(R.id.v_product_select));
        click(t, R.id.btn_commit);
        answer(p, t);
        assertEquals("32元", text(p, R.id.tv_total_money));

        click(p, R.id.iv_scan_product);
        Intent scan = shadowOf(p).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(p).receiveResult(scan, 100, new Intent().putExtra("result", "6901"));
        waitFor(() -> popup() != null && "添加商品".equals(text(popup(), R.id.tv_product_title)));
        View pop = popup();
        assertEquals("钾肥", text(pop, R.id.tv_product_search_item_name));
        type(pop, R.id.et_pop_normal_1, "9");
        type(pop, R.id.et_pop_normal_2, "4");
        click(pop.findViewById(R.id.btn_fast_popup_save));

        ListView lv = p.findViewById(R.id.lv_product);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        waitFor(() -> popup() != null && "修改商品".equals(text(popup(), R.id.tv_product_title)));
        View edit = popup();
        assertEquals("尿素", text(edit, R.id.tv_product_search_item_name));
        assertEquals("上次进货价：每袋15元", text(edit, R.id.tv_last_price));
        type(edit, R.id.et_pop_normal_2, "2");
        click(edit.findViewById(R.id.btn_fast_popup_save));
        assertEquals("66元", text(p, R.id.tv_total_money));

        type(p.getWindow().getDecorView(), R.id.et_discount_money, "6");
        assertEquals("30", text(p, R.id.cb_fast_money));
        click(p, R.id.sw_balance);
        assertEquals("30元", text(p, R.id.et_paid_money));
        click(p, R.id.rb_pay_arrears);
        type(p.getWindow().getDecorView(), R.id.et_final_pay_money, "10");
        assertEquals("20", text(p, R.id.tv_owe_money));
        click(p, R.id.btn_fast_save);
        waitFor(p::isFinishing);
        assertEquals("进货开单成功！", toast());

        JsonObject o = Db.t("supplier_order_info").get(1), su = Db.t("supplier").get(sup);
        assertEquals("[66.0, 6.0, 30.0, 10.0, 20.0, 1]", java.util.Arrays.toString(new Object[]{Db.num(o, "total_money"),
                Db.num(o, "discount_money"), Db.num(o, "balance_price"), Db.num(o, "money"), Db.num(o, "owe_money"), Db.str(o, "status")}));
        assertEquals(20, Db.num(su, "owe"), 0);
        assertEquals(0, Db.num(su, "prepayment"), 0);
        assertEquals(54, Db.num(Db.t("product").get(a), "kucun"), 0);
        assertEquals(52, Db.num(Db.t("product").get(b), "kucun"), 0);
    }
}
