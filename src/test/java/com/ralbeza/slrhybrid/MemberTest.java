/*
 * Covers what depends on the member_id cookie: the shown nick or login link, the search button and
 * red dots, the alarm list fetched from the site, push settings tied to the Firebase token, and
 * the my-menu tabs in send_webview. Tests log in before or after starting the activity, then call
 * settle so queued requests and their main-thread results finish before checks. They read or
 * change the site's members and tokens directly to see what the app sent.
 */
package com.ralbeza.slrhybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralbeza.site.SiteServer;
import com.ralbeza.slrhybrid.Data.NotifyParsing;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MemberTest extends SiteTestBase {
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String lastUrl(MainActivity main, int webViewId) {
        return shadowOf((WebView) main.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void loginStateShowsTheNickOrTheLoginLink() throws Exception {
        // Logging in before startMain makes the requests at start carry the cookie.
        login("42");
        MainActivity main = startMain(new Intent());
        assertEquals("빛사냥꾼님", text(main, R.id.txt_loggin_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_title_search).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawer_redDot).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_redDot).getVisibility());

        // Removing cookies alone does not change the name; the info category click triggers a
        // refresh that, once settled, shows the login label and hides search.
        CookieManager.getInstance().removeAllCookies(null);
        main.findViewById(R.id.btn_main_info).performClick();
        settle();
        assertEquals("로그인", text(main, R.id.txt_loggin_name));
        assertEquals(View.GONE, main.findViewById(R.id.btn_title_search).getVisibility());
        // The login link appends the current page as r_url with '&' encoded as %26 while '?' and
        // '=' stay, so "free?page=2&no=5" becomes "free?page=2%26no=5" and stays one parameter.
        main.mWebView.loadUrl("http://apps.ralbeza.com/l/free?page=2&no=5");
        main.findViewById(R.id.txt_loggin_name).performClick();
        assertEquals("http://apps.ralbeza.com/login?mode=app&r_url=http://apps.ralbeza.com/l/free?page=2%26no=5", lastUrl(main, R.id.mWebView));
    }

    @Test
    public void loginAndLogoutAreDetectedFromThePages() throws Exception {
        MainActivity main = startMain(new Intent());
        login("42");
        WebView web = main.findViewById(R.id.mWebView);
        // Calling onPageFinished on the WebView's client with the login_process url makes the app
        // register its Firebase token; the site ties it to uid "1001" for member 42.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://apps.ralbeza.com/login_process");
        settle();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals("1001", site.tokens.get(token).uid);
        assertEquals("빛사냥꾼님", text(main, R.id.txt_loggin_name));
        // With tokens cleared, a category click while logged in registers nothing again.
        site.tokens.clear();
        main.findViewById(R.id.btn_main_info).performClick();
        settle();
        assertTrue(site.tokens.isEmpty());

        // The token is put back so its removal can be seen: any finished page without the cookie
        // unregisters it and shows the login label, without loading another page.
        site.tokens.put(token, new SiteServer.Token());
        web.loadUrl("http://apps.ralbeza.com/l/news");
        CookieManager.getInstance().removeAllCookies(null);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://apps.ralbeza.com/l/news");
        settle();
        assertTrue(site.tokens.isEmpty());
        assertEquals("로그인", text(main, R.id.txt_loggin_name));
        assertEquals("http://apps.ralbeza.com/l/news", lastUrl(main, R.id.mWebView));

        login("42");
        main = startMain(new Intent());
        site.tokens.put(token, new SiteServer.Token());
        CookieManager.getInstance().removeAllCookies(null);
        WebView send = main.findViewById(R.id.send_webview);
        // send_webview's client runs the same logout detection as the main WebView's.
        shadowOf(send).getWebViewClient().onPageFinished(send, "http://apps.ralbeza.com/my?type=receive");
        settle();
        assertTrue(site.tokens.isEmpty());
        assertEquals("로그인", text(main, R.id.txt_loggin_name));

        main.findViewById(R.id.btn_settings_log_out).performClick();
        assertEquals("http://apps.ralbeza.com/logout", lastUrl(main, R.id.mWebView));
    }

    @Test
    public void alarmListLoadsDeletesAndEmpties() throws Exception {
        login("42");
        MainActivity main = startMain(new Intent());
        main.findViewById(R.id.txt_alarm).performClick();
        settle();
        ListView alarms = main.findViewById(R.id.listview_alarm);
        // The site holds two alarms for member 42; row 1 is drawn in the help-text colour.
        assertEquals(2, alarms.getAdapter().getCount());
        View read = alarms.getAdapter().getView(1, null, alarms);
        TextView readTitle = read.findViewById(R.id.alarm_list_title);
        assertEquals("쪽지가 도착했습니다", readTitle.getText().toString());
        assertEquals("2026-11-30 08:05", ((TextView) read.findViewById(R.id.alarm_list_date)).getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.color_settings_help_text), readTitle.getCurrentTextColor());

        // Switching category and reopening the alarm tab fetches the list again.
        main.findViewById(R.id.btn_main_forum).performClick();
        main.findViewById(R.id.txt_alarm).performClick();
        settle();
        View unread = alarms.getAdapter().getView(0, null, alarms);
        // Tapping an alarm title loads its url and closes the drawer.
        unread.findViewById(R.id.alarm_list_title).performClick();
        assertEquals("http://apps.ralbeza.com/l/free/101", lastUrl(main, R.id.mWebView));
        assertFalse(drawerOpen(main));

        // The close button deletes the alarm on the site and the list refreshes to the one left.
        unread.findViewById(R.id.alarm_list_btn_close_shadow).performClick();
        settle();
        assertEquals(1, site.members.get("42").alarms.size());
        assertEquals(1, alarms.getAdapter().getCount());
        // With no alarms on the site, reopening shows the empty view and hides the list.
        site.members.get("42").alarms.clear();
        main.findViewById(R.id.txt_alarm).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.alarm_no_contents).getVisibility());
        assertEquals(View.GONE, alarms.getVisibility());
    }

    @Test
    public void redDotsFollowHaveAlarmAtStartAndOnResume() throws Exception {
        login("42");
        // Field 1 of a stored alarm is changed before start and again before resume, so the dots
        // are recomputed from the site both at start and on every resume.
        site.members.get("42").alarms.get(0)[1] = "1";
        // Building the activity directly keeps the controller so pause and resume can be driven.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_redDot).getVisibility());
        site.members.get("42").alarms.get(1)[1] = "0";
        controller.pause().resume();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawer_redDot).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_redDot).getVisibility());
    }

    @Test
    public void pushSettingsAreCheckedAndSetUp() throws Exception {
        login("42");
        MainActivity main = startMain(new Intent());
        CheckBox memo = main.findViewById(R.id.check_setting_memo);
        CheckBox comment = main.findViewById(R.id.check_setting_my_comment);
        CheckBox reply = main.findViewById(R.id.check_setting_my_reply);
        // The boxes stay unchecked until the settings tab fetches the token's flags.
        assertFalse(memo.isChecked() || comment.isChecked() || reply.isChecked());

        SiteServer.Token token = new SiteServer.Token();
        token.comment = false;
        site.tokens.put(FirebaseInstanceId.getInstance().getToken(), token);
        main.findViewById(R.id.txt_settings).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.allPushArea).getVisibility());
        assertTrue(memo.isChecked() && reply.isChecked());
        assertFalse(comment.isChecked());
        // Checking comment sends all three flags on, then unchecking memo turns only that one off;
        // uid "1001" shows the request also names the member.
        comment.performClick();
        settle();
        assertTrue(token.comment && token.memo && token.reply);
        memo.performClick();
        settle();
        assertFalse(token.memo);
        assertEquals("1001", token.uid);

        ((CheckBox) main.findViewById(R.id.check_setting_popup_info)).performClick();
        // The flag is reset, then a new activity sets it again from the popup checkbox clicked
        // above, so that setting is kept outside the activity and read at start.
        MainActivity.isPushChecked = false;
        startMain(new Intent());
        assertTrue(MainActivity.isPushChecked);
    }

    @Test
    public void myMenuTabsLoadTheirPages() throws Exception {
        login("42");
        MainActivity main = startMain(new Intent());
        main.findViewById(R.id.txt_loggin_name).performClick();
        assertEquals("http://apps.ralbeza.com/my?type=receive", lastUrl(main, R.id.send_webview));
        assertEquals(View.VISIBLE, main.findViewById(R.id.place_my_menu).getVisibility());
        int[] tabs = {R.id.my_sent, R.id.my_artm, R.id.my_cmtm, R.id.my_scrap};
        String[] types = {"sent", "artm", "cmtm", "scrap"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals("http://apps.ralbeza.com/my?type=" + types[i], lastUrl(main, R.id.send_webview));
            assertEquals(ContextCompat.getColor(main, R.color.color_my_tab_active_btn_color), ((TextView) main.findViewById(tabs[i])).getCurrentTextColor());
            assertEquals(ContextCompat.getColor(main, R.color.color_menu_horizon_line), ((TextView) main.findViewById(R.id.my_receive)).getCurrentTextColor());
        }
        ((WebView) main.findViewById(R.id.send_webview)).loadUrl("about:blank");
        main.findViewById(R.id.my_scrap).performClick();
        assertEquals("about:blank", lastUrl(main, R.id.send_webview));
        main.findViewById(R.id.btn_settings_go_setting).performClick();
        assertEquals("http://apps.ralbeza.com/my/setting", lastUrl(main, R.id.send_webview));
        main.findViewById(R.id.my_receive).performClick();
        assertEquals("http://apps.ralbeza.com/my?type=receive", lastUrl(main, R.id.send_webview));
    }

    @Test
    public void notifyParsingReadsEveryFieldInRecordOrder() {
        String answer = "{list = ({url = \"http://a/1\";title = \"one\";date = \"d1\";read = \"1\";dno = 7;},"
                + "{url = \"http://a/2\";title = \"two\";date = \"d2\";read = \"0\";dno = 8;},"
                + "{url = \"http://a/3\";title = \"three\";date = \"d3\";read = \"\";dno = 9;});}";
        NotifyParsing parsing = new NotifyParsing();
        assertArrayEquals(new String[]{"http://a/1", "http://a/2", "http://a/3"}, parsing.getUrlFromNotify(answer));
        assertArrayEquals(new String[]{"one", "two", "three"}, parsing.getTitleFromNotify(answer));
        assertArrayEquals(new String[]{"d1", "d2", "d3"}, parsing.getDateFromNotify(answer));
        assertArrayEquals(new String[]{"1", "0", ""}, parsing.getReadFromNotify(answer));
        assertArrayEquals(new String[]{"7", "8", "9"}, parsing.getDnoFromNotify(answer));
    }

    @Test
    public void postDataIsFormEncoded() throws Exception {
        MainActivity main = new MainActivity();
        assertEquals("dno=3+4%26mode%3Dx", main.getPostDataString(new JSONObject().put("dno", "3 4&mode=x")));
        assertEquals("", main.getPostDataString(new JSONObject()));
    }
}
