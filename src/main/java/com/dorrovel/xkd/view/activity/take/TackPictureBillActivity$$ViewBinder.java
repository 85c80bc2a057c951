/*
 * Binds the photo-bill screen's views to the fields of TackPictureBillActivity and sends their
 * clicks to that activity's onViewClicked. bind looks up each view by id in source, casts it to
 * the field's type and stores it on target. For clickable views it also installs a debouncing
 * listener that forwards to target.onViewClicked(v), where the activity switches on the view id.
 * unbind sets the same seventeen fields back to null, and the fields stay null until bind has run.
 */
package com.dorrovel.xkd.view.activity.take;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type bound T lets this binder serve TackPictureBillActivity or any subclass, since it only
 * needs the fields and onViewClicked declared there.
 */
public class TackPictureBillActivity$$ViewBinder<T extends TackPictureBillActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted description when the id is absent
        // from source, so every view listed here must exist in the inflated layout; castView
        // reuses the same description if the view is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'");
        target.tvCustomerName = (TextView) finder.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'");
        view = (View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
        target.multipleStatusView = (MultipleStatusView) finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
        // The description names both the field and onViewClicked because this view is stored and
        // also made clickable; the same view reference is reused right below for
        // setOnClickListener.
        view = (View) finder.findRequiredView(source, R.id.ll_select_customer, "field 'llSelectCustomer' and method 'onViewClicked'");
        target.llSelectCustomer = (LinearLayout) finder.castView(view, R.id.ll_select_customer, "field 'llSelectCustomer'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread posts its reset, so a fast double tap calls onViewClicked once; all six click
        // targets share this behaviour.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_select_pic, "field 'll_select_pic'");
        target.ll_select_pic = (LinearLayout) finder.castView(view, R.id.ll_select_pic, "field 'll_select_pic'");
        view = (View) finder.findRequiredView(source, R.id.fl_take_photo, "field 'flTakePhoto' and method 'onViewClicked'");
        target.flTakePhoto = (FrameLayout) finder.castView(view, R.id.fl_take_photo, "field 'flTakePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_take_photo, "field 'llTakePhoto'");
        target.llTakePhoto = (LinearLayout) finder.castView(view, R.id.ll_take_photo, "field 'llTakePhoto'");
        view = (View) finder.findRequiredView(source, R.id.et_take_bill_money, "field 'etTakeBillMoney'");
        target.etTakeBillMoney = (EditText) finder.castView(view, R.id.et_take_bill_money, "field 'etTakeBillMoney'");
        view = (View) finder.findRequiredView(source, R.id.cb_take_owe, "field 'cbTakeOwe'");
        target.cbTakeOwe = (CheckBox) finder.castView(view, R.id.cb_take_owe, "field 'cbTakeOwe'");
        view = (View) finder.findRequiredView(source, R.id.iv_line, "field 'iv_line'");
        target.iv_line = (ImageView) finder.castView(view, R.id.iv_line, "field 'iv_line'");
        view = (View) finder.findRequiredView(source, R.id.iv_take_pic, "field 'iv_take_pic'");
        target.iv_take_pic = (ImageView) finder.castView(view, R.id.iv_take_pic, "field 'iv_take_pic'");
        view = (View) finder.findRequiredView(source, R.id.et_take_paid_money, "field 'etTakePaidMoney'");
        target.etTakePaidMoney = (EditText) finder.castView(view, R.id.et_take_paid_money, "field 'etTakePaidMoney'");
        view = (View) finder.findRequiredView(source, R.id.et_take_owe_money, "field 'etTakeOweMoney'");
        // The et_take_owe_money view is bound as a TextView, matching the activity field, which
        // the activity only writes with setText.
        target.etTakeOweMoney = (TextView) finder.castView(view, R.id.et_take_owe_money, "field 'etTakeOweMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_take_bill_time, "field 'tvTakeBillTime' and method 'onViewClicked'");
        target.tvTakeBillTime = (TextView) finder.castView(view, R.id.tv_take_bill_time, "field 'tvTakeBillTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_take_bill_remarks, "field 'etTakeBillRemarks'");
        target.etTakeBillRemarks = (EditText) finder.castView(view, R.id.et_take_bill_remarks, "field 'etTakeBillRemarks'");
        view = (View) finder.findRequiredView(source, R.id.btn_take_save, "field 'btnTakeSave' and method 'onViewClicked'");
        target.btnTakeSave = (TextView) finder.castView(view, R.id.btn_take_save, "field 'btnTakeSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fl_take_paid_money, "field 'fl_take_paid_money'");
        target.fl_take_paid_money = (FrameLayout) finder.castView(view, R.id.fl_take_paid_money, "field 'fl_take_paid_money'");
        view = (View) finder.findRequiredView(source, R.id.fl_take_owe_money, "field 'fl_take_owe_money'");
        target.fl_take_owe_money = (FrameLayout) finder.castView(view, R.id.fl_take_owe_money, "field 'fl_take_owe_money'");
        // tv_open_camera and tv_open_gallery get no field; they are looked up only to attach the
        // click forwarder, and onViewClicked tells them apart by id.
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
    }

    /**
     * unbind nulls exactly the seventeen fields assigned in bind and leaves the click listeners
     * attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.tvCustomerName = null;
        target.multipleStatusView = null;
        target.llSelectCustomer = null;
        target.ll_select_pic = null;
        target.flTakePhoto = null;
        target.llTakePhoto = null;
        target.etTakeBillMoney = null;
        target.cbTakeOwe = null;
        target.iv_line = null;
        target.iv_take_pic = null;
        target.etTakePaidMoney = null;
        target.etTakeOweMoney = null;
        target.tvTakeBillTime = null;
        target.etTakeBillRemarks = null;
        target.btnTakeSave = null;
        target.fl_take_paid_money = null;
        target.fl_take_owe_money = null;
    }
}
