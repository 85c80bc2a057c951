/*
 * Runs a store stock screen: a paged product list with a status filter and a name search,
 * per-product stock edits, and a header showing total stock cost. initData loads pages into
 * CustomAdapter, onLoadMoreRequested advances pageIndex until pageTotal, and onSearch replaces the
 * list with one unpaged result; both bump listRequestSeq so only the newest reply is applied.
 * Tapping a row's adjust control opens xunwen, whose successful POST posts the refulsh_shop_list
 * event; onRefulsh handles it by reloading page 1 and the stock total. pageIndex, pageTotal and
 * status are shared by every list path, and getProductSize turns a raw stock string into display
 * text for rows, the dialog and the detail screen.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.dorrovel.xkd.bean.Newshangping;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.StockTotalBean;
import com.minenor.baselibrary.net.ServerApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Response;

/**
 * 类描述: 库存管理
 */
public class Tiaokucun extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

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
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.ll_kucun)
    LinearLayout ll_kucun;
    @Bind(R.id.tv_kucunchengben)
    TextView tv_kucunchengben;
    @Bind(R.id.tv_xian)
    TextView tv_xian;

    /**
     * 1-based page last requested: onLoadMoreRequested raises it, the filter, the cleared search
     * and the refresh event reset it to 1, and a failed load steps it back.
     */
    private int pageIndex = 1;
    /**
     * Starts at 1, so a load-more call before any reply arrives ends the list at once; a list
     * reply sets the server's page count, and a successful search sets it to 1.
     */
    private int pageTotal = 1;
    /**
     * Created on the first showPopwin call and reused afterwards.
     */
    private PopupWindow saixuanPopWin;
    private CustomAdapter adapter;
    /**
     * Sent as the status parameter of every list request; onPopwin replaces it with the tapped
     * option's tag.
     */
    private int status = 0;
    /**
     * Numbers each list or search request; only replies to the newest one update the list.
     */
    private int listRequestSeq = 0;
    private String identity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinguanli);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);

        initTitleBar();
        ll_kucun.setVisibility(View.VISIBLE);
        tv_xian.setVisibility(View.VISIBLE);
        // Read before getStockTotal starts, so its reply can check whether identity is "1".
        identity = SharedPreferencesUtil.getShenfen(this);
        // initView creates the adapter before initData runs, because initData's callbacks call
        // adapter methods.
        initView();

        initData();

        getStockTotal();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("库存管理");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("添加商品");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-product screen with an empty resultString extra.
                startActivity(new Intent(Tiaokucun.this, ActivityShangpinAdd.class).putExtra("resultString", ""));
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.tiaokucunitem);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getProductSize may rewrite this bean's kucun, dropping a zero fraction, before
                // the display text is passed on as the kucun extra.
                Newshangping shangping = (Newshangping) adapter.getData().get(position);
                startActivity(new Intent(Tiaokucun.this, Kucunmingxi.class).putExtra("product_id", "" + shangping.getProduct_id()).putExtra("name", "" + shangping.getProduct_name())
                        .putExtra("kucun", getProductSize(shangping)).putExtra("danwei", shangping.getNorms3()));
            }
        });
        /*筛选*/
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwin(llActivityKehuguanliBg);
            }
        });
        // Each edit of the search text fires a request; TextChange chooses between search and a
        // page-1 reload.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text triggers TextChange with an empty string, which reloads page 1
                // through initData.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }


    // 隐藏的方法
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 输入法是否激活
        if (imm.isActive() && getCurrentFocus() != null) {
            // 软键盘是否显示
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Text last confirmed in the stock dialog, with empty input replaced by "0"; these fields are
     * shared by every dialog the screen opens.
     */
    String stock;
    String threeStock;

    /**
     * A new dialog is built on each tap and cannot be dismissed with back or an outside tap, so
     * only the two buttons close it.
     */
    private void xunwen(final Newshangping bean) {

        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View inflate = View.inflate(this, R.layout.tiaokucunxunwen, null);
        TextView quxiao = (TextView) inflate.findViewById(R.id.quxiao);
        TextView queding = (TextView) inflate.findViewById(R.id.queding);
        TextView title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView xiancun = (TextView) inflate.findViewById(R.id.xiancun);
        TextView tv_kucun_unit = (TextView) inflate.findViewById(R.id.tv_kucun_unit);
        final LinearLayout ll_three_kucun = (LinearLayout) inflate.findViewById(R.id.ll_three_kucun);
        final EditText et_three_kucun = (EditText) inflate.findViewById(R.id.et_three_kucun);
        TextView tv_three_kucun_unit = (TextView) inflate.findViewById(R.id.tv_three_kucun_unit);
        final EditText et_kucun = (EditText) inflate.findViewById(R.id.et_kucun);
        String norms = "";
        // Single-unit products show one field in norms3. Other products show the main field in
        // norms5 and a second field in norms3, and the title shows the main unit.
        if (bean.getIsThreeSales() == 0) {
            tv_kucun_unit.setText(bean.getNorms3());
            norms = bean.getNorms3();
            ll_three_kucun.setVisibility(View.GONE);
        } else {
            tv_kucun_unit.setText(bean.getNorms5());
            norms = bean.getNorms5();
            tv_three_kucun_unit.setText(bean.getNorms3());
            ll_three_kucun.setVisibility(View.VISIBLE);
        }
        title.setText(bean.getProduct_name() + "(单位:" + norms + ")");
        xiancun.setText(getProductSize(bean));
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stock = et_kucun.getText().toString();
                threeStock = et_three_kucun.getText().toString();
                // Single-unit mode needs the main field filled. Two-field mode needs at least one
                // field filled, and the other becomes "0" below.
                if (bean.getIsThreeSales() == 0) {
                    if (TextUtils.isEmpty(stock)) {
                        ToastUtils.showToast(Tiaokucun.this, "请输入库存数量", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(stock) && TextUtils.isEmpty(threeStock)) {
                        ToastUtils.showToast(Tiaokucun.this, "请输入库存数量", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Empty fields become "0" so Double.valueOf does not throw. Any other non-numeric
                // text, such as a lone ".", is refused.
                if (TextUtils.isEmpty(stock)) {
                    stock = "0";
                }
                if (TextUtils.isEmpty(threeStock)) {
                    threeStock = "0";
                }
                try {
                    Double.valueOf(stock);
                    Double.valueOf(threeStock);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(Tiaokucun.this, "请输入库存数量", Toast.LENGTH_SHORT);
                    return;
                }
                // num merges the two fields into one quantity. For example, stock "0" with
                // threeStock "5" fails the first two tests and sends 5.0. Stock "3" with an empty
                // threeStock becomes threeStock "0" and sends Utils.mul("3", norms4).
                double num;
                if (bean.getIsThreeSales() == 0) {
                    num = Double.valueOf(stock);
                } else {
                    if (Double.valueOf(stock) > 0 && Double.valueOf(threeStock) > 0) {
                        num = Utils.add(Utils.mul(stock, bean.getNorms4()), Double.valueOf(threeStock));
                    } else if (Double.valueOf(stock) > 0) {
                        num = Utils.mul(stock, bean.getNorms4());
                    } else {
                        num = Double.valueOf(threeStock);
                    }
                }
                // The dialog closes before the request starts; the loading view stays up until a
                // reply handler hides it.
                dialog.dismiss();
                multipleStatusView.showLoading();
                OkHttpUtils
                        .post()
                        .url(ApiManager.editKunCunNew)
                        .addParams("product_id", "" + bean.getProduct_id())
                        .addParams("kucun", "" + num)
                        .addParams("isThreeSales", "0")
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
                                    JSONObject jo = new JSONObject(response);
                                    if ("1".equals(jo.getString("code"))) {
                                        // No hideLoading here: the event reaches onRefulsh, whose
                                        // initData call hides the loading view when its own reply
                                        // arrives.
                                        EventBus.getDefault().post("", "refulsh_shop_list");
                                        //隐藏键盘
                                        hideKeyboard();
                                    } else {
                                        onExcption(jo.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    onExcption("网络请求失败");
                                }
                            }

                            // Unlike the list callback's handler of the same name, this one leaves
                            // paging and the adapter untouched.
                            public void onExcption(String message) {
                                multipleStatusView.hideLoading();
                                ToastUtils.showToast(Tiaokucun.this, message, Toast.LENGTH_SHORT);
                            }
                        });
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void getStockTotal() {
        // The call is kept in mCall, a field this class uses but does not declare here.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getStockTotal(SharedPreferencesUtil.Did(this));
        mCall.enqueue(new retrofit2.Callback<StockTotalBean>() {
            @Override
            public void onResponse(retrofit2.Call<StockTotalBean> call, Response<StockTotalBean> response) {
                // The label changes only for HTTP 200 with body code 0; any other reply or a
                // failure leaves the previous text in place.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    double stocktotal = response.body().data.totalprice;
                    if (TextUtils.equals(identity, "1")) {
                        tv_kucunchengben.setText(Utils.decimalToDouble(new BigDecimal(stocktotal)) + "元");
                    } else {
                        // For identities other than "1", the amount shows only when the first
                        // entry of MainTabActivity.mPermissionList has permType 1; an empty list
                        // or another permType shows "***".
                        if (MainTabActivity.mPermissionList.size() > 0) {
                            if (MainTabActivity.mPermissionList.get(0).permType == 1) {
                                tv_kucunchengben.setText(Utils.decimalToDouble(new BigDecimal(stocktotal)) + "元");
                            } else {
                                tv_kucunchengben.setText("***");
                            }
                        } else {
                            tv_kucunchengben.setText("***");
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StockTotalBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads page pageIndex of the store's product list, filtered by status. Replies superseded by a
     * later list or search request are ignored; the loading view is hidden on every outcome of the
     * latest one.
     */
    private void initData() {
        // The counter rises before the request goes out, so callbacks of any earlier list or
        // search request see a mismatch and return.
        final int seq = ++listRequestSeq;
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.ProductList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", "" + pageIndex)
                .addParams("status", "" + status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != listRequestSeq) {
                            return;
                        }
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != listRequestSeq) {
                            return;
                        }
                        LogUtils.i(response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if ("1".equals(jo.getString("code"))) {
                                pageTotal = Integer.valueOf(jo.getString("pageTotal"));
                                JSONObject object = jo.getJSONObject("object");
                                String jsonArray = object.getJSONArray("data").toString();
                                onSuccess(jsonArray);
                            } else {
                                onExcption(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Any failure marks load-more as failed and steps pageIndex back, so a tap on
                    // the footer requests the failed page again. Page 1 is never decremented.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Tiaokucun.this, message, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String json) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(json);
                        Type type = new TypeToken<ArrayList<Newshangping>>() {
                        }.getType();
                        ArrayList<Newshangping> lListResponse = (ArrayList<Newshangping>) GsonUtils.fromJson(jsonArray.toString(), type);
                        // Page 1 (a new filter, a refresh or a cleared search) replaces the rows;
                        // later pages are appended.
                        if (pageIndex == 1) {
                            adapter.setNewData(lListResponse);
                        } else {
                            adapter.addData(lListResponse);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with pageTotal 3, requests at pages 1 and 2 load pages 2 and 3; at page 3
        // the footer shows the end of the list.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Binds one Newshangping per row and attaches the stock dialog to each row's adjust control.
     */
    private class CustomAdapter extends BaseQuickAdapter<Newshangping, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Newshangping item) {
            TextView mTvActivityKehuguanliItemName = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView mActivityKehuguanliItemPhone = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView mActivityKehuguanliItemMore = helper.getView(R.id.tv_activity_kehuguanli_item_more);
            TextView tv_tiaozhengkuncun = helper.getView(R.id.tv_tiaozhengkuncun);
            TextView tv_wenzi = helper.getView(R.id.tv_wenzi);
            TextView kucun = helper.getView(R.id.kucun);
            TextView tiaoxinma = helper.getView(R.id.tiaoxinma);
            mTvActivityKehuguanliItemName.setText(item.getProduct_name());
            // The cost line is hidden for zero or negative stock, such as "0" or "-1".
            if (Double.valueOf(item.getKucun()) <= 0) {
                //库存不大于0时不显示成本
                tiaoxinma.setVisibility(View.GONE);
            } else {
                tiaoxinma.setVisibility(View.VISIBLE);
                tiaoxinma.setText("成本：" + Utils.decimalFormat(item.kuncunPrice));
            }
            // getProductSize runs before the later Double.valueOf calls and may rewrite kucun from
            // "12.0" to "12", which parses to the same value.
            kucun.setText("库存：" + getProductSize(item));
            if (item.getIsThreeSales() == 0) {//不是瓶箱销售
                mActivityKehuguanliItemPhone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3());
            } else {
                mActivityKehuguanliItemPhone.setText("规格：" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + "*" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5());
            }
            mActivityKehuguanliItemMore.setText("售价：" + item.getProduct_price());
            // Stock below 10 takes the first color, 10 up to below 30 the second, and 30 or more
            // the third; for example "12.5" takes the second. The adjust label gets the same color
            // in every branch.
            if (Double.valueOf(item.getKucun()) < 10) {
                kucun.setTextColor(Color.parseColor("#f25130"));
                tv_tiaozhengkuncun.setTextColor(Color.parseColor("#f25130"));
            } else if (Double.valueOf(item.getKucun()) < 30) {
                kucun.setTextColor(Color.parseColor("#cca629"));
                tv_tiaozhengkuncun.setTextColor(Color.parseColor("#f25130"));
            } else {
                kucun.setTextColor(Color.parseColor("#999996"));
                tv_tiaozhengkuncun.setTextColor(Color.parseColor("#f25130"));
            }
            // The listener is set on every bind, so a recycled row opens the dialog for the item
            // it now shows.
            tv_tiaozhengkuncun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xunwen(item);
                }
            });
            ImageView iv_imageView = helper.getView(R.id.iv_imageView);
            if (TextUtils.isEmpty(item.getProduct_img())) {
                //空
                tv_wenzi.setVisibility(View.VISIBLE);
                tv_wenzi.setText(item.getProduct_name());
            } else {
                tv_wenzi.setVisibility(View.GONE);

                // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache.
                Glide.with(Tiaokucun.this).load(item.getProduct_img()).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_imageView);
            }
        }
    }

    /**
     * A kucun with an all-zero fraction is stripped and written back into the bean: "25.0" becomes
     * "25", while "25.50" stays, because "50" parses to 50.
     */
    private String getProductSize(Newshangping bean) {
        if (bean.getKucun().contains(".")) {
            String[] split = bean.getKucun().split("\\.");
            Double s = Double.valueOf(split[1]);
            if (s == 0) {
                bean.setKucun(split[0]);
            }
        }
        if (bean.getIsThreeSales() == 0) {
            //不是瓶箱销售
            return bean.getKucun() + bean.getNorms3();
        } else {
            // A stock below one norms4-sized group, for example "5" against norms4 "12", is shown
            // as is with norms3. Otherwise it is shown as a whole count in norms5 plus a
            // remainder.
            if (Math.abs(Double.valueOf(bean.getKucun())) >= Double.valueOf(bean.getNorms4())) {
                double div = Utils.div(bean.getKucun(), bean.getNorms4(), 2, false);
                //获取余数
                boolean remainder = Utils.isRemainder(bean.getKucun(), bean.getNorms4());
                if (remainder) {
                    // The long cast truncates div, so only the whole count is shown, followed by
                    // norms5, when Utils.isRemainder returns true.
                    return (long) div + bean.getNorms5();
                }
                double remainderD = Utils.getRemainder(bean.getKucun(), bean.getNorms4());
                String show = (long) div + bean.getNorms5() + remainderD + bean.getNorms3();
                //判断剩余散是否有小数
                if (String.valueOf(remainderD).contains(".")) {
                    String[] split = String.valueOf(remainderD).split("\\.");
                    Double s = Double.valueOf(split[1]);
                    if (s == 0) {
                        show = (long) div + bean.getNorms5() + split[0] + bean.getNorms3();
                        return show;
                    }
                }
                return show;
            } else {
                //不满一箱显示
                return bean.getKucun() + bean.getNorms3();
            }
        }
    }


    // 弹出的PopWindow
    private void showPopwin(View view) {

        if (saixuanPopWin == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popView = layoutInflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the popup is full
            // width and wraps its height. Tapping its background layout dismisses it.
            saixuanPopWin = new PopupWindow(popView, -1, -2);
            LinearLayout popwinDialogBg = (LinearLayout) popView.findViewById(R.id.ll_popwin_dialog_bg);
            popwinDialogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        //要为popWindow设置一个背景才有效
        saixuanPopWin.setFocusable(true); //让popupWindow点击后自动消失
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());

        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        // getWidth returns the -1 passed at construction, and -1 / 2 is 0 in integer division, so
        // xPos is half the display width, for example 540 on a display 1080 pixels wide.
        int xPos = wm.getDefaultDisplay().getWidth() / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(view, xPos, 0);
    }

    //筛选按钮响应
    public void onPopwin(View view) {
        // The tapped option's tag is parsed as the integer status filter, and the list restarts at
        // page 1 with that filter.
        String tag = view.getTag().toString();
        status = Integer.valueOf(tag);
        pageIndex = 1;
        this.initData();
        saixuanPopWin.dismiss();
    }

    //搜索
    public void onSearch(final String suofang) {
        // Search returns one unpaged list. pageTotal is forced to 1 so load-more stops. A non-"1"
        // code, bad JSON or a network error empties the list.
        final int seq = ++listRequestSeq;
        // Each keystroke with text makes a new call, and only the reply to the newest list or
        // search request is applied.
        OkHttpUtils
                .post()
                .url(ApiManager.ProductSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(Tiaokucun.this))
                .addParams("product_name", suofang)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != listRequestSeq) {
                            return;
                        }
                        multipleStatusView.hideLoading();
                        // On a network error the list is emptied and a message is shown.
                        adapter.setNewData(new ArrayList<Newshangping>());
                        ToastUtils.showToast(Tiaokucun.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != listRequestSeq) {
                            return;
                        }
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jo = new JSONObject(response);
                            if ("1".equals(jo.getString("code"))) {
                                pageTotal = 1;
                                JSONObject object = jo.getJSONObject("object");
                                String jsonArray = object.getJSONArray("data").toString();
                                onSuccess(jsonArray);
                            } else {
                                adapter.setNewData(new ArrayList<Newshangping>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Newshangping>());
                        }
                    }

                    public void onSuccess(String json) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(json);
                        Type type = new TypeToken<ArrayList<Newshangping>>() {
                        }.getType();
                        ArrayList<Newshangping> lListResponse = (ArrayList<Newshangping>) GsonUtils.fromJson(jsonArray.toString(), type);
                        adapter.setNewData(lListResponse);
                    }
                });
    }

    //输入框文字改变
    class TextChange implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Non-empty text runs a search. Empty text restores the paged list from page 1 with
            // the current status filter and hides the clear icon.
            boolean hasSearchString = etActivityKehuguanliSearch.getText().length() > 0;
            if (hasSearchString) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so refresh events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tag must match the string posted by xunwen character for character, or a stock edit no
     * longer refreshes the list and total.
     */
    @Subscriber(tag = "refulsh_shop_list")
    private void onRefulsh(String code) {
        pageIndex = 1;
        initData();
        getStockTotal();
    }
}
