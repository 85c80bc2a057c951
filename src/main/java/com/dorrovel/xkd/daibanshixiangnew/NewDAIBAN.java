/*
 * Shows a user's pending events: a calendar marks the days that have events, and a list under a
 * header row shows event rows with a count. On start and on every "daibanlist" event, initData
 * posts the user id to ApiManager.Agency, fills monthList and shownList, sets the count and calls
 * init to mark calendar days. A tapped day builds selectedDate, and initData1 fetches that day's
 * rows from ApiManager.MonthList into the same shownList. Each row opens a detail screen on tap. A
 * long press reveals cancel, complete and delete actions; complete and delete post to
 * ApiManager.deleteAgency and then redraw or reload the list.
 */
package com.dorrovel.xkd.daibanshixiangnew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Daibanshixiang;
import com.dorrovel.xkd.bean.Time;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.activity.BaseActivity;
import com.dorrovel.xkd.view.activity.Daibanshijiandetail;
import com.dorrovel.xkd.view.activity.Newaddshijian;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The activity is its own calendar listener, set in initView, so calendar taps arrive in
 * onCalendarSelect.
 */
public class NewDAIBAN extends BaseActivity implements CalendarView.OnCalendarSelectListener {
    private LinearLayout llPublicTitlebarLeft;
    private TextView tvPublicTitlebarCenter;
    private ImageView ivPublicTitlebarLeft1;
    private LinearLayout llPublicTitlebarRight;
    private TextView tvPublicTitlebarRight;
    private CalendarView mCalendarView;
    private RecyclerView swipeTarget;
    private CustomAdapter adapter;
    private HeadViewHolder headViewHolder;
    private TextView tv_shijianshu;
    /**
     * Entries whose getMonth returns a "yyyy-MM-dd" string, one per day that has events; initData
     * replaces this list, and both init and the header count read it.
     */
    private ArrayList<Time> monthList = new ArrayList<>();
    private ArrayList<Daibanshixiang> beforeList = new ArrayList<>();
    private ArrayList<Daibanshixiang> yesterdayList = new ArrayList<>();
    /**
     * The one list instance that both loaders clear and refill and then pass to
     * adapter.setNewData; the row actions also read it and remove from it.
     */
    private ArrayList<Daibanshixiang> shownList = new ArrayList<>();
    /**
     * Rows parsed from the response's "list" array; they are copied into shownList and then
     * emptied.
     */
    ArrayList<Daibanshixiang> array = new ArrayList<>();
    /**
     * Two-digit month and day strings written by every onCalendarSelect call.
     */
    private String yue2;
    private String ri2;
    /**
     * Set only on a user tap and sent as the "month" parameter by initData1.
     */
    private String selectedDate;
    private View statusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including the status bar lookup on
        // the next line.
        setContentView(R.layout.newdaibanshi);
        statusBar = findViewById(R.id.status_bar);
        ButterKnife.bind(this);
        // Registering here lets onRefulsh receive "daibanlist" events for the whole life of the
        // activity.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        // initView has to run before initData, because the response handler writes to
        // headViewHolder and adapter, which initView creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops a late "daibanlist" event from starting a
        // reload on a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {

