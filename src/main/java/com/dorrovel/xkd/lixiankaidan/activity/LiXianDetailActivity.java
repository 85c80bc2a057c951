/*
 * Shows one offline order saved in the local database and lets the user delete it. initData reads
 * the "lixian_id" extra and loads the order on a background single-thread executor, then switches
 * to the UI thread to parse the order's stored JSON map string into the text views and the goods
 * list. The delete handler set up in initView uses the lixian_id and liXianOrder that this load
 * writes, and does nothing until they are set. Deletion also runs on a background executor, then
 * sets RESULT_OK and closes the screen.
 */
package com.dorrovel.xkd.lixiankaidan.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.lixiankaidan.adapter.LiXianDetailGoodsAdapter;
import com.dorrovel.xkd.lixiankaidan.db.Goods;
import com.dorrovel.xkd.lixiankaidan.db.LiXianOrder;
import com.dorrovel.xkd.lixiankaidan.db.LiXianOrderDao;
import com.dorrovel.xkd.lixiankaidan.util.TimeUtils;
import com.dorrovel.xkd.myView.NoScrollListView;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离线开单详情
 */
public class LiXianDetailActivity extends BaseActivity {
    private NoScrollListView listView;
    private TextView tvName,
            tvAllMoney,
            tvYouHuiMoney,
            tvDaiShouMoney,
            tvPayType,
            tvShiShouMoney,
            tvQianKuanMoney,
            tvJiFen,
            tvRemark,
            tvKaiDanTime;

    /**
     * Set from the intent extra on the background thread; -1 means no id was passed, and the
     * delete button then returns at once.
     */
    private int lixian_id;
    /**
     * Written by the background load and read by the delete handler; it stays null if no row
     * matches the id.
     */
    private LiXianOrder liXianOrder;
    private LiXianOrderDao dao;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lixian_detail;
    }

    @Override
    protected void initView() {
        // The background load in initData and the delete task both go through this dao.
        dao = App.getAppDbHelper().getLiXianOrderDao();

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });

        tvName = findViewById(R.id.tv_lixian_detail_name);
        tvAllMoney = findViewById(R.id.tv_lixian_detail_all_money);
        tvYouHuiMoney = findViewById(R.id.tv_lixian_detail_youhui_money);
        tvDaiShouMoney = findViewById(R.id.tv_lixian_detail_daishou_money);
        tvPayType = findViewById(R.id.tv_lixian_detail_pay_type);
        tvShiShouMoney = findViewById(R.id.tv_lixian_detail_shishou_money);
        tvQianKuanMoney = findViewById(R.id.tv_lixian_detail_qiankuan_money);
        tvJiFen = findViewById(R.id.tv_lixian_detail_jifen);
        tvRemark = findViewById(R.id.tv_lixian_detail_remark);
        tvKaiDanTime = findViewById(R.id.tv_lixian_detail_kaidan_time);
        TextView tvDelete = findViewById(R.id.tv_lixian_detail_delete);

        listView = findViewById(R.id.nslv_lixian_detail_goods);

        tvDelete.setOnClickListener(v -> {
            // Returns if the button is pressed before the load has set an id and found an order,
            // or when neither was found.
            if (-1 == lixian_id) {
                return;
            }

            if (null == liXianOrder) {
                return;
            }

            new AlertDialog.Builder(this)
                    .setMessage("确定删除吗？")
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton("确定", ((dialog, which) -> {
                        // A new single-thread pool keeps the database delete off the main thread;
                        // shutdown after execute still lets the queued task finish.
                        ExecutorService singlePool = Executors.newSingleThreadExecutor();
                        singlePool.execute(() -> {
                            dao.delete(liXianOrder);
                            // The toast, setResult and finish act on the activity, so they are
                            // posted back to the UI thread.
                            runOnUiThread(() -> {
                                ToastUtil.showToast(this, "删除成功");
                                // RESULT_OK tells the caller that the order was deleted.
                                setResult(RESULT_OK);
                                finish();
                            });
                        });
                        singlePool.shutdown();
                    }))
                    .show();
        });
    }

    @Override
    protected void initData() {
        // Same pattern as the delete: the intent read and the database query run on a one-off
        // background thread.
        ExecutorService singlePool = Executors.newSingleThreadExecutor();
        singlePool.execute(() -> {
            lixian_id = getIntent().getIntExtra("lixian_id", -1);
            if (-1 == lixian_id) {
                return;
            }

            liXianOrder = dao.getLiXianOrder(lixian_id);
            if (null == liXianOrder) {
                return;
            }

            runOnUiThread(() -> {
                // The order keeps all display fields in one JSON object string, and each field
                // below is cast to String when read.
                Map<String, Object> stringStringMap = JSONObject.parseObject(liXianOrder.getMapString());

                // "data" holds the goods as a JSON array inside a string, so it is parsed, turned
                // back into text and parsed again into Goods objects for the adapter.
                JSONArray parse = (JSONArray) JSONArray.parse((String) stringStringMap.get("data"));
                String jsonString = parse.toJSONString();
                List<Goods> goods = JSONObject.parseArray(jsonString, Goods.class);
                LiXianDetailGoodsAdapter adapter = new LiXianDetailGoodsAdapter(goods, this);

                listView.setAdapter(adapter);
                tvName.setText((String) stringStringMap.get("name"));
                tvAllMoney.setText(Utils.decimalFormat((String) stringStringMap.get("total_money")) + "元");
                tvYouHuiMoney.setText(Utils.decimalFormat((String) stringStringMap.get("discount_money")) + "元");
                // The amount due is the total minus the discount. For example, total "100" and
                // discount "15" gives 85, formatted with 元 appended.
                tvDaiShouMoney.setText(Utils.decimalFormat(Double.parseDouble((String) stringStringMap.get("total_money")) -
                        Double.parseDouble((String) stringStringMap.get("discount_money"))) + "元");

                String status = (String) stringStringMap.get("status");
                // Status "0" is shown as 现款. For any other status, a paid amount above zero means
                // 部分欠款, and zero or less means 全部欠款. For example, status "1" with money "30" shows
                // 部分欠款.
                if (TextUtils.equals("0", status)) {
                    tvPayType.setText("现款");
                } else {
                    if (Double.parseDouble((String) stringStringMap.get("money")) > 0) {
                        tvPayType.setText("部分欠款");
                    } else {
                        tvPayType.setText("全部欠款");
                    }
                }
                tvShiShouMoney.setText(Utils.decimalFormat((String) stringStringMap.get("money")) + "元");
                tvQianKuanMoney.setText(Utils.decimalFormat((String) stringStringMap.get("owe_money")) + "元");
                // A missing or empty integral value is shown as "0".
                tvJiFen.setText(!TextUtils.isEmpty((String) stringStringMap.get("integral")) ? (String) stringStringMap.get("integral") : "0");
                tvRemark.setText((String) stringStringMap.get("remarks"));
                // Appending "" turns kaidanTime into a String for TimeUtils, which formats it with
                // TIME_FORMAT4.
                tvKaiDanTime.setText(TimeUtils.getString2DateFormat(liXianOrder.getKaidanTime() + "", TimeUtils.TIME_FORMAT4));
            });
        });
        singlePool.shutdown();
    }
}
