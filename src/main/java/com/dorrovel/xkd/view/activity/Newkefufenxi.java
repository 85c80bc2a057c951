/*
 * Lists a store's customers, filtered by purchase state and a time window, and loads them page by
 * page from findPurchaseList into a BaseQuickAdapter. ls holds the purchase state ("1" not bought,
 * "2" bought) and wx holds the window ("1" to "4"); both come from the intent and are sent to the
 * server as cstatus and status. The toggle image, four period tabs and two popup menus change wx
 * or ls, set pageIndex back to 1 and call initData, which replaces rows on page 1 and appends them
 * on later pages. Typing in the search box switches to a name search guarded by searchSeq, and
 * clearing the box restores the filtered list. Each row can dial, text, or schedule a follow-up
 * through a time picker that posts to saveAgency.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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

public class Newkefufenxi extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * 1-based page number sent as pageNum. Every filter change sets it to 1, onLoadMoreRequested
     * raises it, and the failure path lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Page count taken from the server's pageTotal field. The search path sets it to 1, so
     * load-more stops while search results are shown.
     */
    private int pageTotal = 1;
    private CustomAdapter adapter;
    /**
     * Holds the most recently parsed page from initData, replaced on each successful response. The
     * filter handlers clear it before reloading so rows vanish at once.
     */
    private ArrayList<Khfenxi> array;
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    /**
     * Customer id of the row last scheduled through the time picker, sent as customer_id.
     */
    private String id;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.iv_public_titlebar_right_2)
    ImageView iv_public_titlebar_right_2;

    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;


    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * wx is the window code "1"–"4" (one month, three months, half a year, one year). ls is the
     * purchase state "1" (not bought) or "2" (bought). initTitleBar calls equals on both, so they
     * must be non-null before it runs.
     */
    private String wx, ls;
    /**
     * Two popup menus, one for not-bought and one for bought. Each is built on first show and
     * reused afterwards.
     */
    private PopupWindow saixuanPopWin;
    private PopupWindow saixuanPopWin1;
    /**
     * Values for the saveAgency request: date as yyyy-MM-dd, event text, hour of day and customer
     * name.
     */
    private String nyr, shijian, xiaoshi, mingzi;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.tv_liu)
    TextView tv_liu;
    @Bind(R.id.tv_yinian)
    TextView tv_yinian;
    @Bind(R.id.tv_san)
    TextView tv_san;
    @Bind(R.id.tv_yi)
    TextView tv_yi;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.yiweigou)
    ImageView yiweigou;
    @Bind(R.id.tv_topbiaoti)
    TextView tv_topbiaoti;
    @Bind(R.id.tvzansi)
    TextView tvzansi;


    /**
     * The order of steps matters. The layout must be set before ButterKnife.bind so the views
     * exist. wx and ls are read before initTitleBar uses them. initView creates the adapter before
     * initData's callbacks touch it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kehufenxi);
        wx = getIntent().getStringExtra("wx");
        ls = getIntent().getStringExtra("ls");
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy, so @Subscriber methods are only
        // called while the activity is alive.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives events posted under the tag "refulsh_list". It only sets pageIndex back to 1, so
     * the next initData call fetches the first page.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String id) {
        pageIndex = 1;


    }


    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("用户分析列表");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_public_titlebar_right_2.setVisibility(View.VISIBLE);
        iv_public_titlebar_right_2.setImageResource(R.drawable.saixuan);
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title-bar button opens the not-bought popup while ls is "1"; for any
                // other value it opens the bought popup.
                if (ls.equals("1")) {
                    showPopwin(llPublicTitlebarRight);
                } else {
                    showPopwin1(llPublicTitlebarRight);

                }

            }
        });

        // Picks the header from the ls and wx pair; for example, ls "2" with wx "3" gives the
        // half-year bought text. A pair outside these eight leaves the header unchanged.
        if (ls.equals("1") && wx.equals("1")) {
            tv_topbiaoti.setText("一个月内未购买过的客户");
        } else if (ls.equals("1") && wx.equals("2")) {
            tv_topbiaoti.setText("三个月内未购买过的客户");
        } else if (ls.equals("1") && wx.equals("3")) {
            tv_topbiaoti.setText("半年内未购买过的客户");
        } else if (ls.equals("1") && wx.equals("4")) {
            tv_topbiaoti.setText("一年内未购买过的客户");
        } else if (ls.equals("2") && wx.equals("1")) {
            tv_topbiaoti.setText("一个月内购买过的客户");
        } else if (ls.equals("2") && wx.equals("2")) {
            tv_topbiaoti.setText("三个月内购买过的客户");
        } else if (ls.equals("2") && wx.equals("3")) {
            tv_topbiaoti.setText("半年内购买过的客户");
        } else if (ls.equals("2") && wx.equals("4")) {
            tv_topbiaoti.setText("一年内购买过的客户");
        }

        yiweigou.setBackgroundDrawable(getResources().getDrawable(R.drawable.yigou));

        yiweigou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toggle flips ls between "1" and "2", swaps the drawable and the centre
                // title, empties the list and reloads page 1 under the new state while keeping wx.
                if (ls.equals("1")) {//未购买
                    yiweigou.setBackgroundDrawable(getResources().getDrawable(R.drawable.weigou));
                    tvPublicTitlebarCenter.setText("已购买用户");
                    ls = "2";
                    pageIndex = 1;
                    array.clear();
                    adapter.notifyDataSetChanged();
                    initData();

                } else {
                    yiweigou.setBackgroundDrawable(getResources().getDrawable(R.drawable.yigou));
                    tvPublicTitlebarCenter.setText("未购买用户");
                    ls = "1";
                    pageIndex = 1;
                    array.clear();
                    adapter.notifyDataSetChanged();
                    initData();
                }
            }
        });

        // Each period tab marks itself dark (#1a1917) and the other three gold (#cca629), sets wx
        // (this tab "1", then "2", "3", "4"), and reloads from page 1 with ls unchanged.
        tv_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_yi.setTextColor(Color.parseColor("#1a1917"));
                tv_san.setTextColor(Color.parseColor("#cca629"));
                tv_liu.setTextColor(Color.parseColor("#cca629"));
                tv_yinian.setTextColor(Color.parseColor("#cca629"));
                wx = "1";
                pageIndex = 1;
                array.clear();
                adapter.notifyDataSetChanged();
                initData();

            }
        });
        tv_san.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_san.setTextColor(Color.parseColor("#1a1917"));
                tv_yi.setTextColor(Color.parseColor("#cca629"));
                tv_liu.setTextColor(Color.parseColor("#cca629"));
                tv_yinian.setTextColor(Color.parseColor("#cca629"));
                wx = "2";
                pageIndex = 1;
                array.clear();
                adapter.notifyDataSetChanged();
                initData();

            }
        });
        tv_liu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_liu.setTextColor(Color.parseColor("#1a1917"));
                tv_san.setTextColor(Color.parseColor("#cca629"));
                tv_yi.setTextColor(Color.parseColor("#cca629"));
                tv_yinian.setTextColor(Color.parseColor("#cca629"));
                wx = "3";
                pageIndex = 1;
                array.clear();
                adapter.notifyDataSetChanged();
                initData();


            }
        });
        tv_yinian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_yinian.setTextColor(Color.parseColor("#1a1917"));
                tv_san.setTextColor(Color.parseColor("#cca629"));
                tv_liu.setTextColor(Color.parseColor("#cca629"));
                tv_yi.setTextColor(Color.parseColor("#cca629"));
                wx = "4";
                pageIndex = 1;
                array.clear();
                adapter.notifyDataSetChanged();
                initData();

            }
        });
    }

    /**
     * status holds the tag of the last popup item clicked. searchSeq goes up on each search and
     * each time the box is cleared; a search reply carrying an older value is dropped.
     */
    private int status = 0;
    private int searchSeq = 0;

    /**
     * Shows the not-bought menu. Being focusable and outside-touchable with a background drawable
     * lets a touch outside the popup close it.
     */
    private void showPopwin(View view) {
        //利用layoutInflater获得View
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
            View popwinView = inflater.inflate(R.layout.kehufenxixuanzeitem, null);
            saixuanPopWin = new PopupWindow(popwinView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // A tap on the popup's background closes it only while ls is "1".
            LinearLayout ll = (LinearLayout) popwinView.findViewById(R.id.ll_popwin_dialog_bg);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ls.equals("1")) {
                        saixuanPopWin.dismiss();
                    }
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        //设置位置
        int uiScreenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2;
        int uiPopupWindowWidth = saixuanPopWin.getWidth() / 2;
        // From API 24 the popup is placed directly under the anchor by window coordinates: an
        // anchor at y 120 with height 48 puts the popup's top at y 168. Older versions use
        // showAsDropDown on the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        } else {
            saixuanPopWin.showAsDropDown(view);
        }
    }

    /**
     * Reads the clicked item's tag as an integer 0–3. For example, tag 2 sets wx "3" and ls "1"
     * with the half-year not-bought header. A tag outside 0–3 changes nothing but still reloads. A
     * non-numeric tag throws NumberFormatException in Integer.valueOf.
     */
    public void onPopwin(View view) {
        status = Integer.valueOf(view.getTag().toString());
        if (status == 0) {
            wx = "1";
            ls = "1";
            tv_topbiaoti.setText("一个月内未购买过的客户");
        } else if (status == 1) {
            wx = "2";
            ls = "1";
            tv_topbiaoti.setText("三个月内未购买过的客户");
        } else if (status == 2) {
            wx = "3";
            ls = "1";
            tv_topbiaoti.setText("半年内未购买过的客户");
        } else if (status == 3) {

            wx = "4";
            ls = "1";
            tv_topbiaoti.setText("一年内未购买过的客户");
        }
        // The list is not cleared here. The page-1 response replaces the rows through setNewData.
        pageIndex = 1;
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * Same steps as showPopwin, but with the bought layout and its own cached popup. Its
     * background tap closes it only while ls is "2".
     */
    private void showPopwin1(View view) {
        //利用layoutInflater获得View
        if (saixuanPopWin1 == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
            View popwinView = inflater.inflate(R.layout.kehufenxiyigouitem, null);
            saixuanPopWin1 = new PopupWindow(popwinView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            LinearLayout ll = (LinearLayout) popwinView.findViewById(R.id.ll_popwin_dialog_bg);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ls.equals("2")) {
                        saixuanPopWin1.dismiss();
                    }
                }
            });
        }
        saixuanPopWin1.setFocusable(true);
        saixuanPopWin1.setOutsideTouchable(true);
        saixuanPopWin1.setBackgroundDrawable(new BitmapDrawable());
        //设置位置
        int uiScreenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2;
        int uiPopupWindowWidth = saixuanPopWin1.getWidth() / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            saixuanPopWin1.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        } else {
            saixuanPopWin1.showAsDropDown(view);
        }
    }


    /**
     * The bought counterpart of onPopwin: tags 0–3 map to wx "1"–"4" with ls "2", then page 1 is
     * reloaded and the menu closed.
     */
    public void onPopwin1(View view) {
        status = Integer.valueOf(view.getTag().toString());
        if (status == 0) {
            wx = "1";
            ls = "2";
            tv_topbiaoti.setText("一个月内已购买过的客户");
        } else if (status == 1) {
            wx = "2";
            ls = "2";
            tv_topbiaoti.setText("三个月内已购买过的客户");
        } else if (status == 2) {
            wx = "3";
            ls = "2";
            tv_topbiaoti.setText("半年内已购买过的客户");
        } else if (status == 3) {
            wx = "4";
            ls = "2";
            tv_topbiaoti.setText("一年内已购买过的客户");
        }
        pageIndex = 1;
        initData();
        saixuanPopWin1.dismiss();
    }


    /**
     * Sets up a vertical list whose adapter calls onLoadMoreRequested when the user scrolls to the
     * end of swipeTarget.
     */
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.khfxitem);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The row's customer id is passed to the detail screen as a string extra named
                // "id".
                Khfenxi bean = (Khfenxi) adapter.getData().get(position);
                startActivity(new Intent(Newkefufenxi.this, ZPKeHuDetailActivity.class)
                        .putExtra("id", bean.getCustomer_id() + ""));


            }
        });

        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The sort label always opens the not-bought menu, anchored on the background
                // layout, whatever ls currently is.
                showPopwin(llActivityKehuguanliBg);


            }
        });
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Emptying the box fires TextChange, which reloads the filtered list.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    private void vv() {
    }


    /**
     * Shows the loading state, then posts store id, page number, wx as status and ls as cstatus.
     */
    private void initData() {
        multipleStatusView.showLoading();

        OkHttpUtils.post()
                .url(ApiManager.findPurchaseList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", "" + pageIndex)
                .addParams("status", wx)
                .addParams("cstatus", ls)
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
                            // Success means code "1". pageTotal is read as a string and parsed,
                            // and the rows sit at object.data.
                            if ("1".equals(jsonObject.getString("code"))) {
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }

                    }

                    // Shared failure path: hides loading, marks load-more as failed and shows the message.
                    public void onExcption(String text) {

                        multipleStatusView.hideLoading();
                        adapter.loadMoreFail();
                        // Steps the page back so the next load-more asks for the same page: a
                        // failed page 3 leaves pageIndex at 2, and the next request raises it to 3
                        // again. Page 1 never drops below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Newkefufenxi.this, text, Toast.LENGTH_SHORT);
                    }

                    // Parses the data array with Gson into Khfenxi objects and stores them in the
                    // array field. An empty page shows the tvzansi notice whatever the page
                    // number.
                    public void onSuccess(String res) throws JSONException {


                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(res);
                        Type listType = new TypeToken<ArrayList<Khfenxi>>() {
                        }.getType();
                        array = (ArrayList<Khfenxi>) GsonUtils.fromJson(jsonArray.toString(), listType);
                        if (array.size() == 0) {
                            tvzansi.setVisibility(View.VISIBLE);
                            tvzansi.setText("暂时还没有客户达到要求哦！");
                        } else {
                            tvzansi.setVisibility(View.GONE);

                        }
                        // Page 1 replaces the adapter's rows; any later page is appended after the
                        // existing ones.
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
        // With pageIndex 2 and pageTotal 3, page 3 is requested. Once pageIndex reaches pageTotal,
        // the adapter is told there is nothing more to load.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Builds a new SimpleDateFormat on each call, in the default locale and time zone, giving text
     * like 2000-01-31 14:05.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    public String getTimenyr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Binds each Khfenxi to the khfxitem layout. Its click handlers capture the row's item, so
     * every action works on that row's customer.
     */
    private class CustomAdapter extends BaseQuickAdapter<Khfenxi, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);

        }

        @Override
        protected void convert(BaseViewHolder helper, final Khfenxi item) {
            TextView name, phone, laiyuan, yuqian;
            final ImageView iv_anpai;
            ImageView duanxin, dianhua;
            name = (TextView) helper.getView(R.id.tv_name);
            phone = (TextView) helper.getView(R.id.tv_phone);
            iv_anpai = (ImageView) helper.getView(R.id.iv_anpai);
            dianhua = (ImageView) helper.getView(R.id.iv_dianhua);
            duanxin = (ImageView) helper.getView(R.id.iv_duanxin);
            laiyuan = (TextView) helper.getView(R.id.tv_yishou);
            yuqian = (TextView) helper.getView(R.id.tv_yuqian);

            name.setText("姓名：" + item.getName());
            phone.setText("电话：" + item.getPhone());

            //发短信
            duanxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:" + item.getPhone()));
                    startActivity(intent);
                }
            });
