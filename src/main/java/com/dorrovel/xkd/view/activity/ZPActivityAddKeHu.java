/*
 * Runs a form screen that adds a customer or, when started with a CustomerBean extra named "data",
 * edits that customer. Besides the bound text fields, three side flows feed shared state: a
 * province-city-county-street picker dialog stores its choice in sheng1, shi1, xian1 and xiang; a
 * contact picker fills name and phone; and a photo flow fetches an upload token, sends the chosen
 * image to Qiniu and keeps the resulting URL in imageName. onSubmit gathers this state into one
 * form map and posts it to the add or edit endpoint. On success it broadcasts refresh events over
 * EventBus and closes; a duplicate-phone reply instead opens a dialog that leads to the existing
 * customer.
 */
package com.dorrovel.xkd.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.Constant;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.AddressBean;
import com.dorrovel.xkd.bean.CustomerBean;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.DataHelper;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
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
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZPActivityAddKeHu extends BaseActivity {
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.tongxunlu)
    LinearLayout tongxunlu;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.zuowu)
    EditText zuowu;
    @Bind(R.id.mianji)
    EditText mianji;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.ll_xiangzheng)
    LinearLayout ll_xiangzheng;
    @Bind(R.id.ll_dizhixuanze)
    LinearLayout ll_dizhixuanze;
    @Bind(R.id.et_chun)
    EditText et_chun;
    @Bind(R.id.xiangzhen)
    TextView xiangzhen;
    @Bind(R.id.et_beizhu)
    EditText et_beizhu;
    @Bind(R.id.shenfen)
    EditText shenfen;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    //修改值
    private CustomerBean customerBean;
    /**
     * Passed to PictureSelector as the already-selected media and replaced by the picker's result
     * list each time a photo comes back, so the picker reopens with the last selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Empty means the customer has no image. It holds the full image URL after a successful
     * upload, or the customer's existing img value in edit mode. The clear button resets it to
     * empty, and onSubmit sends it as "img".
     */
    private String imageName = "";
    /**
     * Kept as a field so ChangeHead can dismiss a sheet that is still showing before it builds a
     * new one.
     */
    private AlertView alertView;
    /**
     * These values are activity request codes. The permission codes 1 and 2 used elsewhere share
     * their numbers but arrive in onRequestPermissionsResult instead, so the two do not collide.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * Compared only in onRequestPermissionsResult; no startActivityForResult call here uses it.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    //要修改的值
    @Bind(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;
    @Bind(R.id.iv_qiting)
    ImageView iv_qiting;
    /**
     * Status string sent as "status" in edit mode. It starts as the customer's stored status and
     * is flipped between "0" and "1" by taps on iv_qiting.
     */
    private String qiting;
    @Bind(R.id.leixing)
    TextView leixing;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.ll_shexiao)
    LinearLayout ll_shexiao;
    @Bind(R.id.shexiao_money)
    EditText shexiao_money;
    @Bind(R.id.shexiao_xianzhi)
    CheckBox shexiao_xianzhi;
    /**
     * One UploadManager instance is shared by every image upload from this screen.
     */
    private UploadManager uploadManager = new UploadManager();
    /**
     * Read by the UpCancellationSignal of each upload. It is set true when an upload fails or the
     * activity is destroyed, and reset to false before a new upload starts; without that reset,
     * the next upload would be cancelled.
     */
    private boolean isCancelled;

    /**
     * Asks the system LocationManager only about the GPS provider; network-based location is not
     * considered.
     */
    private boolean checkGpsIsOpen() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    /**
     * Wires the right-hand title button for bulk import, both address rows, the image and clear
     * buttons, and the customer-type selector. It finishes by showing the credit section with the
     * credit-limit checkbox cleared, in both add and edit mode.
     */
    private void initTitleBar() {
        tv_right.setText("批量导入");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without contacts permission, an explanation dialog comes first, and its callback
                // requests permission with code 1. The grant then opens the import screen from
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(ZPActivityAddKeHu.this, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showPermissionDialog(ZPActivityAddKeHu.this, "喜开单使用读取联系人权限说明：", "获取联系人及手机号信息以便于添加客户，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            ActivityCompat.requestPermissions(ZPActivityAddKeHu.this,
                                    new String[]{Manifest.permission.READ_CONTACTS},
                                    1);
                        }
                    });
                } else {
                    // With the permission already held, the import screen replaces this one;
                    // finish removes the form from the back stack.
                    startActivity(new Intent(ZPActivityAddKeHu.this, ZPSelectPeopleActivity.class));
                    finish();
                }
            }
        });

        // The region row and the street row open the same picker dialog, because a single picker
        // sets both address and xiangzhen.
        ll_dizhixuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newjian();
            }
        });
        ll_xiangzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newjian();
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeHead();
            }
        });
        // Undoes a chosen image locally only: imageName becomes empty, so the next submit sends an
        // empty "img", and the placeholder drawable returns.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageName = "";
                ivClear.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.tianjiazhaopian);
            }
        });
        leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGuige4();
            }
        });

        ll_shexiao.setVisibility(View.VISIBLE);
        shexiao_xianzhi.setChecked(false);
    }

    /**
     * Created once on first use and reused, so its content view is inflated only once.
     */
    private PopupWindow guige4PopupWindow;

    /**
     * Copies the text of the tapped item, which must be a TextView, into leixing and closes the
     * popup. It needs showGuige4 to have created guige4PopupWindow first, because the field is
     * null until then.
     */
    public void onPopwinGuiGe4(View view1) {
        leixing.setText(((TextView) view1).getText());
        guige4PopupWindow.dismiss();
    }

    /**
     * The text in leixing chosen here is later mapped by onSubmit to a role code.
     */
    private void showGuige4() {
        if (guige4PopupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View pop_view = mLayoutInflater.inflate(com.dorrovel.xkd.R.layout.shangpinzhonglei, null);
            guige4PopupWindow = new PopupWindow(pop_view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        guige4PopupWindow.setFocusable(true);
        guige4PopupWindow.setOutsideTouchable(true);
        // Setting a background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        guige4PopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The width is reset on every show to the current width of leixing, so the dropdown lines
        // up under the selector.
        guige4PopupWindow.setWidth(leixing.getWidth());
        guige4PopupWindow.showAsDropDown(leixing);
    }

    /**
     * 生成文件名：时间加随机数，取前20位
     */
    private String getNowTime() {
        // Builds a name from the date-time pattern (14 digits, then 2 or more for milliseconds)
        // plus the text of Math.random(), for example "0.5123...", whose point is removed to give
        // "05123...". substring keeps the first 20 characters, so the random part adds only 3 or 4
        // digits.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
        String nowTime = format.format(date) + Math.random();
        nowTime = nowTime.replace(".", "");
        nowTime = nowTime.substring(0, 20);
        return nowTime;
    }


    /**
     * 设置头像
     */
    protected void ChangeHead() {
        // Any sheet still showing is dismissed and dropped first, so only one sheet is on screen.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        // The sheet has two items: position 0 is the camera and position 1 is the gallery. Cancel
        // falls through to neither branch.
        alertView = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    DialogUtils.showPermissionDialog(ZPActivityAddKeHu.this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            // Each option shows an explanation dialog first and only launches the
                            // picker from its callback. At most one image is picked, and files
                            // under 200 KB are left uncompressed. The result returns to
                            // onActivityResult under PHOTO_REQUEST_TAKEPHOTO.
                            PictureSelector.create(ZPActivityAddKeHu.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(100)
                                    .compressQuality(90)
                                    .selectionMedia(selectList)
                                    .forResult(PHOTO_REQUEST_TAKEPHOTO);

                        }
                    });

                } else if (position == 1) {
                    DialogUtils.showPermissionDialog(ZPActivityAddKeHu.this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            // Same settings as the camera path but from the gallery, which can
                            // also open the camera itself; the result returns under
                            // PHOTO_REQUEST_GALLERY.
                            PictureSelector.create(ZPActivityAddKeHu.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .compress(true)//是否压缩
                                    .minimumCompressSize(200)// 小于200kb的图片不压缩
                                    .compressQuality(100)
                                    .isCamera(true)
                                    .previewEggs(true)
                                    .selectionMedia(selectList)
                                    .compressQuality(90)
                                    .forResult(PHOTO_REQUEST_GALLERY);
                        }
                    });

                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * 取得上传图片的token
     */
    private void getToken(final String path) {
        // The loading view stays up across both the token request and the upload. Every failure
        // branch below hides it, and on success upCompletionHandler hides it.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                // An upload starts only when the HTTP status is 200 and the body's own code is 0;
                // anything else shows the HTTP status in a toast.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // The object key is the Qiniu folder prefix, then the current millisecond
                        // time, then the file's name, which keeps repeated uploads of the same
                        // file apart. The token is the body's data field, and the cancellation
                        // signal polls isCancelled.
                        uploadManager.put(new File(path), Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName(path), response.body().data, new upCompletionHandler(), new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return isCancelled;
                            }
                        }));
                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(ZPActivityAddKeHu.this, "error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(ZPActivityAddKeHu.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(ZPActivityAddKeHu.this, "网络异常");
            }
        });
    }

    /**
     * Receives the result of each Qiniu upload.
     */
    private class upCompletionHandler implements UpCompletionHandler {

        /**
         * @param key      上传文件的Key
         * @param respInfo 上传响应状态
         * @param response 响应内容
         */
        @Override
        public void complete(String key, ResponseInfo respInfo, JSONObject response) {
            // On success, the uploaded key appended to RetrofitUtils.baseImageUrl becomes
            // imageName, which is the value onSubmit later sends.
            if (respInfo.statusCode == 200) {
                imageName = RetrofitUtils.baseImageUrl + key;
                GlideLoadUtils.getInstance().glideLoad(ZPActivityAddKeHu.this, imageName, ivImage, 0);
                ivClear.setVisibility(View.VISIBLE);
                ToastUtil.showToast(ZPActivityAddKeHu.this, "上传成功");
            } else {
                // A failure sets the shared cancel flag; onActivityResult resets it before the
                // next upload.
                isCancelled = true;
                ToastUtil.showToast(ZPActivityAddKeHu.this, "上传失败");
            }
            multipleStatusView.hideLoading();
        }
    }

    /**
     * Handles results for the camera, the gallery and the contact picker (code 5); any result
     * other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Clears a cancel flag left set by an earlier failed upload, because
                    // getToken's upload reads it.
                    isCancelled = false;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The first picked item's path is chosen in order: the compressed file, then
                    // on SDK levels above P the Android Q copy path, then the plain path. For
                    // example, an image under 200 KB is not compressed, so the fallback supplies
                    // its path.
                    String photoPath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                    if (TextUtils.isEmpty(photoPath)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            photoPath = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                        } else {
                            photoPath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                        }
                    }
                    getToken(photoPath);
                    break;
                case PHOTO_REQUEST_GALLERY:// 从相册中选择
                    isCancelled = false;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    String galleryPath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                    if (TextUtils.isEmpty(galleryPath)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            galleryPath = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                        } else {
                            galleryPath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                        }
                    }
                    getToken(galleryPath);
                    break;
                // Result of the contact picker launched with code 5 by goToTongXunLu or by the
                // permission grant.
                case 5:
                    if (data != null) {
                        // The picked contact URI gives a row whose _ID is then used to look up
                        // that contact's phone rows.
                        Cursor cursor = managedQuery(data.getData(),
                                null,
                                null,
                                null,
                                null);
                        cursor.moveToFirst();
                        String phoneContactId = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts._ID));
                        // Only the first phone row is used, so a contact with several numbers
                        // fills in just the first one returned.
                        Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + phoneContactId,
                                null,
                                null);
                        if (phones.moveToNext()) {
                            String username = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String usernumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Strips dashes from the number, so "555-0100" becomes "5550100".
                            usernumber = usernumber.replace("-", "").replace("", "");
                            name.setText(username);
                            phone.setText(usernumber);
                        } else {
                            // A contact with no phone row clears both fields instead of keeping
                            // the previous values.
                            ToastUtil.showToast(this, "此用户手机号为空");
                            name.setText(null);
                            phone.setText(null);
                        }
                        // Only this phone cursor is closed here; the contact cursor comes from
                        // managedQuery, which leaves it to the activity.
                        phones.close();
                    }
                    break;
            }
        }
    }


    /**
     * Shows the four-level address picker in a non-cancelable dialog, so it closes only through OK
     * or Cancel.
     */
    private void newjian() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.xuanzedizhi, null);

        PickAddressView pickAddressView = (PickAddressView) view.findViewById(R.id.fourPicker);
        // The address tree is reloaded from DataHelper each time the dialog opens.
        addressBeanList = DataHelper.getAddress(this);
        // Seeds the picker with the previous choice, so reopening it starts at the last selected
        // region.
        pickAddressView.setNewData(addressBeanList, sheng1, shi1, xian1, xiang);
        pickAddressView.setOnTopClicklistener(new PickAddressInterface() {
            @Override
            public void onOkClick(String sheng, String shi, String xian, String xiang, List<AddressBean.CityChildsBean.CountyChildsBean.StreetChildsBean> streetList) {
                // Stores the choice for onSubmit. address shows province, city and county joined
                // with no separator, and xiangzhen shows the street.
                sheng1 = sheng;
                shi1 = shi;
                xian1 = xian;
                ZPActivityAddKeHu.this.xiang = xiang;
                address.setText(sheng + shi + xian);
                xiangzhen.setText(xiang);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Address tree handed to the picker, reloaded each time newjian runs.
     */
    private List<AddressBean> addressBeanList;

    /**
     * Province, city, county and street from the last picker choice, or from the customer in edit
     * mode; onSubmit reads the first three.
     */
    private String sheng1, shi1, xian1, xiang;

    /**
     * Sets the toolbar title and the right-hand label whose click handler initTitleBar installs.
     */
    @Override
    protected void initView() {
        initToolBar("添加客户", "批量导入");
    }

    /**
     * A CustomerBean extra switches the form to edit mode and prefills it. Status "0" shows
     * qiyong, any other tingyong, as the toggle does. Of the later checks, "3" hides the status
     * toggle, "2" and "1" show tingyong. Role codes "0"/"1"/"2" map to the labels that onSubmit
     * maps back.
     */
    @Override
    protected void initData() {
        // A missing extra leaves customerBean null, and null is what selects add mode throughout
        // the class, including in onSubmit and its response handling.
        customerBean = (CustomerBean) getIntent().getSerializableExtra("data");
        initTitleBar();
        // Defaults the date to today; edit mode then overwrites it with the customer's input date.
        time.setText(CommonUtils.getTodayDateTime("yyyy-MM-dd"));
        tongxunlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTongXunLu();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        // Edit mode only: shows the status row, prefills every field and installs the status
        // toggle.
        if (customerBean != null) {
            ll_zhuangtai.setVisibility(View.VISIBLE);
            qiting = customerBean.getStatus();
            if (qiting.equals("0")) {
                iv_qiting.setImageResource(R.drawable.qiyong);
            } else {
                iv_qiting.setImageResource(R.drawable.tingyong);
            }
            name.setText(customerBean.getName());
            phone.setText(customerBean.getPhone());
            address.setText(customerBean.getProvince() + customerBean.getCity() + customerBean.getCounty());
            // Seeds the picker state, so an unchanged address is resubmitted with these same
            // values.
            sheng1 = customerBean.getProvince();
            shi1 = customerBean.getCity();
            xian1 = customerBean.getCounty();
            xiangzhen.setText(customerBean.getStreet());
            et_chun.setText(customerBean.getAddress());
            zuowu.setText(customerBean.getCrop());
            mianji.setText(customerBean.getArea());
            time.setText(customerBean.getInput_date());
            shenfen.setText(customerBean.getIdentity());
            et_beizhu.setText(customerBean.getRemarks());

            if (customerBean.getRole().equals("0")) {
                leixing.setText("普通客户");
            } else if (customerBean.getRole().equals("1")) {
                leixing.setText("精品客户");
            } else if (customerBean.getRole().equals("2")) {
                leixing.setText("分销商");
            }


            if (!TextUtils.isEmpty(customerBean.getImg())) {
                Glide.with(this).load(customerBean.getImg()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
                ivClear.setVisibility(View.VISIBLE);
            }
            // Keeps the stored image URL, so saving without touching the image resends it as
            // "img".
            imageName = customerBean.getImg();


            if (customerBean.getStatus().equals("3")) {
                ll_zhuangtai.setVisibility(View.GONE);
            } else if (customerBean.getStatus().equals("2")) {
                iv_qiting.setImageResource(R.drawable.tingyong);
            } else if (customerBean.getStatus().equals("1")) {
                iv_qiting.setImageResource(R.drawable.tingyong);
            }

            // Each tap flips the status: "0" becomes "1" with the tingyong icon, and any other
            // value becomes "0". For example, status "2" becomes "0" on the first tap and "1" on
            // the second.
            iv_qiting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qiting.equals("0")) {
                        iv_qiting.setImageResource(R.drawable.tingyong);
                        qiting = "1";
                    } else {
                        iv_qiting.setImageResource(R.drawable.qiyong);
                        qiting = "0";
                    }
                }
            });

        }


    }

    /**
     * Code 1 comes from the bulk-import button and code 2 from the contact row. After either
     * branch, the call is still passed to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Unlike the already-granted path in initTitleBar, this opens the import screen
                // without finishing the form.
                startActivity(new Intent(this, ZPSelectPeopleActivity.class));
            } else {
                Toast.makeText(this, "请先允许访问手机通讯录", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            // On a grant, it opens the same contact picker as goToTongXunLu, so the result arrives
            // as request 5.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 5);
            } else if (requestCode == PHOTO_REQUEST_CUT) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageName = getNowTime() + ".png";
                    File out = new File(ApiManager.DIR_IMAGES + imageName);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.DIR_IMAGES, imageName)));
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    Toast.makeText(this, "请先打开手机照相机权限！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请先允许访问手机通讯录", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the system contact picker for a single contact. Without the contacts permission, it
     * shows an explanation first and requests the permission with code 2.
     */
    private void goToTongXunLu() {
        if (ContextCompat.checkSelfPermission(ZPActivityAddKeHu.this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showPermissionDialog(ZPActivityAddKeHu.this, "喜开单使用读取联系人权限说明：", "获取联系人及手机号信息以便于添加客户，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    ActivityCompat.requestPermissions(ZPActivityAddKeHu.this,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            2);
                }
            });
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * Validates the form, builds the parameter map and posts it. Name and phone are required, and
     * an empty one stops with a toast before any request is made.
     */
    private void onSubmit() {

        String name1 = name.getText().toString().trim();
        String phone1 = phone.getText().toString().trim();
        String address1 = address.getText().toString().trim();
        String zuowu1 = zuowu.getText().toString().trim();
        String mianji1 = mianji.getText().toString().trim();


        if (name1.isEmpty()) {
            ToastUtils.showToast(this, "请输入姓名", Toast.LENGTH_SHORT);
            return;
        }
        if (phone1.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name1);
        // Province, city and county are taken from the picker state only when the address text is
        // non-empty, so an empty address sends three empty strings.
        if (!address1.isEmpty()) {
            map.put("province", sheng1);
            map.put("city", shi1);
            map.put("county", xian1);
        } else {
            map.put("province", "");
            map.put("city", "");
            map.put("county", "");
        }
        if (!xiangzhen.getText().toString().equals("")) {
            map.put("street", xiangzhen.getText().toString().trim());
        } else {
            map.put("street", "");
        }

        if (!et_chun.getText().toString().equals("")) {
            map.put("address", et_chun.getText().toString().trim());
        } else {
            map.put("address", "");

        }

        map.put("phone", phone1);
        // The checkbox maps to credit_status "1" when checked and "0" otherwise, and the credit
        // amount is sent as typed, even when empty.
        map.put("credit_status", shexiao_xianzhi.isChecked() ? "1" : "0");
        map.put("credit_money", shexiao_money.getText().toString().trim());
        if (!mianji1.isEmpty()) {
            map.put("area", mianji1);
        } else {
            map.put("area", "");
        }

        if (shenfen.getText().toString().trim().equals("")) {
            map.put("identity", "");
        } else {
            map.put("identity", shenfen.getText().toString().trim());
        }
        if (et_beizhu.getText().toString().trim().equals("")) {
            map.put("remarks", "");
        } else {
            map.put("remarks", et_beizhu.getText().toString().trim());
        }

        if (!zuowu1.isEmpty()) {
            map.put("crop", zuowu1);
        } else {
            map.put("crop", "");
        }
        // Store and user ids come from SharedPreferencesUtil and are sent with every add or edit.
        map.put("store_id", SharedPreferencesUtil.Did(this));
        map.put("uid", SharedPreferencesUtil.getUserId(this));

        // Reverses the mapping in initData: "分销商" becomes 2 and "精品客户" becomes 1, while any other
        // text, including an untouched selector, becomes 0.
        if (leixing.getText().toString().equals("分销商")) {
            map.put("role", "2");
        } else if (leixing.getText().toString().equals("精品客户")) {
            map.put("role", "1");
        } else {
            map.put("role", "0");
        }
        // Add mode always sends status "0"; edit mode replaces it below with qiting.
        map.put("status", "0");
        map.put("IStatus", "0");
        // Sends the uploaded or prefilled image URL, or an empty string when there is none.
        if (!TextUtils.isEmpty(imageName)) {
            map.put("img", imageName);
        } else {
            map.put("img", "");
        }

        LogUtils.i(map.toString());
        multipleStatusView.showLoading();
        String url;
        // Edit mode posts to CustomerEdit with the customer id and the toggled status; add mode
        // posts to AddCustomerAddOne.
        if (customerBean != null) {
            if (phone1.isEmpty()) {
                ToastUtils.showToast(this, "请输入电话", Toast.LENGTH_SHORT);
                return;
            }
            url = ApiManager.CustomerEdit;
            map.put("customer_id", "" + customerBean.getCustomer_id());
            map.put("status", qiting);
        } else {
            url = ApiManager.AddCustomerAddOne;
        }
        // The request is tagged with this activity, so onDestroy can cancel it.
        OkHttpUtils
                .post()
                .tag(this)
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The reply's code is read as a string: "1" means success, "2" carries
                            // a message that may name a duplicate phone, and any other code shows
                            // the server message. A reply missing a key read here throws
                            // JSONException and ends in onExcption.
                            if ("1".equals(object.getString("code"))) {
                                if (customerBean != null) {
                                    ToastUtils.showToast(ZPActivityAddKeHu.this, "客户信息修改成功", Toast.LENGTH_SHORT);
                                    // Edit mode also posts "refulsh_detail"; both modes post
                                    // "refulsh_list" before closing, and subscribers listen on
                                    // those tags.
                                    EventBus.getDefault().post("", "refulsh_detail");
                                } else {
                                    ToastUtils.showToast(ZPActivityAddKeHu.this, "客户添加成功", Toast.LENGTH_SHORT);
                                }
                                EventBus.getDefault().post("", "refulsh_list");
                                finish();
                            } else if ("2".equals(object.getString("code"))) {
                                // Only this exact server message opens the duplicate dialog with
                                // the returned customer_id; any other code-2 message is shown as a
                                // toast.
                                if (object.getString("message").equals("客户手机号已存在!")) {
                                    guanlian(object.getString("customer_id"));
                                } else {
                                    ToastUtils.showToast(ZPActivityAddKeHu.this, object.getString("message"), Toast.LENGTH_SHORT);
                                }
                            } else {
                                ToastUtils.showToast(ZPActivityAddKeHu.this, object.getString("message"), Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            // A reply that is not JSON, or lacks an expected key, gets the same
                            // handling as a network error.
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared by both failure paths: it hides the loading view that onSubmit showed
                    // and shows the error text.
                    public void onExcption(String error) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(ZPActivityAddKeHu.this, error, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Offers to open the existing customer whose phone matched. The dialog is non-cancelable, so
     * one of its two buttons must be used to close it.
     */
    private void guanlian(final String customer_id) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.kehucunzaits, null);
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);
        TextView tv_xunwen = (TextView) view.findViewById(R.id.tv_xunwen);
        TextView tv_tianme = (TextView) view.findViewById(R.id.tv_tianme);
        TextView tv_guanlian = (TextView) view.findViewById(R.id.tv_guanlian);
        TextView tv_yc = (TextView) view.findViewById(R.id.tv_yc);
        tv_yc.setVisibility(View.VISIBLE);
        // This button only closes the dialog and leaves the form filled in.
        tv_guanlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen, passing the matched customer's id as the "id" extra;
                // the form itself stays open underneath.
                startActivity(new Intent(getApplicationContext(), ZPKeHuDetailActivity.class).putExtra("id", customer_id));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stops work that could still reach this screen after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the upload's cancellation signal return true, so a Qiniu upload still in progress
        // stops.
        isCancelled = true;
        // Cancels any form post still pending under the tag set in onSubmit.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Layout id that the bound fields and ZPActivityAddKeHu$$ViewBinder are resolved against.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_zpadd_ke_hu;
    }
}
