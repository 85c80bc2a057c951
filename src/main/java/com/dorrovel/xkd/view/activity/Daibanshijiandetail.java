/*
 * Shows one item passed in through Intent extras and lets the user call or text its phone number,
 * open an edit screen, or mark the item deleted or completed on the server. onCreate inflates the
 * layout and binds the views, then initTitleBar fills in the text and wires every click listener.
 * The delete and complete paths each ask for confirmation in a dialog and post the item id with a
 * status of "1" or "2" to the same endpoint. On a success code they broadcast a "daibanlist" event
 * and close the screen. Requests are tagged with the activity so that onDestroy can cancel any
 * that are still pending.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Expects the string extras id, name, time, hour and neirong, plus an optional phone. Each extra
 * is read from getIntent at the point of use rather than cached.
 */
@Deprecated
public class Daibanshijiandetail extends BaseActivity {
    /**
     * The annotated fields stay null until ButterKnife.bind in onCreate assigns them, so nothing
     * may touch them before that call.
     */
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
    @Bind(R.id.tv_neirong)
    TextView tv_neirong;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_shanchu)
    TextView tv_shanchu;
    @Bind(R.id.tv_xiugai)
    TextView tv_xiugai;
    @Bind(R.id.iv_faduanxin)
    ImageView iv_faduanxin;
    @Bind(R.id.iv_dadianhua)
    ImageView iv_dadianhua;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because ButterKnife.bind searches it for every bound id.
        // initStatusBar and initTitleBar then rely on the bound fields, so they have to run after
        // bind.
        setContentView(R.layout.shijiandetail);
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
    }

    private void initTitleBar() {
        // TextUtils.isEmpty treats a missing phone extra and an empty one the same way. In both
        // cases the two contact icons are hidden and get no listeners.
        if (TextUtils.isEmpty(getIntent().getStringExtra("phone"))){
            iv_faduanxin.setVisibility(View.GONE);
            iv_dadianhua.setVisibility(View.GONE);
        }else {
            iv_dadianhua.setVisibility(View.VISIBLE);
            iv_faduanxin.setVisibility(View.VISIBLE);
            iv_dadianhua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+getIntent().getStringExtra("phone")));
                    startActivity(intent);
                }
            });
            iv_faduanxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // SENDTO with an smsto: URI opens a messaging app addressed to the number,
                    // again without sending anything itself.
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:"+getIntent().getStringExtra("phone")));
                    startActivity(intent);
                }
            });
        }

        tv_neirong.setText(getIntent().getStringExtra("neirong"));
        tv_name.setText(getIntent().getStringExtra("name"));
        // Joins the time extra and the hour with two spaces and a fixed minute part. For example,
        // time "X" and hour "9" give "X  9:00".
        tv_time.setText(getIntent().getStringExtra("time")+"  "+getIntent().getStringExtra("hour")+":00");
        tvPublicTitlebarCenter.setText("事件详情");
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("删除");
        // The right title-bar text deletes the item: after confirmation it posts status "1".
        tvPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(Daibanshijiandetail.this)
                        .content("确定要删除该事件吗？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // onAny fires for both buttons, so the request is sent only when
                                // the positive button was chosen; the negative button just
                                // dismisses the dialog.
                                if (which == DialogAction.POSITIVE) {
                                    OkHttpUtils
                                            .post()
                                            .tag(Daibanshijiandetail.this)
                                            .url(ApiManager.deleteAgency)
                                            .addParams("agency_id",getIntent().getStringExtra("id"))
                                            .addParams("status", "1")
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    // A transport failure and an unparsable body show
                                                    // different messages. Neither one closes the screen,
                                                    // so the user can try again.
                                                    onExcption("数据请求失败");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    LogUtils.i(response);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        // Only a code of "1" counts as success. getString
                                                        // throws JSONException when code or message is
                                                        // absent, and that case falls through to the catch
                                                        // below.
                                                        if ("1".equals(jsonObject.getString("code"))) {
                                                            ToastUtils.showToast(Daibanshijiandetail.this, "信息删除成功", Toast.LENGTH_SHORT);
                                                            // Posts an empty string under the "daibanlist" tag
                                                            // so that any subscriber registered for that tag can
                                                            // react before this screen closes.
                                                            EventBus.getDefault().post("", "daibanlist");
                                                            finish();
                                                        } else {
                                                            ToastUtils.showToast(Daibanshijiandetail.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                                        }
                                                    } catch (JSONException e) {
                                                        onExcption("网络请求失败");
                                                    }

                                                }

                                                public void onExcption(String error) {
                                                    ToastUtils.showToast(Daibanshijiandetail.this, error, Toast.LENGTH_SHORT);
                                                }
                                            });
                                }
                            }
                        })
                        .show();
            }
        });
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        // The listener sits on the enclosing left layout rather than the icon, so a tap anywhere
        // in that area closes the screen.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the displayed text, so the edit screen receives time already combined
                // with the hour as shown, not the separate time and hour extras. id and phone are
                // forwarded from the incoming intent as they are.
                startActivity(new Intent(Daibanshijiandetail.this,Xiugaishijian.class)
                .putExtra("name",tv_name.getText().toString())
                .putExtra("time",tv_time.getText().toString())
                .putExtra("neirong",tv_neirong.getText().toString())
                .putExtra("id",getIntent().getStringExtra("id"))
                .putExtra("phone",getIntent().getStringExtra("phone")));
            }
        });
        // Repeats the delete flow above but posts status "2" and reports completion instead. Both
        // flows use the same endpoint and the same response handling, so a change to that handling
        // has to be made in both places.
        tv_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(Daibanshijiandetail.this)
                        .content("确定该事件完成了吗？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    OkHttpUtils
                                            .post()
                                            .tag(Daibanshijiandetail.this)
                                            .url(ApiManager.deleteAgency)
                                            .addParams("agency_id",getIntent().getStringExtra("id"))
                                            .addParams("status", "2")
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
                                                        // Same success rule as the delete path: code "1"
                                                        // shows the completion message, notifies
                                                        // "daibanlist" subscribers and closes the screen;
                                                        // any other code shows the server's message.
                                                        if ("1".equals(jsonObject.getString("code"))) {
                                                            ToastUtils.showToast(Daibanshijiandetail.this, "事件已完成", Toast.LENGTH_SHORT);
                                                            EventBus.getDefault().post("", "daibanlist");
                                                            finish();
                                                        } else {
                                                            ToastUtils.showToast(Daibanshijiandetail.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                                        }
                                                    } catch (JSONException e) {
                                                        onExcption("网络请求失败");
                                                    }

                                                }

                                                public void onExcption(String error) {
                                                    ToastUtils.showToast(Daibanshijiandetail.this, error, Toast.LENGTH_SHORT);
                                                }
                                            });
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever is still pending under this activity's tag, which both the delete and
        // complete requests set, so those calls are stopped once the screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
