/*
 * Binds five views of a NotePadListActivity by resource id. bind looks up each view in the source
 * through the Finder, casts it and stores it in the matching field, and unbind sets those same
 * fields back to null.
 */
package com.dorrovel.xkd.view.activity.note;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class NotePadListActivity$$ViewBinder<T extends NotePadListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an id missing from the source layout stops the bind. The quoted
   * field name is the description the Finder is given for that case.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_notepad_list, "field 'rvNotepadList'");
    target.rvNotepadList = finder.castView(view, R.id.rv_notepad_list, "field 'rvNotepadList'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout'");
    target.calendarLayout = finder.castView(view, R.id.calendarLayout, "field 'calendarLayout'");
    view = finder.findRequiredView(source, R.id.tv_note_add_title_date, "field 'tvNoteAddTitleDate'");
    target.tvNoteAddTitleDate = finder.castView(view, R.id.tv_note_add_title_date, "field 'tvNoteAddTitleDate'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.rvNotepadList = null;
    target.multipleStatusView = null;
    target.calendarView = null;
    target.calendarLayout = null;
    target.tvNoteAddTitleDate = null;
  }
}
