/*
 * Turns incoming Firebase Cloud Messaging notifications into a system notification.
 * onMessageReceived drops data-only messages and passes the title, body and "extramsg" data value
 * to sendNotification. sendNotification fills in default texts, creates the notification channel
 * on Android 8 and later, and picks a sound from extramsg and the user's notification setting. It
 * also builds the tap intent from extramsg. All notifications share ID 1 and PendingIntent request
 * code 0, so each one replaces the last.
 */
package com.syvoro.tambolabingo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvoro.tambolabingo.privateGame.MyGames;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;

public class MyFirebaseMessagingService extends FirebaseMessagingService{

            private static final String TAG = "MyFirebaseMsgService";
            private NotificationManager notificationManager;
            private static final String ADMIN_CHANNEL_ID ="Tambola";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("FCM",""+remoteMessage);
        // Messages without a notification payload are ignored entirely, even if they carry data.
        if (remoteMessage.getNotification() == null) return;
        // extramsg is null when the data payload lacks that key, and sendNotification then uses
        // the default CommonScreen route.
        sendNotification(remoteMessage.getNotification().getBody(),remoteMessage.getData().get("extramsg"),remoteMessage.getNotification().getTitle());

    }

    /**
     * Registers the "Tambola" channel at low importance with red lights and vibration. It relies
     * on notificationManager having been set, which sendNotification does just before calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels(){
        CharSequence adminChannelName = getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = getString(R.string.notifications_admin_channel_description);

        NotificationChannel adminChannel;
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody,String extra,String title) {


        // A missing or blank title or body falls back to a fixed welcome text.
        if (title==null||title.equalsIgnoreCase("")){
            title="Welcome to Tambola !!";
        }
        if (messageBody==null||messageBody.equalsIgnoreCase("")){
            messageBody="Play with your family and friends.";
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; the builder below names the channel ID on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels();

        }



        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setContentTitle(title);
        builder.setContentText(messageBody);
        builder.setSmallIcon(R.drawable.icon);
        builder.setAutoCancel(true);
        SharedPreferences sharedPreferences=getSharedPreferences("play", Context.MODE_PRIVATE);
        try {
            // A sound is set only when the "notification" preference is "Y", which is the default.
            // An extra equal to "invite", ignoring case, gets the invite tone; everything else
            // gets the general one.
            if ("invite".equalsIgnoreCase(extra)) {
                if (sharedPreferences.getString("notification", "Y").equalsIgnoreCase("Y")) {
                    builder.setSound(Uri.parse("android.resource://" + getPackageName()
                            + "/" + R.raw.bingoinvite));
                }
            } else {
                if (sharedPreferences.getString("notification", "Y").equalsIgnoreCase("Y")) {
                    builder.setSound(Uri.parse("android.resource://" + getPackageName()
                            + "/" + R.raw.notification));
                }
            }
        }catch (Exception e){e.printStackTrace();}



        Intent intent = null;
        if (extra!=null){
            if(extra.contains("com."))
            {
                intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="+extra));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
            else  if(extra.contains("www."))
            {
                if (!extra.contains("http://")&&!extra.contains("https://")){
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://" + extra));
                }else {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(extra));
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else if (extra.contains("public")){

                intent = new Intent(this, PublicGames_Listing.class);
                intent.putExtra("Activity","PublicGames_Listing");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
            else if (extra.contains("invite")){

                intent = new Intent(this, MyGames.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }else {
                intent = new Intent(this, CommonScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }else {

            intent = new Intent(this, CommonScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }
        // Every route carries the body as "NotificationMessage".
        intent.putExtra("NotificationMessage",messageBody);
        // Because the request code is fixed at 0 and FLAG_UPDATE_CURRENT is set, the latest
        // notification's extras overwrite those of any earlier pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // With the fixed ID 1, each notification replaces the one currently shown instead of
        // stacking.
        notificationManager.notify(1, builder.build());

    }


}
