/*
 * Drives the sales-return screens under Robolectric against the stub server, after Shop.login has
 * signed the owner in. Sales, and some returns, are seeded over HTTP through Shop. Each screen is
 * then built from the intent the previous screen started, as the app would hand it on. Results are
 * checked in views and toasts, and also in the stub's Db tables: product "kucun", customer "owe"
 * and order_info "isDebt". The static helpers returnLine, clickGone, saleToReturn,
 * filterByCustomer and returnOne are shared by the tests in this class.
 */
package com.dorrovel.xkd.salesbills;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Tuihuodancaozuo;
import com.dorrovel.xkd.view.activity.Tuihuoxuanze;
import com.dorrovel.xkd.view.activity.Tuihuozhangdanlist;
import com.dorrovel.xkd.view.activity.Tuihuozhangdanxiangqing;
import com.dorrovel.xkd.view.activity.Zhangdandetail;
import com.dorrovel.xkd.view.activity.Xiaoshoutuihuo;
import com.dorrovel.xkd.view.activity.Xzkh;
import com.dorrovel.xkd.xiaopiaodayin.Xstuihuodayin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;

import static com.dorrovel.xkd.salesbills.BillDetailTest.text;
import static com.dorrovel.xkd.salesbills.Shop.*;
import static org.junit.Assert.*;

/** A sales return from the chosen sale, the return bills. */
public class ReturnTest extends AppTest {
    /** Taps the return button of line g and returns qty in the dialog. */
    static void returnLine(Activity t, int g, String qty) {
        // The list's id is swipe_target; each group is one line of the sale being returned.
        ExpandableListView lv = t.findViewById(R.id.swipe_target);
        // getGroupView with a null convertView builds a new row bound to group g, so the button
        // tapped belongs to that group whether or not the list has laid out.
        lv.getExpandableListAdapter().getGroupView(g, false, null, lv).findViewById(R.id.tv_anniutuihuo).performClick();
        // The tap opens the quantity dialog, and ShadowDialog's latest dialog is that one only if
        // no other dialog opened after the click.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_shuliang)).setText(qty);
        // Confirming adds the line to the return cart, or shows a refusal toast that the tests
        // read afterwards.
        d.findViewById(R.id.queding).performClick();
    }

