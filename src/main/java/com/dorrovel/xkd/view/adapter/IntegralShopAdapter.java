/*
 * Binds points-shop goods into rows with an image, a name, a point price and an exchange button. A
 * "more" label and arrow appear on the single row whose adapter position equals size.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.minenor.baselibrary.bean.IntegralShopBean;

public class IntegralShopAdapter extends BaseQuickAdapter<IntegralShopBean.DataBean.IntegralGoodsListBean, BaseViewHolder> {
    Context mContext;
    /**
     * Adapter position of the row that shows the more label and arrow; it is set once in the
     * constructor.
     */
    private int size;

    public IntegralShopAdapter(int layoutResId, Context context, int size) {
        super(layoutResId);
        this.mContext = context;
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralShopBean.DataBean.IntegralGoodsListBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_integral_shop_icon_item);
        TextView tv_name = helper.getView(R.id.tv_integral_shop_name_item);
        TextView tv_num = helper.getView(R.id.tv_integral_shop_num_item);
        Button btn = helper.getView(R.id.btn_integral_shop_item);
        TextView more = helper.getView(R.id.tv_more);
        ImageView more_right = helper.getView(R.id.iv_more);

        // Compared with the adapter position: size 3 shows them only on the row at position 3.
        // Every other row gets GONE, so recycled views do not keep them.
        more.setVisibility(size == helper.getAdapterPosition() ? View.VISIBLE : View.GONE);
        more_right.setVisibility(size == helper.getAdapterPosition() ? View.VISIBLE : View.GONE);

        // isExchange 1 selects the cccbc8 background and any other value the f25130 one.
        btn.setBackgroundResource(item.isExchange == 1 ? R.drawable.shape_color_cccbc8_radius_5 : R.drawable.shape_color_f25130_radius_5);
        tv_name.setText(item.productName);
        tv_num.setText(item.integral + "积分");

        // Registers the button with BaseQuickAdapter's child-click handling, so taps on it go to
        // the adapter's item-child click listener.
        helper.addOnClickListener(R.id.btn_integral_shop_item);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.productImg, iv_icon,   R.drawable.iv_load_default_bg);
    }
}