//拨打电话
            dianhua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + item.getPhone()));
                    startActivity(intent);
                }
            });
//安排事件
            if (item.getStatus().equals("0")) {
                iv_anpai.setBackgroundDrawable(getResources().getDrawable(R.drawable.shaohoulianxi));
            } else {
                iv_anpai.setBackgroundDrawable(getResources().getDrawable(R.drawable.yianpai));
            }

            iv_anpai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks a date and time. setType below shows year, month, day, hour and minute
                    // but not seconds, and the picker opens at the current time.
                    TimePickerView pvTime = new TimePickerBuilder(Newkefufenxi.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String nsrTime = getTime(date);
                            nyr = getTimenyr(date);
                            // getHours gives the 24-hour value in the device's local time zone, so
                            // 14:05 sends hour "14".
                            int hour = date.getHours();// 24小时制
                            xiaoshi = String.valueOf(hour);
                            shijian = "与" + item.getName() + "联系";
                            mingzi = item.getName();
                            id = item.getCustomer_id();

                            // Only rows with status "0" post a new follow-up. On success only the
                            // icon changes; the item's status field is not updated here.
                            if (item.getStatus().equals("0")) {
                                OkHttpUtils
                                        .post()
                                        .url(ApiManager.saveAgency)
                                        .addParams("uid", SharedPreferencesUtil.getUserId(Newkefufenxi.this))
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
                                                        ToastUtils.showToast(Newkefufenxi.this, "事件添加成功", Toast.LENGTH_SHORT);
                                                        iv_anpai.setBackgroundDrawable(getResources().getDrawable(R.drawable.yianpai));
                                                    } else {
                                                        ToastUtils.showToast(Newkefufenxi.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                                    }
                                                } catch (JSONException e) {
                                                    onExcption("网络请求失败");
                                                }

                                            }

                                            public void onExcption(String text) {
                                                ToastUtils.showToast(Newkefufenxi.this, text, Toast.LENGTH_SHORT);
                                            }
                                        });
                            } else {
                                ToastUtils.showToast(Newkefufenxi.this, "无需再次安排事件", Toast.LENGTH_SHORT);
                            }
                        }
                    })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .setTitleSize(20)//标题文字大小
                            .setOutSideCancelable(true)// 点击屏幕，点在控件外部范围时，是否取消显示
                            .isCyclic(true)//是否循环滚动
                            .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                            .setTitleColor(Color.BLACK)//标题文字颜色
                            .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                            .setCancelColor(Color.BLUE)//取消按钮文字颜色
                            .isCenterLabel(false)
                            .isDialog(true)//是否显示为对话框样式
                            .build();
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();

                }
            });
        }
    }

    /**
     * Captures a sequence number for this search. Typing "a" then "ab" gives numbers 1 and 2, and
     * a late reply for 1 is ignored because searchSeq is already 2. Network errors are ignored.
     */
    public void onSearch(final String s) {
        final int seq = ++searchSeq;

        OkHttpUtils.post().url(ApiManager.likeOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", s)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                if (seq != searchSeq) {
                    return;
                }
                multipleStatusView.hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    if ("1".equals(object.getString("code"))) {
                        // pageTotal 1 makes onLoadMoreRequested end loading at once while search
                        // results are shown.
                        pageTotal = 1;
                        onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                    } else {
                        // Any reply without code "1", or one that fails to parse, empties the
                        // list.
                        adapter.setNewData(new ArrayList());
                    }
                } catch (JSONException e) {
                    adapter.setNewData(new ArrayList());
                }

            }

            public void onSuccess(String json) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(json);
                Type listType = new TypeToken<ArrayList<Khfenxi>>() {
                }.getType();
                // This local list shadows the array field, so the field still holds the last
                // filtered page.
                ArrayList<Khfenxi> array = (ArrayList<Khfenxi>) GsonUtils.fromJson(jsonArray.toString(), listType);
                adapter.setNewData(array);
            }
        });


    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Non-empty text runs a name search and shows the clear icon. Empty text raises
            // searchSeq so pending search replies are ignored, then reloads page 1 of the filtered
            // list.
            boolean useFilter = etActivityKehuguanliSearch.getText().length() > 0;
            if (useFilter) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);

            } else {
                searchSeq++;
                pageIndex = 1;
                initData();
                searchClear.setVisibility(View.INVISIBLE);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
