/*
 * Exercises how MainActivity's two WebViews, mWebView and send_webview, treat links: incoming VIEW
 * and POPUP intents, long-press menus, mailto links, the picture picker and the back key.
 * Robolectric renders no page, so links are fed in by setting the shadow WebView's hit-test result
 * and calling the captured listener or client methods directly. Across the asserts,
 * apps.ralbeza.com is the host the app loads and m.ralbeza.com the one it hands out by copy, share
 * or mail, with the path kept.
 */
package com.ralbeza.slrhybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebLinkTest extends SiteTestBase {
    /**
     * Sets the hit-test result the shadow WebView reports, which is how these tests say what lies
     * under the finger; type is a WebView.HitTestResult constant and extra its link, image address
     * or mail text.
     */
    private static void hit(WebView web, int type, String extra) {
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
    }

    /** A long press, as the device's WebView hands it to the view's listener. */
    private static void longPress(WebView web) {
        shadowOf(web).getOnLongClickListener().onLongClick(web);
    }

    private static String lastUrl(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.mWebView)).getLastLoadedUrl();
    }

    @Test
    public void siteLinkFromOutsideOpensOnTheAppsHost() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.ralbeza.com/l/free/3"));
        // Resolving the intent first checks that the manifest routes outside m.ralbeza.com links
        // to MainActivity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, view).setup();
        assertEquals("http://apps.ralbeza.com/l/free/3", lastUrl(controller.get()));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.ralbeza.com/l/news/7")));
        assertEquals("https://apps.ralbeza.com/l/news/7", lastUrl(controller.get()));
        // A host that only begins with m.ralbeza.com is ignored by a running activity, so the last
        // URL stays news/7; started fresh with it, the activity falls back to the site root.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.ralbeza.com.example.net/x")));
        assertEquals("https://apps.ralbeza.com/l/news/7", lastUrl(controller.get()));
        MainActivity lookAlike = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.ralbeza.com.example.net/x"))).setup().get();
        assertEquals("http://apps.ralbeza.com/", lastUrl(lookAlike));
    }

    @Test
    public void onlySiteAddressesAreLoaded() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Each POPUP url is loaded only if it is an absolute http or https address on the site,
        // and a rejected one leaves the previous page; that is why loaded repeats the first entry
        // for the javascript scheme, the foreign host and the relative path. Scheme and host match
        // without regard to case, and the bare ralbeza.com host is accepted.
        String[] urls = {"HTTP://APPS.RALBEZA.COM/l/pr", "javascript://apps.ralbeza.com/x", "http://notralbeza.com/x", "/l/free", "https://ralbeza.com/l/pds"};
        String[] loaded = {"HTTP://APPS.RALBEZA.COM/l/pr", "HTTP://APPS.RALBEZA.COM/l/pr", "HTTP://APPS.RALBEZA.COM/l/pr", "HTTP://APPS.RALBEZA.COM/l/pr", "https://ralbeza.com/l/pds"};
        for (int i = 0; i < urls.length; i++) {
            controller.newIntent(new Intent("POPUP").putExtra("url", urls[i]));
            assertEquals(loaded[i], lastUrl(controller.get()));
        }
    }

    @Test
    public void linkContextMenuOpensCopiesAndShares() throws Exception {
        MainActivity main = startMain(new Intent());
        // Both WebViews are expected to build the same menu, so the checks run on each.
        for (int id : new int[]{R.id.send_webview, R.id.mWebView}) {
            WebView web = main.findViewById(id);
            hit(web, WebView.HitTestResult.IMAGE_TYPE, "http://apps.ralbeza.com/a.jpg");
            longPress(web);
            ContextMenuBuilder menu = new ContextMenuBuilder(main);
            web.createContextMenu(menu);
            // An image under the finger gives an empty menu; a link gives three items, in order
            // open, copy and share.
            assertEquals(0, menu.size());
            hit(web, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://m.ralbeza.com/l/free/3");
            longPress(web);
            web.createContextMenu(menu);
            assertEquals(3, menu.size());
            // Open loads the link in the WebView that was pressed, with m. turned into apps.
            main.onContextItemSelected(menu.getItem(0));
            assertEquals("http://apps.ralbeza.com/l/free/3", shadowOf(web).getLastLoadedUrl());
        }
        WebView web = main.findViewById(R.id.mWebView);
        // No long press here, yet the copied and shared address below is pds/9, not the earlier
        // free/3, so the menu items take the link from the current hit result.
        hit(web, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://apps.ralbeza.com/l/pds/9");
        ContextMenuBuilder menu = new ContextMenuBuilder(main);
        web.createContextMenu(menu);
        main.onContextItemSelected(menu.getItem(1));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy and share hand out the m. form of the address, the reverse of what open loads.
        assertEquals("http://m.ralbeza.com/l/pds/9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("링크가 복사되었습니다.", ShadowToast.getTextOfLatestToast());
        main.onContextItemSelected(menu.getItem(2));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://m.ralbeza.com/l/pds/9", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mailLinksStartSendWithSubjectAndBody() throws Exception {
        MainActivity main = startMain(new Intent());
        String mail = "mailto:?subject=오늘의사진&body=http://apps.ralbeza.com/l/today_pictures/5";
        for (int id : new int[]{R.id.mWebView, R.id.send_webview}) {
            WebView web = main.findViewById(id);
            // substring(7) cuts the seven characters of "mailto:", leaving the subject and body
            // query as the hit-test extra.
            hit(web, WebView.HitTestResult.EMAIL_TYPE, mail.substring(7));
            // True means the WebView does not load the mailto itself; the app starts ACTION_SEND
            // instead, with the subject from the query and the body as text, its host turned from
            // apps. to m.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, mail));
            Intent send = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("오늘의사진", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("http://m.ralbeza.com/l/today_pictures/5", send.getStringExtra(Intent.EXTRA_TEXT));
        }
        WebView web = main.findViewById(R.id.mWebView);
        web.loadUrl(mail);
        // A mailto that asks for a new window goes the same way: onCreateWindow, here with no
        // result message, answers true and starts the send.
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, null));
        assertEquals("오늘의사진", shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));

        for (int id : new int[]{R.id.mWebView, R.id.send_webview}) {
            web = main.findViewById(id);
            // A plain address with no query, when long-pressed, is sent as a one-item EXTRA_EMAIL
            // array.
            hit(web, WebView.HitTestResult.EMAIL_TYPE, "member@ralbeza.com");
            longPress(web);
            Intent send = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertArrayEquals(new String[]{"member@ralbeza.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        }
    }

    @Test
    public void pictureUploadHandsThePickedUriOrNoneToThePage() throws Exception {
        WebViewProviderStandIn.install();
        MainActivity main = startMain(new Intent());
        WebView web = main.findViewById(R.id.mWebView);
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> page = value -> received[0] = value;
        // The chooser request must be answered true and start GET_CONTENT for images for a result,
        // which receiveResult then feeds back to the activity.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picture = Uri.parse("content://media/external/images/media/12");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, received[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancel reaches the page as an empty array, replacing the earlier one, so the page's
        // callback is answered even when nothing was picked.
        assertEquals(0, received[0].length);
    }

    @Test
    public void backClosesTheDrawerThenGoesBackThenExits() throws Exception {
        MainActivity main = startMain(new Intent());
        // Back works in order: an open drawer is closed first, then a WebView with history goes
        // back, then the app warns, and only a further press after the warning finishes.
        main.findViewById(R.id.btn_main_market).performClick();
        assertTrue(drawerOpen(main));
        main.onBackPressed();
        assertFalse(drawerOpen(main));
        WebView web = main.findViewById(R.id.mWebView);
        shadowOf(web).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        main.onBackPressed();
        // The exit warning is a toast, and the activity stays up until the next press.
        assertEquals("'뒤로' 버튼 한 번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Exit also kills the app's process, which ShadowProcess records instead of doing.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
