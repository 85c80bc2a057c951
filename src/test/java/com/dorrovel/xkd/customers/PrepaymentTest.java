/*
 * Covers a customer's debt and prepayment screen: recording an opening debt, then a top-up that
 * pays the debt first and keeps the rest as prepayment. It also checks the record list, the record
 * detail and a one-time revoke. Each test creates a customer on the server and opens
 * AdvancePaymentActivity with the extras a customer-list row sends. It verifies results through
 * the record customer/findCustomerId returns. The static text and type helpers here are imported
 * by the other customer tests.
 */
package com.dorrovel.xkd.customers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.payment.AdvancePaymentActivity;
import com.dorrovel.xkd.view.activity.payment.AdvancePaymentDetailsActivity;
import com.dorrovel.xkd.view.activity.payment.AdvancePaymentListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A customer's opening debt and prepayment: record, list, detail, revoke. */
public class PrepaymentTest extends CustomersBase {
    /**
     * The view must be a TextView, EditText included, or the cast fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText triggers the field's text watchers, which is what makes the live preview at the debt
     * check update without a save.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The prepayment screen as the customer list's row opens it. */
    AdvancePaymentActivity open(String id, String owe) {
        // customer_id is sent as an int parsed from the string id, while owe and prepayment go as
        // strings.
        Intent i = new Intent(C, AdvancePaymentActivity.class).putExtra("user_name", "张三").putExtra("owe", owe)
                .putExtra("prepayment", "0").putExtra("customer_id", Integer.parseInt(id));
        AdvancePaymentActivity a = Robolectric.buildActivity(AdvancePaymentActivity.class, i).setup().get();
        // The customer name label is set once the screen has loaded, so its appearance marks
        // readiness.
        waitFor(() -> text(a, R.id.tv_payment_user_name).equals("张三"));
        return a;
    }

    JSONObject customerRecord(String id) throws Exception {
        return call("customer/findCustomerId", "customer_id", id).getJSONObject("data");
    }

