/*
 * Exercises the analysis screens against the stub server. Each test seeds a store through Books
 * with customers, products, sales, repayments or bookkeeping entries, then opens a screen and
 * waits for its server-fed lists. It then checks the shown totals and rows. Books.open(true) gives
 * a store that reaches the analysis screens, while open(false) gives one that is sent to
 * VipEquityActivity. Screens are built in turn from the intents the previous screen started, so
 * the next() calls must follow the clicks in order. owedOnly is shared by two tests and leaves the
 * owed-order list filtered down to empty.
 */
package com.dorrovel.xkd.analysis;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.view.activity.Benyuexiaoliang;
import com.dorrovel.xkd.view.activity.Fenxiquanbu;
import com.dorrovel.xkd.view.activity.Jinrixiaoliang;
import com.dorrovel.xkd.view.activity.Kehufenxi;
import com.dorrovel.xkd.view.activity.Kehufenxixuanze;
import com.dorrovel.xkd.view.activity.register.VipEquityActivity;
import com.dorrovel.xkd.view.activity.Newkefufenxi;
import com.dorrovel.xkd.bean.Khfenxi;
import com.google.gson.JsonObject;
import android.content.DialogInterface;
import android.view.View;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Db;
import java.time.LocalDate;
import com.dorrovel.xkd.view.activity.Xiaoliangfenxi;
import com.dorrovel.xkd.view.activity.accounting.AccountingDetailsActivity;
import com.dorrovel.xkd.view.activity.analysis.OperatingAnalysisActivity;
import com.dorrovel.xkd.view.activity.bill.SaleRepaymentListActivity;
import com.dorrovel.xkd.view.activity.bill.SalesOrderListActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorrovel.xkd.analysis.Books.*;
import static org.junit.Assert.*;

/** Operating analysis, legacy analysis menu. */
public class AnalysisTest extends AppTest {
    static void home(Books b, String entry) {
        // Builds the main screen from the pending started intent and takes its first fragment as
        // the HomeFragment whose grid holds the entries.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = home.getView().findViewById(R.id.rv_home_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 2); // the grid comes with the server's reply (the banner's may first show only the header and footer)
        // Entry names are read from the adapter's data, so the tapped index follows the server's
        // order rather than a fixed position.
        List<String> names = new ArrayList<>();
        for (HomeDataBean h : ((HomeAdapter) grid.getAdapter()).getData()) names.add(h.name);
        while (next() != null) ;
        // Leftover started intents were drained just above, so the caller's next() sees only the
        // screen this tap starts.
        home.onItemClick(names.indexOf(entry));
    }

