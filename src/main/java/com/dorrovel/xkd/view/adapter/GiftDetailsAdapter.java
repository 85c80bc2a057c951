/*
 * Renders the gift lines of an order's details into jhkdxxitem rows, one per GiftsBean, each with
 * a name, a price-times-quantity line and a subtotal, and adds the total text under the last row.
 * The caller builds it with a list and a total, and notifyData swaps both and redraws. Each row
 * takes one of three shapes: a package priced per set, an item counted by number with norms2 as
 * its unit, or an item counted by num whose unit comes from norms5 or norms3 depending on
 * isThreeSales.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.ZhangdanDetailsBean;
import com.dorrovel.xkd.util.Utils;

import java.math.BigDecimal;
import java.util.List;

public class GiftDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<ZhangdanDetailsBean.OrderBean.GiftsBean> list;
    /**
     * Text for the last row; null or empty hides it.
     */
    String total;

    public GiftDetailsAdapter(List<ZhangdanDetailsBean.OrderBean.GiftsBean> list, Context mContext, String total) {
        this.list = list;
        this.mContext = mContext;
        this.total = total;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Swaps the list and the total together, so the total under the last row matches the rows
     * being shown.
     */
    public void notifyData(List<ZhangdanDetailsBean.OrderBean.GiftsBean> list, String total) {
        this.list = list;
        this.total = total;
        notifyDataSetChanged();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Row views are inflated and looked up only once; recycled views bring their holder back
        // through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jhkdxxitem, null);
            viewHolder.tvName = convertView.findViewById(R.id.tv_sname);
            viewHolder.tv_total = convertView.findViewById(R.id.tv_total);
            viewHolder.tv_guige = convertView.findViewById(R.id.tv_guige);
            viewHolder.tvPrice = convertView.findViewById(R.id.tv_xiaoji);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // The total appears only on the last position. Other rows hide it because a recycled view
        // may have shown it before. With one item, position 0 is both the first and the last row,
        // so it carries the total.
        if (position == list.size() - 1) {
            if (TextUtils.isEmpty(total)) {
                viewHolder.tv_total.setVisibility(View.GONE);
            } else {
                viewHolder.tv_total.setText(total);
                viewHolder.tv_total.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tv_total.setVisibility(View.GONE);
        }


        // Packages are checked first and ignore number and isThreeSales. The quantity is num and
        // the unit is fixed to 套. For price "20" and num 2, the spec line reads "￥ 20元/套 * 2套" and
        // the subtotal comes from Utils.mul("20"-style price, "2").
        if (list.get(position).isPackage==1){
            viewHolder.tvName.setText(list.get(position).product_name);
            viewHolder.tvPrice.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul((list.get(position).product_price),String.valueOf(list.get(position).num)))));
            viewHolder.tv_guige.setText("￥ " + list.get(position).product_price + "元/套 * " + list.get(position).num + "套");
        }else{
            // A positive number selects the number-based layout. A number of zero or less falls
            // through to num, so an item with number 0 and num 5 is priced as price times 5.
            boolean isli = list.get(position).number>0;

            if (isli) {
                // Both values become doubles before multiplying, and the displayed unit price is
                // reformatted through Utils.decimalToDouble rather than printed raw.
                double price = Double.valueOf(list.get(position).product_price);
                double dlinum = Double.valueOf(list.get(position).number);
                viewHolder.tvPrice.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(price, dlinum))));
                viewHolder.tv_guige.setText("￥ " + Utils.decimalToDouble(BigDecimal.valueOf(price)) + "元/" + list.get(position).norms2 + " * " + list.get(position).number + list.get(position).norms2);
                viewHolder.tvName.setText(list.get(position).product_name + "(" + list.get(position).norms1 + list.get(position).norms2 + "/" + list.get(position).norms3 + ")");

            } else {
                // The subtotal uses num, passed to Utils.mul as a string, before the unit layout
                // is chosen.
                viewHolder.tvPrice.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul((list.get(position).product_price), String.valueOf(list.get(position).num)))));
                // When isThreeSales is 1, the name uses norms4, norms3 and norms5 and the unit is
                // norms5. Otherwise it uses norms1, norms2 and norms3 and the unit is norms3.
                if (list.get(position).isThreeSales == 1) {
                    viewHolder.tvName.setText(list.get(position).product_name + "(" + list.get(position).norms4 + list.get(position).norms3 + "/" + list.get(position).norms5 + ")");
                    viewHolder.tv_guige.setText("￥ " + list.get(position).product_price + "元/" + list.get(position).norms5 + " * " + list.get(position).num + list.get(position).norms5);
                } else {
                    viewHolder.tv_guige.setText("￥ " + list.get(position).product_price + "元/" + list.get(position).norms3 + " * " + list.get(position).num + list.get(position).norms3);
                    viewHolder.tvName.setText(list.get(position).product_name + "(" + list.get(position).norms1 + list.get(position).norms2 + "/" + list.get(position).norms3 + ")");
                }

            }
        }
        return convertView;
    }

    /**
     * Caches the four TextViews of a row between binds.
     */
    static class ViewHolder {
        public TextView tvName, tv_total, tvPrice, tv_guige;
    }
}
