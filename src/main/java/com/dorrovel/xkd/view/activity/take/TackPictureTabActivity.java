/*
 * Menu screen that sets its toolbar title and opens one of six screens, chosen by the tapped
 * view's tag.
 */
package com.dorrovel.xkd.view.activity.take;

import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;

public class TackPictureTabActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_tack_picture_tab;
    }

    @Override
    protected void initView() {
        initToolBar("拍照开单", null);
    }

    @Override
    protected void initData() {

    }

    /**
     * The tag must be a String holding a number, or the parse throws, and values other than 1 to 6
     * do nothing. Tags 4 and 5 open the same screen with 0 or 1 as the extra, and each launch uses
     * request code 0.
     */
    public void onClick(View view) {
        switch (Integer.valueOf((String) view.getTag())){
            case 1://开单
                Utils.startToActivity(this,TackPictureBillActivity.class,null,0);
                break;
            case 2://账单列表
                Utils.startToActivity(this,TackBillListActivity.class,"",0);
                break;
            case 3://客户还款
                Utils.startToActivity(this,TackRecPaymentActivity.class,"",0);
                break;
            case 4:
                Utils.startToActivity(this,CustomerBuyMoneyActivity.class,0,0);
                break;
            case 5:
                Utils.startToActivity(this,CustomerBuyMoneyActivity.class,1,0);
                break;
            case 6:
                Utils.startToActivity(this,TackCustomerActivity.class,4,0);
                break;
        }
    }
}
