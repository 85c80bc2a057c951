/*
 * Checks the staff sales ranking and a clerk's commission screens against sums worked by hand. The
 * one test seeds owner and clerk sales on two dates, two commission settings and a return. It then
 * walks from the ranking to the clerk's commission record, to one bill's lines, and to the return
 * record.
 */
package com.dorrovel.xkd.analysis;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.royalty.ReturnRoyaltyRecordActivity;
import com.dorrovel.xkd.view.activity.royalty.RoyaltyRecordActivity;
import com.dorrovel.xkd.view.activity.royalty.RoyaltyRecordDetailsActivity;
import com.dorrovel.xkd.view.activity.sale.SalesRankingActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stubserver.Db;

import static com.dorrovel.xkd.analysis.Books.*;
import static org.junit.Assert.*;

/** Staff sales ranking and commission records. */
public class StaffTest extends AppTest {
    /**
     * Text of a TextView inside a row view that is already bound.
     */
    static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingPieAndAClerksSalesReturnsAndCommission() throws Exception {
        Books b = Books.open(true);
        b.clerk("小王", "13900000009");
        // The clerk's uid is read from the stub server's user table by phone.
        String clerk = Db.t("user").one("phone", "13900000009").get("uid").getAsString();
        String c1 = b.customer("张三"), p1 = b.product("苹果", 5), p2 = b.product("梨", 3);
        get("myuser/setlevel?uid=" + clerk + "&level=0.1&type=1");
        get("myuser/setlevel?uid=" + clerk + "&level=0&levelMoney=1&type=2&product_id=" + p2);
        // The owner's sale today: 10 + 9 = 19.
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0);
        // Three days back, so the default ranking shows 19 and the days tab shows 19 + 10 = 29.
        b.on = java.time.LocalDate.now().minusDays(3) + " 10:00:00";
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 2.0);
        b.on = null;
        b.seller = clerk;
        // The clerk's bill: 12 + 5 = 17, with 6 owed.
        String bill = b.sale(c1, "张三", 6, p2, "梨", 3.0, 4.0, p1, "苹果", 5.0, 1.0);
        // One 梨 is returned from the clerk's bill for 3.
        form("return/returnOrderInfos", "order_info_id", bill, "money", 3, "status", "0", "open_bill", "小王",
                "data", "[{\"product_id\":" + p2 + ",\"product_name\":\"梨\",\"product_price\":3,\"num\":1,\"total\":3}]");
        AnalysisTest.home(b, "业绩报表");
        SalesRankingActivity r = Robolectric.buildActivity(SalesRankingActivity.class, next()).setup().get();
        RecyclerView rv = r.findViewById(R.id.rv_sales_rankin);
        waitFor(() -> rows(rv, R.id.rv_sales_rankin_name_item).size() == 2);
        // The owner's name is empty. Profits are half the sales, since purchase prices are half
        // the price, and the return leaves 17 as it is.
        assertEquals(Arrays.asList("", "小王"), rows(rv, R.id.rv_sales_rankin_name_item));
        assertEquals(Arrays.asList("19", "17"), rows(rv, R.id.rv_sales_rankin_value_item));
        assertEquals(Arrays.asList("9.50", "8.50"), rows(rv, R.id.rv_sales_rankin_profit_item));
        assertEquals(Arrays.asList(19f, 17f), ys((PieChart) row(rv, 0).findViewById(R.id.salesBarChart)));
        click(row(rv, 0).findViewById(R.id.rb_sales_ranking_days));
        waitFor(() -> rows(rv, R.id.rv_sales_rankin_value_item).equals(Arrays.asList("29", "17")));
        assertEquals(Arrays.asList(29f, 17f), ys((PieChart) row(rv, 0).findViewById(R.id.salesBarChart)));

        // Row 0 is the header holding the pie, so row 2 is 小王's.
        click(row(rv, 2));
        RoyaltyRecordActivity k = Robolectric.buildActivity(RoyaltyRecordActivity.class, next()).setup().get();
        RecyclerView kr = k.findViewById(R.id.rv_royalty_record);
        // The adapter can still be null when the screen opens, so it is checked before rows()
        // reads it.
        waitFor(() -> kr.getAdapter() != null && rows(kr, R.id.tv_royalty_record_name).size() == 1);
        View head = row(kr, 0);
        assertEquals("小王 13900000009", t(head, R.id.tv_sales_record_name_header));
        assertEquals("近7日", t(head, R.id.tv_type));
        // A commission of 4.50 matches 4 梨 at 1 each plus 0.1 of 苹果's 5, under the two setlevel
        // calls.
        assertEquals(Arrays.asList("17", "6", "4.50", "3"), Arrays.asList(t(head, R.id.tv_sales_record_total_money_header),
                t(head, R.id.tv_sales_record_owe_money_header), t(head, R.id.tv_sales_record_total_royalty_money_header),
                t(head, R.id.tv_sales_record_return_money_header)));
        assertEquals("商品：梨、苹果", rows(kr, R.id.tv_royalty_record_product).get(0));

        // Row 1 is the first bill after the header.
        click(row(kr, 1));
        RoyaltyRecordDetailsActivity d = Robolectric.buildActivity(RoyaltyRecordDetailsActivity.class, next()).setup().get();
        RecyclerView dr = d.findViewById(R.id.rv_royalty_record);
        // The bill's lines: 梨 4 × 3 = 12 and 苹果 1 × 5 = 5.
        assertEquals(Arrays.asList("小计: ￥12元", "小计: ￥5元"), rows(dr, R.id.danyijia));

        click(head.findViewById(R.id.ll_sales_record_return_money_header));
        ReturnRoyaltyRecordActivity x = Robolectric.buildActivity(ReturnRoyaltyRecordActivity.class, next()).setup().get();
        RecyclerView xr = x.findViewById(R.id.rv_royalty_record);
        waitFor(() -> xr.getAdapter() != null && rows(xr, R.id.tv_royalty_record_product).size() == 1);
        // The single return: one 梨 for 3.
        assertEquals("退货商品：梨", rows(xr, R.id.tv_royalty_record_product).get(0));
        assertEquals("退货金额：3", rows(xr, R.id.tv_royalty_record_total_money).get(0));
    }
}
