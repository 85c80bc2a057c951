/*
 * The base activity that the app's screens extend. It registers with EventBus in onCreate and
 * unregisters in onDestroy, and it cancels any pending Retrofit call held in mCall when destroyed.
 * It also sets up a shared toolbar, shows a stock dialog that leads to the purchase screen, and
 * runs a camera-permission flow that ends in the scanner. When a LoginEvent arrives, each
 * registered instance clears the stored user id, opens the login screen and finishes.
 */
package com.dorrovel.xkd.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.LoginEvent;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.purchase.ProductPurchaseActivity;
import com.dorrovel.xkd.view.layoutback.ParallaxActivityBase;
import com.dorrovel.xkd.view.zxing.CaptureActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

public class BaseActivity extends ParallaxActivityBase {

    protected TextView tv_right;
    /**
     * Subclasses store their in-flight request here so onDestroy can cancel it. Only one call is
     * tracked, so assigning a new one drops the reference to the previous one.
     */
    protected Call mCall;
    protected LinearLayout ll_top_left_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes false to the parallax base class, so every subclass starts with this setting off
        // unless it changes it after super.onCreate.
        setBackEnable(false);
        Log.i("xjh==activity==", getLocalClassName());
        // This pairs with the unregister in onDestroy. EventBus finds onEventMainThread by its
        // name and delivers LoginEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 隐藏状态栏占位视图
     */
    public void initStatusBar(View statusBar) {
        statusBar.setVisibility(View.GONE);
    }

    public void showKuCunDialog() {
        // Because the dialog is not cancelable, only the two buttons in the layout can close it.
        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.dialog_kucun_layout)).setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER).setCancelable(false)
                .create();
        dialog.show();
        // The buttons are looked up inside the holder view, not the activity layout.
        View view = dialog.getHolderView();
        Button btn_kucun_cancel = (Button) view.findViewById(R.id.btn_kucun_cancel);
        Button btn_kucun_ok = (Button) view.findViewById(R.id.btn_kucun_ok);
        btn_kucun_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_kucun_ok.setOnClickListener(v -> {
            dialog.dismiss();
            Utils.startToActivity(BaseActivity.this, ProductPurchaseActivity.class, null, 0);
        });

    }

    /**
     * Call this only after setContentView with a layout that contains the three toolbar ids;
     * otherwise findViewById returns null and the setText calls throw.
     */
    protected void initToolBar(String title, String rightTitle) {
        tv_right = (TextView) findViewById(R.id.tv_top_right_title);
        TextView tv_title = (TextView) findViewById(R.id.tv_top_title);
        ll_top_left_back = (LinearLayout) findViewById(R.id.ll_top_left_back);
        tv_title.setText(title);
        // A null or empty right title becomes an empty string, which clears any text already
        // shown.
        String rightStr = TextUtils.isEmpty(rightTitle) ? "" : rightTitle;
        tv_right.setText(rightStr);
        ll_top_left_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCall stays null when the subclass made no request.
        if (mCall != null) {
            mCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到登录事件时清除用户信息并跳转到登录页
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            // Every live BaseActivity receives the event, so each one clears the user id, starts
            // login and finishes itself. The NEW_TASK flag lets the login screen start from any of
            // them.
            SharedPreferencesUtil.setUserId(this, "");
            Intent intent = new Intent(this, LoginActivity.class);
            // The MSG extra is added only when the event carries a non-empty message.
            if (!TextUtils.isEmpty(event.msg)) {
                intent.putExtra("MSG", event.msg);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 检查相机权限
     */
    protected void checkSelfPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            //已授权，打开扫码页
            Intent intent = new Intent(this, CaptureActivity.class);
            // Request code 10 is also used after a permission grant, so onActivityResult handles
            // both paths the same way.
            startActivityForResult(intent, 10);
        } else {
            // Without the permission, an explanation dialog is shown first, and the system request
            // is sent only when its callback runs.
            DialogUtils.showPermissionDialog(this, "\u559c\u5f00\u5355\u4f7f\u7528\u76f8\u673a\u6743\u9650\u8bf4\u660e\uff1a", "\u4fbf\u4e8e\u4f60\u8fdb\u884c\u62cd\u6444\u56fe\u7247\u3001\u4e0a\u4f20\u56fe\u7247\u7b49\u4fe1\u606f\uff0c\u8bf7\u4f60\u786e\u8ba4\u6388\u6743\uff0c\u5426\u5219\u65e0\u6cd5\u4f7f\u7528\u6539\u529f\u80fd", new ICallBack() {
                @Override
                public void callBack() {
                    //未授权，申请权限
                    ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.CAMERA}, com.dorrovel.xkd.view.newzbar.CaptureActivity.CAMERA_REQUEST_CODE);
                }
            });

        }
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == com.dorrovel.xkd.view.newzbar.CaptureActivity.CAMERA_REQUEST_CODE) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial and shows the tip.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 申请成功，打开扫码页
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 10);
            } else {
                //申请失败
                showTip();
            }
        }
    }

    public void showTip() {
        // The dialog has no buttons, so the user closes it with back or by touching outside it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("\u6253\u5f00\u76f8\u673a\u5f02\u5e38").setIcon(null)
                .setMessage("\u8bf7\u68c0\u67e5\u5e94\u7528\u662f\u5426\u5177\u6709\u5f00\u542f\u76f8\u673a\u7684\u6743\u9650\u3002\n\u5982\u679c\u5e94\u7528\u63d0\u793a\u7533\u8bf7\u76f8\u673a\u6743\u9650\uff0c\u8bf7\u8bbe\u7f6e\u5141\u8bb8\uff01\u7136\u540e\u91cd\u8bd5\u3002");
        builder.show();
    }
}
