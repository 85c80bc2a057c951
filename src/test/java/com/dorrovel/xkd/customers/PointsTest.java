/*
 * Exercises a customer's points screen from start to end: adding points, exchanging some, reading
 * the history list and revoking entries from their detail screens. Each step opens
 * IntegralManagerActivity with the extras a customer-list row sends. It saves, waits for the
 * screen to finish, then reads the balance back from the server through points. The steps depend
 * on order: +100 then -30 leaves 70. So the history shows a header plus two entries, revoking the
 * add is refused, and revoking the exchange brings the balance back to 100.
 */
package com.dorrovel.xkd.customers;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.integral.IntegralDetailActivity;
import com.dorrovel.xkd.view.activity.integral.IntegralManagerActivity;
import com.dorrovel.xkd.view.activity.integral.UserIntegrallistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dorrovel.xkd.customers.PrepaymentTest.text;
import static com.dorrovel.xkd.customers.PrepaymentTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A customer's points: add, exchange, history, revoke. */
public class PointsTest extends CustomersBase {
    /** The points screen as the customer list's row opens it, once the customer's points have loaded. */
    IntegralManagerActivity open(String id, String points) {
        // The starting balance goes in as text under "integral", alongside the customer's name and
        // id.
        Intent i = new Intent(C, IntegralManagerActivity.class).putExtra("user_name", "张三").putExtra("customer_id", id)
                .putExtra("integral", points);
        IntegralManagerActivity a = Robolectric.buildActivity(IntegralManagerActivity.class, i).setup().get();
        // tv_accumulate_integral is filled from the server reply, so its first non-empty value
        // means the screen is ready to use.
        waitFor(() -> !text(a, R.id.tv_accumulate_integral).isEmpty());
        return a;
    }

    void save(IntegralManagerActivity a, String points) {
        type(a, R.id.et_input_integral, points);
        a.findViewById(R.id.btn_integral_save).performClick();
        // Idling lets the click's toast or request run before the caller checks the toast or waits
        // for finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    double points(String id) throws Exception {
        // Reads the balance from the server record, independent of any screen state.
        return call("customer/findCustomerId", "customer_id", id).getJSONObject("data").getDouble("integral");
    }

    @Test
    public void addExchangeHistoryAndRevoke() throws Exception {
        String id = customer("张三", "13900000001");
        IntegralManagerActivity a = open(id, "0");
        type(a, R.id.et_input_remarks, "开业送分");
        save(a, "100");
        waitFor(a::isFinishing);
        assertEquals(100, points(id), 0);

        IntegralManagerActivity b = open(id, "100");
        assertEquals("100", text(b, R.id.tv_surplus_integral));
        ((RadioButton) b.findViewById(R.id.rb_integral_exchange)).setChecked(true);
        save(b, "");
        assertEquals("请输入积分", toast());
        // 150 is more than the 100 available, so the exchange is refused with the over-limit toast
        // and the screen stays open for the next try.
        save(b, "150");
        assertEquals("已超出可兑换积分", toast());
        save(b, "30");
        waitFor(b::isFinishing);
        assertEquals(70, points(id), 0);

        b = open(id, "70");
        // The 30 exchanged shows as used points when the screen reopens with 70 left.
        assertEquals("30", text(b, R.id.tv_used_integral));
        b.findViewById(R.id.ll_public_titlebar_right).performClick();
        UserIntegrallistActivity l = Robolectric.buildActivity(UserIntegrallistActivity.class,
                shadowOf(b).getNextStartedActivity()).setup().get();
        RecyclerView rv = l.findViewById(R.id.rv_integral_list);
        // Three children: a header showing the balance 70, then the newer -30 exchange, then the
        // +100 add.
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals("70", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_integral_list_header)).getText());
        assertEquals("-30分", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_integral_list_num)).getText());
        assertEquals("+100分", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_integral_list_num)).getText());

        // Both rows are clicked before either detail is built; each getNextStartedActivity call
        // takes the next queued intent, so added and exchanged hold the matching ones.
        rv.getChildAt(2).performClick();
        Intent added = shadowOf(l).getNextStartedActivity();
        rv.getChildAt(1).performClick();
        Intent exchanged = shadowOf(l).getNextStartedActivity();
        IntegralDetailActivity d = Robolectric.buildActivity(IntegralDetailActivity.class, added).setup().get();
        waitFor(() -> text(d, R.id.tv_integral_details_remark).equals("开业送分"));
        assertEquals(PHONE, text(d, R.id.tv_integral_open_name));
        d.findViewById(R.id.btn_integral_save).performClick();
        // Undoing the +100 would take 100 from a balance of 70, so the server refuses with the
        // not-enough-points toast.
        waitFor(() -> "剩余积分不足，无法撤销".equals(toast()));

        IntegralDetailActivity e = Robolectric.buildActivity(IntegralDetailActivity.class, exchanged).setup().get();
        waitFor(() -> text(e, R.id.tv_integral_details_name).equals("张三"));
        e.findViewById(R.id.btn_integral_save).performClick();
        waitFor(e::isFinishing);
        assertEquals("撤销成功", toast());
        // Undoing the -30 exchange returns the balance from 70 to 100.
        assertEquals(100, points(id), 0);
    }

    @Test
    public void aLonePointIsRefused() throws Exception {
        String id = customer("张三", "13900000001");
        IntegralManagerActivity a = open(id, "0");
        // A lone "." is treated as an empty amount, and the server balance stays at 0.
        save(a, ".");
        assertEquals("请输入积分", toast());
        assertEquals(0, points(id), 0);
    }
}
