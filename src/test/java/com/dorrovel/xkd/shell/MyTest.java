/*
 * Drives the main screen's My tab and the activities it opens under Robolectric against the stub
 * server. Each test checks what the screens show, what lands in the stub Db tables and what
 * SharedPreferencesUtil holds. openMy builds MainTabActivity from the login's intent, selects the
 * My item and keeps the activity in main, so later intents can be read from it. Results passed
 * between activities are delivered by hand with receiveResult or callOnActivityResult. The last
 * test runs a local HttpServer to drive the app's OkHttp client into its 501 and 500 dialog.
 */
package com.dorrovel.xkd.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.XKDDialogActivity;
import com.dorrovel.xkd.recommend.MyRecommendActivity;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.FeedBackActivity;
import com.dorrovel.xkd.view.activity.Shezhi;
import com.dorrovel.xkd.view.activity.Xiugaimima;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.notify.ShowNotifyMessageActivity;
import com.dorrovel.xkd.view.activity.user.IntegralDetailsActivity;
import com.dorrovel.xkd.view.activity.user.IntegralShopActivity;
import com.dorrovel.xkd.view.activity.user.UserInfoActivity;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.sun.net.httpserver.HttpServer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.obj;

/** My page, profile, points shop, settings, password, feedback, referrer, push message and membership dialog. */
public class MyTest extends ShellBase {
    /**
     * Set by openMy and by the referrer test; started intents are read from it with
     * shadowOf(main).
     */
    MainTabActivity main;

    Fragment openMy() {
        main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(login()).getNextStartedActivity()).setup().get();
        ((com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.myFragment);
        // Idles so the tab switch's fragment transaction runs before the fragments are listed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Index 1 is used as the My fragment, so this depends on the fragment manager holding that
        // tab's fragment second.
        return main.getSupportFragmentManager().getFragments().get(1);
    }

    /**
     * Some toasts use a custom view whose text is in tv_toast; for those the text is read there,
     * otherwise toast() is used, and null is returned when no toast has been shown.
     */
    static String toastText() {
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        return v != null && v.findViewById(R.id.tv_toast) != null ? ((TextView) v.findViewById(R.id.tv_toast)).getText().toString() : toast();
    }

