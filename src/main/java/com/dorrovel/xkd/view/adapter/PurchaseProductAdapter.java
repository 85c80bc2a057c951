/*
 * Binds product beans into selectable BaseQuickAdapter rows showing image, name, optional supplier
 * and a specification line. A status icon mirrors each item's isSelect flag. Taps on that icon
 * reach the owner through the library's child click callback. Binding also writes a default
 * quantity of 1 and the product price into each bean.
 */
package com.dorrovel.xkd.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.ProductNewBean;

public class PurchaseProductAdapter extends BaseQuickAdapter<ProductNewBean.DataBean.ListBean, BaseViewHolder> {

    public PurchaseProductAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductNewBean.DataBean.ListBean item) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_product_icon);
        TextView name = (TextView) holder.getView(R.id.tv_product_item_name);
        TextView size = (TextView) holder.getView(R.id.tv_product_item_size);
        TextView supplier= holder.getView(R.id.tv_product_supplier);
        ImageView status = (ImageView) holder.getView(R.id.iv_status);

        name.setText(item.productName);
        // Defaults are written into the bean, as in the other purchase adapters, so later use of
        // the item has a quantity and price.
        if (item.select_num <= 0)item.select_num = 1;
        if (TextUtils.isEmpty(item.select_price_new))item.select_price_new = item.productPrice;

        // The supplier text is cleared explicitly so a recycled row does not keep a previous
        // item's supplier.
        if (TextUtils.isEmpty(item.gname)) {
            supplier.setText("");
        }else {
            supplier.setText("供应商：" + item.gname);
        }

        // isThreeSales 1 adds the second level norms4 norms3 / norms5; numeric parts pass through
        // Utils.decimalFormat.
        if (item.isThreeSales == 1){
            size.setText(Utils.decimalFormat(item.norms1) + item.norms2 + "/" + item.norms3 + "*" + Utils.decimalFormat(item.norms4) + item.norms3 + "/" + item.norms5);
        }else {
            size.setText(Utils.decimalFormat(item.norms1) + item.norms2 + "/" + item.norms3);
        }

        if (item.isSelect) {
            status.setBackgroundResource(R.mipmap.iv_product_select);
        }else {
            status.setBackgroundResource(R.mipmap.iv_product_select_normal);
        }

        // mContext is cast to Activity, so the adapter must be attached with an Activity context
        // or this throws ClassCastException; iv_product_normal is passed as the fallback image.
        GlideLoadUtils.getInstance().glideLoad(((Activity) mContext), item.productImg, icon, R.mipmap.iv_product_normal, true, 5);
        holder.addOnClickListener(R.id.iv_status);
    }
}
