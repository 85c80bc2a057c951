/*
 * Shows one deposit order: a header filled from the serialized order in the intent, then products
 * fetched from the server and grouped by delivery time. The groups are kept in two forms that must
 * stay index-aligned. mAllList holds each group's products in the order of deliveTimeList, and
 * mList is the flat adapter list where each group is preceded by a header item (itemType 1 with a
 * time, 2 without). The initial load, the edit screen's result and the column sorts all rebuild
 * mList. The edit screen receives mList, the ship screen receives mAllList and deliveTimeList,
 * cancelling posts a revoke request, and the EventBus registration made in initView is undone in
 * onDestroy.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Zhangdan;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.DepositDetailsAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.OrderDeliverDetailBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

public class DepositDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_deposit_set)
    Button btnDepositSet;
    @Bind(R.id.ll_deposit_cancel)
    LinearLayout llDepositCancel;
    @Bind(R.id.btn_deposit_cancel)
    Button btnDepositCancel;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.rv_deposit_details)
    RecyclerView rvDepositDetails;
    /**
     * The order passed in by the caller; its id drives both the detail request and the cancel
     * request.
     */
    private Zhangdan zhangdan;

    private long order_info_id;

    private View headerView;
    /**
     * Flat list shown by the adapter: a header item followed by its products, group after group.
     */
    private List<OrderDeliverDetailBean.DataBean.OrderProListBean> mList = new ArrayList<>();
    private DepositDetailsAdapter mAdapter;
    private ViewHolder viewHolder;
    /**
     * Products per delivery group without headers; entry i belongs to entry i of deliveTimeList.
     */
    private List<List<OrderDeliverDetailBean.DataBean.OrderProListBean>> mAllList = new ArrayList<>();
    private ArrayList<String> deliveTimeList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_deposit_details;
    }

    @Override
    protected void initView() {
        initToolBar("代存详情", "");
        // The header is inflated without a parent and is only attached when initAdapter first
        // builds the adapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.deposit_details_header, null);
        // viewHolder has to exist before initData, which writes the order's name, phone and number
        // into it.
        viewHolder = new ViewHolder(headerView);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The "parameter" extra must carry a Zhangdan; if it is absent, the next line throws a
        // NullPointerException.
        zhangdan = (Zhangdan) getIntent().getSerializableExtra("parameter");
        order_info_id = zhangdan.getOrder_info_id();
        viewHolder.tvDepositDetailsHeaderName.setText(zhangdan.getName());
        viewHolder.tvDepositDetailsHeaderPhone.setText(zhangdan.getPhone());
        viewHolder.tvDepositDetailsHeaderNum.setText(zhangdan.getOrder_number());
        // The cancel area is hidden only when revokes equals "1"; any other value, null included,
        // shows it.
        llDepositCancel.setVisibility(TextUtils.equals(zhangdan.getRevokes(), "1") ? View.GONE : View.VISIBLE);
        findOrderInfoById();
    }

    private void findOrderInfoById() {
        // Both callbacks below hide this loading view again, on success and on failure.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).orderDeliverDetail(order_info_id);
        mCall.enqueue(new retrofit2.Callback<OrderDeliverDetailBean>() {
            @Override
            public void onResponse(Call<OrderDeliverDetailBean> call, Response<OrderDeliverDetailBean> response) {
                multipleStatusView.hideLoading();
                // Two checks apply: HTTP status 200, then the body's own code 0. Any other case
                // only shows a toast and leaves the current lists untouched.
                if (response.code() == 200) {
                    OrderDeliverDetailBean bean = response.body();
                    if (bean.code == 0) {
                        mList.clear();
                        mAllList.clear();
                        // Both lists are already cleared here, so a missing product list leaves
                        // them empty and the adapter is not refreshed.
                        if (response.body().data.orderProList == null) return;
                        // The cast keeps the same list object as the response, so the null added
                        // below is also seen by the loop that reads
                        // response.body().data.deliveTimeList.
                        deliveTimeList = (ArrayList<String>) response.body().data.deliveTimeList;
                        // Without delivery times, all products go into one group without a time
                        if (deliveTimeList.size() == 0) {
                            deliveTimeList.add(null);
                        }
                        for (String s : response.body().data.deliveTimeList) {
                            // tag collects only products for mAllList; list gets the same product
                            // objects plus a header item for mList.
                            List<OrderDeliverDetailBean.DataBean.OrderProListBean> tag = new ArrayList<>();
                            List<OrderDeliverDetailBean.DataBean.OrderProListBean> list = new ArrayList<>();
                            for (OrderDeliverDetailBean.DataBean.OrderProListBean orderProListBean : response.body().data.orderProList) {
                                // TextUtils.equals treats two nulls as equal, so the null time
                                // added above picks up products whose deliverTime is null.
                                // Products whose time matches no entry appear in no group.
                                if (TextUtils.equals(s, orderProListBean.deliverTime)) {
                                    list.add(orderProListBean);
                                    tag.add(orderProListBean);
                                }
                            }
                            mAllList.add(tag);
                            // Group header item
                            OrderDeliverDetailBean.DataBean.OrderProListBean bean1 = new OrderDeliverDetailBean.DataBean.OrderProListBean();
                            // Example: times ["9:00", "14:00"] with p1 at 9:00, p2 at 14:00 and p3
                            // at 9:00 give mList [header 9:00, p1, p3, header 14:00, p2] and
                            // mAllList [[p1, p3], [p2]].
                            if (TextUtils.isEmpty(s)) {
                                bean1.itemType = 2;
                            } else {
                                bean1.itemType = 1;
                                bean1.deliverTime = s;
                            }
                            // Inserting at index 0 puts the header above its products.
                            list.add(0, bean1);
                            mList.addAll(list);
                        }
                        initAdapter();
                    } else {
                        ToastUtil.showToast(DepositDetailsActivity.this, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(DepositDetailsActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<OrderDeliverDetailBean> call, Throwable t) {
                // A network failure only shows a toast; the lists keep whatever they held before.
                ToastUtil.showToast(DepositDetailsActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    private void initAdapter() {

        // The first call sets up the RecyclerView, the header and the header click listeners;
        // later calls only hand the adapter the current mList.
        if (mAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mAdapter = new DepositDetailsAdapter(mList);

            rvDepositDetails.setLayoutManager(linearLayoutManager);
            rvDepositDetails.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            // These are the same icon views the ViewHolder holds; onClick changes their background
            // to show the sort direction.
            ivSortNum1 = (ImageView) headerView.findViewById(R.id.iv_deposit_details_num_1);
            ivSortNum2 = (ImageView) headerView.findViewById(R.id.iv_deposit_details_num_2);
            ivSortNum3 = (ImageView) headerView.findViewById(R.id.iv_deposit_details_num_3);
            // The three header columns are handled by onClick below, not by onViewClicked.
            viewHolder.llDepositDetailsNum1.setOnClickListener(this);
            viewHolder.llDepositDetailsNum2.setOnClickListener(this);
            viewHolder.llDepositDetailsNum3.setOnClickListener(this);
        }
        mAdapter.setNewData(mList);
    }

    @OnClick({R.id.btn_deposit_set, R.id.btn_deposit_cancel, R.id.btn_deposit_ship})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_deposit_set:
                Intent intent = new Intent(this, DepositDetailsEditActivity.class);
                // The edit screen gets the flat list with its headers, and its result comes back
                // with request code 103 to onActivityResult.
                intent.putExtra("parameter", (Serializable) mList);
                intent.putExtra("data", zhangdan);
                startActivityForResult(intent, 103);
                break;
            case R.id.btn_deposit_cancel:
                cancelOrder();
                break;
            case R.id.btn_deposit_ship:
                // Only the first group is checked. The ship screen opens when that group has at
                // least one product, and deliverNo is taken from that product; otherwise a toast
                // asks the user to pick a delivery time slot.
                if (mAllList.size() > 0) {
                    if (mAllList.get(0).size() > 0) {
                        Intent intent1 = new Intent(this, DepositShipDetailsActivity.class);
                        intent1.putExtra("child", (Serializable) mAllList);
                        intent1.putExtra("deliverNo", mAllList.get(0).get(0).deliverNo);
                        intent1.putExtra("data", zhangdan);
                        intent1.putStringArrayListExtra("group", deliveTimeList);
                        startActivity(intent1);
                        return;
                    }
                }
                ToastUtil.showToast(this, "请选择发货时段");
                break;
        }
    }

    private void cancelOrder() {
        multipleStatusView.showLoading();
        // tag(this) labels the request with this activity, and the order id is sent as a string
        // form parameter.
        OkHttpUtils.post()
                .tag(this)
                .url(ApiManager.revokesOrderInfo)
                .addParams("order_info_id", order_info_id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        onExcption("数据请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success here is a code of "1", unlike the 0 checked by the detail
                            // request; getString also returns a numeric code as text.
                            if ("1".equals(jsonObject.getString("code"))) {
                                ToastUtils.showToast(DepositDetailsActivity.this, "单子已撤销", Toast.LENGTH_SHORT);
                                // Before finishing, the activity posts an empty string under the
                                // "kaidan" tag so that subscribers to that tag can react to the
                                // revoke.
                                EventBus.getDefault().post("", "kaidan");
                                finish();
                            } else {
                                ToastUtils.showToast(DepositDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or that lacks code or message, lands here.
                            // Loading is already hidden, so onExcption only adds the toast.
                            onExcption("网络请求失败");
                        }

                    }

                    // Shared by both failure paths: hides the loading view and shows msg as a
                    // toast.
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(DepositDetailsActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the edit screen's RESULT_OK is handled; data must then carry "mList" in the same
        // flat header-and-products shape that was sent.
        if (resultCode == RESULT_OK && requestCode == 103) {
            mList = (List<OrderDeliverDetailBean.DataBean.OrderProListBean>) data.getSerializableExtra("mList");
            deliveTimeList.clear();
            mAllList.clear();
            // Split the edited flat list back into delivery times and their product groups
            List<OrderDeliverDetailBean.DataBean.OrderProListBean> tag = new ArrayList<>();
            int position = -1;
            // Example: [h1, p1, p2, h2, p3] gives deliveTimeList [t1, t2] and mAllList [[p1, p2],
            // [p3]], while [h1, h2] gives [[], []].
            for (OrderDeliverDetailBean.DataBean.OrderProListBean bean : mList) {
                position++;
                // A header closes the group before it; the first header has nothing before it,
                // hence the size > 1 check.
                if (bean.itemType == 1 || bean.itemType == 2) {
                    deliveTimeList.add(bean.deliverTime);
                    if (deliveTimeList.size() > 1) {
                        // The group is copied because tag is reused and cleared. Collections.copy
                        // needs a destination at least as long as the source, so the copy is first
                        // filled with tag.size() nulls.
                        List<OrderDeliverDetailBean.DataBean.OrderProListBean> list = new ArrayList(Arrays.asList(new OrderDeliverDetailBean.DataBean.OrderProListBean[tag.size()]));
                        Collections.copy(list, tag);
                        mAllList.add(list);
                        tag.clear();
                    }
                    // A header at the end has no products, so its group is stored empty.
                    if (position == mList.size() - 1) {
                        mAllList.add(tag);
                    }
                    continue;
                } else if (bean.itemType == 0) {
                    tag.add(bean);
                    // The last product closes the final group by adding tag itself; no copy is
                    // needed because tag is not cleared again.
                    if (position == mList.size() - 1) {
                        mAllList.add(tag);
                    }
                }
            }

            // Rebuild the flat list with fresh headers and the group's delivery time on each product
            mList.clear();
            int i = -1;
            for (String s : deliveTimeList) {
                i++;
                OrderDeliverDetailBean.DataBean.OrderProListBean bean = new OrderDeliverDetailBean.DataBean.OrderProListBean();
                bean.deliverTime = s;
                if (TextUtils.isEmpty(s)) {
                    bean.itemType = 2;
                } else {
                    bean.itemType = 1;
                }
                mList.add(bean);

                // mAllList.get(i) relies on mAllList holding one group for each entry of
                // deliveTimeList.
                for (OrderDeliverDetailBean.DataBean.OrderProListBean bean1 : mAllList.get(i)) {
                    // Each product takes its group's time, so products moved between groups on the
                    // edit screen now carry the new time.
                    bean1.deliverTime = s;
                }
                mList.addAll(mAllList.get(i));
            }

            mAdapter.setNewData(mList);
        }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the header's views; the constructor binds them to the header view passed in.
     */
    static class ViewHolder {
        @Bind(R.id.tv_deposit_details_product_name)
        TextView tvDepositDetailsProductName;
        @Bind(R.id.tv_deposit_details_product_size)
        TextView tvDepositDetailsProductSize;
        @Bind(R.id.tv_deposit_details_num_1)
        TextView tvDepositDetailsNum1;
        @Bind(R.id.iv_deposit_details_num_1)
        ImageView ivDepositDetailsNum1;
        @Bind(R.id.ll_deposit_details_num_1)
        LinearLayout llDepositDetailsNum1;
        @Bind(R.id.tv_deposit_details_num_2)
        TextView tvDepositDetailsNum2;
        @Bind(R.id.iv_deposit_details_num_2)
        ImageView ivDepositDetailsNum2;
        @Bind(R.id.ll_deposit_details_num_2)
        LinearLayout llDepositDetailsNum2;
        @Bind(R.id.tv_deposit_details_header_name)
        TextView tvDepositDetailsHeaderName;
        @Bind(R.id.tv_deposit_details_header_phone)
        TextView tvDepositDetailsHeaderPhone;
        @Bind(R.id.tv_deposit_details_header_num)
        TextView tvDepositDetailsHeaderNum;
        @Bind(R.id.tv_deposit_details_num_3)
        TextView tvDepositDetailsNum3;
        @Bind(R.id.iv_deposit_details_num_3)
        ImageView ivDepositDetailsNum3;
        @Bind(R.id.ll_deposit_details_num_3)
        LinearLayout llDepositDetailsNum3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_deposit_details_num_1:
                // Each tap flips the column between 0 (ascending) and 1 (descending). The fields
                // start at 0, so the first tap sorts descending and shows iv_short_select.
                sortNum1 = (sortNum1 == 0 ? 1 : 0);
                ivSortNum1.setBackgroundResource(sortNum1 == 0 ? R.mipmap.iv_short_normal : R.mipmap.iv_short_select);
                sortList(0, sortNum1);
                break;
            case R.id.ll_deposit_details_num_2:
                // The second column sorts by deliverNum (type 1).
                sortNum2 = (sortNum2 == 0 ? 1 : 0);
                ivSortNum2.setBackgroundResource(sortNum2 == 0 ? R.mipmap.iv_short_normal : R.mipmap.iv_short_select);
                sortList(1, sortNum2);
                break;
            case R.id.ll_deposit_details_num_3:
                // The third column sorts by the remaining amount (type 2).
                sortNum3 = (sortNum3 == 0 ? 1 : 0);
                ivSortNum3.setBackgroundResource(sortNum3 == 0 ? R.mipmap.iv_short_normal : R.mipmap.iv_short_select);
                sortList(2, sortNum3);
                break;
        }
    }

    /**
     * The sort icons found in initAdapter, and the current direction for each column; the three
     * columns keep independent directions.
     */
    private ImageView ivSortNum1, ivSortNum2, ivSortNum3;
    private int sortNum1, sortNum2, sortNum3;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that the bus stops delivering to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any post under the "success" tag closes this screen; the message itself is ignored.
     */
    @Subscriber(tag = "success")
    private void onRefulsh(String msg) {
        finish();
    }

    /**
     * Sorts each delivery group by product number (type 0), delivered number (type 1)
     * or remaining number (otherwise); sortNum 0 is ascending, else descending.
     */
    private void sortList(final int type, final int sortNum) {
        // mList is refilled in place and the adapter redrawn. Each group in mAllList is sorted in
        // place, so a later ship or edit sees the sorted order.
        mList.clear();
        int i = -1;
        for (List<OrderDeliverDetailBean.DataBean.OrderProListBean> lists : mAllList) {
            i++;
            // Ties return 0 and Collections.sort is stable, so equal items keep their previous
            // order. Example: values 3, 1, 2 become 1, 2, 3 with sortNum 0 and 3, 2, 1 otherwise.
            Collections.sort(lists, new Comparator<OrderDeliverDetailBean.DataBean.OrderProListBean>() {
                @Override
                public int compare(OrderDeliverDetailBean.DataBean.OrderProListBean o1, OrderDeliverDetailBean.DataBean.OrderProListBean o2) {
                    double thisItem;
                    double compareItem;
                    if (type == 0) {
                        thisItem = o1.productNum;
                        compareItem = o2.productNum;
                    } else if (type == 1) {
                        thisItem = o1.deliverNum;
                        compareItem = o2.deliverNum;
                    } else {
                        // The third column compares the Utils.sub results of the product and
                        // delivered numbers.
                        thisItem = Utils.sub(o1.productNum, o1.deliverNum);
                        compareItem = Utils.sub(o2.productNum, o2.deliverNum);
                    }

                    if (sortNum == 0) {
                        if (thisItem > compareItem) {
                            return 1;
                        } else if (thisItem < compareItem) {
                            return -1;
                        }
                    } else {
                        if (thisItem < compareItem) {
                            return 1;
                        } else if (thisItem > compareItem) {
                            return -1;
                        }
                    }
                    return 0;
                }
            });

            OrderDeliverDetailBean.DataBean.OrderProListBean bean = new OrderDeliverDetailBean.DataBean.OrderProListBean();
            // Headers are rebuilt from deliveTimeList by the same index, so it must be as long as
            // mAllList.
            bean.deliverTime = deliveTimeList.get(i);
            if (TextUtils.isEmpty(bean.deliverTime)) {
                bean.itemType = 2;
            } else {
                bean.itemType = 1;
            }
            mList.add(bean);
            mList.addAll(lists);
        }
        mAdapter.notifyDataSetChanged();
    }
}
