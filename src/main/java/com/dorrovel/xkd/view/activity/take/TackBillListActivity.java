/*
 * Shows a paged, searchable list of photo bills from ServerApi.getPhotoBill, with a drop-down
 * panel holding two on/off filters and a date range. The search text, both filter switches (stored
 * in SharedPreferences as "0"/"1") and the committed startTime/endTime all feed getSupplierList.
 * That method requests page pageIndex, and notifyData either replaces or appends the adapter's
 * rows. Any new query sets pageIndex to 1 before calling, and load-more increments it. Tapping an
 * item opens a detail screen with request code 101. Its result either reloads page 1 or patches
 * that one row in place.
 */
package com.dorrovel.xkd.view.activity.take;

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
import com.dorrovel.xkd.view.adapter.TackBillListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.CustomPopupWindow;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.minenor.baselibrary.bean.PhotoBillBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter calls back into this activity for load-more and item-child taps; both listeners are
 * registered in initAdapter.
 */
public class TackBillListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemChildClickListener{

    @Bind(R.id.et_search_supplier)
    EditText etSearchSupplier;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    @Bind(R.id.rv_concise_supplier)
    RecyclerView rvConciseSupplier;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * 1-based page number of the most recent request. It is reset to 1 for every new query and
     * stepped back after a failed load-more.
     */
    private int pageIndex = 1;
    private TackBillListAdapter adapter;//适配器
    private int type;
    /**
     * True while the last loaded page is below the server's reported page count;
     * onLoadMoreRequested reads it.
     */
    private boolean isLoadMore;
    private CustomPopupWindow saixuanPopWin;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Each icon's tag holds the drawable id shown when the panel opened. initStateView uses it to
     * restore the filter prefs if the panel closes without confirming.
     */
    private ImageView iv_two;
    private ImageView iv_one;
    /**
     * Committed date range as "yyyy-MM-dd" text, or null when unset. Each value is sent with the
     * request only when it is non-empty.
     */
    private String startTime;
    private String endTime;
    @Override
    protected void initView() {
        initToolBar("账单列表","收款记录");
        RelativeLayout iv_toolbar_line = findViewById(R.id.toolBar);
        // Taken from the launching intent's "parameter" extra, defaulting to 1.
        type = getIntent().getIntExtra("parameter", 1);
        initAdapter();
        // From here on, every edit of the search box restarts the list at page 1.
        etSearchSupplier.addTextChangedListener(new TextChange());

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(TackBillListActivity.this, TackRecPaymentActivity.class, "", 0);
            }
        });
        // The adapter null check in initAdapter makes this second call do nothing.
        initAdapter();
        // Both filter prefs start at "0" on first use, so the panel icons and the "type"/"revokes"
        // request params always have a value.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getIsAllTack(TackBillListActivity.this))){
            SharedPreferencesUtil.setIsAllTack(TackBillListActivity.this,"0");
        }
        if (TextUtils.isEmpty(SharedPreferencesUtil.getIsAllTackOwe(TackBillListActivity.this))){
            SharedPreferencesUtil.setIsAllTackOwe(TackBillListActivity.this,"0");
        }
        iv_top_title_icon.setVisibility(View.VISIBLE);
        ll_top_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_up);
                // Opens the filter panel below the toolbar. The arrow turns up here, and each way
                // of closing the panel turns it back down.
                selectPopWin(iv_toolbar_line);

            }
        });
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_supplier_list;
    }
    @Override
    protected void initData() {
        etSearchSupplier.setHint("搜索姓名");
        // With a "name" extra, the box is prefilled and that name is searched; otherwise the
        // unfiltered list loads.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("name")) {
            getSupplierList(null);
        } else {
            String name = getIntent().getStringExtra("name");
            String customerId = getIntent().getStringExtra("customer_id");
            etSearchSupplier.removeTextChangedListener(new TextChange());
            etSearchSupplier.setText(name);
            getSupplierList(name);
            etSearchSupplier.addTextChangedListener(new TextChange());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only OK results are handled; the superclass still receives every result.
        if (resultCode==RESULT_OK) {
            switch (requestCode){
                case 101:
                    // Without a "position" extra, the whole list reloads from page 1 using the
                    // current search text.
                    if (data == null || data.getExtras() == null || !data.getExtras().containsKey("position")){
                        pageIndex=1;
                        getSupplierList(etSearchSupplier.getText().toString());
                    }else {
                        int position = data.getIntExtra("position", 0);
                        String isAllTack = SharedPreferencesUtil.getIsAllTack(TackBillListActivity.this);
                        String isAllTackOwe = SharedPreferencesUtil.getIsAllTackOwe(TackBillListActivity.this);
                        PhotoBillBean.DataBean.ListBean bean = (PhotoBillBean.DataBean.ListBean) data.getSerializableExtra("bean");
                        // whether the returned item stays in the list under the current filters
                        boolean  hide=false;
                        // Example: with the owe filter at "1", status 0, oweMoney 50 and
                        // residueMoney 0, none of the three conditions holds, so the row is
                        // dropped. With the owe filter at "0", the row is kept unless the next
                        // check removes it.
                        if (TextUtils.equals(isAllTackOwe,"0")||bean.status==1||(bean.oweMoney>0.00&&bean.residueMoney>0.00)){
                            hide=true;
                        }

                        if (hide){
                            // When the all-tack filter is "0", a bean with revokes == 1 is removed
                            // even if the first check kept it.
                            if (TextUtils.equals(isAllTack,"0")){
                                int  revokes = bean.revokes;
                                if (revokes==1){
                                    hide=false;
                                }
                            }
                        }
                        // The old row is removed, then the returned copy is put back at the same
                        // index only if it still matches. This updates the list without a refetch.
                        adapter.getData().remove(position);
                        if (hide){
                            adapter.getData().add(position, bean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, TackPictureBillInfoActivity.class);
        intent.putExtra("parameter",(Serializable)adapter.getData().get(position));
        intent.putExtra("position",position);
        startActivityForResult(intent, 101);
        return false;
    }

    private void initAdapter() {
        // The null check builds the list setup only once.
        if (adapter == null) {
            rvConciseSupplier.setLayoutManager(new LinearLayoutManager(this));
            adapter = new TackBillListAdapter(R.layout.tack_bill_list_item);
            rvConciseSupplier.setAdapter(adapter);
            // The sticky header decoration takes its header data from the same adapter.
            StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
            rvConciseSupplier.addItemDecoration(headersDecoration);
            DefaultLoadMoreView customLoadMoreView = new DefaultLoadMoreView();
            adapter.setLoadMoreView(customLoadMoreView);
            adapter.setOnItemChildClickListener(this);
            // Binding to the RecyclerView lets scrolling near the end trigger onLoadMoreRequested.
            adapter.setOnLoadMoreListener(this, rvConciseSupplier);
        }
    }

    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        // Clearing the text fires the watcher, which hides this icon and reloads page 1 without a
        // search term.
        etSearchSupplier.setText(null);
    }

    private void notifyData(List<PhotoBillBean.DataBean.ListBean> list) {
        // Page 1 replaces all rows; later pages are appended to the existing ones.
        if (pageIndex == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    /**
     * Sends a request for page pageIndex with a page size of 10. The owe pref goes out as "type"
     * and the all-tack pref as "revokes", plus the date range and search term when they are
     * present. Callers must set pageIndex before calling.
     */
    public void getSupplierList(String search) {
        multipleStatusView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("pageNumber", pageIndex);
        params.put("pageSize", 10);
        params.put("type", SharedPreferencesUtil.getIsAllTackOwe(TackBillListActivity.this));
        params.put("revokes", SharedPreferencesUtil.getIsAllTack(TackBillListActivity.this));

        if (!TextUtils.isEmpty(startTime)){
            params.put("startTime",startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            params.put("endTime",endTime);
        }
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        // Cancelling the previous in-flight call means only the newest query's result reaches the
        // list.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getPhotoBill(params);
        mCall.enqueue(new Callback<PhotoBillBean>() {
            @Override
            public void onResponse(Call<PhotoBillBean> call, Response<PhotoBillBean> response) {
                multipleStatusView.showContent();
                // Success needs both HTTP 200 and a body code of 0; anything else follows the
                // failure path.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    int total = response.body().data.pages;
                    // 判断是否加载到最后一页
                    isLoadMore = pageIndex < total;
                    adapter.loadMoreComplete();
                    notifyData(response.body().data.list);
                    // The empty view shows only when the merged data is empty. An empty later page
                    // leaves earlier rows visible.
                    if (adapter.getData().size()==0){
                        multipleStatusView.showEmpty();
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // Example: if page 2 fails, pageIndex goes back to 1, so the next load-more
                    // asks for page 2 again. A failed page 1 stays at 1.
                    if (pageIndex>1){
                        pageIndex--;
                    }
                    ToastUtil.showToast(TackBillListActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<PhotoBillBean> call, Throwable t) {
                // A call cancelled by a newer request returns without touching the UI, so the
                // newer request's loading state stays in place.
                if (call.isCanceled()) {
                    return;
                }
                multipleStatusView.showContent();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex>1){
                    pageIndex--;
                }
                ToastUtil.showToast(TackBillListActivity.this, "获取数据失败");
            }
        });
    }



    @Override
    public void onLoadMoreRequested() {
        // Once the last page has loaded, the adapter is told the list has ended instead of sending
        // another request.
        if (isLoadMore) {
            pageIndex++;
            getSupplierList(etSearchSupplier.getText().toString());
        } else {
            adapter.loadMoreEnd();
        }
    }

    class TextChange implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box sends no search param at all rather than an empty one.
            pageIndex=1;
            if (!TextUtils.isEmpty(s.toString())){
                ivSearchDel.setVisibility(View.VISIBLE);
                getSupplierList(s.toString());
            }else {
                ivSearchDel.setVisibility(View.GONE);
                getSupplierList(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }




    private void selectPopWin(final View view) {
        // The panel is rebuilt on every opening, so its icons, tags and labels reflect the current
        // prefs and committed dates.
        if (saixuanPopWin != null) {
            saixuanPopWin.dismiss();
            saixuanPopWin = null;
        }

        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = inflater.inflate(R.layout.popup_tack_layout, null, false); // 引入弹窗布局
            saixuanPopWin = new CustomPopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv_two = popUpView.findViewById(R.id.iv_two);
            iv_one = popUpView.findViewById(R.id.iv_one);
            tv_start_time = popUpView.findViewById(R.id.tv_start_time);
            tv_end_time = popUpView.findViewById(R.id.tv_end_time);
            Button btn_commit = popUpView.findViewById(R.id.btn_commit);
            ImageView iv_clear_all = popUpView.findViewById(R.id.iv_clear_all);

            // Each label shows the committed date or a placeholder. The confirm handler and
            // initStateView compare against these same placeholder strings.
            tv_start_time.setText(TextUtils.isEmpty(startTime)?"开始时间":startTime);
            tv_end_time.setText(TextUtils.isEmpty(endTime)?"结束时间":endTime);

            // The image and the tag are set together here. Later toggles change only the image and
            // the pref, so the tag keeps the state from when the panel opened.
            if (TextUtils.equals(SharedPreferencesUtil.getIsAllTackOwe(TackBillListActivity.this),"0")){
                iv_two.setImageResource(R.drawable.gbsaixuan);
                iv_two.setTag(R.drawable.gbsaixuan);
            }else {
                iv_two.setImageResource(R.drawable.dakaisx);
                iv_two.setTag(R.drawable.dakaisx);
            }
            if (TextUtils.equals(SharedPreferencesUtil.getIsAllTack(TackBillListActivity.this),"0")){
                iv_one.setImageResource(R.drawable.gbsaixuan);
                iv_one.setTag(R.drawable.gbsaixuan);
            }else {
                iv_one.setImageResource(R.drawable.dakaisx);
                iv_one.setTag(R.drawable.dakaisx);
            }

            // Tapping the dimmed area counts as cancel: initStateView undoes any uncommitted
            // toggles and date picks.
            popUpView.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
            iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pref is written immediately, so the next request uses it only if the
                    // user confirms. Otherwise initStateView rewrites it from the tag.
                    if (TextUtils.equals(SharedPreferencesUtil.getIsAllTackOwe(TackBillListActivity.this),"0")) {
                        iv_two.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setIsAllTackOwe(TackBillListActivity.this,"1");
                    } else {
                        iv_two.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setIsAllTackOwe(TackBillListActivity.this,"0");
                    }
                }
            });
            iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(SharedPreferencesUtil.getIsAllTack(TackBillListActivity.this),"0")) {
                        iv_one.setImageResource(R.drawable.dakaisx);
                        SharedPreferencesUtil.setIsAllTack(TackBillListActivity.this,"1");
                    } else {
                        iv_one.setImageResource(R.drawable.gbsaixuan);
                        SharedPreferencesUtil.setIsAllTack(TackBillListActivity.this,"0");
                    }
                }
            });
            // The picked date appears only in the label; startTime changes only when the user
            // confirms.
            tv_start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTime(tv_start_time);
                }
            });

            tv_end_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTime(tv_end_time);
                }
            });
            // This button also restores the state from when the panel opened, through
            // initStateView, and closes the panel.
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
                    // The order check runs only when both labels hold real dates; a placeholder or
                    // empty label skips it. If Utils.dataCompare returns 1, the commit is refused
                    // with a toast and the panel stays open.
                    if (TextUtils.equals(tv_start_time.getText().toString(),"开始时间")||TextUtils.equals(tv_end_time.getText().toString(),"结束时间")){
                    }else if (TextUtils.isEmpty(tv_start_time.getText().toString())||TextUtils.isEmpty(tv_end_time.getText().toString())){
                    }else {
                        if (Utils.dataCompare(tv_start_time.getText().toString(), tv_end_time.getText().toString(), "yyyy-MM-dd") == 1) {
                            ToastUtil.showToast(TackBillListActivity.this, "开始时间不能大于结束时间");
                            return;
                        }
                    }
                    // A placeholder label becomes null, so that bound is left out of the request.
                    // The toggled prefs are already stored and go out with this query.
                    pageIndex=1;
                    if (!TextUtils.equals(tv_start_time.getText().toString(),"开始时间")){
                        startTime = tv_start_time.getText().toString();
                    }else {
                        startTime=null;
                    }
                    if (!TextUtils.equals(tv_end_time.getText().toString(),"结束时间")){
                        endTime = tv_end_time.getText().toString();
                    }else {
                        endTime=null;
                    }
                    getSupplierList(etSearchSupplier.getText().toString());

                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
        }
        // Focusable, outside-touchable and a transparent background are all set before showing, so
        // outside touches and back presses reach the handlers below.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new ColorDrawable(0x00000000)); saixuanPopWin.showAsDropDown(view);
        // A back press while the panel is showing counts as cancel, the same as tapping outside.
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

        saixuanPopWin
                .setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A negative y means the touch landed above the panel's top edge, such as
                        // on the toolbar. It cancels the panel and the touch is consumed there.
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
     * Restores both filter prefs from the icon tags recorded at opening and resets the date labels
     * from the committed startTime/endTime. This throws away uncommitted edits.
     */
    private void initStateView() {
        if ((int)iv_one.getTag()==R.drawable.gbsaixuan){
            SharedPreferencesUtil.setIsAllTack(TackBillListActivity.this,"0");
        }else {
            SharedPreferencesUtil.setIsAllTack(TackBillListActivity.this,"1");
        }
        if ((int)iv_two.getTag()==R.drawable.gbsaixuan){
            SharedPreferencesUtil.setIsAllTackOwe(TackBillListActivity.this,"0");
        }else {
            SharedPreferencesUtil.setIsAllTackOwe(TackBillListActivity.this,"1");
        }
        if (!TextUtils.equals(startTime,"开始时间")){
            tv_start_time.setText(startTime);
        }else {
            tv_start_time.setText("开始时间");
        }
        if (!TextUtils.equals(endTime,"结束时间")){
            tv_end_time.setText(endTime);
        }else {
            tv_end_time.setText("结束时间");
        }
    }

    /**
     * Opens a year-month-day picker as a dialog and writes the chosen date into tv as
     * "yyyy-MM-dd", the format the confirm check compares with.
     */
    private void initTime(final TextView tv) {
        TimePickerView pvTime =  new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = Utils.getTime(date.getTime(), "yyyy-MM-dd");
                tv.setText(time);
            }

        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20) //标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色

                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式

                .build();
        // The picker always opens on today's date, whatever the label currently shows.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }
}
