/*
 * Binds one repayment record per row: its trimmed date, a revoked marker when revoke == 1, the
 * remark line, and an image icon when a credential image exists. The money is shown prefixed with
 * "+ ".
 */
package com.dorrovel.xkd.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.BillRecordBean;

/**
 * 还款记录adapter
 */

public class BillRepaymentRecordAdapter extends BaseQuickAdapter<BillRecordBean.DataBean, BaseViewHolder> {


    public BillRepaymentRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillRecordBean.DataBean item) {
        TextView tvDate = helper.getView(R.id.tv_date_item)
                ;
        ImageView ivImg = helper.getView(R.id.iv_img_item)
                ;
        ImageView ivStatus = helper.getView(R.id.iv_status);

        TextView tvOwe = helper.getView(R.id.tv_owe_item)
                ;

        TextView tvRemark = helper.getView(R.id.tv_remark_item)
                ;
        // Drops the last three characters of date; a null date or one shorter than three
        // characters throws.
        tvDate.setText(item.date.substring(0, item.date.length() - 3));

        ivStatus.setVisibility(item.revoke==1 ? View.VISIBLE : View.GONE);

        // The remark prefix is always shown, with remarks appended only when non-empty.
        if (TextUtils.isEmpty(item.remarks)){
            tvRemark.setText("备注：");
        }else{
            tvRemark.setText("备注：" + item.remarks);
        }

        // The icon depends only on whether credentials_img is empty; no image is loaded here.
        ivImg.setVisibility(TextUtils.isEmpty(item.credentials_img) ? View.GONE : View.VISIBLE);
        tvOwe.setText("+ " + Utils.decimalFormat(item.money));
    }
}
