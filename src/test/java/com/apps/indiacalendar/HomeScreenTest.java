/*
 * Robolectric tests of the home screen. They check that launching shows the current month, that
 * the month spinner fills the cells and the Holidays tab, that popup edits survive a relaunch, and
 * that both the theme spinner and the theme screen store the chosen theme. Two tests call
 * CalendarAdapter and Utility.getHolidayForDay directly, without launching the app.
 */
package com.apps.indiacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.apps.indiacalendar.database.DatabaseHandler;
import com.apps.indiacalendar.fragment.Favorite;
import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.utils.PageFragment;
import com.apps.indiacalendar.utils.Utility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeScreenTest extends AppTestCase {

    @Test
    public void launchShowsToolbarAndCurrentMonth() {
        launch();
        assertNotNull(activity.findViewById(R.id.toolbar));
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A month needs at least 28 cells, the length of the shortest month.
        assertTrue(grid.getAdapter().getCount() >= 28);
        assertNotNull(cell(today));
    }

    @Test
    public void monthSpinnerShowsRepublicDayInCellAndHolidaysTab() throws Exception {
        // The recording file is created before launch so that the grid finds it for Jan 5 2020.
        File recordings = new File(Environment.getExternalStorageDirectory(), "HolidaCal");
        recordings.mkdirs();
        new File(recordings, "2020_01_05.3gp").createNewFile();
        launch();
        selectMonth(2020, 0);
        TextView holi = (TextView) cell("2020-01-26").findViewById(R.id.holi);
        // The cell shows only the first six characters of the holiday name.
        assertEquals("Republ", holi.getText().toString());
        assertTrue(texts(PageFragment.holidaysView).contains("Republic Day"));
        // a day with a recording keeps its star though it is no favourite
        assertNotNull(((TextView) cell("2020-01-05").findViewById(R.id.date)).getCompoundDrawables()[2]);
    }

    @Test
    public void popupShowsTheDayAndAddsEventsAndMarksEntries() {
        launch();
        addEvent("2020-01-26", "Parade with family");
        // The popup's add button appends the event after "#" and tags it "^~".
        assertEquals("Republic Day#Parade with family^~", home().holidayMap2020.get("Jan 26"));
        assertTrue(texts(Favorite.favoriteView).contains("Parade with family"));
        TextView date = (TextView) cell("2020-01-26").findViewById(R.id.date);
        assertNotNull(date.getCompoundDrawables()[2]);

        // A second launch rebuilds the fragment from the database, so the saved event has to
        // appear again.
        launch();
        selectMonth(2020, 0);
        tapCell("2020-01-26");
        String day = texts(popup());
        assertTrue(day.contains("Jan 26 2020, Sunday"));
        assertTrue(day.contains("Republic Day\nParade with family"));
        popup().findViewById(R.id.popup_mark).performClick();
        idle();
        // Marking appends "^!" to every name of the day.
        assertEquals("Republic Day^!#Parade with family^~^!", home().holidayMap2020.get("Jan 26"));
    }

    @Test
    public void themeFromHomeSettingsAndThemeScreenIsSavedAndReapplied() {
        launch();
        ((Spinner) activity.findViewById(R.id.theme_spinner)).setSelection(2);
        idle();
        DatabaseHandler db = new DatabaseHandler(activity);
        assertEquals("Dark", db.getMetaValue("theme"));

        launch();
        selectMonth(2020, 0);
        assertEquals(2, ((Spinner) activity.findViewById(R.id.theme_spinner)).getSelectedItemPosition());
        // Under the Dark theme, holiday names are drawn in white.
        assertEquals(Color.WHITE, ((TextView) cell("2020-01-26").findViewById(R.id.holi)).getCurrentTextColor());

        tapMenu(MainActivity.DEL);
        ((Spinner) activity.findViewById(R.id.theme_spinner)).setSelection(1);
        idle();
        assertEquals("Green", db.getMetaValue("theme"));

        // The separate theme screen's radio button updates both the stored value and
        // HomeFragment.theme.
        Theme themeScreen = Robolectric.setupActivity(Theme.class);
        ((RadioButton) themeScreen.findViewById(R.id.dark_btn)).performClick();
        assertEquals("Dark", db.getMetaValue("theme"));
        assertEquals(HomeFragment.THEME.Dark.name(), HomeFragment.theme);
    }

    @Test
    public void calendarAdapterStartsEachMonthOnItsFirstWeekday() {
        // Jan 2020 begins on a Wednesday and the grid opens on the Sunday before it, Dec 29 2019,
        // so Jan 1 sits at index 3. The 3 + 31 = 34 used cells fill whole weeks as 35.
        CalendarAdapter jan2020 = adapterFor(2020, 0);
        assertEquals(GregorianCalendar.WEDNESDAY, jan2020.firstDay);
        assertEquals("2019-12-29", CalendarAdapter.dayString.get(0));
        assertEquals(3, CalendarAdapter.dayString.indexOf("2020-01-01"));
        assertEquals(35, jan2020.getCount());

        // Aug 2020 begins on a Saturday: 6 leading cells plus 31 days make 37, so 42 cells, and
        // Aug 31 sits at 6 + 30 = 36.
        CalendarAdapter aug2020 = adapterFor(2020, 7);
        assertEquals(GregorianCalendar.SATURDAY, aug2020.firstDay);
        assertEquals(42, aug2020.getCount());
        assertEquals(36, CalendarAdapter.dayString.indexOf("2020-08-31"));

        // Jan 2021 and Jul 2022 both begin on a Friday: day 1 sits at index 5, and 5 + 31 = 36
        // cells need six weeks.
        assertEquals(42, adapterFor(2021, 0).getCount());
        assertEquals(5, CalendarAdapter.dayString.indexOf("2021-01-01"));

        assertEquals(42, adapterFor(2022, 6).getCount());
        assertEquals(35, CalendarAdapter.dayString.indexOf("2022-07-31"));
    }

    private static CalendarAdapter adapterFor(int year, int month) {
        // Day 15 places the calendar inside the target month; the other arguments are no holidays,
        // a 320 x 470 screen, the Wood theme and text size 16.
        return new CalendarAdapter(RuntimeEnvironment.getApplication(), new GregorianCalendar(year, month, 15),
                new ArrayList<String>(), new HashSet<String>(), 320, 470, "Wood", 16);
    }

    @Test
    public void holidayForDayMatchesTheDayAndDropsTheSelectedMarker() {
        ArrayList<String> month = new ArrayList<String>(Arrays.asList("Jan 15 :Makar Sankranti / Pongal",
                "Jan 26 :Republic Day^!#Parade with family^~^!", "Jan 27 :broken : entry"));
        // Both markers are removed from the value; a day that has no entry and a line with a
        // second " :" both give an empty string.
        assertEquals("Republic Day#Parade with family", Utility.getHolidayForDay("Jan 26", month));
        assertEquals("", Utility.getHolidayForDay("Jan 05", month));
        assertEquals("", Utility.getHolidayForDay("Jan 27", month));
    }
}
