/*
 * Shows one customer's receivable detail: a header with name, phone, remaining debt and totals,
 * above a paged list that switches between owed orders (ApiManager.OweOrder) and repayment records
 * (ApiManager.Already). Both list loaders post customer_id and pageNum, share pageIndex, pageTotal
 * and listGeneration, and feed the same CustomAdapter, whose rows read the current url to pick
 * their layout. A dialog checks the repayment and discount against the remaining debt and calls
 * huankuankou. That call posts the repayment and then an EventBus tag that this activity handles
 * itself by reloading the owed list. Returning from a repayment detail screen with RESULT_OK also
 * reloads that list.
 */
package com.dorrovel.xkd.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Huankuan;
import com.dorrovel.xkd.bean.Zhangitem;
import com.dorrovel.xkd.util.CommonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.repayment.ArrearsListActivity;
import com.dorrovel.xkd.view.activity.repayment.RePaymentDetailsActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.xiaopiaodayin.Hkshouju;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Deprecated()
public class DaishoukuanDetail extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener
{
    /**
     * Bound from the activity layout; lists either owed orders or repayment records depending on
     * url.
     */
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * 1-based page last requested: tab taps and onRefulsh reset it to 1, load-more raises it, and
     * a failed list request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful list response; onLoadMoreRequested stops once pageIndex
     * reaches it. Starting at 1 means no load-more runs before the first reply.
     */
    private int pageTotal = 1;
    /**
     * Bumped whenever a page-1 load starts; each request captures the value and drops its reply if
     * a newer page-1 load has begun since, for example a tab tap while the other tab's request is
     * still in flight.
     */
    private int listGeneration;
    /**
     * Endpoint of the active list, either ApiManager.OweOrder or ApiManager.Already;
     * onLoadMoreRequested and the adapter compare it with OweOrder to choose the loader and the
     * row mode.
     */
    private String url;
    private CustomAdapter adapter;
    private String zhuangtai = "wx";
    private HeadViewHolder headViewHolder;
    /**
     * Repayment amount and discount copied from the dialog on confirm and then read by
     * huankuankou; the discount is "0" when its field was left empty.
     */
    private String huankuanqian;
    private String youhuiqianshu;
    /**
     * Totals from the latest list or repayment response; initListData parses them as BigDecimal
     * for the header.
     */
    private String owe_money;
    private String already_money;

    @Override
    protected int getContentViewId()
    {
        return R.layout.daishoukuandetail;
    }

