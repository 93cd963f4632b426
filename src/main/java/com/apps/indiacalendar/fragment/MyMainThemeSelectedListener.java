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
            
	    String font = parent.getItemAtPosition(pos).toString().trim();        
	    
	    try {
	    	if(!HomeFragment.theme.equalsIgnoreCase(font)) {
	    		homeFragment.dbHandler.updateMetaValue("theme", font);
		    	HomeFragment.theme =  font;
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
