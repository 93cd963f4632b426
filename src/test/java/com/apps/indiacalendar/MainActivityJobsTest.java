/*
 * Robolectric tests of MainActivity's menu jobs: the add-event date picker, search suggestions
 * served by CitySuggestionProvider with the intents that open a suggested day, and the options
 * menu's about, rate, share and exit items. Each test launches the activity through AppTestCase
 * and checks the home fragment's month, the latest popup or toast, or the intent that was started.
 */
package com.apps.indiacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;

import java.lang.reflect.Method;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityJobsTest extends AppTestCase {

    /**
     * Base content URI: query adds the search suggestion path and the encoded text, and pick adds
     * "/holiday/" with a suggestion's id.
     */
    private static final String SUGGESTIONS = "content://com.apps.indiacalendar.utils.CitySuggestionProvider";

    @Test
    public void addNewEventMovesToThePickedDayOrRefusesOtherYears() {
        launch();
        // Month 3 is April, zero-based as in Calendar; Apr 14 2021 is a Wednesday.
        pickDate(2021, 3, 14);
        assertEquals(2021, home().month.get(Calendar.YEAR));
        assertEquals(3, home().month.get(Calendar.MONTH));
        assertTrue(texts(popup()).contains("Apr 14 2021, Wednesday"));

        // Years other than 2020 and 2021 are refused with a toast.
        pickDate(2023, 0, 5);
        assertEquals("Only event/holiday for 2021-2020 are supported!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The ADD menu entry opens a DatePickerDialog, and the positive button confirms the date.
     */
    private void pickDate(int year, int month, int day) {
        tapMenu(MainActivity.ADD);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void searchSuggestsHolidayNamesAndPickJumpsToTheDay() {
        launch();
        // Adding the event first gives the search a user entry to suggest.
        addEvent("2021-11-19", "Office lunch");
        Cursor day = query("day");
        // "day" must give between one and seven suggestions, each with a name in column 1 that
        // contains "day" in any case.
        assertTrue(day.getCount() > 0 && day.getCount() <= 7);
        while (day.moveToNext()) {
            assertTrue(day.getString(1).toUpperCase().contains("DAY"));
        }

        pick("Office lunch");
        assertEquals(2021, home().month.get(Calendar.YEAR));
        assertEquals(10, home().month.get(Calendar.MONTH));
        assertTrue(texts(popup()).contains("Nov 19 2021, Friday"));

        // Starting from Feb 2021 checks that a pick can move the calendar back into 2020, to Aug
        // 30.
        selectMonth(2021, 1);
        pick("Muharram");
        assertEquals(2020, home().month.get(Calendar.YEAR));
        assertTrue(texts(popup()).contains("Aug 30 2020, Sunday"));

        Intent submit = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "holi");
        // Submitting a search does not jump to a day; it only shows a toast.
        activity.onNewIntent(submit);
        assertEquals("Check suggestion list while searching: holi", ShadowToast.getTextOfLatestToast());
    }

    private Cursor query(String text) {
        return activity.getContentResolver().query(
                Uri.parse(SUGGESTIONS + "/search_suggest_query/" + Uri.encode(text)), null, null, null, null);
    }

    private void pick(String text) {
        Cursor suggestion = query(text);
        assertTrue(suggestion.moveToFirst());
        // Column 2 holds the id that the "/holiday/" URI takes.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SUGGESTIONS + "/holiday/" + suggestion.getInt(2))));
        idle();
    }

    @Test
    public void optionsMenuShowsAboutRatesSharesAndExits() throws Exception {
        launch();
        shadowOf(activity).clickMenuItem(R.id.about);
        // The About screen is built from the intent that the menu item started.
        About about = Robolectric.buildActivity(About.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(texts(about.findViewById(R.id.about_text)).contains("Version 3.0"));

        shadowOf(activity).clickMenuItem(R.id.like);
        // The rate item opens the app's store page through a market URI.
        assertEquals(Uri.parse("market://details?id=com.apps.indiacalendar"),
                shadowOf(activity).getNextStartedActivity().getData());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ShareActionProvider share = (ShareActionProvider) MenuItemCompat.getActionProvider(
                toolbar.getMenu().findItem(R.id.menu_item_share));
        // ShareActionProvider keeps its share intent in the non-public ActivityChooserModel tied
        // to its history file, so reflection fetches that model and reads the intent back from it.
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        Method get = model.getDeclaredMethod("get", android.content.Context.class, String.class);
        get.setAccessible(true);
        Object chooser = get.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        Method intent = model.getDeclaredMethod("getIntent");
        intent.setAccessible(true);
        assertTrue(((Intent) intent.invoke(chooser)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.apps.indiacalendar"));
        assertTrue(share != null);

        // The exit item finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.exit);
        assertTrue(activity.isFinishing());
    }
}
