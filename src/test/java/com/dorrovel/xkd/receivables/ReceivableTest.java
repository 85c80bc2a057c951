/*
 * Tests receivables: customers with owed sales, their call log, debts per bill, collecting money
 * with a discount, the printed receipt and the repayment records with their revokes. debts() seeds
 * the same debts for each test and keeps the customer and bill ids in fields, which later asserts
 * match against customer and order_info rows. details() opens a customer's page from the
 * receivables list. Repayments are made either through the screens or posted directly with json(),
 * and the asserts check both the views and the server rows.
 */
package com.dorrovel.xkd.receivables;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.Daishoukuan;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.ArrearsListAdapter;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;
import com.dorrovel.xkd.xiaopiaodayin.Hkshouju;
import com.minenor.baselibrary.bean.OweMoneyBean;
import com.vellarex.rn.printet.BtService;
import com.vellarex.rn.printet.print.PrintUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.*;

import okhttp3.OkHttpClient;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Receivables (owing customers, call log, owed bills, collecting, the receipt) and repayment records. */
public class ReceivableTest extends ReceivablesBase {
    /**
     * Ids of the two customers and of 张三's two sales, set by debts().
     */
    String zs, ls, bill1, bill2;

    /** 张三 owes 140 on a 150 bill and 30 on another, 李四 60. */
    void debts() throws Exception {
        zs = customer("张三", "13700000001");
        ls = customer("李四", "13700000002");
        // 50×2 + 12.5×4 = 150, so with 10 paid this bill owes 140. bill2 adds 30, so 张三 owes 170
        // in all.
        bill1 = sale(false, zs, "张三", 10, "化肥", 50.0, 2.0, "种子", 12.5, 4.0);
        bill2 = sale(false, zs, "张三", 0, "农药", 30.0, 1.0);
        sale(false, ls, "李四", 0, "农药", 30.0, 2.0);
    }

    /** The customer's row on the receivables screen, opened as the home grid's password dialog opens it. */
    Activity details(Daishoukuan d, String name) throws Exception {
        rowWith(rows(d, R.id.swipe_target, 3), name).performClick();
        // The detail page's name is waited for before returning, so callers start from a loaded
        // page.
        Activity p = next(d);
        see(p, R.id.tv_name, name);
        return p;
    }

    @Test
    public void collectFromTheHomeGridAndPrintTheReceipt() throws Exception {
        debts();
        MainTabActivity m = open(main);
        HomeFragment h = (HomeFragment) m.getSupportFragmentManager().getFragments().get(0);
        List<String> grid = new ArrayList<>();
        waitFor(() -> {
            RecyclerView g = h.getView().findViewById(R.id.rv_home_list);
            grid.clear();
            for (HomeDataBean b : ((HomeAdapter) g.getAdapter()).getData()) grid.add(b.name);
            // Collects the grid names until "待收款" is present, since onItemClick takes its index.
            return grid.contains("待收款");
        });
        h.onItemClick(grid.indexOf("待收款"));
        Dialog pw = dialog();
        type(pw, R.id.et_shuru, "654321");
        click(pw, R.id.tv_queding);
        // A wrong password only shows a toast and leaves the dialog open for the retry with
        // PASSWORD.
        toast("输入的密码错误，请重试");
        type(pw, R.id.et_shuru, PASSWORD);
        click(pw, R.id.tv_queding);
        // The receivables screen is not started at once after the correct password, so the test
        // waits until a started activity is queued.
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        Daishoukuan d = next(m);
        assertEquals("60元", text(rowWith(rows(d, R.id.swipe_target, 3), "李四"), R.id.tv_qiankuan));
        Activity p = details(d, "张三");
        see(p, R.id.tv_default_owe, "170元");
        assertEquals("已还0", text(p, R.id.tv_default_repay_return));

        // Set to "da" before paying; with this setting the details page goes on to the Hkshouju
        // receipt screen after the payment.
        SharedPreferencesUtil.setDayinzhuangtai(p, "da");
        click(p, R.id.tv_anniu);
        Dialog pay = dialog();
        type(pay, R.id.et_shuru, "50");
        type(pay, R.id.et_youhui, "5");
        // 50 paid plus a discount of 5 clears 55 of the 170, leaving 115.
        assertEquals("还后余欠：115元", text(pay, R.id.tv_huanhouqiankuan));
        click(pay, R.id.tv_queding);
        waitFor(p::isFinishing);
        assertEquals(115, num("customer", zs, "owe"), 0);
        // The 55 comes off bill1 first, 140 − 55 = 85, while bill2 keeps its 30.
        assertEquals(85, num("order_info", bill1, "isDebt"), 0);
        assertEquals(30, num("order_info", bill2, "isDebt"), 0);
        see(rowWith(rows(d, R.id.swipe_target, 3), "张三"), R.id.tv_qiankuan, "115元");

        // The printer is set up before the receipt screen opens, and that screen then shows its
        // address.
        ByteArrayOutputStream sent = printer("00:11:22:33:44:55");
        Hkshouju r = next(p);
        assertEquals("00:11:22:33:44:55", text(r, R.id.tv_blueadress));
        click(r, R.id.button5);
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The print button queues a BtService job; running it here sends the receipt bytes into
        // the stream captured by printer().
        Robolectric.buildIntentService(BtService.class, job).handleIntent();
        // The receipt is decoded as GBK. 55.0元 is the 50 paid plus the 5 discount, and 115.0元 is
        // the debt left.
        String receipt = new String(sent.toByteArray(), Charset.forName("GBK"));
        for (String s : new String[]{"还款单据", "还款人: 张三", "50元", "优惠金额", "5元", "55.0元", "余欠金额", "115.0元"})
            assertTrue(s, receipt.contains(s));
    }

