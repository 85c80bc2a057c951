/*
 * Shows a store's product stock as a paged list that can be searched, filtered to low stock,
 * filtered by supplier and sorted by cost. From an item the user can open a detail dialog, go to
 * purchasing or overwrite the stock count. All list loads go through findKuCunList, which sends
 * the shared query map. Each filter listener edits that map, sets pageIndex back to 1 and reloads,
 * while onLoadMoreRequested moves to the next page. Tapping an item first fetches the last
 * purchase price, then opens the bottom dialog. Its cancel button opens StockPopup, where the user
 * types stock in one or two units; it is posted to the server and page 1 is reloaded.
 */
package com.dorrovel.xkd.view.activity.instock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Kucunmingxi;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.adapter.InventoryManagerAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.ProductInStockBean;
import com.minenor.baselibrary.bean.ProductInfoBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 商品库存 管理
public class InventoryManagerActivity extends BaseActivity implements TextWatcher,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.iv_toolbar_line)
    ImageView ivToolbarLine;
    @Bind(R.id.et_search_product)
    EditText etSearchProduct;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;

    @Bind(R.id.tv_type_name)
    TextView tvTypeName;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.cb_in_stock)
    CheckBox cbInStock;
    @Bind(R.id.cb_cost_sort)
    ImageView cbCostSort;
    @Bind(R.id.tv_in_stock)
    TextView tvInStock;

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.rv_product_list)
    RecyclerView rvProductList;
    @Bind(R.id.ll_cost_sort)
    LinearLayout llCostSort;

    /**
     * Zero means no supplier filter. It is set from the picker result and passed back to the
     * picker as the current choice.
     */
    private long supplierId;
    private String supplierName;

    /**
     * Query parameters shared by every list request: pageNumber, pageSize, storeId, sort and
     * threshold, plus supplierId and search when those filters are active.
     */
    private Map<String, Object> map;
    private InventoryManagerAdapter mAdapter;
    /**
     * Set back to 1 on any filter change. Failed loads step it back down so the same page is asked
     * for again.
     */
    private int pageIndex = 1;// 当前是第几页
    /**
     * Only one popup is kept; showPopup dismisses the previous one before building a new one.
     */
    private StockPopup stockPopup;
    /**
     * Assigned inside StockPopup.onCreateContentView. showPopup reads it right after constructing
     * StockPopup, so it relies on the content view being created during construction.
     */
    private View popupView;
    private ImageView iv_close;
    private LinearLayout ll_three_stock;
    private TextView tv_product_cost;
    private TextView tv_product_name;
    private TextView tv_product_size;
    private TextView tv_product_price;
    private TextView tv_product_three_price;
    private TextView tv_product_in_stock;
    private ImageView tv_product_stock_edit;
    private LinearLayout ll_product_stock;
    private EditText et_kucun;
    private TextView tv_kucun_unit;
    private ImageView et_kucun_clear;
    private EditText et_three_kucun;
    private ImageView et_three_kucun_clear;
    private TextView tv_three_kucun_unit;
    private TextView btn_popup_save;
    private TextView btn_popup_cancel;
    /**
     * Kept as fields so afterTextChanged can remove and re-add the same watcher instance around
     * its own edit.
     */
    private CustomTextWatcher normal1Watcher;
    private CustomTextWatcher normal2Watcher;
    /**
     * True when pageIndex is below the page count from the last successful list response.
     */
    private boolean isLoadMore;
    /**
     * Cycles 0, 2, 1, 0 on each cost-sort tap and is sent as the "sort" parameter.
     */
    private int sort;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_inventory_manager;
    }

    @Override
    protected void initView() {
        initToolBar("库存管理", "");
        // The activity itself is the search watcher, so every change to the search text triggers a
        // page-1 reload.
        etSearchProduct.addTextChangedListener(this);
        // 初始化列表
        initAdapter();
    }

    @Override
    protected void initData() {
        // 获取库存列表
        map = new HashMap<>();
        // Page size stays 10. Later code changes only pageNumber, sort, threshold, supplierId and
        // search.
        map.put("pageNumber", pageIndex);
        map.put("pageSize", 10);
        map.put("storeId", storeId);
        map.put("sort", sort);
        map.put("threshold", 0);
        findKuCunList();

        // 预警库存
        cbInStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A filter change makes the loaded pages stale. Page 1 makes the response replace
                // the list instead of appending to it.
                pageIndex = 1;
                // Checked sends threshold 1, unchecked sends 0.
                map.put("threshold", b ? 1 : 0);
                map.put("pageNumber", pageIndex);
                // 获取库存列表
                findKuCunList();
            }
        });

        llCostSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    // The cycle runs: from 0 to 2 with the down-up icon, from 2 to 1 with the
                    // up-down icon, and from any other value back to 0 with the neutral icon.
                    if (sort == 0) {
                        sort = 2;
                        cbCostSort.setBackgroundResource(R.mipmap.iv_sort_down_up);
                    } else if (sort == 2) {
                        sort = 1;
                        cbCostSort.setBackgroundResource(R.mipmap.iv_sort_up_down);
                    } else {
                        sort = 0;
                        cbCostSort.setBackgroundResource(R.mipmap.iv_sort_down_up_normal);
                    }
                    pageIndex = 1;
                    map.put("sort", sort);
                    map.put("pageNumber", pageIndex);
                    findKuCunList();
                }
            }
        });
    }

    // 初始化列表
    private void initAdapter() {
        // The null check keeps a repeated call from replacing the adapter and losing its data and
        // listeners.
        if (mAdapter == null) {
            rvProductList.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new InventoryManagerAdapter(R.layout.product_in_stock_item);
            rvProductList.setAdapter(mAdapter);

            DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
            mAdapter.setLoadMoreView(loadMoreView);
            mAdapter.setOnItemClickListener(this);
            // 加载更多
            mAdapter.setOnLoadMoreListener(this, rvProductList);
        }
    }

    @OnClick({R.id.ll_select_type, R.id.iv_search_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_type:
                // 选择供应商
                Utils.startToActivity(this, StockSupplierListActivity.class, supplierId, 101);
                break;
            case R.id.iv_search_del:
                // Clearing the text fires onTextChanged, which removes the search key and reloads.
                etSearchProduct.setText(null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 101 changes the filter. Other results only reach
        // super.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // A missing extra reads as 0, which removes the supplier filter. For example, a
                // reply with supplierId 0 takes the remove branch, while 5 puts 5 into the map.
                supplierId = data.getLongExtra("supplierId", 0);
                supplierName = data.getStringExtra("supplierName");
                tvTypeName.setText(supplierName);
                if (supplierId > 0) {
                    map.put("supplierId", supplierId);
                } else {
                    map.remove("supplierId");
                }
                pageIndex = 1;
                map.put("pageNumber", pageIndex);
                findKuCunList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        pageIndex = 1;
        // An empty text removes the key, so the request carries no search term at all rather than
        // an empty one.
        if (TextUtils.isEmpty(charSequence.toString())) {
            ivSearchDel.setVisibility(View.GONE);
            map.remove("search");
        } else {
            ivSearchDel.setVisibility(View.VISIBLE);
            map.put("search", charSequence.toString());
        }
        map.put("pageNumber", pageIndex);

        findKuCunList();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void findKuCunList() {
        // Cancelling the previous call means only the newest filter's response fills the list. A
        // cancelled call reaches onFailure with isCanceled true and returns there without touching
        // the UI.
        multipleStatusView.showLoading();
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findKuCunList(map);
        mCall.enqueue(new Callback<ProductInStockBean>() {
            @Override
            public void onResponse(Call<ProductInStockBean> call, Response<ProductInStockBean> response) {
                // Success needs HTTP 200 and a body code of 0. Anything else is treated like a
                // network failure.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    // Example: with 3 pages and pageIndex 1 this is true. Once page 3 has loaded
                    // it becomes false, so the next load-more request ends the list instead of
                    // fetching.
                    isLoadMore = pageIndex < response.body().data.list.pages;
                    multipleStatusView.hideLoading();
                    mAdapter.loadMoreComplete();
                    // Only a page-1 response refreshes the total value and count header and
                    // replaces the list. Later pages are appended.
                    if (pageIndex == 1) {
                        double totalKuCunPrice = response.body().data.totalKuCunPrice;
                        // 库存金额
                        if (TextUtils.equals(identity, "1")) {
                            tvInStock.setText(Utils.decimalFormat(totalKuCunPrice));
                        } else {
                            if (MainTabActivity.mPermissionList.size() > 0) {
                                if (MainTabActivity.mPermissionList.get(0).permType == 1) {
                                    tvInStock.setText(Utils.decimalFormat(totalKuCunPrice));
                                } else {
                                    tvInStock.setText("***");
                                }
                            } else {
                                tvInStock.setText("***");
                            }
                        }

                        int total = response.body().data.list.total;
                        // A total of 0 hides the count line and switches to the empty state.
                        if (total > 0) {
                            multipleStatusView.showContent();
                            tvNum.setVisibility(View.VISIBLE);
                            if (supplierId > 0) {
                                // With a supplier filter active, the header starts with the
                                // supplier name currently shown in tvTypeName.
                                tvNum.setText(tvTypeName.getText().toString() + "  共计" + total + "个商品");
                            } else {
                                tvNum.setText("共计" + total + "个商品");
                            }
                        } else {
                            tvNum.setVisibility(View.GONE);
                            multipleStatusView.showEmpty();
                        }
                        mAdapter.setNewData(response.body().data.list.list);
                    } else {
                        mAdapter.addData(response.body().data.list.list);
                    }
                } else {
                    multipleStatusView.hideLoading();
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreFail();
                    // Same rollback as in onFailure. Example: a failed page 3 sets pageIndex to 2,
                    // and the retry raises it back to 3.
                    if (pageIndex > 1) pageIndex--;
                    ToastUtil.showToast(InventoryManagerActivity.this, "网络异常");
                }
            }

            @Override
            public void onFailure(Call<ProductInStockBean> call, Throwable t) {
                // The fail footer shows after a failure. Stepping pageIndex back means its retry
                // asks for the same page again instead of skipping it.
                if (call.isCanceled()) {
                    return;
                }
                multipleStatusView.hideLoading();
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreFail();
                if (pageIndex > 1) pageIndex--;
                ToastUtil.showToast(InventoryManagerActivity.this, "网络异常");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // When the last page has already loaded, loadMoreEnd shows the end footer and no request
        // is made.
        if (isLoadMore) {
            pageIndex++;
            map.put("pageNumber", pageIndex);

            findKuCunList();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 根据产品id获取数据
        String productId = "" + mAdapter.getData().get(position).productId;
        getProductInfo(productId, mAdapter.getData().get(position));
    }

    private void getProductInfo(String productId, ProductInStockBean.DataBean.ListBeanX.ListBean item) {
        multipleStatusView.showLoading();
        // The dialog opens for every outcome. A body code of "1" supplies the last purchase price
        // and gname; any other reply, or a failure, opens it with both set to null.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findProductId(productId);
        mCall.enqueue(new Callback<ProductInfoBean>() {
            @Override
            public void onResponse(Call<ProductInfoBean> call, Response<ProductInfoBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        String purchase_price = response.body().object.data.purchase_price;
                        String gname = response.body().object.data.gname;

                        showProductDialog(item, purchase_price, gname);
                    } else {
                        showProductDialog(item, null, null);
                    }
                } else {
                    showProductDialog(item, null, null);
                }
            }

            @Override
            public void onFailure(Call<ProductInfoBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                showProductDialog(item, null, null);
            }
        });
    }

    // 弹窗
    protected void showProductDialog(final ProductInStockBean.DataBean.ListBeanX.ListBean bean, final String lastPurchasePrice, final String gname) {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.product_in_stock_bottom_layout))
                .setContentBackgroundResource(R.drawable.shape_top_color_white_radius_5)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        dialog.show();

        View holderView = dialog.getHolderView();
        ProductViewHolder viewHolder = new ProductViewHolder(holderView);
        viewHolder.tvProductName.setText(bean.productName);
        // A two-unit product shows both units. Example: norms1 500, norms2 g, norms3 bag, norms4
        // 10, norms5 box gives "规格：500g/bag * 10bag/box".
        if (bean.isThreeSales == 1) {
            viewHolder.tvProductSize.setText("规格：" + bean.norms1 + bean.norms2 + "/" + bean.norms3 + " * " + bean.norms4 + bean.norms3 + "/" + bean.norms5);
        } else {
            viewHolder.tvProductSize.setText("规格：" + bean.norms1 + bean.norms2 + "/" + bean.norms3);
        }

        GlideLoadUtils.getInstance().glideLoad(this, bean.productImg, viewHolder.ivProductIcon, R.mipmap.iv_product_normal, true, 5);
        // Stock turns red when a threshold exists and the stock is at or below it. A null
        // threshold always leaves it grey.
        if (bean.threshold != null && bean.threshold.doubleValue() >= bean.kucun) {
            viewHolder.tvProductInStock.setTextColor(Color.parseColor("#FF2E2E"));
        } else {
            viewHolder.tvProductInStock.setTextColor(Color.parseColor("#666666"));
        }

        viewHolder.tvProductInStock.setText("库存：" + Utils.getProductSize(bean));

        viewHolder.tvProductPrice.setText("售价：" + bean.productPrice + "元/" + bean.norms3);

        // 上次进货时间
        if (TextUtils.isEmpty(bean.lastSupplierTime)) {
            viewHolder.tv_last_time.setVisibility(View.GONE);
        } else {
            viewHolder.tv_last_time.setVisibility(View.VISIBLE);
            viewHolder.tv_last_time.setText("上次进货时间：" + bean.lastSupplierTime);
        }

        // 上次进货价
        if (TextUtils.isEmpty(lastPurchasePrice) || TextUtils.equals(lastPurchasePrice, "null") || TextUtils.equals(lastPurchasePrice, "0")) {
            viewHolder.tv_last_price.setVisibility(View.GONE);
        } else {
            viewHolder.tv_last_price.setVisibility(View.VISIBLE);

            if (bean.isThreeSales == 1) {
                // For two-unit products the per-norms3 price is scaled to the larger unit.
                // Example: 2.5 with norms4 10 gives 25 per norms5 before formatting.
                BigDecimal bigDecimal = Utils.mulDecimal(String.valueOf(lastPurchasePrice), bean.norms4);
                viewHolder.tv_last_price.setText("上次进货价：" + Utils.decimalFormat(bigDecimal.toPlainString()) + "元/" + bean.norms5);
            } else {
                viewHolder.tv_last_price.setText("上次进货价：" + Utils.decimalFormat(lastPurchasePrice) + "元/" + bean.norms3);
            }
        }


        // Opens the stock detail screen with the product id, name, current stock text and unit
        // norms3.
        viewHolder.tvInStockDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(
                        new Intent(InventoryManagerActivity.this, Kucunmingxi.class)
                                .putExtra("product_id", "" + bean.productId)
                                .putExtra("name", "" + bean.productName)
                                .putExtra("kucun", Utils.getProductSize(bean))
                                .putExtra("danwei", bean.norms3)
                );
            }
        });

        // This button opens the stock-edit popup for the same item and closes the dialog.
        viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(bean);
                dialog.dismiss();
            }
        });

        // The list item's fields are copied into a purchase bean with quantity 1.0 and the gname
        // from the product-info request, then handed to ProductPurchaseActivity.
        viewHolder.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 跳转到进货页面
                ProductNewBean.DataBean.ListBean product = new ProductNewBean.DataBean.ListBean();
                product.isThreeSales = bean.isThreeSales;
                product.select_price_new = bean.productPrice;
                product.purchasePrice = bean.purchasePrice;
                product.productImg = bean.productImg;
                product.productId = bean.productId;
                product.productName = bean.productName;
                product.select_num = 1.0;
                product.productPrice = bean.productPrice;
                product.norms1 = bean.norms1;
                product.norms2 = bean.norms2;
                product.norms3 = bean.norms3;
                product.norms4 = bean.norms4;
                product.norms5 = bean.norms5;
                product.remarks = bean.remarks;
                product.threePurchase = bean.threePurchase;
                product.name = bean.name;
                product.likucun = bean.likucun;
                product.kucun = bean.kucun;
                product.label = bean.label;
                product.gname = gname;
                product.supplierId = bean.supplierId;
                Utils.startToActivity(InventoryManagerActivity.this, ProductPurchaseActivity.class, product, 0);

                dialog.dismiss();
            }
        });
    }

    /**
     * Hides the keyboard, replaces any open popup, then rebinds every popup field to the new
     * popupView. Listeners therefore always act on the inputs currently shown.
     */
    private void showPopup(final ProductInStockBean.DataBean.ListBeanX.ListBean bean) {
        Utils.hideKeyboard(this);
        if (stockPopup != null) {
            stockPopup.dismiss();
            stockPopup = null;
        }
        stockPopup = new StockPopup(InventoryManagerActivity.this);

        // 图标
        ImageView iv_product = (ImageView) popupView.findViewById(R.id.iv_product);
        iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
        ll_three_stock = (LinearLayout) popupView.findViewById(R.id.ll_three_stock);
        tv_product_cost = (TextView) popupView.findViewById(R.id.tv_product_cost);
        tv_product_name = (TextView) popupView.findViewById(R.id.tv_product_name);
        tv_product_size = (TextView) popupView.findViewById(R.id.tv_product_size);
        tv_product_price = (TextView) popupView.findViewById(R.id.tv_product_price);
        tv_product_three_price = (TextView) popupView.findViewById(R.id.tv_product_three_price);
        tv_product_in_stock = (TextView) popupView.findViewById(R.id.tv_product_in_stock);
        tv_product_stock_edit = (ImageView) popupView.findViewById(R.id.tv_product_stock_edit);
        ll_product_stock = (LinearLayout) popupView.findViewById(R.id.ll_product_stock);
        et_kucun = (EditText) popupView.findViewById(R.id.et_kucun);
        tv_kucun_unit = (TextView) popupView.findViewById(R.id.tv_kucun_unit);
        et_kucun_clear = (ImageView) popupView.findViewById(R.id.et_kucun_clear);
        et_three_kucun = (EditText) popupView.findViewById(R.id.et_three_kucun);
        et_three_kucun_clear = (ImageView) popupView.findViewById(R.id.et_three_kucun_clear);
        tv_three_kucun_unit = (TextView) popupView.findViewById(R.id.tv_three_kucun_unit);
        btn_popup_save = (TextView) popupView.findViewById(R.id.btn_popup_save);
        btn_popup_cancel = (TextView) popupView.findViewById(R.id.btn_popup_cancel);

        // Stock value uses kuncunPrice, while the price line uses the per-norms3 selling price.
        tv_product_price.setText(bean.productPrice + "元/" + bean.norms3);
        tv_product_cost.setText(Utils.decimalFormat(bean.kuncunPrice) + "元");
        tv_product_in_stock.setText(Utils.getProductSize(bean));
        tv_product_name.setText(bean.productName);

        // 每次弹窗都是新的输入框，监听需要对应新的输入框
        normal1Watcher = new CustomTextWatcher(et_kucun);
        normal2Watcher = new CustomTextWatcher(et_three_kucun);
        et_kucun.addTextChangedListener(normal1Watcher);
        et_three_kucun.addTextChangedListener(normal2Watcher);

        // 默认图片
        GlideLoadUtils.getInstance().glideLoad(this, bean.productImg, iv_product, R.mipmap.iv_product_normal, true, 5);
        // A single-unit product gets one input labelled norms3. A two-unit product gets a first
        // input in norms5 and a second in norms3, which matches the save formula s1 × norms4 + s2.
        if (bean.isThreeSales == 0) {
            ll_three_stock.setVisibility(View.GONE);
            tv_product_three_price.setVisibility(View.GONE);
            tv_kucun_unit.setText(bean.norms3);
            tv_product_size.setText(bean.norms1 + bean.norms2 + "/" + bean.norms3);
        } else {
            tv_product_size.setText(bean.norms1 + bean.norms2 + "/" + bean.norms3 + " * " + bean.norms4 + bean.norms3 + "/" + bean.norms5);
            ll_three_stock.setVisibility(View.VISIBLE);
            // The larger-unit price is productPrice × norms4. Example: 2.5 per bag with norms4 10
            // shows 25 per box, formatted with the pattern 0.00.
            double price = Utils.mul(bean.productPrice, bean.norms4);
            tv_product_three_price.setText(Utils.decimalFormat("0.00", price) + "元/" + bean.norms5);
            tv_product_three_price.setVisibility(View.VISIBLE);
            // When the two unit labels differ in length, the shorter one gets a leading space.
            if (bean.norms5.length() != bean.norms3.length()) {
                if (bean.norms5.length() < bean.norms3.length()) {
                    tv_kucun_unit.setText(" " + bean.norms5);
                    tv_three_kucun_unit.setText(bean.norms3);
                } else {
                    tv_kucun_unit.setText(bean.norms5);
                    tv_three_kucun_unit.setText(" " + bean.norms3);
                }
            } else {
                tv_kucun_unit.setText(bean.norms5);
                tv_three_kucun_unit.setText(bean.norms3);
            }
        }

        // The input row starts visible and the edit icon hidden.
        ll_product_stock.setVisibility(View.VISIBLE);
        tv_product_stock_edit.setVisibility(View.GONE);
        tv_product_stock_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_product_stock.setVisibility(View.VISIBLE);
            }
        });

        et_kucun_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_kucun.setText("");
            }
        });
        et_three_kucun_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_three_kucun.setText("");
            }
        });

        btn_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s1 = et_kucun.getText().toString();
                String s2 = et_three_kucun.getText().toString();
                // A single-unit product needs the first input. A two-unit product needs at least
                // one of the two. Failing this shows the toast in the else branch.
                if (bean.isThreeSales == 0 ? !TextUtils.isEmpty(s1) : (!TextUtils.isEmpty(s1) || !TextUtils.isEmpty(s2))) {
                    // Empty parts count as 0, so a two-unit entry with only one input filled still
                    // parses.
                    if (TextUtils.isEmpty(s1)) s1 = "0";
                    if (TextUtils.isEmpty(s2)) s2 = "0";
                    // Unparsable text such as a lone "." shows a toast and leaves the popup open.
                    try {
                        Double.valueOf(s1);
                        Double.valueOf(s2);
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(InventoryManagerActivity.this, "请输入库存数量", Toast.LENGTH_SHORT);
                        return;
                    }

                    double kuncun = 0;
                    if (bean.isThreeSales == 0) {
                        kuncun = Double.valueOf(s1);
                    } else {
                        // 双单位
                        if (Double.valueOf(s1) > 0 && Double.valueOf(s2) > 0) {
                            // 两个库存都有
                            kuncun = Utils.add(Utils.mul(s1, bean.norms4), Double.valueOf(s2));
                        } else if (Double.valueOf(s1) > 0) {
                            // 只有大单位库存
                            kuncun = Utils.mul(s1, bean.norms4);
                        } else {
                            // 只有小单位库存
                            kuncun = Double.valueOf(s2);
                        }
                    }

                    // The popup closes before the request, and the loading view covers the list
                    // until the reply.
                    stockPopup.dismiss();
                    multipleStatusView.showLoading();
                    // The new total is posted as plain text parameters. A JSON code of "1" counts
                    // as success.
                    OkHttpUtils.post()
                            .url(ApiManager.editKunCunNew)
                            .addParams("product_id", "" + bean.productId)
                            .addParams("kucun", "" + kuncun)
                            .addParams("isThreeSales", "" + bean.isThreeSales)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(okhttp3.Call call, Exception e, int id) {
                                    onExcption("网络请求错误");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtils.i(response);
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        if ("1".equals(object.getString("code"))) {
                                            // On success page 1 is reloaded, and that list
                                            // response hides the loading view, so it is not hidden
                                            // here.
                                            pageIndex = 1;
                                            map.put("pageNumber", pageIndex);
                                            findKuCunList();

                                            Utils.hideKeyboard(InventoryManagerActivity.this);
                                        } else {
                                            onExcption(object.getString("message"));
                                        }
                                    } catch (Exception e) {
                                        onExcption("网络请求失败");
                                    }
                                }

                                // Shared by the network error, a non-"1" code with the server's
                                // message, and unparsable JSON.
                                public void onExcption(String msg) {
                                    multipleStatusView.hideLoading();
                                    ToastUtils.showToast(InventoryManagerActivity.this, msg, Toast.LENGTH_SHORT);
                                }
                            });
                } else {
                    ToastUtils.showToast(InventoryManagerActivity.this, "请输入库存数量", Toast.LENGTH_SHORT);
                }
            }
        });

        // Cancel and the close icon only dismiss the popup; nothing is sent.
        btn_popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockPopup.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockPopup.dismiss();
            }
        });

        stockPopup.setPopupGravity(Gravity.CENTER).showPopupWindow();
    }

    /**
     * Holds the bottom dialog's views. The constructor binds them with ButterKnife, so a holder is
     * usable as soon as it is built.
     */
    static class ProductViewHolder {
        @Bind(R.id.iv_product_icon)
        ImageView ivProductIcon;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_size)
        TextView tvProductSize;
        @Bind(R.id.tv_product_in_stock)
        TextView tvProductInStock;
        @Bind(R.id.btn_cancel)
        TextView btnCancel;
        @Bind(R.id.btn_ok)
        TextView btnOk;
        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;
        @Bind(R.id.tv_in_stock_details)
        TextView tvInStockDetails;
        @Bind(R.id.tv_last_price)
        TextView tv_last_price;
        @Bind(R.id.tv_last_time)
        TextView tv_last_time;

        ProductViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner class, so creating its content view writes the activity's popupView, which showPopup
     * then searches for its views.
     */
    public class StockPopup extends BasePopupWindow {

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
     * One instance watches each stock input. The callbacks compare mEditText with the current
     * input fields to decide which clear icon to toggle and which text to trim.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText e) { // 保存要监听的EditText
            mEditText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_kucun == mEditText) {
                et_kucun_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            } else if (et_three_kucun == mEditText) {
                et_three_kucun_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Input is limited to two decimal places. Example: "3.14159" has its dot at index 1
            // and 7 − 1 − 1 = 5 digits after it, so it is cut to substring(0, 4), which is "3.14".
            if (et_kucun == mEditText) {
                String str = s.toString();

                //删除监听
                et_kucun.removeTextChangedListener(normal1Watcher);
                if (str.contains(".")) {
                    if (str.length() - 1 - str.indexOf(".") > 2) {
                        str = str.substring(0, str.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                }
                //重新监听
                et_kucun.addTextChangedListener(normal1Watcher);
            } else if (et_three_kucun == mEditText) {
                String str = s.toString();

                //删除监听
                et_three_kucun.removeTextChangedListener(normal2Watcher);
                if (str.contains(".")) {
                    if (str.length() - 1 - str.indexOf(".") > 2) {
                        str = str.substring(0, str.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                }
                //重新监听
                et_three_kucun.addTextChangedListener(normal2Watcher);
            }
        }
    }

}
