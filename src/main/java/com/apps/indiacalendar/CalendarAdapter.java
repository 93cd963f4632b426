/*
 * Builds the day grid for one month. refreshDays fills the static dayString list with yyyy-MM-dd
 * strings that cover whole weeks, which can begin with the last days of the previous month and end
 * with the first days of the next. getView then draws each cell from that list. Cells outside the
 * month are greyed out; the first and last columns and holiday days get a highlight colour; icons
 * mark days that have a recording file, marked holidays or favourites. holidayNumbers is rebuilt
 * from holidayOfTheMonth at the end of each refreshDays. The cell for the starting date is
 * highlighted through setSelected, which also restores the cell highlighted before it.
 */
package com.apps.indiacalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.utils.Constants;
import com.apps.indiacalendar.utils.Utility;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CalendarAdapter extends BaseAdapter {

    private Context mContext;

    private Calendar month;
    /**
     * After refreshDays this holds day 1 of the previous month, because getMaxP moves it there.
     */
    public GregorianCalendar pmonth; // calendar instance for previous month
    /**
     * calendar instance for previous month for getting complete view
     */
    public GregorianCalendar pmonthmaxset;
    private GregorianCalendar selectedDate;
    /**
     * DAY_OF_WEEK of the 1st, from Sunday 1 to Saturday 7; day 1 sits at grid position firstDay -
     * 1.
     */
    public int firstDay;
    int maxWeeknumber;
    int maxP;
    int calMaxP;
    int lastWeekDay;
    int leftDays;
    int mnthlength;
    String itemvalue, currentDateString;
    DateFormat df;
    /**
     * Static, so all adapters share one list. Each constructor replaces it with a new empty list,
     * and getCount, getItem and getView read whichever list is current.
     */
    public static List<String> dayString;
    private ArrayList<String> items;
    /**
     * Day numbers without leading zeros, kept in the same order as holidayOfTheMonth, so an index
     * found here points to the matching holiday entry.
     */
    ArrayList<String> holidayNumbers;
    ArrayList<String> holidayOfTheMonth;
    Set<String> favOfTheMonth;
    public int width;
    public int height;
    String theme;
    public int txtSize;

    /**
     * Static map from grid position to the last row view returned for it. It is shared by every
     * adapter instance and never cleared here.
     */
    public static Map<Integer, View> positionToViewMap = new HashMap<Integer, View>();
    /**
     * The cell currently highlighted by setSelected; both stay null until the first selection.
     */
    private Integer previousPos=null;
    private View previousView;

    

    public CalendarAdapter(Context c, GregorianCalendar monthCalendar, ArrayList<String> holidayOfTheMonth,
                           Set<String> favOfTheMonth, int width, int height, String themeCurrent, int textSize) {
        CalendarAdapter.dayString = new ArrayList<String>();
        
        // This is the caller's own calendar object, so setting it to the 1st below also changes
        // the caller's calendar.
        this.month = monthCalendar;
        // The clone is taken before the month is moved to the 1st, so currentDateString keeps the
        // caller's actual day. Taking it after that step would always select the 1st.
        selectedDate = (GregorianCalendar) monthCalendar.clone();
        mContext = c;
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        this.items = new ArrayList<String>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        currentDateString = df.format(selectedDate.getTime());
        this.holidayOfTheMonth = holidayOfTheMonth;
        this.width = width;
        this.height = height;
        this.theme = themeCurrent;
        this.txtSize = textSize;
        this.favOfTheMonth = favOfTheMonth;
        refreshDays();

    }

    public void setTheme(String theme){
        this.theme = theme;
    }

    /**
     * Pads one-character entries in the given list itself, e.g. "7" becomes "07", and then keeps
     * that same list.
     */
    public void setItems(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    public void setHolidayOfTheMonth(ArrayList<String> holidayOfTheMonth){
        this.holidayOfTheMonth = holidayOfTheMonth;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final TextView dateTV;
        // A recycled row skips inflation, so the cell size, colours and text below are set again
        // on every call.
        if(convertView==null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.calendar_item, null);
        }
            LinearLayout linearLayout = (LinearLayout) row.findViewById(R.id.itemx);
            // Example: a height of 600 gives cells 40 high (600/15), a height of 1020 gives 60
            // (1020/17), and a width of 1080 gives columns 154 wide.
            int cellHeight = this.height/15;
            int cellWidth = this.width/7;
            if(this.height > 650){
                cellHeight = this.height/17;
                cellWidth = this.width/7;
            }
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
        

        dateTV = (TextView) row.findViewById(R.id.date);
        TextView holiTV = (TextView) row.findViewById(R.id.holi);
        if (HomeFragment.typeface != null) {
            dateTV.setTypeface(HomeFragment.typeface, Typeface.BOLD);
            holiTV.setTypeface(HomeFragment.typeface);

        }
        holiTV.setText("");

            // Backgrounds alternate on even and odd positions. Themes other than Dark and Wood
            // fall through to plain alternating colours.
            if (theme.equals(HomeFragment.THEME.Dark.name())){
                holiTV.setTextColor(Color.parseColor("#FFFFFF"));
                if (position % 2 == 0)
                    row.setBackground(Utility.getTileBackground(mContext.getResources(), true, R.drawable.try3));
                else
                    row.setBackground(Utility.getTileBackground(mContext.getResources(), false, R.drawable.try3));
            }else if(theme.equals(HomeFragment.THEME.Wood.name())){
                holiTV.setTextColor(Color.parseColor("#000000"));
                if (position % 2 == 0)
                    row.setBackground(Utility.getTileBackground(mContext.getResources(), true, R.drawable.try2));
                else
                    row.setBackground(Utility.getTileBackground(mContext.getResources(), false, R.drawable.try2));
            }
            else{
                holiTV.setTextColor(Color.parseColor("#000000"));
                if (position % 2 == 0)
                        row.setBackgroundColor(Color.parseColor("#FFFFFF"));
                else
                        row.setBackgroundColor(Color.parseColor("#CCFF99"));

            }

        String[] separatedDate = dayString.get(
                position).split("-");
        // taking last part of date. ie; 2 from 2012-12-02
        String gridvalue = separatedDate[2].replaceFirst("^0*",
                "");
        // checking whether the day is in current month or not.
        boolean blank = false;
        boolean showNumbers = false;
        // Leading grey cells are the first-row cells whose day value is above 1. Example: a month
        // starting on Wednesday (firstDay 4) opens with 29, 30 and 31 at positions 0 to 2.
        // Position firstDay - 1 holds day 1, which fails the above-1 test and stays normal.
        if (Integer.parseInt(gridvalue) > 1 && position < firstDay) {
            // setting offdays to gray color.
            dateTV.setTextColor(Color.GRAY);
            holiTV.setTextColor(Color.GRAY);
            dateTV.setClickable(false);
            dateTV.setFocusable(false);
            blank=true;
        } else if (Integer.parseInt(gridvalue) < 7 && position > 28) {
            dateTV.setTextColor(Color.GRAY);
            holiTV.setTextColor(Color.GRAY);
            dateTV.setClickable(false);
            dateTV.setFocusable(false);
            blank=true;
        } else {
            // A first-column cell or a holiday day gets the highlight colour. This is the only
            // branch that sets showNumbers, so holiday names appear only on in-month cells
            // reaching it.
            if(position % 7 == 0 || holidayNumbers.contains(gridvalue)){
                showNumbers = true;
                if (theme.equals(HomeFragment.THEME.Dark.name()))
                    dateTV.setTextColor(Color.parseColor("#00FF7F"));
                else if (theme.equals(HomeFragment.THEME.Wood.name()))
                    dateTV.setTextColor(Color.parseColor("#037d50"));
                else dateTV.setTextColor(Color.parseColor("#FF0000"));
            }
            else{
                if(position % 7 == 6){

                        if (theme.equals(HomeFragment.THEME.Dark.name()))
                            dateTV.setTextColor(Color.parseColor("#00FF7F"));
                        else if(theme.equals(HomeFragment.THEME.Wood.name()))
                            dateTV.setTextColor(Color.parseColor("#037d50"));
                        else dateTV.setTextColor(Color.parseColor("#FF0000"));

                }
                else {
                    if (theme.equals(HomeFragment.THEME.Dark.name()))
                        dateTV.setTextColor(Color.parseColor("#FFFFFF"));
                    else if(theme.equals(HomeFragment.THEME.Green.name()))
                        dateTV.setTextColor(Color.parseColor("#6B02E3"));
                    else dateTV.setTextColor(Color.parseColor("#000000"));
                }
            }
        }

        // Only the cell whose date equals currentDateString is selected. getView runs again
        // whenever that cell is redrawn, so setSelected runs again too.
        if (dayString.get(position).equals(currentDateString)) {
            this.setSelected(row, position);
        }

        dateTV.setText(gridvalue);
        dateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize+2);
        holiTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize-4);
        // Uniform autosizing between 1 and 50 in steps of 1 lets the text grow or shrink to fit
        // the cell, starting from the sizes just set.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(dateTV,1,50,1,1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holiTV,1,50,1,1);

        String year_month_date = separatedDate[0] + '_'
                + separatedDate[1] + '_'
                + separatedDate[2];
        // indexOf returns the first match, so when two entries share a day only the first one's
        // name and marks are used. For a non-holiday it returns -1, and the contains checks keep
        // that value from being used.
        int indexOfTheDate = holidayNumbers.indexOf(gridvalue);
        if (holidayNumbers.contains(gridvalue) && showNumbers) {
            // The name is the text after the first ":". It is cut to 6 characters before "^!" and
            // "^~" are removed, so a mark counts toward the 6: "^!Diwali" becomes "^!Diwa" and
            // then "Diwa".
            String holiDayName = holidayOfTheMonth.get(indexOfTheDate).trim().split(":")[1].trim();
            holiDayName = holiDayName.length() > 6 ? holiDayName.substring(0,6) :
                    holiDayName;
            holiDayName = holiDayName.replace("^!","").replace("^~","");
            holiTV.setText(holiDayName);
        }

        // The file name uses the cell's own date fields, e.g. 2022-03-07 gives 2022_03_07.3gp. The
        // file is checked on every getView call.
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/HolidaCal/" + year_month_date + ".3gp";
        boolean recorded = (new File(filePath)).exists();
        if (recorded) {
            if(!blank){
                dateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.star,0);
                dateTV.setCompoundDrawablePadding(10);
            }
        } else {
            // An unrecorded holiday whose entry carries "^!" or "^~" gets the sstt icon with
            // tighter padding, unless the cell is greyed out.
            if (holidayNumbers.contains(gridvalue) &&
                    holidayOfTheMonth.get(indexOfTheDate) != null &&
                            (holidayOfTheMonth.get(indexOfTheDate).contains("^!") ||
                    holidayOfTheMonth.get(indexOfTheDate).contains("^~"))){
                if(!blank) {
                    dateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sstt, 0);
                    dateTV.setCompoundDrawablePadding(1);
                }
        }
            else {
                dateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }


        // The key is Constants.getMonthName of the numeric month field plus the day with its
        // leading zero, e.g. "03" and "07" give getMonthName(3) + " 07". A match sets the icon
        // without looking at blank.
        String datetoCheckForFav = Constants.getMonthName(Integer.parseInt(separatedDate[1])) + " " + separatedDate[2];
        if (favOfTheMonth.contains(datetoCheckForFav)) {
            dateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sstt, 0);
            dateTV.setCompoundDrawablePadding(1);
        } else if (blank || !recorded) {
            dateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


        // Overwrites any earlier view stored for this position.
        positionToViewMap.put(position, row);
        return row;
    }
    
    /**
     * Restores the previously selected cell using its own position parity and the current theme,
     * then gives this view the selection drawable and remembers it. Returns the same view it was
     * given.
     */
    public  View setSelected(View view, int pos) {
        if(previousPos!=null && previousView!=null){
            if(theme.equals(HomeFragment.THEME.Dark.name())){
                if(previousPos % 2 == 0)
                    previousView.setBackground(Utility.getTileBackground(mContext.getResources(), true, R.drawable.try3));
                else
                    previousView.setBackground(Utility.getTileBackground(mContext.getResources(), false, R.drawable.try3));
            }
            else if(theme.equals(HomeFragment.THEME.Wood.name())){
                if(previousPos % 2 == 0) {
                    previousView.setBackground(Utility.getTileBackground(mContext.getResources(), true, R.drawable.try2));
                }
                else
                    previousView.setBackground(Utility.getTileBackground(mContext.getResources(),false, R.drawable.try2));
                }
            else{
                if(previousPos % 2 == 0)
                    previousView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                else
                    previousView.setBackgroundColor(Color.parseColor("#CCFF99"));
            }
        }
        if(theme.equals(HomeFragment.THEME.Dark.name()))
            view.setBackgroundResource(R.drawable.calendar_cel_selectl);
        else
            view.setBackgroundResource(R.drawable.border1);
        previousView = view;
        previousPos=pos;
        return view;
    }

    /**
     * Each holiday entry needs at least two space-separated tokens, and an entry with fewer
     * throws. The second token is the day, stripped of leading zeros ("05" becomes "5") so it
     * matches gridvalue in getView.
     */
    private void setHolidayNumbers(){
        holidayNumbers = new ArrayList<>();
        for(String holidayDate : holidayOfTheMonth){
            String[] dateElements = holidayDate.split(" ");
            String day = dateElements[1];
            holidayNumbers.add(day.replaceFirst("^0*",
                    ""));
        }
    }
    // populate days
    public void refreshDays()
    {
        // clear items
        items.clear();
        // The clone below is taken after the constructor set the month to the 1st, so pmonth
        // starts on day 1.
        dayString.clear();
        pmonth = (GregorianCalendar) month.clone();
        // month start day. ie; sun, mon, etc
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        // finding number of weeks in current month.
        int month1 = month.get(GregorianCalendar.MONTH);
        int year = month.get(GregorianCalendar.YEAR);
        // MONTH is zero-based, so 0 means January. The listed month and year pairs get a fixed row
        // count. Other months get 5 rows when the 1st falls from Sunday to Wednesday (firstDay
        // below 5), and otherwise the calendar's maximum WEEK_OF_MONTH; 5 rows give 35 cells.
        if (month1 == 0 && year == 2021){
            maxWeeknumber = 6;
        }
         else if (month1 == 4 && year == 2021){
            maxWeeknumber = 6;
        }
        else if (month1 == 9 && year == 2021){
            maxWeeknumber = 6;
        }
        else if (month1 == 0 && year == 2022){
            maxWeeknumber = 6;
        }
        else if (month1 == 3 && year == 2022){
            maxWeeknumber = 5;
        }
        else if (month1 == 6 && year == 2022){
            maxWeeknumber = 6;
        }
        else if (month1 == 9 && year == 2022){
            maxWeeknumber = 6;
        }
        else
            if(firstDay < 5) {
            maxWeeknumber = 5;
        }
        else
        maxWeeknumber = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
        // allocating maximum row number for the gridview.
        mnthlength = maxWeeknumber * 7;
        maxP = getMaxP(); // previous month maximum day 31,30
        // Example: if the previous month has 31 days and firstDay is 4, this gives 28, so the grid
        // starts on the 29th. If firstDay is 1 it gives 31, and setting day 32 rolls over to the
        // 1st of the current month, so there are no leading days.
        calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 ...
        // Calendar instance for getting a complete gridview including the
        // three month's (previous,current,next) dates.
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        // setting the start date as previous month's required date.
        pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH, calMaxP + 1);

        // Each pass formats the date and then advances one day, so consecutive cells hold
        // consecutive dates across month boundaries.
        for (int n = 0; n < mnthlength; n++) {

            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            
            
            dayString.add(itemvalue);

        }
        // Rebuilt last from holidayOfTheMonth as it stands now. setHolidayOfTheMonth does not
        // rebuild it, so refreshDays must follow that call to keep the two lists in step.
        this.setHolidayNumbers();
    }
    /**
     * Moves pmonth to the 1st of the previous month and returns that month's day count, e.g. March
     * 2022 gives February 2022 and 28. January wraps to December of the year before. Because
     * pmonth is on day 1, stepping the month back cannot spill into another month.
     */
    private int getMaxP() {
        int maxP;
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            pmonth.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            pmonth.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return maxP;
    }

}
