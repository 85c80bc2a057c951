/*
 * Shows a paged, searchable list of product packages and lets the user pick packages into the
 * shared static list ProductPackageActivity.mPackageList. Typing in the search box resets to page
 * 1 and reloads through getPackageList, and scrolling to the end asks for the next page while
 * isLoadMore is set. Tapping a row toggles it through iteratorProduct, which adds, updates or
 * removes the matching shared entry; tapping a row's child view opens a popup whose saved quantity
 * and price are written back in edit mode. Each list response marks rows already in the shared
 * list as selected and copies their stored quantity and price onto them.
 */
package com.dorrovel.xkd.view.activity.packages;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.fast.ProductPackageActivity;
import com.dorrovel.xkd.view.adapter.CommodityPackagesAdapter;
import com.dorrovel.xkd.view.base.BaseFragment;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.qiniu.android.utils.StringUtils;
import com.minenor.baselibrary.bean.CommodityPackagesBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：商品套餐界面
 */
public class CommodityPackagesListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener {
    /**
     * These four fields are set by the generated view binder and reset to null on unbind, so they
     * are usable only between those calls.
     */
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.et_search_package)
    EditText etSearchPackage;
    @Bind(R.id.rv_concise_supplier)
    RecyclerView rvConciseSupplier;//查询数据列表
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /** 页码 */
    private int pageIndex = 1;
    /** 是否可以加载更多 */
    private boolean isLoadMore;

    /**
     * Created once in initAdapter; its null check keeps later calls from replacing the adapter.
     */
    private CommodityPackagesAdapter adapter;

    //自定义的popup
    private View popupView;
    /**
     * Replaced on every showPopup; the popup's layout is assigned to popupView from
     * DialogPopup.onCreateContentView.
     */
    private DialogPopup dialogPopup;
    /**
     * These references are replaced with each new popup's views; TextChange compares against them
     * to choose which clear icon to toggle.
     */
    private EditText price;
    private EditText et_dialog_num;
    private ImageView iv_price_clear,iv_dialog_num_clear;

    private TextChange packageTextWatcher,numWatcher,priceWatcher;
    @Override
    protected int getFragmentViewId() {
        return R.layout.fragment_commodity_packages_list;
    }

    @Override
    protected void initData() {
        // Type 0 selects the paged list request; no keyword means the unfiltered list.
        getPackageList(0, null, null);
    }

    @Override
    protected void initView(View view) {
        initAdapter();
        // Built around etSearchPackage, so its onTextChanged takes the search branch.
        packageTextWatcher = new TextChange(etSearchPackage);
        etSearchPackage.addTextChangedListener(packageTextWatcher);
        // This second call does nothing, because initAdapter returns early once adapter exists.
        initAdapter();
    }

    @Override
    public void onLoadMoreRequested() {
        // isLoadMore comes from the last successful list response (pageIndex below the total page
        // count).
        if (isLoadMore){
            pageIndex++;
            // Passes the current search text so the next page keeps the same filter; an empty box
            // sends a null keyword.
            getPackageList(0, TextUtils.isEmpty(etSearchPackage.getText()) ? null : etSearchPackage.getText().toString(), null);
        }else{
            adapter.loadMoreEnd();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click that the adapter reports opens the edit popup for that row; the return
        // value is false.
        showPopup(position);
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Must run before the flag flips, because iteratorProduct reads the current isSelect: a
        // selected row found in the shared list is removed, then its flag turns false.
        iteratorProduct(this.adapter.getData().get(position), false);

        this.adapter.getData().get(position).isSelect = !this.adapter.getData().get(position).isSelect;
        this.adapter.notifyDataSetChanged();
    }

    //获取套餐下的子商品名字
    private String getPackageProductName(CommodityPackagesBean.DataBean.ListBeanX packageBean) {
        //_jsonStrProductNames 已有值时直接返回，不再遍历子商品
        if (!TextUtils.isEmpty(packageBean._jsonStrProductNames)){
            // Returns the cached string set when the package was first added to the shared list.
            return packageBean._jsonStrProductNames;
        }

        JSONObject obj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Builds one JSON object per child product with its name, spec text, unit and price.
        for (CommodityPackagesBean.DataBean.ListBeanX.ListBean bean : packageBean.list) {
            JSONObject object = new JSONObject();
            object.put("productName", bean.productName);
            // With string fields norms1 "500", norms2 "ml", norms4 "24", norms3 "瓶" and norms5 "箱"
            // this gives "500ml*24瓶/箱"; with norms5 empty it gives "500ml/瓶".
            object.put("normsStr", bean.norms1 + bean.norms2 + (!StringUtils.isNullOrEmpty(bean.norms5) ? ("*" + bean.norms4 + bean.norms3 + "/" + bean.norms5) : ("/" + bean.norms3)));

            //零售价大于0时使用零售价，否则使用批发价
            double wholeSalePrice = bean.wholeSale;
            double retailSale = bean.retailSale;
            //三级价是否启用
            int isThreeSales = bean.isThreeSales;

            String priceStr;
            // A positive retail price wins and pairs with the norms2 unit; otherwise the wholesale
            // price is used.
            if (retailSale > 0) {
                //强制走零售价格
                priceStr = Utils.decimalFormat(String.valueOf(retailSale));
                object.put("norms", bean.norms2);
            } else {
                // Both branches use the wholesale price; only the unit differs, norms5 when
                // isThreeSales is 1 and norms3 otherwise.
                if (isThreeSales == 1) {
                    priceStr = Utils.decimalFormat(String.valueOf(wholeSalePrice));
                    object.put("norms", bean.norms5);
                } else {
                    priceStr = Utils.decimalFormat(String.valueOf(wholeSalePrice));
                    object.put("norms", bean.norms3);
                }
            }

            // The formatted price goes under the key "num" in each entry.
            object.put("num", priceStr);
            jsonArray.add(object);
        }
        // Nothing is cached here; only the new-entry path in iteratorProduct stores the result on
        // the package.
        String jsonString = jsonArray.toJSONString();

        return jsonString;
    }
    //选择套餐进行数据遍历转换
    private void iteratorProduct(CommodityPackagesBean.DataBean.ListBeanX pckages,boolean isEdit) {
        boolean isExist = false;
        // This list is static on ProductPackageActivity, so changes here are seen by every screen
        // that reads it.
        Iterator<ProductNewBean.DataBean.ListBean> iterator = ProductPackageActivity.mPackageList.iterator();
        while (iterator.hasNext()) {
            ProductNewBean.DataBean.ListBean bean = iterator.next();
            // Each entry visited before a match, or all of them when none matches, is marked as a
            // package.
            bean.isPackage = 1;

            // Matches the package id against the shared entry's productId.
            if (pckages.id == bean.productId) {
                //编辑时直接更新数据，不切换选择状态
                if (isEdit){
                    bean.isSelect = true;
                    bean.purchasePrice = Utils.formatDouble(pckages.purchasePrice);
                    bean.select_num = pckages.num;
                    bean.productId = pckages.id;
                    bean.productName = pckages.name;
                    bean.select_price_new = String.valueOf(pckages.money);
                    bean.strProductNames = getPackageProductName(pckages);
                }else{
                    //已选中的套餐再次点击时移除
                    if (pckages.isSelect){
                        // Removing through the iterator keeps the loop from failing with a
                        // ConcurrentModificationException.
                        iterator.remove();
                    }else{
                        //未选中时设为选中并更新数据
                        bean.isSelect = true;
                        bean.productId = pckages.id;
                        bean.select_num = pckages.num;
                        bean.productName = pckages.name;
                        bean.purchasePrice = Utils.formatDouble(pckages.purchasePrice);
                        bean.select_price_new = String.valueOf(pckages.money);
                        bean.strProductNames = getPackageProductName(pckages);
                    }
                }
                isExist = true;
                // Only the first matching entry is handled; the loop stops there.
                break;
            }
        }

        // No match: a new selected entry is appended, even in edit mode or when the row is already
        // flagged selected.
        if (!isExist) {
            // Caching the names on the package lets later getPackageProductName calls return it
            // without rebuilding.
            pckages._jsonStrProductNames = getPackageProductName(pckages);
            ProductNewBean.DataBean.ListBean newProduct = new ProductNewBean.DataBean.ListBean();
            newProduct.isSelect = true;
            newProduct.select_num = pckages.num;
            newProduct.productName = pckages.name;
            newProduct.strProductNames = pckages._jsonStrProductNames;
            newProduct.isPackage = 1;
            newProduct.productId = pckages.id;
            newProduct.purchasePrice = Utils.formatDouble(pckages.purchasePrice);
            newProduct.select_price_new = String.valueOf(pckages.money);
            ProductPackageActivity.mPackageList.add(newProduct);
        }
    }


    private void initAdapter() {
        // Guard so that repeated calls keep the existing adapter and its listeners.
        if (adapter == null){
            rvConciseSupplier.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new CommodityPackagesAdapter(R.layout.commodity_packages_fragment_item);
            rvConciseSupplier.setAdapter(adapter);
            DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(loadMoreView);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            // Load-more requests fire when the recycler view scrolls near its end.
            adapter.setOnLoadMoreListener(this, rvConciseSupplier);
        }
    }

    /**
     * Type 0 fetches a page of packages. Any other type sends map as a JSON body to
     * putProductPackage and, on success, reloads page 1.
     */
    public void getPackageList(final int type, String keyword, Map<String, Object> map) {
        multipleStatusView.showLoading();
        if (type == 0){
            // Requests page pageIndex with a page size of 10.
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getPackageList(0, storeId, pageIndex, 10, keyword);
        }else{
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).putProductPackage(body);
        }
        mCall.enqueue(new Callback<CommodityPackagesBean>() {
            @Override
            public void onResponse(Call<CommodityPackagesBean> call, Response<CommodityPackagesBean> response) {
                // Each request replaces mCall, so a response from an older call is dropped. For
                // example, while typing "ab" the reply for "a" is ignored once the "ab" request
                // has started.
                if (call != mCall) return;
                multipleStatusView.showContent();
                // Success needs HTTP 200 and a body code of 0.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    if (type == 0) {
                        int pages = Integer.valueOf(response.body().data.pages);
                        // For example, pageIndex 2 with 3 pages allows one more load, and
                        // pageIndex 3 stops loading.
                        isLoadMore = pageIndex < pages ? true : false;
                        adapter.loadMoreComplete();
                        // Re-applies selections stored in the shared list so rows keep their check
                        // state, quantity and price across pages and searches.
                        if (ProductPackageActivity.mPackageList.size() >0){
                            for (ProductNewBean.DataBean.ListBean packageBean : ProductPackageActivity.mPackageList) {
                                packageBean.isPackage = 1;
                                for (CommodityPackagesBean.DataBean.ListBeanX bean : response.body().data.list) {
                                    if (bean.id == packageBean.productId){
                                        bean.isSelect = true;
                                        bean.id = packageBean.productId;
                                        bean.num = packageBean.select_num;
                                        // select_price_new was written with String.valueOf of a
                                        // double, so it parses back here.
                                        bean.money = Double.valueOf(packageBean.select_price_new);
                                        break;
                                    }
                                }

                            }
                        }

                        // Page 1 replaces the list contents; later pages are appended.
                        if (pageIndex == 1) {
                            adapter.setNewData(response.body().data.list);
                        }else{
                            adapter.addData(response.body().data.list);
                        }
                        if (adapter.getData().size() == 0){
                            multipleStatusView.showEmpty();
                        }
                    }else{
                        // After an update, paging resets and page 1 is reloaded with no keyword.
                        pageIndex = 1;
                        getPackageList(0, null, null);
                    }
                } else{
                    multipleStatusView.showContent();
                    if (type == 0) {
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Rolls back the page incremented by onLoadMoreRequested, so a retry asks
                        // for the same page: 2 went to 3, failed, back to 2.
                        if (pageIndex > 1){
                            pageIndex--;
                        }

                    }
                    ToastUtil.showToast(mActivity, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<CommodityPackagesBean> call, Throwable t) {
                if (call != mCall) return;
                multipleStatusView.showContent();
                if (type == 0) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1){
                        pageIndex--;
                    }

                }
                ToastUtil.showToast(mActivity, "获取数据失败");
            }
        });
    }




    /**
     * One watcher class serves the search box and both popup fields, and picks its action by
     * comparing the watched EditText reference.
     */
    class TextChange implements TextWatcher {
        private EditText mEditText;

        public TextChange(EditText editText) {
            mEditText = editText;
        }

        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //套餐搜索
            if (mEditText == etSearchPackage){
                // A new search always starts from page 1.
                pageIndex = 1;
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                    // Each keystroke starts a request; replies to earlier ones are dropped by the
                    // mCall check.
                    getPackageList(0, charSequence.toString(), null);
                }else{
                    ivSearchDel.setVisibility(View.GONE);
                    getPackageList(0, null, null);
                }
            }else if(et_dialog_num == mEditText){
                // The clear icon shows only while the field has text.
                iv_dialog_num_clear.setVisibility(TextUtils.isEmpty(charSequence.toString()) ? View.GONE:View.VISIBLE);
            }else if(price == mEditText){
                iv_price_clear.setVisibility(TextUtils.isEmpty(charSequence.toString()) ? View.GONE:View.VISIBLE);
            }
        }

        @Override public void afterTextChanged(Editable editable) { }
    }





    //弹出dialog修改商品数量
    private void showPopup(final int position) {
        // The save listener edits this row object directly.
        final CommodityPackagesBean.DataBean.ListBeanX packageBean = adapter.getData().get(position);
        // Dismisses any previous popup before a new one is built.
        if (dialogPopup != null){
            dialogPopup.dismiss();
            dialogPopup = null;
        }
        dialogPopup = new DialogPopup(mActivity);
        TextView tv_dialog_content = (TextView) popupView.findViewById(R.id.tv_dialog_content);
        //套餐名称，数量，价格
        price = (EditText) popupView.findViewById(R.id.et_dialog_price);
        iv_price_clear = (ImageView) popupView.findViewById(R.id.iv_price_clear);
        et_dialog_num = (EditText) popupView.findViewById(R.id.et_dialog_num);
        iv_dialog_num_clear = (ImageView) popupView.findViewById(R.id.iv_dialog_num_clear);
        tv_dialog_content.setText(packageBean.name);
        price.setText(Utils.formatDouble(packageBean.money));
        et_dialog_num.setText(Utils.formatDouble(packageBean.num));
        Utils.setSelection(et_dialog_num);

        // Each popup has new fields, so a watcher is created and attached for each. TextChange tells the
        // fields apart by comparing EditText references.
        numWatcher = new TextChange(et_dialog_num);
        et_dialog_num.addTextChangedListener(numWatcher);
        priceWatcher = new TextChange(price);
        price.addTextChangedListener(priceWatcher);

        popupView.findViewById(R.id.iv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon also hides the keyboard; the cancel button only dismisses.
                Utils.hideKeyboard(mActivity);
                dialogPopup.dismiss();
            }
        });
        popupView.findViewById(R.id.btn_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPopup.dismiss();
            }
        });
        //清除dialog中et内容
        iv_dialog_num_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_dialog_num.setText(null);
            }
        });
        iv_price_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                price.setText(null);
            }
        });

        popupView.findViewById(R.id.btn_popup_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //在这里保存数据
                String num = et_dialog_num.getText().toString().trim();
                String priceNew = price.getText().toString().trim();
                // Double.valueOf throws on an empty string or a lone ".", so those inputs are
                // rejected before parsing.
                if (TextUtils.isEmpty(priceNew) || TextUtils.isEmpty(num) || TextUtils.equals(priceNew, ".") || TextUtils.equals(num, ".")) {
                    ToastUtil.showToast(mActivity, "请完善输入内容");
                    return;
                }
                Utils.hideKeyboard(mActivity);
                // The new values go onto the row first so iteratorProduct copies them into the
                // shared entry.
                packageBean.money = Double.valueOf(priceNew);
                packageBean.num = Double.valueOf(num);
                packageBean.isSelect = true;
                //编辑的时候需要注意打传入isEdit true 防止取消选择状态逻辑
                iteratorProduct(packageBean,true);
                adapter.notifyDataSetChanged();
                dialogPopup.dismiss();
            }
        });
        // Opens centered with the keyboard focused on the quantity field.
        dialogPopup.setAutoShowInputMethod(et_dialog_num,true)
                .setPopupGravity(Gravity.CENTER )
                .showPopupWindow();
    }

    public class DialogPopup extends BasePopupWindow {
        public DialogPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            //绑定布局
            popupView = createPopupById(R.layout.dialog_package_layout);
            return popupView;
        }
    }

    @OnClick({R.id.iv_search_del})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.iv_search_del:
                // Clearing the text fires onTextChanged, which hides this icon and reloads page 1
                // with no keyword.
                etSearchPackage.setText(null);
                break;
        }
    }
}
