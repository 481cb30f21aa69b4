package com.telbenex.unityutil;

import com.unity3d.player.UnityPlayer;

/**
 * Hands named events (such as Rate.Success or CloudSync.NewData) to Unity's GGNotificationCenter
 * object.
 */
public class GGNotificationCenter {
    private static GGNotificationCenter instance;

    public static GGNotificationCenter instance() {
        if (instance == null) {
            instance = new GGNotificationCenter();
        }
        return instance;
    }

    /**
     * The event name goes to Unity unchanged as the message argument.
     */
    public void send(String event) {
        UnityPlayer.UnitySendMessage("GGNotificationCenter", "OnNotification", event);
    }
}
