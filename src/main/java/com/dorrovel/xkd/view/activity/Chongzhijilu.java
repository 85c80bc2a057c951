/*
 * Shows a paged list of Chongzhibean records for the store id read through SharedPreferencesUtil.
 * initData posts to ApiManager.Recharge for the page in pageIndex; page 1 replaces the adapter's
 * data and later pages append to it, while onLoadMoreRequested advances pageIndex until it reaches
 * pageTotal. Typing in the search field calls onSearch, whose results replace the list. Emptying
 * the field, or an EventBus post tagged refulsh_shop_list, reloads from page 1. These paths share
 * pageIndex, pageTotal and the adapter, and a successful response is dropped when its page or
 * search text is no longer current.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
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
import com.dorrovel.xkd.bean.Chongzhibean;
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
 * Acts as its own load-more listener; the adapter calls onLoadMoreRequested when the list reaches
 * its end.
 */
public class Chongzhijilu extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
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
     * Holds the rows shown; setNewData replaces them and addData appends to them.
     */
    private CustomAdapter adapter;
    /**
     * Built on the first showPopwin call and reused afterwards.
     */
    private PopupWindow saixuanPopWin;
    /**
     * 1-based number of the page last requested; it is stepped back after a failed load so that a
     * retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the last successful Recharge response; starting at 1 means load-more
     * ends paging until a response raises it.
     */
    private int pageTotal = 1;
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // the inflated layout, and the bind must precede the init calls that use those fields.
        // Registering with EventBus here pairs with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinguanli);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {

        // Hides llActivityKehuguanliBg, which is also the view that showPopwin uses as its anchor.
        llActivityKehuguanliBg.setVisibility(View.GONE);
        tvPublicTitlebarCenter.setText("充值记录");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // Tapping the left title area finishes the activity, so it acts as a back button.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.GONE);
    }

    private void initView() {

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.chongzhijiluitem);
        // Passing swipeTarget lets the adapter follow this RecyclerView's scrolling and call
        // onLoadMoreRequested when the list reaches its end.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwin(llActivityKehuguanliBg);
            }
        });
        // Every edit of the search field runs TextChange, so clearing the field through
        // searchClear also reloads page 1.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    private void initData() {

        // The loading view is shown for every page request, including load-more pages.
        multipleStatusView.showLoading();

        // Requests the page held in pageIndex. The page is kept with the request, and a response
        // for a page other than the current pageIndex is not shown.
        final int requestedPage = pageIndex;
        OkHttpUtils.post()
                .url(ApiManager.Recharge)
                .addParams("store_id", SharedPreferencesUtil.Did(Chongzhijilu.this))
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
                        try {
                            JSONObject jo = new JSONObject(response);
                            // The server reports success as the string code "1"; any other code
                            // shows its message field as a toast.
                            if ("1".equals(jo.getString("code"))) {

                                // pageTotal is updated before the rows are added, so the next
                                // onLoadMoreRequested compares against the new count.
                                pageTotal = Integer.valueOf(jo.getString("pageTotal"));
                                onSuccess(jo.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(jo.getString("message"));
                            }

                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String s) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // Marks the load as failed, so load-more can request the page again.
                        adapter.loadMoreFail();
                        // Example: load-more raised pageIndex from 2 to 3 and the request failed;
                        // pageIndex goes back to 2, so the next load-more asks for page 3 again.
                        // Page 1 is not stepped back, which keeps pageIndex at least 1.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        ToastUtils.showToast(Chongzhijilu.this, s, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray ja = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<Chongzhibean>>() {
                        }.getType();
                        ArrayList<Chongzhibean> s = GsonUtils.fromJson(ja.toString(), type);
                        // Example: page 2 is in flight when the search field is emptied and
                        // pageIndex is reset to 1. The page 2 rows then arrive with requestedPage
                        // 2 and are discarded instead of being appended to the new page 1.
                        if (requestedPage != pageIndex) {
                            return;
                        }
                        // Page 1 replaces whatever the list held, such as search results; later
                        // pages append.
                        if (requestedPage == 1) {
                            adapter.setNewData(s);
                        } else {
                            adapter.addData(s);
                        }
                    }
                });


    }

    /**
     * Example with pageTotal 3: successive calls move pageIndex from 1 to 2 and from 2 to 3, and
     * each fetches that page. A call at 3 runs loadMoreEnd, which ends load-more for the adapter.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex += 1;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void showPopwin(View v) {
        // The popup and its inflated view are created once; a tap on ll_popwin_dialog_bg dismisses
        // it.
        if (saixuanPopWin == null) {
            LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popview = lay.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout background = (LinearLayout) popview.findViewById(R.id.ll_popwin_dialog_bg);
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        // Being focusable and outside-touchable with a background drawable set lets a touch
        // outside the popup dismiss it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        // centre the popup horizontally under the anchor
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The x offset is half the display width minus half the width stored in the popup.
        int page_width = manager.getDefaultDisplay().getWidth();
        int xOffset = page_width / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(v, xOffset, 0);
    }

    public void onPopwin(View view) {
        // The clicked view's tag must hold an integer string: Integer.valueOf throws
        // NumberFormatException otherwise, and a null tag throws on toString. initData then
        // reloads the page currently in pageIndex before the popup closes.
        status = Integer.valueOf(view.getTag().toString());
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * Watches the search field; only onTextChanged acts.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Non-empty text sends a search and shows the clear button. Empty text resets to page
            // 1, reloads it and hides the button, which keeps its space because it is INVISIBLE
            // rather than GONE.
            if (etActivityKehuguanliSearch.getText().length() > 0) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Results for the text still in the field replace the list; older ones are dropped. pageTotal
     * is set to 1, so a later load-more only ends paging because pageIndex is never below 1. A
     * network error leaves the list unchanged.
     */
    public void onSearch(String text) {
        OkHttpUtils.post()
                .url(ApiManager.ProductSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(Chongzhijilu.this))
                .addParams("product_name", text)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Example: a response for "ab" that arrives after the user has typed "abc"
                        // is ignored, so only the latest text fills the list.
                        if (!text.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jo = new JSONObject(response);
                            if ("1".equals(jo.getString("code"))) {
                                pageTotal = 1;
                                onSuccess(jo.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                // A non-success code or unreadable JSON empties the list rather
                                // than keeping stale rows.
                                adapter.setNewData(new ArrayList<Chongzhibean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Chongzhibean>());
                        }
                    }

                    // Unlike the paged onSuccess, this one replaces the list and never appends.
                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray ja = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<Chongzhibean>>() {
                        }.getType();
                        ArrayList<Chongzhibean> s = GsonUtils.fromJson(ja.toString(), type);
                        adapter.setNewData(s);
                    }
                });
    }

    /**
     * Fills one chongzhijiluitem row for each Chongzhibean.
     */
    private class CustomAdapter extends BaseQuickAdapter<Chongzhibean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Chongzhibean item) {
            TextView one = helper.getView(R.id.tv_one);
            TextView two = helper.getView(R.id.tv_two);
            TextView tree = helper.getView(R.id.tv_tree);
            TextView four = helper.getView(R.id.tv_four);

            // Money appears twice, in tv_one with surrounding text and in tv_four with a unit;
            // count goes into tv_tree.
            one.setText("充值"+item.getMoney()+"元");
            two.setText(item.getDate());
            tree.setText(item.getCount()+"条短信");
            four.setText(item.getMoney()+"元");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so posts stop reaching this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventBus post tagged refulsh_shop_list with a String payload reloads page 1; the payload
     * itself is ignored.
     */
    @Subscriber(tag = "refulsh_shop_list")
    private void onRefulsh(String tag) {
        pageIndex = 1;
        initData();
    }
}
