/*
 * Shows a paged list of sales orders for one store under a summary header of totals, and lets the
 * user narrow it to a month range. initData posts the page number, a status code and the optional
 * start and end months. It fills the header from the response totals and passes the order list to
 * onSuccess, which replaces or appends adapter rows depending on pageIndex. The month pickers, the
 * load-more callback and the refresh event all change the shared paging and filter fields before
 * they call initData.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorrovel.xkd.bean.Zhangdan;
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

/**
 * Serves as its own load-more listener, so the adapter calls onLoadMoreRequested when the list
 * reaches its end.
 */
public class Benyuexiaoliang extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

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
    @Bind(R.id.ll_dakai)
    LinearLayout ll_dakai;
    @Bind(R.id.tv_kaishitime)
    TextView tv_kaishitime;
    @Bind(R.id.tv_endtime)
    TextView tv_endtime;
    private CustomAdapter adapter;
    private View emptyView;
    /**
     * 1-based page sent as pageNum. It is reset to 1 when a range is picked or a refresh arrives,
     * and stepped back after a failed load.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful response; load more stops once pageIndex reaches it.
     */
    private int pageTotal = 1;
    private int status = 0;
    /**
     * Status code sent with every request: "2" until an end month is picked, then "3" for the
     * chosen range.
     */
    private String status1 = "2";
    private HeadViewHolder headViewHolder;
    /**
     * Date of the list item before the row being bound. convert compares against it to decide
     * whether a row shows a date label, so the label follows list order.
     */
    private String time;

    private int knian;//所选开始月份的年份，作为结束月份选择范围的起点
    private int kyue;//所选开始月份（从0起）
    private int kri;


    /**
     * Start and end months in "yyyy-MM" form. Both stay empty, and are sent empty, until an end
     * month is chosen.
     */
    private String startTime = "";
    private String endTime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the views exist, and every later step
        // uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.riyuefenxilist);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy, so onRefulsh receives events only while
        // the screen lives.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        //标题栏
        tvPublicTitlebarCenter.setText("本月销量");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_dakai.setVisibility(View.VISIBLE);

    }

    private void initView() {
        //列表
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // The header added below takes layout position 0, so data rows start at position 1, which
        // convert relies on.
        adapter = new CustomAdapter(R.layout.zhangdanitem);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        View view2 = View.inflate(this, R.layout.jrbyxlfxtop, null);
        // Inflated once and reused as a footer whenever page 1 comes back empty. Its icon is
        // hidden, so only the rest of that layout shows.
        emptyView = View.inflate(this, R.layout.custom_empty_view, null);
        ImageView iv_empty_icon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        iv_empty_icon.setVisibility(View.GONE);
        // The holder binds the header's text views before the header is added, so initData can
        // write totals into them.
        headViewHolder = new HeadViewHolder(view2);
        adapter.addHeaderView(view2);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Zhangdan zhangdan = (Zhangdan) adapter.getData().get(position);
                startActivity(new Intent(Benyuexiaoliang.this, Zhangdandetail.class).putExtra("order_info_id", zhangdan.getOrder_info_id() + ""));
            }
        });


        // Until a range is chosen, the header names the current month as "yyyy年MM月" followed by a
        // space.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月 ");
        Date date = new Date(System.currentTimeMillis());
        headViewHolder.tv_time.setText(format.format(date) + "的销售情况");


        tv_kaishitime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker range runs from a fixed start up to today, so no future month can be
                // picked.
                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                int nian = selectedDate.get(Calendar.YEAR);
                int yue = selectedDate.get(Calendar.MONTH);
                int ri = selectedDate.get(Calendar.DATE);
                Calendar startDate = Calendar.getInstance();
                startDate.set(2018, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(nian, yue, ri);
                TimePickerView pvCustomTime = new TimePickerBuilder(Benyuexiaoliang.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // This local time shadows the field that convert uses, so picking a month
                        // leaves the row labels untouched.
                        String time = getTime(date);
                        // The year is the text before 年, and the month is the text between 年 and 月
                        // minus one, because Calendar months start at 0: month 03 gives kyue 2.
                        knian = Integer.valueOf(time.substring(0, time.indexOf("年")));
                        kyue = Integer.valueOf(time.substring(time.indexOf("年") + 1, time.indexOf("月"))) - 1;
                        // Paging is left as it is. No request is made until an end month is chosen.
                        tv_kaishitime.setText(time);
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).setCancelText("取消").setSubmitText("确定").setTitleSize(20).setTitleText("请选择开始月份").setOutSideCancelable(true).isCyclic(false).setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK).setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE).setRangDate(startDate, endDate).isCenterLabel(false).isDialog(true).build();
                pvCustomTime.setDate(Calendar.getInstance());
                pvCustomTime.show();

            }
        });
        tv_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end picker needs knian and kyue, which are set only by the start picker.
                // While the start label still reads its prompt text, a toast asks for the start
                // month first.
                if (tv_kaishitime.getText().toString().equals("请选择开始月份")) {
                    ToastUtils.showToast(Benyuexiaoliang.this, "请先选择开始的月份", Toast.LENGTH_SHORT);
                } else {
                    Calendar selectedDate = Calendar.getInstance();//系统当前时间
                    int nian = selectedDate.get(Calendar.YEAR);
                    int yue = selectedDate.get(Calendar.MONTH);
                    int ri = selectedDate.get(Calendar.DATE);
                    Calendar startDate = Calendar.getInstance();
                    // The end range begins on the 1st of the chosen start month, so the end month
                    // can't come before the start month.
                    startDate.set(knian, kyue, 1);//从开始月份的1号起
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(nian, yue, ri);
                    TimePickerView pvCustomTime = new TimePickerBuilder(Benyuexiaoliang.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String time = getTime(date);
                            // A new range always starts again from page 1, so onSuccess replaces
                            // the list instead of appending to it.
                            pageIndex = 1;
                            tv_endtime.setText(time);
                            status1 = "3";
                            // Both labels hold "yyyy年MM月". Dropping 月 and turning 年 into "-"
                            // yields "yyyy-MM" for startTime and endTime.
                            String replace = tv_kaishitime.getText().toString().replaceAll("年", "-");
                            String replace1 = tv_endtime.getText().toString().replaceAll("年", "-");
                            startTime = replace.replaceAll("月", "");
                            endTime = replace1.replaceAll("月", "");
                            headViewHolder.tv_time.setText(startTime + " 月--" + endTime + " 月的销售情况");
                            // initData only starts an asynchronous post, so the next line runs at
                            // once and its text replaces the one just set.
                            initData();
                            headViewHolder.tv_time.setText("你现在查看的是" + tv_kaishitime.getText().toString() + "  --  " + tv_endtime.getText().toString() + "的销售情况");
                        }
                    }).setType(new boolean[]{true, true, false, false, false, false}).setCancelText("取消").setSubmitText("确定").setTitleSize(20).setTitleText("请选择结束月份").setOutSideCancelable(true).isCyclic(false).setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK).setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE).setRangDate(startDate, endDate).isCenterLabel(false).isDialog(true).build();
                    pvCustomTime.setDate(Calendar.getInstance());
                    pvCustomTime.show();
                }
            }
        });


    }


    /**
     * Formats a picked date as year and two-digit month with the 年 and 月 markers. The pickers
     * parse and rewrite this exact form, so changing the pattern breaks knian, kyue, startTime and
     * endTime.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }


    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.findAnalysis)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("status", status1)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("error info:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject joResult = new JSONObject(response);
                            String code = joResult.getString("code");
                            // Only code "1" counts as success; any other code shows the server's
                            // message through onExcption.
                            if ("1".equals(code)) {
                                pageTotal = Integer.valueOf(joResult.getString("pageTotal"));
                                JSONObject object = joResult.getJSONObject("object");
                                JSONArray data = object.getJSONArray("data");
                                String s = data.toString();

                                // The rows are updated before the header is filled, so if a total
                                // below is missing or not numeric, the catch runs after the new
                                // rows are already shown.
                                onSuccess(s);

                                // Each total arrives as a string. A missing key throws
                                // JSONException and a non-numeric value throws
                                // NumberFormatException, and the catch below handles both.
                                double qiankuan = Double.valueOf(joResult.getString("owe_money"));
                                double youhui = Double.valueOf(joResult.getString("discount_money"));
                                double shishou = Double.valueOf(joResult.getString("money"));
                                headViewHolder.tv_qiankuan.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(qiankuan)));
                                headViewHolder.tv_youhui.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(youhui)));
                                headViewHolder.tv_shishou.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(shishou)));
                                double total_money = Double.valueOf(joResult.getString("total_money"));
                                double youhuihou = Utils.sub(total_money, youhui);
                                headViewHolder.tv_youhuihou.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(youhuihou)));
                                headViewHolder.tv_zongmoney.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(total_money)));
                                double tuikuan = Double.valueOf(joResult.getString("return_money"));
                                headViewHolder.tv_tuikuan.setText("￥" + Utils.decimalToDouble(BigDecimal.valueOf(tuikuan)));
                                headViewHolder.tv_num.setText("今日共计" + joResult.getString("count") + " 位顾客");
                                //计算利润
                                String qita = joResult.getString("receivable");  //其他费用
                                // Projected profit is the after-discount amount minus refunds,
                                // then minus receivable. Total 1000, discount 50, refund 100 and
                                // receivable 30 give 950, then 850, then 820.
                                double subtract = Utils.sub(youhuihou, tuikuan);
                                double subtract1 = Utils.sub(subtract, Double.valueOf(qita));
                                String str = Utils.decimalToDouble(BigDecimal.valueOf(subtract1));
                                headViewHolder.tv_yujiyingli.setText("￥" + str);
                                headViewHolder.tv_num.setText("截止目前共" + joResult.getString("count") + "位顾客");
                            } else {
                                String msg = joResult.getString("message");
                                onExcption(msg);
                            }
                        } catch (Exception e) {
                            onExcption("error info:" + e.getMessage());
                        }
                    }

                    // Clears loading and marks load-more failed, so a tap on it asks again. It
                    // steps pageIndex back so the failed page is asked for again, but never below 1.
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(Benyuexiaoliang.this, msg, Toast.LENGTH_SHORT);
                    }

                    // Turns the data array into a list of Zhangdan through Gson and loads it into
                    // the adapter. loadMoreComplete lets the adapter ask for the next page again.
                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(response);
                        Type listType = new TypeToken<ArrayList<Zhangdan>>() {
                        }.getType();
                        ArrayList<Zhangdan> userBeans = (ArrayList<Zhangdan>) GsonUtils.fromJson(jsonArray.toString(), listType);
                        // The empty footer is removed on every success, so it is never added twice
                        // and disappears once rows arrive.
                        adapter.removeFooterView(emptyView);
                        // Page 1 replaces all rows and shows the empty footer if the list is null
                        // or empty; later pages append.
                        if (pageIndex == 1) {
                            adapter.setNewData(userBeans);
                            if (userBeans == null || userBeans.size() == 0) {
                                adapter.addFooterView(emptyView);
                            }

                        } else {
                            adapter.addData(userBeans);
                        }
                    }
                });
    }


    @Override
    public void onLoadMoreRequested() {
        // Load more moves on only while pages remain. With pageTotal 3 it asks for pages 2 and 3,
        // and the next call marks the end.
        if (pageIndex < pageTotal) {
            pageIndex += 1;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Holds the summary header's text views. Being static, it keeps no link to the activity.
     * initData writes into it after each successful response.
     */
    static class HeadViewHolder {
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_zongmoney)
        TextView tv_zongmoney;
        @Bind(R.id.tv_num)
        TextView tv_num;
        @Bind(R.id.tv_youhuihou)
        TextView tv_youhuihou;
        @Bind(R.id.tv_shishou)
        TextView tv_shishou;
        @Bind(R.id.tv_qiankuan)
        TextView tv_qiankuan;
        @Bind(R.id.tv_youhui)
        TextView tv_youhui;
        @Bind(R.id.tv_yujiyingli)
        TextView tv_yujiyingli;
        @Bind(R.id.tv_tuikuan)
        TextView tv_tuikuan;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, so the finished screen no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles any event tagged "refulsh_list" by reloading page 1 with the current status and
     * range, so the list keeps the chosen filter.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String str) {
        pageIndex = 1;
        initData();
    }


    /**
     * Binds one order per row. Its date labels depend on the field time and on rows being bound in
     * list order.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangdan, BaseViewHolder> {

        public CustomAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Zhangdan item) {
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
            TextView tv_yishou = (TextView) holder.getView(R.id.tv_yishou);
            TextView tv_yuqian = (TextView) holder.getView(R.id.tv_yuqian);
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            ImageView iv_chexiao = (ImageView) holder.getView(R.id.iv_chexiao);
            TextView tv_je = (TextView) holder.getView(R.id.tv_je);
            iv_chexiao.setVisibility(View.GONE);

            tv_name.setText(item.getName());


            // Only the part before the first space is used, so a "date time" value shows just its
            // date.
            String s1 = item.getDate();
            String[] s = s1.split(" ");
            String date = s[0];
            // For later rows, time is reset to the date of the data item just above. The index
            // subtracts the header count and one more, so with one header the row at layout
            // position 3 reads data item 1, while its own item is data item 2.
            if (holder.getLayoutPosition() > 1) {
                time = getData().get(holder.getLayoutPosition() - getHeaderLayoutCount() - 1).getDate().split(" ")[0];
            }
            // Position 1 is the first data row, so it always shows its date.
            if (holder.getLayoutPosition() == 1) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("   " + date);

                time = date;
            } else if (holder.getLayoutPosition() != 1 && !date.equals(time)) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("   " + date);

                time = date;
            } else if (holder.getLayoutPosition() != 0 && date.equals(time)) {
                tv_time.setVisibility(View.GONE);


                tv_time.setText("   " + date);
            } else {

                tv_time.setVisibility(View.GONE);

                tv_time.setText("   " + date);

            }


            // Product names are joined with "、" and no trailing separator; an order with no
            // products gives an empty string.
            String str = "";
            for (int i = 0; i < item.getOrder_pro().size(); i++) {
                if (i == item.getOrder_pro().size() - 1) {
                    str += item.getOrder_pro().get(i).getProduct_name();
                } else {
                    str += item.getOrder_pro().get(i).getProduct_name() + "、";
                }

            }

            tv_je.setText(" ￥" + Utils.decimalToDouble(new BigDecimal(item.getMoney())));


            tv_phone.setText(" " + str);
            tv_yishou.setText("+" + Utils.decimalToDouble(new BigDecimal(item.getTotal_money())) + "元");
            if (item.getOwe_money().equals("0")) {
                tv_yuqian.setVisibility(View.GONE);
            } else {
                tv_yuqian.setVisibility(View.GONE);
                tv_yuqian.setText("余欠" + Utils.decimalToDouble(new BigDecimal(item.getOwe_money())) + "元");
            }


        }

    }


}
