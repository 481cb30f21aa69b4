// Stand-in for the Unity engine's player (com.unity3d.player), which does not run here. It holds
// the current activity and records each message the Java side sends to a Unity game object.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent so far, in order, as "gameObject.method(message)". */
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        Log.i("UnityPlayer", "UnitySendMessage " + line);
        messages.add(line);
    }
}
