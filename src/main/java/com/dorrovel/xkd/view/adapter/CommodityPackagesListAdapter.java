/*
 * Binds each package in the management list: its name, its "0.00"-formatted set price, a photo
 * loaded through GlideLoadUtils, and the joined product names. It also shows a toggle label and a
 * disabled marker, both driven by isDelete. Clicks on the toggle and on the whole row go to the
 * optional onSwipeListener as onDel and onItem.
 */
package com.dorrovel.xkd.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.minenor.baselibrary.bean.CommodityPackagesBean;

/**
 * 套餐管理
 */

public class CommodityPackagesListAdapter extends BaseQuickAdapter<com.minenor.baselibrary.bean.CommodityPackagesBean.DataBean.ListBeanX, BaseViewHolder> {

    public CommodityPackagesListAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * Optional; while it is null both click handlers do nothing.
     */
    private  onSwipeListener mOnSwipeListener;

    public void setOnDelListener(onSwipeListener onDelListener) {
        mOnSwipeListener = onDelListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityPackagesBean.DataBean.ListBeanX item) {
        ImageView ivPhoto = helper.getView(R.id.siv_taochan_photo);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPrice = helper.getView(R.id.tv_price);
        ImageView ivPackageStatus = helper.getView(R.id.iv_package_status);
        TextView tvProductName = helper.getView(R.id.tv_product_name);
        TextView tvClose = helper.getView(R.id.tv_close);

        tvName.setText(item.name);
        // isDelete == 0 labels the button to disable the package; any other value labels it to
        // enable.
        tvClose.setText(item.isDelete == 0 ? "停用" : "启用");

        tvPrice.setText("套餐价："+Utils.decimalFormat("0.00",item.money) + "元");
        // Loads packimg with the app context, falling back to taocan_def_photo.
        GlideLoadUtils.getInstance().glideLoad(App.getAppContext(), item.packimg, ivPhoto, R.drawable.taocan_def_photo,true,5);

        StringBuilder productNameBuilder = new StringBuilder();
        ivPackageStatus.setVisibility(item.isDelete == 0 ? View.GONE : View.VISIBLE);
        for (CommodityPackagesBean.DataBean.ListBeanX.ListBean bean : item.list) {

            productNameBuilder.append(bean.productName);
            productNameBuilder.append("、");
        }

        // Checks the list size rather than the builder length, then trims the trailing "、" that
        // each name leaves.
        if (item.list.size() > 0) {
            tvProductName.setText(productNameBuilder.substring(0, productNameBuilder.length() - 1));

        } else {
            tvProductName.setText("");
        }
        // New listeners are set on every bind. getAdapterPosition is read at click time, so the
        // position reported is the row's current one and may be RecyclerView.NO_POSITION during a
        // pending layout.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.fl_package_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(helper.getAdapterPosition());
                }
            }
        });
    }
    /**
     * onDel is called from the tv_close toggle and onItem from a tap on fl_package_item, both with
     * the adapter position.
     */
    public interface onSwipeListener {
        void onDel(int pos);
        void onItem(int pos);
    }

}