    @Test
    public void oweFilterStillAppliesAfterThePopupWasClosedOutside() throws Exception {
        // Closes the filter popup through its outside area, then reopens it and commits without
        // choosing again. The owed-only choice made in owedOnly must still hold, so the list stays
        // empty.
        Books b = Books.open(true);
        String c = b.customer("李四"), p = b.product("梨", 3);
        b.sale(c, "李四", 6, p, "梨", 3.0, 4.0);
        home(b, "经营分析");
        OperatingAnalysisActivity a = Robolectric.buildActivity(OperatingAnalysisActivity.class, next()).setup().get();
        waitFor(() -> !text(a, R.id.tv_sales_money).isEmpty());
        SalesOrderListActivity o = owedOnly(a);
        RecyclerView orv = o.findViewById(R.id.rv_sales_list);
        // The popup's content view is captured once and reused after it has been dismissed and
        // shown again.
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(o, R.id.ll_top_title);
        click(pop.findViewById(R.id.v_out_side));
        click(o, R.id.ll_top_title);
        click(pop.findViewById(R.id.btn_commit));
        // Waits until OkHttp's dispatcher has no running calls, then idles the main looper so the
        // last reply has reached the adapter before the empty-list check. A wait on the list alone
        // could pass before the refetch lands.
        okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) com.dorrovel.xkd.util.RetrofitUtils.getInstance().callFactory()).dispatcher();
        waitFor(() -> d.runningCallsCount() == 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), rows(orv, R.id.tv_account_type));
    }

    @Test
    public void operatingAnalysisTotalsAndDrillsIntoOrdersAndRepayments() throws Exception {
        Books b = Books.open(true);
        String c1 = b.customer("张三"), c2 = b.customer("李四"), p1 = b.product("苹果", 5), p2 = b.product("梨", 3);
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0);
        String owed = b.sale(c2, "李四", 6, p2, "梨", 3.0, 4.0);
        // Repays 4 of 李四's owed 6 against that order. This feeds the already-paid total of 4 and
        // leaves 2 pending.
        form("alreadyNew/saveAlready2", "orderInfoId", owed, "customer_id", c2, "store_id", b.store, "userId", b.uid, "money", 4, "total_money", 4);
        form("account", "storeId", b.store, "userId", b.uid, "money", 100, "accountType", 1, "accountDetail", "其他收入");
        form("account", "storeId", b.store, "userId", b.uid, "money", 30, "accountType", 2, "accountDetail", "房租");
        // b.on moves the date of later sales. This sale falls three days back, so it counts only
        // in the seven-day total.
        b.on = LocalDate.now().minusDays(3) + " 10:00:00";
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 2.0);
        home(b, "经营分析");
        OperatingAnalysisActivity a = Robolectric.buildActivity(OperatingAnalysisActivity.class, next()).setup().get();
        waitFor(() -> !text(a, R.id.tv_sales_money).isEmpty());
        assertEquals("今日销售额", text(a, R.id.tv_sales_money_title));
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tv_sales_money, R.id.tv_sales_owe, R.id.tv_out_money, R.id.tv_int_money, R.id.tv_total_owe_money,
                R.id.tv_total_already_money, R.id.tv_total_pend_money}) shown.add(text(a, id));
        // Today's sales are 31: 张三's 5×2 + 3×3 = 19 plus 李四's 3×4 = 12. The 6 is 李四's unpaid part,
        // 100 and 30 are the two bookkeeping entries, and owed 6 less the repayment of 4 leaves 2
        // pending.
        assertEquals(Arrays.asList("31", "6", "100", "30", "6", "4", "2"), shown);
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.pb_total_money)).getMax());

        click(a, R.id.ll_total_money);
        SalesOrderListActivity l = Robolectric.buildActivity(SalesOrderListActivity.class, next()).setup().get();
        RecyclerView rv = l.findViewById(R.id.rv_sales_list);
        waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        // 李四's bill is listed ahead of 张三's, and a bill with two products joins their names with
        // 、.
        assertEquals(Arrays.asList("李四", "张三"), rows(rv, R.id.tv_account_type));
        assertEquals(Arrays.asList("梨", "苹果、梨"), rows(rv, R.id.tv_product_name));
        assertEquals("31", text(l, R.id.tv_sales_money));
        // Tapping the first row, 李四's, opens that order's detail with the id returned by b.sale as
        // order_info_id.
        click(row(rv, 0));
        assertEquals(owed, next().getStringExtra("order_info_id"));

        // Only the order with money still pending appears, and the header switches to 待收款金额 with a
        // sum of 2.
        click(a, R.id.ll_total_pend_money);
        SalesOrderListActivity p = Robolectric.buildActivity(SalesOrderListActivity.class, next()).setup().get();
        RecyclerView prv = p.findViewById(R.id.rv_sales_list);
        waitFor(() -> prv.getAdapter().getItemCount() >= 1);
        assertEquals(Arrays.asList("李四"), rows(prv, R.id.tv_account_type));
        assertEquals("待收款金额", text(p, R.id.tv_sales_title));
        assertEquals("2", text(p, R.id.tv_sales_money));

        // Leaves the owed list filtered, then goes on from the analysis screen, which stays usable
        // behind it.
        owedOnly(a);

        click(a, R.id.ll_total_already_money);
        SaleRepaymentListActivity r = Robolectric.buildActivity(SaleRepaymentListActivity.class, next()).setup().get();
        RecyclerView rrv = r.findViewById(R.id.rv_sales_list);
        waitFor(() -> rrv.getAdapter().getItemCount() >= 1);
        // The single repayment shows as "+ 4".
        assertEquals(Arrays.asList("+ 4"), rows(rrv, R.id.tv_account_money));

        // This row opens the bookkeeping details, which list only the 30 房租 entry.
        click(a, R.id.ll_int_money);
        AccountingDetailsActivity e = Robolectric.buildActivity(AccountingDetailsActivity.class, next()).setup().get();
        RecyclerView erv = e.findViewById(R.id.rv_concise_supplier);
        waitFor(() -> rows(erv, R.id.tv_account_type).equals(Arrays.asList("房租")));
        // The week button widens the range to seven days, which picks up the 10 sale from three
        // days back: 31 + 10 = 41.
        click(a, R.id.rb_customer_by_week);
        waitFor(() -> text(a, R.id.tv_sales_money).equals("41"));
        assertEquals("近七天销售额", text(a, R.id.tv_sales_money_title));
    }

    /**
     * Reads a view inside the first row of the swipe_target list, which in these screens carries
     * the summary figures.
     */
    static String head(android.app.Activity a, int id) {
        return ((android.widget.TextView) row(a.findViewById(R.id.swipe_target), 0).findViewById(id)).getText().toString();
    }

    @Test
    public void legacyMenuShowsTodayMonthAndCustomerRanking() throws Exception {
        // Three sales today: 张三 19 paid in full, 李四 12 with 6 owed, and 李四 10 paid in full.
        Books b = Books.open(true);
        String c1 = b.customer("张三"), c2 = b.customer("李四"), p1 = b.product("苹果", 5), p2 = b.product("梨", 3);
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0);
        b.sale(c2, "李四", 6, p2, "梨", 3.0, 4.0);
        b.sale(c2, "李四", 0, p1, "苹果", 5.0, 2.0);
        home(b, "经营分析");
        OperatingAnalysisActivity a = Robolectric.buildActivity(OperatingAnalysisActivity.class, next()).setup().get();
        click(a, R.id.tv_top_right_title);
        Fenxiquanbu m = Robolectric.buildActivity(Fenxiquanbu.class, next()).setup().get();
        click(m, R.id.ll_jrfx);
        Jinrixiaoliang t = Robolectric.buildActivity(Jinrixiaoliang.class, next()).setup().get();
        // Today's total is 41 = 19 + 12 + 10. The 6 is 李四's unpaid part, and the three sales come
        // from two customers.
        waitFor(() -> head(t, R.id.tv_zongmoney).equals("￥41"));
        assertEquals("￥6", head(t, R.id.tv_qiankuan));
        assertEquals("￥20.50", head(t, R.id.tv_yujiyingli));
        assertEquals("今日共计2 位顾客", head(t, R.id.tv_num));
        RecyclerView tr = t.findViewById(R.id.swipe_target);
        // One data item per sale, so the three sales give three items.
        assertEquals(3, ((BaseQuickAdapter) tr.getAdapter()).getData().size());

        click(m, R.id.ll_benyue);
        Benyuexiaoliang mo = Robolectric.buildActivity(Benyuexiaoliang.class, next()).setup().get();
        waitFor(() -> head(mo, R.id.tv_zongmoney).equals("￥41"));
        assertEquals("截止目前共2位顾客", head(mo, R.id.tv_num));

        click(m, R.id.ll_xspm);
        Xiaoliangfenxi r = Robolectric.buildActivity(Xiaoliangfenxi.class, next()).setup().get();
        RecyclerView rr = r.findViewById(R.id.swipe_target);
        waitFor(() -> ((BaseQuickAdapter) rr.getAdapter()).getData().size() == 2);
        // Ranking by each customer's total puts 李四 at 12 + 10 = 22 ahead of 张三 at 19.
        assertEquals(Arrays.asList("姓名：李四", "姓名：张三"), rows(rr, R.id.tv_name));
        assertEquals(Arrays.asList("22元", "19元"), rows(rr, R.id.tv_money));
        // A sale dated one year back is absent from this year's ranking. It appears as the lone 5元
        // row (5 × 1) only after the picker's year is moved back by one.
        b.on = LocalDate.now().minusYears(1) + " 10:00:00";
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 1.0);
        click(r, R.id.ll_activity_kehuguanli_bg);
        // The year picker is taken as the first child of the latest alert dialog's custom view.
        android.widget.NumberPicker year = (android.widget.NumberPicker) ((android.view.ViewGroup) org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        year.setValue(year.getValue() - 1);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> rows(rr, R.id.tv_money).equals(Arrays.asList("5元")));
    }

    @Test
    public void customerAnalysisSplitsBuyersAndBooksAFollowUp() throws Exception {
        // Of three customers only 张三 buys, so the buyer list holds one name and the other list
        // holds two.
        Books b = Books.open(true);
        String c1 = b.customer("张三"), p1 = b.product("苹果", 5);
        b.customer("李四");
        b.customer("王五");
        b.sale(c1, "张三", 0, p1, "苹果", 5.0, 2.0);
        Fenxiquanbu m = Robolectric.buildActivity(Fenxiquanbu.class).setup().get();
        click(m, R.id.ll_khfenxi);
        Kehufenxixuanze k = Robolectric.buildActivity(Kehufenxixuanze.class, next()).setup().get();
        click(k, R.id.ll_yione);
        Newkefufenxi yes = Robolectric.buildActivity(Newkefufenxi.class, next()).setup().get();
        RecyclerView yr = yes.findViewById(R.id.swipe_target);
        // The ll_yione path lists customers with a sale, here only 张三.
        waitFor(() -> rows(yr, R.id.tv_name).size() == 1);
        assertEquals("姓名：张三", rows(yr, R.id.tv_name).get(0));
        click(k, R.id.ll_weione);
        Newkefufenxi no = Robolectric.buildActivity(Newkefufenxi.class, next()).setup().get();
        RecyclerView nr = no.findViewById(R.id.swipe_target);
        waitFor(() -> rows(nr, R.id.tv_name).size() == 2);
        // The ll_weione path lists the two customers without a sale, 王五 before 李四.
        assertEquals(Arrays.asList("姓名：王五", "姓名：李四"), rows(nr, R.id.tv_name));
        View li = row(nr, 1);
        // The phone icon starts an intent whose data is tel: plus that row's phone from the
        // adapter data.
        click(li.findViewById(R.id.iv_dianhua));
        assertEquals("tel:" + ((Khfenxi) ((BaseQuickAdapter) nr.getAdapter()).getData().get(1)).getPhone(), next().getDataString());
        // Booking a follow-up and confirming stores one agency record on the server, reading 与李四联系
        // and dated today.
        click(li.findViewById(R.id.iv_anpai));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "事件添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject todo = Db.t("agency").all().get(0);
        assertEquals("与李四联系", Db.str(todo, "agency"));
        assertEquals(LocalDate.now().toString(), Db.str(todo, "month"));
        // A fresh screen with extras ls and wx both "1" shows the same two customers. Booking 李四
        // again is refused at once, with no waitFor, and adds no second agency record.
        Newkefufenxi again = Robolectric.buildActivity(Newkefufenxi.class, new Intent().putExtra("ls", "1").putExtra("wx", "1")).setup().get();
        RecyclerView ar = again.findViewById(R.id.swipe_target);
        waitFor(() -> rows(ar, R.id.tv_name).size() == 2);
        click(row(ar, 1).findViewById(R.id.iv_anpai));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("无需再次安排事件", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Db.t("agency").all().size());
    }

    @Test
    public void customerAnalysisTakesTheChosenSortFromPageOne() throws Exception {
        Books b = Books.open(true);
        List<String> oldest = new ArrayList<>();
        // Creates twelve customers, 客户11 to 客户22. oldest keeps the first ten in creation order,
        // which is page one once the list is sorted oldest first.
        for (int i = 11; i <= 22; i++) {
            b.customer("客户" + i);
            if (i <= 20) oldest.add("姓名：客户" + i);
        }
        Kehufenxi k = Robolectric.buildActivity(Kehufenxi.class).setup().get();
        RecyclerView rv = k.findViewById(R.id.swipe_target);
        waitFor(() -> rows(rv, R.id.tv_name).size() == 10);
        // Pages hold ten rows, and the default order puts the newest, 客户22, first.
        assertEquals("姓名：客户22", rows(rv, R.id.tv_name).get(0));
        // Loads the second page so the list holds all twelve before the sort changes. The sort
        // must then replace the list with a fresh first page of ten rather than append to it.
        k.onLoadMoreRequested();
        waitFor(() -> rows(rv, R.id.tv_name).size() == 12);
        click(k, R.id.tv_activity_kehuguanli_paixu);
        // onPopwin reads the chosen sort from the tapped view's tag, so a bare View carrying tag
        // "1" is passed as the tapped option.
        View oldestFirst = new View(k);
        oldestFirst.setTag("1");
        k.onPopwin(oldestFirst);
        waitFor(() -> rows(rv, R.id.tv_name).equals(oldest));
    }

    @Test
    public void unpaidStoreMeetsTheMembershipPage() {
        // In an unpaid store the 经营分析 entry and each of these three menu items start
        // VipEquityActivity instead of their own screen.
        Books b = Books.open(false);
        home(b, "经营分析");
        assertEquals(VipEquityActivity.class.getName(), next().getComponent().getClassName());
        Fenxiquanbu m = Robolectric.buildActivity(Fenxiquanbu.class).setup().get();
        for (int id : new int[]{R.id.ll_khfenxi, R.id.ll_shangpinfenxi, R.id.ll_gongyingshangfx}) {
            click(m, id);
            assertEquals(VipEquityActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    /** Opens the owed bills (李四's) from the analysis screen and confirms the owed-only filter, which leaves none. */
    static SalesOrderListActivity owedOnly(OperatingAnalysisActivity a) {
        click(a, R.id.ll_total_owe_money);
        SalesOrderListActivity o = Robolectric.buildActivity(SalesOrderListActivity.class, next()).setup().get();
        RecyclerView orv = o.findViewById(R.id.rv_sales_list);
        // Before any filter the owed list holds only 李四's bill.
        waitFor(() -> rows(orv, R.id.tv_account_type).equals(Arrays.asList("李四")));
        click(o, R.id.ll_top_title);
        // The popup is taken from the application shadow's latest popup window right after
        // ll_top_title opens it.
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing rb_popup_owe_yes_status and committing applies the filter, and the wait ends
        // when the adapter data is empty.
        click(pop.findViewById(R.id.rb_popup_owe_yes_status));
        click(pop.findViewById(R.id.btn_commit));
        waitFor(() -> ((BaseQuickAdapter) orv.getAdapter()).getData().isEmpty());
        return o;
    }
}
