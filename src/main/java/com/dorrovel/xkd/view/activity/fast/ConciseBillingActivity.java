/*
 * Runs a single-screen sale. Products and gifts come from a camera scan, a barcode or QR lookup,
 * or a picker activity, and each one is edited in a popup. After each edit the total, discount,
 * prepaid balance, amount due, paid amount, change and reward points are worked out again. Most
 * money changes go through the same chain of helpers (initDiscountCollectionMoney,
 * initBalanceView, initCollectionPrice, updateChangeMoney, initIntegral), and those helpers share
 * the visible fields as their state, reading them back as well as writing them. Choosing a
 * customer in another activity brings in credit limits, owed debt and per-category prepayments,
 * which mathBalanceByType divides by product type. submitOrder checks the payment method against
 * the amounts and builds the request, saveOrder posts it and locks the screen into print mode, and
 * continueBilling clears everything for the next bill.
 */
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
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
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
import butterknife.OnClick;
import cn.bingoogolapple.qrcode.core.BarcodeType;
import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductGiftListBean;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.activity.custromer.CustomerAddActivity;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.newzbar.CaptureActivity;
import com.dorrovel.xkd.view.widget.OnItemSubClick;
import com.dorrovel.xkd.view.widget.SignatureView;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.minenor.baselibrary.bean.IntegralListBean;
import com.minenor.baselibrary.bean.OrderSuccessBean;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.bean.SaleLabelBean;
import com.minenor.baselibrary.bean.UserIntegral;
import com.minenor.baselibrary.net.ServerApi;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import razerdp.basepopup.BasePopupWindow;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//快捷开单
//扫码结算
/**
 * Billing screen. The activity itself is the scanner delegate and the shared checked-change
 * listener for sw_balance, cbSign, cbDocSign and cb_gift.
 *
 * 极速开单
 *
 * 简洁开单界面
 *
 * Billing screen that scans a barcode or QR code, looks the product up for the current store, and
 * opens the product popup for the first match.
 *
 * Quick billing screen. It keeps separate product and gift lists, the chosen customer with that
 * customer's balance and prepayments, and an optional sale label and follow-up time. It also acts
 * as the scanner delegate and as the listener for its radio groups and check boxes.
 */
