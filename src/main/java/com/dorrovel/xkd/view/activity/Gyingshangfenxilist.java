/*
 * Shows a paged supplier list for the store read through SharedPreferencesUtil, with a text search
 * and links to add a supplier or open one. onCreate binds the views, registers with EventBus, sets
 * up the title bar and list, and loads page 1 with initData. Reaching the end of the list calls
 * onLoadMoreRequested, which requests the next page until pageTotal is reached. Typing text
 * replaces the list with onSearch results, and emptying the box reloads page 1. initData and
 * onSearch share requestSerial, so only the request started last can change the list.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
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
import com.dorrovel.xkd.bean.Gysfxlist;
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

public class Gyingshangfenxilist extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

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

    /**
     * The 1-based page sent as pageNum; raised before a load-more request and stepped back by
     * onExcption when that request fails, never below 1.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful list reply; onSearch sets it to 1, so scrolling to the
     * end of search results ends loading instead of requesting another page.
     */
    private int pageTotal = 1;
    private CustomAdapter adapter;
    private PopupWindow saixuanPopWin;
    private int status = 0;
    /**
     * Increases with every list or search request; only the newest request's response is shown.
     */
    private int requestSerial = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehuguanli);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; onRefulsh receives events only between the two
        // calls.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        tvActivityKehuguanliPaixu.setVisibility(View.GONE);
        initView();
        // initData must run after initView, because its callbacks use adapter, which initView
        // creates.
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("供应商分析");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新增供应商");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Gyingshangfenxilist.this,Addgongyingshang.class));
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.gongyingshangitem);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the last row.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes whatever the adapter holds at the time, which is either list
                // pages or search results, depending on which was set last.
                Gysfxlist gesfxlist = (Gysfxlist) adapter.getData().get(position);
                // The supplier id is turned into a String by concatenating it with an empty
                // string, so it travels as a string extra together with the supplier's gname.
                startActivity(new Intent(getApplicationContext(), Gyswanglaijilu.class).putExtra("supplier_id",gesfxlist.getSupplier_id()+"").putExtra("sygname",gesfxlist.getGname()));
            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);
            }
        });
        // TextChange runs on every edit, so each keystroke starts a new request; requestSerial
        // makes sure only the reply to the latest one is shown.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires TextChange, which hides this icon and reloads page 1.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    private void initData() {
        // The serial is captured before sending; any later initData or onSearch call raises
        // requestSerial, which lets this callback tell that it is stale.
        final int serial = ++requestSerial;
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.findSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum",""+pageIndex)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A reply to a superseded request is dropped, so it can neither overwrite
                        // newer data nor step pageIndex back.
                        if (serial != requestSerial) {
                            return;
                        }
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (serial != requestSerial) {
                            return;
                        }
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only a code of "1" counts as success; any other code toasts the
                            // server's message, and a missing key throws JSONException, which also
                            // ends in onExcption.
                            if ("1".equals(object.getString("code")))
                            {
                                // pageTotal is stored before the rows are added, so the next
                                // onLoadMoreRequested compares against the newest count.
                                pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                            }else {
                                onExcption(object.getString("message"));
                            }
                        }catch (JSONException e)
                        {
                            onExcption("网络请求失败");
                        }
                    }

                    // Ends the loading view and the load-more state, then marks load-more as
                    // failed. It also steps pageIndex back: a failure on page 3 returns it to 2,
                    // so the next load-more asks for page 3 again, while a failure on page 1
                    // leaves it at 1.
                    private void onExcption(String e)
                    {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1){pageIndex--;}
                        ToastUtils.showToast(Gyingshangfenxilist.this,e,Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String s) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(s);
                        Type type = new TypeToken<ArrayList<Gysfxlist>>() {
                        }.getType();
                        ArrayList<Gysfxlist> pageDatas = (ArrayList<Gysfxlist>) GsonUtils.fromJson(array.toString(), type);
                        // Page 1 replaces the whole list, which covers the first load, refreshes
                        // and clearing the search; any later page is appended.
                        if (pageIndex == 1) {
                            adapter.setNewData(pageDatas);
                        } else {
                            adapter.addData(pageDatas);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageTotal 3, a call at pageIndex 2 moves to page 3 and requests it; a call at
        // pageIndex 3 only calls loadMoreEnd and sends nothing.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void showPopwin(View view) {
        // The popup is built only once and then reused; later calls just reapply its settings and
        // show it again.
        if (saixuanPopWin == null) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View saixuan = mInflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            // A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT.
            saixuanPopWin = new PopupWindow(saixuan, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout llbg = (LinearLayout) saixuan.findViewById(R.id.ll_popwin_dialog_bg);
            llbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // The background drawable is set together with setOutsideTouchable so that touches outside
        // the popup dismiss it.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // getWidth returns the -1 passed to the constructor, and -1 / 2 is 0 in integer division,
        // so on a display 1080 pixels wide xPos is 540.
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2
                - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(view, xPos, 0);
    }

    /**
     * The public signature taking a View is the form android:onClick expects in a layout.
     */
    public void onPopwin(View v) {
        // The clicked view's tag must hold integer text, or Integer.valueOf throws.
        status = Integer.valueOf(v.getTag().toString());
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * Posts the text as name to findlikeSupplier and replaces the list with the single, unpaged
     * result. A network error, a code other than "1" or unreadable JSON all leave the list empty.
     */
    public void onSearch(String search){
        final int serial = ++requestSerial;
        OkHttpUtils
                .post()
                .url(ApiManager.findlikeSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name",search)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (serial != requestSerial) {
                            return;
                        }
                        multipleStatusView.hideLoading();
                        adapter.setNewData(new ArrayList<Gysfxlist>());
                        ToastUtils.showToast(Gyingshangfenxilist.this,"网络请求错误",Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (serial != requestSerial) {
                            return;
                        }
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code")))
                            {
                                // Setting pageTotal to 1 stops load-more from fetching list pages
                                // on top of the search results.
                                pageTotal = 1;
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                            }else {
                                adapter.setNewData(new ArrayList<Gysfxlist>());
                            }
                        }catch (JSONException e)
                        {
                            adapter.setNewData(new ArrayList<Gysfxlist>());
                        }
                    }

                    public void onSuccess(String s) throws JSONException {
                        multipleStatusView.hideLoading();
                        // Clears any load-more state left over from a list page before the data is
                        // replaced.
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(s);
                        Type type = new TypeToken<ArrayList<Gysfxlist>>() {
                        }.getType();
                        ArrayList<Gysfxlist> pageDatas = (ArrayList<Gysfxlist>) GsonUtils.fromJson(array.toString(), type);
                        adapter.setNewData(pageDatas);
                    }
                });
    }

    /**
     * 文本监听类
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the EditText directly rather than s; both hold the same text at this point.
            boolean isSearch = etActivityKehuguanliSearch.getText().length() > 0;
            if (isSearch) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Resetting pageIndex makes initData replace the list instead of appending to it.
                // For example, after scrolling to page 3 and then searching, clearing the search
                // fetches page 1.
                pageIndex = 1;
                initData();
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Binds one Gysfxlist per row, using the gongyingshangitem layout.
     */
    private class CustomAdapter extends BaseQuickAdapter<Gysfxlist, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Gysfxlist item) {
            TextView tvName = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tvPhone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tvOrderNumber = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView lianxiren = (TextView) helper.getView(R.id.lianxiren);
            ImageView iv = (ImageView) helper.getView(R.id.iv_gongyingshang);
            lianxiren.setVisibility(View.VISIBLE);
            tvName.setText(item.getGname());
            lianxiren.setText(item.getName());
            tvPhone.setText(item.getPhone());
            // For example, a getCount1 of 5 gives the text 往来5笔.
            tvOrderNumber.setText("往来" + item.getCount1() + "笔");
            // Because the image is hidden, its click listener never fires; the row click in
            // initView opens the same screen anyway.
            iv.setVisibility(View.GONE);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), Gyswanglaijilu.class).putExtra("supplier_id",item.getSupplier_id()+"").putExtra("sygname",item.getGname()));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and could still
        // call onRefulsh on it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String event posted with this tag reloads page 1; the itemid value itself is ignored.
     */
    @Subscriber(tag = "gongyingshanglist")
    private void onRefulsh(String itemid) {
        pageIndex = 1;
        initData();
    }
}
