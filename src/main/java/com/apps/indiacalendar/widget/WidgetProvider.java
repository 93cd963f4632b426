/*
 * Draws each instance of the holiday widget. For every widget id it binds the list view to
 * WidgetService and sets a shared click template that opens LoremActivity for list rows. It also
 * makes the header and the refref view open MainActivity, and titles the header with the stored
 * country. A broadcast with the SYNC_CLICKED action instead rebuilds the widget layout for every
 * instance of this provider, with refref wired to send that broadcast again.
 */
package com.apps.indiacalendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.RemoteViews;

import com.apps.indiacalendar.MainActivity;
import com.apps.indiacalendar.R;
import com.apps.indiacalendar.database.DatabaseHandler;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Extras key that LoremViewsFactory writes for each row and LoremActivity reads.
     */
    public static String EXTRA_HOLIDAY = "";
    private static final String SYNC_CLICKED = "automaticWidgetSyncButtonClick";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            Intent svcIntent = new Intent(context, WidgetService.class);

            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);

            // Putting the intent's own URI in its data makes each widget's service intent
            // distinct, since intent equality ignores extras; without it, instances could share
            // one factory.
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews widget =
                    new RemoteViews(context.getPackageName(),
                            R.layout.widget);

            widget.setRemoteAdapter(appWidgetIds[i], R.id.words, svcIntent);
            // Rows add their fill-in extras to this template, so one PendingIntent serves the
            // whole list.
            widget.setPendingIntentTemplate(R.id.words, PendingIntent.getActivity(context, 0,
                    new Intent(context, LoremActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

            Intent clickIntent = new Intent(context, MainActivity.class);
            PendingIntent clickPI = PendingIntent
                    .getActivity(context, 0,
                            clickIntent,
                            0);
            widget.setOnClickPendingIntent(R.id.refref, clickPI);
            widget.setOnClickPendingIntent(R.id.upcoming_text, clickPI);
            widget.setTextViewText(R.id.upcoming_text, Html.fromHtml("<big><u>Holidays - </u>" + getCountry(context) + "</big>"));


            appWidgetManager.updateAppWidget(appWidgetIds[i], widget);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SYNC_CLICKED.equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget);
            // Targets all instances of this provider rather than a single id.
            ComponentName watchWidget = new ComponentName(context, WidgetProvider.class);

            remoteViews.setOnClickPendingIntent(R.id.refref, getPendingSelfIntent(context, SYNC_CLICKED));
            appWidgetManager.updateAppWidget(watchWidget, remoteViews);

        }
        // Passing every broadcast on lets AppWidgetProvider dispatch the standard update, delete
        // and enable events.
        super.onReceive(context, intent);
    }

    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    private String getCountry(Context context) {
        String country = "India";
        try {
            DatabaseHandler db = new DatabaseHandler(context);
            country = db.getMetaValue("country");
        } catch (Exception e) {
            // Falls back to "India" when the metadata lookup throws.
            country = "India";
        }
        return country;
    }
}
