/*
 * Shows one customer's sales orders as a paged list, with a header that summarises the customer.
 * onCreate binds views, registers with EventBus and loads page 1 through initListData. That same
 * response fills both the header and the order rows. pageIndex and pageTotal are shared between
 * the list callback, onLoadMoreRequested and onActivityResult, which together decide whether a
 * page replaces the list or is appended to it. A "refulsh_detail" event loads the customer record
 * into customerBean, which the edit and delete buttons use. Each order row holds a nested list of
 * product lines, and tapping one opens a detail screen for a result.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.CustomerBean;
import com.dorrovel.xkd.bean.CustomerOrderBean;
import com.dorrovel.xkd.util.ActivityRouteUtil;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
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
import org.simple.eventbus.Subscriber;

/**
 * 查看用户的消费记录
 */

public class Chakanxiaoshoujilu extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be used before that
     * call.
     */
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
    @Bind(R.id.tv_shanchu)
    TextView tvShanchu;
    @Bind(R.id.tv_xiugai)
    TextView tvXiugai;
    @Bind(R.id.ll_zhuangtai)
    LinearLayout ll_zhuangtai;
    @Bind(R.id.ll_anniuyin)
    LinearLayout ll_anniuyin;

    /**
     * Created in initView; the list callbacks call it directly, so initView has to run before
     * initListData.
     */
    private CustomAdapter adapter;

    /**
     * 1-based page number sent as pageNum. onLoadMoreRequested raises it, a failed load lowers it
     * again, and a saved detail screen resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Starts at 1, so a load-more request made before any response has arrived ends the list at
     * once. After that it holds the server's "pageTotal".
     */
    private int pageTotal = 1;

    /**
     * Filled only by initHeadData, which runs on a "refulsh_detail" event.
     */
    private CustomerBean customerBean;

    /**
     * Used both to open the detail screen and to match its result in onActivityResult.
     */
    private final static int REQUEST_CODE = 100;


    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        setContentView(R.layout.activity_zpke_hu_detail);
        // Views must be bound before initStatusBar and the title and list setup touch them.
        ButterKnife.bind(this);
        // Registration is undone in onDestroy; onRefulsh only receives events while the activity
        // is registered.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        ll_zhuangtai.setVisibility(View.GONE);
        ll_anniuyin.setVisibility(View.GONE);
        initTitleBar();
        initView();
        // Runs last because its callbacks use the adapter and headViewHolder that initView
        // creates.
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
        // The left title area finishes the activity; the title text is fixed.
        tvPublicTitlebarCenter.setText("销售记录");
    }


    // 列表头部的客户信息
    private HeadViewHolder headViewHolder;

    /**
     * The header is inflated with no parent and added as an adapter header, so it scrolls together
     * with the orders and sits above position 0 of the data.
     */
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_zpke_hu_detail_item);
        // Passing swipeTarget ties load-more to this RecyclerView, so scrolling near the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        View headView = View.inflate(Chakanxiaoshoujilu.this, R.layout.xiaoshoujltop, null);
        headViewHolder = new HeadViewHolder(headView);
        adapter.addHeaderView(headView);
        swipeTarget.setAdapter(adapter);

        // 删除
        tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete();
            }
        });
        tvXiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customerBean is assigned only when initHeadData gets code "1". Until then it
                // may be null, and the tap does nothing.
                if (customerBean == null) return;
                Intent intent = new Intent(Chakanxiaoshoujilu.this, Xiugaikehu.class);
                intent.putExtra("data", customerBean);
                startActivity(intent);
            }
        });
    }

    /**
     * 确定是否要删除客户信息
     */
    private void onDelete() {
        // onAny is called for both buttons. Only POSITIVE sends the delete request; NEGATIVE just
        // closes the dialog.
        new MaterialDialog.Builder(Chakanxiaoshoujilu.this)
                .content("确定要删除客户信息吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            multipleStatusView.showLoading();
                            OkHttpUtils
                                    .post()
                                    .tag(Chakanxiaoshoujilu.this)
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
                                                JSONObject object = new JSONObject(response);
                                                if ("1".equals(object.getString("code"))) {
                                                    ToastUtils.showToast(Chakanxiaoshoujilu.this, "客户信息删除成功", Toast.LENGTH_SHORT);
                                                    // Posts an empty payload with the "refulsh_list" tag
                                                    // for any subscriber, then closes this screen.
                                                    EventBus.getDefault().post("", "refulsh_list");
                                                    finish();
                                                } else {
                                                    ToastUtils.showToast(Chakanxiaoshoujilu.this, object.getString("message"), Toast.LENGTH_SHORT);
                                                }
                                            } catch (JSONException e) {
                                                onExcption("网络请求失败");
                                            }
                                        }

                                        // Shared failure path for transport errors and unparsable
                                        // bodies: it hides the loading view and shows the message.
                                        public void onExcption(String msg) {
                                            multipleStatusView.hideLoading();
                                            ToastUtils.showToast(Chakanxiaoshoujilu.this, msg, Toast.LENGTH_SHORT);
                                        }
                                    });
                        } else if (which == DialogAction.NEGATIVE) {

                        }
                    }
                }).show();
    }

    /**
     * On code "1" it replaces customerBean with the parsed "data" object. Any other code leaves
     * the old value in place and shows nothing.
     */
    private void initHeadData() {
        // 获取客户的信息
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .tag(this)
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
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                String data = object.getJSONObject("data").toString();
                                customerBean = GsonUtils.fromJson(data, CustomerBean.class);
                            }
                        } catch (JSONException e) {
                            onExcption("数据请求错误");
                        }
                    }

                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Chakanxiaoshoujilu.this, msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE is the one used when an order line is opened, so saving there reloads from
        // page 1 and replaces the list.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            pageIndex = 1;
            initListData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initListData() {
        // The loading view is hidden again by onSuccess or onExcption on every path.
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .tag(this)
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
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                // The total arrives as a string. If it is not an integer, the
                                // NumberFormatException is caught below and handled as a failure.
                                pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                // Orders are read from "object" → "data", while the header values
                                // below come from the top-level "data" object.
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());

                                headViewHolder.tv_newname.setText(object.getJSONObject("data").getString("name"));
                                headViewHolder.tv_newphone.setText(object.getJSONObject("data").getString("phone"));
                                Glide.with(Chakanxiaoshoujilu.this)
                                        .load(object.getJSONObject("data").getString("img"))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(headViewHolder.iv_touxiang); // 头像

                                String userqiankuan = object.getJSONObject("data").getString("money");
                                String integral = object.getJSONObject("data").getString("integral");
                                String owe = object.getJSONObject("data").getString("owe");
                                headViewHolder.xiatv_qiankuan.setText("欠款: ￥ " + (Utils.decimalFormat("0.00", Double.valueOf(owe))));
                                headViewHolder.tv_xiaofei.setText("消费: ￥ " + (Utils.decimalFormat("0.00", Double.valueOf(userqiankuan))));
                                // intValue truncates toward zero, so an integral of "12.9" shows
                                // as 12.
                                headViewHolder.tv_xiajifen.setText("积分：" + Double.valueOf(integral).intValue());


                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // loadMoreFail stops further load-more calls until a tap. Stepping pageIndex back keeps it
                    // on the last page that loaded, e.g. a failed page 3 leaves it at 2. Page 1 is
                    // never lowered.
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        // loadMoreComplete clears the loading footer first; loadMoreFail then
                        // shows the failed state.
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Chakanxiaoshoujilu.this, msg, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String userListStr) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // The array is parsed and turned back into a string before Gson reads it;
                        // a malformed array throws JSONException to the caller's catch.
                        JSONArray array = new JSONArray(userListStr);
                        Type type = new TypeToken<ArrayList<CustomerOrderBean>>() {
                        }.getType();
                        ArrayList<CustomerOrderBean> customerOrderBeanList = GsonUtils.fromJson(array.toString(), type);
                        // This check does not depend on the page, so an empty later page also
                        // shows the placeholder.
                        if (customerOrderBeanList.size() == 0) {
                            headViewHolder.tv_zanshi.setVisibility(View.VISIBLE);
                            headViewHolder.tv_zanshi.setText("该用户还没有销售记录");
                        } else {
                            headViewHolder.tv_zanshi.setVisibility(View.GONE);
                        }
                        // Page 1 replaces the data, for example after the detail screen returns
                        // RESULT_OK. Later pages append to what is already shown.
                        if (pageIndex == 1) {
                            adapter.setNewData(customerOrderBeanList);
                        } else {
                            adapter.addData(customerOrderBeanList);
                        }
                    }
                });
    }


    @Override
    public void onLoadMoreRequested() {
        // Example: with pageTotal 3, pages 2 and 3 are requested in turn. At pageIndex 3 the next
        // request calls loadMoreEnd instead.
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
        EventBus.getDefault().unregister(this);
        // Cancels pending requests tagged with this activity, which covers all three requests made
        // here.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Called for events posted with the tag "refulsh_detail"; the string payload is ignored.
     */
    @Subscriber(tag = "refulsh_detail")
    private void onRefulsh(String result) {
        initHeadData();
    }


    /**
     * Holds the header views; ButterKnife fills them from the inflated header in the constructor.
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
        @Bind(R.id.tv_xiajifen)
        TextView tv_xiajifen;
        @Bind(R.id.tv_zanshi)
        TextView tv_zanshi;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds one order per row: its date, totals, revoke mark, a second amount chosen by status,
     * and a nested list of its product lines.
     */
    private class CustomAdapter extends BaseQuickAdapter<CustomerOrderBean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerOrderBean item) {
            RecyclerView recyclerView = helper.getView(R.id.shop_list);
            // The nested layout manager and adapter are created anew each time a row is bound, so
            // the inner list always shows this item's products.
            recyclerView.setLayoutManager(new LinearLayoutManager(Chakanxiaoshoujilu.this));
            CustomItemAdapter customItemAdapter = new CustomItemAdapter(R.layout.activity_zpke_hu_detail_item_item);
            recyclerView.setAdapter(customItemAdapter);
            customItemAdapter.setNewData(item.getPro());

            customItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter parameter is the inner product adapter, so position indexes that
                    // order's product lines.
                    CustomerOrderBean.ProBean proBean = (CustomerOrderBean.ProBean) adapter.getData().get(position);
                    // Opens the detail screen with the line's order_info_id; a RESULT_OK there
                    // reloads page 1 through onActivityResult.
                    ActivityRouteUtil.startActivityForResult(Chakanxiaoshoujilu.this, Zhangdandetail.class, "order_info_id", String.valueOf(proBean.getOrder_info_id()), REQUEST_CODE);
                }
            });


            TextView tv_time = helper.getView(R.id.tv_time);
            tv_time.setText(item.getDate());
            TextView tv_zongji = helper.getView(R.id.tv_zongji);
            TextView tv_yishou = helper.getView(R.id.tv_yishou);
            TextView tv_qianyu = helper.getView(R.id.tv_qianyu);

            TextView tv_qianyu_title = helper.getView(R.id.tv_qianyu_title);
            final ImageView imgCexiao = helper.getView(R.id.cexiao);
            // The image shows only when revokes equals "1"; null or any other value hides it.
            if (TextUtils.equals(item.getRevokes(), "1")) {
                imgCexiao.setVisibility(View.VISIBLE);
            } else {
                imgCexiao.setVisibility(View.GONE);
            }
            // Amounts arrive as strings and are parsed with new BigDecimal before formatting.
            tv_zongji.setText(Utils.decimalToDouble(new BigDecimal(item.getTotal_money())) + "元");
            tv_yishou.setText(Utils.decimalToDouble(new BigDecimal(item.getMoney())) + "元");
            // The "0" defaults are written back into the bean, so Double.valueOf gets a number and
            // later binds of the same item see "0".
            if (TextUtils.isEmpty(item.getDiscount_money())) {
                item.setDiscount_money("0");
            }
            if (TextUtils.isEmpty(item.getOwe_money())) {
                item.setOwe_money("0");
            }
            // Status "0" shows the discount under 优惠, and any other status shows the owed amount
            // under 余欠.
            double discount = Double.valueOf(item.getDiscount_money());
            double owe = Double.valueOf(item.getOwe_money());
            if (item.getStatus().equals("0")) {
                tv_qianyu_title.setText("优惠");
                tv_qianyu.setText(Utils.decimalToDouble(BigDecimal.valueOf(discount)));

            } else {
                tv_qianyu_title.setText("余欠");
                tv_qianyu.setText(Utils.decimalToDouble(BigDecimal.valueOf(owe)));

            }
        }
    }

    /**
     * Renders each product line of an order as a name with quantity text, plus its total.
     */
    private class CustomItemAdapter extends BaseQuickAdapter<CustomerOrderBean.ProBean, BaseViewHolder> {

        public CustomItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerOrderBean.ProBean item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_money = helper.getView(R.id.tv_money);
            // The first matching case wins: package, then all_number > 0, then isThreeSales == 1,
            // and otherwise the general format.
            if (item.isPackage == 1) {
                tv_name.setText(item.getProduct_name() + "（" + Utils.decimalFormat(item.getProduct_price()) + " 元 / 套）" + " x " + Utils.decimalFormat(item.getNum()) + "套");
            } else if (item.getAll_number() > 0) {
                // For example, norms1 "12", norms2 "a", norms3 "b" and all_number 3 give the name
                // followed by "（12a/b）x3a".
                tv_name.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "）" + "x" + item.getAll_number() + item.getNorms2());
            } else if (item.getIsThreeSales() == 1) {
                tv_name.setText(item.getProduct_name() + "（" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + "）" + "x" + item.getNum() + item.getNorms5());
            } else
                tv_name.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "）" + "x" + item.getNum() + item.getNorms3());
            // The line total is parsed as BigDecimal and shown with a 元 suffix, the same way as
            // the order totals.
            tv_money.setText(Utils.decimalToDouble(new BigDecimal(item.getTotal())) + "元");

        }
    }

}
