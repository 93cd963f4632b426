/*
 * Static helpers for the calendar screens. They gather holidays from HomeFragment's year maps into
 * "day-month-year:::text" records, which fillListAdapterWithHolidays sorts and expands into list
 * rows. Other helpers look up a single day's holiday and read device calendar events into four
 * shared static lists. The rest format epoch milliseconds as dates, download a bitmap, build tiled
 * backgrounds, and move HomeFragment to a date and open its popup.
 */
package com.apps.indiacalendar.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.apps.indiacalendar.CalendarAdapter;
import com.apps.indiacalendar.R;
import com.apps.indiacalendar.fragment.HomeFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class Utility {

    /**
     * Takes only November and December from the 2021 map but every 2020 entry; with onlyHolidays
     * set, only values containing "^!" are kept. The records are joined with "###" and then split,
     * so empty maps give a list with one empty string. The order follows map iteration and is not
     * sorted.
     */
    public static ArrayList<String> getAllHolidays(boolean onlyHolidays, HomeFragment hf)
    {

        StringBuilder holiday_date = new StringBuilder();
        for(Map.Entry<String,String> i: hf.holidayMap2021.entrySet()) {
            String[] spl=i.getKey().split(" ");
            if("Dec".equals(spl[0]) || "Nov".equals(spl[0])) {
                if (onlyHolidays) {
                    if (i.getValue().contains("^!")) {
                        // Example: key "Dec 25" with value "^!Christmas" appends "25-", then
                        // getMonthInt("Dec"), then "-2021:::^!Christmas###".
                        holiday_date.append(spl[1]).append("-").append(Constants.getMonthInt(spl[0])).append("-2021:::").append(i.getValue()).append("###");
                    }
                } else
                    holiday_date.append(spl[1]).append("-").append(Constants.getMonthInt(spl[0])).append("-2021:::").append(i.getValue()).append("###");
            }
        }
        for(Map.Entry<String,String> i: hf.holidayMap2020.entrySet()) {
            String[] spl=i.getKey().split(" ");
            if (onlyHolidays)
            {
                if(i.getValue().contains("^!"))
                {
                    holiday_date.append(spl[1]).append("-").append(Constants.getMonthInt(spl[0])).append("-2020:::").append(i.getValue()).append("###");
                }
            }
            else
                holiday_date.append(spl[1]).append("-").append(Constants.getMonthInt(spl[0])).append("-2020:::").append(i.getValue()).append("###");

        }
        String[] holiday_month_listA = holiday_date.toString().split("###");
        return new ArrayList<String>(Arrays.asList(holiday_month_listA));
    }

    /**
     * Four parallel lists: index i in each describes the same event. Each call to
     * readCalendarEvent clears and refills them.
     */
    public static ArrayList<String> nameOfEvent= new ArrayList<String>();
    public static ArrayList<String> startDates= new ArrayList<String>();
    public static ArrayList<String> endDates= new ArrayList<String>();
    public static ArrayList<String> descriptions= new ArrayList<String>();
    /**
     * Queries the Calendar provider's events, which needs the READ_CALENDAR permission. Columns by
     * index: 1 title, 2 description, 3 dtstart, 4 dtend. It returns the shared nameOfEvent list
     * itself, so a later call changes a list that was returned earlier.
     */
    public static ArrayList<String> readCalendarEvent(Context context) {
        Cursor cursor = context.getContentResolver()
                .query(
                        Uri.parse("content://com.android.calendar/events"),
                        new String[] { "calendar_id", "title", "description",
                                "dtstart", "dtend", "eventLocation" }, null,
                        null, null);
        // The loop is bounded by getCount, so an empty cursor runs zero times.
        cursor.moveToFirst();
        String CNames[] = new String[cursor.getCount()];
        nameOfEvent.clear();
        startDates.clear();
        endDates.clear();
        descriptions.clear();
        for (int i = 0; i < CNames.length; i++) {
            nameOfEvent.add(cursor.getString(1));
            startDates.add(getDate(Long.parseLong(cursor.getString(3))));
            // A null dtend is stored as null rather than skipped, so the four lists stay aligned
            // by index.
            endDates.add(cursor.getString(4) == null ? null : getDate(Long.parseLong(cursor.getString(4))));
            descriptions.add(cursor.getString(2));
            CNames[i] = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        return nameOfEvent;
    }

    /**
     * Uses the device's default time zone; for example, 0 gives "1970-01-01" when the zone is UTC.
     */
    public static String getDate(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    /**
     * Returns null for a null URL or on any failure, with a 5-second read timeout. The call blocks
     * on the network, so on Android it must run off the main thread.
     */
    public static Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            if(imageUrl!=null)
            {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setReadTimeout(5000);

                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }


    /**
     * month is 0-based, as in Calendar. Example: 2021, 0, 5 gives "01" and "05", the search key
     * "2021-01-05" and the popup title getMonthName(1)+" 05". Years outside 2018 to 2021 only show
     * a toast. Failures reach the caller through throws Exception.
     */
    public static void showCalendarForDate(int year, int month, int dayOfMonth,HomeFragment fragment) throws Exception {
        if (year>2021||year<2018)
            Toast.makeText(fragment.getContext(), "Only event/holiday for 2021-2020 are supported!", Toast.LENGTH_SHORT).show();
        else{
            String monthString="";
            if((month+1)<10)
                monthString="0"+(month+1);
            else
                monthString=String.valueOf(month+1);
            String dayOfTheMonth="";
            if(dayOfMonth<10)
                dayOfTheMonth = "0"+dayOfMonth;
            else
                dayOfTheMonth=String.valueOf(dayOfMonth);
            String p = dayOfTheMonth  + "/" + monthString + "/" + year;
            Date date=new SimpleDateFormat("dd/MM/yyyy").parse(p);
            String dayOfTheWeek = new SimpleDateFormat("EEEE").format(date);
            // The month is switched and refreshed before the lookup, because dayString and
            // positionToViewMap describe the month on screen.
            fragment.setGoToMonth(year,month);
            fragment.refreshCalendar();
            // lays the calendar out now, so that the map holds the cells of the requested month
            View calendar = fragment.calendarView;
            calendar.measure(View.MeasureSpec.makeMeasureSpec(calendar.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(calendar.getHeight(), View.MeasureSpec.EXACTLY));
            calendar.layout(calendar.getLeft(), calendar.getTop(), calendar.getRight(), calendar.getBottom());
            String dateToSearch = year + "-" + monthString + "-" + dayOfTheMonth;
            int position=CalendarAdapter.dayString.indexOf(dateToSearch);

            View v =  CalendarAdapter.positionToViewMap.get(position);
            int[] coord = new int[2];
            v.getLocationOnScreen(coord);
            Point point = new Point();
            point.x = coord[0];
            point.y = coord[1];
            // Marks the cell as selected before the popup opens over it.
            v.setBackgroundResource(R.drawable.calendar_cel_selectl);
            fragment.showPopup(fragment.getContext(),point,year+"_"+monthString+"_"+dayOfTheMonth,Constants.getMonthName(month+1)+" "+dayOfTheMonth,dayOfTheWeek,position,v);
        }
    }

    // Returns the holidays present in the day, for which the listener is clicked
    public static String getHolidayForDay(String day, ArrayList<String> allHoliday) {
        // The last entry whose date equals day (after trim) wins; an entry with more than one
        // colon yields "".
        boolean matchFound = false;
        String holidayName = "";
        for (String holiday : allHoliday) {
            if (holiday.split(":")[0].trim().equals(day.trim())) {
                matchFound = true;
                //if holiday in in correct format
                if (holiday.split(":").length == 2) {
                    holidayName = holiday.split(":")[1];
                } else {
                    holidayName = "";
                }
            }
        }
        if(matchFound) {
            // Example: "Jan 26:#Republic Day#" for day "Jan 26" returns "Republic Day".
            if (holidayName.startsWith("#")) {
                holidayName = holidayName.replaceFirst("#", "");
            }
            if (holidayName.endsWith("#")) {
                holidayName = holidayName.substring(0, holidayName.length() - 1);
            }
            holidayName = holidayName.replace("^~", "").replace("^!", "");

        }
        return holidayName;


    }


    /**
     * Expects "date:::text" records, parsed as dd-MM-yyyy; other records are skipped. The TreeMap
     * keyed by Date sorts them by date, and a later record on the same date replaces an earlier
     * one. Each non-empty '#'-separated part becomes its own row, "d MonthName yyyy<:>part".
     */
    public static void fillListAdapterWithHolidays(ArrayList<String> days, ArrayAdapter<String> adapter )
    {
        SimpleDateFormat spDf=new SimpleDateFormat("dd-MM-yyyy");
        Map<Date, String> treemap =
                new TreeMap<Date, String>();
        for(String s: days)
        {
            String[] sp = s.split(":::");
            if(sp.length==2){
                try {
                    //chronological ordering
                    treemap.put(spDf.parse(sp[0]), sp[1]);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        for(Map.Entry<Date,String> o1 :treemap.entrySet()) {
            try {
                String holi=o1.getValue();
                holi = holi.replace("^!", "");
                Calendar c=Calendar.getInstance();
                c.setTime(o1.getKey());

                int year=c.get(Calendar.YEAR);
                String month= Constants.getMonthName(c.get(Calendar.MONTH)+1);//0-indexed
                int date=c.get(Calendar.DAY_OF_MONTH);
                // Example: "25-12-2020:::^!#Christmas#" becomes "#Christmas#", splits into "" and
                // "Christmas", and adds one row, "25 "+getMonthName(12)+" 2020<:>Christmas". "^~"
                // is not removed here.
                String[] spll=holi.split("#");
                for(String ss:spll)
                {
                    if(ss.length()>0)
                        adapter.add(date+" "+month+" "+year+"<:>"+ss);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

    }
    /**
     * Decodes the resource, optionally rotates it by 90 degrees, then tiles it so it repeats
     * across and mirrors down.
     */
    public static BitmapDrawable getTileBackground(Resources res, boolean rotate, int id) {
        Bitmap b = BitmapFactory.decodeResource(res, id);
        if(rotate) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        }
        BitmapDrawable bd = new BitmapDrawable(res, b);
        bd.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.MIRROR);
        return bd;

    }
}
