/*
 * Shows the purchase dealings with one supplier as a paged list grouped by date, with an optional
 * date-range filter and a name search. onCreate binds the views, wires the title bar and list,
 * then calls initData. initData posts the store, page, supplier and range to the server and either
 * replaces or appends the adapter's data, depending on pageIndex. pageIndex, pageTotal, startTime
 * and endTime are shared state: the filter popup, the load-more callback, the search-box watcher
 * and the EventBus refresh each reset or move them and call initData again. The search box goes
 * through onSearch instead, which replaces the list with one unpaged result.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Wanglaibean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implementing RequestLoadMoreListener lets the adapter call onLoadMoreRequested when the list is
 * scrolled to its end.
 */
public class Gyswanglaijilu extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    /**
     * One-based number of the page initData asks for next. When it is 1, the response replaces the
     * list instead of extending it.
     */
    private int pageIndex = 1;
    /**
     * Page count taken from the last paged response; onSearch forces it to 1. Load-more stops once
     * pageIndex reaches it.
     */
    private int pageTotal = 1;
    private CustomAdapter adapter;
    private PopupWindow saixuanPopWin;
    private int status = 0;
    /**
     * Range bounds in "yyyy-MM-dd" form, sent as empty strings when no range is chosen.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * The chosen start date as Calendar fields, with kyue zero-based. These become the lower bound
     * of the end-date picker.
     */
    private int knian;
    private int kyue;
    private int kri;
    /**
     * The chosen start date in "yyyy,MM,dd" form, set by the start picker.
     */
    private String kaishishijian;
    private String money;
    @Bind(R.id.tv_huankuanjilu)
    TextView tv_huankuanjilu;
    @Bind(R.id.ll_tiam)
    LinearLayout ll_tiam;
    @Bind(R.id.ll_dakai)
    LinearLayout ll_dakai;
    @Bind(R.id.tv_gysname)
    TextView tv_gysname;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.ll_saixuan)
    LinearLayout ll_saixuan;
    @Bind(R.id.iv_saixuantu)
    ImageView iv_saixuantu;
    @Bind(R.id.ll_saitop)
    LinearLayout ll_saitop;
    @Bind(R.id.tv_khnum)
    TextView tv_khnum;
    @Bind(R.id.tv_topce)
    TextView tv_topce;

    /**
     * popwindow消失监听器
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

            // Runs however the popup closes (outside tap, back key or dismiss()), so the arrow
            // always returns to its down state.
            iv_saixuantu.setImageResource(R.drawable.saixuanxia);

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, and binding must finish before any
        // bound field is touched below.
        setContentView(R.layout.gyswl);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; onRefulsh receives events only
        // between the two.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        // The search row is hidden and the filter header and supplier row are shown. Search code
        // stays wired but cannot be reached while the row is gone.
        llActivityKehuguanliBg.setVisibility(View.GONE);
        ll_saitop.setVisibility(View.VISIBLE);
        ll_dakai.setVisibility(View.VISIBLE);
        ll_tiam.setVisibility(View.GONE);
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        initTitleBar();
        // initView must run before initData, because initData's callbacks write into the adapter
        // it creates.
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("供应商往来");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The supplier's name comes from the "sygname" extra; the supplier id used in requests is
        // read from a separate extra in initData.
        tv_gysname.setText(getIntent().getStringExtra("sygname"));
        tv_time.setVisibility(View.GONE);
        tv_time.setText("截止到今天");
        ll_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup opens below tv_topce and the arrow flips up; mDismissListener flips it
                // back when the popup closes.
                saixuanPopWin(tv_topce);
                iv_saixuantu.setImageResource(R.drawable.saixuantop);
            }
        });
    }


    /**
     * 弹出帅选的popwindow
     *
     * @param parent
     */
    private void saixuanPopWin(View parent) {
        // 利用layoutInflater获得View
        if (saixuanPopWin == null) {
            // The popup is built on the first call only. Later calls reuse the same view and
            // listeners, so dates already shown in tv_kaishi and tv_end stay between openings.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View hzview = inflater.inflate(R.layout.gyswanglaisaixuan, null);
            saixuanPopWin = new PopupWindow(hzview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout ll_xuanzeks = (LinearLayout) hzview.findViewById(R.id.ll_xuanzeks);
            LinearLayout ll_endxz = (LinearLayout) hzview.findViewById(R.id.ll_endxz);
            LinearLayout ll_queding = (LinearLayout) hzview.findViewById(R.id.ll_queding);
            LinearLayout ll_qingkong = (LinearLayout) hzview.findViewById(R.id.ll_qingkong);
            final TextView tv_kaishi = (TextView) hzview.findViewById(R.id.tv_kaishi);
            final TextView tv_end = (TextView) hzview.findViewById(R.id.tv_end);

            ll_xuanzeks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start picker allows dates from January 1 2018 through today.
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DATE);
                    Calendar startDate1 = Calendar.getInstance();
                    // Calendar months are zero-based, so 0 here is January.
                    startDate1.set(2018, 0, 1);

                    Calendar endDate1 = Calendar.getInstance();
                    endDate1.set(year, month, day);
                    TimePickerView pvTime3 = new TimePickerBuilder(Gyswanglaijilu.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            String time = getTime(date);
                            kaishishijian = getTime1(date);
                            // The label is parsed back into numbers. For "2019年03月15日" this gives
                            // knian 2019, kyue 3 - 1 = 2 for Calendar, and kri 15.
                            knian = Integer.valueOf(time.substring(0, time.indexOf("年")));
                            kyue = Integer.valueOf(time.substring(time.indexOf("年") + 1, time.indexOf("月"))) - 1;
                            kri = Integer.valueOf(time.substring(time.indexOf("月") + 1, time.indexOf("日")));
                            pageIndex = 1;
                            tv_kaishi.setText(time);
                            // startTime is updated here only when an end date already exists.
                            // Otherwise the end picker writes both bounds at once, so a lone start
                            // date never reaches a request.
                            if (!"".equals(endTime)) {
                                startTime = time.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
                            }
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .setTitleSize(20)//标题文字大小
                            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                            .isCyclic(false)//是否循环滚动
                            .setTextColorCenter(Color.BLACK)
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE)
                            .setCancelColor(Color.BLUE)
                            .setRangDate(startDate1, endDate1)//起始终止年月日设定
                            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .isDialog(true)//是否显示在Dialog中

                            .build();
                    // Each picker opens on today's date regardless of what was picked before.
                    pvTime3.setDate(Calendar.getInstance());
                    pvTime3.show();
                }
            });
            ll_endxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An end date needs a start date first, because the end picker's lower bound
                    // comes from knian, kyue and kri.
                    if (tv_kaishi.getText().toString().equals("")) {
                        ToastUtils.showToast(Gyswanglaijilu.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                    } else {
                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DATE);
                        Calendar startDate1 = Calendar.getInstance();
                        // The end range runs from the chosen start day to today, so the end cannot
                        // come before the start.
                        startDate1.set(knian, kyue, kri);

                        Calendar endDate1 = Calendar.getInstance();
                        endDate1.set(year, month, day);
                        TimePickerView pvTime3 = new TimePickerBuilder(Gyswanglaijilu.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调

                                String time = getTime(date);
                                pageIndex = 1;

                                tv_end.setText(time);
                                // Both labels are turned from "2019年03月15日" into "2019-03-15"
                                // before being sent.
                                String startTimeKey = tv_kaishi.getText().toString().replaceAll("年", "-");
                                String endTimeKey = tv_end.getText().toString().replaceAll("年", "-");
                                startTimeKey = startTimeKey.replaceAll("月", "-");
                                endTimeKey = endTimeKey.replaceAll("月", "-");
                                startTimeKey = startTimeKey.replaceAll("日", "");
                                endTimeKey = endTimeKey.replaceAll("日", "");
                                startTime = startTimeKey;
                                endTime = endTimeKey;
                                // Choosing an end date reloads page 1 straight away, without
                                // waiting for the OK button.
                                initData();
                            }
                        })
                                .setType(new boolean[]{true, true, true, false, false, false})
                                .setCancelText("取消")//取消按钮文字
                                .setSubmitText("确定")//确认按钮文字
                                .setTitleSize(20)//标题文字大小
                                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                                .isCyclic(false)//是否循环滚动
                                .setTextColorCenter(Color.BLACK)
                                .setTitleColor(Color.BLACK)
                                .setSubmitColor(Color.BLUE)
                                .setCancelColor(Color.BLUE)
                                .setRangDate(startDate1, endDate1)//起始终止年月日设定
                                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                                .isDialog(true)//是否显示在Dialog中
                                .build();
                        pvTime3.setDate(Calendar.getInstance());
                        pvTime3.show();
                    }
                }
            });
            hzview.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The transparent area outside the panel closes the popup on tap.
                    saixuanPopWin.dismiss();
                }
            });
            ll_qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the range and reloads from page 1 before closing.
                    tv_kaishi.setText("");
                    tv_end.setText("");
                    startTime = "";
                    endTime = "";
                    pageIndex = 1;
                    initData();
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
            ll_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK reloads with whatever startTime and endTime now hold; pageIndex is left
                    // as the pickers set it.
                    initData();
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });

        }
        // These settings are applied on every show, not only when the popup is built.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        saixuanPopWin.isShowing();

        // The dismiss listener is set again on each show; it is the same listener object each
        // time.
        saixuanPopWin.setOnDismissListener(mDismissListener);
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth = display.getWidth();
        int offx = screenWidth / 2;
        int x_off = 0;
        int y_off = 0;
        int w = saixuanPopWin.getWidth() / 2;
        // On API 24 and 25 the popup is placed by window coordinates instead of as a drop-down.
        // For example, with the anchor at window y 300 and 120 px tall, it is shown at x 0, y 420.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            x_off = 0;
            y_off = location[1] + parent.getHeight();
            /***以下兼容7.0**/
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, x_off, y_off);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // API 26 and later versions fall back to a plain drop-down under the anchor.
            saixuanPopWin.showAsDropDown(parent);

        } else {
            saixuanPopWin.showAsDropDown(parent);
        }


    }

    //使用SimpleDateFormat格式化Date
    public String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats a Date as a label; March 15 2019 becomes "2019年03月15日".
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    //使用SimpleDateFormat格式化Date
    public String getTime1(Date date) {//可根据需要自行截取数据显示
        // Same date as "2019,03,15".
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.gysjlitem);
        // Passing the RecyclerView lets the adapter watch its scrolling to trigger load-more.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the purchase detail screen, passing the row's supplier_order_info_id
                // converted to a String.
                Wanglaibean bean = (Wanglaibean) adapter.getData().get(position);
                startActivity(new Intent(Gyswanglaijilu.this, Jinhuodetail.class)
                        .putExtra("supplier_order_info_id", bean.getSupplier_order_info_id() + ""));

            }
        });

        // The sort label has a listener that does nothing.
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires TextChange, which reloads page 1 of the normal list.
                etActivityKehuguanliSearch.setText("");
            }
        });

    }

    private void initData() {
        // The loading state is hidden again in onSuccess or onExcption.
        multipleStatusView.showLoading();
        // Each call sends the current pageIndex and range; callers set those fields before
        // calling.
        OkHttpUtils.post().url(ApiManager.findSupplierOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("supplier_id", getIntent().getStringExtra("supplier_id"))
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a code of "1" counts as success; any other code shows the server's
                    // message through onExcption.
                    if ("1".equals(object.getString("code"))) {
                        // pageTotal is refreshed from every successful page, so a later change on
                        // the server affects when load-more ends.
                        pageTotal = Integer.valueOf(object.getString("pageTotal"));
                        // The count label shows the server's "count" value, e.g. "来往次数: 12次".
                        tv_khnum.setText("来往次数: "+object.getString("count")+"次");
                        onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                    } else {
                        onExcption(object.getString("message"));
                    }
                } catch (JSONException e) {
                    // Any missing key or malformed JSON ends here and goes through the same
                    // rollback and toast as a request error.
                    onExcption("网络请求失败");
                }
            }

            // Rolls pageIndex back after a failed page so the next load-more asks for the same
            // page again. It never goes below 1. loadMoreFail lets a tap on the footer retry it.
            public void onExcption(String msg) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(Gyswanglaijilu.this, msg, Toast.LENGTH_SHORT);
            }

            public void onSuccess(String result) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(result);
                Type listType = new TypeToken<ArrayList<Wanglaibean>>() {
                }.getType();
                ArrayList<Wanglaibean> data = GsonUtils.fromJson(jsonArray.toString(), listType);
                // The empty-state text is decided from each response alone, including responses
                // for later pages.
                if (data.size()==0){
                    tv_huankuanjilu.setVisibility(View.VISIBLE);
                    tv_huankuanjilu.setText("与该供应商还未有来往记录");
                }else {
                    tv_huankuanjilu.setVisibility(View.GONE);
                }
                // Page 1 replaces the list (filter change, refresh, reset); higher pages append to
                // it.
                if (pageIndex == 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

        // With pageTotal 3, pages 2 and 3 are fetched in turn; at pageIndex 3 the footer shows
        // that there is no more.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }

    }
    /**
     * Searches by name within the store only; supplier_id and the date range are not sent. Setting
     * pageTotal to 1 means load-more ends at once on search results. A request error empties the
     * list and shows a message. A non-success code or unparsable reply empties the list.
     */
    public void onSearch(final String name) {
        // No loading view is shown for a search; only the response hides it.
        OkHttpUtils.post().url(ApiManager.findlikeSupplierOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", name)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // A reply whose query no longer matches the box is dropped, so a slow reply for an
                // older string cannot overwrite newer results.
                if (!name.equals(etActivityKehuguanliSearch.getText().toString())) {
                    return;
                }
                multipleStatusView.hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    if ("1".equals(object.getString("code"))) {
                        // The result is a single page; pageTotal 1 makes the next load-more call
                        // end at once.
                        pageTotal = 1;
                        onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                    } else {
                        adapter.setNewData(new ArrayList<Wanglaibean>());
                    }
                } catch (JSONException e) {
                    adapter.setNewData(new ArrayList<Wanglaibean>());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Stale errors are ignored in the same way, so a failed old query does not clear
                // newer results.
                if (!name.equals(etActivityKehuguanliSearch.getText().toString())) {
                    return;
                }
                adapter.setNewData(new ArrayList<Wanglaibean>());
                ToastUtils.showToast(Gyswanglaijilu.this, "网络请求错误", Toast.LENGTH_SHORT);
            }

            public void onSuccess(String result) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(result);
                Type listType = new TypeToken<ArrayList<Wanglaibean>>() {
                }.getType();
                ArrayList<Wanglaibean> data = GsonUtils.fromJson(jsonArray.toString(), listType);

                // Search results always replace the list; nothing is appended.
                adapter.setNewData(data);
            }
        });
    }

    class TextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This runs on each text change, so every non-empty edit sends its own search request.
            if (etActivityKehuguanliSearch.getText().length() > 0) {
                onSearch(etActivityKehuguanliSearch.getText().toString()); //执行搜索即可
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // An emptied box returns to the paged list from page 1, keeping the current date
                // range.
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Binds one dealing per row. A date heading appears where the date changes, and the row lists
     * the products and the amount.
     */
    private class CustomAdapter extends BaseQuickAdapter<Wanglaibean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Wanglaibean item) {
            final TextView tvName = helper.getView(R.id.tv_name);
            TextView tvPhone = helper.getView(R.id.tv_phone);
            ImageView ivTupian = helper.getView(R.id.iv_tupian);
            TextView tvYishou = helper.getView(R.id.tv_yishou);
            TextView tvTime = helper.getView(R.id.tv_time22);
            TextView tvYuaqin = helper.getView(R.id.tv_yuqian);
            TextView tv_jinhuojine = helper.getView(R.id.tv_jinhuojine);
            LinearLayout ll_kk = helper.getView(R.id.ll_kk);
            tvYuaqin.setVisibility(View.GONE);
            ivTupian.setVisibility(View.VISIBLE);
            // Only the date part before the first space is used, so "2019-03-15 10:20:00" becomes
            // "2019-03-15".
            String time = item.getDate().split(" ")[0];

            // A date heading shows on the first row, or when this row's date differs from the
            // previous row in the data, so headings do not depend on bind order.
            if (helper.getLayoutPosition() == 0) {
                tvTime.setVisibility(View.VISIBLE);
                ll_kk.setVisibility(View.VISIBLE);
                tvTime.setText("    " + time);
                // The heading date is also stored in the activity's time field.
                Gyswanglaijilu.this.time = time;
            } else if (helper.getLayoutPosition() != 0) {
                // The neighbour is read from the adapter's data at position - 1, so headings
                // follow data order.
                if (!time.equals(getData().get(helper.getLayoutPosition() - 1).getDate().split(" ")[0])) {
                    tvTime.setVisibility(View.VISIBLE);
                    ll_kk.setVisibility(View.VISIBLE);
                    tvTime.setText("    " + time);
                    Gyswanglaijilu.this.time = time;
                } else {
                    tvTime.setVisibility(View.GONE);
                    ll_kk.setVisibility(View.GONE);
                }
            }
            tvName.setText("进货");
            String s ="";
            // Product names are joined with "、", so A, B and C become "A、B、C"; an empty product
            // list gives an empty string.
            for (int i = 0;i<item.getOrder_pro().size();i++){
                if (i==item.getOrder_pro().size()-1){
                    s +=item.getOrder_pro().get(i).getProduct_name();
                }else {
                s +=item.getOrder_pro().get(i).getProduct_name()+"、";
                }
            }
            tvPhone.setText(s+"");
            // The same amount is shown twice, with a leading "￥" and with a trailing "元".
            tv_jinhuojine.setText("￥"+item.getMoney());
            tvYishou.setText(item.getMoney()+"元");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops events from reaching this destroyed activity and its views.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Any post with tag "refulsh_list" reloads the list from page 1 with the current range.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String tag) {
        pageIndex = 1;
        initData();
    }
    /**
     * The date of the most recent heading shown, written by CustomAdapter.convert.
     */
    private String time;
}
