/*
 * Shows the user's points balance, a seven-day sign-in row and a list of redeemable goods, and
 * sends sign-in and redemption requests. Data comes either from an IntegralShopBean passed in the
 * launching intent or from a network fetch. In both cases updateView writes the header through
 * ViewHolder, and initAdapter pushes the goods into the RecyclerView with the header attached. A
 * successful sign-in or redemption triggers a full re-fetch, so shopBean is refreshed from the
 * server afterwards. Both back paths hand shopBean to the caller as the activity result.
 */
package com.dorrovel.xkd.view.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.IntegralShopAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.minenor.baselibrary.bean.IntegralShopBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for header clicks, pull-to-refresh and child clicks on goods
 * items.
 */
public class IntegralShopActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    private IntegralShopAdapter mAdapter;
    /**
     * Starts empty. updateView replaces it with the server's goods list instead of changing it in
     * place, and the adapter receives the new list through setNewData.
     */
    private List<IntegralShopBean.DataBean.IntegralGoodsListBean> mList = new ArrayList<>();
    private ViewHolder viewHolder;
    private View headerView;
    /**
     * Latest shop data. It is null until the intent supplies it or a full fetch succeeds, and it
     * is returned to the caller on back.
     */
    private IntegralShopBean shopBean;
    /**
     * Today's sign-in state from the last reply that had a sign-in list; 1 makes onClick refuse
     * another sign-in. It stays 0 until such a reply arrives.
     */
    private int signStatus;
    private AnimationSet set;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.rv_integral_shop)
    RecyclerView rvIntegralShop;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        initToolBar("积分商城", null);
        findViewById(R.id.toolBar).setBackgroundColor(Color.parseColor("#ffcf33"));
        // Inflated without a parent so that initAdapter can later hand it to the adapter as a
        // header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.integral_shop_header, null);
        viewHolder = new ViewHolder(headerView);
        viewHolder.btnIntegralSignIn.setOnClickListener(this);
        viewHolder.llIntegralShopHeader.setOnClickListener(this);
        viewHolder.llIntegralSignInRule.setOnClickListener(this);

        // A bean passed by the caller lets initData draw at once without a network round trip.
        shopBean = (IntegralShopBean) getIntent().getSerializableExtra("parameter");

        // The toolbar back button returns shopBean the same way onBackPressed does, so the caller
        // gets the current data whichever way the user leaves.
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("parameter", shopBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The refresh spinner stops 200 px from the top and is not scaled.
        refreshLayout.setProgressViewEndTarget(false,200);
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        if(shopBean != null){
            updateView();
        }else{
            // A full fetch with the loading overlay, because loadMore is false.
            getIntegralShop(0,0,false);
        }
    }

    private void initAdapter() {
        // Layout manager, adapter, header and child-click listener are set up only on the first
        // call; later calls just swap the data. The count given to the adapter is mList's size at
        // this first build.
        if(mAdapter == null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mAdapter = new IntegralShopAdapter(R.layout.integral_shop_item, this, mList.size());
            rvIntegralShop.setLayoutManager(layoutManager);
            rvIntegralShop.setAdapter(mAdapter);
            mAdapter.addHeaderView(headerView);
            mAdapter.setOnItemChildClickListener(this);
        }
        mAdapter.setNewData(mList);
    }
    //type  0代表初次请求  1代表添加积分  2代表兑换
    private void getIntegralShop(final int type, int goodsId, final boolean loadMore) {
        // loadMore true skips the full-screen loading overlay. Callers pass it when the swipe
        // spinner or an earlier request already shows progress.
        if (!loadMore) multipleStatusView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uId);
        map.put("storeId", storeId);
        // Sign-in adds a "type" entry of 0 and redemption adds goodsId. A plain fetch sends only
        // the user and store IDs from the base activity.
        if(type == 1){
            map.put("type", 0);
        }else if(type == 2){
            map.put("goodsId", goodsId);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        // Any type other than 0 or 1 goes to integralConverProd. mCall is overwritten on each
        // request, so it holds only the most recent one.
        if(type == 0){
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getIntegralShop(body);
        }else if(type == 1){
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).addIntegral(body);
        }else{
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).integralConverProd(body);
        }

        mCall.enqueue(new Callback<IntegralShopBean>() {
            @Override
            public void onResponse(Call<IntegralShopBean> call, Response<IntegralShopBean> response) {
                // Both progress indicators are cleared before the result is checked, so no error
                // branch leaves a spinner running.
                multipleStatusView.hideLoading();
                refreshLayout.setRefreshing(false);

                // HTTP 200 with body code 0 counts as success. A non-zero body code shows the
                // server's msg, and any other HTTP status shows the status number.
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        if(type == 0){
                            shopBean = response.body();
                            updateView();
                        }
                        else if(type == 1){
                            // After a sign-in the shop is re-fetched quietly (loadMore true) so
                            // the new balance and sign-in row appear. shopBean is replaced only by
                            // this follow-up reply.
                            getIntegralShop(0,0,true);
                        }else if(type == 2){
                            ToastUtil.showToast(IntegralShopActivity.this,"兑换成功");
                            // After a redemption the shop is re-fetched with the loading overlay,
                            // so the lowered balance and item states replace the old ones.
                            getIntegralShop(0,0,false);
                        }
                    } else {
                        ToastUtil.showToast(IntegralShopActivity.this, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(IntegralShopActivity.this, "error code:" + response.code());

                }
            }

            @Override
            public void onFailure(Call<IntegralShopBean> call, Throwable t) {
                // Network failure also clears both indicators before the toast, matching
                // onResponse.
                multipleStatusView.hideLoading();
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(IntegralShopActivity.this, "网络异常");
            }
        });

    }
    /**
     * Requires shopBean.data to be non-null. When the sign-in list is empty only the goods list and
     * balance are refreshed; the sign-in row and button state are left as they were on screen.
     */
    private void updateView(){
        // mList now points at the reply's goods list, which initAdapter hands to the adapter at
        // the end of either branch.
        mList = shopBean.data.integralGoodsList;
        if(shopBean.data.list == null || shopBean.data.list.size() == 0) {
            viewHolder.tvIntegralShopHeader.setText(""+shopBean.data.integral);
            initAdapter();
            return;
        }
        // Status 1 shows the button as already signed in and disables it. Any other value shows it
        // as a sign-in action and enables it again.
        signStatus = shopBean.data.status;
        if(signStatus == 1){
            viewHolder.btnIntegralSignIn.setVisibility(View.VISIBLE);
            viewHolder.btnIntegralSignIn.setText("已签到");
            viewHolder.btnIntegralSignIn.setEnabled(false);
        }else {
            viewHolder.btnIntegralSignIn.setText("签到");
            viewHolder.btnIntegralSignIn.setVisibility(View.VISIBLE);
            viewHolder.btnIntegralSignIn.setEnabled(true);
        }
        // Example: a reply with 7 entries fills all seven day slots. With 3 entries only slots 1
        // to 3 change, and slots 4 to 7 keep their earlier text and background. Entries past index
        // 6 match no branch and are skipped.
        for (int i = 0; i < shopBean.data.list.size(); i++) {
            IntegralShopBean.DataBean.ListBean listBean = shopBean.data.list.get(i);
            if(i == 6){
                updateStatus(viewHolder.btnIntegralSignIn7,listBean.signStatus,listBean.integral);
                viewHolder.tvIntegralSignIn7.setText(""+listBean.dayNum);
                // For each day slot, a signed day gets the selected background and any other day
                // gets the normal one.
                viewHolder.btnIntegralSignIn7.setBackgroundResource(listBean.signStatus == 1 ? R.mipmap.iv_sign_in_selector : R.mipmap.iv_sign_in_normal);
            }else if(i == 5){
                viewHolder.tvIntegralSignIn6.setText(""+listBean.dayNum);
                updateStatus(viewHolder.btnIntegralSignIn6,listBean.signStatus,listBean.integral);
                viewHolder.btnIntegralSignIn6.setBackgroundResource(listBean.signStatus == 1 ? R.mipmap.iv_sign_in_selector : R.mipmap.iv_sign_in_normal);
            }else if(i == 4){
                viewHolder.tvIntegralSignIn5.setText(""+listBean.dayNum);
                updateStatus(viewHolder.btnIntegralSignIn5,listBean.signStatus,listBean.integral);
                viewHolder.btnIntegralSignIn5.setBackgroundResource(listBean.signStatus == 1 ? R.mipmap.iv_sign_in_selector : R.mipmap.iv_sign_in_normal);
            }else if(i == 3){
                viewHolder.tvIntegralSignIn4.setText(""+listBean.dayNum);
                updateStatus(viewHolder.btnIntegralSignIn4,listBean.signStatus,listBean.integral);
                viewHolder.btnIntegralSignIn4.setBackgroundResource(listBean.signStatus == 1 ? R.mipmap.iv_sign_in_selector : R.mipmap.iv_sign_in_normal);
            }else if(i == 2){
                viewHolder.tvIntegralSignIn3.setText(""+listBean.dayNum);
                updateStatus(viewHolder.btnIntegralSignIn3,listBean.signStatus,listBean.integral);
                viewHolder.btnIntegralSignIn3.setBackgroundResource(listBean.signStatus == 1 ? R.mipmap.iv_sign_in_selector : R.mipmap.iv_sign_in_normal);
            }else if(i  == 1 ){
                viewHolder.tvIntegralSignIn2.setText(""+listBean.dayNum);
                updateStatus(viewHolder.btnIntegralSignIn2,listBean.signStatus,listBean.integral);
                viewHolder.btnIntegralSignIn2.setBackgroundResource(listBean.signStatus == 1 ? R.mipmap.iv_sign_in_selector : R.mipmap.iv_sign_in_normal);
            }else if(i == 0){
                viewHolder.tvIntegralSignIn1.setText(""+listBean.dayNum);
                updateStatus(viewHolder.btnIntegralSignIn1,listBean.signStatus,listBean.integral);
                viewHolder.btnIntegralSignIn1.setBackgroundResource(listBean.signStatus == 1 ? R.mipmap.iv_sign_in_selector : R.mipmap.iv_sign_in_normal);
            }
        }
        // The balance is written after the loop, so both branches of updateView end with the
        // balance set and the adapter refreshed.
        viewHolder.tvIntegralShopHeader.setText(""+shopBean.data.integral);
        initAdapter();
    }

    /**
     * Signed days show no text and rely on their background. Unsigned days show the points they
     * give; for example, integral 5 gives "+5".
     */
    private void updateStatus(Button button, int signStatus, int integral) {
        if(signStatus == 1){
            button.setText("");
        }else{
            button.setText("+" + integral);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_integral_shop;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_integral_sign_in:
                // Refuses a second sign-in when the last reply reported status 1. The button is
                // also disabled in that state.
                if (signStatus == 1) return;
                getIntegralShop(1, 0,false);
                break;
            case R.id.ll_integral_shop_header:
                // Tapping the balance row opens the points details screen with no extras.
                Utils.startToActivity(this, IntegralDetailsActivity.class, null, 0);
                break;
            case R.id.ll_integral_sign_in_rule:
                onClickPreview();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Puts the current shopBean in the result under "parameter", the same key initView reads,
        // so the caller can pass it back in on the next launch.
        Intent intent = new Intent();
        intent.putExtra("parameter", shopBean);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Holds the header views. ButterKnife fills its fields in the constructor, so it must be built
     * from an inflated integral_shop_header view.
     */
    static class ViewHolder {
        @Bind(R.id.tv_integral_sign_in_1)
        TextView tvIntegralSignIn1;
        @Bind(R.id.tv_integral_sign_in_2)
        TextView tvIntegralSignIn2;
        @Bind(R.id.tv_integral_sign_in_3)
        TextView tvIntegralSignIn3;
        @Bind(R.id.tv_integral_sign_in_4)
        TextView tvIntegralSignIn4;
        @Bind(R.id.tv_integral_sign_in_5)
        TextView tvIntegralSignIn5;
        @Bind(R.id.tv_integral_sign_in_6)
        TextView tvIntegralSignIn6;
        @Bind(R.id.tv_integral_sign_in_7)
        TextView tvIntegralSignIn7;
        @Bind(R.id.tv_integral_shop_header)
        TextView tvIntegralShopHeader;
        @Bind(R.id.ll_integral_shop_header)
        LinearLayout llIntegralShopHeader;
        @Bind(R.id.btn_integral_sign_in_1)
        Button btnIntegralSignIn1;
        @Bind(R.id.btn_integral_sign_in_2)
        Button btnIntegralSignIn2;
        @Bind(R.id.btn_integral_sign_in_3)
        Button btnIntegralSignIn3;
        @Bind(R.id.btn_integral_sign_in_4)
        Button btnIntegralSignIn4;
        @Bind(R.id.btn_integral_sign_in_5)
        Button btnIntegralSignIn5;
        @Bind(R.id.btn_integral_sign_in_6)
        Button btnIntegralSignIn6;
        @Bind(R.id.btn_integral_sign_in_7)
        Button btnIntegralSignIn7;
        @Bind(R.id.btn_integral_sign_in)
        Button btnIntegralSignIn;
        @Bind(R.id.tv_sign_in_success)
        TextView tv_sign_in_success;
        @Bind(R.id.ll_integral_sign_in_rule)
        LinearLayout llIntegralSignInRule;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public void onClickPreview(){
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only the OK button below dismisses it.
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_preview_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        // The holder view is read after show(). The three lookups below depend on IDs inside
        // dialog_preview_layout.
        View view = dialogPlus.getHolderView();
        Button btnOk = (Button) view.findViewById(R.id.btn_preview_msg_ok);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_preview_msg_content);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_preview_msg_title);
        btnOk.setText("我知道了");
        tvTitle.setText("签到规则");
        tvMsg.setText("连续签到最高每天7积分，中断后需从第一天开始计算");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only goods whose isExchange is 0 respond to a click; for any other value the method
        // shows nothing.
        if(mList.get(position).isExchange == 0){
            String integral = mList.get(position).integral;
            // The cost is a string and is parsed to a number. Example: a balance of 30 and a cost
            // of "50" shows the not-enough-points dialog, while a balance of 80 shows the confirm
            // dialog. If shopBean or its data is null, the check is skipped and the confirm dialog
            // opens.
            if(shopBean != null && shopBean.data != null &&  shopBean.data.integral < Integer.valueOf(integral)){
                new MaterialDialog.Builder(this)
                        .content("您的积分不足，暂无法兑换！")
                        .positiveText("我知道了")
                        .positiveColor(Color.parseColor("#F25130"))
                        .show();
            }else{
                new MaterialDialog.Builder(this)
                        .content("将消耗"+mList.get(position).integral+"积分，确定兑换吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .negativeColor(Color.parseColor("#C2C9CC"))
                        .positiveColor(Color.parseColor("#F25130"))
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button starts a redemption. It uses the goods
                                // id at the clicked position, read from mList when the button is
                                // pressed.
                                if(which == DialogAction.POSITIVE){
                                    getIntegralShop(2,mList.get(position).id,false);
                                }
                            }
                        })
                        .show();
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes loadMore true, so the swipe spinner rather than the overlay shows
        // progress until the response stops it.
        getIntegralShop(0,0,true);
    }
}
