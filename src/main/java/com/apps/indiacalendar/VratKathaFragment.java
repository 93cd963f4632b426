/*
 * Fills a screen whose header, image and body depend on MainActivity.viewType. For the NEWS type
 * it shows a "Breaking News" header and the news image, then starts a NewsFetcherAsyncTask on the
 * table for the home fragment's _country. Every other type gets the week-days header, no image and
 * an emptied table. The screenshot hooks do nothing.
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
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

public class VratKathaFragment extends Fragment implements ScreenShotable {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.var_vrat_katha, container, false);
        try {
            initializeView(savedInstanceState);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Copied from the static MainActivity.viewType when the view is built; later changes there
     * only take effect when the view is created again.
     */
    private  String viewType;
    public  void initializeView(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            viewType=MainActivity.viewType;
            String topT=getTopViewString(viewType);

            TextView topView=(TextView) this.rootView.findViewById(R.id.vrat_katha_top);
            ImageView imageT=(ImageView) this.rootView.findViewById(R.id.vrat_katha_image);
            setImage(viewType,imageT);
            topView.setTextColor(Color.parseColor("#ffffff"));
            topView.setTextSize(HomeFragment.fontSize+2);
            topView.setText(Html.fromHtml(topT));
            topView.setTypeface(HomeFragment.typeface);
            TableLayout detailT=(TableLayout) this.rootView.findViewById(R.id.vrat_katha_detail);
            setBody(detailT,viewType);


    }

    private void setImage(String viewType, ImageView imageT) {
          // A switch on a String throws NullPointerException when it is null; onCreateView then
          // catches it and returns the view partly set up.
          switch (viewType){
            case MainActivity.NEWS:
                imageT.setBackgroundResource(R.drawable.news);
                break;
            default :break;
        }
   }

    private String getTopViewString(String viewType){
          // Comparing from the constant side lets a null viewType reach the week-days header
          // instead of throwing.
          if(MainActivity.NEWS.equals(viewType)) {
              return "<b><br/>Breaking News </b><br/>-click on item to see in detail<br/>";
          }else{
              return "<b><br/> History of the Week Days </b><br/>";
          }

    }
    private void setBody(TableLayout detailT, String viewType) {
        // Rows are cleared first so a rebuilt view never keeps old items while the fetch runs.
        detailT.removeAllViews();
        switch (viewType){
            case MainActivity.NEWS:
                // Gets the table, the NEWS type, the context and the home fragment's _country, so
                // MainActivity.homeFragment must be set before this runs.
                NewsFetcherAsyncTask asyncTask=new NewsFetcherAsyncTask(detailT,MainActivity.NEWS,getContext(),MainActivity.homeFragment._country);
                asyncTask.execute();
                break;

            default: break;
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
