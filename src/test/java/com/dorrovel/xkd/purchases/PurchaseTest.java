/*
 * Exercises the purchase and supplier-return screens against the stub server. PurchasesBase logs
 * in, seeds suppliers and products by server posts, and starts each screen from the intent the
 * last one launched. After each tap it drains the main looper. A test picks products in dialogs or
 * popups, checks the totals on screen and submits. It then reads the stub Db tables for the saved
 * bill, the supplier's owe and product stock. The static helpers find the showing popup or dialog
 * and capture the receipt a print screen passes to its service.
 */
package com.dorrovel.xkd.purchases;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Jinhuodetail;
import com.dorrovel.xkd.view.activity.Jinhuokaidanmingxi;
import com.dorrovel.xkd.view.activity.Jinhuotuihuo;
import com.dorrovel.xkd.view.activity.Jinhuotuihuocaozuo;
import com.dorrovel.xkd.view.activity.Jinhuozhangdan;
import com.dorrovel.xkd.view.activity.Jinkunkaidanxuanze;
import com.dorrovel.xkd.view.activity.fast.SupplierListActivity;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.activity.purchase.PurchaseProductTabActivity;
import com.dorrovel.xkd.view.zxing.CaptureActivity;
import com.dorrovel.xkd.xiaopiaodayin.Jhtuihuodayin;
import com.dorrovel.xkd.xiaopiaodayin.Jinhuodayin;
import com.google.gson.JsonObject;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.entity.GoodsCarEntity;
import com.vellarex.rn.printet.entity.OrderInfoEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A purchase bill on the new screen; the classic one; a bill printed again; a return to the supplier. */
public class PurchaseTest extends PurchasesBase {
    /**
     * Null when no popup was created or the latest one is dismissed, which lets tests assert that
     * a cart popup closed.
     */
    static View popup() {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null || !w.isShowing() ? null : w.getContentView();
    }

