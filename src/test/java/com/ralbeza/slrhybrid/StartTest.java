/*
 * Checks the app's start under Robolectric: the splash activity Intro hands over to MainActivity
 * after one second of main-looper time, or at once when MainActivity.isRunningMain is set, and
 * MainActivity's title bar then drives its WebView.
 */
package com.ralbeza.slrhybrid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

public class StartTest extends SiteTestBase {
    @Test
    public void splashShowsForOneSecondThenStartsMain() {
        ActivityController<Intro> intro = Robolectric.buildActivity(Intro.class).setup();
        ShadowActivity shadow = shadowOf(intro.get());
        assertNotNull(shadow.getContentView());
        // Nothing has been started during setup, so the hand-over waits on the looper rather than
        // running in onCreate.
        assertNull(shadow.getNextStartedActivity());
        // Robolectric's paused main looper runs the delayed hand-over only when its clock is
        // advanced, and one second is enough for it.
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.get().isFinishing());

        // With this static flag set, a new Intro starts MainActivity during setup and finishes,
        // with no looper time passed.
        MainActivity.isRunningMain = true;
        Intro again = Robolectric.buildActivity(Intro.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void mainPageAndTitleBar() throws Exception {
        MainActivity main = startMain(new Intent());
        WebView web = main.findViewById(R.id.mWebView);
        // An empty intent opens the site root.
        assertEquals("http://apps.ralbeza.com/", shadowOf(web).getLastLoadedUrl());
        main.findViewById(R.id.btn_title_search).performClick();
        assertEquals(main.getString(R.string.url_search_page), shadowOf(web).getLastLoadedUrl());
        main.findViewById(R.id.btn_main_title).performClick();
        assertEquals(main.getString(R.string.main_url), shadowOf(web).getLastLoadedUrl());

        // Calling the captured client's onPageStarted stands in for a navigation: below the root
        // the history back button shows and the community area hides, and back at the root both
        // flip.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://apps.ralbeza.com/l/free", null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_title_back_history).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.place_main_community_area).getVisibility());
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://apps.ralbeza.com/", null);
        assertEquals(View.GONE, main.findViewById(R.id.btn_title_back_history).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.place_main_community_area).getVisibility());

        // The shadow is told there is history so the back button has somewhere to go; the goBack
        // call is then counted on the shadow.
        shadowOf(web).setCanGoBack(true);
        main.findViewById(R.id.btn_title_back_history).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
