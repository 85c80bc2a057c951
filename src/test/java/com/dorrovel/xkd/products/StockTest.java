/*
 * Drives the stock screens end to end against the stub server. It seeds two products and one sale
 * with server calls, then opens the stock-adjust list from the stock screen. There it checks each
 * product's stock and cost and the store's total cost, and adjusts the pack product through its
 * dialog. It then opens the bag product's movements and follows one movement to its sale bill.
 * Each screen is started from the intent the previous one launched.
 */
package com.dorrovel.xkd.products;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Kucunmingxi;
import com.dorrovel.xkd.view.activity.Kucuntiaozheng;
import com.dorrovel.xkd.view.activity.Tiaokucun;
import com.dorrovel.xkd.view.activity.bill.BillDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.*;

public class StockTest extends ProductsBase {
    /** Stock in packs and units with its cost, a stocktake of a pack product, and the product's movements. */
    @Test
    public void adjustAndHistory() {
        owner();
        product("尿素", "kucun", "40", "norms3", "袋", "purchase_price", "80", "product_price", "95");
        product("吡虫啉", "kucun", "30", "isThreeSales", "1", "norms1", "100", "norms2", "g", "norms3", "瓶", "norms4", "12", "norms5", "箱",
                "purchase_price", "5", "product_price", "8", "threePurchase", "90");
        // One sale of 2 尿素 takes its stock from 40 to 38 before any screen opens, so both lists
        // below reflect a sale.
        post("order/saveOrders", "store_id=" + store + "&uid=1&total_money=190&money=190&owe_money=0&status=0&data="
                + "[{\"product_id\":1,\"product_name\":\"尿素\",\"product_price\":95,\"num\":2,\"total\":190,\"isThreeSales\":0}]");
        Kucuntiaozheng k = start(Kucuntiaozheng.class, null);
        k.findViewById(R.id.tv_tiaozheng).performClick();
        Tiaokucun t = start(Tiaokucun.class, next(k));
        View list = t.findViewById(R.id.swipe_target);
        waitFor(() -> texts(list).contains("吡虫啉") && text(t, R.id.tv_kucunchengben).endsWith("元"));
        // Total cost 3190 = 38 袋 × 80 (3040) + 30 bottles × 5 (150); a trailing .00 is stripped
        // before comparing.
        assertEquals("3190元", text(t, R.id.tv_kucunchengben).replace(".00", ""));
        assertTrue(texts(list), texts(list).contains("吡虫啉|规格：100g/瓶*12瓶/箱|售价：8|"));
        // 30 bottles at 12 per 箱 show as 2箱6瓶.
        assertTrue(texts(list), texts(list).contains("库存：2箱6瓶|成本：150|") && texts(list).contains("库存：38袋|成本：3040|"));

        ((View) find(list, "吡虫啉").getParent()).findViewById(R.id.tv_tiaozhengkuncun).performClick();
        View d = ShadowDialog.getLatestDialog().findViewById(R.id.queding).getRootView();
        assertEquals("吡虫啉(单位:箱)|2箱6瓶", ((android.widget.TextView) d.findViewById(R.id.tv_title)).getText() + "|"
                + ((android.widget.TextView) d.findViewById(R.id.xiancun)).getText());
        d.findViewById(R.id.queding).performClick();
        // Confirming with the quantity fields empty is refused with a toast.
        assertEquals("请输入库存数量", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_kucun)).setText("3");
        ((EditText) d.findViewById(R.id.et_three_kucun)).setText("4");
        d.findViewById(R.id.queding).performClick();
        waitFor(() -> texts(list).contains("库存：3箱4瓶"));
        // 3箱4瓶 = 3 × 12 + 4 = 40 bottles, so 吡虫啉's cost becomes 40 × 5 = 200 and the total 3040 +
        // 200 = 3240.
        waitFor(() -> text(t, R.id.tv_kucunchengben).replace(".00", "").equals("3240元"));
        // Stock is stored in the smallest unit: product 2's kucun is the 40 bottles.
        assertEquals("40.0", Db.str(Db.t("product").get(2), "kucun"));

        ((View) find(list, "尿素").getParent()).performClick();
        Kucunmingxi m = start(Kucunmingxi.class, next(t));
        View moves = m.findViewById(R.id.swipe_target);
        waitFor(() -> texts(moves).contains("初始库存"));
        assertEquals("尿素|总库存：38袋", text(m, R.id.tv_suosheng) + "|" + text(m, R.id.tv_kucunchengben));
        // The newest movement comes first: the sale's −2 before the initial +40.
        assertTrue(texts(moves), texts(moves).startsWith("销售开单|-2袋|") && texts(moves).contains("初始库存|+40袋|"));
        m.findViewById(R.id.ll_kuncun).performClick();
        Intent bill = next(m);
        assertEquals(BillDetailsActivity.class.getName(), bill.getComponent().getClassName());
        // The movement leads to order 1, the sale posted above.
        assertEquals(Db.str(Db.t("order_info").get(1), "order_info_id"), bill.getStringExtra("order_info_id"));
    }
}
