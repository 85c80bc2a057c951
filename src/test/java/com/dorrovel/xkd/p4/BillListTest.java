package com.dorrovel.xkd.p4;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Zhangdanxuanze;
import com.dorrovel.xkd.view.activity.Tuihuozhangdanlist;
import com.dorrovel.xkd.view.activity.Zhangdanlist;
import com.dorrovel.xkd.view.activity.bill.BillDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.dorrovel.xkd.p4.Shop.*;
import static org.junit.Assert.*;

/** J36 bills menu, J37 sales bill list. */
public class BillListTest extends AppTest {
    @Test
    public void menuOpensSalesAndReturnLists() throws Exception {
        Shop.login();
        Zhangdanxuanze m = Robolectric.buildActivity(Zhangdanxuanze.class).setup().get();
        m.findViewById(R.id.tv_xiaoshou).performClick();
        assertEquals(Zhangdanlist.class.getName(), next(m).getComponent().getClassName());
        m.findViewById(R.id.tv_tuihuozhangdan).performClick();
        assertEquals(Tuihuozhangdanlist.class.getName(), next(m).getComponent().getClassName());
    }

    @Test
    public void salesListMergesPhotoBillsTotalsAndSearches() throws Exception {
        Shop s = Shop.login();
        String a = s.customer("张三", "13900000001"), b = s.customer("李四", "13900000002");
        String p1 = s.product("苹果", 5, 100), p2 = s.product("梨", 3, 50);
        s.sale(a, "张三", 19, 0, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0);
        String idB = s.sale(b, "李四", 0, 6, p2, "梨", 3.0, 2.0).getString("order_info_id");
        String later = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60_000);
        post("photos", "storeId", s.store, "customerId", a, "name", "王五", "totalMoney", 30, "money", 30, "oweMoney", 0, "createTime", later);
        Zhangdanlist l = Robolectric.buildActivity(Zhangdanlist.class).setup().get();
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        assertEquals(Arrays.asList("王五", "李四", "张三"), rows(rv, R.id.tv_name));
        assertEquals(Arrays.asList("", "  梨", "  苹果、梨"), rows(rv, R.id.tv_phone));
        assertEquals(Arrays.asList(" ￥30.0", " ￥6", " ￥19"), rows(rv, R.id.tv_jine));

        TextView total = l.findViewById(R.id.tv_khnum);
        total.performClick();
        waitFor(() -> total.getText().toString().contains("25"));

        ((EditText) l.findViewById(R.id.et_activity_kehuguanli_search)).setText("李");
        waitFor(() -> rows(rv, R.id.tv_name).equals(Arrays.asList("李四")));
        Shop.row(rv, 0).performClick();
        Intent i = next(l);
        assertEquals(BillDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(idB, i.getStringExtra("order_info_id"));
    }

    @Test
    public void filterByCustomerCanShowRevokedBills() throws Exception {
        Shop s = Shop.login();
        String a = s.customer("张三", "13900000001"), b = s.customer("李四", "13900000002"), p = s.product("苹果", 5, 100);
        String idA = s.sale(a, "张三", 5, 0, p, "苹果", 5.0, 1.0).getString("order_info_id");
        s.sale(b, "李四", 10, 0, p, "苹果", 5.0, 2.0);
        assertEquals("1", post("order/revokesOrderInfo", "order_info_id", idA).getString("code"));
        Zhangdanlist l = Robolectric.buildActivity(Zhangdanlist.class).setup().get();
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getAdapter().getItemCount() >= 1);
        assertEquals(Arrays.asList("李四"), rows(rv, R.id.tv_name));

        l.findViewById(R.id.ll_saixuan).performClick();
        android.view.View pop = popup();
        pop.findViewById(R.id.ll_xzkeh).performClick();
        Intent pick = next(l);
        assertEquals("xiao", pick.getStringExtra("zhuangtai"));
        org.robolectric.Shadows.shadowOf(l).receiveResult(pick, 66, new Intent().putExtra("name", "张三").putExtra("customer_id", Integer.parseInt(a)));
        pop.findViewById(R.id.iv_xiansi).performClick();
        pop.findViewById(R.id.ll_queding).performClick();
        waitFor(() -> rows(rv, R.id.tv_name).equals(Arrays.asList("张三")));
        assertEquals(android.view.View.VISIBLE, row(rv, 0).findViewById(R.id.iv_chexiao).getVisibility());
    }
}
