/*
 * Drives the home screen: a banner header, a draggable three-column grid of feature tiles, twelve
 * shortcut buttons and a store picker in the title bar. initData loads banners, then either the
 * permission list (identity "3") or the photo-bill count; both paths end in updateHomeData, which
 * builds tiles from a saved or default layout and then calls Shuju for store details. Shuju ends
 * by refreshing the store list with getShopList, whose list feeds the popup that getCheckStore
 * uses to switch stores. The static MainTabActivity.mPermissionList is read by index, and an index
 * past its end counts as not granted.
 */
package com.dorrovel.xkd.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.GridDividerItemDecoration;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.ToucheCallBcak;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.BaseData;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.bean.Lunbo;
import com.dorrovel.xkd.bean.Zhangdanxuanze;
import com.dorrovel.xkd.util.DimenUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Daishoukuan;
import com.dorrovel.xkd.view.activity.Dhkgys;
import com.dorrovel.xkd.view.activity.Dianyuanguanli;
import com.dorrovel.xkd.view.activity.Fasongduanxin;
import com.dorrovel.xkd.view.activity.Fenxiquanbu;
import com.dorrovel.xkd.view.activity.Gysguanli;
import com.dorrovel.xkd.view.activity.Jinhuotuihuo;
import com.dorrovel.xkd.view.activity.Jinhuotuihuolist;
import com.dorrovel.xkd.view.activity.Jinhuozhangdan;
import com.dorrovel.xkd.view.activity.Kaidanxuanzekehu;
import com.dorrovel.xkd.view.activity.Kucuntiaozheng;
import com.dorrovel.xkd.view.activity.Shezhi;
import com.dorrovel.xkd.view.activity.Tiaokucun;
import com.dorrovel.xkd.view.activity.TiaoxingmaActivity;
import com.dorrovel.xkd.view.activity.Tuihuoxuanze;
import com.dorrovel.xkd.view.activity.Tuihuozhangdanlist;
import com.dorrovel.xkd.view.activity.WebViewActivity;
import com.dorrovel.xkd.view.activity.Xiaoshoutuihuo;
import com.dorrovel.xkd.view.activity.ZPActivityKehuguanli;
import com.dorrovel.xkd.view.activity.ZPActivityShangPinList;
import com.dorrovel.xkd.view.activity.Zhangdanlist;
import com.dorrovel.xkd.view.activity.accounting.AccountingNewActivity;
import com.dorrovel.xkd.view.activity.advance.AdvanceSaleListActivity;
import com.dorrovel.xkd.view.activity.analysis.OperatingAnalysisActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.note.NotePadListActivity;
import com.dorrovel.xkd.view.activity.often.CommonlyUsedActivity;
import com.dorrovel.xkd.view.activity.packages.CommodityPackagesListActivity;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.activity.register.VipEquityActivity;
import com.dorrovel.xkd.view.activity.sale.SalesRankingActivity;
import com.dorrovel.xkd.view.activity.take.TackBillListActivity;
import com.dorrovel.xkd.view.activity.todo.TodoListActivity;
import com.dorrovel.xkd.view.activity.user.IntegralShopActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.adapter.OnRecyclerItemClickListener;
import com.dorrovel.xkd.view.base.BaseFragment;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.minenor.baselibrary.adapter.BaseRecyclerAdapter;
import com.minenor.baselibrary.adapter.BaseViewHolder;
import com.minenor.baselibrary.bean.BannerListBean;
import com.minenor.baselibrary.bean.CheckStoreBean;
import com.minenor.baselibrary.bean.PhotoBillBean;
import com.minenor.baselibrary.bean.ShopListBean;
import com.minenor.baselibrary.bean.UserPermissionBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is also the grid's item-click listener, its drag-start listener and the
 * pull-to-refresh listener, so adapter and swipe events all route back into the methods below.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnRecyclerItemClickListener,
        HomeAdapter.OnStartDragListener {

    @Bind(R.id.iv_drawer_close)
    ImageView iv_drawer_close;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @Bind(R.id.btn_sort)
    FloatingActionButton btn_sort;
    @Bind(R.id.btn_sign_in)
    ImageView btn_sign_in;
    /**
     * VIP flag re-read from preferences on every tile click; only the value 1 opens the VIP-gated
     * tiles.
     */
    private int is_pass;
    @Bind(R.id.iv_home_location)
    ImageView iv_home_location;
    @Bind(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_nav_1)
    Button btnNav1;
    @Bind(R.id.btn_nav_2)
    Button btnNav2;
    @Bind(R.id.btn_nav_3)
    Button btnNav3;
    @Bind(R.id.btn_nav_4)
    Button btnNav4;
    @Bind(R.id.btn_nav_5)
    Button btnNav5;
    @Bind(R.id.btn_nav_6)
    Button btnNav6;
    @Bind(R.id.btn_nav_7)
    Button btnNav7;
    @Bind(R.id.ll_nav_7)
    LinearLayout llNav7;
    @Bind(R.id.btn_nav_8)
    Button btnNav8;
    @Bind(R.id.btn_nav_9)
    Button btnNav9;
    @Bind(R.id.btn_nav_10)
    Button btnNav10;
    @Bind(R.id.btn_nav_11)
    Button btnNav11;
    @Bind(R.id.btn_nav_12)
    Button btnNav12;
    @Bind(R.id.ll_nav_12)
    LinearLayout llNav12;
    @Bind(R.id.ll_nav)
    LinearLayout llNav;
    @Bind(R.id.rf_home_list)
    SwipeRefreshLayout refreshLayout;
    private PopupWindow shopWindow;
    /**
     * Views of the banner header, which lives inside mAdapter as a header row rather than in the
     * fragment's own layout.
     */
    private ViewHolder viewHolder;
    private View headerView;
    private HomeAdapter mAdapter;
    private ItemTouchHelper mTouchHelper;
    /**
     * Tiles shown in the grid; updateHomeData replaces this list object on every run, so
     * initAdapter must hand the new one over with setNewData.
     */
    private List<HomeDataBean> homeData = new ArrayList<>();
    /**
     * Null until getBannerList succeeds; the banner click handler checks for null and for an empty
     * list before indexing it.
     */
    private List<BannerListBean.DataBean> bannerList;
    /**
     * Read once in initView; "1" enables store switching, and "3" makes tiles and nav buttons
     * depend on mPermissionList.
     */
    private String identity;
    /**
     * Enabled stores from the last getShopList; each fetch assigns a new list rather than editing
     * this one, and Shuju, getHomeData and the popup all index into it by position.
     */
    private List<ShopListBean.DataBean> list = new ArrayList<>();
    private BaseRecyclerAdapter mPopupAdapter;
    /**
     * Total from checkHomeData; the 拍照开单 tile is added only while it is above 0, and it stays 0
     * until a count request succeeds.
     */
    private int photoOrderNum = 0;

    @Override
    protected int getFragmentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // Inflated without a parent; initAdapter later adds it to the grid as the header row.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.home_banner_layout, null);
        viewHolder = new ViewHolder(headerView);
        // Starting with the down arrow visible puts toggleArrow in a known state, so its first
        // call shows the up arrow.
        viewHolder.ivTitleBarCenter.setVisibility(View.VISIBLE);
        identity = SharedPreferencesUtil.getShenfen(mActivity);
        // This registration is undone in onDestroyView; onRefulsh is the subscriber it enables.
        EventBus.getDefault().register(this);
        Glide.with(mActivity).load(R.mipmap.iv_sign_in).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(btn_sign_in);
        btn_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(mActivity, IntegralShopActivity.class, null, 0);
            }
        });
        // Only identity "1" sees the store picker; the click handler checks again and shows a
        // toast for any other identity.
        viewHolder.llCenter.setVisibility(TextUtils.equals(identity, "1") ? View.VISIBLE : View.GONE);
        viewHolder.llCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(identity, "1")) {
                    // An empty list means no stores have been fetched yet; getShopList(true)
                    // fetches them and opens the window itself on success, so the arrow is toggled
                    // exactly once on either path.
                    if (list.size() > 0) {
                        toggleArrow();
                        showShopWindow(iv_home_location);
                    } else {
                        getShopList(true);
                    }
                } else {
                    ToastUtil.showToast(mActivity, "店员没有权限切换店铺");
                }
            }
        });
        viewHolder.banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // A position outside bannerList is not checked here; the null and empty test only
                // protects the first clicks, before banners load.
                if (bannerList != null && bannerList.size() != 0) {
                    if (!TextUtils.isEmpty(bannerList.get(position).url)) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        // isActivity 1 or 2 appends userId, storeId and token as a query string,
                        // and any other value passes url unchanged; for example isActivity 2 with
                        // a url ending in /p yields
                        // /p?userId=<uId>&storeId=<storeId>&token=<token>.
                        intent.putExtra("url", bannerList.get(position).isActivity == 1 ? (bannerList.get(position).url +
                                "?userId=" + uId +
                                "&storeId=" + storeId +
                                "&token=" + SharedPreferencesUtil.getToken()) : bannerList.get(position).isActivity == 2 ?
                                (bannerList.get(position).url +
                                        "?userId=" + uId +
                                        "&storeId=" + storeId +
                                        "&token=" + SharedPreferencesUtil.getToken())
                                :
                                bannerList.get(position).url);
                        // WebViewActivity also receives the raw isActivity value, so it can tell
                        // which of the three cases built the url.
                        intent.putExtra("isActivity", bannerList.get(position).isActivity);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
        // Must run after identity is read above, since every branch in initNavLayout tests it.
        initNavLayout();
        iv_drawer_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(Gravity.START);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // Setting any listener makes llNav clickable, so taps on the bar's empty space stop at the
        // container.
        llNav.setOnClickListener(v -> {

        });

    }


    /**
     * Builds the grid only on the first call; later calls, from updateHomeData or getBannerList,
     * just pass the current homeData. Whichever caller runs first creates the adapter, so the
     * banner header appears even before tiles have loaded.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            // Three columns per row; the header and footer rows are supplied by HomeAdapter
            // alongside the tiles.
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
            mAdapter = new HomeAdapter(R.layout.home_content_layout, homeData);
            rvHomeList.addItemDecoration(new GridDividerItemDecoration(2, Color.parseColor("#ebebeb")));
            rvHomeList.setLayoutManager(layoutManager);
            rvHomeList.setAdapter(mAdapter);
            LinearLayout footerLayout = new LinearLayout(mActivity);
            footerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtils.dp2px(mActivity, 50)));
            TextView footerTextView = new TextView(mActivity);
            footerTextView.setText("客服微信号: shopdesk");
            footerTextView.setTextSize(14);
            footerTextView.setTextColor(Color.parseColor("#cccccc"));
            footerTextView.setGravity(Gravity.CENTER);
            footerLayout.removeAllViews();
            footerLayout.setGravity(Gravity.CENTER);
            footerLayout.addView(footerTextView);
            mAdapter.addFooterView(footerLayout);
            mAdapter.addHeaderView(headerView);
            // ToucheCallBcak moves tiles through mAdapter; a drag begins only when HomeAdapter
            // calls startDrag through the listener set below.
            mTouchHelper = new ItemTouchHelper(new ToucheCallBcak(mAdapter));
            mTouchHelper.attachToRecyclerView(rvHomeList);
            mAdapter.setOnStartDragListener(this);
            mAdapter.setRecyclerItemClickListener(this);
        }
        // Runs on every call because updateHomeData assigns a fresh homeData list that the adapter
        // would otherwise not see.
        mAdapter.setNewData(homeData);
    }

    /**
     * For identities other than "3" only btnNav3 and llNav7 are forced visible, and the other
     * buttons keep their layout defaults. For "3", permission index 6 gates btnNav3, 2 gates
     * llNav7, 5 gates btnNav10 and 7 gates btnNav11. Relabelling matters because onViewClicked
     * dispatches on button text.
     */
    private void initNavLayout() {
        if (!TextUtils.equals(identity, "3")) {
            btnNav3.setVisibility(View.VISIBLE);
            llNav7.setVisibility(View.VISIBLE);
        } else {
            if (MainTabActivity.mPermissionList.size() > 6
                    && MainTabActivity.mPermissionList.get(6).permType == 1) {
                btnNav3.setVisibility(View.VISIBLE);
            } else {
                btnNav3.setVisibility(View.INVISIBLE);
            }
            if (MainTabActivity.mPermissionList.size() > 2
                    && MainTabActivity.mPermissionList.get(2).permType == 1) {
                llNav7.setVisibility(View.VISIBLE);
            } else {
                // Without index 2, buttons 5 and 6 take the return labels and so open
                // Xiaoshoutuihuo and Jinhuotuihuo instead of the screens their layout labels lead
                // to.
                btnNav5.setText("销售退货");
                btnNav6.setText("进货退货");
                llNav7.setVisibility(View.GONE);
            }
            if (MainTabActivity.mPermissionList.size() > 5 && MainTabActivity.mPermissionList.get(5).permType == 1) {
                btnNav10.setVisibility(View.VISIBLE);
            } else {
                // The trailing space is part of the label: "销售退货 " routes to Tuihuozhangdanlist,
                // while "销售退货" without the space routes to Xiaoshoutuihuo.
                btnNav10.setText("销售退货 ");
                llNav12.setVisibility(View.GONE);
                if (MainTabActivity.mPermissionList.size() > 7 && MainTabActivity.mPermissionList.get(7).permType == 1) {
                    btnNav11.setVisibility(View.VISIBLE);
                    // With index 5 missing, llNav12 is hidden and btnNav11 takes the spaced return
                    // label, so it opens Jinhuotuihuolist if index 7 is granted.
                    btnNav11.setText("进货退货 ");
                } else {
                    btnNav11.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner rotation follows the fragment's resume and pause so that it does not cycle while
        // the screen is in the background.
        if (viewHolder.banner != null) {
            viewHolder.banner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewHolder.banner != null) {
            viewHolder.banner.pause();
        }
    }

    /**
     * Show and hide transactions do not call onPause or onResume, so this keeps the banner from
     * rotating while the fragment is hidden behind a sibling tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (viewHolder.banner != null) {
                viewHolder.banner.start();
            }
        } else {
            if (viewHolder.banner != null) {
                viewHolder.banner.pause();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Flips the pair based on the down arrow's current visibility, so calls must come in pairs:
     * one when the popup opens and one from its dismiss listener.
     */
    private void toggleArrow() {
        int visibility = viewHolder.ivTitleBarCenter.getVisibility();
        Log.d("lzj", "toggleArrow: " + visibility);
        viewHolder.ivTitleBarCenter.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        viewHolder.ivTitleBarCenterUp.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the adapter and attaches it to the given RecyclerView on the first call; later calls
     * only push the current list, because getShopList replaces list with a new object.
     */
    private void initPopupAdapter(RecyclerView recyclerView) {
        if (mPopupAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            mPopupAdapter = new BaseRecyclerAdapter<ShopListBean.DataBean>(mActivity, R.layout.shop_list_window_item, list) {
                @Override
                public void convert(BaseViewHolder holder, ShopListBean.DataBean mData, int mPosition, int itemViewType) {
                    holder.setText(R.id.rv_shop_list_window_name, mData.name);
                    // ismr 1 marks the store currently in use and shows the selected icon; every
                    // other value shows the normal icon.
                    holder.getView(R.id.iv_shop_list_window).setBackgroundResource(mData.ismr == 1 ?
                            R.mipmap.iv_shop_select : R.mipmap.iv_shop_select_normal);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int mStoreId = mData.store_id;
                            int status = mData.status;
                            int ismr = mData.ismr;
                            // Only an enabled store that is not the current one (ismr 0) triggers
                            // a switch; tapping the current store does nothing.
                            if (status == 0) {
                                if (ismr == 0) {
                                    shopWindow.dismiss();
                                    // mPosition is the row's index in list, which Shuju later uses
                                    // to read back the chosen store's fields.
                                    getCheckStore(mStoreId + "", mPosition);
                                }
                            } else {
                                ToastUtil.showToast(mActivity, "此店铺已停用，无法切换");
                            }
                        }
                    });
                }
            };
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(mPopupAdapter);
        } else {
            mPopupAdapter.notifyDataChanged(list);
        }
    }

    /**
     * Dispatches on the button's text rather than its id, so the labels set by initNavLayout
     * decide the destination, and labels with a trailing space are separate cases. The intent is
     * built with the application context and started from mActivity.
     */
    @OnClick({R.id.btn_nav_1, R.id.btn_nav_2, R.id.btn_nav_3, R.id.btn_nav_4, R.id.btn_nav_5,
            R.id.btn_nav_6, R.id.btn_nav_7, R.id.btn_nav_8, R.id.btn_nav_9, R.id.btn_nav_10,
            R.id.btn_nav_11, R.id.btn_nav_12})
    public void onViewClicked(View view) {
        // Each id in the annotation is bound to a Button field, so the cast holds for every
        // caller.
        String navName = ((Button) view).getText().toString();
        Intent intent = new Intent();
        switch (navName) {
            case "销售":
                intent.setClass(App.getAppContext(), Zhangdanlist.class);
                break;
            case "进货":
                intent.setClass(App.getAppContext(), ProductPurchaseActivity.class);
                break;
            case "商品":
                intent.setClass(App.getAppContext(), ZPActivityShangPinList.class);
                break;
            case "客户":
                intent.setClass(App.getAppContext(), ZPActivityKehuguanli.class);
                break;
            case "库存调整":
                intent.setClass(App.getAppContext(), Tiaokucun.class);
                break;
            case "开始记账":
                intent.setClass(App.getAppContext(), Kaidanxuanzekehu.class);
                break;
            case "供应商":
                intent.setClass(App.getAppContext(), Gysguanli.class);
                break;
            case "销售退货":
                intent.setClass(App.getAppContext(), Xiaoshoutuihuo.class);
                break;
            case "进货退货":
                intent.setClass(App.getAppContext(), Jinhuotuihuo.class);
                break;
            case "进货 ":
                intent.setClass(App.getAppContext(), Jinhuozhangdan.class);
                break;
            case "销售退货 ":
                intent.setClass(App.getAppContext(), Tuihuozhangdanlist.class);
                break;
            case "进货退货 ":
                intent.setClass(App.getAppContext(), Jinhuotuihuolist.class);
                break;
            default:
                break;
        }
        mActivity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the store details; Shuju stops the spinner in both of its
        // callbacks.
        getHomeData();
    }

    /**
     * Asks the server to switch the user's store. On code "1" it saves the returned token and the
     * new store id, then reloads store details through Shuju(true, position), recounts photo bills
     * through checkHomeData (which rebuilds the tiles) and asks MainTabActivity to refresh its
     * cached data.
     */
    private void getCheckStore(String mStoreId, int position) {
        multipleStatusView.showLoading();
        // mCall holds only the most recent request; each method below overwrites it when it starts
        // a call.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).editcheckStore(SharedPreferencesUtil.getUserId(mActivity), mStoreId);
        mCall.enqueue(new Callback<CheckStoreBean>() {
            @Override
            public void onResponse(Call<CheckStoreBean> call, Response<CheckStoreBean> response) {
                if (!isUnBinder) {
                    multipleStatusView.hideLoading();
                    // Success here means a string code of "1", while the banner, permission and
                    // photo-bill endpoints use an integer code of 0.
                    if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                        SharedPreferencesUtil.setToken(response.body().token);
                        SharedPreferencesUtil.setDid(mActivity, String.valueOf(mStoreId));
                        Shuju(true, position);
                        checkHomeData();
                        ((MainTabActivity) getActivity()).cacheData();
                    } else {
                        ToastUtil.showToast(mActivity, "切换店铺失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckStoreBean> call, Throwable t) {
                if (!isUnBinder) {
                    ToastUtil.showToast(mActivity, "切换店铺失败");
                    multipleStatusView.hideLoading();
                }
            }
        });
    }

    /**
     * isShowShop true means a user tap is waiting, so the popup opens on success and failures are
     * toasted; false refreshes list silently, as after Shuju or a "refresh" event.
     */
    private void getShopList(boolean isShowShop) {
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getShopList(SharedPreferencesUtil.getUserId(mActivity));
        mCall.enqueue(new Callback<ShopListBean>() {
            @Override
            public void onResponse(Call<ShopListBean> call, Response<ShopListBean> response) {
                if (isUnBinder) return;
                if (response.isSuccessful() && response.code() == 200 && TextUtils.equals(response.body().code, "1")) {
                    List<ShopListBean.DataBean> mDatas = new ArrayList<>();
                    List<ShopListBean.DataBean> mStoreList = response.body().data;
                    for (ShopListBean.DataBean dataBean : mStoreList) {
                        // The slogan is saved for every store, including disabled ones, keyed by
                        // store_id in the printer library's preferences, before the status filter
                        // runs.
                        com.vellarex.rn.printet.util.SharedPreferencesUtil.setKouHao(mActivity, dataBean.store_id, dataBean.slogan);
                        if (dataBean.status != 0) continue;
                        mDatas.add(dataBean);
                    }
                    // Only status 0 stores reach list; for example, stores with statuses 0, 1 and
                    // 0 leave two entries, so positions in list differ from positions in the
                    // server response.
                    list = mDatas;
                    if (isShowShop) {
                        toggleArrow();
                        showShopWindow(iv_home_location);
                    }
                } else {
                    if (isShowShop)
                        ToastUtil.showToast(mActivity, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<ShopListBean> call, Throwable t) {
                if (isShowShop) {
                    if (!isUnBinder)
                        ToastUtil.showToast(mActivity, "获取数据失败");
                }
            }
        });
    }

    /**
     * The PopupWindow is created only once, and later calls dismiss it before showing it again.
     * The focusable and outside-touchable flags together with a background drawable let a tap
     * outside close the window, and the dismiss listener then flips the arrow back.
     */
    private void showShopWindow(View v) {
        RecyclerView recyclerView;
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.shop_window_layout, null);
        recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_shop_list_window);
        if (shopWindow == null) {
            shopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            shopWindow.dismiss();
        }
        initPopupAdapter(recyclerView);
        shopWindow.setFocusable(true); // 设置焦点
        shopWindow.setOutsideTouchable(true); // 点击外部可关闭
        //设置菜单消失时监听
        shopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleArrow();
            }
        });
        shopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops down directly under the anchor, which is iv_home_location when opened from the
        // title bar.
        shopWindow.showAsDropDown(v, 0, 0);

    }

    /**
     * For identity "3" the permission list must arrive before tiles can be built, so
     * getUserPermission calls updateHomeData itself. checkHomeData is not called on that path,
     * leaving photoOrderNum at its current value. Banners are requested alongside either branch.
     */
    @Override
    protected void initData() {
        if (TextUtils.equals(identity, "3")) {
            getUserPermission();
        } else {
            checkHomeData();
        }
        getBannerList();
    }

    /**
     * Requests one page of photo bills for the current store only to read total; the page content
     * is ignored. updateHomeData runs after success, an error code and a network failure alike, so
     * tiles always get built; on failure the previous count is kept.
     */
    public void checkHomeData() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", SharedPreferencesUtil.Did(mActivity));
        map.put("pageNumber", 1);
        map.put("type", 0);
        map.put("revokes", 0);
        map.put("pageSize", 10);
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getPhotoBill(map);
        mCall.enqueue(new Callback<PhotoBillBean>() {
            @Override
            public void onResponse(Call<PhotoBillBean> call, Response<PhotoBillBean> response) {
                // Skips the tile rebuild once the fragment has been unbound, because
                // updateHomeData touches the adapter and its views.
                if (isUnBinder) return;
                if (response.isSuccessful() && response.code() == 200
                        && response.body().code == 0) {
                    int total = response.body().data.total;
                    photoOrderNum = total;
                    Log.d("lzj", "res num:" + photoOrderNum);
                }
                updateHomeData();
            }

            @Override
            public void onFailure(Call<PhotoBillBean> call, Throwable t) {
                if (isUnBinder) return;
                updateHomeData();
            }
        });

    }

    /**
     * Rebuilds homeData from scratch. With no saved layout (empty or "[]") it builds the default
     * order; otherwise it loads the saved JSON, appends any of 常用, 套餐, 拍照开单 (only while the count
     * is above 0), 日常记账 and 设置 that it lacks, and applies permissions for identity "3". It ends by
     * rebinding the grid and loading store details through Shuju.
     */
    private void updateHomeData() {
        homeData = new ArrayList<>();
        Log.d("lzj", "updateHomeData: " + photoOrderNum);
        String localData = SharedPreferencesUtil.getHomeData(mActivity);
        if (TextUtils.isEmpty(localData) || TextUtils.equals("[]", localData)) {
            HomeDataBean data1 = new HomeDataBean();
            data1.type = 1;
            data1.name = "常用";
            // mClass holds String.valueOf(Class), for example "class
            // com.dorrovel.xkd.view.activity.Shezhi". onItemClick strips "class " and loads the rest by
            // name, so moving or renaming a class breaks saved layouts.
            data1.mClass = String.valueOf(CommonlyUsedActivity.class) + "";
            homeData.add(data1);
            HomeDataBean data2 = new HomeDataBean();
            data2.type = 1;
            data2.name = "库存";
            data2.mClass = String.valueOf(Kucuntiaozheng.class) + "";
            homeData.add(data2);
            HomeDataBean data3 = new HomeDataBean();
            data3.type = 1;
            data3.name = "销售开单";
            data3.mClass = String.valueOf(Kaidanxuanzekehu.class) + "";
            homeData.add(data3);
            // Identity "3" gates 拍照开单 on permission index 11 and a positive count, and 日常记账 on
            // index 12; other identities always get 日常记账, plus 拍照开单 when the count is above 0.
            if (TextUtils.equals(identity, "3")) {
                if (MainTabActivity.mPermissionList.size() > 11
                        && MainTabActivity.mPermissionList.get(11).permType == 1 && photoOrderNum > 0) {
                    HomeDataBean data4 = new HomeDataBean();
                    data4.type = 1;
                    data4.name = "拍照开单";
                    data4.mClass = String.valueOf(TackBillListActivity.class) + "";
                    homeData.add(data4);
                }
                if (MainTabActivity.mPermissionList.size() > 12
                        && MainTabActivity.mPermissionList.get(12).permType == 1) {
                    HomeDataBean data4 = new HomeDataBean();
                    data4.type = 1;
                    data4.name = "日常记账";
                    data4.mClass = String.valueOf(AccountingNewActivity.class) + "";
                    homeData.add(data4);
                }
            } else {
                if (photoOrderNum > 0) {
                    HomeDataBean data4 = new HomeDataBean();
                    data4.type = 1;
                    data4.name = "拍照开单";
                    data4.mClass = String.valueOf(TackBillListActivity.class) + "";
                    homeData.add(data4);
                }
                HomeDataBean data4 = new HomeDataBean();
                data4.type = 1;
                data4.name = "日常记账";
                data4.mClass = String.valueOf(AccountingNewActivity.class) + "";
                homeData.add(data4);

            }
            HomeDataBean data5 = new HomeDataBean();
            data5.type = 1;
            data5.name = "客户管理";
            data5.mClass = String.valueOf(ZPActivityKehuguanli.class) + "";
            homeData.add(data5);
            HomeDataBean data6 = new HomeDataBean();
            data6.type = 1;
            data6.name = "商品管理";
            data6.mClass = String.valueOf(ZPActivityShangPinList.class) + "";
            homeData.add(data6);
            HomeDataBean data7 = new HomeDataBean();
            data7.type = 1;
            data7.name = "套餐";
            data7.mClass = String.valueOf(CommodityPackagesListActivity.class) + "";
            homeData.add(data7);
            HomeDataBean data8 = new HomeDataBean();
            data8.type = 1;
            data8.name = "账单";
            data8.mClass = String.valueOf(Zhangdanxuanze.class) + "";
            homeData.add(data8);
            // Identity "3" gets 经营分析 backed by Fenxiquanbu under index 4 and 业绩报表 under index 9;
            // other identities always get both, with 经营分析 backed by OperatingAnalysisActivity.
            if (!TextUtils.equals(identity, "3")) {
                HomeDataBean data9 = new HomeDataBean();
                data9.type = 1;
                data9.name = "经营分析";
                data9.mClass = String.valueOf(OperatingAnalysisActivity.class) + "";
                homeData.add(data9);
                HomeDataBean data9_1 = new HomeDataBean();
                data9_1.type = 1;
                data9_1.name = "业绩报表";
                data9_1.mClass = String.valueOf(SalesRankingActivity.class) + "";
                homeData.add(data9_1);
            } else {
                if (MainTabActivity.mPermissionList.size() > 4
                        && MainTabActivity.mPermissionList.get(4).permType == 1) {
                    HomeDataBean data9 = new HomeDataBean();
                    data9.type = 1;
                    data9.name = "经营分析";
                    data9.mClass = String.valueOf(Fenxiquanbu.class) + "";
                    homeData.add(data9);
                }
                if (MainTabActivity.mPermissionList.size() > 9
                        && MainTabActivity.mPermissionList.get(9).permType == 1) {
                    HomeDataBean data9_1 = new HomeDataBean();
                    data9_1.type = 1;
                    data9_1.name = "业绩报表";
                    data9_1.mClass = String.valueOf(SalesRankingActivity.class) + "";
                    homeData.add(data9_1);
                }
            }
            HomeDataBean data10 = new HomeDataBean();
            data10.type = 1;
            data10.name = "预售";
            data10.mClass = String.valueOf(AdvanceSaleListActivity.class) + "";
            homeData.add(data10);
            HomeDataBean data11 = new HomeDataBean();
            data11.type = 1;
            data11.name = "退货";
            data11.mClass = String.valueOf(Tuihuoxuanze.class) + "";
            homeData.add(data11);
            // 待收款 and 待还款 carry no mClass; onItemClick handles them by name through the password
            // dialog.
            if (!TextUtils.equals(identity, "3")) {
                HomeDataBean data12 = new HomeDataBean();
                data12.type = 1;
                data12.name = "待收款";
                homeData.add(data12);
            } else {
                if (MainTabActivity.mPermissionList.size() > 1
                        && MainTabActivity.mPermissionList.get(1).permType == 1) {
                    HomeDataBean data12 = new HomeDataBean();
                    data12.type = 1;
                    data12.name = "待收款";
                    homeData.add(data12);
                }
            }

            if (!TextUtils.equals(identity, "3")) {
                HomeDataBean data13 = new HomeDataBean();
                data13.type = 1;
                data13.name = "待还款";
                homeData.add(data13);
            } else {
                if (MainTabActivity.mPermissionList.size() > 3
                        && MainTabActivity.mPermissionList.get(3).permType == 1) {
                    HomeDataBean data13 = new HomeDataBean();
                    data13.type = 1;
                    data13.name = "待还款";
                    homeData.add(data13);
                }
            }
            HomeDataBean data14 = new HomeDataBean();
            data14.type = 1;
            data14.name = "条形码管理";
            data14.mClass = String.valueOf(TiaoxingmaActivity.class) + "";
            homeData.add(data14);
            if (!TextUtils.equals(identity, "3")) {
                HomeDataBean data16 = new HomeDataBean();
                data16.type = 1;
                data16.name = "供应商管理";
                data16.mClass = String.valueOf(Gysguanli.class) + "";
                homeData.add(data16);
            } else {

                if (MainTabActivity.mPermissionList.size() > 6
                        && MainTabActivity.mPermissionList.get(6).permType == 1) {
                    HomeDataBean data16 = new HomeDataBean();
                    data16.type = 1;
                    data16.name = "供应商管理";
                    data16.mClass = String.valueOf(Gysguanli.class) + "";
                    homeData.add(data16);
                }
            }
            HomeDataBean data17 = new HomeDataBean();
            data17.type = 1;
            data17.name = "代办事项";
            data17.mClass = String.valueOf(TodoListActivity.class) + "";
            homeData.add(data17);
            HomeDataBean data18 = new HomeDataBean();
            data18.type = 1;
            data18.name = "群发短信";
            data18.mClass = String.valueOf(Fasongduanxin.class) + "";
            homeData.add(data18);
            // The default layout leaves out 店员管理 for identity "3".
            if (!TextUtils.equals(identity, "3")) {
                HomeDataBean data19 = new HomeDataBean();
                data19.type = 1;
                data19.name = "店员管理";
                data19.mClass = String.valueOf(Dianyuanguanli.class) + "";
                homeData.add(data19);
            }

            HomeDataBean data20 = new HomeDataBean();
            data20.type = 1;
            data20.name = "记事本";
            data20.mClass = String.valueOf(NotePadListActivity.class) + "";
            homeData.add(data20);
            HomeDataBean data21 = new HomeDataBean();
            data21.type = 1;
            data21.name = "设置";
            data21.mClass = String.valueOf(Shezhi.class) + "";
            homeData.add(data21);
        } else {
            // Saved tiles keep their stored order, type and mClass strings; the scan below looks
            // only at names.
            homeData = (ArrayList<HomeDataBean>) GsonUtils.fromJson(localData, new TypeToken<ArrayList<HomeDataBean>>() {
            }.getType());
            boolean hasCommonUsed = false;
            boolean hasService = false;
            boolean hasPhotoBill = false;
            boolean hasDayBill = false;
            boolean hasSet = false;
            for (HomeDataBean homeDataBean : homeData) {
                if (TextUtils.equals(homeDataBean.name, "常用")) {
                    hasCommonUsed = true;
                } else if (TextUtils.equals(homeDataBean.name, "套餐")) {
                    hasService = true;
                } else if (TextUtils.equals(homeDataBean.name, "拍照开单")) {
                    hasPhotoBill = true;
                } else if (TextUtils.equals(homeDataBean.name, "日常记账")) {
                    hasDayBill = true;
                } else if (TextUtils.equals(homeDataBean.name, "设置")) {
                    hasSet = true;
                }
            }
            if (!hasCommonUsed) {
                HomeDataBean data1 = new HomeDataBean();
                data1.type = 1;
                data1.name = "常用";
                data1.mClass = String.valueOf(CommonlyUsedActivity.class) + "";
                homeData.add(data1);
            }
            if (!hasService) {
                HomeDataBean data7 = new HomeDataBean();
                data7.type = 1;
                data7.name = "套餐";
                data7.mClass = String.valueOf(CommodityPackagesListActivity.class) + "";
                homeData.add(data7);
            }
            // 拍照开单 is re-added only while there are photo bills; a saved layout may already hold
            // it even when the count is 0.
            if (!hasPhotoBill && photoOrderNum > 0) {
                HomeDataBean data4 = new HomeDataBean();
                data4.type = 1;
                data4.name = "拍照开单";
                data4.mClass = String.valueOf(TackBillListActivity.class) + "";
                homeData.add(data4);
            }
            if (!hasDayBill) {
                HomeDataBean data4 = new HomeDataBean();
                data4.type = 1;
                data4.name = "日常记账";
                data4.mClass = String.valueOf(AccountingNewActivity.class) + "";
                homeData.add(data4);
            }
            if (!hasSet) {
                HomeDataBean data21 = new HomeDataBean();
                data21.type = 1;
                data21.name = "设置";
                data21.mClass = String.valueOf(Shezhi.class) + "";
                homeData.add(data21);
            }
            // Removal runs after the appends above, so appended 拍照开单 and 日常记账 tiles are filtered
            // too. A tile is removed only when its index exists and permType is 0, so a short list
            // keeps it.
            if (TextUtils.equals(identity, "3")) {
                Iterator<HomeDataBean> iterator = homeData.iterator();
                while (iterator.hasNext()) {
                    HomeDataBean homeDataBean = iterator.next();
                    String name = homeDataBean.name;
                    if (TextUtils.equals(name, "拍照开单") && MainTabActivity.mPermissionList.size() > 11
                            && MainTabActivity.mPermissionList.get(11).permType == 0) {
                        // Tile names are distinct, so each element matches at most one condition
                        // and remove is called at most once per next, as the Iterator contract
                        // requires.
                        iterator.remove();
                    }
                    if (TextUtils.equals(name, "日常记账") && MainTabActivity.mPermissionList.size() > 12
                            && MainTabActivity.mPermissionList.get(12).permType == 0) {
                        iterator.remove();
                    }
                    if (TextUtils.equals(name, "待收款") && MainTabActivity.mPermissionList.size() > 1
                            && MainTabActivity.mPermissionList.get(1).permType == 0) {
                        iterator.remove();
                    }
                    if (TextUtils.equals(name, "待还款") && MainTabActivity.mPermissionList.size() > 3
                            && MainTabActivity.mPermissionList.get(3).permType == 0) {
                        iterator.remove();
                    }
                    if (TextUtils.equals(name, "经营分析") && MainTabActivity.mPermissionList.size() > 4
                            && MainTabActivity.mPermissionList.get(4).permType == 0) {
                        iterator.remove();
                    }
                    if (TextUtils.equals(name, "供应商管理") && MainTabActivity.mPermissionList.size() > 6
                            && MainTabActivity.mPermissionList.get(6).permType == 0) {
                        iterator.remove();
                    }
                    if (TextUtils.equals(name, "业绩报表") && MainTabActivity.mPermissionList.size() > 9
                            && MainTabActivity.mPermissionList.get(9).permType == 0) {
                        iterator.remove();
                    }
                }
                // Re-adds granted tiles that the saved layout lacks; whether contains finds an
                // existing tile depends on HomeDataBean's equals, since each candidate here is a
                // new object.
                if (MainTabActivity.mPermissionList.size() > 1
                        && MainTabActivity.mPermissionList.get(1).permType == 1) {
                    HomeDataBean data12 = new HomeDataBean();
                    data12.type = 1;
                    data12.name = "待收款";
                    if (!homeData.contains(data12)) {
                        homeData.add(data12);
                    }
                }
                if (MainTabActivity.mPermissionList.size() > 3
                        && MainTabActivity.mPermissionList.get(3).permType == 1) {
                    HomeDataBean data13 = new HomeDataBean();
                    data13.type = 1;
                    data13.name = "待还款";
                    if (!homeData.contains(data13)) {
                        homeData.add(data13);
                    }
                }
                if (MainTabActivity.mPermissionList.size() > 4
                        && MainTabActivity.mPermissionList.get(4).permType == 1) {
                    HomeDataBean data9 = new HomeDataBean();
                    data9.type = 1;
                    data9.name = "经营分析";
                    data9.mClass = String.valueOf(Fenxiquanbu.class) + "";
                    if (!homeData.contains(data9)) {
                        homeData.add(data9);
                    }
                }
                if (MainTabActivity.mPermissionList.size() > 6
                        && MainTabActivity.mPermissionList.get(6).permType == 1) {
                    HomeDataBean data16 = new HomeDataBean();
                    data16.type = 1;
                    data16.name = "供应商管理";
                    data16.mClass = String.valueOf(Gysguanli.class) + "";
                    if (!homeData.contains(data16)) {
                        homeData.add(data16);
                    }
                }
                if (MainTabActivity.mPermissionList.size() > 9
                        && MainTabActivity.mPermissionList.get(9).permType == 1) {
                    HomeDataBean data9_1 = new HomeDataBean();
                    data9_1.type = 1;
                    data9_1.name = "业绩报表";
                    data9_1.mClass = String.valueOf(SalesRankingActivity.class) + "";
                    if (!homeData.contains(data9_1)) {
                        homeData.add(data9_1);
                    }
                }
            }
        }
        // Must follow the rebuild so that setNewData receives the new homeData; Shuju then fills
        // in the title and the task count.
        initAdapter();
        Shuju(false, -1);
    }

    /**
     * Replaces the static MainTabActivity.mPermissionList, turning a null result into an empty
     * list so the size checks elsewhere keep working. updateHomeData runs whatever the outcome,
     * using the previous list when the request fails.
     */
    private void getUserPermission() {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getUserPermission("" + storeId, "" + uId);
        mCall.enqueue(new Callback<UserPermissionBean>() {
            @Override
            public void onResponse(Call<UserPermissionBean> call, Response<UserPermissionBean> response) {
                if (!isUnBinder) {
                    multipleStatusView.hideLoading();
                    if (response.isSuccessful() && response.code() == 200
                            && response.body().code == 0) {
                        MainTabActivity.mPermissionList = response.body().data;
                        if (MainTabActivity.mPermissionList == null) {
                            MainTabActivity.mPermissionList = new ArrayList<>();
                        }
                        updateHomeData();
                    } else {
                        updateHomeData();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserPermissionBean> call, Throwable t) {
                if (!isUnBinder) {
                    updateHomeData();
                    multipleStatusView.hideLoading();
                }
            }
        });
    }

    /**
     * 获取广告图
     */
    private void getBannerList() {
        // Banner pages rotate every 5000 ms, and initAdapter here attaches the header even before
        // tiles exist. A 401 reply shows no toast, while any other unsuccessful reply shows its
        // HTTP code.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectBannerList();
        mCall.enqueue(new Callback<BannerListBean>() {
            @Override
            public void onResponse(Call<BannerListBean> call, Response<BannerListBean> response) {
                if (!isUnBinder) {
                    multipleStatusView.hideLoading();
                    if (response.isSuccessful() && response.code() == 200
                            && response.body().code == 0) {
                        bannerList = response.body().data;
                        viewHolder.banner.setDelayedTime(5000);
                        viewHolder.banner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {

                                return new BannerViewHolder();
                            }
                        });
                        viewHolder.banner.start();
                        initAdapter();
                    } else if (response.code() != 401) {
                        ToastUtil.showToast(mActivity, "error code:" + response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerListBean> call, Throwable t) {
                if (!isUnBinder) {
                    multipleStatusView.hideLoading();
                }
            }
        });
    }

    /**
     * Ignores tiles whose type is not 1. A stored mClass such as "class a.b.C" loses its "class "
     * prefix and is resolved with Class.forName; newInstance needs a public no-argument
     * constructor, and any failure leaves mClass1 null. Checks on the tile name take precedence
     * over mClass.
     */
    @Override
    public void onItemClick(int position) {
        if (homeData.get(position).type == 1) {
            String name = homeData.get(position).name;
            String mClass = homeData.get(position).mClass;
            Class mClass1 = null;
            if (!TextUtils.isEmpty(mClass)) {
                String replace = mClass.replaceAll("class ", "");
                try {
                    mClass1 = Class.forName(replace).newInstance().getClass();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent();
            is_pass = Integer.valueOf(SharedPreferencesUtil.getVipPass(mActivity));
            // VIP-gated names: is_pass 1 opens the tile's class (or nothing if it failed to load),
            // and any other value opens VipEquityActivity.
            if (TextUtils.equals(name, "极速开单") || TextUtils.equals(name, "经营分析") || TextUtils.equals(name, "店员管理")) {
                if (is_pass == 1) {
                    if (mClass1 == null) return;
                    intent.setClass(mActivity, mClass1);
                    startActivity(intent);
                } else if (is_pass == 0) {
                    intent.setClass(mActivity, VipEquityActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(mActivity, VipEquityActivity.class);
                    startActivity(intent);
                }

            } else if (TextUtils.equals(name, "待收款")) {
                // The type passed to showDialog picks the destination after the password check: 0
                // opens Daishoukuan and 1 opens Dhkgys.
                showDialog(0);
            } else if (TextUtils.equals(name, "待还款")) {
                showDialog(1);
            } else if (TextUtils.equals(name, "日常记账")) {
                // 日常记账 always opens AccountingNewActivity, whatever mClass a saved layout holds
                // for it.
                intent.setClass(mActivity,AccountingNewActivity.class);
                startActivity(intent);
            } else if (TextUtils.equals(name, "待办事项")) {
                intent.setClass(mActivity, TodoListActivity.class);
                startActivity(intent);
            } else if (mClass1 != null) {
                intent.setClass(mActivity, mClass1);
                startActivity(intent);
            }
        }
    }

    /**
     * With isRequestShop true, store_id is read from list at position, so position must be a valid
     * index; with false, the saved Did is used and position is ignored. Both callbacks return
     * early when refreshLayout is null, which means the views were unbound, and otherwise stop the
     * refresh spinner.
     */
    private void Shuju(boolean isRequestShop, int position) {
        multipleStatusView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtil.getUserId(mActivity));
        if (isRequestShop) {
            map.put("store_id", list.get(position).store_id + "");
        } else {
            map.put("store_id", SharedPreferencesUtil.Did(mActivity));
        }
        OkHttpUtils.post().tag(this).url(ApiManager.Shouye).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                if (refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                if (!isUnBinder) {
                    multipleStatusView.hideLoading();
                    ToastUtil.showToast(mActivity, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                if (!isUnBinder) {
                    multipleStatusView.hideLoading();
                    // The body is parsed twice: once as BaseData for the code and message, then as
                    // Lunbo for the store details.
                    BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                    if (baseData == null) {
                        ToastUtil.showToast(mActivity, "数据解析错误");
                        return;
                    }
                    // Any exception while reading Lunbo or writing preferences is swallowed, so
                    // the spinner stops but no message is shown.
                    try {
                        if (baseData.getCode().equals("1")) {
                            Lunbo lunbo = new Gson().fromJson(response, Lunbo.class);
                            // When switching stores, the chosen list entry supplies automatic,
                            // lose, store id and name; otherwise automatic and lose come from the
                            // response, and lose is written only when present.
                            if (isRequestShop) {
                                list.get(position).ismr = 0;
                                SharedPreferencesUtil.setOrderStatus(mActivity, list.get(position).automatic);
                                SharedPreferencesUtil.setLose(mActivity, list.get(position).lose);
                                SharedPreferencesUtil.setDid(mActivity, list.get(position).store_id + "");
                                SharedPreferencesUtil.setName(mActivity, list.get(position).sname);
                            } else {
                                SharedPreferencesUtil.setOrderStatus(mActivity, lunbo.getAutomatic());
                                if (lunbo.getLose() != null) {
                                    SharedPreferencesUtil.setLose(mActivity, lunbo.getLose().getStatus());
                                }
                            }
                            onSuccess(lunbo);
                        } else {
                            ToastUtil.showToast(mActivity, baseData.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Sets the title to the store name, updates the count on the tile named 代办事项, and
            // caches the store's address parts, phone and QR code. It ends with
            // getShopList(false), so every successful load also refreshes the store list quietly.
            public void onSuccess(Lunbo lunbo) {
                viewHolder.tvTitleBarCenter.setText(lunbo.getName());
                if (!TextUtils.isEmpty(lunbo.getCount())) {
                    for (HomeDataBean data : homeData) {
                        if (TextUtils.equals(data.name, "代办事项")) {
                            // A non-numeric count leaves the previous count in place.
                            try {
                                data.count = Integer.valueOf(lunbo.getCount());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                SharedPreferencesUtil.setName(mActivity, lunbo.getName());
                // Plain concatenation with no separators, so parts A, B, C, D and E give "ABCDE",
                // and a null part appears as the text null under Java string concatenation.
                SharedPreferencesUtil.setDdz(mActivity, lunbo.getProvince() + lunbo.getCity() + lunbo.getCounty() + lunbo.getStreet() + lunbo.getAddress());
                SharedPreferencesUtil.setDphone(mActivity, String.valueOf(lunbo.getPhone()));
                SharedPreferencesUtil.setDsheng(mActivity, lunbo.getProvince());
                SharedPreferencesUtil.setDshi(mActivity, lunbo.getCity());
                SharedPreferencesUtil.setDxian(mActivity, lunbo.getCounty());
                SharedPreferencesUtil.setDjiedao(mActivity, lunbo.getStreet());
                SharedPreferencesUtil.setDxiangxi(mActivity, lunbo.getAddress());
                if (!TextUtils.isEmpty(lunbo.getQr_code())) {
                    SharedPreferencesUtil.setErma(mActivity, lunbo.getQr_code());
                } else {
                    // Writes an empty string so that the previous store's QR code does not stay
                    // cached.
                    SharedPreferencesUtil.setErma(mActivity, "");
                }
                getShopList(false);
            }
        });
    }

    /**
     * 显示弹窗
     */
    public void showDialog(int type) {
        // The password is checked against ApiManager.Judge; only code "1" opens the screen for
        // type 0 (Daishoukuan) or any other type (Dhkgys) and then closes the dialog. The window
        // size is set in fixed pixels before the content view is attached.
        Dialog dialog = new Dialog(mActivity, R.style.Theme_dialog);
        dialog.getWindow().setLayout(500, 1000);
        View view1 = View.inflate(mActivity, R.layout.yanzhengmima, null);
        TextView tvConfirm = (TextView) view1.findViewById(R.id.tv_queding); //确定
        EditText et_shuru = (EditText) view1.findViewById(R.id.et_shuru);//输入密码
        ImageView iv_quxiao = (ImageView) view1.findViewById(R.id.iv_quxiao);//叉
        iv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() { //确定的方法
            @Override
            public void onClick(View v) {
                String s = et_shuru.getText().toString();
                // An empty entry is rejected locally, without a request.
                if (s.isEmpty()) {
                    ToastUtil.showToast(mActivity, "请输入你的密码");
                    return;
                }
                // tag(this) here refers to the click listener instance, not the fragment that
                // Shuju uses as its tag.
                OkHttpUtils
                        .post()
                        .tag(this)
                        .url(ApiManager.Judge)
                        .addParams("uid", SharedPreferencesUtil.getUserId(mActivity))
                        .addParams("password", s)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                onExcption("数据请求失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("code");
                                    if ("1".equals(code)) {
                                        ToastUtil.showToast(mActivity, "验证成功");

                                        if (type == 0) {
                                            startActivity(new Intent(mActivity, Daishoukuan.class));
                                        } else {
                                            startActivity(new Intent(mActivity, Dhkgys.class));
                                        }
                                        dialog.dismiss();
                                    } else {
                                        // A wrong password clears the field and keeps the dialog
                                        // open for another try.
                                        et_shuru.setText("");
                                        ToastUtil.showToast(mActivity, "输入的密码错误，请重试");
                                    }
                                } catch (Exception e) {
                                    // Reached when the body is not JSON or lacks a code field.
                                    onExcption("网络请求失败");
                                }
                            }

                            public void onExcption(String error) {
                                ToastUtil.showToast(mActivity, error);
                            }
                        });
            }
        });
        dialog.setContentView(view1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//点击屏幕外关闭
        dialog.show();
    }

    /**
     * Handles String events posted with the tag "WWWWW": "refresh" only reloads the store list
     * silently, while any other value reloads store details through getHomeData.
     */
    @Subscriber(tag = "WWWWW")
    private void onRefulsh(String type) {
        if (TextUtils.equals(type, "refresh")) {
            getShopList(false);
        } else {
            getHomeData();
        }
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        // Looks up the saved store id in list to decide whether Shuju may read that entry.
        // position is incremented once per element before the comparison, so it stops at the
        // match's index: ids 5, 8 and 9 with "8" saved give position 1. If nothing is saved, list
        // is empty or no id matches, Shuju uses the saved id directly.
        String did = SharedPreferencesUtil.Did(mActivity);
        int position = -1;
        boolean found = false;
        if (!TextUtils.isEmpty(did)) {
            Iterator<ShopListBean.DataBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                position++;
                ShopListBean.DataBean dataBean = iterator.next();
                if (TextUtils.equals(did, dataBean.store_id + "")) {
                    found = true;
                    break;
                }
            }
            if (found) {
                Shuju(true, position);
            } else {
                Shuju(false, -1);
            }
        } else {
            Shuju(false, -1);
        }
    }

    @Override
    public void onItemSubClick(int position, int subPosition) {

    }


    @SuppressLint("RestrictedApi")
    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Entering sort mode swaps the sign-in badge for the sort button, and the no-argument
        // onViewClicked reverses the swap when sorting ends.
        btn_sort.setVisibility(View.VISIBLE);
        btn_sign_in.setVisibility(View.GONE);
        mTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroyView() {
        // unbind nulls every bound field, which the refreshLayout null checks in Shuju detect;
        // unregistering pairs with the registration in initView so that events stop reaching a
        // destroyed view.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("RestrictedApi")
    @OnClick(R.id.btn_sort)
    public void onViewClicked() {
        // Reverses the control swap made in startDrag, tells HomeAdapter through
        // notifyChange(false) and then confirms with a toast.
        btn_sort.setVisibility(View.GONE);
        btn_sign_in.setVisibility(View.VISIBLE);
        mAdapter.notifyChange(false);
        ToastUtil.showToast(mActivity, "排序保存成功");
    }

    /**
     * One instance is created per call from the creator passed in getBannerList; createView keeps
     * the ImageView that onBind later loads data.img into, with a default image while it loads.
     */
    public static class BannerViewHolder implements MZViewHolder<BannerListBean.DataBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerListBean.DataBean data) {
            // 数据绑定
            GlideLoadUtils.getInstance().glideLoad(context, data.img, mImageView, R.drawable.iv_load_default_bg);
        }
    }

    /**
     * Wraps the header inflated in initView; the constructor binds it through
     * HomeFragment$ViewHolder$$ViewBinder, so every field is set as soon as the holder exists.
     */
    static class ViewHolder {
        @Bind(R.id.banner)
        MZBannerView banner;
        @Bind(R.id.tv_public_titlebar_center)
        TextView tvTitleBarCenter;
        @Bind(R.id.iv_titlebar_center)
        ImageView ivTitleBarCenter;
        @Bind(R.id.iv_titlebar_center_up)
        ImageView ivTitleBarCenterUp;
        @Bind(R.id.ll_public_titlebar_center)
        LinearLayout llCenter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
