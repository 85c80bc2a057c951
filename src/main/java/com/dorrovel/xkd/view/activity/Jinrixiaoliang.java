/*
 * Shows a store's sales summary for one day together with a paged list of that day's orders.
 * onCreate binds the views, registers for events and calls initData. initData posts the store id,
 * page number, page size, a fixed status of 1 and selectedDate, then fills the header totals and
 * either replaces or appends the order list depending on pageIndex. Reaching the list's end raises
 * pageIndex, while clicking a calendar day or the "refulsh_list" event resets it to 1. pageIndex,
 * pageTotal and selectedDate are the state these paths share, and tapping an order opens its
 * detail screen keyed by order_info_id.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Zhangdan;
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
import java.util.Date;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Jinrixiaoliang extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, CalendarView.OnCalendarSelectListener {
    /**
     * 1-based page for the next request. onLoadMoreRequested raises it, onExcption steps it back
     * on failure, and a calendar click or onRefulsh resets it to 1.
     */
    private int pageIndex=1;
    /**
     * Page count from the last successful response. It starts at 1, so load-more asks for no
     * second page before the first reply arrives.
     */
    private int pageTotal=1;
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
    private CustomAdapter adapter;
    /**
     * Footer shown only when page 1 comes back empty. It is removed before each successful page is
     * applied, so it never stacks.
     */
    private View emptyView;
    private HeadViewHolder headViewHolder;
    private PopupWindow saixuanPopWin;
    /**
     * Set only in onPopwin, from the tapped option's tag.
     */
    private int status=0;
    private  CalendarView mCalendarView;
    private String ri2;
    private String yue2;
    /**
     * Day sent as the date parameter, in yyyy-MM-dd form: today, set in initView, or the last
     * clicked calendar day.
     */
    private String selectedDate;

    /**
     * The order matters: views must be bound before the init methods touch them, and initView must
     * create the adapter and set selectedDate before initData sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jinrixiaoliang);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy and lets onRefulsh receive refresh posts.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("今日销量");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.zhangdanitem);
        // Ties load-more to swipeTarget, so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);

        View inflate = View.inflate(this, R.layout.jrbyxlfxtop, null);
        emptyView = View.inflate(this, R.layout.custom_empty_view, null);
        // The empty footer shows only its text, without the icon.
        emptyView.findViewById(R.id.iv_empty_icon).setVisibility(View.GONE);
        headViewHolder = new HeadViewHolder(inflate);
        // The header holds the daily totals, and it is added before setAdapter so it is in place
        // before any data arrives.
        adapter.addHeaderView(inflate);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The click position comes from the adapter's data list, which excludes the
                // header, so it indexes the orders directly.
                Zhangdan item = (Zhangdan)adapter.getData().get(position);
                startActivity(new Intent(Jinrixiaoliang.this,Zhangdandetail.class).putExtra("order_info_id",""+item.getOrder_info_id()));

            }
        });
        // Today is formatted once and used both in the header title and as the first selectedDate,
        // so the initial request covers today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        headViewHolder.tv_time.setText("总计销售额("+simpleDateFormat.format(curDate)+")");
        selectedDate =simpleDateFormat.format(curDate);
        // The calendar is looked up by hand, not through the bound fields, and this activity
        // receives its selections.
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
    }

    private void initData() {
        // Loading shows until a success or failure path calls hideLoading.
        multipleStatusView.showLoading();
        // Requests three orders per page for the day in selectedDate. pageIndex is the 1-based page,
        // and onLoadMoreRequested advances it.
        OkHttpUtils.post().url(ApiManager.findAnalysis).addParams("store_id", SharedPreferencesUtil.Did(this)).addParams("pageNum", "" + pageIndex).addParams("pageSize", "3").addParams("status",1+"").addParams("date",selectedDate).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("error info:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    // Any code other than "1" goes to the failure path with the server's message.
                    if ("1".equals(code)) {
                        JSONObject object = json.getJSONObject("object");
                        // pageTotal comes from the top level of the reply, not from object. It is
                        // read before the rows are applied, so onLoadMoreRequested sees the new
                        // limit.
                        pageTotal = Integer.valueOf(json.getString("pageTotal"));
                        // If parsing the rows throws, the totals below are skipped and the catch
                        // sends the error to onExcption.
                        onSuccess(object.getJSONArray("data").toString());
                        double qiankuan = Double.valueOf(json.getString("owe_money"));//欠款
                        double youhuijie = Double.valueOf(json.getString("discount_money"));//优惠
                        double shishou = Double.valueOf(json.getString("money"));//实收
                        headViewHolder.tv_qiankuan.setText("￥"+ Utils.decimalToDouble(BigDecimal.valueOf(qiankuan)));
                        headViewHolder.tv_youhui.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(youhuijie)));
                        headViewHolder.tv_shishou.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(shishou)));
                        double zong = Double.valueOf(json.getString("total_money"));//总金额
                        // Amount after discount is total minus discount. For example, a total of
                        // 100 with a discount of 10 gives 90.
                        double youhuihou = Utils.sub(zong,youhuijie);//优惠后
                        headViewHolder.tv_youhuihou.setText("￥"+Utils.decimalToDouble(BigDecimal.valueOf(youhuihou)));
                        headViewHolder.tv_zongmoney.setText("￥"+ Utils.decimalToDouble(BigDecimal.valueOf(zong)));
                        double tuikuan = Double.valueOf(json.getString("return_money"));//退款
                        headViewHolder.tv_tuikuan.setText("￥"+ Utils.decimalToDouble(BigDecimal.valueOf(tuikuan)));
                        headViewHolder.tv_num.setText("今日共计"+json.getString("count")+" 位顾客");
                        String chengben = json.getString("receivable");
                        // Expected profit is total minus discount minus refund minus receivable.
                        // For example, total 100, discount 10, refund 5 and receivable 60 give 90
                        // - 5 - 60 = 25.
                        double yuji = Utils.sub(youhuihou,tuikuan);
                        double yuji_ = Utils.sub(yuji,Double.valueOf(chengben));
                        String yujiyingli =  Utils.decimalToDouble(BigDecimal.valueOf(yuji_));
                        //预计营利
                        headViewHolder.tv_yujiyingli.setText("￥"+ yujiyingli);
                    } else {
                        onExcption(json.getString("message"));
                    }
                } catch (Exception e) {
                    // Catches malformed JSON, missing keys, unparsable numbers and anything thrown
                    // by onSuccess alike.
                    onExcption("error info:" + e.getMessage());
                }
            }

            // Shared failure path for network, non-"1" codes and parse errors. It marks load-more
            // failed (a tap asks again) and steps pageIndex back so the failed page is requested
            // again. It never steps below 1.
            private void onExcption(String msg) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(Jinrixiaoliang.this, msg, Toast.LENGTH_SHORT);
            }


            // Gson turns the data array into orders. Page 1 replaces the list and shows emptyView
            // when nothing came back, and later pages are appended.
            private void onSuccess(String s) throws Exception {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();

                JSONArray jsonArray = new JSONArray(s);

                Type type = new TypeToken<ArrayList<Zhangdan>>() {
                }.getType();
                ArrayList<Zhangdan> zhangdans = (ArrayList<Zhangdan>) GsonUtils.fromJson(jsonArray.toString(), type);
                // Removed first, so a page that does have rows after an empty one no longer shows
                // the empty footer.
                adapter.removeFooterView(emptyView);
                if (pageIndex == 1) {
                    adapter.setNewData(zhangdans);
                    if (zhangdans==null||zhangdans.size()==0){
                        adapter.addFooterView(emptyView);
                    }
                } else {
                    adapter.addData(zhangdans);
                }

            }
        });
    }

    /**
     * pageIndex is raised before the request, and onExcption lowers it again if that request
     * fails. For example, with pageTotal 3, pages 2 and 3 are requested and the next call ends
     * load-more.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Month and day are zero-padded to two digits to match yyyy-MM-dd, so month 3 and day 7 become
     * "03" and "07". Values of 10 and above pass through unchanged.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        yue2 = calendar.getMonth()+ "";
        ri2 = calendar.getDay() + "";
        if(ri2.equals("1")){
            ri2 = "01";
        }else if(ri2.equals("2")){
            ri2 = "02";
        }else if(ri2.equals("3")){
            ri2 = "03";
        }else if(ri2.equals("4")){
            ri2 = "04";
        }else if(ri2.equals("5")){
            ri2 = "05";
        }else if(ri2.equals("6")){
            ri2 = "06";
        }else if(ri2.equals("7")){
            ri2 = "07";
        }else if(ri2.equals("8")){
            ri2 = "08";
        }else if(ri2.equals("9")){
            ri2 = "09";
        }
        if(yue2.equals("1")){
            yue2 = "01";
        }else if(yue2.equals("2")){
            yue2 = "02";
        }else if(yue2.equals("3")){
            yue2 = "03";
        }else if(yue2.equals("4")){
            yue2 = "04";
        }else if(yue2.equals("5")){
            yue2 = "05";
        }else if(yue2.equals("6")){
            yue2 = "06";
        }else if(yue2.equals("7")){
            yue2 = "07";
        }else if(yue2.equals("8")){
            yue2= "08";
        }else if(yue2.equals("9")){
            yue2 = "09";
        }
        // Only a user click changes the date and reloads. Other selection callbacks just update
        // yue2 and ri2.
        if (isClick)   {
            // Reset before initData so the reply replaces the list instead of appending to it.
            pageIndex = 1;
            selectedDate = calendar.getYear()+"-"+yue2+"-"+ri2;
            headViewHolder.tv_time.setText("总计销售额("+selectedDate+")");
            initData();
        }
    }

    /**
     * Renders one order row: the customer name, product names joined by 、, and money and
     * total_money formatted through Utils.decimalToDouble.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangdan, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Zhangdan item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_phone = helper.getView(R.id.tv_phone);
            TextView tv_yishou = helper.getView(R.id.tv_yishou);
            TextView tv_yuqian = helper.getView(R.id.tv_yuqian);
            ImageView iv_chexiao = helper.getView(R.id.iv_chexiao);
            TextView tv_jine = helper.getView(R.id.tv_jine);
            // The cancel icon is always hidden in this list.
            iv_chexiao.setVisibility(View.GONE);
            String pro = "";
            // Adds 、 after every name except the last, so products A, B and C give "A、B、C". An
            // empty product list leaves pro as "".
            for (int i = 0,iSize = item.getOrder_pro().size();i<iSize;){
                if (i==item.getOrder_pro().size()-1) {
                    pro += (item.getOrder_pro().get(i).getProduct_name());
                }else{
                    pro += (item.getOrder_pro().get(i).getProduct_name()+"、");
                }
                i++;
            }
            BigDecimal bigDecimal = new BigDecimal(item.getMoney());
            String jine = Utils.decimalToDouble(bigDecimal);
            tv_jine.setText(" ￥"+jine);
            tv_name.setText(item.getName());
            tv_phone.setText(" " + pro);
            String total_money = Utils.decimalToDouble(new BigDecimal(item.getTotal_money()));
            // total_money is shown with a leading plus and the 元 unit.
            tv_yishou.setText("+"+total_money+"元");
        }
    }

    /**
     * Its constructor binds the header TextViews from the inflated header view. It is built in
     * initView, before any reply writes totals into it.
     */
    static class HeadViewHolder {
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_zongmoney)
        TextView tv_zongmoney;
        @Bind(R.id.tv_num)
        TextView tv_num;
        @Bind(R.id.tv_youhuihou)
        TextView tv_youhuihou;
        @Bind(R.id.tv_shishou)
        TextView tv_shishou;
        @Bind(R.id.tv_qiankuan)
        TextView tv_qiankuan;
        @Bind(R.id.tv_youhui)
        TextView tv_youhui;
        @Bind(R.id.tv_yujiyingli)
        TextView tv_yujiyingli;
        @Bind(R.id.tv_tuikuan)
        TextView tv_tuikuan;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The popup is built once and then reused. Each call reapplies focus, outside touch and a
     * background so a tap outside dismisses it, then shows it below view.
     */
    private void showPopwin(View view) {

        if (saixuanPopWin == null) {

            View popwin_view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_kehuguanli_paixu_popwin, null);

            saixuanPopWin = new PopupWindow(popwin_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ll = (LinearLayout)popwin_view.findViewById(R.id.ll_popwin_dialog_bg);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager manager = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));
        // The popup's width is MATCH_PARENT, stored as -1, and -1 / 2 is 0 in integer division. On
        // a display 1080 pixels wide, xpos is therefore 540.
        int xpos = manager.getDefaultDisplay().getWidth() / 2 - saixuanPopWin.getWidth()/ 2;
        saixuanPopWin.showAsDropDown(view, xpos, 0);
    }

    /**
     * The tapped option's tag must parse as an int, and showPopwin must already have built
     * saixuanPopWin. The reload keeps the current pageIndex and selectedDate.
     */
    public void onPopwin(View view) {
        status = Integer.valueOf(view.getTag().toString());
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * Searches the store's orders by name and shows every match as a single page. The error and
     * non-"1" paths clear the list to empty.
     */
    public void onSearch(String string) {
        OkHttpUtils.post().url(ApiManager.likeOrderInfo).addParams("store_id", SharedPreferencesUtil.Did(this)).addParams("name", string).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                // A failed search leaves an empty list rather than the earlier results.
                adapter.setNewData(new ArrayList<Zhangdan>());
                ToastUtils.showToast(Jinrixiaoliang.this, "error info:" + e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                multipleStatusView.hideLoading();
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    if ("1".equals(code)) {
                        JSONObject object = json.getJSONObject("object");
                        // With a single page, onLoadMoreRequested ends load-more at once, since
                        // pageIndex is at least 1.
                        pageTotal = 1;
                        onSuccess(object.getJSONArray("data").toString());


                    } else {
                        adapter.setNewData(new ArrayList<Zhangdan>());
                    }
                } catch (JSONException e) {
                    adapter.setNewData(new ArrayList<Zhangdan>());
                }
            }


            private void onSuccess(String s) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();

                JSONArray jsonArray = new JSONArray(s);
                Type type = new TypeToken<ArrayList<Zhangdan>>() {
                }.getType();
                ArrayList<Zhangdan> zhangdans = (ArrayList<Zhangdan>) GsonUtils.fromJson(jsonArray.toString(), type);
                adapter.setNewData(zhangdans);


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so a finished activity stops receiving refresh
        // posts.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles EventBus posts tagged "refulsh_list" by reloading page 1 for the current
     * selectedDate. The message text is not used.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String msg) {
        pageIndex = 1;
        initData();
    }
}
