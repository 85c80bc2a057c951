/*
 * Resolves data binding classes for this module's two layouts and lists which library mappers
 * handle the rest. getDataBinder turns an Android layout resource id into a small internal id,
 * checks the root view's tag against the one tag expected for that layout, then builds the
 * matching binding; getLayoutId does the reverse lookup from tag to layout id. The lookup tables
 * are static and fixed once their classes load, and convertBrIdToString knows only id 0.
 */
package com.dorrovel.xkd;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrovel.xkd.databinding.ActivityBillReturnListBindingImpl;
import com.dorrovel.xkd.databinding.PendingPaymentBillDetailsActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBILLRETURNLIST = 1;

  private static final int LAYOUT_PENDINGPAYMENTBILLDETAILSACTIVITY = 2;

  /**
   * SparseIntArray returns 0 for a missing key, so internal ids start at 1 and 0 means the layout
   * is not this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bill_return_list, LAYOUT_ACTIVITYBILLRETURNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pending_payment_bill_details_activity, LAYOUT_PENDINGPAYMENTBILLDETAILSACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.pending_payment_bill_details_activity gives 2 and picks the second
    // case; a foreign layout gives 0 and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A tag other than the expected one throws rather than returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBILLRETURNLIST: {
          if ("layout/activity_bill_return_list_0".equals(tag)) {
            return new ActivityBillReturnListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bill_return_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PENDINGPAYMENTBILLDETAILSACTIVITY: {
          if ("layout/pending_payment_bill_details_activity_0".equals(tag)) {
            return new PendingPaymentBillDetailsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pending_payment_bill_details_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Library mappers, listed so bindings from those modules can also be found.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.minenor.baselibrary.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_bill_return_list_0", R.layout.activity_bill_return_list);
      sKeys.put("layout/pending_payment_bill_details_activity_0", R.layout.pending_payment_bill_details_activity);
    }
  }
}
