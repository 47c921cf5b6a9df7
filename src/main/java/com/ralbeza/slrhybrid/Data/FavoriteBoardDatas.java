package com.ralbeza.slrhybrid.Data;

import java.util.ArrayList;

/**
 * In-memory favorite list keyed by the url field; add does no duplicate check.
 */
public class FavoriteBoardDatas {
	public ArrayList<BoardData> mBoardDatas;
	public FavoriteBoardDatas(){
		mBoardDatas = new ArrayList<BoardData>();
	}
	
	/**
	 * By the constructor's argument order, str_index goes to url and date goes to sNew.
	 */
	public void addContents(String title,String str_index,String date){
		mBoardDatas.add(new BoardData(title, str_index,date));
	}
	/**
	 * Removes only the first entry whose url matches; an entry with a null url throws.
	 */
	public void removeContents(String str_index){
		for(int i = 0; i<mBoardDatas.size() ; i++){
			if(mBoardDatas.get(i).url.equals(str_index)){
				mBoardDatas.remove(i);
				break;
			}
		}
	}
	
	public boolean isFavoriteBoardAdded(String str_index){
		boolean result = false;
		for(int i = 0; i<mBoardDatas.size() ; i++){
			if(mBoardDatas.get(i).url.equals(str_index)){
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
