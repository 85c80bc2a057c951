/*
 * Shows a store's product sales analysis. A date range and a sort choice drive a POST to
 * ApiManager.findProductProfitList, and the response fills summary labels and a paged product
 * list. onCreate binds views, sets up the adapter and listeners in initView, then calls initData
 * for the first load. The date pickers, the sort popup (onPopwin) and emptying the search box all
 * update the shared startTime, endTime, status and pageIndex fields, then call initData again.
 * Typing text calls onSearch instead, which queries by name without the date range.
 * onLoadMoreRequested steps pageIndex up to pageTotal, and initData appends whenever pageIndex is
 * above 1.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Shangpinfenxiban;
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

/**
 * 商品分析
 */

public class Shangpinfenxi extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Filled by the generated Shangpinfenxi$$ViewBinder during ButterKnife.bind, which assigns
     * these package-private fields directly.
     */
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
    @Bind(R.id.tv_zongjia)
    TextView tv_zongjia;
    @Bind(R.id.tv_chengben)
    TextView tv_chengben;
    @Bind(R.id.tv_yujiyingli)
    TextView tv_yujiyingli;
    @Bind(R.id.tv_kaishitime)
    TextView tv_kaishitime;
    @Bind(R.id.tv_endtime)
    TextView tv_endtime;
    @Bind(R.id.tv_zhansishijian)
    TextView tv_zhansishijian;
    /**
     * Created on the first showPopwin and reused afterwards. onPopwin dismisses it, so it must
     * have been shown once before onPopwin runs.
     */
    private PopupWindow saixuanPopWin;
    /**
     * Holds the product rows. initData replaces its data on page 1 and appends on later pages;
     * onSearch always replaces it.
     */
    private CustomAdapter adapter;
    /**
     * Page counter starting at 1. onLoadMoreRequested increments it and a failed initData rolls it
     * back by one. Date, sort or search-clear changes reset it to 1, so the next result replaces
     * the list.
     */
    private int pageIndex=1;
    /**
     * Page count from the last successful initData response. onSearch forces it to 1, so load-more
     * ends at once after a name search.
     */
    private int pageTotal=1;
    /** Sort chosen in the popup, sent as type: 1/2 quantity up/down, 3/4 profit up/down; 0, before a choice, profit down. */
    private int status=0;
    /**
     * Sent as product_name by initData; onSearch sends the typed text in that parameter instead.
     */
    private String product_name="";
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.ll_yinkai)
    LinearLayout ll_yinkai;
    @Bind(R.id.shishou)
    TextView shishou;
    @Bind(R.id.tv_zhonglei)
    TextView tv_zhonglei;
    /**
     * Date range sent as yyyy-MM-dd text built from the picker labels; for example, 2019年03月05日
     * becomes 2019-03-05. Both are empty before a range is chosen and while search text is
     * present.
     */
    private String startTime="";
    private String endTime="";
    /**
     * Response values kept as strings and turned into BigDecimal in onSuccess. Zhuangtai equal to
     * 1 makes the expected-profit label show --- instead of a computed value.
     */
    private String total_profit;
    private String total_receivable;
    private String Zhuangtai;
    private String money;
    /**
     * The picked start date, split into Calendar fields. kyue is zero-based like Calendar.MONTH,
     * so March is stored as 2. The end picker uses these fields as its lower bound.
     */
    private int knian;
    private int kyue;
    private int kri;
    private String kaishishijian;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangpinfenxi);
        // setContentView must run first so ButterKnife can find the views. initView must come
        // before initData because the request callbacks use the adapter that initView creates.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
    }
    /**
     * Sets the title and makes the left title-bar area close the activity.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("商品分析");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Wires every control: the month header, the list with its load-more and item-click handlers,
     * the sort trigger, the search box and clear button, the category button and the two date
     * pickers.
     */
    private void initView() {
        // The header starts with the current month, e.g. 2019年03月. It is rewritten with the full
        // range once an end date is picked.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月 ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String   str    =   simpleDateFormat.format(curDate);

        tv_zhansishijian.setText("你现在查看的是"+str+"的销售情况");
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new  CustomAdapter(R.layout.shangpinfenxiitem);
        // Load-more is tied to swipeTarget, so scrolling near the end calls onLoadMoreRequested on
        // this activity.
        adapter.setOnLoadMoreListener(Shangpinfenxi.this, swipeTarget);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Concatenating with an empty string turns the id and name into String extras, so a
               // null value arrives as the text null.
               Shangpinfenxiban  band=(Shangpinfenxiban)adapter.getData().get(position);
                startActivity(new Intent(Shangpinfenxi.this, Shangpinfenxidetail.class)
                        .putExtra("product_id",""+band.getProduct_id())
                        .putExtra("name",""+band.getProduct_name())

                );
            }
        });

        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort popup is anchored below the search bar's background layout.
                showPopwin(llActivityKehuguanliBg);
            }
        });
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Emptying the box fires TextChange with no text, which reloads the full list for
               // the current range.
               etActivityKehuguanliSearch.setText("");

            }
        });

        tv_zhonglei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category selection only shows a toast; no request is made.
                ToastUtils.showToast(Shangpinfenxi.this, "随后会开通,敬请期待", Toast.LENGTH_SHORT);

            }
        });

        tv_kaishitime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows dates from 1 January 2018 (month 0 in Calendar) up to today.
                Calendar startDate = Calendar.getInstance();
                int year = startDate.get(Calendar.YEAR);
                int   month = startDate.get(Calendar.MONTH);
                int   day = startDate.get(Calendar.DAY_OF_MONTH);
                Calendar startDate1 = Calendar.getInstance();
                startDate1.set(2018, 0, 1);
                Calendar startDate2 = Calendar.getInstance();
                startDate2.set(year, month, day);
                TimePickerView pvTime = new TimePickerBuilder(Shangpinfenxi.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // shijian has getTime's yyyy年MM月dd日 shape, and the text between 年, 月 and 日
                        // gives each part. For example, 2019年03月05日 yields knian 2019, kyue 2 and
                        // kri 5.
                        String shijian = getTime(date);
                       kaishishijian=  getTime1(date);
                      knian=  Integer.valueOf(shijian.substring(0, shijian.indexOf("年")));
                      kyue=Integer.valueOf(shijian.substring(shijian.indexOf("年") + 1, shijian.indexOf("月")))-1;
                       kri=Integer.valueOf(shijian.substring(shijian.indexOf("月") + 1, shijian.indexOf("日")));
                        // Picking a start date only updates the label and resets the page. No
                        // request is sent until an end date is chosen.
                        pageIndex=1;
                        tv_kaishitime.setText(shijian);
                    }
                }).setType(new boolean[]{true,true,true,false,false,false})// 只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(false)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .setRangDate(startDate1, startDate2)//起始终止年月日设定,能选的范围
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();
                pvTime.setDate(Calendar.getInstance());//弹出选择器时重新设置为当前时间
                pvTime.show();
            }
        });
        tv_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the start label still shows its prompt, no start date was picked, and knian,
                // kyue and kri would still be 0.
                if(tv_kaishitime.getText().toString().equals("请选择开始时间")){
                    ToastUtils.showToast(Shangpinfenxi.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                }else {
                    Calendar startDate = Calendar.getInstance();
                    int year = startDate.get(Calendar.YEAR);
                    int   month = startDate.get(Calendar.MONTH);
                    int   day = startDate.get(Calendar.DAY_OF_MONTH);
                    Calendar startDate1 = Calendar.getInstance();
                    // The lower bound is the chosen start date, so the end cannot fall before it;
                    // the upper bound is today.
                    startDate1.set(knian, kyue, kri);
                    Calendar startDate2 = Calendar.getInstance();
                    startDate2.set(year,month, day);
                    TimePickerView pvTime = new TimePickerBuilder(Shangpinfenxi.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            String shijian = getTime(date);
                            pageIndex=1;
                            tv_endtime.setText(shijian);
                            tv_zhansishijian.setText("你现在查看的是"+ tv_kaishitime.getText().toString()+ "  --  "+tv_endtime.getText().toString()+"的销售情况");
                            //http处理
                            String ks=  tv_kaishitime.getText().toString().replaceAll("年", "-");
                            String js=  tv_endtime.getText().toString().replaceAll("年", "-");
                            String ks1=ks.replaceAll("月", "-");
                            String js1=js.replaceAll("月", "-");
                            // Each label becomes yyyy-MM-dd by turning 年 and 月 into dashes and
                            // dropping 日, e.g. 2019年03月31日 becomes 2019-03-31. initData then
                            // reloads with the new range, with pageIndex already reset to 1.
                            startTime=ks1.replaceAll("日", "");
                            endTime=js1.replaceAll("日", "");
                            initData();



                        }
                    }).setType(new boolean[]{true,true,true,false,false,false})// 只显示年月日
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .setTitleSize(20)//标题文字大小
                            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                            .isCyclic(false)//是否循环滚动
                            .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                            .setTitleColor(Color.BLACK)//标题文字颜色
                            .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                            .setCancelColor(Color.BLUE)//取消按钮文字颜色
                            .setRangDate(startDate1, startDate2)//起始终止年月日设定,能选的范围
                            .isCenterLabel(false)
                            .isDialog(true)
                            .build();
                    pvTime.setDate(Calendar.getInstance());//弹出选择器时重新设置为当前时间
                    pvTime.show();
                }
            }
        });

    }
    /**
     * Produces the yyyy年MM月dd日 text shown in the date labels. The start handler and TextChange
     * parse that exact shape, so changing the pattern affects both.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);


    }
    /**
     * Formats a date as yyyy,MM,dd, e.g. 2019,03,05; the start handler stores this in
     * kaishishijian.
     */
    public String getTime1(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);


    }
    /**
     * Posts the store id, name filter, date range and the popup's sort (as type). A response with
     * code "1" carries pageTotal, the totals, status, money and the data array. Any other code
     * carries a message, which is shown as a toast.
     */
    private void initData() {
        // The loading view is hidden again in both onExcption and onSuccess.
        multipleStatusView.showLoading();
    OkHttpUtils.post()
    .url(ApiManager.findProductProfitList)
    .addParams("store_id", SharedPreferencesUtil.Did(Shangpinfenxi.this))
    .addParams("product_name", product_name)
    .addParams("startTime", startTime)
    .addParams("endTime", endTime)
    .addParams("type", "" + status)
    .build().execute(new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            onExcption("网络请求错误");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                if ("1".equals(code)) {
                    // Each of these keys must be present; a missing one throws JSONException,
                    // which leads to the failure toast.
                    pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                    total_profit =jsonObject.getString("total_profit");
                    total_receivable =jsonObject.getString("total_receivable");
                    Zhuangtai=jsonObject.getString("status");
                    money=jsonObject.getString("money");


                    // The data array is serialized back to text here and parsed again by Gson in
                    // onSuccess.
                    onSuccess(jsonObject.getJSONArray("data").toString());
                } else {
                    String message = jsonObject.getString("message");
                    onExcption(message);
                }
            } catch (JSONException e) {
            onExcption("网络请求失败");
            }
        }

        // Shared failure path for network errors, codes other than 1, and malformed JSON.
        public void onExcption(String s) {
            multipleStatusView.hideLoading();
            adapter.loadMoreComplete();
            adapter.loadMoreFail();
            // Stepping back one page means the next load-more requests the same page number again.
            // For example, a failure at 3 sets 2, and the next load-more returns to 3. Page 1 is
            // never decremented, so pageIndex stays at least 1.
            if(pageIndex > 1) {
                pageIndex--;
            }
            ToastUtils.showToast(Shangpinfenxi.this, s, Toast.LENGTH_SHORT);
        }

        public void onSuccess(String s) throws JSONException {
            multipleStatusView.hideLoading();
            adapter.loadMoreComplete();
            JSONArray array = new JSONArray(s);
            Type type = new TypeToken<ArrayList<Shangpinfenxiban>>() {
            }.getType();
            // The TypeToken keeps the ArrayList<Shangpinfenxiban> element type for Gson.
            ArrayList<Shangpinfenxiban> shangpinfenxiban = (ArrayList<Shangpinfenxiban>) GsonUtils.fromJson(array.toString(), type);
    //返回数据完成;
    tv_zongjia.setText(Utils.decimalToDouble(new BigDecimal(total_profit))+"元");
    // total_profit goes to tv_zongjia, total_receivable to tv_chengben and money to shishou. Each
    // passes through BigDecimal and Utils.decimalToDouble, with 元 appended.
    tv_chengben.setText(Utils.decimalToDouble(new BigDecimal(total_receivable))+"元");
        shishou.setText(Utils.decimalToDouble(new BigDecimal(money))+"元");
    // When Zhuangtai is 1 no figure is computed; otherwise Utils.sub of total_profit and
    // total_receivable fills tv_yujiyingli.
    if(Zhuangtai.equals("1")){
        tv_yujiyingli.setText("---");

    }else {
        double f = Utils.sub(total_profit, total_receivable);
        tv_yujiyingli.setText(Utils.decimalToDouble(BigDecimal.valueOf(f)));

    }

            // Page 1 replaces the list; any later page appends to it.
            if (pageIndex == 1) {
                adapter.setNewData(shangpinfenxiban);
            } else {
                adapter.addData(shangpinfenxiban);
            }

        }
    });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with pageTotal 3: calls at pageIndex 1 and 2 fetch again, and the call at 3
        // marks the list as ended.
        if(pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }
    /**
     * Shows the sort popup as a drop-down under v, building it only on first use.
     */
    private void showPopwin(View v) {
        if (saixuanPopWin == null) {
            // 一个自定义的布局，作为显示的内容
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View contentView = layoutInflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout ll_popwin_dialog_bg = (LinearLayout) contentView.findViewById(R.id.ll_popwin_dialog_bg);
            // Tapping the popup's backdrop closes it without changing the sort.
            ll_popwin_dialog_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        // Focus plus outside-touchable lets a tap outside the popup dismiss it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int measuredWidth = wm.getDefaultDisplay().getWidth();
        // getWidth returns the width passed to the constructor, MATCH_PARENT (-1), and -1 / 2 is 0
        // in integer division. So xoff is half the display width, e.g. 540 on a 1080-pixel
        // display.
        int xoff = measuredWidth / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(v, xoff, 0);

    }
    /**
     * Applies a sort picked in the popup: the clicked view's tag, as an integer string, becomes
     * status. pageIndex goes back to 1 so the reply replaces the list. A missing tag throws
     * NullPointerException and a non-numeric one NumberFormatException.
     */
    public void onPopwin(View view) {
        status = Integer.valueOf(view.getTag().toString());
        pageIndex=1;
        initData();
        saixuanPopWin.dismiss();
    }

    //查找
    public void onSearch(String content) {
        // Queries by the typed name with the current startTime and endTime but sends no type
        // parameter. A network error or a code other than 1 clears the list; a JSONException
        // leaves it unchanged.
        OkHttpUtils.post()
                .url(ApiManager.findProductProfitList)
                .addParams("store_id", SharedPreferencesUtil.Did(Shangpinfenxi.this))
                .addParams("product_name", content)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        adapter.setNewData(new ArrayList<Shangpinfenxiban>());
                        ToastUtils.showToast(Shangpinfenxi.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if ("1".equals(code)) {
                                // Setting pageTotal to 1 makes the next onLoadMoreRequested end
                                // the list instead of paging.
                                pageTotal=1;
                                onSuccess(jsonObject.getJSONArray("data").toString());
                            } else {
                                adapter.setNewData(new ArrayList<Shangpinfenxiban>());
                            }
                        } catch (JSONException e) {
                        }
                    }
                    // Always replaces the list, whatever pageIndex is, and leaves the summary
                    // labels and totals untouched.
                    public void onSuccess(String s) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(s);
                        Type type = new TypeToken<ArrayList<Shangpinfenxiban>>() {
                        }.getType();
                        ArrayList<Shangpinfenxiban> shangpinfenxiban = (ArrayList<Shangpinfenxiban>) GsonUtils.fromJson(array.toString(), type);
                        //返回数据完成;
                        adapter.setNewData(shangpinfenxiban);
                    }
                });
    }
    /**
     * Watches the search box; only onTextChanged acts, the other two callbacks are empty.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each text change fires a request. Non-empty text drops the date range and searches
            // by name; empty text restores the range still shown in the labels, reloads page 1
            // and shows the summary block again.
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0;
            if (hasText) {
                startTime="";
                endTime="";
                onSearch(etActivityKehuguanliSearch.getText().toString());
                ll_yinkai.setVisibility(View.GONE);
                    searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                // The end label ends with 日 only after a date has been picked, e.g. 2019年03月31日
                // becomes 2019-03-31. Otherwise startTime and endTime stay empty, as the text
                // branch left them, and initData asks without a range.
                if (tv_endtime.getText().toString().endsWith("日")) {
                    startTime=tv_kaishitime.getText().toString().replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
                    endTime=tv_endtime.getText().toString().replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
                }
                initData();
                ll_yinkai.setVisibility(View.VISIBLE);
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Binds one Shangpinfenxiban to a row of the shangpinfenxiitem layout.
     */
    private class CustomAdapter extends BaseQuickAdapter<Shangpinfenxiban,BaseViewHolder>{

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Shangpinfenxiban item) {
            TextView tvWenzi =(TextView) helper.getView(R.id.tv_wenzi);
            ImageView ivImage=(ImageView) helper.getView(R.id.iv_imageView);
            TextView textchangkehumc=(TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);//商品名称
            TextView xiaoliang=(TextView)helper.getView(R.id.xiaoliang);//销量
            TextView shoujia=(TextView)helper.getView(R.id.shoujia);//售价
            TextView tv_lirun=(TextView)helper.getView(R.id.tv_lirun);//利润
            TextView tv_kuncun=(TextView)helper.getView(R.id.tv_kuncun);//库存
            // Without an image, the product name is shown as text, and any earlier Glide load on
            // this recycled ImageView is cancelled and cleared. A row therefore never keeps
            // another product's picture.
            if(TextUtils.isEmpty(item.getProduct_img())){
                tvWenzi.setVisibility(View.VISIBLE);
                tvWenzi.setText(item.getProduct_name());
                Glide.clear(ivImage);
                ivImage.setImageDrawable(null);
            }else {
                tvWenzi.setVisibility(View.GONE);
                // DiskCacheStrategy.NONE skips Glide's disk cache, so the image is fetched again
                // unless Glide still holds it in memory.
                Glide.with(Shangpinfenxi.this).load(item.getProduct_img()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
            }
            // Stock below 10 gets the first colour, from 10 up to but not including 30 the second,
            // and anything else the third. For example, 25 takes #cca629.
            if ( Double.valueOf(item.getKucun())<10) {
                tv_kuncun.setTextColor(Color.parseColor("#f25130"));
            } else if (Double.valueOf(item.getKucun())<30) {
                tv_kuncun.setTextColor(Color.parseColor("#cca629"));
            }else {
                tv_kuncun.setTextColor(Color.parseColor("#999996"));
            }
            tv_kuncun.setText("库存: "+item.getKucun()+"");
            xiaoliang.setText("销量: "+item.getNum()+"");
            shoujia.setText("售价: "+item.getProduct_price()+"");
            textchangkehumc.setText(item.getProduct_name());//商品名称





        }
    }

}
