/*
 * Generated view binding for the supplier detail screen. bind looks up each required view in the
 * source, casts it to the field's declared type and stores it on the target activity, then
 * attaches a click handler to the edit button that forwards to onViewClicked. unbind clears the
 * same thirteen view fields so the activity stops holding the views.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * The type bound T lets the binder write the package-private view fields of SupplierInfoActivity
 * or any subclass directly.
 */
public class SupplierInfoActivity$$ViewBinder<T extends SupplierInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given description (here "field 'name'") when
    // the id is missing from the inflated layout, so every view listed here must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.zuowu, "field 'zuowu'");
    target.zuowu = finder.castView(view, R.id.zuowu, "field 'zuowu'");
    view = finder.findRequiredView(source, R.id.mianji, "field 'mianji'");
    target.mianji = finder.castView(view, R.id.mianji, "field 'mianji'");
    view = finder.findRequiredView(source, R.id.lianxiren, "field 'lianxiren'");
    target.lianxiren = finder.castView(view, R.id.lianxiren, "field 'lianxiren'");
    view = finder.findRequiredView(source, R.id.diqu, "field 'diqu'");
    target.diqu = finder.castView(view, R.id.diqu, "field 'diqu'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.shenfenzhonghao, "field 'shenfenzhonghao'");
    target.shenfenzhonghao = finder.castView(view, R.id.shenfenzhonghao, "field 'shenfenzhonghao'");
    view = finder.findRequiredView(source, R.id.cb_customer, "field 'cbCustomer'");
    target.cbCustomer = finder.castView(view, R.id.cb_customer, "field 'cbCustomer'");
    view = finder.findRequiredView(source, R.id.ll_customer_more, "field 'll_customer_more'");
    target.ll_customer_more = finder.castView(view, R.id.ll_customer_more, "field 'll_customer_more'");
    // The edit button is looked up only to attach the listener, so no field is assigned and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    // DebouncingOnClickListener drops repeat clicks that land before the previous one has been
    // handled, so a double tap opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields assigned in bind are reset, in any order, since each is an independent
    // reference.
    target.name = null;
    target.phone = null;
    target.address = null;
    target.zuowu = null;
    target.mianji = null;
    target.lianxiren = null;
    target.diqu = null;
    target.tv_status = null;
    target.ivImage = null;
    target.ivClear = null;
    target.shenfenzhonghao = null;
    target.cbCustomer = null;
    target.ll_customer_more = null;
  }
}
