/*
 * Posts a reminder notification when its broadcast arrives, using the intent's extras for the
 * activity class to open, the title and the text. The class name is resolved by reflection into
 * the target of a PendingIntent, the channel is created on API 26 and later, and the notification
 * is posted under a fixed id.
 */
package com.telrilix.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.telrilix.easyenglish.R;

public class AppOpenReminder extends BroadcastReceiver {

    /**
     * Used both as the channel id and as the channel the builder posts to, so the two always
     * match.
     */
    public final String TAG = getClass().getSimpleName();
    int notIcon = R.drawable.icon;
    String notContentText = "Its been a while you opened the app..";
    String notTicker = "English Tenses";
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        Bundle bundle = intent.getExtras();
        String activityClass;
        // The intent must carry extras, since the bundle is used without a check; getString yields
        // null for a missing key.
        activityClass = bundle.getString("Class");
        Class<?> cls = null;
        try {
            cls = Class.forName(activityClass);
        } catch (ClassNotFoundException e) {
        }
        notTicker = bundle.getString("NotificationTitle");
        notContentText = bundle.getString("NotificationText");

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification shows only on a channel; TAG names it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(TAG, notTicker,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder reuse one PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, cls), flags);
        // The fixed id 0 means a new reminder replaces any earlier one still shown, and
        // auto-cancel removes it once tapped.
        nm.notify(0, new NotificationCompat.Builder(context, TAG)
                .setSmallIcon(notIcon)
                .setContentTitle(notTicker)
                .setContentText(notContentText)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }


}
