package com.dorrovel.xkd;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: Robolectric as the Android host, the replacement server on 127.0.0.1:8090, fresh records per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** -Dstubserver.external=true: use the server started by the README's command instead of one of our own. */
    static final boolean EXTERNAL = Boolean.getBoolean("stubserver.external");

    @BeforeClass
    public static void startServer() throws Exception {
        if (!EXTERNAL) StubServer.start();
    }

    @Before
    public void freshRecords() {
        if (!EXTERNAL) StubServer.reset();
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads), at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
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
}
