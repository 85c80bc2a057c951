/*
 * Shows a store's message records page by page and opens a tapped record in the detail screen.
 * initData posts the store id, page number and sort order to findShortLetter. It reads pageTotal
 * and object.data from the reply into Duanxinjilu rows, then replaces the list for page 1 or
 * appends for later pages. pageIndex, pageTotal and status are shared by load-more, the sort
 * popup, the refresh event and the search box. Each path that starts over sets pageIndex to 1
 * before calling initData. Non-empty search text goes to onSearch instead, which sends only the
 * name.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.dorrovel.xkd.bean.Duanxinjilu;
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
 * Acts as the adapter's load-more listener, so reaching the end of the list calls
 * onLoadMoreRequested.
 */
public class Fasongduanxinjilu extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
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
     * Sort-choice popup, built on first use by showPopwin and reused on later openings.
     */
    private PopupWindow saixuanPopWin;
    private CustomAdapter adapter;

    /**
     * 1-based number of the page last requested, sent as pageNum. It never drops below 1, because
     * onExcption only decrements it when it is above 1.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last list reply. onSearch sets it to 1, which ends load-more while
     * search results are shown.
     */
    private int pageTotal = 1;
    private int status = 0; // 排序状态，作为 sort 参数提交：0 新发的在前，1 先发的在前

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.riyuefenxilist);
        // Binding must come before initStatusBar and the init methods, which all use the bound
        // views. Registering on the bus is what lets onRefulsh receive events. initView has to run
        // before initData, since initData's callbacks use the adapter.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("群发记录");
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
        adapter = new CustomAdapter(R.layout.duanxinitem);
        // Load-more callbacks from the adapter go to onLoadMoreRequested below.
        adapter.setOnLoadMoreListener(this,swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, which is whatever list initData or
                // onSearch last set or appended. The four extra keys are the ones
                // Fasongduanxinxiangqing reads back.
                Duanxinjilu duanxinjilu = (Duanxinjilu) adapter.getData().get(position);
                startActivity(new Intent(Fasongduanxinjilu.this,Fasongduanxinxiangqing.class)
                .putExtra("name",duanxinjilu.getCustomer())
                .putExtra("neirong",duanxinjilu.getMessage())
                .putExtra("time",duanxinjilu.getDate())
                .putExtra("num",duanxinjilu.getNumber()));
            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup drops down below the search bar container, not below the sort label
                // itself.
                showPopwin(llActivityKehuguanliBg);
            }
        });
        // Every edit, including the clear below, goes through TextChange and starts a request.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires TextChange, which reloads page 1 of the unfiltered list.
                etActivityKehuguanliSearch.setText("");
            }
        });

    }

    /**
     * Requests the page named by pageIndex in the chosen sort. Page 1 replaces the rows and any
     * later page is appended.
     */
    private void initData() {
        // The loading view is shown for every request, load-more pages included, and both callback
        // paths hide it.
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.findShortLetter)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum",pageIndex+"")
                .addParams("sort", status + "")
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
                                // pageTotal is stored before the rows are handled. For example,
                                // "3" makes pages 2 and 3 reachable through load-more.
                                pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A missing key or a malformed body lands here and takes the same
                            // failure path as a network error.
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared failure path. It ends the load-more spinner, marks the load-more as
                    // failed so it can be retried, and steps pageIndex back so the same page is asked for again.
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Example: load-more to page 3 fails, pageIndex goes back to 2, and the
                        // next load-more asks for page 3 again. A failed page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Fasongduanxinjilu.this, msg, Toast.LENGTH_SHORT);
                    }

                    // The JSONException this can throw is caught by the try block in onResponse,
                    // which reports it through onExcption.
                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<Duanxinjilu>>() {
                        }.getType();
                        ArrayList<Duanxinjilu> list = (ArrayList<Duanxinjilu>) GsonUtils.fromJson(array.toString(), type);
                        // Page 1 replaces the rows, so a sort change, a refresh or a cleared
                        // search never stacks on old data. Any other page extends the list.
                        if (pageIndex == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with pageTotal 3: the first two calls request pages 2 and 3, and the third tells
        // the adapter there is nothing more.
        if (pageIndex < pageTotal) {
            pageIndex++;
            /**上拉加载更多*/
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void showPopwin(View view) {
        // Inflate and wire the popup only once; later calls reuse it.
        if (saixuanPopWin == null) {
            View contentView = (((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_kehuguanli_paixu_popwin, null));
            saixuanPopWin = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_popwin_dialog_bg);
            // Tapping the popup's backdrop layout closes it without changing the sort.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // Giving the window a background drawable is what lets outside touches and the back key
        // dismiss it on older platform versions.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int xpos = windowManager.getDefaultDisplay().getWidth() / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(view, xpos, 0);
    }

    /****排序选择/
     * PopupWindow点击事件
     * @param view
     */
    public void onPopwin(View view) {
        // The tapped option's tag holds the sort value as text. For example, tag "1" sets status
        // 1, which is then sent as the sort parameter. Resetting pageIndex to 1 makes the reply
        // replace the list.
        status = Integer.valueOf(view.getTag().toString());
        pageIndex = 1;
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * 模糊查询
     * @param name
     */
    public void onSearch(String name) {
        // Kept final so the callbacks can compare the text they were started for with the current
        // search text.
        final String query = name;
        /**
         * 模糊查询	String
         * store_id： 店家id	String
         * name： 收信人名称	String
         * */
        OkHttpUtils
                .post()
                .url(ApiManager.findShortLetter)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Replies for text that has since changed are dropped. Typing "ab" sends
                        // one request for "a" and one for "ab", and only the reply matching the
                        // box's current text is shown. A cleared box also fails this check, so a
                        // late search reply cannot overwrite the reloaded list.
                        if (!query.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        multipleStatusView.hideLoading();
                        // A failed search shows an empty list rather than the earlier rows.
                        adapter.setNewData(new ArrayList<Duanxinjilu>());
                        ToastUtils.showToast(Fasongduanxinjilu.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (!query.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                // Search results arrive as one page, so pageTotal 1 stops
                                // load-more from paging them.
                                pageTotal = 1;
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                // Any other code, like unreadable JSON below, also empties the
                                // list.
                                adapter.setNewData(new ArrayList<Duanxinjilu>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Duanxinjilu>());
                        }

                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<Duanxinjilu>>() {
                        }.getType();
                        ArrayList<Duanxinjilu> list = (ArrayList<Duanxinjilu>) GsonUtils.fromJson(array.toString(), type);
                        // Search always replaces the rows and never appends.
                        adapter.setNewData(list);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering refresh events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for events posted on the default bus with tag refulsh_list. The String value is
     * ignored, and page 1 is reloaded in the current sort.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String event) {
        pageIndex = 1;
        initData();
    }

    class TextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the box itself rather than s; both hold the new text.
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0;
            if (hasText) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Empty text returns to the paged list from page 1 with the current sort.
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
    }

    /**
     * adapter
     */
    private class CustomAdapter extends BaseQuickAdapter<Duanxinjilu, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Duanxinjilu item) {
            // Fills one duanxinitem row with the recipient label, the date and the message text
            // from the record.
            TextView name = (TextView) helper.getView(R.id.tv_name);
            TextView time = (TextView) helper.getView(R.id.tv_time);
            TextView neirong = (TextView) helper.getView(R.id.tv_neirong);
            name.setText("收信人："+item.getCustomer());
            time.setText(item.getDate());
            neirong.setText(item.getMessage());

        }
    }
}
