/*
 * Shows a purchase order built from the Gysgw list in the intent, lets the user pick a customer,
 * discount, paid amount and settlement mode, and posts the order. onCreate wraps the list in a
 * header and footer, sums item subtotals into totalMoneyStr, then fetches the supplier's prePrice,
 * which caps balance. The balance switch, the two settlement buttons and the CustomTextWatcher
 * pair on the paid and discount fields all recompute the payable amount from totalMoneyStr,
 * balance and discount; ll_youhui's visibility marks owed mode throughout. onSubmit posts the form
 * and on success may open the print screen, then posts a kaidan event.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Gysgw;
import com.dorrovel.xkd.bean.KeHuListBean;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.Jinhuodayin;
import com.minenor.baselibrary.bean.SupplierInfoBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Response;

public class Jinhuokaidanmingxi extends BaseActivity {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.tv_zhanwei)
    TextView tv_zhanwei;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    private HeadViewHolder headViewHolder;
    private View headView;
    private CustomAdapter adapter;
    private View footView;
    private FootViewHolder footViewHolder;
    /**
     * Items passed in the intent's data extra. initView and initData read its size, so onCreate
     * needs it non-null; the same list is sent on submit and forwarded to the print screen.
     */
    private ArrayList<Gysgw> data;
    /**
     * Supplier balance applied to this order. selectBalance sets it to the smaller of payment and
     * the order total, and the discount watcher recomputes it; every formula subtracts it only
     * while sw_balance is checked.
     */
    private double balance;
    /**
     * prePrice reported by selectBalance. It stays 0 until that call succeeds, and the discount
     * watcher uses it to cap balance.
     */
    private double payment;
    private String order_number;
    /**
     * Customer last picked from the popup or returned by the customer screen; onSubmit sends its
     * id only while etName still shows exactly its name.
     */
    KeHuListBean currBean;
    private View popview;
    /**
     * Customer search popup, created once in initView and shown by showAlert whenever a search
     * returns matches.
     */
    private PopupWindow namePopWin;
    private NameCastomAdapter nameAdapter;
    private EditText et_name_pop;
    private String customer_id;
    private String supplier_id;
    private String owe;
    private String status;
    /**
     * Order total as a double, the sum of price times number over data, kept to two decimals by
     * initData. Every payable-amount formula starts from it.
     */
    double totalMoneyStr = 0;
    /**
     * One watcher per money field. Both are the same class and tell their field apart by the
     * EditText given to the constructor.
     */
    private CustomTextWatcher discountWatcher;
    private CustomTextWatcher shishouWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jinhuokaidanxiangx);
        ButterKnife.bind(this);

        // supplier_id is sent with both the balance query and the order submission.
        supplier_id = getIntent().getStringExtra("Supplier_id");
        data = (ArrayList<Gysgw>) getIntent().getSerializableExtra("data");

        initStatusBar(statusBar);

        initTitleBar();

        // initView must run before initData, because it creates footViewHolder, which initData
        // writes the total and time into.
        initView();

        initData();

        // etShishou's watcher is attached by now, so this prefill also recomputes tvYouhui. With
        // no discount and balance still 0, payable equals the total, so tvYouhui shows 0.00.
        footViewHolder.etShishou.setText(Utils.decimalFormat("0.00", totalMoneyStr));
        // The cursor goes after the prefilled amount. The balance query below runs asynchronously,
        // so the amounts above are computed with balance 0 and include the balance only once the
        // switch, the discount or the paid field changes.
        footViewHolder.etShishou.setSelection(footViewHolder.etShishou.getText().length());

        //查询余额
        selectBalance();
    }

    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // Tapping the left title area closes the screen without submitting anything.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("开单详情");
    }

    //初始化列表及头尾视图
    private void initView() {
        // Builds the list, header, footer and popup, and sets up every listener; later methods
        // rely on headViewHolder, footViewHolder and the watchers created here.
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));

        headView = View.inflate(this, R.layout.jhkdtop, null);
        headViewHolder = new HeadViewHolder(headView);
        headViewHolder.ivAddPeople.setVisibility(View.GONE);//添加客户

        footView = View.inflate(this, R.layout.jhkdxia, null);
        footViewHolder = new FootViewHolder(footView);

        // Each CustomAdapter row shows one Gysgw. The header and footer are added as extra adapter
        // views, so the whole form scrolls inside the RecyclerView.
        adapter = new CustomAdapter(R.layout.jhkdxxitem);

        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);

        swipeTarget.setAdapter(adapter);

        adapter.setNewData(data);

        discountWatcher = new CustomTextWatcher(footViewHolder.et_discount);
        shishouWatcher = new CustomTextWatcher(footViewHolder.etShishou);

        // ivAddPeople is hidden just above, but it still opens the customer screen with type 1
        // under request code 111, which onActivityResult handles.
        headViewHolder.ivAddPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Jinhuokaidanmingxi.this, ZPActivityKehuguanli.class).putExtra("type", 1), 111);
            }
        });

        //名字相关
        nameChange = new NameEditTextChange();
        nameChange2 = new NameEditTextChange2();
        // Any prefilled name and phone are set before the name watcher is attached, so the prefill
        // does not start a customer search. With no prefill, only the watcher is added.
        if (TextUtils.isEmpty(getIntent().getStringExtra("name"))
                && TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            headViewHolder.etName.addTextChangedListener(nameChange);
        } else {
            headViewHolder.etName.setText(getIntent().getStringExtra("name"));
            headViewHolder.etPhone.setText(getIntent().getStringExtra("phone"));
            headViewHolder.etName.addTextChangedListener(nameChange);
        }

        // Shows the number of Gysgw entries on the order, not the sum of their quantities.
        headViewHolder.tv_spnum.setText("商品 (" + data.size() + "种)");

        headViewHolder.etName.setSelection(headViewHolder.etName.getText().length());

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        popview = inflater.inflate(R.layout.dialog_namesearch, null);
        // 创建PopupWindow对象

        namePopWin = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rvNameList = (RecyclerView) popview.findViewById(R.id.rv_nameList);
        et_name_pop = (EditText) popview.findViewById(R.id.et_name_pop);
        // Typing in the popup's own field searches the same way that etName does.
        et_name_pop.addTextChangedListener(nameChange2);
        ImageView iv_addPeople_pop = (ImageView) popview.findViewById(R.id.iv_addPeople_pop);
        // The popup's add button opens the same customer screen as ivAddPeople, under request code
        // 111.
        iv_addPeople_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Jinhuokaidanmingxi.this, ZPActivityKehuguanli.class).putExtra("type", 1), 111);
            }
        });
        rvNameList.setLayoutManager(new LinearLayoutManager(this));
        nameAdapter = new NameCastomAdapter(R.layout.dialog_namesearch_item);
        rvNameList.setAdapter(nameAdapter);
        nameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeHuListBean item = (KeHuListBean) adapter.getData().get(position);
                currBean = item;
                // The watcher is taken off while the chosen name is written, so filling etName
                // does not fire another search and reopen the popup. It is put back after the
                // popup is dismissed.
                headViewHolder.etName.removeTextChangedListener(nameChange);
                headViewHolder.etName.setText(currBean.getName());
                headViewHolder.etPhone.setText(currBean.getPhone());
                // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
                namePopWin.dismiss();
                headViewHolder.etName.addTextChangedListener(nameChange);
                headViewHolder.etName.setSelection(headViewHolder.etName.getText().length());
            }
        });

        //使用余额开关监听
        footViewHolder.sw_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An empty or lone '.' discount is read as 0, so Double.valueOf does not throw.
                String money = footViewHolder.etShishou.getText().toString();
                String discount = footViewHolder.et_discount.getText().toString();
                if (!TextUtils.isEmpty(money)) {
                    if (TextUtils.equals(money, ".")) {
                        money = "0";
                    }
                }
                if (TextUtils.isEmpty(discount) || TextUtils.equals(discount,".")) {
                    discount = "0";
                }
                // Payable is total − balance − discount when payment is positive and the switch is
                // on, otherwise total − discount. For example, total 100, balance 30 and discount
                // 10 give 60 with the switch on and 90 with it off.
                double youhui;
                if (payment > 0 && footViewHolder.sw_balance.isChecked()) {
                    youhui = Utils.sub(Utils.sub(totalMoneyStr, balance), Double.valueOf(discount));
                } else {
                    youhui = Utils.sub(totalMoneyStr, Double.valueOf(discount));
                }
                // In owed mode paid is reset to 0 and the payable sum goes to tvYouhui. Otherwise
                // etShishou keeps its watcher here, so tvYouhui is recomputed from this new value.
                if (footViewHolder.ll_youhui.getVisibility() == View.VISIBLE) {
                    initOwePrice(true);
                } else {
                    footViewHolder.etShishou.setText(Utils.decimalFormat("0.00", youhui));
                }
            }
        });

        //实收金额添加事件
        footViewHolder.etShishou.addTextChangedListener(shishouWatcher);
        //优惠金额添加事件
        footViewHolder.et_discount.addTextChangedListener(discountWatcher);

        //开单人
        footViewHolder.tv_kaidanren.setText(SharedPreferencesUtil.getUserName(getApplicationContext()));

        //时间选择

        footViewHolder.etNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog picker is built on each tap. The six flags show year, month, day,
                // hour and minute, but not seconds.
                TimePickerView pvTime;
                pvTime = new TimePickerBuilder(Jinhuokaidanmingxi.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // getTime keeps only the date and the hour, so any minute picked here is
                        // dropped from etNextTime.
                        String time = getTime(date);
                        footViewHolder.etNextTime.setText(time);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消") //取消按钮文字
                        .setSubmitText("确定") //确认按钮文字
                        .setTitleSize(20) //标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .isCenterLabel(false) //是否只显示中间的label文字，false则循环是会重复显示平铺
                        .isDialog(true)//是否显示为Dialog样式
                        .build();
                // The picker opens on the current time rather than on the value already in
                // etNextTime.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });

        //全额赊账
        footViewHolder.rbQiankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(Jinhuokaidanmingxi.this, "你选择了欠款的结算方式", Toast.LENGTH_SHORT);
                // Both radio buttons are set by hand so that only one stays checked. Showing
                // ll_youhui puts the screen into owed mode, which the amount logic and onSubmit
                // detect from its visibility.
                footViewHolder.rbQiankuan.setChecked(true);
                footViewHolder.rbXiankuan.setChecked(false);
                footViewHolder.ll_youhui.setVisibility(View.VISIBLE);
                initOwePrice(true);
            }
        });

        //全款
        footViewHolder.rbXiankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(Jinhuokaidanmingxi.this, "你选择了现款的结算方式", Toast.LENGTH_SHORT);
                // Cash mode hides ll_youhui and refills etShishou with the full payable amount.
                footViewHolder.rbXiankuan.setChecked(true);
                footViewHolder.rbQiankuan.setChecked(false);
                footViewHolder.ll_youhui.setVisibility(View.GONE);
                initOwePrice(false);
            }
        });

        //打印相关

        if (SharedPreferencesUtil.getDayin(getApplicationContext()).equals("dayin")) {
            // The print preference is stored as the string dayin or budayin, and the icon shows
            // its current state.
            footViewHolder.iv_dayinanniu.setImageResource(R.drawable.dakaisx);
        } else {
            footViewHolder.iv_dayinanniu.setImageResource(R.drawable.gbsaixuan);
        }

        footViewHolder.iv_dayinanniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the stored preference, which onSubmit's success path reads to
                // decide whether to open Jinhuodayin.
                if (SharedPreferencesUtil.getDayin(getApplicationContext()).equals("dayin")) {
                    footViewHolder.iv_dayinanniu.setImageResource(R.drawable.gbsaixuan);
                    SharedPreferencesUtil.setDayin(getApplicationContext(), "budayin");
                } else {
                    footViewHolder.iv_dayinanniu.setImageResource(R.drawable.dakaisx);
                    SharedPreferencesUtil.setDayin(getApplicationContext(), "dayin");
                }
            }
        });

    }

    //根据不同现款，赊账选项，实收金额
    private void initOwePrice(boolean isOwe) {
        // Recomputes the payable amount and writes it for the given mode. An empty or '.' discount
        // is read as 0.
        String discount = footViewHolder.et_discount.getText().toString();
        if (TextUtils.isEmpty(discount) || TextUtils.equals(discount,".")) {
            discount = "0";
        }

        double youhui;

        // Payable is total − balance − discount when balance is positive and sw_balance is
        // checked, otherwise total − discount.
        if (balance > 0 && footViewHolder.sw_balance.isChecked()) {
            youhui = Utils.sub(Utils.sub(totalMoneyStr, balance), Double.valueOf(discount));
        } else {
            youhui = Utils.sub(totalMoneyStr, Double.valueOf(discount));
        }

        if (isOwe) {
            // Owed mode sets paid to 0 with the watcher off, and tvYouhui takes the whole payable.
            // For example, total 100, discount 10 and no balance give paid 0 and 90.00 owed.
            footViewHolder.etShishou.removeTextChangedListener(shishouWatcher);
            footViewHolder.etShishou.setText("0");
            footViewHolder.etShishou.addTextChangedListener(shishouWatcher);
            footViewHolder.tvYouhui.setText(Utils.decimalFormat("0.00", youhui));
        } else {
            // Cash mode sets paid to the payable with the watcher still on, so the watcher sets
            // tvYouhui to payable − paid, which is 0.00.
            footViewHolder.etShishou.setText(Utils.decimalFormat("0.00", youhui));
        }
    }

    public String getTime(Date date) {
        // Hour precision only: minutes and seconds never appear in the returned text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        return format.format(date);
    }

    //根据条件，展示pop弹窗
    private void showAlert() {
        // 设置好参数之后再show
        namePopWin.setFocusable(false);
        // The popup is not focusable, so input stays on etName while it shows, and touches outside
        // it can dismiss it.
        namePopWin.setOutsideTouchable(true);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        namePopWin.setBackgroundDrawable(new BitmapDrawable());

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width1 = windowManager.getDefaultDisplay().getWidth() / 2;
        // namePopWin was created with MATCH_PARENT, so it spans the screen width and the x offset
        // is 0.
        int width2 = namePopWin.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT ? width1 : namePopWin.getWidth() / 2;
        int left = width1 - width2;
        // Anchors the popup just below etName; left is the x offset from the anchor's left edge.
        namePopWin.showAsDropDown(headViewHolder.etName, left, 0);
    }

    //商品列表adapter

    private class CustomAdapter extends BaseQuickAdapter<Gysgw, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Gysgw item) {
            TextView tvSname = helper.getView(R.id.tv_sname);
            TextView tvXiaoji = helper.getView(R.id.tv_xiaoji);
            TextView tvGuige = helper.getView(R.id.tv_guige);
            // The subtotal is purchase price times number, shown to two decimals; for example,
            // price 12.5 and number 3 give 37.50.
            String subtotal = Utils.decimalFormat("0.00", Utils.mul(item.getPurchase_price(), item.getNumber()));
            tvXiaoji.setText("小计: ￥" + subtotal);
            // An isThreeSales value of 0 uses norms3 as the unit in both texts. Any other value
            // adds norms4 and norms3 to the name and uses norms5 as the unit.
            if (item.getIsThreeSales() == 0) {// 非三级
                tvSname.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "）");
                tvGuige.setText("￥ " + item.getPurchase_price() + "元/" + item.getNorms3() + " * " + item.getNumber() + item.getNorms3());
            } else {
                tvSname.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "*" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + "）");
                tvGuige.setText("￥ " + item.getPurchase_price() + "元/" + item.getNorms5() + " * " + item.getNumber() + item.getNorms5());
            }
        }
    }

    //头部控件
    class HeadViewHolder {
        @Bind(R.id.iv_addPeople)
        ImageView ivAddPeople;
        @Bind(R.id.et_name)
        EditText etName;
        @Bind(R.id.et_phone)
        EditText etPhone;
        @Bind(R.id.tv_tianjia)
        TextView tvTianjia;
        @Bind(R.id.tv_weizhan)
        TextView tv_weizhan;
        @Bind(R.id.tv_spnum)
        TextView tv_spnum;

        HeadViewHolder(View view) {
            // ButterKnife fills the fields above from the inflated header. initView creates this
            // holder before reading any of them.
            ButterKnife.bind(this, view);
        }
    }

    //尾部控件
    class FootViewHolder {
        @Bind(R.id.rb_xiankuan)
        RadioButton rbXiankuan;
        @Bind(R.id.rb_qiankuan)
        RadioButton rbQiankuan;
        @Bind(R.id.tv_totalMoney)
        TextView tvTotalMoney;
        @Bind(R.id.et_shishou)
        EditText etShishou;
        @Bind(R.id.et_discount)
        EditText et_discount;
        @Bind(R.id.tv_youhui)
        TextView tvYouhui;
        @Bind(R.id.ll_youhui)
        LinearLayout ll_youhui;
        @Bind(R.id.et_nextTime)
        TextView etNextTime;
        @Bind(R.id.et_other)
        EditText etOther;
        @Bind(R.id.tv_time)
        TextView tvTime;

        @Bind(R.id.tv_yqzhuangtai)
        TextView tv_yqzhuangtai;
        @Bind(R.id.tv_kaidanren)
        TextView tv_kaidanren;

        @Bind(R.id.iv_dayinanniu)
        ImageView iv_dayinanniu;

        @Bind(R.id.ll_balance)
        LinearLayout ll_balance;
        @Bind(R.id.sw_balance)
        CheckBox sw_balance;
        @Bind(R.id.tv_balance)
        TextView tv_balance;

        FootViewHolder(View view) {
            // ButterKnife fills the sixteen footer fields from the inflated footer. initView
            // creates this holder before attaching listeners to them.
            ButterKnife.bind(this, view);
        }
    }

    //名字相关
    private NameEditTextChange nameChange;
    private NameEditTextChange2 nameChange2;

    private class NameCastomAdapter extends BaseQuickAdapter<KeHuListBean, BaseViewHolder> {

        public NameCastomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, KeHuListBean item) {
            TextView name = helper.getView(R.id.tv_name);
            // Only the customer name is shown; the phone is copied into etPhone when the row is
            // clicked.
            name.setText(item.getName());
        }
    }

    private class NameEditTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A search is sent on every text change while etName is non-empty. Clearing the field
            // sends nothing, so the popup keeps its last list.
            if (headViewHolder.etName.getText().length() > 0) {
                onSearch(headViewHolder.etName.getText().toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class NameEditTextChange2 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same search trigger as NameEditTextChange, but driven by the popup's own input
            // field.
            if (et_name_pop.getText().length() > 0) {
                onSearch(et_name_pop.getText().toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    //名字搜索弹窗模糊查询
    public void onSearch(String name) {
        // Posts store_id and the typed name to CustomerListSearch. onError is empty, so a failed
        // request leaves the popup as it was.
        OkHttpUtils.post().url(ApiManager.CustomerListSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", name)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Code 1 carries the matches under object.data. Any other code or malformed
                    // JSON empties the list without opening the popup.
                    if ("1".equals(code)) {
                        JSONObject obj = jsonObject.getJSONObject("object");
                        JSONArray jsonArray = obj.getJSONArray("data");
                        onSuccess(jsonArray.toString());
                    } else {
                        nameAdapter.setNewData(new ArrayList<KeHuListBean>());
                    }
                } catch (JSONException e) {
                    nameAdapter.setNewData(new ArrayList<KeHuListBean>());
                }

            }

            // Parses the array into KeHuListBean objects through a Gson TypeToken and shows them,
            // then opens the popup and moves the popup cursor to the end.
            public void onSuccess(String json) throws JSONException {
                JSONArray array = new JSONArray(json);
                Type type = new TypeToken<ArrayList<KeHuListBean>>() {
                }.getType();
                ArrayList<KeHuListBean> data = (ArrayList<KeHuListBean>) GsonUtils.fromJson(array.toString(), type);
                nameAdapter.setNewData(data);
                showAlert();
                et_name_pop.setSelection(et_name_pop.getText().length());
            }
        });
    }

    //初始化合计金额和开单时间
    private void initData() {
        // Each pass adds price × number to the running total and reformats the result to two
        // decimals before parsing it back. This keeps totalMoneyStr at two decimal places after
        // every item.
        for (int i = 0; i < data.size(); i++) {
            // 统计总金额
            totalMoneyStr = Double.valueOf(Utils.decimalFormat("0.00",
                    Utils.add(Utils.mul(data.get(i).getPurchase_price(), data.get(i).getNumber()), totalMoneyStr)));
        }

        // The 元 suffix is added here, and selectBalance strips it again when it parses this text.
        footViewHolder.tvTotalMoney.setText(Utils.decimalFormat("0.00", totalMoneyStr) + "元");
        footViewHolder.tvTime.setText(CommonUtils.getTodayDateTime("yyyy-MM-dd HH:mm"));
    }

    public void onBack(View view) {
        // Closes the screen without submitting.
        finish();
    }
    //供应商开单

    public void onSubmit(View v) {
        // tvYouhui holds the unpaid remainder, and it is sent as owe_money only in owed mode.
        String youhui = footViewHolder.tvYouhui.getText().toString();
        String money = footViewHolder.etShishou.getText().toString();
        String discount = footViewHolder.et_discount.getText().toString();

        // Empty or lone '.' inputs count as 0; otherwise money is sent exactly as typed.
        if (TextUtils.isEmpty(money) || TextUtils.equals(money, ".")) {
            money = "0";
        }
        if (TextUtils.isEmpty(discount) || TextUtils.equals(discount,".")) {
            discount = "0";
        }
        double youhuiMoney;
        if (balance > 0 && footViewHolder.sw_balance.isChecked()) {
            youhuiMoney = Utils.sub(Utils.sub(totalMoneyStr, balance), Double.valueOf(discount));
        } else {
            youhuiMoney = Utils.sub(totalMoneyStr, Double.valueOf(discount));
        }

        String name = headViewHolder.etName.getText().toString();
        String phone = headViewHolder.etPhone.getText().toString();

        // The loading view and the disabled submit button stay in place until one of the callbacks
        // below undoes them.
        multipleStatusView.showLoading();

        HashMap<String, String> map = new HashMap();
        map.put("supplier_id", supplier_id);
        map.put("store_id", SharedPreferencesUtil.Did(getApplicationContext()));
        map.put("uid", SharedPreferencesUtil.getUserId(getApplicationContext()));
        map.put("status", "1");
        map.put("total_money", Utils.decimalFormat("0.00", totalMoneyStr));
        map.put("money", money);

        // owe_money is 0.00 in cash mode and tvYouhui's text in owed mode. For example, payable 90
        // with 40 paid sends 50.00.
        String owStr = "0.00";
        if (footViewHolder.ll_youhui.getVisibility() != View.VISIBLE) {
            owStr = "0.00";
        } else {
            owStr = youhui;
        }

        map.put("owe_money", owStr);

        // discount_money goes through Double.valueOf, so an input of 5 is sent as 5.0.
        map.put("discount_money", "" + Double.valueOf(discount));
        // balance is sent, to two decimals, only when its row is visible, balance is positive and
        // the switch is on; otherwise no balance key is sent.
        if (footViewHolder.ll_balance.getVisibility() == View.VISIBLE) {
            if (balance > 0 && footViewHolder.sw_balance.isChecked()) {
                map.put("balance", Utils.decimalFormat("0.00", balance));
            } else {
                map.remove("balance");
            }
        } else {
            map.remove("balance");
        }

//添加客户

        if (currBean != null && currBean.getName().equals(name)) {
            map.put("customer_id", currBean.getCustomer_id() + "");
        } else {
            map.put("customer_id", "");
        }

        map.put("open_bill", SharedPreferencesUtil.getUserName(getApplicationContext()));

        // An unset next time or an empty remark is sent as an empty string.
        if (footViewHolder.etNextTime.getText().toString().isEmpty()) {
            map.put("medication_date", "");
        } else {
            map.put("medication_date", footViewHolder.etNextTime.getText().toString() + "");
        }
        String other = footViewHolder.etOther.getText().toString();
        if (other.isEmpty()) {
            map.put("remarks", "");
        } else {
            map.put("remarks", other);
        }

        // Items are serialized as a fastjson array. purchase_price and product_price both carry
        // the purchase price, and purchaseWay repeats isThreeSales.
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        String dataStr = "[";
        for (int i = 0; i < data.size(); i++) {
            int isThreeSales = data.get(i).getIsThreeSales();
            double mul = Utils.mul(Double.valueOf(data.get(i).getPurchase_price()), Double.valueOf(data.get(i).getNumber()));
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("product_name", data.get(i).getProduct_name());
            jsonObject.put("purchase_price", data.get(i).getPurchase_price());
            jsonObject.put("product_price", data.get(i).getPurchase_price());
            jsonObject.put("num", data.get(i).getNumber());
            jsonObject.put("total", Utils.decimalFormat("0.00", mul));
            jsonObject.put("norms1", data.get(i).getNorms1());
            jsonObject.put("norms2", data.get(i).getNorms2());
            jsonObject.put("norms3", data.get(i).getNorms3());
            jsonObject.put("norms4", data.get(i).getNorms4());
            jsonObject.put("norms5", data.get(i).getNorms5());
            jsonObject.put("purchaseWay", isThreeSales);
            jsonObject.put("isThreeSales", data.get(i).getIsThreeSales());
            jsonObject.put("product_id", data.get(i).getProduct_id());
            jsonArray.add(jsonObject);
            dataStr += "{\"product_name\":" + data.get(i).getProduct_name() +
                    ",purchase_price:" + data.get(i).getPurchase_price() +
                    ",product_price:" + data.get(i).getPurchase_price() +
                    ",num:" + data.get(i).getNumber() +
                    ",total:" + Utils.decimalFormat("0.00", mul) +
                    ",norms1:" + data.get(i).getNorms1() +
                    ",norms2:" + data.get(i).getNorms2() +
                    ",norms3:" + data.get(i).getNorms3() +
                    ",norms4:" + data.get(i).getNorms4() +
                    ",norms5:" + data.get(i).getNorms5() +
                    ",purchaseWay:" + isThreeSales +// 非三级---0，三级--1
                    ",isThreeSales:" + data.get(i).getIsThreeSales() +
                    ",product_id:" + data.get(i).getProduct_id() +
                    "},";

        }
        dataStr = dataStr.substring(0, dataStr.length() - 1) + "]";
        // The data parameter is the fastjson array above, written with the WriteSlashAsSpecial
        // feature.
        map.put("data", com.alibaba.fastjson.JSONObject.toJSONString(jsonArray, SerializerFeature.WriteSlashAsSpecial));
        // Submit stays disabled until a callback returns, which blocks a second order from
        // repeated taps.
        tvSubmit.setEnabled(false);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(ApiManager.saveSupplierOrder);
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the form stays as entered and submit is re-enabled so the
                // user can retry.
                multipleStatusView.hideLoading();
                tvSubmit.setEnabled(true);
                ToastUtils.showToast(Jinhuokaidanmingxi.this, "网络请求失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                multipleStatusView.hideLoading();
                tvSubmit.setEnabled(true);
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    if ("1".equals(object.getString("code"))) {
                        // The order_number from the response is passed to the print screen.
                        order_number = object.getString("order_number");
                        ToastUtils.showToast(Jinhuokaidanmingxi.this, "进货开单成功！", Toast.LENGTH_SHORT);
                        if (SharedPreferencesUtil.getDayin(getApplicationContext()).equals("dayin")) {
                            // The print screen gets the discount as a double, with empty or '.'
                            // read as 0. It gets youhui as the owed remainder, or 0.00 in cash
                            // mode.
                            String discount = footViewHolder.et_discount.getText().toString();
                            String d = "0";
                            if (TextUtils.equals(discount, ".") || TextUtils.isEmpty(discount)) {
                                d = "0";
                            } else {
                                d = discount;
                            }
                            String youhuiStr;
                            if (footViewHolder.ll_youhui.getVisibility() == View.VISIBLE) {
                                youhuiStr = footViewHolder.tvYouhui.getText().toString();
                            } else {
                                youhuiStr = "0.00";
                            }
                            startActivity(new Intent(Jinhuokaidanmingxi.this, Jinhuodayin.class)
                                    .putExtra("data", data)
                                    .putExtra("balance", balance)
                                    .putExtra("discount", Double.valueOf(d))
                                    .putExtra("order_number", order_number)
                                    .putExtra("name", headViewHolder.etName.getText().toString() + "")
                                    .putExtra("zongjia", footViewHolder.tvTotalMoney.getText().toString() + "")
                                    .putExtra("shishou", footViewHolder.etShishou.getText().toString() + "")
                                    .putExtra("youhui", youhuiStr)
                                    .putExtra("zhuangtai", footViewHolder.tv_yqzhuangtai.getText().toString() + "")
                                    .putExtra("beizhu", footViewHolder.etOther.getText().toString().trim())
                                    .putExtra("kedh", headViewHolder.etPhone.getText().toString().trim())
                            );
                            // finish() does not end this method, so the kaidan event below is
                            // still posted in both branches.
                            finish();
                        } else {
                            finish();
                        }
                        // Posts an empty payload under the kaidan tag after every successful
                        // order.
                        EventBus.getDefault().post("", "kaidan");
                    } else
                        ToastUtils.showToast(Jinhuokaidanmingxi.this, object.getString("message"), Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    // An unparsable response logs the stack trace and shows a generic error;
                    // submit was already re-enabled above.
                    e.printStackTrace();
                    ToastUtils.showToast(Jinhuokaidanmingxi.this, "网络请求错误", Toast.LENGTH_SHORT);

                }
            }
        });

    }

    /**
     * Shared watcher for et_discount and etShishou. It recomputes the money fields as the user
     * types and cuts input to two decimals after each change. Around several of its own setText
     * calls it detaches a watcher so that the write does not re-enter.
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText editText) {
            mEditText = editText;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Discount branch: validates the new discount, recomputes balance and payable, and
            // refreshes paid, tvYouhui and tv_balance.
            if (mEditText == footViewHolder.et_discount) {
                String newDiscount = charSequence.toString();
                String money = footViewHolder.etShishou.getText().toString();
                if(!TextUtils.isEmpty(money)){
                    if(TextUtils.equals(money,".")){
                        money = "0";
                    }
                }
                if (TextUtils.isEmpty(newDiscount) || TextUtils.equals(newDiscount,".")) {
                    newDiscount = "0";
                }
                double price = Double.valueOf(newDiscount);

                double youhui = 0;

                // A discount above the total is replaced by the total; balance drops to 0, and
                // paid and tvYouhui are zeroed. The paid write runs the paid watcher, which also
                // yields 0.00 because the discount now equals the total.
                if (price>totalMoneyStr) {
                    ToastUtil.showToast(Jinhuokaidanmingxi.this,"优惠金额不能大于商品金额");
                    footViewHolder.et_discount.removeTextChangedListener(this);
                    footViewHolder.et_discount.setText(Utils.decimalFormat("0.00",totalMoneyStr));
                    balance = 0;
                    footViewHolder.etShishou.setText("0.00");
                    footViewHolder.tvYouhui.setText("0.00");
                    footViewHolder.et_discount.addTextChangedListener(this);
                } else {
                    // Balance becomes total − discount, capped at payment. For example, total 100,
                    // discount 10 and payment 30 give balance 30, and with the switch on the
                    // payable is 100 − 30 − 10 = 60.
                    balance = Utils.sub(totalMoneyStr, Double.valueOf(newDiscount));
                    if (balance > payment) {
                        balance = payment;
                    }

                    if (balance > 0 && footViewHolder.sw_balance.isChecked()) {
                        youhui = Utils.sub(Utils.sub(totalMoneyStr, balance), Double.valueOf(newDiscount));
                    } else {
                        youhui = Utils.sub(totalMoneyStr, Double.valueOf(newDiscount));
                    }

                    // The paid watcher is detached while paid is rewritten, so that write does not
                    // recompute tvYouhui. In owed mode paid becomes 0 and tvYouhui gets the
                    // payable; in cash mode paid gets the payable.
                    footViewHolder.etShishou.removeTextChangedListener(shishouWatcher);
                    if (footViewHolder.ll_youhui.getVisibility() == View.VISIBLE) {
                        footViewHolder.etShishou.setText("0");
                        footViewHolder.tvYouhui.setText(Utils.decimalFormat("0.00", youhui));
                    } else {
                        footViewHolder.etShishou.setText(Utils.decimalFormat("0.00", youhui));
                    }
                    footViewHolder.etShishou.addTextChangedListener(shishouWatcher);
                }
                // tv_balance shows balance as a raw double, for example 30.0, not as two-decimal
                // text.
                footViewHolder.tv_balance.setText(balance + "");
            } else if (mEditText == footViewHolder.etShishou) {
                // Paid branch: empty or '.' inputs count as 0, and the payable is recomputed the
                // same way as elsewhere.
                String money = charSequence.toString();
                String discount = footViewHolder.et_discount.getText().toString();
                if(TextUtils.isEmpty(money) || TextUtils.equals(money,".")){
                    money = "0";
                }
                if (TextUtils.isEmpty(discount) || TextUtils.equals(discount,".")) {
                    discount = "0";
                }
                double youhui ;
                if (balance > 0 && footViewHolder.sw_balance.isChecked()) {
                    youhui = Utils.sub(Utils.sub(totalMoneyStr, balance), Double.valueOf(discount));
                } else {
                    youhui = Utils.sub(totalMoneyStr, Double.valueOf(discount));
                }
                // A paid amount above the payable is clamped to the payable with the watcher off,
                // and money is set to match so that the remainder below is 0.
                if (Double.valueOf(money)>youhui) {
                    footViewHolder.etShishou.removeTextChangedListener(shishouWatcher);
                    money = String.valueOf(youhui);
                    ToastUtil.showToast(Jinhuokaidanmingxi.this,"实付金额必须等于优惠后的金额");
                    footViewHolder.etShishou.setText(Utils.decimalFormat("0.00", youhui));
                    footViewHolder.etShishou.addTextChangedListener(shishouWatcher);
                }
                // tvYouhui gets payable − paid. For example, payable 60 and paid 45 show 15.00,
                // which onSubmit sends as owe_money in owed mode.
                double show = Utils.sub(youhui, Double.valueOf(money));
                footViewHolder.tvYouhui.setText(Utils.decimalFormat("0.00", show));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mEditText == footViewHolder.et_discount) {
                String temp = editable.toString();
                // Detaching this field's own watcher keeps the replace below from re-entering
                // onTextChanged and afterTextChanged.
                footViewHolder.et_discount.removeTextChangedListener(discountWatcher);

                // 最多保留两位小数
                if (temp.contains(".") && (temp.length() - 1 - temp.indexOf(".") > 2)) {
                    // Keeps the point and two digits and drops the rest, without rounding: 12.345
                    // has three digits after the point and becomes 12.34.
                    temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                    editable.replace(0, editable.length(), temp.trim());
                }
                footViewHolder.et_discount.addTextChangedListener(discountWatcher);
            } else if (footViewHolder.etShishou == mEditText) {
                String temp = editable.toString();
                footViewHolder.etShishou.removeTextChangedListener(shishouWatcher);

                // Same two-decimal cut for the paid field, again with its own watcher detached.
                if (temp.contains(".") && (temp.length() - 1 - temp.indexOf(".") > 2)) {
                    temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                    editable.replace(0, editable.length(), temp.trim());
                }
                footViewHolder.etShishou.addTextChangedListener(shishouWatcher);
            }
        }
    }

    //查询供应商信息（余额）
    private void selectBalance() {

        // Shows loading while the supplier query runs; both callbacks hide it again.
        multipleStatusView.showLoading();

        String uid = SharedPreferencesUtil.getUserId(this);

        // Queries the supplier's info by supplier_id and the current user id, keeping the call in
        // mCall.
        mCall = RetrofitUtils.getInstance()
                .create(ServerApi.class)
                .selectbalance(supplier_id, uid);

        mCall.enqueue(new retrofit2.Callback<SupplierInfoBean>() {
            @Override
            public void onResponse(retrofit2.Call<SupplierInfoBean> call, Response<SupplierInfoBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200) {
                    SupplierInfoBean body = response.body();
                    // A 200 response with body code 0 sets payment to prePrice and balance to the
                    // smaller of payment and the order total; for example, prePrice 150 on a 100
                    // order gives balance 100. Any other outcome leaves payment and balance
                    // unchanged.
                    if (body.code == 0) {
                        payment = body.data.prePrice;
                        // The total is re-read from tvTotalMoney by stripping 元, so initData must
                        // have filled it first.
                        double totalTmp = Double.valueOf(footViewHolder.tvTotalMoney.getText().toString().replaceAll("元",""));
                        if (payment > totalTmp) {
                            balance = totalTmp;
                        } else {
                            balance = payment;
                        }
                        footViewHolder.tv_balance.setText(balance + "");
                        // The balance row is shown only when some balance is usable. These values
                        // are not pushed into etShishou here.
                        footViewHolder.ll_balance.setVisibility(balance > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SupplierInfoBean> call, Throwable t) {
                // A failure only hides the loading view; balance stays as it was.
                multipleStatusView.hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with result 222 carries a customer, which is stored as currBean so
        // onSubmit can send its id. nameChange is still attached, so writing the name here also
        // starts a search.
        if (requestCode == 111 && resultCode == 222) {
            currBean = (KeHuListBean) data.getSerializableExtra("data");
            headViewHolder.etName.setText(currBean.getName());
            headViewHolder.etPhone.setText(currBean.getPhone());
        }
    }
}
