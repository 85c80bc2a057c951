/*
 * Shows one supplier's details in a list header above its related products, with actions to delete
 * or edit the supplier, dial its phone, add or link products and change a product's link. onCreate
 * reads the supplier from the intent, then init builds the list and header, initView fills the
 * header and initData loads the products; init must run before initView because it creates
 * headViewHolder. Each network call posts form parameters, shows the loading view while pending
 * and treats a JSON code of "1" as success. A tagged EventBus event reloads both supplier and
 * products, sharing customerBean, pageIndex and the adapter.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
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
 * Implementing RequestLoadMoreListener lets the adapter call onLoadMoreRequested when the list is
 * scrolled to its end.
 */
public class Gongyingshangdetail extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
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


    /**
     * Supplier shown on this screen, first read from the "data" extra and later replaced by
     * getInfo after a refresh; every request reads its supplier id from here, so it must be
     * non-null before initView and initData run.
     */
    private Gongyingshangbean customerBean;
    private CustomAdapter adapter;
    /**
     * pageIndex is the page last requested, starting at 1; page 1 replaces the list and later
     * pages append. pageTotal is the bound onLoadMoreRequested compares against.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    /**
     * Created in init and read by initView, so it is null until init has run.
     */
    private HeadViewHolder headViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongyingshangdetail);
        // Binding must come before initStatusBar and the init methods below, which all use the
        // bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the tagged subscriber onRefulsh
        // receives events only while this activity is alive.
        EventBus.getDefault().register(this);
        customerBean = (Gongyingshangbean) getIntent().getSerializableExtra("data");
        initStatusBar(statusBar);
        initTitleBar();
        // Order matters: init creates the adapter and headViewHolder, initView writes into that
        // holder, and initData fills the adapter, so swapping any of them dereferences null.
        init();
        initView();
        initData();

    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("供应商详情");

        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // The left title bar area closes this screen.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("关联商品");
        // The right title bar action opens the dialog for adding or linking products for this
        // supplier.
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog3();
            }
        });
    }

    private void initView() {
        // Also called from getInfo after a refresh; each call rewrites the header texts and
        // replaces the click listeners set below, so listeners do not stack up.
        headViewHolder.lianxiren.setText(customerBean.getGname());
        headViewHolder.name.setText(customerBean.getName());
        headViewHolder.phone.setText(customerBean.getPhone());
        headViewHolder.time.setText(customerBean.getDate());

        // Only status "0" shows as enabled; any other value, including null, shows as disabled.
        if ("0".equals(customerBean.getStatus())) {
            headViewHolder.zhuangtai.setText("已启用");
        } else {
            headViewHolder.zhuangtai.setText("已停用");
        }
        // Sale and purchase totals are shown after a currency sign, and profit is their
        // difference; for example sale 150.5 and purchase 100 give a profit shown as 50.5.
        headViewHolder.zongxiaoshoue.setText("￥" + customerBean.getSale_money());
        headViewHolder.zongjinhuoe.setText("￥" + customerBean.getMoney());
        double v = Double.valueOf(customerBean.getSale_money()) - Double.valueOf(customerBean.getMoney());
        headViewHolder.zonglirun.setText("￥" + v);

        // Region, street, remarks and address are written only when non-empty, so a blank value
        // leaves whatever text the view already holds, including text from an earlier initView
        // call.
        if (!TextUtils.isEmpty(customerBean.getProvince())) {
            headViewHolder.diqu.setText(customerBean.getProvince() + customerBean.getCity() + customerBean.getCity());
        }

        if (!TextUtils.isEmpty(customerBean.getStreet())) {
            headViewHolder.address.setText(customerBean.getStreet());
        }
        if (!TextUtils.isEmpty(customerBean.getRemarks())) {
            headViewHolder.mianji.setText(customerBean.getRemarks());
        }
        if (!TextUtils.isEmpty(customerBean.getAddress())) {
            headViewHolder.zuowu.setText(customerBean.getAddress());
        }
        headViewHolder.shenfen.setText(customerBean.getIdentity());
        tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelect();
            }
        });
        tvXiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
            }
        });
        headViewHolder.iv_dadianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself; the number is read back from the header text, so it matches the
                // last initView.
                intent.setData(Uri.parse("tel:" + headViewHolder.phone.getText().toString().trim()));
                startActivity(intent);
            }
        });
    }

    private void init() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.guanshangpinitem);
        // Registers this activity's onLoadMoreRequested for end-of-list loading on swipeTarget.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        // The header is inflated without a parent and bound by HeadViewHolder, then added to the
        // adapter so it scrolls as the first row above the products.
        View inflate = View.inflate(this, R.layout.gongyingshangdetailtop, null);
        headViewHolder = new HeadViewHolder(inflate);
        adapter.addHeaderView(inflate);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens Shangpinfenxidetail with the clicked product's id and name, each turned
                // into a string by appending an empty string.
                GLSPbean item = (GLSPbean) adapter.getData().get(position);
                startActivity(new Intent(Gongyingshangdetail.this, Shangpinfenxidetail.class).putExtra("product_id"
                        , item.getProduct_id() + "").putExtra("name", item.getProduct_name() + ""));
            }
        });

    }


    /**
     * 选择商品
     */

    public void showDialog3() {
        // Builds a fresh dialog on each call; both navigation entries pass the supplier id as a
        // string and dismiss the dialog after starting the next screen.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View inflate = View.inflate(this, R.layout.glxunwen, null);
        TextView bangding = (TextView) inflate.findViewById(R.id.bangding);
        TextView quxiao = (TextView) inflate.findViewById(R.id.quxiao);
        LinearLayout ll_xinzeng = (LinearLayout) inflate.findViewById(R.id.ll_xinzeng);
        LinearLayout ll_guanliang = (LinearLayout) inflate.findViewById(R.id.ll_guanliang);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_xinzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增商品
                startActivity(new Intent(Gongyingshangdetail.this, Gysxinjiashangpin.class).putExtra("resultString",
                        "").putExtra("supplier_id", customerBean.getSupplier_id() + ""));
                dialog.dismiss();

            }
        });
        ll_guanliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Gongyingshangdetail.this, Gysguanlianlist.class).putExtra("supplier_id",
                        customerBean.getSupplier_id() + ""));
                dialog.dismiss();
            }
        });

        bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        dialog.setContentView(inflate);
        // The dialog can be dismissed with the back key or a touch outside it, besides the cancel
        // text.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Static, so it holds no reference to the activity; its fields are bound from the header
     * layout passed to the constructor.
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
        @Bind(R.id.iv_dadianhua)
        ImageView iv_dadianhua;
        @Bind(R.id.shenfen)
        TextView shenfen;


        /**
         * Binding here fills the fields before initView reads them.
         */
        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 数据列表
     */
    private class CustomAdapter extends BaseQuickAdapter<GLSPbean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Fills one product row each time the adapter binds it; rows are reused, so views are set
         * on every call, which is why the name label is both shown and hidden in the image branch
         * below.
         */
        @Override
        protected void convert(BaseViewHolder helper, final GLSPbean item) {
            TextView tv_name = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_phone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_more = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView tv_wenzi = (TextView) helper.getView(R.id.tv_wenzi);
            TextView kucun = (TextView) helper.getView(R.id.kucun);

            ImageView iv = (ImageView) helper.getView(R.id.iv_guanlian);
            iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.quxiaoguanlian));
            tv_name.setText(item.getProduct_name());
            // The spec text joins norms1 and norms2 and puts norms3 after a slash, so 500, g and
            // bag give 500g/bag after the label; the stock line reuses norms3 as its unit.
            tv_phone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
            tv_more.setText("售价：" + item.getProduct_price() + "元");
            // Stock colour has three bands: below 10, from 10 up to but not including 30, and 30
            // or more; for example a stock of 25 fails the first test and takes the second colour.
            if (Double.valueOf(item.getKucun()) < 10) {
                kucun.setTextColor(Color.parseColor("#f25130"));

            } else if (Double.valueOf(item.getKucun()) < 30) {
                kucun.setTextColor(Color.parseColor("#cca629"));
            } else {
                kucun.setTextColor(Color.parseColor("#999996"));
            }

            kucun.setText("库存：" + item.getKucun() + item.getNorms3());
            ImageView iv_imageView = (ImageView) helper.getView(R.id.iv_imageView);
            // Without an image URL the product name is shown as text in place of a picture; with
            // one, that label is hidden and Glide loads the image without using its disk cache.
            if (TextUtils.isEmpty(item.getProduct_img())) {
                tv_wenzi.setVisibility(View.VISIBLE);
                tv_wenzi.setText(item.getProduct_name());
            } else {
                tv_wenzi.setVisibility(View.GONE);
                //加载图片
                Glide.with(Gongyingshangdetail.this).load(item.getProduct_img()).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_imageView);
            }

            // Tapping the icon posts a RelationProduct request for this product, supplier and
            // store; status is sent as "0" when the item's supplier id is 0 and "1" for any other
            // id.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleStatusView.showLoading();
                    OkHttpUtils.post().url(ApiManager.RelationProduct)
                            .addParams("supplier_id", "" + customerBean.getSupplier_id())
                            .addParams("product_id", item.getProduct_id() + "")
                            .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                            .addParams("status", item.getSupplier_id() == 0 ? "0" : "1")
                            .build().execute(new StringCallback() {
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
                                // On success the product list is reloaded through initData and a
                                // "refulsh_list" event tells other subscribers to refresh; any
                                // other code shows the server's message.
                                if ("1".equals(jsonObject.getString("code"))) {

                                    ToastUtils.showToast(Gongyingshangdetail.this, "商品取关成功", Toast.LENGTH_SHORT);
                                    initData();
                                    EventBus.getDefault().post("", "refulsh_list");

                                } else {
                                    ToastUtils.showToast(Gongyingshangdetail.this, jsonObject.getString("message"),
                                            0);
                                }

                            } catch (JSONException e) {
                                onExcption("网络请求失败");
                            }

                        }


                        // Shared failure path for a network error or unreadable JSON: hides the
                        // loading view and shows the given text.
                        public void onExcption(String message) {
                            multipleStatusView.hideLoading();
                            ToastUtils.showToast(Gongyingshangdetail.this, message, Toast.LENGTH_SHORT);
                        }
                    });

                }
            });
        }


    }

    /**
     * Requests the products linked to this supplier for the current store. On code "1" the array
     * at object.object is either empty or passed to onSuccess; any other code or a parse failure
     * goes to onExcption.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.findRelation).addParams("supplier_id", "" + customerBean.getSupplier_id()
        ).addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                .build().execute(new StringCallback() {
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
                        JSONObject object2 = jsonObject.getJSONObject("object");
                        JSONArray jsonArray = object2.getJSONArray("object");
                        // An empty array hides the loading view and, on page 1, clears the
                        // adapter's current rows.
                        if (jsonArray.toString().equals("[]")) {
                            multipleStatusView.hideLoading();
                            if (pageIndex == 1) {
                                adapter.setNewData(new ArrayList<GLSPbean>());
                            }
                        } else {
                            onSuccess(jsonArray.toString());
                        }


                    } else {
                        onExcption(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    onExcption("网络请求失败");
                }

            }

            // Ends the load-more state and steps pageIndex back when it is above 1, so it names
            // the last page that loaded; for example a failure while loading page 3 leaves it at
            // 2, while page 1 stays at 1.
            public void onExcption(String message) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(Gongyingshangdetail.this, message, Toast.LENGTH_SHORT);
            }

            // Parses the array into GLSPbean objects with Gson through a TypeToken, since a
            // generic list type cannot be passed as a plain class. Page 1 replaces the adapter's
            // data; later pages append to it.
            public void onSuccess(String data) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(data);
                Type listType = new TypeToken<ArrayList<GLSPbean>>() {
                }.getType();

                ArrayList<GLSPbean> beans = GsonUtils.fromJson(jsonArray.toString(), listType);

                if (pageIndex == 1) {
                    adapter.setNewData(beans);
                } else {
                    adapter.addData(beans);

                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads the next page only while pageIndex is below pageTotal; with both at their starting
        // value of 1 the test fails and the adapter is told there is no more data.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {

            adapter.loadMoreEnd();

        }
    }


    /**
     * Asks for confirmation first; onAny fires for both buttons, so only the positive action sends
     * the delete request.
     */
    private void onDelect() {
        new MaterialDialog.Builder(this)
                .content("确定要删除商品信息吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        if (dialogAction == DialogAction.POSITIVE) {
                            //请求删除接口
                            multipleStatusView.showLoading();
                            OkHttpUtils.post().url(ApiManager.deleteSupplier).addParams("supplier_id",
                                    "" + customerBean.getSupplier_id()
                            ).build().execute(new StringCallback() {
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
                                        // After a successful delete, a "gongyingshanglist" event
                                        // lets the supplier list refresh, and this screen closes.
                                        if ("1".equals(jsonObject.getString("code"))) {
                                            ToastUtils.showToast(Gongyingshangdetail.this, "供应商信息删除成功", Toast.LENGTH_SHORT);
                                            EventBus.getDefault().post("", "gongyingshanglist");
                                            finish();
                                        } else {
                                            ToastUtils.showToast(Gongyingshangdetail.this, jsonObject.getString(
                                                    "message"), 0);
                                        }


                                    } catch (JSONException e) {
                                        onExcption("网络请求失败");
                                    }


                                }


                                public void onExcption(String message) {
                                    multipleStatusView.hideLoading();
                                    ToastUtils.showToast(Gongyingshangdetail.this, message, Toast.LENGTH_SHORT);
                                }
                            });

                        }
                    }
                })
                .show();
    }

    private void onEdit() {
        // Passes the current supplier object, which getInfo may have replaced, to the edit screen
        // under the same "data" key this activity reads.
        startActivity(new Intent(this, Addgongyingshang.class).putExtra("data", customerBean));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives string events tagged "gongyingshangdetail"; the payload is unused. Header and
     * product list reload through separate requests that can finish in either order, and whichever
     * response arrives first hides the shared loading view.
     */
    @Subscriber(tag = "gongyingshangdetail")
    private void onRefulsh(String tag) {
        getInfo();
        initData();
    }

    /**
     * 查询详情
     */
    private void getInfo() {
        // Fetches the supplier by id, replaces customerBean with the parsed supplier object and
        // redraws the header through initView; a failed request or unreadable reply only shows a
        // message and keeps the old data.
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.findSuppId).addParams("supplier_id", "" + customerBean.getSupplier_id()
        ).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                ToastUtils.showToast(Gongyingshangdetail.this, "网络请求失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("1")) {
                        JSONObject supplier = jsonObject.getJSONObject("supplier");
                        customerBean = GsonUtils.fromJson(supplier.toString(), Gongyingshangbean.class);
                        //更新UI
                        initView();
                    } else {
                        ToastUtils.showToast(Gongyingshangdetail.this, jsonObject.getString(
                                "message"), 0);
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(Gongyingshangdetail.this, "网络请求错误", Toast.LENGTH_SHORT);
                }

            }
        });
    }
}
