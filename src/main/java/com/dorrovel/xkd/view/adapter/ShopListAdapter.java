/*
 * Binds shop rows with the name, a joined address, a contact line, a default marker and enabled or
 * disabled styling, and forwards taps to an onSwipeListener set through setOnDelListener. The
 * close button and the row each report the holder's adapter position at click time, so handlers
 * get the current position even after items move. Taps on the marker icon go through
 * BaseQuickAdapter's child click mechanism instead of this listener.
 */
package com.dorrovel.xkd.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.ShopListBean;

public class ShopListAdapter extends BaseQuickAdapter<ShopListBean.DataBean, BaseViewHolder> {
    /**
     * Null until setOnDelListener is called; clicks are ignored while it is null.
     */
    private onSwipeListener mOnSwipeListener;

    public ShopListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * @param onDelListener 设置 点击事件（删除，改状态） 监听
     */
    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopListBean.DataBean bean) {
        holder.setText(R.id.tv_shop_list_name_item, bean.name);
        // A null province, city or county becomes empty text, while address is appended as it is.
        holder.setText(R.id.tv_shop_list_addr_item, "地址：" + (bean.province == null ? "" : bean.province) + (bean.city == null ? "" : bean.city) + (bean.county == null ? "" : bean.county) + bean.address);
        holder.setText(R.id.tv_shop_list_phone_item, "联系人："+bean.userName+" "+bean.phone);
        ImageView iv_stop_status = holder.getView(R.id.iv_stop_status);
        ImageView iv_shop_list_icon_item = holder.getView(R.id.iv_shop_list_icon_item);
        TextView tv_close = holder.getView(R.id.tv_close);
        // ismr equal to 1 picks the selected background; any other value picks the normal one.
        iv_shop_list_icon_item.setBackgroundResource(bean.ismr ==1?R.mipmap.iv_sign_in_selector:R.mipmap.iv_product_select_normal);
        holder.addOnClickListener(R.id.iv_shop_list_icon_item);
        // Status 0 is the enabled state: the button offers "停用", the marker icon shows, the stop
        // icon hides and the texts use #333333. Any other status swaps these and uses #CCCCCC.
        tv_close.setText(bean.status == 0 ? "停用" : "启用");

        if (bean.status == 0){
            iv_stop_status.setVisibility(View.GONE);
            iv_shop_list_icon_item.setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_shop_list_name_item, Color.parseColor("#333333"));
            holder.setTextColor(R.id.tv_shop_list_addr_item, Color.parseColor("#333333"));
            holder.setTextColor(R.id.tv_shop_list_phone_item, Color.parseColor("#333333"));
        }else {
            iv_shop_list_icon_item.setVisibility(View.GONE);
            iv_stop_status.setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_shop_list_name_item, Color.parseColor("#CCCCCC"));
            holder.setTextColor(R.id.tv_shop_list_addr_item, Color.parseColor("#CCCCCC"));
            holder.setTextColor(R.id.tv_shop_list_phone_item, Color.parseColor("#CCCCCC"));
        }

        // Listeners are set again on every bind, replacing those of the row's previous item, so
        // recycled rows never report a stale item.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnSwipeListener) {
                    mOnSwipeListener.onDel(holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.ll_shop_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnSwipeListener) {
                    mOnSwipeListener.onItem(holder.getAdapterPosition());
                }
            }
        });

        }
        /**
         * Callbacks for the close button (onDel) and row taps (onItem), both given the adapter
         * position, which counts any header rows.
         */
        public interface onSwipeListener {
        void onDel(int pos);

        void onItem(int pos);
    }

}
