/*
 * Drives SplashActivity under Robolectric through a first launch, a cancelled agreement and later
 * launches, and checks which screen each path starts. The started helper pops the next started
 * intent, so each call consumes one; a second call that returns null proves only one launch
 * happened. Tests seed the first-launch value, user id and auto-login through
 * SharedPreferencesUtil before building the splash. They then advance the main looper by 2000 ms
 * so its delayed routing can fire.
 */
package com.dorrovel.xkd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.LoginActivity;
import com.dorrovel.xkd.view.activity.SplashActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.fragment.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start from its launcher. */
public class StartTest extends AppTest {
    private static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, unlike peekNextStartedActivity, so
        // repeated calls walk the queue and end with null.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsAgreementThenGuideThenLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View dialog = splash.getWindow().getDecorView();
        TextView content = dialog.findViewById(R.id.tv_user_agreement_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The agreement text must carry exactly two clickable spans; the first opens a page whose
        // url extra is "user".
        links[0].onClick(content);
        assertEquals("user", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
        dialog.findViewById(R.id.tv_user_agreement_sure).performClick();
        assertEquals(GuideActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        // Jumps straight to the guide's last page, and idling the looper lets the page change
        // settle before the anniu button is tapped.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.anniu).performClick();
        assertEquals(LoginActivity.class.getName(), started(guide));
    }

    @Test
    public void cancellingTheAgreementStoresNothing() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.getWindow().getDecorView().findViewById(R.id.tv_user_agreement_cancle).performClick();
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
        // The cancel path never writes the shouci value, so it reads back as the empty default.
        assertEquals("", SharedPreferencesUtil.getShouci(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void laterLaunchWaitsThenRoutesByStoredUserAndAutoLogin() {
        // With shouci stored as "11" no dialog is tapped and nothing starts at once; only after
        // 2000 ms of looper time does the splash route.
        SharedPreferencesUtil.setShouci(RuntimeEnvironment.getApplication(), "11");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(LoginActivity.class.getName(), started(splash));

        // A stored user id with auto-login on sends the same delayed route to MainTabActivity
        // instead of LoginActivity.
        SharedPreferencesUtil.setUserId(RuntimeEnvironment.getApplication(), "7");
        SharedPreferencesUtil.setAutoLogin(RuntimeEnvironment.getApplication(), true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainTabActivity.class.getName(), started(splash));
    }

    @Test
    public void recreatedSplashRoutesOnce() {
        SharedPreferencesUtil.setShouci(RuntimeEnvironment.getApplication(), "11");
        // recreate() tears the splash down and builds a new one. The second started() must be
        // null, so the delayed route fires once rather than once per instance.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(LoginActivity.class.getName(), started(splash));
        assertNull(started(splash));
    }
}
