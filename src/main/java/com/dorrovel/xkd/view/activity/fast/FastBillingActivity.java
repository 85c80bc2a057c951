/*
 * Runs a quick-billing screen. The user picks a customer and products, sets unit, price and
 * quantity for each line, chooses how the order is settled, submits it and can then print it.
 * Focusing or typing in the customer or product field hides the settlement layout and shows a
 * paged search list. The save button confirms that selection, and initBackView brings the
 * settlement layout back. Chosen lines are kept in list; after an edit the total is re-summed and
 * initBalanceView, initDiscountCollectionMoney and initCollectionPrice run in that order, because
 * each reads text fields the one before it wrote. After a successful save the form stays read-only
 * until ContinueBilling resets it.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.bean.Zhangdanxiangqing;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Jinkunkaidanxuanze;
import com.dorrovel.xkd.view.adapter.CustomerSearchAdapter;
import com.dorrovel.xkd.view.adapter.FastProductListAdapter;
import com.dorrovel.xkd.view.adapter.ProductSearchAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.widget.OnItemSubClick;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.CustomerAddBean;
import com.minenor.baselibrary.bean.CustomerBean;
import com.minenor.baselibrary.bean.OrderSuccessBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.bean.SearchProductBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Response;

/**
 * 极速开单
 */
