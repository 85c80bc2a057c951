/*
 * Lists a store's products page by page and lets the user pick items into a shared cart with a
 * running total, either by tapping a row or by looking up a scanned code. Paged loading goes
 * through initData over Retrofit. Keyword search and scan lookups go through OkHttp and replace
 * the adapter's data outright. Picking a product opens showDialog on a clone of the row. The
 * dialog's confirm button validates quantity and price, checks stock when the getLose preference
 * is 0, merges the clone into shopCarList by product id, and redraws tv_heji, tv_heji_visibe and
 * tv_number. ShopCarAdapter edits the same list from a popup. onNext copies the total label into
 * the static total and returns RESULT_OK. Because shopCarList and total are static, they outlive
 * the activity, and onCreate redraws any cart left from an earlier visit.
 */
package com.dorrovel.xkd.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductGiftListBean;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.DimenUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.SystemUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.zbar.core.Yemian;
import com.dorrovel.xkd.view.zbar.zbar.Result;
import com.dorrovel.xkd.view.zbar.zbar.ZBarScannerView;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only RequestLoadMoreListener drives behaviour here. The SurfaceHolder and
 * ZBarScannerView.ResultHandler methods have empty bodies, although this activity registers itself
 * as the scanner's result handler.
 */
public class ZPActivityKaiDanGiftList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SurfaceHolder.Callback, ZBarScannerView.ResultHandler {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.iv_car)
    ImageView cart;
    @Bind(R.id.action_main)
    RelativeLayout activityMain;
    @Bind(R.id.ll_bg)
    LinearLayout llBg;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.ll_saoma)
    LinearLayout ll_saoma;
    @Bind(R.id.ll_menu)
    LinearLayout ll_menu;
    @Bind(R.id.tv_zhansi)
    TextView tv_zhansi;
    @Bind(R.id.zbar_scan_view)
    Yemian mZBarScannerView;
    @Bind(R.id.tv_heji)
    TextView tv_heji;
    @Bind(R.id.tv_heji_visibe)
    TextView tv_heji_visibe;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.iv_jiantou)
    ImageView iv_saixuantu;
    @Bind(R.id.tv_xiansi)
    TextView tv_xiansi;

    /**
     * Holds the type parameter derived from the first digit of a long scanned code and sent with
     * the findNumber request.
     */
    private String type;
    private String date;
    /**
     * Holds the last scan text from onActivityResult. It is shown in the not-found dialog and
     * passed to ActivityShangpinAdd as the "resultString" extra.
     */
    private String resultString;
    private CustomAdapter adapter;
    /**
     * This page index starts at 1. initData requests this page, load-more increments it, and a
     * failed load steps it back.
     */
    private int pageIndex = 1;
    /**
     * Holds the page count from the last paged response. Search and scan results set it to 1 so
     * that load-more ends at once.
     */
    private int pageTotal = 1;
    private int status = 0;
    private PopupWindow shopcarPopWin;
    private RecyclerView rv_gouwuche;
    /**
     * Holds the beans parsed from the most recent scan lookup, replaced on each reply.
     */
    private ArrayList<ProductGiftListBean> saoma = new ArrayList<>();
    private boolean isShow = false;
    /**
     * onPause sets this flag and onResume clears it. The delayed camera restart in showDialog3
     * reads it.
     */
    private boolean isPaused = false;

    /**
     * Set only by onNext, to the text of tv_heji_visibe including its "合计: ￥" prefix.
     */
    public static String total;
    /**
     * This static list is shared by all instances and is never cleared in this class, so the cart
     * survives finish() and a new instance starts with it.
     */
    public static ArrayList<ProductGiftListBean> shopCarList = new ArrayList<>();
    private ShopCarAdapter shopCarAdapter;
    private String shangcig = "产品:";
    /**
     * This format always shows four decimals, so 11 becomes "11.0000". It is used only for
     * tv_heji, which stays hidden.
     */
    DecimalFormat df = new DecimalFormat("#0.0000");
    /**
     * These views belong to the most recently built showDialog. initProductPrice and the dialog's
     * text watchers read them, so initProductPrice is only valid after showDialog has assigned
     * them.
     */
    private EditText shuliang;
    private EditText et_danjia;
    TextView tv_unit_price;
    TextView xiaojiVisibe;
    TextView liang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaidan_shangpinguanli);
        setBackEnable(false);
        ButterKnife.bind(this);
        // Writes the Gengxin and Zhuang preference flags on every start. "buxian" for Zhuang is
        // the same value tv_xiansi writes when leaving a scan-result list; a multi-match scan sets
        // it to "xian".
        SharedPreferencesUtil.setGengxin(getApplicationContext(), "xin");
        SharedPreferencesUtil.setZhuang(getApplicationContext(), "buxian");
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
        ll_saoma.setVisibility(View.INVISIBLE);
        // The totals are redrawn only when the static cart already holds items; with an empty cart
        // the labels keep their layout text.
        if (shopCarList.size() > 0) {
            initTotalPrice();
        }
    }

    /**
     * The back control calls finish() without setResult, so the caller receives RESULT_CANCELED.
     * Only onNext reports RESULT_OK.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("选择赠品");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Shown when a barcode lookup returns the "[{}]" not-found marker. The dialog offers to open
     * ActivityShangpinAdd with the scanned code.
     */
    public void showDialog3() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.getWindow().setLayout(500, 1000);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.bangdingweixin, null);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_textview_title);
        TextView dialog_text = (TextView) view.findViewById(R.id.dialog_textview_content);
        dialog_title.setText("添加商品");


        dialog_text.setText("未找到" + resultString + "的商品,是否去添加商品？");
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        final TextView dialog_resure = (TextView) view.findViewById(R.id.bangding);
        dialog_resure.setText("去添加");

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The camera is re-armed 2000 ms after the dialog is cancelled, with this activity
                // registered again as the result handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mZBarScannerView.setResultHandler(ZPActivityKaiDanGiftList.this);
                        mZBarScannerView.startCamera();
                    }
                }, 2000);
            }
        });
        dialog_resure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ActivityShangpinAdd.class).putExtra("resultString", resultString));
                dialog.dismiss();
                ll_menu.setVisibility(View.GONE);
                // startActivity moves another screen to the front, and onPause sets isPaused. The
                // check below then keeps the delayed restart from opening the camera while this
                // activity is hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPaused) {
                            mZBarScannerView.setResultHandler(ZPActivityKaiDanGiftList.this);
                            mZBarScannerView.startCamera();
                        }
                    }
                }, 2000);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initView() {
        // setOnLoadMoreListener ties paging to swipeTarget's scrolling, so onLoadMoreRequested
        // fires near the end of the list.
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_kaidan_shangpinguanli_item);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        // Both total labels are always written together. Only tv_heji_visibe is shown, and onNext
        // reads its text.
        tv_heji.setVisibility(View.GONE);
        tv_heji_visibe.setVisibility(View.VISIBLE);
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires TextChange, which reloads page 1 of the paged list.
                etActivityKehuguanliSearch.setText("");
            }
        });
        ll_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //扫码
                checkSelfPermission();

            }
        });
        // Leaves the scan-results view: marks Zhuang as "buxian", hides the banner and reloads the
        // first page of the normal list.
        tv_xiansi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets pageIndex before initData because page 1 makes the reply replace the scan
                // results instead of being appended to them.
                SharedPreferencesUtil.setZhuang(getApplicationContext(), "buxian");
                tv_xiansi.setVisibility(View.GONE);
                pageIndex = 1;
                initData();
            }
        });
    }

    /**
     * Refuses to return with an empty cart. Otherwise it closes the popup, hides the scan controls
     * and sends the result back.
     */
    public void onNext(View view) {
        if (shopCarList.size() == 0) {
            ToastUtils.showToast(this, "先加入一些商品吧", Toast.LENGTH_SHORT);
            return;
        }
        if (shopcarPopWin != null && shopcarPopWin.isShowing()) {
            shopcarPopWin.dismiss();
        }
        // Writes "busao" to the Saoma preference before leaving.
        SharedPreferencesUtil.setSaoma(getApplicationContext(), "busao");
        ll_saoma.setVisibility(View.GONE);
        ll_menu.setVisibility(View.GONE);
        Intent intent = new Intent();
        // The caller gets the cart through the static shopCarList and total. The result intent
        // carries only the name, phone, payment and id extras this activity was started with,
        // copied unchanged.
        total = tv_heji_visibe.getText().toString();
        intent.putExtra("name", getIntent().getStringExtra("name"))
                .putExtra("phone", getIntent().getStringExtra("phone"))
                .putExtra("payment", getIntent().getStringExtra("payment"))
                .putExtra("id", getIntent().getStringExtra("id"));

        ZPActivityKaiDanGiftList.this.setResult(RESULT_OK, intent);
        finish();
    }

    public void onDismiss(View view) {
        if (shopcarPopWin != null && shopcarPopWin.isShowing()) {
            shopcarPopWin.dismiss();
        }
    }

    /**
     * The popup and its ShopCarAdapter are built once on first use and reused afterwards. Each
     * call refills the list and shows the popup over llBg.
     */
    public void showShopCar(View view) {
        if (shopCarList.size() == 0) {
            ToastUtils.showToast(this, "先加入一些商品吧", Toast.LENGTH_SHORT);
        } else {
            llBg.setVisibility(View.VISIBLE);
            iv_saixuantu.setImageResource(R.drawable.hongsexiajiantou);
            if (shopcarPopWin == null) {
                View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_shopcar, null);
                shopcarPopWin = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout ll_gaodu = (LinearLayout) contentView.findViewById(R.id.ll_gaodu);
                // The cart list area is sized to half the screen height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.getScreenHeight(this) / 2);
                ll_gaodu.setLayoutParams(params);
                LinearLayout ll_popwin_dialog_bg = (LinearLayout) contentView.findViewById(R.id.ll_popwin_dialog_bg);
                ll_popwin_dialog_bg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        shopcarPopWin.dismiss();
                    }
                });
                rv_gouwuche = (RecyclerView) contentView.findViewById(R.id.rv_gouwuche);
                rv_gouwuche.setLayoutManager(new LinearLayoutManager(this));
                shopCarAdapter = new ShopCarAdapter(R.layout.dialog_shopcar_item);
                rv_gouwuche.setAdapter(shopCarAdapter);
            }
            shopcarPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    llBg.setVisibility(View.GONE);
                }
            });
            // BaseQuickAdapter.setNewData keeps this list object as its data. The ShopCarAdapter's
            // removals from shopCarList therefore appear after notifyDataSetChanged without
            // another setNewData.
            shopCarAdapter.setNewData(shopCarList);
            ColorDrawable dw = new ColorDrawable(-1342177280);
            shopcarPopWin.setBackgroundDrawable(dw);
            shopcarPopWin.setFocusable(true);
            shopcarPopWin.setOutsideTouchable(true);
            shopcarPopWin.isShowing();
            // A PopupWindow holds a single dismiss listener, so this one replaces the one set
            // above. On dismiss it restores the up-arrow icon and hides llBg.
            shopcarPopWin.setOnDismissListener(mDismissListener1);
            shopcarPopWin.setAnimationStyle(R.style.DialogAnimation);
            shopcarPopWin.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int offset = width / 2 - (shopcarPopWin.getWidth() / 2);
            viewLine.getLocationOnScreen(location);
            // The popup is placed at the bottom of the window that holds ll_bg, with no offset.
            shopcarPopWin.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Restores the arrow icon and hides the dim background whenever the cart popup closes, whether
     * by the background tap, onDismiss or onNext.
     */
    private PopupWindow.OnDismissListener mDismissListener1 = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.paixufangshishangjiantou);
            llBg.setVisibility(View.GONE);
            shopcarPopWin.dismiss();

        }
    };

    /**
     * Loads page pageIndex, 15 items per page, for the store id from SharedPreferencesUtil.Did,
     * with a loading view shown until the reply arrives.
     */
    private void initData() {
        String sid = SharedPreferencesUtil.Did(this);
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findNewProduct(0, 0, sid, pageIndex, 15);
        mCall.enqueue(new Callback<ProductNewBean>() {
            @Override
            public void onResponse(Call<ProductNewBean> call, Response<ProductNewBean> response) {
                multipleStatusView.hideLoading();
                // This endpoint signals success with body code 0, unlike the OkHttp endpoints in
                // this class, which use the string "1".
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    pageTotal = response.body().data.pages;
                    ProductGiftListBean bean;
                    List<ProductGiftListBean> datas = new ArrayList<>();
                    // Each server row is copied into a ProductGiftListBean. Numeric ids and stock
                    // values become strings via + "", and numberTow maps to setNumbers.
                    for (ProductNewBean.DataBean.ListBean listBean : response.body().data.list) {
                        bean = new ProductGiftListBean();
                        bean.setDate(listBean.date);
                        bean.setNorms4(listBean.norms4);
                        bean.setNorms5(listBean.norms5);
                        bean.setIsThreeSales(listBean.isThreeSales);
                        bean.setThreePurchase(listBean.threePurchase);
                        bean.setKucun(listBean.kucun + "");
                        bean.setNorms1(listBean.norms1);
                        bean.setProduct_id(listBean.productId + "");
                        bean.setProduct_name(listBean.productName);
                        bean.setProduct_price(listBean.productPrice);
                        bean.setStore_id(listBean.storeId + "");
                        bean.setNumber(listBean.number);
                        bean.setPurchase_price(listBean.purchasePrice);
                        bean.setProduct_img(listBean.productImg);
                        bean.setLikucun(listBean.likucun + "");
                        bean.setNorms2(listBean.norms2);
                        bean.setNorms3(listBean.norms3);
                        bean.setNumbers(listBean.numberTow);
                        datas.add(bean);
                    }
                    adapter.loadMoreComplete();
                    // Page 1 replaces the list, for example after a search is cleared. Later pages
                    // are appended.
                    if (pageIndex == 1) {
                        adapter.setNewData(datas);
                    } else {
                        adapter.addData(datas);
                    }
                } else {
                    multipleStatusView.hideLoading();
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // The page index steps back so the next load-more asks for the same page
                    // again. For example, page 3 failing leaves pageIndex at 2, and the retry
                    // requests 3.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showToast(ZPActivityKaiDanGiftList.this, response.body() != null ? response.body().msg : "网络异常", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ProductNewBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(ZPActivityKaiDanGiftList.this, "网络异常", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageTotal 4, pages 2 to 4 are fetched one per request. When pageIndex reaches 4 the
        // adapter is told there is no more data.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Rewrites norms1 and norms4 in place to drop a fraction whose digits parse to zero: "12.00"
     * becomes "12", while "12.50" is kept. It runs on every row bind, so the bean itself changes.
     */
    private void setProductNum(ProductGiftListBean item) {
        if (!TextUtils.isEmpty(item.getNorms1()) && item.getNorms1().contains(".")) {
            String[] split = item.getNorms1().split("\\.");
            Double aDouble = Double.valueOf(split[1]);
            if (aDouble == 0) {
                item.setNorms1(split[0]);
            }

        }
        if (!TextUtils.isEmpty(item.getNorms4()) && item.getNorms4().contains(".")) {
            String[] split = item.getNorms4().split("\\.");
            Double aDouble = Double.valueOf(split[1]);
            if (aDouble == 0) {
                item.setNorms4(split[0]);
            }

        }
    }

    /**
     * Builds the stock text for a product and, as a side effect, strips a zero fraction from kucun
     * on the bean.
     */
    private String getProductSize(ProductGiftListBean item) {
        String size = "";
        if (item.getKucun().contains(".")) {
            String[] split = item.getKucun().split("\\.");
            Double aDouble = Double.valueOf(split[1]);
            if (aDouble == 0) {
                item.setKucun(split[0]);
            }
        }
        // A product without three-tier sales shows its stock in norms3 units only, such as kucun
        // "25" followed by norms3.
        if (item.getIsThreeSales() == 0) {
            size = item.getKucun() + item.getNorms3();
        } else {
            // For three-tier products with at least norms4 units of stock, the whole part of the
            // quotient is shown with norms5. When Utils.isRemainder is false, Utils.getRemainder
            // and norms3 are appended. The long cast truncates a quotient such as 2.08 to 2.
            if (Math.abs(Double.valueOf(item.getKucun())) >= Double.valueOf(item.getNorms4())) {
                double result = Utils.div(item.getKucun(), item.getNorms4(), 2, false);
                if (Utils.isRemainder(item.getKucun(), item.getNorms4())) {
                    size = ((long) result) + item.getNorms5();
                } else {
                    Double mod = Utils.getRemainder(item.getKucun(), item.getNorms4());
                    size = ((long) result) + item.getNorms5() + mod + item.getNorms3();
                    // A remainder that prints as "1.0" is rewritten as "1", so the text reads
                    // whole part, norms5, "1", norms3 instead of showing "1.0".
                    if (String.valueOf(mod).contains(".")) {
                        String[] str = String.valueOf(mod).split("\\.");
                        Double aDouble = Double.valueOf(str[1]);
                        if (0 == aDouble) {
                            size = ((long) result) + item.getNorms5() + str[0] + item.getNorms3();
                        }
                    }
                }

            } else {
                size = item.getKucun() + item.getNorms3();
            }
        }
        return size;
    }

    private void showErrorDialog(ProductGiftListBean item, final ImageView jiagou) {
        //判断是否可以0库存开单  0是不可以   1  是可以
        int isCanErrorKaiDan = SharedPreferencesUtil.getLose(this);
        //判断库存是否为 0
        String size = item.getKucun();
        // With getLose 0, a stock that is empty, zero or negative opens showKuCunDialog instead of
        // the entry dialog. With any other value, the dialog opens regardless of stock.
        if (isCanErrorKaiDan == 0) {
            //判断库存是否为0  为零的时候不能 开单
            Double totalSize = Double.valueOf(TextUtils.isEmpty(size) ? "0" : size);
            if (totalSize <= 0) {
                //库存不足
                showKuCunDialog();
            } else {
                if (item != null) {
                    showDialog(item, jiagou);
                }
            }
        } else {
            //直接开单 不管库存
            if (item != null) {
                showDialog(item, jiagou);
            }
        }
    }

    /**
     * Builds the quantity and price dialog for one product. The item is a clone, either from a
     * list row or from a scan lookup, and kaidan is the tapped icon, or null for scans so that no
     * animation plays. The dialog's views are also stored in fields for initProductPrice and the
     * watchers.
     */
    public void showDialog(final ProductGiftListBean item, final ImageView kaidan) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.dialog_kaidan_jiagou, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_one_title = (TextView) view.findViewById(R.id.tv_one_title);
        tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
        TextView liangcan = (TextView) view.findViewById(R.id.tv_liangcan);
        liang = liangcan;
        TextView kuncun = (TextView) view.findViewById(R.id.kuncun);
        et_danjia = (EditText) view.findViewById(R.id.et_danjia);

        TextView xiaoji = (TextView) view.findViewById(R.id.xiaoji);
        xiaojiVisibe = (TextView) view.findViewById(R.id.xiaoji_visibe);

        shuliang = (EditText) view.findViewById(R.id.et_shuliang);

        shuliang.requestFocus();

        // Selects the whole quantity text so the first keystroke replaces it.
        shuliang.setSelection(0, shuliang.getText().toString().length());


        final CheckBox ll_saixuan = (CheckBox) view.findViewById(R.id.ll_saixuan);
        //三件价
        LinearLayout llThreePrice = (LinearLayout) view.findViewById(R.id.ll_three_price);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_three_price);
        // Three-tier products get a radio group with three price modes. Other products get a
        // single checkbox that switches between retail and bulk.
        if (item.getIsThreeSales() == 1) {
            llThreePrice.setVisibility(View.VISIBLE);
            ll_saixuan.setVisibility(View.GONE);
        } else {
            llThreePrice.setVisibility(View.GONE);
            ll_saixuan.setVisibility(View.VISIBLE);
        }
        tv_one_title.setText("拆" + item.getNorms3() + "销售");
        tv_unit_price.setText("元/" + item.getNorms3());
        liang.setText(item.getNorms3());
        et_danjia.setText(item.getProduct_price());
        xiaoji.setVisibility(View.GONE);
        xiaojiVisibe.setVisibility(View.VISIBLE);
        // The subtotal starts as price × 1, before any quantity is typed.
        BigDecimal bigDecimal = BigDecimal.valueOf(Utils.mul(et_danjia.getText().toString(), "1"));
        xiaojiVisibe.setText("￥：" + Utils.decimalToDouble(bigDecimal));
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //当前选中的价格
                switch (checkedId) {
                    // Radio buttons 1, 2 and 3 map to modes 0, 1 and 2 of initProductPrice: the
                    // norms2 unit, the norms3 unit and the norms5 unit with threePurchase.
                    case R.id.rb_three_price_1:
                        //量
                        tv_unit_price.setText("元/" + item.getNorms2());
                        //价格  库存数
                        initProductPrice(item, 0);
                        break;
                    case R.id.rb_three_price_2:
                        //量
                        tv_unit_price.setText("元/" + item.getNorms3());
                        //价格  库存数
                        initProductPrice(item, 1);
                        break;
                    case R.id.rb_three_price_3:
                        //量
                        tv_unit_price.setText("元/" + item.getNorms5());
                        //价格  库存数
                        initProductPrice(item, 2);
                        break;
                    default:
                        break;
                }
            }
        });
        ll_saixuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box selects mode 0 (retail, price divided by norms1), and an unchecked
                // box selects mode 1 (product_price as is).
                int id = !isChecked ? 1 : 0;
                initProductPrice(item, id);
            }
        });

        // Stock thresholds: below 10 shows a red warning, below 30 shows amber, and anything else
        // shows grey. CustomAdapter colours its rows with the same limits.
        if (Double.valueOf(item.getKucun()) < 10) {
            kuncun.setTextColor(Color.parseColor("#f25130"));
            kuncun.setText("库存：仅剩" + getProductSize(item) + "请抓紧补货");
        } else if (Double.valueOf(item.getKucun()) < 30) {
            kuncun.setText("库存：剩" + getProductSize(item) + "请及时补货");
            kuncun.setTextColor(Color.parseColor("#cca629"));
        } else {
            kuncun.setText("库存：" + getProductSize(item));
            kuncun.setTextColor(Color.parseColor("#999996"));
        }


        // Posted so that it runs after the dialog's views are attached. toggleSoftInput flips the
        // keyboard state instead of forcing it open.
        et_danjia.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        et_danjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String oldShuliang = shuliang.getText().toString().trim();
                if (TextUtils.equals(s.toString(), ".") || TextUtils.isEmpty(s.toString())) {
                    s = "0";
                }
                if (TextUtils.equals(oldShuliang, ".") || TextUtils.isEmpty(oldShuliang)) {
                    oldShuliang = "0";
                }
                xiaojiVisibe.setText("￥：" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(Utils.roundStr(s.toString(), 2), oldShuliang))));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // The watcher removes itself before replace, so its own edit does not re-enter it.
                // It re-adds itself afterwards.
                et_danjia.removeTextChangedListener(this);
                // Cuts input to two decimals. For "3.14159", indexOf(".") is 1 and 7 - 1 - 1 = 5 >
                // 2, so substring(0, 4) leaves "3.14".
                if (temp.contains(".") && temp.length() - 1 - temp.indexOf(".") > 2) {
                    temp = temp.substring(0,
                            temp.indexOf(".") + 2 + 1);
                    s.replace(0, s.length(), temp.trim());
                }
                et_danjia.addTextChangedListener(this);
            }
        });

        shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String temp = s.toString();
                // An empty or "." quantity counts as 1 here, whereas the price watcher treats an
                // empty quantity as 0. The preview therefore shows one unit's price while the
                // field is blank.
                if (TextUtils.isEmpty(temp) || TextUtils.equals(temp, ".")) {
                    temp = "1";
                }
                double number = 0;
                try {
                    number = Double.valueOf(Utils.roundStr(temp, 2));
                } catch (Exception e) {
                    ToastUtil.showToast(ZPActivityKaiDanGiftList.this, "购买数量输入格式错误");
                    return;
                }
                xiaojiVisibe.setText("￥：" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(et_danjia.getText().toString()
                        , String.valueOf(number)))));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                shuliang.removeTextChangedListener(this);
                // Applies the same two-decimal truncation to the quantity as the price field uses.
                if (temp.contains(".") && temp.length() - 1 - temp.indexOf(".") > 2) {
                    temp = temp.substring(0,
                            temp.indexOf(".") + 2 + 1);
                    s.replace(0, s.length(), temp.trim());
                }
                shuliang.addTextChangedListener(this);
            }
        });

        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        final TextView queding = (TextView) view.findViewById(R.id.queding);
        if (item.getIsThreeSales() == 1) {
            // The three-tier title reads name（norms1 norms2/norms3*norms4 norms3/norms5）, with no
            // spaces. Other products stop after norms3.
            tv_title.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "*" +
                    item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + "）");
        } else {
            tv_title.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "）");
        }

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hindKeybord(ZPActivityKaiDanGiftList.this, shuliang);
                dialog.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a quantity is present, a price is present, quantity > 0,
                // price > 0. Each failure shows a toast and keeps the dialog open.
                String string = shuliang.getText().toString().trim();
                String price = et_danjia.getText().toString().trim();
                if (TextUtils.isEmpty(string) || TextUtils.equals(string, ".")) {
                    ToastUtil.showToast(ZPActivityKaiDanGiftList.this, "请输入购买数量");
                    return;
                }
                if (TextUtils.isEmpty(price) || TextUtils.equals(price, ".")) {
                    ToastUtil.showToast(ZPActivityKaiDanGiftList.this, "请输入单价");
                    return;
                }
                Double number = 0.0;
                number = Double.valueOf(string);
                if (number <= 0) {
                    ToastUtil.showToast(ZPActivityKaiDanGiftList.this, "购买数量不能为0");
                    return;
                }
                if (Double.valueOf(price) <= 0) {
                    ToastUtil.showToast(ZPActivityKaiDanGiftList.this, "单价不能为0");
                    return;
                }
                // The confirmed price is written to the clone before the stock check, so a
                // rejected add still leaves the new price on that clone.
                item.setProduct_price(price);
                String size = item.getKucun();
                //库存 number
                double sizeNumber;
                // In retail mode (isli 1), stock is multiplied by norms1 before it is compared
                // with the quantity. For example, stock 3 with norms1 12 allows up to 36.
                if (item.getIsli() == 1) {
                    sizeNumber = Utils.mul(size, item.getNorms1());
                } else {
                    sizeNumber = Double.valueOf(size);
                }
                int result = SharedPreferencesUtil.getLose(ZPActivityKaiDanGiftList.this);
                //判断是否能 无库存 开单
                if (result == 0) {  //不能
                    // A quantity above stock shows the shortage dialog and closes this one without
                    // touching the cart.
                    if (sizeNumber < Double.valueOf(string)) {
                        //显示库存不足
                        showKuCunDialog();
                        dialog.dismiss();
                    } else { //可以
                        CommonUtils.hindKeybord(ZPActivityKaiDanGiftList.this, shuliang);
                        dialog.dismiss();
                        // An entry with the same product id is updated in place. Its price and
                        // mode are overwritten and its number is replaced, not added to: a cart
                        // holding 2 confirmed with 5 ends at 5. Otherwise the clone is appended.
                        String flag = "";
                        item.setNumber(number + "");
                        item.setProduct_price(Double.valueOf(price) + "");
                        if (shopCarList.size() != 0) {
                            for (int i = 0; i < shopCarList.size(); i++) {
                                if (TextUtils.equals(item.getProduct_id(), shopCarList.get(i).getProduct_id())) {
                                    String shuliang = item.getNumber();
                                    shopCarList.get(i).setProduct_price(item.getProduct_price());
                                    shopCarList.get(i).setIsli(item.getIsli());
                                    shopCarList.get(i).setNumber(Utils.decimalToDouble(new BigDecimal(shuliang)));
                                    flag = "wang";
                                    break;
                                }
                            }
                            if (!flag.equals("wang")) {
                                shopCarList.add(item);
                            }
                            tv_number.setText(shopCarList.size() + "种");
                        } else {
                            shopCarList.add(item);
                        }
                        //开单动画
                        if (kaidan != null) {
                            // The fly-to-cart animation runs only when the dialog was opened from
                            // a list row.
                            createAnim(kaidan);
                        }

                        // The total is recomputed over the whole cart as Σ number × price. For
                        // example, 2 × 3.5 + 1 × 4 gives 11, shown by df as "11.0000".
                        double heji = 0;
                        for (int i = 0; i < shopCarList.size(); i++) {
                            heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
                        }
                        tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
                        tv_heji.setText("合计: ￥" + df.format(heji));
                        tv_number.setText(shopCarList.size() + "种");
                    }
                } else {
                    //能
                    CommonUtils.hindKeybord(ZPActivityKaiDanGiftList.this, shuliang);
                    // When getLose allows selling without stock, the same merge, animation and
                    // total refresh run with no comparison against stock.
                    dialog.dismiss();
                    String flag = "";
                    item.setNumber(number + "");
                    item.setProduct_price(Double.valueOf(price) + "");
                    if (shopCarList.size() != 0) {
                        for (int i = 0; i < shopCarList.size(); i++) {
                            if (TextUtils.equals(item.getProduct_id(), shopCarList.get(i).getProduct_id())) {
                                String shuliang = item.getNumber();
                                shopCarList.get(i).setProduct_price(item.getProduct_price());
                                shopCarList.get(i).setIsli(item.getIsli());
                                shopCarList.get(i).setNumber(Utils.decimalToDouble(new BigDecimal(shuliang)));
                                flag = "wang";
                                break;
                            }
                        }
                        if (!flag.equals("wang")) {
                            shopCarList.add(item);
                        }
                        tv_number.setText(shopCarList.size() + "种");
                    } else {
                        shopCarList.add(item);
                    }
                    if (kaidan != null) {
                        createAnim(kaidan);
                    }
                    double heji = 0;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
                    }
                    tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
                    tv_heji.setText("合计: ￥" + df.format(heji));
                    tv_number.setText(shopCarList.size() + "种");

                }
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Applies a price mode to the open dialog: it sets isli, the unit labels and the price field,
     * then recomputes the subtotal. An empty quantity is reset to "1" first.
     */
    private void initProductPrice(ProductGiftListBean item, int xianshi) {
        String oldShuliang = shuliang.getText().toString().trim();
        if (TextUtils.isEmpty(oldShuliang) || TextUtils.equals(oldShuliang, ".")) {
            shuliang.setText("1");
            oldShuliang = "1";
        }
        if (xianshi == 0) {//零售
            item.setIsli(1);
            tv_unit_price.setText("元/" + item.getNorms2());
            liang.setText(item.getNorms2());
            // The retail price is product_price divided by norms1 through Utils.div. For example,
            // 24 over 12 gives a per-unit price of 2.
            et_danjia.setText(Utils.div(item.getProduct_price(), item.getNorms1()) + "");

        } else if (xianshi == 1) {//散装
            item.setIsli(0);
            tv_unit_price.setText("元/" + item.getNorms3());
            liang.setText(item.getNorms3());
            et_danjia.setText(item.getProduct_price());

        } else {//三件价
            item.setIsli(2);
            tv_unit_price.setText("元/" + item.getNorms5());
            liang.setText(item.getNorms5());
            // Mode 2 takes its price from threePurchase instead of product_price.
            et_danjia.setText(item.getThreePurchase());
        }
        // Setting the price text also fires the price watcher. The explicit subtotal below repeats
        // that calculation with the current quantity.
        et_danjia.setSelection(et_danjia.getText().length());
        BigDecimal decimal = BigDecimal.valueOf(Utils.mul(et_danjia.getText().toString(), oldShuliang));
        xiaojiVisibe.setText("￥：" + Utils.decimalToDouble(decimal));

    }

    /**
     * Uses the same Σ number × price as the confirm button. It lets onCreate show the total of a
     * cart that survives in the static list.
     */
    private void initTotalPrice() {
        double priceTotal = 0;
        for (int i = 0; i < shopCarList.size(); i++) {
            priceTotal = Utils.add(priceTotal, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
        }

        tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(priceTotal)));
        tv_heji.setText("合计: ￥" + df.format(priceTotal));
        tv_number.setText(shopCarList.size() + "种");
    }

    /**
     * Keyword search, not paged. A non-"1" code, unparsable JSON or a failed request clears the
     * list.
     */
    public void onSearch(String producetName) {
        OkHttpUtils.post().tag(this).url(ApiManager.ProductSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("product_name", producetName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                // Search replies are not paged, so pageTotal 1 stops load-more
                                // after the results are shown.
                                pageTotal = 1;
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                adapter.setNewData(new ArrayList<ProductGiftListBean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<ProductGiftListBean>());
                        }
                    }

                    // A plain helper called only from onResponse. It parses the data array with
                    // Gson and replaces the list.
                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(data);
                        Type listType = new TypeToken<ArrayList<ProductGiftListBean>>() {
                        }.getType();
                        ArrayList<ProductGiftListBean> list = (ArrayList<ProductGiftListBean>) GsonUtils.fromJson(array.toString(), listType);
                        adapter.setNewData(list);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        adapter.setNewData(new ArrayList<ProductGiftListBean>());
                        ToastUtils.showToast(ZPActivityKaiDanGiftList.this, "网络异常", Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkHttp request tagged with this activity, which covers search and scan
        // lookups.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Each text change triggers a new request: every keystroke in a non-empty field sends a
     * search, and emptying the field reloads page 1 of the paged list.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean zuo = etActivityKehuguanliSearch.getText().length() > 0 ? true : false;
            if (zuo) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Renders product rows from initData, search or scan results. Each row's iv_jiagou icon opens
     * the entry dialog.
     */
    private class CustomAdapter extends BaseQuickAdapter<ProductGiftListBean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductGiftListBean item) {
            final TextView tv_name = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_xiaoqu = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_danjia = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            final TextView tv_wenzi = (TextView) helper.getView(R.id.tv_wenzi);
            TextView tv_kucun = (TextView) helper.getView(R.id.ku_cun);
            // Normalises norms1 and norms4 on the bean before the spec text is built from them.
            setProductNum(item);
            tv_name.setText(item.getProduct_name());
            tv_kucun.setText("库存：" + getProductSize(item));
            if (item.getIsThreeSales() == 0) {
                tv_xiaoqu.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
            } else {
                tv_xiaoqu.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "×"
                        + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
            }
            tv_danjia.setText("售价：" + Utils.decimalToDouble(new BigDecimal(item.getProduct_price())) + "元");
            if (Double.valueOf(item.getKucun()) < 10) {
                tv_kucun.setTextColor(Color.parseColor("#f25130"));
            } else if (Double.valueOf(item.getKucun()) < 30) {
                tv_kucun.setTextColor(Color.parseColor("#cca629"));
            } else {
                tv_kucun.setTextColor(Color.parseColor("#999996"));

            }
            final ImageView imageView = (ImageView) helper.getView(R.id.iv_imageView);
            // Without an image URL, the product name is shown in tv_wenzi in place of a picture.
            // Images load through Glide with the disk cache turned off.
            if (TextUtils.isEmpty(item.getProduct_img())) {
                tv_wenzi.setVisibility(View.VISIBLE);
                tv_wenzi.setText(item.getProduct_name());
            } else {
                tv_wenzi.setVisibility(View.GONE);
                Glide.with(ZPActivityKaiDanGiftList.this).load(item.getProduct_img()).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
            final ImageView jiagou = (ImageView) helper.getView(R.id.iv_jiagou);
            jiagou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //1.克隆实体类
                    try {
                        // A clone goes to the dialog, so the price, mode and number it edits stay
                        // off the row's bean. The cart then holds objects separate from the list
                        // rows.
                        ProductGiftListBean clone = (ProductGiftListBean) item.clone();
                        showErrorDialog(clone, jiagou);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


    }

    /**
     * Renders the cart popup rows directly over shopCarList. Its buttons change that list and then
     * redraw the totals and the adapter.
     */
    private class ShopCarAdapter extends BaseQuickAdapter<ProductGiftListBean, BaseViewHolder> {

        public ShopCarAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductGiftListBean item) {
            TextView tv_name = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_xiaoqu = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_danjia = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            final TextView tv_zhansi = (TextView) helper.getView(R.id.tv_zhansi);
            final TextView tv_shanchu = (TextView) helper.getView(R.id.tv_shanchu);
            LinearLayout ll_dianji = (LinearLayout) helper.getView(R.id.ll_dianji);
            TextView tv_quxiao = (TextView) helper.getView(R.id.tv_quxiao);
            final LinearLayout ll_dakai = (LinearLayout) helper.getView(R.id.ll_dakai);
            TextView tv_top = (TextView) helper.getView(R.id.tv_top);
            TextView leixing = (TextView) helper.getView(R.id.tv_leixing);
            leixing.setText("售价:");
            // The action area is collapsed on every bind, so rebinding through
            // notifyDataSetChanged closes any open one. ll_dianji opens it and tv_quxiao closes
            // it.
            ll_dakai.setVisibility(View.GONE);
            // Only the first row shows the list header.
            if (helper.getLayoutPosition() == 0) {
                tv_top.setText("商品清单");
                tv_top.setVisibility(View.VISIBLE);
            } else {
                tv_top.setVisibility(View.GONE);
            }
            ll_dianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_dakai.setVisibility(View.VISIBLE);

                }
            });
            tv_name.setText(item.getProduct_name());
            final ImageView iv_imageView = (ImageView) helper.getView(R.id.iv_imageView);
            // Retail entries show their price per norms2 unit. Other modes show the stored price
            // with the spec text of three-tier or plain products.
            if (item.getIsli() == 1) {//当前是零售价
                Double danjia = Double.valueOf(item.getProduct_price());
                tv_xiaoqu.setText(Utils.decimalToDouble(BigDecimal.valueOf(danjia)) + "元/" + item.getNorms2());
                tv_danjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(danjia)));
            } else {
                tv_danjia.setText(item.getProduct_price());
                if (item.getIsThreeSales() == 1) {//是三件价的产品
                    tv_xiaoqu.setText(item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
                } else {
                    tv_xiaoqu.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
                }
            }

            if (!TextUtils.isEmpty(item.getProduct_img())) {
                iv_imageView.setVisibility(View.VISIBLE);
                tv_zhansi.setVisibility(View.GONE);
                Glide.with(ZPActivityKaiDanGiftList.this).load(item.getProduct_img()).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_imageView);
            } else {
                iv_imageView.setVisibility(View.GONE);
                tv_zhansi.setVisibility(View.VISIBLE);
                tv_zhansi.setText(item.getProduct_name());
            }
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_dakai.setVisibility(View.GONE);
                }
            });
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(Object) drops the first element equal to this bean. The totals and
                    // adapter are then refreshed from what remains.
                    shopCarList.remove(item);
                    ll_dakai.setVisibility(View.GONE);
                    //计算价格
                    double heji = 0;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
                    }
                    tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
                    tv_heji.setText("合计: ￥" + df.format(heji));
                    tv_number.setText(shopCarList.size() + "种");
                    shopCarAdapter.notifyDataSetChanged();
                }
            });
            final TextView zongjia = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_totalmoney);
            zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(item.getNumber(), item.getProduct_price()))));

            final ImageView iv_jia = (ImageView) helper.getView(R.id.iv_jia);
            final ImageView iv_jian = (ImageView) helper.getView(R.id.iv_jian);
            EditText et_number = (EditText) helper.getView(R.id.et_number);
            // The quantity field is read-only. Quantities change only through the plus and minus
            // buttons or a new confirm in showDialog.
            et_number.setEnabled(false);
            et_number.setText(Utils.decimalToDouble(new BigDecimal(item.getNumber())));

            iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //库存
                    String size = item.getKucun();
                    //判断当前是零售价还是散装价、三件价
                    double sizeNumber;
                    // Stock is converted the same way as in showDialog's confirm step, multiplied
                    // by norms1 only in retail mode.
                    if (item.getIsli() == 1) {//零售价
                        sizeNumber = Utils.mul(size, item.getNorms1());
                    } else {//散装价或三件价
                        sizeNumber = Double.valueOf(size);
                    }
                    //判断是否可以开库存
                    int result = SharedPreferencesUtil.getLose(ZPActivityKaiDanGiftList.this);
                    // The count is incremented before the stock test and rolled back on a
                    // shortfall. For example, stock 5 with number 5 tries 6, closes the popup,
                    // restores 5 and shows the shortage dialog.
                    item.setNumber(Utils.decimalToDouble(BigDecimal.valueOf(Utils.add(Double.valueOf(item.getNumber()), 1))));
                    if (result == 0) {
                        //不能 判断库存是否足
                        if (sizeNumber < Double.valueOf(item.getNumber())) {
                            //不足 弹窗提示
                            shopcarPopWin.dismiss();
                            item.setNumber(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(Double.valueOf(item.getNumber()), 1))));
                            showKuCunDialog();
                        } else {
                            double zongjiaa = Utils.mul(item.getNumber(), item.getProduct_price());
                            zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(zongjiaa)));
                            double heji = 0;
                            for (int i = 0; i < shopCarList.size(); i++) {
                                heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
                            }
                            tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
                            tv_heji.setText("合计: ￥" + df.format(heji));
                            shopCarAdapter.notifyDataSetChanged();

                        }
                    } else {
                        //可以 直接正常计算
                        double zongjiaa = Utils.mul(item.getNumber(), item.getProduct_price());
                        zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(zongjiaa)));
                        double heji = 0;
                        for (int i = 0; i < shopCarList.size(); i++) {
                            heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
                        }
                        tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
                        tv_heji.setText("合计: ￥" + df.format(heji));
                        shopCarAdapter.notifyDataSetChanged();
                    }

                }
            });

            // The minus button has no lower stock check. A count that reaches 0 or below, such as
            // 1 → 0 or 0.5 → -0.5, removes the entry from the cart.
            iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setNumber(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(item.getNumber(), "1"))));
                    if (Double.valueOf(item.getNumber()) <= 0) {
                        shopCarList.remove(item);
                        tv_number.setText(shopCarList.size() + "种");
                    } else {
                        double zongjiaa = Utils.mul(item.getNumber(), item.getProduct_price());
                        zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(zongjiaa)));
                    }
                    double heji = 0;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
                    }
                    tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
                    tv_heji.setText("合计: ￥" + df.format(heji));
                    shopCarAdapter.notifyDataSetChanged();
                }
            });


        }


    }

    /**
     * Flies a 15 dp yellow dot from the tapped icon to the cart icon inside activityMain, then
     * removes it. Positions come from window coordinates; Y is shifted by activityMain's own
     * window Y so the dot is placed relative to that layout.
     */
    private void createAnim(ImageView kaidan) {
        //1.开单位置
        int[] kaidanLocatin = new int[2];
        // Start and end points are read when the animation begins, so a list that scrolls during
        // it does not move the path.
        kaidan.getLocationInWindow(kaidanLocatin);
        //2.购物车位置
        int[] carLocation = new int[2];
        cart.getLocationInWindow(carLocation);
        //3.获取activity根布局的坐标
        int[] activityLocation = new int[2];
        activityMain.getLocationInWindow(activityLocation);
        //4.创建动画图片
        final ImageView newAdd = new ImageView(this);
        // The dot is added to the root RelativeLayout so that it can travel over the list and the
        // bottom bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.dp2px(this, 15),
                DimenUtils.dp2px(this, 15));
        newAdd.setLayoutParams(params);
        newAdd.setImageResource(R.mipmap.circle_yellow);
        //设置动画图片的起始位置
        newAdd.setX(kaidanLocatin[0]);
        newAdd.setY(kaidanLocatin[1] - activityLocation[1]);
        activityMain.addView(newAdd);
        //位移动画
        //X轴
        ValueAnimator valueAnimatorX = ValueAnimator.ofInt((int) newAdd.getX(), carLocation[0]);
        valueAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                newAdd.setTranslationX(currentValue);
            }
        });
        // X moves linearly while Y accelerates, which bends the path into a curve toward the cart.
        // All three animators share the default 300 ms duration.
        valueAnimatorX.setInterpolator(new LinearInterpolator());
        //Y轴
        ValueAnimator valueAnimatorY = ValueAnimator.ofInt((int) newAdd.getY(), carLocation[1] - activityLocation[1]);
        valueAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                newAdd.setTranslationY(currentValue);
            }
        });
        valueAnimatorY.setInterpolator(new AccelerateInterpolator());
        //透明动画
        ObjectAnimator obj = ObjectAnimator.ofFloat(newAdd, "Alpha", 1.0f, 0.8f);
        obj.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The dot is removed when the alpha animator ends, which is when the set finishes,
                // so none are left behind after repeated adds.
                activityMain.removeView(newAdd);
            }
        });
        //动画集
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimatorX, valueAnimatorY, obj);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener is attached after start, but it still receives the end of the
                // running set, so the cart pulse follows the flight.
                cartAnim();
            }
        });

    }

    /**
     * 车动画
     */
    private void cartAnim() {
        //缩放动画   由1.2 ---> 0.8大小
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The animation has no fill-after, so the cart icon returns to its normal size once the
        // 100 ms pulse ends.
        scaleAnimation.setDuration(100);
        //执行动画
        cart.startAnimation(scaleAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera follows the activity lifecycle: it starts here and stops in onPause. isPaused
        // mirrors that state for the delayed restart in showDialog3.
        isPaused = false;
        mZBarScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mZBarScannerView.startCamera();          // Start camera on resume
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        mZBarScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan result reply (request 10, result 100) is handled. Codes under 30
        // characters are looked up as barcodes, and the others have a number extracted from them.
        if (requestCode == 10 && resultCode == 100) {
            // Reads the "result" extra of the reply as the scanned text.
            Bundle bundle = data.getExtras();
            resultString = bundle.getString("result");
            LogUtils.i(resultString);
            if (resultString.equals(""))
                Toast.makeText(this, "未找到相关信息", Toast.LENGTH_SHORT).show();
            else if (resultString.length() < 30) {
                // Looks up the code as a barcode. A "[{}]" data array means not found and opens
                // showDialog3. Any other reply opens the dialog for the first match only.
                OkHttpUtils.post().tag(this).url(ApiManager.findBarCodeProduct)
                        .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                        .addParams("bar_code_number", resultString)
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
                                    JSONObject jsonObject = new JSONObject(response);
                                    if ("1".equals(jsonObject.getString("code"))) {
                                        if (!jsonObject.getJSONObject("object").getJSONArray("data").toString().equals("[{}]")) {
                                            onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                                        } else {
                                            showDialog3();
                                        }
                                    } else {
                                        onExcption(jsonObject.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    onExcption("网络请求失败");
                                }
                            }

                            public void onExcption(String message) {
                                ToastUtils.showToast(ZPActivityKaiDanGiftList.this, message, Toast.LENGTH_SHORT);
                            }

                            public void onSuccess(String data) throws JSONException {
                                adapter.loadMoreComplete();
                                JSONArray array = new JSONArray(data);
                                Type listType = new TypeToken<ArrayList<ProductGiftListBean>>() {
                                }.getType();
                                saoma = (ArrayList<ProductGiftListBean>) GsonUtils.fromJson(array.toString(), listType);
                                if (saoma.size() > 0) {
                                    try {
                                        showDialog(saoma.get(0).clone(), null);
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } else if (resultString.length() >= 30) {
                String firstword;
                //取最长的一串数字
                Pattern p = Pattern.compile("\\d+");
                // Keeps the longest run of digits; because of >=, a tie goes to the later run. In
                // "A12B345C678", "345" is replaced by "678".
                Matcher m = p.matcher(resultString);
                String maxString = null;
                while (m.find()) {
                    if (maxString == null || m.group(0).length() >= maxString.length())
                        maxString = m.group(0);
                }
                String str = maxString;

                // A run of more than 10 digits is required. Its first digit selects the type: 1 is
                // PD, 2 is WP and 3 is LS. The next six digits form the number. For example,
                // "3123456789012" sends type LS with number "123456".
                if (str != null && str.length() > 10) {
                    firstword = str.substring(0, 1);
                    str = str.substring(1, 7);
                    if (firstword.equals("1")) {
                        type = "PD";
                    } else if (firstword.equals("2")) {
                        type = "WP";
                    } else if (firstword.equals("3")) {
                        type = "LS";
                    } else {
                        ToastUtils.showToast(this, "您扫描的二维码类型有误,请检查重新扫描", Toast.LENGTH_SHORT);
                        return;
                    }
                    OkHttpUtils.post().tag(this).url(ApiManager.findNumber)
                            .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                            .addParams("number", str)
                            .addParams("type", type)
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
                                        JSONObject jsonObject = new JSONObject(response);
                                        if ("1".equals(jsonObject.getString("code"))) {
                                            // Unlike the barcode branch, a "[{}]" reply here does
                                            // nothing, with no dialog and no toast.
                                            if (!jsonObject.getJSONObject("object").getJSONArray("data").toString().equals("[{}]")) {
                                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                                            }
                                        } else {
                                            onExcption(jsonObject.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        onExcption("网络请求失败");
                                    }
                                }

                                public void onExcption(String message) {
                                    ToastUtils.showToast(ZPActivityKaiDanGiftList.this, message, Toast.LENGTH_SHORT);
                                }

                                public void onSuccess(String data) throws JSONException {
                                    adapter.loadMoreComplete();
                                    JSONArray array = new JSONArray(data);
                                    Type listType = new TypeToken<ArrayList<ProductGiftListBean>>() {
                                    }.getType();
                                    saoma = (ArrayList<ProductGiftListBean>) GsonUtils.fromJson(array.toString(), listType);
                                    // A single match opens the entry dialog. Zero or several
                                    // matches replace the product list instead, set Zhuang to
                                    // "xian" and show tv_xiansi so the user can return to the full
                                    // list.
                                    if (saoma.size() == 1) {
                                        try {
                                            showDialog(saoma.get(0).clone(), null);
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        SharedPreferencesUtil.setZhuang(getApplicationContext(), "xian");
                                        tv_xiansi.setVisibility(View.VISIBLE);
                                        pageTotal = 1;
                                        adapter.setNewData(saoma);
                                    }
                                }
                            });

                } else {
                    ToastUtils.showToast(this, "您扫描的二维码类型有误,请检查重新扫描", Toast.LENGTH_SHORT);
                }

            }

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Scanner results passed here are ignored. Codes are acted on only through the request-10
     * reply in onActivityResult.
     */
    @Override
    public void handleResult(Result result) {

    }
}
