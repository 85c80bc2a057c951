/*
 * Shows a paged list of a customer's unpaid orders and records a repayment against one of them.
 * initView puts the phone and name from the launching intent into a header view, and initData
 * starts getData, which fetches page pageNumber of 15 rows and hands them to initAdapter.
 * onLoadMoreRequested moves to the next page while the server reports more pages. Tapping a row
 * opens its bill details, and tapping a row child marks that row as the single selected one. The
 * owe button opens an amount dialog for the selected row, and confirming posts through
 * huankuankou, which reloads from page 1 on success.
 */
package com.dorrovel.xkd.view.activity.repayment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.bill.BillDetailsActivity;
import com.dorrovel.xkd.view.adapter.ArrearsListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.OweMoneyBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own listener for row clicks, row-child clicks and load-more requests; initAdapter
 * registers all three on the adapter.
 */
public class ArrearsListActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_arrears_list)
    RecyclerView rvArrearsList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Inflated once in initView and filled with the customer's phone and name before any data
     * arrives; it is attached to the adapter only when the adapter is first created.
     */
    private View headerView;
    /**
     * Holds only the latest page received, not the whole list; the adapter keeps the accumulated
     * rows.
     */
    private List<OweMoneyBean.DataBean.ListBean> mList = new ArrayList<>();
    private ViewHolder viewHolder;
    private String customerId;
    /**
     * 1-based page requested next; onLoadMoreRequested raises it before a fetch and errorAdapter
     * steps it back on failure.
     */
    private int pageNumber = 1;
    /**
     * True while the current page is below the server's page count, e.g. page 1 of 3.
     */
    private boolean isLoadMore;
    private ArrearsListAdapter mAdapter;
    /**
     * Discount and repayment amounts as strings, set by the dialog's confirm button just before
     * huankuankou reads them.
     */
    private String youhuiqianshu;
    private String huankuanqian;

    @Override
    protected void initView() {
        //设置标题
        initToolBar("欠款列表", null);

        headerView = LayoutInflater.from(this).inflate(R.layout.arrreas_list_header, null);
        viewHolder = new ViewHolder(headerView);
        viewHolder.tvRepaymentDetailsPhone.setText(getIntent().getStringExtra("phone"));
        viewHolder.tvRepaymentDetailsName.setText(getIntent().getStringExtra("name"));

        // customer_id is the query key in getData and a post parameter in huankuankou; storeId and
        // mCall come from BaseActivity.
        customerId = getIntent().getStringExtra("customer_id");
    }

    @Override
    protected void initData() {
        //获取数据
        getData();
    }

    private void getData() {
        multipleStatusView.showLoading();
        // Asks for page pageNumber with a page size of 15; the result arrives on the enqueue
        // callback.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findOweMoneyList(storeId, customerId, pageNumber, 15);
        mCall.enqueue(new retrofit2.Callback<OweMoneyBean>() {
            @Override
            public void onResponse(Call<OweMoneyBean> call, Response<OweMoneyBean> response) {
                multipleStatusView.hideLoading();
                // An HTTP 200 whose body code is nonzero is still an error: its message is toasted
                // and the page counter rolled back.
                if (response.code() == 200) {
                    if (response.body().code != 0) {
                        ToastUtil.showToast(ArrearsListActivity.this, response.body().msg);
                        errorAdapter();
                        return;
                    }
                    // Replaces mList with just this page; initAdapter decides whether it replaces
                    // or extends the rows shown.
                    mList = response.body().data.list;
                    // For example, pageNumber 2 with pages 2 gives false, so the next load-more
                    // request ends paging.
                    isLoadMore = (pageNumber < response.body().data.pages);
                    // Ends a pending load-more spinner before rows are added; mAdapter is still
                    // null on the first load.
                    if (mAdapter != null) mAdapter.loadMoreComplete();
                    initAdapter();
                } else {
                    errorAdapter();
                    ToastUtil.showToast(ArrearsListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<OweMoneyBean> call, Throwable e) {
                // Network failures take the same rollback path as bad responses.
                errorAdapter();
                ToastUtil.showToast(ArrearsListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    /**
     * Creates the layout manager, adapter, header and listeners only on the first successful
     * response; later calls just feed rows.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mAdapter = new ArrearsListAdapter(R.layout.arrears_list_item);
            rvArrearsList.setLayoutManager(manager);
            rvArrearsList.setAdapter(mAdapter);

            mAdapter.addHeaderView(headerView);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setOnLoadMoreListener(this, rvArrearsList);
        }
        // Page 1 replaces all rows, which also covers the reload after a repayment; later pages
        // are appended.
        if (pageNumber == 1) {
            mAdapter.setNewData(mList);
        } else {
            mAdapter.addData(mList);
        }

    }

    /**
     * Undoes the increment from onLoadMoreRequested so that a retry requests the same page. It
     * never goes below 1. It also shows the fail footer, so scrolling does not keep firing
     * failing requests; a tap on it retries.
     */
    private void errorAdapter() {
        if (pageNumber > 1) {
            pageNumber--;
        }
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, BillDetailsActivity.class);
        // Sends the row's order_info_id as a string extra, converted by concatenation with an
        // empty string.
        intent.putExtra("order_info_id", "" + mAdapter.getData().get(position).order_info_id);
        startActivity(intent);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears the flag on every loaded row first, so at most one row is marked selected when
        // the list is redrawn.
        for (OweMoneyBean.DataBean.ListBean bean : mAdapter.getData()) {
            bean.select = 0;
        }
        if (mAdapter.getData().get(position).select == 1) {
            mAdapter.getData().get(position).select = 0;
        } else {
            mAdapter.getData().get(position).select = 1;
        }
        // A full refresh is used because the row that was selected before may be anywhere in the
        // list.
        mAdapter.notifyDataSetChanged();
        return false;
    }


    @OnClick(R.id.btn_owe)
    public void onViewClicked() {
        // Takes the first row whose select flag is 1, and onItemChildClick keeps that to a single
        // row. Before any adapter exists an empty list is scanned, so the prompt toast is shown.
        boolean isSele = false;
        OweMoneyBean.DataBean.ListBean listBean = null;
        List<OweMoneyBean.DataBean.ListBean> data = mAdapter == null ? new ArrayList<OweMoneyBean.DataBean.ListBean>() : mAdapter.getData();
        for (OweMoneyBean.DataBean.ListBean bean : data) {
            if (bean.select == 1) {
                isSele = true;
                listBean = bean;
                break;
            }
        }
        if (isSele) {
            showDialog(listBean);
        } else {
            ToastUtil.showToast(ArrearsListActivity.this, "请选择还款单");
        }
    }


    /**
     * Builds a repayment dialog for one row: et_shuru holds the repayment amount and et_youhui the
     * discount. Each field's watcher recomputes the total and the remaining balance from both
     * fields.
     */
    public void showDialog(OweMoneyBean.DataBean.ListBean bean) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);

        dialog.getWindow().setLayout(500, 1000);
        View view = View.inflate(this, R.layout.huankuandialog, null);

        final TextView tvQianfei = (TextView) view.findViewById(R.id.tv_qianfei);
        final EditText et_shuru = (EditText) view.findViewById(R.id.et_shuru);
        final EditText et_youhui = (EditText) view.findViewById(R.id.et_youhui);
        final TextView tv_huanhouqiankuan = (TextView) view.findViewById(R.id.tv_huanhouqiankuan);
        final TextView tv_return_all = (TextView) view.findViewById(R.id.tv_return_all);
        TextView tvQuxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tvQueding = (TextView) view.findViewById(R.id.tv_queding);
        ImageView ivDakai = (ImageView) view.findViewById(R.id.iv_dakai);
        final View ll_yc = view.findViewById(R.id.ll_yc);

        ll_yc.setVisibility(View.GONE);
        // Before any input, the remaining balance equals the full owed amount.
        tvQianfei.setText("余欠:" + bean.waitMoney);
        tv_huanhouqiankuan.setText("还后余欠：" + bean.waitMoney);

        et_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str3 = et_youhui.getText().toString();
                //优惠
                double yiyuanTwo = 0;
                // An empty field or a lone decimal point counts as zero, so those partial inputs
                // do not reach Double.valueOf.
                if (!TextUtils.isEmpty(str3) && !TextUtils.equals(str3, ".")) {
                    yiyuanTwo = Double.valueOf(str3);
                }
                if (TextUtils.isEmpty(s) || TextUtils.equals(s, ".")) {
                    s = "0";
                }
                // Clamps the repayment so repayment plus discount stays within the owed amount:
                // with 100 owed and a 30 discount, typing 80 (sum 110) rewrites the field to 70.
                if (Utils.add(Double.valueOf(s.toString()), yiyuanTwo) > Double.valueOf(bean.waitMoney)) {
                    // The watcher is removed around setText so that rewriting the field does not
                    // re-enter this method.
                    et_shuru.removeTextChangedListener(this);
                    s = Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(Double.valueOf(bean.waitMoney), yiyuanTwo)));
                    et_shuru.setText(s);
                    et_shuru.addTextChangedListener(this);
                }
                // Uses the clamped value, so in the example above the total is 100 and the
                // remaining balance 0.
                double zongjine = Utils.add(Double.valueOf(s.toString()), yiyuanTwo);
                double huankeuanghou = Utils.sub(bean.waitMoney, zongjine);
                if (huankeuanghou > Double.valueOf(bean.waitMoney)) {
                    ToastUtils.showToast(ArrearsListActivity.this, "您输入的还款金额和优惠金额不能大于欠款金额,请检查重试!",Toast.LENGTH_SHORT);
                } else {
                    tv_return_all.setText("总金额：" + Utils.decimalFormat(zongjine) + "元");
                    tv_huanhouqiankuan.setText("还后余欠：" + Utils.decimalToDouble(new BigDecimal(huankeuanghou)) + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        et_youhui.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                double yiyuanone = 0;
                if (!TextUtils.isEmpty(str) && !TextUtils.equals(str, ".")) {
                    yiyuanone = Double.valueOf(str);
                }
                String str2 = et_shuru.getText().toString().trim();
                if (TextUtils.isEmpty(str2) || TextUtils.equals(str2, ".")) {
                    str2 = "0";
                }
                // Mirrors the repayment watcher but clamps the discount instead: with 100 owed and
                // 70 entered as repayment, a discount of 50 is rewritten to 30.
                if (Utils.add(Double.valueOf(str2), yiyuanone) > Double.valueOf(bean.waitMoney)) {
                    et_youhui.removeTextChangedListener(this);
                    double v = Utils.sub(bean.waitMoney, Double.valueOf(str2));
                    et_youhui.setText(Utils.decimalToDouble(BigDecimal.valueOf(v)));
                    et_youhui.addTextChangedListener(this);
                }
                double zongjine = Utils.add(Double.valueOf(str2), yiyuanone);
                double huankuanghou = Utils.sub(bean.waitMoney, zongjine);
                if (huankuanghou > Double.valueOf(bean.waitMoney)) {
                    ToastUtils.showToast(ArrearsListActivity.this, "您输入的还款金额和优惠金额不能大于欠款金额,请检查重试!",Toast.LENGTH_SHORT);
                } else {
                    tv_return_all.setText("总金额：" + Utils.decimalFormat(zongjine) + "元");
                    tv_huanhouqiankuan.setText("还后余欠：" + Utils.decimalToDouble(new BigDecimal(huankuanghou)) + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm requires a repayment amount; the discount may be left empty and is then sent as
        // 0.
        tvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et_shuru.getText().toString().trim();
                if (TextUtils.isEmpty(str) || TextUtils.equals(str, ".")) {
                    ToastUtils.showToast(ArrearsListActivity.this, "请输入还款的金额",Toast.LENGTH_SHORT);
                    return;
                }
                // Only the repayment on its own is compared with the owed amount here; the
                // watchers limit the sum while the user types.
                if (Double.valueOf(str) > bean.waitMoney) {
                    ToastUtils.showToast(ArrearsListActivity.this, "您输入的还款金额不能大于欠款金额,请检查重试!",Toast.LENGTH_SHORT);
                    return;
                }
                //优惠
                String youhui = et_youhui.getText().toString().trim();
                if (TextUtils.isEmpty(youhui) || TextUtils.equals(youhui, ".")) {
                    youhuiqianshu = "0";
                } else {
                    // Parsing and turning back into a string normalizes the text, e.g. "5" becomes
                    // "5.0".
                    youhuiqianshu = Double.valueOf(youhui) + "";
                }
                huankuanqian = Double.valueOf(str) + "";
                // Both fields above must be set first, because huankuankou reads them rather than
                // taking them as parameters.
                huankuankou(bean);
                CommonUtils.hindKeybord(ArrearsListActivity.this, et_shuru);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Posts the repayment for one order. money is repayment plus discount, total_money is the
     * repayment alone, and discount is the discount, e.g. 70 and 30 send money 100.
     */
    private void huankuankou(OweMoneyBean.DataBean.ListBean dataBean) {
        multipleStatusView.showLoading();
        double v = Utils.add(huankuanqian, youhuiqianshu);
        //数据加载开始
        OkHttpUtils
                .post()
                .url(ApiManager.SaveAlreadyNew2)
                .addParams("orderInfoId", dataBean.order_info_id + "")//订单id
                .addParams("customer_id", customerId)//customerId
                .addParams("store_id", storeId + "")//store_id
                .addParams("userId", SharedPreferencesUtil.getUserId(this))
                .addParams("money", Utils.decimalFormat(v))//money
                .addParams("total_money", huankuanqian)//total_money 还款金额
                .addParams("discount", youhuiqianshu)//discount 优惠金额
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success here is a code field equal to "1", unlike the list query,
                            // where body code 0 means success.
                            if ("1".equals(jsonObject.getString("code"))) {
                                ToastUtil.showToast(ArrearsListActivity.this, "还款成功");
                                // Reloads the list from page 1 and broadcasts on the
                                // "refulsh_daishou_list" EventBus tag.
                                pageNumber = 1;
                                getData();
                                onSuccess();
                                return;
                            } else {
                                // Any other code shows the server's message. A missing code or
                                // message key, or text that is not JSON, throws into the catch
                                // below, which shows a generic error.
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared by the error, non-success and parse-failure paths: it ends the
                    // loading state started in huankuankou and toasts the message.
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(ArrearsListActivity.this, msg,Toast.LENGTH_SHORT);
                    }

                    public void onSuccess() throws JSONException {
                        multipleStatusView.hideLoading();//关闭加载框
                        EventBus.getDefault().post("", "refulsh_daishou_list");
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page only while the last response reported more pages; otherwise the
        // adapter shows its end-of-list footer.
        if (isLoadMore) {
            pageNumber++;
            getData();
        } else {
            mAdapter.loadMoreEnd();
        }
    }


    /**
     * Holds the header's two text views; the constructor binds them to the given header view
     * through ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.tv_repayment_details_phone)
        TextView tvRepaymentDetailsPhone;
        @Bind(R.id.tv_repayment_details_name)
        TextView tvRepaymentDetailsName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain rv_arrears_list, multipleStatusView and btn_owe, because the
        // binder looks them up as required views.
        return R.layout.activity_arrears_list;
    }
}
