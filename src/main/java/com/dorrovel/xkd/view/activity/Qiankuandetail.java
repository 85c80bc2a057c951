/*
 * Shows the detail of one order: summary figures, the customer's name and phone, and a list of
 * line items. onCreate binds the views, builds the title bar, then builds the RecyclerView and its
 * adapter before initData posts order_info_id from the intent. A success code fills the summary
 * text views from the "order" object, then onSuccess parses the "list" array into
 * Zhangdanxiangqing items for CustomAdapter. Any other code, a thrown exception, or a network
 * error goes to onExcption, which stops the loading state and shows a toast. pageIndex and
 * pageTotal decide whether a load-more request fetches again or ends loading.
 */
package com.dorrovel.xkd.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.dorrovel.xkd.bean.Zhangdanxiangqing;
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

/**
 * Implements RequestLoadMoreListener so that a load-more request can either advance pageIndex and
 * refetch or finish paging.
 */
public class Qiankuandetail extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_jiesuan)
    TextView tv_jiesuan;  //结算
    @Bind(R.id.tv_zongmoney)
    TextView tv_zongmoney;  //总额
    @Bind(R.id.tv_yimoney)
    TextView tv_yimoney;  //已付
    @Bind(R.id.tv_yumoney)
    TextView tv_yumoney;//欠
    @Bind(R.id.tv_kaitime)
    TextView tv_kaitime;//日期
    @Bind(R.id.tv_owe)
    TextView tv_owe;//欠
    @Bind(R.id.ll_discount)
    LinearLayout ll_discount; //折扣
    @Bind(R.id.tv_discount)
    TextView tv_discount;  //折扣


    @Bind(R.id.tv_repayment_details_name)
    TextView tvRepaymentDetailsName;
    @Bind(R.id.tv_repayment_details_phone)
    TextView tvRepaymentDetailsPhone;


    /**
     * pageIndex is the page last requested and starts at 1. pageTotal is the upper bound that
     * onLoadMoreRequested compares it with. Neither value is sent with the request in initData.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    @Bind(R.id.spsl)
    TextView spsl;
    @Bind(R.id.kdren)
    TextView kdren;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiankuandetail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        // initView must run before initData, because both request callbacks call methods on
        // adapter, which initView creates.
        initView();
        initData();
        // The name and phone come from the intent extras, not from the order response, so they
        // appear before the request returns.
        tvRepaymentDetailsName.setText(getIntent().getStringExtra("name"));
        tvRepaymentDetailsPhone.setText(getIntent().getStringExtra("phone"));

    }

    private void initTitleBar() {

        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // A tap anywhere in the left title-bar container, not only on the icon, closes the
        // activity.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("欠款详情");


    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setNestedScrollingEnabled(false);
        // Each row is inflated from xinzhangdanitem, and CustomAdapter.convert looks up its three
        // text views by id.
        adapter = new CustomAdapter(R.layout.xinzhangdanitem);
        swipeTarget.setAdapter(adapter);
    }


    @Override
    public void onLoadMoreRequested() {
        // With pageTotal still at its starting value of 1 and pageIndex at 1, the test fails, so
        // loadMoreEnd is called and no second request is made.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private CustomAdapter adapter;

    /**
     * 订单详情查询接口
     */
    private void initData() {
        // The loading state shown here is hidden on every exit path, because both onSuccess and
        // onExcption call hideLoading.
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.OrderInfoById).addParams("order_info_id", getIntent().getStringExtra("order_info_id")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.i(response);
                try {
                    JSONObject jsonResult = new JSONObject(response);
                    // Only the string "1" counts as success. Any other code shows the server's
                    // "message" as a toast.
                    if ("1".equals(jsonResult.getString("code"))) {
                        // A status of "1" labels the settlement line as 欠款. Any other status,
                        // including a missing-looking value, labels it 实收.
                        if ((jsonResult.getJSONObject("order").getString("status")).equals("1")) {
                            tv_jiesuan.setText("欠款");
                        } else {
                            tv_jiesuan.setText("实收");
                        }

                        String total_money = jsonResult.getJSONObject("order").getString("total_money");
                        tv_zongmoney.setText(total_money + "元");

                        String owe_money = jsonResult.getJSONObject("order").getString("owe_money");
                        tv_yumoney.setText(owe_money + "元");

                        String money = jsonResult.getJSONObject("order").getString("money");
                        tv_yimoney.setText(money + "元");

                        // The discount row is made visible on every successful response, whatever
                        // the discount amount.
                        ll_discount.setVisibility(View.VISIBLE);
                        String discount_money = jsonResult.getJSONObject("order").getString("discount_money");
                        tv_discount.setText(discount_money + "元");

                        String date = jsonResult.getJSONObject("order").getString("date");
                        tv_kaitime.setText(date);

                        kdren.setText(jsonResult.getJSONObject("order").getString("open_bill"));

                        // The list is turned back into a string and re-parsed in onSuccess. A
                        // missing "list" key throws and ends in the 网络请求失败 toast.
                        JSONArray j = jsonResult.getJSONArray("list");
                        onSuccess(j.toString());
                    } else {
                        onExcption(jsonResult.getString("message"));
                    }
                } catch (Exception e) {
                    onExcption("网络请求失败");
                }
            }

            // A TypeToken carries the full ArrayList<Zhangdanxiangqing> type to Gson, because a
            // plain class literal would lose the element type.
            public void onSuccess(String mMenuBeanList) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();

                JSONArray jsonArray = new JSONArray(mMenuBeanList);
                Type listType = new TypeToken<ArrayList<Zhangdanxiangqing>>() {
                }.getType();

                ArrayList<Zhangdanxiangqing> mMenuBeen = (ArrayList<Zhangdanxiangqing>) GsonUtils.fromJson(jsonArray.toString(), listType);
                // The count is the number of entries in this response. For example, three entries
                // show 商品(3种).
                spsl.setText("商品(" + mMenuBeen.size() + "种)");

                if (pageIndex == 1) {
                    //加载完成后替换原来的数据，而不是添加数据
                    adapter.setNewData(mMenuBeen);
                } else {
                    adapter.setNewData(mMenuBeen);

                }
            }

            // loadMoreEnd follows loadMoreComplete so the adapter's footer stops asking for more
            // after a failure.
            public void onExcption(String message) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                ToastUtils.showToast(Qiankuandetail.this, message, Toast.LENGTH_SHORT);
            }

        });
    }

    /**
     * Binds one Zhangdanxiangqing to one row of the order's item list.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangdanxiangqing, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Zhangdanxiangqing item) {

            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_shuliang = (TextView) helper.getView(R.id.tv_shuliang);
            TextView danyijia = (TextView) helper.getView(R.id.danyijia);
            // For example, product_name A, norms1 500, norms2 g and norms3 bag give A(500g/bag).
            tv_name.setText(item.getProduct_name() + "(" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + ")");
            // norms3 serves as the unit both after the price and after the quantity. For example,
            // price 2.5 and num 4 give ￥ 2.5 / bag x 4 bag.
            tv_shuliang.setText("￥ " + item.getProduct_price() + " / " + item.getNorms3() + " x " + item.getNum() + " " + item.getNorms3());
            // The subtotal is price times quantity in double arithmetic. For example, 2.5 and 4
            // give 小计： 10.0元.
            danyijia.setText("小计： " + (Double.valueOf(item.getProduct_price()).doubleValue()) * (Double.valueOf(item.getNum()).doubleValue()) + "元");

        }

    }
}
