/*
 * Binds each package as a selectable row. It shows the per-set price times the count, a selection
 * icon driven by isSelect, a marker when isDelete is not 0, and one line joining every product in
 * the package. Binding changes the item: num is raised to at least 1, and purchasePrice is
 * overwritten with the sum over its products. Taps on iv_price_edit reach BaseQuickAdapter's
 * child-click listener.
 */
package com.dorrovel.xkd.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.CommodityPackagesBean;

/**
 * 套餐管理
 */

public class CommodityPackagesAdapter extends BaseQuickAdapter<com.minenor.baselibrary.bean.CommodityPackagesBean.DataBean.ListBeanX, BaseViewHolder> {


    public CommodityPackagesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityPackagesBean.DataBean.ListBeanX item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPrice = helper.getView(R.id.tv_price);
        ImageView ivArrow = helper.getView(R.id.iv_arrow_next);
        ImageView ivPackageStatus = helper.getView(R.id.iv_package_status);

        TextView tvProductName = helper.getView(R.id.tv_product_name);
        tvName.setText(item.name);

        // Writes 1 into the item when num is zero or negative, so the price text and any caller
        // reading item.num see at least one set.
        if (item.num <= 0) {
            item.num = 1;
        }
        if (item.isSelect){
            ivArrow.setBackgroundResource(R.mipmap.iv_product_select);
        }else{
            ivArrow.setBackgroundResource(R.mipmap.iv_product_select_normal);
        }
        // Registers the edit icon for BaseQuickAdapter's child-click callback; the handler is set
        // by whoever owns this adapter.
        helper.addOnClickListener(R.id.iv_price_edit);

        tvPrice.setText(Utils.decimalFormat(item.money) + "元/套" + " * " + Utils.decimalFormat(item.num) + "套");
        StringBuilder productNameBuilder = new StringBuilder();
        ivPackageStatus.setVisibility(item.isDelete == 0 ? View.GONE : View.VISIBLE);

        // The total restarts at 0 on each bind and is stored back into item.purchasePrice. That
        // value is only current once the row has been bound.
        double purchasePrice=0;
        for (CommodityPackagesBean.DataBean.ListBeanX.ListBean bean : item.list) {
            double retailSale = bean.retailSale;
            double wholeSale = bean.wholeSale;
            int isThreeSales = bean.isThreeSales;
            purchasePrice=Utils.add(purchasePrice,bean.purchasePrice);
            // Each product's quantity comes from one of three cases. retailSale > 0 uses
            // retailSale with unit norms2. Otherwise isThreeSales == 1 uses wholeSale with norms5,
            // and everything else uses wholeSale with norms3.
            if (retailSale > 0) {
                String retailSaleProductNameStr = Utils.decimalFormat(String.valueOf(retailSale));
                productNameBuilder.append(bean.productName + " * " + retailSaleProductNameStr + bean.norms2);
            }  else if (isThreeSales == 1) {
                String retailSaleProductNameStr = Utils.decimalFormat(String.valueOf(wholeSale));
                productNameBuilder.append(bean.productName + " * " + retailSaleProductNameStr+bean.norms5);
            }else{
                String retailSaleProductNameStr = Utils.decimalFormat(String.valueOf(wholeSale));
                productNameBuilder.append(bean.productName + " * " + retailSaleProductNameStr+bean.norms3);
            }
            productNameBuilder.append("、");
        }
        item.purchasePrice=purchasePrice;
        // Every product appends a trailing "、", so the last character is trimmed. For example, "A
        // * 2x、B * 1y、" becomes "A * 2x、B * 1y".
        if (productNameBuilder.toString().length() > 0) {
            tvProductName.setText(productNameBuilder.substring(0, productNameBuilder.length() - 1));
        } else {
            tvProductName.setText("");
        }
    }


}
