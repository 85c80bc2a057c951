/*
 * Shows a paged ranking of a store's customers by sales total, filtered by year and optionally by
 * month, plus a name search that replaces the list. onCreate binds the views and sets the current
 * year. initData then posts the store id, page number, year and month, and its callback replaces
 * the list on page 1 and appends on later pages. The adapter's load-more hook advances pageIndex
 * up to pageTotal. The title-bar row either opens a year-month picker or resets to the whole
 * current year, and both restart at page 1. Typing runs a name search, while clearing the box
 * reloads the ranking.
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Jingying;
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
 * 销量分析界面
 */

public class Xiaoliangfenxi extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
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
    /**
     * Created lazily on the first showPopwin call and reused afterwards; onPopwin dismisses it, so
     * showPopwin must have run first.
     */
    private PopupWindow saixuanPopWin;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    private CustomAdapter adapter;
    /**
     * Holds the page most recently parsed by initData; it stays null until the first ranking load
     * succeeds.
     */
    private ArrayList<Jingying> array;
    /**
     * The 1-based page last requested. It is reset to 1 on every filter change or emptied search,
     * and stepped back after a failed load.
     */
    private int pageIndex = 1;
    /**
     * The page count from the last ranking response; onSearch forces it to 1 so load-more ends
     * after search results.
     */
    private int pageTotal = 1;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    private int status = 0;
    @Bind(R.id.tv_shijian)
    TextView tv_shijian;
    @Bind(R.id.ll_quannian)
    LinearLayout ll_quannian;
    /**
     * The month parameter of the ranking request. Empty means the whole year; the picker sets it
     * to two digits such as 05.
     */
    private String yue = "";
    /**
     * The year parameter as a string, set by nian() to the current year or by the picker to the
     * chosen one.
     */
    private String nian;
    @Bind(R.id.tv_zhansi)
    TextView tv_zhansi;

    @Override
    protected void onCreate(Bundle sIS) {
        super.onCreate(sIS);
        setContentView(R.layout.jingyinfenxi);
        ButterKnife.bind(this);
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        // nian() must run before initData() so the first request carries a year, and before the
        // next line, which shows that year.
        nian();
        initData();
        tvActivityKehuguanliPaixu.setText("查看"+nian+"全年情况  ");
    }

    /**
     * Resets the year filter to the current calendar year and shows it in the banner and the
     * picker row. It leaves yue untouched, so callers clear the month themselves.
     */
    private void nian() {
        nian=String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        tv_zhansi.setText("您现在查看是"+nian+"年的销售排名");
        tv_zhansi.setVisibility(View.VISIBLE);
        tv_shijian.setText(nian+"年  ");
    }


    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("销售排名");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One row toggles between two modes, and its own label is the mode state.
        llActivityKehuguanliBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // After a month is picked, the label holds this text plus trailing spaces, which trim
             // removes so the comparison matches. A tap then returns to the whole current year;
             // any other label opens the month picker.
             if(tv_shijian.getText().toString().trim().equals("点击查看全年情况")){
                 nian();
                 yue="";
                 pageIndex=1;
                 initData();
             }else{
                 int startYear = Calendar.getInstance().get(Calendar.YEAR);
                 Calendar startDate = Calendar.getInstance();
                 // Calendar months are zero-based, so month 0 is January; this is the earliest
                 // selectable month.
                 startDate.set(2018, 0, 1);
                 Calendar endDate = Calendar.getInstance();
                 // The upper bound is month one of the current year plus two, so with current year
                 // Y the picker reaches January of Y+2.
                 endDate.set(startYear+2, 0, 1);
                 //时间选择器
                 TimePickerView pvTime = new TimePickerBuilder(Xiaoliangfenxi.this, new OnTimeSelectListener() {
                     @Override
                     public void onTimeSelect(Date date, View v) {
                         // For example, a date in month 7 of year Y gives Y年07月, so yue becomes 07
                         // and nian becomes Y.
                         String time=getTime(date);
                         // Takes the text between 年 and 月 of the getTime output, which is the
                         // zero-padded two-digit month, and the picked year before 年.
                         yue=time.substring(time.indexOf("年")+1,time.indexOf("月"));
                         nian=time.substring(0,time.indexOf("年"));
                         // array is null until the first ranking load succeeds, hence the guard
                         // before clearing it.
                         if (array != null) {
                             array.clear();
                             adapter.notifyDataSetChanged();
                         }
                         pageIndex=1;
                         initData();
                         tv_zhansi.setVisibility(View.VISIBLE);
                         tv_zhansi.setText("您现在查看是"+time+"的销售排名");
                         tv_shijian.setText("点击查看全年情况  ");
                     }
                 })
                         .setType(new boolean[]{true, true, false,false,false,false})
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
                 // The builder above enables only the year and month columns, matching getTime's
                 // format; the picker opens on the current month rather than the start of the
                 // range.
                 pvTime.setDate(Calendar.getInstance());
                 pvTime.show();}
            }
        });

    }


    /**
     * Produces a four-digit year, 年, a two-digit month and 月, which is the shape the picker
     * callback splits apart.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    /**
     * Shows a date dialog whose change and confirm listeners are null, so picking or confirming a
     * value changes nothing on this screen.
     */
    private void init() {
        //日期选择器
      DatePickDialog dialog=new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_YMDH);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(null);
        dialog.show();
    }


    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.jingyingitem);
        // Attaching load-more to the RecyclerView makes scrolling near the end call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's customer id is passed to the detail screen as a string extra
                // named id.
                Jingying storage = (Jingying) adapter.getData().get(position);
                startActivity(new Intent(Xiaoliangfenxi.this, ZPKeHuDetailActivity.class)
                        .putExtra("id", storage.getCustomer_id()+""));
            }
        });
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires TextChange, which hides this button and reloads the
                // ranking.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }


    private void initData() {
        // Captures the page this request is for. If pageIndex has moved on by the time the
        // response arrives, for example reset to 1 while page 3 was in flight, the response is
        // dropped so stale rows are not added.
        final int requestPage = pageIndex;
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.OrderRanking)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("year",nian)
                .addParams("month",yue)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (requestPage != pageIndex) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 1 counts as success; any other code shows the server's
                            // message.
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                // The rows sit in an array named object inside the top-level
                                // object.
                                JSONArray jsonArray = jsonObject.getJSONObject("object").getJSONArray("object");
                                onSuccess(jsonArray.toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared failure path for server errors and unparsable responses.
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // After any failure load-more is marked failed, so scrolling will not retry
                        // on its own; a tap on the row asks again.
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            // Undoes the increment made by onLoadMoreRequested, so the same page
                            // is requested again next time; page 1 is never decremented.
                            pageIndex--;
                        }
                        ToastUtils.showToast(Xiaoliangfenxi.this, msg, Toast.LENGTH_SHORT);
                    }

                    // Parses one page of rows into Jingying items and hands them to the adapter.
                    public void onSuccess(String array) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(array);
                        Type listType = new TypeToken<ArrayList<Jingying>>() {
                        }.getType();
                        // The field is overwritten with this page alone, not with the accumulated
                        // list.
                        Xiaoliangfenxi.this.array = GsonUtils.fromJson(jsonArray.toString(), listType);
                        // Page 1 means a new filter or a reset, so it replaces the shown rows;
                        // later pages append.
                        if (pageIndex == 1) {
                            adapter.setNewData(Xiaoliangfenxi.this.array);
                        } else {
                            adapter.addData(Xiaoliangfenxi.this.array);
                        }
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // With pageIndex 2 of pageTotal 3, page 3 is requested. At 3 of 3 the adapter shows its
        // end state and no request is sent.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Drives search from the edit box; only onTextChanged acts.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Non-empty text searches by name and shows the clear button. Empty text resets
            // pageIndex, hides the button and reloads the ranking list.
            boolean has = etActivityKehuguanliSearch.getText().length() > 0;
            if (has) {
                // Each change that leaves text sends a fresh query, so every keystroke makes a
                // request.
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                searchClear.setVisibility(View.INVISIBLE);
                initData();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {


        }

    }

    /**
     * Shows the sort popup below the given view, inflating it only on first use.
     */
    private void showPopwin(View view) {
        if (saixuanPopWin == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popView = layoutInflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popView.findViewById(R.id.ll_popwin_dialog_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // Being focusable and outside-touchable and having a non-null background together let a
        // touch outside the popup dismiss it.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The popup was built with MATCH_PARENT, so getWidth() returns -1 and -1 / 2 truncates to
        // 0. The offset is then half the screen width, e.g. 540 on a 1080-pixel display.
        int widthPix = width / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(view, widthPix, 0);
    }

    /**
     * Receives one of the popup's option views, whose tag must be a numeric string or
     * Integer.valueOf throws. It stores the choice in status and resets the page, but starts no
     * reload.
     */
    public void onPopwin(View view) {
        status = Integer.valueOf(view.getTag().toString());
        pageIndex = 1;
        saixuanPopWin.dismiss();
    }

    /**
     * Replaces the list with the store's name matches and forces pageTotal to 1 so load-more ends;
     * pageIndex is left as it is. A non-1 code or bad JSON empties the list, while a network error
     * only shows a toast.
     */
    public void onSearch(final String msg) {
        OkHttpUtils
                .post()
                .url(ApiManager.likeOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", msg)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(Xiaoliangfenxi.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = 1;
                                JSONObject jsonObject2 = jsonObject.getJSONObject("object");
                                // Search results sit under data, unlike the ranking response's
                                // nested object array.
                                JSONArray jsonArray = jsonObject2.getJSONArray("data");
                                onSuccess(jsonArray.toString());
                            } else {
                                adapter.setNewData(new ArrayList<Jingying>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Jingying>());
                        }
                    }

                    public void onSuccess(String array) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(array);
                        Type listType = new TypeToken<ArrayList<Jingying>>() {
                        }.getType();
                        ArrayList<Jingying> list = GsonUtils.fromJson(jsonArray.toString(), listType);
                        adapter.setNewData(list);
                    }
                });
    }

    /**
     * Unregisters from EventBus to balance the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String events posted under the tag refulsh_list while the activity is registered;
     * the payload is not used.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String stacode) {
    }

    /**
     * Renders each Jingying as one row with its name, its phone and its total amount.
     */
    private class CustomAdapter extends BaseQuickAdapter<Jingying, BaseViewHolder> {
        //填入想要使用的模板id
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Jingying item) {
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_phone = holder.getView(R.id.tv_phone);
            TextView tv_money = holder.getView(R.id.tv_money);
            tv_name.setText("姓名：" + item.getName());
            tv_phone.setText("电话：" + item.getPhone());
            // The total is wrapped in a BigDecimal and formatted by Utils.decimalToDouble before
            // the 元 suffix is added.
            tv_money.setText(Utils.decimalToDouble(new BigDecimal(item.getTotal_money()))+"元");
        }
    }
}
