/*
 * Launch screen that decides where the app goes next from stored preferences. On the first run,
 * when getShouci is empty, it shows a non-cancelable agreement dialog: accepting stores "11",
 * initialises MobSDK and opens GuideActivity, and declining closes the screen. On later runs it
 * initialises MobSDK at once and, after 2000 ms, sends message 0 to sHandler, which opens
 * LoginActivity or MainTabActivity. textHtmlClick and MyURLSpan make the links in the agreement
 * text open WebViewActivity.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrovel.xkd.Constant;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.fragment.GuideActivity;
import com.mob.MobSDK;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity{

    /**
     * Created without a looper argument, so it runs on the thread that builds the activity, the
     * main thread. Message 0 is the timed route and message 1 opens GuideActivity; both write "11"
     * so later launches skip the agreement dialog.
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // LoginActivity is chosen when the user id is empty or auto-login is off; only
                    // a stored id together with auto-login enabled goes straight to
                    // MainTabActivity.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(SplashActivity.this)) || !SharedPreferencesUtil.getAutoLogin(SplashActivity.this)) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainTabActivity.class));
                    }
                    SharedPreferencesUtil.setShouci(SplashActivity.this, "11");
                    finish();
                    break;
                case 1:
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    SharedPreferencesUtil.setShouci(SplashActivity.this, "11");
                    finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (SharedPreferencesUtil.getShouci(this).equals("")) {
            showAgreementDialog();
        } else {
            // In both startup paths the policy grant is submitted before MobSDK.init.
            MobSDK.submitPolicyGrantResult(true);
            MobSDK.init(this, null, null);
            // onDestroy removes this delayed message if the screen closes first, so the navigation
            // never fires from a destroyed activity.
            sHandler.sendEmptyMessageDelayed(0, 2000);
            setBackEnable(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback of this handler, including the
        // delayed message 0.
        sHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showAgreementDialog() {
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_agreement_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        // Because the dialog is not cancelable, only the two buttons below can close it.
        dialogPlus.show();
        View view = dialogPlus.getHolderView();
        TextView tv_cancle = view.findViewById(R.id.tv_user_agreement_cancle);
        TextView tv_content = view.findViewById(R.id.tv_user_agreement_content);
        TextView tv_sure = view.findViewById(R.id.tv_user_agreement_sure);
        // Rewrites the link spans in the text that the dialog layout loaded into tv_content.
        textHtmlClick(this, tv_content);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining leaves getShouci empty, so the dialog appears again on the next
                // launch.
                finish();
                dialogPlus.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the flag before leaving, so the next launch takes the timed path in
                // onCreate.
                SharedPreferencesUtil.setShouci(SplashActivity.this, "11");
                dialogPlus.dismiss();
                MobSDK.submitPolicyGrantResult(true);
                MobSDK.init(SplashActivity.this, null, null);
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                finish();
            }
        });
    }

    /**
     * The movement method is set in every case so spans can receive taps, but the text changes
     * only when it is Spannable. For a text with two links, both URLSpans are read from the
     * original, every span is removed from the copy (styling spans included), and two MyURLSpans
     * are set over the same start and end offsets.
     */
    public static void textHtmlClick(Context context, TextView tv) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL(), context);
                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a link's end extend that link,
                // while text inserted at its start does not.
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(style);
        }
    }

    private static class MyURLSpan extends ClickableSpan {
        private String mUrl;
        private Context mContext;

        MyURLSpan(String url, Context context) {
            this.mContext = context;
            this.mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", TextUtils.equals(mUrl, "http://user.html") ? "user" : "local"));
        }
    }

    /**
     * Creates each directory path taken from Constant when it does not yet exist; mkdirs also
     * creates any missing parent directories.
     */
    private void createRootFile() {
        File file = new File(Constant.DIR_ROOT);
        if (!file.exists()) {
            file.mkdirs();
        }
        File dir_audio = new File(Constant.DIR_AUDIO);
        if (!dir_audio.exists()) {
            dir_audio.mkdirs();
        }
        File dir_cache = new File(Constant.DIR_CACHE);
        if (!dir_cache.exists()) {
            dir_cache.mkdirs();
        }
        File dir_images = new File(Constant.DIR_IMAGES);
        if (!dir_images.exists()) {
            dir_images.mkdirs();
        }
        File dir_videos = new File(Constant.DIR_VIDEOS);
        if (!dir_videos.exists()) {
            dir_videos.mkdirs();
        }
        File dir_database = new File(Constant.DATABASE);
        if (!dir_database.exists()) {
            dir_database.mkdirs();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
