/*
 * Drives the single-bill repayment screens against the stubserver data. BillRepaymentActivity
 * takes a payment, BillRepaymentRecordActivity lists the bill's payments, and
 * BillRepaymentDetailsActivity revokes one. These screens read the bill's figures from intent
 * extras built here, so the extras must match the sale the test saved. After each save the test
 * checks the order row's isDebt and the customer's owe, and it hands the details screen's result
 * back to the record screen by hand.
 */
package com.dorrovel.xkd.salesbills;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.bill.BillRepaymentActivity;
import com.dorrovel.xkd.view.activity.bill.BillRepaymentDetailsActivity;
import com.dorrovel.xkd.view.activity.bill.BillRepaymentRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Db;

import static com.dorrovel.xkd.salesbills.BillDetailTest.text;
import static com.dorrovel.xkd.salesbills.Shop.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A repayment on one bill, its record list and its revoke. */
public class RepaymentTest extends AppTest {
    /**
     * Sets the text directly; any text watcher on the field runs as it would for typing.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Fills both amounts, taps save and expects the given validation toast at once, without
     * waiting for a server reply.
     */
    static void saveFails(Activity a, String pending, String discount, String toast) {
        type(a, R.id.et_pending_amount, pending);
        type(a, R.id.et_discount_amount, discount);
        click(a, R.id.tv_save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repayOneBillThenRevokeItFromItsRecords() throws Exception {
        Shop s = Shop.login();
        String c = s.customer("张三", "13900000001"), p1 = s.product("苹果", 5, 100), p2 = s.product("梨", 3, 50);
        // 5 × 2 + 3 × 3 = 19, with 10 paid and 9 owed.
        String id = s.sale(c, "张三", 10, 9, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0).getString("order_info_id");
        // Extras shared by the repayment and record screens; still_owe_money is added per screen
        // because it changes after the repayment.
        Intent start = new Intent().putExtra("user_name", "张三").putExtra("order_info_id", id).putExtra("customer_id", c)
                .putExtra("returnMoney", "0").putExtra("owe_money", "9").putExtra("product_name", "苹果、梨");
        Activity pay = Robolectric.buildActivity(BillRepaymentActivity.class, new Intent(start).putExtra("still_owe_money", "9")).setup().get();
        assertEquals("9", text(pay, R.id.tv_credit_money));
        // An empty amount, 10 above the 9 owed, and a 6 discount above a 5 repayment are each
        // refused with their own toast.
        saveFails(pay, "", "", "请输入待还金额");
        saveFails(pay, "10", "", "还款金额不能大于待还金额");
        saveFails(pay, "5", "6", "优惠金额不能大于还款金额");
        // The pending field still holds 5 from the last attempt, so a discount of 1 leaves 5 − 1 =
        // 4 to pay.
        type(pay, R.id.et_discount_amount, "1");
        assertEquals("4", ((EditText) pay.findViewById(R.id.et_actual_amount)).getText().toString());
        click(pay, R.id.tv_save);
        waitFor(pay::isFinishing);
        assertEquals("还款成功", ShadowToast.getTextOfLatestToast());
        // The bill's debt and the customer's owe both drop by the full 5, discount included: 9 − 5
        // = 4.
        assertEquals(4, Db.num(Db.t("order_info").get(id), "isDebt"), 0);
        assertEquals(4, Db.num(Db.t("customer").get(c), "owe"), 0);

        Activity rec = Robolectric.buildActivity(BillRepaymentRecordActivity.class, new Intent(start).putExtra("still_owe_money", "4")).setup().get();
        RecyclerView rv = rec.findViewById(R.id.rv_repayment_record);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The record lists the repayment at 5, not the 4 actually paid.
        assertEquals(Arrays.asList("+ 5"), rows(rv, R.id.tv_owe_item));
        row(rv, 0).performClick();
        Intent open = next(rec);
        Activity det = Robolectric.buildActivity(BillRepaymentDetailsActivity.class, open).setup().get();
        waitFor(() -> text(det, R.id.tv_user_name).equals("张三"));
        // The details screen splits it back into 4.00 paid and 1.00 discount; its save button
        // revokes the repayment, and both rows return to 9.
        assertEquals("4.00", text(det, R.id.et_actual_amount));
        assertEquals("1.00", text(det, R.id.et_discount_amount));
        click(det, R.id.tv_save);
        waitFor(det::isFinishing);
        assertEquals(9, Db.num(Db.t("customer").get(c), "owe"), 0);
        assertEquals(9, Db.num(Db.t("order_info").get(id), "isDebt"), 0);

        // Given the result, the record screen updates its owed figure and marks the revoked row.
        shadowOf(rec).receiveResult(open, Activity.RESULT_OK, shadowOf(det).getResultIntent());
        assertEquals("9", text(rec, R.id.tv_owe_money));
        waitFor(() -> row(rv, 0).findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLonePointOwedThenADiscountKeepsTheRepaymentScreenOpen() throws Exception {
        Shop s = Shop.login();
        String c = s.customer("张三", "13900000001"), p1 = s.product("苹果", 5, 100);
        // A 10 sale with 1 paid and 9 owed.
        String id = s.sale(c, "张三", 1, 9, p1, "苹果", 5.0, 2.0).getString("order_info_id");
        Activity pay = Robolectric.buildActivity(BillRepaymentActivity.class, new Intent().putExtra("user_name", "张三").putExtra("order_info_id", id)
                .putExtra("customer_id", c).putExtra("returnMoney", "0").putExtra("owe_money", "9").putExtra("still_owe_money", "9")).setup().get();
        // Typing "1." and then deleting the 1 leaves a lone point in the amount field.
        type(pay, R.id.et_pending_amount, "1.");
        ((EditText) pay.findViewById(R.id.et_pending_amount)).getText().delete(0, 1);
        assertEquals(".", text(pay, R.id.et_pending_amount));
        type(pay, R.id.et_discount_amount, "1");
        // With a lone point and a discount of 1, the actual amount shows 0 and the screen does not
        // finish.
        assertEquals("0", text(pay, R.id.et_actual_amount));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void revokingARepaymentRaisesTheCreditAndTheNextRepaymentSeesNothingRepaid() throws Exception {
        Shop s = Shop.login();
        String c = s.customer("张三", "13900000001"), p1 = s.product("苹果", 5, 100);
        String id = s.sale(c, "张三", 1, 9, p1, "苹果", 5.0, 2.0).getString("order_info_id");
        Intent start = new Intent().putExtra("user_name", "张三").putExtra("order_info_id", id).putExtra("customer_id", c)
                .putExtra("owe_money", "9").putExtra("product_name", "苹果");
        Activity pay = Robolectric.buildActivity(BillRepaymentActivity.class, new Intent(start).putExtra("returnMoney", "0").putExtra("still_owe_money", "9")).setup().get();
        // Repays 5 with no discount.
        type(pay, R.id.et_pending_amount, "5");
        click(pay, R.id.tv_save);
        waitFor(pay::isFinishing);

        // Opened with 5 repaid and 4 left, the record screen's credit shows 4.
        Activity rec = Robolectric.buildActivity(BillRepaymentRecordActivity.class, new Intent(start).putExtra("returnMoney", "5").putExtra("still_owe_money", "4")).setup().get();
        assertEquals("4", text(rec, R.id.tv_credit_money));
        RecyclerView rv = rec.findViewById(R.id.rv_repayment_record);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        row(rv, 0).performClick();
        Intent open = next(rec);
        Activity det = Robolectric.buildActivity(BillRepaymentDetailsActivity.class, open).setup().get();
        waitFor(() -> text(det, R.id.tv_user_name).equals("张三"));
        // Revokes the repayment; once the result is handed back, both the owed and the credit
        // figures return to 9.
        click(det, R.id.tv_save);
        waitFor(det::isFinishing);
        shadowOf(rec).receiveResult(open, Activity.RESULT_OK, shadowOf(det).getResultIntent());
        assertEquals("9", text(rec, R.id.tv_owe_money));
        assertEquals("9", text(rec, R.id.tv_credit_money));
        // The top-right button then starts a new repayment with returnMoney "0", since the revoke
        // left nothing repaid.
        click(rec, R.id.tv_top_right_title);
        assertEquals("0", next(rec).getStringExtra("returnMoney"));
    }
}