public class ConciseBillingActivity extends BaseActivity implements QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the remark picker. When this code comes back with RESULT_OK,
     * onActivityResult copies the returned "remark" extra into etRemarks.
     */
    private static final int REQUEST_CODE_CHOOSE_REMARK = 50;

    private static final String TAG = "MainActivity";

    /**
     * Action sheet for choosing where the document photo comes from. ChangeHead dismisses a sheet
     * that is still showing before it builds a new one, so only one sheet is open at a time.
     */
    private AlertView alertView;

    /**
     * Labels for the follow-up date grid. They are reloaded from R.array.sp_upcoming_array each
     * time the grid dialog opens. Tapping position 14 opens the time picker instead of setting a
     * day offset.
     */
    String[] array;

    /**
     * Prepaid amount this bill draws on. mathBalanceByType and setBalanceState set it to the cap
     * of the current preType. initBalanceView then limits it to total minus discount, and for type
     * 0 also to payment, before cbFastMoney shows it.
     */
    private double balance;// 余额

    /**
     * Hidden after a successful save and shown again by continueBilling with the label "完成".
     * saveOrder disables it while a request is in flight, so a second tap cannot start another
     * save.
     */
    @Bind(R.id.btn_fast_save)
    TextView btnFastSave;// 保存按钮

    /**
     * Save button of the product popup. showPopup looks it up again on every call, because each
     * ProductPopup inflates a fresh popupView.
     */
    private Button btn_fast_popup_save;

    /**
     * Shows or hides the document-photo area through the activity's shared onCheckedChanged. When
     * it is checked, submitOrder sends credentials_img if an upload has finished.
     */
    @Bind(R.id.cb_doc_sign)
    CheckBox cbDocSign;

    /**
     * Shows the balance in use. The amount-due watcher reads this text as the balance to subtract.
     * Tapping it opens the prepayment-type dialog, but only while isBalanceAllType is true.
     */
    @Bind(R.id.cb_fast_money)
    TextView cbFastMoney;

    /**
     * Toggles llMore through its own listener, not the shared one.
     */
    @Bind(R.id.cb_more)
    CheckBox cbMore;

    /**
     * SMS switch. Its listener turns it back off when there is no phone number. While it is on,
     * et_msg_content holds the generated text that submitOrder sends as sendMessage.
     */
    @Bind(R.id.cb_send_msg)
    CheckBox cbSendMsg;

    /**
     * Shows the signature area through the shared onCheckedChanged. submitOrder sends signature
     * only while this box is checked.
     */
    @Bind(R.id.cb_sign)
    CheckBox cbSign;

    /**
     * Controls whether the gift list, the gift scan row and its divider are shown. It also decides
     * whether submitOrder adds orderGifts at all.
     */
    @Bind(R.id.cb_gift)
    CheckBox cb_gift;

    /**
     * When checked, submitOrder adds an agencyVo follow-up reminder built from the tips text, the
     * chosen date and the hour.
     */
    @Bind(R.id.cb_upcoming)
    CheckBox cb_upcoming;

    /**
     * A tap only leaves this checked after getMsgCount finds messages left. When unchecked,
     * submitOrder sends fstatus 2 in the reminder.
     */
    @Bind(R.id.cb_upcoming_msg)
    CheckBox cb_upcoming_msg;

    /**
     * Watcher on the amount-due field. Each programmatic write to that field removes it first and
     * adds it back afterwards, so the write does not recompute the discount from a value the code
     * just set.
     */
    private CustomTextWatcher collectionWatcher;

    /**
     * Credit warning threshold in whole yuan, taken from the intent or the chosen customer.
     * saveOrder resets it to 0 after a successful order.
     */
    private int credit_money;

    /**
     * When it is 1, setSheXiaoTip builds a warning whatever the threshold. Any other value builds
     * one only when credit_money is above 0.
     */
    private int credit_status;

    /**
     * A value of 0 means no member has been chosen yet.
     *
     * Any value of 0 or below means no customer, and saving is refused until one is chosen.
     *
     * -1 after a reset means no customer is chosen.
     */
    private long customer_id;//选择的会员

    /**
     * Prepayment-type chooser. showPaymentDialog dismisses it and builds a new one on every call.
     */
    private DialogPayment dialogPayment;

    /**
     * Package edit popup. showPackagePopup dismisses any previous one and builds a new one.
     */
    private DialogPopup dialogPopup;

    /**
     * Watcher on the discount field. It is detached around every programmatic write, as with the
     * amount-due watcher.
     */
    private CustomTextWatcher discountWatcher;

    /**
     * Discount in yuan. The watchers, initTotalMoney and showDelDialog cap it at the products
     * total. Empty text and "." are read as 0 everywhere.
     */
    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;

    /**
     * Free-text remark, sent as remarks. It can also be filled from the remark picker. Its
     * listeners grow it from one line to two.
     */
    @Bind(R.id.et_remarks)
    EditText etRemarks;

    /**
     * Quantity field of the current package popup, reassigned on each showPackagePopup.
     * CustomTextWatcher matches on this field's identity to show or hide the clear icon.
     */
    private EditText et_dialog_num;

    /**
     * SMS body. updateSendMsgContent regenerates it, and submitOrder sends it only when it is not
     * empty.
     */
    @Bind(R.id.et_msg_content)
    EditText et_msg_content;//短信内容

    /**
     * Price field of the product popup. The radio-group listener rewrites it whenever the unit
     * changes.
     */
    private EditText et_pop_normal_1;

    /**
     * Quantity field of the product popup. The stock check compares it with stock, converted to
     * the chosen unit.
     */
    private EditText et_pop_normal_2;

    /**
     * Reminder text. It is filled with the same template as its hint, so submitOrder can fall back
     * to the hint when the user clears it.
     */
    @Bind(R.id.et_upcoming_tips)
    EditText et_upcoming_tips;

    /**
     * Adapter for gifList, created once in initGifAdapter and refreshed through notifyData
     * afterwards.
     */
    private ConciseProductListAdapter gifAdapter;

    /**
     * Follow-up hour as "HH:mm". The day presets set it to "12:00", and the time picker sets a
     * whole hour. It is sent as agencyVo hour.
     */
    private String hour;

    /**
     * Points per rule. Index 0 is the uniform rule. mathIntegral reads indexes 1 to 4 for 农药, 肥料,
     * 种子 and every other type.
     */
    private String[] integralArray;

    /**
     * Money amounts paired by index with integralArray. mathIntegral divides a line's amount by
     * the entry at the same index.
     */
    private String[] integralArryMoney;

    /**
     * Watcher on the points field. Its only effect is to rebuild the SMS text.
     */
    private CustomTextWatcher integralWatcher;

    /**
     * True when some category prepayment (types 1 to 4) has a positive balance and its category
     * has products on the bill. It gates the type dialog and the balance-switch branch of
     * onCheckedChanged.
     */
    private boolean isBalanceAllType;

    /**
     * Read by the cancellation signal of each upload. onDestroy and a failed upload set it to
     * true, and choosing a new document photo sets it back to false.
     */
    private boolean isCancelled;

    /**
     * Set to true by mathBalanceByType when a product of this category is on the bill.
     * showPaymentDialog, mathBalanceType and showDelDialog read it.
     */
    boolean isDrugExist; //是否存在农药类

    /**
     * While this is true, the unit radio listener keeps the price already in the field instead of
     * reloading it from the product. showPopup turns it on only around its default check() call.
     */
    private boolean isInputPrice;
    /**
     * Unit chosen in the product popup: 0 is norms3, 1 is the smaller norms2 unit, and 2 is the
     * norms5 unit of a three-level product. The save button copies it into the bean's isLi.
     */
    private int popupIsLi;

    /**
     * True means mathIntegral uses one uniform rate. initView sets it from preferences.
     * calcIntegral first forces it to false and sets it back to true only when the first server
     * rule has status 0.
     */
    private boolean isIntegralAllType;

    /**
     * Set to true by mathBalanceByType when a 肥料 product is on the bill.
     */
    boolean isMuckExist;//是否存在肥料类

    /**
     * Set to true by mathBalanceByType for a product whose type is not empty and is not 农药, 肥料 or
     * 种子.
     */
    boolean isOtherExist;//是否存在其他

    /**
     * Set to true by mathBalanceByType when a 种子 product is on the bill.
     */
    boolean isSeedExist;//是否存在种子类

    @Bind(R.id.iv_doc)
    ImageView ivDoc;

    @Bind(R.id.iv_sign)
    ImageView ivSign;

    /**
     * Clear icon of the package quantity field. The watcher shows it only while the field is
     * empty.
     */
    private ImageView iv_dialog_num_clear;

    /**
     * Visible only while a label is chosen, and swapped with iv_label_next.
     */
    @Bind(R.id.iv_label_del)
    ImageView iv_label_del;

    @Bind(R.id.iv_label_next)
    ImageView iv_label_next;

    /**
     * Clear icon of the package price field. Like the quantity icon, it shows only while the field
     * is empty.
     */
    private ImageView iv_price_clear;

    /**
     * Closes the scanner. startCamera shows it and stopCamera hides it.
     */
    @Bind(R.id.iv_scan_close)
    ImageView iv_scan_close;

    /**
     * Delete icon shown next to the owed amount when the chosen customer owes more than 0.
     */
    @Bind(R.id.iv_user_del)
    ImageView iv_user_del;

    /**
     * Delete icon used when the customer owes nothing. Clearing through this icon keeps name,
     * phone and the switches as they are.
     */
    @Bind(R.id.iv_user_del_right)
    ImageView iv_user_del_right;

    /**
     * 0 means no label is selected; deleting the label resets it to 0.
     *
     * Sent as label_id only when greater than 0.
     */
    private long labelId;//选择的标签id

    /**
     * Adapter for productList, created once in initListAdapter. Rows edited in place appear after
     * notifyDataSetChanged.
     */
    private ConciseProductListAdapter listAdapter;

    /**
     * Customer row. It is shown once a customer is chosen or comes in through the intent, and
     * hidden when the customer is cleared.
     */
    @Bind(R.id.ll_add_user)
    LinearLayout llAddUser;

    @Bind(R.id.ll_doc_layout)
    FrameLayout llDocLayout;

    @Bind(R.id.ll_fast_change_money)
    LinearLayout llFastChangeMoney;

    @Bind(R.id.ll_fast_open_time)
    LinearLayout llFastOpenTime;

    /**
     * Paid-amount row. It is hidden for 全部欠款 and whenever the amount due is 0 or less. printOrder
     * sends the paid amount only while it is visible.
     */
    @Bind(R.id.ll_fast_paid_money)
    FrameLayout llFastPaidMoney;

    @Bind(R.id.ll_more)
    LinearLayout llMore;

    /**
     * Opens the payment-method popup.
     */
    @Bind(R.id.ll_pay_method)
    LinearLayout llPayMethod;

    @Bind(R.id.ll_sign_layout)
    FrameLayout llSignLayout;

    /**
     * Balance row. Its visibility decides whether submitOrder sends any balance, at order level or
     * on a product line.
     */
    @Bind(R.id.ll_balance)
    FrameLayout ll_balance;

    @Bind(R.id.ll_choose_remark)
    LinearLayout ll_choose_remark;

    /**
     * Print and continue actions, shown only after a successful save.
     */
    @Bind(R.id.ll_fast_order_print)
    LinearLayout ll_fast_order_print;

    /**
     * Gift scan row. It starts visible only when the intent brings gifts.
     */
    @Bind(R.id.ll_scan_gif)
    LinearLayout ll_scan_gif;

    @Bind(R.id.ll_upcoming_layout)
    LinearLayout ll_upcoming_layout;

    @Bind(R.id.lv_gif_list)
    ListViewForScrollView lvGifList;

    @Bind(R.id.lv_product_list)
    ListViewForScrollView lvProductList;

    /**
     * Camera scanner. The activity is its delegate, and startSpot is called again after each
     * handled result to resume scanning.
     */
    @Bind(R.id.zxingview)
    ZXingView mZXingView;

    /**
     * Follow-up date as "yyyy-MM-dd". It is combined with hour to seed the time picker and is sent
     * as agencyVo month.
     */
    private String month;

    /**
     * Loading overlay, shown around the network calls and hidden in their callbacks.
     */
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private String name;//用户姓名

    private CustomTextWatcher normal1Watcher;

    private CustomTextWatcher normal2Watcher;

    private CustomTextWatcher numWatcher;

    /**
     * Order number returned by a successful save and passed to the print screen.
     */
    private String order_number;

    /**
     * Amount the customer already owes, as text. Empty hides the credit tip. Non-numeric text
     * makes Double.parseDouble throw in setSheXiaoTip.
     */
    private String owe;//用户欠款

    private View packageView;

    private CustomTextWatcher paidWatcher;

    private PayMethodPopup payMethodPopup;

    private View payView;

    /**
     * Balance of the prepayment in use. The balance is only subtracted from the amount due while
     * this is above 0 and sw_balance is on.
     */
    private double payment;//会员储值

    private View paymentView;

    /**
     * Customer phone. Whitespace and colons are stripped when a customer is picked and again
     * before saving. An 11-character value is needed for the reminder SMS.
     */
    private String phone;//用户手机

    /**
     * Content view of the current ProductPopup. showPopup finds every child view through it, so it
     * must already be set when the popup is constructed.
     */
    private View popupView;

    /** 用于标记预付款之前选的项 */
    private int preType;

    /**
     * Price field of the current package popup. CustomTextWatcher compares it by identity to
     * toggle iv_price_clear.
     */
    private EditText price;

    private CustomTextWatcher priceWatcher;

    /**
     * Current product popup. showPopup dismisses it before building a new one.
     */
    private ProductPopup productWindow;

    private RadioButton rb_fast_popup_normal_0;

    private RadioButton rb_fast_popup_normal_1;

    private RadioButton rb_fast_popup_normal_2;

    /**
     * Points the customer already holds, from findUserIntegral. It is null when unknown, and the
     * SMS and receipt texts then leave out the running total.
     */
    private BigDecimal remain_integral;//积分

    private RadioGroup rg_fast_popup;

    /**
     * Set before the scanner is opened, because the result for request 102 is routed by this
     * field.
     *
     * Decides which list a scan or search result fills, so it must be set before the camera or
     * picker opens.
     */
    private int scanType;//扫码类型  0 商品 1 赠品

    @Bind(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Signature pad popup, rebuilt on each showSignViewDialog.
     */
    private SignPopupWindow signPopupWindow;

    private View signView;

    /**
     * URL of the uploaded signature. It is set by the upload handler on success and cleared on
     * failure or by continueBilling.
     */
    private String signature;// 电子签名的签名图片的地址

    @Bind(R.id.sp_upcoming_date)
    TextView sp_upcoming_date;

    /**
     * Use-balance switch. It has no branch of its own in onCheckedChanged, so it falls through to
     * the balance branches.
     */
    @Bind(R.id.sw_balance)
    CheckBox sw_balance;

    /**
     * Points switch. When it is off, mathIntegral returns "" and submitOrder omits integral.
     */
    @Bind(R.id.sw_integral)
    CheckBox sw_integral;

    /**
     * What the general prepayment (type 0) can cover: total minus discount, limited by that
     * prepayment's balance and floored at 0.
     */
    double totalAllMoney = 0.0;//通用预存款可抵扣金额

    @Bind(R.id.tv_fast_change_money)
    TextView tvFastChangeMoney;

    @Bind(R.id.tv_fast_change_money_title)
    TextView tvFastChangeMoneyTitle;

    /**
     * Editable amount due. Typing here works the discount out backwards as total minus the typed
     * value, and minus the balance when one is used.
     */
    @Bind(R.id.tv_fast_collection_money)
    EditText tvFastCollectionMoney;

    @Bind(R.id.tv_fast_open_name)
    TextView tvFastOpenName;

    @Bind(R.id.tv_fast_open_time)
    TextView tvFastOpenTime;

    /**
     * Paid amount. Its watcher turns it into change, or into the owed amount for 部分欠款.
     */
    @Bind(R.id.tv_fast_paid_money)
    EditText tvFastPaidMoney;

    /**
     * Products total. getTotalMoney reads this text back, so the money helpers treat it as the
     * source of truth for the total.
     */
    @Bind(R.id.tv_fast_total_money)
    TextView tvFastTotalMoney;//总金额

    @Bind(R.id.tv_label_name)
    TextView tvLabelName;

    /**
     * Payment method as display text, "现金" by default. Every branch compares this text by string
     * equality.
     */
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

    /**
     * Points earned on this bill. It is enabled only while sw_integral is on, and its text is sent
     * as integral.
     */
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

    /**
     * Product lines of the bill. initView may replace the instance with the list from the intent.
     * Most other code edits it in place.
     */
    private List<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();//商品

    /**
     * Gift lines. They are priced and sent separately and never count toward the total.
     */
    private List<ProductNewBean.DataBean.ListBean> gifList = new ArrayList<>();//赠品

    /**
     * Customer prepayments by type. setBalanceState and the dialog handlers read it by position,
     * which assumes the entry at index n is type n.
     */
    private List<ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean> prepaymentList = new ArrayList<>();

    /**
     * Fallback rate of 1.0, kept when no integral preference is stored; initView overwrites it
     * otherwise.
     *
     * These defaults give 1 point per 1 yuan until calcIntegral loads the uniform rule.
     */
    private double integral = 1.0;

    /**
     * Money unit paired with integral for the uniform rule. For example, integral 1 with
     * integralMoney 10 earns 1 point per 10 yuan.
     */
    private double integralMoney = 1.0;

    /**
     * Products total per category, capped by the category's prepayment balance and by total minus
     * discount. The same rule applies to the three fields below.
     */
    double totalDrugMoney = 0.0;//农药类商品可抵扣金额
    double totalMuckMoney = 0.0;//肥料类商品可抵扣金额
    double totalSeedMoney = 0.0;//种子类商品可抵扣金额
    double totalOtherMoney = 0.0;//其他类商品可抵扣金额

    UpcomingDateAdapter upcomingAdapter = null;

    /**
     * Uploader for the signature and document images. One instance serves every upload.
     */
    private UploadManager uploadManager = new UploadManager();

    /**
     * URL of the uploaded document photo. It is empty until an upload succeeds.
     */
    private String credentials_img = "";// 证件图片的地址

    /**
     * Images last picked. They are passed back to the picker as the current selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Attaches the watchers and listeners, loads an incoming bill from the intent and the point
     * rules from preferences, and sets the default open time and follow-up reminder.
     */
    @Override
    protected void initView() {
        initToolBar("开单", null);
        // The gift cart of ZPActivityKaiDanGiftList is static, so it is cleared here to keep an
        // earlier cart out of this bill.
        ZPActivityKaiDanGiftList.shopCarList.clear();
        // The watchers are kept in fields because later writes must remove and re-add exactly
        // these instances.
        collectionWatcher = new CustomTextWatcher(tvFastCollectionMoney);
        discountWatcher = new CustomTextWatcher(etFastDiscountMoney);
        integralWatcher = new CustomTextWatcher(tv_integral);
        paidWatcher = new CustomTextWatcher(tvFastPaidMoney);
        tvFastCollectionMoney.addTextChangedListener(collectionWatcher);
        tvFastPaidMoney.addTextChangedListener(paidWatcher);
        // On each tap release, focus is cleared and requested again with select-all-on-focus, so
        // the whole amount is selected and new typing replaces it. Returning false lets the field
        // handle the touch as usual.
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
        tvFastCollectionMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        etFastDiscountMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        tvFastPaidMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // An existing bill comes in only when the extras contain "data". Gifts, customer and
        // credit data are then read from the same extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("data")) {
                // Replaces the list instances that the adapters will be built on. Both casts
                // assume the extras hold these bean lists.
                productList = (List<ProductNewBean.DataBean.ListBean>) getIntent().getSerializableExtra("data");
                gifList = (List<ProductNewBean.DataBean.ListBean>) getIntent().getSerializableExtra("gift");
                // customer_id arrives as a string. Long.valueOf throws when it is missing or not a
                // number.
                customer_id = Long.valueOf(getIntent().getStringExtra("customer_id"));
                name = getIntent().getStringExtra("name");
                phone = getIntent().getStringExtra("phone");
                tvUserName.setText(name);
                tvUserPhone.setText(Utils.formatPhone(phone));
                llAddUser.setVisibility(View.VISIBLE);
                // Builds the product adapter and the totals first. The gifts have no effect on
                // money.
                updateListData();
                initGifAdapter();
                // The shared checked listener is only attached further down, so this setChecked
                // call does not run onCheckedChanged, and lvGifList keeps its layout visibility.
                ll_scan_gif.setVisibility(gifList.size() > 0 ? View.VISIBLE : View.GONE);
                cb_gift.setChecked(gifList.size() > 0);
                // Credit values default to 0 when absent. setSheXiaoTip then hides the tip unless
                // credit_status is 1.
                credit_money = getIntent().getIntExtra("credit_money", 0);
                credit_status = getIntent().getIntExtra("credit_status", 0);
                owe = getIntent().getStringExtra("owe");
                setSheXiaoTip();
            }
        }
        // The full tip opens in a dialog only when the last line is cut off with an ellipsis.
        tv_shexiao_tip.setOnClickListener(v -> {
            if (tv_shexiao_tip.getLayout().getEllipsisCount(tv_shexiao_tip.getLineCount() - 1) > 0) {
                DialogUtils.showSheXiaoDialog(this, tv_shexiao_tip);
            }
        });

        // The stored rules are comma-separated lists. The uniform rate is taken from the first
        // entry of each.
        String arrlist = SharedPreferencesUtil.getIntegralArray(this);
        String arrMoneylist = SharedPreferencesUtil.getIntegralArrayMoney(this);
        String allType = SharedPreferencesUtil.getTypeAllIntegral(this);
        // An empty preference or any value except "1" selects the uniform rule. For example, "1"
        // switches to per-category rates and "0" keeps the uniform one.
        if (TextUtils.isEmpty(allType)) {
            isIntegralAllType = true;//不存在都满足
        } else {
            if (TextUtils.equals(allType, "1")) {
                isIntegralAllType = false;//存在但不是满才用
            } else {
                isIntegralAllType = true;//存在且是都满足
            }
        }

        // For example, "2,3,1,1,1" gives integralArray of five entries and integral 2.0.
        // Double.valueOf throws if the first entry is not a number.
        if (!TextUtils.isEmpty(arrlist)) {
            integralArray = arrlist.split(",");
            integral = Double.valueOf(integralArray[0]);
        }
        if (!TextUtils.isEmpty(arrMoneylist)) {
            integralArryMoney = arrMoneylist.split(",");
            integralMoney = Double.valueOf(integralArryMoney[0]);
        }
        // These four boxes share the activity's onCheckedChanged, which tells them apart by
        // identity. sw_balance is the one handled by the final branches.
        sw_balance.setOnCheckedChangeListener(this);
        cbSign.setOnCheckedChangeListener(this);
        cbDocSign.setOnCheckedChangeListener(this);
        cb_gift.setOnCheckedChangeListener(this);
        tvFastOpenName.setText(SharedPreferencesUtil.getUserName(this));
        // The label shows minutes, while the tag keeps seconds. submitOrder sends the tag as date.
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
        // The back arrow finishes with RESULT_OK and an empty intent, the same as onBackPressed.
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
        // The template is used as both text and hint, so an emptied field still yields a reminder
        // text in submitOrder.
        String templete = String.format(getResources().getString(R.string.str_upcoming_tips), SharedPreferencesUtil.getName(this));
        et_upcoming_tips.setText(templete);
        et_upcoming_tips.setHint(templete);
        // The default reminder is one day ahead at noon. The tag keeps the full "yyyy-MM-dd
        // HH:mm:ss" value, which is sent as callTime.
        month = Utils.getDateByDay(1);
        hour = "12:00";
        tv_upcoming_date.setText("1天后");
        tv_upcoming_date.setTag(month + " 12:00:00");
        sp_upcoming_date.setVisibility(View.GONE);
        // Only shows or hides the reminder settings and recolors the title. The reminder is built
        // at save time.
        cb_upcoming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_upcoming_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                tv_upcoming_title.setTextColor(Color.parseColor(isChecked ? "#666666" : "#CCCCCC"));
            }
        });
        cb_upcoming_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only a user tap triggers the SMS check; programmatic changes just recolor the label
                if (buttonView.isPressed()) {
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
        // When the remark has more lines than maxLines, the parent is told not to intercept
        // touches so the field scrolls itself. ACTION_UP gives the touch back to the parent.
        etRemarks.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_remarks) {
                    if (canVerticalScroll(etRemarks)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // One line is right-aligned. Any longer text is left-aligned and shown on two
                // lines.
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
     * 设置赊销预警判断条
     */


    private void setSheXiaoTip() {

        // Grey is the default color. Reaching or passing the threshold switches to red.
        int textColor = Color.parseColor("#999999");

        String tip = "";
        // With no owed amount the tip is hidden and cleared, whatever the credit settings are.
        if (!TextUtils.isEmpty(owe)) {
            Double oweD = Double.parseDouble(owe);
            // With credit_status 1, each of the three comparisons below produces a tip, so the
            // line is shown even when the threshold is 0.
            if (credit_status == 1) {
                // For example, with a threshold of 500 and owe "320.5", the difference 179.5 gives
                // "差179.5元到500元预警值" in grey. With owe "600" it gives "超100元预警值500元" in red.
                if (credit_money > oweD) {
                    double highoweD=credit_money;
                    tip = "差" + Utils.decimalToDouble(BigDecimal.valueOf(highoweD - oweD)) + "元到" + credit_money + "元预警值";
                } else if (credit_money == oweD) {
                    tip = "达到" + credit_money + "元预警值";
                    textColor = Color.parseColor("#D0021B");
                } else {
                    double highoweD=credit_money;
                    tip = "超" + Utils.decimalToDouble(BigDecimal.valueOf(oweD - highoweD)) + "元预警值" + credit_money + "元";
                    textColor = Color.parseColor("#D0021B");
                }
            } else {
                // With any other status, a threshold of 0 or less leaves tip empty, and the line
                // is hidden below.
                if (credit_money > 0) {//大于0设置预警 否则不预警
                    if (credit_money > oweD) {
                        double highoweD=credit_money;
                        tip = "差" + Utils.decimalToDouble(BigDecimal.valueOf(highoweD - oweD)) + "元到" + credit_money + "元预警值";
                    } else if (credit_money == oweD) {
                        tip = "达到" + credit_money + "元预警值";
                        textColor = Color.parseColor("#D0021B");
                    } else {
                        double highoweD=credit_money;
                        tip = "超" + Utils.decimalToDouble(BigDecimal.valueOf(oweD - highoweD)) + "元预警值" + credit_money + "元";
                        textColor = Color.parseColor("#D0021B");
                    }

                }
            }
            if (!TextUtils.isEmpty(tip)) {
                tv_shexiao_tip.setVisibility(View.VISIBLE);
                tv_shexiao_tip.setTextColor(textColor);
                tv_shexiao_tip.setText("赊销：" + tip);
            } else {
                tv_shexiao_tip.setVisibility(View.GONE);
                tv_shexiao_tip.setText("");
            }
        } else {
            tv_shexiao_tip.setVisibility(View.GONE);
            tv_shexiao_tip.setText("");
        }

    }

    /**
     * True when the text needs more lines than the field shows, which is when the remark field
     * must scroll by itself.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.getLineCount() > editText.getMaxLines();
    }

    /**
     * 判断是否有与已选商品类别对应且有余额的分类预存款
     */
    private void mathBalanceType() {
        // The category flags are set by mathBalanceByType, so that method must run first for this
        // result to be current.
        boolean allType = false;
        if (prepaymentList != null && prepaymentList.size() > 0) {
            for (ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean bean : prepaymentList) {
                // General prepayments (type 0 or below) and those without a positive balance never
                // make this true.
                if (bean.preType <= 0 || !(bean.balance > 0)) {
                    continue;
                }
                int type = bean.preType;
                // For example, a type-2 prepayment of 50 with only 农药 products gives false. Adding
                // a 肥料 product gives true.
                if ((type == 1 && isDrugExist) || (type == 2 && isMuckExist) || (type == 3 && isSeedExist)
                        || (type == 4 && isOtherExist)) {
                    allType = true;
                    break;
                }
            }
        }
        isBalanceAllType = allType;
    }

    /**
     * 按商品类别计算各类预存款可抵扣金额
     */
    private void mathBalanceByType() {
        // Read before the subtotals are reset. It depends only on the displayed total and the
        // discount, so it is the total shown before this call.
        double totalDiscountValue = initTotalDiscountValue();
        // Only the amounts are reset here. The category flags set by earlier calls stay true.
        totalDrugMoney = 0.0;
        totalMuckMoney = 0.0;
        totalSeedMoney = 0.0;
        totalOtherMoney = 0.0;
        // Lines with an empty type are skipped, so they count toward no category and set no flag.
        for (ProductNewBean.DataBean.ListBean bean : productList) {
            String type = bean.type;
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            // The chosen price wins, and the list price is the fallback. When both are empty,
            // Double.valueOf throws.
            String price = bean.select_price_new;
            if (TextUtils.isEmpty(price)) {
                price = bean.productPrice;
            }
            double money = Utils.mul(Double.valueOf(price), bean.select_num);
            if (TextUtils.equals(type, "农药")) {
                isDrugExist = true;
                totalDrugMoney = Utils.add(totalDrugMoney, money);
            } else if (TextUtils.equals(type, "肥料")) {
                isMuckExist = true;
                totalMuckMoney = Utils.add(totalMuckMoney, money);
            } else if (TextUtils.equals(type, "种子")) {
                isSeedExist = true;
                totalSeedMoney = Utils.add(totalSeedMoney, money);
            } else {
                // Every type other than the three named ones, 其他 included, goes to the other
                // bucket.
                isOtherExist = true;
                totalOtherMoney = Utils.add(totalOtherMoney, money);
            }
        }
        // Each prepayment caps its own category. When the type matches preType, payment is also
        // set to that prepayment's balance.
        if (prepaymentList != null && prepaymentList.size() > 0) {
            for (ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean bean : prepaymentList) {
                int type = bean.preType;
                if (type == 0) {
                    if (preType == 0) {
                        payment = bean.balance;
                    }
                    // totalAllMoney is only rewritten when a type-0 entry exists. Otherwise it
                    // keeps the value from an earlier call.
                    totalAllMoney = totalDiscountValue;
                    if (totalAllMoney > bean.balance) {
                        totalAllMoney = bean.balance;
                    }
                } else if (type == 1) {
                    if (preType == 1) {
                        payment = bean.balance;
                    }
                    // For example, with 农药 lines worth 200, a type-1 balance of 150 and total
                    // minus discount of 280, totalDrugMoney becomes 150.
                    if (totalDrugMoney > bean.balance) {
                        totalDrugMoney = bean.balance;
                    }
                    if (totalDrugMoney > totalDiscountValue) {
                        totalDrugMoney = totalDiscountValue;
                    }
                } else if (type == 2) {
                    if (preType == 2) {
                        payment = bean.balance;
                    }
                    if (totalMuckMoney > bean.balance) {
                        totalMuckMoney = bean.balance;
                    }
                    if (totalMuckMoney > totalDiscountValue) {
                        totalMuckMoney = totalDiscountValue;
                    }
                } else if (type == 3) {
                    if (preType == 3) {
                        payment = bean.balance;
                    }
                    if (totalSeedMoney > bean.balance) {
                        totalSeedMoney = bean.balance;
                    }
                    if (totalSeedMoney > totalDiscountValue) {
                        totalSeedMoney = totalDiscountValue;
                    }
                } else if (type == 4) {
                    if (preType == 4) {
                        payment = bean.balance;
                    }
                    if (totalOtherMoney > bean.balance) {
                        totalOtherMoney = bean.balance;
                    }
                    if (totalOtherMoney > totalDiscountValue) {
                        totalOtherMoney = totalDiscountValue;
                    }
                }
            }
        }
        // A discount above the total or a negative balance could make a cap negative, so each is
        // floored at 0.
        if (totalAllMoney < 0) {
            totalAllMoney = 0.0;
        }
        if (totalDrugMoney < 0) {
            totalDrugMoney = 0.0;
        }
        if (totalMuckMoney < 0) {
            totalMuckMoney = 0.0;
        }
        if (totalSeedMoney < 0) {
            totalSeedMoney = 0.0;
        }
        if (totalOtherMoney < 0) {
            totalOtherMoney = 0.0;
        }
        // balance follows the current preType. Any value other than 1 to 4 uses the general cap.
        if (preType == 1) {
            balance = totalDrugMoney;
        } else if (preType == 2) {
            balance = totalMuckMoney;
        } else if (preType == 3) {
            balance = totalSeedMoney;
        } else if (preType == 4) {
            balance = totalOtherMoney;
        } else {
            balance = totalAllMoney;
        }
    }

    /**
     * Clears the static selections of the picker activities, so earlier picks do not come back in
     * a 102 result, and builds the product adapter.
     */
    @Override
    protected void initData() {
        FindProductActivity.mSelectList.clear();
        ProductPackageActivity.mSelectList.clear();
        ProductPackageActivity.mPackageList.clear();
        initListAdapter();

        // Recomputes points with the local rule, not the server rules, then rebuilds the SMS text
        // and recolors the title.
        sw_integral.setOnCheckedChangeListener((buttonView, isChecked) -> {
            initIntegral();
            updateSendMsgContent();
            tv_integral_title.setTextColor(Color.parseColor(isChecked ? "#666666" : "#CCCCCC"));
        });

        // Starts by hiding the message box. It is shown and filled only when a phone is present.
        cbSendMsg.setOnCheckedChangeListener((b, checked) -> {
            boolean checkedCad = checked;
            et_msg_content.setVisibility(View.GONE);
            if (checked) {
                // Unchecking here runs this same listener again with false, which hides the box
                // and greys the title.
                if (phone == null || TextUtils.isEmpty(phone)) {
                    com.hjq.toast.ToastUtils.show("请确保客户手机号码不为空");
                    cbSendMsg.setChecked(false);
                    checkedCad = false;
                } else {
                    et_msg_content.setVisibility(View.VISIBLE);
                    updateSendMsgContent();
                }
            }
            tv_msg_title.setTextColor(Color.parseColor(checkedCad ? "#666666" : "#CCCCCC"));
        });
    }

    /**
     * Loads the rules from the server and replaces both rate arrays. The points are then
     * recomputed from payType.
     */
    private void calcIntegral(String payType) {

        // Forced to false before the call, so on failure the per-category branch stays selected.
        isIntegralAllType = false;
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findIntegralSetup(SharedPreferencesUtil.getUserId(this));
        mCall.enqueue(new retrofit2.Callback<IntegralListBean>() {
            @Override
            public void onResponse(retrofit2.Call<IntegralListBean> call, Response<IntegralListBean> response) {
                multipleStatusView.hideLoading();
                // Needs a 2xx response, status 200 and body code "1". Anything else turns the
                // switch off, which runs its listener.
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    int type = 0;
                    List<String> integralArryStr = new ArrayList<>();
                    List<String> integralArryMoneyStr = new ArrayList<>();
                    if (response.body().data != null) {
                        for (IntegralListBean.DataBean dataBean : response.body().data) {
                            // Only the first rule can select the uniform rate, and only when its
                            // status is 0. Its number and money then become integral and
                            // integralMoney.
                            if (type == 0 && dataBean.status == 0) {
                                isIntegralAllType = true;
                                integral = dataBean.number;
                                integralMoney = dataBean.money;
                            }
                            // Every rule is kept in order, so index n of both arrays refers to the
                            // same rule, as mathIntegral expects.
                            integralArryStr.add(Utils.decimalFormat(dataBean.number));
                            integralArryMoneyStr.add(Utils.decimalFormat(dataBean.money));
                            type++;
                        }
                        integralArryMoney = integralArryMoneyStr.toArray(new String[integralArryMoneyStr.size()]);
                        integralArray = integralArryStr.toArray(new String[integralArryStr.size()]);
                        // This local String shadows the integral field. The field keeps the
                        // numeric rate.
                        String integral = mathIntegral(payType);
                        tv_integral.setText(integral);
                        tv_integral.setEnabled(sw_integral.isChecked());
                        tv_integral.setTextColor(Color.parseColor(sw_integral.isChecked() ? "#17191A" : "#c2c9cc"));
                    }
                } else {
                    // A failed response turns the switch off. Its listener then recomputes points
                    // and greys the title.
                    sw_integral.setChecked(false);
                    ToastUtil.showToast(ConciseBillingActivity.this, "积分规则获取失败");
                    multipleStatusView.hideLoading();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<IntegralListBean> call, Throwable t) {
                sw_integral.setChecked(false);
                ToastUtil.showToast(ConciseBillingActivity.this, "积分规则获取失败");
                multipleStatusView.hideLoading();
            }
        });
    }

    /**
     * 计算积分 (预定义方案 优先使用 - 计算方式 采购实付 除以设定的金额 - 乘以设定的积分)
     */
    private String mathIntegral(String payType) {
        // An empty result means no points. The switch off, a zero rate and a zero per-category sum
        // all end here.
        String integralStr = "";
        if (sw_integral.isChecked()) {
            // With the uniform rule, points are the rate times paid amount divided by the money
            // unit. For example, rate 1, unit 10 and "95" gives 9.5, which becomes "9".
            if (isIntegralAllType) {
                if (integral > 0) {
                    //使用统一方案计算积分
                    integralStr = Utils.decimalFormat(Utils.mul(integral, Utils.div(payType, String.valueOf(integralMoney))));
                    // The fraction is cut off, not rounded, so 9.9 points become "9".
                    if(integralStr.contains(".")){
                        integralStr = integralStr.split("\\.")[0];
                    }
                }
            } else {
                // The per-category branch ignores payType and works from each line's quantity
                // times its chosen price.
                double integral = 0;//整体积分
                int typeIndex = 0;//索引
                for (ProductNewBean.DataBean.ListBean productBean : productList) {
                    BigDecimal decimal = Utils.mulDecimal(String.valueOf(productBean.select_num), productBean.select_price_new);
                    // Packages, and lines with an empty type, add their amount directly, which is
                    // one point per yuan.
                    if (productBean.isPackage == 1) {
                        integral = Utils.add(decimal.doubleValue(), integral);
                    } else {
                        String type = productBean.type;
                        // Typed lines read indexes 1 to 4, so both arrays need at least five
                        // entries here, or the lookup throws.
                        if (TextUtils.isEmpty(type)) {
                            integral = Utils.add(decimal.doubleValue(), integral);
                        } else {
                            if (TextUtils.equals(type, "农药")) {
                                // For example, a 农药 line worth 120 with integralArray[1] = 2 and
                                // integralArryMoney[1] = 10 adds 24 points.
                                typeIndex = 1;
                                integral = Utils.add(Utils.mul(Double.valueOf(integralArray[typeIndex]), Double.valueOf(Utils.div(decimal.toPlainString(), String.valueOf(integralArryMoney[typeIndex])))), integral);
                            } else if (TextUtils.equals(type, "肥料")) {
                                typeIndex = 2;
                                integral = Utils.add(Utils.mul(Double.valueOf(integralArray[typeIndex]), Double.valueOf(Utils.div(decimal.toPlainString(), String.valueOf(integralArryMoney[typeIndex])))), integral);
                            } else if (TextUtils.equals(type, "种子")) {
                                typeIndex = 3;
                                integral = Utils.add(Utils.mul(Double.valueOf(integralArray[typeIndex]), Double.valueOf(Utils.div(decimal.toPlainString(), String.valueOf(integralArryMoney[typeIndex])))), integral);
                            } else {
                                typeIndex = 4;
                                integral = Utils.add(Utils.mul(Double.valueOf(integralArray[typeIndex]), Double.valueOf(Utils.div(decimal.toPlainString(), String.valueOf(integralArryMoney[typeIndex])))), integral);
                            }
                        }
                    }
                }
                // For example, String.valueOf of 37.8 is "37.8", so the result is "37".
                if(String.valueOf(integral).contains(".")){
                    integralStr = String.valueOf(integral).split("\\.")[0];
                }
                // A zero sum gives "" rather than "0", so the field shows nothing.
                if (integral == 0) {
                    integralStr = "";
                }
            }
        }

        return integralStr;
    }

    /**
     * 查询可用短信条数
     */
    private void getMsgCount() {
        // The overlay stays up until one of the callbacks below hides it.
        multipleStatusView.showLoading();
        // Posts the user id and reads "number" as the count of messages left.
        OkHttpUtils.post().url(ApiManager.findShort).addParams("uid", String.valueOf(uId)).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                // A network error re-checks the box, so the reminder SMS stays selected without a
                // confirmed count.
                cb_upcoming_msg.setChecked(true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                multipleStatusView.hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    String message = object.getString("code");
                    // A code other than "1" leaves the box unchecked, with no message.
                    if ("1".equals(message)) {
                        // A missing "number" counts as 0, which leaves the box unchecked and shows
                        // the recharge toast.
                        String msgNumber = object.optString("number", "0");
                        double number = Double.valueOf(msgNumber);
                        if (number <= 0) {
                            cb_upcoming_msg.setChecked(false);
                            ToastUtil.showToast(ConciseBillingActivity.this, "可用短信条数不足,请充值后使用");
                        } else {
                            cb_upcoming_msg.setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed also re-checks the box.
                    cb_upcoming_msg.setChecked(true);
                }
            }
        });
    }

    /**
     * Rebuilds the SMS text from the line names, the gross total, the discount, the points field
     * and remain_integral.
     */
    private void updateSendMsgContent() {
        // Returns at once while SMS is off, so this can be called after any change.
        if (!cbSendMsg.isChecked()) {
            return;
        }
        // With an empty product list the text is left as it was.
        if (productList.size() != 0) {
            if (productList.size() > 0) {
                String productName = "";
                BigDecimal totalMoney = BigDecimal.valueOf(0);
                for (ProductNewBean.DataBean.ListBean bean : productList) {
                    // The gross total uses each line's chosen price. The discount is only
                    // subtracted in the wording below.
                    BigDecimal select_num_price = Utils.mulDecimal(String.valueOf(bean.select_num), bean.select_price_new);
                    totalMoney = Utils.add(select_num_price, totalMoney);
                    productName += bean.productName + "、";
                }
                // The discount text is read raw. Empty or "." counts as 0.
                String totalDiscount = etFastDiscountMoney.getText().toString();
                if (TextUtils.isEmpty(totalDiscount) || TextUtils.equals(totalDiscount, ".")) {
                    totalDiscount = "0";
                }
                String integralStr = tv_integral.getText().toString().trim();

                // Names are joined with "、", and the substring drops the trailing separator.
                String prompt = "亲!您于" + Utils.getTime(System.currentTimeMillis(), "yyyy年MM月dd日") + ",购买了[" + productName.substring(0, productName.length() - 1) + "],";
                // The original price and discount are only mentioned when the discount is above 0.
                if (Double.valueOf(totalDiscount) > 0) {
                    prompt += "原价" + Utils.decimalFormat(totalMoney.doubleValue()) + "元, 优惠" + totalDiscount + "元,";
                }

                // Four wordings depend on whether points were earned and whether the customer's
                // earlier points are known. For example, 10 points earned with 90 held adds
                // "总积分100".
                if (!TextUtils.isEmpty(integralStr)) {
                    if (remain_integral == null) {
                        prompt += "共消费" + Utils.decimalFormat(Utils.sub(totalMoney.toPlainString(), totalDiscount)) + "元, 增加" + integralStr + "积分,期待您再次光临";
                    } else {
                        prompt += "共消费" + Utils.decimalFormat(Utils.sub(totalMoney.toPlainString(), totalDiscount)) + "元, 增加" + integralStr + "积分, 总积分" + Utils.decimalFormat(Utils.add(integralStr, remain_integral.toPlainString())) + ",期待您再次光临";
                    }

                } else {
                    if (remain_integral == null) {
                        prompt += "共消费" + Utils.decimalFormat(Utils.sub(totalMoney.toPlainString(), totalDiscount)) + "元, 期待您再次光临";
                    } else {
                        prompt += "共消费" + Utils.decimalFormat(Utils.sub(totalMoney.toPlainString(), totalDiscount)) + "元, 总积分" + Utils.decimalFormat(Utils.add(integralStr, remain_integral.toPlainString())) + ",期待您再次光临";
                    }

                }
                et_msg_content.setText(prompt);

            } else {
                et_msg_content.setText(null);
            }


        }
    }

    /**
     * 初始化列表适配器
     */
    private void initListAdapter() {
        // The adapter is built once on productList. Later calls hand it the current list through
        // notifyData.
        if (listAdapter == null) {
            listAdapter = new ConciseProductListAdapter(this, productList);
            lvProductList.setAdapter(listAdapter);
        } else {
            listAdapter.notifyData(productList);
        }
        // The listeners are set again on each call, replacing the earlier ones.
        lvProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row showing its delete control leaves that state on tap instead of opening an
                // editor.
                if (productList.get(position).isDel) {
                    productList.get(position).isDel = false;
                    listAdapter.notifyDataSetChanged();
                } else {
                    // Packages open the package editor by position. Products open the product
                    // popup in edit mode, which changes the bean in place without merging.
                    if (productList.get(position).isPackage == 1) {
                        showPackagePopup(position, false);
                    } else {
                        showPopup(productList.get(position), false, false);
                    }
                }
            }
        });
        // The row's delete control asks for confirmation before removing the product line.
        listAdapter.setSubItemOnClickListener(new OnItemSubClick() {
            @Override
            public void itemSubOnClickListener(int position) {
                showDelDialog(position, false);
            }
        });
    }

    /**
     * Same wiring as initListAdapter, for the gift list. Edits here leave the money untouched.
     */
    private void initGifAdapter() {
        if (gifAdapter == null) {
            gifAdapter = new ConciseProductListAdapter(this, gifList);
            lvGifList.setAdapter(gifAdapter);
        } else {
            gifAdapter.notifyData(gifList);
        }
        lvGifList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gifList.get(position).isDel) {
                    gifList.get(position).isDel = false;
                    gifAdapter.notifyDataSetChanged();
                } else {
                    if (gifList.get(position).isPackage == 1) {
                        showPackagePopup(position, true);
                    } else {
                        showPopup(gifList.get(position), false, true);
                    }
                }
            }
        });
        gifAdapter.setSubItemOnClickListener(new OnItemSubClick() {
            @Override
            public void itemSubOnClickListener(int position) {
                showDelDialog(position, true);
            }
        });
    }

    /**
     * Works out and returns the amount due: total minus discount, minus balance when payment is
     * above 0 and the balance switch is on. The field is written without its watcher.
     */
    private double initDiscountCollectionMoney(double mProductMoney) {
        String discount = etFastDiscountMoney.getText().toString().trim();
        // Empty or "." discount counts as 0.
        if (TextUtils.isEmpty(discount) || TextUtils.equals(discount, ".")) {
            discount = "0";
        }
        double collectionMoney;
        // For example, a total of 120, a discount of 5 and a balance of 30 with the switch on
        // gives 85. With the switch off it gives 115.
        if (payment > 0 && sw_balance.isChecked()) {  //余额支付 和余额开关打开时
            collectionMoney = Utils.sub(Utils.sub(mProductMoney, Double.valueOf(discount)), balance);
        } else {
            collectionMoney = Utils.sub(mProductMoney, Double.valueOf(discount));
        }
        // Without this detach, the write would run the amount-due watcher and work the discount
        // out again from this value.
        tvFastCollectionMoney.removeTextChangedListener(collectionWatcher);
        tvFastCollectionMoney.setText(Utils.decimalFormat(collectionMoney));
        tvFastCollectionMoney.addTextChangedListener(collectionWatcher);
        return collectionMoney;
    }

    /**
     * Empty text counts as "0", so callers can pass the result straight to Double.valueOf.
     */
    private String getTotalMoney() {
        String s = tvFastTotalMoney.getText().toString();
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        return s;
    }

    /**
     * 余额模块
     */
    private void initBalanceView() {
        // Reads the displayed total, so callers update tvFastTotalMoney first when the products
        // change.
        double totalMoney = Double.valueOf(getTotalMoney());
        // For the general type, the balance is total minus discount, limited by payment and
        // floored at 0. For example, a total of 80 with payment 100 gives 80.
        if (preType == 0) {
            balance = initTotalDiscountValue();
            if (balance > payment) {
                balance = payment;
            }
            if (balance < 0) {
                balance = 0;
            }

        } else {
            // Category types already carry their cap from mathBalanceByType. Here they are only
            // limited to total minus discount.
            double totalDiscountValue = initTotalDiscountValue();
            if (balance > totalDiscountValue) {
                balance = totalDiscountValue;
            }
        }

        cbFastMoney.setText(Utils.decimalFormat(balance));
        // With no payment, the row still shows when a matching category prepayment exists and the
        // total is above 0.
        if (payment == 0) {
            //总额大于0且允许余额支付时才显示
            if (totalMoney > 0 && isBalanceAllType) {
                ll_balance.setVisibility(View.VISIBLE);
            } else {
                ll_balance.setVisibility(View.GONE);
            }
        } else {
            // With a payment, the row needs both a positive payment and a positive total.
            ll_balance.setVisibility(payment > 0 && totalMoney > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 计算总额减去优惠
     */
    private double initTotalDiscountValue() {
        // Empty or "." discount counts as 0. The result may be negative, and callers floor it when
        // needed.
        double totalMoney = Double.valueOf(getTotalMoney());
        String discountMoney = etFastDiscountMoney.getText().toString();
        if (TextUtils.isEmpty(discountMoney) || TextUtils.equals(".", discountMoney)) {
            discountMoney = "0";
        }
        return Utils.sub(totalMoney, Double.valueOf(discountMoney));
    }

    /**
     * 展示添加/修改商品弹窗
     */
    private void showPopup(ProductNewBean.DataBean.ListBean productItemBean, boolean noNotify, boolean isGif) {
        // Reset so that only the default selection made below keeps the existing price.
        isInputPrice = false;
        // Only one product popup is open at a time. A new one replaces the old.
        if (productWindow != null) {
            productWindow.dismiss();
            productWindow = null;
        }
        // The lookups below rely on popupView having been filled while this popup was constructed.
        productWindow = new ProductPopup(this);
        TextView tv_product_search_item_label = popupView.findViewById(R.id.tv_product_search_item_label);
        TextView tv_product_title = popupView.findViewById(R.id.tv_product_title);
        ImageView iv_product_search = popupView.findViewById(R.id.iv_product_search);
        // noNotify true means a new item, such as a scan result. False means editing a line
        // already in a list.
        tv_product_title.setText(noNotify ? "添加商品" : "修改商品");
        tv_product_search_item_name = popupView.findViewById(R.id.tv_product_search_item_name);
        tv_product_search_item_size = popupView.findViewById(R.id.tv_product_search_item_size);
        tv_pop_normal_unit = popupView.findViewById(R.id.tv_pop_normal_unit);
        btn_fast_popup_save = popupView.findViewById(R.id.btn_fast_popup_save);
        et_pop_normal_1 = popupView.findViewById(R.id.et_pop_normal_1);
        et_pop_normal_2 = popupView.findViewById(R.id.et_pop_normal_2);
        rg_fast_popup = popupView.findViewById(R.id.rg_fast_popup);
        rb_fast_popup_normal_0 = popupView.findViewById(R.id.rb_fast_popup_normal_0);
        rb_fast_popup_normal_1 = popupView.findViewById(R.id.rb_fast_popup_normal_1);
        rb_fast_popup_normal_2 = popupView.findViewById(R.id.rb_fast_popup_normal_2);
        GlideLoadUtils.getInstance().glideLoad(this, productItemBean.productImg, iv_product_search, R.mipmap.iv_product_normal, true, 5);
        tv_product_search_item_name.setText(productItemBean.productName);
        // A missing quantity starts at 1.
        if (productItemBean.select_num <= 0) {
            productItemBean.select_num = 1;
        }
        // With no chosen price the list price is used. Otherwise the list price is overwritten
        // with the chosen one, so unit switches below start from the last chosen price.
        if (TextUtils.isEmpty(productItemBean.select_price_new)) {
            productItemBean.select_price_new = productItemBean.productPrice;
        } else {
            productItemBean.productPrice = productItemBean.select_price_new;
        }
        tv_product_search_item_label.setText(productItemBean.label);
        // A three-level product shows both package levels, built from norms1 to norms5.
        if (productItemBean.isThreeSales == 1) {
            tv_product_search_item_size.setText("规格：" + productItemBean.norms1 + productItemBean.norms2 + "/" + productItemBean.norms3 + " * " + productItemBean.norms4 + productItemBean.norms3 + "/" + productItemBean.norms5);

        } else {
            tv_product_search_item_size.setText("规格：" + productItemBean.norms1 + productItemBean.norms2 + "/" + productItemBean.norms3);

        }
        // The price field is filled before the listeners are attached, so this write does not run
        // the price watcher.
        et_pop_normal_1.setText(productItemBean.select_price_new);
        tv_pop_normal_unit.setText(productItemBean.norms3);
        et_pop_normal_2.setText(Utils.formatDouble(productItemBean.select_num));
        Utils.setSelection(et_pop_normal_2);
        // Three-level products get three units: norms5, norms3 and norms2. Others hide the middle
        // button and offer norms3 and norms2.
        if (productItemBean.isThreeSales == 1) {
            rb_fast_popup_normal_1.setVisibility(View.VISIBLE);
            rb_fast_popup_normal_0.setText(productItemBean.norms5);
            rb_fast_popup_normal_1.setText(productItemBean.norms3);
            rb_fast_popup_normal_2.setText(productItemBean.norms2);
        } else {
            rb_fast_popup_normal_1.setVisibility(View.GONE);
            rb_fast_popup_normal_0.setText(productItemBean.norms3);
            rb_fast_popup_normal_2.setText(productItemBean.norms2);
        }
        // The watchers are created once and reused. Each new popup view gets them added again.
        if (normal1Watcher == null) {
            normal1Watcher = new CustomTextWatcher(et_pop_normal_1);
        }
        if (normal2Watcher == null) {
            normal2Watcher = new CustomTextWatcher(et_pop_normal_2);
        }
        // The popup views are new on every call, so each gets exactly one watcher.
        et_pop_normal_1.addTextChangedListener(normal1Watcher);
        et_pop_normal_2.addTextChangedListener(normal2Watcher);
        et_pop_normal_1.setFilters(new InputFilter[]{new  DecimalDigitsInputFilter(2)});
        et_pop_normal_1.setFilters(new InputFilter[]{new  DecimalDigitsInputFilter(2)});
        // The listener is set before the check() calls below, so the default selection runs it
        // once and fills in the unit label, keeping the price already in the field.
        rg_fast_popup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // The first button is norms5 for three-level products (popupIsLi 2, priced from
                // threePurchase) and norms3 otherwise (popupIsLi 0, list price).
                if (checkId == R.id.rb_fast_popup_normal_0) {
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceStr = et_pop_normal_1.getText().toString();
                    String numberStr = et_pop_normal_2.getText().toString();
                    if (TextUtils.equals(priceStr, ".") || TextUtils.isEmpty(priceStr)) {
                        priceStr = "0";
                    }
                    if (TextUtils.equals(numberStr, ".") || TextUtils.isEmpty(numberStr)) {
                        numberStr = "0";
                    }
                    double price;
                    // The threePurchase string is parsed for the price of one norms5 unit, unless
                    // the typed price is being kept.
                    if (productItemBean.isThreeSales == 1) {
                        popupIsLi = 2;
                        if (isInputPrice) {
                            price = Double.valueOf(priceStr);
                        } else {
                            price = Double.valueOf(productItemBean.threePurchase);
                        }
                        tv_pop_normal_unit.setText(productItemBean.norms5);

                    } else {
                        popupIsLi = 0;
                        if (isInputPrice) {
                            price = Double.valueOf(priceStr);

                        } else {
                            price = Double.valueOf(productItemBean.productPrice);

                        }
                        tv_pop_normal_unit.setText(productItemBean.norms3);

                    }
                    et_pop_normal_1.setText(Utils.decimalFormat(price));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);

                } else if (checkId == R.id.rb_fast_popup_normal_1) {
                    tv_pop_normal_unit.setText(productItemBean.norms3);
                    popupIsLi = 0;
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceStr = et_pop_normal_1.getText().toString();
                    String numberStr = et_pop_normal_2.getText().toString();
                    if (TextUtils.equals(priceStr, ".") || TextUtils.isEmpty(priceStr)) {
                        priceStr = "0";
                    }
                    if (TextUtils.equals(numberStr, ".") || TextUtils.isEmpty(numberStr)) {
                        numberStr = "0";
                    }
                    double price;
                    if (isInputPrice) {
                        price = Double.valueOf(priceStr);

                    } else {
                        price = Double.valueOf(productItemBean.productPrice);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat(price));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                } else {
                    tv_pop_normal_unit.setText(productItemBean.norms2);
                    popupIsLi = 1;
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceStr = et_pop_normal_1.getText().toString();
                    String numberStr = et_pop_normal_2.getText().toString();
                    if (TextUtils.equals(priceStr, ".") || TextUtils.isEmpty(priceStr)) {
                        priceStr = "0";
                    }
                    if (TextUtils.equals(numberStr, ".") || TextUtils.isEmpty(numberStr)) {
                        numberStr = "0";
                    }
                    double price;
                    if (isInputPrice) {
                        price = Double.valueOf(priceStr);

                    } else {
                        price = Utils.div(productItemBean.productPrice, productItemBean.norms1);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat(price));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);

                }
            }
        });
        //默认选中的
        popupIsLi = productItemBean.isLi;
        // While this is true, the default check() below fires the listener without replacing the
        // existing price. It is reset to false right after.
        isInputPrice = true;
        // isLi 0 selects norms3, which is the middle button on three-level products. isLi 2
        // selects norms5, and any other value selects the smaller unit.
        if (productItemBean.isLi == 0) {
            if (productItemBean.isThreeSales == 1) {
                rg_fast_popup.check(R.id.rb_fast_popup_normal_1);

            } else {
                rg_fast_popup.check(R.id.rb_fast_popup_normal_0);

            }
        } else if (productItemBean.isLi == 2) {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_0);

        } else {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_2);

        }
        isInputPrice = false;
        // Cancel leaves the bean unchanged and resumes scanning if the camera is showing.
        popupView.findViewById(R.id.btn_fast_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productWindow.dismiss();
                if (mZXingView.getVisibility() == View.VISIBLE) {
                    mZXingView.startSpot();
                }
            }
        });
        // Checks the input and, unless stock shortages are allowed, the stock, then writes the
        // result into the bean.
        btn_fast_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = et_pop_normal_1.getText().toString().trim();
                String number = et_pop_normal_2.getText().toString().trim();
                // Empty or "." values stop the save with a toast.
                if (TextUtils.isEmpty(price) || TextUtils.equals(price, ".")) {
                    ToastUtil.showToast(ConciseBillingActivity.this, "请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(number) || TextUtils.equals(number, ".")) {
                    ToastUtil.showToast(ConciseBillingActivity.this, "请输入数量");
                    return;
                }
                String kc = productItemBean.kucun + "";
                double allKc = 0;
                // Stock is kept in the base unit, so for the smaller unit it is multiplied by
                // norms1. For example, stock 3 with norms1 "20" allows 60.
                if (popupIsLi == 1) {
                    allKc = Utils.mul(kc, productItemBean.norms1);
                } else {
                    allKc = Double.valueOf(kc);
                }
                // A getLose value of 0 enforces stock. Too large a quantity closes the popup and
                // opens the stock dialog instead of saving.
                if (SharedPreferencesUtil.getLose(ConciseBillingActivity.this) == 0) {
                    if (allKc < Double.valueOf(number)) {
                        productWindow.dismiss();
                        showKuCunDialog();
                        return;
                    }
                }
                productItemBean.isLi = popupIsLi;
                productItemBean.isSelect = true;
                // Passing the text through Double.valueOf normalises it. For example, "5" is
                // stored as "5.0".
                productItemBean.select_price_new = Double.valueOf(et_pop_normal_1.getText().toString()) + "";
                productItemBean.select_num = Double.valueOf(et_pop_normal_2.getText().toString());
                // New items are merged by productId. An existing line takes the new quantity, unit
                // and price, and an unknown product is appended.
                if (noNotify) {
                    boolean isInList = false;
                    if (isGif) {
                        for (int i = 0; i < gifList.size(); i++) {
                            if (gifList.get(i).productId == productItemBean.productId) {
                                gifList.get(i).isSelect = productItemBean.isSelect;
                                gifList.get(i).select_num = productItemBean.select_num;
                                gifList.get(i).isLi = productItemBean.isLi;
                                gifList.get(i).isThreeSales = productItemBean.isThreeSales;
                                gifList.get(i).select_price_new = productItemBean.select_price_new;
                                isInList = true;
                                break;
                            }
                        }
                        if (!isInList) {
                            gifList.add(productItemBean);
                        }
                    } else {
                        for (int i = 0; i < productList.size(); i++) {
                            if (productList.get(i).productId == productItemBean.productId) {
                                productList.get(i).isSelect = productItemBean.isSelect;
                                productList.get(i).select_num = productItemBean.select_num;
                                productList.get(i).isLi = productItemBean.isLi;
                                productList.get(i).isThreeSales = productItemBean.isThreeSales;
                                productList.get(i).select_price_new = productItemBean.select_price_new;
                                isInList = true;
                                break;
                            }
                        }
                        if (!isInList) {
                            productList.add(productItemBean);
                        }
                    }
                }
                // Gift edits only refresh the gift list. Product edits also recompute every
                // amount.
                productWindow.dismiss();
                if (isGif) {
                    gifAdapter.notifyDataSetChanged();

                } else {
                    listAdapter.notifyDataSetChanged();
                    initTotalMoney();

                }
                // Scanning resumes after each save, so several items can be scanned in a row.
                if (mZXingView.getVisibility() == View.VISIBLE) {
                    mZXingView.startSpot();
                }
            }
        });
        // The popup can only be closed with its own buttons, and the keyboard opens on the
        // quantity field.
        productWindow.setAutoShowInputMethod(et_pop_normal_2, true).setPopupGravity(Gravity.CENTER).setOutSideDismiss(false).setBackPressEnable(false).showPopupWindow();
    }

    /**
     * 计算商品总金额
     */
    private void initTotalMoney() {
        // Sums quantity times chosen price with BigDecimal. Lines without a chosen price make
        // mulDecimal receive null.
        BigDecimal productMoney = BigDecimal.valueOf(0);
        for (ProductNewBean.DataBean.ListBean productBean : productList) {
            productMoney = Utils.add(Utils.mulDecimal(String.valueOf(productBean.select_num), productBean.select_price_new), productMoney);
        }
        // A discount above the new total is cut back to the total. That write runs the discount
        // watcher, which recomputes the amounts as well.
        String simpleDiscountMoney = etFastDiscountMoney.getText().toString();
        if (!TextUtils.isEmpty(simpleDiscountMoney) && !TextUtils.equals(simpleDiscountMoney, ".")) {
            if (Double.valueOf(simpleDiscountMoney) > productMoney.doubleValue()) {
                etFastDiscountMoney.setText(Utils.decimalFormat(productMoney.toPlainString()));
            }
        }
        // Works out the amount due from the fresh sum before the total text is updated.
        double collectionMoney = initDiscountCollectionMoney(productMoney.doubleValue());
        // Written before initBalanceView, which reads the total back through getTotalMoney.
        tvFastTotalMoney.setText(Utils.decimalFormat(productMoney.toPlainString()));
        initBalanceView();
        initCollectionPrice(collectionMoney, true);
    }

    /**
     * Vibrates, then looks the scanned text up. Scanning resumes only where the follow-up code
     * calls startSpot.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Log.d("MainActivity", "onScanQRCodeSuccess: " + result);
        findBarCodeProduct(result);
    }

    /**
     * Vibrates for 200 ms to confirm a scan.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        vibrator.vibrate(200);
    }

    /**
     * Shows the scanner for every barcode type and opens the v_scan spacer to 180 dp before
     * starting the camera.
     */
    public void startCamera() {
        iv_scan_close.setVisibility(View.VISIBLE);
        mZXingView.setVisibility(View.VISIBLE);
        mZXingView.setType(BarcodeType.ALL, null);

        // stopCamera sets the spacer back to 0 height.
        ViewGroup.LayoutParams layoutParams = v_scan.getLayoutParams();
        layoutParams.height = Utils.dip2px(this, 180);
        v_scan.setLayoutParams(layoutParams);
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    public void stopCamera() {
        iv_scan_close.setVisibility(View.GONE);
        mZXingView.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = v_scan.getLayoutParams();
        layoutParams.height = 0;
        v_scan.setLayoutParams(layoutParams);
        mZXingView.stopCamera();
    }

    /**
     * Releases the camera whenever the screen stops, whatever the scanner's visibility.
     */
    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Only a scanner that was left visible is restarted.
        if (mZXingView.getVisibility() == View.VISIBLE) {
            startCamera();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Makes the cancellation signal of any pending upload report true.
        isCancelled = true;
        mZXingView.onDestroy();
        super.onDestroy();

    }

    /**
     * Adds the dark-scene hint once. In brighter light, it removes the hint and anything after it.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    /**
     * 通过条形码查找商品
     */
    private void findBarCodeProduct(String resultString) {
        // The scan type is not chosen here. scanType decides whether a match becomes a product or
        // a gift.
        Log.d("MainActivity", "findBarCodeProduct: " + resultString);
        // Scans shorter than 30 characters are treated as a product barcode; the others are
        // parsed as a QR code carrying a type digit and a number.
        if (resultString.length() < 30) {
            // Looks the code up in the current store. A data value of "[{}]" means no match and
            // offers to create the product.
            OkHttpUtils
                    .post()
                    .tag(this)
                    .url(ApiManager.findBarCodeProduct)
                    .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                    .addParams("bar_code_number", resultString)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            onExcption("网络请求错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // A code other than "1" shows the server message and resumes
                                // scanning.
                                if ("1".equals(object.getString("code"))) {
                                    if (!object.getJSONObject("object").getJSONArray("data").toString().equals("[{}]")) {
                                        onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                                    } else {
                                        //未找到商品信息
                                        showAddDialog(resultString);
                                    }
                                } else {
                                    onExcption(object.getString("message"));
                                }
                            } catch (Exception e) {
                                // A parse failure also resumes scanning, through onExcption.
                                onExcption("网络请求失败");
                            }
                        }

                        public void onExcption(String message) {
                            ToastUtils.showToast(ConciseBillingActivity.this, message, Toast.LENGTH_SHORT);
                            mZXingView.startSpot();

                        }

                        // Only the first match is used. It becomes a new line with quantity 1 and
                        // opens the popup in add mode.
                        public void onSuccess(String data) throws JSONException {
                            JSONArray jsonarray = new JSONArray(data);
                            Type listType = new TypeToken<ArrayList<ProductListBean>>() {
                            }.getType();
                            List<ProductListBean> list = GsonUtils.fromJson(jsonarray.toString(), listType);
                            if (list.size() > 0) {
                                ProductNewBean.DataBean.ListBean temp = new ProductNewBean.DataBean.ListBean();
                                temp.purchasePrice = list.get(0).getPurchase_price();
                                temp.norms3 = list.get(0).getNorms3();
                                temp.isThreeSales = list.get(0).getIsThreeSales();
                                temp.type = list.get(0).getType();
                                temp.select_num = 1;
                                temp.threePurchase = list.get(0).getThreePurchase();
                                temp.productImg = list.get(0).getProduct_img();
                                temp.productId = Long.valueOf(list.get(0).getProduct_id());
                                temp.productName = list.get(0).getProduct_name();
                                // Double.valueOf throws when stock is missing or not a number. The
                                // exception is caught by the caller's handler.
                                temp.kucun = Double.valueOf(list.get(0).getKucun());
                                temp.norms1 = list.get(0).getNorms1();
                                temp.norms2 = list.get(0).getNorms2();
                                temp.norms4 = list.get(0).getNorms4();
                                temp.norms5 = list.get(0).getNorms5();
                                temp.productPrice = list.get(0).getProduct_price();
                                temp.number = list.get(0).getNumber();
                                // A gift scan goes to the gift list and anything else to the
                                // product list.
                                showPopup(temp, true, scanType == 1 ? true : false);

                            }
                        }
                    });
        } else if (resultString.length() >= 30) {
            // 取二维码内容中最长的一段数字
            String msg = null;
            // Keeps the longest run of digits, and with equal lengths the later one. For example,
            // "ab12345678901x99" gives "12345678901".
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(resultString);
            while (m.find()) {
                String s = m.group(0);
                if (msg == null || s.length() >= msg.length()) {
                    msg = s;
                }
            }
            // At least 11 digits are needed. The first digit picks the type and the next six form
            // the number.
            if (msg != null && msg.length() > 10) {
                // For example, "2034567891234" gives typeCode "2" and numberCode "034567".
                String typeCode = msg.substring(0, 1);
                String numberCode = msg.substring(1, 7);
                String type = "";
                // A first digit other than 1, 2 or 3 sends an empty type.
                if (typeCode.equals("1")) {
                    type = "PD";
                } else if (typeCode.equals("2")) {
                    type = "WP";
                } else if (typeCode.equals("3")) {
                    type = "LS";
                }
                OkHttpUtils
                        .post()
                        .tag(this)
                        .url(ApiManager.findNumber)
                        .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                        .addParams("number", numberCode)
                        .addParams("type", type)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                onExcption("网络请求错误");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if ("1".equals(object.getString("code"))) {
                                        if (!object.getJSONObject("object").getJSONArray("data").toString().equals("[{}]")) {
                                            onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                                        } else {
                                            //未找到商品信息
                                            ToastUtil.showToast(ConciseBillingActivity.this, "未找到相关商品信息");
                                            mZXingView.startSpot();
                                        }
                                    } else {
                                        onExcption(object.getString("message"));
                                    }
                                } catch (Exception e) {
                                    onExcption("网络请求失败");
                                }
                            }

                            public void onExcption(String message) {
                                ToastUtils.showToast(ConciseBillingActivity.this, message, Toast.LENGTH_SHORT);
                                mZXingView.startSpot();

                            }

                            // Same conversion as the barcode lookup. An empty list shows
                            // "未找到相关商品信息" and resumes scanning.
                            public void onSuccess(String data) throws JSONException {
                                JSONArray jsonarray = new JSONArray(data);
                                Type listType = new TypeToken<ArrayList<ProductListBean>>() {
                                }.getType();
                                List<ProductListBean> list = GsonUtils.fromJson(jsonarray.toString(), listType);
                                if (list.size() > 0) {
                                    ProductNewBean.DataBean.ListBean temp = new ProductNewBean.DataBean.ListBean();
                                    temp.purchasePrice = list.get(0).getPurchase_price();
                                    temp.norms3 = list.get(0).getNorms3();
                                    temp.isThreeSales = list.get(0).getIsThreeSales();
                                    temp.type = list.get(0).getType();
                                    temp.select_num = 1;
                                    temp.threePurchase = list.get(0).getThreePurchase();
                                    temp.productImg = list.get(0).getProduct_img();
                                    temp.productId = Long.valueOf(list.get(0).getProduct_id());
                                    temp.productName = list.get(0).getProduct_name();
                                    temp.kucun = Double.valueOf(list.get(0).getKucun());
                                    temp.norms1 = list.get(0).getNorms1();
                                    temp.norms2 = list.get(0).getNorms2();
                                    temp.norms4 = list.get(0).getNorms4();
                                    temp.norms5 = list.get(0).getNorms5();
                                    temp.productPrice = list.get(0).getProduct_price();
                                    temp.number = list.get(0).getNumber();
                                    showPopup(temp, true, scanType == 1 ? true : false);
                                } else {
                                    ToastUtil.showToast(ConciseBillingActivity.this, "未找到相关商品信息");
                                    mZXingView.startSpot();
                                }
                            }
                        });

            } else {
                // This branch does not call startSpot.
                ToastUtils.showToast(this, "您扫描的二维码类型有误,请检查重新扫描", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Offers to create a product for an unknown code. Cancel resumes scanning, and the other
     * button opens ProductInfoActivity with the scanned text.
     */
    public void showAddDialog(String resultString) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.getWindow().setLayout(500, 1000);
        View root = View.inflate(this, R.layout.bangdingweixin, null);
        TextView dialog_title = (TextView) root.findViewById(R.id.dialog_textview_title);
        TextView dialog_content = (TextView) root.findViewById(R.id.dialog_textview_content);
        dialog_title.setText("添加商品");
        dialog_content.setText("未找到" + resultString + "的商品,是否去添加商品？");
        TextView quxiao = (TextView) root.findViewById(R.id.quxiao);
        TextView bangding = (TextView) root.findViewById(R.id.bangding);
        bangding.setText("去添加");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mZXingView.startSpot();
            }
        });
        bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ProductInfoActivity.class).putExtra("resultString", resultString));
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        // The dialog closes only through its two buttons.
        dialog.setCancelable(false);//返回键不关闭
        dialog.setCanceledOnTouchOutside(false);//点击dialog外不关闭
        dialog.show();
    }

    /**
     * Opens the day-offset grid in a bottom sheet. The text is passed on so the grid can mark the
     * current choice.
     */
    public void showUpcomingDateDialog(String text) {

        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                //显示控件
                .setContentHolder(new ViewHolder(R.layout.up_coming_date_dialog_layout))
                //控件所在位置
                .setGravity(Gravity.BOTTOM)
                //点击外界是否消失
                .setCancelable(true)
                .create();

        dialogPlus.show();
        GridView gvUpcomingDate = (GridView) dialogPlus.getHolderView().findViewById(R.id.gv_upcoming_date);
        updateUpcomingAdapter(gvUpcomingDate, dialogPlus, text);


    }

    /**
     * Lists the five prepayment types with their caps and marks the current preType in yellow,
     * other usable types in gray and unusable ones in white. isChecked is the balance switch state
     * when the dialog opened.
     */
    public void showPaymentDialog(boolean isChecked){
        // A new dialog is created each time, so paymentView below belongs to it.
        if (dialogPayment != null) {
            dialogPayment.dismiss();
            dialogPayment = null;
        }
        dialogPayment = new DialogPayment(this);
        dialogPayment.setPopupGravity(Gravity.CENTER).showPopupWindow();
        final LinearLayout layout = paymentView.findViewById(R.id.ll_payment_type_1);
        final LinearLayout layout1 = paymentView.findViewById(R.id.ll_payment_type_2);
        final LinearLayout layout2 = paymentView.findViewById(R.id.ll_payment_type_3);
        final LinearLayout layout3 = paymentView.findViewById(R.id.ll_payment_type_4);
        final LinearLayout layout4 = paymentView.findViewById(R.id.ll_payment_type_5);
        final ImageView ivType1 = paymentView.findViewById(R.id.iv_payment_type_1);
        final ImageView ivType2 = paymentView.findViewById(R.id.iv_payment_type_2);
        final ImageView ivType3 = paymentView.findViewById(R.id.iv_payment_type_3);
        final ImageView ivType4 = paymentView.findViewById(R.id.iv_payment_type_4);
        final ImageView ivType5 = paymentView.findViewById(R.id.iv_payment_type_5);
        TextView type1 = paymentView.findViewById(R.id.tv_payment_type_1);
        TextView type2 = paymentView.findViewById(R.id.tv_payment_type_2);
        TextView type3 = paymentView.findViewById(R.id.tv_payment_type_3);
        TextView type4 = paymentView.findViewById(R.id.tv_payment_type_4);
        TextView type5 = paymentView.findViewById(R.id.tv_payment_type_5);
        // Each label shows the capped amount that type could cover on this bill.
        type1.setText("不限 ¥" + Utils.decimalFormat(totalAllMoney));
        type2.setText("农药 ¥" + Utils.decimalFormat(totalDrugMoney));
        type3.setText("化肥 ¥" + Utils.decimalFormat(totalMuckMoney));
        type4.setText("种子 ¥" + Utils.decimalFormat(totalSeedMoney));
        type5.setText("其它 ¥" + Utils.decimalFormat(totalOtherMoney));
        // A category is shown as usable only when it has products and a positive cap. The general
        // type only needs a positive cap.
        type1.setTextColor(totalAllMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        type2.setTextColor(isDrugExist && totalDrugMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        type3.setTextColor(isMuckExist && totalMuckMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        type4.setTextColor(isSeedExist && totalSeedMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        type5.setTextColor(isOtherExist && totalOtherMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        if (preType == 0) {
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            ivType5.setBackgroundResource(R.drawable.iv_oval_white);
        } else if (preType == 1) {
            if (isDrugExist && totalDrugMoney > 0) {
                ivType2.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isMuckExist && totalMuckMoney > 0) {
                ivType3.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isSeedExist && totalSeedMoney > 0) {
                ivType4.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isOtherExist && totalOtherMoney > 0) {
                ivType5.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType5.setBackgroundResource(R.drawable.iv_oval_white);
            }
        } else if (preType == 2) {
            if (isMuckExist && totalMuckMoney > 0) {
                ivType3.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isDrugExist && totalDrugMoney > 0) {
                ivType2.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isSeedExist && totalSeedMoney > 0) {
                ivType4.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isOtherExist && totalOtherMoney > 0) {
                ivType5.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType5.setBackgroundResource(R.drawable.iv_oval_white);
            }
        } else if (preType == 3) {
            if (isSeedExist && totalSeedMoney > 0) {
                ivType4.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isDrugExist && totalDrugMoney > 0) {
                ivType2.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isMuckExist && totalMuckMoney > 0) {
                ivType3.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isOtherExist && totalOtherMoney > 0) {
                ivType5.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType5.setBackgroundResource(R.drawable.iv_oval_white);
            }
        } else if (preType == 4) {
            if (isOtherExist && totalOtherMoney > 0) {
                ivType5.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType5.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isDrugExist && totalDrugMoney > 0) {
                ivType2.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isMuckExist && totalMuckMoney > 0) {
                ivType3.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isSeedExist && totalSeedMoney > 0) {
                ivType4.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            }
        }
        // Tapping a usable type makes it current, sets balance to its cap and recomputes. An
        // unusable tap only closes the dialog.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (totalAllMoney > 0) {
                    ivType1.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType2.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType3.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType4.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType5.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 0;
                    balance = totalAllMoney;
                    // Reads the balance by position, which assumes prepaymentList is ordered by
                    // type from 0.
                    if (prepaymentList.size() > 0) {
                        payment = prepaymentList.get(preType).balance;
                    }
                    // Recomputes amount due and paid with the switch state captured when the
                    // dialog opened, then refreshes the balance row.
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();
            }
        });

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDrugExist && totalDrugMoney > 0) {
                    ivType2.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType1.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType3.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType4.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType5.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 1;
                    balance = totalDrugMoney;
                    if (prepaymentList.size() > 0) {
                        payment = prepaymentList.get(preType).balance;
                    }
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();

            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMuckExist && totalMuckMoney > 0) {
                    ivType3.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType1.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType2.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType4.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType5.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 2;
                    balance = totalMuckMoney;
                    if (prepaymentList.size() > 0) {
                        payment = prepaymentList.get(preType).balance;
                    }
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSeedExist && totalSeedMoney > 0) {
                    ivType4.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType2.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType3.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType1.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType5.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 3;
                    balance = totalSeedMoney;
                    if (prepaymentList.size() > 0) {
                        payment = prepaymentList.get(preType).balance;
                    }
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();
            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOtherExist && totalOtherMoney > 0) {
                    ivType5.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType2.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType3.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType4.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType1.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 4;
                    balance = totalOtherMoney;
                    if (prepaymentList.size() > 0) {
                        payment = prepaymentList.get(preType).balance;
                    }
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();
            }
        });
    }

    /**
     * Loads balance from the cap of the current preType and payment from the matching prepayment,
     * then recomputes the amounts.
     */
    private void setBalanceState() {
        if (preType == 1) {
            balance = totalDrugMoney;
        } else if (preType == 2) {
            balance = totalMuckMoney;
        } else if (preType == 3) {
            balance = totalSeedMoney;
        } else if (preType == 4) {
            balance = totalOtherMoney;
        } else {
            // Any preType outside 1 to 4 is reset to the general type.
            preType = 0;
            balance = totalAllMoney;
        }
        // prepaymentList needs an entry at index preType, or get throws.
        if (prepaymentList.size() > 0) {
            payment = prepaymentList.get(preType).balance;
        }
        // Uses the live switch state, unlike the dialog handlers, which use the state captured
        // when the dialog opened.
        refreshMoneyByBalance(sw_balance.isChecked());
        initBalanceView();
    }

    /**
     * Fills the grid from the string array. Position 14 opens the time picker, and every other
     * position sets a day offset at noon.
     */
    private void updateUpcomingAdapter(final GridView grid, final DialogPlus dialogPlus, String state) {
        array = getResources().getStringArray(R.array.sp_upcoming_array);
        upcomingAdapter = new UpcomingDateAdapter(this, array);
        grid.setAdapter(upcomingAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 14 defers the choice to showTimeDialog.
                if (position == 14) {
                    showTimeDialog();
                } else {
                    // For example, position 6 gives "7天后" and a tag seven days ahead at 12:00:00.
                    month = Utils.getDateByDay(position + 1);
                    hour = "12:00";
                    tv_upcoming_date.setText((position + 1) + "天后");
                    tv_upcoming_date.setTag(month + " 12:00:00");
                    sp_upcoming_date.setVisibility(View.GONE);
                }
                // The tapped cell is marked, even for position 14.
                upcomingAdapter.notify(position);
                dialogPlus.dismiss();
            }
        });
        // Marks the cell matching the current label, or none for "".
        upcomingAdapter.notify(state);
    }

    /**
     * Asks before removing a line. Gifts are simply removed, while products also trigger a full
     * recalculation.
     */
    public void  showDelDialog(final int pos, final boolean isGif){
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_del_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        View v =  dialogPlus.getHolderView();
        Button cancel = (Button) v.findViewById(R.id.btn_kucun_cancel);
        Button ok = (Button) v.findViewById(R.id.btn_kucun_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                // Gift removal leaves the money as it is.
                if(isGif){
                    gifList.remove(pos);
                    gifAdapter.notifyData(false);
                }else{
                    productList.remove(pos);
                    listAdapter.notifyData(false);
                    // Recomputes the total itself and fills in a missing quantity (1) and price
                    // (list price) on the lines that remain.
                    double totalPrice = 0;
                    for (ProductNewBean.DataBean.ListBean bean1 : productList) {
                        if (bean1.select_num <= 0) {
                            bean1.select_num = 1;
                        }
                        if (TextUtils.isEmpty(bean1.select_price_new)) {
                            bean1.select_price_new = bean1.productPrice;
                        }

                        double eachMoney = Utils.mul(Double.valueOf(bean1.select_num), Double.valueOf(bean1.select_price_new));

                        totalPrice = Utils.add(eachMoney, totalPrice);
                    }

                    // A discount above the new total is cut back to it. This write runs the
                    // discount watcher.
                    String discountPrice = etFastDiscountMoney.getText().toString();
                    if (!TextUtils.isEmpty(discountPrice) && !TextUtils.equals(discountPrice, ".")) {
                        double dPrice = Double.valueOf(discountPrice);
                        if (dPrice > totalPrice) {
                            etFastDiscountMoney.setText(Utils.decimalFormat(totalPrice));
                        }
                    }
                    tvFastTotalMoney.setText(Utils.decimalFormat(totalPrice));
                    // Written before mathBalanceByType, which reads the displayed total through
                    // initTotalDiscountValue.
                    mathBalanceByType();

                    // A category type whose flag is false falls back to the general type.
                    if(preType==1&&!isDrugExist){
                        preType = 0;
                    }
                    if(preType==2&&!isMuckExist){
                        preType = 0;
                    }
                    if(preType==3&&!isSeedExist){
                        preType = 0;
                    }
                    if(preType==4&&!isOtherExist){
                        preType = 0;
                    }
                    initBalanceView();

                    // Amount due, then paid and change, from the new total.
                    double collectMoney = initDiscountCollectionMoney(totalPrice);

                    initCollectionPrice(collectMoney, true);
                }

            }
        });

    }

    /**
     * Shown when a quantity exceeds stock. Confirming opens ProductPurchaseActivity with request
     * code 0.
     */
    public void  showKuCunDialog(){
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_kucun_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        View v =  dialogPlus.getHolderView();
        Button cancel = (Button) v.findViewById(R.id.btn_kucun_cancel);
        Button ok = (Button) v.findViewById(R.id.btn_kucun_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                Utils.startToActivity(ConciseBillingActivity.this, ProductPurchaseActivity.class,null,0);
            }
        });

    }

    /**
     * Shared handler for cbSign, cbDocSign, cb_gift and sw_balance. The first three only toggle
     * their areas.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Toggling resets the area to its prompt text and hides any earlier image. The uploaded
        // URL stays set.
        if(compoundButton==cbSign){
            tv_sign.setVisibility(View.VISIBLE);
            ivSign.setVisibility(View.GONE);
            llSignLayout.setVisibility(b?View.VISIBLE:View.GONE);
        }else if(compoundButton==cbDocSign){
            tv_doc.setVisibility(View.VISIBLE);
            ivDoc.setVisibility(View.GONE);
            llDocLayout.setVisibility(b?View.VISIBLE:View.GONE);
        }else if(cb_gift==compoundButton){
            lvGifList.setVisibility(b?View.VISIBLE:View.GONE);
            ll_scan_gif.setVisibility(b?View.VISIBLE:View.GONE);
            v_scan_gif_line.setVisibility(b?View.VISIBLE:View.GONE);

        }
        else if(isBalanceAllType){
             // With a matching category prepayment, the caps are recomputed first. Turning the
             // switch on loads the current type and opens the type chooser.
             mathBalanceByType();
            if(b){
                setBalanceState();
                showPaymentDialog(b);
            }else{
                refreshMoneyByBalance(b);
            }

        }else{
            // Without category prepayments, only the general balance applies.
            refreshMoneyByBalance(b);
        }


    }

    /**
     * Recomputes the amount due with or without the balance, then the paid amount and change, and
     * dims the balance labels when b is false.
     */
    private void refreshMoneyByBalance(boolean b){
        String discountPrice = etFastDiscountMoney.getText().toString().trim();
        if (TextUtils.isEmpty(discountPrice) || TextUtils.equals(discountPrice, ".")) {
            discountPrice = "0";
        }

        // Reads the displayed total, so it must be current before this is called.
        double totalPrice = Double.valueOf(getTotalMoney());
        double discountPriceDouble = Double.valueOf(discountPrice);
        double collectMoney ;

        // For example, a total of 200, no discount and a balance of 50 give 150 due. With b false
        // or payment 0 they give 200.
        if (payment > 0&&b) {
            collectMoney = Utils.sub(Utils.sub(totalPrice, discountPriceDouble),balance);
        }else{
            collectMoney = Utils.sub(totalPrice, discountPriceDouble);
        }

        // Detached so the write does not work the discount out again.
        tvFastCollectionMoney.removeTextChangedListener(collectionWatcher);
        tvFastCollectionMoney.setText(Utils.decimalFormat(collectMoney));
        tvFastCollectionMoney.addTextChangedListener(collectionWatcher);

        initCollectionPrice(collectMoney, true);

        tv_balance_title.setTextColor(b?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        cbFastMoney.setTextColor(b?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
    }

    //根据待收金额刷新实收与找零
    private void initCollectionPrice(double collectMoney, boolean isResetPaid) {

        // Read from the field the caller has just written. It decides whether the paid row shows
        // and whether change is recomputed.
        double dCollectMoney = Double.valueOf(getCollectionMoney());

        //重置结算方式
        initSettlementMethod(dCollectMoney);

        //找零
        String paidMoney;
        // Each method sets paid and change differently. The branches below compare the display
        // text.
        String payMethod = tvPayMethod.getText().toString();
        if (TextUtils.equals(payMethod, "现金")) {
            // For cash the paid amount equals the amount due, so the change works out to 0 and is
            // floored there.
            paidMoney = String.valueOf(collectMoney);

            // Written with the paid watcher detached, so the change is not worked out from
            // half-updated fields. Points are recomputed in between.
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            tvFastPaidMoney.setText(Utils.decimalFormat(collectMoney));
            initIntegral();
            tvFastPaidMoney.addTextChangedListener(paidWatcher);

            if (!TextUtils.equals(paidMoney, ".") && !TextUtils.isEmpty(paidMoney)) {
                double changeDouble = Utils.sub(collectMoney + "", paidMoney);
                if (changeDouble < 0) {
                    changeDouble = 0;
                }
                tvFastChangeMoney.setText(Utils.decimalFormat(changeDouble));
            } else {
                tvFastChangeMoney.setText("0");
            }

        } else if (TextUtils.equals(payMethod, "全部欠款")) {
            // For 全部欠款 no paid amount is taken, and the change field shows the whole amount due as
            // debt.
            llFastPaidMoney.setVisibility(View.GONE);
            paidMoney = "0";
            tvFastChangeMoney.setText(getCollectionMoney());

        } else if (TextUtils.equals(payMethod, "部分欠款")) {
            // For 部分欠款 the paid amount starts at 0, so the owed amount equals the amount due.
            paidMoney = "0";
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            tvFastPaidMoney.setText("0");
            initIntegral();
            tvFastPaidMoney.addTextChangedListener(paidWatcher);
            if (!TextUtils.equals(paidMoney, ".") && !TextUtils.isEmpty(paidMoney)) {
                double changeDouble = Utils.sub(collectMoney + "", paidMoney);
                tvFastChangeMoney.setText(Utils.decimalFormat(changeDouble));
            } else {
                tvFastChangeMoney.setText("0");
            }

        } else {
            // Other methods leave the paid field to the reset block below.
            paidMoney = "0";
        }

        // 全部欠款 keeps its paid row hidden and skips the reset.
        if (isResetPaid && !TextUtils.equals(payMethod, "全部欠款")) {
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            // Partial credit restarts at 0. Every other method is set to the full amount due.
            if (TextUtils.equals(payMethod, "部分欠款")) {
                tvFastPaidMoney.setText("0");
            } else {
                tvFastPaidMoney.setText(getCollectionMoney());
            }
            initIntegral();
            // Change is only recomputed when something is due.
            if (dCollectMoney > 0) {
                //有金额才会走这个流程
                if (!TextUtils.equals(paidMoney, ".") && !TextUtils.isEmpty(paidMoney)) {
                    double changeDouble = Utils.sub(collectMoney + "", paidMoney);
                    tvFastChangeMoney.setText(Utils.decimalFormat(changeDouble));
                } else {
                    tvFastChangeMoney.setText("0");
                }
                updateChangeMoney();
            }
            tvFastPaidMoney.addTextChangedListener(paidWatcher);
        }

        // Refreshes the visibility of the change row and the points, even when the reset block was
        // skipped.
        updateChangeMoney();
    }

    //更新找零
    private void updateChangeMoney() {
        // Shows or hides the change row for the current method, then refreshes the points.
        String payMethod = tvPayMethod.getText().toString();

        // For cash and the two online methods the row shows only when the change is above 0. Empty
        // text hides it.
        if (TextUtils.equals(payMethod, "现金") || TextUtils.equals(payMethod, "微信") || TextUtils.equals(payMethod, "支付宝")) {
            String changeMoney = tvFastChangeMoney.getText().toString();
            if (TextUtils.isEmpty(changeMoney)) {
                llFastChangeMoney.setVisibility(View.GONE);
            } else {
                // Double.valueOf throws if the change text is not a number.
                llFastChangeMoney.setVisibility(Double.valueOf(changeMoney) > 0 ? View.VISIBLE : View.GONE);
            }
        } else if (TextUtils.equals(payMethod, "全部欠款")) {
            llFastChangeMoney.setVisibility(View.GONE);
        } else if (TextUtils.equals(payMethod, "部分欠款")) {
            // For partial credit the row shows the owed amount, so it stays visible.
            llFastChangeMoney.setVisibility(View.VISIBLE);
        }

        // Each change to the amounts refreshes the points as well.
        initIntegral();
    }

    //根据结算方式初始化布局
    private void initSettlementMethod(double collectMoney) {
        // The paid row is hidden for 全部欠款. For other methods it shows only when something is due.
        String payMethod = tvPayMethod.getText().toString();
        if (TextUtils.equals(payMethod, "全部欠款")) {
            llFastPaidMoney.setVisibility(View.GONE);
        } else {
            llFastPaidMoney.setVisibility(collectMoney > 0 ? View.VISIBLE : View.GONE);
        }
    }

    //点击结算方式
    public void onPopWinPayMethod(View view) {
        // The method is taken from the tapped view's own text, so the popup's buttons must carry
        // exactly these labels.
        String method = ((TextView) view).getText().toString();

        // Credit methods are refused while nothing is due. The popup closes without changing the
        // method.
        if (TextUtils.equals(method, "全部欠款")
                || TextUtils.equals(method, "部分欠款")) {
            String collectionMoney = tvFastCollectionMoney.getText().toString();
            collectionMoney = TextUtils.isEmpty(collectionMoney) ? "0" : collectionMoney;
            if (Double.valueOf(collectionMoney) <= 0) {
                ToastUtil.showToast(this,"当前待收金额为0，没有欠款");
                payMethodPopup.dismiss();
                return;
            }
        }

        // Set first, because the setText calls below run the paid watcher, which reads the method
        // to decide how to compute the change.
        tvPayMethod.setText(method);

        // Debt is the whole amount due, and the paid field is cleared.
        if (TextUtils.equals(method, "全部欠款")) {
            tvFastChangeMoneyTitle.setText("欠款");
            tvFastChangeMoney.setText(Utils.decimalFormat(getCollectionMoney()));
            tvFastPaidMoney.setText("0");
            llFastPaidMoney.setVisibility(View.GONE);
            updateChangeMoney();
        } else if (TextUtils.equals(method, "部分欠款")) {
            tvFastChangeMoneyTitle.setText("欠款");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            // With paid at 0 the watcher shows the whole amount due as owed. The user then types
            // the part paid now.
            tvFastPaidMoney.setText("0");
            initIntegral();
        } else {
            tvFastChangeMoneyTitle.setText("找零");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            // Other methods start fully paid with no change.
            tvFastPaidMoney.setText(getCollectionMoney());
            tvFastChangeMoney.setText("0");
            updateChangeMoney();
        }

        // Applies the visibility rule of the paid row to the current amount due.
        initSettlementMethod(Double.valueOf(getCollectionMoney()));

        payMethodPopup.dismiss();
    }

    /**
     * Recomputes points locally from total minus discount and writes them to the field.
     */
    private void initIntegral() {
        //应收金额
        String integral = String.valueOf(Utils.sub(getTotalMoney(),etFastDiscountMoney.getText().toString()));
        // The total minus discount is passed as the paid amount, which only the uniform rule uses.
        integral = mathIntegral(integral);
        // This write runs the points watcher, which rebuilds the SMS text.
        tv_integral.setText(integral);

        // The field can only be edited while the switch is on.
        tv_integral.setEnabled(sw_integral.isChecked());
        int color = sw_integral.isChecked()? Color.parseColor("#17191A"):Color.parseColor("#c2c9cc");
        tv_integral.setTextColor(color);
    }

    /**
     * Same input as initIntegral, but the rules are fetched from the server first.
     */
    private void initIntegralByDb() {
        //应收金额
        String integral = String.valueOf(Utils.sub(getTotalMoney(),etFastDiscountMoney.getText().toString()));
        calcIntegral(integral);
    }

    /**
     * Edits the price and quantity of a package line. Saving a gift line refreshes only the gift
     * list.
     */
    private void showPackagePopup(final int pos,final boolean isGif) {
        // Gets the bean by position from the matching list. The bean is changed in place.
        final ProductNewBean.DataBean.ListBean bean = isGif?gifList.get(pos):productList.get(pos);

        // Only one package popup is open at a time.
        if (dialogPopup != null) {
            dialogPopup.dismiss();
            dialogPopup = null;
        }
        dialogPopup = new DialogPopup(this);
        TextView tvTitle = (TextView) packageView.findViewById(R.id.tv_dialog_content);
        price = (EditText) packageView.findViewById(R.id.et_dialog_price);
        iv_price_clear = (ImageView) packageView.findViewById(R.id.iv_price_clear);
        et_dialog_num = (EditText) packageView.findViewById(R.id.et_dialog_num);
        iv_dialog_num_clear = (ImageView) packageView.findViewById(R.id.iv_dialog_num_clear);

        tvTitle.setText(bean.productName);
        // Starts from the line's chosen price and quantity.
        price.setText(Utils.decimalFormat(bean.select_price_new));
        et_dialog_num.setText(Utils.formatDouble(bean.select_num));
        Utils.setSelection(et_dialog_num);

        // Each popup has new fields, so a watcher is created and attached for each.
        numWatcher = new CustomTextWatcher(et_dialog_num);
        et_dialog_num.addTextChangedListener(numWatcher);
        priceWatcher = new CustomTextWatcher(price);
        price.addTextChangedListener(priceWatcher);

        // The close icon also hides the keyboard before dismissing.
        packageView.findViewById(R.id.iv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(ConciseBillingActivity.this);
                dialogPopup.dismiss();
            }
        });

        packageView.findViewById(R.id.btn_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPopup.dismiss();
            }
        });

        // Emptying a field shows its clear icon through the watcher.
        iv_dialog_num_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_dialog_num.setText(null);
            }
        });
        iv_price_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price.setText(null);
            }
        });

        // The price is stored exactly as typed, unlike the product popup, which normalises it
        // through Double.valueOf.
        packageView.findViewById(R.id.btn_popup_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num = et_dialog_num.getText().toString().trim();
                String price_new = price.getText().toString().trim();

                // Both fields must hold more than "." or the save is refused.
                if (!TextUtils.isEmpty(price_new) && !TextUtils.isEmpty(num) && !TextUtils.equals(price_new, ".") && !TextUtils.equals(num, ".")) {

                    bean.select_price_new = price_new;
                    bean.select_num = Double.valueOf(num);
                    bean.isSelect = true;
                    // Only product lines change the money.
                    if(isGif){
                        gifAdapter.notifyDataSetChanged();
                    }else{
                        listAdapter.notifyDataSetChanged();
                        initTotalMoney();
                    }
                    dialogPopup.dismiss();
                } else {
                    ToastUtil.showToast(ConciseBillingActivity.this, "请完善输入内容");
                }
            }
        });
        // The keyboard opens on the quantity field.
        dialogPopup.setAutoShowInputMethod(et_dialog_num, true)
                .setPopupGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                .showPopupWindow();


    }

    //显示结算方式弹窗
    private void showPayPopup() {
        // Each call builds a new popup, so its content view is fresh.
        if (payMethodPopup != null) {
            payMethodPopup.dismiss();
            payMethodPopup = null;
        }
        payMethodPopup = new PayMethodPopup(ConciseBillingActivity.this);

        payMethodPopup
                .setPopupGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                .showPopupWindow();
    }

    /**
     * Handles the results of the customer, picker, label, image and remark activities. Only
     * RESULT_OK is acted on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            // A customer was chosen. Identity, credit data and prepayments replace the previous
            // customer's.
            if (requestCode == 101) {//选过会员
                ConciseCustomerBean.ObjectBean.DataBean bean =
                        (ConciseCustomerBean.ObjectBean.DataBean) data.getSerializableExtra("bean");
                // A positive id lets the save button go ahead.
                customer_id = bean.customer_id;//会员的id
                name = bean.name;
                phone = bean.phone;
                credit_status = bean.credit_status;
                credit_money = bean.credit_money;
                owe = bean.owe;
                //设置可用悉小支付的最高额度
                setSheXiaoTip();
                // Whitespace and colons are removed before the phone is shown or checked as 11
                // characters.
                if (phone != null && !TextUtils.isEmpty(phone)) {
                    phone = phone.replaceAll("[\\s:]", "");//去掉空格和冒号
                }
                tvUserName.setText(name);
                tvUserPhone.setText(Utils.formatPhone(phone));
                // An owed amount above 0 shows the debt and the left delete icon. Otherwise the
                // right delete icon shows.
                if (TextUtils.isEmpty(bean.owe) || Double.valueOf(bean.owe) <= 0) {
                    tvUserOwe.setVisibility(View.GONE);
                    iv_user_del_right.setVisibility(View.VISIBLE);
                    iv_user_del.setVisibility(View.GONE);

                } else {
                    iv_user_del.setVisibility(View.VISIBLE);
                    iv_user_del_right.setVisibility(View.GONE);
                    tvUserOwe.setVisibility(View.VISIBLE);
                    tvUserOwe.setText("欠款  " + bean.owe);
                }
                llAddUser.setVisibility(View.VISIBLE);

                // Set before mathBalanceByType, which overwrites it with the matching prepayment's
                // balance when one exists for the current preType.
                payment = bean.prepayment;
                prepaymentList = bean.prepaymentList;
                // Must run before mathBalanceType, which reads the category flags set here.
                mathBalanceByType();//计算每个选中的支付方式的总金额
                mathBalanceType();//设置支付方式的余额
                //设置应收
                double totaPrice = Double.valueOf(getTotalMoney());
                // Balance row first, so the amount due below uses the capped balance.
                initBalanceView();
                double discountMoney = initDiscountCollectionMoney(
                        totaPrice);
                initCollectionPrice(discountMoney,true);
                // 获取会员积分
                findUserIntegral(String.valueOf(customer_id));
            } else if (requestCode == 102) {//扫码
                // A 102 result replaces the list chosen by scanType with the picker's static
                // product and package selections.
                if (scanType == 0) {
                    productList.clear();
                    productList.addAll(ProductPackageActivity.mSelectList);
                    productList.addAll(ProductPackageActivity.mPackageList);

                    // Products go through updateListData to recompute every amount. Gifts only
                    // refresh their list.
                    updateListData();
                } else {
                    gifList.clear();
                    gifList.addAll(ProductPackageActivity.mSelectList);
                    gifList.addAll(ProductPackageActivity.mPackageList);

                    initGifAdapter();
                }
                Utils.hideKeyboard(this);
            } else if (requestCode == 103) {//选标签
                iv_label_next.setVisibility(View.GONE);
                iv_label_del.setVisibility(View.VISIBLE);
                // The extra holds the picked label. labelId is sent only when above 0.
                SaleLabelBean.DataBean.ListBean bean = (SaleLabelBean.DataBean.ListBean) data.getSerializableExtra("data");
                tvLabelName.setText(bean.label);
                tvLabelName.setVisibility(View.VISIBLE);
                labelId = bean.id;//标签id
            }  else if (requestCode == 2) {//选择图片
                // A new picture starts a new upload, so the cancel flag is cleared first.
                isCancelled = false;
                tv_doc.setVisibility(View.GONE);
                ivDoc.setVisibility(View.VISIBLE);
                selectList = PictureSelector.obtainMultipleResult(data);
                // Prefers the compressed file. Without one, it uses the Android Q copy above API
                // 28 and the original path otherwise.
                String path = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
                        path= PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                    }else {
                        path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    }
                }
                Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivDoc);
                // Type 1 stores the uploaded URL as the document image.
                getToken(1, path);
            }else if (requestCode == 1) {//选择图片
                // Same handling for the camera result, request code 1.
                isCancelled = false;
                tv_doc.setVisibility(View.GONE);
                ivDoc.setVisibility(View.VISIBLE);
                selectList = PictureSelector.obtainMultipleResult(data);
                String path = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
                        path= PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                    }else {
                        path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    }
                }
                Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivDoc);
                getToken(1, path);
            } else if (requestCode == REQUEST_CODE_CHOOSE_REMARK) {
                // The remark replaces whatever was typed.
                if (data != null) {
                    String remark = data.getStringExtra("remark");
                    etRemarks.setText(remark);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新列表数据
     */
    private void updateListData() {
        //初始化列表
        initListAdapter();
        // Category caps are worked out before the total below is written, so they use the total
        // that was displayed.
        mathBalanceByType();
        mathBalanceType();
        //计算总金额
        double totaPrice = 0.0;
        // Lines without a quantity or price get 1 and the list price, and the change is kept on
        // the beans.
        for (ProductNewBean.DataBean.ListBean bean : productList) {
            if (bean.select_num <= 0) {
                bean.select_num = 1;
            }
            if (TextUtils.isEmpty(bean.select_price_new)) {
                bean.select_price_new = bean.productPrice;
            }
            totaPrice = Utils.add(Utils.mul(bean.select_num, Double.valueOf(
                    bean.select_price_new)), totaPrice);
        }
        // Amount due is computed before the total text is written.
        double discountMoney = initDiscountCollectionMoney(totaPrice);
        // Written before initBalanceView, which reads it back.
        tvFastTotalMoney.setText(Utils.decimalFormat(totaPrice));
        initBalanceView();
        initCollectionPrice(discountMoney,true);
        // The SMS text lists the new lines.
        updateSendMsgContent();
    }

    /**
     * Opens the signature pad. Committing saves the drawing to a file and uploads it as type 0.
     */
    private void showSignViewDialog() {
        if (signPopupWindow != null){
            signPopupWindow.dismiss();
            signPopupWindow =null;
        }
        signPopupWindow = new SignPopupWindow(this);
        // signView is filled while SignPopupWindow is constructed, so the lookups see the new pad.
        SignatureView signatureView = (SignatureView) signView.findViewById(R.id.sign_view);
        TextView btn_sign_clear = (TextView) signView.findViewById(R.id.btn_sign_clear);
        TextView btn_sign_commit = (TextView) signView.findViewById(R.id.btn_sign_commit);
        btn_sign_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        btn_sign_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sign.setVisibility(View.GONE);
                ivSign.setVisibility(View.VISIBLE);
                // The pad saves its drawing and returns the file path to upload.
                String path = signatureView.saveForPath(ConciseBillingActivity.this);
                getToken(0, path);
                signPopupWindow.dismiss();
            }
        });


        signPopupWindow.setPopupGravity(Gravity.CENTER).showPopupWindow();
    }

    /**
     * Fetches an upload token, then uploads the file. type 0 is the signature and 1 the document.
     */
    private void getToken(final int type, final String path){
        // On success the overlay is hidden by the upload handler, and on errors by this callback.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new retrofit2.Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(retrofit2.Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                // Both HTTP 200 and body code 0 are needed before uploading.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // The key is the upload folder, the current time in ms and the file name,
                        // so repeated uploads of the same file get different keys.
                        uploadManager.put(new File(path), Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName(path), response.body().data, new upCompletionHandler(type), new UploadOptions(null, null,
                                false, null, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // Checked by the uploader while it runs. onDestroy and a failed
                                // upload set the flag.
                                return isCancelled;
                            }
                        }));
                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(ConciseBillingActivity.this, "error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(ConciseBillingActivity.this, "error code:" + response.code());
                }

            }

            @Override
            public void onFailure(retrofit2.Call<QiniuTokenBean> call, Throwable t) {
                // A network failure only shows a toast. The image stays shown without an uploaded
                // URL.
                multipleStatusView.hideLoading();

                ToastUtil.showToast(ConciseBillingActivity.this, "网络异常");
            }
        });
    }

    /**
     * Handles the camera permission asked for by the scan buttons.
     */
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CaptureActivity.CAMERA_REQUEST_CODE) {
            // Granted opens the scanner. Denied or an empty result shows the hint dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拥有权限 加载打开相机的代码
                startCamera();
            } else {
                //拒绝授予权限 显示提示界面
                showTip();
            }
        }
    }

    /**
     * Explains that camera permission is needed.
     */
    public void showTip() {
        new AlertDialog.Builder(this)
                .setTitle("打开相机异常")
                .setIcon(null)//设置提示框的图标
                .setMessage("请检查应用是否具有开启相机的权限。\n如果应用提示申请相机权限，请设置允许！然后重试。")
                .show();
    }

    /**
     * 时间选择器
     */
    private void showTimeDialog() {
        // 时间选择器
        Calendar startDate = Calendar.getInstance();
        // Picks a custom follow-up time, from year down to hour. The minutes are stored as 00.
        Calendar endDate = Calendar.getInstance();
        // Month 0 is January, so the range ends on January 1 twenty years from now.
        endDate.set(Calendar.getInstance().get(Calendar.YEAR) + 20, 0, 1); // 后推20年
        TimePickerView pvTime = new TimePickerBuilder(ConciseBillingActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {

                // The hour is kept with its minutes zeroed, in the same "HH:mm" shape as the
                // presets.
                month = Utils.getTime(date1.getTime(), "yyyy-MM-dd");
                hour = Utils.getTime(date1.getTime(), "HH:00");
                String yearOne = Utils.getTimeFormat(date1, "yyyy-MM-dd HH:00");
                tv_upcoming_date.setText(yearOne);
                // The tag is the full value sent as callTime.
                tv_upcoming_date.setTag(Utils.getTimeFormat(date1, "yyyy-MM-dd HH") + ":00:00");
                // The grid trigger becomes visible so the user can switch back to day offsets.
                sp_upcoming_date.setVisibility(View.VISIBLE);

            }
        }).setType(new boolean[]{true, true, true, true, false, false})
                .setCancelText("取消").setSubmitText("确定").setTitleSize(20).setOutSideCancelable(true).isCyclic(true)// 是否循环滚动
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK).setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE).isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label
                .isDialog(true).build();
        // The picker opens at the current follow-up date and hour.
        pvTime.setDate(Utils.strToCalendar(month + " " + hour + ":00", "yyyy-MM-dd HH:mm:ss"));
        pvTime.show();
    }

    /**
     * Routes the screen's click targets by view id. Ids outside the listed cases do nothing.
     */
    @OnClick({R.id.iv_user_del, R.id.ll_fast_open_time, R.id.iv_user_del_right, R.id.tv_add_user,
            R.id.iv_add_user,R.id.ll_sign_layout,R.id.btn_fast_save, R.id.btn_fast_order, R.id.btn_fast_print,
            R.id.ll_doc_layout, R.id.cb_fast_money, R.id.sp_upcoming_date,
            R.id.iv_upcoming_date, R.id.tv_upcoming_date,R.id.iv_label_del, R.id.ll_select_label,
            2131296961, 2131296963, 2131296967, 2131296969})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // The label picker returns through request code 103.
            case R.id.ll_select_label:
                Utils.startToActivity(this, SaleLabelListActivity.class, null, 103);
                break;
            // Clears the label, so submitOrder sends no label_id.
            case R.id.iv_label_del:
                labelId = 0;
                iv_label_del.setVisibility(View.GONE);
                iv_label_next.setVisibility(View.VISIBLE);
                tvLabelName.setText(null);
                tvLabelName.setVisibility(View.GONE);
                break;
            case R.id.ll_sign_layout:
                showSignViewDialog();
                break;
            // Sets the bill time to the minute. The tag keeps seconds for submitOrder.
            case R.id.ll_fast_open_time:

                    TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String timeFormat = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm");
                            tvFastOpenTime.setText(timeFormat);
                            tvFastOpenTime.setTag(Utils.getTimeFormat(date,"yyyy-MM-dd HH:mm:ss"));
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消").setSubmitText("确定").setTitleSize(20).setOutSideCancelable(true).isCyclic(true)
                            .setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK).setSubmitColor(Color.BLUE)
                            .setCancelColor(Color.BLUE).isCenterLabel(false).isDialog(true).build();
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();

                break;
            // Clears the customer id and the prepayment state. Name, phone and the switches are
            // left as they are.
            case R.id.iv_user_del_right:
                //余额，付款
                customer_id = 0;
                llAddUser.setVisibility(View.GONE);
                balance = 0.00;
                payment = 0.00;
                // Clearing the list makes the next mathBalanceByType leave payment and the caps
                // without a prepayment limit.
                if(prepaymentList != null) {
                    prepaymentList.clear();
                }
                mathBalanceByType();
                mathBalanceType();
                refreshMoneyByBalance(sw_balance.isChecked());
                initBalanceView();
                break;
            // A day-offset label reopens the grid. A custom time reopens the time picker.
            case R.id.iv_upcoming_date:
            case R.id.tv_upcoming_date:
                String titleTime = tv_upcoming_date.getText().toString();
                if (titleTime.contains("天后")) {
                    showUpcomingDateDialog(titleTime);
                } else {
                    showTimeDialog();
                }
                break;
            case R.id.sp_upcoming_date:
                showUpcomingDateDialog("");
                break;
            // Hides the scanner and releases the camera.
            case R.id.iv_scan_close:
                stopCamera();
                break;
            case R.id.iv_scan_product:
                // Set before the camera opens, because the lookup reads it when a result arrives.
                scanType = 0;
                //检查应用是否具有开启相机的权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    startCamera();
                else {
                    // Explains the permission first. The system request then answers through
                    // onRequestPermissionsResult.
                    DialogUtils.showPermissionDialog(ConciseBillingActivity.this, "喜开单使用相机权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            ActivityCompat.requestPermissions(ConciseBillingActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, CaptureActivity.CAMERA_REQUEST_CODE);
                        }
                    });
                }
                break;
            // Same as the product scan, but matches become gifts.
            case R.id.iv_scan_gif:
                scanType = 1;
                //检查应用是否具有开启相机的权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    startCamera();
                else {
                    DialogUtils.showPermissionDialog(ConciseBillingActivity.this, "喜开单使用相机权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            ActivityCompat.requestPermissions(ConciseBillingActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, CaptureActivity.CAMERA_REQUEST_CODE);
                        }
                    });
                }
                break;
            // Both customer routes return the chosen customer through request code 101.
            case R.id.iv_add_user:
                    Utils.startToActivity(this, ConciseCustomerActivity.class, "", 101);
                break;
            case R.id.tv_add_user:
                    Utils.startToActivity(this, CustomerAddActivity.class, null, 101);
                break;
            // Clears the customer and phone and turns off every customer-dependent switch. Each
            // setChecked runs that switch's listener.
            case R.id.iv_user_del:
                customer_id = 0;
                phone="";
                // Unchecking SMS here hides the message box.
                cbSendMsg.setChecked(false);
                sw_integral.setChecked(false);
                sw_balance.setChecked(false);
                cb_upcoming.setChecked(false);
                cb_upcoming_msg.setChecked(false);
                llAddUser.setVisibility(View.GONE);
                //余额，付款
                prepaymentList.clear();
                mathBalanceByType();
                mathBalanceType();
                refreshMoneyByBalance(sw_balance.isChecked());
                initBalanceView();
                break;
            // Opens the image-source sheet for the document photo.
            case R.id.ll_doc_layout:
                    ChangeHead();
                break;
            // Prints, then clears the bill.
            case R.id.btn_fast_print:
                    printOrder();
                break;
            // Clears the bill without printing.
            case R.id.btn_fast_order:
                    continueBilling();
                break;
            // Checks the customer, the lines and the phone before submitOrder.
            case R.id.btn_fast_save:
                // 0 after a clear and -1 after continueBilling both count as no customer.
                if (customer_id <= 0) {
                    ToastUtil.showToast(this, "请选择客户");
                    return;
                }
                if (productList.size() == 0) {
                    ToastUtil.showToast(this, "请选择商品");
                    return;
                }
                // The phone is cleaned before the SMS check, so a value made only of spaces counts
                // as empty.
                String phoneStr = phone != null ? phone.replaceAll("[\\s:]", "") : "";
                if (cbSendMsg.isChecked() && TextUtils.isEmpty(phoneStr)) {
                    ToastUtil.showToast(this, "客户手机号为空，请关闭短信通知");
                    return;
                }
                // The cleaned phone is kept, so the order sends the normalised number.
                if(phone != null) {
                    phone = phoneStr;
                }
                submitOrder();
                break;
            // Both search buttons open the same picker. The tapped id decides which list its
            // result replaces.
            case R.id.iv_search_product:
            case R.id.iv_search_gif:
                    scanType=v.getId()==R.id.iv_search_product?0:1;
                    // The picker's static lists are cleared so its result holds only this visit's
                    // selection.
                    ProductPackageActivity.mSelectList.clear();
                    ProductPackageActivity.mPackageList.clear();
                    Intent intent=new Intent(this,ProductPackageActivity.class);
                    // The picker receives "parameter" "2".
                    intent.putExtra("parameter","2");
                    List<ProductNewBean.DataBean.ListBean> resultProduct=new ArrayList<>();
                    List<ProductNewBean.DataBean.ListBean> resultPackage=new ArrayList<>();
                    // The current lines are split so the picker can start from them. isPackage 0
                    // lines are products and every other value is a package.
                    for (ProductNewBean.DataBean.ListBean item:scanType==1?gifList:productList){
                        if(item.isPackage==0){
                            resultProduct.add(item);
                        }else{
                            resultPackage.add(item);
                        }
                    }
                    intent.putExtra("mProduct", (Serializable) resultProduct);
                    intent.putExtra("mPackage", (Serializable) resultPackage);
                    // The result comes back as request 102 and replaces the list chosen by
                    // scanType.
                    startActivityForResult(intent,102);
                break;
            case R.id.cb_fast_money:
                // Only reachable in effect while a category prepayment matches. The caps are
                // recomputed before the dialog opens.
                if(isBalanceAllType) {
                    mathBalanceByType();
                    if (sw_balance.isChecked()) {
                        setBalanceState();
                    }
                    showPaymentDialog(sw_balance.isChecked());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers camera or gallery for the document photo. Each option first shows a permission
     * explanation, then the picker.
     */
    protected void ChangeHead() {
        // A sheet that is still open is closed before a new one is built.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        alertView = new AlertView("选择图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The camera result returns as request 1, compressed and limited to one image.
                if (position == 0) {
                    // The picker only opens from the dialog's callback.
                    DialogUtils.showPermissionDialog(ConciseBillingActivity.this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            PictureSelector.create(ConciseBillingActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(100)
                                    .compressQuality(90)
                                    .selectionMedia(selectList)
                                    .forResult(1);
                        }
                    });
                } else if (position == 1) {
                    // The gallery result returns as request 2, also limited to one image.
                    DialogUtils.showPermissionDialog(ConciseBillingActivity.this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            PictureSelector.create(ConciseBillingActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(100)
                                    .isCamera(true)
                                    .previewEggs(true)
                                    .selectionMedia(selectList)// 是否选中过的照片，再次选中是否能累加上次已选中多少张照片
                                    .compressQuality(90)
                                    .forResult(2);
                        }
                    });
                }
            }
        });
        // Tapping outside the sheet closes it.
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Builds the receipt summary line from total minus discount, the points earned and, when
     * known, the running point total.
     */
    private String getIntegralTitle(String show_money_edt_num) {
        String discountStr = etFastDiscountMoney.getText().toString();
        // Empty or "." discount counts as 0.
        double payment1 = Utils.sub(show_money_edt_num, TextUtils.isEmpty(discountStr) || TextUtils.equals(discountStr,".") ? "0" : discountStr);
        String showIntegralStr = tv_integral.getText().toString().trim();
        // For example, 90 spent with 9 points and 100 held gives "账单消费90元,增加9积分,累积109积分,欢迎再次光临".
        // The figures pass through Utils.decimalFormat.
        if(!TextUtils.isEmpty(showIntegralStr)&&sw_integral.isChecked()){
            if(remain_integral == null) {
                return "账单消费" + Utils.decimalFormat(payment1) + "元,增加" + showIntegralStr + "积分,欢迎再次光临";
            }else{
                return "账单消费" + Utils.decimalFormat(payment1) + "元,增加" + showIntegralStr + "积分,累积"+Utils.decimalFormat(Utils.add(showIntegralStr,remain_integral.toPlainString())) + "积分,欢迎再次光临";
            }
        }else{
            // Points earned are mentioned only when the switch is on and the field is not empty.
            if(remain_integral == null) {
                return "账单消费" + Utils.decimalFormat(payment1) + "元,欢迎再次光临";
            }else{
                return "账单消费" + Utils.decimalFormat(payment1) + "元,累积"+Utils.decimalFormat(Utils.add(showIntegralStr,remain_integral.toPlainString())) + "积分,欢迎再次光临";
            }
        }
    }

    /**
     * 打印开单信息
     */
    private void printOrder() {
        // Converts the lines into print beans, passes every amount and label as extras, then
        // clears the bill.
        List<ProductListBean> data = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            ProductNewBean.DataBean.ListBean bean = productList.get(i);
            ProductListBean bean1 = new ProductListBean();
            bean1.setIsli(bean.isLi);
            // The three-level flag follows the chosen unit: isLi 2 marks norms5 and any other
            // value does not.
            if (bean.isLi == 1){
                bean1.setIsThreeSales(0);
            }else if (bean.isLi ==2){
                bean1.setIsThreeSales(1);
            }else{
                bean1.setIsThreeSales(0);
            }
            bean1.setPurchase_price(bean.purchasePrice);
            // A quantity of 0 prints as 1.
            if (bean.select_num == 0){
                bean1.setNumber("1");
            }else {
                bean1.setNumber(""+bean.select_num);
            }
            // Packages carry their product list text, which submitOrder has already made readable.
            bean1.isPackage = bean.isPackage;
            bean1.setStrProductNames(bean.isPackage==1?bean.strProductNames:"");
            bean1.setStore_id(""+bean.storeId);
            bean1.setProduct_price(bean.select_price_new);
            bean1.setProduct_name(bean.productName);
            bean1.setProduct_id(""+bean.productId);
            bean1.setNorms1(bean.norms1);
            bean1.setNorms2(bean.norms2);
            bean1.setNorms3(bean.norms3);
            bean1.setNorms3(bean.norms3);
            bean1.setNorms4(bean.norms4);
            bean1.setNorms5(bean.norms5);
            bean1.setDate(bean.date);
            data.add(bean1);
        }
        // Gifts become a separate print list passed as "car".
        List<ProductGiftListBean> ProductGiftListBeanList = new ArrayList<>();
        if (gifList.size() > 0) {
            ProductGiftListBeanList.clear();
            for (int i = 0; i < gifList.size(); i++) {
                ProductNewBean.DataBean.ListBean bean = gifList.get(i);
                ProductGiftListBean bean1 = new ProductGiftListBean();
                bean1.setProduct_name(bean.productName);
                bean1.isPackage = bean.isPackage;
                bean1.setStrProductNames(bean.isPackage==1?bean.strProductNames:"");
                bean1.setDate(bean.date);
                bean1.setNorms1(bean.norms1);
                bean1.setNorms2(bean.norms2);
                bean1.setNorms3(bean.norms3);
                bean1.setNorms4(bean.norms4);
                bean1.setNorms5(bean.norms5);
                bean1.setIsThreeSales(bean.isThreeSales);
                // Same price fallback as submitOrder: the chosen price, else the list price.
                if (TextUtils.isEmpty(bean.select_price_new)) {
                    bean1.setProduct_price(bean.productPrice);
                } else {
                    bean1.setProduct_price(bean.select_price_new);
                }
                // A gift with quantity 0 is set to 1 on the bean itself before printing.
                if (bean.select_num == 0.0) {
                    bean.select_num = 1;
                }
                bean1.setProduct_id("" + bean.productId);
                // isLi 1 prints the smaller unit, 2 prints norms5, and any other value prints
                // norms3.
                if (bean.isLi == 1){
                    bean1.setIsThreeSales(0);
                    bean1.setIsli(1);
                }else if (bean.isLi == 2){
                    bean1.setIsThreeSales(1);
                    bean1.setIsli(0);
                }else{
                    bean1.setIsThreeSales(0);
                    bean1.setIsli(0);
                }
                bean1.setNumber(String.valueOf(bean.select_num));
                ProductGiftListBeanList.add(bean1);
            }
        }
        Intent intent = new Intent(this, Dayinactivity.class);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("order_number", order_number);
        // Tells the print screen the bill came from this screen.
        intent.putExtra("isFast",true);
        intent.putExtra("name", name);
        intent.putExtra("car", (Serializable) ProductGiftListBeanList);
        intent.putExtra("zongjia", getTotalMoney());
        // Points print only when the switch is on and the field holds a positive number.
        String integral = "";
        if (sw_integral.isChecked()) {
            if (!TextUtils.isEmpty(tv_integral.getText().toString()) && Double.valueOf(tv_integral.getText().toString()) > 0) {
                integral = tv_integral.getText().toString();
            }
        }
        String collectionMoney = tvFastCollectionMoney.getText().toString();
        // The summary line is built from the displayed total.
        String discount = getIntegralTitle(tvFastTotalMoney.getText().toString());
        String status = "";
        String payMethod = tvPayMethod.getText().toString();
        if (TextUtils.isEmpty(collectionMoney)) {
            collectionMoney = "0";
        }
        // status joins five parts with "&": a section word, the method label, the points, the
        // amount due and the summary. For example, cash gives "优惠&现款&9&90&...".
        if (TextUtils.equals(payMethod, "全部欠款")) {
            status = "余欠&全部欠款&" + integral + "&" + collectionMoney + "&" + discount;
        } else if (TextUtils.equals(payMethod, "部分欠款")) {
            status = "余欠&部分欠款&" + integral + "&" + collectionMoney + "&" + discount;
        } else if (TextUtils.equals(payMethod, "现金")) {
            status = "优惠&现款&" + integral + "&" + collectionMoney + "&" + discount;
        } else if (TextUtils.equals(payMethod, "支付宝")) {
            status = "优惠&支付宝&" + integral + "&" + collectionMoney + "&" + discount;
        } else if (TextUtils.equals(payMethod, "微信")) {
            status = "优惠&微信&" + integral + "&" + collectionMoney + "&" + discount;
        } else {
            status = "";
        }
        // The paid amount is sent only while its row shows. Otherwise "0" is sent.
        if (llFastPaidMoney.getVisibility() == View.VISIBLE) {
            intent.putExtra("shishou", Double.valueOf(tvFastPaidMoney.getText().toString()) + "");// 实收
        } else {
            intent.putExtra("shishou", "0");// 实收
        }
        intent.putExtra("zhuangtai", status);
        // The change field holds change for the paying methods and the owed amount for credit.
        intent.putExtra("owe", tvFastChangeMoney.getText().toString());// 待收 或者找零
        intent.putExtra("beizhu", etRemarks.getText().toString().trim());
        intent.putExtra("kedh", phone);
        // The balance is sent only while the switch is on. Text that is not a number is skipped.
        if (sw_balance.isChecked()) {
            String str_balance = cbFastMoney.getText().toString();
            try {
                intent.putExtra("order_balance", Double.valueOf(str_balance));//余额支付
            } catch (Exception e) {
            }
        }
        intent.putExtra("youhui", etFastDiscountMoney.getText().toString());

        intent.putExtra("discount", etFastDiscountMoney.getText().toString());// 优惠
        // The extras are copied into the intent before continueBilling clears the screen below.
        startActivity(intent);
        continueBilling();// 清空一下信息
    }

    /**
     * 初始化默认信息
     */
    private void continueBilling() {
        // Puts the screen back into an empty, editable bill after a save or print.
        setFocusable(true);
        productList.clear();
        gifList.clear();
        initGifAdapter();
        payment = 0;
        balance = 0;
        name = "";
        phone = "";
        // -1 blocks saving until a customer is chosen again.
        customer_id = -1;
        // Back to cash. The setText calls below use this method when they recompute.
        tvPayMethod.setText("现金");
        credentials_img = "";
        signature = "";
        tv_integral.setText("");
        // Turning points off runs its listener and clears the points field.
        sw_integral.setChecked(false);
        cbDocSign.setChecked(false);
        cbSign.setChecked(false);
        cbSendMsg.setChecked(false);
        tvLabelName.setVisibility(View.GONE);
        etRemarks.setText(null);
        // These clears run their field watchers with empty text, which counts as 0.
        tvFastPaidMoney.setText(null);
        listAdapter.notifyDataSetChanged();
        tvFastTotalMoney.setText("");
        etFastDiscountMoney.setText(null);
        tvFastCollectionMoney.setText("");
        llAddUser.setVisibility(View.GONE);
        labelId = 0;
        // The print row hides and the save button returns, relabelled.
        ll_fast_order_print.setVisibility(View.GONE);
        // Works from the cleared total, so the balance row hides.
        initBalanceView();
        initCollectionPrice(0, true);
        btnFastSave.setVisibility(View.VISIBLE);
        btnFastSave.setText("完成");
    }

    /**
     * 获取套餐列表商品信息
     *
     * @param dataBean
     * @return
     */
    private String getPackageProductNames(ProductNewBean.DataBean.ListBean dataBean) {
        String packageProductNames = "";
        // strProductNames must be a JSON array of objects with productName, normsStr, num and
        // norms.
        com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(dataBean.strProductNames);
        int size = jsonArray.size();
        // An empty array returns "" with no prefix.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
                packageProductNames += jsonObject.getString("productName") + "(" + jsonObject.getString("normsStr") + ")";
                // A package count of 0 or less counts as 1.
                String packageAllNum = dataBean.select_num <= 0 ? "1" : dataBean.select_num + "";
                // For example, a count of 2 with num "3" and norms "袋" gives " * 6袋".
                packageProductNames += " * " + Utils.decimalFormat(Utils.mul(packageAllNum, jsonObject.getString("num"))) + jsonObject.getString("norms");
                // Entries are separated with ", ", with none after the last.
                packageProductNames = i + 1 < size ? packageProductNames + ", " : packageProductNames;
            }
            // The prefix is only added when at least one entry exists.
            packageProductNames = "套餐商品: " + packageProductNames;
        }
        return packageProductNames;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Builds the order request from the screen, checks the paid amount for the chosen method,
        // and passes the result to saveOrder. Any failed check returns with a toast.
        String title;
        // The total sent is the products total before discount.
        double saveMoney = Double.valueOf(getTotalMoney());// 应收金额 即总金额
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        // label_id is sent only when a label is chosen.
        if (labelId > 0) {
            params.put("label_id", labelId);
        }
        params.put("phone", phone);
        params.put("medication_date", "");
        // The tag carries seconds, unlike the label shown.
        String fastOpenTime = tvFastOpenTime.getTag().toString();
        params.put("date", fastOpenTime);
        params.put("customer_id", customer_id);
        params.put("store_id", SharedPreferencesUtil.Did(ConciseBillingActivity.this));
        params.put("remarks", etRemarks.getText().toString());
        params.put("total_money", Utils.decimalFormat(saveMoney));
        // uid and open_user both carry the logged-in user id.
        params.put("uid", uId);
        // 如果有积分那么上传   没有不上传
        if (sw_integral.isChecked()) {
            // Sent only while the switch is on. An empty field is still passed through
            // decimalFormat.
            params.put("integral", Utils.decimalFormat(tv_integral.getText().toString()));
        }

        params.put("open_bill", tvFastOpenName.getText().toString().trim());
        params.put("open_user", uId);
        // Empty or "." discount is sent as "0.00".
        String discountMoney = etFastDiscountMoney.getText().toString();
        if (TextUtils.isEmpty(discountMoney) || TextUtils.equals(discountMoney, ".")) {
            discountMoney = "0.00";
        }
        params.put("discount_money", discountMoney);
        // An order-level balance is sent only for the general type, with the row visible and the
        // switch on. A category balance goes on a product line below.
        if (ll_balance.getVisibility() == View.VISIBLE) {
            if (sw_balance.isChecked()) {
                if (preType == 0) {
                    params.put("balance", Utils.decimalFormat(balance));
                } else {
                    params.remove("balance");
                }
            } else {
                params.remove("balance");
            }
        } else {
            params.remove("balance");
        }
        // A signature or document is sent only when its box is checked and its upload has
        // finished.
        if (cbSign.isChecked()) {
            if (!TextUtils.isEmpty(signature)) {
                params.put("signature", signature);
            }
        }
        if (cbDocSign.isChecked()) {
            if (!TextUtils.isEmpty(credentials_img)) {
                params.put("credentials_img", credentials_img);
            }
        }
        // Read from the amount-due field, which may already have the balance subtracted.
        double collectionMoney = Double.valueOf(getCollectionMoney()); // 应收金额 即待收金额
        String payMethod = tvPayMethod.getText().toString(); // 支付类型
        if (collectionMoney > 0) {
            String actMoney = tvFastPaidMoney.getText().toString();
            // 全部欠款 sends status 1, nothing paid, and the whole amount due as owe_money.
            if (TextUtils.equals(payMethod, "全部欠款")) { // 如果是全部欠款的话
                params.put("status", "1");
                params.put("money", "0");// 代收金额
                params.put("resalePrice", "0");// 找零金额
                params.put("owe_money", Utils.decimalFormat(collectionMoney));
            } else if (TextUtils.equals(payMethod, "部分欠款")) {  // 如果是部分欠款的话
                // 部分欠款 sends status 2. The paid amount must be above 0 and below the amount due.
                params.put("status", "2");
                params.put("resalePrice", "0");// 找零金额
                if (TextUtils.equals(actMoney, ".") || TextUtils.isEmpty(actMoney)) {
                    title = "请输入实收金额";
                    ToastUtil.showToast(ConciseBillingActivity.this, title);
                    return;
                } else {
                    // For example, with 100 due, a paid amount of 40 passes, while 0 or 100 is
                    // refused.
                    if (Double.valueOf(actMoney) <= 0) {
                        title = "部分欠款实收金额不能小于0";
                        ToastUtil.showToast(ConciseBillingActivity.this, title);
                        return;
                    }
                    if (Double.valueOf(actMoney) >= collectionMoney) { // 实收金额不小于待收金额时不算部分欠款
                        title = "部分欠款实收金额不能大于待收金额";
                        ToastUtil.showToast(ConciseBillingActivity.this, title);
                        return;
                    } else {
                        params.put("money", actMoney);
                    }
                }
                // The owed amount comes from the change field, which the paid watcher keeps as due
                // minus paid.
                params.put("owe_money", tvFastChangeMoney.getText().toString());
            } else { // 其他的支付方式
                // Cash sends status 0, 支付宝 status 3 and 微信 status 4.
                if (TextUtils.equals(payMethod, "现金")) {
                    params.put("status", "0");
                } else if (TextUtils.equals(payMethod, "支付宝")) {
                    params.put("status", "3");
                } else if (TextUtils.equals(payMethod, "微信")) {
                    params.put("status", "4");
                }
                if (TextUtils.equals(actMoney, ".") || TextUtils.isEmpty(actMoney)) {
                    title = "请输入实收金额";
                    ToastUtil.showToast(ConciseBillingActivity.this, title);
                    return;
                } else {
                    // The paying methods need at least the amount due.
                    if (Double.valueOf(actMoney) < collectionMoney) {
                        title = "实收金额不能小于代收金额";
                        ToastUtil.showToast(ConciseBillingActivity.this, title);
                        return;
                    }
                }
                // Change and money are taken from the fields as displayed.
                params.put("resalePrice", tvFastChangeMoney.getText().toString()); // 自动算出的找零金额
                params.put("owe_money", "0");
                params.put("money", actMoney);
            }
        } else { // 如果待收金额小于等于0
            // With nothing due, the order is sent as status 0 with zero amounts. owe_money carries
            // the amount due, which may be 0 or negative.
            params.put("status", "0");
            params.put("money", "0");
            params.put("resalePrice", "0");// 找零金额
            params.put("owe_money", Utils.decimalFormat(collectionMoney));
        }
        // One map per product line, sent as JSON under data.
        List<Map<String, Object>> list = new ArrayList<>();
        // Makes sure the category balance is attached to one line only.
        boolean isAddBalance = false;
        for (ProductNewBean.DataBean.ListBean dataBean : productList) {
            String preValue = dataBean.type;
            Map<String, Object> map = new HashMap<>();
            map.put("product_name", dataBean.productName);
            map.put("purchase_price", dataBean.purchasePrice);
            if (dataBean.isPackage == 0) { // 如果是商品
                // isLi 2 is sent as isli 0 with isThreeSales "1". Other units keep their isli.
                if (dataBean.isLi == 2) { // 说明这个标志选择的是三只脚
                    map.put("isli", 0);
                    map.put("isThreeSales", "1");
                } else {
                    map.put("isli", dataBean.isLi);
                    map.put("isThreeSales", "0");
                }

                map.put("norms1", dataBean.norms1);
                map.put("norms2", dataBean.norms2);
                map.put("norms3", dataBean.norms3);
                map.put("norms4", dataBean.norms4);
                map.put("norms5", dataBean.norms5);
                map.put("product_id", dataBean.productId);
                // A category balance is attached only when the row shows, the switch is on and
                // preType is 1 to 4.
                if (ll_balance.getVisibility() == View.VISIBLE) {
                    if (sw_balance.isChecked()) {//使用余额则添加入参
                        if (preType > 0) {
                            // The balance and preType go on the first line whose type matches the
                            // category. For example, with preType 2 that is the first 肥料 line.
                            if (!isAddBalance) {
                                if (preType == 1) {// 如果是农药
                                    if (TextUtils.equals(preValue, "农药")) {
                                        map.put("balance", balance);
                                        map.put("preType", preType);
                                        isAddBalance = true;
                                    }
                                } else if (preType == 2) {
                                    if (TextUtils.equals(preValue, "肥料")) {// 如果是肥料
                                        map.put("balance", balance);
                                        map.put("preType", preType);
                                        isAddBalance = true;
                                    }
                                } else if (preType == 3) {// 如果是种子
                                    if (TextUtils.equals(preValue, "种子")) {
                                        map.put("balance", balance);
                                        map.put("preType", preType);
                                        isAddBalance = true;
                                    }
                                } else if (preType == 4) {// 如果是其他
                                    if (TextUtils.equals(preValue, "其他")) {
                                        map.put("balance", balance);
                                        map.put("preType", preType);
                                        isAddBalance = true;
                                    }
                                }
                            }
                        }
                    }
                }
            } else { // 如果是套餐
                // Package lines send packageId instead of product_id.
                map.put("packageId", dataBean.productId);
                // Replaces the bean's product JSON with readable text, which printOrder later
                // prints.
                dataBean.strProductNames = getPackageProductNames(dataBean);
            }
            map.put("isPackage", dataBean.isPackage);
            // The chosen price is sent when present, else the list price.
            if (TextUtils.isEmpty(dataBean.select_price_new)) {
                map.put("product_price", dataBean.productPrice);
            } else {
                map.put("product_price", dataBean.select_price_new);
            }
            // A quantity of 0 is sent as "1".
            if (dataBean.select_num == 0) {
                map.put("num", "1");
            } else {
                map.put("num", dataBean.select_num + "");
            }
            // Both values were stored as Strings above, so the casts hold.
            String total = (String) map.get("num");
            String price = (String) map.get("product_price");
            // For example, num "2.0" and price "15" give total 30 after decimalFormat.
            map.put("total", Utils.decimalFormat(Utils.mul(total, price)));
            list.add(map);
        }
        /*赠送商品*/
        if (cb_gift.isChecked()) {
            // Gifts are sent only while the gift box is checked, and only when at least one
            // exists.
            List<Map<String, Object>> gift = new ArrayList<>();
            for (ProductNewBean.DataBean.ListBean dataBean : gifList) {
                Map<String, Object> map = new HashMap<>();
                map.put("product_name", dataBean.productName);
                map.put("purchase_price", dataBean.purchasePrice);
                if (dataBean.select_num == 0) {
                    map.put("num", "1");
                } else {
                    map.put("num", dataBean.select_num + "");
                }
                // Gift products send product_id as text. isThreeSales marks isLi 2.
                if (dataBean.isPackage == 0) { // 如果是商品
                    if (dataBean.isLi == 2) {
                        map.put("isThreeSales", "1");
                    } else {
                        // Smaller-unit gifts send their quantity as "number" instead of "num".
                        if (dataBean.isLi == 1) {
                            map.remove("num");
                            if (dataBean.select_num == 0) {
                                map.put("number", "1");
                            } else {
                                map.put("number", dataBean.select_num + "");
                            }
                        }
                        map.put("isThreeSales", "0");
                    }
                    map.put("product_id", dataBean.productId + "");
                } else { // 如果是套餐
                    map.put("packageId", dataBean.productId + "");
                    dataBean.strProductNames = getPackageProductNames(dataBean);
                }
                // For gifts, isPackage is sent as text, unlike the product lines.
                map.put("isPackage", dataBean.isPackage + "");
                if (TextUtils.isEmpty(dataBean.select_price_new)) {
                    map.put("product_price", dataBean.productPrice);
                } else {
                    map.put("product_price", dataBean.select_price_new);
                }
                gift.add(map);
            }
            if (gift.size() > 0) {
                params.put("orderGifts", GsonUtils.toJson(gift));
            }
        }
        // isSend is "1" only while SMS is on.
        params.put("isSend", cbSendMsg.isChecked() ? "1" : "0");  // 发送短信与否
        // The message is sent only when it is not empty.
        if (cbSendMsg.isChecked()) {
            if (!TextUtils.isEmpty(et_msg_content.getText().toString())) {
                params.put("sendMessage", et_msg_content.getText().toString());
            }
        }
        if (cb_upcoming.isChecked()) { // 即时提醒是否选中
            // The reminder travels as a JSON string under agencyVo.
            Map<String, Object> agencyVo = new HashMap<>();
            String agencyContent = et_upcoming_tips.getText().toString().trim();
            String agencyDefault = et_upcoming_tips.getHint().toString();
            // An emptied reminder falls back to the template kept in the hint.
            if (TextUtils.isEmpty(agencyContent)) {
                agencyVo.put("agency", agencyDefault);
            } else {
                agencyVo.put("agency", agencyContent);
            }
            agencyVo.put("uid", uId);
            agencyVo.put("callTime", tv_upcoming_date.getTag().toString());
            // Without SMS, fstatus 2 is added. With SMS the key is left out.
            if (!cb_upcoming_msg.isChecked()) {
                agencyVo.put("fstatus", 2); // 2 只提醒
            }
            agencyVo.put("hour", hour);
            agencyVo.put("month", month);
            params.put("agencyVo", GsonUtils.toJson(agencyVo));
        }
        // The product lines are added last, after the checks that can return early.
        params.put("data", GsonUtils.toJson(list));
        // The normalised discount text goes to saveOrder, which may write it back into the field.
        saveOrder(params, discountMoney);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_concise_billing;
    }

    /**
     * Finishes with RESULT_OK and an empty intent, the same as the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        super.onBackPressed();
    }

    /**
     * 保存
     *
     * @param param 参数
     */
    private void saveOrder(Map<String, Object> param, final String discount_money) {
        multipleStatusView.showLoading();
        // Disabled until either callback runs.
        btnFastSave.setEnabled(false);
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveOrders(param);
        mCall.enqueue(new Callback<OrderSuccessBean>() {
            @Override
            public void onResponse(Call<OrderSuccessBean> call, Response<OrderSuccessBean> response) {
                multipleStatusView.hideLoading();
                btnFastSave.setEnabled(true);
                // Body code "1" is success. Code "2" shows a credit message, and any other body
                // shows its message.
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK && TextUtils.equals(response.body().code, "1")) {
                    // Clearing owe makes setSheXiaoTip hide the credit tip.
                    credit_money = 0;
                    credit_status = 0;
                    owe = "";
                    setSheXiaoTip();
                    ToastUtil.showToast(ConciseBillingActivity.this, "开单成功");
                    // Kept for printOrder.
                    order_number = response.body().order_number;
                    // Locks the money and remark fields so the saved bill cannot be edited before
                    // printing.
                    setFocusable(false);
                    btnFastSave.setVisibility(View.GONE);
                    ll_fast_order_print.setVisibility(View.VISIBLE);
                    // For example, "0.00" is written back as decimalFormat of itself, with the
                    // watcher detached.
                    if (Double.valueOf(discount_money) <= 0) {
                        etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                        etFastDiscountMoney.setText(Utils.decimalFormat(discount_money));
                        etFastDiscountMoney.addTextChangedListener(discountWatcher);
                    }
                    // The balance row is hidden once the bill is saved.
                    ll_balance.setVisibility(View.GONE);
                } else if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK && TextUtils.equals(response.body().code, "2")) {
                    // The credit reply names the customer alongside the server message.
                    ToastUtils.showToastSheXiao1(ConciseBillingActivity.this, name, response.body().message);
                } else if (response.body() != null) {
                    // A body with another code shows the server message. A missing body shows the
                    // generic network message.
                    ToastUtil.showToast(ConciseBillingActivity.this, response.body().message);
                } else {
                    ToastUtil.showToast(ConciseBillingActivity.this, "网络异常");
                }
            }

            @Override
            public void onFailure(Call<OrderSuccessBean> call, Throwable t) {
                // A failed call restores the save button so the user can try again.
                multipleStatusView.hideLoading();
                btnFastSave.setEnabled(true);
                ToastUtil.showToast(ConciseBillingActivity.this, "网络异常");
            }
        });
    }

    /**
     * true makes the remark chooser, remark, discount and paid fields editable again, and false
     * locks them.
     */
    private void setFocusable(boolean consent) {
        ll_choose_remark.setClickable(consent);
        etRemarks.setFocusable(consent);
        etRemarks.setFocusableInTouchMode(consent);
        etFastDiscountMoney.setFocusable(consent);
        etFastDiscountMoney.setFocusableInTouchMode(consent);
        tvFastPaidMoney.setFocusable(consent);
        tvFastPaidMoney.setFocusableInTouchMode(consent);
        listAdapter.notifyData(true);
    }

    /**
     * Empty text counts as "0", so callers can pass it straight to Double.valueOf.
     */
    private String getCollectionMoney() {
        String money = tvFastCollectionMoney.getText().toString();
        return TextUtils.isEmpty(money) ? "0" : money;
    }

    /**
     * Same field changes as onPopWinPayMethod for the radio version of the methods, without the
     * zero-due check and without changing tvPayMethod.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The whole amount due is shown as debt, and the paid row hides.
        if (checkedId == R.id.rb_fast_pay_all_arrears) {
            tvFastChangeMoneyTitle.setText("欠款");
            tvFastChangeMoney.setText(Utils.decimalFormat(getCollectionMoney()));
            llFastPaidMoney.setVisibility(View.GONE);
            updateChangeMoney();
        } else if (checkedId == R.id.rb_fast_pay_section_arrears) {
            tvFastChangeMoneyTitle.setText("欠款");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            // The paid field is set to 0 with its watcher attached.
            tvFastPaidMoney.setText("0");
            initIntegral();
        } else {
            tvFastChangeMoneyTitle.setText("找零");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            // Paying methods start fully paid with no change.
            tvFastPaidMoney.setText(getCollectionMoney());
            tvFastChangeMoney.setText("0");
            updateChangeMoney();
        }
    }

    /**
     * Loads the customer's point total and rebuilds the SMS text, whether the call succeeds or
     * not.
     */
    public void findUserIntegral(String userId) {
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findUserIntegral(userId);
        mCall.enqueue(new Callback<UserIntegral>() {
            @Override
            public void onResponse(Call<UserIntegral> call, Response<UserIntegral> response) {
                // Cleared first, so a failed call never keeps an earlier customer's points.
                remain_integral = null;
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK && TextUtils.equals(response.body().code, "1")) {
                    // Uses the first entry of data.
                    remain_integral = response.body().data.get(0).remain_integral;
                }
                updateSendMsgContent();
            }

            @Override
            public void onFailure(Call<UserIntegral> call, Throwable t) {
                // A network failure leaves the points unknown.
                remain_integral = null;
                updateSendMsgContent();
            }
        });
    }

    /**
     * Camera open errors are not handled. The scanner simply stays blank.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    /**
     * Each popup class below stores its inflated view in an activity field. That field stays null
     * until the library calls onCreateContentView for that popup.
     *
     * 签名
     *
     * This is an inner, non-static class so that onCreateContentView can store the inflated view
     * in the activity's signView field.
     */
    public class SignPopupWindow extends BasePopupWindow {

        /**
         * The constructor only passes the context to BasePopupWindow.
         */
        public SignPopupWindow(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // Replaced on each construction, so showSignViewDialog reads the views of the newest
            // popup.
            signView = createPopupById(R.layout.dialog_signature_view);
            return signView;
        }
    }

    /**
     * 付款方式
     */
    public class PayMethodPopup extends BasePopupWindow {

        /**
         * The constructor only passes the context to BasePopupWindow.
         */
        public PayMethodPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // Stored in payView each time a method popup is built.
            payView = createPopupById(R.layout.popup_pay_method);
            return payView;
        }
    }

    /**
     * 选择商品 ProductPopup
     *
     * 商品选择的dialog
     */
    public class ProductPopup extends BasePopupWindow {

        /**
         * The constructor only passes the context to BasePopupWindow.
         */
        public ProductPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // The content view is kept in popupView so that showPopup can look up its child views.
            // popupView is only set once this popup builds its content view.
            popupView = createPopupById(R.layout.popup_concise_layout);
            return popupView;
        }
    }

    /**
     * Inflates the package edit layout and stores it in the activity's packageView for
     * showPackagePopup to fill.
     *
     * packageView is only set once this popup builds its content view, and stays null until then.
     */
    public class DialogPopup extends BasePopupWindow {

        /**
         * The constructor only passes the context to BasePopupWindow.
         */
        public DialogPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // Replaced on each construction, so the fields showPackagePopup fills belong to the
            // current popup.
            packageView = createPopupById(R.layout.dialog_package_layout);
            return packageView;
        }

    }

    /**
     * Popup for choosing which prepayment type the bill draws on. Its content view is published
     * through paymentView for the outer class.
     *
     * 付款方式
     */
    public class DialogPayment extends BasePopupWindow {

        /**
         * The constructor only passes the context to BasePopupWindow.
         */
        public DialogPayment(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // Replaced on each construction, so showPaymentDialog's lookups find the new dialog's
            // views.
            paymentView = createPopupById(R.layout.dialog_payment_layout);
            return paymentView;
        }
    }

    /**
     * Receives the result of an upload and stores the public URL in signature or credentials_img,
     * depending on type.
     */
    private class upCompletionHandler implements UpCompletionHandler {

        /**
         * 0 is the signature and any other value the document photo.
         */
        private int type;

        public upCompletionHandler(int type) {
            this.type = type;
        }

        /**
         * Runs once per upload with the stored key.
         */
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // Only HTTP 200 counts as a successful upload.
            if (info.statusCode == HttpURLConnection.HTTP_OK) {
                if (type == 0) {
                    // The public URL is the base image URL plus the key. The signature preview is
                    // reloaded from it without disk caching.
                    signature = RetrofitUtils.baseImageUrl + key;
                    Glide.with(ConciseBillingActivity.this)
                            .load(signature).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivSign);
                } else {
                    // The document preview was already shown from the local file, so only the URL
                    // is kept.
                    credentials_img = RetrofitUtils.baseImageUrl + key;
                }
                ToastUtil.showToast(ConciseBillingActivity.this, "上传成功");
            } else {
                // A failed upload sets the cancel flag and clears the stored URL. A failed
                // signature also clears its image.
                isCancelled = true;
                if (type == 0) {
                    signature = "";
                    ivSign.setImageBitmap(null);
                } else {
                    credentials_img = "";
                }
                ToastUtil.showToast(ConciseBillingActivity.this, "上传失败");
            }

            // The overlay is hidden on both paths.
            multipleStatusView.hideLoading();
        }
    }

    /**
     * 自定义编辑框的监听
     */
    private class CustomTextWatcher implements TextWatcher {

        /**
         * The field this watcher serves. onTextChanged matches it by identity to pick a branch.
         */
        private EditText mEditText;

        public CustomTextWatcher(EditText mEditText) {
            this.mEditText = mEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Recomputes the dependent fields for whichever field changed. The total is read fresh on
         * each change.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入的金额不能大于合计金额
            String collection = getTotalMoney();
            // getTotalMoney never returns empty, so this is only a guard.
            if (TextUtils.isEmpty(collection)) {
                collection = "0";

            }
            // A local copy is cut to two decimals for the calculations below. For example,
            // "12.345" is used as "12.34". The field text is not changed here.
            if (s.toString().contains(".")) {
                if (s.toString().length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().substring(0, s.toString().indexOf(".") + 2 + 1);
                }
            }
            // The clear icons show only while their field is empty.
            if (et_dialog_num == mEditText) {//数量
                iv_dialog_num_clear.setVisibility(!TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            } else if (price == mEditText) {//单价
                iv_price_clear.setVisibility(!TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            } else if (tvFastCollectionMoney == mEditText) {//抹零

                // An empty amount due counts as 0.
                if (TextUtils.equals(s, ".") || TextUtils.isEmpty(s)) {
                    s = "0";
                }

                // The discount is what is left when the typed amount due, and the balance if used,
                // is taken from the total. For example, a total of 100 with 90 typed gives a
                // discount of 10.
                String discount_money;
                if (sw_balance.isChecked()) {
                    String balance = cbFastMoney.getText().toString();
                    discount_money = Utils.subStr(Utils.subStr(collection, s.toString()), balance);
                } else {
                    discount_money = Utils.subStr(collection, s.toString());
                }

                // An amount due above what the total allows is reset to the total, minus the
                // balance when it is used, and the discount to 0. For example, typing 120 against
                // 100 resets the field to 100.
                if (Double.valueOf(discount_money) < 0) {
                    tvFastCollectionMoney.removeTextChangedListener(collectionWatcher);
                    s = sw_balance.isChecked() ? Utils.subStr(collection, cbFastMoney.getText().toString()) : collection;
                    tvFastCollectionMoney.setText(Utils.decimalFormat(s.toString()));
                    try {
                        // The caret position can exceed the new text length, so the exception is
                        // caught.
                        tvFastCollectionMoney.setSelection(collection.length());
                    } catch (Exception e) {
                        //防止报错
                    }
                    tvFastCollectionMoney.addTextChangedListener(collectionWatcher);
                    discount_money = "0";
                }
                // The discount field is written without its own watcher, so the two watchers do
                // not call each other.
                etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                etFastDiscountMoney.setText(Utils.decimalFormat(discount_money));
                etFastDiscountMoney.addTextChangedListener(discountWatcher);

                // Balance first, then paid and change from the typed amount due.
                initBalanceView();
                initCollectionPrice(Double.valueOf(s.toString()), true);
            } else if (etFastDiscountMoney == mEditText) {//应收
                // An empty discount counts as 0.
                if (TextUtils.isEmpty(s) || TextUtils.equals(s, ".")) {
                    s = "0";
                }
                double totalMoney = Double.valueOf(collection);
                // A discount above the total is cut back to the total, written without the
                // watcher.
                if (Utils.round(s.toString(), 2, false) > totalMoney) {
                    etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                    etFastDiscountMoney.setText(Utils.decimalFormat(totalMoney));
                    etFastDiscountMoney.addTextChangedListener(discountWatcher);
                }
                //校正余额的支付数据
                initBalanceView();
                // cbFastMoney is written again after initBalanceView.
                cbFastMoney.setText(Utils.decimalFormat(balance));

                //校正抹零
                double discount_money = initDiscountCollectionMoney(totalMoney);
                // Works out the amount due from the total and the new discount, then the paid
                // amount and change.
                initCollectionPrice(discount_money, true);

                updateSendMsgContent();
            } else if (tvFastPaidMoney == mEditText) {//实收现金
                // Paid edits only change the change field and its row.
                String paid_money = s.toString();

                // Paid is compared with the amount due.
                String discount_money = getCollectionMoney();

                if (TextUtils.equals(paid_money, ".") || TextUtils.isEmpty(paid_money)) {
                    paid_money = "0";
                }
                String payMethod = tvPayMethod.getText().toString();
                // For partial credit, paid is capped at the amount due. For example, 100 paid
                // against 80 due is reset to 80.
                if (TextUtils.equals(payMethod, "部分欠款")) {

                    if (Double.valueOf(paid_money) > Double.valueOf(discount_money)) {
                        tvFastPaidMoney.removeTextChangedListener(paidWatcher);
                        tvFastPaidMoney.setText(discount_money);
                        tvFastPaidMoney.addTextChangedListener(paidWatcher);

                        paid_money = discount_money;
                    }
                }
                double change_money;

                // For partial credit the change field holds what stays owed, due minus paid.
                if (TextUtils.equals(payMethod, "部分欠款")) {
                    change_money = Utils.sub(discount_money, paid_money);
                } else {
                    // Other methods show paid minus due as change, floored at 0. For example, 100
                    // paid against 80 due gives 20.
                    change_money = Utils.sub(paid_money, discount_money);

                    //小于0时找零记为0
                    if (change_money < 0) {
                        change_money = 0;
                    }
                }

                tvFastChangeMoney.setText(Utils.decimalFormat(change_money));

                // Shows or hides the change row for the new value.
                updateChangeMoney();
            } else if (tv_integral == mEditText) {//积分
                // A change in points only rebuilds the SMS text.
                updateSendMsgContent();
            }

        }

        /**
         * Caps the amount-due and discount fields at the total by replacing the Editable itself.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Read fresh each time. Empty counts as "0".
            String collection = getTotalMoney();
            if (TextUtils.isEmpty(collection)) {
                collection = "0";
            }

            // The watcher is detached while replace runs, because replacing the Editable would run
            // this watcher again.
            if (tvFastCollectionMoney == mEditText) {
                String money = s.toString();
                tvFastCollectionMoney.removeTextChangedListener(collectionWatcher);
                if (TextUtils.equals(money, ".") || TextUtils.isEmpty(money)) {
                    money = "0";
                }

                // For example, typing 150 against a total of 120 replaces the text with "120".
                if (Double.valueOf(money) > Double.valueOf(collection)) {
                    s.replace(0, s.length(), collection);
                }

                tvFastCollectionMoney.addTextChangedListener(collectionWatcher);
            } else if (mEditText == etFastDiscountMoney) {
                String money = s.toString();
                // Same cap for the discount, with its own watcher detached.
                etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                if (TextUtils.equals(money, ".") || TextUtils.isEmpty(money)) {
                    money = "0";
                }

                if (Double.valueOf(money) > Double.valueOf(collection)) {
                    s.replace(0, s.length(), collection);
                }

                etFastDiscountMoney.addTextChangedListener(discountWatcher);
            }
        }
    }

}
