/*
 * Builds a settings screen with a font-size spinner, a theme spinner and a list of holidays, where
 * a row is deleted by a swipe followed by a tap or long press. initializeView sets up every widget
 * from the static HomeFragment theme and font size. The font listener, and the theme listener when
 * built with fromManage true, call it again after a change, so each change rebuilds the whole
 * screen. A delete asks for confirmation, then edits the year map on HomeFragment.instance, makes
 * the same change through dbHandler, removes the row from the adapter, and refreshes the calendar
 * and tabs.
 */
package com.apps.indiacalendar.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.apps.indiacalendar.R;
import com.apps.indiacalendar.custom_views.SwipeViewDetector;
import com.apps.indiacalendar.utils.Constants;
import com.apps.indiacalendar.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class Manage extends Fragment implements ScreenShotable {
	
	private View rootView;
	final HomeFragment inst = HomeFragment.instance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.manage, container, false);
		// Exceptions from initializeView are discarded, so a failure leaves the inflated layout
		// only partly set up.
		try {
			initializeView();
		} catch(Exception e) {
			
		}
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	

	/**
	 * May run many times on the same rootView; each run installs new adapters and listeners that
	 * replace the earlier ones.
	 */
	public void initializeView() {
		
		TextView manage_text = (TextView) rootView.findViewById(R.id.manage_text);
		TextView textfavs = (TextView) rootView.findViewById(R.id.favs_id);
		Spinner spinner = (Spinner) rootView.findViewById(R.id.planets_spinner);
		TextView font_text = (TextView) rootView.findViewById(R.id.planets_text);
		Spinner themeSpinner = (Spinner) rootView.findViewById(R.id.theme_spinner);
		TextView theme_text = (TextView) rootView.findViewById(R.id.theme_text);	
		
		List<CharSequence> themeList = Constants.getListOfThemes("#000000");
		List<CharSequence> fontSize = Constants.getListOfFonts("#000000");		
		
		spinner.setBackgroundColor(Color.parseColor("#FFFFFF"));
		themeSpinner.setBackgroundColor(Color.parseColor("#FFFFFF"));
		
		// The comparison is case-sensitive, so any theme string that is not exactly "Dark" or
		// "Green" falls to the default branch.
		if(HomeFragment.THEME.Dark.name().equals(HomeFragment.theme)) {
			rootView.setBackgroundResource(R.drawable.try3);
			manage_text.setTextColor(Color.parseColor("#FFFFFF"));
			textfavs.setTextColor(Color.parseColor("#FFFFFF"));
			font_text.setTextColor(Color.parseColor("#FFFFFF"));
			theme_text.setTextColor(Color.parseColor("#FFFFFF"));
		} else if(HomeFragment.THEME.Green.name().equals(HomeFragment.theme)) {
			rootView.setBackgroundColor(Color.parseColor("#CCFF99"));
			manage_text.setTextColor(Color.parseColor("#000000"));
			textfavs.setTextColor(Color.parseColor("#000000"));
			font_text.setTextColor(Color.parseColor("#000000"));
			theme_text.setTextColor(Color.parseColor("#000000"));			
		} else {
			rootView.setBackgroundResource(R.drawable.try2);
			manage_text.setTextColor(Color.parseColor("#000000"));
			textfavs.setTextColor(Color.parseColor("#000000"));
			font_text.setTextColor(Color.parseColor("#000000"));
			theme_text.setTextColor(Color.parseColor("#000000"));			
		}			
		
		// Loaded before the adapter exists; fillListAdapterWithHolidays at the end of this method
		// puts these rows into it.
		ArrayList<String> holidayList = Utility.getAllHolidays(false, inst);
		
		font_text.setTextSize(inst.getTextSize());
		manage_text.setTextSize(inst.getTextSize()+2);
		
		font_text.setText("Font Size");
		font_text.setTypeface(HomeFragment.typeface);				
		ArrayAdapter<CharSequence> fontAdapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, fontSize);
		fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
		spinner.setAdapter(fontAdapter);	
        // The font listener acts only when the chosen size differs from HomeFragment.fontSize, so
        // selecting the current size here does not start another rebuild.
        spinner.setOnItemSelectedListener(new MyFontSelectedListener(this));
        // The position is fontSize minus 8; for example, fontSize 12 selects position 4.
        spinner.setSelection(HomeFragment.fontSize-8, false);
		
		theme_text.setTextSize(inst.getTextSize());
		theme_text.setText("Theme");
		theme_text.setTypeface(HomeFragment.typeface);			
		ArrayAdapter<CharSequence> themeAdapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, themeList);
		themeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
		themeSpinner.setAdapter(themeAdapter);	
        themeSpinner.setOnItemSelectedListener(new MyThemeSelectedListener(true, this, inst));
        // getIndex gives the position of the current theme, so this selection matches
        // HomeFragment.theme and the theme listener makes no change.
        themeSpinner.setSelection(getIndex(HomeFragment.theme), false); 

		ListView holidayListView = (ListView) rootView.findViewById(R.id.holiday_content);
		ArrayList<String> holidayRows = new ArrayList<String>();
		// One detector receives the list's touch events and is asked by both click handlers; a row
		// is deleted only when the detector reports a swipe.
		final SwipeViewDetector touchListener = new SwipeViewDetector();
		holidayListView.setOnTouchListener(touchListener);

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.simplerow, holidayRows) {
			// Row strings hold a date and a holiday joined by "<:>". The default TextView text is
			// replaced with HTML that puts the date, then a line break, then the holiday, in white
			// under Dark and black otherwise. A row must contain "<:>" for the [1] lookup to
			// succeed.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				TextView tv = (TextView) v.findViewById(R.id.rowTextView);
				String majorHoliday = "";

				// Row text is "date<:>holiday"
				String data = tv.getText().toString();
				String spliteddata1 = data.split("<:>")[0];
				String spliteddata2 = data.split("<:>")[1];
				String data1 = "";

				if (HomeFragment.THEME.Dark.name().equals(HomeFragment.theme)) {
					data1 = "<font color='#FFFFFF'>" + spliteddata1 + "<br/></font>";
				} else {
					data1 = "<font color='#000000'>" + spliteddata1 + "<br/></font>";
				}

				majorHoliday = spliteddata2;
				String data2 = "";

				if (HomeFragment.THEME.Dark.name().equals(HomeFragment.theme)) {
					data2 = "<font color='#FFFFFF'>" + majorHoliday + "</font>";
				} else {
					data2 = "<font color='#000000'>" + majorHoliday + "</font>";
				}

				tv.setText(Html.fromHtml(data1 + data2));
				// Uses the static HomeFragment.fontSize plus two, not inst.getTextSize().
				tv.setTextSize(HomeFragment.fontSize+2);						
				return v;
			}
		};			

		holidayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				// A plain tap without a swipe does nothing.
				if (touchListener.swipeDetected()) {
					// The view shows the rendered HTML, so the text is "date line, newline,
					// holiday line"; deleteHolidayFromList relies on that newline.
					String item = ((TextView) v).getText().toString();
					deleteHolidayFromList(adapter, position, item);
				}
			}
		});

		holidayListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {			
			@Override
			public boolean onItemLongClick(AdapterView<?> av, View v, int position, long id) {
				if (touchListener.swipeDetected()) {
					String item = ((TextView) v).getText().toString();
					deleteHolidayFromList(adapter, position, item);
				}
				// Returning true consumes the long press whether or not a delete was started.
				return true;
			}
		});
		
		Utility.fillListAdapterWithHolidays(holidayList, adapter);
		holidayListView.setAdapter(adapter);			
	}	

	private void deleteHolidayFromList(final ArrayAdapter<String> adapter, final int position, final String item) {
		// Rebuilds the map key from the displayed text. For example, "5 Jan 2021\nX" gives dayTemp
		// "5", day "05", month "Jan 05" (the full key), holidayName "X" and year "2021".
		final String dayTemp =  item.split(" ")[0];				
		final String day = dayTemp.length() == 1 ? "0" + dayTemp : dayTemp;		
		final String month = item.split(" ")[1] + " " + day;
		final String holidayName = item.split("\\r?\\n")[1];
		final String year = item.split("\\r?\\n")[0].split(" ")[2].trim();		

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					try {
												
						// Country and fallback year are read from HomeFragment when Yes is
						// pressed; a four-character year parsed from the row replaces inst._year.
						String countryDeleted = inst._country;
						// Captured before the map is edited, so the same string can be removed
						// from the adapter afterwards.
						String selectedFromList = adapter.getItem(position);
						String dialogyear = inst._year;						
						
						if(year!= null && year.length() == 4) {
							dialogyear = year;
						}						
						
						if(dialogyear.equals("2021")) {
							// Removes the holiday name from the stored day value; if no marker and
							// no "#" remain, the whole day is removed from the map and the
							// database.
							String holidayToBeUpdated = inst.holidayMap2021.get(month);
							holidayToBeUpdated = holidayToBeUpdated.replace(holidayName, "");
							if(!holidayToBeUpdated.contains("^!") && !holidayToBeUpdated.contains("^~") && !holidayToBeUpdated.contains("#")) {
								inst.holidayMap2021.remove(month);
								inst.dbHandler.deleteDbEntry(countryDeleted, month, "holiday2021");				
							} else {								
								// A remainder of three characters or fewer is also treated as
								// empty, so the day is removed.
								if(holidayToBeUpdated.length() <= 3) {
									inst.holidayMap2021.remove(month);
									inst.dbHandler.deleteDbEntry(countryDeleted, month, "holiday2021");
								} else {
									// Removes the separators left behind: it drops "# ^!" and
									// "#^!", merges doubled "#" and "^!", and trims one leading
									// and one trailing "#". For example, "^!A#^!B" minus "B" gives
									// "^!A#^!", which becomes "^!A".
									String data = holidayToBeUpdated.replace("# ^!","").replace("#^!","").replace("##","#").replace("# #","#");
									data = data.replace("^!^!", "^!");
									if(data.startsWith("#")) {
										data=data.replaceFirst("#", "");
									}
									if(data.endsWith("#")) {
										data = data.substring(0, data.length()-1);									
									}
									// If this delete returns 0, it is repeated and both markers
									// are removed from the text; the text is then put back in the
									// map and written with updateDbEntry.
									int columnDeleted = inst.dbHandler.deleteDbEntry(countryDeleted, month, "holiday2021");
									if(columnDeleted==0) {
										inst.dbHandler.deleteDbEntry(countryDeleted, month, "holiday2021");
										data = data.replace("^!","").replace("^~","");
									}
									inst.holidayMap2021.put(month, data);
									inst.dbHandler.updateDbEntry(countryDeleted, month, data, "holiday2021");
								}							
							}
						} else if(dialogyear.equals("2020")) {
							String holidayToBeUpdated = inst.holidayMap2020.get(month);
							holidayToBeUpdated = holidayToBeUpdated.replace(holidayName, "");
							if(!holidayToBeUpdated.contains("^!") && !holidayToBeUpdated.contains("^~") && !holidayToBeUpdated.contains("#")) {
								inst.holidayMap2020.remove(month);
								inst.dbHandler.deleteDbEntry(countryDeleted, month, "holiday2020");				
							} else {								
								if(holidayToBeUpdated.length() <= 3) {
									inst.holidayMap2020.remove(month);
									inst.dbHandler.deleteDbEntry(countryDeleted, month, "holiday2020");
								} else {
									String data = holidayToBeUpdated.replace("# ^!","").replace("#^!","").replace("##","#").replace("# #","#");
									data = data.replace("^!^!", "^!");
									if(data.startsWith("#")) {
										data=data.replaceFirst("#", "");
									}
									if(data.endsWith("#")) {
										data = data.substring(0, data.length()-1);									
									}
									int columnDeleted = inst.dbHandler.deleteDbEntry(countryDeleted, month, "holiday2020");
									if(columnDeleted==0) {
										inst.dbHandler.deleteDbEntry(countryDeleted, month, "holiday2020");
										data = data.replace("^!","").replace("^~","");
									}
									inst.holidayMap2020.put(month, data);
									inst.dbHandler.updateDbEntry(countryDeleted, month, data, "holiday2020");
								}							
							}
						}						
						// Removes the row by its value, using the string captured before the edit.
						adapter.remove(selectedFromList);
						inst.refreshCalendar();
						
						// show tab again
						if(inst.tabLayout!= null) {
							// Moving to tabs 1 and 2 before 0 makes tab 0 a fresh selection rather
							// than a reselection of the current tab.
							inst.tabLayout.getTabAt(1).select();
							inst.tabLayout.getTabAt(2).select();		
							inst.tabLayout.getTabAt(0).select();				
						}						
						
					} catch(Exception e) {									
						e.printStackTrace();
					}
				// BUTTON_POSITIVE has no break and falls through to here, so both buttons end at
				// this break.
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The message shows the rebuilt key, such as "Jan 05"; nothing changes until Yes is
		// pressed.
		builder.setMessage("Are you sure to delete entry on "+ month + "?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
	}	
	
	/**
	 * Gives a theme's spinner position, ignoring case: Dark is 2, Green is 1, and anything else,
	 * including null, is 0.
	 */
	public int getIndex(String theme) {		 
        int index = 0;
        if(HomeFragment.THEME.Dark.name().equalsIgnoreCase(theme)) {
        	index = 2;
        } else if(HomeFragment.THEME.Green.name().equalsIgnoreCase(theme)) {
        	index = 1;
        }
        return index;
    }

	@Override
	public void takeScreenShot() {
		
	}

	@Override
	public Bitmap getBitmap() {
		return null;
	}
	
	/**
	 * Parses the chosen item as an integer. When it differs from the current size, it saves it
	 * under the "font" meta key, updates the static HomeFragment.fontSize and rebuilds the
	 * enclosing Manage screen through Manage.this.
	 */
	class MyFontSelectedListener implements AdapterView.OnItemSelectedListener {
		 
		Manage instance;

        public MyFontSelectedListener (Manage instance) {
        	this.instance = instance;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                
                String font = parent.getItemAtPosition(pos).toString().trim();
                int sizeSelected = Integer.parseInt(font);
                try {
                	// This check is what stops the loop, because initializeView selects the
                	// current size again.
                	if(HomeFragment.fontSize!=sizeSelected) {
                		Manage.this.inst.dbHandler.updateMetaValue("font", font);
                		HomeFragment.fontSize = sizeSelected;
                		Manage.this.initializeView();	
                	}
                } catch(Exception e) {
                	e.printStackTrace();
                }                        
        }
 
        @Override
        public void onNothingSelected(AdapterView parent) {
          
        }
	}
}
