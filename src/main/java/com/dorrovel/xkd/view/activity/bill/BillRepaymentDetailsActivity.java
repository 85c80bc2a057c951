/*
 * Shows one recorded repayment and lets the user revoke it. initView reads already_id and an
 * optional product name from the launching intent, then initData calls revokeOweMoney(1) to fetch
 * the record. That fetch fills the text views, the save button's visibility and the receipt image,
 * and keeps the record in dataBean. Pressing save calls revokeOweMoney(0); on success it posts two
 * EventBus events, returns RESULT_OK with the revoked money to the caller and closes. Tapping the
 * photo frame opens the stored receipt image in a separate viewer screen.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.group.ImageToSeeActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.AlreadyOweBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.math.BigDecimal;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des: 还款详情
 */
public class BillRepaymentDetailsActivity extends BaseActivity {

    @Bind(R.id.iv_toolbar_line)
    ImageView ivToolbarLine;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_credit_money)
    TextView tvCreditMoney;
    @Bind(R.id.tv_owe_money)
    TextView tvOweMoney;
    @Bind(R.id.et_pending_amount)
    TextView etPendingAmount;
    @Bind(R.id.et_discount_amount)
    TextView etDiscountAmount;
    @Bind(R.id.et_actual_amount)
    TextView etActualAmount;
    @Bind(R.id.tv_repayment_time)
    TextView tvRepaymentTime;
    @Bind(R.id.et_remarks)
    TextView etRemarks;
    @Bind(R.id.fl_take_photo)
    FrameLayout fl_take_photo;
    @Bind(R.id.iv_bill_pic)
    ImageView ivBillPic;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Id of the repayment record, taken from the intent; it is 0 when the extra is absent.
     */
    private long already_id;
    /**
     * Last record loaded by the detail request; it stays null until that request succeeds, which
     * is why the preview and the revoke result both check it.
     */
    private AlreadyOweBean.DataBean dataBean;
    /**
     * Joined product names shown in the header; when the intent supplies none, the name is rebuilt
     * from the loaded record's order lines.
     */
    private String productName = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill_repayment_details;
    }

    @Override
    protected void initView() {
        initToolBar("还款详情", null);
        ivToolbarLine.setVisibility(View.GONE);
        already_id = getIntent().getLongExtra("already_id", 0);
        productName = getIntent().getStringExtra("product_name");
    }

    @Override
    protected void initData() {
        revokeOweMoney(1);
    }


    /**
     * Both bound views route here, and the view id picks the action. The photo tap does nothing
     * until a record with a receipt image has loaded.
     */
    @OnClick({R.id.fl_take_photo, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_take_photo:
                if (dataBean != null && !TextUtils.isEmpty(dataBean.credentials_img))
                    onPreview(dataBean.credentials_img);
                break;
            case R.id.tv_save:
                revokeOweMoney(0);
                break;
        }
    }

    /**
     * type 0 revokes the repayment, any other value loads its details.
     */
    private void revokeOweMoney(final int type) {
        // Both requests share the loading overlay and the inherited mCall field, and each callback
        // path hides the overlay again.
        multipleStatusView.showLoading();
        if (type == 0)
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).revokeOweMoney(already_id + "");
        else
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findAlreadyByAlreadyId(storeId, already_id);
        mCall.enqueue(new Callback<AlreadyOweBean>() {
            @Override
            public void onResponse(Call<AlreadyOweBean> call, Response<AlreadyOweBean> response) {
                multipleStatusView.hideLoading();
                // Failure is checked at two levels. A non-200 HTTP status shows the status code,
                // and a 200 reply whose body code is not 0 shows the server's message; only body
                // code 0 counts as success.
                if (response.code() == 200) {
                    if (response.body().code != 0) {
                        ToastUtil.showToast(BillRepaymentDetailsActivity.this, response.body().msg);
                    } else {
                        if (type == 0) {
                            // On a successful revoke, the two tagged events are posted to other
                            // subscribers. The result carries the revoked amount only if the
                            // details were loaded first, and the record list adds that amount back
                            // to what is still owed.
                            EventBus.getDefault().post("", "kaidan");
                            EventBus.getDefault().post("", "refulsh_list");
                            Intent intent = new Intent();
                            if (dataBean != null)
                                intent.putExtra("money", dataBean.money);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            dataBean = response.body().data;
                            // Example: order lines named A and B build "、A、B", and substring(1)
                            // drops the leading separator to give "A、B". With no order lines the
                            // string stays empty and no substring is taken.
                            if (TextUtils.isEmpty(productName)) {
                                productName = "";
                                for (AlreadyOweBean.DataBean.OrderInfoBean orderInfoBean : dataBean.orderInfo) {
                                    productName += "、" + orderInfoBean.product_name;
                                }
                                if (dataBean.orderInfo.size() > 0)
                                    productName = productName.substring(1);
                            }
                            tvOweMoney.setText(Utils.decimalFormat(dataBean.isDebt.doubleValue()));
                            // The credit shown is owe_money minus returnMoney, both parsed from
                            // strings; for example, 500 and 200 give 300 before formatting.
                            tvCreditMoney.setText(Utils.decimalFormat(Double.parseDouble(dataBean.owe_money) - Double.parseDouble(dataBean.returnMoney)));
                            tvProductName.setText(productName);
                            tvUserName.setText(dataBean.name);
                            // The actual amount is money less discount, computed as a BigDecimal
                            // through Utils.subDecimal; for example, money 100 and discount 10
                            // show 90.00. The two other fields show their raw values to two
                            // decimals.
                            BigDecimal actual = Utils.subDecimal(dataBean.money, dataBean.discount);
                            etActualAmount.setText(String.format("%.2f", actual.doubleValue()));
                            etDiscountAmount.setText(String.format("%.2f", Double.valueOf(dataBean.discount)));
                            etPendingAmount.setText(String.format("%.2f", Double.valueOf(dataBean.money)));
                            etRemarks.setText(dataBean.remarks);
                            tvRepaymentTime.setText(dataBean.date);
                            // The save button, which triggers the revoke, is hidden when the
                            // record's revoke flag is 1.
                            tvSave.setVisibility(dataBean.revoke == 1 ? View.GONE : View.VISIBLE);
                            if (TextUtils.isEmpty(dataBean.credentials_img))
                                fl_take_photo.setVisibility(View.GONE);
                            else {
                                fl_take_photo.setVisibility(View.VISIBLE);
                                Glide.with(BillRepaymentDetailsActivity.this)
                                        .load(dataBean.credentials_img)
                                        .asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                                        // scale the preview to a fixed height, keeping the aspect ratio
                                        int width = bitmap.getWidth();
                                        int height = bitmap.getHeight();
                                        int toHeight = ScreenUtils.dip2px(BillRepaymentDetailsActivity.this, 156);
                                        ViewGroup.LayoutParams params = ivBillPic.getLayoutParams();
                                        params.height = toHeight;
                                        // Width keeps the bitmap's aspect ratio using integer
                                        // arithmetic that truncates. For example, if toHeight is
                                        // 468 px, an 800 by 600 bitmap gets 468 * 800 / 600 = 624
                                        // px.
                                        params.width = toHeight * width / height;
                                        ivBillPic.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }
                    }
                } else ToastUtil.showToast(BillRepaymentDetailsActivity.this, "error code:" + response.code());
            }

            @Override
            public void onFailure(Call<AlreadyOweBean> call, Throwable t) {
                // A transport failure shows the generic network message and leaves dataBean as it
                // was.
                ToastUtil.showToast(BillRepaymentDetailsActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }


    /**
     * Opens the image viewer on a single image: the path is passed as "parameter" and "pos" 0
     * selects it.
     */
    private void onPreview(String displayPath) {
        Intent intent = new Intent(BillRepaymentDetailsActivity.this, ImageToSeeActivity.class);
        intent.putExtra("parameter", displayPath);
        intent.putExtra("pos", 0);
        startActivity(intent);
    }
}
