/*
 * Drives ConciseBillingActivity from the main tab through whole sales. A customer and products are
 * picked through their picker activities, and quantities, discount, pay method, paid money, label,
 * balance, points and follow-up are set on the bill; btn_fast_save then sends it to the stub
 * server. Refused saves are checked by their toasts and by an empty order_info table. Accepted
 * ones are checked by the toast 开单成功 and by the stored order, customer, product and agency rows.
 * billWithTwoProducts gives the shared start, and scan feeds the barcode scanner a generated
 * image.
 */
package com.dorrovel.xkd.quickbilling;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.view.activity.fast.SaleLabelListActivity;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A quick sales bill from the main tab. */
public class QuickBillTest extends QuickBillingBase {
    /**
     * Customer and products are seeded before the pickers open, since the pickers load them from
     * the server.
     */
    static ConciseBillingActivity billWithTwoProducts() {
        ConciseBillingActivity a = openBilling();
        customer("张三", "13900000001");
        product("尿素", "120", "袋", 30);
        product("敌敌畏", "15.5", "瓶", 40);
        pickCustomer(a, "张三");
        pickProducts(a, R.id.iv_search_product, "尿素", "敌敌畏");
        return a;
    }

    @Test
    public void billWithLabelDiscountPartialOweThenPrint() {
        ConciseBillingActivity a = billWithTwoProducts();
        // Print stays hidden until a bill is saved.
        assertFalse(a.findViewById(R.id.btn_fast_print).isShown());
        // The label is seeded now so the label list shows it later.
        post("orderlabel", "store_id=" + store + "&label=春耕&startTime=2026-01-01&endTime=2026-12-31");
        ListView lines = a.findViewById(R.id.lv_product_list);
        // Row 0 is 尿素, the first product picked; clicking it opens that line's popup.
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        View pop = popup();
        assertEquals("尿素", ((TextView) pop.findViewById(R.id.tv_product_search_item_name)).getText().toString());
        ((EditText) pop.findViewById(R.id.et_pop_normal_2)).setText("2");
        tap(pop.findViewById(R.id.btn_fast_popup_save));
        // 2 × 120 + 15.5 = 255.50.
        assertEquals("255.50", ((TextView) a.findViewById(R.id.tv_fast_total_money)).getText().toString());
        ((EditText) a.findViewById(R.id.et_fast_discount_money)).setText("5.5");
        // 255.50 − 5.5 discount = 250 to collect.
        assertEquals("250", ((TextView) a.findViewById(R.id.tv_fast_collection_money)).getText().toString());
        payBy(a, "部分欠款");
        ((EditText) a.findViewById(R.id.tv_fast_paid_money)).setText("200");
        // 250 − 200 paid leaves 50 owed, shown in the change field.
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
        // Status 2 is what is stored for this partly owed bill.
        assertEquals("255.5 5.5 200 50 2 送货上门", vals(o, "total_money", "discount_money", "money", "owe_money", "status", "remarks"));
        assertEquals(Db.str(Db.t("label").all().get(0), "id"), Db.str(o, "label_id"));
        // The 50 owed on this bill becomes the customer's owe.
        assertEquals(50.0, Db.num(Db.t("customer").get(1), "owe"), 0.001);
        // Stock falls by the quantities sold: 30 − 2 = 28 for 尿素 and 40 − 1 = 39 for 敌敌畏.
        assertEquals(28.0, Db.num(Db.t("product").get(1), "kucun"), 0.001);
        assertEquals(39.0, Db.num(Db.t("product").get(2), "kucun"), 0.001);
        // Once saved, the save button goes and the order and print buttons appear.
        assertEquals(View.GONE, a.findViewById(R.id.btn_fast_save).getVisibility());
        assertTrue(a.findViewById(R.id.btn_fast_order).isShown() && a.findViewById(R.id.btn_fast_print).isShown());

        tap(a, R.id.btn_fast_print);
        Dayinactivity d = next(a, Dayinactivity.class);
        // Printing passes the saved order's number to the print screen.
        assertEquals(o.get("order_number").getAsString(), d.getIntent().getStringExtra("order_number"));
        // btn_fast_order hides print again.
        tap(a, R.id.btn_fast_order);
        assertFalse(a.findViewById(R.id.btn_fast_print).isShown());
    }

    /**
     * Types into the paid-money field; an empty string clears it.
     */
    static void paid(ConciseBillingActivity a, String money) {
        ((EditText) a.findViewById(R.id.tv_fast_paid_money)).setText(money);
    }

    @Test
    public void saveRefusesMissingCustomerOrProductsAndWrongPaidAmounts() {
        ConciseBillingActivity a = openBilling();
        customer("张三", "13900000001");
        product("尿素", "120", "袋", 30);
        // The refusals are checked in the order the screen tests them: customer first, then
        // products, then the paid amount.
        tap(a, R.id.btn_fast_save);
        assertEquals("请选择客户", toast());
        pickCustomer(a, "张三");
        tap(a, R.id.btn_fast_save);
        assertEquals("请选择商品", toast());
        pickProducts(a, R.id.iv_search_product, "尿素");
        // Under the default pay method, 100 paid is under the 120 due and is refused.
        paid(a, "100");
        tap(a, R.id.btn_fast_save);
        assertEquals("实收金额不能小于代收金额", toast());
        payBy(a, "部分欠款");
        // Under 部分欠款, paying the whole 120 counts as too much: the paid amount has to stay under
        // what is due.
        paid(a, "120");
        tap(a, R.id.btn_fast_save);
        assertEquals("部分欠款实收金额不能大于待收金额", toast());
        paid(a, "");
        tap(a, R.id.btn_fast_save);
        assertEquals("请输入实收金额", toast());
        // None of the refused saves stored an order.
        assertEquals(0, Db.t("order_info").all().size());
    }

