/*
 * Builds a purchase bill from a supplier and a list of product rows, keeps the bill's money fields
 * in step with each edit, and posts the bill as a new order or as an update to an existing one.
 * initData chooses the mode from the launch extras: a "parameter" row seeds a new bill, while
 * "supplier_order_info_id" loads a stored order through initGetData. Rows enter productList from
 * the product picker, from barcode scans and from the edit popup in showPopup, and the adapter
 * displays that same list. After a change, initTotalPrice sums price times quantity, updateBalance
 * caps the usable supplier balance, and initCollectionPrice derives the amount due and the paid
 * and owed amounts. Money values are kept as view text, some with a "元" suffix that readers strip
 * before parsing, and the two CustomTextWatcher instances clamp typed input. onSubmit serialises
 * the rows and totals into a form post.
 */
package com.dorrovel.xkd.view.activity.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.DoubleUtils;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.bean.PurchaseBillBean;
import com.dorrovel.xkd.util.DecimalDigitsInputFilter;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Jinkunkaidanxuanze;
import com.dorrovel.xkd.view.activity.fast.SupplierListActivity;
import com.dorrovel.xkd.view.adapter.ProductPurchaseAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.widget.OnChildItemSubClick;
import com.dorrovel.xkd.view.zxing.CaptureActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.ProductInfoBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.bean.SupplierListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Response;

/**
 * storeId, uId, mCall, tv_right, initToolBar and showToast are used here without being declared in
 * this class, so they are inherited members.
 */
public class ProductPurchaseActivity extends BaseActivity {

