/*
 * Shows a paged bill list for the stored store id, with a status filter chosen from a popup and a
 * free-text search. onCreate binds the views and registers for EventBus, then initData loads page
 * 1. Reaching the list end calls onLoadMoreRequested, which raises pageIndex and loads the next
 * page until pageTotal is reached. Typing switches to onSearch, which returns one unpaged result
 * set, and clearing the box reloads the list from page 1. Both request paths share requestSeq, so
 * a reply updates the adapter only if its request is the latest one started. Tapping a row opens
 * Tuihuodancaozuo with that row's order_info_id.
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
import com.dorrovel.xkd.bean.Zhangdan;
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
 * 顾客账单
 */

public class Xiaoshoutuihuanhuo extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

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

    /**
     * Backs the RecyclerView; list pages replace or extend its rows, and search results replace
     * them.
     */
    private CustomAdapter adapter;

    /**
     * A 1-based page number sent as pageNum. Load-more raises it, and a new filter, a refresh or a
     * cleared search resets it to 1. A failed page load steps it back.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful list reply, or 1 after a search; load-more stops once
     * pageIndex reaches it.
     */
    private int pageTotal = 1;
    /**
     * Increased by every list or search request. Only the response of the latest one is applied.
     */
    private int requestSeq = 0;
    /**
     * Holds the day of the row bound most recently.
     */
    private String time;
    /**
     * Built by showPopwin the first time it is needed and reused on later openings.
     */
    private PopupWindow saixuanPopWin;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    /**
     * Status filter sent with every list request; it stays 0 until onPopwin reads a new value from
     * a tapped view's tag.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehuguanli);
        // Binding must come before the init calls below, which all use the bound fields.
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy; while registered, a post
        // tagged refulsh_list reloads the list.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();

    }

    /**
     * Sets the title, and makes the left back arrow close the activity.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("账单");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);

        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhangdanitem);
        // Load-more is attached to the RecyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Zhangdan item = (Zhangdan) adapter.getData().get(position);
                // Appending an empty string turns the id into a string before it is passed as the
                // extra.
                startActivity(new Intent(Xiaoshoutuihuanhuo.this, Tuihuodancaozuo.class).putExtra("order_info_id", item.getOrder_info_id() + ""));
            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);
            }
        });
        // Every text change fires a request; see TextChange.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers TextChange, which reloads the unfiltered list.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    //查询列表
    private void initData() {
        // Captured now because pageIndex can change before the reply arrives; onSuccess uses this
        // copy to decide whether to replace the rows or append to them.
        final int requestPage = pageIndex;
        // Each call takes a new id; both callbacks drop a reply whose id is no longer current.
        final int requestId = ++requestSeq;
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.OrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", "" + pageIndex)
                .addParams("status", "" + status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (requestId != requestSeq) {
                            return;
                        }
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (requestId != requestSeq) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                // Stored before the rows are applied, so the next load-more check
                                // sees the new total.
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared failure path for transport errors, non-success codes and unparseable
                    // replies: it hides the loader, ends the load-more state and shows msg as a
                    // toast.
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // After an error the adapter shows the failed state, where a tap retries.
                        adapter.loadMoreFail();
                        // Undoes the increment made by onLoadMoreRequested, so a retry asks for
                        // the same page. For example, a failed page 3 leaves pageIndex at 2, and
                        // the next load-more requests page 3 again; page 1 never steps below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Xiaoshoutuihuanhuo.this, msg, Toast.LENGTH_SHORT);
                    }

                    // Converts the data array into Zhangdan objects with Gson before handing them
                    // to the adapter.
                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(response);
                        Type type = new TypeToken<ArrayList<Zhangdan>>() {
                        }.getType();
                        ArrayList<Zhangdan> list = GsonUtils.fromJson(jsonArray.toString(), type);
                        // Page 1 replaces the rows, as after a filter change or a refresh; later
                        // pages are appended below the rows already shown.
                        if (requestPage == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageTotal 3 and pageIndex 3, the adapter is told there is no more data; with
        // pageIndex 2, pageIndex moves to 3 and that page is requested.
        if (pageIndex >= pageTotal) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            initData();
        }
    }

    /**
     * 显示选择的popwin
     */
    private void showPopwin(View showView) {
        // The popup view and its dismiss handler are created once; later calls reuse them.
        if (saixuanPopWin == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view1 = mLayoutInflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(view1,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout ll_popwin_dialog_bg = (LinearLayout) view1
                    .findViewById(R.id.ll_popwin_dialog_bg);
            // Tapping the popup's background area closes it.
            ll_popwin_dialog_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }

        // Making the popup focusable and outside-touchable, with a background drawable set, lets a
        // tap outside it dismiss it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The horizontal offset is half the display width minus half of the value getWidth returns
        // for the popup, and the popup drops below the anchor view.
        int width = wm.getDefaultDisplay().getWidth() / 2;
        int xPos = width - saixuanPopWin.getWidth() / 2;
        saixuanPopWin
                .showAsDropDown(showView, xPos, 0);
    }

    /**
     * Applies a status picked in the popup, reloads from page 1 and closes the popup.
     */
    public void onPopwin(View view) {
        // The tapped view's tag must hold an integer; a non-numeric tag throws
        // NumberFormatException here.
        status = Integer.valueOf(view.getTag().toString());
        pageIndex = 1;
        initData();
        saixuanPopWin.dismiss();
    }

    //查询
    public void onSearch(String name) {
        // Taking a new id makes any list reply still in flight stale; likewise, a later initData
        // call makes this search's reply stale.
        final int requestId = ++requestSeq;
        OkHttpUtils
                .post()
                .url(ApiManager.likeOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (requestId != requestSeq) {
                            return;
                        }
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Xiaoshoutuihuanhuo.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (requestId != requestSeq) {
                            return;
                        }
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                // Search results come as one set. Setting pageTotal to 1 makes the
                                // next load-more call end at once, because pageIndex is never
                                // below 1.
                                pageTotal = 1;
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                // A non-success code shows an empty list, not a message.
                                adapter.setNewData(new ArrayList<Zhangdan>());
                            }
                        } catch (JSONException e) {
                            // An unparseable reply is handled the same way and leaves an empty
                            // list.
                            adapter.setNewData(new ArrayList<Zhangdan>());
                        }
                    }

                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(response);
                        Type type = new TypeToken<ArrayList<Zhangdan>>() {
                        }.getType();
                        ArrayList<Zhangdan> list = GsonUtils.fromJson(jsonArray.toString(), type);
                        // Search always replaces the rows and never appends to them.
                        adapter.setNewData(list);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refulsh_list posts from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String msg) {
        // A refresh event restarts paging, so the reply replaces the list.
        pageIndex = 1;
        initData();
    }

    /**
     * Runs a request on each edit, choosing search or the full list by whether the box holds text.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field's current text rather than s. Non-empty text searches: typing three
            // letters sends three searches, and only the reply to the last is applied.
            if (etActivityKehuguanliSearch.getText().length() > 0) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // An emptied box returns to the paged list from page 1 and hides the clear button.
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Binds each Zhangdan to a row: a day header, the customer name, the joined product names, and
     * the received and owed amounts.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangdan, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Zhangdan item) {

            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            TextView tv_yishou = helper.getView(R.id.tv_yishou);
            TextView tv_yuqian = helper.getView(R.id.tv_yuqian);
            TextView tv_time = helper.getView(R.id.tv_time);

            // The day is the text before the first space of the date; a date without a space is
            // used whole.
            String times = item.getDate().split(" ")[0];
            // Row 0 always shows its day. Other rows show it only when their day differs from the
            // row above.
            if (helper.getLayoutPosition() == 0) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("   " + times);
                time = times;
            } else {
                // Converts the layout position to a data index by subtracting the header rows and
                // stepping back one. With no header, the row at position 4 is compared with data
                // index 3.
                String prevTimes = getData().get(helper.getLayoutPosition() - getHeaderLayoutCount() - 1).getDate().split(" ")[0];
                if (helper.getLayoutPosition() != 0 && !times.equals(prevTimes)) {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText("   " + times);
                    time = times;
                } else {
                    tv_time.setVisibility(View.GONE);
                }
            }

            tv_name.setText("姓名：" + item.getName());
            String name = "";
            // Joins product names with 、 between them and none after the last, so products A, B
            // and C give A、B、C; an empty order_pro list gives an empty string.
            for (int i = 0; i < item.getOrder_pro().size(); i++) {
                if (i == item.getOrder_pro().size() - 1) {
                    name = name + item.getOrder_pro().get(i).getProduct_name();
                } else {
                    name = name + item.getOrder_pro().get(i).getProduct_name() + "、";
                }
            }
            tv_phone.setText("购买商品:" + name);
            tv_name.setText("姓名：" + item.getName());
            // Only the exact text 0 hides the received amount; any other string, including another
            // spelling of zero, is shown.
            if (item.getMoney().equals("0")) {
                tv_yishou.setVisibility(View.GONE);
            } else {
                tv_yishou.setVisibility(View.VISIBLE);
                tv_yishou.setText("已收" + item.getMoney() + "元");
            }
            // The owed amount follows the same rule, hidden only for the exact text 0, and
            // otherwise drawn in the fixed colour set below.
            if (item.getOwe_money().equals("0")) {
                tv_yuqian.setVisibility(View.GONE);
            } else {
                tv_yuqian.setVisibility(View.VISIBLE);
                tv_yuqian.setTextColor(Color.parseColor("#f25130"));
                tv_yuqian.setText("余欠" + item.getOwe_money() + "元");
            }
        }
    }
}
