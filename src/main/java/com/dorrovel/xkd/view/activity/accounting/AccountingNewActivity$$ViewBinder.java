/*
 * Wires the activity's layout views into its fields and routes the clicks of three picture views
 * to its onClick. bind looks up each view by resource id in the given source, casts it to the
 * field's declared type and stores it on the target. unbind clears the same eleven fields. bind
 * must run before the activity reads any of these fields.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.LineGridView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class AccountingNewActivity$$ViewBinder<T extends AccountingNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing one of these ids fails here
   * with the quoted field description rather than leaving a null field. castView likewise fails
   * with that description when the found view is not of the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gv_keyboard, "field 'gvKeyboard'");
    target.gvKeyboard = (LineGridView) finder.castView(view, R.id.gv_keyboard, "field 'gvKeyboard'");
    view = (View) finder.findRequiredView(source, R.id.iv_toolbar_line, "field 'ivToolbarLine'");
    target.ivToolbarLine = (ImageView) finder.castView(view, R.id.iv_toolbar_line, "field 'ivToolbarLine'");
    view = (View) finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = (RadioGroup) finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = (View) finder.findRequiredView(source, R.id.rv_account_type, "field 'rvAccountType'");
    target.rvAccountType = (RecyclerView) finder.castView(view, R.id.rv_account_type, "field 'rvAccountType'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_input_content, "field 'tvInputContent'");
    target.tvInputContent = (TextView) finder.castView(view, R.id.tv_input_content, "field 'tvInputContent'");
    view = (View) finder.findRequiredView(source, R.id.ll_keyboard, "field 'llKeyboard'");
    target.llKeyboard = (LinearLayout) finder.castView(view, R.id.ll_keyboard, "field 'llKeyboard'");
    view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // The three picture views all forward to the same target.onClick, which tells them apart by
    // view id. The debouncing listener ignores a click that arrives in quick succession after
    // another debounced click, and that state is shared by all debounced listeners.
    view = (View) finder.findRequiredView(source, R.id.ll_select_pic, "field 'llSelectPic' and method 'onClick'");
    target.llSelectPic = (LinearLayout) finder.castView(view, R.id.ll_select_pic, "field 'llSelectPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_select_pic, "field 'ivSelectPic' and method 'onClick'");
    target.ivSelectPic = (ImageView) finder.castView(view, R.id.iv_select_pic, "field 'ivSelectPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_select_pic_del, "field 'ivSelectPicDel' and method 'onClick'");
    target.ivSelectPicDel = (ImageView) finder.castView(view, R.id.iv_select_pic_del, "field 'ivSelectPicDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only nulls the fields, so the activity stops referencing the views; the click listeners set in
   * bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.gvKeyboard = null;
    target.ivToolbarLine = null;
    target.rgType = null;
    target.rvAccountType = null;
    target.etContent = null;
    target.tvInputContent = null;
    target.llKeyboard = null;
    target.multipleStatusView = null;
    target.llSelectPic = null;
    target.ivSelectPic = null;
    target.ivSelectPicDel = null;
  }
}
