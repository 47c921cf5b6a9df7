/*
 * Drives MyFirebaseMessagingService with data messages and checks the outcome: with the popup
 * setting on and a login cookie, PushActivity starts; with the setting off, a notification is
 * posted whose tap intent carries ALARM_NOTIFY and the url. Each push adds its badge to a running
 * count sent as a BADGE_COUNT_UPDATE broadcast naming Intro. Later tests cover PushActivity's
 * buttons, MainActivity started or re-delivered with POPUP, HOME or ALARM_NOTIFY, token renewal
 * and the badge count itself.
 */
package com.ralbeza.slrhybrid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ralbeza.slrhybrid.FCM.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushTest extends SiteTestBase {
    private static final String URL = "http://apps.ralbeza.com/l/free/101";

    /**
     * A new service handles each message; idling the main looper runs what it posted there before
     * checks.
     */
    private static void push(String message, String badge, long sentTime) {
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("url", URL);
        data.put("badge", badge);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data, sentTime));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only the last badge broadcast counts, since every change sends a new one; a missing count
     * extra reads as -1.
     */
    private static int lastBadge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if (intent.getAction().equals("android.intent.action.BADGE_COUNT_UPDATE")) {
                last = intent;
            }
        }
        assertEquals(Intro.class.getName(), last.getStringExtra("badge_count_class_name"));
        return last.getIntExtra("badge_count", -1);
    }

    private static String lastUrl(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.mWebView)).getLastLoadedUrl();
    }

    @Test
    public void pushBecomesAPopupOrANotification() throws Exception {
        login("42");
        MainActivity main = startMain(new Intent());
        // Set after startMain, because the @Before reset and start can change the static flag.
        MainActivity.isPushChecked = true;
        push("새 쪽지", "2", 11);
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("새 쪽지", popup.getStringExtra("msg"));
        assertEquals(URL, popup.getStringExtra("url"));
        // With the activity in front the popup starts with no flags.
        assertEquals(0, popup.getFlags());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_redDot).getVisibility());
        // Badges add up: "2" from zero gives 2, then "3" gives 5.
        assertEquals(2, lastBadge());

        MainActivity.isPushChecked = false;
        push("새 댓글", "3", 12);
        // The notification is looked up by 12, the sentTime passed to push.
        Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("ALARM_NOTIFY", tap.getAction());
        assertEquals(URL, tap.getStringExtra("url"));
        assertEquals(5, lastBadge());
    }

    @Test
    public void popupOutsideTheForegroundGetsANewTaskAndNoCookieGetsNothing() throws Exception {
        login("42");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity.isPushChecked = true;
        controller.pause();
        push("새 쪽지", "1", 21);
        Intent popup = shadowOf(controller.get()).getNextStartedActivity();
        // With the activity paused the popup starts in a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, popup.getFlags());
        controller.stop().destroy();
        // After a fresh POPUP start, a push still starts exactly one popup.
        startMain(new Intent("POPUP").putExtra("url", URL));
        push("새 쪽지", "1", 23);
        assertEquals(PushActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // Without cookies a push starts no popup.
        CookieManager.getInstance().removeAllCookies(null);
        push("새 쪽지", "1", 22);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void popupOkLoadsTheUrlAndCancelIsRemembered() throws Exception {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        settle();
        main.findViewById(R.id.btn_main_community).performClick();
        // Red dot and a badge of 4 are set up so the effects of the OK button and the next resume
        // can be seen.
        main.VisibleRedDotAlarm();
        main.SetBadgeCount(4);
        Intent intent = new Intent(main, PushActivity.class).putExtra("msg", "새 쪽지").putExtra("url", URL)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PushActivity popup = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        assertEquals("새 쪽지", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        // OK loads the url in the main WebView, finishes the popup and starts MainActivity with
        // POPUP and the url.
        popup.findViewById(R.id.btn_ok).performClick();
        assertEquals(URL, lastUrl(main));
        assertTrue(popup.isFinishing());
        Intent restart = shadowOf(popup).getNextStartedActivity();
        assertEquals("POPUP", restart.getAction());
        assertEquals(URL, restart.getStringExtra("url"));

        // The resume after OK closes the drawer, hides the red dot and clears the badge to 0.
        mainController.pause().resume();
        assertFalse(drawerOpen(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.drawer_redDot).getVisibility());
        assertEquals(0, lastBadge());

        // Cancel sets the static isCancelTouch and finishes without starting anything; the next
        // popup, created while it is set, starts MainActivity at once.
        PushActivity cancelled = Robolectric.buildActivity(PushActivity.class, new Intent().putExtra("msg", "x")).setup().get();
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertTrue(MainActivity.isCancelTouch && cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        PushActivity next = Robolectric.buildActivity(PushActivity.class, new Intent().putExtra("msg", "y")).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startedOrRedeliveredFromAPush() throws Exception {
        login("42");
        // A POPUP start loads the url and, logged in, also fills the alarm list.
        MainActivity popup = startMain(new Intent("POPUP").putExtra("url", URL));
        assertEquals(URL, lastUrl(popup));
        assertEquals(2, ((ListView) popup.findViewById(R.id.listview_alarm)).getAdapter().getCount());
        // A host that only begins with the site's host is treated as off-site, so the home page
        // loads instead.
        MainActivity offSite = startMain(new Intent("POPUP").putExtra("url", "http://ralbeza.com.example.net/x"));
        assertEquals("http://apps.ralbeza.com/", lastUrl(offSite));

        // HOME starts the launcher's home screen.
        MainActivity home = startMain(new Intent("HOME").putExtra("url", URL));
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // ALARM_NOTIFY opens the drawer on the alarm panel and clears the badge.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent("ALARM_NOTIFY").putExtra("url", URL)).setup();
        MainActivity main = controller.get();
        settle();
        assertTrue(drawerOpen(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.place_alarm).getVisibility());
        assertEquals(0, lastBadge());

        main.closeDrawer();
        main.SetBadgeCount(3);
        // Re-delivery through onNewIntent behaves like a start: the drawer opens on alarms, and a
        // POPUP loads its new url and clears the badge of 3.
        controller.newIntent(new Intent("ALARM_NOTIFY").putExtra("url", URL));
        assertTrue(drawerOpen(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.place_alarm).getVisibility());
        main.SetBadgeCount(3);
        controller.newIntent(new Intent("POPUP").putExtra("url", "http://apps.ralbeza.com/l/news/7"));
        assertEquals("http://apps.ralbeza.com/l/news/7", lastUrl(main));
        assertEquals(0, lastBadge());
    }

    @Test
    public void renewedTokenIsSetUpForTheMember() throws Exception {
        login("42");
        startMain(new Intent());
        // Idling runs what the service posted, then settle finishes the request that ties the
        // renewed token to uid "1001".
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("renewed-token");
        shadowOf(getMainLooper()).idle();
        settle();
        assertEquals("1001", site.tokens.get("renewed-token").uid);
    }

    @Test
    public void badgeAddsUpAndClears() throws Exception {
        MainActivity main = startMain(new Intent());
        // Counts add: 2 then 3 gives 5, while adding 10000 sends 0 instead of 10005.
        main.SetBadgeCount(2);
        main.SetBadgeCount(3);
        assertEquals(5, lastBadge());
        main.SetBadgeCount(10000);
        assertEquals(0, lastBadge());
    }
}
