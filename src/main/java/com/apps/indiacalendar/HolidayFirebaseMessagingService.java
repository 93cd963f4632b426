/*
 * Turns the data fields of an incoming push message into a system notification. onMessageReceived
 * reads a title, two body texts, two image URLs and a click action. sendNotification builds an
 * intent from the click action or for MainActivity, downloads both images, creates the
 * notification channel on Android 8 and later, and posts the notification. The large image is
 * added as an expanded picture only when it could be loaded.
 */
package com.apps.indiacalendar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.apps.indiacalendar.utils.Utility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class HolidayFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Overwritten on every message; each field holds only the most recent message's image.
     */
    Bitmap bitmapLarge;
    Bitmap bitmapSmall;
    private static final String TAG = "FirebaseMessageService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // the notification is built from the data payload only
        String title= remoteMessage.getData().get("title");
        String body1 = remoteMessage.getData().get("body1");
        String body2 = remoteMessage.getData().get("body2");
        String imageS = remoteMessage.getData().get("image1");
        String imageL = remoteMessage.getData().get("image2");
        // A missing key gives null. Title and body1 are checked for null before HTML parsing, and
        // so is the click action.
        String clickAction = remoteMessage.getData().get("click_action");
        sendNotification(title, body1, body2, imageS, imageL, clickAction);

    }

    private void sendNotification(String title, String body1, String body2, String imageS,
                                  String imageL, final String clickAction){
        Intent intent;
       // A missing or empty click action opens MainActivity with no extras. body2 reaches only the
       // click-action target, while body1 is the text shown in the notification.
       if(clickAction!=null && clickAction.length()>0) {
            intent = new Intent(clickAction);

            // the message data is handed to the target activity as extras
           intent.putExtra("title",title);
           intent.putExtra("body",body2);
           intent.putExtra("imageS", imageS);
           intent.putExtra("imageL",imageL);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else{
            intent = new Intent(this, MainActivity.class);
        }
        // Both downloads finish inside this method, since each call returns the Bitmap, so the
        // notification is built only after them.
        bitmapSmall = Utility.getBitmapfromUrl(imageS);
            bitmapLarge = Utility.getBitmapfromUrl(imageL);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "my_channel_id_01";

        // Notification channels exist only from Android 8 (API 26); on older versions the channel
        // id has no effect and the builder's own sound settings apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Holiday Notifications",
                                                    NotificationManager.IMPORTANCE_HIGH);

        notificationChannel.setDescription("Channel description");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
        notificationChannel.enableVibration(true);
        // settings of an already existing channel are not changed by this call
        notificationManager.createNotificationChannel(notificationChannel);
        }

        // The small image becomes the large icon, and the large image is used only in the
        // big-picture style below.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setLargeIcon(bitmapSmall)/*Notification icon image*/
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title == null ? null : Html.fromHtml(title))
                        .setContentText(body1 == null ? null : Html.fromHtml(body1))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        if(bitmapLarge!=null) {
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(bitmapLarge);
            notificationBuilder.setStyle(s);
        }
        // The fixed id 0 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }
}
