/*
 * Binds a PostListActivity's views to its fields. bind finds the post list and the status view by
 * id and casts them into the target's fields. It also puts a debounced click listener on the
 * add-post button that calls onViewClicked. unbind nulls the two fields and leaves the button's
 * listener in place.
 */
package com.dorrovel.xkd.view.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class PostListActivity$$ViewBinder<T extends PostListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, so the layout must hold all
        // three of these views or binding fails.
        view = finder.findRequiredView(source, R.id.rv_post_list, "field 'rvPostList'");
        target.rvPostList = finder.castView(view, R.id.rv_post_list, "field 'rvPostList'");
        view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        view = finder.findRequiredView(source, R.id.btn_add_post, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked();
                    }
                });
    }

    @Override public void unbind(T target) {
        target.rvPostList = null;
        target.multipleStatusView = null;
    }
}
