/*
 * Lets a store pick products to restock and collect them in a cart before opening the order detail
 * screen. The list is a paged findRelation query filtered by the supplier chosen in a popup, or,
 * while the search box has text, an unpaged ProductSearch result. A row's add button fetches the
 * last purchase price and opens a dialog for unit price and quantity; a confirmed entry goes into
 * shopCarList, with its total kept in zjia. The cart takes one supplier's products at a time,
 * tracked in gysid, and an event tagged kaidan empties it and reloads the list.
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
import android.os.Build;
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
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.dorrovel.xkd.bean.Gongyingshangbean;
import com.dorrovel.xkd.bean.Gysgw;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.DimenUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.SystemUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ProductInfoBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Response;

/**
 * 进货开单
 */
public class Jinkunkaidanxuanze extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;//返回
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;//关联商品
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;//关联商品
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;//标题
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.tv_number)
    TextView tvNumber;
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
    @Bind(R.id.tv_zhanssssi)
    TextView tv_zhanssssi;
    @Bind(R.id.tv_heji)
    TextView tv_heji;
    @Bind(R.id.iv_jiantou)
    ImageView iv_jiantou;
    @Bind(R.id.tv_khnum)
    TextView tv_khnum;
    @Bind(R.id.ll_saixuan)
    LinearLayout ll_saixuan;
    @Bind(R.id.iv_saixuantu)
    ImageView iv_saixuantu;
    @Bind(R.id.tv_topce)
    TextView tv_topce;
    private CustomAdapter adapter;
    private RecyclerView rv_gys,rv_gouwuche;
    /**
     * Both popups are built on their first opening and then reused while the activity lives.
     */
    private PopupWindow shopcarPopWin;
    private ShopCarAdapter shopCarAdapter;
    private Rv_gysAdapter Rv_gysAdapter;
    private PopupWindow saixuanPopWin;

    /**
     * 1-based page of the findRelation list. It is reset to 1 for a new filter, a cleared search
     * or a refresh, and stepped back by one when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Page count from the latest reply; onLoadMoreRequested stops asking once pageIndex reaches
     * it.
     */
    private long pageTotal = 1;
    private int status = 0;
    private String type;
    /**
     * Cart contents. Entries are the same Gysgw beans the product list shows, with quantity,
     * purchase price and unit mode written onto them.
     */
    private ArrayList<Gysgw> shopCarList =new ArrayList<>();
    private String gysgname;
    private boolean isShow=false;
    /**
     * Cart total. initTotalMoney recomputes it after adds and decrements, while the cart's delete
     * and plus buttons adjust it in place.
     */
    private double zjia=0;
    /**
     * Supplier id and name of the cart, copied from the last confirmed entry. While the cart is
     * non-empty, the add button compares each product's supplier with gysid.
     */
    private int gysid;
    /**
     * Supplier filter sent as supplier_id to findRelation and passed to the linking screens. The
     * empty string means no filter, and it also hides the right text of the title bar.
     */
    private String gongyingshang="";
    /**
     * Supplier list from initGYS; it stays null until that request succeeds.
     */
    private ArrayList<Gongyingshangbean> GYS;
    /**
     * Token for search replies. Each new search and each clearing of the box increments it, and a
     * reply is used only if the value it captured is still current.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongyingshangjinhuo);
        setBackEnable(false);
        // Binding must happen before any view field is touched below. The registration is paired
        // with the unregister in onDestroy, so the kaidan event reaches onRefulsh only while the
        // activity lives.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Starts with the supplier icon; the filter button swaps it while the popup is open.
        iv_saixuantu.setImageResource(R.drawable.angongyingshang);

        ll_saoma.setVisibility(View.GONE);
        initStatusBar(statusBar);
        // initGYS and initData run as two requests at once. Each shows the loading view and hides
        // it on its own reply. initGYS reads pageIndex while it is still 1.
        initGYS();
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("进货开单");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.GONE);
        tvPublicTitlebarRight.setText("关联商品");
        // The handler sits on the right container, while the filter only toggles the visibility of
        // the text inside it.
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog3();
            }
        });
        ll_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon changes while the popup is open, and mDismissListener changes it back.
                iv_saixuantu.setImageResource(R.drawable.anshangpin);
                saixuanPopWin(tv_topce);
            }
        });
    }

    /**
     * Restores the filter icon whenever the supplier popup closes, whether by a pick, by show-all
     * or by a touch outside.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.angongyingshang);
            saixuanPopWin.dismiss();
        }
    };

    private void saixuanPopWin(View view) {
        // The popup is built once, on first open. GYS is handed to its adapter at that
        // moment, and suppliers loaded later by initGYS are passed on to it.
        if (saixuanPopWin == null) {
            View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gysxuanze, null);
            // -1 and -2 stand for MATCH_PARENT width and WRAP_CONTENT height.
            saixuanPopWin = new PopupWindow(popupView, -1, -2);
            final TextView tv_zhanshiquanbu= (TextView) popupView.findViewById(R.id.tv_zanshiquanbu);
            rv_gys= (RecyclerView) popupView.findViewById(R.id.rv_gysxuanze);
            rv_gys.setLayoutManager(new LinearLayoutManager(this));
            Rv_gysAdapter=new Rv_gysAdapter(R.layout.gyssaixuanitem);
            iv_saixuantu.setImageResource(R.drawable.anshangpin);
            rv_gys.setAdapter(Rv_gysAdapter);
            Rv_gysAdapter.setNewData(GYS);
            Rv_gysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Gongyingshangbean sb= (Gongyingshangbean) adapter.getData().get(position);
                    iv_saixuantu.setImageResource(R.drawable.angongyingshang);
                    // getSupplier_id()+"" is never empty, so picking any supplier, id 0 included,
                    // shows the right title text; only show-all hides it.
                    gongyingshang= sb.getSupplier_id()+"";
                    if (!gongyingshang.equals("")){
                        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
                    }else {
                        tvPublicTitlebarRight.setVisibility(View.GONE);
                    }
                    // Back to page 1, so initData's reply replaces the list instead of being
                    // appended to it.
                    pageIndex = 1;
                    initData();
                    saixuanPopWin.dismiss();
                }
            });
            tv_zhanshiquanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The empty string drops the filter, so the reload below asks findRelation for
                    // every supplier's products.
                    gongyingshang="";
                    if (!gongyingshang.equals("")){
                        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
                    }else {
                        tvPublicTitlebarRight.setVisibility(View.GONE);
                    }
                    iv_saixuantu.setImageResource(R.drawable.angongyingshang);
                    pageIndex = 1;
                    initData();
                    saixuanPopWin.dismiss();
                }
            });
        }
        // These settings are reapplied on every opening. A non-null background together with
        // outside touchable lets a touch outside the popup close it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        saixuanPopWin.isShowing();
        saixuanPopWin.setOnDismissListener(mDismissListener);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = manager.getDefaultDisplay().getWidth() / 2
                - saixuanPopWin.getWidth() / 2;
        // The first branch covers API 24 and 25. It uses x 0 and a y equal to the anchor's top in
        // the window plus its height. API 26 and any version outside 24 to 26 fall through to
        // showAsDropDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { //7.x 上按坐标显示在控件下方
            int[] location = new int[2];
            view.getLocationInWindow(location);
            //location[1]=y轴坐标
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, location[1] + view.getHeight());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            saixuanPopWin.showAsDropDown(view);
        } else {
            saixuanPopWin.showAsDropDown(view);
        }

    }

    /**
     * Offers two ways to add products to the chosen supplier: create a new product or link
     * existing ones. Both write the xiang flag through setWshua before starting the next screen
     * and pass gongyingshang as supplier_id. The cancel button, back or a touch outside closes the
     * dialog.
     */
    public void showDialog3() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.glxunwen, null);
        TextView queding = (TextView) view.findViewById(R.id.bangding);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);//取消按钮

        LinearLayout ll_xinzeng = (LinearLayout) view.findViewById(R.id.ll_xinzeng);//新增商品
        LinearLayout ll_guanliang = (LinearLayout) view.findViewById(R.id.ll_guanliang);//关联商品

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ll_xinzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.setWshua(getApplicationContext(), "xiang");
                Intent intent=new Intent(getApplicationContext(),Gysxinjiashangpin.class)
                        .putExtra("resultString","")
                        .putExtra("supplier_id",gongyingshang+"");
                startActivity(intent);

                dialog.dismiss();
            }
        });
        ll_guanliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.setWshua(getApplicationContext(), "xiang");

                Intent intent=new Intent(Jinkunkaidanxuanze.this, Gysguanlianlist.class)
                        .putExtra("supplier_id",gongyingshang+"");
                startActivity(intent);

                dialog.dismiss();
            }
        });
        // The bangding button gets an empty handler, so tapping it neither acts nor closes the
        // dialog.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initView() {

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.gysjhitem);


        // Registers the activity as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());

        // Tapping the search box clears the supplier filter and hides the right title text, but it
        // does not reload. The next text change starts a search or a reload.
        etActivityKehuguanliSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_saixuantu.setImageResource(R.drawable.angongyingshang);
                gongyingshang="";
                if (!gongyingshang.equals("")){
                    tvPublicTitlebarRight.setVisibility(View.VISIBLE);
                }else {
                    tvPublicTitlebarRight.setVisibility(View.GONE);
                }
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires TextChange, which reloads the full list from page 1.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * 下一步
     * @param view
     */
    public void onNext(View view) {
        // An empty cart stops here with a toast, before any popup is touched or any screen is
        // opened.
        if (shopCarList.size()==0){
            ToastUtils.showToast(this,"先加入一些商品吧",Toast.LENGTH_SHORT);
            return;
        }
        // The cart popup is closed first so it does not stay open behind the next screen.
        if (shopcarPopWin != null&&shopcarPopWin.isShowing()) {
            shopcarPopWin.dismiss();
            llBg.setVisibility(View.GONE);
            iv_jiantou.setImageResource(R.drawable.paixufangshishangjiantou);
        }
        // Passes the cart list, the supplier name and the supplier id. The id key is Supplier_id
        // with a capital S, unlike the supplier_id key the linking screens get, so the receiving
        // screen must read this exact key.
        Intent intent=new Intent(this,Jinhuokaidanmingxi.class)
                .putExtra("data",shopCarList)
                .putExtra("name",gysgname)
                .putExtra("Supplier_id",gysid+"");
        startActivity(intent);
        // Only hides the scan area; the cart itself is emptied only by the kaidan event.
        ll_saoma.setVisibility(View.GONE);
    }

    /**
     * 展开的详细的布局点击让他消失
     * @param view
     */
    public void onDismiss(View view) {
        // Does nothing when the cart popup was never built or is already closed.
        if (shopcarPopWin != null&&shopcarPopWin.isShowing()) {
            shopcarPopWin.dismiss();
            llBg.setVisibility(View.GONE);
            iv_jiantou.setImageResource(R.drawable.paixufangshishangjiantou);
        }
    }

    /**
     * 购物车布局显示
     */
    public void showShopCar(View view) {
        if (shopCarList.size()==0){
            ToastUtils.showToast(this,"先加入一些商品吧",Toast.LENGTH_SHORT);
            return;
        }
        // llBg is shown and the arrow is flipped before the popup opens; the dismiss listener in
        // effect undoes both.
        llBg.setVisibility(View.VISIBLE);
        iv_jiantou.setImageResource(R.drawable.hongsexiajiantou);
        if (shopcarPopWin == null) {
            View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_shopcar, null);
            // Full screen in both directions. ll_gaodu is fixed at half the screen height to hold
            // the list, and a tap on the surrounding ll_popwin_dialog_bg closes the popup.
            shopcarPopWin = new PopupWindow(popupView, -1, -1);
            LinearLayout ll_popwin_dialog_bg = (LinearLayout) popupView.findViewById(R.id.ll_popwin_dialog_bg);
            LinearLayout ll_gaodu = (LinearLayout) popupView.findViewById(R.id.ll_gaodu);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.getScreenHeight(this) / 2);
            ll_gaodu.setLayoutParams(layoutParams);
            ll_popwin_dialog_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shopcarPopWin.dismiss();
                    llBg.setVisibility(View.GONE);
                    iv_jiantou.setImageResource(R.drawable.paixufangshishangjiantou);
                }
            });
            rv_gouwuche = (RecyclerView) popupView.findViewById(R.id.rv_gouwuche);
            rv_gouwuche.setLayoutManager(new LinearLayoutManager(this));
            shopCarAdapter=new ShopCarAdapter(R.layout.dialog_shopcar_item);
            rv_gouwuche.setAdapter(shopCarAdapter);
        }
        shopcarPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                llBg.setVisibility(View.GONE);
            }
        });
        // Handed over on every opening, so entries added since the last opening appear.
        shopCarAdapter.setNewData(shopCarList);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        shopcarPopWin.setBackgroundDrawable(dw);
        shopcarPopWin.setFocusable(true);
        shopcarPopWin.setOutsideTouchable(true);
        shopcarPopWin.isShowing();
        shopcarPopWin.setOnDismissListener(mDismissListener1);
        shopcarPopWin.setAnimationStyle(R.style.DialogAnimation);
        shopcarPopWin.setBackgroundDrawable(new BitmapDrawable());
        // Each setOnDismissListener call replaces the one before it, so this listener is the one
        // in effect: it hides llBg and resets the arrow icon.
        shopcarPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                llBg.setVisibility(View.GONE);
                iv_jiantou.setImageResource(R.drawable.paixufangshishangjiantou);
            }
        });
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int xPos = manager.getDefaultDisplay().getWidth() / 2 - shopcarPopWin.getWidth() / 2;
        int[] location = new int[2];
        viewLine.getLocationOnScreen(location);
        // Opens at the bottom of the window that holds ll_bg, with the DialogAnimation style.
        shopcarPopWin.showAtLocation((View) findViewById(R.id.ll_bg), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Resets the cart arrow and backdrop. showShopCar sets it and then replaces it with a later
     * listener.
     */
    private PopupWindow.OnDismissListener mDismissListener1 = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            iv_jiantou.setImageResource(R.drawable.paixufangshishangjiantou);
            llBg.setVisibility(View.GONE);
            shopcarPopWin.dismiss();
        }
    };

    /**
     * 搜索框输入变化：有内容时搜索，清空时重新加载列表
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the box rather than s and runs on every keystroke, so each typed character
            // starts its own search. The searchSeq check in onSearch drops replies that belong to
            // older searches.
            if (etActivityKehuguanliSearch.getText().length() > 0) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Clearing bumps searchSeq so a search still in flight cannot overwrite the
                // reloaded list, then asks for page 1 again.
                pageIndex = 1;
                searchSeq++;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Requests one page of products linked to the store, filtered by gongyingshang, with pageIndex
     * sent as pageNumber. For page 1 the reply replaces the list; for later pages it is appended.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.findRelation)
                .addParams("supplier_id",gongyingshang)
                .addParams("store_id", SharedPreferencesUtil.Did(this.getApplicationContext()))
                .addParams("pageNumber",pageIndex+"")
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
                                // pageTotal is set before the list is parsed, so a page that fails
                                // later in parsing still updates the bound used by load-more.
                                pageTotal=object.getJSONObject("pageInfo").getInt("pages");
                                // An empty array shows the not-linked hint, and onSuccess still
                                // runs, so the list is replaced with nothing. A non-empty page
                                // hides the hint.
                                if (object.getJSONObject("object").getJSONArray("object").toString().equals("[]")){
                                    tv_zhanssssi.setVisibility(View.VISIBLE);
                                    tv_zhanssssi.setText("该供应商还没关联商品,请先去关联");
                                    multipleStatusView.hideLoading();
                                    onSuccess(object.getJSONObject("object").getJSONArray("object").toString());
                                }else {
                                    tv_zhanssssi.setVisibility(View.GONE);
                                    onSuccess(object.getJSONObject("object").getJSONArray("object").toString());

                                }
                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (Exception e) {
                            // Any parse failure, including one thrown inside onSuccess, ends here
                            // with a generic failure toast.
                            onExcption("网络请求失败");
                        }
                    }
                    // Marks load-more as failed and steps pageIndex back, so a retry asks for the
                    // same page. A failed page 3 leaves pageIndex at 2, and the next load-more
                    // request raises it to 3 again. Page 1 is never stepped lower.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Jinkunkaidanxuanze.this, message, Toast.LENGTH_SHORT);
                    }
                    public void onSuccess(String results) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(results);
                        Type type = new TypeToken<ArrayList<Gysgw>>() {}.getType();
                        ArrayList<Gysgw> responseBeen = (ArrayList<Gysgw>) GsonUtils.fromJson(jsonArray.toString(), type);
                        // pageIndex 1 means a fresh query after a filter change, a cleared search
                        // or a refresh.
                        if (pageIndex == 1) {
                            adapter.setNewData(responseBeen);
                        } else {
                            adapter.addData(responseBeen);
                        }
                    }

                });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // With pageTotal 3, pageIndex 1 and 2 move on to the next page, and pageIndex 3 ends
        // load-more.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }

    }

    private class CustomAdapter extends BaseQuickAdapter<Gysgw, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);

        }

        @Override
        protected void convert(BaseViewHolder helper, Gysgw item) {
            final Gysgw sb = item;
            TextView tv_activity_kehuguanli_item_name = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            final TextView tv_activity_kehuguanli_item_more = helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView tv_wenzi = helper.getView(R.id.tv_wenzi);
            TextView ku_cun = helper.getView(R.id.ku_cun);
            TextView gys = helper.getView(R.id.gys);
            gys.setVisibility(View.VISIBLE);
            gys.setText(item.getGname());
            TextView tv_activity_kehuguanli_item_phone = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            tv_activity_kehuguanli_item_phone.setVisibility(View.VISIBLE);
            // getProductSize runs first and may trim a zero fraction from kucun on the bean
            // itself, so the Double.valueOf checks below read the trimmed value.
            ku_cun.setText(getProductSize(item));
            // isThreeSales 0 shows norms1, norms2, "/" and norms3. Any other value appends "*",
            // norms4, norms3, "/" and norms5 to that.
            if (item.getIsThreeSales() == 0) {
                tv_activity_kehuguanli_item_phone.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());

            } else {
                tv_activity_kehuguanli_item_phone.setText(item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "*"
                        + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
            }

            tv_activity_kehuguanli_item_name.setText(item.getProduct_name());
            tv_activity_kehuguanli_item_more.setText(item.getProduct_price());
            // kucun must parse as a number. Below 10, below 30, and 30 or more each get their own
            // colour: 9.5 takes the first, 29 the second, 30 the third.
            if (Double.valueOf(item.getKucun()) < 10) {
                ku_cun.setTextColor(Color.parseColor("#f25130"));
            } else if (Double.valueOf(item.getKucun()) < 30) {
                ku_cun.setTextColor(Color.parseColor("#cca629"));
            } else {
                ku_cun.setTextColor(Color.parseColor("#17191a"));
            }
            ImageView iv_imageView = helper.getView(R.id.iv_imageView);
            // Without an image URL, the name text stands in for the picture.
            // DiskCacheStrategy.NONE keeps Glide from caching the image on disk.
            if (TextUtils.isEmpty(item.getProduct_img())) {
                tv_wenzi.setVisibility(View.VISIBLE);
                tv_wenzi.setText(item.getProduct_name());
            } else {
                tv_wenzi.setVisibility(View.GONE);
                Glide.with(Jinkunkaidanxuanze.this).
                load(item.getProduct_img()).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        into(iv_imageView);
            }
            final ImageView kaidan = helper.getView(R.id.iv_jiagou);
            kaidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decides whether a product may enter the cart. Supplier id 0 always leads to
                    // the linking prompt. Otherwise an empty cart, or a product from the cart's
                    // supplier gysid, fetches the price and opens the quantity dialog. A product
                    // from any other supplier gets only the goumaitisi notice, so the cart stays
                    // with one supplier.
                    if (shopCarList.size()==0){
                        if (sb.getSupplier_id()==0){
                            guanlian(sb);
                        }else {
                            getProductInfo(sb.getProduct_id()+"",sb,kaidan);
                        }
                    }else {
                        if (gysid==sb.getSupplier_id()){
                            getProductInfo(sb.getProduct_id()+"",sb,kaidan);
                        }else {
                            if (sb.getSupplier_id()==0){
                                guanlian(sb);
                            }else {
                                goumaitisi();
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * 购买提示
     */
    private void goumaitisi() {

            // Only tv_queding closes this notice; tv_xunwen and tv_tianme are looked up but get no
            // handlers.
            final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
            View view = View.inflate(this, R.layout.jinhuotisi, null);
            TextView queding= (TextView) view.findViewById(R.id.tv_queding);
            TextView  xunwen= (TextView) view.findViewById(R.id.tv_xunwen);
            TextView  tianme= (TextView) view.findViewById(R.id.tv_tianme);
            TextView  tv_yc= (TextView) view.findViewById(R.id.tv_yc);
            tv_yc.setVisibility(View.VISIBLE);
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            //点击对话框外部及返回键不消失
            dialog.setCancelable(false);
            dialog.show();
    }

    /**
     * 展示关联商品弹出框
     * @param item
     */
    private void guanlian(final Gysgw item) {
        // Prompt for a product with supplier id 0. tv_guanlian just closes it. tv_queding sets the
        // xiang flag and opens Gongyingshang with the product id, so the product can be linked.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.guanlian, null);
        TextView queding= (TextView) view.findViewById(R.id.tv_queding);
        TextView  xunwen= (TextView) view.findViewById(R.id.tv_xunwen);
        TextView  tianme= (TextView) view.findViewById(R.id.tv_tianme);
        TextView  guanlian= (TextView) view.findViewById(R.id.tv_guanlian);
        TextView  tv_yc= (TextView) view.findViewById(R.id.tv_yc);
        tv_yc.setVisibility(View.VISIBLE);
        guanlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.setWshua(getApplicationContext(), "xiang");
                Intent intent=new Intent(Jinkunkaidanxuanze.this,Gongyingshang.class).putExtra("Product_id",item.getProduct_id()+"");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        //点击对话框外部及返回键不消失
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 获取产品规格字段
     */
    private String getProductSize(Gysgw product) {
        //库存小数部分为0时去掉小数部分
        if (product.getKucun().contains(".")) {
            // split takes a regex, so the dot is escaped. "12.0" gives ["12","0"], the fraction
            // parses to 0, and kucun becomes "12"; "12.5" is left as is. The trimmed value is
            // written back to the bean.
            String[] strArray = product.getKucun().split("\\.");
            if (Double.valueOf(strArray[1]) == 0) {
                product.setKucun(strArray[0]);
            }
        }

        String productSize = "";
        // isThreeSales 0, or a stock smaller in absolute value than norms4, shows kucun followed
        // by norms3. Otherwise the stock is split into the Utils.div quotient, cut to a whole
        // number, with norms5. When Utils.isRemainder is false, the Utils.getRemainder value with
        // norms3 follows.
        if (product.getIsThreeSales() == 0) {
            productSize = product.getKucun() +
                    product.getNorms3();
        } else if (Math.abs(Double.valueOf(product.getKucun())) >= Double.valueOf(product.getNorms4())) {
            double prefix = Utils.div(product.getKucun(), product.getNorms4(), 2, false);
            if (Utils.isRemainder(product.getKucun(), product.getNorms4())) {
                productSize = (long) prefix + product.getNorms5();
            } else {
                double suffix = Utils.getRemainder(product.getKucun(), product.getNorms4());
                productSize = (long) prefix + product.getNorms5() + suffix + product.getNorms3();
                // Drops a zero fraction from the remainder: 3.0 is shown as "3", while 2.5 is
                // kept.
                if (String.valueOf(suffix).contains(".")) {
                    String[] strArray = String.valueOf(suffix).split("\\.");
                    if (Double.valueOf(strArray[1]) == 0) {
                        productSize = (long) prefix + product.getNorms5() + strArray[0] + product.getNorms3();
                    }
                }
            }
        } else {
            productSize = product.getKucun() +
                    product.getNorms3();
        }
        return productSize;
    }

    private void getProductInfo(String productId, final Gysgw sb, final ImageView kaidan) {
        // The loading view covers the list until the reply arrives. The quantity dialog opens on
        // every outcome, and it carries the last purchase price only for an HTTP 200 reply with
        // code "1".
        multipleStatusView.showLoading();
        // The call is kept in mCall.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findProductId(productId);
        mCall.enqueue(new retrofit2.Callback<ProductInfoBean>() {
            @Override
            public void onResponse(retrofit2.Call<ProductInfoBean> call, Response<ProductInfoBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful()
                        && response.code() == 200
                        && TextUtils.equals(response.body().code, "1")) {
                    showDialog(response.body().object.data.purchase_price,sb,kaidan);
                } else {
                    showDialog(null,sb,kaidan);
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ProductInfoBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                showDialog(null,sb,kaidan);
            }
        });
    }

    /**
     * Quantity dialog for one product. price is the last purchase price per norms3, or null. The
     * dialog prefills the unit price from it and shows the stock. On confirm it writes quantity,
     * price and unit mode onto sb, puts sb in the cart and refreshes the totals. kaidan is the add
     * button that the fly-to-cart animation starts from.
     */
    public void showDialog(final String price, final Gysgw sb, final ImageView kaidan) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.jinkoujiagou, null);
        final RelativeLayout rl_purchase= (RelativeLayout) view.findViewById(R.id.rl_purchase);
        TextView tv_purchase_title = (TextView) view.findViewById(R.id.tv_purchase_title);
        final CheckBox cb_purchase= (CheckBox) view.findViewById(R.id.cb_purchase);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        final TextView liang = (TextView) view.findViewById(R.id.tv_liangcan);
        TextView tv_stock = (TextView) view.findViewById(R.id.kuncun);
        TextView tv_unit = (TextView) view.findViewById(R.id.price);
        final EditText et_danjia = (EditText) view.findViewById(R.id.et_danjia);
        if (!TextUtils.isEmpty(price)) {
            tv_unit.setVisibility(View.VISIBLE);
            // For isThreeSales 1 the prefilled price is per norms5: Utils.mul of price and norms4,
            // formatted to two decimals. Otherwise price is used as given, per norms3.
            if (sb.getIsThreeSales() == 1) {
                double danjia = Utils.mul(price, sb.getNorms4());
                tv_unit.setText("上次进货价" + Utils.decimalFormat("0.00", danjia) + "元/" + sb.getNorms5()
                );
                et_danjia.setText( Utils.decimalFormat("0.00", danjia));
            } else {
                tv_unit.setText("上次进货价" + price + "元/" + sb.getNorms3());
                et_danjia.setText(price);
            }

            //是否有价格权限
            if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3") && MainTabActivity.mPermissionList.size() > 0) {
                tv_unit.setVisibility(MainTabActivity.mPermissionList.get(0).permType==0? View.GONE:View.VISIBLE);

            }

        } else {
            tv_unit.setVisibility(View.GONE);
        }
        int type = sb.getIsThreeSales();
        // Same thresholds as the list row. getProductSize builds the stock text.
        if (Double.valueOf(sb.getKucun()) < 10) {
            tv_stock.setTextColor(Color.parseColor("#f25130"));
            tv_stock.setText("库存：仅剩" + getProductSize(sb) + "请抓紧补货");

        } else if (Double.valueOf(sb.getKucun()) < 30) {
            tv_stock.setText("库存：剩" + getProductSize(sb) + "请及时补货");
            tv_stock.setTextColor(Color.parseColor("#cca629"));
        } else {
            tv_stock.setText("库存：" +getProductSize(sb));

            tv_stock.setTextColor(Color.parseColor("#999996"));
        }
        final EditText shuliang = (EditText) view.findViewById(R.id.et_shuliang);
        et_danjia.setFocusable(true);
        et_danjia.setFocusableInTouchMode(true);
        et_danjia.requestFocus();
        // Posted so the keyboard toggle runs on a later pass of the UI thread, after this method
        // returns and the dialog is shown.
        et_danjia.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);//取消按钮
        TextView queding = (TextView) view.findViewById(R.id.queding);//确定购买按钮
        // Single-unit products hide the unit switch and count in norms3. Others show the switch
        // and start counting in norms5.
        if (type == 0) {
            rl_purchase.setVisibility(View.GONE);
            liang.setText(sb.getNorms3());
            title.setText(sb.getProduct_name() + "（" + sb.getNorms1() + sb.getNorms2() + "/" + sb.getNorms3() + "）");
        } else {
            tv_purchase_title.setText("按"+sb.getNorms3()+"进货");
            rl_purchase.setVisibility(View.VISIBLE);
            liang.setText(sb.getNorms5());
            title.setText(sb.getProduct_name() + "（" + sb.getNorms1() + sb.getNorms2() + "/" + sb.getNorms3() + "*" + sb.getNorms4() + sb.getNorms3() + "/" + sb.getNorms5() + "）");

        }
        // Checked switches to norms3 and the raw last price; unchecked goes back to norms5 and the
        // price scaled by norms4. Without a last price only the unit label changes, and any typed
        // price is kept.
        cb_purchase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    liang.setText(sb.getNorms3());
                    if (!TextUtils.isEmpty(price)) {
                        et_danjia.setText(price);
                    }
                }else {
                    liang.setText(sb.getNorms5());
                    if (!TextUtils.isEmpty(price)) {
                        et_danjia.setText(Utils.decimalFormat("0.00", Utils.mul(price, sb.getNorms4())));
                    }
                }
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hindKeybord(Jinkunkaidanxuanze.this, shuliang);
                dialog.dismiss();
            }
        });
        et_danjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // The watcher detaches itself while rewriting the text, so its own replace call
                // does not trigger it again.
                et_danjia.removeTextChangedListener(this);
                // 小数点后输入的字符大于2个的话，删除多余的
                if (temp.contains(".")) {
                    // "3.456" has three digits after the dot and becomes "3.45"; "3.45" is left
                    // alone.
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0,
                                temp.indexOf(".") + 2 + 1);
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

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Applies the same two-decimal limit to the quantity.
                shuliang.removeTextChangedListener(this);
                // 小数点后输入的字符大于2个的话，删除多余的
                if (temp.contains(".")) {
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0,
                                temp.indexOf(".") + 2 + 1);
                        s.replace(0, s.length(), temp.trim());
                    }
                }
                shuliang.addTextChangedListener(this);
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String danjia=et_danjia.getText().toString().trim();
                String shuliangs=shuliang.getText().toString().trim();
                // A lone "." is rejected like empty text, because Double.valueOf below would throw
                // on it.
                if (TextUtils.equals(danjia,".")||TextUtils.isEmpty(danjia)){
                    ToastUtil.showToast(Jinkunkaidanxuanze.this,"请输入进货单价");
                    return;
                }
                if (TextUtils.equals(shuliangs,".")||TextUtils.isEmpty(shuliangs)){
                    ToastUtil.showToast(Jinkunkaidanxuanze.this,"请输入购买数量");
                    return;
                }
                // The keyboard is hidden before the dialog closes, with the quantity field as the
                // anchor view.
                CommonUtils.hindKeybord(Jinkunkaidanxuanze.this, shuliang);
                dialog.dismiss();
                gysid=sb.getSupplier_id();
                gysgname=sb.getGname();
                // Re-adding a product already in the cart replaces its entry, matched through
                // Gysgw.equals, instead of adding a second line.
                if (shopCarList.contains(sb)) {
                    shopCarList.remove(sb);
                }
                // Writes back the unit mode: 0 (norms3) when the switch is hidden or checked, 1
                // (norms5) when it is unchecked. This changes sb's isThreeSales, which the product
                // list also reads when it next binds the row.
                int type=0;
                if (rl_purchase.getVisibility()==View.VISIBLE){
                    if (cb_purchase.isChecked()){
                        type=0;
                    }else {
                        type=1;
                    }
                }
                sb.setIsThreeSales(type);
                // Values are stored through Double.valueOf, so "5" is kept as "5.0" and "2.50" as
                // "2.5".
                sb.setNumber(""+Double.valueOf(shuliangs));
                sb.setPurchase_price(""+Double.valueOf(danjia));
                shopCarList.add(sb);
                // The flight starts from the add button of the row that opened this dialog.
                createAnim(kaidan );
                // The total is recomputed from the whole cart, so a replaced entry is not counted
                // twice.
                zjia=initTotalMoney();
                tv_heji.setText("合计: ￥"+ Utils.decimalFormat("0.00",zjia));
                // tvNumber counts entries, that is kinds of product, not quantities.
                tvNumber.setText(shopCarList.size()+"种");

            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 算总价钱
     */
    private double initTotalMoney() {
        // Sums quantity times purchase price over the cart with Utils.mul and Utils.add; an empty
        // cart gives 0. The method sets zjia itself as well as returning it.
        zjia=0;
        for (int k = 0; k <shopCarList.size() ; k++) {
           double a=Utils.mul(shopCarList.get(k).getNumber(),shopCarList.get(k).getPurchase_price());
             zjia=Utils.add(zjia,a);
        }
        return zjia;
    }

    /**
     * 搜索商品
     */
    public void onSearch(final String name) {
        // The pre-increment gives this request the newest token. A later search, or clearing the
        // box, makes the token stale.
        final int seq = ++searchSeq;
        // Searches by product name in the store. The result replaces the whole list, with no
        // paging. No loading view is shown, and a network error empties the list with a toast.
        OkHttpUtils.post()
                .url(ApiManager.ProductSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("product_name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the latest search may empty the list and show the error.
                        if (seq == searchSeq) {
                            adapter.setNewData(new ArrayList<Gysgw>());
                            ToastUtils.showToast(Jinkunkaidanxuanze.this, "网络请求错误", Toast.LENGTH_SHORT);
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != searchSeq) {
                            return;
                        }
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                // pageTotal is taken from the search reply; load-more is ended
                                // for search results.
                                pageTotal = Long.valueOf(jsonObject.getString("pageTotal"));
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                // A code other than "1", or a reply that cannot be parsed, also
                                // empties the list, with no toast.
                                adapter.setNewData(new ArrayList<Gysgw>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Gysgw>());
                        }
                    }
                    public void onSuccess(String results) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(results);
                        Type type = new TypeToken<ArrayList<Gysgw>>() {
                        }.getType();
                        ArrayList<Gysgw> responseBeen = (ArrayList<Gysgw>) GsonUtils.fromJson(jsonArray.toString(), type);
                        // tv_khnum shows the result count. loadMoreEnd after setNewData stops
                        // paging through search results.
                        tv_khnum.setText("商品数量:" + responseBeen.size() + "个");
                            adapter.setNewData(responseBeen);
                            adapter.loadMoreEnd();

                    }
                });
    }

    /**
     * 购物车列表适配器
     */
    private class ShopCarAdapter extends BaseQuickAdapter<Gysgw, BaseViewHolder> {
        public ShopCarAdapter(int layoutResId) {
            super(layoutResId);

        }

        @Override
        protected void convert(BaseViewHolder helper, final Gysgw item) {
            TextView tv_activity_kehuguanli_item_name = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_activity_kehuguanli_item_more = helper.getView(R.id.tv_activity_kehuguanli_item_more);
            final TextView tv_zhansi = helper.getView(R.id.tv_zhansi);
            TextView tv_shanchu = helper.getView(R.id.tv_shanchu);
            LinearLayout ll_dianji = helper.getView(R.id.ll_dianji);
            TextView tv_quxiao = helper.getView(R.id.tv_quxiao);
            TextView tv_top = helper.getView(R.id.tv_top);
            // Only the first row shows the tv_top header.
            if (helper.getLayoutPosition()==0){
                tv_top.setVisibility(View.VISIBLE);
            }else { tv_top.setVisibility(View.GONE);}
            final LinearLayout ll_dakai = helper.getView(R.id.ll_dakai);
            // Hidden on every bind, so a recycled row does not keep another item's delete panel
            // open. Tapping ll_dianji opens the panel and tv_quxiao closes it.
            ll_dakai.setVisibility(View.GONE);
            ll_dianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_dakai.setVisibility(View.VISIBLE);
                }
            });
            tv_activity_kehuguanli_item_name.setText(item.getProduct_name());

            if (item.getIsThreeSales() == 0) {
                tv_activity_kehuguanli_item_phone.setText(" " + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
            } else {
                tv_activity_kehuguanli_item_phone.setText(" " + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "*"
                        + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
            }
            tv_activity_kehuguanli_item_more.setText(" "+item.getPurchase_price());

            ImageView iv_imageView = helper.getView(R.id.iv_imageView);
            if (!TextUtils.isEmpty(item.getProduct_img())) {
                iv_imageView.setVisibility(View.VISIBLE);
                tv_zhansi.setVisibility(View.GONE);
                Glide.with(Jinkunkaidanxuanze.this)
                        .load(item.getProduct_img())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_imageView);
            } else {
                iv_imageView.setVisibility(View.GONE);
                tv_zhansi.setVisibility(View.VISIBLE);
                tv_zhansi.setText(item.getProduct_name());
            }
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_dakai.setVisibility(View.GONE);
                }
            });
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete adjusts zjia in place, subtracting price times quantity instead of
                    // recomputing: with zjia 50, price 2.5 and quantity 4.0 the total becomes 40.
                    shopCarList.remove(item);
                    ll_dakai.setVisibility(View.GONE);
                    double zuihou=Double.valueOf(item.getNumber());
                    double zhoujia=Utils.sub(zjia,Utils.mul(Double.valueOf(item.getPurchase_price()),zuihou));
                    zjia=zhoujia;
                    tvNumber.setText(shopCarList.size()+"种");
                    tv_heji.setText("合计: ￥"+ Utils.decimalFormat("0.00",zjia));
                    shopCarAdapter.notifyDataSetChanged();
                }
            });
            final TextView tv_activity_kehuguanli_item_totalmoney = helper.getView(R.id.tv_activity_kehuguanli_item_totalmoney);
            // The row total is purchase price times quantity, shown with two decimals.
            double jiage = Utils.mul(Double.valueOf(item.getPurchase_price()),Double.valueOf(item.getNumber()));
            tv_activity_kehuguanli_item_totalmoney.setText( Utils.decimalFormat("0.00",jiage));

            final ImageView iv_jia = helper.getView(R.id.iv_jia);
            final ImageView iv_jian = helper.getView(R.id.iv_jian);
            EditText et_number = helper.getView(R.id.et_number);
            // The quantity field only displays the value; the plus and minus buttons change it.
            et_number.setEnabled(false);
             et_number.setText(item.getNumber());
                // Plus adds 1 to the quantity and one purchase price to zjia: 2.0 at price 3
                // becomes 3.0, and the total grows by 3. The kind count does not change.
                iv_jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        double zuihou1=Double.valueOf(item.getNumber());
                        double zj=Utils.add(zuihou1,1.0);
                        item.setNumber(zj+"");
                        zjia=Utils.add(zjia,Utils.mul(1.0,Double.valueOf(item.getPurchase_price())));
                        tv_heji.setText("合计: ￥"+ Utils.decimalFormat("0.00",zjia));
                        shopCarAdapter.notifyDataSetChanged();
                    }
                });
                iv_jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Minus takes 1 off a quantity of 1 or more and sets anything below 1 to
                        // 0. A quantity that ends at 0 or less leaves the cart: 3.0 becomes 2.0,
                        // 1.0 becomes 0.0 and is removed, 0.5 becomes 0 and is removed. The total
                        // and kind count are then recomputed from the cart.
                        double eh=Double.valueOf(item.getNumber());
                        if (eh<1) {
                            item.setNumber( 0 +"");
                        } else {
                            double zh1=Utils.sub(eh,1.0);
                            item.setNumber( zh1 +"");
                        }
                        if (Double.valueOf(item.getNumber()) <= 0) {
                            shopCarList.remove(item);
                        }

                        zjia=initTotalMoney();
                        tv_heji.setText("合计: ￥"+ Utils.decimalFormat("0.00",zjia));
                        tvNumber.setText(shopCarList.size()+"种");

                        shopCarAdapter.notifyDataSetChanged();
                    }
                });

        }

    }

    /**
     * 供应商筛选列表适配器
     */
    private class Rv_gysAdapter extends BaseQuickAdapter<Gongyingshangbean, BaseViewHolder> {
        public Rv_gysAdapter(int layoutResId) {
            super(layoutResId);

        }

        /**
         * Each supplier row shows its name, then contact and phone joined by " : ", then its count
         * of linked products.
         */
        @Override
        protected void convert(BaseViewHolder helper, Gongyingshangbean item) {
            TextView tv_activity_kehuguanli_item_name = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tv_activity_kehuguanli_item_more = helper.getView(R.id.tv_activity_kehuguanli_item_more);
            tv_activity_kehuguanli_item_name.setText(item.getGname());
            tv_activity_kehuguanli_item_phone.setText(item.getName()+" : "+item.getPhone());
            tv_activity_kehuguanli_item_more.setText("关联商品："+item.getCount()+"种");


        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering kaidan events once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 创建动画
     */
    private void createAnim(ImageView kaidan) {
        // Flies a small dot from the tapped add button to the cart icon. Locations are window
        // coordinates. The y values are made relative to activityMain by subtracting its top,
        // because the dot is added as its child; x is used unchanged.
        int[] startLocation = new int[2];
        kaidan.getLocationInWindow(startLocation);

        int[] endLocation = new int[2];
        cart.getLocationInWindow(endLocation);


        int[] parentLocation = new int[2];
        activityMain.getLocationInWindow(parentLocation);


        final ImageView newAdd = new ImageView(this);
        newAdd.setLayoutParams(new RelativeLayout.LayoutParams(DimenUtils.dp2px(this, 15), DimenUtils.dp2px(this, 15)));
        newAdd.setImageResource(R.mipmap.circle_yellow);
        newAdd.setX(startLocation[0]);
        newAdd.setY(startLocation[1] - parentLocation[1]);
        activityMain.addView(newAdd);

        //X轴的移动动画
        ValueAnimator xAnimator = ValueAnimator.ofInt((int) newAdd.getX(), endLocation[0]);
        // x runs linearly up to the cart's x and is applied as translationX.
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                newAdd.setTranslationX(value);
            }
        });
        //设置匀速
        xAnimator.setInterpolator(new LinearInterpolator());

        //Y轴的移动动画
        ValueAnimator yAnimator = ValueAnimator.ofInt((int) newAdd.getY(), endLocation[1] - parentLocation[1]);
        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                newAdd.setTranslationY(value);
            }
        });
        // y accelerates while x moves linearly, so the dot follows a curve, not a straight line.
        yAnimator.setInterpolator(new AccelerateInterpolator());

        //渐变
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(newAdd, "Alpha", 1.0f, 0.8f);
        // The dot is removed from activityMain when the alpha animator ends. All three animators
        // use the set's default duration, so this happens when the flight ends.
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //当移动结束之后，remove imageview
                activityMain.removeView(newAdd);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(xAnimator, yAnimator, alphaAnimator);
        set.start();

        // start() returns before the set ends, so this listener, though added afterwards, still
        // receives the end and runs cartAnim to pulse the cart.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //调用缩放动画

                cartAnim();
            }
        });


    }

    /**
     * 购物车缩放动画
     */
    private void cartAnim() {
        // Scales the cart icon from 1.2 to 0.8 around its centre over 100 ms. Without fillAfter,
        // the icon returns to normal size afterwards.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        cart.startAnimation(scaleAnimation);
    }
    /**
     * 刷新商品列表
     */
    @Subscriber(tag = "kaidan")
    private void onRefulsh(String event) {
        // Handler for the kaidan event. It empties the cart, reloads page 1 with the current
        // filter and zeroes the total and kind count.
        shopCarList.clear();
        pageIndex=1;
        initData();
        zjia=0;
        tv_heji.setText("合计： ￥"+0);
        tvNumber.setText(shopCarList.size()+"种");
    }

    /**
     * 获取供应商
     */
    private void initGYS() {
        multipleStatusView.showLoading();

        // Fetches the store's suppliers in a single request. pageNum is pageIndex, which is 1 when
        // onCreate calls this, and no further pages are requested.
        OkHttpUtils.post()
                .url(ApiManager.findSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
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
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());

                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }
                    // A failure only hides the loading view and shows a toast; GYS keeps its
                    // previous value.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Jinkunkaidanxuanze.this, message, Toast.LENGTH_SHORT);
                    }
                    public void onSuccess(String results) throws JSONException {
                        multipleStatusView.hideLoading();
                        JSONArray jsonArray = new JSONArray(results);
                        Type type = new TypeToken<ArrayList<Gongyingshangbean>>() {}.getType();
                        ArrayList<Gongyingshangbean> responseBeen = (ArrayList<Gongyingshangbean>) GsonUtils.fromJson(jsonArray.toString(), type);
                        // The list is stored and handed to an already built filter popup.
                        GYS = responseBeen;
                        if (Rv_gysAdapter != null) {
                            Rv_gysAdapter.setNewData(GYS);
                        }

                    }
                });
    }
}
