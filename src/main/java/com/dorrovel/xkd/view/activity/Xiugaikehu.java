/*
 * Edits a customer record in a form screen. onCreate reads a CustomerBean from the intent's "data"
 * extra, and initView copies its fields into the bound views. onSubmit reads the views back into a
 * parameter map and posts it with OkHttpUtils, to the edit URL when a bean is present or the add
 * URL otherwise. Side flows fill parts of the form: the contact picker fills name and phone, the
 * image action sheet uploads a photo through getToken and the Qiniu UploadManager into imageName,
 * and newjian's picker dialog sets sheng1, shi1, xian1 and xiang. After a successful save it posts
 * EventBus refresh events and finishes.
 */
package com.dorrovel.xkd.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import retrofit2.Response;

public class Xiugaikehu extends BaseActivity {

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
    @Bind(R.id.ll_dizhixuanze)
    LinearLayout ll_dizhixuanze;
    @Bind(R.id.et_chun)
    EditText et_chun;
    @Bind(R.id.xiangzhen)
    TextView xiangzhen;
    @Bind(R.id.ll_xiangzheng)
    LinearLayout ll_xiangzheng;
    @Bind(R.id.et_beizhu)
    EditText et_beizhu;
    @Bind(R.id.shenfen)
    EditText shenfen;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;
    @Bind(R.id.iv_qiting)
    ImageView iv_qiting;
    /**
     * Image URL sent as "img". It starts as the bean's img, is replaced by the uploaded URL after
     * a successful upload, and is emptied by the clear icon.
     */
    private String imageName = "";
    private AlertView alertView;
    /**
     * Passed to PictureSelector.forResult and matched as cases 1 and 2 in onActivityResult. Case 0
     * there is the contact picker.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 相册显示
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private List<AddressBean> addressBeanList;
    /**
     * Current address choices. initView seeds them from the bean, and newjian uses them to
     * preselect the picker and overwrites them on OK. onSubmit sends the first three only when the
     * displayed address differs from the bean's.
     */
    private String sheng1;
    private String shi1;
    private String xian1;
    private String xiang;
    /**
     * Status string sent as "status" when editing. It starts as the bean's status and the status
     * icon flips it between "0" and "1".
     */
    private String qiting;
    private UploadManager uploadManager = new UploadManager();
    /**
     * Holds the last picker result, which is passed back through selectionMedia so the picker
     * opens with it already selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private PopupWindow guige4PopupWindow;//客户类型
    @Bind(R.id.leixing)
    TextView leixing;

    /**
     * Copies the tapped view's text into leixing, which onSubmit maps to the role code, then
     * closes the popup. The view must be a TextView, and the popup must already exist from
     * showGuige4.
     */
    public void onPopwinGuiGe4(View view) {
        leixing.setText(((TextView) view).getText());
        guige4PopupWindow.dismiss();
    }

