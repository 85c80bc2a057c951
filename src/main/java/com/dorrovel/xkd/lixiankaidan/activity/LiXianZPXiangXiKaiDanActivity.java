/*
 * Builds an offline sales order. It lists the goods passed in the intent and lets the user pick or
 * type a customer, choose cash or credit settlement, and enter a discount, the amount received,
 * integral and times. On submit it stores the order as JSON in the local LiXianOrder table. Data
 * flows from intent extras into data and payment, and initData sums the goods into totalMoneyStr.
 * Two TextWatchers keep the discount, amount-received and owe fields consistent through
 * initBalanceView and initOwePrice. The gift cart is the static
 * ZPActivityKaiDanGiftList.shopCarList with its total, shared with the gift picker; the back arrow
 * and submit reset it, but the print path does not clear the cart list.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.KeHuListBean;
import com.dorrovel.xkd.bean.ProductGiftListBean;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.lixiankaidan.db.Goods;
import com.dorrovel.xkd.lixiankaidan.db.LiXianOrder;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.BaseActivity;
import com.dorrovel.xkd.view.activity.ZPActivityKaiDanGiftList;
import com.dorrovel.xkd.view.activity.ZPActivityKehuguanli;
import com.dorrovel.xkd.view.adapter.GiftAdapter;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;

public class LiXianZPXiangXiKaiDanActivity extends BaseActivity {

    @Bind(R.id.status_bar)
    View statusBar;

    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;

    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * mBalance is the amount left after the discount, and initBalanceView clamps it at zero.
     * payment starts from the "payment" extra (0 when absent). initData replaces it with the goods
     * total when the total does not exceed it.
     */
    private double mBalance;
    private double payment;
    /**
     * These are the goods from the "data" extra. They drive the list rows, the total and the
     * submitted item lines.
     */
    private ArrayList<Goods> data;
    private String customer_id;
    /**
     * This four-decimal pattern is used only for the total shown in the payment dialog.
     */
    DecimalFormat df = new DecimalFormat("#0.0000");
    /**
     * These are comma-separated lists read from preferences. Only the first entry of each is
     * parsed into integral and integralMoney, which stay at 1 when the preference is empty; for
     * example "2,5" gives 2.
     */
    private String[] integralArray;
    private String[] integralArryMoney;
    private double integral = 1;
    private double integralMoney = 1;
    /**
     * True unless the stored type preference is exactly "1"; an empty preference also counts as
     * true.
     */
    private boolean isIntegralAllType;
    /**
     * Settlement mode: "优惠" for cash, "余欠" for credit. onSubmit picks its validation branch by it.
     * The print path appends "&...&" details to it just before the activity finishes.
     */
    private String disState = "优惠";
    /**
     * One-shot re-entry guards for the prepay and deposit watchers. Each is set just before the
     * watcher writes its own field, and the nested onTextChanged consumes it by returning early.
     */
    boolean isFlag = false, isPreorder = false;
    /**
     * Sum of rounded price times quantity over data. initData fills it once, and every money
     * calculation here works against it.
     */
    double totalMoneyStr = 0.0;
    private String order_number;
    private GiftAdapter giftAdapter;
    /**
     * The list adapter shows the goods, with headView as header and footView as footer. The two
     * holders are the only way the activity reaches the form views inside them.
     */
    private CustomAdapter adapter;
    private View headView;
    private HeadViewHolder headViewHolder;
    private View footView;
    private FootViewHolder footViewHolder;
    /**
     * Both watchers are created once in onCreate, before initView attaches them. Each is detached
     * and reattached around setText calls made by the code, so those writes do not run the
     * recalculation again.
     */
    private DiscountTextChange discountTextChange;
    private ShishouTextChange shishouTextChange;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Reads the intent extras and integral preferences, builds the watchers, then builds the form
     * in a fixed order. initView creates the footer holder, initData fills the totals, and
     * initPreorderView reads totalMoneyStr, so reordering these calls leaves footViewHolder null
     * or the total at zero.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zpxiang_xi_kai_dan);
        ButterKnife.bind(this);
        customer_id = getIntent().getStringExtra("id");
        String array = SharedPreferencesUtil.getIntegralArray(this);
        String arrayMoney = SharedPreferencesUtil.getIntegralArrayMoney(this);
        String type = SharedPreferencesUtil.getTypeAllIntegral(this);
        if (TextUtils.isEmpty(type)) {
            isIntegralAllType = true;
        } else {
            if (TextUtils.equals(type, "1")) {
                isIntegralAllType = false;
            } else {
                isIntegralAllType = true;
            }
        }
        if (!TextUtils.isEmpty(array)) {
            integralArray = array.split(",");
            integral = Double.valueOf(integralArray[0]);
        }
        if (!TextUtils.isEmpty(arrayMoney)) {
            integralArryMoney = arrayMoney.split(",");
            integralMoney = Double.valueOf(integralArryMoney[0]);
        }
        // A missing or empty payment extra counts as 0. initData then starts the amount received
        // at the whole total, e.g. total 150 gives 150.
        String money = getIntent().getStringExtra("payment");
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        if (discountTextChange == null) {
            discountTextChange = new DiscountTextChange();
        }
        if (shishouTextChange == null) {
            shishouTextChange = new ShishouTextChange();
        }
        payment = Double.valueOf(money);
        mBalance = payment;
        // The cast is unchecked, so the extra must be an ArrayList of Goods.
        data = (ArrayList<Goods>) getIntent().getSerializableExtra("data");
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
        // Shows the footer gift list when the static cart already holds items on entry.
        if (ZPActivityKaiDanGiftList.shopCarList.size() > 0) {
            initGiftAdapter(ZPActivityKaiDanGiftList.total);
        }
        initPreorderView();
        // The gift button row is hidden, its divider shown and the owe row forced visible. The
        // discount watcher is attached last, so it reacts only to later edits.
        footViewHolder.v_gift_bottom.setVisibility(View.VISIBLE);
        footViewHolder.ll_gift_bottom.setVisibility(View.GONE);
        footViewHolder.ll_owe.setVisibility(View.VISIBLE);
        footViewHolder.tvYouhui.addTextChangedListener(discountTextChange);
        footViewHolder.ll_send_msg.setVisibility(View.VISIBLE);

    }

    /**
     * The back arrow clears the shared static gift cart and its total before finishing, so the
     * next order starts without this order's gifts.
     */
    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZPActivityKaiDanGiftList.shopCarList.clear();
                ZPActivityKaiDanGiftList.total = null;
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("开单详情");
    }

    /**
     * Sets tv_yf_price to the full total and wires two fields. et_pre_price is subtracted from the
     * total into tv_yf_price, and et_dj_price from tv_yf_price into tv_wk_price. Example: total
     * 100, et_pre_price 20, et_dj_price 30 gives 80 and 50.
     */
    private void initPreorderView() {
        isFlag = false;
        isPreorder = false;
        footViewHolder.tv_yf_price.setText(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
        footViewHolder.et_pre_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swallows the change caused by the clamp below, so writing the clamped value does
                // not run this logic again.
                if (isFlag) {
                    isFlag = false;
                    return;
                }
                // An empty field counts as 0 and a lone "." as "0.", so Double.valueOf below
                // accepts both inputs.
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }
                if (TextUtils.equals(s, ".")) {
                    s = "0" + s;
                }
                // Any edit here resets deposit and balance. The deposit write runs the deposit
                // watcher with the old payable, and the lines below overwrite the balance.
                footViewHolder.et_dj_price.setText("0");
                footViewHolder.tv_wk_price.setText("0");
                // A DoubleCompareTo result of 0 is the over-total branch, as its toast shows: the
                // field is clamped to the total with isFlag set, and payable becomes 0.00. A
                // result of 2 zeroes deposit, payable and balance.
                if (Utils.DoubleCompareTo(s.toString(), Utils.decimalFormat("0.00", totalMoneyStr)) == 0) {
                    ToastUtil.showToast(LiXianZPXiangXiKaiDanActivity.this, "优惠金额不能大于总金额");
                    isFlag = true;
                    footViewHolder.et_pre_price.setText(Utils.decimalFormat("0.00", totalMoneyStr));
                    footViewHolder.tv_yf_price.setText("0.00");
                } else if (Utils.DoubleCompareTo(s.toString(), Utils.decimalFormat("0.00", totalMoneyStr)) == 2) {
                    footViewHolder.et_dj_price.setText("0.00");
                    footViewHolder.tv_yf_price.setText("0.00");
                    footViewHolder.tv_wk_price.setText("0.00");
                } else {
                    // Otherwise payable is total minus entry and balance is payable minus deposit.
                    // For example, total 100, entry 20 and deposit 0 give 80 for both.
                    double yf_str = Utils.sub(totalMoneyStr, Double.valueOf(s.toString()));
                    double wk_str = Utils.sub(yf_str, Double.valueOf(footViewHolder.et_dj_price.getText().toString()));
                    footViewHolder.tv_yf_price.setText(Utils.decimalFormat("0.00", yf_str));
                    footViewHolder.tv_wk_price.setText(Utils.decimalFormat("0.00", wk_str));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts the input to at most two decimals. "12.345" has three digits after the dot
                // at index 2, so substring(0, 5) keeps "12.34". The watcher is removed during the
                // replace so the edit does not recurse into it.
                String tmp = s.toString();
                footViewHolder.et_pre_price.removeTextChangedListener(this);
                if (tmp.contains(".")) {
                    if (tmp.length() - 1 - tmp.indexOf(".") > 2) {
                        String str = tmp.substring(0, tmp.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                }
                footViewHolder.et_pre_price.addTextChangedListener(this);
            }
        });

        footViewHolder.et_dj_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips the single change caused by clamping the deposit below.
                if (isPreorder) {
                    isPreorder = false;
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }
                if (TextUtils.equals(s, ".")) {
                    s = "0" + s;
                }
                // A deposit above the payable text (result 0, as the toast shows) is clamped to
                // that text, and the balance is set to 0.00. Otherwise balance is payable minus
                // deposit, e.g. 80 − 30 gives 50.
                if (Utils.DoubleCompareTo(s.toString(), Utils.decimalFormat("0.00", Double.valueOf(footViewHolder.tv_yf_price.getText().toString()))) == 0) {
                    ToastUtil.showToast(LiXianZPXiangXiKaiDanActivity.this, "定金金额不能大于应付金额");
                    isPreorder = true;
                    footViewHolder.et_dj_price.setText(footViewHolder.tv_yf_price.getText().toString());
                    footViewHolder.tv_wk_price.setText("0.00");
                } else {
                    double wk_str = Utils.sub(footViewHolder.tv_yf_price.getText().toString(), s.toString());
                    footViewHolder.tv_wk_price.setText(Utils.decimalFormat("0.00", wk_str));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same two-decimal truncation as the prepay field, with this watcher detached
                // during the replace.
                String tmp = s.toString();
                footViewHolder.et_dj_price.removeTextChangedListener(this);
                if (tmp.contains(".")) {
                    if (tmp.length() - 1 - tmp.indexOf(".") > 2) {
                        String str = tmp.substring(0, tmp.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                }
                footViewHolder.et_dj_price.addTextChangedListener(this);
            }
        });
    }

    /**
     * Builds the goods list with a customer header and a payment footer, then configures the
     * footer. That covers row visibility, the print toggle, the two date pickers and the
     * cash/credit radios. It must run before anything reads headViewHolder or footViewHolder.
     */
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        headView = View.inflate(this, R.layout.activity_xiangxikaidan_top, null);
        headViewHolder = new HeadViewHolder(headView);
        footView = View.inflate(this, R.layout.activity_xiangxikaidan_bottom_lixian, null);
        footViewHolder = new FootViewHolder(footView);
        adapter = new CustomAdapter(R.layout.jhkdxxitem);
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        swipeTarget.setAdapter(adapter);
        adapter.setNewData(data);
        // Request code 111 pairs with result 222 in onActivityResult, which fills name and phone
        // and keeps currBean for onSubmit.
        headViewHolder.ivAddPeople.setOnClickListener((view) ->
                startActivityForResult(new Intent(LiXianZPXiangXiKaiDanActivity.this, ZPActivityKehuguanli.class).putExtra("type", 1), 111)
        );
        footViewHolder.ll_youhui.setVisibility(View.VISIBLE);
        footViewHolder.ll_shishou.setVisibility(View.VISIBLE);
        // The preorder row is hidden; the cash/credit, received-amount, discount and next-time
        // rows are shown.
        footViewHolder.ll_pre_price.setVisibility(View.GONE);
        footViewHolder.ll_pay_type.setVisibility(View.VISIBLE);
        footViewHolder.ll_nextTime.setVisibility(View.VISIBLE);
        headViewHolder.etName.setText(getIntent().getStringExtra("name"));
        headViewHolder.etPhone.setText(getIntent().getStringExtra("phone"));
        // ll_jxtj just finishes this screen. It does not clear the static gift cart as the back
        // arrow does.
        footViewHolder.ll_jxtj.setOnClickListener((view) -> finish());
        // Opens the gift picker with request 103 and the current payment, name, phone and customer
        // id. A RESULT_OK reply refreshes the gift list from the static cart.
        footViewHolder.ll_gift_bottom.setOnClickListener((View view) -> {
            Intent it = new Intent(LiXianZPXiangXiKaiDanActivity.this, ZPActivityKaiDanGiftList.class);
            it.putExtra("payment", String.valueOf(payment));
            it.putExtra("phone", headViewHolder.etPhone.getText().toString());
            it.putExtra("name", headViewHolder.etName.getText().toString());
            it.putExtra("id", customer_id);
            startActivityForResult(it, 103);
        });
        // Printing after submit is on when the preference equals "dayin". Any other value,
        // including the "budayin" written below, means off, and the icon mirrors the setting.
        if (SharedPreferencesUtil.getDayin(getApplicationContext()).equals("dayin")) {
            footViewHolder.iv_dayin.setImageResource(R.drawable.dakaisx);
        } else {
            footViewHolder.iv_dayin.setImageResource(R.drawable.gbsaixuan);
        }
        footViewHolder.ll_dayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getDayin(getApplicationContext()).equals("dayin")) {
                    footViewHolder.iv_dayin.setImageResource(R.drawable.gbsaixuan);
                    SharedPreferencesUtil.setDayin(getApplicationContext(), "budayin");
                } else {
                    footViewHolder.iv_dayin.setImageResource(R.drawable.dakaisx);
                    SharedPreferencesUtil.setDayin(getApplicationContext(), "dayin");
                }
            }
        });
        footViewHolder.etShishou.addTextChangedListener(shishouTextChange);
        footViewHolder.tv_kaidanren.setText(SharedPreferencesUtil.getUserName(getApplicationContext()));
        // etNextTime picks the next-visit time. The six flags show year through minute and hide
        // seconds, and the picker opens at the current time before getTime formats the choice.
        footViewHolder.etNextTime.setOnClickListener((view) -> {
                    TimePickerView pickerView = new TimePickerBuilder(LiXianZPXiangXiKaiDanActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String time = getTime(date);
                            footViewHolder.etNextTime.setText(time);
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false}).setCancelText("取消").setSubmitText("确定").setTitleSize(20)
                            .setOutSideCancelable(true).isCyclic(true).setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE).isCenterLabel(false).isDialog(true).build();
                    pickerView.setDate(Calendar.getInstance());
                    pickerView.show();
                }
        );
        // ll_tiemkaidan lets the user change the order time in tvTime, which initData presets to
        // now, with the same picker.
        footViewHolder.ll_tiemkaidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView pickerView = new TimePickerBuilder(LiXianZPXiangXiKaiDanActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = getTime(date);
                        footViewHolder.tvTime.setText(time);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).setCancelText("取消").setSubmitText("确定").setTitleSize(20)
                        .setOutSideCancelable(true).isCyclic(true).setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE).isCenterLabel(false).isDialog(true).build();
                pickerView.setDate(Calendar.getInstance());
                pickerView.show();
            }
        });
        // Credit mode resets the received amount to 0 with its watcher detached, then focuses it
        // for typing. initOwePrice(true) keeps that 0 because it refills the amount only in cash
        // mode, so the owe shows the whole discounted total, e.g. 100 − 10 gives 90.
        footViewHolder.rbQiankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footViewHolder.rbQiankuan.setChecked(true);
                footViewHolder.rbXiankuan.setChecked(false);
                footViewHolder.tv_owe_title.setText("余欠");
                footViewHolder.etShishou.removeTextChangedListener(shishouTextChange);
                footViewHolder.etShishou.setText("0");
                footViewHolder.etShishou.setFocusable(true);
                footViewHolder.etShishou.setFocusableInTouchMode(true);
                footViewHolder.etShishou.requestFocus();
                //设置光标位置
                footViewHolder.etShishou.setSelection(footViewHolder.etShishou.length());
                footViewHolder.etShishou.addTextChangedListener(shishouTextChange);
                footViewHolder.ll_owe.setVisibility(View.VISIBLE);
                com.dorrovel.xkd.util.ToastUtils.showToast(getApplicationContext(), "你选择了欠款结算", Toast.LENGTH_SHORT);
                disState = "余欠";
                initOwePrice(true);
            }
        });
        // Cash mode restores the received amount from the tag set in initData or the payment
        // dialog; this setText does run ShishouTextChange. initOwePrice(true) then resets the
        // amount to total minus discount and shows the change.
        footViewHolder.rbXiankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footViewHolder.rbXiankuan.setChecked(true);
                footViewHolder.rbQiankuan.setChecked(false);
                footViewHolder.tv_owe_title.setText("找零");

                if (footViewHolder.etShishou.getTag() != null && !TextUtils.isEmpty((String) footViewHolder.etShishou.getTag())) {
                    footViewHolder.etShishou.setText((String) footViewHolder.etShishou.getTag());
                }
                footViewHolder.etShishou.setSelection(footViewHolder.etShishou.length());
                footViewHolder.ll_owe.setVisibility(View.VISIBLE);
                com.dorrovel.xkd.util.ToastUtils.showToast(getApplicationContext(), "你选择了现款结算", Toast.LENGTH_SHORT);
                disState = "优惠";
                initOwePrice(true);
            }
        });
    }

    /**
     * Recomputes tv_owe from the total, the discount in tvYouhui and the received amount in
     * etShishou, writing the same two-decimal value to its text and tag. Cash gives received −
     * (total − discount), the change; credit gives (total − discount) − received, the amount still
     * owed. Example: total 100, discount 10, received 95 gives 5 in cash and −5 in credit, and
     * onSubmit refuses −5. With form_user true and the cash radio visible and checked, it first
     * resets the received amount to total minus discount without firing its watcher.
     */
    private void initOwePrice(boolean form_user) {
        String you_hui_str = footViewHolder.tvYouhui.getText().toString();
        if (TextUtils.isEmpty(you_hui_str) || TextUtils.equals(you_hui_str, ".")) {
            you_hui_str = "0";
        }
        if (form_user && footViewHolder.rbXiankuan.getVisibility() == View.VISIBLE) {
            if (footViewHolder.rbXiankuan.isChecked()) {
                double new_shishou_str = Utils.sub(totalMoneyStr, Double.valueOf(you_hui_str));
                footViewHolder.etShishou.removeTextChangedListener(shishouTextChange);
                footViewHolder.etShishou.setText(Utils.decimalFormat("0.00", new_shishou_str));
                footViewHolder.etShishou.addTextChangedListener(shishouTextChange);
            }
        }
        String shishou_str = footViewHolder.etShishou.getText().toString();
        if (TextUtils.isEmpty(you_hui_str) || TextUtils.equals(you_hui_str, ".")) {
            you_hui_str = "0";
        }
        if (TextUtils.isEmpty(shishou_str) || TextUtils.equals(shishou_str, ".")) {
            shishou_str = "0";
        }
        // Nothing is written while the owe row is hidden, so tv_owe keeps its previous text and
        // tag.
        if (footViewHolder.ll_owe.getVisibility() == View.VISIBLE) {
            double price = 0;
            if (footViewHolder.rbXiankuan.isChecked()) {
                price = Utils.sub(Double.valueOf(shishou_str), Utils.sub(totalMoneyStr, Double.valueOf(you_hui_str)));
            } else {
                price = Utils.sub(Utils.sub(totalMoneyStr, Double.valueOf(you_hui_str)), Double.valueOf(shishou_str));
            }
            footViewHolder.tv_owe.setTag(Utils.decimalFormat("0.00", price));
            footViewHolder.tv_owe.setText(Utils.decimalFormat("0.00", price));
        }
    }

    /**
     * Formats with the default locale and a new formatter on each call. The result reaches the
     * submitted date and medication_date through the time text views.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Runs on every discount edit. The local payment is the rounded goods total, not the field,
     * and mBalance is that value minus the discount. A discount above the total, e.g. 120 on 100,
     * sets mBalance to 0 and rewrites the discount as the total by string concatenation ("100.0")
     * with the watcher detached. initOwePrice(true) then refreshes the received amount and the
     * owe.
     */
    private void initBalanceView() {
        double payment = Double.valueOf(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
        String you_hui_str = footViewHolder.tvYouhui.getText().toString();
        mBalance = Utils.sub(payment, Double.valueOf((TextUtils.isEmpty(you_hui_str) || TextUtils.equals(".", you_hui_str)) ? "0" : you_hui_str));
        if (mBalance < 0) {
            mBalance = 0;
            footViewHolder.tvYouhui.removeTextChangedListener(discountTextChange);
            you_hui_str = payment + "";
            footViewHolder.tvYouhui.setText(you_hui_str);
            footViewHolder.tvYouhui.addTextChangedListener(discountTextChange);
        }
        initOwePrice(true);
    }

    /**
     * Sums each line's rounded price × quantity into totalMoneyStr, e.g. 2 × 12.5 plus 1 × 3 gives
     * 28, shows it and sets the order time to now. When the total exceeds the payment extra, the
     * received amount starts at total − payment. Otherwise it starts at the total, and payment
     * drops to the total. Example: total 150 with payment 100 gives 50, and with payment 200 gives
     * 150. The same value goes into etShishou's tag for the cash radio to restore.
     */
    private void initData() {
        for (int i = 0; i < data.size(); i++) {
            totalMoneyStr = Utils.add(totalMoneyStr, Double.valueOf(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(data.get(i).getProduct_price(), data.get(i).getNumber())))));
        }
        footViewHolder.tvTotalMoney.setText(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)) + "元");
        footViewHolder.tvTime.setText(CommonUtils.getTodayDateTime("yyyy-MM-dd HH:mm:ss"));
        if (totalMoneyStr > payment) {
            mBalance = payment;
            footViewHolder.etShishou.setEnabled(true);
            footViewHolder.etShishou.setTextColor(getResources().getColor(R.color.textColorBlack));
            footViewHolder.etShishou.setBackgroundResource(R.drawable.dialog_jiesuan_bg2);
            footViewHolder.etShishou.setTag(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(totalMoneyStr, mBalance))));
            footViewHolder.etShishou.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(totalMoneyStr, mBalance))));
        } else {
            payment = totalMoneyStr;
            mBalance = Double.valueOf(Utils.decimalToDouble(BigDecimal.valueOf(payment)));
            footViewHolder.etShishou.setEnabled(true);
            footViewHolder.etShishou.setTag(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
            footViewHolder.etShishou.setText(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
            footViewHolder.etShishou.setTextColor(getResources().getColor(R.color.textColorBlack));
            footViewHolder.etShishou.setBackgroundResource(R.drawable.dialog_jiesuan_bg2);
        }
        // Toggling integral on or off hides the keyboard and resets the entry to "0". The field is
        // enabled only while the switch is on.
        footViewHolder.sw_integral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Utils.hideKeyboard(LiXianZPXiangXiKaiDanActivity.this);
                footViewHolder.tv_integral_title.setTextColor(b ? getResources().getColor(R.color.textColorBlack) : Color.parseColor("#c2c9cc"));
                footViewHolder.et_integral.setText("0");
                footViewHolder.et_integral.setEnabled(b);
                footViewHolder.et_integral.setBackgroundResource(b ? R.drawable.dialog_jiesuan_bg2 : R.drawable.shape_edit_bg);
            }
        });
        // setChecked(false) does not call the listener when the switch is already off, so the
        // title colour is set explicitly below.
        footViewHolder.sw_integral.setChecked(false);
        //赋默认值
        footViewHolder.tv_integral_title.setTextColor(footViewHolder.sw_integral.isChecked() ? getResources().getColor(R.color.textColorBlack) : Color.parseColor("#c2c9cc"));
    }

    /**
     * Finishes without clearing the static gift cart.
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * Holds the customer picked through request 111. onSubmit uses its customer_id only while the
     * name field still equals its name.
     */
    KeHuListBean currBean;

    /**
     * Validates the form, builds a map of order fields plus JSON lists of goods and gifts, and
     * stores it as one LiXianOrder row on a background thread. Back on the UI thread it announces
     * the order, opens the print screen when printing is on, and finishes. Any failed check shows
     * a toast and returns before anything is stored.
     */
    public void onSubmit(View v) {
        String name = headViewHolder.etName.getText().toString();
        if (name.isEmpty()) {
            com.dorrovel.xkd.util.ToastUtils.showToast(this, "请输入客户姓名", Toast.LENGTH_SHORT);
            return;
        }
        String phone = headViewHolder.etPhone.getText().toString();
        // A phone is required unless the name is exactly "零散客户". A phone field holding that same
        // text is sent as a single space.
        if (phone.isEmpty() && !name.equals("零散客户")) {
            com.dorrovel.xkd.util.ToastUtils.showToast(this, "请输入客户电话", Toast.LENGTH_SHORT);
            return;
        }
        if (phone.equals("零散客户")) {
            phone = " ";
        } else {
            phone = headViewHolder.etPhone.getText().toString();
        }
        // With SMS on, whitespace and colons are stripped, so a phone made only of spaces,
        // including that single space, is refused.
        if (footViewHolder.sw_send_msg.isChecked()) {
            //如果开启短信提醒，那么手机号需判空
            phone = phone.replaceAll("[\\s:]", "");
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, "客户电话为空，请关闭发短信选项", Toast.LENGTH_SHORT);
                return;
            }
        }
        String shishou = footViewHolder.etShishou.getText().toString();
        if (shishou.isEmpty() || TextUtils.equals(shishou, ".")) {
            ToastUtil.showToast(this, "请输入实收金额");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        // A picked customer's id is used only while the name still matches; a retyped name falls
        // back to the "id" extra.
        if (currBean != null && currBean.getName().equals(name)) {
            map.put("customer_id", currBean.getCustomer_id() + "");
        } else {
            map.put("customer_id", getIntent().getStringExtra("id"));
        }
        String remark = footViewHolder.etOther.getText().toString();
        if (remark.isEmpty()) {
            map.put("remarks", "");
        } else {
            map.put("remarks", remark);
        }
        // With integral on, the entry must parse as a Long, so "10" passes while "1.5" or an empty
        // entry is refused. With it off, no integral key is sent.
        String in = footViewHolder.et_integral.getText().toString();
        if (footViewHolder.sw_integral.isChecked()) {
            if (TextUtils.isEmpty(in)) {
                com.vellarex.rn.printet.util.ToastUtil.showToast(this, "请输入积分");
                return;
            } else {
                try {
                    Long.valueOf(in);
                } catch (Exception e) {
                    com.vellarex.rn.printet.util.ToastUtil.showToast(this, "积分格式输入错误");
                    return;
                }
            }
        }
        if (footViewHolder.sw_integral.isChecked()) {
            map.put("integral", in);
        }
        map.put("store_id", SharedPreferencesUtil.Did(this));
        // total_money is the raw double as a string, while money is the received amount formatted
        // to two decimals.
        map.put("total_money", String.valueOf(totalMoneyStr));
        map.put("money", Utils.decimalFormat("0.00", Double.valueOf(shishou)));
        String you_hui_str = footViewHolder.tvYouhui.getText().toString();
        double discount = Double.valueOf((TextUtils.isEmpty(you_hui_str) || TextUtils.equals(you_hui_str, ".")) ? "0" : you_hui_str);  //优惠金额
        map.put("discount_money", discount + "");
        // status is "0" for cash and "1" for credit. With neither radio checked, the key is left
        // out.
        if (footViewHolder.rbXiankuan.isChecked()){
            map.put("status", "0");
        } else if (footViewHolder.rbQiankuan.isChecked()){
            map.put("status", "1");
        }
        you_hui_str = footViewHolder.tvYouhui.getText().toString();
        double disc = Double.valueOf((TextUtils.isEmpty(you_hui_str) || TextUtils.equals(you_hui_str, ".")) ? "0" : you_hui_str);  //优惠金额
        // For cash, discount plus received must reach the total; e.g. total 100, discount 10 and
        // received 80 is refused. The change in tv_owe goes out as resalePrice, and owe_money is
        // 0.
        if (TextUtils.equals(disState, "优惠")) { //优惠
            if (Utils.add(disc, Double.valueOf(shishou)) < totalMoneyStr) {
                ToastUtil.showToast(this, "实收金额不能少于优惠后的金额");
                return;
            }
            map.put("resalePrice", footViewHolder.tv_owe.getText().toString());
            map.put("owe_money", "0");
        } else if (TextUtils.equals(disState, "余欠")) { //欠款结算
            String oweText = footViewHolder.tv_owe.getText().toString();
            String oweText2 = (String) footViewHolder.tv_owe.getTag();
            if (footViewHolder.ll_owe.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(oweText2)) {
                    if (Double.valueOf(oweText) < 0) {
                        ToastUtil.showToast(this, "实收金额不能大于优惠后的金额");
                        return;
                    }
                } else {
                    if (Double.valueOf(oweText2) < 0) {
                        ToastUtil.showToast(this, "实收金额不能大于优惠后的金额");
                        return;
                    }
                }
            }
            map.put("resalePrice", "0");
            map.put("owe_money", oweText);
        }
        String medication_date = footViewHolder.etNextTime.getText().toString();
        if (TextUtils.isEmpty(medication_date)) {
            map.put("medication_date", "");
        } else {
            map.put("medication_date", medication_date);
        }
        map.put("uid", SharedPreferencesUtil.getUserId(this));
        map.put("open_bill", footViewHolder.tv_kaidanren.getText().toString().trim());  //开单人
        map.put("open_user", SharedPreferencesUtil.getUserId(this));  //开单人ID

        // Goods with isli 2 are sent as isli 0 with isThreeSales "1". Packages (isPackage not 0)
        // send their product_id as packageId in place of the norms and product fields. Each line's
        // total is price × number at two decimals.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int j = 0; j < data.size(); j++) {
            int type = data.get(j).getIsli();
            double totalMoney = Utils.mul(data.get(j).getProduct_price(), data.get(j).getNumber());
            int isThree = data.get(j).getIsli() == 2 ? 1 : 0;
            type = (data.get(j).getIsli() == 2 ? 0 : type);
            Goods goods = data.get(j);
            int type_package = data.get(j).getIsPackage();
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("product_name", goods.getProduct_name());
            hashMap.put("purchase_price", goods.getPurchase_price());
            if (type_package == 0) {
                hashMap.put("isli", type);
                hashMap.put("isThreeSales", String.valueOf(isThree));
                hashMap.put("norms1", goods.getNorms1());
                hashMap.put("norms2", goods.getNorms2());
                hashMap.put("norms3", goods.getNorms3());
                hashMap.put("norms4", goods.getNorms4());
                hashMap.put("norms5", goods.getNorms5());
                hashMap.put("product_id", goods.getProduct_id());
                hashMap.put("packageId", null);
            } else {
                hashMap.put("packageId", goods.getProduct_id());
            }
            hashMap.put("isPackage", goods.getIsPackage());
            hashMap.put("product_price", data.get(j).getProduct_price());
            hashMap.put("num", data.get(j).getNumber());
            hashMap.put("total", Utils.decimalFormat("0.00", totalMoney));
            list.add(hashMap);
        }

        // Gifts come from the static cart. isli 1 uses the key "number" and any other value uses
        // "num", and isli 2 is sent as isThreeSales "1".
        if (ZPActivityKaiDanGiftList.shopCarList.size() > 0) {
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (ProductGiftListBean giftListBean : ZPActivityKaiDanGiftList.shopCarList) {
                Map<String, Object> gift = new HashMap<>();
                int type = giftListBean.getIsli();
                int isThree = type == 2 ? 1 : 0;
                type = (type == 2 ? 0 : type);
                if (type == 1) {
                    gift.put("number", giftListBean.getNumber());
                } else {
                    gift.put("num", giftListBean.getNumber());
                }
                gift.put("product_price", giftListBean.getProduct_price());
                gift.put("isThreeSales", isThree + "");
                gift.put("product_id", giftListBean.getProduct_id());
                gifts.add(gift);
            }
            map.put("orderGifts", GsonUtils.toJson(gifts));
        }
        map.put("data", GsonUtils.toJson(list));
        map.put("date", footViewHolder.tvTime.getText().toString());
        map.put("isSend", footViewHolder.sw_send_msg.isChecked() ? "1" : "0");
        map.put("isDeliver", "0");
        LogUtils.i(map.toString());
        // tvSubmit is disabled before the background insert and is not re-enabled here, since the
        // activity finishes afterwards.
        tvSubmit.setEnabled(false);
        // The insert runs on a single-thread executor made for this call, and the UI work is
        // posted back with runOnUiThread. Calling shutdown right after execute still lets the
        // queued task finish. The stored row holds the map as fastjson text, the current time in
        // milliseconds and the store id.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            App.getAppDbHelper().getLiXianOrderDao().insert(new LiXianOrder(JSON.toJSONString(map), System.currentTimeMillis(), SharedPreferencesUtil.Did(this)));
            runOnUiThread(() -> {
                ToastUtil.showToast(this, "离线开单成功");
                // Posts an empty string under the tag "LiXianKaiDan", so subscribers registered
                // for that tag are notified.
                EventBus.getDefault().post("", "LiXianKaiDan");
                // When printing is on, disState gains "&...&" parts for the print screen. Cash
                // becomes "优惠&现款&" plus the integral text. Credit becomes "余欠&部分欠款&..." when
                // something was received and "余欠&全部欠款&..." otherwise. The integral text falls back
                // to "0" when the switch is off or the text does not parse; e.g. credit, received
                // 30, integral 5 gives "余欠&部分欠款&5".
                if (SharedPreferencesUtil.getDayin(getApplicationContext()).equals("dayin")) {
                    double order_balance = map.containsKey("balance") ? Double.valueOf((String) map.get("balance")) : 0;
                    String shishouStr = footViewHolder.etShishou.getText().toString();
                    String youhuiStr = footViewHolder.et_integral.getText().toString();
                    if (footViewHolder.sw_integral.isChecked()) {
                        try {
                            Double.valueOf(youhuiStr);
                        } catch (Exception e) {
                            youhuiStr = "0";
                        }
                    } else {
                        youhuiStr = "0";
                    }
                    try {
                        Double.valueOf(shishouStr);
                    } catch (Exception e) {
                        shishouStr = "0";
                    }
                    if (TextUtils.equals(disState, "优惠")) {
                        disState = disState + "&现款&" + youhuiStr;
                    } else {
                        if (Double.valueOf(shishouStr) > 0) {
                            disState = disState + "&部分欠款&" + youhuiStr;
                        } else {
                            disState = disState + "&全部欠款&" + youhuiStr;
                        }
                    }
                    // Each Goods is copied field by field into a ProductListBean, the list type
                    // passed to the print screen under "data".
                    ArrayList<ProductListBean> productList = new ArrayList<>();
                    for (int ii = 0; ii < data.size(); ii++) {
                        ProductListBean bean = new ProductListBean();
                        bean.setProduct_id(data.get(ii).getProduct_id());
                        bean.setDate(data.get(ii).getDate());
                        bean.setNorms4(data.get(ii).getNorms4());
                        bean.setType(data.get(ii).getType());
                        bean.setNorms5(data.get(ii).getNorms5());
                        bean.setIsThreeSales(data.get(ii).getIsThreeSales());
                        bean.setThreePurchase(data.get(ii).getThreePurchase());
                        bean.setKucun(data.get(ii).getKucun());
                        bean.setNorms1(data.get(ii).getNorms1());
                        bean.setProduct_name(data.get(ii).getProduct_name());
                        bean.setProduct_price(data.get(ii).getProduct_price());
                        bean.setStore_id(data.get(ii).getStore_id());
                        bean.setNumber(data.get(ii).getNumber());
                        bean.setPurchase_price(data.get(ii).getPurchase_price());
                        bean.setLikucun(data.get(ii).getLikucun());
                        bean.setNorms2(data.get(ii).getNorms2());
                        bean.setNorms3(data.get(ii).getNorms3());
                        bean.setNumbers(data.get(ii).getNumbers());
                        bean.setIsli(data.get(ii).getIsli());
                        bean.isPackage = data.get(ii).getIsPackage();
                        productList.add(bean);
                    }
                    startActivity(new Intent(this, Dayinactivity.class)
                            .putExtra("data", productList)
                            .putExtra("order_balance", order_balance)
                            .putExtra("order_number", order_number)
                            .putExtra("name", headViewHolder.etName.getText().toString())
                            .putExtra("zongjia", footViewHolder.tvTotalMoney.getText().toString())
                            .putExtra("shishou", Double.valueOf(footViewHolder.etShishou.getText().toString()) + "")
                            .putExtra("youhui", footViewHolder.tvYouhui.getText().toString())
                            .putExtra("zhuangtai", disState)
                            .putExtra("discount", footViewHolder.tvYouhui.getText().toString())
                            .putExtra("owe", footViewHolder.tv_owe.getText().toString())
                            .putExtra("beizhu", footViewHolder.etOther.getText().toString().trim())
                            .putExtra("kedh", headViewHolder.etPhone.getText().toString().trim())
                            .putExtra("xiacitime", footViewHolder.etNextTime.getText().toString()));
                } else {
                    // Without printing, the gift cart is cleared here; with printing it is left as
                    // is. Both paths reset the cart total and set the update flag to "xin".
                    ZPActivityKaiDanGiftList.shopCarList.clear();
                }
                SharedPreferencesUtil.setGengxin(getApplicationContext(), "xin");
                ZPActivityKaiDanGiftList.total = null;
                finish();
            });
        });
        executor.shutdown();
    }

    /**
     * Dialog for choosing cash or credit. The two checkboxes uncheck each other, and the close
     * icon finishes the whole activity. Confirming checks the matching footer radio and opens
     * showFukuan. setChecked does not run the radios' click listeners, so disState is set later by
     * showFukuan's confirm.
     */
    private void showZhiFuFangshi() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.dialog_jiesuanfangshi, null);
        final CheckBox cbXiankuan = view.findViewById(R.id.cb_xiankuan);
        final CheckBox cbQianKuan = view.findViewById(R.id.cb_qiankuan);
        final ImageView ivXiankuan = view.findViewById(R.id.iv_xiankuan);
        final ImageView ivQianKuan = view.findViewById(R.id.iv_qiankuan);
        ImageView ivGuanbi = view.findViewById(R.id.iv_guanbi);
        ivGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cbXiankuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbQianKuan.setChecked(false);
                    ivXiankuan.setVisibility(View.VISIBLE);
                    ivQianKuan.setVisibility(View.INVISIBLE);
                }
            }
        });
        cbQianKuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbXiankuan.setChecked(false);
                    ivXiankuan.setVisibility(View.INVISIBLE);
                    ivQianKuan.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView tvQueding = view.findViewById(R.id.queding);
        tvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbXiankuan.isChecked()) {
                    footViewHolder.rbXiankuan.setChecked(true);

                } else if (cbQianKuan.isChecked()) {
                    footViewHolder.rbQiankuan.setChecked(true);

                }
                dialog.dismiss();
                showFukuan();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Dialog for the amount paid. The visible entry field gets focus, and the keyboard toggle is
     * posted so it runs after the view is attached. The button reads "全款" in cash mode and fills
     * the total, or "全赊" in credit mode and fills 0. Confirm reads etMoney, the field that button
     * writes, and refuses amounts above the total. Otherwise it sets the discount to total minus
     * amount and the received amount and its tag to the amount, e.g. total 100 and amount 60 give
     * discount 40. If no next-visit time is set, it then offers to set one.
     */
    private void showFukuan() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.dialog_shoukuan, null);

        EditText etMoney = view.findViewById(R.id.et_money);
        final EditText etMoneyVisibe = view.findViewById(R.id.et_money_visibe);

        final TextView tv_quankuan = (TextView) view.findViewById(R.id.tv_quankuan);
        final TextView tvtotalMoney = view.findViewById(R.id.tv_totalMoney);
        final TextView tvtotalMoneyVisibe = view.findViewById(R.id.tv_totalMoney_visibe);

        etMoneyVisibe.setVisibility(View.VISIBLE);
        etMoney.setVisibility(View.GONE);

        ImageView ivguanbi = (ImageView) view.findViewById(R.id.iv_guanbi);
        ivguanbi.setOnClickListener(new View.OnClickListener() {
            // Closing returns to the settlement choice by opening that dialog again.
            @Override
            public void onClick(View v) {

                showZhiFuFangshi();
            }
        });
        tvtotalMoney.setVisibility(View.GONE);
        tvtotalMoneyVisibe.setVisibility(View.VISIBLE);

        //使光标选中默认输入法可操作
        etMoneyVisibe.setSelection(etMoney.getText().length());
        etMoneyVisibe.setFocusable(true);
        etMoneyVisibe.setFocusableInTouchMode(true);
        etMoneyVisibe.requestFocus();
        etMoneyVisibe.post(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        if (footViewHolder.rbXiankuan.isChecked()) {
            tv_quankuan.setText("全款");
        } else if (footViewHolder.rbQiankuan.isChecked()) {
            tv_quankuan.setText("全赊");
        }
        tv_quankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_quankuan.getText().toString().trim().equals("全款")) {
                    etMoney.setText(String.valueOf(totalMoneyStr));
                    etMoneyVisibe.setText(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
                    etMoneyVisibe.setSelection(etMoneyVisibe.getText().length());
                } else {
                    etMoneyVisibe.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(totalMoneyStr, totalMoneyStr))));
                    etMoney.setText(String.valueOf(Utils.sub(totalMoneyStr, totalMoneyStr)));
                    etMoneyVisibe.setSelection(etMoneyVisibe.getText().length());
                }
            }
        });
        TextView tvQueding = (TextView) view.findViewById(R.id.queding);
        tvtotalMoneyVisibe.setText(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
        tvtotalMoney.setText(df.format(BigDecimal.valueOf(totalMoneyStr)) + "元");

        tvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etMoney.getText().toString().length() == 0) {
                    etMoney.setText("0");
                }
                if (Double.valueOf(totalMoneyStr) < Double.valueOf(etMoney.getText().toString())) {
                    com.dorrovel.xkd.util.ToastUtils.showToast(LiXianZPXiangXiKaiDanActivity.this, "支付金额不能大于总价请重新输入", Toast.LENGTH_SHORT);
                } else {
                    double new_shishou_str = Utils.sub(totalMoneyStr, Double.valueOf(etMoney.getText().toString()));
                    if (footViewHolder.rbXiankuan.isChecked()) {
                        disState = "优惠";
                    } else if (footViewHolder.rbQiankuan.isChecked()) {
                        disState = "余欠";
                    }
                    // Setting the discount fires DiscountTextChange, whose initBalanceView may
                    // already refill the received amount in cash mode. The next line then writes
                    // the entered amount explicitly.
                    footViewHolder.tvYouhui.setText(Utils.decimalToDouble(BigDecimal.valueOf(new_shishou_str)));
                    footViewHolder.etShishou.setText(etMoney.getText().toString());
                    footViewHolder.etShishou.setTag(etMoney.getText().toString());
                    etMoney.setSelection(etMoney.getText().length());
                    CommonUtils.hindKeybord(LiXianZPXiangXiKaiDanActivity.this, etMoney);
                    dialog.dismiss();
                    if (footViewHolder.etNextTime.getText().toString().trim().equals("")) {
                        newjian();
                    }
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The customer picker answers 111 with result code 222 and a KeHuListBean under "data"; it
     * fills the name and phone. The gift picker result (103 with RESULT_OK) refreshes the footer
     * gift list from the static cart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == 222) {
            currBean = (KeHuListBean) data.getSerializableExtra("data");
            headViewHolder.etName.setText(currBean.getName());
            headViewHolder.etPhone.setText(currBean.getPhone());
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 103) {
                initGiftAdapter(ZPActivityKaiDanGiftList.total);
            }
        }
    }

    /**
     * Creates the footer gift adapter over the static cart on first use. Later calls only pass the
     * cart and total to it again, so the list view keeps a single adapter.
     */
    private void initGiftAdapter(String total) {
        if (giftAdapter == null) {
            giftAdapter = new GiftAdapter(ZPActivityKaiDanGiftList.shopCarList, this, total);
            footViewHolder.lv_gift_bottom.setAdapter(giftAdapter);
        } else {
            giftAdapter.notifyData(ZPActivityKaiDanGiftList.shopCarList, total);
        }
    }

    /**
     * Asks whether to set a next-visit time. "是" opens the same year-to-minute picker, which
     * writes etNextTime, and dismisses the prompt; "稍后再说" only dismisses it. The back key cannot
     * cancel the dialog.
     */
    private void newjian() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.chuanjiannenkehu, null);
        TextView tvquxiao = view.findViewById(R.id.tv_quxiao);
        TextView tvqueding = view.findViewById(R.id.tv_queding);
        TextView tvxunwen = view.findViewById(R.id.tv_xunwen);
        tvquxiao.setText("稍后再说");
        tvqueding.setText("是");
        tvxunwen.setText("是否设置回访客户时间？");
        tvqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pickerView = new TimePickerBuilder(LiXianZPXiangXiKaiDanActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        String time = getTime(date);
                        footViewHolder.etNextTime.setText(time);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).setCancelText("取消").setSubmitText("确定").setTitleSize(20)
                        .setOutSideCancelable(true).isCyclic(true).setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE).isCenterLabel(false).isDialog(true).build();

                pickerView.setDate(Calendar.getInstance());
                pickerView.show();
                dialog.dismiss();
            }
        });
        tvquxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Cancels any OkHttpUtils requests tagged with this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private class CustomAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Formats one goods row in one of three ways. Packages show "（套餐）" and a per-套 price. isli
         * 1 uses norms2 as the unit. Any other row uses norms5 for three-sales items and norms3
         * otherwise, with the packing text from norms4+norms3 or norms1+norms2. The package check
         * comes first, so a package with isli 1 still shows as a package, and the subtotal is
         * price × number, e.g. 12.5 × 2 gives 25.
         */
        @Override
        protected void convert(BaseViewHolder helper, Goods item) {
            TextView tvName = helper.getView(R.id.tv_sname);
            TextView tvPrice = helper.getView(R.id.tv_xiaoji);
            TextView tvNorms = helper.getView(R.id.tv_guige);
            int type = item.getIsli();
            if (item.getIsPackage() == 1) {
                tvName.setText(item.getProduct_name() + "（套餐）");
                tvNorms.setText("￥ " + item.getProduct_price() + "元/套" + " * " + item.getNumber() + "套");
                tvPrice.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(item.getProduct_price(), item.getNumber()))));
            } else if (type == 1) {
                double money = Double.valueOf(item.getProduct_price());
                tvPrice.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(money, Double.valueOf(item.getNumber())))));
                tvNorms.setText("￥ " + Utils.decimalToDouble(BigDecimal.valueOf(money)) + "元/" + item.getNorms2() + " * " + item.getNumber() + item.getNorms2());
                tvName.setText(item.getProduct_name() + "（" + money + "元/" + item.getNorms2() + "）");
            } else {
                tvPrice.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(item.getProduct_price(), item.getNumber()))));
                if (item.getIsThreeSales() == 1) {
                    tvNorms.setText("￥ " + item.getProduct_price() + "元/" + item.getNorms5() + " * " + item.getNumber() + item.getNorms5());
                    tvName.setText(item.getProduct_name() + "（" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + "）");
                } else {
                    tvNorms.setText("￥ " + item.getProduct_price() + "元/" + item.getNorms3() + " * " + item.getNumber() + item.getNorms3());
                    tvName.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "）");
                }
            }
        }
    }

    /**
     * Holds the header's customer views; the constructor binds them from the inflated header
     * through the matching ViewBinder.
     */
    class HeadViewHolder {
        @Bind(R.id.et_name)
        TextView etName;
        @Bind(R.id.iv_addPeople)
        ImageView ivAddPeople;
        @Bind(R.id.et_phone)
        TextView etPhone;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the footer's payment, gift, time, SMS and integral views, bound from the inflated
     * footer in the constructor. All activity logic reaches the footer through this holder.
     */
    class FootViewHolder {
        @Bind(R.id.rb_xiankuan)
        RadioButton rbXiankuan;
        @Bind(R.id.rb_qiankuan)
        RadioButton rbQiankuan;
        @Bind(R.id.tv_totalMoney)
        TextView tvTotalMoney;
        @Bind(R.id.et_shishou)
        EditText etShishou;
        @Bind(R.id.tv_youhui)
        EditText tvYouhui;
        @Bind(R.id.et_nextTime)
        TextView etNextTime;
        @Bind(R.id.et_other)
        EditText etOther;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_kaidanren)
        TextView tv_kaidanren;
        @Bind(R.id.iv_dayin)
        ImageView iv_dayin;
        @Bind(R.id.ll_jxtj)
        LinearLayout ll_jxtj;
        @Bind(R.id.ll_dayin)
        LinearLayout ll_dayin;
        @Bind(R.id.ll_tiemkaidan)
        LinearLayout ll_tiemkaidan;
        @Bind(R.id.ll_gift_bottom)
        LinearLayout ll_gift_bottom;   // 选择赠品
        @Bind(R.id.v_gift_bottom)
        View v_gift_bottom;            // 赠品线
        @Bind(R.id.lv_gift_bottom)
        ListViewForScrollView lv_gift_bottom;//赠品列表
        @Bind(R.id.ll_nextTime)
        LinearLayout ll_nextTime;      //下次服务客户时间布局
        @Bind(R.id.ll_pay_type)
        LinearLayout ll_pay_type;      // 选择"现款"和"欠款"布局
        @Bind(R.id.ll_shishou)
        LinearLayout ll_shishou;      //付款 部分布局
        @Bind(R.id.ll_pre_price)
        LinearLayout ll_pre_price;      //先付金额布局
        @Bind(R.id.ll_youhui)
        LinearLayout ll_youhui;         //总价 - 优惠 = 付款
        @Bind(R.id.et_pre_price)
        EditText et_pre_price;          //先付款
        @Bind(R.id.tv_yf_price)
        TextView tv_yf_price;           //应付
        @Bind(R.id.et_dj_price)
        EditText et_dj_price;           //定金
        @Bind(R.id.tv_wk_price)
        TextView tv_wk_price;            //尾款
        @Bind(R.id.ll_owe)
        LinearLayout ll_owe;              //现款/ 欠款布局
        @Bind(R.id.tv_owe)
        TextView tv_owe;                  //应退金额 / 应补金额
        @Bind(R.id.tv_owe_title)
        TextView tv_owe_title;            //应退金额 / 应补金额
        @Bind(R.id.ll_send_msg)
        LinearLayout ll_send_msg;         //发短信通知客户布局
        @Bind(R.id.sw_send_msg)
        CheckBox sw_send_msg;
        @Bind(R.id.tv_integral_title)
        TextView tv_integral_title;         //积分 title
        @Bind(R.id.et_integral)
        EditText et_integral;
        @Bind(R.id.sw_integral)
        CheckBox sw_integral;

        FootViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Attached to tvYouhui at the end of onCreate. Each edit recomputes the balance and owe
     * through initBalanceView. afterTextChanged then truncates to two decimals with the watcher
     * detached, so the truncation does not start a second pass.
     */
    private class DiscountTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //更新余额
            initBalanceView();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String tmp = s.toString();
            footViewHolder.tvYouhui.removeTextChangedListener(discountTextChange);
            if (tmp.contains(".")) {
                if (tmp.length() - 1 - tmp.indexOf(".") > 2) {
                    String str = tmp.substring(0, tmp.indexOf(".") + 2 + 1);
                    s.replace(0, s.length(), str.trim());
                }
            }
            footViewHolder.tvYouhui.addTextChangedListener(discountTextChange);
        }
    }

    /**
     * Attached to etShishou. It calls initOwePrice(false), so typing updates only the owe figure
     * and never resets the amount being typed. It then truncates to two decimals with itself
     * detached.
     */
    private class ShishouTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            initOwePrice(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String tmp = s.toString();
            footViewHolder.etShishou.removeTextChangedListener(shishouTextChange);
            if (tmp.contains(".")) {
                if (tmp.length() - 1 - tmp.indexOf(".") > 2) {
                    String str = tmp.substring(0, tmp.indexOf(".") + 2 + 1);
                    s.replace(0, s.length(), str.trim());
                }
            }
            footViewHolder.etShishou.addTextChangedListener(shishouTextChange);
        }
    }
}
