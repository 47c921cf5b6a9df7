// Stand-in for the Android host (no device here): launches the app as Android would, from the
// launcher activity Intro under Robolectric, against the stand-in site that SiteTestBase starts,
// and prints what the user then sees. Run by the README's start command; it is not one of the tests.
package com.ralbeza.slrhybrid;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

public class StartApp extends SiteTestBase {
    @Test
    public void start() throws Exception {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(intro).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        System.out.println("main page: " + shadowOf(main.mWebView).getLastLoadedUrl());
        int[] categories = {R.id.btn_main_community, R.id.btn_main_forum, R.id.btn_main_gallery, R.id.btn_main_info, R.id.btn_main_market};
        for (int category : categories) {
            main.findViewById(category).performClick();
            settle();
            ListView boards = main.findViewById(R.id.mListView);
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < boards.getAdapter().getCount(); i++) {
                line.append(i == 0 ? "" : ", ").append(((MainActivity.ListViewItem) boards.getAdapter().getItem(i)).getTitle());
            }
            TextView title = main.findViewById(R.id.total_board_list).findViewById(R.id.txt_title_bar);
            System.out.println(title.getText() + ": " + line);
        }
        System.out.println("login line: " + ((TextView) main.findViewById(R.id.txt_loggin_name)).getText());
    }
}
