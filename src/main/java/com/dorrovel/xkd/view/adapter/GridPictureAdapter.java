/*
 * Shows a grid of picked LocalMedia photos, where a null entry is the add-picture tile, and
 * reports taps on a photo's delete icon to an OnItemSubClick by position. Each inflated cell keeps
 * a ViewHolder and one OnClick listener as view tags. Every bind refreshes that listener's
 * position, so a recycled cell reports the entry it currently shows. The photo list is held by
 * reference.
 */
package com.dorrovel.xkd.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.view.widget.OnItemSubClick;

import java.util.List;

public class GridPictureAdapter extends BaseAdapter {
    private OnItemSubClick onItemSubClick;
    List<LocalMedia> photoList;
    private Context mContext;
    public GridPictureAdapter(List<LocalMedia> photoList, Context mContext) {
        this.photoList = photoList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Must be set before any delete icon is tapped, because OnClick calls this listener without a
     * null check.
     */
    public  void setSubItemOnClickListener( OnItemSubClick onItemSubClick){
        this.onItemSubClick=onItemSubClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        OnClick onClick=null;
        // A new cell gets its holder and a single OnClick listener, which stays attached to the
        // delete icon for the life of the view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            onClick=new OnClick();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.picture_list_item, null);
            viewHolder.iv =  convertView.findViewById(R.id.iv_picture_icon);
            viewHolder.del =  convertView.findViewById(R.id.iv_picture_icon_del);
            viewHolder.del.setOnClickListener(onClick);
            // The listener is stored under the delete icon's id as a keyed tag, apart from the
            // plain tag that holds the ViewHolder, so both can be fetched when the view is
            // recycled.
            convertView.setTag(viewHolder.del.getId(),onClick);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            onClick= (OnClick) convertView.getTag(viewHolder.del.getId());
        }
        // A null entry is the add tile. The delete icon becomes INVISIBLE, keeping its space but
        // not shown, and Glide displays the add image as the placeholder and error image for the
        // empty path.
        if (photoList.get(position)==null){
            viewHolder.del.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load("").error(R.mipmap.iv_picture_add).placeholder(R.mipmap.iv_picture_add).into(viewHolder.iv);
        }else{
            // The compressed path is preferred. When it is empty, versions above P use
            // getAndroidQToPath and older ones use getPath.
            String path=photoList.get(position).getCompressPath();
            if (TextUtils.isEmpty(path)){
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    path=photoList.get(position).getAndroidQToPath();
                } else {
                    path=photoList.get(position).getPath();
                }
            }
            viewHolder.del.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad((Activity) mContext,path,viewHolder.iv,R.mipmap.iv_picture_add);
            Glide.with(mContext).load(path).into(viewHolder.iv);

        }
        // Runs for both new and recycled cells, so a delete tap reports the position from this
        // bind.
        onClick.setPosition(position);
        return convertView;
    }
    /**
     * Forwards a delete tap with the position most recently set by getView.
     */
    class OnClick implements View.OnClickListener{
        int position;
        public void setPosition(int pt){position=pt;}
        @Override
        public void onClick(View v) {
            onItemSubClick.itemSubOnClickListener(
                    position
            );
        }
    }
    /**
     * iv shows the picture and del is the delete icon.
     */
    static class ViewHolder {
        ImageView iv,del;
    }
}
