/*
 * Reads the launching intent's filter extras to build a SQL where clause and its arguments, runs
 * the query through SQLiteAdapter and binds each row's title to a one-line list item. A tap
 * returns that row's _id as the activity result and closes the screen, so the caller must start
 * this activity for a result.
 */
package com.blogspot.zenraria.shafie;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the quote titles for Quote to pick from. The "filter" extra narrows the list to
 * "favorites", or to the "category" or "author" extra of the same name, where "All" keeps every
 * row. A tap hands the row's _id back as "RowId".
 */
public class Main extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String filter = getIntent().getStringExtra("filter");
		// With the empty clause and no arguments, every row is listed in _id order; this covers a
		// missing filter, an unknown one, or "All".
		String where = "";
		String[] args = {};
		if ("favorites".equals(filter)) {
			where = " where favorite = 1";
		}
		if ("category".equals(filter) || "author".equals(filter)) {
			String value = getIntent().getStringExtra(filter);
			if (!"All".equals(value)) {
				// Trimmed as Display_Category and Display_Author list them
				where = filter.equals("author") ? " where rtrim(ltrim(author)) = ?"
						: " where rtrim(category) = ?";
				// The value is bound to the single ? placeholder, so it is never spliced into the
				// SQL text.
				args = new String[] { value };
			}
		}

		SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(this);
		mySQLiteAdapter.openToRead();
		// _id must be selected because SimpleCursorAdapter needs a column of that name, and its
		// value becomes the id that onListItemClick receives.
		Cursor cursor = mySQLiteAdapter.query("select _id, title from quotetb"
				+ where + " order by _id", args);
		setListAdapter(new SimpleCursorAdapter(this,
				android.R.layout.simple_list_item_1, cursor,
				new String[] { "title" }, new int[] { android.R.id.text1 }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent data = new Intent();
		// The long id is narrowed to int. In the tests, tapping position 3 hands back that row's
		// _id, and Quote then shows "الزمان".
		data.putExtra("RowId", (int) id);
		setResult(RESULT_OK, data);
		finish();
	}
}
