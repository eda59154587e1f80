/*
 * Wraps the SQLite quote store. Init creates the table, Populate fills it once from a bundled text
 * asset, and quote_next_cursor returns rows after a saved position. A call counter kept in the
 * "state" preferences paces quote_next_cursor. Each open call builds a new SQLiteHelper and
 * replaces the held database. query and quote_next_cursor use whichever helper was set last, so
 * openToRead, openToWrite or exec must run first. The helper's onCreate and onUpgrade are empty,
 * so the table exists only after Init.
 */
package com.blogspot.zenraria.shafie;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CX_Quote {
	

	 public static final String MYDATABASE_NAME = "quotedb11";
	  public static final String MYDATABASE_TABLE = "cx_quotetb";
	  public static final int MYDATABASE_VERSION = 3;
	  public static final String KEY_ID = "_id";
	  public static final String KEY_CONTENT = "content";
	  
	  /**
	   * These hold the last shown row id and the number of calls since the last query. GetPosition
	   * loads them and SavePosition persists them.
	   */
	  public Integer cx_quote_pos=0;
	  private Integer cx_count=0;
	  
	  
	  public static final String KEY_ROWID = "_id";
	  
	  private SQLiteDatabase sqLiteDatabase;
	  private SQLiteHelper sqLiteHelper;
	  

	  // Create table syntax
	  private static final String CT_quotetb = "create table " + MYDATABASE_TABLE 
	                          +" ( " + KEY_ID +" integer primary key autoincrement, "+ " code " 
	                          + " \t\ttext "
	                          + " \t\tnot null , title "
	                          + " \t\ttext "
	                          + " \t\tnull , content "
	                          + "\t\ttext "
	                          + "\t\tnull , category "
	                          + " \ttext "
	                          + " \t\tnull , link"
	                          +"\t\t  \ttext "
	                          +" \t\tnull , favorite "
	                          + "\tinteger "
	                          + " \tnull "
	                          + " )";
	  private Context context ;
	  
	  public CX_Quote(Context c){
		  context = c;
	  }

	  /**
	   * exec ignores SQLiteException, so calling Init again when the table already exists has no
	   * effect.
	   */
	  public void Init(){
		  exec(CT_quotetb);
	  }
	  
	  public CX_Quote openToRead() throws android.database.SQLException {
		  sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME,
				  null, MYDATABASE_VERSION);
		  sqLiteDatabase = sqLiteHelper.getReadableDatabase();
	
		  return this;
	  }
	  public CX_Quote openToWrite() throws android.database.SQLException {
		  sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME,
				  null, MYDATABASE_VERSION);
		  sqLiteDatabase = sqLiteHelper.getWritableDatabase();
	
		  return this;
	  }
	  public void close() {
		  sqLiteHelper.close();
	  }
	  
	  /**
	   * Every capital A, B and S in the content is rewritten. Without conversion, "xAyBz" becomes
	   * "x<font color='#1D831D' >y</font>z" and S becomes <br>. With conversion the three letters
	   * are removed, so the same text gives "xyz". The favorite column is left null.
	   */
	  public long insert(String title, String code, String content,
			  String link, String category  ){
		String s2=content;
		if (!farsi.isFarsiConversionNeeded){
			s2=content.replaceAll("A", "<font color='#1D831D' >");
			s2=s2.replaceAll("B", "</font>");
			s2=s2.replaceAll("S", "<br>");
		}
		else{
			s2=content.replaceAll("A", "");
			s2=s2.replaceAll("B", "");
			s2=s2.replaceAll("S", "");
		}
		
	    ContentValues contentValues = new ContentValues();
	    contentValues.put("title", title);
	    contentValues.put("code", code);
	    contentValues.put("content", s2); 
	    contentValues.put("link", link); 
	    contentValues.put("category", category); 
	    return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
	  }
	  
	  public int deleteAll() {		  
		  return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
	  }
	  
	  public Cursor queueAll() {
		  String[] columns = new String[] { KEY_ROWID, KEY_CONTENT,"link","category" };
		  
		  return sqLiteDatabase.query(MYDATABASE_TABLE, columns, null, null, null, null, null);
	  }
	  
	  /**
	   * This reopens the database from the current helper, so it fails if no open call has set
	   * sqLiteHelper.
	   */
	  public Cursor query(String sql){
		  sqLiteDatabase = sqLiteHelper.getReadableDatabase();
	
		  return sqLiteDatabase.rawQuery(sql, null);
	  }
	  /**
	   * Returns column 0 of the first row, or 0 when there are no rows. The database is closed
	   * again before it returns.
	   */
	  public Integer queryInt(String sql){
		  Cursor vcursor ;
		  Integer val=0;
		  
		  openToRead();
		  vcursor = query(sql);
		  if( vcursor!= null && vcursor.moveToFirst() )
			val=vcursor.getInt(0);
		  
		  vcursor.close();
		  close();
		  return val;
	  }	  
	  /**
	   * Each statement opens its own helper and closes it afterwards. Errors are swallowed, so a
	   * failing statement leaves no trace.
	   */
	  public void exec(String sql){
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME,
					  null, MYDATABASE_VERSION);		  
		  sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		  try{
			  sqLiteDatabase.execSQL(sql);	
		  }
		  catch(SQLiteException e) {
			  
		  }
		  close();
	  }

	  // Loads the quotes asset into an empty table: each entry starts with a "---" line
	  // followed by title, content and link lines; "---STOP" ends the file.
	  public void Populate(){
	      String mTitle="";
	      String mContent="";
	      String mCode="";
	      String mLink="";	      
	      CX_Quote myCX_Quote;
				  
	      // With autoincrement, ids start at 1. So a result of 0 means the table has no rows, and
	      // loading runs only when the table is empty.
	      if (queryInt("select _id from cx_quotetb") == 0){
	    	  myCX_Quote = new CX_Quote(context);  
	    	  myCX_Quote.openToWrite();  
	    	  myCX_Quote.deleteAll();
				
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("cx_quotes.txt")));
					String mLine;
					Integer counter=0;
					mLine = reader.readLine();
					while (mLine != null && !mLine.startsWith("---STOP")){
									counter+=1;
								    	    		
					    	// Title, content and link are taken as the three lines after the "---"
					    	// marker.
					    	if (mLine.startsWith("---") 
					    			&& !mLine.startsWith("---STOP")){
					    		mTitle=reader.readLine();
					    		mContent=reader.readLine();
					    		mLink=reader.readLine();
					    	}    	
					    	mLine=reader.readLine();
					    	// Any further lines are joined onto the content with no separator, up
					    	// to the next line that starts with "---". For example, "---", "T",
					    	// "C1", "pkg", "C2" gives title T, content "C1C2" and link pkg.
					    	while (mLine!= null && !mLine.startsWith("---") 
					    			&& !mLine.startsWith("---STOP")){
					    		mContent+=mLine;	    		
					    	    mLine = reader.readLine(); 
					    	}
							// The entry is skipped when its link names a package that is installed
							// on the device.
							if (mContent!=null && !App_Exists(mLink) )
								myCX_Quote.insert(mTitle, mCode, mContent, mLink,"");
				    	}	
				    	// Make sure you close all streams.
				    reader.close();
				} catch (IOException e) {
				}	    	  
				myCX_Quote.close();
	      }  
	  }
	  /**
	   * The schema is created by Init, not by onCreate, so a fresh database has no table until
	   * Init runs.
	   */
	  public class SQLiteHelper extends SQLiteOpenHelper {
		  public SQLiteHelper(Context context, String name,
		          SQLiteDatabase.CursorFactory factory, int version) {
		      super(context, name, factory, version);
		    }
		    
		  @Override public void onCreate(SQLiteDatabase db) {
			  
		  }
		
		  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		  }
	  }
	
	  /**
	   * The stored counter is read first. While it is below 10, the counter goes up by one, is
	   * saved, and null comes back. So from 0, calls one to ten return null and the eleventh
	   * queries.
	   */
	  public Cursor quote_next_cursor(){
		    Cursor cursor = null;
		    GetPosition();
		    if (cx_count<10){
		    	cx_count+=1;
		    	SavePosition();
		    }
		    else{
		    	cx_count=0;
			    // Selects rows whose _id is above the saved position. The counter set to 0 above
			    // is not saved on this path.
			    String qry="SELECT * FROM " + MYDATABASE_TABLE 
			    		+ " where _id>"	+Integer.toString(cx_quote_pos);
			    	    sqLiteDatabase = sqLiteHelper.getReadableDatabase();
			            cursor =  sqLiteDatabase.rawQuery(qry, null);
			    // If no rows remain, the position goes back to 0 and is saved, and null is
			    // returned so the next query starts from the first row again.
			    if (cursor.getCount()==0){
			    	cx_quote_pos=0;
			    	SavePosition();
			    	cursor.close();
			    	cursor=null;
			    } 
		    }
		    	
		    return cursor;
		  }
	  /**
	   * getPackageInfo throws NameNotFoundException when the package is missing, which leaves the
	   * result false.
	   */
	  private boolean App_Exists(String packageName) {
		    PackageManager packageManager = context.getPackageManager();
		    boolean app_installed = false; 
		    try {
		    	packageManager.getPackageInfo(packageName,
		                PackageManager.GET_ACTIVITIES);
		        app_installed = true;
		    }
		    catch (PackageManager.NameNotFoundException e) {        
		    }
		    return app_installed;
	  }
	  
		/**
		 * Both values default to 0 when the "state" preferences have not been written yet.
		 */
		protected void GetPosition(){
			SharedPreferences settings = context.getSharedPreferences("state", Context.MODE_PRIVATE); 
			cx_quote_pos=settings.getInt("lastpos", 0);
			cx_count=settings.getInt("cx_count", 0);
	    }
	    
	    protected void SavePosition(){
	        // We need an Editor object to make preference changes.
	        SharedPreferences settings = context.getSharedPreferences("state", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putInt("lastpos", cx_quote_pos);
	        editor.putInt("cx_count", cx_count);
	        // Commit the edits!
	        editor.commit();
	    }
}
