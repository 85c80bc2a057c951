/*
 * Exposes the 22 views with ids in the pending_payment_bill_details_activity layout as final typed
 * fields: six LinearLayouts, a MultipleStatusView, a RadioGroup, two RadioButtons and twelve
 * TextViews. An instance comes only from the static inflate and bind factories, which all resolve
 * to the ViewDataBinding inflateInternal or bind helper with this layout resource. The concrete
 * Impl subclass locates the views and passes them up through the protected constructor. The
 * overloads that omit a component fill in DataBindingUtil's default component, so the overloads
 * differ only in whether and how the view is attached to a parent.
 */
package com.dorrovel.xkd.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public abstract class PendingPaymentBillDetailsActivityBinding extends ViewDataBinding {
  /**
   * Like every field below, it is final and assigned once in the constructor, so a reference read
   * from it stays the same for the life of the binding.
   */
  @NonNull
  public final LinearLayout llDefaultBill;

  @NonNull
  public final LinearLayout llDefaultOwe;

  @NonNull
  public final LinearLayout llDefaultRepayRecord;

  @NonNull
  public final LinearLayout llHuankuan;

  @NonNull
  public final LinearLayout llOweLayout;

  @NonNull
  public final LinearLayout llTakeBill;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RadioButton rbDefaultBill;

  @NonNull
  public final RadioButton rbTakeBill;

  @NonNull
  public final RadioGroup rgPendingPayment;

  @NonNull
  public final TextView tvAllOwe;

  @NonNull
  public final TextView tvAllOweTitle;

  @NonNull
  public final TextView tvAnniu;

  @NonNull
  public final TextView tvDefaultOwe;

  @NonNull
  public final TextView tvDefaultOweReturn;

  @NonNull
  public final TextView tvDefaultRepay;

  @NonNull
  public final TextView tvDefaultRepayReturn;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOwe;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTakeBillOwe;

  @NonNull
  public final TextView tvTakeBillOweRepay;

  /**
   * Parameters follow the alphabetical order of the field names, which differs from the slot
   * numbers in the Impl table; the many adjacent TextView parameters mean a misplaced argument
   * would compile and silently swap two fields.
   */
  protected PendingPaymentBillDetailsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDefaultBill, LinearLayout llDefaultOwe,
      LinearLayout llDefaultRepayRecord, LinearLayout llHuankuan, LinearLayout llOweLayout,
      LinearLayout llTakeBill, MultipleStatusView multipleStatusView, RadioButton rbDefaultBill,
      RadioButton rbTakeBill, RadioGroup rgPendingPayment, TextView tvAllOwe,
      TextView tvAllOweTitle, TextView tvAnniu, TextView tvDefaultOwe, TextView tvDefaultOweReturn,
      TextView tvDefaultRepay, TextView tvDefaultRepayReturn, TextView tvName, TextView tvOwe,
      TextView tvPhone, TextView tvTakeBillOwe, TextView tvTakeBillOweRepay) {
    // The base class gets the root and component first, and _localFieldCount sets how many
    // observable objects it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.llDefaultBill = llDefaultBill;
    this.llDefaultOwe = llDefaultOwe;
    this.llDefaultRepayRecord = llDefaultRepayRecord;
    this.llHuankuan = llHuankuan;
    this.llOweLayout = llOweLayout;
    this.llTakeBill = llTakeBill;
    this.multipleStatusView = multipleStatusView;
    this.rbDefaultBill = rbDefaultBill;
    this.rbTakeBill = rbTakeBill;
    this.rgPendingPayment = rgPendingPayment;
    this.tvAllOwe = tvAllOwe;
    this.tvAllOweTitle = tvAllOweTitle;
    this.tvAnniu = tvAnniu;
    this.tvDefaultOwe = tvDefaultOwe;
    this.tvDefaultOweReturn = tvDefaultOweReturn;
    this.tvDefaultRepay = tvDefaultRepay;
    this.tvDefaultRepayReturn = tvDefaultRepayReturn;
    this.tvName = tvName;
    this.tvOwe = tvOwe;
    this.tvPhone = tvPhone;
    this.tvTakeBillOwe = tvTakeBillOwe;
    this.tvTakeBillOweRepay = tvTakeBillOweRepay;
  }

  @NonNull
  public static PendingPaymentBillDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PendingPaymentBillDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<PendingPaymentBillDetailsActivityBinding>inflateInternal(inflater, R.layout.pending_payment_bill_details_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PendingPaymentBillDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PendingPaymentBillDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout parameters and stays
    // detached.
    return ViewDataBinding.<PendingPaymentBillDetailsActivityBinding>inflateInternal(inflater, R.layout.pending_payment_bill_details_activity, null, false, component);
  }

  public static PendingPaymentBillDetailsActivityBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PendingPaymentBillDetailsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the shared helper returns the base ViewDataBinding type.
    return (PendingPaymentBillDetailsActivityBinding)bind(component, view, R.layout.pending_payment_bill_details_activity);
  }
}
