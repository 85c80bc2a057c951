/*
 * Binds delivered products to rows showing name, packaging spec and delivered quantity with its
 * unit.
 */
package com.dorrovel.xkd.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.OrderDeliverDetailsBean;

public class OrderDeliverDetailsAdapter extends BaseQuickAdapter<OrderDeliverDetailsBean.DataBean, BaseViewHolder> {
    public OrderDeliverDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDeliverDetailsBean.DataBean item) {

        TextView name = helper.getView(R.id.tv_deliver_details_name);
        TextView size = helper.getView(R.id.tv_deliver_details_size);
        TextView num = helper.getView(R.id.tv_deliver_details_num);

        name.setText(item.product_name);
        // When isThreeSales is 1 the quantity takes norms5 as its unit and the spec spans three
        // levels, e.g. norms1 "500", norms2 "g", norms3 "bag", norms4 "10", norms5 "box" gives
        // "500g/bag*10bag/box"; otherwise the spec is labelled, stops at norms3, and norms3 is the
        // quantity unit.
        if (item.isThreeSales == 1) {
            num.setText(item.deliverNum+item.norms5);
            size.setText(item.norms1+item.norms2+"/"+item.norms3+"*"+item.norms4+item.norms3+"/"+item.norms5);
        } else {
            size.setText("规格："+item.norms1+item.norms2+"/"+item.norms3);
            num.setText(item.deliverNum+item.norms3);
        }
    }
}