    @Test
    public void myPagePointsShopAndSignIn() {
        // One points-shop item so the shop list has an entry besides its header.
        Db.t("integral_goods").insert(obj("name", "抹布", "integral", "5", "img", "", "isExchange", 0));
        Fragment my = openMy();
        View v = my.getView();
        // A fresh account starts with 0 points, and the nickname shown is the masked phone.
        waitFor(() -> "0".equals(text(v, R.id.tv_my_integral)));
        assertEquals("1380****001", text(v, R.id.tv_my_nick_name));
        assertEquals("未认证", text(v, R.id.tv_my_store_status));
        click(v.findViewById(R.id.ll_my_share));
        // Sharing needs WeChat, which is not installed in the test environment, so the toast is
        // the expected outcome.
        assertEquals("您还没有安装微信", toast());
        click(v.findViewById(R.id.ll_my_integral));
        Intent i = shadowOf(main).getNextStartedActivity();
        IntegralShopActivity shop = Robolectric.buildActivity(IntegralShopActivity.class, i).setup().get();
        RecyclerView rv = shop.findViewById(R.id.rv_integral_shop);
        // Position 0 of the list is the header with the points total and the sign-in button;
        // waitFor until it is laid out.
        waitFor(() -> rv.getLayoutManager().findViewByPosition(0) != null);
        View head = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("0", text(head, R.id.tv_integral_shop_header));
        click(head.findViewById(R.id.btn_integral_sign_in));
        // Signing in adds one point: the header goes from 0 to 1 and the user's integral field
        // becomes 1.
        waitFor(() -> "已签到".equals(text(head, R.id.btn_integral_sign_in)));
        assertEquals("1", text(head, R.id.tv_integral_shop_header));
        assertEquals(1, (int) Db.num(Db.t("user").get(uid()), "integral"));
        // A second sign-in click must not add a second integral_log row.
        click(head.findViewById(R.id.btn_integral_sign_in));
        assertEquals(1, Db.t("integral_log").all().size());
        shop.onBackPressed();
        // The shop's result intent is handed to main by hand, after which the My tab must show 1
        // point.
        shadowOf(main).receiveResult(i, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        assertEquals("1", text(v, R.id.tv_my_integral));
        // head is still the shop's header after onBackPressed; clicking it opens the details list,
        // which must hold only the one sign-in entry.
        click(head.findViewById(R.id.ll_integral_shop_header));
        IntegralDetailsActivity d = Robolectric.buildActivity(IntegralDetailsActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        RecyclerView list = d.findViewById(R.id.rv_integral_list);
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    /** A picked avatar goes to the server's upload service and is shown from there; the profile is saved with it. */
    @Test
    public void profileWithAvatarIsSaved() throws Exception {
        Fragment my = openMy();
        click(my.getView().findViewById(R.id.ll_set_user));
        UserInfoActivity u = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(u, R.id.iv_user_icon);
        // Item 1 of the picture dialog, then the permission dialog's confirm; the picker itself
        // does not run, so its result is supplied below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_confirm).performClick();
        File png = File.createTempFile("head", ".png");
        // A real 30×20 PNG, so the uploaded file can be compared byte for byte.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia m = new LocalMedia();
        m.setCompressed(true);
        m.setCompressPath(png.getPath());
        // PictureSelector.putIntentResult packs the compressed LocalMedia as the picker would, and
        // it is delivered with request code 2 as a successful result.
        shadowOf(u).callOnActivityResult(2, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        waitFor(() -> "上传成功".equals(toastText()));
        // The image URL is baseImageUrl plus the key stored in the first upload row; fetching it
        // must return exactly the PNG's bytes.
        String url = RetrofitUtils.baseImageUrl + Db.str(Db.t("upload").all().get(0), "key");
        assertArrayEquals(Files.readAllBytes(png.toPath()), new URL(url).openStream().readAllBytes());
        ImageView icon = u.findViewById(R.id.iv_user_icon);
        waitFor(() -> icon.getDrawable() instanceof TransitionDrawable); // Glide's picture over the placeholder
        type(u, R.id.et_user_nick_name, "小王");
        type(u, R.id.et_user_sign, "诚信经营");
        click(u, R.id.btn_save);
        waitFor(u::isFinishing);
        assertEquals("修改成功", toast());
        // Nickname and header are joined with a space so one assertion checks both; the header
        // must be the uploaded image's URL.
        assertEquals("小王 " + url, Db.str(Db.t("user").get(uid()), "nickName") + " " + Db.str(Db.t("user").get(uid()), "header"));
        assertEquals("诚信经营", SharedPreferencesUtil.getSignature(ctx()));
    }

    @Test
    public void settingsLogOutAndDeleteAccount() {
        login();
        Shezhi s = Robolectric.buildActivity(Shezhi.class).setup().get();
        click(s, R.id.ll_version_code);
        waitFor(() -> "当前已是最新版本".equals(toast()));
        click(s, R.id.tv_tuichu);
        // Logging out clears the stored user id and starts LoginActivity; the account stays, so
        // the next login returns an intent.
        assertEquals("", uid());
        assertEquals("com.dorrovel.xkd.view.activity.LoginActivity", shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(login(PHONE, PWD));
        Shezhi s2 = Robolectric.buildActivity(Shezhi.class).setup().get();
        click(s2, R.id.ll_user_zhuxiao);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(s2::isFinishing);
        // Deleting sets is_delete to 1 on the user row; the same credentials then give a null
        // intent and the wrong-credentials toast.
        assertEquals("1", Db.str(Db.t("user").all().get(0), "is_delete"));
        assertNull(login(PHONE, PWD));
        assertEquals("账号或密码错误", toast());
    }

    @Test
    public void changePassword() {
        login();
        Xiugaimima x = Robolectric.buildActivity(Xiugaimima.class).setup().get();
        type(x, R.id.et_jiu, "bad");
        type(x, R.id.et_xin, "654321");
        type(x, R.id.et_xinage, "654320");
        click(x, R.id.tv_tijiao);
        // The mismatched confirmation is refused locally before anything is sent, so the bad old
        // password is only reported on the next submit.
        assertEquals("两次密码输入不一致", toast());
        type(x, R.id.et_xinage, "654321");
        click(x, R.id.tv_tijiao);
        waitFor(() -> "原密码错误".equals(toast()));
        type(x, R.id.et_jiu, PWD);
        click(x, R.id.tv_tijiao);
        waitFor(x::isFinishing);
        // The stub keeps the password as typed; after the change the stored user id is cleared and
        // only the new password logs in.
        assertEquals("654321", Db.str(Db.t("user").all().get(0), "password"));
        assertEquals("", uid());
        assertNotNull(login(PHONE, "654321"));
    }

    @Test
    public void feedbackIsStored() {
        login();
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(f, R.id.tv_commit);
        // Empty content is refused locally before anything is sent.
        assertEquals("请输入您反馈的问题", toast());
        type(f, R.id.et_content, "希望能导出报表");
        type(f, R.id.et_phone, PHONE);
        click(f, R.id.tv_commit);
        waitFor(() -> "反馈成功".equals(toast()));
        assertEquals("希望能导出报表", Db.str(Db.t("feedback").all().get(0), "content"));
    }

    @Test
    public void referrerFromTheFirstLoginDialogAndMyReferrals() throws Exception {
        // A second account whose phone is later entered as the referrer code.
        signUp("13900000009", PWD);
        main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(login()).getNextStartedActivity()).setup().get();
        // The latest dialog is the one MainTabActivity shows on this account's first login.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_first_login_store_name)).setText("王记杂货");
        ((TextView) d.findViewById(R.id.et_first_login_code)).setText("13900000009");
        click(d.findViewById(R.id.tv_first_login_confirm));
        // Confirming sets getNameStatus to "1" and stores the name on the store row found by Did.
        waitFor(() -> "1".equals(SharedPreferencesUtil.getNameStatus(ctx())));
        assertEquals("王记杂货", Db.str(Db.t("store").get(SharedPreferencesUtil.Did(ctx())), "name"));
        MyRecommendActivity r = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        // MyRecommendActivity must load and show the referrer bound through the first-login
        // dialog.
        waitFor(() -> "13900000009".equals(text(r.getWindow().getDecorView(), R.id.et_recommend_code)));
        click(r, R.id.tv_recommend_confirm);
        // Confirming again reports the referrer as already bound, and the screen stays open.
        waitFor(() -> "已绑定推荐人".equals(toastText()));
        assertFalse(r.isFinishing());
    }

    @Test
    public void pushMessageAndMembershipDialog() throws Exception {
        MobPushNotifyMessage m = new MobPushNotifyMessage();
        m.setTitle("到货提醒");
        m.setContent("新货已到");
        Activity n = Robolectric.buildActivity(ShowNotifyMessageActivity.class, new Intent().putExtra("msg", m)).setup().get();
        // The message arrives as the msg extra; title and content are shown joined by four spaces.
        assertEquals("到货提醒    新货已到", text(n.getWindow().getDecorView(), R.id.tv_notify_info));
        // the app's HTTP client opens the dialog whenever a server answers 501 (membership expired) or 500 (maintenance)
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.server.example"), 0), 0);
        // The server listens on a free port chosen by the system; the handler answers 501 for
        // paths ending in 501 and 500 for every other path, with no body.
        h.createContext("/", ex -> { ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("501") ? 501 : 500, -1); ex.close(); });
        h.start();
        try {
            // Each request goes through the OkHttpClient behind RetrofitUtils, so the app's own
            // status handling runs; the response is closed at once.
            for (int code : new int[]{501, 500}) {
                ((OkHttpClient) RetrofitUtils.getInstance().callFactory()).newCall(new Request.Builder()
                        .url("http://app.server.example:" + h.getAddress().getPort() + "/" + code).build()).execute().close();
                // The dialog intent is read from the application context and carries the HTTP
                // status as the status extra.
                Intent i = shadowOf(ctx()).getNextStartedActivity();
                assertEquals(code, i.getIntExtra("status", 0));
                Activity x = Robolectric.buildActivity(XKDDialogActivity.class, i).setup().get();
                // 501 shows the membership-expired title with the close button visible; 500 shows
                // the maintenance title with the button gone.
                assertEquals(code == 501 ? "会员权限已到期" : "系统维护中", text(x.getWindow().getDecorView(), R.id.tv_quanjv_title));
                assertEquals(code == 501 ? View.VISIBLE : View.GONE, x.findViewById(R.id.iv_quanjv_close).getVisibility());
            }
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails.
            h.stop(0);
        }
    }
}
