/*
 * Lists the offline orders saved on the device for the current Did, opens their details, starts
 * new offline orders and uploads every saved order. initData reads the orders on a worker thread,
 * builds one row bean per order from its stored JSON parameters on the UI thread and shows them
 * newest first. It reruns after an upload, after an OK from the detail screen and on the
 * "LiXianKaiDan" event. shangchuanzhangdan posts each saved order in turn with a blocking request
 * and deletes the local copy only when the server answers code 1.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.lixiankaidan.adapter.LiXianAdapter;
import com.dorrovel.xkd.lixiankaidan.bean.LiXianListBean;
import com.dorrovel.xkd.lixiankaidan.db.Goods;
import com.dorrovel.xkd.lixiankaidan.db.LiXianOrder;
import com.dorrovel.xkd.lixiankaidan.db.LiXianOrderDao;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.TipUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LiXianListActivity extends BaseActivity {
    /**
     * Set in initView; every read and delete of saved orders goes through it.
     */
    private LiXianOrderDao liXianOrderDao;
    private RecyclerView recyclerView;
    private LiXianAdapter adapter;
    /**
     * The adapter holds this same list, so reloads clear and refill it in place and then notify,
     * instead of replacing it.
     */
    private final List<LiXianListBean> beans = new ArrayList<>();
    private TextView tvTip;
    private TextView tvMore;


    @Override
    protected void initView() {
        liXianOrderDao = App.getAppDbHelper().getLiXianOrderDao();
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        tvMore = (TextView) findViewById(R.id.tv_more);
        recyclerView = (RecyclerView) findViewById(R.id.rv_lixian_list);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_lixian_kaidan).setOnClickListener(view -> {
            lixiankaidan();
        });
        tvMore.setOnClickListener(view -> {
            // Disabled before the upload starts so a second tap cannot begin a second pass; both
            // branches of shangchuanzhangdan enable it again on the UI thread.
            tvMore.setEnabled(false);
            shangchuanzhangdan();
        });
        // Registers for onRefulsh; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            List<LiXianOrder> liXianOrderList = liXianOrderDao.getLiXianOrder(SharedPreferencesUtil.Did(this));
            runOnUiThread(() -> {
                // The list is rebuilt on the UI thread because the adapter reads beans there.
                beans.clear();
                if (liXianOrderList != null) {
                    for (int i = 0; i < liXianOrderList.size(); i++) {
                        LiXianListBean bean = new LiXianListBean();
                        bean.setLiXianID(liXianOrderList.get(i).getLiXian_id());
                        bean.setTime(liXianOrderList.get(i).getKaidanTime());
                        // The stored map is the same parameter set that shangchuanzhangdan posts;
                        // its "data" entry is itself a JSON array string of goods, so it is parsed
                        // a second time.
                        Map stringStringMap = JSONObject.parseObject(liXianOrderList.get(i).getMapString());
                        JSONArray jsonArray = (JSONArray) JSONArray.parse((String) stringStringMap.get("data"));
                        List<Goods> goodsList = JSONObject.parseArray(jsonArray.toJSONString(), Goods.class);
                        StringBuilder stringBuilder = new StringBuilder();
                        // Joins product names with "、" and puts none after the last, so goods A,
                        // B, C give "A、B、C".
                        for (int j = 0; j < goodsList.size(); j++) {
                            stringBuilder.append(goodsList.get(j).getProduct_name());
                            if (j != goodsList.size() - 1) {
                                stringBuilder.append("、");
                            }
                        }
                        bean.setName((String) stringStringMap.get("name"));
                        // Shown price is total minus discount: total_money "120" and
                        // discount_money "20" give 100.0, which Utils.decimalFormat formats; both
                        // must be numeric strings.
                        bean.setPrice(Utils.decimalFormat(Double.parseDouble((String) stringStringMap.get("total_money")) - Double.parseDouble((String) stringStringMap.get("discount_money"))));
                        bean.setProdect(stringBuilder.toString());
                        beans.add(bean);
                    }

                    // A larger time sorts first, so times 200 and 100 end up in the order 200,
                    // 100.
                    Collections.sort(beans, (o1, o2) -> {
                        if (o1.getTime() > o2.getTime()) {
                            return -1;
                        }
                        return 1;
                    });

                    // An empty result hides the list and shows the tip text instead.
                    if (beans.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    if (adapter == null) {
                        // Built on the first load only; a row tap opens the detail for that bean's
                        // offline id under request 20, using position as an index into beans.
                        adapter = new LiXianAdapter(beans, this, (view, position) -> {
                            Intent intent = new Intent(LiXianListActivity.this, LiXianDetailActivity.class);
                            intent.putExtra("lixian_id", beans.get(position).getLiXianID());
                            startActivityForResult(intent, 20);
                        });
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        });
        executorService.shutdown();
    }

    private void shangchuanzhangdan() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            // Reads the database again rather than using beans, so orders saved since the last
            // refresh are uploaded too.
            List<LiXianOrder> liXianOrderList = liXianOrderDao.getLiXianOrder(SharedPreferencesUtil.Did(this));
            if (liXianOrderList != null && liXianOrderList.size() > 0) {
                LiXianListActivity.this.runOnUiThread(() -> {
                    // The progress dialog must be shown on the UI thread while the loop keeps
                    // running on this worker thread.
                    TipUtils.getInstance().showProgressDialog(LiXianListActivity.this, "正在上传，请稍等...");
                });
                for (int i = 0; i < liXianOrderList.size(); i++) {
                    Map pramas = JSONObject.parseObject(liXianOrderList.get(i).getMapString());
                    try {
                        // execute blocks this worker thread, so orders are sent strictly one after
                        // another.
                        Response response = OkHttpUtils.post().url(ApiManager.SubmitOrder).params(pramas).build().execute();
                        if (response.isSuccessful()) {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response.body().string());
                            // Code "1" means the server accepted the order, so the local copy is
                            // removed. Code "2" gives a toast with the customer name, and any
                            // other code toasts the message. In both of those cases the order
                            // stays saved.
                            if (TextUtils.equals("1", jsonObject.optString("code"))) {
                                liXianOrderDao.delete(liXianOrderList.get(i));
                            } else if (TextUtils.equals("2", jsonObject.optString("code"))) {
                                LiXianListActivity.this.runOnUiThread(() -> ToastUtils.showToastSheXiao1(LiXianListActivity.this, (String) pramas.get("name"), jsonObject.optString("message")));
                            } else {
                                LiXianListActivity.this.runOnUiThread(() -> ToastUtils.showToast(LiXianListActivity.this, jsonObject.optString("message"), 0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // After the last order, the dialog closes and the list reloads to show only the
                // orders still stored.
                LiXianListActivity.this.runOnUiThread(() -> {
                    TipUtils.getInstance().dismissProgressDialog();
                    initData();
                    tvMore.setEnabled(true);
                });
            } else {
                LiXianListActivity.this.runOnUiThread(() -> {
                    ToastUtil.showToast(LiXianListActivity.this, "暂无账单，请先去离线开单");
                    tvMore.setEnabled(true);
                });
            }

        });
        executorService.shutdown();

    }

    private void lixiankaidan() {
        Intent i = new Intent();
        i.setClass(App.getAppContext(), LiXianKaidanxuanzekehu.class);
        startActivity(i);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_lixian_list;
    }

    @Subscriber(tag = "LiXianKaiDan")
    private void onRefulsh(String s) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the detail screen (request 20) reloads the list.
        if (Activity.RESULT_OK == resultCode && 20 == requestCode) {
            initData();
        }
    }
}
