/*
 * Shows one supplier's debt in two modes that share a RecyclerView and a header, unpaid orders and
 * past repayments, and lets the user record a repayment. The url field selects the mode: header
 * tab clicks set it, reset pageIndex to 1 and call initListData or initListData2, while
 * onLoadMoreRequested and CustomAdapter.convert read it to pick the next request and how a row is
 * drawn. Each list request replaces the rows on page 1 and appends later pages, with pageTotal
 * from the response capping paging. showDialog checks input against the balance text in the
 * header, then huankuankou sends it and, on success, rewrites that balance.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.CustomerBean;
import com.dorrovel.xkd.bean.Gyshk;
import com.dorrovel.xkd.bean.Huankuan;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/*
待还款详情 和已还款详情界面
 */
public class Gysdhk extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.ll_top_left_back)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_top_title)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Wraps the list header; it is created in initView, so onCreate must call initView before
     * touching it.
     */
    private HeadViewHolder headViewHolder;
    private CustomerBean customerBean;
    /**
     * Current list endpoint, either ApiManager.findOweOrderInfo or ApiManager.findRepayments;
     * compared with equals to choose the request, the paging path and the row layout.
     */
    private String url;
    /**
     * 1-based page of the current list; raised by load-more, lowered again when a list request
     * fails, and reset to 1 on a tab switch or after a repayment refresh.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful list response; load-more stops once pageIndex reaches
     * it.
     */
    private int pageTotal = 1;
    private CustomAdapter adapter;
    /**
     * Discount and amount as formatted by the dialog, stored just before huankuankou sends them.
     */
    private String youhuiqianshu;
    private String huankuanqian;
    /**
     * Totals from the latest response; owe_money is rewritten both by the owed-list request and by
     * a successful repayment.
     */
    private String owe_money;
    private String already_money;
    private String zhuangtai = "wx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daishoukuandetail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so EventBus holds this activity only
        // while it is alive.
        EventBus.getDefault().register(this);
        url = ApiManager.findOweOrderInfo;
        initTitleBar();
        // initView must run before the header lines below, because it creates headViewHolder.
        initView();
        initListData();
        // The header balance keeps a 元 suffix; showDialog strips it to parse the number. Example:
        // extra "100.00" shows as "100.00元" and is parsed back as 100.00.
        headViewHolder.tv_yuqian.setText(getIntent().getStringExtra("qianqian") + "元");
        headViewHolder.ll_huankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repayments tab: highlight it, switch url and restart at page 1, so the response
                // replaces the list instead of appending to it.
                headViewHolder.tv_huankuan.setTextColor(Color.parseColor("#1a1917"));
                headViewHolder.tv_qiankuan.setTextColor(Color.parseColor("#999896"));
                url = ApiManager.findRepayments;
                zhuangtai = "huankuan";
                pageIndex = 1;
                initListData2();
            }
        });
        headViewHolder.ll_qiankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headViewHolder.tv_qiankuan.setTextColor(Color.parseColor("#1a1917"));
                headViewHolder.tv_huankuan.setTextColor(Color.parseColor("#999896"));
                url = ApiManager.findOweOrderInfo;
                zhuangtai = "wx";
                pageIndex = 1;
                initListData();
            }
        });
        headViewHolder.tv_anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

    }

    /**
     * 初始化toolbar
     */
    private void initTitleBar() {
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("待还款详情");
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // The header is inflated and bound before the adapter is attached, and the adapter keeps
        // it as a header view at the top of the list.
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.daishoudetailitem);
        // When the list nears its end the adapter calls onLoadMoreRequested on this activity.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        View view = View.inflate(Gysdhk.this, R.layout.gystop, null);
        headViewHolder = new HeadViewHolder(view);
        adapter.addHeaderView(view);
        swipeTarget.setAdapter(adapter);
    }


    /**
     * 请求欠款数据
     */
    private void initListData() {
        // Unlike initListData2, this request also sends store_id; pageIndex is sent as text.
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(url)
                .addParams("supplier_id", getIntent().getStringExtra("Customer_id"))
                .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                .addParams("pageNum", pageIndex + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code "1" counts as success; any other code shows the server's
                            // message through onExcption.
                            if ("1".equals(json.getString("code"))) {
                                pageTotal = Integer.valueOf(json.getString("pageTotal"));
                                owe_money = json.getString("owe_money");
                                already_money = json.getString("already_money");
                                // Only this request refreshes the total-owed and total-repaid
                                // labels, parsing the server strings through BigDecimal.
                                headViewHolder.tv_zongqian.setText("（总欠" + Utils.decimalToDouble(new BigDecimal(owe_money)) + "元）");
                                headViewHolder.tv_zonghuan.setText("（已还" + Utils.decimalToDouble(new BigDecimal(already_money)) + "元）");
                                JSONObject object = json.getJSONObject("object");
                                JSONArray jsonArray = object.getJSONArray("data");
                                onSuccess(jsonArray.toString());
                            } else {
                                onExcption(json.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // This runs for network errors, non-"1" codes and JSON errors. It steps
                    // pageIndex back so the failed page can be requested again; it never goes
                    // below 1. loadMoreFail lets a tap on the footer retry it.
                    public void onExcption(String errMsg) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Gysdhk.this, errMsg, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<Gyshk>>() {
                        }.getType();
                        ArrayList<Gyshk> orderList = GsonUtils.fromJson(array.toString(), type);
                        // The header name, phone and tv_yewuyuan text come from the first row of
                        // each non-empty page; an empty page leaves them as they were.
                        if (orderList.size() > 0) {
                            headViewHolder.tvName.setText(orderList.get(0).getGname());
                            headViewHolder.tvPhone.setText(orderList.get(0).getPhone());
                            headViewHolder.tv_yewuyuan.setText(orderList.get(0).getName());
                        }
                        // Page 1 replaces the adapter data and later pages are appended. Example:
                        // with pageTotal 3, pages 1, 2 and 3 load one after another through
                        // onLoadMoreRequested.
                        if (pageIndex == 1) {
                            adapter.setNewData(orderList);
                        } else {
                            adapter.addData(orderList);
                        }
                    }

                });
    }

    /**
     * 请求还款记录数据
     */
    private void initListData2() {
        // Repayment records: the same paging as initListData, but without store_id and without
        // touching the header totals.
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(url)
                .addParams("supplier_id", getIntent().getStringExtra("Customer_id"))
                .addParams("pageNum", pageIndex + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("1".equals(json.getString("code"))) {
                                pageTotal = Integer.valueOf(json.getString("pageTotal"));
                                JSONObject object = json.getJSONObject("object");
                                JSONArray jsonArray = object.getJSONArray("data");
                                onSuccess(jsonArray.toString());
                            } else {
                                onExcption(json.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String errMsg) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Gysdhk.this, errMsg, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<Huankuan>>() {
                        }.getType();
                        ArrayList<Huankuan> orderList = GsonUtils.fromJson(array.toString(), type);
                        // Converts each Huankuan into a Gyshk so CustomAdapter can show both
                        // modes; the discount goes into the name field, and convert reads it back
                        // with getName, while order id and phone are left empty.
                        ArrayList<Gyshk> orderList2 = new ArrayList<>();
                        for (int i = 0; i < orderList.size(); i++) {
                            Gyshk gyshk = new Gyshk();
                            gyshk.setOwe_money(orderList.get(i).getMoney());
                            gyshk.setDate(orderList.get(i).getDate());
                            gyshk.setOrder_info_id("");
                            gyshk.setName(orderList.get(i).getDiscount());
                            gyshk.setPhone("");
                            orderList2.add(gyshk);
                        }

                        if (pageIndex == 1) {
                            adapter.setNewData(orderList2);
                        } else {
                            adapter.addData(orderList2);
                        }
                    }

                });
    }

    /**
     * 还款扣的是欠款金额
     */
    private void huankuankou() {
        // Sends the values showDialog stored in huankuanqian and youhuiqianshu, so those fields
        // must be set before this call.
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.saveRepayments)
                .addParams("supplier_id", getIntent().getStringExtra("Customer_id"))
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("money", huankuanqian)
                .addParams("discount", youhuiqianshu)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // On success the header balance becomes the server's owe value plus 元,
                            // so the next dialog checks input against the new balance.
                            if ("1".equals(json.getString("code"))) {
                                owe_money = json.getString("owe");
                                already_money = json.getString("total_money");
                                headViewHolder.tv_yuqian.setText(owe_money + "元");
                                headViewHolder.tv_zonghuan.setText("（已还" + already_money + "元）");
                                onSuccess();
                            } else {
                                onExcption(json.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // No paging is involved here, so pageIndex is left as is and no load-more
                    // failure is shown.
                    public void onExcption(String errMsg) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        ToastUtils.showToast(Gysdhk.this, errMsg, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess() {
                        multipleStatusView.hideLoading();
                        // Only the repayment list is reloaded, and only when it is the one
                        // showing; the owed list stays as it was loaded.
                        if (url.equals(ApiManager.findRepayments)) {
                            pageIndex = 1;
                            initListData2();
                        }
                        // Posts an empty string under the tag gongyingshanglist on EventBus after
                        // each successful repayment.
                        EventBus.getDefault().post("", "gongyingshanglist");
                    }

                });
    }

    /**
     * Repayment dialog. Input is checked against the balance shown in the header.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.getWindow().setLayout(500, 1000);
        View view = View.inflate(this, R.layout.huankuandialogtip, null);

        final TextView tvTip = (TextView) view.findViewById(R.id.tv_input_tip);
        TextView tvQianfei = (TextView) view.findViewById(R.id.tv_qianfei);
        final EditText et_shuru = (EditText) view.findViewById(R.id.et_shuru);
        // The input tip is visible only while the amount field has focus.
        et_shuru.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    tvTip.setVisibility(View.GONE);
                }
            }
        });
        final EditText et_youhui = (EditText) view.findViewById(R.id.et_youhui);
        final TextView tv_huanhouqiankuan = (TextView) view.findViewById(R.id.tv_huanhouqiankuan);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);
        LinearLayout ll_yc = (LinearLayout) view.findViewById(R.id.ll_yc);
        ll_yc.setVisibility(View.GONE);

        // Both labels start from the header balance text, suffix included.
        tvQianfei.setText("余欠:" + headViewHolder.tv_yuqian.getText().toString());
        tv_huanhouqiankuan.setText("还后余欠：" + headViewHolder.tv_yuqian.getText().toString());


        et_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String qianfei = headViewHolder.tv_yuqian.getText().toString().replace("元", "");
                String huankuan;
                // Empty input or a lone dot counts as 0, because Double.valueOf rejects both; any
                // other text is parsed as typed.
                if (TextUtils.isEmpty(s) || TextUtils.equals(s, ".")) {
                    huankuan = "0";
                } else {
                    huankuan = s.toString();
                }
                // The remaining balance is computed with Utils.sub from the header balance and the
                // typed amount; a negative result is clamped to 0 before it is shown with pattern
                // 0.00.
                double amount = Utils.sub(Double.valueOf(qianfei),
                        Double.valueOf(huankuan));
                if (amount < 0) {
                    amount = 0;
                }
                tv_huanhouqiankuan.setText("还后余欠：" + Utils.decimalFormat("0.00", amount) + "元");


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and stop at the first failure: empty, not positive,
                // discount above the debt, amount plus discount above the debt.
                String huankuan = et_shuru.getText().toString().trim();
                String youhui = et_youhui.getText().toString().trim();
                if (TextUtils.isEmpty(huankuan) || TextUtils.equals(huankuan, ".")) {
                    ToastUtils.showToast(Gysdhk.this, "请输入还款的金额", Toast.LENGTH_SHORT);
                } else {
                    // Zero or negative amounts are rejected here, and the dialog stays open.
                    if (Double.valueOf(huankuan) <= 0) {
                        ToastUtils.showToast(Gysdhk.this, "还款金额不能为0", Toast.LENGTH_SHORT);
                        return;
                    }
                    // An empty discount, or a lone dot, is taken as 0.
                    if (TextUtils.isEmpty(youhui) || TextUtils.equals(youhui, ".")) {
                        youhui = "0";
                    }
                    // The discount, and the amount plus the discount, are compared with the
                    // balance shown in the header.
                    String qianfei = headViewHolder.tv_yuqian.getText().toString().replace("元", "");
                    if (Double.valueOf(youhui) > Double.valueOf(qianfei)) {
                        ToastUtils.showToast(Gysdhk.this, "您输入的优惠金额不能大于欠款金额,请检查重试!", Toast.LENGTH_SHORT);
                        return;
                    }
                    // BigDecimal keeps the sum free of double rounding. Example: with a balance of
                    // 100.00, an amount of 80 and a discount of 30 give 110 > 100 and are
                    // rejected; 80 with 20 equals 100 and passes.
                    if (new BigDecimal(huankuan).add(new BigDecimal(youhui)).compareTo(new BigDecimal(qianfei)) > 0) {
                        ToastUtils.showToast(Gysdhk.this, "您输入的还款金额不能大于欠款金额,请检查重试!", Toast.LENGTH_SHORT);
                    } else {
                        // Both values are stored before huankuankou runs, because it reads these
                        // fields when building its request; each is formatted with pattern 0.00.
                        youhuiqianshu = Utils.decimalFormat("0.00", Double.valueOf(youhui));
                        huankuanqian = Utils.decimalFormat("0.00", Double.valueOf(huankuan));
                        huankuankou();
                        CommonUtils.hindKeybord(Gysdhk.this, et_shuru);
                        dialog.dismiss();
                    }


                }
            }
        });


        dialog.setContentView(view);
        // Back or a tap outside closes the dialog without sending anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @Override
    public void onLoadMoreRequested() {
        // The current url picks which request continues paging; once pageIndex reaches pageTotal
        // the footer shows the end instead. Example: pageTotal 2 with pageIndex 2 gives
        // loadMoreEnd.
        if (url.equals(ApiManager.findOweOrderInfo)) {
            if (pageIndex < pageTotal) {
                pageIndex++;
                initListData();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            if (pageIndex < pageTotal) {
                pageIndex++;
                initListData2();
            } else {
                adapter.loadMoreEnd();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Header views shared by onCreate, the list requests, huankuankou and showDialog; tv_yuqian
     * holds the balance text that the dialog checks input against.
     */
    static class HeadViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_yuqian)
        TextView tv_yuqian;
        @Bind(R.id.tv_anniu)
        TextView tv_anniu;
        @Bind(R.id.tv_qiankuan)
        TextView tv_qiankuan;
        @Bind(R.id.tv_zongqian)
        TextView tv_zongqian;
        @Bind(R.id.tv_huankuan)
        TextView tv_huankuan;
        @Bind(R.id.tv_zonghuan)
        TextView tv_zonghuan;
        @Bind(R.id.ll_qiankuan)
        LinearLayout ll_qiankuan;
        @Bind(R.id.ll_huankuan)
        LinearLayout ll_huankuan;
        @Bind(R.id.tv_yewuyuan)
        TextView tv_yewuyuan;

        HeadViewHolder(View headView) {
            ButterKnife.bind(this, headView);
        }
    }
    /**
     * One adapter serves both modes; each row is drawn according to the activity's url at bind
     * time, not at the time its data was loaded.
     */
    private class CustomAdapter extends BaseQuickAdapter<Gyshk, BaseViewHolder> {


        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, final Gyshk item) {
            ImageView ivYinkai = helper.getView(R.id.iv_yinkai);
            LinearLayout llDianji = helper.getView(R.id.ll_dianji);
            TextView tvYouhui = helper.getView(R.id.youhui);
            TextView tvMoney = helper.getView(R.id.tv_money);
            TextView tvTime = helper.getView(R.id.tv_time);

            tvTime.setText(item.getDate());

            // Owed rows show the order's debt with the icon and hide the discount label; repayment
            // rows make the icon INVISIBLE, which keeps its space, and show both the amount and
            // the discount.
            if (url.equals(ApiManager.findOweOrderInfo)) {
                //欠款
                ivYinkai.setVisibility(View.VISIBLE);
                tvYouhui.setVisibility(View.GONE);
                tvMoney.setText("本单欠款" + Utils.decimalToDouble(new BigDecimal(item.getOwe_money())) + "元");
            } else {
                //还款
                ivYinkai.setVisibility(View.INVISIBLE);
                tvYouhui.setVisibility(View.VISIBLE);
                tvMoney.setText("该次还款" + Utils.decimalToDouble(new BigDecimal(item.getOwe_money())) + "元");
                // Here getName holds the discount, as set when initListData2 converts repayment
                // records.
                tvYouhui.setText("该次优惠" + Utils.decimalToDouble(new BigDecimal(item.getName())) + "元");
            }
            if (url.equals(ApiManager.findOweOrderInfo)) {

                // Owed rows open Dhkxq for the row's supplier_order_info_id, passed as a string
                // extra.
                llDianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Gysdhk.this, Dhkxq.class)
                                .putExtra("supplier_order_info_id", item.getSupplier_order_info_id() + ""));
                    }
                });
            } else {
                // Repayment rows get an empty listener, which replaces any listener a recycled
                // view kept from an owed row, so tapping them does nothing.
                llDianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }
    }

}
