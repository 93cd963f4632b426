/*
 * Builds the current month's holiday list as a two-column table (day number and description) from
 * the HomeFragment shared by the app, highlights the entry that matches a filter and scrolls the
 * surrounding ScrollView toward it. onCreateView inflates the layout, publishes it in the static
 * holidaysView, takes MainActivity.homeFragment into the static hf and fills the table. Because
 * showHolidays is static, it always redraws the view that was inflated most recently, and it needs
 * hf to be set. Entries are strings of the form "Mon D:text" with optional "^!" and "^~" markers.
 * The static lastIndex and lastScroll carry the previous highlight from one call to the next, and
 * they decide the scroll direction. Tapping a description opens HomeFragment's popup over the
 * matching calendar cell.
 */
package com.apps.indiacalendar.utils;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.indiacalendar.CalendarAdapter;
import com.apps.indiacalendar.MainActivity;
import com.apps.indiacalendar.R;
import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.fragment.HomeFragment.THEME;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.apps.indiacalendar.fragment.HomeFragment.theme;

public class PageFragment extends Fragment {
    /**
     * Key for the page argument; newInstance stores the number as a String, so any reader has to
     * parse it back.
     */
    private static final String ARG_PAGE_NUMBER= "page_number";
    /**
     * Set in onCreateView; the static showHolidays reads every piece of calendar state through it.
     */
    public static HomeFragment hf;
    /**
     * Last inflated page layout; showHolidays draws into this view, not into a view it is handed.
     */
    public static View holidaysView;
    /**
     * 1-based row position of the previous highlighted entry, used to tell whether a new match
     * lies below or above it.
     */
    static int lastIndex;
    /**
     * One of "start", "down", "middown", "midup" or "none"; set in showHolidays and used at its
     * end to pick the scroll.
     */
    static String lastScroll="start";

    public static PageFragment newInstance(int pageNo) {
        PageFragment pageFragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PAGE_NUMBER, String.valueOf(pageNo));
        pageFragment.setArguments(arguments);

