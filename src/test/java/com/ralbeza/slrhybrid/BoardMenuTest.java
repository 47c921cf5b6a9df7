/*
 * Checks that MainActivity fetches the board menu at start, parses it into the five titled pages
 * of BoardDatas, and drives the drawer's category lists, favourite stars and board loading in the
 * main WebView. Each test starts its own activity through startMain, which also settles the queued
 * requests, so a second activity sees an earlier one's bookmark only through what the first
 * stored. The last three tests call toJson, BoardDatas and FavoriteBoardDatas directly, with no
 * started activity.
 */
package com.ralbeza.slrhybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbeza.slrhybrid.Data.BoardDatas;
import com.ralbeza.slrhybrid.Data.FavoriteBoardDatas;
import com.ralbeza.slrhybrid.Data.TestBoardData;

import org.json.JSONObject;
import org.junit.Test;

public class BoardMenuTest extends SiteTestBase {
    @Test
    public void boardMenuIsFetchedAndParsedAtStart() throws Exception {
        MainActivity main = startMain(new Intent());
        BoardDatas boards = main.boardDatas;
        // BoardDatas keeps one title per page index; index 4 is the market page, as
        // toJsonTurnsThePlistIntoJson and boardDatasIgnoresAPageIndexOutsideTheFive confirm for
        // the menu order and setContents.
        assertEquals("커뮤니티", boards.boardTitleCommunity);
        assertEquals("포럼", boards.boardTitleForum);
        assertEquals("갤러리", boards.boardTitleGallery);
        assertEquals("인포메이션", boards.boardTitleInfo);
        assertEquals("마켓", boards.boardTitleMarket);
        assertEquals(3, boards.mBoardDataCommunity.size());
        assertEquals(2, boards.mBoardDataMarket.size());
        // The menu holds paths such as "/?type=menu&menu=cafe_list" (see
        // toJsonTurnsThePlistIntoJson), yet stringIndex here is the host-prefixed form;
        // setContents keeps stringIndex as passed, so the prefix is added during parsing, before
        // setContents.
        assertEquals("http://apps.ralbeza.com/l/free", boards.mBoardDataCommunity.get(0).url);
        assertEquals("http://apps.ralbeza.com/?type=menu&menu=cafe_list", boards.mBoardDataCommunity.get(2).stringIndex);
    }

    @Test
    public void categoryOpensInTheDrawerAndLoadsABoard() throws Exception {
        MainActivity main = startMain(new Intent());
        // A category button both opens the drawer and fills the board area, whose first child
        // carries the title bar.
        main.findViewById(R.id.btn_main_forum).performClick();
        assertTrue(drawerOpen(main));
        ViewGroup boardArea = main.findViewById(R.id.total_board_list);
        assertEquals("포럼", ((TextView) boardArea.getChildAt(0).findViewById(R.id.txt_title_bar)).getText().toString());
        ListView list = main.findViewById(R.id.mListView);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds a fresh row from the adapter, so the star's state seen here comes from
        // the adapter's data, not from an earlier view.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("니콘포럼", ((TextView) row.findViewById(R.id.boardListText)).getText().toString());
        assertTrue(row.findViewById(R.id.btn_favorite_onOff).getBackground() != null);
        // Tapping a row loads its url in the main WebView and closes the drawer.
        row.performClick();
        assertEquals("http://apps.ralbeza.com/l/nikon_d1_forum", shadowOf((WebView) main.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertFalse(drawerOpen(main));

        // With the drawer closed, the market button only swaps the list; the title-bar menu button
        // is what opens the drawer again on that list.
        main.findViewById(R.id.btn_market).performClick();
        assertEquals("마켓", ((TextView) boardArea.getChildAt(0).findViewById(R.id.txt_title_bar)).getText().toString());
        main.findViewById(R.id.btn_title_menu).performClick();
        assertTrue(drawerOpen(main));
        assertEquals("팝니다", ((MainActivity.ListViewItem) list.getAdapter().getItem(0)).getTitle());
        // The alarm panel is forced visible so the close button can be shown to restore the board
        // list and hide the alarm panel.
        main.findViewById(R.id.place_alarm).setVisibility(View.VISIBLE);
        main.findViewById(R.id.btn_menu_close).performClick();
        assertFalse(drawerOpen(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.place_board_list).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.place_alarm).getVisibility());
    }

    @Test
    public void starBookmarksABoardInTheFavouritesFile() throws Exception {
        MainActivity main = startMain(new Intent());
        main.findViewById(R.id.btn_main_gallery).performClick();
        ListView list = main.findViewById(R.id.mListView);
        // Row 1 of the gallery page is starred; the favourites store and the favourites ListView
        // both grow to one.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_favorite_onOff).performClick();
        assertTrue(main.favoriteBoardDatas.isFavoriteBoardAdded("http://apps.ralbeza.com/l/work_gallery"));
        assertEquals(1, ((ListView) main.findViewById(R.id.favoriteListView)).getAdapter().getCount());

        // A new activity reads the bookmark back with its title, so adding persists beyond the
        // activity that made it.
        MainActivity next = startMain(new Intent());
        assertEquals(1, next.favoriteBoardDatas.size());
        assertEquals("작품갤러리", next.favoriteBoardDatas.getData(0).title);

        // A freshly built row of the same board reflects the stored state, so the same click now
        // removes the bookmark, and a third activity confirms the removal persisted.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_favorite_onOff).performClick();
        assertEquals(0, main.favoriteBoardDatas.size());
        assertEquals(0, ((ListView) main.findViewById(R.id.favoriteListView)).getAdapter().getCount());
        assertEquals(0, startMain(new Intent()).favoriteBoardDatas.size());
    }

    @Test
    public void toJsonTurnsThePlistIntoJson() throws Exception {
        // toJson runs on a bare, unstarted MainActivity, so the conversion needs no lifecycle.
        JSONObject menu = new JSONObject(new MainActivity().toJson(TestBoardData.testJson));
        assertEquals(5, menu.getJSONArray("menu").length());
        assertEquals("마켓", menu.getJSONArray("menu").getJSONObject(4).getString("title"));
        JSONObject cafe = menu.getJSONArray("menu").getJSONObject(0).getJSONArray("list").getJSONObject(2);
        assertEquals("/?type=menu&menu=cafe_list", cafe.getString("url"));
        // The "new" flag stays the string "true" rather than becoming a JSON boolean.
        assertEquals("true", menu.getJSONArray("menu").getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("new"));
    }

    @Test
    public void boardDatasIgnoresAPageIndexOutsideTheFive() {
        BoardDatas boards = new BoardDatas();
        boards.setTitle(5, "x");
        boards.setContents(-1, "x", "/l/x", false, "false");
        boards.setContents(4, "팝니다", "/l/used_market/C1", true, "false");
        assertEquals(1, boards.mBoardDataMarket.size());
        assertEquals(0, boards.mBoardDataCommunity.size() + boards.mBoardDataForum.size() + boards.mBoardDataGallery.size() + boards.mBoardDataInfo.size());
        assertEquals("/l/used_market/C1", boards.mBoardDataMarket.get(0).stringIndex);
    }

    @Test
    public void favouritesRemoveOnlyTheFirstMatch() {
        FavoriteBoardDatas favourites = new FavoriteBoardDatas();
        favourites.addContents("a", "/l/pr", "");
        favourites.addContents("b", "/l/pr", "");
        favourites.removeContents("/l/pr");
        assertEquals(1, favourites.size());
        assertEquals("b", favourites.getData(0).title);
        assertTrue(favourites.isFavoriteBoardAdded("/l/pr"));
    }
}
