/*
 * Drives the sales-billing screens end to end under Robolectric against the stub server, then
 * reads back what the server stored. Each test seeds a store through shop() or its helpers and
 * walks the customer picker, the goods list and the bill screen by clicking views. Results pass
 * between activities through receiveResult, because the test hands each result back by hand. goods
 * and settle are static so other test classes can reuse the same path. Once the bill screen
 * finishes, the Db assertions check order rows, product stock, customer debt and preorder rows.
 */
package com.dorrovel.xkd.billing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.Kaidanxuanzekehu;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.activity.ZPXiangXiKaiDanActivity;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sales bill the classic way, from the home screen's 销售开单 (Kaidanxuanzekehu) to the saved bill or preorder. */
@Config(qualifiers = "h4000dp")
public class ClassicBillingTest extends BillingBase {
    /**
     * Ids that product() returns for the two seeded products. shop() sets them, and the tests that
     * check stock read them.
     */
    String a, b;

    /** Logged in, one customer, two products (a 12.5 x100, b 20 x50; the list shows b first). */
    Intent shop() throws Exception {
        // The returned intent is the signed-in main screen, which tests pass to home() to reach a
        // home entry.
        Intent main = signIn();
        customer("张三", "13900000001");
        a = product("敌敌畏", "12.5", "8", "100", "690001");
        b = product("草甘膦", "20", "15", "50", "690002");
        return main;
    }

    /** The customer picker as its starter opens it; picks the first customer and opens the goods list. */
    static Activity goods(Intent starter) throws Exception {
        // setup() runs the picker through create, start and resume, so its list is laid out before
        // the click.
        Activity pick = Robolectric.buildActivity(Kaidanxuanzekehu.class, starter).setup().get();
        // Row 0 is the only customer that shop() made. Clicking it starts the goods screen, which
        // next() fetches and open() builds.
        list(pick, 1).getChildAt(0).performClick();
        return open(next(pick));
    }

    /**
     * Returns the bill screen that the goods list starts from its next button.
     */
    static ZPXiangXiKaiDanActivity settle(Activity goods) throws Exception {
        goods.findViewById(R.id.tv_kaidan_next).performClick();
        return open(next(goods));
    }

