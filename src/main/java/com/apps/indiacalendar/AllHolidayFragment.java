/*
 * Shows a list of holidays or events from Utility.getAllHolidays, with each row drawn as two white
 * lines, and expands a tapped row in place by starting a background fetch for details.
 * onCreateView inflates the layout and hands it to initializeView, which builds the header, the
 * list adapter, the click handler and the banner ad. Every text size and the row typeface come
 * from HomeFragment. A second tap on an expanded row collapses it back to its two lines.
 */
package com.apps.indiacalendar;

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
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.fragment.TimeDateServerFetchDetailsTask;
import com.apps.indiacalendar.fragment.WikiFetchDetailsTask;
import com.apps.indiacalendar.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.LinkedList;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class AllHolidayFragment extends Fragment implements ScreenShotable {
    private View rootView;
    /**
     * Read once when the fragment object is constructed; every text size on this screen is derived
     * from its getTextSize().
     */
    final HomeFragment inst = HomeFragment.instance;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView =inflater.inflate(R.layout.activity_all_holidays, container, false);
        // Any exception while building the view is printed and swallowed, so a failure leaves the
        // inflated but partly filled layout on screen instead of crashing.
        try{
            initializeView(savedInstanceState);
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initializeView(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        TextView topView = rootView.findViewById(R.id.all_holidays_top);
        topView.setTextColor(Color.parseColor("#ffffff"));
        
        // The header is three sizes above the base text size, and the rows below are one size
        // above it.
        topView.setTextSize(inst.getTextSize()+3);
        topView.setText(Html.fromHtml("<b>Details of the holidays/events </b><br/><i><u> - click on the item to fetch details </u></i>"));

        ListView holidaysList = (ListView) rootView.findViewById(R.id.all_holidays_content);

        ArrayList<String> holidayRows = new ArrayList<>();


        // Each row string must contain "<:>": the part before it becomes the first line and the
        // part after it the second, joined by a line break. A row without the separator throws
        // when index 1 is read.
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.simplerow, holidayRows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Get the Item from ListView
                View view = super.getView(position, convertView, parent);

                // Initialize a TextView for ListView each Item
                TextView tv = view.findViewById(R.id.rowTextView);
                
                // Set the text color of TextView (ListView Item)
                String textV = tv.getText().toString();
                tv.setText(Html.fromHtml("<font color='#FFFFFF'>" + textV.split("<:>")[0]
                        + "<br/></font><font color='#FFFFFF'>" +
                        textV.split("<:>")[1] + "</font>"));
                tv.setTypeface(HomeFragment.typeface);
                tv.setTextSize(inst.getTextSize()+1);

                // Generate ListView Item using TextView
                return view;
            }
        };

        holidaysList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // The tapped row's root view is cast straight to TextView, so clicks only work
                // while the simplerow root is the TextView itself.
                TextView clickedView= (TextView)v;


                String text = clickedView.getText().toString();
                // The ":-:" marker is appended on the first tap, so its presence means the row is
                // expanded; cutting the text just before it collapses the row to its original two
                // lines.
                if(text.contains(":-:")){
                    clickedView.setText(text.substring(0, text.indexOf(":-:")));

                }else {


                    // Html.fromHtml turned the "<br/>" from getView into a line break, so lines[0]
                    // is the part before "<:>" and lines[1] the part after it.
                    String[] lines = text.split("\\r?\\n");
                    // The first line picks the source: if it contains "2021" the wiki task is
                    // used, otherwise the time-date server task.
                    boolean needsFetchingFromWiki = lines[0].contains("2021");
                    // Example: a second line "Holi ~# Dhulandi^" becomes "Holi # Dhulandi" and
                    // then the trimmed queries "Holi" and "Dhulandi".
                    String query = lines[1].replace("~", "").replace("^", "");
                    String[] queryArray = query.split("#");
                    LinkedList<String> queryList = new LinkedList<>();


                    clickedView.setTextColor(Color
                            .parseColor("#FFFFFF"));

                    // The marker is appended before the task starts, so the next tap on this row
                    // always takes the collapse branch.
                    clickedView.append(Html.fromHtml(":-: <br/>"));


                    for (String eachQuery : queryArray) {
                        queryList.add(eachQuery.trim());
                    }

                    // Both tasks get the query list, the tapped view and the base text size.
                    // Failures while creating or starting them are ignored, which leaves only the
                    // marker appended.
                    try {
                        if (needsFetchingFromWiki)
                            new WikiFetchDetailsTask(queryList, clickedView, inst.getTextSize(), true, false).execute();
                        else
                            new TimeDateServerFetchDetailsTask(queryList, clickedView, inst.getTextSize(), true).execute();
                        
                    } catch (Exception ex) {

                    }
                }
                
            }
});
        
        // The adapter is filled before it is attached to the ListView; getView above depends on
        // every string carrying the "<:>" separator.
        Utility.fillListAdapterWithHolidays(Utility.getAllHolidays(
                false,inst), listAdapter);
        holidaysList.setAdapter(listAdapter);
        
        try{
            // Ad errors are caught separately, so a missing ad view or a failed request cannot
            // undo the list that is already set.
            adView = (AdView) rootView.findViewById(R.id.adView2);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            adView.loadAd(adRequest);
            // The banner is shown when an ad loads or is opened, and set to GONE when loading
            // fails, so it leaves no empty space.
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * The ScreenShotable hooks take no capture here, and getBitmap reports no bitmap.
     */
    @Override
    public void takeScreenShot() {
        
    }
    
    @Override
    public Bitmap getBitmap() {
        return null;
    }
}
