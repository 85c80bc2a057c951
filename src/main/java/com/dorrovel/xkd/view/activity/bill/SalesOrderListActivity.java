/*
 * Shows a paged list of sales orders with a total amount and an order count. The kind of bill and
 * the date range come from intent extras, and a drop-down filter popup can narrow the list
 * further. initView reads the extras, sets the title and money label, and sets up the list;
 * initData fills the fixed request parameters and loads page one. Every load goes through
 * selectOrderInfo, which rebuilds one shared parameter map from the fields and from the tags and
 * visibility of popup views, then sends it with Retrofit. The reply either replaces the list (page
 * one) or is appended to it. The popup's views are inflated once and kept in fields; its commit
 * and reset buttons write the filter fields and restart at page one, and a chosen customer comes
 * back through onActivityResult.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.fast.ConciseCustomerActivity;
import com.dorrovel.xkd.view.adapter.SalesOrderAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.CustomPopupWindow;
import com.dorrovel.xkd.view.widget.DefaultLoadMoreRadiusView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.SalesOrderBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//销售单列表
public class SalesOrderListActivity extends BaseActivity
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    @Bind(R.id.iv_toolbar_line)
    ImageView ivToolbarLine;
    @Bind(R.id.tv_sales_money)
    TextView tvSalesMoney;
    @Bind(R.id.tv_sales_title)
    TextView tvSalesTitle;
    @Bind(R.id.tv_sales_line)
    ImageView tvSalesLine;
    @Bind(R.id.tv_sales_num)
    TextView tvSalesNum;
    @Bind(R.id.ll_sales_num)
    LinearLayout llSalesNum;
    @Bind(R.id.rv_sales_list)
    RecyclerView rvSalesList;
    @Bind(R.id.toolBar)
    RelativeLayout rlToolBar;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private SalesOrderAdapter adapter;
    /**
     * One map reused by every request. Each call of selectOrderInfo puts or removes keys in place,
     * so a key left over from an earlier call stays unless a later step removes it.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * The page to request, 1-based. It goes up by one per load-more request and back down by one
     * when that request fails.
     */
    private int pageIndex = 1;
    /**
     * Set from each successful reply: true while the page just loaded is below the reported page
     * count.
     */
    private boolean isLoadMore;
    private String startTime;
    private String endTime;
    private CustomPopupWindow saixuanPopWin;
    private ImageView iv_all;//显示作废
    private ImageView iv_owe;//显示欠款
    private LinearLayout ll_popup_owe_status;//欠款状态
    private LinearLayout ll_popup_owe;//欠款
    private RadioGroup rg_popup_owe_status;//欠款状态
    private LinearLayout ll_popup_date;//时间
    private TextView tv_start_time;//开始时间
    private TextView tv_end_time;//结束时间
    private LinearLayout ll_popup_customer;//客户
    private TextView tv_popup_customer;//客户
    /**
     * Date type from the intent, default 1. Values 1 to 4 pick a title label; only 5 sends
     * explicit start and end times.
     */
    private int type;//时间类型
    private String customerName;
    private int status;//状态
    private String oweType;
    /**
     * 0 means no customer filter; only a value above 0 adds customerId to the request.
     */
    private long customer_id;
    /**
     * Kind of bill from the intent, default 1. Values 1, 2, 4 and 5 set status, owe type and
     * labels in initTypeView, and later change which parameters are sent and which popup rows are
     * shown.
     */
    private int billType;
    private FrameLayout fl_search;
    private EditText et_search_product;
    private ImageView iv_search_del;
    private String searchName;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_sales_order_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        // The extras must be read before initTypeView and initAdapter run, because both the labels
        // and the later request parameters depend on type and billType.
        ivToolbarLine.setVisibility(View.GONE);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        type = getIntent().getIntExtra("type", 1);
        billType = getIntent().getIntExtra("billType", 1);
        initTypeView();
        initAdapter();
        iv_top_title_icon.setVisibility(View.VISIBLE);
        // Tapping the title area flips the arrow icon up and opens the filter popup below the
        // toolbar; every path that closes the popup sets the arrow back down.
        ll_top_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_up);
                selectPopWin(rlToolBar);
            }
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
        params.put("storeId", storeId);
        params.put("pageSize", 10);
        // Times from the intent are sent only for date type 5; selectOrderInfo removes them for
        // any other type.
        if (type == 5) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        selectOrderInfo();
    }

    /**
     * Maps billType to the order status, a preset owe type and the toolbar and money labels, then
     * builds the title from a date label plus the money label. For example, billType 2 with type 3
     * gives status 2 and the type-3 date label followed by the billType-2 money label. A billType
     * outside 1, 2, 4 and 5 leaves status at 0 and both labels empty.
     */
    private void initTypeView() {
        String time = "";
        String money = "";
        if (billType == 1) {
            status = 1;
            oweType = null;
            initToolBar("销售明细", "");
            money = "销售额";
        } else if (billType == 2) {
            status = 2;
            oweType = null;
            initToolBar("赊账账单", "");
            money = "赊账金额";
        } else if (billType == 5) {
            status = 2;
            oweType = null;
            initToolBar("总赊账账单", "");
            money = "总赊账金额";
        } else if (billType == 4) {
            status = 2;
            oweType = "1";
            initToolBar("待收款账单", "");
            money = "待收款金额";
        }
        if (type == 1) {
            time = "今日";
        } else if (type == 2) {
            time = "近七天";
        } else if (type == 3) {
            time = "本月";
        } else if (type == 4) {
            time = "今年";
        }
        // Bill types 4 and 5 are not limited by date (selectOrderInfo drops dateType for both), so
        // their title has no date label.
        if (billType == 4 || billType == 5) {
            time = "";
        }
        tvSalesTitle.setText(time + money);
    }


    private void initAdapter() {
        // The null check keeps the list from being set up twice.
        if (adapter == null) {
            rvSalesList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new SalesOrderAdapter(R.layout.sales_order_item);
            rvSalesList.setAdapter(adapter);
            ((DefaultItemAnimator) rvSalesList.getItemAnimator()).setSupportsChangeAnimations(false);
            DefaultLoadMoreRadiusView loadMoreRadiusView = new DefaultLoadMoreRadiusView();
            adapter.setLoadMoreView(loadMoreRadiusView);
            adapter.setOnItemClickListener(this);
            // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user
            // scrolls to the end.
            adapter.setOnLoadMoreListener(this, rvSalesList);
        }
    }



    /**
     * Rebuilds the shared parameter map from the current filter fields and requests page
     * pageIndex. The order of steps matters, because later ones override earlier ones: the
     * status-based type is set first, then billType 4 forces type "1" and drops dateType, and
     * billType 5 drops dateType and both times.
     */
    public void selectOrderInfo() {
        multipleStatusView.showLoading();
        // A customer is sent only while customer_id is above 0; the reset button sets it back to
        // 0, so the key is removed on the next call.
        if (customer_id > 0) {
            params.put("customerId", customer_id);
        } else {
            params.remove("customerId");
        }
        if (type != 5) {
            params.remove("startTime");
            params.remove("endTime");
        }
        if (status > 0) {
            params.put("status", status);
        }
        params.put("status", status);
        params.put("dateType", type);
        // search is removed on every call and put back only for billType 1 with a non-empty
        // searchName. searchName is written on each keystroke in the popup, so a later load can
        // carry text that was never committed.
        params.remove("search");

        if (billType == 5) {
            params.remove("dateType");
            params.remove("startTime");
            params.remove("endTime");
        } else if (billType == 1 && !TextUtils.isEmpty(searchName)) {
            params.put("search", searchName);
        }

        //1 为销售欠款  2缴清
        if (status == 1) {
            // The owe toggle's tag holds the drawable id it shows, and the on state is the dakaisx
            // drawable. Before the popup is first built, iv_owe is null and type "0" is sent.
            if (iv_owe == null || iv_owe.getTag() == null || (int) iv_owe.getTag() != R.drawable.dakaisx) {
                params.put("type", "0");
            } else {
                params.put("type", "1");
            }
        } else {
            // The radio choice is read only while the owe-status row exists and is visible, and it
            // is written into oweType, so it stays in force for later calls. If neither button is
            // checked, oweType keeps its old value.
            if (ll_popup_owe_status != null && ll_popup_owe_status.getVisibility() == View.VISIBLE) {
                if (rg_popup_owe_status.getCheckedRadioButtonId() == R.id.rb_popup_owe_no_status) {
                    oweType = "1";
                } else if (rg_popup_owe_status.getCheckedRadioButtonId() == R.id.rb_popup_owe_yes_status) {
                    oweType = "2";
                }
            }
            // Before the popup is first opened this field is also null, so for status 2 the first
            // request sends no type; billType 4 still gets type "1" from the step below.
            if (ll_popup_owe_status == null) {
                params.remove("type");
            } else if (!TextUtils.isEmpty(oweType)) {
                params.put("type", oweType);
            }
        }
        if (billType == 4) {
            params.put("type", "1");
            params.remove("dateType");
        }
        // Same tag test as the owe toggle: revokes is "1" only while iv_all shows the on drawable.
        if (iv_all == null || iv_all.getTag() == null || (int) iv_all.getTag() != R.drawable.dakaisx) {
            params.put("revokes", "0");
        } else {
            params.put("revokes", "1");
        }


        params.put("pageNumber", pageIndex);
        // The call is kept in mCall, which is not declared in this class.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectOrderInfo(params);
        mCall.enqueue(new Callback<SalesOrderBean>() {
            @Override
            public void onResponse(Call<SalesOrderBean> call, Response<SalesOrderBean> response) {
                multipleStatusView.showContent();
                // A reply counts only if it is an HTTP success with code 200 and the body's own
                // code is 0.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    // Total amount and order count are shown only from page one; later pages leave
                    // them as they are.
                    if (pageIndex == 1) {
                        tvSalesMoney.setText(Utils.decimalFormat(response.body().data.totalMoney.doubleValue()));
                        tvSalesNum.setText("" + response.body().data.count);
                    }
                    int pages = response.body().data.orderList.pages;
                    // For example, with 3 pages in all, after loading page 2 this is true; after
                    // page 3 it is false, and the next load-more request ends loading instead.
                    isLoadMore = pageIndex < pages ? true : false;
                    adapter.loadMoreComplete();
                    notifyData(response.body().data.orderList.list);
                    if (adapter.getData().size() == 0) {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    // Undoes the increment from onLoadMoreRequested, so the next attempt asks for
                    // the same page again. Page 1 is never lowered.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    showToast("获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<SalesOrderBean> call, Throwable t) {
                // Failure does not reset the list, so rows from earlier pages stay on screen.
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast("获取数据失败");
            }
        });
    }


    /**
     * Page one replaces the adapter's rows and passes billType to the adapter; later pages append.
     * Before appending, the last existing row is redrawn.
     */
    private void notifyData(List<SalesOrderBean.DataBean.OrderListBean.ListBean> list) {
        if (pageIndex == 1) {
            adapter.setNewData(list);
            adapter.notifyData(billType);
        } else {
            int itemCount = adapter.getData().size();
            adapter.notifyItemChanged(itemCount - 1);
            adapter.addData(list);
        }
    }

    /**
     * The popup is built only once, on the first call; later calls reuse the same views, listeners
     * and toggle states and only show it again.
     */
    private void selectPopWin(View rlTopTitle) {
        if (saixuanPopWin != null) {
            saixuanPopWin.dismiss();
        }
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(R.layout.popup_sales_order_layout, null, false);
            saixuanPopWin = new CustomPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These views are kept in fields because selectOrderInfo, the reset button and
            // onActivityResult read or change them after the popup closes.
            iv_all = popView.findViewById(R.id.iv_popup_all);
            iv_owe = popView.findViewById(R.id.iv_popup_owe);
            fl_search = popView.findViewById(R.id.fl_search);
            et_search_product = popView.findViewById(R.id.et_search_product);
            iv_search_del = popView.findViewById(R.id.iv_search_del);
            rg_popup_owe_status = popView.findViewById(R.id.rg_popup_owe_status);
            tv_start_time = popView.findViewById(R.id.tv_start_time);
            tv_end_time = popView.findViewById(R.id.tv_end_time);
            ll_popup_date = popView.findViewById(R.id.ll_popup_date);
            ll_popup_owe = popView.findViewById(R.id.ll_popup_owe);
            ll_popup_owe_status = popView.findViewById(R.id.ll_popup_owe_status);
            ll_popup_customer = popView.findViewById(R.id.ll_popup_customer);
            tv_popup_customer = popView.findViewById(R.id.tv_popup_customer);
            Button btnCommit = popView.findViewById(R.id.btn_commit);
            Button btnInit = popView.findViewById(R.id.btn_init);
            tv_start_time.setText(TextUtils.isEmpty(startTime) ? "开始时间" : startTime);
            tv_end_time.setText(TextUtils.isEmpty(endTime) ? "结束时间" : endTime);
            // An existing tag is reused as the background; otherwise the off drawable is set and
            // stored as the tag, which is the state selectOrderInfo reads.
            if (iv_owe.getTag() != null) {
                iv_owe.setBackgroundResource((int) iv_owe.getTag());
            } else {
                iv_owe.setBackgroundResource(R.drawable.gbsaixuan);
                iv_owe.setTag(R.drawable.gbsaixuan);
            }
            if (iv_all.getTag() != null) {
                iv_all.setBackgroundResource((int) iv_all.getTag());
            } else {
                iv_all.setBackgroundResource(R.drawable.gbsaixuan);
                iv_all.setTag(R.drawable.gbsaixuan);
            }
            tv_popup_customer.setText(customerName);
            // The date row appears only for date type 5; the billType checks below can still hide
            // it.
            ll_popup_date.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
            ll_popup_owe.setVisibility(View.GONE);
            fl_search.setVisibility(View.GONE);

            // Only billType 1 shows the owe toggle and the search box; every other type clears
            // searchName, so search is never sent for them.
            if (billType == 5) {
                ll_popup_owe_status.setVisibility(View.VISIBLE);
                ll_popup_date.setVisibility(View.GONE);
                searchName = null;
            } else if (billType == 1) {
                ll_popup_owe_status.setVisibility(View.GONE);
                ll_popup_owe.setVisibility(View.VISIBLE);
                fl_search.setVisibility(View.VISIBLE);
            } else if (billType == 4) {
                ll_popup_owe_status.setVisibility(View.GONE);
                searchName = null;
            } else {
                ll_popup_owe_status.setVisibility(View.VISIBLE);
                searchName = null;
            }
            // Puts the radio group in line with a preset or earlier owe type: "2" checks the yes
            // button and any other value checks the no button.
            if (oweType != null) {
                if (ll_popup_owe_status != null && ll_popup_owe_status.getVisibility() == View.VISIBLE) {
                    if (TextUtils.equals(oweType, "2")) {
                        rg_popup_owe_status.check(R.id.rb_popup_owe_yes_status);
                    } else {
                        rg_popup_owe_status.check(R.id.rb_popup_owe_no_status);
                    }
                }
            }
            // Closing by tapping outside restores the date texts from the committed startTime and
            // endTime, which throws away dates picked but not committed.
            popView.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initStateView();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                    // This field stays null until the popup is shown again, which looks it up
                    // anew. Until then, requests for status other than 1 drop "type", and the
                    // owe-status radio group is not read. Only billType 4 puts "type" back,
                    // further down.
                    ll_popup_owe_status = null;
                }
            });
            ll_popup_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the customer picker with request code 101; the chosen customer comes
                    // back through onActivityResult.
                    Utils.startToActivity(SalesOrderListActivity.this, ConciseCustomerActivity.class, 1, 101);
                }
            });

            // Each tap switches the tag, and with it the background, between the off and on
            // drawables; a missing tag counts as on, so the first tap then turns it off.
            iv_owe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iv_owe.getTag() != null && (int) iv_owe.getTag() == R.drawable.gbsaixuan) {
                        iv_owe.setBackgroundResource(R.drawable.dakaisx);
                        iv_owe.setTag(R.drawable.dakaisx);
                    } else {
                        iv_owe.setBackgroundResource(R.drawable.gbsaixuan);
                        iv_owe.setTag(R.drawable.gbsaixuan);
                    }
                }
            });

            iv_search_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_search_product.setText(null);
                }
            });
            et_search_product.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes searchName on every change, including the setText calls from the
                    // delete icon, the reset button and the restore below.
                    searchName = s.toString();
                    iv_search_del.setVisibility(TextUtils.isEmpty(searchName) ? View.GONE : View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Restoring the text calls the watcher above, which writes the same value back into
            // searchName and sets the delete icon's visibility.
            if (billType == 1) {
                et_search_product.setText(searchName);
            }
            iv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iv_all.getTag() != null && (int) iv_all.getTag() == R.drawable.gbsaixuan) {
                        // Unlike the owe toggle, this one changes the image rather than the
                        // background; selectOrderInfo reads only the tag.
                        iv_all.setImageResource(R.drawable.dakaisx);
                        iv_all.setTag(R.drawable.dakaisx);
                    } else {
                        iv_all.setImageResource(R.drawable.gbsaixuan);
                        iv_all.setTag(R.drawable.gbsaixuan);
                    }
                }
            });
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
            // Clears every filter field, turns both toggles off, removes the time parameters and
            // reloads from page one. Setting ll_popup_owe_status to null also drops type for
            // status 2 until the popup is opened again.
            btnInit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTime = null;
                    endTime = null;
                    customer_id = 0;
                    customerName = null;
                    oweType = null;
                    rg_popup_owe_status.clearCheck();
                    tv_popup_customer.setText(null);
                    tv_start_time.setText("开始时间");
                    tv_end_time.setText("结束时间");
                    if (billType == 1) {
                        et_search_product.setText(null);
                    }
                    ll_popup_owe_status = null;
                    iv_all.setImageResource(R.drawable.gbsaixuan);
                    iv_all.setTag(R.drawable.gbsaixuan);
                    iv_owe.setBackgroundResource(R.drawable.gbsaixuan);
                    iv_owe.setTag(R.drawable.gbsaixuan);
                    pageIndex = 1;
                    params.remove("startTime");
                    params.remove("endTime");
                    selectOrderInfo();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });

            btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    // The dates are read only when the date row is visible, which means date type
                    // 5 and billType other than 5.
                    if (ll_popup_date.getVisibility() == View.VISIBLE) {
                        // Both dates must be real picks, not placeholders, before they are
                        // compared. A result of 1 from dataCompare aborts the commit and leaves
                        // the popup open.
                        if (!TextUtils.equals(tv_start_time.getText().toString(), "开始时间") && !TextUtils.equals(tv_end_time.getText().toString(), "结束时间") && !TextUtils.isEmpty(tv_start_time.getText().toString()) && !TextUtils.isEmpty(tv_end_time.getText().toString())) {
                            int result = Utils.dataCompare(tv_start_time.getText().toString(), tv_end_time.getText().toString(), "yyyy-MM-dd");
                            if (result == 1) {
                                ToastUtil.showToast(SalesOrderListActivity.this, "开始时间不能大于结束时间");
                                return;
                            }
                        }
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
                        // Times are put only when both dates are set; with one or none set, the
                        // keys are left as they were.
                        if (startTime != null && endTime != null) {
                            params.put("startTime", startTime);
                            params.put("endTime", endTime);
                        }
                    }
                    selectOrderInfo();
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                }
            });
        }

        // Looked up again on every show, because each close path sets this field to null.
        ll_popup_owe_status = saixuanPopWin.getContentView().findViewById(R.id.ll_popup_owe_status);
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);//设置点击popupwindow外边时可以消失
        // A transparent background drawable lets the outside-touch setting above take effect.
        saixuanPopWin.setBackgroundDrawable(new ColorDrawable(0));
        saixuanPopWin.showAsDropDown(rlTopTitle);
        saixuanPopWin.setOnBackPressListener(new CustomPopupWindow.OnBackPressListener() {
            @Override
            public void onBack() {
                if (saixuanPopWin != null && saixuanPopWin.isShowing()) {
                    iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                    saixuanPopWin.dismiss();
                    ll_popup_owe_status = null;
                }
            }
        });

        // A touch above the popup's top edge (negative y) closes the popup and is consumed; any
        // other touch goes on to the popup as normal.
        saixuanPopWin.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final float y = motionEvent.getY();
                if (y >= 0) {
                    return false;
                }
                saixuanPopWin.dismiss();
                ll_popup_owe_status = null;
                iv_top_title_icon.setBackgroundResource(R.mipmap.iv_arrow_black_down);
                return true;
            }
        });
    }

    /**
     * Shows the committed start and end times, or the placeholder text when one is empty, so picks
     * that were not committed do not stay on screen.
     */
    private void initStateView() {
        if (!TextUtils.isEmpty(startTime)) {
            tv_start_time.setText(startTime);
        } else {
            tv_start_time.setText("开始时间");
        }
        if (!TextUtils.isEmpty(endTime)) {
            tv_end_time.setText(endTime);
        } else {
            tv_end_time.setText("结束时间");
        }
    }

    /**
     * Builds a new year-month-day picker on each call, starting at today, and writes the chosen
     * date as yyyy-MM-dd into the given TextView only. The fields change only when the commit
     * button is pressed.
     */
    private void initTime(TextView tv) {
        TimePickerView pvTime;
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = Utils.getTime(date.getTime(), "yyyy-MM-dd");
                tv.setText(time);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build();
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 101 matches the customer picker. The chosen customer's id filters the
            // next request, and its name is kept so the popup can show it again.
            if (requestCode == 101) {
                ConciseCustomerBean.ObjectBean.DataBean customer = (ConciseCustomerBean.ObjectBean.DataBean) data.getSerializableExtra("bean");
                customer_id = customer.customer_id;
                customerName = customer.name;
                tv_popup_customer.setText(customer.name);
            }
        }
        // The base class is called last, after the customer fields are set.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMoreRequested() {
        // When the last reply said no more pages exist, the adapter is told that loading has ended
        // instead of sending a request.
        if (isLoadMore) {
            pageIndex++;
            selectOrderInfo();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the activity's own adapter field, not the adapter parameter, and
        // passes the order id as a string.
        startActivity(new Intent(this, BillDetailsActivity.class)
                .putExtra("status", this.adapter.getData().get(position).status)
                .putExtra("isDebt", this.adapter.getData().get(position).isDebt)
                .putExtra("order_info_id", this.adapter.getData().get(position).order_info_id + ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
