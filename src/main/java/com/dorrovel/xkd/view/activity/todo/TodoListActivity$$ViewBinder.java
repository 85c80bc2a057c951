package com.dorrovel.xkd.view.activity.todo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class TodoListActivity$$ViewBinder<T extends TodoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_todo_list, "field 'rvTodoList'");
    target.rvTodoList = finder.castView(view, R.id.rv_todo_list, "field 'rvTodoList'");
    view = finder.findRequiredView(source, R.id.iv_todo_add, "field 'ivTodoAdd' and method 'onViewClicked'");
    target.ivTodoAdd = finder.castView(view, R.id.iv_todo_add, "field 'ivTodoAdd'");
    // The debouncing listener ignores a tap that follows too quickly, so a fast double tap starts
    // AddTodoActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
  }

  @Override
  public void unbind(T target) {
    // With these fields null, the activity's network callbacks see multipleStatusView == null and
    // return early.
    target.rvTodoList = null;
    target.ivTodoAdd = null;
    target.multipleStatusView = null;
  }
}
