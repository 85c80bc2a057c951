/*
 * Lets a store owner view and edit one staff member's commission: an overall percentage for that
 * person and a per-product amount for each item. The product list is paged 15 items at a time from
 * ServerApi.findProduct and shown in a RecyclerView whose header holds the staff details, the
 * current percentage and a search box. A single getData method sends every list, search and save
 * request through the shared mCall, and selects the branch by a numeric type code. Clicking the
 * percentage or a product row opens a DialogPlus editor, which validates the input and calls
 * getData again to save it. initAdapter runs once at start and again after each list response to
 * apply the fetched page.
 */
package com.dorrovel.xkd.view.activity.royalty;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.Dianyuan;
import com.dorrovel.xkd.util.DecimalDigitsInputFilter;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.ProductListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.ProductListBean;
import com.minenor.baselibrary.bean.ProductSaleBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
    设置店员提成额度界面
 */
public class RoyaltyActivity extends BaseActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled in by the generated ViewBinder, not in this class.
     */
    @Bind(R.id.rv_royalty)
    RecyclerView rvRoyalty;
    /**
     * Holds only the page from the latest list response, not the whole list built up so far.
     */
    private List<ProductListBean.DataBean> list = new ArrayList<>();
    private ProductListAdapter mAdapter;
    /**
     * One-based page number sent to findProduct; getSearch resets it to 1 and onLoadMoreRequested
     * increases it.
     */
    private int pageIndex = 1;
    private String store_id;
    /**
     * Staff member passed in through the "data" intent extra; its uid is sent with every request,
     * so it must be set before any request runs.
     */
    private Dianyuan bean;
    /**
     * True only when the last page came back full (15 items), which allows another load-more
     * request.
     */
    private boolean isMore;
    View headerView;
    /**
     * Current staff percentage on the 0–100 scale (server fraction × 100), used to pre-fill the
     * percentage dialog.
     */
    private double mLevel;

    TextView tv_royalty_header_name;
    TextView tv_royalty_header_phone;
    TextView et_royalty_header;
    ImageView iv_search_icon;
    EditText et_royalty_header_search;
    TextView tv_royalty_header_role;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected void initView() {
        initToolBar("店员提成设置", null);
    }

    @Override
    protected void initData() {
        // store_id and bean are read by initAdapter and getData, so they are set first.
        store_id = SharedPreferencesUtil.Did(this);
        bean = (Dianyuan) getIntent().getSerializableExtra("data");
        initAdapter();
        // First page of all products, with no keyword; the later arguments are unused for type 0.
        getData(0, null, 0, null, 0);
        getLevelData();
    }

    /*
        加载头布局数据
     */
    private void initAdapter() {
        // The header is inflated only once and then reused, because the adapter keeps it as its
        // header view.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.royalty_header_layout, null);
        }

        tv_royalty_header_name = (TextView) headerView.findViewById(R.id.tv_royalty_header_name);
        tv_royalty_header_phone = (TextView) headerView.findViewById(R.id.tv_royalty_header_phone);
        et_royalty_header = (TextView) headerView.findViewById(R.id.et_royalty_header);
        iv_search_icon = (ImageView) headerView.findViewById(R.id.iv_search_icon);
        et_royalty_header_search = (EditText) headerView.findViewById(R.id.et_royalty_header_search);
        tv_royalty_header_role = (TextView) headerView.findViewById(R.id.tv_royalty_header_role);


        tv_royalty_header_name.setText(bean.getName());
        tv_royalty_header_phone.setText(bean.getPhone());
        // Identity 3 shows "店员"; any other value shows "店长".
        tv_royalty_header_role.setText(bean.getIdentity() == 3 ? "店员" : "店长");
        et_royalty_header.setOnClickListener(this);
        // 头布局会被复用，避免重复注册监听
        et_royalty_header_search.removeTextChangedListener(this);
        et_royalty_header_search.addTextChangedListener(this);
        et_royalty_header_search.setOnEditorActionListener(this);

        // The adapter, layout manager and listeners are set up only on the first call; later calls
        // just push new data into the existing adapter.
        if (mAdapter == null) {
            LinearLayoutManager mManager = new LinearLayoutManager(this);
            mAdapter = new ProductListAdapter(R.layout.royalty_item_layout);
            rvRoyalty.setLayoutManager(mManager);
            rvRoyalty.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            mAdapter.setOnLoadMoreListener(this, rvRoyalty);
            mAdapter.setOnItemClickListener(this);
        }

        // Clearing the text fires onTextChanged with an empty string, which reloads the unfiltered
        // list.
        iv_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_royalty_header_search.setText(null);
            }
        });

        // Page 1 replaces the adapter's rows, for example after a new search; later pages are
        // appended to what is already shown.
        if (pageIndex == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }

        // A page shorter than the page size of 15 means there is nothing more to load, so
        // load-more is closed. The first call, made with an empty list, closes it at once.
        if (list.size() < 15) {
            isMore = false;
            mAdapter.loadMoreEnd();
        } else {
            isMore = true;
        }
    }

    /**
     * 获取商品数据
     *
     * @param type       0=商品列表，1=搜索，3=设置商品提成，4=设置店员提成比例，其他=查询店员提成比例
     * @param keyword    搜索关键字
     * @param level      提成比例
     * @param levelMoney 提成金额
     * @param pos        需要修改提成比例的条目position
     */
    private void getData(int type, String keyword, double level, String levelMoney, int pos) {
        // The row to update is captured before the request is sent, so the callback writes to that
        // same object when it returns.
        final ProductListBean.DataBean target = type == 3 ? mAdapter.getData().get(pos) : null;
        // Every branch goes through the same callback below, which hides this loading view.
        multipleStatusView.showLoading();
        if (type == 0) {//查询所有商品
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findProduct(store_id, pageIndex, 15, bean.getUid(), null);
        } else if (type == 1) {//搜索
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).findProduct(store_id, pageIndex, 15, bean.getUid(), keyword);
        } else if (type == 3) {//设置提成比例
            // Product commission: level is the fraction of the price and levelMoney is the raw
            // amount the user typed.
            Map<String, Object> map = new HashMap<>();
            map.put("uid", bean.getUid());
            map.put("type", 2);//设置商品提成
            map.put("level", level);
            map.put("levelMoney", levelMoney);
            map.put("product_id", String.valueOf(target.product_id));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).setlevels(map);
        } else if (type == 4) {//设置员工销售额度
            // Staff percentage: only the fraction in level is sent, with no product.
            Map<String, Object> map = new HashMap<>();
            map.put("uid", bean.getUid());
            map.put("type", 1);//设置员工提成额度
            map.put("level", level);
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).setlevels(map);
        } else {//查询店员销售额度
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectSaleLevel(bean.getUid());
        }
        // type, level and target are read inside the callback to decide whether to refresh rows,
        // the header or the list.
        mCall.enqueue(new Callback<ProductListBean>() {
            @Override
            public void onResponse(Call<ProductListBean> call, Response<ProductListBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        if (type == 3 || type == 4) {
                            // On success the cached row takes the new fraction and
                            // notifyDataSetChanged redraws it, so no reload is needed.
                            if (type == 3) {
                                target.level = level;
                                target.levelMoney = null;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // The header shows the fraction as a percentage with pattern 0.00.
                                // For example, level 0.125 is formatted from 12.5.
                                et_royalty_header.setText(Utils.decimalFormat("0.00", level * 100));
                                mLevel = level * 100;
                            }
                            ToastUtil.showToast(RoyaltyActivity.this, "设置成功");
                        } else {
                            // A list response (types 0 and 1) replaces list, then initAdapter sets
                            // or appends it according to pageIndex.
                            list = response.body().data;
                            if (mAdapter != null) {
                                mAdapter.loadMoreComplete();
                            }
                            initAdapter();
                        }
                    } else {
                        // When a list or search request fails, load-more is finished and ended so
                        // the footer stops waiting; save requests only show the message.
                        if (type != 3 && type != 4) {
                            if (mAdapter != null) {
                                mAdapter.loadMoreComplete();
                                mAdapter.loadMoreEnd();
                            }
                        }
                        ToastUtil.showToast(RoyaltyActivity.this, response.body().message);
                    }
                } else {
                    if (type != 3 && type != 4) {
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreEnd();
                        }
                    }
                    ToastUtil.showToast(RoyaltyActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ProductListBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                if (type != 3 && type != 4) {
                    if (mAdapter != null) {
                        mAdapter.loadMoreComplete();
                        mAdapter.loadMoreEnd();
                    }
                }
                ToastUtil.showToast(RoyaltyActivity.this, "网络异常");
            }
        });
    }

    /*
       获取员工销售额度
     */
    private void getLevelData() {
        // This call also assigns mCall, so after initData mCall refers to this query rather than
        // the product query.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectSaleLevel(bean.getUid());
        mCall.enqueue(new Callback<ProductSaleBean>() {
            @Override
            public void onResponse(Call<ProductSaleBean> call, Response<ProductSaleBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        // The server returns a fraction; stored ×100 so the header and the dialog
                        // work in percent.
                        mLevel = response.body().level * 100;
                        et_royalty_header.setText(Utils.decimalFormat(mLevel));
                    } else {
                        ToastUtil.showToast(RoyaltyActivity.this, response.body().message);
                    }
                } else {
                    ToastUtil.showToast(RoyaltyActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ProductSaleBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(RoyaltyActivity.this, "网络异常");
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        if (isMore) {
            pageIndex++;
            // The current search text decides whether the next page continues the search or the
            // full list.
            String query_str = et_royalty_header_search.getText().toString().trim();
            if (TextUtils.isEmpty(query_str)) {
                getData(0, null, 0, null, 0);
            } else {
                getData(1, query_str, 0, null, 0);
            }
        } else {
            // Without this the adapter would keep its load-more footer showing after the last
            // page.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the product commission editor (type 3) for the tapped row's data.
        showDialogs(position, 3, mAdapter.getData().get(position));
    }

    /**
     * @param position 操作条目的position
     * @param type     4=设置店员提成比例，3=设置商品提成
     */
    private void showDialogs(final int position, final int type, final ProductListBean.DataBean item) {
        // The dialog cannot be cancelled from outside, so only the cancel and OK buttons close it.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_royalty_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialog.show();

        View mView = dialog.getHolderView();
        TextView tv_product_title = (TextView) mView.findViewById(R.id.tv_product_title);
        LinearLayout ll_product_info = (LinearLayout) mView.findViewById(R.id.ll_product_info);
        ImageView iv_product_icon = (ImageView) mView.findViewById(R.id.iv_product_icon);
        TextView tv_product_name = (TextView) mView.findViewById(R.id.tv_product_name);
        TextView tv_product_size = (TextView) mView.findViewById(R.id.tv_product_size);
        TextView tv_product_price = (TextView) mView.findViewById(R.id.tv_product_price);
        ImageView iv_line = (ImageView) mView.findViewById(R.id.iv_line);
        TextView tv_royalty_title = (TextView) mView.findViewById(R.id.tv_royalty_title);
        final ImageView iv_et_del = (ImageView) mView.findViewById(R.id.iv_et_del);
        TextView tv_royalty_percentage = (TextView) mView.findViewById(R.id.tv_royalty_percentage);
        TextView tv_royalty_money = (TextView) mView.findViewById(R.id.tv_royalty_money);
        TextView tv_dialog_royalty_cancle = (TextView) mView.findViewById(R.id.tv_dialog_royalty_cancle);
        final EditText content = (EditText) mView.findViewById(R.id.et_royalty_dialog);
        final DialogPlus dialogPlus = dialog;
        // Input goes through DecimalDigitsInputFilter built with the value 2.
        content.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        iv_et_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setText(null);
            }
        });

        // The percentage editor hides the product section and starts from the current mLevel.
        if (type == 4) {
            tv_product_title.setText("销售总金额");
            iv_line.setVisibility(View.GONE);
            ll_product_info.setVisibility(View.GONE);
            tv_royalty_title.setText("提成比例");
            content.setHint("提成百分比");
            tv_royalty_percentage.setVisibility(View.VISIBLE);
            tv_royalty_money.setVisibility(View.GONE);
            content.setText(Utils.decimalFormat(mLevel));
        } else {
            tv_product_title.setText("商品提成");
            iv_line.setVisibility(View.VISIBLE);
            ll_product_info.setVisibility(View.VISIBLE);
            tv_royalty_title.setText("提成");
            // The hint names the sales unit from norms3, for example the commission per unit.
            content.setHint("每" + item.norms3 + "提成金额");
            tv_product_name.setText(item.product_name);
            // Products with isThreeSales equal to 1 show an extra norms4/norms5 segment in the
            // spec line.
            if (item.isThreeSales == 1) {
                tv_product_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3 + "×" + item.norms4 + item.norms3 + "/" + item.norms5);
            } else {
                tv_product_size.setText("规格：" + item.norms1 + item.norms2 + "/" + item.norms3);
            }
            tv_product_price.setText("售价：￥" + item.product_price + "元/" + item.norms3);
            GlideLoadUtils.getInstance().glideLoad(this, item.product_img, iv_product_icon, R.mipmap.iv_product_normal, true, 5);

            tv_royalty_percentage.setVisibility(View.GONE);
            tv_royalty_money.setVisibility(View.VISIBLE);
            // A stored positive amount is shown as typed. Otherwise the amount is rebuilt from the
            // fraction and the price, for example level 0.15 and price 20 through Utils.mul.
            if (item.levelMoney != null && item.levelMoney.doubleValue() > 0) {
                content.setText(Utils.decimalFormat(item.levelMoney.doubleValue()));
            } else {
                content.setText(Utils.decimalFormat(Utils.mul(item.level, Double.valueOf(item.product_price))));
            }
        }

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field has text.
                iv_et_del.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView tv_dialog_royalty_ok = (TextView) mView.findViewById(R.id.tv_dialog_royalty_ok);
        tv_dialog_royalty_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and sends nothing.
                dialogPlus.dismiss();
            }
        });
        tv_dialog_royalty_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String con = content.getText().toString().trim();
                if (TextUtils.isEmpty(con)) {
                    showToast(type == 4 ? "请输入提成比例" : "请输入提成金额");
                } else {
                    // The trimmed text is parsed as a double only after the empty check above.
                    double level = Double.valueOf(con);
                    if (type == 4) {//设置员工提成额度
                        // Both bounds are exclusive, so 0 and 100 are rejected; a rejected value
                        // leaves the dialog open so it can be corrected.
                        if (level > 0 && level < 100) {
                            // The percentage and "100" are passed to Utils.div to get the fraction
                            // that is sent as level.
                            getData(type, null, Utils.div(level + "", "100"), null, 0);
                            dialogPlus.dismiss();
                        } else {
                            showToast("提成比例应该0到100之间");
                        }
                    } else {//设置商品提成
                        double product_price = Double.valueOf(item.product_price);
                        // An amount equal to or above the sale price is rejected, and the dialog
                        // stays open.
                        if (level >= product_price) {
                            showToast("提成金额不能大于商品销售价格");
                        } else {
                            // The amount is turned into a fraction of the price with scale 6, for
                            // example 3 against price 20. The typed text con is also sent as
                            // levelMoney.
                            BigDecimal bigDecimal = Utils.div(BigDecimal.valueOf(level), BigDecimal.valueOf(product_price), 6);
                            getData(type, null, Double.valueOf(bigDecimal.toPlainString()), con, position);
                            dialogPlus.dismiss();
                        }
                    }
                }
            }
        });
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the header search box is handled; other views leave the action to the system.
        if (v.getId() == R.id.et_royalty_header_search) {
            boolean flag = actionId == EditorInfo.IME_ACTION_SEARCH;
            if (flag) {
                getSearch(v.getText().toString().trim());
            }
            // Returning true consumes the search key, so the IME does not process it further.
            return flag;
        }
        return false;
    }

    private void getSearch(String query_str) {
        // A new search always starts again from page 1, so its results replace the list.
        pageIndex = 1;
        if (TextUtils.isEmpty(query_str)) {
            getData(0, null, 0, null, 0);
        } else {
            getData(1, query_str, 0, null, 0);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_royalty;
    }


    @Override
    public void onClick(View v) {
        // Only the percentage field in the header registers this listener, so a click always opens
        // the percentage editor with no product item.
        showDialogs(0, 4, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is shown only while there is search text.
        iv_search_icon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // Emptying the search box, whether by typing or with the clear icon, reloads the full
        // product list from page 1.
        if (TextUtils.isEmpty(s)) {
            getSearch(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
