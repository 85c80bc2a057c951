/*
 * Lets the user add a note, or view, edit and delete one passed in as a serializable "data" extra.
 * initView shows today's month and date, initData picks the mode from that extra and fills the
 * fields, and onCalendarSelect keeps the date text in step with the user's choice. Saving and
 * deleting both build a parameter map for getData, which posts it as JSON and, on success, sets
 * RESULT_OK and closes the screen. The mode lives in listBean, which getData and its callback read
 * again.
 */
package com.dorrovel.xkd.view.activity.note;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.NoteList;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*记事本添加页面*/
public class NotePadAddActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener {


    @Bind(R.id.tv_note_add_title_date)
    TextView tvNoteAddTitleDate;
    @Bind(R.id.calendarView)
    CalendarView calendarView;
    @Bind(R.id.tv_note_add_date)
    TextView tvNoteAddDate;
    @Bind(R.id.et_note_add_type)
    EditText etNoteAddType;
    @Bind(R.id.et_note_add_title_content)
    EditText etNoteAddTitleContent;
    @Bind(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Null in add mode; in edit mode, holds the note from the intent. Its presence picks the
     * endpoint, the delete handling and the result messages.
     */
    private NoteList.DataBean.ListBean listBean;
    /**
     * Sent as the owner of a new note and of its notepad type.
     */
    private long userId;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_note_pad_add;
    }

    @Override
    protected void initView() {

        calendarView.setOnCalendarSelectListener(this);
        //设置头部年/月表示
        String time = Utils.getTime(System.currentTimeMillis(), "yyyy年MM月");
        tvNoteAddTitleDate.setText(time);
        tvNoteAddDate.setText(Utils.getTime(System.currentTimeMillis(), "yyyy年MM月dd日"));
    }

    @Override
    protected void initData() {
        // The "data" extra must hold a NoteList.DataBean.ListBean; its presence alone switches the
        // screen to detail mode, with "删除" (delete) on the toolbar.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("data")) {
            listBean = (NoteList.DataBean.ListBean) getIntent().getSerializableExtra("data");
            initToolBar("记事详情", "删除");

            etNoteAddType.setText(listBean.typeName);
            etNoteAddTitleContent.setText(listBean.note);
            List<Calendar> calendars = new ArrayList<Calendar>();
            // useTime must start with a yyyy-MM-dd date. Its first ten characters are split on
            // '-', so the text views keep the leading zeros while Integer.valueOf drops them for
            // the calendar, e.g. "03" becomes 3.
            String[] split = listBean.useTime.substring(0, 10).split("-");
            int y = Integer.valueOf(split[0]);
            int m = Integer.valueOf(split[1]);
            int d = Integer.valueOf(split[2]);

            Map<String, Calendar> map = new HashMap<>();
            Calendar calendar = new Calendar();
            calendar.setDay(d);
            calendar.setYear(y);
            calendar.setMonth(m);
            calendar.setScheme("事");
            calendar.setSchemeColor(0xffe69138);
            // The map holds only the note's own day, so that day alone carries the "事" mark.
            map.put(calendar.toString(), calendar);

            tvNoteAddTitleDate.setText(split[0] + "年" + split[1] + "月");
            tvNoteAddDate.setText(split[0] + "年" + split[1] + "月" + split[2] + "日");
            calendarView.setSchemeDate(map);
        } else {
            initToolBar("添加记事本", null);
        }
        // Read in both modes, because saving needs it whichever endpoint is used.
        userId = Long.valueOf(SharedPreferencesUtil.getUserId(this));
        //删除该条事务
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(NotePadAddActivity.this).setTitle("温馨提醒").setMessage("确定删除吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                Map<String, Object> parms = new HashMap<>();
                                if (listBean != null) {
                                    // A delete goes through getData carrying only the id and
                                    // isDelete=1, and the callback uses that key to choose the
                                    // delete messages.
                                    parms.put("id", listBean.id);
                                    parms.put("isDelete", 1);
                                    getData(parms);
                                }
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Empty, so picking a day outside the calendar's range changes nothing on screen.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @OnClick(R.id.btn_note_save)
    public void onViewClicked() {
        String title = etNoteAddType.getText().toString(),
                content = etNoteAddTitleContent.getText().toString(),
                date = tvNoteAddDate.getText().toString();
        // Checks run in order, category then content then date, and stop at the first empty field
        // with a toast naming it, so no request is sent.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(date)) {
            if (TextUtils.isEmpty(title)) {
                ToastUtil.showToast(NotePadAddActivity.this, "请填写分类");
                return;
            } else if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(NotePadAddActivity.this, "请填写内容");
                return;
            } else if (TextUtils.isEmpty(date)) {
                ToastUtil.showToast(NotePadAddActivity.this, "请选择日期");
                return;
            }
        }


