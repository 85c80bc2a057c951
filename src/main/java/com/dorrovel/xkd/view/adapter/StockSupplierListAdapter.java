/*
 * Binds supplier rows for stock selection, showing the name, the product count as "商品数量：N个" and a
 * selected or normal check mark taken from each item's isSelect flag.
 */
package com.dorrovel.xkd.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.SupplierListBean;

public class StockSupplierListAdapter extends BaseQuickAdapter<SupplierListBean.ObjectBean.DataBean, BaseViewHolder> {

    public StockSupplierListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, SupplierListBean.ObjectBean.DataBean item) {
        TextView tv_supplier_name = helper.getView(R.id.tv_supplier_name);
        TextView tv_supplier_num = helper.getView(R.id.tv_supplier_num);
        ImageView iv_select = helper.getView(R.id.iv_select);

        tv_supplier_name.setText(item.gname);
        tv_supplier_num.setText("商品数量："+item.count+"个");
        // Selection state lives on the item, so changing isSelect and rebinding updates the mark.
        iv_select.setBackgroundResource(item.isSelect ?R.mipmap.iv_product_select:R.mipmap.iv_product_select_normal);
    }
}
