package com.dorrovel.xkd.p4;

import android.app.Activity;
import android.content.Intent;

import com.dorrovel.xkd.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SmokeTest extends AppTest {
    @Test
    public void smoke() throws Exception {
        Shop s = Shop.login();
        String c = s.customer("张三", "13900000000");
        String p1 = s.product("苹果", 5, 100), p2 = s.product("梨", 3, 50);
        org.json.JSONObject o = s.sale(c, "张三", 10, 9, p1, "苹果", 2.0, 2.0, p2, "梨", 3.0, 3.0);
        System.out.println("SALE " + o);
        String id = o.getString("order_info_id");
        String[] cls = {"bean.Zhangdanxuanze", "view.activity.Zhangdanlist", "view.activity.Zhangdandetail", "view.activity.bill.BillDetailsActivity",
                "view.activity.bill.BillRepaymentActivity", "view.activity.bill.BillRepaymentRecordActivity", "view.activity.bill.BillFlowActivity",
                "view.activity.advance.AdvanceSaleListActivity", "view.activity.Tuihuoxuanze", "view.activity.Xiaoshoutuihuo", "view.activity.Tuihuodancaozuo",
                "view.activity.Tuihuozhangdanlist", "view.activity.Xzkh"};
        for (String n : cls) {
            try {
                Intent i = new Intent(RuntimeEnvironment.getApplication(), Class.forName("com.dorrovel.xkd." + n));
                i.putExtra("order_info_id", id).putExtra("customer_id", c).putExtra("status", "1").putExtra("isDebt", 9.0);
                Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName("com.dorrovel.xkd." + n), i).setup().get();
                waitFor(() -> true);
                for (int k = 0; k < 30; k++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
                System.out.println("OK " + n);
            } catch (Throwable e) {
                System.out.println("FAIL " + n + " " + e);
                e.printStackTrace(System.out);
            }
        }
    }
}
