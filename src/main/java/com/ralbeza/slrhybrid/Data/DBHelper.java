/*
 * Keeps favorite boards in SQLite, matching entries by the string_index column. saveFavorite adds
 * an entry only when no row has its stringIndex, deleteFavorite removes by stringIndex,
 * updateFavoriteList replaces the whole table with a list, and getFavoriteData reads every row
 * back into BoardData objects. Columns run _id, title, text, string_index, board_index, favorite.
 */
package com.ralbeza.slrhybrid.Data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores favorite boards in one table of "ralbeza.db"; every method opens and closes its own
 * connection.
 */
public class DBHelper extends SQLiteOpenHelper {
	final String LOG_TAG = "DBHelper";
	Context mContext;
	public DBHelper(Context context) {
		super(context, "ralbeza.db", null, 1);
		mContext = context;
	}


	public void saveFavorite(BoardData mData) {

		if (checkFavoriteData(mData)) {
			saveFavoriteListData(mData);
		}
	}

	/**
	 * Returns true only when the query finds no row, since any row flips the flag; String.valueOf
	 * turns a null stringIndex into the text "null", so all such items match each other.
	 */
	boolean checkFavoriteData(BoardData mData) {
		boolean isAdd = true;

		SQLiteDatabase mDb = getReadableDatabase();
		Cursor mCursor = mDb.rawQuery("SELECT * FROM favorite where string_index = ?;", new String[]{String.valueOf(mData.stringIndex)});
		while (mCursor.moveToNext()) {
			isAdd = false;
		}
		mCursor.close();
		mDb.close();
		return isAdd;
	}

	public void deleteFavorite(BoardData mData) {
		SQLiteDatabase mDb = getWritableDatabase();
		mDb.execSQL("DELETE FROM favorite WHERE string_index = ?;", new Object[]{String.valueOf(mData.stringIndex)});
		mDb.close();
	}
	void deleteAllFavorite(){
		SQLiteDatabase mDb = getWritableDatabase();
		mDb.execSQL("DELETE FROM favorite");
		mDb.close();
	}

	/**
	 * Deletes every row first, then inserts the list in order, each with a fresh _id; an empty
	 * list leaves the table empty.
	 */
	public void updateFavoriteList(ArrayList<BoardData> mList) {
		deleteAllFavorite();
		for(int i = 0; i < mList.size() ; i++){
			saveFavoriteListData(mList.get(i));
		}

	}

	/**
	 * Inserts without a duplicate check; favorite is stored as the text "true" or "false", and a
	 * null title or text becomes the text "null" through String.valueOf.
	 */
	public void saveFavoriteListData(BoardData mData) {
		SQLiteDatabase mDb = getWritableDatabase();

		String isFavorite = "";
		if (mData.favorite) {
			isFavorite = "true";
		} else {
			isFavorite = "false";
		}
		mDb.execSQL("INSERT INTO favorite VALUES (NULL, ?, ?, ?, ?, ?);", new Object[]{String.valueOf(mData.title), String.valueOf(mData.text), String.valueOf(mData.stringIndex), mData.index, isFavorite});
		mDb.close();
	}

	public ArrayList<BoardData> getFavoriteData() {
		ArrayList<BoardData> mArrayList = new ArrayList<BoardData>();
		SQLiteDatabase mDb = getReadableDatabase();
		Cursor mCursor = mDb.rawQuery("SELECT * FROM favorite", null);
		// index comes from row order (0, 1, 2, ...) rather than from board_index, and
		// DragViewItemAdapter uses it as the stable item id.
		int index = 0 ;
		while (mCursor.moveToNext()) {
			BoardData data = new BoardData();
			data.title = mCursor.getString(1);
			data.text = mCursor.getString(2);
			data.stringIndex = mCursor.getString(3);
			data.index = index;
			// Any stored value other than "true" reads back as false.
			if (mCursor.getString(5).equals("true")) {
				data.favorite = true;
			} else {
				data.favorite = false;
			}
			mArrayList.add(data);
			index++;
		}
		mCursor.close();
		mDb.close();
		return mArrayList;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE favorite(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, text TEXT, string_index TEXT, board_index INTEGER, favorite TEXT);");
	}

	/**
	 * Dropping the table discards every stored favorite before it is recreated empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS favorite");
		onCreate(db);
	}
}
