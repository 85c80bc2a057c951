/*
 * A screen for adding a new staff member or editing an existing one, including that member's
 * permissions. The "data" extra selects the mode. When a Dianyuan is passed, the screen is in edit
 * mode: it loads that member's permissions and hides the verification-code row. Without it, adding
 * needs a phone number, an SMS code fetched through getCode, and a password entered twice. The
 * "auth" extra then decides whether the password rows or the permission grid are shown. onSubmit
 * checks the inputs and fills the shared url and hashMap. getData then posts them, on success
 * broadcasts an EventBus event tagged "zuce", and closes the screen.
 */
package com.dorrovel.xkd.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Dianyuan;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.adapter.UserPermissionAdapter;
import com.dorrovel.xkd.view.widget.GridViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.UserPermissionBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class Adddianyuan extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @Bind(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @Bind(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @Bind(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.btn_register_code)
    Button btnRegisterCode;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.ll_add_user_code)
    LinearLayout llAddUserCode;
    @Bind(R.id.ll_pwd_layout)
    LinearLayout ll_pwd_layout;
    @Bind(R.id.ll_pwd_again_layout)
    LinearLayout ll_pwd_again_layout;
    @Bind(R.id.et_pwd_again)
    EditText etPwdAgain;
    /**
     * Drives the 60-second countdown on the code button; it stays null until a code request
     * succeeds and is cancelled in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Set only in edit mode from the "data" extra; getUserPermission and the edit branch of
     * onSubmit read its uid, so they must run only in edit mode.
     */
    private Dianyuan bean;

    @Bind(R.id.tv_auth_title)
    TextView tvAuthTitle;
    @Bind(R.id.gv_auth_list)
    GridViewForScrollView gvAuthList;
    /**
     * Permission items shown in the grid; permType 1 marks an item as granted, and only those ids
     * are sent when permissions are saved.
     */
    private List<UserPermissionBean.DataBean> mList = new ArrayList<>();
    private UserPermissionAdapter mAdapter;
    @Bind(R.id.mima)
    EditText mima;
    /**
     * Becomes true after any permission toggle and is never reset; while true, an edit-mode submit
     * saves permissions before posting the form.
     */
    private boolean isItemClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adddianyuan);
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        // Read before initTitleBar, but applied only after it, so the auth branch below decides
        // the final field states.
        auth = getIntent().getBooleanExtra("auth", false);

        initTitleBar();
        initView();

        // This runs after initTitleBar, so its settings override the title, tvAuthTitle visibility
        // and phone enabled state chosen there. In auth mode the name and phone become read-only
        // and the password rows give way to the permission grid.
        if (auth) {
            tvPublicTitlebarCenter.setText("店员权限");
            name.setEnabled(false);
            phone.setEnabled(false);
            ll_pwd_layout.setVisibility(View.GONE);
            ll_pwd_again_layout.setVisibility(View.GONE);
            gvAuthList.setVisibility(View.VISIBLE);
            tvAuthTitle.setVisibility(View.VISIBLE);
        } else {
            name.setEnabled(true);
            phone.setEnabled(true);
            ll_pwd_layout.setVisibility(View.VISIBLE);
            ll_pwd_again_layout.setVisibility(View.VISIBLE);
            gvAuthList.setVisibility(View.GONE);
            tvAuthTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCodeView() {
        // Called only after the server has accepted the code request, but the phone is checked
        // again so the countdown never starts for an empty field.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtil.showToast(this, "请输入手机号码");
            return;
        }
        //禁止点击获取验证码
        btnRegisterCode.setEnabled(false);
        // Counts 60 000 ms with a tick each second. The label uses integer division, so 59 400 ms
        // left shows "59s".
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnRegisterCode.setText(millisUntilFinished / 1000 + "s");
            }

            //倒计时完成后执行
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFinish() {
                btnRegisterCode.setText("获取验证码");
                btnRegisterCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when no code was ever requested, so cancel is skipped then.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void getCode(String phone) {
        // The loading view is hidden in both callbacks, so it does not stay up after either
        // outcome.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getUserCode(phone);
        mCall.enqueue(new retrofit2.Callback<CommBean>() {
            @Override
            public void onResponse(Call<CommBean> call, Response<CommBean> response) {
                multipleStatusView.hideLoading();
                // Success needs HTTP 200 and a body code of "1"; only then does the countdown
                // start. Otherwise the server's message or the status code is shown.
                if (response.code() == 200) {
                    CommBean commBean = response.body();
                    if (TextUtils.equals(commBean.code, "1")) {
                        ToastUtil.showToast(Adddianyuan.this, "获取验证码成功");
                        getVerificationCodeView();
                    } else {
                        ToastUtil.showToast(Adddianyuan.this, commBean.message);
                    }
                } else {
                    ToastUtil.showToast(Adddianyuan.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<CommBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                ToastUtil.showToast(Adddianyuan.this, "网络异常");
            }
        });
    }

    private void initTitleBar() {
        // A "data" extra means edit mode. The phone number is locked, the code row is hidden, and
        // getUserPermission(0) starts loading this member's permissions.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("data")) {
            tvPublicTitlebarCenter.setText("编辑店员");
            bean = (Dianyuan) getIntent().getSerializableExtra("data");
            name.setText(bean.getName());
            phone.setText(bean.getPhone());
            phone.setEnabled(false);
            // isAdd is set only here and selects the add or update branch in onSubmit.
            isAdd = false;
            tvAuthTitle.setVisibility(View.VISIBLE);
            llAddUserCode.setVisibility(View.GONE);
            btnRegisterCode.setVisibility(View.GONE);
            getUserPermission(0);
        } else {
            isAdd = true;
            tvAuthTitle.setVisibility(View.GONE);
            llAddUserCode.setVisibility(View.VISIBLE);
            btnRegisterCode.setVisibility(View.VISIBLE);
            phone.setEnabled(true);
            tvPublicTitlebarCenter.setText("新增店员");
        }

        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.GONE);
    }

    /**
     * Both are written by onSubmit and read by getData when it builds the POST, so onSubmit must
     * fill them first.
     */
    String url = "";
    HashMap<String, String> hashMap = new HashMap<>();
    private boolean isAdd;
    private boolean auth;

    private void initView() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
    }

    private void onSubmit() {
        // All inputs are trimmed, so a field holding only spaces counts as empty.
        String name1 = name.getText().toString().trim();
        String phone2 = phone.getText().toString().trim();
        String code1 = code.getText().toString().trim();
        String mima2 = mima.getText().toString().trim();
        String etPwdAgain2 = etPwdAgain.getText().toString().trim();

        // The name is required in both modes and is checked before any request data is built.
        if (name1.isEmpty()) {
            ToastUtils.showToast(this, "请输入姓名", Toast.LENGTH_SHORT);
            return;
        }
        // Cleared on each submit so keys from an earlier failed attempt, such as password or code,
        // are not sent again.
        hashMap.clear();
        hashMap.put("name", name1);
        if (isAdd) {
            url = ApiManager.Zuce;

            // Add mode checks password, confirmation, phone, code and then that the two passwords
            // match; the first check that fails shows its message and stops the submit.
            if (mima2.isEmpty()) {
                ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
                return;
            }
            if (etPwdAgain2.isEmpty()) {
                ToastUtils.showToast(this, "请输入确认密码", Toast.LENGTH_SHORT);
                return;
            }

            if (phone2.isEmpty()) {
                ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                return;
            }
            if (TextUtils.isEmpty(code1)) {
                ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                return;
            }

            if (!TextUtils.equals(etPwdAgain2, mima2)) {
                ToastUtils.showToast(this, "两次密码不一致", Toast.LENGTH_SHORT);
                return;
            }
            hashMap.put("username", phone2);
            hashMap.put("password", mima2);
            hashMap.put("code", code1);
            // Store id and region come from saved preferences, not from this form.
            hashMap.put("store_id", SharedPreferencesUtil.Did(getApplicationContext()));
            hashMap.put("province", SharedPreferencesUtil.getSheng(getApplicationContext()));
            hashMap.put("city", SharedPreferencesUtil.getShi(getApplicationContext()));
            hashMap.put("district", SharedPreferencesUtil.getXian(getApplicationContext()));
            if (SharedPreferencesUtil.getDjiedao(getApplicationContext()).equals("")) {
                hashMap.put("address ", "");
            } else {
                hashMap.put("address ", SharedPreferencesUtil.getDjiedao(getApplicationContext()));
            }
            hashMap.put("phone", phone2);
            hashMap.put("corp", "");
            hashMap.put("identity", "3");
            hashMap.put("diedstatus", "0");
        } else {
            url = ApiManager.update;
            hashMap.put("uid", bean.getUid() + "");//用户id
            // Edit mode changes the password only when both fields are filled and equal. If both
            // are empty, no password is sent. If only one is filled, a message is shown for each
            // empty field and the submit stops.
            if (!TextUtils.isEmpty(mima2) && !TextUtils.isEmpty(etPwdAgain2)) {
                if (!TextUtils.equals(etPwdAgain2, mima2)) {
                    ToastUtil.showToast(Adddianyuan.this, "两次密码不一致");
                    return;
                }
                hashMap.put("password", mima2);//密码
            } else if (TextUtils.isEmpty(mima2) && TextUtils.isEmpty(etPwdAgain2)) {
                // The map was already cleared above, so this only makes sure no password key is
                // sent.
                hashMap.remove("password");
            } else {
                if (TextUtils.isEmpty(mima2)){
                    ToastUtil.showToast(Adddianyuan.this, "请输入密码");
                }
                if (TextUtils.isEmpty(etPwdAgain2)){
                    ToastUtil.showToast(Adddianyuan.this, "请输入确认密码");
                }
                return;
            }
        }

        if (isAdd) {
            getData();
        } else {
            // After a permission toggle, the permission update runs first and getData is called
            // only from its success callback, so the form is not posted if saving permissions
            // fails.
            if (isItemClick) {
                getUserPermission(1);
            } else {
                getData();
            }
        }
    }


    /**
     * Posts url with hashMap as form parameters. A transport error shows "网络请求错误". If the reply
     * does not parse or lacks its keys, "网络请求失败" is shown instead.
     */
    private void getData() {
        multipleStatusView.showLoading();

        ((PostFormBuilder) OkHttpUtils.post().url(url))
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        onExcption("网络请求错误");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.getString("code");

                            // A JSON code of "1" means success: the "zuce" event goes out with an
                            // empty payload and the screen closes. Any other code shows the
                            // server's message.
                            if ("1".equals(code)) {
                                EventBus.getDefault().post("", "zuce");
                                finish();
                            } else {
                                String msg = object.getString("message");
                                ToastUtils.showToast(Adddianyuan.this, msg, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            onExcption("网络请求失败");

                        }
                    }

                    // Shared by both failure paths so the loading view is always hidden before the
                    // message appears.
                    public void onExcption(String message) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Adddianyuan.this, message, Toast.LENGTH_SHORT);
                    }
                });
    }

    @OnClick(R.id.btn_register_code)
    public void onViewClicked() {
        String phone1 = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone1)) {
            ToastUtil.showToast(Adddianyuan.this, "请输入手机号");
            return;
        }
        getCode(phone1);
    }

    /**
     * @param type 0-get, 1-set
     */
    private void getUserPermission(final int type) {
        multipleStatusView.showLoading();
        String storeId = SharedPreferencesUtil.Did(this);
        // Type 0 loads the member's permissions. Type 1 sends the ids of every item whose permType
        // is 1 as a comma list. With ids 3 and 7 granted, the builder holds "3,7," and the
        // trailing comma is cut to "3,7"; with none granted, an empty string is sent.
        if (type == 0) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).getUserPermission(storeId, bean.getUid() + "");
        } else {
            StringBuilder builder = new StringBuilder();
            for (UserPermissionBean.DataBean bean : mList) {
                if (bean.permType == 1) {
                    builder.append(bean.id);
                    builder.append(",");
                }
            }
            String ids = builder.toString();
            String idsParam = "";
            if (!TextUtils.isEmpty(ids)) {
                idsParam = ids.substring(0, ids.length() - 1);
            }

            mCall = RetrofitUtils.getInstance().create(ServerApi.class).updatePermission(storeId, bean.getUid() + "", idsParam);
        }
        mCall.enqueue(new retrofit2.Callback<UserPermissionBean>() {
            @Override
            public void onResponse(Call<UserPermissionBean> call, Response<UserPermissionBean> response) {
                multipleStatusView.hideLoading();
                // This endpoint signals success with a body code of 0, unlike the others here,
                // which use "1". A saved update then goes on to post the form through getData.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    if (type == 0) {
                        mList = response.body().data;
                        // A null data field is replaced by an empty list so the adapter always
                        // gets a list.
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        initAdapter();
                    } else {
                        getData();
                    }
                } else {
                    ToastUtil.showToast(Adddianyuan.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<UserPermissionBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                // A failed load is silent; only a failed save tells the user.
                if(type == 1){
                    ToastUtil.showToast(Adddianyuan.this, "设置失败");
                }
            }
        });
    }

    private void initAdapter() {
        // The first call creates the adapter and attaches the click listener; later calls only
        // refresh the grid.
        if (mAdapter == null) {
            mAdapter = new UserPermissionAdapter(mList, this);
            gvAuthList.setAdapter(mAdapter);
            gvAuthList.setOnItemClickListener(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.isItemClick = true;
        // Toggles the item: 0 becomes 1 and any other value becomes 0. It also marks the
        // permissions as changed for the next submit.
        mList.get(position).permType = mList.get(position).permType == 0 ? 1 : 0;
        mAdapter.notifyDataSetChanged();
    }
}
