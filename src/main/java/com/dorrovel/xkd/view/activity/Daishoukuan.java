/*
 * Shows a paged, sortable, searchable list of customers with amounts owed, plus a full-screen
 * dialog of notice records for one customer. initData posts store id, page and sort and replaces
 * or appends rows by pageIndex. Load-more, the sort toggle, the popup choice, an EventBus refresh
 * and clearing the search field each set pageIndex before calling it again. Typed text calls
 * onSearch, which replaces the list with one unpaged result set. getDialogData loads, adds and
 * updates notices, sharing pageNumber, mAdapter, etTextAry and etFocusPos with the dialog, its
 * adapter and the remark watcher.
 */
package com.dorrovel.xkd.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.DaishoukuanListBean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.bill.PendingPaymentBillDetailsActivity;
import com.dorrovel.xkd.view.activity.repayment.RePaymentRecordActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.NoticeListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Response;

/**
 * 待收款界面
 */
public class Daishoukuan extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Adapter for the main customer list; initData replaces or appends its rows and onSearch
     * replaces them.
     */
    private CustomAdapter adapter;
    /**
     * One-based page of the main list sent by initData. onExcption steps it back by one when it is
     * above 1, so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful initData response. onLoadMoreRequested stops paging once
     * pageIndex reaches it, and onSearch sets it to 1.
     */
    private int pageTotal = 1;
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
     * Created on the first showPopwin call and reused on later calls.
     */
    private PopupWindow saixuanPopWin;
    /**
     * Sort value sent as the "sort" parameter. onViewClicked flips it between 0 and 1, and
     * onPopwin sets it from a view tag.
     */
    private int status = 0;
    @Bind(R.id.iv_sort_sp)
    ImageView ivSortSp;
    @Bind(R.id.ll_sort_sp)
    LinearLayout llSortSp;
    private Map<String, String> map = new HashMap<>();
    @Bind(R.id.tv_huankuanjilu)
    TextView tv_huankuanjilu;
    /**
     * Holds the one open notice dialog; initDialog dismisses the previous dialog before creating
     * the next.
     */
    private FullScrreenDialog mDialog;
    /**
     * Notice adapter inside the current dialog. It is set back to null for each new dialog so
     * initAdapter builds a fresh one bound to that dialog's rvDialog.
     */
    private NoticeDialogListAdapter mAdapter;
    /**
     * One-based page of notices that getDialogData type 0 requests, 15 per page. initAdapter
     * replaces the rows when it is 1 and appends them otherwise.
     */
    private int pageNumber = 1;

    /**
     * ButterKnife.bind must run before any bound field is touched, and initView must run before
     * initData so the adapter exists when the response arrives. The EventBus registration here is
     * matched by unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinguanli);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        etActivityKehuguanliSearch.setHint("搜索姓名、电话");
        llActivityKehuguanliBg.setVisibility(View.VISIBLE);
        initView();
        map.put("store_id", SharedPreferencesUtil.Did(Daishoukuan.this));
        map.put("pageNum", pageIndex + "");
        initData();
        // The notice adapter uses this manager to hide the keyboard when the row holding focus is
        // detached.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Sets up the title bar: the left area closes the screen and the right area opens
     * RePaymentRecordActivity.
     */
    private void initTitleBar() {
        llSortSp.setVisibility(View.VISIBLE);
        tvPublicTitlebarCenter.setText("待收款");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("收款记录");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(Daishoukuan.this, RePaymentRecordActivity.class, null, 0);
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(Daishoukuan.this));
        adapter = new CustomAdapter(R.layout.daishoukuanitem);
        // Passing swipeTarget lets the adapter call onLoadMoreRequested when the list is scrolled
        // to its end.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // By the time a row is visible, convert has already rewritten its owe string, so
                // the "qianqian" extra carries that rewritten value rather than the raw server
                // string.
                DaishoukuanListBean item = (DaishoukuanListBean) adapter.getData().get(position);
                startActivity(new Intent(Daishoukuan.this, PendingPaymentBillDetailsActivity.class)
                        .putExtra("Customer_id", item.getCustomer_id())
                        .putExtra("qianqian", item.getOwe())
                );
            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwin(llActivityKehuguanliBg);
            }
        });
        ivSortSp.setBackgroundResource(R.mipmap.iv_sort_default);
        // Every edit to the search field goes through TextChange, which either searches or reloads
        // page 1.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires TextChange, which reloads the list from page 1 and
                // hides this clear button.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * Shows the loading state, then posts store id, page and sort. A reply with code "1" stores
     * pageTotal and passes the object.data array to onSuccess. Any other code shows the server
     * message, and a JSON parse error shows a generic failure text.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.OweCustomer)
                .addParams("store_id", SharedPreferencesUtil.Did(Daishoukuan.this))
                .addParams("pageNum", pageIndex + "")
                .addParams("sort", status + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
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

            // Ends the loading view and marks load-more as finished, then rolls back the page. For
            // example, if loading page 3 fails, pageIndex returns to 2, and page 1 never drops
            // below 1.
            public void onExcption(String message) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(Daishoukuan.this, message, Toast.LENGTH_SHORT);
            }

            // Parses the data array into DaishoukuanListBean objects with Gson through a TypeToken
            // for the generic list type.
            public void onSuccess(String response) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(response);
                Type listType = new TypeToken<ArrayList<DaishoukuanListBean>>() {
                }.getType();
                ArrayList<DaishoukuanListBean> beans = GsonUtils.fromJson(jsonArray.toString(), listType);
                // Any empty page, first or later, shows tv_huankuanjilu with the empty-data text,
                // and a non-empty page hides it.
                if (beans.size() == 0) {
                    tv_huankuanjilu.setVisibility(View.VISIBLE);
                    tv_huankuanjilu.setText("该模块暂未有数据");
                } else {
                    tv_huankuanjilu.setVisibility(View.GONE);
                }
                // Page 1 (a fresh load, sort change or refresh) replaces the rows, and later pages
                // are appended below them.
                if (pageIndex == 1) {
                    adapter.setNewData(beans);
                } else {
                    adapter.addData(beans);
                }
            }
        });
    }

    /**
     * With pageTotal 3, successive calls move pageIndex from 1 to 2 and from 2 to 3 with a load
     * each time. At 3 the call only marks load-more ended.
     */
    @Override
    public void onLoadMoreRequested() {// 加载更多的回调方法
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * Flips the sort between 0 and 1 and swaps the icon to match. It restarts at page 1, so the
     * reloaded list replaces the old rows instead of appending to them.
     */
    @OnClick(R.id.ll_sort_sp)
    public void onViewClicked() {
        if (status == 0) {
            status = 1;
        } else {
            status = 0;
        }
        ivSortSp.setBackgroundResource(status == 0 ? R.mipmap.iv_short_normal : R.mipmap.iv_short_select);
        pageIndex = 1;
        map.put("sort", status + "");
        initData();
    }

    // 添加事件对话框
    private void initDialog(DaishoukuanListBean item) {
        // etTextAry is keyed by row position, so it is cleared to stop remark edits from the
        // previous customer prefilling this one.
        etTextAry.clear();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mAdapter = null;
        // show runs the dialog's onCreate, which sets rvDialog and an empty adapter before the
        // first page of notices arrives.
        mDialog = new FullScrreenDialog(Daishoukuan.this, item);
        mDialog.show();
        pageNumber = 1;
        // Type 0 fetches page 1 of this customer's notices.
        getDialogData(item.getCustomer_id(), 0, new HashMap<String, Object>());
    }

    /**
     * Binds one customer row showing name, phone, a notice count and the total owed; its call area
     * opens the notice dialog.
     */
    private class CustomAdapter extends BaseQuickAdapter<DaishoukuanListBean, BaseViewHolder> {

        public CustomAdapter(int daishoukuanitem) {
            super(daishoukuanitem);
        }

        @Override
        protected void convert(BaseViewHolder helper, DaishoukuanListBean item) {
            LinearLayout ll_call = (LinearLayout) helper.getView(R.id.ll_call);
            TextView tv_call = (TextView) helper.getView(R.id.tv_call);
            TextView tvname = (TextView) helper.getView(R.id.tv_name);
            TextView tvphone = (TextView) helper.getView(R.id.tv_phone);
            TextView tv_qiankuan = (TextView) helper.getView(R.id.tv_qiankuan);
            tvname.setText(item.getName());
            tvphone.setText(item.getPhone());
            // A positive count is shown in full-width parentheses beside the call button, for
            // example 3 becomes "（3）"; zero or less shows nothing.
            if (item.count > 0) {
                tv_call.setText("（" + item.count + "）");
            } else {
                tv_call.setText("");
            }
            // An empty owe string is replaced with "0" so that the BigDecimal constructor below
            // gets a parseable value.
            if (TextUtils.isEmpty(item.getOwe())) {
                item.setOwe("0");
            }
            // The owe string is converted through Utils.decimalToDouble and written back to the
            // item. Later binds and the click-through extra therefore see the converted form.
            String memberOwe = Utils.decimalToDouble(new BigDecimal(item.getOwe()));// 会员欠款
            BigDecimal photoOwe = new BigDecimal(0);
            if (item.getPhotoOweMoney() != null) {
                photoOwe = item.getPhotoOweMoney();
            }
            item.setOwe(memberOwe);
            // The displayed amount is Utils.add of the member owe and photoOweMoney, where
            // photoOweMoney counts as zero when it is null.
            BigDecimal qianhkuan = Utils.add(new BigDecimal(item.getOwe()), photoOwe);
            tv_qiankuan.setText(qianhkuan + "元");
            ll_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's item, so the dialog shows and records
                    // notices for this customer.
                    initDialog(item);
                }
            });
        }
    }

    /**
     * These views belong to whichever dialog was created last; its onCreate assigns them and
     * initAdapter uses rvDialog.
     */
    private TextView tvName;
    private TextView tvPhone;
    private ImageView ivCall;
    private ImageButton ivCancel;
    private RecyclerView rvDialog;

    /**
     * Full-screen dialog for one customer: a header with name and phone, a cancel button, a dial
     * button and the notice list.
     */
    public class FullScrreenDialog extends Dialog {
        DaishoukuanListBean item;

        public FullScrreenDialog(Context context, DaishoukuanListBean item) {
            super(context);
            this.item = item;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestFeature has to come before setContentView, which is the order kept here.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);//除去标题
            View view = LayoutInflater.from(Daishoukuan.this).inflate(R.layout.dialog_repayment_record, null);
            setContentView(view);
            tvName = (TextView) view.findViewById(R.id.tv_record_header_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_record_header_phone);
            tvPhone.setText(item.getPhone());
            tvName.setText(item.getName());
            ivCall = (ImageView) view.findViewById(R.id.iv_record_header_phone);
            ivCancel = (ImageButton) view.findViewById(R.id.iv_dialog_cancel);
            rvDialog = (RecyclerView) view.findViewById(R.id.rv_dialog_record);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            // MATCH_PARENT for both width and height, so the dialog fills the screen; onStart
            // applies it again each time it is shown.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Resets paging and drops any old adapter so initAdapter binds a new, empty one to
            // this dialog's rvDialog.
            pageNumber = 1;
            mAdapter = null;
            initAdapter(item.getCustomer_id(), new ArrayList<NoticeListBean.DataBean.ListBean>());
            ivCancel.setOnClickListener(new View.OnClickListener() {//取消按钮
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ivCall.setOnClickListener(new View.OnClickListener() {//拨打电话
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(); //调用打电话的意图
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + item.getPhone());
                    intent.setData(data);
                    startActivity(intent);
                    // Type 1 records a new notice for this customer; on success it reloads the
                    // notices and the main list.
                    getDialogData(item.getCustomer_id(), 1, new HashMap<String, Object>());
                }
            });
        }

        /**
         * Applies the white background and full-screen size again each time the dialog starts.
         */
        @Override
        protected void onStart() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private void showPopwin(View v) {
        if (saixuanPopWin == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = mLayoutInflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            // The popup is built once with a MATCH_PARENT width and a WRAP_CONTENT height.
            saixuanPopWin = new PopupWindow(contentView, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            LinearLayout ll_popwin_dialog_bg = (LinearLayout) contentView.findViewById(R.id.ll_popwin_dialog_bg);
            // A tap on the popup's background area closes it.
            ll_popwin_dialog_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // A non-null background together with focusable and outside-touchable lets a tap outside,
        // or back, dismiss the popup.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // getWidth returns the MATCH_PARENT value (-1) given at construction, and -1 / 2 is 0 in
        // integer division. offsetX is therefore half the display width, for example 540 on a
        // 1080-pixel-wide display.
        int offsetX = (width / 2) - (saixuanPopWin.getWidth() / 2);
        saixuanPopWin.showAsDropDown(v, offsetX, 0);
    }

    /**
     * Reads the sort from the clicked view's tag, which must be an integer string such as "1". It
     * then reloads from page 1 and closes the popup.
     */
    public void onPopwin(View view) {
        status = Integer.valueOf(view.getTag().toString());
        pageIndex = 1;
        initData();
        saixuanPopWin.dismiss();
    }

    InputMethodManager inputMethodManager;

    /**
     * 搜索
     */
    public void onSearch(final String name) {
        // Posts store id and name for matching customers; the results are not paged.
        OkHttpUtils.post().url(ApiManager.likeOweCustomer)
                .addParams("store_id", SharedPreferencesUtil.Did(Daishoukuan.this))
                .addParams("name", name)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A reply for a name that no longer matches the field is dropped. When typing "ab"
                // fires requests for "a" then "ab", a late "a" reply cannot overwrite the "ab"
                // results.
                if (!name.equals(etActivityKehuguanliSearch.getText().toString())) {
                    return;
                }
                adapter.setNewData(new ArrayList<DaishoukuanListBean>());
                ToastUtils.showToast(Daishoukuan.this, "网络请求错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                if (!name.equals(etActivityKehuguanliSearch.getText().toString())) {
                    return;
                }
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        // Search results form one page, so setting pageTotal to 1 makes the next
                        // load-more end at once.
                        pageTotal = 1;
                        onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                    } else {
                        // A non-"1" code or any exception while parsing leaves the list empty.
                        adapter.setNewData(new ArrayList<DaishoukuanListBean>());
                    }
                } catch (Exception e) {
                    adapter.setNewData(new ArrayList<DaishoukuanListBean>());
                }
            }

            // Always replaces the rows, whatever pageIndex holds.
            public void onSuccess(String response) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(response);
                Type listType = new TypeToken<ArrayList<DaishoukuanListBean>>() {
                }.getType();
                ArrayList<DaishoukuanListBean> beans = GsonUtils.fromJson(jsonArray.toString(), listType);
                adapter.setNewData(beans);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventBus post with this tag reloads the list from page 1; the token is not read.
     */
    @Subscriber(tag = "refulsh_daishou_list")
    private void onRefulsh(String token) {
        pageIndex = 1;
        initData();
    }

    private void getDialogData(final String customerId, final int type, final Map<String, Object> map) {
        // Type 0 lists page pageNumber of the customer's notices, 15 per page. Type 1 adds a
        // notice from user, customer and store ids sent as JSON. Type 2 sends the given map as an
        // update. The map argument is only read for type 2.
        if (type == 0) {
            multipleStatusView.showLoading();
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .findNoticeList(SharedPreferencesUtil.Did(Daishoukuan.this), customerId, pageNumber, 15);
        } else if (type == 1) {
            Map<String, Object> params = new HashMap<>();
            // The stored ids and customerId are parsed with Long.valueOf, so a non-numeric value
            // throws before any request is sent.
            params.put("userId", Long.valueOf(SharedPreferencesUtil.getUserId(Daishoukuan.this)));
            params.put("customerId", Long.valueOf(customerId));
            params.put("storeId", Long.valueOf(SharedPreferencesUtil.Did(Daishoukuan.this)));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(params));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .addNoticeCall(body);
        } else if (type == 2) {
            multipleStatusView.showLoading();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class)
                    .updateNotice(body);
        }
        mCall.enqueue(new retrofit2.Callback<NoticeListBean>() {
            @Override
            public void onResponse(retrofit2.Call<NoticeListBean> call, Response<NoticeListBean> response) {
                multipleStatusView.hideLoading();
                // Success needs both HTTP 200 and a body code of 0. A different body code shows
                // the server msg, and another HTTP status shows it as "error code:" followed by
                // the number.
                if (response.code() == 200) {
                    if (response.body().code != 0) {
                        ToastUtil.showToast(Daishoukuan.this, response.body().msg);
                    } else {
                        if (type == 0) {
                            List<NoticeListBean.DataBean.ListBean> data = response.body().data.list;
                            // More pages remain while pageNumber is below pages: page 2 of 3 gives
                            // true, and page 3 of 3 gives false.
                            isLoadMore = pageNumber >= response.body().data.pages ? false : true;
                            // Clearing the cached remark edits on every page load drops unsaved
                            // text, including when load-more appends a page.
                            etTextAry.clear();
                            if (mAdapter != null) {
                                mAdapter.loadMoreComplete();
                            }
                            initAdapter(customerId, data);
                        } else if (type == 2) {
                            // After an update, the notices reload from page 1 so the edited row
                            // shows what the server returned.
                            pageNumber = 1;
                            getDialogData(customerId, 0, new HashMap<String, Object>());
                        } else {
                            // Reloads the notices from page 1; the main list reloads too, so the
                            // customer's count beside the call button updates.
                            pageNumber = 1;
                            getDialogData(customerId, 0, new HashMap<String, Object>());
                            if (type == 1) {
                                pageIndex = 1;
                                initData();
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(Daishoukuan.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<NoticeListBean> call, Throwable t) {
                ToastUtil.showToast(Daishoukuan.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    private boolean isLoadMore;

    /**
     * Builds the adapter and its load-more listener only once per dialog, because initDialog and
     * the dialog's onCreate null mAdapter. Later calls just add data.
     */
    private void initAdapter(String customerId, List<NoticeListBean.DataBean.ListBean> data) {
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(Daishoukuan.this);
            mAdapter = new NoticeDialogListAdapter(R.layout.notice_dialog_list_item, customerId);
            rvDialog.setLayoutManager(layoutManager);
            rvDialog.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Each load-more advances pageNumber and fetches that page; once isLoadMore is
                    // false, the footer is marked as ended.
                    if (isLoadMore) {
                        pageNumber++;
                        getDialogData(customerId, 0, new HashMap<String, Object>());
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }, rvDialog);
        }
        // Page 1 replaces the rows and later pages are appended, mirroring the main list.
        if (pageNumber == 1) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
    }

    /**
     * Binds notice rows with an editable remark, an optional reminder date and an edit/save
     * button. customerId is kept for the save request.
     */
    public class NoticeDialogListAdapter extends BaseQuickAdapter<NoticeListBean.DataBean.ListBean, BaseViewHolder> {
        private String customerId;

        public NoticeDialogListAdapter(int layoutResId, String customerId) {
            super(layoutResId);
            this.customerId = customerId;
        }

        /**
         * Removes the shared watcher so a recycled field stops writing into etTextAry, and hides
         * the keyboard if the leaving row held focus. An exception, such as a missing view, is
         * swallowed.
         */
        @Override
        public void onViewDetachedFromWindow(final BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            try {
                ((EditText) holder.getView(R.id.tv_popup_name)).removeTextChangedListener(watcher);
                ((EditText) holder.getView(R.id.tv_popup_name)).clearFocus();
                if (etFocusPos == holder.getAdapterPosition()) {
                    inputMethodManager.hideSoftInputFromWindow(((EditText) holder.getView(R.id.tv_popup_name)).getWindowToken(), 0);//隐藏软键盘
                }
            } catch (Exception e) {
            }
        }

        /**
         * Reattaches the shared watcher, and on the row that held focus restores focus with the
         * cursor at the end of its text.
         */
        @Override
        public void onViewAttachedToWindow(final BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            try {
                ((EditText) holder.getView(R.id.tv_popup_name)).addTextChangedListener(watcher);
                if (etFocusPos == holder.getAdapterPosition()) {
                    ((EditText) holder.getView(R.id.tv_popup_name)).requestFocus();
                    ((EditText) holder.getView(R.id.tv_popup_name)).setSelection(((EditText) holder.getView(R.id.tv_popup_name)).getText().length());
                }
            } catch (Exception e) {
            }
        }

        @SuppressLint("ResourceType")
        @Override
        protected void convert(final BaseViewHolder helper, final NoticeListBean.DataBean.ListBean item) {
            LinearLayout llAgain = helper.getView(R.id.ll_notice_again);
            LinearLayout llRemark = helper.getView(R.id.ll_notice_remark);
            TextView dateAgain = helper.getView(R.id.tv_notice_date_again);
            CheckBox cbAgain = helper.getView(R.id.cb_notice_again);
            ImageView fastEdit = helper.getView(R.id.iv_notice_edit);
            TextView tvPos = helper.getView(R.id.tv_notice_pos);
            TextView tvDate = helper.getView(R.id.tv_notice_date);
            final EditText remark = ((EditText) helper.getView(R.id.tv_popup_name));
            tvDate.setText(Utils.getTime(item.createTime, "yyyy-MM-dd HH:mm:ss"));
            // Numbers count down from the top. With 5 rows, position 0 shows 5 and position 4
            // shows 1.
            tvPos.setText(mAdapter.getData().size() - helper.getAdapterPosition() + "");
            // An unsaved edit cached for this position wins over item.remark, and the entry is
            // written back so the position keeps both id and text.
            Map<String, Object> map = new HashMap<>();
            map.put("id", item.id);
            if (etTextAry.get(helper.getAdapterPosition()) != null && !TextUtils.isEmpty((String) etTextAry.get(helper.getAdapterPosition()).get("name"))) {
                map.put("name", etTextAry.get(helper.getAdapterPosition()).get("name"));
            } else {
                map.put("name", item.remark);
            }
            etTextAry.put(helper.getAdapterPosition(), map);
            // The row being edited shows the remark, the reminder area and the checkbox. Other
            // rows show the remark only when it is non-empty and the reminder only when isAgain is
            // 1.
            if (item.isEdit == 1) {//编辑
                llRemark.setVisibility(View.VISIBLE);
                llAgain.setVisibility(View.VISIBLE);
                cbAgain.setVisibility(View.VISIBLE);
                if (item.isAgain == 1) {
                    cbAgain.setChecked(true);
                    if (item.againTime != null) {
                        dateAgain.setText(Utils.getTime(item.againTime, "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        dateAgain.setText("请选择日期");
                    }
                } else {
                    cbAgain.setChecked(false);
                    dateAgain.setText("");
                }
            } else {
                llRemark.setVisibility(TextUtils.isEmpty(item.remark) ? View.INVISIBLE : View.VISIBLE);
                if (item.isAgain == 1) {
                    llAgain.setVisibility(View.VISIBLE);
                } else {
                    llAgain.setVisibility(View.INVISIBLE);
                }
                cbAgain.setVisibility(View.INVISIBLE);
            }
            dateAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The date picker opens only while this row is in edit mode.
                    if (item.isEdit == 1) {
                        showDateDialog(helper.getAdapterPosition());
                    }
                }
            });
            cbAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed is false for setChecked calls made during binding, so only a real
                    // tap changes isAgain.
                    if (buttonView.isPressed()) {
                        item.isAgain = isChecked ? 1 : 0;
                        mAdapter.notifyDataSetChanged();
                        if (isChecked) {
                            if (item.againTime != null) {
                                dateAgain.setText(Utils.getTime(item.againTime, "yyyy-MM-dd HH:mm:ss"));
                            } else {
                                dateAgain.setText("请选择日期");
                            }
                        } else {
                            dateAgain.setText("");
                        }
                    }
                }
            });
            // helper.setIsRecyclable(true) keeps the holder eligible for reuse; recycled remark
            // fields rely on the detach and attach handlers above to move the shared watcher.
            helper.setIsRecyclable(true);
            fastEdit.setBackgroundResource(item.isEdit == 1 ? R.mipmap.iv_edit_ok : R.mipmap.iv_fast_edit);
            // isBindingRemark brackets the setText below, so the watcher does not record text set
            // during binding as a user edit.
            isBindingRemark = true;
            if (etTextAry.get(helper.getAdapterPosition()) != null && !TextUtils.isEmpty((String) etTextAry.get(helper.getAdapterPosition()).get("name"))) {
                remark.setText((String) etTextAry.get(helper.getAdapterPosition()).get("name"));
            } else {
                if (item.remark == null) {
                    item.remark = "";
                }
                remark.setText(item.remark);
            }
            isBindingRemark = false;
            if (item.isAgain == 1) {
                if (item.againTime != null) {
                    dateAgain.setText(Utils.getTime(item.againTime, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    dateAgain.setText("请选择日期");
                }
            } else {
                dateAgain.setText("");
            }
            if (item.isEdit == 1) {// 编辑状态则获取焦点
                remark.setFocusableInTouchMode(true);
                remark.setFocusable(true);
                remark.requestFocus();
            } else {
                remark.setFocusable(false);//设置不可获取焦点；
                remark.setFocusableInTouchMode(false);//设置不可获取焦点；
            }
            if (item.isEdit == 1) {
                remark.setBackgroundResource(R.drawable.shape_edit_bg);
            } else {
                remark.setBackgroundResource(getResources().getColor(R.color.transparent));
            }
            fastEdit.setOnClickListener(new View.OnClickListener() {//编辑
                @Override
                public void onClick(View v) {
                    // When the row is not in edit mode, a tap clears edit mode on every row, puts
                    // only this row into it and records its position as focused.
                    if (item.isEdit == 0) {
                        for (NoticeListBean.DataBean.ListBean bean : mAdapter.getData()) {
                            bean.isEdit = 0;
                        }
                        NoticeListBean.DataBean.ListBean listBean = mAdapter.getData().get(helper.getAdapterPosition());
                        listBean.isEdit = 1;
                        remark.requestFocus();// 获得焦点
                        etFocusPos = helper.getAdapterPosition();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String nameStr = remark.getText().toString().trim();
                        // A blank remark is refused. If the reminder is on, a date must already be
                        // chosen before the type 2 update is sent.
                        if (!TextUtils.isEmpty(nameStr)) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("userId", Long.valueOf(SharedPreferencesUtil.getUserId(Daishoukuan.this)));
                            params.put("customerId", Long.valueOf(customerId));
                            params.put("id", item.id);
                            if (item.isAgain == 1) {
                                if (item.againTime == null) {
                                    ToastUtil.showToast(Daishoukuan.this, "请选择提醒日期");
                                    return;
                                } else {//时间戳
                                    // againTime is the millisecond timestamp stored by
                                    // showDateDialog.
                                    params.put("againTime", item.againTime);
                                }
                            }
                            params.put("isAgain", item.isAgain);
                            params.put("remark", nameStr);
                            params.put("storeId", Long.valueOf(SharedPreferencesUtil.Did(Daishoukuan.this)));
                            getDialogData(customerId, 2, params);
                        } else {
                            ToastUtil.showToast(Daishoukuan.this, "请输入备注");
                        }
                    }
                }
            });
            remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Keeps etFocusPos pointing at the row being typed in, so the watcher
                        // stores the text under the right position.
                        etFocusPos = helper.getAdapterPosition();
                    }
                }
            });
        }
    }

    /**
     * 当前获得焦点的备注输入框位置
     */
    int etFocusPos = -1;
    /**
     * Set only while convert assigns remark text, so afterTextChanged can skip those changes.
     */
    private boolean isBindingRemark;
    /**
     * One watcher is shared by every attached remark field. Before a change it looks for the first
     * row whose saved remark equals the field's current non-empty text and treats that row as
     * focused. Rows with equal remarks therefore resolve to the earliest one.
     */
    final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            int pos = -1;
            for (NoticeListBean.DataBean.ListBean bean : mAdapter.getData()) {
                pos++;
                if (TextUtils.equals(bean.remark, s.toString()) && !TextUtils.isEmpty(s)) {
                    etFocusPos = pos;
                    break;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Caches the new text with the row's id under etFocusPos, which convert reads back on the
        // next bind.
        @Override
        public void afterTextChanged(Editable s) {
            if (isBindingRemark) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", mAdapter.getData().get(etFocusPos).id);
            map.put("name", s.toString());
            etTextAry.put(etFocusPos, map);
        }
    };
    /**
     * Static, so it is shared across activity instances and outlives them. It maps row position to
     * id and typed remark, and is cleared whenever a dialog opens or a notice page loads.
     */
    public static SparseArray<Map<String, Object>> etTextAry = new SparseArray<>();

    /**
     * Offers dates from 1 January 2018 (Calendar month 0) up to the current moment, showing year,
     * month and day only.
     */
    private void showDateDialog(final int pos) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day, hour, minute, second);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // The chosen date is stored as milliseconds on that row, and the full rebind shows it
            // in the reminder field.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mAdapter.getData().get(pos).againTime = date.getTime();
                mAdapter.notifyDataSetChanged();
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
                .isCenterLabel(false) //是否只显示中间选中项的lable文字，false则每项item全部都带有lable
                .isDialog(true)
                .build();
        // Preselects the row's saved reminder, or the current time when none is set.
        pvTime.setDate(mAdapter.getData().get(pos).againTime == null ? Calendar.getInstance() :
                Utils.strToCalendar(Utils.getTime(mAdapter.getData().get(pos).againTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
        pvTime.show();
    }

    /**
     * Watches the search field. Non-empty text searches by that text and shows the clear button.
     * Empty text reloads the paged list from page 1 and hides the button.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean isExist = etActivityKehuguanliSearch.getText().length() > 0 ? true : false;
            if (isExist) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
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
