/*
 * Connects PostDetailsActivity to its layout. bind finds the comment list, the status view and the
 * comment box by id and stores them in the activity's fields, then routes clicks on the
 * comment-save button to onViewClicked. unbind clears those three fields again.
 */
package com.dorrovel.xkd.view.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

public class PostDetailsActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.group.PostDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error that names the quoted field when source has no view
    // with this id. castView fails when the view found does not match the field's declared type.
    target.rvPostDetails = finder.castView((View) finder.findRequiredView(source, R.id.rv_post_details, "field 'rvPostDetails'"), R.id.rv_post_details, "field 'rvPostDetails'");
    target.multipleStatusView = finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    target.etPostComment = finder.castView((View) finder.findRequiredView(source, R.id.et_post_comment, "field 'etPostComment'"), R.id.et_post_comment, "field 'etPostComment'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_post_comment_save, "method 'onViewClicked'");
    // The debouncing listener ignores any click that arrives before the main thread re-enables it,
    // so a quick double tap submits the comment only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the three field references are dropped here; the click listener set on the save button
    // stays attached to that view.
    target.rvPostDetails = null;
    target.multipleStatusView = null;
    target.etPostComment = null;
  }
}
