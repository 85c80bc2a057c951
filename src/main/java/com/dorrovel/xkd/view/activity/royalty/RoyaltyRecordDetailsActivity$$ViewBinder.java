/*
 * Binds the single RecyclerView field of a RoyaltyRecordDetailsActivity to the rv_royalty_record
 * view of its source, and nulls it on unbind. The quoted field text names the field when the
 * required view is not found.
 */
package com.dorrovel.xkd.view.activity.royalty;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class RoyaltyRecordDetailsActivity$$ViewBinder<T extends RoyaltyRecordDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_royalty_record, "field 'rvRoyaltyRecord'");
    target.rvRoyaltyRecord = finder.castView(view, R.id.rv_royalty_record, "field 'rvRoyaltyRecord'");
  }

  @Override public void unbind(T target) {
    target.rvRoyaltyRecord = null;
  }
}
