package com.telbenex;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part for the game activity named by -Dactivity, carrying it through
 * create, start, resume, pause, resume and destroy, with Android's log and the messages Unity
 * would receive on the console.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        // Sends Android logging to the console, next to the Unity messages printed below.
        ShadowLog.stream = System.out;
        // Throws NullPointerException when -Dactivity is unset, and ClassCastException when the
        // class is not an Activity.
        Class<? extends Activity> activity =
                Class.forName(System.getProperty("activity")).asSubclass(Activity.class);
        // The second resume runs the resume path again after a pause.
        Robolectric.buildActivity(activity).create().start().resume().pause().resume().destroy();
        System.out.println("Unity received " + UnityPlayer.messages.size() + " message(s):");
        for (String message : UnityPlayer.messages) {
            System.out.println("  " + message);
        }
    }
}
