/*
 * Renders the product lines nested under one flow record, one recycled row per entry. The list,
 * the isShow flag, the parent's status string and revokes are fixed at construction;
 * BillFlowAdapter builds a new instance on every bind. getView picks the quantity and unit-price
 * text from isThreeSales and all_number. It labels only the last row when isShow is set, and greys
 * text when revokes is 1.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.OrderSerialBean;

import java.util.List;

/**
 * 账单流程item
 */

public class BillFlowItemAdapter extends BaseAdapter {
    private List<OrderSerialBean.DataBean.ListBean.SerialInfoBean> list;
    private LayoutInflater mInflater;
    /**
     * When true, the last row's status column gets a label chosen by status; otherwise the column
     * stays empty.
     */
    private boolean isShow;
    private String status;
    private int revokes;

    public BillFlowItemAdapter(Context mContext, List<OrderSerialBean.DataBean.ListBean.SerialInfoBean> list, boolean isShow, String status, int revokes) {
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
        this.isShow = isShow;
        this.status = status;
        this.revokes = revokes;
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bill_flow_product_item, null);
            holder = new ViewHolder();
            holder.status = convertView.findViewById(R.id.tv_flow_status);
            holder.name = convertView.findViewById(R.id.tv_flow_name);
            holder.size = convertView.findViewById(R.id.tv_flow_size);
            holder.price = convertView.findViewById(R.id.tv_flow_price);
            holder.unit =convertView.findViewById(R.id.tv_flow_unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colors are reset on every call, since convertView may come from a row bound with a
        // different revokes value.
        if (revokes == 1) {
            holder.price.setTextColor(Color.parseColor("#999999"));
            holder.status.setTextColor(Color.parseColor("#999999"));
            holder.name.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.price.setTextColor(Color.parseColor("#1E1E1E"));
            holder.status.setTextColor(Color.parseColor("#3fa5fa"));
            holder.name.setTextColor(Color.parseColor("#1E1E1E"));
        }

        // For three-sales lines and lines with all_number above zero, the per-unit figure comes
        // from Utils.div(total, product_price) rather than product_price. The quantity is num or
        // all_number respectively, and norms3 is the unit.
        if (list.get(position).isThreeSales == 1) {
             double div=Utils.div(list.get(position).total, list.get(position).product_price);
            holder.size.setText(Utils.decimalFormat("0.00",list.get(position).num)
                    + list.get(position).norms3
                    + "*"
                    + Utils.decimalFormat("0.00",div)+"元");
            holder.name.setText(list.get(position).product_name);
        }else{
            if (list.get(position).all_number > 0) {
                double div=Utils.div(list.get(position).total, list.get(position).product_price);
                holder.size.setText(Utils.decimalFormat("0.00",list.get(position).all_number)
                        + list.get(position).norms3
                        + "*"
                        + Utils.decimalFormat("0.00",div)+"元");
            } else {
                // Lines without all_number show num times product_price directly.
                holder.size.setText(Utils.decimalFormat("0.00",list.get(position).num)
                        + list.get(position).norms3
                        + "*"
                        + Utils.decimalFormat(list.get(position).product_price)+"元");
            }
            holder.name.setText(list.get(position).product_name);
        }
        if (isShow) {
            if (position == list.size() - 1) {
                // status "0" picks one label; any other value, null included, picks the refund
                // label.
                holder.status.setText(TextUtils.equals(status, "0") ? "现款" : "退回账户");
            } else {
                holder.status.setText("");
            }
        } else {
            holder.status.setText("");
        }

        // The right-hand column always shows total, whatever branch built the size text.
        holder.price.setText(Utils.decimalFormat(list.get(position).total));
        return convertView;
    }

    /**
     * Holds the row's TextViews so a recycled row avoids repeated findViewById.
     */
    public static class ViewHolder {
        TextView status;
        TextView name;
        TextView size;
        TextView price,unit;
    }
}