    /** The price/quantity dialog a product row opened, once it shows the product's name. */
    static Dialog dialog(String name) {
        // Waits until the latest dialog is showing and its title starts with the product name, so
        // a dialog from an earlier row is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title).startsWith(name));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps 打印 on a receipt screen with a printer bound; the receipt the print service was given. */
    static OrderInfoEntity receipt(Activity print) {
        // With a printer address set and the adapter enabled, tapping 打印 is expected to start the
        // print service; the receipt is read from that service intent's action_print_entity extra.
        AppInfo.btAddress = "00:11:22:33:44:55";
        BluetoothAdapter.getDefaultAdapter().enable();
        click(print, R.id.button5);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getParcelableExtra("action_print_entity");
    }

    static String goods(OrderInfoEntity e) {
        StringBuilder b = new StringBuilder();
        // Each item is name, count and price separated by spaces and ended by ';', e.g. "钾肥(1kg/袋)
        // 3.0袋 24;", where the price is the line total 3 × 8.
        for (GoodsCarEntity g : e.getList()) b.append(g.getName()).append(' ').append(g.getCount()).append(' ').append(g.getPrice()).append(';');
        return b.toString();
    }

    @Test
    public void classicPurchase() {
        // nav_5 leads to the purchase screen.
        Activity main = nav(R.id.btn_nav_5);
        String sup = supplier("甲农资");
        String a = product("钾肥", "12", "8", "50"), b = product("尿素", "20", "15", "50");
        // Both products are linked to the supplier before the classic picker opens, and the picker
        // is expected to list both.
        for (String id : new String[]{a, b}) post("supplier/RelationProduct", "product_id=" + id + "&supplier_id=" + sup);
        ProductPurchaseActivity p = next(main, ProductPurchaseActivity.class);
        click(p, R.id.tv_top_right_title);
        Jinkunkaidanxuanze k = next(p, Jinkunkaidanxuanze.class);
        View list = k.findViewById(R.id.swipe_target);
        waitFor(() -> count(list) == 2);
        // Going on with an empty cart is refused with a toast.
        click(k, R.id.tv_kaidan_next);
        assertEquals("先加入一些商品吧", toast());
        // Row order is not fixed, so price and quantity are chosen by the row's name: 钾肥 3 at 8,
        // 尿素 2 at 15.
        for (int i = 0; i < 2; i++) {
            String name = text(row(list, i), R.id.tv_activity_kehuguanli_item_name);
            click(row(list, i).findViewById(R.id.iv_jiagou));
            View d = dialog(name).getWindow().getDecorView();
            assertEquals(name.equals("钾肥") ? "8" : "15", text(d, R.id.et_danjia));
            type(d, R.id.et_shuliang, name.equals("钾肥") ? "3" : "2");
            click(d.findViewById(R.id.queding));
        }
        // 3 × 8 + 2 × 15 = 54.
        assertEquals("合计: ￥54", text(k, R.id.tv_heji));
        click(k, R.id.iv_car);
        assertEquals(2, count(popup().findViewById(R.id.rv_gouwuche)));
        click(popup().findViewById(R.id.tv_shopcar_close));
        assertNull(popup());
        click(k, R.id.tv_kaidan_next);

        Jinhuokaidanmingxi m = next(k, Jinhuokaidanmingxi.class);
        // Lays out the bill's item list; the returned row is not used.
        row(m.findViewById(R.id.swipe_target), 0);
        assertEquals("54元", text(m, R.id.tv_totalMoney));
        // On credit with 20 paid, 54 − 20 = 34 is left owing, shown in tv_youhui.
        click(m, R.id.rb_qiankuan);
        type(m.getWindow().getDecorView(), R.id.et_shishou, "20");
        assertEquals("34", text(m, R.id.tv_youhui));
        // Printing is switched on, so submitting is expected to start the receipt screen read
        // below.
        click(m, R.id.iv_dayinanniu);
        click(m, R.id.tv_submit);
        waitFor(m::isFinishing);
        assertEquals("进货开单成功！", toast());

        JsonObject o = Db.t("supplier_order_info").get(1);
        assertEquals("[54.0, 20.0, 34.0]", java.util.Arrays.toString(new Object[]{Db.num(o, "total_money"), Db.num(o, "money"), Db.num(o, "owe_money")}));
        // The supplier's owe rises by the 34 unpaid; stock becomes 50 + 3 = 53 and 50 + 2 = 52.
        assertEquals(34, Db.num(Db.t("supplier").get(sup), "owe"), 0);
        assertEquals(53, Db.num(Db.t("product").get(a), "kucun"), 0);
        assertEquals(52, Db.num(Db.t("product").get(b), "kucun"), 0);
        OrderInfoEntity e = receipt(next(m, Jinhuodayin.class));
        // The names carry the default 1kg/袋 norms that product() posts, and 尿素 is listed first.
        assertEquals("尿素(1kg/袋) 2.0袋 30;钾肥(1kg/袋) 3.0袋 24;", goods(e));
        assertEquals("34", e.getQiankuan());
    }

    @Test
    public void classicPurchaseBySmallUnitOnCredit() {
        Activity main = nav(R.id.btn_nav_5);
        String sup = supplier("甲农资");
        // Sold in three units with 12 per 箱; norms3 stays the default 袋.
        String a = product("吡虫啉", "12", "8", "50", "isThreeSales", "1", "norms4", "12", "norms5", "箱");
        post("supplier/RelationProduct", "product_id=" + a + "&supplier_id=" + sup);
        ProductPurchaseActivity p = next(main, ProductPurchaseActivity.class);
        click(p, R.id.tv_top_right_title);
        Jinkunkaidanxuanze k = next(p, Jinkunkaidanxuanze.class);
        View list = k.findViewById(R.id.swipe_target);
        waitFor(() -> count(list) == 1);
        click(row(list, 0).findViewById(R.id.iv_jiagou));
        View d = dialog("吡虫啉").getWindow().getDecorView();
        // With cb_purchase checked, quantity 3 gives 3 × 8 = 24 and stock later rises by exactly
        // 3, so the count is taken in the small unit.
        click(d.findViewById(R.id.cb_purchase));
        type(d, R.id.et_shuliang, "3");
        click(d.findViewById(R.id.queding));
        assertEquals("合计: ￥24", text(k, R.id.tv_heji));
        click(k, R.id.tv_kaidan_next);

        Jinhuokaidanmingxi m = next(k, Jinhuokaidanmingxi.class);
        row(m.findViewById(R.id.swipe_target), 0);
        click(m, R.id.rb_qiankuan);
        // A discount of 4 on credit leaves paid at 0 and 24 − 4 = 20 owing.
        type(m.getWindow().getDecorView(), R.id.et_discount, "4");
        assertEquals("0", text(m, R.id.et_shishou));
        assertEquals("20", text(m, R.id.tv_youhui));
        click(m, R.id.tv_submit);
        waitFor(m::isFinishing);
        JsonObject o = Db.t("supplier_order_info").get(1);
        assertEquals("[24.0, 4.0, 0.0, 20.0]", java.util.Arrays.toString(new Object[]{Db.num(o, "total_money"),
                Db.num(o, "discount_money"), Db.num(o, "money"), Db.num(o, "owe_money")}));
        assertEquals(53, Db.num(Db.t("product").get(a), "kucun"), 0);
    }

    @Test
    public void printPurchaseBill() throws Exception {
        // nav_10 leads to the purchase bills list.
        Activity main = nav(R.id.btn_nav_10);
        String sup = supplier("甲农资"), a = product("钾肥", "12", "8", "50");
        String data = "[{\"product_id\":" + a + ",\"product_name\":\"钾肥\",\"product_price\":\"8\",\"num\":\"5\",\"total\":\"40\",\"isThreeSales\":0}]";
        // The bill is saved directly through the server with status 1: 40 total, 10 paid and 30
        // owing.
        post("supplier/saveSupplierOrder", "supplier_id=" + sup + "&store_id=" + store + "&status=1&total_money=40&money=10&owe_money=30&data="
                + URLEncoder.encode(data, "UTF-8"));
        Jinhuozhangdan z = next(main, Jinhuozhangdan.class);
        View bills = z.findViewById(R.id.swipe_target);
        waitFor(() -> count(bills) == 1);
        click(row(bills, 0));
        Jinhuodetail d = next(z, Jinhuodetail.class);
        // Waits until the detail has loaded, which shows as its owing reading ￥30.
        waitFor(() -> "￥30".equals(text(d, R.id.tv_qiankuan)));
        click(d, R.id.tv_top_right_title);
        OrderInfoEntity e = receipt(next(d, Jinhuodayin.class));
        // The reprinted receipt carries the saved total, paid and owing.
        assertEquals("[40, 10, 30]", java.util.Arrays.toString(new Object[]{e.getAll_pirce(), e.getShishou(), e.getQiankuan()}));
    }

    @Test
    public void returnToSupplier() throws Exception {
        Activity main = nav(R.id.btn_nav_8);
        String sup = supplier("甲农资");
        String a = product("钾肥", "12", "8", "50"), b = product("尿素", "20", "15", "50");
        String data = "[{\"product_id\":" + a + ",\"product_name\":\"钾肥\",\"product_price\":\"8\",\"num\":\"5\",\"total\":\"40\",\"isThreeSales\":0},"
                + "{\"product_id\":" + b + ",\"product_name\":\"尿素\",\"product_price\":\"15\",\"num\":\"2\",\"total\":\"30\",\"isThreeSales\":0}]";
        // A bill for 5 钾肥 (40) and 2 尿素 (30): 70 total, 20 paid, 50 owing. The stock checks below
        // imply that saving it adds 5 and 2, giving 55 and 52.
        post("supplier/saveSupplierOrder", "supplier_id=" + sup + "&store_id=" + store + "&status=1&total_money=70&money=20&owe_money=50&data="
                + URLEncoder.encode(data, "UTF-8"));
        Jinhuotuihuo j = next(main, Jinhuotuihuo.class);
        View bills = j.findViewById(R.id.swipe_target);
        waitFor(() -> count(bills) == 1);
        click(row(bills, 0));
        Jinhuotuihuocaozuo c = next(j, Jinhuotuihuocaozuo.class);
        View list = c.findViewById(R.id.swipe_target);
        waitFor(() -> count(list) == 2);
        click(c, R.id.tv_baocun);
        // Saving with nothing chosen is refused.
        assertEquals("请选择要退款的商品", toast());
        // Row order is not fixed, so the 钾肥 row is found by name.
        int i = text(row(list, 0), R.id.tv_name).startsWith("钾肥") ? 0 : 1;
        click(row(list, i).findViewById(R.id.tv_anniutuihuo));
        View d = dialog("钾肥").getWindow().getDecorView();
        type(d, R.id.et_shuliang, "2");
        click(d.findViewById(R.id.queding));
        // 2 × 8 = 16, shown with two decimals on this screen.
        assertEquals("合计： ￥16.00", text(c, R.id.tv_heji));
        click(c, R.id.iv_jiantou);
        assertEquals(1, count(popup().findViewById(R.id.rv_gouwuche)));
        click(popup().findViewById(R.id.tv_shopcar_close));
        assertNull(popup());
        click(c, R.id.tv_baocun);
        waitFor(c::isFinishing);
        assertEquals("退货开单成功！", toast());

        JsonObject t = Db.t("return_supplier_order_info").get(1);
        // The return's money and owe_money are both 16, and the supplier's owe drops 50 − 16 = 34.
        assertEquals("[16.0, 16.0]", java.util.Arrays.toString(new Object[]{Db.num(t, "money"), Db.num(t, "owe_money")}));
        assertEquals(34, Db.num(Db.t("supplier").get(sup), "owe"), 0);
        // 钾肥 is 55 − 2 = 53; 尿素 is untouched at 52.
        assertEquals(53, Db.num(Db.t("product").get(a), "kucun"), 0);
        assertEquals(52, Db.num(Db.t("product").get(b), "kucun"), 0);
        OrderInfoEntity e = receipt(next(c, Jhtuihuodayin.class));
        assertEquals("钾肥(1kg/袋) 2.0袋 16;", goods(e));
        assertEquals("16", e.getShishou());
        // Kerendh is the phone 139 that supplier() posts.
        assertEquals("139", e.getKerendh());
    }

    @Test
    public void returnOfAProductWhoseNameAndUnitHoldPunctuation() throws Exception {
        Activity main = nav(R.id.btn_nav_8);
        String name = "Urea, N: 46 {50kg}", sup = supplier("甲农资");
        // The name and unit hold a comma, colon and braces. They are URL-encoded for the form post
        // but placed raw in the JSON item, which is then encoded whole.
        String a = product(URLEncoder.encode(name, "UTF-8"), "12", "8", "50", "norms3", URLEncoder.encode("bag, big: {x}", "UTF-8"));
        String data = "[{\"product_id\":" + a + ",\"product_name\":\"" + name + "\",\"product_price\":\"8\",\"num\":\"5\",\"total\":\"40\",\"isThreeSales\":0}]";
        post("supplier/saveSupplierOrder", "supplier_id=" + sup + "&store_id=" + store + "&status=0&total_money=40&money=40&owe_money=0&data="
                + URLEncoder.encode(data, "UTF-8"));
        Jinhuotuihuo j = next(main, Jinhuotuihuo.class);
        waitFor(() -> count(j.findViewById(R.id.swipe_target)) == 1);
        click(row(j.findViewById(R.id.swipe_target), 0));
        Jinhuotuihuocaozuo c = next(j, Jinhuotuihuocaozuo.class);
        View list = c.findViewById(R.id.swipe_target);
        waitFor(() -> count(list) == 1);
        click(row(list, 0).findViewById(R.id.tv_anniutuihuo));
        // The dialog title must start with the full punctuated name.
        View d = dialog(name).getWindow().getDecorView();
        type(d, R.id.et_shuliang, "2");
        click(d.findViewById(R.id.queding));
        click(c, R.id.tv_baocun);
        waitFor(c::isFinishing);
        assertEquals("退货开单成功！", toast());
        assertEquals(16, Db.num(Db.t("return_supplier_order_info").get(1), "money"), 0);
        // 50 + 5 − 2 = 53.
        assertEquals(53, Db.num(Db.t("product").get(a), "kucun"), 0);
    }

    /** A next-visit date picked on the classic purchase bill is kept with the bill. */
    @Test
    public void classicPurchaseKeepsTheNextVisitDate() {
        Activity main = nav(R.id.btn_nav_5);
        String sup = supplier("甲农资"), a = product("钾肥", "12", "8", "50");
        post("supplier/RelationProduct", "product_id=" + a + "&supplier_id=" + sup);
        ProductPurchaseActivity p = next(main, ProductPurchaseActivity.class);
        click(p, R.id.tv_top_right_title);
        Jinkunkaidanxuanze k = next(p, Jinkunkaidanxuanze.class);
        View list = k.findViewById(R.id.swipe_target);
        waitFor(() -> count(list) == 1);
        click(row(list, 0).findViewById(R.id.iv_jiagou));
        type(dialog("钾肥").getWindow().getDecorView(), R.id.et_shuliang, "2");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.queding));
        click(k, R.id.tv_kaidan_next);
        Jinhuokaidanmingxi m = next(k, Jinhuokaidanmingxi.class);
        row(m.findViewById(R.id.swipe_target), 0);
        click(m, R.id.et_nextTime);
        // Accepting the date picker with its default date fills et_nextTime; the test needs it
        // non-empty and stored unchanged as medication_date.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        String time = text(m, R.id.et_nextTime);
        assertFalse(time.isEmpty());
        click(m, R.id.tv_submit);
        waitFor(m::isFinishing);
        assertEquals(time, Db.str(Db.t("supplier_order_info").get(1), "medication_date"));
        assertEquals(52, Db.num(Db.t("product").get(a), "kucun"), 0);
    }

    @Test
    public void returnTwiceThenAddInCart() throws Exception {
        Activity main = nav(R.id.btn_nav_8);
        String sup = supplier("甲农资"), a = product("钾肥", "12", "8", "50");
        String data = "[{\"product_id\":" + a + ",\"product_name\":\"钾肥\",\"product_price\":\"8\",\"num\":\"5\",\"total\":\"40\",\"isThreeSales\":0}]";
        post("supplier/saveSupplierOrder", "supplier_id=" + sup + "&store_id=" + store + "&status=0&total_money=40&money=40&owe_money=0&data="
                + URLEncoder.encode(data, "UTF-8"));
        Jinhuotuihuo j = next(main, Jinhuotuihuo.class);
        waitFor(() -> count(j.findViewById(R.id.swipe_target)) == 1);
        click(row(j.findViewById(R.id.swipe_target), 0));
        Jinhuotuihuocaozuo c = next(j, Jinhuotuihuocaozuo.class);
        View list = c.findViewById(R.id.swipe_target);
        waitFor(() -> count(list) == 1);
        // Two return entries of 2 each for the single 钾肥 row.
        for (int i = 0; i < 2; i++) {
            click(row(list, 0).findViewById(R.id.tv_anniutuihuo));
            View d = dialog("钾肥").getWindow().getDecorView();
            type(d, R.id.et_shuliang, "2");
            click(d.findViewById(R.id.queding));
        }
        click(c, R.id.iv_jiantou);
        View cart = popup().findViewById(R.id.rv_gouwuche);
        click(row(cart, 0).findViewById(R.id.iv_jia));
        click(row(cart, 0).findViewById(R.id.iv_jia));
        // After two taps of plus the cart row reads 5, the whole quantity bought on the bill.
        assertEquals("5", text(row(cart, 0), R.id.et_number));
        click(popup().findViewById(R.id.tv_shopcar_close));
        click(c, R.id.tv_baocun);
        waitFor(c::isFinishing);
        // 5 × 8 = 40; stock is 50 + 5 − 5 = 50.
        assertEquals(40, Db.num(Db.t("return_supplier_order_info").get(1), "money"), 0);
        assertEquals(50, Db.num(Db.t("product").get(a), "kucun"), 0);
    }

    @Test
    public void newPurchase() {
        Activity main = nav(R.id.btn_nav_5);
        String sup = supplier("甲农资");
        // A JSON body posts a type 1 balance of 30 for the supplier; the balance switch uses it
        // and prepayment is 0 after the bill.
        post("supplierBalance", "{\"type\":1,\"money\":30,\"supplierId\":" + sup + ",\"storeId\":" + store + "}");
        // Only 钾肥 has bar code 6901, which the scan below returns.
        String a = product("钾肥", "12", "8", "50", "bar_code_number", "6901"), b = product("尿素", "20", "15", "50");
        ProductPurchaseActivity p = next(main, ProductPurchaseActivity.class);
        click(p, R.id.ll_select_supplier);
        SupplierListActivity s = next(p, SupplierListActivity.class);
        waitFor(() -> count(s.findViewById(R.id.rv_concise_supplier)) == 1);
        click(row(s.findViewById(R.id.rv_concise_supplier), 0).findViewById(R.id.ll_supplier_item));
        // The picker's result is passed back by hand, and the chosen supplier's name then shows.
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
        // Answers the scan with request code 100 and result 6901, as the capture screen would.
        shadowOf(p).receiveResult(scan, 100, new Intent().putExtra("result", "6901"));
        waitFor(() -> popup() != null && "添加商品".equals(text(popup(), R.id.tv_product_title)));
        View pop = popup();
        assertEquals("钾肥", text(pop, R.id.tv_product_search_item_name));
        // et_pop_normal_1 takes the price and et_pop_normal_2 the quantity: 钾肥 4 at 9 = 36,
        // matching its stock rise to 54 below.
        type(pop, R.id.et_pop_normal_1, "9");
        type(pop, R.id.et_pop_normal_2, "4");
        click(pop.findViewById(R.id.btn_fast_popup_save));

        ListView lv = p.findViewById(R.id.lv_product);
        // The scanned product updates its existing row instead of adding a third.
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        waitFor(() -> popup() != null && "修改商品".equals(text(popup(), R.id.tv_product_title)));
        View edit = popup();
        assertEquals("尿素", text(edit, R.id.tv_product_search_item_name));
        // No earlier bill exists, yet the hint shows 15, the purchase price the product was saved
        // with.
        assertEquals("上次进货价：每袋15元", text(edit, R.id.tv_last_price));
        type(edit, R.id.et_pop_normal_2, "2");
        click(edit.findViewById(R.id.btn_fast_popup_save));
        // 36 + 2 × 15 = 66.
        assertEquals("66元", text(p, R.id.tv_total_money));

        type(p.getWindow().getDecorView(), R.id.et_discount_money, "6");
        assertEquals("30", text(p, R.id.cb_fast_money));
        click(p, R.id.sw_balance);
        // With the balance switched on, all 30 of it is applied as paid.
        assertEquals("30元", text(p, R.id.et_paid_money));
        click(p, R.id.rb_pay_arrears);
        type(p.getWindow().getDecorView(), R.id.et_final_pay_money, "10");
        // 66 − 6 discount − 30 balance − 10 paid = 20 owing.
        assertEquals("20", text(p, R.id.tv_owe_money));
        click(p, R.id.btn_fast_save);
        waitFor(p::isFinishing);
        assertEquals("进货开单成功！", toast());

        JsonObject o = Db.t("supplier_order_info").get(1), su = Db.t("supplier").get(sup);
        // Status is saved as 1; the supplier's owe is the 20 and the prepayment is used up.
        assertEquals("[66.0, 6.0, 30.0, 10.0, 20.0, 1]", java.util.Arrays.toString(new Object[]{Db.num(o, "total_money"),
                Db.num(o, "discount_money"), Db.num(o, "balance_price"), Db.num(o, "money"), Db.num(o, "owe_money"), Db.str(o, "status")}));
        assertEquals(20, Db.num(su, "owe"), 0);
        assertEquals(0, Db.num(su, "prepayment"), 0);
        // 50 + 4 and 50 + 2.
        assertEquals(54, Db.num(Db.t("product").get(a), "kucun"), 0);
        assertEquals(52, Db.num(Db.t("product").get(b), "kucun"), 0);
    }
    @Test
    public void pickingAgainAndOverpayingKeepTheBillRight() {
        Activity main = nav(R.id.btn_nav_5);
        product("钾肥", "12", "8", "50");
        product("尿素", "20", "15", "50");
        ProductPurchaseActivity p = next(main, ProductPurchaseActivity.class);
        String total = null;
        for (int round = 0; round < 2; round++) {
            click(p, R.id.iv_add_product);
            PurchaseProductTabActivity t = next(p, PurchaseProductTabActivity.class);
            View list = t.findViewById(R.id.rv_product_list);
            waitFor(() -> count(list) == 2);
            // first round: both; second round: the first one off and on again, so it comes back last
            click(row(list, 0).findViewById(R.id.v_product_select));
            click(row(list, round == 0 ? 1 : 0).findViewById(R.id.v_product_select));
            click(t, R.id.btn_commit);
            answer(p, t);
            if (round == 0) total = text(p, R.id.tv_total_money);
        }
        // Picking a product already on the bill again neither adds a second row nor changes the
        // total.
        assertEquals(2, ((ListView) p.findViewById(R.id.lv_product)).getAdapter().getCount());
        assertEquals(total, text(p, R.id.tv_total_money));

        click(p, R.id.rb_pay_arrears);
        type(p.getWindow().getDecorView(), R.id.et_final_pay_money, "999");
        // Paying 999 is refused with a toast, and the owing still reads 0.
        assertEquals("实收金额不能大于待收金额", toast());
        assertEquals("0", text(p, R.id.tv_owe_money));
    }

    @Test
    public void aProductOpenedAgainKeepsItsTypedPrice() {
        Activity main = nav(R.id.btn_nav_5);
        product("钾肥", "12", "8", "50");
        ProductPurchaseActivity p = next(main, ProductPurchaseActivity.class);
        click(p, R.id.iv_add_product);
        PurchaseProductTabActivity t = next(p, PurchaseProductTabActivity.class);
        View list = t.findViewById(R.id.rv_product_list);
        waitFor(() -> count(list) == 1);
        // v_product_edit opens the price popup directly from the picker list.
        click(row(list, 0).findViewById(R.id.v_product_edit));
        type(popup(), R.id.et_pop_normal_1, "9");
        click(popup().findViewById(R.id.btn_fast_popup_save));
        click(row(list, 0).findViewById(R.id.v_product_edit));
        // Reopening the row shows the 9 typed before, not the saved purchase price 8.
        assertEquals("9", text(popup(), R.id.et_pop_normal_1));
    }
}
