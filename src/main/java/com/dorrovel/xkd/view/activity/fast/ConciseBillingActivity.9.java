package com.dorrovel.xkd.view.activity.fast;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import cn.bingoogolapple.qrcode.cores.QRCodeView;

import com.alibaba.fastjson.JSON;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.ProductGiftListBean;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.ConciseProductListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.vellarex.rn.printet.util.ToastUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 简洁开单界面
 */
public class ConciseBillingActivity extends BaseActivity implements
        QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.btn_fast_save)
    TextView btnFastSave;// 保存按钮

    @Bind(R.id.tv_pay_method)
    TextView tvPayMethod;

    @Bind(R.id.tv_label_name)
    TextView tvLabelName;

    @Bind(R.id.cb_sign)
    CheckBox cbSign;
    @Bind(R.id.cb_doc_sign)
    CheckBox cbDocSign;
    @Bind(R.id.cb_send_msg)
    CheckBox cbSendMsg;
    @Bind(R.id.sw_balance)
    CheckBox sw_balance;
    @Bind(R.id.cb_upcoming)
    CheckBox cb_upcoming;
    @Bind(R.id.cb_upcoming_msg)
    CheckBox cb_upcoming_msg;
    @Bind(R.id.cb_gift)
    CheckBox cb_gift;

    @Bind(R.id.tv_fast_open_time)
    TextView tvFastOpenTime;
    @Bind(R.id.tv_fast_open_name)
    TextView tvFastOpenName;
    @Bind(R.id.tv_fast_change_money)
    TextView tvFastChangeMoney;

    @Bind(R.id.et_msg_content)
    EditText et_msg_content;
    @Bind(R.id.et_upcoming_tips)
    EditText et_upcoming_tips;
    @Bind(R.id.tv_upcoming_date)
    TextView tv_upcoming_date;
    @Bind(R.id.cb_fast_money)
    TextView cbFastMoney;

    @Bind(R.id.ll_add_user)
    LinearLayout llAddUser;
    @Bind(R.id.ll_fast_paid_money)
    FrameLayout llFastPaidMoney;
    @Bind(R.id.ll_balance)
    FrameLayout ll_balance;
    @Bind(R.id.ll_fast_order_print)
    LinearLayout ll_fast_order_print;

    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.tv_fast_collection_money)
    EditText tvFastCollectionMoney;
    @Bind(R.id.tv_fast_paid_money)
    EditText tvFastPaidMoney;
    @Bind(R.id.tv_fast_total_money)
    TextView tvFastTotalMoney;
    @Bind(R.id.et_fast_discount_money)
    EditText etFastDiscountMoney;
    @Bind(R.id.tv_integral)
    EditText tv_integral;
    @Bind(R.id.sw_integral)
    CheckBox sw_integral;

    private String hour;
    private String month;

    /**
     * Sent as label_id only when greater than 0.
     */
    private long labelId;
    /**
     * -1 after a reset means no customer is chosen.
     */
    private long customer_id;
    private String order_number;
    private String name;
    private String phone;
    private double payment;
    private double balance;// 余额
    /**
     * 0 sends the balance on the order; 1 to 4 tie it to one product type.
     */
    private int preType;
    private ConciseProductListAdapter listAdapter;
    private List<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();
    private List<ProductNewBean.DataBean.ListBean> gifList = new ArrayList<>();//赠送商品集合
    private String signature;// 电子签名的签名图片的地址
    private String credentials_img = "";// 证件图片的地址
    /**
     * 打印开单信息
     */
    private void printOrder() {
        // New beans are built so the lists put in the intent don't empty when continueBilling
        // clears productList and gifList.
        List<ProductListBean> data = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            ProductNewBean.DataBean.ListBean bean = productList.get(i);
            ProductListBean bean1 = new ProductListBean();
            bean1.setIsli(bean.isLi);
            // isLi 2 marks a three-sales line; isli itself keeps the raw value, so 2 stays 2 here,
            // unlike the gift list.
            if (bean.isLi == 1){
                bean1.setIsThreeSales(0);
            }else if (bean.isLi ==2){
                bean1.setIsThreeSales(1);
            }else{
                bean1.setIsThreeSales(0);
            }
            bean1.setPurchase_price(bean.purchasePrice);
            if (bean.select_num == 0){
                bean1.setNumber("1");
            }else {
                bean1.setNumber(""+bean.select_num);
            }
            bean1.isPackage = bean.isPackage;
            bean1.setStrProductNames(bean.isPackage==1?bean.strProductNames:"");
            bean1.setStore_id(""+bean.storeId);
            bean1.setProduct_price(bean.select_price_new);
            bean1.setProduct_name(bean.productName);
            bean1.setProduct_id(""+bean.productId);
            bean1.setNorms1(bean.norms1);
            bean1.setNorms2(bean.norms2);
            bean1.setNorms3(bean.norms3);
            bean1.setNorms3(bean.norms3);
            bean1.setNorms4(bean.norms4);
            bean1.setNorms5(bean.norms5);
            bean1.setDate(bean.date);
            data.add(bean1);
        }
        List<ProductGiftListBean> ProductGiftListBeanList = new ArrayList<>();
        if (gifList.size() > 0) {
            ProductGiftListBeanList.clear();
            for (int i = 0; i < gifList.size(); i++) {
                ProductNewBean.DataBean.ListBean bean = gifList.get(i);
                ProductGiftListBean bean1 = new ProductGiftListBean();
                bean1.setProduct_name(bean.productName);
                bean1.isPackage = bean.isPackage;
                bean1.setStrProductNames(bean.isPackage==1?bean.strProductNames:"");
                bean1.setDate(bean.date);
                bean1.setNorms1(bean.norms1);
                bean1.setNorms2(bean.norms2);
                bean1.setNorms3(bean.norms3);
                bean1.setNorms4(bean.norms4);
                bean1.setNorms5(bean.norms5);
                bean1.setIsThreeSales(bean.isThreeSales);
                if (TextUtils.isEmpty(bean.select_price_new)) {
                    bean1.setProduct_price(bean.productPrice);
                } else {
                    bean1.setProduct_price(bean.select_price_new);
                }
                if (bean.select_num == 0.0) {
                    // Writes the default back into the gift bean, so the number below reads 1
                    // rather than 0.
                    bean.select_num = 1;
                }
                bean1.setProduct_id("" + bean.productId);
                // The gift's isli and isThreeSales are set only here: 1 gives isli 1, 2 gives isli
                // 0 with isThreeSales 1, anything else gives 0 for both.
                if (bean.isLi == 1){
                    bean1.setIsThreeSales(0);
                    bean1.setIsli(1);
                }else if (bean.isLi == 2){
                    bean1.setIsThreeSales(1);
                    bean1.setIsli(0);
                }else{
                    bean1.setIsThreeSales(0);
                    bean1.setIsli(0);
                }
                bean1.setNumber(String.valueOf(bean.select_num));
                ProductGiftListBeanList.add(bean1);
            }
        }
        Intent intent = new Intent(this, Dayinactivity.class);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("order_number", order_number);
        intent.putExtra("isFast",true);
        intent.putExtra("name", name);
        intent.putExtra("car", (Serializable) ProductGiftListBeanList);
        intent.putExtra("zongjia", getTotalMoney());
        String integral = "";
        if (sw_integral.isChecked()) {
            // Points go on the ticket only when the switch is on and the value is above 0;
            // otherwise the field stays empty.
            if (!TextUtils.isEmpty(tv_integral.getText().toString()) && Double.valueOf(tv_integral.getText().toString()) > 0) {
                integral = tv_integral.getText().toString();
            }
        }
        String collectionMoney = tvFastCollectionMoney.getText().toString();
        String discount = getIntegralTitle(tvFastTotalMoney.getText().toString());
        String status = "";
        String payMethod = tvPayMethod.getText().toString();
        if (TextUtils.isEmpty(collectionMoney)) {
            collectionMoney = "0";
        }
        // status joins five fields with '&': section, pay label, integral, collection money,
        // discount. E.g. cash with no points and 120 due gives "优惠&现款&&120&" followed by the
        // discount title. An unlisted pay method sends an empty string.
        if (TextUtils.equals(payMethod, "全部欠款")) {
            status = "余欠&全部欠款&" + integral + "&" + collectionMoney + "&" + discount;
        } else if (TextUtils.equals(payMethod, "部分欠款")) {
            status = "余欠&部分欠款&" + integral + "&" + collectionMoney + "&" + discount;
        } else if (TextUtils.equals(payMethod, "现金")) {
            status = "优惠&现款&" + integral + "&" + collectionMoney + "&" + discount;
        } else if (TextUtils.equals(payMethod, "支付宝")) {
            status = "优惠&支付宝&" + integral + "&" + collectionMoney + "&" + discount;
        } else if (TextUtils.equals(payMethod, "微信")) {
            status = "优惠&微信&" + integral + "&" + collectionMoney + "&" + discount;
        } else {
            status = "";
        }
        // Paid money is read only while its row is visible; a hidden row prints as "0".
        if (llFastPaidMoney.getVisibility() == View.VISIBLE) {
            intent.putExtra("shishou", Double.valueOf(tvFastPaidMoney.getText().toString()) + "");// 实收
        } else {
            intent.putExtra("shishou", "0");// 实收
        }
        intent.putExtra("zhuangtai", status);
        intent.putExtra("owe", tvFastChangeMoney.getText().toString());// 待收 或者找零
        intent.putExtra("beizhu", etRemarks.getText().toString().trim());
        intent.putExtra("kedh", phone);
        if (sw_balance.isChecked()) {
            String str_balance = cbFastMoney.getText().toString();
            // A balance that doesn't parse is dropped silently and order_balance is left out.
            try {
                intent.putExtra("order_balance", Double.valueOf(str_balance));//余额支付
            } catch (Exception e) {
            }
        }
        intent.putExtra("youhui", etFastDiscountMoney.getText().toString());

        intent.putExtra("discount", etFastDiscountMoney.getText().toString());// 优惠
        startActivity(intent);
        // Runs after startActivity so the extras are read before the form is reset.
        continueBilling();// 清空一下信息
    }


    /**
     * 初始化默认信息
     */
    private void continueBilling() {
        setFocusable(true);
        productList.clear();
        gifList.clear();
        initGifAdapter();
        payment = 0;
        balance = 0;
        name = "";
        phone = "";
        // -1 marks no chosen customer; it is sent as customer_id as is.
        customer_id = -1;
        tvPayMethod.setText("现金");
        credentials_img = "";
        signature = "";
        tv_integral.setText("");
        sw_integral.setChecked(false);
        cbDocSign.setChecked(false);
        cbSign.setChecked(false);
        cbSendMsg.setChecked(false);
        tvLabelName.setVisibility(View.GONE);
        etRemarks.setText(null);
        tvFastPaidMoney.setText(null);
        // Must follow the clear of productList so the list redraws empty.
        listAdapter.notifyDataSetChanged();
        tvFastTotalMoney.setText("");
        etFastDiscountMoney.setText(null);
        tvFastCollectionMoney.setText("");
        llAddUser.setVisibility(View.GONE);
        // 0 keeps label_id out of the next order.
        labelId = 0;
        ll_fast_order_print.setVisibility(View.GONE);
        initBalanceView();
        initCollectionPrice(0, true);
        btnFastSave.setVisibility(View.VISIBLE);
        btnFastSave.setText("完成");
    }


    /**
     * 获取套餐列表商品信息
     *
     * @param dataBean
     * @return
     */
    private String getPackageProductNames(ProductNewBean.DataBean.ListBean dataBean) {
        String packageProductNames = "";
        com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(dataBean.strProductNames);
        int size = jsonArray.size();
        // An empty array gives an empty string with no "套餐商品: " prefix.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
                packageProductNames += jsonObject.getString("productName") + "(" + jsonObject.getString("normsStr") + ")";
                // A count of 0 or less is treated as one package.
                String packageAllNum = dataBean.select_num <= 0 ? "1" : dataBean.select_num + "";
                // Each item's quantity is the package count times the item's num, e.g. 2 packages
                // with num 3 gives 6, followed by the item's unit.
                packageProductNames += " * " + Utils.decimalFormat(Utils.mul(packageAllNum, jsonObject.getString("num"))) + jsonObject.getString("norms");
                // ", " goes between items but not after the last.
                packageProductNames = i + 1 < size ? packageProductNames + ", " : packageProductNames;
            }
            packageProductNames = "套餐商品: " + packageProductNames;
        }
        return packageProductNames;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        String title;
        double saveMoney = Double.valueOf(getTotalMoney());// 应收金额 即总金额
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        // A labelId of 0 means no label, and then label_id is left out.
        if (labelId > 0) {
            params.put("label_id", labelId);
        }
        params.put("phone", phone);
        params.put("medication_date", "");
        // The date comes from the view's tag, not its displayed text.
        String fastOpenTime = tvFastOpenTime.getTag().toString();
        params.put("date", fastOpenTime);
        params.put("customer_id", customer_id);
        params.put("store_id", SharedPreferencesUtil.Did(ConciseBillingActivity.this));
        params.put("remarks", etRemarks.getText().toString());
        params.put("total_money", Utils.decimalFormat(saveMoney));
        params.put("uid", uId);
        // 如果有积分那么上传   没有不上传
        if (sw_integral.isChecked()) {
            params.put("integral", Utils.decimalFormat(tv_integral.getText().toString()));
        }

        params.put("open_bill", tvFastOpenName.getText().toString().trim());
        params.put("open_user", uId);
        String discountMoney = etFastDiscountMoney.getText().toString();
        // A lone "." is what the field holds mid-entry; it is sent as "0.00", like an empty field.
        if (TextUtils.isEmpty(discountMoney) || TextUtils.equals(discountMoney, ".")) {
            discountMoney = "0.00";
        }
        params.put("discount_money", discountMoney);
        // The order-level balance is sent only when the balance row is visible, its switch is on
        // and preType is 0. For preType 1 to 4 the balance goes on a product line in the loop
        // below instead.
        if (ll_balance.getVisibility() == View.VISIBLE) {
            if (sw_balance.isChecked()) {
                if (preType == 0) {
                    params.put("balance", Utils.decimalFormat(balance));
                } else {
                    params.remove("balance");
                }
            } else {
                params.remove("balance");
            }
        } else {
            params.remove("balance");
        }
        if (cbSign.isChecked()) {
            if (!TextUtils.isEmpty(signature)) {
                params.put("signature", signature);
            }
        }
        if (cbDocSign.isChecked()) {
            if (!TextUtils.isEmpty(credentials_img)) {
                params.put("credentials_img", credentials_img);
            }
        }
        double collectionMoney = Double.valueOf(getCollectionMoney()); // 应收金额 即待收金额
        String payMethod = tvPayMethod.getText().toString(); // 支付类型
        // Every validation return sits before the product loop, so a rejected order sends nothing
        // and leaves the beans unchanged.
        if (collectionMoney > 0) {
            String actMoney = tvFastPaidMoney.getText().toString();
            if (TextUtils.equals(payMethod, "全部欠款")) { // 如果是全部欠款的话
                params.put("status", "1");
                params.put("money", "0");// 代收金额
                params.put("resalePrice", "0");// 找零金额
                params.put("owe_money", Utils.decimalFormat(collectionMoney));
            } else if (TextUtils.equals(payMethod, "部分欠款")) {  // 如果是部分欠款的话
                params.put("status", "2");
                params.put("resalePrice", "0");// 找零金额
                if (TextUtils.equals(actMoney, ".") || TextUtils.isEmpty(actMoney)) {
                    title = "请输入实收金额";
                    ToastUtil.showToast(ConciseBillingActivity.this, title);
                    return;
                } else {
                    if (Double.valueOf(actMoney) <= 0) {
                        title = "部分欠款实收金额不能小于0";
                        ToastUtil.showToast(ConciseBillingActivity.this, title);
                        return;
                    }
                    // Equal amounts are rejected too: a partial debt needs 0 < paid < collection,
                    // e.g. with 100 due, 30 passes but 100 fails.
                    if (Double.valueOf(actMoney) >= collectionMoney) { // 实收金额不小于待收金额时不算部分欠款
                        title = "部分欠款实收金额不能大于待收金额";
                        ToastUtil.showToast(ConciseBillingActivity.this, title);
                        return;
                    } else {
                        params.put("money", actMoney);
                    }
                }
                params.put("owe_money", tvFastChangeMoney.getText().toString());
            } else { // 其他的支付方式
                // If the pay method matches none of these labels, no status key is sent.
                if (TextUtils.equals(payMethod, "现金")) {
                    params.put("status", "0");
                } else if (TextUtils.equals(payMethod, "支付宝")) {
                    params.put("status", "3");
                } else if (TextUtils.equals(payMethod, "微信")) {
                    params.put("status", "4");
                }
                if (TextUtils.equals(actMoney, ".") || TextUtils.isEmpty(actMoney)) {
                    title = "请输入实收金额";
                    ToastUtil.showToast(ConciseBillingActivity.this, title);
                    return;
                } else {
                    // Paid must cover the whole amount due; the difference is sent below as
                    // change.
                    if (Double.valueOf(actMoney) < collectionMoney) {
                        title = "实收金额不能小于代收金额";
                        ToastUtil.showToast(ConciseBillingActivity.this, title);
                        return;
                    }
                }
                params.put("resalePrice", tvFastChangeMoney.getText().toString()); // 自动算出的找零金额
                params.put("owe_money", "0");
                params.put("money", actMoney);
            }
        } else { // 如果待收金额小于等于0
            params.put("status", "0");
            params.put("money", "0");
            params.put("resalePrice", "0");// 找零金额
            params.put("owe_money", Utils.decimalFormat(collectionMoney));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        boolean isAddBalance = false;
        for (ProductNewBean.DataBean.ListBean dataBean : productList) {
            String preValue = dataBean.type;
            Map<String, Object> map = new HashMap<>();
            map.put("product_name", dataBean.productName);
            map.put("purchase_price", dataBean.purchasePrice);
            if (dataBean.isPackage == 0) { // 如果是商品
                // isLi 2 is sent as isli 0 plus isThreeSales "1"; isLi 0 and 1 pass through with
                // isThreeSales "0".
                if (dataBean.isLi == 2) { // 说明这个标志选择的是三只脚
                    map.put("isli", 0);
                    map.put("isThreeSales", "1");
                } else {
                    map.put("isli", dataBean.isLi);
                    map.put("isThreeSales", "0");
                }

                map.put("norms1", dataBean.norms1);
                map.put("norms2", dataBean.norms2);
                map.put("norms3", dataBean.norms3);
                map.put("norms4", dataBean.norms4);
                map.put("norms5", dataBean.norms5);
                map.put("product_id", dataBean.productId);
                if (ll_balance.getVisibility() == View.VISIBLE) {
                    if (sw_balance.isChecked()) {//使用余额则添加入参
                        if (preType > 0) {
                            // Only the first product line whose type matches preType (1 农药, 2 肥料,
                            // 3 种子, 4 其他) carries the balance; isAddBalance stops later lines of
                            // the same type. If no line matches, no balance is sent at all.
                            if (!isAddBalance) {
                                if (preType == 1) {// 如果是农药
                                    if (TextUtils.equals(preValue, "农药")) {
                                        map.put("balance", balance);
                                        map.put("preType", preType);
                                        isAddBalance = true;
                                    }
                                } else if (preType == 2) {
                                    if (TextUtils.equals(preValue, "肥料")) {// 如果是肥料
                                        map.put("balance", balance);
                                        map.put("preType", preType);
                                        isAddBalance = true;
                                    }
                                } else if (preType == 3) {// 如果是种子
                                    if (TextUtils.equals(preValue, "种子")) {
                                        map.put("balance", balance);
                                        map.put("preType", preType);
                                        isAddBalance = true;
                                    }
                                } else if (preType == 4) {// 如果是其他
                                    if (TextUtils.equals(preValue, "其他")) {
                                        map.put("balance", balance);
                                        map.put("preType", preType);
                                        isAddBalance = true;
                                    }
                                }
                            }
                        }
                    }
                }
            } else { // 如果是套餐
                // Packages send their id as packageId and no product_id, norms or balance.
                map.put("packageId", dataBean.productId);
                // This replaces the package's JSON item list with the formatted display text, so
                // strProductNames no longer parses as JSON afterwards; printOrder copies
                // strProductNames as is for packages.
                dataBean.strProductNames = getPackageProductNames(dataBean);
            }
            map.put("isPackage", dataBean.isPackage);
            if (TextUtils.isEmpty(dataBean.select_price_new)) {
                map.put("product_price", dataBean.productPrice);
            } else {
                map.put("product_price", dataBean.select_price_new);
            }
            // A quantity of 0 is sent as one unit.
            if (dataBean.select_num == 0) {
                map.put("num", "1");
            } else {
                map.put("num", dataBean.select_num + "");
            }
            String total = (String) map.get("num");
            String price = (String) map.get("product_price");
            // Line total is num times price, e.g. num "2" at price "12.5" gives 25 before
            // formatting.
            map.put("total", Utils.decimalFormat(Utils.mul(total, price)));
            list.add(map);
        }
        /*赠送商品*/
        if (cb_gift.isChecked()) {
            List<Map<String, Object>> gift = new ArrayList<>();
            for (ProductNewBean.DataBean.ListBean dataBean : gifList) {
                Map<String, Object> map = new HashMap<>();
                map.put("product_name", dataBean.productName);
                map.put("purchase_price", dataBean.purchasePrice);
                if (dataBean.select_num == 0) {
                    map.put("num", "1");
                } else {
                    map.put("num", dataBean.select_num + "");
                }
                if (dataBean.isPackage == 0) { // 如果是商品
                    if (dataBean.isLi == 2) {
                        map.put("isThreeSales", "1");
                    } else {
                        // A gift with isLi 1 sends its quantity under "number" instead of "num";
                        // other gifts keep "num".
                        if (dataBean.isLi == 1) {
                            map.remove("num");
                            if (dataBean.select_num == 0) {
                                map.put("number", "1");
                            } else {
                                map.put("number", dataBean.select_num + "");
                            }
                        }
                        map.put("isThreeSales", "0");
                    }
                    map.put("product_id", dataBean.productId + "");
                } else { // 如果是套餐
                    map.put("packageId", dataBean.productId + "");
                    dataBean.strProductNames = getPackageProductNames(dataBean);
                }
                map.put("isPackage", dataBean.isPackage + "");
                if (TextUtils.isEmpty(dataBean.select_price_new)) {
                    map.put("product_price", dataBean.productPrice);
                } else {
                    map.put("product_price", dataBean.select_price_new);
                }
                gift.add(map);
            }
            // orderGifts is sent only when the gift switch is on and at least one gift exists.
            if (gift.size() > 0) {
                params.put("orderGifts", GsonUtils.toJson(gift));
            }
        }
        // isSend is always sent; the message text goes only when sending is on and the text is not
        // empty.
        params.put("isSend", cbSendMsg.isChecked() ? "1" : "0");  // 发送短信与否
        if (cbSendMsg.isChecked()) {
            if (!TextUtils.isEmpty(et_msg_content.getText().toString())) {
                params.put("sendMessage", et_msg_content.getText().toString());
            }
        }
        if (cb_upcoming.isChecked()) { // 即时提醒是否选中
            Map<String, Object> agencyVo = new HashMap<>();
            String agencyContent = et_upcoming_tips.getText().toString().trim();
            String agencyDefault = et_upcoming_tips.getHint().toString();
            // An empty reminder falls back to the hint text shown in the field.
            if (TextUtils.isEmpty(agencyContent)) {
                agencyVo.put("agency", agencyDefault);
            } else {
                agencyVo.put("agency", agencyContent);
            }
            agencyVo.put("uid", uId);
            agencyVo.put("callTime", tv_upcoming_date.getTag().toString());
            // fstatus 2 (reminder only) is set only when the message switch is off; otherwise the
            // key is absent.
            if (!cb_upcoming_msg.isChecked()) {
                agencyVo.put("fstatus", 2); // 2 只提醒
            }
            agencyVo.put("hour", hour);
            agencyVo.put("month", month);
            params.put("agencyVo", GsonUtils.toJson(agencyVo));
        }
        params.put("data", GsonUtils.toJson(list));
        // The discount passed on is the normalised value, never empty or ".".
        saveOrder(params, discountMoney);
    }



}