    @Override
    protected void initView()
    {
        initToolBar("待收款详情", null);
        // Registers for the refresh tag that huankuankou posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.daishoudetailitem);
        // Scrolling swipeTarget to the end triggers onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, swipeTarget);
        // The header is inflated on its own and bound through HeadViewHolder, then added as the
        // adapter's header row so it scrolls with the list.
        View top = View.inflate(this, R.layout.daishoukuantop, null);
        headViewHolder = new HeadViewHolder(top);
        adapter.addHeaderView(top);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * Starts on the owed-order tab and fills the remaining-debt label from the "qianqian" extra
     * plus 元; the dialog's watchers later strip 元 again to parse this label. It uses
     * headViewHolder, so initView must have run first.
     */
    @Override
    protected void initData()
    {
        url = ApiManager.OweOrder;
        initListData();
        headViewHolder.tv_yuqian.setText(getIntent().getStringExtra("qianqian") + "元");
        headViewHolder.ll_huankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headViewHolder.tv_huankuan.setTextColor(Color.parseColor("#1a1917"));
                headViewHolder.tv_qiankuan.setTextColor(Color.parseColor("#999896"));
                url = ApiManager.Already;
                zhuangtai = "huankuan";
                // Resetting to page 1 makes the loader bump listGeneration, so any reply still
                // pending from the owed-order tab is dropped.
                pageIndex = 1;
                initListData2();
            }
        });

        headViewHolder.ll_qiankuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                headViewHolder.tv_qiankuan.setTextColor(Color.parseColor("#1a1917"));
                headViewHolder.tv_huankuan.setTextColor(Color.parseColor("#999896"));
                url = ApiManager.OweOrder;
                zhuangtai = "wx";
                pageIndex = 1;
                initListData();
            }
        });
        headViewHolder.tv_anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showDialog();
            }
        });
        headViewHolder.tv_owe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DaishoukuanDetail.this, ArrearsListActivity.class);
                intent.putExtra("name", headViewHolder.tvName.getText().toString());
                intent.putExtra("phone", headViewHolder.tvPhone.getText().toString());
                // The extra is read as "Customer_id" but passed on under the key "customer_id".
                intent.putExtra("customer_id", getIntent().getStringExtra("Customer_id"));
                startActivity(intent);
            }
        });
    }


    /**
     * Request code 102 is the one used when a repayment row opens RePaymentDetailsActivity; on
     * RESULT_OK the screen returns to the owed-order tab and reloads at the current pageIndex.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        if (resultCode == RESULT_OK && requestCode == 102)
        {
            headViewHolder.tv_qiankuan.setTextColor(Color.parseColor("#1a1917"));
            headViewHolder.tv_huankuan.setTextColor(Color.parseColor("#999896"));
            url = ApiManager.OweOrder;
            zhuangtai = "wx";
            initListData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads one page of owed orders for the customer from url. generation and page are captured
     * before sending, so the callbacks judge the reply against the state at send time, not the
     * fields as they are when it arrives.
     */
    private void initListData()
    {
        if (pageIndex == 1)
        {
            listGeneration++;
        }
        final int generation = listGeneration;
        final int page = pageIndex;
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(url)
                .addParams("customer_id", getIntent().getStringExtra("Customer_id"))
                .addParams("pageNum", pageIndex + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (generation != listGeneration)
                {
                    return;
                }
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id)
            {
                LogUtils.i(response);
                if (generation != listGeneration)
                {
                    return;
                }
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server code is compared as a string, and any other value shows the
                    // server's message. A missing key or an unparsable number throws into the
                    // catch below, which shows the generic failure toast.
                    if ("1".equals(jsonObject.getString("code")))
                    {
                        pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                        owe_money = jsonObject.getString("owe_money");
                        already_money = jsonObject.getString("already_money");
                        // Every page's reply carries the totals, so the latest page overwrites the
                        // header.
                        headViewHolder.tv_zongqian.setText("（总欠" + Utils.decimalToDouble(new BigDecimal(owe_money)) + "元）");
                        headViewHolder.tv_zonghuan.setText("（已还" + Utils.decimalToDouble(new BigDecimal(already_money)) + "元）");

                        JSONObject object = jsonObject.getJSONObject("object");
                        onSuccess(object.getJSONArray("data").toString());
                    } else
                    {
                        onExcption(jsonObject.getString("message"));
                    }
                } catch (Exception e)
                {
                    onExcption("网络请求失败");
                }
            }

            // Ends the loading state and marks load-more failed. It steps pageIndex back so the
            // page that failed is requested again on the next load-more.
            public void onExcption(String msg)
            {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1)
                {
                    pageIndex--;
                }
                ToastUtils.showToast(DaishoukuanDetail.this, msg, Toast.LENGTH_SHORT);
            }

            public void onSuccess(String response) throws Exception
            {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();

                JSONArray jsonArray = new JSONArray(response);
                Type type = new TypeToken<ArrayList<Zhangitem>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                ArrayList<Zhangitem> list = gson.fromJson(jsonArray.toString(), type);
                // The header's name and phone come from the first row; an empty page leaves them
                // unchanged.
                if (list.size() > 0)
                {
                    headViewHolder.tvName.setText(list.get(0).getName());
                    headViewHolder.tvPhone.setText(list.get(0).getPhone());
                }
                // Page 1 replaces the list, for example after a tab switch; later pages append.
                if (page == 1)
                {
                    adapter.setNewData(list);
                } else
                {
                    adapter.addData(list);
                }
            }
        });
    }

    /**
     * Uses the same paging and stale-reply check as initListData, but for repayment records. It
     * leaves the header totals alone and converts each record into a Zhangitem, so both tabs share
     * one adapter.
     */
    private void initListData2()
    {
        if (pageIndex == 1)
        {
            listGeneration++;
        }
        final int generation = listGeneration;
        final int page = pageIndex;
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(url)
                .addParams("customer_id", getIntent().getStringExtra("Customer_id"))
                .addParams("pageNum", pageIndex + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (generation != listGeneration)
                {
                    return;
                }
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id)
            {
                LogUtils.i(response);
                if (generation != listGeneration)
                {
                    return;
                }
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code")))
                    {
                        pageTotal = Integer.valueOf(jsonObject.getString("pageTotal"));
                        JSONObject object = jsonObject.getJSONObject("object");
                        onSuccess(object.getJSONArray("data").toString());
                    } else
                    {
                        onExcption(jsonObject.getString("message"));
                    }
                } catch (Exception e)
                {
                    onExcption("网络请求失败");
                }
            }

            // Same recovery as initListData's onExcption: ends loading, marks load-more failed and
            // steps pageIndex back.
            public void onExcption(String msg)
            {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                if (pageIndex > 1)
                {
                    pageIndex--;
                }
                ToastUtils.showToast(DaishoukuanDetail.this, msg, Toast.LENGTH_SHORT);
            }

            public void onSuccess(String response) throws Exception
            {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();

                JSONArray jsonArray = new JSONArray(response);
                Type type = new TypeToken<ArrayList<Huankuan>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                ArrayList<Huankuan> list = gson.fromJson(jsonArray.toString(), type);
                // Repayment fields go into the Zhangitem slots the adapter reads: money into
                // owe_money, and the discount into name, which convert shows as the discount line.
                ArrayList<Zhangitem> arrayList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++)
                {
                    Zhangitem zhangitem = new Zhangitem();
                    zhangitem.setOwe_money(list.get(i).getMoney());
                    zhangitem.setDate(list.get(i).getDate());
                    // A null orderInfoId becomes an empty string, which convert and the row click
                    // treat as having no detail page, so the row gets no icon and no navigation.
                    if (list.get(i).orderInfoId != null)
                    {
                        zhangitem.setOrder_info_id(list.get(i).orderInfoId + "");
                    } else
                    {
                        zhangitem.setOrder_info_id("");
                    }
                    zhangitem.setUserName(list.get(i).getUserName());
                    zhangitem.revoke = list.get(i).revoke;
                    zhangitem.setAlready_id(list.get(i).already_id + "");
                    zhangitem.setName(list.get(i).getDiscount());
                    // Phone is left blank because these rows never fill the header; only
                    // initListData does.
                    zhangitem.setPhone("");
                    arrayList.add(zhangitem);
                }
                if (page == 1)
                {
                    adapter.setNewData(arrayList);
                } else
                {
                    adapter.addData(arrayList);
                }
            }
        });
    }

    /**
     * Posts a repayment for the customer with the amounts the dialog saved. total_money is the
     * repayment alone, and money is repayment plus discount: 80 repaid with a 20 discount sends
     * total_money 80, discount 20 and money from Utils.add(80, 20) formatted by
     * Utils.decimalFormat. huankuanqian and youhuiqianshu must be set before the call, which the
     * confirm button does.
     */
    private void huankuankou()
    {
        multipleStatusView.showLoading();
        final double money = Utils.add(huankuanqian, youhuiqianshu);
        OkHttpUtils.post().url(ApiManager.SaveAlreadyNew)
                .addParams("customer_id", getIntent().getStringExtra("Customer_id"))
                .addParams("store_id", SharedPreferencesUtil.Did(this))
                .addParams("userId", SharedPreferencesUtil.getUserId(this))
                .addParams("total_money", huankuanqian)
                .addParams("money", Utils.decimalFormat(money))
                .addParams("discount", youhuiqianshu)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onExcption("网络请求错误");
            }

            @Override
            public void onResponse(String response, int id)
            {
                LogUtils.i(response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("code")))
                    {
                        // The reply's owe becomes the remaining debt in the header, which the next
                        // dialog uses as its limit for the live checks.
                        owe_money = jsonObject.getString("owe");
                        already_money = jsonObject.getString("total_money");
                        headViewHolder.tv_yuqian.setText(owe_money + "元");
                        headViewHolder.tv_zonghuan.setText("（已还" + already_money + "元）");
                        // The receipt screen opens only when the print preference toggled in the
                        // dialog is "da".
                        if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("da"))
                        {
                            startActivity(new Intent(DaishoukuanDetail.this, Hkshouju.class)
                                    .putExtra("xingming", headViewHolder.tvName.getText().toString().trim())
                                    .putExtra("qian", owe_money + "")
                                    .putExtra("shihuan", huankuanqian)
                                    .putExtra("you", youhuiqianshu));
                        }
                        onSuccess();
                    } else
                    {
                        onExcption(jsonObject.getString("message"));
                    }
                } catch (Exception e)
                {
                    onExcption("网络请求失败");
                }
            }

            // Unlike the list loaders, this marks load-more ended and leaves pageIndex alone.
            public void onExcption(String msg)
            {
                multipleStatusView.hideLoading();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                ToastUtils.showToast(DaishoukuanDetail.this, msg, Toast.LENGTH_SHORT);
            }

            public void onSuccess()
            {
                multipleStatusView.hideLoading();
                // This activity subscribes to this tag, so the post ends in onRefulsh, which
                // reloads the owed-order list.
                EventBus.getDefault().post("", "refulsh_daishou_list");
            }
        });
    }

    /**
     * Resets to page 1 and the owed-order tab, so the reload replaces the list and drops any
     * pending reply from the other tab.
     */
    @Subscriber(tag = "refulsh_daishou_list")
    private void onRefulsh(String msg)
    {
        pageIndex = 1;
        headViewHolder.tv_qiankuan.setTextColor(Color.parseColor("#1a1917"));
        headViewHolder.tv_huankuan.setTextColor(Color.parseColor("#999896"));
        url = ApiManager.OweOrder;
        zhuangtai = "wx";
        initListData();
    }

    /**
     * Builds the repayment dialog. Both inputs are checked live against the remaining debt read
     * from tv_yuqian, and the confirm button validates again before calling huankuankou. The print
     * icon flips a stored preference that huankuankou reads after a successful repayment.
     */
    public void showDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        // setLayout takes sizes in pixels and is called here before the content view is set.
        dialog.getWindow().setLayout(500, 1000);
        View inflate = View.inflate(this, R.layout.huankuandialog, null);
        TextView tv_qianfei = (TextView) inflate.findViewById(R.id.tv_qianfei);
        final EditText et_shuru = (EditText) inflate.findViewById(R.id.et_shuru);
        final EditText et_youhui = (EditText) inflate.findViewById(R.id.et_youhui);
        final TextView tv_huanhouqiankuan = (TextView) inflate.findViewById(R.id.tv_huanhouqiankuan);
        TextView tv_quxiao = (TextView) inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queding = (TextView) inflate.findViewById(R.id.tv_queding);
        final ImageView iv_dakai = (ImageView) inflate.findViewById(R.id.iv_dakai);
        tv_qianfei.setText("余欠:" + headViewHolder.tv_yuqian.getText().toString());
        tv_huanhouqiankuan.setText("还后余欠：" + headViewHolder.tv_yuqian.getText().toString());

        // The icon reflects the stored print preference as it is when the dialog opens.
        if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("da"))
        {
            iv_dakai.setImageResource(R.drawable.dakaisx);
        } else
        {
            iv_dakai.setImageResource(R.drawable.gbsaixuan);
        }

        iv_dakai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (SharedPreferencesUtil.getDayinzhuangtai(getApplicationContext()).equals("da"))
                {
                    iv_dakai.setImageResource(R.drawable.gbsaixuan);
                    SharedPreferencesUtil.setDayinzhuangtai(getApplicationContext(), "buda");
                } else
                {
                    iv_dakai.setImageResource(R.drawable.dakaisx);
                    SharedPreferencesUtil.setDayinzhuangtai(getApplicationContext(), "da");
                }
            }
        });
        et_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The debt is parsed from the header label once 元 is removed, so that label must
                // hold a plain number followed by 元.
                String youqian = headViewHolder.tv_yuqian.getText().toString().replace("元", "");
                String trim = et_youhui.getText().toString();
                double youhui;
                // An empty field or a lone "." counts as 0, so partial input never reaches
                // Double.valueOf.
                if (TextUtils.isEmpty(trim) || TextUtils.equals(trim, "."))
                {
                    youhui = 0;
                } else
                {
                    youhui = Double.valueOf(trim);
                }

                String shuru = s.toString();
                if (TextUtils.isEmpty(shuru) || TextUtils.equals(shuru, "."))
                {
                    shuru = "0";
                }
                double add = Utils.add(Double.valueOf(shuru.toString()), youhui);
                if (add > Double.valueOf(youqian))
                {
                    // Clamp the repayment so that repayment plus discount never exceeds the debt
                    et_shuru.removeTextChangedListener(this);
                    // The watcher is removed first so setText does not call back into it. For
                    // example, a debt of 100, a discount of 30 and a typed 90 sum to 120, so the
                    // field becomes 70.
                    double sub = Utils.sub(Double.valueOf(youqian), youhui);
                    shuru = Utils.decimalToDouble(BigDecimal.valueOf(sub));
                    et_shuru.setText(shuru);
                    et_shuru.addTextChangedListener(this);
                }
                double money = Utils.sub(Double.valueOf(youqian), Utils.add(Double.valueOf(shuru.toString()), youhui));
                // money exceeds the debt only when repayment plus discount is negative; otherwise
                // the label shows what would remain, which is 0 in the example above.
                if (money > Double.valueOf(youqian))
                {
                    ToastUtils.showToast(DaishoukuanDetail.this, "您输入的还款金额和优惠金额不能大于欠款金额,请检查重试!", Toast.LENGTH_SHORT);
                } else
                {
                    tv_huanhouqiankuan.setText("还后余欠：" + Utils.decimalToDouble(new BigDecimal(money)) + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        et_youhui.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String youhui = s.toString();
                String youqian = headViewHolder.tv_yuqian.getText().toString().replace("元", "");
                double yh;
                if (TextUtils.isEmpty(youhui) || TextUtils.equals(youhui, "."))
                {
                    yh = 0;
                } else
                {
                    yh = Double.valueOf(youhui);
                }

                // The repayment is read from the other field, with empty or "." treated as 0 as in
                // the repayment watcher.
                String huankuan = et_shuru.getText().toString().trim();
                if (TextUtils.isEmpty(huankuan) || TextUtils.equals(huankuan, "."))
                {
                    huankuan = "0";
                }
                double add = Utils.add(Double.valueOf(huankuan), yh);
                if (add > Double.valueOf(youqian))
                {
                    // Clamp the discount so that repayment plus discount never exceeds the debt
                    et_youhui.removeTextChangedListener(this);
                    // The String form of Utils.sub is used here. For example, a debt of 100, a
                    // repayment of 70 and a typed discount of 50 sum to 120, so the discount is
                    // reset to 30.
                    yh = Utils.sub(youqian, huankuan);
                    et_youhui.setText(Utils.decimalToDouble(BigDecimal.valueOf(yh)));
                    et_youhui.addTextChangedListener(this);
                }
                double money = Utils.sub(Double.valueOf(youqian), Utils.add(Double.valueOf(huankuan), yh));
                if (money > Double.valueOf(youqian))
                {
                    ToastUtils.showToast(DaishoukuanDetail.this, "您输入的还款金额和优惠金额不能大于欠款金额,请检查重试!", Toast.LENGTH_SHORT);
                } else
                {
                    tv_huanhouqiankuan.setText("还后余欠：" + Utils.decimalToDouble(new BigDecimal(money)) + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Checked in order: empty or a lone ".", the literal forms "0", "0.0" and "0.00", then an upper
                // bound. The bound is the "qianqian" extra from launch, not the current tv_yuqian.
                if (et_shuru.getText().toString().trim().isEmpty() || et_shuru.getText().toString().trim().equals("."))
                {
                    ToastUtils.showToast(DaishoukuanDetail.this, "请输入还款的金额", Toast.LENGTH_SHORT);
                    return;
                }
                if (et_shuru.getText().toString().trim().equals("0") || et_shuru.getText().toString().trim().equals("0.0") || et_shuru.getText().toString().trim().equals("0.00"))
                {
                    ToastUtils.showToast(DaishoukuanDetail.this, "还款金额不能为0", Toast.LENGTH_SHORT);
                    return;
                }

                if (Double.valueOf(et_shuru.getText().toString().trim()) > Double.valueOf(getIntent().getStringExtra("qianqian")))
                {
                    ToastUtils.showToast(DaishoukuanDetail.this, "您输入的还款金额不能大于欠款金额,请检查重试!", Toast.LENGTH_SHORT);
                } else
                {
                    // An empty discount is sent as "0"; only the live clamp in its watcher bounds
                    // it, and no check runs here.
                    if (et_youhui.getText().toString().trim().length() > 0)
                    {
                        youhuiqianshu = et_youhui.getText().toString().trim();
                    } else
                    {
                        youhuiqianshu = "0";
                    }
                    huankuanqian = et_shuru.getText().toString().trim();
                    // Both fields are filled before huankuankou runs because it reads them; the
                    // dialog closes without waiting for the reply.
                    huankuankou();
                    CommonUtils.hindKeybord(DaishoukuanDetail.this, et_shuru);
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Pages the active tab. While pageIndex is below pageTotal it advances and calls the loader
     * for the current url, so pageTotal 3 with pageIndex 2 requests page 3, and at page 3 it marks
     * the end instead.
     */
    @Override
    public void onLoadMoreRequested()
    {
        if (url.equals(ApiManager.OweOrder))
        {
            if (pageIndex < pageTotal)
            {
                pageIndex++;
                initListData();
            } else
            {
                adapter.loadMoreEnd();
            }
        } else
        {
            if (pageIndex < pageTotal)
            {
                pageIndex++;
                initListData2();
            } else
            {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Renders both tabs' rows from Zhangitem, choosing the mode from the activity's current url
     * each time a row is bound.
     */
    private class CustomAdapter extends BaseQuickAdapter<Zhangitem, BaseViewHolder>
    {

        public CustomAdapter(int layoutResId)
        {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Zhangitem item)
        {
            ImageView iv_yinkai = (ImageView) helper.getView(R.id.iv_yinkai);
            LinearLayout ll_dianji = (LinearLayout) helper.getView(R.id.ll_dianji);
            TextView youhui = (TextView) helper.getView(R.id.youhui);
            TextView tv_money = (TextView) helper.getView(R.id.tv_money);
            TextView time = (TextView) helper.getView(R.id.tv_time);
            time.setText(item.getDate());
            if (url.equals(ApiManager.OweOrder))
            {
                iv_yinkai.setVisibility(View.VISIBLE);
                youhui.setVisibility(View.GONE);
                // Owed rows always show the icon and hide the discount line.
                tv_money.setText("本单欠款" + Utils.decimalFormat("0.00", Double.valueOf(item.getOwe_money())) + "元");
            } else
            {
                // Repayment rows show the icon only when they carry an order id, which matches the
                // click handler below.
                if (TextUtils.isEmpty(item.getOrder_info_id()))
                {
                    iv_yinkai.setVisibility(View.GONE);
                } else
                {
                    iv_yinkai.setVisibility(View.VISIBLE);

                }
                youhui.setVisibility(View.VISIBLE);
                tv_money.setText("该次还款" + Utils.decimalFormat("0.00", Double.valueOf(item.getOwe_money())) + "元");
                // name holds the discount that initListData2 copied in.
                youhui.setText("该次优惠" + item.getName() + "元");
            }
            ll_dianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Owed rows open Qiankuandetail. Repayment rows with an order id open
                    // RePaymentDetailsActivity for result 102, and its RESULT_OK reloads the owed
                    // list in onActivityResult.
                    if (url.equals(ApiManager.OweOrder))
                    {
                        startActivity(new Intent(DaishoukuanDetail.this, Qiankuandetail.class)
                                .putExtra("order_info_id", item.getOrder_info_id())
                                .putExtra("phone", headViewHolder.tvPhone.getText().toString())
                                .putExtra("name", headViewHolder.tvName.getText().toString()));
                    } else
                    {
                        if (!TextUtils.isEmpty(item.getOrder_info_id()))
                        {
                            Intent intent = new Intent(DaishoukuanDetail.this, RePaymentDetailsActivity.class);
                            intent.putExtra("param", item);
                            intent.putExtra("name", headViewHolder.tvName.getText().toString());
                            intent.putExtra("phone", headViewHolder.tvPhone.getText().toString());
                            startActivityForResult(intent, 102);
                        }
                    }
                }
            });
        }
    }


    /**
     * Removes the EventBus subscription made in initView, so no refresh reaches a destroyed
     * activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the header row's views; its constructor binds the fields against the inflated header,
     * not the activity layout.
     */
    static class HeadViewHolder
    {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_yuqian)
        TextView tv_yuqian;
        @Bind(R.id.tv_anniu)
        TextView tv_anniu;
        @Bind(R.id.tv_owe)
        TextView tv_owe;
        @Bind(R.id.tv_qiankuan)
        TextView tv_qiankuan;
        @Bind(R.id.tv_zongqian)
        TextView tv_zongqian;
        @Bind(R.id.tv_huankuan)
        TextView tv_huankuan;
        @Bind(R.id.tv_zonghuan)
        TextView tv_zonghuan;
        @Bind(R.id.ll_qiankuan)
        LinearLayout ll_qiankuan;
        @Bind(R.id.ll_huankuan)
        LinearLayout ll_huankuan;

        HeadViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
