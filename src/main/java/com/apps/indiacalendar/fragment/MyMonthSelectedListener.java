/*
 * Moves the calendar to the month picked in a spinner whose items read "MonthWord Year". It turns
 * the month number from Constants.getMonthInt into a zero-based index for setGoToMonth and then
 * refreshes the calendar.
 */
package com.apps.indiacalendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.apps.indiacalendar.utils.Constants;

class MyMonthSelectedListener implements AdapterView.OnItemSelectedListener {
     
    HomeFragment instance;

    public MyMonthSelectedListener (HomeFragment instance) {
    	this.instance = instance;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
    	
         String monthAndYear = parent.getItemAtPosition(pos).toString().trim();
         int year = Integer.parseInt(monthAndYear.split(" ")[1]);
         
         String monthWord = monthAndYear.split(" ")[0];
         // For example, "January 2021" gives "Jan" and year 2021. A month word shorter than three
         // letters makes substring throw.
         String month = monthWord.substring(0, 3);
         
         int monthNumber = Integer.parseInt(Constants.getMonthInt(month));
         instance.setGoToMonth(year, monthNumber-1);
       
        
         instance.refreshCalendar();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
      
    }
}
