/*
 * Shows a paged list of presale orders and lets the user narrow it by product name, date range,
 * customer and the is_return flag. Every request goes through getData, which sends the shared
 * parms map to getPreorderList; pageNumber decides whether the results replace the adapter's rows
 * or are appended to them. The search button, the popup's confirm and clear buttons, the adapter's
 * load-more callback and the "kaidan" event each edit parms and pageNumber first and then fetch.
 * Choices made in the popup stay in fields (startTime, endTime, customer_id, is_return) until
 * confirm copies them into parms.
 */
package com.dorrovel.xkd.view.activity.advance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Kaidanxuanzekehu;
import com.dorrovel.xkd.view.activity.Xzkh;
import com.dorrovel.xkd.view.activity.Zhangdandetail;
import com.dorrovel.xkd.view.adapter.AdvOrderListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.AdvanceSaleBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own load-more and item-click listener; initAdapter attaches both to the adapter.
 */
public class AdvanceSaleListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText editText;
    @Bind(R.id.iv_saixuantu)
    ImageView iv_saixuantu;
    @Bind(R.id.ll_saixuan)
    LinearLayout ll_saixuan;
    @Bind(R.id.tv_khnum)
    TextView tv_khnum;
    @Bind(R.id.tv_khnum_title)
    TextView tv_khnum_title;
    /**
     * Created on the first successful response in initAdapter, so it stays null until then; the
     * error paths check for that.
     */
    private AdvOrderListAdapter mAdapter;
    /**
     * Mirrors hasNextPage of the last successful page; onLoadMoreRequested fetches only while this
     * is true.
     */
    private boolean isLoadMore;
    /**
     * Query map sent unchanged with each request. Keys stay between requests, so a filter set once
     * also applies to later pages, searches and refreshes until it is removed.
     */
    private Map<String, Object> parms = new HashMap<>();
    /**
     * 1-based page index; 1 means replace the list, any higher value means append to it.
     */
    private int pageNumber;
    private String store_id;
    private PopupWindow saixuanPopWin;
    /**
     * Either 0 or 1. When a confirmed 0 is in parms, getData strips the is_return key, so the
     * request carries no such filter.
     */
    private int is_return;
    /**
     * Start day from the start picker, kept as Calendar fields with a zero-based month so the end
     * picker can begin its range there.
     */
    private int day;
    private int year;
    private int month;
    /**
     * Formatted start and end bounds; null or empty means not chosen. Confirm accepts only both
     * set or both empty.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Customer name label inside the popup, filled from the customer picker's result.
     */
    private TextView mingzi;
    /**
     * 0 means no customer chosen; confirm sends the id only when it is above 0.
     */
    private int customer_id;
    /**
     * Rows of the page just loaded, not the whole list; initAdapter hands them to the adapter.
     */
    private List<AdvanceSaleBean.DataBean.PageInfoBean.ListBeanX> list = new ArrayList<>();

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so the "kaidan" subscriber can reload the
        // list while the screen exists.
        EventBus.getDefault().register(this);
        initToolBar("预售明细", "预售开单");
        findViewById(R.id.ll_saitop).setVisibility(View.VISIBLE);
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        // tv_right, the toolbar's right button, opens Kaidanxuanzekehu with the preorder flag set.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvanceSaleListActivity.this, Kaidanxuanzekehu.class);
                intent.putExtra("preorder", true);
                startActivity(intent);
            }
        });
        iv_saixuantu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saixuanPopWin(ll_saixuan);
            }
        });
    }

    @Subscriber(tag = "kaidan")
    private void onRefulsh(String tag) {
        pageNumber = 1;
        parms.put("pageNumber",pageNumber);
        initData();

    }
    @Override
    protected void initData() {
        pageNumber = 1;
        store_id = SharedPreferencesUtil.Did(this);
        parms.put("store_id", store_id);
        parms.put("pageNumber", pageNumber);
        parms.put("pageSize", 15);
        getData();
    }

    private void getData() {
        // A new first page starts with load-more off until the response reports another page.
        if (pageNumber == 1) {
            isLoadMore = false;
        }
        if (Integer.valueOf(0).equals(parms.get("is_return"))) {
            parms.remove("is_return");
        }
        multipleStatusView.showLoading();
        // Cancels the previous request so a late reply to an older query cannot overwrite this
        // one; both callbacks return early on cancelled calls.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getPreorderList(parms);
        mCall.enqueue(new Callback<AdvanceSaleBean>() {
            @Override
            public void onResponse(Call<AdvanceSaleBean> call, final Response<AdvanceSaleBean> response) {
                if (call.isCanceled()) {
                    return;
                }
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    int code = response.body().code;
                    if (code == 0) {
                        list = response.body().data.pageInfo.list;
                        isLoadMore = response.body().data.pageInfo.hasNextPage;
                        // Picks one of two titles, the first only when none of the four filter
                        // keys is present. Example: confirming with no dates, no customer and
                        // is_return 0 puts is_return 0 into parms, getData strips it, no key
                        // remains, and the first title shows. Toggling is_return to 1 keeps the
                        // key and gives the second title.
                        if(!parms.containsKey("star_time") && !parms.containsKey("is_return") && !parms.containsKey("customer_id") && !parms.containsKey("productName")) {
                            tv_khnum_title.setText("近3个月定金金额");
                            tv_khnum.setText(Utils.decimalFormat("0.00", response.body().data.total_price) + "元");
                        }else{
                            tv_khnum_title.setText("定金总金额");
                            tv_khnum.setText(Utils.decimalFormat("0.00", response.body().data.total_price) + "元");
                        }
                        if (mAdapter != null) {
                            // Ends the loading footer before the new rows are added.
                            mAdapter.loadMoreComplete();
                        }
                        initAdapter();
                        // Only an empty first page shows the empty state; an empty later page just
                        // appends nothing.
                        if (pageNumber == 1 && list.size() == 0) {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        // Rolls back the increment from onLoadMoreRequested, so the next scroll
                        // asks for the same page again. loadMoreFail then shows the fail footer.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreFail();
                        }
                        ToastUtil.showToast(AdvanceSaleListActivity.this, response.body().msg);
                    }
                } else {
                    // Same rollback and fail footer as the branch above, here for a non-200 HTTP
                    // status.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    if (mAdapter != null) {
                        mAdapter.loadMoreComplete();
                        mAdapter.loadMoreFail();
                    }
                    ToastUtil.showToast(AdvanceSaleListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<AdvanceSaleBean> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                ToastUtil.showToast(AdvanceSaleListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
                // A network failure rolls the page index back the same way, so a later load-more
                // asks for the same page again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void initAdapter() {
        // Built once; the layout manager, adapter and listeners are reused for every later page.
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mAdapter = new AdvOrderListAdapter(R.layout.advance_list_item);
            swipeTarget.setLayoutManager(layoutManager);
            swipeTarget.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this, swipeTarget);
            mAdapter.setOnItemClickListener(this);
        }
        // Page 1 replaces all rows, while later pages append. Example: after pages 1 and 2 of 15
        // rows each the adapter holds 30, and a new search brings it back to just the new page 1
        // rows.
        if (pageNumber == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page only when the last response had another page; otherwise the adapter
        // shows its end-of-list footer. If the fetch fails, getData's callbacks undo the
        // increment.
        if (isLoadMore) {
            pageNumber++;
            parms.put("pageNumber", pageNumber);
            getData();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void saixuanPopWin(View view) {
        // The popup and its listeners are built only on the first call. Later calls reuse them, so
        // labels and the toggle icon keep their state between openings.
        if (saixuanPopWin == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View showView = layoutInflater.inflate(R.layout.zhangdansaixuan, null);
            saixuanPopWin = new PopupWindow(showView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv_end = (TextView) showView.findViewById(R.id.tv_end);
            TextView tv_kaishi = (TextView) showView.findViewById(R.id.tv_kaishi);
            ImageView iv_xiansi = (ImageView) showView.findViewById(R.id.iv_xiansi);
            LinearLayout ll_xuanzeks = (LinearLayout) showView.findViewById(R.id.ll_xuanzeks);
            LinearLayout ll_endxz = (LinearLayout) showView.findViewById(R.id.ll_endxz);
            LinearLayout ll_queding = (LinearLayout) showView.findViewById(R.id.ll_queding);
            LinearLayout ll_qingkong = (LinearLayout) showView.findViewById(R.id.ll_qingkong);
            LinearLayout ll_xzkeh = (LinearLayout) showView.findViewById(R.id.ll_xzkeh);
            TextView tv_filter_title = (TextView) showView.findViewById(R.id.tv_filter_title);
            tv_filter_title.setText("显示已转为销售单的预售开单");
            mingzi = (TextView) showView.findViewById(R.id.mingzi);
            TextView tv_stname = (TextView) showView.findViewById(R.id.tv_stname);
            tv_stname.setText("开单人");
            // The icon is matched to is_return only when the popup is built; after that the toggle
            // listener keeps the two in step.
            if (is_return==1){
                iv_xiansi.setImageResource(R.drawable.dakaisx);
            }else{
                iv_xiansi.setImageResource(R.drawable.gbsaixuan);
            }
            showView.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saixuanPopWin.dismiss();
                }
            });
            // Opens the customer picker with request code 666; onActivityResult reads the answer.
            ll_xzkeh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Xzkh.class);
                    intent.putExtra("zhuangtai", "xiao");
                    startActivityForResult(intent, 666);
                }
            });
            // Toggling changes only the field and the icon; nothing is sent until confirm puts
            // is_return into parms.
            iv_xiansi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (is_return == 1) {
                        iv_xiansi.setImageResource(R.drawable.gbsaixuan);
                        is_return = 0;
                    } else {
                        iv_xiansi.setImageResource(R.drawable.dakaisx);
                        is_return = 1;
                    }
                }
            });
            ll_xuanzeks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    int curyear = calendar.get(Calendar.YEAR);
                    int curmonth = calendar.get(Calendar.MONTH);
                    int curday = calendar.get(Calendar.DAY_OF_MONTH);
                    Calendar starcalendar = Calendar.getInstance();
                    // The start picker offers days from a fixed earliest day set in code up to
                    // today, with only the date columns shown.
                    starcalendar.set(2018, 0, 1);
                    Calendar endcalendar = Calendar.getInstance();
                    endcalendar.set(curyear, curmonth, curday);
                    TimePickerView pvTime = new TimePickerBuilder(AdvanceSaleListActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            String getTime = Utils.getTimeFormat(date, "yyyy年MM月dd日");
                            tv_kaishi.setText(getTime);
                            // Reads the parts back from the formatted text. The year is the text
                            // before 年, the month is the text between 年 and 月 minus one because
                            // Calendar months start at 0 (03 becomes 2), and the day is the text
                            // between 月 and 日.
                            year = Integer.valueOf(getTime.substring(0, getTime.indexOf("年")));
                            month = Integer.valueOf(getTime.substring(getTime.indexOf("年") + 1, getTime.indexOf("月"))) - 1;
                            day = Integer.valueOf(getTime.substring(getTime.indexOf("月") + 1, getTime.indexOf("日")));
                            // Each of the three markers becomes a dash, so the text turns into
                            // digits joined by dashes, with one more dash before the 00:00:00
                            // time; endTime is left as it was.
                            startTime = getTime.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "-")+"00:00:00";

                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setTitleSize(20)
                            .setOutSideCancelable(true)
                            .isCyclic(false)//是否循环滚动
                            .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE)
                            .setCancelColor(Color.BLUE)
                            .setRangDate(starcalendar, endcalendar)//起始终止年月日设定
                            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .isDialog(true)//是否显示为对话框样式
                            .build();
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                }
            });
            ll_endxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The end picker needs a start date, because its range begins at the year,
                    // month and day stored by the start picker.
                    if (tv_kaishi.getText().toString().equals("")) {
                        ToastUtils.showToast(AdvanceSaleListActivity.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        int curyear = calendar.get(Calendar.YEAR);
                        int curmonth = calendar.get(Calendar.MONTH);
                        int curday = calendar.get(Calendar.DAY_OF_MONTH);
                        Calendar starcalendar = Calendar.getInstance();
                        // The lower bound is the chosen start day, so the end cannot fall before
                        // the start; the upper bound is today.
                        starcalendar.set(year, month, day);
                        Calendar endcalendar = Calendar.getInstance();
                        endcalendar.set(curyear, curmonth, curday);
                        TimePickerView pvTime2 = new TimePickerBuilder(AdvanceSaleListActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                String getTime = Utils.getTimeFormat(date, "yyyy年MM月dd日");
                                tv_end.setText(getTime);
                                // Both bounds are rebuilt from the labels, the start at 00:00:00
                                // and the end at 23:59:59, so the whole end day is covered.
                                String sta = tv_kaishi.getText().toString().replaceAll("年", "-");
                                String end = tv_end.getText().toString().replaceAll("年", "-");
                                startTime = sta.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "-")+"00:00:00";
                                endTime = end.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "-")+"23:59:59";

                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})
                                .setCancelText("取消")
                                .setSubmitText("确定")
                                .setTitleSize(20)
                                .setOutSideCancelable(true)
                                .isCyclic(false)//是否循环滚动
                                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                                .setTitleColor(Color.BLACK)
                                .setSubmitColor(Color.BLUE)
                                .setCancelColor(Color.BLUE)
                                .setRangDate(starcalendar, endcalendar)//起始终止年月日设定
                                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                                .isDialog(true)//是否显示为对话框样式
                                .build();
                        pvTime2.setDate(Calendar.getInstance());
                        pvTime2.show();
                    }
                }
            });
            ll_qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every filter field, label and parms key, then reloads the first page
                    // through initData and closes the popup.
                    pageNumber = 1;
                    is_return = 0;
                    customer_id = 0;
                    iv_xiansi.setImageResource(R.drawable.gbsaixuan);
                    mingzi.setText("");
                    endTime = null;
                    startTime = null;
                    tv_kaishi.setText("");
                    tv_end.setText("");
                    parms.put("pageNumber", pageNumber);
                    parms.remove("is_return");
                    parms.remove("customer_id");
                    parms.remove("star_time");
                    parms.remove("end_time");
                    parms.remove("productName");
                    initData();
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
            ll_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks confirm when exactly one bound is set, such as a start picked without
                    // an end; both empty means no date filter.
                    if (TextUtils.isEmpty(startTime) != TextUtils.isEmpty(endTime)) {
                        ToastUtil.showToast(AdvanceSaleListActivity.this,"请选择时间");
                        return;
                    }
                    pageNumber = 1;
                    parms.put("pageNumber", pageNumber);
                    parms.put("is_return", is_return);
                    if (customer_id > 0) {
                        parms.put("customer_id", customer_id);
                    } else {
                        parms.remove("customer_id");
                    }
                    // Confirm drops productName, so any earlier search text no longer narrows the
                    // query.
                    parms.remove("productName");
                    // Dates go out only as a pair, under star_time and end_time; otherwise both
                    // keys are dropped.
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        parms.put("star_time", startTime);
                        parms.put("end_time", endTime);
                    }else{
                        parms.remove("star_time");
                        parms.remove("end_time");
                    }
                    // initData resets to page 1 and fetches with the filters just set.
                    initData();
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);

                }
            });
        }
        // Applied on every opening: focusable, touchable outside and given a background, so
        // touches outside the window can dismiss it.
        saixuanPopWin.setFocusable(true); // 可聚集
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());  // 空白背景
        saixuanPopWin.isShowing();  // 判断是否显示
        // 监听窗口关闭事件
        saixuanPopWin.setOnDismissListener(mDismissListener);
        // 设置位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                //当前view在窗体中的像素位置
                saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,
                        location[1] + view.getHeight());
            } else {
                saixuanPopWin.showAsDropDown(view);
            }
        } else {
            saixuanPopWin.showAsDropDown(view);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 66 for request 666 carries a customer. The id defaults to 0 when the
        // extra is missing, and confirm treats 0 as no customer.
        if (requestCode == 666 && resultCode == 66) {
            mingzi.setText(data.getStringExtra("name"));
            customer_id = data.getIntExtra("customer_id", 0);
        }
    }

    /**
     * Restores the icon on every dismissal, whether it comes from an outside touch, clear or
     * confirm.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        }
    };

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        String s = editText.getText().toString();
        pageNumber = 1;
        parms.put("productName",s);
        if(TextUtils.isEmpty(s)){
            parms.remove("productName");
        }
        parms.put("pageNumber",pageNumber);
        getData();
    }

    /**
     * Opens the detail screen for the tapped row with its id, its orderId as a string, and advance
     * set to true unless the row's is_return is 1.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, Zhangdandetail.class);
        intent.putExtra("id",mAdapter.getData().get(position).id);
        intent.putExtra("order_info_id", mAdapter.getData().get(position).orderId + "");
        intent.putExtra("advance",mAdapter.getData().get(position).is_return!=1);
        startActivity(intent);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_advance_sale_list;
    }

}
