/*
 * Shows one supplier return order. On start it posts the order id from the launching Intent, fills
 * the header labels from the reply's order object and lists its line items in a RecyclerView. The
 * parsed items are also copied into printData, which the toolbar print action passes to
 * Jhtuihuodayin before this screen closes. A revoke button asks for confirmation, posts a revoke
 * request, broadcasts a refresh event on success and closes. The revokes, supplier_id and gname
 * values saved by the load drive the revoke guard and the supplier history link, so those actions
 * depend on a finished load.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Jhuotuhuo;
import com.dorrovel.xkd.bean.Jinhuodetailbean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.Jhtuihuodayin;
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
 * Implements the adapter's load-more callback, but each successful load replaces the whole item
 * list rather than appending a page.
 */
public class Jinhuotuihuodratil extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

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
    @Bind(R.id.tv_remark)
    TextView tv_remark;

    @Bind(R.id.tv_tuitime)
    TextView tv_tuitime;
    @Bind(R.id.tv_kaidanten)
    TextView tv_kaidanten;
    @Bind(R.id.tv_youhuijine)
    TextView tv_youhuijine;
    @Bind(R.id.zongtuikuan)
    TextView zongtuikuan;
    @Bind(R.id.tv_chakangyswl)
    TextView tv_chakangyswl;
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

    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    private CustomAdapter adapter;
    /**
     * pageIndex starts at 1, and nothing in this class changes pageTotal after it is declared.
     */
    private int pageIndex=1;
    private int  pageTotal=1;
    /**
     * Holds the items parsed from the latest successful load. Each response replaces it instead of
     * adding to it.
     */
    private ArrayList<Jinhuodetailbean> array;
    private String open_bill;
    /**
     * supplier_id and gname are filled by initGetData and forwarded to Gyswanglaijilu. They stay
     * null until a load succeeds.
     */
    private String  supplier_id;
    private String gname;
    private String order_info_id;
    /**
     * Holds the order's revoke flag as a string. "1" shows the revoked stamp and makes xunwen
     * refuse a second revoke request.
     */
    private String revokes;
    private String customer_id;    private String discount_money;
    @Bind(R.id.tv_chakan)
    TextView tv_chakan;


    private double zongtui=0.00;
    /**
     * Rebuilt from array on every successful load and passed by print. While it is empty, print
     * does nothing.
     */
    private ArrayList<Jhuotuhuo> printData=new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.jinhuodandetail;
    }

    @Override
    protected void initData() {
        // Loading starts here. Every header label and the list are filled only when this request
        // answers.
        initGetData();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The jinhuodandetail layout is shared, so these two labels are overwritten with
        // return-specific text before anything else is shown.
        tv_tuitime.setText("退货开单时间");
        tv_kaidanten.setText("退货开单人");

        initTitleBar();

        // Hides the discount row of the shared layout for this screen.
        findViewById(R.id.ll_discount_money).setVisibility(View.GONE);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // Turning off nested scrolling lets the list move together with its enclosing scroll
        // container instead of scrolling separately.
        swipeTarget.setNestedScrollingEnabled(false);
        adapter = new CustomAdapter(R.layout.xinzhangdanitem);

        swipeTarget.setAdapter(adapter);
    }
    /**
     * Does nothing until a load has produced at least one item, so tapping print before the reply
     * arrives is ignored.
     */
    private void print(){
        if (printData.size()>0){

            // initGetData wrote the money labels as "￥ " followed by the value, so removing that
            // prefix gives back the raw string. For example, "￥ 120.00" becomes "120.00".
            String zongjia=tv_zongmoney.getText().toString().replaceAll("￥ ","").trim();

            String shishou=tv_shifu.getText().toString().replaceAll("￥ ","").trim();
            // The youhui extra is read from tv_qiankuan, which initGetData fills from the order's
            // owe_money field.
            String youhui=tv_qiankuan.getText().toString().replaceAll("￥ ","").trim();
            // zhuangtai is always sent with the same fixed text, whatever the order's status.
            startActivity(new Intent(this, Jhtuihuodayin.class).putExtra("data",printData)
                    .putExtra("order_number",tv_danhao.getText().toString())
                    .putExtra("name",tv_name.getText().toString())
                    .putExtra("zongjia",zongjia)
                    .putExtra("shishou",shishou)
                    .putExtra("youhui",youhui)
                    .putExtra("zhuangtai","余欠").putExtra("beizhu",tv_remark.getText().toString().trim())
                    .putExtra("kedh",tv_phone.getText().toString().trim()));

            // This activity closes right after starting Jhtuihuodayin, so leaving the print screen
            // goes back past this detail view.
            finish();
        }

    }


    private void initTitleBar() {
        // tv_right is inherited from BaseActivity, and the second text given to initToolBar goes
        // on it. A tap on it runs print.
        initToolBar("进货退货账单详情","打印");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                print();
            }
        });
        tv_chakan.setText("撤 销");
        tv_chakan.setVisibility(View.VISIBLE);
        // When the stored identity is "3" and the permission list is not empty, the revoke button
        // stays visible only if entry 8 has a nonzero permType. With an empty list, or any other
        // identity, it stays visible.
        if(SharedPreferencesUtil.getShenfen(this.getApplicationContext()).equals("3")){
            if(MainTabActivity.mPermissionList.size()>0){
                tv_chakan.setVisibility(MainTabActivity.mPermissionList.get(8).permType !=0?View.VISIBLE:View.GONE);

            }

        }

        tv_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xunwen();
            }
        });

        //查看供应商往来流水
        tv_chakangyswl.setVisibility(View.VISIBLE);
        tv_chakangyswl.setText("查看供应商往来");
        // Opens the supplier history screen with the supplier_id and gname saved by the last load.
        // These are null if the load has not finished.
        tv_chakangyswl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Jinhuotuihuodratil.this.getApplicationContext(), Gyswanglaijilu.class)
                        .putExtra("supplier_id",supplier_id)
                        .putExtra("sygname",gname));
            }
        });

    }

    /**
     * Shows a confirm dialog that cannot be cancelled, so only its two buttons close it.
     */
    private void xunwen() {
        final Dialog dialog2 = new Dialog(Jinhuotuihuodratil.this,R.style.Theme_dialog);
        View contentview2 = View.inflate(Jinhuotuihuodratil.this,R.layout.cexiaoxunwen,null);
        TextView tv_quxiao = (TextView) contentview2.findViewById(R.id.tv_quxiao);
        TextView tv_queding = (TextView) contentview2.findViewById(R.id.tv_queding);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单子已撤销，请勿重复提交
                if("1".equals(revokes)){
                    ToastUtils.showToast(Jinhuotuihuodratil.this,"单子已撤销,请勿重复提交",Toast.LENGTH_SHORT);
                }else {
                    // The loading view shown here is hidden on every outcome: first thing in
                    // onResponse, or in onExcption on a transport error.
                    multipleStatusView.showLoading();
                    OkHttpUtils.post().url(ApiManager.RevokesRetrunSupplierOrderInfo)
                            .addParams("return_supplier_order_info_id",getIntent().getStringExtra("supplier_order_info_id"))
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onExcption("数据请求失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            multipleStatusView.hideLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("1".equals(jsonObject.getString("code"))) {
                                    ToastUtils.showToast(Jinhuotuihuodratil.this,"单子已撤销",Toast.LENGTH_SHORT);
                                    //提交之后，刷新数据
                                    EventBus.getDefault().post("","refulsh_list");
                                    // Closes right after posting the refulsh_list event. This
                                    // screen's own revoke flag and stamp are not reloaded.
                                    finish();
                                } else {
                                    // A code other than "1" shows the server's message and leaves
                                    // the activity open, so the user can retry.
                                    ToastUtils.showToast(Jinhuotuihuodratil.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                onExcption("网络请求失败");
                            }

                        }
                        public void onExcption(String msg) {
                            multipleStatusView.hideLoading();
                            ToastUtils.showToast(Jinhuotuihuodratil.this, msg, Toast.LENGTH_SHORT);
                        }
                    });
                }
                // The dialog is dismissed straight after the click in both branches, without
                // waiting for the network reply.
                dialog2.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.setContentView(contentview2);
        dialog2.setCancelable(false);
        dialog2.show();
    }

    @Override
    public void onLoadMoreRequested() {
        // Starting from pageIndex 1 and pageTotal 1, the test fails on the first call, so the
        // adapter is told there is nothing more to load.
        if(pageIndex<pageTotal){
            pageIndex++;
            initGetData();
            return;
        }
        adapter.loadMoreEnd();
    }

    /**
     * 请求账单详情数据
     */
    private void initGetData() {
        // The loading view stays up until onExcption or onSuccess hides it.
        multipleStatusView.showLoading();

        OkHttpUtils.post().url(ApiManager.findRetrunSupplierOrderInfoId)
                .addParams("return_supplier_order_info_id",getIntent().getStringExtra("supplier_order_info_id"))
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
                    // Code "1" means success. Any other code passes the server's message to
                    // onExcption.
                    if ("1".equals(jsonObject.getString("code"))) {

                        String status = jsonObject.getJSONObject("order").getString("status");
                        // Status values 0 to 3 each choose a settlement label. Any other value
                        // leaves tv_jiesuan with whatever text it already had.
                        if (status.equals("1")){
                            tv_jiesuan.setText("欠款");
                        }else if (status.equals("0")){
                            tv_jiesuan.setText("现款");
                        }else if (status.equals("2")){
                            tv_jiesuan.setText("支付宝");
                        }else if (status.equals("3")){
                            tv_jiesuan.setText("微信");
                        }
                        // A key missing from order throws JSONException, which ends in onExcption
                        // with a generic message. Labels already set by then keep their new text.
                        tv_zongmoney.setText("￥ "+jsonObject.getJSONObject("order").getString("total_money"));

                        String alreadypay = jsonObject.getJSONObject("order").getString("return_date");
                        tv_kaitime.setText(alreadypay);
                        String total_money = jsonObject.getJSONObject("order").getString("total_money");
                        tv_lianxiren.setText(jsonObject.getJSONObject("order").getString("name"));
                        tv_phone.setText(jsonObject.getJSONObject("order").getString("phone"));

                        // total_money is shown in two places, tv_zongmoney and zongtuikuan, both
                        // with the "￥ " prefix that print later strips.
                        zongtuikuan.setText("￥ "+total_money);
                        tv_shifu.setText("￥ "+jsonObject.getJSONObject("order").getString("money"));
                        tv_name.setText(jsonObject.getJSONObject("order").getString("gname"));
                        tv_danhao.setText(jsonObject.getJSONObject("order").getString("order_number"));
                        supplier_id = jsonObject.getJSONObject("order").getString("supplier_id");

                        tv_remark.setText(jsonObject.getJSONObject("order").getString("remarks"));
                        tv_qiankuan.setText("￥ "+jsonObject.getJSONObject("order").getString("owe_money"));
                        tv_kairen.setText(jsonObject.getJSONObject("order").getString("open_bill"));

                        order_info_id = jsonObject.getJSONObject("order").getString("supplier_order_info_id");
                        gname = jsonObject.getJSONObject("order").getString("gname");
                        open_bill = jsonObject.getJSONObject("order").getString("open_bill");
                        // revokes is saved for xunwen's guard as well as for the stamp below. Only
                        // the exact string "1" counts as revoked.
                        revokes = jsonObject.getJSONObject("order").getString("revokes");


                        if(revokes.equals("1")){
                            iv_yichexiao.setVisibility(View.VISIBLE);
                        }else {
                            iv_yichexiao.setVisibility(View.GONE);
                        }

                        // The list array is turned back into a string and parsed again inside
                        // onSuccess. Its JSONException also lands in the catch below.
                        onSuccess(jsonObject.getJSONArray("list").toString());
                    } else {
                        onExcption(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    onExcption("网络请求失败");
                }

            }
            // Hides loading and ends the adapter's load-more state, so the adapter asks for no
            // further page after a failure.
            public void onExcption(String msg) {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                ToastUtils.showToast(Jinhuotuihuodratil.this, msg, Toast.LENGTH_SHORT);
            }
            // Declared to throw JSONException so that a malformed list is caught by the try block
            // in onResponse.
            public void onSuccess(String orderDetails) throws JSONException {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();


                JSONArray jsonArray = new JSONArray(orderDetails);
                Type type = new TypeToken<ArrayList<Jinhuodetailbean>>(){}.getType();
                array = (ArrayList<Jinhuodetailbean>) GsonUtils.fromJson(jsonArray.toString(), type);
                // Cleared first so that a repeated load does not duplicate print rows.
                printData.clear();
                for(Jinhuodetailbean item:array){
                    Jhuotuhuo huo=new Jhuotuhuo();
                    huo.setNorms1(item.getNorms1());
                    huo.setNorms2(item.getNorms2());
                    huo.setNorms3(item.getNorms3());
                    huo.setNorms4(item.getNorms4());
                    huo.setNorms5(item.getNorms5());
                    huo.setIsThreeSales(item.getIsThreeSales());
                    // Both the return unit price and the product price are taken from the item's
                    // product price.
                    huo.setTuihuodanjia(item.getProduct_price());
                    huo.setProduct_price(item.getProduct_price());
                    huo.setProduct_name(item.getProduct_name());
                    // The quantity goes through Utils.decimalFormat with the pattern "0.00" before
                    // it is stored for printing.
                    huo.setTuihuonum( Utils.decimalFormat("0.00",item.getNum()));//退货数量

                    printData.add(huo);
                }
                // Shows the number of item kinds, not the total quantity. For example, three list
                // entries give "(3种)".
                tv_shuliang.setText("("+array.size()+"种)");

                // Both branches replace the adapter's data with the newly parsed array.
                if (pageIndex==1){
                    adapter.setNewData(array);
                }else {
                    adapter.setNewData(array);
                }

            }
        });
    }
    /**
     * Renders each Jinhuodetailbean into the xinzhangdanitem row: the name with its spec, the
     * price times the quantity, and a subtotal.
     */
    private class CustomAdapter extends BaseQuickAdapter<Jinhuodetailbean, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Jinhuodetailbean data) {

            TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
            TextView tv_shuliang = (TextView) baseViewHolder.getView(R.id.tv_shuliang);
            TextView danyijia = (TextView) baseViewHolder.getView(R.id.danyijia);

            // When isThreeSales is 1, the row uses norms4, norms3 and norms5 for the spec and
            // unit. Any other value uses norms1, norms2 and norms3, with norms3 as the unit.
            if(data.getIsThreeSales()==1){
                tv_name.setText(data.getProduct_name()+"("+data.getNorms4()+data.getNorms3()+"/"+data.getNorms5()+")");

                tv_shuliang.setText("￥ "+data.getProduct_price()+"元/"+data.getNorms5()+" x "+data.getNum()+data.getNorms5());
            }else {
                tv_shuliang.setText("￥ "+data.getProduct_price()+"元 / "+data.getNorms3()+" x "+data.getNum()+" "+data.getNorms3());
                tv_name.setText(data.getProduct_name()+"("+data.getNorms1()+data.getNorms2()+"/"+data.getNorms3()+")");
            }
            // The subtotal multiplies price by quantity as doubles and prints the result as is.
            // For example, price 2.5 and quantity 4 give "小计： 10.0元".
            danyijia.setText("小计： "+Double.valueOf(data.getProduct_price())*Double.valueOf(data.getNum())+"元");

        }


    }



}
