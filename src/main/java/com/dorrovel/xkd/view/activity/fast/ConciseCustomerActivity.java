/*
 * Shows the store's customers in a paged list, filters it through a drop-down panel whose toggles
 * are kept in shared preferences, searches by name as the user types, and switches a customer
 * between enabled and stopped. getCustomerList pages through the server using pageIndex and the
 * state1, state2, state3 and address filters. A load-more request advances pageIndex, and a failed
 * page rolls it back. Typing posts a delayed message to handler, which runs onSearch only if the
 * text hasn't changed since, while clearing the text falls back to the paged list. The "parameter"
 * extra read at start decides whether tapping a row returns the customer to the caller or opens
 * its detail screen.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.custromer.CustomerAddActivity;
import com.dorrovel.xkd.view.adapter.ConciseCustomerAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.CustomPopupWindow;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter calls onDel and onItem for row actions, and onLoadMoreRequested when the list is
 * scrolled to its end.
 */
public class ConciseCustomerActivity extends BaseActivity implements ConciseCustomerAdapter.onSwipeListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.tv_search_sum)
    TextView tvSearchSum;
    @Bind(R.id.rv_concise_customer)
    RecyclerView rvConciseCustomer;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_search_customer)
    EditText etSearchCustomer;
    @Bind(R.id.iv_search_del)
    ImageView iv_search_del;
    /**
     * Page number sent as pageNum. It starts at 1 and is set back to 1 before every full reload.
     * It is decremented when a later page fails, so the next attempt asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Sent unchanged as the status parameter of every page request; nothing here changes it.
     */
    private int status=2;
    /**
     * Sent as state1 in the paged request and as status in the name search, so both follow the
     * same toggle. It is forced to "0" in memory when type is 1.
     */
    private String state1="0";//是否全部客户，与本地保存的设置同步
    /**
     * state2, state3 and address go out with every page request but are never changed here, so
     * they keep these defaults.
     */
    private String state2="0";
    private String state3="0";
    private String address="";//地址


    private ConciseCustomerAdapter adapter;
    /**
     * Filter panel; selectPopWin dismisses any old one and builds a new one each time it opens.
     */
    private CustomPopupWindow saixuanPopWin;
    /**
     * Toggle icons of the open panel. Their tags hold the drawable shown when the panel opened,
     * and initStateView reads them to restore the preferences.
     */
    private ImageView iv_one, iv_two, iv_three;
    /**
     * Whether another page exists. It is set from pageTotal after each page and cleared by a
     * successful search, so load-more then ends the list.
     */
    private boolean isLoadMore;
    /**
     * Value of the "parameter" extra, 1 when the extra is absent. A value of 1 makes a tapped row
     * be returned to the caller instead of opening details.
     */
    private int type;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_concise_customer;
    }

    @Override
    protected void initView() {
        initToolBar("客户", "+");
        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.toolBar);
        // type must be read before initAdapter because the adapter is built with it.
        type=getIntent().getIntExtra("parameter",1);
        initAdapter();
        // Seeds the all-customers preference with "0" on first run, so state1 is never read as
        // empty.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getIsAllCustomer(this))) {
            SharedPreferencesUtil.setIsAllCustomer(ConciseCustomerActivity.this, "0");
        }
        state1 = SharedPreferencesUtil.getIsAllCustomer(ConciseCustomerActivity.this);
        // In mode 1 the all-customers filter is forced off for this screen only (the preference is
        // untouched). The title arrow is hidden and no title click listener is set, so the filter
        // panel can't be opened.
        if (type==1){
            state1="0";
            iv_top_title_icon.setVisibility(View.GONE);
        }else{
            iv_top_title_icon.setVisibility(View.VISIBLE);
            ll_top_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_up);
                    selectPopWin(mainlayout);
                }
            });
        }

        etSearchCustomer.addTextChangedListener(new TextChange());

        // Request code 101 makes a successful add trigger a reload in onActivityResult.
        iv_top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(ConciseCustomerActivity.this, CustomerAddActivity.class, null, 101);
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry opens the add screen only when the view status is 2; in every other status
                // the click does nothing.
                if (multipleStatusView.getViewStatus() == 2) {
                    Utils.startToActivity(ConciseCustomerActivity.this, CustomerAddActivity.class, null, 101);
                }
            }
        });
    }
    @Override
    protected void initData() {
        // Registers this activity so onRefulsh receives the refresh event; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        getCustomerList();
    }
    /**
     *  获取客户列表
     */
    public void getCustomerList() {
        // Both callbacks replace the loading view with content, so the list comes back whatever
        // the outcome.
        multipleStatusView.showLoading();
        // The parameters mirror the current filter fields, so callers set pageIndex or state1
        // before calling. The page size is fixed at 10.
        Map<String, Object> map = new HashMap<>();
        map.put("store_id", storeId);
        map.put("pageNum",pageIndex);
        map.put("pageSize", 10);
        map.put("status", status);
        map.put("state1", state1);
        map.put("state2", state2);
        map.put("state3", state3);
        map.put("address", address);
        // mCall belongs to the base activity and is overwritten by each new request.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findCustomer(map);
        mCall.enqueue(new Callback<ConciseCustomerBean>() {
            @Override
            public void onResponse(Call<ConciseCustomerBean> call, Response<ConciseCustomerBean> response) {
                multipleStatusView.showContent();
                // Success needs HTTP 200 and a body code of "1" compared as a string, whereas
                // updateSupplier checks an int code of 0.
                if (response.isSuccessful() && response.code() == 200&&TextUtils.equals(response.body().code,"1")) {
                    int pages=response.body().pageTotal;
                    // For example, pageIndex 2 with pageTotal 3 leaves isLoadMore true. At page 3
                    // it becomes false, and the next load-more request ends the list.
                    isLoadMore = pageIndex < pages;
                    adapter.loadMoreComplete();
                    // Page 1 replaces the data and shows the total count from the response; later
                    // pages are appended.
                    if (pageIndex==1){
                        tvSearchSum.setVisibility(View.VISIBLE);
                        tvSearchSum.setText("共"+response.body().count+"个");
                        adapter.setNewData(response.body().object.data);
                        // The empty view is shown only when page 1 comes back with no rows.
                        if (adapter.getData().size()==0){
                            multipleStatusView.showEmpty();
                        }
                    }else{
                        adapter.addData(response.body().object.data);
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // Undoes the increment made in onLoadMoreRequested so the next scroll retries
                    // the same page; page 1 is never decremented.
                    if (pageIndex>1){
                        pageIndex--;
                    }
                    ToastUtil.showToast(ConciseCustomerActivity.this,"获取数据失败");
                }
            }
            @Override
            public void onFailure(Call<ConciseCustomerBean> call, Throwable t) {
                // A network failure takes the same path as a rejected response.
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex>1){
                    pageIndex--;
                }
                ToastUtil.showToast(ConciseCustomerActivity.this,"获取数据失败");
            }
        });
    }
    /**
     * 搜索
     *
     * @param name
     */
    public void onSearch(final String name) {
        // Search uses an OkHttpUtils form post rather than Retrofit. It sends only the store,
        // state1 and the name, and gets back one unpaged list.
        OkHttpUtils.post()
                .url(ApiManager.CustomerListSearch)
                .addParams("store_id", String.valueOf(storeId))
                .addParams("status",state1)
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        multipleStatusView.showContent();
                        tvSearchSum.setVisibility(View.GONE);
                        // On error the list is emptied and the count hidden, so rows from an
                        // earlier query don't stay on screen.
                        adapter.setNewData(new ArrayList<ConciseCustomerBean.ObjectBean.DataBean>());
                        ToastUtil.showToast(ConciseCustomerActivity.this,"获取数据失败");
                    }
                    @Override
                    public void onResponse( final String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.showContent();
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            // The code is read as a string here. Any other value empties the list,
                            // and so does a missing key or malformed JSON caught below.
                            if ("1".equals(jsonObject.getString("code"))) {
                                // Search results aren't paged, so clearing isLoadMore makes the
                                // next load-more request call loadMoreEnd.
                                isLoadMore = false;
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                adapter.setNewData(new ArrayList<ConciseCustomerBean.ObjectBean.DataBean>());
                            }
                        } catch (Exception e) {
                            adapter.setNewData(new ArrayList<ConciseCustomerBean.ObjectBean.DataBean>());
                        }
                    }
                    // Re-serialises the data array and parses it with Gson into beans, then shows
                    // the count and rows, switching to the empty view when there are none. The
                    // local type below is the Gson target type and shadows the mode field.
                    public void onSuccess(final String data) throws JSONException {
                        multipleStatusView.showContent();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<ConciseCustomerBean.ObjectBean.DataBean>>() {
                        }.getType();
                        ArrayList<ConciseCustomerBean.ObjectBean.DataBean> bean = (ArrayList<ConciseCustomerBean.ObjectBean.DataBean>) GsonUtils.fromJson(jsonArray.toString(), type);
                        tvSearchSum.setVisibility(View.VISIBLE);
                        tvSearchSum.setText("共"+bean.size()+"个");
                        adapter.setNewData(bean);
                        if (adapter.getData().size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    }
                });
    }
    @Override
    public void onDel(int index) {
        // Passes the row's id and current status to the confirm dialog, so the adapter's delete
        // callback switches enabled state rather than removing the row.
        onDeleteDialog((long) adapter.getData().get(index).customer_id,adapter.getData().get(index).status);
    }
    @Override
    public void onItem(int index) {
        // In mode 1 the tapped bean is returned as the "bean" extra with RESULT_OK and the screen
        // closes. This cast needs the bean type to implement Serializable. Otherwise the detail
        // screen opens with request code 101.
        if (type==1){
            Intent intent = new Intent();
            //把返回数据存入Intent
            intent.putExtra("bean", (Serializable) adapter.getData().get(index));
            //设置返回数据
            ConciseCustomerActivity.this.setResult(RESULT_OK, intent);
            //关闭Activity
            ConciseCustomerActivity.this.finish();
        }else{
            Utils.startToActivity(ConciseCustomerActivity.this, CustomerInfoActivity.class, adapter.getData().get(index), 101);
        }
        // Runs in both modes, so the keyboard is closed after any row tap.
        Utils.hideKeyboard(ConciseCustomerActivity.this);
    }
    /**
     * Shows the clear icon while there is text, and schedules a search 300 ms after the latest
     * edit.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                iv_search_del.setVisibility(View.VISIBLE);
            } else {
                iv_search_del.setVisibility(View.GONE);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = s.toString();
                // Removing the pending message 0 first means only the last edit within 300 ms
                // starts a search. For example, typing "ab" quickly leaves a single message
                // carrying "ab".
                if (handler != null) {
                    handler.removeMessages(0);
                }
                handler.sendMessageDelayed(msg, 300);
            } else {
                if (handler != null) {
                    handler.removeMessages(0);
                }
                // Clearing the text resets to page 1 and reloads the full list through initData.
                pageIndex=1;
                initData();
            }
        }
    }
    /**
     * Created while the activity is constructed, so it runs on the main thread, where onSearch and
     * the UI updates must happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Skips a queued search whose text no longer matches the field, for example
                    // after the user kept editing.
                    if (TextUtils.equals(msg.obj.toString(), etSearchCustomer.getText().toString())) {
                        onSearch(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 1.判断是否启用该用户
     *
     * @param customerId 客户编号
     * @param status     状态（"0"为启用中，其他为已停用）
     */
    private void onDeleteDialog(final long customerId, String status) {
        String st;
        String content;
        // Status "0" means enabled, so the dialog offers to stop the customer and sends 1. Any
        // other value offers to enable and sends 0.
        if (TextUtils.equals(status, "0")) {
            st = "1";
            content = "确定停用此用户吗？";
        } else {
            st = "0";
            content = "确定启用此用户吗？";
        }
        // st is always "1" or "0" here, so the parse can't fail.
        final int state = Integer.valueOf(st);
        new MaterialDialog.Builder(ConciseCustomerActivity.this)
                .content(content)
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the confirm button runs the update; every button press dismisses
                        // the dialog.
                        if (which == DialogAction.POSITIVE) {
                            adapter.notifyDataSetChanged();
                            updateSupplier(customerId, state);
                        }
                        dialog.dismiss();
                    }
                }).show();

    }
    /**
     * 启用/停用客户
     *
     * @param customer_id 客户编号
     * @param state       状态（ 0/1）
     */

    public void updateSupplier(long customer_id, int state) {
        // On success the list reloads from page 1 to show the new status. On any failure a toast
        // is shown and the list is left as it was.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).updateCustomer(customer_id, state);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.showContent();
                // Counts as success only when the body code is the int 0.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    pageIndex = 1;
                    getCustomerList();
                } else {
                    ToastUtil.showToast(ConciseCustomerActivity.this,"获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                multipleStatusView.showContent();
                ToastUtil.showToast(ConciseCustomerActivity.this,"获取数据失败");
            }
        });
    }
    private void initAdapter() {
        // Built once; the guard stops a second call from replacing the adapter and its listeners.
        if (adapter == null) {
            rvConciseCustomer.setLayoutManager(new LinearLayoutManager(this));
            // type lets the adapter vary its rows by mode.
            adapter = new ConciseCustomerAdapter(R.layout.concise_customer_item,type);
            rvConciseCustomer.setAdapter(adapter);
            adapter.setOnDelListener(this);
            DefaultLoadMoreView loadmoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(loadmoreView);
            // Ties load-more to the recycler view, so scrolling to the end calls
            // onLoadMoreRequested.
            adapter.setOnLoadMoreListener(this, rvConciseCustomer);
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // isLoadMore comes from the last page response, or is cleared by a search. When it is
        // false, loadMoreEnd marks the list as finished without a request.
        if (isLoadMore) {
            pageIndex++;
            getCustomerList();
        } else {
            adapter.loadMoreEnd();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 101 is the request code for both the add and detail screens, so an OK result from either
        // reloads page 1.
        if (resultCode == RESULT_OK && requestCode == 101) {
            pageIndex = 1;
            getCustomerList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        // Setting null text fires TextChange with empty text, which hides the icon and reloads the
        // full list.
        etSearchCustomer.setText(null);
    }
    /**
     * Dismisses any open panel and inflates a new one on each call, so the toggles always start
     * from the saved preferences.
     */
    private void selectPopWin(View view) {
        if (saixuanPopWin != null) {
            saixuanPopWin.dismiss();
            saixuanPopWin = null;
        }
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_customer_layout, null, false);
            saixuanPopWin = new CustomPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv_one = (ImageView) layout.findViewById(R.id.iv_one);
            iv_two = (ImageView) layout.findViewById(R.id.iv_two);
            iv_three = (ImageView) layout.findViewById(R.id.iv_three);
            Button btn_commit = (Button) layout.findViewById(R.id.btn_commit);
            ImageView iv_clear_all = (ImageView) layout.findViewById(R.id.iv_clear_all);
            //初始化各个状态
            if (TextUtils.equals(SharedPreferencesUtil.getCustomerPic(this), "0")) {
                iv_one.setImageResource(R.drawable.gbsaixuan);
                // The tag records the state at opening. Clicks change the image and the preference
                // but never the tag.
                iv_one.setTag(R.drawable.gbsaixuan);
            } else {
                iv_one.setImageResource(R.drawable.dakaisx);
                iv_one.setTag(R.drawable.dakaisx);
            }
            if (TextUtils.equals(SharedPreferencesUtil.getCustomerRemarks(this), "0")) {
                iv_two.setImageResource(R.drawable.gbsaixuan);
                iv_two.setTag(R.drawable.gbsaixuan);
            } else {
                iv_two.setImageResource(R.drawable.dakaisx);
                iv_two.setTag(R.drawable.dakaisx);
            }
            // This toggle shows as on only for "1", so an unset or unknown value shows as off. The
            // two toggles above show as off only for "0".
            if (!TextUtils.equals(SharedPreferencesUtil.getIsAllCustomer(this), "1")) {
                iv_three.setImageResource(R.drawable.gbsaixuan);
                iv_three.setTag(R.drawable.gbsaixuan);
            } else {
                iv_three.setImageResource(R.drawable.dakaisx);
                iv_three.setTag(R.drawable.dakaisx);
            }
            // Tapping outside the panel cancels: initStateView puts the preferences and state1
            // back to their values when the panel opened.
            layout.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
            iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each toggle writes its preference at once, which is why a cancel has to undo
                    // the change through initStateView.
                    if (TextUtils.equals(SharedPreferencesUtil.getCustomerPic(ConciseCustomerActivity.this), "0")) {
                        iv_one.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setCustomerPic(ConciseCustomerActivity.this, "1");
                    } else {
                        iv_one.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setCustomerPic(ConciseCustomerActivity.this, "0");
                    }
                }
            });
            iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(SharedPreferencesUtil.getCustomerRemarks(ConciseCustomerActivity.this), "0")) {
                        iv_two.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setCustomerRemarks(ConciseCustomerActivity.this, "1");
                    } else {
                        iv_two.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setCustomerRemarks(ConciseCustomerActivity.this, "0");
                    }
                }
            });
            iv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.equals(SharedPreferencesUtil.getIsAllCustomer(ConciseCustomerActivity.this), "1")) {
                        iv_three.setImageResource(R.drawable.dakaisx);
                        // Also updates state1 in memory so the next list request uses the new
                        // value.
                        state1 = "1";
                    } else {
                        iv_three.setImageResource(R.drawable.gbsaixuan);
                        state1 = "0";
                    }
                    SharedPreferencesUtil.setIsAllCustomer(ConciseCustomerActivity.this, state1);
                }
            });
            // The clear icon takes the same cancel path as an outside tap: it restores the values
            // from when the panel opened rather than resetting them.
            iv_clear_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm keeps the toggled preferences and reloads from page 1 with the
                    // current state1.
                    pageIndex = 1;
                    getCustomerList();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
        }
        // ColorDrawable(0) is a fully transparent background. Together with the focus and
        // outside-touch flags, it lets the window receive back presses and outside touches.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new ColorDrawable(0));
        saixuanPopWin.showAsDropDown(view);
        saixuanPopWin.setOnBackPressListener(new CustomPopupWindow.OnBackPressListener() {
            @Override
            public void onBack() {
                if (saixuanPopWin != null && saixuanPopWin.isShowing()) {
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            }
        });
        saixuanPopWin.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch with negative y lies above the window. It dismisses the panel and
                // consumes the event, and toggles already written stay in preferences.
                if (event.getY() < 0) {
                    saixuanPopWin.dismiss();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    return true;
                }
                return false;
            }
        });
    }
    private void initStateView() {
        // Restores each setting from the tag set when the panel opened. For example, if iv_three
        // opened off (gbsaixuan), state1 and its preference go back to "0" even if the user
        // switched it on.
        if ((int) iv_one.getTag() == R.drawable.gbsaixuan) {
            SharedPreferencesUtil.setCustomerPic(ConciseCustomerActivity.this, "0");
        } else {
            SharedPreferencesUtil.setCustomerPic(ConciseCustomerActivity.this, "1");
        }
        if ((int) iv_two.getTag() == R.drawable.gbsaixuan) {
            SharedPreferencesUtil.setCustomerRemarks(ConciseCustomerActivity.this, "0");
        } else {
            SharedPreferencesUtil.setCustomerRemarks(ConciseCustomerActivity.this, "1");
        }
        if ((int) iv_three.getTag() == R.drawable.gbsaixuan) {
            state1 = "0";
        } else {
            state1 = "1";
        }
        SharedPreferencesUtil.setIsAllCustomer(ConciseCustomerActivity.this, state1);
    }

    /**
     * 刷新数据的时候用EventBus去刷新
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String msg) {
        // Any post tagged "refulsh_list" reloads the list from page 1; the message text is
        // ignored.
        pageIndex = 1;
        getCustomerList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed search so it can't run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
