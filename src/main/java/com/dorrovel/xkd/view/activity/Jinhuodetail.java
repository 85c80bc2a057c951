/*
 * Loads one purchase bill from the server by the id in the launching intent, shows its header
 * amounts and product lines, and offers a print action and a revoke action. initData registers
 * with EventBus and starts the load. initView sets up the list and the toolbar. The load callback
 * fills the TextViews, stores order_info_id and revokes, and turns the product list into both
 * adapter rows and the printData rows. The print button reads its amounts back from the filled
 * TextViews. The revoke button sends order_info_id and, on success, posts "refulsh_list" and
 * closes the screen, so both buttons rely on a completed load.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Gysgw;
import com.dorrovel.xkd.bean.Jinhuodetailbean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.Jinhuodayin;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Also acts as the adapter's load-more listener; paging state lives in pageIndex and pageTotal.
 */
public class Jinhuodetail extends BaseActivity implements  BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These view fields are package-private so that Jinhuodetail$$ViewBinder can assign and clear
     * them directly.
     */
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
    @Bind(R.id.tv_remark)
    TextView tv_remark;
    @Bind(R.id.tv_youhuijine)
    TextView tv_youhuijine;
    @Bind(R.id.zongtuikuan)
    TextView zongtuikuan;
    @Bind(R.id.tv_lianxiren)
    TextView tv_lianxiren;
    @Bind(R.id.tv_shuliang)
    TextView tv_shuliang;
    @Bind(R.id.tv_danhao)
    TextView tv_danhao;
    @Bind(R.id.tv_shifu)
    TextView tv_shifu;
    @Bind(R.id.tv_qiankuan)
    TextView tv_qiankuan;
    @Bind(R.id.tv_kairen)
    TextView tv_kairen;
    @Bind(R.id.iv_yichexiao)
    ImageView iv_yichexiao;
    @Bind(R.id.tv_discount)
    TextView tv_discount;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.ll_balance)
    LinearLayout ll_balance;
    private CustomAdapter adapter;
    /**
     * Paging starts at 1, and onLoadMoreRequested advances pageIndex only while it is below
     * pageTotal.
     */
    private int pageIndex = 1;
    private int pageTotal = 1;
    private double zongtui = 0;
    /**
     * Holds the product list from the most recent successful response; onSuccess replaces it and
     * hands it to the adapter.
     */
    private ArrayList<Jinhuodetailbean> array;
    private String supplier_id;
    private String customer_id;
    private String open_bill;
    /**
     * Stays null until a load succeeds. The revoke dialog checks it for null and for "1" before
     * sending anything.
     */
    private String revokes;
    /**
     * Taken from the response as a decimal string. Item clicks and the revoke request use this
     * value, not the intent extra.
     */
    private String order_info_id;
    private String gname;
    private String discount_money;
    /**
     * Print rows rebuilt from array on each successful load. The print button does nothing while
     * this list is empty.
     */
    private ArrayList<Gysgw> printData = new ArrayList< >( );

    /**
     * Registration happens before the first request is sent.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        initGetData();
    }


    /**
     * The right-hand toolbar text "打印" becomes tv_right, which initTitleBar wires to printing, so
     * initTitleBar must run after initToolBar.
     */
    @Override
    protected void initView() {
        initToolBar("进货账单详情","打印");
        swipeTarget.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        swipeTarget.setLayoutManager(manager);
        // With nested scrolling off, the RecyclerView does not pass nested scroll events to its
        // parent.
        swipeTarget.setNestedScrollingEnabled(false);
        adapter = new CustomAdapter(R.layout.xinzhangdanitem);
        swipeTarget.setAdapter(adapter);
        initTitleBar();
        // Every row opens the same purchase screen with the bill's order_info_id; the clicked
        // position is not used. Before a load completes, the extra is null.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(Jinhuodetail.this, ProductPurchaseActivity.class);
                intent.putExtra("supplier_order_info_id", order_info_id);
                 startActivity(intent);
            }
        });
    }

    /**
     * Wires the print and revoke actions and decides whether the revoke button is shown.
     */
    private void initTitleBar() {
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty printData means no successful load with products yet, so the click is
                // ignored.
                if (printData.size()>0){
                    double balance ;
                    // The balance counts only when its row is visible, that is, when the loaded
                    // balance_price was above 0. For example, "￥12.50" loses its "￥" and parses to
                    // 12.5. Text that is not a number after stripping makes Double.valueOf throw.
                    if (ll_balance.getVisibility()== View.VISIBLE) {
                         balance = Double.valueOf(tv_balance.getText ().toString ().replace("￥","").trim());
                    }else {
                        balance=0.00;
                    }
                        // tv_discount is always set on load, with optDouble defaulting to 0.00, so
                        // it is parsed unconditionally.
                        double discount = Double.valueOf(tv_discount.getText ().toString ().replace("￥","").trim());

                    // The totals go to the print screen as strings without the currency sign.
                    // "youhui" carries the owe_money text from tv_qiankuan, and "zhuangtai" is
                    // always "余欠".
                    String zongjia = tv_zongmoney.getText().toString().replace("￥", "").trim();
                    String shishou = tv_shifu.getText().toString().replace("￥", "").trim();
                    String youhui = tv_qiankuan.getText().toString().replace("￥", "").trim();
                    String zhuangtai = "余欠";
                    startActivity(
                            new Intent ( Jinhuodetail.this, Jinhuodayin.class )
                                        .putExtra ( "data", printData )
                                        .putExtra ( "balance", balance )
                                        .putExtra ( "discount", Double.valueOf(discount) )
                                        .putExtra ( "order_number", tv_danhao.getText ().toString () )
                                        .putExtra ( "name", tv_name.getText ().toString () )
                                        .putExtra ( "zongjia", zongjia )
                                        .putExtra ( "shishou", shishou )
                                        .putExtra ( "youhui", youhui )
                                        .putExtra ( "zhuangtai", zhuangtai )
                                        .putExtra ( "beizhu", tv_remark.getText ().toString ().trim() )
                                        .putExtra ( "kedh", tv_phone.getText ().toString ().trim() ) );
                    // The detail screen closes once printing starts.
                    finish();
                }

            }
        });
        // The revoke button is visible by default and stays visible when the permission list is
        // empty.
        tv_chakan.setText("撤 销");
        tv_chakan.setVisibility(View.VISIBLE);

        // Only for identity "3" does the entry at index 8 of the permission list decide
        // visibility: a permType of 0 hides the button.
        if (SharedPreferencesUtil.getShenfen(getApplicationContext()).equals("3")) {
            if (MainTabActivity.mPermissionList.size() > 0) {
                tv_chakan.setVisibility(MainTabActivity.mPermissionList.get(8).permType == 0 ?
                        View.GONE : View.VISIBLE);
            }
        }

        tv_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xunwen();
            }
        });
    }

    /**
     * Builds a confirmation dialog from the cexiaoxunwen layout. Confirming sends the revoke
     * request and cancelling only dismisses. setCancelable(false) means back presses and outside
     * touches do not close it.
     */
    private void xunwen() {
        final Dialog dialog = new Dialog(Jinhuodetail.this, R.style.Theme_dialog);
        View contentView = View.inflate(this, R.layout.cexiaoxunwen, null);
        TextView quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        TextView queding = (TextView) contentView.findViewById(R.id.tv_queding);

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // revokes comes from the last load. "1" means the bill is already revoked, and
                // then no request is sent. Before a successful load nothing is sent either.
                if (revokes == null) {
                    dialog.dismiss();
                    return;
                }
                if (revokes.equals("1")) {
                    ToastUtils.showToast(Jinhuodetail.this, "单子已撤销,请勿重复提交", Toast.LENGTH_SHORT);
                } else {

                    // Both callbacks hide the loading state again, through hideLoading or
                    // onExcption.
                    multipleStatusView.showLoading();
                    OkHttpUtils.post()
                            .url(ApiManager.revokesOrder)
                            .addParams("supplier_order_info_id", order_info_id)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    onExcption("数据请求失败");

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtils.i(response);
                                    multipleStatusView.hideLoading();
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        // Code "1" is success. The empty event tagged
                                        // "refulsh_list" lets subscribers reload before this
                                        // screen finishes. Any other code shows the server's
                                        // message and keeps the screen open.
                                        if ("1".equals(object.getString("code"))) {
                                            ToastUtils.showToast(Jinhuodetail.this, "单子已撤销", Toast.LENGTH_SHORT);
                                            EventBus.getDefault().post("", "refulsh_list");
                                            finish();
                                        } else
                                            ToastUtils.showToast(Jinhuodetail.this, object.getString("message"), Toast.LENGTH_SHORT);

                                    } catch (Exception e) {
                                        // A body that is not JSON, or lacks code or message, ends
                                        // up here, the same way a transport error does.
                                        onExcption("网络请求失败");
                                    }

                                }

                                public void onExcption(String msg) {
                                    multipleStatusView.hideLoading();
                                    ToastUtils.showToast(Jinhuodetail.this, msg, Toast.LENGTH_SHORT);
                                }
                            });
                }
                // The dialog closes as soon as the request is sent, or after the already-revoked
                // toast, without waiting for the response.
                dialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * initGetData sends no page number, and its success path replaces the rows with setNewData.
     * While pageIndex is not below pageTotal (1 and 1 at start), loadMoreEnd is called instead to
     * stop further requests.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex<pageTotal){
        pageIndex = pageIndex + 1;
        initGetData();
        }else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Binds each Jinhuodetailbean to a xinzhangdanitem row. The locals tv_name and tv_shuliang in
     * convert hide the activity fields of the same names and refer to the row's views.
     */
    private  class CustomAdapter extends BaseQuickAdapter<Jinhuodetailbean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super (layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Jinhuodetailbean item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_shuliang = helper.getView(R.id.tv_shuliang);
            TextView danyijia = helper .getView(R.id.danyijia);
            // The quantity is turned into a String by concatenation before Utils.mul, and the
            // product is formatted with the pattern "0.00" after the "小计：￥" prefix.
            danyijia.setText("小计：￥"+Utils.decimalFormat("0.00",Utils.mul(item.getProduct_price(),item.getNum()+""))) ;
            // When isThreeSales is 1, the name shows norms4, norms3 and norms5, and norms5 is the
            // unit. Otherwise it shows norms1, norms2 and norms3, and norms3 is the unit; only
            // that branch puts a space before the unit.
            if (item.getIsThreeSales() == 1) {
                tv_name.setText(item.getProduct_name() + "(" + item.getNorms4() + item.getNorms3() + "/" + item.getNorms5() + ")");
                tv_shuliang.setText("￥" + Utils.decimalFormat(item.getProduct_price()) + "/" +item.getNorms5()+ " x " + Utils.decimalFormat(item.getNum()) + item.getNorms5());
            } else {
                    tv_shuliang.setText("￥" + Utils.decimalFormat(item.getProduct_price()) + "/" + item.getNorms3() + " x " + Utils.decimalFormat(item.getNum()) + " " + item.getNorms3());
                    tv_name.setText(item.getProduct_name()+ "(" + item.getNorms1()+ item.getNorms2() +"/"+ item.getNorms3()+")");
                }

        }

    }

    /**
     * Requests the bill by the intent extra. Every path ends in onSuccess or onExcption, and each
     * of them hides the loading view and completes the load-more state.
     */
    private void initGetData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.findlikeSupplierOrderInfoId)
                .addParams("supplier_order_info_id", getIntent().getStringExtra("supplier_order_info_id"))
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
                            JSONObject object = new JSONObject(response);
                            // Any code other than "1" shows the server message, and the views keep
                            // their previous contents.
                            if ("1".equals(object.getString("code"))) {
//                              "1"欠款 "0"现款 "2"支付宝 "3"微信
                                String status = object.getJSONObject("order").getString("status");
                                // A status outside "0" to "3" leaves tv_jiesuan unchanged.
                                if(status.equals("1")){
                                    tv_jiesuan.setText("欠款");
                                }else if(status.equals("0")){
                                    tv_jiesuan.setText("现款");
                                }else if(status.equals("2")){
                                    tv_jiesuan.setText("支付宝");
                                }else if(status.equals("3")){
                                    tv_jiesuan.setText("微信");
                                }
                                tv_zongmoney.setText("￥" + Utils.decimalFormat(object.getJSONObject("order").getString("total_money")));
                                String kaitime = object.getJSONObject("order").getString("date");
                                tv_kaitime.setText(kaitime);
                                String total_money = object.getJSONObject("order").getString("total_money");

                                tv_lianxiren.setText(object.getJSONObject("order").getString("name"));
                                tv_phone.setText(object.getJSONObject("order").getString("phone"));
                                // The same total_money value fills both tv_zongmoney and
                                // zongtuikuan.
                                zongtuikuan.setText("￥" + Utils.decimalFormat(total_money));
                                // optDouble yields 0.00 when the key is missing or not numeric.
                                // The balance row appears only for values above 0, and the print
                                // button relies on that visibility to decide whether to send 0.
                                double discount_money = object.getJSONObject("order").optDouble ("discount_money", 0.00);
                                double balance_price = object.getJSONObject("order").optDouble("balance_price", 0.00);
                                ll_balance.setVisibility(balance_price>0?View.VISIBLE:View.GONE);
                                if(balance_price>0.00){
                                 tv_balance.setText("￥" + Utils.decimalFormat(balance_price) );
                                }
                                tv_discount.setText("￥" + Utils.decimalFormat(discount_money) );
                                // These getString calls throw JSONException when a key is missing.
                                // The catch below then reports failure, leaving the views already
                                // set in place.
                                tv_shifu.setText("￥" + Utils.decimalFormat(object.getJSONObject("order").getString("money")));

                                tv_name.setText(object.getJSONObject("order").getString("gname"));
                                tv_danhao.setText(object.getJSONObject("order").getString("order_number"));
                                supplier_id = object.getJSONObject("order").getString("supplier_id");

                                tv_remark.setText(object.getJSONObject("order").getString("remarks"));
                                tv_qiankuan.setText("￥" + Utils.decimalFormat(object.getJSONObject("order").getString("owe_money")));
                                tv_kairen.setText(object.getJSONObject("order").getString("open_bill"));
                                // Read with getLong, so an id such as 1024 is stored as "1024".
                                order_info_id = object.getJSONObject("order").getLong("supplier_order_info_id") + "";
                                gname = object.getJSONObject("order").getString("gname");
                                open_bill = object.getJSONObject("order").getString("open_bill");
                                // Kept for the revoke dialog; "1" also shows the revoked stamp.
                                revokes = object.getJSONObject("order").getString("revokes");
                                if (revokes.equals("1")) {
                                    iv_yichexiao.setVisibility(View.VISIBLE);
                                } else {
                                    iv_yichexiao.setVisibility(View.GONE);
                                }
                                // The list is passed on as text and parsed again in onSuccess.
                                onSuccess(object.getJSONArray("list").toString());
                            } else
                                onExcption(object.getString("message"));

                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }

                    }

                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        ToastUtils.showToast(Jinhuodetail.this, msg, Toast.LENGTH_SHORT);
                    }

                    // Gson builds the typed list. printData is cleared before it is refilled, so
                    // repeated loads do not duplicate print rows. Each Gysgw copies the norms,
                    // isThreeSales, product_price as purchase_price, the name, and the quantity
                    // formatted with "0.00".
                    public void onSuccess(String gysdStr) throws JSONException {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        JSONArray array =  new JSONArray(gysdStr);
                        Type type = new TypeToken<ArrayList<Jinhuodetailbean>>() {
                        }.getType();
                         Jinhuodetail.this.array=GsonUtils.fromJson(array.toString(),type);
                        printData.clear();
                        for (Jinhuodetailbean bean : Jinhuodetail.this.array){
                            Gysgw g = new Gysgw ();
                                        g.setNorms1 ( bean.getNorms1() );
                                        g.setNorms2 ( bean.getNorms2() );
                                        g.setNorms3 ( bean.getNorms3() );
                                        g.setNorms4 ( bean.getNorms4() );
                                        g.setNorms5 ( bean.getNorms5() );

                                        g.setIsThreeSales ( bean.getIsThreeSales() );
                                        g.setPurchase_price ( bean.getProduct_price() );
                                        g.setProduct_name ( bean.getProduct_name() );
                                        g.setNumber ( Utils.decimalFormat("0.00", bean.getNum()));
                            printData.add(g);
                        }

                        // Shows the number of product lines, e.g. three entries give "(3种)".
                        tv_shuliang.setText("("+Jinhuodetail.this.array.size() + "种)");
                        adapter.setNewData(Jinhuodetail.this.array);
                    }

                });
    }


    /**
     * Every id bound by Jinhuodetail$$ViewBinder must exist in this layout, because each of them
     * is a required lookup.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.jinhuodandetail;
    }

}
