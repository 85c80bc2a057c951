/*
 * Creates or edits a supplier record from a form. When the launching intent carries a serialized
 * supplier under "data", the form is prefilled and the screen works in edit mode; otherwise it
 * starts empty. Values come from text fields, a region picker dialog, the contacts picker (contact
 * name and phone) and a camera or gallery image. The image is uploaded to Qiniu with a freshly
 * fetched token, and its resulting URL is kept in imageName. onSubmit validates the form, builds a
 * form-parameter map and posts it to the edit or save endpoint; on success it notifies the caller
 * through setResult or an EventBus post and finishes. customerBean, imageName, qiting and the
 * region fields are shared state that onSubmit reads.
 */
package com.dorrovel.xkd.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.AddressBean;
import com.dorrovel.xkd.bean.Gongyingshangbean;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.DataHelper;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Addgongyingshang extends BaseActivity {


    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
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
    @Bind(R.id.lianxiren)
    EditText lianxiren;
    /**
     * Null means add mode, non-null means edit mode; initView, onSubmit and the response handler
     * all branch on this.
     */
    private Gongyingshangbean customerBean;

    @Bind(R.id.diqu)
    TextView diqu;
    @Bind(R.id.ll_dizhixuanze)
    LinearLayout ll_dizhixuanze;
    @Bind(R.id.ll_xiang)
    LinearLayout ll_xiang;
    @Bind(R.id.ll_xia)
    LinearLayout ll_xia;

    /**
     * Reloaded from DataHelper every time the region dialog opens.
     */
    private List<AddressBean> addressBeanList;
    @Bind(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;
    @Bind(R.id.iv_qiting)
    ImageView iv_qiting;

    private String xiangzhen;
    /**
     * Edit-mode status flag, seeded from the supplier's status and flipped between "0" and "1" by
     * the icon; on submit it replaces the image-derived status value.
     */
    private String qiting;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    //拍照、相册
    private AlertView alertView;
    /**
     * Request codes passed to PictureSelector's forResult and matched in onActivityResult; the
     * contacts pick uses the literal 5 instead.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * Holds the last pick result and is handed back to the picker as the preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private UploadManager uploadManager = new UploadManager();
    /**
     * Public URL of the current image; empty means no image, which makes onSubmit send status "2"
     * and an empty img.
     */
    private String imageName = "";
    /**
     * Read by the Qiniu cancellation signal while an upload runs; reset to false before each new
     * upload and set to true when an upload completes with a non-200 status.
     */
    private boolean isCancelled;
    @Bind(R.id.shenfenzhonghao)
    EditText shenfenzhonghao;

    /**
     * Region parts taken from the picker or the edited supplier; they are sent only when the diqu
     * text is non-empty.
     */
    private String sheng1, shi1, xian1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addgongyingshang);
        ButterKnife.bind(this);
        // Must be read before initView, which decides between add and edit mode from this value.
        customerBean = (Gongyingshangbean) getIntent().getSerializableExtra("data");
        //初始化TitleBar
        initStatusBar(statusBar);
        // initTitleBar must run before initView, because in edit mode initView overwrites the
        // title set here.
        initTitleBar();
        initView();
    }

    //初始化TitleBar
    private void initTitleBar() {

        tvPublicTitlebarCenter.setText("新增供应商");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);

        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the text is hidden here; the listener below is attached to its container, whose
        // visibility is not changed in this method.
        tvPublicTitlebarRight.setVisibility(View.GONE);
        tvPublicTitlebarRight.setText("批量导入");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Addgongyingshang.this,
                        ZPSelectPeopleActivity.class));
            }
        });

        // The region row and ll_xiang open the same picker dialog.
        ll_dizhixuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newjian();
            }
        });
        ll_xiang.setOnClickListener(new View.OnClickListener() {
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
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing imageName is what makes the next submit send status "2" with an empty
                // img; selectList is left as it was.
                imageName = "";
                ivClear.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.addyyzz);
            }
        });
    }

    /**
     * Dismisses any action sheet still showing before building a new one, so only one is on
     * screen. Position 0 opens the camera and position 1 opens the gallery; any other position
     * does nothing.
     */
    protected void ChangeHead() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        alertView = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"},
                this,
                AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                        if (position == 0) {
                            //打开拍照 返回单张图片地址
                            DialogUtils.showPermissionDialog(Addgongyingshang.this,
                                    "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                                        @Override
                                        public void callBack() {
                                            // The camera is opened only from the permission
                                            // dialog's callback; the single compressed photo comes
                                            // back through onActivityResult with
                                            // PHOTO_REQUEST_TAKEPHOTO.
                                            PictureSelector.create(Addgongyingshang.this)
                                                    .openCamera(PictureMimeType.ofImage())
                                                    .maxSelectNum(1)// 最大图片选择数量
                                                    .compress(true)// 是否压缩
                                                    .minimumCompressSize(200)
                                                    .compressQuality(100)
                                                    .selectionMedia(selectList)// 是否传入已选图片
                                                    .forResult(PHOTO_REQUEST_TAKEPHOTO);
                                        }
                                    });

                        } else if (position == 1) {
                            //相册
                            DialogUtils.showPermissionDialog(Addgongyingshang.this,
                                    "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                                        @Override
                                        public void callBack() {
                                            // The gallery is limited to one image and also offers
                                            // a camera entry; its result arrives under
                                            // PHOTO_REQUEST_GALLERY.
                                            PictureSelector.create(Addgongyingshang.this)
                                                    .openGallery(PictureMimeType.ofImage())
                                                    .maxSelectNum(1)// 最大图片选择数量
                                                    .isCamera(true)
                                                    .previewEggs(true)
                                                    .selectionMedia(selectList)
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

    /**
     * 获取七牛云token
     *
     * @param path
     */
    private void getToken(final String path) {
        // The loading view shown here is hidden in each failure branch below or, after a
        // successful token fetch, by upCompletionHandler when the upload ends.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(@NonNull Call<QiniuTokenBean> call,
                                   @NonNull Response<QiniuTokenBean> response) {
                int code = response.code();
                // Both HTTP 200 and a body code of 0 are required; otherwise the toast shows
                // whichever code failed, for example HTTP 500 gives "error code:500" and body code
                // 3 gives "error code:3".
                if (code == 200) {
                    if (response.body().code == 0) {
                        // The object key joins the Qiniu path prefix, the current time in
                        // milliseconds and the name part of the local path, with no separators
                        // added here; for prefix P, time T and name N the key is P+T+N, so
                        // repeated uploads of the same file get different keys.
                        uploadManager.put(new File(path),
                                Utils.getQiniuFilePath() +
                                        System.currentTimeMillis() + Utils.getFilePathName(path),
                                response.body().data, new upCompletionHandler(),
                                new UploadOptions(null, null, false,
                                        null, new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        return isCancelled;
                                    }
                                }));
                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(Addgongyingshang.this, "error code:" + response.body().code);
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(Addgongyingshang.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<QiniuTokenBean> call,
                                  @NonNull Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(Addgongyingshang.this, "网络异常");
            }
        });
    }

    //七牛云上传回调
    private class upCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            if (info.statusCode == 200) {
                imageName = RetrofitUtils.baseImageUrl + key;
                GlideLoadUtils.getInstance().glideLoad(Addgongyingshang.this,
                        imageName, ivImage, 0);
                ivClear.setVisibility(View.VISIBLE);
                ToastUtil.showToast(Addgongyingshang.this, "上传成功");
            } else {
                isCancelled = true;
                ToastUtil.showToast(Addgongyingshang.this, "上传失败");
            }

            multipleStatusView.hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled pick leaves the image, selectList and the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    //拍照返回的数据 返回单张图片地址
                    isCancelled = false;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // maxSelectNum(1) limits the pick to one image, so only the first entry is
                    // uploaded.
                    getToken(Utils.getPicFilePath(selectList.get(0)));

                    break;
                case PHOTO_REQUEST_GALLERY:
                    //相册返回的数据 返回单张图片地址
                    isCancelled = false;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    getToken(Utils.getPicFilePath(selectList.get(0)));

                    break;

                // 5 is the request code used to launch the contacts picker in goToTongXunLu and
                // onRequestPermissionsResult.
                case 5:
                    if (data == null) {
                        return;
                    }

                    // Index 0 holds the display name and index 1 the phone number; an empty entry
                    // leaves the matching field as it was.
                    String[] phoneContacts = getPhoneContacts(this, data.getData());
                    if (!TextUtils.isEmpty(phoneContacts[0])) {
                        lianxiren.setText(phoneContacts[0]);
                    }
                    if (!TextUtils.isEmpty(phoneContacts[1])) {
                        phone.setText(phoneContacts[1]);
                    }

                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the DATA column of the first row for the given URI; the finally block closes the
     * cursor whether the lookup returns or throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds a dialog around the region picker each time it is called. OK stores the province,
     * city and county separately in sheng1, shi1 and xian1 for onSubmit, shows their concatenation
     * in diqu and the street in address; for example province A, city B, county C show as "ABC".
     * The streets list passed to onOkClick is not used.
     */
    private void newjian() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View inflate = View.inflate(this, R.layout.xuanzedizhi, null);
        PickAddressView fourPickView = (PickAddressView) inflate.findViewById(R.id.fourPicker);
        addressBeanList = DataHelper.getAddress(this);
        fourPickView.setData(addressBeanList);

        fourPickView.setOnTopClicklistener(new PickAddressInterface() {
            @Override
            public void onOkClick(String province, String city, String county, String street,
                                  List<AddressBean.CityChildsBean.CountyChildsBean.StreetChildsBean> streets) {
                sheng1 = province;
                shi1 = city;
                xian1 = county;
                diqu.setText(province + city + county);
                address.setText(street);
                dialog.dismiss();
            }

            /**
             * 点击取消时回掉
             */
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        // Back presses and outside taps do not close the dialog, so only the picker's OK and
        // cancel buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }


    private void initView() {
        // Shows today's date only; onSubmit does not read the time field.
        time.setText(CommonUtils.getTodayDateTime("yyyy-MM-dd"));
        //通讯录
        tongxunlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTongXunLu();
            }
        });
        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        // In edit mode the supplier's fields are mapped onto views whose names differ from the
        // bean's: getName fills lianxiren, getGname fills name, getRemarks fills mianji and
        // getAddress fills zuowu. onSubmit sends them back under the same keys, so the two
        // mappings must change together.
        if (customerBean != null) {
            //修改供应商
            tvPublicTitlebarCenter.setText("修改供应商");
            ll_zhuangtai.setVisibility(View.VISIBLE);
            qiting = customerBean.getStatus();
            // Status "0" shows the qiyong icon and any other value shows tingyong; a first tap on
            // a supplier whose status is "2" therefore sets "0".
            if ("0".equals(qiting)) {
                iv_qiting.setImageResource(R.drawable.qiyong);
            } else {
                iv_qiting.setImageResource(R.drawable.tingyong);
            }
            iv_qiting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(qiting)) {
                        iv_qiting.setImageResource(R.drawable.tingyong);
                        qiting = "1";
                    } else {
                        iv_qiting.setImageResource(R.drawable.qiyong);
                        qiting = "0";

                    }
                }
            });
            lianxiren.setText(customerBean.getName());
            name.setText(customerBean.getGname());
            phone.setText(customerBean.getPhone());
            if (!TextUtils.isEmpty(customerBean.getProvince())) {
                diqu.setText(customerBean.getProvince() + customerBean.getCity() + customerBean.getCounty());
            }
            if (!TextUtils.isEmpty(customerBean.getStreet())) {
                address.setText(customerBean.getStreet());
            }
            if (!TextUtils.isEmpty(customerBean.getRemarks())) {
                mianji.setText(customerBean.getRemarks());
            }
            if (!TextUtils.isEmpty(customerBean.getIdentity())) {
                shenfenzhonghao.setText(customerBean.getIdentity());
            }
            if (!TextUtils.isEmpty(customerBean.getAddress())) {
                zuowu.setText(customerBean.getAddress());
            }
            if (!TextUtils.isEmpty(customerBean.getImg())) {
                Glide.with(this).load(customerBean.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivImage);
                // The existing URL is kept in imageName, so resubmitting without touching the
                // image keeps it and takes the status "0" path.
                imageName = customerBean.getImg();
                ivClear.setVisibility(View.VISIBLE);
            }
            // Copied even when empty; onSubmit sends them only if the diqu text is non-empty.
            sheng1 = customerBean.getProvince();
            shi1 = customerBean.getCity();
            xian1 = customerBean.getCounty();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 2 comes from goToTongXunLu; when granted it continues by launching the contacts
        // pick with code 5. An empty grantResults array is treated the same as a denial.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Addgongyingshang.this,
                        ZPSelectPeopleActivity.class));
            } else {
                Toast.makeText(this, "请先允许访问手机通讯录", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 5);
            } else {
                Toast.makeText(this, "请先允许访问手机通讯录", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * With READ_CONTACTS already granted it opens the contacts picker directly. Otherwise it shows
     * an explanation dialog, then requests the permission with code 2, and
     * onRequestPermissionsResult picks up from there.
     */
    private void goToTongXunLu() {
        //联系人
        int permissionCheck = ContextCompat.checkSelfPermission(Addgongyingshang.this,
                Manifest.permission.READ_CONTACTS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            DialogUtils.showPermissionDialog(Addgongyingshang.this,
                    "喜开单使用读取联系人权限说明：", "获取联系人及手机号信息以便于添加客户，请你确认授权，否则无法使用改功能",
                    new ICallBack() {
                        @Override
                        public void callBack() {
                            ActivityCompat.requestPermissions(Addgongyingshang.this,
                                    new String[]{Manifest.permission.READ_CONTACTS}, 2);
                        }
                    });
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 5);
        }
    }


    private void onSubmit() {
        String name1 = name.getText().toString().trim();
        String phone1 = phone.getText().toString().trim();
        String lianxiren1 = lianxiren.getText().toString().trim();
        String diqu1 = address.getText().toString().trim();

        String zuowu1 = zuowu.getText().toString().trim();
        // Required fields are checked in the order supplier name, contact name, phone; the first
        // empty one shows a toast and stops the submit.
        if (name1.isEmpty()) {
            ToastUtils.showToast(Addgongyingshang.this, "请输入供应商", Toast.LENGTH_SHORT);
            return;
        }
        if (lianxiren1.isEmpty()) {
            ToastUtils.showToast(Addgongyingshang.this, "请输入业务员姓名", Toast.LENGTH_SHORT);
            return;
        }
        if (phone1.isEmpty()) {
            ToastUtils.showToast(Addgongyingshang.this, "请输入电话号码", Toast.LENGTH_SHORT);
            return;
        }


        String url;
        final Map<String, String> params = new HashMap<String, String>();

        if (shenfenzhonghao.getText().toString().trim().length() > 0) {
            params.put("identity", shenfenzhonghao.getText().toString().trim());
        } else
            params.put("identity", "");
        // The image decides status and IStatus: with an image both are "0", without one both are
        // "2" and img is sent empty.
        if (!TextUtils.isEmpty(imageName)) {
//            带img，status=0
            params.put("status", "0");
            params.put("IStatus", "0");
            params.put("img", imageName);
        } else {
//            不带img，status=2
            params.put("status", "2");
            params.put("IStatus", "2");
            params.put("img", "");
        }

        params.put("gname", name1);
        params.put("phone", phone1);
        params.put("name", lianxiren1);


        // The region is checked through the diqu text, but the values sent come from the
        // separately stored fields, so a blank diqu sends three empty strings.
        if (TextUtils.isEmpty(diqu.getText().toString().trim())) {
            params.put("province", "");
            params.put("city", "");
            params.put("county", "");
        } else {

            params.put("province", sheng1);
            params.put("city", shi1);
            params.put("county", xian1);
        }
        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            params.put("street", "");
        } else {
            params.put("street", address.getText().toString().trim());
        }
        if (TextUtils.isEmpty(zuowu.getText().toString().trim())) {
            params.put("address", "");
        } else {
            params.put("address", zuowu.getText().toString().trim());
        }
        // mianji is sent as remarks and zuowu as address, matching the prefill mapping in
        // initView.
        if (TextUtils.isEmpty(mianji.getText().toString().trim())) {
            params.put("remarks", "");
        } else {
            params.put("remarks", mianji.getText().toString().trim());
        }
        LogUtils.i(params.toString());

        // Hidden again in onResponse or onExcption, whichever runs.
        multipleStatusView.showLoading();

        // 修改供应商
        if (customerBean != null) {
            // Edit mode replaces status with qiting while IStatus keeps its image-derived value;
            // for example an image plus qiting "1" sends status "1" and IStatus "0". Add mode
            // sends store_id instead of supplier_id.
            url = ApiManager.editSupplier;
            params.put("status", qiting);
            params.put("supplier_id", "" + customerBean.getSupplier_id());
        } else {
            // 新增供应商
            url = ApiManager.saveSupplier;
            params.put("store_id", SharedPreferencesUtil.Did(getApplicationContext()));
        }

        // The tag lets onDestroy cancel this request through cancelTag.
        OkHttpUtils.post()
                .url(url)
                .tag(this)
                .params(params)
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
                            JSONObject jsonObject = new JSONObject(response);
                            // Success only when code reads as "1"; getString also turns a numeric
                            // 1 into "1". Any other code shows the server's message, and a missing
                            // key or malformed body raises JSONException and shows the failure
                            // toast.
                            if ("1".equals(jsonObject.getString("code"))) {

                                if (customerBean != null) {
                                    ToastUtils.showToast(Addgongyingshang.this, "供应商信息修改成功", Toast.LENGTH_SHORT);
                                    EventBus.getDefault().post("", "gongyingshangdetail");
                                } else {
                                    ToastUtils.showToast(Addgongyingshang.this, "供应商添加成功", Toast.LENGTH_SHORT);
                                }
                                // A caller that set the "parms" extra to true gets RESULT_OK;
                                // otherwise a "gongyingshanglist" EventBus event is posted. Edit
                                // mode also posts "gongyingshangdetail" before this.
                                if (getIntent().getBooleanExtra("parms", false)) {
                                    setResult(Activity.RESULT_OK);
                                } else {
                                    EventBus.getDefault().post("", "gongyingshanglist");
                                }
                                finish();
                            } else {
                                ToastUtils.showToast(Addgongyingshang.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared by the network error and parse error paths, so both hide the loading
                    // view before showing their message.
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Addgongyingshang.this, msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged with this activity, so their callbacks do not run against
        // the views of a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 获取联系人姓名和电话
     */
    public String[] getPhoneContacts(Context context, Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // A picked contact URI points at a single row, so only the first row is read.
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);

            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId,
                    null,
                    null);

            while (phone.moveToNext()) {
                String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract
                        .CommonDataKinds.Phone.NUMBER));
                if (!strPhoneNumber.isEmpty()) {
                    contact[1] = strPhoneNumber;
                }
            }
            // Both cursors are closed before returning the result.
            phone.close();
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }
}
