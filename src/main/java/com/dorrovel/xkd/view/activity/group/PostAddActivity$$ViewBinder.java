/*
 * Connects PostAddActivity's fields to its layout. bind looks up the input box, picture grid,
 * status view and title box by id in the given source, casts each one and stores it on the target.
 * It also gives the save button a debounced listener that calls onViewClicked, and unbind clears
 * the four fields afterwards.
 */
package com.dorrovel.xkd.view.activity.group;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.GridViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class PostAddActivity$$ViewBinder<T extends PostAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if an id is absent, so every one of these ids must exist
    // in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_input_post, "field 'etInputPost'");
    target.etInputPost = (EditText) finder.castView(view, R.id.et_input_post, "field 'etInputPost'");
    view = finder.findRequiredView(source, R.id.gv_add_post, "field 'gvAddPost'");
    target.gvAddPost = (GridViewForScrollView) finder.castView(view, R.id.gv_add_post, "field 'gvAddPost'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.tv_post_add_title, "field 'title'");
    target.title = (EditText) finder.castView(view, R.id.tv_post_add_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_add_post_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.etInputPost = null;
    target.gvAddPost = null;
    target.multipleStatusView = null;
    target.title = null;
  }
}
