/*
 * Tests group SMS in four parts. The first covers choosing recipients from the customer list, the
 * checks the screen makes before sending, and the server's refusal when the store's balance is too
 * low. The others cover the send history with its sorting and search, and buying SMS packages,
 * which cannot be paid for here. The store's sms balance is set by editing the stub database
 * record directly, and the same record is read afterwards to see how much a send used. pick opens
 * a fresh send screen each time it is called.
 */
package com.dorrovel.xkd.management;

import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.ChongzhiActivity;
import com.dorrovel.xkd.view.activity.Chongzhijilu;
import com.dorrovel.xkd.view.activity.Fasongduanxin;
import com.dorrovel.xkd.view.activity.Fasongduanxinjilu;
import com.dorrovel.xkd.view.activity.Fasongduanxinxiangqing;
import com.dorrovel.xkd.view.activity.Kehuliebiaolist;
import com.dorrovel.xkd.view.activity.register.VipEquityActivity;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Group SMS and its history, SMS packages. */
public class SmsTest extends ManagementBase {
    /** Opens 群发短信 and picks the customers at these rows. */
    static Fasongduanxin pick(int... rows) {
        // Waits for the balance line and for the OkHttpUtils dispatcher to go idle, then drains
        // the main looper, so the screen is settled before the picker opens.
        Fasongduanxin f = grid("群发短信", Fasongduanxin.class);
        waitFor(() -> text(f, R.id.tv_zansi).startsWith("剩余") && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(f, R.id.ll_xuanzeren);
        Kehuliebiaolist k = next(f, Kehuliebiaolist.class);
        ListView l = k.findViewById(R.id.swipe_target);
        // Picker rows are built straight from the ListView adapter and clicked. Row 0 is the
        // newest customer, so pick(0, 2) chooses the third and the first customers added.
        for (int i : rows) click(l.getAdapter().getView(i, null, l));
        click(k, R.id.ll_public_titlebar_right);
        answer(f, k);
        return f;
    }

    @Test
    public void groupSmsToChosenCustomersWithItsHistory() {
        owner(true);
        customer("张三", "13900000011");
        customer("李四", "13900000012");
        customer("王五", "13900000013");
        Fasongduanxin f = pick();
        // With no recipients and a zero balance, sending is refused first for the missing numbers.
        assertEquals("剩余0条可用，如有需要请充值", text(f, R.id.tv_zansi));
        click(f, R.id.tv_fasong);
        assertEquals("请选择发送的号码", toast());
        f = pick(0, 2);
        assertEquals("王五;张三;", text(f, R.id.et_shoujianren));
        click(f, R.id.tv_fasong);
        assertEquals("请输入要发送的内容", toast());
        type(f, R.id.et_neirong, "新品到店");
        // The counter reports 8 characters for this four-character text and 217 left, 225 in all,
        // at one message per recipient.
        assertEquals("当前内容每条信息按(1)条扣费，当前已输入8字，还可以输入(217)字", text(f, R.id.tv_zansiqita));
        tap(f.getWindow().getDecorView(), "预览");
        assertEquals("【我的店铺】新品到店  回T退订", text(f, R.id.tv_preview_msg_content));
        click(f, R.id.tv_fasong);
        assertEquals("剩余短信条数不足，请充值", toast());

        // The stub record is changed in place, and the next pick opens a new send screen, which
        // shows the balance at that moment.
        JsonObject s = Db.t("store").get(store);
        s.addProperty("sms", 5);
        Fasongduanxin g = pick(0, 1, 2);
        type(g, R.id.et_neirong, "新品到店");
        click(g, R.id.tv_fasong);
        assertEquals("剩余短信条数不足，请充值", toast());
        g = pick(0, 2);
        type(g, R.id.et_neirong, new String(new char[124]).replace("\0", "新")); // 3 messages each: 6 > 5 left, the server refuses
        click(g, R.id.tv_fasong);
        // A send that passes the screen's checks asks for confirmation in a MaterialDialog. The
        // server then refuses 2 recipients × 3 messages = 6 against the 5 left, and the screen
        // stays open.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(() -> "短信余额不足，请先充值".equals(toast()));
        assertFalse(g.isFinishing());
        type(g, R.id.et_neirong, "新品到店");
        click(g, R.id.tv_fasong);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // The short text costs 1 message per recipient, so 2 are taken from 5, leaving 3. The
        // phones are stored comma-separated, in the order of the recipients.
        waitFor(g::isFinishing);
        assertEquals("信息发送成功", toast());
        assertEquals(3, s.get("sms").getAsInt());
        assertEquals("13900000013,13900000011", Db.t("short_letter").all().get(0).get("phones").getAsString());

        click(g, R.id.tv_public_titlebar_right);
        Fasongduanxinjilu j = next(g, Fasongduanxinjilu.class);
        waitFor(() -> count(j, R.id.swipe_target) == 1);
        // A history row shows the recipient names joined with semicolons, and its detail shows the
        // total messages sent, 2 here.
        assertEquals("收信人：王五;张三;", text(row(j, R.id.swipe_target, 0), R.id.tv_name));
        click(row(j, R.id.swipe_target, 0));
        Fasongduanxinxiangqing x = next(j, Fasongduanxinxiangqing.class);
        assertEquals("新品到店 共计2条短信", text(x, R.id.neirong) + " " + text(x, R.id.tv_tiaoshu));
    }

    /** The sort popup's option with this tag, as its layout hands it to the screen's onPopwin. */
    static android.view.View option(android.app.Activity a, String tag) {
        // Only the tag is set, and the view is never attached to any layout.
        android.view.View v = new android.view.View(a);
        v.setTag(tag);
        return v;
    }

    @Test
    public void theChosenSortOrdersThePickListAndTheHistoryWhichSearchesItsRecipients() {
        owner(true);
        customer("张三", "13900000011");
        customer("李四", "13900000012");
        customer("王五", "13900000013");
        Fasongduanxin f = grid("群发短信", Fasongduanxin.class);
        waitFor(() -> text(f, R.id.tv_zansi).startsWith("剩余") && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(f, R.id.ll_xuanzeren);
        Kehuliebiaolist k = next(f, Kehuliebiaolist.class);
        ListView l = k.findViewById(R.id.swipe_target);
        click(l.getAdapter().getView(0, null, l)); // 王五, the newest
        click(k, R.id.tv_activity_kehuguanli_paixu);
        k.onPopwin(option(k, "1")); // oldest first
        // The reordering happens before the picker is confirmed, and the row chosen under the old
        // order must stay chosen: the recipients still read only the newest customer.
        waitFor(() -> "姓名：张三".equals(text(l.getAdapter().getView(0, null, l), R.id.tv_activity_kehuguanli_item_name)));
        click(k, R.id.ll_public_titlebar_right);
        answer(f, k);
        assertEquals("王五;", text(f, R.id.et_shoujianren));

        Db.t("store").get(store).addProperty("sms", 5);
        // Two sends go directly to the stub server, one recipient each, so the history has two
        // rows without using the send screen.
        post("customer/MassShort", "store_id=" + store + "&data=13900000011&message=早&count=1&customer=张三;");
        post("customer/MassShort", "store_id=" + store + "&data=13900000012&message=晚&count=1&customer=李四;");
        click(f, R.id.tv_public_titlebar_right);
        Fasongduanxinjilu j = next(f, Fasongduanxinjilu.class);
        waitFor(() -> count(j, R.id.swipe_target) == 2);
        // By default the later send is on top. Sort tag 1 puts the earlier one first, and the
        // search box then filters by recipient name.
        assertEquals("收信人：李四;", text(row(j, R.id.swipe_target, 0), R.id.tv_name));
        click(j, R.id.tv_activity_kehuguanli_paixu);
        j.onPopwin(option(j, "1"));
        waitFor(() -> "收信人：张三;".equals(text(row(j, R.id.swipe_target, 0), R.id.tv_name)));
        type(j, R.id.et_activity_kehuguanli_search, "李");
        waitFor(() -> count(j, R.id.swipe_target) == 1 && "收信人：李四;".equals(text(row(j, R.id.swipe_target, 0), R.id.tv_name)));
    }

    @Test
    public void smsPackagesStayUnpaidWithoutAPaymentApp() {
        // Here pressing send opens the VIP equity screen instead of sending anything.
        owner(false);
        Fasongduanxin f = grid("群发短信", Fasongduanxin.class);
        click(f, R.id.tv_fasong);
        next(f, VipEquityActivity.class);
        click(f, R.id.tv_lijichongzhi);
        ChongzhiActivity c = next(f, ChongzhiActivity.class);
        // A recharge is checked in order: a pack must be chosen first, then a payment channel.
        click(c, R.id.tv_chongzhi);
        assertEquals("请选择要充值的条数", toast());
        click(c, R.id.ll_sanshi);
        click(c, R.id.tv_chongzhi);
        assertEquals("请选择支付方式", toast());
        click(c, R.id.ll_zhifubao);
        click(c, R.id.tv_chongzhi);
        // Each pay attempt leaves an order record with status 0. Both attempts end with 支付失败, and
        // the screen stays open.
        waitFor(() -> "支付失败".equals(toast()));
        click(c, R.id.ll_yibai);
        click(c, R.id.ll_weixin);
        click(c, R.id.tv_chongzhi);
        waitFor(() -> Db.t("recharge").all().size() == 2 && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", toast()); // the order reply reached the WeChat SDK, which has no app to pay with
        assertFalse(c.isFinishing());
        JsonObject a = Db.t("recharge").all().get(0), w = Db.t("recharge").all().get(1);
        // The 300-message pack costs 29.6 and the 1000-message pack costs 98. The two records
        // appear in the order the attempts were made.
        assertEquals("29.6 300 alipay 0 98 1000 wxpay 0", String.join(" ", Db.str(a, "money"), Db.str(a, "count"), Db.str(a, "channel"),
                Db.str(a, "status"), Db.str(w, "money"), Db.str(w, "count"), Db.str(w, "channel"), Db.str(w, "status")));

        click(f, R.id.tv_chongzhijilu);
        Chongzhijilu j = next(f, Chongzhijilu.class);
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The recharge history lists no rows while both orders have status 0. After the first
        // order's stored status is set to 1, the history lists that order alone.
        assertEquals(0, count(j, R.id.swipe_target));
        a.addProperty("status", 1);
        click(f, R.id.tv_chongzhijilu);
        Chongzhijilu k = next(f, Chongzhijilu.class);
        waitFor(() -> count(k, R.id.swipe_target) == 1);
        assertEquals("充值29.6元 300条短信", text(row(k, R.id.swipe_target, 0), R.id.tv_one) + " " + text(row(k, R.id.swipe_target, 0), R.id.tv_tree));
    }
}
