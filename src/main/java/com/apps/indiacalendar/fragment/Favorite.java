/*
 * Shows, in date order, the 2020 and 2021 entries of HomeFragment's holiday maps whose values
 * contain the "^!" or "^~" marker, as a table of date rows and text rows. onCreateView inflates
 * the layout into favoriteView before calling initializeFav, and that order matters because
 * showFavorateTabHolidays finds the table through favoriteView. getAllFavHolidays flattens both
 * maps into "day-month-year:::value" strings, and showFavorateTabHolidays parses them back into a
 * TreeMap keyed by Date so the rows come out sorted. An exception while building the table is
 * printed, and any rows already added stay in place.
 */
package com.apps.indiacalendar.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.indiacalendar.R;
import com.apps.indiacalendar.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class Favorite extends Fragment implements ScreenShotable{
	
	/**
	 * Static, so it holds the view of whichever instance last ran onCreateView;
	 * showFavorateTabHolidays reads the table from it instead of from an instance field.
	 */
	public static View favoriteView;
	/**
	 * Read once when the fragment object is constructed, so it keeps whatever
	 * HomeFragment.instance held at that moment; both year maps and the text size come through it.
	 */
	final HomeFragment inst = HomeFragment.instance;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		favoriteView = inflater.inflate(R.layout.favorite, container, false);
		initializeFav();		
		return favoriteView;
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * An exception from building the table, such as a map key without a space, is printed and ends
	 * the build partway.
	 */
	public void initializeFav() {
		try {
			showFavorateTabHolidays();
		} catch(Exception e) {
			e.printStackTrace();
		}				
	}	
	
	// Collects favourite entries as "dd-MM-yyyy:::value" strings
	private ArrayList<String> getAllFavHolidays() {
		
		StringBuilder sb = new StringBuilder();
		
		// Keys must read "month day" with one space between them. For example, key "Jan 05" with a
		// marked value becomes "05-" + getMonthInt("Jan") + "-2020:::" + value + "###".
		for(Map.Entry<String, String> e : inst.holidayMap2020.entrySet()) {	
			String key = e.getKey();			
			String month = key.split(" ")[0];
			String day = key.split(" ")[1];
			
			if(e.getValue().contains("^!") || e.getValue().contains("^~")) {
				sb.append(day);
				sb.append("-");
				sb.append(Constants.getMonthInt(month));
				sb.append("-2020");
				sb.append(":::");
				sb.append(e.getValue());
				// The final split cuts records on "###". showFavorateTabHolidays then splits each
				// piece on ":::" and keeps only pieces that have exactly two parts.
				sb.append("###");
			}						
		}

		// Same as the 2020 loop, except that it reads holidayMap2021 and stamps the year 2021.
		for(Map.Entry<String, String> e : inst.holidayMap2021.entrySet()) {	
			String key = e.getKey();			
			String month = key.split(" ")[0];
			String day = key.split(" ")[1];
			
			if(e.getValue().contains("^!") || e.getValue().contains("^~")) {
				sb.append(day);
				sb.append("-");
				sb.append(Constants.getMonthInt(month));
				sb.append("-2021");
				sb.append(":::");
				sb.append(e.getValue());
				sb.append("###");
			}						
		}
		
		// When nothing matched, sb is empty and split returns one empty string, which the caller's
		// length check drops; the trailing "###" leaves no extra empty piece.
		return new ArrayList<String>(Arrays.asList(sb.toString().split("###")));
	}	
		
	private void showFavorateTabHolidays() {
		TableLayout favContent = (TableLayout) favoriteView.findViewById(R.id.fav_content);
		// Clears rows left by an earlier call, so building the table again does not duplicate it.
		favContent.removeAllViews();

		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");		
		// A TreeMap keyed by Date keeps the rows in chronological order across both years; two
		// records that parse to the same date keep only the later one.
		Map<Date, String> sortedMap = new TreeMap<Date, String>();

		for (String holiday : getAllFavHolidays()) {			

			String[] holidayAndDate = holiday.split(":::");

			// Pieces that split into any other number of parts are skipped, and a date that fails
			// to parse is printed and skipped.
			if (holidayAndDate.length == 2) {
				try {
					sortedMap.put(formatter.parse(holidayAndDate[0]), holidayAndDate[1]);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		// With no usable records, two placeholder rows are added and the loop below adds nothing.
		if (sortedMap.size() == 0) {
			TableRow row1 = new TableRow(getActivity());
			TableRow row2 = new TableRow(getActivity());
			TextView t1 = new TextView(getActivity());
			TextView t2 = new TextView(getActivity());
			String data1 = "<b><font color='#00FF00'>No events/holiday to show</font></b>";
			String data2 = "<b><font color='#FFFFFF'>See the instruction listed below</font></b>";

			t1.setText(Html.fromHtml(data1));
			t2.setText(Html.fromHtml(data2));
			t2.setPadding(10, 0, 0, 0);

			row1.addView(t1);
			row2.addView(t2);
			favContent.addView(row1, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT));
			favContent.addView(row2, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT));
		}

		for (Map.Entry<Date, String> entry : sortedMap.entrySet()) {

			TableRow row1 = new TableRow(getActivity());
			TableRow row2 = new TableRow(getActivity());
			TextView t1 = new TextView(getActivity());
			TextView t2 = new TextView(getActivity());								
			String holidayName = entry.getValue();
			String data1 = "";
			String data2 = "";
			
			// Calendar.MONTH is zero-based, hence the +1 before getMonthName. For example,
			// 05-01-2021 gives day 5, month index 0 turned into 1, and year 2021.
			Calendar cal = Calendar.getInstance();
	        cal.setTime(entry.getKey());

	        int year = cal.get(Calendar.YEAR);
	        String month = Constants.getMonthName(cal.get(Calendar.MONTH)+1);	        
	        int day = cal.get(Calendar.DAY_OF_MONTH);				

			// Both rows use the shared HomeFragment text size plus two.
			t1.setTextSize(inst.getTextSize()+2);
			t2.setTextSize(inst.getTextSize()+2);

			t1.setTypeface(HomeFragment.typeface);
			t2.setTypeface(HomeFragment.typeface);

			data1 = "<font color='#00FF00'>" + 
					day +
					" " +
					month				
					+ " " + year + "</font>";						
			
			// Removes both markers and turns each "#" into an HTML line break, so every
			// "#"-separated segment shows on its own line.
			data2 = "<font color='#FFFFFF'>" +
			holidayName.replace("^!","").replace("^~","").replace("#", "<br />")			
		    + "</font>";	
			
		    t1.setText(Html.fromHtml(data1));
			t2.setText(Html.fromHtml(data2));
			t2.setPadding(10, 0, 0, 0);

			row1.addView(t1);
			row2.addView(t2);
			favContent.addView(row1, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.MATCH_PARENT));
			favContent.addView(row2, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.MATCH_PARENT));			
		}
	}	

	@Override
	public void takeScreenShot() {			
		
	}
	
	@Override
	public Bitmap getBitmap() {
		return null;
	}
}
