/*
 * Shows the store's sales-return bills as a paged list grouped under date headers, with a filter
 * popup, a live name search and a masked return total. initData is the one request path for both
 * the bill list (type 0) and the total (type 1). It reads the shared filter fields startTime,
 * endTime, cexiao and name, and the paging fields pageIndex and pageTotal. Confirm, clear, an
 * emptied search box and the refresh event all set pageIndex back to 1 before calling it, while
 * load-more raises it. Each list reply is tagged row by row with its date and a zan or yin flag,
 * and CustomAdapter uses that flag to show or hide the date header.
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
import com.dorrovel.xkd.bean.Tuihuolistbean;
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

public class Tuihuozhangdanlist extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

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
    /**
     * Created in initView. Every list callback writes into it, so it must exist before the first
     * initData call.
     */
    private CustomAdapter adapter;
    /**
     * One-based page number of the bill list. It goes up only in onLoadMoreRequested, goes back
     * down only after a failed list load, and never drops below 1.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the server. It is read only from page-1 replies, and a search sets it
     * to 1, which makes load-more end at once.
     */
    private int pageTotal = 1;
    private int status = 0;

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
    /**
     * True while the total label is masked with asterisks. Taps on tv_khnum flip it, and a total
     * reply checks it before showing the figure.
     */
    private boolean isHide;
    /**
     * Date of the last list row seen. It is kept across pages, so a day that spans two pages gets
     * only one date header.
     */
    private String time = "";
    /**
     * Built on the first open and then reused. Picked dates, the customer label and the revoked
     * toggle therefore stay as they were between openings.
     */
    private PopupWindow saixuanPopWin;
    /**
     * Customer label inside the popup. It is assigned when the popup is built and written by
     * onActivityResult.
     */
    private TextView mingzi;

    /**
     * The order matters here. The layout is set and bound before any field is touched, and
     * initView creates the adapter before initData(0) starts the first page-1 load whose reply
     * fills it. Registering with EventBus here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinguanli);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ll_saitop.setVisibility(View.VISIBLE);
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        //状态栏沉浸
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData(0);
    }

    /**
     * The left title area closes the screen. The filter bar opens the popup below tv_topce and
     * turns the arrow icon up, and mDismissListener turns it back down when the popup closes.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("销售退货账单");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saixuanPopWin(tv_topce);
                iv_saixuantu.setImageResource(R.drawable.saixuantop);
            }
        });
    }

    /**
     * Customer filter sent as the name parameter. An empty string means no customer is chosen.
     */
    private String name = "";

    /**
     * Request 888 is started only from the popup's customer row, and only result code 88 is taken
     * as a pick, so any other result leaves the filter as it was. mingzi is set by then because
     * that row exists only in the built popup. The trimmed label becomes the name filter used by
     * the next request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == 88) {
            mingzi.setText(data.getStringExtra("name"));
            name = mingzi.getText().toString().trim();
        }
    }

    /**
     * On the first call this builds the popup, its views and all their listeners. On every call it
     * then sets the popup's touch behaviour and shows it below the given anchor view.
     */
    private void saixuanPopWin(View view) {
        if (saixuanPopWin == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View popView = layoutInflater.inflate(R.layout.zhangdansaixuan, null);

            saixuanPopWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView tv_end = (TextView) popView.findViewById(R.id.tv_end);
            final TextView tv_kaishi = (TextView) popView.findViewById(R.id.tv_kaishi);
            final ImageView iv_xiansi = (ImageView) popView.findViewById(R.id.iv_xiansi);
            LinearLayout ll_xuanzeks = (LinearLayout) popView.findViewById(R.id.ll_xuanzeks);
            LinearLayout ll_endxz = (LinearLayout) popView.findViewById(R.id.ll_endxz);
            LinearLayout ll_queding = (LinearLayout) popView.findViewById(R.id.ll_queding);
            LinearLayout ll_qingkong = (LinearLayout) popView.findViewById(R.id.ll_qingkong);
            LinearLayout ll_xzkeh = (LinearLayout) popView.findViewById(R.id.ll_xzkeh);
            mingzi = (TextView) popView.findViewById(R.id.mingzi);
            TextView tv_stname = (TextView) popView.findViewById(R.id.tv_stname);
            tv_stname.setText("选择客户");
            // Tapping the v_out_side view inside the popup's own layout also closes it.
            popView.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
            ll_xzkeh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is started with zhuangtai set to tui. Its reply comes back
                    // through onActivityResult under request code 888.
                    Intent intent = new Intent(getApplicationContext(), Xzkh.class);
                    intent.putExtra("zhuangtai", "tui");
                    startActivityForResult(intent, 888);
                }
            });
            // The icon mirrors cexiao, the revoked-bill filter: "1" sends revokes as 1 and an
            // empty string sends it blank. Toggling changes only the field and the icon, and
            // nothing reloads until confirm.
            if (cexiao.equals("1")) {
                iv_xiansi.setImageResource(R.drawable.dakaisx);
            } else {
                iv_xiansi.setImageResource(R.drawable.gbsaixuan);
            }
            iv_xiansi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cexiao.equals("1")) {
                        iv_xiansi.setImageResource(R.drawable.gbsaixuan);
                        cexiao = "";
                    } else {
                        iv_xiansi.setImageResource(R.drawable.dakaisx);
                        cexiao = "1";
                    }
                }
            });
            ll_xuanzeks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取日历对象
                    Calendar calendar = Calendar.getInstance();
                    //获取当前时间的年月日
                    final int nian = calendar.get(Calendar.YEAR);
                    final int yue = calendar.get(Calendar.MONTH);
                    final int ri = calendar.get(Calendar.DAY_OF_MONTH);
                    //时间选择器
                    Calendar startDate = Calendar.getInstance();
                    // The start picker allows 1 January 2018 up to today. Calendar months are
                    // zero-based, so 0 is January.
                    startDate.set(2018, 0, 1);
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(nian, yue, ri);
                    //时间选择器
                    TimePickerView pvTime = new TimePickerBuilder(Tuihuozhangdanlist.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            // Both the label and the server form come from one string. Picking 5
                            // March 2019 gives the label 2019年03月05日, startTime 2019-03-05,
                            // kaishishijian 2019,03,05, knian 2019, kyue 2 (month minus one for
                            // Calendar) and kri 5. These three numbers become the lower bound of
                            // the end picker.
                            String time1 = getTime(date);
                            kaishishijian = getTime1(date);
                            startTime = time1.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
                            knian = Integer.valueOf(time1.substring(0, time1.indexOf("年")));
                            kyue = Integer.valueOf(time1.substring(time1.indexOf("年") + 1, time1.indexOf("月"))) - 1;
                            kri = Integer.valueOf(time1.substring(time1.indexOf("月") + 1, time1.indexOf("日")));
                            tv_kaishi.setText(time1);
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，true表示显示，false表示隐藏
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setTitleSize(20)
                            .setOutSideCancelable(true)
                            .isCyclic(false)
                            .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE)
                            .setCancelColor(Color.BLUE)
                            .setRangDate(startDate, endDate)
                            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .isDialog(true)//是否显示为对话框样式
                            .build();
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                }
            });
            ll_endxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The end picker needs knian, kyue and kri from a start pick, so it will not
                    // open while the start label is empty. Its range then runs from the start date
                    // to today.
                    if (tv_kaishi.getText().toString().equals("")) {
                        ToastUtils.showToast(Tuihuozhangdanlist.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                    } else {
                        //获取日历对象
                        Calendar calendar = Calendar.getInstance();
                        //获取当前时间的年月日
                        final int nian1 = calendar.get(Calendar.YEAR);
                        final int yue1 = calendar.get(Calendar.MONTH);
                        final int ri1 = calendar.get(Calendar.DAY_OF_MONTH);
                        //时间选择器
                        Calendar startDate1 = Calendar.getInstance();
                        startDate1.set(knian, kyue, kri);
                        Calendar endDate1 = Calendar.getInstance();
                        endDate1.set(nian1, yue1, ri1);
                        //时间选择器
                        TimePickerView pvTime = new TimePickerBuilder(Tuihuozhangdanlist.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                String time1 = getTime(date);
                                tv_end.setText(time1);
                                // Converts both labels to the form sent to the server, e.g.
                                // "2019年03月05日" becomes "2019-03-05". endTime is set only here,
                                // once both dates exist.
                                String sttime = tv_kaishi.getText().toString().replaceAll("年", "-");
                                String endtime = tv_end.getText().toString().replaceAll("年", "-");
                                String sstime = sttime.replaceAll("月", "-");
                                String eettime = endtime.replaceAll("月", "-");
                                startTime = sstime.replaceAll("日", "");
                                endTime = eettime.replaceAll("日", "");
                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，true表示显示，false表示隐藏
                                .setCancelText("取消")
                                .setSubmitText("确定")
                                .setTitleSize(20)
                                .setOutSideCancelable(true)
                                .isCyclic(false)
                                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                                .setTitleColor(Color.BLACK)
                                .setSubmitColor(Color.BLUE)
                                .setCancelColor(Color.BLUE)
                                .setRangDate(startDate1, endDate1)
                                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                                .isDialog(true)//是否显示为对话框样式
                                .build();
                        pvTime.setDate(Calendar.getInstance());
                        pvTime.show();
                    }
                }
            });
            // Resets every filter and its label, and sets pageIndex back to 1. It also empties the
            // cached total in tv_khnum's tag, so the next reveal fetches the total again. It then
            // reloads page 1 and closes the popup.
            ll_qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    cexiao = "";
                    iv_xiansi.setImageResource(R.drawable.gbsaixuan);
                    tv_khnum.setTag(null);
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
            ll_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the filters as they stand. Dates and customer were stored when
                    // picked, so a reload from page 1 and a fresh total are all that is needed.
                    pageIndex = 1;
                    // The total depends on the same filters, so its cached text is dropped, and
                    // the next reveal of the total asks the server again.
                    tv_khnum.setTag(null);
                    initData(0);
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
        }

        //设置SelectPicPopupWindow弹出窗体可点击
        saixuanPopWin.setFocusable(true);

        saixuanPopWin.setOutsideTouchable(true);// 点击外部关闭。
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());// 设置一个透明的背景，不然无法实现点击弹窗外区域关闭弹窗
        //最后设置一个窗口关闭事件
        saixuanPopWin.isShowing();
        // The listener puts the arrow icon back down however the popup closes, including taps
        // outside it.
        saixuanPopWin.setOnDismissListener(mDismissListener);
        int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        int popupWindowWidth = saixuanPopWin.getWidth();
        int xoff = screenWidth / 2 - popupWindowWidth / 2;
        // On API 24 and 25 the popup is placed with showAtLocation at x 0. Its y is the anchor's
        // top in the window plus the anchor's height, which puts it just under the anchor. Every
        // other API level uses showAsDropDown on the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            saixuanPopWin.showAtLocation(this.getWindow().getDecorView(),
                    Gravity.NO_GRAVITY, 0
                    , location[1] + view.getHeight());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            saixuanPopWin.showAsDropDown(view);
        } else {
            saixuanPopWin.showAsDropDown(view);
        }
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        }
    };

    /**
     * Gives the label form: 5 March 2019 becomes 2019年03月05日. The start-date parsing and the
     * conversion to 2019-03-05 both rely on the 年, 月 and 日 markers in this pattern.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * Gives the same date as 2019,03,05. The start picker stores it in kaishishijian.
     */
    public String getTime1(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);
    }

    /**
     * Starts with the total masked and no cached value. It then wires the list with a layout
     * manager, the adapter and a load-more listener on swipeTarget, along with item taps, the
     * total toggle and the search box.
     */
    private void initView() {
        tv_khnum.setText("退货总金额: ***");
        Utils.setDrawableRight(this, tv_khnum, R.mipmap.iv_hide_icon);
        isHide = true;
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhangdanitem);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped bill, passing its id as a string under
                // return_order_info_id.
                Tuihuolistbean item = (Tuihuolistbean) adapter.getData().get(position);
                startActivity(new Intent(getApplicationContext(), Tuihuozhangdanxiangqing.class)
                        .putExtra("return_order_info_id", "" + item.getReturn_order_info_id()));
            }
        });
        tv_khnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revealing shows the cached text from the tag if there is one, and otherwise asks
                // the server through initData(1), whose reply fills both the tag and the label.
                // Hiding only masks the text, so the cache stays for the next reveal.
                if (isHide) {
                    isHide = false;
                    Utils.setDrawableRight(Tuihuozhangdanlist.this, tv_khnum, R.mipmap.iv_open_icon);
                    if (tv_khnum.getTag() != null) {
                        tv_khnum.setText((String) tv_khnum.getTag());
                    } else {
                        initData(1);
                    }
                } else {
                    Utils.setDrawableRight(Tuihuozhangdanlist.this, tv_khnum, R.mipmap.iv_hide_icon);
                    tv_khnum.setText("退货总金额: ***");
                    isHide = true;
                }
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
                // Emptying the box fires TextChange, which reloads the normal list from page 1.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    //开始日期-top
    private int knian;
    private int kyue;
    private int kri;
    /**
     * Filter dates in yyyy-MM-dd form, or empty when not chosen. endTime is set only by the end
     * picker, after both dates exist.
     */
    private String startTime = "";
    private String kaishishijian;
    private String endTime = "";
    private String money;
    /**
     * Revoked-bill filter sent as revokes: "1" when on, empty when off.
     */
    private String cexiao = "";

    /**
     * 请求数据
     *
     * @param type
     */
    private void initData(final int type) {
        // Type 0 loads the current page of bills and type 1 loads the return total. Both send the
        // same store, page and filter parameters, and only the URL and the handling of the reply
        // differ.
        multipleStatusView.showLoading();
        String url = type == 0 ? ApiManager.findReturnOrderInfo : ApiManager.findReturnTotalMoney;
        // The page is captured so that a list reply for a page that is no longer current is
        // dropped. For example, a page-3 reply that arrives after a filter reset pageIndex to 1 is
        // ignored. Total replies skip this check.
        final int requestPage = pageIndex;
        OkHttpUtils.post()
                .url(url)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("revokes", cexiao)//是否需要撤消
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (type == 0 && requestPage != pageIndex) {
                            return;
                        }
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // Code "1" means success. Any other code shows the server's message
                            // through onExcption, and a reply that fails to parse shows a generic
                            // failure there.
                            if ("1".equals(code)) {
                                if (type == 1) {
                                    // The tag caches the total text for later reveals. The label
                                    // shows the figure only if the user has not masked it while
                                    // the request was out.
                                    tv_khnum.setTag("退货总金额:" + jsonObject.getString("totalMoney"));
                                    if (isHide) {
                                        tv_khnum.setText("退货总金额: ***");
                                    } else {
                                        tv_khnum.setText("退货总金额:" + jsonObject.getString("totalMoney"));
                                    }
                                } else {
                                    // Only a page-1 reply sets pageTotal, and onLoadMoreRequested
                                    // then compares pageIndex against it.
                                    if (pageIndex == 1) {
                                        pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                    }
                                    onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                                }
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // For list loads, this stops the load-more spinner and shows the failed
                    // state, where a tap retries. It also steps pageIndex back, so the failed page
                    // is the one asked for next time. For the total, only the toast is shown.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        if (type == 0) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreFail();
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }
                        ToastUtils.showToast(Tuihuozhangdanlist.this, message, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String data) throws JSONException {
                        // A total has no rows, so only list loads go on to parse data.
                        if (type == 1) {
                            return;
                        }
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(data);
                        Type listType = new TypeToken<ArrayList<Tuihuolistbean>>() {
                        }.getType();
                        ArrayList<Tuihuolistbean> list = (ArrayList<Tuihuolistbean>) GsonUtils.fromJson(jsonArray.toString(), listType);
                        // The empty notice shows whenever this reply holds no rows and hides
                        // otherwise.
                        if (list.size() == 0) {
                            tv_huankuanjilu.setVisibility(View.VISIBLE);
                        } else {
                            tv_huankuanjilu.setVisibility(View.GONE);
                        }
                        // Marks the first row of each day as "zan" (date header shown) and later
                        // rows on the same day as "yin" (header hidden). Rows are compared against
                        // time, which still holds the last date from earlier pages; page 1 starts
                        // afresh. For example, rows dated 03-05, 03-05, 03-04 become zan, yin, zan,
                        // unless the previous page ended on 03-05.
                        if (pageIndex == 1) {
                            time = "";
                        }
                        for (int i = 0; i < list.size(); i++) {
                            // The row date is the part of return_date before the first space. If
                            // there is no space, the whole string is kept.
                            String[] times = list.get(i).getReturn_date().split(" ");
                            String time1 = times[0];
                            list.get(i).setShijian(time1);
                            // The i == 0 and i > 0 tests lead to the same outcome. Each row is zan
                            // exactly when its date differs from time, and time then moves to that
                            // date.
                            if (i == 0 && !time.equals(list.get(i).getShijian())) {
                                time = time1;
                                list.get(i).setZan("zan");
                            } else if (i == 0 && time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            } else if (i > 0 && !time.equals(list.get(i).getShijian())) {
                                time = time1;
                                list.get(i).setZan("zan");
                            } else if (i > 0 && time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            }
                        }
                        // Page 1 replaces the adapter's data, and later pages append to it.
                        if (pageIndex == 1) {
                            //刷新
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                });
    }

    /**
     * Fetches the next page while pages remain. With pageTotal 3, calls at pages 1 and 2 load
     * pages 2 and 3, and the call at page 3 ends load-more. The increment comes before the
     * request, so the new page is sent, and a failed load steps it back.
     */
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
     * Runs a name search with the current date and revoked filters but no page number. Its reply
     * is shown as one complete list with its own date headers.
     */
    public void onSearch(String output) {
        final String query = output;
        OkHttpUtils.post()
                .url(ApiManager.findReturnOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", output)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("revokes", cexiao)//是否需要撤消
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        // A reply is used only while the box still holds the text it was sent for.
                        // One search runs per edit, so replies for older text are dropped.
                        if (!query.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        adapter.setNewData(new ArrayList<Tuihuolistbean>());
                        ToastUtils.showToast(Tuihuozhangdanlist.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Same check as in onError, so only the reply for the current text changes
                        // the list.
                        if (!query.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        LogUtils.i(response);
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if ("1".equals(code)) {
                                // pageTotal 1 stops load-more under search results, because
                                // pageIndex is never below 1 and so is never less than pageTotal.
                                pageTotal = 1;
                                onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                adapter.setNewData(new ArrayList<Tuihuolistbean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Tuihuolistbean>());
                        }
                    }

                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(data);
                        Type type = new TypeToken<ArrayList<Tuihuolistbean>>() {
                        }.getType();
                        ArrayList<Tuihuolistbean> list = (ArrayList<Tuihuolistbean>) GsonUtils.fromJson(jsonArray.toString(), type);
                        // time is cleared first, so headers are worked out only within this
                        // result. The zan and yin tagging is the same as in the list loader.
                        time = "";
                        for (int i = 0; i < list.size(); i++) {
                            String[] times = list.get(i).getReturn_date().split(" ");
                            String time1 = times[0];
                            list.get(i).setShijian(time1);
                            if (i == 0 && !time.equals(list.get(i).getShijian())) {
                                time = time1;
                                list.get(i).setZan("zan");
                            } else if (i == 0 && time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            } else if (i > 0 && !time.equals(list.get(i).getShijian())) {
                                time = time1;
                                list.get(i).setZan("zan");
                            } else if (i > 0 && time.equals(list.get(i).getShijian())) {
                                list.get(i).setZan("yin");
                            }
                        }
                        adapter.setNewData(list);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventBus post with tag refulsh_list reloads page 1 with the current filters.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String output) {
        pageIndex = 1;
        initData(0);
    }

    /**
     * Binds one bill per row. Row views are reused, so every check sets visibility and colours in
     * both of its branches, and no earlier row's state carries over.
     */
    private class CustomAdapter extends BaseQuickAdapter<Tuihuolistbean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Tuihuolistbean item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_yishou = helper.getView(R.id.tv_yishou);
            TextView tv_yuqian = helper.getView(R.id.tv_yuqian);
            ImageView iv_chexiao = helper.getView(R.id.iv_chexiao);
            TextView tv_jine = helper.getView(R.id.tv_jine);
            TextView tv_sp = helper.getView(R.id.tv_sp);
            TextView tv_je = helper.getView(R.id.tv_je);
            tv_je.setText("退货金额");
            tv_sp.setText("退货商品");
            int i = helper.getLayoutPosition();
            LogUtils.i(i + "");
            // A zan row shows the date part of return_date as its header, and a yin row hides the
            // header.
            if (item.getZan().equals("zan")) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("   " + item.getReturn_date().split(" ")[0]);

            } else if (item.getZan().equals("yin")) {
                tv_time.setVisibility(View.GONE);
            }
            // Revoked bills, whose revokes value equals "1", are greyed out and show the revoked
            // mark. All other bills get the normal colours with the mark hidden.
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
            // The amount arrives as a string and is parsed with BigDecimal before it is formatted
            // for display.
            BigDecimal decimal = new BigDecimal(item.getMoney());
            tv_jine.setText(" ￥" + Utils.decimalToDouble(decimal));
            String sp = "";
            // 商品名称以“、”连接
            for (int i1 = 0; i1 < item.getOrder_pro().size(); i1++) {
                if (i1 == item.getOrder_pro().size() - 1) {
                    sp += item.getOrder_pro().get(i1).getProduct_name();
                } else {
                    sp += item.getOrder_pro().get(i1).getProduct_name() + "、";
                }
            }
            tv_name.setText(item.getName());
            tv_phone.setText("  " + sp);
        }
    }

    /**
     * Listens to the search box and acts on every change to its text.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text that is not empty starts a search and shows the clear button. Empty text sets
            // pageIndex back to 1, reloads the normal list with the popup filters and hides the
            // button.
            boolean flag = TextUtils.isEmpty(etActivityKehuguanliSearch.getText());
            if (!flag) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                initData(0);
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
