/*
 * Saves a theme picked from a spinner and redraws the screen that owns the spinner. When the
 * choice differs from the static HomeFragment.theme, ignoring case, it saves it under the "theme"
 * meta key and updates the field. With fromManage true it rebuilds the given Manage screen, so
 * manage must be non-null; otherwise it refreshes the HomeFragment calendar.
 */
package com.apps.indiacalendar.fragment;

import android.view.View;
import android.widget.AdapterView;

public class MyThemeSelectedListener implements AdapterView.OnItemSelectedListener {

   	private HomeFragment inst;
       
    private boolean fromManage = false;
    
    private Manage manage;

    public MyThemeSelectedListener (boolean fromManage, Manage manage, HomeFragment inst) {
    	this.fromManage = fromManage;
    	this.manage = manage;
		this.inst= inst;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            
	    String selectedTheme = parent.getItemAtPosition(pos).toString().trim();        
	    
	    try {
	    	if(!HomeFragment.theme.equalsIgnoreCase(selectedTheme)) {
	    		inst.dbHandler.updateMetaValue("theme", selectedTheme);
		    	HomeFragment.theme =  selectedTheme;
		    	if(fromManage) {
		    		manage.initializeView();	
		    	} else {
		    		inst.refreshCalendar();		    		
		    	}		    	
	    	}
	    } catch(Exception e) {
	    	e.printStackTrace();	
	    }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
      
    }
}
