/*
 * Attaches DaishoukuanDetail's list and status-view fields to the views with ids swipe_target and
 * multipleStatusView, and clears them again in unbind. findRequiredView throws when an id is
 * missing, using the quoted field text in its message, and castView checks the view's type before
 * the assignment.
 */
package com.dorrovel.xkd.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class DaishoukuanDetail$$ViewBinder<T extends DaishoukuanDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  /**
   * Nulls both fields so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.swipeTarget = null;
    target.multipleStatusView = null;
  }
}
