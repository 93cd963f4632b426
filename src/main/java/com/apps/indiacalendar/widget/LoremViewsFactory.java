/*
 * Feeds the holiday list widget. When it is constructed, it loads the stored holiday entries for
 * the chosen country, sorts them by month and day, and flattens each into a "day:holiday" string
 * in items. getViewAt turns each string into a row. It prints the day only on the first row of a
 * run with the same day and indents the rest. It also attaches a fill-in intent carrying the row
 * text, so a click reaches LoremActivity. The list is built once, and the empty lifecycle
 * callbacks leave it unchanged.
 */
package com.apps.indiacalendar.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.apps.indiacalendar.R;
import com.apps.indiacalendar.database.DatabaseHandler;
import com.apps.indiacalendar.database.DbEntry;
import com.apps.indiacalendar.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Supplies the rows of the holiday list widget from the database.
 */

public class LoremViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * One "day:holiday" string per row, in sorted order; getCount and getViewAt read it by
     * position.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private Context ctxt = null;
    private int appWidgetId;

    /**
     * Orders entries by a text key made of the month number from the first word of the day plus
     * its second word. If either day cannot be split or mapped, the pair counts as equal.
     */
    public static Comparator<DbEntry> dayComparator = new Comparator<DbEntry>() {

        public int compare(DbEntry entry1, DbEntry entry2) {
            String day1 = "";
            String day2 = "";
            try {
                day1 = Constants.getMonthInt(entry1.getDay().split(" ")[0]) + " " + entry1.getDay().split(" ")[1];
                day2 = Constants.getMonthInt(entry2.getDay().split(" ")[0]) + " " + entry2.getDay().split(" ")[1];
            } catch (Exception e) {
                return 0;
            }
            //ascending order
            return day1.compareTo(day2);
        }
    };

    public LoremViewsFactory(Context ctxt, Intent intent) {
        this.ctxt = ctxt;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        try {
            initializeItems();
        } catch (Exception e) {
            // A load failure is only printed, which leaves items empty so the widget shows no
            // rows.
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return (items.size());
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(ctxt.getPackageName(), R.layout.row);
        String thisString = items.get(position);
        String prevString = "";
        if (position > 0)
            prevString = items.get(position - 1);

        String d = thisString.split(":")[0];
        // The limit of 2 keeps any later colons inside the holiday text.
        String holiday = thisString.split(":", 2)[1];
        // On row 0 prevString is empty, so prevD is "" and the day is printed unless it is itself
        // empty.
        String prevD = prevString.split(":")[0];

        if (!prevD.equals(d)) {
            row.setTextViewText(android.R.id.text1, Html.fromHtml("<font color='#FFFFFF'><b>" + d + ": </b> " + holiday + "</font>"));
        } else {
            // same day as the row above: indent instead of repeating the day
            int l = (d.length() * 2) + 2;
            // Starts with one space and the loop adds l more: for a 6-character day l is 14,
            // giving 15 non-breaking spaces.
            String str = "&#160;";
            while (l > 0) {
                str = str + "&#160;";
                l--;
            }
            str = str + holiday;
            row.setTextViewText(android.R.id.text1, Html.fromHtml("<font color='#e5e5e5'>" + str + "</font>"));
        }
        Intent i = new Intent();
        Bundle extras = new Bundle();

        // The fill-in carries the whole row string and merges into the template PendingIntent set
        // by WidgetProvider.
        extras.putString(WidgetProvider.EXTRA_HOLIDAY, items.get(position));
        i.putExtras(extras);
        row.setOnClickFillInIntent(android.R.id.text1, i);
        return (row);
    }

    private void initializeItems() throws Exception {
        DatabaseHandler db = new DatabaseHandler(ctxt);
        String country = "India";
        try {
            country = new DatabaseHandler(ctxt).getMetaValue("country");
        }catch (Exception e){
            country = "India";
        }
        ArrayList<DbEntry> entries = db.selectDbEntries(country);
        Collections.sort(entries, dayComparator);
        for (DbEntry entry : entries) {
            items.add(entry.getDay() + ":" + entry.getHoliday().replace("^!", "[selected]"));
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
