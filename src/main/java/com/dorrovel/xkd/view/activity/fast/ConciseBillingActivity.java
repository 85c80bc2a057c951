package com.dorrovel.xkd.view.activity.fast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import cn.bingoogolapple.qrcode.cores.QRCodeView;
import cn.bingoogolapple.qrcode.zxings.ZXingView;
import com.bigkoo.alertview.AlertView;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.remark.RemarkManagerActivity;
import com.dorrovel.xkd.util.DecimalDigitsInputFilter;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.ZPActivityKaiDanGiftList;
import com.dorrovel.xkd.view.adapter.ConciseProductListAdapter;
import com.dorrovel.xkd.view.adapter.UpcomingDateAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.qiniu.android.storage.UploadManager;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.vellarex.rn.printet.util.ToastUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Billing screen. The activity itself is the scanner delegate and the shared checked-change
 * listener for sw_balance, cbSign, cbDocSign and cb_gift.
 */
public class ConciseBillingActivity extends BaseActivity implements QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private static final int REQUEST_CODE_CHOOSE_REMARK = 50;

    private static final String TAG = "MainActivity";

    private AlertView alertView;

    String[] array;

    private double balance;

    @Bind(R.id.btn_fast_save)
    TextView btnFastSave;

    private Button btn_fast_popup_save;

    @Bind(R.id.cb_doc_sign)
    CheckBox cbDocSign;

    @Bind(R.id.cb_fast_money)
    TextView cbFastMoney;

    @Bind(R.id.cb_more)
    CheckBox cbMore;

    @Bind(R.id.cb_send_msg)
    CheckBox cbSendMsg;

    @Bind(R.id.cb_sign)
    CheckBox cbSign;

    @Bind(R.id.cb_gift)
    CheckBox cb_gift;

    @Bind(R.id.cb_upcoming)
    CheckBox cb_upcoming;

    @Bind(R.id.cb_upcoming_msg)
    CheckBox cb_upcoming_msg;

    private CustomTextWatcher collectionWatcher;

    private int credit_money;

    private int credit_status;

    private long customer_id;

    private DialogPayment dialogPayment;

    private DialogPopup dialogPopup;

    private CustomTextWatcher discountWatcher;

    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;

    @Bind(R.id.et_remarks)
    EditText etRemarks;

    private EditText et_dialog_num;

    @Bind(R.id.et_msg_content)
    EditText et_msg_content;

    private EditText et_pop_normal_1;

    private EditText et_pop_normal_2;

    @Bind(R.id.et_upcoming_tips)
    EditText et_upcoming_tips;

    private ConciseProductListAdapter gifAdapter;

    private String hour;

    private String[] integralArray;

    private String[] integralArryMoney;

    private CustomTextWatcher integralWatcher;

    private boolean isBalanceAllType;

    private boolean isCancelled;

    boolean isDrugExist;

    private boolean isInputPrice;

    private boolean isIntegralAllType;

    boolean isMuckExist;

    boolean isOtherExist;

    boolean isSeedExist;

    @Bind(R.id.iv_doc)
    ImageView ivDoc;

    @Bind(R.id.iv_sign)
    ImageView ivSign;

    private ImageView iv_dialog_num_clear;

    @Bind(R.id.iv_label_del)
    ImageView iv_label_del;

    @Bind(R.id.iv_label_next)
    ImageView iv_label_next;

    private ImageView iv_price_clear;

    @Bind(R.id.iv_scan_close)
    ImageView iv_scan_close;

    @Bind(R.id.iv_user_del)
    ImageView iv_user_del;

    @Bind(R.id.iv_user_del_right)
    ImageView iv_user_del_right;

    private long labelId;

    private ConciseProductListAdapter listAdapter;

    @Bind(R.id.ll_add_user)
    LinearLayout llAddUser;

    @Bind(R.id.ll_doc_layout)
    FrameLayout llDocLayout;

    @Bind(R.id.ll_fast_change_money)
    LinearLayout llFastChangeMoney;

    @Bind(R.id.ll_fast_open_time)
    LinearLayout llFastOpenTime;

    @Bind(R.id.ll_fast_paid_money)
    FrameLayout llFastPaidMoney;

    @Bind(R.id.ll_more)
    LinearLayout llMore;

    @Bind(R.id.ll_pay_method)
    LinearLayout llPayMethod;

    @Bind(R.id.ll_sign_layout)
    FrameLayout llSignLayout;

    @Bind(R.id.ll_balance)
    FrameLayout ll_balance;

    @Bind(R.id.ll_choose_remark)
    LinearLayout ll_choose_remark;

    @Bind(R.id.ll_fast_order_print)
    LinearLayout ll_fast_order_print;

    @Bind(R.id.ll_scan_gif)
    LinearLayout ll_scan_gif;

    @Bind(R.id.ll_upcoming_layout)
    LinearLayout ll_upcoming_layout;

    @Bind(R.id.lv_gif_list)
    ListViewForScrollView lvGifList;

    @Bind(R.id.lv_product_list)
    ListViewForScrollView lvProductList;

    @Bind(R.id.zxingview)
    ZXingView mZXingView;

    private String month;

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private String name;

    private CustomTextWatcher normal1Watcher;

    private CustomTextWatcher normal2Watcher;

    private CustomTextWatcher numWatcher;

    private String order_number;

    private String owe;

    private View packageView;

    private CustomTextWatcher paidWatcher;

    private PayMethodPopup payMethodPopup;

    private View payView;

    private double payment;

    private View paymentView;

    private String phone;

    private View popupView;

    private int preType;

    private EditText price;

    private CustomTextWatcher priceWatcher;

    private ProductPopup productWindow;

    private RadioButton rb_fast_popup_normal_0;

    private RadioButton rb_fast_popup_normal_1;

    private RadioButton rb_fast_popup_normal_2;

    private BigDecimal remain_integral;

    private RadioGroup rg_fast_popup;

    private int scanType;

    @Bind(R.id.scrollView)
    NestedScrollView scrollView;

    private SignPopupWindow signPopupWindow;

    private View signView;

    private String signature;

    @Bind(R.id.sp_upcoming_date)
    TextView sp_upcoming_date;

    @Bind(R.id.sw_balance)
    CheckBox sw_balance;

    @Bind(R.id.sw_integral)
    CheckBox sw_integral;

    double totalAllMoney;

    @Bind(R.id.tv_fast_change_money)
    TextView tvFastChangeMoney;

    @Bind(R.id.tv_fast_change_money_title)
    TextView tvFastChangeMoneyTitle;

    @Bind(R.id.tv_fast_collection_money)
    EditText tvFastCollectionMoney;

    @Bind(R.id.tv_fast_open_name)
    TextView tvFastOpenName;

    @Bind(R.id.tv_fast_open_time)
    TextView tvFastOpenTime;

    @Bind(R.id.tv_fast_paid_money)
    EditText tvFastPaidMoney;

    @Bind(R.id.tv_fast_total_money)
    TextView tvFastTotalMoney;

    @Bind(R.id.tv_label_name)
    TextView tvLabelName;

    @Bind(R.id.tv_pay_method)
    TextView tvPayMethod;

    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    @Bind(R.id.tv_user_owe)
    TextView tvUserOwe;

    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;

    @Bind(R.id.tv_balance_title)
    TextView tv_balance_title;

    @Bind(R.id.tv_doc)
    TextView tv_doc;

    @Bind(R.id.tv_integral)
    EditText tv_integral;

    @Bind(R.id.tv_integral_title)
    TextView tv_integral_title;

    @Bind(R.id.tv_msg_title)
    TextView tv_msg_title;

    private TextView tv_pop_normal_unit;

    private TextView tv_product_search_item_name;

    private TextView tv_product_search_item_size;

    @Bind(R.id.tv_shexiao_tip)
    TextView tv_shexiao_tip;

    @Bind(R.id.tv_sign)
    TextView tv_sign;

    @Bind(R.id.tv_upcoming_date)
    TextView tv_upcoming_date;

    @Bind(R.id.tv_upcoming_msg)
    TextView tv_upcoming_msg;

    @Bind(R.id.tv_upcoming_title)
    TextView tv_upcoming_title;

    @Bind(R.id.v_scan)
    View v_scan;

    @Bind(R.id.v_scan_gif_line)
    View v_scan_gif_line;

    private List<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();

    private List<ProductNewBean.DataBean.ListBean> gifList = new ArrayList<>();

    private List<ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean> prepaymentList = new ArrayList<>();

    /**
     * Fallback rate of 1.0, kept when no integral preference is stored; initView overwrites it
     * otherwise.
     */
    private double integral = 1.0;

    /**
     * Fallback of 1.0, kept when no integral money preference is stored.
     */
    private double integralMoney = 1.0;

    double totalDrugMoney = 0, totalMuckMoney = 0, totalSeedMoney = 0, totalOtherMoney = 0;

    UpcomingDateAdapter upcomingAdapter = null;

    private UploadManager uploadManager = new UploadManager();

    private String credentials_img = "";

    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void initView() {
        initToolBar("开单", null);
        // shopCarList is static, so it is emptied here to keep entries left from an earlier screen
        // out of this order.
        ZPActivityKaiDanGiftList.shopCarList.clear();
        collectionWatcher = new CustomTextWatcher(tvFastCollectionMoney);
        discountWatcher = new CustomTextWatcher(etFastDiscountMoney);
        integralWatcher = new CustomTextWatcher(tv_integral);
        paidWatcher = new CustomTextWatcher(tvFastPaidMoney);
        tvFastCollectionMoney.addTextChangedListener(collectionWatcher);
        tvFastPaidMoney.addTextChangedListener(paidWatcher);
        // Clearing focus and requesting it again with select-all-on-focus set selects the whole
        // amount, so a tap overwrites it instead of inserting at the cursor. Returning false lets
        // the EditText still handle the touch itself.
        tvFastPaidMoney.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                tvFastPaidMoney.clearFocus();
                tvFastPaidMoney.setSelectAllOnFocus(true);
                tvFastPaidMoney.selectAll();
                tvFastPaidMoney.requestFocus();
            }
            return false;
        });
        tv_integral.addTextChangedListener(integralWatcher);
        etFastDiscountMoney.addTextChangedListener(discountWatcher);
        // setFilters replaces any filters from the layout. The three money fields share this
        // filter; tv_integral gets none.
        tvFastCollectionMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        etFastDiscountMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        tvFastPaidMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // Everything below runs only when a "data" extra is present. Such callers must also supply
        // a "gift" list and a "customer_id" string, which Long.valueOf turns into a number; a
        // missing or non-numeric id throws NumberFormatException.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("data")) {
                productList = (List<ProductNewBean.DataBean.ListBean>) getIntent().getSerializableExtra("data");
                gifList = (List<ProductNewBean.DataBean.ListBean>) getIntent().getSerializableExtra("gift");
                customer_id = Long.valueOf(getIntent().getStringExtra("customer_id"));
                name = getIntent().getStringExtra("name");
                phone = getIntent().getStringExtra("phone");
                tvUserName.setText(name);
                tvUserPhone.setText(Utils.formatPhone(phone));
                llAddUser.setVisibility(View.VISIBLE);
                updateListData();
                initGifAdapter();
                // The gift row is shown and ticked only when at least one gift came in. This runs
                // before the activity registers itself as cb_gift's listener, so this initial
                // check does not reach onCheckedChanged.
                ll_scan_gif.setVisibility(gifList.size() > 0 ? View.VISIBLE : View.GONE);
                cb_gift.setChecked(gifList.size() > 0);
                // Both credit values default to 0 when the caller omits them.
                credit_money = getIntent().getIntExtra("credit_money", 0);
                credit_status = getIntent().getIntExtra("credit_status", 0);
                owe = getIntent().getStringExtra("owe");
                setSheXiaoTip();
            }
        }
        tv_shexiao_tip.setOnClickListener(v -> {
            // The dialog opens only when the last visible line is ellipsized, so a tip that
            // already fits ignores taps.
            if (tv_shexiao_tip.getLayout().getEllipsisCount(tv_shexiao_tip.getLineCount() - 1) > 0) {
                DialogUtils.showSheXiaoDialog(this, tv_shexiao_tip);
            }
        });

        String arrlist = SharedPreferencesUtil.getIntegralArray(this);
        String arrMoneylist = SharedPreferencesUtil.getIntegralArrayMoney(this);
        String allType = SharedPreferencesUtil.getTypeAllIntegral(this);
        // Only the stored value "1" turns the all-type rule off; an empty or any other value
        // leaves it on.
        if (TextUtils.isEmpty(allType)) {
            isIntegralAllType = true;//不存在都满足
        } else {
            if (TextUtils.equals(allType, "1")) {
                isIntegralAllType = false;//存在但不是满才用
            } else {
                isIntegralAllType = true;//存在且是都满足
            }
        }

        // Only the first comma-separated entry becomes the rate. For example, "100,200" gives
        // integral = 100.0. The arrays stay null when the preference is empty, and a non-numeric
        // first entry throws NumberFormatException.
        if (!TextUtils.isEmpty(arrlist)) {
            integralArray = arrlist.split(",");
            integral = Double.valueOf(integralArray[0]);
        }
        if (!TextUtils.isEmpty(arrMoneylist)) {
            integralArryMoney = arrMoneylist.split(",");
            integralMoney = Double.valueOf(integralArryMoney[0]);
        }
        sw_balance.setOnCheckedChangeListener(this);
        cbSign.setOnCheckedChangeListener(this);
        cbDocSign.setOnCheckedChangeListener(this);
        cb_gift.setOnCheckedChangeListener(this);
        tvFastOpenName.setText(SharedPreferencesUtil.getUserName(this));
        // The visible time drops seconds, while the tag keeps the full yyyy-MM-dd HH:mm:ss form.
        String nowTime = Utils.getTimeFormat(new Date(), "yyyy-MM-dd HH:mm");
        tvFastOpenTime.setText(nowTime);
        tvFastOpenTime.setTag(Utils.getTimeFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        mZXingView.setDelegate(this);
        cbMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                llMore.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        llPayMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPayPopup();
            }
        });
        // Back always reports RESULT_OK with an empty intent, even when nothing was saved.
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ll_choose_remark.setOnClickListener(v -> {
            Intent intent = new Intent(this, RemarkManagerActivity.class);
            intent.putExtra("isChooseRemark", true);
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_REMARK);
        });
        // The template is used as both text and hint, so if the user clears the field the same
        // wording still shows.
        String templete = String.format(getResources().getString(R.string.str_upcoming_tips), SharedPreferencesUtil.getName(this));
        et_upcoming_tips.setText(templete);
        et_upcoming_tips.setHint(templete);
        // The default reminder is one day ahead at noon. The tag joins the date string from
        // getDateByDay(1) with " 12:00:00", and the label says "1天后" to match.
        month = Utils.getDateByDay(1);
        hour = "12:00";
        tv_upcoming_date.setText("1天后");
        tv_upcoming_date.setTag(month + " 12:00:00");
        sp_upcoming_date.setVisibility(View.GONE);
        cb_upcoming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_upcoming_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // The title turns grey while reminders are off.
                tv_upcoming_title.setTextColor(Color.parseColor(isChecked ? "#666666" : "#CCCCCC"));
            }
        });
        cb_upcoming_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only a user tap triggers the SMS check; programmatic changes just recolor the label
                if (buttonView.isPressed()) {
                    // Every branch of a user tap unchecks the box again, so a tap never leaves it
                    // checked here. An empty phone or one not exactly 11 characters long shows a
                    // toast; an 11-character phone goes on to getMsgCount.
                    if (isChecked) {
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtil.showToast(ConciseBillingActivity.this, "请选择客户");
                            cb_upcoming_msg.setChecked(false);
                        } else if (phone.length() == 11) {
                            cb_upcoming_msg.setChecked(false);
                            getMsgCount();
                        } else {
                            cb_upcoming_msg.setChecked(false);
                            ToastUtil.showToast(ConciseBillingActivity.this, "用户手机号码格式不正确");
                        }
                    } else {
                        tv_upcoming_msg.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                } else {
                    tv_upcoming_msg.setTextColor(isChecked ? Color.parseColor("#666666") : Color.parseColor("#CCCCCC"));
                }
            }
        });
        etRemarks.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_remarks) {
                    // Only while the remarks text can scroll does the parent stop intercepting
                    // touches, so the drag scrolls the text rather than the page. Interception is
                    // given back on ACTION_UP.
                    if (canVerticalScroll(etRemarks)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false keeps the EditText's normal touch handling, such as cursor
                // placement and focus.
                return false;
            }
        });
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A single line is right-aligned on one line. Once the text wraps, it switches to
                // start alignment and shows two lines.
                if (etRemarks.getLineCount() == 1) {
                    etRemarks.setGravity(Gravity.END);
                    etRemarks.setLines(1);
                } else {
                    etRemarks.setGravity(Gravity.START);
                    etRemarks.setLines(2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Each popup class below stores its inflated view in an activity field. That field stays null
     * until the library calls onCreateContentView for that popup.
     */
    public class SignPopupWindow extends BasePopupWindow {

        public SignPopupWindow(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            signView = createPopupById(R.layout.dialog_signature_view);
            return signView;
        }
    }

    public class PayMethodPopup extends BasePopupWindow {

        public PayMethodPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            payView = createPopupById(R.layout.popup_pay_method);
            return payView;
        }
    }

    public class ProductPopup extends BasePopupWindow {

        public ProductPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            popupView = createPopupById(R.layout.popup_concise_layout);
            return popupView;
        }
    }

    public class DialogPopup extends BasePopupWindow {

        public DialogPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            packageView = createPopupById(R.layout.dialog_package_layout);
            return packageView;
        }

    }

    public class DialogPayment extends BasePopupWindow {

        public DialogPayment(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            paymentView = createPopupById(R.layout.dialog_payment_layout);
            return paymentView;
        }
    }

}
