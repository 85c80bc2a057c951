/*
 * Shows one user's notes as a paged list under a month calendar and marks the days of the shown
 * month that have notes. The user can filter the list by day or by note type, and can rename or
 * delete types in a dialog. Every list request goes through getDatas with the shared parms map.
 * Each entry point (first load, return from the add screen, type pick, day tap, load-more, type
 * edit) first sets pageNumber and strips the keys that request must not carry. initAdapter
 * replaces the rows on page 1 and appends later pages, while type renames are gathered per row in
 * etTextAry and sent in one batch through getEditTypeData.
 */
package com.dorrovel.xkd.view.activity.note;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.NoteListAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.NoteAllList;
import com.minenor.baselibrary.bean.NoteList;
import com.minenor.baselibrary.bean.NoteTypeListBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own calendar-select, load-more and note-click listener. initAdapter registers all
 * three the first time it runs, so calendar selections are not handled before that.
 */
public class NotePadListActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rv_notepad_list)
    RecyclerView rvNotepadList;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.calendarView)
    CalendarView calendarView;
    @Bind(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @Bind(R.id.tv_note_add_title_date)
    TextView tvNoteAddTitleDate;
    /**
     * Header shown above the note rows, and the view shown when there are none. Each carries its
     * own type and date TextViews, and every handler writes both copies so whichever one is
     * visible shows the same filter.
     */
    private View headView;
    private View emptyView;

    private NoteListAdapter mAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * 1-based page index, copied into parms before each list request. Load-more raises it, a
     * failed load of a later page lowers it back, and initAdapter reads it to choose between
     * replacing and appending.
     */
    private int pageNumber;
    /**
     * Used by the list queries; the type delete request sends a copy of it. List requests must drop "id" and
     * "isDelete". The delete request drops the paging keys, "useTime" and "typeName". Every caller
     * that reuses this map keeps to that rule, so a new caller must too.
     */
    private Map<String, Object> parms = new HashMap<>();
    /**
     * Holds only the rows of the latest successful response, not the whole list; the adapter is
     * what accumulates pages.
     */
    private List<NoteList.DataBean.ListBean> list = new ArrayList<>();
    private List<NoteTypeListBean.DataBean> typeList = new ArrayList<>();
    /**
     * Last hasNextPage value from the server; onLoadMoreRequested fetches another page only while
     * it is true.
     */
    private boolean isLoadMore;
    /**
     * The type TextViews keep the selected type's id as a long tag and its name as text.
     * getEditTypeData compares that tag against the ids of deleted or renamed types.
     */
    private TextView tv_note_type, tv_note_date, tv_note_empty_type, tv_note_empty_date;
    private LinearLayout ll_note_type, ll_note_empty_type;
    private NoteTypeListAdapter typeListAdapter;
    /**
     * Read through SharedPreferencesUtil in initView. initData puts it into parms, so initView has
     * to run first or the list request sends 0.
     */
    private long userId;
    /**
     * Month key in yyyy-MM form for getAllData. It is set from today in initView and from every
     * calendar selection, so a return from the add screen re-marks whichever month is shown.
     */
    String start_time;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_note_pad_list;
    }

    @Override
    protected void initView() {
        initToolBar("记事本", "新建");
        userId = Long.valueOf(SharedPreferencesUtil.getUserId(this));
        headView = View.inflate(this, R.layout.note_layout_header, null);
        emptyView = View.inflate(this, R.layout.note_layout_empty, null);
        tv_note_type = (TextView) headView.findViewById(R.id.tv_note_type);
        tv_note_date = (TextView) headView.findViewById(R.id.tv_note_date);
        ll_note_type = (LinearLayout) headView.findViewById(R.id.ll_note_type);
        ll_note_empty_type = (LinearLayout) emptyView.findViewById(R.id.ll_note_type);
        tv_note_empty_type = (TextView) emptyView.findViewById(R.id.tv_note_type);
        tv_note_empty_date = (TextView) emptyView.findViewById(R.id.tv_note_date);
        // Both this button and a note click start the add screen with request code 101.
        // onActivityResult reloads only for that code with RESULT_OK.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotePadListActivity.this, NotePadAddActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        // The type rows in the header and in the empty view behave alike. Each fetches the type
        // list, and a successful fetch opens the dialog.
        ll_note_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTypeData();
            }
        });
        ll_note_empty_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTypeData();
            }
        });
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        String format = Utils.getTime(System.currentTimeMillis(), "yyyy年MM月");
        tvNoteAddTitleDate.setText(format);
        // Replacing the year marker with a dash and dropping the month marker turns the formatted
        // title into the yyyy-MM key, so the title and the marked month start out matching.
        start_time = format.replaceAll("年", "-").replaceAll("月", "");
        getAllData(start_time);
    }

    @Override
    protected void initData() {
        // Starts from page 1 with 15 rows and no day filter, so useTime is removed even if an
        // earlier selection set it. id and isDelete are dropped as the parms rule requires.
        pageNumber = 1;
        parms.put("pageSize", 15);
        parms.put("userId", userId);
        parms.put("pageNumber", pageNumber);
        parms.remove("useTime");
        parms.remove("id");
        parms.remove("isDelete");
        getDatas();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload goes back to page 1 but leaves typeName and useTime in parms, so the current
        // type and day filters still apply. getAllData then refreshes the day marks of the month
        // held in start_time.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            pageNumber = 1;
            parms.put("pageNumber", pageNumber);
            parms.remove("id");
            parms.remove("isDelete");
            getDatas();
            getAllData(start_time);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void getDatas() {
        // A page 1 request clears isLoadMore first. If that request fails, the flag stays false
        // and the next load-more shows the end footer instead of asking for page 2.
        if (pageNumber == 1) {
            isLoadMore = false;
        }
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getNoteList(parms);
        mCall.enqueue(new Callback<NoteList>() {
            @Override
            public void onResponse(Call<NoteList> call, Response<NoteList> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // Only this page is kept in list. loadMoreComplete clears the loading
                        // footer before initAdapter replaces or appends the rows according to
                        // pageNumber.
                        list = response.body().data.list;
                        isLoadMore = response.body().data.hasNextPage;
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                        }
                        initAdapter();
                    } else {
                        // On any failure, step back so the next load-more asks for the same page
                        // again, and show the fail footer (a tap on it retries).
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreFail();
                        }
                        ToastUtil.showToast(NotePadListActivity.this, response.body().msg);
                    }
                } else {
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    if (mAdapter != null) {
                        mAdapter.loadMoreComplete();
                        mAdapter.loadMoreFail();
                    }
                    ToastUtil.showToast(NotePadListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<NoteList> call, Throwable t) {
                ToastUtil.showToast(NotePadListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
                // For example, a pageNumber of 3 falls back to 2, and the next load-more raises it
                // to 3 and requests that page again; page 1 is never lowered.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Fetches every note of one month and turns each note's day into a calendar scheme entry. Only
     * the day marks change, not the note list.
     */
    private void getAllData(String start_time) {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getNoteAllList(start_time, userId);
        mCall.enqueue(new Callback<NoteAllList>() {
            @Override
            public void onResponse(Call<NoteAllList> call, Response<NoteAllList> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        List<NoteAllList.DataBean> dataBeans = response.body().data;
                        List<com.haibin.calendarview.Calendar> calendars = new ArrayList<>();
                        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            // The first ten characters of useTime are split on dashes into year,
                            // month and day. A shorter useTime throws
                            // StringIndexOutOfBoundsException, and a non-numeric part throws
                            // NumberFormatException inside the callback.
                            String[] split = dataBeans.get(i).useTime.substring(0, 10).split("-");
                            int year = Integer.valueOf(split[0]);
                            int month = Integer.valueOf(split[1]);
                            int day = Integer.valueOf(split[2]);
                            com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
                            calendar.setDay(day);
                            calendar.setYear(year);
                            calendar.setMonth(month);
                            calendar.setScheme("事");
                            calendar.setSchemeColor(Color.parseColor("#FF4500"));
                            map.put(calendar.toString(), calendar);
                        }
                        // Reached only for body code 0. A nonzero code shows no message and leaves
                        // the earlier marks in place.
                        calendarView.setSchemeDate(map);
                    }
                } else {
                    ToastUtil.showToast(NotePadListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<NoteAllList> call, Throwable t) {
                ToastUtil.showToast(NotePadListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }


    /**
     * Loads the user's note types. A successful load resets edit mode and pending edits and opens
     * the dialog, and it is also how the dialog is refreshed after each successful type edit.
     */
    private void getTypeData() {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getNoteTypeList(userId);
        mCall.enqueue(new Callback<NoteTypeListBean>() {
            @Override
            public void onResponse(Call<NoteTypeListBean> call, Response<NoteTypeListBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        typeList = response.body().data;
                        isEdit = false;
                        etTextAry.clear();
                        show();
                    } else {
                        ToastUtil.showToast(NotePadListActivity.this, "获取失败");
                    }
                } else {
                    ToastUtil.showToast(NotePadListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<NoteTypeListBean> call, Throwable t) {
                ToastUtil.showToast(NotePadListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });

    }

    /**
     * Sends one JSON array of type maps. When maps is null, the single delete map is wrapped into
     * a one-element list; otherwise the rename batch is sent. Exactly one of map and maps is
     * expected to be non-null, and the response branch depends on whether map carries isDelete.
     */
    private void getEditTypeData(final Map<String, Object> map, final List<Map<String, Object>> maps) {
        multipleStatusView.showLoading();
        String jsonStr;
        if (maps == null) {
            List<Map<String, Object>> listMap = new ArrayList<>();
            listMap.add(map);
            jsonStr = GsonUtils.toJson(listMap);
        } else {
            jsonStr = GsonUtils.toJson(maps);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).editNoteType(requestBody);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        getTypeData();
                        // After a delete, the list is reset only when the deleted id equals the
                        // header or empty-view type tag. For example, deleting type 7 while type 7
                        // is selected clears both type texts and reloads page 1 without typeName;
                        // deleting another type leaves the list alone.
                        if (map != null && map.containsKey("isDelete")) {
                            if (tv_note_type.getTag() != null && (long) tv_note_type.getTag() == (long) map.get("id")
                                    || tv_note_empty_type.getTag() != null && (long) tv_note_empty_type.getTag() == (long) map.get("id")) {
                                tv_note_type.setText("");
                                tv_note_empty_type.setText("");
                                pageNumber = 1;
                                parms.put("pageSize", 15);
                                parms.put("pageNumber", pageNumber);
                                parms.remove("typeName");
                                parms.remove("id");
                                parms.remove("isDelete");
                                getDatas();
                            }
                        } else {
                            // After a batch rename the list always reloads from page 1, and
                            // typeName is dropped here before being rebuilt below.
                            pageNumber = 1;
                            parms.put("pageSize", 15);
                            parms.put("pageNumber", pageNumber);
                            parms.remove("id");
                            parms.remove("typeName");
                            parms.remove("name");
                            parms.remove("isDelete");
                            // When a type is selected, typeName starts as the header's text (if
                            // non-empty) and is replaced by the new name if the selected id is in
                            // the batch. For example, with id 7 selected and shown as A, a batch
                            // renaming 7 to B makes both texts and typeName B before getDatas.
                            // This branch reads maps, so it needs the batch the rename path
                            // passes.
                            if (tv_note_type.getTag() != null || tv_note_empty_type.getTag() != null) {
                                long typeId = tv_note_type.getTag() != null ? (long) tv_note_type.getTag() : (long) tv_note_empty_type.getTag();
                                String typeName = tv_note_type.getText().toString();
                                if (!TextUtils.isEmpty(typeName)) {
                                    parms.put("typeName", typeName);
                                }
                                for (Map<String, Object> map : maps) {
                                    if (typeId == (long) map.get("id")) {
                                        tv_note_type.setText((String) map.get("name"));
                                        tv_note_empty_type.setText((String) map.get("name"));
                                        parms.put("typeName", (String) map.get("name"));
                                        break;
                                    }
                                }
                            }
                            getDatas();
                        }
                    } else {
                        ToastUtil.showToast(NotePadListActivity.this, "获取失败");
                    }
                } else {
                    ToastUtil.showToast(NotePadListActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                ToastUtil.showToast(NotePadListActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    /**
     * Builds the note adapter once, attaching the header, empty view, load-more, note-click and
     * calendar-select listeners. Later calls only feed it the rows held in list.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mAdapter = new NoteListAdapter(R.layout.note_list_item);
            rvNotepadList.setLayoutManager(mLayoutManager);
            rvNotepadList.setAdapter(mAdapter);
            mAdapter.addHeaderView(headView);
            mAdapter.setEmptyView(emptyView);
            mAdapter.setOnLoadMoreListener(this, rvNotepadList);
            mAdapter.setOnItemClickListener(this);
            calendarView.setOnCalendarSelectListener(this);
        }
        // Page 1 replaces the rows and any later page is appended, so pageNumber must still match
        // the page in list when this runs.
        if (pageNumber == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    /**
     * Builds the type adapter for the dialog's RecyclerView after each null reset. Every path that
     * dismisses the dialog sets typeListAdapter to null, so the next show attaches a fresh adapter
     * to the newly looked-up RecyclerView.
     */
    private void initTypeAdapter() {
        if (typeListAdapter == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            typeListAdapter = new NoteTypeListAdapter(R.layout.popu_note_item);
            rv_notepad_pop.setLayoutManager(mLayoutManager);
            rv_notepad_pop.setAdapter(typeListAdapter);
            typeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Outside edit mode, a row pick selects the type: both type views get its id
                    // and name, parms gets typeName, the list reloads from page 1 and the dialog
                    // closes.
                    if (!isEdit) {
                        tv_note_type.setTag(typeList.get(position).id);
                        tv_note_type.setText(typeList.get(position).name);
                        tv_note_empty_type.setTag(typeList.get(position).id);
                        tv_note_empty_type.setText(typeList.get(position).name);
                        pageNumber = 1;
                        parms.put("typeName", typeList.get(position).name);
                        parms.put("pageSize", 15);
                        parms.put("pageNumber", pageNumber);
                        parms.remove("id");
                        parms.remove("isDelete");
                        getDatas();
                        dialogPlus.dismiss();
                        typeListAdapter = null;
                    }
                }
            });
        }
        typeListAdapter.setNewData(typeList);

    }

    /**
     * Opens the add screen for an existing note and passes it as the data extra. The row object is
     * cast to Serializable, so the note bean has to implement it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(NotePadListActivity.this, NotePadAddActivity.class);
        intent.putExtra("data", (Serializable) mAdapter.getData().get(position));
        startActivityForResult(intent, 101);
    }

    @Override
    public void onLoadMoreRequested() {
        // The index advances only when the last response reported a next page. The type and day
        // filters in parms are kept, so later pages follow the same query; otherwise the adapter
        // shows its end footer.
        if (isLoadMore) {
            pageNumber++;
            parms.put("pageSize", 15);
            parms.put("pageNumber", pageNumber);
            parms.remove("id");
            parms.remove("isDelete");
            getDatas();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Each row is an EditText holding a type name. In edit mode the row is editable and shows a
     * delete icon; otherwise a tap selects the type. One shared watcher is attached while a row is
     * on screen, and etFocusPos tells the watcher and the attach and detach hooks which row is
     * being edited.
     */
    public class NoteTypeListAdapter extends BaseQuickAdapter<NoteTypeListBean.DataBean, BaseViewHolder> {
        public NoteTypeListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            // Removing the watcher on detach keeps rows that are off screen from writing into
            // etTextAry. The keyboard is hidden only when the row leaving is the one with focus.
            super.onViewDetachedFromWindow(holder);
            ((EditText) holder.getView(R.id.tv_popup_name)).removeTextChangedListener(watcher);
            ((EditText) holder.getView(R.id.tv_popup_name)).clearFocus();
            if (etFocusPos == holder.getAdapterPosition()) {
                inputMethodManager.hideSoftInputFromWindow(((EditText) holder.getView(R.id.tv_popup_name)).getWindowToken(),
                        0); //强制隐藏键盘
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ((EditText) holder.getView(R.id.tv_popup_name)).addTextChangedListener(watcher);
            // When the focused row comes back, focus is restored with the caret placed after its
            // last character.
            if (etFocusPos == holder.getAdapterPosition()) {
                ((EditText) holder.getView(R.id.tv_popup_name)).requestFocus();
                ((EditText) holder.getView(R.id.tv_popup_name)).setSelection(((EditText) holder.getView
                        (R.id.tv_popup_name)).getText().length());
            }
        }

        @SuppressLint("ResourceType")
        @Override
        protected void convert(final BaseViewHolder helper, final NoteTypeListBean.DataBean item) {
            final EditText name = helper.getView(R.id.tv_popup_name);
            final ImageView del = helper.getView(R.id.iv_popup_del);
            // Non-recyclable holders keep each row's EditText and listeners tied to one position
            // instead of being rebound to another type.
            helper.setIsRecyclable(false);
            // A pending edit from etTextAry is shown only for a type whose stored name is empty.
            // For example, a type with an empty name and a pending edit of X shows X, while a
            // named type always shows its stored name.
            if (TextUtils.isEmpty(item.name)) {
                if (etTextAry.get(helper.getAdapterPosition()) != null
                        && !TextUtils.isEmpty((String) etTextAry.get(helper.getAdapterPosition()).get("name"))) {
                    name.setText((String) etTextAry.get(helper.getAdapterPosition()).get("name"));
                } else {
                    name.setText(item.name);
                }
            } else {
                name.setText(item.name);
            }
            // In edit mode the field takes focus and accepts typing. Outside edit mode it is not
            // focusable, so a tap goes to its click listener and selects the type.
            if (isEdit) {
                name.setFocusableInTouchMode(true);
                name.setFocusable(true);
                name.requestFocus();
            } else {
                name.setFocusable(false);
                name.setFocusableInTouchMode(false);
            }
            if (isEdit) {
                name.setBackgroundResource(R.drawable.shape_edit_bg);
            } else {
                name.setBackgroundResource(getResources().getColor(R.color.transparent));
            }
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEdit) {
                        tv_note_type.setTag(item.id);
                        tv_note_type.setText(item.name);
                        tv_note_empty_type.setTag(item.id);
                        tv_note_empty_type.setText(item.name);
                        pageNumber = 1;
                        parms.put("typeName", item.name);
                        parms.put("pageSize", 15);
                        parms.put("pageNumber", pageNumber);
                        parms.remove("id");
                        parms.remove("isDelete");
                        getDatas();
                        dialogPlus.dismiss();
                        typeListAdapter = null;
                    }
                }
            });
            del.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request sends a copy of parms with "id" and "isDelete" = 1, after
                    // stripping the list-only keys.
                    Map<String, Object> delParms = new HashMap<>(parms);
                    delParms.put("id", item.id);
                    delParms.put("isDelete", 1);
                    delParms.remove("pageNumber");
                    delParms.remove("pageSize");
                    delParms.remove("useTime");
                    delParms.remove("typeName");
                    // A non-null map carrying isDelete routes the response to the delete branch of
                    // getEditTypeData, and the delete icon shows only in edit mode.
                    getEditTypeData(delParms, null);
                }
            });
            name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        etFocusPos = helper.getAdapterPosition();
                    }
                }
            });

        }
    }


    /**
     * Position of the row being edited in the type dialog, or -1 when no row has been focused yet.
     */
    int etFocusPos = -1;
    /**
     * A single watcher shared by every visible type row. Before a change it settles which row is
     * being edited, and after the change it records that row's new text.
     */
    final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This watcher is shared by all rows. If the text before the change is the focused
            // row's current text, that row is kept. Otherwise it finds the edited row by matching
            // the text against the type names, and the first equal name wins. If nothing matches,
            // the index set on focus is kept.
            if (etFocusPos >= 0 && etFocusPos < typeList.size()) {
                Map<String, Object> pending = etTextAry.get(etFocusPos);
                String current = pending != null ? (String) pending.get("name") : typeList.get(etFocusPos).name;
                if (TextUtils.equals(current, s.toString())) {
                    return;
                }
            }
            int i = -1;
            for (NoteTypeListBean.DataBean bean : typeList) {
                i++;
                if (TextUtils.equals(bean.name, s.toString())) {
                    etFocusPos = i;
                    break;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Saves the pending rename as an id and name map at etFocusPos, replacing any earlier
            // one for that row. etFocusPos must point at a valid row of typeList.
            Map<String, Object> map = new HashMap<>();
            map.put("id", typeList.get(etFocusPos).id);
            map.put("name", s.toString());
            etTextAry.put(etFocusPos, map);
        }
    };

    /**
     * Built once with setCancelable(false) and reused afterwards. It is dismissed from the cancel
     * button and from the two type-pick handlers.
     */
    DialogPlus dialogPlus;
    RecyclerView rv_notepad_pop;
    /**
     * Edit mode of the type dialog, read by convert, the row-pick handlers and the toggle button.
     * getTypeData and show reset it to false.
     */
    boolean isEdit;

    TextView tvEdit;

    /**
     * Opens the type dialog in view mode with no pending edits. The dialog is reused, but its
     * views and listeners are looked up and set again on each call.
     */
    private void show() {
        isEdit = false;
        etTextAry.clear();
        if (dialogPlus == null) {
            dialogPlus = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.activity_note_type_popwin))
                    .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                    .setGravity(Gravity.CENTER)
                    .setCancelable(false)
                    .create();
        }
        dialogPlus.show();
        View holderView = dialogPlus.getHolderView();
        tvEdit = (TextView) holderView.findViewById(R.id.tv_notepad_edit);
        TextView tvCancle = (TextView) holderView.findViewById(R.id.tv_notepad_cancel);
        rv_notepad_pop = (RecyclerView) holderView.findViewById(R.id.rv_notepad_pop);
        // isEdit was just cleared, so the button always starts on its view-mode label.
        tvEdit.setText(isEdit ? "完成" : "编辑");
        initTypeAdapter();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo(); //收起键盘
                dialogPlus.dismiss();
                typeListAdapter = null;
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label, not isEdit, decides the direction: the view-mode label
                // enters edit mode, and the other label tries to save.
                if (TextUtils.equals(tvEdit.getText().toString(), "编辑")) {
                    tvEdit.setText("完成");
                    isEdit = true;
                } else {
                    isEdit = false;
                    tvEdit.setText("编辑");
                    // A position is sent only if etTextAry holds an edit there whose id matches
                    // the type at that position. For example, three types with edits at positions
                    // 0 and 2 give two maps; if either name is empty, edit mode is restored, a
                    // toast is shown and nothing is sent.
                    int i = -1;
                    boolean isEmpty = false;
                    final List<Map<String, Object>> maps = new ArrayList<>();
                    for (NoteTypeListBean.DataBean bean : typeList) {
                        i++;

                        Map<String, Object> map = new HashMap<>();
                        if (etTextAry.get(i) == null) {
                            continue;
                        }
                        if (bean.id == (long) etTextAry.get(i).get("id")) {
                            map.put("id", bean.id);
                            map.put("name", etTextAry.get(i).get("name"));
                            if (!isEmpty) {
                                if (TextUtils.isEmpty((String) etTextAry.get(i).get("name"))) {
                                    isEmpty = true;
                                }
                            }
                            maps.add(map);
                        }
                    }
                    // With no pending edits nothing is sent, and the dialog simply returns to view
                    // mode.
                    if (maps.size() > 0) {
                        if (isEmpty) {
                            tvEdit.setText("完成");
                            isEdit = true;
                            ToastUtil.showToast(NotePadListActivity.this, "名称不能为空");
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive() && getCurrentFocus() != null)
                            if (getCurrentFocus().getWindowToken() != null) {
                                imm.hideSoftInputFromWindow(NotePadListActivity.this.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        // The batch request is posted 400 ms after the keyboard hide is requested;
                        // maps is final so the delayed runnable can send it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getEditTypeData(null, maps);
                            }
                        }, 400);
                    }
                }
                // Rebinding every row makes focusability, backgrounds and delete icons follow the
                // new isEdit.
                if (typeListAdapter != null) {
                    typeListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Hides the keyboard, then re-applies the first page to the note list 400 ms later when only
     * that page is loaded.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // If no list page has arrived yet, initAdapter builds the note adapter here and fills it
        // with the empty initial list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageNumber == 1) {
                    initAdapter();
                }
            }
        }, 400);
    }

    /**
     * Pending renames keyed by row position in the type dialog, each one an id and name map.
     * Because it is static, every instance of this activity shares it; it is cleared when types
     * load successfully and when the dialog opens.
     */
    public static SparseArray<Map<String, Object>> etTextAry = new SparseArray<>();

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Month and day are padded to two digits, so month 3 and day 9 become 03 and 09, and
     * start_time follows every selection. A click filters the list to that day through useTime at
     * midnight and resets to page 1, keeping typeName. Otherwise only the month title and its day
     * marks are refreshed, and the list stays as it is.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        String month, day;
        month = calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : (calendar.getMonth() + "");
        day = calendar.getDay() < 10 ? ("0" + calendar.getDay()) : (calendar.getDay() + "");
        start_time = calendar.getYear() + "-" + month;
        if (isClick) {
            tv_note_date.setText(calendar.getYear() + "年" + month + "月" + day + "日");
            tv_note_empty_date.setText(calendar.getYear() + "年" + month + "月" + day + "日");
            pageNumber = 1;
            parms.put("pageSize", 15);
            parms.put("useTime", calendar.getYear() + "-" + month + "-" + day + " 00:00:00");
            parms.put("pageNumber", pageNumber);
            parms.remove("id");
            parms.remove("isDelete");
            getDatas();
        } else {
            tvNoteAddTitleDate.setText(calendar.getYear() + "年" + month + "月");
            getAllData(start_time);
        }
    }


}
