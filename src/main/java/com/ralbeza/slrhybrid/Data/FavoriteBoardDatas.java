/*
 * Keeps favorite boards in a memory list matched by url: removeContents drops only the first entry
 * with that url, and isFavoriteBoardAdded reports whether any entry has it. addContents adds
 * without checking for duplicates.
 */
package com.ralbeza.slrhybrid.Data;

import java.util.ArrayList;

public class FavoriteBoardDatas {
	public ArrayList<BoardData> mBoardDatas;
	public FavoriteBoardDatas(){
		mBoardDatas = new ArrayList<BoardData>();
	}
	
	public void addContents(String title,String url,String sNew){
		mBoardDatas.add(new BoardData(title, url, sNew));
	}
	public void removeContents(String url){
		for(int i = 0; i<mBoardDatas.size() ; i++){
			if(mBoardDatas.get(i).url.equals(url)){
				mBoardDatas.remove(i);
				break;
			}
		}
	}
	
	public boolean isFavoriteBoardAdded(String url){
		boolean result = false;
		for(int i = 0; i<mBoardDatas.size() ; i++){
			if(mBoardDatas.get(i).url.equals(url)){
				result = true;
				break;
			}
		}
		return result;
	}
	public int size(){
		return mBoardDatas.size();
	}
	public BoardData getData(int index){
		return mBoardDatas.get(index);
	}
}