    /**
     * setText fires the field's TextWatchers, so dependent amounts are recalculated as the
     * assertions below expect.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void saleWithGiftAndDiscountIsSavedAndPrinted() throws Exception {
        // Worked totals: row 0 is 草甘膦 at 20 x2 = 40 and row 1 is 敌敌畏 at 12.5 x3 = 37.5, so the
        // sale comes to 77.50.
        Intent main = shop();
        Intent pick = home(main, "销售开单");
        assertEquals(Kaidanxuanzekehu.class.getName(), pick.getComponent().getClassName());
        Activity shop = goods(pick);
        RecyclerView rows = list(shop, 2);
        add(rows, 0, "2");
        add(rows, 1, "3");
        assertEquals("合计: ￥77.50", text(shop, R.id.tv_heji_visibe));
        ZPXiangXiKaiDanActivity bill = settle(shop);
        assertEquals("77.50元", text(bill, R.id.tv_totalMoney));

        // The gift screen is opened on the bill's request, and its result intent is fed back by
        // hand with RESULT_OK.
        bill.findViewById(R.id.ll_gift_bottom).performClick();
        Intent giftIntent = next(bill);
        Activity gifts = open(giftIntent);
        // Row 1 of the gift list is 敌敌畏, so its stock falls by 3 sold plus 1 given: 100 - 4 = 96.
        add(list(gifts, 2), 1, "1");
        gifts.findViewById(R.id.tv_kaidan_next).performClick();
        shadowOf(bill).receiveResult(giftIntent, Activity.RESULT_OK, shadowOf(gifts).getResultIntent());

        // ll_dayin is clicked before submit so that saving is followed by starting the print
        // screen checked below.
        bill.findViewById(R.id.ll_dayin).performClick();
        // A 2.5 discount off 77.50 leaves 75 to receive, shown without decimals.
        type(bill, R.id.tv_youhui, "2.5");
        assertEquals("75", text(bill, R.id.et_shishou));
        bill.findViewById(R.id.tv_submit).performClick();
        // Submit completes asynchronously. waitFor polls until the bill screen finishes, and only
        // then is the order row read.
        waitFor(bill::isFinishing);

        JsonObject o = Db.t("order_info").all().get(0);
        assertEquals(77.5, o.get("total_money").getAsDouble(), 0);
        assertEquals(2.5, o.get("discount_money").getAsDouble(), 0);
        assertEquals(75, o.get("money").getAsDouble(), 0);
        assertEquals("0", o.get("status").getAsString());
        assertEquals(1, o.getAsJsonArray("gifts").size());
        assertEquals(96, Db.t("product").get(a).get("kucun").getAsDouble(), 0);
        // 草甘膦 loses only the 2 sold: 50 - 2 = 48.
        assertEquals(48, Db.t("product").get(b).get("kucun").getAsDouble(), 0);
        Intent print = next(bill);
        assertEquals(Dayinactivity.class.getName(), print.getComponent().getClassName());
        assertEquals(o.get("order_number").getAsString(), print.getStringExtra("order_number"));
        // The print screen receives the payment kind as an &-joined string and the total already
        // formatted with 元.
        assertEquals("优惠&现款&0", print.getStringExtra("zhuangtai"));
        assertEquals("77.50元", print.getStringExtra("zongjia"));
    }

    /** A gift sold by the small unit shows its product's name in the bill's gift list. */
    @Test
    public void smallUnitGiftShowsItsName() throws Exception {
        Activity shop = goods(home(shop(), "销售开单"));
        // One 草甘膦 is sold so the bill can be opened; the gift is what this test checks.
        add(list(shop, 2), 0, "1");
        ZPXiangXiKaiDanActivity bill = settle(shop);
        bill.findViewById(R.id.ll_gift_bottom).performClick();
        Intent giftIntent = next(bill);
        Activity gifts = open(giftIntent);
        // iv_jiagou on gift row 1 opens a dialog rather than adding directly. Checking ll_saixuan
        // there and confirming adds the gift by the small unit, as the test's name says.
        list(gifts, 2).getChildAt(1).findViewById(R.id.iv_jiagou).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.ll_saixuan)).setChecked(true);
        d.findViewById(R.id.queding).performClick();
        gifts.findViewById(R.id.tv_kaidan_next).performClick();
        shadowOf(bill).receiveResult(giftIntent, Activity.RESULT_OK, shadowOf(gifts).getResultIntent());
        // Idling the main looper lets posted updates to the gift list run before its first row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = bill.findViewById(R.id.lv_gift_bottom);
        assertEquals("敌敌畏", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sname)).getText().toString());
    }

    /** A customer picked through the add-customer icon takes the bill and its debt. */
    @Test
    public void customerPickedOnTheBillTakesTheOrder() throws Exception {
        Activity shop = goods(home(shop(), "销售开单"));
        // The second customer is added after the goods screen is already open, and li is the id
        // the saved order should carry.
        String li = customer("李四", "13900000002");
        add(list(shop, 2), 0, "1");
        ZPXiangXiKaiDanActivity bill = settle(shop);
        assertEquals("张三", text(bill, R.id.et_name));
        bill.findViewById(R.id.iv_addPeople).performClick();
        Intent ask = next(bill);
        Activity people = open(ask);
        RecyclerView named = list(people, 2);
        // Rows are matched by name because the order of the two customers is not assumed. Clicking
        // the match sets the picker's result.
        for (int i = 0; i < 2; i++) {
            android.view.View row = named.getLayoutManager().findViewByPosition(i);
            if (((TextView) row.findViewById(R.id.tv_xianame)).getText().toString().equals("李四")) row.performClick();
        }
        // The result code and intent are copied from the picker exactly as it set them.
        shadowOf(bill).receiveResult(ask, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("李四", text(bill, R.id.et_name));
        // rb_qiankuan selects credit. The sale is 草甘膦 x1 = 20 with 5 paid, so the new customer
        // owes 20 - 5 = 15.
        bill.findViewById(R.id.rb_qiankuan).performClick();
        type(bill, R.id.et_shishou, "5");
        bill.findViewById(R.id.tv_submit).performClick();
        waitFor(bill::isFinishing);
        JsonObject o = Db.t("order_info").all().get(0);
        assertEquals(li, o.get("customer_id").getAsString());
        assertEquals(15, Db.t("customer").get(li).get("owe").getAsDouble(), 0);
    }

    @Test
    public void preorderKeepsDepositAndBalanceDue() throws Exception {
        shop();
        // The picker is started directly with the preorder extra instead of from home, and the
        // goods screen shows the preorder title.
        Activity shop = goods(new Intent().putExtra("preorder", true));
        assertEquals("预售开单", text(shop, R.id.tv_public_titlebar_center));
        RecyclerView rows = list(shop, 2);
        // Totals: row 0 is 草甘膦 20 x1 and row 1 is 敌敌畏 12.5 x4 = 50, which gives 70.
        add(rows, 0, "1");
        add(rows, 1, "4");
        ZPXiangXiKaiDanActivity bill = settle(shop);
        // With 10 in et_pre_price and a 30 deposit, the balance shown in tv_wk_price is 70 - 10 -
        // 30 = 30.
        type(bill, R.id.et_pre_price, "10");
        type(bill, R.id.et_dj_price, "30");
        assertEquals("30", text(bill, R.id.tv_wk_price));
        bill.findViewById(R.id.tv_submit).performClick();
        waitFor(bill::isFinishing);
        JsonObject p = Db.t("preorder").all().get(0);
        assertEquals(70, p.get("total_price").getAsDouble(), 0);
        assertEquals(10, p.get("pre_price").getAsDouble(), 0);
        assertEquals(30, p.get("price").getAsDouble(), 0);
        assertEquals(30, p.get("last_price").getAsDouble(), 0);
        JsonArray l = p.getAsJsonArray("list");
        assertEquals(2, l.size());
        assertEquals(4, l.get(1).getAsJsonObject().get("num").getAsDouble(), 0);
        // The preorder leaves stock untouched and writes no order_info row.
        assertEquals(100, Db.t("product").get(a).get("kucun").getAsDouble(), 0);
        assertTrue(Db.t("order_info").all().isEmpty());
    }

    @Test
    public void scannedBarcodeOpensItsProductOrOffersToAddIt() throws Exception {
        shop();
        // Camera permission is granted up front, so the scan button starts the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity shop = goods(new Intent());
        list(shop, 2);
        shop.findViewById(R.id.ll_saoma).performClick();
        Intent scan = next(shop);
        // The scan comes back with result code 100 and the code in the result extra. 690002 is
        // 草甘膦's barcode, so its quantity dialog opens.
        shadowOf(shop).receiveResult(scan, 100, new Intent().putExtra("result", "690002"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_shuliang) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_shuliang)).setText("5");
        d.findViewById(R.id.queding).performClick();
        // 5 x 20 = 100, shown without decimals.
        assertEquals("合计: ￥100", text(shop, R.id.tv_heji_visibe));

        // An unknown code replaces the quantity dialog with a prompt offering to add the product.
        shadowOf(shop).receiveResult(scan, 100, new Intent().putExtra("result", "999999"));
        waitFor(() -> ShadowDialog.getLatestDialog() != d);
        assertEquals("未找到999999的商品,是否去添加商品？",
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textview_content)).getText().toString());
    }

    @Test
    public void billRulesStopBadInputAndTheServerCreditLimit() throws Exception {
        shop();
        // On the stub server, customer id 1 gets credit turned on with a 50 limit. The final
        // warning names shop()'s customer.
        send("customer/editCustomer", "customer_id", "1", "credit_status", "1", "credit_money", "50");
        SharedPreferencesUtil.setLose(RuntimeEnvironment.getApplication(), 0);
        Activity shop = goods(new Intent());
        RecyclerView rows = list(shop, 2);
        // Pressing next with an empty cart only shows a toast.
        shop.findViewById(R.id.tv_kaidan_next).performClick();
        assertEquals("先加入一些商品吧", ShadowToast.getTextOfLatestToast());
        // 51 exceeds 草甘膦's stock of 50, and the stock prompt's confirm button opens product
        // purchase.
        add(rows, 0, "51");
        shop.findViewById(R.id.btn_kucun_ok).performClick();
        assertEquals(ProductPurchaseActivity.class.getName(), next(shop).getComponent().getClassName());
        // The row now reads 3, so the total is 3 x 20 = 60.
        add(rows, 0, "3");
        assertEquals("合计: ￥60", text(shop, R.id.tv_heji_visibe));
        ZPXiangXiKaiDanActivity bill = settle(shop);
        // For a cash sale, receiving 50 against the 60 due is refused.
        type(bill, R.id.et_shishou, "50");
        bill.findViewById(R.id.tv_submit).performClick();
        assertEquals("实收金额不能少于优惠后的金额", ShadowToast.getTextOfLatestToast());
        // On credit, receiving more than 60 is refused. Receiving 0 passes the local checks and
        // leaves 60 owed, over the 50 limit.
        bill.findViewById(R.id.rb_qiankuan).performClick();
        type(bill, R.id.et_shishou, "70");
        bill.findViewById(R.id.tv_submit).performClick();
        assertEquals("实收金额不能大于优惠后的金额", ShadowToast.getTextOfLatestToast());
        type(bill, R.id.et_shishou, "0");
        bill.findViewById(R.id.tv_submit).performClick();
        // The server refuses the order. The submit button is re-enabled, the screen stays open and
        // no order is stored.
        waitFor(() -> bill.findViewById(R.id.tv_submit).isEnabled());
        assertTrue(!bill.isFinishing());
        assertTrue(Db.t("order_info").all().isEmpty());
        // The refusal appears in a toast with a custom view, so its text is read from
        // tv_toast_name.
        String warn = ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_name)).getText().toString();
        assertTrue(warn, warn.startsWith("客户:张三\n") && warn.endsWith("超出赊销额度"));
    }
}
