/*
 * Holds one board entry's title, text, url, sNew, index, favorite flag and stringIndex; the
 * three-argument constructor fills only title, url and sNew.
 */
package com.ralbeza.slrhybrid.Data;

public class BoardData {
	public String title;
	public String text;
	public String sNew;
	public String url;
	public int index;
	public boolean favorite;
	public String stringIndex;
	
	public BoardData(){}
	
	public BoardData(String title, String url, String sNew){
		this.title = title;
		this.url = url;
		this.sNew = sNew;
	}
}
