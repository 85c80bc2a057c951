/*
 * Connects TackPictureBillInfoActivity to its inflated layout. bind looks up each required view by
 * id, casts it to the type of the matching field and stores it on the target. It also attaches a
 * debounced click listener to four views, and each one forwards to target.onViewClicked. unbind
 * later clears the same thirteen fields. bind must run after the layout exists, because a missing
 * required view makes the finder fail with the quoted field or method description.
 */
package com.dorrovel.xkd.view.activity.take;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class TackPictureBillInfoActivity$$ViewBinder<T extends TackPictureBillInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvCustomerName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'"), R.id.tv_customer_name, "field 'tvCustomerName'");
    // view is reused for each id that needs both a field and a click listener, so the listener
    // goes on the same View instance that was cast into the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_take_return_owe_money, "field 'et_take_return_owe_money' and method 'onViewClicked'");
    target.et_take_return_owe_money = (TextView) finder.castView(view, R.id.et_take_return_owe_money, "field 'et_take_return_owe_money'");
    // DebouncingOnClickListener drops clicks that arrive before its shared enabled flag is reset
    // on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's onViewClicked switches on v.getId(), so passing the clicked view through
        // is how it tells the four sources apart.
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_take_pic, "field 'ivTakePic' and method 'onViewClicked'");
    target.ivTakePic = (ImageView) finder.castView(view, R.id.iv_take_pic, "field 'ivTakePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etTakeBillMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_take_bill_money, "field 'etTakeBillMoney'"), R.id.et_take_bill_money, "field 'etTakeBillMoney'");
    target.etTakePaidMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_take_paid_money, "field 'etTakePaidMoney'"), R.id.et_take_paid_money, "field 'etTakePaidMoney'");
    target.etTakeOweMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_take_owe_money, "field 'etTakeOweMoney'"), R.id.et_take_owe_money, "field 'etTakeOweMoney'");
    target.tvTakeBillTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_take_bill_time, "field 'tvTakeBillTime'"), R.id.tv_take_bill_time, "field 'tvTakeBillTime'");
    target.etTakeBillRemarks = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_take_bill_remarks, "field 'etTakeBillRemarks'"), R.id.et_take_bill_remarks, "field 'etTakeBillRemarks'");
    target.multipleStatusView = (MultipleStatusView) finder.castView((View) finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'");
    target.iv_order_status = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_order_status, "field 'iv_order_status'"), R.id.iv_order_status, "field 'iv_order_status'");
    target.ll_take_cancel = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_take_cancel, "field 'll_take_cancel'"), R.id.ll_take_cancel, "field 'll_take_cancel'");
    // The field fl_take_owe_money is filled from the layout id rl_take_owe_money; the names
    // differ, so renaming either side must keep this pairing.
    target.fl_take_owe_money = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_take_owe_money, "field 'fl_take_owe_money'"), R.id.rl_take_owe_money, "field 'fl_take_owe_money'");
    target.fl_take_return_owe_money = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_take_return_owe_money, "field 'fl_take_return_owe_money'"), R.id.fl_take_return_owe_money, "field 'fl_take_return_owe_money'");
    // btn_take_cancel and btn_take_edit get no field; they are looked up only to receive the click
    // listener.
    view = (View) finder.findRequiredView(source, R.id.btn_take_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_take_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the fields bind set, so the activity no longer holds those views; the click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvCustomerName = null;
    target.et_take_return_owe_money = null;
    target.ivTakePic = null;
    target.etTakeBillMoney = null;
    target.etTakePaidMoney = null;
    target.etTakeOweMoney = null;
    target.tvTakeBillTime = null;
    target.etTakeBillRemarks = null;
    target.multipleStatusView = null;
    target.iv_order_status = null;
    target.ll_take_cancel = null;
    target.fl_take_owe_money = null;
    target.fl_take_return_owe_money = null;
  }
}
