/*
 * A Robolectric test of `AdvanceBuyActivity`, where a supplier's opening debt, repayments, opening
 * prepayment and top-ups are recorded. The screen's two buttons are relabelled according to the
 * supplier's current balance, so each step reopens the screen through `screen` and checks the
 * labels first. Each save finishes the screen and changes the supplier's `owe` or `prepayment`
 * field in the stub `Db`. The first test goes on to the record list, one record's detail, printing
 * it through a started service and voiding it. The other two check the top-up validation and what
 * happens to a discount when the user switches to repayment.
 */
package com.dorrovel.xkd.suppliers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.buy.AdvanceBuyActivity;
import com.dorrovel.xkd.view.activity.buy.AdvanceBuyDetailsActivity;
import com.dorrovel.xkd.view.activity.buy.AdvanceBuyListActivity;
import com.dorrovel.xkd.view.activity.print.Printctivity;
import com.google.gson.JsonObject;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.entity.SupplierPaymentEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A supplier's prepayment and debt: top-up, opening debt, repayment, the list, a record's detail, void and print. */
public class PrepayTest extends SuppliersBase {
    /**
     * Opens the screen for one supplier with the extras it reads. The supplier id is passed as a
     * long. The method returns only after the supplier name has been filled in, which is the sign
     * that the balance data has loaded.
     */
    static AdvanceBuyActivity screen(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AdvanceBuyActivity.class).putExtra("supplier_id", Long.parseLong(id))
                .putExtra("gname", "甲农资").putExtra("phone", "13900000001").putExtra("name", "张三");
        AdvanceBuyActivity a = open(AdvanceBuyActivity.class, i);
        waitFor(() -> !text(a, R.id.tv_pay_user_name).isEmpty());
        return a;
    }

    /**
     * The stub's supplier row. Its `owe` and `prepayment` fields are the balances asserted after
     * each save.
     */
    static JsonObject sup(String id) {
        return Db.t("supplier").get(id);
    }

    @Test
    public void topUpOpeningDebtRepayListDetailVoidAndPrint() {
        owner();
        String s = supplier("甲农资", "张三", "13900000001");
        AdvanceBuyActivity a = screen(s);
        assertEquals("甲农资", text(a, R.id.tv_pay_user_name));
        // With no balance yet, button 1 records an opening debt and the third type is hidden.
        // Saving without choosing a type uses button 1.
        assertEquals("初始欠款", text(a, R.id.btn_buy_money_type_1));
        assertEquals("初始预付款", text(a, R.id.btn_buy_money_type_2));
        assertEquals(View.GONE, a.findViewById(R.id.btn_buy_money_type_3).getVisibility());
        type(a, R.id.et_input_money, "80");
        click(a, R.id.btn_payment_save);
        waitFor(a::isFinishing);
        assertEquals(80, Db.num(sup(s), "owe"), 0);

        AdvanceBuyActivity b = screen(s);
        // Once a debt exists, button 2 becomes a repayment. A repayment of 90 is refused because
        // it exceeds the 80 owed; 30 leaves 80 − 30 = 50.
        assertEquals("80", text(b, R.id.tv_buy_owe));
        assertEquals("还款", text(b, R.id.btn_buy_money_type_2));
        click(b, R.id.btn_buy_money_type_2);
        type(b, R.id.et_input_money, "90");
        click(b, R.id.btn_payment_save);
        assertEquals("还款金额不能大于欠款金额", toast());
        type(b, R.id.et_input_money, "30");
        type(b, R.id.et_input_remarks, "还一部分");
        click(b, R.id.btn_payment_save);
        waitFor(b::isFinishing);
        assertEquals(50, Db.num(sup(s), "owe"), 0);

        AdvanceBuyActivity c = screen(s);
        // With a debt on record, button 1 now records an opening prepayment.
        assertEquals("初始预付款", text(c, R.id.btn_buy_money_type_1));
        type(c, R.id.et_input_money, "20");
        click(c, R.id.btn_payment_save);
        waitFor(c::isFinishing);
        assertEquals(20, Db.num(sup(s), "prepayment"), 0);

        AdvanceBuyActivity e = screen(s);
        assertEquals("20", text(e, R.id.tv_buy_money));
        click(e, R.id.tv_top_right_title);
        AdvanceBuyListActivity l = next(e, AdvanceBuyListActivity.class);
        // The list is newest first: the prepayment, then the repayment, then the opening debt.
        waitFor(() -> rows(l, R.id.rv_buy_list).size() == 3);
        assertEquals("初始预付款", text(row(l, R.id.rv_buy_list, 0), R.id.tv_adv_list_type));
        View first = row(l, R.id.rv_buy_list, 1);
        assertEquals("还款", text(first, R.id.tv_adv_list_type));
        assertEquals("30元", text(first, R.id.tv_adv_list_money));
        // Passing the date text as the assertion message shows the actual value if it does not
        // have the yyyy-MM-dd HH:mm:ss form.
        assertTrue(text(first, R.id.tv_adv_list_date), text(first, R.id.tv_adv_list_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("初始欠款", text(row(l, R.id.rv_buy_list, 2), R.id.tv_adv_list_type));
        first.performClick();
        AdvanceBuyDetailsActivity d = next(l, AdvanceBuyDetailsActivity.class);
        waitFor(() -> !text(d, R.id.tv_buy_details_money).isEmpty());
        // The detail screen gives the repayment a different type label from the list.
        assertEquals("还钱", text(d, R.id.tv_buy_details_type));
        assertEquals("30", text(d, R.id.tv_buy_details_money));
        assertEquals("还一部分", text(d, R.id.tv_buy_details_remark));

        click(d, R.id.tv_top_right_title);
        Printctivity p = next(d, Printctivity.class);
        // A device address is set and the Bluetooth adapter is enabled first. The print button
        // then starts a service whose intent carries the record as `action_print_entity`.
        AppInfo.btAddress = "00:11:22:33:44:55";
        BluetoothAdapter.getDefaultAdapter().enable();
        click(p, R.id.button5);
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        SupplierPaymentEntity pe = job.getParcelableExtra("action_print_entity");
        assertEquals("30", pe.money);
        assertEquals("还钱", pe.type);
        assertEquals("甲农资", pe.supplierName);
        assertEquals("13900000001", pe.phone);

        click(d, R.id.btn_buy_details_save);
        waitFor(d::isFinishing);
        // Voiding the 30 repayment adds it back to the debt: 50 + 30 = 80.
        assertEquals(80, Db.num(sup(s), "owe"), 0);
    }

    @Test
    public void topUpNeedsAnAmountAndADiscountNoLargerThanIt() {
        owner();
        String s = supplier("甲农资", "张三", "13900000001");
        // A 50 prepayment is seeded directly, so button 2 is offered as a top-up instead of a
        // repayment.
        post("supplierBalance", "{\"type\":1,\"money\":50,\"supplierId\":" + s + ",\"storeId\":" + store + "}");
        AdvanceBuyActivity a = screen(s);
        assertEquals("初始欠款", text(a, R.id.btn_buy_money_type_1));
        assertEquals("预付款充值", text(a, R.id.btn_buy_money_type_2));
        click(a, R.id.btn_buy_money_type_2);
        assertEquals("请输入充值金额", ((TextView) a.findViewById(R.id.et_input_money)).getHint().toString());
        click(a, R.id.btn_payment_save);
        // The amount is checked first, then whether the discount is larger than the amount. Only a
        // discount no larger than the amount shows the actual payment, 100 − 10 = 90.
        assertEquals("请输入金额", toast());
        type(a, R.id.et_input_money, "100");
        type(a, R.id.et_input_discount_money, "120");
        click(a, R.id.btn_payment_save);
        assertEquals("优惠金额不能大于充值金额", toast());
        type(a, R.id.et_input_discount_money, "10");
        assertEquals("90", text(a, R.id.tv_buy_actual_money));
        click(a, R.id.btn_payment_save);
        waitFor(a::isFinishing);
        // The prepayment grows by the full 100, giving 50 + 100 = 150, even though only 90 was
        // paid.
        assertEquals(150, Db.num(sup(s), "prepayment"), 0);
        // Index 0 is the seeded balance record, so index 1 is the top-up. It stores the paid 90
        // and the discount 10 separately.
        JsonObject e = Db.t("supplier_balance").all().get(1);
        assertEquals(90, Db.num(e, "totalMoney"), 0);
        assertEquals(10, Db.num(e, "discountMoney"), 0);
    }

    @Test
    public void aDiscountTypedBeforeSwitchingToRepaymentIsNotRecorded() {
        owner();
        String s = supplier("甲农资", "张三", "13900000001");
        AdvanceBuyActivity a = screen(s);
        type(a, R.id.et_input_money, "80");
        click(a, R.id.btn_payment_save);
        waitFor(a::isFinishing);

        AdvanceBuyActivity b = screen(s);
        // With an opening debt on record, button 1 is the opening prepayment, and its discount
        // field accepts a value.
        assertEquals("初始预付款", text(b, R.id.btn_buy_money_type_1));
        click(b, R.id.btn_buy_money_type_1);
        type(b, R.id.et_input_discount_money, "10");
        click(b, R.id.btn_buy_money_type_2);
        // Switching to repayment hides the discount field. The 10 typed earlier is not saved: the
        // record has a discount of 0, and the debt drops by exactly 30, from 80 to 50.
        assertEquals(View.GONE, b.findViewById(R.id.ll_buy_discount_money).getVisibility());
        type(b, R.id.et_input_money, "30");
        click(b, R.id.btn_payment_save);
        waitFor(b::isFinishing);
        assertEquals(50, Db.num(sup(s), "owe"), 0);
        JsonObject e = Db.t("supplier_balance").all().get(1);
        assertEquals(0, Db.num(e, "discountMoney"), 0);
        assertEquals(30, Db.num(e, "totalMoney"), 0);
    }
}
