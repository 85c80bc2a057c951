/*
 * Lets the user pick a customer from a paged server list and hands the choice back to the caller
 * as an activity result. onCreate binds the views, registers for EventBus events, sets up the
 * title bar and the list, and then initData posts the first page request. Load-more advances
 * pageIndex toward pageTotal and calls initData again, which replaces the list for page 1 and
 * appends for later pages. Typing in the search box switches to onSearch, a single unpaged query,
 * and clearing the box goes back to page 1. pageIndex, pageTotal and status are shared by all of
 * these paths, so every fresh load resets pageIndex to 1 before calling initData.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.KeHuListBean;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 选择开单客户
 */
public class Xzkh extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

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
     * The 1-based page sent as pageNum. Load-more raises it by one, a failed later page lowers it
     * again, and every fresh load sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * The page count from the last successful list response. A successful search sets it to 1, so
     * any further load-more request ends the list instead of fetching.
     */
    private int pageTotal = 1;

    /**
     * Built on the first showPopwin call and reused after that.
     */
    private PopupWindow saixuanPopWin;



    /**
     * Starts at 0, is sent as the status parameter of every list request, and is replaced by the
     * tag of the option chosen in the sort popup.
     */
    private int status = 0;// 选择的是哪个状态的客户

    private CustomAdapter adapter;
    private ArrayList<ProductListBean> data;
    private String date;
    private String product;
    private String zhuangtai;

    /**
     * ButterKnife.bind must run before the init methods, because each of them touches bound
     * fields. Registering here is what lets onRefulsh receive its event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehuguanli);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        // The layout stays hidden, but it is still the anchor that the sort click passes to
        // showPopwin.
        llActivityKehuguanliBg.setVisibility(View.GONE);
        initData();
    }

    /**
     * The left area closes the screen and the right area opens ZPActivityAddKeHu without waiting
     * for a result. This list changes only through calls to initData, such as the refulsh_list
     * event.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("选择开单客户");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新增客户");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Xzkh.this, ZPActivityAddKeHu.class));
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_kehuguanli_item);
        // Load-more is tied to swipeTarget here, before the adapter is attached to it.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The zhuangtai extra is read on every click, so the launching intent must supply
                // it. When it equals "tui" the result code is 88 and carries only the name.
                // Otherwise the code is 66 and carries both name and customer_id.
                KeHuListBean item = (KeHuListBean) adapter.getData().get(position);
                if(getIntent().getStringExtra("zhuangtai").equals("tui")){
                    Intent intent = new Intent();
                    intent.putExtra("name",item.getName());
                    setResult(88,intent);
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("name",item.getName());
                    intent.putExtra("customer_id",item.getCustomer_id());
                    setResult(66,intent);
                    finish();
                }
            }
        });

        //打开排序
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwin(llActivityKehuguanliBg);
            }
        });

        // TextChange runs on every edit of the box, including the clear below.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text fires TextChange with no text, which reloads page 1 and hides
                // this icon.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * Shows the loading view and posts store_id, pageNum, pageSize 6 and the current status. For
     * example, with pageTotal 3 the pages 1, 2 and 3 give up to 18 rows across three calls.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.CustomerList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", "" + pageIndex)
                .addParams("pageSize", "6")
                .addParams("status", "" + status)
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
                            // Only code "1" counts as success. Any other code shows the server's
                            // message, and unparsable JSON shows the failure toast.
                            String code = jsonObject.getString("code");

                            if ("1".equals(code)) {
                                pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                                JSONObject object = jsonObject.getJSONObject("object");
                                // The data array is turned back into a string and parsed again in
                                // onSuccess.
                                onSuccess(object.getJSONArray("data").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    /**
                     * 请求成功的操作
                     */
                    public void onSuccess(String strArray) throws JSONException {
                        // loadMoreComplete clears the adapter's loading state so that a later
                        // scroll can request another page.
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();

                        JSONArray array = new JSONArray(strArray);
                        Type type = new TypeToken<ArrayList<KeHuListBean>>() {
                        }.getType();
                        ArrayList<KeHuListBean> list = (ArrayList<KeHuListBean>) GsonUtils.fromJson(array.toString(), type);

                        // Page 1 replaces what the list holds, including earlier search results,
                        // while page 2 onward appends, for example six more rows after the first
                        // six.
                        if (pageIndex == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }

                    /**
                     * 请求不成功的操作
                     */
                    public void onExcption(String msg) {
                        // The page number is rolled back so that the next load-more retries the
                        // same page. For example, a failure on page 3 resets pageIndex to 2, and
                        // the next request asks for 3 again; a failure on page 1 leaves it at 1.
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        // This follows loadMoreComplete so that the load-more footer ends in its
                        // failed state.
                        adapter.loadMoreFail();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Xzkh.this, msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // A new page is fetched only while pages remain. For example, with pageTotal 3 a request
        // at pageIndex 3 calls loadMoreEnd instead of asking for page 4.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Builds one row per KeHuListBean: the name, the phone, and one money line.
     */
    private class CustomAdapter extends BaseQuickAdapter<KeHuListBean, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, KeHuListBean item) {
            TextView tvName = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tvPhone = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView tvMore = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_more);

            if (helper.getLayoutPosition() == 0) {
                tvPhone.setVisibility(View.VISIBLE);
            } else {
                tvPhone.setVisibility(View.VISIBLE);
            }

            tvName.setText(item.getName());
            tvPhone.setText(item.getPhone());
            tvPhone.setTextColor(Color.parseColor("#616466"));
            // An empty owe counts as 0. A positive owe shows as debt with two decimals, so "12.5"
            // becomes 12.50. Otherwise the prepayment is shown, with an empty value shown as 0.00.
            Double owe = TextUtils.isEmpty(item.getOwe()) ? 0 : Double.valueOf(item.getOwe());
            if (owe > 0) {
                tvMore.setText("欠款：￥" + Utils.decimalFormat("0.00", Double.valueOf(item.getOwe())));
                tvMore.setTextColor(Color.parseColor("#f25130"));
            } else {
                String preyan = item.getPrepayment();
                if (TextUtils.isEmpty(preyan)) {
                    preyan = "0.00";
                }
                tvMore.setText("预付款：￥" + Utils.decimalFormat("0.00", Double.valueOf(preyan)));
                tvMore.setTextColor(Color.parseColor("#c2c9cc"));
            }
        }
    }

    /**
     * The popup and its dismiss-on-background-tap listener are created only once, while focus,
     * outside touch and the background are set again on each call.
     */
    private void showPopwin(View rlTabName) {
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout llPopwinDialogBg = (LinearLayout) popView.findViewById(R.id.ll_popwin_dialog_bg);
            llPopwinDialogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saixuanPopWin.dismiss();
                }
            });
        }

        saixuanPopWin.setFocusable(true);// 取得焦点
        saixuanPopWin.setOutsideTouchable(true);// 点击PopupWindow 对话框外部时关闭
        // The empty BitmapDrawable gives the window a background, which PopupWindow relies on to
        // close when the user touches outside it.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());


        //得到屏幕的宽度
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // getWidth returns the width given to the constructor, MATCH_PARENT, so it is replaced by
        // the screen width.
        int popWidth = saixuanPopWin.getWidth() == LinearLayout.LayoutParams.MATCH_PARENT ? width : saixuanPopWin.getWidth();
        // This centers the popup under the anchor. For example, with a width of 1080 and a
        // MATCH_PARENT popup, xoff is 540 − 540 = 0; a 600-wide popup would give 540 − 300 = 240.
        int xoff = width / 2 - popWidth / 2;

        saixuanPopWin.showAsDropDown(rlTabName, xoff, 0);
    }

    /**
     * 排序选择结果
     */
    public void onPopwin(View v) {
        // The clicked view's tag must be numeric text, because it becomes the new status. The list
        // then reloads from page 1 and the popup closes.
        int id = Integer.valueOf(v.getTag().toString());
        status = id;

        //重新加载数据
        pageIndex = 1;
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * 搜索
     */
    public void onSearch(String keHuname) {
        // Posts store_id and the name with no paging parameters. A success replaces the list,
        // while a network error, a code other than "1" or unparsable JSON leaves it empty.
        OkHttpUtils.post().url(ApiManager.CustomerListSearch)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", keHuname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        adapter.setNewData(new ArrayList<KeHuListBean>());
                        ToastUtils.showToast(Xzkh.this, "网络请求错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // This hides the loading view that an earlier initData call may still be
                        // showing.
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");

                            if ("1".equals(code)) {
                                // Setting pageTotal to 1 makes the next load-more end the list, so
                                // paged rows are not appended to search results.
                                pageTotal = 1;
                                JSONObject object = jsonObject.getJSONObject("object");
                                onSuccess(object.getJSONArray("data").toString());
                            } else {
                                adapter.setNewData(new ArrayList<KeHuListBean>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<KeHuListBean>());
                        }
                    }

                    /**
                     * 请求成功的操作
                     */
                    public void onSuccess(String strArray) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();

                        JSONArray array = new JSONArray(strArray);
                        Type type = new TypeToken<ArrayList<KeHuListBean>>() {
                        }.getType();
                        ArrayList<KeHuListBean> list = (ArrayList<KeHuListBean>) GsonUtils.fromJson(array.toString(), type);

                        adapter.setNewData(list);
                    }

                });
    }

    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The field's own text is checked rather than the callback arguments. Each change with
            // text sends a search, so typing "ab" sends "a" and then "ab".
            boolean hasText = etActivityKehuguanliSearch.getText().length() > 0 ? true : false;
            if (hasText) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // An empty box goes back to the paged list, starting from page 1 with the current
                // status.
                pageIndex = 1;
                initData();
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
        // This undoes the registration made in onCreate, so that refulsh_list events stop reaching
        // this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 刷新界面
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String str){
        // The str payload is ignored; any refulsh_list event reloads page 1 with the current
        // status.
        pageIndex=1;
        initData();
    }
}
