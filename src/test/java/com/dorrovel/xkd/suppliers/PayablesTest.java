/*
 * A Robolectric test for what the store owes its suppliers, reached through a password dialog from
 * the home screen. It creates two purchases from one supplier and pays that supplier's debt in two
 * rounds. Each repayment plus discount is checked against the remaining debt, and the stored debt
 * of the oldest bill is read afterwards. The test also switches the supplier screen between its
 * debt and repayment tabs and opens an owed bill's detail.
 */
package com.dorrovel.xkd.suppliers;

import android.app.Activity;
import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Dhkgys;
import com.dorrovel.xkd.view.activity.Dhkxq;
import com.dorrovel.xkd.view.activity.Gysdhk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.*;

/** Payables behind the password: suppliers owed, paying one, its repayments and an owed bill's detail. */
public class PayablesTest extends SuppliersBase {
    @Test
    public void passwordThenPayASupplierAndOpenAnOwedBill() {
        Activity main = home("待还款");
        String a = supplier("甲农资", "张三", "13900000001"), p = product("钾肥", "12");
        supplier("乙种业", "李四", "13900000002");
        String first = purchase(a, p, 3, 10, 0);
        purchase(a, p, 2, 10, 5);
        // The password dialog opens as the payables entry is tapped. A wrong password only shows a
        // toast and leaves the dialog in place, so the correct `PASSWORD` can be typed into the
        // same dialog.
        View pw = dialog();
        type(pw, R.id.et_shuru, "654321");
        click(pw, R.id.tv_queding);
        waitFor(() -> "输入的密码错误，请重试".equals(toast()));
        type(pw, R.id.et_shuru, PASSWORD);
        click(pw, R.id.tv_queding);
        waitFor(() -> "验证成功".equals(toast()));
        Dhkgys owed = next(main, Dhkgys.class);
        // Only the supplier with unpaid purchases is listed, not the second supplier.
        waitFor(() -> rows(owed, R.id.swipe_target).size() == 1);
        View r = row(owed, R.id.swipe_target, 0);
        assertEquals("甲农资", text(r, R.id.tv_activity_kehuguanli_item_name));
        // The expected 45 is the sum of the two purchases' figures: (3 × 10 − 0) + (2 × 10 − 5) =
        // 30 + 15.
        assertEquals("待还款: ￥ 45", text(r, R.id.tv_activity_kehuguanli_item_more));

        click(r);
        Gysdhk pay = next(owed, Gysdhk.class);
        waitFor(() -> rows(pay, R.id.swipe_target).size() == 2);
        View head = header(pay, R.id.swipe_target);
        assertEquals("45元", text(head, R.id.tv_yuqian));
        assertEquals("（总欠45元）", text(head, R.id.tv_zongqian));
        // The newest bill comes first and owes 15.
        assertEquals("本单欠款15元", text(row(pay, R.id.swipe_target, 0), R.id.tv_money));
        click(head, R.id.tv_anniu);
        View d = dialog();
        type(d, R.id.et_shuru, "50");
        click(d, R.id.tv_queding);
        // A repayment of 50 is more than the 45 owed, so it is refused. Typing 20 then previews 45
        // − 20 = 25 still owed.
        assertEquals("您输入的还款金额不能大于欠款金额,请检查重试!", toast());
        type(d, R.id.et_shuru, "20");
        assertEquals("还后余欠：25元", text(d, R.id.tv_huanhouqiankuan));
        type(d, R.id.et_youhui, "5");
        click(d, R.id.tv_queding);
        // The discount counts against the debt as well, so 45 − 20 − 5 = 20 remains. Both amounts
        // go to the oldest bill first: its 30 drops to 30 − 25 = 5.
        waitFor(() -> "20元".equals(text(head, R.id.tv_yuqian)));
        assertEquals("（已还20元）", text(head, R.id.tv_zonghuan));
        assertEquals(5, Db.num(Db.t("supplier_order_info").get(first), "owe_money"), 0);

        click(head, R.id.ll_huankuan);
        // The wait also checks the row text, because the row count alone can match the old tab
        // before the list reloads.
        waitFor(() -> rows(pay, R.id.swipe_target).size() == 1 && text(row(pay, R.id.swipe_target, 0), R.id.tv_money).startsWith("该次还款"));
        assertEquals("该次还款20元", text(row(pay, R.id.swipe_target, 0), R.id.tv_money));
        assertEquals("该次优惠5元", text(row(pay, R.id.swipe_target, 0), R.id.youhui));
        click(head, R.id.ll_qiankuan);
        waitFor(() -> rows(pay, R.id.swipe_target).size() == 2);
        click(row(pay, R.id.swipe_target, 1), R.id.ll_dianji);
        Dhkxq bill = next(pay, Dhkxq.class);
        waitFor(() -> rows(bill, R.id.swipe_target).size() == 1);
        assertEquals("张三", text(bill, R.id.tv_lianxiren));
        // The owed bill's detail shows the 5 left on that first bill.
        assertTrue(text(bill, R.id.tv_qiankuan).startsWith("￥ 5"));
        assertTrue(text(row(bill, R.id.swipe_target, 0), R.id.tv_name).startsWith("钾肥"));

        click(head, R.id.ll_huankuan);
        waitFor(() -> rows(pay, R.id.swipe_target).size() == 1 && text(row(pay, R.id.swipe_target, 0), R.id.tv_money).startsWith("该次还款"));
        click(head, R.id.tv_anniu);
        View again = dialog();
        type(again, R.id.et_shuru, "18");
        type(again, R.id.et_youhui, "5");
        // The toast shadow is reset so the assertion below reads this attempt's toast, not an
        // earlier identical one.
        ShadowToast.reset();
        click(again, R.id.tv_queding);
        // 18 + 5 = 23 is more than the 20 left, so the check includes the discount. With 15 + 5 =
        // 20 the debt is cleared, and the list shows two repayments.
        assertEquals("您输入的还款金额不能大于欠款金额,请检查重试!", toast());
        type(again, R.id.et_shuru, "15");
        click(again, R.id.tv_queding);
        waitFor(() -> rows(pay, R.id.swipe_target).size() == 2);
        assertEquals("0元", text(head, R.id.tv_yuqian));
    }
}
