/*
 * Lets the user pick goods from the local database, set a price and quantity for each, and collect
 * them in a cart before moving on to the order details screen. Searches run on one background
 * thread and fill CustomAdapter. Tapping a row's add icon opens a price dialog, and confirming it
 * merges the item into shopCarList and recomputes the totals. shopCarList is the single shared
 * cart: onCreate may replace it from the intent, the popup's ShopCarAdapter edits it in place, and
 * onNext forwards it. The dialog's view fields are overwritten by each showDialog call, so
 * initProductPrice acts on the most recently opened dialog.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.lixiankaidan.db.Goods;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.DimenUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.SystemUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.zbar.core.Yemian;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements RequestLoadMoreListener only to end paging, because one query returns all matching
 * goods.
 */
public class LiXianZPActivityKaiDanShopList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /*==============================  初始化本地变量 ==============================*/

    private ShopCarAdapter shopCarAdapter;
    /**
     * Created by the first showShopCar call and reused after that. It stays null until the cart is
     * first opened, which is why onNext and onDismiss check it before dismissing.
     */
    private PopupWindow shopcarPopWin;
    private CustomAdapter adapter;
    /**
     * These dialog views, along with xiaojiVisibe below, are reassigned by each showDialog call.
     * initProductPrice and the dialog's watchers read them, so they point at the latest dialog
     * built.
     */
    TextView tv_unit_price, liang;
    private EditText et_danjia,
            shuliang;//初始化我添加的商品数据
    /**
     * The cart. Entries are matched by product id when the dialog is confirmed. Every total on
     * screen is rebuilt from this list as the sum of number times price over all entries.
     */
    private ArrayList<Goods> shopCarList = new ArrayList<>();
    private RecyclerView rv_gouwuche;
    private boolean isPackages = false;
    /**
     * One thread serves all searches, so queued keyword queries run one after another. It is shut
     * down in onDestroy.
     */
    private final ExecutorService searchExecutor = Executors.newSingleThreadExecutor();

    private String shangcig = "产品:";
    /**
     * Formats the hidden tv_heji total with four decimals; for example, 12.5 becomes 12.5000.
     */
    DecimalFormat df = new DecimalFormat("#0.0000");

    /*==============================  初始化Views ==============================*/
    @Bind(R.id.zbar_scan_view)
    Yemian mZBarScannerView;
    @Bind(R.id.ll_bg)
    LinearLayout llBg;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.action_main)
    RelativeLayout activityMain;
    @Bind(R.id.iv_car)
    ImageView cart;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.iv_jiantou)//筛选
            ImageView iv_saixuantu;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.ll_saoma)
    LinearLayout ll_saoma;
    @Bind(R.id.tv_zhansi)
    TextView tv_zhansi;

    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;//返回
    @Bind(R.id.tv_heji)
    TextView tv_heji;
    @Bind(R.id.tv_heji_visibe)
    TextView tv_heji_visibe;
    TextView xiaojiVisibe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaidan_shangpinguanli);
        // Views must be bound before initTitleBar, initView and initData touch them. The EventBus
        // registration here is paired with the unregister in onDestroy.
        ButterKnife.bind(this);
        setBackEnable(false);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);//状态栏
        initTitleBar();
        initView();
        initData("");
        // When the caller passes an existing cart, it replaces the empty list, and the total and
        // kind count are rebuilt from it. The search started by initData above runs independently
        // of this.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("shopCarList")) {
            shopCarList = (ArrayList<Goods>) getIntent().getSerializableExtra("shopCarList");
            double heji = 0.0;
            for (int i = 0; i < shopCarList.size(); i++) {
                // Each entry's Utils.mul of number and price is folded into heji with Utils.add.
                // This is the same sum that is rebuilt after every cart change.
                heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
            }
            tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
            // initView hides tv_heji, so tv_heji_visibe carries the visible total. Both are
            // updated here and after each cart change.
            tv_heji.setText("合计: ￥" + df.format(heji));
            tv_number.setText(shopCarList.size() + "种");
        }
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("选择商品");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // Tapping the left title-bar area finishes the activity without setting a result.
        llPublicTitlebarLeft.setOnClickListener(view -> finish());
        tvPublicTitlebarRight.setVisibility(View.GONE);
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_kaidan_shangpinguanli_item);
        // Load-more is wired only so that onLoadMoreRequested and loadMoreEnd can mark the list as
        // complete.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);

        // Only the two-format tv_heji_visibe total is shown. tv_heji stays gone but is still
        // written alongside it.
        tv_heji.setVisibility(View.GONE);
        tv_heji_visibe.setVisibility(View.VISIBLE);
        // Each text change reruns the search through TextChange. The clear button sets empty text,
        // which also triggers a search with an empty keyword.
        etActivityKehuguanliSearch.addTextChangedListener(new LiXianZPActivityKaiDanShopList.TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etActivityKehuguanliSearch.setText("");
            }
        });

        ll_saoma.setVisibility(View.GONE);

    }

    /**
     * 商品页面点击下一步
     *
     * @param view
     */
    public void onNext(View view) {
        // An empty cart only shows a prompt. Otherwise, any cart popup that is showing is
        // dismissed before the next screen starts.
        if (shopCarList.size() == 0) {
            ToastUtils.showToast(this, "先加入一些商品吧", Toast.LENGTH_SHORT);
        } else {
            if (shopcarPopWin != null && shopcarPopWin.isShowing()) {
                shopcarPopWin.dismiss();
            }
            Intent intent = new Intent(this, LiXianZPXiangXiKaiDanActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing LiXianZPXiangXiKaiDanActivity in the task
            // and clears the activities above it. The cart goes as "data". name, phone, payment
            // and id are forwarded from this screen's own intent, so each is null if the caller
            // did not set it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("data", shopCarList);
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("phone", getIntent().getStringExtra("phone"));
            intent.putExtra("payment", getIntent().getStringExtra("payment"));
            intent.putExtra("id", getIntent().getStringExtra("id"));
            startActivity(intent);
        }
    }

    public void onDismiss(View view) {
        // Does nothing when the popup has never been built or is already closed.
        if (shopcarPopWin != null && shopcarPopWin.isShowing()) {
            shopcarPopWin.dismiss();
        }
    }

    /**
     * 点击购物车
     *
     * @param view
     */
    public void showShopCar(View view) {
        // An empty cart only shows a prompt. Otherwise the dim background llBg is shown and the
        // arrow icon swapped before the popup appears, and mDismissListener1 undoes both.
        if (shopCarList.size() == 0) {
            ToastUtils.showToast(this, "先加入一些商品吧", Toast.LENGTH_SHORT);
        } else {
            //  购物车数据
            llBg.setVisibility(View.VISIBLE);
            iv_saixuantu.setImageResource(R.drawable.hongsexiajiantou);
            // The popup, its RecyclerView and ShopCarAdapter are built once. Later calls reuse
            // them and only refresh the data below.
            if (shopcarPopWin == null) {
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = mLayoutInflater.inflate(R.layout.dialog_shopcar, null);
                shopcarPopWin = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);   // 创建 PopupWindow 对象
                // The list area is fixed at half the screen height, so a 1920 px screen gives 960
                // px, while the popup itself is MATCH_PARENT in both directions.
                int winHight = SystemUtils.getScreenHeight(this) / 2;

                LinearLayout ll_gaodu = (LinearLayout) contentView.findViewById(R.id.ll_gaodu);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, winHight);
                ll_gaodu.setLayoutParams(params);
                LinearLayout ll_popwin_dialog_bg = (LinearLayout) contentView.findViewById(R.id.ll_popwin_dialog_bg);
                ll_popwin_dialog_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
            // The adapter receives shopCarList itself. The row handlers change that list and then
            // call notifyDataSetChanged to redraw.
            shopCarAdapter.setNewData(shopCarList);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            shopcarPopWin.setBackgroundDrawable(dw);
            shopcarPopWin.setFocusable(true);    // 设置PopupWindow可获得焦点
            shopcarPopWin.setOutsideTouchable(true);   // 设置PopupWindow可触摸补充
            shopcarPopWin.isShowing();
            // mDismissListener1 is the listener in force when the popup closes; it restores the
            // arrow and hides llBg.
            shopcarPopWin.setOnDismissListener(mDismissListener1);
            shopcarPopWin.setAnimationStyle(R.style.DialogAnimation);   // 设置动画
            shopcarPopWin.setBackgroundDrawable(new BitmapDrawable());
            int[] a = new int[2];
            viewLine.getLocationOnScreen(a);
            // Shown from the bottom of llBg's window using the DialogAnimation style set above.
            shopcarPopWin.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM, 0, 0);   // 设置PopupWindow显示位置
        }
    }

    /**
     * Runs whenever the cart popup closes, including an outside touch, the background tap and
     * onNext. It restores the arrow icon and hides the dim background shown by showShopCar.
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
     * 初始化数据
     */
    private void initData(String s) {
        // Each call queues the keyword query on one shared single-thread executor so the database
        // is never read on the UI thread and results arrive in order. The result replaces the
        // whole list on the UI thread. An empty keyword is passed on first load.
        multipleStatusView.showLoading();
        searchExecutor.execute(() -> {
            // The query is scoped by SharedPreferencesUtil.Did(this) as well as by the keyword s.
            List<Goods> applications = App.getAppDbHelper().getGoodsDao().getGoodsForKeyWord(SharedPreferencesUtil.Did(this), s);
            runOnUiThread(() -> {
                // shutdownNow in onDestroy marks the executor as shut down. A result posted after
                // the activity is destroyed is therefore dropped instead of being written into its
                // views.
                if (searchExecutor.isShutdown()) {
                    return;
                }
                adapter.setNewData(applications);
                // All matches arrive at once, so paging is closed immediately and the loading view
                // is hidden.
                adapter.loadMoreEnd();
                multipleStatusView.hideLoading();
            });
        });
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.loadMoreEnd();
    }

    /**
     * Strips a zero fraction from norms1 and norms4 in place. For example, "6.0" and "6.00" become
     * "6", while "6.5" and "6" stay unchanged. The item keeps the change for every later use,
     * including the dialog title and the Utils.div call in initProductPrice.
     */
    private void setProductNum(Goods item) {
        if (!TextUtils.isEmpty(item.getNorms1()) && item.getNorms1().contains(".")) {
            String[] split = item.getNorms1().split("\\.");
            if (Double.valueOf(split[1]) == 0) {
                item.setNorms1(split[0]);
            }
        }
        if (!TextUtils.isEmpty(item.getNorms4()) && item.getNorms4().contains(".")) {
            String[] split = item.getNorms4().split("\\.");
            if (Double.valueOf(split[1]) == 0) {
                item.setNorms4(split[0]);
            }
        }
    }

    /**
     * Builds the stock text from kucun and the unit names, first trimming a zero fraction from
     * kucun in place. Without three-level sales the text is kucun plus norms3. With three-level
     * sales, stock of at least norms4 is split into whole norms5 units and a norms3 remainder. For
     * example, kucun 25 and norms4 12 give 2, norms5, then 1 and norms3 when Utils.getRemainder
     * yields 1.0. Stock below norms4 falls back to kucun plus norms3.
     */
    private String getProductSize(Goods item) {
        if (item.getKucun().contains(".")) {
            String[] split = item.getKucun().split("\\.");
            if (Double.valueOf(split[1]) == 0) {
                item.setKucun(split[0]);
            }
        }
        if (item.getIsThreeSales() == 0) {
            return item.getKucun() + item.getNorms3();
        } else {//拆、零、整
            // Math.abs makes negative stock compare by size, so -30 against norms4 12 still takes
            // the split route.
            if (Math.abs(Double.valueOf(item.getKucun())) >= Double.valueOf(item.getNorms4())) {
                double aDouble = Utils.div(item.getKucun(), item.getNorms4(), 2, false);
                if (Utils.isRemainder(item.getKucun(), item.getNorms4())) {
                    // When Utils.isRemainder is true, only the whole count and norms5 are
                    // returned, with no remainder part.
                    return (((long) aDouble) + item.getNorms5());
                } else {
                    double remainder = Utils.getRemainder(item.getKucun(), item.getNorms4());
                    String kucun = ((long) aDouble) + item.getNorms5() + remainder + item.getNorms3();
                    // The remainder's text form is checked so that "1.0" prints as "1", while
                    // "1.5" is kept as it is.
                    if (String.valueOf(remainder).contains(".")) {
                        String[] split = String.valueOf(remainder).split("\\.");
                        if (Double.valueOf(split[1]) == 0) {
                            return ((long) aDouble) + item.getNorms5() + split[0] + item.getNorms3();
                        }
                    }
                    return kucun;
                }
            } else {
                return item.getKucun() + item.getNorms3();
            }
        }
    }

    /**
     * 点击加价
     *
     * @param item  product
     * @param jiarc
     */
    public void showDialog(final Goods item, ImageView jiarc) {
        // Builds a new price-and-quantity dialog for one goods item on every call. item is the
        // value returned by clone() in CustomAdapter's click handler. When jiarc is not null, it
        // is where the fly-to-cart animation starts after confirm.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.dialog_kaidan_jiagou, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_one_title = (TextView) view.findViewById(R.id.tv_one_title);
        // These views are stored in activity fields so that initProductPrice and the radio and
        // checkbox listeners can share them. They must be set before initProductPrice runs further
        // down.
        tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
        liang = (TextView) view.findViewById(R.id.tv_liangcan);
        TextView kuncun = (TextView) view.findViewById(R.id.kuncun);
        kuncun.setTextSize(1);
        et_danjia = (EditText) view.findViewById(R.id.et_danjia);
        TextView xiaoji = (TextView) view.findViewById(R.id.xiaoji);
        xiaojiVisibe = (TextView) view.findViewById(R.id.xiaoji_visibe);
        shuliang = (EditText) view.findViewById(R.id.et_shuliang);
        // The quantity field takes focus with its whole text selected, so typing replaces it at
        // once.
        shuliang.requestFocus();
        shuliang.setSelection(0, shuliang.getText().toString().length());
        CheckBox cb_qianshutiqian = (CheckBox) view.findViewById(R.id.ll_saixuan);
        LinearLayout ll_three_price = (LinearLayout) view.findViewById(R.id.ll_three_price);
        TextView tv_three_title = (TextView) view.findViewById(R.id.tv_three_title);
        RadioGroup rg_three_price = (RadioGroup) view.findViewById(R.id.rg_three_price);
        // Goods with isThreeSales 1 get the three-way radio group and a title showing both pack
        // sizes. Other goods get the single checkbox, which switches between the two lower units.
        if (item.getIsThreeSales() == 1) {//整拆零展示
            ll_three_price.setVisibility(View.VISIBLE);
            cb_qianshutiqian.setVisibility(View.GONE);
            tv_three_title.setText("整" + item.getNorms5() + "销售");
            tv_title.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/"
                    + item.getNorms3() + "*" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + "）");
        } else {
            ll_three_price.setVisibility(View.GONE);
            cb_qianshutiqian.setVisibility(View.VISIBLE);
            tv_title.setText(item.getProduct_name() + "（" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "）");
        }
        tv_one_title.setText("拆" + item.getNorms3() + "销售");
        tv_unit_price.setText("元/" + item.getNorms3());
        liang.setText(item.getNorms3());
        et_danjia.setText(item.getProduct_price());
        xiaoji.setVisibility(View.GONE);
        xiaojiVisibe.setVisibility(View.VISIBLE);
        double heji = Utils.mul(et_danjia.getText().toString(), "2");
        xiaojiVisibe.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));

        // The dialog starts in mode 1, priced per norms3. This runs before the text watchers below
        // are attached, so its setText calls do not trigger them.
        initProductPrice(item, 1);
        rg_three_price.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mode 0 prices per norms2 at the product price divided by norms1. Mode 1 prices
                // per norms3 at the product price. Mode 2 prices per norms5 at the three-purchase
                // price. See initProductPrice.
                switch (checkedId) {
                    case R.id.rb_three_price_1://零销售
                        tv_unit_price.setText("元/" + item.getNorms2());
                        initProductPrice(item, 0);
                        break;
                    case R.id.rb_three_price_2://拆销售
                        tv_unit_price.setText("元/" + item.getNorms3());
                        initProductPrice(item, 1);
                        break;
                    case R.id.rb_three_price_3://整销售
                        tv_unit_price.setText("元/" + item.getNorms5());
                        initProductPrice(item, 2);
                        break;
                }
            }
        });
        cb_qianshutiqian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box switches to mode 0, and unchecking it returns to mode 1.
                initProductPrice(item, isChecked ? 0 : 1);
            }
        });

        et_danjia.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //如果InputMethodManager为show状态，此处是hide状态
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        //标题下面的价格，单价的输入监听
        et_danjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the subtotal from the new unit price and the current quantity. An
                // empty field or a lone "." counts as 0, and Utils.roundStr rounds the price to
                // two places before Utils.mul.
                String shurushuliang = shuliang.getText().toString().trim();
                CharSequence danjia = TextUtils.equals(s.toString(), ".") || TextUtils.isEmpty(s.toString()) ? "0" : s;
                if (TextUtils.equals(shurushuliang, ".") || TextUtils.isEmpty(shurushuliang)) {
                    shurushuliang = "0";
                }
                xiaojiVisibe.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(Utils.roundStr(danjia.toString(), 2), shurushuliang))));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // The watcher detaches itself while rewriting the text. Otherwise the replace
                // below would call it again from inside itself.
                et_danjia.removeTextChangedListener(this);
                //小数点后最多保留两位
                if (string.contains(".")) {
                    // Cuts every digit past two decimals. For "12.345", the point is at index 2
                    // and 3 digits follow it, so substring(0, 5) leaves "12.34".
                    if (string.length() - 1 - string.indexOf(".") > 2) {
                        string = string.substring(0, string.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), string.trim());
                    }
                }
                et_danjia.addTextChangedListener(this);
            }
        });
        //数量的输入监听
        shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //正在变化的字符串
                String str = s.toString();
                double number;
                // An empty or lone "." quantity counts as 1 here, unlike the price watcher, which
                // uses 0. Text that still fails to parse shows a toast and leaves the subtotal
                // unchanged.
                if (TextUtils.isEmpty(str) || TextUtils.equals(str, ".")) {
                    str = "1";
                }
                try {
                    number = Double.valueOf(Utils.roundStr(str, 2));
                } catch (Exception e) {
                    ToastUtil.showToast(LiXianZPActivityKaiDanShopList.this, "购买数量输入格式错误");
                    return;
                }

                double heji = Utils.mul(et_danjia.getText().toString(), number + "");
                xiaojiVisibe.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Applies the same self-detaching two-decimal cut as the price field; for example,
                // "1.255" becomes "1.25".
                shuliang.removeTextChangedListener(this);
                //小数点后最多保留两位
                if (string.contains(".")) {
                    if (string.length() - 1 - string.indexOf(".") > 2) {
                        string = string.substring(0, string.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), string.trim());
                    }
                }
                shuliang.addTextChangedListener(this);
            }
        });
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        TextView queding = (TextView) view.findViewById(R.id.queding);

        //取消
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard tied to shuliang, then dismisses without changing the cart.
                CommonUtils.hindKeybord(LiXianZPActivityKaiDanShopList.this, shuliang);//隐藏软件盘
                dialog.dismiss();
            }
        });
        //确定后处理已选商品价格数量
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in this order: empty quantity, empty price, quantity not above
                // 0, price not above 0. Each failure shows a toast and keeps the dialog open.
                String shurushuliang = shuliang.getText().toString().trim();
                String productPrice = et_danjia.getText().toString().trim();
                if (TextUtils.isEmpty(shurushuliang) || TextUtils.equals(shurushuliang, ".")) {
                    ToastUtil.showToast(LiXianZPActivityKaiDanShopList.this, "请输入购买数量");
                    return;
                }
                if (TextUtils.isEmpty(productPrice) || TextUtils.equals(productPrice, ".")) {
                    ToastUtil.showToast(LiXianZPActivityKaiDanShopList.this, "请输入单价");
                    return;
                }
                double number = Double.valueOf(shurushuliang);
                boolean iscart = false;
                if (number <= 0) {
                    ToastUtil.showToast(LiXianZPActivityKaiDanShopList.this, "购买数量不能为0");
                    return;
                } else if (Double.valueOf(productPrice) <= 0) {
                    ToastUtil.showToast(LiXianZPActivityKaiDanShopList.this, "单价不能为0");
                    return;
                }
                // From here the item carries the confirmed price and, further down, the quantity
                // as text. isli was already set by the last initProductPrice mode.
                item.setProduct_price(productPrice);
                String kucun = item.getKucun();
                double kunncun;
                if (item.getIsli() == 1) {//选择的是零销售
                    kunncun = Utils.mul(kucun, item.getNorms1());
                } else {//选择的是拆销售
                    kunncun = Double.valueOf(kucun);
                }
                CommonUtils.hindKeybord(LiXianZPActivityKaiDanShopList.this, shuliang);//隐藏软件盘
                dialog.dismiss();
                String number2 = number + "";
                item.setNumber(number2);
                // Re-parsing normalises the text, so a price of "5" is stored as "5.0". The same
                // happens to the quantity in number2 just above.
                item.setProduct_price(Double.valueOf(productPrice) + "");
                // An entry with the same product id is overwritten, not added to: its price, isli
                // and number take the dialog's values. Entering 2 for a product already at 3
                // therefore leaves 2. A new product id appends the item.
                if (shopCarList.size() != 0) {
                    for (int i = 0; i < shopCarList.size(); i++) {

                        //已在购物车中则更新售价、状态和数量
                        if (TextUtils.equals(item.getProduct_id(), shopCarList.get(i).getProduct_id())) {
                            number2 = item.getNumber();//添加的数目
                            shopCarList.get(i).setProduct_price(item.getProduct_price());//原来数据库里有的商品需要更新售价和利卡状态
                            shopCarList.get(i).setIsli(item.getIsli());
                            shopCarList.get(i).setNumber(Utils.decimalToDouble(new BigDecimal(number2)));
                            iscart = true;
                            break;
                        }
                    }

                    if (!iscart) {
                        shopCarList.add(item);
                    }
                    tv_number.setText(shopCarList.size() + "种");

                } else {
                    shopCarList.add(item);
                }
                // The animation starts from the tapped add icon; a null jiarc skips it.
                if (jiarc != null) {
                    //执行购物车动画
                    createAnim(jiarc);
                }
                // Totals are rebuilt from the whole cart rather than adjusted, so they match
                // shopCarList after the merge.
                double heji = 0.00;
                for (int i = 0; i < shopCarList.size(); i++) {
                    heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
                }
                tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
                tv_heji.setText("合计: ￥" + df.format(heji));
                tv_number.setText(shopCarList.size() + "种");
            }
        });
        // The back key or an outside touch closes the dialog without touching the cart.
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Applies a sale mode to item and the open dialog. Mode 0 sets isli 1 and prices per norms2 at
     * Utils.div of the product price by norms1. Mode 1 sets isli 0 and prices per norms3 at the
     * product price. Any other value sets isli 2 and isThreeSales 1 and prices per norms5 at
     * getThreePurchase. The product price is only written on confirm, so each switch starts from
     * the stored price: a price of 12 with norms1 6 always divides 12 by 6 in mode 0.
     */
    private void initProductPrice(Goods item, int isLingShouStatues) {
        String shurushuliang = shuliang.getText().toString().trim();
        // An empty or "." quantity is also reset to 1 in the field, so the subtotal below
        // multiplies by 1.
        if (TextUtils.isEmpty(shurushuliang) || TextUtils.equals(shurushuliang, ".")) {
            shuliang.setText("1");
            shurushuliang = "1";
        }
        // The isli and isThreeSales values set here are what ShopCarAdapter later reads to choose
        // the row's unit label.
        if (isLingShouStatues == 0) {
            item.setIsli(1);
            item.setIsThreeSales(0);
            tv_unit_price.setText("元/" + item.getNorms2());
            liang.setText(item.getNorms2());
            et_danjia.setText("" + Utils.div(item.getProduct_price()
                    , item.getNorms1()));
        } else if (isLingShouStatues == 1) {
            item.setIsli(0);
            item.setIsThreeSales(0);
            tv_unit_price.setText("元/" + item.getNorms3());
            liang.setText(item.getNorms3());
            et_danjia.setText(item.getProduct_price());
        } else {//拆、零、整
            item.setIsli(2);
            item.setIsThreeSales(1);
            tv_unit_price.setText("元/" + item.getNorms5());
            liang.setText(item.getNorms5());
            et_danjia.setText(item.getThreePurchase());
        }

        // Moving the cursor to the end makes further typing append to the new price. The subtotal
        // is then recomputed from that price and the quantity.
        et_danjia.setSelection(et_danjia.getText().length());//将光标移至文字末尾
        xiaojiVisibe.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(et_danjia.getText().toString(), shurushuliang))));
    }

    /**
     * 购物车错误点击处理
     *
     * @param item
     */
    private void showErrorDialog(Goods item, ImageView jiarc) {

        // Only guards against a null item before opening the price dialog.
        if (item != null) {
            showDialog(item, jiarc);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelTag stops OkHttp calls tagged with this activity. shutdownNow interrupts a running
        // search and drops queued ones. Unregistering ends the EventBus registration made in
        // onCreate.
        OkHttpUtils.getInstance().cancelTag(this);
        searchExecutor.shutdownNow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 购物车动画
     *
     * @param mImageView
     */
    private void createAnim(ImageView mImageView) {
        // Flies a small 15 dp dot from the tapped icon to the cart icon inside activityMain. All
        // three positions are taken in window coordinates. The Y values subtract activityMain's
        // top, because the dot is added as a child of activityMain and must start and end at the
        // right height.
        int[] mStartLocation = new int[2];//起始点
        mImageView.getLocationInWindow(mStartLocation);//获取点击商品图片的位置

        int[] mEndLocation = new int[2];//结束点
        cart.getLocationInWindow(mEndLocation);//获取购物车图片的位置

        int[] mRootLocation = new int[2];
        activityMain.getLocationInWindow(mRootLocation);

        final ImageView newAdd = new ImageView(this);//缓冲带动画的图片
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                DimenUtils.dp2px(this, 15),
                DimenUtils.dp2px(this, 15));
        newAdd.setLayoutParams(mLayoutParams);
        newAdd.setImageResource(R.mipmap.circle_yellow);
        newAdd.setX(mStartLocation[0]);//设置动画起点x
        newAdd.setY(mStartLocation[1] - mRootLocation[1]);//设置动画起点y
        activityMain.addView(newAdd);//被添加的View -也就是放到了起点的位置
        // X moves at constant speed while Y accelerates, which bends the path into a curve. Both
        // animators write translation values on the dot.
        ValueAnimator mValueX = ValueAnimator.ofInt((int) newAdd.getX(), mEndLocation[0]);
        //x轴匀速运动
        mValueX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curX = (Integer) animation.getAnimatedValue();
                newAdd.setTranslationX(curX);
            }
        });
        mValueX.setInterpolator(new LinearInterpolator());
        //y轴加速运动
        ValueAnimator mValueY = ValueAnimator.ofInt((int) newAdd.getY(), mEndLocation[1] - mRootLocation[1]);
        mValueY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curY = (Integer) animation.getAnimatedValue();
                newAdd.setTranslationY(curY);
            }
        });
        mValueY.setInterpolator(new AccelerateInterpolator());
        //动画透明度
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(newAdd, "Alpha", 1.0f, 0.8f);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                activityMain.removeView(newAdd);
            }
        });
        //动画的组合
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // All three animators run together with their default duration, and when the set ends
        // cartAnim bounces the cart icon. The listener is added after start, but the set ends
        // later on the UI thread, so it still fires.
        animatorSet.playTogether(mValueX, mValueY, alpha);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cartAnim();
            }
        });
    }

    /**
     * 购物车图标的缩放动画
     */
    private void cartAnim() {
        // Scales the cart icon from 120% to 80% around its centre over 100 ms. fillAfter is not
        // set, so the icon returns to normal size when the animation ends.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(100);
        cart.startAnimation(scaleAnim);
    }

    @Subscriber(tag = "LiXianKaiDan")
    private void onRefulsh(String status) {
        setResult(RESULT_OK);
        LiXianZPActivityKaiDanShopList.this.finish();
    }

    /**
     * 库存不足提示
     */
    private void showLiXianKuCunDialog() {
        // A non-cancelable notice that stock is insufficient. The ok button is hidden, so the
        // cancel button, relabelled as confirm, is the only way to dismiss it.
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_kucun_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        View holderView = dialogPlus.getHolderView();
        Button btn_kucun_cancel = (Button) holderView.findViewById(R.id.btn_kucun_cancel);
        btn_kucun_cancel.setText("确定");
        TextView tv_kuncun_title = (TextView) holderView.findViewById(R.id.tv_kuncun_title);
        tv_kuncun_title.setText("库存不足，请选择其他商品");
        Button btn_kucun_ok = (Button) holderView.findViewById(R.id.btn_kucun_ok);
        btn_kucun_ok.setVisibility(View.GONE);
        btn_kucun_cancel.setOnClickListener(view -> dialogPlus.dismiss());
    }

    /**
     * 自定义数据适配器
     */
    private class CustomAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Goods item) {
            // Binds one search result. setProductNum runs first because it rewrites norms1 and
            // norms4, which the spec text uses. Every view state is set on each bind because rows
            // are recycled.
            TextView tv_activity_kehuguanli_item_name = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_activity_kehuguanli_item_more = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView tv_wenzi = (TextView) helper.getView(R.id.tv_wenzi);
            TextView ku_cun = (TextView) helper.getView(R.id.ku_cun);
            // The stock line is hidden, although its text and colour are still set below.
            ku_cun.setVisibility(View.GONE);
            tv_activity_kehuguanli_item_phone.setPadding(0, DimenUtils.dp2px(mContext, 14), 0, DimenUtils.dp2px(mContext, 2));
            setProductNum(item);
            //设置数据
            tv_activity_kehuguanli_item_name.setText(item.getProduct_name());    //名称
            ku_cun.setText("库存：" + getProductSize(item));    //库存
            if (item.getIsThreeSales() == 0) {
                tv_activity_kehuguanli_item_phone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());    //规格
            } else {
                tv_activity_kehuguanli_item_phone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "×" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());    //规格
            }
            tv_activity_kehuguanli_item_more.setText("售价：" + Utils.decimalToDouble(new BigDecimal(item.getProduct_price())) + "元");    //售价

            // Stock colour thresholds: below 10 uses the first colour, 10 up to below 30 the
            // second, and 30 or more the grey one. For example, 9.5 gets the first, 10 the second
            // and 30 the third.
            if (Double.valueOf(item.getKucun()) < 10) {
                ku_cun.setTextColor(Color.parseColor("#f25130"));
            } else if (Double.valueOf(item.getKucun()) < 30) {
                ku_cun.setTextColor(Color.parseColor("#cca629"));
            } else {
                ku_cun.setTextColor(Color.parseColor("#999996"));
            }
            ImageView view = (ImageView) helper.getView(R.id.iv_imageView);
            // The placeholder is set first so a recycled row drops the previous item's picture.
            // When product_img yields no bitmap, the name text stands in for the image.
            view.setImageDrawable(getResources().getDrawable(R.drawable.iv_load_default_bg));
            Bitmap imagView = ImageUtils.Bytes2Bitmap(item.getProduct_img());
            if (imagView == null) {
                tv_wenzi.setVisibility(View.VISIBLE);
                tv_wenzi.setText(item.getProduct_name());
            } else {
                tv_wenzi.setVisibility(View.GONE);
                view.setImageBitmap(imagView);
            }
            final ImageView jiarc = (ImageView) helper.getView(R.id.iv_jiagou);
            // Each tap passes item.clone() to the dialog. A CloneNotSupportedException only prints
            // its stack trace, and no dialog opens.
            jiarc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showErrorDialog((Goods) item.clone(), jiarc);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    }

    /**
     * 创造订单搜索框
     */
    class TextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the clear button only while there is text. Reruns the search on every change,
            // including the change to empty made by searchClear.
            boolean bool = etActivityKehuguanliSearch.getText().length() > 0;
            if (bool) {
                searchClear.setVisibility(View.VISIBLE);
            } else {
                searchClear.setVisibility(View.INVISIBLE);
            }
            initData(etActivityKehuguanliSearch.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 购物车列表适配器
     */
    private class ShopCarAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

        public ShopCarAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Goods item) {
            // Binds one cart entry with its unit label, subtotal, quantity and row actions.
            // ll_dakai, the panel holding delete and cancel, is hidden on every bind and opened by
            // tapping ll_dianji.
            TextView tv_activity_kehuguanli_item_name = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_activity_kehuguanli_item_more = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView tv_zhansi = (TextView) helper.getView(R.id.tv_zhansi);
            TextView tv_shanchu = (TextView) helper.getView(R.id.tv_shanchu);
            LinearLayout ll_dianji = (LinearLayout) helper.getView(R.id.ll_dianji);
            TextView tv_quxiao = (TextView) helper.getView(R.id.tv_quxiao);
            final LinearLayout ll_dakai = (LinearLayout) helper.getView(R.id.ll_dakai);
            TextView tv_top = (TextView) helper.getView(R.id.tv_top);
            TextView tv_leixing = (TextView) helper.getView(R.id.tv_leixing);
            tv_leixing.setText("售价:");
            ll_dakai.setVisibility(View.GONE);
            // Only the row at layout position 0 shows the list header.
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
            //设置数据
            tv_activity_kehuguanli_item_name.setText(item.getProduct_name());    //名称
            final ImageView imageView = (ImageView) helper.getView(R.id.iv_imageView);
            int isli = item.getIsli();
            // The label depends on the item. Package items show the price per set, and isli 1
            // shows the price per norms2. Otherwise three-level items show norms4 norms3 per
            // norms5, and the rest show norms1 norms2 per norms3.
            if (item.getIsPackage() == 1) {
                tv_activity_kehuguanli_item_phone.setText(item.getProduct_price() + "元/套");
                tv_activity_kehuguanli_item_more.setText(item.getProduct_price());    //售价
            } else {
                if (isli == 1) {
                    tv_activity_kehuguanli_item_phone.setText(item.getProduct_price() + "元/" + item.getNorms2());
                    tv_activity_kehuguanli_item_more.setText(item.getProduct_price());    //售价
                } else {
                    tv_activity_kehuguanli_item_more.setText(item.getProduct_price());    //售价
                    if (item.getIsThreeSales() == 1) {
                        tv_activity_kehuguanli_item_phone.setText(item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
                    } else {
                        tv_activity_kehuguanli_item_phone.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
                    }
                }
            }


            Bitmap imgresBitmap = ImageUtils.Bytes2Bitmap(item.getProduct_img());
            if (imgresBitmap != null) {
                imageView.setVisibility(View.VISIBLE);
                tv_zhansi.setVisibility(View.GONE);
                imageView.setImageBitmap(imgresBitmap);
                // The bitmap is set immediately, and Glide then loads the same bytes into the
                // view. Items without an image show their name in tv_zhansi instead.
                Glide.with(LiXianZPActivityKaiDanShopList.this).load(item.getProduct_img()).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
                tv_zhansi.setVisibility(View.VISIBLE);
                tv_zhansi.setText(item.getProduct_name()); //展示名称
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
                    // Removes this entry from shopCarList and rebuilds both totals and the kind
                    // count. Then it redraws the list, which shows shopCarList itself.
                    shopCarList.remove(item);
                    ll_dakai.setVisibility(View.GONE);
                    double heji = 0.00;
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
            // The row subtotal is Utils.mul of the entry's number and price.
            zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(Utils.mul(item.getNumber(), item.getProduct_price()))));

            //选择商品数量的点击事件
            ImageView jiarc = (ImageView) helper.getView(R.id.iv_jia);
            ImageView jianrc = (ImageView) helper.getView(R.id.iv_jian);
            final EditText et_shuliang = (EditText) helper.getView(R.id.et_number);
            // The quantity field is disabled, so it changes only through the plus and minus icons.
            et_shuliang.setEnabled(false);
            et_shuliang.setText(Utils.decimalToDouble(new BigDecimal(item.getNumber())));
            jiarc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String kucun = item.getKucun();
                    double kunncun;
                    if (item.getIsli() == 1) {//选择的是零销售
                        kunncun = Utils.mul(kucun, item.getNorms1());
                    } else {//选择的是拆销售
                        kunncun = Double.valueOf(kucun);
                    }
                    // Plus adds 1 through Utils.add, then updates the row subtotal and both
                    // totals. The number of kinds does not change, so tv_number is left alone.
                    item.setNumber(Utils.decimalToDouble(BigDecimal.valueOf(Utils.add(Double.valueOf(item.getNumber()), 1))));
                    double mul = Utils.mul(item.getNumber(), item.getProduct_price());
                    zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(mul)));
                    double heji = 0.00;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
                    }
                    tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
                    tv_heji.setText("合计: ￥" + df.format(heji));
                    shopCarAdapter.notifyDataSetChanged();
                }
            });
            jianrc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Minus subtracts 1 and removes the entry once number reaches 0 or below; for
                    // example, 0.5 becomes -0.5 and the entry is removed. Totals and the kind
                    // count are then rebuilt from the remaining entries.
                    item.setNumber(Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(item.getNumber(), "1"))));
                    if (Double.valueOf(item.getNumber()) <= 0) {
                        shopCarList.remove(item);
                    } else {
                        double mul = Utils.mul(item.getNumber(), item.getProduct_price());
                        zongjia.setText(Utils.decimalToDouble(BigDecimal.valueOf(mul)));
                    }
                    double heji = 0.00;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        heji = Utils.add(heji, Utils.mul(shopCarList.get(i).getNumber(), shopCarList.get(i).getProduct_price()));
                    }
                    tv_heji_visibe.setText("合计: ￥" + Utils.decimalToDouble(BigDecimal.valueOf(heji)));
                    tv_heji.setText("合计: ￥" + df.format(heji));
                    tv_number.setText(shopCarList.size() + "种");
                    shopCarAdapter.notifyDataSetChanged();

                }
            });

        }
    }


}
