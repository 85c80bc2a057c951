/*
 * Shows the goods a customer is about to have shipped from deposit and submits them as one
 * shipping batch. initData fills the screen from intent extras: the customer bill, a list of order
 * labels, and a parallel list of item lists that feed an expandable list adapter. A time field
 * defaults to now and can be changed through a date-time picker. When confirm is pressed,
 * onViewClicked checks the batch number and turns each item with a positive subNum into a map of
 * order, item, customer, user and store data. addOrderDeliver then posts that list as JSON. On
 * success it broadcasts a "success" event, opens DepositShipListActivity and closes itself.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Zhangdan;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.ExpandableListViewAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ExpandListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.OrderDeliverDetailBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 代存发货明细
 */

public class DepositShipDetailsActivity extends BaseActivity {

    @Bind(R.id.lv_deposit_ship)
    ExpandListViewForScrollView lvDepositShip;
    @Bind(R.id.tv_repayment_details_name)
    TextView tvRepaymentDetailsName;
    @Bind(R.id.tv_repayment_details_phone)
    TextView tvRepaymentDetailsPhone;
    @Bind(R.id.ll_repayment_details_title)
    LinearLayout llRepaymentDetailsTitle;
    @Bind(R.id.tv_delivery_batch_last)
    TextView tvDeliveryBatchLast;
    @Bind(R.id.ll_delivery_batch_last)
    LinearLayout llDeliveryBatchLast;
    @Bind(R.id.et_delivery_batch)
    EditText etDeliveryBatch;
    @Bind(R.id.tv_delivery_batch_name)
    TextView tvDeliveryBatchName;
    @Bind(R.id.tv_delivery_batchdate)
    TextView tvDeliveryBatchdate;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private ExpandableListViewAdapter mAdapter;
    private String deliverNo;
    /**
     * group and child are parallel lists: child.get(i) holds the items of group entry i. initData
     * replaces both with intent extras, and onViewClicked walks them by that shared index.
     */
    private List<String> group = new ArrayList<>();//外层大订单
    private List<List<OrderDeliverDetailBean.DataBean.OrderProListBean>> child = new ArrayList<>();//内层商品列表
    private Zhangdan zhangdan;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_deposit_ship_details;
    }

    @Override
    protected void initView() {
        initToolBar("代存发货明细", null);
    }

    @Override
    protected void initData() {
        // Every extra is expected from the caller. zhangdan is dereferenced a few lines below, so
        // a missing "data" extra throws. group and child become null if their extras are absent.
        deliverNo = getIntent().getStringExtra("deliverNo");
        zhangdan = (Zhangdan) getIntent().getSerializableExtra("data");
        group = getIntent().getStringArrayListExtra("group");
        child = (List<List<OrderDeliverDetailBean.DataBean.OrderProListBean>>) getIntent().getSerializableExtra("child");
        // The adapter receives the same list objects that onViewClicked later walks to build the
        // request.
        mAdapter = new ExpandableListViewAdapter(this, group, child);
        lvDepositShip.setAdapter(mAdapter);
        tvRepaymentDetailsName.setText(zhangdan.getName());
        tvRepaymentDetailsPhone.setText(zhangdan.getPhone());
        tvDeliveryBatchName.setText(zhangdan.getOpen_bill());
        // Shipping time defaults to the moment the screen opens, shown with seconds. The picker
        // below can overwrite it.
        tvDeliveryBatchdate.setText(Utils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        tvDeliveryBatchLast.setText(deliverNo);
        // The previous-batch row is only shown when a deliverNo extra was passed in.
        llDeliveryBatchLast.setVisibility(TextUtils.isEmpty(deliverNo) ? View.GONE : View.VISIBLE);
        tvDeliveryBatchdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView tpvTime;
                tpvTime = new TimePickerBuilder(DepositShipDetailsActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String timeFormat = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm:ss");
                        tvDeliveryBatchdate.setText(timeFormat);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTextColorCenter(Color.BLACK)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLUE)
                        .setCancelColor(Color.BLUE)
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();
                // Each time the picker opens it starts at the current time, not at the time
                // already shown in the field.
                tpvTime.setDate(Calendar.getInstance());
                tpvTime.show();
            }
        });
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
//        发货批次不能为空
        String deliverNo = etDeliveryBatch.getText().toString();
        if (TextUtils.isEmpty(deliverNo)) {
            ToastUtil.showToast(this, "请输入发货批次");
            return;
        }
        // first stays true until an item with a positive quantity is found. Its final value
        // decides between the warning toast and the request.
        boolean first = true;
        int sort1 = -1;
        int sort2 = -1;
        List<HashMap<String, Object>> param = new ArrayList<>();
        for (String str : group) {
            // sort1 starts at -1 so the first group gets index 0. It also indexes child, so child
            // must have at least as many entries as group.
            sort1++;
            List<OrderDeliverDetailBean.DataBean.OrderProListBean> beanList = child.get(sort1);
            for (OrderDeliverDetailBean.DataBean.OrderProListBean orderProListBean : beanList) {
                // sort2 is never reset and is incremented before the quantity check, so skipped
                // items still use up numbers. Example: groups [2, 0] and [1, 3] send secSort 0
                // (firstSort 0), skip 1, then send 2 and 3 (firstSort 1).
                sort2++;
                double num = orderProListBean.subNum;
                // Items with a zero or negative quantity are left out of the request entirely.
                if (0 >= num) continue;
                if (first) {//是否有发货数量
                    first = false;
                }
                HashMap<String, Object> map = new HashMap<>();
                //排序从0开始，小单排序在所有大单间连续递增
                map.put("firstSort", sort1);//大单排序
                map.put("secSort", sort2);//大单中的某个商品排序
                map.put("createTime", tvDeliveryBatchdate.getText().toString());//发货时间
                // deliverTime carries the group entry string. It is sent as an empty string when
                // that entry is null or empty.
                map.put("deliverTime", TextUtils.isEmpty(str) ? "" : str);
                map.put("customerId", zhangdan.getCustomer_id());//客户id
                map.put("userId", Long.valueOf(SharedPreferencesUtil.getUserId(this)));//用户id
                map.put("storeId", Long.valueOf(SharedPreferencesUtil.Did(this)));//门店id
                map.put("deliverNum", num);//发货数量
                map.put("isThreeSales", orderProListBean.isThreeSales);
                map.put("deliverNo", deliverNo);//发货批次编号
                map.put("orderInfoId", zhangdan.getOrder_info_id());//大订单id
                map.put("orderProId", orderProListBean.order_pro_id);//小订单id
                param.add(map);
            }
        }
        // No item had a positive quantity, so no request is sent.
        if (first) {
            ToastUtil.showToast(this, "请选择发货数量");
        } else {
            addOrderDeliver(param);
        }
    }

    private void addOrderDeliver(List<HashMap<String, Object>> param) {
        // The loading view stays up until one of the two callbacks hides it.
        multipleStatusView.showLoading();
        // The whole list is serialized as a single JSON array of item maps and sent as one request
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));
        Call<DefaultBean> call = RetrofitUtils.getInstance().create(ServerApi.class).addOrderDeliver(body);
        // The in-flight call is kept in the inherited mCall field.
        mCall = call;
        call.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                // HTTP 200 alone is not success: the body's own code must also be 0. Otherwise the
                // server's message is shown.
                if (response.code() == 200) {
                    if (response.body().code == 0) {//成功
                        // Posts an empty string under the tag "success", so subscribers registered
                        // for that tag can react.
                        EventBus.getDefault().post("", "success");
                        Intent intent = new Intent(DepositShipDetailsActivity.this, DepositShipListActivity.class);
                        startActivity(intent);
                        // finish runs after the list screen starts, so back navigation does not
                        // return to this submitted form.
                        finish();
                    } else {
                        ToastUtil.showToast(DepositShipDetailsActivity.this, response.body().message);
                    }
                } else {
                    ToastUtil.showToast(DepositShipDetailsActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                // A transport failure shows a network-error toast and clears the loading view.
                // Nothing is retried.
                ToastUtil.showToast(DepositShipDetailsActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }
}
