/*
 * Shows a paged list of Kucunmingxibean records for the product whose product_id, name, kucun and
 * danwei values arrive as Intent extras. initData posts the current pageIndex to
 * ApiManager.findKunCun, then either replaces the adapter's list (page 1) or appends to it.
 * onLoadMoreRequested advances pageIndex up to pageTotal, which each successful reply updates.
 * Typing in the search box switches to onSearch, which replaces the list with
 * ApiManager.ProductSearch results, and clearing the box reloads page 1. pageIndex and pageTotal
 * are shared by the load, search and load-more paths, and an EventBus post tagged
 * refulsh_shop_list also restarts from page 1.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Kucunmingxibean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.activity.bill.BillDetailsActivity;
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

public class Kucunmingxi extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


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
    @Bind(R.id.tv_suosheng)
    TextView tv_suosheng;
    @Bind(R.id.tv_kucunchengben)
    TextView tv_kucunchengben;
    @Bind(R.id.tv_huankuanjilu)
    TextView tv_huankuanjilu;

    private CustomAdapter adapter;
    /**
     * Starts at 1. Only onLoadMoreRequested raises it, a failed load above page 1 lowers it, and
     * the text watcher and onRefulsh reset it to 1.
     */
    private int pageIndex = 1;//当前页数
    /**
     * Set from the server's pageTotal on each successful page load and forced to 1 by a successful
     * search, which bounds how far load-more can go.
     */
    private int pageTotal = 1;//总页数

    /**
     * Holds the integer tag of the last popup option picked through onPopwin.
     */
    private int status = 0;
    /**
     * Created on the first showPopwin call and reused on every later one.
     */
    private PopupWindow saixuanPopWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kucunmingxiaa);

        // Binding has to come before initStatusBar and the rest, because they all read @Bind
        // fields that stay null until this call.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without that pair the bus would keep a
        // reference to a finished activity and deliver refulsh_shop_list to it.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        llActivityKehuguanliBg.setVisibility(View.GONE);
        tv_suosheng.setText(getIntent().getStringExtra("name"));
        // If the kucun extra is absent, string concatenation shows the literal text null after the
        // prefix.
        tv_kucunchengben.setText("总库存：" + getIntent().getStringExtra("kucun"));
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("出入库明细");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPublicTitlebarRight.setVisibility(View.GONE);
        tvPublicTitlebarRight.setText("添加商品");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Kucunmingxi.this, ActivityShangpinAdd.class));

            }
        });
    }


    private void initView() {
        // setting up recyclerview
        swipeTarget.setLayoutManager(new LinearLayoutManager(Kucunmingxi.this));
        adapter = new CustomAdapter(R.layout.kuncuntiaoitem);
        // Passing swipeTarget ties the adapter's load-more footer to this RecyclerView; scrolling
        // to the end makes the adapter call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);

        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Kucunmingxibean dataBean = (Kucunmingxibean) adapter.getData().get(position);
            }
        });


        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {

            //--------------------筛选---------------------
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);

            }
        });

        etActivityKehuguanliSearch.addTextChangedListener(new Kucunmingxi.TextChange());

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * Loads whichever page pageIndex holds and routes the reply through the local onSuccess or
     * onExcption. Callers must set pageIndex before calling, because the request reads it at send
     * time.
     */
    private void initData() {
        multipleStatusView.showLoading();
        // For example, if page 2 is requested and the search box is then cleared, pageIndex is
        // back at 1 before the reply lands, and the page-2 rows are not appended.
        final int requestedPage = pageIndex;
        OkHttpUtils.post()
                .url(ApiManager.findKunCun)
                .addParams("product_id", getIntent().getStringExtra("product_id"))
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
                        // A reply for a page that is no longer the one asked for is dropped.
                        if (requestedPage != pageIndex)
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a code equal to the string "1" counts as success; any other
                            // code shows the server's message through onExcption. A missing key
                            // throws JSONException, which the catch below handles.
                            if ("1".equals(jsonObject.getString("code"))) {
                                // pageTotal arrives as a string and is parsed before the rows are
                                // handled, so the next onLoadMoreRequested compares against the
                                // new bound.
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String e) {
                        multipleStatusView.hideLoading();
        /* 主要用拉取后台失败，这里处理刷新状态 */
                        adapter.loadMoreComplete();
                        // Marks load-more as failed, so a tap on the footer asks for the page again.
                        adapter.loadMoreFail();
                        // Gives back the page that failed. If page 3 fails, pageIndex drops to 2,
                        // and the next load-more increments it to 3 again. Page 1 is never
                        // lowered.
                        if (pageIndex > 1)
                            pageIndex--;
                        ToastUtils.showToast(Kucunmingxi.this, e, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
        /* 已经拉到数据停止刷新状态 */
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(response);
                        Type listType = new TypeToken<ArrayList<Kucunmingxibean>>() {
                        }.getType();
                        ArrayList<Kucunmingxibean> jangbeans = GsonUtils.fromJson(array.toString(), listType);
                        // tv_huankuanjilu is shown whenever the returned array is empty, on any
                        // page, and hidden otherwise.
                        if (jangbeans.size() == 0) {
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                        } else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }
                        // Page 1 replaces the adapter's whole list, which also discards search
                        // results. Later pages append, so rows stay in server order.
                        if (pageIndex == 1)
                            adapter.setNewData(jangbeans);
                        else
                            adapter.addData(jangbeans);
                    }

                });
    }

    /*** 加载更多*/
    @Override
    public void onLoadMoreRequested() {
        // Example: with pageTotal 3, calls at pageIndex 1 and 2 fetch pages 2 and 3. At pageIndex
        // 3, loadMoreEnd tells the adapter there is nothing more to fetch.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else
            adapter.loadMoreEnd();
    }

    private void showPopwin(View parent) {

        // The window and its layout are built once; later calls only reapply the settings below
        // and show it again.
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout popbackggg = (LinearLayout) layout.findViewById(R.id.ll_popwin_dialog_bg);
            popbackggg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the popup's background container closes it.
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // Together with focusable and outside-touchable, a non-null background drawable lets a
        // touch outside the window dismiss it.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) (getSystemService(WINDOW_SERVICE));
        // getWidth returns the width given to the constructor, MATCH_PARENT (-1), and -1 / 2 is 0
        // in integer division. On a 1080-pixel-wide display xPos is therefore 540.
        int xPos = wm.getDefaultDisplay().getWidth() / 2 - saixuanPopWin.getWidth() / 2;
        // Drops the window below the parent view passed in, shifted right by xPos.
        saixuanPopWin.showAsDropDown(parent, xPos, 0);
    }


    /**
     * Parses the clicked view's tag as an integer, so each option must carry a numeric tag: a
     * missing tag throws NullPointerException and a non-numeric one throws NumberFormatException.
     * It then reloads the current pageIndex and closes the popup.
     */
    public void onPopwin(final View v) {
        status = Integer.valueOf(v.getTag().toString());
        initData();
        saixuanPopWin.dismiss();
    }

    /***
     * 搜索
     */
    public void onSearch(String text) {
        // Sends the full search text with the store id from SharedPreferencesUtil.Did. One request
        // goes out per edit, because TextChange calls this on every change.
        OkHttpUtils.post()
                .url(ApiManager.ProductSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("product_name", text)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Setting pageTotal to 1 makes scrolling to the end of the results
                            // call loadMoreEnd instead of fetching findKunCun pages.
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = 1;
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                // Any non-success code empties the list rather than leaving the
                                // earlier rows on screen.
                                adapter.setNewData(new ArrayList<Kucunmingxibean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Kucunmingxibean>());
                        }
                    }

                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
        /* 已经拉到数据停止刷新状态 */
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(response);
                        Type listType = new TypeToken<ArrayList<Kucunmingxibean>>() {
                        }.getType();
                        ArrayList<Kucunmingxibean> kehubeans = GsonUtils.fromJson(array.toString(), listType);
                        // Search results always replace the list, whatever pageIndex holds.
                        adapter.setNewData(kehubeans);
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventBus post tagged refulsh_shop_list restarts from page 1; the String payload is not
     * read.
     */
    @Subscriber(tag = "refulsh_shop_list")
    private void onRefulsh(String msg) {
        pageIndex = 1;
        initData();
    }

    /**
     * Watches the search box. Non-empty text triggers onSearch with the whole text and shows the
     * clear button. Emptying the box, for example through searchClear, resets to page 1 and
     * reloads. INVISIBLE keeps the button's space in the layout.
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean sea = etActivityKehuguanliSearch.getText().length() > 0;
            if (sea) {//大于0
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {//为0
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Binds one Kucunmingxibean per row of R.layout.kuncuntiaoitem, choosing the row's label from
     * the item's status string and its sign from the jia string.
     */
    private class CustomAdapter extends BaseQuickAdapter<Kucunmingxibean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Kucunmingxibean item) {
            TextView tv_jianshao = helper.getView(R.id.tv_jianshao);
            LinearLayout ll_kuncun = helper.getView(R.id.ll_kuncun);
            TextView tv_jianshaonum = helper.getView(R.id.tv_jianshaonum);
            TextView tv_thua = helper.getView(R.id.tv_jianshaontime);
            // recycled rows must not keep a previous row's click target
            ll_kuncun.setOnClickListener(null);
            //调拨
            if (TextUtils.equals(item.getStatus(), "6")) {
                // Status "6" rows use jia for direction: "0" names the fromName source, and any
                // other value names the toName destination.
                if (TextUtils.equals(item.getJia(), "0")) {//入库

                    tv_jianshao.setText("从" + item.getFromName() + "调入");

                } else {//出库
                    tv_jianshao.setText("调出到" + item.getToName());
                }
            } else {
                //销售开单
                if (TextUtils.equals(item.getStatus(), "0")) {
                    tv_jianshao.setText("销售开单");
                    // Only status "0" rows become clickable; a tap opens BillDetailsActivity with
                    // the item's order info id.
                    ll_kuncun.setOnClickListener(v -> {
                        startActivity(new Intent(Kucunmingxi.this, BillDetailsActivity.class).putExtra("order_info_id", item.getOrderInfoId()));
                    });
                    //销售退货
                } else if (TextUtils.equals(item.getStatus(), "1")) {
                    tv_jianshao.setText("销售退货");

                    //销售进货
                } else if (TextUtils.equals(item.getStatus(), "2")) {
                    tv_jianshao.setText("销售进货");

                    //库存调整
                } else if (TextUtils.equals(item.getStatus(), "3")) {
                    tv_jianshao.setText("库存调整");
                    //销售退货
                } else if (TextUtils.equals(item.getStatus(), "5")) {
                    tv_jianshao.setText("销售退货");
                    //初始库存
                } else if (TextUtils.equals(item.getStatus(), "8")) {
                    tv_jianshao.setText("初始库存");
                } else {
                    // Unmatched status codes such as "4" or "7" blank the label, so a recycled row
                    // never keeps another item's label.
                    tv_jianshao.setText("");
                }
            }

            // jia "0" prefixes "+" and "1" prefixes "-", and the danwei extra is appended. For
            // example, num 5 with jia "0" shows +5 followed by that unit text.
            if (TextUtils.equals(item.getJia(), "0")) {
                tv_jianshaonum.setText("+" + item.getNum() + getIntent().getStringExtra("danwei"));
            } else if (item.getJia().equals("1")) {
                tv_jianshaonum.setText("-" + item.getNum() + getIntent().getStringExtra("danwei"));
            }
            // The date is shown exactly as the item holds it, with no formatting.
            tv_thua.setText(item.getDate());
        }
    }


}
