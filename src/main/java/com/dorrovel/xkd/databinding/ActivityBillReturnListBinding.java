/*
 * Holds typed references to the eight views of the activity_bill_return_list layout. It also
 * offers static factories that either inflate that layout or attach to a view that is already
 * inflated. The public fields are final and are filled once by the protected constructor, which
 * the concrete Impl subclass calls after it has located each view. The overloads without a
 * component argument forward to the deprecated ones with DataBindingUtil's default component, so
 * every path ends in the ViewDataBinding inflateInternal or bind helper with the same layout
 * resource.
 */
package com.dorrovel.xkd.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public abstract class ActivityBillReturnListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llHuankuan;

  @NonNull
  public final LinearLayout llQiankuan;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView swipeTarget;

  @NonNull
  public final TextView tvHuankuan;

  @NonNull
  public final TextView tvQiankuan;

  @NonNull
  public final TextView tvZonghuan;

  @NonNull
  public final TextView tvZongqian;

  /**
   * Parameters come in the alphabetical order of the field names, not the order of the layout, so
   * a subclass must pass each view in the matching slot; two views of the same type put in the
   * wrong slots would still compile.
   */
  protected ActivityBillReturnListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llHuankuan, LinearLayout llQiankuan, MultipleStatusView multipleStatusView,
      RecyclerView swipeTarget, TextView tvHuankuan, TextView tvQiankuan, TextView tvZonghuan,
      TextView tvZongqian) {
    // _localFieldCount tells the base class how many observable objects it tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.llHuankuan = llHuankuan;
    this.llQiankuan = llQiankuan;
    this.multipleStatusView = multipleStatusView;
    this.swipeTarget = swipeTarget;
    this.tvHuankuan = tvHuankuan;
    this.tvQiankuan = tvQiankuan;
    this.tvZonghuan = tvZonghuan;
    this.tvZongqian = tvZongqian;
  }

  @NonNull
  public static ActivityBillReturnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBillReturnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityBillReturnListBinding>inflateInternal(inflater, R.layout.activity_bill_return_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBillReturnListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBillReturnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout parameters and stays
    // detached.
    return ViewDataBinding.<ActivityBillReturnListBinding>inflateInternal(inflater, R.layout.activity_bill_return_list, null, false, component);
  }

  public static ActivityBillReturnListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBillReturnListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the shared helper returns the base ViewDataBinding type.
    return (ActivityBillReturnListBinding)bind(component, view, R.layout.activity_bill_return_list);
  }
}
