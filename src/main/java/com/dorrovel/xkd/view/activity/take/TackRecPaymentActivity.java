/*
 * Shows a paged list from the repaymentList endpoint, filtered by a name search, an optional date
 * range and a "revokes" flag kept in shared preferences. Every filter change sets pageIndex to 1
 * and calls getSupplierList. That method cancels any request still in flight, sends the filter
 * map, and then replaces or appends the adapter data. Load-more requests move pageIndex forward,
 * and failures move it back. A popup edits the date text views and the flag; commit copies them
 * into startTime and endTime, and any other dismissal restores the popup from the committed state.
 * Tapping a row opens a detail screen for a result, and an OK result reloads page 1.
 */
package com.dorrovel.xkd.view.activity.take;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.TackOrderRecPaymentAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.CustomPopupWindow;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.TackRecPaymentBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TackRecPaymentActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.et_search_supplier)
    EditText etSearchSupplier;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.rv_concise_supplier)
    RecyclerView rvConciseSupplier;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Created once in initAdapter; every response writes into it.
     */
    private TackOrderRecPaymentAdapter adapter;
    /**
     * Dismissed and rebuilt on each open, so its views always start from the committed filter
     * state.
     */
    private CustomPopupWindow saixuanPopWin;
    /**
     * Hold the dates picked in the popup before commit, or the placeholder text.
     */
    private TextView tv_start_time, tv_end_time;
    private ImageView iv_one;
    /**
     * Committed yyyy-MM-dd bounds, or null; a bound is added to the request only when non-empty.
     */
    private String startTime, endTime;
    /**
     * 1-based page number sent as pageNumber; always reset to 1 before a fresh query.
     */
    private int pageIndex = 1;
    /**
     * Set by the last successful response; onLoadMoreRequested reads it to choose between fetching
     * the next page and ending load-more.
     */
    private boolean isLoadMore;
    private int type;


    /**
     * Reloads on every keystroke; each new request cancels the previous one, so only the latest
     * text fills the list.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A changed search must start from the first page, or results would be appended after
            // the old ones.
            pageIndex = 1;
            if (!TextUtils.isEmpty(s.toString())) {
                ivSearchDel.setVisibility(View.VISIBLE);
                getSupplierList(s.toString());
            } else {
                ivSearchDel.setVisibility(View.GONE);
                // An empty box passes null, so no search key is sent.
                getSupplierList(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void initView() {
        initToolBar("收款记录", "");
        final RelativeLayout iv_toolbar_line = (RelativeLayout) findViewById(R.id.toolBar);
        // Read from the "parameter" extra, defaulting to 1 when it is missing.
        type = getIntent().getIntExtra("parameter", 1);
        initAdapter();
        etSearchSupplier.setHint("搜索姓名");
        etSearchSupplier.addTextChangedListener(new TextChange());
        // Stores "0" when no value is saved yet, so the revokes field and the popup toggle always
        // find "0" or "1".
        if (TextUtils.isEmpty(SharedPreferencesUtil.getIsAllTackRecord(this))) {
            SharedPreferencesUtil.setIsAllTackRecord(this, "0");
        }
        iv_top_title_icon.setVisibility(View.VISIBLE);
        // Flips the title arrow up and opens the filter popup as a dropdown below the toolbar.
        ll_top_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_up);
                selectPopWin(iv_toolbar_line);
            }
        });
    }

    @Override
    protected void initData() {
        getSupplierList(null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tack_rec_payment_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 101 is the request code onItemClick uses; the reload keeps the current search text but
        // restarts at page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            pageIndex = 1;
            getSupplierList(etSearchSupplier.getText().toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, TackOrderRecPaymentDetailsActivity.class);
        // The row object is put as a Serializable extra, and its position is sent with it.
        intent.putExtra("parameter", (Serializable) adapter.getData().get(position));
        intent.putExtra("position", position);
        startActivityForResult(intent, 101);
    }

    private void initAdapter() {
        // Guards against a second adapter and listener set replacing the first.
        if (adapter == null) {
            rvConciseSupplier.setLayoutManager(new LinearLayoutManager(this));
            adapter = new TackOrderRecPaymentAdapter(R.layout.tack_order_rec_list_item, null);
            rvConciseSupplier.setAdapter(adapter);
            DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(loadMoreView);
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, rvConciseSupplier);
        }
    }

    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        // Clearing the text fires TextChange with an empty string, which hides this icon and
        // reloads without a search.
        etSearchSupplier.setText(null);
    }

    public void getSupplierList(String text) {
        multipleStatusView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("pageNumber", pageIndex);
        map.put("pageSize", 10);
        // Sends the stored "0"/"1" flag as-is on every request.
        map.put("revokes", SharedPreferencesUtil.getIsAllTackRecord(this));
        if (!TextUtils.isEmpty(startTime)) {
            map.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("endTime", endTime);
        }
        if (!TextUtils.isEmpty(text)) {
            map.put("search", text);
        }
        // A cancelled call's onFailure returns early, so a superseded request cannot change the
        // list or pageIndex.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).repaymentList(map);
        mCall.enqueue(new Callback<TackRecPaymentBean>() {
            @Override
            public void onResponse(Call<TackRecPaymentBean> call, Response<TackRecPaymentBean> response) {
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().code == 0) {
                        int totalPage = response.body().data.pages;
                        // For example, with pages = 3, pages 1 and 2 set this to true; after page
                        // 3 loads, 3 < 3 is false, and the next load-more request calls
                        // loadMoreEnd.
                        isLoadMore = pageIndex < totalPage;
                        adapter.loadMoreComplete();
                        // Page 1 replaces the old rows; later pages append to them.
                        if (pageIndex == 1) {
                            adapter.setNewData(response.body().data.list);
                        } else {
                            adapter.addData(response.body().data.list);
                        }
                        // Checked after the data is set, so an empty first page shows the empty
                        // state while an empty later page leaves the loaded rows showing.
                        if (adapter.getData().size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Rolls back the page that onLoadMoreRequested advanced: a failed page 2
                        // returns pageIndex to 1, so the next load-more asks for page 2 again.
                        // Page 1 is never decremented.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.showToast(TackRecPaymentActivity.this, "获取数据失败");
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(TackRecPaymentActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<TackRecPaymentBean> call, Throwable t) {
                // Cancellation comes from a newer getSupplierList call, which has already shown
                // loading and will update the views itself.
                if (call.isCanceled()) {
                    return;
                }
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.showToast(TackRecPaymentActivity.this, "获取数据失败");
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // pageIndex is advanced before the request, and the failure paths undo this if it fails.
        if (isLoadMore) {
            pageIndex += 1;
            getSupplierList(etSearchSupplier.getText().toString());
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void selectPopWin(View iv_toolbar_line) {
        // The popup is always rebuilt, so the block below runs on every open.
        if (saixuanPopWin != null) {
            saixuanPopWin.dismiss();
            saixuanPopWin = null;
        }
        if (saixuanPopWin == null) {
            LayoutInflater service = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = service.inflate(R.layout.popup_tack_layout, null, false);
            saixuanPopWin = new CustomPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupView.findViewById(R.id.ll_owe).setVisibility(View.GONE);
            iv_one = (ImageView) popupView.findViewById(R.id.iv_one);
            tv_start_time = (TextView) popupView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) popupView.findViewById(R.id.tv_end_time);
            Button commit = (Button) popupView.findViewById(R.id.btn_commit);
            ImageView clearAll = (ImageView) popupView.findViewById(R.id.iv_clear_all);
            // Shows the committed values, or the placeholders when nothing is committed.
            tv_start_time.setText(TextUtils.isEmpty(startTime) ? "开始时间" : startTime);
            tv_end_time.setText(TextUtils.isEmpty(endTime) ? "结束时间" : endTime);
            // The tag keeps the flag as it was when the popup opened; initStateView reads it to
            // undo toggles that were not committed.
            if (TextUtils.equals(SharedPreferencesUtil.getIsAllTackRecord(this), "0")) {
                iv_one.setImageResource(R.drawable.gbsaixuan);
                iv_one.setTag(R.drawable.gbsaixuan);
            } else {
                iv_one.setImageResource(R.drawable.dakaisx);
                iv_one.setTag(R.drawable.dakaisx);
            }

            // A tap on this area counts as cancel: the flag and the date views are restored before
            // dismissing.
            popupView.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });

            // Writes the preference at once but leaves the tag unchanged, so a dismissal without
            // commit puts the old value back through initStateView.
            iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(SharedPreferencesUtil.getIsAllTackRecord(TackRecPaymentActivity.this), "0")) {
                        iv_one.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setIsAllTackRecord(TackRecPaymentActivity.this, "1");
                    } else {
                        iv_one.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setIsAllTackRecord(TackRecPaymentActivity.this, "0");
                    }
                }
            });
            tv_start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initTime(tv_start_time);
                }
            });
            tv_end_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initTime(tv_end_time);
                }
            });
            clearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dates are compared only when both have been picked; a single bound is
                    // accepted as-is.
                    if (!TextUtils.equals(tv_start_time.getText().toString(), "开始时间")
                            && !TextUtils.equals(tv_end_time.getText().toString(), "结束时间")
                            && !TextUtils.isEmpty(tv_start_time.getText().toString())
                            && !TextUtils.isEmpty(tv_end_time.getText().toString())) {
                        // When Utils.dataCompare returns 1 for the two yyyy-MM-dd texts, commit
                        // stops with a toast, and the popup and the committed fields stay
                        // unchanged.
                        if (Utils.dataCompare(tv_start_time.getText().toString(), tv_end_time.getText().toString(), "yyyy-MM-dd") == 1) {
                            ToastUtil.showToast(TackRecPaymentActivity.this, "开始时间不能大于结束时间");
                            return;
                        }
                    }
                    // Commit is the only path that copies the picked dates into startTime and
                    // endTime and keeps the toggled flag, because it dismisses without calling
                    // initStateView.
                    pageIndex = 1;
                    if (!TextUtils.equals(tv_start_time.getText().toString(), "开始时间")) {
                        startTime = tv_start_time.getText().toString();
                    } else {
                        startTime = null;
                    }
                    if (!TextUtils.equals(tv_end_time.getText().toString(), "结束时间")) {
                        endTime = tv_end_time.getText().toString();
                    } else {
                        endTime = null;
                    }
                    getSupplierList(etSearchSupplier.getText().toString());
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
        }

        // Focusable and outside-touchable with a transparent background let the popup take back
        // presses and outside touches.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        saixuanPopWin.showAsDropDown(iv_toolbar_line);
        // Back acts like cancel: it restores the state, resets the arrow and dismisses.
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
        // A negative y means the touch landed above the popup's top edge, that is, on the toolbar
        // it drops from; such a touch cancels the popup and is consumed.
        saixuanPopWin.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

    private void initStateView() {
        // The tag holds an Integer drawable id set when the popup was built, so the cast and the
        // comparison restore the flag from opening time.
        if ((Integer) iv_one.getTag() == R.drawable.gbsaixuan) {
            SharedPreferencesUtil.setIsAllTackRecord(this, "0");
        } else {
            SharedPreferencesUtil.setIsAllTackRecord(this, "1");
        }
        // Puts the committed values back into the date views; a null bound sets empty text.
        if (!TextUtils.equals(startTime, "开始时间")) {
            tv_start_time.setText(startTime);
        } else {
            tv_start_time.setText("开始时间");
        }
        if (!TextUtils.equals(endTime, "结束时间")) {
            tv_end_time.setText(endTime);
        } else {
            tv_end_time.setText("结束时间");
        }
    }

    private void initTime(final TextView tv) {

        // Picks year, month and day only; the choice is written to the given text view as
        // yyyy-MM-dd and takes effect only on commit.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = Utils.getTime(date.getTime(), "yyyy-MM-dd");
                tv.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .build();
        // The picker opens on the current date, whatever the text view holds.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
