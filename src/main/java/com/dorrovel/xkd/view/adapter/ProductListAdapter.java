/*
 * Binds sellable products to rows with name, formatted spec, price per norms3 unit and a per-unit
 * commission line.
 */
package com.dorrovel.xkd.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.ProductListBean;

public class ProductListAdapter extends BaseQuickAdapter<ProductListBean.DataBean, BaseViewHolder> {

    public ProductListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean.DataBean item) {

        TextView name = helper.getView(R.id.tv_royalty_name_item);
        TextView title = helper.getView(R.id.tv_royalty_title_item);
        TextView size = helper.getView(R.id.tv_royalty_size_item);
        TextView price = helper.getView(R.id.tv_royalty_price_item);

        name.setText(item.product_name);
        // isThreeSales 1 adds the outer packaging level with norms4 and norms5; numbers pass
        // through Utils.decimalFormat before being joined to the unit strings.
        if (item.isThreeSales == 1) {
            size.setText("规格：" +  Utils.decimalFormat(item.norms1) + item.norms2 + "/" + item.norms3 + "×" + Utils.decimalFormat(item.norms4) + item.norms3 + "/" + item.norms5);
        } else {
            size.setText("规格：" + Utils.decimalFormat(item.norms1) + item.norms2 + "/" + item.norms3);
        }
        price.setText("售价：￥"+Utils.decimalFormat(item.product_price) +"元/"+item.norms3);

        // A positive level shows the commission: levelMoney when set and above zero, otherwise a
        // value derived from level and product_price by Utils.mul, so product_price must parse as
        // a double. With level 0 or below the line is hidden, though its prompt text is still set.
        if (item.level > 0) {
            title.setVisibility(View.VISIBLE);
            if (item.levelMoney != null && item.levelMoney.doubleValue() > 0) {
                title.setText("提成："+ Utils.decimalFormat(item.levelMoney.doubleValue()) +"元/"+item.norms3);
            } else {
                title.setText("提成："+ Utils.decimalFormat(Utils.mul(item.level, Double.valueOf(item.product_price))) +"元/"+item.norms3);
            }
        } else {
            title.setVisibility(View.GONE);
            title.setText("设置每"+ item.norms3 + "提成");
        }
    }
}
