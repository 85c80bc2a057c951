/*
 * Runs the screen that prints a purchase-return receipt on a Bluetooth printer. At creation it
 * reads the paper-width choice, works out discount and debt from the intent, and decodes a QR
 * image on a worker thread into fields that the print path reads later. It also registers the
 * screen on two event buses and wires a BluetoothController whose callbacks fill the device
 * labels. The print button turns the intent's item list into GoodsEntity rows and one
 * OrderInfoEntity, then starts BtService with an action chosen by the stored width. Printing
 * expects the background decode to have finished first.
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class Jhtuihuodayin extends BluetoothActivity implements View.OnClickListener,
        BluetoothController.PrinterInterface{
    /**
     * Starts true and is set to false only by NoBT, when the controller reports the device has no
     * Bluetooth module.
     */
    boolean mBtEnable = true;
    private TextView tvPublicTitlebarCenter;
    private ImageView iv_public_titlebar_left_1;
    private LinearLayout ll_public_titlebar_left;
    BluetoothController bluetoothController;
    TextView tv_bluename,tv_blueadress;
    ImageView iv_56,iv_80;
    /**
     * Set by decodeImage on a worker thread, not on the UI thread.
     */
    private Result result;
    /**
     * Decoded QR text; at print time it is re-encoded into a 300x300 QR image for the receipt.
     */
    private String erweima;
    /**
     * Only one of youhui and qiankuan takes the amount from the "youhui" extra; onCreate sets the
     * other to "0".
     */
    private String youhui;
    private String qiankuan;
    private ArrayList<Jhuotuhuo> data;
    private boolean isQR;
    /**
     * Prompt text printed with the QR image; which sentence is used depends on whether a stored QR
     * address exists.
     */
    private String shuo;
    private String zhuangtai;

    /**
     * Request code passed to requestPermissions for the location permissions.
     */
    int PERMISSION_REQUEST_COARSE_LOCATION=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayin);
        zhuangtai = getIntent().getStringExtra("zhuangtai");
        iv_56 = findViewById(R.id.iv_56);
        iv_80 = findViewById(R.id.iv_80);
        // A stored value of "bs" highlights the 80 image; any other value, including "ws",
        // highlights the 56 image.
        if(SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")) {
            iv_80.setImageResource(R.drawable.bsxuanzhong);
            iv_56.setImageResource(R.drawable.wbweixuan);
        }else{
            iv_56.setImageResource(R.drawable.wbxuanzhong);
            iv_80.setImageResource(R.drawable.bsweixuan);
        }
        // Saves "ws". The print branch reads the preference again on each tap, so the choice
        // applies to the next print.
        iv_56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_56.setImageResource(R.drawable.wbxuanzhong);
                iv_80.setImageResource(R.drawable.bsweixuan);
                SharedPreferencesUtil.setChang(getApplicationContext(),"ws");
            }
        });
        // Saves "bs", which later selects the BtService action "bs" when printing.
        iv_80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_80.setImageResource(R.drawable.bsxuanzhong);
                iv_56.setImageResource(R.drawable.wbweixuan);
                SharedPreferencesUtil.setChang(getApplicationContext(),"bs");
            }
        });
        // The print loop iterates this list, so the intent must carry it under "data".
        data = (ArrayList<Jhuotuhuo>) getIntent().getSerializableExtra("data");
        // Example: zhuangtai "优惠" with extra "12.5元" gives youhui "12.5" and qiankuan "0"; "余欠"
        // swaps the two. Any other status leaves both null.
        if(zhuangtai.equals("优惠")){
            youhui = getIntent().getStringExtra("youhui").replaceAll("元","");
        qiankuan = "0";
        } else if(zhuangtai.equals("余欠")){
            youhui = "0";
            qiankuan  = getIntent().getStringExtra("youhui").replaceAll("元","");
        }
        // Without a stored code the default image is downloaded, otherwise the stored one is. The
        // prompt text in shuo also depends on whether getErma is empty.
        if(SharedPreferencesUtil.getErma(getApplicationContext()).equals("")){
            new Thread(){
                @Override
                public void run() {
                    decodeImage("http://images.example/qrcode.jpg");
                }
            }.start();
            shuo = "如有疑问请用微信扫描二维码联系我们";
        }else {
            new Thread(){
                @Override
                public void run() {
                    decodeImage(SharedPreferencesUtil.getErma(getApplicationContext()));
                }
            }.start();
            shuo = "如有问题请扫描下方二维码添加好友咨询";
        }

        // The screen is registered on both the org.simple bus and the greenrobot bus; onDestroy
        // unregisters both.
        EventBus.getDefault().register(this);
        tvPublicTitlebarCenter = findViewById(R.id.tv_public_titlebar_center);
        iv_public_titlebar_left_1 = findViewById(R.id.iv_public_titlebar_left_1);
        ll_public_titlebar_left =  findViewById(R.id.ll_public_titlebar_left);
        tvPublicTitlebarCenter.setText("打印机选项");
        iv_public_titlebar_left_1.setVisibility(View.VISIBLE);
        iv_public_titlebar_left_1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        ll_public_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bluename = findViewById(R.id.tv_bluename);
        tv_blueadress = findViewById(R.id.tv_blueadress);

        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
