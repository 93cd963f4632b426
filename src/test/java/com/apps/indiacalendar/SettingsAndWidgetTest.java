package com.apps.indiacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.apps.indiacalendar.database.DatabaseHandler;
import com.apps.indiacalendar.database.DbEntry;
import com.apps.indiacalendar.utils.Constants;
import com.apps.indiacalendar.widget.LoremActivity;
import com.apps.indiacalendar.widget.WidgetProvider;
import com.apps.indiacalendar.widget.WidgetService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

public class SettingsAndWidgetTest extends AppTestCase {

    @Test
    public void swipedAndConfirmedRowIsDeletedFromListCalendarAndDatabase() {
        launch();
        ListView list = deleteRow("26 Jan 2020<:>Republic Day");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Jan 26"));

        assertEquals(-1, positionOf(list, "26 Jan 2020<:>Republic Day"));
        assertFalse(home().holidayMap2020.containsKey("Jan 26"));
        assertEquals(0, new DatabaseHandler(activity).deleteDbEntry("India", "Jan 26", "holiday2020"));

        launch();
        assertFalse(home().holidayMap2020.containsKey("Jan 26"));
        assertTrue(home().holidayMap2021.containsKey("Jan 26"));

        // deleting an added event keeps the day's holiday, in the database too
        addEvent("2020-08-15", "Flag hoisting");
        deleteRow("15 Aug 2020<:>Flag hoisting^~");
        assertEquals("Independence Day", home().holidayMap2020.get("Aug 15"));
        launch();
        assertEquals("Independence Day", home().holidayMap2020.get("Aug 15"));
    }

    /** Swipes the row of Calendar Settings' list and confirms its deletion. */
    private ListView deleteRow(String item) {
        tapMenu(MainActivity.DEL);
        ListView list = (ListView) activity.findViewById(R.id.holiday_content);
        int position = positionOf(list, item);
        list.setSelection(position);
        settle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        swipe(list, row.getTop() + 5);
        list.performItemClick(row, position, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return list;
    }

    @Test
    public void tapWithoutSwipeDeletesNothing() {
        launch();
        tapMenu(MainActivity.DEL);
        ListView list = (ListView) activity.findViewById(R.id.holiday_content);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static int positionOf(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static void swipe(View view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 250, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, y, 0));
    }

    @Test
    public void widgetListsTheDatabaseEntriesInDayOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DatabaseHandler(context).selectDbEntries("India");
        new DatabaseHandler(context).updateDbEntry("India", "Jan 26", "Republic Day^!", "holiday2021");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        View widget = widgets.getViewFor(widgetId);
        assertEquals("Holidays - India", texts(widget.findViewById(R.id.upcoming_text)).trim());

        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(intent);
        assertEquals(new DatabaseHandler(context).selectDbEntries("India").size(), rows.getCount());
        View first = rows.getViewAt(0).apply(context, new FrameLayout(context));
        assertEquals("Jan 14: Makar Sankranti / Pongal", texts(first).trim());
        String all = "";
        for (int i = 0; i < rows.getCount(); i++) {
            all += texts(rows.getViewAt(i).apply(context, new FrameLayout(context)));
        }
        assertTrue(all.contains("Republic Day[selected]"));
        assertTrue(all.indexOf("Jan 26") < all.indexOf("Feb 16"));

        // a row's click: the list's template PendingIntent sent with the row's fill-in intent
        RemoteViews firstRow = rows.getViewAt(0);
        firstRow.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        View row = firstRow.apply(context, new FrameLayout(context));
        Object response = row.getTag(Class.forName("com.android.internal.R$id").getField("fillInIntent").getInt(null));
        Field fillIn = response.getClass().getDeclaredField("mFillIntent");
        fillIn.setAccessible(true);
        PendingIntent template = (PendingIntent) widget.findViewById(R.id.words).getTag();
        template.send(context, 0, (Intent) fillIn.get(response));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(LoremActivity.class, started).setup();
        assertEquals("Jan 14:Makar Sankranti / Pongal", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingADayWithoutEntryCountsNoRows() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertEquals(0, db.deleteDbEntry("India", "Jan 02", "holiday2020"));
        db.selectDbEntries("India");
        assertEquals(1, db.deleteDbEntry("India", "Jan 26", "holiday2020"));
    }

    @Test
    public void commonHolidaysLeaveOutTheKeysStoredUnderDel() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.updateMetaValue("DEL", "Jan 01~~~Feb 14");
        Map<String, String> holidays = new HashMap<String, String>();
        Constants.addCommonHolidays(holidays, db);
        assertFalse(holidays.containsKey("Jan 01"));
        assertFalse(holidays.containsKey("Feb 14"));
        assertEquals("International Women's Day", holidays.get("Mar 08"));
    }
}
