/*
 * Robolectric tests for the classic supplier screens, which start from the supplier-management
 * entry on the home screen. They cover the list's totals, filters and search; adding a supplier
 * with a picked contact and a failed photo upload; editing a supplier from its detail screen;
 * linking and unlinking products; adding a product from a scanned code; the purchase history with
 * a date filter; and dialling and deleting from the detail screen. Data is prepared through
 * base-class helpers, direct `post` calls, or by changing the stub `Db` rows in place. Each step
 * waits for the screen to reload before asserting on its views. `Contacts` feeds the contact
 * picker, and `rowOf` and `names` read rows from the recycler view `swipe_target`.
 */
package com.dorrovel.xkd.suppliers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Gongyingshangbean;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.activity.Gysguanli;
import com.dorrovel.xkd.view.activity.buy.AdvanceBuyActivity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dorrovel.xkd.view.activity.Addgongyingshang;
import com.dorrovel.xkd.view.activity.Gongyingshangdetail;

import android.widget.RadioButton;

import com.dorrovel.xkd.bean.GLSPbean;
import com.dorrovel.xkd.bean.Newshangping;
import com.dorrovel.xkd.view.activity.Gyggyshangpinlist;
import com.dorrovel.xkd.view.activity.Shangpinfenxidetail;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.robolectric.shadows.ShadowDialog;
import com.dorrovel.xkd.view.activity.Gysguanlianlist;
import com.dorrovel.xkd.view.activity.Gysxinjiashangpin;
import com.dorrovel.xkd.view.activity.Xuanzezhonglei2;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dorrovel.xkd.view.activity.Gyswanglaijilu;
import com.dorrovel.xkd.view.activity.Jinhuodetail;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Robolectric;


import stubserver.Db;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Suppliers (classic screens). */
public class SupplierTest extends SuppliersBase {
    /**
     * The list screen's rows cast to its bean type. This works only for screens that fill
     * `swipe_target` with `Gongyingshangbean`.
     */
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
        // The third supplier is disabled, so the default list shows only two suppliers.
        post("supplier/editSupplier", "supplier_id=" + c + "&status=1");
        Gysguanli g = next(main, Gysguanli.class);
        waitFor(() -> list(g).size() == 2);
        assertEquals("供应商数量:2个", text(g, R.id.tv_khnum));
        View row = row(g, R.id.swipe_target, 0);
        // The supplier with the seeded 100 prepayment is listed first. The one owing 30 from the 3
        // × 10 unpaid purchase is second.
        assertEquals("乙种业", text(row, R.id.tv_xianame));
        assertEquals("￥ 100", text(row, R.id.tv_xiajifen));
        assertEquals("￥ 30", text(row(g, R.id.swipe_target, 1), R.id.xiatv_qiankuan));
        // The totals start masked. Tapping the owed total fetches and reveals it, and the prepaid
        // total is already shown without another wait. A second tap masks the owed total again.
        assertEquals("***", text(g, R.id.tv_qkze));
        g.findViewById(R.id.tv_qkze).performClick();
        waitFor(() -> text(g, R.id.tv_qkze).equals("30"));
        g.findViewById(R.id.tv_ykje).performClick();
        assertEquals("100", text(g, R.id.tv_ykje));
        g.findViewById(R.id.tv_qkze).performClick();
        assertEquals("***", text(g, R.id.tv_qkze));

        g.findViewById(R.id.ll_saixuan).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // In the filter popup, `iv_three` shows all three suppliers, disabled one included.
        // `iv_one` narrows the list to the supplier with the debt.
        pop.findViewById(R.id.iv_three).performClick();
        pop.findViewById(R.id.ll_queding).performClick();
        waitFor(() -> list(g).size() == 3);
        pop.findViewById(R.id.iv_one).performClick();
        pop.findViewById(R.id.ll_queding).performClick();
        waitFor(() -> list(g).size() == 1);
        assertEquals("甲农资", list(g).get(0).getGname());