public class FastBillingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.rv_fast_search_list)
    RecyclerView rvFastSearchList;
    @Bind(R.id.tv_fast_open_name)
    TextView tvFastOpenName;
    @Bind(R.id.tv_fast_open_time)
    TextView tvFastOpenTime;
    @Bind(R.id.ll_fast_open_time)
    LinearLayout llFastOpenTime;
    /**
     * Paid-amount input. It is an EditText despite its prefix, and paidWatcher recomputes the
     * change or the owed amount whenever it is edited.
     */
    @Bind(R.id.tv_fast_paid_money)
    EditText tvFastPaidMoney;
    @Bind(R.id.ll_fast_paid_money)
    LinearLayout llFastPaidMoney;
    @Bind(R.id.tv_fast_total_money)
    TextView tvFastTotalMoney;
    @Bind(R.id.tv_fast_collection_money)
    TextView tvFastCollectionMoney;
    @Bind(R.id.et_fast_remarks)
    EditText etFastRemarks;
    @Bind(R.id.tv_fast_change_money)
    TextView tvFastChangeMoney;
    @Bind(R.id.tv_fast_change_money_title)
    TextView tvFastChangeMoneyTitle;
    @Bind(R.id.rb_fast_pay_cash)
    RadioButton rbFastPayCash;
    @Bind(R.id.rb_fast_pay_all_arrears)
    RadioButton rbFastPayAllArrears;
    @Bind(R.id.rb_fast_pay_section_arrears)
    RadioButton rbFastPaySectionArrears;
    @Bind(R.id.rg_fast_pay_method)
    RadioGroup rgFastPayMethod;
    @Bind(R.id.btn_fast_save)
    Button btnFastSave;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_fast_u_name)
    EditText etFastUName;
    @Bind(R.id.et_fast_u_product)
    EditText etFastUProduct;
    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;
    @Bind(R.id.lv_fast_product)
    ListViewForScrollView lvFastProduct;
    @Bind(R.id.rv_fast_search_product_list)
    RecyclerView rvFastSearchProductList;
    @Bind(R.id.sw_balance)
    CheckBox sw_balance;
    /**
     * Shows the prepayment balance applied to this order. Its text colour follows the sw_balance
     * checkbox.
     */
    @Bind(R.id.cb_fast_money)
    TextView cbFastMoney;
    /**
     * Checkbox that acts as the open/close toggle of the customer search. Its listener is muted by
     * nameArrowChange when the code checks it itself.
     */
    @Bind(R.id.iv_et_name_arrow)
    CheckBox iv_et_name_arrow;
    @Bind(R.id.scroll_view)
    NestedScrollView scroll_view;
    @Bind(R.id.ll_fast_change_money)
    LinearLayout ll_fast_change_money;
    @Bind(R.id.iv_et_name_clear)
    ImageView iv_et_name_clear;
    @Bind(R.id.iv_et_product_clear)
    ImageView iv_et_product_clear;
    @Bind(R.id.iv_et_product_arrow)
    CheckBox iv_et_product_arrow;
    @Bind(R.id.ll_fast_pay_method)
    LinearLayout ll_fast_pay_method;
    @Bind(R.id.tv_fast_pay_method)
    TextView tv_fast_pay_method;
    @Bind(R.id.ll_fast_search_product)
    LinearLayout llFastSearchProduct;
    @Bind(R.id.ll_settlement_layout)
    LinearLayout llSettlementLayout;
    @Bind(R.id.ll_fast_order_print)
    LinearLayout ll_fast_order_print;
    @Bind(R.id.ll_fast_remarks)
    LinearLayout ll_fast_remarks;
    @Bind(R.id.ll_balance)
    LinearLayout ll_balance;
    @Bind(R.id.iv_customer_line)
    ImageView ivCustomerLine;

    private ProductSearchAdapter productSearchAdapter;
    private String storeId;
    /**
     * Page of whichever search list is showing. A new query sets it to 1, the scroll listener
     * moves it forward, and each failed page request steps it back by one.
     */
    private int pageIndex = 1;
    /**
     * Id of the chosen existing customer, or -1 when none is chosen or the customer is new. Any
     * value of 0 or less makes the final save create the customer first, and makes product loading
     * skip the order-history request.
     */
    private long customer_id = -1L;

    /**
     * Page count from the last search response. The scroll listener stops loading more once
     * pageIndex reaches it.
     */
    private int pageTotal = 1;
    private CustomerSearchAdapter searchAdapter;
    private String name;
    private String phone;
    /**
     * Row tapped in the customer search list, or -1 when none is. Every text change in any watched
     * field resets it, so a stale index is not applied after the list reloads.
     */
    private int pos = -1;
    private EditText et_pop_normal_1;
    private EditText et_pop_normal_2;
    private View popupView;
    private TextView tv_wenzi;
    private TextView tv_product_search_item_name;
    private TextView tv_product_search_item_size;
    private TextView tv_product_search_item_num;
    private ImageView iv_product_search;
    private TextView tv_product_search_item_price;
    private FastProductListAdapter listAdapter;
    /**
     * Lines of the order being built. The first confirmed selection replaces this reference with
     * the picked list, which is why initListAdapter passes list to notifyData again instead of
     * relying on the old reference.
     */
    private ArrayList<SearchProductBean.ObjectBean.DataBean> list = new ArrayList<>();
    /**
     * Static, so these outlive one instance. They hold the name and phone entered for a new
     * customer and prefill the add row in later customer searches; ContinueBilling and onDestroy
     * clear them.
     */
    public static String nameInput;
    public static String phoneInput;
    private RadioGroup rg_fast_popup;
    private RadioButton rb_fast_popup_normal_0;
    private RadioButton rb_fast_popup_normal_1;
    private RadioButton rb_fast_popup_normal_2;
    /**
     * Prepayment applied to this order: total minus discount, capped at payment and floored at
     * zero. initBalanceView sets it.
     */
    private double balance;
    /**
     * Prepayment of the chosen customer, parsed from its prepayment text. It is 0 for a new
     * customer or no customer, which keeps the balance row hidden.
     */
    private double payment;
    /**
     * Query last sent to the visible search list. The scroll listener reuses it when it asks for
     * the next page.
     */
    private String searchName = "";
    private CustomTextWatcher customNameWatcher;
    private CustomTextWatcher customProductWatcher;
    private CustomTextWatcher discountWatcher;
    private CustomTextWatcher paidWatcher;
    private CustomTextWatcher normal1Watcher;
    private CustomTextWatcher normal2Watcher;
    /**
     * Unit mode picked in the product popup, 0, 1 or 2. The popup save button copies it into the
     * line's isLi, which submitOrder and printOrder read.
     */
    private int popupIsLi;
    /**
     * Set to true around setChecked calls the code makes itself, so the arrow listeners ignore
     * those changes and do not move focus or reset the form.
     */
    private boolean nameArrowChange;
    private boolean productArrowChange;
    /**
     * The product edit popup that is open, if any. showPopup dismisses it and builds a new one on
     * every call.
     */
    private ProductPopup productWindow;
    private Button btn_fast_popup_save;
    /**
     * Order number returned by a successful save. It is sent to the print screen.
     */
    private String order_number;
    /**
     * The parameter extra this screen was started with. It is returned as pos in the result when
     * the screen closes from the settlement layout.
     */
    private int selectPos;
    private String userId;
    /**
     * While true, the popup unit listener keeps the price already in the price field instead of
     * loading the default price for the chosen unit.
     */
    private boolean isInputPrice;
    private View emptyView;
    private TextView tv_empty_view;
    /**
     * Products the chosen customer ordered before, filled by loadCustomerOrderProducts.
     * getAllProductList appends its first page to this list after dropping products already in it,
     * so these products come first.
     */
    List<SearchProductBean.ObjectBean.DataBean> existedData = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fast_billing;
    }

    /**
     * Binds the watchers and listeners that switch between the settlement layout and the two
     * search lists, and fills the operator name and the current time.
     */
    @Override
    protected void initView() {
        initToolBar("极速开单", null);
        // Starts at 0 when the caller sends no parameter extra. It is only returned to the caller
        // on close.
        selectPos = getIntent().getIntExtra("parameter", 0);
        emptyView = getLayoutInflater().inflate(R.layout.list_empty_view, null);
        tv_empty_view = emptyView.findViewById(R.id.tv_empty_view);
        userId = SharedPreferencesUtil.getUserId(this);
        // One CustomTextWatcher class serves every field; onTextChanged and afterTextChanged
        // branch on the EditText each instance was built with.
        customNameWatcher = new CustomTextWatcher(etFastUName);
        customProductWatcher = new CustomTextWatcher(etFastUProduct);
        discountWatcher = new CustomTextWatcher(etFastDiscountMoney);
        paidWatcher = new CustomTextWatcher(tvFastPaidMoney);
        tvFastPaidMoney.addTextChangedListener(paidWatcher);
        etFastUName.addTextChangedListener(customNameWatcher);
        etFastDiscountMoney.addTextChangedListener(discountWatcher);
        etFastUProduct.addTextChangedListener(customProductWatcher);
        sw_balance.setOnCheckedChangeListener(this);
        rgFastPayMethod.setOnCheckedChangeListener(this);

        tvFastOpenName.setText(SharedPreferencesUtil.getUserName(this));
        // Default order time is the moment the screen opens. The picker under ll_fast_open_time
        // can change it before submitOrder sends it as date.
        String timeFormat = Utils.getTimeFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
        tvFastOpenTime.setText(timeFormat);

        // Back in the toolbar: with the settlement layout showing, it returns pos and finishes.
        // With a search list showing, initBackView closes the search and the arrows are unchecked.
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llSettlementLayout.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.putExtra("pos", selectPos);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                initBackView();
                //返回时关闭箭头
                iv_et_name_arrow.setChecked(false);
                iv_et_product_arrow.setChecked(false);
            }
        });

        // Focusing the customer field opens a fresh customer search from page 1.
        etFastUName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pageIndex = 1;
                    initSearchView(0);
                    // Once a customer is chosen the field holds name and phone joined by two
                    // spaces. That text would match nothing, so the search uses the stored phone
                    // instead.
                    String s = ((EditText) v).getText().toString();
                    //如果用户已添加 先查询原用户基本信息
                    if (customer_id > 0 && !TextUtils.isEmpty(s)) {
                        searchName = phone;
                        searchCustomerList(phone);
                    } else {
                        searchName = s;
                        searchCustomerList(s);
                    }
                }
            }
        });

        // Scrolling hides the keyboard and, at the bottom, loads the next page of the visible
        // search list. Both RecyclerViews have vertical scrolling turned off, so paging is driven
        // only from this outer scroll view.
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Utils.hideKeyboard(FastBillingActivity.this);
                int measuredHeight = v.getChildAt(0).getMeasuredHeight();
                // The bottom is reached when scrollY equals the child's height minus the
                // viewport's height, for example 2400 − 1800 = 600.
                if (scrollY == measuredHeight - v.getMeasuredHeight()) {
                    if (pageIndex < pageTotal) {
                        pageIndex += 1;

                        if (rvFastSearchProductList.getVisibility() == View.VISIBLE) {
                            searchProductList(searchName);
                        } else if (rvFastSearchList.getVisibility() == View.VISIBLE) {
                            searchCustomerList(searchName);
                        }
                    } else {

                        // No pages are left, so the load-more footer of the visible list is ended.
                        if (rvFastSearchProductList.getVisibility() == View.VISIBLE) {
                            productSearchAdapter.loadMoreEnd();
                        } else {
                            searchAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });

        // Focusing the product field starts a product search from page 1 with the trimmed text.
        // Empty text loads the full catalogue instead of running a name search.
        etFastUProduct.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    pageIndex = 1;
                    initSearchView(1);
                    String text = ((EditText) v).getText().toString().trim();
                    searchName = text;
                    searchProductList(text);
                }
            }
        });

        // Checking the product arrow focuses the field, which opens the search through the focus
        // listener. Unchecking it clears the query text and returns to the settlement layout.
        iv_et_product_arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!productArrowChange) {
                    if (isChecked) {
                        etFastUProduct.requestFocus();
                    } else {
                        etFastUProduct.clearFocus();
                        // The watcher is removed while the text is emptied, so the clearing does
                        // not start a new product search.
                        etFastUProduct.removeTextChangedListener(customProductWatcher);
                        etFastUProduct.setText("");
                        etFastUProduct.addTextChangedListener(customProductWatcher);
                        iv_et_product_clear.setVisibility(View.INVISIBLE);
                        initBackView();
                    }
                }
            }
        });

        // Same toggle for the customer field. Closing it keeps the text, so a chosen name and
        // phone stay visible.
        iv_et_name_arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!nameArrowChange) {
                    if (isChecked) {
                        etFastUName.requestFocus();
                    } else {
                        etFastUName.clearFocus();
                        iv_et_name_clear.setVisibility(View.INVISIBLE);
                        initBackView();
                    }
                }
            }
        });
    }

    /**
     * storeId is read here and used by the customer search, the product searches and saveCustomer.
     */
    @Override
    protected void initData() {
        storeId = SharedPreferencesUtil.Did(this);

        initCustomerAdapter();
        initProductAdapter();
    }

    /**
     * 初始化已选商品列表
     */
    private void initListAdapter() {
        // Creates the adapter for chosen lines once and then only refreshes it. The listeners
        // below are set again on every call.
        if (listAdapter == null) {
            listAdapter = new FastProductListAdapter(this, list);
            lvFastProduct.setAdapter(listAdapter);
        } else {
            listAdapter.notifyData(list);
        }
        lvFastProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Lines cannot be edited once the order is saved; ll_fast_order_print is visible
                // exactly in that read-only state.
                if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
                    if (list.get(position).isDel) {//当删除功能按钮显示时，点击先隐藏按钮
                        list.get(position).isDel = false;
                        listAdapter.notifyDataSetChanged();
                    } else {
                        showPopup(position, 1);
                    }
                }
            }
        });

        listAdapter.setSubItemClickListener(new FastProductListAdapter.OnItemSubOnClick() {
            @Override
            public void itemSubItemOnClickListener(int position) {
                if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
                    // Deleting a line re-sums the total from the remaining lines. Each line adds
                    // select_num × select_price_new, for example 2 × 3.50 + 1 × 10 = 17.00.
                    list.remove(position);
                    listAdapter.notifyData(false);
                    double totalPrice = 0;
                    for (SearchProductBean.ObjectBean.DataBean buyBean : list) {
                        double mulTotal = Utils.mul(Double.valueOf(buyBean.select_num), Double.valueOf(buyBean.select_price_new));
                        totalPrice = Utils.add(mulTotal, totalPrice);
                    }

                    String money = etFastDiscountMoney.getText().toString();
                    // A discount larger than the new total is cut down to the total, so the amount
                    // to collect never goes below zero from the discount alone.
                    if (!TextUtils.isEmpty(money) && !TextUtils.equals(money, ".") && (Double.valueOf(money) > totalPrice)) {
                        etFastDiscountMoney.setText(Utils.decimalFormat("0.00", totalPrice));
                    }
                    tvFastTotalMoney.setText(Utils.decimalFormat("0.00", totalPrice));
                    // The order matters. The balance uses the total and discount fields, the
                    // collection amount uses the balance, and initCollectionPrice reads the
                    // collection text just written.
                    initBalanceView();
                    double collectionMoney = initDiscountCollectionMoney(totalPrice);
                    initCollectionPrice(collectionMoney, true);

                }
            }
        });

        listAdapter.setSubItemOnClickListener(new OnItemSubClick() {
            @Override
            public void itemSubOnClickListener(int position) {
                // Only one line shows its delete button at a time: every flag is cleared before
                // the tapped line is marked.
                if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isDel = false;
                    }
                    list.get(position).isDel = true;
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The save button does three things, depending on what is showing. With the product list it
     * merges the ticked products into the order. With the customer list it adopts the chosen row.
     * With the settlement layout it submits the order.
     */
    @OnClick({R.id.btn_fast_save, R.id.btn_fast_order, R.id.iv_et_name_clear, R.id.btn_fast_print, R.id.iv_et_product_clear, R.id.ll_fast_open_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_et_product_clear:
                etFastUProduct.setText("");
                iv_et_product_clear.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_et_name_clear:
                etFastUName.setText("");
                iv_et_name_clear.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_fast_save:
                // Gathers every ticked product on the loaded pages of the search list, including
                // ones ticked before scrolling further.
                if (rvFastSearchProductList.getVisibility() == View.VISIBLE) {//商品列表

                    ArrayList<SearchProductBean.ObjectBean.DataBean> tempList = new ArrayList<>();
                    List<SearchProductBean.ObjectBean.DataBean> tempListData = productSearchAdapter.getData();
                    for (SearchProductBean.ObjectBean.DataBean tempBean : tempListData) {
                        if (tempBean.isSelect) {
                            tempList.add(tempBean);
                        }
                    }

                    if (tempList.size() > 0) {

                        // A ticked product already in the order updates that line's unit, price
                        // and quantity in place and is dropped from the batch. Only new products
                        // are appended, so no product appears twice.
                        if (list.size() > 0) {
                            Iterator<SearchProductBean.ObjectBean.DataBean> iterator = tempList.iterator();
                            while (iterator.hasNext()) {
                                SearchProductBean.ObjectBean.DataBean temp = iterator.next();
                                for (SearchProductBean.ObjectBean.DataBean bean : list) {
                                    if (bean.product_id == temp.product_id) {
                                        bean.isLi = temp.isLi;
                                        bean.select_price_new = temp.select_price_new;
                                        bean.select_num = temp.select_num;
                                        iterator.remove();
                                    }
                                }
                            }
                            list.addAll(tempList);

                        } else {
                            // First selection: the picked list becomes the order list itself.
                            list = tempList;
                        }
                        // The watcher is detached while the query is cleared, so the clearing does
                        // not reopen the product search.
                        etFastUProduct.removeTextChangedListener(customProductWatcher);
                        etFastUProduct.setText("");
                        etFastUProduct.clearFocus();
                        etFastUProduct.addTextChangedListener(customProductWatcher);
                        initBackView();
                        iv_et_name_arrow.setChecked(false);
                        iv_et_product_arrow.setChecked(false);
                        initListAdapter();
                        // Lines never priced in the popup get quantity 1 and the catalogue price
                        // before they are summed, so every line has values for the total.
                        double totalPrice = 0;
                        for (SearchProductBean.ObjectBean.DataBean bean : list) {
                            if (bean.select_num <= 0) {
                                bean.select_num = 1;
                            }
                            if (TextUtils.isEmpty(bean.select_price_new)) {
                                bean.select_price_new = bean.product_price;
                            }
                            double mulTotal = Utils.mul(Double.valueOf(bean.select_num), Double.valueOf(bean.select_price_new));
                            totalPrice = Utils.add(mulTotal, totalPrice);
                        }
                        tvFastTotalMoney.setText(Utils.decimalFormat("0.00", totalPrice));
                        initBalanceView();
                        double collectionMoney = initDiscountCollectionMoney(totalPrice);
                        initCollectionPrice(collectionMoney, true);
                        Utils.hideKeyboard(FastBillingActivity.this);
                    } else {
                        ToastUtil.showToast(this, "请选择商品");
                    }
                } else if (rvFastSearchList.getVisibility() == View.VISIBLE) {//用户
                    // pos is the row last tapped in the customer list. Any text change sets it
                    // back to -1, and then the toast asks for a choice.
                    if (pos != -1) {
                        customer_id = -1;
                        // The add row stands for a new customer. Name and phone must both be
                        // present and the phone must be numeric; the customer is only created on
                        // the final save.
                        if (searchAdapter.getData().get(pos).isAdd) {
                            if (TextUtils.isEmpty(searchAdapter.getData().get(pos).name)) {
                                ToastUtil.showToast(this, "请输入客户名称");
                                return;
                            } else if (TextUtils.isEmpty(searchAdapter.getData().get(pos).phone)) {
                                ToastUtil.showToast(this, "请输入客户手机号");
                                return;
                            }
                            if (!Utils.isNumeric(searchAdapter.getData().get(pos).phone)) {
                                ToastUtil.showToast(this, "手机号码格式错误");
                                return;
                            }
                            name = searchAdapter.getData().get(pos).name;
                            phone = searchAdapter.getData().get(pos).phone;
                            nameInput = searchAdapter.getData().get(pos).name;
                            phoneInput = searchAdapter.getData().get(pos).phone;
                            // A new customer has no prepayment, so the balance is zeroed and its
                            // row is hidden before the amounts are recomputed.
                            payment = 0;
                            balance = 0;
                            ll_balance.setVisibility(View.GONE);

                            String money = tvFastTotalMoney.getText().toString();
                            double totalDouble = Double.valueOf(money);
                            initBalanceView();
                            double collectionMoney = initDiscountCollectionMoney(totalDouble);
                            initCollectionPrice(collectionMoney, true);
                            initBackView();
                        } else {
                            customer_id = searchAdapter.getData().get(pos).customer_id;
                            name = searchAdapter.getData().get(pos).name;
                            phone = searchAdapter.getData().get(pos).phone;
                            String balance = searchAdapter.getData().get(pos).prepayment;
                            // An empty prepayment counts as 0, which keeps the balance row hidden
                            // in initBalanceView.
                            payment = Double.valueOf(TextUtils.isEmpty(balance) ? "0" : balance);
                            String money = tvFastTotalMoney.getText().toString();
                            double totalDouble = Double.valueOf(money);

                            initBalanceView();

                            double collectionMoney = initDiscountCollectionMoney(totalDouble);
                            initCollectionPrice(collectionMoney, true);
                            initBackView();

                        }
                        iv_et_name_arrow.setChecked(false);
                        iv_et_product_arrow.setChecked(false);
                        // The field shows name and phone without the watcher, so this text does
                        // not start a customer search of its own.
                        etFastUName.removeTextChangedListener(customNameWatcher);
                        etFastUName.setText(name + "  " + phone);
                        etFastUName.clearFocus();
                        etFastUName.addTextChangedListener(customNameWatcher);
                    } else {
                        ToastUtil.showToast(this, "请选择客户");
                    }
                } else {
                    // Settlement layout: a customer with no stored id is created through
                    // saveCustomer, which submits the order on success. An existing customer
                    // submits at once.
                    if (customer_id <= 0) {
                        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone)) {
                            ToastUtil.showToast(this, "请选择用户");
                            return;
                        }
                        saveCustomer(name, phone);
                    } else {
                        submitOrder();
                    }
                }
                break;
            case R.id.btn_fast_print:
                printOrder();
                break;
            case R.id.btn_fast_order:
                ContinueBilling();
                break;
            case R.id.ll_fast_open_time:
                // The picker enables year through minute and hides seconds. The choice replaces
                // the order time shown in tvFastOpenTime.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        String timeFormat1 = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm:ss");
                        tvFastOpenTime.setText(timeFormat1);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).setCancelText("取消")
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .isCenterLabel(false)
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                // The picker opens at the current time, not at the time already shown in the
                // field.
                Calendar calendar = Calendar.getInstance();
                pvTime.setDate(calendar);
                pvTime.show();
                break;
        }
    }


    /**
     * 打印订单
     */
    private void printOrder() {
        //将已选商品转换为打印所需的数据
        ArrayList<ProductListBean> listBeans = new ArrayList<>();
        // Each chosen line becomes a ProductListBean for the print screen, which receives it as
        // the data extra.
        for (SearchProductBean.ObjectBean.DataBean dataBean : list) {
            ProductListBean listBean = new ProductListBean();
            listBean.setIsli(dataBean.isLi);
            listBean.setPurchase_price(dataBean.purchase_price);
            // A quantity of 0 is printed as 1, matching how submitOrder sends such lines.
            if (dataBean.select_num == 0) {
                listBean.setNumber("1");
            } else {
                listBean.setNumber("" + dataBean.select_num);
            }

            listBean.setStore_id("" + dataBean.store_id);
            listBean.setProduct_price(dataBean.select_price_new);
            listBean.setProduct_name(dataBean.product_name);
            listBean.setProduct_id("" + dataBean.product_id);
            listBean.setNorms1(dataBean.norms1);
            listBean.setNorms2(dataBean.norms2);
            listBean.setNorms3(dataBean.norms3);
            listBean.setNorms3(dataBean.norms3);
            listBean.setNorms4(dataBean.norms4);
            listBean.setNorms5(dataBean.norms5);
            listBean.setIsThreeSales(dataBean.isThreeSales);
            listBean.setDate(dataBean.date);
            listBeans.add(listBean);
        }
        Intent intent = new Intent(this, Dayinactivity.class);
        intent.putExtra("data", listBeans);
        intent.putExtra("order_number", order_number);
        intent.putExtra("isFast", true);
        intent.putExtra("name", name);
        intent.putExtra("zongjia", tvFastTotalMoney.getText().toString());
        // With the paid row visible, the cash option prints one status label and both arrears
        // options print the other. With the row hidden, paid prints as 0.00.
        if (llFastPaidMoney.getVisibility() == View.VISIBLE) {
            intent.putExtra("shishou", "" + Double.valueOf(tvFastPaidMoney.getText().toString()));
            if (rbFastPayCash.isChecked()) {//优惠
                intent.putExtra("zhuangtai", "优惠");
            } else {//余欠
                intent.putExtra("zhuangtai", "余欠");
            }
        } else {
            intent.putExtra("shishou", "0.00");
            intent.putExtra("zhuangtai", "余欠");
        }
        intent.putExtra("owe", tvFastChangeMoney.getText().toString());
        intent.putExtra("beizhu", etFastRemarks.getText().toString().trim());
        intent.putExtra("kedh", phone);
        intent.putExtra("youhui", etFastDiscountMoney.getText().toString());
        intent.putExtra("discount", etFastDiscountMoney.getText().toString());

        // ContinueBilling below resets the form as soon as the print screen starts, so that screen
        // only has the extras built here.
        startActivity(intent);

        //打印完成后返回到初始界面
        ContinueBilling();

    }

    /**
     * 重置页面数据
     */
    private void ContinueBilling() {
        // Brings the screen back to an empty order: fields editable again, customer and lines
        // cleared, totals zero, pay options shown.
        setFocusable(true);
        list.clear();
        pos = -1;
        payment = 0;
        balance = 0;
        name = "";
        nameInput = "";
        phone = "";
        phoneInput = "";
        customer_id = -1;
        // Each field is emptied with its watcher detached, so the reset does not start customer or
        // product searches.
        etFastUProduct.removeTextChangedListener(customProductWatcher);
        etFastUProduct.setText(null);
        etFastUProduct.addTextChangedListener(customProductWatcher);
        etFastUName.removeTextChangedListener(customNameWatcher);
        etFastUName.setText(null);
        tvFastPaidMoney.setText(null);
        etFastUName.addTextChangedListener(customNameWatcher);
        listAdapter.notifyDataSetChanged();
        tvFastTotalMoney.setText("0.00");
        etFastDiscountMoney.setText(null);
        tvFastCollectionMoney.setText("0.00");


        // Undoes the read-only layout set by saveOrder: the pay method label hides, the radio
        // group and save button return, and the print row hides.
        tv_fast_pay_method.setVisibility(View.GONE);
        rgFastPayMethod.setVisibility(View.VISIBLE);
        btnFastSave.setVisibility(View.VISIBLE);
        ll_fast_order_print.setVisibility(View.GONE);

        // With the total at 0.00, the balance row hides and initSettlementMethod hides the pay
        // rows.
        initBalanceView();
        initCollectionPrice(0, true);
        initBackView();
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Builds the order request from the form and the lines, checks the paid amount against the
        // chosen pay option, and passes the request to saveOrder. Any failed check shows a toast
        // and sends nothing.
        if (list.size() == 0) {
            ToastUtil.showToast(this, "请选择商品");
            return;
        }
        // Total and collection amounts are read back from their text views, which the
        // recalculation paths keep in 0.00 format.
        String totalMoney = tvFastTotalMoney.getText().toString();
        double totalDouble = Double.valueOf(totalMoney);
        String collectionMoney = tvFastCollectionMoney.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        //极速开单
        map.put("isfast", 1);
        map.put("phone", phone);
        map.put("medication_date", "");
        map.put("date", tvFastOpenTime.getText().toString());
        map.put("customer_id", customer_id);
        String storeID = SharedPreferencesUtil.Did(FastBillingActivity.this);
        map.put("store_id", storeID);
        map.put("remarks", etFastRemarks.getText().toString());

        map.put("total_money", Utils.decimalFormat("0.00", totalDouble));
        map.put("uid", userId);
        map.put("open_bill", tvFastOpenName.getText().toString().trim());
        map.put("open_user", userId);
        String discountText = etFastDiscountMoney.getText().toString();
        // An empty discount, or one that is only a dot, is sent as 0.00.
        if (TextUtils.isEmpty(discountText) || TextUtils.equals(discountText, ".")) {
            discountText = "0.00";
        }

        map.put("discount_money", discountText);
        // The balance is only sent when its row is visible and the switch is on; otherwise the key
        // stays absent.
        if (ll_balance.getVisibility() == View.VISIBLE && sw_balance.isChecked()) {
            map.put("balance", Utils.decimalFormat("0.00", balance));
        } else {
            map.remove("balance");
        }
        // Amount still due after discount and balance. The pay option only matters when it is
        // above zero.
        double myCollectionMoney = Double.valueOf(collectionMoney);
        if (myCollectionMoney > 0) {
            String hasPaidMoney = tvFastPaidMoney.getText().toString();
            // Full arrears: nothing is paid and the whole collection amount is owed, for example
            // 80.00 due gives owe_money 80.00.
            if (rbFastPayAllArrears.isChecked()) {//全欠
                map.put("status", "1");
                map.put("money", "0.00");
                map.put("resalePrice", "0");
                double dis = Double.valueOf(collectionMoney);
                map.put("owe_money", Utils.decimalFormat("0.00", dis));
            } else if (rbFastPayCash.isChecked()) {//优惠

                // Cash: paid must be at least the amount due. The change shown is sent as
                // resalePrice, for example 100 paid on 80 due sends 20.00.
                map.put("status", "0");
                if (TextUtils.equals(hasPaidMoney, ".") || TextUtils.isEmpty(hasPaidMoney)) {
                    ToastUtil.showToast(this, "请输入实收金额");
                    return;
                }
                if (Double.valueOf(hasPaidMoney) < myCollectionMoney) {
                    ToastUtil.showToast(this, "实收金额不能小于代收金额");
                    return;
                }
                map.put("resalePrice", tvFastChangeMoney.getText().toString());
                map.put("owe_money", "0");
                map.put("money", hasPaidMoney);

            } else if (rbFastPaySectionArrears.isChecked()) {//部分欠款
                // Partial arrears: paid must be above 0 and below the amount due. The remainder
                // shown is sent as owe_money, for example 30 paid on 80 due owes 50.00.
                map.put("status", "1");
                map.put("resalePrice", "0");
                if (TextUtils.equals(hasPaidMoney, ".") || TextUtils.isEmpty(hasPaidMoney)) {
                    ToastUtil.showToast(this, "请输入实收金额");
                    return;
                }
                if (Double.valueOf(hasPaidMoney) <= 0) {
                    ToastUtil.showToast(this, "部分欠款实收金额不能小于0");
                    return;
                }
                if (Double.valueOf(hasPaidMoney) >= myCollectionMoney) {
                    ToastUtil.showToast(this, "部分欠款实收金额不能大于待收金额");
                    return;
                }
                map.put("money", hasPaidMoney);
                map.put("owe_money", tvFastChangeMoney.getText().toString());
            }
        } else {
            // Nothing is due, for example when the discount and the balance cover the total, so
            // the status is 0 and the non-positive amount is sent as owe_money.
            map.put("status", "0");
            map.put("money", "0.00");
            map.put("resalePrice", "0");
            map.put("owe_money", Utils.decimalFormat("0.00", myCollectionMoney));
        }

        List<Map<String, Object>> dataList = new ArrayList<>();
        for (SearchProductBean.ObjectBean.DataBean dataBean : list) {
            Map<String, Object> dataMap = new HashMap<>();
            String product_name = dataBean.product_name;
            String purchase_price = dataBean.purchase_price;
            dataMap.put("product_name", product_name);
            dataMap.put("purchase_price", purchase_price);
            // Three-level lines (isLi 2) go out as isli 0 with isThreeSales 1; the other lines
            // send their isLi unchanged.
            if (dataBean.isLi == 2) {//三级售价
                dataMap.put("isli", 0);
                dataMap.put("isThreeSales", "1");
            } else {//一级售价 或二级售价
                dataMap.put("isli", dataBean.isLi);
                dataMap.put("isThreeSales", "0");
            }

            if (TextUtils.isEmpty(dataBean.select_price_new)) {//未修改价格
                dataMap.put("product_price", dataBean.product_price);
            } else {//修改价格
                dataMap.put("product_price", dataBean.select_price_new);
            }
            // A quantity of 0 is sent as 1, and the line total below uses that sent quantity.
            if (dataBean.select_num == 0) {
                dataMap.put("num", "1");
            } else {
                dataMap.put("num", dataBean.select_num + "");
            }
            // The line total is num × product_price from the map, for example "3" × "4.50" gives
            // 13.50.
            dataMap.put("total", Utils.decimalFormat("0.00", Utils.mul((String) dataMap.get("num"), (String) dataMap.get("product_price"))));
            String norms1 = dataBean.norms1;
            String norms2 = dataBean.norms2;
            String norms3 = dataBean.norms3;
            String norms4 = dataBean.norms4;
            String norms5 = dataBean.norms5;
            dataMap.put("norms1", norms1);
            dataMap.put("norms2", norms2);
            dataMap.put("norms3", norms3);
            dataMap.put("norms4", norms4);
            dataMap.put("norms5", norms5);
            dataMap.put("product_id", dataBean.product_id);
            dataList.add(dataMap);

        }
        // The lines travel as one JSON string under data, alongside the flat order fields.
        String listTo = GsonUtils.toJson(dataList);
        map.put("data", listTo);
        saveOrder(map, discountText);
    }

    /**
     * 初始化余额内容
     */
    private void initBalanceView() {
        // Works out the prepayment that can go to this order: total minus discount, at most
        // payment and at least 0. For example a total of 100, a discount of 10 and a prepayment of
        // 50 give 50; with a prepayment of 200 it gives 90.
        String totalMoney = tvFastTotalMoney.getText().toString();
        double totalDouble = Double.valueOf(totalMoney);
        String discountText = etFastDiscountMoney.getText().toString();
        double discountMoney = Double.valueOf(TextUtils.isEmpty(discountText) || TextUtils.equals(".", discountText) ? "0" : discountText);
        balance = Utils.sub(totalDouble, discountMoney);
        if (balance > payment) {
            balance = payment;
        }
        if (balance < 0) {
            balance = 0;
        }
        cbFastMoney.setText(Utils.decimalFormat("0.00", balance));
        // The row only shows when the customer has a prepayment and the order has a positive
        // total.
        ll_balance.setVisibility(payment > 0 && totalDouble > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * 客户列表点击选中客户；商品列表点击切换商品选中状态
     *
     * @param adapter
     * @param view
     * @param pos
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // One handler serves both search lists; the element type tells which list was tapped.
        // After the order is saved, taps are ignored.
        if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
            this.pos = pos;
            // Customer rows are single-select: every flag is cleared before the tapped row is
            // marked.
            if (adapter.getData().get(pos) instanceof CustomerBean.ObjectBean.DataBean) {
                List<CustomerBean.ObjectBean.DataBean> customerDataList = adapter.getData();
                for (CustomerBean.ObjectBean.DataBean dataBean : customerDataList) {
                    dataBean.isSelect = false;
                }
                Utils.hideKeyboard(this);
                customerDataList.get(pos).isSelect = true;
                adapter.notifyDataSetChanged();
            } else {
                List<SearchProductBean.ObjectBean.DataBean> customerDataList = adapter.getData();
                // Stock is checked in the line's current unit. For isLi 1 it is kucun × norms1,
                // for example 5 × 12 = 60.
                double productKuCun = Double.valueOf(customerDataList.get(pos).kucun + "");
                if (customerDataList.get(pos).isLi == 1) {
                    productKuCun = Utils.mul(customerDataList.get(pos).kucun + "", customerDataList.get(pos).norms1);
                }
                // With the lose setting at 0, a product is not ticked when its quantity, at least
                // 1, is above stock; the stock dialog opens instead.
                int lose = SharedPreferencesUtil.getLose(FastBillingActivity.this);
                if (lose == 0) {
                    if (customerDataList.get(pos).select_num <= 0) {
                        customerDataList.get(pos).select_num = 1;
                    }
                    if (productKuCun < customerDataList.get(pos).select_num) {
                        showKuCunDialog();
                        return;
                    }
                }

                Utils.hideKeyboard(this);
                // Tapping a product row switches it between ticked and unticked. Ticked rows are
                // what the save button merges into the order.
                if (customerDataList.get(pos).isSelect) {
                    customerDataList.get(pos).isSelect = false;
                } else {
                    customerDataList.get(pos).isSelect = true;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * // 初始化优惠金额后的代收额
     */
    private double initDiscountCollectionMoney(double totalDouble) {
        // Writes and returns the amount left to collect: total minus discount, minus the balance
        // when the customer has a prepayment and the switch is on. For example 100 − 10 − 50 =
        // 40.00, or 90.00 with the switch off.
        String discountText = etFastDiscountMoney.getText().toString().trim();
        double discountMoney = Double.valueOf(TextUtils.isEmpty(discountText) || TextUtils.equals(discountText, ".") ? "0" : discountText);
        double result = 0;
        if (payment > 0 && sw_balance.isChecked()) {
            result = Utils.sub(Utils.sub(totalDouble, discountMoney), balance);
        } else {
            result = Utils.sub(totalDouble, discountMoney);
        }
        tvFastCollectionMoney.setText(Utils.decimalFormat("0.00", result));
        return result;
    }

    /**
     * 获取用户的产品订单数据
     */
    private void loadCustomerOrderProducts() {
        // Loads the products this customer ordered before into existedData, then loads the
        // catalogue. A network error, a code other than 1 or a parse error skips straight to
        // getAllProductList, so the product list always gets a page.
        OkHttpUtils.post().url(ApiManager.findOrderUserId).tag(this)
                .addParams("customer_id", customer_id + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getAllProductList();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // The history endpoint reports success with the string code 1 and lists the
                    // products under list.
                    if ("1".equals(code)) {
                        JSONArray list = jsonObject.getJSONArray("list");
                        onSuccess(list.toString());
                    } else {
                        getAllProductList();
                    }
                } catch (Exception e) {
                    getAllProductList();
                }
            }

            // Turns each Zhangdanxiangqing into a search-list bean so history rows and catalogue
            // rows share one adapter.
            public void onSuccess(String s) throws JSONException {
                JSONArray jsonArray = new JSONArray(s);

                Type type = new TypeToken<ArrayList<Zhangdanxiangqing>>() {
                }.getType();
                ArrayList<Zhangdanxiangqing> tempList = (ArrayList<Zhangdanxiangqing>) GsonUtils.fromJson(jsonArray.toString(), type);
                List<SearchProductBean.ObjectBean.DataBean> tempListBean = new ArrayList<>();
                for (Zhangdanxiangqing zd : tempList) {
                    SearchProductBean.ObjectBean.DataBean dataBean = new SearchProductBean.ObjectBean.DataBean();
                    // Stock comes from the order's kucun value, and the order's product price is
                    // also stored as threePurchase.
                    dataBean.kucun = Double.valueOf(zd.getOrder_kuncun());
                    dataBean.norms1 = zd.getNorms1();
                    dataBean.product_id = Long.valueOf(zd.getProduct_id());
                    dataBean.product_name = zd.getProduct_name();
                    dataBean.product_price = zd.getProduct_price();
                    dataBean.numbers = zd.getNum();
                    dataBean.purchase_price = zd.getPurchase_price();
                    dataBean.product_img = zd.getProduct_img();
                    dataBean.norms2 = zd.getNorms2();
                    dataBean.norms3 = zd.getNorms3();
                    dataBean.norms4 = zd.getNorms4();
                    dataBean.norms5 = zd.getNorms5();
                    dataBean.threePurchase = zd.getProduct_price();
                    dataBean.isThreeSales = zd.getIsThreeSales();
                    tempListBean.add(dataBean);
                }
                // Replaces the history list set by searchProductList; getAllProductList then
                // places the first catalogue page after it.
                existedData = tempListBean;
                getAllProductList();
            }
        });
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The edit icon of a search row opens the line popup on that row. After the order is
        // saved, taps do nothing.
        if (view.getId() == R.id.iv_product_search_item_edit) {
            if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
                showPopup(position, 0);
            }
        }
        return false;
    }

    /**
     * 点击编辑产品弹窗内容
     *
     * @param position
     * @param flag     0 搜索框内点击；1 产品列表点击
     */
    private void showPopup(int position, int flag) {
        // Opens the line editor for a search row (flag 0) or an order line (flag 1). The popup
        // edits unit, price and quantity, and its save button writes them back and recomputes
        // every amount. isInputPrice starts false so the field setup below does not count as typed
        // input.
        isInputPrice = false;
        Utils.hideKeyboard(this);
        // Only one popup exists at a time; the old one is dismissed before popupView is filled
        // again.
        if (productWindow != null) {
            productWindow.dismiss();
            productWindow = null;
        }

        productWindow = new ProductPopup(this);
        // popupView is the field filled by ProductPopup.onCreateContentView; the lookups read the
        // views of the new popup's content.
        tv_wenzi = popupView.findViewById(R.id.tv_wenzi);
        tv_product_search_item_name = popupView.findViewById(R.id.tv_product_search_item_name);
        tv_product_search_item_size = popupView.findViewById(R.id.tv_product_search_item_size);
        tv_product_search_item_num = popupView.findViewById(R.id.tv_product_search_item_num);
        tv_product_search_item_price = popupView.findViewById(R.id.tv_product_search_item_price);
        iv_product_search = popupView.findViewById(R.id.iv_product_search);
        btn_fast_popup_save = popupView.findViewById(R.id.btn_fast_popup_save);
        et_pop_normal_1 = popupView.findViewById(R.id.et_pop_normal_1);
        et_pop_normal_2 = popupView.findViewById(R.id.et_pop_normal_2);

        //------------弹窗下单位选择--------------
        rg_fast_popup = popupView.findViewById(R.id.rg_fast_popup);
        rb_fast_popup_normal_0 = popupView.findViewById(R.id.rb_fast_popup_normal_0);
        rb_fast_popup_normal_1 = popupView.findViewById(R.id.rb_fast_popup_normal_1);
        rb_fast_popup_normal_2 = popupView.findViewById(R.id.rb_fast_popup_normal_2);
        // flag picks the source list, and the save button writes to the same item, so edits on a
        // search row stay in the search list until the save button merges them.
        SearchProductBean.ObjectBean.DataBean item = (flag == 0 ? productSearchAdapter.getData().get(position) : list.get(position));
        tv_product_search_item_name.setText(item.product_name);
        // An unedited item gets quantity 1 and its catalogue price, so the first line total is
        // defined, for example 1 × 12.00 = 12.00.
        if (item.select_num <= 0) {
            item.select_num = 1;
        }

        if (TextUtils.isEmpty(item.select_price_new)) {//未修改价格
            item.select_price_new = item.product_price;
        }
        double priceMul = Utils.mul(Double.valueOf(item.select_price_new), item.select_num);
        tv_product_search_item_price.setText(Utils.decimalFormat("0.00", priceMul));
        // The size text joins norms1 and norms2, then a slash and norms3, exactly as stored.
        tv_product_search_item_size.setText(item.norms1 + item.norms2 + "/" + item.norms3);
        if (!TextUtils.isEmpty(item.product_price)) {
            et_pop_normal_1.setText(item.select_price_new);
        } else {
            et_pop_normal_1.setText(item.product_price);
        }

        et_pop_normal_2.setText(item.select_num + "");
        // Two-unit products hide the middle button: button 0 shows norms3 and button 2 shows
        // norms2. Three-unit products show norms5, norms3 and norms2 on buttons 0, 1 and 2.
        if (item.isThreeSales != 1) {
            rb_fast_popup_normal_1.setVisibility(View.GONE);
            rb_fast_popup_normal_0.setText(item.norms3);
            rb_fast_popup_normal_2.setText(item.norms2);
        } else {
            rb_fast_popup_normal_1.setVisibility(View.VISIBLE);
            rb_fast_popup_normal_0.setText(item.norms5);
            rb_fast_popup_normal_1.setText(item.norms3);
            rb_fast_popup_normal_2.setText(item.norms2);
        }
        // Without an image, the product name is shown as text in its place.
        if (TextUtils.isEmpty(item.product_img)) {
            iv_product_search.setVisibility(View.GONE);
            tv_wenzi.setVisibility(View.VISIBLE);
            tv_wenzi.setText(item.product_name);
        } else {
            tv_wenzi.setVisibility(View.GONE);
            Glide.with(this).load(item.product_img).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_product_search);
        }

        // Each popup brings new EditTexts, so the watchers are rebuilt when the field they hold is
        // no longer the current one.
        if (normal1Watcher == null || normal1Watcher.mEditText != et_pop_normal_1) {
            normal1Watcher = new CustomTextWatcher(et_pop_normal_1);
        }
        if (normal2Watcher == null || normal2Watcher.mEditText != et_pop_normal_2) {
            normal2Watcher = new CustomTextWatcher(et_pop_normal_2);
        }

        et_pop_normal_1.addTextChangedListener(normal1Watcher);
        et_pop_normal_2.addTextChangedListener(normal2Watcher);

        // Switching the unit resets the price field to that unit's default price unless
        // isInputPrice is set, then recomputes price × quantity. The price watcher is detached
        // while the field is rewritten.
        rg_fast_popup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                double o = 0d;
                if (checkedId == R.id.rb_fast_popup_normal_0) {//一级售价
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceName = et_pop_normal_1.getText().toString();
                    String countName = et_pop_normal_2.getText().toString();
                    // An empty price or quantity, or one that is only a dot, counts as 0 so
                    // Double.valueOf does not fail.
                    priceName = TextUtils.equals(priceName, ".") || TextUtils.isEmpty(priceName) ? "0" : priceName;
                    countName = TextUtils.equals(countName, ".") || TextUtils.isEmpty(countName) ? "0" : countName;

                    // On three-unit products button 0 is the third unit: popupIsLi becomes 2, the
                    // default price is threePurchase, and the unit shown is norms5.
                    if (item.isThreeSales == 1) {//三级售价显示
                        popupIsLi = 2;
                        if (isInputPrice) {
                            o = Double.valueOf(priceName);
                        } else {
                            o = Double.valueOf(item.threePurchase);
                        }
                    } else {
                        popupIsLi = 0;
                        if (isInputPrice) {
                            o = Double.valueOf(priceName);
                        } else {
                            o = Double.valueOf(item.product_price);
                        }
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", o));
                    double mulPrice = Utils.mul(o, Double.valueOf(countName));
                    // The detail line reads price, "  *  ", quantity and unit, for example 3.00  *
                    // 4 with the unit name after it.
                    tv_product_search_item_num.setText(et_pop_normal_1.getText().toString() + "  *  " + countName + (popupIsLi == 2 ? item.norms5 : item.norms3));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                    tv_product_search_item_price.setText(Utils.decimalFormat("0.00", mulPrice));
                } else if (checkedId == R.id.rb_fast_popup_normal_1) {//二级售价
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceName = et_pop_normal_1.getText().toString();
                    String countName = et_pop_normal_2.getText().toString();
                    priceName = TextUtils.equals(priceName, ".") || TextUtils.isEmpty(priceName) ? "0" : priceName;
                    countName = TextUtils.equals(countName, ".") || TextUtils.isEmpty(countName) ? "0" : countName;
                    // The middle button is the large unit of a three-unit product, so it uses
                    // popupIsLi 0 and the catalogue price.
                    popupIsLi = 0;
                    if (isInputPrice) {
                        o = Double.valueOf(priceName);
                    } else {
                        o = Double.valueOf(item.product_price);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", o));
                    double mulPrice = Utils.mul(o, Double.valueOf(countName));
                    tv_product_search_item_num.setText(et_pop_normal_1.getText().toString() + "  *  " + countName + item.norms3);
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                    tv_product_search_item_price.setText(Utils.decimalFormat("0.00", mulPrice));
                } else {//小单位售价
                    // The last button is the small unit: popupIsLi 1, and its default price is the
                    // catalogue price divided by norms1.
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceName = et_pop_normal_1.getText().toString();
                    String countName = et_pop_normal_2.getText().toString();
                    priceName = TextUtils.equals(priceName, ".") || TextUtils.isEmpty(priceName) ? "0" : priceName;
                    countName = TextUtils.equals(countName, ".") || TextUtils.isEmpty(countName) ? "0" : countName;
                    popupIsLi = 1;

                    if (isInputPrice) {
                        o = Double.valueOf(priceName);
                    } else {
                        // For example a catalogue price of 24 and norms1 of 12 give 2.00 per small
                        // unit.
                        o = Utils.div(item.product_price, item.norms1);
                    }

                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", o));
                    double mulPrice = Utils.mul(o, Double.valueOf(countName));
                    tv_product_search_item_num.setText(et_pop_normal_1.getText().toString() + "  *  " + countName + item.norms2);
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                    tv_product_search_item_price.setText(Utils.decimalFormat("0.00", mulPrice));
                }
            }
        });
        // check() fires the listener above, so the line total is computed by that listener from
        // the price already in the field. A large-unit line on a three-unit product selects
        // normal_1, because normal_0 is the third unit there.
        popupIsLi = item.isLi;
        // isInputPrice is held true around check() so the listener keeps the saved price instead
        // of the unit default.
        isInputPrice = true;
        if (item.isLi == 0) {
            tv_product_search_item_num.setText(item.product_price + "  *  " + item.select_num + item.norms3);
            if (item.isThreeSales == 1) {
                rg_fast_popup.check(rb_fast_popup_normal_1.getId());
            } else {
                rg_fast_popup.check(rb_fast_popup_normal_0.getId());
            }
        } else if (item.isLi == 2) {
            tv_product_search_item_num.setText(item.product_price + "  *  " + item.select_num + item.norms5);
            rg_fast_popup.check(rb_fast_popup_normal_0.getId());
        } else {
            tv_product_search_item_num.setText(item.product_price + "  *  " + item.select_num + item.norms2);
            rg_fast_popup.check(rb_fast_popup_normal_2.getId());
        }
        // Cleared so later unit switches by the user load that unit's default price, unless a
        // price is typed, which sets the flag again through normal1Watcher.
        isInputPrice = false;

        // Saves the popup: checks that price and quantity are present and that stock suffices,
        // writes unit, price and quantity into the item, and recomputes every amount.
        btn_fast_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String priceText = et_pop_normal_1.getText().toString().trim();
                String numText = et_pop_normal_2.getText().toString().trim();
                if (TextUtils.isEmpty(priceText) || TextUtils.equals(priceText, ".")) {
                    ToastUtil.showToast(FastBillingActivity.this, "请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(numText) || TextUtils.equals(numText, ".")) {
                    ToastUtil.showToast(FastBillingActivity.this, "请输入数量");
                    return;
                }

                // Stock is converted to small units when the popup is on the small unit, for
                // example kucun 3 × norms1 10 = 30 against the quantity typed.
                double productKuCun = Double.valueOf(item.kucun + "");
                if (popupIsLi == 1) {
                    productKuCun = Utils.mul(item.kucun + "", item.norms1);
                }
                // With the lose setting at 0, a quantity above stock closes the popup and opens
                // the stock dialog instead of saving.
                int lose = SharedPreferencesUtil.getLose(FastBillingActivity.this);
                if (lose == 0) {
                    if (productKuCun < Double.valueOf(numText)) {
                        productWindow.dismiss();
                        showKuCunDialog();
                        return;
                    }
                }
                SearchProductBean.ObjectBean.DataBean dataBean = null;
                if (flag == 0) {
                    dataBean = productSearchAdapter.getData().get(position);
                } else {
                    dataBean = list.get(position);
                }
                dataBean.isLi = popupIsLi;
                // Saving marks the item as ticked, so a search row edited here is merged when the
                // search save button runs.
                dataBean.isSelect = true;
                // Parsing and joining the text stores a price such as "5" as "5.0", which the sums
                // read with Double.valueOf.
                dataBean.select_price_new = Double.valueOf(et_pop_normal_1.getText().toString()) + "";
                dataBean.select_num = Double.valueOf(et_pop_normal_2.getText().toString());
                productWindow.dismiss();
                if (flag == 0) {
                    productSearchAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyData(list);
                }
                // After any line edit, the order total is re-summed from every selected line and
                // the discount is capped at the new total. Then the balance, collection and
                // settlement fields are refreshed in the same order as the other edit paths.
                double totalPrice = 0;
                for (SearchProductBean.ObjectBean.DataBean bean : list) {
                    double mulTotal = Utils.mul(Double.valueOf(bean.select_num), Double.valueOf(bean.select_price_new));
                    totalPrice = Utils.add(mulTotal, totalPrice);
                }
                String etFastDiscountMoney = FastBillingActivity.this.etFastDiscountMoney.getText().toString();
                if (!TextUtils.isEmpty(etFastDiscountMoney) && !TextUtils.equals(etFastDiscountMoney, ".") && (Double.valueOf(etFastDiscountMoney) > totalPrice)) {
                    FastBillingActivity.this.etFastDiscountMoney.setText(Utils.decimalFormat("0.00", totalPrice));
                }
                tvFastTotalMoney.setText(Utils.decimalFormat("0.00", totalPrice));
                initBalanceView();
                double collectionMoney = initDiscountCollectionMoney(totalPrice);
                initCollectionPrice(collectionMoney, true);
                Utils.hideKeyboard(FastBillingActivity.this);
            }
        });
        productWindow.setPopupGravity(Gravity.CENTER)
                .showPopupWindow();
    }


    /**
     * 库存不足时显示提示弹窗
     */
    public void showKuCunDialog() {
        // Modal stock warning with no dismiss outside its buttons. Cancel just closes it, and OK
        // closes it and opens Jinkunkaidanxuanze.
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_kucun_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialog.show();
        View bodyView = dialog.getHolderView();
        Button btnCancel = bodyView.findViewById(R.id.btn_kucun_cancel);
        Button btnOK = bodyView.findViewById(R.id.btn_kucun_ok);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent intent = new Intent(FastBillingActivity.this, Jinkunkaidanxuanze.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 结算方式选择的RadioGroup
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Pay option change. Cash shows paid and change, with paid prefilled to the amount due.
        // Full arrears hides paid and shows the whole amount as owed. Partial arrears shows paid
        // at 0.00.
        if (checkedId == R.id.rb_fast_pay_cash) {
            tvFastChangeMoneyTitle.setText("找零");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            ll_fast_change_money.setVisibility(View.VISIBLE);
            //如果为优惠时，默认要收金额为待收金额
            tvFastPaidMoney.setText(tvFastCollectionMoney.getText().toString());
            tvFastChangeMoney.setText("0.00");
        } else if (checkedId == R.id.rb_fast_pay_all_arrears) {
            tvFastChangeMoneyTitle.setText("欠款");
            // Full arrears owes the whole collection amount, for example 80.00 owed out of 80.00
            // due.
            tvFastChangeMoney.setText(tvFastCollectionMoney.getText().toString());
            llFastPaidMoney.setVisibility(View.GONE);
            ll_fast_change_money.setVisibility(View.VISIBLE);

        } else if (checkedId == R.id.rb_fast_pay_section_arrears) {
            tvFastChangeMoneyTitle.setText("欠款");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            ll_fast_change_money.setVisibility(View.VISIBLE);
            // This setText runs through paidWatcher, which sets the owed amount to the amount due
            // minus 0.
            tvFastPaidMoney.setText("0.00");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Balance switch: recomputes the amount due with or without the balance and refreshes paid
        // and change. It uses the stored balance, so initBalanceView must have run since the last
        // total change.
        String disCountMoney = etFastDiscountMoney.getText().toString().trim();
        disCountMoney = TextUtils.isEmpty(disCountMoney) || TextUtils.equals(disCountMoney, ".") ? "0" : disCountMoney;
        String totalMoney = tvFastTotalMoney.getText().toString();
        double totalDouble = Double.valueOf(totalMoney);
        double delPayment = Double.valueOf(disCountMoney);
        double result = 0;
        if (payment > 0 && isChecked) {
            result = Utils.sub(Utils.sub(totalDouble, delPayment), balance);
        } else {
            result = Utils.sub(totalDouble, delPayment);
        }
        tvFastCollectionMoney.setText(Utils.decimalFormat("0.00", result));
        initCollectionPrice(result, true);
        // The balance text is grey while the switch is off, showing the balance is not applied.
        cbFastMoney.setTextColor(isChecked ? getResources().getColor(R.color.black) : Color.parseColor("#919699"));
    }

    /**
     * 初始化找零金额
     */
    private void initCollectionPrice(double totalDouble, boolean refresh) {

        // Refreshes paid and change or owed for the current pay option from the amount due passed
        // in. The pay rows are first shown or hidden by initSettlementMethod from the collection
        // text, so that text must already be current.
        initSettlementMethod();
        String collectionMoney = "0";
        // Cash starts paid at the amount due, so the change computed from them comes out as 0.00.
        if (rbFastPayCash.isChecked()) {
            collectionMoney = totalDouble + "";
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            tvFastPaidMoney.setText(Utils.decimalFormat("0.00", totalDouble));
            tvFastPaidMoney.addTextChangedListener(paidWatcher);
            if (TextUtils.equals(collectionMoney, ".") || TextUtils.isEmpty(collectionMoney)) {
                tvFastChangeMoney.setText("0.00");
            } else {
                double money = Utils.sub(totalDouble + "", collectionMoney);
                if (money < 0) {
                    money = 0;
                }
                tvFastChangeMoney.setText(Utils.decimalFormat("0.00", money));
            }
        } else if (rbFastPayAllArrears.isChecked()) {
            // Full arrears shows no paid row and owes the whole collection amount.
            llFastPaidMoney.setVisibility(View.GONE);
            tvFastChangeMoney.setText(tvFastCollectionMoney.getText().toString());
            collectionMoney = "0";

        } else if (rbFastPaySectionArrears.isChecked()) {
            // Partial arrears starts paid at 0.00, so the owed amount equals the amount due, for
            // example 80.00 − 0 = 80.00.
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            tvFastPaidMoney.setText("0.00");
            tvFastPaidMoney.addTextChangedListener(paidWatcher);
            collectionMoney = "0.00";
            if (TextUtils.equals(collectionMoney, ".") || TextUtils.isEmpty(collectionMoney)) {
                tvFastChangeMoney.setText("0.00");
            } else {
                double money = Utils.sub(totalDouble + "", collectionMoney);
                tvFastChangeMoney.setText(Utils.decimalFormat("0.00", money));
            }
        }
        // With refresh set, paid is rewritten from the collection text, or 0.00 for partial
        // arrears. The change or owed amount is then recomputed while the watcher is detached, so
        // it does not override these values.
        if (refresh && !rbFastPayAllArrears.isChecked()) {
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            if (rbFastPaySectionArrears.isChecked()) {
                tvFastPaidMoney.setText("0.00");
            } else {
                tvFastPaidMoney.setText(tvFastCollectionMoney.getText().toString());
            }
            if (ll_fast_change_money.getVisibility() == View.VISIBLE) {
                if (TextUtils.equals(collectionMoney, ".") || TextUtils.isEmpty(collectionMoney)) {
                    tvFastChangeMoney.setText("0.00");
                } else {
                    double money = Utils.sub(totalDouble + "", collectionMoney);
                    tvFastChangeMoney.setText(Utils.decimalFormat("0.00", money));
                }
            }
            tvFastPaidMoney.addTextChangedListener(paidWatcher);
        }

    }

    /**
     * 根据待收金额显示结算方式
     */
    private void initSettlementMethod() {
        // Paid, change and pay method rows only show when something is left to collect, for
        // example they hide when a discount brings the amount due to 0.00.
        double totalDouble = Double.valueOf(tvFastCollectionMoney.getText().toString());
        ll_fast_change_money.setVisibility(totalDouble > 0 ? View.VISIBLE : View.GONE);
        llFastPaidMoney.setVisibility(totalDouble > 0 ? View.VISIBLE : View.GONE);
        ll_fast_pay_method.setVisibility(totalDouble > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the settlement layout and shows the customer list (type 0) or the product list (type
     * 1), checking the matching arrow without firing its listener. Nothing changes while the
     * customer list is already visible.
     */
    private void initSearchView(int type) {
        if (rvFastSearchList.getVisibility() == View.GONE) {
            llSettlementLayout.setVisibility(View.GONE);
            if (type == 0) {

                rvFastSearchList.setVisibility(View.VISIBLE);
                rvFastSearchProductList.setVisibility(View.GONE);
                // The flag brackets each setChecked so the arrow listeners do not move focus or
                // clear the fields during this switch.
                nameArrowChange = true;
                iv_et_name_arrow.setChecked(true);
                nameArrowChange = false;

                productArrowChange = true;
                iv_et_product_arrow.setChecked(false);
                productArrowChange = false;
            } else if (type == 1) {
                ivCustomerLine.setVisibility(View.VISIBLE);
                rvFastSearchList.setVisibility(View.GONE);
                rvFastSearchProductList.setVisibility(View.VISIBLE);

                nameArrowChange = true;
                iv_et_name_arrow.setChecked(false);
                nameArrowChange = false;

                productArrowChange = true;
                iv_et_product_arrow.setChecked(true);
                productArrowChange = false;
            }
            btnFastSave.setVisibility(View.VISIBLE);
            btnFastSave.setText("确定");
            // The product search bar stays visible only for the product list.
            llFastSearchProduct.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 查询用户列表
     *
     * @param customName
     */
    private void searchCustomerList(final String customName) {
        // Fetches one page of ten customers, with the query sent as both name and phone. Page 1
        // replaces the list; later pages are appended.
        multipleStatusView.showLoading();
        // A first page starts from an empty list, so rows from an earlier query do not stay in
        // view.
        if (pageIndex == 1) {
            searchAdapter.getData().clear();
            searchAdapter.setNewData(null);
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findLikeCustomer(storeId, pageIndex, 10, customName, customName, "0");
        mCall.enqueue(new retrofit2.Callback<CustomerBean>() {
            @Override
            public void onResponse(retrofit2.Call<CustomerBean> call, Response<CustomerBean> response) {
                multipleStatusView.hideLoading();

                ivCustomerLine.setVisibility(View.GONE);
                // Success needs HTTP 200 and the string code 1 in the body.
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    pageTotal = response.body().pageTotal;
                    List<CustomerBean.ObjectBean.DataBean> dataList = response.body().object.data;

                    Iterator<CustomerBean.ObjectBean.DataBean> iterator = dataList.iterator();

                    while (iterator.hasNext()) {
                        CustomerBean.ObjectBean.DataBean dataBean = iterator.next();
                        // Customers whose status is 1 or 4 are removed from the results before
                        // they are shown.
                        if (TextUtils.equals(dataBean.status, "1") || TextUtils.equals(dataBean.status, "4")) {
                            iterator.remove();
                        }
                    }

                    // With no match or one match on the first page, an add row is appended so a
                    // new customer can be entered. It is prefilled from the query and from the
                    // name and phone already known.
                    if (pageIndex == 1) {//数据不超过一条时追加添加用户项
                        if (dataList.size() == 1 || dataList.size() == 0) {
                            CustomerBean.ObjectBean.DataBean objectBeanDataBean = new CustomerBean.ObjectBean.DataBean();


                            if (TextUtils.isEmpty(searchName)) {

                                if (!TextUtils.isEmpty(name)) {
                                    objectBeanDataBean.name = name;
                                } else {
                                    objectBeanDataBean.name = nameInput;
                                }

                                if (!TextUtils.isEmpty(phone)) {
                                    objectBeanDataBean.phone = phone;
                                } else {
                                    objectBeanDataBean.phone = phoneInput;
                                }
                            } else {
                                //如果是数字
                                if (Utils.isNumeric(searchName)) {
                                    // A numeric query fills the add row's phone, and any other
                                    // query fills its name; the other part comes from the chosen
                                    // or entered values.
                                    objectBeanDataBean.phone = searchName;

                                    if (!TextUtils.isEmpty(name)) {
                                        objectBeanDataBean.name = name;
                                    } else {
                                        objectBeanDataBean.name = nameInput;
                                    }
                                } else {
                                    objectBeanDataBean.name = searchName;
                                    if (!TextUtils.isEmpty(phone)) {
                                        objectBeanDataBean.phone = phone;
                                    } else {
                                        objectBeanDataBean.phone = phoneInput;
                                    }
                                }
                            }
                            // isAdd marks this row for the save button, which then checks its
                            // input and treats the customer as new.
                            objectBeanDataBean.isAdd = true;
                            dataList.add(objectBeanDataBean);
                        } else {
                            for (CustomerBean.ObjectBean.DataBean dataBean : dataList) {
                                if (dataBean.isAdd) {
                                    iterator.remove();
                                }
                            }
                        }
                        searchAdapter.setNewData(dataList);
                    } else {
                        // Later pages are appended with no add row.
                        searchAdapter.addData(dataList);
                    }
                    searchAdapter.loadMoreComplete();
                } else {
                    searchAdapter.loadMoreComplete();
                    searchAdapter.loadMoreEnd();
                    // A failed page is given back, so the next scroll to the bottom asks for the
                    // same page again.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtil.showToast(FastBillingActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CustomerBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                searchAdapter.loadMoreComplete();
                searchAdapter.loadMoreEnd();
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                ToastUtil.showToast(FastBillingActivity.this, "获取数据失败");
            }
        });
    }


    /**
     * 保存订单
     */
    private void saveOrder(Map<String, Object> map, String discountText) {
        // Sends the order. On success it keeps the order number and switches the screen to the
        // read-only printed-order layout; on failure it shows the server message or a general
        // error.
        multipleStatusView.showLoading();

        mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveOrders(map);
        mCall.enqueue(new retrofit2.Callback<OrderSuccessBean>() {
            @Override
            public void onResponse(retrofit2.Call<OrderSuccessBean> call, Response<OrderSuccessBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    ToastUtil.showToast(FastBillingActivity.this, "开单成功");
                    order_number = response.body().order_number;
                    // Locks the inputs; ll_fast_order_print becoming visible also blocks every
                    // line and search edit handler.
                    setFocusable(false);
                    iv_et_name_clear.setVisibility(View.GONE);
                    iv_et_product_clear.setVisibility(View.GONE);
                    btnFastSave.setVisibility(View.GONE);
                    rgFastPayMethod.setVisibility(View.GONE);
                    ll_fast_order_print.setVisibility(View.VISIBLE);
                    // The radio group is replaced by a fixed label naming the pay option that was
                    // used.
                    ll_fast_pay_method.setVisibility(View.VISIBLE);
                    tv_fast_pay_method.setVisibility(View.VISIBLE);
                    if (rbFastPayCash.isChecked()) {
                        tv_fast_pay_method.setText("现金");
                    } else if (rbFastPayAllArrears.isChecked()) {
                        tv_fast_pay_method.setText("全部欠款");
                    } else if (rbFastPaySectionArrears.isChecked()) {
                        tv_fast_pay_method.setText("部分欠款");
                    }
                    // A discount of zero or less is written back into the field with the watcher
                    // detached, so the write does not recompute any amounts.
                    if (Double.valueOf(discountText) <= 0) {
                        etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                        etFastDiscountMoney.setText(discountText);
                        etFastDiscountMoney.addTextChangedListener(discountWatcher);
                    }
                    ll_balance.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(FastBillingActivity.this, response.body() != null ? response.body().message : "开单失败");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OrderSuccessBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(FastBillingActivity.this, "网络异常");
            }
        });
    }

    /**
     * Turns the input fields, arrows and remarks row on or off as a group. The adapter is told the
     * same state so line rows follow it.
     */
    private void setFocusable(boolean isTrue) {
        etFastUName.setFocusable(isTrue);
        etFastUName.setFocusableInTouchMode(isTrue);

        etFastUProduct.setFocusable(isTrue);
        etFastUProduct.setFocusableInTouchMode(isTrue);

        etFastRemarks.setFocusable(isTrue);
        etFastRemarks.setFocusableInTouchMode(isTrue);

        etFastDiscountMoney.setFocusable(isTrue);
        etFastDiscountMoney.setFocusableInTouchMode(isTrue);

        tvFastPaidMoney.setFocusable(isTrue);
        tvFastPaidMoney.setFocusableInTouchMode(isTrue);

        iv_et_name_arrow.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        iv_et_product_arrow.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        ll_fast_remarks.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        listAdapter.notifyData(true);
    }

    /**
     * Clears the static name and phone so the next instance starts empty, and cancels the OkHttp
     * history request tagged with this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        nameInput = "";
        phoneInput = "";
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 搜索产品
     *
     * @param s
     */
    private void searchProductList(String s) {
        // Without a query, it lists the catalogue, with the customer's past products first when a
        // customer is chosen. With a query, it runs a name search. Either way, lines already in
        // the order show ticked with their chosen values.
        multipleStatusView.showLoading();
        if (TextUtils.isEmpty(s)) {

            // Only the first page starts over: the search list and existedData are emptied before
            // reloading.
            if (pageIndex == 1) {
                tv_empty_view.setText("");
                productSearchAdapter.setNewData(null);
                existedData = new ArrayList<>();
            }

            // A chosen customer's history is loaded first and then the catalogue;
            // loadCustomerOrderProducts calls getAllProductList itself.
            if (customer_id > 0) {
                loadCustomerOrderProducts();
            } else {
                getAllProductList();
            }
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findlikeProduct(storeId, pageIndex, s);
            mCall.enqueue(new retrofit2.Callback<SearchProductBean>() {
                @Override
                public void onResponse(retrofit2.Call<SearchProductBean> call, Response<SearchProductBean> response) {
                    multipleStatusView.hideLoading();

                    if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                        pageTotal = response.body().pageTotal;
                        List<SearchProductBean.ObjectBean.DataBean> list = response.body().object.data;
                        productSearchAdapter.loadMoreComplete();
                        if (pageIndex == 1) {
                            productSearchAdapter.setNewData(list);
                        } else {
                            productSearchAdapter.addData(list);
                        }

                        // Rows matching an order line by product_id take that line's quantity,
                        // price and unit and show as ticked, so re-confirming does not reset them.
                        List<SearchProductBean.ObjectBean.DataBean> data = productSearchAdapter.getData();
                        for (SearchProductBean.ObjectBean.DataBean bean : FastBillingActivity.this.list) {
                            for (SearchProductBean.ObjectBean.DataBean dataBean : data) {
                                if (dataBean.product_id == bean.product_id) {
                                    dataBean.select_num = bean.select_num;
                                    dataBean.select_price_new = bean.select_price_new;
                                    dataBean.isLi = bean.isLi;
                                    dataBean.isSelect = true;
                                }
                            }
                        }
                        // The empty-view text is only set after a search returns, so a first empty
                        // catalogue page shows a blank message.
                        tv_empty_view.setText("暂未搜索到商品");
                        productSearchAdapter.setEmptyView(emptyView);
                        productSearchAdapter.notifyDataSetChanged();
                    } else {
                        productSearchAdapter.loadMoreComplete();
                        productSearchAdapter.loadMoreEnd();
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        ToastUtil.showToast(FastBillingActivity.this, "获取数据失败");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<SearchProductBean> call, Throwable t) {

                    multipleStatusView.hideLoading();
                    productSearchAdapter.loadMoreComplete();
                    productSearchAdapter.loadMoreEnd();
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtil.showToast(FastBillingActivity.this, "获取数据失败");
                }
            });
        }
    }

    /**
     * 获取所有产品列表
     */
    private void getAllProductList() {
        // Loads one catalogue page of 15, maps each entry to the search-list bean, and merges it
        // with existedData on page 1.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findNewProduct(1, 0, storeId, pageIndex, 15);
        mCall.enqueue(new retrofit2.Callback<ProductNewBean>() {
            @Override
            public void onResponse(retrofit2.Call<ProductNewBean> call, Response<ProductNewBean> response) {
                multipleStatusView.hideLoading();
                // This endpoint signals success with the number 0 in code, unlike the string code
                // 1 of the search endpoints.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    pageTotal = response.body().data.pages;

                    List<SearchProductBean.ObjectBean.DataBean> data = new ArrayList<>();
                    for (ProductNewBean.DataBean.ListBean listBean : response.body().data.list) {
                        SearchProductBean.ObjectBean.DataBean dataBean = new SearchProductBean.ObjectBean.DataBean();
                        dataBean.date = listBean.date;
                        dataBean.kucun = listBean.kucun;
                        dataBean.norms1 = listBean.norms1;
                        dataBean.product_id = listBean.productId;
                        dataBean.product_name = listBean.productName;
                        dataBean.product_price = listBean.productPrice;
                        dataBean.store_id = listBean.storeId;
                        dataBean.numbers = listBean.number;
                        dataBean.purchase_price = listBean.purchasePrice;
                        dataBean.product_img = listBean.productImg;
                        dataBean.norms2 = listBean.norms2;
                        dataBean.norms3 = listBean.norms3;
                        dataBean.norms4 = listBean.norms4;
                        dataBean.norms5 = listBean.norms5;
                        dataBean.isThreeSales = listBean.isThreeSales;
                        dataBean.threePurchase = listBean.threePurchase;

                        data.add(dataBean);
                    }

                    productSearchAdapter.loadMoreComplete();
                    if (pageIndex == 1) {

                        // Catalogue rows already present in the customer's history are dropped, so
                        // each product appears once, for example history [A, B] and a page [B, C,
                        // D] give [A, B, C, D].
                        if (existedData.size() > 0) {
                            Iterator<SearchProductBean.ObjectBean.DataBean> iterator = data.iterator();
                            while (iterator.hasNext()) {
                                SearchProductBean.ObjectBean.DataBean next = iterator.next();
                                for (SearchProductBean.ObjectBean.DataBean dataBean : existedData) {
                                    if (dataBean.product_id == next.product_id) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        existedData.addAll(data);

                        // existedData itself becomes the adapter's data, so later pages are
                        // appended after the history rows.
                        productSearchAdapter.setNewData(existedData);

                    } else {
                        productSearchAdapter.addData(data);
                    }

                    //同步已选商品的数量、价格与单位
                    List<SearchProductBean.ObjectBean.DataBean> data1 = productSearchAdapter.getData();
                    for (SearchProductBean.ObjectBean.DataBean bean : FastBillingActivity.this.list) {
                        for (SearchProductBean.ObjectBean.DataBean dataBean : data1) {
                            if (dataBean.product_id == bean.product_id) {
                                dataBean.select_num = bean.select_num;
                                dataBean.select_price_new = bean.select_price_new;
                                dataBean.isLi = bean.isLi;
                                dataBean.isSelect = true;
                            }
                        }
                    }
                    // Without a query the empty view keeps the text searchProductList set, which
                    // is blank.
                    productSearchAdapter.setEmptyView(emptyView);
                    productSearchAdapter.notifyDataSetChanged();
                } else {
                    multipleStatusView.hideLoading();
                    productSearchAdapter.loadMoreComplete();
                    productSearchAdapter.loadMoreEnd();
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    ToastUtil.showToast(FastBillingActivity.this, response.body() != null ? response.body().msg : "获取数据失败");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ProductNewBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                productSearchAdapter.loadMoreComplete();
                productSearchAdapter.loadMoreEnd();
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                ToastUtil.showToast(FastBillingActivity.this, "网络异常");
            }
        });
    }

    /**
     * 初始化用户搜索列表
     */
    private void initCustomerAdapter() {
        // Vertical scrolling is turned off so the list lays out inside the NestedScrollView, which
        // drives paging.
        rvFastSearchList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        searchAdapter = new CustomerSearchAdapter(R.layout.customer_search_item);
        searchAdapter.setOnItemClickListener(this);
        rvFastSearchList.setAdapter(searchAdapter);
    }

    /**
     * 初始化产品搜索列表
     */
    private void initProductAdapter() {
        // Same setup as the customer list, plus the child click that opens the popup from a row's
        // edit icon.
        rvFastSearchProductList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        productSearchAdapter = new ProductSearchAdapter(R.layout.product_search_item, this);
        productSearchAdapter.setOnItemClickListener(this);
        productSearchAdapter.setOnItemChildClickListener(this);
        rvFastSearchProductList.setAdapter(productSearchAdapter);
    }

    /**
     * System back: from the settlement layout it returns pos and closes the screen. From a search
     * list it returns to settlement and unchecks both arrows.
     */
    @Override
    public void onBackPressed() {

        if (llSettlementLayout.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent();
            intent.putExtra("pos", selectPos);
            setResult(RESULT_OK, intent);
            finish();
            super.onBackPressed();
        }
        initBackView();
        //返回时关闭箭头
        iv_et_name_arrow.setChecked(false);
        iv_et_product_arrow.setChecked(false);
    }

    /**
     * Leaves search mode: shows settlement, hides both lists and sets the save button text. It
     * only acts when settlement is hidden, but always hides the keyboard.
     */
    private void initBackView() {

        if (llSettlementLayout.getVisibility() == View.GONE) {
            llSettlementLayout.setVisibility(View.VISIBLE);
            rvFastSearchList.setVisibility(View.GONE);
            ivCustomerLine.setVisibility(View.VISIBLE);
            btnFastSave.setVisibility(View.VISIBLE);
            btnFastSave.setText("完成");
            rvFastSearchProductList.setVisibility(View.GONE);
            llFastSearchProduct.setVisibility(View.VISIBLE);
        }
        Utils.hideKeyboard(this);
    }

    /**
     * 用户添加默认用户信息
     *
     * @param name
     * @param phone
     */
    private void saveCustomer(String name, String phone) {
        // Creates the customer from the entered name and phone as a JSON body, with uid and
        // storeId parsed to numbers. On success the returned id becomes customer_id and the order
        // is submitted.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("uid", Long.valueOf(userId));
        map.put("name", name);
        map.put("storeId", Long.valueOf(storeId));
        multipleStatusView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveCustomer(requestBody);
        mCall.enqueue(new retrofit2.Callback<CustomerAddBean>() {
            @Override
            public void onResponse(retrofit2.Call<CustomerAddBean> call, Response<CustomerAddBean> response) {
                multipleStatusView.hideLoading();
                // Success here is the number 0 in code; the new customer's id arrives in data.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    customer_id = response.body().data;
                    submitOrder();
                } else {
                    ToastUtil.showToast(FastBillingActivity.this, "添加用户失败");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CustomerAddBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(FastBillingActivity.this, "添加用户失败");
            }
        });
    }

    /**
     * Popup for editing one line. Building it inflates popup_fast_layout into popupView, which
     * showPopup then reads.
     */
    public class ProductPopup extends BasePopupWindow {

        public ProductPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            popupView = createPopupById(R.layout.popup_fast_layout);
            return popupView;
        }
    }

    /**
     * Shared watcher. The EditText it was built with decides the behaviour: customer or product
     * search, popup line total, discount cap, or paid-amount change and owed amount. Code that
     * writes these fields detaches the matching watcher so this logic does not run on its own
     * output.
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
            // Any edit makes the tapped customer row index invalid, since the list it points into
            // may reload.
            pos = -1;
            // Typing a customer name opens the customer list and searches page 1 with the new
            // text.
            if (mEditText == etFastUName) {
                initSearchView(0);
                searchName = s.toString();
                pageIndex = 1;
                searchCustomerList(s.toString());
                iv_et_name_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }

            // Typing a product opens the product list; an empty query lists the catalogue instead
            // of searching.
            if (mEditText == etFastUProduct) {
                pageIndex = 1;
                initSearchView(1);
                if (TextUtils.isEmpty(s.toString())) {
                    searchName = "";
                    searchProductList(s.toString());
                } else {
                    searchName = s.toString();
                    searchProductList(s.toString());
                }
                iv_et_product_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }

            // A typed price marks isInputPrice, so a later unit switch keeps it. The line total is
            // quantity × price, for example 3 × 2.50 = 7.50.
            if (et_pop_normal_1 == mEditText) {
                //产品单品售价编辑
                String priceText = TextUtils.equals(s, ".") || TextUtils.isEmpty(s) ? "0" : s.toString();
                String numText = et_pop_normal_2.getText().toString();
                numText = TextUtils.isEmpty(numText) ? "0" : numText;

                isInputPrice = true;
                double mulTotal = Utils.mul(Double.valueOf(numText), Double.valueOf(priceText.toString()));
                tv_product_search_item_price.setText(Utils.decimalFormat("0.00", mulTotal));
            }

            // Quantity edits recompute the same total from the current price field.
            if (et_pop_normal_2 == mEditText) {
                String priceText = TextUtils.equals(s, ".") || TextUtils.isEmpty(s) ? "0" : s.toString();
                String numText = et_pop_normal_1.getText().toString();
                numText = TextUtils.isEmpty(numText) ? "0" : numText;

                double mulTotal = Utils.mul(Double.valueOf(numText), Double.valueOf(priceText.toString()));
                tv_product_search_item_price.setText(Utils.decimalFormat("0.00", mulTotal));
            }

            // A discount rounded to two places and above the total is reset to the total, then the
            // balance, amount due and pay rows are recomputed.
            if (etFastDiscountMoney == mEditText) {
                String money = TextUtils.isEmpty(s) || TextUtils.equals(s, ".") ? "0" : s.toString();
                String totalMoney = tvFastTotalMoney.getText().toString();
                double totalDouble = Double.valueOf(totalMoney);
                double round = Utils.round(money.toString(), 2, false);
                if (round > totalDouble) {
                    etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                    etFastDiscountMoney.setText(totalDouble + "");
                    etFastDiscountMoney.addTextChangedListener(discountWatcher);
                }

                initBalanceView();
                double collectionMoney = initDiscountCollectionMoney(totalDouble);
                initCollectionPrice(collectionMoney, true);
            }

            // Only cash and partial arrears have a paid field to react to; full arrears hides it.
            if (tvFastPaidMoney == mEditText) {
                if (rbFastPaySectionArrears.isChecked() || rbFastPayCash.isChecked()) {
                    String myPaid = s.toString();
                    String collectionMoney = tvFastCollectionMoney.getText().toString();
                    myPaid = TextUtils.equals(myPaid, ".") || TextUtils.isEmpty(myPaid) ? "0" : myPaid;
                    // In partial arrears, paid cannot exceed the amount due, for example typing 90
                    // on 80 due rewrites it to 80 and leaves 0.00 owed.
                    if (rbFastPaySectionArrears.isChecked() && Double.valueOf(myPaid) > Double.valueOf(collectionMoney)) {//部分欠款时实收不超过待收金额
                        tvFastPaidMoney.removeTextChangedListener(paidWatcher);
                        tvFastPaidMoney.setText(collectionMoney);
                        tvFastPaidMoney.addTextChangedListener(paidWatcher);
                        myPaid = collectionMoney;
                    }
                    double money = 0d;
                    // Partial arrears owes due minus paid, for example 80 − 30 = 50.00. Cash gives
                    // change as paid minus due, floored at 0, for example 100 − 80 = 20.00.
                    if (rbFastPaySectionArrears.isChecked()) {// 部分欠款 欠款 = 待收金额 - 实收金额
                        money = Utils.sub(collectionMoney, myPaid);
                    } else {//优惠找零 找零 = 实收金额 - 代收金额
                        money = Utils.sub(myPaid, collectionMoney);
                        if (money < 0) {
                            money = 0;
                        }
                    }
                    tvFastChangeMoney.setText(Utils.decimalFormat("0.00", money));
                }
            }

        }


        /**
         * Keeps money inputs to two decimals, and caps the discount at the total. Each field's
         * watcher is detached while its text is replaced.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (mEditText == etFastDiscountMoney) {
                String editable = s.toString();
                etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                if (editable.contains(".")) {
                    // Digits after the dot are counted and anything past two is cut off, for
                    // example in "12.345" the dot is at 2 with length 6, so 6 − 1 − 2 = 3 > 2 and
                    // the text becomes "12.34".
                    if (editable.length() - 1 - editable.indexOf(".") > 2) {
                        editable = editable.substring(0, editable.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), editable.trim());
                    }
                }
                String discountMoney = TextUtils.equals(editable, ".") || TextUtils.isEmpty(editable) ? "0" : editable;
                String totalMoney = tvFastTotalMoney.getText().toString();
                // A discount above the total is replaced by the total text, for example 60 on a
                // total of 50.00 becomes "50.00".
                if (Double.valueOf(discountMoney) > Double.valueOf(totalMoney)) {
                    s.replace(0, s.length(), totalMoney);
                }
                etFastDiscountMoney.addTextChangedListener(discountWatcher);
            } else if (tvFastPaidMoney == mEditText) {
                String editable = s.toString();

                // The paid field gets the same two-decimal cut; its change or owed amount was
                // already set in onTextChanged.
                tvFastPaidMoney.removeTextChangedListener(paidWatcher);
                if (editable.contains(".")) {
                    if (editable.length() - 1 - editable.indexOf(".") > 2) {
                        editable = editable.substring(0, editable.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), editable.trim());
                    }
                }
                tvFastPaidMoney.addTextChangedListener(paidWatcher);
            } else if (et_pop_normal_1 == mEditText) {//产品单位售价弹框输入 单价
                String editable = s.toString();

                // The popup price is cut to two decimals, for example "3.999" becomes "3.99".
                et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                if (editable.contains(".")) {

                    if (editable.length() - 1 - editable.indexOf(".") > 2) {
                        editable = editable.substring(0, editable.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), editable.trim());
                    }
                }
                et_pop_normal_1.addTextChangedListener(normal1Watcher);
            } else if (et_pop_normal_2 == mEditText) {//产品单位售价弹框输入 数量
                String editable = s.toString();

                // The popup quantity also allows two decimals, which suits fractional units.
                et_pop_normal_2.removeTextChangedListener(normal2Watcher);
                if (editable.contains(".")) {

                    if (editable.length() - 1 - editable.indexOf(".") > 2) {
                        editable = editable.substring(0, editable.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), editable.trim());
                    }
                }
                et_pop_normal_2.addTextChangedListener(normal2Watcher);
            }

        }
    }

}
