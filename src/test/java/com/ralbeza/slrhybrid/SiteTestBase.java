package com.ralbeza.slrhybrid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.CookieManager;

import com.ralbeza.site.SiteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the stand-in site for each test and drives the app the way Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTestBase {
    protected SiteServer site;

    @Before
    public void startSite() throws Exception {
        site = new SiteServer(0, "stubs/site/site-data.txt");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.port()));
        MainActivity.isRunningMain = MainActivity.isPushChecked = MainActivity.isCancelTouch = MainActivity.isPopupTouchOk = false;
        // One LocalBroadcastManager a process: drop the receivers of earlier tests' activities.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** Logs in as the site's login page does: the member_id cookie. */
    static void login(String memberId) {
        CookieManager.getInstance().setCookie("http://apps.ralbeza.com/", "member_id=" + memberId);
    }

    /** Runs the queued requests and their results on the main thread, as often as they chain. */
    static void settle() throws Exception {
        for (int i = 0; i < 6; i++) {
            FutureTask<Void> barrier = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(barrier);
            barrier.get(20, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
    }

    static void waitUntil(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static MainActivity startMain(Intent intent) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    /** Lets the drawer's animation run out, then tells whether it is open. */
    static boolean drawerOpen(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(Gravity.RIGHT);
    }
}
