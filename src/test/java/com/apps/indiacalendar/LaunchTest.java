package com.apps.indiacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.apps.indiacalendar.fragment.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsToolbarAndCurrentMonth() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.toolbar));
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(grid.getAdapter().getCount() > 0, true);
        assertEquals(true, CalendarAdapter.dayString.contains(today));
    }
}
