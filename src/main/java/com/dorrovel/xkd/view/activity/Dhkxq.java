/*
 * Shows the detail of one purchase bill: onCreate binds the views, registers the activity with
 * EventBus, hides two header links, attaches a list adapter and then calls initData. initData
 * posts the supplier_order_info_id from the launching intent, fills the header text views from the
 * response's order object, keeps some of its values in fields, and hands the list array to
 * onSuccess, which parses it into Jinhuodetailbean rows for CustomAdapter. Every failure path
 * hides the loading view, closes the adapter's load-more state and shows a toast.
 * onLoadMoreRequested repeats the request while pageIndex is below pageTotal.
 */
package com.dorrovel.xkd.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Jinhuodetailbean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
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
 * Implementing RequestLoadMoreListener gives the adapter a callback to use when its list reaches
 * the end.
 */
public class Dhkxq extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Dhkxq$$ViewBinder assigns these fields directly during ButterKnife.bind, which is why they
     * are package-private; they are null until onCreate binds them.
     */
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;


    @Bind(R.id.tv_jiesuan)
    TextView tv_jiesuan;
    @Bind(R.id.tv_zongmoney)
    TextView tv_zongmoney;
    @Bind(R.id.tv_yimoney)
    TextView tv_yimoney;
    @Bind(R.id.tv_yumoney)
    TextView tv_yumoney;
    @Bind(R.id.tv_kaitime)
    TextView tv_kaitime;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_huifangtime)
    TextView tv_huifangtime;
    @Bind(R.id.tv_qita)
    TextView tv_qita;
    @Bind(R.id.tv_chakan)
    TextView tv_chakan;
    @Bind(R.id.tv_remark)
    TextView tv_remark;
    @Bind(R.id.tv_youhuijine)
    TextView tv_youhuijine;
    @Bind(R.id.zongtuikuan)
    TextView zongtuikuan;
    @Bind(R.id.tv_chakangyswl)
    TextView tv_chakangyswl;
    @Bind(R.id.tv_lianxiren)
    TextView tv_lianxiren;
    @Bind(R.id.tv_shuliang)
    TextView tv_shuliang;
    @Bind(R.id.tv_danhao)
    TextView tv_danhao;
    @Bind(R.id.tv_shifu)
    TextView tv_shifu;
    @Bind(R.id.tv_qiankuan)
    TextView tv_qiankuan;
    @Bind(R.id.tv_kairen)
    TextView tv_kairen;
    @Bind(R.id.iv_yichexiao)
    ImageView iv_yichexiao;


    /**
     * pageIndex is the page being requested and pageTotal the last page. Both start at 1, so
     * unless pageTotal is raised, the first load-more call ends paging at once.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    private double zongtui = 0;
    /**
     * Holds only the rows parsed from the latest response, not an accumulation across pages.
     */
    private ArrayList<Jinhuodetailbean> array;
    private CustomAdapter adapter;
    /**
     * supplier_id, order_info_id, gname, open_bill and revokes are overwritten from the order
     * object on every successful response.
     */
    private String supplier_id;
    private String order_info_id;
    private String gname;
    private String open_bill;
    private String revokes;
    private String discount_money;
    private String customer_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jinhuodandetail);
        // Binding must come before initTitleBar and initView, which use tv_chakan, tv_chakangyswl
        // and swipeTarget. initView must run before initData because the request callbacks call
        // methods on adapter.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        initToolBar("进货账单详情", null);
        // This class never makes these two views visible again.
        tv_chakan.setVisibility(View.GONE);
        tv_chakangyswl.setVisibility(View.GONE);
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the RecyclerView does not scroll on its own, so scrolling is
        // left to the enclosing layout.
        swipeTarget.setNestedScrollingEnabled(false);
        adapter = new CustomAdapter(R.layout.xinzhangdanitem);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches again only while a page remains. With pageIndex 1 and pageTotal 1 it calls
        // loadMoreEnd and makes no request.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Renders one Jinhuodetailbean into each row of R.layout.xinzhangdanitem; BaseQuickAdapter
     * calls convert whenever it binds a row.
     */
    private class CustomAdapter extends BaseQuickAdapter<Jinhuodetailbean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Jinhuodetailbean item) {
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_shuliang = (TextView) helper.getView(R.id.tv_shuliang);
            TextView danyijia = (TextView) helper.getView(R.id.danyijia);

            // Joins the name and spec parts. For example, name Rice, norms1 5, norms2 kg and
            // norms3 bag give Rice(5kg/bag); a null part shows as the text null.
            tv_name.setText(item.getProduct_name() + "(" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + ")");
            // Continuing the example, price 12.5 and num 3 give ￥ 12.5 / bag x 3 bag, with norms3
            // as the unit on both sides.
            tv_shuliang.setText("￥ " + item.getProduct_price() + " / " + item.getNorms3() + " x " + item.getNum() + " " + item.getNorms3());
            // num is passed to Utils.mul as a string by joining it with an empty string; the
            // result is formatted with the 0.00 pattern and followed by 元.
            danyijia.setText("小计： " + Utils.decimalFormat("0.00", Utils.mul(item.getProduct_price(), item.getNum() + "")) + "元");
        }
    }

    private void initData() {
        // The loading view shown here is hidden again on every path: onSuccess, or onExcption
        // after a network error, a code other than 1, or a JSONException.
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.findlikeSupplierOrderInfoId)
                .addParams("supplier_order_info_id", getIntent().getStringExtra("supplier_order_info_id"))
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
                            // A code of 1 means success, and any other code shows the server's
                            // message. A missing code or message key throws JSONException and ends
                            // in the generic failure toast.
                            if ("1".equals(jsonObject.getString("code"))) {
                                // Each getString on order throws if its key is missing, which
                                // jumps to the catch. Views set by earlier lines keep their new
                                // text, so a partial response leaves the header half filled.
                                tv_zongmoney.setText("￥ " + jsonObject.getJSONObject("order").getString("total_money"));
                                String shijian = jsonObject.getJSONObject("order").getString("date");
                                tv_kaitime.setText(shijian);
                                String zongqian = jsonObject.getJSONObject("order").getString("total_money");
                                tv_lianxiren.setText(jsonObject.getJSONObject("order").getString("name"));
                                tv_phone.setText(jsonObject.getJSONObject("order").getString("phone"));
                                // zongtuikuan shows the same total_money value as tv_zongmoney.
                                zongtuikuan.setText("￥ " + zongqian);
                                tv_shifu.setText("￥ " + jsonObject.getJSONObject("order").getString("money"));
                                tv_name.setText(jsonObject.getJSONObject("order").getString("gname"));
                                tv_danhao.setText(jsonObject.getJSONObject("order").getString("order_number"));
                                supplier_id = jsonObject.getJSONObject("order").getString("supplier_id");
                                tv_remark.setText(jsonObject.getJSONObject("order").getString("remarks"));
                                tv_qiankuan.setText("￥ "+jsonObject.getJSONObject("order").getString("owe_money"));
                                tv_kairen.setText(jsonObject.getJSONObject("order").getString("open_bill"));
                                order_info_id = jsonObject.getJSONObject("order").getString("supplier_order_info_id");
                                gname = jsonObject.getJSONObject("order").getString("gname");
                                open_bill = jsonObject.getJSONObject("order").getString("open_bill");
                                revokes = jsonObject.getJSONObject("order").getString("revokes");
                                // Only the exact string 1 shows the revoked image; any other value
                                // hides it.
                                if (revokes.equals("1")) {
                                    iv_yichexiao.setVisibility(View.VISIBLE);
                                } else {
                                    iv_yichexiao.setVisibility(View.GONE);
                                }
                                // The list array is turned back into text for onSuccess, and a
                                // JSONException thrown inside onSuccess is caught by this try
                                // block.
                                onSuccess(jsonObject.getJSONArray("list").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String result) {
                        multipleStatusView.hideLoading();
                        // loadMoreComplete clears the adapter's in-progress load state, then
                        // loadMoreEnd marks that no more data follows, so a failed request also
                        // stops further load-more calls.
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                        ToastUtils.showToast(Dhkxq.this, result, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String strArray) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(strArray);
                        // The TypeToken keeps the ArrayList<Jinhuodetailbean> element type that a
                        // plain class literal would lose, so Gson builds Jinhuodetailbean objects.
                        Type listType = new TypeToken<ArrayList<Jinhuodetailbean>>() {
                        }.getType();
                        array = GsonUtils.fromJson(jsonArray.toString(), listType);
                        // Counts the rows of this response, e.g. three items give (3种). This is
                        // the activity's tv_shuliang, not the row view of the same name in
                        // CustomAdapter.
                        tv_shuliang.setText("(" + array.size() + "种)");
                        // Both branches call setNewData, so a later page replaces the rows already
                        // shown instead of adding to them.
                        if (pageIndex == 1) {
                            adapter.setNewData(array);
                        } else {
                            adapter.setNewData(array);
                        }
                    }


                });
    }
}
