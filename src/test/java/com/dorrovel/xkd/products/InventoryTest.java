/*
 * Tests the inventory manager over two suppliers and seeded products. The first test checks the
 * totals, filters by supplier through the chooser, whose result is fed back by hand, and sorts by
 * cost. It then narrows to stock at the warning level, edits a stock in the popup, and opens stock
 * movements and a restock from the detail sheet. Stock value is stock times purchase price per
 * product: 50 bags at 80, 30 bottles at 5 and 10 bags at 100 make 5150. The other tests check that
 * a lone decimal point is refused and that a fractional pack stock keeps its loose part.
 */
package com.dorrovel.xkd.products;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Kucunmingxi;
import com.dorrovel.xkd.view.activity.instock.InventoryManagerActivity;
import com.dorrovel.xkd.view.activity.instock.StockSupplierListActivity;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.minenor.baselibrary.bean.ProductNewBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InventoryTest extends ProductsBase {
    /** Stock value and rows by supplier, the warning filter, cost order, a quick stock edit and a restock. */
    @Test
    public void bySupplierEditAndRestock() {
        owner();
        // The products below refer to these suppliers as ids 1 and 2.
        post("supplier/saveSupplier", "store_id=" + store + "&gname=丰收农资&name=李&phone=13900000001");
        post("supplier/saveSupplier", "store_id=" + store + "&gname=绿野化工&name=王&phone=13900000002");
        // A threshold of 60 keeps 尿素 at the warning level until its stock rises above 60.
        product("尿素", "supplier_id", "1", "kucun", "40", "threshold", "60", "norms1", "50", "norms2", "kg", "norms3", "袋", "purchase_price", "80", "product_price", "95");
        product("吡虫啉", "supplier_id", "2", "kucun", "30", "isThreeSales", "1", "norms1", "100", "norms2", "g", "norms3", "瓶", "norms4", "12",
                "norms5", "箱", "purchase_price", "5", "product_price", "8", "threePurchase", "90");
        post("supplier/saveSupplierOrder", "store_id=" + store + "&supplier_id=1&uid=1&total_money=800&money=800&data="
                + "[{\"product_id\":1,\"num\":10,\"total\":800,\"isThreeSales\":0}]"); // 尿素 50 bags now
        product("复合肥", "supplier_id", "1", "kucun", "10", "norms1", "40", "norms2", "kg", "norms3", "袋", "purchase_price", "100", "product_price", "120");
        InventoryManagerActivity a = start(InventoryManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), InventoryManagerActivity.class).putExtra("parameter", ""));
        View list = a.findViewById(R.id.rv_product_list);
        waitFor(() -> texts(list).contains("尿素"));
        // 5150 is 4000 for 尿素 plus 150 for 吡虫啉 plus 1000 for 复合肥.
        assertEquals("共计3个商品|5150", text(a, R.id.tv_num) + "|" + text(a, R.id.tv_in_stock));
        // 30 bottles at 12 to a box is 2 boxes and 6 bottles; the cost is 30 times 5.
        assertTrue(texts(list), texts(list).contains("吡虫啉|库存：2箱6瓶|规格：100g * 12瓶/箱|成本：150元|"));

        tap(a, R.id.ll_select_type);
        Intent pick = next(a);
        StockSupplierListActivity s = start(StockSupplierListActivity.class, pick);
        View sl = s.findViewById(R.id.rv_concise_supplier);
        waitFor(() -> texts(sl).contains("丰收农资"));
        ((View) find(sl, "丰收农资").getParent()).performClick();
        // The chooser is a separate activity, so its result code and intent are handed to a by
        // hand.
        shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        waitFor(() -> !texts(list).contains("吡虫啉"));
        // Only supplier 1's products are left: 4000 plus 1000.
        assertEquals("丰收农资  共计2个商品|5000", text(a, R.id.tv_num) + "|" + text(a, R.id.tv_in_stock));
        a.findViewById(R.id.ll_cost_sort).performClick(); // highest cost first
        // 尿素 at 4000 sorts above 复合肥 at 1000.
        waitFor(() -> texts(list).startsWith("尿素"));
        ((CheckBox) a.findViewById(R.id.cb_in_stock)).setChecked(true); // at or below the warning level
        // 复合肥 drops out and 尿素, at 50 against its 60, stays.
        waitFor(() -> !texts(list).contains("复合肥"));

        ((View) find(list, "尿素").getParent()).performClick();
        View decor = a.getWindow().getDecorView();
        // The detail sheet is drawn in the activity's own decor view.
        waitFor(() -> find(decor, "售价：95元/袋") != null);
        assertTrue(texts(decor), texts(decor).contains("尿素|规格：50kg/袋|库存：50袋|") && texts(decor).contains("上次进货价：80元/袋|上次进货时间："));
        decor.findViewById(R.id.btn_cancel).performClick(); // edit the stock
        ((EditText) pop().findViewById(R.id.et_kucun)).setText("65");
        pop().findViewById(R.id.btn_popup_save).performClick();
        waitFor(() -> !texts(list).contains("尿素")); // above the warning level now
        // The stored stock reads back as a decimal string.
        assertEquals("65.0", Db.str(Db.t("product").get(1), "kucun"));
        ((CheckBox) a.findViewById(R.id.cb_in_stock)).setChecked(false);
        waitFor(() -> texts(list).contains("库存：65袋"));

        ((View) find(list, "尿素").getParent()).performClick();
        // The sheet is rebuilt, so the test waits for both the new stock and the details link
        // before clicking.
        waitFor(() -> find(decor, "库存：65袋") != null && decor.findViewById(R.id.tv_in_stock_details) != null);
        decor.findViewById(R.id.tv_in_stock_details).performClick();
        Intent moves = next(a);
        // Stock movements get the product id and the stock as shown, with its unit.
        assertEquals(Kucunmingxi.class.getName() + "|1|65袋", moves.getComponent().getClassName() + "|" + moves.getStringExtra("product_id")
                + "|" + moves.getStringExtra("kucun"));
        decor.findViewById(R.id.btn_ok).performClick(); // restock
        Intent buy = next(a);
        ProductNewBean.DataBean.ListBean p = (ProductNewBean.DataBean.ListBean) buy.getSerializableExtra("parameter");
        // Restock opens the purchase screen with one unit selected and the product's supplier name
        // filled in.
        assertEquals(ProductPurchaseActivity.class.getName() + "|尿素|1.0|丰收农资", buy.getComponent().getClassName() + "|" + p.productName
                + "|" + p.select_num + "|" + p.gname);
    }

    /** A stock of only a decimal point is refused, not saved or crashed on. */
    @Test
    public void aLonePointStockIsRefused() {
        owner();
        product("尿素", "kucun", "40", "norms1", "50", "norms2", "kg", "norms3", "袋", "product_price", "95");
        InventoryManagerActivity a = start(InventoryManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), InventoryManagerActivity.class).putExtra("parameter", ""));
        View list = a.findViewById(R.id.rv_product_list);
        waitFor(() -> texts(list).contains("尿素"));
        ((View) find(list, "尿素").getParent()).performClick();
        View decor = a.getWindow().getDecorView();
        waitFor(() -> find(decor, "售价：95元/袋") != null);
        decor.findViewById(R.id.btn_cancel).performClick();
        ((EditText) pop().findViewById(R.id.et_kucun)).setText(".");
        pop().findViewById(R.id.btn_popup_save).performClick();
        // The lone point is refused at once, so the stored stock stays at 40.
        assertEquals("请输入库存数量", ShadowToast.getTextOfLatestToast());
        assertEquals("40.0", Db.str(Db.t("product").get(1), "kucun"));
    }

    /** A fractional stock of a pack product keeps its loose part: 24.5 bottles at 12 a box is 2 boxes 0.5 bottles. */
    @Test
    public void fractionalStockShowsTheLoosePart() {
        owner();
        product("吡虫啉", "kucun", "24.5", "isThreeSales", "1", "norms1", "100", "norms2", "g", "norms3", "瓶", "norms4", "12", "norms5", "箱");
        InventoryManagerActivity a = start(InventoryManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), InventoryManagerActivity.class).putExtra("parameter", ""));
        View list = a.findViewById(R.id.rv_product_list);
        waitFor(() -> texts(list).contains("吡虫啉"));
        // 24.5 bottles is 2 boxes of 12 with 0.5 bottles over.
        assertTrue(texts(list), texts(list).contains("吡虫啉|库存：2箱0.5瓶|"));
    }
}
