/*
 * Lets the user create or edit a customer record. initView chooses the mode from a serialized
 * "parameter" extra. Without it, submit calls saveCustomer, which posts JSON through Retrofit and
 * returns the new customer's id to the caller. With it, the form is prefilled and submit calls
 * onSubmit, which posts form parameters to the edit endpoint through OkHttpUtils. Other flows fill
 * the form: a four-level address picker dialog, a contact pick that copies a name and phone, a
 * popup of customer types, and a photo taken or chosen with PictureSelector and uploaded to Qiniu,
 * whose URL is kept in imageName. The status toggle is held in qiting and sent as "status".
 */
package com.dorrovel.xkd.view.activity.custromer;

import android.Manifest;
import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.DataHelper;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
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
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.CustomerAddBean;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *     desc   :添加客户
 * </pre>
 */
public class CustomerAddActivity extends BaseActivity {

    /**
     * CustomerAddActivity$$ViewBinder.bind assigns these fields and its unbind sets them back to
     * null. They have no modifier so that binder, in the same package, can write them.
     */
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.phone)
    EditText phone;
    /**
     * Tapping this icon calls goToTongXunLu, which picks a contact to fill name and phone.
     */
    @Bind(R.id.tongxunlu)
    ImageView tongxunlu;
    /**
     * Shows province, city and county joined together. Whether this text is empty decides whether
     * sheng1, shi1 and xian1 are sent.
     */
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.zuowu)
    EditText zuowu;
    @Bind(R.id.mianji)
    EditText mianji;
    /**
     * Shows today's date for a new customer or input_date when editing. Neither request reads it.
     */
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * This row and ll_dizhixuanze both open the same address picker through newjian.
     */
    @Bind(R.id.ll_xiangzheng)
    LinearLayout ll_xiangzheng;

    @Bind(R.id.ll_dizhixuanze)
    LinearLayout ll_dizhixuanze;

    @Bind(R.id.et_chun)
    EditText et_chun;
    /**
     * Shows the fourth address level. Its text, not the field xiang, is what gets sent as
     * "street".
     */
    @Bind(R.id.xiangzhen)
    TextView xiangzhen;

    @Bind(R.id.et_beizhu)
    EditText et_beizhu;
    @Bind(R.id.shenfen)
    EditText shenfen;
    /**
     * Tapping this image opens the camera/gallery choice. It later shows the uploaded photo.
     */
    @Bind(R.id.iv_image)
    ImageView ivImage;
    /**
     * Visible only while a photo is set. Tapping it empties imageName.
     */
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Shown only in edit mode. Tapping it flips qiting between "0" and "1".
     */
    @Bind(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.iv_open)
    ImageView iv_open;
    /**
     * Customer status sent as "status". "0" shows iv_open highlighted, and any other value shows
     * iv_close highlighted. A new customer starts at "0".
     */
    private String qiting = "0";

    /**
     * The role sent is chosen from this text: the first two labels give 0 and 1, and any other
     * text gives 2.
     */
    @Bind(R.id.leixing)
    TextView leixing;
    /**
     * Request codes passed to PictureSelector and matched again in onActivityResult.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Created on the first showGuige4 call and reused afterwards.
     */
    private PopupWindow guige4PopupWindow;
    /**
     * The last chosen province, city, county and township. They seed the picker's initial
     * selection, and the first three are sent as province, city and county.
     */
    private String sheng1;
    private String shi1;
    private String xian1;
    private String xiang;
    /**
     * Non-null means edit mode: the form is prefilled and submit goes to onSubmit instead of
     * saveCustomer.
     */
    private ConciseCustomerBean.ObjectBean.DataBean customerBean;
    /**
     * The action sheet currently shown. ChangeHead dismisses it before making a new one, so two
     * sheets never stack.
     */
    private AlertView alertView;
    /**
     * The last picker result. It is handed back through selectionMedia so the picker opens with
     * that photo marked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Full URL of the uploaded photo, the record's existing img when editing, or empty after
     * clearing. Both requests send it as "img".
     */
    private String imageName="";

    /**
     * One upload manager serves every photo upload made from this screen.
     */
    private UploadManager uploadManager=new UploadManager();
    /**
     * Read by the UpCancellationSignal given to each upload. Each new photo result sets it to
     * false, and both a failed upload and onDestroy set it to true.
     */
    private boolean isCancelled;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_customer;
    }

    @Override
    protected void initData() {

    }

    /**
     * Checking it shows ll_customer_more and unchecking hides it; see initTitleBar.
     */
    @Bind(R.id.cb_customer)
    CheckBox cbCustomer;
    @Bind(R.id.ll_customer_more)
    LinearLayout ll_customer_more;
    /**
     * Reloaded through DataHelper each time newjian opens the picker.
     */
    private List<AddressBean> addressBeanList;
    private boolean checkGpsIsOpen(){
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }



    /**
     * Wires the title bar button and the form's tap targets. initView calls it last, after
     * initToolBar has set the title bar texts.
     */
    private void initTitleBar() {
        // With contact permission already granted, this opens ZPSelectPeopleActivity directly.
        // Otherwise an explanation dialog comes first, and its callback asks for the permission
        // with request code 1, which onRequestPermissionsResult turns into the same screen on
        // grant.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(CustomerAddActivity.this, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showPermissionDialog(CustomerAddActivity.this,"喜开单使用读取联系人权限说明：","获取联系人及手机号信息以便于添加客户，请你确认授权，否则无法使用改功能",new ICallBack() {
                        @Override
                        public void callBack() {
                            // The system permission prompt appears only after the user confirms
                            // the explanation dialog.
                            ActivityCompat.requestPermissions(CustomerAddActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                        }
                    });

                } else {
                    Intent intent = new Intent(CustomerAddActivity.this, ZPSelectPeopleActivity.class);
                    // Started without a result code, so nothing that screen returns is read here.
                    startActivity(intent);
                }
            }
        });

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

        // Changes only local state and sends no request. The next submit sends an empty img, and
        // the placeholder image comes back.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageName="";
                ivClear.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.tianjiazhaopian);
            }
        });

        leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuige4();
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
     * Receives the tapped popup entry, which must be a TextView. It copies that label into
     * leixing, so the role sent later follows it, then closes the popup. It expects showGuige4 to
     * have created guige4PopupWindow already.
     */
    public void onPopwinGuiGe4(View view) {
        leixing.setText(((TextView) view).getText());
        guige4PopupWindow.dismiss();
    }

    private void showGuige4() {
        // The layout is inflated only once; later calls reuse the same window and its views.
        if (guige4PopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View view = inflater.inflate(R.layout.shangpinzhonglei, null);
            // 创建PopupWindow对象
            guige4PopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // 获取焦点
        guige4PopupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        guige4PopupWindow.setOutsideTouchable(true);
        // 设置背景，点击外边才能消失
        guige4PopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Sets the width on every show so the list lines up under leixing; a view's width is only
        // known after layout.
        guige4PopupWindow.setWidth(leixing.getWidth());

        guige4PopupWindow.showAsDropDown(leixing);
    }




    /**
     * Builds a 20-character name. The pattern yields at least 16 digits, then the text of
     * Math.random() is appended and its dots are removed. For example, a random value of 0.5721938
     * becomes 05721938, so the result is the formatted digits followed by 0572.
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
        String time = format.format(date) + Math.random();
        return time.replace(".", "").substring(0, 20);
    }

    /**
     * Offers camera (position 0) or gallery (position 1). Each choice first shows an explanation
     * dialog, and PictureSelector only opens from that dialog's callback. Its result comes back to
     * onActivityResult under PHOTO_REQUEST_TAKEPHOTO or PHOTO_REQUEST_GALLERY.
     */
    protected void ChangeHead() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        // A cancel label is given, but onItemClick acts only on positions 0 and 1.
        alertView = new AlertView("选择图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    DialogUtils.showPermissionDialog(CustomerAddActivity.this,"喜开单使用相机存储权限说明：","便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            // Passing selectList through selectionMedia keeps the previous pick
                            // marked. One image at most can be returned.
                            PictureSelector.create(CustomerAddActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)//最大图片选择数量
                                    .compress(true)
                                    .minimumCompressSize(200)// 小于200kb不压缩
                                    .compressQuality(100)
                                    .compressQuality(90)
                                    .selectionMedia(selectList)
                                    .forResult(PHOTO_REQUEST_TAKEPHOTO);//结果回调onActivityResult code
                        }
                    });

                } else if (position == 1) {
                    DialogUtils.showPermissionDialog(CustomerAddActivity.this,"喜开单使用存储权限说明：","便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                        @Override
                        public void callBack() {
                            PictureSelector.create(CustomerAddActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)//最大图片选择数量
                                    .compress(true)
                                    .minimumCompressSize(200)// 小于200kb不压缩
                                    .compressQuality(100)
                                    .isCamera(true)
                                    .previewEggs(true)
                                    .selectionMedia(selectList)
                                    .compressQuality(90)
                                    .forResult(PHOTO_REQUEST_GALLERY);//结果回调onActivityResult code
                        }
                    });

                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Shows the loading view, fetches an upload token, then uploads the file. The upload key joins
     * Utils.getQiniuFilePath(), the current millisecond time and the file's name, so repeated
     * uploads of the same file get distinct keys. Every failure here hides the loading view; on
     * the upload path upCompletionHandler.complete hides it instead.
     */
    private void getToken(final String path) {
        multipleStatusView.showLoading();
        // mCall is overwritten, so it refers only to the latest request started from this screen.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                if (response.code() == 200) {
                    // An HTTP 200 is taken to carry a body. A nonzero code in that body is shown
                    // as a toast and nothing is uploaded.
                    if (response.body().code == 0) {
                        uploadManager.put(new File(path), Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName(path),
                                response.body().data, new upCompletionHandler(), new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        return isCancelled;
                                    }
                                }));
                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(CustomerAddActivity.this, "error code:" + response.body().code);
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(CustomerAddActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(CustomerAddActivity.this, "网络异常");
            }
        });
    }

    /**
     * Acts only on RESULT_OK. Both photo cases keep the result as selectList, take its first item,
     * and use the compressed path when there is one. Without it they use the Android Q copy path
     * on API levels above P and the plain path otherwise, then upload through getToken.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:// 拍照
                    // Cleared so a flag set by an earlier failure does not cancel this new upload.
                    isCancelled=false;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                    String uploadPath = localMedia.getCompressPath();
                    if (TextUtils.isEmpty(uploadPath)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            uploadPath = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                        } else {
                            uploadPath = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                        }
                    }
                    getToken(uploadPath);
                    break;
                case PHOTO_REQUEST_GALLERY:// 从相册中选择
                    isCancelled=false;
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia1 = PictureSelector.obtainMultipleResult(data).get(0);
                    String uploadPath1 = localMedia1.getCompressPath();
                    if (TextUtils.isEmpty(uploadPath1)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            uploadPath1 = PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                        } else {
                            uploadPath1 = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                        }
                    }
                    getToken(uploadPath1);
                    break;
                // Request code 5 is the contact pick started by goToTongXunLu or after permission
                // 2 is granted. The picked contact's _ID selects its rows in the phone table, and
                // only the first row is used. With no phone row the toast shows and both fields
                // are emptied.
                case 5:
                    if (data != null) {
                        // 得到联系人的URI
                        Cursor c = managedQuery(data.getData(), null, null, null, null);
                        // 让Cursor指向第一个查询记录
                        c.moveToFirst();
                        // 获取联系人 ID
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        // 通过内容解析者查询电话号码的数据库
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + id, null, null);
                        // 移至第一条记录，从联系人的电话表格中取出电话信息
                        if (phones.moveToNext()) {
                            // 取得联系人的名字
                            String username = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            // 取得联系人的电话字符串，并将所有的“-”的符号去掉
                            String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("-", "").replace("", "");
                            // 将得到的电话和名字显示在控件上
                            name.setText(username);
                            // The local string phone hides the EditText field inside this block,
                            // so the field is reached through this.
                            this.phone.setText(phone);
                        } else {
                            ToastUtil.showToast(CustomerAddActivity.this, "此用户手机号为空");
                            name.setText(null);
                            // Outside the if block no local phone exists, so here phone is the
                            // EditText field.
                            phone.setText(null);
                        }
                        // Closes only the phone cursor. The managedQuery cursor is left to the
                        // activity's lifecycle.
                        phones.close();
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new dialog on each call, loads the address data and seeds the picker with the
     * previous selection. OK stores all four levels, shows the first three in address and the
     * fourth in xiangzhen. Because the dialog is not cancelable, only the picker's OK or Cancel
     * closes it.
     */
    private void newjian() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.xuanzedizhi, null);
        PickAddressView fourPicker = (PickAddressView) view.findViewById(R.id.fourPicker);
        addressBeanList = DataHelper.getAddress(this);
        fourPicker.setNewData(addressBeanList, sheng1, shi1, xian1, xiang);
        fourPicker.setOnTopClicklistener(new PickAddressInterface() {
                                             @Override
                                             public void onOkClick(String selectOne, String selectTwo, String selectThrid, String selectFour, List<AddressBean.CityChildsBean.CountyChildsBean.StreetChildsBean> streetChildBeanList) {
                                                 CustomerAddActivity.this.sheng1 = selectOne;
                                                 CustomerAddActivity.this.shi1 = selectTwo;
                                                 CustomerAddActivity.this.xian1 = selectThrid;
                                                 CustomerAddActivity.this.xiang = selectFour;
                                                 address.setText(sheng1 + shi1 + xian1);
                                                 xiangzhen.setText(selectFour);
                                                 dialog.dismiss();
                                             }

                                             @Override
                                             public void onCancelClick() {
                                                 dialog.dismiss();
                                             }
                                         }

        );
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

    }



    /**
     * Reads the "parameter" extra to choose the mode, fills today's date, and registers the
     * contact, submit and status listeners. In edit mode it also copies every stored value into
     * the form. initTitleBar runs last.
     */
    @Override
    protected void initView() {
        customerBean = (ConciseCustomerBean.ObjectBean.DataBean) getIntent().getSerializableExtra("parameter");
        time.setText(CommonUtils.getTodayDateTime("yyyy-MM-dd"));
        tongxunlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTongXunLu();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no customer passed in, a new record is saved; otherwise the existing one is
                // edited through onSubmit.
                if (customerBean == null) {
                    saveCustomer();
                } else {
                    onSubmit();
                }
            }
        });

        initToolBar("添加客户", "批量导入");

        if (customerBean != null) {
            // In edit mode this replaces the earlier title, and the right button text is emptied.
            initToolBar("修改客户", "");
            ll_zhuangtai.setVisibility(View.VISIBLE);
            // qiting takes the stored status. Only "0" shows the open state; any other value shows
            // closed.
            qiting = customerBean.status;
            if (qiting.equals("0")) {
                iv_open.setBackgroundResource(R.mipmap.iv_customer_open);
                iv_close.setBackgroundResource(R.mipmap.iv_customer_close_normal);
            } else {

                iv_open.setBackgroundResource(R.mipmap.iv_customer_open_normal);
                iv_close.setBackgroundResource(R.mipmap.iv_customer_close);
            }
            name.setText(customerBean.name);
            phone.setText(customerBean.phone);
            if(!TextUtils.isEmpty(customerBean.province)) {
                // String.valueOf turns a null city or county into the text "null", which
                // replaceAll then removes. For example, "A", null and "C" display as "AC". Any
                // "null" inside a real name is removed too.
                address.setText(customerBean.province.replaceAll("null", "") + String.valueOf(customerBean.city).replaceAll("null", "") + String.valueOf(customerBean.county).replaceAll("null", ""));
            }
            // Seeding these lets the picker open at the saved place and lets submit send them even
            // if the picker is never reopened.
            sheng1 = customerBean.province;
            shi1 = customerBean.city;
            xian1 = customerBean.county;
            xiangzhen.setText(customerBean.street);
            et_chun.setText(customerBean.address);
            zuowu.setText(customerBean.crop);
            mianji.setText(customerBean.area);
            time.setText(customerBean.input_date);
            shenfen.setText(customerBean.identity);
            et_beizhu.setText(customerBean.remarks);
            // Role "0", "1" and "2" map to the ordinary, premium and distributor labels. Any other
            // value leaves leixing as it was.
            if (customerBean.role.equals("0")) {
                leixing.setText("普通客户");
            } else if (customerBean.role.equals("1")) {
                leixing.setText("精品客户");
            } else if (customerBean.role.equals("2")) {
                leixing.setText("分销商");
            }
            if (!TextUtils.isEmpty(customerBean.img)) {
                // DiskCacheStrategy.NONE keeps Glide from writing the image to disk, so it is
                // fetched from the URL each time.
                Glide.with(this).load(customerBean.img)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
                ivClear.setVisibility(View.VISIBLE);
            }
            // Keeps the existing image so an unchanged record resends it. A null img is sent as an
            // empty string, because the request builders check it with TextUtils.isEmpty.
            imageName= customerBean.img;

        }

        // Flips "0" to "1" and anything else to "0", swapping which icon is highlighted.
        ll_zhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qiting.equals("0")) {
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
        initTitleBar();

    }
    /**
     * Code 1 comes from the title bar button and opens ZPSelectPeopleActivity on grant. Code 2
     * comes from goToTongXunLu and starts the contact pick under request code 5. A denial shows a
     * toast asking for contact access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0&&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 申请成功，打开联系人选择
                    Intent intent = new Intent(CustomerAddActivity.this, ZPSelectPeopleActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "请先允许访问手机通讯录", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0&&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setData(ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent,5);
                } else if (requestCode == PHOTO_REQUEST_CUT) {
                    if (grantResults.length > 0&&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        imageName = getNowTime() + ".png";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Constant.DIR_IMAGES, imageName)));
                        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                    }else {
                        Toast.makeText(this, "请先打开手机照相机权限！", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(this, "请先允许访问手机通讯录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // super is called after this screen's own handling of the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * With contact permission granted, this opens the system contact picker for result code 5.
     * Otherwise the explanation dialog asks for the permission under code 2, and
     * onRequestPermissionsResult continues from there.
     */
    private void goToTongXunLu() {
        if (ContextCompat.checkSelfPermission(CustomerAddActivity.this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showPermissionDialog(CustomerAddActivity.this,"喜开单使用读取联系人权限说明：","获取联系人及手机号信息以便于添加客户，请你确认授权，否则无法使用改功能",new ICallBack() {
                @Override
                public void callBack() {
                    ActivityCompat.requestPermissions(CustomerAddActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 2);
                }
            });

        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * 获取客户相关信息
     */
    private Map<String, Object> getCustomerMap() {
        // Returns null after a toast when the name is empty, and saveCustomer then stops. Phone is
        // not required here, unlike onSubmit. Empty fields are sent as empty strings instead of
        // being left out.
        Map<String, Object> param = new HashMap<>();
        String et_name = name.getText().toString().trim();
        String et_phone = phone.getText().toString().trim();
        String et_sheng = address.getText().toString().trim();
        String et_zhonglei = zuowu.getText().toString().trim();
        String et_mianji = mianji.getText().toString().trim();

        if (et_name.isEmpty()) {
            ToastUtils.showToast(CustomerAddActivity.this, "请输入姓名", Toast.LENGTH_SHORT);
            return null;
        } else {
            param.put("name", et_name);
        }
        // The address text gates the three picker values. They are set together by the picker, or
        // from the record when editing.
        if (!et_sheng.isEmpty()) {
            param.put("province", sheng1);
            param.put("city", shi1);
            param.put("county", xian1);
        } else {
            param.put("province", "");
            param.put("city", "");
            param.put("county", "");
        }
        if (!xiangzhen.getText().toString().equals("")) {
            param.put("street", xiangzhen.getText().toString().trim());
        } else {
            param.put("street", "");
        }

        if (!et_chun.getText().toString().equals("")) {
            param.put("address", et_chun.getText().toString().trim());
        } else {
            param.put("address", "");
        }
        param.put("phone", et_phone);
        if (!et_mianji.isEmpty()) {
            param.put("area", et_mianji);
        } else {
            param.put("area", "");
        }
        if (shenfen.getText().toString().trim().equals("")) {
            param.put("identity", "");
        } else {
            param.put("identity", shenfen.getText().toString().trim());
        }
        if (et_beizhu.getText().toString().trim().equals("")) {
            param.put("remarks", "");
        } else {
            param.put("remarks", et_beizhu.getText().toString().trim());
        }
        if (!et_zhonglei.isEmpty()) {
            param.put("crop", et_zhonglei);
        } else {
            param.put("crop", "");
        }
        // This map uses the key storeId and sends role as an Integer. onSubmit uses store_id and
        // string roles.
        param.put("storeId", SharedPreferencesUtil.Did(CustomerAddActivity.this));
        param.put("uid", SharedPreferencesUtil.getUserId(CustomerAddActivity.this));
        // Any label other than the first two, including an unchanged default, sends role 2.
        if (leixing.getText().toString().equals("普通客户")) {
            param.put("role", 0);
        } else if (leixing.getText().toString().equals("精品客户")) {
            param.put("role", 1);
        } else {
            param.put("role", 2);
        }
        if (!TextUtils.isEmpty(imageName)) {
            param.put("img", imageName);
        } else {
            param.put("img", "");
        }
        param.put("status", qiting);
        return param;

    }

    /**
     * 保存并选中该客户
     */
    private void saveCustomer() {
        // Posts the map as a JSON body. On code 0 it builds a DataBean from the returned id, owe
        // "0" and the untrimmed name and phone, returns it as "bean" with RESULT_OK, and finishes.
        Map<String, Object> param = getCustomerMap();
        if (param == null)
            return;

        multipleStatusView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveCustomer(requestBody);
        mCall.enqueue(new Callback<CustomerAddBean>() {
            @Override
            public void onResponse(Call<CustomerAddBean> call, Response<CustomerAddBean> response) {
                multipleStatusView.hideLoading();
                // body() is read only after a successful 200 response, where a body is expected.
                if (response.isSuccessful() && response.code() == 200
                        && response.body().code == 0) {
                    ConciseCustomerBean.ObjectBean.DataBean bean = new ConciseCustomerBean.ObjectBean.DataBean();
                    bean.customer_id = response.body().data;
                    bean.owe = "0";
                    bean.name = name.getText().toString();
                    bean.phone = phone.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A response with no body throws here, and the catch falls back to the generic
                    // failure toast.
                    try {
                        ToastUtil.showToast(CustomerAddActivity.this, response.body().msg);
                    } catch (Exception e) {
                        ToastUtil.showToast(CustomerAddActivity.this, "添加用户失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerAddBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(CustomerAddActivity.this, "添加用户失败");
            }
        });
    }

    /**
     * Reached only when customerBean is set. Name and phone are both required. Everything is sent
     * as form parameters with string values, together with IStatus "0" and the record's
     * customer_id.
     */
    private void onSubmit() {
        Map map = new HashMap();
        String name1 = name.getText().toString().trim();
        String phone1 = phone.getText().toString().trim();
        String sheng = address.getText().toString().trim();
        String zhonglei = zuowu.getText().toString().trim();
        String mianji1 = mianji.getText().toString().trim();

        if (name1.isEmpty()) {
            ToastUtils.showToast(CustomerAddActivity.this, "请输入姓名", Toast.LENGTH_SHORT);
            return;
        } else if (phone1.isEmpty()) {
            ToastUtils.showToast(CustomerAddActivity.this, "请输入电话", Toast.LENGTH_SHORT);
            return;
        } else {
            map.put("name", name1);
        }
        if (!sheng.isEmpty()) {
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
        if (!zhonglei.isEmpty()) {
            map.put("crop", zhonglei);
        } else {
            map.put("crop", "");
        }
        map.put("store_id", SharedPreferencesUtil.Did(CustomerAddActivity.this));
        map.put("uid", SharedPreferencesUtil.getUserId(CustomerAddActivity.this));
        if (leixing.getText().toString().equals("普通客户")) {
            map.put("role", "0");
        } else if (leixing.getText().toString().equals("精品客户")) {
            map.put("role", "1");
        } else {
            map.put("role", "2");
        }
        map.put("IStatus", "0");

        if (!TextUtils.isEmpty(imageName)) {
            map.put("img", imageName);
        } else {
            map.put("img", "");
        }
        // The submit listener only calls this method with customerBean set, so this becomes
        // ApiManager.CustomerEdit.
        String uriStart = "";
        if (customerBean != null) {//修改
            uriStart = ApiManager.CustomerEdit;
            map.put("customer_id", customerBean.customer_id + "");
        }
        map.put("status", qiting);

        multipleStatusView.showLoading();
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
        OkHttpUtils.post()
                .tag(this)
                .url(uriStart)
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
                            JSONObject jsonObject = new JSONObject(response);
                            // getString returns a numeric code as text too, so a code of 1 or "1"
                            // both count as success. Success sets RESULT_OK and finishes; any
                            // other code shows the server's message.
                            if ("1".equals(jsonObject.getString("code"))) {
                                //改成功了
                                if (customerBean != null) {
                                    ToastUtils.showToast(CustomerAddActivity.this, "客户信息修改成功", Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.showToast(CustomerAddActivity.this, "客户添加成功", Toast.LENGTH_SHORT);
                                }
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                //保存异常
                                if ("2".equals(jsonObject.getString("code"))) {
                                    ToastUtils.showToast(CustomerAddActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                } else {
                                    //其他异常
                                    ToastUtils.showToast(CustomerAddActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                }
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or has no code or message key.
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared by the error paths: hides the loading view and shows the given text.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(CustomerAddActivity.this, message, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Qiniu calls complete when a put from getToken ends. A 200 status turns the key into the full
     * image URL in imageName, shows the preview and the clear icon. Any other status sets
     * isCancelled. The loading view is hidden in both cases.
     */
    private class upCompletionHandler implements UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // info.error中包含了错误信息，可打印调试
            // 上传成功后记下图片地址，提交客户时一并上传
            if (info.statusCode == 200) {
                imageName= RetrofitUtils.baseImageUrl + key;
                GlideLoadUtils.getInstance().glideLoad(CustomerAddActivity.this, imageName, ivImage, 0);
                ivClear.setVisibility(View.VISIBLE);
                ToastUtil.showToast(CustomerAddActivity.this, "上传成功");
            } else {
                // Stays set until the next photo result resets it before uploading.
                isCancelled=true;
                ToastUtil.showToast(CustomerAddActivity.this, "上传失败");
            }
            multipleStatusView.hideLoading();
        }
    }

    /**
     * Setting isCancelled makes the cancellation signal stop an upload still running.
     * cancelTag(this) cancels the edit request tagged in onSubmit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCancelled=true;
        OkHttpUtils.getInstance().cancelTag(this);

    }
}
