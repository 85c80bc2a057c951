/*
 * Shows the device's phone contacts minus those the server already lists for the current store,
 * lets the user pick some, and posts the picks back as a JSON array. onCreate binds the views and
 * then calls initTitleBar, initView and initData. initTitleBar wires back, confirm and select-all;
 * initView sets up the list, item toggling and search; initData fetches the server list and reads
 * the contacts. The fields data (the filtered full list) and select (the chosen entries) are
 * shared by item clicks, select-all, search and onSubmit. The adapter shows either data or a
 * search subset of it.
 */
package com.dorrovel.xkd.view.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Tichu;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ZPSelectPeopleActivity extends BaseActivity {


    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.search_clear)
    ImageView searchClear;

    /**
     * Null until initData's response has been handled. Select-all and search return early while it
     * is null.
     */
    private List<ContactInfo> data;
    /**
     * Holds the same ContactInfo objects that are in data. ContactInfo does not override equals,
     * so contains and remove match by reference.
     */
    private List<ContactInfo> select = new ArrayList<>();
    private CustomAdapter adapter;
    @Bind(R.id.ll_quanxuan)
    LinearLayout ll_quanxuan;
    @Bind(R.id.iv_quanxuanze)
    ImageView iv_quanxuanze;
    /**
     * Scratch values: numbers is overwritten on each pass of onSubmit's loop, and newmber is
     * overwritten by the adapter's convert for each row it binds.
     */
    private String numbers;
    private String newmber;
    /**
     * The server's list for this store, parsed in onSuccess and used only to filter the contacts.
     */
    private ArrayList<Tichu> array;
    //判断是否全选的handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the all-selected drawable on the select-all icon; message 1 shows
            // the not-selected one.
            switch (msg.what) {
                case 0:
                    iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                    break;
                case 1:
                    iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                    break;

            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zpselect_people);
        // Must run before the init calls below, because they all use the bound view fields.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
        // initView creates the adapter, and initData's callbacks call it, so this order is
        // required.
        initView();
        initData();
    }

    private void initTitleBar() {


        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPublicTitlebarCenter.setText("选择联系人");

        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("确定");
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        ll_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the contact list has loaded there is nothing to select, so the click is
                // ignored.
                if (data == null) {
                    return;
                }
                // When every contact is selected, a click clears them all; otherwise it selects
                // all. For example, with 3 of 5 selected, all 5 become checked and select holds
                // all 5. The count is compared with the full list, not with a search subset on
                // screen.
                if (select.size() == data.size()) {


                    handler.sendEmptyMessage(1);
                    for (int i = 0; i < data.size(); i++) {

                        data.get(i).setCheck(false);
                    }

                    select.clear();

                    // Passing data also replaces any search result on screen with the full list.
                    adapter.setNewData(data);
                } else {
                    handler.sendEmptyMessage(0);
                    select.clear();

                    for (int i = 0; i < data.size(); i++) {

                        data.get(i).setCheck(true);
                    }
                    select.addAll(data);
                    adapter.setNewData(data);

                }

            }
        });
    }

    private void initData() {

        multipleStatusView.showLoading();

        // Posts the store id. The response is expected to be JSON with code "1" and a data array;
        // any other code comes with a message to show.
        OkHttpUtils.post()
                .url(ApiManager.findQuanBu)
                .addParams("store_id", SharedPreferencesUtil.Did(ZPSelectPeopleActivity.this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("网络请求错误");

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            String code = obj.getString("code");
                            // code is read and compared as a string.
                            if ("1".equals(code)) {
                                JSONArray datar = obj.getJSONArray("data");
                                onSuccess(datar.toString());
                            } else {
                                String message = obj.getString("message");
                                onExcption(message);
                            }
                        } catch (JSONException e) {
                            // Also reached when onSuccess throws while parsing the data array.
                            onExcption("网络请求失败");
                        }
                    }

                    // Parses the server list into Tichu objects and reads the contacts afresh. It
                    // then removes every contact whose name equals a server name, or whose cleaned
                    // number equals a server phone, before showing the rest.
                    public void onSuccess(String data) throws JSONException {
                        multipleStatusView.hideLoading();
                        //关闭上下拉刷新
                        adapter.loadMoreComplete();
                        JSONArray da = new JSONArray(data);
                        Type listType = new TypeToken<ArrayList<Tichu>>() {
                        }.getType();
                        array = (ArrayList<Tichu>) GsonUtils.fromJson(da.toString(), listType);

                        ZPSelectPeopleActivity.this.data = getLianXiRen();
                        for (int i = 0; i < array.size(); i++) {

                            for (int j = 0; j < ZPSelectPeopleActivity.this.data.size(); j++) {

                                // Each removal shifts the next contact into index j, and j-- makes
                                // the loop look at that index again. For example, with contacts
                                // [A, A, B] and server name A, both A entries are removed.
                                if (array.get(i).getName().equals(ZPSelectPeopleActivity.this.data.get(j).getName())) {
                                    ZPSelectPeopleActivity.this.data.remove(j);
                                    j--;
                                }
                            }
                            // The second pass compares the contact number, with dashes and spaces
                            // removed, with the server phone, so "12-34" matches "1234".
                            for (int k = 0; k < ZPSelectPeopleActivity.this.data.size(); k++) {
                                if (array.get(i).getPhone().equals(ZPSelectPeopleActivity.this.data.get(k).getNumber().replace("-", "").replace(" ", ""))) {

                                    ZPSelectPeopleActivity.this.data.remove(k);
                                    k--;

                                }

                            }

                        }
                        // select is left as it was; only the displayed list is replaced.
                        adapter.setNewData(
                                ZPSelectPeopleActivity.this.data
                        );
                    }

                    // Ends the loading and load-more states so the list stops waiting, then shows
                    // the message in a toast.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                        ToastUtils.showToast(ZPSelectPeopleActivity.this, message, Toast.LENGTH_SHORT);
                    }
                });

    }


    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(R.layout.activity_selectpeople_item);
        swipeTarget.setAdapter(adapter);

        // The position indexes the adapter's current list, which may be a search result. Because
        // those entries are the same objects as in data, a check set here still shows after the
        // search is cleared.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactInfo i = (ContactInfo) adapter.getData().get(position);
                i.setCheck(!i.isCheck());
                // Redraws the rows so convert copies the changed check flag into the checkbox.
                adapter.notifyDataSetChanged();
                if (select.contains(i)) {
                    select.remove(i);
                } else {
                    select.add(i);
                }

                // Only shows the select-all icon as selected when every entry in the full list is
                // chosen, whatever the search shows.
                if (select.size() == data.size()) {
                    handler.sendEmptyMessage(0);
                } else {

                    handler.sendEmptyMessage(1);
                }
            }
        });


        etSearch.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
    }

    /**
     * Keeps the contacts whose name or raw number contains key as a substring. The number still
     * has its dashes and spaces, so "12" matches "0 12 3" but "123" does not match "12-3". data
     * and select are not changed.
     */
    public void onSearch(String key) {
        List<ContactInfo> result = new ArrayList<>();
        if (data == null) {
            return;
        }
        int len = data.size();
        for (int i = 0; i < len; i++) {
            if (data.get(i).getName().contains(key) || data.get(i).getNumber().contains(key)) {

                result.add(data.get(i));
            }
        }
        adapter.setNewData(result);
    }

    /**
     * Does nothing while no contact is chosen. Otherwise it posts the user id, the store id and
     * the chosen contacts as a JSON array string.
     */
    private void onSubmit() {
        if (select.isEmpty()) {
            return;
        }
        multipleStatusView.showLoading();
        String url = ApiManager.AddCustomerAddMore;
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SharedPreferencesUtil.getUserId(ZPSelectPeopleActivity.this));
        params.put("store_id", SharedPreferencesUtil.Did(ZPSelectPeopleActivity.this));
        // The array is built by concatenation. JSONObject.quote escapes and quotes each name and
        // phone. If every chosen entry is skipped, data stays "[" and the result becomes "[]".
        String data = "[";
        for (int i = 0; i < select.size(); i++) {

            numbers = select.get(i).getNumber().replace("-", "");
            // This local shadows the newmber field. It is the number with dashes and then spaces
            // removed.
            String newmber = numbers.replace(" ", "");
            // Entries with an empty cleaned number, or a name that is blank after trimming, are
            // left out of the request.
            if (!TextUtils.isEmpty(newmber) && !TextUtils.isEmpty(select.get(i).getName().trim())) {
                data += "{\"name\":" + JSONObject.quote(select.get(i).getName().trim()) + "," + "\"phone\":" + JSONObject.quote(newmber.trim()) + "},";
            }

        }
        // Removes the comma after the last entry and closes the array. E.g.
        // [{"name":"A","phone":"1"},{"name":"B","phone":"2"}, becomes
        // [{"name":"A","phone":"1"},{"name":"B","phone":"2"}].
        String da = data.length() > 1 ? data.substring(0, data.length() - 1) + "]" : "[]";
        LogUtils.i(da);
        params.put("data", da);

        LogUtils.i(params.toString());
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        onExcption("网络请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);
                        // The loading view is hidden before parsing, whatever the response says.
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String code = obj.getString("code");
                            if ("1".equals(code)) {
                                ToastUtils.showToast(ZPSelectPeopleActivity.this, "客户添加成功", Toast.LENGTH_SHORT);
                                // Posts an empty string under the tag "refulsh_list" so that
                                // subscribers for that tag can refresh, then closes the screen.
                                EventBus.getDefault().post("", "refulsh_list");
                                finish();
                            } else {
                                String message = obj.getString("message");
                                ToastUtils.showToast(ZPSelectPeopleActivity.this, message, Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }

                    }

                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(ZPSelectPeopleActivity.this, message, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Queries the Phone data table, which has one row per phone number, so a contact with two
     * numbers gives two entries. The query needs the READ_CONTACTS permission. Returns null when
     * the resolver returns no cursor.
     */
    private List<ContactInfo> getLianXiRen() {
        //读取联系人信息
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};

        //查询联系人数据
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);

        if (cursor == null) {
            return null;
        }
        List<ContactInfo> infoList = new ArrayList<>();
        // Columns 0 and 1 follow the order of the projection: display name, then number.
        while (cursor.moveToNext()) {
            //获取联系人姓名
            String name = cursor.getString(0);
            //获取联系人手机号
            String number = cursor.getString(1);
            ContactInfo info = new ContactInfo();
            info.setName(name);
            info.setNumber(number);

            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * One phone row of the device contacts. check is that row's selection state, which the list,
     * select-all and the select list all rely on.
     */
    class ContactInfo {


        private boolean check;
        private String name;
        private String number;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Fills each row with the name, the number with dashes and spaces removed, and a checkbox
     * taken from the item's check flag. The checkbox itself stores nothing, so changes show only
     * after a redraw.
     */
    private class CustomAdapter extends BaseQuickAdapter<ContactInfo, BaseViewHolder> {


        public CustomAdapter(int layoutResId) {
            super(layoutResId);

        }

        @Override
        protected void convert(BaseViewHolder helper, ContactInfo item) {
            TextView tv1 = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_name);
            TextView tv2 = (TextView) helper.getView(R.id.tv_activity_kehuguanli_item_phone);
            CheckBox cb = (CheckBox) helper.getView(R.id.checkbox);
            // Writes the shared newmber field as scratch for this row.
            newmber = item.getNumber().replace("-", "");
            String newmber1 = newmber.replace(" ", "");
            tv1.setText(item.getName());
            tv2.setText(newmber1.trim());
            cb.setChecked(item.isCheck());
        }
    }

    /**
     * Filters the list on every edit of the search box. Non-empty text runs onSearch and shows the
     * clear button; empty text restores the full list and hides it.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the text back from etSearch; it holds the same text as s.
            boolean has = etSearch.getText().length() > 0;
            if (has) {
                onSearch(etSearch.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else {
                // Clearing the search, including through the clear button, shows data again. If
                // data has not loaded yet, it is null here.
                adapter.setNewData(data);
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
