/*
 * Shows a store's customers in a paged list that can be searched and filtered, and either returns
 * a picked customer to the caller or opens its details. Every load goes through getCustomerList,
 * which reads the shared pageIndex and state fields: a first page replaces the list, later pages
 * append, and a failed later page steps pageIndex back. Typing schedules a search through the
 * handler after a 300 ms pause, and scrolling to the end requests the next page. The filter
 * popup's commit, the enable/disable dialog, returning from request 101 and the "refulsh_list" bus
 * event all restart at page 1. The popup's switches are saved to shared preferences; committing
 * keeps them, while any other way of closing writes back the values shown when it opened.
 */
package com.dorrovel.xkd.view.activity.take;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.custromer.CustomerAddActivity;
import com.dorrovel.xkd.view.activity.fast.CustomerInfoActivity;
import com.dorrovel.xkd.view.adapter.ConciseCustomerAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.CustomPopupWindow;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.TackCustomerBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TackCustomerActivity extends BaseActivity implements ConciseCustomerAdapter.onSwipeListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv_concise_customer)
    RecyclerView rvConciseCustomer;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_search_customer)
    EditText etSearchCustomer;
    @Bind(R.id.iv_search_del)
    ImageView iv_search_del;
    @Bind(R.id.tv_search_sum)
    TextView tvSearchSum;
    /**
     * 1-based page number sent as pageNumber. It is reset to 1 before every fresh load, raised by
     * onLoadMoreRequested and lowered again by the failure paths.
     */
    private int pageIndex = 1;
    private ConciseCustomerAdapter adapter;
    /**
     * Mode from the "parameter" extra, 1 by default. Modes 1 and 3 pick a customer and return it;
     * any other value browses and opens details.
     */
    private int type;
    /**
     * Set from each successful response, and true while the loaded page is below the reported page
     * count.
     */
    private boolean isLoadMore;
    /**
     * Rebuilt on every open by selectPopWin.
     */
    private CustomPopupWindow saixuanPopWin;
    /**
     * Sent as the status filter. It takes "0" or "1" from the all-customers preference, but is
     * forced to "0" in picking modes.
     */
    private String state = "0";
    /**
     * Switch images of the current popup. Each tag holds the drawable id the switch showed when
     * the popup opened, which initStateView reads back.
     */
    private ImageView iv_one, iv_two, iv_three;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_concise_customer;
    }

    @Override
    protected void initView() {
        initToolBar("客户", "+");
        // The toolbar is kept as the anchor that the filter popup drops down from.
        RelativeLayout iv_toolbar_line = (RelativeLayout) findViewById(R.id.toolBar);
        type = getIntent().getIntExtra("parameter", 1);
        initAdapter();

        // An empty all-customers preference is seeded with "0", so state below is never empty on
        // first run.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getIsAllCustomer(this))) {
            SharedPreferencesUtil.setIsAllCustomer(TackCustomerActivity.this, "0");
        }
        state = SharedPreferencesUtil.getIsAllCustomer(this);
        // Picking modes ignore the saved filter and hide the title arrow, so the title never opens
        // the popup there.
        if (type == 1 || type == 3) {
            state = "0";
            iv_top_title_icon.setVisibility(View.GONE);
        } else {
            iv_top_title_icon.setVisibility(View.VISIBLE);
            ll_top_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_up);
                    selectPopWin(iv_toolbar_line);
                }
            });
        }
        etSearchCustomer.addTextChangedListener(new TextChange());
        // The "+" button opens the add screen with request code 101, which onActivityResult
        // handles.
        iv_top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(TackCustomerActivity.this, CustomerAddActivity.class, null, 101);
            }
        });
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry opens the add screen only when the status view reports status 2; clicks in
                // any other status are ignored.
                if (multipleStatusView.getViewStatus() == 2) {
                    Utils.startToActivity(TackCustomerActivity.this, CustomerAddActivity.class, null, 101);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registers for bus events before the first load of page 1, which is made with no search
        // term.
        EventBus.getDefault().register(this);
        getCustomerList(null);
    }

    /**
     * 获取客户列表
     */
    public void getCustomerList(String search) {
        // Shows the loading state. Each callback path below switches back to content before
        // deciding what else to show.
        multipleStatusView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("pageNumber", pageIndex);
        // Page size is fixed at 10. search is only sent when non-empty, so null and "" both ask
        // for the unfiltered list.
        map.put("pageSize", 10);
        map.put("status", state);
        if (!TextUtils.isEmpty(search)) {
            map.put("search", search);
        }

        // The call is kept in mCall, replacing whatever call was held there before.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findPhotoCustomer(map);
        mCall.enqueue(new Callback<TackCustomerBean>() {
            @Override
            public void onResponse(Call<TackCustomerBean> call, Response<TackCustomerBean> response) {
                multipleStatusView.showContent();
                // Success needs HTTP 200 and a body code of 0; anything else takes the failure
                // branch below.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    int pages = response.body().data.pages;
                    // Example: with pages = 3, loading page 2 leaves isLoadMore true, while
                    // loading page 3 sets it false, so the next end-of-list scroll shows the end
                    // footer.
                    isLoadMore = pageIndex < pages;
                    adapter.loadMoreComplete();
                    // Page 1 replaces the list and updates the total label, so a total of 37 shows
                    // as "共37个". Later pages are appended.
                    if (pageIndex == 1) {
                        tvSearchSum.setVisibility(View.VISIBLE);
                        tvSearchSum.setText("共" + response.body().data.total + "个");
                        adapter.setNewData(response.body().data.list);

                        // An empty first page switches the status view to its empty state after
                        // the content was shown.
                        if (adapter.getData().size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        adapter.addData(response.body().data.list);
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // Undoing the increment from onLoadMoreRequested makes the next scroll retry
                    // the same page: a failed page 3 leaves pageIndex at 2. Page 1 is never
                    // decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(TackCustomerActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<TackCustomerBean> call, Throwable t) {
                // A network failure gets the same rollback and toast as an unsuccessful response.
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.showToast(TackCustomerActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Drives search from the search box: non-empty text is debounced, and emptying the box reloads
     * the full list.
     */
    class TextChange implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                // Any pending search is removed first, so only the latest text fires, 300 ms after
                // the last edit.
                Message message = Message.obtain();
                message.what = 0;
                message.obj = s.toString();
                if (handler != null) {
                    handler.removeMessages(0);
                }
                handler.sendMessageDelayed(message, 300);
            } else {
                if (handler != null) {
                    handler.removeMessages(0);
                }
                // Cleared text cancels pending searches and reloads page 1 with no search term
                // through initData.
                pageIndex = 1;
                initData();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The delete icon is visible only while the box holds text.
            if (!TextUtils.isEmpty(s.toString())) {
                iv_search_del.setVisibility(View.VISIBLE);
            } else {
                iv_search_del.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs the debounced search. The text check drops any message whose text no longer matches the
     * box, so only the final edit triggers a search, always from page 1.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0 && TextUtils.equals(msg.obj.toString(), etSearchCustomer.getText().toString())) {
                pageIndex = 1;
                getCustomerList(msg.obj.toString());
            }
        }
    };

    /**
     * Swipe action from the adapter. It reads the row's id and current status and asks whether to
     * flip that status.
     */
    @Override
    public void onDel(int position) {
        onDeleteDialog(((ConciseCustomerBean.ObjectBean.DataBean) adapter.getData().get(position)).customer_id,
                ((ConciseCustomerBean.ObjectBean.DataBean) adapter.getData().get(position)).status);
    }

    @Override
    public void onItem(int position) {
        // Picking modes hand the tapped bean back as the "bean" extra with RESULT_OK and close.
        // Otherwise the details screen opens with request 101, so a change made there reloads the
        // list.
        if (type == 1 || type == 3) {
            Intent intent = new Intent();
            intent.putExtra("bean", (Serializable) adapter.getData().get(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Utils.startToActivity(this, CustomerInfoActivity.class, adapter.getData().get(position), 101);
        }
        // The keyboard is hidden in both cases.
        Utils.hideKeyboard(this);
    }

    /**
     * Maps the current status to the requested one: "0" asks to disable and sends 1, while any
     * other value, null included, asks to enable and sends 0. The local state shadows the String
     * field, which stays unchanged here.
     */
    private void onDeleteDialog(final long id, final String status) {
        String title = "";
        int state = 0;
        if (TextUtils.equals(status, "0")) {
            state = 1;
            title = "确定停用此用户吗？";
        } else {
            state = 0;
            title = "确定启用此用户吗？";
        }
        // Copied into a final local so the dialog callback can read it.
        final int finalState = state;
        new MaterialDialog.Builder(this)
                .content(title)
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button sends the update; every button dismisses the
                        // dialog.
                        if (which == DialogAction.POSITIVE) {
                            adapter.notifyDataSetChanged();
                            updateSupplier(id, finalState);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Sends the new status for one customer. On success the list reloads from page 1 with no
     * search term, even if the box still holds text. On failure the list is left as it was and a
     * toast is shown.
     */
    public void updateSupplier(long customerId, int status) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).updateCustomer(customerId, status);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    pageIndex = 1;
                    getCustomerList(null);
                } else {
                    ToastUtil.showToast(TackCustomerActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                multipleStatusView.showContent();
                ToastUtil.showToast(TackCustomerActivity.this, "获取数据失败");
            }
        });
    }

    private void initAdapter() {
        // The guard sets up the adapter and its listeners only once. Row taps and swipes arrive
        // through setOnDelListener, and end-of-list scrolls arrive in onLoadMoreRequested.
        if (adapter == null) {
            rvConciseCustomer.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ConciseCustomerAdapter(R.layout.concise_customer_item, type);
            rvConciseCustomer.setAdapter(adapter);
            adapter.setOnDelListener(this);
            DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(loadMoreView);
            adapter.setOnLoadMoreListener(this, rvConciseCustomer);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // isLoadMore comes from the last successful response. When it is false, the footer shows
        // its end state and no request is made.
        if (isLoadMore) {
            // 获取下一页数据
            pageIndex++;
            // The next page keeps the current search text, so appended rows match the first page's
            // filter.
            getCustomerList(etSearchCustomer.getText().toString());
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request 101 (the add and details screens) returning RESULT_OK reloads, and it keeps
        // the current search text.
        if (resultCode == RESULT_OK && requestCode == 101) {
            pageIndex = 1;
            getCustomerList(etSearchCustomer.getText().toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        // Clearing the text fires afterTextChanged, which reloads the unfiltered list.
        etSearchCustomer.setText(null);
    }


    /**
     * 弹出popwindow
     */
    private void selectPopWin(View view) {
        // Any earlier popup is dismissed and dropped, so the block below always builds a fresh one
        // from the current preferences.
        if (saixuanPopWin != null) {
            saixuanPopWin.dismiss();
            saixuanPopWin = null;
        }

        if (saixuanPopWin == null) {
            View inflate = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_customer_layout, null, false);
            saixuanPopWin = new CustomPopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The picture and remarks switches show off for "0" and on for any other value. Each
            // tag records the starting image.
            iv_one = (ImageView) inflate.findViewById(R.id.iv_one);
            iv_two = (ImageView) inflate.findViewById(R.id.iv_two);
            iv_three = (ImageView) inflate.findViewById(R.id.iv_three);
            Button btn_commit = (Button) inflate.findViewById(R.id.btn_commit);
            ImageView iv_clear_all = (ImageView) inflate.findViewById(R.id.iv_clear_all);

            // 默认选中
            if (TextUtils.equals(SharedPreferencesUtil.getCustomerPic(TackCustomerActivity.this), "0")) {
                iv_one.setImageResource(R.drawable.gbsaixuan);
                iv_one.setTag(R.drawable.gbsaixuan);
            } else {
                iv_one.setImageResource(R.drawable.dakaisx);
                iv_one.setTag(R.drawable.dakaisx);
            }
            if (TextUtils.equals(SharedPreferencesUtil.getCustomerRemarks(TackCustomerActivity.this), "0")) {
                iv_two.setImageResource(R.drawable.gbsaixuan);
                iv_two.setTag(R.drawable.gbsaixuan);
            } else {
                iv_two.setImageResource(R.drawable.dakaisx);
                iv_two.setTag(R.drawable.dakaisx);
            }
            // The all-customers switch is the reverse case: it shows on only for "1", and off for
            // anything else, empty included.
            if (!TextUtils.equals(SharedPreferencesUtil.getIsAllCustomer(TackCustomerActivity.this), "1")) {
                iv_three.setImageResource(R.drawable.gbsaixuan);
                iv_three.setTag(R.drawable.gbsaixuan);
            } else {
                iv_three.setImageResource(R.drawable.dakaisx);
                iv_three.setTag(R.drawable.dakaisx);
            }

            // Tapping outside, clear-all and back all call initStateView. It rewrites the
            // preferences from the tags, which undoes any switch taps made while the popup was
            // open.
            inflate.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });

            iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the preference and the image at once but leaves the tag
                    // unchanged, so only commit keeps the change.
                    if (TextUtils.equals(SharedPreferencesUtil.getCustomerPic(TackCustomerActivity.this), "0")) {
                        iv_one.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setCustomerPic(TackCustomerActivity.this, "1");
                    } else {
                        iv_one.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setCustomerPic(TackCustomerActivity.this, "0");
                    }
                }
            });
            iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(SharedPreferencesUtil.getCustomerRemarks(TackCustomerActivity.this), "0")) {
                        iv_two.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setCustomerRemarks(TackCustomerActivity.this, "1");
                    } else {
                        iv_two.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setCustomerRemarks(TackCustomerActivity.this, "0");
                    }
                }
            });
            iv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Also updates the state field, which the commit button's reload sends as the
                    // status filter.
                    if (!TextUtils.equals(SharedPreferencesUtil.getIsAllCustomer(TackCustomerActivity.this), "1")) {
                        iv_three.setImageResource(R.drawable.dakaisx);
                        state = "1";
                    } else {
                        iv_three.setImageResource(R.drawable.gbsaixuan);
                        state = "0";
                    }
                    SharedPreferencesUtil.setIsAllCustomer(TackCustomerActivity.this, state);
                }
            });
            // Reverts every switch to the values from when the popup opened, then closes it, the
            // same as tapping outside.
            iv_clear_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the preferences as toggled and reloads page 1 with the current search
                    // text and state.
                    pageIndex = 1;
                    getCustomerList(etSearchCustomer.getText().toString());
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // 0x0000 gives a fully transparent background.
        saixuanPopWin.setBackgroundDrawable(new ColorDrawable(0x0000));
        saixuanPopWin.showAsDropDown(view);

        saixuanPopWin.setOnBackPressListener(new CustomPopupWindow.OnBackPressListener() {
            @Override
            public void onBack() {
                if (saixuanPopWin != null && saixuanPopWin.isShowing()) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            }
        });
        saixuanPopWin.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch with negative y lands above the popup's top edge, over the toolbar it
                // hangs from. Such a touch reverts the switches, closes the popup and is consumed.
                if (event.getY() < 0) {
                    initStateView();
                    saixuanPopWin.dismiss();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 根据弹窗中各开关的状态写回偏好设置
     */
    private void initStateView() {
        // Tags hold the drawable shown at open time, so this restores those choices. For example,
        // a picture switch that opened on gbsaixuan writes "0" even if it has since been tapped
        // on. selectPopWin sets all three tags before any listener can call this.
        if ((int) iv_one.getTag() == R.drawable.gbsaixuan) {
            SharedPreferencesUtil.setCustomerPic(TackCustomerActivity.this, "0");
        } else {
            SharedPreferencesUtil.setCustomerPic(TackCustomerActivity.this, "1");
        }

        if ((int) iv_two.getTag() == R.drawable.gbsaixuan) {
            SharedPreferencesUtil.setCustomerRemarks(TackCustomerActivity.this, "0");
        } else {
            SharedPreferencesUtil.setCustomerRemarks(TackCustomerActivity.this, "1");
        }
        // state is reset too, so a later reload uses the restored filter.
        if ((int) iv_three.getTag() == R.drawable.gbsaixuan) {
            state = "0";
        } else {
            state = "1";
        }
        SharedPreferencesUtil.setIsAllCustomer(TackCustomerActivity.this, state);
    }

    // 消息总线刷新列表
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String id) {
        // Any String posted with this tag reloads page 1 with no search term; the id argument is
        // not read.
        pageIndex = 1;
        getCustomerList(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued debounced searches so none fires after destroy. The unregister pairs with
        // the register in initData.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        EventBus.getDefault().unregister(this);
    }
}
