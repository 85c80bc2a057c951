/*
 * Shows one supplier's products as a paged list under a header that displays two money totals and
 * their difference. onCreate binds views, reads the supplier bean from the intent, builds the
 * header and adapter, then loads page one. The header's radio group switches between two
 * endpoints, and reaching the end of the list loads further pages. initData is the only loader: it
 * posts pageIndex to the endpoint chosen by type, and its callbacks either replace or append rows,
 * with requestSeq discarding answers to superseded requests. A title-bar action opens a dialog
 * that starts one of two other screens.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.GLSPbean;
import com.dorrovel.xkd.bean.Gongyingshangbean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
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
import org.simple.eventbus.Subscriber;

public class Gyggyshangpinlist extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        BaseQuickAdapter.RequestLoadMoreListener {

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
    @Bind(R.id.tv_shanchu)
    TextView tvShanchu;
    @Bind(R.id.tv_xiugai)
    TextView tvXiugai;
    @Bind(R.id.ll_cang)
    LinearLayout ll_cang;
    /**
     * Built in init and used by every load callback; the item-click handler also reads its rows.
     */
    private CustomAdapter adapter;
    /**
     * Supplier read from the "data" extra in onCreate; init dereferences it at once, so that extra
     * must be present when this screen starts.
     */
    private Gongyingshangbean customerBean;
    private String wang;
    /**
     * List kind: 0 requests findSupplierRelation and 1 requests findRelation. It starts at 0 and
     * only the header's radio group changes it.
     */
    private int type;
    private HeadViewHolder headViewHolder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongyingshangdetail);
        // Views must be bound before initStatusBar, initTitleBar and init touch them, and
        // customerBean must be read before init, which uses it for the header totals.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the tagged onRefulsh subscriber
        // receives reload events only while the activity exists.
        EventBus.getDefault().register(this);
        customerBean = (Gongyingshangbean) getIntent().getSerializableExtra("data");
        initStatusBar(statusBar);
        initTitleBar();
        init();
        ll_cang.setVisibility(View.GONE);
        // The first load uses the defaults: type 0 and page 1.
        initData();
    }

    private void initTitleBar() {

        tvPublicTitlebarCenter.setText("供应商品");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("关联商品");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog3();
            }
        });
    }

    /**
     * pageIndex is the 1-based page to request. pageTotal comes from the last response's
     * pageInfo.pages and bounds load-more.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    /** Counts list requests; only the latest one may change the list. */
    private int requestSeq;

    private void init() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CustomAdapter(R.layout.gysplistitem);
        // Registering with swipeTarget lets the adapter call onLoadMoreRequested when the end of
        // the list is reached.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        View view = View.inflate(this, R.layout.gysglshangpin, null);
        headViewHolder = new HeadViewHolder(view);
        // The header holds the summary and the radio group, and it stays above the rows across
        // setNewData and addData.
        adapter.addHeaderView(view);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GLSPbean item = (GLSPbean) adapter.getData().get(position);
                // The extras carry ids as strings by appending an empty string, and isCancel is
                // true only while the type 1 list is showing.
                startActivity(new Intent(Gyggyshangpinlist.this, Shangpinfenxidetail.class)
                        .putExtra("product_id", item.getProduct_id() + "")
                        .putExtra("supplier_name", item.getGname())
                        .putExtra("supplier_id", customerBean.getSupplier_id() + "")
                        .putExtra("isCancel", type == 1)
                        .putExtra("name", item.getProduct_name() + ""));


            }
        });

        headViewHolder.lianxiren.setText(getIntent().getStringExtra("gname"));
        headViewHolder.zongxiaoshoue.setText("￥ " + customerBean.getSale_money() + "");
        headViewHolder.zongjinhuoe.setText("￥ " + customerBean.getMoney() + "");
        // The difference is sale_money minus money as a double, shown without formatting; for
        // example, 100.5 and 80 give "￥ 20.5".
        double v = Double.valueOf(customerBean.getSale_money()) - Double.valueOf(customerBean.getMoney());
        headViewHolder.zonglirun.setText("￥ " + v + "");
        // The listener is attached after the header is filled; any change triggers a fresh
        // page-one load through onCheckedChanged.
        headViewHolder.rg_supplier.setOnCheckedChangeListener(this);

    }

    /**
     * Builds a new dialog on every call. Each option starts its screen with the current supplier's
     * id and then dismisses the dialog.
     */
    public void showDialog3() {
        final Dialog dialog = new Dialog(Gyggyshangpinlist.this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.glxunwen, null);
        TextView bangding = (TextView) view.findViewById(R.id.bangding);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        LinearLayout ll_xinzeng = (LinearLayout) view.findViewById(R.id.ll_xinzeng);
        LinearLayout ll_guanliang = (LinearLayout) view.findViewById(R.id.ll_guanliang);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ll_xinzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Gysxinjiashangpin.class)
                        .putExtra("resultString","")
                        .putExtra("supplier_id",customerBean.getSupplier_id()+""));
                dialog.dismiss();
            }
        });

        ll_guanliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Gyggyshangpinlist.this, Gysguanlianlist.class)
                        .putExtra("supplier_id", customerBean.getSupplier_id() + ""));
                dialog.dismiss();
            }
        });

        bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initData() {
        multipleStatusView.showLoading();
        // type picks the endpoint; the request always asks for pageIndex with ten rows per page.
        String url = type == 0 ? ApiManager.findSupplierRelation : ApiManager.findRelation;
        // Each call gets a new number. Callbacks compare it with requestSeq and do nothing if
        // another load has started since; for example, switching tabs while page 2 is in flight
        // makes that answer stale.
        final int seq = ++requestSeq;
        OkHttpUtils.post().url(url)
                .addParams("pageNumber", pageIndex + "")
                .addParams("pageSize", "10")
                .addParams("supplier_id", getIntent().getStringExtra("supplier_id"))
                .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (seq != requestSeq) {
                    return;
                }
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                if (seq != requestSeq) {
                    return;
                }
                LogUtils.i(response);
                multipleStatusView.hideLoading();
                try {
                    // Success needs code "1"; the rows sit in object.object and the page count in
                    // pageInfo.pages. A missing pageInfo or object, or text that is not JSON,
                    // throws and lands in the catch below as a failure.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONObject pageInfo = jsonObject.optJSONObject("pageInfo");
                        // pages defaults to 1 when absent, which makes the next load-more end the
                        // list.
                        pageTotal = pageInfo.optInt("pages", 1);
                        jsonObject = jsonObject.getJSONObject("object");
                        onSuccess(jsonObject.getJSONArray("object").toString());
                    } else {
                        onExcption(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown by onSuccess while parsing rows, is
                    // reported through onExcption with a generic message.
                    onExcption("网络请求失败");
                }
            }

            // Reverts pageIndex so a later load-more asks for the same page again, e.g. failing on
            // page 3 leaves pageIndex at 2. loadMoreFail lets the user retry from the footer.
            public void onExcption(String errorMsg) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(Gyggyshangpinlist.this, errorMsg, Toast.LENGTH_SHORT);
            }


            // Page 1 replaces the adapter's rows, so a tab switch or refresh drops the old list;
            // later pages are appended. The empty note is judged on the whole list after the
            // merge, so it shows only when page 1 came back empty.
            public void onSuccess(String response) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();

                JSONArray jsonArray = new JSONArray(response);
                Type founderType = new TypeToken<ArrayList<GLSPbean>>() {
                }.getType();
                ArrayList<GLSPbean> takenBeen = (ArrayList<GLSPbean>) GsonUtils.fromJson(jsonArray.toString(), founderType);
                if (pageIndex == 1) {
                    adapter.setNewData(takenBeen);
                } else {
                    adapter.addData(takenBeen);
                }
                if (adapter != null && adapter.getData().size() == 0) {
                    headViewHolder.tv_zanshi.setVisibility(View.VISIBLE);
                    // The empty note's text follows type, so it matches the list that was
                    // requested.
                    headViewHolder.tv_zanshi.setText(type == 0 ? "暂无供应商品" : "该供应商还未有关联产品");
                } else {
                    headViewHolder.tv_zanshi.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rg_supplier_product selects type 1.
        if (checkedId == R.id.rg_supplier_product) {
            type = 0;
        } else {
            type = 1;
        }
        // a new list starts at the first page
        pageIndex = 1;
        // initData also bumps requestSeq, so a load still running for the previous tab is ignored.
        initData();
    }

    @Override
    public void onLoadMoreRequested
            () {
        // For example, with pageTotal 3, a load-more at pageIndex 2 fetches page 3; at pageIndex 3
        // the adapter is told that no more data exists.
        if (pageIndex < pageTotal) {
            pageIndex += 1;
            initData();

        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posting this tag reloads the list from the first page.
     */
    @Subscriber(tag = "gongyingshangdetail")
    private void onRefulsh(String message) {
        // The message is ignored and the current type is kept, so the reload refreshes whichever
        // list is selected.
        pageIndex = 1;
        initData();
    }


    /**
     * Binds each GLSPbean row: name, a spec line, the two money totals, their difference, and
     * either the product image or the name shown in its place.
     */
    private class CustomAdapter extends BaseQuickAdapter<GLSPbean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GLSPbean item) {
            TextView tv_activity_kehuguanli_item_name = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_activity_kehuguanli_item_more = helper.getView(R.id.tv_activity_kehuguanli_item_more);

            TextView tv_wenzi = helper.getView(R.id.tv_wenzi);
            TextView tv_zongjin = helper.getView(R.id.tv_zongjin);
            TextView tv_zongxiao = helper.getView(R.id.tv_zongxiao);

            ImageView iv_guanlian = helper.getView(R.id.iv_guanlian);
            // The same drawable is set on every row, whatever the type.
            iv_guanlian.setBackgroundDrawable(getResources().getDrawable(R.drawable.quxiaoguanlian));

            tv_activity_kehuguanli_item_name.setText(item.getProduct_name());
            // The spec line concatenates norms fields. With a non-zero isThreeSales a second part
            // is appended: norms1 "1", norms2 "a", norms3 "b", norms4 "2", norms5 "c" give
            // "1a/b*2b/c", while zero gives "1a/b".
            if(item.getIsThreeSales()==0){
                tv_activity_kehuguanli_item_phone.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
            }else{
                tv_activity_kehuguanli_item_phone.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3()+"*"+item.getNorms4()+item.getNorms3()+"/"+item.getNorms5());

            }

            // The per-row difference is sale_money minus money passed through Utils.decimalFormat,
            // unlike the header's unformatted value.
            tv_activity_kehuguanli_item_more.setText(" ￥" + Utils.decimalFormat(Double.valueOf(item.getSale_money()) - Double.valueOf(item.getMoney())));
            tv_zongjin.setText(" " + "￥" + Utils.decimalFormat(item.getMoney()));
            tv_zongxiao.setText(" " + "￥" + Utils.decimalFormat(item.getSale_money()));


            ImageView iv_imageView = helper.getView(R.id.iv_imageView);
            if (TextUtils.isEmpty(item.getProduct_img())) {
                // no image: show the product name as text instead
                tv_wenzi.setVisibility(View.VISIBLE);
                tv_wenzi.setText(item.getProduct_name());

            } else {
                tv_wenzi.setVisibility(View.GONE);
                // DiskCacheStrategy.NONE skips Glide's disk cache, so every load that misses
                // memory fetches the image again.
                Glide.with(Gyggyshangpinlist.this)
                        .load(item.getProduct_img())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_imageView);
            }
        }
    }

    /**
     * Holds the header's views. Being static, it keeps no reference to the activity, and its
     * constructor binds the fields from the given view at once.
     */
    static class HeadViewHolder {
        @Bind(R.id.lianxiren)
        TextView lianxiren;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.phone)
        TextView phone;
        @Bind(R.id.diqu)
        TextView diqu;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.zuowu)
        TextView zuowu;
        @Bind(R.id.mianji)
        TextView mianji;
        @Bind(R.id.rg_supplier)
        RadioGroup rg_supplier;
        @Bind(R.id.rg_supplier_product)
        RadioButton rg_supplier_product;
        @Bind(R.id.rg_with_product)
        RadioButton rg_with_product;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.zhuangtai)
        TextView zhuangtai;

        @Bind(R.id.zongxiaoshoue)
        TextView zongxiaoshoue;
        @Bind(R.id.zongjinhuoe)
        TextView zongjinhuoe;
        @Bind(R.id.zonglirun)
        TextView zonglirun;
        @Bind(R.id.tv_zanshi)
        TextView tv_zanshi;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
