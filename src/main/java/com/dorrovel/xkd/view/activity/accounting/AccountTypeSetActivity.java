/*
 * Lets the user list, add, rename, delete and drag-reorder income or expense categories for a
 * store, with every change sent to the server through findAccountType. The intent extra chooses
 * income (1) or expense (any other value), and that value goes with each list, add and update
 * request. Dragging works in two steps: onItemMove records the start index on the dragged item and
 * moves it locally, and the idle callback sends the final index once the drag ends. After a
 * successful reorder, delete, add or update, isSort makes both back paths return RESULT_OK.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.AccountTypeSetAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.AccountTypeBean;
import com.minenor.baselibrary.net.ServerApi;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  收入/支出类别设置
 */
public class AccountTypeSetActivity extends BaseActivity implements
        OnItemMoveListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Category kind from the intent. 1 gives the income title and any other value the expense
     * title, and the value is sent unchanged with list, add and update calls.
     */
    private int type;
    /**
     * Becomes true after the first successful request of kind 2 to 5 and then stays true. Kinds 1
     * and 6 never set it.
     */
    private boolean isSort;

    @Bind(R.id.rv_account_type_list)
    SwipeMenuRecyclerView rvAccountTypeList;

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private AccountTypeSetAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_type_set;
    }

    @Override
    protected void initView() {

        // When the extra is absent the default of 1 opens the screen in income mode.
        type = getIntent().getIntExtra("parameter", 1);
        String title = "收入类别设置";

        if (type != 1) {
            title = "支出类别设置";
        }

        initToolBar(title, "+");
        findViewById(R.id.iv_toolbar_line).setVisibility(View.GONE);

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list reloads only when the status view reports status 3; a retry tap in any
                // other state does nothing.
                if (multipleStatusView.getViewStatus() == 3)
                    findAccountType(1, 0, 0, 0, null);

            }

        });


        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is set only if some change succeeded; otherwise the screen closes with
                // no result.
                if (isSort){
                    setResult(RESULT_OK);
                }
                finish();
            }
        });


        //添加按钮
        iv_top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode passes id 0 and no preset name.
                showSetDialog(true, 0, null);
            }
        });

    }



    @Override
    protected void initData() {
        initAdapter();
        findAccountType(1, 0, 0, 0, null);
    }

    /**
     * The null check makes repeated calls do nothing, so the adapter and its listeners are
     * attached once. The activity handles row clicks, child clicks and moves, and the state
     * listener finishes each drag.
     */
    private void initAdapter() {

        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);

            mAdapter = new AccountTypeSetAdapter(rvAccountTypeList, R.layout.account_type_set_list_item);

            rvAccountTypeList.setLayoutManager(layoutManager);
            rvAccountTypeList.setAdapter(mAdapter);

            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setOnItemClickListener(this);

            rvAccountTypeList.setOnItemMoveListener(this);
            rvAccountTypeList.setOnItemStateChangedListener(new OnItemStateChangedListener() {
                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    switch (actionState) {
                        case ItemTouchHelper.ACTION_STATE_DRAG:


                            break;
                        case ItemTouchHelper.ACTION_STATE_SWIPE:

                            break;
                        case ItemTouchHelper.ACTION_STATE_IDLE:
                            //每次拖拽结束调用接口
                            isFirstMove = true;//第一次上下移动的标记

                            // When a drag ends, the dragged row's oldPos holds its start index as
                            // stored by onItemMove, or -1. A request is sent only if the row
                            // actually moved. For example, start 2 and end 0 sends updateSort with
                            // position 0 and fromPos 2.
                            int oldPos = mAdapter.getData().get(viewHolder.getAdapterPosition()).oldPos;

                            if (oldPos > -1 && oldPos != viewHolder.getAdapterPosition())
                                findAccountType(2, mAdapter.getData().get(viewHolder.getAdapterPosition()).id, viewHolder.getAdapterPosition(), mAdapter.getData().get(viewHolder.getAdapterPosition()).oldPos, null);


                            // Rebinds every row once the drag ends, whether or not a request was
                            // sent.
                            mAdapter.notifyDataSetChanged();

                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    /**
     * Sends one request chosen by mType and handles its reply. id, toPos, fromPos and name are
     * read only by the kinds that need them, and callers pass 0 or null for the rest. A successful
     * add, update or delete does not patch the list; it starts a fresh kind 1 load instead.
     */
    private void findAccountType(final int mType, long id, int toPos, final int fromPos, final String name) {
        //mType:1 获取数据，2改变位置，3删除某项，4添加类别，5更新类别,6 检查是否能删除类别
        multipleStatusView.showLoading();
        if (mType == 1)
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .findAccountType(type, storeId);
        else if (mType == 2)
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .updateSort(id, toPos);
        else if (mType == 3)
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .delType(id);
        else if (mType == 4)//新增类别
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .accountType(type, storeId, name);
        else if (mType == 5)//更新类别
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .updateType(id, type, storeId, name);
        else if (mType == 6)
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .existType(id, storeId);

        mCall.enqueue(new Callback<AccountTypeBean>() {
            @Override
            public void onResponse(Call<AccountTypeBean> call, Response<AccountTypeBean> response) {
                multipleStatusView.hideLoading();
                // Success requires both HTTP 200 and a body code of 0. Any other reply falls
                // through to the branches below.
                if (response.isSuccessful()
                        && response.code() == 200 && response.body().code == 0) {
                    multipleStatusView.showContent();
                    if (mType == 1) {
                        // The list is replaced as a whole with the server's data.
                        AccountTypeSetActivity.this.mAdapter.setNewData(response.body().data);
                    } else if (mType == 2){
                        if (!isSort)
                            isSort = true;

                        mAdapter.getData().get(toPos).oldPos = -1;//防止不停调用
                        mAdapter.getData().get(fromPos).oldPos = -1;
                    }
                    else if (mType == 6)
                        showDelDialog(false, name, id);
                    else{
                        if (!isSort)
                            isSort = true;

                        findAccountType(1, 0, 0, 0, null);
                    }
                } else if (mType == 6) {
                    if (response.isSuccessful()
                            && response.code() == 200 && response.body().code == 1)
                        showDelDialog(true, name, id);
                    else
                        showDelDialog(false, name, id);
                } else {
                    // Only a failed list load switches to the error view, which makes retry
                    // possible. Other kinds just hide loading and keep the current list.
                    if (mType == 1)
                        multipleStatusView.showError();
                    else
                        multipleStatusView.hideLoading();
                    if (mType == 2) {
                        // The server refused the reorder, so move the dragged item from its final
                        // position locally to put it back where it began.
                        sortData(toPos, fromPos);
                        mAdapter.getData().get(toPos).oldPos = -1;
                        mAdapter.getData().get(fromPos).oldPos = -1;
                    }
                    // The server's message is preferred. With no body or an empty message, the
                    // toast shows the HTTP code instead.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().msg))
                        ToastUtil.showToast(AccountTypeSetActivity.this, response.body().msg);
                    else
                        ToastUtil.showToast(AccountTypeSetActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<AccountTypeBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                // A network failure on the delete check still offers the plain delete
                // confirmation.
                if (mType == 6)
                    showDelDialog(false, name, id);
                else {
                    if (mType == 2) {
                        // Same rollback as a refused reorder: the item moves from its final index
                        // back to its start, and both rows stop carrying a start index.
                        sortData(toPos, fromPos);
                        mAdapter.getData().get(toPos).oldPos = -1;
                        mAdapter.getData().get(fromPos).oldPos = -1;
                        ToastUtil.showToast(AccountTypeSetActivity.this, "网络异常");
                    }else{
                        if (mType == 1)
                            multipleStatusView.showError();
                        else
                            multipleStatusView.hideLoading();

                        ToastUtil.showToast(AccountTypeSetActivity.this, "网络异常");
                    }

                }
            }
        });
    }


    /**
     * True between drags. onItemMove clears it on the first step so only the start index is
     * stored, and the idle callback sets it again.
     */
    boolean isFirstMove = true;//标记第一次滑动

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

    }

    /**
     * Called once for each step of a drag as the row passes a neighbour, so a drag from 2 to 0
     * arrives as 2→1 and then 1→0. Only the first step stores oldPos, and returning true accepts
     * each step.
     */
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

        int fromPos = srcHolder.getAdapterPosition();
        int toPos = targetHolder.getAdapterPosition();

        if (isFirstMove) {
            isFirstMove = false;
            mAdapter.getData().get(fromPos).oldPos = fromPos;
        }

        sortData(fromPos, toPos);

        return true;
    }

    /**
     * Removes the entry and inserts it at toPos, which shifts the rows in between: [A,B,C] with 0
     * to 2 gives [B,C,A]. notifyItemMoved animates this single move without rebinding the list.
     */
    private void sortData(int fromPos, int toPos) {
        mAdapter.getData().add(toPos, mAdapter.getData().remove(fromPos));
        mAdapter.notifyItemMoved(fromPos, toPos);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Opens the edit dialog prefilled with the row's detail text and keeps the row's id for
        // the update request.
        showSetDialog(false, mAdapter.getData().get(position).id, mAdapter.getData().get(position).detail);

    }

    @Override
    public void onBackPressed() {
        // A completed change is reported to the caller before the screen closes.
        if (isSort) {
            setResult(RESULT_OK);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Because setCancelable(false) is used, only the two buttons close the dialog. OK sends the
     * delete request (kind 3) for id, and its success reloads the list.
     */
    public void showDelDialog(boolean hasEntries, final String name, final long id) {
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_del_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setContentWidth(Utils.dip2px(this, 300.0F))
                .setCancelable(false)
                .create();

        dialogPlus.show();

        View contentView = dialogPlus.getHolderView();

        Button btnCancel = (Button) contentView.findViewById(R.id.btn_kucun_cancel);
        Button btnOk = (Button) contentView.findViewById(R.id.btn_kucun_ok);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_del_msg);

        // hasEntries is true only when the server check returned code 1. It then warns that the
        // category's bookkeeping entries go too.
        if (hasEntries)
            tvContent.setText("删除\"" + name + "\"类别记账内容也会删除，确定要删除吗？");
        else
            tvContent.setText("确定要删除\"" + name + "\"吗？");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();

                findAccountType(3, id, 0, 0, null);//调用删除list项接口
            }
        });

    }

    /**
     * Serves both adding and renaming: isAdd picks the dialog title and the request kind, and msg
     * prefills the field only when it is non-empty.
     */
    public void showSetDialog(final boolean isAdd, final long id, String msg) {
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_type_set))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setContentWidth(Utils.dip2px(this, 300.0F))
                .setCancelable(false)
                .create();

        dialogPlus.show();

        View contentView = dialogPlus.getHolderView();

        Button btnCancle = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) contentView.findViewById(R.id.btn_ok);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(isAdd ? "添加类别" : "修改类别");

        final EditText etName = (EditText) contentView.findViewById(R.id.et_type_name);
        if (!TextUtils.isEmpty(msg))
            etName.setText(msg);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();

                // A blank name, after trimming, leaves the dialog open with a toast and sends no
                // request.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(AccountTypeSetActivity.this, "类别名称不能为空");
                    return;
                }

                dialogPlus.dismiss();

                // Add sends kind 4 with id 0; rename sends kind 5 with the row's id.
                if (isAdd)
                    findAccountType(4, 0, 0, 0, name);
                else
                    findAccountType(5, id, 0, 0, name);
            }
        });

    }

    /**
     * The row's child button starts deletion by first asking the server (kind 6) whether the
     * category has entries; the reply then chooses which confirmation dialog appears. An identity
     * of "3" only gets a refusal toast.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (TextUtils.equals(identity, "3")) {
            ToastUtil.showToast(AccountTypeSetActivity.this, "抱歉店员没有删除权限");
        } else {
            findAccountType(6, mAdapter.getData().get(position).id, 0, 0, mAdapter.getData().get(position).detail);
        }

        return false;
    }

}
