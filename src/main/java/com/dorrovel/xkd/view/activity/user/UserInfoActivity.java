/*
 * Edits the user's nickname, signature and avatar, filling the fields from shared preferences when
 * the screen opens. Tapping the avatar opens a camera or gallery picker after a permission dialog.
 * Its result goes to getToken(path, 0), which fetches an upload token and uploads the image to
 * Qiniu; the completion handler then sets imgUrl from the stored key and shows the image. Tapping
 * save calls getToken(null, 1), which checks the inputs and posts them as JSON; on success it
 * saves the values to preferences, returns RESULT_OK and closes. Both requests share mCall and one
 * callback, which branches on type.
 */
package com.dorrovel.xkd.view.activity.user;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改用户信息界面
 */
public class UserInfoActivity extends BaseActivity {


    @Bind(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @Bind(R.id.et_user_nick_name)
    EditText etUserNickName;
    @Bind(R.id.et_user_sign)
    EditText etUserSign;

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;


    /**
     * The avatar URL: first read from preferences, replaced after a successful upload, and sent as
     * header on save only when it is not empty.
     */
    private String imgUrl;
    /**
     * The last picker result, passed back through selectionMedia so that the picker opens with it
     * already selected.
     */
    private List<LocalMedia> photoList = new ArrayList<>();
    private UploadManager uploadManager = new UploadManager();
    /**
     * Polled by the Qiniu cancellation signal; true stops the running upload. It is cleared before
     * each new upload and set on upload failure and on destroy.
     */
    private boolean isCancelled;
    /**
     * These hold the stored values at first, then the trimmed input at save time; those are what a
     * successful save writes back.
     */
    String nickName = null;
    String signature = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        initToolBar("修改昵称", null);
    }

    private void updateView() {
        nickName = SharedPreferencesUtil.getNickName(this);
        signature = SharedPreferencesUtil.getSignature(this);
        imgUrl = SharedPreferencesUtil.getHeaderUrl(this);
        etUserNickName.setText(nickName);
        etUserSign.setText(signature);
        GlideLoadUtils.getInstance().glideLoad(this, imgUrl, ivUserIcon, R.mipmap.iv_user_header_normal, true);
    }

    @Override
    protected void initData() {
        updateView();
    }

    @OnClick({R.id.iv_user_icon, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                ChangeHead();//修改头像
                break;
            case R.id.btn_save:
                // For type 1 the path argument is not used.
                getToken(null, 1);
                break;
        }
    }

    /**
     * type为0时获取七牛token并上传头像，否则提交用户信息
     */
    private void getToken(String path, int type) {
        if (type == 0) {
            // The loading view stays up through the token request and the upload;
            // upCompletionHandler hides it when the upload ends.
            multipleStatusView.showLoading();
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        } else {
            Map<String, Object> map = new HashMap<>();
            // With no avatar URL, the header key is left out of the body entirely.
            if (!TextUtils.isEmpty(imgUrl)) {
                map.put("header", imgUrl);
            }
            nickName = etUserNickName.getText().toString().trim();
            signature = etUserSign.getText().toString().trim();
            // Both fields are required after trimming: a nickname of only spaces becomes "" and
            // stops the save before any loading is shown.
            if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(signature)) {
                ToastUtil.showToast(UserInfoActivity.this, "请完善信息");
                return;
            }
            map.put("nickName", nickName);
            map.put("signature", signature);
            map.put("uid", uId);
            multipleStatusView.showLoading();
            // uId comes from BaseActivity. The body looks like {"header":…, "nickName":…,
            // "signature":…, "uid":…}, with key order set by the HashMap.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).updateUserInfo(body);
        }
        // Both requests use QiniuTokenBean as the response type; only for type 0 is its data used,
        // as the upload token.
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        if (type == 0) {
                            // The storage key is Utils.getQiniuFilePath() + the current time in
                            // milliseconds + the file name, so uploading the same file twice gives
                            // two different keys.
                            uploadManager.put(new File(path), Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName(path), response.body().data, new upCompletionHandler(), new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    return isCancelled;
                                }
                            }));
                        } else {
                            // Stores what was sent: the trimmed texts and imgUrl, which may come
                            // from an upload made on this screen.
                            SharedPreferencesUtil.setNickName(UserInfoActivity.this, nickName);
                            SharedPreferencesUtil.setSignature(UserInfoActivity.this, signature);
                            SharedPreferencesUtil.setHeaderUrl(UserInfoActivity.this, imgUrl);
                            setResult(RESULT_OK);
                            finish();
                            multipleStatusView.hideLoading();
                            ToastUtil.showToast(UserInfoActivity.this, "修改成功");
                        }
                    } else {
                        multipleStatusView.hideLoading();
                        // Reports the body's error code, not its message.
                        ToastUtil.showToast(UserInfoActivity.this, "error code:" + response.body().code);
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(UserInfoActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(UserInfoActivity.this, "网络异常");
            }
        });
    }

    /**
     * 修改头像
     */
    protected void ChangeHead() {
        // alertView is inherited; any sheet still showing is dismissed before a new one replaces
        // it.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        alertView = new AlertView("选择图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the camera and position 1 the gallery; any other position does
                // nothing.
                if (position == 0) {
                    //拍照
                    DialogUtils.showPermissionDialog(UserInfoActivity.this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            // The picker only opens from the dialog's callback. Photos are
                            // compressed at quality 100, and files under the 200 threshold skip
                            // compression.
                            PictureSelector.create(UserInfoActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(100)
                                    .selectionMedia(photoList)
                                    .forResult(PHOTO_REQUEST_TAKEPHOTO);
                        }
                    });
                } else if (position == 1) {
                    //从相册中选择
                    DialogUtils.showPermissionDialog(UserInfoActivity.this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            PictureSelector.create(UserInfoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .isCamera(true)
                                    .previewEggs(true)
                                    .selectionMedia(photoList)
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(100)
                                    .forResult(PHOTO_REQUEST_GALLERY);
                        }
                    });
                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result from the two picker requests; a cancelled pick changes
        // nothing.
        if (resultCode == RESULT_OK && (requestCode == PHOTO_REQUEST_TAKEPHOTO || requestCode == PHOTO_REQUEST_GALLERY)) {
            // Cleared so that a flag left by an earlier failed upload does not abort this one.
            isCancelled = false;
            photoList = PictureSelector.obtainMultipleResult(data);
            // Prefers the compressed path. If it is empty, for example when compression was
            // skipped, it uses the Android Q copy path on SDK levels above P and the original path
            // otherwise.
            String imagePath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
            if (TextUtils.isEmpty(imagePath)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    imagePath = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                } else {
                    imagePath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                }
            }
            getToken(imagePath, 0);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 七牛回调
     */
    private class upCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // On status 200, key is the stored key, and imgUrl becomes baseImageUrl + key. The new
            // avatar reaches preferences and the server only when save is tapped.
            if (info.statusCode == 200) {
                UserInfoActivity.this.imgUrl = RetrofitUtils.baseImageUrl + key;
                GlideLoadUtils.getInstance().glideLoad(UserInfoActivity.this, imgUrl, ivUserIcon, R.mipmap.iv_user_header_normal, true);
                ToastUtil.showToast(UserInfoActivity.this, "上传成功");
            } else {
                // Stays true until the next pick clears it.
                isCancelled = true;
                ToastUtil.showToast(UserInfoActivity.this, "上传失败");
            }
            // Runs on success and on failure, hiding the loading view shown in getToken.
            multipleStatusView.hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the cancellation signal return true, so an upload still running after the screen
        // closes is stopped.
        isCancelled = true;
    }
}
