/*
 * Shows a store's suppliers in a paged list with a live name search, and lets the user switch a
 * supplier between active and stopped. Tapping a supplier either opens its details or hands it
 * back to the caller. getSupplierList fetches one page at a time using pageIndex and the filter
 * flags, and onLoadMoreRequested advances the page while isLoadMore, set from the server's page
 * total, allows it. Typing in the search box switches to onSearch, which replaces the whole list
 * with matches, and clearing the box returns to page 1. A dropdown opened from the toolbar title
 * edits two stored display preferences; state3 mirrors one of them and is sent with every list and
 * search request.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.dorrovel.xkd.view.adapter.SupplierListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.CustomPopupWindow;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.SupplierListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 供应商列表*/
public class SupplierListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SupplierListAdapter.onSwipeListener {



    private SupplierListAdapter adapter;
    /**
     * 1-based page of the paged list; reset to 1 for every fresh load and stepped back by one when
     * a later page fails, so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Whether the server reported pages beyond pageIndex; read by onLoadMoreRequested and set
     * false after a successful search, whose results are not paged.
     */
    private boolean isLoadMore;
    /**
     * Filter dropdown; rebuilt on each opening by selectPopWin and dismissed from several
     * handlers.
     */
    private CustomPopupWindow saixuanPopWin;
    private ImageView iv_two,iv_three;
    /**
     * Filter flags sent as request values; only state3 is changed here, tracking the stored
     * show-all-suppliers preference, while state1 and state2 stay at "0".
     */
    private String state1 = "0";
    private String state2 = "0";
    private String state3 = "0";
    /**
     * Screen mode from the "parameter" extra: 1 opens details on tap and offers the filter
     * dropdown, any other value returns the tapped supplier as a result.
     */
    private int type;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_supplier_list;
    }

    @Override
    protected void initView() {
        initToolBar("供应商","+");
        RelativeLayout iv_toolbar_line = (RelativeLayout) findViewById(R.id.toolBar);

        // Defaults to 1 when the caller passes no extra; must be read before initAdapter, which
        // hands it to the adapter.
        type = getIntent().getIntExtra("parameter",1);


        initAdapter();

        etSearchSupplier.addTextChangedListener(new TextChange());

        iv_top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 makes onActivityResult reload page 1 when the add screen
                // returns RESULT_OK.
                Utils.startToActivity(SupplierListActivity.this,AddSupplierActivity.class,null,101);

            }
        });


        // initAdapter keeps the adapter built by the earlier call, because it only builds one
        // while the field is null.
        initAdapter();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // status 2: empty list, offer to add a supplier
                if (multipleStatusView.getViewStatus() == 2) {
                    Utils.startToActivity(SupplierListActivity.this,AddSupplierActivity.class,null,101);
                }
            }
        });
        // Stores "0" while the preference is still empty, before state3 is copied from it.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getIsAllSupplier(this))){
            SharedPreferencesUtil.setIsAllSupplier(this,"0");
        }
        state3 = SharedPreferencesUtil.getIsAllSupplier(this);
        // Outside mode 1, requests send state3 as "0" and the title dropdown is not offered; the
        // stored preference itself is left unchanged.
        if (type != 1){
            state3 = "0";
            iv_top_title_icon.setVisibility(View.GONE);
        }else {
            iv_top_title_icon.setVisibility(View.VISIBLE);
            ll_top_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow points up while the dropdown is open; the close handlers in
                    // selectPopWin set it back down.
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_up);
                    selectPopWin(iv_toolbar_line);
                }
            });
        }
    }

    @Override
    protected void initData() {
        getSupplierList();
    }








    /**
     * Drives the search box: non-empty text runs a name search, and empty text reloads the normal
     * paged list from page 1. Each text change fires its own request.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                ivSearchDel.setVisibility(View.VISIBLE);
                onSearch(s.toString());
            } else {
                ivSearchDel.setVisibility(View.GONE);
                pageIndex = 1;
                getSupplierList();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    @Override
    public void onDel(int position) {
        // Passes the supplier's id and current status so the dialog can offer the opposite state.
        onDeleteDialog(adapter.getData().get(position).supplier_id,adapter.getData().get(position).status);
    }

    /**
     * Maps the current status to the one to request: "0" leads to 1 with a stop prompt, and any
     * other value, including null, leads to 0 with an enable prompt. For example, status "0" asks
     * to stop and sends status 1.
     */
    private void onDeleteDialog(long id,String stat) {
        int state = 1;
        String content;
        if (TextUtils.equals(stat,"0")){
            state = 1;
            content = "确定停用此供应商吗？";
        }else {
            state = 0;
            content = "确定启用此供应商吗？";
        }
        // Copied into a final local so the dialog callback can read it, since state is reassigned
        // above.
        final int finalState = state;
        new MaterialDialog.Builder(this)
                .content(content)
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the confirm button sends the update; any button dismisses the
                        // dialog.
                        if (which == DialogAction.POSITIVE) {
                            adapter.notifyDataSetChanged();
                            updateSupplier(id, finalState);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }


    @Override
    public void onItem(int position) {
        Log.i("xjh", "onItem: ");
        // Mode 1 opens the detail screen with request code 101, so a RESULT_OK return reloads page
        // 1.
        if (type == 1){
            Utils.startToActivity(SupplierListActivity.this, SupplierInfoActivity.class, adapter.getData().get(position), 101);
        }else {
            // Any other mode returns the tapped supplier under "data" with RESULT_OK and closes
            // this screen.
            Intent intent = new Intent();
            // The item must be Parcelable for this cast to succeed.
            intent.putExtra("data",(Parcelable) adapter.getData().get(position));
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 101 is used for both the add and the detail screens; either one returning
        // RESULT_OK refreshes the list from page 1.
        if (resultCode == RESULT_OK && requestCode == 101) {
            pageIndex = 1;
            getSupplierList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the list adapter once, with a linear layout and a load-more footer.
     */
    private void initAdapter() {
        if (adapter == null) {
            rvConciseSupplier.setLayoutManager(new LinearLayoutManager(this));
            adapter = new SupplierListAdapter(R.layout.supplier_item_layout, type);
            rvConciseSupplier.setAdapter(adapter);
            adapter.setOnDelListener(this);

            DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(loadMoreView);
            // Registers this activity as the load-more listener, so reaching the end of the list
            // calls onLoadMoreRequested.
            adapter.setOnLoadMoreListener(SupplierListActivity.this, rvConciseSupplier);

        }
    }


    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        // Clearing the text fires the TextChange watcher, which hides this icon and reloads page
        // 1.
        etSearchSupplier.setText(null);
    }



    /**
     * 更新供应商
     */
    public void updateSupplier(long supplier_id, int status) {
        // Shows the loading view until the call completes; both callbacks switch back to content.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).updateSupplier(supplier_id, status);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.showContent();
                // This endpoint signals success with a numeric code 0, unlike the list endpoint's
                // string "1". On success the list is reloaded from page 1 to show the new status.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {//数据加载成功
                    pageIndex = 1;
                    getSupplierList();
                } else {
                    ToastUtil.showToast(SupplierListActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                multipleStatusView.showContent();
                ToastUtil.showToast(SupplierListActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Requests the page in pageIndex, ten suppliers per page, for the store with the three filter
     * flags. Callers set pageIndex first: 1 for a fresh list, or one higher for load-more.
     */
    public void getSupplierList() {
        multipleStatusView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("store_id", storeId);

        params.put("pageNum", pageIndex);
        params.put("pageSize", 10);
        params.put("state1", state1);
        params.put("state2", state2);
        params.put("state3", state3);

        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findSupplier(params);
        mCall.enqueue(new Callback<SupplierListBean>() {
            @Override
            public void onResponse(Call<SupplierListBean> call, Response<SupplierListBean> response) {
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {//数据加载成功
                    int pageTotal = Integer.valueOf(response.body().pageTotal);
                    // More pages remain while the current page is below the total; for example,
                    // with pageTotal 3, page 2 allows another load and page 3 does not.
                    isLoadMore = pageIndex < pageTotal;
                    adapter.loadMoreComplete();
                    // Page 1 replaces the list and shows the server's total count; later pages are
                    // appended.
                    if (pageIndex == 1) {
                        tvSearchSum.setVisibility(View.VISIBLE);
                        tvSearchSum.setText("共" + response.body().count + "个");
                        adapter.setNewData(response.body().object.data);
                    } else {
                        adapter.addData(response.body().object.data);
                    }
                    // An empty result switches to the empty view, whose retry click opens the
                    // add-supplier screen.
                    if (adapter.getData().size() == 0) {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    // On a failed page the footer shows the failure and pageIndex steps back, so
                    // the next load-more retries that same page; page 1 is not decremented.
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(SupplierListActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<SupplierListBean> call, Throwable t) {
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.showToast(SupplierListActivity.this, "获取数据失败");
            }
        });
    }

    @Bind(R.id.et_search_supplier)
    EditText etSearchSupplier;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.rv_concise_supplier)
    RecyclerView rvConciseSupplier;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_search_sum)
    TextView tvSearchSum;

    /**
     * Searches suppliers by name for the store in one unpaged request, sending state3 as the
     * status filter. Its results replace the adapter data, and a successful search sets isLoadMore
     * false so load-more ends.
     */
    public void onSearch(String name) {
        OkHttpUtils.post().url(ApiManager.findlikeSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", name)
                .addParams("status",state3)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Drops the response if the box text has changed since the request was
                        // sent, so a slower reply to an earlier keystroke cannot overwrite newer
                        // results. For example, typing "ab" sends searches for "a" and "ab"; a
                        // late reply for "a" is ignored.
                        if (!TextUtils.equals(name, etSearchSupplier.getText().toString())) {
                            return;
                        }
                        multipleStatusView.showContent();
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            if ("1".equals(responseObject.getString("code"))) {
                                isLoadMore = false;
                                JSONArray jsonArray = responseObject.getJSONObject("object").getJSONArray("data");
                                onSuccess(jsonArray.toString());
                            }else{
                                // A code other than "1", or any exception while handling the
                                // reply, empties the list rather than leaving old rows.
                                adapter.setNewData(new ArrayList<SupplierListBean.ObjectBean.DataBean>());
                            }
                        } catch (Exception e) {
                            adapter.setNewData(new ArrayList<SupplierListBean.ObjectBean.DataBean>());
                        }
                    }

                    // Parses the data array into supplier rows with Gson, replaces the list, and
                    // shows the number of matches in the count label.
                    public void onSuccess(String jsonArray) throws JSONException {
                        multipleStatusView.showContent();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(jsonArray);
                        Type type = new TypeToken<ArrayList<SupplierListBean.ObjectBean.DataBean>>() {
                        }.getType();
                        ArrayList<SupplierListBean.ObjectBean.DataBean> data = GsonUtils.fromJson(array.toString(), type);
                        adapter.setNewData(data);
                        tvSearchSum.setVisibility(View.VISIBLE);
                        tvSearchSum.setText("共" + data.size() + "个");
                        if (adapter.getData().size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    }

                });
    }




    @Override
    public void onLoadMoreRequested() {
        // Advances to the next page only while the last response reported more; otherwise the
        // footer shows that the end is reached.
        if (isLoadMore) {
            pageIndex++;
            getSupplierList();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Builds and shows the filter dropdown under the toolbar. Each icon's tag records its
     * preference as it was when the dropdown opened. Toggles change the stored preferences at
     * once, and commit keeps them and reloads. The other close paths call initStateView to restore
     * the recorded values.
     */
    private void selectPopWin(final View clickView) {
        // A previous window is dismissed and dropped, so the block below builds a fresh one from
        // the current preferences on each call.
        if (saixuanPopWin != null) {
            saixuanPopWin.dismiss();
            saixuanPopWin = null;
        }
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popup_customer_layout, null, false);
            saixuanPopWin = new CustomPopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            iv_two = view.findViewById(R.id.iv_two);
            // The first row is hidden; only the remark and show-all toggles are used.
            view.findViewById(R.id.ll_one).setVisibility(View.GONE);
            iv_three = view.findViewById(R.id.iv_three);
            TextView tv_three_title = view.findViewById(R.id.tv_three_title);
            TextView tv_two_title = view.findViewById(R.id.tv_two_title);
            Button btn_commit = view.findViewById(R.id.btn_commit);
            ImageView iv_clear_all = view.findViewById(R.id.iv_clear_all);

            tv_two_title.setText("显示供应商备注");
            tv_three_title.setText("显示全部供应商");

            if (TextUtils.equals(SharedPreferencesUtil.getSupplierRemarks(this),"0")){
                iv_two.setImageResource(R.drawable.gbsaixuan);
                // The tag keeps the drawable shown at opening; clicks below change the image but
                // not the tag.
                iv_two.setTag(R.drawable.gbsaixuan);
            }else {
                iv_two.setImageResource(R.drawable.dakaisx);
                iv_two.setTag(R.drawable.dakaisx);
            }
            if (TextUtils.equals(SharedPreferencesUtil.getIsAllSupplier(this),"0")){
                iv_three.setImageResource(R.drawable.gbsaixuan);
                iv_three.setTag(R.drawable.gbsaixuan);
            }else {
                iv_three.setImageResource(R.drawable.dakaisx);
                iv_three.setTag(R.drawable.dakaisx);
            }

            view.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
            // Flips the stored remark preference immediately; initStateView rolls it back if the
            // dropdown is cancelled.
            iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(SharedPreferencesUtil.getSupplierRemarks(SupplierListActivity.this),"0")){
                        iv_two.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setSupplierRemarks(SupplierListActivity.this,"1");
                    }else {
                        iv_two.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setSupplierRemarks(SupplierListActivity.this,"0");
                    }
                }
            });

            // Flips state3 and its stored preference together, without reloading; the list only
            // changes on commit.
            iv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(SharedPreferencesUtil.getIsAllSupplier(SupplierListActivity.this),"0")){
                        iv_three.setImageResource(R.drawable.dakaisx);
                        state3 = "1";
                    }else {
                        iv_three.setImageResource(R.drawable.gbsaixuan);
                        state3 = "0";
                    }
                    SharedPreferencesUtil.setIsAllSupplier(SupplierListActivity.this,state3);
                }
            });


            // Restores the values recorded when the dropdown opened and closes it, the same as a
            // tap on the outside area.
            iv_clear_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });

            // Keeps the toggled values, which are already stored, and reloads page 1 with the new
            // state3.
            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    getSupplierList();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });

        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置PopupWindow显示位置（相对于某个控件位置）
        saixuanPopWin.showAsDropDown(clickView);
        // Back and the touch handler below close the popup through initStateView, so any
        // toggles not committed are undone.
        saixuanPopWin.setOnBackPressListener(new CustomPopupWindow.OnBackPressListener() {
            @Override
            public void onBack() {
                if (saixuanPopWin != null && saixuanPopWin.isShowing()) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            }
        });
        saixuanPopWin.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A negative y is a touch above the popup, such as on the toolbar. It rolls back the
                // toggles, closes the popup and consumes the event.
                if (event.getY() < 0) {
                    initStateView();
                    saixuanPopWin.dismiss();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Restores both preferences from the icon tags set when the dropdown opened, so toggles made
     * since then are undone. For example, if show-all was "0" at opening and the user switched it
     * to "1", the tag still holds the off drawable and state3 returns to "0". Both tags must be
     * set by selectPopWin before this runs.
     */
    private void initStateView() {
        if ((int)iv_two.getTag() == R.drawable.gbsaixuan){
            SharedPreferencesUtil.setSupplierRemarks(this,"0");
        }else{
            SharedPreferencesUtil.setSupplierRemarks(this,"1");
        }
        if ((int)iv_three.getTag() == R.drawable.gbsaixuan){
            state3 = "0";
        }else {
            state3 = "1";
        }
        SharedPreferencesUtil.setIsAllSupplier(this,state3);

    }
}
