/*
 * Exercises the bill list screens against the stubserver data. The screens covered are the bills
 * menu reached from the home grid, the sales bill list with photo bills merged in, its customer
 * filter, the flow list of sales and repayments, and the preorder list. Each test saves data
 * through Shop and the server endpoints, opens a list, waits for rows to arrive and compares row
 * texts read by view id. Where a record must sort ahead of those just saved, it gets a time one
 * minute in the future. Picker screens run on their own, and their results are handed back to the
 * list by hand.
 */
package com.dorrovel.xkd.salesbills;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.bean.Zhangdanxuanze;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;
import com.dorrovel.xkd.view.activity.Tuihuozhangdanlist;
import com.dorrovel.xkd.view.activity.Xzkh;
import com.dorrovel.xkd.view.activity.Zhangdanlist;
import com.dorrovel.xkd.view.activity.bill.BillDetailsActivity;

import com.dorrovel.xkd.view.activity.ZPXiangXiKaiDanActivity;
import com.dorrovel.xkd.view.activity.Zhangdandetail;
import com.dorrovel.xkd.view.activity.advance.AdvanceSaleListActivity;
import com.dorrovel.xkd.view.activity.bill.BillFlowActivity;
import com.minenor.baselibrary.bean.ConciseCustomerBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.dorrovel.xkd.salesbills.Shop.*;
import static org.junit.Assert.*;

/** Bills menu, sales bill list. */
public class BillListTest extends AppTest {
    @Test
    public void homeGridBillsMenuOpensSalesAndReturnLists() throws Exception {
        android.app.Activity in = com.dorrovel.xkd.AppTest.login();
        // The login screen's next started intent opens the main tabs; the home fragment is the
        // first fragment the manager holds.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next(in)).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = home.getView().findViewById(R.id.rv_home_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 2); // the grid comes with the server's reply (the banner's may first show only the header and footer)
        java.util.List<String> names = new java.util.ArrayList<>();
        // Names come from the adapter's data rather than from views, so items not laid out are
        // found too.
        for (HomeDataBean b : ((HomeAdapter) grid.getAdapter()).getData()) names.add(b.name);
        // Clicks the grid item at the position of its name in that data.
        home.onItemClick(names.indexOf("账单"));
        // The menu screen opened by that click; each entry tapped below starts one list screen.
        Zhangdanxuanze m = Robolectric.buildActivity(Zhangdanxuanze.class, next(main)).setup().get();
        click(m, R.id.tv_xiaoshou);
        assertEquals(Zhangdanlist.class.getName(), next(m).getComponent().getClassName());
        click(m, R.id.tv_tuihuozhangdan);
        assertEquals(Tuihuozhangdanlist.class.getName(), next(m).getComponent().getClassName());
    }

    @Test
    public void salesListMergesPhotoBillsTotalsAndSearches() throws Exception {
        Shop s = Shop.login();
        String a = s.customer("张三", "13900000001"), b = s.customer("李四", "13900000002");
        String p1 = s.product("苹果", 5, 100), p2 = s.product("梨", 3, 50);
        // First sale: 5 × 2 + 3 × 3 = 19, fully paid.
        s.sale(a, "张三", 19, 0, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0);
        // Second sale: 3 × 2 = 6, all owed; its id is what tapping its row must open.
        String idB = s.sale(b, "李四", 0, 6, p2, "梨", 3.0, 2.0).getString("order_info_id");
        // A creation time one minute ahead makes the photo bill the newest, so it sorts first.
        String later = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60_000);
        // The photo bill is saved through its own endpoint with its own name, yet it shows in the
        // same list as the sales.
        form("photos", "storeId", s.store, "customerId", a, "name", "王五", "totalMoney", 30, "money", 30, "oweMoney", 0, "createTime", later);
        Zhangdanlist l = Robolectric.buildActivity(Zhangdanlist.class).setup().get();
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        // Newest first: the photo bill, then the second sale, then the first.
        assertEquals(Arrays.asList("王五", "李四", "张三"), rows(rv, R.id.tv_name));
        // Photo bills carry no product names; sales show theirs after two spaces.
        assertEquals(Arrays.asList("", "  梨", "  苹果、梨"), rows(rv, R.id.tv_phone));
        // The photo bill's amount keeps a decimal (30.0), while the sales' amounts have none.
        assertEquals(Arrays.asList(" ￥30.0", " ￥6", " ￥19"), rows(rv, R.id.tv_jine));

