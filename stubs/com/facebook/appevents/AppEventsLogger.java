// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). App-event tracking, logged.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    /**
     * Only logs; the SDK also reports the app activation to Facebook.
     */
    public static void activateApp(Context context) {
        Log.d("AppEventsLogger", "activateApp " + context.getPackageName());
    }

    public static void deactivateApp(Context context) {
        Log.d("AppEventsLogger", "deactivateApp " + context.getPackageName());
    }
}
