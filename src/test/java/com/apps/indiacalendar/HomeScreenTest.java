package com.apps.indiacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.apps.indiacalendar.utils.PageFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class HomeScreenTest extends AppTestCase {

    @Test
    public void launchShowsToolbarAndCurrentMonth() {
        launch();
        assertNotNull(activity.findViewById(R.id.toolbar));
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(grid.getAdapter().getCount() >= 28);
        assertNotNull(cell(today));
    }

    @Test
    public void monthSpinnerShowsRepublicDayInCellAndHolidaysTab() {
        launch();
        selectMonth(2020, 0);
        TextView holi = (TextView) cell("2020-01-26").findViewById(R.id.holi);
        assertEquals("Republ", holi.getText().toString());
        assertTrue(texts(PageFragment.calendarView).contains("Republic Day"));
    }
}
