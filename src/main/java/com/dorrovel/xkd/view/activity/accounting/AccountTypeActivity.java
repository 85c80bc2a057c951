/*
 * Lets the user pick an income or expenditure category from a server-loaded list and returns the
 * choice to the caller. initView reads the "parameter" and "accountId" extras, then initData
 * builds the adapter and loads the list. Each load cancels the previous mCall first. A radio
 * toggle, or a return from the settings screen with request code 101, reloads with isRefresh true,
 * which posts the matching item, or an empty item if it is gone, on EventBus. Tapping a row
 * finishes with that row's id, type and detail.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.AccountTypeAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.AccountTypeBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 记账类别选择界面
 */
public class AccountTypeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rv_account_type_list)
    RecyclerView rvAccountTypeList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.rb_income)
    RadioButton rbIncome;
    @Bind(R.id.rb_expenditure)
    RadioButton rbExpenditure;
    @Bind(R.id.rg_type)
    RadioGroup rgType;

    private int type;
    private AccountTypeAdapter mAdapter;
    private long accountId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_type;
    }

    @Override
    protected void initView() {
        initToolBar("选择类别", "自定义设置");
        findViewById(R.id.iv_toolbar_line).setVisibility(View.GONE);
        // type defaults to 1 when the extra is absent; any other value is treated as expenditure
        // by the title and radio checks below.
        type = getIntent().getIntExtra("parameter", 1);
        // An accountId of 0 means no preselected category, so findAccountType skips its matching
        // loop.
        accountId = getIntent().getLongExtra("accountId", 0);
        // Retry reloads without isRefresh, so it never posts an EventBus event.
        multipleStatusView.setOnRetryClickListener(v -> {
            // 3: error state
            if (multipleStatusView.getViewStatus() == 3) {
                findAccountType(false);
            }
        });

        // Request code 101 is the one onActivityResult matches to reload the list.
        tv_right.setOnClickListener(v -> Utils.startToActivity(this, AccountTypeSetActivity.class, type, 101));

        // When the caller fixed the type, the toggle is hidden. In the else branch the extra is
        // absent, so type is always 1 and income gets checked.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("parameter")) {
            initToolBar(type == 1 ? "收入类别" : "支出类别", "自定义设置");
            rgType.setVisibility(View.GONE);
            findViewById(R.id.iv_toolbar_line).setVisibility(View.VISIBLE);
        } else {
            rgType.setVisibility(View.VISIBLE);
            if (type == 1) {
                rbIncome.setChecked(true);
            } else {
                rbExpenditure.setChecked(true);
            }
        }

        // The listener is attached after the preset check, so that check does not start a second
        // load alongside initData.
        rgType.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        initAdapter();
        findAccountType(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            findAccountType(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initAdapter() {
        // This guard keeps a repeat call from replacing the adapter and its click listener.
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mAdapter = new AccountTypeAdapter(R.layout.account_type_list_item);
            rvAccountTypeList.setLayoutManager(layoutManager);
            rvAccountTypeList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    private void findAccountType(boolean isRefresh) {
        // Cancelling the older call, together with the isCanceled checks in both callbacks, stops
        // a stale response for the previous type from overwriting the list.
        if (mCall != null) mCall.cancel();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findAccountType(type, storeId);
        mCall.enqueue(new Callback<AccountTypeBean>() {
            @Override
            public void onResponse(Call<AccountTypeBean> call, Response<AccountTypeBean> response) {
                if (call.isCanceled()) return;
                // Success needs HTTP 200 and a body code of 0. Any other result shows the error
                // state and toasts the HTTP code.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    multipleStatusView.showContent();
                    mAdapter.setNewData(response.body().data);
                    // Example: with accountId 5 and a loaded item whose id is 5, that item is
                    // flagged selected. On a refresh it is also posted so listeners pick up its
                    // current data.
                    if (accountId > 0) {
                        boolean isExist = false;
                        for (AccountTypeBean.DataBean dataBean : mAdapter.getData()) {
                            if (accountId == dataBean.id) {
                                dataBean.isSelect = true;
                                if (isRefresh)
                                    EventBus.getDefault().post(dataBean);
                                isExist = true;
                                break;
                            }
                        }

                        // If the preselected category is no longer listed after a refresh, a blank
                        // DataBean is posted instead.
                        if (isRefresh && !isExist) {
                            AccountTypeBean.DataBean delBean = new AccountTypeBean.DataBean();
                            EventBus.getDefault().post(delBean);
                        }

                        // The redraw is needed because isSelect was changed after setNewData.
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    multipleStatusView.showError();
                    ToastUtil.showToast(AccountTypeActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<AccountTypeBean> call, Throwable t) {
                if (call.isCanceled()) return;
                multipleStatusView.showError();
                ToastUtil.showToast(AccountTypeActivity.this, "网络异常");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // All flags are cleared first so that only the tapped row stays selected.
        for (AccountTypeBean.DataBean dataBean : mAdapter.getData()) {
            dataBean.isSelect = false;
        }
        mAdapter.getData().get(position).isSelect = true;
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // "type" carries the item's id, while "mType" carries the income/expenditure type.
        intent.putExtra("type", mAdapter.getData().get(position).id);
        intent.putExtra("mType", type);
        intent.putExtra("detail", mAdapter.getData().get(position).detail);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than income maps to 2, expenditure.
        if (checkedId == R.id.rb_income) {
            type = 1;
        } else {
            type = 2;
        }
        // isRefresh is true here, so the preselected item is posted again for the new type, or a
        // blank item if that type lacks it.
        findAccountType(true);
    }
}
