/*
 * Lets the user pick one of two stored receipt layouts ("bs" or "ws"), shows whether a Bluetooth
 * printer is bound, and sends either a receipt entity or a test job to BtService. onCreate
 * restores the layout choice and starts a background thread that downloads an image and keeps any
 * QR text found in it. It also registers with two event buses and creates a BluetoothController
 * that reports the printer state back through the PrinterInterface methods. Button clicks check
 * AppInfo.btAddress first, then build an Intent whose action depends on the stored layout.
 * Print-status events come back through onEventMainThread.
 */
package com.dorrovel.xkd.xiaopiaodayin;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Jhuotuhuo;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.vellarex.rn.printet.BluetoothController;
import com.vellarex.rn.printet.BtService;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.bt.BluetoothActivity;
import com.vellarex.rn.printet.entity.OrderInfoEntity;
import com.vellarex.rn.printet.print.PrintMsgEvent;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class Hkshouju extends BluetoothActivity implements View.OnClickListener, BluetoothController.PrinterInterface {
    /**
     * isQR, erweima and result are written by decodeImage on a background thread, while the print
     * button reads erweima on the main thread whenever it is clicked.
     */
    private boolean isQR;
    private String erweima;
    private Result result;
    private String shuo;
    private TextView tvPublicTitlebarCenter;
    private ImageView iv_public_titlebar_left_1;
    private LinearLayout ll_public_titlebar_left;
    private String zhuangtai;
    private String qiankuan;
    private String youhui;
    private ArrayList<Jhuotuhuo> data;
    ImageView iv_56;
    ImageView iv_80;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayin);
        zhuangtai = getIntent().getStringExtra("zhuangtai");
        iv_56 = (ImageView) findViewById(R.id.iv_56);
        iv_80 = (ImageView) findViewById(R.id.iv_80);
        // Only "bs" highlights iv_80; any other stored value, including "ws", highlights iv_56.
        if (SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")) {
            iv_80.setImageResource(R.drawable.bsxuanzhong);
            iv_56.setImageResource(R.drawable.wbweixuan);
        } else {
            iv_56.setImageResource(R.drawable.wbxuanzhong);
            iv_80.setImageResource(R.drawable.bsweixuan);
        }
        // Each image swaps both highlights and persists the choice, which the print button reads
        // later to pick the BtService action.
        iv_56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_56.setImageResource(R.drawable.wbxuanzhong);
                iv_80.setImageResource(R.drawable.bsweixuan);
                SharedPreferencesUtil.setChang(getApplicationContext(), "ws");
            }
        });
        iv_80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_80.setImageResource(R.drawable.bsxuanzhong);
                iv_56.setImageResource(R.drawable.wbweixuan);
                SharedPreferencesUtil.setChang(getApplicationContext(), "bs");
            }
        });
        // Either branch starts the same download; the preference only decides which message shuo
        // carries onto the receipt.
        if (!SharedPreferencesUtil.getErma(getApplicationContext()).equals("")) {
            // The download runs on its own thread because Android rejects network calls on the
            // main thread.
            new Thread() {
                @Override
                public void run() {
                    decodeImage("http://qrcode.example/contact.png");
                }
            }.start();
            shuo = "如有问题请扫描下方二维码添加好友咨询";
        } else {
            new Thread() {
                @Override
                public void run() {
                    decodeImage("http://qrcode.example/contact.png");
                }
            }.start();
            shuo = "如有疑问请用微信扫描二维码联系我们";
        }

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

        // On API 23 and above, an explanation dialog is shown first, and location permission,
        // which Bluetooth scanning needs on those versions, is requested only from its callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogUtils.showPermissionDialog(this, "喜开单使用位置权限说明：", "便于你蓝牙扫码等，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                }
            });
        }
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The controller is created after tv_bluename and tv_blueadress are bound, because its
        // callbacks write into them; onStart then calls init.
        bluetoothController = new BluetoothController(this);
        bluetoothController.setPrinterInterface(this);
    }

    /**
     * getBitmap may return null. If no QR result is found, isQR becomes false and erweima null;
     * otherwise erweima holds the result's text and the flag is returned.
     */
    private boolean decodeImage(String path) {
        Bitmap  bitmap = getBitmap(path);
        result = DecodeImage.handleQRCodeFormBitmap(bitmap);
        if (result == null) {
            isQR = false;
            erweima = null;
        } else {
            isQR = true;
            erweima = result.toString();
        }
        return isQR;
    }

    /**
     * This waits at most 5000 ms to connect. Only an HTTP 200 response is decoded into a bitmap;
     * any other code or exception yields null. The connection is disconnected in finally on every
     * path.
     */
    public static Bitmap getBitmap(String path) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * This request code is passed to requestPermissions in onCreate.
     */
    int PERMISSION_REQUEST_COARSE_LOCATION = 2;
    TextView tv_blueadress;
    TextView tv_bluename;
    BluetoothController bluetoothController;

    @Override
    protected void onStart() {
        super.onStart();
        // Re-running init on each onStart refreshes the binding text whenever the screen becomes
        // visible again.
        bluetoothController.init();
    }

    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        // A Bluetooth state broadcast triggers init again so the labels follow the adapter's new
        // state.
        bluetoothController.init();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    boolean mBtEnable = true;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This clears the saved default device name and address, then opens the search screen
            // only when AppInfo.btAddress is empty.
            case R.id.button:
                PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
                PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                }
                break;
            case R.id.button4:
                startActivity(new Intent(this, SearchBluetoothActivity.class));
                break;
            // The address is checked before the adapter state. If the adapter is off, enable() is
            // requested and the method returns without printing, so the user has to tap again once
            // Bluetooth is on.
            case R.id.button5:
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                    return;
                }
                int state = bluetoothController.getmAdapter().getState();
                if (state == BluetoothAdapter.STATE_OFF) {
                    bluetoothController.getmAdapter().enable();
                    ToastUtil.showToast(this, "蓝牙被关闭请打开...");
                    return;
                }
                ToastUtil.showToast(this, "打印小票中...");
                String tv_name = SharedPreferencesUtil.getName(getApplicationContext());//商家名字
                String tv_mshiju = "";//就餐方式名字没有
                String danhao = "111";//单号没有
                Bitmap bitmap = KlnZxingUtil.CreateOneDCode("1111");//条形码
                String tv_venxiaja = "time";//开单时间
                String tv_dizhi = SharedPreferencesUtil.getDxian(getApplicationContext()) + SharedPreferencesUtil.getDjiedao(getApplicationContext())+SharedPreferencesUtil.getDxiangxi(getApplicationContext());//地址
                ArrayList<String> goodsList = new ArrayList<>();
                List<String> cpxx = null;
                String zong = "11";//总计
                // erweima holds whatever the background decode has set by the time of this click,
                // so it is null if the decode has not finished or found no code.
                Bitmap meiguan = QRCodeUtil.createQRImage(erweima, 300, 300, null);//二维码

                // The arguments are positional and must match the OrderInfoEntity constructor
                // order. getStringExtra returns null for any extra the caller did not supply, such
                // as xingming or kedh.
                OrderInfoEntity entity = new OrderInfoEntity(tv_name, tv_mshiju, danhao, bitmap, tv_venxiaja, tv_dizhi, goodsList, cpxx, zong, shuo, meiguan, "end", null, SharedPreferencesUtil.getUserName(getApplicationContext()), 1, "", getIntent().getStringExtra("xingming"), getIntent().getStringExtra("you"), getIntent().getStringExtra("qian"), getIntent().getStringExtra("shihuan"), "还款",getIntent().getStringExtra("kedh"), "huankuan","",null ,null , null , 0.0,null);
                // The layout preference picks the service action: "bs" for one layout,
                // "action_print_test" for any other. The same entity is passed under
                // "action_print_entity" either way.
                if (SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")) {
                    Intent iiintent = new Intent(getApplicationContext(), BtService.class);
                    iiintent.setAction("bs");
                    iiintent.putExtra("action_print_entity", entity);
                    startService(iiintent);
                } else {

                    Intent iiintent = new Intent(getApplicationContext(), BtService.class);
                    iiintent.setAction("action_print_test");
                    iiintent.putExtra("action_print_entity", entity);
                    startService(iiintent);
                }
                break;
            case R.id.button6:
                boolean noAddress = TextUtils.isEmpty(AppInfo.btAddress);
                if (noAddress) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                } else {
                    ToastUtil.showToast(this, "打印测试...");
                    Intent intent = new Intent(this.getApplicationContext(), BtService.class);
                    intent.setAction("action_print_test_two");
                    startService(intent);
                }
                // after the test print the default device is cleared as well
                PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
                PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
                // The search screen opens here only if an address existed when the click began and
                // AppInfo.btAddress is empty after the defaults were cleared.
                if (!noAddress && TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                }
                break;
        }
    }

    /**
     * Only type 2 events are handled. Messages in the listed connection-status set are just
     * toasted; any other type 2 message is toasted and also closes the screen.
     */
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2)
            if (event.msg.equals("正在连接蓝牙设备") || event.msg.equals("蓝牙连接断开") || event.msg.equals("蓝牙连接失败,请重启打印机再试") || event.msg.equals("等待连接") || event.msg.equals("正在连接") || event.msg.equals("已连接") || event.msg.equals("未连接")) {
                ToastUtil.showToast(this, event.msg);
            } else {
                ToastUtil.showToast(this, event.msg);
                finish();
            }
    }

    @Override
    protected void onDestroy() {
        // Both buses are unregistered before super.onDestroy so neither delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void NoBT() {
        // mBtEnable is cleared only here, when the controller reports that the device has no
        // Bluetooth hardware.
        tv_bluename.setText("该设备没有蓝牙模块");
        mBtEnable = false;
    }

    @Override
    public void BT_NoOpen() {
        // This updates only the name label; the address label keeps whatever it showed before.
        tv_bluename.setText("蓝牙未打开");
    }

    @Override
    public void BT_NoBind() {
        tv_bluename.setText("尚未绑定蓝牙设备");
    }

    @Override
    public void BT_Bind(String bandname, String bandadress) {
        // This is the only callback that fills both labels, with the bound device's name and
        // address.
        tv_bluename.setText(bandname);
        tv_blueadress.setText(bandadress);
    }

}
