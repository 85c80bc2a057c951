/*
 * Shows one to-do item fetched by id and lets the user edit it, mark it done or delete it, with
 * call, text and bill shortcuts in a header. initView wires the toolbar delete button and builds
 * the list with a header holder. initData reads the id from the intent and starts a Retrofit load;
 * its response fills the header and the finished bar and adds at most one list row. Both delete
 * and finish go through finishedEvent, which posts a status to the server and, on success,
 * broadcasts the "daibanlist" tag before closing. The same tag, received from anywhere, also
 * closes this screen.
 */
package com.dorrovel.xkd.view.activity.todo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.Zhangdandetail;
import com.dorrovel.xkd.view.adapter.TodoDetailsAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.TodoDetailsBean;
import com.minenor.baselibrary.net.ServerApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

public class TodoDetailsActivity extends BaseActivity {
    @Bind(R.id.rv_todo_list)
    RecyclerView rvTodoList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_todo_edit)
    TextView tvTodoEdit;
    @Bind(R.id.tv_todo_finished)
    TextView tvTodoFinished;
    @Bind(R.id.ll_todo_finished)
    LinearLayout ll_todo_finished;
    /**
     * Adapter for the list under the header; it receives at most one row, which is the loaded item
     * itself.
     */
    private TodoDetailsAdapter mAdapter;
    private View headerView;
    /**
     * Set from the launching intent. It is 0 when the extra is missing, and that 0 is then sent as
     * is to both server calls.
     */
    private long agency_id;
    /**
     * Null until findAgencyById succeeds. The edit, call, message and bill handlers all check it,
     * so taps made before loading finishes do nothing.
     */
    private TodoDetailsBean.DataBean.AgencyBean agencyBean;
    /**
     * Created in initAdapter and read by the load callback, so initAdapter must have run before a
     * response arrives.
     */
    private ViewHolder viewHolder;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_todo_details;
    }


    @Override
    protected void initView() {
        // onDestroy undoes this registration; without it the bus would keep delivering the
        // daibanlist tag to a finished activity.
        EventBus.getDefault().register(this);
        initToolBar("事项详情", "删除");
        // Tapping the right-hand toolbar text asks for confirmation before deleting.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(TodoDetailsActivity.this)
                        .content("确定要删除事项吗？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // onAny fires for every button, so only the positive button sends
                                // the request; the dialog is dismissed in either case.
                                if (which == DialogAction.POSITIVE) {
                                    // Status "1" is sent for a deletion; the finished button sends
                                    // "2" to the same endpoint.
                                    finishedEvent("1");
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        initAdapter();
    }

    @Override
    protected void initData() {
        agency_id = getIntent().getLongExtra("parameter", 0);
        findAgencyById();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_todo_edit, R.id.tv_todo_finished})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_todo_edit:
                // Editing needs the loaded item, so taps made before the first successful load are
                // ignored.
                if (agencyBean != null) {
                    Intent intent = new Intent(this, AddTodoActivity.class);
                    intent.putExtra("parameter", agencyBean);
                    // The creation label is passed exactly as displayed, for example "3天前创建", not
                    // as a date.
                    intent.putExtra("create", viewHolder.tvCreateTime.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.tv_todo_finished:
                new MaterialDialog.Builder(TodoDetailsActivity.this)
                        .content("确定事项完成了吗？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    // Status "2" goes to the same request that deletion uses with
                                    // "1".
                                    finishedEvent("2");
                                }
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Any post with this tag closes the screen. finishedEvent posts the tag itself and then also
     * calls finish.
     */
    @Subscriber(tag = "daibanlist")
    private void onRefulsh(String string) {
        finish();
    }

    public void initAdapter() {
        // Inflated with no parent because the adapter attaches it as a header; with a null root,
        // the layout params of the layout's root tag are not applied at inflation.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_todo_details, null);
        viewHolder = new ViewHolder(headerView);
        rvTodoList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TodoDetailsAdapter(R.layout.todo_list_msg_item);
        rvTodoList.setAdapter(mAdapter);
        mAdapter.addHeaderView(headerView);
        viewHolder.tvEventCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard checks the bean's phone, but the number dialed is the header text,
                // which the load callback set from that same phone.
                if (agencyBean != null && !TextUtils.isEmpty(agencyBean.phone)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + viewHolder.tvEventPhone.getText().toString());
                    intent.setData(data);
                    startActivity(intent);
                }

            }
        });
        viewHolder.tvEventMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agencyBean != null && !TextUtils.isEmpty(agencyBean.phone)) {
                    Intent intent = new Intent();
                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // number; nothing is sent until the user sends it.
                    intent.setAction(Intent.ACTION_SENDTO);
                    Uri data = Uri.parse("smsto:" + viewHolder.tvEventPhone.getText().toString());
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
        viewHolder.tvBillDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bill row is visible only when orderInfoId is non-null, and this check
                // repeats that rule for the tap.
                if (agencyBean != null && agencyBean.orderInfoId != null) {
                    Intent intent = new Intent(TodoDetailsActivity.this, Zhangdandetail.class);
                    // Concatenating with an empty string makes the id a String extra.
                    intent.putExtra("order_info_id", "" + agencyBean.orderInfoId);
                    startActivity(intent);
                }
            }
        });
    }

    public void findAgencyById() {
        // Both callbacks hide this loading overlay again.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findAgencyById(agency_id, uId);
        mCall.enqueue(new retrofit2.Callback<TodoDetailsBean>() {
            @Override
            public void onResponse(Call<TodoDetailsBean> call, Response<TodoDetailsBean> response) {
                // The binder's unbind sets this field to null, so a null here means the views are
                // gone and the response is dropped.
                if (multipleStatusView == null) return;
                multipleStatusView.hideLoading();
                // Success needs HTTP 200 and an application code of 0. A 200 with any other code
                // shows the server's msg, and anything else shows the HTTP code, for example
                // "error code:500".
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    agencyBean = response.body().data.agency;
                    // Makes sure the time always contains a colon: empty becomes "00:00", "9"
                    // becomes "9:00", and a value that already has a colon is kept.
                    if (TextUtils.isEmpty(agencyBean.hour)) {
                        agencyBean.hour = "00:00";
                    }
                    if (!agencyBean.hour.contains(":")) {
                        agencyBean.hour += ":00";
                    }
                    viewHolder.etEventContent.setText(agencyBean.agency);
                    // daySub counts days since creation: 0 shows "今日创建" (created today), and 3
                    // shows "3天前创建".
                    if (response.body().data.daySub == 0) {
                        viewHolder.tvCreateTime.setText("今日创建");
                    } else {
                        viewHolder.tvCreateTime.setText(response.body().data.daySub + "天前创建");
                    }
                    viewHolder.tvBillDetails.setVisibility(response.body().data.agency.orderInfoId == null ? View.GONE : View.VISIBLE);
                    viewHolder.tvEventName.setText(response.body().data.agency.name);
                    viewHolder.tvEventPhone.setText(response.body().data.agency.phone);
                    // With no phone, call and message are drawn in the muted resource color, and
                    // their click handlers also ignore taps in that case.
                    if (TextUtils.isEmpty(response.body().data.agency.phone)) {
                        viewHolder.tvEventCall.setTextColor(getResources().getColor(R.color.help_button_view));
                        viewHolder.tvEventMsg.setTextColor(getResources().getColor(R.color.help_button_view));
                    } else {
                        viewHolder.tvEventCall.setTextColor(Color.parseColor("#C5B946"));
                        viewHolder.tvEventMsg.setTextColor(Color.parseColor("#C5B946"));
                    }
                    // The finish bar is hidden when the item's status is "1".
                    ll_todo_finished.setVisibility(TextUtils.equals(agencyBean.status, "1") ? View.GONE : View.VISIBLE);
                    String s = response.body().data.agency.month;
                    Date strDate = Utils.getStringToDate(s, "yyyy-MM-dd");
                    // now is today's date formatted and parsed back, which drops the time of day
                    // so that it compares at day precision with the yyyy-MM-dd due date.
                    Date now = Utils.getStringToDate(Utils.getTimeFormat(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
                    long between = Utils.getBetweenDays(Utils.getTimeFormat(new Date(), "yyyy-MM-dd"), s);
                    // The before test picks the wording for between equal to 1: "明日" (tomorrow)
                    // for a future date and "昨日" (yesterday) otherwise. A value of 0 gives "今日"
                    // (today) in both branches, and any other value shows the raw month and hour.
                    if (now.before(strDate)) {
                        if (between == 0) {
                            viewHolder.tvEventDate.setText("今日  " + agencyBean.hour);
                        } else if (between == 1) {
                            viewHolder.tvEventDate.setText("明日  " + agencyBean.hour);
                        } else {
                            viewHolder.tvEventDate.setText(agencyBean.month + " " + agencyBean.hour);
                        }
                    } else {
                        if (between == 0) {
                            viewHolder.tvEventDate.setText("今日  " + agencyBean.hour);
                        } else if (between == 1) {
                            viewHolder.tvEventDate.setText("昨日  " + agencyBean.hour);
                        } else {
                            viewHolder.tvEventDate.setText(agencyBean.month + " " + agencyBean.hour);
                        }
                    }
                    // A row is added only when customer_id is set and fstatus is not "2";
                    // otherwise the list holds only the header.
                    if (agencyBean.customer_id != null && !TextUtils.equals(agencyBean.fstatus, "2")) {
                        List<TodoDetailsBean.DataBean.AgencyBean> agencyBeanList = new ArrayList<>();
                        agencyBeanList.add(response.body().data.agency);
                        mAdapter.setNewData(agencyBeanList);
                    }
                } else if (response.code() == 200) {
                    ToastUtils.showToast(TodoDetailsActivity.this, response.body().msg, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(TodoDetailsActivity.this, "error code:" + response.code(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<TodoDetailsBean> call, Throwable t) {
                // Same unbound-view guard as in onResponse.
                if (multipleStatusView == null) return;
                multipleStatusView.hideLoading();
                ToastUtils.showToast(TodoDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT);
            }
        });
    }

    private void finishedEvent(String status) {
        // Every path through the callbacks below hides this overlay again.
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.deleteAgency)
                .addParams("agency_id", agency_id + "")
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        onExcption("数据请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This endpoint reports success as code "1", unlike the 0 that
                            // findAgencyById checks.
                            if ("1".equals(jsonObject.getString("code"))) {
                                // Broadcasts the change on the daibanlist tag so that subscribers,
                                // this screen included, can react; finish is still called directly
                                // afterwards.
                                EventBus.getDefault().post("", "daibanlist");
                                finish();
                            } else {
                                ToastUtils.showToast(TodoDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or that lacks code or message, ends up here
                            // and is shown as a request failure.
                            onExcption("网络请求失败");
                        }
                    }

                    // Shared by onError and the parse-failure path, so both hide the loading view
                    // before showing the toast.
                    public void onExcption(String Msg) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(TodoDetailsActivity.this, Msg, Toast.LENGTH_SHORT);
                    }
                });


    }

    /**
     * Holds the header's views. Being static, it keeps no reference to the activity; ButterKnife
     * fills its fields from the header view in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.et_event_content)
        TextView etEventContent;
        @Bind(R.id.tv_create_time)
        TextView tvCreateTime;
        @Bind(R.id.tv_bill_details)
        TextView tvBillDetails;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
