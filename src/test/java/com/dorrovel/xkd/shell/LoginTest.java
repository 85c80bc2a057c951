/*
 * Drives LoginActivity and the screens it opens under Robolectric against the stub server. Each
 * test checks the started intents and what ends up in SharedPreferencesUtil and the stub Db
 * tables. Activities are built per test, fields filled with type and views pressed with click,
 * which idles the main looper; waitFor covers every server round trip. Accounts come from signUp
 * or, in the register test, from RegisterActivity itself, and StubServer.lastCode supplies the
 * code last issued for a phone. toast() reads only the latest toast, so each toast check must
 * follow the action that shows it.
 */
package com.dorrovel.xkd.shell;

import android.content.Intent;
import android.webkit.WebView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.LoginActivity;
import com.dorrovel.xkd.view.activity.Wangjimima;
import com.dorrovel.xkd.view.activity.WebViewActivity;
import com.dorrovel.xkd.view.activity.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in by password and by SMS code, register, forgotten password, agreement/privacy/help pages. */
public class LoginTest extends ShellBase {
    /**
     * Compared with getComponent().getClassName() of the intent started after a successful login
     * or registration.
     */
    static final String MAIN = "com.dorrovel.xkd.view.activity.main.MainTabActivity";

    @Test
    public void passwordLoginStoresTheUser() throws Exception {
        assertEquals(MAIN, shadowOf(login()).getNextStartedActivity().getComponent().getClassName());
        // The stored user id and the Did value must match the first rows of the stub's user and
        // store tables, so this relies on the login having made exactly those rows.
        assertEquals(Db.t("user").all().get(0).get("uid").getAsString(), uid());
        assertEquals(Db.t("store").all().get(0).get("store_id").getAsString(), SharedPreferencesUtil.Did(ctx()));
        assertEquals("1", SharedPreferencesUtil.getShenfen(ctx()));
        assertEquals("0", SharedPreferencesUtil.getVipPass(ctx()));
    }

