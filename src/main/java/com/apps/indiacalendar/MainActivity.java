/*
 * Hosts the calendar screens behind an animated side drawer and switches among them. onCreate
 * shows a shared HomeFragment, builds six slide-menu items and hands them, with the drawer, to a
 * ViewAnimator, which calls back onSwitch when an item is picked. onSwitch maps the item name to a
 * fragment, and replaceFragment swaps that fragment in behind a circular reveal. The toolbar
 * carries a search box, a share action, and about, rate and exit items. A view intent carrying a
 * holiday index is resolved against two yearly holiday maps and jumps the calendar to that date;
 * the add-event item opens a date picker that does the same.
 */
package com.apps.indiacalendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.fragment.Manage;
import com.apps.indiacalendar.utils.CitySuggestionProvider;
import com.apps.indiacalendar.utils.Constants;
import com.apps.indiacalendar.utils.Utility;
import com.google.firebase.messaging.FirebaseMessaging;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.model.SlideMenuItem;
import yalantis.com.sidemenu.util.ViewAnimator;

/**
 * Implements the ViewAnimator listener so the side menu can report picks through onSwitch, toggle
 * the home button, and place its item views into the drawer container through addViewToContainer.
 */
public class MainActivity extends AppCompatActivity implements
		ViewAnimator.ViewAnimatorListener {

	/**
	 * Menu items in display order; createMenuList fills this once, before the list is handed to
	 * the ViewAnimator.
	 */
	private List<SlideMenuItem> list = new ArrayList<>();
	private DrawerLayout drawerLayout;
	/**
	 * Public and static; it starts as NEWS, and onSwitch sets it to NEWS again when the news item
	 * is picked.
	 */
	static public String viewType = MainActivity.NEWS;
	private ActionBarDrawerToggle drawerToggle;
	private ViewAnimator viewAnimator;
	private LinearLayout linearLayout;
	private ShareActionProvider shareActionProvider;
	private int res = R.mipmap.ic_launcher;

	/**
	 * Each title is both the label shown in the side menu and the key that onSwitch matches on, so
	 * renaming one changes the item's label and its dispatch together.
	 */
	public static final String HOME = "Calendar";
	public static final String DEL = "Calendar Settings";
	public static final String ADD = "Add New Event";
	public static final String TODAY = "The Day Today";
	public static final String HOLIDAYDETAIL = "Holiday Details";
	public static final String NEWS = "Trending News";
	/**
	 * Request code shared by showDialog in onSwitch and by onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 999;

	/**
	 * Static instance reused across menu switches; onNewIntent, onSwitch and the date listener all
	 * act on whichever instance is stored here.
	 */
	public static HomeFragment homeFragment;
	/**
	 * Position of the last menu pick; onNewIntent reuses it as the vertical start of the reveal,
	 * and it stays 0 until the menu is first used.
	 */
	int currPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Created first so that createMenuList can read its text size and the ViewAnimator
		// receives it as the initial screen.
		homeFragment = new HomeFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, homeFragment).commit();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// A transparent scrim leaves the content behind an open drawer undimmed.
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		linearLayout = (LinearLayout) findViewById(R.id.left_drawer);
		// Taps on the drawer's empty area close the drawer.
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
			}
		});

		// The toggle must exist before onPostCreate calls syncState; its slide callback reads
		// viewAnimator, which is assigned at the end of this method.
		setActionBar();
		createMenuList();
		createFirebaseSubscription();
		viewAnimator = new ViewAnimator<>(this, list, homeFragment,
				drawerLayout, this);
	}

	/**
	 * Subscribes to a messaging topic; any exception is printed and swallowed so startup
	 * continues.
	 */
	private void createFirebaseSubscription() {
		try {
			FirebaseMessaging.getInstance().subscribeToTopic(
					"calendarHolidayCalendarI");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createMenuList() {
		// The font is loaded from assets only once and kept in a static field of HomeFragment,
		// which the news rows also reuse.
		if (HomeFragment.typeface == null) {
			HomeFragment.typeface = Typeface.createFromAsset(this.getAssets(),
					Constants.ttfFile);
		}
		// Menu text is 7 units smaller than the calendar text: a text size of 20 gives 13.
		int size = homeFragment.getTextSize() - 7;
		SlideMenuItem menuItem = new SlideMenuItem(HOME,
				android.R.drawable.ic_menu_my_calendar,
				HomeFragment.typeface, size);
		list.add(menuItem);

		menuItem = new SlideMenuItem(TODAY,
				android.R.drawable.ic_menu_my_calendar, HomeFragment.typeface,
				size);
		list.add(menuItem);

		menuItem = new SlideMenuItem(HOLIDAYDETAIL,
				android.R.drawable.ic_menu_info_details, HomeFragment.typeface,
				size);
		list.add(menuItem);

		menuItem = new SlideMenuItem(NEWS,
				android.R.drawable.ic_menu_info_details, HomeFragment.typeface,
				size);
		list.add(menuItem);

		menuItem = new SlideMenuItem(ADD,
				android.R.drawable.ic_input_add, HomeFragment.typeface, size);
		list.add(menuItem);

		menuItem = new SlideMenuItem(DEL,
				android.R.drawable.ic_menu_info_details, HomeFragment.typeface,
				size);
		list.add(menuItem);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A submitted search only shows a toast telling the user to use the suggestion list.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			Toast.makeText(
					this,
					"Check suggestion list while searching: "
							+ intent.getStringExtra(SearchManager.QUERY),
					Toast.LENGTH_LONG).show();
		} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			// The last path segment is parsed as a number and used to look up a holiday name in
			// CitySuggestionProvider.holidays; a non-numeric segment throws NumberFormatException.
			Uri uri = intent.getData();
			String holidayIndex = uri.getLastPathSegment();
			int month = 0;
			int date = 0;
			// The year defaults to 2020 and becomes 2021 only when the name is found in the second
			// map.
			int year = 2020;
			String holidayName = CitySuggestionProvider.holidays.get(Integer
					.parseInt(holidayIndex));
			String key = null;
			for (Map.Entry<String, String> entry : homeFragment.holidayMap2020
					.entrySet()) {
				if (entry.getValue().equals(holidayName)) {
					key = entry.getKey();
					// Keys are a month name and a day separated by one space: the first token goes
					// through Constants.getMonthInt, and the second is parsed as the day further
					// down.
					month = Integer.parseInt(Constants.getMonthInt(key.split(" ")[0]));
					break;
				}
			}
			if (key == null) {
				for (Map.Entry<String, String> entry : homeFragment.holidayMap2021
						.entrySet()) {
					if (entry.getValue().equals(holidayName)) {
						key = entry.getKey();
						month = Integer.parseInt(Constants.getMonthInt(key.split(" ")[0]));
						year = 2021;
						break;
					}
				}

				// A name found in neither map leaves the screen unchanged.
				if (key == null) {
					return;
				}
			}
			date = Integer.parseInt(key.split(" ")[1]);

			// currPos, the last menu position, serves as the reveal's vertical origin.
			replaceFragment(homeFragment, currPos);
			try {
				// Subtracting 1 gives the zero-based month that DatePickerDialog also reports. If
				// the call throws, it is retried once with the next year, and a second failure is
				// only printed.
				Utility.showCalendarForDate(year, month - 1, date, homeFragment);
			} catch (Exception e) {
				try {
					Utility.showCalendarForDate(year + 1, month - 1, date, homeFragment);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

	}

	/**
	 * Method to set custom action bar on activity
	 */
	private void setActionBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The toggle links the toolbar's drawer button to the drawer, and its callbacks decide
		// when the menu views are built and cleared.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Emptying the container on close lets onDrawerSlide rebuild and reanimate the
				// items the next time the drawer opens.
				linearLayout.removeAllViews();
				linearLayout.invalidate();
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
				// Menu content is requested once the drawer is more than 60% open, and only while
				// the container is empty, so one slide does not add the items twice.
				if (slideOffset > 0.6 && linearLayout.getChildCount() == 0)
					viewAnimator.showMenuContent();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after state restore so the drawer indicator matches whether the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle can update itself for the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about:
			Intent intent = new Intent(this, About.class);
			startActivity(intent);
			return true;
		case R.id.like:
			// Opens the app's store listing through a market URI.
			Intent goToMarket = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.apps.indiacalendar"));
			startActivity(goToMarket);
			return true;
		case R.id.exit:
			exitApp();
			return true;
		// Any other id is reported as handled without further action.
		default:
			return true;
		}
	}

	/**
	 * Returning false from both callbacks keeps the SearchView's default behaviour, so a submit is
	 * passed on as a search intent using the searchable configuration set in onCreateOptionsMenu.
	 */
	SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			return false;
		}
	};

	private MenuItem searchMenuItem;
	private SearchView mSearchView;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		getMenuInflater().inflate(R.menu.activity_menu, menu);

		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(menu.findItem(R.id.search));
		searchView.setOnQueryTextListener(listener);

		// Get the SearchView and set the searchable configuration
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// The searchable configuration is looked up for this activity itself, so searches and
		// suggestions are routed back to it.
		SearchableInfo info = searchManager.getSearchableInfo(new ComponentName(this, MainActivity.class));
		searchView.setSearchableInfo(info);
		// Keeps the search field expanded instead of collapsed to an icon.
		searchView.setIconifiedByDefault(false);

			// Reach the text field inside the SearchView's internal layout to style it
			LinearLayout ll = (LinearLayout) searchView.getChildAt(0);
			// Indices 0, then 2, then 1, then 0 follow the SearchView's nested layouts down to its
			// text field; these casts depend on that exact nesting.
			ll = (LinearLayout) ll.getChildAt(2);
			ll = (LinearLayout) ll.getChildAt(1);
			AutoCompleteTextView searchText = (AutoCompleteTextView) ll.getChildAt(0);
			searchText.setTextColor(Color.WHITE);
			searchText.setHintTextColor(Color.WHITE);
			searchText.setDropDownBackgroundResource(R.drawable.aaa);

		// The provider must be assigned before setIntent, which installs its share intent.
		shareActionProvider = (ShareActionProvider) MenuItemCompat
				.getActionProvider(menu.findItem(R.id.menu_item_share));
		String appPackageName = this.getPackageName();
		String msg = "Hey, check this nice and simple India holiday calendar app at https://play.google.com/store/apps/details?id=" + appPackageName;
		setIntent(msg);

		return true;
	}

	/**
	 * Overloads Activity.setIntent by parameter type. It builds a plain-text send intent carrying
	 * the given text and installs it as the share action's intent.
	 */
	private void setIntent(String appLink) {
		Intent myIntent = new Intent(Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		myIntent.putExtra(Intent.EXTRA_TEXT, appLink);
		shareActionProvider.setShareIntent(myIntent);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Each item's title is rewrapped in a white colour span every time the menu is prepared.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			String title = item.getTitle().toString();
			Spannable spannable = new SpannableString(title);
			spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			item.setTitle(spannable);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Destruction also ends the whole process through exitApp.
		exitApp();
	}

	public void exitApp() {
		finish();
		// After finish, the process is killed outright, so nothing else in this process keeps
		// running.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Reveals the content frame with a 500 ms circular animation starting at the left edge at
	 * height topPosition. It puts the given screen's bitmap on the overlay view and replaces the
	 * frame's fragment, adding the change to the back stack. Exceptions are printed and swallowed,
	 * and the argument is returned either way.
	 */
	private ScreenShotable replaceFragment(ScreenShotable screenShotable,
			int topPosition) {
		try {
			this.res = R.mipmap.ic_launcher;
			View view = findViewById(R.id.content_frame);
			// The final radius is the frame's larger side: a 1080 by 1920 frame gives 1920.
			int finalRadius = Math.max(view.getWidth(), view.getHeight());

			SupportAnimator animator = ViewAnimationUtils
					.createCircularReveal(view, 0, topPosition, 0,
							finalRadius);
			animator.setInterpolator(new AccelerateInterpolator());
			animator.setDuration(500);

			View viewOv = findViewById(R.id.content_overlay);
			Drawable d = new BitmapDrawable(getResources(), screenShotable.getBitmap());
			viewOv.setBackgroundDrawable(d);
			animator.start();

			// The cast requires every ScreenShotable passed here to be a support Fragment; a
			// failed cast lands in the catch below.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, (Fragment) screenShotable)
					.addToBackStack(null).commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenShotable;
	}

	@Override
	public ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position) {
		// Saved so that a later view intent in onNewIntent reveals from the same position.
		currPos = position;
		try {
			switch (slideMenuItem.getName()) {
			case HOME:
				// A missing instance is recreated; an existing one is moved to today's year and
				// zero-based month before it is shown.
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
				} else {
					Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					homeFragment.setGoToMonth(year, month);
				}
				screenShotable = replaceFragment(homeFragment, position);
				homeFragment.refreshCalendar();
				return screenShotable;
			case TODAY:
				return replaceFragment(new TodayHolidayDetailsFragment(), position);

			case DEL:
				return replaceFragment(new Manage(), position);

			case ADD:
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
				} else {
					Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					homeFragment.setGoToMonth(year, month);
				}
				screenShotable = replaceFragment(homeFragment, position);
				homeFragment.refreshCalendar();
				// Opens the managed dialog built in onCreateDialog; the chosen date goes to
				// datePickerListener.
				showDialog(DATE_DIALOG_ID);
				return screenShotable;
			case HOLIDAYDETAIL:
				return replaceFragment(new AllHolidayFragment(), position);

			case NEWS:
				viewType = NEWS;
				return replaceFragment(new VratKathaFragment(), position);
			default:
				return replaceFragment(new HomeFragment(), position);
			}
		} catch (Exception e) {
			// Any exception while switching shows a fresh HomeFragment instead of the shared one.
			return replaceFragment(new HomeFragment(), position);
		}
	}

	@Override
	public void onBackPressed() {
		// Pops one entry from the platform fragment manager's back stack when it has any;
		// otherwise the default back handling runs.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void disableHomeButton() {
		getSupportActionBar().setHomeButtonEnabled(false);

	}

	@Override
	public void enableHomeButton() {
		// Re-enabling the home button also closes the drawer.
		getSupportActionBar().setHomeButtonEnabled(true);
		drawerLayout.closeDrawers();

	}

	@Override
	public void addViewToContainer(View view) {
		// Item views built by the ViewAnimator go into the drawer container, which onDrawerClosed
		// empties.
		linearLayout.addView(view);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// onCreateDialog runs the first time this id is shown, so the picker's initial date is the
		// date of that first request.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		// Any other id gets no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			try {
				// DatePicker months are zero-based, the same form onNewIntent passes after
				// subtracting one; failures are only printed.
				Utility.showCalendarForDate(selectedYear, selectedMonth, selectedDay, homeFragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
