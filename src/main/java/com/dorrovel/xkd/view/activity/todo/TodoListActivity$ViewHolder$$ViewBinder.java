package com.dorrovel.xkd.view.activity.todo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class TodoListActivity$ViewHolder$$ViewBinder<T extends TodoListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_all_todo_num, "field 'tvAllTodoNum'");
    // castView casts to the field's type, so the view at tv_all_todo_num must be a CheckBox,
    // because the header uses it as a filter toggle.
    target.tvAllTodoNum = finder.castView(view, R.id.tv_all_todo_num, "field 'tvAllTodoNum'");
    view = finder.findRequiredView(source, R.id.tv_today_todo_num, "field 'tvTodayTodoNum'");
    target.tvTodayTodoNum = finder.castView(view, R.id.tv_today_todo_num, "field 'tvTodayTodoNum'");
    // A missing view fails findRequiredView, and its message names the field as it is spelled
    // here.
    view = finder.findRequiredView(source, R.id.ll_todo_num, "field 'll_todo_num'");
    target.ll_todo_num = finder.castView(view, R.id.ll_todo_num, "field 'll_todo_num'");
  }

  @Override
  public void unbind(T target) {
    target.tvAllTodoNum = null;
    target.tvTodayTodoNum = null;
    target.ll_todo_num = null;
  }
}
