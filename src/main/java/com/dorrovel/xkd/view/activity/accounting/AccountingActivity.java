/*
 * Screen for creating a new income or expense entry, or for editing an existing one passed in the
 * "parameter" extra. initView fills the form, using defaults and a type fetch for a new entry or
 * the record's values for an edit, and onViewClicked handles choosing the date, the type and a
 * receipt photo. Picker and type-screen results come back through onActivityResult into path,
 * accountId and the type label. Saving validates the form and fills the shared map. It then either
 * saves directly or first uploads a local image via getToken, and saveAccount posts the entry and
 * finishes with RESULT_OK on success.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.DecimalDigitsInputFilter;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.group.ImageToSeeActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.AccountInfoBean;
import com.minenor.baselibrary.bean.AccountTypeBean;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in the bound views plus the fields below. Whether dataBean is null selects
 * create or edit mode throughout.
 */
@Deprecated
public class AccountingActivity extends BaseActivity {

    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.tv_type_name)
    TextView tvTypeName;
    @Bind(R.id.et_bill_money)
    EditText etBillMoney;
    @Bind(R.id.tv_bill_time)
    TextView tvBillTime;
    @Bind(R.id.et_bill_remarks)
    EditText etBillRemarks;
    @Bind(R.id.ll_take_photo)
    LinearLayout llTakePhoto;
    @Bind(R.id.iv_bill_pic)
    ImageView ivBillPic;
    @Bind(R.id.ll_select_pic)
    LinearLayout llSelectPic;
    @Bind(R.id.btn_take_save)
    TextView btnTakeSave;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Picture-selector results. The camera call passes them back in as preselected media, while
     * the gallery call passes none.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Last successful type-list response. It is set to null when a type fetch fails, while the
     * shown type name and accountId keep their earlier values.
     */
    private AccountTypeBean typeBean;
    private String path;
    /**
     * Id of the chosen account type, sent as accountId. It stays 0 until a type is fetched, chosen
     * or loaded.
     */
    private long accountId;
    /**
     * Request parameters, kept between save attempts so a later tap overwrites the same keys.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * The record being edited; null means a new entry.
     */
    private AccountInfoBean.DataBean dataBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_accounting;
    }

    @Override
    protected void initView() {
        // Without a "parameter" extra this is a new entry. The date text shows yyyy-MM-dd while
        // the tag keeps the full timestamp that save sends, and the expenditure types (2) are
        // loaded as the default list.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("parameter")) {
            initToolBar("记账", "收支概况");
            tvBillTime.setText(Utils.getTime(System.currentTimeMillis(), "yyyy-MM-dd"));
            tvBillTime.setTag(Utils.getTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
            findAccountType(2);
        } else {
            // Edit mode: the tag holds the date as yyyy/MM/dd, which btn_take_save converts back
            // to yyyy-MM-dd before sending.
            dataBean = (AccountInfoBean.DataBean) getIntent().getSerializableExtra("parameter");
            initToolBar("记账详情", "收支概况");
            tvBillTime.setText(dataBean.createTime);
            tvBillTime.setTag(Utils.getTimeFormat(dataBean.createTime, "yyyy-MM-dd", "yyyy/MM/dd"));
            tvTypeName.setText(dataBean.accountDetail);
            etBillRemarks.setText(dataBean.remarks);
            accountId = dataBean.accountId;
            etBillMoney.setText(Utils.decimalFormat(dataBean.money));
            // accountType 1 is income and any other value is expenditure. The checked-change
            // listener is only attached further down, so this check does not trigger a type fetch
            // that would overwrite the record's type.
            if (dataBean.accountType == 1) {
                rgType.check(R.id.rb_income);
            } else {
                rgType.check(R.id.rb_expenditure);
            }

            // A stored image shows the preview and hides the take-photo area; with no image, the
            // take-photo area is shown instead.
            path = dataBean.credentialsImg;
            if (TextUtils.isEmpty(path)) {
                llSelectPic.setVisibility(View.GONE);
                llTakePhoto.setVisibility(View.VISIBLE);
            } else {
                llSelectPic.setVisibility(View.VISIBLE);
                llTakePhoto.setVisibility(View.GONE);
                ivBillPic.setVisibility(View.VISIBLE);
                // Integer.MIN_VALUE for both sizes asks Glide for the bitmap at its original size,
                // so the measured width and height keep the true aspect ratio.
                Glide.with(this).load(dataBean.credentialsImg).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // The preview has a fixed height of 156 dp, converted to pixels, and its
                        // width is scaled to match. For example, a 1200x800 bitmap with a 312 px
                        // height gets a width of 1200*312/800 = 468. Multiplying before dividing
                        // keeps the integer result exact.
                        int height_ = ScreenUtils.dip2px(AccountingActivity.this, 156);
                        ViewGroup.LayoutParams layoutParams = ivBillPic.getLayoutParams();
                        layoutParams.height = height_;
                        //设置自适应固定值的宽或者高
                        layoutParams.width = width * height_ / height;
                        ivBillPic.setImageBitmap(resource);
                    }
                });
            }
        }

        // The toolbar's right-hand text opens the statistics screen.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(AccountingActivity.this, CollectionStatisticsActivity.class, null, RESULT_CANCELED);
            }
        });
        // Each switch between income and expenditure reloads the type list. The first entry of
        // that list then replaces the current type name and accountId.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_income) {
                    findAccountType(1);
                } else {
                    findAccountType(2);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Sets DecimalDigitsInputFilter(2) on the amount field; setFilters replaces any filters
        // the field had before.
        etBillMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
    }

    /**
     * Takes a type from an event: its id becomes accountId and its detail becomes the shown name.
     * A null event is ignored.
     */
    public void onEventMainThread(AccountTypeBean.DataBean event) {
        if (event != null) {
            accountId = event.id;
            tvTypeName.setText(event.detail);
        }
    }

    /**
     * accountType is 1 for income and 2 for expenditure, matching the radio group's mapping.
     */
    private void findAccountType(int accountType) {

        // mCall is shared with getToken and saveAccount, and each request replaces the previous
        // reference. A reply to a replaced request is dropped.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findAccountType(accountType, storeId);
        mCall.enqueue(new Callback<AccountTypeBean>() {
            @Override
            public void onResponse(Call<AccountTypeBean> call, Response<AccountTypeBean> response) {
                if (call != mCall) return;
                // Only an HTTP 200 reply whose body code is 0 counts as success. In that case the
                // first type in data becomes the current selection.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    typeBean = response.body();
                    tvTypeName.setText(typeBean.data.get(0).detail);
                    accountId = typeBean.data.get(0).id;
                } else {
                    typeBean = null;
                }
            }

            @Override
            public void onFailure(Call<AccountTypeBean> call, Throwable t) {
                if (call != mCall) return;
                typeBean = null;
            }
        });
    }

    /**
     * All eight clicks wired by the view binder arrive here and are dispatched on the view id.
     */
    @OnClick({R.id.tv_bill_time, R.id.tv_del, R.id.ll_select_type, R.id.iv_bill_pic, R.id.btn_take_save, R.id.tv_open_camera, R.id.tv_open_gallery, R.id.fl_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_take_photo:
                // The frame opens the gallery only while llTakePhoto is visible, which is the
                // state set whenever the image is cleared or empty.
                if (llTakePhoto.getVisibility() == View.VISIBLE) {
                    openPhoto(1);
                }
                break;
            case R.id.ll_select_type:
                // Opens the type list for the current direction (1 income, 2 expenditure) with the
                // current accountId. The choice comes back as request 101.
                Intent intent = new Intent(this, AccountTypeActivity.class);
                intent.putExtra("parameter", rgType.getCheckedRadioButtonId() == R.id.rb_income ? 1 : 2);
                intent.putExtra("accountId", accountId);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_open_camera:
                openPhoto(0);
                break;
            case R.id.tv_open_gallery:
                openPhoto(1);
                break;
            case R.id.iv_bill_pic:
                if (!TextUtils.isEmpty(path)) {
                    onPreview(path);
                }
                break;
            case R.id.tv_bill_time:
                // The picker allows dates from January 1 twenty years before the current year up
                // to today. It opens on today and shows only year, month and day. Calendar months
                // start at 0, so set(year, 0, 1) is January 1.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                startDate.set(selectedDate.get(Calendar.YEAR) - 20, 0, 1);

                Calendar endDate = Calendar.getInstance();
                TimePickerView pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String format = "yyyy-MM-dd";
                        String time = Utils.getTimeFormat(date, format);
                        tvBillTime.setText(time);
                        // The text is the displayed date, while the yyyy/MM/dd tag is the value
                        // save sends.
                        tvBillTime.setTag(Utils.getTimeFormat(date, "yyyy/MM/dd"));
                    }
                })
                        //年月日时分秒 的显示与否
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(true)//是否循环滚动
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLUE)
                        .setCancelColor(Color.BLUE)
                        .isCenterLabel(false)
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                pvCustomTime.setDate(Calendar.getInstance());
                pvCustomTime.show();
                break;

            case R.id.tv_del:
                // With path cleared, the next save sends an empty credentialsImg.
                path = null;
                ivBillPic.setVisibility(View.GONE);
                llSelectPic.setVisibility(View.GONE);
                llTakePhoto.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_take_save:
                // Checks run in the order type, amount, date. The first empty value shows a toast
                // and stops the save.
                String accountType = tvTypeName.getText().toString();
                String money = etBillMoney.getText().toString();
                String createTime = tvBillTime.getText().toString();
                String remarks = etBillRemarks.getText().toString();
                if (TextUtils.isEmpty(accountType)) {
                    ToastUtil.showToast(this, "请选择类型");
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast(this, "请输入金额");
                    return;
                }
                if (TextUtils.isEmpty(createTime)) {
                    ToastUtil.showToast(this, "请选择日期");
                    return;
                }

                // Every key is rewritten on each attempt. "id" is removed so that only
                // saveAccount's edit branch adds it back.
                map.put("storeId", storeId);
                map.put("money", money);
                map.put("userId", uId);
                // New entries send the tag as stored: the full timestamp, or yyyy/MM/dd after
                // using the picker. Edits convert yyyy/MM/dd to yyyy-MM-dd.
                if (dataBean != null) {
                    map.put("createTime", Utils.getTimeFormat(tvBillTime.getTag().toString(), "yyyy/MM/dd", "yyyy-MM-dd"));
                } else {
                    map.put("createTime", tvBillTime.getTag().toString());
                }
                map.put("accountId", accountId);
                map.put("remarks", remarks);
                map.remove("id");
                if (rgType.getCheckedRadioButtonId() == R.id.rb_income) {
                    map.put("accountType", 1);
                } else {
                    map.put("accountType", 2);
                }
                map.put("accountDetail", accountType);

                // There are three image cases. No image sends an empty credentialsImg, and a
                // remote URL is sent unchanged. A local path is uploaded first by getToken, which
                // shows loading itself and calls saveAccount after the upload.
                if (TextUtils.isEmpty(path)) {
                    multipleStatusView.showLoading();
                    map.put("credentialsImg", "");
                    saveAccount();
                } else if (path.contains("http://") || path.contains("https://")) {
                    multipleStatusView.showLoading();
                    map.put("credentialsImg", path);
                    saveAccount();
                } else {
                    getToken();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Requests 1 and 2 are the camera and gallery
        // from openPhoto, and 101 is the type screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    // 图片选择结果回调
                    selectList.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selection is used. The compressed path is preferred; if it is
                    // empty, the Android Q copy path is used above API level P, or the original
                    // path otherwise.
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
                    Glide.with(this).load(path).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Same 156 dp fixed-height sizing as in initView.
                            int height_ = ScreenUtils.dip2px(AccountingActivity.this, 156);
                            ViewGroup.LayoutParams layoutParams = ivBillPic.getLayoutParams();
                            layoutParams.height = height_;
                            //设置自适应固定值的宽或者高
                            layoutParams.width = width * height_ / height;
                            ivBillPic.setImageBitmap(resource);
                        }
                    });
                    break;
                case 101:
                    // The type screen returns the chosen name in "detail" and its id in "type". A
                    // missing id becomes 0.
                    String detail = data.getStringExtra("detail");
                    accountId = data.getLongExtra("type", 0);
                    tvTypeName.setText(detail);
                    break;
            }
        }
    }

    /**
     * type 0 opens the camera and type 1 opens the gallery, each only after the permission dialog
     * calls back; other values do nothing. Both allow one image, compress it at quality 60 with a
     * minimumCompressSize of 200, and return through request codes 1 and 2.
     */
    private void openPhoto(int type) {
        if (type == 0) {
            DialogUtils.showPermissionDialog(this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    // 启动相机
                    PictureSelector.create(AccountingActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .selectionMode(1)
                            .compress(true)
                            .minimumCompressSize(200)
                            .compressQuality(60)
                            .selectionMedia(selectList)// 是否传入已选图片
                            .forResult(1);
                }
            });
        } else if (type == 1) {
            DialogUtils.showPermissionDialog(this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    // 图片选择
                    PictureSelector.create(AccountingActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .selectionMode(1)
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
     * 上传图片
     */
    private void getToken() {
        // Fetches an upload token, uploads the one local image at path, then saves with the
        // returned URL as credentialsImg. Loading stays visible until saveAccount's reply, or is
        // hidden on any token or upload failure.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                // A non-200 reply and a non-zero body code both show the HTTP status code in the
                // toast.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        List<String> list = new ArrayList<>();
                        list.add(path);
                        Utils.uploadImages(response.body().data, list, new Utils.QiNiuStringCallback() {
                            @Override
                            public void onSuccess(List<String> result) {
                                // The upload was given a one-element list, so the first result is
                                // that image's URL.
                                map.put("credentialsImg", result.get(0));
                                saveAccount();
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtils.showToast(AccountingActivity.this, "上传图片失败，请稍后重试", Toast.LENGTH_SHORT);
                                multipleStatusView.hideLoading();
                            }
                        });
                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(AccountingActivity.this, "error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(AccountingActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AccountingActivity.this, "网络异常");
            }
        });
    }

    /**
     * New entries send map as is. Edits add the record id and send map as a JSON request body.
     * Success sets RESULT_OK and closes the screen; any other reply hides loading and keeps the
     * form open for another try.
     */
    private void saveAccount() {
        if (dataBean == null) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveAccount(map);
        } else {
            map.put("id", dataBean.id);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveAccount(body);
        }
        mCall.enqueue(new Callback<AccountInfoBean>() {
            @Override
            public void onResponse(Call<AccountInfoBean> call, Response<AccountInfoBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    ToastUtil.showToast(AccountingActivity.this, "已保存");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(AccountingActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<AccountInfoBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AccountingActivity.this, "网络异常");
            }
        });
    }

    /**
     * Opens the image viewer with this single image at position 0.
     */
    private void onPreview(String path) {
        Intent intent = new Intent(this, ImageToSeeActivity.class);
        intent.putExtra("parameter", path);
        intent.putExtra("pos", 0);
        startActivity(intent);
    }
}
