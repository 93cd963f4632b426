/*
 * Looks up a short description for each query in the background and appends the combined results
 * to a TextView as HTML. doInBackground translates each query and submits one job per query to a
 * three-thread pool; each job tries the local dictionary first and then the Wikipedia extracts API
 * with shorter and shorter titles, storing its text in the shared response map. It then waits up
 * to 15 seconds for each job and shuts the pool down, so each task instance can run only once.
 * onPostExecute, on the UI thread, turns the map into HTML and appends it to the view.
 */
package com.apps.indiacalendar.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.apps.indiacalendar.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WikiFetchDetailsTask extends AsyncTask<String, Void, String> {

    /**
     * Original, untranslated query strings; they are also the keys of response, so onPostExecute
     * can look results up by them.
     */
    private List<String> queries;
    private TextView tv;
    /**
     * Base text size; the view is set to this plus one.
     */
    private int size;
    /**
     * Picks the output layout: queries in list order, white text and the day-history trailer,
     * instead of map order in black.
     */
    private boolean fromVrat;
    private boolean addQueryInTextView;
    /**
     * Written by the pool threads and read on the UI thread, so it is wrapped as a synchronized
     * map.
     */
    final Map<String, String> response = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Created per task and shut down at the end of doInBackground.
     */
    ExecutorService thPool = Executors.newFixedThreadPool(3);
    
    public WikiFetchDetailsTask(List<String> queries, TextView v, int size, boolean fromVrat,boolean addQueryInTextView){
        this.queries = queries;
        this.tv = v;
        this.size =size;
        this.fromVrat = fromVrat;
        this.addQueryInTextView = addQueryInTextView;
    }
    
    private boolean needWikiForSearch(String query){
        return true;
    }
    
    /**
     * Returns the index just past the first "day", or -1. Example: "republic day parade" gives 9 +
     * 3 = 12, which cuts the title to "republic day".
     */
    private  int getIndexForQuery(String query){
        int i=-1;
        if(query.contains("day")){
            i = query.indexOf("day")+3;
        }
        return i;
    }

    @Override
    protected String doInBackground(String... params) {
        List<Future<?>> list = new ArrayList<Future<?>>();

        // Each job writes response under the raw q, while the lookups use the translated query.
        for(final String q: queries) {
            final String query = Constants.translateQuery(q.trim());
            Future<?> submit = this.thPool.submit(new Callable<Object>() {

                public Object call() {

                    String result = Constants.getDetailsFromDictionary(query);

                    try {
                        // A dictionary result of zero or one character counts as missing and falls
                        // back to Wikipedia.
                        if(result == null || result.length()<=1)
                            result = getStringFromCallingWikipedia(result, query);
                        // A usable result that is longer than 2500 characters is cut to 2500.
                        // Redirect, disambiguation and deprecation notices are left uncut.
                        if(result.length()>query.length() && !result.contains("is a redirect from") && !result.contains(" may refer to:") && !result.contains(" has been deprecated")&& result.length()>2500)
                            result = result.substring(0,2500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    response.put(q, result);
                    return null;
                }

                // Builds a title q1 and tries the dictionary, then Wikipedia. If the text is weak,
                // it tries each comma part on its own, then only the first two words of q1, then
                // only the first word. Weak means no longer than the title, or a redirect,
                // disambiguation or deprecation notice.
                private String getStringFromCallingWikipedia(String result, String query) {
                    query = query.trim();
                    // The index is found on the lowercase text but applied to the original string,
                    // so both need the same length.
                    int i = getIndexForQuery(query.toLowerCase());
                    String q1 = "";
                    // Without "day" the title is at most three words with a trailing space.
                    // Example: "rama navami festival puja" gives "rama navami festival ".
                    if(i==-1){
                        // use at most the first three words
                        String[] words= query.split(" ");
                        int index =0;
                        for(String word : words){
                            if(index>=3)
                                break;
                            q1+= word+" ";
                            index++;
                        }
                    }else{
                        q1= query.substring(0,i);
                    }
                    try {
                        q1 = Constants.translateQuery(q1);
                        result = Constants.getDetailsFromDictionary(q1);
                        if(result==null || result.length()==0) {
                            JSONObject json = readJsonFromUrl("https://en.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&titles=" + URLEncoder.encode(q1));
                            json = json.getJSONObject("query").getJSONObject("pages");
                            // The API keys pages by page id. A missing title comes back under
                            // "-1", which leaves result unchanged.
                            String k = json.keys().next();
                            if (!k.equals("-1"))
                                result = json.getJSONObject(k).getString("extract");
                        }
                    } catch (Exception e) {
                    }
                    // Guards the length and contains checks below against a null from the
                    // dictionary or a failed lookup.
                    if(result==null) result = "";
                    // The comma split runs only when the result is weak, the query has a comma and
                    // the query does not contain that word.
                    if((result.length()>query.length() && !result.contains("is a redirect from") && !result.contains(" may refer to:") && !result.contains(" has been deprecated")) || query.contains("केवल") || query.split(",").length<=1) {

                    } else {
                        // look up each comma separated part on its own
                        StringBuilder sb = new StringBuilder();
                        for(String qq : query.split(",")) {
                            try {
                                qq = Constants.translateQuery(qq.trim().replace("(", "").replace(")",""));
                                result = Constants.getDetailsFromDictionary(qq);
                                if(result==null || result.length()==0) {
                                    JSONObject json = readJsonFromUrl("https://en.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&titles=" + URLEncoder.encode(qq));
                                    json = json.getJSONObject("query").getJSONObject("pages");
                                    String k = json.keys().next();
                                    if (!k.equals("-1"))
                                        result = json.getJSONObject(k).getString("extract");
                                }
                                if(result==null || result.length()==0){
                                    result = "Sorry, unable to fetch details . . .";
                                }
                                // Each part becomes a bold heading with its text. A failed part
                                // gets a fixed apology, so the combined result is never empty
                                // while any part succeeded.
                                sb.append("<b>").append(qq).append("</b>").append(":").append(result).append("<br>");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        result = sb.toString();
                    }

                    // Last fallbacks, in order: the first two words of q1, then its first word.
                    // The second runs only if the first still leaves a weak result.
                    String[] q1Splitted = q1.split(" ");
                    if(result.length()<=q1.length()  || result.contains("is a redirect from") || result.contains(" may refer to:") || result.contains(" has been deprecated")){
                        if(q1Splitted.length>1) {
                            try {
                                JSONObject jsonObject = readJsonFromUrl("https://en.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&titles=" + URLEncoder.encode(q1.split(" ")[0]+" "+q1.split(" ")[1]));
                                jsonObject = jsonObject.getJSONObject("query").getJSONObject("pages");
                                String k = jsonObject.keys().next();
                                if (!k.equals("-1"))
                                    result = jsonObject.getJSONObject(k).getString("extract");
                            } catch (Exception e) {

                            }
                        }
                        if(result.length()<=q1.length()  || result.contains("is a redirect from") || result.contains(" may refer to:") || result.contains(" has been deprecated")) {
                            try {
                                JSONObject jsonObject = readJsonFromUrl("https://en.wikipedia.org/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&titles=" + URLEncoder.encode(q1.split(" ")[0]));
                                jsonObject = jsonObject.getJSONObject("query").getJSONObject("pages");
                                String k = jsonObject.keys().next();
                                if (!k.equals("-1"))
                                    result = jsonObject.getJSONObject(k).getString("extract");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return result;
                }
            });
            list.add(submit);
        }
        
        // Waits for each job in submit order, up to 15 seconds each. A timeout is only logged: the
        // job keeps running, and its entry may be missing when onPostExecute reads the map.
        for(Future<?> future : list){
            try {
                future.get( 15000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        thPool.shutdown();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground returns.
        tv.setSingleLine(false);
        tv.setTextSize(size + 1);
        tv.setTextColor(Color.parseColor("#000000"));
        StringBuilder s = new StringBuilder();
        if(fromVrat) {
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            for (String q : queries) {
                // An empty or missing entry gets a generic apology, so every query produces a
                // block.
                if (response.get(q) != null && response.get(q).length() > 0) {
                    String info = response.get(q);
                    if(addQueryInTextView){
                        s.append("<b><u>" + q); s.append(" : </u></b>");
                    }
                    s.append("<br/><br/>"); s.append(info); s.append("<br /><br />");
                } else {
                    String info = " Sorry! Not able to fetch the details ";
                    if(addQueryInTextView){
                        s.append("<b><u>" + q); s.append(" : </u></b>");
                    }
                    s.append("<br/><br/>"); s.append(info); s.append("<br /><br />");
                }
            }
            s.append(Constants.dayHistory1); s.append(Constants.dayHistory2);
        } else {
            // Iterating a synchronized map's entry set needs a manual lock on the map, because a
            // late pool thread may still call put.
            synchronized (response) {
                for(Map.Entry<String, String> d : response.entrySet()){
                    String info = " Sorry! Not able to fetch the details for '"+d.getKey()+"'";
                    if(d.getValue()!=null && d.getValue().length()>0)
                        info = d.getValue();
                    if(addQueryInTextView){
                        s.append("<b><u>" + d.getKey()); s.append(" : </u></b>");
                    }
                    s.append("<br/><br/>"); s.append(info); s.append("<br /><br />");
                }
            }
        }
        
        
        // Appends rather than replaces, so text already in the view stays.
        tv.append(Html.fromHtml( s.toString()));
    }
    /**
     * Reads one char at a time until the reader returns -1 at end of stream.
     */
    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    /**
     * Decodes the body as UTF-8 and closes the stream in finally, even when parsing throws.
     */
    public static JSONObject readJsonFromUrl(String url) throws Exception {
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            return new JSONObject(jsonText);
        } finally {
            is.close();
        }
    }
}
