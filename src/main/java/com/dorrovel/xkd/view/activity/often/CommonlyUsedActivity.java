/*
 * A hub screen of shortcut buttons. onClick reads the clicked view's tag as a number and starts
 * the activity for that number. Cases 3 (stock adjustment) and 4 (suppliers) check a permission
 * only for users whose stored getShenfen value is "3". All other users pass straight through. Case
 * 5 opens the quick-billing screen. A denied check shows a toast instead of starting the screen.
 */
package com.dorrovel.xkd.view.activity.often;

import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.bill.BillFlowActivity;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.view.activity.fast.ConciseCustomerActivity;
import com.dorrovel.xkd.view.activity.fast.ProductListActivity;
import com.dorrovel.xkd.view.activity.fast.SupplierListActivity;
import com.dorrovel.xkd.view.activity.instock.InventoryManagerActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.vellarex.rn.printet.util.ToastUtil;

public class CommonlyUsedActivity extends BaseActivity {


    @Override
    protected int getContentViewId() {
        return R.layout.activity_commonly_used;
    }

    @Override
    protected void initView() {
        initToolBar("常用功能",null);
    }

    @Override
    protected void initData() {

    }

    /**
     * The view's tag must be a String that holds an integer. A tag that is not a String fails the
     * cast, and a non-numeric tag makes Integer.valueOf throw. A number outside 1 to 6 matches no
     * case and does nothing.
     */
    public void onClick(View view){
        int id=Integer.valueOf((String) view.getTag());
        switch (id){
            case 1:
                Utils.startToActivity(this, ProductListActivity.class,"",0);
                break;
            case 2:
                Utils.startToActivity(this, ConciseCustomerActivity.class,2,0);
                break;
            case 3:
                //身份"3"需要单独授予的权限
                boolean hasPermission1 = !SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")
                        || ((MainTabActivity.mPermissionList.size() > 0) && MainTabActivity.mPermissionList.get(2).permType != 0);
                // hasPermission1 is true for any user whose shenfen is not "3". For "3",
                // MainTabActivity.mPermissionList must be non-empty and its entry at index 2 must
                // have a nonzero permType. An empty list denies access.
                if (hasPermission1) {
                    Utils.startToActivity(this, InventoryManagerActivity.class,"",0);
                } else {
                    ToastUtil.showToast(this, "您没有调整库存的权限");
                }
                break;
            case 4:
                //供应商列表
                boolean hasPermission2 = !SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")
                        || ((MainTabActivity.mPermissionList.size() > 0) && MainTabActivity.mPermissionList.get(6).permType != 0);
                // hasPermission2 follows the same rule as case 3 but reads the permission entry at
                // index 6.
                if (hasPermission2) {
                    Utils.startToActivity(this, SupplierListActivity.class,1,0);
                } else {
                    ToastUtil.showToast(this, "您没有供应商的权限");
                }
                break;
            case 5:
                //快捷开单
                Utils.startToActivity(this, ConciseBillingActivity.class,"",0);
                break;
            case 6:
                Utils.startToActivity(this, BillFlowActivity.class,"",0);
                break;
        }
    }
}
