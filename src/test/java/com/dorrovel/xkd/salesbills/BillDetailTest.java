/*
 * Drives the two sale-detail screens, Zhangdandetail and BillDetailsActivity, against the
 * stubserver data. Each test saves a customer, products and a sale through Shop, opens a detail
 * screen on the sale's order_info_id and waits for the customer name to load. It then checks the
 * figures shown, the intents the buttons start and the database rows left after revoking. sale()
 * fills the fields cust, p1, p2 and id that the tests read, so it must run first; the signature
 * test saves its own smaller sale instead. The clerk test logs in a second user holding one
 * permission and checks that the revoke and repay controls are hidden or refused.
 */
package com.dorrovel.xkd.salesbills;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Zhangdandetail;
import com.dorrovel.xkd.view.activity.bill.BillDetailsActivity;
import com.dorrovel.xkd.view.activity.bill.BillRepaymentActivity;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

import stubserver.Db;

import static com.dorrovel.xkd.salesbills.Shop.*;
import static org.junit.Assert.*;

/** Classic bill detail, new bill detail. */
public class BillDetailTest extends AppTest {
    Shop s;
    /**
     * Ids of the customer, the two products and the saved order, as the server returned them;
     * sale() fills them before any test reads them.
     */
    String cust, p1, p2, id;

    /** 张三 buys 2 apples at 5 and 3 pears at 3 (19), pays 5 in cash and 5 from his prepayment, owes 9, earns 19 points, gets a pear as a gift. */
    void sale() throws Exception {
        s = Shop.login();
        cust = s.customer("张三", "13900000001");
        p1 = s.product("苹果", 5, 100);
        p2 = s.product("梨", 3, 50);
        // Gives the customer a prepayment of 20 before the sale, so the sale can take 5 from it
        // and the revoke check can expect 20 again afterwards.
        call("GET", "balance/saveUserbalance", "user_id", cust, "balance", 20, "preType", 0, "open_id", s.uid);
        // Extra fields sent with the sale: one pear as a gift, 5.00 taken from the prepayment and
        // 19 points, matching the 19 total.
        s.more = new Object[]{"orderGifts", "[{\"product_id\":" + p2 + ",\"num\":1,\"product_price\":3,\"isThreeSales\":\"0\"}]", "balance", "5.00", "integral", 19};
        // Each line is product id, name, price and quantity: 5 × 2 + 3 × 3 = 19; the 5 and 9
        // passed before them are the cash part and the amount left owed, and 5 from the balance
        // closes the gap.
        id = s.sale(cust, "张三", 5, 9, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0).getString("order_info_id");
    }

    /**
     * Casts straight to TextView with no null check, so a missing view fails with a
     * NullPointerException; RepaymentTest imports this helper too.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Checks a print intent: it must name the receipt screen and carry the zhuangtai string, which
     * includes the total 19 and the 9 owed. The sale's two product lines go in data, one entry in
     * car, and the order number starts with XS.
     */
    static void printed(Intent i, String zhuangtai) {
        assertEquals(Dayinactivity.class.getName(), i.getComponent().getClassName());
        assertEquals(zhuangtai, i.getStringExtra("zhuangtai"));
        assertEquals(2, ((List<?>) i.getSerializableExtra("data")).size());
        assertEquals(1, ((List<?>) i.getSerializableExtra("car")).size());
        assertTrue(i.getStringExtra("order_number").startsWith("XS"));
    }

