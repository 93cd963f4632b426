/*
 * Shows one pushed message whose parts arrive as the launching Intent's extras "title", "body",
 * "imageS" and "imageL". The title is rendered as HTML, the two images are downloaded off the main
 * thread, and the body is either HTML text or a web address whose page is fetched with Jsoup and
 * cut down to its paragraph text. Both kinds of background work run in AsyncTask inner classes
 * that write their result into the view given to their constructor, in onPostExecute. A share
 * button saves the visible content as a PNG in the cache directory and offers it to other apps
 * through a FileProvider URI. Text sizes come from getTextSize, which scales the static fontSize
 * by device type and screen width.
 */
package com.apps.indiacalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.indiacalendar.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Base size shared by every instance and the static getTextSize overload; phones add 5 to it
     * and tablets double it before any narrow-screen scaling.
     */
    public static int fontSize = 16;
    // Add a AdView
    public AdView adView = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // The extras Bundle is dereferenced directly, so a launch must carry one; an absent key
        // only yields null, which the checks below handle.
        Bundle extras = getIntent().getExtras();
        String title=(String)extras.get("title");
        String body=(String)extras.get("body");
        String imageS=(String)extras.get("imageS");
        String imageL=(String)extras.get("imageL");

        TextView detailT = (TextView) findViewById(R.id.notification_detail);
        ImageView shareImg = (ImageView) findViewById(R.id.notification_share);
        ImageView closeImg = (ImageView) findViewById(R.id.notification_close);
        ImageView homeImg = (ImageView) findViewById(R.id.holiday_app);
        TextView detailBody = (TextView) findViewById(R.id.notificationText);
        ImageView notiImg = (ImageView) findViewById(R.id.notificationImage);
        ImageView notiTopImg = (ImageView) findViewById(R.id.notificationTop);


        // The large image is fetched only when a non-empty URL is given; otherwise the main image
        // view keeps whatever the layout set.
        if(imageL!=null && imageL.length()>0) {
            SetNotificationImageBitmapTask task = new SetNotificationImageBitmapTask(notiImg, imageL);

            task.execute();
        }
        detailT.setTextColor(Color.parseColor("#ffffff"));
        // The title is kept two units larger than the body text set further down.
        detailT.setTextSize(getTextSize()+2);
        detailT.setText(title == null ? null : Html.fromHtml(title));

        // The small image goes to the top view; with no URL the launcher icon is used as that
        // view's background instead.
        if(imageS!=null && imageS.length()>0) {

            SetNotificationImageBitmapTask task1 = new SetNotificationImageBitmapTask(notiTopImg, imageS);
            task1.execute();

        }else {
            notiTopImg.setBackgroundResource(R.mipmap.ic_launcher);

        }
        detailBody.setTextColor(Color.parseColor("#00FF7F"));
        detailBody.setTextSize(getTextSize());

        // For a link body the text view stays empty until SetNotificationBodyTask finishes, so the
        // movement method is set right away and also covers the link that task appends.
        setBody( detailBody,  body);
        detailBody.setMovementMethod(LinkMovementMethod.getInstance());

        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bitmap bitmap = null;


                // Captures the activity's content view through its drawing cache; createBitmap
                // copies the cache, so the cache can be turned off right after without losing the
                // image.
                View v1 = getWindow().getDecorView().findViewById(android.R.id.content);
                v1.setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                v1.setDrawingCacheEnabled(false);

                // Every share overwrites the same cacheDir/images/imageHL.png; if the directory or
                // write fails, the click ends here and nothing is shared.
                try {
                    File file = new File(getApplicationContext().getCacheDir(), "images");
                    file.mkdirs();
                    FileOutputStream fOut = new FileOutputStream(file + "/imageHL.png");
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                File image = new File(getApplicationContext().getCacheDir(), "images");
                File newFile = new File(image,"imageHL.png");

                // FileProvider only resolves files under paths configured for this authority, so
                // the authority string and the cache "images" folder have to stay in step with
                // that configuration or this call throws.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.apps.indiacalendar.fileprovider", newFile);

                if(contentUri !=null) {

                    Intent shareIntent = new Intent();
                    // The read-permission flag lets the chosen app open the content URI, and the
                    // MIME type is asked of the provider, which derives it from the .png name.
                    shareIntent.setAction(Intent.ACTION_SEND)
                     .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                     .setDataAndType(contentUri, getContentResolver().getType(contentUri))
                     .putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, "Choose an app"));

                }




            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides finishing this screen, this ends the whole app process.
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        homeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started on top; this activity stays in the back stack.
                Intent intent = new Intent(NotificationActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Wrapped so that a missing ad view or an ad error is only logged and the screen still
        // opens.
        try {
            adView = (AdView) findViewById(R.id.adView1);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adView.loadAd(adRequest);

            // Visibility follows the ad's state: shown once loaded or opened, GONE on failure so
            // the banner takes no space.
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

    private void setBody(TextView detailBody, String holidayForDay) {
        if(holidayForDay!=null && holidayForDay.length()>0){

            if(holidayForDay.startsWith("http") || holidayForDay.startsWith("www")){
                SetNotificationBodyTask task=new SetNotificationBodyTask(detailBody,holidayForDay.startsWith("www") ? "https://" + holidayForDay : holidayForDay);
                task.execute();

            }else {
                detailBody.setText(Html.fromHtml(holidayForDay));
            }

        }
    }

    /**
     * Downloads a bitmap through Utility.getBitmapfromUrl using the URL from the constructor; the
     * execute() arguments are ignored. Any exception is swallowed, so onPostExecute then sets a
     * null bitmap and the view shows no image.
     */
    private class SetNotificationImageBitmapTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView view;
        private String url;

        public SetNotificationImageBitmapTask(ImageView view, String url) {
            this.view=view;
            this.url=url;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap=null;
            try{
                bitmap = Utility.getBitmapfromUrl(url);
            }catch(Exception e){

            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            view.setImageBitmap(bitmap);
        }




    }

    /**
     * Turns a web page into short HTML: the text of its <p> elements, or of its <pre> elements
     * when it has no <p>, each followed by <br>, then a link back to the page.
     */
    private class SetNotificationBodyTask extends AsyncTask<String, Void, String> {

        private TextView view;
        private String url;

        public SetNotificationBodyTask(TextView view, String url) {
            this.view=view;
            this.url=url;
        }

        @Override
        protected String doInBackground(String... strings) {
            String body="";
            int count=0;
            try{
                // sendRequest returns null on any failure; the select call then throws, which the
                // catch below absorbs, leaving only the link in the body.
                Document doc = sendRequest(url);
                Elements paratags = doc.select("p");
                if(paratags.size()==0){
                    paratags=doc.select("pre");
                }
                for (Element paratag : paratags) {
                    // The check runs before appending, so paragraphs at count 0 through 10 are
                    // kept: at most 11.
                    if(count>10)break;
                    body=body+paratag.text()+"<br>";
                    count=count+1;
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            // Appended in every case, so even a failed fetch shows a clickable way to the source.
            body=body+"<br> Click here for detail info <a href='"+url+"'>" +url+"</a>";


            return body;
        }

        /**
         * Caps the body at 100000 bytes and waits up to 8 seconds. Redirects are turned off so
         * that a 3xx reply is seen here; its Location header is then fetched by calling this
         * method again, and that result replaces the one parsed from the 3xx reply. Any exception
         * is logged and null is returned.
         */
        private Document sendRequest(String url) {
            Document parsedDoc = null;
            try {
                Connection conn = Jsoup.connect(url);
                conn.maxBodySize(100000);
                conn.timeout(8000);
                conn.request().followRedirects(false);
                URI uri = new URI(url);

                // The seven-argument URI constructor quotes characters not allowed in each part,
                // so a raw space in the path becomes %20 and such addresses still fetch.
                URI encodedUri = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment());

                parsedDoc = conn.url(encodedUri.toURL()).get();
                // Integer division maps every status from 300 to 399 to 3.
                if (conn.response().statusCode() / 100 == 3) {
                    if (conn.response().header("Location") != null){
                        parsedDoc = sendRequest(conn.response().header("Location"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return parsedDoc;
        }
        @Override
        protected void onPostExecute(String body) {
            view.setText(Html.fromHtml(body));

        }

    }



    /**
     * Uses this activity as the context and the shared fontSize.
     */
    public int getTextSize() {
        return getTextSize(this, fontSize);
    }

    /**
     * Tablets get fontSize * 2 with no further scaling. Other devices start at fontSize + 5 and
     * are scaled by width / 280 only when the width is at most 280 pixels, with a floor of 11.
     * With fontSize 16: a 1080-pixel screen gives 21; a 210-pixel screen gives 21 * 0.75 = 15.75,
     * cut to 15; a 140-pixel screen gives 10.5, cut to 10, raised to 11. If a lookup throws, the
     * result is fontSize + 5, or the doubled value if the throw came after the tablet branch.
     */
    public static int getTextSize(Context context, int fontSize) {
        int textSize = fontSize + 5;
        double factor = 1;
        try {
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                textSize = fontSize * 2;
            } else {
                float screenWidth = getScreenWidth(context);
                if (screenWidth > 0) {
                    factor = screenWidth / 280.0;


                }
            }
        } catch (Exception e) {
        }

        if(factor>0 && factor<=1) {

            textSize = (int) (textSize * factor);
            if(textSize<=11){
                textSize=11;
            }
        }

        return textSize;
    }


    /**
     * Returns widthPixels of the default display, in physical pixels rather than dp, so the 280
     * limit in getTextSize is compared against pixels.
     */
    public static float getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        float width = metrics.widthPixels;
        if (windowManager != null && windowManager.getDefaultDisplay() != null) {
            return width;
        } else {
            return -1;
        }
    }


    /**
     * Standalone entry point for running outside Android: fetches one fixed article with the
     * static sendRequest and prints the text of its first six <p> elements, since the loop breaks
     * once count passes 5.
     */
    public static void main (String args[]){
            String body="";
            String url="https://www.jagran.com/politics/national-military-preparations-may-become-hurt-of-politics-over-rafale-chief-of-air-force-expresses-concern-18765083.html?src=p1";
            try{
                Document doc =   sendRequest(url);
                Elements paratags = doc.select("p");
                int count=0;
                for (Element paratag : paratags) {
                    if(count>5)break;
                    body=body+paratag.text()+"<br>";
                    count=count+1;
                }
                System.out.println(body);

            }catch(Exception e){
                e.printStackTrace();
            }

        }

        /**
         * Same steps as the inner-class sendRequest, but with a 90000-byte body cap and a 5-second
         * timeout.
         */
        private static Document sendRequest(String url) {
        Document parsedDoc = null;
        try {
            Connection conn = Jsoup.connect(url);
            conn.maxBodySize(90000);
            conn.timeout(5000);
            conn.request().followRedirects(false);
            URI uri = new URI(url);

            URI encodedUri = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment());

            parsedDoc = conn.url(encodedUri.toURL()).get();
            if (conn.response().statusCode() / 100 == 3) {
                if (conn.response().header("Location") != null){
                    parsedDoc = sendRequest(conn.response().header("Location"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedDoc;
    }


}
