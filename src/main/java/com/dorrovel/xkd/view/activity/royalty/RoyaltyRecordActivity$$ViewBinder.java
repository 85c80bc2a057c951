/*
 * Copies the two view references a RoyaltyRecordActivity needs out of its inflated layout and
 * clears them again. bind looks up each required view by id and casts it into the target's field.
 * unbind sets both back to null, so the fields are usable only between the two calls.
 */
package com.dorrovel.xkd.view.activity.royalty;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class RoyaltyRecordActivity$$ViewBinder<T extends RoyaltyRecordActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_royalty_record, "field 'rvRoyaltyRecord'");
    target.rvRoyaltyRecord = finder.castView(view, R.id.rv_royalty_record, "field 'rvRoyaltyRecord'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override public void unbind(T target) {
    target.rvRoyaltyRecord = null;
    target.multipleStatusView = null;
  }
}
