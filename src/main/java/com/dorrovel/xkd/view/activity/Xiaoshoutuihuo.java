/*
 * Shows a paged list of orders for the stored shop, with a total line above it, a filter popup for
 * customer and date range, and a search by name. initData posts the stored filters: type 0 fetches
 * one page of orders and type 1 fetches the total. Each page passes through a date-grouping pass
 * that marks which rows open a new day, and CustomAdapter then draws the rows. The filter, clear,
 * refresh and empty-search paths set pageIndex to 1 before reloading. Load-more raises pageIndex,
 * and search caps pageTotal. The filter popup is built once, and its pickers store the dates and
 * customer_id that the next initData call sends.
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
import android.text.TextUtils;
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
import com.dorrovel.xkd.bean.Zhangdan;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Also serves as the adapter's load-more listener, so onLoadMoreRequested runs when the list
 * scrolls near its end.
 */
public class Xiaoshoutuihuo extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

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


    private CustomAdapter adapter;
    private PopupWindow saixuanPopWin;
    /**
     * Text form of the picked customer's id. It is empty until a customer is chosen and emptied
     * again by clear.
     */
    private String customer_id = "";

    /**
     * 1-based page number sent as pageNum. Load-more raises it, a failed request steps it back
     * while it is above 1, and the filter, clear, refresh and empty-search paths reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last list response. Search sets it to 1, which stops load-more.
     */
    private int pageTotal = 1;
    /**
     * Sent unchanged with every list and total request. Nothing in this class assigns it after its
     * declaration.
     */
    private int status = 0;

    /**
     * Assigned when the popup is first built and written by onActivityResult. The customer picker
     * opens only from that popup, so this field is set before any result arrives.
     */
    private TextView mingzi;

    /**
     * Day text of the last row that got a date header. It carries across pages, so a page that
     * continues the same day does not repeat the header.
     */
    private String time = "";
    /**
     * Parts of the picked start date. The month is 0-based, as Calendar.set expects. Together they
     * set the lower bound of the end picker.
     */
    private int kyue;
    private int kri;
    private int knian;
    /**
     * Stored as year-month-day text and sent with every list and total request. Both stay empty
     * until an end date is picked and are emptied again by clear.
     */
    private String startTime = "";
    private String endTime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyswl);
        // Must come after setContentView so the binder can find the views. Every @Bind field is
        // null before this call.
        ButterKnife.bind(this);
        // Registering makes onRefulsh reachable through EventBus. onDestroy undoes it.
        EventBus.getDefault().register(this);

        ll_saitop.setVisibility(View.VISIBLE);
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);

        initStatusBar(statusBar);
        initTitleBar();
        initView();
        // Sends two independent requests, one for page 1 of the list and one for the total line.
        // They may finish in either order, because each success path updates different views.
        initData(0);
        initData(1);
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("销售退货");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //选择的客户
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the request code used when the popup opens Xzkh, and 66 is the result code that
        // carries a choice. Any other combination leaves the stored filter unchanged.
        if (requestCode==666&&resultCode==66){
            mingzi.setText(data.getStringExtra("name"));
            // Stores the int extra as text. A missing extra yields "0", which initData treats like
            // empty and leaves out of the request.
            customer_id=String.valueOf(data.getIntExtra("customer_id",0));
        }
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhangdanitem);
        // Links load-more to this activity and this list, so the adapter calls onLoadMoreRequested
        // near the end of the data.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the clicked row is the one on
                // screen after any search, reload or appended page.
                Zhangdan item = (Zhangdan) adapter.getData().get(position);
                startActivity(new Intent(Xiaoshoutuihuo.this,Tuihuodancaozuo.class).putExtra("order_info_id",""+item.getOrder_info_id()));
            }
        });

        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        etActivityKehuguanliSearch.setHint("搜索客户姓名");
        // TextChange runs on every edit, so each keystroke sends its own request.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires TextChange with no text, which reloads page 1 of the
                // unsearched list.
                etActivityKehuguanliSearch.setText("");
            }
        });

        ll_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the popup anchored below tv_topce and switches the arrow to its open
                // image. mDismissListener switches it back.
                saixuanPopWin(tv_topce);
                iv_saixuantu.setImageResource(R.drawable.saixuantop);
            }
        });
    }


    //筛选PopWindow
    private void saixuanPopWin(View view) {
        // The popup is built only on its first opening. Later openings reuse it, so the picked
        // dates, the customer name and the toggle state stay between openings.
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.zhangdansaixuan, null);
            saixuanPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final TextView tv_end = (TextView) layout.findViewById(R.id.tv_end);
            final TextView tv_kaishi = (TextView) layout.findViewById(R.id.tv_kaishi);
            final ImageView iv_xiansi= (ImageView) layout.findViewById(R.id.iv_xiansi);

            LinearLayout ll_xuanzeks = (LinearLayout) layout.findViewById(R.id.ll_xuanzeks);
            LinearLayout ll_endxz = (LinearLayout) layout.findViewById(R.id.ll_endxz);
            LinearLayout ll_queding = (LinearLayout) layout.findViewById(R.id.ll_queding);
            LinearLayout ll_qingkong= (LinearLayout)layout.findViewById(R.id.ll_qingkong);
            LinearLayout ll_xzkeh= (LinearLayout)layout.findViewById(R.id.ll_xzkeh);
            LinearLayout ll_cedan= (LinearLayout)layout.findViewById(R.id.ll_cedan);
            ll_cedan.setVisibility(View.GONE);

             // Kept in a field because onActivityResult writes the chosen customer's name into it.
             mingzi = (TextView) layout.findViewById(R.id.mingzi);
            TextView stname = (TextView) layout.findViewById(R.id.tv_stname);
            stname.setText("选择客户");






            ll_xzkeh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(getApplicationContext(),Xzkh.class);
                    intent.putExtra("zhuangtai","xiao");
                    // The choice comes back through onActivityResult under this request code.
                    startActivityForResult(intent,666);
                }
            });


            // The icon starts out matching cexiao. Each tap below flips both the icon and the
            // value between "1" and empty.
            if (cexiao.equals("1")){
                iv_xiansi.setImageResource(R.drawable.dakaisx);
            }else {
                iv_xiansi.setImageResource(R.drawable.gbsaixuan);
            }
            iv_xiansi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cexiao.equals("1")){
                        iv_xiansi.setImageResource(R.drawable.gbsaixuan);
                        cexiao="";
                    }else {
                        iv_xiansi.setImageResource(R.drawable.dakaisx);
                        cexiao="1";
                    }
                }
            });




            ll_xuanzeks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //开始时间
                     /*日期选择器*/
                    final Calendar selectedDate = Calendar.getInstance();

                    // The picker range runs from a fixed first day up to today. Months from
                    // Calendar are 0-based, and the literal 0 below also means the first month.
                    Calendar now = Calendar.getInstance();
                    int year = now.get(Calendar.YEAR);
                    int month = now.get(Calendar.MONTH); // 注意，月份是从0开始的
                    int day = now.get(Calendar.DAY_OF_MONTH);

                    Calendar startDate = Calendar.getInstance();
                    startDate.set(2018, 0, 01);
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(year, month, day);

                    TimePickerView pvTime = new TimePickerBuilder(Xiaoshoutuihuo.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调

                            String shijian = getTime(date);
                            String year = shijian.substring(0, shijian.indexOf("年"));

                            knian=Integer.valueOf(year);



                            String month = shijian.substring(shijian.indexOf("年")+1, shijian.indexOf("月"));

                            // The year, month and day are cut from the getTime text between its
                            // markers. Example: month text 07 gives Integer.valueOf 7, and
                            // subtracting 1 gives kyue 6, the 0-based value the end picker's
                            // Calendar.set needs.
                            kyue=Integer.valueOf(month)-1;



                            String day = shijian.substring(shijian.indexOf("月")+1, shijian.indexOf("日"));

                            kri=Integer.valueOf(day);

                            // Picking a start date only resets paging. No request is sent until
                            // confirm.
                            pageIndex=1;

                            // tv_kaishi holding text is what lets the end picker open.
                            tv_kaishi.setText(shijian);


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

                    // Both pickers open on today, because selectedDate is the current time.
                    pvTime.setDate(selectedDate);
                    pvTime.show();
                }
            });


            // The start text, not the stored knian, kyue and kri, decides whether this picker may
            // open. Clear empties the text but keeps those numbers, so the picker cannot open on
            // an old start date.
            ll_endxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //结束时间

                    if (tv_kaishi.getText().toString().equals("")){
                        ToastUtils.showToast(Xiaoshoutuihuo.this,"请先选择开始的时间",Toast.LENGTH_SHORT);
                    }else {

                        Calendar now = Calendar.getInstance();
                        int year = now.get(Calendar.YEAR);
                        int month = now.get(Calendar.MONTH); // 注意，月份是从0开始的
                        int day = now.get(Calendar.DAY_OF_MONTH);

                        Calendar startDate = Calendar.getInstance();
                        // The lower bound is the picked start day, so the end date cannot come
                        // before it. The upper bound is today.
                        startDate.set(knian,kyue,kri);//最小日期

                        Calendar endDate = Calendar.getInstance();
                        endDate.set(year,month,day);//最大日期



                         /*日期选择器*/
                        final Calendar selectedDate = Calendar.getInstance();
                        TimePickerView pvTime = new TimePickerBuilder(Xiaoshoutuihuo.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                String shijian = getTime(date);
                                pageIndex=1;
                                tv_end.setText(shijian);

                                // startTime and endTime are written only here. A start date picked
                                // again later takes effect only after an end date is picked again.
                                String kaishi = tv_kaishi.getText().toString().replaceAll("年", "-");
                                String jieshu = tv_end.getText().toString().replaceAll("年", "-");

                                // Replacing 年 and 月 with "-" and then dropping 日 turns the getTime
                                // text into year-month-day form, for example 07月 becomes 07-,
                                // before startTime and endTime are stored.
                                String seyu = kaishi.replaceAll("月", "-");
                                String same = jieshu.replaceAll("月", "-");

                                //开始时间筛选的时间
                                startTime = seyu.replaceAll("日","");
                                //结束时间筛选的时间
                                endTime = same.replaceAll("日","");


                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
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
                        pvTime.setDate(selectedDate);
                        pvTime.show();
                    }
                }
            });

            //清空

            ll_qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every filter and also time, the date-grouping marker, so the next
                    // first row gets a date header again. The list and the total line are reloaded.
                    pageIndex=1;
                    cexiao="";
                    customer_id="";
                    mingzi.setText("");
                    endTime="";
                    startTime = "";
                    tv_kaishi.setText("");
                    tv_end.setText("");
                    time="";
                    initData(0);
                    initData(1);
                    // Dismissing also runs mDismissListener, which sets the same closed-arrow
                    // image as the next line.
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });

            ll_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm applies the stored customer_id, startTime and endTime by reloading
                    // page 1 and the total.
                    pageIndex=1;
                    initData(0);
                    initData(1);
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });



        }

        // Applied on every opening, not only the first. Focus plus outside touch let a tap outside
        // close the popup, which then runs mDismissListener.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        saixuanPopWin.isShowing();
        saixuanPopWin.setOnDismissListener(mDismissListener);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        //获取屏幕宽度的一半
        int screenWidth = wm.getDefaultDisplay().getWidth()/2;
        int popWidth = saixuanPopWin.getWidth()/2;
        /*popWindow的下边位置*/

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int[] a = new int[2];

            view.getLocationInWindow(a);

            // From N up to but not including O, the popup is placed by absolute position: x is 0
            // and y is the anchor's top in the window plus its height, so it sits just below the
            // anchor.
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + view.getHeight());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            saixuanPopWin.showAsDropDown(view);
        } else {
            saixuanPopWin.showAsDropDown(view);
        }


    }

    //消失
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Restores the closed-arrow image on every way of closing: an outside tap, Back,
            // confirm or clear.
            iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        }
    };

    /**
     * The start-picker parsing and the startTime/endTime conversion both cut this exact text, so
     * changing the pattern breaks both. A new formatter is made per call, so no formatter state is
     * shared.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    public String getTime1(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);
    }

    /**
     * 获取数据
     */
    private void initData(final int type) {
        multipleStatusView.showLoading();
        // Type 0 posts to the list endpoint. Any other value posts to the total endpoint with the
        // same parameters.
        String url = type == 0 ? ApiManager.OrderInfo : ApiManager.findOrderTotalMoney;
        PostFormBuilder builder = OkHttpUtils.post().url(url);

        Map<String, String> map = new HashMap<>();
        map.put("store_id", SharedPreferencesUtil.Did(this));
        // pageIndex is read when the request is built, so a later change does not alter a request
        // already sent.
        map.put("pageNum", "" + pageIndex);
        map.put("status", "" + status);
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        map.put("revokes", "0");

        // Example: after onActivityResult stores "0", this check fails just as it does for empty,
        // and no customer_id is sent.
        if (!TextUtils.isEmpty(customer_id) && !TextUtils.equals(customer_id, "0")) {
            map.put("customer_id", customer_id);
        }

        builder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "1" counts as success. Any other code shows the server's message.
                    // A missing key makes getString throw, which lands in the catch below.
                    if ("1".equals(jsonObject.getString("code"))) {
                        if (type == 1) {
                            // The total branch updates only this text and leaves paging and the
                            // list untouched.
                            tv_khnum.setText("开单总销售额:" + jsonObject.getString("totalMoney"));
                        } else {
                            // pageTotal is refreshed with every list page. onLoadMoreRequested
                            // compares pageIndex against it.
                            pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                            JSONObject object = jsonObject.getJSONObject("object");
                            JSONArray data = object.getJSONArray("data");
                            onSuccess(data.toString());
                        }
                    } else {
                        onExcption(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    onExcption("网络请求失败");
                }
            }

            // The failure path shared by both types. It stops the loading view, marks load-more as
            // failed and steps pageIndex back. Example: if page 3 fails, pageIndex drops to 2, and
            // the next load-more asks for page 3 again. On page 1 it stays 1.
            public void onExcption(String msg) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(Xiaoshoutuihuo.this, msg, Toast.LENGTH_SHORT);
            }

            public void onSuccess(String data) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();

                JSONArray array = new JSONArray(data);
                Type type = new TypeToken<ArrayList<Zhangdan>>() {
                }.getType();

                // Gson builds Zhangdan objects from the array, using the generic list type
                // captured by the TypeToken.
                ArrayList<Zhangdan> fromJson = (ArrayList<Zhangdan>) GsonUtils.fromJson(array.toString(), type);

                Zhangdan zhangdan;
                // Page 1 starts a new list, so its first row always gets a date header.
                if (pageIndex == 1) {
                    time = "";
                }
                // A row's day is the getDate text before its first space. A row whose day differs
                // from time gets "zan" and becomes the new time, and a same-day row gets "yin".
                // The four branches cover every i, so each row gets one of the two markers.
                // Example: days D, D, E give zan, yin, zan, and a next page that starts with E
                // gives yin.
                for (int i = 0; i < fromJson.size(); i++) {
                    String[] aa = fromJson.get(i).getDate().split(" ");
                    String a = aa[0];
                    zhangdan = fromJson.get(i);
                    zhangdan.setShijian(a);

                    if (i == 0 && !time.equals(fromJson.get(i).getShijian())) {
                        time = a;
                        fromJson.get(i).setZan("zan");
                    } else if (i == 0 && time.equals(fromJson.get(i).getShijian())) {
                        fromJson.get(i).setZan("yin");
                    } else if (i > 0 && !time.equals(fromJson.get(i).getShijian())) {
                        time = a;
                        fromJson.get(i).setZan("zan");
                    } else if (i > 0 && time.equals(fromJson.get(i).getShijian())) {
                        fromJson.get(i).setZan("yin");
                    }
                }

                // Page 1 replaces the list, and later pages append to it. That is why time must
                // carry over between pages.
                if (pageIndex == 1) {
                    adapter.setNewData(fromJson);
                } else {
                    adapter.addData(fromJson);
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Example: with pageTotal 3, pages 2 and 3 are requested, and then loadMoreEnd is called.
        // Only the list is fetched here, not the total.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData(0);
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * 模糊搜索
     *
     * @param key
     */
    public void onSearch(String key) {
        // Name search has no paging. A response replaces the list only while its key still
        // matches the search text.
        final String searchKey = key;
        // Search sends only the store id, the name and revokes. The stored date and customer
        // filters are not applied.
        OkHttpUtils.post()
                .url(ApiManager.likeOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", key)
                .addParams("revokes", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!searchKey.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        // An error empties the list instead of keeping the earlier rows.
                        adapter.setNewData(new ArrayList<Zhangdan>());
                        ToastUtils.showToast(Xiaoshoutuihuo.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (!searchKey.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                // pageTotal 1 stops load-more, because onLoadMoreRequested needs
                                // pageIndex below pageTotal and pageIndex is never below 1.
                                pageTotal = 1;
                                JSONObject object = jsonObject.getJSONObject("object");
                                JSONArray data = object.getJSONArray("data");
                                onSuccess(data.toString());
                            } else {
                                // A non-success code, or JSON that fails to parse, leaves an empty
                                // list and shows no message.
                                adapter.setNewData(new ArrayList<Zhangdan>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Zhangdan>());
                        }
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();

                        JSONArray array = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<Zhangdan>>() {
                        }.getType();

                        ArrayList<Zhangdan> fromJson = (ArrayList<Zhangdan>) GsonUtils.fromJson(array.toString(), type);

                        Zhangdan zhangdan;
                        // Grouping always restarts here, because the search result replaces the
                        // whole list.
                        time = "";
                        for (int i = 0; i < fromJson.size(); i++) {
                            String[] aa = fromJson.get(i).getDate().split(" ");
                            String a = aa[0];
                            zhangdan = fromJson.get(i);
                            zhangdan.setShijian(a);
                            if (i == 0 && !time.equals(fromJson.get(i).getShijian())) {
                                time = a;
                                fromJson.get(i).setZan("zan");
                            } else if (i == 0 && time.equals(fromJson.get(i).getShijian())) {
                                fromJson.get(i).setZan("yin");
                            } else if (i > 0 && !time.equals(fromJson.get(i).getShijian())) {
                                time = a;
                                fromJson.get(i).setZan("zan");
                            } else if (i > 0 && time.equals(fromJson.get(i).getShijian())) {
                                fromJson.get(i).setZan("yin");
                            }
                        }

                        adapter.setNewData(fromJson);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so posts with the tag stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 刷新列表
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String str) {
        // Runs when an EventBus post uses this tag. It reloads page 1 and the total with whatever
        // filters are stored.
        pageIndex = 1;
        initData(0);
        initData(1);
    }


    /**
     * 搜索EditText文字改变的监听
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Reads the field instead of arg0. Both hold the edited text at this point.
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0;
            if (hasText) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Empty text returns to page 1 of the list with the stored filters. Only the list
                // is reloaded, so the total line keeps its last value.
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
     * Fills one row of the layout given in initView from one Zhangdan, relying on the zan/yin
     * marker set by the grouping pass.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangdan, BaseViewHolder> {

        public CustomAdapter(int res) {
            super(res);
        }

        @Override
        protected void convert(BaseViewHolder helper, Zhangdan item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_yishou = helper.getView(R.id.tv_yishou);
            TextView tv_yuqian = helper.getView(R.id.tv_yuqian);
            ImageView iv_qian = helper.getView(R.id.iv_chexiao);
            TextView tv_jine = helper.getView(R.id.tv_jine);

            TextView tv_sp = helper.getView(R.id.tv_sp);
            TextView tv_je = helper.getView(R.id.tv_je);
            ImageView iv_ketui = helper.getView(R.id.iv_ketui);
            tv_je.setText("销售金额");
            tv_sp.setText("销售商品");
            String text = "";

            int position = helper.getLayoutPosition();
            LogUtils.i(position + "");


            // "zan" shows the day header and "yin" hides it. Rows are recycled, so visibility is
            // set on every bind.
            if (item.getZan().equals("zan")) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("   " + item.getDate().split(" ")[0]);
            } else if (item.getZan().equals("yin")) {
                tv_time.setVisibility(View.GONE);
            }


            //是否所有商品都已无库存可退
            boolean isExit = true;

            // Stops at the first product that still has stock to return, and iv_ketui shows only
            // when no product does. A package (isPackage 1) counts if any detail's kucun is above
            // 0. Otherwise, with all_number above 0 only now_number counts, and without it only
            // order_kuncun counts. An order with no products keeps isExit true, so the icon shows.
            for (int i = 0; i < item.getOrder_pro().size(); i++) {
                double all_number = item.getOrder_pro().get(i).getAll_number();
                double now_number = item.getOrder_pro().get(i).getNow_number();
                int packages = item.getOrder_pro().get(i).isPackage;
                double kc = Double.valueOf(item.getOrder_pro().get(i).getOrder_kuncun());

                if (packages == 1) {
                    boolean flag=true ;
                    for (Zhangdan.OrderProBean.PackageDetailBean bean : item.getOrder_pro().get(i).packageDetail) {
                        if (Double.valueOf(bean.kucun)>0) {
                            flag=false;
                            break;
                        }
                    }
                    if (!flag) {
                        isExit = false;
                        break;
                    }
                } else if (all_number > 0) {
                    if (now_number > 0) {
                        isExit = false;
                        break;
                    }
                } else if (kc > 0) {
                    isExit = false;
                    break;
                }

            }

            if (isExit != true) {
                iv_ketui.setVisibility(View.GONE);
            } else {
                iv_ketui.setVisibility(View.VISIBLE);
            }


            // revokes "1" gives the five texts one colour set and shows iv_chexiao. Any other
            // value sets the other colours and hides it. Both branches set all five colours, so a
            // recycled row never keeps the previous state.
            if (item.getRevokes().equals("1")) {
                tv_name.setTextColor(Color.parseColor("#c2c9cc"));
                tv_sp.setTextColor(Color.parseColor("#c2c9cc"));
                tv_je.setTextColor(Color.parseColor("#c2c9cc"));
                tv_phone.setTextColor(Color.parseColor("#c2c9cc"));
                tv_jine.setTextColor(Color.parseColor("#c2c9cc"));
                iv_qian.setVisibility(View.VISIBLE);
            } else {
                tv_name.setTextColor(Color.parseColor("#17191a"));
                tv_sp.setTextColor(Color.parseColor("#9a9699"));
                tv_je.setTextColor(Color.parseColor("#9a9699"));
                tv_phone.setTextColor(Color.parseColor("#17191a"));
                tv_jine.setTextColor(Color.parseColor("#17191a"));
                iv_qian.setVisibility(View.GONE);
            }

            BigDecimal bigDecimal = new BigDecimal(item.getTotal_money());
            // df always gives two decimals. Example: 3 becomes "3.00" and 0.5 becomes "0.50".
            tv_jine.setText(" ￥" + df.format(bigDecimal));


            // Joins the product names with the separator between them and none after the last.
            // Example: A and B give "A、B", one product gives just its name, and no products give
            // empty text.
            for (int g = 0; g < item.getOrder_pro().size(); g++) {
                if (g == item.getOrder_pro().size() - 1) {
                    text += item.getOrder_pro().get(g).getProduct_name();
                } else {
                    text += item.getOrder_pro().get(g).getProduct_name() + "、";
                }
            }
            tv_name.setText(item.getName());
            tv_phone.setText("  " + text);

        }
    }

    /**
     * A single formatter shared by every row the adapter binds.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Holds either "1" or empty. The popup toggle flips it, and clear resets it.
     */
    private String cexiao="";
}
