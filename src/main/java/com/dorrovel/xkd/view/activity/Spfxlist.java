/*
 * Shows a paged, sortable list of per-product sales figures for one store, which the user can
 * filter by name search, product category and date range. Nearly every user action changes shared
 * state (pageIndex, type, typeName, product_name) and then calls initData. initData posts that
 * state, together with the status, startTime and endTime extras from the launching Intent, and
 * then replaces or appends the adapter's rows depending on pageIndex. While search text is
 * present, onSearch sends a separate single-page request. EventBus registration in onCreate is
 * paired with unregistration in onDestroy, and a refulsh_list event reloads page one.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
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
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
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
 * 商品分析
 */
public class Spfxlist extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * These fields are filled by Spfxlist$$ViewBinder when ButterKnife.bind runs in onCreate, so
     * none of them may be used before that call. They are package-private so that the binder can
     * assign them.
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
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.iv_sort_sales_volume)
    ImageView iv_sort_sales_volume;
    @Bind(R.id.iv_sort_profit)
    ImageView iv_sort_profit;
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
    @Bind(R.id.ll_yinkai)
    LinearLayout ll_yinkai;
    @Bind(R.id.shishou)
    TextView shishou;
    @Bind(R.id.tv_zhonglei)
    TextView tv_zhonglei;
    @Bind(R.id.tv_zansi)
    TextView tv_zansi;
    /**
     * Created the first time showTypePopwin runs and reused after that, so the category layout is
     * inflated only once per activity.
     */
    private PopupWindow typePopWin;
    //<editor-fold desc="属性或变量">
    private CustomAdapter adapter;
    /**
     * The page that initData will request. A value of 1 makes a successful response replace the
     * list instead of extending it. Every sort, filter, date or refresh change resets it to 1
     * before reloading.
     */
    private int pageIndex = 1;
    /**
     * The page count from the last successful initData response. onSearch forces it to 1, so after
     * a search load-more ends straight away.
     */
    private int pageTotal = 1;
    /**
     * The current search text; an empty string sends an unfiltered request. The text stays set
     * after a search, so later sort, category and paging requests keep the same filter.
     */
    private String product_name = "";
    private String total_receivable;
    private String total_profit;
    /**
     * 1 销量 上  2 销量 下  3 利润上  4  利润下
     */
    private int type = 2;
    /**
     * The category label sent as typeName. Empty means all categories; onPopwin sets it.
     */
    private String typeName = "";
    //</editor-fold>
    private int knian;

    /**
     * knian, kyue and kri hold the picked start date, with kyue zero-based like Calendar.MONTH.
     * They become the lower bound of the end-date picker and stay 0 until a start date is picked.
     */
    private int kyue;
    private int kri;
    private String kaishishijian;
    private String money;
    private String Zhuangtai;

    /**
     * Order matters here: the layout must be set before bind, and the views must be bound before
     * initStatusBar, initTitleBar and initView use them. The Intent must carry a status extra,
     * because equals is called on it directly. Values 1 to 4 choose the heading text, and 3 also
     * shows the startTime and endTime extras; any other value leaves tv_zansi untouched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangpinfenxi);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        // Hidden from the start; no other code in this class changes its visibility.
        ll_yinkai.setVisibility(View.GONE);

        initView();
        // The first request goes out before the heading and sort arrow are set up; its result
        // arrives later through the callback, which uses the adapter created in initView.
        initData();
        if (getIntent().getStringExtra("status").equals("1")) {
            tv_zansi.setVisibility(View.VISIBLE);
            tv_zansi.setText("本月销售情况");
        } else if (getIntent().getStringExtra("status").equals("2")) {
            tv_zansi.setVisibility(View.VISIBLE);
            tv_zansi.setText("本年销售情况");
        } else if (getIntent().getStringExtra("status").equals("3")) {
            tv_zansi.setVisibility(View.VISIBLE);
            tv_zansi.setText(getIntent().getStringExtra("startTime") + "----" + getIntent().getStringExtra("endTime") + "销售情况");
        } else if (getIntent().getStringExtra("status").equals("4")) {
            tv_zansi.setVisibility(View.VISIBLE);
            tv_zansi.setText("本日销售情况");
        }

        initTypeView();
    }

    /**
     * Shows exactly one sort arrow: the sales arrow for types 1 and 2, the profit arrow for types
     * 3 and 4. Types 1 and 3 use the up image and types 2 and 4 the down image. Any value other
     * than 1, 2 or 3 falls into the last branch and is drawn like 4.
     */
    private void initTypeView() {
        if (type == 1) {
            iv_sort_sales_volume.setBackgroundResource(R.mipmap.iv_sort_up);
            iv_sort_profit.setVisibility(View.GONE);
            iv_sort_sales_volume.setVisibility(View.VISIBLE);


        } else if (type == 2) {
            iv_sort_sales_volume.setBackgroundResource(R.mipmap.iv_sort_down);
            iv_sort_profit.setVisibility(View.GONE);
            iv_sort_sales_volume.setVisibility(View.VISIBLE);

        } else if (type == 3) {
            iv_sort_profit.setBackgroundResource(R.mipmap.iv_sort_up);

            iv_sort_profit.setVisibility(View.VISIBLE);
            iv_sort_sales_volume.setVisibility(View.GONE);

        } else {
            iv_sort_profit.setBackgroundResource(R.mipmap.iv_sort_down);
            iv_sort_profit.setVisibility(View.VISIBLE);
            iv_sort_sales_volume.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("商品分析");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title-bar area simply closes this screen.
                finish();
            }
        });
    }

    /**
     * Sets up the list with its item-click and load-more hooks, the search box, the category popup
     * trigger and the two date pickers. It must run after binding and before initData's first
     * response, because that response fills the adapter created here.
     */
    private void initView() {
        // The heading starts with the current month; it is replaced by the picked range once an
        // end date is chosen.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月 ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        tv_zhansishijian.setText("你现在查看的是" + str + "的销售情况");
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.shangpinfenxiitem);
        swipeTarget.setAdapter(adapter);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested on this
        // activity as the list reaches its end.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the row matches what is on
                // screen. The product's id and name are passed as strings to the detail screen.
                Shangpinfenxiban item = (Shangpinfenxiban) adapter.getData().get(position);
                startActivity(new Intent(Spfxlist.this, Shangpinfenxidetail.class)
                        .putExtra("product_id", "" + item.getProduct_id())
                        .putExtra("name", "" + item.getProduct_name()));
            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etActivityKehuguanliSearch.setText("");

            }
        });
        tv_zhonglei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePopwin(tv_zhonglei);
            }
        });

        tv_kaishitime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//时间选择器
                Calendar selectedDate = Calendar.getInstance();

                int year = selectedDate.get(Calendar.YEAR);
                int month = selectedDate.get(Calendar.MONTH);
                int day = selectedDate.get(Calendar.DAY_OF_MONTH);


                Calendar startDate = Calendar.getInstance();
                // The earliest selectable start date is fixed here, with the month zero-based as
                // Calendar expects; the latest is today.
                startDate.set(2018, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(year, month, day);
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(Spfxlist.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = getTime(date);
                        // time is used for the label and for the parsing below, while
                        // kaishishijian keeps a comma-separated copy of the same date from
                        // getTime1.
                        kaishishijian = getTime1(date);

                        // The label has the form yyyy年MM月dd日, so the year is the text before 年,
                        // the month is between 年 and 月, and the day is between 月 and 日. The month
                        // is lowered by one to match Calendar; for example, a month text of 03
                        // gives kyue 2.
                        knian = Integer.valueOf(time.substring(0, time.indexOf("年")));
                        kyue = Integer.valueOf(time.substring(time.indexOf("年") + 1, time.indexOf("月"))) - 1;
                        kri = Integer.valueOf(time.substring(time.indexOf("月") + 1, time.indexOf("日")));
                        // Picking a start date only resets the page and updates the label. No
                        // request is sent until an end date is chosen.
                        pageIndex = 1;


                        tv_kaishitime.setText(time);


                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(false)
                        .setTextColorCenter(Color.BLACK)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLUE)
                        .setCancelColor(Color.BLUE)
                        .setRangDate(startDate, endDate)
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();
                // The wheel always opens on today, whatever was chosen before.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();


            }
        });


        tv_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the label still shows its placeholder, no start date has been picked, and
                // knian, kyue and kri would still be 0.
                if (tv_kaishitime.getText().toString().equals("请选择开始时间")) {
                    ToastUtils.showToast(Spfxlist.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                } else {
                    //时间选择器
                    Calendar selectedDate = Calendar.getInstance();

                    int year = selectedDate.get(Calendar.YEAR);
                    int month = selectedDate.get(Calendar.MONTH);
                    int day = selectedDate.get(Calendar.DAY_OF_MONTH);


                    Calendar startDate = Calendar.getInstance();
                    // The end picker's range runs from the chosen start date to today, so an end
                    // date earlier than the start cannot be picked.
                    startDate.set(knian, kyue, kri);
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(year, month, day);
                    //时间选择器
                    TimePickerView pvTime = new TimePickerBuilder(Spfxlist.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            String time = getTime(date);

                            pageIndex = 1;
                            tv_endtime.setText(time);
                            // The heading is rebuilt from the text of both date labels, so it
                            // shows exactly what the user picked.
                            tv_zhansishijian.setText("你现在查看的是" + "" + tv_kaishitime.getText().toString() + "  --  " + tv_endtime.getText().toString() + "的销售情况");
                            String startTime = tv_kaishitime.getText().toString();
                            String endTime = tv_endtime.getText().toString();
                            startTime = startTime.replaceAll("年", "-");
                            endTime = endTime.replaceAll("年", "-");
                            startTime = startTime.replaceAll("月", "-");
                            endTime = endTime.replaceAll("月", "-");

                            initData();

                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setTitleSize(20)
                            .setOutSideCancelable(true)
                            .isCyclic(false)
                            .setTextColorCenter(Color.BLACK)
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE)
                            .setCancelColor(Color.BLUE)
                            .setRangDate(startDate, endDate)
                            .isCenterLabel(false)
                            .isDialog(true)
                            .build();
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();

                }

            }
        });
    }

    /**
     * Produces the yyyy年MM月dd日 form that the start-date parsing relies on. A new SimpleDateFormat
     * is built on each call because that class is not thread-safe to share.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * The same date as getTime, but with comma separators and no year, month or day suffixes.
     */
    public String getTime1(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);
    }

    /**
     * Shows the loading view, then posts the current filters, the page number and a fixed page
     * size of 15. The callback decides between replacing and appending from pageIndex, so
     * pageIndex must already hold the wanted page when this is called.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.findProductFeiXis)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("product_name", product_name)
                .addParams("type", "" + type)
                .addParams("typeName", "" + typeName)
                .addParams("pageNumber", "" + pageIndex)
                .addParams("pageSize", "15")
                .addParams("status", getIntent().getStringExtra("status"))
                .addParams("startTime", getIntent().getStringExtra("startTime"))
                .addParams("endTime", getIntent().getStringExtra("endTime"))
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
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a code of "1" counts as success; any other code shows the
                            // server's message. A missing code, pageTotal or data field throws
                            // JSONException and is reported as a failed request.
                            if ("1".equals(jsonObject.getString("code"))) {
                                // Refreshed on every successful page, so onLoadMoreRequested
                                // always compares against the latest count.
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                onSuccess(jsonObject.getJSONArray("data").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Stops the loading view and the load-more footer, and marks load-more failed so
                    // a tap on the footer retries. Stepping the page back means the failed page is
                    // requested again next time.
                    // For example, if page 3 fails, pageIndex returns to 2 and the next load-more
                    // asks for page 3.
                    public void onExcption(String excption) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(Spfxlist.this, excption, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(data);
                        // The TypeToken keeps the ArrayList<Shangpinfenxiban> element type at
                        // runtime, so Gson builds bean objects instead of generic maps.
                        Type typess = new TypeToken<ArrayList<Shangpinfenxiban>>() {
                        }.getType();
                        ArrayList<Shangpinfenxiban> data1 = (ArrayList<Shangpinfenxiban>) GsonUtils.fromJson(jsonArray.toString(), typess);

                        // Page 1, which follows any sort, filter or refresh, replaces the list;
                        // any later page is appended below the rows already shown.
                        if (pageIndex == 1) {
                            adapter.setNewData(data1);
                        } else {
                            adapter.addData(data1);
                        }

                    }
                });
    }

    /**
     * Tapping the popup's background area dismisses it. Each category choice reaches onPopwin,
     * which reads a numeric tag from the tapped view.
     */
    private void showTypePopwin(View v) {
        if (typePopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.shangpingzhonglei, null);
            typePopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout llPopwinDialogBg = (LinearLayout) view.findViewById(R.id.ll_popwin_dialog_bg);
            llPopwinDialogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typePopWin.dismiss();
                }
            });

        }
        // Focusable, outside-touchable and a non-null background are set together so that a touch
        // outside the popup or the back key dismisses it.
        typePopWin.setFocusable(true);
        typePopWin.setOutsideTouchable(true);  //点击屏幕任意地方消失
        typePopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 2;
        // getWidth returns the width given at construction, MATCH_PARENT (-1), and -1 / 2 is 0 in
        // int division. The x offset is therefore half the display width; for example, 540 on a
        // display 1080 pixels wide.
        width -= typePopWin.getWidth() / 2;  //位置居中
        typePopWin.showAsDropDown(v, width, 0);
    }

    public void onPopwin(View view) {
        // The local type shadows the sort field, so choosing a category never changes the sort
        // order. Tags 0 to 3 pick a fixed category label, and 4 clears it to mean all categories.
        // Each of these reloads page 1, dismisses the popup and shows the choice; any other tag
        // only resets pageIndex.
        int type = Integer.valueOf(view.getTag().toString());
        pageIndex = 1;
        if (type == 0) {
            typeName = "肥料";
            initData();

            typePopWin.dismiss();
            tv_zhonglei.setText("肥料");
        } else if (type == 1) {
            typeName = "农药";
            initData();

            typePopWin.dismiss();
            tv_zhonglei.setText("农药");
        } else if (type == 2) {
            typeName = "种子";
            initData();

            typePopWin.dismiss();
            tv_zhonglei.setText("种子");
        } else if (type == 3) {
            typeName = "其它";
            initData();

            typePopWin.dismiss();
            tv_zhonglei.setText("其它");
        } else if (type == 4) {
            pageIndex = 1;
            typeName = "";
            initData();

            typePopWin.dismiss();
            tv_zhonglei.setText("全部种类");
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // With pageIndex 2 and pageTotal 3, the next call requests page 3. At page 3 it calls
        // loadMoreEnd, which stops further requests. If a request fails, onExcption steps
        // pageIndex back so the same page is asked for again.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Runs on every keystroke. Non-empty text goes to onSearch for a single-page filtered result,
     * while clearing the box reloads the full list through initData. product_name is updated
     * either way, so clearing the text also removes the filter from later requests.
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean textcheang = s.toString().length() > 0;
            pageIndex = 1;
            product_name = s.toString();
            if (textcheang) {

                onSearch(product_name);
            } else {
                initData();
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
     * Binds one Shangpinfenxiban row. convert can receive a view recycled from another row, so the
     * image branch below resets whatever the previous row left behind.
     */
    private class CustomAdapter extends BaseQuickAdapter<Shangpinfenxiban, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Shangpinfenxiban item) {
            TextView tvWenzi = helper.getView(R.id.tv_wenzi);
            ImageView ivImage = helper.getView(R.id.iv_imageView);

            TextView tvName = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tvXiaoliang = helper.getView(R.id.xiaoliang);
            TextView tvShoujia = helper.getView(R.id.shoujia);
            TextView tvLirun = helper.getView(R.id.tv_lirun);

            TextView tvKuncun = helper.getView(R.id.tv_kuncun);
            // With no image URL, the recycled view's load and picture are cleared and the name
            // text stands in for the picture.
            if (TextUtils.isEmpty(item.getProduct_img())) {
                tvWenzi.setVisibility(View.VISIBLE);
                tvWenzi.setText(item.getProduct_name());
                Glide.clear(ivImage);
                ivImage.setImageDrawable(null);
            } else {
                tvWenzi.setVisibility(View.GONE);
                Glide.with(Spfxlist.this).load(item.getProduct_img()).into(ivImage);
            }
            // The profit line shows the result of Utils.sub on the item's profit and receivable,
            // formatted with the pattern 0.00 and followed by 元.
            tvLirun.setText("利润: " + Utils.decimalFormat("0.00", Utils.sub(item.getProfit(), item.getReceivable())) + "元");
            tvXiaoliang.setText("销量: " + item.getNum());
            tvShoujia.setText("售价: " + item.getProduct_price());
            tvName.setText(item.getProduct_name());
        }
    }

    /**
     * Sends the same request as initData, using the given text and page 1, but always replaces the
     * list and sets pageTotal to 1. As a result, reaching the end of the results ends load-more
     * instead of fetching page 2. A code other than "1" empties the list.
     */
    public void onSearch(String data) {
        pageIndex = 1;
        OkHttpUtils
                .post()
                .url(ApiManager.findProductFeiXis)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("product_name", data)
                .addParams("type", "" + type)
                .addParams("typeName", "" + typeName)
                .addParams("pageNumber", "" + pageIndex)
                .addParams("pageSize", "15")
                .addParams("startTime", getIntent().getStringExtra("startTime"))
                .addParams("endTime", getIntent().getStringExtra("endTime"))
                .addParams("status", getIntent().getStringExtra("status"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = 1;
                                onSuccess(jsonObject.getJSONArray("data").toString());
                            } else {


                                adapter.setNewData(new ArrayList<Shangpinfenxiban>());

                            }
                        } catch (JSONException e) {

                        }
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(data);
                        Type typess = new TypeToken<ArrayList<Shangpinfenxiban>>() {
                        }.getType();
                        ArrayList<Shangpinfenxiban> data1 = (ArrayList<Shangpinfenxiban>) GsonUtils.fromJson(jsonArray.toString(), typess);
                        adapter.setNewData(data1);


                    }
                });
    }

    /**
     * 点击切换排序
     */
    @OnClick({R.id.ll_sort_sales_volume, R.id.ll_sort_profit})
    public void onViewClicked(View view) {
        // Tapping the sales row switches to type 2 (down arrow) from any other order, and a second
        // tap flips it to 1. The profit row does the same with 4 and 3. For example, starting at
        // 1: profit tap gives 4, a second profit tap gives 3, then a sales tap gives 2.
        switch (view.getId()) {
            case R.id.ll_sort_sales_volume:
                if (type != 2) {
                    type = 2;
                } else {
                    type = 1;
                }
                // Any sort change restarts from page 1 so the reordered rows replace the list
                // instead of extending it.
                pageIndex = 1;
                initTypeView();
                initData();
                break;
            case R.id.ll_sort_profit:
                if (type != 4) {
                    type = 4;
                } else {
                    type = 3;
                }
                pageIndex = 1;
                initTypeView();
                initData();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, EventBus would keep delivering
        // refulsh_list events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到通知时刷新列表
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String data) {
        // Runs for the refulsh_list tag, ignoring the String payload. The current search, category
        // and sort are kept; only the page goes back to 1.
        pageIndex = 1;
        initData();
    }
}
