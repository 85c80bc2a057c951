/*
 * Shows the store's suppliers in a paged list, lets the user filter them by name, and returns the
 * picked supplier's name to the calling screen. onCreate binds the views and registers with
 * EventBus, then initData fetches page pageIndex of the full list. onLoadMoreRequested advances
 * the page while pages remain, and typing in the search box switches to a single-request name
 * search. Both request paths share pageIndex, pageTotal and the adapter, and each checks searchSeq
 * so that a reply to a request overtaken by a later edit is dropped. A tagged EventBus message
 * reloads page one.
 */
package com.dorrovel.xkd.view.activity;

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
 * Implements the load-more listener so the adapter asks this activity for the next page when the
 * list is scrolled to its end.
 */
public class Xzgys extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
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

    private PopupWindow saixuanPopWin;
    /**
     * 1-based page of the full list last requested; when it is 1 the next reply replaces the list
     * instead of appending to it.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the server for the full list; it is set to 1 after a name search so
     * that no further pages are requested.
     */
    private int pageTotal = 1;
    /**
     * Written from the tag of a sort option in onPopwin.
     */
    private int status = 0;
    /**
     * Bumped on every search box edit so that replies to older requests are ignored.
     */
    private int searchSeq = 0;

    private CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehuguanli);
        ButterKnife.bind(this);
        // Balanced by the unregister in onDestroy; registration is what lets the tagged subscriber
        // at the end of the class receive messages.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        // Hides the sort text and the row its popup drops from.
        tvActivityKehuguanliPaixu.setVisibility(View.GONE);
        llActivityKehuguanliBg.setVisibility(View.GONE);
        // initView must run before initData because the request callbacks use the adapter it
        // creates.
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("选择供应商");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新增供应商");
        // Opens the supplier-adding screen without waiting for a result.
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Xzgys.this, Addgongyingshang.class));
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.gongyingshangitem);
        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested as the
        // user scrolls to the bottom.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData holds the rows in display order, so position indexes the tapped supplier
                // directly.
                Gongyingshangbean bean = (Gongyingshangbean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("name", bean.getGname());
                // The caller receives result code 66 and the "name" extra; only the supplier's
                // name goes back, not its id.
                setResult(66, intent);
                finish();
            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);
            }
        });

        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher, which reloads page one of the full
                // list.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    private void initData() {
        // Snapshot of searchSeq at send time. The callbacks compare it with the current value and
        // return early if the search box changed meanwhile, so a stale full-list page cannot
        // overwrite search results.
        final int seq = searchSeq;
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.findSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != searchSeq) return;
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (seq != searchSeq) return;
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A reply counts as success only when code is the string "1". On
                            // success pageTotal comes from the reply and the rows are read from
                            // object.data; any other code shows the server's message.
                            if ("1".equals(obj.getString("code"))) {
                                pageTotal = Integer.valueOf(obj.getString("pageTotal"));
                                onSuccess(obj.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared failure path for network errors, non-success codes and malformed
                    // JSON.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        // Marks the load-more footer as failed, so scrolling does not keep
                        // retrying automatically; a tap on it retries.
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Rolls back the page advanced by onLoadMoreRequested so a retry asks for
                        // the same page. If page 3 fails, pageIndex drops to 2 and the next
                        // load-more request raises it to 3 again; page 1 is never decremented.
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(Xzgys.this, message, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String str) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(str);
                        Type listType = new TypeToken<ArrayList<Gongyingshangbean>>() {
                        }.getType();
                        ArrayList<Gongyingshangbean> beans = (ArrayList<Gongyingshangbean>) GsonUtils.fromJson(array.toString(), listType);
                        // Page 1 replaces the whole list (first load, reload or cleared search);
                        // later pages are appended after the rows already shown.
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
        // Example: with pageTotal 4, pageIndex 3 becomes 4 and that page is fetched; at pageIndex
        // 4 the footer switches to its no-more-data state instead. After a search pageTotal is 1,
        // so every request ends here.
        if (pageIndex < pageTotal) {
            ++pageIndex;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Drives both query modes from the search box. Non-empty text runs a name search, and empty
     * text goes back to page one of the full list.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Incrementing before either request is sent means the new request captures the new
            // value. Every request already in flight now holds an older one and is ignored when it
            // returns.
            searchSeq++;
            //根据输入框的值进行判断是否显示或隐藏右侧按钮
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0;
            if (hasText) {
                // Each keystroke sends its own search; only the reply to the latest one is
                // applied.
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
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
     * Builds the sort popup on first use and reuses it afterwards; a tap on its background row
     * dismisses it.
     */
    private void showPopwin(View v) {
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout popViewBg = (LinearLayout) contentView.findViewById(R.id.ll_popwin_dialog_bg);
            popViewBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        // These settings are applied on every show. With focusable, outside-touchable and a
        // background drawable all set, a touch outside the popup dismisses it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int w = windowManager.getDefaultDisplay().getWidth();
        // Horizontal offset is half the display width minus half the width that getWidth reports
        // for the popup.
        int xOff = w / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(v, xOff, 0);
    }

    /**
     * Reads the tapped option's tag as an integer, so each option view must carry a numeric tag; a
     * non-numeric tag throws NumberFormatException before the reload and the dismiss.
     */
    public void onPopwin(View v) {
        String tag = v.getTag().toString();
        status = Integer.valueOf(tag);
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * Name search over the store's suppliers. The reply always replaces the list and is never
     * paged.
     */
    public void onSearch(String msg) {
        final int seq = searchSeq;
        OkHttpUtils.post()
                .url(ApiManager.findlikeSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", msg)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != searchSeq) return;
                        multipleStatusView.hideLoading();
                        // On failure the list is emptied rather than left showing rows that may
                        // not match the typed text.
                        adapter.setNewData(new ArrayList<Gongyingshangbean>());
                        ToastUtils.showToast(Xzgys.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (seq != searchSeq) return;
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if ("1".equals(obj.getString("code"))) {
                                // Forcing pageTotal to 1 makes onLoadMoreRequested end the footer,
                                // so scrolling the search results never fetches full-list pages
                                // into them.
                                pageTotal = 1;
                                onSuccess(obj.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                // A non-success code or a malformed reply also leaves an empty
                                // list, without a toast.
                                adapter.setNewData(new ArrayList<Gongyingshangbean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Gongyingshangbean>());
                        }
                    }

                    public void onSuccess(String str) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(str);
                        Type listType = new TypeToken<ArrayList<Gongyingshangbean>>() {
                        }.getType();
                        ArrayList<Gongyingshangbean> beans = (ArrayList<Gongyingshangbean>) GsonUtils.fromJson(array.toString(), listType);
                        adapter.setNewData(beans);
                    }
                });
    }

    /**
     * Row adapter for suppliers. Each row shows the supplier name, the contact person, the phone
     * number and the amount owed.
     */
    private class CustomAdapter extends BaseQuickAdapter<Gongyingshangbean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Gongyingshangbean item) {
            final TextView name = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            final TextView phone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            final TextView jine = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            final TextView lianxiren = (TextView) helper.getView(R.id.lianxiren);
            final ImageView iv = (ImageView) helper.getView(R.id.iv_gongyingshang);

            iv.setVisibility(View.GONE);
            lianxiren.setVisibility(View.VISIBLE);
            name.setText(item.getGname());
            lianxiren.setText(item.getName());
            phone.setText(item.getPhone());
            // The owed amount is prefixed with "￥ " and shown in red; for example, an owe of 120
            // shows as "￥ 120".
            jine.setText("￥ " + item.getOwe());
            jine.setTextColor(Color.parseColor("#f25130"));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), Gyswanglaijilu.class).putExtra("supplier_id", item.getSupplier_id() + "").putExtra("sygname", item.getGname()));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when an EventBus message tagged "gongyingshanglist" with a String payload is posted.
     * The payload is ignored, and page one of the full list is reloaded.
     */
    @Subscriber(tag = "gongyingshanglist")
    private void onRefulsh(String str) {
        pageIndex = 1;
        initData();
    }
}
