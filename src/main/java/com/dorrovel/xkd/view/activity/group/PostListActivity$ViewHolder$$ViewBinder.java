/*
 * Fills the three header fields of a PostListActivity.ViewHolder from the views under source,
 * finding each by id and casting it to the field's type; unbind sets all three back to null.
 */
package com.dorrovel.xkd.view.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class PostListActivity$ViewHolder$$ViewBinder<T extends PostListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so the header layout must contain every one of these ids or
        // bind throws instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.tv_post_notice, "field 'tvPostNotice'");
        target.tvPostNotice = finder.castView(view, R.id.tv_post_notice, "field 'tvPostNotice'");
        view = finder.findRequiredView(source, R.id.tv_post_filter_title, "field 'tvPostFilterTitle'");
        target.tvPostFilterTitle = finder.castView(view, R.id.tv_post_filter_title, "field 'tvPostFilterTitle'");
        view = finder.findRequiredView(source, R.id.iv_post_filter, "field 'ivPostFilter'");
        target.ivPostFilter = finder.castView(view, R.id.iv_post_filter, "field 'ivPostFilter'");
    }

    @Override public void unbind(T target) {
        target.tvPostNotice = null;
        target.tvPostFilterTitle = null;
        target.ivPostFilter = null;
    }
}
