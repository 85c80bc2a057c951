/*
 * Shows a form that either creates a store or edits an existing one, depending on whether the
 * launching intent carries a ShopListBean.DataBean under "data". initView fills the form in edit
 * mode and wires the listeners. The address row opens a picker dialog that writes the address
 * fields; the confirm button validates the input, posts it with OkHttpUtils and finishes with
 * RESULT_OK on success. In edit mode the title-bar action deletes the store through setStoreStatus
 * over Retrofit, and checkFlag keeps the checkbox listeners from reacting when code reverts a box.
 * ChangeHead runs a camera or gallery pick, then a square crop, then uploads the cropped file as
 * Base64 and keeps the returned qr_code for the next save.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.AddressBean;
import com.dorrovel.xkd.util.DataHelper;
import com.dorrovel.xkd.util.FileUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.sanjiliandong.PickAddressInterface;
import com.dorrovel.xkd.view.sanjiliandong.PickAddressView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.ShopListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Response;

public class Xiugainame extends BaseActivity {


    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.tv_queding)
    TextView tv_queding;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.ll_dizhi)
    LinearLayout ll_dizhi;
    @Bind(R.id.tv_dizhi)
    TextView tv_dizhi;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.tv_xiangxi)
    EditText tv_xiangxi;
    @Bind(R.id.ll_user_name)
    LinearLayout ll_user_name;
    @Bind(R.id.et_user_name)
    EditText et_user_name;
    @Bind(R.id.cb_in_stock)
    CheckBox cb_in_stock;
    @Bind(R.id.cb_order_status)
    CheckBox cbOrderStatus;
    @Bind(R.id.cb_store_status)
    CheckBox cbStoreStatus;
    @Bind(R.id.cb_taocan_dayin)
    CheckBox cb_taocan_dayin;

    @Bind(R.id.ll_set_more)
    LinearLayout ll_set_more;
    @Bind(R.id.et_kouhao)
    EditText et_kouhao;

    /**
     * sheng1, shi1, xian1 and street1 come from dataBean or from the picker's OK callback. The
     * first three are sent as province, city and county on save, and all four preselect the picker
     * when it opens again.
     */
    private String sheng1;
    private String shi1;
    private String street1;
    private String xian1;
    /**
     * The store passed in through the intent; null means add mode. Its status field is also
     * updated in memory after a successful save or status change.
     */
    private ShopListBean.DataBean dataBean;
    /**
     * Set to true around programmatic setChecked calls so that the listeners return at once
     * instead of treating the revert as a user change.
     */
    private boolean checkFlag;
    /**
     * Fixed once in initTitleBar from dataBean == null. It then chooses the title, the request URL
     * and the extra parameters on save, the success toast, and whether local settings are written.
     */
    private boolean isAdd;

    @Override
    protected int getContentViewId() {
        return R.layout.xiugaidianname;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    private void initTitleBar() {
        // getSerializableExtra returns null when the extra is absent, which is how add mode is
        // detected.
        dataBean = (ShopListBean.DataBean) getIntent().getSerializableExtra("data");
        isAdd = dataBean == null;
        // In add mode the right-hand toolbar text is empty; only edit mode shows the "删除" action
        // that the tv_right listener below handles.
        initToolBar(isAdd ? "新增店铺" : "店铺编辑", isAdd?"":"删除");
        if (!isAdd) {    //编辑
            ll_user_name.setBackgroundColor(Color.parseColor("#ffffff"));
            ll_set_more.setVisibility(View.VISIBLE);
            // Null parts become empty strings before joining. For example province "A", city null
            // and county "C" show as "AC". The street is not included here, although the picker's
            // OK callback adds it.
            tv_dizhi.setText((dataBean.province == null ? "" : dataBean.province) + (dataBean.city == null ? "" : dataBean.city) + (dataBean.county == null ? "" : dataBean.county));
            tv_xiangxi.setText(dataBean.address);
            et_phone.setText(dataBean.phone);
            et_kouhao.setText(dataBean.slogan);
            et_name.setText(dataBean.name);
            et_user_name.setText(dataBean.userName);
            // Starts from the store's existing value so that a save without a new upload sends the
            // same qr_code back.
            qr_code = dataBean.qr_code;
            cbOrderStatus.setChecked(dataBean.automatic == 1);
            // The meaning is inverted: status 0 shows as checked. On save, editStatus is sent as
            // "0" when checked, which maps it back.
            cbStoreStatus.setChecked(dataBean.status == 0);
            cb_in_stock.setChecked(dataBean.lose == 1 ? true : false);
            // This flag is read from local preferences keyed by the store id as text, not from
            // dataBean, and it is written back only for the default store after a save.
            cb_taocan_dayin.setChecked(SharedPreferencesUtil.getTanCanDaYin(Xiugainame.this, dataBean.store_id + ""));
            sheng1 = dataBean.province;
            shi1 = dataBean.city;
            xian1 = dataBean.county;
            street1 = dataBean.street;
            cb_in_stock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkFlag) {
                        return;
                    }
                }
            });

            cbOrderStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkFlag) {
                        return;
                    }
                }
            });

            // The default store (ismr == 1) cannot be toggled. The change is undone at once and a
            // toast explains why.
            cbStoreStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkFlag) {
                        return;
                    }
                    if (dataBean.ismr == 1) {
                        checkFlag = true;
                        // setChecked fires this listener again. Because checkFlag is true during
                        // the call, that nested call returns at the first check instead of undoing
                        // the revert and looping.
                        cbStoreStatus.setChecked(!cbStoreStatus.isChecked());
                        checkFlag = false;
                        showToast("默认店铺无法停用");
                    }
                }
            });


            // Deleting is refused for the default store; for any other store the request runs only
            // after the user confirms the dialog.
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataBean.ismr == 1) {
                        showToast("默认店铺无法删除");
                        return;
                    }
                    new MaterialDialog.Builder(Xiugainame.this)
                            .content("删除店铺后数据无法恢复, 确认删除？")
                            .positiveText("确认")
                            .negativeText("取消")
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        // Type 2 makes setStoreStatus send status 2, its delete
                                        // case; on success that method finishes the activity.
                                        setStoreStatus("" + dataBean.store_id, 2);
                                    }
                                    // The dialog is dismissed for any button, confirm or cancel.
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        }

        ll_dizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newjian();
            }
        });
        //编辑保存
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in form order and stop at the first failure with a toast: name,
                // address, detail address, phone, owner name. Name and detail address are checked
                // without trimming, while phone and owner name are trimmed first.
                final String storeName = et_name.getText().toString();
                if (storeName.isEmpty()) {
                    showToast("请输入店铺名称");
                    return;
                }
                // In edit mode a store whose province, city and county are all null shows empty
                // text here, so it must go through the picker before it can be saved.
                if (TextUtils.isEmpty(tv_dizhi.getText().toString())) {
                    showToast("请选择地址");
                    return;
                }
                if (TextUtils.isEmpty(tv_xiangxi.getText().toString())) {
                    showToast("请输入详细地址");
                    return;
                }
                final String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入联系电话");
                    return;
                }
                final String uName = et_user_name.getText().toString().trim();
                if (TextUtils.isEmpty(uName)) {
                    showToast("请输入店主姓名");
                    return;
                }
                // A blank slogan is replaced by a fixed default before sending, so the server and
                // the local copy saved later never receive an empty slogan.
                String s = et_kouhao.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    s = "喜开单让记账更高效";
                }
                // A final copy is needed because the response callback saves this exact slogan
                // locally.
                final String finalSlogan = s;
                // Loading is hidden again in onResponse or through onExcption, on both the success
                // and the failure paths.
                multipleStatusView.showLoading();
                Map<String, String> map = new HashMap<String, String>();
                map.put("storename", storeName);
                map.put("province", sheng1);
                map.put("city", shi1);
                map.put("county", xian1);
                map.put("address", tv_xiangxi.getText().toString());
                map.put("phone", phone);
                map.put("userName", uName);
                // uId is inherited, not declared here; it is sent for both add and edit.
                map.put("userId", uId + "");
                map.put("slogan", finalSlogan);
                // qr_code is left out entirely when empty, either because no image was uploaded
                // and the store had none or because nothing was set in add mode.
                if (!TextUtils.isEmpty(qr_code)) {
                    map.put("qr_code", qr_code);
                }
                String requstUrl;
                // Add mode posts to addStoreName with the user id from preferences. Edit mode
                // posts to editStoreDetail with the store id and the three checkbox states as
                // "1"/"0" strings.
                if (isAdd) {
                    requstUrl = ApiManager.addStoreName;
                    map.put("user_id", SharedPreferencesUtil.getUserId(Xiugainame.this));
                } else {
                    requstUrl = ApiManager.editStoreDetail;
                    map.put("store_id", dataBean.store_id + "");
                    map.put("loseStatus", cb_in_stock.isChecked() ? "1" : "0");
                    map.put("automatic", cbOrderStatus.isChecked() ? "1" : "0");
                    // Inverted like the checkbox setup: checked sends "0". The value matches
                    // dataBean.status, which is 0 when checked.
                    map.put("editStatus", cbStoreStatus.isChecked() ? "0" : "1");
                }
                // The request is tagged with this activity so that onDestroy can cancel it through
                // cancelTag.
                OkHttpUtils.post().tag(Xiugainame.this).url(requstUrl).params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onExcption("数据请求失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success requires the JSON field code to be the string "1". A missing
                            // field makes getString throw JSONException, which the catch below
                            // turns into a toast.
                            if ("1".equals(object.getString("code"))) {
                                ToastUtil.showToast(Xiugainame.this, isAdd ? "添加成功" : "修改成功");
                                // Notifies EventBus subscribers of the "WWWWW" tag with an empty
                                // payload; setStoreStatus posts to the same tag with "refresh".
                                EventBus.getDefault().post("", "WWWWW");
                                if (!isAdd) {
                                    // Only the default store has its settings mirrored into local
                                    // preferences; edits to other stores change only the server.
                                    if (dataBean.ismr == 1) {   //1:默认店铺 0:其他
                                        //---------------是否缺货
                                        SharedPreferencesUtil.setLose(Xiugainame.this, cb_in_stock.isChecked() ? 1 : 0);
                                        //---------------是否允许接单
                                        SharedPreferencesUtil.setOrderStatus(Xiugainame.this, cbOrderStatus.isChecked() ? 1 : 0);
                                        // Keeps dataBean consistent with the checkbox just saved:
                                        // checked gives 0, unchecked gives 1.
                                        dataBean.status = cbStoreStatus.isChecked() ? 0 : 1;
                                        //---------------套餐打印
                                        SharedPreferencesUtil.setTanCanDaYin(Xiugainame.this, dataBean.store_id + "", cb_taocan_dayin.isChecked());
                                    }
                                    // The slogan is stored for every edited store, keyed by
                                    // store_id, through the printer module's own preferences class
                                    // rather than the app's.
                                    com.vellarex.rn.printet.util.SharedPreferencesUtil.setKouHao(Xiugainame.this, dataBean.store_id, finalSlogan);
                                }
                                // RESULT_OK tells the caller that a store was added or changed;
                                // the activity closes right after.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // The server rejected the data. Its message is shown and the form
                                // stays open for correction.
                                ToastUtils.showToast(Xiugainame.this, object.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Catches any exception in this block, including failures in the
                            // success branch, and reports them as a network failure.
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared failure path for this request: it stops the loading view and shows
                    // the given text as a short toast.
                    public void onExcption(String e) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Xiugainame.this, e, Toast.LENGTH_SHORT);
                    }
                });

            }
        });
    }


    /**
     * Reloaded from DataHelper each time the picker opens, so it always reflects the current
     * address data.
     */
    private List<AddressBean> addressBeanList;

    /**
     * Builds a dialog around the layout's PickAddressView each time the address row is tapped.
     * Nothing is reused between openings except the four address fields.
     */
    private void newjian() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View inflate = View.inflate(this, R.layout.xuanzedizhi, null);
        PickAddressView pickAddressView = (PickAddressView) inflate.findViewById(R.id.fourPicker);
        addressBeanList = DataHelper.getAddress(this);
        // Preselects the current values so that reopening the picker starts from the last choice
        // or from the stored address.
        pickAddressView.setNewData(addressBeanList, sheng1, shi1, xian1, street1);
        pickAddressView.setOnTopClicklistener(new PickAddressInterface() {
            @Override
            public void onOkClick(String proId, String cityId, String disId, String street, List<AddressBean.CityChildsBean.CountyChildsBean.StreetChildsBean> streetChild) {
                // The dialog's OK callback is the only place the address fields change after
                // initTitleBar. The visible text is replaced at the same time, so the text and the
                // fields stay in step.
                sheng1 = proId;
                shi1 = cityId;
                xian1 = disId;
                street1 = street;
                // Unlike the edit-mode text, this includes the street. For example "A", "B", "C",
                // "D" become "ABCD".
                tv_dizhi.setText(proId + cityId + disId + street);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                // Cancel closes the dialog without touching the fields, so the previous address
                // stays in effect.
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.setCancelable(false);//点击黑色区域不销毁
        dialog.show();
    }


    //------------------------------图像----------------------------------------------------------------------
    private AlertView alertView;
    /**
     * A single file name shared by the camera output, the crop input and output, and the upload.
     * Each pick sets a new name from Utils.getNowTime() plus ".png", and the later steps read it
     * back.
     */
    private String imageName;
    /**
     * Set from dataBean in edit mode or from the upload response. It is sent with the store form
     * on save only when non-empty.
     */
    private String qr_code;

    /**
     * Shows an action sheet with two choices and a separate cancel button; the choice then decides
     * which activity is started for a result.
     */
    public void ChangeHead(View view) {
        // These are positions in the sheet's item array, not request codes. Position 0 is the
        // first entry and position 1 the second.
        final int TAKE_PAHOTO = 0, FROM_GALLARY = 1;
        alertView = new AlertView("选择图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                //调用系统相机
                if (position == TAKE_PAHOTO) {
                    imageName = Utils.getNowTime() + ".png";
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 指定调用相机拍照后照片的储存路径
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ApiManager.DIR_IMAGES, imageName)));
                    // The camera writes the full photo to DIR_IMAGES/imageName;
                    // PHOTO_REQUEST_TAKEPHOTO then routes that file to the crop step.
                    startActivityForResult(intent1, PHOTO_REQUEST_TAKEPHOTO);

                }
                //从相册中选择图片
                else if (position == FROM_GALLARY) {
                    // The name is set here too because the crop step for a gallery image writes
                    // its output to this file.
                    imageName = Utils.getNowTime() + ".png";
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // The picked image's URI comes back in the result intent's data, which
                    // onActivityResult passes on to the crop.
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * The three request codes must differ, because onActivityResult uses them alone to tell which
     * stage returned.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪结果
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO: // 拍照返回后裁剪
                    // The camera result intent carries no URI, so the photo is read back from the
                    // file named when the camera was started, then cropped to 480 by 480.
                    startPhotoZoom(Uri.fromFile(new File(ApiManager.DIR_IMAGES, imageName)), 480);
                    break;
                case PHOTO_REQUEST_GALLERY: // 从相册中选择

                    // A gallery result without an intent is ignored, and no crop starts.
                    if (data != null) {
                        startPhotoZoom(data.getData(), 480);
                    }
                    break;
                case PHOTO_REQUEST_CUT: // 返回的结果
                    // The crop has written its PNG to DIR_IMAGES plus imageName. That file is
                    // Base64-encoded and posted together with the store id taken from
                    // SharedPreferencesUtil.Did.
                    multipleStatusView.showLoading();
                    OkHttpUtils.post()
                            .tag(this)
                            .url(ApiManager.saveQrCode)
                            .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                            .addParams("qr_code", FileUtils.encodeBase64File(ApiManager.DIR_IMAGES + imageName))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    onExcption("数据请求失败");
                                }

                                @Override
                                public void onResponse(String response, int i) {
                                    LogUtils.i(response);
                                    multipleStatusView.hideLoading();
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        if (TextUtils.equals(object.getString("code"), "1")) {
                                            // The server's qr_code replaces the field's value, so
                                            // the next save of the form sends it along with the
                                            // other store data.
                                            qr_code = object.getString("qr_code");
                                            EventBus.getDefault().post("", "WWWWW");
                                            ToastUtil.showToast(Xiugainame.this, "上传成功");
                                        } else {
                                            ToastUtil.showToast(Xiugainame.this, object.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        // Only JSON errors are caught here, either a body that is
                                        // not JSON or a missing field.
                                        onExcption("网络请求失败");
                                    }
                                }

                                // Failure path for the upload: it stops the loading view and shows
                                // the given text through ToastUtil.
                                public void onExcption(String e) {
                                    multipleStatusView.hideLoading();
                                    ToastUtil.showToast(Xiugainame.this, e);
                                }
                            });
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Starts a crop intent for the given image with a 1:1 aspect and an output of size by size
        // pixels. The result is written to the imageName file in DIR_IMAGES as PNG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // With return-data off, the cropped image is not returned inside the result intent; it
        // goes only to EXTRA_OUTPUT, which is the file the upload reads.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ApiManager.DIR_IMAGES, imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Returns through PHOTO_REQUEST_CUT, which starts the upload.
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests still tagged with this activity, which covers both the
        // save and the upload requests.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    //---------------------------------------设置缺货状态--接单状态------------------------------
    private void setStoreInStock(final String storeId, final int type) {
        multipleStatusView.showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        int flag;
        if (type == 0) {    //type =0  缺货改变， type=1 接单状态改变
            flag = cb_in_stock.isChecked() ? 1 : 0;
            paramsMap.put("status", flag);
        } else {
            flag = cbOrderStatus.isChecked() ? 1 : 0;
            paramsMap.put("automatic", flag);
        }
        paramsMap.put("storeId", Long.valueOf(storeId));
        final int finalFlag = flag;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.toJson(paramsMap));
        if (type == 0) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .setStoreInStock(requestBody);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .setStoreAuto(requestBody);
        }
        mCall.enqueue(new retrofit2.Callback<DefaultBean>() {
            @Override
            public void onResponse(retrofit2.Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200
                        && response.body().code == 0) {
                    showToast("设置成功");
                    if (dataBean.ismr == 1) {   //1:默认店铺 0:其他
                        if (type == 0) { //保存到本地

                            SharedPreferencesUtil.setLose(Xiugainame.this, finalFlag);
                        } else {

                            SharedPreferencesUtil.setOrderStatus(Xiugainame.this, finalFlag);
                        }
                    }
                    EventBus.getDefault().post("refresh", "WWWWW");
                } else {
                    showToast("设置失败");
                    checkFlag = true;
                    if (type == 0) {
                        cb_in_stock.setChecked(!cb_in_stock.isChecked());
                    } else {
                        cbOrderStatus.setChecked(!cbOrderStatus.isChecked());
                    }
                    checkFlag = false;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DefaultBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                showToast("设置失败");
                checkFlag = true;
                if (type == 0) {
                    cb_in_stock.setChecked(!cb_in_stock.isChecked());
                } else {
                    cbOrderStatus.setChecked(!cbOrderStatus.isChecked());
                }
                checkFlag = false;
            }
        });
    }

    //删除，停用店铺
    private void setStoreStatus(final String storeId, final int type) {
        multipleStatusView.showLoading();
        int status;
        // Maps type to the status sent. For type 1 the value flips from dataBean.status: 0 sends
        // 1, and anything else sends 0. Any other type sends 2, for example 2 from the delete
        // dialog.
        if (type == 1) {
            if (dataBean.status == 0) { //type 1 切换状态，否则 2 删除
                status = 1;
            } else {
                status = 0;
            }
        } else {
            status = 2;
        }

        // The Retrofit call is kept in mCall and sent as the status string plus the store id.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                .editShopStatus(status + "", storeId);

        mCall.enqueue(new retrofit2.Callback<CommBean>() {
            @Override
            public void onResponse(retrofit2.Call<CommBean> call, Response<CommBean> response) {
                multipleStatusView.hideLoading();
                // Success requires HTTP 200 and a body code equal to the string "1"; anything else
                // falls into the failure branch below.
                if (response.isSuccessful() && response.code() == 200
                        && TextUtils.equals(response.body().code, "1")) {
                    // The refresh event is posted for both a status change and a delete, before
                    // the branch on type.
                    EventBus.getDefault().post("refresh", "WWWWW");
                    if (type == 1) {
                        showToast("设置成功");
                        // dataBean.status is flipped locally only for the default store. For other
                        // stores the in-memory value stays as it was loaded.
                        if (dataBean.ismr == 1) {   //1:默认店铺 0:其他
                            if (dataBean.status == 0) {
                                dataBean.status = 1;
                            } else {
                                dataBean.status = 0;
                            }
                        }
                    } else {
                        // After a delete the activity simply finishes, without calling setResult.
                        finish();
                    }

                } else {
                    if (type != 1) {
                        showToast("删除失败");
                    } else {

                        showToast("设置失败");
                        // A failed status change undoes the checkbox under checkFlag, so the
                        // store-status listener does not react to the revert.
                        checkFlag = true;
                        cbStoreStatus.setChecked(!cbStoreStatus.isChecked());
                        checkFlag = false;
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CommBean> call, Throwable t) {
                // A transport failure is handled like a rejected response: a delete shows its own
                // toast, while a status change reverts the checkbox.
                multipleStatusView.hideLoading();
                if (type != 1) {
                    showToast("删除失败");
                } else {

                    showToast("设置失败");
                    checkFlag = true;
                    cbStoreStatus.setChecked(!cbStoreStatus.isChecked());
                    checkFlag = false;
                }
            }
        });
    }
}
