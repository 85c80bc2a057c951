/*
 * Lets the user pick products into a bill: sales, presale or deposit, or a package pick when
 * reused with the parameter extra. It pages the store's product list, searches by name, and looks
 * products up from scanned bar codes and QR texts. A row tap or scan hit opens showDialog on a
 * clone of the product, where quantity, selling mode and unit price are edited before the clone is
 * merged into shopCarList by product id. Each cart change made here recomputes the bottom-bar
 * total, and showShopCar lists the cart in a popup whose rows can change or remove entries. onNext
 * hands the cart back to the caller or on to the detail billing screen, forwarding the intent
 * extras read in onCreate.
 */
package com.dorrovel.xkd.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.bean.Zhangdanxiangqing;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.DimenUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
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

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Response;

/**
 * 商品管理
 */
public class ZPActivityKaiDanShopList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SurfaceHolder.Callback, ZBarScannerView.ResultHandler{

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    /**
     * Two total labels: initView hides tv_heji, which uses the four-decimal df, and shows
     * tv_heji_visibe, formatted by Utils.decimalToDouble; every total update here writes both.
     */
    @Bind(R.id.tv_heji)
    TextView tv_heji;
    @Bind(R.id.tv_heji_visibe)
    TextView tv_heji_visibe;
    @Bind(R.id.ll_menu)
    LinearLayout ll_menu;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.iv_car)
    ImageView cart;
    @Bind(R.id.action_main)
    RelativeLayout activityMain;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.ll_bg)
    LinearLayout llBg;
    @Bind(R.id.iv_jiantou)
    ImageView iv_saixuantu;
    /**
     * Camera view for scanning: started in onResume, stopped in onPause, and restarted after a
     * delay once showDialog3 closes.
     */
    @Bind(R.id.zbar_scan_view)
    Yemian mZBarScannerView;
    @Bind(R.id.ll_saoma)
    LinearLayout ll_saoma;
    @Bind(R.id.tv_xiansi)
    TextView tv_xiansi;
    @Bind(R.id.tv_zhansi)
    TextView tv_zhansi;
    /**
     * Page for initData, starting at 1. It is stepped back after a failed load above page 1, so
     * the next load-more retries the same page, and reset to 1 when the search box is cleared or a
     * kaidan event asks for a refresh.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last list response. onLoadMoreRequested stops once pageIndex reaches it,
     * and a name search sets it to 1 so search results never page.
     */
    private int pageTotal = 1;
    private int status = 0;
    private CustomAdapter adapter;
    /**
     * The cart: at most one entry per product_id, each a clone carrying the chosen number, unit
     * price and isli mode. onCreate replaces it with a list passed in the intent when there is
     * one.
     */
    private ArrayList<ProductListBean> shopCarList = new ArrayList<>();
    /**
     * Products from the latest scan lookup. A single hit opens the editor; on the QR path any
     * other count replaces the list shown.
     */
    private ArrayList<ProductListBean> saoma = new ArrayList<>();
    private ShopCarAdapter shopCarAdapter;
    private RecyclerView rv_gouwuche;
    //套餐选择也需要使用商品管理
    private boolean isPackages=false;
    /**
     * Kind of the scanned QR number, taken from its first digit and sent as the type parameter of
     * the number lookup.
     */
    private String type;
    /**
     * Read from the intent; it only picks the title and is forwarded to the detail screen.
     */
    private boolean isDeliver;
    private boolean preorder;//可控代表预售
    private boolean preorderCopy;//表示是复制预售单的


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaidan_shangpinguanli);
        ButterKnife.bind(this);
        setBackEnable(false);
        // The parameter extra counts by its presence alone, whatever its value. In this reuse for
        // package selection the title changes, the order prompt is skipped and onNext returns the
        // cart as a result.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("parameter")) {
            isPackages = true;
        } else {
            isPackages = false;
        }
        // Each flag is read only when its key exists, so a missing key leaves the field false.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isDeliver")) {
            isDeliver = getIntent().getBooleanExtra("isDeliver", false);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("preorder")) {
            preorder = getIntent().getBooleanExtra("preorder", false);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("preorderCopy")) {
            preorderCopy = getIntent().getBooleanExtra("preorderCopy", false);
        }
        // Lets onRefulsh receive events tagged kaidan; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Both flags are reset on start. Gengxin becomes geng only after the user heads to add a
        // product, which makes the next kaidan event reload the list. Zhuang becomes xian only
        // while a QR lookup has filled the list with its hits.
        SharedPreferencesUtil.setGengxin(getApplicationContext(), "xin");
        SharedPreferencesUtil.setZhuang(getApplicationContext(),"buxian");
        initStatusBar(statusBar);
        initTitleBar();
        initView();

        //isPackages复用了Activity，当复用时直接查商品即可，不需要查账单
        //preorder为预售开单的时候也直接查询商品信息
        //preorderCopy为预售开单的时候复制预售单的时候
        if (!isPackages && !preorder && !preorderCopy){
            loadCustomerOrders();
        }
        // Starts loading page 1 of the full list whatever the mode flags are.
        initData();

        // A cart passed in replaces the empty one and its totals show at once. For example,
        // entries 2 × 10 and 1.5 × 4 give a total of 26 and 2种.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("shopCarList")) {
            shopCarList = (ArrayList<ProductListBean>) getIntent().getSerializableExtra("shopCarList");
            double sum = 0d;
            for (int i = 0; i < shopCarList.size(); i++) {
                sum = Utils.add(sum,Utils.mul(shopCarList.get(i).getNumber(),shopCarList.get(i).getProduct_price()));
            }
            tv_heji_visibe.setText("合计: ￥"+Utils.decimalToDouble(BigDecimal.valueOf(sum)));
            tv_heji.setText("合计: ￥"+df.format(sum));
            tv_number.setText(shopCarList.size() + "种");
        }
    }

    //查出购买提示数据
    private String date;
    /**
     * Fetches the customer's recent order items for the id extra. Only code 1 with a non-empty
     * list opens goumaitisi, and data.date is stored first so that dialog can show the bill time.
     * A missing date or list, or any other parse failure, ends in a toast.
     */
    private void loadCustomerOrders() {

        OkHttpUtils.post()
                .tag(this)
                .url(ApiManager.findOrderUserId)
                .addParams("customer_id", "" + getIntent().getStringExtra("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                JSONObject objectd = object.getJSONObject("data");
                                date = objectd.getString("date");
                                //订单列表
                                JSONArray array = object.getJSONArray("list");
                                // The array is serialized again so Gson can map it onto
                                // Zhangdanxiangqing items.
                                onSuccess(array.toString());
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String msg) {
                        ToastUtils.showToast(ZPActivityKaiDanShopList.this, msg, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String responsebody) throws JSONException {
                        JSONArray array = new JSONArray(responsebody);
                        Type listType = new TypeToken<ArrayList<Zhangdanxiangqing>>() {
                        }.getType();
                        ArrayList<Zhangdanxiangqing> lista = GsonUtils.fromJson(array.toString(), listType);
                        if (lista != null && !lista.isEmpty()) {
                            goumaitisi(lista);
                        }
                    }
                });
    }

    /**
     * Title priority is package selection, then deposit, then presale, then plain sales. The right
     * button opens the add-product screen with an empty code and sets Gengxin to geng, so the next
     * kaidan event reloads page 1.
     */
    private void initTitleBar() {
        if(isPackages) {
            tvPublicTitlebarCenter.setText("选择商品");
        }else if (isDeliver) {
            tvPublicTitlebarCenter.setText("代存开单");
        } else {
            if(preorder) {
                tvPublicTitlebarCenter.setText("预售开单");
            }else {
                tvPublicTitlebarCenter.setText("销售开单");
            }
        }
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新增商品");
        tvPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZPActivityKaiDanShopList.this, ActivityShangpinAdd.class).putExtra("resultString",""));
                SharedPreferencesUtil.setGengxin(getApplicationContext(),"geng");
            }
        });
    }

    /**
     * Gate before the editor. With the lose setting at 0, stock is checked, and a product whose
     * stock is zero, negative or blank gets only the stock warning. Otherwise, or with the check
     * off, the editor opens. iv is the row's add button used for the fly-to-cart animation; scan
     * hits pass null, so no animation runs.
     */
    private void showErrorDialog(ProductListBean clone, ImageView iv) {
        int lose = SharedPreferencesUtil.getLose(this);
        String kucun = clone.getKucun();
        if (lose == 0) {
            double kucunDouble = Double.valueOf(TextUtils.isEmpty(kucun) ? "0" : kucun);
            if (kucunDouble <= 0) {
                showKuCunDialog();
            } else if (clone != null) {
                showDialog(clone, iv);
            }
        } else {
            if (clone != null) {
                showDialog(clone, iv);
            }
        }
    }

    /**
     * Shown when a bar code lookup finds no product. Both buttons close it and restart the camera
     * after 2000 ms. The add path first opens the add-product screen with the scanned code and
     * skips the restart if the activity has been paused by then. Closing it by back press or an
     * outside touch does not restart the camera.
     */
    public void showDialog3() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.getWindow().setLayout(500, 1000);
        View view = View.inflate(this, R.layout.bangdingweixin, null);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_textview_title);
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_textview_content);
        dialog_title.setText("添加商品");
        dialog_content.setText("未找到"+resultString+"的商品,是否去添加商品？");
        TextView wx_sure = (TextView) view.findViewById(R.id.bangding);
        wx_sure.setText("去添加");
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        //取消按钮
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mZBarScannerView.setResultHandler(ZPActivityKaiDanShopList.this);
                        mZBarScannerView.startCamera();
                    }
                }, 2000);
            }
        });
        //去添加按钮
        wx_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ActivityShangpinAdd.class).putExtra("resultString", resultString));
                dialog.dismiss();
                ll_menu.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // paused is set in onPause, for example once the add-product screen is in
                        // front; onResume then starts the camera itself.
                        if (paused) {
                            return;
                        }
                        mZBarScannerView.setResultHandler(ZPActivityKaiDanShopList.this);
                        mZBarScannerView.startCamera();
                    }
                }, 2000);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The list adapter reports reaching the end through onLoadMoreRequested. Every edit of the
     * search box goes through TextChange, which either searches or reloads the full list.
     */
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_kaidan_shangpinguanli_item);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        tv_heji.setVisibility(View.GONE);
        tv_heji_visibe.setVisibility(View.VISIBLE);
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etActivityKehuguanliSearch.setText("");
            }
        });

        //扫码框
        ll_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkSelfPermission is inherited. onRefulsh also calls it when the Saoma flag is
                // sao.
                checkSelfPermission();
            }
        });
        //按钮显示状态
        tv_xiansi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the QR multi-hit view: clears the flag, hides this button and reloads the
                // current pageIndex of the full list.
                SharedPreferencesUtil.setZhuang(getApplicationContext(),"buxian");
                tv_xiansi.setVisibility(View.GONE);
                initData();
            }
        });
    }

    /**
     * Needs at least one cart entry. In package mode the cart goes back to the caller as the data
     * extra with RESULT_OK. Otherwise the Saoma flag becomes busao, so a later kaidan event does
     * not reopen scanning. The detail billing screen then starts with the cart and the customer
     * extras copied from this screen's intent, and int extras that are absent default to 0.
     */
    public void onNext(View view) {
        if (shopCarList.size() == 0) {
            ToastUtils.showToast(this, "先加入一些商品吧", Toast.LENGTH_SHORT);
            return;
        }
        if (shopcarPopWin != null && shopcarPopWin.isShowing()) {
            shopcarPopWin.dismiss();
        }

        if(isPackages) {
            Intent intent=new Intent();
            intent.putExtra("data",shopCarList);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else {
            SharedPreferencesUtil.setSaoma(getApplicationContext(),"busao");
            ll_saoma.setVisibility(View.GONE);
            // copy stays false unless the intent carries it.
            boolean isCopy = false;//需不需要复制账单
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("copy")) {
                isCopy = getIntent().getExtras().getBoolean("copy");
            }
            Intent intent = new Intent(this, ZPXiangXiKaiDanActivity.class);
            // With CLEAR_TOP, if the detail screen is already in the task, the screens above it
            // are closed and it receives this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("data", shopCarList);
            intent.putExtra("copy", isCopy);
            intent.putExtra("preorder", preorder);
            intent.putExtra("isDeliver", isDeliver);
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("phone", getIntent().getStringExtra("phone"));
            intent.putExtra("payment", getIntent().getStringExtra("payment"));
            intent.putExtra("id", getIntent().getStringExtra("id"));
            intent.putExtra("preorderCopy",preorderCopy);
            intent.putExtra("credit_status",getIntent().getIntExtra("credit_status",0));//预警状态
            intent.putExtra("credit_money",getIntent().getIntExtra("credit_money",0));//预警金额
            // The price extras are forwarded only when dj_price is present.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("dj_price")) {
                intent.putExtra("dj_price", getIntent().getExtras().getString("dj_price"));
                intent.putExtra("pre_price", getIntent().getExtras().getString("pre_price"));
                intent.putExtra("yf_price", getIntent().getExtras().getString("yf_price"));
                intent.putExtra("dj_price", getIntent().getExtras().getString("dj_price"));
            }
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderId")) {
                // orderId is forwarded only when the intent has it.
                intent.putExtra("orderId", getIntent().getLongExtra("orderId", 0));
            }
            startActivity(intent);
            ll_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the cart popup if it is open and does nothing otherwise.
     */
    public void onDismiss(View view) {
        if (shopcarPopWin != null && shopcarPopWin.isShowing()) {
            shopcarPopWin.dismiss();
        }
    }

    /**
     * Built on the first showShopCar and reused afterwards.
     */
    private PopupWindow shopcarPopWin;

    /**
     * Opens the cart popup with its list area at half the screen height. The popup, its
     * RecyclerView and shopCarAdapter are created only on the first call, and later calls only
     * refresh the data, so shopCarAdapter stays null until this has run once.
     */
    public void showShopCar(View view) {
        if (shopCarList.size() == 0) {
            ToastUtils.showToast(this, "先加入一些商品吧", Toast.LENGTH_SHORT);
            return;
        } else {
            llBg.setVisibility(View.VISIBLE);
            iv_saixuantu.setImageResource(R.drawable.hongsexiajiantou);
            if (shopcarPopWin == null) {
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popView = mLayoutInflater.inflate(R.layout.dialog_shopcar,
                        null);
                shopcarPopWin = new PopupWindow(popView,
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                LinearLayout ll_gaodu = (LinearLayout) popView.findViewById(R.id.ll_gaodu);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, SystemUtils.getScreenHeight(ZPActivityKaiDanShopList.this) / 2);
                ll_gaodu.setLayoutParams(lp);
                LinearLayout rlPopwinDialogBg = (LinearLayout) popView.findViewById(R.id.ll_popwin_dialog_bg);
                rlPopwinDialogBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopcarPopWin.dismiss();
                    }
                });
                rv_gouwuche = (RecyclerView) popView.findViewById(R.id.rv_gouwuche);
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
            // Refreshes the rows from the current cart each time the popup opens.
            shopCarAdapter.setNewData(shopCarList);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            shopcarPopWin.setBackgroundDrawable(dw);
            shopcarPopWin.setFocusable(true);
            shopcarPopWin.setOutsideTouchable(true);
            shopcarPopWin.isShowing();
            // A PopupWindow keeps a single dismiss listener, so this one replaces the listener set
            // above. It also hides ll_bg and restores the arrow icon.
            shopcarPopWin.setOnDismissListener(mDismissListener1);
            shopcarPopWin.setAnimationStyle(R.style.DialogAnimation);
            shopcarPopWin.setBackgroundDrawable(new BitmapDrawable());

            // 设置好参数之后再show
            int[] location = new int[2];
            viewLine.getLocationOnScreen(location);
            // Shown at the bottom over ll_bg, which was made visible above as the dimmed backdrop.
            shopcarPopWin.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM, 0, 0);
        }
    }

    private PopupWindow.OnDismissListener mDismissListener1 = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.paixufangshishangjiantou);
            llBg.setVisibility(View.GONE);
            shopcarPopWin.dismiss();
        }
    };

    /**
     * Requests page pageIndex of the store's products through Retrofit, 15 per page. Each returned
     * ListBean is copied field by field into a ProductListBean, with stock, id, store id and
     * likucun turned into strings. Page 1 replaces the list and later pages append. Any failure
     * marks load-more as failed and steps pageIndex back, so scrolling again retries that page.
     */
    private void initData() {
        String userID = SharedPreferencesUtil.Did(this);
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findNewProduct(0, 0, userID, pageIndex, 15);
        mCall.enqueue(new retrofit2.Callback<ProductNewBean>() {
            @Override
            public void onResponse(retrofit2.Call<ProductNewBean> call, Response<ProductNewBean> response) {
                // A response that arrives while the search box has text is dropped, so a late page
                // cannot overwrite search results.
                String trim = etActivityKehuguanliSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    return;
                }
                multipleStatusView.hideLoading();
                // Success needs HTTP 200 and a body code of 0; every other outcome goes to the
                // failure branch below.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    pageTotal = response.body().data.pages;
                    List<ProductListBean> listBeans = new ArrayList<>();

                    for(ProductNewBean.DataBean.ListBean list : response.body().data.list){
                        ProductListBean productListBean = new ProductListBean();
                        productListBean.setDate(list.date);
                        productListBean.setNorms4(list.norms4);
                        productListBean.setType(list.type);
                        productListBean.setNorms5(list.norms5);
                        productListBean.setIsThreeSales(list.isThreeSales);
                        productListBean.setThreePurchase(list.threePurchase);
                        // Appending an empty string turns numeric fields into text, for example
                        // stock 12.5 into 12.5, which getProductSize and the stock checks parse
                        // back.
                        productListBean.setKucun(list.kucun + "");
                        productListBean.setNorms1(list.norms1);
                        productListBean.setProduct_id(list.productId + "");
                        productListBean.setProduct_name(list.productName);
                        productListBean.setProduct_price(list.productPrice);
                        productListBean.setStore_id(list.storeId + "");
                        productListBean.setNumber(list.number);
                        productListBean.setPurchase_price(list.purchasePrice);
                        productListBean.setProduct_img(list.productImg);
                        productListBean.setLikucun(list.likucun + "");
                        productListBean.setNorms2(list.norms2);
                        productListBean.setNorms3(list.norms3);
                        productListBean.setNumbers(list.numberTow);

                        listBeans.add(productListBean);

                    }
                    // The load-more spinner is ended before the data changes, for the first page
                    // and for later pages alike.
                    adapter.loadMoreComplete();
                    if (pageIndex == 1) {
                        adapter.setNewData(listBeans);
                    } else {
                        adapter.addData(listBeans);
                    }
                } else {
                    multipleStatusView.hideLoading();
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        --pageIndex;
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ProductNewBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    --pageIndex;
                }
                ToastUtils.showToast(ZPActivityKaiDanShopList.this, "网络异常", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Example: with pageTotal 3, reaching the end on page 1 loads page 2 and then page 3, and at
     * page 3 the adapter is told no more data exists. During a search pageTotal is 1, so load-more
     * ends at once.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            ++pageIndex;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Product list rows. Each row normalizes the item's norms, shows stock in display units
     * coloured by level, and its add button opens the editor on a clone, so price and mode edits
     * never change the listed item.
     */
    private class CustomAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductListBean item) {
            TextView name = ((TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name));
            TextView phone = ((TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone));
            TextView more = ((TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more));
            TextView tvWenzi = ((TextView) helper.getView(R.id.tv_wenzi));
            TextView tv_kucun = ((TextView) helper.getView(R.id.ku_cun));
            // Runs before any text is built, so norms1 and norms4 such as 12.0 show as 12. It
            // rewrites the item itself.
            setProductNum(item);
            name.setText(item.getProduct_name());
            tv_kucun.setText("库存："+getProductSize(item));
            // With norms1 to norms5 as a, b, c, d, e, a plain product reads 规格：ab/c and a
            // three-level one reads 规格：ab/c×dc/e.
            if(item.getIsThreeSales() == 0) {
                phone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
            }else {
                phone.setText("规格："+ item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "×" + item.getNorms4() +
                        item.getNorms3() + "/" + item.getNorms5());
            }
            more.setText("售价："+Utils.decimalToDouble(new BigDecimal(item.getProduct_price()))+"元");
            // Stock under 10 and stock under 30 get two warning colours and higher stock a neutral
            // one; the editor uses the same thresholds. getKucun must parse as a number here.
            if (Double.valueOf(item.getKucun()) < 10) {
                tv_kucun.setTextColor(Color.parseColor("#f25130"));
            } else if (Double.valueOf(item.getKucun()) < 30) {
                tv_kucun.setTextColor(Color.parseColor("#cca629"));
            } else {
                tv_kucun.setTextColor(Color.parseColor("#999996"));
            }
            ImageView ivImage = ((ImageView) helper.getView(R.id.iv_imageView));
            String productImgId = item.getProduct_img();
            // Without an image, the product name is shown in place of the picture.
            if (TextUtils.isEmpty(productImgId)) {
                tvWenzi.setVisibility(View.VISIBLE);
                tvWenzi.setText(item.getProduct_name());
            } else {
                tvWenzi.setVisibility(View.GONE);
                GlideLoadUtils.getInstance().glideLoad(ZPActivityKaiDanShopList.this, item.getProduct_img(), ivImage, R.drawable.iv_load_default_bg);
            }

            final ImageView kaidan = ((ImageView) helper.getView(R.id.iv_jiagou));
            kaidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showErrorDialog(item.clone(), kaidan);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Drops an all-zero fraction from norms1 and norms4 in place. 12.0 becomes 12, while 12.50 is
     * kept because its fraction 50 is not zero.
     */
    private void setProductNum(ProductListBean item) {
        if (!TextUtils.isEmpty(item.getNorms1()) && item
                .getNorms1()
                .contains(".")) {
            String[] split = item.getNorms1().split("\\.");
            if (Double.valueOf(split[1]) == 0) {
                item.setNorms1(split[0]);
            }
        }
        if (!TextUtils.isEmpty(item.getNorms4()) && item
                .getNorms4()
                .contains(".")) {
            String[] split = item.getNorms4().split("\\.");
            if (Double.valueOf(split[1]) == 0) {
                item.setNorms4(split[0]);
            }
        }
    }

    /**
     * Builds the stock text in display units and, as a side effect, normalizes the item's stock
     * string, so 25.0 becomes 25. Plain products show the stock plus norms3. Three-level products
     * holding at least norms4 units show whole norms5 packs plus any remainder in norms3; the
     * absolute value is compared, so negative stock takes this branch too. Below one pack they
     * show the stock plus norms3.
     */
    private String getProductSize(ProductListBean item) {
        String temSizeShow = "";
        String norms3 = item.getNorms3();
        String norms4 = item.getNorms4();
        String norms5 = item.getNorms5();
        String lose = item.getKucun();

        if(lose.contains(".")) {
            String[] split = lose.split("\\.");
            if(Double.valueOf(split[1]) == 0) {
                item.setKucun(split[0]);
            }
        }

        if (item.getIsThreeSales() == 0){
            temSizeShow = item.getKucun() + norms3;
        }else {
            if (Math.abs(Double.valueOf(item.getKucun())) >= Double.valueOf(norms4)) {
                //chu整数部分
                double div = Utils.div(item.getKucun(), norms4, 2, false);
                if (Utils.isRemainder(item.getKucun(), norms4)) {
                    temSizeShow = (long) div + norms5;
                } else {
                    //取余部分
                    double remainder = Utils.getRemainder(item.getKucun(), norms4);

                    temSizeShow = (long) div + norms5 + remainder + norms3;

                    if (String.valueOf(remainder).contains(".")) {
                        String[] split1 = String.valueOf(remainder).split("\\.");
                        if (Double.valueOf(split1[1]) == 0) {
                            temSizeShow = (long) div + norms5 + split1[0] + norms3;
                        }
                    }
                }
            } else {
                temSizeShow = item.getKucun() + norms3;
            }
        }

        return temSizeShow;
    }

    /**
     * Editor for one product clone. It stores its views in tv_unit_price, liang, et_danjia,
     * xiaojiVisibe and shuliang, which initProductPrice and the watchers read, so only the latest
     * editor's views are live. The mode starts at 1, selling per norms3 unit at the list price.
     * The radio group on three-level products, or the checkbox on other products, switches the
     * mode. Confirm validates the inputs, checks stock when that is enabled and merges the clone
     * into the cart.
     */
    public void showDialog(final ProductListBean item, final ImageView kaidan) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.dialog_kaidan_jiagou, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_one_title);
        tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
        liang = (TextView) view.findViewById(R.id.tv_liangcan);
        TextView tv_kucun = ((TextView) view.findViewById(R.id.kuncun));
        et_danjia = ((EditText) view.findViewById(R.id.et_danjia));
        TextView xiaoji = ((TextView) view.findViewById(R.id.xiaoji));
        xiaojiVisibe = ((TextView) view.findViewById(R.id.xiaoji_visibe));
        shuliang = ((EditText) view.findViewById(R.id.et_shuliang));
        shuliang.requestFocus();
        // Selecting all the text lets the first keystroke replace the quantity.
        shuliang.setSelection(0, shuliang.getText().toString().length());
        final CheckBox ll_saixuan = (CheckBox) view.findViewById(R.id.ll_saixuan);
        final LinearLayout ll_three_price = (LinearLayout) view.findViewById(R.id.ll_three_price);
        final TextView tv_three_title = (TextView) view.findViewById(R.id.tv_three_title);

        final RadioGroup rg_three_price = (RadioGroup) view.findViewById(R.id.rg_three_price);

        // Three-level products get the three-way price choice and no split checkbox, and their
        // title includes the pack size.
        if(item.getIsThreeSales() == 1) {
            ll_three_price.setVisibility(View.VISIBLE);
            ll_saixuan.setVisibility(View.GONE);
            tv_three_title.setText("整"+item.getNorms5()+"销售");
            title.setText(item.getProduct_name() + "（" +item.getNorms1()+item.getNorms2()+ "/" + item.getNorms3() + "*" + item.getNorms4() + item.getNorms3()
                    + "/" + item.getNorms5() +"）");
        }else {
            ll_three_price.setVisibility(View.GONE);
            ll_saixuan.setVisibility(View.VISIBLE);
            title.setText(item.getProduct_name() + "（" +item.getNorms1()+item.getNorms2()+ "/" + item.getNorms3()+"）");
        }
        tv_title.setText("拆" + item.getNorms3() + "销售");
        tv_unit_price.setText("元/" + item.getNorms3());
        liang.setText(item.getNorms3());
        et_danjia.setText(item.getProduct_price());
        xiaoji.setVisibility(View.GONE);
        xiaojiVisibe.setVisibility(View.VISIBLE);
        xiaojiVisibe.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(et_danjia.getText().toString(), "2"))));
        if (Double.valueOf(item.getKucun()) < 10) {
            tv_kucun.setTextColor(Color.parseColor("#f25130"));
            tv_kucun.setText("库存：仅剩" + getProductSize(item) + "请抓紧补货");
        } else if (Double.valueOf(item.getKucun()) < 30) {
            tv_kucun.setText("库存：剩" + getProductSize(item) + "请及时补货");
            tv_kucun.setTextColor(Color.parseColor("#cca629"));
        } else {
            tv_kucun.setText("库存：" +getProductSize(item));
            tv_kucun.setTextColor(Color.parseColor("#999996"));
        }

        // Sets mode 1, fills the unit price and recomputes the subtotal, replacing the subtotal
        // text set a few lines above. A blank quantity becomes 1.
        initProductPrice(item,1);

        rg_three_price.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first button sells per norms2 unit (mode 0), the second per norms3 unit
                // (mode 1), and the third per whole norms5 pack at threePurchase (mode 2).
                switch (checkedId){
                    case R.id.rb_three_price_1:
                        tv_unit_price.setText("元/" + item.getNorms2());
                        initProductPrice(item,0);
                        break;
                    case R.id.rb_three_price_2:
                        tv_unit_price.setText("元/" + item.getNorms3());
                        initProductPrice(item,1);
                        break;
                    case R.id.rb_three_price_3:
                        tv_unit_price.setText("元/" + item.getNorms5());
                        initProductPrice(item,2);
                        break;
                }
            }
        });

        ll_saixuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sells split into norms2 units (mode 0); unchecked returns to norms3
                // units (mode 1).
                initProductPrice(item,isChecked?0:1);
            }
        });

        // Posted so the keyboard toggle runs after the dialog's views are attached.
        et_danjia.post(new Runnable() {
            @Override
            public void run() {
               InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //强制显示键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });

        et_danjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live subtotal from the typed price and the current quantity, with blank input or
                // a lone dot counted as 0. For example, price 3.5 and quantity 4 give 14.
                String s1 = shuliang.getText().toString().trim();
                String dj = s.toString();

                if (TextUtils.equals(dj, ".") || TextUtils.isEmpty(s)){
                    dj = "0";
                }

                if (TextUtils.equals(s1, ".") || TextUtils.isEmpty(s1)){
                    s1 = "0";
                }

                xiaojiVisibe.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(Utils.roundStr(dj, 2),s1))));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // The watcher removes itself before editing s, because s.replace would trigger it
                // again. For example, 12.345 has three digits after the dot, so it is cut at the
                // dot's index plus 3 and becomes 12.34.
                et_danjia.removeTextChangedListener(this);
                if (temp.contains(".")) {
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), temp.trim());
                    }
                }
                et_danjia.addTextChangedListener(this);
            }
        });
        shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here a blank or lone-dot quantity counts as 1, unlike the price watcher's 0, so
                // an empty field shows one unit's price. Input that cannot be parsed shows a toast
                // and leaves the subtotal as it was.
                String sl = s.toString();
                if (TextUtils.isEmpty(sl) || TextUtils.equals(sl,".")){
                    sl = "1";
                }

                double shuliang2 = 0;
                try{
                    shuliang2 = Double.valueOf(Utils.roundStr(sl, 2));
                } catch (Exception e) {
                    ToastUtil.showToast(ZPActivityKaiDanShopList.this, "购买数量输入格式错误");
                    return;
                }
                xiaojiVisibe.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(et_danjia.getText().toString(), String.valueOf(shuliang2)))));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                shuliang.removeTextChangedListener(this);
                if (temp.contains(".")) {
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), temp.trim());
                    }
                }
                shuliang.addTextChangedListener(this);
            }
        });
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        TextView queding = (TextView) view.findViewById(R.id.queding);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hindKeybord(ZPActivityKaiDanShopList.this, shuliang);
                dialog.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: quantity present, price present, quantity above 0,
                // price above 0. Each failure shows a toast and keeps the dialog open.
                String shuliang1 = shuliang.getText().toString().trim();
                String danjia = et_danjia.getText().toString().trim();
                if (TextUtils.isEmpty(shuliang1) || TextUtils.equals(shuliang1, ".")){
                    ToastUtil.showToast(ZPActivityKaiDanShopList.this, "请输入购买数量");
                    return;
                }

                if (TextUtils.isEmpty(danjia) || TextUtils.equals(danjia, ".")){
                    ToastUtil.showToast(ZPActivityKaiDanShopList.this, "请输入单价");
                    return;
                }

                double shuliang = Double.valueOf(shuliang1);
                if (shuliang <= 0) {
                    ToastUtil.showToast(ZPActivityKaiDanShopList.this, "购买数量不能为0");
                    return;
                }
                if (Double.valueOf(danjia) <= 0) {
                    ToastUtil.showToast(ZPActivityKaiDanShopList.this, "单价不能为0");
                    return;
                }
                item.setProduct_price(danjia);
                String kucun = item.getKucun();
                double lose;
                // Stock is counted in the selling unit. In split mode (isli 1) it is multiplied by
                // norms1, so 5 in stock with norms1 12 allows up to 60. In the other modes the raw
                // stock number is compared with the quantity.
                if(item.getIsli() == 1) {
                    lose = Utils.mul(kucun, item.getNorms1());
                }else {
                    lose = Double.valueOf(kucun);
                }
                //获取判断是否禁用零售库存检查状态
                int checkType = SharedPreferencesUtil.getLose(ZPActivityKaiDanShopList.this);
                // With the check on, asking for more than the stock closes the editor and shows
                // the stock warning without touching the cart.
                if (checkType == 0) {
                    if (lose < Double.valueOf(shuliang1)) {
                        //弹框提醒
                        showKuCunDialog();
                        dialog.dismiss();
                    } else {
                        CommonUtils.hindKeybord(ZPActivityKaiDanShopList.this, ZPActivityKaiDanShopList.this.shuliang);
                        dialog.dismiss();

                        item.setNumber(shuliang + "");
                        item.setProduct_price(Double.valueOf(danjia) + "");

                        // Merge by product_id. A matching entry takes the new price, mode and
                        // quantity, replacing rather than adding them; otherwise the clone itself
                        // is appended. YesOrno marks a match.
                        String YesOrno = "";
                        if (shopCarList.size() != 0) {
                            for (int i = 0; i < shopCarList.size(); i++) {
                                if (TextUtils.equals(item.getProduct_id(), shopCarList.get(i).getProduct_id())) {
                                    String number = item.getNumber();
                                    shopCarList.get(i).setProduct_price(item.getProduct_price());
                                    shopCarList.get(i).setIsli(item.getIsli());
                                    shopCarList.get(i).setNumber(Utils.decimalToDouble(new BigDecimal(number)));
                                    YesOrno = "wang";
                                    break;
                                }
                            }
                            if (!YesOrno.equals("wang")) {
                                shopCarList.add(item);
                            }
                            tv_number.setText(shopCarList.size() + "种");
                        } else {
                            shopCarList.add(item);
                        }
                        if (kaidan != null) {
                            createAnim(kaidan);
                        }
                        // Total recomputed over all cart entries as number × price, for example 2
                        // × 10 + 3 × 1.5 = 24.5.
                        double sum = 0d;
                        for (int i = 0; i < shopCarList.size(); i++) {
                            sum = Utils.add(sum,Utils.mul(shopCarList.get(i).getNumber(),shopCarList.get(i).getProduct_price()));
                        }
                        tv_heji_visibe.setText("合计: ￥"+Utils.decimalToDouble(BigDecimal.valueOf(sum)));
                        tv_heji.setText("合计: ￥"+df.format(sum));
                        tv_number.setText(shopCarList.size() + "种");
                    }
                } else {
                    // Stock check off: the same merge and total update, with no comparison against
                    // stock.
                    CommonUtils.hindKeybord(ZPActivityKaiDanShopList.this, ZPActivityKaiDanShopList.this.shuliang);
                    dialog.dismiss();
                    item.setNumber(shuliang + "");
                    item.setProduct_price(Double.valueOf(danjia) + "");
                    String YesOrno = "";
                    if (shopCarList.size() != 0) {
                        for (int i = 0; i < shopCarList.size(); i++) {
                            if (TextUtils.equals(item.getProduct_id(), shopCarList.get(i).getProduct_id())) {
                                String number = item.getNumber();
                                shopCarList.get(i).setProduct_price(item.getProduct_price());
                                shopCarList.get(i).setIsli(item.getIsli());
                                shopCarList.get(i).setNumber(Utils.decimalToDouble(new BigDecimal(number)));
                                YesOrno = "wang";
                                break;
                            }
                        }
                        if (!YesOrno.equals("wang")) {
                            shopCarList.add(item);
                        }
                        tv_number.setText(shopCarList.size() + "种");
                    } else {
                        shopCarList.add(item);
                    }
                    if (kaidan != null) {
                        createAnim(kaidan);
                    }
                    double sum = 0d;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        sum = Utils.add(sum,Utils.mul(shopCarList.get(i).getNumber(),shopCarList.get(i).getProduct_price()));
                    }
                    tv_heji_visibe.setText("合计: ￥"+Utils.decimalToDouble(BigDecimal.valueOf(sum)));
                    tv_heji.setText("合计: ￥"+df.format(sum));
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
     * Name search within the store. A response is used only if the box still holds the same text,
     * so an older query cannot overwrite a newer one. Code 1 shows all hits on one page by setting
     * pageTotal to 1; any other code, or a JSON error, empties the list.
     */
    public void onSearch(final String if_name) {
        OkHttpUtils.post()
                .tag(this)
                .url(ApiManager.ProductSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("product_name", if_name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        String trim = etActivityKehuguanliSearch.getText().toString().trim();
                        if (!TextUtils.equals(trim, if_name.trim())) return;
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                JSONObject objecta = object.getJSONObject("object");
                                JSONArray array = objecta.getJSONArray("data");
                                pageTotal = 1;
                                onSuccess(array.toString());
                            } else {
                                adapter.setNewData(new ArrayList<ProductListBean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<ProductListBean>());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String trim = etActivityKehuguanliSearch.getText().toString().trim();
                        if (!TextUtils.equals(trim, if_name.trim())) return;
                        adapter.setNewData(new ArrayList<ProductListBean>());
                        ToastUtils.showToast(ZPActivityKaiDanShopList.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    // Parses the data array straight into ProductListBean, so unlike initData
                    // there is no field mapping.
                    public void onSuccess(String responseBody) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(responseBody);
                        Type listType = new TypeToken<ArrayList<ProductListBean>>() {
                        }.getType();
                        ArrayList<ProductListBean> productListBeen = GsonUtils.fromJson(array.toString(), listType);
                        adapter.setNewData(productListBeen);
                    }
                });
    }

    /**
     * Every text change searches for the full text. Clearing the box reloads page 1 of the full
     * list and hides the clear icon.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etActivityKehuguanliSearch.getText().length() > 0) {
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
     * Editor views held as fields so initProductPrice and the watchers can reach them; showDialog
     * reassigns them each time it opens.
     */
    TextView tv_unit_price;//料量单位
    private EditText et_danjia;//单价
    TextView liang;
    TextView xiaojiVisibe;
    private EditText shuliang;

    /**
     * Switches the editor and the clone to a selling mode and refills the price. Mode 0 sets isli
     * 1, the unit norms2 and a price of product_price divided by norms1 through Utils.div. Mode 1
     * sets isli 0, the unit norms3 and the list price. Any other value sets isli 2 and
     * isThreeSales 1, with unit norms5 and price threePurchase. Modes 0 and 1 also set
     * isThreeSales 0, which the cart rows use to pick their spec text. A blank quantity is first
     * reset to 1.
     */
    private void initProductPrice(ProductListBean item, int id) {
        String shuliang1 = this.shuliang.getText().toString().trim();
        if (TextUtils.isEmpty(shuliang1) || TextUtils.equals(shuliang1, ".")){
            shuliang.setText("1");
            shuliang1 = "1";
        }
        if (id == 0) {//料
            item.setIsli(1);
            item.setIsThreeSales(0);
            tv_unit_price.setText("元/" + item.getNorms2());
            liang.setText(item.getNorms2());
            et_danjia.setText(""+Utils.div(item.getProduct_price(),item.getNorms1()));
        } else if (id == 1) {//量
            item.setIsli(0);
            item.setIsThreeSales(0);
            tv_unit_price.setText("元/" + item.getNorms3());
            liang.setText(item.getNorms3());
            et_danjia.setText(item.getProduct_price());
        }else {
            item.setIsli(2);
            item.setIsThreeSales(1);
            tv_unit_price.setText("元/" + item.getNorms5());
            liang.setText(item.getNorms5());
            et_danjia.setText(item.getThreePurchase());
        }

        // Moves the cursor to the end so typing appends to the filled price.
        et_danjia.setSelection(et_danjia.getText().length());
        xiaojiVisibe.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(et_danjia.getText().toString(), shuliang1))));
    }

    /**
     * Cancels the OkHttp requests tagged with this activity and ends the EventBus registration
     * made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Four-decimal format for the hidden total label, so 12.5 becomes 12.5000.
     */
    DecimalFormat df = new DecimalFormat("#0.0000");

    //购物车小球滑落动画
    private void createAnim(final ImageView iv) {
        //1.在当前activity的根布局中添加动画小球
        //2.根布局中view的动画
        //3.动画结束后将view从跟布局中删除
        int[] start_location = new int[2];
        // Window coordinates of the tapped button, the cart icon and the root. The y values are
        // made relative to the root by subtracting its y, while the x values are used as they are.
        iv.getLocationInWindow(start_location);
        final int[] cart_location = new int[2];
        cart.getLocationInWindow(cart_location);
        int[] root_loaction = new int[2];
        activityMain.getLocationInWindow(root_loaction);
        // The ball is added with no layout rules, so its left and top are 0 in the root and its
        // translation equals its position. That is why animating translationX and translationY
        // moves it from the button to the cart.
        final ImageView newAdd = new ImageView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DimenUtils.dp2px(this, 15), DimenUtils.dp2px(this, 15));
        newAdd.setLayoutParams(lp);
        newAdd.setImageResource(R.mipmap.circle_yellow);
        newAdd.setX(start_location[0]);
        newAdd.setY(start_location[1] - root_loaction[1]);
        activityMain.addView(newAdd);
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) newAdd.getX(), cart_location[0]);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                newAdd.setTranslationX(value);
            }
        });
        // A linear x with an accelerating y makes the ball fall along a curve.
        valueAnimator.setInterpolator(new LinearInterpolator());
        ValueAnimator valueAnimator1 = ValueAnimator.ofInt((int) newAdd.getY(), cart_location[1] - root_loaction[1]);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                newAdd.setTranslationY(value);
            }
        });
        valueAnimator1.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(newAdd, "Alpha", 1, 0.8f);
        // Removes the ball from the root when the fade ends; the three animators run together with
        // their default duration.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                activityMain.removeView(newAdd);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, valueAnimator1, objectAnimator);
        animatorSet.start();
        // Added after start but still notified at the end, when it pulses the cart icon.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cartAnim();
            }
        });
    }

    /**
     * Shrinks the cart icon from 1.2 to 0.8 of its size around its centre in 100 ms. Without
     * fillAfter, it snaps back to normal size afterwards.
     */
    private void cartAnim() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        cart.startAnimation(scaleAnimation);
    }

    /**
     * Handles events tagged kaidan. Gengxin geng, set when the user went to add a product, reloads
     * page 1. Otherwise Saoma sao restarts the scan permission flow. Otherwise the screen ends
     * with RESULT_OK.
     */
    @Subscriber(tag = "kaidan")
    private void onRefulsh(String destory) {
        if ((SharedPreferencesUtil.getGengxin(getApplicationContext())).equals("geng")) {
            pageIndex = 1;
            initData();
        } else if ((SharedPreferencesUtil.getSaoma(getApplicationContext())).equals("sao")) {
            checkSelfPermission();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Product text for goumaitisi; it starts as 产品: and each call appends to it.
     */
    private String shangcig = "产品:";

    /**
     * Non-cancellable prompt about the customer's recent order, showing the product line, the
     * credit warning text and the bill time. The left button opens the bill detail for the first
     * item's order_info_id; the other two only close the dialog.
     */
    private void goumaitisi(final ArrayList<Zhangdanxiangqing> array) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.goumaitisi, null);
        TextView quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_shexiao_money = (TextView) view.findViewById(R.id.tv_shexiao_money);
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);
        TextView tv_xunwen = (TextView) view.findViewById(R.id.tv_xunwen);
        TextView tv_tianme = (TextView) view.findViewById(R.id.tv_tianme);
        LinearLayout iv_guanbi = (LinearLayout) view.findViewById(R.id.iv_guanbi);
        // One item gets no separator. With several, each entry ends with 、 and the final one is
        // cut off, so A（套餐）、B（…）、 becomes A（套餐）、B（…）.
        if (array.size() == 1) {
            if (array.get(0).isPackage == 1) {
                shangcig = shangcig + array.get(0).getProduct_name() + "（套餐）";
            } else if(array.get(0).getIsThreeSales() == 1){
                shangcig = shangcig + array.get(0).getProduct_name()+"（" + array.get(0).getNorms1()+array.get(0).getNorms2() + "/" + array.get(0).getNorms3() + "*" + array.get(0).getNorms4()
                        + array.get(0).getNorms3() + "/" + array.get(0).getNorms5() + "）";
            }else {
                shangcig = shangcig + array.get(0).getProduct_name()+"（" + array.get(0).getNorms1()+array.get(0).getNorms2() + "/" + array.get(0).getNorms3() + "）";
            }
        } else {
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i).isPackage == 1) {
                    shangcig = shangcig + array.get(i).getProduct_name() + "（套餐）、";
                }else if(array.get(i).getIsThreeSales() == 1){
                    shangcig = shangcig + array.get(i).getProduct_name() +"（" + array.get(i).getNorms1()+array.get(i).getNorms2() + "/" + array.get(i).getNorms3() + "*" + array.get(i).getNorms4()
                            + array.get(i).getNorms3() + "/" + array.get(i).getNorms5() + "）、";
                } else {
                    shangcig = shangcig + array.get(i).getProduct_name() +"（" + array.get(i).getNorms1()+array.get(i).getNorms2() + "/" + array.get(i).getNorms3() + "）、";
                }
            }
            shangcig = shangcig.substring(0, shangcig.length() - 1);
        }
        tv_xunwen.setText(shangcig);

        //系统的需求判断
        int credit_status = getIntent().getIntExtra("credit_status",0);//0表示关闭 1表示开启预警
        int credit_money = getIntent().getIntExtra("credit_money",0);//预警金额
        String owe = getIntent().getStringExtra("owe");
        String str = "--";
        // A blank owe counts as 0.
        Double owe_money = Double.parseDouble(TextUtils.isEmpty(owe)?"0":owe);

        //预警值
        if(credit_status == 1) {
            if(credit_money > owe_money){
                str = "差"+ Utils.decimalToDouble(BigDecimal.valueOf(credit_money - owe_money))+"元到"+credit_money+"元预警值";
            }else if(credit_money == owe_money){
                str = "达到"+credit_money+"元预警值";
            }else {
                str = "超"+ Utils.decimalToDouble(BigDecimal.valueOf(owe_money - credit_money))+"元预警值"+credit_money+"元";
            }
        }else {
            if(credit_money > 0){
                if(credit_money > owe_money){
                    str = "差"+ Utils.decimalToDouble(BigDecimal.valueOf(credit_money - owe_money))+"元到"+credit_money+"元预警值";
                }else if(credit_money == owe_money){
                    str = "达到"+credit_money+"元预警值";
                }else {
                    str = "超"+ Utils.decimalToDouble(BigDecimal.valueOf(owe_money - credit_money))+"元预警值"+credit_money+"元";
                }
            }
        }

        tv_shexiao_money.setText("赊销:  " + str);
        // date is set by loadCustomerOrders before it opens this dialog.
        tv_tianme.setText("开单时间: "+date);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZPActivityKaiDanShopList.this, Zhangdandetail.class).putExtra("order_info_id", "" + array.get(0).getOrder_info_id()));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Only the buttons close it; back press and outside touches do not.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Last scanned text; showDialog3 shows it in its message and passes it to the add-product
     * screen.
     */
    private String resultString;

    /**
     * True between onPause and onResume; the delayed camera restart in showDialog3 checks it.
     */
    private boolean paused;

    /**
     * The camera runs only while the screen is in front: started here and stopped in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        mZBarScannerView.setResultHandler(this);
        mZBarScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        mZBarScannerView.stopCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the scanner screen's result (request 10, result 100). An empty text shows a
        // toast. Under 30 characters it is looked up as a bar code. 30 characters or more are
        // parsed for a product number.
        if (requestCode == 10 && resultCode == 100) {
            Bundle bundle = data.getExtras();
            resultString = bundle.getString("result");
            LogUtils.i(resultString);
            if(resultString.equals("")) {
                Toast.makeText(this,"未找到相关信息",Toast.LENGTH_SHORT).show();
            }else if (resultString.length()<30) {
                // Bar code path: looks the code up for the store. Code 1 with a real hit opens the
                // editor on the first product. A data array holding only an empty object means not
                // found and opens showDialog3. Any other code shows the server's message.
                OkHttpUtils.post()
                        .tag(this)
                        .url(ApiManager.findBarCodeProduct)
                        .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                        .addParams("bar_code_number", resultString)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onExcption("网络请求错误");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if ("1".equals(object.getString("code"))) {
                                        JSONObject objecta = object.getJSONObject("object");
                                        JSONArray array = objecta.getJSONArray("data");
                                        if (!array.toString().equals("[{}]")) {//扫码成功
                                            JSONObject object1 = object.getJSONObject("object");
                                            JSONArray array1 = object1.getJSONArray("data");
                                            onSuccess(array1.toString());
                                        } else {
                                            showDialog3();
                                        }
                                    } else {
                                        onExcption(object.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    onExcption("网络请求失败");
                                }
                            }

                            public void onExcption(String msg) {
                                ToastUtils.showToast(ZPActivityKaiDanShopList.this, msg, Toast.LENGTH_SHORT);
                            }

                            public void onSuccess(String responseBody) throws JSONException {
                                adapter.loadMoreComplete();//隐藏加载中
                                JSONArray array = new JSONArray(responseBody);
                                Type listType = new TypeToken<ArrayList<ProductListBean>>() {
                                }.getType();
                                saoma = GsonUtils.fromJson(array.toString(), listType);
                                if (saoma.size() > 0) {
                                    try {
                                        showErrorDialog(saoma.get(0).clone(), null);
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
            else if(resultString.length()>=30) {
                // QR path: takes the longest run of digits, with a later run of equal length
                // replacing an earlier one, and it must have more than 10 digits. The first digit
                // picks the type (1 PD, 2 WP, 3 LS) and digits 2 to 7 are the number, so the run
                // 20012345678 gives WP and 001234. A run of 10 digits or fewer, or another first
                // digit, only shows a toast.
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(resultString);
                String max = null;
                while (m.find()) {
                    String result = m.group(0);
                    if (max == null) {
                        max = result;
                    } else {
                        if (result.length() < max.length()) continue;//result的长度比max小，就跳过
                        max = result;//result长度大相等 则替换 最大值
                    }
                }
                if(max != null && max.length()>10) {
                    String substring = max.substring(0, 1);
                    String substring1 = max.substring(1, 7);
                    if (substring.equals("1")) {
                        type = "PD";
                    } else if (substring.equals("2")) {
                        type = "WP";
                    } else if (substring.equals("3")) {
                        type = "LS";
                    } else {
                        ToastUtils.showToast(this,"您扫描的二维码类型有误,请检查重新扫描",Toast.LENGTH_SHORT);
                        return;
                    }
                    // One hit opens the editor. Any other count, zero included, sets Zhuang to
                    // xian, shows tv_xiansi and fills the list with the hits until that button
                    // reloads the full list. A result of just an empty object does nothing.
                    OkHttpUtils.post()
                            .tag(this)
                            .url(ApiManager.findNumber)
                            .addParams("store_id", SharedPreferencesUtil.Did(getApplicationContext()))
                            .addParams("number", substring1)
                            .addParams("type", type)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    onExcption("网络请求错误");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtils.i(response);
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        if ("1".equals(object.getString("code"))) {
                                            JSONObject objecta = object.getJSONObject("object");
                                            JSONArray array = objecta.getJSONArray("data");
                                            if (!array.toString().equals("[{}]")) {//扫码成功
                                                JSONObject object1 = object.getJSONObject("object");
                                                JSONArray array1 = object1.getJSONArray("data");
                                                onSuccess(array1.toString());
                                            }
                                        } else {
                                            onExcption(object.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        onExcption("网络请求失败");
                                    }
                                }

                                public void onExcption(String msg) {
                                    ToastUtils.showToast(ZPActivityKaiDanShopList.this, msg, Toast.LENGTH_SHORT);
                                }

                                public void onSuccess(String responseBody) throws JSONException {
                                    adapter.loadMoreComplete();//隐藏加载中
                                    JSONArray array = new JSONArray(responseBody);
                                    Type listType = new TypeToken<ArrayList<ProductListBean>>() {
                                    }.getType();
                                    saoma = GsonUtils.fromJson(array.toString(), listType);
                                    if (saoma.size() == 1) {
                                        try {
                                            showErrorDialog(saoma.get(0).clone(), null);
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        SharedPreferencesUtil.setZhuang(getApplicationContext(),"xian");
                                        tv_xiansi.setVisibility(View.VISIBLE);
                                        adapter.setNewData(saoma);
                                    }
                                }
                            });
                }else{
                    ToastUtils.showToast(this,"您扫描的二维码类型有误,请检查重新扫描",Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void handleResult(Result result) {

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
     * Cart popup rows. Each row shows its price and spec by mode, a row total of number × price
     * and +/- buttons, and a tap on the row reveals a delete panel. Each change that goes through
     * recomputes the bottom-bar total and refreshes the rows.
     */
    private class ShopCarAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {
        public ShopCarAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductListBean item) {
            TextView name = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView phone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView more = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView tvZhansi = (TextView) helper.getView(R.id.tv_zhansi);
            TextView tvShanchu = (TextView) helper.getView(R.id.tv_shanchu);
            LinearLayout llDianji = (LinearLayout) helper.getView(R.id.ll_dianji);
            TextView tvQuxiao = (TextView) helper.getView(R.id.tv_quxiao);
            final LinearLayout ll_dakai = (LinearLayout) helper.getView(R.id.ll_dakai);
            TextView tvTop = (TextView) helper.getView(R.id.tv_top);
            ((TextView) helper.getView(R.id.tv_leixing)).setText("售价:");
            ll_dakai.setVisibility(View.GONE);
            //只在第一项显示清单标题
            if (helper.getLayoutPosition() == 0) {
                tvTop.setText("商品清单");
                tvTop.setVisibility(View.VISIBLE);
            } else {
                tvTop.setVisibility(View.GONE);
            }
            llDianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_dakai.setVisibility(View.VISIBLE);
                }
            });
            name.setText(item.getProduct_name());
            ImageView ivImage = (ImageView) helper.getView(R.id.iv_imageView);
            int isli = item.getIsli();
            // Packages show a price per set and split mode a price per norms2 unit. Other rows
            // show the spec, using the three-level form when isThreeSales is 1.
            if (item.isPackage == 1) {
                phone.setText(item.getProduct_price() + "元/套");
                more.setText(item.getProduct_price());
            } else if (isli == 1) {
                phone.setText(item.getProduct_price() + "元/" + item.getNorms2());
                more.setText(item.getProduct_price());
            } else {
                more.setText(item.getProduct_price());
                if (item.getIsThreeSales() == 1) {
                    phone.setText(item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
                } else {
                    phone.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
                }
            }
            if (!TextUtils.isEmpty(item.getProduct_img())) {
                ivImage.setVisibility(View.VISIBLE);
                tvZhansi.setVisibility(View.GONE);
                Glide.with(ZPActivityKaiDanShopList.this).load(item.getProduct_img()).into(ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
                tvZhansi.setVisibility(View.VISIBLE);
                tvZhansi.setText(item.getProduct_name());
            }
            tvQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_dakai.setVisibility(View.GONE);
                }
            });
            //删除该商品
            tvShanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the bound item from the cart, then recomputes the total and the kind
                    // count.
                    shopCarList.remove(item);
                    ll_dakai.setVisibility(View.GONE);
                    double sum = 0d;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        sum = Utils.add(sum,Utils.mul(shopCarList.get(i).getNumber(),shopCarList.get(i).getProduct_price()));
                    }
                    tv_heji_visibe.setText("合计: ￥"+Utils.decimalToDouble(BigDecimal.valueOf(sum)));
                    tv_heji.setText("合计: ￥"+df.format(sum));
                    tv_number.setText(shopCarList.size() + "种");
                    shopCarAdapter.notifyDataSetChanged();
                }
            });
            final TextView zongjia = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_totalmoney);
            zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(item.getNumber(), item.getProduct_price()))));
            ImageView ivJia = (ImageView) helper.getView(R.id.iv_jia);
            ImageView ivJian = (ImageView) helper.getView(R.id.iv_jian);
            EditText etNumber = (EditText) helper.getView(R.id.et_number);
            // The quantity is read-only here; it changes only through the buttons or the editor.
            etNumber.setEnabled(false);
            etNumber.setText(Utils.decimalToDouble(new BigDecimal(item.getNumber())));
            //数量加一
            ivJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String kucun = item.getKucun();
                    // Same unit rule as the editor: in split mode the stock is multiplied by
                    // norms1 before comparing.
                    double lose = item.getIsli() == 1 ? Utils.mul(kucun, item.getNorms1())
                            : Double.valueOf(kucun).doubleValue();
                    // The number is raised first and then checked. With the stock check on and too
                    // little stock, the popup closes, the increase is undone and the warning
                    // shows. For example, with stock 3 and number 3, the new value 4 is over 3, so
                    // it returns to 3.
                    item.setNumber(Utils.decimalToDouble(BigDecimal.valueOf(Utils.add(Double.valueOf(item.getNumber()).doubleValue(), 1.0))));
                    if (SharedPreferencesUtil.getLose(ZPActivityKaiDanShopList.this) == 0
                            && lose < Double.valueOf(item.getNumber())) {
                        //库存不足时撤销本次增加
                        shopcarPopWin.dismiss();
                        item.setNumber(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(Double.valueOf(item.getNumber()).doubleValue(), 1.0))));
                        showKuCunDialog();
                        return;
                    }
                    double mul = Utils.mul(item.getNumber(), item.getProduct_price());
                    zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(mul)));
                    double sum = 0d;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        sum = Utils.add(sum,Utils.mul(shopCarList.get(i).getNumber(),shopCarList.get(i).getProduct_price()));
                    }
                    tv_heji_visibe.setText("合计: ￥"+Utils.decimalToDouble(BigDecimal.valueOf(sum)));
                    tv_heji.setText("合计: ￥"+df.format(sum));
                    shopCarAdapter.notifyDataSetChanged();
                }
            });
            //数量减一，减到0时移出购物车
            ivJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a number of 1 minus 1 gives 0, so the item leaves the cart and the
                    // kind count drops; 2.5 becomes 1.5 and only its row total is updated.
                    item.setNumber(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(item.getNumber(), "1"))));
                    double number = Double.valueOf(item.getNumber());
                    if (number <= 0) {
                        shopCarList.remove(item);
                    } else {
                        double mul = Utils.mul(item.getNumber(), item.getProduct_price());
                        zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(mul)));
                    }
                    double sum = 0d;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        sum = Utils.add(sum,Utils.mul(shopCarList.get(i).getNumber(),shopCarList.get(i).getProduct_price()));
                    }
                    tv_heji_visibe.setText("合计: ￥"+Utils.decimalToDouble(BigDecimal.valueOf(sum)));
                    tv_heji.setText("合计: ￥"+df.format(sum));
                    tv_number.setText(shopCarList.size() + "种");
                    shopCarAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
