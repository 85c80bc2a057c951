/*
 * Wires the views of an AddTodoActivity layout into that activity's fields and hooks its clickable
 * views to onViewClicked. bind looks up each view by resource id in the given source, casts it to
 * the field's type and stores it on the target. unbind clears the same fields so the activity no
 * longer holds the views.
 */
package com.dorrovel.xkd.view.activity.todo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class AddTodoActivity$$ViewBinder<T extends AddTodoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids stops binding with an error
   * that quotes the description string. A view whose type differs from its field fails the cast
   * the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_event_content, "field 'etEventContent'");
    target.etEventContent = (EditText) finder.castView(view, R.id.et_event_content, "field 'etEventContent'");
    view = finder.findRequiredView(source, R.id.tv_event_date, "field 'tvEventDate' and method 'onViewClicked'");
    target.tvEventDate = (TextView) finder.castView(view, R.id.tv_event_date, "field 'tvEventDate'");
    // All six clickable views route to the single onViewClicked method, which tells them apart by
    // view id. The debouncing listener drops a click that arrives before the previous one has
    // finished, so a fast double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName' and method 'onViewClicked'");
    target.tvEventName = (TextView) finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as above: store the field, then attach a click listener that forwards to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_event_phone, "field 'tvEventPhone' and method 'onViewClicked'");
    target.tvEventPhone = (TextView) finder.castView(view, R.id.tv_event_phone, "field 'tvEventPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_msg, "field 'tvEventMsg' and method 'onViewClicked'");
    target.tvEventMsg = (TextView) finder.castView(view, R.id.tv_event_msg, "field 'tvEventMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_call, "field 'tvEventCall' and method 'onViewClicked'");
    target.tvEventCall = (TextView) finder.castView(view, R.id.tv_event_call, "field 'tvEventCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last four views are only stored in fields and get no click listener.
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = (TextView) finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.ll_last_time, "field 'll_last_time'");
    target.ll_last_time = (LinearLayout) finder.castView(view, R.id.ll_last_time, "field 'll_last_time'");
    view = finder.findRequiredView(source, R.id.tv_last_time, "field 'tv_last_time'");
    target.tv_last_time = (TextView) finder.castView(view, R.id.tv_last_time, "field 'tv_last_time'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  /**
   * Clears exactly the eleven fields that bind set, so the activity stops referencing its views;
   * reading those fields afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.etEventContent = null;
    target.tvEventDate = null;
    target.tvEventName = null;
    target.tvEventPhone = null;
    target.tvEventMsg = null;
    target.tvEventCall = null;
    target.tvSave = null;
    target.tv_create_time = null;
    target.ll_last_time = null;
    target.tv_last_time = null;
    target.multipleStatusView = null;
  }
}
