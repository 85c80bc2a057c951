/*
 * Lists the products chosen for a package, one row each with name, unit price times quantity, and
 * a line total. The list is held by reference and getView writes default price and quantity back
 * into its items, so the caller's data changes as rows are shown. isEdit is fixed at construction;
 * it shows the delete icon and swaps the plain size text for the editable one, and taps on that
 * icon go with the row position to the OnItemSubClick set through setSubItemOnClickListener.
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

import java.util.List;

public class ProductPackagesAddAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private List<ProductNewBean.DataBean.ListBean> list;
    private boolean isEdit;
    private boolean isDel;

    public ProductPackagesAddAdapter(Context context, List<ProductNewBean.DataBean.ListBean> list, boolean isEdit) {
        this.list = list;
        this.isEdit = isEdit;
        mInflater = LayoutInflater.from(context);
    }

    public void notifyData(boolean isDel) {
        this.isDel = isDel;
        notifyDataSetChanged();
    }
    /**
     * Replaces the backing list by reference and redraws; later changes to the passed list show on
     * the next redraw.
     */
    public void notifyData(List<ProductNewBean.DataBean.ListBean> list) {
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row view owns one OnClick, created with the view and kept as a tag keyed by the
        // delete icon's id, so a recycled view reuses its listener.
        OnClick listener;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_packages_add_item, null);
            holder = new ViewHolder();  //缓存类
            holder.del = convertView.findViewById(R.id.iv_fast_product_price_del);
            holder.line = convertView.findViewById(R.id.iv_line);
            holder.name = convertView.findViewById(R.id.tv_fast_product_name);
            holder.price = convertView.findViewById(R.id.tv_fast_product_price);
            holder.size = convertView.findViewById(R.id.tv_fast_product_size);
            holder.editSize = convertView.findViewById(R.id.tv_fast_product_edit_size);
            convertView.setTag(holder);
            listener = new OnClick();
            holder.del.setOnClickListener(listener);
            convertView.setTag(holder);
            convertView.setTag(holder.del.getId(), listener);
        } else {
            holder = (ViewHolder)convertView.getTag();
            listener = (OnClick)convertView.getTag(holder.del.getId());
        }

        holder.name.setText(list.get(position).productName);
        // Defaults are written into the item itself: an empty select_price_new takes productPrice
        // and a quantity of zero or less becomes 1, so the total below starts from a price and at
        // least one unit.
        if (TextUtils.isEmpty(list.get(position).select_price_new)) {
            list.get(position).select_price_new = list.get(position).productPrice;
        }
        if (list.get(position).select_num <= 0) {
            list.get(position).select_num = 1;
        }
        holder.del.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        holder.editSize.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.size.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        // Every row but the last shows the divider.
        holder.line.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

        // isLi picks the unit shown after the quantity: 2 uses norms5, 0 uses norms3 and any other
        // value norms2; both text views get the same string.
        if (list.get(position).isLi == 2) {
            holder.editSize.setText(Utils.decimalFormat(list.get(position).select_price_new)+"元  *  "+Utils.formatDouble(list.get(position).select_num)+list.get(position).norms5);
            holder.size.setText(Utils.decimalFormat(list.get(position).select_price_new)+"元  *  "+Utils.formatDouble(list.get(position).select_num)+list.get(position).norms5);
        } else if (list.get(position).isLi == 0) {
            holder.editSize.setText(Utils.decimalFormat(list.get(position).select_price_new)+"元  *  "+Utils.formatDouble(list.get(position).select_num)+list.get(position).norms3);
            holder.size.setText(Utils.decimalFormat(list.get(position).select_price_new)+"元  *  "+Utils.formatDouble(list.get(position).select_num)+list.get(position).norms3);
        } else {
            holder.editSize.setText(Utils.decimalFormat(list.get(position).select_price_new)+"元  *  "+Utils.formatDouble(list.get(position).select_num)+list.get(position).norms2);
            holder.size.setText(Utils.decimalFormat(list.get(position).select_price_new)+"元  *  "+Utils.formatDouble(list.get(position).select_num)+list.get(position).norms2);
        }
        // The line total comes from Utils.mul on select_price_new and select_num and is shown with
        // two decimals; select_price_new must parse as a double or Double.valueOf throws.
        double price =  Utils.mul(Double.valueOf(list.get(position).select_price_new), list.get(position).select_num);
        holder.price.setText(Utils.decimalFormat("0.00", price)+"元");
        // Set on every bind because a recycled view's listener may still hold the position of the
        // row it showed before.
        listener.setPosition(position);
        return convertView;
    }

    public static class ViewHolder {
        TextView name;
        TextView price;
        TextView size;
        TextView editSize;
        ImageView del;
        ImageView line;
    }

    private OnItemSubClick onItemSubClick;

    public void setSubItemOnClickListener(OnItemSubClick onItemSubClick) {
        this.onItemSubClick = onItemSubClick;
    }

    /**
     * Click handler for a row's delete icon; it reports the position last set in getView to the
     * registered OnItemSubClick.
     */
    class OnClick implements View.OnClickListener {
        int position;
        public void setPosition(int position) {
            this.position = position;

        }
        @Override
        public void onClick(View v) {
            onItemSubClick.itemSubOnClickListener(position);
        }
    }
}
