/*
 * Screen for creating a to-do item or editing an existing one, chosen by whether the launching
 * intent carries a "parameter" extra. initView sets the mode and toolbar, initData fills the form,
 * and onViewClicked drives the date picker, customer picker, SMS, dialing and saving. A customer
 * chosen in the picker comes back through onActivityResult under request code 101 and replaces
 * name, phone and customer_id. addTodo and deleteEvent post form requests and, on a success code,
 * post a "daibanlist" event and close the screen. The date field's tag carries the date part and
 * hours carries the time part, and addTodo joins the two.
 */
package com.dorrovel.xkd.view.activity.todo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.fast.ConciseCustomerActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.TodoDetailsBean;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Description: 添加事项(备忘录)
 */

public class AddTodoActivity extends BaseActivity {
    @Bind(R.id.et_event_content)
    EditText etEventContent;
    @Bind(R.id.tv_event_date)
    TextView tvEventDate;
    @Bind(R.id.tv_event_name)
    TextView tvEventName;
    @Bind(R.id.tv_event_phone)
    TextView tvEventPhone;
    @Bind(R.id.tv_event_msg)
    TextView tvEventMsg;
    @Bind(R.id.tv_event_call)
    TextView tvEventCall;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Bind(R.id.tv_create_time)
    TextView tv_create_time;
    @Bind(R.id.ll_last_time)
    LinearLayout ll_last_time;
    @Bind(R.id.tv_last_time)
    TextView tv_last_time;


    /**
     * Customer name and phone, from the edited item or the customer picker. An empty phone makes
     * the SMS and call buttons do nothing.
     */
    private String name, phone;
    /**
     * True when editing an item passed in the intent. It decides the title, which endpoint is used
     * and how the reply is read.
     */
    private boolean isModify;
    /**
     * Boxed so it can be null when no customer is chosen. addTodo sends the customer fields only
     * when it is non-null and above 0.
     */
    private Long customer_id;
    /**
     * Time part of the due time. The picker sets it as HH:mm and new items start at 12:00; addTodo
     * appends :00 when it has no colon.
     */
    private String hours;

    /**
     * Item being edited; it stays null in new mode.
     */
    private TodoDetailsBean.DataBean.AgencyBean agencyBean;


    @Override
    protected void initView() {
        // The "parameter" extra alone switches the screen into edit mode.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("parameter")) {
            agencyBean = (TodoDetailsBean.DataBean.AgencyBean) getIntent().getSerializableExtra("parameter");
            initToolBar("修改事项", "删除");
            isModify = true;
        } else {
            isModify = false;
            initToolBar("新增事项", "");
        }


        // tv_right gets the delete handler in both modes. The dialog calls deleteEvent only on the
        // positive button and dismisses itself on any button.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(AddTodoActivity.this)
                        .content("确定要删除事项吗？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    deleteEvent();
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

    }