        ivPublicTitlebarLeft1 = (ImageView) findViewById(R.id.iv_public_titlebar_left_1);
        llPublicTitlebarLeft = (LinearLayout) findViewById(R.id.ll_public_titlebar_left);
        tvPublicTitlebarRight = (TextView) findViewById(R.id.tv_public_titlebar_right);
        llPublicTitlebarRight = (LinearLayout) findViewById(R.id.ll_public_titlebar_right);
        tvPublicTitlebarCenter = (TextView) findViewById(R.id.tv_public_titlebar_center);
        tvPublicTitlebarCenter.setText("待办事件");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left title bar button just closes this screen.
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新建事件");
        tvPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new-event screen is not awaited here; this list refreshes only when a
                // "daibanlist" event comes in.
                startActivity(new Intent(NewDAIBAN.this, Newaddshijian.class));
            }
        });

        mCalendarView = (CalendarView) findViewById(R.id.calendarView);

        swipeTarget = (RecyclerView) findViewById(R.id.swipe_target);
        // A vertical linear list; each row uses the daibanitem layout, rendered by
        // CustomAdapter.convert.
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.daibanitem);
        // The header is inflated without a parent, and HeadViewHolder binds tv_shijianshu before
        // the view is added. That order means the count field exists before any response tries to
        // set it.
        View view = View.inflate(this, R.layout.rilitop, null);
        headViewHolder = new HeadViewHolder(view);
        adapter.addHeaderView(view);
        swipeTarget.setAdapter(adapter);
        // The listener is attached last, once the list and adapter are ready for the loads that a
        // tap triggers.
        mCalendarView.setOnCalendarSelectListener(this);
    }

    // Marks every day that has events ("yyyy-MM-dd" strings) on the calendar
    private void init() {
        // The map is rebuilt from scratch on each call, so only the days in the current monthList
        // are marked.
        Map<String, Calendar> map = new HashMap<>();

        for (int i = 0; i < monthList.size(); i++) {
            String month = monthList.get(i).getMonth();
            // Fixed positions in "yyyy-MM-dd": characters 0–3 give the year, 5–6 the month, and 8
            // to the end the day. A string shorter than eight characters throws here.
            String yearPart = month.substring(0, 4);
            String monthPart = month.substring(5, 7);
            String dayPart = month.substring(8, month.length());
            Calendar calendar = new Calendar();
            // Integer.valueOf drops the leading zero, so a day part of "07" becomes 7.
            calendar.setDay(Integer.valueOf(dayPart));
            calendar.setYear(Integer.valueOf(yearPart));
            calendar.setMonth(Integer.valueOf(monthPart));
            calendar.setScheme("事");
            // Every marked day gets the same scheme text and the same fixed ARGB color.
            calendar.setSchemeColor(0xffe69138);
            // The map is keyed by the Calendar's own toString. If monthList has the same day
            // twice, the later put replaces the earlier entry, so the day is marked once.
            map.put(calendar.toString(), calendar);
        }

        // This hands the whole set of marks to the calendar view in one call.
        mCalendarView.setSchemeDate(map);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

        // Zero-pad month and day to two digits
        yue2 = calendar.getMonth() + "";
        ri2 = calendar.getDay() + "";
        // Only values 1-9 get a leading zero. Day 7 becomes "07" and day 12 stays "12", so
        // selectedDate matches the "yyyy-MM-dd" form of the month values.
        if (ri2.equals("1")) {
            ri2 = "01";
        } else if (ri2.equals("2")) {
            ri2 = "02";
        } else if (ri2.equals("3")) {
            ri2 = "03";
        } else if (ri2.equals("4")) {
            ri2 = "04";
        } else if (ri2.equals("5")) {
            ri2 = "05";
        } else if (ri2.equals("6")) {
            ri2 = "06";
        } else if (ri2.equals("7")) {
            ri2 = "07";
        } else if (ri2.equals("8")) {
            ri2 = "08";
        } else if (ri2.equals("9")) {
            ri2 = "09";
        }
        if (yue2.equals("1")) {
            yue2 = "01";
        } else if (yue2.equals("2")) {
            yue2 = "02";
        } else if (yue2.equals("3")) {
            yue2 = "03";
        } else if (yue2.equals("4")) {
            yue2 = "04";
        } else if (yue2.equals("5")) {
            yue2 = "05";
        } else if (yue2.equals("6")) {
            yue2 = "06";
        } else if (yue2.equals("7")) {
            yue2 = "07";
        } else if (yue2.equals("8")) {
            yue2 = "08";
        } else if (yue2.equals("9")) {
            yue2 = "09";
        }

        // Only user taps fetch data. A selection with isClick false still updates yue2 and ri2 but
        // leaves selectedDate and the list unchanged.
        if (isClick) {
            // The year comes first, then the padded month and day: the same "yyyy-MM-dd" shape
            // that init parses and the server's month strings use.
            selectedDate = calendar.getYear() + "-" + yue2 + "-" + ri2;
            initData1();
        }

    }

    private void initData() {
        // Full load: it sends only the user id, and the response carries the marked days plus the
        // rows to show.
        OkHttpUtils.post().url(ApiManager.Agency)
                .addParams("uid", SharedPreferencesUtil.getUserId(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures only show a toast; lists, header and calendar keep their
                // previous contents.
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a code of "1" counts as success; any other code shows the server's
                    // message and changes nothing.
                    if ("1".equals(object.getString("code"))) {
                        Type type1 = new TypeToken<ArrayList<Time>>() {
                        }.getType();
                        Type type2 = new TypeToken<ArrayList<Daibanshixiang>>() {
                        }.getType();
                        Type type3 = new TypeToken<ArrayList<Daibanshixiang>>() {
                        }.getType();
                        Type type4 = new TypeToken<ArrayList<Daibanshixiang>>() {
                        }.getType();
                        // getJSONArray throws JSONException when a key is missing. If that happens
                        // after this line, monthList has already been replaced while the rows,
                        // header and marks are left as they were.
                        monthList = GsonUtils.fromJson(object.getJSONArray("month_list").toString(), type1);
                        beforeList = GsonUtils.fromJson(object.getJSONArray("before").toString(), type2);
                        yesterdayList = GsonUtils.fromJson(object.getJSONArray("Yesterday").toString(), type3);
                        array = GsonUtils.fromJson(object.getJSONArray("list").toString(), type4);
                        // shownList is the list handed to the adapter on every refresh, so it is
                        // cleared and refilled.
                        shownList.clear();
                        for (int a = 0; a < array.size(); a++) {
                            // Each row loaded here is tagged "0", so convert draws it with the
                            // jintian icon and dark text.
                            array.get(a).setAndroid("0");
                            shownList.add(array.get(a));
                        }
                        // The "before" and "Yesterday" arrays are parsed but emptied here, so only
                        // the "list" rows are shown.
                        array.clear();
                        beforeList.clear();
                        yesterdayList.clear();
                        // The header shows how many month_list entries arrived (the number of
                        // marked days), not the number of rows. For example, 4 entries display
                        // "共4件" whatever the row count.
                        headViewHolder.tv_shijianshu.setText("共" + monthList.size() + "件");
                        adapter.setNewData(shownList);
                        // init reads monthList, so it must follow the assignment above.
                        init();
                    } else {
                        onExcption(object.getString("message"));
                    }
                } catch (JSONException e) {
                    // Any JSON parsing failure, including a missing key, ends up in this single
                    // toast.
                    onExcption("网络请求失败");
                }
            }

            public void onExcption(String msg) {
                ToastUtils.showToast(NewDAIBAN.this, msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Day load for selectedDate. It replaces the list and the header count. monthList and the
     * calendar marks stay as the last initData left them.
     */
    private void initData1() {
        // Day load: the same user id plus selectedDate, sent to a different endpoint.
        OkHttpUtils.post().url(ApiManager.MonthList)
                .addParams("uid", SharedPreferencesUtil.getUserId(this))
                .addParams("month", selectedDate)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error this callback's onExcption also closes the adapter's load-more state
                // before it shows the toast.
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    if ("1".equals(object.getString("code"))) {
                        // The list is emptied before parsing, so a JSONException thrown further
                        // down leaves shownList empty.
                        shownList.clear();
                        Type type2 = new TypeToken<ArrayList<Daibanshixiang>>() {
                        }.getType();
                        Type type3 = new TypeToken<ArrayList<Daibanshixiang>>() {
                        }.getType();
                        Type type4 = new TypeToken<ArrayList<Daibanshixiang>>() {
                        }.getType();
                        beforeList = GsonUtils.fromJson(object.getJSONArray("before").toString(), type2);
                        yesterdayList = GsonUtils.fromJson(object.getJSONArray("Yesterday").toString(), type3);
                        array = GsonUtils.fromJson(object.getJSONArray("list").toString(), type4);
                        for (int a = 0; a < array.size(); a++) {
                            // Day rows are tagged "0" as well, so they use the same style as rows
                            // from initData.
                            array.get(a).setAndroid("0");
                            shownList.add(array.get(a));
                        }
                        array.clear();
                        beforeList.clear();
                        yesterdayList.clear();
                        // The count is the number of rows shown for the chosen day.
                        headViewHolder.tv_shijianshu.setText("共" + shownList.size() + "件");
                        adapter.setNewData(shownList);
                    } else {
                        // A non-"1" code toasts the server message and leaves the list and header
                        // as they were.
                        onExcption(object.getString("message"));
                    }
                } catch (JSONException e) {
                    onExcption("网络请求失败");
                }
            }

            public void onExcption(String msg) {
                // These two calls end any pending load-more state before the toast appears on
                // every failure path.
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                ToastUtils.showToast(NewDAIBAN.this, msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Runs when a "daibanlist" event is posted. It empties every list and reloads everything.
     * monthList starts empty and is replaced whenever initData succeeds.
     */
    @Subscriber(tag = "daibanlist")
    private void onRefulsh(String bean) {
        array.clear();
        monthList.clear();
        beforeList.clear();
        yesterdayList.clear();
        shownList.clear();
        // initData refills every list and also redraws the calendar marks, because the lists were
        // emptied above.
        initData();
    }

    /**
     * Binds each Daibanshixiang to one daibanitem row, with tap, long-press and action-button
     * handlers.
     */
    private class CustomAdapter extends BaseQuickAdapter<Daibanshixiang, BaseViewHolder> {

        public CustomAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Daibanshixiang item) {
            // These views belong to a recycled row, so every state below is set again on each
            // bind.
            TextView tv_shijian = helper.getView(R.id.tv_shijian);
            TextView tv_tame = helper.getView(R.id.tv_tame);
            ImageView iv_tubiao = helper.getView(R.id.iv_tubiao);
            final ImageView iv_wancheng = helper.getView(R.id.iv_wancheng);
            final LinearLayout ll_changan = helper.getView(R.id.ll_changan);
            final LinearLayout ll_dakai = helper.getView(R.id.ll_dakai);
            final TextView tv_quxiao = helper.getView(R.id.tv_quxiao);
            final TextView tv_wancheng = helper.getView(R.id.wancheng);
            final TextView tv_shanchu = helper.getView(R.id.tv_shanchu);
            // The row is reset to enabled with its action bar hidden, so a recycled view never
            // keeps a long-press state from another item.
            ll_changan.setEnabled(true);
            ll_dakai.setVisibility(View.GONE);

            // Handlers are attached again on each bind so that they capture this bind's item.
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_changan.setEnabled(true);
                    new MaterialDialog.Builder(NewDAIBAN.this)
                            .content("确定要删除信息吗？")
                            .positiveText("确认")
                            .negativeText("取消")
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Only the positive button sends a request; the negative and
                                    // dismiss cases do nothing.
                                    if (which == DialogAction.POSITIVE) {
                                        OkHttpUtils.post().url(ApiManager.deleteAgency)
                                                .addParams("agency_id", item.getAgency_id())
                                                .addParams("status", "1")
                                                .build().execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                onExcption("数据请求失败");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                LogUtils.i(response);
                                                try {
                                                    JSONObject object = new JSONObject(response);
                                                    if ("1".equals(object.getString("code"))) {
                                                        ToastUtils.showToast(NewDAIBAN.this, "信息删除成功", Toast.LENGTH_SHORT);
                                                        // The row disappears at once. Then initData reloads
                                                        // the full list, which also replaces any day view
                                                        // that was chosen.
                                                        shownList.remove(item);
                                                        adapter.setNewData(shownList);
                                                        initData();
                                                    } else {
                                                        // A failure code toasts the server message, and the
                                                        // row stays in the list.
                                                        ToastUtils.showToast(NewDAIBAN.this, object.getString("message"), Toast.LENGTH_SHORT);
                                                    }
                                                } catch (JSONException e) {
                                                    onExcption("网络请求失败");
                                                }
                                            }

                                            public void onExcption(String msg) {
                                                ToastUtils.showToast(NewDAIBAN.this, msg, Toast.LENGTH_SHORT);
                                            }
                                        });

                                    } else if (which == DialogAction.NEGATIVE) {

                                    }
                                }
                            })

                            .show();
                }
            });

            tv_wancheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_changan.setEnabled(true);
                    new MaterialDialog.Builder(NewDAIBAN.this)
                            .content("确定事件完成了吗？")
                            .positiveText("确认")
                            .negativeText("取消")
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        OkHttpUtils.post().url(ApiManager.deleteAgency)
                                                .addParams("agency_id", item.getAgency_id())
                                                .addParams("status", "2")
                                                .build().execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                onExcption("数据请求失败");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                LogUtils.i(response);
                                                try {
                                                    JSONObject object = new JSONObject(response);
                                                    if ("1".equals(object.getString("code"))) {
                                                        ToastUtils.showToast(NewDAIBAN.this, "事件已完成", Toast.LENGTH_SHORT);
                                                        // The item is changed in place to status "1", so
                                                        // setNewData redraws it with the completion mark
                                                        // showing and no reload.
                                                        item.setStatus("1");
                                                        adapter.setNewData(shownList);
                                                    } else {
                                                        ToastUtils.showToast(NewDAIBAN.this, object.getString("message"), Toast.LENGTH_SHORT);
                                                    }
                                                } catch (JSONException e) {
                                                    onExcption("网络请求失败");
                                                }
                                            }

                                            public void onExcption(String msg) {
                                                ToastUtils.showToast(NewDAIBAN.this, msg, Toast.LENGTH_SHORT);
                                            }
                                        });
                                    } else if (which == DialogAction.NEGATIVE) {

                                    }
                                }
                            })
                            .show();
                }
            });

            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_changan.setEnabled(true);
                    // Cancel undoes what a long press did: it hides the action bar and enables the
                    // row for taps again.
                    ll_dakai.setVisibility(View.GONE);
                }
            });

            // Status "1" shows the completion image. Any other value hides it.
            if (item.getStatus().equals("1")) {
                iv_wancheng.setVisibility(View.VISIBLE);
            } else {
                iv_wancheng.setVisibility(View.GONE);
            }
            // The android tag selects one of three icon and color styles; a tag other than "0",
            // "1" or "2" leaves the recycled row's earlier text, icon and colors in place.
            if (item.getAndroid().equals("0")) {
                iv_tubiao.setVisibility(View.VISIBLE);
                iv_tubiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.jintian));
                tv_shijian.setText(item.getAgency());
                // The hour is shown with a fixed ":00" suffix. For example, hour "9" and name N
                // give "时间  9:00  |  N".
                tv_tame.setText("时间  " + item.getHour() + ":00" + "  |  " + item.getName());
                tv_shijian.setTextColor(Color.parseColor("#1a1917"));
                tv_tame.setTextColor(Color.parseColor("#1a1917"));
            } else if (item.getAndroid().equals("1")) {
                iv_tubiao.setVisibility(View.VISIBLE);
                // Tags "1" and "2" share the grey text color and differ only in their icon.
                iv_tubiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.zuotian));
                tv_shijian.setText(item.getAgency());
                tv_shijian.setTextColor(Color.parseColor("#999896"));
                tv_tame.setText("时间  " + item.getHour() + ":00" + "  |  " + item.getName());
                tv_tame.setTextColor(Color.parseColor("#999896"));
            } else if (item.getAndroid().equals("2")) {
                iv_tubiao.setVisibility(View.VISIBLE);
                iv_tubiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.qiantian));
                tv_shijian.setText(item.getAgency());
                tv_shijian.setTextColor(Color.parseColor("#999896"));
                tv_tame.setText("时间  " + item.getHour() + ":00" + "  |  " + item.getName());
                tv_tame.setTextColor(Color.parseColor("#999896"));
            }

            // A tap opens the detail screen with the item's fields as extras. The listener does
            // not fire while the row is disabled during a long press.
            ll_changan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(NewDAIBAN.this, Daibanshijiandetail.class)
                            .putExtra("name", item.getName())
                            .putExtra("time", item.getMonth())
                            .putExtra("neirong", item.getAgency())
                            .putExtra("hour", item.getHour())
                            .putExtra("id", item.getAgency_id())
                            .putExtra("phone", item.getPhone()));
                }
            });

            // Long press reveals the cancel / complete / delete actions
            ll_changan.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    // A long press shows the action bar and disables the row, so that a tap cannot
                    // open the detail screen while the actions are visible.
                    ll_dakai.setVisibility(View.VISIBLE);
                    ll_changan.setEnabled(false);
                }
            });

        }
    }

    /**
     * Holder for the list header; ButterKnife fills tv_shijianshu in the constructor, and the
     * loaders later write the event count into it.
     */
    static class HeadViewHolder {

        @Bind(R.id.tv_shijianshu)
        TextView tv_shijianshu;

        HeadViewHolder(View view) {
            // Binding in the constructor means tv_shijianshu is ready as soon as initView creates
            // the holder.
            ButterKnife.bind(this, view);

        }
    }
}
