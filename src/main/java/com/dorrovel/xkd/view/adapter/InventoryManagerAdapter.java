/*
 * Binds stock-list products into rows with an image, a name, norms, a cost and a stock figure. The
 * stock is marked in red when it has reached the product's threshold.
 */
package com.dorrovel.xkd.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.ProductInStockBean;

public class InventoryManagerAdapter extends BaseQuickAdapter<ProductInStockBean.DataBean.ListBeanX.ListBean, BaseViewHolder> {


    public InventoryManagerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInStockBean.DataBean.ListBeanX.ListBean item) {
        ImageView iv_product_icon = helper.getView(R.id.iv_product_icon);
        TextView tv_product_name = helper.getView(R.id.tv_product_name);
        //库存
        TextView tv_product_stock = helper.getView(R.id.tv_product_in_stock);
        //规格
        TextView tv_product_size = helper.getView(R.id.tv_product_size);
        //成本
        TextView tv_product_cost = helper.getView(R.id.tv_product_cost);
        tv_product_name.setText(item.productName);
        // isThreeSales 1 adds the norms4, norms3 and norms5 part; any other value shows only
        // norms1, norms2 and norms3.
        if (item.isThreeSales == 1) {
            tv_product_size.setText("规格：" + item.norms1 + item.norms2 + " * " + item.norms4 + item.norms3 + "/" + item.norms5);
        } else {
            tv_product_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3);
        }
        tv_product_cost.setText("成本：" + Utils.decimalFormat(item.kuncunPrice) + "元");
        // The adapter's context is cast to Activity, so it must be an Activity instance when rows
        // are bound.
        GlideLoadUtils.getInstance().glideLoad((Activity) mContext, item.productImg, iv_product_icon, R.mipmap.iv_product_normal, true, 5);

        // A null threshold means no red marking. Otherwise stock at or below the threshold is red:
        // with threshold 10, kucun 10 is red and kucun 11 is grey.
        if (item.threshold != null) {
            if (item.threshold.doubleValue() >= item.kucun) {
                tv_product_stock.setTextColor(Color.parseColor("#FF2E2E"));
            } else {
                tv_product_stock.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            tv_product_stock.setTextColor(Color.parseColor("#666666"));
        }
        tv_product_stock.setText("库存：" + Utils.getProductSize(item));  //  1.43箱 转换

    }
}
