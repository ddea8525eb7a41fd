package com.fenbelia.tenderosenlinea;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/** Points ApiClient at the API stand-in, started once per test run, and waits for its answers. */
public class TestApi {
    public static void start() throws IOException {
        if (System.getProperty("tenderos.api.url") == null) {
            System.setProperty("tenderos.api.url", ApiServer.start(0).url());
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
