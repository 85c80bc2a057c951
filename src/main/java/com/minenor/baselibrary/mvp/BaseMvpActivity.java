/*
 * Abstract base activity for MVP screens, with a fixed startup order in onCreate. It sets the
 * layout, runs the state hook, binds ButterKnife views, then creates and attaches the presenter
 * before calling initView and initData. Because of this order, subclasses can use bound views and
 * the presenter in those hooks. onDestroy detaches the presenter. Helpers set up a shared top bar,
 * show toasts and size a status-bar placeholder view.
 */
package com.minenor.baselibrary.mvp;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.minenor.baselibrary.R;
import com.minenor.baselibrary.util.SystemUtils;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseMvpActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    public T mPresenter;
    protected TextView tv_right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A getContentViewId of 0 skips setContentView, so the subclass must then set its own
        // content before views are bound.
        super.onCreate(savedInstanceState);
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        initStateData(savedInstanceState);
        // Binding must follow setContentView: ButterKnife looks up the views in the inflated
        // layout.
        ButterKnife.bind(this);
        // The presenter can be null. Every presenter call in this class is guarded, and subclasses
        // need the same check.
        mPresenter = initPresenter();
        if (mPresenter != null)
            mPresenter.attachView(this);
        initView();
        initData();
        // This paints the status bar white, and the light-status-bar flag (added to the existing
        // flags) turns its icons dark so they stay visible on white.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // 在setContentView()与initView()之间
    protected void initStateData(Bundle savedInstanceState) {

    }

    /**
     * Precondition: the current layout must contain the three top-bar IDs. A missing view makes
     * findViewById return null, and the later setText or setOnClickListener call then throws.
     * tv_right is saved in a field so subclasses can change it later.
     */
    protected void initToolBar(String title, String right_title) {
        tv_right = (TextView) findViewById(R.id.tv_top_right_title);
        TextView tv_title = (TextView) findViewById(R.id.tv_top_title);
        LinearLayout ll_top_left_back = (LinearLayout) findViewById(R.id.ll_top_left_back);
        tv_title.setText(title);
        // A null or empty right title shows as blank text instead of the literal "null".
        tv_right.setText(TextUtils.isEmpty(right_title) ? "" : right_title);
        ll_top_left_back.setOnClickListener(v -> finish());
    }

    protected abstract void initData();

    protected abstract void initView();

    /**
     * 获取布局id
     */
    protected abstract int getContentViewId();

    /**
     * 初始化Presenter
     */
    @Nullable
    protected abstract T initPresenter();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy, so it loses its view reference while
        // the activity is still being torn down.
        if (mPresenter != null)
            mPresenter.detachView();
        super.onDestroy();
    }

    protected void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * On devices with a navigation bar the placeholder is hidden. Otherwise, from KitKat on, it is
     * shown with its height set to the status bar height (for example 72px on a device whose
     * status bar is 72px), and the bar icons are made dark.
     */
    public void initStatusBar(View view) {
        //是否存在虚拟按键，有则不显示状态栏占位View
        if (SystemUtils.checkDeviceHasNavigationBar(this)) {
            view.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setVisibility(View.VISIBLE);
                //状态栏字体设为深色
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                //填充状态栏占位View高度
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = SystemUtils.getStatusHeight(this);
                view.setLayoutParams(layoutParams);
            } else {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                view.setVisibility(View.GONE);
            }
        }
    }
}
