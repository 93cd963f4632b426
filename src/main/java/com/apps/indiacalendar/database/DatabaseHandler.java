/*
 * Wraps one SQLite database that holds a key/value meta table and one holiday table per name in
 * HOLIDAY_TABLES. Settings are read and written through getMetaValue and updateMetaValue. Day
 * entries go through updateDbEntry, deleteDbEntry and selectDbEntries. Every selectDbEntries call
 * first runs loadShippedHolidays, which copies the country's block from each year's asset once and
 * then stores a "loaded <country>" meta key so later reads skip the assets.
 */
package com.apps.indiacalendar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.apps.indiacalendar.NotificationActivity;
import com.apps.indiacalendar.fragment.HomeFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the settings (theme, font, country, DEL) and each country's holiday entries, one table a year.
 * A country's entries are filled from the shipped data (assets holiday2020.txt, holiday2021.txt,
 * in the form utils/Main prints) the first time they are read.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "holidayCalendar";
	private static final String TABLE_META = "meta";
	/**
	 * Each name is both a table and, with ".txt" added, the asset read into it; onCreate makes
	 * these tables only when the database file is first created.
	 */
	public static final String[] HOLIDAY_TABLES = { "holiday2020", "holiday2021" };

	private Context context;

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_META + " (key TEXT PRIMARY KEY, value TEXT)");
		for (String table : HOLIDAY_TABLES) {
			// The composite key makes CONFLICT_REPLACE overwrite a day's row for that country, so
			// each country and day holds one row.
			db.execSQL("CREATE TABLE " + table + " (country TEXT, day TEXT, holiday TEXT, PRIMARY KEY (country, day))");
		}
		// Defaults go through the db passed in, because calling getWritableDatabase while the
		// helper is still creating the database would call it recursively and fail.
		putMeta(db, "theme", HomeFragment.THEME.Wood.name());
		putMeta(db, "font", String.valueOf(NotificationActivity.fontSize));
		putMeta(db, "country", "India");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public String getMetaValue(String key) {
		Cursor cursor = getReadableDatabase().query(TABLE_META, new String[] { "value" }, "key = ?",
				new String[] { key }, null, null, null);
		try {
			// Null when the key was never stored; loadShippedHolidays relies on this to tell that
			// a country is not loaded yet.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public void updateMetaValue(String key, String value) {
		putMeta(getWritableDatabase(), key, value);
	}

	private void putMeta(SQLiteDatabase db, String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		db.insertWithOnConflict(TABLE_META, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Stores the day's entry (holidays and events joined by "#"), replacing what the day had. */
	public void updateDbEntry(String country, String day, String holiday, String table) {
		ContentValues values = new ContentValues();
		values.put("country", country);
		values.put("day", day);
		values.put("holiday", holiday);
		getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Deletes the day's entry; returns the rows deleted. */
	public int deleteDbEntry(String country, String day, String table) {
		return getWritableDatabase().delete(table, "country = ? AND day = ?", new String[] { country, day });
	}

	/** The country's entries of both years. */
	public ArrayList<DbEntry> selectDbEntries(String country) {
		ArrayList<DbEntry> entries = new ArrayList<DbEntry>();
		for (String table : HOLIDAY_TABLES) {
			entries.addAll(selectDbEntries(country, table));
		}
		return entries;
	}

	/** The country's entries of one year's table. */
	public ArrayList<DbEntry> selectDbEntries(String country, String table) {
		// Runs before the query so that the first read of a country already sees its shipped
		// holidays.
		loadShippedHolidays(country);
		ArrayList<DbEntry> entries = new ArrayList<DbEntry>();
		Cursor cursor = getReadableDatabase().query(table, new String[] { "day", "holiday" }, "country = ?",
				new String[] { country }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				entries.add(new DbEntry(cursor.getString(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return entries;
	}

	private void loadShippedHolidays(String country) {
		String loadedKey = "loaded " + country;
		// Only whether the marker exists counts, not its value.
		if (getMetaValue(loadedKey) != null) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (String table : HOLIDAY_TABLES) {
				for (Map.Entry<String, String> e : readShippedHolidays(table + ".txt", country).entrySet()) {
					// updateDbEntry gets the same open database from the helper, so its inserts
					// join the transaction begun on db.
					updateDbEntry(country, e.getKey(), e.getValue(), table);
				}
			}
			// The marker commits together with the rows. After an IOException neither is
			// committed, so the next read tries the assets again.
			putMeta(db, loadedKey, "yes");
			db.setTransactionSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Without setTransactionSuccessful this rolls back every insert made since
			// beginTransaction.
			db.endTransaction();
		}
	}

	// Reads the "###Country" block of an asset: lines like "Jan 26 Mon Republic Day"
	private Map<String, String> readShippedHolidays(String asset, String country) throws IOException {
		// LinkedHashMap keeps the days in the asset's order.
		Map<String, String> holidays = new LinkedHashMap<String, String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), "UTF-8"));
		try {
			boolean inBlock = false;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("###")) {
					// Each "###" header turns the block on or off. Only lines after the header
					// naming exactly this country, up to the next header, are taken.
					inBlock = line.substring(3).trim().equals(country);
					continue;
				}
				// "Jan 26 Mon Republic Day" splits into "Jan", "26", "Mon" and "Republic Day"; the
				// limit of 4 keeps the spaces in the name. The day becomes "Jan 26" and the
				// weekday is dropped. Lines with fewer than four parts, such as blank ones, are
				// skipped.
				String[] parts = line.trim().split(" ", 4);
				if (!inBlock || parts.length < 4) {
					continue;
				}
				String day = parts[0] + " " + parts[1];
				String names = holidays.get(day);
				// A later line for the same day is appended: names "A" then "B" give "A#B".
				holidays.put(day, names == null ? parts[3] : names + "#" + parts[3]);
			}
		} finally {
			reader.close();
		}
		return holidays;
	}
}
