/*
 * Shows a store's products page by page, with text search, a category filter, swipe-to-delete, and
 * links to adding and viewing products. initData posts to the list endpoint and onSearch posts to
 * the search endpoint. Both parse the data array into Newshangping items, replacing the adapter's
 * list on page 1 and appending later pages. pageIndex, pageTotal, type and product_name are shared
 * state: text changes, category picks, deletes and the refresh event reset pageIndex to 1 before
 * reloading, and load-more raises it. initAdapter creates the adapter lazily when the first result
 * arrives, and the row binder trims unit and stock values before display.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Newshangping;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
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

/**
 * 商品管理
 */
public class ZPActivityShangPinList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, TextWatcher {

    /**
     * Stays null until the first response reaches initAdapter, so callbacks that can run earlier
     * check it for null.
     */
    private CustomAdapter adapter;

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
    SwipeMenuRecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.leixing)
    TextView leixing;
    /**
     * Sent unchanged as the status parameter of every list request; nothing on this screen changes
     * it from 0.
     */
    private int status = 0;

    /**
     * Category filter sent with both list and search requests; the last popup choice sets it to
     * the empty string to request all categories.
     */
    private String type = "";
    /**
     * Current search text, copied on each text change and sent with both list and search requests.
     */
    private String product_name = "";//商品名称
    /**
     * Category popup, built by showPopwin on first use and reused afterwards; onPopwin dismisses
     * it after a choice.
     */
    private PopupWindow saixuanPopWin;


    /**
     * ButterKnife.bind must come before any field use below. The EventBus registration here pairs
     * with the unregister in onDestroy. initView attaches the text watcher before initData issues
     * the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinguanli);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        leixing.setVisibility(View.VISIBLE);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("商品管理");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("添加商品");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users whose stored identity value is "3" may add products only when the last
                // entry of MainTabActivity.mPermissionList has permType 1, and an empty list
                // denies it. Any other identity value is allowed.
                boolean isNext = false;
                if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
                    if (MainTabActivity.mPermissionList.size() > 0 && MainTabActivity.mPermissionList.get(MainTabActivity.mPermissionList.size() - 1).permType == 1) {
                        isNext = true;
                    } else {
                        isNext = false;
                    }
                } else {
                    isNext = true;
                }
                if (isNext) {
                    startActivity(new Intent(ZPActivityShangPinList.this, ActivityShangpinAdd.class).putExtra("resultString", ""));
                } else {
                    ToastUtil.showToast(ZPActivityShangPinList.this, "抱歉您没有添加商品的权限");
                }
            }
        });
    }

    private void initView() {
        //排序
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //种类
        leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);
            }
        });
        //搜索
        etActivityKehuguanliSearch.addTextChangedListener(this);
        //清空搜索
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text goes through onTextChanged, which resets to page 1, reloads
                // through initData and hides this button.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * 1-based page number for the next or current request. onLoadMoreRequested raises it, and
     * every reload from scratch resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Page count last reported by the server; it starts at 1, so load-more ends after the first
     * page until a response says otherwise.
     */
    private int pageTotal = 1;

    /**
     * 获取商品列表
     */
    private void initData() {
        // The loading view is shown for every page, including load-more pages, and each outcome
        // path hides it again.
        multipleStatusView.showLoading();
        // Requests one page of five products for the store id held in preferences, filtered by
        // status, product_name and type; pageNum comes from pageIndex.
        OkHttpUtils
                .post()
                .url(ApiManager.ProductList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("pageSize", "5")
                .addParams("status", status + "")
                .addParams("product_name", product_name)
                .addParams("pageSize", "5")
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
                            // Only code "1" counts as success, and pageTotal and the data array
                            // inside object are read from it. Any other code shows the server's
                            // message. A missing key or a malformed body throws JSONException and
                            // ends in the generic error path.
                            if ("1".equals(object.getString("code"))) {
                                pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                JSONObject jsonObject = object.getJSONObject("object");
                                JSONArray array = jsonObject.getJSONArray("data");
                                onSuccess(array.toString());
                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared by network errors, non-success codes and parse failures.
                    public void onExcption(String excption) {
                        multipleStatusView.hideLoading();
                        if (adapter != null) {
                            adapter.loadMoreComplete();
                            // After a failure the load-more row shows its fail view (a tap asks
                            // again), and the loading footer is cleared first.
                            adapter.loadMoreFail();
                        }
                        // Steps pageIndex back after a failed load-more so the next load-more asks
                        // for the same page again. For example, a failed page 3 leaves pageIndex
                        // at 2, and the next request raises it back to 3. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(ZPActivityShangPinList.this, excption, Toast.LENGTH_SHORT);
                    }

                    // The array is turned back from its string form into a list through Gson. A
                    // TypeToken is used because the generic element type would otherwise be lost
                    // at runtime.
                    public void onSuccess(String array) throws JSONException {
                        multipleStatusView.hideLoading();
                        if (adapter != null) {
                            adapter.loadMoreComplete();
                        }
                        JSONArray jsonArray = new JSONArray(array);
                        Type type = new TypeToken<ArrayList<Newshangping>>() {
                        }.getType();
                        ArrayList<Newshangping> mList = GsonUtils.fromJson(jsonArray.toString(), type);

                        // Creates the adapter on first use. On page 1 the list is replaced, so a
                        // new filter or search drops old rows; later pages are appended, e.g. page
                        // 2 adds up to five items after the first five.
                        initAdapter();
                        if (pageIndex == 1) {
                            adapter.setNewData(mList);
                        } else {
                            adapter.addData(mList);
                        }
                    }
                });

    }

    /**
     * The adapter calls this when it needs more rows. With pageTotal 3, requests go out for pages
     * 2 and 3; on the next call pageIndex equals pageTotal, and loadMoreEnd marks the list as
     * complete. The next page is always fetched through initData with the current product_name and
     * type.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any change resets to page 1 so the response replaces the list. Non-empty text goes to the
     * search endpoint through onSearch and shows the clear button. Empty text returns to the plain
     * list through initData and hides the button with INVISIBLE, which keeps its layout space.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean seachShow = s.toString().length() > 0 ? true : false;
        product_name = s.toString();
        pageIndex = 1;
        if (seachShow) {
            onSearch();
            searchClear.setVisibility(View.VISIBLE);
        } else {
            initData();
            searchClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Drops a zero fractional part from norms1 and norms4 in place. For example, "12.00" splits
     * into "12" and "00", the fraction parses to 0, and norms1 becomes "12"; "12.5" is left
     * unchanged. The item itself is modified, so later reads in the row binder see the trimmed
     * values.
     */
    private void setProductNum(Newshangping product) {
        //norms1
        if (!TextUtils.isEmpty(product.getNorms1())) {
            if (product.getNorms1().contains(".")) {
                String[] num = product.getNorms1().split("\\.");
                String patStr1 = num[1];//获取小数点后面的数字
                double val1 = Double.valueOf(patStr1);
                if (val1 == 0) {
                    product.setNorms1(num[0]);
                }
            }
        }
        //norms4
        if (!TextUtils.isEmpty(product.getNorms4())) {
            if (product.getNorms4().contains(".")) {
                String[] num = product.getNorms4().split("\\.");
                String patStr1 = num[1];//获取小数点后面的数字
                double val1 = Double.valueOf(patStr1);
                if (val1 == 0) {
                    product.setNorms4(num[0]);
                }
            }
        }
    }

    //kucun
    private String getProductSize(Newshangping item) {
        // Builds the stock text after trimming kucun in place, the same way as the norms fields.
        // Items that are not three-level show stock followed by norms3. Three-level items whose
        // absolute stock is at least norms4 show whole packs with norms5, plus any remainder with
        // norms3. Smaller stock falls back to stock followed by norms3.
        String result;
        if (item.getKucun().contains(".")) {
            String[] allGroup = item.getKucun().split("\\.");
            String patStr1 = allGroup[1];//获取小数点后面的数字
            double val1 = Double.valueOf(patStr1);
            if (val1 == 0) {
                item.setKucun(allGroup[0]);
            }
        }
        if (item.getIsThreeSales() == 0) {//不是三级分销
            result = item.getKucun() + item.getNorms3();
        } else {//三级销售
            if (Math.abs(Double.valueOf(item.getKucun())) >=
                    Double.valueOf(item.getNorms4())) {
                // Utils.div is asked for two decimal places; the cast to long below keeps only the
                // whole part, so a quotient of 2.5 shows as 2.
                double value = Utils.div(item.getKucun(), item.getNorms4(), 2, false);
                if (Utils.isRemainder(item.getKucun(), item.getNorms4())) {//整除
                    result = (long) value + item.getNorms5();
                } else {
                    //获取余数
                    double remainder = Utils.getRemainder(item.getKucun(), item.getNorms4());
                    // With kucun 25 and norms4 10, the whole part is 2. If getRemainder returns
                    // 5.0, this builds 2 with norms5, then 5.0 with norms3. The check below then
                    // rewrites it with "5", because the fraction "0" parses to zero.
                    result = (long) value + item.getNorms5() + remainder + item.getNorms3();
                    String strNum = String.valueOf(remainder);
                    if (strNum.contains(".")) {
                        String[] allGroup = strNum.split("\\.");
                        String patStr1 = allGroup[1];//获取小数点后面的数字
                        double val1 = Double.valueOf(patStr1);
                        if (val1 == 0) {
                            result = (long) value + item.getNorms5() + allGroup[0] + item.getNorms3();
                        }
                    }
                }
            } else {
                result = item.getKucun() + item.getNorms3();
            }
        }
        return result;
    }

    /**
     * Binds one Newshangping per row of activity_shangpinguanli_item. convert runs each time a row
     * is shown, so setProductNum and getProductSize can see an item already trimmed by an earlier
     * bind, which they leave unchanged.
     */
    private class CustomAdapter extends BaseQuickAdapter<Newshangping, BaseViewHolder> {


        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Newshangping item) {
            TextView name = helper.getView(R.id.tv_activity_kehuguanli_item_name);//名称
            TextView guige = helper.getView(R.id.tv_activity_kehuguanli_item_phone);//规格
            TextView jiage = helper.getView(R.id.tv_activity_kehuguanli_item_more);//价格
            TextView tv_wenzi = helper.getView(R.id.tv_wenzi);// 图片文字
            TextView kucun = helper.getView(R.id.kucun);//库存
            // 规格如果带小数，处理一下
            setProductNum(item);
            name.setText(item.getProduct_name());
            kucun.setText("库存：" + getProductSize(item));
            if (item.getIsThreeSales() == 0) {// 单位1*单位2/单位3
                guige.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
            } else {// 单位1*单位2/单位3×单位4单位3/单位5
                guige.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "×" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
            }
            jiage.setText("售价：" + item.getProduct_price() + "元");
            //库存
            if (Double.valueOf(item.getKucun()) < 10) {//红色
                kucun.setTextColor(Color.parseColor("#f25130"));
            } else if (Double.valueOf(item.getKucun()) < 30) {//黄色
                kucun.setTextColor(Color.parseColor("#cca629"));
            } else {//灰色
                kucun.setTextColor(Color.parseColor("#999996"));
            }
            // 图片
            ImageView iv_imageView = helper.getView(R.id.iv_imageView);
            // Without an image URL, the product name is shown as text in place of the picture.
            // Otherwise the text is hidden and GlideLoadUtils loads the URL into the image view,
            // with iv_load_default_bg passed as the default image.
            if (TextUtils.isEmpty(item.getProduct_img())) {
                tv_wenzi.setVisibility(View.VISIBLE);
                tv_wenzi.setText(item.getProduct_name());
            } else {
                tv_wenzi.setVisibility(View.GONE);
                GlideLoadUtils.getInstance().glideLoad(ZPActivityShangPinList.this, item.getProduct_img(), iv_imageView, R.drawable.iv_load_default_bg);
            }
        }
    }

    /**
     * Builds the popup from shangpingzhonglei once, with full width and content height, and reuses
     * it on later taps. A tap on ll_popwin_dialog_bg inside it dismisses it.
     */
    private void showPopwin(View view) {
        if (saixuanPopWin == null) {
            //获取LayoutInflater实例
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //调用inflate方法加载布局
            View popView = mLayoutInflater.inflate(R.layout.shangpingzhonglei, null);
            //构建PopupWindow
            saixuanPopWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ll_popwin_dialog_bg = (LinearLayout) popView.findViewById(R.id.ll_popwin_dialog_bg);
            ll_popwin_dialog_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        //设置点击外部可以被关闭
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The popup width was set to MATCH_PARENT, so getWidth returns -1, and -1 / 2 is 0 in
        // integer division; on a display 1080 wide the offset is 540.
        int xPox = wm.getDefaultDisplay().getWidth() / 2 - (saixuanPopWin.getWidth() / 2);
        saixuanPopWin.showAsDropDown(view, xPox, 0);
    }

    /**
     * Handles a choice in the category popup; the view's tag must be the string form of an
     * integer. The search text is cleared with the watcher removed, so onTextChanged does not
     * start its own request, and then page 1 is loaded once with the new type. Tags 0 to 3 select
     * a category and 4 clears type to request all. Any other value only clears the search and
     * resets the page.
     */
    public void onPopwin(View view) {
        int postion = Integer.valueOf(view.getTag().toString());

        etActivityKehuguanliSearch.removeTextChangedListener(this);
        etActivityKehuguanliSearch.setText("");
        etActivityKehuguanliSearch.addTextChangedListener(this);
        pageIndex = 1;
        if (postion == 0) {
            type = "肥料";
            initData();
            saixuanPopWin.dismiss();
            leixing.setText("肥料");
        } else if (postion == 1) {
            type = "农药";
            initData();
            saixuanPopWin.dismiss();
            leixing.setText("农药");
        } else if (postion == 2) {
            type = "种子";
            initData();
            saixuanPopWin.dismiss();
            leixing.setText("种子");
        } else if (postion == 3) {
            type = "其他";
            initData();
            saixuanPopWin.dismiss();
            leixing.setText("其它");
        } else if (postion == 4) {
            pageIndex = 1;
            type = "";
            initData();
            saixuanPopWin.dismiss();
            leixing.setText("全部种类");
        }
    }

    /**
     * The setup runs only while adapter is null, so later calls from each response keep the
     * existing adapter and listeners. The load-more listener is tied to swipeTarget, and a row tap
     * opens the detail screen with the tapped Newshangping as the data extra.
     */
    private void initAdapter() {
        if(adapter == null) {
            swipeTarget.setLayoutManager(new LinearLayoutManager(ZPActivityShangPinList.this));
            adapter = new CustomAdapter(R.layout.activity_shangpinguanli_item);
            swipeTarget.setSwipeMenuCreator(mSwipeMenuCreator);
            swipeTarget.setSwipeMenuItemClickListener(mMenuItemClickListener);
            swipeTarget.setLongPressDragEnabled(false);
            swipeTarget.setAdapter(adapter);
            adapter.setOnLoadMoreListener(ZPActivityShangPinList.this, swipeTarget);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Newshangping item = (Newshangping) adapter.getData().get(position);
                    startActivity(new Intent(ZPActivityShangPinList.this, ZPActivityShangPinDetail.class).putExtra("data", item));
                }
            });
        }

    }

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        // Gives each row a single right-side delete item that fills the row height, with 200
        // passed as its width.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(ZPActivityShangPinList.this)
                    .setText("删除")
                    .setBackgroundColor(getResources().getColor(R.color.red))
                    .setTextColor(Color.WHITE)
                    .setTextSize(15)
                    .setWidth(200)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the permission check, so it closes whether or not deletion
            // is allowed.
            menuBridge.closeMenu();
            boolean isPermission = false;//判断员工删除商品权限
            // Users with identity value "3" may delete only when mPermissionList has more than 10
            // entries and the entry at index 10 has permType 1; other users may always delete. The
            // product id is read from the row at the menu's adapter position.
            if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
                if (MainTabActivity.mPermissionList.size() > 10 && MainTabActivity.mPermissionList.get(10).permType == 1) {
                    isPermission = true;
                }
            } else {
                isPermission = true;
            }
            if (isPermission) {
                onDeleteDialog("" + ((Newshangping)adapter.getData().get(menuBridge.getAdapterPosition())).getProduct_id());
            } else {
                ToastUtil.showToast(ZPActivityShangPinList.this, "你没有删除商品的权限");
            }
        }
    };

    /**
     * Sends the search with product_name, type and pageNum, but no page size or status. Unlike
     * initData, it does not show the loading view. On network errors, non-success codes or parse
     * failures, it shows an empty list rather than a message.
     */
    public void onSearch() {
        OkHttpUtils
                .post()
                .url(ApiManager.ProductSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("product_name", product_name)
                .addParams("pageNum", pageIndex + "")
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        initAdapter();
                        adapter.setNewData(new ArrayList<Newshangping>());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (("1").equals(object.getString("code"))) {
                                pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                JSONObject jsonObject = object.getJSONObject("object");
                                JSONArray array = jsonObject.getJSONArray("data");
                                onSuccess(array.toString());
                            } else {
                                initAdapter();
                                adapter.setNewData(new ArrayList<Newshangping>());
                            }
                        } catch (JSONException e) {
                            initAdapter();
                            adapter.setNewData(new ArrayList<Newshangping>());
                        }
                    }

                    public void onSuccess(String array) throws JSONException {
                        multipleStatusView.hideLoading();
                        if (adapter != null) {
                            adapter.loadMoreComplete();
                        }
                        JSONArray jsonArray = new JSONArray(array);
                        Type type = new TypeToken<ArrayList<Newshangping>>() {
                        }.getType();
                        ArrayList<Newshangping> mList = GsonUtils.fromJson(jsonArray.toString(), type);
                        initAdapter();
                        if (pageIndex == 1) {
                            adapter.setNewData(mList);
                        } else {
                            adapter.addData(mList);
                        }
                    }

                });
    }

    /**
     * Asks for confirmation before deleting. Only the positive button sends the product id to the
     * delete endpoint. On code "1" the list reloads from page 1 through initData, and on other
     * codes the server message is shown. Failures show a message without changing pageIndex.
     */
    private void onDeleteDialog(final String product_id) {
        new MaterialDialog.Builder(this)
                .content("删除后无法回复，确认删除？")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            multipleStatusView.showLoading();
                            OkHttpUtils
                                    .post()
                                    .url(ApiManager.ProductDel)
                                    .addParams("product_id", product_id)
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
                                                JSONObject object = new JSONObject(response);
                                                if ("1".equals(object.getString("code"))) {
                                                    pageIndex = 1;
                                                    initData();
                                                } else {
                                                    ToastUtils.showToast(ZPActivityShangPinList.this, object.getString("message"), Toast.LENGTH_SHORT);
                                                }
                                            } catch (JSONException e) {
                                                onExcption("网络请求失败");
                                            }
                                        }

                                        public void onExcption(String excption) {
                                            multipleStatusView.hideLoading();
                                            ToastUtils.showToast(ZPActivityShangPinList.this, excption, Toast.LENGTH_SHORT);
                                        }
                                    });
                        } else if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate, so the bus stops delivering
     * refresh events to a finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any post with tag refulsh_shop_list reloads page 1 with the current filter and search text;
     * the payload string is ignored.
     */
    @Subscriber(tag = "refulsh_shop_list")
    private void onRefulsh(String success) {
        pageIndex = 1;
        initData();
    }

}
