/*
 * Shows a paged product list for a purchase screen and lets the user pick products with a price, a
 * quantity and a unit. The argument type chooses the source: 0 uses the Retrofit ServerApi
 * (findNewProduct page by page, or selectProductByLabel for a search), and any other value posts a
 * form to ApiManager.findRelation and parses the JSON by hand. When bool is set, each load copies
 * earlier choices from the static PurchaseProductTabActivity.mSelectList onto matching products.
 * Tapping the select view toggles a product in that list, and other child clicks open a popup
 * whose save writes the choice back after a stock check.
 */
package com.dorrovel.xkd.view.activity.purchase;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.FindProductListAdapter;
import com.dorrovel.xkd.view.base.BaseFragment;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.ProductByLabelBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's load-more listener and item-child click listener; initAdapter registers
 * it for both.
 */
public class PurchaseProductFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.rv_product_list)
    RecyclerView rvProductList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * type comes from the arguments and selects the data source in getData and searchData.
     * pageIndex starts at 1 and steps back by one when a later page fails to load.
     */
    private int pageIndex = 1, type; // 分页加载（上拉时pageIndex+1）pageSize(固定10)
    private FindProductListAdapter adapter;
    /**
     * Set from each successful paged response. onLoadMoreRequested fetches another page only while
     * it is true. A type 0 search clears it because that result has no pages.
     */
    private boolean isLoadMore;
    /**
     * Holds the one open edit popup; showPopup dismisses the previous one before it creates a new
     * one.
     */
    private ProductPopup productWindow;
    /**
     * Assigned in ProductPopup.onCreateContentView; showPopup looks up all of the popup's widgets
     * in it.
     */
    private View popupView;
    private EditText et_pop_normal_1, et_pop_normal_2;
    private RadioGroup rg_fast_popup;
    private RadioButton rb_fast_popup_normal_0, rb_fast_popup_normal_1, rb_fast_popup_normal_2;
    private Button btn_fast_popup_save;
    /**
     * When true, a unit switch keeps the price typed in the field instead of loading that unit's
     * default price. showPopup raises it only while it restores the saved unit.
     */
    private boolean isInputPrice;
    /**
     * The unit chosen in the popup: 1 for the loose unit (third button), 2 for the first button of
     * a three-level product, and 0 otherwise. Save stores it in the item's isLi, and it decides
     * how stock is counted.
     */
    private int popupIsLi;
    /**
     * Recreated for each popup and kept in fields, so that the radio listener and the watchers can
     * detach and reattach them while they rewrite text.
     */
    private CustomTextWatcher normal1Watcher, normal2Watcher;
    private TextView tv_product_search_item_name, tv_pop_normal_unit, tv_product_search_item_size;
    /**
     * Whether loads restore selections from mSelectList. It comes from the arguments, and
     * iteratorProduct recomputes it as "mSelectList is not empty".
     */
    private boolean bool;

    @Override
    public void setArguments(@Nullable Bundle args) {
        // type and bool are read only when a type key is present. Otherwise they keep their
        // defaults, 0 and false, which selects the Retrofit source and no restore.
        if (args != null && args.containsKey("type")) {
            type = args.getInt("type");
            bool = args.getBoolean("bool");
        }
        super.setArguments(args);
    }

    @Override
    protected void initData() {
        // Loads page pageIndex from the source that type selects.
        getData();
    }

    @Override
    protected void initView(View view) {
        initAdapter();
    }

    /**
     * 初始化Adapter
     */
    public void initAdapter() {
        rvProductList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new FindProductListAdapter(R.layout.product_list_item, 2);
        // Child-view clicks inside each row go to onItemChildClick, which tells the select view
        // apart from the rest.
        adapter.setOnItemChildClickListener(this);
        DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        // Load more is tied to rvProductList, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvProductList);
        rvProductList.setAdapter(adapter);
    }

    /**
     * 搜索数据
     *
     * @param str 搜索关键字
     */
    public void searchData(String str) {
        // Shows loading for both sources; the non-zero path reaches getPurchaseProduct, which
        // shows it again itself.
        multipleStatusView.showLoading();
        if (type == 0) {
            ServerApi api = RetrofitUtils.getInstance().create(ServerApi.class);
            // The label search returns a plain list with no page info. Below, isLoadMore is
            // cleared and the result replaces the adapter data instead of being appended.
            mCall = api.selectProductByLabel(storeId, 0, str);
            mCall.enqueue(new Callback<ProductByLabelBean>() {
                @Override
                public void onResponse(Call<ProductByLabelBean> call, Response<ProductByLabelBean> response) {
                    // The view binder's unbind nulls this field, so a response that arrives after
                    // the view is gone is dropped here.
                    if (multipleStatusView == null) return;
                    multipleStatusView.hideLoading();
                    if (response.isSuccessful() && 200 == response.code() && 0 == response.body().code) {
                        isLoadMore = false;
                        List<ProductNewBean.DataBean.ListBean> list = new ArrayList<>();
                        // Each search hit is copied field by field into a ProductNewBean list
                        // item, so the adapter holds one item type for both endpoints.
                        for (ProductByLabelBean.DataBean bean1: response.body().data) {
                            ProductNewBean.DataBean.ListBean listBean = new ProductNewBean.DataBean.ListBean();
                            listBean.norms1 = bean1.norms1;
                            listBean.label = bean1.label;
                            listBean.norms2 = bean1.norms2;
                            listBean.norms3 = bean1.norms3;
                            listBean.norms4 = bean1.norms4;
                            listBean.norms5 = bean1.norms5;
                            listBean.productPrice = bean1.productPrice;
                            listBean.isThreeSales = bean1.isThreeSales;
                            listBean.kucun  = bean1.kucun;
                            listBean.supplierId = bean1.supplierId;
                            listBean.productName = bean1.productName;
                            listBean.productId = bean1.productId;
                            listBean.productImg = bean1.productImg;
                            listBean.purchasePrice = bean1.purchasePrice;
                            listBean.threePurchase = bean1.threePurchase;
                            list.add(listBean);
                        }
                        // Restores earlier choices. For each selected product, the first loaded
                        // item with the same productId takes its selection, unit, price and
                        // quantity. Selected products that are not in the result are left
                        // untouched.
                        if (bool) {
                            for (ProductNewBean.DataBean.ListBean bean1 : PurchaseProductTabActivity.mSelectList) {
                                for (ProductNewBean.DataBean.ListBean bean2 : list) {
                                    if (bean2.productId == bean1.productId) {
                                        bean2.isSelect = true;
                                        bean2.isLi = bean1.isLi;
                                        bean2.select_price_new = bean1.select_price_new;
                                        bean2.select_num = bean1.select_num;
                                        break;
                                    }
                                }
                            }
                        }
                        // Completes the pending load-more state, then replaces the data. Search
                        // results are not published to PurchaseProductTabActivity.
                        adapter.loadMoreComplete();
                        adapter.setNewData(list);
                        if (0 == adapter.getData().size()) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        // A failed search ends load more, so no further page is requested for it.
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                        ToastUtil.showToast(mActivity, "获取数据失败");
                    }
                }

                @Override
                public void onFailure(Call<ProductByLabelBean> call, Throwable t) {
                    if (multipleStatusView == null) return;
                    multipleStatusView.hideLoading();
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    ToastUtil.showToast(mActivity, "获取数据失败");
                }
            });
        } else {
            getPurchaseProduct(str);
        }
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Only this path shows loading here, because getPurchaseProduct shows it for the other
        // path.
        if (type == 0) {
            multipleStatusView.showLoading();
            ServerApi api = RetrofitUtils.getInstance().create(ServerApi.class);
            mCall = api.findNewProduct(0, 0, String.valueOf(storeId), pageIndex, 10);
            mCall.enqueue(new Callback<ProductNewBean>() {
                @Override
                public void onResponse(Call<ProductNewBean> call, Response<ProductNewBean> response) {
                    if (multipleStatusView == null) return;
                    multipleStatusView.hideLoading();
                    // Success needs an HTTP 200 and a body code of 0; anything else goes to the
                    // rollback branch below.
                    if (response.isSuccessful() && 200 == response.code() && 0 == response.body().code) {
                        isLoadMore = response.body().data.hasNextPage;
                        adapter.loadMoreComplete();
                        // The same restore as in searchData, applied to the page before it reaches
                        // the adapter.
                        if (bool) {
                            for (ProductNewBean.DataBean.ListBean bean1 : PurchaseProductTabActivity.mSelectList) {
                                List<ProductNewBean.DataBean.ListBean> list = response.body().data.list;
                                for (ProductNewBean.DataBean.ListBean bean2: list) {
                                    if (bean2.productId == bean1.productId) {
                                        bean2.isSelect = true;
                                        bean2.isLi = bean1.isLi;
                                        bean2.select_price_new = bean1.select_price_new;
                                        bean2.select_num = bean1.select_num;
                                        break;
                                    }
                                }
                            }
                        }
                        // Page 1 replaces the adapter data and later pages are appended, so
                        // successive loads build the list in page order.
                        if (pageIndex == 1) {
                            adapter.setNewData(response.body().data.list);
                        } else {
                            adapter.addData(response.body().data.list);
                        }
                        // type is 0 in this branch, so the adapter's full list is published as
                        // PurchaseProductTabActivity.list.
                        if (type == 0) {
                            PurchaseProductTabActivity.list = adapter.getData();
                        } else {
                            PurchaseProductTabActivity.mList = adapter.getData();
                        }
                        if (0 == adapter.getData().size()) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        multipleStatusView.hideLoading();
                        // Marks the load-more footer as failed and steps pageIndex back so a retry
                        // asks for the same page.
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Example: page 3 fails, so pageIndex returns to 2, and the next load-more
                        // request increments it to 3 again. Page 1 is never stepped below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(mActivity, "获取数据失败", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Call<ProductNewBean> call, Throwable t) {
                    // A network failure takes the same rollback path as an error response, with a
                    // different message.
                    if (multipleStatusView == null) return;
                    multipleStatusView.hideLoading();
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast(mActivity, "网络异常", Toast.LENGTH_SHORT);
                }
            });
        } else {
            getPurchaseProduct(null);
        }
    }

    /**
     * Loads page pageIndex for the store as a form POST. name is added only when it is non-empty,
     * so a null or empty name sends no name filter.
     */
    private void getPurchaseProduct(String name) {
        multipleStatusView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", "" + pageIndex);
        params.put("store_id", storeId + "");
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        PostFormBuilder builder = OkHttpUtils.post().url(ApiManager.findRelation);
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                if (multipleStatusView == null) return;
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(mActivity, "获取数据失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // As with the Retrofit callbacks, a response that arrives after unbind is dropped;
                // the raw body is logged first.
                if (multipleStatusView == null) return;
                multipleStatusView.hideLoading();
                try {
                    JSONObject jo = new JSONObject(response);
                    // This endpoint signals success with code "1", compared as a string, unlike
                    // the Retrofit responses, which use 0.
                    if ("1".equals(jo.getString("code"))) {
                        JSONObject pageInfoJo = jo.getJSONObject("pageInfo");
                        int pages = pageInfoJo.getInt("pages");
                        // More pages exist while pageIndex is below pages. For example, pageIndex
                        // 2 with pages 3 gives true, and pageIndex 3 gives false.
                        isLoadMore = pageIndex < pages;
                        adapter.loadMoreComplete();

                        List<ProductNewBean.DataBean.ListBean> list = new ArrayList<>();
                        // The products sit in the nested array object.object.
                        JSONArray objectArray = jo.getJSONObject("object").getJSONArray("object");

                        for (int i = 0, len = objectArray.length(); i < len; i++) {
                            JSONObject objJo = objectArray.getJSONObject(i);
                            ProductNewBean.DataBean.ListBean bean = new ProductNewBean.DataBean.ListBean();
                            // getString, getInt and getLong throw JSONException when a key is
                            // missing; that stops the parsing and jumps to the catch below.
                            bean.norms1 = objJo.getString("norms1");
                            bean.norms2 = objJo.getString("norms2");
                            bean.norms3 = objJo.getString("norms3");
                            bean.norms4 = objJo.getString("norms4");
                            bean.norms5 = objJo.getString("norms5");
                            // Both productPrice and purchasePrice are read from purchase_price.
                            bean.productPrice = objJo.getString("purchase_price");
                            bean.isThreeSales = objJo.getInt("isThreeSales");
                            bean.productName = objJo.getString("product_name");
                            bean.productId = objJo.getLong("product_id");
                            bean.productImg = objJo.getString("product_img");
                            bean.purchasePrice = objJo.getString("purchase_price");
                            bean.threePurchase = objJo.getString("threePurchase");
                            bean.supplierId = objJo.getLong("supplier_id");
                            bean.gname = objJo.getString("gname");
                            list.add(bean);
                        }
                        if (bool) {
                            for (ProductNewBean.DataBean.ListBean bean1 : PurchaseProductTabActivity.mSelectList) {
                                for (ProductNewBean.DataBean.ListBean bean2 : list) {
                                    if (bean2.productId == bean1.productId) {
                                        bean2.isSelect = true;
                                        bean2.isLi = bean1.isLi;
                                        bean2.select_price_new = bean1.select_price_new;
                                        bean2.select_num = bean1.select_num;
                                        break;
                                    }
                                }
                            }
                        }
                        if (pageIndex == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // Both callers reach this method only when type is not 0, so the result
                        // goes to PurchaseProductTabActivity.mList.
                        if (type == 0) {
                            PurchaseProductTabActivity.list = adapter.getData();
                        } else {
                            PurchaseProductTabActivity.mList = adapter.getData();
                        }
                        if (0 == adapter.getData().size()) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(mActivity, "获取数据失败", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // While more pages exist, asks getData for the next page; otherwise tells the adapter that
        // the list has ended.
        if (isLoadMore) {
            pageIndex = pageIndex + 1;
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * 显示精简弹出框
     */
    private void showPopup(final int position) {
        // Each popup starts with isInputPrice false; it is raised only around the unit restore
        // below.
        isInputPrice = false;

        if (productWindow != null) {
            productWindow.dismiss();
            productWindow = null;
        }
        // The widgets below are looked up in popupView, the view that
        // ProductPopup.onCreateContentView creates.
        productWindow = new ProductPopup(mActivity);
        TextView tv_product_search_item_label = popupView.findViewById(R.id.tv_product_search_item_label);// 分类
        ImageView iv_product_search = popupView.findViewById(R.id.iv_product_search);// 图片
        tv_product_search_item_name = popupView.findViewById(R.id.tv_product_search_item_name);// 品名
        tv_product_search_item_size = popupView.findViewById(R.id.tv_product_search_item_size);// 规格
        tv_pop_normal_unit = popupView.findViewById(R.id.tv_pop_normal_unit);// 单位
        btn_fast_popup_save = popupView.findViewById(R.id.btn_fast_popup_save);
        et_pop_normal_1 = popupView.findViewById(R.id.et_pop_normal_1);
        et_pop_normal_2 = popupView.findViewById(R.id.et_pop_normal_2);
        rg_fast_popup = popupView.findViewById(R.id.rg_fast_popup);
        rb_fast_popup_normal_0 = popupView.findViewById(R.id.rb_fast_popup_normal_0);
        rb_fast_popup_normal_1 = popupView.findViewById(R.id.rb_fast_popup_normal_1);
        rb_fast_popup_normal_2 = popupView.findViewById(R.id.rb_fast_popup_normal_2);

        // The item is the adapter's own object, so the defaults set next are written into the list
        // data itself.
        final ProductNewBean.DataBean.ListBean item = (ProductNewBean.DataBean.ListBean) adapter.getData().get(position);

        tv_product_search_item_name.setText(item.productName);
        // A quantity of zero or less opens as 1, and an empty chosen price falls back to
        // productPrice.
        if (item.select_num <= 0.00) {
            item.select_num = 1.00;
        }
        if (TextUtils.isEmpty(item.select_price_new)){
            item.select_price_new = item.productPrice;
        }
        tv_product_search_item_label.setText(item.label);
        // Three-level products show both pack levels. For example, norms1=6, norms2=pcs,
        // norms3=box, norms4=10 and norms5=case give "规格：6pcs/box * 10box/case".
        if (item.isThreeSales == 1) {
            tv_product_search_item_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3 + " * " + item.norms4 + item.norms3 + "/" + item.norms5);
        } else {
            tv_product_search_item_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3);
        }
        // When productPrice is set, the field shows the chosen price, which the default above has
        // made non-empty.
        if (!TextUtils.isEmpty(item.productPrice)){
            et_pop_normal_1.setText(item.select_price_new);
        } else {
            et_pop_normal_1.setText(item.productPrice);
        }
        et_pop_normal_2.setText(Utils.formatDouble(item.select_num));
        //将光标移动到最后
        Utils.setSelection(et_pop_normal_2);
        // Three-level products get three unit buttons labeled norms5, norms3 and norms2. Other
        // products hide the middle button and offer norms3 and norms2.
        if (item.isThreeSales == 1) {
            rb_fast_popup_normal_1.setVisibility(View.VISIBLE);
            rb_fast_popup_normal_0.setText(item.norms5);
            rb_fast_popup_normal_1.setText(item.norms3);
            rb_fast_popup_normal_2.setText(item.norms2);
        } else {
            rb_fast_popup_normal_1.setVisibility(View.GONE);
            rb_fast_popup_normal_0.setText(item.norms3);
            rb_fast_popup_normal_2.setText(item.norms2);
        }
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.productImg, iv_product_search, R.mipmap.iv_product_normal, true, 5);
        tv_pop_normal_unit.setText(item.norms3);

        // The watchers are created for each popup's fields, which they compare against.
        normal1Watcher = new CustomTextWatcher(et_pop_normal_1);
        normal2Watcher = new CustomTextWatcher(et_pop_normal_2);

        // 保留2位小数
        et_pop_normal_1.addTextChangedListener(normal1Watcher);
        et_pop_normal_2.addTextChangedListener(normal2Watcher);


        // Recomputes the unit label, popupIsLi and the price whenever the unit changes; the
        // quantity field is never rewritten. A lone "." or an empty field reads as "0", so
        // Double.valueOf does not throw.
        rg_fast_popup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_fast_popup_normal_0) {
                    // 单位是大包
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String price = et_pop_normal_1.getText().toString();
                    String singleProdNum = et_pop_normal_2.getText().toString(); // 商品大包数量
                    if (TextUtils.equals(price, ".") || TextUtils.isEmpty(price)) {
                        price = "0";
                    }
                    if (TextUtils.equals(singleProdNum, ".") || TextUtils.isEmpty(singleProdNum)) {
                        singleProdNum = "0";
                    }
                    double unitPrice = 0.00;
                    // On a three-level product, the first button uses popupIsLi 2, the default
                    // price threePurchase and the unit norms5. Otherwise it uses popupIsLi 0,
                    // productPrice and norms3.
                    if (item.isThreeSales == 1) {
                        popupIsLi = 2;
                        if (isInputPrice) { // 改变数量时，价格不变
                            unitPrice = Double.valueOf(price);
                        } else { // 默认初次进入或者是切换单位
                            unitPrice = Double.valueOf(item.threePurchase);
                        }
                        tv_pop_normal_unit.setText(item.norms5);
                    } else { // 不开启大中小包
                        popupIsLi = 0;
                        if (isInputPrice) { // 改变数量时，价格不变
                            unitPrice = Double.valueOf(price);
                        } else { // 默认初次进入或者是切换单位
                            unitPrice = Double.valueOf(item.productPrice);
                        }
                        tv_pop_normal_unit.setText(item.norms3);
                    }

                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", unitPrice));
                    double unitPriceSum = Utils.mul(unitPrice, Double.valueOf(singleProdNum));//价格和数量的积
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                } else if (checkedId == R.id.rb_fast_popup_normal_1) {
                    tv_pop_normal_unit.setText(item.norms3);
                    popupIsLi = 0;
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String price = et_pop_normal_1.getText().toString();
                    String big = et_pop_normal_2.getText().toString(); // 商品数量
                    if (TextUtils.equals(price, ".") || TextUtils.isEmpty(price)) {
                        price = "0";
                    }
                    if (TextUtils.equals(big, ".") || TextUtils.isEmpty(big)) {
                        big = "0";
                    }
                    double unitPrice = 0.00;
                    if (isInputPrice) { // 改变数量时，价格不变
                        unitPrice = Double.valueOf(price);
                    } else { // 默认初次进入或者是切换单位
                        unitPrice = Double.valueOf(item.productPrice);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", unitPrice));
                    double unitPriceSum = Utils.mul(unitPrice, Double.valueOf(big));//价格和数量的积
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                } else {
                    // The remaining button is the loose unit norms2 with popupIsLi 1. Its default
                    // price is derived from productPrice and norms1 through Utils.div.
                    tv_pop_normal_unit.setText(item.norms2);
                    popupIsLi = 1;
                    // 单位是零
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceTemp = et_pop_normal_1.getText().toString(); // 当前的价格
                    String numberTemp = et_pop_normal_2.getText().toString(); // 商品数量
                    if (TextUtils.equals(priceTemp, ".") || TextUtils.isEmpty(priceTemp)) {
                        priceTemp = "0";
                    }
                    if (TextUtils.equals(numberTemp, ".") || TextUtils.isEmpty(numberTemp)) {
                        numberTemp = "0";
                    }
                    double price = 0.00;
                    if (isInputPrice) { // 改变数量时，价格不变[手动输入才更改价格]
                        price = Double.valueOf(priceTemp);
                    } else { // 默认初次进入或者是切换单位
                        price = Utils.div(item.productPrice, item.norms1);
                    }

                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", price));

                    double unitPriceSum = Utils.mul(price, Double.valueOf(numberTemp));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                }

            }
        });

        // The radio group is restored from item.isLi. The listener is installed above first, so
        // this check also sets the unit label and the popup's unit, keeping the price in the field.
        popupIsLi = item.isLi;
        isInputPrice = true;
        // Maps the saved isLi to a button. 0 picks the middle button for three-level products and
        // the first button otherwise, 2 picks the first button, and any other value picks the
        // loose-unit button.
        if (item.isLi == 0) {
            if (item.isThreeSales == 1) {
                rg_fast_popup.check(R.id.rb_fast_popup_normal_1);
            } else {
                rg_fast_popup.check(R.id.rb_fast_popup_normal_0);
            }
        } else if (item.isLi == 2) {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_0);
        } else {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_2);
        }
        // Lowered again, so any unit switch the user makes loads that unit's default price.
        isInputPrice = false;
        popupView.findViewById(R.id.btn_fast_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productWindow.dismiss();
            }
        });
        btn_fast_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = et_pop_normal_1.getText().toString().trim();
                String singleProdNum = et_pop_normal_2.getText().toString().trim(); // 数量
                // Save requires both fields to hold something other than empty or a lone "." text.
                // Otherwise a toast asks for the missing value and the popup stays open.
                if (!TextUtils.isEmpty(price) && !TextUtils.equals(price, ".")) {
                    if ((!TextUtils.isEmpty(singleProdNum)) && (!TextUtils.equals(singleProdNum, "."))) {

                        // Stock is compared in the chosen unit. For the loose unit, kucun is
                        // combined with norms1 through Utils.mul; otherwise kucun is used as is.
                        double lKucun = 0;
                        String ss = item.kucun + "";
                        if (popupIsLi == 1) {//零
                            lKucun = Utils.mul(ss, item.norms1);
                        } else {
                            lKucun = Double.valueOf(ss);
                        }

                        // When getLose returns 0, a quantity above stock closes the popup and
                        // shows the stock dialog instead of saving.
                        if (SharedPreferencesUtil.getLose(mActivity) == 0 && lKucun < Double.valueOf(singleProdNum)) {
                            productWindow.dismiss();
                            showKuCunDialog();
                            return;
                        }
                        // Writes the choice onto the adapter item. The price is reparsed through
                        // Double, so a typed "5" is stored as "5.0".
                        ProductNewBean.DataBean.ListBean bean = (ProductNewBean.DataBean.ListBean) adapter.getData().get(position);
                        bean.isLi = popupIsLi;
                        bean.isSelect = true;
                        bean.select_price_new = Double.valueOf(et_pop_normal_1.getText().toString()) + "";
                        bean.select_num = Double.valueOf(et_pop_normal_2.getText().toString());
                        // With true, iteratorProduct overwrites the matching mSelectList entry or
                        // appends this bean.
                        iteratorProduct(bean, true);
                        productWindow.dismiss();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mActivity, "请输入数量");
                    }
                } else {
                    ToastUtil.showToast(mActivity, "请输入价格");
                }
            }
        });
        productWindow.setAutoShowInputMethod(et_pop_normal_2, true).setPopupGravity(Gravity.CENTER).showPopupWindow();
    }

    /**
     * Popup whose content is popup_concise_layout; creating its content view also stores it in the
     * fragment's popupView field.
     */
    public class ProductPopup extends BasePopupWindow {

        public ProductPopup(Context context) {
            super(context);
        }


        @Override
        public View onCreateContentView() {
            popupView = createPopupById(R.layout.popup_concise_layout);// 精简
            return popupView;
        }
    }


    /**
     * Limits its field to two digits after the decimal point by cutting any extra digits after
     * each edit.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Finds its own field by identity, so it can detach the matching watcher while it
            // replaces the text; otherwise the replacement would call it again.
            if (et_pop_normal_1 == mEditText) {
                String temp = editable.toString();
                et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                if (temp.contains(".")) {
                    // Example: "12.345" has 6 - 1 - 2 = 3 digits after the point, so it is cut to
                    // "12.34"; "12.34" is left alone.
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                        editable.replace(0, editable.length(), temp.trim());
                    }
                }
                et_pop_normal_1.addTextChangedListener(normal1Watcher);
            } else if (et_pop_normal_2 == mEditText) {
                String temp = editable.toString();
                et_pop_normal_2.removeTextChangedListener(normal2Watcher);
                if (temp.contains(".")) {
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                        editable.replace(0, editable.length(), temp.trim());
                    }
                }
                et_pop_normal_2.addTextChangedListener(normal2Watcher);
            }
        }
    }

    /**
     * Non-cancelable dialog shown when the quantity exceeds stock. Cancel only closes it; OK
     * closes it and opens ProductPurchaseActivity.
     */
    public void showKuCunDialog() {
        final DialogPlus dialog = DialogPlus.newDialog(mActivity)
                .setContentHolder(new ViewHolder(R.layout.dialog_kucun_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialog.show();
        View view = dialog.getHolderView();
        Button btn_kucun_cancel = view.findViewById(R.id.btn_kucun_cancel);
        Button btn_kucun_ok = view.findViewById(R.id.btn_kucun_ok);

        btn_kucun_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_kucun_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.startToActivity(mActivity, ProductPurchaseActivity.class, null, 0);
            }
        });
    }

    /**
     * 遍历集合
     *
     * @param item 当前商品
     * @param bool 为true时只更新已选商品，否则已选则移除
     */
    private void iteratorProduct(ProductNewBean.DataBean.ListBean item, boolean bool) {
        boolean addCartState = false;
        Iterator<ProductNewBean.DataBean.ListBean> iterator = PurchaseProductTabActivity.mSelectList.iterator();
        while (iterator.hasNext()) {
            ProductNewBean.DataBean.ListBean dataBean = iterator.next();
            // Matches by productId. With bool false and item.isSelect true (selected before this
            // tap), the entry is removed. With bool true, or an unselected item, its unit, price
            // and quantity are overwritten and it is marked selected.
            if (item.productId == dataBean.productId) {
                if (bool) {
                    dataBean.isLi = item.isLi;
                    dataBean.isSelect = true;
                    dataBean.select_price_new = item.select_price_new;
                    dataBean.select_num = item.select_num;
                } else {
                    if (item.isSelect){
                        iterator.remove();
                    } else {
                        dataBean.isLi = item.isLi;
                        dataBean.isSelect = true;
                        dataBean.select_price_new = item.select_price_new;
                        dataBean.select_num = item.select_num;
                    }
                }
                addCartState = true;
                break;
            }
        }
        // When no entry matches, the adapter's bean itself is appended, so mSelectList and the
        // adapter share that object.
        if (!addCartState) {
            PurchaseProductTabActivity.mSelectList.add(item);
        }
        // this.bool is the field, shadowed by the parameter. It turns the restore on whenever
        // mSelectList has entries and off when the list is empty.
        this.bool = (0 < PurchaseProductTabActivity.mSelectList.size());
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.v_product_select) {
            ProductNewBean.DataBean.ListBean item = (ProductNewBean.DataBean.ListBean) this.adapter.getData().get(position);
            // An empty chosen price defaults to productPrice before the item can be stored in
            // mSelectList.
            if (TextUtils.isEmpty(item.select_price_new) ){
                item.select_price_new = item.productPrice;
            }
            // iteratorProduct must run before the toggle below, because it reads the old isSelect
            // to choose between removing and updating.
            iteratorProduct(item,false);
            ((ProductNewBean.DataBean.ListBean) this.adapter.getData().get(position)).isSelect = !((ProductNewBean.DataBean.ListBean) this.adapter.getData().get(position)).isSelect;
            this.adapter.notifyDataSetChanged();
        } else {
            // Any other child view in the row opens the edit popup for that position.
            showPopup(position);
        }
        return false;
    }

    @Override
    protected int getFragmentViewId() {
        // Layout inflated as this fragment's view.
        return R.layout.fragment_product_list;
    }
}
