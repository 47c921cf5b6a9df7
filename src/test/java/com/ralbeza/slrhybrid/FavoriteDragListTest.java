/*
 * Checks favourites kept by DBHelper and shown in the drawer's DragListView: starring board rows
 * stores them in click order, tapping a row loads its url, the row's bookmark icon removes it, and
 * dragging by that icon in edit mode reorders both the rows and the stored order. Helpers flush
 * the main looper so the RecyclerView lays out its holders before lookup, and build raw touch
 * events for the drag. Order checks read the database through titles, which joins titles with ';'.
 */
package com.ralbeza.slrhybrid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralbeza.slrhybrid.Data.BoardData;
import com.ralbeza.slrhybrid.Data.DBHelper;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FavoriteDragListTest extends SiteTestBase {
    /** The bookmark of the n-th board row that setBoard built in the drawer. */
    private static View boardBookmark(MainActivity main, int n) {
        ViewGroup rows = main.findViewById(R.id.total_board_list).findViewById(R.id.linear_board_list);
        return rows.getChildAt(n).findViewById(R.id.imgbtn_bookmark);
    }

    /**
     * Idling the looper first lets the RecyclerView finish pending layout;
     * findViewHolderForAdapterPosition returns null for a position not yet laid out, and .itemView
     * would then throw.
     */
    private static View row(RecyclerView recycler, int position) {
        shadowOf(getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Down time and event time are equal, x is fixed at 10 and only y varies, which is all the
     * vertical drag needs.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /**
     * Joining to one string lets a single assertEquals check count and order together; two rows
     * give "A;B;".
     */
    private static String titles(ArrayList<BoardData> favourites) {
        StringBuilder sb = new StringBuilder();
        for (BoardData data : favourites) {
            sb.append(data.title).append(';');
        }
        return sb.toString();
    }

    @Test
    public void favouritesInTheDatabaseAndTheDragList() throws Exception {
        MainActivity main = startMain(new Intent());
        main.findViewById(R.id.btn_main_community).performClick();
        // The first three community boards are starred; the database keeps them in click order.
        for (int n = 0; n < 3; n++) {
            boardBookmark(main, n).performClick();
        }
        // A new DBHelper on the same application reads the database the activity wrote.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        assertEquals("자유게시판;포토스트림;소모임;", titles(db.getFavoriteData()));
        DragListView dragList = main.findViewById(R.id.drag_list_view);
        RecyclerView recycler = dragList.getRecyclerView();
        assertEquals(3, recycler.getAdapter().getItemCount());

        // Tapping favourite 1 loads its board url and closes the drawer.
        row(recycler, 1).performClick();
        assertEquals("http://apps.ralbeza.com/l/equip_board", shadowOf((WebView) main.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertFalse(drawerOpen(main));

        // The bookmark icon inside a favourites row removes that favourite, leaving two stored
        // rows.
        row(recycler, 1).findViewById(R.id.imgbtn_bookmark).performClick();
        assertEquals("자유게시판;소모임;", titles(db.getFavoriteData()));

        // Edit mode makes the bookmark icon a drag handle; withDraggingOffTheHandleDoesNothing
        // shows the same gesture without this call leaves the order as it was.
        main.listAdapter.setModifyIcon();
        View first = row(recycler, 0);
        // Five pixels into the last row's top, in the list's coordinates, is far enough for the
        // dragged row to pass it.
        float lastRowY = row(recycler, 1).getTop() + 5;
        // Down goes to the handle at its own y=5, while move and up go to the DragListView at the
        // target y, as a real drag would route them.
        touch(first.findViewById(R.id.imgbtn_bookmark), MotionEvent.ACTION_DOWN, 5);
        touch(dragList, MotionEvent.ACTION_MOVE, lastRowY);
        touch(dragList, MotionEvent.ACTION_UP, lastRowY);
        // The stored order swaps, and position 0 now opens the board that was second.
        assertEquals("소모임;자유게시판;", titles(db.getFavoriteData()));
        row(recycler, 0).performClick();
        assertEquals("http://apps.ralbeza.com/?type=menu&menu=cafe_list", shadowOf((WebView) main.findViewById(R.id.mWebView)).getLastLoadedUrl());

        // A new activity marks board 0 as bookmarked and board 1 as not, so the drawer's bookmark
        // state is read from the database.
        MainActivity again = startMain(new Intent());
        again.findViewById(R.id.btn_main_community).performClick();
        assertTrue(boardBookmark(again, 0).isActivated() && !boardBookmark(again, 1).isActivated());
    }

    @Test
    public void withDraggingOffTheHandleDoesNothing() throws Exception {
        MainActivity main = startMain(new Intent());
        main.findViewById(R.id.btn_main_community).performClick();
        boardBookmark(main, 0).performClick();
        boardBookmark(main, 2).performClick();
        DragListView dragList = main.findViewById(R.id.drag_list_view);
        RecyclerView recycler = dragList.getRecyclerView();
        float lastRowY = row(recycler, 1).getTop() + 5;
        touch(row(recycler, 0).findViewById(R.id.imgbtn_bookmark), MotionEvent.ACTION_DOWN, 5);
        touch(dragList, MotionEvent.ACTION_MOVE, lastRowY);
        touch(dragList, MotionEvent.ACTION_UP, lastRowY);
        assertEquals("자유게시판;소모임;", titles(new DBHelper(RuntimeEnvironment.getApplication()).getFavoriteData()));
    }

    @Test
    public void saveFavoriteKeepsOneRowABoardInInsertionOrder() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        BoardData free = new BoardData("자유게시판", "http://apps.ralbeza.com/l/free", "true");
        free.stringIndex = free.url;
        free.favorite = true;
        BoardData news = new BoardData("뉴스", "http://apps.ralbeza.com/l/news", "false");
        news.stringIndex = news.url;
        db.saveFavorite(free);
        db.saveFavorite(news);
        db.saveFavorite(free);
        ArrayList<BoardData> rows = db.getFavoriteData();
        assertEquals("자유게시판;뉴스;", titles(rows));
        assertTrue(rows.get(0).favorite);
        assertFalse(rows.get(1).favorite);
        assertEquals("http://apps.ralbeza.com/l/news", rows.get(1).stringIndex);
    }
}