        Map<String, Object> map = new HashMap<>();
        map.put("typeName", title);
        // Text of the form yyyy年MM月dd日 becomes yyyy-MM-dd plus a trailing space. The current
        // HH:mm:ss is then appended, so the string fits the pattern below.
        String replace = date.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", " ");
        String time = Utils.getTime(System.currentTimeMillis(), "HH:mm:ss");
        Date date1 = Utils.StringToDate(replace + time, "yyyy-MM-dd HH:mm:ss");
        // useTime is put as a Date object, so its JSON form depends on how GsonUtils serialises
        // dates.
        map.put("useTime", date1);
        // The category is also sent as a nested notepadType object owned by this user, alongside
        // the flat typeName.
        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("userId", userId);
        typeMap.put("name", title);
        map.put("notepadType", typeMap);
        if (listBean == null) {
            map.put("userId", userId);
            map.put("note", content);
        } else {
            // An existing note sends its id instead of userId. The last "note" entry replaces the
            // earlier one, so the edited content is what gets saved.
            map.put("id", listBean.id);
            map.put("note", listBean.note);
            map.put("id", listBean.id);
            map.put("note", content);
        }

        getData(map);
    }

    /**
     * Shows the loading view, serialises the map with GsonUtils and sends it as a UTF-8 JSON body.
     * The call is kept in mCall.
     */
    private void getData(final Map<String, Object> parms) {
        multipleStatusView.showLoading();
        String json = GsonUtils.toJson(parms);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The endpoint follows listBean, not the map, so a delete from the detail screen also goes
        // to editNote.
        if (listBean == null) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).addNote(body);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).editNote(body);
        }
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> mCall, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                // Success needs HTTP 200 and a body code of 0. Any other body code shows the
                // failure message for the current mode, and any other HTTP status is shown as
                // "error code:" plus its number.
                if (response.code() == 200) {
                    if (response.body().code != 0) {
                        if (listBean == null) {
                            ToastUtil.showToast(NotePadAddActivity.this, "添加失败");
                        } else {
                            // Only the delete dialog puts isDelete, so its presence tells a delete
                            // apart from an edit.
                            boolean isDelete = parms.containsKey("isDelete");
                            if (isDelete) {
                                ToastUtil.showToast(NotePadAddActivity.this, "删除失败");
                            } else {
                                ToastUtil.showToast(NotePadAddActivity.this, "修改失败");
                            }
                        }
                    } else {
                        if (listBean == null) {
                            ToastUtil.showToast(NotePadAddActivity.this, "添加成功");
                        } else {
                            boolean isDelete = parms.containsKey("isDelete");
                            if (isDelete) {
                                ToastUtil.showToast(NotePadAddActivity.this, "删除成功");
                            } else {
                                ToastUtil.showToast(NotePadAddActivity.this, "修改成功");
                            }
                        }
                        // RESULT_OK is set only on success, before finish. Every failure path
                        // leaves the screen open with its input intact.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.showToast(NotePadAddActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> mCall, Throwable throwable) {
                // Transport failures, such as no connection, end here. The loading view is hidden
                // so the user can try again.
                ToastUtil.showToast(NotePadAddActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }


    /**
     * The header follows every selection, while the date that gets saved changes only when isClick
     * is true.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        String month = "";
        // Pads the month to two digits, e.g. 3 becomes "03", to match the yyyy年MM月 text set
        // elsewhere.
        if (calendar.getMonth() < 10) {
            month = "0" + calendar.getMonth();
        } else {
            month = calendar.getMonth() + "";
        }
        tvNoteAddTitleDate.setText(calendar.getYear() + "年" + month + "月");
        if (isClick) {
            // The day is not padded here, e.g. day 5 gives "5日", which onViewClicked turns into
            // "-5 " before parsing.
            tvNoteAddDate.setText(calendar.getYear() + "年" + month + "月" + calendar.getDay() + "日");
        }
    }

}
