/*
 * Lets the user pick one of two receipt layouts, see the bound Bluetooth printer and start
 * printing the SupplierPaymentEntity received under "supplier". The layout choice lives in the
 * "chang" preference as "bs" or "ws" and is read again at print time to choose the BtService
 * action. A BluetoothController, with this activity as its PrinterInterface, drives the printer
 * name and address labels and is re-initialised in onStart and on every Bluetooth state change.
 * Print work runs in BtService, and its progress comes back as PrintMsgEvent through the
 * greenrobot EventBus, which this activity joins in onCreate and leaves in onDestroy together with
 * the org.simple EventBus.
 */
package com.dorrovel.xkd.view.activity.print;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.xiaopiaodayin.SearchBluetoothActivity;
import com.vellarex.rn.printet.BluetoothController;
import com.vellarex.rn.printet.BtService;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.bt.BluetoothActivity;
import com.vellarex.rn.printet.entity.SupplierPaymentEntity;
import com.vellarex.rn.printet.print.PrintMsgEvent;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.util.ToastUtil;

import org.simple.eventbus.EventBus;

public class Printctivity extends BluetoothActivity implements View.OnClickListener,BluetoothController.PrinterInterface{
    private LinearLayout ll_public_titlebar_left;
    private ImageView iv_public_titlebar_left_1;
    private TextView tvPublicTitlebarCenter;
    private SupplierPaymentEntity entity;
    ImageView iv_56;
    ImageView iv_80;
    TextView tv_bluename;
    TextView tv_blueadress;
    BluetoothController bluetoothController;
    /**
     * Only NoBT changes this, setting it to false when the device has no Bluetooth module.
     */
    boolean mBtEnable = true;
    TextView lanya;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayin);
        iv_56=findViewById(R.id.iv_56);
        iv_80=findViewById(R.id.iv_80);
        // Passed unchanged to BtService under "action_print_entity" when a receipt is printed.
        entity=getIntent().getParcelableExtra("supplier");
        // Any stored value other than "bs" shows iv_56 as the selected layout.
        if (SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")){
            iv_80.setImageResource(R.drawable.bsxuanzhong);
            iv_56.setImageResource(R.drawable.wbweixuan);
        }else {
            iv_56.setImageResource(R.drawable.wbxuanzhong);
            iv_80.setImageResource(R.drawable.bsweixuan);
        }
        // The two image buttons act as a pair: tapping one marks it selected, unmarks the other
        // and saves "ws" (iv_56) or "bs" (iv_80).
        iv_56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_56.setImageResource(R.drawable.wbxuanzhong);
                iv_80.setImageResource(R.drawable.bsweixuan);
                SharedPreferencesUtil.setChang(getApplicationContext(),"ws");
            }
        });
        iv_80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_80.setImageResource(R.drawable.bsxuanzhong);
                iv_56.setImageResource(R.drawable.wbweixuan);
                SharedPreferencesUtil.setChang(getApplicationContext(),"bs");
            }
        });
        //监听事件注册
        EventBus.getDefault().register(this);

        tvPublicTitlebarCenter = (TextView) findViewById(R.id.tv_public_titlebar_center);
        iv_public_titlebar_left_1 = (ImageView) findViewById(R.id.iv_public_titlebar_left_1);
        ll_public_titlebar_left = (LinearLayout) findViewById(R.id.ll_public_titlebar_left);

        tvPublicTitlebarCenter.setText("打印机选项");
        iv_public_titlebar_left_1.setVisibility(View.VISIBLE);
        iv_public_titlebar_left_1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        ll_public_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_bluename = (TextView) findViewById(R.id.tv_bluename);
        tv_blueadress = (TextView) findViewById(R.id.tv_blueadress);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
       lanya=  findViewById(R.id.lanya);
        // Location permissions are requested only on API 23 and later, and only after the user
        // confirms the explanation dialog through its callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogUtils.showPermissionDialog(this, "喜开单使用位置权限说明：", "便于你蓝牙扫码等，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}
                            , PERMISSION_REQUEST_COARSE_LOCATION);
                }
            });
        }

        // This registration is what delivers PrintMsgEvent to onEventMainThread; by that library's
        // naming rule the handler runs on the main thread.
        de.greenrobot.event.EventBus.getDefault().register(Printctivity.this);

        // The controller must exist before onStart, which calls init on it.
        bluetoothController = new BluetoothController(this);
        bluetoothController.setPrinterInterface(this);
        lanya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Printctivity.this, SearchBluetoothActivity.class));
            }
        });
    }
    /**
     * Re-reads the adapter state whenever Bluetooth changes, so the labels follow the adapter
     * being switched on or off while this screen is open.
     */
    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        bluetoothController.init();
    }

    /**
     * Running init on every start refreshes the labels when the user returns from
     * SearchBluetoothActivity after binding a printer.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bluetoothController.init();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * A field initializer runs when the activity is constructed, before onCreate, so the request
     * code is already 2 when the permission callback uses it.
     */
    int PERMISSION_REQUEST_COARSE_LOCATION=2;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button4:
                startActivity(new Intent(this,  SearchBluetoothActivity.class));
                break;
            case R.id.button5:
                // An empty AppInfo.btAddress means no printer is connected; the user is sent to
                // the device search instead of printing.
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this,  SearchBluetoothActivity.class));
                }else {
                    boolean b = bluetoothController.getmAdapter().getState() == BluetoothAdapter.STATE_OFF;
                    // When the adapter is off, this tap only turns it on and does not print; the
                    // user has to tap again once Bluetooth is up.
                    if (b) {
                        bluetoothController.getmAdapter().enable();
                        ToastUtil.showToast(this, "蓝牙被关闭请打开...");
                    } else {
                        ToastUtil.showToast(this, "打印小票中...");
                        // The saved layout picks the service action: "bs" sends action "bs",
                        // anything else sends "action_print_test"; both pass the entity.
                        if (SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")){
                            Intent i = new Intent(getApplicationContext(), BtService.class);
                            i.setAction("bs");
                            i.putExtra("action_print_entity", entity);
                            startService(i);
                        }else {
                            Intent i = new Intent(getApplicationContext(), BtService.class);
                            i.setAction("action_print_test");
                            i.putExtra("action_print_entity", entity);
                            startService(i);
                        }
                    }
                }
                break;
            // Sends a test print with action "action_print_test_two" and no entity.
            case R.id.button6:
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this,  SearchBluetoothActivity.class));
                }else {
                    ToastUtil.showToast(this, "打印测试...");
                    Intent i = new Intent(getApplicationContext(), BtService.class);
                    i.setAction("action_print_test_two");
                    startService(i);
                }
                // falls through to clear the default device
            case R.id.button:
                // Reached from both button and button6, so after a test print the saved default
                // device address and name are also reset to empty strings.
                PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(),"");
                PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(),"");
                // button6 has already asked for a printer when none was connected.
                if (view.getId() == R.id.button && TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this,  SearchBluetoothActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Type 2 messages are always shown as a toast; only a message outside the listed
     * connection-status texts also closes this screen.
     */
    public void onEventMainThread(PrintMsgEvent msgEvent) {
        if (msgEvent.type == 2) {
            if (msgEvent.msg.equals("正在连接蓝牙设备")||msgEvent.msg.equals("蓝牙连接断开")||msgEvent.msg.equals("蓝牙连接失败,请重启打印机再试")||msgEvent.msg.equals("等待连接")||msgEvent.msg.equals("正在连接")||msgEvent.msg.equals("已连接")||msgEvent.msg.equals("未连接")) {
                ToastUtil.showToast(this, msgEvent.msg);
            } else {
                ToastUtil.showToast(this, msgEvent.msg);
                finish();
            }
        }
    }


    /**
     * Each of these four PrinterInterface callbacks writes a status text into tv_bluename.
     */
    @Override
    public void NoBT() {
        tv_bluename.setText("该设备没有蓝牙模块");
        mBtEnable=false;
    }

    @Override
    public void BT_NoOpen() {

        tv_bluename.setText("蓝牙未打开");
    }

    @Override
    public void BT_NoBind() {
        tv_bluename.setText("尚未绑定蓝牙设备");
    }

    /**
     * Only this callback writes tv_blueadress, so after the other callbacks the label keeps
     * whatever address it last showed.
     */
    @Override
    public void BT_Bind(String DevName, String DevAddress) {
        tv_bluename.setText(DevName);
        tv_blueadress.setText(DevAddress);
    }
}
