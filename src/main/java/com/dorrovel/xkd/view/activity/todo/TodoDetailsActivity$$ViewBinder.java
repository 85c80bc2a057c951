/*
 * Binds the detail screen's views to the activity's fields by resource id and wires two text views
 * to the activity's click handler. bind looks up each required view in source, casts it to the
 * field's type and stores it; unbind clears the same five fields so the activity stops holding
 * those views.
 */
package com.dorrovel.xkd.view.activity.todo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Fields written here are package-private in the activity, so this binder must stay in the
 * activity's package.
 */
public class TodoDetailsActivity$$ViewBinder<T extends TodoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_todo_list, "field 'rvTodoList'");
    target.rvTodoList = (RecyclerView) finder.castView(view, R.id.rv_todo_list, "field 'rvTodoList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The edit and finished views share one handler, and the activity's onViewClicked tells them
    // apart by view id. The message names both the field and the method so that a missing-view
    // error points at both uses.
    view = finder.findRequiredView(source, R.id.tv_todo_edit, "field 'tvTodoEdit' and method 'onViewClicked'");
    target.tvTodoEdit = (TextView) finder.castView(view, R.id.tv_todo_edit, "field 'tvTodoEdit'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread runs again,
    // so a fast double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_todo_finished, "field 'tvTodoFinished' and method 'onViewClicked'");
    target.tvTodoFinished = (TextView) finder.castView(view, R.id.tv_todo_finished, "field 'tvTodoFinished'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_todo_finished, "field 'll_todo_finished'");
    target.ll_todo_finished = (LinearLayout) finder.castView(view, R.id.ll_todo_finished, "field 'll_todo_finished'");
  }

  /**
   * Listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.rvTodoList = null;
    target.multipleStatusView = null;
    target.tvTodoEdit = null;
    target.tvTodoFinished = null;
    target.ll_todo_finished = null;
  }
}