    @Bind(R.id.tv_supplier_name)
    TextView tvSupplierName;
    @Bind(R.id.lv_product)
    ListViewForScrollView lvProduct;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.cb_total_money)
    CheckBox cbTotalMoney;
    @Bind(R.id.et_discount_money)
    EditText etDiscountMoney;
    /**
     * Declared as a TextView. It shows the amount due after discount and balance, with a trailing
     * "元", and code that needs the number strips that suffix before parsing.
     */
    @Bind(R.id.et_paid_money)
    TextView etPaidMoney;
    @Bind(R.id.fl_take_owe_money)
    FrameLayout flTakeOweMoney;
    @Bind(R.id.rb_pay_cash)
    RadioButton rbPayCash;
    @Bind(R.id.rb_pay_arrears)
    RadioButton rbPayArrears;
    @Bind(R.id.rg_pay_method)
    RadioGroup rgPayMethod;
    /**
     * The amount paid now. The paid watcher keeps it no larger than the amount due shown in
     * etPaidMoney.
     */
    @Bind(R.id.et_final_pay_money)
    EditText etFinalPayMoney;
    /**
     * The outstanding amount. It is only visible while flTakeOweMoney is shown, which happens in
     * arrears mode.
     */
    @Bind(R.id.tv_owe_money)
    TextView tvOweMoney;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_line)
    ImageView iv_line;
    @Bind(R.id.ll_empty_layout)
    LinearLayout ll_empty_layout;
    @Bind(R.id.ll_product_layout)
    LinearLayout ll_product_layout;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_fast_save)
    TextView btnFastSave;
    @Bind(R.id.iv_scan_product)
    ImageView iv_scan_product;
    @Bind(R.id.iv_add_product)
    ImageView iv_add_product;
    @Bind(R.id.ll_select_supplier)
    LinearLayout ll_select_supplier;
    @Bind(R.id.ll_balance)
    FrameLayout ll_balance;
    /**
     * The balance amount applied to the bill. initCollectionPrice and onSubmit read its text back
     * as a number, so it is written without a suffix.
     */
    @Bind(R.id.cb_fast_money)
    TextView cb_fast_money;
    /**
     * Controls whether the amount in cb_fast_money is subtracted from the amount due and sent with
     * the order.
     */
    @Bind(R.id.sw_balance)
    CheckBox sw_balance;

    private ProductPurchaseAdapter mAdapter;
    /**
     * The bill's rows. The adapter is built on this same list instance, so code changes it in
     * place and then tells the adapter to redraw.
     */
    private ArrayList<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();
    private ProductPopup productWindow;
    /**
     * Set by ProductPopup.onCreateContentView. showPopup looks up views in it right after
     * constructing a ProductPopup, relying on the content view existing by then.
     */
    private View popupView;
    private EditText et_pop_normal_1, et_pop_normal_2;
    private RadioGroup rg_fast_popup;
    private RadioButton rb_fast_popup_normal_0, rb_fast_popup_normal_1, rb_fast_popup_normal_2;
    private TextView tv_product_search_item_size, tv_product_search_item_name, tv_pop_normal_unit;
    /**
     * Zero means no supplier has been chosen. onSubmit refuses to post in that case, and
     * initTotalPrice may take a supplier from the first row that carries one.
     */
    private long supplierId;
    private ProductNewBean.DataBean.ListBean listBean;
    /**
     * True only for popups opened to modify an existing row. When true, switching units in the
     * popup keeps the typed price; when false, the switch loads the catalogue price.
     */
    private boolean isInputPrice;
    private CustomTextWatcher discountWatcher, paidWatcher;
    private Button btn_fast_popup_save;
    /**
     * A non-empty value means an existing order is being edited. It selects the update URL, blocks
     * changing the supplier and adds supplier_order_pro_id to each submitted row.
     */
    private String supplier_order_info_id;
    /**
     * The supplier's prepaid balance. It comes from prePrice in the supplier picker or from
     * balance_price of a loaded order, and must be above zero for the balance row to appear.
     */
    private double balance;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_purchase;
    }

    @Override
    protected void initView() {
        initToolBar("进货", "旧版进货");
        // The watchers are kept in fields so code can detach them around its own setText calls,
        // which would otherwise re-run the clamping and recalculation in onTextChanged.
        discountWatcher = new CustomTextWatcher(etDiscountMoney);
        paidWatcher = new CustomTextWatcher(etFinalPayMoney);
        etFinalPayMoney.addTextChangedListener(paidWatcher);
        etDiscountMoney.addTextChangedListener(discountWatcher);
        etFinalPayMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        etDiscountMoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        // The right toolbar action opens Jinkunkaidanxuanze and finishes this activity, so
        // pressing back there does not return to this bill.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startToActivity(ProductPurchaseActivity.this,Jinkunkaidanxuanze.class,null,0);
        finish();

            }
        });
        // Unchecking greys out the balance amount. Either way the due amount is recomputed,
        // because initCollectionPrice subtracts the balance only while this switch is checked.
        sw_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb_fast_money.setTextColor(Color.parseColor(isChecked ? "#1E1E1E" : "#CCCCCC"));
                initCollectionPrice();
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter must exist before notifyProductList or initGetData's response call mAdapter.
        initProductAdapter();

        // Defaults the bill time to now at minute precision, the same pattern the date picker
        // later writes.
        String format = Utils.getTimeFormat(new Date(), "yyyy-MM-dd HH:mm");
        tvDate.setText(format);

        // Expanding the optional section hides the divider iv_line. Edit mode checks this box so
        // the section shows at once.
        cbTotalMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                iv_line.setVisibility(b ? View.GONE : View.VISIBLE);
                llMore.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // Cash mode copies the due amount into the paid field with paidWatcher detached, so no
        // clamp toast fires. Arrears mode sets paid to "0" with the watcher attached; the watcher
        // then sets owe to due minus 0. For example, a due amount of 80 gives an owe of 80.
        rgPayMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pay_cash) { //立即付款
                    flTakeOweMoney.setVisibility(View.GONE);
                    etFinalPayMoney.setBackgroundResource(R.color.transparent);

                    // Turns the displayed due amount, such as "120.00元", back into "120.00". An
                    // empty view gives "0".
                    String s = etPaidMoney.getText().toString().replaceAll("元", "");
                    if (TextUtils.isEmpty(s)) s = "0";

                    etFinalPayMoney.removeTextChangedListener(paidWatcher);
                    etFinalPayMoney.setText(s);
                    etFinalPayMoney.addTextChangedListener(paidWatcher);
                } else {
                    etFinalPayMoney.setText("0");
                    etFinalPayMoney.setBackgroundResource(R.drawable.edit_selector);
                    flTakeOweMoney.setVisibility(View.VISIBLE);
                }
            }
        });

        // Without extras the screen stays a blank new bill.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        if (getIntent().getExtras().containsKey("parameter")) {
            listBean = (ProductNewBean.DataBean.ListBean) getIntent().getSerializableExtra("parameter");
            // The seeded row supplies the supplier only when its supplierId is positive. Otherwise
            // supplierId stays 0, and initTotalPrice can still infer it from the rows.
            if (listBean.supplierId > 0) {
                supplierId = listBean.supplierId;
                tvSupplierName.setText(listBean.gname);
            }
            ArrayList<ProductNewBean.DataBean.ListBean> list = new ArrayList<>();
            list.add(listBean);
            // notifyProductList merges the single row into productList. Totals are computed
            // afterwards because they read productList.
            notifyProductList(list);

            //计算总价
            initTotalPrice();
            initCollectionPrice();
        } else if (getIntent().getExtras().containsKey("supplier_order_info_id")) { //编辑已有进货单
            // Passing an empty right label to initToolBar in edit mode drops the old-version
            // action. Adding and scanning products are also hidden.
            initToolBar("进货", "");
            iv_add_product.setVisibility(View.GONE);
            iv_scan_product.setVisibility(View.GONE);

            supplier_order_info_id = getIntent().getStringExtra("supplier_order_info_id");
            // Checking the box here fires its listener, which expands llMore before the order
            // loads.
            cbTotalMoney.setChecked(true);
            initGetData();
        }
    }

    private void initGetData() {
        multipleStatusView.showLoading();
        // The response is parsed twice: once as a JSONObject to check code, then by Gson into
        // PurchaseBillBean for the fields.
        OkHttpUtils.post().url(ApiManager.findlikeSupplierOrderInfoId)
                .addParams("supplier_order_info_id", supplier_order_info_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                showToast("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                multipleStatusView.hideLoading();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A code of "1" means success. Any other code shows the server's message, and
                    // any exception in parsing ends in the generic failure toast.
                    if ("1".equals(jsonObject.getString("code"))) {
                        PurchaseBillBean purchaseBillBean = GsonUtils.fromJson(response, PurchaseBillBean.class);

                        supplierId = purchaseBillBean.order.supplier_id;
                        tvSupplierName.setText(purchaseBillBean.order.gname);
                        tvDate.setText(purchaseBillBean.order.date);
                        String status = purchaseBillBean.order.status;

                        // Due = total_money − discount_money, and then − balance_price when that
                        // is positive. For example, 100 − 5 − 20 = 75.
                        BigDecimal subDecimal = Utils.subDecimal(purchaseBillBean.order.total_money, purchaseBillBean.order.discount_money.toPlainString());
                        if (purchaseBillBean.order.balance_price != null && purchaseBillBean.order.balance_price.doubleValue() > 0) {
                            ll_balance.setVisibility(View.VISIBLE);
                            // Checking the switch and the radio buttons below fires their
                            // listeners, which write interim totals from the not-yet-filled views.
                            // The explicit setText calls that follow overwrite those values with
                            // the order's stored ones.
                            sw_balance.setChecked(true);
                            balance = purchaseBillBean.order.balance_price.doubleValue();
                            cb_fast_money.setTextColor(Color.parseColor("#1E1E1E"));
                            cb_fast_money.setText(Utils.decimalFormat(purchaseBillBean.order.balance_price.doubleValue()));

                            subDecimal = Utils.subDecimal(subDecimal.toPlainString(), purchaseBillBean.order.balance_price.toPlainString());
                        } else {
                            ll_balance.setVisibility(View.GONE);
                        }

                        if (TextUtils.equals(status, "1")) { //欠款赊账
                            rbPayCash.setChecked(false);
                            rbPayArrears.setChecked(true);
                        } else { //立即付款
                            rbPayCash.setChecked(true);
                            rbPayArrears.setChecked(false);
                        }
                        tvTotalMoney.setText(Utils.decimalFormat(purchaseBillBean.order.total_money));
                        etPaidMoney.setText(Utils.decimalFormat(subDecimal.doubleValue()));

                        // The stored paid amount is written with the watcher detached, so it is
                        // shown as saved; otherwise the watcher would clamp it and recompute owe.
                        // owe_money is set directly afterwards.
                        etFinalPayMoney.removeTextChangedListener(paidWatcher);
                        etFinalPayMoney.setText(Utils.decimalFormat(purchaseBillBean.order.money));
                        etFinalPayMoney.addTextChangedListener(paidWatcher);

                        etRemarks.setText(purchaseBillBean.order.remarks);
                        tvOweMoney.setText(Utils.decimalFormat(purchaseBillBean.order.owe_money));

                        // Detached because discountWatcher calls initCollectionPrice, which would
                        // overwrite the paid and owe values just loaded from the order.
                        etDiscountMoney.removeTextChangedListener(discountWatcher);
                        etDiscountMoney.setText(Utils.decimalFormat(purchaseBillBean.order.discount_money.doubleValue()));
                        etDiscountMoney.addTextChangedListener(discountWatcher);

                        //获取item显示列表
                        productList.clear();
                        ProductNewBean.DataBean.ListBean productBean;
                        // Rebuilds each stored line as a display row. product_price fills both
                        // purchasePrice and select_price_new, so the totals use the stored price,
                        // and supplier_order_pro_id is kept for the update post.
                        for (PurchaseBillBean.ListBean listBean : purchaseBillBean.list) {
                            productBean = new ProductNewBean.DataBean.ListBean();
                            productBean.isPackage = listBean.isPackage;
                            productBean.purchasePrice = listBean.product_price;
                            productBean.select_price_new = listBean.product_price;
                            productBean.select_num = listBean.num;
                            productBean.productId = listBean.product_id;
                            productBean.productImg = listBean.product_img;
                            productBean.norms1 = listBean.norms1;
                            productBean.supplier_order_pro_id = listBean.supplier_order_pro_id;
                            productBean.norms2 = listBean.norms2;
                            productBean.norms3 = listBean.norms3;
                            productBean.norms4 = listBean.norms4;
                            productBean.norms5 = listBean.norms5;
                            productBean.productName = listBean.product_name;
                            productBean.isThreeSales = listBean.isThreeSales;

                            productList.add(productBean);
                        }

                        mAdapter.notifyData(productList);

                        // Same visibility rule as initTotalPrice: rows show the list and the save
                        // button, and no rows show the empty layout.
                        btnFastSave.setVisibility(productList.size() > 0 ? View.VISIBLE : View.GONE);

                        ll_product_layout.setVisibility(productList.size() > 0 ? View.VISIBLE : View.GONE);

                        ll_empty_layout.setVisibility(productList.size() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    showToast("网络请求失败");
                }
            }
        });
    }

    private void initProductAdapter() {
        // The adapter is created once over productList. Later calls only ask it to refresh.
        if (mAdapter == null) {
            mAdapter = new ProductPurchaseAdapter(this, productList);
            lvProduct.setAdapter(mAdapter);
        } else {
            mAdapter.notifyData(productList);
        }

        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // A row tap fetches the product's last purchase price and then opens the edit
                    // popup for productList.get(position).clone(), passing the row index. Saving
                    // the popup writes the result back at that index.
                    getProductInfo(productList.get(position).productId + "", position, productList.get(position).clone());
                } catch (CloneNotSupportedException e) {
                    // If cloning throws, the trace is printed and no popup opens.
                    e.printStackTrace();
                }
            }
        });

        mAdapter.setSubItemOnClickListener(new OnChildItemSubClick() {
            @Override
            public void itemSubOnClickListener(int position, int resId) {
                // The delete icon only sets isDel on the row and redraws. Any other child id
                // removes the row at once and recomputes the total, then the due amount.
                if (resId == R.id.iv_fast_product_price_del) {
                    productList.get(position).isDel = true;
                    mAdapter.notifyDataSetChanged();
                } else {
                    productList.remove(position);
                    mAdapter.notifyData(false);
                    initTotalPrice();
                    initCollectionPrice();
                }
            }
        });
    }

    private void getProductInfo(String productId, final int pos, final ProductNewBean.DataBean.ListBean item) {
        multipleStatusView.showLoading();
        // mCall is the inherited call field. The request runs asynchronously, and its callbacks
        // hide the loading view.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findProductId(productId);
        mCall.enqueue(new retrofit2.Callback<ProductInfoBean>() {
            @Override
            public void onResponse(retrofit2.Call<ProductInfoBean> call, final Response<ProductInfoBean> response) {
                multipleStatusView.hideLoading();
                // The last price is used only when HTTP succeeds with status 200 and the body's
                // code is "1". Any other outcome, including failure, still opens the popup with a
                // null price, which hides the last-price hint.
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    showPopup(pos, item, response.body().object.data.purchase_price, false); //修改
                } else {
                    showPopup(pos, item, null, false); //修改
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ProductInfoBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                showPopup(pos, item, null, false); //修改
            }
        });
    }


    /**
     * 显示添加/修改商品弹框
     */
    private void showPopup(final int pos, final ProductNewBean.DataBean.ListBean item, String price, boolean isNeedClear) {
        // Reset for each popup. It becomes true later in this method only for modify popups,
        // before the unit radio is preselected.
        isInputPrice = false;
        // The previous popup is dismissed and a new one built. Its views are looked up again from
        // popupView, which the new ProductPopup replaces.
        if (productWindow != null) {
            productWindow.dismiss();
            productWindow = null;
        }
        productWindow = new ProductPopup(this);

        final TextView tv_product_search_item_label = popupView.findViewById(R.id.tv_product_search_item_label);
        final TextView tv_product_title = popupView.findViewById(R.id.tv_product_title);
        final ImageView iv_product_search = popupView.findViewById(R.id.iv_product_search);
        final TextView tv_last_price = popupView.findViewById(R.id.tv_last_price);

        tv_product_title.setText(isNeedClear ? "添加商品" : "修改商品");

        tv_product_search_item_name = popupView.findViewById(R.id.tv_product_search_item_name);
        tv_product_search_item_size = popupView.findViewById(R.id.tv_product_search_item_size);

        tv_pop_normal_unit = popupView.findViewById(R.id.tv_pop_normal_unit);
        btn_fast_popup_save = popupView.findViewById(R.id.btn_fast_popup_save);

        et_pop_normal_1 = popupView.findViewById(R.id.et_pop_normal_1);
        et_pop_normal_2 = popupView.findViewById(R.id.et_pop_normal_2);
        rg_fast_popup = popupView.findViewById(R.id.rg_fast_popup);
        rb_fast_popup_normal_0 = popupView.findViewById(R.id.rb_fast_popup_normal_0);
        rb_fast_popup_normal_1 = popupView.findViewById(R.id.rb_fast_popup_normal_1);
        rb_fast_popup_normal_2 = popupView.findViewById(R.id.rb_fast_popup_normal_2);

        // Items with isThreeSales 0 get no unit choice. Other items show the group but hide the
        // third radio, leaving normal_0 and normal_1.
        if (item.isThreeSales == 0) {
            rg_fast_popup.setVisibility(View.GONE);
        } else {
            rg_fast_popup.setVisibility(View.VISIBLE);
            rb_fast_popup_normal_2.setVisibility(View.GONE);
        }

        //显示数据
        GlideLoadUtils.getInstance().glideLoad(this, item.productImg, iv_product_search, R.mipmap.iv_product_normal, true, 5);   //加载商品图片
        tv_product_search_item_name.setText(item.productName);

        // Fills defaults into the item itself: a quantity of at least 1, and productPrice when no
        // chosen price exists.
        if (item.select_num <= 0) {
            item.select_num = 1;
        }
        if (TextUtils.isEmpty(item.select_price_new)) {
            item.select_price_new = item.productPrice;
        }

        tv_product_search_item_label.setText(item.label);
        // A single spec is shown unless the item has isThreeSales 1 and a real norms5 (not empty
        // and not the text "null"). For example, norms1 "10", norms2 "kg" and norms3 "bag" give
        // "规格：10kg/bag". The two-level form appends " * " with norms4, norms3, "/" and norms5.
        if (item.isThreeSales != 1 || TextUtils.isEmpty(item.norms5) || TextUtils.equals(item.norms5, "null")) {
            tv_product_search_item_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3); //单规格 00斤/包
        } else {
            tv_product_search_item_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3 + " * "
                    + item.norms4 + item.norms3 + "/" + item.norms5);
        }

        // The last price counts only when it is not empty, "null" or "0". For a three-sales item
        // the per-norms3 price is scaled by norms4: a price of 2.5 with norms4 12 gives 30 per
        // norms5, which also prefills the price field.
        if (!TextUtils.isEmpty(price) && !TextUtils.equals(price, "null") && !TextUtils.equals(price, "0")) {
            tv_last_price.setVisibility(View.VISIBLE);
            if (item.isThreeSales == 1) {
                BigDecimal multiply = Utils.mulDecimal(String.valueOf(price), item.norms4);
                tv_last_price.setText("上次进货价：每" + item.norms5 + Utils.decimalFormat(multiply.toPlainString()) + "元");
                et_pop_normal_1.setText(Utils.decimalFormat(multiply.toPlainString()));
                tv_pop_normal_unit.setText(item.norms5);
            } else {
                tv_last_price.setText("上次进货价：每" + item.norms3 + Utils.decimalFormat(price) + "元");
                et_pop_normal_1.setText(Utils.decimalFormat(price));
                tv_pop_normal_unit.setText(item.norms3);
            }
        } else {
            tv_last_price.setVisibility(View.GONE);
            // Without a last price the field is prefilled from select_price_new, which the
            // defaults above have already filled when it was empty.
            if (!TextUtils.isEmpty(item.select_price_new)) {
                et_pop_normal_1.setText(Utils.decimalFormat(item.select_price_new));
            } else {
                et_pop_normal_1.setText(Utils.decimalFormat(item.productPrice));
            }
            tv_pop_normal_unit.setText(item.norms3);
        }
        et_pop_normal_2.setText(Utils.formatDouble(item.select_num));
        Utils.setSelection(et_pop_normal_2);

        // normal_0 is labelled with norms5 and normal_1 with norms3.
        if (item.isThreeSales == 1 || !TextUtils.isEmpty(item.norms5)) {
            rb_fast_popup_normal_0.setText(item.norms5);
            rb_fast_popup_normal_1.setText(item.norms3);
        }

        // Set before the radio listener is attached and before the preselection below. In modify
        // mode, the preselection and later unit switches therefore keep the price already in the
        // field.
        if (!isNeedClear)
            isInputPrice = true;

        et_pop_normal_1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        et_pop_normal_2.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        rg_fast_popup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // normal_0 sets isLi to 2 when the item is three-sales or has a threePurchase
                // price. The price is then the typed one, or threePurchase, falling back to the
                // typed price if threePurchase does not parse. Otherwise isLi is 0 and the price
                // is productPrice.
                if (i == R.id.rb_fast_popup_normal_0) { //散装
                    String trim = et_pop_normal_1.getText().toString();
                    // Treats "." and empty text as "0", so Double.valueOf receives a number.
                    if (TextUtils.equals(trim, ".") || TextUtils.isEmpty(trim)) trim = "0";
                    double p;

                    if (item.isThreeSales == 1 || !TextUtils.isEmpty(item.threePurchase)) {
                        item.isLi = 2;
                        if (isInputPrice) {
                            p = Double.valueOf(trim);
                        } else {
                            try {
                                p = Double.valueOf(item.threePurchase);
                            } catch (Exception e) {
                                p = Double.valueOf(trim);
                            }
                        }
                        tv_pop_normal_unit.setText(item.norms5);
                    } else {
                        item.isLi = 0;
                        if (isInputPrice) {
                            p = Double.valueOf(trim);
                        } else {
                            p = Double.valueOf(item.productPrice);
                        }
                        tv_pop_normal_unit.setText(item.norms3);
                    }

                    // Rewrites the price with the "0.00" pattern. For example, 12.5 becomes
                    // "12.50".
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", p));
                } else if (i == R.id.rb_fast_popup_normal_1) { //整装
                    tv_pop_normal_unit.setText(item.norms3);
                    // normal_1 resets isLi to 0. onSubmit sends purchaseWay and isThreeSales 1
                    // only for rows whose isLi is 2.
                    item.isLi = 0;

                    String trim = et_pop_normal_1.getText().toString();
                    if (TextUtils.equals(trim, ".") || TextUtils.isEmpty(trim)) trim = "0";
                    double p = isInputPrice ? Double.valueOf(trim) : Double.valueOf(item.productPrice);
                    et_pop_normal_1.setText(Utils.decimalFormat("0.00", p));
                }
            }
        });

        // check fires the listener above, so a three-sales item opens with isLi 2, the norms5 unit
        // and a price recomputed under the isInputPrice rule.
        if (item.isThreeSales == 1) {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_0);
        }

        popupView.findViewById(R.id.btn_fast_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup. Neither the item nor productList is touched.
                productWindow.dismiss();
            }
        });

        btn_fast_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = et_pop_normal_1.getText().toString().trim();
                String num = et_pop_normal_2.getText().toString().trim();

                // Price and quantity must be more than empty text or a lone ".", or the popup
                // stays open with a toast.
                if (TextUtils.isEmpty(price) || TextUtils.equals(price, ".")) {
                    showToast("请输入价格");
                    return;
                }

                if (TextUtils.isEmpty(num) || TextUtils.equals(num, ".")) {
                    showToast("请输入数量");
                    return;
                }

                item.isSelect = true;
                // The price is stored as a string of the parsed double. For example, "12.50" is
                // stored as "12.5".
                item.select_price_new = "" + Double.valueOf(et_pop_normal_1.getText().toString());
                item.select_num = Double.valueOf(et_pop_normal_2.getText().toString());

                //每次打开更新集合内的对象
                if (pos > -1) {
                    // Replaces the row at pos by inserting the edited item before it and then
                    // removing the old row, which has shifted to pos+1. For example, [A,B,C] with
                    // pos 1 becomes [A,B',B,C] and then [A,B',C].
                    productList.add(pos, item);
                    productList.remove(pos + 1);
                }

                // Add mode, used by scans with pos −1, merges into the first row with the same
                // productId by copying the selection fields. When no row has that productId, the
                // item is appended.
                if (isNeedClear) {
                    boolean b = false;
                    for (ProductNewBean.DataBean.ListBean listBean : productList) {
                        if (listBean.productId == item.productId) {
                            b = true;
                            listBean.isSelect = item.isSelect;
                            listBean.select_num = item.select_num;
                            listBean.isLi = item.isLi;
                            listBean.isThreeSales = item.isThreeSales;
                            listBean.select_price_new = item.select_price_new;
                            break;
                        }
                    }
                    if (!b) productList.add(item);
                }
                // Totals are recomputed before the popup closes and the list redraws.
                initTotalPrice();
                initCollectionPrice();
                productWindow.dismiss();
                mAdapter.notifyDataSetChanged();
            }
        });

        // Centred, and closed neither by an outside tap nor by back, so only cancel or save closes
        // it. It is also set to bring up the input method on the quantity field.
        productWindow.setAutoShowInputMethod(et_pop_normal_2, true)
                .setPopupGravity(Gravity.CENTER)
                .setOutSideDismiss(false)
                .setBackPressEnable(false)
                .showPopupWindow();
    }

    /**
     * A confirmation dialog that cannot be cancelled. OK removes the row at pos and recomputes the
     * totals, so pos must still index the intended row when OK is tapped.
     */
    public void showDelDialog(final int pos) {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_del_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialog.show();
        View holderView = dialog.getHolderView();
        Button btn_kucun_cancel = (Button) holderView.findViewById(R.id.btn_kucun_cancel);
        Button btn_kucun_ok = (Button) holderView.findViewById(R.id.btn_kucun_ok);
        TextView tv_del_msg = (TextView) holderView.findViewById(R.id.tv_del_msg);

        tv_del_msg.setText("确定要删除该产品吗");

        btn_kucun_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_kucun_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                productList.remove(pos);
                mAdapter.notifyData(false);
                initTotalPrice();
                initCollectionPrice();
            }
        });
    }

    @OnClick({R.id.iv_scan_product, R.id.iv_add_product, R.id.ll_select_supplier,
            R.id.tv_date, R.id.btn_fast_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the product picker with the supplier and the current rows under request 101.
            // The ArrayList travels as a Serializable extra, and the picker returns the rows in
            // "mList".
            case R.id.iv_add_product:
                Intent intent = new Intent(this, PurchaseProductTabActivity.class);
                intent.putExtra("supplierId", supplierId);
                intent.putExtra("supplierName", tvSupplierName.getText().toString());
                intent.putExtra("data", productList);
                startActivityForResult(intent, 101);
                break;
            case R.id.iv_scan_product:
                // The scanner reports back with result code 100 rather than RESULT_OK, which
                // onActivityResult checks for request 10.
                Intent intentCode = new Intent(this, CaptureActivity.class);
                startActivityForResult(intentCode, 10);
                break;
            case R.id.ll_select_supplier:
                // The supplier is fixed while editing an existing order. Otherwise the supplier
                // list opens under request 104.
                if (!TextUtils.isEmpty(supplier_order_info_id)) {
                    showToast("供应商不能修改");
                    return;
                } else Utils.startToActivity(this, SupplierListActivity.class, 2, 104);
                break;
            case R.id.tv_date:
                // The picker shows year through minute with seconds off, matching the text format
                // used for tvDate. It starts at the current time, not at the shown date.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String format = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm");
                        tvDate.setText(format);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})// 年,月,日,时,分,秒
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTextColorCenter(Color.BLACK)
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build();

                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.btn_fast_save: //保存
                // A second double-tap guard on top of the binder's debounce. onSubmit also
                // disables the button while its post is in flight.
                if (DoubleUtils.isFastDoubleClick()) return;
                onSubmit();
                break;
        }
    }

    @SuppressWarnings("all")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {
                // A new supplier replaces supplierId and the balance with the supplier's prePrice.
                // updateBalance then shows or hides the balance row for the new amount.
                SupplierListBean.ObjectBean.DataBean dataBean = data.getParcelableExtra("data");
                tvSupplierName.setText(dataBean.gname);
                supplierId = dataBean.supplier_id;

                /**更新余额*/
                balance = dataBean.prePrice;
                updateBalance();
            } else if (requestCode == 101) {
                // The picker returns the rows in "mList". They are merged so that rows with the
                // same productId are replaced, and the totals are recomputed.
                List<ProductNewBean.DataBean.ListBean> tempList = (List<ProductNewBean.DataBean.ListBean>) data.getSerializableExtra("mList");
                notifyProductList(tempList);
                initTotalPrice();
                initCollectionPrice();
            }
        } else if (resultCode == 100 && requestCode == 10) {
            // The scanner's result intent is handed over as is, and getScanCode reads the "result"
            // extra from it.
            getScanCode(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新商品集合
     *
     * @param tempList
     */
    private void notifyProductList(List<ProductNewBean.DataBean.ListBean> tempList) {
        //先移除同样的数据
        Iterator<ProductNewBean.DataBean.ListBean> iterator1 = tempList.iterator();
        // Drops existing rows that share a productId with incoming ones, then appends the incoming
        // rows in their own order. The drop scans productList afresh for each incoming row. Incoming
        // rows carry their own price and quantity and replace the old ones.

        while (iterator1.hasNext()) {
            // Each incoming row removes at most one existing row, because the inner loop breaks on
            // the first productId match.
            ProductNewBean.DataBean.ListBean bean1 = iterator1.next();
            Iterator<ProductNewBean.DataBean.ListBean> iterator2 = productList.iterator();
            while (iterator2.hasNext()) {
                ProductNewBean.DataBean.ListBean bean2 = iterator2.next();
                if (bean2.productId == bean1.productId) {
                    iterator2.remove();
                    break;
                }
            }
        }

        // For example, productList [A(1), B(2)] with incoming [B'(2), C(3)] becomes [A, B', C].
        productList.addAll(tempList);
        mAdapter.notifyData(productList);
    }

    private void initTotalPrice() {
        BigDecimal b = BigDecimal.valueOf(0);
        boolean isChoose = false;
        for (ProductNewBean.DataBean.ListBean bean : productList) {
            // While no supplier is set, the first row with a positive supplierId supplies it,
            // preferring the row's nested supplier object. isChoose stops later rows from changing
            // it.
            if (supplierId == 0 && !isChoose && bean.supplierId > 0) {
                isChoose = true;
                if (bean.supplier != null) {
                    supplierId = bean.supplier.supplierId;
                    tvSupplierName.setText(bean.supplier.gname);
                } else {
                    supplierId = bean.supplierId;
                    tvSupplierName.setText(bean.gname);
                }
            }

            // A quantity of zero or less is set to 1 in the row itself, so the popup, the total
            // and the submitted num all use 1.
            if (bean.select_num <= 0) {
                bean.select_num = 1;
            }
            // Sums price × quantity with BigDecimal. For example, rows 2.5×4 and 10×1.5 give 10 +
            // 15 = 25.
            b = Utils.add(Utils.mulDecimal(bean.select_price_new, String.valueOf(bean.select_num)), b);
        }
        //设置总价
        tvTotalMoney.setText(Utils.decimalFormat(b.toPlainString()) + "元");

        // The save button, the list section and the empty layout follow whether productList has
        // rows.
        btnFastSave.setVisibility(productList.size() > 0 ? View.VISIBLE : View.GONE);

        ll_product_layout.setVisibility(productList.size() > 0 ? View.VISIBLE : View.GONE);

        ll_empty_layout.setVisibility(productList.size() > 0 ? View.GONE : View.VISIBLE);

        // The usable balance depends on the total, so it is refreshed after each total change.
        updateBalance();
    }

    /**
     * One class serves both amount fields and branches on which EditText it was built for. The
     * work is in onTextChanged, so the new text is already in the field.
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
            if (etDiscountMoney == mEditText) {
                String s1 = charSequence.toString();
                if (TextUtils.isEmpty(s1) || TextUtils.equals(s1, ".")) s1 = "0";
                double dz = Double.valueOf(getTotalMoney());
                double zk = Double.valueOf(s1);
                // A discount above the total is reset to the total, with this watcher detached to
                // avoid re-entry. For example, a total of 50 and a typed 60 give a discount of 50.
                if (zk > dz) {
                    etDiscountMoney.removeTextChangedListener(discountWatcher);
                    etDiscountMoney.setText(Utils.decimalFormat(dz));
                    etDiscountMoney.addTextChangedListener(discountWatcher);
                    zk = dz;
                }

                // While the balance row shows, the applied balance is the smaller of the balance
                // and total − discount. For example, a balance of 30 with 50 − 25 applies 25.
                if (ll_balance.getVisibility() == View.VISIBLE) {
                    double sub = Utils.sub(dz, zk);
                    if (balance > sub) {
                        cb_fast_money.setText(Utils.decimalFormat(sub));
                    } else {
                        cb_fast_money.setText(Utils.decimalFormat(balance));
                    }
                }

                // The due amount is then recomputed from the new discount.
                initCollectionPrice();
            } else if (etFinalPayMoney == mEditText) {
                String s1 = charSequence.toString();
                String z = etPaidMoney.getText().toString().replace("元", "");
                if (TextUtils.isEmpty(z)) z = "0";
                if (TextUtils.equals(s1, ".") || TextUtils.isEmpty(s1)) s1 = "0";

                //实收金额大于待收金额时纠正
                if (Double.valueOf(z) < Double.valueOf(s1)) {
                    etFinalPayMoney.removeTextChangedListener(paidWatcher);
                    etFinalPayMoney.setText(Utils.decimalFormat(z));
                    etFinalPayMoney.addTextChangedListener(paidWatcher);
                    s1 = z;
                    showToast("实收金额不能大于待收金额");
                }

                // Only arrears mode updates the owe. For example, a due amount of 80 and a paid 30
                // give an owe of 50.
                if (rbPayArrears.isChecked()) {
                    BigDecimal sb = Utils.subDecimal(z, s1);
                    tvOweMoney.setText(Utils.decimalFormat(sb.toPlainString()));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private void updateBalance() {
        // The balance row appears only when there are rows and the balance is positive. It shows
        // the smaller of the balance and total − discount, for example 20 when the balance is 20
        // and the remainder is 45.
        if (productList.size() > 0 && balance > 0) {
            String totalMoney = getTotalMoney();
            String discount = etDiscountMoney.getText().toString();
            double sub = Utils.sub(totalMoney, discount);
            if (balance > sub) {
                cb_fast_money.setText(Utils.decimalFormat(sub));
            } else {
                cb_fast_money.setText(Utils.decimalFormat(balance));
            }
            ll_balance.setVisibility(View.VISIBLE);
        } else {
            // Unchecking before hiding fires the switch listener if the switch was checked, so the
            // due amount is recomputed without the balance.
            sw_balance.setChecked(false);
            ll_balance.setVisibility(View.GONE);
        }
    }

    /**
     * An inner, non-static class so that creating its content can store the view in the activity's
     * popupView field.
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

    private void getScanCode(final Intent data) {
        String result = data.getExtras().getString("result");
        if (TextUtils.isEmpty(result)) {
            showToast( "未找到相关信息");
            return;
        }
        String url;
        Map<String, String> map = new HashMap<>();
        map.put("store_id", storeId + "");
        // Results under 30 characters are looked up as a barcode. Longer ones go to findNumber
        // with a type and number taken from their digits.
        if (result.length() < 30) {
            url = ApiManager.findBarCodeProduct;
            map.put("bar_code_number", result);
        } else {
            url = ApiManager.findNumber;
            // Keeps the longest run of digits. A run of equal length replaces the earlier one, so
            // "ab123cd4567" yields "4567".
            Matcher m = Pattern.compile("\\d+").matcher(result);
            String maxStr = null;
            while (m.find()) {
                String tempStr = m.group(0);
                if (maxStr != null && tempStr.length() < maxStr.length()) {
                    continue;
                }
                maxStr = tempStr;
            }

            // More than 10 digits are required; shorter runs, or none, get an error toast.
            if (maxStr == null || maxStr.length() <= 10) {
                showToast( "您扫描的二维码类型有误,请检查重新扫描");
                return;
            }

            // The first digit maps 1, 2 and 3 to "PD", "WP" and "LS", and any other digit to "".
            // The next six digits form the number, so "20123456789" gives "WP" and "012345".
            String type = maxStr.substring(0, 1);
            String number = maxStr.substring(1, 7);
            if (type.equals("1")) {
                type = "PD";
            } else if (type.equals("2")) {
                type = "WP";
            } else if (type.equals("3")) {
                type = "LS";
            } else {
                type = "";
            }
            map.put("type", type);
            map.put("number", number);
        }
        PostFormBuilder builder = OkHttpUtils.post().tag(this);
        builder.params(map).url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(ProductPurchaseActivity.this, "网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if (TextUtils.equals(code, "1")) {
                                // A data array exactly equal to "[{}]" counts as not found.
                                if (jsonObject.getJSONObject("object").getJSONArray("data").toString().equals("[{}]")) {
                                    ToastUtil.showToast(ProductPurchaseActivity.this, "商品未找到");
                                } else {
                                    JSONArray jsonArr = new JSONArray(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                                    Type arrayList = new TypeToken<ArrayList<ProductListBean>>() {
                                    }.getType();
                                    ArrayList<ProductListBean> list = GsonUtils.fromJson(jsonArr.toString(), arrayList);
                                    // Only the first match is used. It becomes a quantity-1 row
                                    // opened in add mode (pos −1), so saving merges it with an
                                    // existing row of the same productId or appends it.
                                    if (list.size() > 0) {
                                        ProductNewBean.DataBean.ListBean listBean = new ProductNewBean.DataBean.ListBean();
                                        listBean.purchasePrice = list.get(0).getPurchase_price();
                                        listBean.norms3 = list.get(0).getNorms3();
                                        listBean.isThreeSales = list.get(0).getIsThreeSales();
                                        listBean.select_num = 1;
                                        listBean.threePurchase = list.get(0).getThreePurchase();
                                        listBean.productImg = list.get(0).getProduct_img();
                                        listBean.productId = Long.valueOf(list.get(0).getProduct_id());
                                        listBean.productName = list.get(0).getProduct_name();
                                        listBean.kucun = Double.valueOf(list.get(0).getKucun());
                                        listBean.norms1 = list.get(0).getNorms1();
                                        listBean.norms2 = list.get(0).getNorms2();
                                        listBean.norms4 = list.get(0).getNorms4();
                                        listBean.norms5 = list.get(0).getNorms5();
                                        listBean.productPrice = list.get(0).getProduct_price();
                                        listBean.number = list.get(0).getNumber();

                                        showPopup(-1, listBean.clone(), null, true);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(ProductPurchaseActivity.this, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(ProductPurchaseActivity.this, "网络请求失败");
                        }
                    }
                });
    }

    private String getTotalMoney() {
        // Strips the "元" that initTotalPrice appends, and returns "0" for empty text. Callers
        // parse the result as a number.
        String money = tvTotalMoney.getText().toString().replace("元", "");
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        return money;
    }

    private void initCollectionPrice() {
        String zongjia = getTotalMoney();
        String zhekou = etDiscountMoney.getText().toString();
        // Due = total − discount, then − the applied balance while the balance row shows and the
        // switch is checked. For example, 100 − 10 − 20 = 70.
        BigDecimal sub = Utils.subDecimal(zongjia, zhekou);

        if (ll_balance.getVisibility() == View.VISIBLE && sw_balance.isChecked()) {
            String balance = cb_fast_money.getText().toString();
            sub = Utils.subDecimal(sub.toPlainString(), balance);
        }

        // Written before the paid field, because setting etFinalPayMoney below fires paidWatcher,
        // which reads this due amount to clamp and to compute owe.
        etPaidMoney.setText(Utils.decimalFormat(sub.toPlainString()) + "元");

        if (rbPayCash.isChecked()) {
            // In cash mode the paid amount equals the due amount, so the watcher's clamp does not
            // trigger.
            etFinalPayMoney.setText(Utils.decimalFormat(sub.toPlainString()));

            flTakeOweMoney.setVisibility(View.GONE);
            etFinalPayMoney.setBackgroundResource(R.color.transparent);
        } else {
            // In arrears mode paid becomes "0". The watcher writes owe without a suffix, and the
            // next call replaces it with the "元" form.
            etFinalPayMoney.setText("0");
            etFinalPayMoney.setBackgroundResource(R.drawable.edit_selector);
            tvOweMoney.setText(Utils.decimalFormat(sub.toPlainString()) + "元");

            flTakeOweMoney.setVisibility(View.VISIBLE);
        }
    }

    public void onSubmit() {
        // Strips the suffixes and treats empty or "." paid and discount values as "0" before the
        // checks below.
        String owe = tvOweMoney.getText().toString().replaceAll("元", "");
        String paid = etFinalPayMoney.getText().toString().replaceAll("元", "");
        String discount = etDiscountMoney.getText().toString();

        if (TextUtils.isEmpty(paid) || TextUtils.equals(paid, ".")) {
            paid = "0";
        }

        if (TextUtils.isEmpty(discount) || TextUtils.equals(discount, ".")) {
            discount = "0";
        }

        // Checks for a supplier and then for rows before showing loading, so a rejected submit
        // leaves the screen as it was.
        if (supplierId == 0) {
            ToastUtil.showToast(this, "请选择供应商");
            return;
        }

        if (productList.size() == 0) {
            ToastUtil.showToast(this, "请选择商品");
            return;
        }

        multipleStatusView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("supplier_id", supplierId + "");
        map.put("store_id", storeId + "");
        map.put("uid", uId + "");
        // "1" marks arrears and "0" cash, the same status that initGetData reads back for an
        // existing order.
        map.put("status", rbPayArrears.isChecked() ? "1" : "0");
        map.put("total_money", Utils.decimalFormat(getTotalMoney()));

        map.put("money", paid);

        // The owe amount is sent only while the owe panel is visible, which happens in arrears
        // mode; otherwise it is "0".
        owe = flTakeOweMoney.getVisibility() == View.VISIBLE ? owe : "0";
        map.put("owe_money", owe);
        // The discount is sent as a Double string. For example, "5" becomes "5.0".
        map.put("discount_money", Double.valueOf(discount) + "");

        // The applied balance is sent only when it was subtracted from the due amount, that is,
        // when the row is visible and the switch is checked.
        if (ll_balance.getVisibility() == View.VISIBLE && sw_balance.isChecked()) {
            String balance = cb_fast_money.getText().toString();
            if (!TextUtils.isEmpty(balance))
                map.put("balance", Utils.decimalFormat(balance));
        }

        map.put("open_bill", SharedPreferencesUtil.getUserName(getApplicationContext()));
        map.put("data", "");
        String remarks = etRemarks.getText().toString();
        if (remarks.isEmpty()) {
            map.put("remarks", "");
        } else {
            map.put("remarks", remarks);
        }

        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        com.alibaba.fastjson.JSONObject jsonObject;
        for (int i = 0; i < productList.size(); i++) {
            // An isLi of 2 marks a row priced per norms5 in the popup, sent as purchaseWay 1 and
            // isThreeSales 1.
            boolean isThree = productList.get(i).isLi == 2;
            // Row total = price × quantity, stripped of trailing zeros before formatting. For
            // example, 2.5 × 4 gives "10".
            BigDecimal b = Utils.mulDecimal(productList.get(i).select_price_new, String.valueOf(productList.get(i).select_num));
            jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("product_name", productList.get(i).productName);
            jsonObject.put("purchase_price", productList.get(i).select_price_new);
            jsonObject.put("product_price", productList.get(i).select_price_new);
            jsonObject.put("num", productList.get(i).select_num);
            jsonObject.put("total", Utils.decimalFormat(b.stripTrailingZeros().toPlainString()));
            jsonObject.put("norms1", productList.get(i).norms1);
            jsonObject.put("norms2", productList.get(i).norms2);
            jsonObject.put("norms3", productList.get(i).norms3);
            jsonObject.put("norms4", productList.get(i).norms4);
            jsonObject.put("norms5", productList.get(i).norms5);
            jsonObject.put("purchaseWay", isThree ? 1 : 0);
            jsonObject.put("isThreeSales", isThree ? 1 : 0);
            jsonObject.put("product_id", productList.get(i).productId);

            // supplier_order_pro_id is put only when supplier_order_info_id is set.
            if (!TextUtils.isEmpty(supplier_order_info_id))
                jsonObject.put("supplier_order_pro_id", productList.get(i).supplier_order_pro_id);
            jsonArray.add(jsonObject);
        }
        // The rows go out as one JSON string in the form field "data", which replaces the empty
        // value put earlier.
        String data = com.alibaba.fastjson.JSONObject.toJSONString(jsonArray, SerializerFeature.WriteSlashAsSpecial);
        map.put("data", data);

        LogUtils.i(map.toString());
        // Disabled for the duration of the post. Both callbacks re-enable it, so a response or
        // failure allows another attempt.
        btnFastSave.setEnabled(false);
        String url = "";
        // A new bill posts to saveSupplierOrder. An edit posts to updateSupplierOrderInfo with
        // supplierOrderId added.
        if (TextUtils.isEmpty(supplier_order_info_id)) {
            url = ApiManager.saveSupplierOrder;
        } else {
            map.put("supplierOrderId", supplier_order_info_id);
            url = ApiManager.updateSupplierOrderInfo;
        }
        OkHttpUtils.post().url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        btnFastSave.setEnabled(true);
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        btnFastSave.setEnabled(true);
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // On code "1" the activity finishes after the toast. Other codes show
                            // the server's message and keep the bill open.
                            if ("1".equals(object.getString("code"))) {
                                showToast("进货开单成功！");
                                finish();
                            } else showToast(object.getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("网络请求错误");
                        }
                    }
                });
    }
}
