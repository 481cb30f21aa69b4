/*
 * Support helpers for a Unity game: store and publisher links per build type, rate, like and
 * feedback pages, an exit prompt, keep-screen-on, and installed-app and connectivity checks. UI
 * actions post a Runnable to the main looper of the current Unity activity, because dialogs and
 * window flags must be changed on the UI thread. The methods that open a page first check for an
 * active network and show a dialog instead when there is none. Rate and like successes go to
 * GGNotificationCenter only after the view intent has started.
 */
package com.telbenex.unityutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

/**
 * Various app support features
 */
public class SupportMenu {


    /**
     * Integer codes compared by getAppStoreUrl and getPublisherAppStoreUrl; buildTypeFromString
     * maps store names to them.
     */
    public static final int BUILD_TYPE_PLAY = 0;
    public static final int BUILD_TYPE_AMAZON = 1;
    public static final int BUILD_TYPE_SAMSUNG = 2;

    /**
     * Value returned by getBuildType; the URL methods take their build type as a parameter
     * instead.
     */
    private int buildType = BUILD_TYPE_PLAY;

    /**
     * Event names sent through GGNotificationCenter.
     */
    public static final String EVENT_TYPE_LIKE_SUCCESS = "Like.Success";
    public static final String EVENT_TYPE_RATE_SUCCESS = "Rate.Success";

    /**
     * Starts empty and changes only through setAppIconUrl.
     */
    private String appIconUrl = "";

    public void setBuildType(int buildType){
        this.buildType = buildType;
    }

    public SupportMenu(){}

    public static SupportMenu instance()
    {
        if( myInstance == null )
            myInstance = new SupportMenu();
        return myInstance;
    }

    private static SupportMenu myInstance = null;

