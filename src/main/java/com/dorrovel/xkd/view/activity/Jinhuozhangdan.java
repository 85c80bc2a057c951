/*
 * Shows a paged list of supplier orders for the store ID read from SharedPreferences, grouped
 * under date headers, with a money total that stays masked until tapped. initData(0) posts the
 * current filters (pageIndex, startTime, endTime, cexiao, name) and fills the adapter. initData(1)
 * posts the same filters to a total endpoint and caches the result text in tv_khnum's tag. The
 * filter popup, the search box's empty state, load-more, and the EventBus tag "refulsh_list" all
 * reset or advance pageIndex and then call initData. onSearch is a separate request that replaces
 * the list with results filtered by name only.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dorrovel.xkd.bean.Jinhuobean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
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

public class Jinhuozhangdan extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 1-based page number sent as pageNum. onLoadMoreRequested advances it, and onExcption steps
     * it back when a later page fails, so it stays at the last page actually shown.
     */
    private int pageIndex = 1;
    /**
     * Page count read from the first page's response only. onLoadMoreRequested stops asking once
     * pageIndex reaches it.
     */
    private int pageTotal = 1;
    private int status = 0;
    /**
     * True while the total is masked. initData reads it to decide whether a first-page reload also
     * fetches the total, and the total response reads it to decide whether to show the number.
     */
    private boolean isHide;
    /**
     * 冲销筛选（"1"--只看冲销 ""--不限）
     */
    private String cexiao = "";
    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate and are null before
     * that call.
     */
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
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.tv_huankuanjilu)
    TextView tv_huankuanjilu;
    /**
     * Created in initView, which onCreate runs before the first initData. Every response callback
     * writes to it.
     */
    private CustomAdapter adapter;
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
     * Date part of the last row that opened a date group; kept across appended pages so that a page
     * whose first row shares that date shows no second header.
     */
    private String time = "";
    /**
     * Name label inside the filter popup. It is assigned only when the popup is first built, and
     * onActivityResult writes the chosen supplier into it.
     */
    private TextView mingzi;
    private String money;
    /**
     * Supplier name sent as the "name" parameter. It is set from the picked supplier in
     * onActivityResult and emptied by the popup's clear button.
     */
    private String name = "";
    /**
     * startTime and endTime are both written by the end-date picker as yyyy-MM-dd strings. They
     * stay empty until an end date is picked, and the clear button empties them again.
     */
    private String startTime = "";
    private String endTime = "";
    private String kaishishijian;
    /**
     * knian, kyue and kri are the start date's parts, parsed from the start label. kyue is
     * zero-based for Calendar.set. Together they form the earliest date the end-date picker
     * allows.
     */
    private int knian;
    private int kyue;
    private int kri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyswl);
        // Binding must come before any view field is used below.
        ButterKnife.bind(Jinhuozhangdan.this);
        // Registers onRefulsh for the "refulsh_list" tag. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        ll_saitop.setVisibility(View.VISIBLE);
        etActivityKehuguanliSearch.setHint("搜索供应商");
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        initTitleBar();
        initView();
        // With pageIndex 1 and isHide true, this loads only the first page, not the total.
        initData(0);
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("进货账单");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opening the popup turns the arrow icon up. mDismissListener turns it back down on any
        // dismiss.
        ll_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saixuanPopWin(tv_topce);
                iv_saixuantu.setImageResource(R.drawable.saixuantop);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the request code of the supplier picker launched from the popup, and 66 is the
        // result code expected with a "name" extra. Only the label and the name filter change
        // here; the list reloads when the confirm button is pressed.
        if (requestCode == 666 && resultCode == 66) {
            mingzi.setText(data.getStringExtra("name"));
            name = mingzi.getText().toString().trim();
        }
    }

    private PopupWindow saixuanPopWin;

    /**
     * Builds the popup once and reuses it. Its listeners capture the popup's own views, so the
     * date labels and the cexiao icon keep their state between openings. Every call reapplies the
     * window settings and then shows the popup under the given view.
     */
    private void saixuanPopWin(View view) {
        if (saixuanPopWin == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.zhangdansaixuan, null);
            saixuanPopWin = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView tv_end = (TextView) popupView.findViewById(R.id.tv_end);
            final TextView tv_kaishi = (TextView) popupView.findViewById(R.id.tv_kaishi);
            final ImageView iv_xiansi = (ImageView) popupView.findViewById(R.id.iv_xiansi);
            LinearLayout kaishiks = (LinearLayout) popupView.findViewById(R.id.ll_xuanzeks);
            LinearLayout endks = (LinearLayout) popupView.findViewById(R.id.ll_endxz);
            LinearLayout queding = (LinearLayout) popupView.findViewById(R.id.ll_queding);
            LinearLayout qingkong = (LinearLayout) popupView.findViewById(R.id.ll_qingkong);
            LinearLayout ll_xzkeh = (LinearLayout) popupView.findViewById(R.id.ll_xzkeh);
            mingzi = (TextView) popupView.findViewById(R.id.mingzi);
            TextView tv_stname = (TextView) popupView.findViewById(R.id.tv_stname);
            mingzi.setHint("请选择供应商");
            tv_stname.setText("供应商");
            // 设置按钮的点击事件
            View out_side = popupView.findViewById(R.id.v_out_side);
            out_side.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
            ll_xzkeh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Xzgys.class);
                    startActivityForResult(intent, 666);
                }
            });
            // The icon reflects cexiao only at build time. Later changes come from the toggle and
            // clear handlers below.
            if (cexiao.equals("1")) {//是
                iv_xiansi.setImageResource(R.drawable.dakaisx);
            } else {
                iv_xiansi.setImageResource(R.drawable.gbsaixuan);
            }
            // Only flips cexiao and the icon. No request is sent until confirm.
            iv_xiansi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cexiao.equals("1")) {
                        iv_xiansi.setImageResource(R.drawable.gbsaixuan);
                        cexiao = "";
                    } else {
                        iv_xiansi.setImageResource(R.drawable.dakaisx);
                        cexiao = "1";
                    }
                }
            });
            kaishiks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker allows dates from the first day of 2018 up to today. The Calendar
                    // month is zero-based, so it is passed unchanged.
                    Calendar selectedDate = Calendar.getInstance();
                    int year = selectedDate.get(Calendar.YEAR);
                    int month = selectedDate.get(Calendar.MONTH);
                    int day = selectedDate.get(Calendar.DAY_OF_MONTH);
                    Calendar startTime = Calendar.getInstance();
                    startTime.set(2018, 0, 1);
                    Calendar endTime = Calendar.getInstance();
                    endTime.set(year, month, day);
                    //挑选日期
                    TimePickerView pvTime = new TimePickerBuilder(Jinhuozhangdan.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            // leixing has the getTime pattern. The three parts are cut between the
                            // 年, 月 and 日 markers. A month part of "03" becomes 3, minus one, so
                            // kyue is 2.
                            String leixing = getTime(date);
                            kaishishijian = getTime1(date);
                            knian = Integer.valueOf(leixing.substring(0, leixing.indexOf("年")));
                            kyue = Integer.valueOf(leixing.substring(leixing.indexOf("年") + 1, leixing.indexOf("月"))) - 1;
                            kri = Integer.valueOf(leixing.substring(leixing.indexOf("月") + 1, leixing.indexOf("日")));
                            tv_kaishi.setText(leixing);
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .setTitleSize(20)//标题文字大小
                            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示	:true可以取消 false 不取消
                            .isCyclic(false)//是否循环滚动
                            .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                            .setTitleColor(Color.BLACK)//标题文字颜色
                            .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                            .setCancelColor(Color.BLUE)//取消按钮文字颜色
                            .setRangDate(startTime, endTime)//起始终止年月日设定
                            .isCenterLabel(false) ////是否只显示中间的label文字   默认true：全都显示，标签文字只在中间一项后面
                            .isDialog(true)//是否显示为对话框样式
                            .build();
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                }
            });
            endks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty start label means no start date was picked since the last clear, so
                    // knian, kyue and kri may not describe a chosen date.
                    if (tv_kaishi.getText().toString().equals("")) {
                        ToastUtils.showToast(Jinhuozhangdan.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                    } else {
                        Calendar selectedDate = Calendar.getInstance();
                        int year = selectedDate.get(Calendar.YEAR);
                        int month = selectedDate.get(Calendar.MONTH);
                        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
                        Calendar startTime = Calendar.getInstance();
                        // The end picker cannot go earlier than the chosen start date or later
                        // than today.
                        startTime.set(knian, kyue, kri);
                        Calendar endTime = Calendar.getInstance();
                        endTime.set(year, month, day);
                        //挑选日期
                        TimePickerView pvTime = new TimePickerBuilder(Jinhuozhangdan.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                // Both filters are set here, so picking only a start date changes
                                // neither startTime nor endTime. Each label is turned from the
                                // getTime pattern into yyyy-MM-dd by replacing 年 and 月 with "-"
                                // and dropping 日.
                                String leixing = getTime(date);
                                tv_end.setText(leixing);
                                String startLabel = tv_kaishi.getText().toString();
                                String endLabel = tv_end.getText().toString();

                                String startYearDash = startLabel.replaceAll("年", "-");
                                String endYearDash = endLabel.replaceAll("年", "-");
                                String startMonthDash = startYearDash.replaceAll("月", "-");
                                String endMonthDash = endYearDash.replaceAll("月", "-");
                                Jinhuozhangdan.this.startTime = startMonthDash.replaceAll("日", "");
                                Jinhuozhangdan.this.endTime = endMonthDash.replaceAll("日", "");
                            }
                        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消")//取消按钮文字
                                .setSubmitText("确定")//确认按钮文字
                                .setTitleSize(20)//标题文字大小
                                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示	:true可以取消 false 不取消
                                .isCyclic(false)//是否循环滚动
                                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                                .setTitleColor(Color.BLACK)//标题文字颜色
                                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                                .setRangDate(startTime, endTime)//起始终止年月日设定
                                .isCenterLabel(false) ////是否只显示中间的label文字   默认true：全都显示，标签文字只在中间一项后面
                                .isDialog(true)//是否显示为对话框样式
                                .build();
                        pvTime.setDate(Calendar.getInstance());
                        pvTime.show();
                    }
                }
            });
            qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every filter value and its label, the icon included, then reloads the
                    // first page and closes the popup.
                    pageIndex = 1;
                    cexiao = "";
                    iv_xiansi.setImageResource(R.drawable.gbsaixuan);
                    name = "";
                    mingzi.setText("");
                    endTime = "";
                    startTime = "";
                    tv_kaishi.setText("");
                    tv_end.setText("");
                    initData(0);
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies whatever filters are set now by reloading from page 1. initData(0)
                    // on page 1 also drops the cached total.
                    pageIndex = 1;
                    initData(0);
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
        }
        // These settings are reapplied on every show. Focus plus outside touch, with a background
        // set, lets a tap outside close the popup.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        boolean isShow = saixuanPopWin.isShowing();
        saixuanPopWin.setOnDismissListener(mDismissListener);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int xOffset = screenWidth / 2 - saixuanPopWin.getWidth() / 2;
        // On API 24 and 25 the popup is placed at absolute window coordinates: x 0, and y at the
        // anchor's top plus its height, against the decor view. Every other version uses
        // showAsDropDown on the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int[] location = new int[2];
            // 获取控件在屏幕的位置
            view.getLocationInWindow(location);
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            saixuanPopWin.showAsDropDown(view);
        } else {
            saixuanPopWin.showAsDropDown(view);
        }
    }

    /**
     * Produces the label format that the start picker parses back and the end picker converts to
     * yyyy-MM-dd, so this pattern and those parsers must change together.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * Comma-separated form, stored in kaishishijian.
     */
    public String getTime1(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);
    }

    /**
     * Runs on every dismiss, including outside taps and the clear and confirm buttons, so the
     * arrow always returns down.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        }
    };

    private void initView() {
        // The total starts masked. isHide is set to match, and the tag is still empty, so the
        // first reveal sends a request.
        tv_khnum.setText("进货开单总额: ***");
        Utils.setDrawableRight(this, tv_khnum, R.mipmap.iv_hide_icon);
        isHide = true;
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhangdanitem);
        // Attaches the load-more callback to the RecyclerView. onLoadMoreRequested below is the
        // handler.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the order ID as a string, built by concatenating it onto
                // "".
                Jinhuobean jhxfBean = (Jinhuobean) adapter.getData().get(position);
                startActivity(new Intent(Jinhuozhangdan.this, Jinhuodetail.class)
                        .putExtra("supplier_order_info_id", "" + jhxfBean.getSupplier_order_info_id()));
            }
        });
        tv_khnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHide) {
                    isHide = false;
                    Utils.setDrawableRight(Jinhuozhangdan.this, tv_khnum, R.mipmap.iv_open_icon);
                    // Reuses the text cached by the last total response; only a reveal with no
                    // cached text fetches the total.
                    if (tv_khnum.getTag() != null) {
                        tv_khnum.setText((String) tv_khnum.getTag());
                    } else {
                        initData(1);
                    }
                } else {
                    // Hiding only masks the text. The tag keeps the last total, so the next reveal
                    // needs no request.
                    Utils.setDrawableRight(Jinhuozhangdan.this, tv_khnum, R.mipmap.iv_hide_icon);
                    tv_khnum.setText("进货开单总额: ***");
                    isHide = true;
                }
            }
        });
        // Every text change goes through TextChange. The clear button's setText("") also reaches
        // its empty-text branch.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * Each change that leaves text sends an onSearch with the full text. Emptying the box reloads
     * page 1 with the popup's filters instead.
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0;
            if (hasText) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                initData(0);
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * type 0 loads a page of orders and type 1 loads the total. Both send the same store, page and
     * filter parameters, but only type 0 reports failures to the user.
     */
    private void initData(final int type) {
        multipleStatusView.showLoading();
        // A fresh first-page list load drops the cached total, because the filters may have
        // changed. If the total is showing, it is refetched at once. The nested call has type 1,
        // so it skips this block and cannot recurse further.
        if (type == 0 && pageIndex == 1) {
            tv_khnum.setTag(null);
            if (!isHide) {
                initData(1);
            }
        }
        String url = type == 0 ? ApiManager.findSupplierOrderInfo : ApiManager.findSuppliedTotalMoney;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("revokes", cexiao)
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        // Failures of the total request are silent: no toast and no pageIndex
                        // rollback.
                        if (type == 0) {
                            onExcption("网络请求错误");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // Only code "1" counts as success. Any other code shows the server's
                            // "message" for list requests.
                            if ("1".equals(code)) { //成功
                                if (type == 1) { //金额
                                    // The tag always holds the unmasked text, even while hidden,
                                    // so the reveal click can show it without a new request.
                                    tv_khnum.setTag("进货开单总额:" + jsonObject.getString("totalMoney"));
                                    if (isHide) {
                                        tv_khnum.setText("进货开单总额: ***");
                                    } else {
                                        tv_khnum.setText("进货开单总额:" + jsonObject.getString("totalMoney"));
                                    }
                                } else { //列表
                                    // Later pages do not update pageTotal.
                                    if (pageIndex == 1) {
                                        pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                    }
                                    JSONObject object = jsonObject.getJSONObject("object");
                                    onSuccess(object.getJSONArray("data").toString());
                                }
                            } else {
                                if (type == 0) {
                                    onExcption(jsonObject.getString("message"));
                                }
                            }
                        } catch (Exception e) {
                            if (type == 0) {
                                onExcption("网络请求失败");
                            }
                        }
                    }

                    // Ends the load-more spinner in its failed state and rolls pageIndex back. If
                    // page 3 fails, pageIndex returns to 2, and the next load-more asks for page 3
                    // again. On page 1 it stays 1.
                    public void onExcption(String message) {
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Jinhuozhangdan.this, message, Toast.LENGTH_SHORT);
                    }

                    // Turns the "data" array into Jinhuobean rows through Gson and marks each row
                    // for a date header before it reaches the adapter.
                    public void onSuccess(String json) throws JSONException {
                        adapter.loadMoreComplete();
                        JSONArray arrayObs = new JSONArray(json);
                        Type type = new TypeToken<ArrayList<Jinhuobean>>() {
                        }.getType();
                        ArrayList<Jinhuobean> list = (ArrayList<Jinhuobean>) GsonUtils.fromJson(arrayObs.toString(), type);
                        // The empty-state text follows only the size of the page just received,
                        // including pages that are appended.
                        if (list.size() == 0) {
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                        } else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }
                        // On a first page, clearing the remembered date makes the first row always
                        // open a group.
                        if (pageIndex == 1) {
                            Jinhuozhangdan.this.time = "";
                        }
                        // The date part is the text before the first space of getDate. A row whose
                        // date differs from the remembered one is marked "zan" and becomes the new
                        // remembered date; a matching row is marked "yin". Rows dated d1, d1, d2
                        // get zan, yin, zan. A next page starting with d2 gets yin.
                        for (int i = 0; i < list.size(); i++) {
                            String dateStr = list.get(i).getDate();
                            String[] dateParts = dateStr.split(" ");
                            String time = dateParts[0];
                            list.get(i).setShijian(time);
                            if (i == 0 && !Jinhuozhangdan.this.time.equals(list.get(i).getShijian())) {
                                Jinhuozhangdan.this.time = time;
                                list.get(i).setZan("zan");
                            } else if (i == 0 && Jinhuozhangdan.this.time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            } else if (i > 0 && !Jinhuozhangdan.this.time.equals(list.get(i).getShijian())) {
                                Jinhuozhangdan.this.time = time;
                                list.get(i).setZan("zan");
                            } else if (i > 0 && Jinhuozhangdan.this.time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            }
                        }
                        // Page 1 replaces the adapter's data; later pages append to it.
                        if (pageIndex == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                });
    }

    /**
     * With pageTotal 3, requests go out for pages 2 and 3. After that, loadMoreEnd stops further
     * calls.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData(0);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Sends only store and name: no paging, dates or revokes filter. A network error empties the
     * list and shows a toast.
     */
    public void onSearch(String keyWord) {
        OkHttpUtils
                .post()
                .url(ApiManager.findSupplierOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", keyWord)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        adapter.setNewData(new ArrayList<Jinhuobean>());
                        ToastUtils.showToast(Jinhuozhangdan.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if ("1".equals(code)) { //成功
                                // pageIndex is never below 1, so a pageTotal of 1 makes the next
                                // load-more end at once instead of asking for another page.
                                Jinhuozhangdan.this.pageTotal = 1;
                                JSONObject object = jsonObject.getJSONObject("object");
                                onSuccess(object.getJSONArray("data").toString());
                            } else {
                                // A non-success code empties the list without a toast, unlike
                                // initData.
                                adapter.setNewData(new ArrayList<Jinhuobean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Jinhuobean>());
                        }
                    }

                    public void onSuccess(String json) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray arrayObs = new JSONArray(json);

                        Type type = new TypeToken<ArrayList<Jinhuobean>>() {
                        }.getType();
                        ArrayList<Jinhuobean> list = (ArrayList<Jinhuobean>) GsonUtils.fromJson(arrayObs.toString(), type);
                        if (list.size() == 0) {
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                        } else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }
                        // The result replaces the whole list, so grouping always restarts from an
                        // empty remembered date.
                        Jinhuozhangdan.this.time = "";
                        for (int i = 0; i < list.size(); i++) {
                            String dateStr = list.get(i).getDate();
                            String[] dateParts = dateStr.split(" ");
                            String time = dateParts[0];
                            list.get(i).setShijian(time);
                            if (i == 0 && !Jinhuozhangdan.this.time.equals(list.get(i).getShijian())) {
                                Jinhuozhangdan.this.time = time;
                                list.get(i).setZan("zan");
                            } else if (i == 0 && Jinhuozhangdan.this.time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            } else if (i > 0 && !Jinhuozhangdan.this.time.equals(list.get(i).getShijian())) {
                                Jinhuozhangdan.this.time = time;
                                list.get(i).setZan("zan");
                            } else if (i > 0 && Jinhuozhangdan.this.time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            }
                        }
                        adapter.setNewData(list);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any "refulsh_list" post reloads the first page with the current filters. The message text is
     * ignored.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String message) {
        pageIndex = 1;
        initData(0);
    }

    /**
     * Binds each Jinhuobean row. It shows the date header according to the zan or yin mark that
     * onSuccess set, and greys out rows whose revokes value is "1".
     */
    private class CustomAdapter extends BaseQuickAdapter<Jinhuobean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Jinhuobean item) {
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_phone = (TextView) helper.getView(R.id.tv_phone);
            TextView tv_yishou = (TextView) helper.getView(R.id.tv_yishou);
            TextView tv_time = (TextView) helper.getView(R.id.tv_time);
            ImageView iv_chexiao = (ImageView) helper.getView(R.id.iv_chexiao);
            TextView tv_jine = (TextView) helper.getView(R.id.tv_jine);
            TextView tv_sp = (TextView) helper.getView(R.id.tv_sp);
            TextView tv_je = (TextView) helper.getView(R.id.tv_je);
            tv_je.setText("进货金额：");
            tv_sp.setText("进货商品：");
            // Both branches set visibility because row views are reused; a row without either mark
            // keeps the old row's header state.
            if (item.getZan().equals("zan")) { //正常
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("   " + item.getDate().split(" ")[0]);
            } else if (item.getZan().equals("yin")) { // 隐藏
                tv_time.setVisibility(View.GONE);
            }
            tv_name.setText("供应商：" + item.getGname());
            // The else branch restores the normal colors and hides the icon, because a recycled
            // holder may still carry the grey style of a revoked row.
            if (item.getRevokes().equals("1")) { //冲销
                tv_name.setTextColor(Color.parseColor("#c2c9cc"));
                tv_sp.setTextColor(Color.parseColor("#c2c9cc"));
                tv_je.setTextColor(Color.parseColor("#c2c9cc"));
                tv_phone.setTextColor(Color.parseColor("#c2c9cc"));
                tv_jine.setTextColor(Color.parseColor("#c2c9cc"));
                iv_chexiao.setVisibility(View.VISIBLE);
            } else {
                tv_name.setTextColor(Color.parseColor("#17191a"));
                tv_sp.setTextColor(Color.parseColor("#9a9699"));
                tv_je.setTextColor(Color.parseColor("#9a9699"));
                tv_phone.setTextColor(Color.parseColor("#17191a"));
                tv_jine.setTextColor(Color.parseColor("#17191a"));
                iv_chexiao.setVisibility(View.GONE);
            }
            tv_jine.setText("￥" + item.getTotal_money());
            // Joins the product names with "、" and puts no separator after the last name, so two
            // products give "a、b". An empty order_pro leaves the text empty.
            String spstr = "";
            for (int i = 0; i < item.getOrder_pro().size(); i++) {
                if (i == item.getOrder_pro().size() - 1) {
                    spstr = spstr + item.getOrder_pro().get(i).getProduct_name();
                } else {
                    spstr = spstr + item.getOrder_pro().get(i).getProduct_name() + "、";
                }
            }
            tv_phone.setText(spstr);

        }
    }
}