    @Test
    public void openingDebtThenPrepaymentListDetailAndRevoke() throws Exception {
        String id = customer("张三", "13900000001");
        // Opened with owe "0", the save records the opening debt typed into et_init_owe.
        AdvancePaymentActivity a = open(id, "0");
        type(a, R.id.et_init_owe, "20");
        a.findViewById(R.id.btn_payment_save).performClick();
        waitFor(a::isFinishing);
        assertEquals("初始化欠款成功", toast());
        assertEquals(20, customerRecord(id).getDouble("owe"), 0);

        // Opened with owe 20, the save is a top-up: 100 paid against 20 owed leaves owe 0 and
        // prepayment 80.
        a = open(id, "20");
        type(a, R.id.et_input_payment, "100");
        type(a, R.id.et_input_payment_remarks, "预存");
        a.findViewById(R.id.btn_payment_save).performClick();
        waitFor(a::isFinishing);
        assertEquals("充值成功", toast());
        // The finished screen hands back RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject c = customerRecord(id);
        assertEquals(0, c.getDouble("owe"), 0);
        assertEquals(80, c.getDouble("prepayment"), 0);

        a.findViewById(R.id.tv_top_right_title).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        AdvancePaymentListActivity l = Robolectric.buildActivity(AdvancePaymentListActivity.class, i).setup().get();
        RecyclerView rv = l.findViewById(R.id.rv_payment_list);
        // Waits for an adapter and two rows, the top-up first and the opening debt second.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 2);
        assertEquals("充值", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_payment_list_type)).getText());
        assertEquals("100元", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_payment_list_balance)).getText());
        assertEquals("初始化欠款", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_payment_list_type)).getText());
        rv.getChildAt(0).performClick();

        i = shadowOf(l).getNextStartedActivity();
        AdvancePaymentDetailsActivity d = Robolectric.buildActivity(AdvancePaymentDetailsActivity.class, i).setup().get();
        // The list row showed the 100 paid, but the detail shows 80元, the part left after the 20
        // debt (100 - 20).
        waitFor(() -> text(d, R.id.tv_payment_details_balance).equals("80元"));
        assertEquals(PHONE, text(d, R.id.tv_payment_details_open_name));
        assertEquals("预存", text(d, R.id.tv_payment_details_remark));
        assertEquals("全部", text(d, R.id.tv_payment_type));
        // Revoking undoes the whole top-up: owe goes back to 20 and prepayment to 0.
        d.findViewById(R.id.btn_payment_details_save).performClick();
        waitFor(d::isFinishing);
        assertEquals("撤销成功", toast());
        c = customerRecord(id);
        assertEquals(20, c.getDouble("owe"), 0);
        assertEquals(0, c.getDouble("prepayment"), 0);
        // The record id is the long "id" extra of the detail intent; the server marks that record
        // is_back 1 and stores the revoker's phone as back_name.
        JSONObject rec = call("GET balance/findBalanceDetail", "id", "" + i.getLongExtra("id", 0)).getJSONObject("data");
        assertEquals(1, rec.getInt("is_back"));
        assertEquals(PHONE, rec.getString("back_name"));
        // A fresh detail screen on the same intent now shows who cancelled it, and a second revoke
        // is refused with the already-revoked toast.
        AdvancePaymentDetailsActivity again = Robolectric.buildActivity(AdvancePaymentDetailsActivity.class, i).setup().get();
        waitFor(() -> text(again, R.id.tv_payment_details_cancel_name).equals(PHONE));
        again.findViewById(R.id.btn_payment_details_save).performClick();
        assertEquals("已是撤销状态，无需重复撤销", toast());
    }

    @Test
    public void aPaymentBelowTheDebtOnlyPaysItDownAndNoAmountIsRefused() throws Exception {
        String id = customer("张三", "13900000001");
        // The debt is set straight on the server so the screen opens in top-up mode with 20 owed.
        call("newCustomer/updateCustomer", "customerId", id, "owe", "20");
        AdvancePaymentActivity a = open(id, "20");
        a.findViewById(R.id.btn_payment_save).performClick();
        assertEquals("请输入充值金额", toast());
        shadowOf(Looper.getMainLooper()).idle(); // the binder's click listener takes the next click after this
        type(a, R.id.et_input_payment, "12.5");
        // Typing 12.5 against 20 owed previews 7.50 still owed (20 - 12.5) and 0 added to the
        // balance.
        assertEquals("7.50", text(a, R.id.tv_payment_owe));
        assertEquals("0", text(a, R.id.tv_payment_used_balance));
        a.findViewById(R.id.btn_payment_save).performClick();
        waitFor(a::isFinishing);
        JSONObject c = customerRecord(id);
        // After saving, the debt falls to 7.5 and nothing reaches prepayment.
        assertEquals(7.5, c.getDouble("owe"), 0);
        assertEquals(0, c.getDouble("prepayment"), 0);
    }

    @Test
    public void anEmptyOrLonePointAmountIsRefused() throws Exception {
        String id = customer("张三", "13900000001");
        AdvancePaymentActivity a = open(id, "0");
        // In opening-debt mode, an empty field and a lone "." both give the opening-debt toast.
        a.findViewById(R.id.btn_payment_save).performClick();
        assertEquals("请输入初始欠款金额", toast());
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.et_init_owe, ".");
        a.findViewById(R.id.btn_payment_save).performClick();
        assertEquals("请输入初始欠款金额", toast());
        shadowOf(Looper.getMainLooper()).idle();
        // btn_money_type_2 switches to the top-up input, where a lone "." gets the top-up toast
        // instead.
        a.findViewById(R.id.btn_money_type_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.et_input_payment, ".");
        a.findViewById(R.id.btn_payment_save).performClick();
        assertEquals("请输入充值金额", toast());
        // None of the refused saves changed the server's debt.
        assertEquals(0, customerRecord(id).getDouble("owe"), 0);
    }
}
