package com.dorrovel.xkd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dorrovel.xkd.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app from its launcher under Robolectric as a first launch goes (the user
 * accepts the agreement, pages through the guide and taps on), and prints each screen it reaches.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + a.getClass().getName());
        a.getWindow().getDecorView().findViewById(R.id.tv_user_agreement_sure).performClick();
        Intent next;
        while ((next = shadowOf(a).getNextStartedActivity()) != null) {
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            a = Robolectric.buildActivity(c, next).setup().get();
            System.out.println("screen: " + c.getName());
            ViewPager guide = a.findViewById(R.id.guide_viewPager);
            if (guide == null) break;
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            a.findViewById(R.id.anniu).performClick();
        }
    }
}
