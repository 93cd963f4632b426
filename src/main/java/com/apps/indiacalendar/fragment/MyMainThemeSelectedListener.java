/*
 * Handles theme choices from the main calendar spinner. When the chosen text differs from the
 * static HomeFragment.theme, ignoring case, it saves it under the "theme" meta key, updates that
 * field, refreshes the calendar theme and then redraws the calendar. A failure is printed and the
 * steps after it are skipped.
 */
package com.apps.indiacalendar.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyMainThemeSelectedListener implements AdapterView.OnItemSelectedListener {
         
    HomeFragment homeFragment;

    public MyMainThemeSelectedListener (HomeFragment homeFragment) {
    	this.homeFragment = homeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            
	    String selectedTheme = parent.getItemAtPosition(pos).toString().trim();        
	    
	    try {
	    	if(!HomeFragment.theme.equalsIgnoreCase(selectedTheme)) {
	    		homeFragment.dbHandler.updateMetaValue("theme", selectedTheme);
		    	HomeFragment.theme =  selectedTheme;
				homeFragment.refreshCalendarTheme();
				homeFragment.refreshCalendar();		    		
	    	}
	    } catch(Exception e) {
	    	
	    	e.printStackTrace();	
	    	
	    }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
      
    }
}
