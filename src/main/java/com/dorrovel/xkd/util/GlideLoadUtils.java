/*
 * Wraps Glide loading behind one shared instance, with overloads for Context, Activity and
 * Fragment callers. Every request turns off disk caching and cross-fades, and most center-crop the
 * image; a placeholder id above 0 also serves as the error image. The round variants chain
 * CenterCrop with GlideRoundTransform, using a radius of 30 or the caller's value. Each overload
 * first checks that its host is present or not destroyed and only logs when it is not.
 */
package com.dorrovel.xkd.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorrovel.xkd.view.widget.GlideRoundTransform;

/**
 * Glide图片加载工具类
 */

public class GlideLoadUtils {
    /**
     * Log tag for every skipped load.
     */
    private String TAG = "ImageLoader";

    /**
     * Returns the single instance held by GlideLoadUtilsHolder.
     */
    public static GlideLoadUtils getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }

    /*专注Glide图片加载*/
    public void glideLoad(Context context, String url, ImageView imageView, int placeholderImage) {
        // Only null is rejected here, whereas the Activity overloads reject a destroyed activity.
        if (context != null) {
            if (placeholderImage>0) {
                // A positive resource id is shown while loading and again if loading fails; 0 or
                // below loads with neither.
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(placeholderImage).error(placeholderImage).crossFade().into(imageView);
            }else{
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().crossFade().into(imageView);
            }
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * isDestroyed needs API 17, hence the annotation; an argument whose static type is Activity
     * picks this overload over the Context one.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void glideLoad(Activity activity, String url, ImageView imageView, int placeholderImage) {
        if (!activity.isDestroyed()) {
            if (placeholderImage>0) {
                Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(placeholderImage).error(placeholderImage).crossFade().into(imageView);
            }else{
                Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().crossFade().into(imageView);
            }
        } else {
            Log.i(TAG, "Picture loading failed,activity is Destroyed");
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void glideLoad(Activity activity, String url, ImageView imageView) {
        if (!activity.isDestroyed()) {
            // This form applies no crop and no placeholder, only the cross-fade.
            Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed,activity is Destroyed");
        }
    }
    /**
     * Rounded form with the corner radius fixed at 30; the next overload takes the radius from the
     * caller.
     */
    public void glideLoad(Activity activity, String url, ImageView imageView, int placeholderImage, boolean isRound) {
        if (!activity.isDestroyed()) {
            if (placeholderImage>0) {
                if (isRound){
                    // The array runs in order: CenterCrop first fits the bitmap to the view, then
                    // GlideRoundTransform rounds the corners of that cropped result.
                    Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BitmapTransformation[]{new CenterCrop(activity),new GlideRoundTransform(activity,30)}).placeholder(placeholderImage).error(placeholderImage).crossFade().into(imageView);
                }else {
                    Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(placeholderImage).error(placeholderImage).placeholder(placeholderImage).crossFade().into(imageView);
                }
            }else{
                if (isRound){
                    // Without a positive id no error image is set.
                    Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BitmapTransformation[]{new CenterCrop(activity),new GlideRoundTransform(activity,30)}).placeholder(placeholderImage).crossFade().into(imageView);
                }else{
                    Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().crossFade().into(imageView);
                }
            }
        } else {
            Log.i(TAG, "Picture loading failed,activity is Destroyed");
        }
    }
    /**
     * Same branches as the fixed-radius form, with radius passed straight to GlideRoundTransform.
     */
    public void glideLoad(Activity activity, String url, ImageView imageView, int placeholderImage, boolean isRound, int radius) {
        if (!activity.isDestroyed()) {
            if (placeholderImage>0) {
                if (isRound){
                    Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BitmapTransformation[]{new CenterCrop(activity),new GlideRoundTransform(activity,radius)}).placeholder(placeholderImage).error(placeholderImage).crossFade().into(imageView);
                }else{
                    // Square-cornered branch: plain centerCrop with the placeholder doubling as
                    // the error image.
                    Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(placeholderImage).error(placeholderImage).crossFade().into(imageView);
                }

            }else{
                if (isRound){
                    Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BitmapTransformation[]{new CenterCrop(activity),new GlideRoundTransform(activity,radius)}).placeholder(placeholderImage).crossFade().into(imageView);
                }else{
                    Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().crossFade().into(imageView);
                }
            }
        } else {
            Log.i(TAG, "Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * Context form of the radius overload; a non-null Context is enough to proceed.
     */
    public void glideLoad(Context context, String url, ImageView imageView, int placeholderImage, boolean isRound, int radius) {
        if (context != null) {
            if (placeholderImage>0) {
                if (isRound){
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BitmapTransformation[]{new CenterCrop(context),new GlideRoundTransform(context,radius)}).placeholder(placeholderImage).error(placeholderImage).crossFade().into(imageView);
                }else{
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(placeholderImage).error(placeholderImage).crossFade().into(imageView);
                }

            }else{
                if (isRound){
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BitmapTransformation[]{new CenterCrop(context),new GlideRoundTransform(context,radius)}).placeholder(placeholderImage).crossFade().into(imageView);
                }else{
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().crossFade().into(imageView);
                }
            }
        } else {
            Log.i(TAG, "Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle; a fragment detached from
     * its activity is skipped.
     */
    public void glideLoad(Fragment fragment, String url, ImageView imageView, int placeholderImage) {
        if (fragment != null && fragment.getActivity()!=null) {
            if (placeholderImage>0) {
                Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(placeholderImage).error(placeholderImage).crossFade().into(imageView);
            }else{
                Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().crossFade().into(imageView);
            }
        } else {
            Log.i(TAG, "Picture loading failed,fragment is null");
        }
    }
    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, on the first
     * getInstance call, and the JVM runs that initialization only once.
     */
    private static class GlideLoadUtilsHolder {
        private final static GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }
}
