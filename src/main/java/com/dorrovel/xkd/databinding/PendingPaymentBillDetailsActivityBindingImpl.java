/*
 * Concrete binding for pending_payment_bill_details_activity that collects the layout's 22 id'd
 * views into an array once and passes them to the parent's final fields. sViewsWithIds maps each
 * view id to an array slot, and the private constructor reads slots back in the parent's
 * alphabetical parameter order. With no variables or observed fields, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear mDirtyFlags under the instance
 * lock.
 */
package com.dorrovel.xkd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class PendingPaymentBillDetailsActivityBindingImpl extends PendingPaymentBillDetailsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root LinearLayout, so ids take slots 1 through 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.multipleStatusView, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_phone, 3);
        sViewsWithIds.put(R.id.tv_all_owe_title, 4);
        sViewsWithIds.put(R.id.tv_all_owe, 5);
        sViewsWithIds.put(R.id.ll_huankuan, 6);
        sViewsWithIds.put(R.id.tv_anniu, 7);
        sViewsWithIds.put(R.id.tv_owe, 8);
        sViewsWithIds.put(R.id.rg_pending_payment, 9);
        sViewsWithIds.put(R.id.rb_default_bill, 10);
        sViewsWithIds.put(R.id.rb_take_bill, 11);
        sViewsWithIds.put(R.id.ll_default_bill, 12);
        sViewsWithIds.put(R.id.ll_owe_layout, 13);
        sViewsWithIds.put(R.id.tv_default_owe, 14);
        sViewsWithIds.put(R.id.tv_default_repay, 15);
        sViewsWithIds.put(R.id.ll_default_owe, 16);
        sViewsWithIds.put(R.id.tv_default_owe_return, 17);
        sViewsWithIds.put(R.id.ll_default_repay_record, 18);
        sViewsWithIds.put(R.id.tv_default_repay_return, 19);
        sViewsWithIds.put(R.id.ll_take_bill, 20);
        sViewsWithIds.put(R.id.tv_take_bill_owe, 21);
        sViewsWithIds.put(R.id.tv_take_bill_owe_repay, 22);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public PendingPaymentBillDetailsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one root slot plus the 22 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PendingPaymentBillDetailsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first parameter, llDefaultBill, takes bindings[12] because ll_default_bill maps to
        // 12, while tvName takes bindings[2]; changing the table without this list would pair
        // views with the wrong fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[20]
            , (MultipleStatusView) bindings[1]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[11]
            , (RadioGroup) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (TextView) bindings[19]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the whole binding dirty before requestRebind schedules a
                // pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the same lock as invalidateAll makes hasPendingBindings return false
            // after a pass; no view is touched here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
