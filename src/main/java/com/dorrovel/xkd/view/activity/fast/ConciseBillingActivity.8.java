package com.dorrovel.xkd.view.activity.fast;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import cn.bingoogolapple.qrcode.cores.QRCodeView;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.custromer.CustomerAddActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.newzbar.CaptureActivity;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.vellarex.rn.printet.util.ToastUtil;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Quick billing screen. It keeps separate product and gift lists, the chosen customer with that
 * customer's balance and prepayments, and an optional sale label and follow-up time. It also acts
 * as the scanner delegate and as the listener for its radio groups and check boxes.
 */
public class ConciseBillingActivity extends BaseActivity
        implements QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener,CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;
    @Bind(R.id.sp_upcoming_date)
    TextView sp_upcoming_date;
    @Bind(R.id.tv_integral)
    EditText tv_integral;
    @Bind(R.id.sw_integral)
    CheckBox sw_integral;
    @Bind(R.id.sw_balance)
    CheckBox sw_balance;
    @Bind(R.id.cb_send_msg)
    CheckBox cbSendMsg;
    @Bind(R.id.cb_upcoming)
    CheckBox cb_upcoming;
    @Bind(R.id.cb_upcoming_msg)
    CheckBox cb_upcoming_msg;
    @Bind(R.id.iv_label_del)
    ImageView iv_label_del;
    @Bind(R.id.iv_label_next)
    ImageView iv_label_next;
    @Bind(R.id.iv_scan_close)
    ImageView iv_scan_close;
    @Bind(R.id.iv_user_del)
    ImageView iv_user_del;
    @Bind(R.id.iv_user_del_right)
    ImageView iv_user_del_right;
    @Bind(R.id.tv_fast_open_time)
    TextView tvFastOpenTime;
    @Bind(R.id.tv_label_name)
    TextView tvLabelName;
    /**
     * 0 means no label is selected; deleting the label resets it to 0.
     */
    private long labelId;
    private List<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();
    private List<ProductNewBean.DataBean.ListBean> gifList = new ArrayList<>();
    /**
     * Any value of 0 or below means no customer, and saving is refused until one is chosen.
     */
    private long customer_id;//顾客ID
    private boolean isBalanceAllType;

    /**
     * Decides which list a scan or search result fills, so it must be set before the camera or
     * picker opens.
     */
    private int scanType;//0:商品；1：赠品

    /**
     * When null, the receipt text leaves out the accumulated points total.
     */
    private BigDecimal remain_integral;//积分

    private String phone;
    @Bind(R.id.tv_upcoming_date)
    TextView tv_upcoming_date;
    private AlertView alertView;
    private List<ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean> prepaymentList = new ArrayList<>();
    private double payment;
    @Bind(R.id.ll_add_user)
    LinearLayout llAddUser;
    private double balance;
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request is handled here; results for other request codes are ignored.
        if (requestCode == CaptureActivity.CAMERA_REQUEST_CODE) {
            // An empty result array, which comes back when the request is interrupted, is treated
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拥有权限 加载打开相机的代码
                startCamera();
            } else {
                //拒绝授予权限 显示提示界面
                showTip();
            }
        }
    }

    public void showTip() {
        new AlertDialog.Builder(this)
                .setTitle("打开相机异常")
                .setIcon(null)//设置提示框的图标
                .setMessage("请检查应用是否具有开启相机的权限。\n如果应用提示申请相机权限，请设置允许！然后重试。")
                .show();
    }


    /**
     * These keep the last follow-up time that was picked, as "yyyy-MM-dd" and "HH:00", so the
     * picker can reopen on it.
     */
    private String hour;
    private String month;

    /**
     * 时间选择器
     */
    private void showTimeDialog() {
        // 时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so this is January 1 twenty years from now.
        endDate.set(Calendar.getInstance().get(Calendar.YEAR) + 20, 0, 1); // 后推20年
        TimePickerView pvTime = new TimePickerBuilder(ConciseBillingActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {

                month = Utils.getTime(date1.getTime(), "yyyy-MM-dd");
                // The picker hides minutes and seconds, so minutes are always written as 00.
                hour = Utils.getTime(date1.getTime(), "HH:00");
                String yearOne = Utils.getTimeFormat(date1, "yyyy-MM-dd HH:00");
                tv_upcoming_date.setText(yearOne);
                // The text shows "yyyy-MM-dd HH:00", while the tag keeps the full "yyyy-MM-dd
                // HH:00:00" form of the same time.
                tv_upcoming_date.setTag(Utils.getTimeFormat(date1, "yyyy-MM-dd HH") + ":00:00");
                // Shown only after an absolute date has been picked.
                sp_upcoming_date.setVisibility(View.VISIBLE);

            }
        }).setType(new boolean[]{true, true, true, true, false, false})
                .setCancelText("取消").setSubmitText("确定").setTitleSize(20).setOutSideCancelable(true).isCyclic(true)// 是否循环滚动
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK).setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE).isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label
                .isDialog(true).build();
        // Adding ":00" to hour's "HH:00" gives "HH:00:00", which matches the seconds pattern.
        pvTime.setDate(Utils.strToCalendar(month + " " + hour + ":00", "yyyy-MM-dd HH:mm:ss"));
        pvTime.show();
    }

    @OnClick({R.id.iv_user_del, R.id.ll_fast_open_time, R.id.iv_user_del_right, R.id.tv_add_user,
            R.id.iv_add_user,R.id.ll_sign_layout,R.id.btn_fast_save, R.id.btn_fast_order, R.id.btn_fast_print,
            R.id.ll_doc_layout, R.id.cb_fast_money, R.id.sp_upcoming_date,
            R.id.iv_upcoming_date, R.id.tv_upcoming_date,R.id.iv_label_del, R.id.ll_select_label,
            2131296961, 2131296963, 2131296967, 2131296969})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_select_label:
                // 103 is the request code for the label pick.
                Utils.startToActivity(this, SaleLabelListActivity.class, null, 103);
                break;
            case R.id.iv_label_del:
                // Clearing the label swaps the delete icon back to the arrow and hides the name.
                labelId = 0;
                iv_label_del.setVisibility(View.GONE);
                iv_label_next.setVisibility(View.VISIBLE);
                tvLabelName.setText(null);
                tvLabelName.setVisibility(View.GONE);
                break;
            case R.id.ll_sign_layout:
                showSignViewDialog();
                break;
            case R.id.ll_fast_open_time:

                    TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String timeFormat = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm");
                            tvFastOpenTime.setText(timeFormat);
                            // The tag keeps seconds precision; the text stops at minutes.
                            tvFastOpenTime.setTag(Utils.getTimeFormat(date,"yyyy-MM-dd HH:mm:ss"));
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消").setSubmitText("确定").setTitleSize(20).setOutSideCancelable(true).isCyclic(true)
                            .setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK).setSubmitColor(Color.BLUE)
                            .setCancelColor(Color.BLUE).isCenterLabel(false).isDialog(true).build();
                    // Unlike the follow-up picker, this one always opens at the current time.
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();

                break;
            case R.id.iv_user_del_right:
                //余额，付款
                customer_id = 0;
                llAddUser.setVisibility(View.GONE);
                balance = 0.00;
                payment = 0.00;
                if(prepaymentList != null) {
                    prepaymentList.clear();
                }
                mathBalanceByType();
                mathBalanceType();
                refreshMoneyByBalance(sw_balance.isChecked());
                initBalanceView();
                break;
            case R.id.iv_upcoming_date:
            case R.id.tv_upcoming_date:
                // Text containing "天后" means a relative "N days later" value is set, so the
                // relative dialog opens with that text. Otherwise the absolute picker opens.
                String titleTime = tv_upcoming_date.getText().toString();
                if (titleTime.contains("天后")) {
                    showUpcomingDateDialog(titleTime);
                } else {
                    showTimeDialog();
                }
                break;
            case R.id.sp_upcoming_date:
                // An empty string opens the relative dialog with no prior choice.
                showUpcomingDateDialog("");
                break;
            case R.id.iv_scan_close:
                stopCamera();
                break;
            case R.id.iv_scan_product:
                // Without camera permission, an explanation dialog is shown first. The grant then
                // arrives in onRequestPermissionsResult, which starts the camera.
                scanType = 0;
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
            case R.id.iv_add_user:
                    // Picking an existing customer and adding a new one share request code 101, so
                    // both return through the same result path.
                    Utils.startToActivity(this, ConciseCustomerActivity.class, "", 101);
                break;
            case R.id.tv_add_user:
                    Utils.startToActivity(this, CustomerAddActivity.class, null, 101);
                break;
            case R.id.iv_user_del:
                // Unlike the right-side delete, this also clears the phone and turns off SMS,
                // points, balance and follow-up options. The stored balance and payment values are
                // left as they are.
                customer_id = 0;
                phone="";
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
            case R.id.ll_doc_layout:
                    ChangeHead();
                break;
            case R.id.btn_fast_print:
                    printOrder();
                break;
            case R.id.btn_fast_order:
                    continueBilling();
                break;
            case R.id.btn_fast_save:
                // Checks run in order: customer, then products, then a phone number only if SMS
                // notice is on.
                if (customer_id <= 0) {
                    ToastUtil.showToast(this, "请选择客户");
                    return;
                }
                if (productList.size() == 0) {
                    ToastUtil.showToast(this, "请选择商品");
                    return;
                }
                // Removes whitespace and colons, so "12 34:56" becomes "123456". A null phone
                // counts as empty.
                String phoneStr = phone != null ? phone.replaceAll("[\\s:]", "") : "";
                if (cbSendMsg.isChecked() && TextUtils.isEmpty(phoneStr)) {
                    ToastUtil.showToast(this, "客户手机号为空，请关闭短信通知");
                    return;
                }
                // A null phone stays null and is not replaced by "".
                if(phone != null) {
                    phone = phoneStr;
                }
                submitOrder();
                break;
            case R.id.iv_search_product:
            case R.id.iv_search_gif:
                    scanType=v.getId()==R.id.iv_search_product?0:1;
                    // The picker's shared selection lists are cleared so it starts only from the
                    // lists passed in the intent.
                    ProductPackageActivity.mSelectList.clear();
                    ProductPackageActivity.mPackageList.clear();
                    Intent intent=new Intent(this,ProductPackageActivity.class);
                    intent.putExtra("parameter","2");
                    List<ProductNewBean.DataBean.ListBean> resultProduct=new ArrayList<>();
                    List<ProductNewBean.DataBean.ListBean> resultPackage=new ArrayList<>();
                    // Items with isPackage 0 go to the product extra; any other value goes to the
                    // package extra.
                    for (ProductNewBean.DataBean.ListBean item:scanType==1?gifList:productList){
                        if(item.isPackage==0){
                            resultProduct.add(item);
                        }else{
                            resultPackage.add(item);
                        }
                    }
                    intent.putExtra("mProduct", (Serializable) resultProduct);
                    intent.putExtra("mPackage", (Serializable) resultPackage);
                    // 102 is the request code for the product or gift picker.
                    startActivityForResult(intent,102);
                break;
            case R.id.cb_fast_money:
                // The payment dialog opens only in all-type balance mode; otherwise the click does
                // nothing.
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

    protected void ChangeHead() {
        // Any sheet already showing is closed so two never stack.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        alertView = new AlertView("选择图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    DialogUtils.showPermissionDialog(ConciseBillingActivity.this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            // Request code 1 is the camera and 2 is the gallery. selectList is
                            // passed so an earlier pick stays selected.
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
        alertView.setCancelable(true);
        alertView.show();
    }
    /**
     * Builds the receipt message. The billed amount is the given total minus the discount field.
     * Example: total 100 with discount 15 gives "账单消费85元".
     */
    private String getIntegralTitle(String show_money_edt_num) {
        String discountStr = etFastDiscountMoney.getText().toString();
        // An empty discount field, or one holding only ".", counts as 0, which keeps the
        // subtraction from getting an unparsable number.
        double payment1 = Utils.sub(show_money_edt_num, TextUtils.isEmpty(discountStr) || TextUtils.equals(discountStr,".") ? "0" : discountStr);
        String showIntegralStr = tv_integral.getText().toString().trim();
        // Points earned are mentioned only when the points switch is on and the field is not
        // empty. The accumulated figure is the entered points plus remain_integral.
        if(!TextUtils.isEmpty(showIntegralStr)&&sw_integral.isChecked()){
            if(remain_integral == null) {
                return "账单消费" + Utils.decimalFormat(payment1) + "元,增加" + showIntegralStr + "积分,欢迎再次光临";
            }else{
                return "账单消费" + Utils.decimalFormat(payment1) + "元,增加" + showIntegralStr + "积分,累积"+Utils.decimalFormat(Utils.add(showIntegralStr,remain_integral.toPlainString())) + "积分,欢迎再次光临";
            }
        }else{
            if(remain_integral == null) {
                return "账单消费" + Utils.decimalFormat(payment1) + "元,欢迎再次光临";
            }else{
                return "账单消费" + Utils.decimalFormat(payment1) + "元,累积"+Utils.decimalFormat(Utils.add(showIntegralStr,remain_integral.toPlainString())) + "积分,欢迎再次光临";
            }
        }
    }
}
