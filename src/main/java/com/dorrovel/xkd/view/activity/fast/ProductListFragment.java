/*
 * Lists products of one of two kinds, or the results of a label search, and lets the user pick
 * products into a selection list held in static fields of FindProductActivity or
 * ProductPackageActivity. Each request replaces the shared mCall, and callbacks return early
 * unless they belong to the latest request and the views are still bound. When bool is set, loaded
 * items copy their selection state from that list before display. A tap on an item's select child
 * toggles it in the list; any other child opens a popup whose save checks stock and records price,
 * quantity and unit.
 */
package com.dorrovel.xkd.view.activity.fast;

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
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself in initAdapter as the adapter's load-more and item-child-click listener, so
 * onLoadMoreRequested and onItemChildClick are driven by the list.
 */
public class ProductListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.rv_product_list)
    RecyclerView rvProductList;
    /**
     * 0 requests kind 1 from findNewProduct and publishes pages to FindProductActivity.list; any
     * other value requests kind 2 and publishes to FindProductActivity.mList.
     */
    private int type;
    /**
     * Copied from the last page's hasNextPage; a search sets it false, so scrolling to the end of
     * search results ends load-more instead of fetching a list page.
     */
    private boolean isLoadMore;
    /**
     * One-based page sent to findNewProduct; onLoadMoreRequested raises it before loading and each
     * failed page load lowers it again, never below 1. Example: page 3 fails, pageIndex goes back
     * to 2 and the next load-more asks for 3 again.
     */
    private int pageIndex = 1;
    private FindProductListAdapter adapter;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * At most one popup is kept; showPopup dismisses the previous one before building a new one.
     */
    private ProductPopup productWindow;
    /**
     * Set by ProductPopup.onCreateContentView; showPopup looks up its views right after
     * constructing ProductPopup, so it relies on this being set by then.
     */
    private View popupView;
    private TextView tv_product_search_item_name, tv_product_search_item_size, tv_pop_normal_unit;
    private Button btn_fast_popup_save;
    private EditText et_pop_normal_1, et_pop_normal_2;
    private RadioGroup rg_fast_popup;
    private RadioButton rb_fast_popup_normal_0, rb_fast_popup_normal_1, rb_fast_popup_normal_2;
    /**
     * Attached to the price and quantity fields of the current popup; the price watcher is
     * detached while the radio listener rewrites the price, so only typed text is trimmed.
     */
    private CustomTextWatcher normal1Watcher;
    private CustomTextWatcher normal2Watcher;
    /**
     * When true, loaded items are matched by productId against the shared selection list;
     * iteratorProduct resets it to whether that list is non-empty.
     */
    private boolean bool;
    /**
     * 0 selects FindProductActivity.mSelectList as the shared selection list, any other value
     * ProductPackageActivity.mSelectList.
     */
    private int isActivity;
    /**
     * When true, a radio change keeps the price already in the price field; when false it replaces
     * it with the base price for the chosen unit. It is true only around the first check in
     * showPopup.
     */
    private boolean isInputPrice;
    /**
     * Unit picked in the popup, copied into isLi on save: 2 for the norms5 unit of a three-level
     * product, 0 for the norms3 unit, 1 for the norms2 unit, where stock is scaled by norms1
     * before comparing.
     */
    private int popupIsLi;


    /**
     * Reads isActivity, type and bool only when the bundle has a type key; Bundle returns 0 and
     * false for absent keys, so a bundle with only type leaves isActivity 0 and bool false.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        if (null != args) {
            if (args.containsKey("type")) {
                isActivity = args.getInt("isActivity");
                type = args.getInt("type");
                bool = args.getBoolean("bool");
            }
        }
        super.setArguments(args);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initView(View rootView) {
        initAdapter();
    }


    @Override
    protected int getFragmentViewId() {
        return R.layout.fragment_product_list;
    }

    /**
     * 初始化Adapter
     */
    public void initAdapter() {
        // Every load and search callback calls into adapter, so this must run before getData or
        // searchData is first called.
        rvProductList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new FindProductListAdapter(R.layout.product_list_item, 2);
        // Child clicks in a row go to onItemChildClick, which splits select taps from popup taps.
        adapter.setOnItemChildClickListener(this);
        DefaultLoadMoreView defaultLoadMoreView = new DefaultLoadMoreView();
        adapter.setLoadMoreView(defaultLoadMoreView);
        // Scrolling to the end of the list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvProductList);
        rvProductList.setAdapter(adapter);
    }

    /**
     * 搜素商品
     */
    public void searchData(String label) {
        multipleStatusView.showLoading();
        // Replacing mCall makes the callbacks of any earlier list or search request return early,
        // so their replies cannot overwrite these results.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectProductByLabel(storeId, 0, label);
        mCall.enqueue(new Callback<ProductByLabelBean>() {
            @Override
            public void onResponse(Call<ProductByLabelBean> call, Response<ProductByLabelBean> response) {
                // The view fields are nulled on unbind, so a response that arrives after the view
                // is gone is dropped here, and so is one to a request a newer one replaced.
                if (multipleStatusView == null || call != mCall) return;
                multipleStatusView.hideLoading();
                // Only an HTTP 200 whose body has code 0 counts as success; anything else ends
                // load-more and shows a failure toast.
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().code == 0) {
                        // Search results come in one response, so load-more is switched off until
                        // the next list page load sets it again.
                        isLoadMore = false;
                        // Each result is copied into a list bean field by field; the selection
                        // fields are not copied and keep the bean's defaults unless matched below.
                        List<ProductNewBean.DataBean.ListBean> list = new ArrayList<>();
                        for (ProductByLabelBean.DataBean dataBean : response.body().data) {
                            ProductNewBean.DataBean.ListBean bean = new ProductNewBean.DataBean.ListBean();
                            bean.norms1 = dataBean.norms1;
                            bean.label = dataBean.label;
                            bean.norms2 = dataBean.norms2;
                            bean.norms3 = dataBean.norms3;
                            bean.norms4 = dataBean.norms4;
                            bean.norms5 = dataBean.norms5;
                            bean.productPrice = dataBean.productPrice;
                            bean.isThreeSales = dataBean.isThreeSales;
                            bean.kucun = dataBean.kucun;
                            bean.productName = dataBean.productName;
                            bean.productId = dataBean.productId;
                            bean.productImg = dataBean.productImg;
                            bean.purchasePrice = dataBean.purchasePrice;
                            bean.threePurchase = dataBean.threePurchase;
                            list.add(bean);
                        }
                        if (bool) {
                            // For each selected product, only the first result with the same
                            // productId takes its selection, unit, price and quantity, because of
                            // the break.
                            for (ProductNewBean.DataBean.ListBean bean : (isActivity == 0 ? FindProductActivity.mSelectList : ProductPackageActivity.mSelectList)) {
                                for (ProductNewBean.DataBean.ListBean bean1 : list) {
                                    if (bean1.productId == bean.productId) {
                                        bean1.isSelect = true;
                                        bean1.isLi = bean.isLi;
                                        bean1.select_price_new = bean.select_price_new;
                                        bean1.select_num = bean.select_num;
                                        break;
                                    }
                                }
                            }
                        }
                        adapter.loadMoreComplete();
                        // Replaces the whole list and leaves pageIndex unchanged.
                        adapter.setNewData(list);
                        // An empty result shows the empty state instead of an empty list.
                        if (adapter.getData().size()==0){
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                        ToastUtil.showToast(mActivity, "获取数据失败");
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    ToastUtil.showToast(mActivity, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<ProductByLabelBean> call, Throwable t) {
                if (multipleStatusView == null || call != mCall) return;
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                ToastUtil.showToast(mActivity, "获取数据失败");
            }
        });
    }

    /**
     * 获取商品
     */
    public void getData() {
        multipleStatusView.showLoading();
        // Requests ten items of page pageIndex; type 0 asks for kind 1 and any other type for kind
        // 2.
        if (type == 0) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findNewProduct(1, 0, String.valueOf(storeId), pageIndex, 10);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findNewProduct(2, 0, String.valueOf(storeId), pageIndex, 10);
        }
        mCall.enqueue(new Callback<ProductNewBean>() {
            @Override
            public void onResponse(Call<ProductNewBean> call, Response<ProductNewBean> response) {
                if (multipleStatusView == null || call != mCall) return;
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().code == 0) {
                        // Stored so the next onLoadMoreRequested knows whether another page
                        // exists.
                        isLoadMore = response.body().data.hasNextPage;
                        adapter.loadMoreComplete();
                        // Selection state is copied before the items reach the adapter, so the
                        // first render already shows earlier picks.
                        if (bool) {
                            for (ProductNewBean.DataBean.ListBean bean : (isActivity == 0 ? FindProductActivity.mSelectList : ProductPackageActivity.mSelectList)) {
                                for (ProductNewBean.DataBean.ListBean bean1 : response.body().data.list) {
                                    if (bean1.productId == bean.productId) {
                                        bean1.isSelect = true;
                                        bean1.isLi = bean.isLi;
                                        bean1.select_price_new = bean.select_price_new;
                                        bean1.select_num = bean.select_num;
                                        break;
                                    }
                                }
                            }
                        }
                        // Page 1 replaces the list, as on first load; later pages append to it.
                        if (pageIndex == 1) {
                            adapter.setNewData(response.body().data.list);
                        } else {
                            adapter.addData(response.body().data.list);
                        }
                        // Publishes the adapter's whole list to FindProductActivity after each
                        // successful page, into list for type 0 and mList otherwise.
                        if (type == 0) {
                            FindProductActivity.list = adapter.getData();

                        } else {
                            FindProductActivity.mList = adapter.getData();
                        }
                        if (adapter.getData().size()==0){
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Undoing the increment from onLoadMoreRequested makes the next load-more
                        // ask for the same page again.
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(mActivity, "获取数据失败", Toast.LENGTH_SHORT);
                    }
                } else {
                    multipleStatusView.hideLoading();
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) pageIndex--;
                    ToastUtils.showToast(mActivity, "获取数据失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ProductNewBean> call, Throwable t) {
                if (multipleStatusView == null || call != mCall) return;
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) pageIndex--;
                ToastUtils.showToast(mActivity, "网络异常", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page only when the last page reported a next one; otherwise load-more is
        // ended and no request is made.
        if (isLoadMore) {
            pageIndex++;
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Builds a fresh popup for the item at position, which it edits in place: it defaults the
     * quantity to 1 and the price to productPrice, shows the product and its units, picks the
     * radio button for the item's saved unit, and on save checks stock before writing price,
     * quantity and unit to the item and the shared selection list.
     */
    private void showPopup(final int position) {
        isInputPrice = false;
        if (productWindow != null) {
            productWindow.dismiss();
            productWindow = null;
        }
        productWindow = new ProductPopup(mActivity);
        TextView tv_product_search_item_label = (TextView) popupView.findViewById(R.id.tv_product_search_item_label);
        ImageView iv_product_search = (ImageView) popupView.findViewById(R.id.iv_product_search);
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
        // The item is the adapter's own object, so the defaults set below persist even if the
        // popup is cancelled.
        final ProductNewBean.DataBean.ListBean item = adapter.getData().get(position);
        tv_product_search_item_name.setText(item.productName);
        if (item.select_num <= 0) {
            item.select_num = 1;
        }
        if (TextUtils.isEmpty(item.select_price_new)) {
            item.select_price_new = item.productPrice;
        }
        tv_product_search_item_label.setText(item.label);
        // Three-level products also show the norms4 and norms5 levels in the spec line.
        if (item.isThreeSales == 1) {
            tv_product_search_item_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3 + " * " + item.norms4 + item.norms3 + "/" + item.norms5);
        } else {
            tv_product_search_item_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3);
        }
        if (!TextUtils.isEmpty(item.productPrice)) {
            et_pop_normal_1.setText(item.select_price_new);
        } else {
            et_pop_normal_1.setText(item.productPrice);
        }
        et_pop_normal_2.setText(Utils.formatDouble(item.select_num));
        Utils.setSelection(et_pop_normal_2);
        // Three-level products get all three buttons, labelled norms5, norms3 and norms2; others
        // hide the middle one and keep norms3 and norms2.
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
        // A start value; the radio check below sets the label for the saved unit.
        tv_pop_normal_unit.setText(item.norms3);

        // The watchers are created for each popup's fields.
        normal1Watcher = new CustomTextWatcher(et_pop_normal_1);

        normal2Watcher = new CustomTextWatcher(et_pop_normal_2);

        et_pop_normal_1.addTextChangedListener(normal1Watcher);
        et_pop_normal_2.addTextChangedListener(normal2Watcher);

        // Each button sets the unit label and popupIsLi, then rewrites the price with the price
        // watcher detached: the price already in the field when isInputPrice is true, else the
        // base price for that unit, which is threePurchase for a three-level first button,
        // productPrice for the norms3 unit and Utils.div of productPrice and norms1 for the norms2
        // unit.
        rg_fast_popup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rb_fast_popup_normal_0 == checkedId) {
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String typtPrice = et_pop_normal_1.getText().toString();
                    String typtCount = et_pop_normal_2.getText().toString();
                    // Empty text or a lone dot would make Double.valueOf throw
                    // NumberFormatException, so both read as 0.
                    if (TextUtils.equals(typtPrice, ".") || TextUtils.isEmpty(typtPrice)) {
                        typtPrice = "0";
                    }
                    if (TextUtils.equals(typtCount, ".") || TextUtils.isEmpty(typtCount)) {
                        typtCount = "0";
                    }
                    double incomin;
                    if (item.isThreeSales == 1) {
                        popupIsLi = 2;
                        if (isInputPrice) {
                            incomin = Double.valueOf(typtPrice).doubleValue();
                        } else {
                            incomin = Double.valueOf(item.threePurchase).doubleValue();
                        }
                        tv_pop_normal_unit.setText(item.norms5);
                    } else {
                        popupIsLi = 0;
                        if (isInputPrice) {
                            incomin = Double.valueOf(typtPrice).doubleValue();
                        } else {
                            incomin = Double.valueOf(item.productPrice).doubleValue();
                        }
                        tv_pop_normal_unit.setText(item.norms3);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", incomin));
                    Utils.mul(incomin, Double.valueOf(typtCount).doubleValue());
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                } else if (R.id.rb_fast_popup_normal_1 == checkedId) {
                    tv_pop_normal_unit.setText(item.norms3);
                    popupIsLi = 0;
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String typtPrice = et_pop_normal_1.getText().toString();
                    String typtCount = et_pop_normal_2.getText().toString();
                    if (TextUtils.equals(typtPrice, ".") || TextUtils.isEmpty(typtPrice)) {
                        typtPrice = "0";
                    }
                    if (TextUtils.equals(typtCount, ".") || TextUtils.isEmpty(typtCount)) {
                        typtCount = "0";
                    }
                    double incomin;
                    if (isInputPrice) {
                        incomin = Double.valueOf(typtPrice).doubleValue();
                    } else {
                        incomin = Double.valueOf(item.productPrice).doubleValue();
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", incomin));
                    Utils.mul(incomin, Double.valueOf(typtCount).doubleValue());
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                } else {
                    tv_pop_normal_unit.setText(item.norms2);
                    popupIsLi = 1;
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String typtPrice = et_pop_normal_1.getText().toString();
                    String typtCount = et_pop_normal_2.getText().toString();
                    if (TextUtils.equals(typtPrice, ".") || TextUtils.isEmpty(typtPrice)) {
                        typtPrice = "0";
                    }
                    if (TextUtils.equals(typtCount, ".") || TextUtils.isEmpty(typtCount)) {
                        typtCount = "0";
                    }
                    double incomin1;
                    if (isInputPrice) {
                        incomin1 = Double.valueOf(typtPrice).doubleValue();
                    } else {
                        incomin1 = Utils.div(item.productPrice, item.norms1);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", incomin1));
                    Utils.mul(incomin1, Double.valueOf(typtCount).doubleValue());
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                }
            }
        });
        // The listener is set first so this check runs it, which sets the unit label, the popup's
        // unit and the shown price from the price already in the field. isLi 0 maps to the middle
        // button for three-level products and to the first
        // button otherwise. isLi 2 maps to the first button, and any other value to the last.
        popupIsLi = item.isLi;
        isInputPrice = true;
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
        // Reset after the first check, so later taps on a radio button reset the price to that
        // unit's base price instead of keeping what was typed.
        isInputPrice = false;

        // Cancel only closes; the quantity and price defaults already written to the item stay.
        popupView.findViewById(R.id.btn_fast_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productWindow.dismiss();
            }
        });

        btn_fast_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed and must hold more than a lone dot before anything is
                // parsed.
                String money = et_pop_normal_1.getText().toString().trim();
                String count = et_pop_normal_2.getText().toString().trim();

                if (TextUtils.isEmpty(money) || TextUtils.equals(money, ".")) {
                    ToastUtil.showToast(mActivity, "请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(count) || TextUtils.equals(count, ".")) {
                    ToastUtil.showToast(mActivity, "请输入数量");
                    return;
                }
                // Stock is compared in the chosen unit: for popupIsLi 1 it is scaled with
                // Utils.mul by norms1, otherwise used as is.
                String kucun = item.kucun + "";
                double dkucun;
                if (popupIsLi == 1) {
                    dkucun = Utils.mul(kucun, item.norms1);
                } else {
                    dkucun = Double.valueOf(kucun).doubleValue();
                }
                // When getLose returns 0 the quantity may not exceed stock; the popup closes and
                // the stock dialog opens without saving. Example: stock 5 and quantity 6 is
                // refused, while with getLose not 0 it is saved.
                if (SharedPreferencesUtil.getLose(mActivity) == 0 && dkucun < Double.valueOf(count).doubleValue()) {

                    productWindow.dismiss();
                    showKuCunDialog();
                    return;
                } else {
                    // Writes the popup's choice into the item and then into the shared list,
                    // updating its entry or appending the item.
                    ProductNewBean.DataBean.ListBean bean = adapter.getData().get(position);
                    bean.isLi = popupIsLi;
                    bean.isSelect = true;
                    // Round-tripping through Double normalises the text, so a typed 5 is stored as
                    // 5.0.
                    bean.select_price_new = Double.valueOf(et_pop_normal_1.getText().toString()) + "";
                    bean.select_num = Double.valueOf(et_pop_normal_2.getText().toString());
                    iteratorProduct(bean, true);
                }
                productWindow.dismiss();
                // Redraws all rows so the item shows its new selection.
                adapter.notifyDataSetChanged();
            }
        });
        // Centred, with the input method opened for the quantity field.
        productWindow.setAutoShowInputMethod(et_pop_normal_2, true).setPopupGravity(Gravity.CENTER).showPopupWindow();
    }

    /**
     * Non-cancelable dialog shown when a save asks for more than stock; OK closes it and opens
     * ProductPurchaseActivity, Cancel only closes it.
     */
    public void showKuCunDialog() {
        final DialogPlus dialogPlus = DialogPlus
                .newDialog(mActivity)
                .setContentHolder(new ViewHolder(R.layout.dialog_kucun_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        View holder = dialogPlus.getHolderView();
        Button btn_kucun_cancel = (Button) holder.findViewById(R.id.btn_kucun_cancel);
        Button btn_kucun_ok = (Button) holder.findViewById(R.id.btn_kucun_ok);

        btn_kucun_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        btn_kucun_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                Utils.startToActivity(mActivity, ProductPurchaseActivity.class, null, 0);
            }
        });
    }

    /**
     * Syncs item into the shared selection list chosen by isActivity, matching on productId and
     * touching only the first match. With b true, used by popup save, a match is updated and
     * marked selected. With b false, used by the select toggle before it flips isSelect, a match
     * is removed if the item is currently selected and updated otherwise. An item with no match is
     * appended in both modes. Afterwards bool is set to whether the list is non-empty.
     */
    private void iteratorProduct(ProductNewBean.DataBean.ListBean item, boolean b) {
        boolean exist = false;
        Iterator<ProductNewBean.DataBean.ListBean> iterator = (isActivity == 0 ? FindProductActivity.mSelectList : ProductPackageActivity.mSelectList).iterator();
        while (iterator.hasNext()) {
            ProductNewBean.DataBean.ListBean listBean = iterator.next();
            if (item.productId == listBean.productId) {
                exist = true;
                if (b) {
                    listBean.isLi = item.isLi;
                    listBean.isSelect = true;
                    listBean.select_price_new = item.select_price_new;
                    listBean.select_num = item.select_num;
                } else if (item.isSelect) {
                    iterator.remove();
                } else {
                    listBean.isLi = item.isLi;
                    listBean.isSelect = true;
                    listBean.select_price_new = item.select_price_new;
                    listBean.select_num = item.select_num;
                }
                break;
            }
        }
        if (!exist) {
            if (isActivity == 0) {
                FindProductActivity.mSelectList.add(item);
            } else {
                ProductPackageActivity.mSelectList.add(item);
            }
        }
        if (isActivity == 0) {
            bool = FindProductActivity.mSelectList.size() > 0;
        } else {
            bool = ProductPackageActivity.mSelectList.size() > 0;
        }
    }

    /**
     * The popup's content view is inflated from popup_concise_layout and stored in popupView,
     * where showPopup finds all its views.
     */
    public class ProductPopup extends BasePopupWindow {


        public ProductPopup(Context context) {
            super(context);
        }


        @Override
        public View onCreateContentView() {
            popupView = createPopupById(R.layout.popup_concise_layout);
            return popupView;
        }


    }


    /**
     * A tap on the v_product_select child toggles the row's selection; any other child opens the
     * edit popup. Returns false.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.v_product_select) {
            ProductNewBean.DataBean.ListBean item = this.adapter.getData().get(position);
            // An item picked without the popup takes productPrice as its price before it enters
            // the shared list.
            if (TextUtils.isEmpty(item.select_price_new)) {
                item.select_price_new = item.productPrice;
            }
            // The list is synced while isSelect still holds the pre-tap state, which is how
            // iteratorProduct tells a deselect from a select.
            iteratorProduct(item, false);
            this.adapter.getData().get(position).isSelect = !this.adapter.getData().get(position).isSelect;
            this.adapter.notifyDataSetChanged();
        } else {
            showPopup(position);
        }
        return false;
    }


    /**
     * Keeps at most two digits after the first dot in the field it was made for; both popup fields
     * follow the same rule. Example: 12.3456 has the dot at index 2, 7 - 1 - 2 = 4 is over 2, so
     * it becomes 12.34.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (et_pop_normal_1 == mEditText) {
                String temp = s.toString();
                // Detached while replacing, since replacing the text fires afterTextChanged again
                // on this watcher.
                et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                if (temp.contains(".")) {
                    int posDot = temp.indexOf(".");
                    if (temp.length() - 1 - posDot > 2) {
                        temp = temp.substring(0, posDot + 2 + 1);
                        s.replace(0, s.length(), temp.trim()); //替换小数，添加到输入框
                    }
                }
                et_pop_normal_1.addTextChangedListener(normal1Watcher);


            } else if (et_pop_normal_2 == mEditText) {
                String temp = s.toString();
                et_pop_normal_2.removeTextChangedListener(normal2Watcher);
                if (temp.contains(".")) {
                    int posDot = temp.indexOf(".");
                    if (temp.length() - 1 - posDot > 2) {
                        temp = temp.substring(0, posDot + 2 + 1);
                        s.replace(0, s.length(), temp.trim()); //替换小数，添加到输入框
                    }
                }
                et_pop_normal_2.addTextChangedListener(normal2Watcher);
            }
        }

    }
}
