/*
 * Shows the store's products as a paged list and lets the user link or unlink each one to the
 * supplier named by the "supplier_id" intent extra, with a name search above the list. onCreate
 * binds the views, registers for EventBus, reads the extra and loads page 1 through initData.
 * Scrolling to the end raises pageIndex and calls initData again, which appends, while typing runs
 * onSearch, which replaces the list. pageIndex and pageTotal are shared by the paged load,
 * load-more and search, and searchSeq lets only the newest search or reset change the list.
 * Tapping a row's link icon posts to the server, then updates the matching items in place and
 * notifies other subscribers through EventBus.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.dorrovel.xkd.bean.Newshangping;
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
 * 关联商品时，用户可根据商品名字搜索商品，取消搜索，再次显示所有商品
 */

public class Gysguanlianlist extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    //上下滑控件
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    /**
     * Created in initView and used by every network callback, so initView must run before
     * initData, as onCreate orders it.
     */
    private CustomAdapter adapter;
    //修改titlebar
    @Bind(R.id.status_bar)
    View statusBar;
    //修改titlebar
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

    //多状态布局
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    /**
     * Built on the first showPopwin call and reused for every later one.
     */
    private PopupWindow saixuanPopWin;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    private String wang = "";

    //分页参数
    private int pageIndex = 1, pageTotal = 1;
    /**
     * Holds the tag of the last chosen popup option, parsed as an int; it is set only in onPopwin.
     */
    private int status = 0;
    /**
     * Each search takes the next value of this counter and drops its response if the counter has
     * moved on. Clearing the search text also raises it, so a search still in flight cannot
     * overwrite the full list that is reloaded.
     */
    private int searchSeq;
    //供应商ID
    private String supplier_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinguanli);
        // Must run before any bound field is touched, because initStatusBar, initTitleBar and
        // initView all use bound views.
        ButterKnife.bind(this);
        // Needed for the onRefulsh subscriber to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        // Read before initView and initData, since the adapter's convert and bindingSupplier
        // compare items against this value.
        supplier_id = getIntent().getStringExtra("supplier_id");
        initTitleBar();
        initView();
        initData();
    }

    /**
     * 初始化Titlebar
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("关联商品");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden through the search field's window token, so it does not
                // stay open while the screen closes.
                finish();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etActivityKehuguanliSearch.getWindowToken(), 0);
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("添加商品");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ActivityShangpinAdd with an empty "resultString" extra.
                startActivity(new Intent(Gysguanlianlist.this,
                        ActivityShangpinAdd.class).putExtra("resultString", ""));
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.guanshangpinitem);
        // The library calls onLoadMoreRequested when the list scrolls to its end.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dropped below llActivityKehuguanliBg, not below the tapped text.
                showPopwin(llActivityKehuguanliBg);
            }
        });
        // Every edit of the search field goes through TextChange, which chooses between a search
        // and a full reload.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged with no text, and that reloads page 1 and
                // hides this icon.
                etActivityKehuguanliSearch.setText("");
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        //加载 - 一进页面的加载
        multipleStatusView.showLoading();
        //请求网络
        OkHttpUtils.post()
                .url(ApiManager.ProductList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", "" + pageIndex)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Goes through onExcption, so a failed load-more is rolled back the same
                        // way as a server error.
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only a "code" of "1" counts as success; any other value shows the
                            // server's "message".
                            if ("1".equals(object.getString("code"))) {
                                // pageTotal is sent as a string and parsed here. It is the bound
                                // that onLoadMoreRequested checks before asking for another page.
                                pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A response that is not the expected JSON shape ends up here,
                            // including a missing "object" or "data" key.
                            onExcption("网络请求失败");
                        }
                    }

                    // Ends the loading state, marks the load-more footer as failed, then shows the
                    // message as a toast.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Undoes the increment made in onLoadMoreRequested, so the next load-more
                        // asks for the same page again. For example, if page 3 fails, pageIndex
                        // goes back to 2 and the next request is for page 3 again; a failed page 1
                        // stays at 1.
                        if (pageIndex > 1){
                            pageIndex --;
                        }
                        ToastUtils.showToast(Gysguanlianlist.this, message, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String array) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // The array string is parsed again and turned back into a string so that
                        // Gson can map it to a list of Newshangping.
                        JSONArray array1 = new JSONArray(array);
                        //填充View
                        Type type = new TypeToken<ArrayList<Newshangping>>() {
                        }.getType();
                        ArrayList<Newshangping> hangping = (ArrayList<Newshangping>) GsonUtils.fromJson(array1.toString(), type);
                        // Page 1 replaces the whole list, which covers the first load, a cleared
                        // search, a popup choice and the refresh event. Later pages are appended
                        // to what is shown.
                        if (pageIndex == 1) {
                            adapter.setNewData(hangping);
                        } else {
                            adapter.addData(hangping);
                        }
                    }
                });
    }

    /**
     * 加载更多接口
     */
    @Override
    public void onLoadMoreRequested() {
        // pageIndex is raised before the request and rolled back by onExcption if the request
        // fails. With pageTotal 3, two load-more calls fetch pages 2 and 3, and the third call
        // ends loading.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            //没有更多数据时，调用此方法
            adapter.loadMoreEnd();
        }
    }

    /**
     * 自定义Adapter
     */
    private class CustomAdapter extends BaseQuickAdapter<Newshangping, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Newshangping item) {
            // Views are looked up fresh on every bind because rows are recycled between items.
            TextView tv_activity_kehuguanli_item_name = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_activity_kehuguanli_item_more = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView tv_activity_kehuguanli_item_number = (TextView) helper.getView(R.id.tv_wenzi);
            TextView kucun = (TextView) helper.getView(R.id.kucun);
            ImageView iv_guanlian = (ImageView) helper.getView(R.id.iv_guanlian);

            tv_activity_kehuguanli_item_name.setText(item.getProduct_name());

            // Starts as the raw kucun string and is replaced only in the branch below, so the
            // colour check always reads what the row shows.
            String shownKucun = item.getKucun();
            // When getIsThreeSales is 0, stock is shown as is with norms3 and the spec has one
            // slash. Otherwise stock comes from Utils.div over kucun and norms4, formatted with
            // "0.00" and followed by norms5.
            if (item.getIsThreeSales() == 0) {
                kucun.setText("库存：" + item.getKucun() + item.getNorms3());
                tv_activity_kehuguanli_item_phone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
            } else {
                // The converted figure is kept in shownKucun, so the colour thresholds below read
                // the converted figure.
                shownKucun = com.dorrovel.xkd.util.Utils.decimalFormat("0.00", com.dorrovel.xkd.util.Utils.div(item.getKucun(), item.getNorms4()));
                kucun.setText("库存：" + shownKucun + item.getNorms5());
                tv_activity_kehuguanli_item_phone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "*" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
            }
            tv_activity_kehuguanli_item_more.setText("售价：" + item.getProduct_price() + "元");
            // shownKucun must parse as a number, or Double.valueOf throws while the row is bound.
            // The thresholds are 5.00 for the first colour, 29.99 for the second, and 30 or more
            // for the third.
            if (Double.valueOf(shownKucun) < 10) {
                kucun.setTextColor(Color.parseColor("#f25130"));
            } else if (Double.valueOf(shownKucun) < 30) {
                kucun.setTextColor(Color.parseColor("#cca629"));
            } else {
                kucun.setTextColor(Color.parseColor("#999996"));
            }
            //加载商品图片-------------------------------------------------------------------------------------------------------------------------开始
            ImageView imageView = (ImageView) helper.getView(R.id.iv_imageView);

            //Glide加载网络图片
            if (TextUtils.isEmpty(item.getProduct_img())) {
                // With no image URL, the product name is shown in this text view and Glide is not
                // called.
                tv_activity_kehuguanli_item_number.setVisibility(View.VISIBLE);
                tv_activity_kehuguanli_item_number.setText(item.getProduct_name());
            } else {
                tv_activity_kehuguanli_item_number.setVisibility(View.GONE);
                // DiskCacheStrategy.NONE keeps Glide from writing these images to disk, so each
                // one is fetched over the network again once it leaves memory.
                Glide.with(Gysguanlianlist.this)
                        .load(item.getProduct_img())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }
            //-------------------------------------------------------------------------------------------------------------------------------------结束
            //已关联
            if (TextUtils.equals("" + item.getSupplier_id(), supplier_id)){
                // A row counts as linked when its supplier_id in string form equals the extra. The
                // drawable is set on every bind, so a recycled row never keeps the previous item's
                // state.
                iv_guanlian.setBackgroundDrawable(getResources().getDrawable(R.drawable.newyiguanlian));
            }else {
                iv_guanlian.setBackgroundDrawable(getResources().getDrawable(R.drawable.newweiguanlian));
            }
            //关联按钮
            iv_guanlian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read at tap time, not at bind time, so it reflects changes made
                    // by markSupplier since the row was drawn. A linked item sends "1" and an
                    // unlinked one sends "0".
                    String status = ((TextUtils.equals("" + item.getSupplier_id(), supplier_id)) ? "1" : "0");
                    bindingSupplier(status, item.getProduct_id() + "", helper.getAdapterPosition());
                }
            });
        }
    }

    /**
     * 关联供应商
     *
     * @param status,
     * @param product_id
     */
    private void bindingSupplier(final String status, final String product_id, final int pos) {
        // On success, only the items with this product_id are changed in place and the list is
        // not reloaded.
        multipleStatusView.showLoading();
        // supplier_id is read again from the same intent extra that filled the field.
        OkHttpUtils.post()
                .url(ApiManager.RelationProduct)
                .addParams("supplier_id", "" + getIntent().getStringExtra("supplier_id"))
                .addParams("product_id", product_id)
                .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("数据请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Loading is hidden before parsing, so every path after this point leaves
                        // the status view idle.
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                // After an unlink succeeds, supplier id 0 makes the convert
                                // comparison fail and the row shows as unlinked. After a link
                                // succeeds, the item gets Integer.valueOf(supplier_id); for
                                // example "7" becomes 7, and "" + 7 equals "7". A non-numeric
                                // extra throws here and lands in the catch.
                                if (TextUtils.equals(status, "1")) {
                                    markSupplier(product_id, 0);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    markSupplier(product_id, Integer.valueOf(supplier_id));
                                    adapter.notifyDataSetChanged();
                                }
                                // Posts empty-string events tagged "gongyingshangdetail" and
                                // "kaidan" for subscribers elsewhere, then stores "wang" through
                                // SharedPreferencesUtil.setWshua.
                                EventBus.getDefault().post("", "gongyingshangdetail");
                                EventBus.getDefault().post("", "kaidan");
                                SharedPreferencesUtil.setWshua(getApplicationContext(),"wang");
                            } else {
                                ToastUtils.showToast(Gysguanlianlist.this, object.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Unlike the list loader's onExcption, this one leaves the load-more state and
                    // pageIndex alone.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Gysguanlianlist.this, message, Toast.LENGTH_SHORT);
                    }
                });

    }

    /**
     * Changes the adapter's own item objects in place, and every item whose product id matches as
     * a string is updated. The caller must call notifyDataSetChanged afterwards for the rows to
     * redraw.
     */
    private void markSupplier(String productId, int supplierId) {
        for (Newshangping item : adapter.getData()) {
            if (TextUtils.equals(item.getProduct_id() + "", productId)) {
                item.setSupplier_id(supplierId);
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------------ 筛选======开始

    /**
     * pop弹窗位置选择
     *
     * @param parent
     */
    private void showPopwin(View parent) {
        if (saixuanPopWin == null) {
            LayoutInflater mLayoutInflater
                    = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mPopView = mLayoutInflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            // Full screen width and content height; the width given here is what getWidth returns
            // below.
            saixuanPopWin = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ll_popwin_dialog_bg = (LinearLayout) mPopView.findViewById(R.id.ll_popwin_dialog_bg);
            // Tapping the popup's background layout closes it.
            ll_popwin_dialog_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        // Focusable, outside-touchable and a non-null background together let a touch outside the
        // popup or the back key dismiss it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int popupWidth = saixuanPopWin.getWidth();
        // getWidth returns the MATCH_PARENT value (-1) from the constructor, so integer division
        // gives 0 for popupWidth / 2 and xoff is half the screen width. For example, a 1080-pixel
        // screen gives an xoff of 540.
        int xoff = width / 2 - popupWidth / 2;
        saixuanPopWin.showAsDropDown(parent, xoff,0);
    }

    /**
     * 点击pop，选择的不同
     * @param view
     */
    public void onPopwin(View view) {
        // The tapped view's tag must be an integer string, or Integer.valueOf throws. After the
        // option is stored, the list restarts at page 1.
        status = Integer.valueOf(view.getTag().toString());
        pageIndex = 1;
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * 监听EditText
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s; both hold the same text once this callback fires.
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0;
            if (hasText) {
                // A new search starts on every keystroke, and searchSeq lets only the newest one
                // change the list.
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                //显示Data数据
                searchSeq++;
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**---------------------------------------------------------------------搜索-----------------------------------*/
    /**
     * 搜索
     */
    public void onSearch(String name) {
        // The value captured here is compared with the field when the response arrives. Any later
        // search or reset makes the two differ.
        final int seq = ++searchSeq;
        //请求网络
        OkHttpUtils.post()
                .url(ApiManager.findlikeNotRelationProduct)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed search that is still current empties the list instead of
                        // leaving the previous results on screen.
                        if (seq != searchSeq) return;
                        adapter.setNewData(new ArrayList<Newshangping>());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Loading is hidden even for a stale response, before the sequence check.
                        multipleStatusView.hideLoading();
                        if (seq != searchSeq) return;
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                // Setting pageTotal to 1 makes any load-more during search results
                                // end at once, since pageIndex is never below 1.
                                pageTotal = 1;
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                adapter.setNewData(new ArrayList<Newshangping>());
                            }
                        } catch (Exception e) {
                            // A parse failure, or a missing "object" or "data" key, shows an empty
                            // list rather than an error.
                            adapter.setNewData(new ArrayList<Newshangping>());
                        }

                    }

                    public void onSuccess(String array) throws Exception {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array1 = new JSONArray(array);
                        //填充View
                        Type type = new TypeToken<ArrayList<Newshangping>>() {
                        }.getType();
                        ArrayList<Newshangping> hangping = (ArrayList<Newshangping>) GsonUtils.fromJson(array1.toString(), type);
                        // Search results always replace the list and are never appended, whatever
                        // pageIndex holds.
                        adapter.setNewData(hangping);
                    }

                });
    }

    //------------------------------------------------------------------------------------------------------------------------ 筛选======结束


    /**
     * 取消订阅
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed screen stops receiving refresh
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件通知
     */
    @Subscriber(tag = "refulsh_shop_list")
    private void onRefulsh(String tag) {
        // Any event with this tag restarts paging and reloads from the first page.
        pageIndex = 1;
        initData();
    }

}
