/*
 * Checks that the settings screen opened from the My tab shows the version, and that checking for
 * updates against an equal published version reports none.
 */
package com.dorrovel.xkd.shell;

import android.os.Looper;
import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Shezhi;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.obj;

/** The app's version on 设置, and a published version equal to it is no update. */
public class VersionTest extends ShellBase {
    @Test
    public void settingsShowTheVersionAndTheSameVersionIsNoUpdate() {
        // A published constraint row of type 1, enabled, with version "1" and title "1.0";
        // tv_version_code must then read 1.0.
        Db.t("constraint").insert(obj("type", "1", "enable", 1, "version", "1", "status", "0", "url", "", "content", "", "title", "1.0"));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(login()).getNextStartedActivity()).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.myFragment);
        shadowOf(Looper.getMainLooper()).idle();
        // The My fragment is second in the fragment list once the tab switch has been idled.
        View my = main.getSupportFragmentManager().getFragments().get(1).getView();
        click(my.findViewById(R.id.ll_my_set));
        Shezhi s = Robolectric.buildActivity(Shezhi.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("1.0", text(s.getWindow().getDecorView(), R.id.tv_version_code));
        click(s, R.id.ll_version_code);
        // The version check must find no newer version and show the up-to-date toast.
        waitFor(() -> "当前已是最新版本".equals(toast()));
    }
}