    @Test
    public void passwordLoginRefusals() throws Exception {
        // The account exists with PWD, so the later refusal comes from the wrong password and not
        // from an unknown phone.
        signUp(PHONE, PWD);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.username, PHONE);
        type(a, R.id.password, "wrong");
        // With cb_yisi unchecked the click is refused on the device with the privacy-policy toast;
        // no waitFor is needed because click already idled the looper.
        click(a, R.id.login);
        assertEquals("请先阅读并同意隐私政策", toast());
        click(a, R.id.cb_yisi);
        click(a, R.id.login);
        // After the server rejects the password no activity is started and the stored user id
        // stays the empty string.
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", uid());
    }

    /** The password login and the forgotten password's code request go over TLS; the password goes in the body, not the URL. */
    @Test
    public void credentialsGoOverTlsOutsideTheUrl() throws Exception {
        // A distinctive password lets the final loop search every recorded request line for it.
        signUp(PHONE, "pw-secret");
        assertEquals(MAIN, login(PHONE, "pw-secret").getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, PHONE);
        click(login, R.id.tv_forget_pwd);
        // Built from the intent the login screen started, so the screen receives whatever that
        // intent carries.
        Wangjimima a = Robolectric.buildActivity(Wangjimima.class, shadowOf(login).getNextStartedActivity()).setup().get();
        click(a, R.id.tv_activity_modify_pwd_getcode);
        waitFor(() -> "验证码已发送".equals(toast()));
        // StubServer.requests() records each request as scheme, method and path, so the login must
        // appear exactly in this form.
        assertTrue(StubServer.requests().contains("https POST /manage/app/user/login"));
        // Every recorded request, including the code request from Wangjimima, must be HTTPS and
        // must not contain the password; q is the assertion message, so a failure names the
        // offending request.
        for (String q : StubServer.requests()) assertTrue(q, q.startsWith("https ") && !q.contains("pw-secret"));
    }

    @Test
    public void codeLogin() throws Exception {
        LoginActivity a = codeSent();
        click(a, R.id.cb_yisi);
        // Chooses a wrong code that surely differs from the issued one: 111111 when the issued
        // code is 000000, otherwise 000000.
        type(a, R.id.password, "000000".equals(StubServer.lastCode(PHONE)) ? "111111" : "000000");
        click(a, R.id.login);
        waitFor(() -> "验证码错误".equals(toast()));
        // The issued code; this login must succeed and store the user row's token.
        type(a, R.id.password, StubServer.lastCode(PHONE));
        click(a, R.id.login);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MAIN, shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Db.t("user").all().get(0).get("token").getAsString(), SharedPreferencesUtil.getToken());
    }

    /** A signed-up owner on the login screen in code mode, the code sent. */
    private static LoginActivity codeSent() throws Exception {
        signUp(PHONE, PWD);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // In code mode tv_forget_pwd acts as the get-code button instead of opening Wangjimima,
        // which codeSent relies on to request the code.
        click(a, R.id.rb_login_code);
        type(a, R.id.username, PHONE);
        click(a, R.id.tv_forget_pwd);
        waitFor(() -> "获取验证码成功".equals(toast()));
        return a;
    }

    @Test
    public void forgotPasswordStaysUsableAfterLeavingCodeMode() throws Exception {
        LoginActivity a = codeSent();
        click(a, R.id.rb_login_account);
        // checkedPerformClick fails if the view is not shown or not enabled, so this also proves
        // the code request left tv_forget_pwd usable after switching back to account mode.
        shadowOf((android.view.View) a.findViewById(R.id.tv_forget_pwd)).checkedPerformClick();
        // Idled by hand because the click(View) helper, which would do it, is not used here.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Wangjimima.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerOpensTheNewStore() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, PHONE);
        click(login, R.id.tv_register);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The phone typed on the login screen is carried into RegisterActivity's phone field.
        assertEquals(PHONE, text(a.getWindow().getDecorView(), R.id.et_register_phone));
        click(a, R.id.btn_register_code);
        waitFor(() -> "获取验证码成功".equals(toast()));
        type(a, R.id.et_register_code, StubServer.lastCode(PHONE));
        type(a, R.id.et_register_pwd, PWD);
        click(a, R.id.btn_register_in);
        // Without cb_yisi checked, registration is refused locally just as login is.
        assertEquals("请先阅读并同意隐私政策", toast());
        click(a, R.id.cb_yisi);
        click(a, R.id.btn_register_in);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MAIN, shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Exactly one store row exists for the phone, and the stored user id is that phone's user.
        assertEquals(1, Db.t("store").find("phone", PHONE).size());
        assertEquals(Db.t("user").one("phone", PHONE).get("uid").getAsString(), uid());
        assertEquals("0", SharedPreferencesUtil.getNameStatus(ctx()));
        // the same phone cannot register twice
        RegisterActivity b = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(b, R.id.et_register_phone, PHONE);
        click(b, R.id.btn_register_code);
        // b is built without an intent, so its phone is typed directly; the wait needs both the
        // code toast and multipleStatusView present.
        waitFor(() -> "获取验证码成功".equals(toast()) && b.findViewById(R.id.multipleStatusView) != null);
        type(b, R.id.et_register_code, StubServer.lastCode(PHONE));
        type(b, R.id.et_register_pwd, PWD);
        click(b, R.id.cb_yisi);
        click(b, R.id.btn_register_in);
        waitFor(() -> "该手机号已注册".equals(toast()));
        // The duplicate attempt still reaches regAndLogin over HTTPS; the refusal comes from the
        // server, not the form.
        assertTrue(StubServer.requests().contains("https POST /manage/app/mystore/regAndLogin"));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        signUp(PHONE, PWD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, PHONE);
        click(login, R.id.tv_forget_pwd);
        Wangjimima a = Robolectric.buildActivity(Wangjimima.class, shadowOf(login).getNextStartedActivity()).setup().get();
        click(a, R.id.tv_activity_modify_pwd_getcode);
        waitFor(() -> "验证码已发送".equals(toast()));
        // A one-character code is refused by the server, so the password is not changed until the
        // issued code is sent.
        type(a, R.id.et_activity_modify_pwd_code, "1");
        type(a, R.id.et_activity_modify_pwd_password, "newpass");
        click(a, R.id.iv_activity_modify_pwd_button);
        waitFor(() -> "验证码错误".equals(toast()));
        type(a, R.id.et_activity_modify_pwd_code, StubServer.lastCode(PHONE));
        click(a, R.id.iv_activity_modify_pwd_button);
        // Wangjimima finishes on success; the success toast is read afterwards, and only then must
        // the new password log in.
        waitFor(a::isFinishing);
        assertEquals("修改成功，请重新登录", toast());
        assertEquals(MAIN, login(PHONE, "newpass").getComponent().getClassName());
    }

    @Test
    public void agreementPrivacyAndHelpPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds the view id as a string (parsed back with Integer.parseInt), the asset
        // file the WebView must load, and the expected title, or null where the title is not
        // checked.
        String[][] links = {{"" + R.id.tv_user_agreement, "user.html", null}, {"" + R.id.tv_privacy_policy, "privacy.html", "隐私政策"}, {"" + R.id.ll_login_tips, "help.html", null}};
        for (String[] l : links) {
            click(login, Integer.parseInt(l[0]));
            // getNextStartedActivity consumes each intent, so the next pass of the loop sees only
            // the next page's intent.
            WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            assertEquals("file:///android_asset/" + l[1], shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
            // Opening and closing the asset proves the file exists in the app's assets; a missing
            // file throws IOException.
            ctx().getAssets().open(l[1]).close();
            if (l[2] != null) assertEquals(l[2], text(w.getWindow().getDecorView(), R.id.tv_top_title));
        }
    }
}
