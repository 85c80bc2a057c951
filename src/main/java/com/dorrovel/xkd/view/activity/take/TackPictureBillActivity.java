/*
 * Lets a user create or edit a photo bill: pick a customer, enter a total, optionally mark part of
 * it as owed, choose a time, attach one picture and save. initView chooses the mode from the
 * optional "parameter" extra and fills the form, and initData wires the amount watchers and the
 * owe checkbox. When a new local picture path is set, saving runs btnCommit, then getToken, the
 * Qiniu upload, upCompletionHandler and finally saveOrder; otherwise btnCommit calls saveOrder
 * directly. The shared map carries every request field along either path. onActivityResult feeds
 * back the picked image path and the chosen customer, and onDestroy sets isCancelled so the
 * upload's cancellation signal reports true.
 */
package com.dorrovel.xkd.view.activity.take;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.PhotoBillBean;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TackPictureBillActivity extends BaseActivity {
    @Bind(R.id.tv_customer_name)
    TextView tvCustomerName;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.ll_select_customer)
    LinearLayout llSelectCustomer;
    @Bind(R.id.ll_select_pic)
    LinearLayout ll_select_pic;//显示图片的布局
    @Bind(R.id.fl_take_photo)
    FrameLayout flTakePhoto;
    @Bind(R.id.ll_take_photo)
    LinearLayout llTakePhoto;//选择添加图片的布局
    @Bind(R.id.et_take_bill_money)
    EditText etTakeBillMoney;
    @Bind(R.id.cb_take_owe)
    CheckBox cbTakeOwe;
    @Bind(R.id.iv_line)
    ImageView iv_line;//分割线
    @Bind(R.id.iv_take_pic)
    ImageView iv_take_pic;//选择的图片
    @Bind(R.id.et_take_paid_money)
    EditText etTakePaidMoney;
    @Bind(R.id.et_take_owe_money)
    TextView etTakeOweMoney;
    @Bind(R.id.tv_take_bill_time)
    TextView tvTakeBillTime;
    @Bind(R.id.et_take_bill_remarks)
    EditText etTakeBillRemarks;
    @Bind(R.id.btn_take_save)
    TextView btnTakeSave;
    @Bind(R.id.fl_take_paid_money)
    FrameLayout fl_take_paid_money;//实收金额
    @Bind(R.id.fl_take_owe_money)
    FrameLayout fl_take_owe_money;//欠款金额

    /**
     * name, phone and customer_id come either from the edited bean or from the customer picker
     * result (request 101); customer_id stays 0 until one of these sets it, and btnCommit treats 0
     * as no customer chosen.
     */
    private String name, phone;//客户名字和电话
    private long customer_id;//客户id
    /**
     * paidMoneyWatcher is kept in a field so onTextChanged can detach and reattach it around its
     * own setText calls.
     */
    private CustomTextWatcher totalMoneyWatcher, paidMoneyWatcher;//开单总金额和已付金额
    private List<LocalMedia> selectList = new ArrayList<>();//选择的相片
    /**
     * path is non-empty only after onActivityResult stores a picked image; in edit mode the
     * existing image loads from bean.credentialsImg and path stays empty, so btnCommit skips the
     * upload unless a new picture was chosen.
     */
    private String path;//图片的地址（本地｜网络）
    private UploadManager uploadManager = new UploadManager();//七牛云上传工具
    /**
     * isCancelled is read by the upload's UpCancellationSignal; getToken resets it to false for
     * each attempt, while a failed upload and onDestroy set it to true.
     */
    private boolean isCancelled;//是否取消上传
    /**
     * btnCommit sets type just before the request chain starts; saveOrder and its callback read it
     * to pick the endpoint and the success handling.
     */
    private int type;//0:新建  1：编辑
    /**
     * bean is non-null only in edit mode; its id is sent as "id", and after a successful edit its
     * fields are overwritten and returned to the caller.
     */
    private PhotoBillBean.DataBean.ListBean bean;
    /**
     * map is a field rather than a local because the upload callback adds credentialsImg to it
     * after btnCommit has returned, and saveOrder then sends it as it stands.
     */
    private Map<String,Object> map = new HashMap<>();//网络请求map集合


    @Override
    protected int getContentViewId() {
        return R.layout.activity_tack_picture_bill;
    }

    @Override
    protected void initView() {
        //获取传递过来的图片账单数据
        if(getIntent().getExtras()!=null){
            // The extra is read only when present; with no extras or no "parameter" key, bean
            // stays null and the screen opens in new-bill mode.
            if(getIntent().getExtras().containsKey("parameter")){
                bean = (PhotoBillBean.DataBean.ListBean) getIntent().getSerializableExtra("parameter");
            }
        }
        //根据拿到的数据判断当前是修改还是添加,初始化布局
        if(bean==null){
            initToolBar("拍照开单",null);
            // New bills start at the current time in the same yyyy-MM-dd HH:mm format the time
            // picker writes, so createTime has one shape in this mode.
            String nowTime = Utils.getTimeFormat(new Date(),"yyyy-MM-dd HH:mm");
            tvTakeBillTime.setText(nowTime);
        }else{
            initToolBar("修改账单",null);
            name = bean.name;
            phone = bean.phone;
            customer_id = bean.customerId;
            tvCustomerName.setText(bean.name);
            // Keeps all but the last three characters of createTime; a stored value shaped
            // yyyy-MM-dd HH:mm:ss would lose ":ss" and match the minute format used above.
            tvTakeBillTime.setText(bean.createTime.substring(0,bean.createTime.length()-3));
            etTakeBillRemarks.setText(bean.remarks);
            etTakePaidMoney.setText(Utils.decimalFormat(bean.money));
            etTakeOweMoney.setText(Utils.decimalFormat(bean.oweMoney));
            etTakeBillMoney.setText(Utils.decimalFormat(bean.totalMoney));
            // With an existing bill the picture panel replaces the add-picture placeholder, which
            // also turns off the fl_take_photo gallery shortcut in onViewClicked.
            ll_select_pic.setVisibility(View.VISIBLE);
            llTakePhoto.setVisibility(View.GONE);
            // The owe checkbox and its three rows follow oweMoney: a positive amount shows them,
            // zero or less hides them, the same visibility the checkbox listener in initData
            // applies later.
            if(bean.oweMoney>0){
                cbTakeOwe.setChecked(true);
                iv_line.setVisibility(View.VISIBLE);
                fl_take_paid_money.setVisibility(View.VISIBLE);
                fl_take_owe_money.setVisibility(View.VISIBLE);
            }else{
                cbTakeOwe.setChecked(false);
                iv_line.setVisibility(View.GONE);
                fl_take_paid_money.setVisibility(View.GONE);
                fl_take_owe_money.setVisibility(View.GONE);
            }
            GlideLoadUtils.getInstance().glideLoad(this,bean.credentialsImg,iv_take_pic,R.drawable.iv_load_default_round_bg,true,5);
        }

    }

    @Override
    protected void initData() {
        //开单金额的改变
        totalMoneyWatcher = new CustomTextWatcher(etTakeBillMoney);
        //已付金额的改变
        paidMoneyWatcher = new CustomTextWatcher(etTakePaidMoney);
        // onTextChanged acts only for the paid field, so editing the total alone does not refresh
        // the owed text; the total watcher still applies the two-decimal trim and the cap in
        // afterTextChanged.
        etTakeBillMoney.addTextChangedListener(totalMoneyWatcher);
        etTakePaidMoney.addTextChangedListener(paidMoneyWatcher);
        //是否欠款
        cbTakeOwe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //根据是否欠款隐藏或显示 实收金额和欠款金额
                fl_take_owe_money.setVisibility(isChecked?View.VISIBLE:View.GONE);
                fl_take_paid_money.setVisibility(isChecked?View.VISIBLE:View.GONE);
                iv_line.setVisibility(isChecked?View.VISIBLE:View.GONE);//分割线显隐
            }
        });
    }

    @OnClick({R.id.tv_open_camera, R.id.tv_open_gallery,
            R.id.ll_select_customer,R.id.fl_take_photo,
            R.id.tv_take_bill_time, R.id.btn_take_save})
    public void onViewClicked(View view) {
        // The six ids handled here match those listed in @OnClick and in the binder.
        switch (view.getId()) {
            // TackCustomerActivity's result comes back to onActivityResult under request code 101,
            // where the customer fields are filled.
            case R.id.ll_select_customer:
                //跳转到选择客户
                Utils.startToActivity(this,TackCustomerActivity.class,3,101);
                break;
            case R.id.fl_take_photo://未选图片时从相册选择
                // The frame opens the gallery only while the placeholder is visible; once a
                // picture is shown, tapping it does nothing and a new one must come from
                // tv_open_camera or tv_open_gallery.
                if(llTakePhoto.getVisibility()==View.VISIBLE) {
                    openPhoto(1);

                }
                break;
            case R.id.tv_open_camera://拍照
                openPhoto(0);
                break;
            case R.id.tv_open_gallery:
                openPhoto(1);
                break;
            case R.id.tv_take_bill_time://选择时间
                // The chosen date is written back as yyyy-MM-dd HH:mm; the setType flags show
                // year, month, day, hour and minute and hide seconds, matching that format.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String newDate = Utils.getTimeFormat(date,"yyyy-MM-dd HH:mm");
                        tvTakeBillTime.setText(newDate);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                // The picker opens at the current time on every tap, not at the time already shown
                // in tvTakeBillTime.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.btn_take_save:
                //保存
                btnCommit();
                break;
        }
    }
    /*
    * 保存图片账单
    * */
    private void btnCommit() {
        // Validation runs in order (customer, total, then paid amount when owing), and each
        // failure shows a toast and returns before anything is put into map or the button is
        // disabled.
        String totalMoney = etTakeBillMoney.getText().toString().trim();
        String paidMoney = etTakePaidMoney.getText().toString().trim();
        String oweMoney = etTakeOweMoney.getText().toString().trim();
        String remarks = etTakeBillRemarks.getText().toString().trim();
        String createTime = tvTakeBillTime.getText().toString().trim();
        if(customer_id==0){
            ToastUtil.showToast(this,"请选择客户");
            return;
        }
        // A lone "." counts as empty because Double.valueOf would throw on it, while the amount
        // watchers let it be typed.
        if(TextUtils.isEmpty(totalMoney)||TextUtils.equals(totalMoney,".")){
            ToastUtil.showToast(this,"请输入开单金额");
            return;
        }
        if(cbTakeOwe.isChecked()){//勾选输入了已付的金额
            if(TextUtils.isEmpty(paidMoney)||TextUtils.equals(paidMoney,".")){
                ToastUtil.showToast(this,"请输入已收金额");
                return;
            }
            // When owing, paid must be strictly below total: total 100 with paid 100 or 120 is
            // refused, while paid 30 passes and oweMoney becomes Utils.sub(100, 30) formatted.
            if(Double.valueOf(paidMoney)>=Double.valueOf(totalMoney)){
                ToastUtil.showToast(this,"实收金额必须小于总金额");
                return;
            }
            // oweMoney is recomputed here from the current total and paid amounts.
            oweMoney = String.valueOf(Utils.decimalFormat(Utils.sub(Double.valueOf(totalMoney),Double.valueOf(paidMoney))));
            map.put("oweMoney",oweMoney);
            map.put("money",paidMoney);
        }else{
            // Without owing, oweMoney goes in as the integer 0 and money as the whole total, which
            // is why saveOrder's success branch never casts oweMoney to String in this case.
            map.put("oweMoney",0);
            map.put("money",totalMoney);
        }
        map.put("storeId",storeId);
        // New bills send the user id as userId, edits send the bill's id instead; all other fields
        // are the same for both modes.
        if(bean==null)map.put("userId",uId);
        else map.put("id",bean.id);

        map.put("customerId",customer_id);
        map.put("name",name);
        map.put("phone",phone);
        map.put("totalMoney",totalMoney);
        // status mirrors the checkbox, 1 when part is owed and 0 when fully paid; saveOrder copies
        // the same choice into bean after an edit.
        map.put("status",cbTakeOwe.isChecked()?1:0);
        map.put("openBill",SharedPreferencesUtil.getUserName(this));
        map.put("username",SharedPreferencesUtil.getUserName(this));
        map.put("remarks",remarks);
        map.put("createTime",createTime);
        // The button stays disabled until a response, a network failure or an upload error
        // re-enables it, so repeated taps can't start a second chain while one is running.
        btnTakeSave.setEnabled(false);
        if(bean!=null){//编辑
            type = 1;
            // In edit mode an empty path means the picture was not changed, so no credentialsImg
            // is added here and saveOrder keeps bean.credentialsImg as it was.
            if(!TextUtils.isEmpty(path)) {//有图片,先上传图片
                getToken();
            }else{
                multipleStatusView.showLoading();
                saveOrder();
            }
        }else{//添加
            type = 0;
            // A new bill without a picture sends credentialsImg as an empty string; with one,
            // getToken uploads first and upCompletionHandler adds the URL before saving.
            if(TextUtils.isEmpty(path)){//无图片保存
                map.put("credentialsImg","");
                multipleStatusView.showLoading();
                saveOrder();
            }else{
                getToken();
            }
        }
    }
    /*
    * 获取七牛云token
    * */
    private void getToken(){
        // Reset so a cancellation left by an earlier failed upload does not abort this one; the
        // loading view shown here spans the token request and the upload, and saveOrder's callback
        // hides it.
        isCancelled = false;
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                // Both the HTTP status and the body's own code must succeed before uploading, and
                // response.body().data is passed to put as the upload token.
                if(response.code()==200) {
                    if(response.body().code==0) {
                        // The object key is Utils.getQiniuFilePath() plus the current time in
                        // milliseconds plus Utils.getFilePathName(path); the timestamp keeps
                        // repeated uploads of one file apart, and the completion handler builds
                        // the image URL from this key.
                        uploadManager.put(new File(path), Utils.getQiniuFilePath()+System.currentTimeMillis()+Utils.getFilePathName(path), response.body().data, new upCompletionHandler(), new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    return isCancelled;
                                }
                        }));
                    }else {
                        // Each failure path undoes the start of btnCommit, hiding the loading view
                        // and re-enabling the save button so the user can retry.
                        multipleStatusView.hideLoading();
                        btnTakeSave.setEnabled(true);
                        ToastUtil.showToast(TackPictureBillActivity.this,"error code:"+response.code());
                    }
                }else{
                    multipleStatusView.hideLoading();
                    btnTakeSave.setEnabled(true);
                    ToastUtil.showToast(TackPictureBillActivity.this,"error code:"+response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                btnTakeSave.setEnabled(true);
                ToastUtil.showToast(TackPictureBillActivity.this,"网络异常");
            }
        });
    }
    /*
    * 保存账单
    * */
    private void saveOrder(){
        // type 0 sends map to commitPhotoBill as it is; type 1 serializes the same map to a JSON
        // body with GsonUtils and sends it to photosEdit.
        if(type==0) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).commitPhotoBill(map);
        }else{
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).photosEdit(requestBody);
        }
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                // Success needs a successful status, exactly 200, and a body code of 0;
                // isSuccessful is checked first, so body() is read only for a successful response.
                if(response.isSuccessful()&&response.code()==200&&response.body().code==0){
                    btnTakeSave.setEnabled(true);
                    if(type==0) {
                        ToastUtil.showToast(TackPictureBillActivity.this, "开单成功");
                    }else{
                        // After an edit the local bean is updated from map so the caller gets the
                        // new values without reloading; credentialsImg is copied only when map
                        // holds one.
                        bean.customerId = customer_id;
                        bean.name = name;
                        bean.createTime = (String) map.get("createTime");
                        if(map.containsKey("credentialsImg")) {
                            bean.credentialsImg = (String) map.get("credentialsImg");
                        }
                        if(cbTakeOwe.isChecked()) {
                            bean.status = 1;
                            // Here money and oweMoney are the Strings btnCommit put, e.g. total
                            // "100" and paid "30" give money 30.0 and oweMoney from the formatted
                            // difference; residueMoney starts equal to the owed amount.
                            bean.money = Double.valueOf((String) map.get("money"));
                            bean.oweMoney = Double.valueOf((String) map.get("oweMoney"));
                            bean.residueMoney = bean.oweMoney;
                        }else{
                            // Fully paid: money takes the total string, and the owed and residue
                            // amounts are zeroed rather than read from map, where oweMoney is the
                            // integer 0.
                            bean.money = Double.valueOf((String) map.get("totalMoney"));
                            bean.status = 0;
                            bean.residueMoney = 0.0;
                            bean.oweMoney = 0.0;
                        }
                        // The edited bean goes back under "bean" with RESULT_OK; a new bill just
                        // finishes without setting a result.
                        Intent intent = new Intent();
                        intent.putExtra("bean",bean);
                        setResult(RESULT_OK,intent);
                        ToastUtil.showToast(TackPictureBillActivity.this, "修改成功");
                    }
                    finish();
                }else{
                    btnTakeSave.setEnabled(true);
                    // The server's message is shown when present, otherwise the HTTP code.
                    if(response.body()!=null&&!TextUtils.isEmpty(response.body().msg)) {
                        ToastUtil.showToast(TackPictureBillActivity.this,response.body().msg);
                    }else
                        ToastUtil.showToast(TackPictureBillActivity.this,"error code:"+response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                btnTakeSave.setEnabled(true);
                ToastUtil.showToast(TackPictureBillActivity.this,"网络异常");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker or customer screen leaves path
        // and the customer as they were.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                // Codes 1 and 2 are the forResult codes set in openPhoto, and either one replaces
                // the single picture.
                case 1://拍照  图片管理只能使用一条图片，所以只能覆盖
                case 2://相册选择图片
                    selectList.clear();
                    selectList =  PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used because selection is single.
                    path = selectList.get(0).getCompressPath();//压缩后的图片路径
                    if (TextUtils.isEmpty(path)) {//没有压缩路径时，按系统版本取原图路径
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            path = selectList.get(0).getAndroidQToPath();
                        } else {
                            path = selectList.get(0).getPath();
                        }
                    }
                    // Showing the picture panel hides the placeholder, which also turns off the
                    // fl_take_photo shortcut; the image loads with 0 as its placeholder resource.
                    ll_select_pic.setVisibility(View.VISIBLE);
                    llTakePhoto.setVisibility(View.GONE);
                    GlideLoadUtils.getInstance().glideLoad(this,path,iv_take_pic,0,true,5);
                    break;
                case 101://选择客户
                    // The customer comes back in the "bean" extra; the customer_id set here is
                    // what lets btnCommit pass its first check.
                    ConciseCustomerBean.ObjectBean.DataBean customerBean = (ConciseCustomerBean.ObjectBean.DataBean) data.getSerializableExtra("bean");
                    customer_id = customerBean.customer_id;
                    name = customerBean.name;
                    phone = customerBean.phone;
                    tvCustomerName.setText(name);
                    break;
            }
        }
    }

    /*
    * 打开相机拍照(0)或相册选择图片(1)
    * */
    private void openPhoto(int type){
        // The int parameter shadows the field type, so choosing a source never changes which
        // endpoint saveOrder uses; each branch shows a permission explanation dialog and opens the
        // picker only from its callBack.
        if(type==0){
            DialogUtils.showPermissionDialog(TackPictureBillActivity.this,"喜开单使用相机存储权限说明：","便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    // The camera result arrives as request 1, with selectList passed as the
                    // current selection.
                    PictureSelector.create(TackPictureBillActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .minimumCompressSize(200)//超过200K就压缩
                            .compressQuality(60)//压缩质量为60
                            .selectionMedia(selectList)
                            .forResult(1);
                }
            });
        }else if(type==1) {//打开相册，选择图片上传
          DialogUtils.showPermissionDialog(this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
              @Override
              public void callBack() {
                  // The gallery starts with no preselected media, offers a camera tile inside the
                  // gallery and returns as request 2; it shares the camera's single selection and
                  // compression settings.
                  PictureSelector.create(TackPictureBillActivity.this)
                          .openGallery(PictureMimeType.ofImage())
                          .maxSelectNum(1)
                          .selectionMode(PictureConfig.SINGLE)
                          .isCamera(true)
                          .previewEggs(true)
                          .selectionMedia(null)
                          .compress(true)
                          .minimumCompressSize(200)//超过200K就压缩
                          .compressQuality(60)//压缩质量为60
                          .forResult(2);
              }
          });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once destroyed, the upload's cancellation signal reports true.
        isCancelled = true;
    }
    /*
    *金额的监听事件
    */
    private class CustomTextWatcher implements TextWatcher {
        /**
         * editText records which field this watcher is attached to, and onTextChanged compares it
         * by reference with etTakePaidMoney.
         */
        private EditText editText;

        public CustomTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nothing is recomputed while the total is empty, ".", or not positive, so paid edits
            // then leave the owed text as it is.
            String totalMoney = etTakeBillMoney.getText().toString();
            //总额为空或者为0
            if (TextUtils.isEmpty(totalMoney)||TextUtils.equals(totalMoney,".")||Double.valueOf(totalMoney)<=0) {
                return;
            }
            // An empty or "." paid value is treated as 0, e.g. total 100 with paid cleared shows
            // the owed amount as Utils.sub(100, 0).
            if(TextUtils.equals(s,".")||TextUtils.isEmpty(s)){
                s = "0";
            }
            if (etTakePaidMoney==editText) {//已收金额改变
                // Detached so that setText(totalMoney) below does not re-enter this method, then
                // reattached at the end of the branch.
                etTakePaidMoney.removeTextChangedListener(paidMoneyWatcher);
                // With total 100 and paid 30, paid is below total and the owed text shows the
                // formatted Utils.sub result; paid 100 or 120 falls to the else branch and is
                // clamped to 100 with owed 0.
                if (Double.parseDouble(s.toString()) < Double.parseDouble(totalMoney)) {
                    double oweMoney = Utils.sub(Double.valueOf(totalMoney),Double.valueOf(s.toString()));
                    etTakeOweMoney.setText(Utils.decimalFormat(oweMoney));
                } else {//已收大于开单总金额
                    ToastUtil.showToast(TackPictureBillActivity.this, "实收金额不能大于开单总金额");
                    etTakePaidMoney.setText(totalMoney);
                    etTakeOweMoney.setText("0");
                }
                etTakePaidMoney.addTextChangedListener(paidMoneyWatcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Two-decimal trim: for "12.345" three digits follow the point, so text becomes
            // "12.34" and the Editable is replaced, which runs this watcher again on the shorter
            // text.
            if (text.contains(".")) {
                // 保留两位小数
                int length = text.length() - 1 - text.indexOf(".");
                if (length > 2) {
                    text = text.substring(0, text.indexOf(".") + 2 + 1);
                    s.replace(0, s.length(), text.trim());
                }
            }
            // Empty or "." is read as 0 only for the cap test below; the field keeps what the user
            // typed.
            if(TextUtils.equals(text,".")||TextUtils.isEmpty(text)){
                text = "0";
            }
            // Above 99999999.99 the last character is removed, e.g. "123456789" becomes
            // "12345678"; the replace re-enters the watcher with the shortened text.
            if (Double.valueOf(text) > 99999999.99) {//不能超过一亿
                String newNumber = text.substring(0, text.length() - 1);
                s.replace(0, s.length(), newNumber.trim());
            }
        }
    }

    /**
     * Receives the result of UploadManager.put started in getToken.
     */
    private class upCompletionHandler implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // The SDK reports a failed upload-host lookup on its own worker thread.
            runOnUiThread(() -> {
            // A 200 upload stores the image URL, RetrofitUtils.baseImageUrl plus the key, in map
            // and continues to saveOrder, which keeps the loading view shown until its own
            // response.
            if(info.statusCode==200){
                String url = RetrofitUtils.baseImageUrl+key;
                map.put("credentialsImg",url);
                saveOrder();
            }else{
                // On failure the chain stops here: isCancelled is set, the button is re-enabled
                // and loading hidden, and map gains no new credentialsImg.
                ToastUtil.showToast(TackPictureBillActivity.this, "上传图片失败");
                isCancelled = true;
                btnTakeSave.setEnabled(true);
                multipleStatusView.hideLoading();
            }
            });
        }
    }
}
