/*
 * Turns a broadcast into a status-bar notification. putExtras stores a title, a message and an
 * activity class name on an intent, and onReceive reads them back to build a notification that
 * opens that activity when tapped. The two methods are linked only by the extras keys, so an
 * intent must be filled by putExtras before it reaches this receiver. Any failure is caught and
 * printed, so a malformed intent yields no notification rather than a crash.
 */
package com.telbenex.unityutil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class GGAlarmReceiver extends BroadcastReceiver {
    protected static final String TAG = "GGAlarmReceiver";

    /**
     * Keys shared by putExtras and onReceive; changing one without the other makes that field
     * arrive as null.
     */
    public static final String ALARM_TITLE = "alarm_title";
    public static final String ALARM_MESSAGE = "alarm_message";
    public static final String ALARM_CLASS_NAME = "alarm_className";

    public static void putExtras( Intent intent, String title, String message, String className ) {
        intent.putExtra( ALARM_TITLE, title );
        intent.putExtra( ALARM_MESSAGE, message );
        intent.putExtra( ALARM_CLASS_NAME, className );
    }


    @Override
    public void onReceive( Context context, Intent intent ) {
        try {
            Bundle bundle = intent.getExtras();
            String title = bundle.getString( ALARM_TITLE );
            String message = bundle.getString( ALARM_MESSAGE );
            String className = bundle.getString( ALARM_CLASS_NAME );

            Log.d( TAG, "Package Name " + context.getPackageName() );
            Log.d( TAG, "Class Name " + className );

            // Looks up the drawable named app_icon in the app's own package; getIdentifier returns
            // 0 if it does not exist.
            int iconId = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName() );

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder( context )
                            .setSmallIcon( iconId )
                            .setContentTitle( title )
                            .setContentText( message );

            Intent resultIntent = new Intent();
            // className must be a fully qualified activity class in this app, since the target is
            // named explicitly.
            resultIntent.setClassName( context, className );

            // Request code 0 with FLAG_UPDATE_CURRENT means that, for the same target class, an
            // existing PendingIntent is reused and updated rather than duplicated.
            PendingIntent contentIntent = PendingIntent.getActivity( context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT );

            mBuilder.setContentIntent( contentIntent );

            Notification notification = mBuilder.build();
            // Vibration and sound are ORed into the built notification's defaults, keeping any
            // defaults the builder already set.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
            // The fixed id 0 makes each new alarm notification replace the previous one instead of
            // stacking.
            mNotificationManager.notify( 0, notification );

        } catch( Exception e ) {
            // This also covers an intent with no extras, because bundle is then null and getString
            // throws; the error is only printed.
            e.printStackTrace();
        }
    }
}
