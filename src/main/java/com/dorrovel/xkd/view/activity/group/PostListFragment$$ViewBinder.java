/*
 * Connects a PostListFragment's view fields and its add-post button tap to views in its inflated
 * layout, and clears those fields again. bind looks up each required view by id through the
 * Finder, casts it to the field's type and stores it on the target. The button's
 * DebouncingOnClickListener forwards a tap to onViewClicked. unbind nulls the same four fields, so
 * the fragment may use them only between bind and unbind.
 */
package com.dorrovel.xkd.view.activity.group;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class PostListFragment$$ViewBinder<T extends PostListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // The description names both the field and the method, so a layout without btn_add_post
        // fails with an error that lists both bindings that depend on it.
        view = (View) finder.findRequiredView(source, R.id.btn_add_post, "field 'btn_add_post' and method 'onViewClicked'");
        target.btn_add_post = (FloatingActionButton) finder.castView(view, R.id.btn_add_post, "field 'btn_add_post'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });

        target.rvPostList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_post_list, "field 'rvPostList'"), R.id.rv_post_list, "field 'rvPostList'");
        target.refresh_layout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'"), R.id.refresh_layout, "field 'refresh_layout'");
        target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");

    }

    @Override
    public void unbind(T target) {

        target.btn_add_post = null;
        target.rvPostList = null;
        target.refresh_layout = null;
        target.multipleStatusView = null;

    }
}
