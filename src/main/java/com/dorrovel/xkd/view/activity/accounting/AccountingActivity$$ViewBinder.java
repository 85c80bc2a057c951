/*
 * Binds AccountingActivity's layout views and click handlers. bind looks up each view by id
 * through the Finder, casts it into the matching activity field, and attaches debounced click
 * listeners that all forward to the one onViewClicked method, where the activity switches on the
 * view id. unbind clears the same ten fields afterwards. bind has to run once the activity's
 * layout exists, because every lookup here is required.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Binds eight clickable views and ten fields. Some views, such as tv_bill_time, are both a field
 * and a click source.
 */
public class AccountingActivity$$ViewBinder<T extends AccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted description
    // names the field or method in that error. castView then checks the view's type against the
    // declared field type.
    view = (View) finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = (RadioGroup) finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = (View) finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = (TextView) finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
    view = (View) finder.findRequiredView(source, R.id.et_bill_money, "field 'etBillMoney'");
    target.etBillMoney = (EditText) finder.castView(view, R.id.et_bill_money, "field 'etBillMoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_bill_time, "field 'tvBillTime' and method 'onViewClicked'");
    target.tvBillTime = (TextView) finder.castView(view, R.id.tv_bill_time, "field 'tvBillTime'");
    // The debounced listener drops a click that comes right after another. Every listener in this
    // method calls the same target.onViewClicked with the clicked view, so adding a click source
    // also needs a matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_bill_remarks, "field 'etBillRemarks'");
    target.etBillRemarks = (EditText) finder.castView(view, R.id.et_bill_remarks, "field 'etBillRemarks'");
    view = (View) finder.findRequiredView(source, R.id.ll_take_photo, "field 'llTakePhoto'");
    target.llTakePhoto = (LinearLayout) finder.castView(view, R.id.ll_take_photo, "field 'llTakePhoto'");
    view = (View) finder.findRequiredView(source, R.id.iv_bill_pic, "field 'ivBillPic' and method 'onViewClicked'");
    target.ivBillPic = (ImageView) finder.castView(view, R.id.iv_bill_pic, "field 'ivBillPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_select_pic, "field 'llSelectPic'");
    target.llSelectPic = (LinearLayout) finder.castView(view, R.id.ll_select_pic, "field 'llSelectPic'");
    view = (View) finder.findRequiredView(source, R.id.btn_take_save, "field 'btnTakeSave' and method 'onViewClicked'");
    target.btnTakeSave = (TextView) finder.castView(view, R.id.btn_take_save, "field 'btnTakeSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    // These views are bound only for clicks, so they get no field and unbind has nothing to clear
    // for them.
    view = (View) finder.findRequiredView(source, R.id.ll_select_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_open_camera, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_open_gallery, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_take_photo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls each field that bind set so the activity stops referencing its views. The click
   * listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.rgType = null;
    target.tvTypeName = null;
    target.etBillMoney = null;
    target.tvBillTime = null;
    target.etBillRemarks = null;
    target.llTakePhoto = null;
    target.ivBillPic = null;
    target.llSelectPic = null;
    target.btnTakeSave = null;
    target.multipleStatusView = null;
  }
}
