/*
 * Shows a paged list of orders for the current store, with a date header above the first order of
 * each day, a filter popup (customer, start and end date, a revokes switch), a name search box and
 * a sales total that starts masked. getData sends one form request built from shared filter
 * fields: type 0 loads one page of orders into the adapter, and type 1 fetches the total into
 * tv_khnum's tag and text. pageIndex and pageTotal drive load-more, and applying or clearing the
 * filters resets pageIndex to 1 before reloading. Typing in the search box switches to onSearch,
 * whose results replace the list, and emptying the box reloads page 1. A "refulsh_list" EventBus
 * event also reloads page 1.
 */
package com.dorrovel.xkd.view.activity.bill;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import com.dorrovel.xkd.view.activity.Xzkh;
import com.dorrovel.xkd.view.activity.Zhangdandetail;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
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
 * Implements RequestLoadMoreListener so the adapter calls onLoadMoreRequested when swipeTarget
 * scrolls to its end; the listener is attached in initView.
 */
public class SalesDetailsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.tv_topce)
    TextView tv_topce;
    @Bind(R.id.ll_saixuan)
    LinearLayout ll_saixuan;
    @Bind(R.id.iv_saixuantu)
    ImageView iv_saixuantu;
    @Bind(R.id.ll_saitop)
    LinearLayout ll_saitop;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    private CustomAdapter adapter;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    private PopupWindow saixuanPopWin;
    private TextView mingzi;
    /**
     * Name of the customer picked in the filter popup, cleared together with customer_id by
     * ll_qingkong. getData sends customer_id, not this name.
     */
    private String name = "";
    /**
     * 0 means no customer filter, because getData adds customer_id to the request only when it is
     * above 0.
     */
    private int customer_id;
    /**
     * 1-based page of the order list being shown or requested. onLoadMoreRequested raises it,
     * every reload from the top sets it to 1, and onExcption lowers it again when a page request
     * fails.
     */
    private int pageIndex = 1;
    /**
     * Page count taken from the page 1 reply and kept for the later pages of that list. onSearch
     * sets it to 1 so load-more ends after a search.
     */
    private int pageTotal = 1;
    /**
     * Sent as the status field on every getData call; nothing in this class changes it from 0.
     */
    private int status = 0;
    /**
     * Date of the last order marked while building rows. It carries over from one page to the
     * next, so a page that starts on the same day as the previous page ended shows no second
     * header for that day.
     */
    private String time = "";
    /**
     * startTime and endTime hold yyyy-MM-dd text written only by the end-date picker; while unset
     * they are sent as empty strings.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Holds either "1" or an empty string and is sent as the revokes field.
     */
    private String cexiao = "";
    /**
     * True while the total is masked. A type 1 reply reads it to decide whether to show the figure
     * or keep the mask.
     */
    private boolean isHide;
    @Bind(R.id.tv_khnum)
    TextView tv_khnum;
    /**
     * Year, zero-based month and day of the picked start date, used as the lower bound of the
     * end-date picker.
     */
    private int knian, kyue, kri;
    private String kaishishijian;
    private String money;
    @Bind(R.id.ll_dakai)
    LinearLayout ll_dakai;

    /**
     * Receives the customer picked in the Xzkh screen, launched from the popup with request code
     * 666; only result code 66 counts. That launch happens only from the built popup, so mingzi is
     * already set by the time a result arrives. The pick takes effect at the next ll_queding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 66) {
            mingzi.setText(data.getStringExtra("name"));
            customer_id = data.getIntExtra("customer_id", 0);
            name = mingzi.getText().toString().trim();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sales_details;
    }

    /**
     * Starts with the total masked and isHide true, so the first tap on tv_khnum both reveals and
     * fetches it. It also wires the adapter, load-more, row taps, the search box and the filter
     * button.
     */
    @Override
    protected void initView() {
        tv_khnum.setText("开单总销售额: ***");
        Utils.setDrawableRight(this, tv_khnum, R.mipmap.iv_hide_icon);
        isHide = true;
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhangdanitem);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row, passing its order_info_id as a
                // string.
                Zhangdan kh = (Zhangdan) adapter.getData().get(position);
                startActivity(new Intent(SalesDetailsActivity.this, Zhangdandetail.class).putExtra("order_info_id", kh.getOrder_info_id() + ""));
            }
        });
        // Each text change runs either onSearch or a full reload of page 1; see TextChange.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etActivityKehuguanliSearch.setText("");
            }
        });
        ll_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the popup under tv_topce and swaps the filter icon; mDismissListener swaps
                // it back when the popup closes.
                saixuanPopWin(tv_topce);
                iv_saixuantu.setImageResource(R.drawable.saixuantop);
            }
        });
        tv_khnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mask. Hiding keeps the cached tag, so the next reveal shows the
                // figure again without a request.
                if (isHide) {
                    isHide = false;
                    Utils.setDrawableRight(SalesDetailsActivity.this, tv_khnum, R.mipmap.iv_open_icon);
                    // Only the first reveal after a filter change fetches the total. After that,
                    // the text cached in the tag is shown.
                    if (tv_khnum.getTag() != null) {
                        tv_khnum.setText(tv_khnum.getTag() + "");
                    } else {
                        getData(1);
                    }
                } else {
                    Utils.setDrawableRight(SalesDetailsActivity.this, tv_khnum, R.mipmap.iv_hide_icon);
                    tv_khnum.setText("开单总销售额: ***");
                    isHide = true;
                }
            }
        });
    }

    /**
     * Registers for EventBus before the first load, so a refresh event can arrive at any time;
     * onDestroy unregisters. The first call loads page 1 of the list only, and the total waits for
     * a tap on tv_khnum.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        ll_saitop.setVisibility(View.VISIBLE);
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        getData(0);
    }

    /**
     * Builds the filter popup on first use, then shows it below view each time. The inner views
     * and their listeners are created once and reused, so the picked dates, customer and revokes
     * switch stay on screen between openings until ll_qingkong resets them. Picks write the shared
     * fields straight away, but only ll_queding and ll_qingkong reload anything.
     */
    private void saixuanPopWin(final View view) {
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(R.layout.zhangdansaixuan, null);
            saixuanPopWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView tv_end = popView.findViewById(R.id.tv_end);
            final TextView tv_kaishi = popView.findViewById(R.id.tv_kaishi);
            final ImageView iv_xiansi = popView.findViewById(R.id.iv_xiansi);
            View v_out_side = popView.findViewById(R.id.v_out_side);
            //获取控件
            LinearLayout ll_xuanzeks = popView.findViewById(R.id.ll_xuanzeks);
            LinearLayout ll_endxz = popView.findViewById(R.id.ll_endxz);
            LinearLayout ll_queding = popView.findViewById(R.id.ll_queding);
            LinearLayout ll_qingkong = popView.findViewById(R.id.ll_qingkong);
            LinearLayout ll_xzkeh = popView.findViewById(R.id.ll_xzkeh);
            // Kept in a field because onActivityResult writes the picked customer's name into it.
            mingzi = popView.findViewById(R.id.mingzi);
            TextView tv_stname = popView.findViewById(R.id.tv_stname);
            tv_stname.setText("选择客户");
            // Taps on v_out_side close the popup without reloading.
            v_out_side.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
            ll_xzkeh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Xzkh.class);
                    intent.putExtra("zhuangtai", "xiao");
                    // The result comes back in onActivityResult under request code 666.
                    startActivityForResult(intent, 666);
                }
            });
            // The icon is set once, from cexiao as it is when the popup is built. From then on the
            // click handler and the clear button keep the icon in step. "1" is sent as the revokes filter, and ""
            // sends no value.
            if (cexiao.equals("1")) {
                iv_xiansi.setImageResource(R.drawable.dakaisx);
            } else {
                iv_xiansi.setImageResource(R.drawable.gbsaixuan);
            }
            // Toggles cexiao between "1" and empty and swaps the icon to match; nothing reloads
            // until ll_queding.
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
                    // The start picker offers dates from a fixed earliest day through today and
                    // shows only year, month and day.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    Calendar startDate = Calendar.getInstance();
                    startDate.set(2018, 0, 1);
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(year, month, day);
                    TimePickerView pvTime = new TimePickerBuilder(SalesDetailsActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String srtTime = getTime(date);
                            kaishishijian = getTime1(date);
                            // Parses the shown text back into numbers for the end picker's lower
                            // bound. For "2019年03月05日", knian is 2019, kyue is 3 - 1 = 2 because
                            // Calendar months start at 0, and kri is 5.
                            knian = Integer.valueOf(srtTime.substring(0, srtTime.indexOf("年")));
                            kyue = Integer.valueOf(srtTime.substring(srtTime.indexOf("年") + 1, srtTime.indexOf("月"))) - 1;
                            kri = Integer.valueOf(srtTime.substring(srtTime.indexOf("月") + 1, srtTime.indexOf("日")));
                            // No request is made until 确定 is pressed, which also resets the page
                            // number.
                            tv_kaishi.setText(srtTime);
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
                            .setRangDate(startDate, endDate)
                            .isCenterLabel(false)
                            .isDialog(true).build();
                    // Each time a picker opens, its wheel starts on today, not on a date picked
                    // earlier.
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                }
            });
            ll_endxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An end date can be picked only after a start date, since the end picker's
                    // range starts at knian, kyue, kri.
                    if (tv_kaishi.getText().toString().equals("")) {
                        ToastUtils.showToast(SalesDetailsActivity.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        Calendar startDate = Calendar.getInstance();
                        // The lower bound is the picked start day and the upper bound is today, so
                        // the end date cannot fall before the start date.
                        startDate.set(knian, kyue, kri);
                        Calendar endDate = Calendar.getInstance();
                        endDate.set(year, month, day);
                        TimePickerView pvTime = new TimePickerBuilder(SalesDetailsActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String srtTime = getTime(date);
                                tv_end.setText(srtTime);
                                // The two filter dates are set only here, from the two shown
                                // texts. "2019年03月05日" becomes "2019-03-05": 年 and 月 turn into "-"
                                // and 日 is dropped. Picking a new start date alone leaves
                                // startTime unchanged until an end date is picked again.
                                String a = tv_kaishi.getText().toString().replaceAll("年", "-");
                                String b = tv_end.getText().toString().replaceAll("年", "-");
                                String c = a.replaceAll("月", "-");
                                String d = b.replaceAll("月", "-");
                                String shijiana = c.replaceAll("日", "");
                                String shijianb = d.replaceAll("日", "");
                                startTime = shijiana;
                                endTime = shijianb;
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
                                .setRangDate(startDate, endDate)
                                .isCenterLabel(false)
                                .isDialog(true).build();
                        pvTime.setDate(Calendar.getInstance());
                        pvTime.show();
                    }
                }
            });
            ll_qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every filter field and its on-screen text and drops the cached total.
                    // It then reloads page 1, and also the total if it is showing; both requests
                    // read the fields just cleared.
                    pageIndex = 1;
                    cexiao = "";
                    iv_xiansi.setImageResource(R.drawable.gbsaixuan);
                    name = "";
                    customer_id = 0;
                    mingzi.setText("");
                    endTime = "";
                    startTime = "";
                    tv_kaishi.setText("");
                    tv_end.setText("");
                    time = "";
                    tv_khnum.setTag(null);
                    if (!isHide) {
                        getData(1);
                    }
                    getData(0);
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
            ll_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the current picks: back to page 1, cached total dropped, total
                    // refetched only while it is visible, then the list reloaded.
                    pageIndex = 1;
                    tv_khnum.setTag(null);
                    if (!isHide) {
                        getData(1);
                    }
                    getData(0);
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
        }
        // Runs on every show, after the one-time build. Focusable and outside-touchable with a
        // background set, the popup closes on an outside touch or the back key, which fires
        // mDismissListener.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        saixuanPopWin.setOnDismissListener(mDismissListener);
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int xPos = wm.getDefaultDisplay().getWidth() / 2; //屏幕宽度
        int popupwindowPos = xPos - saixuanPopWin.getWidth() / 2; //计算靠右侧位置

        // Android 7.x 按锚点坐标手动定位弹窗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // location[1] is the anchor's top in window coordinates, so adding its height places
            // the popup just below it; x is 0 because the popup spans the full width.
            int[] location = new int[2];
            view.getLocationInWindow(location);
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            saixuanPopWin.showAsDropDown(view);
        } else {
            saixuanPopWin.showAsDropDown(view);
        }
    }

    //用时间格式出来时间
    public String getTime(Date date) {
        //格式"yyyy年MM月dd日"只有年月日而不带时分秒
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * Formats the same date as getTime in yyyy,MM,dd form, so a day shown as 2019年03月05日 comes out
     * as "2019,03,05".
     */
    public String getTime1(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
        return format.format(date);
    }

    /**
     * PoupWindow消失监听，使得PoupWindow消失的时候，筛选图标恢复原样
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {

        // Set on the popup at each show, so every way of closing it resets the filter icon here.
        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        }
    };

    /**
     * Posts the shared filter fields to one of two endpoints: type 0 asks for order page
     * pageIndex, and type 1 asks for the total under the same filters. The loading view is shown
     * for both, and the reply or error handlers hide it.
     */
    private void getData(final int type) {
        multipleStatusView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("store_id", SharedPreferencesUtil.Did(this));
        map.put("pageNum", pageIndex + "");
        map.put("status", status + "");
        // startTime, endTime and revokes are always put, as empty strings when unset; customer_id
        // is added only when a customer is picked.
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("revokes", cexiao);
        if (customer_id > 0) {
            map.put("customer_id", customer_id + "");
        }
        String url = ApiManager.OrderInfo;
        if (type == 1) {
            url = ApiManager.findOrderTotalMoney;
        }
        // Captures the page at send time. A list reply for a page that is no longer current, such
        // as a page 3 reply arriving after a filter reset to 1, is dropped instead of being mixed
        // into the new list. Total replies are not checked this way.
        final int requestPage = pageIndex;
        PostFormBuilder post = OkHttpUtils.post().url(url);
        post.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
                    JSONObject object = new JSONObject(response);
                    // A code of "1" means success; any other code shows the server's message field
                    // through onExcption. Missing keys or bad JSON land in the catch and show a
                    // generic message instead.
                    if ("1".equals(object.getString("code"))) {
                        if (type == 1) {
                            // The tag always gets the fresh figure so later reveals can reuse it,
                            // while the text shows the figure only if the user has not masked it
                            // again in the meantime.
                            tv_khnum.setTag("开单总销售额:" + object.getString("totalMoney"));
                            if (isHide) {
                                tv_khnum.setText("开单总销售额: ***");
                            } else {
                                tv_khnum.setText("开单总销售额:" + object.getString("totalMoney"));
                            }
                        } else {
                            // pageTotal is read only from page 1 and then kept for the later pages
                            // of the same list.
                            if (pageIndex == 1) {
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

            // For list requests, this shows the fail footer (a tap retries) and moves pageIndex
            // back by one. pageIndex then names the last page that actually loaded, and it never
            // drops below 1. A failed total request leaves the list and paging untouched.
            public void onExcption(String message) {
                multipleStatusView.hideLoading();
                if (type == 0) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                ToastUtils.showToast(SalesDetailsActivity.this, message, Toast.LENGTH_SHORT);
            }

            // Marks and shows one page of orders: page 1 replaces the adapter data, and later
            // pages are appended. onResponse calls it only for type 0.
            public void onSuccess(String data) throws JSONException {
                if (type == 1) {
                    return;
                }
                adapter.loadMoreComplete();
                JSONArray array = new JSONArray(data);
                Type listType = new TypeToken<ArrayList<Zhangdan>>() {
                }.getType();
                ArrayList<Zhangdan> zhangdans = (ArrayList<Zhangdan>) GsonUtils.fromJson(array.toString(), listType);
                if (pageIndex == 1) {
                    // 新列表的第一条总要显示日期
                    time = "";
                }
                // Gives each order a shijian equal to the text of getDate before the first space.
                // It marks the order "zan" when that differs from time, which shows its header, or
                // "yin" when it repeats the previous order's day. For dates 2019-05-01,
                // 2019-05-01, 2019-04-30 on page 1 the marks are zan, yin, zan, leaving time at
                // 2019-04-30 for the next page.
                for (int i = 0; i < zhangdans.size(); i++) {
                    String shijian = zhangdans.get(i).getDate().split(" ")[0];
                    zhangdans.get(i).setShijian(shijian);
                    if (i == 0 && !time.equals(zhangdans.get(i).getShijian())) {
                        time = shijian;
                        zhangdans.get(i).setZan("zan");
                    } else if (i == 0 && time.equals(zhangdans.get(i).getShijian())) {
                        zhangdans.get(i).setZan("yin");
                    } else if (i > 0 && !time.equals(zhangdans.get(i).getShijian())) {
                        time = shijian;
                        zhangdans.get(i).setZan("zan");
                    } else if (i > 0 && time.equals(zhangdans.get(i).getShijian())) {
                        zhangdans.get(i).setZan("yin");
                    }
                }
                if (pageIndex == 1) {
                    adapter.setNewData(zhangdans);
                } else {
                    adapter.addData(zhangdans);
                }

            }
        });
    }

    /**
     * Called by the adapter at the end of the list. With pageIndex 2 and pageTotal 3 it requests
     * page 3; at 3 of 3 it shows the end footer instead.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex++;
            getData(0);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Posts the typed name with the store id and replaces the whole list with the matches, without
     * paging. One request goes out per keystroke, and each callback compares its own name with the
     * box's current text and does nothing if they differ. Only the reply for the latest text
     * therefore changes the list. Errors, codes other than "1" and bad JSON clear the list.
     */
    public void onSearch(final String name) {
        OkHttpUtils.post().url(ApiManager.likeOrderInfo).addParams("store_id", SharedPreferencesUtil.Did(this)).addParams("name", name).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (name.equals(etActivityKehuguanliSearch.getText().toString())) {
                    adapter.setNewData(new ArrayList<Zhangdan>());
                    ToastUtils.showToast(SalesDetailsActivity.this, "网络请求错误", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                multipleStatusView.hideLoading();
                if (!name.equals(etActivityKehuguanliSearch.getText().toString())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        // A search result is a single page, so the next load-more request ends at
                        // once.
                        pageTotal = 1;
                        onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                    } else {
                        adapter.setNewData(new ArrayList<Zhangdan>());
                    }
                } catch (JSONException e) {
                    adapter.setNewData(new ArrayList<Zhangdan>());
                }
            }

            // Marks rows the same way as getData's onSuccess, but always replaces the whole list
            // instead of appending.
            public void onSuccess(String data) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray array = new JSONArray(data);
                Type listType = new TypeToken<ArrayList<Zhangdan>>() {
                }.getType();
                ArrayList<Zhangdan> zhangdans = (ArrayList<Zhangdan>) GsonUtils.fromJson(array.toString(), listType);
                // 搜索结果是新列表，第一条总要显示日期
                time = "";
                for (int i = 0; i < zhangdans.size(); i++) {
                    String shijian = zhangdans.get(i).getDate().split(" ")[0];
                    zhangdans.get(i).setShijian(shijian);
                    if (i == 0 && !time.equals(zhangdans.get(i).getShijian())) {
                        time = shijian;
                        zhangdans.get(i).setZan("zan");
                    } else if (i == 0 && time.equals(zhangdans.get(i).getShijian())) {
                        zhangdans.get(i).setZan("yin");
                    } else if (i > 0 && !time.equals(zhangdans.get(i).getShijian())) {
                        time = shijian;
                        zhangdans.get(i).setZan("zan");
                    } else if (i > 0 && time.equals(zhangdans.get(i).getShijian())) {
                        zhangdans.get(i).setZan("yin");
                    }
                }
                adapter.setNewData(zhangdans);
            }
        });
    }

    /**
     * Runs on every edit. A non-empty box searches for its full text and shows the clear icon. An
     * empty box, for example after searchClear empties it, goes back to page 1 of the filtered
     * list and hides the icon.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            boolean vis = etActivityKehuguanliSearch.getText().length() > 0;
            if (vis) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                getData(0);
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any post with the tag "refulsh_list" reloads page 1 with the current filters; the String
     * payload is not read.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String flag) {
        pageIndex = 1;
        getData(0);
    }

    /**
     * Binds one order row from a Zhangdan already marked by one of the two marking loops.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangdan, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Zhangdan item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_yishou = helper.getView(R.id.tv_yishou);
            TextView tv_yuqian = helper.getView(R.id.tv_yuqian);
            ImageView iv_chexiao = helper.getView(R.id.iv_chexiao);
            TextView tv_jine = helper.getView(R.id.tv_jine);
            TextView tv_sp = helper.getView(R.id.tv_sp);
            TextView tv_je = helper.getView(R.id.tv_je);
            tv_je.setText("销售金额");
            tv_sp.setText("销售商品");
            String names = "";
            int position = helper.getLayoutPosition();
            LogUtils.i(position + "");
            // Both branches set the date's visibility, because a recycled row may still carry the
            // other state.
            if (item.getZan().equals("zan")) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("   " + item.getDate().split(" ")[0]);
            } else if (item.getZan().equals("yin")) {
                tv_time.setVisibility(View.GONE);
            }
            // Orders with revokes "1" are greyed and show iv_chexiao. The else branch restores the
            // normal colours and hides the icon, which recycled rows need.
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
            // The amount shown is the result of Utils.sub(total_money, discount_money), formatted
            // through Utils.decimalToDouble after a leading yuan sign.
            tv_jine.setText(" ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(item.getTotal_money(), item.getDiscount_money()))));
            // Joins the product names with 、 and no trailing separator: A, B, C becomes "A、B、C",
            // one product gives just its name, and none gives an empty string.
            for (int i = 0; i < item.getOrder_pro().size(); i++) {
                if (i == item.getOrder_pro().size() - 1) {
                    names = names + item.getOrder_pro().get(i).getProduct_name();
                } else {
                    names = names + item.getOrder_pro().get(i).getProduct_name() + "、";
                }
            }
            tv_name.setText(item.getName());
            tv_phone.setText("  " + names);
        }
    }
}
