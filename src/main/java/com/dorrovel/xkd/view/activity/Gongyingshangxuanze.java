/*
 * Shows a paged list from ApiManager.findSupplier for the store id read from
 * SharedPreferencesUtil.Did, and filters it through findlikeSupplier whenever the search box has
 * text. Tapping a row opens Jinkunkaidanxuanze with that row's name, phone and Supplier_id.
 * pageIndex and pageTotal drive load-more paging. Every initData and onSearch call increments
 * requestSeq, and each callback compares it with the value it captured, so only the newest request
 * updates the screen. An EventBus event tagged "gongyingshanglist" reloads from page 1; the
 * activity registers for it in onCreate and unregisters in onDestroy.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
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
 * 供应商选择
 */

public class Gongyingshangxuanze extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * This is the 1-based page number sent as pageNum. onLoadMoreRequested raises it, onExcption
     * lowers it after a failure, and clearing the search or an EventBus refresh resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * The page count reported by the last successful findSupplier response. A successful search
     * response sets it to 1.
     */
    private int pageTotal = 1;
    private int status = 0;
    /**
     * A shared counter of issued requests. For example, typing "a" and then "ab" issues requests 1
     * and 2; if request 1 answers after request 2 was sent, 1 != 2 and its response is dropped.
     */
    private int requestSeq = 0;
    /**
     * The sort popup is created on the first showPopwin call and reused after that.
     */
    private PopupWindow saixuanPopWin;
    private CustomAdapter adapter;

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
    @Bind(R.id.tv_huankuanjilu)
    TextView tv_huankuanjilu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehuguanli);
        // Binding has to run before any @Bind field is used below.
        ButterKnife.bind(this);
        // Registration lets onRefulsh receive "gongyingshanglist" events until onDestroy.
        EventBus.getDefault().register(this);

        initStatusBar(statusBar);
        initTitleBar();
        // The sort text is hidden, so its click listener from initView cannot be triggered from
        // this screen.
        tvActivityKehuguanliPaixu.setVisibility(View.GONE);
        // initView must run before initData because the request callbacks use adapter.
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("供应商选择");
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
        // This screen does not reload when it returns from Addgongyingshang. The list changes only
        // on a "gongyingshanglist" event, a search, clearing the search text or load-more.
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Gongyingshangxuanze.this,Addgongyingshang.class));
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_kehuguanli_item);
        // Attaching to the RecyclerView makes the adapter call onLoadMoreRequested when the list
        // is scrolled near its end.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        //设置条目点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes the adapter's current data, which may hold either paged
                // results or search results.
                Gongyingshangbean bean = (Gongyingshangbean) adapter.getData().get(i);
                // Supplier_id is turned into a String by concatenating it with "", so the extra is
                // always text.
                startActivity(new Intent(Gongyingshangxuanze.this,Jinkunkaidanxuanze.class).putExtra("name",bean.getGname()).putExtra("phone",bean.getPhone()).putExtra("Supplier_id",bean.getSupplier_id()+""));
            }
        });
        //排序
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwin(llActivityKehuguanliBg);
            }
        });
        //注册编辑文本改变监听
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        //清空搜索框按钮点击监听
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    private void initData() {
        // The counter is incremented before the request is sent, so any reply still pending from
        // an earlier request becomes stale.
        final int seq = ++requestSeq;
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.findSupplier)
                .addParams("store_id",SharedPreferencesUtil.Did(this))
                .addParams("pageNum",pageIndex+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A stale failure is ignored so it cannot roll back pageIndex for a newer request.
                if (seq != requestSeq) return;
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                if (seq != requestSeq) return;
                try {
                    JSONObject objects = new JSONObject(response);
                    // Only code "1" counts as success; any other code shows the server's message
                    // through onExcption.
                    if ("1".equals(objects.getString("code"))){
                        pageTotal = Integer.valueOf(objects.getString("pageTotal"));
                        JSONObject object = objects.getJSONObject("object");
                        // The data array is turned back into a string and parsed again in
                        // onSuccess, using Gson with the list type below.
                        String array = object.getJSONArray("data").toString();
                        onSuccess(array);
                    }else{
                        onExcption(objects.getString("message"));
                    }
                } catch (JSONException e) {
                    // Missing keys or malformed JSON all end up as the same generic failure path.
                    onExcption("网络请求失败");
                }
            }

            // On failure this rolls back the page that was just requested, so the next load-more
            // retries it. For example, if page 3 fails, pageIndex goes back to 2. The load-more
            // footer is also marked as failed.
            public void onExcption(String exccption){
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1){
                    pageIndex--;
                }
                ToastUtils.showToast(Gongyingshangxuanze.this,exccption,Toast.LENGTH_SHORT);
            }

            public void onSuccess(String array) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray list = new JSONArray(array);
                Type type = new TypeToken<ArrayList<Gongyingshangbean>>() {}.getType();
                ArrayList<Gongyingshangbean> beans = (ArrayList<Gongyingshangbean>) GsonUtils.fromJson(list.toString(), type);

                // The hint is shown whenever the returned page is empty, whatever the page number.
                if(beans.size()==0){
                    tv_huankuanjilu.setVisibility(View.VISIBLE);
                }else{
                    tv_huankuanjilu.setVisibility(View.GONE);
                }

                // Page 1 replaces the list and later pages append to it. For example, with
                // pageTotal 3, page 1 is set, then pages 2 and 3 are added under it.
                if (pageIndex == 1){
                    adapter.setNewData(beans);
                }else{
                    adapter.addData(beans);
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Example: with pageIndex 2 and pageTotal 3, pageIndex becomes 3 and page 3 is fetched. At
        // pageIndex 3, loadMoreEnd marks the list as finished instead.
        if (pageIndex < pageTotal){
            pageIndex++;
            initData();
        }else{
            adapter.loadMoreEnd();
        }
    }

    /**
     * 显示弹出框
     *
     * @param parent 装载弹出框的依托View
     */
    private void showPopwin(View parent) {
        //加载布局文件
        if (saixuanPopWin == null) {
            // The layout is inflated without a parent because the PopupWindow supplies its own
            // container.
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            //实例化弹出框，且设置弹出框宽度为屏幕宽度
            saixuanPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A tap on the popup's background view closes it.
            LinearLayout llPopwinDialogBg = (LinearLayout) view.findViewById(R.id.ll_popwin_dialog_bg);
            llPopwinDialogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saixuanPopWin.dismiss();
                }
            });
        }

        //将要弹出的控件获取焦点，并设置其他控件无法获取焦点
        saixuanPopWin.setFocusable(true);
        //设置点击popWindow外让其消失
        saixuanPopWin.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the window can dismiss it.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        //计算依托控件（父控件）X轴偏移值
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);  //获取窗口管理器实例
        Display defaultDisplay = windowManager.getDefaultDisplay(); //获取默认显示,即获取屏幕宽高
        // getWidth returns the width given to the constructor, which is MATCH_PARENT (-1), and -1
        // / 2 is 0 in integer division. On a 1080-pixel-wide display the offset is therefore 540 -
        // 0 = 540.
        int xOffSet = defaultDisplay.getWidth() / 2 - saixuanPopWin.getWidth() / 2;

        //显示,Y轴偏移值为0
        saixuanPopWin.showAsDropDown(parent, xOffSet, 0);
    }

    //    排序和筛选
    public void onPopwin(View view) {
        // The clicked view's tag must hold an integer string, or Integer.valueOf throws.
        status = Integer.valueOf(view.getTag().toString());
        // This reloads whatever page pageIndex currently holds; the page is not reset to 1.
        initData();
        // saixuanPopWin must already exist, so this call is only valid after showPopwin has run.
        saixuanPopWin.dismiss();
    }

    public void onSearch(String text){
        // This shares requestSeq with initData, so whichever request was issued last wins.
        final int seq = ++requestSeq;

        // Only store_id and the search text are sent; search results are not paged.
        OkHttpUtils.post().url(ApiManager.findlikeSupplier).addParams("store_id",SharedPreferencesUtil.Did(this)).addParams("name",text).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                if (seq != requestSeq) return;
                multipleStatusView.hideLoading();
                JSONObject objects  =null;
                try {
                    objects = new JSONObject(response);
                    if ("1".equals(objects.getString("code"))){
                        // With pageTotal set to 1, any later load-more request ends the list
                        // instead of fetching another findSupplier page.
                        pageTotal = 1;
                        JSONObject object = objects.getJSONObject("object");
                        String array = object.getJSONArray("data").toString();
                        onSuccess(array);
                    }else{
                        // A non-"1" code clears the list without any message.
                        adapter.setNewData(new ArrayList<Gongyingshangbean>());
                    }
                } catch (JSONException e) {
                    // Unparseable JSON also leaves an empty list.
                    adapter.setNewData(new ArrayList<Gongyingshangbean>());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void onSuccess(String array) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray list = new JSONArray(array);
                Type type = new TypeToken<ArrayList<Gongyingshangbean>>(){}.getType();
                ArrayList<Gongyingshangbean> beans = (ArrayList<Gongyingshangbean>) GsonUtils.fromJson(list.toString(), type);


                tv_huankuanjilu.setVisibility(beans.size()==0 ? View.VISIBLE : View.GONE);
                // Search results always replace the list; they are never appended.
                adapter.setNewData(beans);

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    class TextChange implements TextWatcher  {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check reads the EditText itself, not the s argument.
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0 ? true : false;
            if (hasText) {
                onSearch(etActivityKehuguanliSearch.getText().toString() + "");
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Clearing the search resets to page 1, so the reply replaces the search results
                // instead of being appended to them.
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

    private class CustomAdapter extends BaseQuickAdapter<Gongyingshangbean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Gongyingshangbean item) {
            // All four views come from activity_kehuguanli_item and are filled for each row as it
            // is bound.
            TextView tvActivityKehuguanliItemName = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tvActivityKehuguanliItemPhone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tvActivityKehuguanliItemMore = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView lianxiren = (TextView) helper.getView(R.id.lianxiren);
            // The contact line is made visible every time a row is bound.
            lianxiren.setVisibility(View.VISIBLE);
            tvActivityKehuguanliItemName.setText("供应商："+item.getGname());
            lianxiren.setText("联系人："+item.getName());
            tvActivityKehuguanliItemPhone.setText("电话："+item.getPhone());
            // The three address parts are joined with no separator. A null part prints as "null"
            // under Java string concatenation.
            tvActivityKehuguanliItemMore.setText("地址："+item.getProvince()+item.getCity()+item.getCounty());
        }
    }


    /**
     * 供应商刷新
     */
    @Subscriber(tag = "gongyingshanglist")
    private void onRefulsh(String msg){
        // msg is ignored; any post with this tag reloads the list from page 1.
        pageIndex=1;
        initData();
    }



}
