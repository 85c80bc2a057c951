/*
 * Shows a store's product stock list and lets the user edit a product's stock quantity. The list
 * is loaded page by page from the ProductList endpoint, and text typed in the search box replaces
 * it with results from selectProductByLabel. getStockTotal fills a separate label with the total
 * stock value, masked unless the user's identity or first permission allows it. Tapping a row
 * opens StockPopup, which converts the entered quantities into one total and posts it to
 * editKunCunNew; on success the list reloads from page 1 and the total refreshes. pageIndex,
 * pageTotal and isLoadMore are shared by getData, onLoadMoreRequested, the search watcher and the
 * save handler.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Newshangping;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.InStockAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ProductByLabelBean;
import com.minenor.baselibrary.bean.StockTotalBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 快速入库
 */
public class InStockActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, TextWatcher, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by getData to whether more list pages remain; searchData clears it so search results
     * never page.
     */
    private boolean isLoadMore;
    /**
     * pageIndex is 1-based and is sent as pageNum; pageTotal comes from each list response.
     */
    private int pageIndex = 1, pageTotal = 1;
    private InStockAdapter adapter;
    /**
     * Only one popup is kept; showPopup dismisses the previous one before creating a new one.
     */
    private StockPopup stockPopup;
    /**
     * Read by the getStockTotal callback; the value "1" shows the total without checking
     * permissions.
     */
    private String identity;
    /**
     * Sent as the status parameter of every list request; nothing in this class changes it from 0.
     */
    private int status = 0;

    @Bind(R.id.et_search_supplier)
    EditText etSearchSupplier;
    @Bind(R.id.tv_in_stock)
    TextView tv_in_stock;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.rv_concise_supplier)
    RecyclerView rvConciseSupplier;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;




    /**
     * Assigned by StockPopup.onCreateContentView. showPopup looks up its children right after
     * constructing the popup, so it relies on the content view existing by then.
     */
    private View popupView;
    private LinearLayout ll_product_stock,ll_three_stock;
    private TextView tv_product_name,tv_product_size,tv_product_price,tv_product_three_price,tv_product_cost,tv_product_in_stock,tv_kucun_unit,tv_three_kucun_unit;
    /**
     * These are rebuilt for each popup so they point at that popup's inputs; afterTextChanged
     * removes and re-adds them through these fields.
     */
    private CustomTextWatcher normal1Watcher;
    private CustomTextWatcher normal2Watcher;
    //普通入库
    private EditText et_kucun;
    private ImageView et_kucun_clear;
    //多级
    private EditText et_three_kucun;
    private ImageView et_three_kucun_clear;

    private TextView btn_popup_save,btn_popup_cancel;
    private ImageView iv_close,tv_product_stock_edit;


    @Override
    protected void initView() {
        initToolBar("库存", null);
        // The activity is its own watcher, so each keystroke triggers either a full reload or a
        // new search.
        etSearchSupplier.addTextChangedListener(this);
        getStockTotal();
        initAdapter();
    }

    @Override
    protected void initData() {
        identity = SharedPreferencesUtil.getShenfen(this);
        getData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_in_stock;
    }

    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        etSearchSupplier.setText(null);
    }

    private void initAdapter() {
        // This guard creates the adapter and attaches its listeners only once.
        if (adapter == null) {
            rvConciseSupplier.setLayoutManager(new LinearLayoutManager(this));
            adapter = new InStockAdapter(R.layout.in_store_item);
            rvConciseSupplier.setAdapter(adapter);
            DefaultLoadMoreView defaultLoadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(defaultLoadMoreView);
            adapter.setOnItemClickListener(InStockActivity.this);
            // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
            // scrolled to its end.
            adapter.setOnLoadMoreListener(this, rvConciseSupplier);
        }
    }

    private void getStockTotal() {
        // mCall is also assigned by searchData, so it holds whichever of these two requests
        // started last.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getStockTotal(String.valueOf(storeId));
        mCall.enqueue(new retrofit2.Callback<StockTotalBean>() {
            @Override
            public void onResponse(Call<StockTotalBean> call, Response<StockTotalBean> response) {
                // This requires HTTP 200 and body code 0; any other result, or a failure, leaves
                // the label unchanged.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    double totalprice = response.body().data.totalprice;
                    // The value is formatted to two decimals, so 1234.5 becomes "1234.50". Only
                    // the first permission entry is checked, and an empty list masks the value.
                    if (TextUtils.equals(identity, "1")) {
                        tv_in_stock.setText(Utils.decimalFormat("0.00", totalprice));
                    } else {
                        if (MainTabActivity.mPermissionList.size() > 0) {
                            if (MainTabActivity.mPermissionList.get(0).permType == 1) {
                                tv_in_stock.setText(Utils.decimalFormat("0.00", totalprice));
                            } else {
                                tv_in_stock.setText("***");
                            }
                        } else {
                            tv_in_stock.setText("***");
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<StockTotalBean> call, Throwable t) {
            }
        });
    }
    /**
     * This is the unfiltered list request; store_id here comes from SharedPreferencesUtil.Did, not
     * from storeId.
     */
    private void getData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.ProductList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("status", status + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // This endpoint reports success as the string "1", unlike the Retrofit calls,
                    // which expect code 0.
                    if ("1".equals(object.getString("code"))) {
                        // For example, with pageTotal 3, pageIndex 1 gives isLoadMore true, while
                        // pageIndex 3 gives false and the next load-more request ends paging. A
                        // non-numeric pageTotal or a missing key falls to the catch below.
                        pageTotal = Integer.valueOf(object.getString("pageTotal"));
                        isLoadMore = pageIndex < pageTotal;
                        JSONObject jsObject = object.getJSONObject("object");
                        onSuccess(jsObject.getJSONArray("data").toString());
                    } else {
                        onExcption(object.getString("message"));
                    }
                } catch (Exception e) {
                    onExcption("网络请求失败");
                }
            }

            void onExcption(String message) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                // The fail footer on error stops the adapter from retrying in a loop; the user
                // can retry by tapping it, searching or clearing.
                adapter.loadMoreFail();
                // This rolls back the increment made by onLoadMoreRequested so a retry asks for
                // the same page. If page 3 fails, pageIndex returns to 2 and the next load-more
                // requests 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(InStockActivity.this, message, Toast.LENGTH_SHORT);
            }

            // The rows are re-parsed with Gson. Page 1 replaces the adapter data, which also
            // undoes a previous search, while later pages are appended.
            void onSuccess(String array) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(array);
                Type type = new TypeToken<ArrayList<Newshangping>>() {
                }.getType();
                ArrayList<Newshangping> newshangpings = (ArrayList<Newshangping>) GsonUtils.fromJson(jsonArray.toString(), type);
                if (pageIndex == 1) {
                    adapter.setNewData(newshangpings);
                } else {
                    adapter.addData(newshangpings);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // If no pages remain, the footer switches to its end state instead of sending a request.
        if (isLoadMore) {
            pageIndex++;
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box, including through onViewClicked, resets to page 1 of the full list and
        // hides the clear icon.
        if (TextUtils.isEmpty(s.toString())) {
            pageIndex = 1;
            getData();
            ivSearchDel.setVisibility(View.GONE);
        } else {
            // Any non-empty text sends a search request, one per keystroke.
            searchData(s.toString());
            ivSearchDel.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public void searchData(String search) {
        multipleStatusView.showLoading();
        // Resetting pageIndex means clearing the search later reloads from page 1.
        pageIndex = 1;
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectProductByLabel(storeId, 0, search);
        mCall.enqueue(new retrofit2.Callback<ProductByLabelBean>() {
            @Override
            public void onResponse(Call<ProductByLabelBean> call, Response<ProductByLabelBean> response) {
                // A response that arrives after unbind finds the view field null and is dropped.
                if (multipleStatusView == null) {
                    return;
                }
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    // Search results come as one list, so load-more is disabled until getData runs
                    // again.
                    isLoadMore = false;
                    List<Newshangping> newshangpingList = new ArrayList<>();
                    // Each search row is copied field by field into the list bean the adapter and
                    // popup use; the fields not set here keep their defaults.
                    for (ProductByLabelBean.DataBean dataBean : response.body().data) {
                        Newshangping beanX = new Newshangping();
                        beanX.setNorms1(dataBean.norms1);
                        beanX.kuncunPrice = dataBean.kuncunPrice;
                        beanX.setNorms2(dataBean.norms2);
                        beanX.setNorms3(dataBean.norms3);
                        beanX.setNorms4(dataBean.norms4);
                        beanX.setNorms5(dataBean.norms5);
                        beanX.setProduct_price(dataBean.productPrice);
                        beanX.setIsThreeSales(dataBean.isThreeSales);
                        beanX.setKucun(String.valueOf(dataBean.kucun));
                        beanX.setProduct_name(dataBean.productName);
                        beanX.setProduct_id(dataBean.productId);
                        beanX.setPurchase_price(dataBean.purchasePrice);
                        beanX.setThreePurchase(dataBean.threePurchase);
                        newshangpingList.add(beanX);
                    }
                    adapter.loadMoreComplete();
                    adapter.setNewData(newshangpingList);
                    // When a search succeeds with no matches, the empty state is shown instead of
                    // a blank list.
                    if (adapter.getData().size()==0){
                        multipleStatusView.showEmpty();
                    }
                } else {
                    // On a failed search the footer shows its end state, so scrolling does not
                    // request more pages.
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    ToastUtil.showToast(InStockActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<ProductByLabelBean> call, Throwable t) {
                if (multipleStatusView == null) {
                    return;
                }
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                ToastUtil.showToast(InStockActivity.this, "获取数据失败");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This reads from the field, not the adapter parameter; position indexes the adapter's
        // current data.
        Newshangping bean = (Newshangping) this.adapter.getData().get(position);
        showPopup(bean);
    }





    /**
     * 显示库存弹出框
     */
    private void showPopup(Newshangping bean) {
        // Any previous popup is dismissed, then a new one is built. Every view lookup below
        // overwrites an activity field that the watchers and the save handler read later.
        Utils.hideKeyboard(InStockActivity.this);
        if (stockPopup != null) {
            stockPopup.dismiss();
            stockPopup = null;
        }
        stockPopup = new StockPopup(this);
        ImageView iv_product = popupView.findViewById(R.id.iv_product);
        iv_close = popupView.findViewById(R.id.iv_close);
        ll_three_stock = popupView.findViewById(R.id.ll_three_stock);
        tv_product_cost = popupView.findViewById(R.id.tv_product_cost);
        tv_product_name = popupView.findViewById(R.id.tv_product_name);
        tv_product_size = popupView.findViewById(R.id.tv_product_size);
        tv_product_price = popupView.findViewById(R.id.tv_product_price);
        tv_product_three_price = popupView.findViewById(R.id.tv_product_three_price);
        tv_product_in_stock = popupView.findViewById(R.id.tv_product_in_stock);
        tv_product_stock_edit = popupView.findViewById(R.id.tv_product_stock_edit);
        ll_product_stock = popupView.findViewById(R.id.ll_product_stock);
        et_kucun = popupView.findViewById(R.id.et_kucun);
        tv_kucun_unit = popupView.findViewById(R.id.tv_kucun_unit);
        et_kucun_clear = popupView.findViewById(R.id.et_kucun_clear);
        et_three_kucun = popupView.findViewById(R.id.et_three_kucun);
        et_three_kucun_clear = popupView.findViewById(R.id.et_three_kucun_clear);
        tv_three_kucun_unit = popupView.findViewById(R.id.tv_three_kucun_unit);
        btn_popup_save = popupView.findViewById(R.id.btn_popup_save);
        btn_popup_cancel = popupView.findViewById(R.id.btn_popup_cancel);
        tv_product_price.setText(bean.getProduct_price() + "元/" + bean.getNorms3());
        tv_product_cost.setText(Utils.formatDouble(bean.kuncunPrice) + "元");
        // getProductSize may rewrite the bean's kucun to drop a zero fraction, which changes the
        // row data too.
        tv_product_in_stock.setText(getProductSize(bean));
        tv_product_name.setText(bean.getProduct_name());
        //每次弹出都是新的输入框，监听器需绑定当前的输入框
        normal1Watcher = new CustomTextWatcher(et_kucun);
        normal2Watcher = new CustomTextWatcher(et_three_kucun);
        et_kucun.addTextChangedListener(normal1Watcher);
        et_three_kucun.addTextChangedListener(normal2Watcher);
        GlideLoadUtils.getInstance().glideLoad(InStockActivity.this, bean.getProduct_img(), iv_product, R.mipmap.iv_product_normal, true,5);
        //是否是多级销售
        if (bean.getIsThreeSales() == 0) {
            ll_three_stock.setVisibility(View.GONE);
            tv_product_three_price.setVisibility(View.GONE);
            tv_kucun_unit.setText(bean.getNorms3());
            tv_product_size.setText(bean.getNorms1() + bean.getNorms2() + "/" + bean.getNorms3());
        } else {
            // For example, norms1 "500", norms2 "g", norms3 "bag", norms4 "12" and norms5 "box"
            // give "500g/bag * 12bag/box".
            String text = bean.getNorms1() + bean.getNorms2() + "/" + bean.getNorms3() + " * " + bean.getNorms4() + bean.getNorms3() + "/" + bean.getNorms5();
            tv_product_size.setText(text);
            ll_three_stock.setVisibility(View.VISIBLE);
            //三级销售的价格  = 一级销售的价格 * 转化比
            double v = Utils.mul(bean.getProduct_price(), bean.getNorms4());
            tv_product_three_price.setText(Utils.decimalFormat("0.00", v) + "元/" + bean.getNorms5());
            tv_product_three_price.setVisibility(View.VISIBLE);

            // The first input is labelled with norms5 and the second with norms3. The shorter
            // label gets a leading space, so "box" next to "bags" becomes " box".
            if (bean.getNorms5().length() != bean.getNorms3().length()) {
                if (bean.getNorms5().length() < bean.getNorms3().length()) {
                    tv_kucun_unit.setText(" " + bean.getNorms5());
                    tv_three_kucun_unit.setText(bean.getNorms3());
                } else {
                    tv_kucun_unit.setText(bean.getNorms5());
                    tv_three_kucun_unit.setText(" " + bean.getNorms3());
                }
            } else {
                tv_kucun_unit.setText(bean.getNorms5());
                tv_three_kucun_unit.setText(bean.getNorms3());
            }

        }
        //库存修改按钮点击事件
        tv_product_stock_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_product_stock.setVisibility(View.VISIBLE);
            }
        });

        //按钮点击事件
        //点击这一级库存进行清除按钮
        et_kucun_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_kucun.setText("");
            }
        });
        //点击多级库存事件
        et_three_kucun_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_three_kucun.setText("");
            }
        });
        //点击保存库存事件
        btn_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kuncun = et_kucun.getText().toString();
                String three_kucun = et_three_kucun.getText().toString();
                // Single-unit products need the first field, while multi-unit products need at
                // least one of the two.
                if (bean.getIsThreeSales() == 0) {
                    if (TextUtils.isEmpty(kuncun)) {
                        ToastUtils.showToast(InStockActivity.this, "请输入库存数量", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(kuncun) && TextUtils.isEmpty(three_kucun)) {
                        ToastUtils.showToast(InStockActivity.this, "请输入库存数量", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Blank fields count as zero in the arithmetic below.
                if (TextUtils.isEmpty(kuncun)) {
                    kuncun = "0";
                }
                if (TextUtils.isEmpty(three_kucun)) {
                    three_kucun = "0";
                }
                double total_kuncun = 0.0;

                //默认
                try {
                    if (bean.getIsThreeSales() == 0) {
                        total_kuncun = Double.valueOf(kuncun);
                    } else {
                        //都不为零的情况
                        if (Double.valueOf(kuncun) > 0 && Double.valueOf(three_kucun) > 0) {
                            total_kuncun = Utils.add(Utils.mul(kuncun, bean.getNorms4()), Double.valueOf(three_kucun));
                        } else if (Double.valueOf(kuncun) > 0) {
                            total_kuncun = Utils.mul(kuncun, bean.getNorms4());
                        } else {
                            total_kuncun = Double.valueOf(three_kucun);
                        }
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(InStockActivity.this, "请输入库存数量", Toast.LENGTH_SHORT);
                    return;
                }
                // The popup closes and loading shows before the request, so a failure leaves the
                // popup closed with only a toast.
                stockPopup.dismiss();
                multipleStatusView.showLoading();
                //请求服务器修改商品库存接口
                OkHttpUtils.post().url(ApiManager.editKunCunNew).addParams("product_id", bean.getProduct_id() + "").addParams("kucun", total_kuncun + "").addParams("isThreeSales", bean.getIsThreeSales() + "").build().execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                // On success, page 1 reloads and the total value refreshes.
                                pageIndex=1;
                                getData();
                                getStockTotal();
                                Utils.hideKeyboard(InStockActivity.this);
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // This only hides the loading view; the list data is left as it was.
                    void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(InStockActivity.this, message, Toast.LENGTH_SHORT);
                    }
                });
            }
        });
        //点击取消按钮事件
        btn_popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stockPopup.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stockPopup.dismiss();
            }
        });
        // Shows the popup centred on the screen.
        stockPopup.setPopupGravity(Gravity.CENTER).showPopupWindow();
    }

    /**
     * 获取商品库存数量
     */
    private String getProductSize(Newshangping data) {
        String kucun = "";

        // A zero fraction is stripped, so "12.00" becomes "12" while "12.50" is left unchanged.
        // The bean itself is updated.
        if (data.getKucun().contains(".")) {
            String[] split = data.getKucun().split("\\.");
            double v = Double.valueOf(split[1]);
            if (v == 0) {
                data.setKucun(split[0]);
            }
        }

        // For single-unit products, the text is the quantity followed by norms3, such as "12bag".
        if (data.getIsThreeSales() == 0) {
            kucun = data.getKucun() + data.getNorms3();
        } else {
            //判断一级库存是否大于转化比
            if (Math.abs(Double.valueOf(data.getKucun())) >= Double.valueOf(data.getNorms4())) {
                //获取一级库存除以转化比结果
                double div = Utils.div(data.getKucun(), data.getNorms4(), 2, false);
                //判断是否有余数
                boolean remainder = Utils.isRemainder(data.getKucun(), data.getNorms4());
                // When isRemainder returns true, only the whole count of norms5 units is shown.
                // The cast truncates toward zero, so a div of 2.42 shows as 2.
                if (remainder) {
                    kucun = (long) div + data.getNorms5();
                } else {
                    //获取转化比余数
                    double remainderKucun = Utils.getRemainder(data.getKucun(), data.getNorms4());
                    kucun = (long) div + data.getNorms5() + remainderKucun + data.getNorms3();
                    if (String.valueOf(remainderKucun).contains(".")) {
                        String[] split = String.valueOf(remainderKucun).split("\\.");
                        double v = Double.valueOf(split[1]);
                        if (v == 0) {
                            kucun = (long) div + data.getNorms5() + split[0] + data.getNorms3();
                        }
                    }
                }
            } else {
                //一级库存小于转化比，库存为一级库存
                kucun = data.getKucun() + data.getNorms3();
            }
        }
        return kucun;
    }

    /**
     * This is an inner class so that onCreateContentView can store the inflated layout in the
     * activity's popupView.
     */
    public class StockPopup extends BasePopupWindow{

        public StockPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            popupView = createPopupById(R.layout.popup_in_stock_layout);
            return popupView;
        }

    }

    /**
     * 弹出架内的 库存数量的这一级和多级的的输入框的删除
     */
    private class CustomTextWatcher implements TextWatcher {

        /**
         * The field this watcher was created for; the callbacks compare it with the activity's
         * current inputs to pick which clear icon and which watcher to use.
         */
        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_kucun == mEditText) {
                // Each input's clear icon is shown only while that input has text.
                et_kucun_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            } else if (et_three_kucun == mEditText) {
                et_three_kucun_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            // This keeps at most two decimal places. "3.14159" has five digits after the point, so
            // it is cut to substring(0, 4), "3.14". The watcher is removed first because s.replace
            // notifies registered watchers, which would otherwise call this method again from
            // inside itself; it is re-added afterwards.
            if (et_kucun == mEditText) {
                String temp = s.toString();
                et_kucun.removeTextChangedListener(normal1Watcher);
                if (temp.contains(".")) {
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), temp.trim());
                    }
                }
                et_kucun.addTextChangedListener(normal1Watcher);
            } else if (et_three_kucun == mEditText) {
                String temp = s.toString();
                et_three_kucun.removeTextChangedListener(normal2Watcher);
                if (temp.contains(".")) {
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), temp.trim());
                    }
                }
                et_three_kucun.addTextChangedListener(normal2Watcher);
            }



        }
    }

}
