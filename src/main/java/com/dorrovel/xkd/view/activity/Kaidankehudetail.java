/*
 * Shows one customer's detail screen: a header with the customer's data plus a paged list of that
 * customer's orders, each order holding its own nested list of products. onCreate binds views,
 * registers for events and builds the list with the header attached. It then runs two POST
 * requests, one filling the header and caching the parsed customer, one loading order page 1. The
 * cached customer gates the edit, delete, dial, message and repayment actions, which do nothing
 * until the header request succeeds. Paging state lives in pageIndex and pageTotal, which the
 * load-more callback and the list request's handlers share.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.CustomerBean;
import com.dorrovel.xkd.bean.CustomerOrderBean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the adapter's load-more listener, so scrolling to the end of the order list calls
 * onLoadMoreRequested.
 */
public class Kaidankehudetail extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Created in initView and used by the list request's callbacks, so it must exist before
     * initListData runs.
     */
    private CustomAdapter adapter;
    /**
     * One-based number of the last requested order page; it is sent as pageNum and compared with
     * pageTotal.
     */
    private int pageIndex = 1;
    /**
     * Starts at 1, so a load-more request before the first response arrives ends paging at once.
     * Each successful page replaces it with the server's pageTotal.
     */
    private int pageTotal = 1;
    @Bind(R.id.tv_shanchu)
    TextView tvShanchu;
    @Bind(R.id.tv_xiugai)
    TextView tvXiugai;
    @Bind(R.id.ll_anniuyin)
    LinearLayout ll_anniuyin;
    /**
     * Holds the header's views; it is created in initView and written by the header request's
     * callback.
     */
    private HeadViewHolder headViewHolder;
    /**
     * Null until the header request succeeds; every action that needs the customer's id or phone
     * returns early while it is null.
     */
    private CustomerBean customerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which requires every bound id to exist
        // in it.
        setContentView(R.layout.activity_zpke_hu_detail);
        ButterKnife.bind(this);
        // Registration lets onRefulsh receive tagged events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        ll_anniuyin.setVisibility(View.GONE);
        initTitleBar();
        // initView must run before the two requests because it creates headViewHolder and adapter,
        // which their callbacks write to.
        initView();
        initHeadData();
        // Both requests show the same loading view and each of their completion paths hides it, so
        // it can disappear once the faster of the two finishes.
        initListData();
    }

    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // Tapping the left title area closes the screen.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("客户详情");
    }

    private void initView() {

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_zpke_hu_detail_item);
        // Registers this activity as the load-more listener for swipeTarget, so
        // onLoadMoreRequested fires when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        // Inflated with no parent and wrapped in HeadViewHolder before being added, so the
        // header's views are bound and can get listeners below.
        View inflate = View.inflate(this, R.layout.activity_zpke_hu_detail_top, null);
        headViewHolder = new HeadViewHolder(inflate);
        adapter.addHeaderView(inflate);
        swipeTarget.setAdapter(adapter);

        tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDelete();
            }
        });
        tvXiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerBean == null) return;
                // Passes the whole cached customer as the "data" extra to the edit screen.
                startActivity(new Intent(Kaidankehudetail.this, Xiugaikehu.class).putExtra("data", customerBean));
            }
        });

        headViewHolder.iv_dadianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerBean == null) return;
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + customerBean.getPhone()));
                startActivity(intent);
            }
        });
        headViewHolder.tv_duanxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerBean == null) return;
                Intent intent = new Intent();
                // A smsto: URI with ACTION_SENDTO opens a messaging app addressed to the
                // customer's phone.
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("smsto:" + customerBean.getPhone()));
                startActivity(intent);
            }
        });
        headViewHolder.iv_chakanhuankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerBean == null) return;
                // The customer id is turned into a string with "" + and sent as the "Customer_id"
                // extra.
                startActivity(new Intent(getApplicationContext(), Chakanhuankuanjilu.class).putExtra("Customer_id", "" + customerBean.getCustomer_id()));
            }
        });
    }

    /**
     * Asks for confirmation and, on the positive button only, posts the customer id to the delete
     * endpoint. On success it broadcasts a refulsh_list event and closes this screen; otherwise it
     * shows the server's message.
     */
    private void onDelete() {
        if (customerBean == null) return;

        new MaterialDialog.Builder(this)
                .content("确定要删除客户信息吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // onAny receives every button, so the negative choice falls through here
                        // and just dismisses the dialog.
                        if (which == DialogAction.POSITIVE) {
                            multipleStatusView.showLoading();
                            OkHttpUtils
                                    .post()
                                    .url(ApiManager.CustomerDel)
                                    .addParams("customer_id", "" + customerBean.getCustomer_id())
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                            onExcption("数据请求失败");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            LogUtils.i(response);
                                            multipleStatusView.hideLoading();

                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                String code = jsonObject.getString("code");
                                                // The server signals success with code "1" as a
                                                // string; any other code carries a message field
                                                // that is shown as it is.
                                                if ("1".equals(code)) {
                                                    ToastUtils.showToast(Kaidankehudetail.this, "客户信息删除成功", Toast.LENGTH_SHORT);
                                                    // The payload is an empty string; delivery goes to
                                                    // methods subscribed to the refulsh_list tag.
                                                    EventBus.getDefault().post("", "refulsh_list");
                                                    finish();
                                                } else {
                                                    String message = jsonObject.getString("message");
                                                    ToastUtils.showToast(Kaidankehudetail.this, message, Toast.LENGTH_SHORT);
                                                }
                                            } catch (JSONException e) {
                                                // A body that is not JSON or lacks code or message
                                                // lands here and only shows a toast.
                                                onExcption("网络请求失败");
                                            }
                                        }

                                        // Shared by the error paths of the delete request: hides
                                        // the loading view and shows the reason.
                                        public void onExcption(String reason) {
                                            multipleStatusView.hideLoading();
                                            ToastUtils.showToast(Kaidankehudetail.this, reason, Toast.LENGTH_SHORT);
                                        }
                                    });

                        }
                    }
                })
                .show();
    }

    /**
     * Posts the customer id from the "id" intent extra to the detail endpoint, caches the parsed
     * customer and fills the header. It runs at start and again on each refulsh_detail event,
     * overwriting the header fields.
     */
    private void initHeadData() {
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.CustomerDetail)
                .addParams("customer_id", getIntent().getStringExtra("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if ("1".equals(code)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Replaces the cached customer, so actions opened afterwards use
                                // the refreshed data.
                                customerBean = GsonUtils.fromJson(data.toString(), CustomerBean.class);
                                headViewHolder.tvName.setText(customerBean.getName());
                                headViewHolder.tvPhone.setText(customerBean.getPhone());
                                // The address is shown only when a province is present, built by
                                // joining province, city, county and address with no separator.
                                // With an empty province the view keeps its previous text.
                                if (!TextUtils.isEmpty(customerBean.getProvince())) {
                                    headViewHolder.tvAddress.setText(customerBean.getProvince() + customerBean.getCity() + customerBean.getCounty() + customerBean.getAddress());
                                }
                                headViewHolder.tvZuowu.setText(customerBean.getCrop());
                                headViewHolder.tvMianji.setText(customerBean.getArea());
                                // Amounts get a "元" suffix; for example, a total of 120 shows as
                                // "120元".
                                headViewHolder.tvZongxiaofei.setText(customerBean.getTotal() + "元");
                                headViewHolder.tvYuqian.setText(customerBean.getOwe() + "元");
                                headViewHolder.tvTime.setText(customerBean.getBilling_date());
                            }
                        } catch (JSONException e) {
                            onExcption("数据请求错误");
                        }
                    }

                    // Hides the loading view and shows the reason; it is used when the request
                    // fails or the body cannot be parsed.
                    public void onExcption(String reason) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Kaidankehudetail.this, reason, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Requests order page pageIndex for the customer in the "id" extra. A successful response
     * updates pageTotal and hands the order array to onSuccess; a non-"1" code or a bad body goes
     * to onExcption.
     */
    private void initListData() {
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.CustomerOrder)
                .addParams("customer_id", getIntent().getStringExtra("id"))
                .addParams("pageNum", "" + pageIndex)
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
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if ("1".equals(code)) {
                                // pageTotal is read from the top level of the response, while the
                                // orders come from object.data.
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                JSONObject object = jsonObject.getJSONObject("object");
                                JSONArray data = object.getJSONArray("data");
                                onSuccess(data.toString());
                            } else {
                                String message = jsonObject.getString("message");
                                onExcption(message);
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String reason) {
                        multipleStatusView.hideLoading();
                        // Any error marks load-more failed, so only a tap on the row retries.
                        // Only pages above 1 roll back: a failed page 3 leaves pageIndex at 2.
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Kaidankehudetail.this, reason, Toast.LENGTH_SHORT);
                    }

                    // Page 1 replaces the list contents and later pages append; for example, after
                    // pages 1 and 2 each return 10 orders, the list holds 20.
                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        // Ends the adapter's loading state so another load-more can be triggered.
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(data);
                        // The anonymous TypeToken subclass carries the generic
                        // ArrayList<CustomerOrderBean> type that Gson needs to build list elements
                        // of the right class.
                        Type listType = new TypeToken<ArrayList<CustomerOrderBean>>() {
                        }.getType();
                        ArrayList<CustomerOrderBean> customBeanList = GsonUtils.fromJson(array.toString(), listType);
                        if (pageIndex == 1) {
                            adapter.setNewData(customBeanList);
                        } else {
                            adapter.addData(customBeanList);
                        }
                    }
                });
    }

    /**
     * With pageTotal 3, page 1 loads at start and two load-more calls raise pageIndex to 2 and
     * then 3, requesting each. The next call finds 3 < 3 false and marks the end of the list.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex++;
            initListData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the event bus no longer delivers to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only the header when a refulsh_detail event arrives; the order list and pageIndex
     * stay as they are.
     */
    @Subscriber(tag = "refulsh_detail")
    private void onRefulsh(String data) {
        initHeadData();
    }

    /**
     * Static holder for the header's views; its constructor binds the annotated fields against the
     * given header view instead of the activity.
     */
    static class HeadViewHolder {
        //客户名称
        @Bind(R.id.tv_name)
        TextView tvName;
        //电话
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        //地址
        @Bind(R.id.tv_address)
        TextView tvAddress;
        //种植作物
        @Bind(R.id.tv_zuowu)
        TextView tvZuowu;
        //种植面积
        @Bind(R.id.tv_mianji)
        TextView tvMianji;
        //开单时间
        @Bind(R.id.tv_time)
        TextView tvTime;
        //总消费
        @Bind(R.id.tv_zongxiaofei)
        TextView tvZongxiaofei;
        //余欠
        @Bind(R.id.tv_yuqian)
        TextView tvYuqian;
        @Bind(R.id.iv_dadianhua)
        ImageView iv_dadianhua;
        @Bind(R.id.tv_duanxin)
        ImageView tv_duanxin;
        @Bind(R.id.iv_chakanhuankuan)
        ImageView iv_chakanhuankuan;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds one order per row: its date, total, amount received and a third figure whose label and
     * color depend on status, plus a nested list of the order's products.
     */
    private class CustomAdapter extends BaseQuickAdapter<CustomerOrderBean, BaseViewHolder> {
        /**
         * Holds the text colors of tv_qianyu, taken from the first row bound before any row is
         * recolored. Rows with status "0" restore them, since a recycled view may still carry the
         * fixed color from a non-"0" order.
         */
        private ColorStateList qianyuColors;

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerOrderBean item) {
            // Each bind creates a new layout manager and CustomItemAdapter for the nested list and
            // loads the order's pro items into it.
            RecyclerView recyclerView = helper.getView(R.id.shop_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(Kaidankehudetail.this));
            CustomItemAdapter itemAdapter = new CustomItemAdapter(R.layout.activity_zpke_hu_detail_item_item);
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.setNewData(item.getPro());
            itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter here is the nested one, so position indexes the order's
                    // products; the product's order_info_id goes to Zhangdandetail as a string
                    // extra.
                    CustomerOrderBean.ProBean item = (CustomerOrderBean.ProBean) adapter.getData().get(position);
                    Intent intent = new Intent(Kaidankehudetail.this, Zhangdandetail.class);
                    intent.putExtra("order_info_id", item.getOrder_info_id() + "");
                    startActivity(intent);
                }
            });
            TextView date = helper.getView(R.id.tv_time);
            date.setText(item.getDate());
            TextView tvZongji = helper.getView(R.id.tv_zongji);
            TextView tvYishou = helper.getView(R.id.tv_yishou);
            TextView tvQianyu = helper.getView(R.id.tv_qianyu);
            if (qianyuColors == null) qianyuColors = tvQianyu.getTextColors();
            tvZongji.setText("总计：" + item.getTotal_money() + "元");
            tvYishou.setText("已收：" + item.getMoney() + "元");

            // Status "0" shows the discount in the saved default colors; any other status shows
            // the amount owed in the fixed color #F25130.
            if (item.getStatus().equals("0")) {
                tvQianyu.setTextColor(qianyuColors);
                tvQianyu.setText("优惠：" + item.getDiscount_money() + "元");
            } else {
                tvQianyu.setTextColor(Color.parseColor("#F25130"));
                tvQianyu.setText("余欠：" + item.getOwe_money() + "元");
            }
        }
    }

    /**
     * Binds one product line of an order, showing its name, norms, quantity and line total.
     */
    private class CustomItemAdapter extends BaseQuickAdapter<CustomerOrderBean.ProBean, BaseViewHolder> {

        public CustomItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerOrderBean.ProBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvMoney = helper.getView(R.id.tv_money);
            // For example, name A with norms1 "500", norms2 "g", norms3 "bag" and num 2 gives
            // "A（500g/bag）x2".
            tvName.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "）x" + item.getNum());
            tvMoney.setText(item.getTotal() + "元");
        }
    }
}
