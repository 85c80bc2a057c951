/*
 * Base for the app's screens: onCreate sets the layout, reads the stored store id, user id and
 * identity, binds views with ButterKnife, then calls the subclass hooks initView, initStateData
 * and initData in that order before registering with EventBus. Helpers give subclasses a shared
 * toolbar, status-bar handling, image cropping, a camera-permission flow and date-picker column
 * lists. The two initUserInfo overloads write a login response into SharedPreferencesUtil, and
 * onCreate reads the store and user ids back on the next screen. onDestroy undoes what onCreate
 * set up: it dismisses alertView, cancels mCall and unregisters from EventBus.
 */
package com.dorrovel.xkd.view.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.hjq.toast.ToastUtils;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.LoginEvent;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.LoginActivity;
import com.dorrovel.xkd.view.zxing.CaptureActivity;
import com.mob.pushsdk.MobPush;
import com.minenor.baselibrary.bean.LoginCodeBean;
import com.minenor.baselibrary.bean.LoginResultBean;
import com.minenor.baselibrary.util.SystemUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

import retrofit2.Call;

/**
 * Description: Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Toolbar views are filled only by initToolBar, so they stay null in screens that never call
     * it.
     */
    protected TextView tv_title, tv_right;
    protected ImageView iv_top_title_icon, iv_top_right_title;
    protected LinearLayout ll_top_title, ll_top_left_back;
    protected String identity;

    /**
     * Dismissed in onDestroy only if it is still showing.
     */
    protected AlertView alertView;

    /**
     * Stays 0 when no user id is stored.
     */
    protected long uId;

    /**
     * Stays 0 when no store id is stored.
     */
    protected long storeId;

    /**
     * Subclasses put their pending Retrofit request here so that onDestroy can cancel it.
     */
    protected Call mCall;

    /**
     * Request codes for photo results; PHOTO_REQUEST_CUT is the one startPhotoZoom uses.
     */
    protected final static int PHOTO_REQUEST_TAKEPHOTO = 1;
    protected final static int PHOTO_REQUEST_GALLERY = 2;
    protected final static int PHOTO_REQUEST_CUT = 3;

    /**
     * Runs after initView and before initData; it ORs the light-status-bar flag into the existing
     * flags so that no other flags are cleared.
     */
    protected void initStateData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorTextIcon));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("xjh==activity==",getLocalClassName());
        // A layout id of 0 skips setContentView, so the subclass must set its own view before
        // ButterKnife.bind runs.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());

        }
        // Long.valueOf throws NumberFormatException if the stored text is not numeric; an empty
        // value leaves the field at 0.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.Did(BaseActivity.this))) {
            storeId = Long.valueOf(SharedPreferencesUtil.Did(BaseActivity.this));
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(BaseActivity.this))) {
            uId = Long.valueOf(SharedPreferencesUtil.getUserId(BaseActivity.this));
        }
        identity = SharedPreferencesUtil.getShenfen(this);


        // Binding must come after setContentView, because ButterKnife looks the annotated views up
        // in the layout that was just set.
        ButterKnife.bind(this);
        initView();
        initStateData(savedInstanceState);
        initData();

        // Registration comes last, so a LoginEvent posted while initData runs does not reach this
        // screen.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置布局id
     */
    protected abstract int getContentViewId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化ToolBar
     */
    protected void initToolBar(String title, String integralRatio) {

        // Assumes the layout includes the shared toolbar; a missing id makes findViewById return
        // null and the setText or setVisibility call below throws.
        ll_top_title = (LinearLayout) findViewById(R.id.ll_top_title);
        iv_top_title_icon = (ImageView) findViewById(R.id.iv_top_title_icon);
        tv_right = (TextView) findViewById(R.id.tv_top_right_title);

        tv_title = (TextView) findViewById(R.id.tv_top_title);
        ll_top_left_back = (LinearLayout) findViewById(R.id.ll_top_left_back);
        iv_top_right_title = (ImageView) findViewById(R.id.iv_top_right_title);
        tv_title.setText(title);
        // "+", " " or "search" show the right icon and leave tv_right untouched; any other value
        // hides the icon and is shown as text, with null or "" shown as empty.
        if (TextUtils.equals(integralRatio, "+") || TextUtils.equals(integralRatio, " ") || TextUtils.equals(integralRatio, "search")) {
            iv_top_right_title.setVisibility(View.VISIBLE);
        } else {
            iv_top_right_title.setVisibility(View.GONE);
            tv_right.setText(TextUtils.isEmpty(integralRatio) ? "" : integralRatio);
        }
        ll_top_left_back.setOnClickListener(v -> finish());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * With a navigation bar the placeholder view is hidden; otherwise, on KitKat and later, it is
     * shown and sized to the status-bar height. setSystemUiVisibility here replaces all flags
     * rather than ORing them.
     */
    public void initStatusBar(View view) {
        //初始化沉浸式状态栏
        if (SystemUtils.checkDeviceHasNavigationBar(this)) {
            view.setVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            view.getLayoutParams().height = SystemUtils.getStatusHeight(this);
            view.setLayoutParams(view.getLayoutParams());
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Asks a crop activity for a square image size by size pixels, written as PNG to imgName under
     * ApiManager.DIR_IMAGES; the result comes back with PHOTO_REQUEST_CUT.
     */
    protected void startPhotoZoom(Uri uri, int size, String imgName) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");

        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // With return-data false the cropped image is not sent back in the result Intent, so
        // callers read the file at EXTRA_OUTPUT.
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ApiManager.DIR_IMAGES, imgName)));

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 获取拍照权限
     */
    protected void checkSelfPermission() {

        // If permission is already granted, the scanner opens at once with request code 10;
        // otherwise a dialog explains why, and its confirm callback asks for CAMERA with the
        // request code of the other CaptureActivity class, so the grant arrives in this activity's
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(BaseActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(BaseActivity.this, CaptureActivity.class), 10);
            return;
        }
        //权限提示
        DialogUtils.showPermissionDialog(this, "喜开单使用相机权限说明：", "便于你进行拍摄图片、上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
            @Override
            public void callBack() {
                ActivityCompat.requestPermissions(BaseActivity.this, new String[]{android.Manifest.permission.CAMERA,
                      }, com.dorrovel.xkd.view.newzbar.CaptureActivity.CAMERA_REQUEST_CODE);
            }
        });
    }

    /**
     * EventBus接收处理
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        // Every registered BaseActivity gets the same event, so each open screen clears the stored
        // user id and finishes, and the login screen is started once per open screen.
        if (loginEvent != null) {
            SharedPreferencesUtil.setUserId(BaseActivity.this, "");
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            if (!TextUtils.isEmpty(loginEvent.msg))
                intent.putExtra("MSG", loginEvent.msg);
            // FLAG_ACTIVITY_NEW_TASK lets the login screen start while the screens that posted the
            // event are finishing.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    protected void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // alertView is set to null only when it was showing; a hidden dialog keeps its reference.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            alertView = null;
        }
        if (mCall != null) {
            mCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化登陆完成,用户信息
     */
    protected void initUserInfo(LoginResultBean loginBean, String userNameStr, String password) {

        // The balance is raised to at least 1 before it is stored, e.g. 0 or -5 are saved as 1.
        if (loginBean.data.integral <= 0) {
            loginBean.data.integral = 1;
        }

        // These two print-related keys get "da" only when empty, so a value the user chose
        // survives a new login.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getDayin(BaseActivity.this)))
            SharedPreferencesUtil.setDayin(BaseActivity.this, "da");

        if (TextUtils.isEmpty(SharedPreferencesUtil.getDayinzhuangtai(BaseActivity.this)))
            SharedPreferencesUtil.setDayinzhuangtai(BaseActivity.this, "da");

        // Cached home data is cleared only when an earlier user name exists and either the user
        // name or the identity differs from the new login.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserName(BaseActivity.this))) {
            if (!TextUtils.equals(userNameStr, SharedPreferencesUtil.getUserName(BaseActivity.this))
                    || !TextUtils.equals(loginBean.data.identity, SharedPreferencesUtil.getShenfen(BaseActivity.this))) {
                SharedPreferencesUtil.setHomeData(BaseActivity.this, "");
            }

        }
        SharedPreferencesUtil.setNickName(BaseActivity.this, loginBean.data.nickName);
        SharedPreferencesUtil.setSignature(BaseActivity.this, loginBean.data.signature);
        SharedPreferencesUtil.setHeaderUrl(BaseActivity.this, loginBean.data.header);
        SharedPreferencesUtil.setNameStatus(BaseActivity.this, loginBean.data.nameStatus + "");

        // The first entry's status is stored as the type; an empty list leaves the old value.
        if (!loginBean.data.integralList.isEmpty())
            SharedPreferencesUtil.setTypeAllIntegral(BaseActivity.this, loginBean.data.integralList.get(0).status + "");
        StringBuilder stringBuilderIntegralNumber = new StringBuilder();
        StringBuilder stringBuilderIntegralMoney = new StringBuilder();
        // Each formatted value is followed by a comma, and the last comma is cut off below: values
        // A and B build "A,B," and store "A,B".
        for (LoginResultBean.DataBean.IntegralListBean integralListBean : loginBean.data.integralList) {
            stringBuilderIntegralNumber.append((Utils.decimalFormat(integralListBean.number) + ","));
            stringBuilderIntegralMoney.append((Utils.decimalFormat(integralListBean.money) + ","));
        }
        // An empty list builds nothing, so both arrays keep their earlier stored values.
        if (stringBuilderIntegralNumber.toString().length() > 0) {
            SharedPreferencesUtil.setIntegralArray(BaseActivity.this, stringBuilderIntegralNumber.toString().substring(0, (stringBuilderIntegralNumber.lastIndexOf(","))));
            SharedPreferencesUtil.setIntegralArrayMoney(BaseActivity.this, stringBuilderIntegralMoney.toString().substring(0, (stringBuilderIntegralMoney.lastIndexOf(","))));
        }

        //小票对应的余额
        SharedPreferencesUtil.setIntegralMoney(BaseActivity.this, Utils.decimalFormat(loginBean.data.integral_money));
        //余额
        SharedPreferencesUtil.setIntegral(BaseActivity.this, Utils.decimalFormat(loginBean.data.integral));
        SharedPreferencesUtil.setSheng(BaseActivity.this, loginBean.data.province);
        SharedPreferencesUtil.setShi(BaseActivity.this, loginBean.data.city);
        SharedPreferencesUtil.setVipPass(BaseActivity.this, loginBean.data.is_pass);
        SharedPreferencesUtil.setXian(BaseActivity.this, loginBean.data.district);
        //判断身份
        SharedPreferencesUtil.setShenfen(BaseActivity.this, loginBean.data.identity);
        //推送标识
        MobPush.setAlias(loginBean.data.uid + "");

        SharedPreferencesUtil.setUserId(BaseActivity.this, loginBean.data.uid + "");
        SharedPreferencesUtil.setName(BaseActivity.this, loginBean.data.sname);
        SharedPreferencesUtil.setToken(loginBean.token);
        SharedPreferencesUtil.setUserName(BaseActivity.this, loginBean.data.username);

        // "wang" is written only on the first login, when the stored value is empty, and "xiang"
        // on every later one; getDeng must not return null, or equals throws.
        if (SharedPreferencesUtil.getDeng(BaseActivity.this).equals("")) {
            SharedPreferencesUtil.setDeng(BaseActivity.this, "wang");
        } else {
            SharedPreferencesUtil.setDeng(BaseActivity.this, "xiang");
        }

        // 存储用户密码
        if (SharedPreferencesUtil.getAutoLogin(BaseActivity.this)) {
            SharedPreferencesUtil.setPassword(BaseActivity.this, password);
        } else {
            SharedPreferencesUtil.setPassword(BaseActivity.this, "");
        }
        // This store id is what onCreate reads into storeId on the next screen.
        SharedPreferencesUtil.setDid(BaseActivity.this, loginBean.data.store_id + "");
    }

    /**
     * 初始化登陆完成,用户信息
     */
    protected void initUserInfo(LoginCodeBean loginCodeBean, String userNameStr) {
        if (loginCodeBean.data.integral <= 0) {
            loginCodeBean.data.integral = 1;
        }

        if (TextUtils.isEmpty(SharedPreferencesUtil.getDayin(BaseActivity.this)))
            SharedPreferencesUtil.setDayin(BaseActivity.this, "da");

        if (TextUtils.isEmpty(SharedPreferencesUtil.getDayinzhuangtai(BaseActivity.this)))
            SharedPreferencesUtil.setDayinzhuangtai(BaseActivity.this, "da");

        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserName(BaseActivity.this))) {
            if (!TextUtils.equals(userNameStr, SharedPreferencesUtil.getUserName(BaseActivity.this))
                    || !TextUtils.equals(loginCodeBean.data.identity + "", SharedPreferencesUtil.getShenfen(BaseActivity.this))) {
                SharedPreferencesUtil.setHomeData(BaseActivity.this, "");
            }

        }
        SharedPreferencesUtil.setNickName(BaseActivity.this, loginCodeBean.data.nickName);
        SharedPreferencesUtil.setSignature(BaseActivity.this, loginCodeBean.data.signature);
        SharedPreferencesUtil.setHeaderUrl(BaseActivity.this, loginCodeBean.data.header);
        //小票对应的余额
        SharedPreferencesUtil.setIntegralMoney(BaseActivity.this, Utils.decimalFormat(loginCodeBean.data.integral_money));
        //余额
        SharedPreferencesUtil.setIntegral(BaseActivity.this, Utils.decimalFormat(loginCodeBean.data.integral));
        SharedPreferencesUtil.setSheng(BaseActivity.this, loginCodeBean.data.province);
        SharedPreferencesUtil.setShi(BaseActivity.this, loginCodeBean.data.city);
        SharedPreferencesUtil.setVipPass(BaseActivity.this, loginCodeBean.data.is_pass);
        SharedPreferencesUtil.setXian(BaseActivity.this, loginCodeBean.data.district);
        //判断身份
        SharedPreferencesUtil.setShenfen(BaseActivity.this, loginCodeBean.data.identity + "");
        //推送标识
        MobPush.setAlias(loginCodeBean.data.uid + "");

        SharedPreferencesUtil.setUserId(BaseActivity.this, loginCodeBean.data.uid + "");
        SharedPreferencesUtil.setName(BaseActivity.this, loginCodeBean.data.sname);
        SharedPreferencesUtil.setToken(loginCodeBean.data.token);
        SharedPreferencesUtil.setUserName(BaseActivity.this, loginCodeBean.data.username);

        if (SharedPreferencesUtil.getDeng(BaseActivity.this).equals("")) {
            SharedPreferencesUtil.setDeng(BaseActivity.this, "wang");
        } else {
            SharedPreferencesUtil.setDeng(BaseActivity.this, "xiang");
        }

        // 存储用户密码
        SharedPreferencesUtil.setPassword(BaseActivity.this, "");
        SharedPreferencesUtil.setDid(BaseActivity.this, loginCodeBean.data.store_id + "");
        SharedPreferencesUtil.setNameStatus(BaseActivity.this, loginCodeBean.data.nameStatus + "");
    }

    /**
     * Always starts with columns 0, 1 and 2: type 2 adds 3 and 4, giving [0,1,2,3,4]; type 3 adds
     * 3, 4 and 5; any other type returns [0,1,2].
     */
    protected List<Integer> getDatePickerType(int type) {
        List<Integer> tyleList = new ArrayList<>();
        tyleList.add(0);
        tyleList.add(1);
        tyleList.add(2);
        if (type == 2) {
            tyleList.add(3);
            tyleList.add(4);
        } else if (type == 3) {
            tyleList.add(3);
            tyleList.add(4);
            tyleList.add(5);
        }
        return tyleList;
    }
}
