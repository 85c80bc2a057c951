/*
 * Fills a plain ListView with the gifts of a bill, using a holder cached in each row's tag so the
 * three text views are looked up only when a row is first inflated. Each row shows a name, a unit
 * price times quantity, and a subtotal. The code takes one of three paths: package items priced
 * per set, items with a positive whole-unit number priced per norms2, and the rest priced per
 * norms3, or per norms5 when isThreeSales is 1.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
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

public class BillDetailsGiftAdapter extends BaseAdapter {
    /**
     * Held by reference with no null check, so getCount fails if it is null. Changes to the list
     * show only after notifyDataSetChanged.
     */
    private List<ZhangdanDetailsBean.OrderBean.GiftsBean> list;
    private Context mContext;

    public BillDetailsGiftAdapter(List<ZhangdanDetailsBean.OrderBean.GiftsBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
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
        final ViewHolder holder;
        // New rows are inflated and their views cached in a ViewHolder in the tag. Reused rows
        // read the holder back, so the views are looked up only once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout parameters set on the root element of
            // bill_product_item are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bill_product_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tvSize = (TextView) convertView.findViewById(R.id.tv_product_size);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int isPackage = list.get(position).isPackage;
        // num is already formatted text, and the package and per-norms3/norms5 branches pass it
        // back into Utils.mul as the quantity.
        String num = Utils.decimalFormat(list.get(position).num);
        String price = Utils.decimalFormat(list.get(position).product_price);
        // isPackage 1 means a set: the name gets "(套餐)" and the size line reads price per "套"
        // times num "套".
        if (isPackage == 1) {//套餐商品
            holder.tvName.setText(list.get(position).product_name + "(套餐)");
            holder.tvPrice.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(list.get(position).product_price, String.valueOf(num)))));
            holder.tvSize.setText("￥" + price + "/套 × " + num + "套");
        } else {
            // A positive number takes priority over num and prices the item per norms2. The
            // subtotal is product_price times number, and the name shows norms1 norms2 per norms3.
            boolean havaZhengShu = list.get(position).number > 0 ? true : false;
            int isThreeSales = list.get(position).isThreeSales;
            if (havaZhengShu) {
                double productPrice = Double.valueOf(list.get(position).product_price);
                holder.tvPrice.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(productPrice, Double.valueOf(list.get(position).number)))));
                holder.tvSize.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(productPrice)) + "/" + list.get(position).norms2 + " × " + Utils.decimalFormat(list.get(position).number) + list.get(position).norms2);
                holder.tvName.setText(list.get(position).product_name + " (" + list.get(position).norms1 + list.get(position).norms2 + "/" + list.get(position).norms3 + ")");
            } else {
                // The subtotal is the same for both units, product_price times the formatted num;
                // isThreeSales changes only the unit labels in the name and size lines.
                holder.tvPrice.setText("小计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(list.get(position).product_price, String.valueOf(num)))));
                // For three-level sales, the name shows norms4 norms3/norms5, and the price is per
                // norms5 with the quantity in norms5.
                if (isThreeSales == 1) {
                    holder.tvName.setText(list.get(position).product_name + " (" + list.get(position).norms4 + list.get(position).norms3 + "/" + list.get(position).norms5 + ")");
                    holder.tvSize.setText("￥" + price + "/" + list.get(position).norms5 + " × " + num + list.get(position).norms5);
                } else {
                    holder.tvSize.setText("￥" + price + "/" + list.get(position).norms3 + " × " + num + list.get(position).norms3);
                    holder.tvName.setText(list.get(position).product_name + " (" + list.get(position).norms1 + list.get(position).norms2 + "/" + list.get(position).norms3 + ")");
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the three text views of one row so getView does not search for them each time the row
     * is reused.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvSize;
        TextView tvPrice;
    }
}
