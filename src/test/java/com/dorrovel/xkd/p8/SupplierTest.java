package com.dorrovel.xkd.p8;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Gongyingshangbean;
import com.dorrovel.xkd.view.activity.Gysguanli;
import com.dorrovel.xkd.view.activity.buy.AdvanceBuyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J62-J65: suppliers (classic screens). */
public class SupplierTest extends P8Test {
    @SuppressWarnings("unchecked")
    static List<Gongyingshangbean> list(Activity a) {
        return (List<Gongyingshangbean>) rows(a, R.id.swipe_target);
    }

    @Test
    public void listFiltersSearchesAndUnmasksTotals() {
        Activity main = home("供应商管理");
        String a = supplier("甲农资", "张三", "13900000001"), b = supplier("乙种业", "李四", "13900000002"), c = supplier("丙化肥", "王五", "13900000003");
        purchase(a, product("钾肥", "12"), 3, 10, 0);
        post("supplierBalance", "{\"type\":1,\"money\":100,\"supplierId\":" + b + ",\"storeId\":" + store + "}");
        post("supplier/editSupplier", "supplier_id=" + c + "&status=1");
        Gysguanli g = next(main, Gysguanli.class);
        waitFor(() -> list(g).size() == 2);
        assertEquals("供应商数量:2个", text(g, R.id.tv_khnum));
        View row = row(g, R.id.swipe_target, 0);
        assertEquals("乙种业", text(row, R.id.tv_xianame));
        assertEquals("￥ 100", text(row, R.id.tv_xiajifen));
        assertEquals("￥ 30", text(row(g, R.id.swipe_target, 1), R.id.xiatv_qiankuan));
        assertEquals("***", text(g, R.id.tv_qkze));
        g.findViewById(R.id.tv_qkze).performClick();
        waitFor(() -> text(g, R.id.tv_qkze).equals("30"));
        g.findViewById(R.id.tv_ykje).performClick();
        assertEquals("100", text(g, R.id.tv_ykje));
        g.findViewById(R.id.tv_qkze).performClick();
        assertEquals("***", text(g, R.id.tv_qkze));

        g.findViewById(R.id.ll_saixuan).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.iv_three).performClick();
        pop.findViewById(R.id.ll_queding).performClick();
        waitFor(() -> list(g).size() == 3);
        pop.findViewById(R.id.iv_one).performClick();
        pop.findViewById(R.id.ll_queding).performClick();
        waitFor(() -> list(g).size() == 1);
        assertEquals("甲农资", list(g).get(0).getGname());

        type(g, R.id.et_activity_kehuguanli_search, "李四");
        waitFor(() -> list(g).size() == 1 && "乙种业".equals(list(g).get(0).getGname()));
        assertEquals("供应商数量:1个", text(g, R.id.tv_khnum));
        row(g, R.id.swipe_target, 0).findViewById(R.id.iv_jfgl).performClick();
        Intent i = started(g);
        assertEquals(AdvanceBuyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Long.parseLong(b), i.getLongExtra("supplier_id", 0));
    }
}
