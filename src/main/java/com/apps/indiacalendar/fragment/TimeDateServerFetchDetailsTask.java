/*
 * Downloads a text description for each query from a public holiday website in the background and
 * appends them all to a TextView. doInBackground submits one job per query to a two-thread pool;
 * each job looks up a path in Constants.DAY_TO_CODE_MAP, fetches the page with Jsoup, trims the
 * text and stores non-empty results in response. The background thread waits for each job in turn.
 * onPostExecute then runs on the UI thread and uses fallback text for any query with no result.
 */
package com.apps.indiacalendar.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.apps.indiacalendar.utils.Constants;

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

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TimeDateServerFetchDetailsTask extends AsyncTask<String, Void, String> {

	private List<String> queries;
	private TextView tv;
	private int size;
	/**
	 * Written by pool threads and read on the UI thread; a query with no result has no entry here.
	 */
	final Map<String, String> response = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Allows at most two page downloads at the same time.
	 */
	ExecutorService thPool = Executors.newFixedThreadPool(2);
	private boolean fromVrat = false;
	
	public TimeDateServerFetchDetailsTask(List<String> queries, TextView tv, int fontSize, boolean fromVrat) {
		this.queries = queries;
		this.tv = tv;
		this.size = fontSize;
		this.fromVrat = fromVrat;
	}

	@Override
	protected String doInBackground(String... params) {		
		List<Future<Object>> fList = new ArrayList<Future<Object>>();
		for(final String item : this.queries) {

			Future<Object> f = thPool.submit(new Callable<Object>() {
				
				@Override
				public Object call() {
					String result = getStringFromCallingTimeDateServer(item);
					if(result!= null && result.length() > 0) {
						response.put(item, result);
					}
					return null;
				}
				
				private String getStringFromCallingTimeDateServer(String query) {
					String descText = null;
					String code = Constants.DAY_TO_CODE_MAP.get(query);
					// A query with no mapped path makes no network call and later shows the
					// fallback text.
					if(code == null || code.length() == 0) {
						return descText;
					}
					String url = "https://www.timeanddate.com" + code;

					try {
						Connection conn = Jsoup.connect(url);
						// Jsoup timeout of 5 seconds per page; the caller also waits up to 15
						// seconds for each job.
						conn.timeout(5000);
						Document doc = conn.get();
						Elements body = doc.getElementsByClass("content__body--has-sidebar-left");

						for (Element div : body) {

							// If "Year Weekday Date" is found, the text is cut before it, or
							// before an earlier "Showing:". For example, markers at 120 and 300
							// give 119 and 299, which keeps the first 119 characters. If "Year
							// Weekday Date" is missing, the whole text is kept except its last
							// character.
							descText = div.children().text();							
							int showValue = descText.indexOf("Showing:") - 1;
							int calendarValue = descText.indexOf("Year Weekday Date")-1;
							
							if(showValue >= calendarValue) {
								showValue = calendarValue;
							} else {
								if(showValue <= 0) {
									showValue = calendarValue;
								}
							}
							
							if(showValue <= 0) {
								showValue = descText.length()-1;
								descText = descText.substring(0, showValue);	
							} else {
								descText = descText.substring(0, showValue);
							}							
							// Only the first element with the content class is used.
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					return descText;
				}
			});
			
			fList.add(f);
		}
		
		for(Future<Object> f : fList) {
			try {
				// A timeout or failure is printed, and that query later shows the fallback text.
				f.get(15000, TimeUnit.MILLISECONDS);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		thPool.shutdown();
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Text is one point above the given font size and black, or white when fromVrat is set.
		tv.setTextSize(size+1);
		tv.setTextColor(Color.parseColor("#000000"));
		StringBuilder sb = new StringBuilder();
		if(this.fromVrat) {
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		for(String item : this.queries) {
			String desc =  this.response.get(item);										
			if(desc == null || desc.length() <= 0) {
				desc = " Sorry! Not able to fetch the details ";
			}
			
			sb.append("<br/><b>" + item + ":</b><br/>");
			sb.append(desc);
			sb.append("<br /><br />");
		}
		
		// Appends rather than replaces, so text already in tv stays above the new section, where
		// each query is a bold heading followed by its description.
		tv.append(Html.fromHtml(sb.toString()));		
	}
	
	//some utility test code
	public static void main(String a[]) {
		try {		
			// Prints the text of the first element on one fixed page, using the same class
			// selector as the background jobs.
			Connection conn = Jsoup.connect("https://www.timeanddate.com/holidays/argentina/sixth-day-of-passover");
			Document doc = conn.get();
			Elements body = doc.getElementsByClass("content__body--has-sidebar-left");
			
			for(Element div : body) {
				System.out.println(div.text());
				break;				
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
