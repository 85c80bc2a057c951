/*
 * Lets a store submit two images (a storefront photo and a business licence) plus an address for
 * review, and shows the current review state. On start, getData(1) loads any earlier submission
 * and sets isPass, which then gates every editing action. Tapping an image sets isDoorPhoto and
 * opens the camera or gallery; the picked file gets an upload token and goes to Qiniu storage, and
 * upCompletionHandler stores the resulting URL in doorPram or licensePram. Commit checks that both
 * URLs, the detail address and the province are present, then getData(0) sends them and closes the
 * screen with RESULT_OK.
 */
package com.dorrovel.xkd.view.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.AddressBean;
import com.dorrovel.xkd.util.DataHelper;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.sanjiliandong.PickAddressInterface;
import com.dorrovel.xkd.view.sanjiliandong.PickAddressView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.bean.UploadImageBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthVipActivity extends BaseActivity {
    @Bind(R.id.iv_door_photo)
    ImageView ivDoorPhoto;
    @Bind(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.et_address_details)
    EditText etAddressDetails;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_verify_status)
    Button btn_verify_status;


    /**
     * One upload manager serves every image upload on this screen.
     */
    private UploadManager uploadManager = new UploadManager();
    /**
     * The last picker result for the storefront photo, passed back to the picker as its
     * preselection when that image is chosen again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The last picker result for the licence image, used the same way as selectList.
     */
    private List<LocalMedia> photoList = new ArrayList<>();
    /**
     * Set when an image is tapped and read again both in onActivityResult and when the upload
     * completes, so its value at completion decides which image field receives the URL.
     */
    protected boolean isDoorPhoto;
    /**
     * Full image URLs (base image URL plus upload key), or values loaded from the server; commit
     * requires both to be non-empty.
     */
    private String licensePram;
    private String doorPram;
    private List<AddressBean> addressBeanList;
    /**
     * Read by the Qiniu cancellation signal during an upload; set true on a failed upload or on
     * destroy, and reset to false when a new image is picked.
     */
    private boolean isCancelled;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_auth_vip;
    }

    /**
     * Request body for updateStore, rebuilt on each valid commit just before getData(0) reads it.
     */
    Map<String, String> map;

    @Override
    protected void initView() {
        initToolBar("认证店铺", null);


    }

    /**
     * Province, city, county and street names from the address picker or the loaded record; they
     * are also passed back to the picker so it opens on the current choice.
     */
    private String sheng1;

    private String shi1;

    private String xian1;

    private String street1;


    @Override
    protected void initData() {
        // Always loads the existing record first, so isPass leaves -1 only after this response
        // arrives.
        getData(1);
    }

    @OnClick({R.id.btn_commit, R.id.iv_business_license, R.id.iv_door_photo, R.id.ll_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                //提交
                if (isPass==-1){
                    return;
                }
                // Status 1 (approved) and 3 (in review) lock the form; 2 (rejected) and any other
                // value allow resubmission.
                if (isPass == 1 || isPass == 3) {
                    ToastUtil.showToast(AuthVipActivity.this, isPass == 3 ? "店铺正在审核中，请勿重复提交审核" : "店铺已审核通过，请勿重复提交审核");
                    return;
                }
                String s = etAddressDetails.getText().toString();
                // Both images must be uploaded and the detail address typed before the province
                // check runs; an empty province gets its own prompt.
                if (!TextUtils.isEmpty(doorPram) && !TextUtils.isEmpty(licensePram) && !TextUtils.isEmpty(s)) {
                    if (TextUtils.isEmpty(sheng1)) {
                        ToastUtil.showToast(AuthVipActivity.this, "请选择店铺地址");
                    } else {
                        // Street is held in street1 but is not included in this body.
                        map = new HashMap<>();
                        map.put("store_id", SharedPreferencesUtil.Did(AuthVipActivity.this));
                        map.put("door_first", doorPram);
                        map.put("license_img", licensePram);
                        map.put("address", s);
                        map.put("province", sheng1);
                        map.put("city", shi1);
                        map.put("district", xian1);
                        getData(0);
                    }
                } else {
                    ToastUtil.showToast(AuthVipActivity.this, "请完善信息");
                }
                break;
            //营业执照图
            case R.id.iv_business_license:
                isDoorPhoto = false;
                ChangeHead();
                break;
            //门头照片
            case R.id.iv_door_photo:
                isDoorPhoto = true;
                ChangeHead();
                break;
            //店铺地址
            case R.id.ll_address:
                selectAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 come from the camera and gallery launches in ChangeHead; any other
        // code or a cancelled pick is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 || requestCode == 2) {
                // 图片选择结果回调
                isCancelled = false;
                if (isDoorPhoto) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                } else {
                    photoList = PictureSelector.obtainMultipleResult(data);
                }
                // maxSelectNum(1) means the first entry is the only picked image.
                LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                String path = media.getCompressPath();
                // A compressed path is preferred; it is empty when compression did not produce a
                // file, for example when the image is below the 200 KB threshold.
                if (TextUtils.isEmpty(path)) {
                    // From API 29 onward, scoped storage can make the raw path unreadable, so the
                    // copy made by the picker is used instead.
                    if (Build.VERSION.SDK_INT > 28) {
                        path = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                    } else {
                        path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    }
                }
                // Upload runs in two steps: fetch a token, then put the file; the loading view
                // stays up until upCompletionHandler or a token error hides it.
                getToken(path);
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Shows a sheet with camera or gallery; each choice first shows a permission explanation, and
     * its callback opens the picker for the image chosen by isDoorPhoto.
     */
    protected void ChangeHead() {
        if (isPass==-1){
            return;
        }
        if (isPass == 1 || isPass == 3) {
            ToastUtil.showToast(AuthVipActivity.this, isPass == 3 ? "店铺正在审核中，请勿重复提交审核" : "店铺已审核通过，请勿重复提交审核");
            return;
        }
        // Dismisses any sheet still showing so that repeated taps never stack two of them.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        alertView = new AlertView("选择图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Captured once when the sheet item is tapped, so the picker preselects the list
                // for the image being replaced.
                List<LocalMedia> selected = isDoorPhoto ? selectList : photoList;
                if (position == 0) {
                    DialogUtils.showPermissionDialog(AuthVipActivity.this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            // Camera capture returns through request code 1; images above 200 KB
                            // are compressed at quality 90.
                            PictureSelector.create(AuthVipActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(90)
                                    .selectionMedia(selected)
                                    .forResult(1);
                        }
                    });
                } else if (position == 1) {
                    DialogUtils.showPermissionDialog(AuthVipActivity.this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            // Gallery selection returns through request code 2 and also offers a
                            // camera tile.
                            PictureSelector.create(AuthVipActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .isCamera(true)
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(90)
                                    .previewEggs(true)
                                    .selectionMedia(selected)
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
     * Opens a four-level picker (province, city, county, street) in a dialog that closes only
     * through its own cancel or OK buttons.
     */
    private void selectAddress() {
        if (isPass==-1){
            return;
        }
        if (isPass == 1 || isPass == 3) {
            ToastUtil.showToast(AuthVipActivity.this, isPass == 3 ? "店铺正在审核中，请勿重复提交审核" : "店铺已审核通过，请勿重复提交审核");
            return;
        }
        Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.xuanzedizhi, null);
        PickAddressView address = (PickAddressView) view.findViewById(R.id.fourPicker);
        // Address data is reloaded from DataHelper each time the dialog opens.
        addressBeanList = DataHelper.getAddress(this);
        address.setNewData(addressBeanList, sheng1, shi1, xian1, street1);
        address.setOnTopClicklistener(new PickAddressInterface() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onOkClick(String oneName, String twoName, String threeName, String fourName, List<AddressBean.CityChildsBean.CountyChildsBean.StreetChildsBean> streetChilds) {
                // On OK, all four names are replaced together and shown joined with no separator,
                // e.g. province A, city B, county C, street D show as "ABCD".
                sheng1 = oneName;
                shi1 = twoName;
                xian1 = threeName;
                street1 = fourName;
                tvAddress.setText(oneName + twoName + threeName + fourName);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Review status: -1 until loaded, 1 approved, 2 rejected, 3 in review; other values leave the
     * form editable.
     */
    private int isPass = -1;

    /**
     * type 0 submits map through updateStore; any other type queries selectResult for storeId;
     * both use the same response type and the same handling of errors.
     */
    private void getData(final int type){
        multipleStatusView.showLoading();
        if (type==0){
            mCall=RetrofitUtils.getInstance().create(ServerApi.class).updateStore(map);
        }else {
            mCall=RetrofitUtils.getInstance().create(ServerApi.class).selectResult(storeId);
        }
        mCall.enqueue(new Callback<UploadImageBean>() {
            @Override
            public void onResponse(Call<UploadImageBean> call, Response<UploadImageBean> response) {
                multipleStatusView.hideLoading();
                // Only HTTP 200 with a body code of "1" counts as success; any other case shows a
                // toast and leaves the screen open.
                if (response.code()==200){
                    if (TextUtils.equals(response.body().code,"1")){
                        // After a successful submit the caller gets RESULT_OK and this screen
                        // closes.
                        if (type==0){
                            ToastUtil.showToast(AuthVipActivity.this,"提交成功");
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            // Loading the saved record sets the image URLs and address fields, so
                            // a resubmission without new uploads sends the earlier values.
                            licensePram=response.body().data.license_img;
                            doorPram=response.body().data.door_first;
                            etAddressDetails.setText(response.body().data.address);
                            sheng1=response.body().data.province;
                            shi1=response.body().data.city;
                            xian1=response.body().data.county;
                            // Also stored in shared preferences so other screens can read the VIP
                            // review state.
                            isPass=response.body().data.is_pass;
                            SharedPreferencesUtil.setVipPass(AuthVipActivity.this,isPass);
                            tvAddress.setText(response.body().data.province+response.body().data.city+response.body().data.county);
                            GlideLoadUtils.getInstance().glideLoad(AuthVipActivity.this,response.body().data.license_img,ivBusinessLicense,0);
                            GlideLoadUtils.getInstance().glideLoad(AuthVipActivity.this,response.body().data.door_first,ivDoorPhoto,0);
                            btn_verify_status.setVisibility(View.VISIBLE);
                            // Approved and in-review hide commit; rejected shows it with a status
                            // label; any other status shows commit and keeps the label's space
                            // without showing it.
                            if (isPass == 1) {
                                btn_verify_status.setText("审核通过");
                                btnCommit.setVisibility(View.GONE);
                            } else if (isPass == 2) {
                                btnCommit.setVisibility(View.VISIBLE);
                                btn_verify_status.setText("审核失败");
                            } else if (isPass == 3) {
                                btn_verify_status.setText("审核中");
                                btnCommit.setVisibility(View.GONE);
                            } else {
                                btnCommit.setVisibility(View.VISIBLE);
                                btn_verify_status.setVisibility(View.INVISIBLE);
                            }
                        }

                    }else {
                        ToastUtil.showToast(AuthVipActivity.this, "error code:" + response.code());
                    }
                }else {
                    ToastUtil.showToast(AuthVipActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<UploadImageBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AuthVipActivity.this, "网络异常");
            }
        });
    }
    /**
     * Takes the local file path of the picked image; on any token error it hides the loading view
     * itself, since no upload will follow.
     */
    private void getToken(final String path) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                if (response.code() == 200) {
                    // Unlike the status call, the token response uses a numeric code, and 0 means
                    // success.
                    if (response.body().code == 0) {
                        // The key joins the storage prefix, the current time in milliseconds and
                        // the file name, so uploading the same file twice gives two keys.
                        uploadManager.put(new File(path), Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName(path), response.body().data, new upCompletionHandler(), new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                            // Qiniu polls this during the upload and stops when it returns true.
                            @Override
                            public boolean isCancelled() {
                                return isCancelled;
                            }
                        }));
                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(AuthVipActivity.this, "error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(AuthVipActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AuthVipActivity.this, "网络异常");
            }
        });
    }

    /**
     * Runs on upload completion; on status 200 it stores the base URL plus key in the field chosen
     * by isDoorPhoto and shows the image from that URL.
     */
    private class upCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.statusCode == 200) {
                if (isDoorPhoto) {
                    doorPram = RetrofitUtils.baseImageUrl + key;
                    GlideLoadUtils.getInstance().glideLoad(AuthVipActivity.this, doorPram, ivDoorPhoto, 0);
                } else {
                    licensePram = RetrofitUtils.baseImageUrl + key;
                    GlideLoadUtils.getInstance().glideLoad(AuthVipActivity.this, licensePram, ivBusinessLicense, 0);
                }
                ToastUtil.showToast(AuthVipActivity.this, "上传成功");
            } else {
                // A failed upload keeps the earlier URL, so commit still uses the previous image.
                isCancelled = true;
                ToastUtil.showToast(AuthVipActivity.this, "上传失败");
            }
            // Hidden in both branches, which ends the loading state that getToken started.
            multipleStatusView.hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any upload still running, so its completion handler does not update views of a
        // destroyed screen.
        isCancelled = true;
    }
}