//        位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            DialogUtils.showPermissionDialog(this,"喜开单使用位置权限说明：","便于你蓝牙扫码等，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                }
            });
        }
        // The greenrobot bus delivers PrintMsgEvent through the onEventMainThread naming
        // convention.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Registering this screen as the PrinterInterface lets NoBT, BT_NoOpen, BT_NoBind and
        // BT_Bind update the labels each time init runs.
        bluetoothController = new BluetoothController(this);
        bluetoothController.setPrinterInterface(this);
    }
    //    二维码
    private boolean decodeImage(String imgUrl) {
        result = DecodeImage.handleQRCodeFormBitmap(getBitmap(imgUrl));
        if (result == null) {
            isQR = false;
        } else {
            isQR = true;
            erweima = result.toString();
        }

        return isQR;
    }
    /**
     * Sends a GET with a 5-second connect timeout. It returns a bitmap only on HTTP 200; any other
     * code or any exception yields null. The finally blocks close the stream and disconnect even
     * on the return path. BitmapFactory.decodeStream itself returns null when the body is not an
     * image.
     */
    public static Bitmap getBitmap(String imgUrl) {
        try {
            URL url = new URL(imgUrl);
            HttpURLConnection conn = (HttpURLConnection) url .openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");

            try {
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                        return bitmap;
                    } finally {
                        inputStream.close();
                    }
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        bluetoothController.init();
    }

    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        bluetoothController.init();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button4:
                Intent intent4 = new Intent(this, SearchBluetoothActivity.class);
                startActivity(intent4);
                return;
            case R.id.button5:
                // An empty AppInfo.btAddress means no printer has been chosen, so the search
                // screen opens instead of printing.
                if(TextUtils.isEmpty(AppInfo.btAddress)){
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    Intent intent = new Intent(this, SearchBluetoothActivity.class);
                    startActivity(intent);
                    return;
                }
                // For adapter state STATE_OFF this tap only requests enabling and prints nothing. The
                // user has to tap again.
                if(bluetoothController.getmAdapter().getState() == BluetoothAdapter.STATE_OFF){
                    bluetoothController.getmAdapter().enable();
                    ToastUtil.showToast(this, "蓝牙被关闭请打开...");
                    return;
                }
                // Builds one receipt row per returned item. Three-sales items combine the return
                // count with getNorms5; other items combine it with getNorms3.
                List<GoodsEntity> goodsList = new ArrayList<>();
                for (int i = 0;i<data.size();i++) {
                    GoodsEntity goodsEntity = new GoodsEntity();
                    if (data.get(i).getIsThreeSales() == 1) {
                        goodsEntity.setCount(data.get(i).getTuihuonum() + data.get(i).getNorms5());
                        // Once a String starts the expression, the rest is string concatenation.
                        // For example, name "A" and norms1..5 "1","x","y","z","w" give
                        // "A(1x/y*zy/w)".
                        goodsEntity.setName(data.get(i).getProduct_name() + "(" +
                                data.get(i).getNorms1() + data.get(i).getNorms2() + "/" +
                                data.get(i).getNorms3() + "*" + data.get(i).getNorms4() +
                                data.get(i).getNorms3() + "/" + data.get(i).getNorms5() + ")");
                    } else {
                        goodsEntity.setCount(data.get(i).getTuihuonum() + data.get(i).getNorms3());
                        goodsEntity.setName(data.get(i).getProduct_name() + "(" + data.get(i).getNorms1() +
                                data.get(i).getNorms2() + "/" + data.get(i).getNorms3() + ")");
                    }
                    // The line price is the return unit price times the return quantity,
                    // formatted. The single price comes from parsing getProduct_price with
                    // Double.valueOf, which throws NumberFormatException on non-numeric text.
                    goodsEntity.setPrice(Utils.decimalFormat(Utils.mul(data.get(i).getTuihuodanjia(), data.get(i).getTuihuonum())));
                    goodsEntity.setSinglePrice(Utils.decimalFormat(Double.valueOf(data.get(i).getProduct_price())));
                    goodsEntity.setPrice_show(true);
                    goodsList.add(goodsEntity);
                }

                // Positional arguments, taken in order: shop name from preferences, the order
                // number and a 1D barcode made from it, an address joined from three preference
                // parts, the rows, the total, shuo, the QR image from erweima, the phone, remarks,
                // customer name, youhui, qiankuan, shishou and the kedh extra.
                OrderInfoEntity entity = new OrderInfoEntity(
                        SharedPreferencesUtil.getName(getApplicationContext()),
                        "",
                        getIntent().getStringExtra("order_number"),
                        KlnZxingUtil.CreateOneDCode(getIntent().getStringExtra("order_number")),
                        "time",
                        SharedPreferencesUtil.getDxian(getApplicationContext()) + SharedPreferencesUtil.getDjiedao(getApplicationContext()) + SharedPreferencesUtil.getDxiangxi(getApplicationContext()),
                        goodsList,
                        null,
                        getIntent().getStringExtra("zongjia"),  //总计
                        shuo,
                        QRCodeUtil.createQRImage(erweima, 300, 300, null),
                        "end",
                        null,
                        SharedPreferencesUtil.getDphone(getApplicationContext()), //手机号码
                        1,
                        getIntent().getStringExtra("beizhu"),
                        getIntent().getStringExtra("name"),
                        youhui,
                        qiankuan,
                        getIntent().getStringExtra("shishou"),
                        "进货",
                        getIntent().getStringExtra("kedh"),
                        "jhtuihuo",
                        "",
                        null,
                        null,
                        null,
                        0.0,
                        null);
                // The entity goes to BtService under "action_print_entity". The action is "bs" for
                // the stored "bs" width and "action_print_test" otherwise.
                if (SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")) {
                    Intent i = new Intent(getApplicationContext(), BtService.class);
                    i.setAction("bs");
                    i.putExtra("action_print_entity", entity);
                    startService(i);
                }else{
                    Intent i = new Intent(getApplicationContext(), BtService.class);
                    i.setAction("action_print_test");
                    i.putExtra("action_print_entity", entity);
                    startService(i);
                }

                return;
            case R.id.button6:
                if(TextUtils.isEmpty(AppInfo.btAddress)){
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    Intent intent = new Intent(this, SearchBluetoothActivity.class);
                    startActivity(intent);
                    break;
                }

                ToastUtil.showToast(this, "打印测试...");
            // The test print sends only an action and no entity.
            Intent i = new Intent(getApplicationContext(), BtService.class);
            i.setAction("action_print_test_two");
            startService(i);

                break;
            case R.id.button:

                break;
            default:
                return;
        }
        // 清除默认打印机的地址和名称
        PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
        PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
        // AppInfo.btAddress is separate from the defaults cleared just above; when it is empty,
        // the search screen is opened.
        if(TextUtils.isEmpty(AppInfo.btAddress)){
            ToastUtil.showToast(this, "请连接蓝牙...");
            Intent intent = new Intent(this, SearchBluetoothActivity.class);
            startActivity(intent);
        }
    }

    /**
     * EventBus 定义EventBus事件处理的方法（响应事件） 会接收到eventbus事件
     *
     * @param printMsgEvent
     */
    public void onEventMainThread(PrintMsgEvent printMsgEvent) {
        // Only type-2 events are handled. A message equal to one of the listed connection texts is
        // shown as a toast; any other message is ignored.
        if (printMsgEvent.type == 2) {
            if (printMsgEvent.msg.equals("正在连接蓝牙设备")
                    || printMsgEvent.msg.equals("蓝牙连接断开")
                    || printMsgEvent.msg.equals("蓝牙连接失败,请重启打印机再试")
                    || printMsgEvent.msg.equals("等待连接")
                    || printMsgEvent.msg.equals("正在连接")
                    || printMsgEvent.msg.equals("已连接")
                    || printMsgEvent.msg.equals("未连接")
                    ) {
                ToastUtil.showToast(this, printMsgEvent.msg);
            } else if (printMsgEvent.msg.equals("正在连接蓝牙设备")) {
                ToastUtil.showToast(this, printMsgEvent.msg);
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from both buses before super.onDestroy, matching the two registrations made
        // in onCreate.
        EventBus.getDefault().unregister(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void NoBT() {
        // Besides showing the message, this clears mBtEnable.
        tv_bluename.setText("该设备没有蓝牙模块");
        mBtEnable = false;
    }

    @Override
    public void BT_NoOpen() {
        // Only the name label changes here; the address label keeps whatever text it had before.
        tv_bluename.setText("蓝牙未打开");
    }

    @Override
    public void BT_NoBind() {
        tv_bluename.setText("尚未绑定蓝牙设备");
    }

    @Override
    public void BT_Bind(String Name, String Address) {
        // Shows the bound printer's name and address reported by the controller.
        tv_bluename.setText(Name);
        tv_blueadress.setText(Address);
    }
}
