/*
 * Shows a bar chart of per-entry money values and four totals for one store, filtered by a period
 * code and an optional date range. The fields status, startTime and endTime are the shared filter:
 * the popup opened from the title bar edits them, initData posts them to
 * ApiManager.findWholeProductProfitss, and the detail button passes them on to Spfxlist. A
 * successful reply is parsed with Gson into array, which getBarData, showBarChart and
 * AxisValueFormatter all read, so array must be filled before any of them run. An EventBus event
 * tagged refulsh_list reloads the data with the current filter.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.SPfxbean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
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

public class Spfx extends BaseActivity {
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.zongxiaoshoue)
    TextView zongxiaoshoue;
    @Bind(R.id.shishou)
    TextView shishou;
    @Bind(R.id.chengben)
    TextView chengben;
    @Bind(R.id.zonglirun)
    TextView zonglirun;
    private BarChart mBarChart;
    /**
     * Null until the first successful response, then replaced as a whole on each reload; all chart
     * code reads it, so it must run after onSuccess has filled it.
     */
    private ArrayList<SPfxbean> array;
    /**
     * getBarData reads color[1] for every bar, so all bars share one color.
     */
    private String[] color = new String[]{"#2996cc", "#2996cc",
            "#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc",
            "#2996cc", "#2996cc", "#2996cc", "#2996cc", "#2996cc"};
    /**
     * Sent with every request; both times are either empty or yyyy-MM-dd strings built in the
     * confirm handler of the popup.
     */
    private String startTime="";
    private String endTime="";
    /**
     * Period code sent as status; it starts at "0", so the first load and the first popup use the
     * llQuanbu option.
     */
    private String status="0";
    private String kaishishijian;
    /**
     * knian, kyue and kri hold the chosen start day, with kyue zero-based as Calendar expects; the
     * end picker uses them as its lower bound.
     */
    private int knian;
    private int kyue;
    private int kri;
    private String money;

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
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
    @Bind(R.id.iv_public_titlebar_right_2)
    ImageView iv_public_titlebar_right_2;

    @Bind(R.id.tv_xiangxifenxi)
    TextView tv_xiangxifenxi;
    @Bind(R.id.tv_topce)
    TextView tv_topce;
    /**
     * Created lazily on first open and then reused, so its listeners and view references last
     * across openings.
     */
    private PopupWindow saixuanPopWin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spfxzy);
        // Must follow setContentView so the bound ids exist in the inflated layout, and must come
        // before any use of the bound fields below.
        ButterKnife.bind(this);

        // 注册事件监听
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        tvPublicTitlebarCenter.setText("商品分析");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_public_titlebar_right_2.setVisibility(View.VISIBLE);
        iv_public_titlebar_right_2.setImageResource(R.drawable.saixuan);
        // The right title-bar area opens the filter popup anchored under tv_topce.
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saixuanPopWin(tv_topce);
            }
        });
        // Looked up by id rather than bound; initData's callback draws into it, so it must be set
        // before initData runs.
        mBarChart = (BarChart) findViewById(R.id.spreadBarChart);

        // Passes the filter fields as they stand at tap time; the option rows in the popup change
        // status without reloading, so these extras can differ from the filter of the data on
        // screen until confirm or clear is pressed.
        tv_xiangxifenxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Spfx.this, Spfxlist.class)
                        .putExtra("status",status)
                        .putExtra("startTime",startTime)
                        .putExtra("endTime",endTime)
                );
            }
        });
        // Runs last so mBarChart and the bound views are ready when the response callback draws
        // into them.
        initData();
    }

    /**
     * Builds the filter popup on the first call, then on every call configures it and shows it
     * below v.
     */
    private void saixuanPopWin(View v) {
        // This block runs only on the first call, so the marks set from status reflect the filter
        // at first opening; later openings reuse the views as the user left them.
        if (null == saixuanPopWin) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = inflater.inflate(R.layout.spfxdck, null);
            saixuanPopWin = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

             TextView tv_end =   mView.findViewById(R.id.tv_end);
             TextView tv_kaishi =   mView.findViewById(R.id.tv_kaishi);

            final ImageView ivXiansi=mView.findViewById(R.id.iv_xiansi);
            final LinearLayout ll_xuanzeks=mView.findViewById(R.id.ll_xuanzeks);
            final LinearLayout ll_endxz=mView.findViewById(R.id.ll_endxz);
            LinearLayout llQueding=mView.findViewById(R.id.ll_queding);
            LinearLayout llQingkong=mView.findViewById(R.id.ll_qingkong);
            LinearLayout llQuanbu=mView.findViewById(R.id.ll_quanbu);
            final ImageView iv_quanbu=mView.findViewById(R.id.iv_quanbu);
            LinearLayout llBenri=mView.findViewById(R.id.ll_benri);
            final ImageView iv_jinri=mView.findViewById(R.id.iv_jinri);
            LinearLayout llBenyue=mView.findViewById(R.id.ll_benyue);
            final ImageView iv_jinyue=mView.findViewById(R.id.iv_jinyue);
            LinearLayout llQita=mView.findViewById(R.id.ll_qita);
            final ImageView iv_jinnian=mView.findViewById(R.id.iv_jinnian);
            LinearLayout llBennian=mView.findViewById(R.id.ll_bennian);
            final ImageView iv_qita=mView.findViewById(R.id.iv_qita);

            // Marks the row matching the current status; codes 0, 1, 2 and 4 also clear both
            // times, while 3 keeps them and reveals the start and end picker rows.
            if (status.equals("0")){
                iv_quanbu.setVisibility(View.VISIBLE);

                startTime="";
                endTime="";
                status="0";
            }else if(status.equals("1")){
                iv_jinyue.setVisibility(View.VISIBLE);
                startTime="";
                endTime="";
                status="1";

            }else if (status.equals("2")){
                iv_jinnian.setVisibility(View.VISIBLE);
                startTime="";
                endTime="";
                status="2";
            }else if(status.equals("3")){
                iv_qita.setVisibility(View.VISIBLE);
                ll_xuanzeks.setVisibility(View.VISIBLE);
                ll_endxz.setVisibility(View.VISIBLE);
                status="3";
            }else if (status.equals("4")){
                iv_jinri.setVisibility(View.VISIBLE);
                startTime="";
                endTime="";
                status="4";
            }
            // Each option row shows only its own mark, hides the range pickers, clears both times
            // and both labels, and sets its code: llQuanbu 0, llBenri 4, llBenyue 1, llBennian 2.
            // None of them reloads; that waits for confirm or clear.
            llQuanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_quanbu.setVisibility(View.VISIBLE);
                    iv_jinri.setVisibility(View.GONE);
                    iv_jinyue.setVisibility(View.GONE);
                    iv_jinnian.setVisibility(View.GONE);
                    iv_qita.setVisibility(View.GONE);
                    ll_xuanzeks.setVisibility(View.GONE);
                    ll_endxz.setVisibility(View.GONE);

                    startTime="";
                    endTime="";
                    tv_kaishi.setText("");
                    tv_end.setText("");
                    status="0";
                }
            });
            llBenri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_quanbu.setVisibility(View.GONE);
                    iv_jinri.setVisibility(View.VISIBLE);
                    iv_jinyue.setVisibility(View.GONE);
                    iv_jinnian.setVisibility(View.GONE);
                    iv_qita.setVisibility(View.GONE);
                    ll_xuanzeks.setVisibility(View.GONE);
                    ll_endxz.setVisibility(View.GONE);

                    tv_kaishi.setText("");
                    tv_end.setText("");
                    startTime="";
                    endTime="";
                    status="4";

                }
            });
            llBenyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_quanbu.setVisibility(View.GONE);
                    iv_jinri.setVisibility(View.GONE);
                    iv_jinyue.setVisibility(View.VISIBLE);
                    iv_jinnian.setVisibility(View.GONE);
                    iv_qita.setVisibility(View.GONE);
                    ll_xuanzeks.setVisibility(View.GONE);
                    ll_endxz.setVisibility(View.GONE);

                    tv_kaishi.setText("");
                    tv_end.setText("");
                    startTime="";
                    endTime="";
                    status="1";


                }
            });

            llBennian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_quanbu.setVisibility(View.GONE);
                    iv_jinri.setVisibility(View.GONE);
                    iv_jinyue.setVisibility(View.GONE);
                    iv_jinnian.setVisibility(View.VISIBLE);
                    iv_qita.setVisibility(View.GONE);
                    ll_xuanzeks.setVisibility(View.GONE);
                    ll_endxz.setVisibility(View.GONE);

                    tv_kaishi.setText("");
                    tv_end.setText("");
                    startTime="";
                    endTime="";
                    status="2";

                }
            });
            // llQita sets status 3 and reveals the picker rows but keeps any times and labels
            // already chosen.
            llQita.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_quanbu.setVisibility(View.GONE);
                    iv_jinri.setVisibility(View.GONE);
                    iv_jinyue.setVisibility(View.GONE);
                    iv_jinnian.setVisibility(View.GONE);
                    iv_qita.setVisibility(View.VISIBLE);
                    ll_xuanzeks.setVisibility(View.VISIBLE);
                    ll_endxz.setVisibility(View.VISIBLE);

                    status="3";

                }
            });

            // Opens a day-only picker whose range ends today; on submit it writes the day into
            // tv_kaishi and stores its parts for the end picker.
            ll_xuanzeks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取当前时间 ，然后依次获取年月日；
                    Calendar calendar = Calendar.getInstance();
                    final int nian = calendar.get(Calendar.YEAR);
                    final int yue = calendar.get(Calendar.MONTH);
                    final int ri = calendar.get(Calendar.DAY_OF_MONTH);
                    // 可选范围：2018年1月1日至今天
                    Calendar selectDate1 = Calendar.getInstance();
                    selectDate1.set(2018, 0, 1);
                    Calendar selectDate2 = Calendar.getInstance();
                    selectDate2.set(nian, yue, ri);
                    TimePickerView timePickerView = new TimePickerBuilder(Spfx.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String time = getTime(date);
                            kaishishijian = getTime1(date);
                            // Splits the formatted text at its year, month and day markers; the
                            // month is lowered by one because Calendar months start at 0, e.g. a
                            // month part of 03 gives kyue 2.
                            knian = Integer.valueOf(time.substring(0, time.indexOf("年")));
                            kyue = Integer.valueOf(time.substring(time.indexOf("年") + 1, time.indexOf("月"))) - 1;
                            kri = Integer.valueOf(time.substring(time.indexOf("月") + 1, time.indexOf("日")));
                            tv_kaishi.setText(time);
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，设置type数组后，选择器就会显示与该数组对应的年月日时分秒，true 显示 false 隐藏
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setTitleSize(20)
                            .setOutSideCancelable(true)
                            .isCyclic(false)//选择器内容是否循环滚动
                            .setTextColorCenter(Color.BLACK)
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                            .setCancelColor(Color.BLUE)//取消按钮文字颜色
                            .setRangDate(selectDate1, selectDate2)//设置选择器范围时间
                            .isCenterLabel(false)
                            .isDialog(true)//设置是否以dialog会话框形式展示
                            .build();
                    // Opens on today's date, which lies inside the range because the range ends
                    // today.
                    timePickerView.setDate(Calendar.getInstance());//实现默认当前时间的弹出；
                    timePickerView.show();
                }
            });

            // Refuses to open until a start day is shown, because knian, kyue and kri only hold a
            // day after the start picker has been submitted.
            ll_endxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tv_kaishi.getText().toString().equals("")){
                        ToastUtils.showToast(Spfx.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                    }else{
                        //获取当前时间 ，然后依次获取年月日；
                        final Calendar calendar = Calendar.getInstance();
                        final int nian1 = calendar.get(Calendar.YEAR);
                        final int yue1 = calendar.get(Calendar.MONTH);
                        final int ri1 = calendar.get(Calendar.DAY_OF_MONTH);

                        // 可选范围：所选开始时间至今天
                        Calendar selectDate1 = Calendar.getInstance();
                        // The lower bound is the chosen start day, so the end day cannot come
                        // before it.
                        selectDate1.set(knian, kyue, kri);
                        Calendar selectDate2 = Calendar.getInstance();
                        selectDate2.set(nian1, yue1, ri1);


                        TimePickerView timePickerView = new TimePickerBuilder(Spfx.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String time = getTime(date);
                                // Only the label is set here; endTime is derived from it when
                                // confirm is pressed.
                                tv_end.setText(time);
                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，设置type数组后，选择器就会显示与该数组对应的年月日时分秒，true 显示 false 隐藏
                                .setCancelText("取消")
                                .setSubmitText("确定")
                                .setTitleSize(20)
                                .setOutSideCancelable(true)
                                .isCyclic(false)//选择器内容是否循环滚动
                                .setTextColorCenter(Color.BLACK)
                                .setTitleColor(Color.BLACK)
                                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                                .setRangDate(selectDate1, selectDate2)//设置选择器范围时间
                                .isCenterLabel(false).isDialog(true)//设置是否以dialog会话框形式展示
                                .build();
                        timePickerView.setDate(Calendar.getInstance());//实现默认当前时间的弹出；
                        timePickerView.show();

                    }
                }
            });

            // Clears the range but keeps status, then reloads and closes; with status 3 this
            // requests code 3 with empty times.
            llQingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    endTime="";
                    startTime="";
                    tv_kaishi.setText("");
                    tv_end.setText("");
                    initData();
                    saixuanPopWin.dismiss();
                }
            });
            llQueding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The range is copied only when both labels are filled; otherwise startTime
                    // and endTime keep their current values, which each option row except llQita
                    // has already cleared.
                    if (!tv_kaishi.getText().toString().equals("") && !tv_end.getText().toString().trim().equals("")){
                        // "yyyy年MM月dd日" -> "yyyy-MM-dd"
                        String kaishi = tv_kaishi.getText().toString().replaceAll("年", "-");
                        String jieshu = tv_end.getText().toString().replaceAll("年", "-");
                        String kaishi1 = kaishi.replaceAll("月", "-");
                        String jieshu1 = jieshu.replaceAll("月", "-");
                        // After the three replacements, a label of the form yyyy年03月05日 becomes
                        // yyyy-03-05.
                        startTime = kaishi1.replaceAll("日", "");
                        endTime = jieshu1.replaceAll("日", "");
                    }

                    // Reloads with the current status whether or not a range was taken.
                    initData();
                    saixuanPopWin.dismiss();
                }
            });

        }

        // Reapplied on every call before showing, so the popup takes focus and reacts to touches
        // outside it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth() / 2;
        int popWidth_1 = saixuanPopWin.getWidth() / 2;
        // On API 24 and 25 the popup is placed at absolute coordinates just below the anchor,
        // using the anchor's y in the window plus its height; every other level shows it as a
        // drop-down of the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
