package com.telrilix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrilix.easyenglish.R;

public class AppOpenReminder extends BroadcastReceiver {

    public final String TAG = getClass().getSimpleName();
    int notIcon = R.drawable.icon;
    String notContentText = "Its been a while you opened the app..";
    String notTicker = "English Tenses";
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        // The extras must hold "Class", "NotificationTitle" and "NotificationText"; a broadcast
        // with no extras makes bundle null and the next read throws.
        Bundle bundle = intent.getExtras();
        String activityClass;
        activityClass = bundle.getString("Class");
        Class<?> cls = null;
        try {
            // An unknown class name is swallowed here, leaving cls null.
            cls = Class.forName(activityClass);
        } catch (ClassNotFoundException e) {
        }
        // These overwrite the field defaults, and become null when the keys are absent.
        notTicker = bundle.getString("NotificationTitle");
        notContentText = bundle.getString("NotificationText");
    }


}
