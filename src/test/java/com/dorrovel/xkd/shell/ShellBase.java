package com.dorrovel.xkd.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The app shell tests' set-up: helpers to make an account on the server and log in through the app's own LoginActivity. */
public abstract class ShellBase extends AppTest {
    static final String PWD = PASSWORD;

    static android.app.Application ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** GET on the app's server (as the app's Retrofit GETs go); the reply's text. */
    static String get(String pathAndQuery) throws Exception {
        return new String(new URL("https://app.server.example:8090/manage/app/" + pathAndQuery).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A store account made through the server's own register endpoints (code sent, then register). */
    static void signUp(String phone, String pwd) throws Exception {
        post("mystore/getcode", "phone=" + phone);
        post("mystore/regAndLogin", "phone=" + phone + "&password=" + pwd + "&code=" + StubServer.lastCode(phone));
    }

    /** Logs in by password through LoginActivity; returns the intent it started. */
    static Intent login(String phone, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.username, phone);
        type(a, R.id.password, pwd);
        ((CheckBox) a.findViewById(R.id.cb_yisi)).setChecked(true);
        while (shadowOf(a).getNextStartedActivity() != null) ;
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.login);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return shadowOf(a).getNextStartedActivity();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks a view, then lets the main looper run (ButterKnife takes one click per looper turn). */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String uid() {
        return SharedPreferencesUtil.getUserId(ctx());
    }
}
