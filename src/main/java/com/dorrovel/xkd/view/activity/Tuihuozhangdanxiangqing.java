/*
 * Shows one sales return order, fetched by the id in the intent extra "return_order_info_id", and
 * lets the user revoke it or send its lines to a print screen. onCreate binds the views, registers
 * with EventBus, and then runs initTitleBar (title bar and buttons), initView (the RecyclerView
 * and its adapter) and initData (the request). The response fills the header text views, stores
 * returnBillBean, customer_id and revokes, and passes the "list" array to the adapter. Revoking
 * (xunwen) and printing (daYin) read that stored state, so until the response arrives revokes is
 * null and daYin returns at once. showDialog writes return amounts into the items of array and
 * re-totals them. Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.ProductListBean;
import com.dorrovel.xkd.bean.SalesReturnBillBean;
import com.dorrovel.xkd.bean.Zhangdanxiangqing;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Tuihuozhangdanxiangqing extends BaseActivity {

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
    @Bind(R.id.tv_jiesuan)
    TextView tv_jiesuan;
    @Bind(R.id.tv_zongmoney)
    TextView tv_zongmoney;
    @Bind(R.id.tv_yimoney)
    TextView tv_yimoney;
    @Bind(R.id.tv_yumoney)
    TextView tv_yumoney;
    @Bind(R.id.tv_kaitime)
    TextView tv_kaitime;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_huifangtime)
    TextView tv_huifangtime;
    @Bind(R.id.tv_qita)
    TextView tv_qita;
    @Bind(R.id.tv_chakan)
    TextView tv_chakan;
    @Bind(R.id.tv_youhuijine)
    TextView tv_youhuijine;
    @Bind(R.id.zongtuikuan)
    TextView zongtuikuan;
    @Bind(R.id.tv_shuliang)
    TextView tv_shuliang;
    @Bind(R.id.tv_ren)
    TextView tv_ren;
    /**
     * Holds the items parsed from the response's "list" in onSuccess; adapter.setNewData receives
     * the same list, and showDialog loops over it to sum the marked amounts. It stays null until
     * the load succeeds.
     */
    private ArrayList<Zhangdanxiangqing> array;
    /**
     * Created in initView before initData runs, so both response callbacks can call
     * loadMoreComplete on it.
     */
    private CustomAdapter adapter;
    /**
     * The whole load response parsed by Gson. daYin reads its order fields, and it is null until a
     * response with code "1" arrives.
     */
    private SalesReturnBillBean returnBillBean;

    /**
     * Taken from order.customer_id and passed as the "id" extra when the history screen is opened;
     * it is null if that button is tapped before the load finishes.
     */
    private String customer_id;
    /**
     * 销售退货单撤销校验数据
     */
    private String revokes;
    /**
     * Running sum of the return totals of the items marked in showDialog. It is reset to 0 before
     * each re-sum, so the result never carries old values.
     */
    private double zongtui = 0;
    private String discount_money;
    @Bind(R.id.iv_yichexiao)
    ImageView iv_yichexiao;
    @Bind(R.id.tv_chakankehu)
    TextView tv_chakankehu;
    @Bind(R.id.tv_tuihuoren)
    TextView tv_tuihuoren;
    @Bind(R.id.tv_tuihuoshijian)
    TextView tv_tuihuoshijian;
    @Bind(R.id.tv_integral)
    TextView tv_integral;

    /**
     * The order matters: the layout must be set before ButterKnife.bind, the bound fields must
     * exist before the title bar and list are set up, and initData comes last because its
     * callbacks use the adapter built in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuikuandetail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        // These two labels are set in code before any data loads, so they are the same for every
        // order.
        tv_tuihuoren.setText("退货开单人:");
        tv_tuihuoshijian.setText("退货开单时间:");
        initTitleBar();
        initView();
        // Starts the asynchronous load; the screen shows the loading state until a callback hides
        // it.
        initData();

    }

    /**
     * Sets up the title texts and wires the four click targets: back (finish), history, revoke
     * (xunwen) and print (daYin).
     */
    private void initTitleBar() {
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("账单打印");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("退货账单详情");
        //查看客户
        tv_chakankehu.setText("查看历史记录");
        tv_chakankehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customer_id comes from the load response, so the extra is null if the data has
                // not arrived yet.
                startActivity(new Intent(Tuihuozhangdanxiangqing.this,Chakanxiaoshoujilu.class).putExtra("id",customer_id));
            }
        });


        // tv_chakan is used as the revoke button here, and its click opens the confirmation
        // dialog.
        tv_chakan.setText("撤  销");

        // Only when the stored identity is "3" is the button's visibility checked, against the
        // permission entry at index 8, and a permType of 0 hides it. For any other identity, or an
        // empty permission list, the button stays visible.
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
            if (MainTabActivity.mPermissionList.size() > 0){
                tv_chakan.setVisibility(MainTabActivity.mPermissionList.get(8).permType == 0 ? View.GONE : View.VISIBLE);
            }
        }
        tv_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xunwen();

            }
        });


        // The whole right-hand area of the title bar starts printing, not only its text view.
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daYin();
            }
        });
    }

    /**
     * 询问是否撤销该单据
     */
    private void xunwen() {
        // Builds a confirmation dialog from the cexiaoxunwen layout; confirming sends the revoke
        // request, and cancelling just closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View inflate = View.inflate(this, R.layout.cexiaoxunwen, null);
        TextView quxiao = (TextView) inflate.findViewById(R.id.tv_quxiao);
        TextView queding = (TextView) inflate.findViewById(R.id.tv_queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // revokes is "1" when the loaded order is already revoked, and then no request is
                // sent. Before the load finishes revokes is null, this test is false, and the
                // request goes out.
                if ("1".equals(revokes)) {
                    ToastUtils.showToast(Tuihuozhangdanxiangqing.this, "单子已撤销,请勿重复提交", Toast.LENGTH_SHORT);
                } else {
                    // The loading state is shown before the request and hidden in every callback
                    // path: success, server error, parse error and network error.
                    multipleStatusView.showLoading();
                    OkHttpUtils.post()
                            .tag(Tuihuozhangdanxiangqing.this)
                            .url(ApiManager.revokesReturnOrderInfo)
                            .addParams("return_order_info_id", getIntent().getStringExtra("return_order_info_id"))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    onExcption("数据请求失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtils.i(response);
                                    // The loading state is hidden before parsing, so it closes
                                    // whatever code the server returns.
                                    multipleStatusView.hideLoading();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Only code "1" counts as success; any other code shows
                                        // the server's "message" and keeps the screen open.
                                        if ("1".equals(jsonObject.getString("code"))) {
                                            ToastUtils.showToast(Tuihuozhangdanxiangqing.this, "单子已撤销", Toast.LENGTH_SHORT);
                                            //通知销售退货单界面刷新
                                            EventBus.getDefault().post("", "refulsh_list");
                                            finish();
                                        } else {
                                            ToastUtils.showToast(Tuihuozhangdanxiangqing.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                        }
                                    } catch (JSONException e) {
                                        // A body that is not JSON, or that lacks "code" or
                                        // "message", ends here with a toast.
                                        onExcption("网络请求失败");
                                    }

                                }

                                // Shared failure path: it hides the loading state and shows the
                                // given text.
                                public void onExcption(String message) {
                                    multipleStatusView.hideLoading();
                                    ToastUtils.showToast(Tuihuozhangdanxiangqing.this, message, Toast.LENGTH_SHORT);
                                }
                            });
                }
                // The dialog closes right after the request is sent, in both branches, and does
                // not wait for the response.
                dialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        // The dialog cannot be closed with the back key, so only its two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sets up the order line list with a vertical LinearLayoutManager and the CustomAdapter; the
     * data arrives later through setNewData.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        swipeTarget.setLayoutManager(layoutManager);
        // With nested scrolling turned off, the RecyclerView does not take part in nested scroll
        // events with its parents.
        swipeTarget.setNestedScrollingEnabled(false);
        // Each row is inflated from xinzhangdanitem, and CustomAdapter.convert fills its tv_name,
        // tv_shuliang and danyijia views.
        adapter = new CustomAdapter(R.layout.xinzhangdanitem);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * Opens a dialog to enter a return price and quantity for one item. On confirm it writes the
     * result into the given row views and into the item, then re-totals every marked item of array
     * into zongtuikuan.
     */
    public void showDialog(final TextView tv_anniutuihuo, final Zhangdanxiangqing item, final TextView tv_tuihuoshuoming, final TextView tv_tuihuojiaqian, final LinearLayout ll_tuikuanzansi) {
        final Dialog dialog = new Dialog(Tuihuozhangdanxiangqing.this, R.style.Theme_dialog);
        View inflate = View.inflate(Tuihuozhangdanxiangqing.this, R.layout.tuihuoxunwen, null);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        final TextView tv_liangcan = (TextView) inflate.findViewById(R.id.tv_liangcan);
        TextView quxiao = (TextView) inflate.findViewById(R.id.quxiao);
        TextView queding = (TextView) inflate.findViewById(R.id.queding);
        final TextView tv_money = (TextView) inflate.findViewById(R.id.tv_money);
        final EditText et_danjia = (EditText) inflate.findViewById(R.id.et_danjia);
        final EditText shuliang = (EditText) inflate.findViewById(R.id.et_shuliang);
        // The unit shown in the title and next to the quantity is norms3, and the return
        // description at confirm uses the same unit.
        tv_title.setText(item.getProduct_name() + "(单位：" + item.getNorms3() + ")");
        et_danjia.setText(item.getProduct_price());
        shuliang.setText(item.getNum());
        tv_liangcan.setText(item.getNorms3());
        //总价
        tv_money.setText(Double.valueOf(item.getProduct_price()) * Double.valueOf(item.getNum()) + "元");
        //单价输入时执行的方法
        et_danjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int before, int i1, int start) {
                // While the quantity field is empty the total is left as it was.
                if (shuliang.getText().toString().length() == 0) {
                    return;
                }
                // An empty price counts as zero: with a quantity of "3" the total shows "0.0元".
                if (et_danjia.getText().toString().length() == 0) {
                    tv_money.setText(0.0 * (Double.valueOf(shuliang.getText().toString())) + "元");
                } else {
                    tv_money.setText(Double.valueOf(et_danjia.getText().toString()) * (Double.valueOf(shuliang.getText().toString())) + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int before, int i1, int start) {
                // An empty quantity, or a literal "0" or "0.0", shows a toast and leaves the total
                // unchanged. Other spellings of zero, such as "00", go on to the comparison below.
                if (shuliang.getText().toString().length() == 0 || shuliang.getText().toString().equals("0") || shuliang.getText().toString().equals("0.0")) {
                    ToastUtils.showToast(Tuihuozhangdanxiangqing.this, "退货数量不能为空或0", Toast.LENGTH_SHORT);
                } else {
                    // A quantity above the original num is reset to that num. setText fires this
                    // watcher again with the original value, which then recomputes the total. For
                    // example, with an original of 5, typing 8 shows the toast, resets the field
                    // to "5", and the total becomes price × 5.
                    if (Double.valueOf(shuliang.getText().toString().trim()) > Double.valueOf(item.getNum())) {
                        ToastUtils.showToast(Tuihuozhangdanxiangqing.this, "不能大于原始购买数量", Toast.LENGTH_SHORT);
                        shuliang.setText(item.getNum());
                    } else {
                        tv_money.setText((et_danjia.getText().toString().length() == 0 ? 0.0 : Double.valueOf(et_danjia.getText().toString())) * (Double.valueOf(shuliang.getText().toString())) + "元");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The price field takes focus so the keyboard opens on it.
        et_danjia.setFocusable(true);
        et_danjia.setFocusableInTouchMode(true);
        et_danjia.requestFocus();
        // Posting the keyboard toggle runs it after the current pass of the UI message queue, once
        // the focus request has been handled.
        et_danjia.post(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before dismissing, so it does not stay open over the
                // activity.
                CommonUtils.hindKeybord(Tuihuozhangdanxiangqing.this,shuliang);
                dialog.dismiss();
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields must be non-blank after trimming, and each failure returns without
                // closing the dialog.
                if (et_danjia.getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast(Tuihuozhangdanxiangqing.this, "请输入进货单价", Toast.LENGTH_SHORT);
                    return;
                } else if (shuliang.getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast(Tuihuozhangdanxiangqing.this, "请输入购买数量", Toast.LENGTH_SHORT);
                    return;
                } else {
                    // The row shows the entered price and quantity with the unit norms3, and
                    // tv_tuihuojiaqian gets the dialog's total text.
                    tv_tuihuoshuoming.setText("退货：" + (et_danjia.getText().toString()) + "元*" + shuliang.getText().toString() + item.getNorms3());
                    tv_tuihuojiaqian.setText(tv_money.getText().toString().trim());
                    ll_tuikuanzansi.setVisibility(View.VISIBLE);
                    // The status "wangxiang" is what the totalling loop below looks for, so only
                    // items confirmed here are counted.
                    item.setTuihuostuts("wangxiang");
                    item.setTuihuonum(shuliang.getText().toString());
                    // The total is stored without "元" so it can be parsed with Double.valueOf in
                    // the loop below.
                    item.setTuihuozongjia(tv_money.getText().toString().trim().replaceAll("元", ""));
                    item.setTuihuodanjia(et_danjia.getText().toString());
                    tv_anniutuihuo.setText("取消");
                    // The sum is rebuilt from scratch over all marked items, so confirming the
                    // same item twice does not add it twice. For example, marked totals of 10.0
                    // and 2.5 give 12.5.
                    zongtui = 0;

                    for (int i = 0; i < array.size(); i++) {
                        // Loaded items start with an empty status, set in onSuccess, so equals
                        // here does not meet a null status for them.
                        if (array.get(i).getTuihuostuts().equals("wangxiang")) {
                            zongtui = Utils.add(zongtui, Double.valueOf(array.get(i).getTuihuozongjia()));
                        }
                        zongtuikuan.setText(Utils.decimalToDouble(BigDecimal.valueOf(zongtui)) + "元");
                    }

                }
                // This is reached only when both fields passed, because the empty-field branches
                // return early.
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Posts the order id and, on code "1", fills the header from the "order" object and passes
     * "list" to onSuccess; any other code or any exception goes to onExcption.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .tag(this)
                .url(ApiManager.findReturnOrderInfoId)
                .addParams("return_order_info_id", getIntent().getStringExtra("return_order_info_id"))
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
                            if ("1".equals(jsonObject.getString("code"))) {
                                returnBillBean = GsonUtils.fromJson(response, SalesReturnBillBean.class);
                                // An empty discount_money is replaced with "0", so daYin always
                                // passes a value for the "youhui", "discount" and possibly "owe"
                                // extras.
                                if (TextUtils.isEmpty(returnBillBean.order.discount_money)) {
                                    returnBillBean.order.discount_money = "0";
                                }

                                // optDouble returns 0 when "integral" is missing or not a number,
                                // so the header still fills.
                                double integral = jsonObject.optDouble("integral", 0);
                                String yuqian = jsonObject.getJSONObject("order").getString("owe_money");
                                String order_number = jsonObject.getJSONObject("order").getString("status");
                                customer_id = jsonObject.getJSONObject("order").getString("customer_id");
                                // The status sets the payment text: "1" picks between two texts by
                                // the sign of the Utils.add result for owe_money, and "0", "2" and
                                // "3" each have a fixed text. Any other status leaves tv_jiesuan
                                // as it was.
                                if (order_number.equals("1")) {
                                    if (Utils.add(yuqian, "") > 0) {
                                        tv_jiesuan.setText("欠款");

                                    } else {
                                        tv_jiesuan.setText("存入账户");
                                    }
                                } else if (order_number.equals("0")) {
                                    tv_jiesuan.setText("现款");
                                }
                                else if (order_number.equals("2")) {
                                tv_jiesuan.setText("支付宝");
                            } else if (order_number.equals("3")) {
                                tv_jiesuan.setText("微信");
                            }

                                String tuihuokaishijian = jsonObject.getJSONObject("order").getString("return_date");
                                tv_kaitime.setText(tuihuokaishijian);

                                String tuihuozong = jsonObject.getJSONObject("order").getString("money");
                                String name = jsonObject.getJSONObject("order").getString("name");
                                String phone = jsonObject.getJSONObject("order").getString("phone");

                                tv_integral.setText(Utils.decimalToInt(BigDecimal.valueOf(integral)));
                                tv_name.setText(name);
                                tv_phone.setText(phone);
                                // new BigDecimal throws on a non-numeric money value, and that
                                // exception is caught below like a parse error.
                                zongtuikuan.setText((Utils.decimalToDouble(new BigDecimal(tuihuozong)) )+ "元");

                                tv_ren.setText(jsonObject.getJSONObject("order").getString("open_bill"));
                                //单据是否已撤销
                                revokes = jsonObject.getJSONObject("order").getString("revokes");
                                // The revoked image is shown only for "1"; any other value hides
                                // it.
                                if (revokes.equals("1")) {
                                    iv_yichexiao.setVisibility(View.VISIBLE);
                                } else {
                                    iv_yichexiao.setVisibility(View.GONE);
                                }
                                onSuccess(jsonObject.getJSONArray("list").toString());
                            } else {
                                onExcption(jsonObject.getString("message"));
                            }

                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Stops the loading state and any load-more indicator, then shows the message.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();

                        ToastUtils.showToast(Tuihuozhangdanxiangqing.this, message, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray jsonArray = new JSONArray(response);
                        Type type = new TypeToken<ArrayList<Zhangdanxiangqing>>() {
                        }.getType();
                        // The "list" array is read as a list of Zhangdanxiangqing; tv_shuliang
                        // then shows how many kinds it contains.
                        array = GsonUtils.fromJson(jsonArray.toString(), type);
                        tv_shuliang.setText("(" + array.size() + "种)");
                        // The four return fields start as empty strings, so showDialog's status
                        // comparison and the totalling work on defined values.
                        for (int i = 0; i < array.size(); i++) {
                            array.get(i).setTuihuostuts("");
                            array.get(i).setTuihuonum("");
                            array.get(i).setTuihuozongjia("");
                            array.get(i).setTuihuodanjia("");
                        }
                        // The adapter is handed the same list instance that showDialog later
                        // changes and loops over.
                        adapter.setNewData(array);
                    }

                });
    }


    /**
     * Fills each order line row from one Zhangdanxiangqing: the name with its units, a
     * price-times-quantity line, and the line total.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangdanxiangqing, BaseViewHolder> {
        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Zhangdanxiangqing item) {
            //商品名
            TextView tv_name = helper.getView(R.id.tv_name);
            //数量
            TextView tv_shuliang = helper.getView(R.id.tv_shuliang);
            TextView danyijia = helper.getView(R.id.danyijia);

            // returnType 1 shows a package line priced per package. returnType 2 and every other
            // value go through the same unit-based branches.
            int returnType = item.returnType;
            if (returnType == 1 || returnType == 2) {
                if (returnType == 1) {
                    tv_name.setText((item.getProduct_name()) + "(" + "套餐" + ")");
                    tv_shuliang.setText(Utils.decimalToDouble(new BigDecimal(item.getProduct_price())) + "  元  / 套  x " + item.getNum() + " 套");
                } else {
                    // When li_num is positive, the line is priced per norms2 and counted in li_num
                    // instead of num.
                    if (item.getLi_num() > 0) {
                        //力量
                        tv_name.setText(item.getProduct_name() + "(" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + ")");
                        //单价
                        tv_shuliang.setText(Utils.decimalToDouble(new BigDecimal(item.getProduct_price())) + "  元  / " + item.getNorms2() + " x " + item.getLi_num() + " " + item.getNorms2());

                    } else {
                        //不是力量
                        if (item.getIsThreeSales() == 1) {
                            //三级销售
                            tv_name.setText(item.getProduct_name() + "(" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + ")");
                            // With isThreeSales equal to 1, the price and quantity are shown in
                            // norms5 units, and the name uses norms4, norms3 and norms5.
                            tv_shuliang.setText("￥ " + item.getProduct_price() + "元/" + item.getNorms5() + " x " + item.getNum() + item.getNorms5());

                        } else {
                            //两级销售
                            tv_shuliang.setText("￥ " + item.getProduct_price() + "元 / " + item.getNorms3() + " x " + item.getNum() + " " + item.getNorms3());
                            tv_name.setText(item.getProduct_name() + "(" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + ")");

                        }
                    }

                }
            } else {
                if (item.getLi_num() > 0) {
                    //力量
                    tv_name.setText(item.getProduct_name() + "(" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + ")");
                    //单价
                    tv_shuliang.setText(Utils.decimalToDouble(new BigDecimal(item.getProduct_price())) + "  元  / " + item.getNorms2() + " x " + item.getLi_num() + " " + item.getNorms2());

                } else {
                    //不是力量
                    if (item.getIsThreeSales() == 1) {
                        //三级销售
                        tv_name.setText(item.getProduct_name() + "(" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + ")");
                        tv_shuliang.setText("￥ " + item.getProduct_price() + "元/" + item.getNorms5() + " x " + item.getNum() + item.getNorms5());

                    } else {
                        //两级销售
                        tv_shuliang.setText("￥ " + item.getProduct_price() + "元 / " + item.getNorms3() + " x " + item.getNum() + " " + item.getNorms3());
                        tv_name.setText(item.getProduct_name() + "(" + item.getNorms1() + item.getNorms2() + "/" + item.getNorms3() + ")");

                    }
                }
            }
            //金额
            danyijia.setText("总价：" + Utils.decimalToDouble(new BigDecimal(item.getTotal())) + "元");
        }
    }

    /**
     * Turns the adapter's items into ProductListBean objects and opens Dayinactivity with them and
     * the order header. It does nothing until the order has loaded.
     */
    private void daYin() {
        if (returnBillBean == null) {
            return;
        }
        ArrayList<ProductListBean> objects = new ArrayList<>();
        // The adapter data is the list set in onSuccess, so all loaded items are printed, whether
        // or not they were marked for return.
        List<Zhangdanxiangqing> data = adapter.getData();
        for (Zhangdanxiangqing item : data) {
            ProductListBean productListBean = new ProductListBean();
            productListBean.setKucun(item.getOrder_kuncun() + "");
            productListBean.setNorms1(item.getNorms1());
            productListBean.setNorms2(item.getNorms2());
            productListBean.setNorms3(item.getNorms3());
            productListBean.setNorms4(item.getNorms4());
            productListBean.setNorms5(item.getNorms5());
            productListBean.isPackage = item.isPackage;
            productListBean.setIsThreeSales(item.getIsThreeSales());
            productListBean.setProduct_id(item.getProduct_id() + "");
            productListBean.setProduct_name(item.getProduct_name());
            productListBean.setProduct_img(item.getProduct_img());
            productListBean.setProduct_price(item.getProduct_price());
            // A positive all_number marks the item with isli 1 and prints the formatted
            // all_number; otherwise isli is 0 and num is printed.
            if (item.getAll_number() > 0) {
                productListBean.setIsli(1);
                productListBean.setNumber(Utils.decimalFormat(item.getAll_number()));
            } else {
                productListBean.setIsli(0);
                productListBean.setNumber(item.getNum() + "");
            }
            objects.add(productListBean);
        }
        String zhuangtai;
        // Status "0" picks the "优惠" label and any other status picks "余欠"; the choice also decides
        // which amount goes into the "owe" extra.
        if (TextUtils.equals("0", returnBillBean.order.status)){
            zhuangtai = "优惠";
        }else {
            zhuangtai = "余欠";
        }
        // The "car" extra is always an empty list. The time and remark come from the text views,
        // and the rest comes from returnBillBean.order.
        Intent intent = new Intent(Tuihuozhangdanxiangqing.this, Dayinactivity.class).putExtra("state", "xstuihuo").putExtra("data", objects).putExtra("car", new ArrayList<>())
                .putExtra("time", tv_kaitime.getText().toString())
                .putExtra("order_number", returnBillBean.order.order_number)
                .putExtra("name", returnBillBean.order.name)
                .putExtra("zongjia", returnBillBean.order.total_money)
                .putExtra("shishou", returnBillBean.order.money)
                .putExtra("youhui", returnBillBean.order.discount_money)
                .putExtra("discount", returnBillBean.order.discount_money)
                .putExtra("owe", TextUtils.equals(zhuangtai,"优惠") ? returnBillBean.order.discount_money:returnBillBean.order.owe_money)
                .putExtra("zhuangtai", zhuangtai)
                .putExtra("beizhu", tv_qita.getText().toString().trim())
                .putExtra("kedh", returnBillBean.order.phone)
                .putExtra("xiacitime", returnBillBean.order.medication_date);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity in initData and xunwen that are still in
        // flight.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
