/*
 * Shows the details of one deposit shipment and lets the user revoke it. initView inflates a
 * header and a footer and binds a holder to each, and initData reads the shipment number and
 * starts the first load. The cancel button reuses the same request method with type 1, so one
 * callback handles both the load and the revoke by checking type. storeId, uId and mCall are not
 * declared here, so they come from the base class, and the holders must exist before a load
 * response arrives.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.OrderDeliverDetailsAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.OrderDeliverDetailsBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @desc 代存发货清单明细
 */

public class DepositShipListDetailsActivity extends BaseActivity {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    /**
     * Revoked-state stamp: shown when a loaded shipment has isRevoke 1 or after a revoke succeeds.
     */
    @Bind(R.id.iv_status)
    ImageView iv_status;

    /**
     * Inflated once and handed to the adapter only on its first creation, then reused across
     * reloads.
     */
    private View headerView;
    private View footView;//发货信息布局

    /**
     * Read from the "deliverNo" intent extra; it identifies the shipment for both the detail
     * request and the revoke request.
     */
    private String deliverNo;

    private OrderDeliverDetailsAdapter mAdapter;
    /**
     * Replaced wholesale by each load response; only element 0 supplies the header and footer
     * text.
     */
    private List<OrderDeliverDetailsBean.DataBean> mList = new ArrayList<>();

    private HeaderViewHolder headerViewHolder;
    private FootViewHolder footViewHolder;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_deposit_ship_list_details;
    }

    @Override
    protected void initView() {
        initToolBar("代存发货明细", null);
        // Inflated without a parent, because the adapter attaches them later as header and footer
        // in initAdapter.
        headerView = LayoutInflater.from(DepositShipListDetailsActivity.this).inflate(R.layout.deposit_ship_details_header, null);
        footView = LayoutInflater.from(DepositShipListDetailsActivity.this).inflate(R.layout.deposit_ship_details_footer, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        footViewHolder = new FootViewHolder(footView);
    }

    @Override
    protected void initData() {
        deliverNo = getIntent().getStringExtra("deliverNo");
        findOrderInfoById(0);
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        findOrderInfoById(1);
    }

    /**
     * A type of 0 loads details and any other value revokes. Both requests are parsed as
     * OrderDeliverDetailsBean and share one callback.
     */
    private void findOrderInfoById(final int type) {
        multipleStatusView.showLoading();
        if (type == 0) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findByOrderInfoId(storeId, deliverNo);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).revokeOrder(storeId, uId, deliverNo);
        }
        mCall.enqueue(new retrofit2.Callback<OrderDeliverDetailsBean>() {
            @Override
            public void onResponse(Call<OrderDeliverDetailsBean> call, Response<OrderDeliverDetailsBean> response) {
                multipleStatusView.hideLoading();
                // Success needs both HTTP 200 and a body code of 0. A 500 reply, for example,
                // shows "error code:500", and a nonzero body code shows the server's msg.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        if (type == 0) {
                            mList = response.body().data;
                            // An empty result returns early, so the header, footer and list keep
                            // whatever they showed before.
                            if (mList.size() == 0) {
                                return;
                            }
                            headerViewHolder.tvDepositDetailsHeaderName.setText(mList.get(0).userName);
                            // The phone number comes from the "phone" intent extra, not from the
                            // response.
                            headerViewHolder.tvDepositDetailsHeaderPhone.setText(getIntent().getStringExtra("phone"));
                            footViewHolder.tvShipUserName.setText(mList.get(0).customerName);
                            footViewHolder.tvShipDate.setText(Utils.getTime(mList.get(0).createTime));

                            // The two branches set opposite visibility for every toggled view, so
                            // a reload always leaves the screen matching the latest isRevoke.
                            if (mList.get(0).isRevoke == 1) {
                                iv_status.setVisibility(View.VISIBLE);

                                btnCancel.setVisibility(View.GONE);

                                footViewHolder.llShipCancelDate.setVisibility(View.VISIBLE);
                                footViewHolder.llShipCancelUserName.setVisibility(View.VISIBLE);
                                footViewHolder.tvShipCancelDate.setText(Utils.getTime(mList.get(0).revokeTime));
                                footViewHolder.tvShipCancelUserName.setText(mList.get(0).revokeName);

                            } else {
                                iv_status.setVisibility(View.GONE);
                                btnCancel.setVisibility(View.VISIBLE);
                                footViewHolder.llShipCancelDate.setVisibility(View.GONE);
                                footViewHolder.llShipCancelUserName.setVisibility(View.GONE);
                            }
                            // Texts are set before the adapter is created or refreshed, so the
                            // header and footer appear already filled.
                            initAdapter();
                        } else {
                            // The "refresh_ship_list" event lets subscribers reload. This screen
                            // only swaps the button for the stamp, and its footer revoke rows stay
                            // hidden until a later load.
                            EventBus.getDefault().post("", "refresh_ship_list");
                            iv_status.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast(DepositShipListDetailsActivity.this, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(DepositShipListDetailsActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<OrderDeliverDetailsBean> call, Throwable throwable) {
                // Loading is hidden on failure too, so the status view does not keep spinning.
                ToastUtil.showToast(DepositShipListDetailsActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    /**
     * The first call creates the layout manager and adapter and adds the header and footer once.
     * Later calls only swap data through setNewData, so the header and footer are never added
     * twice.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mAdapter = new OrderDeliverDetailsAdapter(R.layout.order_deliver_details_item);
            rvList.setLayoutManager(manager);
            rvList.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            mAdapter.addFooterView(footView);
        }
        mAdapter.setNewData(mList);
    }

    /**
     * Static holder for the header's name and phone views, bound by ButterKnife in its
     * constructor.
     */
    static class HeaderViewHolder {
        @Bind(R.id.tv_deposit_details_header_name)
        TextView tvDepositDetailsHeaderName;
        @Bind(R.id.tv_deposit_details_header_phone)
        TextView tvDepositDetailsHeaderPhone;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer holder, bound in its constructor. As an inner class, each instance keeps a reference
     * to the activity.
     */
    class FootViewHolder {
        @Bind(R.id.tv_ship_user_name)
        TextView tvShipUserName;
        @Bind(R.id.tv_ship_date)
        TextView tvShipDate;
        @Bind(R.id.tv_ship_cancel_user_name)
        TextView tvShipCancelUserName;
        @Bind(R.id.ll_ship_cancel_user_name)
        LinearLayout llShipCancelUserName;
        @Bind(R.id.tv_ship_cancel_date)
        TextView tvShipCancelDate;
        @Bind(R.id.ll_ship_cancel_date)
        LinearLayout llShipCancelDate;

        FootViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
