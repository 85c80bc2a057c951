/*
 * Builds a sales-return receipt from the launching intent's extras and sends it to a Bluetooth
 * print service, while showing the state of the bound printer. onCreate reads the extras and
 * restores the stored paper-width choice. It then starts a background download that decodes a QR
 * image into erweima, and wires up BluetoothController, whose PrinterInterface callbacks fill the
 * name and address labels. The print button converts the data and carList items into printer
 * entities, packs them with the totals into one OrderInfoEntity, and starts BtService with an
 * action chosen by the paper width. Status messages come back as PrintMsgEvent; some only show a
 * toast, others also close the screen.
 */
package com.dorrovel.xkd.xiaopiaodayin;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.ProductGiftListBean;
import com.dorrovel.xkd.bean.Zhangdanxiangqing;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.vellarex.rn.printet.BluetoothController;
import com.vellarex.rn.printet.BtService;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.bt.BluetoothActivity;
import com.vellarex.rn.printet.entity.GoodsCarEntity;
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

public class Xstuihuodayin extends BluetoothActivity implements View.OnClickListener, BluetoothController.PrinterInterface {
    private TextView tvPublicTitlebarCenter;
    private ImageView iv_public_titlebar_left_1;
    private LinearLayout ll_public_titlebar_left;
    ImageView iv_56;
    ImageView iv_80;
    TextView tv_bluename;
    TextView tv_blueadress;
    boolean mBtEnable = true;
    BluetoothController bluetoothController;
    private String shuo;
    /**
     * Returned line items taken from the "data" extra; the print button turns each one into a
     * GoodsEntity.
     */
    private ArrayList<Zhangdanxiangqing> data;
    /**
     * Discount and debt amounts with the 元 suffix removed; which one gets the extra value depends
     * on zhuangtai, and the other is set to "0".
     */
    private String youhui;
    private String qiankuan;
    /**
     * result, isQR and erweima are written by the download thread started in onCreate; erweima
     * stays null until a decode succeeds.
     */
    private Result result;
    private boolean isQR;
    private String erweima;
    private String zhuangtai;
    /**
     * Request code passed to requestPermissions for the location permission request.
     */
    int PERMISSION_REQUEST_COARSE_LOCATION = 2;
    /**
     * Starts empty and is replaced only when the intent carries a "car" extra, so without it the
     * second print loop runs zero times.
     */
    List<ProductGiftListBean> carList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayin);
        zhuangtai = getIntent().getStringExtra("zhuangtai");
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("car")) {
                carList = (ArrayList<ProductGiftListBean>) getIntent().getSerializableExtra("car");
            }
        }

        iv_56 = (ImageView) findViewById(R.id.iv_56);
        iv_80 = (ImageView) findViewById(R.id.iv_80);
        // A stored value of "bs" marks the 80 icon as selected; any other value, including "ws",
        // marks the 56 icon.
        if (SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")) {
            iv_80.setImageResource(R.drawable.bsxuanzhong);
            iv_56.setImageResource(R.drawable.wbweixuan);
        } else {
            iv_56.setImageResource(R.drawable.wbxuanzhong);
            iv_80.setImageResource(R.drawable.bsweixuan);
        }

        iv_56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_56.setImageResource(R.drawable.wbxuanzhong);
                iv_80.setImageResource(R.drawable.bsweixuan);
                // Each width icon saves its choice at once, so the choice persists across screens
                // and is read again when printing.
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

        data = (ArrayList<Zhangdanxiangqing>) getIntent().getSerializableExtra("data");
        if (zhuangtai.equals("优惠")) {
            // Strips the currency suffix so the amount can be parsed later; for example "12.50元"
            // becomes "12.50".
            youhui = getIntent().getStringExtra("youhui").replaceAll("元", "");
            qiankuan = "0";
        } else if (zhuangtai.equals("余欠")) {
            qiankuan = getIntent().getStringExtra("youhui").replaceAll("元", "");
            youhui = "0";
        }
        // Both branches start the same download; only the footer sentence printed above the QR
        // code differs, depending on whether a stored Erma value exists.
        if (!SharedPreferencesUtil.getErma(getApplicationContext()).equals("")) {
            // The download runs on its own thread because Android does not allow network access on
            // the main thread.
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
        //订阅对象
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

        //显示蓝牙名称
        tv_bluename = (TextView) findViewById(R.id.tv_bluename);
        tv_blueadress = (TextView) findViewById(R.id.tv_blueadress);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
        //Android 6.0 蓝牙连接,需要定位权限授权
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            DialogUtils.showPermissionDialog(Xstuihuodayin.this, "本应用使用位置权限说明：", "便于你蓝牙扫码等，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                }
            });

        }
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The controller reports adapter and binding state back through NoBT, BT_NoOpen, BT_NoBind
        // and BT_Bind, which update the labels.
        bluetoothController = new BluetoothController(this);
        bluetoothController.setPrinterInterface(this);
    }

    //通过网络url获得二维码图片进行解析
    private boolean decodeImage(String path) {
        Bitmap scanBitmap = getBitmap(path);
        result = DecodeImage.handleQRCodeFormBitmap(scanBitmap);

        if (result == null) {

            isQR = false;
        } else {

            isQR = true;
            erweima = result.toString();
        }

        return isQR;

    }

    /**
     * Returns null when the response is not 200, when any exception is caught, or when the stream
     * cannot be decoded. The connection is given a 5000 ms connect timeout.
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bm = null;
        HttpURLConnection conn = null;
        try {
            URL iconUrl = new URL(url);
            conn = (HttpURLConnection) iconUrl
                    .openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {

                InputStream is = conn.getInputStream();
                try {
                    bm = BitmapFactory.decodeStream(is);
                } finally {
                    // The stream is closed in its own finally so it is released even if decoding
                    // throws.
                    is.close();
                }

                // This early return still runs the outer finally, so the connection is
                // disconnected on success too.
                return bm;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bm;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Re-initialising on every onStart refreshes the printer labels after the user returns
        // from the device search screen.
        bluetoothController.init();


    }

    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        // Adapter on/off changes re-run init so the label reflects the new state.
        bluetoothController.init();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // button4 and button5 return straight away, while button and button6 break out of the
        // switch. Breaking runs the code after the switch, which clears the saved default printer
        // name and address.
        switch (v.getId()) {
            case R.id.button:
                break;
            case R.id.button4: //选择蓝牙
                startActivity(new Intent(this, SearchBluetoothActivity.class));
                return;
            case R.id.button5: //测试打印
                // An empty AppInfo.btAddress means no printer is chosen, so the user is sent to
                // the search screen and nothing is printed.
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                } else if (bluetoothController.getmAdapter().getState() == BluetoothAdapter.STATE_OFF) {
                    bluetoothController.getmAdapter().enable();
                    ToastUtil.showToast(this, "蓝牙被关闭请打开...");
                } else {
                    ToastUtil.showToast(this, "打印小票中...");
                    List<GoodsEntity> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        GoodsEntity entity = new GoodsEntity();
                        // Package items print their count with the 套 suffix and their name marked
                        // as a package; other items take their unit from the norms fields.
                        if (data.get(i).isPackage == 1) {
                            entity.setCount(data.get(i).getTuihuonum() + "套");
                            entity.setName(data.get(i).getProduct_name() + "(套餐)");
                        } else {
                            // Unit choice for non-package items: three-unit sales use norms3 when
                            // isDissamling is set and norms5 otherwise; other items use norms2
                            // when all_number is above zero and norms3 otherwise. For example, a
                            // quantity of 3 with norms2 "箱" prints "3箱".
                            int isThreeSales = data.get(i).getIsThreeSales();
                            double all_number = data.get(i).getAll_number();
                            if (isThreeSales == 1) {
                                boolean isDissamling = data.get(i).getIsDissamling();
                                if (isDissamling) {
                                    entity.setCount(data.get(i).getTuihuonum() + data.get(i).getNorms3());
                                } else {
                                    entity.setCount(data.get(i).getTuihuonum() + data.get(i).getNorms5());
                                }
                            } else {
                                if (all_number > 0) {
                                    entity.setCount(data.get(i).getTuihuonum() + data.get(i).getNorms2());

                                } else {
                                    entity.setCount(data.get(i).getTuihuonum() + data.get(i).getNorms3());
                                }
                            }
                            entity.setName(data.get(i).getProduct_name());

                        }
                        entity.setSinglePrice(data.get(i).getTuihuodanjia()); //单价

                        // Line total is Utils.mul of the return unit price and the returned
                        // quantity, formatted with the pattern 0.00.
                        entity.setPrice(Utils.decimalFormat("0.00", Utils.mul(data.get(i).getTuihuodanjia(), data.get(i).getTuihuonum())));
                        entity.setPrice_show(true);
                        list.add(entity);
                    }
                    List<GoodsCarEntity> list2 = new ArrayList<>();
                    // Gift items use norms5 for three-unit sales, norms2 when isli is 1, and
                    // norms3 otherwise. Their name adds the spec as name(norms1norms2/norms3).
                    for (int i = 0; i < carList.size(); i++) {
                        GoodsCarEntity entity = new GoodsCarEntity();
                        int isThreeSales = carList.get(i).getIsThreeSales();
                        int isli = carList.get(i).getIsli();
                        if (isThreeSales == 1) {
                            entity.setCount(carList.get(i).getNumber() + carList.get(i).getNorms5());
                        } else if (isli == 1) {
                            entity.setCount(carList.get(i).getNumber() + carList.get(i).getNorms2());
                        } else {
                            entity.setCount(carList.get(i).getNumber() + carList.get(i).getNorms3());
                        }
                        entity.setSinglePrice(carList.get(i).getProduct_price());
                        entity.setName(carList.get(i).getProduct_name() + "(" + carList.get(i).getNorms1() + carList.get(i).getNorms2() + "/" + carList.get(i).getNorms3() + ")");
                        entity.setPrice(Utils.decimalFormat("0.00", Utils.mul(carList.get(i).getProduct_price(), carList.get(i).getNumber())));
                        entity.setPrice_show(true);
                        list2.add(entity);
                    }
                    // The constructor is positional. The amounts are parsed after stripping 元, so
                    // a missing extra throws NullPointerException and a non-numeric one throws
                    // NumberFormatException. The barcode is built from order_number, and the QR
                    // image is created from erweima at 300 by 300.
                    OrderInfoEntity info = new OrderInfoEntity(SharedPreferencesUtil.getName(getApplicationContext()),
                            "", getIntent().getStringExtra("order_number"), KlnZxingUtil.CreateOneDCode(getIntent().getStringExtra("order_number")), "time",
                            SharedPreferencesUtil.getDxian(getApplicationContext()) + SharedPreferencesUtil.getDjiedao(getApplicationContext()) + SharedPreferencesUtil.getDxiangxi(getApplicationContext()),//地址
                            list,
                            list2,
                            Utils.decimalFormat("0.00", Double.parseDouble(getIntent().getStringExtra("zongjia").replaceAll("元", ""))),
                            shuo, QRCodeUtil.createQRImage(erweima, 300,
                            300, null), "end", null,
                            SharedPreferencesUtil.getDphone(getApplicationContext()),
                            1,
                            getIntent().getStringExtra("beizhu"),//备注
                            getIntent().getStringExtra("name"),
                            Utils.decimalFormat("0.00", Double.parseDouble(youhui.replaceAll("元", ""))),//优惠
                            Utils.decimalFormat("0.00", Double.parseDouble(qiankuan.replaceAll("元", ""))),//欠款
                            Utils.decimalFormat("0.00", Double.parseDouble(getIntent().getStringExtra("shishou").replaceAll("元", ""))),//实收
                            "进货",
                            getIntent().getStringExtra("kedh"),
                            "xstuihuo","",null,null,null, 0.00,null
                    );
                    // The width choice selects the service action: "bs" sends action "bs", and any
                    // other value sends "action_print_test". Both send the same entity under
                    // "action_print_entity".
                    if (SharedPreferencesUtil.getChang(getApplicationContext()).equals("bs")) {
                        Intent intent = new Intent(getApplicationContext(), BtService.class);
                        intent.setAction("bs");
                        intent.putExtra("action_print_entity", info);
                        startService(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), BtService.class);
                        intent.setAction("action_print_test");
                        intent.putExtra("action_print_entity", info);
                        startService(intent);
                    }
                }
                return;

            case R.id.button6: //测试打印2
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                } else {
                    ToastUtil.showToast(this, "打印测试...");
                    Intent intent = new Intent(getApplicationContext(), BtService.class);
                    // The second test starts the service with no entity attached.
                    intent.setAction("action_print_test_two");
                    startService(intent);
                }
                break;
            default:
                return;
        }

        // This runs only after button or button6. It clears the stored default printer, then
        // prompts for a connection again if no address is set.
        PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
        PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(this, "请连接蓝牙...");
            startActivity(new Intent(this, SearchBluetoothActivity.class));
        }
    }


    /**
     * Only type 2 events are handled. The listed connection-state messages just show a toast,
     * while any other message shows a toast and closes the screen.
     */
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2) {
            if (event.msg.equals("正在连接蓝牙设备") ||
                    event.msg.equals("蓝牙连接断开") ||
                    event.msg.equals("蓝牙连接失败,请重启打印机再试") ||
                    event.msg.equals("等待连接") ||
                    event.msg.equals("正在连接") ||
                    event.msg.equals("已连接") ||
                    event.msg.equals("未连接")) {
                ToastUtil.showToast(this, event.msg);
            } else {
                ToastUtil.showToast(this, event.msg);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both buses are unregistered, matching the two registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void NoBT() {
        // Marks Bluetooth as unavailable; mBtEnable is set here and is not read anywhere else in
        // this class.
        tv_bluename.setText("该设备没有蓝牙模块");
        mBtEnable = false;
    }

    @Override
    public void BT_NoOpen() {
        tv_bluename.setText("蓝牙未打开");
    }

    @Override
    public void BT_NoBind() {
        tv_bluename.setText("尚未绑定蓝牙设备");
    }

    @Override
    public void BT_Bind(String blueName, String blueAddress) {
        tv_bluename.setText(blueName);
        tv_blueadress.setText(blueAddress);
    }
}
