/*
 * Wraps the app's SQLite file. The inner helper creates quotetb and sys the first time the file is
 * opened. Each open call replaces the helper and database handle held in the fields, so the other
 * methods act on whichever open ran last. Reads come back as raw cursors, and writes go through
 * ContentValues.
 */
package com.blogspot.zenraria.shafie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The quotes database. Open a helper with openToRead or openToWrite before insert, deleteAll,
 * query, quote_edit_cursor or sys_init; exec opens its own.
 */
public class SQLiteAdapter {

	public static final String MYDATABASE_NAME = "quotedb";
	public static final String MYDATABASE_TABLE = "quotetb";
	public static final int MYDATABASE_VERSION = 1;

	// Quote reads the columns by position: 2 title, 3 content, 6 favorite.
	private static final String CT_quotetb = "create table " + MYDATABASE_TABLE
			+ " (_id integer primary key autoincrement, code text, title text,"
			+ " content text, author text, category text, favorite integer)";
	/**
	 * sys holds the single lastquote value, which sys_init resets.
	 */
	private static final String CT_sys = "create table sys (lastquote integer)";

	/**
	 * Both fields are overwritten by every openToRead, openToWrite and exec, and close only closes
	 * the latest helper.
	 */
	private SQLiteDatabase sqLiteDatabase;
	private SQLiteHelper sqLiteHelper;
	private Context context;

	public SQLiteAdapter(Context c) {
		context = c;
	}

	public SQLiteAdapter openToRead() throws android.database.SQLException {
		sqLiteHelper = new SQLiteHelper(context);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public SQLiteAdapter openToWrite() throws android.database.SQLException {
		sqLiteHelper = new SQLiteHelper(context);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	/**
	 * args are bound to the ? placeholders in order; pass an empty array when the SQL has none, as
	 * Main does.
	 */
	public Cursor query(String sql, String... args) {
		return sqLiteDatabase.rawQuery(sql, args);
	}

	/**
	 * Each call builds a new writable helper and leaves it in the fields, so later calls on this
	 * adapter use that handle too.
	 */
	public void exec(String sql) {
		openToWrite();
		sqLiteDatabase.execSQL(sql);
	}

	/**
	 * The null where clause removes every quotetb row; sys is left as it is.
	 */
	public int deleteAll() {
		return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
	}

	/**
	 * The parameter order (title, code) differs from the column order, and favorite is never set,
	 * so new rows hold NULL there. Main's "favorite = 1" filter therefore leaves them out. The
	 * method returns the new rowid.
	 */
	public long insert(String title, String code, String content,
			String author, String category) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("title", title);
		contentValues.put("code", code);
		contentValues.put("content", content);
		contentValues.put("author", author);
		contentValues.put("category", category);
		return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
	}

	/**
	 * Every column of the quotetb row with that _id; the caller closes the cursor.
	 */
	public Cursor quote_edit_cursor(int rowid) {
		// The null column list selects every column, in table order.
		return sqLiteDatabase.query(MYDATABASE_TABLE, null, "_id = ?",
				new String[] { Integer.toString(rowid) }, null, null, null);
	}

	/**
	 * Leaves sys with one row, lastquote 0, which Quote reads as "none viewed yet".
	 */
	public void sys_init() {
		// Deleting before inserting keeps exactly one row, however many times this runs.
		sqLiteDatabase.delete("sys", null, null);
		ContentValues contentValues = new ContentValues();
		contentValues.put("lastquote", 0);
		sqLiteDatabase.insert("sys", null, contentValues);
	}

	public class SQLiteHelper extends SQLiteOpenHelper {
		public SQLiteHelper(Context context) {
			// Raising MYDATABASE_VERSION would run onUpgrade, which leaves the existing tables as
			// they are.
			super(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// This runs only when the database file does not exist yet.
			db.execSQL(CT_quotetb);
			db.execSQL(CT_sys);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
