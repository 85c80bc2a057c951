/*
 * Lets the user create a supplier or edit one passed in the intent extra "parameter", then posts
 * the form to the server. initView wires the click handlers and, in edit mode, prefills the
 * fields. The address picker dialog fills the region and street fields, and contact picking fills
 * the contact name and phone. An image goes from the camera or gallery picker through
 * onActivityResult to getToken, which fetches an upload token and hands the file to the Qiniu
 * UploadManager; its completion handler stores the resulting URL in imageName. onSubmit validates
 * the form, builds the parameter map from the fields and that shared state, posts it, and finishes
 * with RESULT_OK on success.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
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
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.AddressBean;
import com.dorrovel.xkd.util.DataHelper;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.ZPSelectPeopleActivity;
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
import com.minenor.baselibrary.bean.SupplierListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddSupplierActivity extends BaseActivity {

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.tongxunlu)
    ImageView tongxunlu;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.zuowu)
    EditText zuowu;
    @Bind(R.id.mianji)
    EditText mianji;

    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.lianxiren)
    EditText lianxiren;
    @Bind(R.id.diqu)
    TextView diqu;
    @Bind(R.id.ll_dizhixuanze)
    LinearLayout ll_dizhixuanze;
    @Bind(R.id.ll_xiang)
    LinearLayout ll_xiang;
    @Bind(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;
    @Bind(R.id.iv_open)
    ImageView iv_open;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    /**
     * Null means create mode. A non-null bean changes the title, shows the status row, prefills
     * the form, and makes onSubmit call the edit endpoint with this supplier's id.
     */
    private SupplierListBean.ObjectBean.DataBean customerBean;
    /**
     * Status sent in edit mode. "0" shows the open icon as selected, and any other value shows the
     * closed one.
     */
    private String qiting;

    /**
     * Region values chosen in the picker, or copied from the supplier in edit mode. onSubmit sends
     * them only when diqu shows text.
     */
    private String sheng1;
    private String shi1;
    private String xian1;

    private AlertView alertView;

    //获取地址列表
    private List<AddressBean> addressBeanList;
    /**
     * Request codes the two picture pickers return with in onActivityResult.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * Last picked media. It is passed back to the picker so it reopens with the previous choice
     * selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.iv_clear)
    ImageView ivClear;

    /**
     * An empty value means no image. It holds the full URL after a successful upload or the
     * existing image in edit mode, and is emptied by the clear button.
     */
    private String imageName = "";
    @Bind(R.id.shenfenzhonghao)
    EditText shenfenzhonghao;
    @Bind(R.id.cb_customer)
    CheckBox cbCustomer;
    @Bind(R.id.ll_customer_more)
    LinearLayout ll_customer_more;
    /**
     * One manager is reused for every upload.
     */
    private UploadManager uploadManager = new UploadManager();
    /**
     * Read by the upload's cancellation signal. It is reset to false before each new upload and
     * set to true when an upload completes without status 200.
     */
    private boolean isCancelled;


    /**
     * Layout whose views the bound fields refer to.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_supplier;
    }

    @Override
    protected void initData() {

    }

    /**
     * Sets the create-mode title and the listeners that don't depend on mode; initView later
     * replaces the title in edit mode. Both address rows open the same picker dialog.
     */
    private void initTitleBar() {
        initToolBar("新增供应商", null);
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
                // Emptying imageName makes onSubmit send an empty img and status "2". The
                // placeholder drawable restores the add-image look.
                imageName = "";
                ivClear.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.addyyzz);
            }
        });

        cbCustomer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_customer_more.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Shows a two-item action sheet. Position 0 opens the camera and position 1 the gallery, each
     * only after the permission explanation dialog calls back. A sheet that is already showing is
     * dismissed first, so only one is ever on screen. Both pickers allow one image and return
     * through onActivityResult with request code 1 or 2.
     */
    protected void ChangeHead() {
        if (alertView != null) {
            if (alertView.isShowing()) {
                alertView.dismiss();
                alertView = null;
            }
        }
        alertView = new AlertView( "选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Any position other than 0 or 1 does nothing here.
                if (position == 0) {
                    DialogUtils.showPermissionDialog(AddSupplierActivity.this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能",
                            new ICallBack() {
                                @Override
                                public void callBack() {
                                    PictureSelector.create(AddSupplierActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .maxSelectNum(1)// 最大图片选择数量
                                            .compress(true)// 是否压缩
                                            .minimumCompressSize(200)// 小于200kb的图片不压缩
                                            .compressQuality(100)

                                            .selectionMedia(selectList)// 是否传入已选图片
                                            .forResult(PHOTO_REQUEST_TAKEPHOTO);
                                }
                            });
                } else if (position == 1) {
                    DialogUtils.showPermissionDialog(AddSupplierActivity.this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能",
                            new ICallBack() {
                                @Override
                                public void callBack() {
                                    PictureSelector.create(AddSupplierActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .maxSelectNum(1)// 最大图片选择数量
                                            .isCamera(true)
                                            .previewEggs(true)
                                            .selectionMedia(selectList)
                                            .compress(true)// 是否压缩
                                            .minimumCompressSize(200)// 小于200kb的图片不压缩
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
     * Shows the loading view and requests an upload token for the file at compressPath. The upload
     * starts only when the response is HTTP 200 and the body code is 0. On success, loading stays
     * visible until the completion handler hides it; every failure branch here hides it itself.
     */
    private void getToken(final String compressPath) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new retrofit2.Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // The object key joins the prefix from Utils, the current time in
                        // milliseconds and the file's name, so the same file uploaded in a later
                        // millisecond gets a new key. response.body().data is the token. The
                        // cancellation signal returns the current isCancelled whenever the SDK
                        // asks.
                        uploadManager.put(new File(compressPath), Utils.getQiniuFilePath() + (System.currentTimeMillis()) + Utils.getFilePathName(compressPath), response.body().data
                                , new upCompletionHandler(), new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return isCancelled;
                            }
                        }));
                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(AddSupplierActivity.this, "error code:" + response.body().code);
                    }

                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(AddSupplierActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AddSupplierActivity.this, "网络异常");
            }
        });


    }

    /**
     * Runs when the upload finishes. On status 200, imageName becomes baseImageUrl plus the key
     * (key "k1.jpg" gives baseImageUrl + "k1.jpg"), the preview loads, and the clear button
     * appears. On any other status, imageName keeps its previous value. Loading is hidden in both
     * cases.
     */
    private class upCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            if (info.statusCode == 200) {
                imageName = RetrofitUtils.baseImageUrl + key;
                GlideLoadUtils.getInstance().glideLoad(AddSupplierActivity.this, imageName,ivImage, 0);
                ivClear.setVisibility(View.VISIBLE);
                ToastUtil.showToast(AddSupplierActivity.this, "上传成功");
            } else {
                isCancelled = true;
                ToastUtil.showToast(AddSupplierActivity.this, "上传失败");
            }
            multipleStatusView.hideLoading();
        }
    }


    /**
     * Acts only on RESULT_OK results: codes 1 and 2 for pictures and 5 for a picked contact. Other
     * codes and results go only to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) { // 请求码
                case PHOTO_REQUEST_GALLERY:
                    isCancelled = false;
                    // The picker allows one item, so only the first entry is used. The whole list
                    // is kept in selectList for the next picker launch.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                    // Prefers the compressed file. When compression gave no path, API levels above
                    // 28 (Android P) use getAndroidQToPath, and earlier ones use the original
                    // path.
                    String compressPath = localMedia.getCompressPath();
                    if (TextUtils.isEmpty(compressPath)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            compressPath = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                        } else {
                            compressPath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                        }
                    }
                    getToken(compressPath);
                    break;
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Same steps as the gallery case, applied to the camera result.
                    isCancelled = false;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                    compressPath = localMedia.getCompressPath();
                    if (TextUtils.isEmpty(compressPath)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            compressPath = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                        } else {
                            compressPath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                        }
                    }
                    getToken(compressPath);

                    break;

                // Result of the ACTION_PICK started with request code 5. The picked contact's _id
                // filters the phone table by contact_id, and only the first phone row is read.
                case 5:// 获取手机通讯录联系人
                    if (data != null) {
                        Uri uri = data.getData();

                        Cursor cursor = managedQuery(uri, null, null, null, null);
                        cursor.moveToFirst();

                        String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                        // 携带contactID去Phone表,查询该联系人的电话号码,只取第一个号码
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id" + "=" + contactId, null, null);

                        if (phones.moveToNext()) {
                            String username = phones.getString(phones.getColumnIndex("display_name"));
                            // Removes hyphens from the number, so "12-34-56" becomes "123456".
                            String usernumber = phones.getString(phones.getColumnIndex("data1")).replace("-", "").replace("", "");
                            lianxiren.setText(username);
                            phone.setText(usernumber);
                        } else {
                            // When there is no phone row, a toast is shown and both fields are
                            // cleared, so no earlier contact remains.
                            ToastUtil.showToast(this, "此用户手机号为空");
                            lianxiren.setText(null);
                            phone.setText(null);
                        }
                        phones.close();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //弹出新建地址窗口
    private void newjian() {

        // A new dialog is built on each call, and the address list is reloaded from DataHelper for
        // the picker. On OK, the first three values go to sheng1, shi1 and xian1, and diqu shows
        // them joined ("A", "B", "C" shows "ABC"); the fourth value goes to address. Cancel only
        // dismisses the dialog.
        final Dialog dialog  = new Dialog(this, R.style.Theme_dialog);

        View view = View.inflate(this, R.layout.xuanzedizhi, null);
        PickAddressView fourPickerView = view.findViewById(R.id.fourPicker);

        addressBeanList = DataHelper.getAddress(this);

        fourPickerView.setData(addressBeanList);

        fourPickerView.setOnTopClicklistener(new PickAddressInterface() {
            @Override
            public void onOkClick(String shengId, String shiId, String xianId, String quId, List<AddressBean.CityChildsBean.CountyChildsBean.StreetChildsBean> streetChilds) {
                sheng1 = shengId;
                shi1 = shiId;
                xian1 = xianId;
                diqu.setText(shengId + shiId + xianId);
                address.setText(quId);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

        });
        dialog.setContentView(view);
        dialog.setCancelable(false);//点击屏幕不消失
        dialog.show();

    }


    @Override

    protected void initView() {
        // The bean is read before initTitleBar, so edit mode is known before the rest of the setup
        // below runs.
        customerBean = getIntent().getParcelableExtra("parameter");
        initTitleBar();
         /*
     通讯录点击事件
     */
        tongxunlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTongXunLu();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });

        if (customerBean != null) {
            // Replaces the create-mode title set by initTitleBar.
            initToolBar("修改供应商", null);
            ll_zhuangtai.setVisibility(View.VISIBLE);
            qiting = customerBean.status;
            // Example: "0" starts with the open icon selected, and a tap sets "1" and swaps the
            // icons. A status of "2" starts closed, and a tap sets "0".
            if ("0".equals(qiting)) {
                iv_open.setBackgroundResource(R.mipmap.iv_customer_open);
                iv_close.setBackgroundResource(R.mipmap.iv_customer_close_normal);
            } else {
                iv_open.setBackgroundResource(R.mipmap.iv_customer_open_normal);
                iv_close.setBackgroundResource(R.mipmap.iv_customer_close);
            }
            ll_zhuangtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("0".equals(qiting)) {
                        iv_open.setBackgroundResource(R.mipmap.iv_customer_open_normal);
                        iv_close.setBackgroundResource(R.mipmap.iv_customer_close);
                        qiting = "1";
                    } else {
                        iv_open.setBackgroundResource(R.mipmap.iv_customer_open);
                        iv_close.setBackgroundResource(R.mipmap.iv_customer_close_normal);
                        qiting = "0";
                    }
                }
            });
            lianxiren.setText(customerBean.name);
            name.setText(customerBean.gname);
            phone.setText(customerBean.phone);
            // Optional fields overwrite their views only when the bean has text for them; zuowu is
            // set even when address is empty.
            if (!TextUtils.isEmpty(customerBean.province)) {
                diqu.setText(customerBean.province + customerBean.city + customerBean.county);
            }
            if (!TextUtils.isEmpty(customerBean.street)) {
                address.setText(customerBean.street);
            }

            if (!TextUtils.isEmpty(customerBean.remarks)) {
                mianji.setText(customerBean.remarks);
            }

            if (!TextUtils.isEmpty(customerBean.identity)) {
                shenfenzhonghao.setText(customerBean.identity);
            }

            // 物理地址
            zuowu.setText(customerBean.address);
            // The existing image loads without disk cache and becomes imageName. An unchanged
            // submit therefore resends the same URL with IStatus "0".
            if (!TextUtils.isEmpty(customerBean.img)) {
                Glide.with(this).load(customerBean.img).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
                imageName = customerBean.img;
                ivClear.setVisibility(View.VISIBLE);
            }

            // Copied so that onSubmit can send the region even if the picker is never opened. If
            // the bean has no province, diqu stays empty and empty strings are sent unless the
            // picker is used.
            sheng1 = customerBean.province;
            shi1 = customerBean.city;
            xian1 = customerBean.county;
        }


    }

    /**
     * Code 2 comes from goToTongXunLu, and on grant it opens the contacts picker with request code
     * 5. Code 1, on grant, starts ZPSelectPeopleActivity. A denial or empty results show a toast
     * instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, ZPSelectPeopleActivity.class));
            } else {
                Toast.makeText(this, "请先允许访问手机通讯录", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
//                    打开通讯录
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
     * With READ_CONTACTS already granted, opens the contacts picker directly. Otherwise it shows
     * the explanation dialog and then requests the permission with code 2, and the flow continues
     * in onRequestPermissionsResult.
     */
    private void goToTongXunLu() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showPermissionDialog(this, "喜开单使用读取联系人权限说明：",
                    "获取联系人及手机号信息以便于添加客户，请你确认授权，否则无法使用改功能",
                    new ICallBack() {
                        @Override
                        public void callBack() {
                            ActivityCompat.requestPermissions(AddSupplierActivity.this, new String[]
                                    {Manifest.permission.READ_CONTACTS}, 2);
                        }
                    });
        }else{
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);

            startActivityForResult(intent, 5);
        }

    }

    /*
接口-添加/修改供应商
*/
    private void onSubmit() {
        // The supplier name, contact name and phone are required and are checked in that order.
        // The first empty one shows a toast and returns before any request is made.
        String kehu = name.getText().toString().trim();
        String sjh = phone.getText().toString().trim();
        String name2 = lianxiren.getText().toString().trim();

        String dizhi = address.getText().toString().trim();
        String bz = zuowu.getText().toString().trim();
        if (kehu.isEmpty()) {
            ToastUtils.showToast(this, "请输入供应商", Toast.LENGTH_SHORT);
            return;
        }

        if (name2.isEmpty()) {
            ToastUtils.showToast(this, "请输入业务员姓名", Toast.LENGTH_SHORT);
            return;
        }

        if (sjh.isEmpty()) {
            ToastUtils.showToast(this, "请输入电话号码", Toast.LENGTH_SHORT);
            return;
        }

        // Every key is always put in the map, with an empty string when its field is blank, so the
        // server receives the full set each time.
        Map<String, String> params = new HashMap<>();
        if (shenfenzhonghao.getText().toString().trim().length() > 0) {
            params.put("identity", shenfenzhonghao.getText().toString().trim());
        } else {
            params.put("identity", "");
        }
        // Status follows the image: "0" with an image and "2" without. In edit mode, "status" is
        // replaced below by qiting, while "IStatus" keeps this value.
        if (!TextUtils.isEmpty(imageName)) {
            params.put("status", "0");
            params.put("IStatus", "0");
            params.put("img", imageName);
        } else {
            params.put("status", "2");
            params.put("IStatus", "2");
            params.put("img", "");
        }
        params.put("gname", kehu);
        params.put("phone", sjh);
        params.put("name", name2);
        // Whether the region is sent depends on diqu's text, not on sheng1. When diqu shows text,
        // the stored picker or bean values are sent.
        if (diqu.getText().toString().equals("")) {
            params.put("province", "");
            params.put("city", "");
            params.put("county", "");
        } else {
            params.put("province", sheng1);
            params.put("city", shi1);
            params.put("county", xian1);
        }
        if (address.getText().toString().trim().equals("")) {
            params.put("street", "");
        } else {
            params.put("street", address.getText().toString().trim());
        }
        if (zuowu.getText().toString().trim().equals("")) {
            params.put("address", "");
        } else {
            params.put("address", zuowu.getText().toString().trim());
        }
        if (mianji.getText().toString().trim().equals("")) {
            params.put("remarks", "");
        } else {
            params.put("remarks", mianji.getText().toString().trim());
        }
        LogUtils.i(params.toString());
        multipleStatusView.showLoading();
        String url;
        // Example: editing a supplier that has an image, with qiting "1", sends status "1",
        // IStatus "0" and supplier_id. Create mode sends store_id from SharedPreferencesUtil.Did
        // instead.
        if (customerBean != null) {
            url = ApiManager.editSupplier;
            params.put("status", qiting);
            //修改传供应商id
            params.put("supplier_id", customerBean.supplier_id + "");
        } else {
            url = ApiManager.saveSupplier;
            params.put("store_id", SharedPreferencesUtil.Did(getApplicationContext()));
        }
        // Tagged with the activity, so that onDestroy can cancel the request by tag.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).tag(this);
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int i) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int i) {
                multipleStatusView.hideLoading();
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Success is a code of "1", which ends with RESULT_OK and closes the screen.
                    // Any other code shows the server's message and keeps the form open.
                    if ("1".equals(object.getString("code"))) {
                        if (customerBean != null) {
                            ToastUtils.showToast(AddSupplierActivity.this, "供应商信息修改成功", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast(AddSupplierActivity.this, "供应商添加成功", Toast.LENGTH_SHORT);
                        }
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(AddSupplierActivity.this, object.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    onExcption("网络请求失败");
                }
            }

            // Shared by the network error and the parse failure: it hides loading and shows the
            // given text.
            public void onExcption(String error) {
                multipleStatusView.hideLoading();
                ToastUtils.showToast(AddSupplierActivity.this, error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttpUtils requests tagged with this activity, so their callbacks don't
        // run against the destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
