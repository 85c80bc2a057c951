/*
 * Records a customer's repayment against an order: it shows the order's amounts from the launching
 * intent, keeps the pending, discount and actual amount fields consistent as the user types, and
 * lets the user pick a date and attach one receipt picture. initData attaches three watchers and
 * calls refreshView, which stores the intent values that the checks in repayment rely on. Saving
 * calls repayment directly when no picture is chosen; otherwise getToken fetches an upload token,
 * uploads the file at path and passes the resulting URL to repayment. A successful post sends two
 * EventBus events and closes the screen.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.DecimalTwo;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.group.ImageToSeeActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Response;

/**
 * 单据还款
 */
public class BillRepaymentActivity extends BaseActivity {


    @Bind(R.id.iv_toolbar_line)
    ImageView ivToolbarLine;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_credit_money)
    TextView tvCreditMoney;
    @Bind(R.id.tv_owe_money)
    TextView tvOweMoney;
    @Bind(R.id.et_pending_amount)
    EditText etPendingAmount;
    @Bind(R.id.et_discount_amount)
    EditText etDiscountAmount;
    @Bind(R.id.et_actual_amount)
    EditText etActualAmount;
    @Bind(R.id.tv_repayment_time)
    TextView tvRepaymentTime;
    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.ll_take_photo)
    LinearLayout llTakePhoto;
    @Bind(R.id.iv_bill_pic)
    ImageView ivBillPic;
    @Bind(R.id.ll_select_pic)
    LinearLayout llSelectPic;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Result of the last picture pick; onActivityResult replaces it, and the camera picker
     * receives it as the preselected media.
     */
    private List<LocalMedia> selectList=new ArrayList<>();

    private String userName="";
    private String productName="";
    private String order_info_id;
    private String customer_id;
    /**
     * Amount strings copied from the intent; refreshView turns empty values into "0" so the
     * parseDouble calls have a number. still_owe_money is shown as the owed amount and caps the
     * repayment, and owe_money minus returnMoney gives the credit shown.
     */
    private String still_owe_money,owe_money,returnMoney;
    /**
     * One watcher per amount field, kept in fields so each watcher can detach and reattach the
     * others while it rewrites them.
     */
    private CustomTextWatcher actualAmountWatcher, pendingAmountWatcher, discountWatcher;


    /**
     * Keeps pending = actual + discount across the three fields; the field being edited is
     * identified by comparing mEditText with the bound fields by reference.
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * s is the new text of mEditText. Example: with discount 20, typing 100 into pending sets
         * actual to 80, while typing 50 into actual sets pending to 70.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The other fields are read from the views on each change, because the result depends
            // on their current values.
            String discountStr = etDiscountAmount.getText().toString().trim();
            String actualStr = etActualAmount.getText().toString().trim();
            String pendingStr = etPendingAmount.getText().toString().trim();
            if (TextUtils.equals(pendingStr, ".")) {
                pendingStr = "0";
            }

            // An empty field or a lone "." counts as zero, so the arithmetic below always receives
            // a number.
            if (TextUtils.isEmpty(s.toString()) || TextUtils.equals(s.toString(), ".")) {
                s = "0";
            }
            // At most one branch runs per change; typing a discount while both pending and actual
            // are empty leaves every field as it is.
            if (etPendingAmount == (mEditText)) { //如果正在输入待付金额
                // The target's own watcher is detached while its text is set, otherwise setText
                // would fire it and it would rewrite the field being typed in, bouncing back and
                // forth.
                etActualAmount.removeTextChangedListener(actualAmountWatcher);
                double actualAmount = Utils.sub(s.toString(), discountStr);
                // A discount larger than pending would give a negative actual, so it is floored at
                // 0: pending 30 with discount 50 gives actual 0.
                if (actualAmount < 0) {
                    actualAmount = 0;
                }

                etActualAmount.setText(Utils.decimalFormat(actualAmount));
                etActualAmount.addTextChangedListener(actualAmountWatcher);

            } else if (etActualAmount == (mEditText)) {
                //如果正在输入实付金额
                etPendingAmount.removeTextChangedListener(pendingAmountWatcher);
                // Editing actual rebuilds pending as actual plus discount, with no upper cap.
                double pendingAmount = Utils.add(s.toString(), discountStr);

                etPendingAmount.setText(Utils.decimalFormat(pendingAmount));
                etPendingAmount.addTextChangedListener(pendingAmountWatcher);
            } else if (etDiscountAmount == mEditText
                    && !(TextUtils.isEmpty(pendingStr) && TextUtils.isEmpty(actualStr))) {
                //正在输入优惠金额，并且待付款或实付至少有一项有值的情况下
                if (!TextUtils.isEmpty(pendingStr)) {
                    // When pending has a value it is kept fixed and the discount is clamped to it:
                    // pending 100 with discount 150 gives actual 0, and pending 100 with discount
                    // 15 gives actual 85.
                    etActualAmount.removeTextChangedListener(actualAmountWatcher);
                    String discount = Double.valueOf(s.toString()) > Double.valueOf(pendingStr) ? pendingStr : s.toString();
                    double actualAmount = Utils.sub(pendingStr, discount.toString());
                    etActualAmount.setText(Utils.decimalFormat(actualAmount));
                    etActualAmount.addTextChangedListener(actualAmountWatcher);
                } else {
                    // With pending empty but actual filled, pending is rebuilt as discount plus
                    // actual, e.g. actual 80 and discount 20 gives pending 100.
                    etPendingAmount.removeTextChangedListener(pendingAmountWatcher);
                    double pendingAmount = Utils.add(s.toString(), actualStr);
                    etPendingAmount.setText(Utils.decimalFormat(pendingAmount));
                    etPendingAmount.addTextChangedListener(pendingAmountWatcher);
                }

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void initView() {
        initToolBar("客户还款", "还款记录");
        ivToolbarLine.setVisibility(View.GONE);
        // The visible time has minute precision; the tag adds ":00" for seconds and is what
        // repayment sends as the date, so text and tag must change together, as the picker
        // callback also does.
        String time=Utils.getTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm");
        tvRepaymentTime.setText(time);
        tvRepaymentTime.setTag(Utils.getTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm") + ":00");

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 还款记录
                Intent intent = new Intent(BillRepaymentActivity.this, BillRepaymentRecordActivity.class);
                // These values come from the latest refreshView, so the record screen follows any
                // intent delivered later.
                intent.putExtra("user_name", userName);
                intent.putExtra("order_info_id", order_info_id);
                intent.putExtra("customer_id", customer_id);
                intent.putExtra("owe_money", owe_money);
                intent.putExtra("returnMoney", returnMoney);
                intent.putExtra("still_owe_money", still_owe_money);
                intent.putExtra("product_name", productName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When a running instance receives a new intent, the labels and stored amounts are
        // replaced; amounts the user has already typed are left untouched.
        if (null != intent) {
            refreshView(intent);
        }

        super.onNewIntent(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill_repayment;
    }

    @Override
    protected void initData() {

        // All three watchers are created before any is attached, because each onTextChanged may
        // detach and reattach the other two through these fields.
        actualAmountWatcher = new CustomTextWatcher(etActualAmount);
        discountWatcher = new CustomTextWatcher(etDiscountAmount);
        pendingAmountWatcher = new CustomTextWatcher(etPendingAmount);

        etPendingAmount.addTextChangedListener(pendingAmountWatcher);
        etDiscountAmount.addTextChangedListener(discountWatcher);
        etActualAmount.addTextChangedListener(actualAmountWatcher);

        // setFilters replaces any filters set in the layout, so each amount field keeps only the
        // DecimalTwo filter.
        etActualAmount.setFilters(new InputFilter[]{new DecimalTwo()});
        etDiscountAmount.setFilters(new InputFilter[]{new DecimalTwo()});
        etPendingAmount.setFilters(new InputFilter[]{new DecimalTwo()});

        refreshView(getIntent());
    }

    /**
     * Every value is read again from intent, so an extra missing from a new intent overwrites the
     * earlier value with null or, for the three amounts, with "0".
     */
    private void refreshView(Intent intent) {
        userName = intent.getStringExtra("user_name");
        still_owe_money = intent.getStringExtra("still_owe_money");
        owe_money = intent.getStringExtra("owe_money");
        returnMoney = intent.getStringExtra("returnMoney");
        productName = intent.getStringExtra("product_name");
        order_info_id = intent.getStringExtra("order_info_id");
        customer_id = intent.getStringExtra("customer_id");

        if (TextUtils.isEmpty(still_owe_money)) {
            still_owe_money = "0";
        }
        if (TextUtils.isEmpty(owe_money)) {
            owe_money = "0";
        }
        if (TextUtils.isEmpty(returnMoney)) {
            returnMoney = "0";
        }
        tvOweMoney.setText(still_owe_money);
        // The credit shown is owe_money minus returnMoney, e.g. 500 owed and 120 returned shows
        // 380.
        tvCreditMoney.setText(Utils.decimalFormat( Double.parseDouble(owe_money) - Double.parseDouble(returnMoney)));
        tvProductName.setText(productName);
        tvUserName.setText(userName);

    }

    /**
     * One handler for every clickable view named in the annotation; the view id picks the action.
     */
    @OnClick({R.id.tv_open_gallery, R.id.tv_del, R.id.tv_save, R.id.tv_repayment_time, R.id.iv_bill_pic, R.id.tv_open_camera, R.id.fl_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                //保存
                if (TextUtils.isEmpty(path)) {
                    // With no picture chosen the repayment is posted without an image URL;
                    // otherwise the picture is uploaded first and repayment runs from the upload
                    // callback.
                    repayment(null);
                } else {
                    getToken();
                }

                break;
            case R.id.tv_open_gallery:
                //打开相册
                openPhoto(1);
                break;
            case R.id.tv_del:
                //删除图片
                path = null;
                // Deleting clears path and brings back the take-photo panel; selectList still
                // holds the last pick.
                ivBillPic.setVisibility(View.GONE);
                llSelectPic.setVisibility(View.GONE);
                llTakePhoto.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_open_camera:
                //打开相机
                openPhoto(0);
                break;
            case R.id.fl_take_photo:
                //相册
                if (llTakePhoto.getVisibility() == View.VISIBLE) {
                    // Reacts only while the take-photo panel is shown, which is the state with no
                    // picture selected.
                    openPhoto(1);
                }
                break;
            case R.id.iv_bill_pic:
                //查看大图
                if (!TextUtils.isEmpty(path)) {
                    // Preview opens only when a picture is selected.
                    onPreview(path);

                }
                break;
            case R.id.tv_repayment_time:
                Calendar starDate = Calendar.getInstance();
                // The range starts on January 1 twenty years back (month 0 is January in Calendar)
                // and ends now, so a future time cannot be picked.
                starDate.set(Calendar.getInstance().get(Calendar.YEAR) - 20, 0, 1);

                Calendar endDate = Calendar.getInstance();
                // Year, month, day, hour and minute are shown, seconds are hidden, and the chosen
                // time is stored as in initView with ":00" appended to the tag.
                TimePickerView timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm");
                        tvRepaymentTime.setText(time);
                        tvRepaymentTime.setTag(Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm") + ":00");
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消").setSubmitText("确定").setTitleSize(20).setOutSideCancelable(true)
                        .isCyclic(true).setRangDate(starDate, endDate)//开始-->结束 之间的时间。
                        .setTextColorCenter(Color.BLACK)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLUE)
                        .setCancelColor(Color.BLUE)
                        .isCenterLabel(false).isDialog(true).build();
                //设置系统当前时间
                timePicker.setDate(Calendar.getInstance());
                timePicker.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the camera and 2 from the gallery in openPhoto; a cancelled
        // pick leaves the current picture in place.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            // 图片选择结果回调
            selectList.clear();
            // The result is expected to hold at least one item; with single selection only the
            // first is used.
            selectList = PictureSelector.obtainMultipleResult(data);
            // The compressed file is preferred; without it, getAndroidQToPath is used above SDK
            // level P and getPath below.
            path = selectList.get(0).getCompressPath();

            if (TextUtils.isEmpty(path)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    path = selectList.get(0).getAndroidQToPath();
                } else {
                    path = selectList.get(0).getPath();
                }
            }
            llSelectPic.setVisibility(View.VISIBLE);
            llTakePhoto.setVisibility(View.GONE);
            ivBillPic.setVisibility(View.VISIBLE);
            // The bitmap is loaded at its original size so the callback sees its real dimensions.
            Glide.with(this).load(path).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // The view is fixed at 156 dp high and its width is scaled to keep the aspect
                    // ratio: a 1200x800 picture at 468 px high gets 468 * 1200 / 800 = 702 px
                    // wide, multiplying before the integer division.
                    int finalHeight = ScreenUtils.dip2px(BillRepaymentActivity.this, 156);
                    ViewGroup.LayoutParams lp = ivBillPic.getLayoutParams();
                    lp.height = finalHeight;
                    lp.width = finalHeight * width / height;
                    ivBillPic.setImageBitmap(resource);
                }
            });

        }
    }

    /**
     * style 0 opens the camera and 1 the gallery; any other value does nothing. In both cases a
     * permission explanation dialog comes first, and the picker opens only from its callback.
     */
    private void openPhoto(int style) {
        if (style == 0) {//打开相机
            DialogUtils.showPermissionDialog(this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    // Camera results return with request code 1, with selectList passed as the
                    // current selection and compression turned on.
                    PictureSelector.create(BillRepaymentActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .minimumCompressSize(200)
                            .compressQuality(60)
                            .selectionMedia(selectList)
                            .forResult(1);
                }
            });

        } else if (style == 1) {//打开相册
            DialogUtils.showPermissionDialog(BillRepaymentActivity.this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    // Gallery results return with request code 2; a picture can also be taken from
                    // inside the gallery, and no media is preselected.
                    PictureSelector.create(BillRepaymentActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .isCamera(true)
                            .previewEggs(true)
                            .selectionMedia(null)
                            .compress(true)
                            .minimumCompressSize(200)
                            .compressQuality(60)
                            .forResult(2);
                }
            });

        }

    }

    /**
     * Local path of the selected receipt picture; null or empty means none, which makes Save skip
     * the upload and makes taps on the preview do nothing.
     */
    private String path;

    /**
     * 还款
     */
    private void repayment(String url) {
        // Checks the amounts, then posts the repayment; url is the uploaded picture's address, or
        // null when there is none.
        String actualStr = etActualAmount.getText().toString().trim();
        String discountStr = etDiscountAmount.getText().toString().trim();
        String pendingStr = etPendingAmount.getText().toString().trim();
        String remarks = etRemarks.getText().toString().trim();
        // Hidden first because getToken shows the loading view before this runs, so each failed
        // check below returns with it already hidden.
        multipleStatusView.hideLoading();

        // The checks run in this order and the first failure shows its message and stops: pending
        // must be a positive number, at most still_owe_money; actual must be filled; discount
        // defaults to 0 and may not exceed pending; pending may not exceed owe_money. Example: 300
        // still owed with pending 350 stops at the second check.
        if (TextUtils.isEmpty(pendingStr) || TextUtils.equals(pendingStr, ".") || Double.parseDouble(pendingStr) <= 0) {
            ToastUtil.showToast(this, "请输入待还金额");
            return;
        }
        if (Double.parseDouble(pendingStr) > Double.parseDouble(still_owe_money)) {
            ToastUtil.showToast(this, "还款金额不能大于待还金额");
            return;
        }

        if (TextUtils.isEmpty(actualStr) || TextUtils.equals(actualStr, ".")) {
            ToastUtil.showToast(this, "请输入实收金额");
            return;
        }
        if (TextUtils.isEmpty(discountStr) || TextUtils.equals(discountStr, ".")) {
            discountStr = "0";
        }
        if (Double.valueOf(pendingStr) < Double.valueOf(discountStr)) {
            ToastUtil.showToast(this, "优惠金额不能大于还款金额");
            return;
        }

        if (Double.valueOf(pendingStr) > Double.valueOf(owe_money)) {
            ToastUtil.showToast(this, "还款金额不能大于待还金额");
            return;
        }
        multipleStatusView.showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("orderInfoId", order_info_id);
        params.put("customer_id", customer_id);
        params.put("store_id", "" + storeId);
        params.put("userId", "" + uId);
        // The tag holds the time including seconds, set by initView or by the picker.
        params.put("date", tvRepaymentTime.getTag().toString());
        params.put("remarks", remarks);
        // money is the pending amount and total_money the actual amount received.
        params.put("money", pendingStr);
        params.put("total_money", actualStr);
        params.put("discount", discountStr);
        // The image parameter is sent only when an upload produced a URL.
        if (!TextUtils.isEmpty(url)) {
            params.put("credentials_img", url);
        }


        OkHttpUtils.post()
                .url(ApiManager.SaveAlreadyNew2)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        LogUtils.i(response);
                        try {
                            JSONObject o = new JSONObject(response);
                            // The server reports success with code "1"; any other code shows the
                            // server's message.
                            if ("1".equals(o.getString("code"))) {
                                ToastUtil.showToast(BillRepaymentActivity.this, "还款成功");
                                //发出EventBus消息，通知列表刷新数据
                                EventBus.getDefault().post("", "kaidan");
                                // Both events carry an empty payload and subscribers are matched
                                // by these tag strings, so renaming a tag stops their refresh.
                                EventBus.getDefault().post("", "refulsh_list");
                                finish();
                            } else {
                                onExcption(o.getString("message"));
                            }


                        } catch (Exception e) {
                            // Any JSON error, including a missing code or message key, ends here
                            // and still hides the loading view.
                            onExcption("网络请求失败");
                        }

                    }

                    // Shared by the failure paths to hide the loading view and show tip.
                    public void onExcption(String tip) {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(BillRepaymentActivity.this, tip);
                    }
                });
    }

    private void getToken() {
        // The loading view stays up through the token fetch, the upload and the post; each failure
        // path below hides it.
        multipleStatusView.showLoading();
        // The call is kept in mCall, a field inherited from BaseActivity.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new retrofit2.Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(retrofit2.Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                // Both HTTP 200 and a body code of 0 are needed before the token in data is used.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        List<String> pathList = new ArrayList<>();
                        pathList.add(path);
                        // Only the single picture at path is uploaded; the amounts are checked
                        // afterwards, inside repayment.
                        Utils.uploadImages(response.body().data, pathList, new Utils.QiNiuStringCallback() {
                            @Override
                            public void onSuccess(List<String> list) {
                                // The first returned address becomes the image URL sent with the
                                // repayment.
                                repayment(list.get(0));
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtils.showToast(BillRepaymentActivity.this, "上传图片失败，请稍后重试", Toast.LENGTH_SHORT);
                                multipleStatusView.hideLoading();
                            }
                        });

                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(BillRepaymentActivity.this, "error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(BillRepaymentActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(BillRepaymentActivity.this, "网络异常");
            }
        });
    }
    /**
     * 打开图片预览界面
     */
    private void onPreview(String path) {
        Intent intent = new Intent(this, ImageToSeeActivity.class);
        intent.putExtra("parameter", path);
        // Position 0 because only one picture is passed.
        intent.putExtra("pos", 0);
        startActivity(intent);
    }
}
