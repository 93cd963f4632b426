/*
 * Robolectric tests of push and network-backed screens. They cover how
 * HolidayFirebaseMessagingService turns data messages into notifications and picks the screen they
 * open, how NotificationActivity shows a linked page and its image and shares a screenshot, the
 * Today screen, and the folding holiday details list. They also cover the news table and the
 * console output of Main.main. Pages are fetched through the web setup that AppTestCase installs
 * before each test, and waitFor polls until background loads finish.
 */
package com.apps.indiacalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.apps.indiacalendar.utils.Main;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics mode has Robolectric draw with real graphics, as the screenshot taken for
 * sharing needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushAndWebJobsTest extends AppTestCase {

    @Test
    public void pushMessageBecomesANotificationOpeningItsClickActionScreen() {
        HolidayFirebaseMessagingService service = Robolectric.setupService(HolidayFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("title", "Diwali")
                .addData("body1", "Festival of lights").addData("body2", "Sweets <b>today</b>")
                .addData("click_action", "com.apps.indiacalendar.NOTIFICATION").build());
        // The notification's pending intent carries the raw body2 text as "body", and its
        // click_action resolves to NotificationActivity.
        Intent open = shadowOf(latestNotification().contentIntent).getSavedIntent();
        assertEquals("Sweets <b>today</b>", open.getStringExtra("body"));
        assertEquals(NotificationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(open, 0).activityInfo.name);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        assertEquals("Diwali", texts(screen.findViewById(R.id.notification_detail)).trim());
        // The screen shows body2 with its HTML tags removed.
        assertEquals("Sweets today", texts(screen.findViewById(R.id.notificationText)).trim());

        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("title", "Holi")
                .addData("body1", "Colours").build());
        assertEquals(MainActivity.class.getName(),
                shadowOf(latestNotification().contentIntent).getSavedIntent().getComponent().getClassName());

        // a message without title and body1 still becomes a notification, and its screen opens
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("body2", "Sweets")
                .addData("click_action", "com.apps.indiacalendar.NOTIFICATION").build());
        // A message without title and body1 gets no notification title, but its screen still shows
        // body2.
        open = shadowOf(latestNotification().contentIntent).getSavedIntent();
        assertEquals(null, latestNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
        screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        assertEquals("Sweets", texts(screen.findViewById(R.id.notificationText)).trim());
    }

    private static Notification latestNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 of the manager's list is taken as the latest notification.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void notificationWithALinkShowsThePageItsImagesAndSharesAScreenshot() throws Exception {
        // The body is a link, so the screen loads that page's text, while imageL names the image
        // to show.
        Intent open = new Intent("com.apps.indiacalendar.NOTIFICATION").putExtra("title", "Long weekend")
                .putExtra("body", "https://www.jagran.com/holiday-story.html")
                .putExtra("imageL", "https://www.jagran.com/holiday.png");
        final NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        // Both the page text and the image must be loaded; waitFor tries up to 200 times, 50 ms
        // apart.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(screen.findViewById(R.id.notificationText)).contains("Offices across the country")
                        && ((ImageView) screen.findViewById(R.id.notificationImage)).getDrawable() != null;
            }
        });
        screen.findViewById(R.id.notification_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps a send intent whose stream is the screenshot, served from the app's
        // file provider as shared_images/imageHL.png.
        Uri image = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.apps.indiacalendar.fileprovider/shared_images/imageHL.png", image.toString());
    }

    @Test
    public void theDayTodayShowsTheWeekdaysArticleOrTheDetailsOfTodaysEvents() throws Exception {
        launch();
        tapMenu(MainActivity.TODAY);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity.findViewById(R.id.today_detail)).contains("Origins of the Days of the Week");
            }
        });
        String today = texts(activity.findViewById(R.id.today_detail));
        // With no event today, the screen says so and still shows the weekday article.
        assertTrue(today.contains("There seems to be no event configured"));
        assertTrue(today.contains(" is the day of the week between "));

        launch();
        // Today's month and day in 2020 fall in a supported year, so an event can be added there.
        String todayIn2020 = "2020" + new SimpleDateFormat("-MM-dd").format(new Date());
        addEvent(todayIn2020, "Christmas Day");
        tapCell(todayIn2020);
        // The event is also marked, so today has both an added and a marked name.
        popup().findViewById(R.id.popup_mark).performClick();
        idle();
        tapMenu(MainActivity.TODAY);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity.findViewById(R.id.today_detail)).contains("Origins of the Days of the Week");
            }
        });
        today = texts(activity.findViewById(R.id.today_detail));
        // The article for the event's name is shown, and the "^~" marker does not appear in the
        // text.
        assertTrue(today.contains("observed on 25 December"));
        assertFalse(today.contains("^~"));
    }

    @Test
    public void holidayDetailsFetchOnTapAndFoldOnSecondTap() throws Exception {
        launch();
        // The added event makes the list hold a user entry whose name ends in "^~".
        addEvent("2021-11-04", "Diwali/Deepavali Observance");
        tapMenu(MainActivity.HOLIDAYDETAIL);
        ListView list = (ListView) activity.findViewById(R.id.all_holidays_content);
        // List items read "date<:>name"; the first tap fetches details into the row.
        final TextView row2021 = tap(list, "25 Dec 2021<:>Christmas Day");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row2021.getText().toString().contains("observed on 25 December");
            }
        });
        tap(list, "25 Dec 2021<:>Christmas Day");
        // A second tap folds the row back to its date and name on two lines.
        assertEquals("25 Dec 2021\nChristmas Day", row2021.getText().toString());

        // no page for the whole name: the shorter names are tried; an event's name is looked up translated
        for (String item : new String[] { "4 Nov 2021<:>Diwali (Deepavali)", "4 Nov 2021<:>Diwali/Deepavali Observance^~" }) {
            final TextView diwali = tap(list, item);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return diwali.getText().toString().contains("Origins of the Days of the Week");
                }
            });
            assertTrue(diwali.getText().toString().contains("festival of lights"));
        }

        final TextView row2020 = tap(list, "26 Jan 2020<:>Republic Day");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row2020.getText().toString().contains("gazetted holiday with a grand parade");
            }
        });
        // The 2020 row gets its article, with no apology text.
        assertFalse(row2020.getText().toString().contains("Sorry"));
    }

    /**
     * Searches the items one by one, scrolls to the match and lets layout settle. The row's child
     * index subtracts the first visible position, because the list holds views only for visible
     * rows.
     */
    private static TextView tap(ListView list, String item) {
        int position = 0;
        while (!item.equals(list.getAdapter().getItem(position))) {
            position++;
        }
        list.setSelection(position);
        settle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, 0);
        idle();
        return (TextView) row;
    }

    @Test
    public void trendingNewsListsTheFeedsHeadlinesAndOpensTheStory() throws Exception {
        launch();
        tapMenu(MainActivity.NEWS);
        // Headlines are listed as rows of this table.
        final TableLayout news = (TableLayout) activity.findViewById(R.id.vrat_katha_detail);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(news).contains("Monsoon reaches Kerala two days ahead of schedule");
            }
        });
        assertTrue(texts(news).contains("Kite festival draws record crowds in Ahmedabad"));
        // A headline from the feed must not be listed.
        assertFalse(texts(news).contains("Parliament winter session"));
        news.getChildAt(0).performClick();
        ((android.view.ViewGroup) news.getChildAt(0)).getChildAt(0).performClick();
        View story = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("https://timesofindia.indiatimes.com/india/monsoon-kerala.cms",
                shadowOf((android.webkit.WebView) story).getLastLoadedUrl());
    }

    @Test
    public void holidayTableToolPrintsTheIndiaBlock() throws Exception {
        // System.out is captured and restored in finally, even when Main.main throws.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // The India block starts with "###India", followed by one line per day with its date,
        // weekday and name.
        assertTrue(printed.toString().contains("###India\nJan 26 Mon Republic Day\nAug 15 Mon Independence Day\n"));
    }
}