        TextView total = l.findViewById(R.id.tv_khnum);
        // Tapping the count label loads a total; the test waits for 25, the two sales' 19 + 6.
        total.performClick();
        waitFor(() -> total.getText().toString().contains("25"));

        ((EditText) l.findViewById(R.id.et_activity_kehuguanli_search)).setText("李");
        // Setting the search text alone filters the list; only the name containing the typed
        // character stays.
        waitFor(() -> rows(rv, R.id.tv_name).equals(Arrays.asList("李四")));
        // Tapping a sale row opens the new detail screen for that order.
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
        // Revokes the first sale directly through the server; code "1" is the reply checked here.
        assertEquals("1", form("order/revokesOrderInfo", "order_info_id", idA).getString("code"));
        Zhangdanlist l = Robolectric.buildActivity(Zhangdanlist.class).setup().get();
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getAdapter().getItemCount() >= 1);
        // By default the list leaves the revoked sale out.
        assertEquals(Arrays.asList("李四"), rows(rv, R.id.tv_name));

        // The filter popup's customer entry opens the picker with zhuangtai "xiao".
        l.findViewById(R.id.ll_saixuan).performClick();
        android.view.View pop = popup();
        pop.findViewById(R.id.ll_xzkeh).performClick();
        Intent pick = next(l);
        assertEquals("xiao", pick.getStringExtra("zhuangtai"));
        Xzkh x = Robolectric.buildActivity(Xzkh.class, pick).setup().get();
        RecyclerView xs = x.findViewById(R.id.swipe_target);
        waitFor(() -> rows(xs, R.id.tv_activity_kehuguanli_item_name).contains("张三"));
        // Tapping the customer sets result code 66 on the picker, and the test hands that result
        // to the list itself.
        row(xs, rows(xs, R.id.tv_activity_kehuguanli_item_name).indexOf("张三")).performClick();
        assertEquals(66, org.robolectric.Shadows.shadowOf(x).getResultCode());
        org.robolectric.Shadows.shadowOf(l).receiveResult(pick, 66, org.robolectric.Shadows.shadowOf(x).getResultIntent());
        // Toggles the show-revoked box and confirms; the list then holds only the chosen
        // customer's revoked sale, marked with the revoke icon.
        pop.findViewById(R.id.iv_xiansi).performClick();
        pop.findViewById(R.id.ll_queding).performClick();
        waitFor(() -> rows(rv, R.id.tv_name).equals(Arrays.asList("张三")));
        assertEquals(android.view.View.VISIBLE, row(rv, 0).findViewById(R.id.iv_chexiao).getVisibility());
    }

    @Test
    public void flowListsSalesAndRepaymentsOfTheChosenCustomer() throws Exception {
        Shop s = Shop.login();
        String a = s.customer("张三", "13900000001"), b = s.customer("李四", "13900000002"), p = s.product("苹果", 5, 100);
        // The first sale has two lines of the same product, 5 × 2 + 3 × 3 = 19, with 10 paid and 9
        // owed.
        String id = s.sale(a, "张三", 10, 9, p, "苹果", 5.0, 2.0, p, "苹果", 3.0, 3.0).getString("order_info_id");
        s.sale(b, "李四", 5, 0, p, "苹果", 5.0, 1.0);
        String later = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60_000);
        // A repayment of 5 on that sale, made of 4 paid and 1 discount, dated a minute later so it
        // heads the flow.
        form("alreadyNew/saveAlready2", "orderInfoId", id, "customer_id", a, "store_id", s.store, "userId", s.uid, "date", later,
                "money", 5, "total_money", 4, "discount", 1);
        BillFlowActivity f = Robolectric.buildActivity(BillFlowActivity.class).setup().get();
        RecyclerView rv = f.findViewById(R.id.rv_flow_list);
        waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        // Unfiltered, the flow shows the repayment, then the second customer's sale, then the
        // first sale.
        assertEquals(Arrays.asList("张三", "李四", "张三"), rows(rv, R.id.tv_order_name));

        // Instead of running the customer picker, the test builds the picked customer bean and
        // returns it as the picker's RESULT_OK under the key bean.
        ConciseCustomerBean.ObjectBean.DataBean c = new ConciseCustomerBean.ObjectBean.DataBean();
        c.customer_id = Long.parseLong(a);
        c.name = "张三";
        click(f, R.id.ll_bill_list_user);
        org.robolectric.Shadows.shadowOf(f).receiveResult(next(f), android.app.Activity.RESULT_OK, new Intent().putExtra("bean", c));
        // Only the chosen customer's two entries remain.
        waitFor(() -> rows(rv, R.id.tv_order_name).equals(Arrays.asList("张三", "张三")));
        // The repayment row carries a status label and the sale row an empty one; the sale shows
        // its 19 total and 9 − 5 = 4 still owed.
        assertEquals(Arrays.asList("还款", ""), rows(rv, R.id.tv_order_status));
        assertEquals("金额 5", ((TextView) row(rv, 0).findViewById(R.id.tv_repayment_total_money)).getText().toString());
        assertEquals("尚欠 4", ((TextView) row(rv, 1).findViewById(R.id.tv_residue_money)).getText().toString());
        assertEquals("总计 19", ((TextView) row(rv, 1).findViewById(R.id.tv_total_money)).getText().toString());
    }

    @Test
    public void preorderListSearchesAndOpensThePreorderToEditPrintOrVoid() throws Exception {
        Shop s = Shop.login();
        String a = s.customer("张三", "13900000001"), b = s.customer("李四", "13900000002"), p1 = s.product("苹果", 5, 100), p2 = s.product("梨", 3, 50);
        // Saves two preorders as JSON, one per customer, each a 19 total with a 5 deposit and 14
        // left. The first starts with the first product and the second with the pear, and both add
        // a pear line, so only the first contains the apple.
        for (String[] c : new String[][]{{a, "张三", p1, "苹果"}, {b, "李四", p2, "梨"}})
            json("POST", "preorder/save", new JSONObject().put("name", c[1]).put("customer_id", Long.parseLong(c[0])).put("total_price", 19.0)
                    .put("price", 5.0).put("pre_price", 0.0).put("last_price", 14.0).put("store_id", Long.parseLong(s.store)).put("open_phone", "店主")
                    .put("open_id", Long.parseLong(s.uid)).put("list", new JSONArray()
                            .put(new JSONObject().put("product_name", c[3]).put("product_price", 5.0).put("num", 2.0).put("product_id", Long.parseLong(c[2])).put("norms3", "个").put("isThreeSales", "0"))
                            .put(new JSONObject().put("product_name", "梨").put("product_price", 3.0).put("num", 3.0).put("product_id", Long.parseLong(p2)).put("norms3", "个").put("isThreeSales", "0"))));
        AdvanceSaleListActivity l = Robolectric.buildActivity(AdvanceSaleListActivity.class).setup().get();
        waitFor(() -> l.findViewById(R.id.swipe_target) != null && ((RecyclerView) l.findViewById(R.id.swipe_target)).getAdapter() != null);
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        // Newest first; the header adds the two 19 totals to 38.
        assertEquals(Arrays.asList("李四", "张三"), rows(rv, R.id.tv_adv_list_u_name));
        assertEquals(Arrays.asList("定金：5元", "定金：5元"), rows(rv, R.id.tv_adv_list_dj_money));
        assertEquals("38元", ((TextView) l.findViewById(R.id.tv_khnum)).getText().toString());
        ((EditText) l.findViewById(R.id.et_activity_kehuguanli_search)).setText("苹果");
        click(l, R.id.tv_search);
        waitFor(() -> rows(rv, R.id.tv_adv_list_u_name).equals(Arrays.asList("张三")));

        row(rv, 0).performClick();
        Intent open = next(l);
        // The list opens the classic detail with advance set; the deposit 5 and the balance 14
        // come from price and last_price.
        assertTrue(open.getBooleanExtra("advance", false));
        Zhangdandetail d = Robolectric.buildActivity(Zhangdandetail.class, open).setup().get();
        waitFor(() -> "张三".equals(((TextView) d.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("5元", ((TextView) d.findViewById(R.id.tv_dj_price)).getText().toString());
        assertEquals("14元", ((TextView) d.findViewById(R.id.tv_wk_price)).getText().toString());
        // Editing starts ZPXiangXiKaiDanActivity flagged as a preorder, with both lines in data.
        click(d, R.id.tv_adv_sales_edit);
        Intent edit = next(d);
        assertEquals(ZPXiangXiKaiDanActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("preorder", false));
        assertEquals(2, ((java.util.List<?>) edit.getSerializableExtra("data")).size());
        // Printing passes the preorder state in the state extra.
        click(d, R.id.ll_public_titlebar_right);
        assertEquals("预售", next(d).getStringExtra("state"));
        // Voiding asks for confirmation, finishes the screen and sets is_pass to 1 on the preorder
        // row found by the id extra the list passed.
        click(d, R.id.tv_adv_sales_cancel);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        waitFor(d::isFinishing);
        assertEquals(1, stubserver.Db.num(stubserver.Db.t("preorder").get(open.getLongExtra("id", 0)), "is_pass"), 0);
    }

    @Test
    public void preorderListKeepsTheConfirmedConvertedFilterWhenMoreIsLoaded() throws Exception {
        Shop s = Shop.login();
        String a = s.customer("张三", "13900000001"), b = s.customer("李四", "13900000002");
        // 31 preorders: indexes 0 to 14 go to the second customer and 15 to 30, sixteen of them,
        // to the first.
        for (int i = 0; i < 31; i++)
            json("POST", "preorder/save", new JSONObject().put("name", i < 15 ? "李四" : "张三").put("customer_id", Long.parseLong(i < 15 ? b : a))
                    .put("total_price", 10.0).put("price", 5.0).put("pre_price", 0.0).put("last_price", 5.0).put("store_id", Long.parseLong(s.store))
                    .put("open_phone", "店主").put("open_id", Long.parseLong(s.uid)).put("list", new JSONArray()));
        // Marks every preorder of the first customer as converted, straight in the stubserver
        // database.
        for (com.google.gson.JsonObject p : stubserver.Db.t("preorder").all())
            if ("张三".equals(stubserver.Db.str(p, "name"))) p.addProperty("is_return", 1);
        AdvanceSaleListActivity l = Robolectric.buildActivity(AdvanceSaleListActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) l.findViewById(R.id.swipe_target)).getAdapter() != null);
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        // Toggles the converted filter and confirms; the first load then shows 15 rows, none of
        // them the second customer's.
        click(l, R.id.iv_saixuantu);
        popup().findViewById(R.id.iv_xiansi).performClick();
        popup().findViewById(R.id.ll_queding).performClick();
        waitFor(() -> rows(rv, R.id.tv_adv_list_u_name).size() == 15 && !rows(rv, R.id.tv_adv_list_u_name).contains("李四"));
        // Opens the popup again and toggles the box, but closes it through the outside area
        // without confirming. That unconfirmed toggle must not change the filter used when loading
        // more.
        click(l, R.id.iv_saixuantu);
        popup().findViewById(R.id.iv_xiansi).performClick();
        popup().findViewById(R.id.v_out_side).performClick();
        // Loading the next page must keep the confirmed filter, giving all 16 of the first
        // customer's preorders and no others.
        l.onLoadMoreRequested();
        waitFor(() -> rows(rv, R.id.tv_adv_list_u_name).size() > 15);
        assertEquals(java.util.Collections.nCopies(16, "张三"), rows(rv, R.id.tv_adv_list_u_name));
    }
}