    /** A paired printer at addr; the bytes it receives. */
    static ByteArrayOutputStream printer(String addr) throws Exception {
        // Grants the connect permission, enables the shadow adapter, bonds a single device at addr
        // and saves addr as PrintUtil's default printer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        shadowOf(bt).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance(addr)));
        PrintUtil.setDefaultBluetoothDeviceAddress(RuntimeEnvironment.getApplication(), addr);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The socket's shadow is given an output stream whose byte-range write copies into sent
        // instead of a connected pipe, so the bytes sent to the printer can be read back.
        BluetoothSocket s = bt.getRemoteDevice(addr).createRfcommSocketToServiceRecord(UUID.randomUUID());
        shadowOf(s).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                sent.write(b, off, len);
            }
        });
        return sent;
    }

    @Test
    public void repaymentDialogKeepsWithinTheDebtAndTheServerHasTheLastWord() throws Exception {
        debts();
        Daishoukuan d = open(new Intent(RuntimeEnvironment.getApplication(), Daishoukuan.class));
        Activity p = details(d, "张三");
        see(p, R.id.tv_default_owe, "170元");
        click(p, R.id.tv_default_repay);
        Dialog pay = dialog();
        click(pay, R.id.tv_queding);
        toast("请输入实收金额");
        type(pay, R.id.et_shuru, "0");
        click(pay, R.id.tv_queding);
        toast("实收金额必须大于0");
        type(pay, R.id.et_shuru, "500");
        // 500 is more than the 170 owed, and the field is cut back to 170.
        assertEquals("170", text(pay, R.id.et_shuru));
        type(pay, R.id.et_shuru, "100");
        type(pay, R.id.et_youhui, "100");
        // The discount is capped so that paid plus discount stays within 170; with 100 paid it can
        // be at most 70.
        assertEquals("70", text(pay, R.id.et_youhui));
        assertEquals("总计还款：170元", text(pay, R.id.tv_return_all));
        // 张三 pays 20 at another counter meanwhile: 170 is more than he owes now
        json("alreadyNew/saveAlready", "customer_id=" + zs + "&store_id=" + store + "&userId=" + uid + "&money=20&total_money=20&discount=0");
        // The dialog's 170 is now more than the 150 still owed after the separate 20. The server
        // refuses it, the page stays open, and only that 20 repayment is recorded.
        click(pay, R.id.tv_queding);
        toast("还款金额不能大于欠款金额");
        assertFalse(p.isFinishing());
        assertEquals(150, num("customer", zs, "owe"), 0);
        assertEquals(1, Db.t("already").all().size());
    }

    @Test
    public void photoBillDebtsJoinTheReceivables() throws Exception {
        debts();
        // A photo bill of 100 with 60 paid adds 40 owed to 李四's 60 from sales, so the list shows
        // 100.
        post("photos", "storeId=" + store + "&userId=" + uid + "&customerId=" + ls + "&name=李四&totalMoney=100&money=60&oweMoney=40&status=1");
        Daishoukuan d = open(new Intent(RuntimeEnvironment.getApplication(), Daishoukuan.class));
        assertEquals("100元", text(rowWith(rows(d, R.id.swipe_target, 3), "李四"), R.id.tv_qiankuan));
        Activity p = details(d, "李四");
        see(p, R.id.tv_all_owe, "100元");
        // The page splits the debt into 60 from sales and 40 from photo bills, under the total
        // title.
        assertEquals("60元 40元 总余欠", text(p, R.id.tv_default_owe) + " " + text(p, R.id.tv_take_bill_owe) + " " + text(p, R.id.tv_all_owe_title));
        assertEquals(View.VISIBLE, p.findViewById(R.id.rg_pending_payment).getVisibility());
        // Choosing the photo-bill tab hides the sales bills section, and its repay link opens the
        // photo bills searched by the customer's name.
        click(p, R.id.rb_take_bill);
        assertEquals(View.GONE, p.findViewById(R.id.ll_default_bill).getVisibility());
        click(p, R.id.tv_take_bill_owe_repay);
        Activity photos = next(p);
        assertEquals("李四", text(photos, R.id.et_search_supplier));
        assertEquals("欠40元", text(rows(photos, R.id.rv_concise_supplier, 1).get(0), R.id.tv_owe));
    }

    @Test
    public void callLogSortAndSearch() throws Exception {
        debts();
        Daishoukuan d = open(new Intent(RuntimeEnvironment.getApplication(), Daishoukuan.class));
        View zsRow = rowWith(rows(d, R.id.swipe_target, 3), "张三");
        zsRow.findViewById(R.id.ll_call).performClick();
        Dialog log = dialog();
        assertEquals("13700000001", text(log, R.id.tv_record_header_phone));
        click(log, R.id.iv_record_header_phone);
        // The phone icon starts a tel: intent for the customer's number.
        assertEquals("tel:13700000001", shadowOf(d).getNextStartedActivity().getDataString());
        // the call's notice reloads the log; a reload landing after the first edit tap would end the edit
        OkHttpClient client = (OkHttpClient) RetrofitUtils.getInstance().callFactory();
        // The wait needs two quiet polls in a row, since a single idle poll can fall between the
        // call finishing and the reload starting.
        waitFor(() -> {
            pause();
            if (client.dispatcher().runningCallsCount() > 0) return false;
            pause();
            return client.dispatcher().runningCallsCount() == 0;
        });
        View n = rows(log, R.id.rv_dialog_record, 2).get(0);
        assertEquals("1", text(n, R.id.tv_notice_pos));
        // The call is logged as notice 1, and the customer's row shows its count.
        see(rowWith(rows(d, R.id.swipe_target, 3), "张三"), R.id.tv_call, "（1）");
        click(n, R.id.iv_notice_edit);
        // The first tap puts the row into edit mode, and the row is looked up again before the
        // second tap.
        n = rows(log, R.id.rv_dialog_record, 2).get(0);
        click(n, R.id.iv_notice_edit);
        // Saving an empty remark is refused with a toast.
        toast("请输入备注");
        type(n, R.id.tv_popup_name, "答应周五还");
        click(n, R.id.iv_notice_edit);
        waitFor(() -> "答应周五还".equals(Db.str(Db.t("notice").all().get(0), "remark")));

        // 李四 is first before sorting; ll_sort_sp reorders the list so that 张三 comes first.
        assertTrue(has(rows(d, R.id.swipe_target, 3).get(0), "李四"));
        click(d, R.id.ll_sort_sp);
        waitFor(() -> has(rows(d, R.id.swipe_target, 3).get(0), "张三"));
        type(d, R.id.et_activity_kehuguanli_search, "李");
        // After the search for 李, the test waits until the list holds two child views.
        waitFor(() -> ((RecyclerView) d.findViewById(R.id.swipe_target)).getChildCount() == 2);
        assertTrue(has(d.findViewById(R.id.swipe_target), "李四"));
    }

    @Test
    public void owedBillsRepaymentsAndRepayingOneBill() throws Exception {
        debts();
        Activity p = details(open(new Intent(RuntimeEnvironment.getApplication(), Daishoukuan.class)), "张三");
        click(p, R.id.ll_default_repay_record);
        Activity b = next(p);
        // The header shows the whole 170, and each row shows its own bill's debt, 140 and 30.
        see(b, R.id.tv_zongqian, "（总欠170元）");
        List<View> bills = rows(b, R.id.swipe_target, 2);
        rowWith(bills, "本单欠款140元");
        rowWith(bills, "本单欠款30元").findViewById(R.id.ll_dianji).performClick();
        Activity q = next(b);
        see(q, R.id.tv_zongmoney, "30元");
        assertEquals("张三", text(q, R.id.tv_repayment_details_name));
        assertEquals("13700000001", text(q, R.id.tv_repayment_details_phone));

        click(p, R.id.tv_owe);
        Activity a = next(p);
        List<View> owed = rows(a, R.id.rv_arrears_list, 3);
        click(a, R.id.btn_owe);
        // Paying needs a bill to be selected first.
        toast("请选择还款单");
        View big = rowWith(owed, "化肥等");
        click(big, R.id.iv_arrears_list_icon);
        click(a, R.id.btn_owe);
        Dialog pay = dialog();
        type(pay, R.id.et_shuru, "200");
        // 200 is cut back to 140, the selected bill's debt.
        assertEquals("140", text(pay, R.id.et_shuru));
        type(pay, R.id.et_shuru, "100");
        type(pay, R.id.et_youhui, "10");
        click(pay, R.id.tv_queding);
        toast("还款成功");
        // 100 paid plus 10 discount clears 110 of bill1, 140 − 110 = 30. bill2 stays at 30 and the
        // customer owes 170 − 110 = 60.
        assertEquals(30, num("order_info", bill1, "isDebt"), 0);
        assertEquals(30, num("order_info", bill2, "isDebt"), 0);
        assertEquals(60, num("customer", zs, "owe"), 0);
        see(rowWith(rows(a, R.id.rv_arrears_list, 3), "化肥等"), R.id.tv_arrears_list_money, "30.0");

        click(b, R.id.ll_huankuan);
        // The records tab shows the repayment as 110, with 10 of it as discount.
        waitFor(() -> has(b.findViewById(R.id.swipe_target), "该次还款110元"));
        assertEquals("该次优惠10元", text(rowWith(rows(b, R.id.swipe_target, 1), "该次还款110元"), R.id.youhui));
    }

    @Test
    public void repaymentRecordsAndRevoke() throws Exception {
        debts();
        json("alreadyNew/saveAlready2", "orderInfoId=" + bill1 + "&customer_id=" + zs + "&store_id=" + store + "&userId=" + uid
                + "&money=110&total_money=100&discount=10");
        json("alreadyNew/saveAlready", "customer_id=" + zs + "&store_id=" + store + "&userId=" + uid + "&money=20&total_money=20&discount=0");
        // The 110 on bill1 and then the 20 with no bill both came off bill1: 140 − 110 − 20 = 10.
        assertEquals(10, num("order_info", bill1, "isDebt"), 0);
        Daishoukuan d = open(new Intent(RuntimeEnvironment.getApplication(), Daishoukuan.class));
        click(d, R.id.ll_public_titlebar_right);
        Activity rec = next(d);
        List<View> rs = rows(rec, R.id.rv_payment_record_list, 3);
        rowWith(rs, "20.0").performClick();
        // The 20 record, posted without a bill, starts no details screen.
        assertNull(shadowOf(rec).getNextStartedActivity());
        View one = rowWith(rs, "110.0");
        one.performClick();
        Activity det = next(rec);
        assertEquals("100", text(det, R.id.tv_repayment_details_money));
        assertEquals("10", text(det, R.id.tv_repayment_details_discount_money));
        see(det, R.id.tv_repayment_details_open_name, PHONE);
        click(det, R.id.btn_cancel);
        waitFor(det::isFinishing);
        // The revoke returns the whole 110 to bill1, 10 + 110 = 120, and the customer's debt rises
        // from 40 to 150.
        assertEquals(120, num("order_info", bill1, "isDebt"), 0);
        assertEquals(150, num("customer", zs, "owe"), 0);
        back(rec, det);
        // The record list reloads and marks the revoked record with iv_cancel.
        waitFor(() -> rowWith(rows(rec, R.id.rv_payment_record_list, 3), "110.0").findViewById(R.id.iv_cancel).getVisibility() == View.VISIBLE);

        rowWith(rows(rec, R.id.rv_payment_record_list, 3), "110.0").performClick();
        Activity again = next(rec);
        assertEquals("已撤销", text(again, R.id.btn_cancel));
        click(again, R.id.btn_cancel);
        // A second revoke of the same record is refused.
        toast("已撤销无需重复撤销");
    }

    @Test
    public void repaymentOnARevokedBillCannotBeRevoked() throws Exception {
        debts();
        json("alreadyNew/saveAlready2", "orderInfoId=" + bill2 + "&customer_id=" + zs + "&store_id=" + store + "&userId=" + uid
                + "&money=10&total_money=10&discount=0");
        Activity rec = open(new Intent(RuntimeEnvironment.getApplication(), com.dorrovel.xkd.view.activity.repayment.RePaymentRecordActivity.class));
        rows(rec, R.id.rv_payment_record_list, 2).get(1).performClick();
        Activity det = next(rec);
        // Revokes bill2 itself on the server while the details screen is open, so the screen still
        // offers the revoke button.
        json("order/revokesOrderInfo", "order_info_id=" + bill2);
        click(det, R.id.btn_cancel);
        toast("该还款的订单已撤销");
        assertFalse(det.isFinishing());
        // The first repayment row stays unrevoked.
        assertEquals(0, num("already", 1, "revoke"), 0);
    }

    @Test
    public void repayingAfterTheSecondPageListsEachOwedBillOnce() throws Exception {
        debts();
        // Adds 14 one-product sales, so 张三 has 16 owed bills, which are loaded page by page as the
        // list scrolls.
        for (int i = 0; i < 14; i++) sale(false, zs, "张三", 0, "种子" + i, 10.0, 1.0);
        Activity p = details(open(new Intent(RuntimeEnvironment.getApplication(), Daishoukuan.class)), "张三");
        click(p, R.id.tv_owe);
        Activity a = next(p);
        RecyclerView rv = a.findViewById(R.id.rv_arrears_list);
        rows(a, R.id.rv_arrears_list, 3);
        ArrearsListAdapter ad = (ArrearsListAdapter) rv.getAdapter();
        waitFor(() -> {
            rv.scrollToPosition(ad.getItemCount() - 1);
            // Scrolls to the end until all 16 bills have loaded.
            return ad.getData().size() == 16;
        });
        rv.scrollToPosition(0);
        click(rowWith(rows(a, R.id.rv_arrears_list, 3), "化肥等"), R.id.iv_arrears_list_icon);
        click(a, R.id.btn_owe);
        type(dialog(), R.id.et_shuru, "10");
        click(dialog(), R.id.tv_queding);
        toast("还款成功");
        waitFor(() -> ((OkHttpClient) RetrofitUtils.getInstance().callFactory()).dispatcher().runningCallsCount() == 0);
        pause();
        Set<Long> ids = new HashSet<>();
        // After the reload that follows the repayment, each order_info_id must appear only once in
        // the adapter data.
        for (OweMoneyBean.DataBean.ListBean b : ad.getData()) assertTrue("twice: " + b.order_info_id, ids.add(b.order_info_id));
    }

    @Test
    public void revokingFromTheSecondPageReloadsTheRecordsFromTheFirst() throws Exception {
        debts();
        // Posts 16 repayments of 1 each on bill1, so the record list needs more than its first
        // page.
        for (int i = 0; i < 16; i++)
            json("alreadyNew/saveAlready2", "orderInfoId=" + bill1 + "&customer_id=" + zs + "&store_id=" + store + "&userId=" + uid
                    + "&money=1&total_money=1&discount=0");
        Activity rec = open(new Intent(RuntimeEnvironment.getApplication(), com.dorrovel.xkd.view.activity.repayment.RePaymentRecordActivity.class));
        RecyclerView rv = rec.findViewById(R.id.rv_payment_record_list);
        rows(rec, R.id.rv_payment_record_list, 3);
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 16;
        });
        rv.scrollToPosition(0);
        rows(rec, R.id.rv_payment_record_list, 3).get(1).performClick();
        Activity det = next(rec);
        click(det, R.id.btn_cancel);
        waitFor(det::isFinishing);
        back(rec, det);
        waitFor(() -> ((OkHttpClient) RetrofitUtils.getInstance().callFactory()).dispatcher().runningCallsCount() == 0);
        pause();
        // After the revoke the records are loaded again from the start, and at least 15 are
        // listed.
        assertTrue(((BaseQuickAdapter) rv.getAdapter()).getData().size() >= 15);
    }
}