    @Test
    public void classicDetailShowsPrintsRevokesAndCopies() throws Exception {
        sale();
        // The classic detail needs only the order id; its content arrives from the server, so the
        // test waits for the name before reading any other field.
        Zhangdandetail d = Robolectric.buildActivity(Zhangdandetail.class, new Intent().putExtra("order_info_id", id)).setup().get();
        waitFor(() -> text(d, R.id.tv_name).equals("张三"));
        assertEquals("全部欠款", text(d, R.id.tv_jiesuan));
        // The total is 19; the next three checks are the 5 cash part, the 5 taken from the
        // prepayment and the 9 still owed.
        assertEquals("19", text(d, R.id.tv_zongmoney));
        assertEquals("5", text(d, R.id.tv_yimoney));
        assertEquals("5元", text(d, R.id.tv_balance));
        assertEquals("9", text(d, R.id.tv_still_owe_money));
        assertEquals("商品  (2种)", text(d, R.id.tv_num));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_gift_title).getVisibility());
        // Each product row shows price and quantity, in the order the sale listed them.
        assertEquals(Arrays.asList("￥ 5元/个 x 2个", "￥ 3元/个 x 3个"), rows(d.findViewById(R.id.swipe_target), R.id.tv_shuliang));

        // The title bar's right button prints; the expected string joins a label, the pay method,
        // the total 19 and the debt 9 with &.
        click(d, R.id.ll_public_titlebar_right);
        printed(next(d), "余欠&全部欠款&19&9");
        // Repaying starts BillRepaymentActivity with the product names joined by 、.
        click(d, R.id.tv_return_money);
        Intent pay = next(d);
        assertEquals(BillRepaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("苹果、梨", pay.getStringExtra("product_name"));

        // Revoking asks for confirmation first; the dialog's confirm button sends the request, and
        // the screen finishes once the server accepts it.
        click(d, R.id.tv_chexiao);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        waitFor(d::isFinishing);
        assertEquals("单子已撤销", ShadowToast.getTextOfLatestToast());
        // The assertions below check that revoking undoes the sale: the debt returns to 0, the
        // prepayment to 20 (the 5 comes back) and the points to 0. The stock of both products
        // returns to 100 and 50, the pear's gift unit included.
        JsonObject c = Db.t("customer").get(cust);
        assertEquals(0, Db.num(c, "owe"), 0);
        assertEquals(20, Db.num(c, "prepayment"), 0);
        assertEquals(0, Db.num(c, "integral"), 0);
        assertEquals(100, Db.num(Db.t("product").get(p1), "kucun"), 0);
        assertEquals(50, Db.num(Db.t("product").get(p2), "kucun"), 0);

        // A fresh screen on the same order now shows the revoked stamp.
        Zhangdandetail r = Robolectric.buildActivity(Zhangdandetail.class, new Intent().putExtra("order_info_id", id)).setup().get();
        waitFor(() -> r.findViewById(R.id.iv_yichexiao).getVisibility() == View.VISIBLE);
        while (org.robolectric.Shadows.shadowOf(r).getNextStartedActivity() != null) ; // screens started before the copy
        // Copying a revoked bill starts ConciseBillingActivity with the customer, the two product
        // lines and the one gift.
        click(r, R.id.tv_copy);
        Intent copy = next(r);
        assertEquals(ConciseBillingActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals(cust, copy.getStringExtra("customer_id"));
        assertEquals(2, ((List<?>) copy.getSerializableExtra("data")).size());
        assertEquals(1, ((List<?>) copy.getSerializableExtra("gift")).size());
    }

    @Test
    public void newDetailMarksOutboundSharesPrintsAndRevokes() throws Exception {
        sale();
        // Besides the id, the new detail takes status, the debt and the product names from its
        // intent; the names carry the two leading spaces the sales list shows.
        BillDetailsActivity d = Robolectric.buildActivity(BillDetailsActivity.class, new Intent().putExtra("status", "1")
                .putExtra("isDebt", 9.0).putExtra("order_info_id", id).putExtra("product_name", "  苹果、梨")).setup().get();
        waitFor(() -> text(d, R.id.tv_customer_name).equals("张三"));
        assertEquals("全部欠款", text(d, R.id.tv_pay_method));
        assertEquals("19", text(d, R.id.tv_total_money));
        assertEquals("9", text(d, R.id.tv_still_owe_money));
        assertEquals("商品 (2种)", text(d, R.id.tv_product_num));
        // The gift section counts one kind and sums its value: one pear at 3.
        assertEquals("赠品 (1种)", text(d, R.id.tv_gift_num));
        assertEquals("3", text(d, R.id.tv_gift_total_money));

        // Ticking the outbound box posts to the server; the label changes only after the reply,
        // and the order row's outboundStatus becomes 1.
        click(d, R.id.cb_order_status);
        waitFor(() -> text(d, R.id.tv_order_status).equals("已出库"));
        assertEquals(1, Db.num(Db.t("order_info").get(id), "outboundStatus"), 0);
        // Sharing needs a messaging app the test device lacks, so the test only waits for the
        // toast shown in that case.
        click(d, R.id.tv_share);
        waitFor(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        click(d, R.id.tv_top_right_title);
        printed(next(d), "余欠&全部欠款&19&9");
        click(d, R.id.tv_cancel_copy);
        assertEquals(ConciseBillingActivity.class.getName(), next(d).getComponent().getClassName());

        // Revoking here goes through a MaterialDialog whose positive button confirms. The screen
        // stays open and shows a cancel flag, and the order row's revokes field becomes "1".
        click(d, R.id.tv_cancel_order);
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        waitFor(() -> d.findViewById(R.id.iv_cancel_flag).getVisibility() == View.VISIBLE);
        assertEquals("1", Db.str(Db.t("order_info").get(id), "revokes"));
    }

    /** A clerk (identity 3) granted only 进货 (slot 6): no purchase-return bills, no revoking, no repaying. */
    @Test
    public void clerkWithoutRevokeRightCannotRevokeOrRepay() throws Exception {
        sale();
        String clerk = "13900000009";
        // The store row is edited straight in the stubserver database before the clerk registers
        // against it.
        Db.t("store").get(s.store).addProperty("is_pass", 1);
        // Asks for a code for the clerk's phone; lastCode then returns it so that registration can
        // send it back.
        call("GET", "myuser/getcode", "phone", clerk);
        form("user/newRegister", "name", "店员", "username", clerk, "password", "123456", "store_id", s.store, "code", stubserver.StubServer.lastCode(clerk));
        // Grants only permission id 6 to the new user, found by phone.
        form("storePermission/updatePermission", "storeId", s.store, "userId", Db.str(Db.t("user").one("phone", clerk), "uid"), "permissionIds", "6");
        // Logs the clerk in through the real login screen with the checkbox ticked. Screens
        // started earlier are drained first, so the login's own intent is the next one taken; the
        // drain loop and the final assertNull both rely on next returning null once nothing else
        // was started.
        android.app.Activity in = Robolectric.buildActivity(com.dorrovel.xkd.view.activity.LoginActivity.class).setup().get();
        ((android.widget.EditText) in.findViewById(R.id.username)).setText(clerk);
        ((android.widget.EditText) in.findViewById(R.id.password)).setText("123456");
        ((android.widget.CheckBox) in.findViewById(R.id.cb_yisi)).setChecked(true);
        while (next(in) != null) ;
        click(in, R.id.login);
        waitFor(() -> org.robolectric.Shadows.shadowOf(in).peekNextStartedActivity() != null);
        // Building MainTabActivity from the login's intent fills the static mPermissionList; the
        // test waits for its 13 entries before any screen reads it.
        Robolectric.buildActivity(com.dorrovel.xkd.view.activity.main.MainTabActivity.class, next(in)).setup();
        waitFor(() -> com.dorrovel.xkd.view.activity.main.MainTabActivity.mPermissionList.size() == 13);

        // With only that permission, the bills menu keeps the purchase entry and hides purchase
        // returns.
        com.dorrovel.xkd.bean.Zhangdanxuanze m = Robolectric.buildActivity(com.dorrovel.xkd.bean.Zhangdanxuanze.class).setup().get();
        assertEquals(View.VISIBLE, m.findViewById(R.id.tv_jinhuo).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.tv_jinhuotuihuo).getVisibility());
        Zhangdandetail z = Robolectric.buildActivity(Zhangdandetail.class, new Intent().putExtra("order_info_id", id)).setup().get();
        waitFor(() -> text(z, R.id.tv_name).equals("张三"));
        // Both detail screens hide their revoke control; the repay button stays but only shows a
        // refusal toast and starts nothing.
        assertEquals(View.GONE, z.findViewById(R.id.tv_chexiao).getVisibility());
        BillDetailsActivity d = Robolectric.buildActivity(BillDetailsActivity.class, new Intent().putExtra("status", "1").putExtra("order_info_id", id)).setup().get();
        waitFor(() -> text(d, R.id.tv_customer_name).equals("张三"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel_order).getVisibility());
        click(d, R.id.tv_return_money);
        assertEquals("您没有还款权限", ShadowToast.getTextOfLatestToast());
        assertNull(next(d));
    }

    @Test
    public void newDetailShowsASignatureWithoutACredentialsImage() throws Exception {
        s = Shop.login();
        cust = s.customer("张三", "13900000001");
        p1 = s.product("苹果", 5, 100);
        // Sends a signature image with an empty credentials image; both the signature row and the
        // credentials section must still show.
        s.more = new Object[]{"signature", "http://images.example/sign.png", "credentials_img", ""};
        // 5 × 2 = 10, fully paid and nothing owed, so the detail is opened with status "0".
        id = s.sale(cust, "张三", 10, 0, p1, "苹果", 5.0, 2.0).getString("order_info_id");
        BillDetailsActivity d = Robolectric.buildActivity(BillDetailsActivity.class, new Intent().putExtra("status", "0").putExtra("order_info_id", id)).setup().get();
        waitFor(() -> text(d, R.id.tv_customer_name).equals("张三"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_signature_img).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_credentials).getVisibility());
    }
}
