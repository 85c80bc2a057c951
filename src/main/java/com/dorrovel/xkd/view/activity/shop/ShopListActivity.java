/*
 * Shows the user's stores in a list and lets them add or edit a store, enable or disable it, and
 * choose the default store, all through ShopPresenter. Every presenter reply arrives in onSuccess,
 * which tells replies apart by bean type. A list reply replaces the adapter data. A status or
 * switch reply requests the list again and posts the "WWWWW" event. The activity subscribes to
 * that same tag, so each such reply also reloads the list through onRefulsh. store_id and lose
 * hold the row chosen for a switch until its reply arrives.
 */
package com.dorrovel.xkd.view.activity.shop;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.presenter.ShopPresenter;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Xiugainame;
import com.dorrovel.xkd.view.activity.register.VipEquityActivity;
import com.dorrovel.xkd.view.adapter.ShopListAdapter;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CheckStoreBean;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.ShopListBean;
import com.minenor.baselibrary.mvp.BaseMvpActivity;
import com.minenor.baselibrary.mvp.Contract;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能描述:店铺管理
 */
public class ShopListActivity extends BaseMvpActivity<ShopPresenter> implements Contract.View, View.OnClickListener, ShopListAdapter.onSwipeListener, BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.rv_shop_list)
    RecyclerView rvShopList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private ShopListAdapter mAdapter;
    /**
     * Each list reply replaces this reference, and the adapter is given the same list object.
     */
    private List<ShopListBean.DataBean> list = new ArrayList<>();
    private String uid;
    /**
     * Parsed from the stored VIP flag in initData. In onClick, 1 opens the add screen and any
     * other value opens VipEquityActivity.
     */
    private int is_pass;
    /**
     * -1 means no switch has been requested yet. onSuccess saves the default only when this is
     * above 0.
     */
    private int store_id = -1;
    private int lose = -1;

    @Nullable
    @Override
    protected ShopPresenter initPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initView() {
        initToolBar("店铺管理", "新增");
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registered before the first request so that "WWWWW" posts reach onRefulsh. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        uid = SharedPreferencesUtil.getUserId(this);
        mPresenter.getShopList(uid);
        is_pass = Integer.valueOf(SharedPreferencesUtil.getVipPass(this));
        // The adapter is created here, after the first list request has been issued, and onSuccess
        // writes into it.
        initAdapter();
    }

    @Override
    public void showLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        multipleStatusView.hideLoading();
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            if (data instanceof ShopListBean) {
                list = ((ShopListBean) data).data;
                mAdapter.setNewData(list);

            } else if (data instanceof CommBean || data instanceof CheckStoreBean) {
                // store_id and lose come only from the last switch request in onItemChildClick.
                // Only a switch reply (CheckStoreBean) saves them and reports the new default; a
                // status change (CommBean) only reloads the list.
                if (data instanceof CheckStoreBean) {
                    if (store_id > 0) {
                        SharedPreferencesUtil.setLose(this, lose);
                        SharedPreferencesUtil.setDid(this, String.valueOf(store_id));
                    }
                    showToast("已设为默认店铺");
                }
                mPresenter.getShopList(uid);
                // This activity is subscribed to the tag too, so after one status change the list
                // is fetched twice: once directly above and once through onRefulsh.
                EventBus.getDefault().post("", "WWWWW");
            }
        }

    }


    @Override
    public void onShowError(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        showToast(message);
    }

    @Override
    public void onError(Throwable e) {
        showToast(e.getMessage());
    }

    private void initAdapter() {
        rvShopList.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 10dp gap in colorF5F5F5 between rows.
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().getColor(R.color.colorF5F5F5), -1, Utils.dip2px(this, 10));
        rvShopList.addItemDecoration(decoration);
        mAdapter = new ShopListAdapter(R.layout.shop_list_item);
        mAdapter.setOnDelListener(this);
        mAdapter.setOnItemChildClickListener(this);
        rvShopList.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 is used for both adding and editing a store, and only a successful return
        // reloads the list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                mPresenter.getShopList(uid);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Only tv_right is given this listener, so the clicked view is not checked. Opening
        // Xiugainame without a "data" extra starts a new store.
        if (is_pass == 1) {
            intent.setClass(this, Xiugainame.class);
            startActivityForResult(intent, 101);
        } else if (is_pass == 0) {
            intent.setClass(this, VipEquityActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this, VipEquityActivity.class);
            startActivity(intent);
        }
    }


    @Subscriber(tag = "WWWWW")
    private void onRefulsh(String s) {
        mPresenter.getShopList(uid);

    }

    //解绑eventbus
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDel(int position) {
        onDeleteDialog(position);
    }

    /**
     * 停用/启用店铺确认
     **/
    private void onDeleteDialog(final int pos) {
        // Toggles the row status. For example, status 0 gives 1 and a prompt to disable the store,
        // while any other status gives 0 and a prompt to enable it.
        int newStatus = 0;
        if (mAdapter.getData().get(pos).status == 0) {
            newStatus = 1;
        } else {
            newStatus = 0;
        }
        // The default store (ismr 1) is refused before any dialog is shown, so it can never be
        // disabled here.
        if (mAdapter.getData().get(pos).ismr == 1) {
            showToast("默认店铺无法停用");
        } else {
            String s = newStatus == 1 ? "确定停用此店铺吗？" : "确定启用此店铺吗？";
            final int status = newStatus;
            new MaterialDialog.Builder(this)
                    .content(s)
                    .positiveText("确认")
                    .negativeText("取消")
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                // The store id is read from the adapter at confirm time using pos.
                                // The CommBean reply is then handled in onSuccess, which reloads
                                // the list.
                                mPresenter.editShopStatus(status + "", mAdapter.getData().get(pos).store_id + "");
                            }
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    @Override
    public void onItem(int position) {
        Intent intentName = new Intent(this, Xiugainame.class);
        // Passes the row bean under "data" so Xiugainame edits that store. The result comes back
        // with request 101 like an add does.
        intentName.putExtra("data", (Serializable) mAdapter.getData().get(position));
        startActivityForResult(intentName, 101);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the default store does nothing. A disabled row (status not 0) only shows a
        // toast.
        if (mAdapter.getData().get(position).ismr != 1) {
            if (mAdapter.getData().get(position).status == 0) {
                // Saves the row's lose value and id before the request, because onSuccess only
                // sees a CheckStoreBean and needs these to store the new default.
                lose = mAdapter.getData().get(position).lose;
                store_id = mAdapter.getData().get(position).store_id;
                mPresenter.editcheckStore(uid, mAdapter.getData().get(position).store_id + "");
            } else {
                showToast("已停用店铺无法切换");
            }
        }
        // Returning false means the click is not reported as consumed.
        return false;
    }
}