    @Test
    public void billOverTheCreditLimitIsRefusedWithTheServersReason() {
        ConciseBillingActivity a = openBilling();
        customer("张三", "13900000001");
        // Turns credit on for customer 1 with a limit of 100.
        post("customer/editCustomer", "customer_id=1&name=张三&phone=13900000001&credit_status=1&credit_money=100");
        product("尿素", "120", "袋", 30);
        pickCustomer(a, "张三");
        // The credit tip is shown as soon as the customer is picked, before any product.
        assertEquals("赊销：差100元到100元预警值", ((TextView) a.findViewById(R.id.tv_shexiao_tip)).getText().toString());
        pickProducts(a, R.id.iv_search_product, "尿素");
        payBy(a, "全部欠款");
        // 全部欠款 puts all 120 on credit, past the limit of 100, so the save is refused.
        tap(a, R.id.btn_fast_save);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The text is read from tv_toast_name inside the toast's own view.
        String shown = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_name)).getText().toString();
        // Only the start and the end of the server's message are checked.
        assertTrue(shown, shown.startsWith("客户:张三\n该客户赊销额度100") && shown.endsWith("超出赊销额度"));
        assertEquals(0, Db.t("order_info").all().size());
    }

    @Test
    public void prepaymentPointsAndFollowUpGoWithTheBill() {
        ConciseBillingActivity a = openBilling();
        customer("张三", "13900000001");
        get("balance/saveUserbalance?user_id=1&balance=50&preType=0");
        product("尿素", "120", "袋", 30);
        pickCustomer(a, "张三");
        pickProducts(a, R.id.iv_search_product, "尿素");
        // The customer's whole balance of 50 is offered to the bill.
        assertEquals("50", ((TextView) a.findViewById(R.id.cb_fast_money)).getText().toString());
        tap(a, R.id.sw_balance);
        tap(a, R.id.sw_integral);
        tap(a, R.id.cb_upcoming);
        // 120 − 50 from the balance = 70 to collect; switching points on leaves that at 70 here.
        assertEquals("70", ((TextView) a.findViewById(R.id.tv_fast_collection_money)).getText().toString());
        tap(a, R.id.btn_fast_save);
        waitToast("开单成功");
        // Money 70 plus balance 50 makes the 120 total; the order's integral equals the total.
        assertEquals("120 70 50 120", vals(one("order_info"), "total_money", "money", "balance", "integral"));
        // The balance is used up, and the customer holds 120 points.
        assertEquals("0.0 120.0", vals(one("customer"), "prepayment", "integral"));
        // Ticking cb_upcoming stores a follow-up agency row tied to order 1.
        assertEquals("2 1", vals(one("agency"), "fstatus", "orderInfoId"));
        // Only the time part of the follow-up is fixed, at 12:00:00.
        assertTrue(Db.str(one("agency"), "callTime").endsWith(" 12:00:00"));
    }

    /** A barcode as the camera would see it, handed to the scanner view. */
    static void scan(ConciseBillingActivity a, String code) throws Exception {
        // Encodes the code as a 400 × 100 CODE_128 matrix and copies it pixel by pixel into a
        // bitmap, black for set bits, so the scanner decodes a real image.
        BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 400, 100);
        Bitmap b = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        ((ZXingView) a.findViewById(R.id.zxingview)).scanFrame(b);
    }

    @Test
    public void scannedProductAndPickedGiftGoOnTheBillAnUnknownCodeOffersToAddIt() throws Exception {
        ConciseBillingActivity a = openBilling();
        customer("张三", "13900000001");
        post("productNew/saveProduct", "store_id=" + store + "&product_name=尿素&product_price=120&norms3=袋&kucun=30&bar_code_number=6901234567890");
        pickCustomer(a, "张三");
        // The camera permission is granted before the scan button is tapped.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(a, R.id.iv_scan_product);
        scan(a, "6901234567890");
        // The found product opens its popup, and saving it puts the product on the bill.
        waitFor(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null);
        tap(popup().findViewById(R.id.btn_fast_popup_save));
        // 12345 matches no product and brings up a dialog offering to add it; quxiao closes it.
        scan(a, "12345");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textview_content) != null);
        assertEquals("未找到12345的商品,是否去添加商品？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textview_content)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.quxiao));
        // The gift search button opens the same product picker.
        pickProducts(a, R.id.iv_search_gif, "尿素");
        tap(a, R.id.cb_gift);
        tap(a, R.id.btn_fast_save);
        waitToast("开单成功");
        // The total stays 120 because the gift adds nothing to it.
        assertEquals("120", vals(one("order_info"), "total_money"));
        assertEquals("1 尿素", vals(one("order_info").getAsJsonArray("gifts").get(0).getAsJsonObject(), "num", "product_name"));
        // Stock: 30 − 1 sold − 1 given = 28.
        assertEquals(28.0, Db.num(one("product"), "kucun"), 0.001);
    }
}
