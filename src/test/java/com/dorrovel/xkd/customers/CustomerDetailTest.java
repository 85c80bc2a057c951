/*
 * Checks the customer detail screen and the two history screens it opens, after seeding data
 * through CustomersBase.call. The first test saves an address, a role, one order and one
 * repayment. It then reads the detail list's header row, the dial, SMS and edit launches, the
 * sales history and the repayment history. Robolectric does not run launched activities, so each
 * history screen is built by hand from the intent the detail screen queued. The second test checks
 * that the order appears as a row after the header.
 */
package com.dorrovel.xkd.customers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Chakanhuankuanjilu;
import com.dorrovel.xkd.view.activity.Chakanxiaoshoujilu;
import com.dorrovel.xkd.view.activity.Xiugaikehu;
import com.dorrovel.xkd.view.activity.ZPKeHuDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A customer's detail, sales and repayment history, call and SMS. */
public class CustomerDetailTest extends CustomersBase {
    /**
     * Reads a TextView's text under any view, so it works on list rows as well as on activities.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void detailShowsInfoSalesAndRepayments() throws Exception {
        String id = customer("张三", "13900000001");
        call("customer/editCustomer", "customer_id", id, "province", "山东省", "city", "济南市", "county", "历城区",
                "street", "港沟街道", "crop", "小麦", "role", "1");
        // One order: total 120, paid 100, owing 20, with one line of two units at 60.
        call("order/saveOrders", "store_id", store, "customer_id", id, "uid", uid, "total_money", "120", "money", "100",
                "owe_money", "20", "data", "[{\"product_name\":\"尿素\",\"product_price\":\"60\",\"num\":\"2\",\"total\":\"120\","
                        + "\"norms1\":\"1\",\"norms2\":\"袋\",\"norms3\":\"袋\"}]");
        // A repayment of 5 against the order's debt of 20, so the header below shows 20 - 5 = 15
        // owed.
        call("alreadyNew/saveAlready", "store_id", store, "customer_id", id, "userId", uid, "money", "5", "discount", "0");

        ZPKeHuDetailActivity d = start(ZPKeHuDetailActivity.class, new Intent().putExtra("id", id));
        // Child 0 of the detail list is its header; its fields fill in only once the server reply
        // arrives, hence the wait on the name.
        View head = ((RecyclerView) d.findViewById(R.id.swipe_target)).getChildAt(0);
        waitFor(() -> text(head, R.id.tv_newname).equals("张三"));
        assertEquals("欠款: ￥ 15", text(head, R.id.xiatv_qiankuan));
        assertEquals("消费: ￥ 120", text(head, R.id.tv_xiaofei));
        // Only province, city and county appear here; the street saved above is not part of this
        // line.
        assertEquals("山东省济南市历城区", text(head, R.id.address));
        // The role "1" saved above shows as 精品客户.
        assertEquals("精品客户", text(head, R.id.leixing));
        assertEquals("已启用", text(head, R.id.qiyong));
        d.findViewById(R.id.ll_dadianhua).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:13900000001", i.getDataString());
        d.findViewById(R.id.ll_faduanxin).performClick();
        assertEquals("smsto:13900000001", shadowOf(d).getNextStartedActivity().getDataString());
        ViewGroup bar = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        for (int k = 0; k < bar.getChildCount(); k++) // the screen's own edit button, not the header's
            if (bar.getChildAt(k).getId() == R.id.ll_xiugai) bar.getChildAt(k).performClick();
        // started takes the next queued launch, so each click is checked right after it happens.
        assertEquals(Xiugaikehu.class.getName(), started(d));

        d.findViewById(R.id.ll_public_titlebar_right).performClick();
        // The sales screen is built from the intent the detail screen queued when its title-bar
        // button was clicked.
        Chakanxiaoshoujilu s = start(Chakanxiaoshoujilu.class, shadowOf(d).getNextStartedActivity());
        RecyclerView sales = s.findViewById(R.id.swipe_target);
        waitFor(() -> sales.getChildCount() > 1);
        assertEquals("欠款: ￥ 15", text(sales.getChildAt(0), R.id.xiatv_qiankuan));
        // Row 0 of the sales list repeats the debt header; row 1 is the order, with its total of
        // 120 and the 20 still owed at save time.
        View bill = sales.getChildAt(1);
        assertEquals("120元", text(bill, R.id.tv_zongji));
        assertEquals("余欠", text(bill, R.id.tv_qianyu_title));
        assertEquals("20", text(bill, R.id.tv_qianyu));
        RecyclerView lines = bill.findViewById(R.id.shop_list);
        // The line label joins the product name, norms1/norms2/norms3 in brackets, and the
        // quantity with norms3 as unit: 尿素（1袋/袋）x2袋.
        assertEquals("尿素（1袋/袋）x2袋", text(lines.getChildAt(0), R.id.tv_name));

        head.findViewById(R.id.tv_submit).performClick();
        Chakanhuankuanjilu h = start(Chakanhuankuanjilu.class, shadowOf(d).getNextStartedActivity());
        RecyclerView pays = h.findViewById(R.id.swipe_target);
        waitFor(() -> pays.getChildCount() > 0);
        assertEquals("该次还款5元", text(pays.getChildAt(0), R.id.tv_money));
    }

    @Test
    public void detailListsTheCustomersOrders() throws Exception {
        String id = customer("李四", "13900000002");
        call("order/saveOrders", "store_id", store, "customer_id", id, "uid", uid, "total_money", "120", "money", "100",
                "owe_money", "20", "data", "[{\"product_name\":\"尿素\",\"product_price\":\"60\",\"num\":\"2\",\"total\":\"120\","
                        + "\"norms1\":\"1\",\"norms2\":\"袋\",\"norms3\":\"袋\"}]");

        ZPKeHuDetailActivity d = start(ZPKeHuDetailActivity.class, new Intent().putExtra("id", id));
        RecyclerView orders = d.findViewById(R.id.swipe_target);
        // Waits on the adapter's data rather than on its children, since the order row may not be
        // laid out yet.
        waitFor(() -> ((BaseQuickAdapter) orders.getAdapter()).getData().size() > 0);
        // Position 0 is the header; scrolling and idling the looper lets RecyclerView lay out and
        // bind the order at position 1, so its view holder can be found.
        orders.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("总计：120元", text(orders.findViewHolderForAdapterPosition(1).itemView, R.id.tv_zongji));
    }
}
