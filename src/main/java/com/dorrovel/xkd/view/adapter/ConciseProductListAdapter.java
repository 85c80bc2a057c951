/*
 * Feeds a classic ListView with the products chosen for an order. Each row shows the product name,
 * a "unit price per unit × quantity" line and the line total. While binding, getView fills in
 * missing values directly in the shared beans: the price defaults to the list price and the
 * quantity to at least 1. Each row's delete icon shares one reusable OnClick, which is refreshed
 * with the row's current position. That OnClick calls the OnItemSubClick registered through
 * setSubItemOnClickListener.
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
import com.dorrovel.xkd.view.widget.OnItemSubClick;
import com.minenor.baselibrary.bean.ProductNewBean;

import java.math.BigDecimal;
import java.util.List;

public class ConciseProductListAdapter extends BaseAdapter {
    /**
     * Kept by reference rather than copied. getView writes defaults back into these beans, so the
     * caller's list sees the changes.
     */
    private List<ProductNewBean.DataBean.ListBean> list;
    private LayoutInflater mInflater;
    private OnItemSubClick onItemSubClick;
    private boolean isDel;

    public ConciseProductListAdapter(Context context, List<ProductNewBean.DataBean.ListBean> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the flag and redraws every row.
     */
    public void notifyData(boolean isDel) {
        this.isDel = isDel;
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list reference (no copy) and redraws.
     */
    public void notifyData(List<ProductNewBean.DataBean.ListBean> listBean) {
        list = listBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        OnClick click;
        // Usual holder pattern: a new row is inflated and its views are looked up once, and a
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.concise_product_list_item, null);
            holder = new ViewHolder();
            holder.del = convertView.findViewById(R.id.iv_sub_click);
            holder.name = convertView.findViewById(R.id.tv_fast_product_name);
            holder.price = convertView.findViewById(R.id.tv_fast_product_price);
            holder.size = convertView.findViewById(R.id.tv_fast_product_size);
            convertView.setTag(holder);
            click = new OnClick();
            holder.del.setOnClickListener(click);
            convertView.setTag(holder);
            // The click handler is stored under a second tag, keyed by the delete icon's id, so a
            // recycled row gets back the same OnClick rather than creating another one.
            convertView.setTag(holder.del.getId(), click);
        } else {
            holder = (ViewHolder) convertView.getTag();
            click = (OnClick) convertView.getTag(holder.del.getId());
        }
        holder.name.setText(list.get(position).productName);
        // An empty chosen price falls back to the product's list price, and this is written into
        // the bean.
        if (TextUtils.isEmpty(list.get(position).select_price_new)) {
            list.get(position).select_price_new = list.get(position).productPrice;
        }
        // A quantity of zero or below is raised to 1 in the bean, so the total below is never
        // calculated from zero.
        if (list.get(position).select_num <= 0.0) {
            list.get(position).select_num = 1.0;
        }
        int isLi = list.get(position).isLi;
        // Non-package items take their unit name from isLi: 0 uses norms3, 2 uses norms5, and
        // anything else uses norms2. Package items always use "套".
        if (list.get(position).isPackage == 0) {
            if (isLi == 0) {
                holder.size.setText(Utils.decimalFormat(list.get(position).select_price_new) + "元/" + list.get(position).norms3 + "  *  " + Utils.formatDouble(list.get(position).select_num) + "" + list.get(position).norms3);
            } else if (isLi == 2) {
                holder.size.setText(Utils.decimalFormat(list.get(position).select_price_new) + "元/" + list.get(position).norms5 + "  *  " + Utils.formatDouble(list.get(position).select_num) + "" + list.get(position).norms5);
            } else {
                holder.size.setText(Utils.decimalFormat(list.get(position).select_price_new) + "元/" + list.get(position).norms2 + "  *  " + Utils.formatDouble(list.get(position).select_num) + "" + list.get(position).norms2);
            }
        } else {
            holder.size.setText(Utils.decimalFormat(list.get(position).select_price_new) + "元/套  *  " + Utils.formatDouble(list.get(position).select_num) + "套");
        }
        // Line total = chosen price × quantity, multiplied as BigDecimal to avoid double rounding;
        // for example price "12.5" with quantity 2 gives 25.
        BigDecimal bigDecimal = Utils.mulDecimal(list.get(position).select_price_new, Utils.decimalFormat(list.get(position).select_num));
        holder.price.setText(Utils.decimalFormat(bigDecimal.toPlainString()));

        // Has to run on every bind, because a recycled row's shared OnClick would otherwise report
        // the position of the row it last showed.
        click.setPosition(position);
        return convertView;
    }

    class OnClick implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Needs setSubItemOnClickListener to have been called before any delete icon is
            // tapped.
            onItemSubClick.itemSubOnClickListener(position);
        }
    }

    public void setSubItemOnClickListener(OnItemSubClick onItemSubClick) {
        this.onItemSubClick = onItemSubClick;
    }

    public static class ViewHolder {
        TextView price, name, size;
        ImageView del;
    }
}
