package com.obdalio.myphotobooknew.global;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One table per book; column 0 of each row is a photo path. Table names are quoted, since SQL
 * takes no names as parameters.
 */
public class Database {
	static final String DB_NAME = "photobook.db";
	SQLiteOpenHelper helper;
	SQLiteDatabase db;

	public Database(Context con) {
		helper = new SQLiteOpenHelper(con, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	static String quote(String name) {
		return "\"" + name + "\"";
	}

	public void createTab(String name) {
		db.execSQL("CREATE TABLE " + quote(name) + " (path TEXT)");
	}

	public void insert(String table, String path) {
		ContentValues values = new ContentValues();
		values.put("path", path);
		db.insert(quote(table), null, values);
	}

	/**
	 * The rows in the order they were inserted.
	 */
	public Cursor getall(String table) {
		return db.rawQuery("SELECT * FROM " + quote(table) + " ORDER BY rowid", null);
	}

	public boolean isExistThisTable(String name) {
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { name });
		boolean exists = c.getCount() > 0;
		c.close();
		return exists;
	}

	/**
	 * All table names in creation order; the first is android_metadata, not a book.
	 */
	public Cursor allTableName() {
		return db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' ORDER BY rowid", null);
	}

	public void deletethis(String table) {
		db.execSQL("DROP TABLE IF EXISTS " + quote(table));
	}

	/**
	 * Gives a table of an older version the book prefix.
	 */
	public void renameTable(String name) {
		db.execSQL("ALTER TABLE " + quote(name) + " RENAME TO " + quote("PHBOOK" + name));
	}
}
