/*
 * Supplies the cells of a keypad grid from a fixed array of key labels. getView inflates or reuses
 * a cell, then shows an icon for the delete, plus and minus keys and plain text for every other
 * label. The last key gets its own background and the fourth key (position 3) smaller text.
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

public class KeyBoardAdapter extends BaseAdapter {

    /**
     * Key labels in display order; the array length is the cell count and entries are matched by
     * exact text in getView.
     */
    private String[] array;
    private Context mContext;

    public KeyBoardAdapter(String[] array, Context context) {
        this.array = array;
        mContext = context;
    }

    @Override
    public int getCount() {
        return array.length;
    }

    @Override
    public Object getItem(int position) {
        return array[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only for a new cell; recycled cells skip this and reach their views through
            // the ViewHolder tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_item_view,null);
            holder.tvName = convertView.findViewById(R.id.tv_keyboard_name);
            holder.iv = convertView.findViewById(R.id.iv_keyboard_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is reset on every bind because a recycled cell may have been a text key or an
        // icon key before.
        holder.iv.setVisibility(View.VISIBLE);
        holder.tvName.setVisibility(View.INVISIBLE);

        // Exact matches only: "删除" shows the back-space icon, "+" and "-" their operator icons;
        // any other label hides the icon and is shown as text.
        if (TextUtils.equals(array[position],"删除")) {
            holder.iv.setBackgroundResource(R.mipmap.iv_back_space);
        } else if (TextUtils.equals(array[position],"+")) {
            holder.iv.setBackgroundResource(R.mipmap.iv_calculation_add);
        } else if (TextUtils.equals(array[position],"-")) {
            holder.iv.setBackgroundResource(R.mipmap.iv_calculation_sub);
        } else {
            holder.iv.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(array[position]);
        }
        // Only the final cell, position getCount() - 1, gets the ffd500 selector; all others get
        // the dcdee2 one, set on each bind so recycling cannot carry it over.
        if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.color_ffd500_fed034_selector);
        } else {
            convertView.setBackgroundResource(R.drawable.color_dcdee2_f5f5f5_selector);
        }

        if (position == 3) {
            holder.tvName.setTextSize(14);
        } else {
            holder.tvName.setTextSize(18);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView iv;
    }
}
