package com.apps.indiacalendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.utils.CitySuggestionProvider;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.web.WebStandIn;

/** Launches the app as a user would and reads what it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected MainActivity activity;

    /**
     * Runs before each test. Resetting CitySuggestionProvider.holidays keeps one test's suggestion
     * data from reaching the next.
     */
    @Before
    public void installWebStandIn() throws Exception {
        WebStandIn.install();
        CitySuggestionProvider.holidays = null;
    }

    protected MainActivity launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    /**
     * The fragment MainActivity last stored; only meaningful after launch.
     */
    protected static HomeFragment home() {
        return MainActivity.homeFragment;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second pass on the main looper, for layout and animations. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Idles the main looper until the condition holds, as background tasks finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 tries 50 ms apart, about 10 seconds. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.call());
    }

    /** Every text shown under the view. */
    protected static String texts(View view) {
        // Depth-first, with each text followed by a newline.
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected void selectMonth(int year, int month) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.month_spinner);
        // Same index as HomeFragment's month spinner: selectMonth(2021, 1) selects item 13.
        spinner.setSelection((year - 2020) * 12 + month);
        idle();
    }

    /** The grid's cell of a date like "2020-01-26". */
    protected static View cell(String date) {
        // A grid position equals the date's index in dayString. A date outside the shown grid
        // gives index -1.
        return CalendarAdapter.positionToViewMap.get(CalendarAdapter.dayString.indexOf(date));
    }

    protected void tapCell(String date) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        int position = CalendarAdapter.dayString.indexOf(date);
        // Goes through the grid's item listener, as a real tap would.
        grid.performItemClick(cell(date), position, 0);
        idle();
    }

    /** The day popup that the last tap opened. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Adds an event to a date like "2020-01-26" through its day popup. */
    protected void addEvent(String date, String event) {
        // "2020-01-26" selects (2020, 0) first, so the date's cell exists before the tap.
        selectMonth(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1);
        tapCell(date);
        ((EditText) popup().findViewById(R.id.popup_event)).setText(event);
        popup().findViewById(R.id.popup_add).performClick();
        idle();
    }

    /** Opens the side menu; returns its entries' container. */
    protected LinearLayout openMenu() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opened without animation; settle then lets the drawer lay out.
        drawer.openDrawer(GravityCompat.START, false);
        settle();
        return (LinearLayout) activity.findViewById(R.id.left_drawer);
    }

    /** Opens the side menu and taps its entry. */
    protected void tapMenu(String name) {
        LinearLayout menu = openMenu();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Matches an entry only when its trimmed text equals the name exactly.
            if (texts(menu.getChildAt(i)).trim().equals(name)) {
                menu.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }
}
