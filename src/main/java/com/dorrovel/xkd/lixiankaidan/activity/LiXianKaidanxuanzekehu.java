/*
 * First step of offline ordering: the user picks a customer from the local database, and that
 * customer is handed to the offline shop list. onCreate empties the shared cart, binds the views
 * and loads with an empty key. Each edit of the search box reloads with the typed text as the key.
 * Tapping a row opens LiXianZPActivityKaiDanShopList under request 101, and an OK result from it
 * closes this screen as well. Paging is off, because both load and load-more end loading at once.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.lixiankaidan.db.Custom;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.BaseActivity;
import com.dorrovel.xkd.view.activity.ZPActivityKaiDanGiftList;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.App;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;

/*
离线开单之选择客户
 */
public class LiXianKaidanxuanzekehu  extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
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
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    /**
     * Created in initView and filled only by initData on the UI thread.
     */
    private CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehuguanli);
        // Must follow setContentView, because the bound fields used just below stay null until the
        // views exist and are bound.
        ButterKnife.bind(this);
        // shopCarList is a static list on ZPActivityKaiDanGiftList, so clearing it here starts
        // each offline order with an empty cart.
        ZPActivityKaiDanGiftList.shopCarList.clear();//清空购物车
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        // The empty key equals the still-empty search box, so this first result passes the key
        // check in initData.
        initData("");
        setBackEnable(false);
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("选择开单客户");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.GONE);
    }


    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_kehuguanli_item);
        // onLoadMoreRequested ends loading immediately, so the whole customer list arrives in one
        // load.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter shadows the field, so it is cast back to
            // CustomAdapter to reach the row's Custom.
            Custom custom = ((CustomAdapter) adapter).getData().get(position);
            // The customer id is turned into a string by appending "", and the prepayment is
            // passed as its stored string.
            startActivityForResult(new Intent(this, LiXianZPActivityKaiDanShopList.class)
                            .putExtra("name", custom.getName())
                            .putExtra("phone", custom.getPhone())
                            .putExtra("payment", custom.getPrepayment()).putExtra("id", custom.getCustomer_id() + ""),
                    101);
        });

        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        // Setting empty text fires onTextChanged, which hides this icon and reloads with an empty
        // key.
        searchClear.setOnClickListener(view -> etActivityKehuguanliSearch.setText(""));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 101 closes this screen; a cancel leaves the customer list
        // open for another pick.
        if (resultCode == RESULT_OK && 101 == requestCode) {//选择关闭
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call starts its own single-thread executor. The database query runs off the UI thread
     * and the adapter is filled on it. Calls from quick typing can overlap, so a result whose key
     * no longer matches the search box is dropped.
     */
    private void initData(String key) {
        multipleStatusView.showLoading();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            List<Custom> listncc = App.getAppDbHelper().getCustomDao().getCustomForKeyWord(SharedPreferencesUtil.Did(this), key);
            runOnUiThread(() -> {
                if (!key.equals(etActivityKehuguanliSearch.getText().toString())) {
                    return;
                }
                adapter.setNewData(listncc);
                adapter.loadMoreEnd();
                multipleStatusView.hideLoading();
            });
        });
        // shutdown does not cancel the queued query; it lets the executor's thread end once that
        // single task finishes.
        executorService.shutdown();
    }


    /**
     * Watches the search box and turns every text change into a new load.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0;
            if (hasText) {
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the box does
                // not shift when it hides.
                searchClear.setVisibility(View.INVISIBLE);
            }
            // Reads the box itself rather than s, so the key matches what initData later compares
            // against.
            initData(etActivityKehuguanliSearch.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private class CustomAdapter extends BaseQuickAdapter<Custom, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Custom item) {
            TextView tvName = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tvPhone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tvMore = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);
            if (helper.getLayoutPosition() == 0) {
                tvPhone.setVisibility(View.VISIBLE);
            } else {
                tvPhone.setVisibility(View.VISIBLE);
            }
            tvName.setText(item.getName());
            tvPhone.setText(item.getPhone());
            tvPhone.setTextColor(Color.parseColor("#616466"));
            // An empty owe counts as 0. Only a positive debt is shown, in red. Zero or less falls
            // through to the prepayment.
            if (!TextUtils.isEmpty(item.getOwe()) && Double.valueOf(item.getOwe()) > 0) {
                tvMore.setText("欠款：￥" + Utils.decimalFormat("0.00", Double.valueOf(item.getOwe())));
                tvMore.setTextColor(Color.parseColor("#f25130"));
            } else {
                String prepayment = item.getPrepayment();
                if (TextUtils.isEmpty(prepayment))
                    prepayment = "0.00";
                tvMore.setText("预付款：￥ " + Utils.decimalFormat("0.00", Double.valueOf(prepayment)));
                tvMore.setTextColor(Color.parseColor("#c2c9cc"));
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.loadMoreEnd();
    }

}
