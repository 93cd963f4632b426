/*
 * Shows a news list page inside the pager. The fragment inflates a layout holding a table,
 * replaces its contents with a single themed "Loading" row, and then hands the table to
 * NewsFetcherAsyncTask. That task fills the table in the background for the country held by the
 * home fragment. Styling and the country come from static state on HomeFragment and MainActivity,
 * so the home fragment must exist before the list is refreshed.
 */
package com.apps.indiacalendar.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.indiacalendar.MainActivity;
import com.apps.indiacalendar.NewsFetcherAsyncTask;
import com.apps.indiacalendar.R;
import com.apps.indiacalendar.fragment.HomeFragment;

public class NewsFragment extends Fragment {

    private static final String ARG_PAGE_NUMBER = "page_number1";

    /**
     * Set in onCreateView; until then it is null and refreshNews does nothing. That is the case
     * when PageAdapter calls refreshNews right after newInstance.
     */
    public View newsView;

    public NewsFragment() {
    }


    /**
     * Stores the page position as a string argument under ARG_PAGE_NUMBER.
     */
    public static NewsFragment newInstance(int page) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_NUMBER, String.valueOf(page));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.newsView  = inflater.inflate(R.layout.fragment_page_layout, container, false);
        try {
            refreshNews();
        } catch (Exception e) {
            // the view is still returned if the news list could not be set up
        }

        return newsView;
    }

    public void refreshNews() {

        if(this.newsView == null)
            return;

        // The shared home fragment supplies the context for new views, the text size and the
        // country. If it is null the calls below throw, and onCreateView catches that.
        HomeFragment homeFragment = MainActivity.homeFragment;

        TableLayout tl = (TableLayout) newsView.findViewById(R.id.holiholi);
        ScrollView scrollView = (ScrollView)newsView.findViewById(R.id.scrollView1);

        // Clearing first means a repeated refresh shows only the new loading row instead of
        // stacking rows.
        tl.removeAllViews();

        TableRow row = new TableRow(homeFragment.calendarView.getContext());
        TextView textView = new TextView(homeFragment.calendarView.getContext());

        // One size smaller than the home fragment's text.
        textView.setTextSize(homeFragment.getTextSize()-1);

        // The dark theme uses the try3 background and white text; any other theme uses try2 and
        // black text.
        if (HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())) {
            tl.setBackgroundResource(R.drawable.try3);
            scrollView.setBackgroundResource(R.drawable.try3);

            textView.setText(Html.fromHtml("<b>&sect;  <font color='#FFFFFF'> Loading . . . </font></b>"));
        } else {
            tl.setBackgroundResource(R.drawable.try2);
            scrollView.setBackgroundResource(R.drawable.try2);

            textView.setText(Html.fromHtml("<b>&sect;  <font color='#000000'> Loading . . . </font></b>"));

        }

        if (HomeFragment.typeface != null)
            textView.setTypeface(HomeFragment.typeface);

        row.addView(textView);

        tl.addView(row, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The task receives the table itself, so whatever it adds lands in the table cleared
        // above.
        new NewsFetcherAsyncTask(tl, "News", getContext(), homeFragment._country).execute();
    }


}
