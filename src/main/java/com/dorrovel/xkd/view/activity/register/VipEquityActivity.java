/*
 * Shows the VIP benefits screen with a titled toolbar and a next button that opens AuthVipActivity
 * for a result under request code 102. This screen closes itself when that activity returns
 * RESULT_OK.
 */
package com.dorrovel.xkd.view.activity.register;

import android.content.Intent;

import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.base.BaseActivity;

public class VipEquityActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_vip_equity;
    }

    @Override
    protected void initView() {
        initToolBar("VIP权益", null);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_vip_next)
    public void onViewClicked() {
        startActivityForResult(new Intent(this, AuthVipActivity.class), 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results or request codes leave the screen open, and super still receives every
        // result.
        if (RESULT_OK == resultCode&&requestCode==102) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
