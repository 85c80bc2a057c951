/*
 * A printer-options screen that also prints. It shows and stores the paper choice, shows the
 * Bluetooth state through the PrinterInterface callbacks, and hands print jobs to BtService as
 * intents. For an order print, buildOrder turns the Gysgw lines and the other extras of the
 * activity's own intent into an OrderInfoEntity. Results come back as PrintMsgEvent posts on
 * EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.dorrovel.xkd.xiaopiaodayin;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Gysgw;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.vellarex.rn.printet.BluetoothController;
import com.vellarex.rn.printet.BtService;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.bt.BluetoothActivity;
import com.vellarex.rn.printet.entity.GoodsEntity;
import com.vellarex.rn.printet.entity.OrderInfoEntity;
import com.vellarex.rn.printet.print.PrintMsgEvent;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Prints a purchase-order receipt from the Gysgw lines in "data", like its sibling Jhtuihuodayin.
 * "youhui" carries the amount owed, "discount" the discount and "balance" the prepayment used.
 */
public class Jinhuodayin extends BluetoothActivity implements View.OnClickListener,
        BluetoothController.PrinterInterface {
    /**
     * Messages that leave the screen open; onEventMainThread compares them by exact text.
     */
    private static final List<String> STATUS = Arrays.asList("正在连接蓝牙设备", "蓝牙连接断开",
            "蓝牙连接失败,请重启打印机再试", "等待连接", "正在连接", "已连接", "未连接");
    private BluetoothController bluetoothController;
    private TextView tv_bluename, tv_blueadress;
    private ImageView iv_56, iv_80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayin);
        iv_56 = findViewById(R.id.iv_56);
        iv_80 = findViewById(R.id.iv_80);
        // A stored "bs" marks the iv_80 option as selected; any other value selects iv_56.
        showPaper(SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs"));
        ((TextView) findViewById(R.id.tv_public_titlebar_center)).setText("打印机选项");
        ImageView back = findViewById(R.id.iv_public_titlebar_left_1);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        tv_bluename = findViewById(R.id.tv_bluename);
        tv_blueadress = findViewById(R.id.tv_blueadress);
        for (int id : new int[]{R.id.iv_56, R.id.iv_80, R.id.ll_public_titlebar_left, R.id.button4, R.id.button5, R.id.button6, R.id.button}) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered before any print can start, so PrintMsgEvent posts reach onEventMainThread.
        de.greenrobot.event.EventBus.getDefault().register(this);
        bluetoothController = new BluetoothController(this);
        bluetoothController.setPrinterInterface(this);
    }

    private void showPaper(boolean wide) {
        iv_80.setImageResource(wide ? R.drawable.bsxuanzhong : R.drawable.bsweixuan);
        iv_56.setImageResource(wide ? R.drawable.wbweixuan : R.drawable.wbxuanzhong);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-run on every start, including the return from SearchBluetoothActivity, which sets
        // AppInfo.btAddress.
        bluetoothController.init();
    }

    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        // Re-run on each Bluetooth state change that the base activity passes on.
        bluetoothController.init();
    }

    @Override
    public void onClick(View v) {
        Context ctx = getApplicationContext();
        switch (v.getId()) {
            case R.id.iv_56:
            case R.id.iv_80:
                // iv_80 stores "bs" and iv_56 stores "ws"; the stored value later chooses the
                // print action for button5.
                SharedPreferencesUtil.setChang(ctx, v.getId() == R.id.iv_80 ? "bs" : "ws");
                showPaper(v.getId() == R.id.iv_80);
                break;
            case R.id.ll_public_titlebar_left:
                finish();
                break;
            case R.id.button4:
                startActivity(new Intent(this, SearchBluetoothActivity.class));
                break;
            case R.id.button5:
            case R.id.button6:
                // The checks run in order: an empty printer address sends the user to pick a
                // device, a switched-off adapter is turned on with a notice, and only then does
                // anything print.
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                } else if (bluetoothController.getmAdapter().getState() == BluetoothAdapter.STATE_OFF) {
                    // This tap prints nothing; the user has to tap again once Bluetooth is on.
                    bluetoothController.getmAdapter().enable();
                    ToastUtil.showToast(this, "蓝牙被关闭请打开...");
                } else if (v.getId() == R.id.button6) {
                    ToastUtil.showToast(this, "打印测试...");
                    // button6 sends a test print that carries no order data.
                    startService(new Intent(ctx, BtService.class).setAction("action_print_test_two"));
                } else {
                    // button5 prints the order: "bs" paper uses the action "bs", any other paper
                    // uses "action_print_test", and both carry the built order.
                    startService(new Intent(ctx, BtService.class)
                            .setAction(SharedPreferencesUtil.getChang(ctx).equals("bs") ? "bs" : "action_print_test")
                            .putExtra("action_print_entity", buildOrder(ctx)));
                }
                break;
            case R.id.button:
                // 清除默认打印机的地址和名称
                PrintUtil.setDefaultBluetoothDeviceAddress(ctx, "");
                PrintUtil.setDefaultBluetoothDeviceName(ctx, "");
                // Clearing the in-memory address as well makes the next print request go to
                // SearchBluetoothActivity.
                AppInfo.btAddress = "";
                bluetoothController.init();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private OrderInfoEntity buildOrder(Context ctx) {
        Intent in = getIntent();
        List<GoodsEntity> goods = new ArrayList<>();
        // Each Gysgw line becomes one printed goods entry, in list order.
        for (Gysgw g : (ArrayList<Gysgw>) in.getSerializableExtra("data")) {
            boolean three = g.getIsThreeSales() == 1;
            GoodsEntity e = new GoodsEntity();
            // The name carries the spec, and three-level items append a second level: with norms1
            // "500", norms2 "g", norms3 "bag", norms4 "10" and norms5 "box", the name ends
            // "(500g/bag*10bag/box)".
            e.setName(g.getProduct_name() + "(" + g.getNorms1() + g.getNorms2() + "/" + g.getNorms3()
                    + (three ? "*" + g.getNorms4() + g.getNorms3() + "/" + g.getNorms5() : "") + ")");
            // The count's unit is norms5 for three-level items and norms3 otherwise; a number of 3
            // with unit "box" gives "3box".
            e.setCount(g.getNumber() + (three ? g.getNorms5() : g.getNorms3()));
            e.setSinglePrice(Utils.decimalFormat(g.getPurchase_price()));
            // The line total is Utils.mul of purchase price and quantity, formatted the same way
            // as the unit price.
            e.setPrice(Utils.decimalFormat(Utils.mul(g.getPurchase_price(), g.getNumber())));
            e.setPrice_show(true);
            goods.add(e);
        }
        String order = in.getStringExtra("order_number");
        // A missing "youhui" prints as "0"; otherwise every 元 is removed, so "12.50元" becomes
        // "12.50".
        String owe = in.getStringExtra("youhui");
        // This is 0 when the extra is absent; only a positive balance is passed on, formatted, and
        // anything else is passed as null.
        double balance = in.getDoubleExtra("balance", 0);
        // The order number also becomes a Code 128 barcode image, which is null when the number is
        // empty or cannot be encoded.
        return new OrderInfoEntity(SharedPreferencesUtil.getName(ctx), "", order, KlnZxingUtil.CreateOneDCode(order), "time",
                SharedPreferencesUtil.getDxian(ctx) + SharedPreferencesUtil.getDjiedao(ctx) + SharedPreferencesUtil.getDxiangxi(ctx),
                goods, null, in.getStringExtra("zongjia"), "", null, "end", in.getStringExtra("zhuangtai"),
                SharedPreferencesUtil.getDphone(ctx), 1, in.getStringExtra("beizhu"), in.getStringExtra("name"),
                Utils.decimalFormat(in.getDoubleExtra("discount", 0)), owe == null ? "0" : owe.replaceAll("元", ""),
                in.getStringExtra("shishou"), "进货", in.getStringExtra("kedh"), "jinhuo", "", null, null, null, 0.0,
                balance > 0 ? Utils.decimalFormat(balance) : null);
    }

    public void onEventMainThread(PrintMsgEvent event) {
        // Only type-2 events are handled; other types are ignored here.
        if (event.type == 2) {
            ToastUtil.showToast(this, event.msg);
            // Any other type-2 message closes the screen after its toast.
            if (!STATUS.contains(event.msg)) finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; without it EventBus would keep a reference to this
        // activity.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void NoBT() {
        tv_bluename.setText("该设备没有蓝牙模块");
    }

    @Override
    public void BT_NoOpen() {
        tv_bluename.setText("蓝牙未打开");
    }

    @Override
    public void BT_NoBind() {
        tv_bluename.setText("尚未绑定蓝牙设备");
        // Clears any address left from an earlier bind.
        tv_blueadress.setText("");
    }

    @Override
    public void BT_Bind(String name, String address) {
        tv_bluename.setText(name);
        tv_blueadress.setText(address);
    }
}
