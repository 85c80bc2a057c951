/*
 * A product analysis screen with two parts: a header card showing the product's name, spec, price,
 * image and total sales, purchase and profit, and below it a paged list of rows that open a bill
 * detail when tapped. onCreate binds views and builds the adapter and header, then initData fills
 * the header from one endpoint and initData2 loads page pageIndex of the list from another.
 * pageIndex and pageTotal are shared by initData2, onSearch, onLoadMoreRequested, the search
 * watcher and the refresh subscriber. Typing in the search box replaces the list with onSearch
 * results, and clearing it reloads page 1. An optional cancel action confirms in a dialog, posts
 * the unlink request, notifies other screens and closes.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Shanpinfxdetailitem;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.shop.ShopSalesComparisonActivity;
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
 * The adapter calls onLoadMoreRequested when the list is scrolled to its end;
 * setOnLoadMoreListener wires this in initView.
 */
public class Shangpinfenxidetail extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    //状态栏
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

    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.tv_shoujia)
    TextView tv_shoujia;
    @Bind(R.id.tv_lirun)
    TextView tv_lirun;
    @Bind(R.id.tv_xiaoliang)
    TextView tv_xiaoliang;
    @Bind(R.id.tv_kuncun)
    TextView tv_kuncun;
    @Bind(R.id.tv_huankuanjilu)
    TextView tv_huankuanjilu;
    @Bind(R.id.tv_with_supplier)
    TextView tv_with_supplier;
    /**
     * Set in initView. The initData callback writes into its fields, so initView must run before
     * initData.
     */
    private HeadViewHolder headViewHolder;
    private String purchase_price;
    private String product_price;
    private String num;
    private String kucun;

    /**
     * A static class, so it holds no reference to the activity; its fields are bound against the
     * header view given to the constructor.
     */
    static class HeadViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_guige)
        TextView tv_guige;
        @Bind(R.id.tv_shoujia)
        TextView tv_shoujia;
        @Bind(R.id.tv_kucun)
        TextView tv_kucun;
        @Bind(R.id.iv_tupian)
        ImageView iv_tupian;
        @Bind(R.id.zongxiaoshoue)
        TextView zongxiaoshoue;
        @Bind(R.id.zongjinhuoe)
        TextView zongjinhuoe;
        @Bind(R.id.zonglirun)
        TextView zonglirun;
        @Bind(R.id.tv_wenzi)
        TextView tv_wenzi;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Built on the first showPopwin call and reused afterwards.
     */
    private PopupWindow saixuanPopWin;
    /**
     * 1-based page number sent as pageNum. It is raised by onLoadMoreRequested, stepped back on a
     * failed page, and reset to 1 on refresh or when the search box is cleared.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful list response. Starting at 1 means a load-more before
     * any response goes straight to loadMoreEnd.
     */
    private int pageTotal = 1;
    private CustomAdapter adapter;
    /**
     * Written by onPopwin from the tapped option's numeric tag.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangpinfxdetail);
        ButterKnife.bind(this);
        // Registers onRefulsh with the bus. onDestroy unregisters it, so the bus drops the
        // activity when it is destroyed.
        EventBus.getDefault().register(this);

        initStatusBar(statusBar);
        llActivityKehuguanliBg.setVisibility(View.GONE);

        // Order matters: initView creates adapter and headViewHolder, which both request callbacks
        // use.
        initTitleBar();
        initView();
        initData();
        initData2();

        // The with-supplier text shows only when the isCancel extra is present and true; a missing
        // extra or false hides it.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("isCancel")) {
            tv_with_supplier.setVisibility(getIntent().getExtras().getBoolean("isCancel") ? View.VISIBLE : View.GONE);
        } else {
            tv_with_supplier.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {

        tvPublicTitlebarCenter.setText(getIntent().getStringExtra("name"));
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("销售额对比");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this screen's own product_id and name extras on to the comparison screen.
                String product_id = getIntent().getStringExtra("product_id");
                String name = getIntent().getStringExtra("name");
                startActivity(new Intent(Shangpinfenxidetail.this, ShopSalesComparisonActivity.class).putExtra("product_id", product_id).putExtra("name", name));
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.spfxxiaitem);
        // Load-more is tied to swipeTarget, so reaching the end of the RecyclerView triggers
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        //设置头部布局
        View headItemView = View.inflate(this, R.layout.spfenxiitem, null);
        headViewHolder = new HeadViewHolder(headItemView);
        // The header is added before the adapter is attached, so it appears above the first row
        // from the first layout pass.
        adapter.addHeaderView(headItemView);

        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's data list and sends its order_info_id as a
                // string; + "" turns any type, including null, into text.
                Shanpinfxdetailitem shanpinfxdetailitem = (Shanpinfxdetailitem) adapter.getData().get(position);
                startActivity(new Intent(Shangpinfenxidetail.this, Zhangdandetail.class).putExtra("order_info_id", shanpinfxdetailitem.getOrder_info_id() + ""));
            }
        });

        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);
            }
        });
        // The watcher fires a request on every text change, not only when typing ends.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers TextChange, which resets pageIndex and reloads page
                // 1.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    private void initData2() {
        // The loading overlay is hidden again in both onExcption and onSuccess below.
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.findSupplierAnalysisId)
                .addParams("product_id", getIntent().getStringExtra("product_id"))
                .addParams("pageNum", pageIndex + "")
                .addParams("name", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only a code of "1" counts as success; any other code shows the
                            // server's message through onExcption.
                            if ("1".equals(object.getString("code"))) {
                                pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                onSuccess(object.getJSONArray("data").toString());
                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shows the fail footer; a tap on it asks for the page again. pageIndex steps
                    // back one, never below 1, so it again points at the last page shown.
                    public void onExcption(String error) {
                        multipleStatusView.hideLoading();
                        // loadMoreComplete clears the loading footer before loadMoreFail replaces
                        // it with the fail footer.
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        ToastUtils.showToast(Shangpinfenxidetail.this, error, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();

                        JSONArray dataArray = new JSONArray(data);
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds Shanpinfxdetailitem objects rather than generic maps.
                        Type type = new TypeToken<ArrayList<Shanpinfxdetailitem>>() {
                        }.getType();
                        ArrayList<Shanpinfxdetailitem> kehus = (ArrayList<Shanpinfxdetailitem>) GsonUtils.fromJson(dataArray.toString(), type);
                        // The empty note is decided per page, so an empty later page shows it even
                        // while earlier rows are still listed.
                        if (kehus.size() == 0) {
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                        } else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }

                        // Page 1 replaces the list and later pages append. With pageIndex 2, for
                        // example, page-2 rows are added below page 1.
                        if (1 == pageIndex) {
                            adapter.setNewData(kehus);
                        } else {
                            adapter.addData(kehus);
                        }
                    }
                });
    }

    private void initData() {
        OkHttpUtils.post().url(ApiManager.findProductSaleDetails)
                .addParams("product_id", getIntent().getStringExtra("product_id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if ("1".equals(object.getString("code"))) {
                                // Header texts start with a space, as separation after the labels.
                                headViewHolder.tv_name.setText(" " + object.getJSONObject("data").getString("product_name"));
                                int isThreeSales = object.getJSONObject("data").optInt("isThreeSales", 0);
                                String norms1 = object.getJSONObject("data").optString("norms1", "");
                                String norms2 = object.getJSONObject("data").optString("norms2", "");
                                String norms3 = object.getJSONObject("data").optString("norms3", "");
                                String norms4 = object.getJSONObject("data").optString("norms4", "");
                                String norms5 = object.getJSONObject("data").optString("norms5", "");
                                // Example: norms1 "500", norms2 "ml", norms3 "bottle" gives "
                                // 500ml/bottle". When isThreeSales is nonzero, with norms4 "12"
                                // and norms5 "box", it gives " 500ml/bottle*12bottle/box".
                                if (isThreeSales == 0) {
                                    headViewHolder.tv_guige.setText(" " + norms1 + norms2 + "/" + norms3);
                                } else {
                                    headViewHolder.tv_guige.setText(" " + norms1 + norms2 + "/" + norms3 + "*" + norms4 + norms3 + "/" + norms5);
                                }

                                headViewHolder.tv_kucun.setVisibility(View.GONE);//库存为隐藏
                                headViewHolder.tv_shoujia.setText(" " + object.getJSONObject("data").getString("product_price") + "元");
                                // The unit here uses norms5 only when isThreeSales is exactly 1,
                                // while the spec above takes the long form for any nonzero value.
                                headViewHolder.tv_kucun.setText(" " + object.getJSONObject("data").getString("kucun") + (isThreeSales == 1 ? norms5 : norms3));
                                // With an empty product_img, the product name is shown as text in
                                // place of the picture; otherwise Glide loads the image into
                                // iv_tupian.
                                if (object.getJSONObject("data").getString("product_img").equals("")) {
                                    headViewHolder.tv_wenzi.setVisibility(View.VISIBLE);
                                    headViewHolder.tv_wenzi.setText(object.getJSONObject("data").getString("product_name"));
                                } else {
                                    Glide.with(Shangpinfenxidetail.this).load(object.getJSONObject("data").getString("product_img")).into(headViewHolder.iv_tupian);
                                }
                                // The totals are read from the top-level object, not from "data".
                                // A missing key defaults to "0".
                                String sale_money = object.optString("sale_money", "0");
                                String purchase_money = object.optString("purchase_money", "0");

                                // Empty strings are turned into "0" too, because new
                                // BigDecimal("") would throw.
                                if (TextUtils.isEmpty(sale_money)) {
                                    sale_money = "0";
                                }
                                if (TextUtils.isEmpty(purchase_money)) {
                                    purchase_money = "0";
                                }

                                headViewHolder.zongxiaoshoue.setText(" ￥ " + Utils.decimalToDouble(new BigDecimal(sale_money)));
                                headViewHolder.zongjinhuoe.setText(" ￥ " + Utils.decimalToDouble(new BigDecimal(purchase_money)));
                                double sub = Utils.sub(sale_money, purchase_money);
                                // The profit shown is the difference of the two strings passed to
                                // Utils.sub, formatted the same way as the two totals.
                                headViewHolder.zonglirun.setText(" ￥ " + Utils.decimalToDouble(BigDecimal.valueOf(sub)));
                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Header failures only toast. initData never shows the loading overlay, so
                    // there is nothing to hide.
                    public void onExcption(String error) {
                        ToastUtils.showToast(Shangpinfenxidetail.this, error, Toast.LENGTH_SHORT);
                    }

                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pageTotal 3, pageIndex 2 becomes 3 and page 3 is requested; at pageIndex 3
        // the footer switches to the end state.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData2();
        } else {
            adapter.loadMoreEnd();
        }
    }


    private void showPopwin(View view) {
        if (saixuanPopWin == null) {
            View popwinView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            // Full width and wrapped height. getWidth later returns the MATCH_PARENT constant,
            // which is -1, not a pixel width.
            saixuanPopWin = new PopupWindow(popwinView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout rl_bg = (LinearLayout) popwinView.findViewById(R.id.ll_popwin_dialog_bg);
            rl_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the popup's own background closes it.
                    saixuanPopWin.dismiss();
                }
            });
        }

        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // Focusable plus outside-touchable plus a non-null background lets an outside tap or back
        // press dismiss the popup on older platform versions.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());

        // With getWidth at -1, -1 / 2 is 0 in integer division, so on a 1080-pixel-wide display
        // the x offset is 540 - 0 = 540.
        int popupWindowLocation_x = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(view, popupWindowLocation_x, 0);
    }

    /**
     * Invoked from a layout click attribute. The tapped view's tag must hold integer text, or
     * Integer.valueOf throws. The header is then reloaded and the popup closed.
     */
    public void onPopwin(View view) {
        status = Integer.valueOf(view.getTag().toString());
        initData();
        saixuanPopWin.dismiss();
    }

    //搜索
    public void onSearch(String str) {
        // Same endpoint as initData2, but with the typed text as name and whatever pageIndex
        // currently holds.
        OkHttpUtils.post().url(ApiManager.findSupplierAnalysisId)
                .addParams("product_id", getIntent().getStringExtra("product_id"))
                .addParams("name", str)
                .addParams("pageNum", pageIndex + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        // Hides the overlay on any response, success or not.
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            if ("1".equals(object.getString("code"))) {
                                pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                // Rows come from object.object here, a different path from
                                // initData2's data array.
                                onSuccess(object.getJSONObject("object").getJSONArray("object").toString());
                            } else {
                                // A non-success code or unparsable body clears the list instead of
                                // showing a message.
                                adapter.setNewData(new ArrayList<Shanpinfxdetailitem>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Shanpinfxdetailitem>());
                        }
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();

                        JSONArray dataArray = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<Shanpinfxdetailitem>>() {
                        }.getType();
                        ArrayList<Shanpinfxdetailitem> kehus = (ArrayList<Shanpinfxdetailitem>) GsonUtils.fromJson(dataArray.toString(), type);

                        // Results always replace the list; search never appends pages.
                        adapter.setNewData(kehus);
                    }
                });

    }


    /**
     * Renders one list row per Shanpinfxdetailitem; the header is managed separately by
     * addHeaderView.
     */
    private class CustomAdapter extends BaseQuickAdapter<Shanpinfxdetailitem, BaseViewHolder> {


        /**
         * layoutResId is the row layout id.
         */
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Shanpinfxdetailitem item) {
            TextView tv_name = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_with_product = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_amount = helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView tv_zongjin = helper.getView(R.id.tv_zongjin);
            TextView tvZongxiao = helper.getView(R.id.tv_zongxiao);
            ImageView ivGuanlian = helper.getView(R.id.iv_guanlian);
            tv_name.setText(item.getName());
            tv_with_product.setText(item.getProduct_name());
            tv_amount.setText("￥ " + item.getTotal());
            // Quantity plus unit: num 4 with isThreeSales 1 and norms5 "box" shows "4box";
            // otherwise norms3 is the unit.
            if (item.getIsThreeSales() == 1) {
                tv_zongjin.setText(item.getNum() + item.getNorms5());
            } else {
                tv_zongjin.setText(item.getNum() + item.getNorms3());
            }
            tvZongxiao.setText("￥ " + item.getOwe_money());
        }
    }

    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Reads the field itself rather than charSequence; both hold the same text at this
            // point.
            boolean b = etActivityKehuguanliSearch.getText().length() > 0;
            if (b) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // The reset comes before initData2, so its response takes the page-1 path and
                // replaces any search results.
                pageIndex = 1;
                initData2();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tag string must match the poster's tag exactly as written. Resetting to page 1 makes the
     * reloaded list replace the old rows.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String string) {
        pageIndex = 1;
        initData();
        initData2();
    }

    public void onClickCancel(View view) {
        // Uses the supplier_name extra in the confirmation text.
        String contentText = "确定与" + getIntent().getStringExtra("supplier_name") + "取消关联吗？";
        new MaterialDialog.Builder(this).content(contentText).positiveText("是的").negativeText("再想想").onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Only the positive button starts the request; any button closes the dialog.
                if (which == DialogAction.POSITIVE) {
                    relationProduct();
                }
                dialog.dismiss();
            }
        }).show();

    }

    private void relationProduct() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.RelationProduct)
                .addParams("supplier_id", getIntent().getStringExtra("supplier_id") + "")
                .addParams("product_id", getIntent().getStringExtra("product_id"))
                .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                .addParams("status", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onExcption("数据请求失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            if ("1".equals(object.getString("code"))) {
                                ToastUtils.showToast(Shangpinfenxidetail.this, "商品取关成功", Toast.LENGTH_SHORT);
                                // Posts an empty string under tag "gongyingshangdetail" so
                                // subscribers on that tag can react, then closes this screen.
                                EventBus.getDefault().post("", "gongyingshangdetail");
                                finish();
                            } else {
                                ToastUtils.showToast(Shangpinfenxidetail.this, object.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Hides the overlay shown in relationProduct before toasting.
                    public void onExcption(String error) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Shangpinfenxidetail.this, error, Toast.LENGTH_SHORT);
                    }
                });
    }
}