// location[0]是x坐标，location[1]是y坐标
            saixuanPopWin.showAtLocation(this.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            saixuanPopWin.showAsDropDown(v);
        } else {
            saixuanPopWin.showAsDropDown(v);
        }
    }

    /**
     * Year, month and day separated by the 年, 月 and 日 markers; the start picker's parsing and the
     * confirm handler's replacements depend on exactly this pattern.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }
    /**
     * Year, month and day joined by commas; like getTime it builds a new formatter on each call,
     * using the default locale.
     */
    public String getTime1(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);
    }

    /**
     * Builds one bar per entry: bar i sits at x = i with height array.get(i).getMoney(), so count
     * must not exceed array.size().
     */
    public BarData getBarData(int count, float range) {
        ArrayList<BarEntry> yValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float val = (float) (array.get(i).getMoney());
            yValues.add(new BarEntry(i, val));
        }
        BarDataSet set1;
        set1 = new BarDataSet(yValues, "测试图");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c = 0; c < count; c++) {
            colors.add(Color.parseColor(color[1]));
        }
        set1.setColors(colors);
        set1.setBarShadowColor(Color.parseColor("#01000000"));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        set1.setValueTextColor(Color.parseColor("#FF8F9D"));
        // Value labels are drawn, and showBarChart places them above the bars.
        set1.setDrawValues(true);
        BarData data = new BarData(dataSets);
        return data;
    }


    /**
     * Sets up interaction, axes and legend, then either attaches barData or clears the chart so it
     * shows its no-data text, and animates. Several setters are called more than once and the
     * later call wins, so grid background ends off and highlighting on drag ends on.
     */
    public void showBarChart(BarChart barChart, BarData barData, boolean isTouch, int count) {
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawGridBackground(true);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleYEnabled(false); // 设置在Y轴方向上的伸缩功能是否开启
        barChart.setScaleXEnabled(false); // 设置在X轴方向上的伸缩功能是否开启
        barChart.setScaleEnabled(true); // 设置在XY轴方向上的伸缩功能是否开启
        barChart.setHighlightPerDragEnabled(false);
        barChart.setHardwareAccelerationEnabled(true);
        barChart.setDrawMarkerViews(true);
        barChart.setLogEnabled(true);
        barChart.setHighlightPerDragEnabled(true);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setDragDecelerationEnabled(true);

        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.setDrawGridBackground(false);
        barChart.setTouchEnabled(isTouch);
        barChart.setDragEnabled(isTouch);// 拖拽
        barChart.setScaleEnabled(true);
        barChart.setPinchZoom(true); // 设置x轴和y轴能否同时缩放，默认是不能
        barChart.setBackgroundColor(Color.parseColor("#01000000"));
        // 不在绘图区域绘制网格线
        barChart.setDrawGridBackground(false);
        // 背景阴影
        barChart.setDrawBarShadow(false);
        Legend l = barChart.getLegend();
        // 隐藏legend
        l.setEnabled(false);

        // The choice looks at array, not barData, so array must be the list barData was built
        // from; an empty list clears any earlier bars.
        if (array.size() > 0) {
            barChart.setData(barData);
        } else {
            barChart.setNoDataTextColor(getResources().getColor(R.color.black));
            barChart.setNoDataText("暂无数据");
            barChart.clear();
        }


        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false); // 右侧Y轴隐藏
        // 表格颜色
        barChart.setGridBackgroundColor(Color.parseColor("#00000000"));

        barChart.setDrawGridBackground(false);

        barChart.setBorderColor(Color.parseColor("#00000000"));
        barChart.setDrawBarShadow(false);
        // 不绘制边界线
        barChart.setDrawBorders(false);
        l = barChart.getLegend();
        // 图例（标签）形状
        l.setForm(Legend.LegendForm.CIRCLE);
        // 图例( 标签) 大小
        l.setFormSize(4f);
        l.setTextColor(Color.parseColor("#00000000"));


        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // 设置x轴的显示个数
        xAxis.setLabelCount(array.size());
        ValueFormatter custom = new Spfx.AxisValueFormatter();
        xAxis.setValueFormatter(custom);
        xAxis.setAxisLineWidth(1f);
        barChart.getAxisLeft().setStartAtZero(true);
      // With touch on, the viewport is stretched horizontally by count/5 so about five bars fill
      // one screen width and the rest are reached by dragging; e.g. 15 entries give a scale of 3.
      if (isTouch) {
        barChart.invalidate();
          // 按每屏5根柱子横向放大
          Matrix m = new Matrix();
          m.postScale(count/5f, 1f);
          barChart.getViewPortHandler().refresh(m, barChart, false);
          barChart.animateY(1000);
      } else {
        barChart.animateY(1000);
      }
    }


    /** * 横坐标值的填充 */
    public class AxisValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            // Truncates the float to an index and returns that entry's date text; e.g. 2.0 gives
            // array.get(2).getDate(), while negative or past-the-end positions give an empty
            // label.
            int mesurePositionX = (int) value;
            if (mesurePositionX >= 0 && mesurePositionX < array.size()) {
                return array.get(mesurePositionX).getDate();
            } else {
                return "";
            }
        }
    }

    /**
     * Shows the loading state, then posts the store id from SharedPreferencesUtil.Did with status,
     * startTime and endTime and handles the reply asynchronously; the error, failure and success
     * branches each hide the loading state.
     */
    private void initData() {
        multipleStatusView.showLoading();

        OkHttpUtils
                .post()
                .url(ApiManager.findWholeProductProfitss)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("product_id", "")
                .addParams("status", status)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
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
                            JSONObject object = new JSONObject(response);
                            String code = object.getString("code");
                            // Only code "1" counts as success; any other code shows the server's
                            // message field.
                            if ("1".equals(code)) {
                                JSONArray creditRate = object.getJSONArray("data");
                                // The chart is redrawn before the totals are read, so a missing
                                // total field raises a JSONException after the chart has changed,
                                // and the total labels keep their earlier text.
                                onSuccess(creditRate.toString());
                                double total_profit=   Double.valueOf(object.getString("total_profit"));
                                double money=   Double.valueOf(object.getString("money"));
                                double total_receivable=   Double.valueOf(object.getString("total_receivable"));
                                // zongxiaoshoue shows total_profit, shishou shows money and
                                // chengben shows total_receivable, each formatted by
                                // Utils.decimalToDouble behind a ￥ prefix.
                                zongxiaoshoue.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(total_profit)));
                                shishou.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(money)));
                                chengben.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(total_receivable)));
                                // The reply's own status field decides this, not the one sent: "1"
                                // shows "---", and any other value shows the result of Utils.sub
                                // for total_profit and total_receivable.
                                if (object.getString("status").equals("1")){
                                    zonglirun.setText("---");
                                }else{
                                    double v = Utils.sub(total_profit, total_receivable);
                                    zonglirun.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(v)));
                                }
                            } else {
                                String message = object.getString("message");
                                onExcption(message);
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Used by every failure path: hides loading and toasts the message, leaving
                    // the chart and totals as they were.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Spfx.this, message, Toast.LENGTH_SHORT);
                    }

                    // Hides loading first, parses the data array into SPfxbean objects with Gson
                    // to replace array, then redraws with touch on and one bar per entry.
                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        JSONArray object = new JSONArray(response);
                        Type type = new TypeToken<ArrayList<SPfxbean>>() {
                        }.getType();
                        array = (ArrayList<SPfxbean>) GsonUtils.fromJson(object.toString(), type);


                        showBarChart(mBarChart, getBarData(array.size(), 20000), true,array.size());
                    }
                });


    }

    /**
     * Reloads with the current filter whenever a String event with this tag is posted; delivery
     * relies on the register call in onCreate.
     */
    @Subscriber(tag = "refulsh_list")// 接收该tag的事件后刷新数据
    private void onRefulsh(String message) {
        initData();
    }


}
