/*
 * Lets a member send one SMS text to a chosen set of customers and shows what it will cost. On
 * creation it loads the store's customer list and the user's remaining message count through two
 * POST requests, then waits for input. Picking recipients goes through another screen and comes
 * back in onActivityResult, and typing updates a per-message part count. The send button checks
 * membership, inputs and balance before onFasong asks for confirmation and posts the batch. The
 * selection fields cnum, cphone and cname, the part count tiao and the balance duanxinnum are
 * shared between these handlers and read at send time.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Xuanzeliebiao;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.activity.register.VipEquityActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 群发短信
 */
public class Fasongduanxin extends BaseActivity {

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
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_shoujianren)
    TextView et_shoujianren;
    @Bind(R.id.et_neirong)
    EditText et_neirong;
    @Bind(R.id.tv_zansi)
    TextView tv_zansi;
    @Bind(R.id.tv_fasong)
    TextView tv_fasong;
    @Bind(R.id.tv_chongzhijilu)
    TextView tv_chongzhijilu;
    @Bind(R.id.tv_lijichongzhi)
    TextView tv_lijichongzhi;
    @Bind(R.id.ll_xuanze)
    LinearLayout ll_xuanze;
    @Bind(R.id.iv_tubiao)
    ImageView iv_tubiaoiv_tubiao;
    @Bind(R.id.tv_zansiqita)
    TextView tv_zansiqita;
    @Bind(R.id.ll_xuanzeren)
    LinearLayout ll_xuanzeren;

    /**
     * 1 marks a member. Any other value makes the send button open the membership screen instead
     * of sending.
     */
    private int is_pass;//是否会员

    /**
     * Number of selected customers with a non-empty getAndroid value; used both in the balance
     * check and in the billed count.
     */
    private long cnum;//收件人数量
    /**
     * Billed parts per message, set by TextChange; it stays 0 until the content text first
     * changes.
     */
    private int tiao;

    /**
     * Starts empty and is filled with the server's customer list by initData. It is then replaced
     * by each selection returned from the picker, and it is passed to the picker as the current
     * list.
     */
    private ArrayList<Xuanzeliebiao> array = new ArrayList<Xuanzeliebiao>();
    /**
     * Selected names, each followed by ';', and their phones, each followed by ','. Both grow in
     * the same loop, so they are empty or non-empty together.
     */
    private String cname = "", cphone = "";//返回值
    /**
     * Remaining message count as a string from the server. It stays "0" until init succeeds, and
     * with "0" the balance check fails for any selection.
     */
    private String duanxinnum = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qunfaduanxi);
        // Must run before anything below reads the bound views, or those fields are still null.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initStatusBar(statusBar);
        // initData and init both start network requests here. Their callbacks arrive later and
        // share multipleStatusView, each hiding it when its own request ends, with no count of the
        // requests still pending.
        initData();
        initTitleBar();
        init();

        // Only the send handler reads this, at click time, so it just has to be set before the
        // first tap. Integer.valueOf throws NumberFormatException if the stored value is not an
        // integer string.
        is_pass = Integer.valueOf(SharedPreferencesUtil.getVipPass(this));
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("群发短信");
        et_neirong.addTextChangedListener(new TextChange());
        // Builds the counter from the raw content length, without the stored name that TextChange
        // adds; later updates come from TextChange.
        int chang = et_neirong.getText().toString().length();
        tv_zansiqita.setText("当前内容每条信息按(" + chang + ")条扣费，当前已输入" + chang + "字，还可以输入(" + String.valueOf(225 - chang) + ")字");
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("群发记录");
        tvPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Fasongduanxin.this, Fasongduanxinjilu.class));
            }
        });
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //发送短信
        tv_fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-members never reach the checks below; they are sent to VipEquityActivity
                // instead.
                if(is_pass==1){
                    if(et_shoujianren.getText().toString().isEmpty()){
                        ToastUtils.showToast(Fasongduanxin.this,"请选择发送的号码",Toast.LENGTH_SHORT);
                    }else if(et_neirong.getText().toString().isEmpty()){
                        ToastUtils.showToast(Fasongduanxin.this,"请输入要发送的内容",Toast.LENGTH_SHORT);
                    }else {
                        // Requires a balance of two messages per counted recipient, regardless of
                        // tiao: with cnum 30 the server count must be at least 60. Long.valueOf
                        // throws NumberFormatException if the server's number is not numeric.
                        if (Long.valueOf(cnum)*2 <= Long.valueOf(duanxinnum)) {
                            onFasong();
                        } else {
                            ToastUtils.showToast(Fasongduanxin.this, "剩余短信条数不足，请充值", Toast.LENGTH_SHORT);
                        }
                    }
                }else{
                    Intent intent = new Intent();
                    intent.setClass(Fasongduanxin.this, VipEquityActivity.class);
                    startActivity(intent);
                }
            }
        });
        //充值记录
        tv_chongzhijilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Fasongduanxin.this, Chongzhijilu.class));
            }
        });
        //立即充值
        tv_lijichongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Fasongduanxin.this, ChongzhiActivity.class);
                // Request code 101 makes onActivityResult reload the balance when this screen
                // returns RESULT_OK.
                startActivityForResult(intent, 101);
            }
        });
        //选择收件人
        ll_xuanzeren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Fasongduanxin.this, Kehuliebiaolist.class);
                // ArrayList is Serializable, so the whole current list travels in the extra. The
                // picker answers on request code 100.
                intent.putExtra("data", array);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * 预览短信内容
     */
    public void onClickPreview(View view) {
        // The dialog is not cancelable, so only the OK button below closes it.
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_preview_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialog.show();
        View holderView = dialog.getHolderView();
        Button btn_ok = (Button) holderView.findViewById(R.id.btn_preview_msg_ok);
        TextView content = (TextView) holderView.findViewById(R.id.tv_preview_msg_content);
        // Wraps the typed text for preview: the stored name in 【】 before it and an unsubscribe
        // suffix after it. TextChange counts the name's length but not the brackets or the suffix.
        content.setText("【" + SharedPreferencesUtil.getName(this) + "】" + et_neirong.getText().toString() + "  回T退订");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 获得可选择的客户列表
     */
    private void initData() {
        // Hidden again in onExcption or onSuccess, not in onResponse itself.
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.findCustomerList)
                .addParams("store_id", SharedPreferencesUtil.Did(this))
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
                            JSONObject result = new JSONObject(response);
                            // Only code "1" counts as success, and the customers sit under
                            // object.data. A missing key or malformed JSON throws JSONException
                            // and ends in the generic failure toast.
                            if ("1".equals(result.getString("code"))) {
                                onSuccess(result.getJSONObject("object").getJSONArray("data").toString());
                            } else {
                                onExcption(result.getString("message"));
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Fasongduanxin.this, msg, Toast.LENGTH_SHORT);
                    }

                    public void onSuccess(String response) throws JSONException {
                        multipleStatusView.hideLoading();
                        JSONArray arr = new JSONArray(response);
                        Type myListType = new TypeToken<ArrayList<Xuanzeliebiao>>() {
                        }.getType();
                        // Parses the array again through Gson into Xuanzeliebiao beans. A
                        // JSONException thrown here is caught by onResponse's catch. This list is
                        // what the picker receives until the user makes a selection.
                        array = (ArrayList<Xuanzeliebiao>) GsonUtils.fromJson(arr.toString(), myListType);
                    }
                });
    }


    //获取选择人员数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker signals a selection with result code 10, not RESULT_OK; any other result code
        // on request 100 is ignored.
        if (requestCode == 100 && resultCode == 10) {//选择人员的返回值
            array = (ArrayList<Xuanzeliebiao>) data.getSerializableExtra("data");
            // The icon is hidden whenever the list has any entry, even if none of the entries
            // passes the getAndroid filter below.
            if (array.size() > 0) {
                iv_tubiaoiv_tubiao.setVisibility(View.GONE);
            } else {
                iv_tubiaoiv_tubiao.setVisibility(View.VISIBLE);
            }
            et_shoujianren.setText("");
            // Resets the totals before rebuilding, so a new selection replaces the previous one
            // instead of adding to it.
            cnum = 0;
            cphone = "";
            cname = "";
            for (int i = 0; i < array.size(); i++) {
                // Entries with an empty getAndroid value are left out of the names, the phones and
                // the count. Example: with three entries where the third has an empty value, cname
                // becomes "A;B;", cphone becomes "p1,p2," and cnum becomes 2.
                if (!array.get(i).getAndroid().equals("")) {
                    cname += array.get(i).getName() + ";";
                    cphone += array.get(i).getPhone() + ",";
                    cnum++;
                }
            }
            et_shoujianren.setText(cname);
        } else if (resultCode == RESULT_OK && requestCode == 101) {//充值后的返回值
            init();
        }
    }

    //统计字数、计算短信条数
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only text takes the second branch, so the name's length is added only
            // once there is visible content.
            if (et_neirong.getText().toString().trim().length() > 0) {
                // Adds the stored name's length to the content length, and tiao is one part per
                // started 64 characters. Example: 50 typed plus a 10-character name gives chang
                // 60, tiao 1 and 165 left; 70 plus 10 gives 80 and tiao 2. At exactly 64, tiao is
                // already 2, and past 225 the remaining figure goes negative.
                int chang = (et_neirong.getText().toString().length() + SharedPreferencesUtil.getName(Fasongduanxin.this).length());
                tiao = chang / 64 + 1;//短信条数
                tv_zansiqita.setText("当前内容每条信息按(" + tiao + ")条扣费，当前已输入" + chang + "字，还可以输入(" + String.valueOf(225 - chang) + ")字");
            } else if (et_neirong.getText().toString().trim().length() == 0) {
                // Uses the raw length with spaces included, so three spaces show 3 characters and
                // tiao 1.
                int chang = et_neirong.getText().toString().length();
                tiao = chang / 64 + 1;//短信条数
                tv_zansiqita.setText("当前内容每条信息按(" + tiao + ")条扣费，当前已输入" + chang + "字，还可以输入(" + String.valueOf(225 - chang) + ")字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    //查询剩余短信条数
    private void init() {
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.findShort)
                .addParams("uid", SharedPreferencesUtil.getUserId(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onExcption("数据请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Hidden before parsing, so on a JSON error the view is already hidden
                        // when onExcption hides it again.
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject result = new JSONObject(response);
                            if ("1".equals(result.getString("code"))) {
                                // optString falls back to "0" when number is absent. The getString
                                // on the next line then throws, so the text is not updated, the
                                // failure toast appears, and duanxinnum is left at "0".
                                duanxinnum = result.optString("number", "0");
                                tv_zansi.setText("剩余" + result.getString("number") + "条可用，如有需要请充值");
                            } else {
                                // On any code other than "1", duanxinnum keeps its previous value.
                                ToastUtils.showToast(Fasongduanxin.this, result.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            onExcption("网络请求失败");
                        }
                    }

                    public void onExcption(String msg) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(Fasongduanxin.this, msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    //发送短信
    private void onFasong() {
        // Drops the trailing comma, so "p1,p2," becomes "p1,p2". The send handler calls this only
        // when the recipient text is non-empty. onActivityResult sets that text from cname, which
        // is filled together with cphone. So the method relies on cphone holding at least one
        // character.
        final String phone = cphone.substring(0, cphone.length() - 1);
        new MaterialDialog.Builder(Fasongduanxin.this)
                .content("确定要发送信息吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog1, @NonNull DialogAction which) {
                        // Only the positive button sends; the negative branch does nothing
                        // further.
                        if (which == DialogAction.POSITIVE) {
                            multipleStatusView.showLoading();
                            OkHttpUtils
                                    .post()
                                    .url(ApiManager.MassShort)
                                    .addParams("data", phone)
                                    .addParams("message", et_neirong.getText().toString())
                                    .addParams("count", cnum * tiao + "")
                                    .addParams("store_id", SharedPreferencesUtil.Did(Fasongduanxin.this))
                                    .addParams("customer", et_shoujianren.getText().toString())
                                    .build()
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
                                                JSONObject result = new JSONObject(response);
                                                // On success the screen closes. On failure it stays
                                                // open with the selection and text intact.
                                                if ("1".equals(result.getString("code"))) {
                                                    ToastUtils.showToast(Fasongduanxin.this, "信息发送成功", Toast.LENGTH_SHORT);
                                                    finish();
                                                } else {
                                                    ToastUtils.showToast(Fasongduanxin.this, result.getString("message"), Toast.LENGTH_SHORT);
                                                }
                                            } catch (Exception e) {
                                                onExcption("网络请求失败");
                                            }
                                        }

                                        public void onExcption(String msg) {
                                            multipleStatusView.hideLoading();
                                            ToastUtils.showToast(Fasongduanxin.this, msg, Toast.LENGTH_SHORT);
                                        }
                                    });
                        } else if (which == DialogAction.NEGATIVE) {
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the instance registered in onCreate, so the bus no longer holds this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
