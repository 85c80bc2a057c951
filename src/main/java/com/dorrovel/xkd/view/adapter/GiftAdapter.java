/*
 * Fills a list of gift items with one jhkdxxitem row per ProductGiftListBean, showing the name, a
 * unit-price-times-quantity line and a subtotal, and shows the total text under the last row only.
 * notifyData later swaps the list and the total together and redraws. On each bean, the isli and
 * isThreeSales flags choose which norms fields make up the name and the unit.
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
import com.dorrovel.xkd.bean.ProductGiftListBean;
import com.dorrovel.xkd.util.Utils;

import java.math.BigDecimal;
import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private Context mContext;
    private  List<ProductGiftListBean> list;
    /**
     * Text for the last row; null or empty hides it.
     */
    String total;
    public  GiftAdapter( List<ProductGiftListBean> list, Context mContext,String total) {
        this.list = list;
        this.mContext = mContext;
        this.total=total;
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
     * Replaces the list and the total in one call, so the total shown under the last row always
     * belongs to the list being shown.
     */
    public  void notifyData(List<ProductGiftListBean> list, String total){
        this.list=list;
        this.total=total;
        notifyDataSetChanged();

    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and the findViewById lookups happen once per row view; a recycled view gets
        // its holder back from the tag.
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

        // Only the last position can show the total. The other rows hide it explicitly because a
        // recycled view may have been the last row before. With three items, position 2 shows the
        // total and positions 0 and 1 are set to GONE.
        if (position==list.size()-1){
             if (TextUtils.isEmpty(total)){
                 viewHolder.tv_total.setVisibility(View.GONE);
             }else{
                 viewHolder.tv_total.setText(total);
                 viewHolder.tv_total.setVisibility(View.VISIBLE);
             }
        }else{
            viewHolder.tv_total.setVisibility(View.GONE);
        }

        int isli=list.get(position).getIsli();
        int isThreeSales=list.get(position).getIsThreeSales();
        // When isli is 1, the name has no specs and norms2 is the unit. Price and number are
        // turned into doubles before Utils.mul. For price 12.5 and number 3, the subtotal comes
        // from Utils.mul(12.5, 3.0) and the spec line reads "￥ <formatted price>元/<norms2> *
        // 3<norms2>".
        if (isli==1){
            viewHolder.tvName.setText(list.get(position).getProduct_name());
            double price=Double.valueOf(list.get(position).getProduct_price());
            double dlinum=Double.valueOf(list.get(position).getNumber());
            viewHolder.tvPrice.setText("小计: ￥"+Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(price,dlinum))));
            viewHolder.tv_guige.setText("￥ "+Utils.decimalToDouble(BigDecimal.valueOf(price)) +"元/"+list.get(position).getNorms2()+" * "+list.get(position).getNumber()+list.get(position).getNorms2());
        }else{
            // Here the raw price and number go straight to Utils.mul, and the price is printed as
            // received, not reformatted.
            viewHolder.tvPrice.setText("小计: ￥"+Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(list.get(position).getProduct_price(),list.get(position).getNumber()))));
            if (isThreeSales==1){
                viewHolder.tvName.setText(list.get(position).getProduct_name()+"("+list.get(position).getNorms4()+list.get(position).getNorms3()+"/"+list.get(position).getNorms5()+")");
                viewHolder.tv_guige.setText("￥ "+list.get(position).getProduct_price() +"元/"+list.get(position).getNorms5()+" * "+list.get(position).getNumber()+list.get(position).getNorms5());
            }else{
                viewHolder.tv_guige.setText("￥ "+list.get(position).getProduct_price() +"元/"+list.get(position).getNorms3()+" * "+list.get(position).getNumber()+list.get(position).getNorms3());
                viewHolder.tvName.setText(list.get(position).getProduct_name()+"("+list.get(position).getNorms1()+list.get(position).getNorms2()+"/"+list.get(position).getNorms3()+")");
            }

        }
        return convertView;
    }

 /**
  * Caches the row's four TextViews so that recycled rows skip the lookups.
  */
 static class ViewHolder {
        public TextView tvName, tv_total,tvPrice,tv_guige;
    }
}
