/*
 * Builds the home screen: a grid of the month's days with holiday names, month and theme spinners,
 * a tabbed pager and an ad. onCreateView reads the theme, font size and country from
 * DatabaseHandler meta values, fills one holiday map for each supported year (2020 and 2021), then
 * wires the views and calls refreshCalendarTheme and refreshCalendar. refreshCalendar turns the
 * shown month's map entries into holidayOfTheMonth and a favourites set, and rebuilds the grid
 * adapter and the pager from them. Tapping a cell opens showPopup, whose add and mark buttons go
 * through saveEntry, which writes the map and the database and then refreshes again. Several
 * fields are static, so other classes see the values last set here.
 */
package com.apps.indiacalendar.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.apps.indiacalendar.CalendarAdapter;
import com.apps.indiacalendar.NotificationActivity;
import com.apps.indiacalendar.R;
import com.apps.indiacalendar.database.DatabaseHandler;
import com.apps.indiacalendar.database.DbEntry;
import com.apps.indiacalendar.utils.CalendarColours;
import com.apps.indiacalendar.utils.Constants;
import com.apps.indiacalendar.utils.PageAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * Implements ScreenShotable through takeScreenShot and getBitmap at the end of the class.
 */
public class HomeFragment extends Fragment implements ScreenShotable {

	/**
	 * The constant order matters: ordinals 0, 1 and 2 are the positions in themeSpinner, and
	 * getThemeIndex maps a stored name back to one of them.
	 */
	public enum THEME { Wood, Green, Dark }

	/**
	 * Reassigned in every onCreateView, so it always points at the most recently built fragment.
	 */
	public static HomeFragment instance;
	public static Typeface typeface;
	/**
	 * Holds a THEME name; onCreateView replaces it with the stored "theme" meta value, and
	 * refreshCalendarTheme and the grid adapter read it.
	 */
	public static String theme = THEME.Wood.name();
	public static int fontSize = NotificationActivity.fontSize;
	public static AdView adView;

	// key "Jan 26", value the day's names joined by "#" ("^!" selected, "^~" added by the user)
	public Map<String, String> holidayMap2020 = new HashMap<String, String>();
	/**
	 * Same form as holidayMap2020, for 2021; getHolidayMap chooses between the two by the year
	 * string.
	 */
	public Map<String, String> holidayMap2021 = new HashMap<String, String>();
	// entries "Jan 26 :names" of the shown month, the form CalendarAdapter, PageFragment and Utility read
	public ArrayList<String> holidayOfTheMonth = new ArrayList<String>();
	/**
	 * The month on screen; refreshCalendar takes its year and month from here, and setGoToMonth
	 * replaces it.
	 */
	public GregorianCalendar month = (GregorianCalendar) GregorianCalendar.getInstance();
	public String _country = "India";
	/**
	 * Kept as a string because getHolidayMap compares it with "2020" and "2021"; refreshCalendar
	 * recomputes it from month.
	 */
	public String _year = String.valueOf(month.get(Calendar.YEAR));
	public View calendarView;
	public DatabaseHandler dbHandler;
	public TabLayout tabLayout;

