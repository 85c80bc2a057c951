/*
 * Lists user permissions for a ListView, one row per entry with a name and an icon. The icon shows
 * a selected image when permType is 1 and the normal image otherwise. Rows are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.dorrovel.xkd.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.UserPermissionBean;

import java.util.List;

/**
 * <p>模块名：用户权限
 */
public class UserPermissionAdapter extends BaseAdapter {
    private List<UserPermissionBean.DataBean> list;
    private Context mContext;

    /**
     * The list is held by reference, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    public UserPermissionAdapter(List<UserPermissionBean.DataBean> list, Context context) {
        this.list = list;
        this.mContext = context;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_permission_item_layout, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_permission_name_item);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_permission_icon_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is set as the view's background rather than its src. It is reassigned on every
        // bind so that recycled rows reflect the current entry.
        holder.ivIcon.setBackgroundResource(list.get(i).permType == 1 ? R.mipmap.iv_shop_select : R.mipmap.iv_shop_select_normal);
        holder.tvName.setText(list.get(i).permissionsName);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView ivIcon;
    }
}
