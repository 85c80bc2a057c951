/*
 * Shows a list of images in a full-screen dialog whose content is a ViewPager built in code. Each
 * page is an ImageView that is created when the pager asks for it and removed when it leaves, so
 * only pages near the current one stay attached. Tapping any page dismisses the dialog.
 */
package com.dorrovel.xkd.lookPicture;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minenor.baselibrary.bean.GalleryUploadImageInfo;

import java.util.List;

/**
 * 全屏查看大图，左右滑动切换，点击关闭
 */
public class LookBigPictureDialogUtils {

    public static void showFirstLoginDialog(Context context, final List<GalleryUploadImageInfo> images, int pos) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The list is read on every call, so it must not change while the dialog is open
                // unless the adapter is notified.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check matches each page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dialog.dismiss());
                Glide.with(container.getContext()).load(images.get(position).getThumbImage()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set before the dialog shows; ViewPager clamps pos into 0..size-1, so an out-of-range
        // index opens the nearest end.
        pager.setCurrentItem(pos);
        dialog.setContentView(pager);
        dialog.show();
    }
}
