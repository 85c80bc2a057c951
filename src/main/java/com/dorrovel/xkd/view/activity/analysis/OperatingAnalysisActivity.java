/*
 * Shows a store's business statistics for a chosen period: today, the last seven days, this month,
 * this year, or a custom date range. Checking a radio button or confirming a date in the picker
 * calls getCustomerMoney, whose Retrofit callback fills the amount labels and scales seven
 * progress bars against the largest of six returned amounts, animating four of them up from zero.
 * The type field and the startTime/endTime strings are shared state. The radio handler and the
 * date picker update them, and onClick rereads the dates from the TextViews and forwards them with
 * type to the list screens opened from each summary row.
 */
package com.dorrovel.xkd.view.activity.analysis;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Fenxiquanbu;
import com.dorrovel.xkd.view.activity.accounting.AccountingDetailsActivity;
import com.dorrovel.xkd.view.activity.bill.SaleRepaymentListActivity;
import com.dorrovel.xkd.view.activity.bill.SalesOrderListActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.OperatingAnalysisBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 经营分析页面
 * 按日、近七天、本月、今年或自定义时间段查询统计数据
 */
public class OperatingAnalysisActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * All seven bars get the same max on each response, so their lengths can be compared across
     * rows.
     */
    @Bind(R.id.pb_total_money)
    ProgressBar pbTotalMoney;
    @Bind(R.id.pb_int_money)
    ProgressBar pbIntMoney;
    @Bind(R.id.pb_owe_money)
    ProgressBar pbOweMoney;
    @Bind(R.id.pb_out_money)
    ProgressBar pbOutMoney;
    @Bind(R.id.pb_total_owe_money)
    ProgressBar pbTotalOweMoney;
    @Bind(R.id.pb_total_already_money)
    ProgressBar pbTotalAlreadyMoney;
    @Bind(R.id.pb_total_pend_money)
    ProgressBar pbTotalPendMoney;
    @Bind(R.id.rg_customer_by)
    RadioGroup rgCustomerBy;
    /**
     * Only one of the five indicator images is visible at a time; onCheckedChanged shows the one
     * for the checked button and hides the rest.
     */
    @Bind(R.id.iv_customer_by_day)
    ImageView ivCustomerByDay;//按日查询选中标识
    @Bind(R.id.iv_customer_by_week)
    ImageView ivCustomerByWeek;
    @Bind(R.id.iv_customer_by_moth)
    ImageView ivCustomerByMoth;
    @Bind(R.id.iv_customer_by_year)
    ImageView ivCustomerByYear;
    @Bind(R.id.iv_customer_by_other)
    ImageView ivCustomerByOther;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * This line image is shown and hidden together with llSelectDate, only in custom-range mode.
     */
    @Bind(R.id.iv_select_date_line)
    ImageView ivSelectDateLine;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;//特定查询时间中开始时间
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;//特定查询时间中结束时间
    @Bind(R.id.ll_select_date)
    LinearLayout llSelectDate;//特定查询时的开始、结束时间选择区域
    /**
     * The titles next to these values are rewritten on each response to match the query type.
     */
    @Bind(R.id.tv_sales_money)
    TextView tvSalesMoney;
    @Bind(R.id.tv_sales_money_title)
    TextView tvSalesMoneyTitle;
    @Bind(R.id.tv_sales_owe)
    TextView tvSalesOwe;
    @Bind(R.id.tv_sales_owe_title)
    TextView tvSalesOweTitle;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_owe_money)
    TextView tvOweMoney;
    @Bind(R.id.tv_out_money)
    TextView tvOutMoney;
    @Bind(R.id.tv_int_money)
    TextView tvIntMoney;
    @Bind(R.id.tv_total_owe_money)
    TextView tvTotalOweMoney;
    @Bind(R.id.tv_total_already_money)
    TextView tvTotalAlreadyMoney;
    @Bind(R.id.tv_total_pend_money)
    TextView tvTotalPendMoney;

    /**
     * Only onCheckedChanged changes this field. initData and the date picker pass their type
     * straight to getCustomerMoney, and onClick forwards this field to every detail screen.
     */
    private int type = 1;//查询类型 1-当天，2-近七天，3-本月，4-今年，5-特定查询

    /**
     * Both are yyyy-MM-dd strings; the server receives them only for type 5, and onClick copies
     * them into intents.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * onClick assigns this just before putting it into an intent, using a different code for each
     * sales-order row: 1, 2, 5 or 4.
     */
    private int billType;

    @Override
    protected void initView() {
        initToolBar("经营分析", "更多");
        // With the listener registered, every radio change triggers a query; the first query comes
        // from initData instead.
        rgCustomerBy.setOnCheckedChangeListener(this);
        // The toolbar's right-hand text opens Fenxiquanbu without any extras.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OperatingAnalysisActivity.this, Fenxiquanbu.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_operating_analysis;
    }

    @Override
    protected void initData() {
        //初始化时间默认时间（开始时间为前一天，结束时间为今天，第一次默认查询）
        startTime = Utils.getDateByDay(-1);
        // Both dates are also written to the TextViews because later code rereads startTime and
        // endTime from them rather than trusting the fields.
        endTime = Utils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        tvStartDate.setText(startTime);
        tvEndDate.setText(endTime);
        // The first load asks for type 1 and sends no dates; the prefilled dates serve only the
        // custom-range row and picker.
        getCustomerMoney(1);
    }


    /**
     * 显示选择日期选择器
     */
    private void showDateDialog(final TextView tv) {
        // 时间选择器
        Calendar calendar = Calendar.getInstance();
        // Today's year, month and day become the picker's upper bound, so no future date can be
        // chosen.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 in the lower bound below is January.
        Calendar startDate = Calendar.getInstance();
        //设置最小的时间（2018-01-01）
        startDate.set(2018, 0, 1);
        // 设置最大的时间
        endDate.set(year, month, date);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = Utils.getTimeFormat(date, "yyyy-MM-dd");
                // The id of the TextView that opened the picker decides which field the chosen
                // date replaces.
                if (tv.getId() == R.id.tv_start_date) {//点击开始时间
                    startTime = time;
                } else {//点击结束时间
                    endTime = time;
                }
                // The new date is stored first, so the comparison checks it against the other,
                // unchanged bound. A result of 1 means the start would fall after the end.
                if (Utils.dataCompare(startTime, endTime, "yyyy-MM-dd") == 1) {//开始时间不能比结束时间大
                    ToastUtil.showToast(OperatingAnalysisActivity.this, "开始时间不能大于结束时间");
                } else {//开始时间比结束时间小，进行查询
                    // Only an accepted date reaches the TextView. On rejection the field still
                    // holds the rejected date, so both fields are reloaded here, and onClick and
                    // the custom radio branch reread them before use.
                    tv.setText(time);
                    startTime = tvStartDate.getText().toString();
                    endTime = tvEndDate.getText().toString();
                    // Passes 5 directly, so the request includes both dates; the type field is
                    // left as it was.
                    getCustomerMoney(5);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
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
                .isDialog(true)//是否显示为对话框样式
                .build();


        // The picker opens on the date held by the field tied to the tapped view, parsed with the
        // same pattern the picker writes back.
        if (tv.getId() == R.id.tv_start_date) {
            pvTime.setDate(TextUtils.isEmpty(startTime) ? Calendar.getInstance() : Utils.strToCalendar(startTime, "yyyy-MM-dd"));// 如果是空的，显示当前日期
        } else {
            pvTime.setDate(TextUtils.isEmpty(endTime) ? Calendar.getInstance() : Utils.strToCalendar(endTime, "yyyy-MM-dd"));// 如果是空的，显示当前日期
        }
        pvTime.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case shows only its own indicator, hides the other four, sets type and queries;
        // only the custom case also shows the date row.
        switch (checkedId) {
            case R.id.rb_customer_by_day:
                ivCustomerByDay.setVisibility(View.VISIBLE);
                ivCustomerByWeek.setVisibility(View.GONE);
                ivCustomerByMoth.setVisibility(View.GONE);
                ivCustomerByYear.setVisibility(View.GONE);
                ivCustomerByOther.setVisibility(View.GONE);
                ivSelectDateLine.setVisibility(View.GONE);
                llSelectDate.setVisibility(View.GONE);
                type = 1;
                getCustomerMoney(type);
                break;
            case R.id.rb_customer_by_week:
                ivCustomerByDay.setVisibility(View.GONE);
                ivCustomerByWeek.setVisibility(View.VISIBLE);
                ivCustomerByMoth.setVisibility(View.GONE);
                ivCustomerByYear.setVisibility(View.GONE);
                ivCustomerByOther.setVisibility(View.GONE);
                ivSelectDateLine.setVisibility(View.GONE);
                llSelectDate.setVisibility(View.GONE);
                type = 2;
                getCustomerMoney(type);
                break;
            case R.id.rb_customer_by_moth:
                ivCustomerByDay.setVisibility(View.GONE);
                ivCustomerByWeek.setVisibility(View.GONE);
                ivCustomerByMoth.setVisibility(View.VISIBLE);
                ivCustomerByYear.setVisibility(View.GONE);
                ivCustomerByOther.setVisibility(View.GONE);
                ivSelectDateLine.setVisibility(View.GONE);
                llSelectDate.setVisibility(View.GONE);
                type = 3;
                getCustomerMoney(type);
                break;
            case R.id.rb_customer_by_year:
                ivCustomerByDay.setVisibility(View.GONE);
                ivCustomerByWeek.setVisibility(View.GONE);
                ivCustomerByMoth.setVisibility(View.GONE);
                ivCustomerByOther.setVisibility(View.GONE);
                ivCustomerByYear.setVisibility(View.VISIBLE);
                ivSelectDateLine.setVisibility(View.GONE);
                llSelectDate.setVisibility(View.GONE);
                type = 4;
                getCustomerMoney(type);
                break;
            case R.id.rb_customer_by_other:
                ivCustomerByDay.setVisibility(View.GONE);
                ivCustomerByWeek.setVisibility(View.GONE);
                ivCustomerByMoth.setVisibility(View.GONE);
                ivCustomerByYear.setVisibility(View.GONE);
                ivCustomerByOther.setVisibility(View.VISIBLE);
                ivSelectDateLine.setVisibility(View.VISIBLE);
                llSelectDate.setVisibility(View.VISIBLE);
                // The dates are read from what is displayed, because the fields may still hold a
                // date the picker rejected.
                startTime = tvStartDate.getText().toString();
                endTime = tvEndDate.getText().toString();
                // If the shown start is after the end, the handler returns before assigning type.
                // type then keeps the previous period, and no query runs until a valid date is
                // confirmed.
                if (Utils.dataCompare(startTime, endTime, "yyyy-MM-dd") == 1)
                    return;
                type = 5;
                getCustomerMoney(type);
                break;
            default:
                break;
        }
    }

    /**
     * 获取统计信息
     *
     * @param type 1-当天，2-近七天，3-本月，4-今年，5-特定查询
     */
    public void getCustomerMoney(int type) {
        // onResponse switches to content on both good and bad responses, while onFailure calls
        // hideLoading instead.
        multipleStatusView.showLoading();
        //判断是否是特定查询，特定查询时带上开始、结束时间
        if (type == 5) {
            // Only type 5 sends dates; every other type sends null for both, so the request
            // carries just the store and the type.
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectAnalysis(storeId, type, startTime, endTime);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).selectAnalysis(storeId, type, null, null);
        }
        // The callback chooses titles from the method parameter type, not the field, so the labels
        // follow the request that produced the data.
        mCall.enqueue(new Callback<OperatingAnalysisBean>() {
            @Override
            public void onResponse(Call<OperatingAnalysisBean> call, Response<OperatingAnalysisBean> response) {
                multipleStatusView.showContent();
                // A non-successful response, any status other than 200, or a body code other than
                // 0 shows a toast and leaves the previous figures on screen.
                if (!response.isSuccessful() || response.code() != 200 || response.body().code != 0) {
                    ToastUtil.showToast(OperatingAnalysisActivity.this, "获取数据失败");
                    return;
                }
                // These six amounts set a shared scale. Their maximum by double value, truncated
                // by intValue, becomes every bar's max. For example, amounts 950.7, 300 and 120
                // give a max of 950, so 300 fills about 32 percent of its bar.
                List<BigDecimal> list = new ArrayList<>();
                OperatingAnalysisBean.DataBean data = response.body().data;
                list.add(data.total_money);
                list.add(data.alreadyMoney);
                list.add(data.inMoney);
                list.add(data.outMoney);
                list.add(data.owe_money);
                list.add(data.totalOweMoney);
                // get() always finds a maximum here because exactly six items are added above.
                BigDecimal max = Stream.of(list).max(ComparatorCompat.comparingDouble(BigDecimal::doubleValue)).get();


                tvSalesMoney.setText(Utils.decimalFormat(data.total_money.doubleValue()));
                tvTotalMoney.setText(Utils.decimalFormat(data.total_money.doubleValue()));
                pbTotalMoney.setMax(max.intValue());

                // Only the end value is passed. DoubleEvaluator builds each frame from zero, so
                // the bar grows from 0 to the amount over 800 ms, and intValue drops the fraction
                // on every frame.
                ValueAnimator totalMoneyAnimator = ValueAnimator.ofObject(new DoubleEvaluator(), data.total_money);
                totalMoneyAnimator.addUpdateListener(animation -> {
                    BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                    pbTotalMoney.setProgress(value.intValue());
                });
                totalMoneyAnimator.setDuration(800).start();

                tvOweMoney.setText(Utils.decimalFormat(data.owe_money.doubleValue()));
                tvSalesOwe.setText(Utils.decimalFormat(data.owe_money.doubleValue()));
                pbOweMoney.setMax(max.intValue());
                ValueAnimator oweMoneyAnimator = ValueAnimator.ofObject(new DoubleEvaluator(), data.owe_money);
                oweMoneyAnimator.addUpdateListener(animation -> {
                    BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                    pbOweMoney.setProgress(value.intValue());
                });
                oweMoneyAnimator.setDuration(800).start();

                tvOutMoney.setText(Utils.decimalFormat(data.inMoney.doubleValue()));
                pbOutMoney.setMax(max.intValue());
                ValueAnimator inMoneyAnimator = ValueAnimator.ofObject(new DoubleEvaluator(), data.inMoney);
                inMoneyAnimator.addUpdateListener(animation -> {
                    BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                    pbOutMoney.setProgress(value.intValue());
                });
                inMoneyAnimator.setDuration(800).start();

                tvIntMoney.setText(Utils.decimalFormat(data.outMoney.doubleValue()));
                pbIntMoney.setMax(max.intValue());
                ValueAnimator outMoneyAnimator = ValueAnimator.ofObject(new DoubleEvaluator(), data.outMoney);
                outMoneyAnimator.addUpdateListener(animation -> {
                    BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                    pbIntMoney.setProgress(value.intValue());
                });
                outMoneyAnimator.setDuration(800).start();


                // The three debt bars are set at once without animation, on the same shared max.
                tvTotalOweMoney.setText(Utils.decimalFormat(data.totalOweMoney.doubleValue()));
                pbTotalOweMoney.setMax(max.intValue());
                pbTotalOweMoney.setProgress(data.totalOweMoney.intValue());

                tvTotalAlreadyMoney.setText(Utils.decimalFormat(data.alreadyMoney.doubleValue()));
                pbTotalAlreadyMoney.setMax(max.intValue());
                pbTotalAlreadyMoney.setProgress(data.alreadyMoney.intValue());

                // The pending amount comes from Utils.subDecimal of the total owed and the amount
                // already repaid. If it is negative, ProgressBar clamps the bar to empty while the
                // label still shows the figure.
                BigDecimal decimal = Utils.subDecimal(data.totalOweMoney, data.alreadyMoney);

                tvTotalPendMoney.setText(Utils.decimalFormat(decimal.doubleValue()));
                pbTotalPendMoney.setMax(max.intValue());
                pbTotalPendMoney.setProgress(decimal.intValue());

                //根据查询类型来修饰名称
                if (type == 1) {
                    tvSalesMoneyTitle.setText("今日销售额");
                    tvSalesOweTitle.setText("今日赊账金额");
                } else if (type == 2) {
                    tvSalesMoneyTitle.setText("近七天销售额");
                    tvSalesOweTitle.setText("近七天赊账金额");
                } else if (type == 3) {
                    tvSalesMoneyTitle.setText("本月销售额");
                    tvSalesOweTitle.setText("本月赊账金额");
                } else if (type == 4) {
                    tvSalesMoneyTitle.setText("今年销售额");
                    tvSalesOweTitle.setText("今年赊账金额");
                } else {
                    // Any other type, including 5 for a custom range, gets titles without a period
                    // prefix.
                    tvSalesMoneyTitle.setText("销售额");
                    tvSalesOweTitle.setText("赊账金额");
                }
            }

            @Override
            public void onFailure(Call<OperatingAnalysisBean> call, Throwable throwable) {
                // A transport failure leaves the previous figures in place and only reports the
                // error.
                multipleStatusView.hideLoading();
                ToastUtil.showToast(OperatingAnalysisActivity.this, "获取数据失败");
            }
        });
    }

    @OnClick({R.id.ll_total_money, R.id.ll_owe_money, R.id.ll_out_money, R.id.ll_int_money, R.id.ll_total_owe_money,
            R.id.ll_total_already_money, R.id.ll_total_pend_money, R.id.tv_start_date, R.id.tv_end_date})
    public void onClick(View view) {
        // Dates are reread from the TextViews on every click, so intents carry the range on screen
        // and not a value the picker rejected.
        startTime = tvStartDate.getText().toString();
        endTime = tvEndDate.getText().toString();
        Intent intent;
        switch (view.getId()) {
            // The sales-order rows each pass type, both dates and their own billType to the same
            // list screen.
            case R.id.ll_total_money://总销售额
                intent = new Intent(OperatingAnalysisActivity.this, SalesOrderListActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                billType = 1;
                intent.putExtra("billType", billType);
                startActivity(intent);
                break;
            case R.id.ll_owe_money://赊账金额
                intent = new Intent(OperatingAnalysisActivity.this, SalesOrderListActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                billType = 2;
                intent.putExtra("billType", billType);
                startActivity(intent);
                break;
            // The two accounting rows pass only type and typeMoney (2 here, 3 for ll_int_money)
            // and no dates, so with type 5 the next screen receives no custom range from here.
            case R.id.ll_out_money:
                intent = new Intent(OperatingAnalysisActivity.this, AccountingDetailsActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("typeMoney", 2);
                startActivity(intent);
                break;
            case R.id.ll_int_money:
                intent = new Intent(OperatingAnalysisActivity.this, AccountingDetailsActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("typeMoney", 3);
                startActivity(intent);
                break;
            case R.id.ll_total_owe_money://总欠款
                intent = new Intent(OperatingAnalysisActivity.this, SalesOrderListActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                billType = 5;
                intent.putExtra("billType", billType);
                startActivity(intent);
                break;
            // The repayment list receives only type, without dates.
            case R.id.ll_total_already_money://已还款
                intent = new Intent(OperatingAnalysisActivity.this, SaleRepaymentListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.ll_total_pend_money://未还款
                intent = new Intent(OperatingAnalysisActivity.this, SalesOrderListActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                billType = 4;
                intent.putExtra("billType", billType);
                startActivity(intent);
                break;
            // The binder routes the date views here too; a new picker is built on every tap.
            case R.id.tv_start_date://开始时间点击
                showDateDialog(tvStartDate);
                break;
            case R.id.tv_end_date://结束时间点击
                showDateDialog(tvEndDate);
                break;
            default:
                break;
        }
    }


    /**
     * Interpolates in BigDecimal from zero toward endValue and ignores startValue. If the Utils
     * helpers do plain subtraction, multiplication and addition, a fraction of 0.25 with an end of
     * 800 yields 200.
     */
    public class DoubleEvaluator implements TypeEvaluator<BigDecimal> {

        @Override
        public BigDecimal evaluate(float fraction, BigDecimal startValue, BigDecimal endValue) {
            // 动画始终从 0 开始
            BigDecimal startDouble = BigDecimal.valueOf(0);
            // Subtracting zero leaves endValue as the span, and the result is the fraction times
            // that span, plus zero.
            BigDecimal endDouble = Utils.subDecimal(endValue, startDouble);
            return Utils.add(Utils.mulDecimal(BigDecimal.valueOf(fraction), endDouble), startDouble);
        }
    }
}
