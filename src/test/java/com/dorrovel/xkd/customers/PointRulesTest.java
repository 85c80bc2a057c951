/*
 * Drives the owner's points-rules screen, reached from the settings screen, and checks what the
 * app stores in preferences and what the server holds. Each test clicks the settings row and
 * builds IntegralSetActivity from the intent that click started. It then waits for the fields to
 * load before editing, so edits don't race the load. A valid save is checked only after the
 * screen's refusal toasts, and a clerk identity set in preferences must keep the screen from
 * opening.
 */
package com.dorrovel.xkd.customers;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.Shezhi;
import com.dorrovel.xkd.view.activity.integral.IntegralSetActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dorrovel.xkd.customers.PrepaymentTest.text;
import static com.dorrovel.xkd.customers.PrepaymentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The owner's points rules, from the settings screen. */
public class PointRulesTest extends CustomersBase {
    @Test
    public void ownerSetsPerTypeRules() throws Exception {
        Shezhi s = Robolectric.buildActivity(Shezhi.class).setup().get();
        s.findViewById(R.id.ll_integral).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        IntegralSetActivity a = Robolectric.buildActivity(IntegralSetActivity.class, i).setup().get();
        // The fields are filled after the server replies, so a value of "1" in et_money_set_4
        // marks the load as done.
        waitFor(() -> text(a, R.id.et_money_set_4).equals("1"));
        CheckBox all = a.findViewById(R.id.cb_integral);
        assertEquals(true, all.isChecked());

        // Unchecking the all-types box lets each rule row be edited on its own; only the third row
        // (index 2) is changed below.
        all.setChecked(false);
        type(a, R.id.et_money_set_2, "");
        a.findViewById(R.id.tv_integral_set_save).performClick();
        assertEquals("请输入积分比例", toast());
        // Runs the queued main-thread work left by the refused save, so the next click and toast
        // are handled fresh.
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.et_money_set_2, "0");
        a.findViewById(R.id.tv_integral_set_save).performClick();
        assertEquals("积分比例不能为0", toast());
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.et_money_set_2, "10");
        type(a, R.id.et_integral_set_2, "3");
        a.findViewById(R.id.tv_integral_set_save).performClick();
        waitFor(a::isFinishing);
        assertEquals("设置成功", toast());
        // Only the third entry of each comma-joined preference list changes: points become 3 and
        // money becomes 10, while the other four stay 1.
        assertEquals("1,1,3,1,1", SharedPreferencesUtil.getIntegralArray(C));
        assertEquals("1,1,10,1,1", SharedPreferencesUtil.getIntegralArrayMoney(C));
        assertEquals("1", SharedPreferencesUtil.getTypeAllIntegral(C));
        // The server keeps five rule rows; row 2 carries the new money 10 and number 3, with
        // status 0, while row 0 keeps status 1.
        JSONArray rules = call("GET integral/AppFindIntegralSetup", "user_id", uid).getJSONArray("data");
        assertEquals(5, rules.length());
        assertEquals(1, rules.getJSONObject(0).getInt("status"));
        assertEquals(10, rules.getJSONObject(2).getDouble("money"), 0);
        assertEquals(3, rules.getJSONObject(2).getDouble("number"), 0);
        assertEquals(0, rules.getJSONObject(2).getInt("status"));
    }

    @Test
    public void aClerkCannotOpenTheRules() {
        // Identity "3" is set before the settings screen is built, so the row click starts nothing
        // and only shows the no-permission toast.
        SharedPreferencesUtil.setShenfen(C, "3");
        Shezhi s = Robolectric.buildActivity(Shezhi.class).setup().get();
        s.findViewById(R.id.ll_integral).performClick();
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals("店员没有此权限", toast());
    }

    @Test
    public void aLonePointIsRefused() throws Exception {
        Shezhi s = Robolectric.buildActivity(Shezhi.class).setup().get();
        s.findViewById(R.id.ll_integral).performClick();
        IntegralSetActivity a = Robolectric.buildActivity(IntegralSetActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        waitFor(() -> text(a, R.id.et_money_set_4).equals("1"));
        // A lone "." in a points field counts as no ratio: the same toast as an empty field, and
        // the screen stays open.
        type(a, R.id.et_integral_set_3, ".");
        a.findViewById(R.id.tv_integral_set_save).performClick();
        assertEquals("请输入积分比例", toast());
        assertEquals(false, a.isFinishing());
    }
}
