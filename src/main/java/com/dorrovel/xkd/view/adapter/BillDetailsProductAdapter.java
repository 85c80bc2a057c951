/*
 * Binds each bill line item into a recycled list row. A ViewHolder kept in the row's tag holds the
 * row's views. getView picks one of three layouts: package rows (isPackage == 1), rows whose
 * all_number is above zero, and plain rows, which split again on isThreeSales. Each layout sets
 * the name, unit-price and subtotal text. It also compares an expected quantity with a recorded
 * one to decide whether tvReturn is shown and whether tvSize uses the #F15130 or #333333 color.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.ZhangdanDetailsBean;
import com.dorrovel.xkd.bean.Zhangdanxiangqing;
import com.dorrovel.xkd.util.Utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 账单详情adapter
 */

public class BillDetailsProductAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getItem read it directly, so the caller must
     * call notifyDataSetChanged after changing it.
     */
    private List<ZhangdanDetailsBean.ListBean> list;
    private Context mContext;

    public BillDetailsProductAdapter(List<ZhangdanDetailsBean.ListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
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

    /**
     * Caches the four TextViews looked up once per inflated row, so a recycled convertView skips
     * findViewById.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvSize;
        TextView tvReturn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row is never attached here; the ListView
            // attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bill_product_item,
                    null);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_product_name);
            holder.tvSize = (TextView) convertView
                    .findViewById(R.id.tv_product_size);
            holder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tv_product_price);
            holder.tvReturn = (TextView) convertView
                    .findViewById(R.id.tv_product_return);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only consulted when isPackage is not 1, so a package row takes the package branch even
        // if its all_number is positive.
        boolean isTaoChang=list.get(position).all_number > 0;

        int isThreeSales = list.get(position).isThreeSales;
        if (list.get(position).isPackage == 1) {

            holder.tvName.setText(list.get(position).product_name
                    + " (套餐)");
            // The subtotal passes product_price and num, turned into a string, to Utils.mul, then
            // formats the result with Utils.decimalFormat.
            holder.tvPrice.setText("小计: ￥"
                    + Utils.decimalFormat(Utils.mul(list.get(position).product_price, (list.get(position).num+"")))
            );
            holder.tvSize.setText("￥" + Utils
                    .decimalFormat(list.get(position).product_price)
                    + "/套 x "
                    + Utils
                    .decimalFormat(list.get(position).num)
                    + "套");
            // isReturn ends true only if some package sub-item's expected quantity differs from
            // its kucun; the loop stops at the first mismatch, and an empty packageDetail leaves
            // it false.
            boolean isReturn = false;
            for (Zhangdanxiangqing.PackageDetailBean packageSubBean:list.get(position).packageDetail){
                double wholeSale = packageSubBean.wholeSale;
                double retailSale = packageSubBean.retailSale;
                // With retailSale > 0 the expected quantity scales with num: retailSale 2 and num
                // 3 give 6, so a kucun of "5" marks the row as returned. Otherwise wholeSale is
                // compared with kucun unscaled; both comparisons use exact double equality.
                if (retailSale>0){
                    if (Utils.mul(retailSale, list.get(position).num)!=Double.valueOf(packageSubBean.kucun)){
                        isReturn=true;
                        break;
                    }else{
                        isReturn=false;
                    }

                }else {
                    if (wholeSale!=Double.valueOf(packageSubBean.kucun)){
                        isReturn=true;
                        break;
                    }else{
                        isReturn=false;
                    }
                }
            }
            // Both branches set visibility and color because rows are recycled; setting only one
            // would leave a previous row's state behind.
            if (isReturn) {
                holder.tvReturn.setVisibility(View.VISIBLE);
                holder.tvSize.setTextColor(Color.parseColor("#F15130"));
            } else {
                holder.tvReturn.setVisibility(View.GONE);
                holder.tvSize.setTextColor(Color.parseColor("#333333"));
            }
        } else if (isTaoChang) {
            // The return marker shows whenever now_number has drifted from all_number.
            if (list.get(position).all_number != list.get(position).now_number) {
                holder.tvReturn.setVisibility(View.VISIBLE);
                holder.tvSize.setTextColor(Color.parseColor("#F15130"));
            } else {
                holder.tvReturn.setVisibility(View.GONE);
                holder.tvSize.setTextColor(Color.parseColor("#333333"));
            }
              // product_price is parsed as a string here, so an empty or non-numeric value throws
              // NumberFormatException.
              double product_price1 = Double.valueOf(list.get(position).product_price);
            holder.tvPrice.setText("小计: ￥"
                    + Utils.decimalToDouble(BigDecimal.valueOf( Utils.mul(product_price1,list.get(position).all_number))));

            // In this layout the unit shown is norms2 and the quantity is all_number, not num.
            holder.tvSize.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(product_price1))
                    + "/" + list.get(position).norms2 + " × "
                    + Utils.decimalFormat(list.get(position).all_number) + list.get(position).norms2);

            holder.tvName.setText(list.get(position).product_name
                    + " (" + list.get(position).norms1 + list.get(position).norms2
                    + "/" + list.get(position).norms3 + ")"
            );

        } else {
            // Plain rows flag a return when order_kuncun differs from num.
            if (list.get(position).order_kuncun != list.get(position).num) {
                holder.tvReturn.setVisibility(View.VISIBLE);
                holder.tvSize.setTextColor(Color.parseColor("#F15130"));
            } else {
                holder.tvReturn.setVisibility(View.GONE);
                holder.tvSize.setTextColor(Color.parseColor("#333333"));
            }
            holder.tvPrice.setText("小计: ￥"
                    + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(list.get(position).product_price, (list.get(position).num + "")))));
            // For isThreeSales == 1, norms4, norms3 and norms5 build the name and norms5 is the
            // unit. Otherwise norms1, norms2 and norms3 build the name and norms3 is the unit;
            // product_price is printed unformatted in both cases.
            if (isThreeSales == 1) {
                holder.tvName.setText(list.get(position).product_name
                        + " (" + list.get(position).norms4 + list.get(position).norms3
                        + "/" + list.get(position).norms5 + ")");

                holder.tvSize.setText("￥" + list.get(position).product_price
                        + "/" + list.get(position).norms5 + " × "
                        + Utils.decimalFormat(list.get(position).num) + list.get(position).norms5);
            } else {
                holder.tvSize.setText("￥" + list.get(position).product_price
                        + "/" + list.get(position).norms3 + " x "
                        + Utils.decimalFormat(list.get(position).num) + list.get(position).norms3);

                holder.tvName.setText(list.get(position).product_name
                        + " (" + list.get(position).norms1 + list.get(position).norms2
                        + "/" + list.get(position).norms3 + ")");
            }
        }
        return convertView;
    }
}
