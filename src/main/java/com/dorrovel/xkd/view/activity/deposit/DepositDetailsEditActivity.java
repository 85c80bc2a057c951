/*
 * Lets the user arrange an order's products under named delivery time slots in a draggable list
 * and save that arrangement. The order and its current rows arrive as the "data" and "parameter"
 * intent extras. Rows of type 1 are slots, type 2 is a trailing row that marks where new slots go,
 * and other rows are products. The cancel button adds a slot through an input dialog, a row's
 * delete icon removes it, and the ship button checks the row order, flattens the products into a
 * JSON list and posts it. On success the edited list goes back to the caller as the "mList" extra.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.ToucheCallBcak;
import com.dorrovel.xkd.bean.Zhangdan;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.adapter.DepositDetailsEditAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.OrderDeliverDetailBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositDetailsEditActivity extends BaseActivity
        implements DepositDetailsEditAdapter.OnStartDragListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {


    @Bind(R.id.btn_deposit_set)
    Button btnDepositSet;
    @Bind(R.id.btn_deposit_cancel)
    Button btnDepositCancel;
    @Bind(R.id.btn_deposit_ship)
    Button btnDepositShip;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.rv_deposit_details)
    RecyclerView rvDepositDetails;
    private ItemTouchHelper mTouchHelper;
    private DepositDetailsEditAdapter mAdapter;
    /**
     * Replaced by the "parameter" extra in initData and handed to the adapter; the dialog, the
     * delete handler and the save path all read or edit this same list in place.
     */
    private List<OrderDeliverDetailBean.DataBean.OrderProListBean> mList = new ArrayList<>();
    private View headerView;
    /**
     * Order data from the "data" extra; it supplies the header texts and the customer and order
     * ids sent with each product on save.
     */
    private Zhangdan zhangdan;
    private HeaderViewHolder viewHolder;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_deposit_details;
    }

    @Override
    protected void initView() {
        initToolBar("代存详情", "");
        // The cancel and ship buttons are only relabelled, so onViewClicked still dispatches on
        // their original ids.
        btnDepositSet.setVisibility(View.GONE);
        btnDepositCancel.setText("新增时段");
        btnDepositShip.setText("保存");
    }

    @Override
    protected void initData() {
        zhangdan = (Zhangdan) getIntent().getSerializableExtra("data");
        mList = (List<OrderDeliverDetailBean.DataBean.OrderProListBean>) getIntent().getSerializableExtra("parameter");
        // Makes sure the list holds a type 2 row, appending one at the end when none exists, so
        // showInputDialog always has a row to insert new slots before.
        boolean isAddItem = false;
        for (OrderDeliverDetailBean.DataBean.OrderProListBean orderProListBean : mList) {
            if (orderProListBean.itemType == 2) {
                isAddItem = true;
                break;
            }
        }
        if (!isAddItem) {
            OrderDeliverDetailBean.DataBean.OrderProListBean orderProBean = new OrderDeliverDetailBean.DataBean.OrderProListBean();
            orderProBean.itemType = 2;
            mList.add(orderProBean);
        }

        // initAdapter is what creates viewHolder, so it must run before the header texts are set.
        initAdapter();
        viewHolder.tvDepositDetailsHeaderName.setText(zhangdan.getName());
        viewHolder.tvDepositDetailsHeaderPhone.setText(zhangdan.getPhone());
        viewHolder.tvDepositDetailsHeaderNum.setText(zhangdan.getOrder_number());
    }

    private void initAdapter() {
        // The layout manager, header and drag helper are built only on the first call; later calls
        // just pass mList to the adapter again.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mAdapter = new DepositDetailsEditAdapter(mList);
            headerView = LayoutInflater.from(this).inflate(R.layout.deposit_details_edit_header, null);
            viewHolder = new HeaderViewHolder(headerView);
            rvDepositDetails.setLayoutManager(manager);
            rvDepositDetails.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            // Drags are driven by this helper; the adapter requests one through startDrag below,
            // which forwards the holder here.
            mTouchHelper = new ItemTouchHelper(new ToucheCallBcak(mAdapter));
            mTouchHelper.attachToRecyclerView(rvDepositDetails);
            mAdapter.setOnStartDragListener(this);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemChildClickListener(this);
        }
        mAdapter.setNewData(mList);


    }


    @OnClick({R.id.btn_deposit_cancel, R.id.btn_deposit_ship})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_deposit_cancel:
                // Slot names (type 1 rows) are gathered both for the limit of 12 and for the
                // duplicate-name check in the dialog; with 12 slots already present, the dialog
                // never opens.
                List<String> strings = new ArrayList<>();
                for (OrderDeliverDetailBean.DataBean.OrderProListBean bean : mList) {
                    if (bean.itemType == 1) {
                        strings.add(bean.deliverTime);
                    }
                }
                if (strings.size() >= 12) {
                    ToastUtil.showToast(this, "最多只能添加12个发货时段");
                    return;
                }
                showInputDialog(strings);
                break;

            case R.id.btn_deposit_ship:

                // Saving stops here when the first row is neither a slot (type 1) nor the trailing
                // row (type 2); a product in first place gets the first message, any other type
                // the second.
                if (!(mList.get(0).getItemType() == 2 || mList.get(0).getItemType() == 1)
                        &&
                        !(mList.get(mList.size() - 1).getItemType() == 0 && mList.get(mList.size() - 1).getItemType() == 2)) {

                    if (mList.get(0).getItemType() == 0) {
                        ToastUtil.showToast(DepositDetailsEditActivity.this, "商品没有所属的发货时段");
                    } else {
                        ToastUtil.showToast(DepositDetailsEditActivity.this, "发货时间段没有商品");
                    }
                    return;
                }

                // every time slot after the first row must follow at least one product
                int secPosition = -1;
                // goodsCount is -1 at the start and right after each slot, and 0 or more once a
                // product follows. Example: [slotA, slotB, p1, trailer] reaches slotB at index 1
                // with goodsCount -1 and fails, while [slotA, p1, trailer] passes and ends with
                // secPosition 2.
                int goodsCount = -1;
                boolean flag = true;
                for (OrderDeliverDetailBean.DataBean.OrderProListBean bean : mList) {
                    secPosition++;
                    if (bean.getItemType() == 1 || bean.getItemType() == 2) {
                        if (secPosition > 0 && goodsCount == -1) {
                            ToastUtil.showToast(DepositDetailsEditActivity.this, "发货时间段没有商品");
                            flag = false;
                            break;
                        }
                        goodsCount = -1;
                    } else if (bean.getItemType() == 2) {
                        break;
                    } else {
                        goodsCount++;
                    }
                }

                // This runs before flag is checked and uses secPosition, the last index the loop
                // visited. It applies when the first row is the trailing row: for a list holding
                // only that row, secPosition is 0 and the save stops.
                if (mList.get(0).getItemType() != 1 && (secPosition < 1 || mList.get(secPosition - 1).getItemType() != 0)) {
                    ToastUtil.showToast(DepositDetailsEditActivity.this, "发货时间段没有商品");
                    return;
                }

                if (!flag) {
                    return;
                }

                // A trailing type 2 row adds no product to the payload; it is dropped from mList
                // only after a successful save, so the list returned in the result has none.
                // firstSort is the 0-based index of the slot; secSort keeps counting across all
                // products and is not reset per slot. Example: [slotA, p1, p2, slotB, p3] gives p1
                // (0,0), p2 (0,1), p3 (1,2).
                int firstSort = -1;
                int secSort = -1;
                List<HashMap<String, Object>> mapList = new ArrayList<>();
                String deliverTime = "";
                for (OrderDeliverDetailBean.DataBean.OrderProListBean bean : mList) {
                    HashMap<String, Object> map = new HashMap<>();
                    if (bean.itemType == 1 || bean.itemType == 2) {
                        firstSort++;
                        // A slot row sets the deliverTime carried by every product after it until
                        // the next slot.
                        deliverTime = bean.deliverTime;
                        continue;
                    }
                    secSort++;
                    map.put("firstSort", firstSort);
                    map.put("secSort", secSort);
                    map.put("deliverNum", 0);
                    map.put("customerId", zhangdan.getCustomer_id());
                    map.put("userId", Long.valueOf(SharedPreferencesUtil.getUserId(this)));
                    map.put("storeId", Long.valueOf(SharedPreferencesUtil.Did(this)));
                    map.put("isThreeSales", bean.isThreeSales);
                    map.put("orderInfoId", zhangdan.getOrder_info_id());
                    map.put("orderProId", bean.order_pro_id);
                    // A null or empty slot name is sent as an empty string.
                    map.put("deliverTime", TextUtils.isEmpty(deliverTime) ? "" : deliverTime);
                    mapList.add(map);

                }


                addOrderDeliver(mapList);
                break;
        }
    }

    private void addOrderDeliver(List<HashMap<String, Object>> mapList) {
        // Loading stays visible until a callback runs; both onResponse and onFailure hide it.
        multipleStatusView.showLoading();
        String toJson = GsonUtils.toJson(mapList);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson);
        mCall = RetrofitUtils
                .getInstance()
                .create(ServerApi.class)
                .addOrderDeliver(requestBody);
        // On Android, Retrofit's enqueue delivers callbacks on the main thread, so the views and
        // the list are touched directly inside them.
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                // Success needs both HTTP 200 and a body code of 0; any other body code shows the
                // server message, and any other HTTP status shows the code.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // The trailing row is removed only at this point, so a rejected or failed
                        // save leaves it in place and more slots can still be added before it.
                        if (mList.get(mList.size() - 1).getItemType() == 2) {
                            mList.remove(mList.size() - 1);
                        }
                        Intent intent = new Intent();
                        // The cast relies on the runtime list being Serializable, as the list
                        // taken from getSerializableExtra in initData is.
                        intent.putExtra("mList", (Serializable) mList);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showToast(DepositDetailsEditActivity.this, response.body().message);
                    }
                } else {
                    ToastUtil.showToast(DepositDetailsEditActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                ToastUtil.showToast(DepositDetailsEditActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    private void showInputDialog(final List<String> strings) {

        // Being cancelable, the dialog can be dismissed without adding anything.
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_input_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();

        dialog.show();

        View view = dialog.getHolderView();

        // Despite its variable name, this button confirms: it checks the typed name and inserts
        // the slot.
        Button cancel = (Button) view.findViewById(R.id.btn_preview_msg_ok);
        final EditText content = (EditText) view.findViewById(R.id.tv_preview_msg_content);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deliverTime = content.getText().toString();
                // Empty input or a duplicate name keeps the dialog open with a message; strings is
                // the snapshot of names taken when the add button was pressed.
                if (!TextUtils.isEmpty(deliverTime)) {
                    //判断发货时间段命名重复
                    boolean isRepeat = false;
                    for (String str : strings) {
                        if (TextUtils.equals(str, deliverTime)) {
                            isRepeat = true;
                            break;
                        }
                    }
                    if (isRepeat) {
                        ToastUtil.showToast(DepositDetailsEditActivity.this, "时段名称已存在");
                        return;
                    }
                    OrderDeliverDetailBean.DataBean.OrderProListBean bean = new OrderDeliverDetailBean.DataBean.OrderProListBean();
                    bean.itemType = 1;
                    bean.deliverTime = deliverTime;
                    int addPosition = -1;
                    // The new slot goes just before the first type 2 row. Example: [slotA, p1,
                    // trailer] reaches the trailer at addPosition 2 and becomes [slotA, p1,
                    // slotNew, trailer]. Breaking right after add keeps the for-each iterator from
                    // running on the modified list.
                    for (OrderDeliverDetailBean.DataBean.OrderProListBean orderProListBean : mList) {
                        addPosition++;
                        if (orderProListBean.getItemType() == 2) {
                            mList.add(addPosition, bean);
                            break;
                        }
                    }
                    mAdapter.notifySortData();
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(DepositDetailsEditActivity.this, "请输入时段名称");
                }
            }
        });
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        // Forwards the adapter's drag request to the ItemTouchHelper attached in initAdapter.
        mTouchHelper.startDrag(holder);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_deposit_header_del:
                // The position the adapter reports is used directly as the mList index, and the
                // click is not reported as consumed.
                mList.remove(position);
                mAdapter.notifySortData();
                break;
        }
        return false;
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Holds the header's three text views, which its constructor fills through ButterKnife from
     * the inflated header view.
     */
    static class HeaderViewHolder {
        @Bind(R.id.tv_deposit_details_header_name)
        TextView tvDepositDetailsHeaderName;
        @Bind(R.id.tv_deposit_details_header_phone)
        TextView tvDepositDetailsHeaderPhone;
        @Bind(R.id.tv_deposit_details_header_num)
        TextView tvDepositDetailsHeaderNum;

        HeaderViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);
        }
    }
}
