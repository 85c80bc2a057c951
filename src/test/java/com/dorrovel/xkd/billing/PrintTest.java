/*
 * Checks the receipts the print screen builds and sends over Bluetooth. printer() sets up a bonded
 * device with Robolectric's Bluetooth shadows and captures whatever is written to its socket.
 * print() runs the job the screen queued for BtService on the test thread and returns those bytes,
 * which gbk decodes for text checks. saleIntent supplies the extras of a saved cash sale, while
 * the gift tests reach the print screen through ClassicBillingTest's billing screens. Paper width
 * shows in dash rows and padding: 32 columns on 58 mm and 48 on 80 mm.
 */
package com.dorrovel.xkd.billing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.view.activity.Tuihuozhangdanxiangqing;
import com.dorrovel.xkd.view.activity.ZPXiangXiKaiDanActivity;
import com.dorrovel.xkd.view.activity.Zhangdandetail;
import com.dorrovel.xkd.view.activity.advance.AdvanceSaleListActivity;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.dorrovel.xkd.xiaopiaodayin.SearchBluetoothActivity;
import com.vellarex.rn.printet.BtService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import com.vellarex.rn.printet.print.PrintUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sales receipt printed over Bluetooth on 58 and 80 mm paper, as the bill screens start the print screen. */
public class PrintTest extends BillingBase {
    static final String ADDR = "00:11:22:33:44:55";

    /**
     * Each line gets the same norms, so receipt names read like 草甘膦(500ml/瓶) and quantities end in
     * 瓶.
     */
    static ProductListBean line(String name, String price, String num) {
        ProductListBean b = new ProductListBean();
        b.setProduct_name(name);
        b.setProduct_price(price);
        b.setNumber(num);
        b.setNorms1("500");
        b.setNorms2("ml");
        b.setNorms3("瓶");
        return b;
    }

    /** The intent ZPXiangXiKaiDanActivity sends after saving a cash sale. */
    static Intent saleIntent() {
        // 草甘膦 20 x2 = 40 and 敌敌畏 12.5 x3 = 37.5 make 77.50, and the 2.5 discount leaves 75
        // received.
        ArrayList<ProductListBean> data = new ArrayList<>();
        data.add(line("草甘膦", "20", "2"));
        data.add(line("敌敌畏", "12.5", "3"));
        return new Intent(RuntimeEnvironment.getApplication(), Dayinactivity.class).putExtra("data", data)
                .putExtra("order_balance", 0.0).putExtra("order_number", "XS20260101120000").putExtra("name", "张三")
                .putExtra("zongjia", "77.50元").putExtra("shishou", "75.0").putExtra("youhui", "2.5").putExtra("zhuangtai", "优惠&现款&0")
                .putExtra("discount", "2.5").putExtra("owe", "0").putExtra("beizhu", "").putExtra("kedh", "13900000001").putExtra("xiacitime", "");
    }

