/*
 * Screen for shipping goods from deposit that declares fourteen views, bound by its ViewBinder,
 * and supplies only its layout id. Both init hooks are empty, so no view is filled in or wired to
 * input here.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ExpandListViewForScrollView;

public class DepositShipActivity extends BaseActivity{
    @Bind(R.id.tv_deposit_details_header_name)
    TextView tvDepositDetailsHeaderName;
    @Bind(R.id.tv_deposit_details_header_phone)
    TextView tvDepositDetailsHeaderPhone;
    @Bind(R.id.tv_deposit_details_header_num)
    TextView tvDepositDetailsHeaderNum;
    @Bind(R.id.tv_deposit_details_product_name)
    TextView tvDepositDetailsProductName;
    @Bind(R.id.tv_deposit_details_product_size)
    TextView tvDepositDetailsProductSize;
    @Bind(R.id.tv_deposit_details_num_1)
    TextView tvDepositDetailsNum1;
    @Bind(R.id.tv_deposit_details_num_2)
    TextView tvDepositDetailsNum2;
    @Bind(R.id.tv_deposit_details_num_3)
    TextView tvDepositDetailsNum3;
    /**
     * Expandable list meant to sit inside a scroll view. No adapter is set on it in this class.
     */
    @Bind(R.id.lv_deposit_ship)
    ExpandListViewForScrollView lvDepositShip;
    @Bind(R.id.tv_deposit_batch_last)
    TextView tvDepositBatchLast;
    @Bind(R.id.ll_deposit_batch_last)
    LinearLayout llDepositBatchLast;
    @Bind(R.id.et_deposit_batch)
    EditText etDepositBatch;
    @Bind(R.id.ll_deposit_open_name)
    TextView llDepositOpenName;
    @Bind(R.id.ll_deposit_open_time)
    TextView llDepositOpenTime;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_deposit_ship;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


}
