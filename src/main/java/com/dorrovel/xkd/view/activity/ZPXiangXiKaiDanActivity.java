/*
 * Shows the cart passed in the intent as an order summary, totals it, and collects the customer,
 * discount, prepaid-balance deduction, points, cash or credit settlement, remark and times before
 * sending the order. The flags copy, preorder, preorderCopy and isDeliver, read in onCreate,
 * decide which footer rows show, which fields are sent and which endpoint is called. Text watchers
 * on the discount, received, preorder-discount and deposit fields feed initBalanceView,
 * initOwePrice and initIntegral, which rewrite each other's fields, so many writes detach the
 * watcher first. onSubmit validates the form and sends either form fields to SubmitOrder through
 * OkHttpUtils or a JSON body to the preorder endpoints through Retrofit, then may open
 * Dayinactivity and finishes. The static gift cart in ZPActivityKaiDanGiftList is read here and
 * cleared on some exits.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.KeHuListBean;
import com.dorrovel.xkd.bean.ProductGiftListBean;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.remark.RemarkManagerActivity;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.GiftAdapter;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 开单详情
* */

public class ZPXiangXiKaiDanActivity extends BaseActivity {

    /**
     * Activity views bound by ButterKnife.bind in onCreate. statusBar is handed to initStatusBar,
     * multipleStatusView shows the loading state while an order request runs, and tvSubmit is
     * disabled during submission and enabled again on failure.
     */
    @Bind(R.id.status_bar)
    View statusBar;
    //标题栏
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_zhanwei)
    TextView tv_zhanwei;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Customer prepaid amount from the "payment" extra, 0 when the extra is absent. initData
     * lowers it to the order total when the total is smaller, and onSubmit refuses a balance
     * deduction above it.
     */
    private double payment;
    /**
     * Part of the prepaid amount that can be deducted from this order. initBalanceView recomputes
     * it as total minus discount (minus a visible deposit), capped at payment and floored at 0,
     * and initOwePrice and initShiShouView subtract it when the balance switch is on.
     */
    private double mBalance;
    /**
     * Cart lines from the "data" extra. initData sums them into totalMoneyStr, the adapter lists
     * them, onSubmit serializes them and the print screen receives them. The extra is required:
     * initData iterates it without a null check.
     */
    private ArrayList<ProductListBean> data;
    private CustomAdapter adapter;
    /**
     * Customer-search dropdown anchored under the header name field; onSearch fills its list and
     * showAlert displays it.
     */
    private PopupWindow namePopWin;
    private View headView, footView, popview;
    /**
     * nameChange watches the header name field and nameChange2 the dropdown's own search field;
     * both start onSearch on each non-empty change.
     */
    private NameEditTextChange nameChange;
    private NameEditTextChange2 nameChange2;
    private NameCastomAdapter nameAdapter;
    private EditText et_name_pop;
    /**
     * Holders for the list's header (customer name and phone) and footer (every money, time and
     * option row).
     */
    private HeadViewHolder headViewHolder;
    private FootViewHolder footViewHolder;
    private GiftAdapter giftAdapter;
    /**
     * Kept as fields so the very same watcher instance can be removed and re-added around
     * programmatic writes to the discount and received fields.
     */
    private DiscountTextChange discountTextChange;
    private ShishouTextChange shishouTextChange;
    /**
     * Filled from a successful SubmitOrder reply and also stored in SharedPreferences. customer_id
     * starts as the intent "id" and is passed on to the gift list and shop-list screens.
     */
    private String order_number;
    private String owe;
    private String status;
    private String customer_id;
    /**
     * Retrofit call of the latest preorder request, kept only so onDestroy can cancel it.
     */
    private Call call;
    /**
     * Screen modes from the intent. copy makes back and the add-more rows return to
     * ZPActivityKaiDanShopList with the cart and sends preorders to preorderEdit; preorder swaps
     * the footer to deposit fields and the JSON endpoints; preorderCopy shows the
     * outstanding/deposit block and, after the sale is saved, calls preorderEdit; isDeliver hides
     * the gift row and is sent as a flag.
     */
    private boolean copy;
    private boolean preorder;
    private boolean preorderCopy;
    private boolean isDeliver;

    /**
     * Four-decimal format used only for the hidden total text in showFukuan.
     */
    DecimalFormat df = new DecimalFormat("#0.0000");

    /**
     * Settlement label: "优惠" while cash is selected and "余欠" for credit. onSubmit chooses its
     * validation branch from it, and the print paths append "&kind&points" before passing it as
     * zhuangtai.
     */
    private String disState;
    /**
     * Customer last picked from the dropdown or the customer screen. onSubmit uses its id only
     * while the typed name still equals its name.
     */
    KeHuListBean currBean;
    /**
     * One-shot guards for the preorder watchers: set just before a watcher rewrites its own field,
     * so the nested onTextChanged call returns at once and clears the guard.
     */
    boolean isFlag = false;
    boolean isPreorder = false;
    /**
     * Order total as a double despite the name. initData sums it once and every money and points
     * calculation reads it afterwards.
     */
    double totalMoneyStr = 0;
    /**
     * Whole-order points rate and money unit, taken from the first entries of the stored lists.
     * Both default to 1, so without stored rules one point is given per unit of total, e.g. a
     * total of 95 gives 95 points.
     */
    private double integral = 1;
    private double integralMoney = 1;
    //是否按当前订单总额计算积分
    private boolean isIntegralAllType;
    /**
     * Comma-split stored rules. Entry 0 feeds integral and integralMoney; entries 1 to 4 are the
     * per-category rate and money unit used by mathIntegral when isIntegralAllType is false.
     */
    private String[] integralArray;
    private String[] integralArryMoney;

    /**
     * Request code for the remark picker; onActivityResult accepts its reply whenever data comes
     * back, whatever the result code.
     */
    private static final int REQUEST_CODE_CHOOSE_REMARK = 0x32;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zpxiang_xi_kai_dan);
        ButterKnife.bind(this);

        // Each flag is read only when its key exists in the extras, so missing keys keep the false
        // defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("preorderCopy")) {
                preorderCopy = getIntent().getBooleanExtra("preorderCopy", false);
            }
            if (getIntent().getExtras().containsKey("preorder")) {
                preorder = getIntent().getBooleanExtra("preorder", false);
            }
            if (getIntent().getExtras().containsKey("isDeliver")) {
                isDeliver = getIntent().getBooleanExtra("isDeliver", false);
            }
            if (getIntent().getExtras().containsKey("copy")) {
                copy = getIntent().getBooleanExtra("copy", false);
            }

        }
        // The screen starts in cash settlement; only the credit button or the amount dialog change
        // this.
        disState = "优惠";
        customer_id = getIntent().getStringExtra("id");

        String integralArray = SharedPreferencesUtil.getIntegralArray(this);
        String integralArrayMoney = SharedPreferencesUtil.getIntegralArrayMoney(this);
        String typeAllIntegral = SharedPreferencesUtil.getTypeAllIntegral(this);

        // Whole-order points are used unless the stored type equals "1"; an empty value or any
        // other value keeps isIntegralAllType true.
        if (TextUtils.isEmpty(typeAllIntegral)) {
            isIntegralAllType = true;
        } else {
            if (TextUtils.equals(typeAllIntegral, "1")) {
                isIntegralAllType = false;
            } else {
                isIntegralAllType = true;
            }
        }

        // Only the first entry is parsed here; a non-numeric first entry makes Double.valueOf
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(integralArray)) {
            this.integralArray = integralArray.split(",");
            integral = Double.valueOf(this.integralArray[0]);
        }

        if (!TextUtils.isEmpty(integralArrayMoney)) {
            this.integralArryMoney = integralArrayMoney.split(",");
            integralMoney = Double.valueOf(this.integralArryMoney[0]);
        }


        // A missing payment extra counts as 0, which initView uses to hide the balance row.
        String paymentStr = getIntent().getStringExtra("payment");
        if (TextUtils.isEmpty(paymentStr)) paymentStr = "0";
        // Created before initView because initView attaches shishouTextChange to the received
        // field and onCreate later attaches discountTextChange.
        if (discountTextChange == null) {
            discountTextChange = new DiscountTextChange();
        }

        if (shishouTextChange == null) {
            shishouTextChange = new ShishouTextChange();
        }
        payment = Double.valueOf(paymentStr);
        mBalance = payment;
        // The cast requires the extra to be an ArrayList of ProductListBean.
        data = (ArrayList<ProductListBean>) getIntent().getSerializableExtra("data");

        // Order matters: initView creates the footer holder, initData needs it and computes
        // totalMoneyStr, and initPreorderView reads that total, so these calls cannot be
        // reordered.
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();

        // When the static gift cart already holds items, the gift rows are drawn right away with
        // the stored total.
        if (ZPActivityKaiDanGiftList.shopCarList.size() > 0) {
            initGiftAdapter(ZPActivityKaiDanGiftList.total);
        }

        initPreorderView();

        // Restores a copied preorder. Writing et_pre_price fires its watcher, which resets the
        // deposit to 0 and recomputes; the direct writes then set payable and outstanding, and
        // writing et_dj_price last fires its watcher so outstanding becomes payable minus deposit.
        // Example: total 100, pre_price 10, dj_price 30 give payable 90.00 and outstanding 60.00.
        // Both extras must parse as numbers.
        if (copy && preorder) {
            String youhui = footViewHolder.tvTotalMoney.getText().toString().replaceAll("元", "");
            String prePrice = getIntent().getStringExtra("pre_price");
            String djPrice = getIntent().getStringExtra("dj_price");
            double youFuKuan = Utils.sub(Double.valueOf(youhui), Double.valueOf(prePrice));
            double wkPrice = Utils.sub(youFuKuan, Double.valueOf(djPrice));
            footViewHolder.et_pre_price.setText(prePrice);
            footViewHolder.tv_yf_price.setText(Utils.decimalFormat("0.00", youFuKuan));
            footViewHolder.tv_wk_price.setText(Utils.decimalFormat("0.00", wkPrice));
            footViewHolder.et_dj_price.setText(djPrice);
        }

        // A new preorder starts with outstanding equal to the full total, since no discount or
        // deposit has been entered.
        if (!copy && preorder) {
            footViewHolder.tv_wk_price.setText(Utils.decimalFormat("0.00", totalMoneyStr));
        }
        // Selling a preorder: outstanding = total − discount − deposit, e.g. 100 − 10 − 30 = 60.
        // The discount is written before its watcher is attached later in onCreate, so
        // initBalanceView does not run here, while writing etShishou does fire shishouTextChange.
        // The tag keeps the same amount so the cash button can restore it.
        if (preorderCopy) {
            String youhui = footViewHolder.tvTotalMoney.getText().toString().replaceAll("元", "");
            String prePrice = getIntent().getStringExtra("pre_price");
            String djPrice = getIntent().getStringExtra("dj_price");
            double youFuKuan = Utils.sub(Double.valueOf(youhui), Double.valueOf(prePrice));
            double wkPrice = Utils.sub(youFuKuan, Double.valueOf(djPrice));
            footViewHolder.tv_wk.setText(String.valueOf(wkPrice));//未付
            footViewHolder.tv_dj.setText(djPrice);//定金
            footViewHolder.tvYouhui.setText(prePrice);//优惠
            double shiShouPrice = Utils.sub(Double.valueOf(youhui), Double.valueOf(prePrice));
            shiShouPrice = Utils.sub(shiShouPrice, Double.valueOf(djPrice));
            String temp = Utils.decimalFormat("0.00", shiShouPrice);
            footViewHolder.etShishou.setTag(temp);
            footViewHolder.etShishou.setText(temp);

            footViewHolder.ll_gift_bottom.setVisibility(View.GONE);
            footViewHolder.v_gift_bottom.setVisibility(View.GONE);
            footViewHolder.ll_preorder_copy.setVisibility(View.VISIBLE);
        } else {
            footViewHolder.ll_preorder_copy.setVisibility(View.GONE);
            footViewHolder.v_gift_bottom.setVisibility(preorder || isDeliver ? View.GONE : View.VISIBLE);
            footViewHolder.ll_gift_bottom.setVisibility(preorder || isDeliver ? View.GONE : View.VISIBLE);
        }

        // Preorders have no owe/change row; initOwePrice skips its owe figure whenever this row is
        // hidden.
        footViewHolder.ll_owe.setVisibility(preorder ? View.GONE : View.VISIBLE);
        // Attached only now, so none of the discount writes made during setup trigger
        // initBalanceView.
        footViewHolder.tvYouhui.addTextChangedListener(discountTextChange);
        // The send-message switch shows only for a fresh sale; onSubmit sends isSend and isDeliver
        // in exactly that case.
        if (!copy && !preorder && !preorderCopy) {
            footViewHolder.ll_send_msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the back arrow and title. Back from the title bar clears the static gift cart and its
     * total before finishing, while onBack and the add-more rows keep them.
     */
    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZPActivityKaiDanGiftList.shopCarList.clear();
                ZPActivityKaiDanGiftList.total = null;
                finish();
            }
        });
        tvPublicTitlebarCenter.setText(preorderCopy ? "预售单销售" : "开单详情");
    }

    /**
     * Wires the preorder discount and deposit fields so payable (tv_yf_price) = total − discount
     * and outstanding (tv_wk_price) = payable − deposit stay in step. Both watchers clamp an entry
     * for which Utils.DoubleCompareTo returns 0, show a toast, and use isFlag or isPreorder to
     * skip the echo of their own write.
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
                // Swallows the one call caused by the clamp write below.
                if (isFlag) {
                    isFlag = false;
                    return;
                }
                // Empty text counts as 0 and a lone "." as "0." so Double.valueOf can parse it.
                String first = s.toString();
                if (TextUtils.isEmpty(s)) {
                    first = "0";
                }
                if (TextUtils.equals(first, ".")) {
                    first = "0" + first;
                }
                // Any discount change resets the deposit to 0; this write fires the deposit
                // watcher, which recomputes outstanding from the old payable before this watcher
                // sets both fields again.
                footViewHolder.et_dj_price.setText("0");
                footViewHolder.tv_wk_price.setText("0");
                // A result of 0 takes the refusal path: the discount is clamped to the total, the
                // guard skips the echo, and payable becomes 0.00.
                if (Utils.DoubleCompareTo(first.toString(), Utils.decimalFormat("0.00", totalMoneyStr)) == 0) {
                    ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "优惠金额不能大于总金额");
                    isFlag = true;
                    footViewHolder.et_pre_price.setText(Utils.decimalFormat("0.00", totalMoneyStr));
                    footViewHolder.tv_yf_price.setText("0.00");
                } else {
                    // A result of 2 zeroes deposit, payable and outstanding.
                    if (Utils.DoubleCompareTo(first.toString(), Utils.decimalFormat("0.00", totalMoneyStr)) == 2) {
                        footViewHolder.et_dj_price.setText("0.00");
                        footViewHolder.tv_yf_price.setText("0.00");
                        footViewHolder.tv_wk_price.setText("0.00");
                    } else {
                        // Otherwise, e.g. total 100 and discount 20: payable 80.00, and since the
                        // deposit was just reset to 0, outstanding is also 80.00.
                        double money = Utils.sub(Double.valueOf(totalMoneyStr), Double.valueOf(first.toString()));
                        double wk_price = Utils.sub(money, Double.valueOf(footViewHolder.et_dj_price.getText().toString()));
                        footViewHolder.tv_yf_price.setText(Utils.decimalFormat("0.00", money));
                        footViewHolder.tv_wk_price.setText(Utils.decimalFormat("0.00", wk_price));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cuts input to two decimals: "12.345" has three digits after the point and
                // becomes "12.34". The watcher is detached during replace so the edit does not
                // re-enter it.
                String temp = editable.toString();
                footViewHolder.et_pre_price.removeTextChangedListener(this);
                // 删除“.”后面超过2位后的数据
                if (temp.contains(".")) {
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0,
                                temp.indexOf(".") + 2 + 1);
                        editable.replace(0, editable.length(), temp.trim());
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
                // Swallows the one call caused by the clamp write below.
                if (isPreorder) {
                    isPreorder = false;
                    return;
                }
                String first = s.toString();
                if (TextUtils.isEmpty(s)) {
                    first = "0";
                }
                if (TextUtils.equals(first, ".")) {
                    first = "0" + first;
                }

                // A result of 0 against the payable clamps the deposit to the payable and zeroes
                // outstanding, with the guard set to skip the echo.
                if (Utils.DoubleCompareTo(first.toString(),
                        Utils.decimalFormat("0.00", Double.valueOf(footViewHolder.tv_yf_price.getText().toString()))) == 0) {
                    ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "定金金额不能大于应付金额");
                    isPreorder = true;
                    footViewHolder.et_dj_price.setText(footViewHolder.tv_yf_price.getText().toString());
                    footViewHolder.tv_wk_price.setText("0.00");
                } else {
                    // Outstanding = payable − deposit, e.g. 80 − 30 = 50.00.
                    double money = Utils.sub(footViewHolder.tv_yf_price.getText().toString(), first.toString());
                    footViewHolder.tv_wk_price.setText(Utils.decimalFormat("0.00", money));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same two-decimal trim as for the discount field, again with the watcher
                // detached.
                String temp = editable.toString();
                footViewHolder.et_dj_price.removeTextChangedListener(this);
                // 删除“.”后面超过2位后的数据
                if (temp.contains(".")) {
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0,
                                temp.indexOf(".") + 2 + 1);
                        editable.replace(0, editable.length(), temp.trim());
                    }
                }
                footViewHolder.et_dj_price.addTextChangedListener(this);
            }
        });
    }

    /**
     * Builds the product list with header and footer and wires customer search, navigation rows,
     * print toggle, remark picker, time pickers and the cash/credit buttons. It must run before
     * initData, which fills the footer views created here.
     */
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // Header and footer are inflated without a parent and then attached to the adapter, so
        // they scroll with the product rows.
        headView = View.inflate(this, R.layout.activity_xiangxikaidan_top, null);
        headViewHolder = new HeadViewHolder(headView);
        footView = View.inflate(this, R.layout.activity_xiangxikaidan_bottom, null);
        footViewHolder = new FootViewHolder(footView);
        adapter = new CustomAdapter(R.layout.jhkdxxitem);
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        swipeTarget.setAdapter(adapter);
        adapter.setNewData(data);
        // Customer picker started with request 111; a result of 222 carries the chosen
        // KeHuListBean back to onActivityResult.
        headViewHolder.ivAddPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ZPXiangXiKaiDanActivity.this, ZPActivityKehuguanli.class)
                        .putExtra("type", 1), 111);
            }
        });

        nameChange = new NameEditTextChange();
        nameChange2 = new NameEditTextChange2();

        // The balance row needs a positive prepaid amount; preorders also hide the discount,
        // received, pay-type, points and next-time rows and show only the preorder price row.
        footViewHolder.ll_balance.setVisibility(preorder ? View.GONE : payment > 0 ? View.VISIBLE : View.GONE);
        footViewHolder.ll_youhui.setVisibility(preorder ? View.GONE : View.VISIBLE);
        footViewHolder.ll_shishou.setVisibility(preorder ? View.GONE : View.VISIBLE);
        footViewHolder.ll_pre_price.setVisibility(preorder ? View.VISIBLE : View.GONE);
        footViewHolder.ll_pay_type.setVisibility(preorder ? View.GONE : View.VISIBLE);
        footViewHolder.ll_integral_title.setVisibility(preorder ? View.GONE : View.VISIBLE);

        footViewHolder.ll_nextTime.setVisibility(preorder ? View.GONE : View.VISIBLE);

        // Prefilled name and phone are written before the watcher is attached so they do not start
        // a search; both branches attach it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name")) || !TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            headViewHolder.etName.setText(getIntent().getStringExtra("name"));
            headViewHolder.etPhone.setText(getIntent().getStringExtra("phone"));
            headViewHolder.etName.addTextChangedListener(nameChange);
        } else {
            headViewHolder.etName.addTextChangedListener(nameChange);
        }

        // The dropdown has its own search field and add-customer button; typing in it also calls
        // onSearch.
        popview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_namesearch, null);
        namePopWin = new PopupWindow(popview, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        RecyclerView nameList = (RecyclerView) popview.findViewById(R.id.rv_nameList);
        et_name_pop = (EditText) popview.findViewById(R.id.et_name_pop);
        et_name_pop.addTextChangedListener(nameChange2);
        ImageView ivAddPeoplePop = (ImageView) popview.findViewById(R.id.iv_addPeople_pop);
        ivAddPeoplePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ZPXiangXiKaiDanActivity.this, ZPActivityKehuguanli.class)
                        .putExtra("type", 1), 111);
            }
        });

        nameList.setLayoutManager(new LinearLayoutManager(this));
        nameAdapter = new NameCastomAdapter(R.layout.dialog_namesearch_item);
        nameList.setAdapter(nameAdapter);
        // Picking a customer detaches the name watcher while writing the name, so the choice does
        // not start another search and reopen the dropdown.
        nameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currBean = nameAdapter.getData().get(position);
                headViewHolder.etName.removeTextChangedListener(nameChange);
                headViewHolder.etName.setText(currBean.getName());
                headViewHolder.etPhone.setText(currBean.getPhone());
                namePopWin.dismiss();
                headViewHolder.etName.addTextChangedListener(nameChange);
            }
        });

        // Add-more row. In copy mode it rebuilds the shop-list intent with cart, customer, credit
        // extras, optional orderId and current preorder figures, opens ZPActivityKaiDanShopList
        // and finishes; otherwise it only finishes. If preorder and preorderCopy are both set, the
        // preorderCopy values replace pre_price and dj_price because putExtra overwrites the key.
        footViewHolder.ll_jxtj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copy) {
                    Intent intent = new Intent(ZPXiangXiKaiDanActivity.this, ZPActivityKaiDanShopList.class);
                    intent.putExtra("shopCarList", data);
                    intent.putExtra("copy", copy);
                    intent.putExtra("id", customer_id);
                    intent.putExtra("preorder", preorder);
                    intent.putExtra("preorderCopy", preorderCopy);
                    intent.putExtra("name", headViewHolder.etName.getText().toString());
                    intent.putExtra("phone", headViewHolder.etPhone.getText().toString());
                    intent.putExtra("credit_status", getIntent().getIntExtra("credit_status", 0));
                    intent.putExtra("owe", getIntent().getStringExtra("owe"));
                    intent.putExtra("credit_money", getIntent().getIntExtra("credit_money", 0));
                    if (getIntent() != null && getIntent().getExtras().containsKey("orderId")) {
                        intent.putExtra("orderId", getIntent().getLongExtra("orderId", 0));
                    }
                    if (preorder) {
                        intent.putExtra("pre_price", footViewHolder.et_pre_price.getText().toString());
                        intent.putExtra("yf_price", footViewHolder.tv_yf_price.getText().toString());
                        intent.putExtra("wk_price", footViewHolder.tv_wk_price.getText().toString());
                        intent.putExtra("dj_price", footViewHolder.et_dj_price.getText().toString());
                    }
                    if (preorderCopy) {
                        intent.putExtra("pre_price", footViewHolder.tvYouhui.getText().toString().replaceAll("元", ""));
                        intent.putExtra("dj_price", footViewHolder.tv_dj.getText().toString().replaceAll("元", ""));
                    }
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

            }
        });

        // Gift list started with request 103; on RESULT_OK onActivityResult redraws the gift rows
        // from the static cart.
        footViewHolder.ll_gift_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZPXiangXiKaiDanActivity.this, ZPActivityKaiDanGiftList.class);
                intent.putExtra("payment", String.valueOf(payment));
                intent.putExtra("phone", headViewHolder.etPhone.getText().toString());
                intent.putExtra("name", headViewHolder.etName.getText().toString());
                intent.putExtra("id", customer_id);
                startActivityForResult(intent, 103);
            }
        });

        // The print setting is stored as "dayin" or "budayin"; the icon reflects it and each tap
        // flips both. The submit success handlers read it again to decide whether to open
        // Dayinactivity.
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

        //选择备注
        footViewHolder.ll_choose_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the remark list in choosing mode; the picked text comes back as the
                // "remark" extra.
                Intent intent = new Intent(ZPXiangXiKaiDanActivity.this, RemarkManagerActivity.class);
                intent.putExtra("isChooseRemark", true);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_REMARK);
            }
        });
        // Sets the Saoma preference to "sao" and posts the "kaidan" event, then navigates exactly
        // like the add-more row.
        footViewHolder.ll_smtj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.setSaoma(getApplicationContext(), "sao");
                EventBus.getDefault().post("", "kaidan");
                if (copy) {
                    Intent intent = new Intent(ZPXiangXiKaiDanActivity.this, ZPActivityKaiDanShopList.class);
                    intent.putExtra("shopCarList", data);
                    intent.putExtra("copy", copy);
                    intent.putExtra("id", customer_id);
                    intent.putExtra("preorder", preorder);
                    intent.putExtra("preorderCopy", preorderCopy);
                    intent.putExtra("name", headViewHolder.etName.getText().toString());
                    intent.putExtra("phone", headViewHolder.etPhone.getText().toString());
                    intent.putExtra("owe", getIntent().getStringExtra("owe"));
                    intent.putExtra("credit_status", getIntent().getIntExtra("credit_status", 0));
                    intent.putExtra("credit_money", getIntent().getIntExtra("credit_money", 0));
                    if (getIntent() != null && getIntent().getExtras().containsKey("orderId")) {
                        intent.putExtra("orderId", getIntent().getLongExtra("orderId", 0));
                    }
                    if (preorder) {
                        intent.putExtra("pre_price", footViewHolder.et_pre_price.getText().toString());
                        intent.putExtra("yf_price", footViewHolder.tv_yf_price.getText().toString());
                        intent.putExtra("wk_price", footViewHolder.tv_wk_price.getText().toString());
                        intent.putExtra("dj_price", footViewHolder.et_dj_price.getText().toString());
                    }
                    if (preorderCopy) {
                        intent.putExtra("pre_price", footViewHolder.tvYouhui.getText().toString().replaceAll("元", ""));
                        intent.putExtra("dj_price", footViewHolder.tv_dj.getText().toString().replaceAll("元", ""));
                    }
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

        // From here on every change to the received amount recomputes owe/change and points.
        footViewHolder.etShishou.addTextChangedListener(shishouTextChange);
        footViewHolder.tv_kaidanren.setText(SharedPreferencesUtil.getUserName(getApplicationContext()));
        // The picker shows year to minute (the sixth flag turns seconds off), opens at the current
        // time, and getTime writes the choice as yyyy-MM-dd HH:mm:ss.
        footViewHolder.etNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(ZPXiangXiKaiDanActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = getTime(date);
                        footViewHolder.etNextTime.setText(time);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .isCenterLabel(false)
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });


        // Same picker for the order time, which onSubmit sends as date; initData prefilled it with
        // the current time.
        footViewHolder.ll_tiemkaidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(ZPXiangXiKaiDanActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = getTime(date);
                        footViewHolder.tvTime.setText(time);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .isCenterLabel(false)
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();

            }
        });


        // Credit: the two radio buttons are set by hand. Received is reset to 0 with its watcher
        // detached, points to 0, then initOwePrice(true) computes the amount owed; its cash-only
        // branch does not apply, so the 0 stays. Example: total 100, discount 10, no balance: owed
        // 90.00.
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
                footViewHolder.etShishou.setSelection(footViewHolder.etShishou.length());
                footViewHolder.etShishou.addTextChangedListener(shishouTextChange);

                footViewHolder.et_integral.setText("0");

                footViewHolder.ll_owe.setVisibility(View.VISIBLE);
                ToastUtils.showToast(getApplicationContext(), "你选择了欠款结算", Toast.LENGTH_SHORT);
                disState = "余欠";
                initOwePrice(true);
            }
        });

        // Cash: restores the received amount kept in the tag (watcher attached, so owe/change
        // recompute), then initOwePrice(true) overwrites it with what is due. Example: total 100,
        // discount 10, balance 20 deducted: received 70.00 and change 0.00.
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
                ToastUtils.showToast(getApplicationContext(), "你选择了现款结算", Toast.LENGTH_SHORT);
                disState = "优惠";
                initOwePrice(true);
            }
        });
    }

    /**
     * Recomputes the received amount, only when isPaytype is true and cash is visible and
     * selected, then the owe/change figure in tv_owe, whose tag onSubmit prefers. With
     * preorderCopy it also refreshes outstanding. The received watcher passes false, so typing
     * never overwrites the typed amount.
     */
    private void initOwePrice(boolean isPaytype) {
        String temp = footViewHolder.tvYouhui.getText().toString();
        if (TextUtils.isEmpty(temp) || TextUtils.equals(temp, ".")) {
            temp = "0";
        }
        // Cash fills received with what is still due: the preorder outstanding, or total −
        // (balance + discount) when a positive balance is deducted, else total − discount. Written
        // with the watcher detached to avoid recursion.
        if (isPaytype && footViewHolder.rbXiankuan.getVisibility() == View.VISIBLE && footViewHolder.rbXiankuan.isChecked()) {
            double money = 0;
            if (preorderCopy) {
                money = Double.valueOf(footViewHolder.tv_wk.getText().toString());
            } else {
                if (mBalance > 0 && footViewHolder.sw_balance.isChecked()) {
                    money = Utils.add(mBalance, Double.valueOf(temp));
                    money = Utils.sub(totalMoneyStr, money);
                } else {
                    money = Utils.sub(totalMoneyStr, Double.valueOf(temp));
                }
            }
            footViewHolder.etShishou.removeTextChangedListener(shishouTextChange);
            footViewHolder.etShishou.setText(Utils.decimalFormat("0.00", money));
            footViewHolder.etShishou.addTextChangedListener(shishouTextChange);
        }
        // Read after the possible rewrite above, so the owe figure uses the new received amount.
        String shishou = footViewHolder.etShishou.getText().toString();
        if (TextUtils.isEmpty(temp) || TextUtils.equals(temp, ".")) {
            temp = "0";
        }
        if (TextUtils.isEmpty(shishou) || TextUtils.equals(shishou, ".")) {
            shishou = "0";
        }
        // Four cases. With balance deducted, cash gives change = balance + discount + received −
        // total and credit gives owed = total − (balance + discount + received); without balance,
        // change = received − (total − discount) and owed = total − discount − received. A visible
        // deposit is added to change or subtracted from owed. Example: total 100, discount 10,
        // received 95, cash: 5.00.
        if (footViewHolder.ll_owe.getVisibility() == View.VISIBLE) {
            double money = 0;
            if (mBalance > 0 && footViewHolder.sw_balance.isChecked()) {
                if (footViewHolder.rbXiankuan.isChecked()) {
                    money = Utils.add(mBalance, Double.valueOf(temp));
                    money = Utils.add(money, Double.valueOf(shishou));
                    money = Utils.sub(money, totalMoneyStr);
                    if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE)
                        money = Utils.add(money + "", footViewHolder.tv_dj.getText().toString());
                } else {
                    money = Utils.add(mBalance, Double.valueOf(temp));
                    money = Utils.add(money, Double.valueOf(shishou));
                    money = Utils.sub(totalMoneyStr, money);
                    if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE)
                        money = Utils.sub(money + "", footViewHolder.tv_dj.getText().toString());
                }
            } else {
                if (footViewHolder.rbXiankuan.isChecked()) {
                    money = Utils.sub(Double.valueOf(shishou), Utils.sub(totalMoneyStr, Double.valueOf(temp)));
                    if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE)
                        money = Utils.add(money + "", footViewHolder.tv_dj.getText().toString());
                } else {
                    money = Utils.sub(totalMoneyStr, Double.valueOf(temp));
                    money = Utils.sub(money, Double.valueOf(shishou));
                    if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE)
                        money = Utils.sub(money + "", footViewHolder.tv_dj.getText().toString());
                }
            }
            footViewHolder.tv_owe.setTag(Utils.decimalFormat("0.00", money));
            footViewHolder.tv_owe.setText(Utils.decimalFormat("0.00", money));
        }


        if (preorderCopy) {
            //未付 = 总价 - 优惠 - 定金
            double shiShou = Utils.sub(Utils.sub(totalMoneyStr, Double.valueOf(temp)),
                    Double.valueOf(footViewHolder.tv_dj.getText().toString()));
            // Example: total 100, discount 10, deposit 30 give 60.00.
            footViewHolder.tv_wk.setText(Utils.decimalFormat("0.00", shiShou));
        }
    }

    /**
     * A new SimpleDateFormat is built per call, so no formatter instance is shared between calls.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Recomputes the deductible balance after a discount edit or a balance-switch change: rounded
     * total minus discount, minus a visible deposit, capped at payment while the balance row
     * shows. Example: total 100, discount 30, payment 50 give 70, capped to 50. A discount above
     * the total sets the balance to 0 and rewrites the discount to the total (less deposit) with
     * its watcher detached, e.g. 120 becomes "100.0". Received, owe and points then follow.
     */
    private void initBalanceView() {
        double manage_price = Double.valueOf(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
        String youhuiStr = footViewHolder.tvYouhui.getText().toString();
        if (TextUtils.isEmpty(youhuiStr) || TextUtils.equals(".", youhuiStr)) youhuiStr = "0";
        mBalance = Utils.sub(manage_price, Double.valueOf(youhuiStr));
        if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE)
            mBalance = Utils.sub(mBalance, Double.valueOf(footViewHolder.tv_dj.getText().toString()));
        if (mBalance > payment && footViewHolder.ll_balance.getVisibility() == View.VISIBLE) {//如果余额已经超过会员余额 等于 会员余额
            mBalance = payment;
        }
        if (mBalance < 0) {//余额小于0时，优惠金额取订单金额
            mBalance = 0;
            footViewHolder.tvYouhui.removeTextChangedListener(discountTextChange);
            if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE) {
                double money = Utils.sub(manage_price, Double.valueOf(footViewHolder.tv_dj.getText().toString()));
                footViewHolder.tvYouhui.setText(Utils.decimalToDouble(BigDecimal.valueOf(money)));
            } else {
                footViewHolder.tvYouhui.setText(manage_price + "");
            }
            footViewHolder.tvYouhui.addTextChangedListener(discountTextChange);
        }

        // The balance text is written even while the switch is off; onSubmit reads it only while
        // the switch is on.
        footViewHolder.et_balance.setText(Utils.decimalFormat("0.00", mBalance));
        initOwePrice(true);
        initIntegral();
    }

    /**
     * Derives a received figure from the received field minus the deducted balance and a visible
     * deposit. At or below zero the field is disabled and shows 0; otherwise it is enabled. Both
     * text and tag receive the result, with the received watcher still attached.
     */
    private void initShiShouView() {
        String youhui = footViewHolder.tvYouhui.getText().toString();
        if (!TextUtils.isEmpty(youhui)) {
            TextUtils.equals(youhui, ".");
        }
        String temp = footViewHolder.etShishou.getText().toString();
        if (TextUtils.isEmpty(temp) || TextUtils.equals(temp, ".")) {
            temp = "0";
        }
        double shishou = Double.valueOf(temp);
        if (footViewHolder.sw_balance.isChecked())
            shishou = Utils.sub(shishou, mBalance);
        if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE) {
            shishou = Utils.sub(shishou, Double.valueOf(footViewHolder.tv_dj.getText().toString()));
            footViewHolder.tv_wk.setText(Utils.decimalToDouble(BigDecimal.valueOf(shishou)));
        }
        if (shishou <= 0) {
            footViewHolder.etShishou.setEnabled(false);
            footViewHolder.etShishou.setFocusable(false);
            footViewHolder.etShishou.setFocusableInTouchMode(false);
            shishou = 0;
            footViewHolder.etShishou.setText("0");
            footViewHolder.etShishou.setTag("0");
            footViewHolder.etShishou.setTextColor(Color.parseColor("#c2c9cc"));
            footViewHolder.etShishou.setBackgroundResource(R.drawable.shape_edit_bg);
        } else {
            footViewHolder.etShishou.setEnabled(true);
            footViewHolder.etShishou.setFocusable(true);
            footViewHolder.etShishou.setFocusableInTouchMode(true);
            footViewHolder.etShishou.setTextColor(getResources().getColor(R.color.textColorBlack));
            footViewHolder.etShishou.setBackgroundResource(R.drawable.dialog_jiesuan_bg2);
        }
        footViewHolder.etShishou.setTag(Utils.decimalToDouble(BigDecimal.valueOf(shishou)));
        footViewHolder.etShishou.setText(Utils.decimalToDouble(BigDecimal.valueOf(shishou)));
    }

    /**
     * Shows the dropdown under the name field. It is non-focusable so typing stays in the name
     * field, and the background drawable lets a touch outside dismiss it.
     */
    private void showAlert() {
        namePopWin.setFocusable(false);
        // 设置背景，点击窗口外部消失窗口
        namePopWin.setOutsideTouchable(true);
        namePopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // A MATCH_PARENT popup counts as the screen width, so xPos is 0; a 600-wide popup on a
        // 1080 screen would get 540 − 300 = 240.
        int popWidth = namePopWin.getWidth() == FrameLayout.LayoutParams.MATCH_PARENT ? width : namePopWin.getWidth();
        int xPos = width / 2 - popWidth / 2;
        namePopWin.showAsDropDown(headViewHolder.etName, xPos, 0);
    }

    /**
     * Posts the typed name with the store id to CustomerListSearch, tagged with the activity so
     * onDestroy can cancel it. Code "1" turns object.data into the dropdown list and shows it; any
     * other code or a JSON error empties the list; network errors are ignored. It runs on every
     * non-empty change of either name field.
     */
    public void onSearch(String name) {
        OkHttpUtils
                .post()
                .url(ApiManager.CustomerListSearch)
                .tag(this)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                JSONObject objectTwo = object.getJSONObject("object");
                                JSONArray array = objectTwo.getJSONArray("data");
                                onSuccess(array.toString());
                            } else {
                                nameAdapter.setNewData(new ArrayList<KeHuListBean>());
                            }
                        } catch (JSONException e) {
                            nameAdapter.setNewData(new ArrayList<KeHuListBean>());
                        }
                    }

                    // Parses the array with Gson into KeHuListBean items and keeps the cursor at
                    // the end of the dropdown's field.
                    public void onSuccess(String response) throws JSONException {
                        JSONArray array = new JSONArray(response);
                        Type type = new TypeToken<ArrayList<KeHuListBean>>() {
                        }.getType();
                        ArrayList<KeHuListBean> list = (ArrayList<KeHuListBean>) GsonUtils.fromJson(array.toString(), type);
                        nameAdapter.setNewData(list);
                        showAlert();
                        et_name_pop.setSelection(et_name_pop.getText().length());
                    }
                });
    }

    /**
     * Sums each line's price × number, rounding each line through decimalToDouble before adding,
     * so the total matches the subtotals CustomAdapter shows. Example: 12.5 × 2 and 3 × 4 give 25
     * + 12 = 37.
     */
    private void initData() {
        for (int i = 0; i < data.size(); i++) {
            double price = Utils.mul(data.get(i).getProduct_price(), data.get(i).getNumber());
            String priceStr = Utils.decimalToDouble(BigDecimal.valueOf(price));
            totalMoneyStr = Utils.add(totalMoneyStr, Double.valueOf(priceStr));
        }
        // The total is shown with a 元 suffix, which every later parse of this text strips first.
        footViewHolder.tvTotalMoney.setText(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)) + "元");
        footViewHolder.tvTime.setText(CommonUtils.getTodayDateTime("yyyy-MM-dd HH:mm:ss"));
        // Total above the prepaid amount: all of it can be deducted, and received is the total, or
        // total − payment if the switch starts checked. Example: total 100, payment 30, switch on:
        // received 70. Writing etShishou fires shishouTextChange.
        if (totalMoneyStr > payment) {
            mBalance = payment;
            footViewHolder.etShishou.setEnabled(true);
            footViewHolder.etShishou.setTextColor(getResources().getColor(R.color.textColorBlack));
            footViewHolder.etShishou.setBackgroundResource(R.drawable.dialog_jiesuan_bg2);
            if (!footViewHolder.sw_balance.isChecked()) {
                footViewHolder.etShishou.setText(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
                footViewHolder.etShishou.setTag(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
            } else {
                footViewHolder.etShishou.setTag(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(totalMoneyStr, mBalance))));
                footViewHolder.etShishou.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(totalMoneyStr, mBalance))));
            }
            footViewHolder.et_balance.setText(Utils.decimalToDouble(BigDecimal.valueOf(mBalance)));
        } else {
            // Otherwise payment is lowered to the total so the balance can cover the whole order;
            // with the switch on received is 0 and the field disabled. Example: total 80, payment
            // 200: payment and balance both become 80.
            payment = totalMoneyStr;
            mBalance = Double.valueOf(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
            footViewHolder.et_balance.setText(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
            footViewHolder.etShishou.setEnabled(!footViewHolder.sw_balance.isChecked());
            footViewHolder.etShishou.setTag(footViewHolder.sw_balance.isChecked() ? "0" : Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
            footViewHolder.etShishou.setText(!footViewHolder.sw_balance.isChecked() ?
                    Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)) : "0");
            footViewHolder.etShishou.setTextColor(footViewHolder.sw_balance.isChecked() ?
                    Color.parseColor("#c2c9cc") : getResources().getColor(R.color.textColorBlack));
            footViewHolder.etShishou.setBackgroundResource(footViewHolder.sw_balance.isChecked() ?
                    R.drawable.shape_edit_bg : R.drawable.dialog_jiesuan_bg2);
        }
        initIntegral();

        // Styles the balance and points rows from the switches' initial states; the listeners are
        // attached only afterwards, so this setup does not fire them.
        footViewHolder.et_balance.setTextColor(footViewHolder.sw_balance.isChecked() ?
                getResources().getColor(R.color.textColorBlack) : Color.parseColor("#c2c9cc"));
        footViewHolder.tv_balance_title.setTextColor(footViewHolder.sw_balance.isChecked() ?
                getResources().getColor(R.color.textColorBlack) : Color.parseColor("#c2c9cc"));

        footViewHolder.tv_integral_title.setTextColor(footViewHolder.sw_integral.isChecked() ?
                getResources().getColor(R.color.textColorBlack) : Color.parseColor("#c2c9cc"));
        footViewHolder.et_integral.setEnabled(footViewHolder.sw_integral.isChecked());
        footViewHolder.et_integral.setBackgroundResource(footViewHolder.sw_integral.isChecked() ? R.drawable.dialog_jiesuan_bg2 : R.drawable.shape_edit_bg);

        // Toggling points only restyles and enables the field and recomputes; onSubmit sends
        // points only while the switch is on.
        footViewHolder.sw_integral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Utils.hideKeyboard(ZPXiangXiKaiDanActivity.this);
                footViewHolder.tv_integral_title.setTextColor(isChecked ?
                        getResources().getColor(R.color.textColorBlack) : Color.parseColor("#c2c9cc"));
                footViewHolder.et_integral.setEnabled(isChecked);
                footViewHolder.et_integral.setBackgroundResource(isChecked ? R.drawable.dialog_jiesuan_bg2 : R.drawable.shape_edit_bg);
                initIntegral();
            }
        });

        // Toggling the balance drops the keyboard and received focus, then recomputes the
        // deductible balance, which also refreshes received, owe and points.
        footViewHolder.sw_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Utils.hideKeyboard(ZPXiangXiKaiDanActivity.this);
                footViewHolder.etShishou.clearFocus();

                footViewHolder.et_balance.setTextColor(isChecked ?
                        getResources().getColor(R.color.textColorBlack) : Color.parseColor("#c2c9cc"));
                footViewHolder.tv_balance_title.setTextColor(isChecked ?
                        getResources().getColor(R.color.textColorBlack) : Color.parseColor("#c2c9cc"));
                initBalanceView();
                initIntegral();
            }
        });
    }

    /**
     * Points always come from the order total, not from received or balance, and are written even
     * while the points switch is off; the switch only decides whether onSubmit sends them.
     */
    private void initIntegral() {
        String shishouStr = footViewHolder.etShishou.getText().toString();
        String balanceStr = footViewHolder.et_balance.getText().toString();
        if (!TextUtils.isEmpty(balanceStr)) {
            TextUtils.equals(balanceStr, ".");
        }
        if (!TextUtils.isEmpty(shishouStr)) {
            TextUtils.equals(shishouStr, ".");
        }
        //按订单总额计算积分
        String temp = mathIntegral(totalMoneyStr + "", "0");
        footViewHolder.et_integral.setText(temp);
        footViewHolder.et_integral.setTextColor(footViewHolder.sw_integral.isChecked() ?
                getResources().getColor(R.color.textColorBlack) : Color.parseColor("#c2c9cc"));
    }

    /**
     * Returns whole points as text. Whole-order rule: base / integralMoney × integral, where base
     * adds shuifeiStr while the balance switch is on (callers pass "0"), and the fraction is cut
     * off: integral 1, integralMoney 10, total 95 give 9.5, returned as "9". A zero or negative
     * integral returns "0".
     */
    private String mathIntegral(String shishouStr, String shuifeiStr) {
        String temp = "0";
        if (isIntegralAllType) {//直接使用规则除
            if (integral > 0) {
                double shishou = footViewHolder.sw_balance.isChecked() ? Utils.add(shishouStr, shuifeiStr) :
                        Double.valueOf(shishouStr);
                double money = Utils.div(String.valueOf(shishou), String.valueOf(integralMoney));
                temp = Utils.decimalFormat(Utils.mul(integral, money));
                if (temp.contains(".")) {
                    String[] split = temp.split("\\.");
                    temp = split[0];
                }
            }
        } else {
            // Category rule: untyped lines add their full value as points; 农药, 肥料, 种子 and 其他 use
            // entries 1 to 4 of both lists as value / money unit × rate; other type strings add
            // nothing. Example: a 农药 line worth 200 with unit 100 and rate 2 adds 4. Each list
            // needs at least five entries once such a line exists.
            double nySz = 0;
            for (ProductListBean item : data) {
                String typeStr = item.getType();
                BigDecimal spjsz = Utils.mulDecimal(String.valueOf(item.getNumber()), item.getProduct_price());
                if (TextUtils.isEmpty(typeStr)) {
                    nySz = Utils.add(spjsz.doubleValue(), nySz);
                } else {
                    if (TextUtils.equals(typeStr, "农药")) {
                        double szjfzb = Double.valueOf(Utils.div(spjsz.toPlainString(), String.valueOf(integralArryMoney[1])));
                        double nyYg = Double.valueOf(integralArray[1]);
                        nySz = Utils.add(Utils.mul(nyYg, szjfzb), nySz);
                    } else if (TextUtils.equals(typeStr, "肥料")) {
                        double szjfzb = Double.valueOf(Utils.div(spjsz.toPlainString(), String.valueOf(integralArryMoney[2])));
                        double flYg = Double.valueOf(integralArray[2]);
                        nySz = Utils.add(Utils.mul(flYg, szjfzb), nySz);
                    } else if (TextUtils.equals(typeStr, "种子")) {
                        double szjfzb = Double.valueOf(Utils.div(spjsz.toPlainString(), String.valueOf(integralArryMoney[3])));
                        double gsYg = Double.valueOf(integralArray[3]);

                        nySz = Utils.add(Utils.mul(gsYg, szjfzb), nySz);
                    } else if (TextUtils.equals(typeStr, "其他")) {
                        double szjfzb = Double.valueOf(Utils.div(spjsz.toPlainString(), String.valueOf(integralArryMoney[4])));
                        double elYg = Double.valueOf(integralArray[4]);
                        nySz = Utils.add(Utils.mul(elYg, szjfzb), nySz);
                    }
                }
            }
            // Cuts toward zero through the double's text, e.g. 12.75 gives "12".
            if (String.valueOf(nySz).contains(".")) {
                String[] split = String.valueOf(nySz).split("\\.");
                temp = split[0];
            }
            if (nySz == 0) {
                return "0";
            }
        }
        return temp;

    }

    /**
     * Back action with the same copy-mode return to ZPActivityKaiDanShopList as the add-more row;
     * unlike the title-bar back it leaves the static gift cart intact.
     */
    public void onBack(View view) {
        if (copy) {
            Intent intent = new Intent(ZPXiangXiKaiDanActivity.this, ZPActivityKaiDanShopList.class);
            intent.putExtra("shopCarList", data);
            intent.putExtra("copy", copy);
            intent.putExtra("id", customer_id);
            intent.putExtra("preorder", preorder);
            intent.putExtra("preorderCopy", preorderCopy);
            intent.putExtra("name", headViewHolder.etName.getText().toString());
            intent.putExtra("phone", headViewHolder.etPhone.getText().toString());
            intent.putExtra("owe", getIntent().getStringExtra("owe"));
            intent.putExtra("credit_status", getIntent().getIntExtra("credit_status", 0));
            intent.putExtra("credit_money", getIntent().getIntExtra("credit_money", 0));
            if (getIntent() != null && getIntent().getExtras().containsKey("orderId")) {
                intent.putExtra("orderId", getIntent().getLongExtra("orderId", 0));
            }
            if (preorder) {
                intent.putExtra("pre_price", footViewHolder.et_pre_price.getText().toString());
                intent.putExtra("yf_price", footViewHolder.tv_yf_price.getText().toString());
                intent.putExtra("wk_price", footViewHolder.tv_wk_price.getText().toString());
                intent.putExtra("dj_price", footViewHolder.et_dj_price.getText().toString());
            }
            if (preorderCopy) {
                intent.putExtra("pre_price", footViewHolder.tvYouhui.getText().toString().replaceAll("元", ""));
                intent.putExtra("dj_price", footViewHolder.tv_dj.getText().toString().replaceAll("元", ""));
            }
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Sends params as a JSON body through Retrofit: preorderEdit when preorderCopy or copy is set,
     * otherwise preorderSave. Success here is HTTP 200 with body code 0, unlike the "1" of the
     * OkHttp replies. On success it posts "kaidan", may open Dayinactivity, sets Gengxin to "xin"
     * and finishes. onSubmit calls it for preorders with an empty order number, and after a
     * preorderCopy sale with the new order's number.
     */
    public void onPreorderSave(HashMap<String, Object> params, String order_number) {
        String json = GsonUtils.toJson(params);
        // Disabled until the response or failure callback enables it again.
        tvSubmit.setEnabled(false);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (preorderCopy) {
            call = RetrofitUtils.getInstance().create(ServerApi.class).preorderEdit(requestBody);
        } else if (copy) {
            call = RetrofitUtils.getInstance().create(ServerApi.class).preorderEdit(requestBody);
        } else {
            call = RetrofitUtils.getInstance().create(ServerApi.class).preorderSave(requestBody);
        }
        call.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                tvSubmit.setEnabled(true);
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "开单成功");
                        EventBus.getDefault().post("", "kaidan");
                        if (SharedPreferencesUtil.getDayin(getApplicationContext()).equals("dayin")) {
                            double prePrice = 0d;
                            String shishou = footViewHolder.etShishou.getText().toString();
                            String integral = footViewHolder.et_integral.getText().toString();
                            // Unparseable received or points text falls back to "0"; points count
                            // only while the switch is on.
                            try {
                                Double.valueOf(shishou);
                            } catch (Exception e) {
                                shishou = "0";
                            }
                            if (footViewHolder.sw_integral.isChecked()) {
                                try {
                                    Double.valueOf(integral);
                                } catch (Exception e) {
                                    integral = "0";
                                }
                            } else {
                                integral = "0";
                            }
                            // Cash appends "&现款&points"; credit appends "&部分欠款&points" when
                            // something was received and "&全部欠款&points" when nothing was. Example:
                            // credit, 20 received, 5 points gives "余欠&部分欠款&5".
                            if (TextUtils.equals(disState, "优惠")) {
                                disState += "&现款&" + integral;
                            } else {
                                if (Double.valueOf(shishou) > 0) {
                                    disState += "&部分欠款&" + integral;
                                } else {
                                    disState += "&全部欠款&" + integral;
                                }
                            }

                            Intent intent = new Intent(ZPXiangXiKaiDanActivity.this, Dayinactivity.class);
                            intent.putExtra("data", data);
                            intent.putExtra("order_number", order_number);
                            intent.putExtra("name", headViewHolder.etName.getText().toString());
                            intent.putExtra("zongjia", footViewHolder.tvTotalMoney.getText().toString());
                            intent.putExtra("shishou", Utils.decimalFormat(shishou));
                            intent.putExtra("zhuangtai", disState);
                            intent.putExtra("beizhu", footViewHolder.etOther.getText().toString().trim());
                            intent.putExtra("kedh", headViewHolder.etPhone.getText().toString().trim());
                            String youhui = "";
                            // A preorder sale prints state "xiaoshou" with the deposit as
                            // pre_price (0 when empty); a new preorder prints deposit, outstanding
                            // and payable, state "预售", an empty car list and the next-visit time.
                            if (preorderCopy) {
                                youhui = footViewHolder.tvYouhui.getText().toString();
                                intent.putExtra("state", "xiaoshou");
                                intent.putExtra("pre_price", !TextUtils.isEmpty(footViewHolder.tv_dj.getText().toString())
                                        ? Double.valueOf(footViewHolder.tv_dj.getText().toString()) : prePrice);
                                intent.putExtra("xiacitime", "");
                            } else {
                                youhui = footViewHolder.et_pre_price.getText().toString();
                                intent.putExtra("dj", footViewHolder.et_dj_price.getText().toString());
                                intent.putExtra("wk", footViewHolder.tv_wk_price.getText().toString());
                                intent.putExtra("yf", footViewHolder.tv_yf_price.getText().toString());
                                intent.putExtra("state", "预售");
                                intent.putExtra("car", new ArrayList<>());
                                intent.putExtra("xiacitime", footViewHolder.etNextTime.getText().toString());
                            }
                            intent.putExtra("youhui", youhui);
                            startActivity(intent);
                        }
                        SharedPreferencesUtil.setGengxin(getApplicationContext(), "xin");
                        finish();
                    } else {
                        // A non-zero body code shows response.message(), the HTTP reason text, not
                        // a message from the body.
                        ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, response.message());
                    }
                } else {
                    ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                // Failure clears the loading view and allows another submit.
                multipleStatusView.hideLoading();
                tvSubmit.setEnabled(true);
                ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "网络异常");
            }
        });
    }

    /**
     * Validates the form, builds preorderParams (typed values, sent as JSON) or shopParms
     * (strings, sent as form fields) and sends the order. Preorders go through onPreorderSave;
     * sales post to SubmitOrder, and a preorderCopy sale then calls onPreorderSave to update the
     * preorder. Each failed check shows a toast and returns before anything is sent.
     */
    public void onSubmit(View view) {
        String name = headViewHolder.etName.getText().toString();
        if (name.isEmpty()) {
            ToastUtils.showToast(ZPXiangXiKaiDanActivity.this, "请输入客户姓名", Toast.LENGTH_SHORT);
            return;
        }
        String phone = headViewHolder.etPhone.getText().toString();
        // The phone may be empty only when the name is 零散客户.
        if (phone.isEmpty()) {
            if (!name.equals("零散客户")) {
                ToastUtils.showToast(ZPXiangXiKaiDanActivity.this, "请输入客户电话", Toast.LENGTH_SHORT);
                return;
            }
        }


        // A phone text equal to 零散客户 is sent as a single space.
        String phone1 = phone.equals("零散客户") ? " " : headViewHolder.etPhone.getText().toString();
        // With the SMS switch on, spaces and colons are stripped first, e.g. "12 34" becomes
        // "1234"; a phone left empty stops the submit.
        if (footViewHolder.sw_send_msg.isChecked()) {
            String reg = "[\\s:]";
            phone1 = phone1.replaceAll(reg, "");
            if (TextUtils.isEmpty(phone1)) {
                ToastUtils.showToast(ZPXiangXiKaiDanActivity.this, "客户电话为空，请关闭发短信选项", Toast.LENGTH_SHORT);
                return;
            }

        }

        // Checked for every mode, preorders included, where the hidden field still holds the value
        // initData wrote.
        String shishou = footViewHolder.etShishou.getText().toString();
        if (shishou.isEmpty() || TextUtils.equals(shishou, ".")) {
            ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "请输入实收金额");
            return;
        }

        HashMap<String, String> shopParms = new HashMap<>();
        HashMap<String, Object> preorderParams = new HashMap<>();
        shopParms.put("name", name);
        shopParms.put("phone", phone1);
        preorderParams.put("name", name);
        preorderParams.put("phone", phone1);
        // The picked customer's id is used only while the typed name still equals its name,
        // otherwise the intent id. That value must parse as a long here even for a sale, since the
        // preorder map is filled in every case.
        if (currBean != null && currBean.getName().equals(name)) {
            shopParms.put("customer_id", currBean.getCustomer_id() + "");
        } else
            shopParms.put("customer_id", getIntent().getStringExtra("id"));

        preorderParams.put("customer_id", Long.valueOf(shopParms.get("customer_id")));

        // The same text goes under "remark" in the preorder map and "remarks" in the sale map.
        String remark = footViewHolder.etOther.getText().toString(); //备注
        if (remark.isEmpty()) {
            preorderParams.put("remark", "");
            shopParms.put("remarks", "");
        } else {
            preorderParams.put("remark", remark);
            shopParms.put("remarks", remark);
        }

        // When the preorder block shows, cash must receive at least the outstanding amount and
        // credit strictly less. Example: outstanding 50 on credit refuses 50 and accepts 49.99.
        if (footViewHolder.ll_preorder_copy.getVisibility() == View.VISIBLE) {
            String wkjg = footViewHolder.tv_wk.getText().toString().replaceAll("元", "");
            if (footViewHolder.rbXiankuan.isChecked()) {
                if (Double.valueOf(shishou) < Double.valueOf(wkjg)) {
                    ToastUtil.showToast(this, "实收金额不能少于待付金额");
                    return;
                }
            } else {
                if (Double.valueOf(shishou) >= Double.valueOf(wkjg)) {
                    ToastUtil.showToast(this, "实收金额不能大于待付金额");
                    return;
                }
            }
        }

        // Preorder fields: price is the deposit, pre_price the discount, last_price the
        // outstanding and total_price the total without its 元 suffix. The stored store and user
        // ids must parse as longs.
        if (preorder) {
            String djStr = footViewHolder.et_dj_price.getText().toString();
            String yfStr = footViewHolder.et_pre_price.getText().toString();
            String totalPrice = footViewHolder.tvTotalMoney.getText().toString().replaceAll("元", "");
            String wkStr = footViewHolder.tv_wk_price.getText().toString();
            if (djStr.isEmpty() || TextUtils.equals(djStr, ".")) {
                djStr = "0";
            }
            if (yfStr.isEmpty() || TextUtils.equals(yfStr, ".")) {
                yfStr = "0";
            }
            preorderParams.put("total_price", Double.valueOf(totalPrice));
            preorderParams.put("price", Double.valueOf(djStr));
            preorderParams.put("pre_price", Double.valueOf(yfStr));
            preorderParams.put("last_price", Double.valueOf(wkStr));
            preorderParams.put("address", "");
            preorderParams.put("store_id", Long.valueOf(SharedPreferencesUtil.Did(this)));
            preorderParams.put("open_phone", footViewHolder.tv_kaidanren.getText().toString().trim());
            preorderParams.put("open_id", Long.valueOf(SharedPreferencesUtil.getUserId(this)));
        } else {
            //如果选择了积分结算，积分不能为空
            String jifen = footViewHolder.et_integral.getText().toString();
            if (footViewHolder.sw_integral.isChecked()) {
                if (TextUtils.isEmpty(jifen)) {
                    ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "请输入积分");
                    return;
                }
                // Points must parse as a whole number, so "5.5" is refused.
                try {
                    Long.valueOf(jifen);
                } catch (Exception e) {
                    ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "积分格式输入错误");
                    return;
                }
            }

            shopParms.put("store_id", SharedPreferencesUtil.Did(this));
            // The deduction may exceed neither the prepaid amount nor the order total, and is sent
            // with two decimals.
            if (footViewHolder.sw_balance.isChecked()) {
                String yuE = footViewHolder.et_balance.getText().toString();
                if (TextUtils.isEmpty(yuE) || TextUtils.equals(yuE, ".")) yuE = "0";
                if (Double.valueOf(yuE) > payment) {
                    ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "余额抵扣已超出预付款金额");
                    return;
                }
                if (Double.valueOf(yuE) > totalMoneyStr) {
                    ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "余额抵扣已超出订单金额");
                    return;
                }
                shopParms.put("balance", Utils.decimalFormat("0.00", Double.valueOf(yuE)));
            }
            // total_money is sent unformatted (e.g. "95.5"), money with two decimals and
            // discount_money through Double, e.g. "10.0".
            shopParms.put("total_money", String.valueOf(totalMoneyStr));
            shopParms.put("money", Utils.decimalFormat("0.00", Double.valueOf(shishou)));
            String temp = footViewHolder.tvYouhui.getText().toString();
            shopParms.put("discount_money", "" + Double.valueOf(TextUtils.isEmpty(temp) || TextUtils.equals(temp, ".") ? "0" : temp));

            // status 0 for cash and 1 for credit; with neither button checked the key is left out.
            if (footViewHolder.rbXiankuan.isChecked()) {
                shopParms.put("status", "0");
            } else if (footViewHolder.rbQiankuan.isChecked()) {
                shopParms.put("status", "1");
            }
            if (footViewHolder.sw_integral.isChecked())
                shopParms.put("integral", jifen);
            // Everything that lowers the amount to collect: discount, plus the deducted balance
            // while the switch is on, plus a visible deposit.
            String tempOdyh = footViewHolder.tvYouhui.getText().toString();
            if (TextUtils.isEmpty(tempOdyh) || TextUtils.equals(tempOdyh, ".")) tempOdyh = "0";
            double balance = 0;
            if (shopParms.containsKey("balance")) {
                balance = Double.valueOf(shopParms.get("balance"));
            }
            double totalDisCount = 0;
            if (footViewHolder.sw_balance.isChecked()) {
                totalDisCount = Utils.add(balance, Double.valueOf(tempOdyh));
            } else {
                totalDisCount = Double.valueOf(tempOdyh);
            }
            if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE)
                totalDisCount = Utils.add(totalDisCount + "", footViewHolder.tv_dj.getText().toString());
            // Cash: deductions plus received must reach the total. Example: total 100, discount
            // 10, balance 20, received 70 passes; received 60 gives 90 and is refused. The change
            // shown in tv_owe goes as resalePrice.
            if (TextUtils.equals(disState, "优惠")) {
                double money = Utils.add(totalDisCount, Double.valueOf(shishou));
                if (money < totalMoneyStr) {
                    ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "实收金额不能少于优惠后的金额");
                    return;
                }
                shopParms.put("resalePrice", footViewHolder.tv_owe.getText().toString());
                shopParms.put("owe_money", "0");
            } else if (TextUtils.equals(disState, "余欠")) {
                String oweText = footViewHolder.tv_owe.getText().toString();
                String oweText2 = (String) footViewHolder.tv_owe.getTag();
                if (footViewHolder.ll_owe.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(oweText2)) {
                        if (Double.valueOf(oweText) < 0) {
                            ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "实收金额不能大于优惠后的金额");
                            return;
                        }
                    } else {
                        if (Double.valueOf(oweText2) < 0) {
                            ToastUtil.showToast(ZPXiangXiKaiDanActivity.this, "实收金额不能大于优惠后的金额");
                            return;
                        }
                    }
                }
                shopParms.put("resalePrice", "0");
                shopParms.put("owe_money", oweText);
            }

            // An empty next-visit time is sent as an empty medication_date rather than left out.
            String nextTime = footViewHolder.etNextTime.getText().toString();
            if (TextUtils.isEmpty(nextTime)) {
                shopParms.put("medication_date", "");
            } else {
                shopParms.put("medication_date", nextTime);
            }
            // uid and open_user carry the stored user id; open_bill carries the name shown in
            // tv_kaidanren.
            shopParms.put("uid", SharedPreferencesUtil.getUserId(this));
            shopParms.put("open_bill", footViewHolder.tv_kaidanren.getText().toString().trim());
            shopParms.put("open_user", SharedPreferencesUtil.getUserId(this));
        }

        ArrayList<HashMap<String, Object>> listPre = new ArrayList<>();
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        // Each cart line becomes one map. Preorder lines send numbers as Double or Long and use
        // key "number" when isli is 1, else "num"; isThreeSales is 1 for isli 2 on a new preorder,
        // or the line's stored flag in copy mode.
        for (int i = 0; i < data.size(); i++) {
            HashMap<String, Object> preOrderListParms = new HashMap<>();
            int isli = data.get(i).getIsli();
            double pp = Utils.mul(data.get(i).getProduct_price(), data.get(i).getNumber());
            if (preorder) {
                int isThreeSales = !copy ? data.get(i).getIsli() == 2 ? 1 : 0 : data.get(i).getIsThreeSales();
                preOrderListParms.put("product_name", data.get(i).getProduct_name().trim());
                preOrderListParms.put("purchase_price", Double.valueOf(data.get(i).getPurchase_price()));
                preOrderListParms.put("product_price", Double.valueOf(data.get(i).getProduct_price()));
                if (data.get(i).getIsli() == 1) {
                    preOrderListParms.put("number", Double.valueOf(data.get(i).getNumber()));
                } else {
                    preOrderListParms.put("num", Double.valueOf(data.get(i).getNumber()));
                }
                preOrderListParms.put("product_id", Long.valueOf(data.get(i).getProduct_id()));

                preOrderListParms.put("norms1", data.get(i).getNorms1());
                preOrderListParms.put("norms2", data.get(i).getNorms2());
                preOrderListParms.put("norms3", data.get(i).getNorms3());
                preOrderListParms.put("norms4", data.get(i).getNorms4());
                preOrderListParms.put("norms5", data.get(i).getNorms5());

                preOrderListParms.put("isThreeSales", isThreeSales + "");
                listPre.add(preOrderListParms);
            } else {
                // Sale lines: isThreeSales is the stored flag when selling a preorder, else 1 for
                // isli 2, and isli 2 is then sent as 0. A package line sends only its id as
                // packageId, without specs; a normal line sends specs, product_id and packageId
                // null. total is price × quantity with two decimals.
                int isThreeSales = preorderCopy ?
                        data.get(i).getIsThreeSales() : data.get(i).getIsli() == 2 ? 1 : 0;
                if (isli == 2) isli = 0;
                ProductListBean bean = data.get(i);
                int isPackage = data.get(i).isPackage;
                HashMap<String, Object> shopParamsTemp = new HashMap<>();
                shopParamsTemp.put("product_name", bean.getProduct_name());
                shopParamsTemp.put("purchase_price", bean.getPurchase_price());

                if (isPackage == 0) {
                    shopParamsTemp.put("isli", isli);
                    shopParamsTemp.put("isThreeSales", String.valueOf(isThreeSales));
                    shopParamsTemp.put("norms1", bean.getNorms1());
                    shopParamsTemp.put("norms2", bean.getNorms2());
                    shopParamsTemp.put("norms3", bean.getNorms3());
                    shopParamsTemp.put("norms4", bean.getNorms4());
                    shopParamsTemp.put("norms5", bean.getNorms5());
                    shopParamsTemp.put("product_id", bean.getProduct_id());
                    shopParamsTemp.put("packageId", null);
                } else
                    shopParamsTemp.put("packageId", bean.getProduct_id());
                shopParamsTemp.put("isPackage", bean.isPackage);
                shopParamsTemp.put("product_price", data.get(i).getProduct_price());
                shopParamsTemp.put("num", data.get(i).getNumber());
                shopParamsTemp.put("total", Utils.decimalFormat("0.00", pp));

                list.add(shopParamsTemp);
            }
        }
        //在这里处理赠品
        if (!preorder && ZPActivityKaiDanGiftList.shopCarList.size() > 0) {
            // Gift lines: isli 2 becomes isThreeSales 1 and is then treated as 0, so it uses key
            // num; only isli 1 uses number. The whole list goes as one JSON string under
            // orderGifts, and never with a preorder.
            List giftData = new ArrayList<>();
            for (ProductGiftListBean item : ZPActivityKaiDanGiftList.shopCarList) {
                Map<String, Object> shopParamsTemp = new HashMap<>();
                int tempNumber = item.getIsli();
                int threeSales = tempNumber == 2 ? 1 : 0;
                if (tempNumber == 2) tempNumber = 0;
                if (tempNumber == 1) shopParamsTemp.put("number", item.getNumber());
                else shopParamsTemp.put("num", item.getNumber());
                shopParamsTemp.put("product_price", item.getProduct_price());
                shopParamsTemp.put("isThreeSales", "" + threeSales);
                shopParamsTemp.put("product_id", item.getProduct_id());
                giftData.add(shopParamsTemp);
            }
            String json = GsonUtils.toJson(giftData);
            shopParms.put("orderGifts", json);
        }
        String url = "";
        if (preorder) {
            url = ApiManager.preorderSave;
            preorderParams.put("list", listPre);
        } else {
            // For a sale the lines travel as one JSON string in data, and the order time from the
            // footer as date.
            url = ApiManager.SubmitOrder;
            shopParms.put("data", GsonUtils.toJson(list));
            shopParms.put("date", footViewHolder.tvTime.getText().toString());
        }
        // isSend and isDeliver are sent only for a fresh sale, the same case in which the
        // send-message row is shown.
        if (!copy && !preorder && !preorderCopy) {
            shopParms.put("isSend", footViewHolder.sw_send_msg.isChecked() ? "1" : "0");
            shopParms.put("isDeliver", isDeliver ? "1" : "0");
        }
        // Final reference so the anonymous callback can read the balance actually sent.
        final HashMap<String, String> finalShopParms = shopParms;
        LogUtils.i(shopParms.toString());
        // Preorders stop here; in copy mode the original order id from orderId (0 when absent) is
        // added so the JSON request updates it.
        if (preorder) {
            multipleStatusView.showLoading();
            if (copy) {
                preorderParams.put("id", getIntent().getLongExtra("orderId", 0));
            }
            onPreorderSave(preorderParams, "");
            return;
        }
        multipleStatusView.showLoading();
        // The button stays disabled through a successful response, after which the screen
        // finishes. A failed request, a rejected code or an unreadable reply enables it again.
        tvSubmit.setEnabled(false);
        OkHttpUtils
                .post()
                .url(url)
                .tag(this)
                .params(shopParms)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        tvSubmit.setEnabled(true);
                        ToastUtils.showToast(ZPXiangXiKaiDanActivity.this, "网络请求失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        LogUtils.i(response);
                        boolean saved = false;
                        try {
                            JSONObject object = new JSONObject(response);
                            // Code "1" is success; saved lets the catch below tell a taken order
                            // from an unreadable reply.
                            if ("1".equals(object.getString("code"))) {
                                saved = true;

                                // Selling a preorder takes a second request: preorderEdit with
                                // is_return 1, the new order id and the preorder's id. The sale is
                                // already stored even if that request fails.
                                if (preorderCopy) {
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("is_return", 1);
                                    params.put("orderId", object.getString("order_info_id"));
                                    params.put("id", getIntent().getLongExtra("orderId", 0));
                                    onPreorderSave(params, object.getString("order_number"));
                                } else {
                                    // Reply fields are kept in fields and in SharedPreferences
                                    // (Newke, Qiankuan, Newkeid); a missing key throws
                                    // JSONException into the catch below.
                                    order_number = object.getString("order_number");
                                    com.hjq.toast.ToastUtils.show("开单成功");
                                    owe = object.getString("owe");
                                    status = object.getString("status");
                                    customer_id = object.getString("customer_id");
                                    SharedPreferencesUtil.setNewke(ZPXiangXiKaiDanActivity.this, status);
                                    SharedPreferencesUtil.setQiankuan(ZPXiangXiKaiDanActivity.this, owe);
                                    SharedPreferencesUtil.setNewkeid(ZPXiangXiKaiDanActivity.this, customer_id);


                                    EventBus.getDefault().post("", "kaidan");
                                    if (SharedPreferencesUtil.getDayin(getApplicationContext()).equals("dayin")) {
                                        // The printed balance is the deduction actually sent, 0
                                        // when none was.
                                        double balance = 0;
                                        if (finalShopParms.containsKey("balance")) {
                                            balance = Double.valueOf(finalShopParms.get("balance"));
                                        }
                                        String shishou = footViewHolder.etShishou.getText().toString();
                                        String integral = footViewHolder.et_integral.getText().toString();
                                        try {
                                            Double.valueOf(shishou);
                                        } catch (Exception e) {
                                            shishou = "0";
                                        }
                                        if (footViewHolder.sw_integral.isChecked()) {
                                            try {
                                                Double.valueOf(integral);
                                            } catch (Exception e) {
                                                integral = "0";
                                            }
                                        } else {
                                            integral = "0";
                                        }
                                        if (TextUtils.equals(disState, "优惠")) {
                                            disState += "&现款&" + integral;
                                        } else {
                                            if (Double.valueOf(shishou) > 0) {
                                                disState += "&部分欠款&" + integral;
                                            } else {
                                                disState += "&全部欠款&" + integral;
                                            }
                                        }


                                        // shishou passes through Double.valueOf, so "70" prints as
                                        // "70.0".
                                        startActivity(new Intent(ZPXiangXiKaiDanActivity.this, Dayinactivity.class)
                                                .putExtra("data", data)
                                                .putExtra("order_balance", balance)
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
                                        // Only the non-print branch empties the static gift cart;
                                        // its total is reset in both branches.
                                        ZPActivityKaiDanGiftList.shopCarList.clear();
                                    }
                                    SharedPreferencesUtil.setGengxin(getApplicationContext(), "xin");
                                    ZPActivityKaiDanGiftList.total = null;
                                    finish();
                                }
                            } else {
                                tvSubmit.setEnabled(true);
                                // Code "2" shows a special toast built from the intent's name and
                                // the server message; any other code shows the message alone.
                                if ("2".equals(object.getString("code"))) {
                                    ToastUtils.showToastSheXiao1(ZPXiangXiKaiDanActivity.this, getIntent().getStringExtra("name"), object.getString("message"));
                                } else {
                                    ToastUtils.showToast(ZPXiangXiKaiDanActivity.this, object.getString("message"), Toast.LENGTH_SHORT);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A sale the server already took is not offered for a second submit.
                            tvSubmit.setEnabled(!saved);
                            ToastUtils.showToast(ZPXiangXiKaiDanActivity.this, "网络请求错误", Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * Payment-method dialog: checking one box unchecks the other (unchecking does not recheck it),
     * and confirm copies the choice to the footer radio buttons and opens showFukuan. It cannot be
     * cancelled; its close icon finishes the whole screen.
     */
    private void showZhiFuFangshi() {

        final Dialog dialog = new Dialog(ZPXiangXiKaiDanActivity.this, R.style.Theme_dialog);
        View convertView = View.inflate(ZPXiangXiKaiDanActivity.this, R.layout.dialog_jiesuanfangshi, null);
        final CheckBox cbXiankuan = (CheckBox) convertView.findViewById(R.id.cb_xiankuan);
        final CheckBox cbQianKuan = (CheckBox) convertView.findViewById(R.id.cb_qiankuan);
        final ImageView ivXiankuan = (ImageView) convertView.findViewById(R.id.iv_xiankuan);
        final ImageView ivQianKuan = (ImageView) convertView.findViewById(R.id.iv_qiankuan);
        ImageView iv_guanbi = (ImageView) convertView.findViewById(R.id.iv_guanbi);
        iv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZPXiangXiKaiDanActivity.this.finish();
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
        TextView queding = (TextView) convertView.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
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
        dialog.setContentView(convertView);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Amount dialog after the method is chosen. The shortcut reads 全款 for cash and 全赊 for credit;
     * tapping it fills the full total or 0. Confirm reads etMoney (empty as 0), refuses more than
     * the total, else sets discount = total − amount, received = amount and disState, then offers
     * newjian when no next-visit time is set. Example: total 100, amount 80: discount 20.
     */
    private void showFukuan() {
        final Dialog dialog = new Dialog(ZPXiangXiKaiDanActivity.this, R.style.Theme_dialog);
        View convertView = View.inflate(ZPXiangXiKaiDanActivity.this, R.layout.dialog_shoukuan, null);
        final EditText etMoney = (EditText) convertView.findViewById(R.id.et_money);
        final EditText etMoneyVisibe = (EditText) convertView.findViewById(R.id.et_money_visibe);
        final TextView tv_quankuan = (TextView) convertView.findViewById(R.id.tv_quankuan);
        final TextView totalMoneyView = (TextView) convertView.findViewById(R.id.tv_totalMoney);
        final TextView totalMoneyVisible = (TextView) convertView.findViewById(R.id.tv_totalMoney_visibe);


        etMoneyVisibe.setVisibility(View.VISIBLE);
        etMoney.setVisibility(View.GONE);
        ImageView iv_guanbi = (ImageView) convertView.findViewById(R.id.iv_guanbi);
        // Closing returns to the payment-method dialog.
        iv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZhiFuFangshi();
            }
        });//取消

        totalMoneyView.setVisibility(View.GONE);
        totalMoneyVisible.setVisibility(View.VISIBLE);

        etMoneyVisibe.setSelection(etMoney.getText().length());


        etMoneyVisibe.setFocusable(true);
        etMoneyVisibe.setFocusableInTouchMode(true);
        etMoneyVisibe.requestFocus();
        // Posted to the view's queue so the keyboard is toggled after the dialog is shown and the
        // field has focus.
        etMoneyVisibe.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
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
        TextView queding = (TextView) convertView.findViewById(R.id.queding);
        totalMoneyVisible.setText(Utils.decimalToDouble(BigDecimal.valueOf(totalMoneyStr)));
        totalMoneyView.setText(df.format(BigDecimal.valueOf(totalMoneyStr)) + "元");
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etMoney.getText().toString().length() == 0) {
                    etMoney.setText("0");
                }
                if (Double.valueOf(totalMoneyStr) < Double.valueOf(etMoney.getText().toString())) {
                    ToastUtils.showToast(ZPXiangXiKaiDanActivity.this, "支付金额不能大于总价请重新输入", Toast.LENGTH_SHORT);
                } else {
                    double youhui = Utils.sub(totalMoneyStr, Double.valueOf(etMoney.getText().toString()));
                    if (footViewHolder.rbXiankuan.isChecked()) {
                        disState = "优惠";
                    } else if (footViewHolder.rbQiankuan.isChecked()) {
                        disState = "余欠";
                    }
                    // Writing the discount fires discountTextChange, which reruns initBalanceView.
                    footViewHolder.tvYouhui.setText(Utils.decimalToDouble(BigDecimal.valueOf(youhui)));
                    footViewHolder.etShishou.setText(etMoney.getText().toString());
                    footViewHolder.etShishou.setTag(etMoney.getText().toString());
                    etMoney.setSelection(etMoney.getText().length());

                    CommonUtils.hindKeybord(ZPXiangXiKaiDanActivity.this, etMoney);
                    dialog.dismiss();
                    String nextTime = footViewHolder.etNextTime.getText().toString().trim();
                    if (nextTime.equals("")) {
                        newjian();
                    }
                }
            }
        });//确定
        dialog.setContentView(convertView);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Asks whether to print: confirm opens Dayinactivity with the current order fields, cancel
     * shows a 销售单据已保存 toast; both finish the screen. Back cannot dismiss it.
     */
    private void xunwen() {
        final Dialog dialog = new Dialog(ZPXiangXiKaiDanActivity.this, R.style.Theme_dialog);
        View convertView = View.inflate(ZPXiangXiKaiDanActivity.this, R.layout.xunwendayin, null);
        TextView quxiao = (TextView) convertView.findViewById(R.id.tv_quxiao);
        TextView queding = (TextView) convertView.findViewById(R.id.tv_queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZPXiangXiKaiDanActivity.this, Dayinactivity.class)
                        .putExtra("data", data)
                        .putExtra("order_number", order_number)
                        .putExtra("name", headViewHolder.etName.getText().toString())
                        .putExtra("zongjia", footViewHolder.tvTotalMoney.getText().toString())
                        .putExtra("shishou", footViewHolder.etShishou.getText().toString())
                        .putExtra("youhui", footViewHolder.tvYouhui.getText().toString())
                        .putExtra("zhuangtai", disState)
                        .putExtra("beizhu", footViewHolder.etOther.getText().toString().trim())
                        .putExtra("kedh", headViewHolder.etPhone.getText().toString().trim())
                        .putExtra("xiacitime", footViewHolder.etNextTime.getText().toString())
                );
                dialog.dismiss();
                finish();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(ZPXiangXiKaiDanActivity.this, "销售单据已保存", Toast.LENGTH_SHORT);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(convertView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Renders one cart line: subtotal price × number, with the unit wording chosen by the package
     * flag, isli and isThreeSales. Example: price 5, number 3 shows 小计: ￥15.
     */
    private class CustomAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductListBean item) {
            TextView tv_sname = helper.getView(R.id.tv_sname);
            TextView tv_xiaoji = helper.getView(R.id.tv_xiaoji);
            TextView tv_guige = helper.getView(R.id.tv_guige);
            int isli = item.getIsli();
            // Packages are priced per set and named with a （套餐） suffix.
            if (item.isPackage == 1) {
                tv_sname.setText(item.getProduct_name() + "（套餐）");
                tv_guige.setText("￥ " + item.getProduct_price() + "元/套 * " + item.getNumber() + "套");
                double xiaoji = Utils.mul(item.getProduct_price(), item.getNumber());
                tv_xiaoji.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(xiaoji)));
            } else {
                // isli 1 prices per norms2 unit and shows the price formatted through
                // decimalToDouble.
                if (isli == 1) {
                    double price = Double.valueOf(item.getProduct_price());
                    double xiaoji = Utils.mul(price, Double.valueOf(item.getNumber()));
                    tv_xiaoji.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(xiaoji)));
                    tv_guige.setText("￥ " + Utils.decimalToDouble(BigDecimal.valueOf(price)) + "元/" + item.getNorms2() + " * " + item.getNumber() + item.getNorms2());
                    tv_sname.setText(item.getProduct_name() + "（" + price + "元/" + item.getNorms2() + "）");
                } else {
                    double xiaoji = Utils.mul(item.getProduct_price(), item.getNumber());

                    tv_xiaoji.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(xiaoji)));
                    // isThreeSales 1 prices per norms5 with a norms4 norms3 label; otherwise per
                    // norms3 with a norms1 norms2 label.
                    if (item.getIsThreeSales() == 1) {
                        tv_guige.setText("￥ " + item.getProduct_price() + "元/" + item.getNorms5() + " * " + item.getNumber() + item.getNorms5());
                        tv_sname.setText(item.getProduct_name() + "（" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + "）");
                    } else {
                        tv_guige.setText("￥ " + item.getProduct_price() + "元/" + item.getNorms3() + " * " + item.getNumber() + item.getNorms3());
                        tv_sname.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "）");
                    }
                }
            }
        }
    }

    /**
     * Dropdown rows show only the customer name; the click handler in initView reads the full bean
     * by position.
     */
    private class NameCastomAdapter extends BaseQuickAdapter<KeHuListBean, BaseViewHolder> {

        public NameCastomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, KeHuListBean item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(item.getName());
        }
    }

    /**
     * Starts a search on each non-empty change of the header name; clearing the field neither
     * searches nor hides the dropdown.
     */
    private class NameEditTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (headViewHolder.etName.getText().length() > 0) {
                onSearch(headViewHolder.etName.getText().toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Same search trigger for the dropdown's own field.
     */
    private class NameEditTextChange2 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_name_pop.getText().length() > 0) {
                onSearch(et_name_pop.getText().toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Customer picked (111 with 222): the name watcher is still attached, so writing the name also
     * starts onSearch. Gift list (103 with RESULT_OK) redraws the gift rows. The remark picker
     * accepts any result code as long as data is returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data1) {
        super.onActivityResult(requestCode, resultCode, data1);
        if (requestCode == 111 && resultCode == 222) {
            currBean = (KeHuListBean) data1.getSerializableExtra("data");
            headViewHolder.etName.setText(currBean.getName());
            headViewHolder.etPhone.setText(currBean.getPhone());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 103) {
            initGiftAdapter(ZPActivityKaiDanGiftList.total);
        } else if (requestCode == REQUEST_CODE_CHOOSE_REMARK && data1 != null) {
            String temp = data1.getStringExtra("remark");
            footViewHolder.etOther.setText(temp);
        }
    }

    /**
     * Creates the gift adapter over the static cart once, then refreshes the same adapter through
     * notifyData with the new total.
     */
    private void initGiftAdapter(String total) {
        if (giftAdapter == null) {
            giftAdapter = new GiftAdapter(ZPActivityKaiDanGiftList.shopCarList, ZPXiangXiKaiDanActivity.this, total);
            footViewHolder.lv_gift_bottom.setAdapter(giftAdapter);
        } else {
            giftAdapter.notifyData(ZPActivityKaiDanGiftList.shopCarList, total);
        }
    }

    /**
     * Cancels the tagged OkHttp requests (customer search and order submit) and the Retrofit
     * preorder call together with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        if (call != null) call.cancel();
    }

    /**
     * Header views (name, phone, add-customer icon) bound by ButterKnife onto this holder.
     */
    class HeadViewHolder {
        @Bind(R.id.et_name)
        TextView etName;
        @Bind(R.id.et_phone)
        TextView etPhone;
        @Bind(R.id.iv_addPeople)
        ImageView ivAddPeople;
        @Bind(R.id.tv_weizhan)
        TextView tv_weizhan;
        @Bind(R.id.tv_tianjia)
        TextView tvTianjia;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer views bound by ButterKnife. Some keep state in their tags: etShishou's tag holds the
     * received amount restored by the cash button, tv_owe's tag the latest owe/change figure
     * onSubmit checks.
     */
    class FootViewHolder {
        @Bind(R.id.tv_totalMoney)
        TextView tvTotalMoney;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.ll_nextTime)
        LinearLayout ll_nextTime;
        @Bind(R.id.et_nextTime)
        TextView etNextTime;
        @Bind(R.id.tv_yqzhuangtai)
        TextView tv_yqzhuangtai;
        @Bind(R.id.tv_kaidanren)
        TextView tv_kaidanren;
        @Bind(R.id.ll_jxtj)
        LinearLayout ll_jxtj;
        @Bind(R.id.sw_balance)
        CheckBox sw_balance;
        @Bind(R.id.ll_balance)
        LinearLayout ll_balance;
        @Bind(R.id.tv_balance_title)
        TextView tv_balance_title;
        @Bind(R.id.et_balance)
        TextView et_balance;

        @Bind(R.id.sw_integral)
        CheckBox sw_integral;
        @Bind(R.id.tv_integral_title)
        TextView tv_integral_title;
        @Bind(R.id.ll_integral_title)
        LinearLayout ll_integral_title;
        @Bind(R.id.et_integral)
        EditText et_integral;

        @Bind(R.id.ll_youhui)
        LinearLayout ll_youhui;
        /**
         * Discount input despite the tv prefix; its text feeds every money formula and its watcher
         * reruns initBalanceView.
         */
        @Bind(R.id.tv_youhui)
        EditText tvYouhui;
        @Bind(R.id.ll_shishou)
        LinearLayout ll_shishou;
        @Bind(R.id.rb_xiankuan)
        RadioButton rbXiankuan;
        @Bind(R.id.rb_qiankuan)
        RadioButton rbQiankuan;
        @Bind(R.id.ll_owe)
        LinearLayout ll_owe;
        @Bind(R.id.tv_owe_title)
        TextView tv_owe_title;
        @Bind(R.id.tv_owe)
        TextView tv_owe;

        @Bind(R.id.ll_choose_remark)
        LinearLayout ll_choose_remark;
        @Bind(R.id.et_other)
        EditText etOther;
        @Bind(R.id.lv_gift_bottom)
        ListViewForScrollView lv_gift_bottom;
        @Bind(R.id.ll_gift_bottom)
        LinearLayout ll_gift_bottom;
        @Bind(R.id.v_gift_bottom)
        View v_gift_bottom;

        @Bind(R.id.ll_dayin)
        LinearLayout ll_dayin;
        @Bind(R.id.iv_dayin)
        ImageView iv_dayin;
        @Bind(R.id.et_shishou)
        EditText etShishou;
        @Bind(R.id.ll_smtj)
        LinearLayout ll_smtj;
        @Bind(R.id.ll_tiemkaidan)
        LinearLayout ll_tiemkaidan;
        @Bind(R.id.ll_preorder_copy)
        LinearLayout ll_preorder_copy;
        @Bind(R.id.ll_preorder_copy_shishou)
        LinearLayout ll_preorder_copy_shishou;
        @Bind(R.id.ll_send_msg)
        LinearLayout ll_send_msg;
        @Bind(R.id.sw_send_msg)
        CheckBox sw_send_msg;

        @Bind(R.id.et_preorder_copy_shishou)
        EditText et_preorder_copy_shishou;
        /**
         * Outstanding and deposit of a preorder being sold; the formulas add or subtract the
         * deposit only while tv_dj itself is visible.
         */
        @Bind(R.id.tv_wk)
        TextView tv_wk;
        @Bind(R.id.tv_dj)
        TextView tv_dj;

        @Bind(R.id.ll_pre_price)
        LinearLayout ll_pre_price;
        @Bind(R.id.et_pre_price)
        EditText et_pre_price;
        @Bind(R.id.tv_yf_price)
        TextView tv_yf_price;
        @Bind(R.id.tv_wk_price)
        TextView tv_wk_price;
        @Bind(R.id.et_dj_price)
        EditText et_dj_price;
        @Bind(R.id.ll_pay_type)
        LinearLayout ll_pay_type;

        FootViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every discount edit reruns initBalanceView, which refreshes balance, received, owe and
     * points; afterTextChanged trims to two decimals with this watcher detached.
     */
    private class DiscountTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            initBalanceView();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            footViewHolder.tvYouhui.removeTextChangedListener(discountTextChange);
            // 删除“.”后面超过2位后的数据
            if (temp.contains(".")) {
                if (temp.length() - 1 - temp.indexOf(".") > 2) {
                    temp = temp.substring(0,
                            temp.indexOf(".") + 2 + 1);
                    s.replace(0, s.length(), temp.trim());
                }
            }
            footViewHolder.tvYouhui.addTextChangedListener(discountTextChange);
        }
    }

    /**
     * Stores the discount as the received tag, computes total − discount (minus balance while the
     * switch is on, minus a visible deposit) and sets disState from the radio buttons; on credit a
     * negative result shows a toast.
     */
    private void initDiscountView(double youhui) {
        footViewHolder.etShishou.setTag(Utils.decimalFormat("0.00", youhui));
        double money = 0;
        if (footViewHolder.sw_balance.isChecked()) {
            double yue = Double.valueOf(footViewHolder.et_balance.getText().toString());
            double temp = Utils.add(youhui, yue);
            money = Utils.sub(Double.valueOf(footViewHolder.tvTotalMoney.getText().toString().replaceAll("元", "")), temp);
            if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE)
                money = Utils.sub(money, Double.valueOf(footViewHolder.tv_dj.getText().toString().replaceAll("元", "")));
        } else {
            money = Utils.sub(Double.valueOf(footViewHolder.tvTotalMoney.getText().toString().replaceAll("元", "")), youhui);
            if (footViewHolder.tv_dj.getVisibility() == View.VISIBLE)
                money = Utils.sub(money, Double.valueOf(footViewHolder.tv_dj.getText().toString().replaceAll("元", "")));
        }
        if (footViewHolder.rbXiankuan.isChecked()) {//现款结算
            disState = "优惠";
        } else if (footViewHolder.rbQiankuan.isChecked()) {//欠款结算
            disState = "余欠";
            if (money < 0) {
                ToastUtil.showToast(this, "实收金额不能大于订单金额");
            }
        }
    }

    /**
     * Asks whether to set a follow-up time: yes opens the year-to-minute picker that writes
     * etNextTime and closes the dialog, 稍后再说 only closes it.
     */
    private void newjian() {
        final Dialog dialog = new Dialog(ZPXiangXiKaiDanActivity.this, R.style.Theme_dialog);
        View convertView = View.inflate(ZPXiangXiKaiDanActivity.this, R.layout.chuanjiannenkehu, null);
        TextView quxiao = (TextView) convertView.findViewById(R.id.tv_quxiao);
        TextView queding = (TextView) convertView.findViewById(R.id.tv_queding);
        TextView xunwen = (TextView) convertView.findViewById(R.id.tv_xunwen);
        quxiao.setText("稍后再说");
        queding.setText("是");
        xunwen.setText("是否设置回访客户时间？");
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(ZPXiangXiKaiDanActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = getTime(date);
                        footViewHolder.etNextTime.setText(time);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .isCenterLabel(false)
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                dialog.dismiss();
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });//取消
        dialog.setContentView(convertView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Every received edit recomputes owe/change with isPaytype false, so the typed amount is kept,
     * then points; afterTextChanged trims to two decimals with this watcher detached.
     */
    private class ShishouTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            initOwePrice(false);
            initIntegral();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            footViewHolder.etShishou.removeTextChangedListener(shishouTextChange);
            // 删除“.”后面超过2位后的数据
            if (temp.contains(".")) {
                if (temp.length() - 1 - temp.indexOf(".") > 2) {
                    temp = temp.substring(0,
                            temp.indexOf(".") + 2 + 1);
                    s.replace(0, s.length(), temp.trim());
                }
            }
            footViewHolder.etShishou.addTextChangedListener(shishouTextChange);
        }
    }
}
