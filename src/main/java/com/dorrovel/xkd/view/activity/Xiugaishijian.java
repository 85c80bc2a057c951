/*
 * Edits an existing entry. It fills a name field and a content field from Intent extras, lets the
 * user pick a date and time in a dialog, and posts the result to the server. The picker callback
 * is the only place that sets nyr and xiaoshi, so the completion handler requires tv_time to be
 * non-empty before it sends them. On a code of "1" the screen broadcasts a tagged event and
 * closes, while other replies show the server's message. No loading overlay is used, so failures
 * only show a toast.
 */
package com.dorrovel.xkd.view.activity;

import android.os.Bundle;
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
import com.dorrovel.xkd.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Xiugaishijian extends BaseActivity {
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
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
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since the binder looks each id up in
        // this layout and throws if one is missing.
        setContentView(R.layout.newjianshijian);
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
    }

    private void initTitleBar() {
        // The extras "name", "neirong" and "id" are supplied by whatever starts this screen; "id"
        // is read again at send time and sent as agency_id.
        et_name.setText(getIntent().getStringExtra("name"));
        et_shijian.setText(getIntent().getStringExtra("neirong"));
        // Moves the cursor to the end of the prefilled text; with no "neirong" extra the text is
        // empty and the cursor lands at 0.
        et_shijian.setSelection(et_shijian.getText().length());
        tvPublicTitlebarCenter.setText("修改事件");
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
                // A new picker is built on every tap. Its callback formats the chosen Date three
                // ways: tv_time gets "yyyy-MM-dd HH:mm", nyr gets only "yyyy-MM-dd", and xiaoshi
                // gets the hour of day as an unpadded number. So a pick of 09:05 displays as
                // 09:05, xiaoshi becomes "9", and the minutes are not sent.
                TimePickerView pvTime = new TimePickerBuilder(Xiugaishijian.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time=getTime(date);
                         nyr=getTimenyr(date);
                         xiaoshi=date.getHours()+"";

                        tv_time.setText(time);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(0xFF000000)//设置选中项的颜色
                        .setTitleColor(0xFF000000)//标题文字颜色
                        .setSubmitColor(0xFF0000FF)//确定按钮文字颜色
                        .setCancelColor(0xFF0000FF)//取消按钮文字颜色
                        .isCenterLabel(false)
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                // The dialog opens at the current time every time, not at the previously chosen
                // one.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });
        tv_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty tv_time means the picker callback has not run, so nyr and xiaoshi would
                // still be unset; the request is blocked with a toast.
                if(tv_time.getText().toString().equals("")){
                    ToastUtils.showToast(Xiugaishijian.this, "请选择事件时间", Toast.LENGTH_SHORT);

               return;}
                // Sends the entry id, plus the edited content and name untrimmed, with the date
                // part as "month" and the hour as "hour".
                OkHttpUtils
                        .post()
                        .url(ApiManager.updateAgency)
                        .addParams("agency_id", getIntent().getStringExtra("id"))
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
                                    JSONObject json = new JSONObject(response);
                                    // getString coerces the value, so a numeric or a string 1 both
                                    // succeed; a missing key throws into the catch.
                                    String code = json.getString("code");
                                    if ("1".equals(code)) {
                                        ToastUtils.showToast(Xiugaishijian.this, "事件修改成功", Toast.LENGTH_SHORT);
                                        // Posts an empty string under the tag "daibanlist" on the
                                        // org.simple EventBus before the screen closes. It reaches
                                        // subscribers registered for that tag.
                                        EventBus.getDefault().post("", "daibanlist");

                                        finish();
                                    } else {
                                        ToastUtils.showToast(Xiugaishijian.this, json.getString("message"), Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    onExcption("网络请求失败");
                                }

                            }

                            // Only shows the toast, since this screen never shows a loading state.
                            public void onExcption(String message) {
                                ToastUtils.showToast(Xiugaishijian.this, message, Toast.LENGTH_SHORT);
                            }
                        });
            }
        });

    }

    /**
     * SimpleDateFormat formats in the device's default time zone and locale. A fresh instance per
     * call avoids sharing a formatter that is not thread-safe.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Same as getTime without the hour and minute; its output is what gets sent as "month".
     */
    public String getTimenyr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Both stay null until a time is picked, and they keep the last pick if the picker is opened
     * again and cancelled.
     */
    private String xiaoshi;
    private String nyr;
}
