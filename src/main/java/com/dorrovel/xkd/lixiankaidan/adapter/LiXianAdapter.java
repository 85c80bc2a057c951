/*
 * Binds a list of LiXianListBean records to item_lixian_list rows in a RecyclerView. Each row
 * shows a date, name, product and price, and the date text is hidden when it matches the row
 * above, so rows sharing a date appear under one date heading. Only the last row shows tvTip. Taps
 * on a row go through MyClick, which hands the bound position to the IOnItemClickListener given at
 * construction.
 */
package com.dorrovel.xkd.lixiankaidan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.lixiankaidan.bean.LiXianListBean;
import com.dorrovel.xkd.lixiankaidan.impl.IOnItemClickListener;
import com.dorrovel.xkd.lixiankaidan.util.TimeUtils;

import java.util.List;

public class LiXianAdapter extends RecyclerView.Adapter<LiXianAdapter.ViewHolder>{
    private List<LiXianListBean> beans;
    private Context context;
    /**
     * May be null; MyClick then ignores taps.
     */
    private IOnItemClickListener clickListener;

    public LiXianAdapter(List<LiXianListBean> beans, Context context, IOnItemClickListener clickListener) {
        this.beans = beans;
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View  view = LayoutInflater.from(context).inflate(R.layout.item_lixian_list,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        String date = TimeUtils.getString2DateFormat(beans.get(i).getTime() + "", TimeUtils.TIME_FORMAT3);
        // Reset to visible first because the holder may be recycled from a row whose date was
        // hidden.
        viewHolder.tvTime.setVisibility(View.VISIBLE);
        // The first row always shows its date. Later rows compare their formatted date with the
        // row above, so two items on the same TIME_FORMAT3 date show it only on the first of them.
        if (i != 0){
            String time = TimeUtils.getString2DateFormat(beans.get(i - 1).getTime() + "", TimeUtils.TIME_FORMAT3);
            if (TextUtils.equals(date,time)){
                viewHolder.tvTime.setVisibility(View.GONE);
            }
        }
        viewHolder.tvTime.setText(date);
        viewHolder.tvName.setText(beans.get(i).getName());
        viewHolder.tvProduct.setText(beans.get(i).getProdect());
        viewHolder.tvPrice.setText(beans.get(i).getPrice() + "元");
        // A new listener is made on each bind and keeps position i as it was at bind time.
        viewHolder.linearLayout.setOnClickListener(new MyClick(i));
        // Both branches set visibility because a recycled holder keeps whatever the previous row
        // left.
        if (i == beans.size() - 1) {
            viewHolder.tvTip.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
         TextView tvTime;
         TextView tvName;
         TextView tvProduct;
         TextView tvPrice;
         LinearLayout linearLayout;
         TextView tvTip;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_lixian_kaidan_time);
            tvName = itemView.findViewById(R.id.tv_lixian_kaidan_name);
            tvProduct = itemView.findViewById(R.id.tv_lixian_kaidan_product);
            tvPrice = itemView.findViewById(R.id.tv_lixian_kaidan_price);
            linearLayout = itemView.findViewById(R.id.ll_lixian_list);
            tvTip = itemView.findViewById(R.id.tv_tip);

        }
    }

    public class  MyClick implements View.OnClickListener {
        int  pos ;
        public MyClick(int  pos){
            this.pos = pos;
        }
        @Override
        public void onClick(View view) {
            // The listener is optional; with none set, taps do nothing.
            if (clickListener != null){
                clickListener.onItemClickListener(view,pos);
            }
        }
    }
}
