/*
 * Serves search suggestions drawn from the home screen's holiday names. Holiday names are copied
 * once into a static list and rebuilt when the list is empty or the home screen's country has
 * changed. Each query returns at most seven names that contain the typed text, ignoring case.
 * Insert, update, delete and type lookup are no-ops.
 */
package com.apps.indiacalendar.utils;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.apps.indiacalendar.MainActivity;
import com.apps.indiacalendar.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CitySuggestionProvider extends ContentProvider {

    /**
     * Static, so every provider instance shares one list. Row ids are indexes into it.
     */
    public static List<String> holidays;
    public static String lastCountry;

    /**
     * Keeps 2021 holidays whose month, taken from the key's first word, is not before the
     * displayed month. Then it adds every 2020 holiday. Example: with March displayed, a January
     * 2021 holiday is skipped.
     */
    private void initializeHolidays(){
        holidays = new ArrayList<>();
        HomeFragment homeFragment = MainActivity.homeFragment;
        if(homeFragment==null || homeFragment.holidayMap2021==null) return;
        for(Map.Entry<String,String> en : homeFragment.holidayMap2021.entrySet()){
            int month = Integer.parseInt(Constants.getMonthInt(en.getKey().split(" ")[0]));
            if(homeFragment.month.get(Calendar.MONTH) > month) continue;
            holidays.add(en.getValue());
        }
        holidays.addAll(homeFragment.holidayMap2020.values());
        lastCountry = homeFragment._country;
    }
    @Override
    public boolean onCreate() {

        return false;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {

        // Rebuilds when the list is empty or the displayed country differs from the one the list
        // was built for.
        if(this.holidays == null || this.holidays.isEmpty() || !lastCountry.equals(MainActivity.homeFragment._country))
            initializeHolidays();
        MatrixCursor mc = new MatrixCursor(new String[] { BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID});
        if(holidays!=null) {
            // The typed text arrives as the last path segment of the URI and is uppercased for
            // case-insensitive matching.
            String searchTerm = uri.getLastPathSegment().toUpperCase();
            for (int i = 0, n = holidays.size(); i < n; i++) {
                if (mc.getCount() >= 7)
                    break;
                String item = holidays.get(i);
                if (item.toUpperCase().contains(searchTerm)) {
                    // The list index serves as both the row id and the intent data id, so a
                    // selection maps back to its holidays entry.
                    mc.addRow(new Object[]{ i, item, i });
                }
            }
        }
        return mc;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
