/*
 * Concrete binding for activity_bill_return_list that finds the layout's views once, at
 * construction, and hands them to the abstract parent's final fields. The static table
 * sViewsWithIds maps each view id to a slot in the array that mapBindings fills, and the private
 * constructor reads those slots back in the parent's parameter order. No variables or observable
 * fields are bound, so the rebind cycle only sets and clears mDirtyFlags under the instance lock.
 */
package com.dorrovel.xkd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class ActivityBillReturnListBindingImpl extends ActivityBillReturnListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root layout, so ids start at 1 and mapBindings is asked for 9
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.multipleStatusView, 1);
        sViewsWithIds.put(R.id.ll_qiankuan, 2);
        sViewsWithIds.put(R.id.tv_qiankuan, 3);
        sViewsWithIds.put(R.id.tv_zongqian, 4);
        sViewsWithIds.put(R.id.ll_huankuan, 5);
        sViewsWithIds.put(R.id.tv_huankuan, 6);
        sViewsWithIds.put(R.id.tv_zonghuan, 7);
        sViewsWithIds.put(R.id.swipe_target, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityBillReturnListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs first so that the array exists when the private constructor passes its
        // entries to super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityBillReturnListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed; llHuankuan takes bindings[5] because
        // ll_huankuan maps to 5 in the table above.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (MultipleStatusView) bindings[1]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // setRootTag then links this binding to the root view, so the binding can be looked up
        // from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the whole binding dirty, and requestRebind schedules
                // executeBindings to run.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock gives a value consistent with invalidateAll and
            // executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the same lock makes hasPendingBindings report false after a
            // pass; no view is changed here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
