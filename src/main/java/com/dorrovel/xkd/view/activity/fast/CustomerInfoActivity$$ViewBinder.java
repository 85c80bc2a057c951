/*
 * Connects CustomerInfoActivity to its inflated layout. bind finds each widget id inside source
 * through the finder, casts the view to the type of the matching field and stores it, then hooks
 * the edit button to the activity's onViewClicked. unbind clears the same seventeen fields. bind
 * has to run before the activity touches any of these fields, and after unbind they are null
 * again.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;

/**
 * Bounding T by CustomerInfoActivity lets bind assign the activity's package-visible fields
 * directly, without reflection.
 */
public class CustomerInfoActivity$$ViewBinder<T extends com.dorrovel.xkd.view.activity.fast.CustomerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast must follow its own lookup before the
    // next one overwrites the local.
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source.
    // Binding then stops, and fields later in the list stay unassigned.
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
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.et_chun, "field 'et_chun'");
    target.et_chun = finder.castView(view, R.id.et_chun, "field 'et_chun'");
    view = finder.findRequiredView(source, R.id.xiangzhen, "field 'xiangzhen'");
    target.xiangzhen = finder.castView(view, R.id.xiangzhen, "field 'xiangzhen'");
    view = finder.findRequiredView(source, R.id.et_beizhu, "field 'et_beizhu'");
    target.et_beizhu = finder.castView(view, R.id.et_beizhu, "field 'et_beizhu'");
    view = finder.findRequiredView(source, R.id.shenfen, "field 'shenfen'");
    target.shenfen = finder.castView(view, R.id.shenfen, "field 'shenfen'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ll_zhuangtai, "field 'll_zhuangtai'");
    target.ll_zhuangtai = finder.castView(view, R.id.ll_zhuangtai, "field 'll_zhuangtai'");
    view = finder.findRequiredView(source, R.id.leixing, "field 'leixing'");
    target.leixing = finder.castView(view, R.id.leixing, "field 'leixing'");
    view = finder.findRequiredView(source, R.id.cb_customer, "field 'cbCustomer'");
    target.cbCustomer = finder.castView(view, R.id.cb_customer, "field 'cbCustomer'");
    view = finder.findRequiredView(source, R.id.ll_customer_more, "field 'll_customer_more'");
    target.ll_customer_more = finder.castView(view, R.id.ll_customer_more, "field 'll_customer_more'");
    // The edit button gets a listener but no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the activity's references to its views. The edit button's listener set in bind
    // stays registered.
    target.name = null;
    target.phone = null;
    target.address = null;
    target.zuowu = null;
    target.mianji = null;
    target.time = null;
    target.et_chun = null;
    target.xiangzhen = null;
    target.et_beizhu = null;
    target.shenfen = null;
    target.tv_status = null;
    target.ivImage = null;
    target.ivClear = null;
    target.ll_zhuangtai = null;
    target.leixing = null;
    target.cbCustomer = null;
    target.ll_customer_more = null;
  }
}
