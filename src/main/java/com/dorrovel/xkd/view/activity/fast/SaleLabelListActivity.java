/*
 * Shows the store's sales labels in a paged list and lets the user search, add, edit and pick one.
 * initView builds the adapter and listeners, and initData loads page 1; load-more advances
 * pageIndex, and the reply handler rolls it back on failure. Typing in the search box swaps the
 * list for server search results and turns paging off, while clearing the box reloads page 1. The
 * toolbar '+' and each row's child view open a popup dialog whose save sends an add or update
 * request and then reloads page 1; tapping a row returns it to the caller as the 'data' extra.
 */
package com.dorrovel.xkd.view.activity.fast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.SaleLabelAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.SaleLabelBean;
import com.minenor.baselibrary.bean.SaleLabelSearchBean;
import com.minenor.baselibrary.net.ServerApi;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 销售标签列表
 */
public class SaleLabelListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * These four views are assigned by the view binder by id and cleared on unbind, so they are
     * usable only between the two.
     */
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_search_label)
    EditText etSearchLabel;
    @Bind(R.id.iv_search_del)
    ImageView ivSearchDel;
    /**
     * Created once in initAdapter; holds either the rows of the paged list or the current search
     * results.
     */
    private SaleLabelAdapter adapter;
    /**
     * 1-based number of the last list page requested, with 10 labels per page; it is reset to 1
     * whenever the list is reloaded from the start.
     */
    private int pageIndex = 1;
    /**
     * True only while the last list reply reported more pages than pageIndex; a finished or failed
     * search sets it false, so load-more ends.
     */
    private boolean isLoadMore;
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem closeItem = new SwipeMenuItem(SaleLabelListActivity.this);
            closeItem.setText("停用").setBackgroundColor(getResources().getColor(R.color.red))
                    .setTextColor(Color.WHITE).setTextSize(15).setWidth(200)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(closeItem);
        }
    };
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
        }
    };
    /**
     * Root of the dialog layout, set by DialogPopup.onCreateContentView and read by showPopup to
     * find the dialog's views.
     */
    private View popupView;
    /**
     * The dialog now on screen, if any; showPopup dismisses it before making a new one.
     */
    private DialogPopup dialogPopup;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_sale_label;
    }

    @Override
    protected void initView() {
        // The second argument puts '+' in the toolbar's right slot, and its click opens an empty
        // add dialog below.
        initToolBar("销售标签", "+");
        initAdapter();
        iv_top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(null);
            }
        });
        etSearchLabel.addTextChangedListener(new TextChange());
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button opens the add dialog only when the status view reports status
                // 2; any other status ignores the click.
                if (multipleStatusView.getViewStatus() == 2) {
                    showPopup(null);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the first page of the plain list, with pageIndex still at its starting value of 1.
        getOrderLabel(0, 0, null, null, null);
    }

    /**
     * Drives search from the text box on each change: non-empty text queries the server by name,
     * and empty text restores the paged list.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A search request goes out on every keystroke, and only the newest one's reply
            // reaches the list.
            if (!TextUtils.isEmpty(s.toString())) {
                ivSearchDel.setVisibility(View.VISIBLE);
                // 从后台搜索相关的标签列表
                findLabelByName(s.toString());
            } else {
                ivSearchDel.setVisibility(View.GONE);
                // Resetting to page 1 makes the reload replace the search results instead of
                // appending to them.
                pageIndex = 1;
                getOrderLabel(0, 0, null, null, null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Replaces the adapter data with the server's matches for text, delivered as one unpaged
     * batch.
     */
    private void findLabelByName(final String text) {
        // mCall is shared with getOrderLabel, so each new request replaces the stored call, and
        // a reply to a replaced call is dropped.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findLabelByName(storeId, text);
        mCall.enqueue(new Callback<SaleLabelSearchBean>() {
            @Override
            public void onResponse(Call<SaleLabelSearchBean> call, Response<SaleLabelSearchBean> response) {
                if (call != mCall) return;
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    // Search results come in one batch, so paging is switched off;
                    // onLoadMoreRequested then calls loadMoreEnd instead of fetching the next list
                    // page.
                    isLoadMore = false;
                    adapter.loadMoreComplete();
                    // Each search item is copied field by field into a list bean because the
                    // adapter holds SaleLabelBean list items; for example, three matches give a
                    // three-row list.
                    List<SaleLabelBean.DataBean.ListBean> lists = new ArrayList<>();
                    for (SaleLabelSearchBean.DataBean dataBean : response.body().data) {
                        SaleLabelBean.DataBean.ListBean listBean = new SaleLabelBean.DataBean.ListBean();
                        listBean.createTime = dataBean.createTime;
                        listBean.endTime = dataBean.endTime;
                        listBean.id = dataBean.id;
                        listBean.label = dataBean.label;
                        listBean.startTime = dataBean.startTime;
                        listBean.store_id = dataBean.store_id;
                        listBean.status = dataBean.status;
                        lists.add(listBean);
                    }
                    adapter.setNewData(lists);
                    // The adapter data was just replaced, so its size equals the match count, and
                    // zero matches show the empty state.
                    if (adapter.getData().size() == 0) {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    // On failure the previous rows stay on screen and load-more is marked as
                    // ended.
                    isLoadMore = false;
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    ToastUtil.showToast(SaleLabelListActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<SaleLabelSearchBean> call, Throwable t) {
                if (call != mCall) return;
                multipleStatusView.hideLoading();
                isLoadMore = false;
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                ToastUtil.showToast(SaleLabelListActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * 销售标签列表请求
     *
     * @param type  0：列表；1：添加标签；2：修改标签
     * @param id    修改标签id
     * @param label 标签内容
     * @param start 开始时间
     * @param end   结束时间
     */
    public void getOrderLabel(final int type, long id, String label, String start, String end) {
        // All three request types show loading first. Only type 0 replies are checked against
        // mCall, so an add or update reply is always handled even after a later request.
        multipleStatusView.showLoading();
        if (type == 0) {
            // Requests page pageIndex with a page size of 10.
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getOrderLabel(storeId,
                    pageIndex, 10);
        } else {
            // Add and update send the same JSON body, and only update (type 2) includes id; for
            // example, type 1 with label 'A' sends store_id, label, startTime and endTime.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("store_id", storeId);
            paramsMap.put("label", label);
            if (type == 2) {
                paramsMap.put("id", id);
            }
            paramsMap.put("startTime", start);
            paramsMap.put("endTime", end);

            String json = GsonUtils.toJson(paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            if (type == 1) {
                mCall = RetrofitUtils.getInstance().create(ServerApi.class).addOrderLabel(body);
            } else {
                mCall = RetrofitUtils.getInstance().create(ServerApi.class).updateOrderLabel(body);
            }
        }
        mCall.enqueue(new Callback<SaleLabelBean>() {
            @Override
            public void onResponse(Call<SaleLabelBean> call, Response<SaleLabelBean> response) {
                if (type == 0 && call != mCall) return;
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    if (type == 0) {
                        int pages = response.body().data.pages;
                        // Paging continues while pages remain. With 3 pages, pageIndex 1 and 2
                        // leave isLoadMore true, and pageIndex 3 sets it false, so the next
                        // load-more ends.
                        isLoadMore = pageIndex < pages;
                        adapter.loadMoreComplete();
                        // Page 1 replaces the rows, which covers the first load and every reload;
                        // later pages are appended.
                        if (pageIndex == 1) {
                            adapter.setNewData(response.body().data.list);
                        } else {
                            adapter.addData(response.body().data.list);
                        }
                        if (adapter.getData().size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        // After a successful add or update, the list is reloaded from page 1 so
                        // the change shows; the body of the reply is not used.
                        pageIndex = 1;
                        getOrderLabel(0, 0, null, null, null);
                    }
                } else {
                    if (type == 0) {
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Undoes the increment from onLoadMoreRequested so the next load-more asks
                        // for the same page again. For example, a failed page 3 leaves pageIndex
                        // at 2, and the retry requests 3; a failed page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.showToast(SaleLabelListActivity.this, "获取数据失败");
                    } else if (type == 1) {
                        ToastUtil.showToast(SaleLabelListActivity.this, "添加标签失败");
                    } else if (type == 2) {
                        ToastUtil.showToast(SaleLabelListActivity.this, "修改标签失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<SaleLabelBean> call, Throwable t) {
                // Network errors get the same per-type handling as unsuccessful replies, including
                // the stale-reply check for list requests.
                if (type == 0 && call != mCall) return;
                multipleStatusView.hideLoading();
                if (type == 0) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showToast(SaleLabelListActivity.this, "获取数据失败");
                } else if (type == 1) {
                    ToastUtil.showToast(SaleLabelListActivity.this, "添加标签失败");
                } else if (type == 2) {
                    ToastUtil.showToast(SaleLabelListActivity.this, "修改标签失败");
                }
            }
        });
    }

    private void initAdapter() {
        // The null check means the layout manager, divider and listeners are set up only once, so
        // a second call adds no duplicate divider.
        if (this.adapter == null) {
            DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R
                    .color.lineColor));
            swipeTarget.setLayoutManager(new LinearLayoutManager(this));
            adapter = new SaleLabelAdapter(R.layout.sale_label_item);
            swipeTarget.addItemDecoration(itemDecoration);
            swipeTarget.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            // Attaches load-more to swipeTarget; the adapter calls onLoadMoreRequested when the
            // list is scrolled to its end.
            adapter.setOnLoadMoreListener(this, swipeTarget);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances a page only when the last list reply said more pages exist; otherwise it marks
        // loading as finished so the footer stops asking.
        if (isLoadMore) {
            pageIndex++;
            getOrderLabel(0, 0, null, null, null);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Opens the add/edit dialog. A null item means add, with both dates set to today; a non-null
     * item means edit, prefilled with its label and dates.
     */
    private void showPopup(final SaleLabelBean.DataBean.ListBean item) {
        Utils.hideKeyboard(this);
        // Any open dialog is dismissed and replaced, so dialogPopup always points at the one on
        // screen.
        if (dialogPopup != null) {
            dialogPopup.dismiss();
            dialogPopup = null;
        }
        dialogPopup = new DialogPopup(this);
        // These lookups use popupView, which onCreateContentView of the new DialogPopup sets to
        // the inflated dialog layout.
        TextView tvTitle = popupView.findViewById(R.id.tv_product_title);
        final EditText content = popupView.findViewById(R.id.et_dialog_content);
        final TextView tvStart = popupView.findViewById(R.id.tv_dialog_start);
        final TextView tvEnd = popupView.findViewById(R.id.tv_dialog_end);
        if (item != null) {
            tvTitle.setText("修改标签");
            content.setText(item.label);
            tvStart.setText(Utils.getTime(item.startTime, "yyyy-MM-dd"));
            tvEnd.setText(Utils.getTime(item.endTime, "yyyy-MM-dd"));
        } else {
            tvTitle.setText("新增标签");
            tvStart.setText(Utils.getTime(System.currentTimeMillis(), "yyyy-MM-dd"));
            tvEnd.setText(Utils.getTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
        // Each date field opens a picker that writes its choice back into that same field.
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTime(tvEnd);
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTime(tvStart);
            }
        });
        popupView.findViewById(R.id.iv_dialog_cancel).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(SaleLabelListActivity.this);
                dialogPopup.dismiss();
            }
        });
        popupView.findViewById(R.id.btn_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(SaleLabelListActivity.this);
                dialogPopup.dismiss();
            }
        });
        popupView.findViewById(R.id.btn_popup_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentStr = content.getText().toString().trim();
                String start = tvStart.getText().toString().trim();
                String end = tvEnd.getText().toString().trim();
                // Checks run in order: empty label first, then date order. Dates are compared as
                // yyyy-MM-dd and only a result of 1 blocks saving, so equal start and end dates
                // are allowed.
                if (TextUtils.isEmpty(contentStr)) {
                    ToastUtil.showToast(SaleLabelListActivity.this, "请输入标签内容");
                } else {
                    if (Utils.dataCompare(start, end, "yyyy-MM-dd") == 1) {
                        ToastUtil.showToast(SaleLabelListActivity.this, "开始时间不能大于结束时间");
                    } else {
                        // Chooses add or update by whether an item was passed, then closes the
                        // dialog at once without waiting for the reply; a failure shows a toast
                        // later.
                        if (item == null) {
                            getOrderLabel(1, 0, contentStr, start, end);
                        } else {
                            getOrderLabel(2, item.id, contentStr, start, end);
                        }
                        Utils.hideKeyboard(SaleLabelListActivity.this);
                        dialogPopup.dismiss();
                    }
                }
            }
        });
        dialogPopup.setPopupGravity(Gravity.CENTER).showPopupWindow();
    }

    /**
     * Popup whose content is the sale label dialog layout; creating it records that layout in the
     * activity's popupView.
     */
    public class DialogPopup extends BasePopupWindow {

        public DialogPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            popupView = createPopupById(R.layout.dialog_sale_layout);
            return popupView;
        }
    }

    /**
     * Shows a date-only picker for year, month and day, opened at today's date whatever the field
     * holds, and writes the picked date into textView as yyyy-MM-dd.
     */
    private void initTime(final TextView textView) {
        TimePickerView pvSelectTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = Utils.getTime(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        pvSelectTime.setDate(Calendar.getInstance());
        pvSelectTime.show();
    }

    /**
     * Returns the tapped label to the caller as the 'data' extra with RESULT_OK and closes the
     * list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("data", this.adapter.getData().get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A tap on a row's child view opens that row's label in the edit dialog, and the method
     * returns false.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        showPopup(this.adapter.getData().get(position));
        return false;
    }

    /**
     * Clearing the text fires TextChange with empty text, which hides this icon, resets pageIndex
     * and reloads the first list page.
     */
    @OnClick(R.id.iv_search_del)
    public void onViewClicked() {
        etSearchLabel.setText(null);
    }
}
