/*
 * Connects the two views annotated in ReturnRoyaltyRecordActivity to its fields. bind looks each
 * one up by id in the source as a required view and casts it to the field's type. unbind sets both
 * fields back to null so the activity stops holding them.
 */
package com.dorrovel.xkd.view.activity.royalty;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class ReturnRoyaltyRecordActivity$$ViewBinder<T extends ReturnRoyaltyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup, so an id missing from the layout fails here, with the description string
    // naming the field.
    view = finder.findRequiredView(source, R.id.rv_royalty_record, "field 'rvRoyaltyRecord'");
    target.rvRoyaltyRecord = finder.castView(view, R.id.rv_royalty_record, "field 'rvRoyaltyRecord'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    target.rvRoyaltyRecord = null;
    target.multipleStatusView = null;
  }
}
