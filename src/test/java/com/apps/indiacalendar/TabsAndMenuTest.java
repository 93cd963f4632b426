package com.apps.indiacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.support.design.widget.TabLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.apps.indiacalendar.fragment.Favorite;
import com.apps.indiacalendar.utils.PageFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TabsAndMenuTest extends AppTestCase {

    @Test
    public void tabsListTheMonthsHolidaysFavouritesAndNews() throws Exception {
        launch();
        addEvent("2021-08-15", "Flag hoisting");
        assertTrue(texts(Favorite.favoriteView).contains("Flag hoisting"));

        TableLayout holidays = (TableLayout) PageFragment.holidaysView.findViewById(R.id.holiholi);
        TableRow row = (TableRow) holidays.getChildAt(0);
        assertEquals("15", texts(row.getChildAt(0)).trim());
        row.getChildAt(1).performClick();
        idle();
        assertTrue(texts(popup()).contains("Aug 15 2021, Sunday"));

        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        tabs.getTabAt(2).select();
        idle();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity.findViewById(R.id.pager)).contains("Monsoon reaches Kerala");
            }
        });
    }

    @Test
    public void sideMenuSwitchesToEachScreen() {
        launch();
        assertEquals("Calendar\nThe Day Today\nHoliday Details\nTrending News\nAdd New Event\nCalendar Settings\n",
                texts(openMenu()));
        tapMenu(MainActivity.TODAY);
        assertNotNull(activity.findViewById(R.id.today_top));

        tapMenu(MainActivity.HOLIDAYDETAIL);
        assertNotNull(activity.findViewById(R.id.all_holidays_content));
        tapMenu(MainActivity.NEWS);
        assertNotNull(activity.findViewById(R.id.vrat_katha_detail));
        tapMenu(MainActivity.DEL);
        assertNotNull(activity.findViewById(R.id.holiday_content));
        tapMenu(MainActivity.HOME);
        assertNotNull(activity.findViewById(R.id.gridview));
        tapMenu(MainActivity.ADD);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }
}