    //弹出客户类型选择
    private void showGuige4() {
        // The popup is inflated once and reused. Later calls only reapply its settings and show it
        // again.
        if (guige4PopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.shangpinzhonglei, null);
            guige4PopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        guige4PopupWindow.setFocusable(true);
        guige4PopupWindow.setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the popup on older platform versions.
        guige4PopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Matches the popup's width to leixing so the list drops down exactly under it.
        guige4PopupWindow.setWidth(leixing.getWidth());
        guige4PopupWindow.showAsDropDown(leixing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zpadd_ke_hu);
        ButterKnife.bind(this);
        // Whether the bean is present decides edit versus add. initView fills the form only when
        // it is non-null, and onSubmit picks the URL by it.
        customerBean = (CustomerBean) getIntent().getSerializableExtra("data");
        initToolBar("修改客户", null);

        initView();
        leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuige4();
            }
        });
        //显示赊销设置,同时回显
        ll_shexiao.setVisibility(View.VISIBLE);
        // A credit status of 0 leaves the checkbox unchecked and any other value checks it.
        // onSubmit sends the box back as "1" or "0".
        if (customerBean.getCredit_status() == 0) {
            shexiao_xianzhi.setChecked(false);
        } else {
            shexiao_xianzhi.setChecked(true);
        }
        // Concatenating with "" turns the amount, whatever its type, into text for the EditText.
        shexiao_money.setText(customerBean.getCredit_money() + "");

    }

    private CustomerBean customerBean;

    private void initView() {
        // Defaults the date to today. When a bean is present, its input_date overwrites this a few
        // lines later.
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


        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeHead();
            }
        });

        if (customerBean != null) {
            ll_zhuangtai.setVisibility(View.VISIBLE);
            qiting = customerBean.getStatus();
            // This icon is replaced by the status mapping further down. qiting keeps the raw
            // status string for the toggle and for submit.
            if (qiting.equals("0")) {
                iv_qiting.setImageResource(R.drawable.tingyong);
            } else {
                iv_qiting.setImageResource(R.drawable.qiyong);
            }
            // Empty parts and the literal text "null" become "", so the displayed address never
            // contains the word null. For example, province "A", city "null" and county "" display
            // as "A". The same values are compared again in onSubmit.
            if (TextUtils.isEmpty(customerBean.getProvince()) || TextUtils.equals(customerBean.getProvince(), "null")) {
                customerBean.setProvince("");
            }
            if (TextUtils.isEmpty(customerBean.getCity()) || TextUtils.equals(customerBean.getCity(), "null")) {
                customerBean.setCity("");
            }
            if (TextUtils.isEmpty(customerBean.getCounty()) || TextUtils.equals(customerBean.getCounty(), "null")) {
                customerBean.setCounty("");
            }
            if (TextUtils.isEmpty(customerBean.getStreet()) || TextUtils.equals(customerBean.getStreet(), "null")) {
                customerBean.setStreet("");
            }
            name.setText(customerBean.getName());
            phone.setText(customerBean.getPhone());
            sheng1 = customerBean.getProvince();
            shi1 = customerBean.getCity();
            xian1 = customerBean.getCounty();
            xiang = customerBean.getStreet();
            address.setText(customerBean.getProvince() + customerBean.getCity() + customerBean.getCounty());
            xiangzhen.setText(customerBean.getStreet());
            et_chun.setText(customerBean.getAddress());
            zuowu.setText(customerBean.getCrop());
            mianji.setText(customerBean.getArea());
            time.setText(customerBean.getInput_date());
            shenfen.setText(customerBean.getIdentity());
            et_beizhu.setText(customerBean.getRemarks());
            // Roles "0", "1" and "2" select the three label texts. Any other role leaves leixing
            // as the layout set it. onSubmit maps the labels back to codes.
            if (customerBean.getRole().equals("0")) {
                leixing.setText("普通客户");
            } else if (customerBean.getRole().equals("1")) {
                leixing.setText("精品客户");
            } else if (customerBean.getRole().equals("2")) {
                leixing.setText("分销商");
            }
            if (!TextUtils.isEmpty(customerBean.getImg())) {
                // Skipping the disk cache means a changed image at the same URL is fetched again
                // rather than read from disk.
                Glide.with(this).load(customerBean.getImg()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
                ivClear.setVisibility(View.VISIBLE);
            }
            // May be null here. onSubmit's TextUtils.isEmpty check treats null the same as empty
            // and sends "".
            imageName = customerBean.getImg();
            // Overrides the icon chosen above. Statuses "3" and "0" end with the qiyong drawable,
            // and "1" and "4" end with tingyong.
            if (customerBean.getStatus().equals("3")) {
                iv_qiting.setImageResource(R.drawable.qiyong);
            } else if (customerBean.getStatus().equals("1")) {
                iv_qiting.setImageResource(R.drawable.tingyong);
            } else if (customerBean.getStatus().equals("4")) {
                iv_qiting.setImageResource(R.drawable.tingyong);
            } else if (customerBean.getStatus().equals("0")) {
                iv_qiting.setImageResource(R.drawable.qiyong);
            }
            iv_qiting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips only between "0" and "1". When qiting holds "3" or "4", taps change
                    // nothing and that value is still sent on submit.
                    if (TextUtils.equals(qiting, "0")) {
                        iv_qiting.setImageResource(R.drawable.tingyong);
                        qiting = "1";
                    } else if (TextUtils.equals(qiting, "1")) {
                        iv_qiting.setImageResource(R.drawable.qiyong);
                        qiting = "0";
                    }
                }
            });
        }
        // The region row and the row below both open the same four-level picker.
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
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing imageName makes onSubmit send an empty "img"; the placeholder image is
                // shown again.
                imageName = "";
                ivClear.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.tianjiazhaopian);
            }
        });
    }


    //**********************************************************************************更换头像 *********************************************

    /**
     * 更换头像
     */
    protected void ChangeHead() {
        // Dismisses any sheet still open so two action sheets never stack.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        alertView = new AlertView("选择图片", null, "取消",
                null,
                new String[]{"拍照", "从相册中选择"},
                this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, final int position) {
                // Position 0 is the camera and position 1 is the gallery. Each opens
                // PictureSelector from the ICallBack given to DialogUtils.showPermissionDialog,
                // and maxSelectNum(1) keeps the result to a single image.
                if (position == 0) {
                    DialogUtils.showPermissionDialog(Xiugaikehu.this, "喜开单使用相机存储权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            PictureSelector.create(Xiugaikehu.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .compress(true)
                                    .minimumCompressSize(200)
                                    .compressQuality(100)
                                    .selectionMedia(selectList)
                                    .forResult(PHOTO_REQUEST_TAKEPHOTO);
                        }
                    });

                } else if (position == 1) {
                    DialogUtils.showPermissionDialog(Xiugaikehu.this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            PictureSelector.create(Xiugaikehu.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .isCamera(true)
                                    .previewEggs(true)
                                    .selectionMedia(selectList)
                                    .compress(true)// 是否压缩
                                    .minimumCompressSize(200)// 小于200kb不压缩
                                    .compressQuality(100)// 压缩质量 0~100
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
     * Shows the loading view and fetches an upload token. An HTTP 200 response whose body code is
     * 0 starts the upload; every other outcome hides the loading view here and shows the error.
     * After a successful start, upCompletionHandler hides the loading view.
     */
    private void getToken(final String path) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new retrofit2.Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {

                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // The storage key is Utils.getQiniuFilePath() followed by the current time
                        // in milliseconds and the file's name. The timestamp keeps repeated
                        // uploads of the same file from sharing a key.
                        uploadManager.put(new File(path),
                                Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName(path),
                                response.body().data, new upCompletionHandler(),
                                new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        return isCancelled;
                                    }
                                }));
                    } else {//失败查看错误码
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(Xiugaikehu.this, "error code:" + response.body().code);
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(Xiugaikehu.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(Xiugaikehu.this, "网络异常");
            }
        });
    }


    /** 七牛文件上传回调
     */
    private class upCompletionHandler implements UpCompletionHandler {
        /**
         * Runs when the upload ends. The loading view is hidden in both branches.
         */
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {

            if (info.statusCode == 200) {
                // The public image URL is RetrofitUtils.baseImageUrl followed by the returned key.
                // onSubmit sends this URL as "img".
                imageName = RetrofitUtils.baseImageUrl + key;
                GlideLoadUtils.getInstance().glideLoad(Xiugaikehu.this, imageName, ivImage, 0);
                ivClear.setVisibility(View.VISIBLE);
                ToastUtil.showToast(Xiugaikehu.this, "上传成功");
            } else {
                // Sets the flag that onActivityResult resets to false before the next upload
                // starts.
                isCancelled = true;
                ToastUtil.showToast(Xiugaikehu.this, "上传失败");
            }

            multipleStatusView.hideLoading();
        }
    }

    /**
     * Read by the upload's cancellation signal. It is reset to false before each upload and set to
     * true on upload failure and in onDestroy.
     */
    private boolean isCancelled;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Contact pick: takes the picked contact's _id, then queries the phone table with
                // the selection "contact_id=" plus that id. Only the first phone row is used.
                case 0:

                    if (data != null) {
                        Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                        cursor.moveToFirst();
                        String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                        Cursor query = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactId, null, null);
                        //查询联系人数据
                        if (query.moveToNext()) {
                            String name1 = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String number = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Strips dashes from the number, for example "12-34" becomes "1234".
                            String s = number.replace("-", "");
                            String s1 = s.replace("", "");
                            name.setText(name1);
                            phone.setText(s1);
                        } else {
                            // A contact with no phone rows clears both name and phone.
                            ToastUtil.showToast(this, "此用户手机号为空");
                            name.setText(null);
                            phone.setText(null);
                        }
                        query.close();
                    }
                    break;
                // Camera result. The compressed path is tried first. Otherwise, above API level P
                // it uses the Android Q copy path, and below it the original path. get(0) is used
                // because at most one image is selected.
                case 1:
                    isCancelled = false;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    String path = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                    if (TextUtils.isEmpty(path)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            path = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                        } else {
                            path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                        }
                    }
                    getToken(path);
                    break;
                // Gallery result, handled the same way as the camera case.
                case 2:
                    isCancelled = false;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    String path2 = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                    if (TextUtils.isEmpty(path2)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            path2 = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                        } else {
                            path2 = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                        }
                    }
                    getToken(path2);
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    //**********************************************************************************地址选择 *********************************************


    private void newjian() {
        // The dialog cannot be cancelled, so only the picker's OK or cancel callback closes it.
        // The address list is reloaded from DataHelper on each opening.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.xuanzedizhi, null);
        PickAddressView fourPicker = (PickAddressView) view.findViewById(R.id.fourPicker);
        addressBeanList = DataHelper.getAddress(this);
        // Preselects the current choices, so reopening the picker starts from the bean's address
        // or from the last pick.
        fourPicker.setNewData(addressBeanList, sheng1, shi1, xian1, xiang);
        fourPicker.setOnTopClicklistener(new PickAddressInterface() {
            @Override
            public void onOkClick(String addr1, String addr2, String addr3, String addr4, List<AddressBean.CityChildsBean.CountyChildsBean.StreetChildsBean> StreetList) {

                sheng1 = addr1;
                shi1 = addr2;
                xian1 = addr3;
                xiang = addr4;
                // The region text joins the first three levels, and xiangzhen shows the fourth.
                // onSubmit compares this joined text with the bean's address.
                address.setText(addr1 + addr2 + addr3);
                xiangzhen.setText(addr4);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request 2 is the contacts permission requested by goToTongXunLu. When it is granted, the
        // contact picker opens with request 0, which onActivityResult handles.
        switch (requestCode) {
            case 1:
                // A cancelled permission request delivers empty arrays, so the length is checked
                // before index 0 is read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Xiugaikehu.this, ZPSelectPeopleActivity.class));
                } else {
                    Toast.makeText(Xiugaikehu.this,
                            "请先允许访问手机通讯录", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);

                } else {
                    Toast.makeText(Xiugaikehu.this,
                            "请先允许访问手机通讯录", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void goToTongXunLu() {
        // With the contacts permission already granted, the picker opens directly. Without it, an
        // explanation dialog is shown first and the permission is requested with code 2.
        if (ContextCompat            //判断是否有这个权限
                .checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showPermissionDialog(Xiugaikehu.this, "喜开单使用读取联系人权限说明：", "获取联系人及手机号信息以便于添加客户，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    //申请READ_CONTACTS权限
                    ActivityCompat.requestPermissions(Xiugaikehu.this,
                            new String[]{Manifest.permission.READ_CONTACTS}, 2);
                }
            });
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }


    /**
     * Name and phone must be non-empty, or a toast appears and nothing is sent. Every other field
     * is sent, using "" when it is blank.
     */
    private void onSubmit() {

        String name2 = name.getText().toString();
        String phone2 = phone.getText().toString();
        String address2 = address.getText().toString();
        String zuowu2 = zuowu.getText().toString();
        String mianji2 = mianji.getText().toString();

        if (name2.isEmpty()) {
            ToastUtils.showToast(Xiugaikehu.this, "请输入姓名", Toast.LENGTH_SHORT);
            return;
        }
        if (phone2.isEmpty()) {
            ToastUtils.showToast(Xiugaikehu.this, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", name2);
        map.put("phone", phone2);
        if (!address2.isEmpty()) {
            // The bean's parts are sent when the displayed text still equals them. For example,
            // with the bean at "A", "B", "C" and a new pick of "A", "B", "D", the text "ABD"
            // differs and sheng1, shi1 and xian1 are sent instead.
            if (address2.equals(customerBean.getProvince() + customerBean.getCity() + customerBean.getCounty())) {
                map.put("province", customerBean.getProvince());
                map.put("city", customerBean.getCity());
                map.put("county", customerBean.getCounty());
            }else {
                map.put("province", sheng1);
                map.put("city", shi1);
                map.put("county", xian1);
            }
        } else {
            map.put("province", "");
            map.put("city", "");
            map.put("county", "");
        }
        // The checkbox becomes "1" or "0", and the credit amount is sent trimmed.
        map.put("credit_status", shexiao_xianzhi.isChecked() ? "1" : "0");
        map.put("credit_money", shexiao_money.getText().toString().trim());
        if (!xiangzhen.getText().toString().equals("")) {
            map.put("street", xiangzhen.getText().toString());
        } else {
            map.put("street", "");
        }
        if (shenfen.getText().toString().trim().equals("")) {
            map.put("identity", "");
        } else {
            map.put("identity", shenfen.getText().toString().trim());
        }
        if (et_beizhu.getText().toString().trim().equals("")) {
            map.put("remarks", "");
        } else {
            // The blank check uses trimmed text, but non-blank remarks are sent untrimmed.
            map.put("remarks", et_beizhu.getText().toString());
        }
        // Defaults for a new customer. When editing, "status" is replaced with qiting below.
        map.put("status", "0");
        map.put("IStatus", "0");
        if (!TextUtils.isEmpty(imageName)) {
            map.put("img", imageName);
        } else {
            map.put("img", "");
        }
        if (!et_chun.getText().toString().equals("")) {
            map.put("address", et_chun.getText().toString());
        } else {
            map.put("address", "");
        }
        map.put("phone", phone2);
        if (!mianji2.isEmpty()) {
            map.put("area", mianji2);
        } else {
            map.put("area", "");
        }
        if (!zuowu2.isEmpty()) {
            map.put("crop", zuowu2);
        } else {
            map.put("crop", "");
        }

        // The store and user ids come from stored preferences rather than from the form.
        map.put("store_id", SharedPreferencesUtil.Did(Xiugaikehu.this));
        map.put("uid", SharedPreferencesUtil.getUserId(Xiugaikehu.this));


        // Reverses the role labels. Any text other than the first two labels, including empty
        // text, is sent as "2".
        if (leixing.getText().toString().equals("普通客户")) {
            map.put("role", "0");
        } else if (leixing.getText().toString().equals("精品客户")) {
            map.put("role", "1");
        } else {
            map.put("role", "2");
        }

        LogUtils.i(map.toString());

        // The loading view is shown before the request. Every response path hides it again, either
        // directly or through onExcption.
        multipleStatusView.showLoading();
        String url;
        if (customerBean != null) {
            url = ApiManager.CustomerEdit;
            if (phone2.isEmpty()) {
                ToastUtils.showToast(Xiugaikehu.this, "请输入电话", Toast.LENGTH_SHORT);
                return;
            }

            // Editing adds the customer id and replaces the default status with the toggled
            // qiting.
            map.put("customer_id", customerBean.getCustomer_id() + "");
            map.put("status", qiting);


        } else {
            url = ApiManager.AddCustomerAddOne;
        }
        OkHttpUtils.post().url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                multipleStatusView.hideLoading();
                LogUtils.i(response);
                try {
                    JSONObject json = new JSONObject(response);

                    // Only code "1" counts as success. A missing code key throws JSONException,
                    // which is reported as a failure.
                    if ("1".equals(json.getString("code"))) {
                        if (customerBean != null) {
                            ToastUtils.showToast(Xiugaikehu.this, "客户信息修改成功", Toast.LENGTH_SHORT);
                            // Only edits post "refulsh_detail"; both adds and edits post
                            // "refulsh_list" before the screen closes.
                            EventBus.getDefault().post("", "refulsh_detail");
                        } else {
                            ToastUtils.showToast(Xiugaikehu.this, "客户添加成功", Toast.LENGTH_SHORT);
                        }
                        EventBus.getDefault().post("", "refulsh_list");
                        finish();
                    } else {
                        ToastUtils.showToast(Xiugaikehu.this, json.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    onExcption("网络请求失败");
                }
            }

            // Shared error path for network and parse failures; it hides the loading view and
            // shows the message.
            public void onExcption(String error) {
                multipleStatusView.hideLoading();
                ToastUtils.showToast(Xiugaikehu.this, error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any upload still in progress through the cancellation signal created in getToken.
        isCancelled = true;
    }

    /**
     * The credit views are bound like the other fields, so onCreate can use them only after
     * ButterKnife.bind has run.
     */
    @Bind(R.id.ll_shexiao)
    LinearLayout ll_shexiao;
    @Bind(R.id.shexiao_money)
    EditText shexiao_money;
    @Bind(R.id.shexiao_xianzhi)
    CheckBox shexiao_xianzhi;
}