        // The search matches contact names, not just supplier names, and the count label follows
        // the filtered list.
        type(g, R.id.et_activity_kehuguanli_search, "李四");
        waitFor(() -> list(g).size() == 1 && "乙种业".equals(list(g).get(0).getGname()));
        assertEquals("供应商数量:1个", text(g, R.id.tv_khnum));
        row(g, R.id.swipe_target, 0).findViewById(R.id.iv_jfgl).performClick();
        Intent i = started(g);
        assertEquals(AdvanceBuyActivity.class.getName(), i.getComponent().getClassName());
        // The balance icon on a row opens `AdvanceBuyActivity` for that supplier, passing its id
        // as a long.
        assertEquals(Long.parseLong(b), i.getLongExtra("supplier_id", 0));
    }

    /** Answers every contacts query with one person (the app reads display_name, _id and the number data1). */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "_id", "data1"});
            c.addRow(new Object[]{"赵六", 7, "13900000009"});
            return c;
        }

        /**
         * The provider is used for reads only, so the other operations do nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void addWithContactAndFailedPhotoThenEditFromDetail() throws Exception {
        Activity main = home("供应商管理");
        Gysguanli g = next(main, Gysguanli.class);
        waitFor(() -> list(g).isEmpty() && text(g, R.id.tv_khnum).equals("供应商数量:0个"));
        click(g, R.id.ll_public_titlebar_right);
        Addgongyingshang add = next(g, Addgongyingshang.class);
        // Fields are validated in order: the supplier name first, then the contact name.
        click(add, R.id.submit);
        assertEquals("请输入供应商", toast());
        type(add, R.id.name, "甲农资");
        click(add, R.id.submit);
        assertEquals("请输入业务员姓名", toast());

        // The provider is registered under the contacts authority, and `READ_CONTACTS` is granted,
        // before the contacts button is tapped. The screen is expected to start an `ACTION_PICK`
        // request.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(add, R.id.tongxunlu);
        Intent pick = started(add);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Handing back a contact URI makes the screen query the provider. It fills the contact
        // name and phone from the single returned row.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("赵六", text(add, R.id.lianxiren));
        assertEquals("13900000009", text(add, R.id.phone));

        click(add, R.id.iv_image);
        // Choosing the second option shows the permission dialog. The test then skips the picker
        // and delivers its result directly with request code 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNotNull(dialog().findViewById(R.id.tv_permission_confirm));
        LocalMedia m = new LocalMedia();
        m.setCompressed(true);
        // The compressed path points to an empty temporary file.
        m.setCompressPath(File.createTempFile("licence", ".jpg").getPath());
        shadowOf(add).callOnActivityResult(2, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        waitFor(() -> "上传失败".equals(toast())); // an empty file: the SDK refuses it, the app's own failure path
        // After the failure the clear button stays hidden, and submitting still succeeds with an
        // empty image.
        assertEquals(View.GONE, add.findViewById(R.id.iv_clear).getVisibility());
        click(add, R.id.submit);
        waitFor(add::isFinishing);
        assertEquals("供应商添加成功", toast());
        waitFor(() -> list(g).size() == 1);
        Gongyingshangbean saved = list(g).get(0);
        assertEquals("赵六", saved.getName());
        assertEquals("", saved.getImg());

        click(g, R.id.ll_public_titlebar_right);
        Addgongyingshang again = next(g, Addgongyingshang.class);
        type(again, R.id.name, "甲农资");
        type(again, R.id.lianxiren, "钱七");
        type(again, R.id.phone, "139");
        click(again, R.id.submit);
        // The name of an existing supplier is refused, and the add screen stays open.
        waitFor(() -> "该供应商已存在".equals(toast()));
        assertFalse(again.isFinishing());

        click(row(g, R.id.swipe_target, 0));
        Gongyingshangdetail d = next(g, Gongyingshangdetail.class);
        View head = header(d, R.id.swipe_target);
        assertEquals("已启用", text(head, R.id.zhuangtai));
        click(d, R.id.tv_xiugai);
        Addgongyingshang edit = next(d, Addgongyingshang.class);
        assertEquals("修改供应商", text(edit, R.id.tv_public_titlebar_center));
        assertEquals("13900000009", text(edit, R.id.phone));
        // `iv_qiting` turns the enabled supplier off. The detail header picks up the new status
        // and phone after the save.
        click(edit, R.id.iv_qiting);
        type(edit, R.id.phone, "13900000008");
        click(edit, R.id.submit);
        waitFor(() -> "已停用".equals(text(head, R.id.zhuangtai)));
        assertEquals("供应商信息修改成功", toast());
        assertEquals("13900000008", text(head, R.id.phone));
        assertEquals("1", Db.str(Db.t("supplier").all().get(0), "status"));
    }

    /**
     * Returns the first row whose name field equals `name`, scanning every row in the adapter. If
     * no row matches, it fails the test with that name.
     */
    static View rowOf(Activity a, String name) {
        List<?> l = rows(a, R.id.swipe_target);
        for (int i = 0; i < l.size(); i++) {
            View v = row(a, R.id.swipe_target, i);
            if (text(v, R.id.tv_activity_kehuguanli_item_name).equals(name)) return v;
        }
        throw new AssertionError(name);
    }

    @SuppressWarnings("unchecked")
    static String names(Activity a) {
        StringBuilder b = new StringBuilder();
        // The adapter can hold either bean type, depending on which tab is shown, so each row is
        // read as `GLSPbean` or else `Newshangping`. Names are joined with single spaces.
        for (Object o : rows(a, R.id.swipe_target)) b.append(o instanceof GLSPbean ? ((GLSPbean) o).getProduct_name() : ((Newshangping) o).getProduct_name()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void suppliedAndLinkedProductsLinkUnlinkAndAddOne() {
        Activity main = home("供应商管理");
        String a = supplier("甲农资", "张三", "13900000001"), p1 = product("钾肥", "12");
        com.google.gson.JsonObject urea = Db.t("product").get(product("尿素", "8")); // sold by the case of 24 bags
        // These fields give the 120 units of stock as 120 / 24 = 5 cases, the figure asserted on
        // the link screen.
        urea.addProperty("isThreeSales", 1);
        urea.addProperty("norms4", "24");
        urea.addProperty("norms5", "箱");
        urea.addProperty("kucun", 120);
        purchase(a, p1, 3, 10, 30);
        Gysguanli g = next(main, Gysguanli.class);
        waitFor(() -> list(g).size() == 1);
        click(row(g, R.id.swipe_target, 0).findViewById(R.id.ll_xiaxsjl));
        Gyggyshangpinlist s = next(g, Gyggyshangpinlist.class);
        waitFor(() -> names(s).equals("钾肥"));
        View head = header(s, R.id.swipe_target);
        assertEquals("甲农资", text(head, R.id.lianxiren));
        // The one purchase, 3 × 10, makes the supplier's total purchase 30.
        assertEquals("￥ 30", text(head, R.id.zongjinhuoe));
        View r = row(s, R.id.swipe_target, 0);
        assertEquals("1kg/袋", text(r, R.id.tv_activity_kehuguanli_item_phone));
        assertEquals(" ￥30", text(r, R.id.tv_zongjin));
        ((RadioButton) head.findViewById(R.id.rg_with_product)).setChecked(true);
        // The linked-products tab switches the rows to `GLSPbean`. The type check ensures the wait
        // does not pass on the old tab's rows.
        waitFor(() -> names(s).equals("钾肥") && rows(s, R.id.swipe_target).get(0) instanceof GLSPbean);

        click(s, R.id.ll_public_titlebar_right);
        click(dialog().findViewById(R.id.ll_guanliang));
        Gysguanlianlist link = next(s, Gysguanlianlist.class);
        waitFor(() -> names(link).equals("尿素 钾肥"));
        // Linking a product on the link screen updates the supplier's product list behind it.
        click(rowOf(link, "尿素").findViewById(R.id.iv_guanlian));
        waitFor(() -> names(s).equals("尿素 钾肥"));
        assertEquals("库存：5箱", text(rowOf(link, "尿素"), R.id.kucun));
        click(rowOf(link, "钾肥").findViewById(R.id.iv_guanlian));
        waitFor(() -> names(s).equals("尿素"));
        // Unlinking sets the product's `supplier_id` to "0" in the stored row.
        assertEquals("0", Db.str(Db.t("product").get(p1), "supplier_id"));

        click(s, R.id.ll_public_titlebar_right);
        click(dialog().findViewById(R.id.ll_xinzeng));
        Gysxinjiashangpin add = next(s, Gysxinjiashangpin.class);
        assertEquals("添加商品", text(add, R.id.tv_public_titlebar_center));
        // Registers a product under another store. The recognised scan below fills the form from
        // this product's name and enterprise.
        post("product/saveProduct", "store_id=999&product_name=草甘膦&number=PD20181234&production_enterprise=某化工&product_price=1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(add, R.id.ll_qusaoma);
        Bundle label = new Bundle();
        label.putString("result", "https://shop.example/label?code=abcdefghijk");
        // Scan results come back with request code 100 in a `result` extra. An unrecognised link
        // is only shown as raw text.
        shadowOf(add).receiveResult(started(add), 100, new Intent().putExtras(label));
        assertEquals("https://shop.example/label?code=abcdefghijk", text(add, R.id.tv_erweimaneirong));
        click(add, R.id.ll_qusaoma);
        Bundle scan = new Bundle();
        scan.putString("result", "http://www.icama.cn/qr?c=120181234560123456789");
        shadowOf(add).receiveResult(started(add), 100, new Intent().putExtras(scan));
        waitFor(() -> "草甘膦".equals(text(add, R.id.et_name)));
        assertEquals("某化工", text(add, R.id.et_qiye));
        type(add, R.id.et_name, "复合肥");
        click(add, R.id.tv_submit);
        assertEquals("请选择商品的种类", toast());
        click(add, R.id.ll_shangpingzhonglei);
        Intent pick = started(add);
        // The category picker is opened with the exact intent the add screen started. This lets
        // its result be delivered back against that request.
        Xuanzezhonglei2 kinds = open(Xuanzezhonglei2.class, pick);
        click(kinds, R.id.tv_nongyao);
        click(row(kinds, R.id.swipe_target, 0));
        // Choosing a category returns result code 6, and the form shows the main category and
        // subcategory together.
        assertEquals(6, shadowOf(kinds).getResultCode());
        shadowOf(add).receiveResult(pick, 6, shadowOf(kinds).getResultIntent());
        assertEquals("农药-除草剂", text(add, R.id.et_zhonglei));
        type(add, R.id.et_guige1, "5");
        type(add, R.id.et_jiage, "20");
        type(add, R.id.tv_guige2, "kg");
        type(add, R.id.tv_guige3, "大包装");
        click(add, R.id.tv_submit);
        // The unit typed in the third spec field is too long, so the submit is refused.
        assertEquals("商品规格最多只能输入两位", toast());
        click(add, R.id.ll_guige3);
        android.widget.PopupWindow units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The second entry of the unit popup sets the unit, and the popup closes.
        click(((android.view.ViewGroup) units.getContentView()).getChildAt(1));
        assertEquals("kg 袋", text(add, R.id.tv_guige2) + " " + text(add, R.id.tv_guige3));
        assertFalse(units.isShowing());
        click(add, R.id.tv_submit);
        waitFor(add::isFinishing);
        assertEquals("商品添加关联成功", toast());
        waitFor(() -> names(s).equals("复合肥 尿素"));
        // Besides being linked and listed, the new product stores the chosen subcategory and unit.
        assertEquals("除草剂", Db.str(Db.t("product").one("product_name", "复合肥"), "type2"));
        assertEquals("袋", Db.str(Db.t("product").one("product_name", "复合肥"), "norms3"));

        click(rowOf(s, "尿素"));
        Shangpinfenxidetail d = next(s, Shangpinfenxidetail.class);
        // Unlinking from the product's detail screen asks for confirmation. It then closes the
        // detail screen and removes the product from the supplier's list.
        click(d, R.id.tv_with_supplier);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> d.isFinishing() && names(s).equals("复合肥"));
    }

    @Test
    public void historyOfPurchasesWithDateFilter() {
        Activity main = home("供应商管理");
        String a = supplier("甲农资", "张三", "13900000001");
        // The stub row is changed in place to backdate the first purchase. It becomes the older of
        // the two entries in the history.
        Db.t("supplier_order_info").get(purchase(a, product("尿素", "8"), 1, 5, 5)).addProperty("date", "2020-01-05 09:00:00");
        purchase(a, product("钾肥", "12"), 2, 10, 20);
        Gysguanli g = next(main, Gysguanli.class);
        waitFor(() -> list(g).size() == 1);
        click(row(g, R.id.swipe_target, 0).findViewById(R.id.ll_yfk));
        Gyswanglaijilu h = next(g, Gyswanglaijilu.class);
        waitFor(() -> rows(h, R.id.swipe_target).size() == 2);
        assertEquals("甲农资", text(h, R.id.tv_gysname));
        assertEquals("来往次数: 2次", text(h, R.id.tv_khnum));
        View r = row(h, R.id.swipe_target, 1);
        assertEquals("尿素", text(r, R.id.tv_phone));
        // The date is shown without the time and with leading spaces.
        assertEquals("    2020-01-05", text(r, R.id.tv_time22));

        click(h, R.id.ll_saixuan);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop, R.id.ll_endxz);
        // The end date can only be picked after a start date.
        assertEquals("请先选择开始的时间", toast());
        click(pop, R.id.ll_xuanzeks);
        // Accepting the preset date in both pickers keeps only the second purchase.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        click(pop, R.id.ll_endxz);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> rows(h, R.id.swipe_target).size() == 1);
        assertEquals("来往次数: 1次", text(h, R.id.tv_khnum));
        assertEquals("钾肥", text(row(h, R.id.swipe_target, 0), R.id.tv_phone));
        click(row(h, R.id.swipe_target, 0));
        Intent bill = started(h);
        assertEquals(Jinhuodetail.class.getName(), bill.getComponent().getClassName());
        // A history row opens the bill's detail screen, with the purchase's id passed as a string
        // extra.
        assertEquals(Db.str(Db.t("supplier_order_info").all().get(1), "supplier_order_info_id"), bill.getStringExtra("supplier_order_info_id"));
        // Clearing the filter brings back both purchases.
        click(pop, R.id.ll_qingkong);
        waitFor(() -> rows(h, R.id.swipe_target).size() == 2);
    }

    @Test
    public void detailDialsAndDeletesOnlyASupplierOwedNothing() {
        Activity main = home("供应商管理");
        String a = supplier("甲农资", "张三", "13900000001"), p = product("钾肥", "12");
        supplier("乙种业", "李四", "13900000002");
        purchase(a, p, 1, 10, 0);
        // Links the product and sets a licence image, so the detail screen can show a linked
        // product and an image kept across an edit.
        post("supplier/RelationProduct", "supplier_id=" + a + "&product_id=" + p + "&store_id=" + store + "&status=0");
        String img = RetrofitUtils.baseImageUrl + "licence.jpg";
        post("supplier/editSupplier", "supplier_id=" + a + "&img=" + img);
        Gysguanli g = next(main, Gysguanli.class);
        waitFor(() -> list(g).size() == 2);
        click(row(g, R.id.swipe_target, 1));
        Gongyingshangdetail d = next(g, Gongyingshangdetail.class);
        View head = header(d, R.id.swipe_target);
        assertEquals("￥10", text(head, R.id.zongjinhuoe));
        waitFor(() -> names(d).equals("钾肥"));
        click(row(d, R.id.swipe_target, 0), R.id.iv_guanlian);
        waitFor(() -> rows(d, R.id.swipe_target).isEmpty());
        assertEquals("0", Db.str(Db.t("product").get(p), "supplier_id"));
        click(d, R.id.tv_xiugai);
        // Saving the edit screen without changes keeps the stored image URL.
        click(next(d, Addgongyingshang.class), R.id.submit);
        waitFor(() -> "供应商信息修改成功".equals(toast()));
        assertEquals(img, Db.str(Db.t("supplier").get(a), "img"));
        click(head, R.id.iv_dadianhua);
        Intent dial = started(d);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        click(d, R.id.tv_shanchu);
        FastSupplierTest.confirm();
        // A supplier who still owes money cannot be deleted, and the detail screen stays open.
        waitFor(() -> "该供应商还有欠款，不能删除".equals(toast()));
        assertFalse(d.isFinishing());

        click(row(g, R.id.swipe_target, 0));
        Gongyingshangdetail e = next(g, Gongyingshangdetail.class);
        // The second supplier has no debt, so the same delete succeeds and leaves only the first
        // supplier in the list.
        click(e, R.id.tv_shanchu);
        FastSupplierTest.confirm();
        waitFor(e::isFinishing);
        assertEquals("供应商信息删除成功", toast());
        waitFor(() -> list(g).size() == 1);
        assertEquals("甲农资", list(g).get(0).getGname());
    }
}