    /**
     * The sale is 2 apples at 5 plus 3 pears at 3, giving a total of 10 + 9 = 19, with 10 paid and
     * 9 owed.
     */
    @Test
    public void returnPartOfASaleToArrearsAndPrintTheSlip() throws Exception {
        Shop s = Shop.login();
        String c = s.customer("张三", "13900000001"), p1 = s.product("苹果", 5, 100), p2 = s.product("梨", 3, 50);
        String id = s.sale(c, "张三", 10, 9, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0).getString("order_info_id");
        Tuihuoxuanze m = Robolectric.buildActivity(Tuihuoxuanze.class).setup().get();
        // This tap makes Tuihuoxuanze start Xiaoshoutuihuo, whose intent next(m) picks up.
        click(m, R.id.tv_jinhuo);
        Xiaoshoutuihuo l = Robolectric.buildActivity(Xiaoshoutuihuo.class, next(m)).setup().get();
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Tapping the only sale row must start the return screen with that sale's order_info_id.
        row(rv, 0).performClick();
        Intent i = next(l);
        assertEquals(id, i.getStringExtra("order_info_id"));

        Tuihuodancaozuo t = Robolectric.buildActivity(Tuihuodancaozuo.class, i).setup().get();
        waitFor(() -> text(t, R.id.tv_name).equals("张三"));
        // Two lines were sold, so the header counts 2 kinds.
        assertEquals("商品 (2种)", text(t, R.id.tv_spnum));
        click(t, R.id.tv_baocun);
        // Saving with an empty cart is refused with this toast.
        assertEquals("请选择要退款的商品", ShadowToast.getTextOfLatestToast());
        // Only 2 apples were sold, so asking for 3 raises the over-maximum toast.
        returnLine(t, 0, "3");
        assertEquals("不能大于最大可退数量", ShadowToast.getTextOfLatestToast());
        // The total then reads ¥10, which is 2 × 5. The whole sold quantity of group 0 is
        // therefore in the cart, and the next tap on that group is refused.
        assertEquals("合计： ￥10", text(t, R.id.tv_heji));
        assertEquals("此商品已经没有可退的数量", clickGone(t, 0));
        returnLine(t, 1, "3");
        // Adding 3 pears at 3 gives 10 + 9 = 19.
        assertEquals("合计： ￥19", text(t, R.id.tv_heji));
        // iv_cunyue is tapped before saving, which is the arrears case this test is named for.
        click(t, R.id.iv_cunyue);
        click(t, R.id.tv_baocun);
        waitFor(t::isFinishing);
        Intent p = next(t);
        assertEquals(Xstuihuodayin.class.getName(), p.getComponent().getClassName());
        // The print screen gets the return total as "19.00" and both returned lines.
        assertEquals("19.00", p.getStringExtra("zongjia"));
        assertEquals(2, ((List<?>) p.getSerializableExtra("data")).size());
        // Stock is back at its starting 100 and 50, because every sold unit came back.
        assertEquals(100, Db.num(Db.t("product").get(p1), "kucun"), 0);
        assertEquals(50, Db.num(Db.t("product").get(p2), "kucun"), 0);
        // With 19 returned against the 9 owed, both the customer's owe and the order's isDebt end
        // at 0.
        assertEquals(0, Db.num(Db.t("customer").get(c), "owe"), 0);
        assertEquals(0, Db.num(Db.t("order_info").get(id), "isDebt"), 0);
        // Building the print screen from that intent checks that it starts without throwing.
        Robolectric.buildActivity(Xstuihuodayin.class, p).setup();
    }

    @Test
    public void theReturnShowsAndPrintsTheCustomersPhone() throws Exception {
        Shop s = Shop.login();
        String c = s.customer("张三", "13900000001"), p = s.product("苹果", 5, 100);
        // The extra phone field goes only into the next sale, because sale clears more after use.
        s.more = new Object[]{"phone", "13900000001"};
        String id = s.sale(c, "张三", 10, 5, p, "苹果", 5.0, 3.0).getString("order_info_id");
        // The screen is opened directly with just the order id extra, the same intent the first
        // test checks Xiaoshoutuihuo builds.
        Tuihuodancaozuo t = Robolectric.buildActivity(Tuihuodancaozuo.class, new Intent().putExtra("order_info_id", id)).setup().get();
        waitFor(() -> text(t, R.id.tv_name).equals("张三"));
        assertEquals("13900000001", text(t, R.id.tv_phone));
        returnLine(t, 0, "1");
        click(t, R.id.tv_baocun);
        waitFor(t::isFinishing);
        // The printed slip receives the phone under the extra "kedh".
        assertEquals("13900000001", next(t).getStringExtra("kedh"));
    }

    /** The return screen of a fresh sale of 3 apples at 5, opened as Xiaoshoutuihuo opens it. */
    static Tuihuodancaozuo saleToReturn() throws Exception {
        Shop s = Shop.login();
        String c = s.customer("张三", "13900000001"), p = s.product("苹果", 5, 100);
        // The sale is 3 apples at 5, so 15 is paid and nothing is owed.
        String id = s.sale(c, "张三", 15, 0, p, "苹果", 5.0, 3.0).getString("order_info_id");
        Tuihuodancaozuo t = Robolectric.buildActivity(Tuihuodancaozuo.class, new Intent().putExtra("order_info_id", id)).setup().get();
        waitFor(() -> text(t, R.id.tv_name).equals("张三"));
        return t;
    }

