package com.dorrovel.xkd;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrovel.xkd.view.activity.LoginActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.vellarex.rn.printet.BtService;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: Robolectric as the Android host, the replacement server on port 8090 of the loopback address
 * the hosts file gives the app's host (127.0.0.1; another run beside this one: -Dhosts.file=a file mapping
 * app.server.example and shop.example to e.g. 127.0.0.5), fresh records per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** -Dstubserver.external=true: use the server started by the README's command instead of one of our own. */
    static final boolean EXTERNAL = Boolean.getBoolean("stubserver.external");

    @BeforeClass
    public static void startServer() throws Exception {
        if (!EXTERNAL) StubServer.start();
    }

    @Before
    public void freshRecords() throws Exception {
        if (!EXTERNAL) StubServer.reset();
        // butterknife takes no tap until its re-enable runnable has run; one left queued by an earlier test would block all taps
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        // the app builds its offline database once per process, on the first test's files: each test gets its own
        f = App.class.getDeclaredField("db");
        f.setAccessible(true);
        f.set(null, null);
        MainTabActivity.mPermissionList.clear(); // a clerk's permissions from an earlier test
        // the print service keeps its printer connection for the next print: each test starts with none
        for (String n : new String[]{"socket", "socketAddress"}) {
            f = BtService.class.getDeclaredField(n);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads), at most 30 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static final String PHONE = "13800000001", PASSWORD = "123456";

    /** Posts a form to the app's server as the app would (the hosts file maps its host here); returns the reply. */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://app.server.example:8090/manage/app/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new shop owner (PHONE) registered on the server and logged in through the app's own LoginActivity, which stores
     * what the other screens read. Returns the login screen, which has started MainTabActivity.
     */
    public static Activity login() {
        post("mystore/getcode", "phone=" + PHONE);
        post("mystore/regAndLogin", "phone=" + PHONE + "&password=" + PASSWORD + "&code=" + StubServer.lastCode(PHONE));
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText(PHONE);
        ((EditText) a.findViewById(R.id.password)).setText(PASSWORD);
        ((CheckBox) a.findViewById(R.id.cb_yisi)).setChecked(true);
        a.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return a;
    }
}
