/*
 * Tests the newer product list and its add and detail form, plus the older add form for QR
 * refusal. Form input goes through ProductAddTest helpers. Child screens are started by hand from
 * the intent the parent fired, and their results come back through receiveResult. Product rows are
 * read from Db by id, 1 for the first product made, and checked after each server call. The tests
 * cover listing, search, stopping and showing all, adding, editing and deleting, a size that must
 * survive a second edit, the add form's refusals, and a QR of no known kind on both forms.
 */
package com.dorrovel.xkd.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.ActivityShangpinAdd;
import com.dorrovel.xkd.view.activity.fast.ProductInfoActivity;
import com.dorrovel.xkd.view.activity.fast.ProductListActivity;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NewProductTest extends ProductsBase {
    /** The newer product list: count, search by label, stop a product, show all, add, edit and delete one. */
    @Test
    public void listStopAddEditDelete() {
        owner();
        product("尿素", "label", "氮肥", "norms1", "50", "norms2", "kg", "norms3", "袋", "product_price", "95");
        product("吡虫啉", "label", "杀虫", "norms1", "100", "norms2", "g", "norms3", "瓶", "norms4", "12", "norms5", "箱",
                "isThreeSales", "1", "product_price", "8");
        ProductListActivity a = start(ProductListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("parameter", ""));
        View list = a.findViewById(R.id.rv_product_list);
        waitFor(() -> texts(list).contains("尿素"));
        // Both seeded products are counted.
        assertEquals("共2个", text(a, R.id.tv_search_sum));
        // The pack product shows weight times count per box and its price per bottle.
        assertTrue(texts(list), texts(list).contains("吡虫啉|杀虫|100g × 12瓶/箱|8元/瓶|"));
        ((EditText) a.findViewById(R.id.et_search_product)).setText("杀虫");
        waitFor(() -> !texts(list).contains("尿素"));
        // Searching by the label 杀虫 leaves one product.
        assertEquals("共1个", text(a, R.id.tv_search_sum));
        ((EditText) a.findViewById(R.id.et_search_product)).setText("");
        waitFor(() -> texts(list).contains("尿素"));

        find(list, "停用").performClick(); // first row: 吡虫啉, newest first
        confirm();
        waitFor(() -> !texts(list).contains("吡虫啉"));
        // Stopping sets the stored status to 2.
        assertEquals(2, Db.num(Db.t("product").get(2), "status"), 0);
        a.findViewById(R.id.ll_top_title).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.iv_three).performClick();
        pop.getContentView().findViewById(R.id.btn_commit).performClick();
        // Choosing iv_three in the filter popup and committing brings the stopped product back
        // into the list.
        waitFor(() -> texts(list).contains("吡虫啉"));
        // The first row is the stopped product, so its button now reads 启用.
        assertEquals("启用", text(a, R.id.tv_close));

        a.findViewById(R.id.iv_top_right_title).performClick();
        Intent add = next(a);
        ProductInfoActivity n = start(ProductInfoActivity.class, add);
        assertEquals("添加商品", text(n, R.id.tv_top_title));
        ProductAddTest.type(n, R.id.et_name, "复合肥");
        n.findViewById(R.id.ll_shangpingzhonglei).performClick();
        // The category chooser's reply comes back as code 8 with two category extras, stored later
        // as type and type2.
        shadowOf(n).receiveResult(next(n), 8, new Intent().putExtra("wang", "肥料").putExtra("xiang", "复合/复混肥"));
        ProductAddTest.type(n, R.id.et_guige1, "40");
        ProductAddTest.unit(n, R.id.ll_guige2, "kg");
        ProductAddTest.unit(n, R.id.ll_guige3, "袋");
        ProductAddTest.type(n, R.id.et_jiage, "120");
        ProductAddTest.type(n, R.id.et_label_name, "复合");
        ProductAddTest.type(n, R.id.et_in_stock_init, "25");
        n.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> Db.t("product").all().size() == 3);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // the reply reached the screen
        // Even after the dialog is declined, the form has set RESULT_OK.
        confirmNo();
        assertEquals(Activity.RESULT_OK, shadowOf(n).getResultCode());
        // The list reloads only once it is handed the add result.
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> texts(list).contains("复合肥"));
        assertEquals("共3个", text(a, R.id.tv_search_sum));
        // The initial stock becomes kucun, the two categories type and type2, and the size norms1.
        assertEquals("25.0|肥料|复合/复混肥|40.0", Db.str(Db.t("product").get(3), "kucun") + "|" + Db.str(Db.t("product").get(3), "type") + "|"
                + Db.str(Db.t("product").get(3), "type2") + "|" + Db.str(Db.t("product").get(3), "norms1"));

        ((View) find(list, "尿素").getParent().getParent()).performClick(); // the row body (ll_product_item)
        ProductInfoActivity d = start(ProductInfoActivity.class, next(a));
        // The size text is built from norms1, norms2 and norms3.
        assertEquals("商品详情|50kg/袋", text(d, R.id.tv_top_title) + "|" + text(d, R.id.tv_product_size));
        d.findViewById(R.id.btn_edit).performClick();
        ProductAddTest.type(d, R.id.et_jiage, "99");
        d.findViewById(R.id.ll_zhuangtai).performClick(); // stop it
        d.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The price is stored as entered and status 2 marks the product as stopped.
        assertEquals("99|2", Db.str(Db.t("product").get(1), "product_price") + "|" + Db.str(Db.t("product").get(1), "status"));
        assertEquals("停用", text(d, R.id.tv_status));
        d.findViewById(R.id.btn_del).performClick();
        confirm();
        waitFor(d::isFinishing);
        // Deleting sets is_delete on the row instead of removing it.
        assertEquals("1", Db.str(Db.t("product").get(1), "is_delete"));
    }

    /** A product's size changed in one edit stays changed through the next edit. */
    @Test
    public void aSecondEditKeepsTheFirstEditsSize() {
        owner();
        product("尿素", "norms1", "50", "norms2", "kg", "norms3", "袋", "product_price", "95");
        ProductListActivity a = start(ProductListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("parameter", ""));
        View list = a.findViewById(R.id.rv_product_list);
        waitFor(() -> texts(list).contains("尿素"));
        ((View) find(list, "尿素").getParent().getParent()).performClick();
        ProductInfoActivity d = start(ProductInfoActivity.class, next(a));
        tap(d, R.id.btn_edit);
        ProductAddTest.type(d, R.id.et_guige1, "40");
        tap(d, R.id.tv_submit);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the reset, the next wait can only be met by the second save's toast.
        ShadowToast.reset();
        tap(d, R.id.btn_edit);
        // The second save sends the form unchanged, so norms1 must still be 40, not the first 50.
        tap(d, R.id.tv_submit);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("40.0", Db.str(Db.t("product").get(1), "norms1"));
    }

    /** The new add form's checks (initial stock above 0, a QR without a registration number) and the server's barcode refusal. */
    @Test
    public void addRefusals() {
        owner();
        product("尿素", "bar_code_number", "6900000000001");
        // The form opens with a scanned barcode that 尿素 already uses.
        ProductInfoActivity n = start(ProductInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class)
                .putExtra("resultString", "6900000000001"));
        n.findViewById(R.id.tv_submit).performClick();
        // The name is checked first.
        assertEquals("请输入商品的名称", ShadowToast.getTextOfLatestToast());
        ProductAddTest.scan(n, "http://pesticide.example/label?code=12345-67890-abc");
        // The toast is read without waiting, so this QR is refused before any request is made.
        assertEquals("二维码有误,请重新扫描", ShadowToast.getTextOfLatestToast());
        ProductAddTest.type(n, R.id.et_name, "复合肥");
        n.findViewById(R.id.ll_shangpingzhonglei).performClick();
        shadowOf(n).receiveResult(next(n), 8, new Intent().putExtra("wang", "肥料").putExtra("xiang", "复合/复混肥"));
        ProductAddTest.type(n, R.id.et_guige1, "40");
        ProductAddTest.unit(n, R.id.ll_guige2, "kg");
        ProductAddTest.unit(n, R.id.ll_guige3, "袋");
        ProductAddTest.type(n, R.id.et_jiage, "120");
        ProductAddTest.type(n, R.id.et_in_stock_init, "0");
        n.findViewById(R.id.tv_submit).performClick();
        // An initial stock of 0 is refused, so it must be above 0.
        assertEquals("初始库存值不能小于0", ShadowToast.getTextOfLatestToast());
        ProductAddTest.type(n, R.id.et_in_stock_init, "5");
        n.findViewById(R.id.tv_submit).performClick();
        // With the form valid, the server refuses the duplicate barcode and no product is added.
        waitFor(() -> "该条形码已被其他商品使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Db.t("product").all().size());
    }

    /** A QR whose number starts with no known kind (1 PD, 2 WP, 3 LS) is refused on both add forms, no lookup sent. */
    @Test
    public void aQrOfNoKnownKindIsRefused() {
        owner();
        // The number in this QR begins with 5, which is none of the known kinds 1, 2 and 3.
        String qr = "http://pesticide.example/label?code=520081234000567";
        ProductInfoActivity n = start(ProductInfoActivity.class, null);
        ProductAddTest.scan(n, qr);
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Waiting until OkHttp has no calls running and then idling the main looper lets any reply
        // arrive; the latest toast must still be the refusal.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二维码有误,请重新扫描", ShadowToast.getTextOfLatestToast());
        // The older add form is checked with the same QR.
        ActivityShangpinAdd c = start(ActivityShangpinAdd.class, new Intent(RuntimeEnvironment.getApplication(), ActivityShangpinAdd.class).putExtra("resultString", ""));
        ProductAddTest.scan(c, qr);
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二维码有误,请重新扫描", ShadowToast.getTextOfLatestToast());
    }
}
