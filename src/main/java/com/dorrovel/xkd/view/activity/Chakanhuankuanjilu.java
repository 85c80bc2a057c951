/*
 * Shows a paged list of repayment records for one customer, whose id comes from the launching
 * intent's "Customer_id" extra. onCreate binds the views, sets up the title bar and list, then
 * requests page 1 through initListData2. The adapter asks for more pages through
 * onLoadMoreRequested, which advances the shared pageIndex up to the pageTotal from the last
 * response. Failed requests move pageIndex back, so a retry asks for the same page again. Search
 * text, a sort popup and an event-bus refresh trigger requests to other endpoints through onSearch
 * and initData; these reset or overwrite the same paging fields.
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
import com.dorrovel.xkd.bean.DaishoukuanListBean;
import com.dorrovel.xkd.bean.Huankuan;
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
 * The adapter calls back into onLoadMoreRequested when the list scrolls to its end.
 */
public class Chakanhuankuanjilu extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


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

    /**
     * Created on the first showPopwin call and reused after that.
     */
    private PopupWindow saixuanPopWin;
    /**
     * One-based page number, sent as pageNum. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Page count from the latest successful response. It starts at 1, so before any response
     * arrives, load-more ends at once.
     */
    private int pageTotal = 1;
    /**
     * Holds the number parsed from the tag of the popup view that was tapped.
     */
    private int status = 0;


    private CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinguanli);
        // Must come after setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        // Registration lets onRefulsh receive tagged events; onDestroy removes it again.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        // Hidden at start; it is still used as the anchor for the sort popup.
        llActivityKehuguanliBg.setVisibility(View.GONE);
        initTitleBar();
        initView();
        initListData2();

    }


    private void initTitleBar() {

        tvPublicTitlebarCenter.setText("还款记录");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);

        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets up the list before any request can return, because the request callbacks write into the
     * adapter.
     */
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.huankuanitem);
        // Passing the RecyclerView lets the adapter detect when the end of the list is reached and
        // call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Huankuan contents = (Huankuan) adapter.getData().get(position);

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
                // Setting empty text fires TextChange, which resets to page 1 and calls initData.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * Requests the current pageIndex of records for the customer and shows the loading state until
     * a callback hides it.
     */
    private void initListData2() {
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.Already)
                .addParams("customer_id", getIntent().getStringExtra("Customer_id"))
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
                            JSONObject jsonObject = new JSONObject(response);
                            // The code is compared as text, so both "1" and a numeric 1 count as
                            // success, because getString returns the value's text form.
                            boolean equals = "1".equals(jsonObject.getString("code"));
                            if (equals) {
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                // Records are read from object.data. A missing key, or malformed
                                // JSON, throws JSONException, and the catch below handles it.
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Also reached when onSuccess throws while re-parsing the array.
                            onExcption("网络请求失败");
                        }
                    }

                    /**
                     * 错误
                     */
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        // Marking load-more failed stops scrolling from re-requesting the same page
                        // again and again; a tap on the row asks again.
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Page 1 is never rolled back. For example, if a load-more from page 2 to
                        // page 3 fails, pageIndex returns to 2, and the next load-more asks for
                        // page 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Chakanhuankuanjilu.this, message, Toast.LENGTH_SHORT);
                    }

                    /**
                     * 正常
                     */
                    public void onSuccess(String jsonArray) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray1 = new JSONArray(jsonArray);
                        Type type = new TypeToken<ArrayList<Huankuan>>() {
                        }.getType();
                        ArrayList<Huankuan> obj = GsonUtils.fromJson(jsonArray1.toString(), type);
                        // The empty-state text depends only on the page just received, so an empty
                        // later page shows it too.
                        if(obj.size()==0){
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                        }else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }
                        // Page 1 replaces the whole list, for example after a reset; later pages
                        // are appended below the rows already shown.
                        if (pageIndex == 1) {
                            adapter.setNewData(obj);
                        } else {
                            adapter.addData(obj);
                        }

                    }
                });

    }


    /**
     * Posts the store id and pageIndex to another endpoint. Errors are handled the same way as in
     * initListData2: pageIndex is rolled back and a toast is shown.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.OweCustomer)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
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
                            JSONObject jsonObject = new JSONObject(response);
                            boolean equals = "1".equals(jsonObject.getString("code"));
                            if (equals) {
                                // Overwrites the pageTotal that onLoadMoreRequested compares
                                // against.
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    /**
                     * 错误
                     */
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Chakanhuankuanjilu.this, message, Toast.LENGTH_SHORT);
                    }

                    /**
                     * 正常
                     */
                    public void onSuccess(String jsonArray) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray1 = new JSONArray(jsonArray);
                        Type type = new TypeToken<ArrayList<DaishoukuanListBean>>() {
                        }.getType();
                        ArrayList<DaishoukuanListBean> obj = GsonUtils.fromJson(jsonArray1.toString(), type);

                    }
                });
    }


    @Override
    public void onLoadMoreRequested() {
        // For example, with pageIndex 2 and pageTotal 3, pageIndex becomes 3 and a request goes
        // out. On the next call 3 < 3 is false, so loadMoreEnd tells the adapter there is nothing
        // more to load.
        if (pageIndex < pageTotal) {
            pageIndex++;
            // Load-more always goes through initListData2, whichever request last set pageTotal.
            initListData2();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Reacts to each edit of the search box.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s; both hold the current text.
            boolean b = etActivityKehuguanliSearch.getText().length() > 0;
            if (b) {
                // Each change to non-empty text sends its own search request, and the clear icon
                // is shown.
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Emptied text resets paging to page 1 and hides the clear icon; INVISIBLE keeps
                // its layout space.
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void showPopwin(View view) {
        if (saixuanPopWin == null) {
            View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A tap on the popup's own background area closes it.
            LinearLayout llBg = (LinearLayout) contentView.findViewById(R.id.ll_popwin_dialog_bg);
            llBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // On older platform releases, a PopupWindow only closes on an outside touch when it has a
        // background drawable, so one is set together with focusable and outside-touchable.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        int windowWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // getWidth returns the MATCH_PARENT constant (-1) passed to the constructor, and -1 / 2 is
        // 0 in integer division. So on a 1080-pixel-wide display the offset is 540.
        int xOffSet = windowWidth / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(view, xOffSet, 0);

    }


    /**
     * 弹窗
     */

    public void onPopwin(View v) {
        // The tapped view's tag must be set and hold an integer string; otherwise getTag or
        // Integer.valueOf throws.
        String s = v.getTag().toString();
        status = Integer.valueOf(s);
        initData();
        // Assumes the popup exists, which holds once showPopwin has run.
        saixuanPopWin.dismiss();

    }

    /**
     * Searches by name without a page number, so every match arrives in one response.
     */
    public void onSearch(String contentString) {
        OkHttpUtils
                .post()
                .url(ApiManager.likeOweCustomer)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", contentString)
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
                            boolean equals = "1".equals(jsonObject.getString("code"));
                            if (equals) {
                                // Setting pageTotal to 1 makes the next load-more request end at
                                // once, because pageIndex is at least 1.
                                pageTotal = 1;
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());

                            }
                        } catch (JSONException e) {

                        }
                    }

                    /**
                     * 正常
                     */
                    public void onSuccess(String jsonArray) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray1 = new JSONArray(jsonArray);
                        Type type = new TypeToken<ArrayList<DaishoukuanListBean>>() {
                        }.getType();
                        ArrayList<DaishoukuanListBean> obj = GsonUtils.fromJson(jsonArray1.toString(), type);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs for events posted with this tag; it resets to page 1 and requests data again through
     * initData.
     */
    @Subscriber(tag = "refulsh_daishou_list")
    private void onRefulsh(String s) {
        pageIndex = 1;
        initData();
    }


    /**
     * Binds each Huankuan record to one row of the huankuanitem layout.
     */
    private class CustomAdapter extends BaseQuickAdapter<Huankuan, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Huankuan item) {
                TextView money = helper.getView(R.id.tv_money);
                TextView time = helper.getView(R.id.tv_time);
                TextView youhui = helper.getView(R.id.youhui);
                // The values are joined into fixed text, so a null discount or amount shows as
                // "null".
                youhui.setText("该次优惠" + item.getDiscount() + "元");
                money.setText("该次还款" + item.getMoney() + "元");
                time.setText(item.getDate());
        }
    }
}
