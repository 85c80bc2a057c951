/*
 * Runs a sales-return screen for one existing order. It loads the order by order_info_id, lets the
 * user choose a return quantity and price for each line, keeps those choices in a return cart, and
 * posts the return. initData fills the header views and builds two parallel structures: array
 * holds the order lines and childData holds each line's package contents at the same index. Both
 * are handed to the expandable adapter. Tapping a row opens showDialog, whose confirm step takes
 * the returned amount out of the row's remaining returnable stock and merges the line into
 * shopCarList; the cart popup's delete, plus and minus buttons move stock back and forth the same
 * way. onNext totals shopCarList, serialises it into request parameters, and on success either
 * closes or opens the print screen, depending on the stored print toggle.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductGiftListBean;
import com.dorrovel.xkd.bean.ZhangdanDetailsBean;
import com.dorrovel.xkd.bean.Zhangdanxiangqing;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.SystemUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.ExpandablePackageAdapter;
import com.dorrovel.xkd.view.adapter.GiftDetailsAdapter;
import com.dorrovel.xkd.view.widget.ExpandListViewForScrollView;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.widget.OnChildItemSubClick;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.dorrovel.xkd.xiaopiaodayin.Xstuihuodayin;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Implements OnCheckedChangeListener so the unit radio group inside each return dialog can call
 * back into setCompanyData through onCheckedChanged.
 */