        return pageFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View holiday_view = inflater.inflate(R.layout.fragment_page_layout,container,false);
        holidaysView=holiday_view;
        // Any failure during the first fill is swallowed, so the empty layout is still returned.
        try {
            hf= MainActivity.homeFragment;
            if(hf!=null) {
                //Holidays to show
                showHolidays(null);
            }
        }
        catch(Exception e){
        }
        return holiday_view;
    }
    // Fills the holiday table; returns the text of the last holiday matching the filter, or "" if none matched
    public static String showHolidays(final String filter) {
        if(holidaysView==null) {
            return "";
        }
        // Clears the table first, so each call rebuilds every row from scratch.
        TableLayout tb=(TableLayout)holidaysView.findViewById(R.id.holiholi);
        tb.removeAllViews();
        String holidayS = "";
        if(hf.holidayOfTheMonth==null)
            return "";
        // count includes entries that are skipped later, so the "last four rows" scroll test is
        // measured against the full list.
        int count = hf.holidayOfTheMonth.size();
        int count1=0;
        for(String s: hf.holidayOfTheMonth) {
            try {
                TableRow tableRow = new TableRow(hf.calendarView.getContext());
                TextView holidaySlot = new TextView(hf.calendarView.getContext());
                TextView holidayInfo = new TextView(hf.calendarView.getContext());
                // count1 advances before the year check, so skipped entries still shift the row
                // parity and position.
                count1++;
                String holiday = "";
                // holidayWithDate keeps the "date:text" form, so a filter can also match the date
                // part.
                holiday=s.replace("^!", "").replace("^~","");
                String holidayWithDate = holiday;
                // Example: "Jan 26:#Republic Day#" gives dateToShow "Jan 26" and holiday
                // "#Republic Day#". Any text after a second colon is dropped.
                String dateToShow = holiday.split(":")[0].trim();
                holiday = holiday.split(":")[1];
                boolean cont = false;
                // A row is kept only if its date key exists in the map for hf._year; for any year
                // other than 2020 or 2021, cont stays false and every entry is skipped.
                if(hf._year.equals("2020")){
                    if(hf.holidayMap2020.containsKey(dateToShow))
                        cont=true;
                }
                if(hf._year.equals("2021")){
                    if(hf.holidayMap2021.containsKey(dateToShow))
                        cont=true;
                }
                if (!cont )
                    continue;
                //Styling
                if (holiday.startsWith("#")) {
                    holiday = holiday.replaceFirst("#", "");
                }
                if (holiday.endsWith("#"))
                    holiday = holiday.substring(0, holiday.length() - 1);
                // Odd and even positions get different text colours for each theme.
                if (count1 % 2 == 1) { //light shade

                    if(theme.equals(THEME.Dark.name()))
                        holidayInfo.setText(Html.fromHtml("<font color='#FFFFFF'>" + holiday.replace("#", "<br />") + "</font>"));
                    else if(theme.equals(THEME.Green.name())) {
                        holidayInfo.setText(Html.fromHtml("<font color='#000000'>" + holiday.replace("#", "<br />") + "</font>"));
                    }
                    else{
                        holidayInfo.setText(Html.fromHtml("<font color='#000000'>" + holiday.replace("#", "<br />") + "</font>"));
                    }

                } else { //shade for event
                    if(theme.equals(THEME.Dark.name()))
                        holidayInfo.setText(Html.fromHtml("<font color='#76ff03'>" + holiday.replace("#", "<br />") + "</font>"));
                    else if(theme.equals(THEME.Green.name())) {
                        holidayInfo.setText(Html.fromHtml("<font color='#007f00'>" + holiday.replace("#", "<br />") + "</font>"));
                    }
                    else{
                        holidayInfo.setText(Html.fromHtml("<font color='#000000'>" + holiday.replace("#", "<br />") + "</font>"));
                    }

                }
                // A matching entry is redrawn bold and underlined and its date cell gets a border;
                // holidayS ends up holding the last match.
                if(filter!=null && holidayWithDate.contains(filter)) {
                    holidaySlot.setBackgroundResource(R.drawable.border1);
                    if(theme.equals(THEME.Dark.name()))
                        holidayInfo.setText(Html.fromHtml("<b><u><font color='#76ff03'>" + holiday.replace("#", "<br />") + "</font></u></b>"));
                    else if(theme.equals(THEME.Green.name())) {
                        holidayInfo.setText(Html.fromHtml("<b><u><font color='#000000'>" + holiday.replace("#", "<br />") + "</font></u></b>"));
                    }
                    else{
                        holidayInfo.setText(Html.fromHtml("<b><u><font color='#000000'>" + holiday.replace("#", "<br />") + "</font></u></b>"));
                    }
                    // Example with count 20: a match at row 3 gives "start", and at row 17 gives
                    // "down" (17 >= 16). At row 10 after lastIndex 5 it gives "middown", but a
                    // second downward middle match in a row flips it to "none".
                    if(count1<=4)
                        lastScroll="start";
                    else if(count1>=count-4)
                        lastScroll="down";
                    else if(count1>lastIndex){
                        if("middown".equals(lastScroll))
                            lastScroll="none";
                        else
                            lastScroll="middown";
                    }
                    else{
                        if("midup".equals(lastScroll))
                            lastScroll="none";
                        else
                            lastScroll="midup";
                    }
                    lastIndex=count1;
                    holidayS = holiday;
                }
                //handling dates
                holidaySlot.setTypeface(null, Typeface.BOLD_ITALIC);
                // Sizes follow the user's base text size, with the date slightly larger than the
                // description.
                holidaySlot.setTextSize(hf.getTextSize() + 2);
                holidaySlot.setPadding(15, 10, 10, 0);
                String day = dateToShow;
                // Shows only the day number taken from "Mon D".
                holidaySlot.setText(day.split(" ")[1]);
                holidaySlot.setTextColor(Color.parseColor("#000000"));
                if(theme.equals(THEME.Dark.name()))
                    holidaySlot.setTextColor(Color.parseColor("#FFFFFF"));

                holidaySlot.setClickable(true);

                holidayInfo.setTextSize(hf.getTextSize() + 1);
                holidayInfo.setSingleLine(false);
                holidayInfo.setPadding(15, 10, 10, 0);
                holidayInfo.setGravity(Gravity.TOP | Gravity.LEFT);
                holidayInfo.setClickable(true);
                // Rebuilds "yyyy-MM-dd" from hf._year, hf.month and the day, finds its adapter
                // position in CalendarAdapter.dayString, takes that cell's screen position and
                // opens the popup there. Any exception is printed and the tap then does nothing.
                holidayInfo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            String monthString="";
                            if((hf.month.get(Calendar.MONTH)+1)<10)
                                monthString="0"+(hf.month.get(Calendar.MONTH)+1);
                            else
                                monthString=String.valueOf(hf.month.get(Calendar.MONTH)+1);
                            String dayOfTheMonth=day.split(" ")[1];
                            String dateString = hf._year + "-" + monthString + "-" + dayOfTheMonth;
                            int position=CalendarAdapter.dayString.indexOf(dateString);

                            View vi =  CalendarAdapter.positionToViewMap.get(position);
                            int[] loc_int = new int[2];
                            vi.getLocationOnScreen(loc_int);
                            Point point = new Point();
                            point.x = loc_int[0];
                            point.y = loc_int[1];

                            // Parses the date and formats it as the full weekday name in the
                            // default locale, for the popup title.
                            String p = dayOfTheMonth + "/" + monthString + "/" + hf._year;
                            Date date=new SimpleDateFormat("dd/MM/yyyy").parse(p);
                            String dayOfTheWeek = new SimpleDateFormat("EEEE").format(date);
                            hf.showPopup(hf.calendarView.getContext(), point, null, day, dayOfTheWeek, position, vi);
                          } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A custom typeface replaces the BOLD_ITALIC style that was set on the date
                // earlier.
                if(HomeFragment.typeface != null) {
                    holidaySlot.setTypeface(HomeFragment.typeface);
                    holidayInfo.setTypeface(HomeFragment.typeface);
                }
                tableRow.addView(holidaySlot);
                tableRow.addView(holidayInfo);
                // The scroll view background is set again for every row; the result is the same
                // each time.
                HorizontalScrollView hr=(HorizontalScrollView)holidaysView.findViewById(R.id.scrollView2);
                // The Green theme alternates two colours by row parity; the other themes use one
                // drawable for every row.
                if(theme.equals(THEME.Green.name())) {
                    hr.setBackgroundColor(Color.parseColor("#CCFF99"));//light green
                    if(count1%2==0)
                        tableRow.setBackgroundColor(Color.parseColor("#CCFF99"));//light green
                    else
                        tableRow.setBackgroundColor(Color.parseColor("#E6EE9C"));
                }
                else if(theme.equals(THEME.Wood.name())) {
                    hr.setBackgroundResource( R.drawable.try2);
                    tableRow.setBackgroundResource(R.drawable.try2);
                }
                else{
                    hr.setBackgroundResource( R.drawable.try3);
                    tableRow.setBackgroundResource(R.drawable.try3);
                }
                TableLayout.LayoutParams tl=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
                tb.addView(tableRow, tl);
             } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // With no match, the state is reset so that the next search starts from the top.
        if(holidayS.length()==0)
        {
            lastScroll="start";
            lastIndex=0;
        }
        ScrollView sc=( ScrollView)PageFragment.holidaysView.findViewById(R.id.scrollView1);
        sc.setFillViewport(true);

        // Full scrolls are posted so they run after the new rows are laid out; page scrolls run
        // right away, and "none" leaves the position as it is.
        if("start".equals(lastScroll)) {
            sc.post(new Runnable() {
                @Override
                public void run() {
                    sc.fullScroll(View.FOCUS_UP);
                }
            });
        }
        else if("down".equals(lastScroll)) {
            sc.post(new Runnable() {
                @Override
                public void run() {
                    sc.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        else if("middown".equals(lastScroll)) {
            sc.pageScroll(View.FOCUS_DOWN);
        }
        else if("midup".equals(lastScroll)) {
            sc.pageScroll(View.FOCUS_UP);
        }
        return holidayS;
    }


}