    /**
     * Returning 1 apple and then 1 more gives 2 × 5 = 10. Deleting the line from the cart must
     * give all 3 back, so a later return of 3 is accepted with total 15, not refused as over the
     * maximum.
     */
    @Test
    public void lineReturnedTwiceThenDeletedFromCartIsWhollyReturnableAgain() throws Exception {
        Tuihuodancaozuo t = saleToReturn();
        returnLine(t, 0, "1");
        returnLine(t, 0, "1");
        assertEquals("合计： ￥10", text(t, R.id.tv_heji));
        // iv_jiantou opens the cart popup, and its list rv_gouwuche holds one row per cart line.
        click(t, R.id.iv_jiantou);
        row(popup().findViewById(R.id.rv_gouwuche), 0).findViewById(R.id.tv_shanchu).performClick();
        assertEquals("合计： ￥0", text(t, R.id.tv_heji));
        returnLine(t, 0, "3");
        assertEquals("合计： ￥15", text(t, R.id.tv_heji));
    }

    /**
     * This repeats returnLine inline so the price field can be cleared before confirming. An empty
     * price must be refused with the toast asking for a price, even when the quantity is valid.
     */
    @Test
    public void clearedPriceThenQuantityAsksForThePrice() throws Exception {
        Tuihuodancaozuo t = saleToReturn();
        ExpandableListView lv = t.findViewById(R.id.swipe_target);
        lv.getExpandableListAdapter().getGroupView(0, false, null, lv).findViewById(R.id.tv_anniutuihuo).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_danjia)).setText("");
        ((EditText) d.findViewById(R.id.et_shuliang)).setText("2");
        d.findViewById(R.id.queding).performClick();
        assertEquals("请输入退货单价", ShadowToast.getTextOfLatestToast());
    }

    /** Filters a bill list by a customer picked through its filter popup, then confirms the filter. */
    static void filterByCustomer(android.app.Activity l, String name, int request) {
        // ll_saixuan opens the filter popup. It is kept in pop because the final confirm must tap
        // that same popup after the picker returns.
        l.findViewById(R.id.ll_saixuan).performClick();
        android.view.View pop = popup();
        pop.findViewById(R.id.ll_xzkeh).performClick();
        // ll_xzkeh starts the customer picker Xzkh, and its intent is reused below as the result's
        // request intent.
        Intent pick = next(l);
        Xzkh x = Robolectric.buildActivity(Xzkh.class, pick).setup().get();
        RecyclerView xs = x.findViewById(R.id.swipe_target);
        // The picker loads asynchronously, so the test waits until the name is among its row
        // labels before tapping that row.
        waitFor(() -> rows(xs, R.id.tv_activity_kehuguanli_item_name).contains(name));
        row(xs, rows(xs, R.id.tv_activity_kehuguanli_item_name).indexOf(name)).performClick();
        // receiveResult hands the picker's result intent to the list screen as onActivityResult
        // would. The request code is the one the calling test passes for that screen: 66 for
        // Xiaoshoutuihuo and 88 for Tuihuozhangdanlist.
        org.robolectric.Shadows.shadowOf(l).receiveResult(pick, request, org.robolectric.Shadows.shadowOf(x).getResultIntent());
        pop.findViewById(R.id.ll_queding).performClick();
    }

    @Test
    public void saleTotalFollowsTheConfirmedCustomerFilter() throws Exception {
        Shop s = Shop.login();
        String a = s.customer("张三", "13900000001"), b = s.customer("李四", "13900000002"), p = s.product("苹果", 5, 100);
        s.sale(a, "张三", 10, 0, p, "苹果", 5.0, 2.0);
        s.sale(b, "李四", 5, 0, p, "苹果", 5.0, 1.0);
        Xiaoshoutuihuo l = Robolectric.buildActivity(Xiaoshoutuihuo.class).setup().get();
        // Unfiltered, the total covers both sales, 10 + 5 = 15.0. After filtering, only 李四's sale
        // of 5 counts.
        waitFor(() -> text(l, R.id.tv_khnum).equals("开单总销售额:15.0"));
        filterByCustomer(l, "李四", 66);
        waitFor(() -> text(l, R.id.tv_khnum).equals("开单总销售额:5.0"));
    }

    /** A sale of one item at price to the customer, returned whole for cash. */
    static void returnOne(Shop s, String c, String name, String p, double price) throws Exception {
        // The sale is fully paid with no debt, and its single line is read back to get the
        // order_pro_id that the return must reference.
        String id = s.sale(c, name, price, 0, p, "苹果", price, 1.0).getString("order_info_id");
        String line = form("order/findOrderInfoById", "order_info_id", id).getJSONArray("list").getJSONObject(0).getString("order_pro_id");
        // The return is posted as a cash return (status and isBalance "0") of the one line at
        // quantity 1, so it is seeded without the return screen.
        form("return/returnOrderInfos", "order_info_id", id, "store_id", s.store, "money", price, "open_bill", "店主", "status", "0", "isBalance", "0",
                "customer_id", c, "remarks", " ", "data", "[{\"order_pro_id\":" + line + ",\"product_id\":" + p + ",\"num\":\"1.0\",\"total\":\"" + price + "\",\"returnType\":0}]");
    }

    /**
     * The returns are 5 for 张三 and 3 for 李四, so the unfiltered total shows 8.0.
     */
    @Test
    public void returnTotalShownAgainFollowsTheConfirmedFilter() throws Exception {
        Shop s = Shop.login();
        String a = s.customer("张三", "13900000001"), b = s.customer("李四", "13900000002"), p = s.product("苹果", 5, 100);
        returnOne(s, a, "张三", p, 5);
        returnOne(s, b, "李四", p, 3);
        Tuihuozhangdanlist l = Robolectric.buildActivity(Tuihuozhangdanlist.class).setup().get();
        click(l, R.id.tv_khnum);
        waitFor(() -> text(l, R.id.tv_khnum).equals("退货总金额:8.0"));
        filterByCustomer(l, "李四", 88);
        // After the filter the label is tapped twice, and the total then shown must be the
        // filtered 3.0, not the earlier 8.0.
        click(l, R.id.tv_khnum);
        click(l, R.id.tv_khnum);
        waitFor(() -> text(l, R.id.tv_khnum).equals("退货总金额:3.0"));
    }

    /**
     * Taps group g's return button when no dialog is expected and gives back the toast it raised.
     * It is used when the group has nothing left to return.
     */
    static String clickGone(Activity t, int g) {
        ExpandableListView lv = t.findViewById(R.id.swipe_target);
        lv.getExpandableListAdapter().getGroupView(g, false, null, lv).findViewById(R.id.tv_anniutuihuo).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void returnBillListDetailPrintAndRevoke() throws Exception {
        Shop s = Shop.login();
        String a = s.customer("张三", "13900000001"), b = s.customer("李四", "13900000002"), p1 = s.product("苹果", 5, 100), p2 = s.product("梨", 3, 50);
        // Sale A sells 2 apples and 3 pears to 张三, with 9 owed. Sale B sells 1 apple to 李四. Apple
        // stock falls to 97 and pear stock to 47.
        org.json.JSONObject sale = s.sale(a, "张三", 10, 9, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0);
        String id = sale.getString("order_info_id"), idB = s.sale(b, "李四", 5, 0, p1, "苹果", 5.0, 1.0).getString("order_info_id");
        org.json.JSONArray lines = ((org.json.JSONObject) form("order/findOrderInfoById", "order_info_id", id)).getJSONArray("list");
        String[] nums = {"1.0", "2.0"};
        org.json.JSONArray data = new org.json.JSONArray();
        // This builds A's return lines: 1 apple for 5.00 and 2 pears for 6.00, which sum to the
        // 11.00 posted as money.
        for (int k = 0; k < 2; k++) {
            org.json.JSONObject l = lines.getJSONObject(k);
            data.put(new org.json.JSONObject().put("order_pro_id", l.getString("order_pro_id")).put("product_id", l.getString("product_id"))
                    .put("product_name", l.getString("product_name")).put("product_price", l.getString("product_price")).put("num", nums[k]).put("total", k == 0 ? "5.00" : "6.00")
                    .put("isli", 0).put("isThreeSales", "0").put("norms3", "个").put("returnType", 0).put("isPackage", 0));
        }
        String rid = form("return/returnOrderInfos", "order_info_id", id, "store_id", s.store, "money", "11.00", "open_bill", "店主", "status", "1",
                "isBalance", "1", "customer_id", a, "remarks", " ", "data", data).getString("return_order_info_id");
        String ridB = form("return/returnOrderInfos", "order_info_id", idB, "store_id", s.store, "money", "5.00", "open_bill", "店主", "status", "0",
                "isBalance", "0", "customer_id", b, "remarks", " ", "data", "[{\"order_pro_id\":3,\"product_id\":" + p1 + ",\"num\":\"1.0\",\"total\":\"5.00\",\"returnType\":0}]").getString("return_order_info_id");
        // B's return is revoked, so the list should show only A's return. Apples stand at 97 + 1
        // from A's return = 98, because B's returned apple went out again.
        assertEquals("1", form("return/revokesReturnOrderInfo", "return_order_info_id", ridB).getString("code"));
        assertEquals(98, Db.num(Db.t("product").get(p1), "kucun"), 0);
        // A's 11.00 return, posted with isBalance "1", leaves 张三 owing 0.
        assertEquals(0, Db.num(Db.t("customer").get(a), "owe"), 0);

        Tuihuozhangdanlist l = Robolectric.buildActivity(Tuihuozhangdanlist.class).setup().get();
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(java.util.Arrays.asList("张三"), rows(rv, R.id.tv_name));
        // In this list the tv_phone view carries the returned product names.
        assertEquals(java.util.Arrays.asList("  苹果、梨"), rows(rv, R.id.tv_phone));
        click(l, R.id.tv_khnum);
        waitFor(() -> text(l, R.id.tv_khnum).equals("退货总金额:11.0"));
        row(rv, 0).performClick();
        Intent open = next(l);
        assertEquals(rid, open.getStringExtra("return_order_info_id"));

        Zhangdandetail sd = Robolectric.buildActivity(Zhangdandetail.class, new Intent().putExtra("order_info_id", id)).setup().get();
        waitFor(() -> text(sd, R.id.tv_name).equals("张三"));
        // Revoking the sale is refused while a return against it exists.
        click(sd, R.id.tv_chexiao);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        waitFor(() -> "该订单已有退货，请先撤销退货单".equals(ShadowToast.getTextOfLatestToast()));

        Tuihuozhangdanxiangqing d = Robolectric.buildActivity(Tuihuozhangdanxiangqing.class, open).setup().get();
        waitFor(() -> text(d, R.id.tv_name).equals("张三"));
        assertEquals("欠款", text(d, R.id.tv_jiesuan));
        assertEquals("11元", text(d, R.id.zongtuikuan));
        // The detail lines show A's return quantities: 1 apple at 5 and 2 pears at 3.
        assertEquals(java.util.Arrays.asList("￥ 5元 / 个 x 1 个", "￥ 3元 / 个 x 2 个"), rows(d.findViewById(R.id.swipe_target), R.id.tv_shuliang));
        click(d, R.id.ll_public_titlebar_right);
        // The title-bar action starts printing, flagged as a sales return ("xstuihuo") with the
        // arrears state.
        Intent p = next(d);
        assertEquals("xstuihuo", p.getStringExtra("state"));
        assertEquals("余欠", p.getStringExtra("zhuangtai"));
        click(d, R.id.tv_chakan);
        // Confirming the revoke finishes the screen. It undoes A's return, so stock drops back to
        // 97 and 47 and the 9 owed returns on both the customer and the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        waitFor(d::isFinishing);
        assertEquals("单子已撤销", ShadowToast.getTextOfLatestToast());
        assertEquals(97, Db.num(Db.t("product").get(p1), "kucun"), 0);
        assertEquals(47, Db.num(Db.t("product").get(p2), "kucun"), 0);
        assertEquals(9, Db.num(Db.t("customer").get(a), "owe"), 0);
        assertEquals(9, Db.num(Db.t("order_info").get(id), "isDebt"), 0);
    }
}
