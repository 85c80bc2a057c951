/*
 * Binds a list of purchase line beans to rows of a classic ListView, showing each product's name,
 * unit price times quantity and line total. Each row shows either a delete icon with the total or
 * a text delete control, chosen by the item's own flag. getView reuses rows through a ViewHolder
 * kept as the view tag and one click listener kept under a second tag key, and it points that
 * listener at the current position on every bind. Both delete controls report clicks through
 * OnChildItemSubClick with the row position and the clicked view id. Binding also writes default
 * price and quantity back into the beans.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.OnChildItemSubClick;
import com.minenor.baselibrary.bean.ProductNewBean;

import java.math.BigDecimal;
import java.util.List;

public class ProductPurchaseAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getView writes default price and quantity into the
     * caller's beans; getCount needs it to be non-null.
     */
    private List<ProductNewBean.DataBean.ListBean> list;
    private LayoutInflater mInflater;
    private OnChildItemSubClick onItemSubClick;
    private boolean isDel;

    public ProductPurchaseAdapter(Context context, List<ProductNewBean.DataBean.ListBean> productList) {
        this.list = productList;
        this.mInflater = LayoutInflater.from(context);

    }

    public void notifyData(boolean isDel) {
        this.isDel = isDel;
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list reference and redraws; from then on, the beans of the new list are
     * the ones that get defaults written in getView.
     */
    public void notifyData(List<ProductNewBean.DataBean.ListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an id names a different item once the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int i, View itemView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        OnClick onClick = null;
        // A row is inflated only when no recycled view is passed in; the holder and one OnClick
        // are made once per row view and reused on every later bind.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.product_purchase_item, null);

            holder = new ViewHolder();
            holder.ivLine = itemView.findViewById(R.id.iv_line);
            holder.ivDel = itemView.findViewById(R.id.iv_fast_product_price_del);
            holder.del = itemView.findViewById(R.id.tv_sub_click);
            holder.name = itemView.findViewById(R.id.tv_fast_product_name);
            holder.price = itemView.findViewById(R.id.tv_fast_product_price);
            holder.size = itemView.findViewById(R.id.tv_fast_product_edit_size);

            itemView.setTag(holder);
            onClick = new OnClick();
            holder.ivDel.setOnClickListener(onClick);
            holder.del.setOnClickListener(onClick);

            itemView.setTag(holder);
            // Stored under a view-id key so it can sit beside the holder tag; the else branch
            // reads it back with the same key.
            itemView.setTag(R.id.iv_fast_product_price_del, onClick);
        } else {
            holder = (ViewHolder)itemView.getTag();
            onClick = (OnClick) itemView.getTag(R.id.iv_fast_product_price_del);
        }

        holder.name.setText(list.get(i).productName);

        // Defaults go into the bean itself: an empty price takes productPrice as text and a
        // non-positive quantity becomes 1, so later reads of the list see them.
        if (TextUtils.isEmpty(list.get(i).select_price_new))
            list.get(i).select_price_new = list.get(i).productPrice+"";

        if (list.get(i).select_num <= 0)
            list.get(i).select_num = 1;

        // When the item flag is false, the delete icon and line total show; when it is true, only
        // the text delete control shows.
        if (!list.get(i).isDel){
            holder.ivDel.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.GONE);
            holder.price.setVisibility(View.VISIBLE);
        }else {
            holder.ivDel.setVisibility(View.GONE);
            holder.del.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);
        }
        // Hides the divider under the last row: with 3 items, only i = 2 gives size == i + 1.
        holder.ivLine.setVisibility(list.size() == i+1 ? View.GONE : View.VISIBLE);

        // isLi picks the unit shown after price and quantity: 0 uses norms3, 2 uses norms5, and
        // any other value uses norms2.
        int isLi = list.get(i).isLi;
        if (isLi == 0){
            holder.size.setText(Utils.decimalFormat(list.get(i).select_price_new) + "元/" + list.get(i).norms3 + "  *  " + Utils.formatDouble(list.get(i).select_num) + list.get(i).norms3);
        }else if (isLi == 2){
            holder.size.setText(Utils.decimalFormat(list.get(i).select_price_new) + "元/" + list.get(i).norms5 + "  *  " + Utils.formatDouble(list.get(i).select_num) + list.get(i).norms5);
        }else {
            holder.size.setText(Utils.decimalFormat(list.get(i).select_price_new) + "元/" + list.get(i).norms2 + "  *  " + Utils.formatDouble(list.get(i).select_num) + list.get(i).norms2);
        }

        // The line total is price times quantity in BigDecimal; for example, price "2.5" and
        // quantity 4 give 10 before formatting.
        BigDecimal money = Utils.mulDecimal(list.get(i).select_price_new, Utils.decimalFormat(list.get(i).select_num));
        holder.price.setText(Utils.decimalFormat(money.toPlainString()));

        // Set on every bind because a recycled row's listener still holds the position of the item
        // it showed before.
        onClick.setPosition(i);
        return itemView;
    }
    /**
     * Shared by both delete controls of one row; the view id passed on lets the receiver tell the
     * icon from the text control.
     */
    class OnClick implements View.OnClickListener {

        int position;
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Throws NullPointerException if setSubItemOnClickListener was never called, so the
            // listener must be set before any row is clicked.
            onItemSubClick.itemSubOnClickListener(position, v.getId());
        }
    }

    public void setSubItemOnClickListener(OnChildItemSubClick onItemSubClick) {
        this.onItemSubClick = onItemSubClick;
    }

    public static class ViewHolder {
        TextView del, name, price, size;
        ImageView ivLine, ivDel;
    }

}
