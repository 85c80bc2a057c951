/*
 * Shows one product's details from a serialized Newshangping passed in the launching intent, and
 * lets the user delete it, open its edit screen or open its link. onCreate binds views, registers
 * with EventBus and calls initView, which copies productBean into the views, with getProductSize
 * turning the stock string into display text. Delete and reload both post product_id through
 * OkHttpUtils and drive the MultipleStatusView loading state from their callbacks. A
 * 'refulsh_shop_detail' event runs getInfo, which replaces productBean and redraws. A successful
 * delete posts 'refulsh_shop_list' and closes the screen.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Newshangping;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 商品详情页面
 */

public class ZPActivityShangPinDetail extends BaseActivity {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_name)
    TextView etName;
    @Bind(R.id.et_guige1)
    TextView etGuige1;
    @Bind(R.id.et_jiage)
    TextView etJiage;
    @Bind(R.id.et_jinhuojia)
    TextView etJinhuojia;
    @Bind(R.id.et_qiye)
    TextView etQiye;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_guige2)
    TextView tvGuige2;
    @Bind(R.id.tv_guige3)
    TextView tvGuige3;
    @Bind(R.id.tv_shanchu)
    TextView tvShanchu;
    @Bind(R.id.tv_xiugai)
    TextView tvXiugai;


    /**
     * Holds the product being shown: first the intent's 'data' extra, later replaced by getInfo.
     * getProductSize may rewrite its stock string, and onEdit hands this same object to the edit
     * screen.
     */
    private Newshangping productBean;
    @Bind(R.id.et_zhonglei)
    TextView et_zhonglei;
    @Bind(R.id.et_kucun)
    TextView et_kucun;
    @Bind(R.id.tv_zanshi)
    TextView tv_zanshi;
    @Bind(R.id.ll_zansiewm)
    LinearLayout ll_zansiewm;
    @Bind(R.id.tv_erweimaneirong)
    TextView tv_erweimaneirong;
    @Bind(R.id.tv_shuom)
    TextView tv_shuom;
    @Bind(R.id.tv_three_price_title)
    TextView tvThreePriceTitle;
    @Bind(R.id.et_three_price)
    TextView etThreePrice;
    @Bind(R.id.ll_three_price)
    LinearLayout llThreePrice;
    @Bind(R.id.et_dengji)
    TextView et_dengji;
    @Bind(R.id.et_tiaoma)
    TextView et_tiaoma;
    @Bind(R.id.ll_jinhuo)
    LinearLayout ll_jinhuo;
    @Bind(R.id.tv_threshold_title)
    TextView tv_threshold_title;
    @Bind(R.id.tv_threshold)
    TextView tv_threshold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zp_shangpinz_detail);
        // Binding must come before initStatusBar, initTitleBar and initView, because all three use
        // bound fields.
        ButterKnife.bind(this);
        // Registering lets onRefulsh receive tagged events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        // initView dereferences productBean right away, so the launcher must supply a Newshangping
        // under 'data'.
        productBean = (Newshangping) getIntent().getSerializableExtra("data");
        initStatusBar(statusBar);
        initTitleBar();
        // For identity '3', the first permission entry's permType decides whether ll_jinhuo shows:
        // 0 hides it and any other value shows it. If the list is empty, the layout's own
        // visibility stays.
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
            //身份为3时按权限控制显示
            if (MainTabActivity.mPermissionList.size() > 0) {
                ll_jinhuo.setVisibility(MainTabActivity.mPermissionList.get(0).permType == 0 ? View.GONE : View.VISIBLE);
            }
        }
        initView();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("商品详情");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills every view from productBean. getInfo calls this again after a refresh, so each branch
     * sets visibility both ways and the click listeners are simply replaced.
     */
    private void initView() {
        etName.setText(productBean.getProduct_name());
        // isThreeSales 0 hides the second price row and shows the spec as Norms1+Norms2/Norms3.
        // Any other value shows that row, titled with Norms5, and extends the spec. For example,
        // '500', 'g', 'bag', '20', 'box' gives '500g/bag*20bag/box'.
        if (productBean.getIsThreeSales() == 0) {//散
            llThreePrice.setVisibility(View.GONE);
            etGuige1.setText(productBean.getNorms1() + productBean.getNorms2() + "/"
                    + productBean.getNorms3());
        } else {//整
            llThreePrice.setVisibility(View.VISIBLE);
            tvThreePriceTitle.setText("整" + productBean.getNorms5() + "价格");
            etThreePrice.setText(productBean.getThreePurchase());
            etGuige1.setText(productBean.getNorms1() + productBean.getNorms2()
                    + "/" + productBean.getNorms3() + "*"
                    + productBean.getNorms4() + productBean.getNorms3() + "/"
                    + productBean.getNorms5());
        }
        etJiage.setText(productBean.getProduct_price());
        etJinhuojia.setText(productBean.getPurchase_price());
        et_zhonglei.setText(productBean.getType() + "-" + productBean.getType2());
        // Before formatting, getProductSize may cut a zero fraction from the stock string on
        // productBean itself.
        et_kucun.setText(getProductSize(productBean));
        // Concatenating with "" hands setText a String, so a numeric bar code is shown as text
        // rather than taken as a resource id by the int overload.
        et_tiaoma.setText("" + productBean.getBar_code_number());
        et_dengji.setText(productBean.getNumbers());
        // A non-empty url shows the link row and its hint. The row's click listener below opens
        // whatever text tv_erweimaneirong holds.
        if (!TextUtils.isEmpty(productBean.getUrl())) {
            ll_zansiewm.setVisibility(View.VISIBLE);
            tv_erweimaneirong.setText(productBean.getUrl());
            tv_shuom.setVisibility(View.VISIBLE);
        } else {
            ll_zansiewm.setVisibility(View.GONE);
            tv_shuom.setVisibility(View.GONE);
        }
        // Only a positive threshold is formatted with Utils.decimalFormat and given the Norms3
        // unit suffix. Zero or a negative value leaves the view's current text.
        if (productBean.threshold > 0) {
            tv_threshold.setText(Utils.decimalFormat(productBean.threshold) + productBean.getNorms3());
        }
        etQiye.setText(productBean.getProduction_enterprise());
        if (TextUtils.isEmpty(productBean.getProduct_img())) {
            tv_zanshi.setVisibility(View.GONE);
            tv_zanshi.setText("暂无图片点击修改添加");
        } else {
            tv_zanshi.setVisibility(View.GONE);
            // DiskCacheStrategy.NONE keeps Glide from writing this image to disk, so a later load
            // is not served from a disk copy saved under the same url.
            Glide.with(this)
                    .load(productBean.getProduct_img())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivImage);
        }
        tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelect();
            }
        });
        // For identity '3', entry 10's permType controls the delete button. The size check avoids
        // an index error when there are fewer than 11 entries, and in that case the layout's
        // visibility stays.
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
            //身份为3时按权限控制显示
            if (MainTabActivity.mPermissionList.size() > 10) {
                tvShanchu.setVisibility(MainTabActivity.mPermissionList.get(10).permType == 0 ? View.GONE : View.VISIBLE);
            }
        }
        tvXiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For identity '3', editing requires the last permission entry to have permType 1;
                // an empty list is refused with a toast. Other identities can always edit.
                if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
                    //身份为3时需要修改权限
                    if (MainTabActivity.mPermissionList.size() > 0
                            && MainTabActivity.mPermissionList.get(MainTabActivity.mPermissionList.size() - 1).permType == 1) {
                        onEdit();
                    } else {
                        ToastUtil.showToast(ZPActivityShangPinDetail.this, "抱歉您没有修改商品的权限");
                    }
                } else {
                    onEdit();
                }
            }
        });
        ll_zansiewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("url", tv_erweimaneirong.getText().toString().trim()));
            }
        });
    }

    /**
     * Builds the stock text from kucun and the unit names. Example with isThreeSales 1, kucun
     * '25.0' and Norms4 '12': the fraction is 0, so kucun becomes '25'. Since 25 >= 12, the result
     * is the long of Utils.div's quotient plus Norms5, followed by the Utils.getRemainder value
     * and Norms3 unless Utils.isRemainder reports an exact division.
     */
    private String getProductSize(Newshangping shangping) {
        //得到商品库存显示
        double kucun;
        String productSize;
        //如果有小数点
        if (shangping.getKucun().contains(".")) {
            // Only the part after the first dot is tested. '25.50' keeps its text, while '25.00'
            // and '25.0' are cut to '25', and that cut is written back onto the bean.
            String[] split = shangping.getKucun().split("\\.");
            kucun = Double.valueOf(split[1]);
            if (kucun == 0) {
                shangping.setKucun(split[0]);
            }
        }
        if (shangping.getIsThreeSales() == 0) {//散
            productSize = shangping.getKucun() + shangping.getNorms3();
        } else {
            // Math.abs makes a negative stock compare by size, so -30 with Norms4 '12' still takes
            // the split path. A stock smaller than one Norms4 batch is shown in Norms3, as for
            // single sales.
            if (Math.abs(Double.valueOf(shangping.getKucun()))
                    >= Double.valueOf(shangping.getNorms4())) {
                //库存除以xx等于多少xx
                double div = Utils.div(shangping.getKucun(), shangping.getNorms4(), 2,false);
                if (Utils.isRemainder(shangping.getKucun(), shangping.getNorms4())) {//余数为0，只显示大单位
                    // The cast drops any fraction of the quotient, so 2.08 becomes 2.
                    long a = (long) div;
                    productSize = a + shangping.getNorms5();
                } else {
                    //余数
                    double remainder = Utils.getRemainder(shangping.getKucun(),
                            shangping.getNorms4());
                    long a = (long) div;
                    productSize = a + shangping.getNorms5() + remainder + shangping.getNorms3();
                    // String.valueOf on a whole double ends in '.0', as in 1.0. When that fraction
                    // is zero, the remainder is shown as '1' instead of '1.0'.
                    if (String.valueOf(remainder).contains(".")) {
                        String[] s1 = String.valueOf(remainder).split("\\.");
                        kucun = Double.valueOf(s1[1]);
                        if (kucun == 0) {
                            productSize = a + shangping.getNorms5() + s1[0] + shangping.getNorms3();
                        }
                    }
                }
            } else {
                productSize = shangping.getKucun() + shangping.getNorms3();
            }
        }
        return productSize;
    }

    private void onDelect() {
        // Only the positive button sends the delete request; the negative branch does nothing
        // further.
        new MaterialDialog.Builder(this)
                .content("确定要删除商品信息吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            // Every outcome of this request calls hideLoading: onResponse does so
                            // directly, while onError and JSON failures go through onExcption.
                            multipleStatusView.showLoading();
                            OkHttpUtils.post()
                                    .url(ApiManager.ProductDel)
                                    .addParams("product_id", productBean.getProduct_id() + "")
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            onExcption("数据请求失败");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            LogUtils.i(response);
                                            multipleStatusView.hideLoading();
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                // Success requires code '1' as a string. After the
                                                // toast, a 'refulsh_shop_list' event with an empty
                                                // payload is posted for any subscriber on that tag,
                                                // and only then does the activity finish.
                                                if ("1".equals(jsonObject.getString("code"))) {
                                                    ToastUtils.showToast(ZPActivityShangPinDetail.this, "商品信息删除成功", Toast.LENGTH_SHORT);
                                                    EventBus.getDefault().post("", "refulsh_shop_list");
                                                    finish();
                                                } else {
                                                    ToastUtils.showToast(ZPActivityShangPinDetail.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                                }
                                            } catch (JSONException e) {
                                                onExcption("网络请求失败");
                                            }
                                        }

                                        // Shared failure path of this callback: it clears the
                                        // loading state and shows the given text as a toast.
                                        public void onExcption(String msg) {
                                            multipleStatusView.hideLoading();
                                            ToastUtils.showToast(ZPActivityShangPinDetail.this, msg, Toast.LENGTH_SHORT);
                                        }
                                    });
                        } else if (which == DialogAction.NEGATIVE) {

                        }
                    }
                }).show();
    }

    private void onEdit() {
        // Passes the current productBean under 'data', including any stock text trimmed by
        // getProductSize.
        startActivity(new Intent(this, ActivityShangpinAdd.class).putExtra("data", productBean));
    }

    /**
     * Reloads the product by its id. On code '1' it replaces productBean with object.data parsed
     * by GsonUtils and redraws; other codes show the server message and keep the old bean.
     */
    private void getInfo() {
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.ProductDetail)
                .addParams("product_id", productBean.getProduct_id() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(ZPActivityShangPinDetail.this, "网络请求失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("1")) {
                                JSONObject data = jsonObject.getJSONObject("object").getJSONObject("data");
                                productBean = GsonUtils.fromJson(data.toString(), Newshangping.class);
                                initView();
                            } else {
                                ToastUtils.showToast(ZPActivityShangPinDetail.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(ZPActivityShangPinDetail.this, "网络请求错误", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops tagged events from reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any post with tag 'refulsh_shop_detail' triggers getInfo; the String payload is ignored.
     */
    @Subscriber(tag = "refulsh_shop_detail")
    private void onRefulsh(String msg) {
        getInfo();
    }

}
