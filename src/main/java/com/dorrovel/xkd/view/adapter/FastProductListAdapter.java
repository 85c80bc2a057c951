/*
 * Lists picked products as rows showing name, unit price times quantity and a total computed from
 * the two. Rows recycle through a ViewHolder and two listener objects kept as keyed tags, and each
 * bind updates their position. A tap on the delete icon goes to OnItemSubClick and a tap on tv_del
 * goes to OnItemSubOnClick. notifyData(boolean) switches a mode that hides every delete icon, and
 * notifyData(List) swaps the data.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.OnItemSubClick;
import com.minenor.baselibrary.bean.SearchProductBean;

import java.util.List;

/**
 * 快速开单 商品列表 Adapter
 */

public class FastProductListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<SearchProductBean.ObjectBean.DataBean> list;
    /**
     * When true, every row hides its delete icon, whatever the item's own isDel flag says.
     */
    private boolean isDel;
    private OnItemSubClick onItemSubClick;
    private OnItemSubOnClick onItemSubOnClick;

    public FastProductListAdapter(Context context, List<SearchProductBean.ObjectBean.DataBean> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void notifyData(boolean isDel) {
        this.isDel = isDel;
        notifyDataSetChanged();
    }

    public void notifyData(List<SearchProductBean.ObjectBean.DataBean> list) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        OnClick onClick;
        OnItemClick onItemClick;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.fast_product_list_item, null);
            holder.del = (ImageView) view.findViewById(R.id.iv_fast_product_price_del);
            holder.name = (TextView) view.findViewById(R.id.tv_fast_product_name);
            holder.price = (TextView) view.findViewById(R.id.tv_fast_product_price);
            holder.size = (TextView) view.findViewById(R.id.tv_fast_product_size);
            holder.tv_del = (TextView) view.findViewById(R.id.tv_del);

            view.setTag(holder);

            onItemClick = new OnItemClick();
            onClick = new OnClick();
            holder.del.setOnClickListener(onClick);
            holder.tv_del.setOnClickListener(onItemClick);
            view.setTag(holder);
            // Each listener is stored under the resource id of the view it serves, so a recycled
            // row can fetch both without allocating new ones.
            view.setTag(holder.tv_del.getId(), onItemClick);
            view.setTag(holder.del.getId(), onClick);
        } else {
            holder = (ViewHolder) view.getTag();
            onItemClick = (OnItemClick) view.getTag(holder.tv_del.getId());
            onClick = (OnClick) view.getTag(holder.del.getId());
        }

        // Items flagged isDel get one text colour for name, size and price, and all other items
        // get another. All three are set on each bind so recycled rows don't keep a stale colour.
        holder.price.setTextColor(list.get(i).isDel ? Color.parseColor("#F25130") : Color.parseColor("#616466"));
        holder.size.setTextColor(list.get(i).isDel ? Color.parseColor("#F25130") : Color.parseColor("#616466"));
        holder.name.setTextColor(list.get(i).isDel ? Color.parseColor("#F25130") : Color.parseColor("#616466"));

        // The delete icon shows only when the adapter is not in isDel mode and the item is not
        // flagged. INVISIBLE keeps its space, while tv_del uses GONE and appears only for flagged
        // items.
        if (isDel) {
            holder.del.setVisibility(View.INVISIBLE);
        } else {
            holder.del.setVisibility(list.get(i).isDel ? View.INVISIBLE : View.VISIBLE);
        }
        holder.tv_del.setVisibility(list.get(i).isDel ? View.VISIBLE : View.GONE);

        holder.name.setText(list.get(i).product_name);
        // isLi picks the unit: 0 uses norms3, 2 uses norms5 and any other value norms2. For
        // select_price_new "12.5" and select_num "3" the text is "12.5  *  3" followed by that
        // unit.
        int isLi = list.get(i).isLi;
        if (isLi == 0) {
            holder.size.setText(list.get(i).select_price_new + "  *  " + list.get(i).select_num + list.get(i).norms3);
        } else if (isLi == 2) {
            holder.size.setText(list.get(i).select_price_new + "  *  " + list.get(i).select_num + list.get(i).norms5);
        } else {
            holder.size.setText(list.get(i).select_price_new + "  *  " + list.get(i).select_num + list.get(i).norms2);
        }
        // Price and quantity are turned into doubles for the total. With the example above,
        // Utils.mul gets 12.5 and 3, and the result is formatted with the pattern "0.00".
        double unitPrice = Double.valueOf(list.get(i).select_price_new);
        double quantity = Double.valueOf(list.get(i).select_num);

        double mul = Utils.mul(unitPrice, quantity);
        holder.price.setText(Utils.decimalFormat("0.00", mul));

        // Reset on every bind because the listener objects travel with the recycled view, not with
        // the item.
        onClick.setPosition(i);
        onItemClick.setPosition(i);
        return view;
    }

    public void setSubItemOnClickListener(OnItemSubClick onItemSubClick) {
        this.onItemSubClick = onItemSubClick;
    }

    public void setSubItemClickListener(OnItemSubOnClick onItemSubClick) {
        this.onItemSubOnClick = onItemSubClick;
    }

    class OnClick implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reports a delete-icon tap; this needs setSubItemOnClickListener to have been called
            // first.
            onItemSubClick.itemSubOnClickListener(position);
        }
    }

    class OnItemClick implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reports a tv_del tap; this needs setSubItemClickListener to have been called first.
            onItemSubOnClick.itemSubItemOnClickListener(position);
        }
    }

    public static class ViewHolder {
        // 商品或原料名称
        TextView name;
        // 文本视图
        TextView size;
        TextView price;
        ImageView del;
        TextView tv_del;
    }

    public interface OnItemSubOnClick {
        void itemSubItemOnClickListener(int position);
    }
}
