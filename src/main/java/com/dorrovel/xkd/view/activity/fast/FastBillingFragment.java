/*
 * Runs a one-screen quick-billing form: the user chooses or creates a customer and chooses
 * products from search lists shown inline, edits each line's price and quantity in a popup, enters
 * a discount and a way of paying, then submits the order and can print a receipt or start a new
 * one. The customer and product lists share pageIndex, pageTotal and searchName, and the scroll
 * view's bottom-reached listener loads the next page of whichever list is shown. Money values are
 * kept as text in the views, and each is parsed back when needed. After each change to the order
 * lines, initBalanceView, initDiscountCollectionMoney and initCollectionPrice run in that order,
 * and each one reads what the one before it wrote. A customer who is not yet stored is created by
 * saveCustomer, whose callback then calls submitOrder. After a save, the list, search-row and
 * popup handlers check ll_fast_order_print and do nothing while it is shown, until ContinueBilling
 * resets the form.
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
import com.dorrovel.xkd.view.base.BaseFragment;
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

import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：极速开单 界面
 */

public class FastBillingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.iv_et_name_arrow)
    CheckBox iv_et_name_arrow;
    @Bind(R.id.iv_et_product_arrow)
    CheckBox iv_et_product_arrow;
    @Bind(R.id.tv_fast_pay_method)
    TextView tv_fast_pay_method;
    @Bind(R.id.ll_fast_remarks)
    LinearLayout ll_fast_remarks;
    @Bind(R.id.ll_balance)
    LinearLayout ll_balance;
    @Bind(R.id.sw_balance)
    CheckBox sw_balance;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.scroll_view)
    NestedScrollView scroll_view;
    @Bind(R.id.iv_et_product_clear)
    ImageView iv_et_product_clear;
    @Bind(R.id.iv_et_name_clear)
    ImageView iv_et_name_clear;
    @Bind(R.id.et_fast_u_name)
    EditText etFastUName;
    @Bind(R.id.et_fast_u_product)
    EditText etFastUProduct;
    @Bind(R.id.tv_fast_open_name)
    TextView tvFastOpenName;
    @Bind(R.id.tv_fast_open_time)
    TextView tvFastOpenTime;
    @Bind(R.id.ll_fast_open_time)
    LinearLayout llFastOpenTime;
    @Bind(R.id.rv_fast_search_product_list)
    RecyclerView rvFastSearchProductList;
    @Bind(R.id.rv_fast_search_list)
    RecyclerView rvFastSearchList;
    @Bind(R.id.et_fast_remarks)
    EditText etFastRemarks;
    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;
    @Bind(R.id.tv_fast_total_money)
    TextView tvFastTotalMoney;
    @Bind(R.id.cb_fast_money)
    TextView cbFastMoney;
    @Bind(R.id.tv_fast_collection_money)
    TextView tvFastCollectionMoney;
    @Bind(R.id.rg_fast_pay_method)
    RadioGroup rgFastPayMethod;
    @Bind(R.id.rb_fast_pay_cash)
    RadioButton rbFastPayCash;
    @Bind(R.id.rb_fast_pay_all_arrears)
    RadioButton rbFastPayAllArrears;
    @Bind(R.id.rb_fast_pay_section_arrears)
    RadioButton rbFastPaySectionArrears;
    @Bind(R.id.ll_fast_pay_method)
    LinearLayout ll_fast_pay_method;
    @Bind(R.id.ll_fast_paid_money)
    LinearLayout llFastPaidMoney;
    @Bind(R.id.ll_fast_change_money)
    LinearLayout ll_fast_change_money;
    @Bind(R.id.tv_fast_paid_money)
    EditText tvFastPaidMoney;
    @Bind(R.id.tv_fast_change_money)
    TextView tvFastChangeMoney;
    @Bind(R.id.tv_fast_change_money_title)
    TextView tvFastChangeMoneyTitle;
    @Bind(R.id.ll_fast_search_product)
    LinearLayout llFastSearchProduct;
    @Bind(R.id.iv_customer_line)
    ImageView ivCustomerLine;
    @Bind(R.id.btn_fast_save)
    Button btnFastSave;
    @Bind(R.id.lv_fast_product)
    ListViewForScrollView lvFastProduct;
    @Bind(R.id.ll_settlement_layout)
    LinearLayout llSettlementLayout;
    @Bind(R.id.ll_fast_order_print)
    LinearLayout ll_fast_order_print;
    /**
     * Shared by both search lists. It is reset to 1 when a new search starts and advanced by the
     * scroll listener at the bottom of the page. The failure branches step it back, so the next
     * scroll asks for the same page again.
     */
    private int pageIndex = 1;//页码
    /**
     * Overwritten by whichever search answered last, so the bottom-of-scroll check compares
     * pageIndex with the page count of the list that loaded most recently.
     */
    private int pageTotal = 1;//总页数
    private CustomerSearchAdapter searchAdapter;//用户搜索结果列表适配器
    /**
     * Index into searchAdapter's data of the tapped customer row; -1 means none. Every
     * CustomTextWatcher change resets it, including edits to the discount and paid fields, so a
     * customer row must be tapped again before the confirm button accepts it.
     */
    private int pos = -1;//记录选中用户的位置
    private String userId;
    /**
     * When true, switching the unit radio in the product popup keeps the price field as typed;
     * when false, the price is converted by norms1. Typing in the price field sets it true, and so
     * does the first radio check in showPopup.
     */
    private boolean isInputPrice;
    /**
     * The order lines being billed, each with its chosen select_num, select_price_new, isLi and
     * the isDel flag that shows its delete control. Totals, submitOrder and printOrder all read
     * from this list, and the confirm path may replace this reference with a new list.
     */
    private ArrayList<SearchProductBean.ObjectBean.DataBean> list = new ArrayList<>();
    private ProductSearchAdapter productSearchAdapter;
    /**
     * Key of the current search. The scroll listener reuses it to fetch the next page, and
     * searchCustomerList reuses it to prefill the new-customer row.
     */
    private String searchName = "";
    private String name;//用户名称
    private String phone;//用户手机号
    /**
     * Static, so these outlive one fragment instance. They are set only when a customer that is
     * not yet stored is confirmed and are used as fallbacks when the new-customer row is
     * prefilled. ContinueBilling and onDestroyView clear them.
     */
    public static String nameInput;//页面用户名称
    public static String phoneInput;//页面用户手机号
    private String storeId;
    private FastProductListAdapter listAdapter;

    private CustomTextWatcher customNameWatcher;
    private CustomTextWatcher customProductWatcher;
    private CustomTextWatcher discountWatcher;
    private CustomTextWatcher paidWatcher;
    /**
     * Content of the current ProductPopup, assigned in its onCreateContentView. showPopup looks up
     * its child views right after constructing the popup, so it must be set by then.
     */
    private View popupView;
    private EditText et_pop_normal_1;
    private View emptyView;
    private TextView tv_empty_view;
    private Button btn_fast_popup_save;
    private TextView tv_wenzi;
    private TextView tv_product_search_item_name;
    private TextView tv_product_search_item_size;
    private TextView tv_product_search_item_num;
    private TextView tv_product_search_item_price;
    private ImageView iv_product_search;
    private EditText et_pop_normal_2;
    /**
     * Prepaid balance of the chosen stored customer, parsed from its prepayment text. It is 0 for
     * a new customer, which keeps the balance row hidden.
     */
    private double payment;
    /**
     * Amount taken from payment: the total minus the discount, capped at payment and floored at 0
     * by initBalanceView.
     */
    private double balance;
    private String order_number;
    /**
     * -1 while no stored customer is chosen. A value above 0 makes the finish button submit
     * directly, and it makes an empty-key product search list that customer's earlier-order
     * products first.
     */
    private long customer_id = -1;
    private ProductPopup productWindow;
    private RadioGroup rg_fast_popup;
    private RadioButton rb_fast_popup_normal_1;
    private RadioButton rb_fast_popup_normal_2;
    private CustomTextWatcher normal1Watcher;
    /**
     * Unit chosen in the product popup: 0 for rb_fast_popup_normal_1 and 1 for
     * rb_fast_popup_normal_2. It is copied into isLi on save and also drives the popup's stock
     * check.
     */
    private int popupIsLi;
    private CustomTextWatcher normal2Watcher;
    private TypePopup typePopup;
    private View popupTypeView;

    @Override
    protected int getFragmentViewId() {
        return R.layout.activity_fast_billing;
    }

    @Override
    protected void initData() {
        // Read once here and reused by the product and customer search calls and by saveCustomer.
        storeId = SharedPreferencesUtil.Did(mActivity);
        initCustomerAdapter();//客户搜索显示adapter
        initProductAdapter();//商品搜索显示adapter
    }

    @Override
    protected void initView(View view) {
        initToolBar("极速开单", null);
        // One empty view shared by the product list. Its text is blanked for an empty-key search
        // and set to a not-found message after a keyword search.
        emptyView = mActivity.getLayoutInflater().inflate(R.layout.list_empty_view, null);
        tv_empty_view = (TextView) emptyView.findViewById(R.id.tv_empty_view);
        userId = SharedPreferencesUtil.getUserId(mActivity);
        //初始化文本框监听
        customNameWatcher = new CustomTextWatcher(etFastUName);
        customProductWatcher = new CustomTextWatcher(etFastUProduct);
        discountWatcher = new CustomTextWatcher(etFastDiscountMoney);
        paidWatcher = new CustomTextWatcher(tvFastPaidMoney);
        tvFastPaidMoney.addTextChangedListener(paidWatcher);
        //添加文本框监听
        etFastUName.addTextChangedListener(customNameWatcher);//客户
        etFastDiscountMoney.addTextChangedListener(discountWatcher);//折扣
        etFastUProduct.addTextChangedListener(customProductWatcher);//商品
        sw_balance.setOnCheckedChangeListener(this);//余额
        rgFastPayMethod.setOnCheckedChangeListener(this);//结算方式点击切换
        // submitOrder sends the opener name and the current time shown here as open_bill and date.
        tvFastOpenName.setText(SharedPreferencesUtil.getUserName(mActivity));//开单人
        String currentYeaMonDay = Utils.getTimeFormat(new Date(), "yyyy-MM-dd HH:mm:ss");//当前时间
        tvFastOpenTime.setText(currentYeaMonDay);//开单时间
        //客户搜索框点击
        etFastUName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pageIndex = 1;
                    initSearchView(0);
                    String key = ((EditText) v).getText().toString();
                    // After a stored customer is confirmed, the box shows the name and phone
                    // joined by two spaces. On refocus the search therefore uses the stored phone
                    // instead of that combined text.
                    if (customer_id > 0 && !TextUtils.isEmpty(key)) {
                        searchName = phone;
                        searchCustomerList(phone);
                    } else {
                        searchName = key;
                        searchCustomerList(key);
                    }
                }
            }
        });
        //滑动监听
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Utils.hideKeyboard(mActivity);
                // True when the view is scrolled to the very bottom; for a child 2400 px tall in a
                // 1600 px viewport, that is scrollY 800. The search lists do not scroll
                // themselves, so this listener is what loads further pages.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (pageIndex < pageTotal) {
                        pageIndex++;
                        if (rvFastSearchProductList.getVisibility() == View.VISIBLE) {
                            searchProductList(searchName);
                        } else if (rvFastSearchList.getVisibility() == View.VISIBLE) {
                            searchCustomerList(searchName);
                        }
                    } else {
                        // With no pages left, the shown list is told that loading has ended. The
                        // else branch targets the customer adapter even when neither list is
                        // shown.
                        if (rvFastSearchProductList.getVisibility() == View.VISIBLE) {
                            productSearchAdapter.loadMoreEnd();
                        } else {
                            searchAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });
        //商品搜索框点击
        etFastUProduct.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pageIndex = 1;//页码
                    initSearchView(1);
                    String key = ((EditText) v).getText().toString().trim();
                    searchName = key;
                    searchProductList(key);
                }
            }
        });
        iv_et_product_arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // productArrowChange is true while initSearchView sets this arrow in code. That
                // keeps the change from requesting or clearing focus here.
                if (!productArrowChange) {
                    if (isChecked) {
                        etFastUProduct.requestFocus();
                    } else {
                        etFastUProduct.clearFocus();
                        // The watcher is detached while the text is cleared, so clearing does not
                        // start another product search.
                        etFastUProduct.removeTextChangedListener(customProductWatcher);
                        etFastUProduct.setText("");
                        etFastUProduct.addTextChangedListener(customProductWatcher);
                        iv_et_product_clear.setVisibility(View.INVISIBLE);
                        initBackView();//返回
                    }
                }
            }
        });
        iv_et_name_arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!nameArrowChange) {
                    if (isChecked) {
                        etFastUName.requestFocus();
                    } else {
                        // Unlike the product arrow, unchecking the customer arrow keeps the typed
                        // text.
                        etFastUName.clearFocus();
                        iv_et_name_clear.setVisibility(View.INVISIBLE);
                        initBackView();//返回
                    }
                }
            }
        });
    }

    /**
     * 商品列表adapter
     */
    private void initListAdapter() {
        // The first call creates the adapter. Later calls hand it list again, because the confirm
        // path may have replaced the list object. The listeners below are set again on each call.
        if (listAdapter == null) {
            listAdapter = new FastProductListAdapter(mActivity, list);
            lvFastProduct.setAdapter(listAdapter);
        } else {
            listAdapter.notifyData(list);
        }
        lvFastProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
                    // Tapping a row that shows its delete control only hides the control.
                    // Otherwise the tap opens the edit popup in list mode (type 1).
                    if (list.get(position).isDel) {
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
            public void itemSubItemOnClickListener(int pos) {
                if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
                    list.remove(pos);
                    listAdapter.notifyData(false);

                    //计算总价
                    double totalFee = 0;
                    // Rebuilds the total as the sum of select_num × select_price_new over the
                    // remaining lines. Example: lines of 2 × 5.00 and 1 × 3.00 total 13.00;
                    // deleting the first line leaves 3.00.
                    for (SearchProductBean.ObjectBean.DataBean dataBean : list) {
                        totalFee = Utils.add(Utils.mul(Double.valueOf(dataBean.select_num), Double.valueOf(dataBean.select_price_new)), totalFee);
                    }

                    // A discount above the new total is lowered to it; in the example above, a
                    // discount of 5 becomes 3.00.
                    String discount = etFastDiscountMoney.getText().toString();
                    if (!TextUtils.isEmpty(discount) && !TextUtils.equals(discount, ".")) {
                        //如果折扣大于总价调整折扣为总价
                        double discountMoney = Double.valueOf(discount);
                        if (discountMoney > totalFee) {
                            etFastDiscountMoney.setText(Utils.decimalFormat("0.00", totalFee));
                        }
                    }
                    //总价
                    tvFastTotalMoney.setText(Utils.decimalFormat("0.00", totalFee));

                    //余额支付
                    initBalanceView();

                    //计算折扣总价
                    double money = initDiscountCollectionMoney(totalFee);

                    // The total text is written before initBalanceView, because that method reads
                    // the total back from tvFastTotalMoney. initDiscountCollectionMoney then
                    // writes tvFastCollectionMoney, which initCollectionPrice reads.
                    Double collectionMoney = money;//折扣总价
                    initCollectionPrice(collectionMoney, true);
                }
            }
        });
        listAdapter.setSubItemOnClickListener(new OnItemSubClick() {
            @Override
            public void itemSubOnClickListener(int pos) {
                if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
                    for (SearchProductBean.ObjectBean.DataBean dataBean : list
                    ) {
                        // The flag is cleared on every line first, so only the tapped line shows
                        // its delete control.
                        dataBean.isDel = false;
                    }
                    list.get(pos).isDel = true;
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 功能描述：继续开单
     */
    private void ContinueBilling() {
        // Returns the form to an empty order: the fields are editable again, there is no customer
        // and no lines, the money values are zero, the save button is back and the print row is
        // hidden.
        setFocusable(true);//编辑框可编辑
        list.clear();
        pos = -1;
        payment = 0;//预存余额
        balance = 0;//扣减金额
        name = "";
        nameInput = "";
        phone = "";
        phoneInput = "";
        customer_id = -1;
        // The watchers are detached around these resets, so clearing the boxes does not start
        // searches.
        etFastUProduct.removeTextChangedListener(customProductWatcher);
        etFastUProduct.setText(null);
        etFastUProduct.addTextChangedListener(customProductWatcher);
        etFastUName.removeTextChangedListener(customNameWatcher);
        etFastUName.setText(null);
        tvFastPaidMoney.setText(null);
        etFastUName.addTextChangedListener(customNameWatcher);
        listAdapter.notifyDataSetChanged();
        // The total is zeroed before the discount is cleared, because clearing the discount runs
        // discountWatcher, which recomputes from tvFastTotalMoney.
        tvFastTotalMoney.setText("0.00");//商品总价
        etFastDiscountMoney.setText(null);//折扣金额
        tvFastCollectionMoney.setText("0.00");//代收金额
        tv_fast_pay_method.setVisibility(View.GONE);//结算方式文字显示
        rgFastPayMethod.setVisibility(View.VISIBLE);//结算方式
        btnFastSave.setVisibility(View.VISIBLE);//保存按钮显示
        ll_fast_order_print.setVisibility(View.GONE);//按钮显示
        initBalanceView();//余额支付显示
        initCollectionPrice(0, true);//删除后的折扣初始化
        initBackView();//回到结算界面
    }

    @OnClick({R.id.iv_et_name_clear, R.id.iv_et_product_clear, R.id.ll_fast_open_time, R.id.btn_fast_save, R.id.btn_fast_print, R.id.btn_fast_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The save button has three roles. With the product list shown it confirms the ticked
            // products; with the customer list shown it confirms the tapped customer; otherwise it
            // finishes and submits the order.
            case R.id.btn_fast_save:
                if (rvFastSearchProductList.getVisibility() == View.VISIBLE) {//获取选择到的商品
                    ArrayList<SearchProductBean.ObjectBean.DataBean> selectDatas = new ArrayList<>();
                    for (SearchProductBean.ObjectBean.DataBean d : productSearchAdapter.getData()
                    ) {
                        if (d.isSelect) {
                            selectDatas.add(d);
                        }
                    }

                    if (selectDatas.size() == 0) {
                        ToastUtil.showToast(mActivity, "请选择商品");
                        return;
                    }
                    if (list.size() > 0) {
                        // Merges the ticked products into the order. A ticked product already in
                        // list updates that line's unit, price and quantity and is dropped from
                        // selectDatas; the rest are appended. Example: list [A] and ticked [A′, B]
                        // give [A with A′ values, B].
                        Iterator<SearchProductBean.ObjectBean.DataBean> iterator = selectDatas.iterator();
                        while (iterator.hasNext()) {
                            SearchProductBean.ObjectBean.DataBean data = iterator.next();
                            for (SearchProductBean.ObjectBean.DataBean data2 : list
                            ) {
                                if (data2.product_id == data.product_id) {
                                    data2.isLi = data.isLi;
                                    data2.select_price_new = data.select_price_new;
                                    data2.select_num = data.select_num;
                                    iterator.remove();
                                }
                            }
                        }

                        list.addAll(selectDatas);
                    } else {
                        // With no lines yet, the ticked list object itself becomes the order list.
                        list = selectDatas;
                    }

                    // Cleared with the watcher detached, so the empty text does not start a new
                    // product search.
                    etFastUProduct.removeTextChangedListener(customProductWatcher);//商品
                    etFastUProduct.setText("");
                    etFastUProduct.clearFocus();
                    etFastUProduct.addTextChangedListener(customProductWatcher);
                    initBackView();//返回
                    iv_et_name_arrow.setChecked(false);//客户按钮
                    iv_et_product_arrow.setChecked(false);//商品

                    //添加商品
                    initListAdapter();

                    //计算总金额
                    double totalFee = 0;
                    for (SearchProductBean.ObjectBean.DataBean data : list) {
                        // A line without a quantity gets 1, and a line without a chosen price
                        // takes product_price, so the sum below and later popups always have
                        // numbers. Example: 3 × 4.50 plus 1 × 2.00 gives a total of 15.50.
                        if (data.select_num <= 0) {
                            data.select_num = 1;
                        }
                        if (TextUtils.isEmpty(data.select_price_new)) {
                            data.select_price_new = data.product_price;
                        }
                        totalFee = Utils.add(Utils.mul(Double.valueOf(data.select_num), Double.valueOf(data.select_price_new)), totalFee);
                    }

                    tvFastTotalMoney.setText(Utils.decimalFormat("0.00", totalFee));//商品总价
                    //余额支付
                    initBalanceView();
                    //计算代收款
                    double money = initDiscountCollectionMoney(totalFee);//折扣总价
                    Double collectionMoney = money;
                    initCollectionPrice(collectionMoney, true);//设置折后结算方式的控件
                    Utils.hideKeyboard(mActivity);

                } else if (rvFastSearchList.getVisibility() == View.VISIBLE) {//客户
                    // pos stays -1 until a row is tapped after the last text change.
                    if (pos == -1) {
                        ToastUtil.showToast(mActivity, "请选择客户");
                    } else {
                        customer_id = -1;
                        // The isAdd row is the entry searchCustomerList builds for a customer that
                        // is not yet stored. It is checked here but saved only when the order is
                        // finished, through saveCustomer.
                        if (searchAdapter.getData().get(pos).isAdd) {//新添加客户
                            if (TextUtils.isEmpty(searchAdapter.getData().get(pos).name)) {
                                ToastUtil.showToast(mActivity, "请输入客户名称");
                                return;
                            }
                            if (TextUtils.isEmpty(searchAdapter.getData().get(pos).phone)) {
                                ToastUtil.showToast(mActivity, "请输入客户手机号");
                                return;
                            }
                            if (!Utils.isNumeric(searchAdapter.getData().get(pos).phone)) {
                                ToastUtil.showToast(mActivity, "手机号码格式错误");
                                return;
                            }
                            name = searchAdapter.getData().get(pos).name;
                            phone = searchAdapter.getData().get(pos).phone;

                            nameInput = searchAdapter.getData().get(pos).name;
                            phoneInput = searchAdapter.getData().get(pos).phone;

                            // A new customer has no prepaid balance, so the deduction is zeroed
                            // and its row hidden before the money is recomputed.
                            payment = 0;//预存余额
                            balance = 0;//扣减金额
                            ll_balance.setVisibility(View.GONE);

                            //计算折扣
                            double totalFee = Double.valueOf(tvFastTotalMoney.getText().toString());
                            //余额支付
                            initBalanceView();

                            double money = initDiscountCollectionMoney(totalFee);//折扣总价
                            initCollectionPrice(money, true);//设置折后结算方式的控件
                            initBackView();//返回
                        } else {
                            // For a stored customer, its id and prepaid balance are taken.
                            // initBalanceView can then show the deduction row, and
                            // loadExistingOrderItems can run on the next empty-key product search.
                            customer_id = searchAdapter.getData().get(pos).customer_id;
                            name = searchAdapter.getData().get(pos).name;
                            phone = searchAdapter.getData().get(pos).phone;

                            String prepayment = searchAdapter.getData().get(pos).prepayment;
                            // An empty prepayment counts as 0.
                            payment = Double.valueOf(TextUtils.isEmpty(prepayment) ? "0" : prepayment);//预存余额
                            //计算折扣
                            double totalFee = Double.valueOf(tvFastTotalMoney.getText().toString());
                            //余额支付
                            initBalanceView();

                            double money = initDiscountCollectionMoney(totalFee);//折扣总价
                            initCollectionPrice(money, true);//设置折后结算方式的控件
                            initBackView();//返回
                        }
                        iv_et_name_arrow.setChecked(false);//客户按钮
                        iv_et_product_arrow.setChecked(false);//商品
                        etFastUName.removeTextChangedListener(customNameWatcher);
                        // The two spaces separate name and phone in the box. The focus listener
                        // relies on customer_id to search by phone instead of by this text.
                        etFastUName.setText(name + "  " + phone);
                        etFastUName.clearFocus();
                        etFastUName.addTextChangedListener(customNameWatcher);
                    }
                } else {
                    // A stored customer submits at once. Otherwise the typed customer is first
                    // created by saveCustomer, whose success callback calls submitOrder.
                    if(customer_id >0){
                        submitOrder();
                    }else{
                        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone)) {
                            ToastUtil.showToast(mActivity, "请选择用户");
                        } else {
                            //添加用户并提交
                            saveCustomer(name, phone);
                        }
                    }
                }
                break;
            case R.id.ll_fast_open_time:
                //时间选择器
                TimePickerView pvCustomTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        //显示选择的时间
                        String data = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm:ss");
                        tvFastOpenTime.setText(data);
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})//年月日时分
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)
                        .build();
                // The picker opens at the current moment. Picking a time rewrites the open-time
                // text, which submitOrder sends as the order date.
                pvCustomTime.setDate(Calendar.getInstance());//默认当前时间
                pvCustomTime.show();
                break;
            case R.id.btn_fast_print://打印小票
                printOrder();
                break;
            case R.id.btn_fast_order://继续开单
                ContinueBilling();
                break;
            case R.id.iv_et_product_clear://清空商品输入框
                etFastUProduct.setText("");
                iv_et_product_clear.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_et_name_clear://清空用户输入框
                etFastUName.setText("");
                iv_et_name_clear.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 功能描述：提交订单
     */
    private void submitOrder() {
        // Builds the order request from the form and hands it to saveOrder. Every failed check
        // shows a toast and returns without sending anything.
        if (this.list.size() == 0) {
            ToastUtil.showToast(mActivity, "请选择商品");
            return;
        }

        double totalMoney = Double.valueOf(tvFastTotalMoney.getText().toString());//总金额

        String data;
        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("name", name);
        sendMap.put("isfast", 1);
        sendMap.put("phone", phone);
        sendMap.put("medication_date", "");
        sendMap.put("date", tvFastOpenTime.getText().toString());
        sendMap.put("customer_id", customer_id);
        sendMap.put("store_id", SharedPreferencesUtil.Did(mActivity));
        sendMap.put("remarks", etFastRemarks.getText().toString());
        sendMap.put("total_money", Utils.decimalFormat("0.00", totalMoney));
        sendMap.put("uid", userId);
        sendMap.put("open_bill", tvFastOpenName.getText().toString().trim());
        sendMap.put("open_user", userId);
        String discount = etFastDiscountMoney.getText().toString();
        // An empty or lone-dot discount is sent as 0.00, and the same value is passed on to
        // saveOrder.
        if (TextUtils.isEmpty(discount) || TextUtils.equals(discount, ".")) {
            discount = "0.00";
        }
        sendMap.put("discount_money", discount);

        //增加使用余额处理
        if (ll_balance.getVisibility() == View.VISIBLE && sw_balance.isChecked()) {//余额支付
            // The balance key is sent only when the balance row is shown and its switch is on;
            // otherwise the request has no balance key.
            sendMap.put("balance", Utils.decimalFormat("0.00", balance));
        } else {//不使用余额支付时，移除key
            sendMap.remove("balance");
        }

        double collection = Double.valueOf(tvFastCollectionMoney.getText().toString());//折后金额
        // Example with 80.00 to collect. Full arrears sends money 0.00 and owe_money 80.00. Cash
        // with 100 paid sends money 100 and owe_money 0.00. Partial arrears with 30 paid sends
        // money 30 and owe_money from the owed text, 50.00. When nothing is left to collect,
        // status 0 and money 0.00 are sent.
        if (collection > 0) {
            String paidMoney = tvFastPaidMoney.getText().toString();
            if (rbFastPayAllArrears.isChecked()) {//全部欠款
                sendMap.put("status", "1");
                sendMap.put("money", "0.00");
                sendMap.put("owe_money", Utils.decimalFormat("0.00", collection));
            } else if (rbFastPayCash.isChecked()) {//现金
                sendMap.put("status", "0");
                if (TextUtils.equals(paidMoney, ".") || TextUtils.isEmpty(paidMoney)) {
                    ToastUtil.showToast(mActivity, "请输入实收金额");
                    return;
                }
                // Cash must cover the whole amount to collect; anything less is refused.
                if (Double.valueOf(paidMoney) < collection) {
                    ToastUtil.showToast(mActivity, "实收金额不能小于代收金额");
                    return;
                }
                sendMap.put("owe_money", "0.00");
                sendMap.put("money", paidMoney);
            } else if (rbFastPaySectionArrears.isChecked()) {//部分欠款
                sendMap.put("status", "1");
                if (TextUtils.equals(paidMoney, ".") || TextUtils.isEmpty(paidMoney)) {
                    ToastUtil.showToast(mActivity, "请输入实收金额");
                    return;
                }
                // Partial arrears needs a paid amount strictly between 0 and the amount to
                // collect.
                if (Double.valueOf(paidMoney) <= 0) {
                    ToastUtil.showToast(mActivity, "部分欠款实收金额不能小于0");
                    return;
                }
                if (Double.valueOf(paidMoney) >= collection) {
                    ToastUtil.showToast(mActivity, "部分欠款实收金额不能大于待收金额");
                    return;
                }
                sendMap.put("money", paidMoney);
                sendMap.put("owe_money", tvFastChangeMoney.getText().toString());
            }
        } else {
            sendMap.put("status", "0");
            sendMap.put("money", "0.00");
            sendMap.put("owe_money", Utils.decimalFormat("0.00", collection));
        }

        List<HashMap<String, Object>> list1 = new ArrayList<>();
        // One map per order line. A missing chosen price falls back to product_price, and a zero
        // quantity is sent as 1. The line total is quantity × price: select_num 2.0 with price
        // 12.5 gives num "2.0" and total "25.00".
        for (SearchProductBean.ObjectBean.DataBean data2 : list
        ) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("product_name", data2.product_name);
            map.put("purchase_price", data2.purchase_price);
            map.put("isli", data2.isLi);
            if (TextUtils.isEmpty(data2.select_price_new)) {
                map.put("product_price", data2.product_price);
            } else {
                map.put("product_price", data2.select_price_new);
            }
            if (data2.select_num == 0) {
                map.put("num", "1");
            } else {
                map.put("num", data2.select_num + "");
            }
            map.put("total", Utils.decimalFormat("0.00", Utils.mul((String) map.get("num"), (String) map.get("product_price"))));
            map.put("norms1", data2.norms1);
            map.put("norms2", data2.norms2);
            map.put("norms3", data2.norms3);
            map.put("product_id", data2.product_id);
            list1.add(map);
        }
        // The lines are sent as one JSON string under the data key, not as a nested object.
        data = GsonUtils.toJson(list1);
        sendMap.put("data", data);
        saveOrder(sendMap, discount);//保存
    }

    /**
     * 约定余额支付方式控件
     */
    private void initBalanceView() {
        // The deduction is the total minus the discount, capped at the prepaid balance and floored
        // at 0. Example: total 100 and discount 10 with a balance of 50 give 50.00; with a balance
        // of 200 they give 90.00. The row shows only when the customer has a balance and the total
        // is above 0.
        double oldMoney = Double.valueOf(tvFastTotalMoney.getText().toString());
        String disMoney = etFastDiscountMoney.getText().toString();
        //计算 扣减金额
        balance = Utils.sub(oldMoney, Double.valueOf(TextUtils.isEmpty(disMoney) || TextUtils.equals(".", disMoney) ? "0" : disMoney));
        if (balance > payment) {
            balance = payment;
        }
        if (balance < 0) {
            balance = 0;
        }
        cbFastMoney.setText(Utils.decimalFormat("0.00", balance));
        ll_balance.setVisibility(payment > 0 && oldMoney > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击搜索显示数据项时，选中客户或商品
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both search adapters send taps here, and the item's type tells customer rows from
        // product rows. Once an order is saved, taps are ignored.
        if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
            pos = position;
            if (adapter.getData().get(position) instanceof CustomerBean.ObjectBean.DataBean) {
                List<CustomerBean.ObjectBean.DataBean> datas = adapter.getData();
                // Customer rows allow a single choice: all rows are cleared before the tapped one
                // is marked.
                for (CustomerBean.ObjectBean.DataBean d : datas) {
                    d.isSelect = false;
                }
                Utils.hideKeyboard(mActivity);//隐藏键盘
                datas.get(position).isSelect = true;
                adapter.notifyDataSetChanged();
            } else {
                List<SearchProductBean.ObjectBean.DataBean> list = adapter.getData();
                String kucun = list.get(position).kucun + "";
                double i = 0;
                // Stock is compared in the unit the line uses: with isLi 1 it is kucun × norms1,
                // otherwise kucun. Example: kucun 3 and norms1 "12" with isLi 1 give 36.
                if (list.get(position).isLi == 1) {
                    i = Utils.mul(kucun, list.get(position).norms1);
                } else {
                    i = Double.valueOf(kucun);
                }
                //库存校验
                if (SharedPreferencesUtil.getLose(mActivity) == 0) {
                    if (list.get(position).select_num <= 0) {
                        list.get(position).select_num = 1;
                    }
                    if (i < list.get(position).select_num) {
                        showKuCunDialog();
                        return;
                    }
                }
                Utils.hideKeyboard(mActivity);//隐藏键盘
                // Otherwise the tap toggles the tick that the confirm button collects.
                if (list.get(position).isSelect) {
                    list.get(position).isSelect = false;
                } else {
                    list.get(position).isSelect = true;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 金额有折扣
     */
    private double initDiscountCollectionMoney(double oldMoney) {
        // The amount to collect is the total minus the discount, and also minus the deduction when
        // the customer has a balance and the switch is on. Example: total 100, discount 10 and
        // deduction 50 give 40.00. The result is written to tvFastCollectionMoney, which
        // initCollectionPrice reads next, and it is also returned.
        double m;
        String stringDis = etFastDiscountMoney.getText().toString().trim();
        // 有折扣  计算代收款金额
        Double dis = Double.valueOf((TextUtils.isEmpty(stringDis) || TextUtils.equals(stringDis, ".")) ? "0" : stringDis);
        if (payment > 0 && sw_balance.isChecked()) {
            //代收款=商品总价 - 折扣金额 - 扣减金额
            m = Utils.sub(Utils.sub(oldMoney, dis), balance);
        } else {
            m = Utils.sub(oldMoney, dis);
        }
        //折后结算方式
        tvFastCollectionMoney.setText(Utils.decimalFormat("0.00", m));
        return m;
    }

    /**
     * 查询之前选择的商品
     */
    List<SearchProductBean.ObjectBean.DataBean> existedData = new ArrayList<>();

    private void loadExistingOrderItems() {
        // Tagged with this fragment so onDestroyView can cancel it. Each outcome, whether an
        // error, a code other than "1", a parse failure or success, ends in getAllProductList.
        OkHttpUtils.post().tag(this)
                .url(ApiManager.findOrderUserId)
                .addParams("customer_id", customer_id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getAllProductList();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject data = new JSONObject(response);
                            if ("1".equals(data.getString("code"))) {
                                onSuccess(data.getJSONArray("list").toString());
                            } else {
                                getAllProductList();
                            }
                        } catch (Exception e) {
                            getAllProductList();
                        }
                    }

                    // Each earlier order line becomes a DataBean with its stock, sizes, id, name,
                    // prices and image copied. The chosen quantity, chosen price and tick are not
                    // copied.
                    public void onSuccess(String response) throws JSONException {
                        JSONArray orders = new JSONArray(response);
                        Type listType1 = new TypeToken<ArrayList<Zhangdanxiangqing>>() {
                        }.getType();
                        ArrayList<Zhangdanxiangqing> zhangdanxiangqingList = (ArrayList<Zhangdanxiangqing>) GsonUtils.fromJson(orders.toString(), listType1);
                        List<SearchProductBean.ObjectBean.DataBean> list = new ArrayList<>();
                        for (Zhangdanxiangqing bean : zhangdanxiangqingList
                        ) {
                            SearchProductBean.ObjectBean.DataBean bean1 = new SearchProductBean.ObjectBean.DataBean();
                            bean1.kucun = Double.valueOf(bean.getOrder_kuncun());
                            bean1.norms1 = bean.getNorms1();
                            bean1.product_id = Long.valueOf(bean.getProduct_id());
                            bean1.product_name = bean.getProduct_name();
                            bean1.product_price = bean.getProduct_price();
                            bean1.numbers = bean.getNum();
                            bean1.purchase_price = bean.getPurchase_price();
                            bean1.product_img = bean.getProduct_img();
                            bean1.norms2 = bean.getNorms2();
                            bean1.norms3 = bean.getNorms3();
                            list.add(bean1);
                        }
                        FastBillingFragment.this.existedData = list;
                        getAllProductList();
                    }
                });
    }

    /**
     * 商品列表适配器item点击子控件的事件
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the edit icon is handled; it opens the popup for a search row (type 0) unless an
        // order has already been saved.
        switch (view.getId()) {
            case R.id.iv_product_search_item_edit://选中条目编辑按钮
                //编辑 商品
                if (ll_fast_order_print.getVisibility() != View.VISIBLE) {
                    showPopup(position, 0);
                }
                break;
        }
        return false;
    }

    /**
     * 商品选择 弹框
     * 选择、开单
     *
     * @param position 商品位置
     * @param type     0：搜索结果列表  1：已选商品列表
     */
    private void showPopup(int position, int type) {
        // Builds a new popup each time. Any open popup is dismissed, and every child view is
        // looked up again in the new popupView.
        isInputPrice = false;
        Utils.hideKeyboard(mActivity);
        if (productWindow != null) {
            productWindow.dismiss();
            productWindow = null;
        }
        productWindow = new ProductPopup(mActivity);
        tv_wenzi = ((TextView) popupView.findViewById(R.id.tv_wenzi));
        tv_product_search_item_name = ((TextView) popupView.findViewById(R.id.tv_product_search_item_name));
        tv_product_search_item_size = ((TextView) popupView.findViewById(R.id.tv_product_search_item_size));
        tv_product_search_item_num = ((TextView) popupView.findViewById(R.id.tv_product_search_item_num));
        tv_product_search_item_price = ((TextView) popupView.findViewById(R.id.tv_product_search_item_price));
        iv_product_search = ((ImageView) popupView.findViewById(R.id.iv_product_search));
        btn_fast_popup_save = ((Button) popupView.findViewById(R.id.btn_fast_popup_save));
        et_pop_normal_1 = ((EditText) popupView.findViewById(R.id.et_pop_normal_1));
        et_pop_normal_2 = ((EditText) popupView.findViewById(R.id.et_pop_normal_2));
        rg_fast_popup = ((RadioGroup) popupView.findViewById(R.id.rg_fast_popup));
        rb_fast_popup_normal_1 = ((RadioButton) popupView.findViewById(R.id.rb_fast_popup_normal_1));
        rb_fast_popup_normal_2 = ((RadioButton) popupView.findViewById(R.id.rb_fast_popup_normal_2));

        SearchProductBean.ObjectBean.DataBean item;
        if (type == 0) {
            item = productSearchAdapter.getData().get(position);
        } else {
            item = list.get(position);
        }
        tv_product_search_item_name.setText(item.product_name);
        // The item gets defaults before it is shown: quantity 1 and product_price as the chosen
        // price. Example: price "12.50" with quantity 2 shows 25.00.
        if (item.select_num <= 0) {
            item.select_num = 1;
        }
        if (TextUtils.isEmpty(item.select_price_new)) {
            item.select_price_new = item.product_price;
        }

        double mul = Utils.mul((Double.valueOf(item.select_price_new)), item.select_num);
        tv_product_search_item_price.setText(Utils.decimalFormat("0.00", mul));
        tv_product_search_item_size.setText(item.norms1 + item.norms2 + "/" + item.norms3);
        if (!TextUtils.isEmpty(item.product_price)) {
            et_pop_normal_1.setText(item.select_price_new);
        } else {
            et_pop_normal_1.setText(item.product_price);
        }
        et_pop_normal_2.setText(item.select_num + "");
        rb_fast_popup_normal_1.setText(item.norms3);
        rb_fast_popup_normal_2.setText(item.norms2);
        if (TextUtils.isEmpty(item.product_img)) {
            iv_product_search.setVisibility(View.GONE);
            tv_wenzi.setVisibility(View.VISIBLE);
            tv_wenzi.setText(item.product_name);
        } else {
            tv_wenzi.setVisibility(View.GONE);
            Glide.with(this).load(item.product_img).into(iv_product_search);
        }
        // A watcher is reused only while it wraps the same EditText. A new popup has new fields,
        // so new watchers are made for them.
        if (normal1Watcher == null || normal1Watcher.mEditText != et_pop_normal_1) {
            normal1Watcher = new CustomTextWatcher(et_pop_normal_1);
        }
        if (normal2Watcher == null || normal2Watcher.mEditText != et_pop_normal_2) {
            normal2Watcher = new CustomTextWatcher(et_pop_normal_2);
        }
        et_pop_normal_1.addTextChangedListener(normal1Watcher);
        et_pop_normal_2.addTextChangedListener(normal2Watcher);

        rg_fast_popup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Switching unit converts the price unless isInputPrice keeps the typed price.
                // Choosing rb_fast_popup_normal_1 multiplies it by norms1, and choosing
                // rb_fast_popup_normal_2 divides it by norms1. Example: price 2.00 with norms1
                // "12" becomes 24.00 on the first button and 2.00 again on the second.
                double mul = 0L;
                if (checkId == R.id.rb_fast_popup_normal_1) {
                    popupIsLi = 0;
                    // normal1Watcher is detached while the price is rewritten. Its onTextChanged
                    // would otherwise set isInputPrice and stop the next conversion.
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String s1 = et_pop_normal_1.getText().toString();
                    String s2 = et_pop_normal_2.getText().toString();
                    s1 = TextUtils.equals(s1, ".") || TextUtils.isEmpty(s1) ? "0" : s1;
                    s2 = TextUtils.equals(s2, ".") || TextUtils.isEmpty(s2) ? "0" : s2;

                    double a;
                    if (isInputPrice) {
                        a = Double.valueOf(s1);
                    } else {
                        a = Utils.mul(s1, item.norms1);
                    }

                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", a));
                    mul = Utils.mul(a, (Double.valueOf(s2)));
                    tv_product_search_item_num.setText(et_pop_normal_1.getText().toString() + "  *  " + s2 + item.norms3);
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                } else {
                    popupIsLi = 1;
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String s1 = et_pop_normal_1.getText().toString();
                    String s2 = et_pop_normal_2.getText().toString();
                    s1 = TextUtils.equals(s1, ".") || TextUtils.isEmpty(s1) ? "0" : s1;
                    s2 = TextUtils.equals(s2, ".") || TextUtils.isEmpty(s2) ? "0" : s2;

                    double a;
                    if (isInputPrice) {
                        a = Double.valueOf(s1);
                    } else {
                        a = Utils.div(s1, item.norms1);
                    }

                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", a));
                    mul = Utils.mul(a, (Double.valueOf(s2)));
                    tv_product_search_item_num.setText(et_pop_normal_1.getText().toString() + "  *  " + s2 + item.norms2);
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                }
                tv_product_search_item_price.setText(Utils.decimalFormat("0.00", mul));
            }
        });
        // isInputPrice is held true during this check made in code, so opening the popup shows the
        // saved price unconverted. It is then set false, so a later manual switch converts the
        // price.
        popupIsLi = item.isLi;
        isInputPrice = true;
        if (item.isLi == 0) {
            tv_product_search_item_num.setText(item.product_price + "  *  " + item.select_num + item.norms3);
            rg_fast_popup.check(R.id.rb_fast_popup_normal_1);
        } else {
            tv_product_search_item_num.setText(item.product_price + "  *  " + item.select_num + item.norms2);
            rg_fast_popup.check(R.id.rb_fast_popup_normal_2);
        }
        isInputPrice = false;
        btn_fast_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Price and quantity must be present and must not be a lone dot.
                String dPrice = et_pop_normal_1.getText().toString().trim();
                String dNum = et_pop_normal_2.getText().toString().trim();
                if (TextUtils.isEmpty(dPrice) || TextUtils.equals(dPrice, ".")) {
                    ToastUtil.showToast(mActivity, "请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(dNum) || TextUtils.equals(dNum, ".")) {
                    ToastUtil.showToast(mActivity, "请输入数量");
                    return;
                }
                //库存校验
                String kucun = item.kucun + "";
                double i = 0;

                // Stock is compared in the chosen unit: with popupIsLi 1 it is kucun × norms1.
                // Over stock, when getLose returns 0, the popup closes and the stock dialog opens
                // without saving anything.
                if (popupIsLi == 1) {
                    i = Utils.mul(kucun, item.norms1);
                } else {
                    i = Double.valueOf(kucun);
                }

                if (SharedPreferencesUtil.getLose(mActivity) == 0) {
                    if (i < (Double.valueOf(dNum))) {
                        productWindow.dismiss();
                        showKuCunDialog();
                        return;
                    }
                }

                SearchProductBean.ObjectBean.DataBean selected;
                if (type == 0) {
                    selected = productSearchAdapter.getData().get(position);
                } else {
                    selected = list.get(position);
                }
                selected.isLi = popupIsLi;
                selected.isSelect = true;
                // The price goes through Double, so "12" is stored as "12.0". Saving also ticks
                // the row.
                selected.select_price_new = (Double.valueOf((et_pop_normal_1.getText().toString())) + "");//商品单价
                selected.select_num = (Double.valueOf(et_pop_normal_2.getText().toString()));//商品数量
                productWindow.dismiss();
                // In search mode only the search list is redrawn; the order lines change when the
                // user confirms. The totals below are summed from list, so an edit to a search row
                // affects them only when that same object is already in list.
                if (type == 0) {
                    productSearchAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyData(list);
                }

                //计算总金额
                double totalFee = 0;
                for (SearchProductBean.ObjectBean.DataBean data : list) {
                    totalFee = Utils.add(Utils.mul(Double.valueOf(data.select_num), Double.valueOf(data.select_price_new)), totalFee);
                }

                // A discount above the new total is lowered to it before the money chain runs.
                String discount = etFastDiscountMoney.getText().toString();
                if (!TextUtils.isEmpty(discount) && !TextUtils.equals(discount, ".")) {
                    //如果折扣大于总价调整折扣为总价
                    double discountMoney = Double.valueOf(discount);
                    if (discountMoney > totalFee) {
                        etFastDiscountMoney.setText(Utils.decimalFormat("0.00", totalFee));
                    }
                }
                tvFastTotalMoney.setText(Utils.decimalFormat("0.00", totalFee));//商品总价

                //余额支付
                initBalanceView();

                //计算折扣总价
                double money = initDiscountCollectionMoney(totalFee);
                Double collectionMoney = money;//折扣总价

                initCollectionPrice(collectionMoney, true);//设置折后结算方式的控件
                Utils.hideKeyboard(mActivity);//隐藏键盘
            }
        });
        productWindow.setPopupGravity(Gravity.CENTER).showPopupWindow();
    }

    /**
     * 功能描述：库存不足
     */
    public void showKuCunDialog() {
        // The dialog cannot be dismissed with back or by tapping outside it. One button closes it;
        // the other closes it and opens Jinkunkaidanxuanze.
        DialogPlus dialog = DialogPlus.newDialog(mActivity)
                .setContentHolder(new ViewHolder(R.layout.dialog_kucun_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialog.show();
        View view = dialog.getHolderView();
        Button cancel = (Button) view.findViewById(R.id.btn_kucun_cancel);
        Button ok = (Button) view.findViewById(R.id.btn_kucun_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(mActivity, Jinkunkaidanxuanze.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 结算方式的选中
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Sets up the payment rows. Cash prefills the paid amount with the amount to collect. Full
        // arrears shows the whole amount as owed. Partial arrears prefills 0.00, and paidWatcher
        // then shows the whole amount as owed.
        String discountStr = tvFastCollectionMoney.getText().toString();//结算方式后的 折后金额
        String paidStr = tvFastPaidMoney.getText().toString();
        if (checkId == R.id.rb_fast_pay_cash) {//现金
            tvFastChangeMoneyTitle.setText("找零");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            ll_fast_change_money.setVisibility(View.GONE);
            tvFastPaidMoney.setText(tvFastCollectionMoney.getText().toString());//现金结算，实收金额初始值 等于 折后里面的数值
        } else if (checkId == R.id.rb_fast_pay_all_arrears) {//全部欠款
            tvFastChangeMoneyTitle.setText("欠款");
            tvFastChangeMoney.setText(tvFastCollectionMoney.getText().toString());
            llFastPaidMoney.setVisibility(View.GONE);
            ll_fast_change_money.setVisibility(View.VISIBLE);
        } else if (checkId == R.id.rb_fast_pay_section_arrears) {//部分欠款
            tvFastChangeMoneyTitle.setText("欠款");
            llFastPaidMoney.setVisibility(View.VISIBLE);
            ll_fast_change_money.setVisibility(View.VISIBLE);
            tvFastPaidMoney.setText("0.00");//部分欠款，实收金额初始值为0
        }
    }

    /**
     * 余额支付开关控制
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same formula as initDiscountCollectionMoney, but keyed on the isChecked argument.
        // Example: total 100, discount 10 and deduction 50 give 40.00 with the switch on and 90.00
        // with it off.
        String discount = etFastDiscountMoney.getText().toString().trim();
        discount = TextUtils.isEmpty(discount) || TextUtils.equals(discount, ".") ? "0" : discount;

        //计算代收款和折扣
        double oldMoney = Double.valueOf(tvFastTotalMoney.getText().toString());
        Double dis = Double.valueOf(discount);
        double money;

        if (payment > 0 && isChecked) {//余额支付
            //代收款 === 总金额 - 折扣金额 - 扣减金额
            money = Utils.sub(Utils.sub(oldMoney, dis), balance);
        } else {//不使用余额支付
            //代收款 = 总金额 - 折扣金额
            money = Utils.sub(oldMoney, dis);
        }
        //折后结算方式
        tvFastCollectionMoney.setText(Utils.decimalFormat("0.00", money));
        initCollectionPrice(money, true);//设置折后结算方式的控件
        // The deduction text is black while the balance is used and grey otherwise.
        cbFastMoney.setTextColor(isChecked ? getResources().getColor(R.color.black) : Color.parseColor("#919699"));
    }

    /**
     * 结算方式后面 选择的结算方式显示等内容
     *
     * @param collectionFee 代收款
     * @param isChangData   是否需要改变实收数据  true：改变代收款   false：是根据当前的代收款变更金额
     */
    private void initCollectionPrice(double collectionFee, boolean isChangData) {
        // initSettlementMethod reads tvFastCollectionMoney, so callers write that text before
        // calling. For cash, the change is paid minus the amount to collect, using the paid text
        // from before it is reset below: 100 paid with 80 to collect shows 20.00.
        initSettlementMethod();
        //实收金额
        String paidStr = tvFastPaidMoney.getText().toString();
        //计算找零
        if (rbFastPayCash.isChecked()) {//现金结算
            if (TextUtils.equals(paidStr, ".") || TextUtils.isEmpty(paidStr)) {
                tvFastChangeMoney.setText("0.00");
            } else {
                double m = Utils.sub(paidStr, collectionFee + "");
                tvFastChangeMoney.setText(Utils.decimalFormat("0.00", m));
            }
        } else if (rbFastPayAllArrears.isChecked()) {//全部欠款
            llFastPaidMoney.setVisibility(View.GONE);
            tvFastChangeMoney.setText(tvFastCollectionMoney.getText().toString());
        } else if (rbFastPaySectionArrears.isChecked()) {//部分欠款
            // Partial arrears restarts the paid amount at 0.00 with the watcher detached, so the
            // owed amount is the whole amount to collect.
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            tvFastPaidMoney.setText("0.00");//已收欠款显示为0.00
            tvFastPaidMoney.addTextChangedListener(paidWatcher);
            paidStr = "0.00";
            if (TextUtils.equals(paidStr, ".") || TextUtils.isEmpty(paidStr)) {
                tvFastChangeMoney.setText("0.00");
            } else {
                double m = Utils.sub(collectionFee + "", paidStr);
                tvFastChangeMoney.setText(Utils.decimalFormat("0.00", m));
            }
        }
        // Every caller in this class passes true. Except under full arrears, the paid field is
        // reset without its watcher: to 0.00 for partial arrears and to the amount to collect
        // otherwise. The owed row, when shown, is then recomputed from paidStr.
        if (isChangData && !rbFastPayAllArrears.isChecked()) {
            //全部欠款 不需要处理实收金额等
            //实收金额 （部分欠款值为0.00， 其他值等于 代收款）
            tvFastPaidMoney.removeTextChangedListener(paidWatcher);
            if (rbFastPaySectionArrears.isChecked()) {
                tvFastPaidMoney.setText("0.00");//已收欠款显示为0.00
            } else {
                tvFastPaidMoney.setText(tvFastCollectionMoney.getText().toString());
            }
            //欠款 = 代收款 - 实收金额
            if (ll_fast_change_money.getVisibility() == View.VISIBLE) {
                if (TextUtils.equals(paidStr, ".") || TextUtils.isEmpty(paidStr)) {
                    tvFastChangeMoney.setText("0.00");
                } else {
                    double m = Utils.sub(collectionFee + "", paidStr);
                    tvFastChangeMoney.setText(Utils.decimalFormat("0.00", m));
                }
            }
            tvFastPaidMoney.addTextChangedListener(paidWatcher);
        }

    }

    /**
     * 功能描述：打印清单
     */
    private void printOrder() {
        //小票打印
        ArrayList<ProductListBean> list1 = new ArrayList<>();
        // Copies each line into a ProductListBean for the print screen. A zero quantity prints as
        // 1, and the price used is the chosen one.
        for (SearchProductBean.ObjectBean.DataBean m : list
        ) {
            ProductListBean productListBean = new ProductListBean();
            productListBean.setIsli(m.isLi);
            productListBean.setPurchase_price(m.purchase_price);
            if (m.select_num == 0) {
                productListBean.setNumber("1");
            } else {
                productListBean.setNumber(m.select_num + "");
            }
            productListBean.setStore_id(m.store_id + "");
            productListBean.setProduct_price(m.select_price_new);
            productListBean.setProduct_name(m.product_name);
            productListBean.setProduct_id(m.product_id + "");
            productListBean.setNorms1(m.norms1);
            productListBean.setNorms2(m.norms2);
            productListBean.setNorms3(m.norms3);
            productListBean.setDate(m.date);
            list1.add(productListBean);
        }

        Intent intent = new Intent(mActivity, Dayinactivity.class);
        intent.putExtra("data", list1);
        intent.putExtra("order_number", order_number);
        intent.putExtra("isFast", true);
        intent.putExtra("name", name);//客户姓名
        intent.putExtra("zongjia", tvFastTotalMoney.getText().toString());//总金额
        // With the paid row shown, the paid amount goes through Double, so "80" is sent as "80.0".
        // Cash gets one status label and nothing owed; other methods pass the owed text.
        if (llFastPaidMoney.getVisibility() == View.VISIBLE) {//实收金额
            intent.putExtra("shishou", Double.valueOf(tvFastPaidMoney.getText().toString()) + "");
            if (rbFastPayCash.isChecked()) {//现金   优惠
                intent.putExtra("zhuangtai", "优惠");
                intent.putExtra("owe", "0.00");
            } else {//其他状态  余欠
                intent.putExtra("zhuangtai", "余欠");
                intent.putExtra("owe", tvFastChangeMoney.getText().toString());
            }
        } else {//其他状态  余欠
            intent.putExtra("shishou", "0.00");
            intent.putExtra("zhuangtai", "余欠");
            intent.putExtra("owe", tvFastChangeMoney.getText().toString());
        }

        intent.putExtra("beizhu", etFastRemarks.getText().toString().trim());
        intent.putExtra("kedh", phone);
        intent.putExtra("youhui", etFastDiscountMoney.getText().toString());//折扣金额
        intent.putExtra("discount", etFastDiscountMoney.getText().toString());//折扣金额
        startActivity(intent);
        // The form resets as soon as the print screen is started; the intent already holds the
        // values.
        ContinueBilling();
    }

    /**
     * 结算方式后面选择结算方式内容显示控制
     */
    private void initSettlementMethod() {
        // With nothing to collect, for example when the discount equals the total, the paid, owed
        // and method rows are hidden. The owed row is hidden for cash in any case.
        double collectionMoney = Double.valueOf(tvFastCollectionMoney.getText().toString());//待收金额
        //找零
        ll_fast_change_money.setVisibility(!rbFastPayCash.isChecked() && collectionMoney > 0 ? View.VISIBLE : View.GONE);
        llFastPaidMoney.setVisibility(collectionMoney > 0 ? View.VISIBLE : View.GONE);
        ll_fast_pay_method.setVisibility(collectionMoney > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 控制客户搜索结果列表显示
     */
    private void initSearchView(int type) {
        // Acts only while the customer list is GONE; a call while that list is shown leaves the
        // views as they are.
        if (rvFastSearchList.getVisibility() == View.GONE) {
            llSettlementLayout.setVisibility(View.GONE);//结算方式输入框
            if (type == 0) {//客户
                rvFastSearchList.setVisibility(View.VISIBLE);//显示出客户列表及下面的分割线
                rvFastSearchProductList.setVisibility(View.GONE);
                // The change flags are raised around each setChecked, so the arrow listeners
                // ignore changes made in code.
                nameArrowChange = true;
                iv_et_name_arrow.setChecked(true);//客户
                nameArrowChange = false;
                productArrowChange = true;
                iv_et_product_arrow.setChecked(false);//商品
                productArrowChange = false;
            } else if (type == 1) {
                ivCustomerLine.setVisibility(View.VISIBLE);
                rvFastSearchList.setVisibility(View.GONE);
                rvFastSearchProductList.setVisibility(View.VISIBLE);//显示出商品列表及下面的分割线
                nameArrowChange = true;
                iv_et_name_arrow.setChecked(false);//客户
                nameArrowChange = false;
                productArrowChange = true;
                iv_et_product_arrow.setChecked(true);//商品
                productArrowChange = false;

            }
            // The save button becomes the confirm button here; initBackView turns it back into the
            // finish button.
            btnFastSave.setVisibility(View.VISIBLE);
            btnFastSave.setText("确定");//确定按钮
            llFastSearchProduct.setVisibility(type == 0 ? View.GONE : View.VISIBLE);//输入框
        }
    }

    /**
     * Popup for editing one product's unit, price and quantity. Its content is stored in
     * popupView, which showPopup reads.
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
     * Inflates popup_type_layout and keeps it in popupTypeView.
     */
    public class TypePopup extends BasePopupWindow {
        public TypePopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            popupTypeView = createPopupById(R.layout.popup_type_layout);
            return popupTypeView;
        }
    }

    /**
     * Raised by initSearchView while it sets the arrow checkboxes in code.
     */
    private boolean nameArrowChange;
    private boolean productArrowChange;

    /**
     * While a search list is shown, back returns to the settlement view and the event is consumed;
     * otherwise back is not handled here.
     */
    @Override
    public boolean interceptBackPressed() {
        //处理  返回按钮的  状态
        if (llSettlementLayout.getVisibility() != View.VISIBLE) {
            initBackView();//返回
            iv_et_name_arrow.setChecked(false);//客户
            iv_et_product_arrow.setChecked(false);//商品
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The static customer fields are cleared because they outlive this instance. Only the
        // OkHttp request is cancelled by tag; the Retrofit callbacks skip their work when
        // multipleStatusView is null.
        super.onDestroyView();
        nameInput = "";
        phoneInput = "";
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 返回
     */
    private void initBackView() {
        //显示结算方式
        if (llSettlementLayout.getVisibility() == View.GONE) {
            // Restores the settlement view only when it is hidden; the keyboard is hidden in every
            // case.
            llSettlementLayout.setVisibility(View.VISIBLE);
            rvFastSearchList.setVisibility(View.GONE);
            ivCustomerLine.setVisibility(View.VISIBLE);
            btnFastSave.setVisibility(View.VISIBLE);
            btnFastSave.setText("完成");//完成按钮
            rvFastSearchProductList.setVisibility(View.GONE);
            llFastSearchProduct.setVisibility(View.VISIBLE);
        }
        Utils.hideKeyboard(mActivity);//隐藏键盘
    }

    /**
     * One watcher per field. Both callbacks branch on which EditText it wraps, compared by
     * identity.
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText mEditText) {
            this.mEditText = mEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            pos = -1;
            if (mEditText == etFastUName) {//客户
                // Each keystroke in the customer box restarts the customer search at page 1 with
                // the new text.
                initSearchView(0);
                searchName = s.toString();
                pageIndex = 1;
                searchCustomerList(s.toString());
                iv_et_name_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            } else if (mEditText == etFastUProduct) {//商品
                pageIndex = 1;
                initSearchView(1);
                // searchName always follows the text. An empty key still runs the
                // search, which lists all products.
                if (TextUtils.isEmpty(s.toString())) {
                    searchName = "";
                    searchProductList(s.toString());
                } else {
                    searchName = s.toString();
                    searchProductList(s.toString());
                }
                iv_et_product_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            } else if (et_pop_normal_1 == mEditText) {
                // Typing a price marks isInputPrice and updates the line total as quantity ×
                // price; an empty or lone-dot price counts as 0.
                String c = s.toString();
                c = TextUtils.equals(c, ".") || TextUtils.isEmpty(c) ? "0" : c;
                String num = et_pop_normal_2.getText().toString();
                num = TextUtils.isEmpty(num) ? "0" : num;
                isInputPrice = true;
                double mul = Utils.mul(Double.valueOf(num), Double.valueOf(c));
                tv_product_search_item_price.setText(Utils.decimalFormat("0.00", mul));
            } else if (et_pop_normal_2 == mEditText) {
                String c = s.toString();
                c = TextUtils.equals(c, ".") || TextUtils.isEmpty(c) ? "0" : c;
                String price = et_pop_normal_1.getText().toString();
                price = TextUtils.isEmpty(price) ? "0" : price;

                double mul = Utils.mul(Double.valueOf(price), Double.valueOf(c));
                tv_product_search_item_price.setText(Utils.decimalFormat("0.00", mul));
            } else if (etFastDiscountMoney == mEditText) {//折扣
                // A discount above the total is replaced by the total, with the watcher detached.
                // The total goes through double, so 100 is written as "100.0". The deduction, the
                // amount to collect and the payment rows are then recomputed in that order.
                String disCountText = (TextUtils.isEmpty(s) || TextUtils.equals(s, ".")) ? "0" : s.toString();
                double oldMoney = Double.valueOf(tvFastTotalMoney.getText().toString());//总金额

                if (Utils.round(disCountText, 2, false) > oldMoney) {
                    //重新赋值
                    etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                    etFastDiscountMoney.setText(oldMoney + "");
                    etFastDiscountMoney.addTextChangedListener(discountWatcher);
                }
                //余额支付
                initBalanceView();
                //计算代收款和折扣
                double money = initDiscountCollectionMoney(oldMoney);
                initCollectionPrice(money, true);//设置折后结算方式的控件
            } else if (tvFastPaidMoney == mEditText) {//实收金额
                // Only partial arrears reacts. The paid amount is capped at the amount to collect,
                // and owed = amount to collect − paid. Example: with 80.00 to collect, 30 paid
                // gives 50.00 owed, and typing 90 resets the field to 80.00 and owes 0.00.
                if (rbFastPaySectionArrears.isChecked()) {//部分欠款
                    String paid = s.toString();
                    String m = tvFastCollectionMoney.getText().toString();
                    paid = TextUtils.equals(paid, ".") || TextUtils.isEmpty(paid) ? "0" : paid;
                    if (Double.valueOf(paid) > Double.valueOf(m)) {
                        tvFastPaidMoney.removeTextChangedListener(paidWatcher);
                        tvFastPaidMoney.setText(m);
                        tvFastPaidMoney.addTextChangedListener(paidWatcher);
                        paid = m;
                    }
                    double m2 = Utils.sub(m, paid);
                    tvFastChangeMoney.setText(Utils.decimalFormat("0.00", m2));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //只能输入两位小数
            if (mEditText == etFastDiscountMoney) {//折扣
                // Each money field keeps at most two decimals: "12.345" becomes "12.34", because
                // the dot at index 2 leaves 3 digits after it. The watcher is detached first,
                // because replacing the text would call it again.
                String s_total_amount = s.toString();
                etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                if (s_total_amount.contains(".")) {
                    int maxLength = 2;
                    if ((s_total_amount.length() - 1 - s_total_amount.indexOf(".")) > maxLength) {
                        s_total_amount = s_total_amount.substring(0, s_total_amount.indexOf(".") + maxLength + 1);
                        s.replace(0, s.length(), s_total_amount.trim());
                    }
                }
                String m = TextUtils.equals(s_total_amount, ".") || TextUtils.isEmpty(s_total_amount) ? "0" : s_total_amount;
                double oldMoney = Double.valueOf(tvFastTotalMoney.getText().toString());//原商品总金额
                // The discount is also capped here at the total, as written in tvFastTotalMoney.
                if (Double.valueOf(m) > oldMoney) {
                    s.replace(0, s.length(), tvFastTotalMoney.getText().toString());
                }
                etFastDiscountMoney.addTextChangedListener(discountWatcher);
            } else if (tvFastPaidMoney == mEditText) {//实收金额
                String s_total_amount = s.toString();
                tvFastPaidMoney.removeTextChangedListener(paidWatcher);
                if (s_total_amount.contains(".")) {
                    int maxLength = 2;
                    if ((s_total_amount.length() - 1 - s_total_amount.indexOf(".")) > maxLength) {
                        s_total_amount = s_total_amount.substring(0, s_total_amount.indexOf(".") + maxLength + 1);
                        s.replace(0, s.length(), s_total_amount.trim());
                    }
                }
                tvFastPaidMoney.addTextChangedListener(paidWatcher);
            } else if (et_pop_normal_1 == mEditText) {//单价
                String s_total_amount = s.toString();
                et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                if (s_total_amount.contains(".")) {
                    int maxLength = 2;
                    if ((s_total_amount.length() - 1 - s_total_amount.indexOf(".")) > maxLength) {
                        s_total_amount = s_total_amount.substring(0, s_total_amount.indexOf(".") + maxLength + 1);
                        s.replace(0, s.length(), s_total_amount.trim());
                    }
                }
                et_pop_normal_1.addTextChangedListener(normal1Watcher);
            } else if (et_pop_normal_2 == mEditText) {
                // The quantity field is cut to two decimals the same way, so fractional quantities
                // are accepted.
                String s_total_amount = s.toString();
                et_pop_normal_2.removeTextChangedListener(normal2Watcher);
                if (s_total_amount.contains(".")) {
                    int maxLength = 2;
                    if ((s_total_amount.length() - 1 - s_total_amount.indexOf(".")) > maxLength) {
                        s_total_amount = s_total_amount.substring(0, s_total_amount.indexOf(".") + maxLength + 1);
                        s.replace(0, s.length(), s_total_amount.trim());
                    }
                }
                et_pop_normal_2.addTextChangedListener(normal2Watcher);
            }
        }
    }

    /**
     * 点击选择用户时  保存用户
     */
    private void saveCustomer(String name, String phone) {
        // Creates the typed customer, then submits the order from the success callback, so the two
        // requests run one after the other.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("uid", Long.valueOf(userId));
        map.put("name", name);
        map.put("storeId", Long.valueOf(storeId));
        multipleStatusView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveCustomer(requestBody);
        mCall.enqueue(new Callback<CustomerAddBean>() {
            @Override
            public void onResponse(retrofit2.Call<CustomerAddBean> call, Response<CustomerAddBean> response) {
                if (multipleStatusView != null) {
                    multipleStatusView.hideLoading();
                    if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                        // Success needs HTTP 200 and a body code of 0. customer_id is set before
                        // submitOrder, so if submitOrder stops on a validation toast, the next
                        // finish submits directly without creating the customer again.
                        customer_id = response.body().data;
                        //提交订单
                        submitOrder();
                    } else {
                        ToastUtil.showToast(mActivity, "添加用户失败");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CustomerAddBean> call, Throwable t) {
                if (multipleStatusView != null) {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(mActivity, "添加用户失败");
                }
            }
        });
    }

    /**
     * 商品列表界面初始化
     */
    private void initProductAdapter() {
        // The list does not scroll itself and grows inside the NestedScrollView. Further pages are
        // loaded by the scroll listener in initView.
        rvFastSearchProductList.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {//列表自身不滚动
                return false;
            }
        });
        productSearchAdapter = new ProductSearchAdapter(R.layout.product_search_item, mActivity);
        productSearchAdapter.setOnItemClickListener(this);
        productSearchAdapter.setOnItemChildClickListener(this);
        rvFastSearchProductList.setAdapter(productSearchAdapter);
    }

    /**
     * 初始化客户列表页面
     */
    private void initCustomerAdapter() {
        // Same non-scrolling setup for the customer results. Only item clicks are handled; no
        // child-click listener is set.
        rvFastSearchList.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {//列表自身不滚动
                return false;
            }
        });
        searchAdapter = new CustomerSearchAdapter(R.layout.customer_search_item);
        searchAdapter.setOnItemClickListener(this);
        rvFastSearchList.setAdapter(searchAdapter);
    }

    /**
     * 搜索商品集合
     *
     * @param key 关键字
     */
    private void searchProductList(String key) {
        // An empty key on page 1 clears the list and existedData. It then loads earlier-order
        // products first when a stored customer is chosen, or all products otherwise. A non-empty
        // key fetches one page of keyword results.
        multipleStatusView.showLoading();
        if (TextUtils.isEmpty(key)) {
            if (pageIndex == 1) {
                tv_empty_view.setText("");
                productSearchAdapter.setNewData(null);
                existedData = new ArrayList<>();
            }
            if (customer_id > 0) {
                loadExistingOrderItems();
            } else {
                getAllProductList();
            }
        } else {
            //搜索商品
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findlikeProduct(storeId, pageIndex, key);
            mCall.enqueue(new Callback<SearchProductBean>() {
                @Override
                public void onResponse(retrofit2.Call<SearchProductBean> call, Response<SearchProductBean> response) {
                    if (multipleStatusView != null) {
                        multipleStatusView.hideLoading();
                        // Success needs HTTP 200 and a body code of "1". Page 1 replaces the rows,
                        // and later pages are appended.
                        if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                            pageTotal = response.body().pageTotal;
                            List<SearchProductBean.ObjectBean.DataBean> data = response.body().object.data;
                            productSearchAdapter.loadMoreComplete();
                            if (pageIndex == 1) {
                                productSearchAdapter.setNewData(data);
                            } else {
                                productSearchAdapter.addData(data);
                            }

                            List<SearchProductBean.ObjectBean.DataBean> allData = productSearchAdapter.getData();
                            // Rows already in the order are shown ticked with their chosen
                            // quantity, price and unit, matched by product_id.
                            for (SearchProductBean.ObjectBean.DataBean in : list
                            ) {
                                for (SearchProductBean.ObjectBean.DataBean out : allData
                                ) {
                                    if (out.product_id == in.product_id) {
                                        out.select_num = in.select_num;
                                        out.select_price_new = in.select_price_new;
                                        out.isLi = in.isLi;
                                        out.isSelect = true;
                                    }
                                }
                            }

                            tv_empty_view.setText("暂未搜索到商品");
                            productSearchAdapter.setEmptyView(emptyView);
                            productSearchAdapter.notifyDataSetChanged();
                        } else {
                            // On failure pageIndex steps back, so the next bottom scroll asks for
                            // the same page again.
                            productSearchAdapter.loadMoreComplete();
                            productSearchAdapter.loadMoreEnd();
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            ToastUtil.showToast(mActivity, "获取数据失败");
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<SearchProductBean> call, Throwable t) {
                    if (multipleStatusView != null) {
                        multipleStatusView.hideLoading();
                        productSearchAdapter.loadMoreComplete();
                        productSearchAdapter.loadMoreEnd();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.showToast(mActivity, "获取数据失败");
                    }
                }
            });
        }
    }

    /**
     * Loads pages of 15 products. This endpoint reports success with code 0 and its page count in
     * data.pages.
     */
    private void getAllProductList() {
        //获取全部商品
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findNewProduct(1, 0, storeId, pageIndex, 15);
        mCall.enqueue(new Callback<ProductNewBean>() {
            @Override
            public void onResponse(retrofit2.Call<ProductNewBean> call, Response<ProductNewBean> response) {
                if (multipleStatusView != null) {
                    multipleStatusView.hideLoading();
                    if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                        pageTotal = response.body().data.pages;

                        List<SearchProductBean.ObjectBean.DataBean> datas = new ArrayList<>();
                        for (ProductNewBean.DataBean.ListBean listBean : response.body().data.list
                        ) {
                            SearchProductBean.ObjectBean.DataBean m = new SearchProductBean.ObjectBean.DataBean();
                            // 查询出来的商品集合 处理把商品赋值给实体SearchProductBean.ObjectBean.DataBean
                            m.date = listBean.date;
                            m.kucun = listBean.kucun;
                            m.norms1 = listBean.norms1;
                            m.product_id = listBean.productId;
                            m.product_name = listBean.productName;
                            m.product_price = listBean.productPrice;
                            m.store_id = listBean.storeId;
                            m.numbers = listBean.number;
                            m.purchase_price = listBean.purchasePrice;
                            m.product_img = listBean.productImg;
                            m.norms2 = listBean.norms2;
                            m.norms3 = listBean.norms3;
                            datas.add(m);
                        }

                        productSearchAdapter.loadMoreComplete();
                        if (pageIndex == 1) {
                            // On page 1, products already in existedData are dropped from the
                            // page, the rest are appended to existedData, and that list becomes
                            // the adapter data. Example: existedData [A, B] and page [B, C, D]
                            // give [A, B, C, D]. Later pages are appended without this check.
                            if (existedData.size() > 0) {
                                //移除已经存在的数据
                                for (Iterator<SearchProductBean.ObjectBean.DataBean> iterator = datas.iterator(); iterator.hasNext(); ) {
                                    SearchProductBean.ObjectBean.DataBean data = iterator.next();
                                    for (SearchProductBean.ObjectBean.DataBean existed : existedData
                                    ) {
                                        if (existed.product_id == data.product_id) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }

                            existedData.addAll(datas);
                            productSearchAdapter.setNewData(existedData);
                        } else {
                            productSearchAdapter.addData(datas);
                        }

                        List<SearchProductBean.ObjectBean.DataBean> data = productSearchAdapter.getData();
                        for (SearchProductBean.ObjectBean.DataBean in : list
                        ) {
                            for (SearchProductBean.ObjectBean.DataBean out : data
                            ) {
                                if (out.product_id == in.product_id) {
                                    out.select_num = in.select_num;
                                    out.select_price_new = in.select_price_new;
                                    out.isLi = in.isLi;
                                    out.isSelect = true;
                                }
                            }
                        }
                        productSearchAdapter.setEmptyView(emptyView);
                        productSearchAdapter.notifyDataSetChanged();
                    } else {
                        multipleStatusView.hideLoading();
                        productSearchAdapter.loadMoreComplete();
                        productSearchAdapter.loadMoreEnd();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // The server's msg is shown when a body came back.
                        ToastUtil.showToast(mActivity, response.body() != null ? response.body().msg : "获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ProductNewBean> call, Throwable t) {
                if (multipleStatusView != null) {
                    multipleStatusView.hideLoading();
                    productSearchAdapter.loadMoreComplete();
                    productSearchAdapter.loadMoreEnd();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(mActivity, "网络异常");
                }
            }
        });
    }

    /**
     * 保存订单
     */
    private void saveOrder(Map<String, Object> map, String saveDiscount) {
        // Success needs HTTP 200 and code "1". The form is then locked: fields stop taking focus,
        // save and the payment radios are hidden, and the print row and a label for the chosen
        // method are shown. The order number is kept for printing.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveOrders(map);
        mCall.enqueue(new Callback<OrderSuccessBean>() {
            @Override
            public void onResponse(retrofit2.Call<OrderSuccessBean> call, Response<OrderSuccessBean> response) {
                if (multipleStatusView != null) {
                    multipleStatusView.hideLoading();
                    if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                        ToastUtil.showToast(mActivity, "开单成功");
                        order_number = response.body().order_number;
                        setFocusable(false);
                        iv_et_name_clear.setVisibility(View.GONE);//清空客户
                        iv_et_product_clear.setVisibility(View.GONE);//清空商品
                        btnFastSave.setVisibility(View.GONE);//保存按钮
                        rgFastPayMethod.setVisibility(View.GONE);//结算方式
                        ll_fast_order_print.setVisibility(View.VISIBLE);//按钮显示
                        ll_fast_pay_method.setVisibility(View.VISIBLE);//结算方式
                        tv_fast_pay_method.setVisibility(View.VISIBLE);//结算方式文字显示
                        if (rbFastPayCash.isChecked()) {
                            tv_fast_pay_method.setText("现金");
                        } else if (rbFastPayAllArrears.isChecked()) {
                            tv_fast_pay_method.setText("全部欠款");
                        } else if (rbFastPaySectionArrears.isChecked()) {
                            tv_fast_pay_method.setText("部分欠款");
                        }
                        // A discount of zero, sent as 0.00 when the field was empty, is written
                        // back with the watcher detached, so the locked form shows 0.00 rather
                        // than a blank.
                        if (Double.valueOf(saveDiscount) <= 0) {
                            etFastDiscountMoney.removeTextChangedListener(discountWatcher);
                            etFastDiscountMoney.setText(saveDiscount);
                            etFastDiscountMoney.addTextChangedListener(discountWatcher);
                        }
                        ll_balance.setVisibility(View.GONE);//余额显示框

                    } else {
                        ToastUtil.showToast(mActivity, response.body() != null ? response.body().message : "开单失败");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OrderSuccessBean> call, Throwable t) {
                if (multipleStatusView != null) {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(mActivity, "网络异常");
                }
            }
        });
    }

    /**
     * 编辑框能否编辑
     *
     * @param b 是否可编辑
     */
    private void setFocusable(boolean b) {
        // Locks or unlocks the five form fields, and hides the arrows and the remarks row while
        // locked. ContinueBilling unlocks the form, and saveOrder locks it.
        etFastUName.setFocusable(b);
        etFastUName.setFocusableInTouchMode(b);
        etFastUProduct.setFocusable(b);
        etFastUProduct.setFocusableInTouchMode(b);
        etFastRemarks.setFocusable(b);
        etFastRemarks.setFocusableInTouchMode(b);
        etFastDiscountMoney.setFocusable(b);
        etFastDiscountMoney.setFocusableInTouchMode(b);
        tvFastPaidMoney.setFocusable(b);
        tvFastPaidMoney.setFocusableInTouchMode(b);
        iv_et_name_arrow.setVisibility(b == true ? View.VISIBLE : View.GONE);
        iv_et_product_arrow.setVisibility(b == true ? View.VISIBLE : View.GONE);
        ll_fast_remarks.setVisibility(b == true ? View.VISIBLE : View.GONE);
        listAdapter.notifyData(true);
    }

    /**
     * 搜索用户集合
     *
     * @param key 关键字
     */
    private void searchCustomerList(String key) {
        multipleStatusView.showLoading();
        // Page 1 empties the list before the request so old rows do not linger. Pages hold 10
        // rows, and the key is passed for two parameters.
        if (pageIndex == 1) {
            //恢复数据
            searchAdapter.getData().clear();
            searchAdapter.setNewData(null);
        }

        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findLikeCustomer(storeId, pageIndex, 10, key, key, "0");
        mCall.enqueue(new Callback<CustomerBean>() {
            @Override
            public void onResponse(retrofit2.Call<CustomerBean> call, Response<CustomerBean> response) {
                if (multipleStatusView != null) {
                    multipleStatusView.hideLoading();

                    // The divider line is hidden on any response.
                    ivCustomerLine.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                        pageTotal = response.body().pageTotal;
                        List<CustomerBean.ObjectBean.DataBean> data = response.body().object.data;

                        Iterator<CustomerBean.ObjectBean.DataBean> it = data.iterator();
                        while (it.hasNext()) {
                            CustomerBean.ObjectBean.DataBean m = it.next();
                            // Rows with status "1" or "4" are removed before display.
                            if (TextUtils.equals(m.status, "1") || TextUtils.equals(m.status, "4")) {
                                it.remove();
                            }
                        }

                        // On page 1, when at most one customer remains, a row marked isAdd is
                        // appended so a new customer can be entered. A numeric key fills its phone
                        // and a non-numeric key fills its name. The other field comes from name or
                        // phone, falling back to nameInput or phoneInput. With an empty key, both
                        // fields come from these. Example: key "12345" with no match gives a row
                        // with phone 12345.
                        if (pageIndex == 1) {
                            //处理 更多数据的状态，添加 最后一个新用户
                            if (data.size() == 1 || data.size() == 0) {//只返回一个客户或者没有返回数据的时候
                                CustomerBean.ObjectBean.DataBean m = new CustomerBean.ObjectBean.DataBean();
                                if (TextUtils.isEmpty(searchName)) {
                                    if (!TextUtils.isEmpty(name)) {
                                        m.name = name;
                                    } else {
                                        m.name = nameInput;
                                    }
                                    if (!TextUtils.isEmpty(phone)) {
                                        m.phone = phone;
                                    } else {
                                        m.phone = phoneInput;
                                    }
                                } else {
                                    if (Utils.isNumeric(searchName)) {
                                        m.phone = searchName;
                                        if (!TextUtils.isEmpty(name)) {
                                            m.name = name;
                                        } else {
                                            m.name = nameInput;
                                        }
                                    } else {
                                        m.name = searchName;
                                        if (!TextUtils.isEmpty(phone)) {
                                            m.phone = phone;
                                        } else {
                                            m.phone = phoneInput;
                                        }
                                    }
                                }
                                m.isAdd = true;
                                data.add(m);
                            } else {
                                //移除新用户项
                                for (CustomerBean.ObjectBean.DataBean m : data
                                ) {
                                    if (m.isAdd) {
                                        it.remove();
                                    }
                                }
                            }
                            searchAdapter.setNewData(data);
                        } else {//如果不是第一页数据，则直接添加到集合末尾
                            // Later pages are appended as returned, after the same status filter.
                            searchAdapter.addData(data);
                        }
                        searchAdapter.loadMoreComplete();
                    } else {
                        searchAdapter.loadMoreComplete();
                        searchAdapter.loadMoreEnd();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.showToast(mActivity, "获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CustomerBean> call, Throwable t) {
                if (multipleStatusView != null) {
                    multipleStatusView.hideLoading();
                    searchAdapter.loadMoreComplete();
                    searchAdapter.loadMoreEnd();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(mActivity, "获取数据失败");
                }
            }
        });
    }
}