    public String getApplicationName(Context context) {
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo( context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // Null when the package lookup fails; otherwise the application label cast to String.
        return (String) (ai != null ? pm.getApplicationLabel(ai) : null);
    }

    public void showExit(){
        if(getContext() != null){
            // Posting to the main looper lets callers on other threads, such as Unity's, open the
            // dialog.
            Handler mainHandler = new Handler(getContext().getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    // finish() acts on whichever activity is current when the
                                    // button is pressed.
                                    getContext().finish();
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }
                        }
                    };


                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Exit?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }
            });
        }
    }

    public void dissableScreenSleep() {
        if(getContext() != null){
            Handler mainHandler = new Handler(getContext().getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Keeps the screen on while this window is visible; the flag stays until it is
                    // cleared.
                    getContext().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    public void showNoInternetDialog(){
        Handler mainHandler = new Handler(getContext().getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("No internet connection.");
                builder.setMessage("Please connect to internet first.");
                // Lets the back key dismiss the dialog; the OK button only cancels it.
                builder.setCancelable(true);

                builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Matching ignores case. Null or unknown strings fall back to BUILD_TYPE_PLAY.
     */
    public int buildTypeFromString(String buildType){
        // For example, "Amazon" gives 1 and "kindle" gives 0.
        int type = BUILD_TYPE_PLAY;
        if("play".equalsIgnoreCase(buildType))
            type = BUILD_TYPE_PLAY;
        else if("amazon".equalsIgnoreCase(buildType))
            type = BUILD_TYPE_AMAZON;
        else if("samsung".equalsIgnoreCase(buildType))
            type = BUILD_TYPE_SAMSUNG;

        return type;
    }

    public void showRateApp(String buildType) {
        if (getContext() != null) {
            // When offline only the dialog is shown, and no event is sent.
            if (!isNetworkConnected()) {
                showNoInternetDialog();
            } else {


                Handler mainHandler = new Handler(getContext().getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Uri marketUri = Uri.parse(getAppStoreUrl(getContext(), false, buildTypeFromString(buildType)));
                            final Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
                            getContext().startActivity(marketIntent);
                        } catch (final ActivityNotFoundException e) {
                            //Handle error here if a store application can't be found
                            return;
                        }

                        // Reached only when startActivity did not throw, so the event means the
                        // store page was opened, not that a rating was left.
                        GGNotificationCenter.instance().send(EVENT_TYPE_RATE_SUCCESS);

                    }
                });
            }
        }
    }

    public String getStoreUrl(String buildType, boolean browseFormat){
        // Builds the link for this app's own package, with the string mapped as in
        // buildTypeFromString.
        return getAppStoreUrl(getPackageName(), browseFormat, buildTypeFromString(buildType));
    }

    public void openStoreUrl(final String packageName, final String buildType) {
        if (getContext() != null) {
            if (!isNetworkConnected()) {
                showNoInternetDialog();
            } else {
                Handler mainHandler = new Handler(getContext().getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Works like showRateApp but for any package, and sends no event.
                            final Uri marketUri = Uri.parse(getAppStoreUrl(packageName, false, buildTypeFromString(buildType)));
                            final Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
                            getContext().startActivity(marketIntent);
                        } catch (final ActivityNotFoundException e) {
                            //Handle error here if a store application can't be found
                            return;
                        }
                    }
                });
            }
        }
    }

    public void openPublisherStoreUrl(final String publisherName, final String buildType) {
        if (getContext() != null) {
            if (!isNetworkConnected()) {
                showNoInternetDialog();
            } else {
                Handler mainHandler = new Handler(getContext().getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing store app is swallowed, and nothing else happens in that
                            // case.
                            final Uri marketUri = Uri.parse(getPublisherAppStoreUrl(publisherName, buildTypeFromString(buildType)));
                            final Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
                            getContext().startActivity(marketIntent);
                        } catch (final ActivityNotFoundException e) {
                            //Handle error here if a store application can't be found
                        }
                    }
                });
            }
        }
    }

    public boolean isAppInstalled(String packageName) {
        if (getContext() == null) {
            return false;
        }
        PackageManager pm = getContext().getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which becomes
            // false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public void showFacebookLike() {
        if (getContext() != null) {
            if (!isNetworkConnected()) {
                showNoInternetDialog();
            } else {
                Handler mainHandler = new Handler(getContext().getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Uri marketUri = Uri.parse(getLikeUrl());
                            final Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
                            getContext().startActivity(marketIntent);
                        } catch (final ActivityNotFoundException e) {
                            //Handle error here if a store application can't be found
                            return;
                        }

                        // Sent only after the page was launched.
                        GGNotificationCenter.instance().send(EVENT_TYPE_LIKE_SUCCESS);

                    }
                });
            }
        }
    }

    public String getLikeUrl() {
        return "http://www.facebook.com/examplestudio";
    }


    public String getAppIconUrl(){
        return appIconUrl;
    }

    public void setAppIconUrl(String iconUrl){
        appIconUrl = iconUrl;
    }

    public String getAppStoreUrl(Context context, boolean browseFormat, int buildType) {
        return getAppStoreUrl(context.getPackageName(), browseFormat, buildType);
    }

    public String getInternalPath() {
        String path = getContext().getBaseContext().getFilesDir().getAbsolutePath();
        // The fallback builds the conventional app data path from the package name.
        if (path == null || path == "")
            path = "/data/data/" + getPackageName() + "/files";
        return path;
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    public String getPublisherAppStoreUrl(final String publisherName, int buildType) {
        return buildType == BUILD_TYPE_SAMSUNG ?
                String.format("samsungapps://SellerDetail/%s", publisherName) : buildType == BUILD_TYPE_AMAZON ? String.format("amzn://apps/android?s=%s", publisherName) :
                String.format("market://search?q=pub:%s", publisherName);
    }

    public String getAppStoreUrl(final String packageName, boolean browseFormat, int buildType) {
        return  buildType == BUILD_TYPE_AMAZON ? String.format("amzn://apps/android?p=%s", packageName) :
                !browseFormat && buildType == BUILD_TYPE_SAMSUNG ? String.format("samsungapps://ProductDetail/%s", packageName) :
                        browseFormat  ? String.format("https://play.google.com/store/apps/details?id=%s", packageName) : String.format("market://details?id=%s", packageName);
    }

    public Activity getContext() {
        // Methods here read the current Unity activity on each call; no activity is cached.
        return UnityPlayer.currentActivity;
    }

    public int getBuildType(){
        return buildType;
    }

    public boolean isNetworkConnected() {
        // Only checks that an active network exists, not that it can reach the internet.
        ConnectivityManager cm = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        return cm.getActiveNetworkInfo() != null;
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            // False for mobile or other network types, and false when offline.
            return ni.getType() == ConnectivityManager.TYPE_WIFI;
        } else {
            return false;
        }
    }

    public void showFeedbackWebPage(String webPageUrl) {
        if (getContext() != null) {
            if (!isNetworkConnected()) {
                showNoInternetDialog();
            } else {
                Handler mainHandler = new Handler(getContext().getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The given URL is opened as it is, and a missing handler is ignored
                            // without notice.
                            final Uri marketUri = Uri.parse(webPageUrl);
                            final Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
                            getContext().startActivity(marketIntent);
                        } catch (final ActivityNotFoundException e) {
                            //Handle error here if a store application can't be found
                            return;
                        }

                    }
                });
            }
        }
    }

}
