/*
 * Shows a paged list of supplier orders for the current store and lets the user narrow it by
 * supplier, by a date range or by a search keyword. initData posts the shared filter fields
 * (pageIndex, startTime, endTime, name) and its callback either replaces the adapter's data for
 * page 1 or appends later pages, while onLoadMoreRequested steps pageIndex up to pageTotal. The
 * filter popup is built once, and its buttons write those fields before calling initData. Typing
 * in the search box switches to onSearch, whose results replace the list as a single page. Each
 * response is walked so that only the first row of each day is marked to show a date header in
 * CustomAdapter.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorrovel.xkd.bean.Jinhuobean;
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
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 供应商-进货业务
 */
public class Jinhuotuihuo extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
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
    @Bind(R.id.tv_huankuanjilu)
    TextView tv_huankuanjilu;
    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * 总页数
     */
    private int pageTotal = 1;
    /**
     * Created in initView. The callbacks in both initData and onSearch write into it.
     */
    private CustomAdapter adapter;

    /**
     * Built lazily on the first filter tap and then reused, so the views and listeners inside it
     * are set up only once.
     */
    private PopupWindow saixuanPopWin;
    @Bind(R.id.ll_saitop)
    LinearLayout ll_saitop;
    @Bind(R.id.ll_saixuan)
    LinearLayout ll_saixuan;
    @Bind(R.id.iv_saixuantu)
    ImageView iv_saixuantu;
    @Bind(R.id.tv_khnum)
    TextView tv_khnum;
    @Bind(R.id.tv_topce)
    TextView tv_topce;
    @Bind(R.id.ll_dakai)
    LinearLayout ll_dakai;

    /**
     * Holds the date of the previous row while a response is walked. It is reset to empty before
     * each walk, so the first row of a response starts a new group unless its own date part is
     * empty.
     */
    private int status = 0;
    private String time = "";
    /**
     * Restores the down icon whenever the popup closes, including when the user taps outside it,
     * undoing the up icon set when it opened.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because the views it binds come from that
        // layout, and it must precede every use of the bound fields below.
        setContentView(R.layout.gyswl);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so that onRefulsh can reload the list
        // while the activity lives.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);

        ll_saitop.setVisibility(View.VISIBLE);
        etActivityKehuguanliSearch.setHint("搜索供应商名字");
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        initTitleBar();

        initView();
        // initView must run first, because the callbacks of initData use the adapter it creates.
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("进货退货");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Opens the filter popup below tv_topce and flips the icon. mDismissListener flips it back
        // when the popup closes.
        ll_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saixuanPopWin(tv_topce);
                iv_saixuantu.setImageResource(R.drawable.saixuantop);
            }
        });
    }

    /**
     * 供应商名字
     */
    private String name = "";
    private TextView mingzi;
    private String money;

    /**
     * Handles the picker started from the popup with request code 666. Result code 66 carries the
     * chosen supplier in the "name" extra, which is shown in mingzi and stored in name for the
     * next initData request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 66) {
            mingzi.setText(data.getStringExtra("name"));
            name = mingzi.getText().toString().trim();
        }
    }

    /**
     * Date bounds in a form such as "2019-03-05", rebuilt by the end-date picker. They stay empty
     * until an end date is chosen and are sent as empty strings in that state.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Toggled between "1" and empty by the popup's switch icon and cleared by the reset button.
     */
    private String cexiao = "";

    /**
     * 弹出框
     *
     * @param v
     */
    private void saixuanPopWin(View v) {

        // The whole block runs once only. Later taps show the same popup again, still holding the
        // labels and choices from the last time.
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(
                    R.layout.zhangdansaixuan, null);

            saixuanPopWin = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            final TextView tv_end, tv_kaishi;
            final ImageView iv_xiansi;
            final LinearLayout ll_xuanze, ll_end, ll_queding, ll_qingkong, ll_xzkh, ll_chadan;
            tv_end = (TextView) popView.findViewById(R.id.tv_end);
            tv_kaishi = (TextView) popView.findViewById(R.id.tv_kaishi);
            iv_xiansi = (ImageView) popView.findViewById(R.id.iv_xiansi);
            ll_xuanze = (LinearLayout) popView.findViewById(R.id.ll_xuanzeks);
            ll_end = (LinearLayout) popView.findViewById(R.id.ll_endxz);
            ll_queding = (LinearLayout) popView.findViewById(R.id.ll_queding);
            ll_qingkong = (LinearLayout) popView.findViewById(R.id.ll_qingkong);
            ll_xzkh = (LinearLayout) popView.findViewById(R.id.ll_xzkeh);
            // This row of the shared filter layout is hidden here, and the labels below are
            // reworded for picking a supplier.
            ll_chadan = (LinearLayout) popView.findViewById(R.id.ll_cedan);
            ll_chadan.setVisibility(View.GONE);
            mingzi = (TextView) popView.findViewById(R.id.mingzi);

            mingzi.setHint("请选择供应商");

            TextView tv_stname = (TextView) popView.findViewById(R.id.tv_stname);
            tv_stname.setText("供应商");


            // Opens the supplier picker. The choice comes back through onActivityResult under
            // request code 666.
            ll_xzkh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Xzgys.class);
                    startActivityForResult(intent, 666);
                }
            });

            // Sets the switch icon from cexiao only when the popup is built. After that, the click
            // handler keeps the icon and the field in step.
            if (cexiao.equals("1")) {
                iv_xiansi.setImageResource(R.drawable.dakaisx);
            } else {
                iv_xiansi.setImageResource(R.drawable.gbsaixuan);
            }

            iv_xiansi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cexiao.equals("1")) {
                        iv_xiansi.setImageResource(R.drawable.gbsaixuan);
                        cexiao = "";
                    } else {
                        iv_xiansi.setImageResource(R.drawable.dakaisx);
                        cexiao = "1";
                    }
                }
            });

            // The start picker allows days from 1 January 2018 to today. Calendar.set takes a
            // zero-based month, so 0 means January.
            ll_xuanze.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar today = Calendar.getInstance();
                    int year = today.get(Calendar.YEAR);
                    int month = today.get(Calendar.MONTH);
                    int day = today.get(Calendar.DAY_OF_MONTH);

                    Calendar startDate = Calendar.getInstance();
                    //设置起始时间
                    startDate.set(2018, 0, 1);
                    //设置终止时间
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(year, month, day);
                    //时间选择器
                    TimePickerView pvTime = new TimePickerBuilder(Jinhuotuihuo.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            String time = getTime(date);
                            // Keeps the same day in comma form, e.g. "2019,03,05".
                            kaishishijian = getTime1(date);
                            // Parses the label text back into numbers that bound the end picker.
                            // For example, "2019年03月05日" gives knian 2019, kyue 2 (one less,
                            // because Calendar months start at zero) and kri 5.
                            knian = Integer.valueOf(time.substring(0, time.indexOf("年")));
                            kyue = Integer.valueOf(time.substring(time.indexOf("年") + 1, time.indexOf("月"))) - 1;
                            kri = Integer.valueOf(time.substring(time.indexOf("月") + 1, time.indexOf("日")));
                            pageIndex = 1;
                            tv_kaishi.setText(time);
                        }
                    })
                            //年月日时分秒 的显示与否，不设置则默认全部显示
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
                            .setRangDate(startDate, endDate)//起始终止年月日设定
                            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .isDialog(true) //是否显示为对话框样式
                            .build();
                    // Both pickers open on today's date, not on a date chosen earlier.
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                }
            });

            ll_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The end picker needs knian, kyue and kri, and only a start choice sets them,
                    // so an empty start label blocks it.
                    if (tv_kaishi.getText().toString().equals("")) {
                        ToastUtils.showToast(Jinhuotuihuo.this, "请先选择开始的时间", Toast.LENGTH_SHORT);

                    } else {
                        Calendar today = Calendar.getInstance();
                        int year = today.get(Calendar.YEAR);
                        int month = today.get(Calendar.MONTH);
                        int day = today.get(Calendar.DAY_OF_MONTH);

                        // The lower bound is the chosen start day, so an end date before the start
                        // cannot be picked. The upper bound is today.
                        Calendar startDate = Calendar.getInstance();
                        //设置起始时间
                        startDate.set(knian, kyue, kri);
                        //设置终止时间
                        Calendar endDate = Calendar.getInstance();
                        endDate.set(year, month, day);
                        //时间选择器
                        TimePickerView pvTime = new TimePickerBuilder(Jinhuotuihuo.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                String time = getTime(date);
                                pageIndex = 1;
                                tv_end.setText(time);

                                // Rebuilds both bounds from the two labels. For example,
                                // "2019年03月05日" becomes "2019-03-05": each year and month mark
                                // turns into a dash and the day mark is dropped.
                                String startYearDash = tv_kaishi.getText().toString().replaceAll("年", "-");
                                String endYearDash = tv_end.getText().toString().replaceAll("年", "-");
                                String startMonthDash = startYearDash.replaceAll("月", "-");
                                String endMonthDash = endYearDash.replaceAll("月", "-");
                                startTime = startMonthDash.replaceAll("日", "");
                                endTime = endMonthDash.replaceAll("日", "");

                            }
                        })
                                //年月日时分秒 的显示与否，不设置则默认全部显示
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
                                .setRangDate(startDate, endDate)//起始终止年月日设定
                                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                                .isDialog(true) //是否显示为对话框样式
                                .build();
                        pvTime.setDate(Calendar.getInstance());
                        pvTime.show();
                    }
                }
            });


            // Clears every filter field and label, then reloads page 1 with no filters before
            // closing.
            ll_qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    cexiao = "";
                    name = "";
                    mingzi.setText("");
                    endTime = "";
                    startTime = "";
                    tv_kaishi.setText("");
                    tv_end.setText("");

                    initData();
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });

            // Reloads page 1 with whatever the filter fields hold now. The supplier name and the
            // dates were already stored when they were picked.
            ll_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    initData();
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
        }

        // These settings are applied on every show. A background drawable together with outside
        // touch lets a tap outside the popup dismiss it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        if (saixuanPopWin.isShowing()) {

        }
        saixuanPopWin.setOnDismissListener(mDismissListener);
        saixuanPopWin.showAsDropDown(v);

    }


    /**
     * 自定义日期格式化类
     *
     * @param date
     * @return
     */
    public String getTime(Date date) {
        // Formats a date for display, e.g. 5 March 2019 becomes "2019年03月05日". The pickers and the
        // date parsing above rely on this exact pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }


    private String kaishishijian;

    public String getTime1(Date date) {
        // Formats the same date as "2019,03,05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);
    }

    /**
     * Hold the parsed start day. They are set only by the start picker and read only by the end
     * picker.
     */
    private int knian, kyue, kri;

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhangdanitem);
        // Makes the adapter call onLoadMoreRequested when the list scrolls to its end.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row and passes its id as a string extra.
                Jinhuobean pinmuBean = (Jinhuobean) adapter.getData().get(position);

                startActivity(new Intent(Jinhuotuihuo.this, Jinhuotuihuocaozuo.class).
                        putExtra("supplier_order_info_id", pinmuBean.getSupplier_order_info_id() + "")
                );

            }
        });
        //排序按钮
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Every change to the search text triggers either a search request or a reload, as decided
        // in TextChange.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires TextChange with empty text, which reloads page 1 of the
                // filtered list.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * Shows the loading state and posts the current filters and pageIndex, with revokes fixed at
     * "0". A response whose code is "1" updates pageTotal and the total label and passes the data
     * array to onSuccess. Any other code, a JSON error or a network error goes to onExcption.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.findSupplierOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("revokes", "0")
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String code = jsonObj.getString("code");
                            if ("1".equals(code)) {
                                pageTotal = Integer.valueOf(jsonObj.getString("pageTotal"));
                                tv_khnum.setText("进货开单总额:" + jsonObj.getString("totalMoney"));
                                JSONObject obj = jsonObj.getJSONObject("object");
                                String list = obj.getJSONArray("data").toString();
                                onSuccess(list);
                            } else {
                                onExcption(jsonObj.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared failure path. On a failed later page, pageIndex is stepped back so it
                    // again points at the last page actually shown, and it never drops below 1.
                    // loadMoreFail lets a tap on the footer retry it.
                    public void onExcption(String error) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Jinhuotuihuo.this, error, Toast.LENGTH_SHORT);
                    }

                    // Parses the data array into beans, marks date groups, then hands the list to
                    // the adapter.
                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(response);

                        Type listType = new TypeToken<ArrayList<Jinhuobean>>() {
                        }.getType();
                        List<Jinhuobean> list = (List<Jinhuobean>) GsonUtils.fromJson(jsonArray.toString(), listType);
                        // The empty label reflects only the page just received.
                        if (list.size() == 0) {
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                        } else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }

                        time = "";

                        // Marks rows by day. For example, rows dated "2019-03-05 10:00",
                        // "2019-03-05 12:00" and "2019-03-04 09:00" become zan, yin and zan. Only
                        // the rows marked zan show a date header.
                        for (int i = 0; i < list.size(); i++) {
                            // Keeps the part of the date before the first space, e.g. "2019-03-05
                            // 10:00" gives "2019-03-05".
                            String[] split = list.get(i).getDate().split(" ");
                            String shijian = split[0];
                            list.get(i).setShijian(shijian);

                            if (i == 0 && !time.equals(list.get(i).getShijian())) {
                                time = shijian;
                                list.get(i).setZan("zan");
                            } else if (i == 0 && time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            } else if (i > 0 && !time.equals(list.get(i).getShijian())) {
                                time = shijian;
                                list.get(i).setZan("zan");
                            } else if (i > 0 && time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            }
                        }

                        // Page 1 replaces the list, because a filter change or a reload starts
                        // over. Later pages are appended below.
                        if (pageIndex == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }

                    }
                });
    }

    /**
     * With pageTotal 3 and pageIndex 1, the first two requests load pages 2 and 3. The third finds
     * pageIndex equal to pageTotal and ends loading.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * 搜索
     *
     * @param keyWord
     */
    public void onSearch(String keyWord) {
        // Posts only the store and the keyword, so the date and supplier filters do not apply
        // here. The result always replaces the list. Setting pageTotal to 1 makes any later
        // load-more request end at once.
        OkHttpUtils.post()
                .url(ApiManager.findlikeSupplierOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", keyWord)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String code = jsonObj.getString("code");
                            if ("1".equals(code)) {
                                pageTotal = 1;
                                JSONObject obj = jsonObj.getJSONObject("object");
                                String list = obj.getJSONArray("data").toString();
                                onSuccess(list);
                            } else {
                                // An error code, bad JSON or a network error all empty the list
                                // instead of leaving stale rows.
                                adapter.setNewData(new ArrayList<Jinhuobean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Jinhuobean>());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        adapter.setNewData(new ArrayList<Jinhuobean>());
                        ToastUtils.showToast(Jinhuotuihuo.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // Resetting time here makes the grouping below start fresh, the same way
                        // as in initData.
                        time = "";

                        JSONArray jsonArray = new JSONArray(response);
                        Type listType = new TypeToken<ArrayList<Jinhuobean>>() {
                        }.getType();
                        List<Jinhuobean> list = (List<Jinhuobean>) GsonUtils.fromJson(jsonArray.toString(), listType);

                        for (int i = 0; i < list.size(); i++) {
                            String[] split = list.get(i).getDate().split(" ");
                            String shijian = split[0];
                            list.get(i).setShijian(shijian);

                            if (i == 0 && !time.equals(list.get(i).getShijian())) {
                                time = shijian;
                                list.get(i).setZan("zan");
                            } else if (i == 0 && time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            } else if (i > 0 && !time.equals(list.get(i).getShijian())) {
                                time = shijian;
                                list.get(i).setZan("zan");
                            } else if (i > 0 && time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            }
                        }

                        adapter.setNewData(list);

                    }
                });
    }

    /**
     * Sends a request on every text change, so quick typing starts several requests. The list ends
     * up showing whichever response arrives last.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Non-empty text searches by keyword. Empty text goes back to page 1 of the filtered
            // list.
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0;
            if (hasText) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Fills each recycled row from one bean. Every visual property is set in both branches so that
     * a reused row does not keep the previous bean's look.
     */
    private class CustomAdapter extends BaseQuickAdapter<Jinhuobean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Jinhuobean pinmuBean) {
            TextView tv_name = baseViewHolder.getView(R.id.tv_name);
            TextView tv_phone = baseViewHolder.getView(R.id.tv_phone);
            TextView tv_yishou = baseViewHolder.getView(R.id.tv_yishou);
            TextView tv_time = baseViewHolder.getView(R.id.tv_time);
            ImageView tv_chexiao = baseViewHolder.getView(R.id.iv_chexiao);
            TextView tv_jine = baseViewHolder.getView(R.id.tv_jine);
            TextView spje = baseViewHolder.getView(R.id.tv_sp);
            TextView jine = baseViewHolder.getView(R.id.tv_je);
            jine.setText("进货金额");
            spje.setText("进货商品");

            // Only a row marked zan shows its date, with the time part dropped.
            if (pinmuBean.getZan().equals("zan")) {
                tv_time.setVisibility(View.VISIBLE);
                String[] split = pinmuBean.getDate().split(" ");
                tv_time.setText("   " + split[0]);
            } else if (pinmuBean.getZan().equals("yin")) {
                tv_time.setVisibility(View.GONE);
            }
            String suppliername = pinmuBean.getGname();
            tv_name.setText(suppliername);

            // A revokes value of "1" greys the row and shows the mark icon. Any other value
            // restores the normal colours and hides the icon.
            if (pinmuBean.getRevokes().equals("1")) {
                tv_name.setTextColor(Color.parseColor("#c2c9cc"));
                spje.setTextColor(Color.parseColor("#c2c9cc"));
                jine.setTextColor(Color.parseColor("#c2c9cc"));
                tv_phone.setTextColor(Color.parseColor("#c2c9cc"));
                tv_jine.setTextColor(Color.parseColor("#c2c9cc"));
                tv_chexiao.setVisibility(View.VISIBLE);
            } else {
                tv_name.setTextColor(Color.parseColor("#17191a"));
                spje.setTextColor(Color.parseColor("#9a9699"));
                jine.setTextColor(Color.parseColor("#9a9699"));
                tv_phone.setTextColor(Color.parseColor("#17191a"));
                tv_jine.setTextColor(Color.parseColor("#17191a"));
                tv_chexiao.setVisibility(View.GONE);
            }

            String amount = pinmuBean.getTotal_money();
            tv_jine.setText("￥" + amount);
            String spname = "";
            // Joins the product names with the list mark, e.g. A, B and C become "A、B、C". An empty
            // product list leaves the text empty.
            for (int i = 0; i < pinmuBean.getOrder_pro().size(); i++) {

                if (i == pinmuBean.getOrder_pro().size() - 1) {
                    spname = spname + pinmuBean.getOrder_pro().get(i).getProduct_name();
                } else {
                    spname = spname + pinmuBean.getOrder_pro().get(i).getProduct_name() + "、";
                }
            }

            tv_phone.setText(spname + "");

        }
    }

    /**
     * Unregisters the EventBus subscription made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventBus post tagged "refulsh_list" with a String payload reloads page 1 using the
     * current filter fields.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String message) {
        pageIndex = 1;
        initData();
    }
}
