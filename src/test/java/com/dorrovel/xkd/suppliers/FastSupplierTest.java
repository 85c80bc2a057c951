/*
 * Robolectric tests for the newer supplier screens, which go from the commonly-used menu to the
 * supplier list. The first test walks one supplier through disabling, the show-all filter, the
 * detail screen, editing and re-enabling, then adds a supplier and searches for it. The second
 * opens the list in picking mode and checks the chosen supplier it returns. Each step acts on the
 * stub server's `Db` tables and waits for the screen to reload before asserting. `confirm` and
 * `back` are shared helpers, and `SupplierTest` also uses `confirm`.
 */
package com.dorrovel.xkd.suppliers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.fast.AddSupplierActivity;
import com.dorrovel.xkd.view.activity.fast.SupplierInfoActivity;
import com.dorrovel.xkd.view.activity.fast.SupplierListActivity;
import com.dorrovel.xkd.view.activity.often.CommonlyUsedActivity;
import com.minenor.baselibrary.bean.SupplierListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Suppliers on the newer screens: list, enable/disable, detail, add/edit, and picking one for a purchase. */
public class FastSupplierTest extends SuppliersBase {
    /**
     * The recycler view that holds the supplier rows. Both tests read rows from it.
     */
    static final int LIST = R.id.rv_concise_supplier;

    /**
     * Presses the positive button of the most recent dialog. It assumes that dialog is a
     * `MaterialDialog`; any other type fails the cast.
     */
    static void confirm() {
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    /** Hands the screen's result back to the screen that started it. */
    static void back(Activity from, Activity to) {
        // Call this only after `from` has set its result. It takes the intent `to` last started
        // for a result and delivers `from`'s result code and data for it, which triggers `to`'s
        // own result handling, such as a list reload.
        shadowOf(to).receiveResult(shadowOf(to).peekNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void listDisableShowAllDetailEditAndAdd() {
        Activity main = home("常用");
        String a = supplier("甲农资", "张三", "13900000001");
        supplier("乙种业", "李四", "13900000002");
        CommonlyUsedActivity often = next(main, CommonlyUsedActivity.class);
        click(often.getWindow().getDecorView().findViewWithTag("4"));
        SupplierListActivity l = next(often, SupplierListActivity.class);
        waitFor(() -> rows(l, LIST).size() == 2);
        assertEquals("共2个", text(l, R.id.tv_search_sum));
        // The row at index 1 is the first supplier, so the second one is listed above it.
        View r = row(l, LIST, 1);
        assertEquals("甲农资", text(r, R.id.tv_customer_name));
        // The phone number is shown in groups of 3, 4 and 4 digits.
        assertEquals("139 0000 0001", text(r, R.id.tv_customer_phone));
        assertEquals("r甲农资", text(r, R.id.tv_customer_remarks));
        assertEquals("停用", text(r, R.id.tv_close));
        // Disabling asks for confirmation first. The disabled supplier then drops out of the
        // default list, and its stored status becomes "1".
        click(r, R.id.tv_close);
        confirm();
        waitFor(() -> rows(l, LIST).size() == 1);
        assertEquals("1", Db.str(Db.t("supplier").get(a), "status"));

        // The title opens a filter popup. Its `iv_three` option plus commit brings disabled
        // suppliers back into view.
        click(l, R.id.ll_top_title);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop, R.id.iv_three);
        click(pop, R.id.btn_commit);
        waitFor(() -> rows(l, LIST).size() == 2);
        r = row(l, LIST, 1);
        // A disabled row shows the status icon, and its toggle now offers to enable the supplier.
        assertEquals(View.VISIBLE, r.findViewById(R.id.iv_customer_status).getVisibility());
        assertEquals("启用", text(r, R.id.tv_close));

        click(r, R.id.ll_supplier_item);
        SupplierInfoActivity info = next(l, SupplierInfoActivity.class);
        assertEquals("停用", text(info, R.id.tv_status));
        assertEquals("张三", text(info, R.id.lianxiren));
        click(info, R.id.btn_edit);
        AddSupplierActivity edit = next(info, AddSupplierActivity.class);
        assertEquals("修改供应商", text(edit, R.id.tv_top_title));
        // Tapping `ll_zhuangtai` flips the status. After the edit is saved, the stored status is
        // back to "0".
        click(edit, R.id.ll_zhuangtai);
        type(edit, R.id.lianxiren, "张小三");
        click(edit, R.id.submit);
        waitFor(edit::isFinishing);
        assertEquals("供应商信息修改成功", toast());
        // The results are passed back in two steps. The edit result closes the detail screen, and
        // the detail result makes the list reload with the new contact name.
        back(edit, info);
        assertTrue(info.isFinishing());
        back(info, l);
        waitFor(() -> rows(l, LIST).size() == 2 && "张小三".equals(((SupplierListBean.ObjectBean.DataBean) rows(l, LIST).get(1)).name));
        assertEquals("0", Db.str(Db.t("supplier").get(a), "status"));

        click(l, R.id.iv_top_right_title);
        AddSupplierActivity add = next(l, AddSupplierActivity.class);
        type(add, R.id.name, "丙化肥");
        type(add, R.id.lianxiren, "王五");
        click(add, R.id.submit);
        // When the phone number is left empty, the submit is refused with a toast and the screen
        // stays open.
        assertEquals("请输入电话号码", toast());
        type(add, R.id.phone, "13900000003");
        click(add, R.id.submit);
        waitFor(add::isFinishing);
        back(add, l);
        waitFor(() -> rows(l, LIST).size() == 3);
        // The search box also matches contact names, so searching for the new contact leaves one
        // row.
        type(l, R.id.et_search_supplier, "王五");
        waitFor(() -> rows(l, LIST).size() == 1);
        assertEquals("共1个", text(l, R.id.tv_search_sum));
    }

    @Test
    public void pickingASupplierForAPurchaseReturnsIt() {
        owner();
        supplier("甲农资", "张三", "13900000001");
        // An extra `parameter` of 2 opens the list in picking mode.
        SupplierListActivity l = open(SupplierListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SupplierListActivity.class).putExtra("parameter", 2));
        waitFor(() -> rows(l, LIST).size() == 1);
        // In picking mode the filter icon in the title is hidden.
        assertEquals(View.GONE, l.findViewById(R.id.iv_top_title_icon).getVisibility());
        click(row(l, LIST, 0), R.id.ll_supplier_item);
        // Tapping a row returns `RESULT_OK` with the row's bean as the parcelable `data`, and its
        // `supplier_id` matches the stored row.
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        SupplierListBean.ObjectBean.DataBean d = shadowOf(l).getResultIntent().getParcelableExtra("data");
        assertEquals("甲农资", d.gname);
        assertEquals(Long.parseLong(Db.str(Db.t("supplier").all().get(0), "supplier_id")), d.supplier_id);
    }
}
