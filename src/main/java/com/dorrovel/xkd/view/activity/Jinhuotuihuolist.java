/*
 * Shows a paged list of supplier return bills for the current store, together with a filter popup
 * (supplier, revoke flag, date range), a live name search and a total that can be masked. Requests
 * go through initData: type 0 loads one list page using pageIndex and the filter fields, and type
 * 1 loads the total. Its callback parses the JSON and either fills the adapter or writes the total
 * text. The filter fields and pageIndex are shared state, changed by the popup, the search box,
 * load-more and the "refulsh_list" event, and each of these sets pageIndex before calling
 * initData. Rows are grouped by day through a time cursor that marks header rows before the
 * adapter binds them.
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
import com.dorrovel.xkd.bean.Jinhuoce;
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
 * 进货退货账单列表
 */
public class Jinhuotuihuolist extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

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
    @Bind(R.id.tv_huankuanjilu)
    TextView tv_huankuanjilu;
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
    /**
     * One-based page that initData requests next. It is reset to 1 for any fresh load, advanced by
     * onLoadMoreRequested, and rolled back by onExcption when a list load fails.
     */
    private int pageIndex = 1;
    /**
     * Page count read from the server only when page 1 loads. onSearch forces it to 1, so the next
     * load-more ends at once.
     */
    private int pageTotal = 1;
    private int status = 0;
    /**
     * Supplier label inside the filter popup. It stays null until saixuanPopWin first builds the
     * popup.
     */
    private TextView mingzi;
    /**
     * Day of the last row marked, carried across pages so that a page continuing the previous
     * page's day does not repeat its header. It is cleared whenever page 1 loads.
     */
    private String time = "";
    /**
     * Whether the total is masked. initView starts it as true, and the tv_khnum click listener
     * flips it.
     */
    private boolean isHide;
    /**
     * Filter values sent as request parameters exactly as stored: the supplier name, the start and
     * end days in year-month-day form with dashes, and cexiao as "1" or empty. The clear button
     * resets all of them to empty strings.
     */
    private String name = "";
    private String startTime = "";
    private String endTime = "";
    private String cexiao = "";
    /**
     * Built on the first call to saixuanPopWin and reused afterwards, so the filter widgets keep
     * what they show between openings.
     */
    private PopupWindow saixuanPopWin;
    private String kaishishijian;
    /**
     * Parts of the chosen start day. kyue is zero-based like a Calendar month, because these
     * values become the lower bound of the end-day picker.
     */
    private int knian;
    private int kyue;
    private int kri;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gyswl);
        // Binding has to come right after setContentView and before anything touches the @Bind
        // fields below. Registering with EventBus here is what lets onRefulsh receive events.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initStatusBar(statusBar);
        ll_saitop.setVisibility(View.VISIBLE);
        etActivityKehuguanliSearch.setHint("搜索供应商");
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        initTitleBar();
        // initView creates the adapter before initData(0) runs, because the request callback
        // writes into that adapter.
        initView();
        initData(0);
    }

    private void initTitleBar() {

        tvPublicTitlebarCenter.setText("进货退货账单");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the filter popup below tv_topce and switches the arrow icon to its open state.
        // mDismissListener switches it back however the popup closes.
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
        // The only request started with code 666 is the supplier picker launched from inside the
        // popup, so mingzi is already set when this runs. The chosen name becomes the name filter,
        // but the list is not reloaded until the confirm button is pressed.
        if (requestCode == 666 && resultCode == 66) {//从供应商选择界面返回的
            String name = data.getStringExtra("name");
            mingzi.setText(name);
            this.name = mingzi.getText().toString().trim();

        }
    }

    private void saixuanPopWin(View anchor) {
        // Views and listeners are captured only on this first build. Later calls skip to the show
        // logic and reuse the same popup, so the chosen dates and supplier stay visible.
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(R.layout.zhangdansaixuan, null);
            saixuanPopWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv_end = (TextView) popView.findViewById(R.id.tv_end);
            TextView tv_kaishi = (TextView) popView.findViewById(R.id.tv_kaishi);
            ImageView iv = (ImageView) popView.findViewById(R.id.iv_xiansi);
            LinearLayout ll_xuanzeks = (LinearLayout) popView.findViewById(R.id.ll_xuanzeks);
            LinearLayout ll_xuanzejs = (LinearLayout) popView.findViewById(R.id.ll_endxz);
            LinearLayout ll_queding = (LinearLayout) popView.findViewById(R.id.ll_queding);
            LinearLayout ll_qingkong = (LinearLayout) popView.findViewById(R.id.ll_qingkong);
            LinearLayout ll_xzkeh = (LinearLayout) popView.findViewById(R.id.ll_xzkeh);
            mingzi = (TextView) popView.findViewById(R.id.mingzi);
            mingzi.setHint("请选择供应商");
            TextView tv_khname = (TextView) popView.findViewById(R.id.tv_stname);
            tv_khname.setText("供应商");
            popView.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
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
            // The icon is set from cexiao at build time. After that, the click listener keeps the
            // icon and cexiao in step by toggling between "1" and the empty string.
            if (cexiao.equals("1")) {
                iv.setImageResource(R.drawable.dakaisx);
            } else {
                iv.setImageResource(R.drawable.gbsaixuan);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cexiao.equals("1")) {
                        iv.setImageResource(R.drawable.gbsaixuan);
                        cexiao = "";
                    } else {
                        iv.setImageResource(R.drawable.dakaisx);
                        cexiao = "1";
                    }
                }
            });
            // The start-day picker is limited to the range from a fixed earliest day up to today,
            // and it opens on today.
            ll_xuanzeks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    Calendar startDate = Calendar.getInstance();
                    startDate.set(2018, 0, 1);
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(year, month, day);

                    TimePickerView pvTime = new TimePickerBuilder(Jinhuotuihuolist.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调

                            String time = getTime(date);
                            kaishishijian = getTime1(date);
                            // These lines parse the text produced by getTime, splitting on its
                            // year, month and day markers. For example, a day in month 3 gives
                            // kyue = 3 - 1 = 2, which is the Calendar form used by startDate.set
                            // in the end picker.
                            knian = Integer.valueOf(time.substring(0, time.indexOf("年")));
                            kyue = Integer.valueOf(time.substring(time.indexOf("年") + 1, time.indexOf("月"))) - 1;
                            kri = Integer.valueOf(time.substring(time.indexOf("月") + 1, time.indexOf("日")));
                            tv_kaishi.setText(time);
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
                            .setRangDate(startDate, endDate)
                            .isCenterLabel(false)
                            .isDialog(true)
                            .build();
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                }
            });
            ll_xuanzejs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The end-day picker needs a start day first, because its range begins at
                    // knian, kyue and kri.
                    if (tv_kaishi.getText().toString().equals("")) {
                        ToastUtils.showToast(Jinhuotuihuolist.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        Calendar startDate = Calendar.getInstance();
                        startDate.set(knian, kyue, kri);
                        Calendar endDate = Calendar.getInstance();
                        endDate.set(year, month, day);

                        TimePickerView pvTime = new TimePickerBuilder(Jinhuotuihuolist.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调

                                // Both shown texts are rewritten into dashed form: the year and
                                // month markers become dashes and the day marker is dropped,
                                // giving yyyy-MM-dd. startTime and endTime are assigned only in
                                // this callback, so choosing a start day without an end day does
                                // not change the filter.
                                String time = getTime(date);
                                tv_end.setText(time);
                                String start = tv_kaishi.getText().toString();
                                String end = tv_end.getText().toString();
                                start = start.replaceAll("年", "-");
                                end = end.replaceAll("年", "-");
                                start = start.replaceAll("月", "-");
                                end = end.replaceAll("月", "-");
                                start = start.replaceAll("日", "");
                                end = end.replaceAll("日", "");
                                startTime = start;
                                endTime = end;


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
                                .setRangDate(startDate, endDate)
                                .isCenterLabel(false)
                                .isDialog(true)
                                .build();
                        pvTime.setDate(Calendar.getInstance());
                        pvTime.show();
                    }
                }
            });
            // Clears every filter together with its on-screen value, then reloads page 1 with no
            // filters and closes the popup.
            ll_qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    cexiao = "";
                    iv.setImageResource(R.drawable.gbsaixuan);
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
            // Applies the filters currently stored in the fields by reloading from page 1.
            ll_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    initData(0);
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
        }
        // Making the popup focusable and outside-touchable and giving it a background together let
        // a touch outside the popup dismiss it. These settings are applied on every show.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        saixuanPopWin.isShowing();
        saixuanPopWin.setOnDismissListener(mDismissListener);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int sdk = android.os.Build.VERSION.SDK_INT;
        // On API levels from N up to, but not including, O, the popup is placed by absolute
        // position: x = 0 and y equal to the anchor's top in the window plus the anchor's height.
        // Every other level uses showAsDropDown below the anchor.
        if (sdk < android.os.Build.VERSION_CODES.N) {
            saixuanPopWin.showAsDropDown(anchor);
        } else if (sdk >= android.os.Build.VERSION_CODES.N && sdk < android.os.Build.VERSION_CODES.O) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else if (sdk == android.os.Build.VERSION_CODES.O) {
            saixuanPopWin.showAsDropDown(anchor);
        } else {
            saixuanPopWin.showAsDropDown(anchor);
        }

    }

    /**
     * Resets the filter arrow to its closed state, whether the popup closed through the outside
     * view, a button, or a touch outside it.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        }
    };

    /**
     * The parsing in the start-day callback and the marker replacements in the end-day callback
     * both depend on this exact pattern. Changing the pattern breaks both of them.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * Produces the same date as comma-separated year, month and day numbers.
     */
    public String getTime1(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);
    }

    /**
     * The total starts masked with the hide icon. The adapter is attached together with the
     * load-more listener, so scrolling to the end calls onLoadMoreRequested.
     */
    private void initView() {

        tv_khnum.setText("进货退货总额: ***");
        Utils.setDrawableRight(this, tv_khnum, R.mipmap.iv_hide_icon);
        isHide = true;
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhangdanitem);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);

        // Opens the detail screen for the tapped row. The return order id is turned into a string
        // before it is passed as the extra.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Jinhuoce data = (Jinhuoce) adapter.getData().get(position);
                startActivity(new Intent(Jinhuotuihuolist.this, Jinhuotuihuodratil.class)
                        .putExtra("supplier_order_info_id", "" + data.getReturn_supplier_order_info_id()));
            }
        });

        // Revealing the total uses the text cached in the view's tag when there is one, and
        // otherwise fetches it with initData(1). Masking only changes the shown text, so the
        // cached tag survives until the next page-1 list load clears it.
        tv_khnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHide) {
                    isHide = false;
                    Utils.setDrawableRight(Jinhuotuihuolist.this, tv_khnum, R.mipmap.iv_open_icon);
                    if (tv_khnum.getTag() != null) {
                        tv_khnum.setText((String) tv_khnum.getTag());
                    } else {
                        initData(1);
                    }
                } else {
                    Utils.setDrawableRight(Jinhuotuihuolist.this, tv_khnum, R.mipmap.iv_hide_icon);
                    tv_khnum.setText("进货退货总额: ***");
                    isHide = true;
                }


            }
        });

        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Each change to the search text fires a request; see TextChange.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etActivityKehuguanliSearch.setText("");
            }
        });

    }

    /**
     * type 0 loads the list page given by pageIndex with the current filters. type 1 loads the
     * total for the same filters. Both kinds send the same parameters.
     */
    private void initData(final int type) {
        multipleStatusView.showLoading();
        // A fresh first-page list load drops the cached total, because the filters may have
        // changed. If the total is currently shown, it is refetched at once. The nested call has
        // type 1, so it cannot enter this branch again.
        if (type == 0 && pageIndex == 1) {
            tv_khnum.setTag(null);
            if (!isHide) {
                initData(1);
            }
        }
        String url = type == 0 ? ApiManager.findRetrunSupplierOrderInfo : ApiManager.findSuppliedReturnTotalMoney;
        OkHttpUtils.post()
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
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only a code of "1" counts as success. Any other code shows the
                            // server's message through onExcption.
                            if ("1".equals(object.getString("code"))) {
                                if (type == 1) {
                                    // The full total text is cached in the tag whether or not it
                                    // is masked, so unmasking later needs no request.
                                    tv_khnum.setTag("进货退货总额:" + object.getString("totalMoney"));
                                    if (isHide) {
                                        tv_khnum.setText("进货退货总额: ***");
                                    } else {
                                        tv_khnum.setText("进货退货总额:" + object.getString("totalMoney"));
                                    }
                                } else {
                                    if (pageIndex == 1) {
                                        // pageTotal is read only when page 1 loads. Later pages
                                        // keep that count for onLoadMoreRequested.
                                        pageTotal = Integer.valueOf(object.getString("pageTotal"));
                                    }
                                    onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                                }
                            } else {
                                onExcption(object.getString("message"));
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        // On a failed list load, paging is marked failed and the page counter is
                        // rolled back, so the next load-more asks for the same page. It never drops
                        // below 1.
                        if (type == 0) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreFail();
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }
                        ToastUtils.showToast(Jinhuotuihuolist.this, msg, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String json) throws JSONException {
                        if (type == 1) {
                            return;
                        }
                        // The adapter's loading state is ended before parsing. If parsing then
                        // throws, the outer catch routes the error to onExcption.
                        adapter.loadMoreComplete();

                        JSONArray array = new JSONArray(json);

                        Type listType = new TypeToken<ArrayList<Jinhuoce>>() {
                        }.getType();
                        ArrayList<Jinhuoce> jinhuoces = (ArrayList<Jinhuoce>) GsonUtils.fromJson(array.toString(), listType);

                        // The empty-state text follows only the size of this page, so an empty
                        // later page also shows it.
                        if (jinhuoces.size() == 0) {
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                        } else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }
                        // Resetting the cursor on page 1 gives the first row a header. On later
                        // pages the cursor keeps the previous page's last day.
                        if (pageIndex == 1) {
                            time = "";
                        }
                        // A row whose day differs from the cursor is marked "zan" (header shown)
                        // and moves the cursor. A row whose day matches is marked "yin" (header
                        // hidden). For example, days A, A, B give zan, yin, zan; if the next page
                        // starts with B, its first row is yin.
                        for (int i = 0; i < jinhuoces.size(); i++) {
                            String shijian;
                            // The return date is cut at its first space, which keeps only the day
                            // part when the value holds a date followed by a time.
                            shijian = jinhuoces.get(i).getReturn_date().split(" ")[0];
                            jinhuoces.get(i).setShijian(shijian);
                            if (i == 0 && !(time.equals(jinhuoces.get(i).getShijian()))) {
                                time = shijian;
                                jinhuoces.get(i).setZan("zan");
                            } else if (i == 0 && time.equals(jinhuoces.get(i).getShijian())) {
                                jinhuoces.get(i).setZan("yin");
                            } else if (i > 0 && !(time.equals(jinhuoces.get(i).getShijian()))) {
                                time = shijian;
                                jinhuoces.get(i).setZan("zan");
                            } else if (i > 0 && time.equals(jinhuoces.get(i).getShijian())) {
                                jinhuoces.get(i).setZan("yin");
                            }
                        }
                        // Page 1 replaces the list, and later pages are appended to it.
                        if (pageIndex == 1) {
                            adapter.setNewData(jinhuoces);
                        } else {
                            adapter.addData(jinhuoces);
                        }
                    }
                });
    }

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
     * Sends only the store and the typed name: no page, date or revoke filter. The result always
     * replaces the list, and pageTotal is set to 1 so load-more ends instead of paging.
     */
    public void onSearch(final String key) {

        OkHttpUtils.post()
                .url(ApiManager.findRetrunSupplierOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", key)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors, codes other than "1" and JSON errors all empty the list.
                        // Only a network error shows a toast.
                        adapter.setNewData(new ArrayList<Jinhuoce>());
                        ToastUtils.showToast(Jinhuotuihuolist.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.getString("code"))) {
                                pageTotal = 1;
                                onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                adapter.setNewData(new ArrayList<Jinhuoce>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Jinhuoce>());
                        }
                    }

                    public void onSuccess(String json) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();

                        JSONArray array = new JSONArray(json);
                        Type type = new TypeToken<ArrayList<Jinhuoce>>() {
                        }.getType();
                        ArrayList<Jinhuoce> jinhuoces = (ArrayList<Jinhuoce>) GsonUtils.fromJson(array.toString(), type);

                        if (jinhuoces.size() == 0) {
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                        } else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }
                        // The day cursor is reset every time, because search results always
                        // replace the list. Here the day comes from getDate, while the paged list
                        // uses getReturn_date.
                        time = "";
                        String shijian;
                        for (int i = 0; i < jinhuoces.size(); i++) {
                            shijian = jinhuoces.get(i).getDate().split(" ")[0];
                            jinhuoces.get(i).setShijian(shijian);
                            if (i == 0 && !(time.equals(jinhuoces.get(i).getShijian()))) {
                                time = shijian;
                                jinhuoces.get(i).setZan("zan");
                            } else if (i == 0 && time.equals(jinhuoces.get(i).getShijian())) {
                                jinhuoces.get(i).setZan("yin");
                            } else if (i > 0 && !(time.equals(jinhuoces.get(i).getShijian()))) {
                                time = shijian;
                                jinhuoces.get(i).setZan("zan");
                            } else if (i > 0 && time.equals(jinhuoces.get(i).getShijian())) {
                                jinhuoces.get(i).setZan("yin");
                            }
                        }
                        adapter.setNewData(jinhuoces);
                    }
                });
    }

    /**
     * Non-empty text runs a search for each change and shows the clear button. Emptying the box,
     * including through the clear button, reloads page 1 of the filtered list and hides the
     * button.
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etActivityKehuguanliSearch.getText().length() > 0) {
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
     * Binds each return bill into one row, using the "zan" or "yin" mark set before the data
     * reached the adapter.
     */
    private class CustomAdapter extends BaseQuickAdapter<Jinhuoce, BaseViewHolder> {

        public CustomAdapter(int id) {
            super(id);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Jinhuoce item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            TextView tv_yishou = helper.getView(R.id.tv_yishou);
            TextView tv_time = helper.getView(R.id.tv_time);
            ImageView iv_chexiao = (ImageView) helper.getView(R.id.iv_chexiao);
            TextView tv_jine = helper.getView(R.id.tv_jine);
            TextView tv_sp = helper.getView(R.id.tv_sp);
            TextView tv_je = helper.getView(R.id.tv_je);
            tv_je.setText("退货金额");
            tv_sp.setText("退货商品");


            // "zan" shows the day header from the row's date, and "yin" hides it. Both branches
            // set the visibility because rows are recycled.
            if (item.getZan().equals("zan")) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("   " + item.getDate().split(" ")[0]);
            } else if (item.getZan().equals("yin")) {
                tv_time.setVisibility(View.GONE);
            }

            tv_name.setText("供应商：" + item.getGname());
            // A revokes value of "1" greys all the texts and shows the revoke icon. Any other
            // value restores the normal colours and hides the icon, so a recycled row never keeps
            // the previous row's style.
            if (item.getRevokes().equals("1")) {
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
            String pname = "";
            // Product names are joined with a separator between them and none after the last. For
            // example, names P, Q and R give "P、Q、R", and an empty product list leaves the text
            // empty.
            for (int i = 0; i < item.getPro().size(); i++) {
                if (i == item.getPro().size() - 1) {
                    pname = pname + item.getPro().get(i).getProduct_name();
                } else {
                    pname = pname + item.getPro().get(i).getProduct_name() + "、";
                }
            }
            tv_phone.setText("" + pname);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);//解除注册
    }


    /**
     * An event with this tag reloads page 1 with the filters currently set.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String msg) {
        pageIndex=1;
        initData(0);
    }
}
