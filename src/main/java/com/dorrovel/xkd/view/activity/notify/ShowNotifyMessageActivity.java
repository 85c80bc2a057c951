/*
 * Shows the title and content of a pushed MobPushNotifyMessage in a single text view. The intent
 * that starts the screen, read in initData, and any later intent delivered through onNewIntent
 * both pass through updateNotify, so a running screen shows the newest message.
 */
package com.dorrovel.xkd.view.activity.notify;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.mob.pushsdk.MobPushNotifyMessage;

import java.util.Set;

public class ShowNotifyMessageActivity extends BaseActivity {

    @Bind(R.id.tv_notify_info)
    TextView tvNotifyInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_show_notify_message;
    }

    @Override
    protected void initView() {
        initToolBar("消息通知", null);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        updateNotify(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        updateNotify(intent);
        super.onNewIntent(intent);
    }

    /**
     * Walks every extra key but acts only on "msg". Missing extras, an empty key set or a null
     * message leave the text as it was. Any exception, such as a failed cast of the "msg" value,
     * is caught and ignored.
     */
    private void updateNotify(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            Set<String> sets = bundle.keySet();
            if (sets == null || sets.isEmpty()) {
                return;
            }
            for (String s : sets) {
                if (s.equals("msg")) {
                    MobPushNotifyMessage notifyMessage = (MobPushNotifyMessage) bundle.getSerializable("msg");
                    if(notifyMessage!=null){
                        // Title and content are joined by four spaces on one line.
                        tvNotifyInfo.setText(notifyMessage.getTitle()+"    "+notifyMessage.getContent());
                        notifyMessage.getExtrasMap();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
