/*
 * Builds a purchase-return order against an existing supplier order, whose id arrives in the
 * launching intent as supplier_order_info_id. initData fetches that order's header and product
 * list into the list adapter. Each row's button opens a dialog that moves a quantity from the
 * row's remaining returnable amount (nums) into a cart entry in shopCarList. Cart entries are
 * clones of list rows, so each later cart change copies nums back to the list row with the same
 * product_id. The cart popup, built by showShopCar, lets the user add, subtract or delete
 * quantities, and each of these steps recomputes the total shown in tv_heji. onNext posts the cart
 * as a JSON array; on success it may open the print screen, broadcasts a list refresh and closes.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.dorrovel.xkd.bean.Jhuotuhuo;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.SystemUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.Jhtuihuodayin;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 *  进货退货操作界面
 */
public class Jinhuotuihuocaozuo extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These view fields have no access modifier because the generated binder in this package
     * assigns them directly; they are null until ButterKnife.bind runs in onCreate and again after
     * unbind.
     */
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_jiesuan)
    TextView tv_jiesuan;
    @Bind(R.id.tv_zongmoney)
    TextView tv_zongmoney;
    @Bind(R.id.tv_yimoney)
    TextView tv_yimoney;
    @Bind(R.id.tv_yumoney)
    TextView tv_yumoney;
    @Bind(R.id.tv_kaitime)
    TextView tv_kaitime;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_huifangtime)
    TextView tv_huifangtime;
    @Bind(R.id.tv_qita)
    TextView tv_qita;
    @Bind(R.id.tv_chakan)
    TextView tv_chakan;
    @Bind(R.id.tv_youhuijine)
    TextView tv_youhuijine;
    @Bind(R.id.zongtuikuan)
    TextView zongtuikuan;
    @Bind(R.id.tv_heji)
    TextView tv_heji;
    @Bind(R.id.tv_kaidanren)
    TextView tv_kaidanren;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_baocun)
    TextView tv_baocun;
    @Bind(R.id.tv_beizhu)
    EditText tv_beizhu;
    @Bind(R.id.ll_bg)
    LinearLayout llBg;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.iv_dayin)
    ImageView iv_dayin;
    @Bind(R.id.iv_cunyue)
    ImageView iv_cunyue;
    @Bind(R.id.tv_spnum)
    TextView tv_spnum;
    @Bind(R.id.tv_qykuan)
    TextView tv_qykuan;
    @Bind(R.id.iv_jiantou)
    ImageView iv_jiantou;

    private RecyclerView rv_gouwuche;//购物车控件的布局
    private String order_number;//单号
    /**
     * Holds the cart: one entry per product_id, each a clone of a list row, carrying the quantity
     * being returned (tuihuonum) and its unit price (tuihuodanjia) as strings. Every total in this
     * screen is recomputed from this list.
     */
    private ArrayList<Jhuotuhuo> shopCarList = new ArrayList<>();
    private PopupWindow shopcarPopWin;//购物车窗口
    private ShopCarAdapter shopCarAdapter;
    /**
     * Holds the latest product list parsed in initData; this same list is passed to the list
     * adapter.
     */
    private ArrayList<Jhuotuhuo> array;
    /**
     * Paging cursor for onLoadMoreRequested; initData is called again whenever pageIndex is
     * advanced.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    private double zongtui = 0;
    /**
     * Formats numbers with exactly two decimals, for example 7.5 becomes "7.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private CustomAdapter adapter;//进货列表的
    private String discount_money;
    private String customer_id;
    /**
     * The order's phone, printed on the return slip as the reprint (Jinhuotuihuodratil) prints it.
     */
    private String phone;
    /**
     * Cart total captured when the order is submitted, so the success callback can pass the same
     * figure to the print screen.
     */
    private double shifu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters: binding must follow setContentView, and initView must
        // create the adapter before initData's callbacks call loadMoreComplete and setNewData on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jinhuotuihuo);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
        // The print icon shows the open state only when the stored print setting is exactly "da";
        // the click handler in initTitleBar toggles the setting between "da" and "buda".
        if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("da")) {
            iv_dayin.setImageResource(R.drawable.dakaisx);
        } else {
            iv_dayin.setImageResource(R.drawable.gbsaixuan);
        }
    }

    /**
     * Validates the cart, builds the request parameters and a hand-built JSON array of cart lines,
     * and posts them to returnSupplierOrderInfo. Nothing is sent unless the recomputed cart total
     * is above zero.
     */
    public void onNext(View view) {
        String beizhu = "";
        // A blank or all-whitespace remark is sent as a single space rather than as an empty
        // string.
        if (tv_beizhu.getText().toString().trim().length() == 0) {
            beizhu = " ";
        } else {
            beizhu = tv_beizhu.getText().toString().trim();
        }
        // Recomputes the total from the cart, line by line, as Utils.mul of tuihuonum and
        // tuihuodanjia accumulated with Utils.add; the total shown in tv_heji is not reused here.
        double sum = 0.00d;
        for (int i = 0; i < shopCarList.size(); i++) {
            sum = Utils.add(sum,
                    Utils.mul(Double.valueOf(shopCarList.get(i).getTuihuonum()),
                            Double.valueOf(shopCarList.get(i).getTuihuodanjia())));
        }
        // A positive sum implies the cart has at least one line, so the JSON array built below is
        // never empty when it is trimmed.
        if (sum > 0) {
            shifu = sum;
            multipleStatusView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("supplier_order_info_id", getIntent().getStringExtra("supplier_order_info_id"));
            params.put("store_id", SharedPreferencesUtil.Did(getApplicationContext()));
            // The raw double is sent as is, so a total of 7.5 goes out as "7.5" rather than
            // "7.50".
            params.put("money", sum + "");
            params.put("open_bill", SharedPreferencesUtil.getUserName(getApplicationContext()));
            params.put("status", "0");
            params.put("remarks", beizhu);
            // Each cart line is appended as an object followed by a comma. String values go
            // through JSONObject.quote so that quotes in product names are escaped, while
            // isThreeSales is written unquoted as a number.
            String jsondata = "[";
            for (int j = 0; j < shopCarList.size(); j++) {
                // Computes the line total from the same two strings and sends it with two
                // decimals; for example, a price of "3.5" and a quantity of "2" give "7.00".
                double sums = Utils.mul(shopCarList.get(j).getTuihuodanjia(), shopCarList.get(j).getTuihuonum());
                jsondata += "{\"product_name\":" + JSONObject.quote(shopCarList.get(j).getProduct_name()) + ",\"product_price\":" + JSONObject.quote(shopCarList.get(j).getTuihuodanjia())
                        + ",\"num\":" + JSONObject.quote(shopCarList.get(j).getTuihuonum()) + ",\"total\":" + JSONObject.quote(Utils.decimalFormat("0.00", sums))
                        + ",\"norms1\":" + JSONObject.quote(shopCarList.get(j).getNorms1()) + ",\"norms2\":" + JSONObject.quote(shopCarList.get(j).getNorms2())
                        + ",\"norms3\":" + JSONObject.quote(shopCarList.get(j).getNorms3()) + ",\"norms4\":" + JSONObject.quote(shopCarList.get(j).getNorms4())
                        + ",\"norms5\":" + JSONObject.quote(shopCarList.get(j).getNorms5()) + ",\"isThreeSales\":" + shopCarList.get(j).getIsThreeSales()
                        + ",\"product_id\":" + JSONObject.quote(shopCarList.get(j).getProduct_id()) + "},";
            }
            // Removes the trailing comma and closes the array. For two lines, "[{..},{..},"
            // becomes "[{..},{..}]".
            params.put("data", jsondata.substring(0, jsondata.length() - 1) + "]");
            LogUtils.i(params.toString());
            // Disables the save button while the request is pending, so that repeated taps cannot
            // submit the same return twice; both callbacks enable it again.
            tv_baocun.setEnabled(false);
            OkHttpUtils.post().url(ApiManager.returnSupplierOrderInfo).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    multipleStatusView.hideLoading();
                    tv_baocun.setEnabled(true);
                    ToastUtils.showToast(Jinhuotuihuocaozuo.this, "网络请求失败", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    multipleStatusView.hideLoading();
                    tv_baocun.setEnabled(true);
                    LogUtils.i(response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only the code "1" counts as success. Any other code shows the server's
                        // message and leaves the cart untouched, so the user can try again.
                        if ("1".equals(object.getString("code"))) {
                            order_number = object.getString("order_number");
                            ToastUtils.showToast(Jinhuotuihuocaozuo.this, "退货开单成功！", Toast.LENGTH_SHORT);
                            // The print screen opens unless the stored print setting is exactly
                            // "buda". It receives the cart, the new order number and the captured
                            // total as both zongjia and shishou, with a discount of "0".
                            if (!SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("buda")) {
                                Intent intent = new Intent(Jinhuotuihuocaozuo.this,Jhtuihuodayin.class);//进货/退货
                                intent.putExtra("data", shopCarList)
                                        .putExtra("order_number", order_number)
                                        .putExtra("name", tv_name.getText().toString())
                                        .putExtra("zongjia", Utils.decimalFormat("0.00", shifu))
                                        .putExtra("shishou", Utils.decimalFormat("0.00", shifu))
                                        .putExtra("youhui", "0")
                                        .putExtra("zhuangtai", "余欠")
                                        .putExtra("beizhu", tv_beizhu.getText().toString().trim())
                                        .putExtra("kedh", phone);
                                startActivity(intent);
                            finish();
                            }
                            // Posts the "refulsh_list" tag through EventBus so any subscriber to
                            // that tag can reload, then closes this screen.
                            EventBus.getDefault().post("", "refulsh_list");
                            finish();
                        } else {
                            ToastUtils.showToast(Jinhuotuihuocaozuo.this, object.getString("message"), Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(Jinhuotuihuocaozuo.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            // A total of zero or less, including an empty cart, only shows a toast.
            ToastUtils.showToast(Jinhuotuihuocaozuo.this, "请选择要退款的商品", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 标题栏显示
     */
    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // Tapping the left title-bar area closes the screen without saving anything.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("进货退货");
        // The iv_cunyue button only shows a toast; it has no other effect in this class.
        iv_cunyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(Jinhuotuihuocaozuo.this, "暂未开通！", Toast.LENGTH_SHORT);
            }
        });
        // Flips the stored print setting and its icon together. The value written here is read
        // again in onCreate and in onNext.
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
        // Shows the logged-in user name, which is also sent as open_bill when the order is
        // submitted.
        tv_kaidanren.setText(SharedPreferencesUtil.getUserName(getApplicationContext()));
    }

    /**
     * 商品列表的初始化
     */
    private void initView() {
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls together with its parent layout
        // instead of on its own.
        swipeTarget.setNestedScrollingEnabled(false);
        adapter = new CustomAdapter(R.layout.tuihuoitem);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * 需要退货的弹出框
     */
    public void showDialog(final TextView tuikuan, final Jhuotuhuo item, final TextView tuihuoshuoming, final TextView tuihuojiaqian, final LinearLayout ll_tuikuanzansi) {
        // Opens a dialog for one list row, where the user chooses a return quantity and confirms
        // it. On confirmation, the quantity is taken off the row's nums and merged into the cart
        // by product_id. Of the parameters, only item is read here.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        // isThreeSales chooses which unit name is shown: norms5 when it equals 1, and norms3 for
        // any other value.
        final int isThreeSales = item.getIsThreeSales();
        View contentView = View.inflate(this, R.layout.tuihuoxunwen, null);
        TextView tv_title = ((TextView) contentView.findViewById(R.id.tv_title));
        final TextView tv_liangcan = ((TextView) contentView.findViewById(R.id.tv_liangcan));
        TextView quxiao = (TextView) contentView.findViewById(R.id.quxiao);
        TextView queding = (TextView) contentView.findViewById(R.id.queding);
        TextView tv_tketui = ((TextView) contentView.findViewById(R.id.tv_tketui));
        tv_tketui.setText("可退数量：" + item.getNums());
        final TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        final TextView et_danjia = (TextView) contentView.findViewById(R.id.et_danjia);
        et_danjia.setText(df.format(new BigDecimal(item.getProduct_price())));
        final EditText shuliang = (EditText) contentView.findViewById(R.id.et_shuliang);
        tv_title.setText(item.getProduct_name() + "(单位：" + ((isThreeSales == 1) ? item.getNorms5() : item.getNorms3()) + ")");
        et_danjia.setText(item.getProduct_price());
        // Prefills the full remaining returnable quantity, so confirming straight away returns
        // everything left on the row.
        shuliang.setText(item.getNums() + "");
        tv_liangcan.setText((isThreeSales == 1) ? item.getNorms5() : item.getNorms3());
        // Shows the initial line amount, the unit price multiplied by the prefilled quantity, with
        // two decimals and a currency suffix.
        tv_money.setText(df.format(Utils.mul(item.getProduct_price(), shuliang.getText().toString())) + "元");
        shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text and a lone "." are skipped because they cannot be parsed as numbers;
                // for these, only a toast is shown and tv_money keeps its last value.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.equals(s.toString(), ".")) {
                    // If the quantity is above the remaining nums, the field is reset to nums.
                    // That setText fires this watcher again with a valid value, which then
                    // recomputes tv_money. For example, with nums 5 and an entry of 8, the field
                    // shows 5 again.
                    if (Double.valueOf(s.toString()) > item.getNums()) {
                        ToastUtils.showToast(Jinhuotuihuocaozuo.this, "不能大于最大可退数量", Toast.LENGTH_SHORT);
                        shuliang.setText(item.getNums() + "");
                    } else {
                        // The amount uses whatever text is in the price field at the moment the
                        // quantity changes.
                        double mul = Utils.mul(et_danjia.getText().toString(), s.toString());
                        tv_money.setText(Utils.decimalFormat("0.00", mul) + "元");
                    }
                } else {
                    ToastUtils.showToast(Jinhuotuihuocaozuo.this, "退货数量不能为空", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Gives the price field focus, then posts the keyboard toggle so that it runs after the
        // dialog's views have been laid out.
        et_danjia.setFocusable(true);
        et_danjia.setFocusableInTouchMode(true);
        et_danjia.requestFocus();
        et_danjia.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // 取消、确定事件的监听
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before dismissing, so it does not stay open over the
                // activity.
                CommonUtils.hindKeybord(Jinhuotuihuocaozuo.this, shuliang);
                dialog.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty and not just "."; the price is checked first, so
                // if both fields are invalid only the price toast appears.
                String danjia = et_danjia.getText().toString();
                String shu = shuliang.getText().toString();
                if (!TextUtils.isEmpty(danjia) && !TextUtils.equals(danjia, ".")) {
                    if (!TextUtils.isEmpty(shu) && !TextUtils.equals(shu, ".")) {
                        // Changes the list row itself: its nums drops by the chosen count, and
                        // tuihuonum is set from the double. For example, nums 5 with a count of 2
                        // leaves nums 3 and sets tuihuonum to "2.0".
                        double count = Double.valueOf(shu);
                        item.setTuihuodanjia(danjia);
                        double sub = Utils.sub(Double.valueOf(item.getNums()), count);
                        item.setNums(sub);
                        item.setTuihuonum(count + "");
                        // Merges by product_id. An existing cart entry has its tuihuonum increased
                        // by the new count and is formatted to two decimals; for example, "1.00"
                        // plus "2.0" gives "3.00". Its nums is copied from the row, but the entry
                        // keeps its earlier tuihuodanjia.
                        if(shopCarList.size() != 0){
                            String shifou = "";
                            for (int i = 0; i < shopCarList.size(); i++) {
                                if (TextUtils.equals(shopCarList.get(i).getProduct_id(),item.getProduct_id())) {
                                    String score = shopCarList.get(i).getTuihuonum();
                                    String inputscore = item.getTuihuonum();
                                    shopCarList.get(i).setTuihuonum(Utils.decimalFormat("0.00",Utils.add(score,inputscore)));
                                    shopCarList.get(i).setNums(item.getNums());
                                    shifou = "wang";
                                    break;
                                }
                            }
                            if(!shifou.equals("wang")){
                                try {
                                    // A product not yet in the cart is added as a clone, so later
                                    // edits made in the cart popup do not change the list row
                                    // directly. The popup's handlers therefore copy nums back to
                                    // the row themselves.
                                    shopCarList.add((Jhuotuhuo) item.clone());
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            try {
                                shopCarList.add((Jhuotuhuo) item.clone());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Recomputes the total over the whole cart rather than adding only this
                        // line, so merged entries are counted once, at their combined quantity.
                        double sum  = 0;
                        for (int i = 0; i <shopCarList.size() ; i++) {
                            sum = Utils.add(sum,Utils.mul(shopCarList.get(i).getTuihuonum(),shopCarList.get(i).getTuihuodanjia()));
                        }
                        tv_heji.setText("合计： ￥"+df.format(BigDecimal.valueOf(sum)));
                        // The count is the number of distinct cart entries, one per product_id,
                        // not the sum of the quantities.
                        tv_number.setText(shopCarList.size()+"种");
                        // Refreshes the list so the row shows its reduced remaining quantity.
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        ToastUtils.showToast(Jinhuotuihuocaozuo.this, "请输入退货数量", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showToast(Jinhuotuihuocaozuo.this, "请输入进货单价", Toast.LENGTH_SHORT);
                }
            }
        });

        dialog.setContentView(contentView);
        // The dialog can be closed with Back or by tapping outside it; either way nothing changes,
        // just as with the cancel button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 购物车窗口消失
     */
    public void onDismiss(View view) {
        // Safe to call when the popup has never been created, or is already closed.
        if (shopcarPopWin != null && shopcarPopWin.isShowing()) {
            shopcarPopWin.dismiss();
        }
    }

    /**
     * 显示购物车
     */
    public void showShopCar(View view) {
        // An empty cart shows a toast and no popup is created.
        if (shopCarList.size() == 0) {
            ToastUtils.showToast(Jinhuotuihuocaozuo.this, "先选择一些商品吧", Toast.LENGTH_SHORT);
        } else {
            llBg.setVisibility(View.VISIBLE);
            iv_jiantou.setImageResource(R.drawable.hongsexiajiantou);
            // The popup, its list and its adapter are built only on the first call and are reused
            // afterwards; later calls just refresh the data and show the popup again.
            if (shopcarPopWin == null) {
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view1 = mLayoutInflater.inflate(R.layout.dialog_shopcar, null);
                shopcarPopWin = new PopupWindow(view1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                LinearLayout linearLayout = (LinearLayout) view1.findViewById(R.id.ll_gaodu);
                // The list area is set to half the screen height; for example, a 1920-pixel-tall
                // screen gives 960 pixels.
                int screenHeight = SystemUtils.getScreenHeight(this) / 2;
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);
                linearLayout.setLayoutParams(linearParams);
                LinearLayout ll_popwin_dialog_bg = (LinearLayout) view1.findViewById(R.id.ll_popwin_dialog_bg);
                // Tapping the dimmed area around the list closes the popup.
                ll_popwin_dialog_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopcarPopWin.dismiss();
                    }
                });
                rv_gouwuche = (RecyclerView) view1.findViewById(R.id.rv_gouwuche);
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
            // Loads the current cart into the popup's list each time it is shown, so the popup
            // reflects any changes made through the dialog since it was last open.
            shopCarAdapter.setNewData(shopCarList);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            shopcarPopWin.setBackgroundDrawable(dw);
            shopcarPopWin.setFocusable(true);
            shopcarPopWin.setOutsideTouchable(true);
            shopcarPopWin.isShowing();
            // A PopupWindow keeps only one dismiss listener, so this replaces the one set just
            // above. Closing the popup therefore restores the arrow icon and hides llBg.
            shopcarPopWin.setOnDismissListener(mDismissListener1);
            shopcarPopWin.setAnimationStyle(R.style.DialogAnimation);
            shopcarPopWin.setBackgroundDrawable(new BitmapDrawable());
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            int halfScreenWidth = windowManager.getDefaultDisplay().getWidth() / 2;
            int halfPopupWidth = shopcarPopWin.getWidth() / 2;
            int[] location = new int[2];
            viewLine.getLocationOnScreen(location);
            // The popup is anchored to the bottom of the window, using ll_bg as the token view.
            shopcarPopWin.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Undoes what showShopCar changed when the popup closes: it restores the upward arrow icon and
     * hides the dimming layer llBg.
     */
    private PopupWindow.OnDismissListener mDismissListener1 = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            iv_jiantou.setImageResource(R.drawable.paixufangshishangjiantou);
            llBg.setVisibility(View.GONE);
            shopcarPopWin.dismiss();
        }
    };

    /**
     * 进货退货列表的商品
     */
    private class CustomAdapter extends BaseQuickAdapter<Jhuotuhuo, BaseViewHolder> {
        public CustomAdapter(int i) {
            super(i);
        }
        @Override
        protected void convert(BaseViewHolder helper, final Jhuotuhuo item) {
            final LinearLayout ll_tuikuanzansi = helper.getView(R.id.ll_tuikuanzansi);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_shuliang = helper.getView(R.id.tv_shuliang);
            final TextView tv_anniutuihuo = helper.getView(R.id.tv_anniutuihuo);
            final TextView tv_tuihuoshuoming = helper.getView(R.id.tv_tuihuoshuoming);
            final TextView tv_tuihuojiaqian = helper.getView(R.id.tv_tuihuojiaqian);
            if(item.getIsThreeSales() == 1){
                tv_name.setText(item.getProduct_name()+"("+item.getNorms4()+item.getNorms3()+" / "+item.getNorms5()+")");
                tv_shuliang.setText(item.getProduct_price()+" 元 / "+item.getNorms5()+" * "+item.getNums()+item.getNorms5());
            }else {
                tv_name.setText(item.getProduct_name()+"("+item.getNorms1()+item.getNorms2()+" / "+item.getNorms3()+")");
                tv_shuliang.setText(item.getProduct_price()+" 元 / "+item.getNorms3()+" * "+item.getNums()+item.getNorms3());
            }
            tv_anniutuihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only while the row has a returnable quantity left; at zero,
                    // a toast is shown instead.
                    if(Double.valueOf(item.getNums()) > 0){
                        try {
                            showDialog(tv_anniutuihuo, item, tv_tuihuoshuoming, tv_tuihuojiaqian, ll_tuikuanzansi);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtils.showToast(Jinhuotuihuocaozuo.this,"此商品已经没有可退的数量",Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * 购物车
     */
    private class ShopCarAdapter extends BaseQuickAdapter<Jhuotuhuo, BaseViewHolder> {
        public ShopCarAdapter(int i) {
            super(i);
        }
        @Override
        protected void convert(BaseViewHolder helper, final Jhuotuhuo item) {
            TextView tv_name = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_phone = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_Money = helper.getView(R.id.tv_activity_kehuguanli_item_more);
            final TextView tv_zhansi = helper.getView(R.id.tv_zhansi);
            TextView tv_shanchu = helper.getView(R.id.tv_shanchu);
            LinearLayout ll_dianji = helper.getView(R.id.ll_dianji);
            TextView tv_quxiao = helper.getView(R.id.tv_quxiao);
            TextView tv_leixing = helper.getView(R.id.tv_leixing);
            tv_leixing.setText("售价");
            final LinearLayout ll_dakai = helper.getView(R.id.ll_dakai);
            TextView tv_top = helper.getView(R.id.tv_top);
            // The action panel starts hidden on each bind; tapping ll_dianji shows it, and
            // tv_quxiao hides it again.
            ll_dakai.setVisibility(View.GONE);
            // Only the first row shows the list header text.
            if (helper.getLayoutPosition() == 0) {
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
            tv_name.setText(item.getProduct_name());
            if (item.getIsThreeSales() == 1) {
                tv_phone.setText(item.getNorms4()+item.getNorms3()+"/"+item.getNorms5());
            } else {
                tv_phone.setText(item.getNorms1()+item.getNorms2()+"/"+item.getNorms3());
            }
            tv_Money.setText(item.getProduct_price());
            ImageView iv_imageView = helper.getView(R.id.iv_imageView);
            // Loads the product image without disk caching when the entry has an image address;
            // otherwise it shows the product name in place of the image.
            if (!TextUtils.isEmpty(item.getProduct_img())) {
                iv_imageView.setVisibility(View.VISIBLE);
                tv_zhansi.setVisibility(View.GONE);
                Glide.with(Jinhuotuihuocaozuo.this)
                        .load(item.getProduct_img())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_imageView);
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
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before deleting, gives the entry's whole tuihuonum back to the list row with
                    // the same product_id. For example, a row with nums 3 and an entry of "2.00"
                    // returns to 5.
                    for (Jhuotuhuo datum : adapter.getData()) {
                        if (TextUtils.equals(item.getProduct_id(), datum.getProduct_id())) {
                            double score = Double.valueOf(item.getTuihuonum());
                            double totalNum = datum.getNums();
                            datum.setNums(Utils.add(score,totalNum));//同步数量
                            break;
                        }
                    }
                    // Removal matches the clicked entry itself, so exactly one cart line is
                    // removed.
                    shopCarList.remove(item);
                    ll_dakai.setVisibility(View.GONE);
                    double sum = 0.00d;
                    for(int i=0;i<shopCarList.size();i++){
                        sum = Utils.add(sum,
                                Utils.mul(Double.valueOf(shopCarList.get(i).getTuihuonum()),
                                        Double.valueOf(shopCarList.get(i).getTuihuodanjia())));
                    }
                    tv_heji.setText("合计: ￥" + Utils.decimalFormat("0.00", sum));
                    tv_number.setText(shopCarList.size()+"种");
                    shopCarAdapter.notifyDataSetChanged();
                }
            });
            TextView tv_activity_kehuguanli_item_totalmoney = helper.getView(R.id.tv_activity_kehuguanli_item_totalmoney);
            // Shows the line total for this entry, tuihuonum times tuihuodanjia, with two
            // decimals.
            tv_activity_kehuguanli_item_totalmoney.setText(Utils.decimalFormat("0.00",Utils.mul(Double.valueOf(item.getTuihuonum()),Double.valueOf(item.getTuihuodanjia()))));
            ImageView iv_jia = helper.getView(R.id.iv_jia);
            ImageView iv_jian = helper.getView(R.id.iv_jian);
            final EditText et_number = helper.getView(R.id.et_number);
            // The quantity field cannot be edited, so the + and − buttons are the only way to
            // change it here.
            et_number.setEnabled(false);//购买商品的可编辑数量
            et_number.setText(item.getTuihuonum());
            iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // + moves quantity from nums into tuihuonum. When at least 1 remains, exactly
                    // 1 moves; for example, nums 3.5 and "1.00" become 2.50 and "2.00".
                    if (item.getNums() > 0) {
                        if (item.getNums() >= 1) {
                            double tjia = Utils.add(item.getTuihuonum(), "1");
                            double tjian = Utils.sub(item.getNums(), 1);
                            String tjia1 = Utils.decimalFormat("0.00", tjia);
                            item.setNums(Double.valueOf(Utils.decimalFormat("0.00", tjian)));
                            item.setTuihuonum(tjia1);
                        } else {
                            // When less than 1 remains, the whole fraction moves; for example,
                            // nums 0.5 and "2.00" become 0.00 and "2.50".
                            double tjia = Utils.add(item.getTuihuonum(), item.getNums() + "");
                            double tjian = Utils.sub(item.getNums(), item.getNums());
                            String tjia1 = Utils.decimalFormat("0.00", tjia);
                            item.setNums(Double.valueOf(Utils.decimalFormat("0.00", tjian)));
                            item.setTuihuonum(tjia1);
                        }
                        // Copies the new remaining quantity to the list row with the same
                        // product_id, so the dialog's limit matches the cart.
                        for (Jhuotuhuo datum : adapter.getData()) {
                            if (TextUtils.equals(item.getProduct_id(), datum.getProduct_id())) {
                                datum.setNums(item.getNums());//同步数量
                                break;
                            }
                        }
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "该商品不能再退更多的数量了");
                    }
                    // The number of entries cannot change on +, so only the total is refreshed,
                    // and the count text is left alone.
                    double sum = 0.00d;
                    for(int i=0;i<shopCarList.size();i++){
                        sum = Utils.add(sum,
                                Utils.mul(Double.valueOf(shopCarList.get(i).getTuihuonum()),
                                         Double.valueOf(shopCarList.get(i).getTuihuodanjia())));
                    }
                    tv_heji.setText("合计: ￥" + Utils.decimalFormat("0.00", sum));
                    shopCarAdapter.notifyDataSetChanged();
                }
            });

            iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // − moves quantity back from tuihuonum into nums. When the entry holds at
                    // least 1, exactly 1 moves; for example, "1.00" and nums 2 become "0.00" and
                    // 3.00.
                    if (Double.valueOf(item.getTuihuonum()) > 0) {
                        if (Double.valueOf(item.getTuihuonum()) >= 1) {
                            double tjian1 = Utils.sub(item.getTuihuonum(), "1");
                            double tjia2 = Utils.add(item.getNums(), 1);
                            String tjian2 = Utils.decimalFormat("0.00", tjian1);
                            item.setNums(Double.valueOf(Utils.decimalFormat("0.00", tjia2)));
                            item.setTuihuonum(tjian2);
                        } else {
                            // When the entry holds less than 1, the whole fraction goes back and
                            // tuihuonum is set to "0".
                            double tjia2 = Utils.add(Double.valueOf(item.getTuihuonum()), item.getNums());
                            item.setNums(Double.valueOf(Utils.decimalFormat("0.00", tjia2)));
                            item.setTuihuonum("0");
                        }
                        for (Jhuotuhuo datum : adapter.getData()) {
                            if (TextUtils.equals(item.getProduct_id(), datum.getProduct_id())) {
                                datum.setNums(item.getNums());//同步数量
                                break;
                            }
                        }
                        // An entry that reaches zero is removed from the cart, so no zero-quantity
                        // line is sent in onNext.
                        if (Double.valueOf(item.getTuihuonum()) <= 0) {
                            shopCarList.remove(item);
                        }
                    } else {
                        // An entry that already had zero or less is removed without changing any
                        // quantities.
                        shopCarList.remove(item);
                    }
                    double sum = 0.00d;
                    for(int i=0;i<shopCarList.size();i++){
                        sum = Utils.add(sum,
                                Utils.mul(Double.valueOf(shopCarList.get(i).getTuihuonum()),
                                        Double.valueOf(shopCarList.get(i).getTuihuodanjia())));
                    }
                    tv_heji.setText("合计: ￥" + Utils.decimalFormat("0.00", sum));
                    // Both the total and the entry count are refreshed, because this handler can
                    // remove an entry.
                    tv_number.setText(shopCarList.size()+"种");
                    shopCarAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void initData() {
        // The loading state shown here is hidden again in both onExcption and onSuccess.
        multipleStatusView.showLoading();
        // Asks for the order identified by the intent's supplier_order_info_id; the same id is
        // sent again when the return is submitted.
        OkHttpUtils.post().url(ApiManager.findlikeSupplierOrderInfoId).addParams("supplier_order_info_id", getIntent().getStringExtra("supplier_order_info_id")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    if ("1".equals(object.getString("code"))) {
                        // The header fields come from the response's "order" object, and the
                        // product rows come from its "list" array.
                        tv_name.setText(object.getJSONObject("order").getString("gname"));
                        // Kept so that onNext can pass it to the print screen.
                        phone = object.getJSONObject("order").getString("phone");
                        String owe_money = object.getJSONObject("order").getString("owe_money");
                        // A positive owe_money is shown along with the owed-amount label;
                        // otherwise advance_charge is shown. For example, an owe_money of "0.00"
                        // shows advance_charge.
                        if(Double.valueOf(owe_money) > 0){
                            tv_qykuan.setText("该单欠款");
                            tv_phone.setText("￥"+owe_money);
                        }else {
                            tv_phone.setText("￥" + object.getJSONObject("order").getString("advance_charge"));
                        }
                        String date = object.getJSONObject("order").getString("date");
                        tv_kaitime.setText(date);
                        onSuccess(object.getJSONArray("list").toString());
                    } else {
                        onExcption(object.getString("message"));
                    }
                } catch (JSONException e) {
                    // Any missing key or malformed JSON in the response leads here and is reported
                    // as a toast.
                    onExcption("网络请求失败");
                }
            }
            // Shared failure path: it clears the loading state and any pending load-more state
            // before showing the message.
            public void onExcption(String toastemessage) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                ToastUtils.showToast(Jinhuotuihuocaozuo.this, toastemessage, Toast.LENGTH_SHORT);
            }
            // Parses the product rows with Gson into Jhuotuhuo objects and hands them to the list
            // adapter.
            public void onSuccess(String jsonarry) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonList = new JSONArray(jsonarry);
                Type listType = new TypeToken<ArrayList<Jhuotuhuo>>() {
                }.getType();
                array = (ArrayList<Jhuotuhuo>) GsonUtils.fromJson(jsonList.toString(), listType);
                // Sets each row's cart fields to "0", so that later Double.valueOf and Utils
                // arithmetic on them always has a parsable string.
                for (int i = 0; i < array.size(); i++) {
                    array.get(i).setTuihuonum("0");
                    array.get(i).setTuihuodanjia("0");
                }
                // Shows the number of product rows received in this response.
                tv_spnum.setText("商品 ("+array.size()+"种)");
                // Both branches replace the adapter's data, so each response shows only its own
                // rows.
                if (pageIndex == 1) {
                    adapter.setNewData(array);
                } else {
                    adapter.setNewData(array);
                }
            }
        });
    }
}
