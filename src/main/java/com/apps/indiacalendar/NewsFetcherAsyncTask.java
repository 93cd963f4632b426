/*
 * Downloads news headlines from RSS feeds off the UI thread and lists them as tappable rows in a
 * TableLayout. doInBackground stores each headline and its link as one string joined by the marker
 * "oooo". It tries a first feed only when a country is set, a second feed only when the first was
 * not fetched, and a third when ten or fewer items were gathered. onPostExecute shows the shared
 * ad view and builds one row per string, styled by HomeFragment's static theme, font size and
 * typeface. Each row opens its link in a WebView inside a dialog.
 */
package com.apps.indiacalendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;
import com.apps.indiacalendar.utils.NewsFragment;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class NewsFetcherAsyncTask extends AsyncTask<String, String, List<String>> {

	TableLayout holidayView;
	String type;
	String country;
	/**
	 * Timeout in milliseconds passed to each Jsoup request.
	 */
	int timeoutvalue = 10000;
	Context context;

	/**
	 * The context is used to create the rows, the WebView and an AlertDialog, so it must be able
	 * to show dialog windows, as an activity can.
	 */
	public NewsFetcherAsyncTask(TableLayout holidayView, String type, Context context, String country) {
		this.holidayView = holidayView;
		this.type = type;
		this.country = country;
		this.context = context;
	}

	@Override
	protected void onPostExecute(final List<String> strings) {
		// The shared ad view is made visible once loading ends; any failure is ignored.
		if (HomeFragment.adView != null) {
			try {
				HomeFragment.adView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}
		populateNews(strings);
		try {
			// Refreshes the news screen when the type is either the literal "News" or
			// MainActivity.NEWS.
			if ("News".equals(type) || MainActivity.NEWS.equals(type)) {
				NewsFragment newsFragment = NewsFragment.newInstance(3);
				newsFragment.refreshNews();
			}
		} catch (Exception e) {
		}
	}

	private void populateNews(final List<String> strings) {
		// The dark theme picks one background and any other theme picks the other. Existing rows
		// are then removed, so each run replaces the list.
		if (HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())) {
			holidayView.setBackgroundResource(R.drawable.try3);
		} else {
			holidayView.setBackgroundResource(R.drawable.try2);
		}
		holidayView.removeAllViews();
		for (final String string : strings) {
			TableRow tr = new TableRow(context);
			TextView textCol = new TextView(context);
			tr.addView(textCol, new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			textCol.setClickable(true);
			textCol.setPadding(3, 0, 0, 10);
			textCol.setTextSize(HomeFragment.fontSize + 2);
			textCol.setTypeface(HomeFragment.typeface);
			// The part before "oooo" is HTML-escaped before it goes into the markup, so a "<" in a
			// headline shows as text. The font colour is white on the dark theme and black
			// otherwise.
			if (HomeFragment.theme.equals(HomeFragment.THEME.Dark.name())) {
				textCol.setText(Html
						.fromHtml("<big><font color='#FFFFFF'>&sect; </font><font color='#FFFFFF'>"
								+ TextUtils.htmlEncode(string.split("oooo")[0]) + "</font></big>"));

			} else {
				textCol.setText(Html
						.fromHtml("<big><font color='#000000'>&sect; </font><font color='#000000'>"
								+ TextUtils.htmlEncode(string.split("oooo")[0]) + "</font></big>"));

			}
			textCol.setClickable(true);
			String url = "http://news.google.com";
			// The URL is used only when splitting gives exactly two parts. The error placeholder,
			// or a headline that itself contains "oooo", falls back to the default news address.
			if (string.split("oooo").length == 2) {
				url = string.split("oooo")[1];
			}
			final String finalUrl = url;
			textCol.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					final AlertDialog.Builder alert = new AlertDialog.Builder(
							context);
					alert.setMessage("Please press back button to close news screen!!");

					WebView webView = new WebView(context);
					webView.loadUrl(finalUrl);
					webView.setWebViewClient(new WebViewClient() {
						// Links followed inside the page load in the same WebView, so navigation
						// stays inside the dialog.
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});

					alert.setView(webView);

					alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.show();
				}
			});
			holidayView.addView(tr, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT,
					TableLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected List<String> doInBackground(String... strings) {
		List<String> newsList = new ArrayList<>();
		try {
			int count = 0;
			Document document = null;
			// Turns true only after the first feed has been fetched without throwing; with a null
			// country it stays false.
			boolean hasReal = false;
			try {
				if (country != null) {
					document = Jsoup.connect("https://timesofindia.indiatimes.com/rssfeedstopstories.cms").maxBodySize(40000).timeout(timeoutvalue).ignoreContentType(true).userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36").get();
					hasReal = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (hasReal) {
				for (Element element : document.select("item")) {
					String url = element.select("link").text();
					String headline = element.select("title").text();
					// Headlines containing "Google News", "rss" or "RSS" are skipped and not
					// counted toward the limit.
					if (headline.contains("Google News") || headline.contains("rss") || headline.contains("RSS")) {
						continue;
					}
					// Headlines of 20 characters or fewer count toward the limit but are not
					// added. With 25 items, 3 of them short and none skipped, the loop stops after
					// 20 counted items and adds 17.
					if (headline.length() > 20) {
						newsList.add(headline + "oooo" + url);
					}
					count++;
					if (count >= 20) {
						count = 0;
						break;
					}
				}
			}
			// Fall back to a second feed only when the first one could not be fetched
			if (!hasReal) {
				Document document1 = null;
				try {
					document1 = Jsoup.connect("https://feeds.feedburner.com/ndtvnews-top-stories").maxBodySize(40000).timeout(timeoutvalue).ignoreContentType(true).userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36").get();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (document1 != null) {
					count = 0;
					for (Element element : document1.select("item")) {
						String url = element.select("link").text();
						String headline = element.select("title").text();
						if (headline.contains("cnn") || headline.contains("CNN") || headline.contains("RSS") || headline.contains("rss")) {
							continue;
						}
						if (headline.length() > 20) {
							newsList.add(headline + "oooo" + url);
						}
						count++;
						if (count >= 20) {
							count = 0;
							break;
						}
					}
				}
			}
			// When ten or fewer items exist, a third feed tops the list up with at most 15 more
			// counted items, so a 10-item list can reach 25.
			if (newsList.size() <= 10) {
				count = 0;
				try {
					Document doc2 = Jsoup.connect("https://zeenews.india.com/rss/india-national-news.xml").maxBodySize(40000).timeout(timeoutvalue).userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36").get();
					for (Element element : doc2.select("item")) {
						String url = element.select("link").text();
						String headline = element.select("title").text();
						if (headline.contains("cnn") || headline.contains("CNN") || headline.contains("RSS") || headline.contains("rss")) {
							continue;
						}
						if (headline.length() > 20) {
							newsList.add(headline + "oooo" + url);
						}
						count++;
						if (count >= 15) {
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// An empty list becomes a single placeholder row.
			if (newsList.size() == 0) {
				newsList.add("Not able to connect to news server... ");
			}
		} catch (Exception e) {
			newsList.add("Not able to connect to news server... ");
			e.printStackTrace();
		}
		return newsList;
	}
}
