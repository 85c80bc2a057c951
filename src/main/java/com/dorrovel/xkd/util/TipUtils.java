/*
 * Shows and hides a single shared modal loading dialog made of an animated icon and a text label.
 * A lazily created singleton keeps the Dialog and its two views across calls, and rebuilds them
 * only when a different Context is passed. Every showProgressDialog overload funnels into the
 * (Context, String, boolean) form, which closes any visible dialog, reuses or rebuilds the views,
 * starts the animation and shows the dialog. dismissProgressDialog stops the animation and hides
 * the dialog but keeps it for reuse.
 */
package com.dorrovel.xkd.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.myView.LoadingImageView;

/**
 * 所有相关提示都放这里 用 LoaddingDialog
 *
 */
public class TipUtils {

    private Handler mHandler;
    /**
     * Holds on to the Context it was built with until a call with another Context replaces it.
     */
    private Dialog mProgressDialog;//LoaddingDialog的对话框
    /**
     * volatile makes sure a thread that skips the lock still sees a fully constructed instance.
     */
    private static volatile TipUtils mInstance;

    //单例模式
    public static TipUtils getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (TipUtils.class) {
                if (mInstance == null) {
                    mInstance = new TipUtils();
                }
            }
        }
        return mInstance;
    }

    private TipUtils() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * These views belong to the current mProgressDialog and are replaced together with it.
     */
    private TextView mDialogContentTextView;
    private LoadingImageView mDialogLoadingImageView;

    /**
     * 显示进度提示框
     */
    public void showProgressDialog(Context context, String message, boolean cancelAble) {
        //如果要开启新的弹框，把目前的弹框给关掉
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        //对话框为空，或者对话框的上下文不是此上下文时，重新创建
        if (mProgressDialog == null || mProgressDialog.getContext() != context) {
            // Contexts are compared by reference, so passing a different Activity rebuilds the
            // dialog and reassigns both view fields.
            mProgressDialog = new Dialog(context, R.style.MyDialog);

            LinearLayout mLinearLayout = new LinearLayout(context);
            //以下几句只是设置了里面一些简单的布局
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
            mLinearLayout.setBackgroundResource(R.drawable.shape_dialog_tip_bg);

            mDialogLoadingImageView = new LoadingImageView(context);//加入动态图标的图片
            android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mDialogLoadingImageView.setLayoutParams(layoutParams);
            mDialogLoadingImageView.setBackgroundResource(R.drawable.loading_progress_bar);
            mLinearLayout.addView(mDialogLoadingImageView);

            mDialogContentTextView = new TextView(context);//加入文字
            mDialogContentTextView.setTextSize(16);
            mDialogContentTextView.setTextColor(Color.parseColor("#9F9F9F"));
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //文字左边距 10dp
            layoutParams.setMargins(ScreenUtils.dip2px(context, 10), 0, 0, 0);
            mLinearLayout.addView(mDialogContentTextView, layoutParams);
            mProgressDialog.setContentView(mLinearLayout);
        }
        //dismiss后的监听
        final LoadingImageView loadingImageView = mDialogLoadingImageView;
        // The listener is replaced on every call, so only the most recently captured icon is
        // referenced.
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Skips stopping the animation if the dialog is showing again by the time the
                // dismiss callback runs.
                if (loadingImageView != null && !((Dialog) dialog).isShowing()) {
                    loadingImageView.stopLoaddingAnim();//弹框关闭后停止动画
                }
            }
        });
        mDialogContentTextView.setText(message);
        mDialogLoadingImageView.startLoadingAnim();//开始动画
        //设置是否可消除，点击外部是否可以消除
        mProgressDialog.setCancelable(cancelAble);
        mProgressDialog.setCanceledOnTouchOutside(cancelAble);
        mProgressDialog.show();//让弹框显示
    }

    //显示进度提示框  所有传入的参数为id类型的
    public void showProgressDialog(Context context, int message) {
        // Resolves the string resource and defaults to a dialog that can be cancelled, including
        // by an outside touch.
        showProgressDialog(context, context.getString(message), true);//使用的是上一层的设置
    }

    //是否能点击其他地方消除，这里都设置成了相同的
    public void showProgressDialog(Context context, int message, boolean cancelAble) {
        showProgressDialog(context, context.getString(message), cancelAble);
    }

    //通过传递传入的string
    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, true);
    }

    /**
     * 关闭进度提示框|圈
     */
    public void dismissProgressDialog() {
        //关闭弹框前，先停止动画
        if (mDialogLoadingImageView != null) {
            // The animation is stopped here and stopped again by the dismiss listener when dismiss
            // runs, unless the dialog is showing again by then.
            mDialogLoadingImageView.stopLoaddingAnim();
        }
        //弹框还在显示（没有关闭）
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Dismisses only a visible dialog, and keeps the Dialog object for the next show call.
            mProgressDialog.dismiss();//关闭弹框
        }
    }
}
