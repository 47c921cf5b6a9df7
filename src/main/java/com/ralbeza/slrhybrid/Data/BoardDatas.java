/*
 * Sorts board entries into five lists with five titles, chosen by a page index from 0 to 4 in the
 * order Community, Forum, Gallery, Info, Market. setContents builds a BoardData and appends it to
 * its page's list, setTitle names that page, and ClearAllData empties every list at once.
 * currentIndex is only stored and returned here.
 */
package com.ralbeza.slrhybrid.Data;

import java.util.ArrayList;

public class BoardDatas {
	public ArrayList<BoardData> mBoardDataCommunity;
	public ArrayList<BoardData> mBoardDataForum;
	public ArrayList<BoardData> mBoardDataGallery;
	public ArrayList<BoardData> mBoardDataInfo;
	public ArrayList<BoardData> mBoardDataMarket;
	
	public String boardTitleCommunity;
	public String boardTitleForum;
	public String boardTitleGallery;
	public String boardTitleInfo;
	public String boardTitleMarket;
	
	/**
	 * Scratch reference for setContents; each call makes a new object, so items already added are
	 * not overwritten.
	 */
	BoardData tempData;
	
	private int currentIndex;
	
	public BoardDatas(){
		mBoardDataCommunity = new ArrayList<BoardData>();
		mBoardDataForum = new ArrayList<BoardData>();
		mBoardDataGallery = new ArrayList<BoardData>();
		mBoardDataInfo = new ArrayList<BoardData>();
		mBoardDataMarket = new ArrayList<BoardData>();
		currentIndex = 0;
	}
	
	
	
	public int getCurrentIndex(){
		return currentIndex;
	}
	
	public void setCurrentIndex(int index){
		currentIndex = index;
	}
	public void setTitle(int page_index,String title){
		switch(page_index){
		case 0 : boardTitleCommunity = title; break;
		case 1 : boardTitleForum = title; break;
		case 2 : boardTitleGallery = title; break;
		case 3 : boardTitleInfo = title; break;
		case 4 : boardTitleMarket = title; break;
		}
	}
	
	/**
	 * stringIndex, the key DBHelper matches favorites on, is set to the same url, and index holds
	 * the page number, not the position in the list. favorite must be non-null, since unboxing
	 * null into the boolean field throws NullPointerException; an index outside 0 to 4 builds the
	 * item but adds it to no list, just as setTitle then changes no title.
	 */
	public void setContents(int page_index,String title,String url, Boolean favorite, String sNew){
        tempData = new BoardData();
		tempData.favorite = favorite;
		tempData.url = url;
		tempData.stringIndex = url;
		tempData.title = title;
		tempData.index = page_index;
		tempData.sNew = sNew;
		switch(page_index){
		case 0 : mBoardDataCommunity.add(tempData); break;
		case 1 : mBoardDataForum.add(tempData); break;	
		case 2 : mBoardDataGallery.add(tempData); break;	
		case 3 : mBoardDataInfo.add(tempData); break;	
		case 4 : mBoardDataMarket.add(tempData); break;	
		}
	}
	/**
	 * Titles and currentIndex keep their values.
	 */
	public void ClearAllData(){
		mBoardDataCommunity.clear();
		mBoardDataForum.clear();
		mBoardDataGallery.clear();
		mBoardDataInfo.clear();
		mBoardDataMarket.clear();
	}

}
