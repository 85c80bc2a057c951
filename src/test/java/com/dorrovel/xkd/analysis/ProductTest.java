/*
 * Drives the product and supplier analysis screens end to end against the stub server. Each test
 * opens a paid store through Books and seeds customers, products, sales or supplier orders by form
 * posts. It then starts each screen from the intent the previous one queued and checks chart
 * values and list rows. Sale dates go through Books.on and are reset to null so that later sales
 * fall on the current day. Data arrives asynchronously, so most checks first wait with waitFor.
 */
package com.dorrovel.xkd.analysis;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Fenxiquanbu;
import com.dorrovel.xkd.view.activity.Gyingshangfenxilist;
import android.widget.EditText;
import com.dorrovel.xkd.view.activity.Shangpinfenxi;
import com.dorrovel.xkd.view.activity.Shangpinfenxidetail;
import com.dorrovel.xkd.view.activity.Spfx;
import com.dorrovel.xkd.view.activity.Spfxlist;
import com.dorrovel.xkd.view.activity.shop.ShopSalesComparisonActivity;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;

import static com.dorrovel.xkd.analysis.Books.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Product analysis, supplier analysis. */
public class ProductTest extends AppTest {
    @Test
    public void productAnalysisChartListDetailAndMonthComparison() throws Exception {
        Books b = Books.open(true);
        String c1 = b.customer("张三"), c2 = b.customer("李四"), p1 = b.product("苹果", 5), p2 = b.product("梨", 3);
        // The first day of last month at 10:00, so this sale lands in the previous month whatever
        // today's date is; LocalDate prints yyyy-MM-dd, which with the time gives the format
        // Books.on takes.
        String lastMonth = LocalDate.now().minusMonths(1).withDayOfMonth(1) + " 10:00:00";
        b.on = lastMonth;
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 2.0);
        // Reset so the next two sales are dated now.
        b.on = null;
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 1.0, p2, "梨", 3.0, 3.0);
        // 李四 buys 4 梨 at 3 (12) and owes 6 of it.
        b.sale(c2, "李四", 6, p2, "梨", 3.0, 4.0);
        Fenxiquanbu m = Robolectric.buildActivity(Fenxiquanbu.class).setup().get();
        click(m, R.id.ll_shangpinfenxi);
        Spfx s = Robolectric.buildActivity(Spfx.class, next()).setup().get();
        BarChart chart = s.findViewById(R.id.spreadBarChart);
        waitFor(() -> chart.getData() != null);
        // Last month: 苹果 2 × 5 = 10. This month: 5 + 9 + 12 = 26.
        assertEquals(Arrays.asList(10f, 26f), ys(chart));
        // Total sales are 10 + 26 = 36. Books.product sets each purchase price to half the price,
        // so the profit is 18.
        assertEquals("￥36", text(s, R.id.zongxiaoshoue));
        assertEquals("￥18", text(s, R.id.zonglirun));

        click(s, R.id.tv_xiangxifenxi);
        Spfxlist l = Robolectric.buildActivity(Spfxlist.class, next()).setup().get();
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        waitFor(() -> rows(rv, R.id.tv_activity_kehuguanli_item_name).size() == 2);
        // 梨 sold 3 + 4 = 7 for 7 × 1.5 = 10.50 profit. 苹果 sold 2 + 1 = 3 for 3 × 2.5 = 7.50.
        assertEquals(Arrays.asList("梨", "苹果"), rows(rv, R.id.tv_activity_kehuguanli_item_name));
        assertEquals(Arrays.asList("销量: 7.0", "销量: 3.0"), rows(rv, R.id.xiaoliang));
        assertEquals(Arrays.asList("利润: 10.50元", "利润: 7.50元"), rows(rv, R.id.tv_lirun));
        // Row 1 is 苹果, so the detail screen lists its two sales.
        click(row(rv, 1));
        Shangpinfenxidetail d = Robolectric.buildActivity(Shangpinfenxidetail.class, next()).setup().get();
        RecyclerView dr = d.findViewById(R.id.swipe_target);
        android.widget.TextView total = row(dr, 0).findViewById(R.id.zongxiaoshoue); // the header's totals come with a reply of their own
        waitFor(() -> rows(dr, R.id.tv_activity_kehuguanli_item_name).size() == 2 && total.length() > 0);
        // 苹果's sales of 5 and 10 add up to the header's 15.
        assertEquals(Arrays.asList("￥ 5", "￥ 10"), rows(dr, R.id.tv_activity_kehuguanli_item_more));
        assertEquals(" ￥ 15", total.getText().toString());

        click(d, R.id.ll_public_titlebar_right);
        ShopSalesComparisonActivity c = Robolectric.buildActivity(ShopSalesComparisonActivity.class, next()).setup().get();
        // The filter popup is confirmed as it opens, and the chart is then awaited.
        click(c, R.id.tv_shop_filter);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.btn_ok));
        BarChart cc = c.findViewById(R.id.spreadBarChart);
        waitFor(() -> cc.getData() != null);
        // 苹果 month by month: 10 last month, 5 this month.
        assertEquals(Arrays.asList(10f, 5f), ys(cc));
    }

    @Test
    public void aPeriodWithoutSalesEmptiesTheChart() throws Exception {
        Books b = Books.open(true);
        String c1 = b.customer("张三"), p1 = b.product("苹果", 5);
        // The only sale is dated the first of last month.
        b.on = LocalDate.now().minusMonths(1).withDayOfMonth(1) + " 10:00:00";
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 2.0);
        Fenxiquanbu m = Robolectric.buildActivity(Fenxiquanbu.class).setup().get();
        click(m, R.id.ll_shangpinfenxi);
        Spfx s = Robolectric.buildActivity(Spfx.class, next()).setup().get();
        BarChart chart = s.findViewById(R.id.spreadBarChart);
        waitFor(() -> chart.getData() != null);
        click(s, R.id.ll_public_titlebar_right);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks ll_benri in the period popup and confirms with ll_queding; with no sale in that
        // period, the chart's data returns to null.
        click(pop.findViewById(R.id.ll_benri));
        click(pop.findViewById(R.id.ll_queding));
        waitFor(() -> chart.getData() == null);
    }

    @Test
    public void productProfitListTakesTheChosenSort() throws Exception {
        Books b = Books.open(true);
        String c = b.customer("张三"), p1 = b.product("苹果", 20), p2 = b.product("梨", 3);
        b.sale(c, "张三", 0, p1, "苹果", 20.0, 1.0, p2, "梨", 3.0, 4.0); // 苹果 sells 1 for a profit of 10, 梨 4 for 6
        Shangpinfenxi s = Robolectric.buildActivity(Shangpinfenxi.class).setup().get();
        RecyclerView rv = s.findViewById(R.id.swipe_target);
        waitFor(() -> rows(rv, R.id.tv_activity_kehuguanli_item_name).size() == 2);
        // The sort popup is opened first. onPopwin is then handed a bare View carrying only the
        // option tag.
        click(s, R.id.tv_activity_kehuguanli_paixu);
        View option = new View(s);
        option.setTag("3"); // profit, lowest first
        s.onPopwin(option);
        // Lowest profit first: 梨 with 6, then 苹果 with 10.
        waitFor(() -> rows(rv, R.id.tv_activity_kehuguanli_item_name).equals(Arrays.asList("梨", "苹果")));
        click(s, R.id.tv_activity_kehuguanli_paixu);
        option.setTag("1"); // quantity, lowest first
        s.onPopwin(option);
        // Lowest quantity first: 苹果 with 1, then 梨 with 4.
        waitFor(() -> rows(rv, R.id.tv_activity_kehuguanli_item_name).equals(Arrays.asList("苹果", "梨")));
    }

    @Test
    public void supplierAnalysisCountsPurchasesAndSearches() throws Exception {
        Books b = Books.open(true);
        String p = b.product("苹果", 5);
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++)
            ids[i] = form("supplier/saveSupplier", "store_id", b.store, "gname", i == 0 ? "甲商行" : "乙农资", "name", "老" + i, "phone", "1370000000" + i).getString("supplier_id");
        // Both purchase orders go to ids[0], so 甲商行 has 2 dealings and 乙农资 has 0.
        for (int i = 0; i < 2; i++)
            form("supplier/saveSupplierOrder", "store_id", b.store, "supplier_id", ids[0], "uid", b.uid, "total_money", 20, "money", 20, "data",
                    "[{\"product_id\":" + p + ",\"product_name\":\"苹果\",\"num\":10,\"total\":20}]");
        Fenxiquanbu m = Robolectric.buildActivity(Fenxiquanbu.class).setup().get();
        click(m, R.id.ll_gongyingshangfx);
        Gyingshangfenxilist l = Robolectric.buildActivity(Gyingshangfenxilist.class, next()).setup().get();
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        waitFor(() -> rows(rv, R.id.tv_activity_kehuguanli_item_name).size() == 2);
        assertEquals(Arrays.asList("乙农资", "甲商行"), rows(rv, R.id.tv_activity_kehuguanli_item_name));
        assertEquals(Arrays.asList("往来0笔", "往来2笔"), rows(rv, R.id.tv_activity_kehuguanli_item_more));
        ((EditText) l.findViewById(R.id.et_activity_kehuguanli_search)).setText("甲");
        // Typing into the search box narrows the list to 甲商行 alone.
        waitFor(() -> rows(rv, R.id.tv_activity_kehuguanli_item_name).equals(Arrays.asList("甲商行")));
        click(row(rv, 0));
        // Tapping the row queues a screen whose intent carries that supplier's id.
        assertEquals(ids[0], next().getStringExtra("supplier_id"));
    }
}