    @Override
    protected void initData() {
        // Relies on isModify and agencyBean already having been set by initView.
        if (isModify) {
            ll_last_time.setVisibility(View.VISIBLE);
            // Both the last-time and create-time rows are shown only when editing; the create time
            // comes from the "create" extra.
            tv_last_time.setText(agencyBean.date);
            String createtime = getIntent().getStringExtra("create");
            tv_create_time.setText(createtime);
            tv_create_time.setVisibility(View.VISIBLE);

            name = agencyBean.name;
            phone = agencyBean.phone;
            customer_id = agencyBean.customer_id;
            if (!TextUtils.isEmpty(phone)) {
                // The call and message texts are recoloured only when the item has a phone.
                tvEventCall.setTextColor(Color.parseColor("#C5B946"));
                tvEventMsg.setTextColor(Color.parseColor("#C5B946"));
            }
            tvEventName.setText(name);
            tvEventPhone.setText(Utils.formatPhone(phone));

            etEventContent.setText(agencyBean.agency);
            hours = agencyBean.hour;

            String date = agencyBean.month;
            String str = Utils.getTimeFormat(new Date(), "yyyy-MM-dd");
            Date d = Utils.getStringToDate(date, "yyyy-MM-dd");
            Date n = Utils.getStringToDate(str, "yyyy-MM-dd");
            long days = Utils.getBetweenDays(Utils.getTimeFormat(new Date(), "yyyy-MM-dd"), date);
            // The tag keeps the raw date that addTodo sends, while the visible text may instead be
            // a relative label.
            tvEventDate.setTag(agencyBean.month);
            // n is today and d is the item's date, both parsed at day precision. When today is
            // before the item, a gap of 1 reads as tomorrow; otherwise a gap of 1 reads as
            // yesterday. A gap of 0 reads as today, and any other gap shows the month and hour.
            if (n.before(d)) {
                if (days == 0) {
                    tvEventDate.setText("今日" + "  " + agencyBean.hour);
                } else if (days == 1) {
                    tvEventDate.setText("明日" + "  " + agencyBean.hour);
                } else {
                    tvEventDate.setText(agencyBean.month + " " + agencyBean.hour);
                }
            } else {
                if (days == 0) {
                    tvEventDate.setText("今日" + "  " + agencyBean.hour);
                } else if (days == 1) {
                    tvEventDate.setText("昨日" + "  " + agencyBean.hour);
                } else {
                    tvEventDate.setText(agencyBean.month + " " + agencyBean.hour);
                }
            }

        } else {
            // New items default to tomorrow at 12:00. The tag is set here so the date check in
            // addTodo passes even if the picker is never opened.
            tv_create_time.setVisibility(View.GONE);
            ll_last_time.setVisibility(View.GONE);
            String tomorowDate = Utils.getDateByDay(1);
            hours = "12:00";
            tvEventDate.setText("明日  " + hours);
            tvEventDate.setTag(tomorowDate);
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_todo;
    }


    /**
     * One handler serves all six clickable views and branches on the view id.
     */
    @OnClick({R.id.tv_event_date, R.id.tv_event_name, R.id.tv_event_phone, R.id.tv_event_msg, R.id.tv_event_call, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_event_date://日期
                // The callback updates three things together: the full text, hours as HH:mm, and
                // the tag as the date alone. These match the two pieces that addTodo joins.
                TimePickerView pvTime = new TimePickerBuilder(AddTodoActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String selectTime = Utils.getTimeFormat(date, "yyyy-MM-dd HH:mm");
                        hours = Utils.getTimeFormat(date, "HH:mm");
                        tvEventDate.setText(selectTime);
                        tvEventDate.setTag(Utils.getTimeFormat(date, "yyyy-MM-dd"));
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分，不显示秒
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build();
                pvTime.setDate(Calendar.getInstance());//默认选中当前时间
                pvTime.show();
                break;
            case R.id.tv_event_name://客户名称
                // Both name and phone open the customer picker with request code 101, which
                // onActivityResult handles.
                Utils.startToActivity(this, ConciseCustomerActivity.class, "", 101);
                break;
            case R.id.tv_event_phone://客户电话
                Utils.startToActivity(this, ConciseCustomerActivity.class, "", 101);
                break;
            case R.id.tv_event_msg://发送短信
                // Nothing happens without a phone number. ACTION_SENDTO with an smsto URI opens a
                // messaging app addressed to that number.
                if (!TextUtils.isEmpty(phone)) {
                    Intent intentPhone = new Intent();
                    intentPhone.setAction(Intent.ACTION_SENDTO);
                    intentPhone.setData(Uri.parse("smsto:" + phone));
                    startActivity(intentPhone);
                }
                break;
            case R.id.tv_event_call://拨打电话(去拨打电话)
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent();
                    // ACTION_DIAL only fills in the dialer, and the user still has to place the
                    // call.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
            case R.id.tv_save://保存
                addTodo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and the current customer is kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Replaces all three customer fields. A customer without a phone leaves phone
                    // empty, so SMS and dialing then do nothing.
                    ConciseCustomerBean.ObjectBean.DataBean bean = (ConciseCustomerBean.ObjectBean.DataBean) data.getSerializableExtra("bean");
                    customer_id = bean.customer_id;
                    name = bean.name;
                    phone = bean.phone;
                    tvEventPhone.setTextColor(getResources().getColor(R.color.color333333));
                    tvEventName.setTextColor(getResources().getColor(R.color.color333333));
                    if (!TextUtils.isEmpty(phone)) {
                        tvEventCall.setTextColor(Color.parseColor("#C5B946"));
                        tvEventMsg.setTextColor(Color.parseColor("#C5B946"));
                    }
                    tvEventName.setText(name);
                    tvEventPhone.setText(Utils.formatPhone(phone));
                    break;
            }
        }
        // Passed on to the base class for every request code and result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 删除事项
     */
    private void deleteEvent() {
        // Loading stays visible until one of the callbacks hides it.
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .url(ApiManager.deleteAgency)
                .addParams("agency_id", "" + agencyBean.agency_id)
                .addParams("status", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("数据请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success is the string code "1", and any other code shows the
                            // server's message. A reply lacking code or message throws and ends in
                            // the generic failure toast.
                            String code = jsonObject.getString("code");
                            if ("1".equals(code)) {
                                // The empty event tagged daibanlist lets subscribers to that tag
                                // react before this screen closes.
                                EventBus.getDefault().post("", "daibanlist");
                                finish();
                            } else {
                                ToastUtils.showToast(AddTodoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared by onError and by parse failures: it hides loading and shows the
                    // given text.
                    public void onExcption(String errorInfo) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(AddTodoActivity.this, errorInfo, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 保存事项（新增或修改）
     */
    private void addTodo() {

        // Content that is only whitespace is rejected like empty content.
        String content = etEventContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入事件内容");
            return;
        }

        // The tag is the date part; without it neither month nor callTime can be built.
        if (tvEventDate.getTag() == null) {
            ToastUtil.showToast(this, "请选择时间");
            return;
        }
        multipleStatusView.showLoading();
        // Worked example: hours "14" becomes "14:00", while a value that already has a colon, such
        // as "09:30", is left as is.
        if (!TextUtils.isEmpty(hours) && !hours.contains(":")) {
            hours = hours + ":00";
        }
        String url = ApiManager.saveAgency;
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uId + "");
        map.put("agency", content);
        map.put("month", tvEventDate.getTag() + "");
        map.put("hour", hours);
        if (customer_id != null && customer_id > 0) {
            map.put("customer_id", customer_id + "");
            map.put("name", name);
        }
        map.put("fstatus", "2");
        // callTime is the tag, a space, hours and ":00" seconds; with hours "14:00" its time part
        // becomes 14:00:00.
        map.put("callTime", tvEventDate.getTag() + " " + hours + ":00");
        // Editing switches to the edit endpoint and adds the item id, plus orderInfoId only when
        // the item has one.
        if (isModify) {
            url = ApiManager.editAgency;
            map.put("agency_id", agencyBean.agency_id + "");
            if (agencyBean.orderInfoId != null) {
                map.put("orderInfoId", agencyBean.orderInfoId + "");
            }
        }


        // Tagging the request with this activity lets OkHttpUtils cancel it by that tag.
        PostFormBuilder builder = OkHttpUtils.post().tag(this).url(url);

        builder.params(map).build()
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
                            JSONObject jsonObject = new JSONObject(response);
                            // The two endpoints answer differently. Edit replies count as success
                            // when code is 0, and a missing code also reads as 0, with error text
                            // in msg. Add replies need the string code "1", with error text in
                            // message.
                            if (isModify) {
                                int code = jsonObject.optInt("code", 0);
                                if (code == 0) {
                                    EventBus.getDefault().post("", "daibanlist");
                                    finish();
                                } else {
                                    ToastUtils.showToast(AddTodoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                                }
                            } else {
                                String code = jsonObject.getString("code");
                                if ("1".equals(code)) {
                                    EventBus.getDefault().post("", "daibanlist");
                                    finish();
                                } else {
                                    ToastUtils.showToast(AddTodoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                }
                            }

                        } catch (Exception e) {
                            // A parse failure here is logged and shown as a toast. Loading was
                            // already hidden above and the screen stays open.
                            e.printStackTrace();
                            onExcption("网络请求失败");
                        }
                    }

                    // Hides loading and toasts the given text; onError and the parse-failure path
                    // above both use it.
                    public void onExcption(String errorInfo) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(AddTodoActivity.this, errorInfo, Toast.LENGTH_SHORT);
                    }
                });

    }

}
