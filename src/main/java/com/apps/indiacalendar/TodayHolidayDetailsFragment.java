/*
 * Shows today's date and details for today's events. It builds a key of a three-letter month
 * prefix and a zero-padded day, looks it up with Utility.getHolidayForDay in the month's holidays
 * held by HomeFragment.instance, and hands the non-empty '#'-separated names, along with the
 * detail text view, to WikiFetchDetailsTask. When no name is found it shows a notice and passes
 * the weekday name instead. A banner ad is loaded below, and the screenshot hooks do nothing.
 */
package com.apps.indiacalendar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.fragment.WikiFetchDetailsTask;
import com.apps.indiacalendar.utils.Constants;
import com.apps.indiacalendar.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class TodayHolidayDetailsFragment extends Fragment implements ScreenShotable {
    private View rootView;
    public AdView adView;

    /**
     * Read when the fragment object is built, so HomeFragment.instance must already be set by
     * then.
     */
    final HomeFragment inst = HomeFragment.instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_today, container, false);

        // Any setup error is logged and the inflated view is still returned, possibly only partly
        // filled.
        try {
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

    public void initializeView(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        GregorianCalendar now = new GregorianCalendar();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        // Built without zero padding, e.g. day 5 of month 1 gives "5/1/" plus the year; the format
        // below still parses it, and the Date exists only to get the weekday name through "EEEE".
        String dateS = dayOfMonth + "/" + month + "/" + year;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = format.parse(dateS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dayName = new SimpleDateFormat("EEEE").format(date);

        String top = "<b>Date: </b><u>" + dayOfMonth + "/" + month + "/" + year + "</u>";
        // The key is the first three letters of Constants.getMonthName(month) plus a two-digit
        // day, so day 5 gives the prefix followed by " 05".
        String today = Constants.getMonthName(month).substring(0, 3) + " " + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        String holidayForDay = Utility.getHolidayForDay(today, inst.holidayOfTheMonth);

        TextView detailT = (TextView) this.rootView.findViewById(R.id.today_detail);
        TextView todayT = (TextView) this.rootView.findViewById(R.id.today_top);
        todayT.setTextColor(Color.parseColor("#ffffff"));
        todayT.setTextSize(inst.getTextSize()+1);
        todayT.setText(Html.fromHtml(top));
        todayT.setTypeface(HomeFragment.typeface);

        detailT.setTextColor(Color.parseColor("#ffffff"));
        // The hint shows while the detail text is empty.
        detailT.setHint("Loading . . . ");
        detailT.setTextSize(inst.getTextSize());
        setBody(detailT,holidayForDay,dayName);

        detailT.setTypeface(HomeFragment.typeface);
        // Needed so links in the detail text can be tapped.
        detailT.setMovementMethod(LinkMovementMethod.getInstance());


        try {

            adView = (AdView) this.rootView.findViewById(R.id.adView1);
            // Ad setup errors are caught and logged so the rest of the screen stays usable.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adView.loadAd(adRequest);

            // Visibility follows the ad: shown when loaded or opened, GONE on failure so its space
            // collapses.
            adView.setAdListener(new AdListener() {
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
        }catch(Exception e1){
            e1.printStackTrace();
        }

    }

    /**
     * holidayForDay must be non-null, since it is split directly. Empty pieces are dropped, so
     * "#A##B" yields A and B. With nothing left, the raw text is shown after a notice and the
     * weekday name becomes the single entry to fetch.
     */
    private void setBody(TextView detailT, String holidayForDay, String dayName) {
        String[] holidayList=holidayForDay.split("#");
        LinkedList<String> filteredList = new LinkedList<String>();
        for(String s:holidayList){
            if(s!=null && s.length()>0) filteredList.add(s);
        }
        if(filteredList.size()==0){
            detailT.setText(Html.fromHtml("<i>There seems to be no event configured, please add if it got missed in the calendar !</i><br/><br/>"+holidayForDay));
            filteredList.add(dayName);
        }


        try {
            // Creation or start errors are logged and the view keeps its notice or hint.
            WikiFetchDetailsTask task = new WikiFetchDetailsTask(filteredList, detailT,inst.getTextSize()-1,true,true);
            task.execute();
        }catch(Exception e1){
            e1.printStackTrace();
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
