/*
 * Supplies a ListView-style grid of date chips built from a fixed string array, with exactly one
 * chip drawn as selected. The selection is the index pos, which either notify overload changes
 * before the views are redrawn. Views are recycled through a tag-held ViewHolder.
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

/*
 *      代码功能描述      :  日期的条目
 */

public class UpcomingDateAdapter extends BaseAdapter {
    private String[] list;
    private Context mContext;
    /**
     * The index of the highlighted chip. It starts at 0, so the first entry is highlighted until a
     * notify call changes it.
     */
    private int pos;

    public UpcomingDateAdapter(Context mContext, String[] list) {
        this.list = list;
        this.mContext = mContext;
    }
    public int getCount() {
        return list.length;
    }
    /**
     * Selects the first entry equal to msg. When nothing matches, pos keeps its old value but the
     * list is still redrawn.
     */
    public void notify(String msg){
        int po=-1;
        for (String ps:list){
            po++;
            if(TextUtils.equals(ps,msg)){
                this.pos=po;
                break;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * The position is stored without a range check; an index outside the array simply leaves every
     * chip unhighlighted.
     */
    public void notify(int position){
        this.pos=position;
        notifyDataSetChanged();
    }
    public Object getItem(int position) {
        return list[position];
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the item layout's root layout parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.up_coming_date_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list[position]);
        // Both states set the background and text colour, because a recycled chip may have been
        // the selected one before.
        if (pos==position) {
            holder.tvName.setBackgroundResource(R.drawable.shape_color_40a5fc_radius_2);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorTextIcon));
        } else {
            holder.tvName.setBackgroundResource(R.drawable.shape_color_4a90e2_radius_2);
            holder.tvName.setTextColor(Color.parseColor("#4A90E2"));
        }
        return convertView;
    }
    static class ViewHolder {
        TextView tvName;
    }
}
