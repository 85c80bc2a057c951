/*
 * Shows a paged list of the store's suppliers, with three filter switches in a popup, a name
 * search and two money totals that start masked. initData posts the current page number and the
 * filter states; a page-1 reply replaces the adapter's rows and any later page is appended.
 * onLoadMoreRequested advances pageIndex up to pageTotal, and a failed request steps it back.
 * Typing calls onSearch for a single unpaged result set, while emptying the field, closing the
 * filter popup or a tagged bus event reloads page 1. Both list requests bump the shared requestSeq
 * counter, and a reply whose number is no longer current is dropped, so only the latest request
 * updates the list.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Gongyingshangbean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.buy.AdvanceBuyActivity;
import com.dorrovel.xkd.view.adapter.GysguanliAdapter;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.vellarex.rn.printet.util.ToastUtil;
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
 * Acts as the adapter's load-more listener and its row-child click handler; initView registers
 * both.
 */
public class Gysguanli extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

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
    @Bind(R.id.tv_topce)
    TextView tv_topce;
    @Bind(R.id.ll_saixuan)
    LinearLayout ll_saixuan;
    @Bind(R.id.iv_saixuantu)
    ImageView iv_saixuantu;
    @Bind(R.id.tv_khnum)
    TextView tv_khnum;
    @Bind(R.id.tv_ykje)
    TextView tv_ykje;
    @Bind(R.id.tv_qkze)
    TextView tv_qkze;
    @Bind(R.id.tv_jinhuo)
    TextView tv_jinhuo;

    /**
     * True while the matching total shows asterisks. isHide belongs to tv_qkze and isPaymentHide
     * to tv_ykje. Both start true in initView, and the totals response reads them to decide
     * whether to show the digits.
     */
    private boolean isHide, isPaymentHide;

    private GysguanliAdapter adapter;
    /**
     * pageIndex is the 1-based page last requested, and pageTotal comes from the page-1 reply and
     * caps load-more. onSearch sets pageTotal to 1, so load-more ends while search results are
     * shown.
     */
    private int pageIndex = 1, pageTotal = 1;
    private int status = 0;
    private PopupWindow saixuanPopWin;
    /**
     * Filter states are sent with every list request, as "0" for off or "1" for on. Tapping the
     * second switch only shows a toast, so state2 stays "0".
     */
    private String state1 = "0";
    private String state2 = "0";
    private String state3 = "0";
    /**
     * Each initData and onSearch call increments this counter, and each request captures its own
     * value. Its callbacks act only while that value is still the latest. For example, typing "a"
     * then "ab" sends 5 then 6, and a late reply to 5 is ignored. The totals request does not take
     * part.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newkehuguanlilist);
        // Binding has to follow setContentView so the ids exist in the inflated layout. Every
        // @Bind field is null until this returns.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registration lets onRefulsh receive tagged events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        tvActivityKehuguanliPaixu.setVisibility(View.GONE);
        tv_jinhuo.setText("进货总金额  (元)");
        // initView must run before initData, because the list request's callbacks use the adapter
        // that initView creates.
        initView();
        initData();
    }

    /**
     * The left button finishes the screen and the right one opens Addgongyingshang. The filter row
     * opens the popup below tv_topce and flips the arrow image up; mDismissListener flips it back
     * down.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("供应商管理");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新增供应商");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Gysguanli.this, Addgongyingshang.class));
            }
        });
        ll_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saixuanPopWin(tv_topce);
                iv_saixuantu.setImageResource(R.drawable.saixuantop);
            }
        });
    }

    /**
     * Builds the popup only on the first call and reuses it afterwards. The switch images set here
     * from the state fields therefore reflect the state at creation time, and each later tap keeps
     * image and state in step because every handler updates both. Every call then reapplies the
     * window settings and shows the popup below v.
     */
    private void saixuanPopWin(View v) {
        if (saixuanPopWin == null) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.gyssaixuan, null);

            saixuanPopWin = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            final ImageView iv_one = (ImageView) contentView.findViewById(R.id.iv_one);
            final ImageView iv_two = (ImageView) contentView.findViewById(R.id.iv_two);
            final ImageView iv_three = (ImageView) contentView.findViewById(R.id.iv_three);
            LinearLayout ll_queding = (LinearLayout) contentView.findViewById(R.id.ll_queding);
            LinearLayout ll_qingkong = (LinearLayout) contentView.findViewById(R.id.ll_qingkong);

            if (state1.equals("0"))
                iv_one.setImageResource(R.drawable.gbsaixuan);
            else
                iv_one.setImageResource(R.drawable.dakaisx);
            if (state2.equals("0"))
                iv_two.setImageResource(R.drawable.gbsaixuan);
            else
                iv_two.setImageResource(R.drawable.dakaisx);
            if (state3.equals("0"))
                iv_three.setImageResource(R.drawable.gbsaixuan);
            else
                iv_three.setImageResource(R.drawable.dakaisx);


            // Closes and reloads from page 1. Switches toggled before this stay changed, so the
            // list is replaced with rows matching them.
            contentView.findViewById(R.id.v_out_side).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    initData();
                    saixuanPopWin.dismiss();
                }
            });

            // Toggles state1 between "0" and "1" with the matching image. The list is not reloaded
            // until the popup is confirmed, cleared or closed from its outer area.
            iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state1.equals("0")) {
                        iv_one.setImageResource(R.drawable.dakaisx);
                        state1 = "1";
                    } else {
                        iv_one.setImageResource(R.drawable.gbsaixuan);
                        state1 = "0";
                    }
                }
            });

            iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(getApplicationContext(), "功能暂未开放", Toast.LENGTH_SHORT);
                }
            });

            iv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state3.equals("0")) {
                        iv_three.setImageResource(R.drawable.dakaisx);
                        state3 = "1";
                    } else {
                        iv_three.setImageResource(R.drawable.gbsaixuan);
                        state3 = "0";
                    }
                }
            });

            // Resets all three switches to "0" and reloads from page 1, so the list goes back to
            // unfiltered rows.
            ll_qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_three.setImageResource(R.drawable.gbsaixuan);
                    state3 = "0";
                    iv_two.setImageResource(R.drawable.gbsaixuan);
                    state2 = "0";
                    iv_one.setImageResource(R.drawable.gbsaixuan);
                    state1 = "0";
                    pageIndex = 1;
                    initData();
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });

            // Applies the current switch states by reloading from page 1. pageIndex is reset first
            // because otherwise initData would ask for whatever page load-more last reached.
            ll_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    pageIndex = 1;
                    initData();
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);

                }
            });

        }


        // These settings are applied on every show, including when the popup is reused. A tap
        // outside then closes it, and the close fires mDismissListener to restore the arrow.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        saixuanPopWin.isShowing();
        saixuanPopWin.setOnDismissListener(mDismissListener);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenHeigh = windowManager.getDefaultDisplay().getWidth() / 2;
        int xoff = saixuanPopWin.getWidth() / 2;

        // On API 24-25 showAsDropDown misplaces the popup, so position it manually below the anchor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // Shows the popup at the window's left edge, with its top at the anchor's bottom. An
            // anchor whose top is at y=200 and whose height is 48 puts the popup at y=248.
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            saixuanPopWin.showAsDropDown(v);
        } else saixuanPopWin.showAsDropDown(v);
    }

    /**
     * Starts both totals masked and does not fetch them; the first reveal of either one calls
     * findSupplierPreTotalMoney. It also sets up the list, its click handlers and the search
     * field.
     */
    private void initView() {
        tv_ykje.setText("***");
        Utils.setDrawableRight(this, tv_ykje, R.mipmap.iv_hide_icon);
        tv_qkze.setText("***");
        Utils.setDrawableRight(this, tv_qkze, R.mipmap.iv_hide_icon);
        isHide = true;
        isPaymentHide = true;
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GysguanliAdapter(R.layout.newgongyingshangitem);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens Gongyingshangdetail with the tapped row's bean under "data". putExtra
                // accepts the bean only as a Serializable or Parcelable type.
                Gongyingshangbean bean = (Gongyingshangbean) adapter.getData().get(position);
                startActivity(new Intent(Gysguanli.this, Gongyingshangdetail.class).putExtra("data", bean));
            }
        });
        tv_qkze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHide) {
                    isHide = false;
                    Utils.setDrawableRight(Gysguanli.this, tv_qkze, R.mipmap.iv_open_icon);
                    // The tag caches the formatted total from the last successful totals reply. A
                    // null tag means it has not been fetched yet, so the reply fills in the text
                    // instead.
                    if (tv_qkze.getTag() != null){
                        tv_qkze.setText((String) tv_qkze.getTag());
                    }else {
                        // One request fetches both totals and caches both tags. Revealing tv_ykje
                        // afterwards uses the cache without another request.
                        findSupplierPreTotalMoney();
                    }
                } else {
                    tv_qkze.setText("***");
                    Utils.setDrawableRight(Gysguanli.this, tv_qkze, R.mipmap.iv_hide_icon);
                    isHide = true;
                }
            }
        });
        tv_ykje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPaymentHide) {
                    isPaymentHide = false;
                    Utils.setDrawableRight(Gysguanli.this, tv_ykje, R.mipmap.iv_open_icon);
                    if (tv_ykje.getTag() != null){
                        tv_ykje.setText((String) tv_ykje.getTag());
                    }else {
                        findSupplierPreTotalMoney();
                    }
                } else {
                    tv_ykje.setText("***");
                    Utils.setDrawableRight(Gysguanli.this, tv_ykje, R.mipmap.iv_hide_icon);
                    isPaymentHide = true;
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
                etActivityKehuguanliSearch.setText("");
            }
        });

    }

    /**
     * Posts the store id. On code "1" it formats both amounts, caches them in the view tags and
     * shows each one only if its own mask is off. It does not check requestSeq, so a slow reply is
     * still applied.
     */
    private void findSupplierPreTotalMoney() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.findSupplierPreTotalMoney)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(Gysguanli.this, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        String totalMonay = Utils.decimalFormat(jsonObject.getString("total_money"));
                        String preTotalMoney = Utils.decimalFormat(jsonObject.getString("prepayment_money"));
                        tv_qkze.setTag(totalMonay);
                        tv_ykje.setTag(preTotalMoney);
                        // The masks are read when the reply arrives, so a total the user masked
                        // again while the request ran stays masked.
                        if (isHide) {
                            tv_qkze.setText("***");
                        }else {
                            tv_qkze.setText(totalMonay);
                        }
                        if (isPaymentHide) {
                            tv_ykje.setText("***");
                        }else {
                            tv_ykje.setText(preTotalMoney);
                        }
                    }else {
                        ToastUtil.showToast(Gysguanli.this,jsonObject.optString("message",""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Requests page pageIndex at three rows per page with the current filter states. The callbacks
     * read pageIndex when the reply arrives, not when the request was sent.
     */
    private void initData() {
        multipleStatusView.showLoading();
        final int seq = ++requestSeq;
        OkHttpUtils.post().url(ApiManager.findSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("pageNum", pageIndex + "")
                .addParams("pageSize", "3")
                .addParams("state1", state1)
                .addParams("state2", state2)
                .addParams("state3", state3)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A reply to an outdated request returns without touching the spinner or
                // pageIndex; the newer request handles both.
                if (seq != requestSeq) return;
                onExcption("网络请求错误");

            }


            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                if (seq != requestSeq) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        // pageTotal and the count label are taken only from page-1 replies, and
                        // later pages leave them as they are. A pageTotal that is not a number
                        // throws, which ends in onExcption with the failure message.
                        if (pageIndex == 1) {
                            pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                            // count falls back to "0" when the reply lacks it.
                            tv_khnum.setText("供应商数量:" + jsonObject.optString("count", "0") + "个");
                        }
                        onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                    } else {
                        onExcption(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // Any parse error, including a missing "object" or "data" key, takes the same
                    // failure path.
                    onExcption("网络请求失败");
                }
            }

            // Shared failure path. It ends the loading spinner and marks load-more as failed. It
            // steps pageIndex back so it again names the last page that loaded; for example, a
            // failed page 3 leaves pageIndex at 2. Page 1 is never stepped below 1.
            public void onExcption(String errorMessage) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(Gysguanli.this, errorMessage, Toast.LENGTH_SHORT);
            }

            // Page 1 replaces the adapter's rows, so results from a filter change or refresh don't
            // pile up on old ones, and later pages append. With pageTotal 3, pages 1, 2 and 3 lead
            // to setNewData, addData and addData.
            public void onSuccess(String data) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(data);
                Type listType = new TypeToken<ArrayList<Gongyingshangbean>>() {
                }.getType();
                ArrayList<Gongyingshangbean> financelists = (ArrayList) GsonUtils.fromJson(jsonArray.toString(), listType);
                if (pageIndex == 1) {
                    adapter.setNewData(financelists);
                } else {
                    adapter.addData(financelists);
                }
            }
        });
    }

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
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_yfk) {
            Intent intent1 = new Intent(Gysguanli.this, Gyswanglaijilu.class);
            Gongyingshangbean bean = (Gongyingshangbean) adapter.getData().get(position);
            intent1.putExtra("supplier_id", bean.getSupplier_id() + "");
            intent1.putExtra("sygname", bean.getGname());
            startActivity(intent1);
        } else if (view.getId() == R.id.ll_xiaxsjl) {
            Intent intent2 = new Intent(Gysguanli.this, Gyggyshangpinlist.class);
            Gongyingshangbean bean = (Gongyingshangbean) adapter.getData().get(position);
            intent2.putExtra("supplier_id", bean.getSupplier_id() + "");
            intent2.putExtra("gname", bean.getGname());
            intent2.putExtra("data", bean);
            startActivity(intent2);
        } else if (view.getId() == R.id.iv_jfgl) {
            Intent intent = new Intent(Gysguanli.this, AdvanceBuyActivity.class);
            Gongyingshangbean bean = (Gongyingshangbean) adapter.getData().get(position);
            intent.putExtra("supplier_id", (long) bean.getSupplier_id());
            intent.putExtra("gname", bean.getGname());
            intent.putExtra("data", bean);
            intent.putExtra("phone", bean.getPhone());
            intent.putExtra("name", bean.getName());
            startActivity(intent);
        }
        return false;
    }

    /**
     * Searches suppliers by name, with no paging or filter states. An error, a code other than "1"
     * or a parse failure clears the list rather than keeping earlier rows. It hides the loading
     * view without showing it itself, which ends any spinner left by an earlier list request.
     */
    public void onSearch(String text) {
        final int seq = ++requestSeq;
        OkHttpUtils.post().url(ApiManager.findlikeSupplier)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", text)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (seq != requestSeq) return;
                multipleStatusView.hideLoading();
                adapter.setNewData(new ArrayList<Gongyingshangbean>());
                ToastUtils.showToast(Gysguanli.this, "网络请求错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                if (seq != requestSeq) return;
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        // Setting pageTotal to 1 stops load-more from appending paged rows to the
                        // search results.
                        pageTotal = 1;
                        onSuccess(jsonObject.getJSONObject("object").getJSONArray("data").toString());
                    } else {
                        adapter.setNewData(new ArrayList<Gongyingshangbean>());
                    }
                } catch (JSONException e) {
                    adapter.setNewData(new ArrayList<Gongyingshangbean>());
                }
            }

            public void onSuccess(String data) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                JSONArray jsonArray = new JSONArray(data);
                Type listType = new TypeToken<ArrayList<Gongyingshangbean>>() {
                }.getType();
                ArrayList<Gongyingshangbean> financelists = (ArrayList) GsonUtils.fromJson(jsonArray.toString(), listType);
                // The label shows how many rows the search returned, replacing the server's count
                // for the full list.
                tv_khnum.setText("供应商数量:" + financelists.size() + "个");
                adapter.setNewData(financelists);
            }
        });

    }


    /**
     * Restores the down arrow however the popup closes, including outside taps.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        }
    };

    /**
     * Each edit that leaves text in the field sends a new search, and emptying the field goes back
     * to the paged list from page 1. requestSeq keeps only the last of these requests' replies.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etActivityKehuguanliSearch.getText().length() > 0) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                pageIndex = 1;
                initData();
                // INVISIBLE, unlike GONE, keeps the clear icon's space in the layout.
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for events posted with this tag and reloads the list from page 1; the message text is
     * ignored.
     */
    @Subscriber(tag = "gongyingshanglist")
    private void onRefulsh(String message) {
        pageIndex = 1;
        initData();
    }
}
