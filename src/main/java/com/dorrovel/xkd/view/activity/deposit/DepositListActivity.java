/*
 * Shows a paged list of store orders (requested with isDeliver=1) grouped under sticky per-day
 * headers, with a text search and a drop-down filter for customer and date range. getData posts
 * the current page and the filter fields, and notifyData regroups each returned page by day and
 * then replaces or appends the adapter rows depending on pageIndex. Paging is driven by the
 * adapter's load-more callback checked against the server's pageTotal, and a failed page steps
 * pageIndex back. Typing in the search box switches to a separate single-page search request, and
 * emptying it returns to the filtered list. The filter state (customer_id, startTime, endTime)
 * lives in fields shared by the popup listeners, onActivityResult and getData.
 */
package com.dorrovel.xkd.view.activity.deposit;

import android.content.Context;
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
import com.dorrovel.xkd.view.activity.Kaidanxuanzekehu;
import com.dorrovel.xkd.view.activity.Xzkh;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The activity is its own load-more and item-click listener, so onLoadMoreRequested and
 * onItemClick below are called by the adapter.
 */
public class DepositListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.et_activity_kehuguanli_search)
    EditText etActivityKehuguanliSearch;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.iv_saixuantu)
    ImageView ivSaixuantu;
    @Bind(R.id.ll_saixuan)
    LinearLayout llSaixuan;
    @Bind(R.id.tv_khnum)
    TextView tvKhnum;
    @Bind(R.id.tv_topce)
    TextView tvTopce;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * The row list the sticky-header callbacks read by position; it is reset on page 1 and grown
     * on later pages in notifyData.
     */
    private List<Zhangdan> mList = new ArrayList<>();
    private CustomAdapter adapter;
    private PopupWindow saixuanPopWin;
    private TextView mingzi;
    /**
     * 0 means no customer filter, and getData only sends customer_id when it is above 0; it is set
     * from the picker result in onActivityResult.
     */
    private int customer_id;
    private String name = "";
    /**
     * pageIndex is the 1-based page to request next; pageTotal comes from the last list response
     * and bounds onLoadMoreRequested.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    /**
     * Sent as-is with every list request; nothing in this class changes it from 0.
     */
    private int status = 0;
    private String time = "";
    /**
     * Either empty or a yyyy-MM-dd string built when an end date is picked; both are sent on every
     * list request.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Parts of the chosen start date, with kyue zero-based like Calendar.MONTH, so they can be fed
     * straight to Calendar.set as the end picker's lower bound.
     */
    private int knian;
    private int kyue;
    private int kri;

    /**
     * Runs before initData; it sets up the toolbar, shows the filter bar with its closed-arrow
     * icon and wires the two navigation buttons.
     */
    @Override
    protected void initView() {
        initToolBar("代存明细", "代存开单");
        llSaixuan.setVisibility(View.VISIBLE);
        ivSaixuantu.setImageResource(R.drawable.saixuanxia);

        tvKhnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DepositListActivity.this, DepositShipListActivity.class);
                startActivity(intent);
            }
        });
        //代存开单
        tv_right.setOnClickListener(new View.OnClickListener() {
            // Opens Kaidanxuanzekehu with preorder false and isDeliver true.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DepositListActivity.this, Kaidanxuanzekehu.class);
                intent.putExtra("preorder",false);
                intent.putExtra("isDeliver",true);
                startActivity(intent);
            }
        });
    }

    /**
     * Order matters: the adapter must exist before getData, because the response callbacks call
     * adapter methods directly.
     */
    @Override
    protected void initData() {
        // Registration is needed for onRefulsh to receive the tagged event; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();

        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etActivityKehuguanliSearch.setText("");
            }
        });
        llSaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saixuanPopWin(tvTopce);
                ivSaixuantu.setImageResource(R.drawable.saixuantop);
            }
        });
        // First load, with pageIndex at 1 and every filter field empty, so the full list is
        // requested.
        getData();
    }

    /**
     * Builds the adapter only once; notifyData calls this again on every response, where the null
     * check makes it a no-op.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CustomAdapter(R.layout.deposit_details_item);
            swipeTarget.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this, swipeTarget);
            adapter.setOnItemClickListener(this);
            //带区域头部的
            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
            // The decoration asks the adapter for getHeaderId per row and draws one header above
            // each run of equal ids.
            swipeTarget.addItemDecoration(headersDecor);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_deposit_list;
    }

    /**
     * Only the customer picker started with request code 666 is handled, and only when it returns
     * result 66. The name and id are stored for the next getData, which runs when the filter is
     * confirmed.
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

    //筛选
    private void saixuanPopWin(View view) {
        // The popup and all its listeners are built on the first open only; later opens reuse the
        // same views, so the picked dates and customer stay visible.
        if (saixuanPopWin == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = mLayoutInflater.inflate(R.layout.zhangdansaixuan, null);
            // 创建PopupWindow实例
            saixuanPopWin = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tv_end = (TextView) customView.findViewById(R.id.tv_end);
            TextView tv_kaishi = (TextView) customView.findViewById(R.id.tv_kaishi);
            LinearLayout llWanglaidanwei = (LinearLayout) customView.findViewById(R.id.ll_cedan);
            LinearLayout ll_xuanzeks = (LinearLayout) customView.findViewById(R.id.ll_xuanzeks);
            LinearLayout endxz = (LinearLayout) customView.findViewById(R.id.ll_endxz);
            LinearLayout queding = (LinearLayout) customView.findViewById(R.id.ll_queding);
            LinearLayout qingkong = (LinearLayout) customView.findViewById(R.id.ll_qingkong);
            LinearLayout xzkh = (LinearLayout) customView.findViewById(R.id.ll_xzkeh);

            // Kept in a field so onActivityResult can write the chosen customer's name into the
            // popup.
            mingzi = (TextView) customView.findViewById(R.id.mingzi);
            TextView tv_stname = (TextView) customView.findViewById(R.id.tv_stname);
            tv_stname.setText("选择客户");
            // This filter screen has no ll_cedan option, so it is hidden.
            llWanglaidanwei.setVisibility(View.GONE);

            //空白处点击消失
            customView.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
            //选择客户
            xzkh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Xzkh.class);
                    intent.putExtra("zhuangtai", "xiao");
                    // Request code 666 is the one onActivityResult checks for.
                    startActivityForResult(intent, 666);
                }
            });
            ll_xuanzeks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start picker offers dates from the fixed lower bound set on nian up to
                    // today, and opens on today.
                    Calendar nowcalendar = Calendar.getInstance();
                    int nownian = nowcalendar.get(Calendar.YEAR);
                    int nowyue = nowcalendar.get(Calendar.MONTH);
                    int nowri = nowcalendar.get(Calendar.DAY_OF_MONTH);
                    Calendar nian = Calendar.getInstance();
                    nian.set(2018, 0, 1);
                    Calendar dader = Calendar.getInstance();
                    dader.set(nownian, nowyue, nowri);
                    TimePickerView pvTime = new TimePickerBuilder(DepositListActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String time = getTime(date);
                            // Splits the formatted text at its year, month and day markers; a
                            // picked month of 03 gives kyue 2, since Calendar months start at 0.
                            knian = Integer.valueOf(time.substring(0, time.indexOf("年")));
                            kyue = Integer.valueOf(time.substring(time.indexOf("年") + 1, time.indexOf("月"))) - 1;
                            kri = Integer.valueOf(time.substring(time.indexOf("月") + 1, time.indexOf("日")));
                            // Choosing a start date alone does not touch startTime; the date
                            // filter is only written once an end date is picked.
                            pageIndex = 1;
                            tv_kaishi.setText(time);
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setTitleSize(20)
                            .setOutSideCancelable(true)
                            .isCyclic(false)
                            .setTextColorCenter(Color.BLACK)
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(Color.BLUE)
                            .setCancelColor(Color.BLUE)
                            .setRangDate(nian, dader)
                            .isCenterLabel(false)
                            .isDialog(true) //是否显示为对话框样式
                            .build();
                    Calendar now = Calendar.getInstance();
                    pvTime.setDate(now);
                    pvTime.show();
                }
            });
            //选择结束时间
            endxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A start date is a precondition here, because the end picker's lower bound
                    // comes from knian, kyue and kri.
                    if (tv_kaishi.getText().toString().equals("")) {
                        ToastUtils.showToast(DepositListActivity.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
                    } else {
                        Calendar nowcalendar = Calendar.getInstance();
                        int nownian = nowcalendar.get(Calendar.YEAR);
                        int nowyue = nowcalendar.get(Calendar.MONTH);
                        int nowri = nowcalendar.get(Calendar.DAY_OF_MONTH);
                        Calendar dader1 = Calendar.getInstance();
                        dader1.set(knian, kyue, kri);
                        Calendar dader = Calendar.getInstance();
                        dader.set(nownian, nowyue, nowri);
                        TimePickerView pvTime = new TimePickerBuilder(DepositListActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String time = getTime(date);
                                pageIndex = 1;
                                tv_end.setText(time);
                                // Turns both picked texts into yyyy-MM-dd by replacing the year
                                // and month markers with '-' and dropping the day marker, which is
                                // the form sent as startTime and endTime.
                                String replaceAll = tv_kaishi.getText().toString().replaceAll("年", "-");
                                String endText = tv_end.getText().toString().replaceAll("年", "-");
                                String replaceAll1 = replaceAll.replaceAll("月", "-");
                                String end = endText.replaceAll("月", "-");
                                startTime = replaceAll1.replaceAll("日", "");
                                endTime = end.replaceAll("日", "");
                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})
                                .setCancelText("取消")
                                .setSubmitText("确定")
                                .setTitleSize(20)
                                .setOutSideCancelable(true)
                                .isCyclic(false)
                                .setTextColorCenter(Color.BLACK)
                                .setTitleColor(Color.BLACK)
                                .setSubmitColor(Color.BLUE)
                                .setCancelColor(Color.BLUE)
                                .setRangDate(dader1, dader)
                                .isCenterLabel(false)
                                .isDialog(true) //是否显示为对话框样式
                                .build();
                        Calendar now = Calendar.getInstance();
                        pvTime.setDate(now);
                        pvTime.show();
                    }
                }
            });
            //清空
            qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every filter field and the popup's texts, then reloads page 1
                    // unfiltered before closing.
                    pageIndex = 1;
                    name = "";
                    customer_id = 0;
                    mingzi.setText("");
                    endTime = "";
                    startTime = "";
                    tv_kaishi.setText("");
                    tv_end.setText("");
                    time = "";
                    getData();
                    saixuanPopWin.dismiss();
                    ivSaixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
            //确认
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Applies whatever filter fields were set while the popup was open by
                    // reloading from page 1.
                    pageIndex = 1;
                    getData();
                    saixuanPopWin.dismiss();
                    ivSaixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });

        }
        // 设置好参数之后再show
        saixuanPopWin.setFocusable(true);
        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // the popup dismiss it.
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        saixuanPopWin.isShowing();
        // Set on every open, so the arrow icon returns to its closed state however the popup is
        // dismissed.
        saixuanPopWin.setOnDismissListener(mDismissListener);

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int pingkuan = manager.getDefaultDisplay().getWidth();
        int popWidth = saixuanPopWin.getWidth() / 2;
        int pinjun = pingkuan / 2;
        // On API 24 and 25 the popup is placed at x 0 and at the anchor's top in the window plus
        // its height, which puts it right under the anchor; every other version uses
        // showAsDropDown on the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            saixuanPopWin.showAsDropDown(view);
        } else {
            saixuanPopWin.showAsDropDown(view);
        }
    }

    /**
     * Shared by every open of the popup; dismissal only swaps the arrow icon back and does not
     * reload data.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            ivSaixuantu.setImageResource(R.drawable.saixuanxia);
        }
    };

    /**
     * Produces a year-month-day string with literal markers after each part; the start and end
     * listeners parse and rewrite exactly this shape.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * Reacts in onTextChanged on every edit, so each keystroke sends a search request.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s, so the check sees the full current text.
            boolean isSearch = etActivityKehuguanliSearch.getText().length() > 0;
            if (isSearch) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                //叉叉显示
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Emptying the box goes back to page 1 of the normal list with the current filter
                // fields.
                pageIndex = 1;
                getData();
                //叉叉隐藏
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    //获取数据
    private void getData() {
        // The loading view is hidden again by onExcption or onSuccess, whichever the response
        // reaches.
        multipleStatusView.showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("store_id", SharedPreferencesUtil.Did(this));
        map.put("pageNum", pageIndex + "");
        map.put("status", status + "");
        map.put("startTime", startTime);
        map.put("isDeliver", "1");
        map.put("endTime", endTime);
        // A customer_id of 0 leaves the parameter out rather than sending 0.
        if (customer_id > 0) {
            map.put("customer_id", customer_id + "");
        }
        OkHttpUtils.post().url(ApiManager.OrderInfo).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            // Success needs code "1"; then pageTotal and the object.data array are read, and any
            // JSON or parsing error, including one thrown from onSuccess or notifyData, ends in
            // onExcption.
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        // Updated on every page, so onLoadMoreRequested compares against the
                        // server's latest count.
                        pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                        String str = jsonObject.getJSONObject("object").getJSONArray("data").toString();
                        onSuccess(str);
                    } else {
                        onExcption(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    onExcption("网络请求失败");
                }
            }

            // Shows the fail footer (a tap retries) and steps pageIndex back, so the failed page
            // is not counted as loaded.
            public void onExcption(String msg) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(DepositListActivity.this, msg, Toast.LENGTH_SHORT);
            }

            // Runs on the callback's thread and hands the parsed page to notifyData, which decides
            // whether to replace or append by pageIndex.
            public void onSuccess(String data) throws Exception {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(data);
                // A TypeToken is needed because the element type of ArrayList<Zhangdan> is erased
                // at runtime and Gson could not build Zhangdan objects otherwise.
                Type type = new TypeToken<ArrayList<Zhangdan>>() {
                }.getType();

                ArrayList<Zhangdan> arrayList = (ArrayList<Zhangdan>) GsonUtils.fromJson(jsonArray.toString(), type);
                notifyData(arrayList);
            }
        });
    }

    //按日期分组后重新拼成列表
    private void notifyData(ArrayList<Zhangdan> arrayList) {
        // Reorders one page so rows of the same day sit together, which lets the sticky headers
        // show one header per day run.
        ArrayList<Zhangdan> mList2 = new ArrayList<>();
        Map<String, List<Zhangdan>> maps = new LinkedHashMap<String, List<Zhangdan>>();
        for (Zhangdan zhangdan : arrayList) {
            // Keeps the first ten characters, the yyyy-MM-dd part getHeaderId parses; a date
            // shorter than ten characters throws, which getData's catch turns into onExcption.
            zhangdan.setDate(zhangdan.getDate().substring(0, 10));
            String key = zhangdan.getDate();
            if (maps.containsKey(key)) {
                maps.get(key).add(zhangdan);
            } else {
                List<Zhangdan> values = new ArrayList<>();
                values.add(zhangdan);
                maps.put(key, values);
            }
        }
        // Day groups follow the order their first row arrived in. Rows within a day keep their server order.
        for (Map.Entry entry : maps.entrySet()) {
            List<Zhangdan> mapValue = (List<Zhangdan>) entry.getValue();
            mList2.addAll(mapValue);
        }
        // Page 1, whether a new filter, a refresh or a search, replaces the rows; any later page
        // is appended after the rows already shown.
        if (pageIndex == 1) {
            mList = mList2;
            initAdapter();
            adapter.setNewData(mList2);
        } else {
            mList.addAll(mList2);
            initAdapter();
            adapter.addData(mList2);
        }
    }

    //显示每天的头部
    private class CustomAdapter extends BaseQuickAdapter<Zhangdan, BaseViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Fills one row from an order; a revoked order (getRevokes "1") gets grey name text and
         * the revoke icon, and any other value gets dark text with the icon gone.
         */
        @Override
        protected void convert(BaseViewHolder helper, Zhangdan item) {
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvPhone = helper.getView(R.id.tv_phone);
            TextView tvMoney = helper.getView(R.id.tv_money);
            ImageView ivChexiao = helper.getView(R.id.iv_chexiao);
            TextView tvJine = helper.getView(R.id.tv_jine);
            if (item.getRevokes().equals("1")) {
                tvName.setTextColor(Color.parseColor("#999999"));
                ivChexiao.setVisibility(View.VISIBLE);
            } else {
                tvName.setTextColor(Color.parseColor("#333333"));
                ivChexiao.setVisibility(View.GONE);
            }
            tvMoney.setText("库存商品金额：" + item.getDeliverMoney());
            // The total is built as a BigDecimal from getTotal_money before formatting.
            tvJine.setText("总金额：" + Utils.decimalToDouble(new BigDecimal(item.getTotal_money())));


            String str = "";
            // Joins product names with a separator only between them, so products A, B and C give
            // "A、B、C" and a single product gives just its name.
            for (int i = 0; i < item.getOrder_pro().size(); i++) {
                if (i == item.getOrder_pro().size() - 1) {
                    str += item.getOrder_pro().get(i).getProduct_name();
                } else {
                    str += item.getOrder_pro().get(i).getProduct_name() + "、";
                }
            }

            tvName.setText(item.getName());
            tvPhone.setText(str);
        }


        /**
         * Rows of the same day parse to the same midnight time in millis and so share one header
         * id; positions past mList, such as the load-more footer, return -1.
         */
        @Override
        public long getHeaderId(int position) {
            if (position < mList.size()) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = format.parse(mList.get(position).getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return date.getTime();
            } else {
                return -1;
            }
        }

        /**
         * RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
         * header view.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticky_header, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            return holder;
        }

        /**
         * Shows the row's yyyy-MM-dd date text; positions past mList leave the header text
         * unchanged.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            TextView tv_stockName = (TextView) viewholder.itemView.findViewById(R.id.tv_stock_name);
            if (position < mList.size()) {
                tv_stockName.setText(mList.get(position).getDate());
            }
        }
    }

    /**
     * Loads the next page while one remains; with pageIndex 2 and pageTotal 3 it requests page 3,
     * and at page 3 it tells the adapter there is no more data.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < pageTotal) {
            pageIndex++;
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Opens DepositDetailsActivity with the row object taken from the adapter's own data at the
     * clicked position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //单据详情
        Utils.startToActivity(this, DepositDetailsActivity.class, this.adapter.getData().get(position),0);
    }

    // 刷新
    @Subscriber(tag = "kaidan")
    private void onRefulsh(String msg) {
        // Runs when an event tagged "kaidan" is posted, reloading page 1 with the current filter
        // fields.
        pageIndex = 1;
        getData();
    }

    /**
     * Posts the typed name with the store id and isDeliver=1 to a separate search endpoint, which
     * takes no page number and ignores the date and customer filters.
     */
    public void onSearch(final String msg) {
        //获取数据
        OkHttpUtils.post().url(ApiManager.likeOrderInfo)
                .addParams("store_id", SharedPreferencesUtil.Did(DepositListActivity.this))
                .addParams("name", msg)
                .addParams("isDeliver","1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A reply for text that no longer matches the box is dropped, so a slow earlier
                // search cannot overwrite results for newer input.
                if (!msg.equals(etActivityKehuguanliSearch.getText().toString())) {
                    return;
                }
                multipleStatusView.hideLoading();
                adapter.setNewData(new ArrayList<Zhangdan>());
                ToastUtils.showToast(DepositListActivity.this, "网络请求错误", Toast.LENGTH_SHORT);
            }

            // Success needs code "1"; any other code or a parse error shows an empty list instead
            // of the old rows.
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                if (!msg.equals(etActivityKehuguanliSearch.getText().toString())) {
                    return;
                }
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        // Search returns a single page, so pageTotal 1 makes the next load-more
                        // call end at once, and pageIndex 1 makes notifyData replace the rows.
                        pageTotal = 1;
                        pageIndex = 1;
                        String str = jsonObject.getJSONObject("object").getJSONArray("data").toString();
                        onSuccess(str);
                    } else {
                        adapter.setNewData(new ArrayList<Zhangdan>());
                    }
                } catch (Exception e) {
                    adapter.setNewData(new ArrayList<Zhangdan>());
                }
            }

            // Same parsing as the list callback's onSuccess; since pageIndex is 1, notifyData
            // replaces the rows.
            public void onSuccess(String data) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(data);
                Type type = new TypeToken<ArrayList<Zhangdan>>() {
                }.getType();
                ArrayList<Zhangdan> arrayList = (ArrayList<Zhangdan>) GsonUtils.fromJson(jsonArray.toString(), type);
                notifyData(arrayList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData.
        EventBus.getDefault().unregister(this);
    }
}
