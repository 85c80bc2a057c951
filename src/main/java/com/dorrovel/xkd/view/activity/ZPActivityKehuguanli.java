/*
 * Shows a paged, filterable and searchable list of the store's customers, together with prepayment
 * and debt totals that stay masked until tapped. onCreate binds the views, registers with
 * EventBus, wires the title bar, list and toggles, and requests page 1 through initData(0);
 * initData(1) instead fetches the two totals. The paging state in pageIndex, pageTotal and
 * isSearch is shared by the plain list request and onSearch, and onLoadMoreRequested reads
 * isSearch to continue whichever of the two produced page 1. The filter popup writes state1 to
 * state3 and address, which the next list request sends, and typed search text is delayed through
 * mHandler before onSearch runs.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.KeHuListBean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.group.ImageToSeeActivity;
import com.dorrovel.xkd.view.activity.integral.IntegralManagerActivity;
import com.dorrovel.xkd.view.activity.payment.AdvancePaymentActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The adapter calls onLoadMoreRequested when the list is scrolled to its end, because the activity
 * is registered as its load-more listener in initView.
 */
public class ZPActivityKehuguanli extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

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
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tv_ykje)
    TextView tv_ykje;
    @Bind(R.id.tv_qkze)
    TextView tv_qkze;
    @Bind(R.id.tv_khnum)
    TextView tv_khnum;


    /**
     * pageIndex is the 1-based page last requested. It is advanced before a load-more request,
     * reset to 1 before any fresh load, and stepped back by onExcption when a request fails.
     */
    private int pageIndex = 1;
    /**
     * pageTotal is set only from page-1 responses; load-more stops once pageIndex reaches it.
     */
    private int pageTotal = 1;
    /**
     * Sent as the "status" parameter of every list request; no code in this class assigns it.
     */
    private int status = 2;
    private CustomAdapter adapter;
    @Bind(R.id.ll_saixuan)
    LinearLayout ll_saixuan;
    @Bind(R.id.iv_saixuantu)
    ImageView iv_saixuantu;
    /**
     * Filter flags are sent as "0" or "1". In the popup, the first toggle drives state2, the
     * second drives state3, and the third drives state1.
     */
    private String state1 = "0";
    private String state2 = "0";
    private String state3 = "0";
    /**
     * The address filter text; an empty string is sent when no address is entered.
     */
    private String address = "";
    @Bind(R.id.tv_topce)
    TextView tv_topce;
    /**
     * The popup is built on first use and then reused, so its toggle icons and address text
     * persist between openings.
     */
    private PopupWindow saixuanPopWin;
    /**
     * Restores the closed-arrow icon however the popup is dismissed: by confirm, by clear, or by
     * an outside tap.
     */
    private PopupWindow.OnDismissListener mDismissListener =
            new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            };
    /**
     * When isHide is true, the prepayment total shows "***". isOweHide does the same for the debt
     * total.
     */
    private boolean isHide;
    private boolean isOweHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newkehuguanlilist);
        ButterKnife.bind(this);
        // Registration is needed for onRefulsh to receive the refresh tag; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        // The sort control stays hidden, and its click listener in initView has an empty body.
        tvActivityKehuguanliPaixu.setVisibility(View.GONE);
        iv_saixuantu.setImageResource(R.drawable.saixuanxia);
        initTitleBar();
        initView();
        // Type 0 requests the customer list at pageIndex, which is 1 here. The totals are not
        // fetched at start; they are fetched on the first reveal tap.
        initData(0);
    }


    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("客户管理");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新增客户");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZPActivityKehuguanli.this, ZPActivityAddKeHu.class));
            }
        });
        ll_saixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored below tv_topce, and the arrow switches to its open state
                // until mDismissListener switches it back.
                saixuanPopWin(tv_topce);
                iv_saixuantu.setImageResource(R.drawable.saixuantop);
            }
        });

    }

    private void initView() {
        // Both totals start masked, with the hide icon. The real values are later cached in each
        // view's tag by the totals response.
        tv_ykje.setText("***");
        Utils.setDrawableRight(this,tv_ykje,R.mipmap.iv_hide_icon);
        tv_qkze.setText("***");
        Utils.setDrawableRight(this,tv_qkze,R.mipmap.iv_hide_icon);
        isHide = true;
        isOweHide = true;
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.kehulistitem);

        // The adapter attaches its load-more trigger to swipeTarget before the adapter is set on
        // it.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picker mode: when the activity is started with the int extra "type" equal to 1,
                // it returns the tapped customer under "data" with result code 222 and closes.
                // Otherwise it opens the detail screen, passing the customer id as a string.
                KeHuListBean item = (KeHuListBean) adapter.getData().get(position);
                if (getIntent().getIntExtra("type", 0) == 1) {
                    setResult(222, new Intent().putExtra("data", item));
                    ZPActivityKehuguanli.this.finish();
                } else {
                    startActivity(new Intent(ZPActivityKehuguanli.this, ZPKeHuDetailActivity.class).putExtra("id", "" + item.getCustomer_id()));
                }
            }
        });
        tv_qkze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On reveal, the value cached in the tag by the last totals response is used. With
                // no tag yet, the code requests the totals and leaves "***" showing; the response
                // writes the text because isOweHide is already false by then. Hiding again keeps
                // the tag, so the next reveal needs no request.
                if(isOweHide) {
                    isOweHide = false;
                    Utils.setDrawableRight(ZPActivityKehuguanli.this,tv_qkze,R.mipmap.iv_open_icon);
                    if (tv_qkze.getTag() != null) {
                        tv_qkze.setText((String) tv_qkze.getTag());
                    } else {
                        initData(1);
                    }
                } else {
                    tv_qkze.setText("***");
                    Utils.setDrawableRight(ZPActivityKehuguanli.this,tv_qkze,R.mipmap.iv_hide_icon);
                    isOweHide = true;
                }
            }
        });
        tv_ykje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same reveal/hide toggle as for the debt total. One totals request
                // fills both tags, so revealing the other total afterwards needs no further
                // request.
                if(isHide) {
                    isHide = false;
                    Utils.setDrawableRight(ZPActivityKehuguanli.this,tv_ykje,R.mipmap.iv_open_icon);
                    if (tv_ykje.getTag() != null) {
                        tv_ykje.setText((String) tv_ykje.getTag());
                    } else {
                        initData(1);
                    }
                } else {
                    tv_ykje.setText("***");
                    Utils.setDrawableRight(ZPActivityKehuguanli.this,tv_ykje,R.mipmap.iv_hide_icon);
                    isHide = true;
                }
            }
        });
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each text change either schedules a delayed search or, for empty input, reloads the full
        // list.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers TextChange with empty input, which cancels any
                // pending search and reloads page 1 of the unfiltered list.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * 筛选
     */
    private void saixuanPopWin(View v) {
        // The view and all its listeners are created only once; later calls skip straight to
        // showing the existing popup.
        if (saixuanPopWin == null) {
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.saixuankehuxuanze, null, false);
            saixuanPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);
            final ImageView iv_two = (ImageView) view.findViewById(R.id.iv_two);
            final ImageView iv_three = (ImageView) view.findViewById(R.id.iv_three);
            LinearLayout ll_queding = (LinearLayout) view.findViewById(R.id.ll_queding);
            LinearLayout ll_qingkong = (LinearLayout) view.findViewById(R.id.ll_qingkong);
            final EditText dizhi = (EditText) view.findViewById(R.id.dizhi);
            dizhi.setText(address);
            // The initial icons mirror the current flags. Note the crossed mapping: iv_one shows
            // state2, iv_two shows state3, and iv_three shows state1.
            if (state2.equals("0")) {
                iv_one.setImageResource(R.drawable.gbsaixuan);
            } else {
                iv_one.setImageResource(R.drawable.dakaisx);
            }
            if (state3.equals("0")) {
                iv_two.setImageResource(R.drawable.gbsaixuan);
            } else {
                iv_two.setImageResource(R.drawable.dakaisx);
            }
            if (state1.equals("0")) {
                iv_three.setImageResource(R.drawable.gbsaixuan);
            } else {
                iv_three.setImageResource(R.drawable.dakaisx);
            }
            View selectDateBackground = view.findViewById(R.id.v_out_side);
            // Tapping the area outside the panel closes the popup without sending a request.
            selectDateBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saixuanPopWin.dismiss();
                }
            });
            iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each toggle flips its flag field at once, but nothing is requested until
                    // confirm or clear. A popup dismissed otherwise leaves the flipped flags in
                    // place for the next list request.
                    if (state2.equals("0")) {
                        iv_one.setImageResource(R.drawable.dakaisx);
                        state2 = "1";
                    } else {
                        iv_one.setImageResource(R.drawable.gbsaixuan);
                        state2 = "0";
                    }
                }
            });
            iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (state3.equals("0")) {
                        iv_two.setImageResource(R.drawable.dakaisx);
                        state3 = "1";
                    } else {
                        iv_two.setImageResource(R.drawable.gbsaixuan);
                        state3 = "0";
                    }
                }
            });
            iv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (state1.equals("0")) {
                        iv_three.setImageResource(R.drawable.dakaisx);
                        state1 = "1";
                    } else {
                        iv_three.setImageResource(R.drawable.gbsaixuan);
                        state1 = "0";
                    }
                }
            });
            ll_qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clear resets all three flags and their icons, empties the address, and
                    // reloads page 1 with no filters.
                    iv_three.setImageResource(R.drawable.gbsaixuan);
                    state3 = "0";
                    iv_two.setImageResource(R.drawable.gbsaixuan);
                    state2 = "0";
                    iv_one.setImageResource(R.drawable.gbsaixuan);
                    state1 = "0";
                    dizhi.setText("");
                    // The address is read back from the just-emptied field, so it becomes "".
                    address = dizhi.getText().toString();
                    pageIndex = 1;
                    initData(0);
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
            ll_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm stores the typed address and restarts the list at page 1, using
                    // whatever flags the toggles currently hold.
                    address = dizhi.getText().toString();
                    pageIndex = 1;
                    initData(0);
                    saixuanPopWin.dismiss();
                    iv_saixuantu.setImageResource(R.drawable.saixuanxia);
                }
            });
        }
        // These settings are applied on every show. Focusable lets the address EditText take
        // input, and the background drawable together with outside-touchable lets a tap outside
        // the popup dismiss it.
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        saixuanPopWin.setBackgroundDrawable(new ColorDrawable(0));
        // Reapplied on each show, so the arrow icon is reset after any dismissal.
        saixuanPopWin.setOnDismissListener(mDismissListener);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 2;
        int width1 = saixuanPopWin.getWidth() / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // on these versions showAsDropDown misplaces the window, so position it below the anchor manually
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // The y offset is the anchor's top within the window plus its height, so the popup
            // starts just under the anchor. For example, an anchor with its top at 200 and a
            // height of 48 gives y = 248.
            saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
        } else {
            // Versions before N, as well as O and later, use showAsDropDown, which places the
            // popup directly under v.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                saixuanPopWin.showAsDropDown(v);
            } else {
                saixuanPopWin.showAsDropDown(v);

            }
        }
    }

    /**
     * With type 0, posts the filtered list request for pageIndex with a page size of 5; any other
     * type fetches the store's prepayment and debt totals by GET. Both show the loading state
     * first.
     */
    private void initData(final int type) {
        multipleStatusView.showLoading();
        Map<String, String> params = new HashMap<>();
        RequestCall call;
        // Captures the page this request is for, so that onResponse can discard a list reply that
        // arrives after pageIndex has moved on.
        final int page = pageIndex;
        if(type==0) {
            params.put("store_id", SharedPreferencesUtil.Did(this));
            params.put("pageNum", "" + pageIndex);
            // The plain list uses 5 rows per page, while onSearch uses 10, so pageTotal means
            // different things depending on which request set it.
            params.put("pageSize", "5");
            params.put("status", "" + status);
            params.put("state1", state1);
            params.put("state2", state2);
            params.put("state3", state3);
            params.put("address", address);
            call = OkHttpUtils.post().params(params).url(ApiManager.CustomerList).build();
        } else {
            params.put("storeId", SharedPreferencesUtil.Did(this));
            // The totals endpoint takes the store under "storeId", whereas the list request uses
            // "store_id".
            call = OkHttpUtils.get().params(params).url(ApiManager.findTotalMoneyCustomer).build();
        }
        call.execute(new StringCallback() {
                         @Override
                         public void onError(Call call, Exception e, int id) {
                             // List errors go through onExcption, which marks load-more as failed
                             // and steps back the page. Totals errors only hide the loading state
                             // and show a toast.
                             if (type == 0) {
                                 onExcption("网络请求错误");
                             } else {
                                 multipleStatusView.hideLoading();
                                 ToastUtils.showToast(ZPActivityKehuguanli.this, "网络请求错误", Toast.LENGTH_SHORT);
                             }
                         }

                         @Override
                         public void onResponse(String response, int id) {
                             LogUtils.i(response);
                             // Applies only to list requests. For example, a page-1 reply that
                             // arrives after a reset to page 1 and a load-more to page 2 is
                             // dropped, because page is 1 while pageIndex is 2.
                             if (type == 0 && page != pageIndex) {
                                 return;
                             }
                             multipleStatusView.hideLoading();
                             JSONObject json;
                             try {
                                 json = new JSONObject(response);
                                 if(type == 0) {
                                     // The list endpoint reports success as the string "1".
                                     if ("1".equals(json.getString("code"))) {
                                         // Only the page-1 reply sets pageTotal and the customer
                                         // count, and clears isSearch so that load-more continues
                                         // the plain list instead of a search.
                                         if (pageIndex == 1) {
                                             int count = Integer.valueOf(json.getString("pageTotal"));
                                             pageTotal = count;
                                             tv_khnum.setText("客户数量:" + json.getString("count") + "人");
                                             isSearch = false;
                                         }
                                         JSONObject object = json.getJSONObject("object");
                                         onSuccess(object.getJSONArray("data").toString());
                                     } else {
                                         onExcption(json.getString("message"));
                                     }
                                 } else {
                                     // The totals endpoint reports success as 0, the opposite of
                                     // the list endpoint. optInt defaults to 1, so a reply with no
                                     // code counts as a failure, and its message is read from
                                     // "msg" rather than "message".
                                     if (json.optInt("code",1)== 0) {
                                         JSONObject aData = json.getJSONObject("data");
                                         double prePayment = aData.getDouble("prePaymentMoney");
                                         double totalOwe = aData.getDouble("totalOweMoney");
                                         // The tags cache the totals as strings; for example,
                                         // 1200.5 becomes "1200.5". The text is updated only for
                                         // totals that are currently revealed, so masked totals
                                         // stay "***".
                                         tv_ykje.setTag(String.valueOf(prePayment));
                                         tv_qkze.setTag(String.valueOf(totalOwe));
                                         if(!isHide) {
                                             tv_ykje.setText(String.valueOf(prePayment));
                                         }
                                         if(!isOweHide) {
                                             tv_qkze.setText(String.valueOf(totalOwe));
                                         }
                                     } else {
                                         ToastUtils.showToast(ZPActivityKehuguanli.this, json.getString("msg"), Toast.LENGTH_SHORT);
                                     }
                                 }

                             } catch (JSONException e) {
                                 // Malformed JSON, or a missing key, is routed the same way as a
                                 // network error, with a different message.
                                 if(type == 0) {
                                     onExcption("网络请求失败");
                                 } else {
                                     ToastUtils.showToast(ZPActivityKehuguanli.this, "网络请求失败", Toast.LENGTH_SHORT);
                                 }
                             }
                         }

                         // Hides the loading state and ends the current load-more. It then parses
                         // the array into beans, replacing the list on page 1 and appending on
                         // later pages.
                         public void onSuccess(String object) throws JSONException {
                             multipleStatusView.hideLoading();
                             adapter.loadMoreComplete();
                             JSONArray array = new JSONArray(object);
                             Type type = new TypeToken<ArrayList<KeHuListBean>>() {
                             }.getType();
                             ArrayList<KeHuListBean> temp = (ArrayList<KeHuListBean>) GsonUtils.fromJson(array.toString(), type);
                             if (pageIndex == 1) {
                                 // move the first customer with status "3" or "4" to the top
                                 boolean judge = false;
                                 // judgeCount is incremented before each check, so when the loop
                                 // breaks it holds the index of the match. For example, statuses
                                 // "2", "3", "1" stop at index 1, and that item moves to index 0,
                                 // giving "3", "2", "1".
                                 int judgeCount = -1;
                                 for (KeHuListBean keHuUser : temp) {
                                     judgeCount ++;
                                     if(TextUtils.equals(keHuUser.getStatus(),"3") || TextUtils.equals(keHuUser.getStatus(),"4")) {
                                         judge = true;
                                         break;
                                     }
                                 }
                                 if(judge){
                                     KeHuListBean data = temp.get(judgeCount);
                                     temp.remove(judgeCount);
                                     temp.add(0,data);
                                 }
                                 // Because later pages are appended through addData, the
                                 // reordering only ever applies to the first page's items.
                                 adapter.setNewData(temp);
                             } else {
                                 adapter.addData(temp);
                             }

                         }
                     }

        );
    }


    /**
     * Marks load-more failed (a tap asks again), shows the message, and steps pageIndex back so a
     * retry requests the same page.
     */
    private void onExcption(String message) {
        multipleStatusView.hideLoading();
        adapter.loadMoreComplete();
        adapter.loadMoreFail();
        // Page 1 is never decremented, so a failed first load retries page 1. For example, a
        // failed page 3 steps back to 2, and the next load-more asks for 3 again.
        if (pageIndex > 1)
            pageIndex--;
        ToastUtils.showToast(ZPActivityKehuguanli.this, message, Toast.LENGTH_SHORT);
    }


    @Override
    public void onLoadMoreRequested() {
        // pageIndex is advanced before the request. For example, with pageTotal 3, page 2 leads to
        // a request for 3, and at 3 the adapter is told there is no more data.
        if (pageIndex < pageTotal) {
            pageIndex++;
            // isSearch was set by whichever page-1 reply came last, so load-more continues that
            // same kind of listing.
            if (isSearch)
                onSearch(search);
            else
                initData(0);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private String search;
    private boolean isSearch;

    /**
     * Posts a name search for pageIndex with 10 rows per page. The reply is handled like the list
     * reply, except that it has no page check and does no reordering.
     */
    public void onSearch(String search) {
        this.search = search;
        LogUtils.i(search);
        OkHttpUtils.post().url(ApiManager.CustomerListSearch).addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", search).addParams("pageNum", "" + pageIndex)
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onResponse(String response, int id) {
                                 LogUtils.i(response);
                                 multipleStatusView.hideLoading();
                                 JSONObject json;
                                 try {
                                     json = new JSONObject(response);
                                     if ("1".equals(json.getString("code"))) {
                                         // The search endpoint returns its page count under
                                         // "pages" and its total under "total", and a page-1 reply
                                         // sets isSearch so that load-more keeps searching.
                                         if (pageIndex == 1) {
                                             int count = Integer.valueOf(json.getString("pages"));
                                             pageTotal = count;
                                             int counts = Integer.valueOf(json.getString("total"));
                                             tv_khnum.setText("客户数量:" + counts + "人");
                                             isSearch = true;
                                         }
                                         JSONObject object = json.getJSONObject("object");
                                         onSuccess(object.getJSONArray("data").toString());
                                     } else {
                                         onExcption(json.getString("message"));
                                     }
                                 } catch (JSONException e) {
                                     onExcption("网络请求失败");
                                 }
                             }

                             // Same parsing as the list's onSuccess, but the order of the server's
                             // results is kept as it is.
                             public void onSuccess(String object) throws JSONException {
                                 multipleStatusView.hideLoading();
                                 adapter.loadMoreComplete();
                                 JSONArray array = new JSONArray(object);
                                 Type type = new TypeToken<ArrayList<KeHuListBean>>() {
                                 }.getType();
                                 ArrayList<KeHuListBean> temp = (ArrayList<KeHuListBean>) GsonUtils.fromJson(array.toString(), type);
                                 if (pageIndex == 1) {
                                     adapter.setNewData(temp);
                                 } else {
                                     adapter.addData(temp);
                                 }

                             }

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // Errors go through onExcption, so a failed search page is also
                                 // stepped back for retry.
                                 onExcption("网络请求错误");
                             }

                         }

                );
    }

    /**
     * lastTime is stamped on every non-empty keystroke, and currentTime is stamped when a delayed
     * message arrives.
     */
    private long lastTime;
    private long currentTime;
    // searches only when no further input arrived within 800 ms
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                currentTime = System.currentTimeMillis();
                String url = (String) msg.obj;
                // For example, keystrokes at 0 ms and 500 ms each post a message. The first
                // arrives at 800 ms, only 300 ms after the last keystroke, and is skipped; the
                // second arrives at 1300 ms, exactly 800 ms later, and triggers the search.
                if (currentTime - lastTime >= 800) {
                    onSearch(url);
                }

            }
        }
    };

    /**
     * Turns edits in the search field into delayed searches, or into a reload of the full list
     * once the field is cleared.
     */
    class TextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole trimmed field rather than the change arguments, so input made only
            // of spaces counts as empty.
            String inputSearch = etActivityKehuguanliSearch.getText().toString().trim();
            boolean hasInputSearch = inputSearch.length() > 0;
            if (hasInputSearch) {
                // The page is reset at once, so the search that eventually runs asks for page 1.
                pageIndex = 1;
                lastTime = System.currentTimeMillis();
                Message msg = Message.obtain();
                msg.obj = inputSearch;
                msg.what = 1;
                // The message carries the trimmed query, so the search uses the text as it was at
                // this keystroke.
                mHandler.sendMessageDelayed(msg, 800);
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Removing the pending messages stops a query typed before the field was cleared
                // from running afterwards.
                mHandler.removeMessages(1);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending search messages are removed so that no search starts after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler = null;
        }
    }

    /**
     * Any post on the "refulsh_list" tag reloads page 1 of the plain list; the string payload is
     * ignored.
     */
    @Subscriber(tag = "refulsh_list")
    private void onRefulsh(String noMean) {
        pageIndex = 1;
        initData(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 comes from the prepayment and integral screens started by the list
        // rows. Other codes, or results other than RESULT_OK, cause no reload.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    //刷新界面
                    pageIndex = 1;
                    initData(0);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds each customer bean to one row layout that holds two alternative sections: ll_top for
     * status "3" or "4", and ll_xia for all other statuses.
     */
    private class CustomAdapter extends BaseQuickAdapter<KeHuListBean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final KeHuListBean item) {
            LinearLayout ll_top = helper.getView(R.id.ll_top);
            LinearLayout ll_xia = helper.getView(R.id.ll_xia);
            ImageView iv_toptou = (ImageView) helper.getView(R.id.iv_toptou);
            TextView top_qiankuan = (TextView) helper.getView(R.id.top_qiankuan);

            TextView top_name = (TextView) helper.getView(R.id.top_name);
            ImageView iv_topxsjl = (ImageView) helper.getView(R.id.iv_topxsjl);
            ImageView iv_top_qiankuan = (ImageView) helper.getView(R.id.iv_top_qiankuan);
            ImageView xia_touxiang = (ImageView) helper.getView(R.id.xia_touxiang);
            TextView tv_xianame = (TextView) helper.getView(R.id.tv_xianame);
            TextView tv_phone = (TextView) helper.getView(R.id.tv_phone);
            TextView tv_zuowu = (TextView) helper.getView(R.id.tv_zuowu);

            TextView xiatv_qiankuan = (TextView) helper.getView(R.id.xiatv_qiankuan);

            TextView tv_xiajifen = (TextView) helper.getView(R.id.tv_xiajifen);
            LinearLayout ll_xiaxsjl = (LinearLayout) helper.getView(R.id.ll_xiaxsjl);
            LinearLayout ll_yfk = (LinearLayout) helper.getView(R.id.ll_yfk);
            LinearLayout ll_jfgl = (LinearLayout) helper.getView(R.id.ll_jfgl);
            ImageView iv_yfk = (ImageView) helper.getView(R.id.iv_yfk);
            ImageView iv_jfgl = (ImageView) helper.getView(R.id.iv_jfgl);
            ImageView iv_qian = (ImageView) helper.getView(R.id.iv_qian);

            ImageView iv_xsjlhui = (ImageView) helper.getView(R.id.iv_xsjlhui);
            ImageView iv_jifen = (ImageView) helper.getView(R.id.iv_jifen);
            TextView txtkhlx = (TextView) helper.getView(R.id.khleixing);
            // Both avatar views open the image viewer with the customer's image, whichever section
            // is visible.
            iv_toptou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent3 = new Intent(ZPActivityKehuguanli.this, ImageToSeeActivity.class);
                    intent3.putExtra("parameter", item.getImg());
                    startActivity(intent3);
                }
            });
            xia_touxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent3 = new Intent(ZPActivityKehuguanli.this, ImageToSeeActivity.class);
                    intent3.putExtra("parameter", item.getImg());
                    startActivity(intent3);
                }
            });
            // Status "3" or "4" shows only the compact top section, with name, debt and avatar.
            if (TextUtils.equals(item.getStatus(), "3") || TextUtils.equals(item.getStatus(), "4")) {
                ll_top.setVisibility(View.VISIBLE);
                ll_xia.setVisibility(View.GONE);
                top_name.setText(item.getName());
                // An empty debt is shown as 0.00; otherwise the amount is parsed as a double and
                // formatted by Utils.decimalFormat.
                if (!TextUtils.isEmpty(item.getOwe())) {
                    top_qiankuan.setText("欠款: ￥" + Utils.decimalFormat(Double.valueOf(item.getOwe())));
                } else {
                    top_qiankuan.setText("欠款: ￥0.00");
                }
                // DiskCacheStrategy.NONE keeps avatars out of Glide's disk cache, so each bind
                // loads the image again.
                Glide.with(ZPActivityKehuguanli.this).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_toptou);
                // Status "3" uses dark text with the debt icon, while status "4" greys the text
                // and uses the prepayment icon.
                if (TextUtils.equals(item.getStatus(), "3")) {
                    top_name.setTextColor(Color.parseColor("#17191a"));
                    top_qiankuan.setTextColor(Color.parseColor("#f25130"));
                    iv_top_qiankuan.setBackgroundResource(R.drawable.qiankuantb);
                    iv_topxsjl.setBackgroundResource(R.drawable.xsjl);

                } else if (TextUtils.equals(item.getStatus(), "4")) {
                    top_name.setTextColor(Color.parseColor("#c2c9cc"));
                    top_qiankuan.setTextColor(Color.parseColor("#c2c9cc"));
                    iv_topxsjl.setBackgroundResource(R.drawable.xiaoshoujiluhuise);
                    iv_top_qiankuan.setBackgroundResource(R.drawable.yfktb);
                }
            } else {
                ll_top.setVisibility(View.GONE);
                ll_xia.setVisibility(View.VISIBLE);
                Glide.with(ZPActivityKehuguanli.this).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.NONE).into(xia_touxiang);
                tv_xianame.setText(item.getName());
                tv_phone.setText(item.getPhone());
                // An empty crop string is shown as a prompt to complete the customer's details.
                if(item.getCrop().equals("")){
                    tv_zuowu.setText("待完善资料");
                }else {
                    tv_zuowu.setText(item.getCrop());
                }


                // Roles "0", "1" and "2" get a label and colour; any other role sets no label
                // here.
                if (TextUtils.equals(item.getRole(), "0")) {
                    txtkhlx.setText("    普通客户");
                    txtkhlx.setTextColor(Color.parseColor("#c2c9cc"));
                } else if (TextUtils.equals(item.getRole(), "1")) {
                    txtkhlx.setText("    精品客户");
                    txtkhlx.setTextColor(Color.parseColor("#f25130"));
                } else if (TextUtils.equals(item.getRole(), "2")) {
                    txtkhlx.setText("    分销商");
                    txtkhlx.setTextColor(Color.parseColor("#f2cb30"));
                }
                // The prepayment is shown when the debt is empty or not positive, for example "0"
                // or "-5"; a positive debt is shown instead.
                if (TextUtils.isEmpty(item.getOwe()) || !(Double.valueOf(item.getOwe()) > 0)) {//预付款
                    List<KeHuListBean.PrepaymentBean> prepaymentList = item.prepaymentList;
                    // Sums the balances of the prepayment entries; for example, 10.5 and 4.5 give
                    // 15. The sum is written back into the item, so the prepayment screen started
                    // from ll_yfk receives the summed value.
                    if(prepaymentList != null && prepaymentList.size() > 0) {
                        double balance = 0;
                        for(KeHuListBean.PrepaymentBean prepaymentBean : prepaymentList) {
                            balance = Utils.add(prepaymentBean.balance,balance);
                        }
                        item.setPrepayment(Utils.decimalFormat(balance));
                        xiatv_qiankuan.setText("预付款: ￥" + Utils.decimalFormat(balance));
                    } else if (!TextUtils.isEmpty(item.getPrepayment())) {
                        xiatv_qiankuan.setText("预付款: ￥" + Utils.decimalFormat(Double.valueOf(item.getPrepayment())));
                    } else {
                        xiatv_qiankuan.setText("预付款: ￥0");
                    }
                    xiatv_qiankuan.setTextColor(Color.parseColor("#c2c9cc"));
                    iv_qian.setImageResource(R.drawable.yfktb);
                } else {//欠款
                    if (!TextUtils.isEmpty(item.getOwe())) {
                        xiatv_qiankuan.setText("欠款: ￥" + Utils.decimalFormat(Double.valueOf(item.getOwe())));
                    } else {
                        xiatv_qiankuan.setText("欠款: ￥0");
                    }
                    iv_qian.setImageResource(R.drawable.qiankuantb);
                    xiatv_qiankuan.setTextColor(Color.parseColor("#f25130"));
                }
                tv_xiajifen.setText("积分 : " + item.getIntegral());
            }
            // For status "1", the lower section is greyed. Of the two iv_qian images set here, the
            // second one takes effect, so the icon ends as yfktb.
            if (TextUtils.equals(item.getStatus(), "1")) {
                iv_qian.setImageResource(R.drawable.qiankuanhuise);
                tv_xiajifen.setTextColor(Color.parseColor("#c2c9cc"));
                xiatv_qiankuan.setTextColor(Color.parseColor("#c2c9cc"));
                tv_xianame.setTextColor(Color.parseColor("#c2c9cc"));
                tv_phone.setTextColor(Color.parseColor("#c2c9cc"));
                tv_zuowu.setTextColor(Color.parseColor("#c2c9cc"));

                iv_qian.setImageResource(R.drawable.yfktb);
                iv_jfgl.setBackgroundResource(R.drawable.jfgl);
                iv_yfk.setBackgroundResource(R.drawable.yujiaokuan);
                iv_jifen.setBackgroundResource(R.drawable.jifen);
                iv_xsjlhui.setImageResource(R.drawable.xiaoshoujiluhuise);

            } else {
                // For every status other than "1", the icon is chosen by the debt: a positive debt
                // gets qiankuantb, and anything else gets yfktb_new. The amount text ends red
                // whichever amount branch ran above.
                if (TextUtils.isEmpty(item.getOwe()) || !(Double.valueOf(item.getOwe()) > 0)) {
                    iv_qian.setImageResource(R.drawable.yfktb_new);
                } else {
                    iv_qian.setImageResource(R.drawable.qiankuantb);
                }
                tv_xiajifen.setTextColor(Color.parseColor("#ff9819"));

                iv_xsjlhui.setImageResource(R.drawable.xsjl);
                iv_jifen.setBackgroundResource(R.drawable.jifen_new);
                iv_jfgl.setBackgroundResource(R.drawable.jfgl_new);
                iv_yfk.setBackgroundResource(R.drawable.yujiaokuan_seletor);
                xiatv_qiankuan.setTextColor(Color.parseColor("#f25130"));
                tv_xianame.setTextColor(Color.parseColor("#17191a"));
                tv_phone.setTextColor(Color.parseColor("#616466"));
                tv_zuowu.setTextColor(Color.parseColor("#616466"));
            }
            // The sales-record screen receives the customer id as a string.
            ll_xiaxsjl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ZPActivityKehuguanli.this, Chakanxiaoshoujilu.class).putExtra("id", "" + item.getCustomer_id()));
                }
            });
            // Started with request code 101, so a RESULT_OK return reloads page 1 through
            // onActivityResult. The debt and prepayment are passed as the item's strings.
            ll_yfk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ZPActivityKehuguanli.this, AdvancePaymentActivity.class);
                    intent.putExtra("user_name", item.getName());
                    intent.putExtra("owe", item.getOwe());
                    intent.putExtra("prepayment", item.getPrepayment());
                    intent.putExtra("customer_id", item.getCustomer_id());
                    startActivityForResult(intent, 101);
                }
            });
            // Also uses request code 101, so a RESULT_OK return from the integral screen reloads
            // the list in the same way.
            ll_jfgl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ZPActivityKehuguanli.this, IntegralManagerActivity.class);
                    intent.putExtra("user_name", item.getName());
                    intent.putExtra("customer_id", "" + item.getCustomer_id());
                    intent.putExtra("integral", item.getIntegral());
                    startActivityForResult(intent, 101);
                }
            });

        }
    }

}
