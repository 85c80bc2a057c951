/*
 * Connects the activity's view fields to the views of its inflated layout. bind finds each view by
 * resource id with findRequiredView, casts it to the field's declared type with castView, and
 * assigns it. unbind sets the same twenty fields back to null, so the activity no longer holds the
 * views. The string passed with each lookup names the target field and is used only in the error
 * ButterKnife raises when the view is missing or has the wrong type. bind must run once the layout
 * holding these ids is reachable from source.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * Generic over T so that a subclass of AddSupplierActivity can reuse the binder. It writes the
 * fields directly, so they must stay non-private and in this package.
 */
public class AddSupplierActivity$$ViewBinder<T extends AddSupplierActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in, and target is the object that receives them.
   * Each required lookup throws instead of returning null, so after bind returns, every field
   * assigned below is non-null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the found view to the castView call
    // that follows.
    View view;
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.tongxunlu, "field 'tongxunlu'");
    target.tongxunlu = finder.castView(view, R.id.tongxunlu, "field 'tongxunlu'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.zuowu, "field 'zuowu'");
    target.zuowu = finder.castView(view, R.id.zuowu, "field 'zuowu'");
    view = finder.findRequiredView(source, R.id.mianji, "field 'mianji'");
    target.mianji = finder.castView(view, R.id.mianji, "field 'mianji'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.lianxiren, "field 'lianxiren'");
    target.lianxiren = finder.castView(view, R.id.lianxiren, "field 'lianxiren'");
    view = finder.findRequiredView(source, R.id.diqu, "field 'diqu'");
    target.diqu = finder.castView(view, R.id.diqu, "field 'diqu'");
    view = finder.findRequiredView(source, R.id.ll_dizhixuanze, "field 'll_dizhixuanze'");
    target.ll_dizhixuanze = finder.castView(view, R.id.ll_dizhixuanze, "field 'll_dizhixuanze'");
    view = finder.findRequiredView(source, R.id.ll_xiang, "field 'll_xiang'");
    target.ll_xiang = finder.castView(view, R.id.ll_xiang, "field 'll_xiang'");
    view = finder.findRequiredView(source, R.id.ll_zhuangtai, "field 'll_zhuangtai'");
    target.ll_zhuangtai = finder.castView(view, R.id.ll_zhuangtai, "field 'll_zhuangtai'");
    view = finder.findRequiredView(source, R.id.iv_open, "field 'iv_open'");
    target.iv_open = finder.castView(view, R.id.iv_open, "field 'iv_open'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    // The id and the field name differ here (iv_image and ivImage), and the description names the
    // field. Renaming the field means changing both the assignment and the string.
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
  }

  /**
   * Clears exactly the fields that bind sets. Any field added to bind needs a matching null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.multipleStatusView = null;
    target.name = null;
    target.phone = null;
    target.tongxunlu = null;
    target.address = null;
    target.zuowu = null;
    target.mianji = null;
    target.submit = null;
    target.lianxiren = null;
    target.diqu = null;
    target.ll_dizhixuanze = null;
    target.ll_xiang = null;
    target.ll_zhuangtai = null;
    target.iv_open = null;
    target.iv_close = null;
    target.ivImage = null;
    target.ivClear = null;
    target.shenfenzhonghao = null;
    target.cbCustomer = null;
    target.ll_customer_more = null;
  }
}
