/*
 * Binds product search results into BaseQuickAdapter rows. Each row shows the name, the
 * specification, unit price times quantity, the computed line price, and either an image or the
 * name as a text placeholder. Selected items get a light blue background. Binding writes a default
 * quantity of 1 and the product price into each bean when they are unset. Clicks on the edit
 * control are registered so the owner receives them through the library's child click callback.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.SearchProductBean;

public class ProductSearchAdapter extends BaseQuickAdapter<SearchProductBean.ObjectBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public ProductSearchAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchProductBean.ObjectBean.DataBean item) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_product_search);
        LinearLayout llFastSearchLine = holder.getView(R.id.ll_fast_search_line);
        ImageView fastSearchLine = holder.getView(R.id.iv_fast_search_line);
        ImageView fastSearchToLine = holder.getView(R.id.iv_fast_search_top_line);
        TextView name = (TextView) holder.getView(R.id.tv_product_search_item_name);
        TextView wenzi = (TextView) holder.getView(R.id.tv_wenzi);
        TextView size = holder.getView(R.id.tv_product_search_item_size);
        TextView sizeEd = holder.getView(R.id.tv_product_search_item_num);
        LinearLayout bg = holder.getView(R.id.ll_search_bg);
        TextView price = holder.getView(R.id.tv_product_search_item_price);

        // The top divider lines and their container show only on the first row, at adapter
        // position 0.
        fastSearchLine.setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        fastSearchToLine.setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

        bg.setBackgroundColor(Color.parseColor(item.isSelect ? "#E1F0F8" : "#ffffff"));

        llFastSearchLine.setVisibility(holder.getAdapterPosition()==0 ? View.VISIBLE : View.GONE);
        name.setText(item.product_name);
        // Defaults are written back into the item, so later reads of the data list see them.
        if (item.select_num <= 0)item.select_num = 1;
        if (TextUtils.isEmpty(item.select_price_new))item.select_price_new = item.product_price;

        // The line price is price times quantity at two decimals; for example, "3.5" and 2 give
        // 7.00. Double.valueOf throws NumberFormatException if the price text is not numeric.
        price.setText(Utils.decimalFormat("0.00", Utils.mul(Double.valueOf(item.select_price_new), item.select_num)));

        // A three-level spec reads norms1 norms2 / norms3 * norms4 norms3 / norms5; otherwise only
        // the first level is shown.
        if (item.isThreeSales == 1){
            size.setText(item.norms1 + item.norms2 + "/" + item.norms3 + "*" + item.norms4 + item.norms3 + "/" + item.norms5);
        }else {
            size.setText(item.norms1 + item.norms2 + "/" + item.norms3);
        }

        // Same unit choice as the purchase list: isLi 0 uses norms3, 2 uses norms5, and others use
        // norms2. Price and quantity are shown unformatted here.
        if (item.isLi == 0){
            sizeEd.setText(item.select_price_new  + "  *  " + item.select_num + item.norms3);
        }else if (item.isLi == 2){
            sizeEd.setText(item.select_price_new  + "  *  " + item.select_num + item.norms5);
        }else {
            sizeEd.setText(item.select_price_new  + "  *  " + item.select_num + item.norms2);
        }

        // Without an image URL, the product name fills the text placeholder in place of the icon.
        if (TextUtils.isEmpty(item.product_img)){
            icon.setVisibility(View.GONE);
            wenzi.setVisibility(View.VISIBLE);
            wenzi.setText(item.product_name);
        }else {
            icon.setVisibility(View.VISIBLE);
            wenzi.setVisibility(View.GONE);
            Glide.with(mContext).load(item.product_img).into(icon);
        }
        holder.addOnClickListener(R.id.iv_product_search_item_edit);
    }
}
