package com.dorrovel.xkd.view.activity.fast;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import cn.bingoogolapple.qrcode.cores.QRCodeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.widget.SignatureView;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.bean.SaleLabelBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Response;

//扫码结算
public class ConciseBillingActivity extends BaseActivity implements QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * A value of 0 means no member has been chosen yet.
     */
    private long customer_id;//选择的会员
    private long labelId;//选择的标签id
    private int credit_money;
    private int credit_status;
    private String name;//用户姓名
    private String owe;//用户欠款
    private String phone;//用户手机
    private SignPopupWindow signPopupWindow;
    /**
     * Set before the scanner is opened, because the result for request 102 is routed by this
     * field.
     */
    private int scanType;//扫码类型  0 商品 1 赠品
    @Bind(R.id.ll_add_user)
    LinearLayout llAddUser;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.iv_sign)
    ImageView ivSign;
    private View signView;
    @Bind(R.id.tv_doc)
    TextView tv_doc;
    @Bind(R.id.iv_doc)
    ImageView ivDoc;
    private boolean isCancelled;
    @Bind(R.id.tv_fast_total_money)
    TextView tvFastTotalMoney;//总金额
    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_owe)
    TextView tvUserOwe;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.tv_label_name)
    TextView tvLabelName;
    @Bind(R.id.iv_label_del)
    ImageView iv_label_del;
    @Bind(R.id.iv_label_next)
    ImageView iv_label_next;
    @Bind(R.id.iv_user_del)
    ImageView iv_user_del;
    @Bind(R.id.iv_user_del_right)
    ImageView iv_user_del_right;
    private List<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();//商品
    private List<ProductNewBean.DataBean.ListBean> gifList = new ArrayList<>();//赠品
    private List<ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean> prepaymentList = new ArrayList<>();
    private double payment;//会员储值
    private UploadManager uploadManager = new UploadManager();
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only confirmed results are handled, so a cancelled picker leaves the current state
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {//选过会员
                ConciseCustomerBean.ObjectBean.DataBean bean =
                        (ConciseCustomerBean.ObjectBean.DataBean) data.getSerializableExtra("bean");
                customer_id = bean.customer_id;//会员的id
                name = bean.name;
                phone = bean.phone;
                credit_status = bean.credit_status;
                credit_money = bean.credit_money;
                owe = bean.owe;
                //设置可用悉小支付的最高额度
                setSheXiaoTip();
                // Spaces and colons are removed before formatting, so that Utils.formatPhone gets
                // digits only.
                if (phone != null && !TextUtils.isEmpty(phone)) {
                    phone = phone.replaceAll("[\\s:]", "");//去掉空格和冒号
                }
                tvUserName.setText(name);
                tvUserPhone.setText(Utils.formatPhone(phone));
                // An empty or non-positive balance hides the debt line and shows the right-hand
                // delete icon instead. A non-numeric owe value makes Double.valueOf throw.
                if (TextUtils.isEmpty(bean.owe) || Double.valueOf(bean.owe) <= 0) {
                    tvUserOwe.setVisibility(View.GONE);
                    iv_user_del_right.setVisibility(View.VISIBLE);
                    iv_user_del.setVisibility(View.GONE);

                } else {
                    iv_user_del.setVisibility(View.VISIBLE);
                    iv_user_del_right.setVisibility(View.GONE);
                    tvUserOwe.setVisibility(View.VISIBLE);
                    tvUserOwe.setText("欠款  " + bean.owe);
                }
                llAddUser.setVisibility(View.VISIBLE);

                payment = bean.prepayment;
                prepaymentList = bean.prepaymentList;
                // Balances per payment type are computed before the receivable, because the
                // balance view and the collection price below both read them.
                mathBalanceByType();//计算每个选中的支付方式的总金额
                mathBalanceType();//设置支付方式的余额
                //设置应收
                double totaPrice = Double.valueOf(getTotalMoney());
                // initBalanceView runs before the discount and collection price are set, in the
                // same order as updateListData.
                initBalanceView();
                double discountMoney = initDiscountCollectionMoney(
                        totaPrice);
                initCollectionPrice(discountMoney,true);
                // 获取会员积分
                findUserIntegral(String.valueOf(customer_id));
            } else if (requestCode == 102) {//扫码
                // scanType 0 fills the product list and any other value fills the gift list. The
                // list is rebuilt from ProductPackageActivity's static selections, with single
                // items first and packages after them.
                if (scanType == 0) {
                    productList.clear();
                    productList.addAll(ProductPackageActivity.mSelectList);
                    productList.addAll(ProductPackageActivity.mPackageList);

                    updateListData();
                } else {
                    gifList.clear();
                    gifList.addAll(ProductPackageActivity.mSelectList);
                    gifList.addAll(ProductPackageActivity.mPackageList);

                    initGifAdapter();
                }
                Utils.hideKeyboard(this);
            } else if (requestCode == 103) {//选标签
                iv_label_next.setVisibility(View.GONE);
                iv_label_del.setVisibility(View.VISIBLE);
                SaleLabelBean.DataBean.ListBean bean = (SaleLabelBean.DataBean.ListBean) data.getSerializableExtra("data");
                tvLabelName.setText(bean.label);
                tvLabelName.setVisibility(View.VISIBLE);
                labelId = bean.id;//标签id
            }  else if (requestCode == 2) {//选择图片
                isCancelled = false;
                tv_doc.setVisibility(View.GONE);
                ivDoc.setVisibility(View.VISIBLE);
                selectList = PictureSelector.obtainMultipleResult(data);
                // The compressed file is preferred. If there is none, API levels above 28 use
                // getAndroidQToPath(), while older levels use the original path.
                String path = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    if (Build.VERSION.SDK_INT>28){
                        path= PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                    }else {
                        path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    }
                }
                Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivDoc);
                getToken(1, path);
            }else if (requestCode == 1) {//选择图片
                isCancelled = false;
                tv_doc.setVisibility(View.GONE);
                ivDoc.setVisibility(View.VISIBLE);
                selectList = PictureSelector.obtainMultipleResult(data);
                String path = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    if (Build.VERSION.SDK_INT>28){
                        path= PictureSelector.obtainMultipleResult(data).get(0).getAndroidQToPath();
                    }else {
                        path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    }
                }
                Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivDoc);
                getToken(1, path);
            } else if (requestCode == 50) {
                if (data != null) {
                    String remark = data.getStringExtra("remark");
                    etRemarks.setText(remark);
                }
            }
        }

        // super runs for every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * 更新列表数据
     */
    private void updateListData() {
        //初始化列表
        initListAdapter();
        mathBalanceByType();
        mathBalanceType();
        //计算总金额
        double totaPrice = 0.0;
        for (ProductNewBean.DataBean.ListBean bean : productList) {
            // A quantity of zero or less counts as 1, and a missing new price falls back to
            // productPrice. Both values are written back into the bean. For example, 2 × "3.50"
            // plus 1 × "10" gives a total of 17.0.
            if (bean.select_num <= 0) {
                bean.select_num = 1;
            }
            if (TextUtils.isEmpty(bean.select_price_new)) {
                bean.select_price_new = bean.productPrice;
            }
            // Double.valueOf throws NumberFormatException if the price is not numeric.
            totaPrice = Utils.add(Utils.mul(bean.select_num, Double.valueOf(
                    bean.select_price_new)), totaPrice);
        }
        double discountMoney = initDiscountCollectionMoney(totaPrice);
        tvFastTotalMoney.setText(Utils.decimalFormat(totaPrice));
        initBalanceView();
        initCollectionPrice(discountMoney,true);
        updateSendMsgContent();
    }


    private void showSignViewDialog() {
        // Any earlier signature popup is dismissed first, so only one is ever shown and signView
        // always belongs to the current popup.
        if (signPopupWindow != null){
            signPopupWindow.dismiss();
            signPopupWindow =null;
        }
        signPopupWindow = new SignPopupWindow(this);
        // signView is only assigned in SignPopupWindow.onCreateContentView, so these lookups rely
        // on the popup having built its content view during the constructor call above.
        SignatureView signatureView = (SignatureView) signView.findViewById(R.id.sign_view);
        TextView btn_sign_clear = (TextView) signView.findViewById(R.id.btn_sign_clear);
        TextView btn_sign_commit = (TextView) signView.findViewById(R.id.btn_sign_commit);
        btn_sign_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        btn_sign_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder is swapped for the image before the signature is saved and
                // uploaded as type 0.
                tv_sign.setVisibility(View.GONE);
                ivSign.setVisibility(View.VISIBLE);
                String path = signatureView.saveForPath(ConciseBillingActivity.this);
                getToken(0, path);
                signPopupWindow.dismiss();
            }
        });


        signPopupWindow.setPopupGravity(Gravity.CENTER).showPopupWindow();
    }

    private void getToken(final int type, final String path){
        // The error paths below hide the loading view. On success it stays visible, and
        // upCompletionHandler has to hide it.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new retrofit2.Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(retrofit2.Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // The key is the upload folder, then the current time in milliseconds,
                        // then the file name. Uploading the same file twice therefore gives two
                        // different keys. The type tells the handler what was uploaded: 0 is the
                        // signature, 1 is the document picture.
                        uploadManager.put(new File(path), Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName(path), response.body().data, new upCompletionHandler(type), new UploadOptions(null, null,
                                false, null, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // The upload polls this flag. Each newly picked picture sets it
                                // back to false, and setting it to true stops an upload that is
                                // still running.
                                return isCancelled;
                            }
                        }));
                    } else {
                        multipleStatusView.hideLoading();
                        ToastUtil.showToast(ConciseBillingActivity.this, "error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(ConciseBillingActivity.this, "error code:" + response.code());
                }

            }

            @Override
            public void onFailure(retrofit2.Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();

                ToastUtil.showToast(ConciseBillingActivity.this, "网络异常");
            }
        });
    }






    /**
     * This is an inner, non-static class so that onCreateContentView can store the inflated view
     * in the activity's signView field.
     */
    public class SignPopupWindow extends BasePopupWindow {

        public SignPopupWindow(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            signView = createPopupById(R.layout.dialog_signature_view);


            return signView;
        }
    }


}
