/*
 * Shows a customer's debt records or repayment records in a paged list with load-more, and two
 * tabs switch between the two. Both loaders post customer_id and pageNum to the current url, read
 * a JSON envelope, and then either replace or append the adapter's data. A generation counter
 * drops replies that belong to a list that has since been restarted. The url field also acts as
 * the mode flag: onLoadMoreRequested uses it to pick a loader, and the adapter uses it to choose
 * row text and which detail screen a tap opens. The event-bus registration made in onCreate is
 * undone in onDestroy.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Huankuan;
import com.dorrovel.xkd.bean.Zhangitem;
import com.dorrovel.xkd.databinding.ActivityBillReturnListBinding;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Qiankuandetail;
import com.dorrovel.xkd.view.activity.repayment.RePaymentDetailsActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BillReturnListActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private ActivityBillReturnListBinding binding;
    private CustomAdapter adapter;
    /**
     * One-based number of the page last requested; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful reply; it starts at 1, so a load-more before any reply
     * arrives ends the list.
     */
    private int pageTotal = 1;
    /**
     * Raised whenever a page-1 load starts. Each request keeps the value it started with, and
     * callbacks whose value no longer matches are ignored. For example, if page 3 of the debt list
     * is still in flight (generation 1) when the repayment tab is tapped (generation 2), that late
     * page is dropped.
     */
    private int listGeneration;
    /**
     * The current endpoint, which also serves as the mode switch read by onLoadMoreRequested and
     * by the adapter at bind time.
     */
    private String url;
    private String owe_money;
    private String already_money;
    /**
     * The name and phone from the launching intent, forwarded to the detail screens.
     */
    private String name;
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(BillReturnListActivity.this, R.layout.activity_bill_return_list);
        // Must be matched by the unregister in onDestroy so the bus does not keep hold of a
        // finished activity.
        EventBus.getDefault().register(this);
        binding.swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.daishoudetailitem);
        adapter.setOnLoadMoreListener(this, binding.swipeTarget);
        binding.swipeTarget.setAdapter(adapter);
        initToolBar("相关记录");
        // Runs after the adapter is attached, because the request callbacks write into the
        // adapter.
        initData();

    }

    /**
     * Closes this screen when an event with this tag is posted; the string payload is not used.
     */
    @Subscriber(tag = "refulsh_daishou_list")
    private void onRefulsh(String mar) {
        finish();
    }

    protected void initToolBar(String titlename) {
        TextView title = (TextView) findViewById(R.id.tv_top_title);
        LinearLayout back = (LinearLayout) findViewById(R.id.ll_top_left_back);
        title.setText(titlename);
        back.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Reads the extras and loads the debt list first, then wires the two tabs to restart the list
     * from page 1 in their own mode.
     */
    protected void initData() {
        name =getIntent().getStringExtra("name");
        phone=getIntent().getStringExtra("phone");
        url=ApiManager.OweOrder;
        initListData();
        binding.llHuankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page 1 makes the loader start a new generation and replace the rows
                // rather than append to the other tab's rows.
                pageIndex = 1;
                // The selected tab gets the darker text colour and the other tab the grey one.
                binding.tvHuankuan.setTextColor(Color.parseColor("#1a1917"));
                binding.tvQiankuan.setTextColor(Color.parseColor("#999896"));
                url = ApiManager.Already;
                initListData2();
            }
        });

        binding.llQiankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                binding.tvQiankuan.setTextColor(Color.parseColor("#1a1917"));
                binding.tvHuankuan.setTextColor(Color.parseColor("#999896"));
                url = ApiManager.OweOrder;
                initListData();
            }
        });
    }

    /**
     * - 查看欠款记录
     * <p>
     * - params:
     * - customer_id
     * - 顾客ID
     * - pageNum
     */
    private void initListData() {
        // Only a fresh list starts a new generation, so load-more pages share their list's
        // generation and their replies are kept.
        if (pageIndex == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        // The page is captured so that onSuccess decides between replace and append by the page
        // this request asked for, not by a pageIndex changed later.
        final int page = pageIndex;
        binding.multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(url)
                .addParams("customer_id", getIntent().getStringExtra("Customer_id"))
                .addParams("pageNum",""+pageIndex)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (generation != listGeneration) {
                            return;
                        }
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (generation != listGeneration) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "1" counts as success; any other code shows the server
                            // message. A missing key or a non-numeric pageTotal throws and ends in
                            // the catch below.
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));

                                owe_money = jsonObject.getString("owe_money");
                                already_money = jsonObject.getString("already_money");
                                // The totals are built as BigDecimal from the reply strings; a
                                // malformed string throws and is reported through the catch.
                                binding.tvZongqian.setText("（总欠" + Utils.decimalToDouble(new BigDecimal(owe_money)) + "元）");
                                binding.tvZonghuan.setText("（已还" + Utils.decimalToDouble(new BigDecimal(already_money)) + "元）");
                                JSONObject object = jsonObject.getJSONObject("object");

                                JSONArray array = object.getJSONArray("data");
                                onSuccess(array.toString());
                            }else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }

                    }

                    // Lowering pageIndex after a failed later page lets a retry ask for the same
                    // page again. For example, if page 3 fails, pageIndex goes back to 2 and the
                    // next load-more raises it to 3 again. A failed page 1 leaves it at 1.
                    public void onExcption(String msg) {
                        binding.multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // Any failure shows the fail footer, so the list asks for the page again
                        // only when it is tapped.
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(BillReturnListActivity.this, msg, Toast.LENGTH_SHORT);
                    }

                    // Also called inside the try above, so a Gson parse error here is reported as
                    // a request failure.
                    public void onSuccess(String json) throws Exception {
                        binding.multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(json);
                        // The anonymous TypeToken subclass keeps the generic element type, which
                        // Gson needs in order to build Zhangitem objects.
                        Type listType = new TypeToken<ArrayList<Zhangitem>>() {
                        }.getType();
                        Gson gson = new GsonBuilder()
                                .serializeNulls()
                                .create();
                        ArrayList<Zhangitem> list = gson.fromJson(jsonArray.toString(), listType);
                        if (page == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                });

    }
    /**
     * Same flow as initListData, but for repayment records: it has no totals, and each Huankuan is
     * copied into a Zhangitem before display.
     */
    private void initListData2() {
        if (pageIndex == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        final int page = pageIndex;
        binding.multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(url)
                .addParams("customer_id", getIntent().getStringExtra("Customer_id"))
                .addParams("pageNum",""+pageIndex)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (generation != listGeneration) {
                            return;
                        }
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (generation != listGeneration) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));

                                JSONObject object = jsonObject.getJSONObject("object");
                                JSONArray array = object.getJSONArray("data");
                                onSuccess(array.toString());
                            }else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }

                    }

                    public void onExcption(String msg) {
                        binding.multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(BillReturnListActivity.this, msg, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String json) throws Exception {
                        binding.multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(json);
                        Type listType = new TypeToken<ArrayList<Huankuan>>() {
                        }.getType();
                        Gson gson = new GsonBuilder()
                                .serializeNulls()
                                .create();
                        ArrayList<Huankuan> list = gson.fromJson(jsonArray.toString(), listType);
                        // Repayment records are shown through the same item type as debt records
                        ArrayList<Zhangitem>lis=new ArrayList<>();
                        for (int i=0;i<list.size();i++){
                            Zhangitem item=new Zhangitem();
                            // The repayment amount goes into owe_money and the discount into name,
                            // which is where the adapter reads them in repayment mode.
                            item.setOwe_money(list.get(i).getMoney());
                            item.setDate(list.get(i).getDate());
                            // A missing order id becomes an empty string, and the tap handler uses
                            // that emptiness to choose between the two repayment detail screens.
                            if (list.get(i).orderInfoId!=null){
                                item.setOrder_info_id(""+list.get(i).orderInfoId);
                            }else {
                                item.setOrder_info_id("");
                            }
                            item.setUserName(list.get(i).getUserName());
                            item.revoke=list.get(i).revoke;
                            // Stored as text here and parsed back with Long.valueOf when the row
                            // is tapped.
                            item.setAlready_id(""+list.get(i).already_id);
                            item.setName(list.get(i).getDiscount());
                            item.setPhone("");
                            lis.add(item);

                        }
                        if (page == 1) {
                            adapter.setNewData(lis);
                        } else {
                            adapter.addData(lis);
                        }
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
// The url picks the loader. While pageIndex is below pageTotal the next page is requested;
// otherwise the end footer is shown. With pageTotal 3, pages 2 and 3 load and the third request
// ends the list.
if (url.equals(ApiManager.OweOrder)){
    if (pageIndex < pageTotal) {
        pageIndex++;
        initListData();
    } else {
        adapter.loadMoreEnd();
    }
}else {
    if (pageIndex < pageTotal) {
        pageIndex++;
        initListData2();
    } else {
        adapter.loadMoreEnd();
    }
}

    }


    /**
     * One row layout serves both modes. Because url is read on each bind, rows follow whichever
     * tab is currently active.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangitem, BaseViewHolder> {


        public CustomAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Zhangitem item) {
            ImageView querenquhuoma = helper.getView(R.id.iv_yinkai);
            LinearLayout ll_dianji = helper.getView(R.id.ll_dianji);
            TextView youhui=helper.getView(R.id.youhui);
            TextView money=helper.getView(R.id.tv_money);

            final TextView tvTime = helper.getView(R.id.tv_time);
            tvTime.setText(item.getDate());
            // Double.valueOf throws if owe_money is null or not numeric, so every item must carry
            // a numeric amount.
            if (url.equals(ApiManager.OweOrder)){
                querenquhuoma.setVisibility(View.VISIBLE);
                youhui.setVisibility(View.GONE);
                money.setText("本单欠款"+Utils.decimalFormat("0.00",Double.valueOf(item.getOwe_money()))+"元");
            }else {
                querenquhuoma.setVisibility(View.VISIBLE);
                youhui.setVisibility(View.VISIBLE);
                money.setText("该次还款"+Utils.decimalFormat("0.00",Double.valueOf(item.getOwe_money()))+"元");
                // In repayment mode the name field holds the discount copied over in
                // initListData2.
                youhui.setText("该次优惠" + item.getName() + "元");
            }
            ll_dianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
// Debt rows open the order's debt detail, passing the order id together with the customer's name
// and phone.
if (url.equals(ApiManager.OweOrder)){
    startActivity(new Intent(BillReturnListActivity.this, Qiankuandetail.class)
            .putExtra("order_info_id", item.getOrder_info_id())
            .putExtra("phone",phone)
            .putExtra("name",name));
}else {
    // Repayment rows that have an order id pass the whole item to RePaymentDetailsActivity; those
    // without one open the bill repayment screen by already_id. Both screens are started with
    // request code 102.
    if (!TextUtils.isEmpty(item.getOrder_info_id())){
        Intent intent = new Intent(BillReturnListActivity.this, RePaymentDetailsActivity.class);
        intent.putExtra("param", item);
        intent.putExtra("name",name);
        intent.putExtra("phone",phone);
        startActivityForResult(intent, 102);
    }else {
        Intent intent = new Intent(BillReturnListActivity.this, BillRepaymentDetailsActivity.class);
        // Long.valueOf throws NumberFormatException if the stored already_id text is not a number.
        intent.putExtra("already_id", Long.valueOf(item.getAlready_id()));
        intent.putExtra("product_name", "");
        startActivityForResult(intent, 102);
    }

}

                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate so that no further refresh events reach this
        // activity.
        EventBus.getDefault().unregister(this);
    }


}
