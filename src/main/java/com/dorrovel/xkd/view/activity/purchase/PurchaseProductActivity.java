/*
 * Lets the user pick products for a purchase and hands the chosen rows back to the caller. On
 * start it reads an optional supplier id and name from the intent and loads the store's products
 * page by page through findRelation, filtered by that supplier if one was given. While the search
 * box holds text it switches to name search through findlikeProduct, and both responses are mapped
 * into the same ListBean rows. Tapping a row fetches its last purchase price and opens a popup to
 * edit price, count and unit; tapping a row's child toggles its selection. pageIndex, isLoadMore
 * and mCall are shared by every request, and each new request overwrites them.
 */
package com.dorrovel.xkd.view.activity.purchase;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.DecimalDigitsInputFilter;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.PurchaseProductAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ProductInfoBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.bean.PurchaseProductBean;
import com.minenor.baselibrary.bean.SearchProductBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 进销存商品页面
 */
@Deprecated
public class PurchaseProductActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.rv_product_list)
    RecyclerView rvProductList;
    private PurchaseProductAdapter mAdapter;
    /**
     * 1-based page sent with the next list or search request. onLoadMoreRequested raises it, and a
     * failed page after the first lowers it by one so a retry asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Set from each successful response to say whether another page exists; onLoadMoreRequested
     * reads it to fetch more or show the end footer.
     */
    private boolean isLoadMore;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_supplier_name)
    TextView tv_supplier_name; // 当前查询商品的供应商名称
    private ArrayList<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();
    /**
     * 0 when the intent carries no supplierId. A positive value filters the list to that supplier,
     * shows the supplier caption and makes isCheckSameSupplier reject rows of other suppliers.
     */
    private long supplierId;
    private String supplierName;
    /**
     * When true, switching unit in the popup keeps the typed price; when false, the stored price
     * for the chosen unit is loaded instead.
     */
    private boolean isInputPrice; // 用户是否手动输入过价格
    private TextView tv_product_search_item_name;
    private TextView tv_product_search_item_size;
    private TextView tv_pop_normal_unit;
    private RadioButton rb_fast_popup_normal_0;
    private RadioButton rb_fast_popup_normal_1;
    private RadioButton rb_fast_popup_normal_2;
    private Button btn_fast_popup_save;
    private EditText et_pop_normal_1;
    private EditText et_pop_normal_2;
    private RadioGroup rg_fast_popup;
    /**
     * Only one popup is open at a time: showPopup dismisses and replaces any previous one.
     */
    private ProductPopup productWindow;
    /**
     * Assigned in ProductPopup.onCreateContentView. showPopup reads the popup's child views from
     * it right after constructing a new ProductPopup.
     */
    private View popupView; // popup布局

    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_product_list;
    }

    @Override
    protected void initView() {
        initToolBar("商品", null);
        productList = (ArrayList<ProductNewBean.DataBean.ListBean>) getIntent().getSerializableExtra("data");
        initAdapter();
        // Every edit restarts at page 1. Non-empty text runs a name search and hides the supplier
        // caption. Empty text calls initData to reload the full, possibly supplier-filtered, list
        // and restores the caption. Typing "ab" sends two searches, one for "a" and then one for
        // "ab".
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                pageIndex = 1;
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    getSearchList(charSequence.toString());
                    ivSearchDel.setVisibility(View.VISIBLE);
                    tv_supplier_name.setVisibility(View.GONE);
                } else {
                    // initData also re-reads the supplier from the intent and updates the caption,
                    // so the lines below set the same state again.
                    initData();
                    ivSearchDel.setVisibility(View.INVISIBLE);
                    if (supplierId > 0) {
                        tv_supplier_name.setText(supplierName + "下所有商品");
                        tv_supplier_name.setVisibility(View.VISIBLE);
                    } else {
                        tv_supplier_name.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which means no supplier filter and a hidden caption.
        supplierId = getIntent().getLongExtra("supplierId", 0);
        supplierName = getIntent().getStringExtra("supplierName");
        if (supplierId > 0) {
            tv_supplier_name.setText(supplierName + "下所有商品");
            tv_supplier_name.setVisibility(View.VISIBLE);
        } else {
            tv_supplier_name.setVisibility(View.GONE);
        }
        // Loads whatever page pageIndex holds; the search watcher resets it to 1 before calling
        // initData.
        getProductList();
    }

    @OnClick({R.id.iv_search_del, R.id.tv_product_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Clearing the text fires the search watcher with an empty string, which reloads
                // the full list.
                etSearch.setText("");
                break;
            case R.id.tv_product_confirm:
                // Collects the rows with isSelect set, in display order, from whatever the adapter
                // currently shows: the full list or search results. An empty selection is still
                // returned with RESULT_OK.
                List<ProductNewBean.DataBean.ListBean> mList = new ArrayList<>();
                for (ProductNewBean.DataBean.ListBean item : mAdapter.getData()) {
                    if (item.isSelect) {
                        mList.add(item);
                    }
                }
                Intent intent = new Intent();
                // The selection travels as a serialized extra, so every ListBean in it must be
                // serializable for the intent to be written.
                intent.putExtra("mList", (Serializable) mList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void initAdapter() {
        // Guards against creating a second adapter and attaching the listeners twice if this runs
        // again.
        if (mAdapter == null) {
            rvProductList.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new PurchaseProductAdapter(R.layout.layout_purchase_product_item);
            rvProductList.setAdapter(mAdapter);
            DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
            mAdapter.setLoadMoreView(loadMoreView);
            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setOnItemClickListener(this);
            // Passing the RecyclerView lets the adapter notice when the list reaches its end and
            // then call onLoadMoreRequested.
            mAdapter.setOnLoadMoreListener(this, rvProductList);
        }
    }

    /**
     * Searches the store's products by name for the current pageIndex. A successful page replaces
     * the list when pageIndex is 1 and is appended otherwise. isLoadMore becomes true when
     * pageTotal exceeds the current page: pageTotal 3 on page 2 gives true, and on page 3 gives
     * false.
     */
    public void getSearchList(String productName) {
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findlikeProduct("" + storeId, pageIndex, productName);
        mCall.enqueue(new Callback<SearchProductBean>() {
            @Override
            public void onResponse(Call<SearchProductBean> call, Response<SearchProductBean> response) {
                multipleStatusView.hideLoading();
                // Success needs HTTP 200 and a body code of "1". Anything else takes the same path
                // as a network failure: the footer shows a failure, the page is stepped back, and
                // a toast appears.
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    isLoadMore = response.body().pageTotal > pageIndex;
                    List<ProductNewBean.DataBean.ListBean> datas = new ArrayList<>();
                    // Each search row is copied field by field into a ListBean so both data
                    // sources share one adapter type. Every row starts with a count of 1, and
                    // purchase_price fills both productPrice and purchasePrice.
                    for (SearchProductBean.ObjectBean.DataBean item : response.body().object.data) {
                        ProductNewBean.DataBean.ListBean bean = new ProductNewBean.DataBean.ListBean();
                        bean.gname = item.gname;
                        bean.isThreeSales = item.isThreeSales;
                        bean.kucun = item.kucun;
                        bean.productPrice = item.purchase_price;
                        bean.productName = item.product_name;
                        bean.norms1 = item.norms1;
                        bean.norms2 = item.norms2;
                        bean.norms3 = item.norms3;
                        bean.norms4 = item.norms4;
                        bean.norms5 = item.norms5;
                        bean.select_num = 1d;
                        bean.isLi = item.isLi;
                        bean.supplierId = item.supplier_id;
                        bean.productId = item.product_id;
                        bean.productImg = item.product_img;
                        bean.purchasePrice = item.purchase_price;
                        bean.threePurchase = item.threePurchase;
                        datas.add(bean);
                    }
                    mAdapter.loadMoreComplete();
                    if (pageIndex == 1) {
                        mAdapter.setNewData(datas);
                    } else {
                        mAdapter.addData(datas);
                    }
                } else {
                    mAdapter.loadMoreComplete();
                    // loadMoreFail lets the footer offer a retry. Stepping pageIndex back makes
                    // that retry request the same page, while page 1 never drops below 1.
                    mAdapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(PurchaseProductActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<SearchProductBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.showToast(PurchaseProductActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Shows the loading overlay, then requests one page of 10 products for the store. supplier_id
     * is added only when a supplier was passed in. On success, pageInfo.hasNextPage drives
     * isLoadMore.
     */
    public void getProductList() {
        multipleStatusView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("store_id", storeId);
        map.put("pageNum", pageIndex);
        if (supplierId > 0) {
            map.put("supplier_id", supplierId);
        }
        map.put("pageSize", 10);
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findRelation(map);
        mCall.enqueue(new Callback<PurchaseProductBean>() {
            @Override
            public void onResponse(Call<PurchaseProductBean> call, Response<PurchaseProductBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    isLoadMore = response.body().pageInfo.hasNextPage;
                    mAdapter.loadMoreComplete();
                    List<ProductNewBean.DataBean.ListBean> datas = new ArrayList<>();
                    // Mapped as in the search, except that purchase_price and threePurchase are
                    // turned into text with + "" before being stored.
                    for (PurchaseProductBean.ObjectBeanX.ObjectBean item : response.body().object.object) {
                        ProductNewBean.DataBean.ListBean bean = new ProductNewBean.DataBean.ListBean();
                        bean.gname = item.gname;
                        bean.isThreeSales = item.isThreeSales;
                        bean.kucun = item.kucun;
                        bean.productPrice = item.purchase_price + "";
                        bean.productName = item.product_name;
                        bean.norms1 = item.norms1;
                        bean.norms2 = item.norms2;
                        bean.norms3 = item.norms3;
                        bean.norms4 = item.norms4;
                        bean.norms5 = item.norms5;
                        bean.select_num = 1d;
                        bean.isLi = item.isLi;
                        bean.supplierId = item.supplier_id;
                        bean.productId = item.product_id;
                        bean.productImg = item.product_img;
                        bean.purchasePrice = item.purchase_price + "";
                        bean.threePurchase = item.threePurchase + "";
                        datas.add(bean);
                    }
                    if (pageIndex == 1) {
                        mAdapter.setNewData(datas);
                        // Only the first page can switch to the empty state; an empty later page
                        // simply adds nothing to the list.
                        if (mAdapter.getData().size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        mAdapter.addData(datas);
                    }
                } else {
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(PurchaseProductActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<PurchaseProductBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.showToast(PurchaseProductActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Called by the adapter when the list reaches its end. If more pages exist, it requests the
     * next page through getProductList. Otherwise loadMoreEnd shows the end footer.
     */
    @Override
    public void onLoadMoreRequested() {
        if (isLoadMore) {
            pageIndex++;
            getProductList();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Fetches the product by id to read its last purchase price, then opens the edit popup for the
     * row. A failed request, or a code other than "1", still opens the popup with a null price, so
     * a row tap always ends in a popup.
     */
    private void getProductInfo(final int pos, final ProductNewBean.DataBean.ListBean item) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findProductId("" + item.productId);
        mCall.enqueue(new Callback<ProductInfoBean>() {
            @Override
            public void onResponse(Call<ProductInfoBean> call, Response<ProductInfoBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    showPopup(pos, item, response.body().object.data.purchase_price, false);
                } else {
                    showPopup(pos, item, null, false);
                }
            }

            @Override
            public void onFailure(Call<ProductInfoBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                showPopup(pos, item, null, false);
            }
        });
    }

    /**
     * Builds the edit popup for one row. pos is the row index to overwrite on save, or -1 for
     * none. purchase_price is the last purchase price, or null. isNewProduct sets the title and,
     * on save, merges the item into a row with the same productId or appends it. Each call
     * dismisses any open popup and builds a new one.
     */
    private void showPopup(final int pos, final ProductNewBean.DataBean.ListBean item, String purchase_price, final boolean isNewProduct) {
        isInputPrice = false;
        if (productWindow != null) {
            productWindow.dismiss();
            productWindow = null;
        }
        // Constructing the popup sets popupView, so the lookups below find this popup's views
        // rather than an older popup's.
        productWindow = new ProductPopup(this);
        // 初始化popup布局中的控件
        final TextView tv_product_search_item_label = (TextView) popupView.findViewById(R.id.tv_product_search_item_label);
        TextView tv_product_search_item_label1 = (TextView) popupView.findViewById(R.id.tv_product_title);
        ImageView iv_product_search = (ImageView) popupView.findViewById(R.id.iv_product_search);
        TextView tv_last_price = (TextView) popupView.findViewById(R.id.tv_last_price);
        tv_product_search_item_label1.setText(isNewProduct ? "添加商品" : "修改商品");
        tv_product_search_item_name = (TextView) popupView.findViewById(R.id.tv_product_search_item_name);
        tv_product_search_item_size = (TextView) popupView.findViewById(R.id.tv_product_search_item_size);
        tv_pop_normal_unit = (TextView) popupView.findViewById(R.id.tv_pop_normal_unit);
        btn_fast_popup_save = (Button) popupView.findViewById(R.id.btn_fast_popup_save);
        et_pop_normal_1 = (EditText) popupView.findViewById(R.id.et_pop_normal_1);
        et_pop_normal_2 = (EditText) popupView.findViewById(R.id.et_pop_normal_2);
        rg_fast_popup = (RadioGroup) popupView.findViewById(R.id.rg_fast_popup);
        rb_fast_popup_normal_0 = (RadioButton) popupView.findViewById(R.id.rb_fast_popup_normal_0);
        rb_fast_popup_normal_1 = (RadioButton) popupView.findViewById(R.id.rb_fast_popup_normal_1);
        rb_fast_popup_normal_2 = (RadioButton) popupView.findViewById(R.id.rb_fast_popup_normal_2);

        // With isThreeSales 0 the unit choice is hidden; otherwise only the first two radio
        // buttons are shown.
        if (item.isThreeSales == 0) {
            rg_fast_popup.setVisibility(View.GONE);
        } else {
            rg_fast_popup.setVisibility(View.VISIBLE);
            rb_fast_popup_normal_2.setVisibility(View.GONE);
        }

        GlideLoadUtils.getInstance().glideLoad(this, item.productImg, iv_product_search, R.mipmap.iv_product_normal, true, 5);
        tv_product_search_item_name.setText(item.productName);
        // Defaults applied before anything is shown: the count is raised to at least 1, and an
        // unset chosen price falls back to productPrice.
        if (item.select_num <= 0) {
            item.select_num = 1;
        }
        if (TextUtils.isEmpty(item.select_price_new)) {
            item.select_price_new = item.productPrice;
        }
        tv_product_search_item_label.setText(item.label);
        // Rows with isThreeSales 1 or a non-empty norms5 get the five-part size text; all others
        // get the three-part one.
        if (item.isThreeSales == 1 || !TextUtils.isEmpty(item.norms5)) {
            tv_product_search_item_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3 + " * " + item.norms4 + item.norms3 + "/" + item.norms5);// 大中小
        } else {
            tv_product_search_item_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3);// 大小
        }
        String select_price_new;
        // An empty price, or the text "null" or "0", counts as no last price. With a last price
        // and isThreeSales 1, the price field gets purchase_price combined with norms4 by
        // Utils.mulDecimal, quoted per norms5. Otherwise purchase_price is shown as is, per
        // norms3.
        if (!TextUtils.isEmpty(purchase_price) && !TextUtils.equals(purchase_price, "null") && !TextUtils.equals(purchase_price, "0")) {// 该商品有上次采购价
            tv_last_price.setVisibility(View.VISIBLE);
            if (item.isThreeSales == 1) {
                BigDecimal threePrice = Utils.mulDecimal(String.valueOf(purchase_price), item.norms4);
                tv_last_price.setText("上次进货价：每" + item.norms5 + Utils.decimalFormat(threePrice.toPlainString()) + "元");
                et_pop_normal_1.setText(Utils.decimalFormat(threePrice.toPlainString()));
                tv_pop_normal_unit.setText(item.norms5);
            } else {
                tv_last_price.setText("上次进货价：每" + item.norms3 + Utils.decimalFormat(purchase_price) + "元");
                et_pop_normal_1.setText(Utils.decimalFormat(purchase_price));
                tv_pop_normal_unit.setText(item.norms3);
            }
        } else {
            tv_last_price.setVisibility(View.GONE);
            // select_price_new was already defaulted above, so the else branch runs only when
            // productPrice is empty as well.
            if (!TextUtils.isEmpty(item.select_price_new)) {
                select_price_new = item.select_price_new;
                et_pop_normal_1.setText(Utils.decimalFormat(select_price_new));
            } else {
                select_price_new = item.productPrice;
                et_pop_normal_1.setText(Utils.decimalFormat(select_price_new));
            }

            tv_pop_normal_unit.setText(item.norms3);
        }
        et_pop_normal_2.setText(Utils.formatDouble(item.select_num));
        Utils.setSelection(et_pop_normal_2);
        if (item.isThreeSales == 1 || !TextUtils.isEmpty(item.norms5)) {
            rb_fast_popup_normal_0.setText(item.norms5);
            rb_fast_popup_normal_1.setText(item.norms3);
        }
        // Existing rows keep the typed price when the unit changes; only new products load the
        // stored price for the chosen unit.
        if (!isNewProduct) {
            isInputPrice = true;
        }

        et_pop_normal_1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        et_pop_normal_2.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        // On a unit switch, empty or "." text counts as 0. The first button sets isLi 2 and unit
        // norms5 for rows with isThreeSales 1 or a threePurchase, and isLi 0 with unit norms3 for
        // the rest. The second button always sets isLi 0 and norms3. The price is the typed text
        // when isInputPrice is true, otherwise the stored price for that unit, and it is rewritten
        // with the "0.00" pattern.
        rg_fast_popup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                double price;
                if (i == R.id.rb_fast_popup_normal_0) {
                    //大
                    String text = et_pop_normal_1.getText().toString();
                    if (TextUtils.equals(text, ".") || TextUtils.isEmpty(text)) {
                        text = "0";
                    }
                    if (item.isThreeSales == 1 || !TextUtils.isEmpty(item.threePurchase)) {
                        item.isLi = 2;
                        if (isInputPrice) {
                            price = Double.valueOf(text);
                        } else {
                            // threePurchase may be empty or not a number; the parse exception
                            // falls back to the typed text.
                            try {
                                price = Double.valueOf(item.threePurchase);
                            } catch (Exception e) {
                                price = Double.valueOf(text);
                            }
                        }
                        tv_pop_normal_unit.setText(item.norms5);
                    } else {
                        item.isLi = 0;
                        if (isInputPrice) {
                            price = Double.valueOf(text);
                        } else {
                            price = Double.valueOf(item.productPrice);
                        }
                        tv_pop_normal_unit.setText(item.norms3);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", price));
                } else if (i == R.id.rb_fast_popup_normal_1) {
                    //中
                    tv_pop_normal_unit.setText(item.norms3);
                    item.isLi = 0;
                    String text = et_pop_normal_1.getText().toString();
                    if (TextUtils.equals(text, ".") || TextUtils.isEmpty(text)) {
                        text = "0";
                    }
                    if (isInputPrice) {
                        price = Double.valueOf(text);
                    } else {
                        price = Double.valueOf(item.productPrice);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", price));
                }
            }
        });

        // The listener is attached first, so this check runs it, and rows with isThreeSales 1 open
        // on the first unit with that unit's price.
        if (item.isThreeSales == 1) {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_0);
        }

        popupView.findViewById(R.id.btn_fast_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productWindow.dismiss();
            }
        });

        btn_fast_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save needs a price and a count that are neither empty nor "." alone. The first
                // one missing is reported by toast, and the popup stays open.
                String inputPrice = et_pop_normal_1.getText().toString().trim();
                String inputCount = et_pop_normal_2.getText().toString().trim();
                if (!TextUtils.isEmpty(inputPrice) && !TextUtils.equals(inputPrice, ".")) {
                    if (!TextUtils.isEmpty(inputCount) && !TextUtils.equals(inputCount, ".")) {
                        item.isSelect = true;
                        // The price is stored as Double's string form, so typed "3.50" is saved as
                        // "3.5".
                        item.select_price_new = Double.valueOf(et_pop_normal_1.getText().toString()) + "";
                        item.select_num = Double.valueOf(et_pop_normal_2.getText().toString());
                        if (pos > -1) {
                            // 替换 [pos] 处的条目
                            mAdapter.getData().add(pos, item);
                            mAdapter.getData().remove(pos + 1);
                        }
                        if (isNewProduct) {
                            boolean isFind = false;
                            // Matching on productId updates the first existing row in place
                            // instead of adding a duplicate; with no match, the item is appended
                            // at the end.
                            for (final ProductNewBean.DataBean.ListBean data : mAdapter.getData()) {
                                if (data.productId == item.productId) {
                                    data.isSelect = item.isSelect;
                                    data.select_num = item.select_num;
                                    data.isLi = item.isLi;
                                    data.isThreeSales = item.isThreeSales;
                                    data.select_price_new = item.select_price_new;
                                    isFind = true;
                                    break;
                                }
                            }
                            if (!isFind) {
                                mAdapter.getData().add(item); //条目添加到列表末尾
                            }
                        }
                        productWindow.dismiss();
                        // The backing list was changed directly rather than through adapter
                        // methods, so a full refresh is needed to redraw it.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(PurchaseProductActivity.this, "请输入数量");
                    }
                } else {
                    ToastUtil.showToast(PurchaseProductActivity.this, "请输入价格");
                }
            }
        });

        // 根据参数设置popup布局
        productWindow.setAutoShowInputMethod(et_pop_normal_2, true)
                .setPopupGravity(Gravity.CENTER)
                .setOutSideDismiss(false)
                .setBackPressEnable(false)
                .showPopupWindow();
    }

    /**
     * 自定义popup布局
     */
    public class ProductPopup extends BasePopupWindow {

        public ProductPopup(Context context) {
            super(context);
        }

        /**
         * Stores the inflated view in the activity's popupView as well as returning it, which is
         * how showPopup reaches the popup's child views.
         */
        @Override
        public View onCreateContentView() {
            // 布局
            popupView = createPopupById(R.layout.popup_concise_layout);
            return popupView;
        }
    }

    /**
     * Toggles the row's selection unless isCheckSameSupplier rejects the row, then redraws the
     * whole list.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (isCheckSameSupplier(position)) {
            mAdapter.getData().get(position).isSelect = !mAdapter.getData().get(position).isSelect;
            mAdapter.notifyDataSetChanged();
        }
        return false;
    }

    /**
     * 判断 已选择的供应商与点击行商品的供应商是否相同
     */
    private boolean isCheckSameSupplier(int position) {
        // Rejects only when both the screen's supplierId and the row's supplierId are positive and
        // differ, and shows a toast in that case. With screen 5 and row 7 the result is false;
        // with screen 5 and row 0, or screen 0, it is true.
        boolean isCheckSameSupplier = true;
        if (supplierId > 0) { // 已筛选
            if (mAdapter.getData().get(position).supplierId > 0) {
                if (supplierId != mAdapter.getData().get(position).supplierId) {
                    isCheckSameSupplier = false;
                    ToastUtil.showToast(PurchaseProductActivity.this, "不能选择不同供应商的商品");
                }
            }
        }
        return isCheckSameSupplier;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows that pass the supplier check open the edit popup through getProductInfo. The
        // position is passed along so that save replaces that row in place.
        if (isCheckSameSupplier(position)) {
            getProductInfo(position, (ProductNewBean.DataBean.ListBean) mAdapter.getData().get(position));
        }
    }
}
