/*
 * Shows a store's staff list with name search, per-row actions and a delete that must be
 * confirmed. onCreate binds the views, registers with EventBus and wires the title bar and list.
 * It then calls initData, which posts the store id and fills the adapter, replacing the rows while
 * pageIndex is 1 and appending them otherwise. Deleting a row and switching a row's diedstatus
 * both go through getDatas. A row whose diedstatus is not 0 must first pass a verification code
 * step built from getCodeDialog, getCode and a 60-second countdown kept in timer. Typing in the
 * search box replaces the list with name-filtered rows, while clearing the box or a "zuce" event
 * reloads the full list from page 1.
 */
package com.dorrovel.xkd.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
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
import android.widget.Button;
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
import com.dorrovel.xkd.bean.Dianyuan;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.activity.royalty.RoyaltyActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Response;

/*
店员管理
 */
public class Dianyuanguanli extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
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
    @Bind(R.id.status_bar)
    View statusBar;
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
    @Bind(R.id.ll_kucun)
    LinearLayout ll_kucun;
    @Bind(R.id.tv_kucunchengben)
    TextView tv_kucunchengben;
    @Bind(R.id.tv_xian)
    TextView tv_xian;
    /**
     * Built on the first showPopwin call and reused after that, so its click wiring is set up only
     * once.
     */
    private PopupWindow saixuanPopWin;
    /**
     * The countdown of the most recent code dialog. It is kept in a field so that getCodeDialog
     * and onDestroy can cancel it.
     */
    private CountDownTimer timer;
    /**
     * Counts pages from 1. onLoadMoreRequested raises it, a failed initData lowers it again, and
     * clearing the search or a "zuce" event resets it to 1. initData uses it to choose between
     * replacing and appending rows.
     */
    private int pageIndex = 1;
    /**
     * In the shown code only onSearch writes this, setting it to 1. While it stays 1,
     * onLoadMoreRequested ends load-more instead of fetching another page.
     */
    private int pageTotal = 1;
    /**
     * Holds the integer parsed from the tag of the view passed to onPopwin.
     */
    private int status = 0;
    private CustomAdapter adapter;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, because the binder finds every
        // field in it.
        setContentView(R.layout.activity_shangpinguanli);
        ButterKnife.bind(this);
        // Registers for onRefulsh. This pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        // This screen hides these three views of the layout. They still have to exist, because the
        // binder requires them.
        ll_kucun.setVisibility(View.GONE);
        tv_xian.setVisibility(View.GONE);
        llActivityKehuguanliBg.setVisibility(View.GONE);
        // initView must run before initData, because initData's callbacks use adapter, which
        // initView creates.
        initView();
        initData();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("店员管理");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新增店员");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Adddianyuan with no extras, unlike a row tap, which passes the row under
                // "data" together with an "auth" flag.
                Intent intent = new Intent(Dianyuanguanli.this, Adddianyuan.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.dianyuanitem);
        // Ties load-more to this RecyclerView, so reaching the list's end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(Dianyuanguanli.this, Adddianyuan.class);
                // Sends the tapped row with auth false. The row's tv_auth button opens the same
                // screen with auth true.
                intent.putExtra("data", (Serializable) Dianyuanguanli.this.adapter.getData().get(position));
                intent.putExtra("auth", false);
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                deleteDialog(position);
                // Returning true marks the long press as handled.
                return true;
            }
        });

        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwin(llActivityKehuguanliBg);
            }
        });

        // Runs a search or a full reload on every text change.
        etActivityKehuguanliSearch.addTextChangedListener(new TextChange());

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text sends TextChange down its empty branch, which reloads the full
                // list and hides this button.
                etActivityKehuguanliSearch.setText("");
            }
        });
    }

    /**
     * Asks for confirmation before deleting the row at pos. Cancel only closes the dialog.
     */
    private void deleteDialog(final int pos) {
        new AlertDialog.Builder(this)
                .setTitle("温馨提醒")
                .setMessage("店员删除后不可恢复")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        // The uid is read from the adapter row at pos only when OK is pressed.
                        // is_delete "1" is the change that getDatas sends to the server.
                        params.put("uid", adapter.getData().get(pos).getUid() + "");
                        params.put("is_delete", "1");
                        getDatas(params);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void initData() {
        // Both callbacks hide this again, through onExcption or onSuccess.
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.Chaxun)
                .addParams("store_id", SharedPreferencesUtil.Did(this)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // code is compared as the string "1". Any other code routes the
                            // server's message to onExcption, and a body that fails to parse does
                            // the same with a fixed text.
                            if ("1".equals(obj.getString("code"))) {
                                onSuccess(obj.getJSONArray("data").toString());
                            } else {
                                onExcption(obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    //网络请求异常
                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        // loadMoreComplete followed by loadMoreEnd stops the load-more footer.
                        // Lowering pageIndex undoes the increment from onLoadMoreRequested: a
                        // failed page 3 leaves pageIndex at 2, so the same page is asked for next
                        // time.
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(Dianyuanguanli.this, msg, Toast.LENGTH_SHORT);
                    }

                    //网络请求成功
                    public void onSuccess(String state) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(state);
                        // The anonymous TypeToken subclass keeps the generic type
                        // ArrayList<Dianyuan>, which Gson needs to build Dianyuan objects instead
                        // of plain maps.
                        Type listType = new TypeToken<ArrayList<Dianyuan>>() {
                        }.getType();
                        final List<Dianyuan> data = (ArrayList<Dianyuan>) GsonUtils.fromJson(array.toString(), listType);
                        // On page 1 the rows are replaced and on later pages they are appended.
                        // After a "zuce" event, pageIndex is 1, so the list is rebuilt rather than
                        // extended.
                        if (pageIndex == 1) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                        }
                    }
                });


    }

    @Override
    public void onLoadMoreRequested() {
        // With pageIndex 1 and pageTotal 1, the test 1 < 1 fails and load-more ends. With
        // pageTotal 3 and pageIndex 2, pageIndex becomes 3 and initData appends that page's rows.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();//加载更多
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Shared by delete, enable and disable; params must carry uid plus the change. On code "1" the
     * whole list reloads. Other codes show the server's message, and a body that fails to parse
     * shows a failure toast.
     */
    private void getDatas(HashMap<String, String> params) {
        multipleStatusView.showLoading();
        // Posts to ApiManager.update with every entry of params sent as a form field.
        PostFormBuilder post = OkHttpUtils.post().url(ApiManager.update);
        post.params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // Hiding before parsing clears the spinner on every response path, including the
                // failure toasts below.
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code"))) {
                        initData();
                    } else {
                        ToastUtil.showToast(Dianyuanguanli.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(Dianyuanguanli.this, "网络请求失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure hides the spinner and shows a toast, and the list is not
                // reloaded.
                multipleStatusView.hideLoading();
                ToastUtil.showToast(Dianyuanguanli.this, "网络异常");
            }
        });
    }


    /**
     * Written by each row's toggle just before building its params. It holds "1" or "0".
     */
    private String newDiedstatus = "";

    /**
     * Binds Dianyuan rows into the dianyuanitem layout. Row views are recycled, so convert sets
     * every view's state and listeners again for the row it is given.
     */
    private class CustomAdapter extends BaseQuickAdapter<Dianyuan, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Dianyuan item) {
            TextView royaltyBtn = helper.getView(R.id.tv_royalty);
            TextView authBtn = helper.getView(R.id.tv_auth);
            TextView nameTv = helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView phoneTv = helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            TextView zhiweiTv = helper.getView(R.id.tv_activity_kehuguanli_item_more);
            final ImageView qiyong = helper.getView(R.id.iv_qiyong);
            final TextView tiaozhengkuncun = helper.getView(R.id.tv_tiaozhengkuncun);
            nameTv.setText(item.getName());
            phoneTv.setText("电话：" + item.getPhone());
            // Only identity 3 and 2 set a title; any other value clears the view's text.
            if (item.getIdentity() == 3) {
                zhiweiTv.setText("职位：店员");
            } else if (item.getIdentity() == 2) {
                zhiweiTv.setText("职位：店长");
            } else {
                zhiweiTv.setText("");
            }
            // Both branches set both the icon visibility and the background, so a recycled view
            // never keeps the look of its previous row.
            if (item.getDiedstatus() == 0) {
                qiyong.setVisibility(View.GONE);
                tiaozhengkuncun.setBackgroundResource(R.mipmap.iv_auth_close_icon);
            }else {
                qiyong.setVisibility(View.VISIBLE);
                tiaozhengkuncun.setBackgroundResource(R.mipmap.iv_auth_open_icon);
            }


            royaltyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Dianyuanguanli.this, RoyaltyActivity.class);
                    // RoyaltyActivity gets the row itself under "data".
                    intent.putExtra("data", item);
                    startActivity(intent);
                }
            });
            authBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Dianyuanguanli.this, Adddianyuan.class);
                    intent.putExtra("data", item);
                    intent.putExtra("auth", true);
                    startActivity(intent);
                }
            });
            tiaozhengkuncun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    // Flips the value: 0 becomes "1", and any other value becomes "0". For
                    // example, a diedstatus of 2 sends "0".
                    newDiedstatus=item.getDiedstatus()==0?"1":"0";
                    HashMap<String, String> params=new HashMap<>();
                    params.put("uid",item.getUid()+"");
                    params.put("diedstatus",newDiedstatus);
                    // A change away from 0 is sent directly. Any other change first opens the code
                    // dialog, which gets the row's adapter position so it can look up the phone.
                    if (item.getDiedstatus()==0){
                        getDatas(params);
                    }else {
                        getCodeDialog(helper.getAdapterPosition(),params);
                    }
                }
            });
        }
    }

    /**
     * Opens a dialog showing the row's phone, where the user requests a verification code and then
     * submits it. On submit, code and phone are added to params (which already holds uid and
     * diedstatus) and the request goes through getDatas.
     */
    public void getCodeDialog(int position, final HashMap<String,String> params) {
        if (timer != null) {
            // Only one countdown is tracked, so a countdown left over from an earlier dialog is
            // stopped before the new dialog opens.
            timer.cancel();
        }
        // setCancelable(true) lets the user close the dialog without sending anything.
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_dianyuan_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();
        dialog.show();
        View view = dialog.getHolderView();
        final Button getCode = (Button) view.findViewById(R.id.btn_register_code);
        Button done = (Button) view.findViewById(R.id.btn_preview_msg_ok);
        TextView phone = (TextView) view.findViewById(R.id.tv_phone_dialog);
        // The phone comes from the adapter's current data at position and is reused both for the
        // code request and for the final params.
        final String tel = adapter.getData().get(position).getPhone();
        phone.setText(tel);
        final EditText code = (EditText) view.findViewById(R.id.et_code_dialog);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeStr = code.getText().toString();
                // An empty code shows a toast and keeps the dialog open. Only a non-empty code
                // sends the change and closes it.
                if (!TextUtils.isEmpty(codeStr)) {
                    params.put("code",codeStr);
                    params.put("phone",tel);
                    getDatas(params);
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(Dianyuanguanli.this, "请输入验证码");
                }
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code request and the countdown start together, so the button stays disabled
                // for 60 seconds even if the request fails.
                getCode(tel);
                getVerificationCodeView(getCode);
            }
        });
    }

    /**
     * Requests a verification code for phone through Retrofit and reports the outcome in a toast.
     */
    private void getCode(String phone) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getStatusCode(phone);
        mCall.enqueue(new retrofit2.Callback<CommBean>() {
            @Override
            public void onResponse(retrofit2.Call<CommBean> call, Response<CommBean> response) {
                multipleStatusView.hideLoading();
                // HTTP 200 with body code "1" counts as success, and HTTP 200 with any other code
                // shows the server's message. Any other HTTP status shows that status number, for
                // example "error code:500".
                if (response.code() == 200) {
                    if (TextUtils.equals(response.body().code, "1")) {
                        ToastUtil.showToast(Dianyuanguanli.this, "获取验证码成功");
                    } else {
                        ToastUtil.showToast(Dianyuanguanli.this, response.body().message);
                    }
                } else {
                    ToastUtil.showToast(Dianyuanguanli.this, "error code:" + response.code());
                }

            }

            @Override
            public void onFailure(retrofit2.Call<CommBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(Dianyuanguanli.this, "网络异常");
            }
        });
    }

    private void getVerificationCodeView(final Button sendCode) {
        // The button stays disabled until onFinish. The timer runs for 60000 ms and ticks every
        // 1000 ms. Each tick shows the whole seconds left using integer division, so 45300 ms left
        // shows "45s".
        sendCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long time) {
                sendCode.setText(time / 1000 + "s");
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onFinish() {
                sendCode.setText("获取验证码");
                sendCode.setEnabled(true);

            }
        }.start();
    }

    /*
    筛选
     */
    private void showPopwin(View v) {
        // The popup view is inflated only once. A tap on its ll_popwin_dialog_bg area dismisses
        // it.
        if (saixuanPopWin == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            saixuanPopWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = (LinearLayout) popView.findViewById(R.id.ll_popwin_dialog_bg);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // Being focusable, accepting outside touches and having a background drawable together let
        // a touch outside the popup close it.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2 - saixuanPopWin.getWidth() / 2;
        saixuanPopWin.showAsDropDown(v, xPos, 0);
    }


    /**
     * 筛选
     *
     * @param view
     */
    public void onPopwin(View view) {
        // The tag must be an integer string, or Integer.valueOf throws. saixuanPopWin must already
        // exist from showPopwin before the dismiss call.
        status = Integer.valueOf(view.getTag().toString());
        initData();
        saixuanPopWin.dismiss();
    }

    /**
     * 搜索
     *
     * @param strcontent
     */
    public void onSearch(final String strcontent) {
        // Runs on every non-empty text change. A response for text no longer in the field is
        // dropped; the others replace the whole list.
        OkHttpUtils.post().url(ApiManager.Chaxun)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("name", strcontent).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        if (!strcontent.equals(etActivityKehuguanliSearch.getText().toString())) {
                            return;
                        }
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if ("1".equals(obj.getString("code"))) {
                                // Setting pageTotal to 1 makes any later load-more request end
                                // instead of paging past the search results.
                                pageTotal = 1;
                                // This is the staff list call narrowed by name, so the rows sit
                                // under data as in initData.
                                onSuccess(obj.getJSONArray("data").toString());
                            } else {
                                // A non-"1" code empties the list instead of keeping rows that
                                // belonged to other text.
                                adapter.setNewData(new ArrayList<Dianyuan>());
                            }
                        } catch (JSONException e) {
                            adapter.setNewData(new ArrayList<Dianyuan>());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    //网络请求成功
                    public void onSuccess(String key) throws JSONException {
                        // Unlike initData's onSuccess, this always replaces the rows and never
                        // appends.
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array = new JSONArray(key);
                        Type listType = new TypeToken<ArrayList<Dianyuan>>() {
                        }.getType();
                        final List<Dianyuan> data = (ArrayList<Dianyuan>) GsonUtils.fromJson(array.toString(), listType);

                        adapter.setNewData(data);
                    }
                });


    }

    /**
     * Switches the list between search results and the full list as the search text changes.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s. Both hold the same text during this callback.
            boolean b = etActivityKehuguanliSearch.getText().length() > 0;
            if (b) {
                onSearch(etActivityKehuguanliSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Resetting to page 1 makes initData replace the search results instead of
                // appending to them.
                pageIndex = 1;
                initData();
                // INVISIBLE hides the clear button but keeps its space, so the search row's layout
                // does not shift.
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
        // Cancelling stops onTick and onFinish from updating a dialog button after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any event posted with tag "zuce" reloads the list from page 1 and replaces all its rows.
     */
    @Subscriber(tag = "zuce")
    private void onRefulsh(String id) {
        pageIndex = 1;
        initData();
    }
}
