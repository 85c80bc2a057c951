/*
 * Shows a single bookkeeping record fetched by id and lets the user delete it, edit it or preview
 * its receipt image. `initData` reads the record id from the launch intent and calls
 * `getAccountInfo(0)`. That call fills the views and caches the result in `dataBean`. Delete, edit
 * and preview all depend on `dataBean`, so they do nothing until a load has succeeded. A delete
 * (`getAccountInfo(1)`) or a returned edit (request code 101) ends this screen with `RESULT_OK`.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.group.ImageToSeeActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.AccountInfoBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//记账详情

public class AccountingInfoActivity extends BaseActivity {
    /**
     * This id comes from the "parameter" extra. It is sent only on the load request; a delete uses
     * `dataBean.id` instead.
     */
    private int accountOrderId;

    @Bind(R.id.tv_type_name)
    TextView tvTypeName;
    @Bind(R.id.tv_type)
    TextView tvType;

    @Bind(R.id.et_bill_money)
    TextView etBillMoney;
    @Bind(R.id.tv_bill_time)
    TextView tvBillTime;

    @Bind(R.id.et_bill_remarks)
    TextView etBillRemarks;
    @Bind(R.id.iv_bill_pic)
    ImageView ivBillPic;

    @Bind(R.id.ll_bill_pic)
    LinearLayout llBillPic;
    @Bind(R.id.tv_last_date)
    TextView tvLastDate;

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Stays null until a load succeeds. It is also the guard that makes delete, edit and preview
     * do nothing before then.
     */
    private AccountInfoBean.DataBean dataBean;

    @Override
    protected void initView() {
        initToolBar("记账详情", null);
    }

    @Override
    protected void initData() {
        // With no "parameter" extra, the id is 0, and 0 is what gets sent to the server.
        accountOrderId = getIntent().getIntExtra("parameter", 0);
        getAccountInfo(0);
    }

    //获取记账详情，type为1时删除该记录
    private void getAccountInfo(int type) {
        // `type` 1 sends a delete and any other value fetches the record. A delete before the
        // record has loaded returns early, without showing the spinner or making a request.
        if (type == 1 && dataBean == null) {
            return;
        }
        // The loading state is hidden again in both `onResponse` and `onFailure`, so every path
        // clears it.
        multipleStatusView.showLoading();
        if (type == 1) {
            Map<String, Object> map = new HashMap<>();
            // A delete reuses the save endpoint: it sends the record's id with `revokes` set to 1,
            // serialized as a JSON body.
            map.put("id", dataBean.id);
            map.put("revokes", 1);//1标识删除
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            // Both branches assign the inherited `mCall` field, so it always refers to the latest
            // request made here.
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveAccount(requestBody);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getAccountInfo(accountOrderId);
        }

        mCall.enqueue(new Callback<AccountInfoBean>() {
            @Override
            public void onResponse(Call<AccountInfoBean> call, Response<AccountInfoBean> response) {
                multipleStatusView.hideLoading();
                // Success needs both HTTP 200 and a body `code` of 0. A 200 reply with a non-zero
                // body code still falls to the toast, which then shows "error code:200".
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    // After a successful delete, the screen returns `RESULT_OK` to whatever
                    // launched it and closes instead of showing the record again.
                    if (type == 1) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        dataBean = response.body().data;
                        tvTypeName.setText(response.body().data.accountDetail);
                        tvBillTime.setText(dataBean.createTime);
                        // When `updateTime` is null, the creation time is shown as the last
                        // operation time, formatted as "yyyy-MM-dd HH:mm".
                        tvLastDate.setText("最后操作时间：" + Utils.getTime(dataBean.updateTime == null ? dataBean.createTime : dataBean.updateTime, "yyyy-MM-dd HH:mm"));
                        etBillRemarks.setText(dataBean.remarks);
                        etBillMoney.setText(dataBean.formatMoney);
                        tvTypeName.setText(dataBean.accountDetail);
                        // Only `accountType` 1 gets the income label; every other value shows the
                        // expense label.
                        tvType.setText(dataBean.accountType == 1 ? "收入" : "支出");
                        // A null or empty image URL hides the whole picture container, so there is
                        // nothing to tap for a preview.
                        if (TextUtils.isEmpty(dataBean.credentialsImg)) {
                            llBillPic.setVisibility(View.GONE);
                        } else {
                            // `SIZE_ORIGINAL` makes Glide deliver the bitmap at its full size, so
                            // the aspect ratio used below is the real one.
                            Glide.with(AccountingInfoActivity.this).load(dataBean.credentialsImg).asBitmap().into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    int w = resource.getWidth();
                                    int h = resource.getHeight();
                                    // The height is fixed at 156 dp and the width follows the
                                    // bitmap's aspect ratio. For example, an 800×600 image with
                                    // 156 dp equal to 312 px gives a width of 800*312/600 = 416.
                                    // Multiplying before dividing keeps the integer result from
                                    // truncating early.
                                    int dp = ScreenUtils.dip2px(AccountingInfoActivity.this, 156);
                                    ViewGroup.LayoutParams layoutParams = ivBillPic.getLayoutParams();
                                    layoutParams.height = dp;
                                    layoutParams.width = w * dp / h;
                                    ivBillPic.setImageBitmap(resource);

                                }
                            });
                        }
                    }

                } else {
                    // Only the HTTP status is shown here; the body's own `code` is not.
                    ToastUtil.showToast(AccountingInfoActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<AccountInfoBean> call, Throwable t) {
                // Covers network or parsing failures; the view keeps whatever it showed before.
                multipleStatusView.hideLoading();
                ToastUtil.showToast(AccountingInfoActivity.this, "网络异常");
            }
        });
    }

    @OnClick({R.id.tv_del, R.id.tv_edit, R.id.ll_bill_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_del:
                showDelDialog();
                break;
            case R.id.tv_edit:
                if (dataBean != null) {
                    // Request code 101 is matched in `onActivityResult`; the record is passed
                    // along so the edit screen can fill its form.
                    Utils.startToActivity(this, AccountingNewActivity.class, dataBean, 101);
                }
                break;
            case R.id.ll_bill_pic:
                if (dataBean != null && !TextUtils.isEmpty(dataBean.credentialsImg)) {
                    onPreview(dataBean.credentialsImg);
                }
                break;
        }
    }

    //删除
    public void showDelDialog() {
        // The dialog cannot be cancelled, so it closes only through its two buttons.
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_del_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setContentWidth(Utils.dip2px(this, 300))
                .setCancelable(false)
                .create();
        dialogPlus.show();
        View holderView = dialogPlus.getHolderView();
        Button cancel = (Button) holderView.findViewById(R.id.btn_kucun_cancel);
        Button ok = (Button) holderView.findViewById(R.id.btn_kucun_ok);
        TextView tvMsg = (TextView) holderView.findViewById(R.id.tv_del_msg);
        tvMsg.setText("删除后不可恢复，确定删除？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the asynchronous delete and dismisses the dialog right away; the result
                // arrives later in `onResponse`.
                getAccountInfo(1);
                dialogPlus.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A successful edit closes this screen with `RESULT_OK` instead of reloading the record,
        // passing the change back to the screen that opened it.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //预览
    private void onPreview(String url) {
        // The image viewer gets the URL under "parameter" and a starting position of 0.
        Intent intent = new Intent(this, ImageToSeeActivity.class);
        intent.putExtra("parameter", url);
        intent.putExtra("pos", 0);
        startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_accounting_info;
    }
}
