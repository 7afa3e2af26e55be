package com.fenvolin.zigongbus.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import backend.BackendServer;

/**
 * Points the app at the backend stand-in, binds the download service the way the device would, and
 * waits for work the app hands to other threads.
 */
public final class Backend {
    private Backend() {
    }

    /** Starts the stand-in afresh from its data file. */
    public static void start() throws Exception {
        BackendServer.stop();
        AppConfig.baseUrl = BackendServer.start();
        AppConfig.rsaPublicKey = BackendServer.publicKey();
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), service),
                Robolectric.buildService(service).create().get().onBind(new Intent()));
        // ARouter inits once a process and keeps the first test's application: hand it this test's.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, its clock following real time, until the condition holds (30 s at most, on the monotonic clock: a busy machine is slow, and a machine may set its wall clock meanwhile). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() - end < 0) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper for that long, its clock following real time. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.nanoTime() + millis * 1_000_000;
        until(() -> System.nanoTime() - end >= 0);
    }

    /** The next activity the app starts: a route starts it once ARouter's interceptors ran on their thread. */
    public static Intent nextStartedActivity() throws InterruptedException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
