// Stand-in for the Amazon Mobile Ads SDK (an ad service, not rebuilt here). Keeps the application key that ads are requested with.
package com.amazon.device.ads;

public class AdRegistration {
    private static String appKey;

    public static void setAppKey(String key) {
        appKey = key;
    }
}