	private GridView gridView;
	private CalendarAdapter adapter;
	private Spinner themeSpinner;
	private ViewPager viewPager;
	private Bitmap bitmap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		instance = this;
		calendarView = inflater.inflate(R.layout.fragment_home, container, false);
		dbHandler = new DatabaseHandler(getActivity());
		// The meta values must be read before loadHolidays, which selects the database entries by
		// _country; a stored font value that is not an integer makes parseInt throw and the view
		// is not built.
		theme = dbHandler.getMetaValue("theme");
		fontSize = Integer.parseInt(dbHandler.getMetaValue("font"));
		_country = dbHandler.getMetaValue("country");
		// Static, so the font asset is loaded once and reused by later fragments.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getActivity().getAssets(), Constants.ttfFile);
		}
		loadHolidays();

		gridView = (GridView) calendarView.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				try {
					// dayString holds dates such as "2020-01-26", which give date {"2020", "01",
					// "26"}, the key "2020_01_26" and the label getMonthName(1) + " 26".
					String[] date = CalendarAdapter.dayString.get(position).split("-");
					// "EEEE" formats the full weekday name in the default locale, e.g. Sunday for
					// 2020-01-26.
					String dayOfWeek = new SimpleDateFormat("EEEE").format(
							new SimpleDateFormat("yyyy-MM-dd").parse(CalendarAdapter.dayString.get(position)));
					int[] location = new int[2];
					// The popup is shown at the tapped cell's top-left corner on screen.
					v.getLocationOnScreen(location);
					showPopup(getActivity(), new Point(location[0], location[1]), date[0] + "_" + date[1] + "_" + date[2],
							Constants.getMonthName(Integer.parseInt(date[1])) + " " + date[2], dayOfWeek, position, v);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		Spinner monthSpinner = (Spinner) calendarView.findViewById(R.id.month_spinner);
		monthSpinner.setBackgroundColor(Color.parseColor("#FFFFFF"));
		ArrayAdapter<CharSequence> monthAdapter = new ArrayAdapter<CharSequence>(getActivity(),
				android.R.layout.simple_spinner_item, Constants.generateMonthsArray());
		monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(monthAdapter);
		// Spinner entries run month by month from Jan 2020, so the index counts months since then:
		// Aug 2021 gives (2021 - 2020) * 12 + 7 = 19. A month outside the list is clamped to the
		// first or last entry.
		int monthIndex = (month.get(Calendar.YEAR) - 2020) * 12 + month.get(Calendar.MONTH);
		monthSpinner.setSelection(Math.max(0, Math.min(monthAdapter.getCount() - 1, monthIndex)), false);
		// The listener is attached after the initial selection has been set.
		monthSpinner.setOnItemSelectedListener(new MyMonthSelectedListener(this));

		themeSpinner = (Spinner) calendarView.findViewById(R.id.theme_spinner);
		themeSpinner.setBackgroundColor(Color.parseColor("#FFFFFF"));
		ArrayAdapter<CharSequence> themeAdapter = new ArrayAdapter<CharSequence>(getActivity(),
				android.R.layout.simple_spinner_item, Constants.getListOfThemes("#000000"));
		themeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		themeSpinner.setAdapter(themeAdapter);
		// Shows the stored theme's position.
		themeSpinner.setSelection(getThemeIndex(), false);
		themeSpinner.setOnItemSelectedListener(new MyMainThemeSelectedListener(this));

		viewPager = (ViewPager) calendarView.findViewById(R.id.pager);
		tabLayout = (TabLayout) calendarView.findViewById(R.id.tabs);
		tabLayout.addTab(tabLayout.newTab().setText("Holidays"));
		tabLayout.addTab(tabLayout.newTab().setText("Favourites"));
		tabLayout.addTab(tabLayout.newTab().setText("News"));
		// The two listeners keep the tab strip and the pager in step in both directions.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

		// The theme is applied first: adapter is still null on this call, so only the background
		// and the spinner are set, and refreshCalendar then builds the adapter with the current
		// theme.
		refreshCalendarTheme();
		refreshCalendar();
		loadAd();
		return calendarView;
	}

	private void loadHolidays() {
		// Both maps are cleared so that a reload does not keep entries from an earlier country.
		holidayMap2020.clear();
		holidayMap2021.clear();
		Constants.addCommonHolidays(holidayMap2020, dbHandler);
		Constants.addCommonHolidays(holidayMap2021, dbHandler);
		// Common holidays go in first, so a database row for the same day replaces the common
		// value.
		for (DbEntry entry : dbHandler.selectDbEntries(_country, "holiday2020")) {
			holidayMap2020.put(entry.getDay(), entry.getHoliday());
		}
		for (DbEntry entry : dbHandler.selectDbEntries(_country, "holiday2021")) {
			holidayMap2021.put(entry.getDay(), entry.getHoliday());
		}
	}

	/**
	 * Only 2020 and 2021 have maps; any other year returns null, and callers then show no holidays
	 * and allow no edits.
	 */
	private Map<String, String> getHolidayMap(String year) {
		if ("2020".equals(year)) {
			return holidayMap2020;
		} else if ("2021".equals(year)) {
			return holidayMap2021;
		}
		return null;
	}

	/**
	 * Matches the name while ignoring case and returns its ordinal; a null or unknown name gives
	 * 0, the Wood position.
	 */
	private int getThemeIndex() {
		for (THEME t : THEME.values()) {
			if (t.name().equalsIgnoreCase(theme)) {
				return t.ordinal();
			}
		}
		return 0;
	}

	/**
	 * Resets month to now, and moves it to day 1 of the target only when the target's year or
	 * zero-based month differs, so the current month keeps today's date. The caller must run
	 * refreshCalendar to show the result.
	 */
	public void setGoToMonth(int year, int monthOfYear) {
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		if (month.get(Calendar.YEAR) != year || month.get(Calendar.MONTH) != monthOfYear) {
			month.set(year, monthOfYear, 1);
		}
		_year = String.valueOf(year);
	}

	public void refreshCalendar() {
		// Returns early when the grid has not been built yet or when the fragment is no longer
		// attached to an activity.
		if (gridView == null || getActivity() == null) {
			return;
		}
		_year = String.valueOf(month.get(Calendar.YEAR));
		// A new list is made each time rather than clearing the old one, so the list held by the
		// previous adapter stays unchanged.
		holidayOfTheMonth = new ArrayList<String>();
		Set<String> favOfTheMonth = new HashSet<String>();
		Map<String, String> yearMap = getHolidayMap(_year);
		if (yearMap != null) {
			// The trailing space means a key matches only when the whole month name is followed by
			// a space, e.g. "Jan " for month 0.
			String monthName = Constants.getMonthName(month.get(Calendar.MONTH) + 1) + " ";
			// Copying into a TreeMap sorts the keys; with two-digit days, as in "Jan 05", string
			// order is day order within a month.
			for (Map.Entry<String, String> entry : new TreeMap<String, String>(yearMap).entrySet()) {
				if (entry.getKey().startsWith(monthName)) {
					// Key "Jan 26" with value "Republic Day#Parade with family^~" becomes "Jan 26
					// :Republic Day#Parade with family^~".
					holidayOfTheMonth.add(entry.getKey() + " :" + entry.getValue());
					// A day counts as a favourite when any of its names is marked "^!" or was
					// added by the user with "^~".
					if (entry.getValue().contains("^!") || entry.getValue().contains("^~")) {
						favOfTheMonth.add(entry.getKey());
					}
				}
			}
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The adapter gets a copy of month, not the field itself.
		adapter = new CalendarAdapter(getActivity(), (GregorianCalendar) month.clone(), holidayOfTheMonth,
				favOfTheMonth, metrics.widthPixels, metrics.heightPixels, theme, getTextSize());
		gridView.setAdapter(adapter);

		// Setting a new adapter resets the pager, so the open tab is saved first and restored
		// afterwards without animation.
		int currentTab = viewPager.getCurrentItem();
		viewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
		viewPager.setCurrentItem(currentTab, false);
	}

	public void refreshCalendarTheme() {
		if (calendarView == null) {
			return;
		}
		// Dark and Green are matched exactly; Wood and any other name fall through to the default
		// background.
		if (THEME.Dark.name().equals(theme)) {
			calendarView.setBackgroundResource(R.drawable.try3);
		} else if (THEME.Green.name().equals(theme)) {
			calendarView.setBackgroundColor(Color.parseColor(CalendarColours.Green));
		} else {
			calendarView.setBackgroundResource(R.drawable.try2);
		}
		// Selecting again keeps the spinner matching theme, including when theme was changed
		// outside this spinner.
		themeSpinner.setSelection(getThemeIndex(), false);
		if (adapter != null) {
			adapter.setTheme(theme);
			adapter.notifyDataSetChanged();
		}
	}

	// Shows the day, its holidays and events near the point; an event can be added and the entries marked
	public void showPopup(Context context, Point point, String dateKey, final String day, String dayOfWeek,
			int position, View cell) {
		// A dateKey such as "2020_01_26" gives year "2020"; without a dateKey the shown year is
		// used. yearMap is null outside 2020 and 2021, and then the popup lists nothing and both
		// buttons do nothing.
		final String year = dateKey != null ? dateKey.split("_")[0] : _year;
		final Map<String, String> yearMap = getHolidayMap(year);
		// The cell is highlighted only when the popup was opened from the grid.
		if (cell != null && adapter != null) {
			adapter.setSelected(cell, position);
		}
		View layout = LayoutInflater.from(context).inflate(R.layout.popup, null);
		// Focusable is true so that the EditText can take typing; the transparent background and
		// outside-touchable setting below let a tap outside close the popup.
		final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		((TextView) layout.findViewById(R.id.popup_day)).setText(day + " " + year + ", " + dayOfWeek);
		String names = yearMap == null || yearMap.get(day) == null ? "" : yearMap.get(day);
		// Markers are removed and each "#" becomes a line break, so "Republic Day#Parade with
		// family^~" shows as two lines.
		names = names.replace("^!", "").replace("^~", "").replace("#", "\n");
		((TextView) layout.findViewById(R.id.popup_holidays)).setText(names.length() > 0 ? names : "No holiday/event");

		final EditText eventText = (EditText) layout.findViewById(R.id.popup_event);
		layout.findViewById(R.id.popup_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is ignored.
				String event = eventText.getText().toString().trim();
				if (yearMap == null || event.length() == 0) {
					return;
				}
				String value = yearMap.get(day);
				// The new event is appended after "#" and tagged "^~": "Republic Day" plus "Parade
				// with family" gives "Republic Day#Parade with family^~", and a day without a
				// value gets just "Parade with family^~".
				saveEntry(yearMap, year, day, (value == null ? "" : value + "#") + event + "^~");
				popup.dismiss();
			}
		});
		layout.findViewById(R.id.popup_mark).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yearMap == null || yearMap.get(day) == null) {
					return;
				}
				StringBuilder marked = new StringBuilder();
				// "^!" is appended to each name that lacks it, so marking twice changes nothing:
				// "Republic Day#Parade with family^~" becomes "Republic Day^!#Parade with
				// family^~^!".
				for (String name : yearMap.get(day).split("#")) {
					marked.append(marked.length() > 0 ? "#" : "").append(name.contains("^!") ? name : name + "^!");
				}
				saveEntry(yearMap, year, day, marked.toString());
				popup.dismiss();
			}
		});

		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		popup.showAtLocation(calendarView, Gravity.NO_GRAVITY, point.x, point.y);
	}

	private void saveEntry(Map<String, String> yearMap, String year, String day, String value) {
		// The map is updated before refreshCalendar, which rebuilds the month from the maps. The
		// row is written under the current country and the same "holiday" + year name, e.g.
		// "holiday2020", that loadHolidays reads.
		yearMap.put(day, value);
		dbHandler.updateDbEntry(_country, day, value, "holiday" + year);
		refreshCalendar();
	}

	public int getTextSize() {
		// The size in use comes from NotificationActivity.getTextSize applied to the stored font
		// setting.
		return NotificationActivity.getTextSize(getActivity(), fontSize);
	}

	private void loadAd() {
		// A failure while finding the ad view or loading the ad is printed and does not stop the
		// screen.
		try {
			adView = (AdView) calendarView.findViewById(R.id.adView);
			adView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void takeScreenShot() {
		// Skips until the view has been laid out, because Bitmap.createBitmap rejects a zero width
		// or height.
		if (calendarView == null || calendarView.getWidth() == 0 || calendarView.getHeight() == 0) {
			return;
		}
		// Each call replaces the earlier screenshot with a fresh ARGB_8888 drawing of the whole
		// view.
		bitmap = Bitmap.createBitmap(calendarView.getWidth(), calendarView.getHeight(), Bitmap.Config.ARGB_8888);
		calendarView.draw(new Canvas(bitmap));
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}
}