    /** Bytes the print service sends to the printer's socket. */
    static ByteArrayOutputStream printer(String addr, boolean reachable) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(addr);
        shadowOf(d).setName("票据打印机");
        // The device is listed as bonded, and the search screen's first row is then clicked to
        // choose it.
        shadowOf(bt).setBondedDevices(Collections.singleton(d));
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        BluetoothSocket s = bt.getRemoteDevice(addr).createRfcommSocketToServiceRecord(UUID.randomUUID());
        // For the unreachable case the socket is closed before use. The failure test expects zero
        // bytes and a connect-failure toast as the result.
        if (!reachable) s.close();
        // Both write methods copy into sent instead of a pipe, so the stream needs no connected
        // reader.
        shadowOf(s).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                sent.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                sent.write(b, off, len);
            }
        });
        return sent;
    }

    /** Runs the print job the screen handed to BtService; returns the text (GBK) of the bytes sent. */
    static byte[] print(ByteArrayOutputStream sent) {
        // The screen starts BtService rather than printing itself. The next started-service intent
        // is that job, and handleIntent runs it synchronously.
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(BtService.class, job).handleIntent();
        byte[] out = sent.toByteArray();
        // Resetting the buffer means each call returns only its own job's bytes.
        sent.reset();
        return out;
    }

    static String gbk(byte[] b) {
        // Receipts are GBK-encoded, so the Chinese text and full-width colons decode back for
        // contains checks.
        return new String(b, Charset.forName("GBK"));
    }

    /** b holds the GS v 0 raster header of an image w bytes wide. */
    static boolean raster(byte[] b, int w) {
        // ISO-8859-1 maps each byte to one char, so a byte sequence can be searched as a
        // substring.
        String s = new String(b, StandardCharsets.ISO_8859_1);
        // The sequence is GS v 0, mode 0, then width w as the low byte with a zero high byte. It
        // only matches widths below 256, and the height is not checked.
        return s.contains(new String(new byte[]{0x1D, 0x76, 0x30, 0, (byte) w, 0}, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void salesReceiptGoesToTheChosenPrinterOn58And80mmPaper() throws Exception {
        signIn();
        ByteArrayOutputStream sent = printer(ADDR, true);
        ActivityController<Dayinactivity> c = Robolectric.buildActivity(Dayinactivity.class, saleIntent()).setup();
        Dayinactivity a = c.get();
        // With no default printer stored, printing first asks for a connection and opens the
        // search screen.
        assertEquals("尚未绑定蓝牙设备", text(a, R.id.tv_bluename));
        a.findViewById(R.id.button5).performClick();
        assertEquals("请连接蓝牙...", ShadowToast.getTextOfLatestToast());
        SearchBluetoothActivity search = open(next(a));
        ListView devices = search.findViewById(R.id.lv_search_bt_devices);
        shadowOf(devices).performItemClick(0);
        assertTrue(search.isFinishing());
        // Cycling the lifecycle makes the print screen read the chosen device again when it
        // resumes.
        c.pause().stop().restart().start().resume();
        assertEquals("票据打印机", text(a, R.id.tv_bluename));
        assertEquals(ADDR, text(a, R.id.tv_blueadress));

        // iv_56 selects 58 mm, or 32 columns. 总计： (6 GBK bytes) + 19 spaces + 77.50元 (7 bytes) =
        // 32, and 实收： + 22 spaces + 75元 (4 bytes) = 32.
        a.findViewById(R.id.iv_56).performClick();
        a.findViewById(R.id.button5).performClick();
        byte[] b58 = print(sent);
        String r58 = gbk(b58);
        // The job opens with ESC @, the ESC/POS printer reset.
        assertTrue(r58.startsWith("\u001b@"));
        assertTrue(r58.contains("我的店铺销售单据"));
        assertTrue(r58.contains("草甘膦(500ml/瓶)\n20            2瓶             40\n"));
        assertTrue(r58.contains("\n" + dashes(32) + "\n") && !r58.contains(dashes(33)));
        assertTrue(r58.contains("总计：" + " ".repeat(19) + "77.50元"));
        assertTrue(r58.contains("实收：" + " ".repeat(22) + "75元"));
        // The 58 mm job also contains a raster image 38 bytes wide.
        assertTrue(raster(b58, 38));
        assertTrue(a.isFinishing());

        // At 80 mm the total row pads to 48 (6 + 35 + 7). button7 prints the customer's phone and
        // leaves out the 销售单据 title.
        a.findViewById(R.id.iv_80).performClick();
        a.findViewById(R.id.button7).performClick();
        String r80 = gbk(print(sent));
        assertTrue(r80.contains("客户联系方式: 13900000001"));
        assertTrue(r80.contains(dashes(48)));
        assertTrue(r80.contains("总计：" + " ".repeat(35) + "77.50元"));
        assertTrue(!r80.contains("销售单据"));

        // The xstuihuo state turns the screen into a sales-return slip with a single print button.
        Intent ret = saleIntent().putExtra("state", "xstuihuo").putExtra("zhuangtai", "优惠").putExtra("shishou", "77.5").putExtra("youhui", "0");
        Dayinactivity b = Robolectric.buildActivity(Dayinactivity.class, ret).setup().get();
        assertEquals("打印小票", text(b, R.id.button5));
        assertEquals(View.GONE, b.findViewById(R.id.button7).getVisibility());
        b.findViewById(R.id.button5).performClick();
        String back = gbk(print(sent));
        assertTrue(back.contains("我的店铺销售退货单据"));
        // 实退 pads to 48 columns, so the 80 mm choice made earlier still applies to this new
        // screen.
        assertTrue(back.contains("实退：" + " ".repeat(35) + "77.50元"));
    }

    static String dashes(int n) {
        return "-".repeat(n);
    }

    @Test
    public void printerOffOrUnreachableIsReported() throws Exception {
        signIn();
        // This printer sits on its own address, with its socket closed and the address stored as
        // the default.
        ByteArrayOutputStream sent = printer("00:11:22:33:44:66", false);
        PrintUtil.setDefaultBluetoothDeviceAddress(RuntimeEnvironment.getApplication(), "00:11:22:33:44:66");
        // With the adapter off the screen reports Bluetooth off. Turning it on and sending the
        // state-change broadcast by hand makes it refresh.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Dayinactivity a = Robolectric.buildActivity(Dayinactivity.class, saleIntent()).setup().get();
        assertEquals("蓝牙未打开", text(a, R.id.tv_bluename));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        a.btStatusChanged(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        a.findViewById(R.id.button5).performClick();
        // Nothing reaches the socket, and the failure toast is shown instead.
        assertEquals(0, print(sent).length);
        assertEquals("蓝牙连接失败,请重启打印机再试", ShadowToast.getTextOfLatestToast());
    }

    /** A customer, the sale's product and its gift product, and a paired printer whose sent bytes are returned. */
    ByteArrayOutputStream giftShop() throws Exception {
        customer("张三", "13900000001");
        product("敌敌畏", "12.5", "8", "100", "690001");
        product("劳保手套", "5", "2", "50", "690002");
        ByteArrayOutputStream sent = printer(ADDR, true);
        PrintUtil.setDefaultBluetoothDeviceAddress(RuntimeEnvironment.getApplication(), ADDR);
        return sent;
    }

    /** A classic sale from the home screen: 敌敌畏 x2 with 劳保手套 x2 as its gift, saved and printed with its gift. */
    static void giftSalePrinted(Intent main, ByteArrayOutputStream sent) throws Exception {
        Activity shop = ClassicBillingTest.goods(home(main, "销售开单"));
        // Row 1 of the goods list is 敌敌畏, sold x2 = 25, and gift row 0 is 劳保手套 x2.
        add(list(shop, 2), 1, "2");
        ZPXiangXiKaiDanActivity bill = ClassicBillingTest.settle(shop);
        bill.findViewById(R.id.ll_gift_bottom).performClick();
        Intent giftIntent = next(bill);
        Activity gifts = open(giftIntent);
        add(list(gifts, 2), 0, "2");
        gifts.findViewById(R.id.tv_kaidan_next).performClick();
        shadowOf(bill).receiveResult(giftIntent, Activity.RESULT_OK, shadowOf(gifts).getResultIntent());
        // ll_dayin before submit makes saving open the print screen, and that receipt includes the
        // 赠品信息 gift section.
        bill.findViewById(R.id.ll_dayin).performClick();
        bill.findViewById(R.id.tv_submit).performClick();
        waitFor(bill::isFinishing);
        Dayinactivity sale = open(next(bill));
        sale.findViewById(R.id.button5).performClick();
        assertTrue(gbk(print(sent)).contains("赠品信息"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void returnSlipAfterASaleWithAGiftPrintsNoGift() throws Exception {
        Intent main = signIn();
        ByteArrayOutputStream sent = giftShop();
        giftSalePrinted(main, sent);

        // The first order_pro row is the sale's 敌敌畏 line, and its ids go into the return's data
        // JSON.
        JsonObject o = Db.t("order_info").all().get(0), l = Db.t("order_pro").all().get(0);
        String data = "[{\"order_pro_id\":" + l.get("order_pro_id") + ",\"product_id\":" + l.get("product_id") + ",\"product_name\":\"敌敌畏\","
                + "\"product_price\":\"12.5\",\"num\":\"2.0\",\"total\":\"25.00\",\"isli\":0,\"isThreeSales\":\"0\",\"norms3\":\"瓶\",\"returnType\":0,\"isPackage\":0}]";
        // The return is created directly on the stub server for the whole line, 2 x 12.5 = 25.00.
        // Its new id opens the return detail screen.
        String rid = send("return/returnOrderInfos", "order_info_id", o.get("order_info_id").getAsString(), "store_id", store(), "money", "25.00",
                "open_bill", "店主", "status", "0", "isBalance", "0", "customer_id", o.get("customer_id").getAsString(), "remarks", " ", "data", data)
                .get("return_order_info_id").getAsString();
        Tuihuozhangdanxiangqing d = Robolectric.buildActivity(Tuihuozhangdanxiangqing.class, new Intent().putExtra("return_order_info_id", rid)).setup().get();
        waitFor(() -> text(d, R.id.tv_name).equals("张三"));
        // The title bar's right button opens the print screen for this return.
        d.findViewById(R.id.ll_public_titlebar_right).performClick();
        Dayinactivity back = open(next(d));
        back.findViewById(R.id.button5).performClick();
        String slip = gbk(print(sent));
        assertTrue(slip.contains("销售退货单据") && slip.contains("敌敌畏"));
        // The earlier sale's gift must not appear on the return slip.
        assertTrue(!slip.contains("赠品信息"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void preorderSoldAfterASaleWithAGiftSavesAndPrintsNoGift() throws Exception {
        Intent main = signIn();
        ByteArrayOutputStream sent = giftShop();
        // A preorder made first (预售开单), then a sale with a gift printed, then the preorder sold from its detail.
        Activity pre = ClassicBillingTest.goods(new Intent().putExtra("preorder", true));
        // 敌敌畏 x2 is saved as a preorder with no prices entered.
        add(list(pre, 2), 1, "2");
        ZPXiangXiKaiDanActivity p = ClassicBillingTest.settle(pre);
        p.findViewById(R.id.tv_submit).performClick();
        waitFor(p::isFinishing);
        giftSalePrinted(main, sent);

        // The preorder list loads from the server. Its first row opens the preorder detail, whose
        // save button starts a bill to sell the preorder.
        AdvanceSaleListActivity l = Robolectric.buildActivity(AdvanceSaleListActivity.class).setup().get();
        waitFor(() -> list(l, 1).getChildCount() > 0);
        list(l, 1).getChildAt(0).performClick();
        Zhangdandetail d = open(next(l));
        waitFor(() -> text(d, R.id.tv_name).equals("张三"));
        d.findViewById(R.id.tv_adv_sales_save).performClick();
        ZPXiangXiKaiDanActivity sell = open(next(d));
        sell.findViewById(R.id.tv_submit).performClick();
        waitFor(sell::isFinishing);
        // The second order_info row is the sold preorder, and it carries no gifts even though the
        // sale printed just before it had one.
        assertEquals(0, Db.t("order_info").all().get(1).getAsJsonArray("gifts").size());
        Dayinactivity slip = open(next(sell));
        slip.findViewById(R.id.button5).performClick();
        String r = gbk(print(sent));
        assertTrue(r.contains("销售单据") && !r.contains("赠品信息"));
    }
}
