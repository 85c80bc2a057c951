/*
 * Screen for creating a new event entry and posting it to the server. onCreate inflates the
 * layout, binds the views and then sets up the title bar. A date-time picker stores the chosen
 * moment in two shared fields, nyr and xiaoshi, which the submit button validates and sends
 * together with the two text inputs. On a success code the screen broadcasts two EventBus
 * notifications and closes. Pending requests are tagged with the activity and cancelled in
 * onDestroy.
 */
package com.dorrovel.xkd.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Newaddshijian extends BaseActivity {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.et_shijian)
    EditText et_shijian;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_wancheng)
    TextView tv_wancheng;
    /**
     * Date part of the picked time in yyyy-MM-dd form, sent as the "month" parameter; it stays
     * null until the picker confirms, and submit refuses to send while it is empty.
     */
    private String nyr;
    /**
     * Hour and minute joined by a colon with no zero padding, so 09:05 is stored as "9:5"; it is
     * sent as the "hour" parameter.
     */
    private String xiaoshi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newjianshijian);
        // Must run before initStatusBar and initTitleBar, which read the bound fields; before
        // binding those fields are null.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
    }

    /**
     * Besides the title bar, this wires the time field's picker and the submit button, so every
     * click handler on the screen is set up here.
     */
    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("新建事件");
        tvPublicTitlebarRight.setVisibility(View.GONE);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap, and its select callback updates tv_time, nyr
                // and xiaoshi together, so all three always come from the same Date.
                TimePickerView pvTime = new TimePickerBuilder(Newaddshijian.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = getTime(date);
                        nyr = getTimenyr(date);
                        xiaoshi = date.getHours() + ":" + date.getMinutes();
                        tv_time.setText(time);
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTextColorCenter(Color.BLACK)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLUE)
                        .setCancelColor(Color.BLUE)
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();
                // Presets the wheels to the current moment instead of a previous pick, so the
                // picker opens at "now" each time.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });
        tv_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order (event text, then time, then name), and each
                // failing check shows its own toast and returns, so the user sees only the first
                // missing input.
                if (TextUtils.isEmpty(et_shijian.getText().toString())) {
                    ToastUtil.showToast(Newaddshijian.this, "请输入事件内容");
                    return;
                }
                if (TextUtils.isEmpty(nyr) || TextUtils.isEmpty(xiaoshi)) {
                    ToastUtil.showToast(Newaddshijian.this, "请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showToast(Newaddshijian.this, "请输入客户名称");
                    return;
                }
                // The tag ties this request to the activity so that cancelTag in onDestroy can
                // drop it; uid comes from stored preferences and the other four values come from
                // the inputs and picker fields.
                OkHttpUtils.post()
                        .tag(Newaddshijian.this)
                        .url(ApiManager.saveAgency)
                        .addParams("uid", SharedPreferencesUtil.getUserId(Newaddshijian.this))
                        .addParams("agency", et_shijian.getText().toString())
                        .addParams("month", nyr)
                        .addParams("hour", xiaoshi)
                        .addParams("name", et_name.getText().toString())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onExcption("数据请求失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Success is decided only by the string "1" in the code field;
                                    // any other code shows the server's message field, and a
                                    // response without that field throws JSONException and reaches
                                    // the catch block.
                                    if ("1".equals(jsonObject.getString("code"))) {
                                        ToastUtils.showToast(Newaddshijian.this, "事件添加成功", Toast.LENGTH_SHORT);
                                        // Broadcasts an empty string under two tags, so
                                        // subscribers registered for either tag can refresh before
                                        // this screen finishes.
                                        EventBus.getDefault().post("", "daibanlist");
                                        EventBus.getDefault().post("", "WWWWW");
                                        finish();
                                    } else {
                                        ToastUtils.showToast(Newaddshijian.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON and missing keys both end here, and the user
                                    // gets a fixed toast instead of the server text.
                                    onExcption("抱歉未找到用户");
                                }
                            }

                            // Shared helper that turns a message into a short toast; both the
                            // network error path and the parse error path use it.
                            public void onExcption(String response) {
                                ToastUtils.showToast(Newaddshijian.this, response, Toast.LENGTH_SHORT);
                            }
                        });
            }
        });
    }

    /**
     * Builds the display string shown in tv_time, e.g. 2024-03-07 09:05; a new formatter is
     * created on every call.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Date-only version of getTime, used for nyr.
     */
    public String getTimenyr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request tagged with this activity so that its callbacks do not
        // show toasts or call finish on a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
