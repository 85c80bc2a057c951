package com.dorrovel.xkd.view.activity.fast;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import cn.bingoogolapple.qrcode.cores.QRCodeView;
import cn.bingoogolapple.qrcode.zxings.ZXingView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.DecimalDigitsInputFilter;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.ConciseProductListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.OnItemSubClick;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.vellarex.rn.printet.util.ToastUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 极速开单
 */
public class ConciseBillingActivity extends BaseActivity implements QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.zxingview)
    ZXingView mZXingView;
    @Bind(R.id.lv_product_list)
    ListViewForScrollView lvProductList;
    @Bind(R.id.lv_gif_list)
    ListViewForScrollView lvGifList;
    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;
    @Bind(R.id.tv_fast_total_money)
    TextView tvFastTotalMoney;
    @Bind(R.id.tv_fast_collection_money)
    EditText tvFastCollectionMoney;
    @Bind(R.id.ll_balance)
    FrameLayout ll_balance;
    @Bind(R.id.sw_balance)
    CheckBox sw_balance;
    @Bind(R.id.cb_fast_money)
    TextView cbFastMoney;
    private View popupView;
    private TextView tv_product_search_item_name;
    private TextView tv_product_search_item_size;
    private TextView tv_pop_normal_unit;
    private EditText et_pop_normal_1;
    private EditText et_pop_normal_2;
    private RadioGroup rg_fast_popup;
    private Button btn_fast_popup_save;
    private RadioButton rb_fast_popup_normal_0;
    private RadioButton rb_fast_popup_normal_1;
    private RadioButton rb_fast_popup_normal_2;
    private boolean isInputPrice;
    private ProductPopup productWindow;
    private List<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();
    private List<ProductNewBean.DataBean.ListBean> gifList = new ArrayList<>();
    private boolean isBalanceAllType;
    private double payment;
    private ConciseProductListAdapter listAdapter;
    private ConciseProductListAdapter gifAdapter;
    private double balance;

    /**
     * 选择商品 ProductPopup
     */
    public class ProductPopup extends BasePopupWindow {
        public ProductPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            // The content view is kept in popupView so that showPopup can look up its child views.
            popupView = createPopupById(R.layout.popup_concise_layout);
            return popupView;
        }
    }

    /**
     * 初始化列表适配器
     */
    private void initListAdapter() {
        // The adapter is created once and afterwards only given the list again. The click
        // listeners are set again on every call.
        if (listAdapter == null) {
            listAdapter = new ConciseProductListAdapter(this, productList);
            lvProductList.setAdapter(listAdapter);
        } else {
            listAdapter.notifyData(productList);
        }
        lvProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row that is in delete state only cancels that state. Otherwise,
                // packages (isPackage 1) open the package editor and other items open the
                // single-product editor in edit mode.
                if (productList.get(position).isDel) {
                    productList.get(position).isDel = false;
                    listAdapter.notifyDataSetChanged();
                } else {
                    if (productList.get(position).isPackage == 1) {
                        showPackagePopup(position, false);
                    } else {
                        showPopup(productList.get(position), false, false);
                    }
                }
            }
        });
        listAdapter.setSubItemOnClickListener(new OnItemSubClick() {
            @Override
            public void itemSubOnClickListener(int position) {
                showDelDialog(position, false);
            }
        });
    }

    /**
     * This is the gift-list counterpart of initListAdapter. Its popups and delete dialogs pass the
     * gift flag so edits act on gifList.
     */
    private void initGifAdapter() {
        if (gifAdapter == null) {
            gifAdapter = new ConciseProductListAdapter(this, gifList);
            lvGifList.setAdapter(gifAdapter);
        } else {
            gifAdapter.notifyData(gifList);
        }
        lvGifList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gifList.get(position).isDel) {
                    gifList.get(position).isDel = false;
                    gifAdapter.notifyDataSetChanged();
                } else {
                    if (gifList.get(position).isPackage == 1) {
                        showPackagePopup(position, true);
                    } else {
                        showPopup(gifList.get(position), false, true);
                    }
                }
            }
        });
        gifAdapter.setSubItemOnClickListener(new OnItemSubClick() {
            @Override
            public void itemSubOnClickListener(int position) {
                showDelDialog(position, true);
            }
        });
    }

    /**
     * The collection amount is product money minus the discount, and also minus balance when
     * payment > 0 and the balance switch is on. For example, 100 − 10 − 20 = 70. It can go
     * negative.
     */
    private double initDiscountCollectionMoney(double mProductMoney) {
        String discount = etFastDiscountMoney.getText().toString().trim();
        // An empty or lone "." discount counts as 0, because Double.valueOf would throw on either.
        if (TextUtils.isEmpty(discount) || TextUtils.equals(discount, ".")) {
            discount = "0";
        }
        double collectionMoney;
        if (payment > 0 && sw_balance.isChecked()) {  //余额支付 和余额开关打开时
            collectionMoney = Utils.sub(Utils.sub(mProductMoney, Double.valueOf(discount)), balance);
        } else {
            collectionMoney = Utils.sub(mProductMoney, Double.valueOf(discount));
        }
        // The watcher is detached before the programmatic setText and reattached after it, so this
        // write is not handled as if the user typed a collection amount.
        tvFastCollectionMoney.removeTextChangedListener(collectionWatcher);
        tvFastCollectionMoney.setText(Utils.decimalFormat(collectionMoney));
        tvFastCollectionMoney.addTextChangedListener(collectionWatcher);
        return collectionMoney;
    }

    private String getTotalMoney() {
        String s = tvFastTotalMoney.getText().toString();
        // An empty total is read as "0" so that callers can parse it with Double.valueOf.
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        return s;
    }

    /**
     * 余额模块
     */
    private void initBalanceView() {
        // When preType is 0, balance is reset to total minus discount and clamped to [0, payment].
        // For example, 100 − 10 with a payment of 50 gives 50. Otherwise the existing balance is
        // only capped at total minus discount.
        double totalMoney = Double.valueOf(getTotalMoney());
        if (preType == 0) {
            balance = initTotalDiscountValue();
            if (balance > payment) {
                balance = payment;
            }
            if (balance < 0) {
                balance = 0;
            }

        } else {
            double totalDiscountValue = initTotalDiscountValue();
            if (balance > totalDiscountValue) {
                balance = totalDiscountValue;
            }
        }

        cbFastMoney.setText(Utils.decimalFormat(balance));
        // With payment 0, the balance row needs both a positive total and isBalanceAllType. With
        // payment non-zero, it needs a positive payment and a positive total.
        if (payment == 0) {
            //总额大于0且允许余额支付时才显示
            if (totalMoney > 0 && isBalanceAllType) {
                ll_balance.setVisibility(View.VISIBLE);
            } else {
                ll_balance.setVisibility(View.GONE);
            }
        } else {
            ll_balance.setVisibility(payment > 0 && totalMoney > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 计算总额减去优惠
     */
    private double initTotalDiscountValue() {
        double totalMoney = Double.valueOf(getTotalMoney());
        String discountMoney = etFastDiscountMoney.getText().toString();
        // Same empty and "." guard as the collection calculation, so a half-typed discount is read
        // as 0.
        if (TextUtils.isEmpty(discountMoney) || TextUtils.equals(".", discountMoney)) {
            discountMoney = "0";
        }
        return Utils.sub(totalMoney, Double.valueOf(discountMoney));
    }

    private int preType;
    private CustomTextWatcher normal1Watcher;
    private CustomTextWatcher normal2Watcher;
    private CustomTextWatcher collectionWatcher;

    /**
     * 展示添加/修改商品弹窗
     */
    private void showPopup(ProductNewBean.DataBean.ListBean productItemBean, boolean noNotify, boolean isGif) {
        // Until the user types a price, switching units recomputes the price from the product's
        // stored prices instead of reading the field.
        isInputPrice = false;
        // Only one product popup exists at a time. The lookups below read popupView, which
        // onCreateContentView assigns for the new window.
        if (productWindow != null) {
            productWindow.dismiss();
            productWindow = null;
        }
        productWindow = new ProductPopup(this);
        TextView tv_product_search_item_label = popupView.findViewById(R.id.tv_product_search_item_label);
        TextView tv_product_title = popupView.findViewById(R.id.tv_product_title);
        ImageView iv_product_search = popupView.findViewById(R.id.iv_product_search);
        tv_product_title.setText(noNotify ? "添加商品" : "修改商品");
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
        GlideLoadUtils.getInstance().glideLoad(this, productItemBean.productImg, iv_product_search, R.mipmap.iv_product_normal, true, 5);
        tv_product_search_item_name.setText(productItemBean.productName);
        // A non-positive quantity starts at 1 in the editor.
        if (productItemBean.select_num <= 0) {
            productItemBean.select_num = 1;
        }
        // This keeps select_price_new and productPrice equal. A saved edited price becomes the
        // base price that later unit switches start from when nothing is typed.
        if (TextUtils.isEmpty(productItemBean.select_price_new)) {
            productItemBean.select_price_new = productItemBean.productPrice;
        } else {
            productItemBean.productPrice = productItemBean.select_price_new;
        }
        tv_product_search_item_label.setText(productItemBean.label);
        if (productItemBean.isThreeSales == 1) {
            // Three-level products show both conversions: norms1 norms2 per norms3, and norms4
            // norms3 per norms5.
            tv_product_search_item_size.setText("规格：" + productItemBean.norms1 + productItemBean.norms2 + "/" + productItemBean.norms3 + " * " + productItemBean.norms4 + productItemBean.norms3 + "/" + productItemBean.norms5);

        } else {
            tv_product_search_item_size.setText("规格：" + productItemBean.norms1 + productItemBean.norms2 + "/" + productItemBean.norms3);

        }
        et_pop_normal_1.setText(productItemBean.select_price_new);
        tv_pop_normal_unit.setText(productItemBean.norms3);
        et_pop_normal_2.setText(Utils.formatDouble(productItemBean.select_num));
        Utils.setSelection(et_pop_normal_2);
        // For three-level products, button 0 sells by norms5 (isLi 2), button 1 by norms3 (isLi 0)
        // and button 2 by norms2 (isLi 1). Otherwise button 1 is hidden, button 0 is norms3 and
        // button 2 is norms2.
        if (productItemBean.isThreeSales == 1) {
            rb_fast_popup_normal_1.setVisibility(View.VISIBLE);
            rb_fast_popup_normal_0.setText(productItemBean.norms5);
            rb_fast_popup_normal_1.setText(productItemBean.norms3);
            rb_fast_popup_normal_2.setText(productItemBean.norms2);
        } else {
            rb_fast_popup_normal_1.setVisibility(View.GONE);
            rb_fast_popup_normal_0.setText(productItemBean.norms3);
            rb_fast_popup_normal_2.setText(productItemBean.norms2);
        }
        if (normal1Watcher == null) {
            normal1Watcher = new CustomTextWatcher(et_pop_normal_1);
        }
        if (normal2Watcher == null) {
            normal2Watcher = new CustomTextWatcher(et_pop_normal_2);
        }
        et_pop_normal_1.addTextChangedListener(normal1Watcher);
        et_pop_normal_2.addTextChangedListener(normal2Watcher);
        et_pop_normal_1.setFilters(new InputFilter[]{new  DecimalDigitsInputFilter(2)});
        et_pop_normal_1.setFilters(new InputFilter[]{new  DecimalDigitsInputFilter(2)});
        // The listener is set before the check() calls below, so the default selection runs it
        // once and fills in the unit label and price.
        rg_fast_popup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (checkId == R.id.rb_fast_popup_normal_0) {
                    // The watcher is detached while the price field is rewritten for the new unit,
                    // so the rewrite does not mark the price as typed by the user. It is
                    // reattached at the end of this branch.
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceStr = et_pop_normal_1.getText().toString();
                    String numberStr = et_pop_normal_2.getText().toString();
                    if (TextUtils.equals(priceStr, ".") || TextUtils.isEmpty(priceStr)) {
                        priceStr = "0";
                    }
                    if (TextUtils.equals(numberStr, ".") || TextUtils.isEmpty(numberStr)) {
                        numberStr = "0";
                    }
                    double price;
                    if (productItemBean.isThreeSales == 1) {
                        productItemBean.isLi = 2;
                        if (isInputPrice) {
                            price = Double.valueOf(priceStr);
                        } else {
                            price = Double.valueOf(productItemBean.threePurchase);
                        }
                        tv_pop_normal_unit.setText(productItemBean.norms5);

                    } else {
                        productItemBean.isLi = 0;
                        if (isInputPrice) {
                            price = Double.valueOf(priceStr);

                        } else {
                            price = Double.valueOf(productItemBean.productPrice);

                        }
                        tv_pop_normal_unit.setText(productItemBean.norms3);

                    }
                    et_pop_normal_1.setText(Utils.decimalFormat(price));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);

                } else if (checkId == R.id.rb_fast_popup_normal_1) {
                    tv_pop_normal_unit.setText(productItemBean.norms3);
                    productItemBean.isLi = 0;
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceStr = et_pop_normal_1.getText().toString();
                    String numberStr = et_pop_normal_2.getText().toString();
                    if (TextUtils.equals(priceStr, ".") || TextUtils.isEmpty(priceStr)) {
                        priceStr = "0";
                    }
                    if (TextUtils.equals(numberStr, ".") || TextUtils.isEmpty(numberStr)) {
                        numberStr = "0";
                    }
                    double price;
                    if (isInputPrice) {
                        price = Double.valueOf(priceStr);

                    } else {
                        price = Double.valueOf(productItemBean.productPrice);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat(price));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);
                } else {
                    tv_pop_normal_unit.setText(productItemBean.norms2);
                    productItemBean.isLi = 1;
                    et_pop_normal_1.removeTextChangedListener(normal1Watcher);
                    String priceStr = et_pop_normal_1.getText().toString();
                    String numberStr = et_pop_normal_2.getText().toString();
                    if (TextUtils.equals(priceStr, ".") || TextUtils.isEmpty(priceStr)) {
                        priceStr = "0";
                    }
                    if (TextUtils.equals(numberStr, ".") || TextUtils.isEmpty(numberStr)) {
                        numberStr = "0";
                    }
                    double price;
                    if (isInputPrice) {
                        price = Double.valueOf(priceStr);

                    } else {
                        // Without a typed price, the per-norms2 price is productPrice divided by
                        // norms1. For example, 24 / 12 gives 2.00.
                        price = Utils.div(productItemBean.productPrice, productItemBean.norms1);
                    }
                    et_pop_normal_1.setText(Utils.decimalFormat(price));
                    et_pop_normal_1.addTextChangedListener(normal1Watcher);

                }
            }
        });
        //默认选中的
        if (productItemBean.isLi == 0) {
            if (productItemBean.isThreeSales == 1) {
                rg_fast_popup.check(R.id.rb_fast_popup_normal_1);

            } else {
                rg_fast_popup.check(R.id.rb_fast_popup_normal_0);

            }
        } else if (productItemBean.isLi == 2) {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_0);

        } else {
            rg_fast_popup.check(R.id.rb_fast_popup_normal_2);

        }
        popupView.findViewById(R.id.btn_fast_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productWindow.dismiss();
                if (mZXingView.getVisibility() == View.VISIBLE) {
                    mZXingView.startSpot();
                }
            }
        });
        btn_fast_popup_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = et_pop_normal_1.getText().toString().trim();
                String number = et_pop_normal_2.getText().toString().trim();
                // Saving requires a price and a quantity that are not empty and not a lone ".", so
                // the Double.valueOf calls below can parse them.
                if (TextUtils.isEmpty(price) || TextUtils.equals(price, ".")) {
                    ToastUtil.showToast(ConciseBillingActivity.this, "请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(number) || TextUtils.equals(number, ".")) {
                    ToastUtil.showToast(ConciseBillingActivity.this, "请输入数量");
                    return;
                }
                String kc = productItemBean.kucun + "";
                double allKc = 0;
                // Stock is compared in the unit being sold. For isLi 1 it is kucun × norms1, so 5
                // × 12 = 60. Every other isLi compares kucun directly.
                if (productItemBean.isLi == 1) {
                    allKc = Utils.mul(kc, productItemBean.norms1);
                } else {
                    allKc = Double.valueOf(kc);
                }
                // The quantity is checked against stock only when SharedPreferencesUtil.getLose
                // returns 0. When stock is short, the popup closes and the stock dialog is shown.
                if (SharedPreferencesUtil.getLose(ConciseBillingActivity.this) == 0) {
                    if (allKc < Double.valueOf(number)) {
                        productWindow.dismiss();
                        showKuCunDialog();
                        return;
                    }
                }
                productItemBean.isSelect = true;
                // The price is parsed and stored back as text, so an input of "5" is stored as
                // "5.0". Empty input and "." were rejected above.
                productItemBean.select_price_new = Double.valueOf(et_pop_normal_1.getText().toString()) + "";
                productItemBean.select_num = Double.valueOf(et_pop_normal_2.getText().toString());
                // Only an add (noNotify true) puts the item into a list. A product whose productId
                // is already there updates that entry instead of adding a duplicate. An edit
                // changes the bean in place.
                if (noNotify) {
                    boolean isInList = false;
                    if (isGif) {
                        for (int i = 0; i < gifList.size(); i++) {
                            if (gifList.get(i).productId == productItemBean.productId) {
                                gifList.get(i).isSelect = productItemBean.isSelect;
                                gifList.get(i).select_num = productItemBean.select_num;
                                gifList.get(i).isLi = productItemBean.isLi;
                                gifList.get(i).isThreeSales = productItemBean.isThreeSales;
                                gifList.get(i).select_price_new = productItemBean.select_price_new;
                                isInList = true;
                                break;
                            }
                        }
                        if (!isInList) {
                            gifList.add(productItemBean);
                        }
                    } else {
                        for (int i = 0; i < productList.size(); i++) {
                            if (productList.get(i).productId == productItemBean.productId) {
                                productList.get(i).isSelect = productItemBean.isSelect;
                                productList.get(i).select_num = productItemBean.select_num;
                                productList.get(i).isLi = productItemBean.isLi;
                                productList.get(i).isThreeSales = productItemBean.isThreeSales;
                                productList.get(i).select_price_new = productItemBean.select_price_new;
                                isInList = true;
                                break;
                            }
                        }
                        if (!isInList) {
                            productList.add(productItemBean);
                        }
                    }
                }
                productWindow.dismiss();
                // Gift items never count toward the total. Only a product-list change recomputes
                // the money fields.
                if (isGif) {
                    gifAdapter.notifyDataSetChanged();

                } else {
                    listAdapter.notifyDataSetChanged();
                    initTotalMoney();

                }
                // Scanning is resumed only if the scanner view is showing. The cancel button does
                // the same.
                if (mZXingView.getVisibility() == View.VISIBLE) {
                    mZXingView.startSpot();
                }
            }
        });
        // The popup can close only through its buttons, not by an outside tap or the back key. The
        // keyboard opens on the quantity field.
        productWindow.setAutoShowInputMethod(et_pop_normal_2, true).setPopupGravity(Gravity.CENTER).setOutSideDismiss(false).setBackPressEnable(false).showPopupWindow();
    }

    /**
     * 计算商品总金额
     */
    private void initTotalMoney() {
        // The total is the sum of select_num × select_price_new over productList, added up in
        // BigDecimal. For example, 2 × 3.50 + 1 × 4 = 11.
        BigDecimal productMoney = BigDecimal.valueOf(0);
        for (ProductNewBean.DataBean.ListBean productBean : productList) {
            productMoney = Utils.add(Utils.mulDecimal(String.valueOf(productBean.select_num), productBean.select_price_new), productMoney);
        }
        String simpleDiscountMoney = etFastDiscountMoney.getText().toString();
        // The discount is capped at the product total. A discount of 50 on a total of 30 is
        // rewritten to 30 before the collection amount reads it on the next step.
        if (!TextUtils.isEmpty(simpleDiscountMoney) && !TextUtils.equals(simpleDiscountMoney, ".")) {
            if (Double.valueOf(simpleDiscountMoney) > productMoney.doubleValue()) {
                etFastDiscountMoney.setText(Utils.decimalFormat(productMoney.toPlainString()));
            }
        }
        double collectionMoney = initDiscountCollectionMoney(productMoney.doubleValue());
        // The total text is written before initBalanceView, because that method reads the total
        // back from this view.
        tvFastTotalMoney.setText(Utils.decimalFormat(productMoney.toPlainString()));
        initBalanceView();
        initCollectionPrice(collectionMoney, true);
    }

}
