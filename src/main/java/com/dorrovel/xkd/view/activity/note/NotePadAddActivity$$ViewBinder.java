/*
 * Wires the note add-and-edit screen's views into the activity's fields and its save button to a
 * click handler. bind looks up each view by resource id, casts it to the field's type and stores
 * it on the target. The quoted descriptions, such as "field 'calendarView'", only feed
 * ButterKnife's error messages. unbind clears the same seven fields but leaves the button's click
 * listener in place.
 */
package com.dorrovel.xkd.view.activity.note;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class NotePadAddActivity$$ViewBinder<T extends NotePadAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the layout has no view with this id, and
    // castView throws if the view has the wrong type, so a layout mismatch fails at bind time
    // rather than as a null later.
    view = (View) finder.findRequiredView(source, R.id.tv_note_add_title_date, "field 'tvNoteAddTitleDate'");
    target.tvNoteAddTitleDate = (TextView) finder.castView(view, R.id.tv_note_add_title_date, "field 'tvNoteAddTitleDate'");
    view = (View) finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = (CalendarView) finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = (View) finder.findRequiredView(source, R.id.tv_note_add_date, "field 'tvNoteAddDate'");
    target.tvNoteAddDate = (TextView) finder.castView(view, R.id.tv_note_add_date, "field 'tvNoteAddDate'");
    view = (View) finder.findRequiredView(source, R.id.et_note_add_type, "field 'etNoteAddType'");
    target.etNoteAddType = (EditText) finder.castView(view, R.id.et_note_add_type, "field 'etNoteAddType'");
    view = (View) finder.findRequiredView(source, R.id.et_note_add_title_content, "field 'etNoteAddTitleContent'");
    target.etNoteAddTitleContent = (EditText) finder.castView(view, R.id.et_note_add_title_content, "field 'etNoteAddTitleContent'");
    view = (View) finder.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout'");
    target.calendarLayout = (CalendarLayout) finder.castView(view, R.id.calendarLayout, "field 'calendarLayout'");
    view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The save button is looked up but never stored on the target; only its click is routed to
    // onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.btn_note_save, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows another one too closely, which limits
    // duplicate save requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvNoteAddTitleDate = null;
    target.calendarView = null;
    target.tvNoteAddDate = null;
    target.etNoteAddType = null;
    target.etNoteAddTitleContent = null;
    target.calendarLayout = null;
    target.multipleStatusView = null;
  }
}
