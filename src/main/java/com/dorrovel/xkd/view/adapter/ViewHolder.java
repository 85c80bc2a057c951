/*
 * Provides a RecyclerView holder that caches child view lookups by id and offers chainable setters
 * for text and images. Image loading is handed to an ImageLoader subclass that carries its own
 * path.
 */
package com.dorrovel.xkd.view.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view ids to views already found, so repeated binds skip findViewById.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked; asking for the wrong view type fails with a ClassCastException at the
     * caller. A null result is stored too, so an id that is not found is looked up again on the
     * next call.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        // Empty or null text clears the view instead of keeping old content from a recycled row.
        if (TextUtils.isEmpty(value)) {
            view.setText("");
        }else {
            view.setText(value);
        }
        return this;
    }

    public ViewHolder setImageResource(@IdRes int viewId, @DrawableRes int res) {
        ImageView view = getView(viewId);
        view.setImageResource(res);
        return this;
    }

    /**
     * The loader receives the looked-up view and its own stored path; the loader decides how the
     * image is fetched.
     */
    public ViewHolder setImage(@IdRes int resId, ImageLoader loader) {
        loader.loadImage(getView(resId), loader.mPath);
        return this;
    }

    /**
     * Subclasses implement loadImage, and the path is fixed when the loader is constructed.
     */
    public static abstract class ImageLoader {
        String mPath;

        public ImageLoader(String path) {
            this.mPath = path;
        }

        protected abstract void loadImage(ImageView imageView, String uri);
    }
}
