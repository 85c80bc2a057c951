/*
 * Shows a paged, searchable list of a store's customers and lets the user pick one. onCreate
 * chooses the mode from the starting Intent. With a "parameter" extra, the pick goes back to the
 * caller as a result; otherwise it opens ZPActivityKaiDanShopList, and this screen closes when
 * that one reports RESULT_OK. initData loads list pages into the single CustomAdapter, using
 * pageIndex, pageTotal and status as shared state that load-more, the sort popup, the event
 * subscriber and clearing the search reset or advance. Typing switches to onSearch, whose replies
 * replace the list.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Activity;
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
import com.dorrovel.xkd.bean.KeHuListBean;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The adapter calls onLoadMoreRequested through this interface when the list is scrolled to its
 * end.
 */
public class Kaidanxuanzekehu extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * These fields are assigned by ButterKnife.bind in onCreate and stay null until then. They are
     * package-visible so the generated binder can write them.
     */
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

    private CustomAdapter adapter;

    /**
     * True when the screen was opened to pick a customer for the caller. It is set once in
     * onCreate and read by the title bar and the item click handler.
     */
    private boolean isRePayment;

    /**
     * The 1-based page that initData requests. pageTotal is the page count from the last list
     * reply, and load-more stops once pageIndex reaches it.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    /**
     * Filter value sent as the status request parameter; onPopwin replaces it with the tapped
     * view's tag.
     */
    private int status = 0;
    private ArrayList<ProductListBean> data;

    private String product;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehuguanli);

        // Only the presence of the "parameter" key counts; its value is never read.
        isRePayment = getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("parameter");

        // Unchecked cast of a serializable extra; getSerializableExtra returns null when the
        // Intent has no "data" extra.
        data = (ArrayList<ProductListBean>) getIntent().getSerializableExtra("data");

        // Binding must come after setContentView, which supplies the views, and before the init
        // calls below, which all use the bound fields.
        ButterKnife.bind(this);
        // The static cart list on ZPActivityKaiDanGiftList is emptied each time this screen is
        // created.
        ZPActivityKaiDanGiftList.shopCarList.clear();
        // Lets onRefulsh receive the refulsh_list event. onDestroy undoes the registration.
        EventBus.getDefault().register(this);

        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();

        setBackEnable(false);
    }

    private void initTitleBar() {
        // Both the title text and the visibility of the add-customer button depend on the mode.
        tvPublicTitlebarCenter.setText(isRePayment ? "选择客户" : "选择开单客户");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPublicTitlebarRight.setVisibility(isRePayment ? View.GONE : View.VISIBLE);
        tvPublicTitlebarRight.setText("新增客户");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Kaidanxuanzekehu.this, ZPActivityAddKeHu.class));
            }
        });
    }

    private void initView() {

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_kehuguanli_item);
        // Passing swipeTarget lets the adapter detect scrolling to the end and call
        // onLoadMoreRequested. The list path and the search path share this one adapter.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this adapter is only ever given KeHuListBean lists.
                KeHuListBean bean = (KeHuListBean) adapter.getData().get(position);
                if(isRePayment){
                    // In picking mode the customer goes back to the caller as customer_id, name
                    // and the whole bean, and this screen then closes.
                    Intent intent = new Intent();
                    intent.putExtra("customer_id",bean.getCustomer_id());
                    intent.putExtra("name",bean.getName());
                    intent.putExtra("bean",bean);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                } else {
                    // Otherwise the customer's details go to the order screen. The isDeliver and
                    // preorder flags are passed through from this screen's own Intent (false when
                    // absent), and the id is turned into a String. Request code 101 is matched in
                    // onActivityResult.
                    startActivityForResult(new Intent(Kaidanxuanzekehu.this, ZPActivityKaiDanShopList.class)
                            .putExtra("name", bean.getName())
                            .putExtra("isDeliver", getIntent().getBooleanExtra("isDeliver", false))
                            .putExtra("preorder", getIntent().getBooleanExtra("preorder", false))
                            .putExtra("phone", bean.getPhone())
                            .putExtra("payment", bean.getPrepayment())
                            .putExtra("id", "" + bean.getCustomer_id())
                            .putExtra("credit_status", bean.getCredit_status())
                            .putExtra("credit_money", bean.getCredit_money())
                            .putExtra("owe", bean.getOwe()),101);
                }
            }
        });

        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);
            }
        });

        // Every text change triggers a request; see TextChange.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires TextChange, which reloads page 1 of the full list and
                // hides this button.
                etActivityKehuguanliSearch.setText("");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the order screen (request 101) closes the picker; any
        // other result leaves it open.
        if(resultCode == Activity.RESULT_OK && requestCode == 101){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        // Each call fetches the single page pageIndex, 8 rows per page, under the current status
        // filter; state1 is always sent as 0.
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.CustomerList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("pageSize", "8")
                .addParams("status", status + "")
                .addParams("state1","0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A list reply that arrives while the search box holds text is dropped, so
                        // it cannot overwrite search results.
                        if (!TextUtils.isEmpty(etActivityKehuguanliSearch.getText().toString().trim()))
                            return;
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                // pageTotal bounds onLoadMoreRequested, so the next load-more
                                // either fetches another page or ends.
                                pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String result) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // Marking load-more failed stops further automatic requests; a tap asks again.
                        adapter.loadMoreFail();
                        // Stepping back one page lets a retried load-more request the same page
                        // again; page 1 is never reduced.
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(Kaidanxuanzekehu.this, result, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<KeHuListBean>>() {
                        }.getType();
                        ArrayList<KeHuListBean> list = (ArrayList<KeHuListBean>) GsonUtils.fromJson(array.toString(), type);
                        // customers with status 1 or 4 are not offered
                        for (Iterator iterator = list.iterator();iterator.hasNext();){
                            KeHuListBean bean = (KeHuListBean) iterator.next();
                            if (TextUtils.equals(bean.getStatus(),"1")
                                    || TextUtils.equals(bean.getStatus(),"4"))
                                iterator.remove();
                        }
                        // Page 1 replaces the adapter data, as after a first load, a new filter or
                        // a return from search; later pages are appended.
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
        // For example, pageIndex 1 with pageTotal 3 fetches page 2, then page 3. At pageIndex 3
        // the adapter is told loading has ended.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private PopupWindow saixuanPopWin;

    private void showPopwin(View view) {
        // The popup is inflated once and reused; later calls only show it again.
        if (saixuanPopWin == null) {
            View inflate = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Tapping the popup's background layout closes it.
            LinearLayout test = (LinearLayout) inflate.findViewById(R.id.ll_popwin_dialog_bg);
            test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }

        // Focusable, outside-touchable and a background drawable together let a touch outside the
        // popup dismiss it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        // A full-width popup gets no offset. Otherwise the horizontal offset from the anchor is
        // half the display width minus half of getWidth().
        int posX = saixuanPopWin.getWidth() == LinearLayout.LayoutParams.MATCH_PARENT ? 0
                : ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2 - saixuanPopWin.getWidth() / 2;
        // This popup is built with MATCH_PARENT width and never resized, so posX is 0 and it drops
        // straight below the anchor.
        saixuanPopWin.showAsDropDown(view, posX, 0);
    }

    public void onPopwin(View view){
        // The tag must be a numeric string, or Integer.valueOf throws NumberFormatException. The
        // new filter restarts paging from page 1 before the popup closes.
        status = Integer.valueOf(view.getTag().toString());
        pageIndex = 1;
        initData();
        saixuanPopWin.dismiss();
    }

    public void onSearch(final String name) {
        // Search results come back in one unpaged reply for the store, matched by the typed name.
        OkHttpUtils
                .post()
                .url(ApiManager.CustomerListSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error for an outdated query is ignored; for the current query the
                        // list is emptied.
                        if (!TextUtils.equals(etActivityKehuguanliSearch.getText().toString(), name))
                            return;
                        adapter.setNewData(new ArrayList<KeHuListBean>());
                        ToastUtils.showToast(Kaidanxuanzekehu.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply for a query no longer in the box is ignored, so
                        // out-of-order replies cannot replace newer results.
                        if (!TextUtils.equals(etActivityKehuguanliSearch.getText().toString(), name))
                            return;
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                // Setting pageTotal to 1 makes any load-more during a search end
                                // at once, since pageIndex is never below 1.
                                pageTotal = 1;
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                // A non-success code or an unparseable reply empties the list
                                // instead of leaving earlier rows on screen.
                                adapter.setNewData(new ArrayList<KeHuListBean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<KeHuListBean>());
                        }
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<KeHuListBean>>() {
                        }.getType();
                        ArrayList<KeHuListBean> list = (ArrayList<KeHuListBean>) GsonUtils.fromJson(array.toString(), type);
                        // Search results always replace the whole list.
                        adapter.setNewData(list);
                    }
                });
    }

    /**
     * Renders one KeHuListBean per row, using the item layout passed to the constructor.
     */
    private class CustomAdapter extends BaseQuickAdapter<KeHuListBean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, KeHuListBean bean) {
            TextView tv_name = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_phone = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_more = helper.getView(R.id.tv_activity_kehuguanli_item_more);

            int adapterPosition = helper.getLayoutPosition();
            if (adapterPosition == 0) {
                tv_phone.setVisibility(View.VISIBLE);
            }else {
                tv_phone.setVisibility(View.VISIBLE);
            }
            tv_name.setText(bean.getName());
            tv_phone.setText(bean.getPhone());
            tv_phone.setTextColor(Color.parseColor("#616466"));

            // The debt line is shown only when owe parses to more than zero; for example, "12.5"
            // gives the red debt text. An empty, zero or negative owe falls through to the
            // prepayment line, where an empty prepayment is shown as 0.00.
            if (!TextUtils.isEmpty(bean.getOwe()) && Double.valueOf(bean.getOwe()) > 0.00) {
                tv_more.setText("欠款：￥" + Utils.decimalFormat("0.00", Double.valueOf(bean.getOwe())));
                tv_more.setTextColor(Color.parseColor("#f25130"));
            }else {
                String prepayment = bean.getPrepayment();
                tv_more.setText("预付款：￥ " + Utils.decimalFormat("0.00",Double.valueOf(TextUtils.isEmpty(prepayment) ? "0.00" : prepayment)));
                tv_more.setTextColor(Color.parseColor("#c2c9cc"));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新列表
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String message){
        // The message content is not read. Resetting to page 1 makes the reply replace the list,
        // and the current status filter is kept.
        pageIndex = 1;
        initData();
    }

    /**
     * Switches between search and full-list mode on every edit, with no delay between keystrokes.
     * Several searches can be in flight at once; onSearch's query check keeps only the reply for
     * the current text.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean search = etActivityKehuguanliSearch.getText().length() > 0;
            if(search) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // An empty box resets paging and reloads the full list under the current status
                // filter.
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
