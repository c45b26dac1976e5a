/*
 * Builds one notification whose tap opens the caller's intent and posts it under the caller's id
 * `code`. On Android O and later it first registers a channel whose id is the builder's channel
 * id, so the notification shows under that channel. Older versions post it without a channel.
 * Posting again with the same `code` replaces the earlier notification.
 */
package com.obdalio.myphotobooknew;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import obdalio.extra.PLog;

public class Notifier {


    static StatusBarNotification[] notif;



    public static void createNotificationSimple(Context ctx,Intent intent,int icon, boolean ongoing,String id,String title,String des,int code)
    {

        PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx,id);

        builder.setSmallIcon(icon);

        builder.setOngoing(ongoing);

        builder.setContentIntent(pIntent);
        // The title becomes the content text and `des` the sub text; on O and later the same two
        // strings also become the channel's name and description.
        builder.setContentText(title);
        builder.setSubText(des);

        Notification notification = builder.build();



        NotificationManager mNotificationManager =   (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ) {

            // Registering the channel on every call is harmless: for an existing id Android keeps
            // the channel and only updates its name and description.
            NotificationChannel channel = new NotificationChannel(id, title, NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription(des);

            mNotificationManager.createNotificationChannel(channel);
            mNotificationManager.notify(code, notification);

        }
        else
        {
            PLog.print("Android is Lower");
            mNotificationManager.notify(code, notification);

        }

    }
}
