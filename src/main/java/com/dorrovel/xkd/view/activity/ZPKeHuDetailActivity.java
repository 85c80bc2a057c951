/*
 * Shows one customer's profile and paged order history, identified by the "id" string extra.
 * onCreate binds the views, registers with the event bus, builds the title bar and a RecyclerView
 * whose header is the profile, then starts two POST requests. initHeadData fills the header and
 * stores customerBean; the click handlers wait on that field and do nothing while it is null.
 * initListData loads one page of orders, with pageIndex and pageTotal tracking paging together
 * with onLoadMoreRequested. Every request carries the activity as its tag and is cancelled in
 * onDestroy. A "refulsh_detail" event reloads only the header.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
 * The adapter calls onLoadMoreRequested when the list reaches its end, which is why the activity
 * implements RequestLoadMoreListener.
 */
public class ZPKeHuDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_shanchu)
    TextView tvShanchu;
    @Bind(R.id.tv_xiugai)
    TextView tvXiugai;
    @Bind(R.id.ll_anniuyin)
    LinearLayout ll_anniuyin;
    @Bind(R.id.ll_xiugai)
    LinearLayout ll_xiugai;
    @Bind(R.id.ll_dadianhua)
    LinearLayout ll_dadianhua;
    @Bind(R.id.ll_faduanxin)
    LinearLayout ll_faduanxin;
    @Bind(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;

    /**
     * pageIndex is the 1-based page most recently requested, or the last one that loaded after a
     * failure rolls it back. pageTotal starts at 1 and is replaced by each successful response, so
     * a load-more request before the first response simply ends the list.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    private CustomAdapter adapter;

    private HeadViewHolder headViewHolder;
    /**
     * This stays null until the detail response returns code "1". The edit, dial, SMS and
     * repayment handlers all check it first.
     */
    private CustomerBean customerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zpke_hu_detail);
        ButterKnife.bind(this);
        // This registration is what lets onRefulsh receive events. It must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        ll_anniuyin.setVisibility(View.GONE);
        initTitleBar();
        // initView creates headViewHolder and adapter. It must run before the two requests below,
        // because their callbacks write into both.
        initView();
        initHeadData();
        initListData();
    }

    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("客户详情");
        tvPublicTitlebarRight.setText("销售记录");
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the incoming "id" extra through unchanged to the sales record screen.
                startActivity(new Intent(ZPKeHuDetailActivity.this, Chakanxiaoshoujilu.class).putExtra("id", getIntent().getStringExtra("id")));
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_zpke_hu_detail_item);
        // The listener is attached to swipeTarget, so scrolling that list to the bottom triggers
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        // The header is inflated without a parent and then handed to the adapter. That way the
        // profile scrolls together with the order rows.
        View viewHead = View.inflate(this, R.layout.kehuxiangqing, null);
        headViewHolder = new HeadViewHolder(viewHead);
        headViewHolder.shexiao_money.setEnabled(false);
        adapter.addHeaderView(viewHead);
        swipeTarget.setAdapter(adapter);
        ll_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerBean == null) return;
                // Sends the whole current customerBean to the edit screen under the "data" key.
                startActivity(new Intent(ZPKeHuDetailActivity.this, Xiugaikehu.class).putExtra("data",customerBean));
            }
        });
        ll_dadianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerBean == null) return;
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL with a tel: URI opens the dialer with the number already filled in;
                // it does not place the call.
                intent.setData(Uri.parse("tel:"+customerBean.getPhone()));
                startActivity(intent);
            }
        });
        ll_faduanxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerBean == null) return;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                // customer's phone.
                intent.setData(Uri.parse("smsto:"+customerBean.getPhone()));
                startActivity(intent);
            }
        });
        headViewHolder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerBean == null) return;
                // The numeric customer id is turned into a string by appending "" before it is
                // sent as "Customer_id".
                startActivity(new Intent(ZPKeHuDetailActivity.this, Chakanhuankuanjilu.class).putExtra("Customer_id", customerBean.getCustomer_id()+""));
            }
        });

    }

    private void onDelete() {
        // Asks for confirmation before deleting. onAny runs for both buttons, so the POSITIVE
        // check below is what keeps Cancel from sending the request.
        new MaterialDialog.Builder(this)
                .content("确定要删除客户信息吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            multipleStatusView.showLoading();
                            OkHttpUtils.post().tag(ZPKeHuDetailActivity.this)
                                    .url(ApiManager.CustomerDel)
                                    .addParams("customer_id", customerBean.getCustomer_id()+"")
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
                                                if ("1".equals(jsonObject.getString("code"))) {
                                                    ToastUtils.showToast(ZPKeHuDetailActivity.this, "客户信息删除成功", Toast.LENGTH_SHORT);
                                                    // Posts an empty payload with tag "refulsh_list" so
                                                    // that subscribers on that tag reload their lists.
                                                    // The screen then closes, since this customer no
                                                    // longer exists.
                                                    EventBus.getDefault().post("", "refulsh_list");
                                                    finish();
                                                } else {
                                                    ToastUtils.showToast(ZPKeHuDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                                }
                                            } catch (JSONException e) {
                                                onExcption("网络请求失败");
                                            }
                                        }

                                        public void onExcption(String msg) {
                                            multipleStatusView.hideLoading();
                                            ToastUtils.showToast(ZPKeHuDetailActivity.this, msg, Toast.LENGTH_SHORT);
                                        }
                                    });
                        }
                    }
                })
                .show();
    }

    /**
     * Requests the customer's details and fills the header, toggling the action buttons by status.
     * onRefulsh calls this again. If the code is not "1", the loading view is hidden and the
     * header is left unchanged.
     */
    private void initHeadData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().tag(this)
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
                            if ("1".equals(jsonObject.getString("code"))) {
                                JSONObject dataJSON = jsonObject.getJSONObject("data");
                                // customerBean is replaced on every successful load, so the
                                // handlers always use the latest data.
                                customerBean = GsonUtils.fromJson(dataJSON.toString(), CustomerBean.class);
                                // DiskCacheStrategy.NONE skips Glide's disk cache, so the avatar
                                // is fetched again on each load, including after a refresh event.
                                Glide.with(ZPKeHuDetailActivity.this).load(customerBean.getImg()).diskCacheStrategy(DiskCacheStrategy.NONE).into(headViewHolder.iv_touxiang);
                                headViewHolder.tv_newname.setText(customerBean.getName());
                                // Appending "" converts the phone value to text.
                                headViewHolder.tv_newphone.setText(customerBean.getPhone()+"");
                                headViewHolder.xiatv_qiankuan.setText("欠款: ￥ " + customerBean.getOwe());
                                headViewHolder.tv_xiaofei.setText("消费: ￥ " + customerBean.getTotal());
                                headViewHolder.tv_xiajifen.setText("积分："+customerBean.getIntegral());
                                headViewHolder.shenfen.setText(customerBean.getIdentity());
                                headViewHolder.shexiao_money.setText(customerBean.getCredit_money()+"");
                                // The checkbox is checked only when credit_status equals exactly
                                // 1.
                                headViewHolder.shexiao_xianzhi.setChecked(customerBean.getCredit_status() == 1);
                                // Role codes "0", "1" and "2" each map to a label. Any other code
                                // leaves the label as it was before.
                                if (customerBean.getRole().equals("0")) {
                                    headViewHolder.leixing.setText("普通客户");
                                } else if (customerBean.getRole().equals("1")) {
                                    headViewHolder.leixing.setText("精品客户");
                                } else if (customerBean.getRole().equals("2")) {
                                    headViewHolder.leixing.setText("分销商");
                                }
                                if (!TextUtils.isEmpty(customerBean.getProvince())) {
                                    // String.valueOf turns a null city or county into "null",
                                    // which replaceAll then removes. For example, province "A",
                                    // city null and county "B" give "A" + "" + "B", which is "AB".
                                    headViewHolder.address.setText(customerBean.getProvince().replaceAll("null","") + String.valueOf(customerBean.getCity()).replaceAll("null","") + String.valueOf(customerBean.getCounty()).replaceAll("null","") );
                                }
                                headViewHolder.xiangzhen.setText(customerBean.getStreet());
                                headViewHolder.et_chun.setText(customerBean.getAddress());
                                headViewHolder.zuowu.setText(customerBean.getCrop());
                                headViewHolder.mianji.setText(customerBean.getArea());
                                headViewHolder.et_beizhu.setText(customerBean.getRemarks());
                                headViewHolder.time.setText(customerBean.getInput_date());
                                // statuses "0" and "3" are shown as enabled
                                if (customerBean.getStatus().equals("0")||customerBean.getStatus().equals("3")) {
                                    headViewHolder.qiyong.setText("已启用");
                                } else {
                                    headViewHolder.qiyong.setText("未启用");
                                }
                                // TextUtils.equals returns false for null instead of throwing.
                                // Statuses "3" and "4" hide dial and SMS and leave only edit.
                                // Every other status shows all three buttons.
                                if (TextUtils.equals(customerBean.getStatus(), "3")||TextUtils.equals(customerBean.getStatus(), "4")) {
                                    ll_xiugai.setVisibility(View.VISIBLE);
                                    ll_dadianhua.setVisibility(View.GONE);
                                    ll_faduanxin.setVisibility(View.GONE);
                                }else{
                                    ll_xiugai.setVisibility(View.VISIBLE);
                                    ll_dadianhua.setVisibility(View.VISIBLE);
                                    ll_faduanxin.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            onExcption("数据请求错误");
                        }
                    }

                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(ZPKeHuDetailActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Fetches page pageIndex of this customer's orders. The caller sets pageIndex first: the
     * initial load uses 1, and onLoadMoreRequested increments it before calling.
     */
    private void initListData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().tag(this)
                .url(ApiManager.CustomerOrder)
                .addParams("customer_id", getIntent().getStringExtra("id"))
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
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                // pageTotal is refreshed from every successful page, so the next
                                // load-more check uses the server's latest count.
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                JSONObject objectJSON = jsonObject.getJSONObject("object");
                                // The orders are nested under object.data. The array is serialized
                                // back to a string, which onSuccess then parses.
                                JSONArray dataJSON = objectJSON.getJSONArray("data");
                                onSuccess(dataJSON.toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared failure path. It marks load-more failed (a tap asks again) and steps
                    // pageIndex back to the last page that loaded. For example, a failed page 3
                    // leaves it at 2, and it never goes below 1.
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(ZPKeHuDetailActivity.this, msg, Toast.LENGTH_SHORT);
                    }


                    // Page 1 replaces the adapter's data and later pages are appended. For
                    // example, after pages 1 and 2 load, the list shows both pages in that order.
                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(data);
                        // The anonymous TypeToken subclass records the full generic type
                        // ArrayList<CustomerOrderBean>, so Gson builds CustomerOrderBean elements
                        // instead of generic maps.
                        Type listType = new TypeToken<ArrayList<CustomerOrderBean>>() {
                        }.getType();
                        ArrayList<CustomerOrderBean> dataArray = GsonUtils.fromJson(jsonArray.toString(), listType);
                        if (pageIndex == 1) {
                            adapter.setNewData(dataArray);
                        } else {
                            adapter.addData(dataArray);
                        }
                    }
                });
    }

    /**
     * Example with pageTotal 3: calls move pageIndex from 1 to 2 and then from 2 to 3, requesting
     * each page. The next call finds 3 < 3 false and marks the list ended. A failed request steps
     * pageIndex back so the same page is requested again.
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
        // Cancels any in-flight request tagged with this activity. Both load methods and onDelete
        // use that tag.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String posts tagged "refulsh_detail" and ignores the payload. It reloads the header
     * and customerBean but not the order list.
     */
    @Subscriber(tag = "refulsh_detail")
    private void onRefulsh(String ss){
        initHeadData();
    }

    /**
     * Shows one row per order. Each row holds a nested list of that order's products.
     */
    private class CustomAdapter extends BaseQuickAdapter<CustomerOrderBean, BaseViewHolder> {

        /**
         * Holds the original text colors of the tv_qianyu view, captured the first time a row is
         * bound. A recycled row that was turned red for an amount owed can then be reset when it
         * shows a discount.
         */
        private ColorStateList defaultQianyuColors;

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerOrderBean item) {
            // A new layout manager and item adapter are attached on every bind, so a recycled row
            // never keeps the previous order's products.
            RecyclerView recyclerView = helper.getView(R.id.shop_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(ZPKeHuDetailActivity.this));
            CustomItemAdapter customItemAdapter = new CustomItemAdapter(R.layout.activity_zpke_hu_detail_item_item);
            recyclerView.setAdapter(customItemAdapter);
            customItemAdapter.setNewData(item.getPro());
            customItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Here adapter is the inner product adapter passed in by the click. The tapped
                    // product's order_info_id opens the bill detail screen.
                    CustomerOrderBean.ProBean replyBean = (CustomerOrderBean.ProBean) adapter.getData().get(position);
                    startActivity(new Intent(ZPKeHuDetailActivity.this, Zhangdandetail.class).putExtra("order_info_id", replyBean.getOrder_info_id() + ""));
                }
            });
            helper.setText(R.id.tv_time, item.getDate());

            TextView zongji = helper.getView(R.id.tv_zongji);
            TextView yishou = helper.getView(R.id.tv_yishou);
            TextView qianyu = helper.getView(R.id.tv_qianyu);
            if (defaultQianyuColors == null) defaultQianyuColors = qianyu.getTextColors();
            zongji.setText("总计："+item.getTotal_money()+"元");
            yishou.setText("已收："+item.getMoney()+"元");
            // Status "0" shows the discount in the default color. Any other status shows the
            // amount still owed in red.
            if (item.getStatus().equals("0")) {
                qianyu.setTextColor(defaultQianyuColors);
                qianyu.setText("优惠："+item.getDiscount_money()+"元");
            }else{
                qianyu.setTextColor(Color.parseColor("#F25130"));
                qianyu.setText("余欠："+item.getOwe_money()+"元");
            }
        }
    }
    /**
     * Shows one line per product in an order, with its quantity and total price.
     */
    private class CustomItemAdapter extends BaseQuickAdapter<CustomerOrderBean.ProBean, BaseViewHolder> {
        public CustomItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerOrderBean.ProBean item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_money = helper.getView(R.id.tv_money);
            // When all_number is positive, the quantity shown is all_number followed by norms2.
            // Otherwise it is num followed by norms3. For example, all_number 2 makes the text end
            // in "x2" plus norms2.
            if (item.getAll_number() > 0) {
                tv_name.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2()+"/"+item.getNorms3()+ "）x" + item.getAll_number()+item.getNorms2() );
            }else{
                tv_name.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2()+"/"+item.getNorms3()+ "）x" + item.getNum()+item.getNorms3() );
            }
            tv_money.setText(item.getTotal()+"元");
        }
    }

    /**
     * Holds the profile header's views. It is static, so it keeps no reference to the activity,
     * and its fields are filled when the constructor binds them.
     */
    static class HeadViewHolder {
        @Bind(R.id.iv_touxiang)
        ImageView iv_touxiang;
        @Bind(R.id.tv_newname)
        TextView tv_newname;
        @Bind(R.id.tv_newphone)
        TextView tv_newphone;
        @Bind(R.id.xiatv_qiankuan)
        TextView xiatv_qiankuan;
        @Bind(R.id.tv_xiaofei)
        TextView tv_xiaofei;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.xiangzhen)
        TextView xiangzhen;
        @Bind(R.id.et_chun)
        TextView et_chun;
        @Bind(R.id.zuowu)
        TextView zuowu;
        @Bind(R.id.mianji)
        TextView mianji;
        @Bind(R.id.et_beizhu)
        TextView et_beizhu;
        @Bind(R.id.leixing)
        TextView leixing;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.ll_xiugai)
        LinearLayout ll_xiugai;
        @Bind(R.id.qiyong)
        TextView qiyong;
        @Bind(R.id.shexiao_money)
        EditText shexiao_money;
        @Bind(R.id.shexiao_xianzhi)
        CheckBox shexiao_xianzhi;
        @Bind(R.id.shenfen)
        TextView shenfen;
        @Bind(R.id.tv_submit)
        TextView submit;
        @Bind(R.id.tv_xiajifen)
        TextView tv_xiajifen;

        /**
         * Binds every annotated field from the given header view. A missing id throws here, inside
         * initView.
         */
        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
