/*
 * Checks the customer management list against customers seeded through the server. It covers the
 * count and hidden totals in the header, the delayed search, the filter popup and the three
 * launches from a row, then the list's picker mode. Each test sets the fields a and list before
 * the rows and row helpers read through them.
 */
package com.dorrovel.xkd.customers;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.KeHuListBean;
import com.dorrovel.xkd.view.activity.ZPActivityKehuguanli;
import com.dorrovel.xkd.view.activity.ZPKeHuDetailActivity;
import com.dorrovel.xkd.view.activity.integral.IntegralManagerActivity;
import com.dorrovel.xkd.view.activity.payment.AdvancePaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The classic customer list: totals, search, filter, and the row's ways on. */
public class CustomerListTest extends CustomersBase {
    ZPActivityKehuguanli a;
    RecyclerView list;

    /**
     * Counts the adapter's data, which fills when the server replies even if the rows are not laid
     * out yet.
     */
    int rows() {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String row(int i, int id) {
        // Forces a measure and a tall layout so the layout manager creates views for every loaded
        // position; without it, findViewByPosition can return null for rows that arrived after the
        // last layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return text(list.getLayoutManager().findViewByPosition(i), id);
    }

    @Test
    public void listTotalsSearchFilterAndRowActions() throws Exception {
        String zhang = customer("张三", "13900000001"), li = customer("李四", "13900000002");
        customer("王五", "13900000003");
        // 李四 gets a debt of 50 and 张三 a prepaid balance of 30; 王五 has neither.
        call("newCustomer/updateCustomer", "customerId", li, "owe", "50");
        call("GET balance/saveUserbalance", "user_id", zhang, "preType", "0", "open_id", uid, "balance", "30", "deduction", "0");
        a = Robolectric.buildActivity(ZPActivityKehuguanli.class).setup().get();
        list = a.findViewById(R.id.swipe_target);
        waitFor(() -> rows() == 3);
        assertEquals("客户数量:3人", text(a.getWindow().getDecorView(), R.id.tv_khnum));
        // The owed total is masked as *** until tapped; after the tap it settles on 50.0, the 50
        // owed by 李四.
        assertEquals("***", text(a.getWindow().getDecorView(), R.id.tv_qkze));
        a.findViewById(R.id.tv_qkze).performClick();
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_qkze).equals("50.0"));
        a.findViewById(R.id.tv_ykje).performClick();
        // The prepaid total shows 30.0 right after its tap, with no wait.
        assertEquals("30.0", text(a.getWindow().getDecorView(), R.id.tv_ykje));

        ((EditText) a.findViewById(R.id.et_activity_kehuguanli_search)).setText("李");
        Thread.sleep(800); // the screen searches once 800 ms (by the wall clock) pass without typing
        // Advances the looper's clock by the same 800 ms so the delayed search task runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor(() -> rows() == 1);
        assertEquals("李四", row(0, R.id.tv_xianame));
        // For this customer the row's xiatv_qiankuan shows the debt.
        assertEquals("欠款: ￥50", row(0, R.id.xiatv_qiankuan));

        ((EditText) a.findViewById(R.id.et_activity_kehuguanli_search)).setText("");
        a.findViewById(R.id.ll_saixuan).performClick();
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        // iv_two in the filter popup, confirmed with ll_queding, leaves only 张三, the customer with
        // a prepayment, and his row shows the prepayment in the same field.
        pop.findViewById(R.id.iv_two).performClick();
        pop.findViewById(R.id.ll_queding).performClick();
        waitFor(() -> rows() == 1 && row(0, R.id.tv_xianame).equals("张三"));
        assertEquals("预付款: ￥30", row(0, R.id.xiatv_qiankuan));

        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ZPKeHuDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(zhang, i.getStringExtra("id"));
        // The prepayment button sends the id as an int and the balance as the string "30"; the
        // detail and points launches send the id as a string.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_yfk).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvancePaymentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Integer.parseInt(zhang), i.getIntExtra("customer_id", 0));
        assertEquals("30", i.getStringExtra("prepayment"));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_jfgl).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegralManagerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(zhang, i.getStringExtra("customer_id"));
    }

    @Test
    public void asAPickerItReturnsTheTappedCustomer() throws Exception {
        String id = customer("张三", "13900000001");
        // The "type" extra of 1 makes the list a picker: tapping a row finishes with result code
        // 222 and that row's KeHuListBean under "data".
        a = Robolectric.buildActivity(ZPActivityKehuguanli.class, new Intent(C, ZPActivityKehuguanli.class).putExtra("type", 1)).setup().get();
        list = a.findViewById(R.id.swipe_target);
        waitFor(() -> rows() == 1);
        list.getChildAt(0).performClick();
        assertEquals(222, shadowOf(a).getResultCode());
        assertEquals(Integer.parseInt(id), ((KeHuListBean) shadowOf(a).getResultIntent().getSerializableExtra("data")).getCustomer_id());
    }
}
