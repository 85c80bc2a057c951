/*
 * Lets the user pick a supplier from a list and returns the choice to the calling screen.
 * getSupplierList loads the full list one page at a time through Retrofit, and onLoadMoreRequested
 * asks for the next page while isLoadMore allows it. Typing text switches to onSearch, a single
 * unpaged keyword query over OkHttp. Clearing the text reloads page one of the full list. Both
 * paths mark the previously chosen supplier as selected. A tap on an item sets the result and
 * finishes the activity.
 */
package com.dorrovel.xkd.view.activity.instock;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.fast.AddSupplierActivity;
import com.dorrovel.xkd.view.adapter.StockSupplierListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.SupplierListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 入库 供应商列表
 */
public class StockSupplierListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener{
    @Bind(R.id.et_search_supplier)
    EditText etSearchSupplier;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.rv_concise_supplier)
    RecyclerView rvConciseSupplier;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Comes from the launching intent's "parameter" extra. The default of 0 means no supplier is
     * preselected.
     */
    private long supplierId;//上次选择的supplier
    /**
     * Set to true only when the current page is below the server's page total. The search path
     * sets it back to false, so its results never page.
     */
    private boolean isLoadMore;
    /**
     * One-based page number. Reloads reset it to 1, and a failed load steps it back by one.
     */
    private int pageIndex = 1;
    private StockSupplierListAdapter adapter;
    /**
     * These three flags are sent unchanged to the list query. state3 is also sent as "status" in
     * the search.
     */
    private String state1 = "0";
    private String state2 = "0";
    private String state3 = "0";
    @Bind(R.id.tv_search_sum)
    TextView tvSearchSum;

    @Override
    protected int getContentViewId() {
        return  R.layout.activity_supplier_list;
    }

    @Override
    protected void initView() {
        initToolBar("选择供应商","");
        etSearchSupplier.setHint("搜索供应商名称");
        supplierId = getIntent().getLongExtra("parameter", 0);
        initAdapter();
        etSearchSupplier.addTextChangedListener(new TextChange());
        initAdapter();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-supplier screen only when the status view reports status 2.
                // Request code 101 is matched in onActivityResult.
                if (multipleStatusView.getViewStatus() == 2) {
                    Utils.startToActivity(StockSupplierListActivity.this, AddSupplierActivity.class, null,101);
                }
            }
        });
        tvSearchSum.setVisibility(View.GONE);
    }
    @Override
    protected void initData() {
        getSupplierList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // When a supplier was added successfully, the list reloads from page one so the new entry
        // can appear.
        if (resultCode == RESULT_OK && requestCode == 101) {
            pageIndex = 1;
            getSupplierList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // These defaults are the values returned when the tapped item was already selected.
        // Tapping the selected supplier deselects it and returns supplierId 0 with an empty name.
        long supplierId = 0;
        String supplierName = "";
        if (this.adapter.getData().get(position).isSelect) {
            this.adapter.getData().get(position).isSelect = false;
        } else {

            // Clears every other item first, so at most one item stays selected.
            for (SupplierListBean.ObjectBean.DataBean item: this.adapter.getData()
            ) {
                item.isSelect = false;
            }

            this.adapter.getData().get(position).isSelect = true;
            supplierId = this.adapter.getData().get(position).supplier_id;
            supplierName = this.adapter.getData().get(position).gname;
        }
        this.adapter.notifyDataSetChanged();
        // The result is always set with RESULT_OK, for both a selection and a deselection.
        Intent intent = new Intent();
        intent.putExtra("supplierId", supplierId);
        intent.putExtra("supplierName", supplierName);
        setResult(RESULT_OK, intent);
        finish();
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change that leaves non-empty text starts a new search request. Emptying the
            // field hides the clear icon and reloads the full list from page one.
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

    private void initAdapter() {
        // The null check makes later calls do nothing, so the adapter and its listeners are set up
        // only once.
        if (adapter == null) {
            rvConciseSupplier.setLayoutManager(new LinearLayoutManager(this));
            adapter = new StockSupplierListAdapter(R.layout.stock_supplier_item);
            rvConciseSupplier.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            DefaultLoadMoreView defaultLoadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(defaultLoadMoreView);
            // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
            adapter.setOnLoadMoreListener(this,rvConciseSupplier);
        }
    }

    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        // Setting the text to null fires onTextChanged with empty text, and that reloads the
        // unfiltered list.
        etSearchSupplier.setText(null);
    }
    //获取所有的供应商
    public void getSupplierList(){
        multipleStatusView.showLoading();
        Map<String,Object> params = new HashMap<>();
        params.put("store_id",storeId);
        params.put("pageNum",pageIndex);
        params.put("pageSize",10);
        params.put("state1",state1);
        params.put("state2",state2);
        params.put("state3",state3);
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findSupplier(params);
        mCall.enqueue(new Callback<SupplierListBean>() {
            @Override
            public void onResponse(Call<SupplierListBean> call, Response<SupplierListBean> response) {
                multipleStatusView.showContent();
                // A page counts as a success only with HTTP 200 and a body code of "1". Anything
                // else takes the failure branch.
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")){
                    int pageSize = Integer.valueOf(response.body().pageTotal);
                    // For example, with pageTotal "3", page 2 allows more loading and page 3 stops
                    // it.
                    isLoadMore = pageIndex < pageSize;
                    adapter.loadMoreComplete();
                    List<SupplierListBean.ObjectBean.DataBean> datas = response.body().object.data;
                    //是否选中
                    if (supplierId > 0) {
                        for (SupplierListBean.ObjectBean.DataBean item : datas) {
                            if (supplierId == item.supplier_id) {
                                item.isSelect = true;
                                break;
                            }
                        }
                    }
                    // Page one replaces the list contents, and later pages are appended.
                    if (pageIndex == 1) {

                        adapter.setNewData(datas);

                    } else {
                        adapter.addData(datas);
                    }
                    // The empty view appears only when the whole list has no items, not just when
                    // one page is empty.
                    if (adapter.getData().size() == 0) {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // Steps back the page that onLoadMoreRequested advanced, so the next load-more
                    // asks for the same page again. For example, a failed load of page 3 resets
                    // the counter to 2.
                    if (pageIndex>1){
                        pageIndex--;
                    }
                    ToastUtil.showToast(StockSupplierListActivity.this,"获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<SupplierListBean> call, Throwable t) {
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                // Same rollback as the error branch, here for network or conversion failures.
                if (pageIndex>1){
                    pageIndex--;
                }
                ToastUtil.showToast(StockSupplierListActivity.this,"获取数据失败");
            }
        });
    }

    /**
     * 搜索供应商
     */
    public void onSearch(final String gname) {

        // The search sends the store id from SharedPreferencesUtil rather than the paged query's
        // storeId.
        OkHttpUtils.post()
                .url(ApiManager.findlikeSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name",gname)
                .addParams("status",state3)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Ignores replies for text that is no longer in the field. For example, a
                        // reply for "ab" that arrives after the user typed "abc" is dropped, so
                        // older searches cannot overwrite newer results.
                        if (!TextUtils.equals(gname, etSearchSupplier.getText().toString())) {
                            return;
                        }
                        multipleStatusView.showContent();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if ("1".equals(code)) {

                                // Search results come back as one batch, so load-more is turned
                                // off until the full list is reloaded.
                                isLoadMore = false;
                                JSONArray data = jsonObject.getJSONObject("object").getJSONArray("data");
                                onSuccess(data.toString());
                            } else {
                                // A code other than "1", or any exception during parsing, leaves
                                // the list empty with no message.
                                adapter.setNewData(new ArrayList<SupplierListBean.ObjectBean.DataBean>());
                            }
                        } catch (Exception e) {
                            adapter.setNewData(new ArrayList<SupplierListBean.ObjectBean.DataBean>());
                        }

                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The same staleness check applies to errors, so only the current query's
                        // failure shows a toast.
                        if (!TextUtils.equals(gname, etSearchSupplier.getText().toString())) {
                            return;
                        }
                        multipleStatusView.showContent();
                        adapter.setNewData(new ArrayList<SupplierListBean.ObjectBean.DataBean>());
                        ToastUtil.showToast(StockSupplierListActivity.this,"获取数据失败");
                    }

                    /**
                     * 搜索结果
                     * @param response
                     * @throws JSONException
                     */
                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.showContent();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(response);
                        // The TypeToken keeps the element type, so Gson builds a list of DataBean
                        // items instead of generic maps.
                        Type type=new TypeToken<ArrayList<SupplierListBean.ObjectBean.DataBean>>(){
                        }.getType();
                        ArrayList<SupplierListBean.ObjectBean.DataBean> supplierBeen = GsonUtils.fromJson(jsonArray.toString(),type);
                        //是否选中
                        if (supplierId > 0) {
                            for (SupplierListBean.ObjectBean.DataBean item : supplierBeen) {
                                if (supplierId == item.supplier_id) {
                                    item.isSelect = true;
                                    break;
                                }
                            }
                        }
                        // Search results always replace the list rather than adding to it.
                        adapter.setNewData(supplierBeen);
                        if (adapter.getData().size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // With nothing left to fetch, loadMoreEnd stops the adapter from asking for more pages.
        if (isLoadMore) {
            pageIndex++;
            getSupplierList();
        } else {
            adapter.loadMoreEnd();
        }
    }

}
