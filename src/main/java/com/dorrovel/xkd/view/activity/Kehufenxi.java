/*
 * Shows a paged list of a store's customers, either not yet purchased or purchased, narrowed by
 * one of four filter values and ordered by a sort value, with keyword search and per-row SMS, dial
 * and follow-up scheduling. initData posts the current pageIndex, wx, ls and status, then replaces
 * the adapter data for page 1 or appends it for later pages. Each filter or sort change resets
 * pageIndex to 1 before reloading, while onLoadMoreRequested steps pageIndex up until it reaches
 * pageTotal. Non-empty search text switches to the unpaged onSearch request, and clearing the text
 * reloads page 1. EventBus registration in onCreate lets a "refulsh_list" event reload the list
 * and is undone in onDestroy.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.dorrovel.xkd.bean.Khfenxi;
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
 * 未购买用户详情的
 */
public class Kehufenxi extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.status_bar)
    View statusBar;//状态栏
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;//左边返回
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;//多种状态的 View 的使用
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;//搜索
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;//清空 搜索框 图标
    @Bind(R.id.tv_yi)
    TextView tv_yi;
    @Bind(R.id.tv_san)
    TextView tv_san;
    @Bind(R.id.tv_liu)
    TextView tv_liu;
    @Bind(R.id.tv_yinian)
    TextView tv_yinian;//文本
    @Bind(R.id.yiweigou)//已购用户/未购用户切换
            ImageView yiweigou;
    /**
     * Holds the rows parsed from the most recent successful initData response. It is null until
     * the first one, which is why every clear of it is guarded.
     */
    private ArrayList<Khfenxi> array;   //最近一次加载的数据
    private CustomAdapter adapter;//适配器
    /**
     * pageIndex is 1-based and is sent as pageNum. pageTotal comes from the server and caps
     * pageIndex in onLoadMoreRequested.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    private int status = 0;//排序，作为 sort 参数提交：0 新加的在前，1 先加的在前
    private String wx = "1";//筛选条件，作为 status 参数提交
    /**
     * "1" matches the initial not-purchased title and icon, and "2" the purchased state. The value
     * is sent as cstatus.
     */
    private String ls = "1";//判断已购或未购用户

    private PopupWindow saixuanPopWin;//排序的时候用的
    /**
     * The next five fields are filled together in onTimeSelect from the chosen date and row, then
     * read right away as the saveAgency parameters.
     */
    private String nyr; //时间格式化好之后的
    private String xiaoshi; //小时
    private String shijian;//事件
    private String mingzi;//名字
    private String id; //用户的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kehufenxi);
        // Binding must come before initStatusBar, initTitleBar and initView, because all three
        // read the bound fields.
        ButterKnife.bind(this);
        // Registration comes before the first load, so a "refulsh_list" event can reach onRefulsh
        // for as long as the activity lives.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        // The starting title and the yigou icon set below match the initial ls of "1".
        tvPublicTitlebarCenter.setText("未购买用户");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yiweigou.setBackgroundDrawable(getResources().getDrawable(R.drawable.yigou));
        yiweigou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two purchase states. For example, with ls "1" a tap shows
                // the weigou icon and the purchased title, sets ls to "2" and reloads from page 1.
                // A second tap reverses this.
                if (ls.equals("1")) {
                    yiweigou.setBackgroundDrawable(getResources().getDrawable(R.drawable.weigou));
                    tvPublicTitlebarCenter.setText("已购买用户");
                    ls = "2";
                    pageIndex = 1;
                    // Clearing the list and notifying the adapter empties the rows on screen
                    // before the new request returns.
                    if (array != null) {
                        array.clear();
                        adapter.notifyDataSetChanged();
                    }
                    initData();

                } else {
                    yiweigou.setBackgroundDrawable(getResources().getDrawable(R.drawable.yigou));
                    tvPublicTitlebarCenter.setText("未购买用户");
                    ls = "1";
                    pageIndex = 1;
                    if (array != null) {
                        array.clear();
                        adapter.notifyDataSetChanged();
                    }
                    initData();
                }

            }
        });
        // The four labels act as a single choice. The tapped one turns dark and the rest turn
        // gold, and wx becomes 1, 2, 3 or 4 for tv_yi, tv_san, tv_liu and tv_yinian. Paging then
        // restarts at 1.
        tv_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_yi.setTextColor(Color.parseColor("#1a1917"));
                tv_san.setTextColor(Color.parseColor("#cca629"));
                tv_liu.setTextColor(Color.parseColor("#cca629"));
                tv_yinian.setTextColor(Color.parseColor("#cca629"));
                wx = "1";
                pageIndex = 1;
                if (array != null) {
                    array.clear();
                    adapter.notifyDataSetChanged();
                }
                initData();
            }
        });
        tv_san.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_san.setTextColor(Color.parseColor("#1a1917"));
                tv_yi.setTextColor(Color.parseColor("#cca629"));
                tv_liu.setTextColor(Color.parseColor("#cca629"));
                tv_yinian.setTextColor(Color.parseColor("#cca629"));
                wx = "2";
                pageIndex = 1;
                if (array != null) {
                    array.clear();
                    adapter.notifyDataSetChanged();
                }
                initData();
            }
        });
        tv_liu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_liu.setTextColor(Color.parseColor("#1a1917"));
                tv_san.setTextColor(Color.parseColor("#cca629"));
                tv_yi.setTextColor(Color.parseColor("#cca629"));
                tv_yinian.setTextColor(Color.parseColor("#cca629"));
                wx = "3";
                pageIndex = 1;
                if (array != null) {
                    array.clear();
                    adapter.notifyDataSetChanged();
                }
                initData();
            }
        });
        // Same pattern as the other filter labels, with wx "4".
        tv_yinian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_yinian.setTextColor(Color.parseColor("#1a1917"));
                tv_san.setTextColor(Color.parseColor("#cca629"));
                tv_liu.setTextColor(Color.parseColor("#cca629"));
                tv_yi.setTextColor(Color.parseColor("#cca629"));
                wx = "4";
                pageIndex = 1;
                if (array != null) {
                    array.clear();
                    adapter.notifyDataSetChanged();
                }
                initData();
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));//线性的
        adapter = new CustomAdapter(R.layout.khfxitem);
        // Linking load-more to swipeTarget makes the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so it works for both paged and
                // search results. The "" + concatenation turns a null customer id into the text
                // "null".
                Khfenxi khfenxi = (Khfenxi) adapter.getData().get(position);
                startActivity(new Intent(Kehufenxi.this, ZPKeHuDetailActivity.class).putExtra("id", "" + khfenxi.getCustomer_id()));
            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort popup drops down below the background row.
                showPopwin(llActivityKehuguanliBg);
            }
        });
        //搜索的监听
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires TextChange, which hides this icon and reloads page 1.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    private void vv() {
    }

    /**
     * Requests page pageIndex for the current store, time range (wx), purchase state (ls) and sort
     * (status). Page 1 replaces the adapter data; later pages are appended.
     */
    private void initData() {
        // The loading view stays up until onSuccess or onExcption hides it.
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.findPurchaseList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", "" + pageIndex)
                .addParams("status", wx)
                .addParams("cstatus", ls)//是否已经购买
                .addParams("sort", "" + status)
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
                            // Only code "1" counts as success. pageTotal is stored before the rows
                            // are applied, so the next onLoadMoreRequested compares against the
                            // new total.
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key in the reply is reported as a
                            // request failure.
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        // On failure load-more is completed and marked failed, so no further page
                        // is requested by scrolling until the row is tapped.
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                        // Rolls back the increment made by onLoadMoreRequested so that a retry
                        // asks for the same page. For example, a failed page 3 returns pageIndex
                        // to 2, and the next load-more asks for 3 again. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Kehufenxi.this, message, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String str) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(str);
                        Type type = new TypeToken<ArrayList<Khfenxi>>() {
                        }.getType();
                        // array is replaced by this page's rows alone, not by the whole list
                        // shown.
                        array = (ArrayList<Khfenxi>) GsonUtils.fromJson(jsonArray.toString(), type);
                        if (pageIndex == 1) {
                            adapter.setNewData(array);
                        } else {
                            adapter.addData(array);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageTotal 3, successive requests load pages 2 and 3. At pageIndex 3 the adapter is
        // told the list has ended and no request is sent.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /****
     * 这是添加事件时间格式转换
     *
     * @param date
     * @return
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses a 24-hour clock with zero-padded minutes in the default time zone, for example
        // 09:05 rather than 9:5.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /*****
     * 这是添加事件时间格式转换
     *
     * @param date
     * @return
     */
    public String getTimenyr(Date date) {//可根据需要自行截取数据显示
        // Date part only. This is the value sent as the saveAgency month parameter.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 排序的时候的弹框
     *
     * @param view 展示的view
     */
    private void showPopwin(View view) {
        // The popup is built once and reused on later taps, so its content keeps the same
        // listeners.
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogContentView = inflater.inflate(
                    R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(dialogContentView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout dialogBg = (LinearLayout) dialogContentView.findViewById(R.id.ll_popwin_dialog_bg);
            // Tapping the popup's background area closes it without changing the sort.
            dialogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        // Focus, outside touch and a non-null background together let a tap outside the popup
        // dismiss it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // getWidth returns the width given to the constructor, MATCH_PARENT (-1). In integer
        // division -1 / 2 is 0, so on a 1080-pixel-wide display xPos works out to 540.
        int xPos = wm.getDefaultDisplay().getWidth() / 2
                - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(view, xPos, 0);
    }

    /**
     * 弹出窗点击刷新操作
     *
     * @param view
     */
    public void onPopwin(View view) {
        // The clicked view's tag must hold an integer string; a null tag or non-numeric text
        // throws here. The re-sorted list starts again at page 1.
        status = Integer.valueOf(view.getTag().toString());
        // Page 1 replaces the adapter data through setNewData, so the old rows do not need
        // clearing here.
        pageIndex = 1;
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * 拿到需要检索的数据，全部的数据
     *
     * @param key key 用户
     */
    public void onSearch(final String key) {//根据关键字拿取的数据
        // Search is one unpaged request. It does not show the loading view, but it hides the
        // loading view when a reply arrives.
        OkHttpUtils
                .post()
                .url(ApiManager.likeOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", key)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Drops replies for outdated text. Typing "ab" sends "a" and then "ab", so
                        // if the "a" reply arrives last it is ignored and the "ab" results stay.
                        if (!key.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("code"))) {
                                // A pageTotal of 1 makes any load-more while results are shown end
                                // the list instead of fetching another page.
                                pageTotal = 1;
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                // A non-success code shows an empty list without a toast.
                                adapter.setNewData(new ArrayList<Khfenxi>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Khfenxi>());
                        }
                    }

                    // Search results replace the adapter data wholesale and leave array holding
                    // the last initData page.
                    public void onSuccess(String str) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(str);
                        Type type = new TypeToken<ArrayList<Khfenxi>>() {
                        }.getType();
                        ArrayList<Khfenxi> khfenxis = (ArrayList<Khfenxi>) GsonUtils.fromJson(jsonArray.toString(), type);
                        adapter.setNewData(khfenxis);
                    }

                    // A network failure for the current query empties the list and shows a toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The same outdated-text check applies, so a stale failure does not wipe
                        // newer results.
                        if (!key.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        adapter.setNewData(new ArrayList<Khfenxi>());
                        ToastUtils.showToast(Kehufenxi.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }
                });
    }


    /**
     * 搜索的时候的监听
     */
    class TextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any text triggers a search and shows the clear icon. Empty text goes back to the
            // paged list from page 1 and hides the icon.
            Boolean visibel = etActivityKehuguanliSearch.getText().length() > 0 ? true : false;
            if (visibel) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                initData();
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
     * Binds each row's name and phone and wires its SMS, dial and scheduling buttons to that row's
     * item.
     */
    private class CustomAdapter extends BaseQuickAdapter<Khfenxi, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Khfenxi item) {
            TextView tvname = helper.getView(R.id.tv_name);
            TextView tvphone = helper.getView(R.id.tv_phone);
            final ImageView iv_anpai = helper.getView(R.id.iv_anpai);
            final ImageView iv_dianhua = helper.getView(R.id.iv_dianhua);
            final ImageView iv_duanxin = helper.getView(R.id.iv_duanxin);
            TextView tv_yishou = helper.getView(R.id.tv_yishou);
            TextView tv_yuqian = helper.getView(R.id.tv_yuqian);

            // String concatenation shows a null name or phone as "null".
            tvname.setText("姓名：" + item.getName());
            tvphone.setText("电话：" + item.getPhone());


            /**
             * 短信
             */
            iv_duanxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SENDTO);
                    // smsto: opens an SMS composer addressed to the phone number. The tel: dial
                    // action below only opens the dialer, without placing the call.
                    intent.setData(Uri.parse("smsto:" + item.getPhone()));
                    startActivity(intent);
                }
            });
            /**
             * 拨打电话
             */
            iv_dianhua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + item.getPhone()));
                    startActivity(intent);
                }
            });
            // Status "0" shows the contact-later image and allows scheduling. Any other value
            // shows the already-scheduled image.
            if (item.getStatus().equals("0")) {
                iv_anpai.setBackgroundDrawable(getResources().getDrawable(R.drawable.shaohoulianxi));
            } else {
                iv_anpai.setBackgroundDrawable(getResources().getDrawable(R.drawable.yianpai));
            }

            iv_anpai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 点击事件，时间选择器
                     */
                    TimePickerView pvCustomTime = new TimePickerBuilder(Kehufenxi.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            getTime(date);
                            nyr = getTimenyr(date);
                            // getHours gives 0 to 23 in local time. Minutes are not part of the
                            // request.
                            xiaoshi = String.valueOf(date.getHours());
                            shijian = "与" + item.getName() + "联系";
                            mingzi = item.getName();
                            id = item.getCustomer_id();
                            // The row's status is checked again when a time is chosen, so
                            // already-scheduled rows only get a toast.
                            if (item.getStatus().equals("0")) {
                                OkHttpUtils
                                        .post()
                                        .url(ApiManager.saveAgency)
                                        .addParams("uid", SharedPreferencesUtil.getUserId(Kehufenxi.this))
                                        .addParams("agency", shijian)
                                        .addParams("month", nyr)
                                        .addParams("hour", xiaoshi)
                                        .addParams("name", mingzi)
                                        .addParams("customer_id", id)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                onExcption("数据请求失败");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                LogUtils.i(response);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    if ("1".equals(jsonObject.getString("code"))) {
                                                        ToastUtils.showToast(Kehufenxi.this, "事件添加成功", Toast.LENGTH_SHORT);
                                                        // Only this row's image is switched to the scheduled
                                                        // state. The list is not reloaded.
                                                        iv_anpai.setBackgroundDrawable(getResources().getDrawable(R.drawable.yianpai));
                                                    } else {
                                                        ToastUtils.showToast(Kehufenxi.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                                    }
                                                } catch (JSONException e) {
                                                    onExcption("网络请求失败");
                                                }
                                            }

                                            // Network and parse failures here only show a toast.
                                            public void onExcption(String message) {
                                                ToastUtils.showToast(Kehufenxi.this, message, Toast.LENGTH_SHORT);
                                            }

                                        });
                            } else {
                                ToastUtils.showToast(Kehufenxi.this, "无需再次安排事件", Toast.LENGTH_SHORT);
                            }
                        }
                    })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setTitleSize(20)
                            .setOutSideCancelable(true)
                            .isCyclic(true)
                            .setTextColorCenter(Color.BLACK)
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE)
                            .setCancelColor(Color.BLUE)
                            .isCenterLabel(false)
                            .isDialog(true)
                            .build();
                    // The picker opens at the current time.
                    pvCustomTime.setDate(Calendar.getInstance());
                    pvCustomTime.show();

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, so no further events reach this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for events posted with the tag "refulsh_list". The String payload is not used.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String code) {
        // Paging is reset and the list is reloaded from page 1.
        pageIndex = 1;
        initData();
    }
}