public class Tuihuodancaozuo extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    /**
     * Print toggle icon. Tapping it flips the stored value between "da" and "buda", and onNext
     * reads that value after a successful save to decide whether to print.
     */
    @Bind(R.id.iv_dayin)
    ImageView iv_dayin;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.view_line)
    View viewLine;
    /**
     * Shows the stored user name; the same name is sent as open_bill when the return is saved.
     */
    @Bind(R.id.tv_kaidanren)
    TextView tv_kaidanren;
    @Bind(R.id.tv_baocun)
    TextView tv_baocun;
    @Bind(R.id.iv_cunyue)
    RadioButton iv_cunyue;
    /**
     * When this button is checked, onNext sends status and isBalance as "0"; otherwise both are
     * sent as "1".
     */
    @Bind(R.id.iv_xianjin)
    RadioButton iv_xianjin;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_zongmoney)
    TextView tv_zongmoney;
    @Bind(R.id.tv_yumoney)
    TextView tv_yumoney;
    @Bind(R.id.tv_yimoney)
    TextView tv_yimoney;
    @Bind(R.id.tv_youhuijine)
    TextView tv_youhuijine;
    @Bind(R.id.ll_bg)
    LinearLayout llBg;
    @Bind(R.id.iv_jiantou)
    ImageView iv_jiantou;
    /**
     * Lists the order's gifts through GiftDetailsAdapter; initGiftAdapter fills it once the order
     * has loaded.
     */
    @Bind(R.id.lv_product_details)
    ListViewForScrollView lv_product_details;
    private CustomAdapter adapter;
    @Bind(R.id.tv_beizhu)
    EditText tv_beizhu;
    @Bind(R.id.tv_huifangtime)
    TextView tv_huifangtime;
    @Bind(R.id.tv_qita)
    TextView tv_qita;
    @Bind(R.id.tv_jiesuan)
    TextView tv_jiesuan;
    @Bind(R.id.tv_kaitime)
    TextView tv_kaitime;
    @Bind(R.id.tv_chakan)
    TextView tv_chakan;
    /**
     * Shows how many distinct lines are in the return cart, such as "3种".
     */
    @Bind(R.id.tv_number)
    TextView tv_number;
    /**
     * Shows how many lines the loaded order has, set by onSuccess in initData.
     */
    @Bind(R.id.tv_spnum)
    TextView tv_spnum;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * The return cart. Each entry is either a clone of an order row or a new object built for one
     * product inside a package. Its groupPos and childPos point back into array and childData, so
     * cart edits can put stock back into the right row. onNext sends exactly these lines.
     */
    private ArrayList<Zhangdanxiangqing> shopCarList = new ArrayList<>();
    /**
     * Cart total label, rebuilt from the whole of shopCarList after every change to the cart.
     */
    @Bind(R.id.tv_heji)
    TextView tv_heji;

    @Bind(R.id.zongtuikuan)
    TextView zongtuikuan;
    /**
     * Expandable list that shows array as groups and childData as their children, through
     * packageAdapter.
     */
    @Bind(R.id.swipe_target)
    ExpandListViewForScrollView swipeTarget;
    @Bind(R.id.tv_gift_title)
    TextView tv_gift_title;
    @Bind(R.id.tv_integral_num)
    TextView tvIntegralNum;
    /**
     * Points to return. It is only checked and sent while llIntegralBack is visible, and initData
     * makes it visible only when the order has points above zero.
     */
    @Bind(R.id.et_integral_back)
    EditText etIntegralBack;
    @Bind(R.id.ll_integral_back)
    LinearLayout llIntegralBack;

    /**
     * Submits the return. Validation runs before any request is made: the points field must be
     * filled and must not exceed the available points, and the cart total must be above zero. Each
     * failure shows a toast and sends nothing.
     */
    public void onNext(View view) {
        // A blank remark is sent as a single space rather than an empty string.
        String beizhu = tv_beizhu.getText().toString().trim().length() == 0 ? " " : tv_beizhu.getText().toString().trim();
        String integralBackNum = etIntegralBack.getText().toString();

        if (llIntegralBack.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(integralBackNum)) {
                ToastUtil.showToast(this, "请输入要退还的积分");
                return;
            } else if (Utils.sub(tvIntegralNum.getText().toString(), integralBackNum) < 0) {
                ToastUtil.showToast(this, "已超出可退还的积分");
                return;
            }
        }

        // Cart total: for each line, Utils.mul of the return quantity and the return unit price,
        // accumulated with Utils.add. The same sum is rebuilt in showDialog and in the cart popup
        // for the 合计 label.
        double money = 0;
        for (int i = 0; i < shopCarList.size(); i++) {
            money = Utils.add(money, Utils.mul(shopCarList.get(i).getTuihuonum(), shopCarList.get(i).getTuihuodanjia()));
        }
        if (money > 0) {
            // Kept in shifu so the success callback can pass the total to the print screen after
            // this method has returned.
            shifu = money;
            multipleStatusView.showLoading();
            HashMap<String, String> map = new HashMap<>();
            // The order id comes from the launching Intent, the same extra that initData used to
            // load the order.
            map.put("order_info_id", getIntent().getStringExtra("order_info_id"));
            map.put("store_id", SharedPreferencesUtil.Did(App.getAppContext()));
            map.put("money", df.format(money));
            map.put("open_bill", SharedPreferencesUtil.getUserName(App.getAppContext()));
            map.put("status", iv_xianjin.isChecked() ? "0" : "1");// 状态 0 完成结算  1 存入欠账
            //是否结算 0  结算 ， 1 不结算
            map.put("isBalance", iv_xianjin.isChecked() ? "0" : "1");
            if (llIntegralBack.getVisibility() == View.VISIBLE) {
                map.put("integral", integralBackNum);//退还的积分
            }
            map.put("customer_id", customer_id);
            map.put("remarks", beizhu);
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < shopCarList.size(); i++) {
                // There are three row shapes. isPackage 1 is a whole package returned in sets.
                // isPackage 2 is a single product taken out of a package, built in the child-click
                // handler. Any other value is an ordinary line. Each shape sends a different set
                // of keys and a returnType of 1, 2 or 0.
                int isPackage = shopCarList.get(i).isPackage;
                double total = Utils.mul(shopCarList.get(i).getTuihuonum(), shopCarList.get(i).getTuihuodanjia());
                Map<String, Object> map1 = new HashMap<>();
                if (isPackage == 1) {
                    //套餐
                    map1.put("product_name", shopCarList.get(i).getProduct_name());
                    map1.put("order_pro_id", Long.valueOf(shopCarList.get(i).getOrder_pro_id()));// 订单从表id
                    map1.put("order_info_id", Long.valueOf(shopCarList.get(i).getOrder_info_id()));// 订单主表id
                    // tuihuonum is stored as String.valueOf of a double, such as "3.0". It is
                    // therefore parsed as a double first and then cast, giving 3;
                    // Integer.parseInt("3.0") would throw.
                    map1.put("num", (int) (Double.parseDouble(shopCarList.get(i).getTuihuonum())));// 数量
                    map1.put("packageId", shopCarList.get(i).packageId);
                    map1.put("isPackage", 1);
                    map1.put("product_price", shopCarList.get(i).getTuihuodanjia());// 单价 实收
                    map1.put("total", Utils.decimalFormat(total));// 总计
                    map1.put("order_kuncun", (int) (Double.parseDouble(shopCarList.get(i).getTuihuonum())));// 库存
                    map1.put("returnType", 1);
                    data.add(map1);
                } else if (isPackage == 2) {
                    // isli is 1 when the line tracks its returnable amount through all_number and
                    // now_number, and 0 otherwise. The same rule is used for ordinary lines below.
                    int isli;
                    if (shopCarList.get(i).getAll_number() > 0) {
                        isli = 1;
                    } else {
                        isli = 0;
                    }
                    map1.put("product_name", shopCarList.get(i).getProduct_name());
                    map1.put("order_pro_id", Long.valueOf(shopCarList.get(i).getOrder_pro_id()));// 订单从表id
                    map1.put("order_info_id", Long.valueOf(shopCarList.get(i).getOrder_info_id()));// 订单主表id
                    map1.put("packageId", shopCarList.get(i).packageId);
                    map1.put("product_id", Long.valueOf(shopCarList.get(i).getProduct_id()));
                    map1.put("product_price", Double.valueOf(shopCarList.get(i).getTuihuodanjia()));// 单价 实收
                    map1.put("purchase_price", Double.valueOf(shopCarList.get(i).getPurchase_price()));// 进货价
                    map1.put("num", shopCarList.get(i).getTuihuonum());// 数量
                    map1.put("isli", isli);// 是否是小包装商品
                    map1.put("total", Utils.decimalFormat(total));// 总计
                    map1.put("norms1", shopCarList.get(i).getNorms1());
                    map1.put("norms2", shopCarList.get(i).getNorms2());
                    map1.put("norms3", shopCarList.get(i).getNorms3());
                    map1.put("norms4", shopCarList.get(i).getNorms4());
                    map1.put("norms5", shopCarList.get(i).getNorms5());
                    // A three-level product that was returned in its smaller unit has isDissamling
                    // set by the dialog's confirm step, and it is reported with isThreeSales "0".
                    // Otherwise the product's own flag is sent.
                    if (shopCarList.get(i).getIsThreeSales() == 1 && shopCarList.get(i).getIsDissamling()) {
                        map1.put("isThreeSales", "0");
                    } else {
                        map1.put("isThreeSales", shopCarList.get(i).getIsThreeSales());// 是否是三级商品0否，1是
                    }
                    map1.put("returnType", 2);
                    // A package item goes out with isPackage 1 alongside returnType 2, and it also
                    // carries its own product_id and package id, unlike a whole-package row.
                    map1.put("isPackage", 1);
                    data.add(map1);
                } else {
                    int isli;
                    if (shopCarList.get(i).getAll_number() > 0) {
                        isli = 1;
                    } else {
                        isli = 0;
                    }
                    map1.put("product_name", shopCarList.get(i).getProduct_name());
                    map1.put("order_pro_id", shopCarList.get(i).getOrder_pro_id());// 订单从表id
                    // Ordinary lines send price, purchase price and product id as strings, whereas
                    // package items send them as numbers.
                    map1.put("product_price", shopCarList.get(i).getTuihuodanjia() + "");// 单价 实收
                    map1.put("purchase_price", shopCarList.get(i).getPurchase_price() + "");// 进货价
                    map1.put("num", shopCarList.get(i).getTuihuonum());// 数量
                    map1.put("total", Utils.decimalFormat(total));// 总计
                    map1.put("isli", isli);// 是否是小包装商品
                    map1.put("norms1", shopCarList.get(i).getNorms1());
                    map1.put("norms2", shopCarList.get(i).getNorms2());
                    map1.put("norms3", shopCarList.get(i).getNorms3());
                    map1.put("norms4", shopCarList.get(i).getNorms4());
                    map1.put("norms5", shopCarList.get(i).getNorms5());
                    if (shopCarList.get(i).getIsThreeSales() == 1 && shopCarList.get(i).getIsDissamling()) {
                        map1.put("isThreeSales", "0");
                    } else {
                        map1.put("isThreeSales", shopCarList.get(i).getIsThreeSales());// 是否是三级商品0否，1是
                    }
                    map1.put("product_id", shopCarList.get(i).getProduct_id() + "");
                    map1.put("returnType", 0);
                    map1.put("isPackage", 0);
                    data.add(map1);
                }
            }
            // The per-line maps are sent as one JSON string under the data key, next to the flat
            // form fields.
            String s = GsonUtils.toJson(data);
            map.put("data", s);

            // The loaded order's gifts are copied into ProductGiftListBean objects only so they
            // can be handed to the print screen; they are not added to the request map.
            final ArrayList<ProductGiftListBean> carList = new ArrayList<>();
            if (detailsBean.order.gifts != null && detailsBean.order.gifts.size() > 0) {
                carList.clear();
                for (ZhangdanDetailsBean.OrderBean.GiftsBean item : detailsBean.order.gifts) {
                    ProductGiftListBean bean = new ProductGiftListBean();
                    bean.setDate(item.date);
                    bean.setNorms1(item.norms1);
                    bean.setNorms2(item.norms2);
                    bean.setProduct_price(item.product_price);
                    bean.setNorms3(item.norms3);
                    bean.setNorms4(item.norms4);
                    bean.setNorms5(item.norms5);
                    bean.setIsThreeSales(item.isThreeSales);
                    bean.setProduct_id(item.product_id + "");
                    bean.setProduct_name(item.product_name);
                    // Gifts with number above zero use that quantity with isli 1. The rest fall
                    // back to num with isli 0, matching the all_number rule used for order lines.
                    boolean isAvailable = item.number > 0;
                    if (isAvailable) {
                        bean.setIsli(1);
                        bean.setNumber(String.valueOf(item.number));
                    } else {
                        bean.setNumber(String.valueOf(item.num));
                        bean.setIsli(0);
                    }
                    carList.add(bean);
                }
            }

            LogUtils.i(map.toString());
            // The save button stays disabled while the request runs and is re-enabled in both
            // callbacks, so a second tap cannot post the same return twice.
            tv_baocun.setEnabled(false);
            OkHttpUtils.post()
                    .url(ApiManager.returnOrderInfos)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            multipleStatusView.hideLoading();
                            tv_baocun.setEnabled(true);
                            ToastUtils.showToast(Tuihuodancaozuo.this, "网络请求失败", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            multipleStatusView.hideLoading();
                            tv_baocun.setEnabled(true);
                            LogUtils.i(response);
                            JSONObject object = null;
                            try {
                                object = new JSONObject(response);
                                // The server replies with code "1" on success. Any other code
                                // shows the server's message and leaves the cart and stock as they
                                // are, so the user can retry.
                                if ("1".equals(object.getString("code"))) {
                                    order_number = object.getString("order_number");
                                    ToastUtils.showToast(Tuihuodancaozuo.this, "退货开单成功！", Toast.LENGTH_SHORT);
                                    // When the stored toggle is "buda", the screen closes at once.
                                    // Otherwise the saved return is handed to Xstuihuodayin with
                                    // the cart, the gifts, the returned total (as both zongjia and
                                    // shishou) and a zero discount.
                                    if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("buda")) {
                                        finish();
                                    } else {
                                        Intent intent = new Intent(Tuihuodancaozuo.this, Xstuihuodayin.class);
                                        intent.putExtra("data", shopCarList).putExtra("car", carList);
                                        intent.putExtra("order_number", order_number);
                                        intent.putExtra("name", tv_name.getText().toString());
                                        intent.putExtra("zongjia", df.format(shifu));//总价
                                        intent.putExtra("shishou", df.format(shifu));//实付
                                        intent.putExtra("youhui", "0");//优惠
                                        intent.putExtra("zhuangtai", "余欠");
                                        intent.putExtra("beizhu", tv_beizhu.getText().toString().trim());
                                        intent.putExtra("kedh", tv_phone.getText().toString().trim());
                                        startActivity(intent);
                                    }
                                    // Broadcast on the refulsh_list tag after either branch, and
                                    // then the screen closes.
                                    EventBus.getDefault().post("", "refulsh_list");
                                    finish();
                                } else {
                                    ToastUtils.showToast(Tuihuodancaozuo.this, object.getString("message"), Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast(Tuihuodancaozuo.this, "网络请求错误", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            // Reached when the cart is empty or every line's quantity-times-price is zero.
            ToastUtils.showToast(this, "请选择要退款的商品", Toast.LENGTH_SHORT);
        }
    }

    TextView title;
    EditText et_danjia;
    EditText shuliang;
    private double zongtui = 0;
    private String customer_id;
    private String discount_money;
    /**
     * Order lines loaded by initData, which replaces the list as a whole. Each row's returnable
     * stock (order_kuncun, now_number, dissamling_order_kuncun) is reduced and restored in place
     * as cart lines come and go.
     */
    private ArrayList<Zhangdanxiangqing> array = new ArrayList<>();
    /**
     * Package contents of array's lines, one list per line at the same index and empty for
     * non-packages, so childData.get(groupPos) belongs to array.get(groupPos).
     */
    private List<List<Zhangdanxiangqing.PackageDetailBean>> childData = new ArrayList<>();

    /**
     * Two-decimal pattern used for money and for merged cart quantities, so 2.5 becomes "2.50" and
     * 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private ShopCarAdapter shopCarAdapter;
    private PopupWindow shopcarPopWin;
    private RecyclerView rv_gouwuche;
    /**
     * Order number returned by a successful save; it is forwarded to the print screen.
     */
    private String order_number;
    private double shifu;
    private GiftDetailsAdapter giftAdapter;
    private ZhangdanDetailsBean detailsBean;
    private double integral;
    /**
     * One flag for the whole screen, set once any package group has been clicked and recomputed.
     * The set-count calculation runs once per group, tracked in initedPackageGroups.
     */
    private boolean isFirstInit;
    /**
     * Entries are positions in array, so they only make sense for the list that initData loaded.
     */
    private HashSet<Integer> initedPackageGroups = new HashSet<>();
    private ExpandablePackageAdapter packageAdapter;

    /**
     * The order of steps matters. Views are bound before anything touches them, the print icon
     * reflects the stored toggle, initAdapter attaches the empty lists, and initData later fills
     * array and childData and calls initAdapter again to refresh the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuihuocaozuo);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        // Only "da" shows the enabled icon. Any other stored value, including "buda", shows it as
        // off.
        if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("da")) {
            iv_dayin.setImageResource(R.drawable.dakaisx);
        } else {
            iv_dayin.setImageResource(R.drawable.gbsaixuan);
        }
        initAdapter();
        initData();
    }

    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("销售退货");
        // Flips the stored print toggle and its icon. The value is read again after a successful
        // save in onNext.
        iv_dayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("da")) {
                    iv_dayin.setImageResource(R.drawable.gbsaixuan);
                    SharedPreferencesUtil.setDayinzhuangtai(getApplicationContext(), "buda");
                } else {
                    iv_dayin.setImageResource(R.drawable.dakaisx);
                    SharedPreferencesUtil.setDayinzhuangtai(getApplicationContext(), "da");
                }
            }
        });
        tv_kaidanren.setText(SharedPreferencesUtil.getUserName(getApplicationContext()));
    }

    /**
     * 二级列表的适配器
     */
    private void initAdapter() {

        // The first call creates the adapter around the current lists. Later calls pass the lists
        // again, because initData assigns a new ArrayList to array.
        if (packageAdapter == null) {
            packageAdapter = new ExpandablePackageAdapter(Tuihuodancaozuo.this, array, childData);
            swipeTarget.setAdapter(packageAdapter);
        } else {
            packageAdapter.notifyData(array, childData);
        }

        // The listener reads the array and childData fields at click time, so it sees whatever
        // lists initData stored last.
        packageAdapter.setSubItemOnClickListener(new OnChildItemSubClick() {

            /**
             * @param groupPos 一级列表的索引，childPos 二级列表的索引，如果childPos=-1，说明是一级列表
             */
            @Override
            public void itemSubOnClickListener(int groupPos, int childPos) {
                int isPackage = array.get(groupPos).isPackage;//是否是套餐字段
                //判断是否可以退货的逻辑
                if (childPos == -1) {
                    // Whether a group row can be returned, checked in this order. Lines with
                    // all_number need now_number above zero. Packages need order_kuncun above zero
                    // and no earlier isFirstCancel. Three-level products need both whole-unit and
                    // smaller-unit stock above zero. Everything else needs order_kuncun above
                    // zero.
                    boolean cancelAble = array.get(groupPos).getAll_number() > 0 ? Double.valueOf(array.get(groupPos).getNow_number()) > 0 : isPackage == 1 ? Double.valueOf(array.get(groupPos).getOrder_kuncun()) > 0 && !array.get(groupPos).isFirstCancel : array.get(groupPos).getIsThreeSales() == 1 ? Double.valueOf(array.get(groupPos).getDissamling_order_kuncun()) > 0 && Double.valueOf(array.get(groupPos).getOrder_kuncun()) > 0 : Double.valueOf(array.get(groupPos).getOrder_kuncun()) > 0;
                    // 套餐首次点击时，按套餐内商品的库存算出可退的套数
                    if (isPackage == 1 && !initedPackageGroups.contains(groupPos)) {
                        // For each product in the package, this works out how many whole sets its
                        // stock covers. It uses retailSale as the per-set amount when that is
                        // above zero, otherwise wholeSale.
                        List<Integer> productKuncunList = new ArrayList<>();
                        for (Zhangdanxiangqing.PackageDetailBean detailBean : childData.get(groupPos)) {
                            double retailSale = detailBean.retailSale;
                            double wholeSale = detailBean.wholeSale;
                            if (retailSale > 0) {
                                /* 如果单套的零售数量大于结存库存，isFirstCancel 置为 true，跳出循环，不可退货 */
                                if (retailSale > Double.valueOf(detailBean.kucun)) {
                                    array.get(groupPos).isFirstCancel = true;
                                    cancelAble = false;
                                    break;
                                }
                                // The cast drops the fraction, so if Utils.div yields 3.5, the
                                // product covers 3 sets.
                                int i = (int) Utils.div(detailBean.kucun, String.valueOf(retailSale));
                                productKuncunList.add(i);
                            } else {
                                if (wholeSale > Double.valueOf(detailBean.kucun)) {
                                    array.get(groupPos).isFirstCancel = true;
                                    cancelAble = false;
                                    break;
                                }
                                int i = (int) Utils.div(detailBean.kucun, String.valueOf(wholeSale));
                                productKuncunList.add(i);
                            }
                        }

                        // The set counts, sorted and with duplicates removed, so the first element
                        // is the smallest and limits how many whole packages can be returned. For
                        // example, counts 5, 3 and 3 give [3, 5] and a limit of 3.
                        List<Integer> listKucun = new ArrayList<>();
                        if (cancelAble) {// 如果是可以退货的
                            TreeSet<Integer> treeSet = new TreeSet<>(new Comparator<Integer>() {
                                @Override
                                public int compare(Integer o1, Integer o2) {
                                    return o1.compareTo(o2);
                                }
                            });
                            treeSet.addAll(productKuncunList);
                            listKucun = new ArrayList<>(treeSet);
                        }

                        // The package's current stock: now_number for all_number lines, otherwise
                        // order_kuncun parsed as a number.
                        double existProductKucun = array.get(groupPos).getAll_number() > 0 ? array.get(groupPos).getNow_number() : Double.valueOf(array.get(groupPos).getOrder_kuncun());

                        // 套餐库存不小于最小可退套数时，改为显示最小可退套数
                        if (listKucun.size() > 0) {
                            // order_kuncun is only ever lowered to the limit, never raised. With
                            // stock 4 and a limit of 3 the package shows 3 returnable sets; with
                            // stock 2 and a limit of 3 it keeps 2.
                            boolean first = existProductKucun >= listKucun.get(0);
                            if (first) {
                                array.get(groupPos).setOrder_kuncun(String.valueOf(listKucun.get(0)));
                            }
                        }

                        // The group is marked as done even when the package turned out not
                        // returnable. Later clicks then skip this calculation, and isFirstCancel
                        // keeps the package blocked through the check above.
                        initedPackageGroups.add(groupPos);
                        isFirstInit = true;
                    }


                    // The dialog works on array.get(groupPos).clone() rather than on the row
                    // itself; only the dialog's confirm step writes quantities and stock back to
                    // the row.
                    if (cancelAble) {
                        try {
                            showDialog(groupPos, childPos, array.get(groupPos).clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isPackage == 1) {
                            ToastUtils.showToast(Tuihuodancaozuo.this, "套餐内商品有退货，请退套餐内商品", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast(Tuihuodancaozuo.this, "此商品已经没有可退的数量", Toast.LENGTH_SHORT);
                        }
                    }
                }
                /* 套餐内商品的退货 */
                else {

                    // A product inside a package can only be returned while its package still has
                    // stock. For three-level packages, both the whole-unit and the smaller-unit
                    // stock must be above zero.
                    boolean isThreeLevelCancelAble = array.get(groupPos).getIsThreeSales() == 1 ? Double.valueOf(array.get(groupPos).getOrder_kuncun()) > 0 && Double.valueOf(array.get(groupPos).getDissamling_order_kuncun()) > 0 : Double.valueOf(array.get(groupPos).getOrder_kuncun()) > 0;

                    if (isThreeLevelCancelAble) {
                        double retailSale = childData.get(groupPos).get(childPos).retailSale;
                        double wholeSale = childData.get(groupPos).get(childPos).wholeSale;
                        int isThreeSales = childData.get(groupPos).get(childPos).isThreeSales;
                        boolean isAvailable = false;
                        double kucun = 0;
                        double dissamlingKuCun = 0;

                        // Only three-level items read dissamlingKuCun. For other items it stays 0
                        // and is copied into the dialog item as such.
                        if (isThreeSales == 1) {
                            kucun = Double.valueOf(childData.get(groupPos).get(childPos).kucun);
                            dissamlingKuCun = Double.valueOf(childData.get(groupPos).get(childPos).dissamlingKuCun);
                            isAvailable = kucun > 0;
                        } else {
                            kucun = Double.valueOf(childData.get(groupPos).get(childPos).kucun);
                            isAvailable = kucun > 0;
                        }

                        if (isAvailable) {
                            // A fresh line built for one product inside the package. It has
                            // isPackage 2, the package's order ids, and the product's own id,
                            // units, flags and prices. This object is what the dialog edits and
                            // what enters the cart.
                            Zhangdanxiangqing second = new Zhangdanxiangqing();
                            second.isPackage = 2;
                            second.setOrder_info_id(array.get(groupPos).getOrder_info_id());
                            second.setOrder_pro_id(array.get(groupPos).getOrder_pro_id());
                            second.packageId = childData.get(groupPos).get(childPos).packageId;
                            second.setProduct_id(String.valueOf(childData.get(groupPos).get(childPos).productId));
                            second.setProduct_name(childData.get(groupPos).get(childPos).productName);
                            second.setNorms1(childData.get(groupPos).get(childPos).norms1);
                            second.setNorms2(childData.get(groupPos).get(childPos).norms2);
                            second.setNorms3(childData.get(groupPos).get(childPos).norms3);
                            second.setNorms4(childData.get(groupPos).get(childPos).norms4);
                            second.setNorms5(childData.get(groupPos).get(childPos).norms5);
                            second.setIsThreeSales(childData.get(groupPos).get(childPos).isThreeSales);
                            second.setProduct_price(String.valueOf(childData.get(groupPos).get(childPos).productPrice));
                            second.setPurchase_price(String.valueOf(childData.get(groupPos).get(childPos).purchasePrice));
                            // With a retailSale, the item takes the all_number path: the retail
                            // amount stands in for all_number and the product stock becomes
                            // now_number. Without one, the product stock becomes order_kuncun and
                            // the smaller-unit stock becomes dissamling_order_kuncun.
                            if (retailSale > 0) {
                                second.setAll_number(retailSale);
                                second.setNow_number(kucun);
                            } else {
                                second.setAll_number(0);
                                second.setOrder_kuncun(Utils.decimalFormat(kucun));
                                second.setDissamling_order_kuncun(Utils.decimalFormat(dissamlingKuCun));
                            }
                            showDialog(groupPos, childPos, second);
                        } else {
                            ToastUtils.showToast(Tuihuodancaozuo.this, "此商品已经没有可退的数量", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showToast(Tuihuodancaozuo.this, "此套餐已经没有可退的数量", Toast.LENGTH_SHORT);
                    }

                }
            }
        });
    }

    /**
     * Opens the return dialog for item, which is either a clone of a group row or a package item
     * built by the click handler. pos and child locate the source row, with child -1 for a group.
     * The views and the item are stored in activity fields so the watchers, getDanjiaValue,
     * setCompanyData and onCheckedChanged can reach them, and each new dialog replaces those
     * references.
     */
    public void showDialog(final int pos, final int child, final Zhangdanxiangqing item) {
        this.item = item;
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.tuihuoxunwen, null);
        LinearLayout ll_three_tuihuo = (LinearLayout) view.findViewById(R.id.ll_three_tuihuo);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg_tuihuo);
        // The listener is attached here, so switching units in this dialog refills its unit, price
        // and quantity through setCompanyData.
        radioGroup.setOnCheckedChangeListener(this);
        title = (TextView) view.findViewById(R.id.tv_title);
        tv_liangcan = (TextView) view.findViewById(R.id.tv_liangcan);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        TextView queding = (TextView) view.findViewById(R.id.queding);
        tv_tketui = (TextView) view.findViewById(R.id.tv_tketui);
        et_danjia = (EditText) view.findViewById(R.id.et_danjia);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        shuliang = (EditText) view.findViewById(R.id.et_shuliang);
        RadioButton rb_tuihuo_jian = (RadioButton) view.findViewById(R.id.rb_tuihuo_jian);
        RadioButton rb_tuihuo_dai = (RadioButton) view.findViewById(R.id.rb_tuihuo_dai);

        //套餐产品
        if (item.isPackage == 1) {
            tv_tketui.setText("可退数量：" + item.getOrder_kuncun());
            title.setText(item.getProduct_name() + "(单位：套)");
            et_danjia.setText(item.getProduct_price());
            shuliang.setText(item.getOrder_kuncun());
            tv_liangcan.setText("套");
            // TYPE_CLASS_NUMBER accepts whole numbers only. This is why onNext can cast a package
            // quantity to int.
            shuliang.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(item.getProduct_price(), shuliang.getText().toString()))) + "元");
        }
        //普通商品
        else {
            // Package children also get TYPE_CLASS_NUMBER. Other products get
            // TYPE_NUMBER_FLAG_DECIMAL.
            shuliang.setInputType(item.isPackage == 2 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // all_number lines use now_number as the maximum and norms2 as the unit. When
            // order_pro_id is "0", the total shows zero instead of price times quantity.
            if (item.getAll_number() > 0) {
                double productPrice = Double.valueOf(item.getProduct_price());
                tv_tketui.setText("可退数量：" + item.getNow_number());
                shuliang.setText(String.valueOf(item.getNow_number()));
                title.setText(item.getProduct_name() + "(单位：" + item.getNorms2() + ")");
                et_danjia.setText(df.format(productPrice));
                tv_liangcan.setText(item.getNorms2());
                if (TextUtils.equals(item.getOrder_pro_id(), "0")) {
                    tv_money.setText("0元");
                } else {
                    tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(productPrice, Double.valueOf(shuliang.getText().toString())))) + "元");
                }
            } else if (item.getIsThreeSales() == 1) {
                rb_tuihuo_jian.setText(item.getNorms5());
                rb_tuihuo_dai.setText(item.getNorms3());
                ll_three_tuihuo.setVisibility(View.VISIBLE);
                setCompanyData();
            } else {
                // Three-level products were handled in the branch above, so this branch ends up
                // using norms3 as the unit and order_kuncun as the maximum.
                tv_tketui.setText("可退数量：" + item.getOrder_kuncun());
                title.setText(item.getProduct_name() + "(单位：" + (item.getIsThreeSales() == 1 ? item.getNorms5() : item.getNorms3()) + ")");
                et_danjia.setText(item.getProduct_price());
                shuliang.setText(item.getOrder_kuncun());
                tv_liangcan.setText(item.getIsThreeSales() == 1 ? item.getNorms5() : item.getNorms3());
                if (TextUtils.equals(item.getOrder_pro_id(), "0")) {
                    tv_money.setText("0元");
                } else {
                    tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(item.getProduct_price(), shuliang.getText().toString()))) + "元");
                }
            }
        }

        // Price watcher. On each change it recomputes the total from the price, rounded by
        // Utils.roundStr to two places, and the current quantity. An empty field or a lone "."
        // counts as 0.
        et_danjia.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String i_shuliang = shuliang.getText().toString();
                String s1 = Utils.roundStr(s.toString(), 2);
                String number = TextUtils.equals(i_shuliang, ".") ? "0" : TextUtils.isEmpty(i_shuliang) ? "0" : i_shuliang;
                String price = TextUtils.equals(s1, ".") ? "0" : TextUtils.isEmpty(s1) ? "0" : s1;
                tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(Double.valueOf(price), Double.valueOf(number)))));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // The watcher is removed during the edit because s.replace would otherwise call it
                // again, and it is re-added at the end.
                et_danjia.removeTextChangedListener(this);                // 删除当前事件监听
                // 最多保留两位小数
                if (temp.contains(".")) {
                    // Counts the digits after the point and cuts any beyond two. For example,
                    // "12.345" has its point at index 2, giving 6 - 1 - 2 = 3 digits, and
                    // substring(0, 5) keeps "12.34".
                    int digits = temp.length() - 1 - temp.indexOf(".");
                    if (digits > 2) {
                        String substring = temp.substring(0, temp.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), substring.trim());
                    }
                }
                et_danjia.addTextChangedListener(this);                    // 重新添加事件监听
            }
        });
        // Quantity watcher, kept in the textWatcher field so its own body can detach and re-attach
        // it while clamping the text.
        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

                // This local double shadows the shuliang EditText field, which is why the field is
                // reached through Tuihuodancaozuo.this below.
                double shuliang = 0;
                try {
                    // An emptied field counts as "0". Text that is not a number, such as "1.2.3",
                    // shows a format toast and leaves the total as it was.
                    if (TextUtils.isEmpty(sequence)) {
                        sequence = "0";
                    }
                    shuliang = Double.valueOf(sequence.toString());
                } catch (Exception e) {
                    ToastUtil.showToast(Tuihuodancaozuo.this, "数量输入格式错误");
                    return;
                }
                // Only an empty field or the literal text "0" triggers this toast; "0.0" goes on
                // to the range checks.
                if (TextUtils.equals(sequence, "0")) {
                    ToastUtils.showToast(Tuihuodancaozuo.this, "退货数量不能为空", Toast.LENGTH_SHORT);
                } else {
                    // Each case checks against its own maximum: now_number for all_number lines;
                    // order_kuncun or dissamling_order_kuncun for three-level products, depending
                    // on the checked unit; order_kuncun otherwise. When the quantity exceeds the
                    // maximum, the field is reset to it with the watcher detached, so the reset
                    // does not run this check again.
                    if (item.getAll_number() > 0) {
                        if (shuliang > Double.valueOf(item.getNow_number())) {
                            ToastUtils.showToast(Tuihuodancaozuo.this, "不能大于最大可退数量", Toast.LENGTH_SHORT);
                            Tuihuodancaozuo.this.shuliang.removeTextChangedListener(textWatcher);
                            Tuihuodancaozuo.this.shuliang.setText(String.valueOf(item.getNow_number()));
                            Tuihuodancaozuo.this.shuliang.addTextChangedListener(textWatcher);
                        } else {
                            double productPrice = Double.valueOf(item.getProduct_price());
                            // This uses the item's stored product price, not the edited price
                            // field, unlike the branches below, which read getDanjiaValue.
                            tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(productPrice, shuliang))));
                        }
                    } else if (item.getIsThreeSales() == 1) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_tuihuo_jian) {
                            if (shuliang > Double.valueOf(item.getOrder_kuncun())) {
                                ToastUtils.showToast(Tuihuodancaozuo.this, "不能大于最大可退数量", Toast.LENGTH_SHORT);
                                Tuihuodancaozuo.this.shuliang.removeTextChangedListener(textWatcher);
                                Tuihuodancaozuo.this.shuliang.setText(item.getOrder_kuncun());
                                Tuihuodancaozuo.this.shuliang.addTextChangedListener(textWatcher);
                            } else {
                                double mul = Utils.mul(getDanjiaValue(), shuliang);
                                tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(mul)) + "元");
                            }
                        } else {
                            if (shuliang > Double.valueOf(item.getDissamling_order_kuncun())) {
                                ToastUtils.showToast(Tuihuodancaozuo.this, "不能大于最大可退数量", Toast.LENGTH_SHORT);
                                Tuihuodancaozuo.this.shuliang.removeTextChangedListener(textWatcher);
                                Tuihuodancaozuo.this.shuliang.setText(Double.valueOf(item.getDissamling_order_kuncun()) + "");
                                Tuihuodancaozuo.this.shuliang.addTextChangedListener(textWatcher);
                            } else {
                                double mul = Utils.mul(getDanjiaValue(), shuliang);
                                tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(mul)) + "元");
                            }
                        }
                    } else {
                        if (shuliang > Double.valueOf(item.getOrder_kuncun())) {
                            ToastUtils.showToast(Tuihuodancaozuo.this, "不能大于最大可退数量", Toast.LENGTH_SHORT);
                            Tuihuodancaozuo.this.shuliang.removeTextChangedListener(textWatcher);
                            Tuihuodancaozuo.this.shuliang.setText(item.getOrder_kuncun());
                            Tuihuodancaozuo.this.shuliang.addTextChangedListener(textWatcher);
                        } else {
                            double mul = Utils.mul(getDanjiaValue(), shuliang);
                            tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(mul)) + "元");
                        }
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same two-decimal trim as the price field, so "1.005" becomes "1.00".
                String temp = s.toString();
                shuliang.removeTextChangedListener(this);
                if (temp.contains(".")) {
                    int digits = temp.length() - 1 - temp.indexOf(".");
                    if (digits > 2) {
                        String substring = temp.substring(0, temp.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), substring.trim());
                    }
                }
                shuliang.addTextChangedListener(this);
            }
        };
        shuliang.addTextChangedListener(textWatcher);

        // Focus goes to the price field and the keyboard is forced open. The post defers this
        // until after the method has finished, and the method ends by showing the dialog.
        et_danjia.setFocusable(true);
        et_danjia.setFocusableInTouchMode(true);
        et_danjia.requestFocus();
        et_danjia.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) Tuihuodancaozuo.this.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        });

        // Cancel only hides the keyboard and closes the dialog. The confirm step is the only place
        // in the dialog that writes to array, childData or the cart.
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hindKeybord(Tuihuodancaozuo.this, shuliang);
                dialog.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm validates before changing any state: a price must be entered, and the
                // quantity must be non-empty, must parse and must be above zero. Then the per-case
                // maximum is checked.
                String danjia = et_danjia.getText().toString().trim();
                if (TextUtils.isEmpty(danjia) || TextUtils.equals(danjia, ".")) {
                    ToastUtils.showToast(Tuihuodancaozuo.this, "请输入退货单价", Toast.LENGTH_SHORT);
                    return;
                }
                if (shuliang.getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast(Tuihuodancaozuo.this, "请输入退货数量", Toast.LENGTH_SHORT);
                    return;
                }
                double shulia = 0;
                try {
                    shulia = Double.valueOf(shuliang.getText().toString().trim());
                } catch (Exception e) {
                    ToastUtil.showToast(Tuihuodancaozuo.this, "数量输入格式错误");
                    return;
                }
                if (shulia <= 0) {
                    ToastUtil.showToast(Tuihuodancaozuo.this, "数量不能为0");
                    return;
                }
                // For all_number lines the quantity may have at most two decimals and no bare
                // point.
                if (item.getAll_number() > 0) {
                    //判断数量保留几位小数
                    if (shuliang.getText().toString().contains(".")) {
                        if (shuliang.getText().toString().contains(".")) {
                            String[] split = shuliang.getText().toString().split("\\.");
                            // Rejects a leading or trailing point. ".5" splits into ["", "5"],
                            // whose first part is empty, and "5." splits into just ["5"].
                            if (TextUtils.isEmpty(split[0]) || (!TextUtils.isEmpty(split[0]) && split.length < 2)) {
                                ToastUtil.showToast(Tuihuodancaozuo.this, "数量输入格式错误");
                                return;
                            }
                        }
                        // Checks the text of the parsed value, so "1.50" passes as 1.5, while
                        // "1.234" leaves "234" after the point and is refused.
                        String[] split = String.valueOf(shulia).split("\\.");
                        if (split[1].length() > 2) {
                            ToastUtil.showToast(Tuihuodancaozuo.this, "数量格式不能超过两位小数");
                            return;
                        }
                    }


                    if (shulia > Double.valueOf(item.getNow_number())) {
                        ToastUtils.showToast(Tuihuodancaozuo.this, "不能大于最大可退数量", Toast.LENGTH_SHORT);
                        return;
                    }
                } else if (item.getIsThreeSales() == 1) {
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_tuihuo_jian) {
                        if (Double.valueOf(shuliang.getText().toString().trim()) > Double.valueOf(item.getOrder_kuncun())) {
                            ToastUtils.showToast(Tuihuodancaozuo.this, "不能大于最大可退数量", Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        if (Double.valueOf(shuliang.getText().toString().trim()) > Double.valueOf(item.getDissamling_order_kuncun())) {
                            ToastUtils.showToast(Tuihuodancaozuo.this, "不能大于最大可退数量", Toast.LENGTH_SHORT);
                            return;
                        }
                    }

                } else if (Double.valueOf(shuliang.getText().toString().trim()) > Double.valueOf(item.getOrder_kuncun())) {
                    ToastUtils.showToast(Tuihuodancaozuo.this, "不能大于最大可退数量", Toast.LENGTH_SHORT);
                    return;
                }


                // Records where the line came from, so the cart popup and the conflict handling
                // below can write stock back to the right row.
                item.groupPos = pos;
                item.childPos = child;
                // The quantity is stored as String.valueOf of the double, so a typed "3" is kept
                // as "3.0".
                item.setTuihuodanjia(Utils.decimalFormat(Double.valueOf(danjia)));
                item.setTuihuonum(String.valueOf(shulia));

                //同步列表中的退货数量
                if (child == -1) {
                    array.get(pos).setTuihuonum(item.getTuihuonum());//tuihuoNum
                } else {
                    childData.get(pos).get(child).tuihuonum = item.getTuihuonum();//packageDetail.tuihuoNum
                }


                // Deducts the confirmed quantity from the source row's remaining returnable stock.
                // For example, now_number 5 and a return of 2 leave 3.
                if (item.getAll_number() > 0) {
                    if (child > -1) {
                        double now_kucun = Utils.sub(childData.get(pos).get(child).kucun, item.getTuihuonum());
                        childData.get(pos).get(child).kucun = Utils.decimalFormat(now_kucun);
                    } else {
                        double now_kucun = Utils.sub(array.get(pos).getNow_number(), Double.valueOf(item.getTuihuonum()));
                        array.get(pos).setNow_number(now_kucun);
                    }

                } else {
                    if (child > -1) {
                        // A three-level row keeps one active unit. Returning in the smaller unit
                        // (rb_tuihuo_dai) reduces dissamlingKuCun and resets kucun to beginKucun;
                        // the other unit does the reverse. Either way, an earlier deduction in the
                        // other unit is undone.
                        if (item.getIsThreeSales() == 1 && radioGroup.getCheckedRadioButtonId() == R.id.rb_tuihuo_dai) {
                            double now_dissamling_kuncun = Utils.sub(childData.get(pos).get(child).dissamlingKuCun, item.getTuihuonum());
                            childData.get(pos).get(child).dissamlingKuCun = Utils.decimalFormat(now_dissamling_kuncun);
                            childData.get(pos).get(child).kucun = childData.get(pos).get(child).beginKucun;
                            childData.get(pos).get(child).isDissamling = true;
                            item.setIsDissamling(true);
                        } else {
                            double now_kucun = Utils.sub(childData.get(pos).get(child).kucun, item.getTuihuonum());
                            childData.get(pos).get(child).kucun = Utils.decimalFormat(now_kucun);
                            childData.get(pos).get(child).dissamlingKuCun = childData.get(pos).get(child).beginDissamlingKuCun;
                            childData.get(pos).get(child).isDissamling = false;
                            item.setIsDissamling(false);
                        }
                    } else {
                        // The same one-unit rule applies to group rows, using the begin values
                        // that initData set.
                        if (item.getIsThreeSales() == 1 && radioGroup.getCheckedRadioButtonId() == R.id.rb_tuihuo_dai) {
                            double now_dissamling_kuncun = Utils.sub(array.get(pos).getDissamling_order_kuncun(), item.getTuihuonum());
                            array.get(pos).setDissamling_order_kuncun(now_dissamling_kuncun + "");
                            array.get(pos).setOrder_kuncun(array.get(pos).getBeginKuCun());
                            array.get(pos).setIsDissamling(true);
                            item.setIsDissamling(true);
                        } else {
                            double now_kucun = Utils.sub(array.get(pos).getOrder_kuncun(), item.getTuihuonum());
                            array.get(pos).setOrder_kuncun(now_kucun + "");
                            array.get(pos).setDissamling_order_kuncun(array.get(pos).getBeginDissamlingKuCun());
                            array.get(pos).setIsDissamling(false);
                            item.setIsDissamling(false);
                        }
                    }

                }


                //添加到购物车的列表中
                if (shopCarList.size() != 0) {
                    int i;
                    //判断是否添加数量 wang代表已经添加了，没有wang就往集合中添加商品
                    String string = "";
                    //套餐和套餐内的商品不能同时退，移除购物车中冲突的一方并恢复其库存
                    if (item.isPackage == 1 || item.isPackage == 2) {
                        for (Iterator<Zhangdanxiangqing> iterator = shopCarList.iterator(); iterator.hasNext(); ) {
                            Zhangdanxiangqing next = iterator.next();
                            //同一套餐下，商品类型不同（套餐与套餐内商品），则删除购物车中已存在的那一项
                            if (item.packageId == next.packageId && item.isPackage != next.isPackage) {
                                // Before the conflicting line is removed, its quantity goes back
                                // into the stock of its source row, group or package item, in
                                // whichever unit it was deducted from, and that row's return
                                // quantity is set to "0".
                                if (next.childPos == -1) {
                                    array.get(next.groupPos).setTuihuonum("0");
                                    if (array.get(next.groupPos).getAll_number() > 0) {
                                        double num = Utils.add(next.getTuihuonum(), String.valueOf(array.get(next.groupPos).getNow_number()));
                                        array.get(next.groupPos).setNow_number(num);
                                    } else if (1 == array.get(next.groupPos).getIsThreeSales() && next.getIsDissamling()) {
                                        double num = Utils.add(next.getTuihuonum(), array.get(next.groupPos).getDissamling_order_kuncun());
                                        array.get(next.groupPos).setDissamling_order_kuncun(Utils.decimalFormat(num));
                                    } else {
                                        double num = Utils.add(next.getTuihuonum(), array.get(next.groupPos).getOrder_kuncun());
                                        array.get(next.groupPos).setOrder_kuncun(Utils.decimalFormat(num));
                                    }
                                } else {
                                    childData.get(next.groupPos).get(next.childPos).tuihuonum = "0";
                                    if (1 == childData.get(next.groupPos).get(next.childPos).isThreeSales && next.getIsDissamling()) {
                                        double num = Utils.add(next.getTuihuonum(), childData.get(next.groupPos).get(next.childPos).dissamlingKuCun);
                                        childData.get(next.groupPos).get(next.childPos).dissamlingKuCun = Utils.decimalFormat(num);
                                    } else {
                                        double num = Utils.add(next.getTuihuonum(), childData.get(next.groupPos).get(next.childPos).kucun);
                                        childData.get(next.groupPos).get(next.childPos).kucun = Utils.decimalFormat(num);
                                    }
                                }
                                iterator.remove();
                            }
                        }
                    }

                    for (i = 0; i < shopCarList.size(); i++) {
                        boolean canAdd;
                        // A matching line must have the same isPackage, the same product_id and
                        // the same all_number case (both above zero, or both not).
                        if (item.isPackage == shopCarList.get(i).isPackage) {
                            if (item.getAll_number() > 0) {
                                canAdd = TextUtils.equals(item.getProduct_id(), shopCarList.get(i).getProduct_id()) && item.getAll_number() > 0 && shopCarList.get(i).getAll_number() > 0;
                            } else {
                                canAdd = TextUtils.equals(item.getProduct_id(), shopCarList.get(i).getProduct_id()) && item.getAll_number() <= 0 && shopCarList.get(i).getAll_number() <= 0;
                            }
                        } else {
                            canAdd = false;
                        }
                        if (canAdd) {
                            // Three-level lines are only added together when both are in the same
                            // unit. A line in the other unit is removed from the cart instead, its
                            // stock having already been reset by the unit rule above.
                            if (item.getIsThreeSales() == 1) {
                                if (shopCarList.get(i).getIsDissamling() && item.getIsDissamling() || (!shopCarList.get(i).getIsDissamling() && !item.getIsDissamling())) {
                                    String num = shopCarList.get(i).getTuihuonum();
                                    String items = item.getTuihuonum();
                                    double add = Utils.add(Double.valueOf(num), Double.valueOf(items));
                                    // The merged quantity is formatted with df and mirrored onto
                                    // the source row, so "2.0" plus "1.0" is stored as "3.00".
                                    shopCarList.get(i).setTuihuonum(df.format(add));
                                    if (shopCarList.get(i).childPos == -1) {
                                        array.get(shopCarList.get(i).groupPos).setTuihuonum(df.format(add));
                                    } else {
                                        childData.get(shopCarList.get(i).groupPos).get(shopCarList.get(i).childPos).tuihuonum = df.format(add);
                                    }
                                    string = "wang";
                                    break;
                                } else {
                                    shopCarList.remove(i);
                                }
                            } else {
                                String num = shopCarList.get(i).getTuihuonum();
                                String items = item.getTuihuonum();
                                double add = Utils.add(Double.valueOf(num), Double.valueOf(items));
                                shopCarList.get(i).setTuihuonum(df.format(add));
                                if (shopCarList.get(i).childPos == -1) {
                                    array.get(shopCarList.get(i).groupPos).setTuihuonum(df.format(add));
                                } else {
                                    childData.get(shopCarList.get(i).groupPos).get(shopCarList.get(i).childPos).tuihuonum = df.format(add);
                                }
                                string = "wang";
                                break;
                            }
                        }
                    }
                    // "wang" marks that an existing line absorbed the quantity. Without it, the
                    // item becomes a new cart line.
                    if (!string.equals("wang")) {
                        shopCarList.add(item);
                    }
                } else {
                    shopCarList.add(item);
                }

                // The total is recomputed from the whole cart each time rather than adjusted, so
                // the label matches the current lines.
                double lastmoney = 0;
                for (int i = 0; i < shopCarList.size(); i++) {
                    lastmoney = Utils.add(Utils.mul(shopCarList.get(i).getTuihuonum(), shopCarList.get(i).getTuihuodanjia()), lastmoney);
                }
                tv_heji.setText("合计： ￥" + Utils.decimalFormat(lastmoney));
                tv_number.setText(shopCarList.size() + "种");
                CommonUtils.hindKeybord(Tuihuodancaozuo.this, shuliang);

                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Fired by the unit radio group in the open dialog; it refills the dialog for the newly chosen
     * unit.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setCompanyData();//退货属性
    }

    /**
     * Returns the current price field as a number, with an empty field or a lone "." counting as
     * 0.
     */
    private double getDanjiaValue() {
        String danjia = et_danjia.getText().toString();
        return TextUtils.isEmpty(danjia) || TextUtils.equals(danjia, ".") ? 0 : Double.valueOf(danjia);
    }

    /**
     * Fills the open dialog for a three-level product from the checked unit. The larger unit
     * (rb_tuihuo_jian) uses order_kuncun, norms5 and the stored price. Any other state, including
     * nothing checked, uses dissamling_order_kuncun, norms3 and the price divided by norms4; for
     * example, price 36 and norms4 12 give 3.0 per smaller unit.
     */
    private void setCompanyData() {
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_tuihuo_jian) {
            title.setText(item.getProduct_name() + "(单位：" + item.getNorms5() + ")");
            tv_tketui.setText("可退数量：" + item.getOrder_kuncun());
            // When this runs from onCheckedChanged, the dialog's watchers are already attached, so
            // setting the price and quantity also recomputes the total and checks the quantity
            // against the maximum.
            et_danjia.setText(item.getProduct_price());
            shuliang.setText(item.getOrder_kuncun());
            tv_liangcan.setText(item.getNorms5());
            if (TextUtils.equals(item.getOrder_pro_id(), "0")) {
                tv_money.setText("0元");
            } else {
                tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(item.getProduct_price(), shuliang.getText().toString()))) + "元");
            }
        } else {
            title.setText(item.getProduct_name() + "(单位：" + item.getNorms3() + ")");
            // The value is shown through Double.valueOf, so "24" appears as 24.0.
            tv_tketui.setText("可退数量：" + Double.valueOf(item.getDissamling_order_kuncun()));
            et_danjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(Double.valueOf(item.getProduct_price()) / Double.valueOf(item.getNorms4()))));
            shuliang.setText(Double.valueOf(item.getDissamling_order_kuncun()) + "");
            tv_liangcan.setText(item.getNorms3());
            if (TextUtils.equals(item.getOrder_pro_id(), "0")) {
                tv_money.setText("0元");
            } else {
                String value = (Double.valueOf(item.getProduct_price()) / Double.valueOf(item.getNorms4())) + "";
                tv_money.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(value, shuliang.getText().toString()))) + "元");
            }
        }
    }

    /**
     * Closes the cart popup if it is showing; otherwise does nothing.
     */
    public void onDismiss(View view) {
        if (null != shopcarPopWin && shopcarPopWin.isShowing()) {
            shopcarPopWin.dismiss();
        }

    }

    /**
     * Shows the return cart in a bottom popup. The popup and its ShopCarAdapter are built on the
     * first call and reused afterwards; each call hands the current shopCarList to the adapter. An
     * empty cart shows a toast instead.
     */
    public void showShopCar(View view) {
        if (shopCarList.size() == 0) {
            ToastUtils.showToast(Tuihuodancaozuo.this, "先选择一些商品吧", Toast.LENGTH_SHORT);
            return;
        }
        llBg.setVisibility(View.VISIBLE);
        iv_jiantou.setImageResource(R.drawable.hongsexiajiantou);
        if (null == shopcarPopWin) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View outerView = inflater.inflate(R.layout.dialog_shopcar, null);
            shopcarPopWin = new PopupWindow(outerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout ll_gaodu = (LinearLayout) outerView.findViewById(R.id.ll_gaodu);
            // The list area is set to half the screen height.
            ll_gaodu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.getScreenHeight(this) / 2));
            LinearLayout pop_layout = (LinearLayout) outerView.findViewById(R.id.ll_popwin_dialog_bg);
            pop_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopcarPopWin.dismiss();
                }
            });
            rv_gouwuche = (RecyclerView) outerView.findViewById(R.id.rv_gouwuche);
            rv_gouwuche.setLayoutManager(new LinearLayoutManager(this));
            shopCarAdapter = new ShopCarAdapter(R.layout.dialog_shopcar_item);
            rv_gouwuche.setAdapter(shopCarAdapter);
        }
        shopcarPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                llBg.setVisibility(View.GONE);
            }
        });
        shopCarAdapter.setNewData(shopCarList);
        // 设置背景颜色变暗
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        shopcarPopWin.setBackgroundDrawable(dw);
        // 设置好参数之后再show
        shopcarPopWin.setFocusable(true);
        shopcarPopWin.setOutsideTouchable(true); //从pop外面点击，pop会消失
        shopcarPopWin.isShowing();
        // A PopupWindow keeps only the last dismiss listener set, so mDismissListener1 is the one
        // that runs: it restores the arrow icon and hides the dim layer.
        shopcarPopWin.setOnDismissListener(mDismissListener1);
        shopcarPopWin.setAnimationStyle(R.style.DialogAnimation);
        shopcarPopWin.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        viewLine.getLocationOnScreen(location);
        shopcarPopWin.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM, 0,
                0);
    }

    private PopupWindow.OnDismissListener mDismissListener1 = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            iv_jiantou.setImageResource(R.drawable.paixufangshishangjiantou);
            llBg.setVisibility(View.GONE);
            shopcarPopWin.dismiss();

        }
    };

    /**
     * Binds the cart lines in the popup. Each row's delete, plus and minus buttons change both the
     * line and the stock of its source row in array or childData, located through groupPos and
     * childPos, and then refresh the total.
     */
    private class ShopCarAdapter extends BaseQuickAdapter<Zhangdanxiangqing, BaseViewHolder> {
        public ShopCarAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final Zhangdanxiangqing item) {
            TextView tv_activity_kehuguanli_item_name = baseViewHolder.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = baseViewHolder.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_activity_kehuguanli_item_more = baseViewHolder.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView tv_zhansi = baseViewHolder.getView(R.id.tv_zhansi);
            TextView tv_shanchu = baseViewHolder.getView(R.id.tv_shanchu);
            LinearLayout ll_dianji = baseViewHolder.getView(R.id.ll_dianji);
            TextView tv_quxiao = baseViewHolder.getView(R.id.tv_quxiao);
            TextView tv_leixing = baseViewHolder.getView(R.id.tv_leixing);
            tv_leixing.setText("售价");
            final TextView totalMoney = baseViewHolder.getView(R.id.tv_activity_kehuguanli_item_totalmoney);
            final LinearLayout ll_dakai = baseViewHolder.getView(R.id.ll_dakai);
            final TextView tv_top = baseViewHolder.getView(R.id.tv_top);
            ll_dakai.setVisibility(View.GONE);
            // Only the first row carries the list heading.
            if (baseViewHolder.getLayoutPosition() == 0) {
                tv_top.setText("商品清单");
                tv_top.setVisibility(View.VISIBLE);
            } else {
                tv_top.setVisibility(View.GONE);
            }
            ll_dianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_dakai.setVisibility(View.VISIBLE);
                }
            });
            tv_activity_kehuguanli_item_name.setText(item.getProduct_name());
            ImageView iv_imageView = baseViewHolder.getView(R.id.iv_imageView);
            double all_number = item.getAll_number();
            int isPackage = item.isPackage;
            // Unit label: all_number lines show the price per norms2 and packages show 套.
            // Three-level lines returned in the larger unit show norms4 and norms3 per norms5; the
            // rest show norms1 and norms2 per norms3.
            if (all_number > 0) {
                double tuihuodanjia = Double.valueOf(item.getTuihuodanjia());
                tv_activity_kehuguanli_item_phone.setText(Utils.decimalToDouble(BigDecimal.valueOf(tuihuodanjia)) + "元/" + item.getNorms2());
                tv_activity_kehuguanli_item_more.setText(Utils.decimalToDouble(BigDecimal.valueOf(tuihuodanjia)));
            } else {
                tv_activity_kehuguanli_item_more.setText(item.getTuihuodanjia());
                if (isPackage == 1) {
                    tv_activity_kehuguanli_item_phone.setText("套");
                } else if (item.getIsThreeSales() == 1 && !item.getIsDissamling()) {
                    tv_activity_kehuguanli_item_phone.setText(item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
                } else {
                    tv_activity_kehuguanli_item_phone.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
                }
            }
            // Without an image, the product name is shown in its place.
            if (!TextUtils.isEmpty(item.getProduct_img())) {
                iv_imageView.setVisibility(View.VISIBLE);
                tv_zhansi.setVisibility(View.GONE);
                Glide.with(Tuihuodancaozuo.this).load(item.getProduct_img()).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_imageView);
            } else {
                iv_imageView.setVisibility(View.GONE);
                tv_zhansi.setVisibility(View.VISIBLE);
                tv_zhansi.setText(item.getProduct_name());

            }

            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_dakai.setVisibility(View.GONE);
                }
            });

            // Gives the line's quantity back to the source row's stock and sets that row's return
            // quantity to "0". It then drops the line, recounts the total, and closes the popup if
            // the cart is empty.
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //删除前，先判断是否是套餐里的商品或套餐，如果是则需要特殊处理
                    int pos = item.groupPos;
                    int child = item.childPos;

                    // Quantities are read from the source rows, not from the cart line, and
                    // missing values count as 0.
                    String tuihuoNum = array.get(pos).getTuihuonum();//tuihuoNum
                    String packageTuihuoNum = null;
                    if (child > -1) {
                        packageTuihuoNum = childData.get(pos).get(child).tuihuonum;//packageDetail.tuihuoNum
                    }
                    if (TextUtils.isEmpty(tuihuoNum)) {
                        tuihuoNum = "0";
                    }
                    if (TextUtils.isEmpty(packageTuihuoNum)) {
                        packageTuihuoNum = "0";
                    }
                    int isPackage = item.isPackage;
                    double now_number = 0, now_kucun = 0, now_dissamlingKuCun = 0;
                    // Package items restore kucun or dissamlingKuCun, depending on the unit they
                    // were returned in. Group rows restore now_number, dissamling_order_kuncun or
                    // order_kuncun, following the same rules used when deducting.
                    if (isPackage == 2) {
                        if (childData.get(pos).get(child).isThreeSales == 1 && childData.get(pos).get(child).isDissamling) {
                            now_dissamlingKuCun = Utils.add(childData.get(pos).get(child).dissamlingKuCun, packageTuihuoNum);
                            childData.get(pos).get(child).dissamlingKuCun = Utils.decimalFormat(now_dissamlingKuCun);
                        } else {
                            now_kucun = Utils.add(childData.get(pos).get(child).kucun, packageTuihuoNum);
                            childData.get(pos).get(child).kucun = Utils.decimalFormat(now_kucun);
                        }
                        childData.get(pos).get(child).tuihuonum = "0";
                    } else {
                        if (item.getAll_number() > 0) {
                            now_number = array.get(pos).getNow_number();
                            now_number = Utils.add(now_number, Double.valueOf(tuihuoNum));
                            array.get(pos).setNow_number(now_number);
                        } else {
                            if (array.get(pos).getIsThreeSales() == 1 && array.get(pos).getIsDissamling()) {
                                String dissamlingKuCun = array.get(pos).getDissamling_order_kuncun();
                                dissamlingKuCun = TextUtils.isEmpty(dissamlingKuCun) ? "0" : dissamlingKuCun;
                                now_dissamlingKuCun = Utils.add(dissamlingKuCun, tuihuoNum);
                                array.get(pos).setDissamling_order_kuncun(now_dissamlingKuCun + "");
                            } else {
                                String kuncun = array.get(pos).getOrder_kuncun();
                                kuncun = TextUtils.isEmpty(kuncun) ? "0" : kuncun;
                                now_kucun = Utils.add(kuncun, tuihuoNum);
                                array.get(pos).setOrder_kuncun(now_kucun + "");
                            }
                        }
                        array.get(pos).setTuihuonum("0");

                    }

                    shopCarList.remove(item);
                    ll_dakai.setVisibility(View.GONE);
                    double sum = 0;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        sum = Utils.add(sum, Utils.mul(shopCarList.get(i).getTuihuonum(), shopCarList.get(i).getTuihuodanjia()));
                    }
                    tv_heji.setText("合计： ￥" + Utils.decimalFormat(sum));
                    tv_number.setText(shopCarList.size() + "种");
                    shopCarAdapter.notifyDataSetChanged();
                    if (shopCarList.size() == 0) {
                        if (null != shopcarPopWin) {
                            shopcarPopWin.dismiss();
                        }
                    }
                }
            });
            totalMoney.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(item.getTuihuonum(), item.getTuihuodanjia()))));
            ImageView iv_jia = baseViewHolder.getView(R.id.iv_jia);
            ImageView iv_jian = baseViewHolder.getView(R.id.iv_jian);
            EditText et_number = baseViewHolder.getView(R.id.et_number);
            // The quantity is shown read-only; changes go through the plus and minus buttons.
            et_number.setEnabled(false);
            et_number.setText(Utils.decimalToDouble(new BigDecimal(item.getTuihuonum())));
            // Adds 1 to the line only if the source row has at least 1 left, moving that 1 from
            // stock to the line. For example, with 0.5 left, now becomes -0.5, so the line stays
            // as it is, now is set back to 0.5 and a toast appears.
            iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = item.groupPos;
                    int child = item.childPos;

                    // Stock is read from the same field the confirm step deducted from:
                    // now_number, the smaller-unit stock for three-level rows returned in that
                    // unit, or the order stock otherwise.
                    double kucun = 0;
                    double jiajian = 1;
                    if (child == -1) {
                        if (item.getAll_number() > 0) {
                            kucun = Double.valueOf(array.get(pos).getNow_number());
                        } else {
                            if (array.get(pos).getIsThreeSales() == 1 && array.get(pos).getIsDissamling()) {
                                kucun = Double.valueOf(array.get(pos).getDissamling_order_kuncun());
                            } else {
                                kucun = Double.valueOf(array.get(pos).getOrder_kuncun());
                            }
                        }
                    } else {
                        if (childData.get(pos).get(child).isThreeSales == 1 && childData.get(pos).get(child).isDissamling) {
                            kucun = Double.valueOf(childData.get(pos).get(child).dissamlingKuCun);
                        } else {
                            kucun = Double.valueOf(childData.get(pos).get(child).kucun);
                        }
                    }

                    double now = Utils.sub(kucun, jiajian);
                    if (now >= 0) {
                        item.setTuihuonum(Utils.decimalToDouble(BigDecimal.valueOf(Utils.add(item.getTuihuonum(), jiajian + ""))));
                    } else {
                        item.setTuihuonum(item.getTuihuonum());
                        // 库存不足，保持原库存不变
                        now = Utils.add(now, jiajian);
                        ToastUtil.showToast(getApplicationContext(), "该商品已经不能再退更多的数量了");
                    }


                    if (child == -1) {
                        array.get(pos).setTuihuonum(item.getTuihuonum());//tuihuonum
                        if (item.getAll_number() > 0) {
                            array.get(pos).setNow_number(now);//now_number
                        } else {
                            if (array.get(pos).getIsThreeSales() == 1 && array.get(pos).getIsDissamling()) {
                                array.get(pos).setDissamling_order_kuncun(now + "");
                            } else {
                                array.get(pos).setOrder_kuncun(now + "");
                            }
                        }
                    } else {
                        childData.get(pos).get(child).tuihuonum = Utils.decimalFormat(item.getTuihuonum());
                        if (childData.get(pos).get(child).isThreeSales == 1 && childData.get(pos).get(child).isDissamling) {
                            childData.get(pos).get(child).dissamlingKuCun = Utils.decimalFormat(now);
                        } else {
                            childData.get(pos).get(child).kucun = Utils.decimalFormat(now);
                        }
                    }


                    // Rebuilds the cart total from every line after the change.
                    double sum = 0;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        sum = Utils.add(sum, Utils.mul(shopCarList.get(i).getTuihuonum(), shopCarList.get(i).getTuihuodanjia()));
                    }
                    tv_heji.setText("合计： ￥" + Utils.decimalToDouble(BigDecimal.valueOf(sum)));
                    shopCarAdapter.notifyDataSetChanged();
                }
            });
            // Takes 1 off the line and puts it back into the source row's stock; a line below 1
            // returns its whole remainder instead. For example, a group row with 0.5 on the line
            // gains 0.5 in stock, and the line drops to -0.5 and is removed. The popup closes when
            // nothing is left.
            iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = item.groupPos;
                    int child = item.childPos;

                    double kucun = 0;
                    double jiajian = 1;
                    if (child == -1) {
                        if (item.getAll_number() > 0) {
                            kucun = array.get(pos).getNow_number();
                        } else {
                            if (array.get(pos).getIsThreeSales() == 1 && array.get(pos).getIsDissamling()) {
                                kucun = Double.valueOf(array.get(pos).getDissamling_order_kuncun());
                            } else {
                                kucun = Double.valueOf(array.get(pos).getOrder_kuncun());
                            }
                        }
                    } else {
                        if (childData.get(pos).get(child).isThreeSales == 1 && childData.get(pos).get(child).isDissamling) {
                            kucun = Double.valueOf(childData.get(pos).get(child).dissamlingKuCun);
                        } else {
                            kucun = Double.valueOf(childData.get(pos).get(child).kucun);
                        }
                    }

                    double i1 = Double.valueOf(item.getTuihuonum());

                    if (i1 < 1) {
                        kucun = Utils.add(kucun, Double.valueOf(item.getTuihuonum()));
                    } else {
                        kucun = Utils.add(kucun, jiajian);
                    }

                    item.setTuihuonum(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(item.getTuihuonum(), jiajian + ""))));

                    if (child == -1) {
                        array.get(pos).setTuihuonum(item.getTuihuonum());
                    } else {
                        childData.get(pos).get(child).tuihuonum = item.getTuihuonum();
                    }

                    if (Double.valueOf(item.getTuihuonum()) <= 0) {
                        shopCarList.remove(item);
                    }

                    if (child == -1) {
                        if (Double.valueOf(item.getTuihuonum()) >= 0) {
                            if (item.getAll_number() > 0) {
                                array.get(pos).setNow_number(kucun);//now_number
                            } else {
                                if (array.get(pos).getIsThreeSales() == 1 && array.get(pos).getIsDissamling()) {
                                    array.get(pos).setDissamling_order_kuncun(kucun + "");
                                } else {
                                    array.get(pos).setOrder_kuncun(kucun + "");
                                }
                            }
                        } else {
                            if (item.getAll_number() > 0) {
                                array.get(pos).setNow_number(kucun);//now_number
                            } else {
                                if (array.get(pos).getIsThreeSales() == 1 && array.get(pos).getIsDissamling()) {
                                    array.get(pos).setDissamling_order_kuncun(kucun + "");
                                } else {
                                    array.get(pos).setOrder_kuncun(kucun + "");
                                }
                            }
                        }
                        if (Double.valueOf(item.getTuihuonum()) <= 0) {
                            array.get(pos).setTuihuonum("0");
                        }

                    } else {
                        if (Double.valueOf(item.getTuihuonum()) >= 0) {
                            if (childData.get(pos).get(child).isThreeSales == 1 && childData.get(pos).get(child).isDissamling) {
                                childData.get(pos).get(child).dissamlingKuCun = Utils.decimalFormat(kucun);
                            } else {
                                childData.get(pos).get(child).kucun = Utils.decimalFormat(kucun);
                            }
                        } else {
                            if (childData.get(pos).get(child).isThreeSales == 1 && childData.get(pos).get(child).isDissamling) {
                                childData.get(pos).get(child).dissamlingKuCun = Utils.decimalFormat(Utils.add(kucun, Double.valueOf(item.getTuihuonum())));
                            } else {
                                childData.get(pos).get(child).kucun = Utils.decimalFormat(Utils.add(kucun, Double.valueOf(item.getTuihuonum())));
                            }
                        }
                    }

                    double sum = 0;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        sum = Utils.add(sum, Utils.mul(shopCarList.get(i).getTuihuonum(), shopCarList.get(i).getTuihuodanjia()));
                    }
                    // Refreshes the line count as well, because the line may have left the cart.
                    tv_number.setText(shopCarList.size() + "种");
                    tv_heji.setText("合计： ￥" + Utils.decimalToDouble(BigDecimal.valueOf(sum)));
                    shopCarAdapter.notifyDataSetChanged();
                    if (shopCarList.size() == 0) {
                        if (null != shopcarPopWin) {
                            shopcarPopWin.dismiss();
                        }
                    }
                }
            });
        }
    }

    private class CustomAdapter extends BaseQuickAdapter<Zhangdanxiangqing, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Zhangdanxiangqing item) {
            LinearLayout ll_tuikuanzansi = helper.getView(R.id.ll_tuikuanzansi);
            TextView tv_item_name = helper.getView(R.id.tv_name);
            TextView tv_shuliang = helper.getView(R.id.tv_shuliang);
            TextView tv_anniutuihuo = helper.getView(R.id.tv_anniutuihuo);
            TextView tv_tuihuoshuoming = helper.getView(R.id.tv_tuihuoshuoming);
            TextView tv_tuihuojiaqian = helper.getView(R.id.tv_tuihuojiaqian);
            double all_number = item.getAll_number();
            int isThreeSales = item.getIsThreeSales();
            if (item.isPackage == 1) {
                tv_item_name.setText(item.getProduct_name());
                tv_shuliang.setText(Utils.decimalFormat(item.getProduct_price()) + " 元 / 套 * " + Utils.decimalFormat(item.getNum()) + "套");
            } else if (isThreeSales == 1) {
                tv_item_name.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "*" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + "）");
                tv_shuliang.setText(Utils.decimalFormat(item.getProduct_price()) + " 元 / " + item.getNorms5() + " * " + Utils.decimalFormat(item.getNum()) + item.getNorms5());
            } else {
                if (all_number > 0) {
                    tv_shuliang.setText("￥ " + Utils.decimalToDouble(new BigDecimal(item.getProduct_price())) + "元/" + item.getNorms2() + " x " + Utils.decimalFormat(item.getAll_number()) + item.getNorms2());
                } else {
                    tv_shuliang.setText(Utils.decimalFormat(item.getProduct_price()) + " 元 / " + item.getNorms3() + " * " + Utils.decimalFormat(item.getNum()) + item.getNorms3());
                }
                tv_item_name.setText(item.getProduct_name() + "(" + item.getNorms1() + item.getNorms2() + " / " + item.getNorms3() + ")");
            }
            tv_anniutuihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean cancelAble = item.getAll_number() > 0 ? item.getNow_number() > 0 : Double.valueOf(item.getOrder_kuncun()) > 0;
                    if (cancelAble) {
                        try {
                            showDialog(helper.getAdapterPosition(), -1, item.clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast(Tuihuodancaozuo.this, "此商品已经没有可退的数量", Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Loads the order with a single POST carrying order_info_id. The reply is read twice: by Gson
     * into detailsBean for the gifts, and as a JSONObject for the header fields and the line list.
     * The loading view stays up until onExcption or onSuccess hides it.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.OrderInfoById)
                .addParams("order_info_id", getIntent().getStringExtra("order_info_id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response);
                            // A code of "1" means success; any other code shows the server's
                            // message.
                            if ("1".equals(obj.getString("code"))) {
                                detailsBean = GsonUtils.fromJson(response, ZhangdanDetailsBean.class);
                                initGiftAdapter();
                                String status = obj.getJSONObject("order").getString("status");
                                customer_id = obj.getJSONObject("order").getString("customer_id");
                                // A status of "1" labels the order as 欠款; any other value labels
                                // it as 实收.
                                if (status.equals("1")) {
                                    tv_jiesuan.setText("欠款");
                                } else {
                                    tv_jiesuan.setText("实收");
                                }
                                tv_name.setText(obj.getJSONObject("order").getString("name"));
                                tv_phone.setText(obj.getJSONObject("order").getString("phone"));
                                String total_money = obj.getJSONObject("order").getString("total_money");
                                tv_zongmoney.setText(total_money + "元");
                                String owe_money = obj.getJSONObject("order").getString("owe_money");
                                tv_yumoney.setText(owe_money + "元");

                                // getDouble throws when integral is missing or not a number, which
                                // leads to the catch below and a failure toast.
                                integral = obj.getJSONObject("order").getDouble("integral");
                                // The points row appears only when the order has points, and its
                                // field is prefilled with all of them, so onNext returns every
                                // point unless the user edits the field.
                                llIntegralBack.setVisibility(integral > 0 ? View.VISIBLE : View.GONE);
                                if (integral > 0) {
                                    tvIntegralNum.setText(Utils.decimalToInt(BigDecimal.valueOf(integral)));
                                    etIntegralBack.setText(tvIntegralNum.getText().toString());
                                }

                                String paid_money = obj.getJSONObject("order").getString("money");
                                tv_yimoney.setText(paid_money + "元");
                                String date = obj.getJSONObject("order").getString("date");
                                tv_kaitime.setText(date);
                                discount_money = obj.getJSONObject("order").getString("discount_money");
                                tv_youhuijine.setText(discount_money + "元");
                                String remarks = obj.getJSONObject("order").getString("remarks");
                                // An empty remark and an empty follow-up date are shown with
                                // placeholder texts.
                                if (remarks.equals("")) {
                                    tv_qita.setText("无其它备注事项");
                                } else {
                                    tv_qita.setText(remarks);
                                }
                                String medication_date = obj.getJSONObject("order").getString("medication_date");
                                if (medication_date.equals("")) {
                                    tv_huifangtime.setText("无回访时间");
                                } else {
                                    tv_huifangtime.setText(medication_date);
                                }
                                onSuccess(obj.getJSONArray("list").toString());
                            } else {
                                onExcption(obj.getString("message"));
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Tuihuodancaozuo.this, msg, Toast.LENGTH_SHORT);
                    }

                    // Turns the line list into array and childData and then refreshes the
                    // expandable list.
                    public void onSuccess(String data) throws JSONException {

                        multipleStatusView.hideLoading();
                        JSONArray array1 = new JSONArray(data);
                        Type type1 = new TypeToken<ArrayList<Zhangdanxiangqing>>() {
                        }.getType();
                        // array is replaced by a new list here, which is why initAdapter is called
                        // again at the end.
                        array = (ArrayList<Zhangdanxiangqing>) GsonUtils.fromJson(array1.toString(), type1);
                        for (int i = 0; i < array.size(); i++) {

                            List<Zhangdanxiangqing.PackageDetailBean> pac = new ArrayList<>();
                            // Lines without packageDetail get an empty child list, so childData
                            // stays index-aligned with array.
                            if (array.get(i).packageDetail == null) {
                                pac.addAll(new ArrayList<Zhangdanxiangqing.PackageDetailBean>());
                            } else {
                                pac.addAll(array.get(i).packageDetail);
                            }

                            for (int j = 0; j < pac.size(); j++) {
                                // The smaller-unit stock of a three-level package item is kucun
                                // times norms4, so 2 and 12 give "24.0". The begin values keep the
                                // starting stock for the unit switch in showDialog.
                                if (pac.get(j).isThreeSales == 1) {
                                    pac.get(j).dissamlingKuCun = Double.valueOf(pac.get(j).kucun) * Double.valueOf(pac.get(j).norms4) + "";
                                    pac.get(j).beginKucun = pac.get(j).kucun;
                                    pac.get(j).beginDissamlingKuCun = pac.get(j).dissamlingKuCun;
                                }
                            }
                            childData.add(pac);


                            // Every line starts with no return quantity and an empty return price.
                            array.get(i).setTuihuostuts("");
                            array.get(i).setTuihuonum("0");
                            array.get(i).setTuihuozongjia("0");
                            array.get(i).setTuihuodanjia("");

                            // Group rows get the same smaller-unit stock and begin values as
                            // package items.
                            if (array.get(i).getIsThreeSales() == 1) {
                                double dissamling_kuCun = Double.valueOf(array.get(i).getOrder_kuncun()) * Double.valueOf(array.get(i).getNorms4());
                                array.get(i).setDissamling_order_kuncun(dissamling_kuCun + "");
                                array.get(i).setBeginKuCun(array.get(i).getOrder_kuncun());
                                array.get(i).setBeginDissamlingKuCun(Double.valueOf(array.get(i).getOrder_kuncun()) * Double.valueOf(array.get(i).getNorms4()) + "");
                            }
                        }
                        tv_spnum.setText("商品 (" + array.size() + "种)");
                        initAdapter();
                    }
                });
    }

    /**
     * Shows the gift list and its title only when the order has gifts. The adapter is created once
     * and updated on later calls.
     */
    private void initGiftAdapter() {
        if ((detailsBean.order.gifts != null && detailsBean.order.gifts.size() > 0)) {
            if (giftAdapter == null) {
                giftAdapter = new GiftDetailsAdapter(detailsBean.order.gifts, Tuihuodancaozuo.this, null);
                lv_product_details.setAdapter(giftAdapter);
            } else {
                giftAdapter.notifyData(detailsBean.order.gifts, null);
            }
            tv_gift_title.setVisibility(View.VISIBLE);
        } else {
            tv_gift_title.setVisibility(View.GONE);
        }
    }

    /**
     * Views of the dialog most recently opened by showDialog. They are reassigned on each call and
     * read by its watchers, getDanjiaValue and setCompanyData.
     */
    TextView tv_liangcan, tv_tketui, tv_money;
    RadioGroup radioGroup;
    /**
     * The line the open dialog is editing; the confirm step stores it in shopCarList or merges it
     * into an existing line.
     */
    Zhangdanxiangqing item;
    TextWatcher textWatcher;

}
