/*
 * Base Unity activity that forwards lifecycle and activity-result callbacks to optional plugin
 * singletons. A subclass turns plugins on by setting the static flags in Init, which runs after
 * super.onCreate and before any flag is read. onCreate then fetches each enabled plugin into its
 * field, and the later callbacks reach only plugins whose fields are non-null. The notification
 * helper is bound to this activity in every case.
 */
package com.telbenex.unityutil;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerNativeActivity;

/*
	Main Base class that contains the main hook points of your game.
	It is optional to extend it in your main unity activity class.
*/
public class GGUnityActivityBase extends UnityPlayerNativeActivity
{

    /**
     * These flags are static, so their values persist across activity instances in the same
     * process and must be set before onCreate reads them.
     */
    public static boolean inAppActive = false;
    public static boolean playServicesActive = false;
    public static boolean isFacebookActive = false;
    public static boolean isFacebookAuthenticationActive = false;
    public static boolean isFacebookFriendRequestActive = false;
    public static boolean isGameCircleActive = false;
    public static boolean isAmazonInAppActive = false;

    protected void Init() {
    }

    protected GGGooglePlayServices ggPlay;
    protected GGFacebook ggFacebook;
    protected GGFacebookAuthentication ggFBAuthentication;
    protected GGAmazonGameCircle ggGameCircle;
    protected GGAmazonInAppPurchase ggAmazonInApp;
    protected GGFacebookFriendsRequest ggFBRequest;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Override point for setting the flags above before they are checked.
        Init();

        // In-app purchase is reached through its singleton on each call rather than through a
        // field, so the later callbacks check the flag again.
        if(inAppActive) GGInAppPurchase.instance().onCreate(this);

        if(playServicesActive) {
        }
        if(isFacebookActive) {
            ggFacebook = GGFacebook.instance();
            ggFacebook.onCreate(this, savedInstanceState);
        }
        if(isFacebookAuthenticationActive) {
            ggFBAuthentication = GGFacebookAuthentication.instance();
            ggFBAuthentication.onCreate(this);
        }

        if(isFacebookFriendRequestActive) {
            ggFBRequest = GGFacebookFriendsRequest.instance();
            ggFBRequest.onCreate(this);
        }

        if(isGameCircleActive) {
            ggGameCircle = GGAmazonGameCircle.instance();
        }

        if(isAmazonInAppActive) {
            ggAmazonInApp = GGAmazonInAppPurchase.instance();
            ggAmazonInApp.onCreate(this);
        }

        // Makes this activity the context used for scheduling and cancelling alarms.
        GGNotifications.instance().Init(this);

    }

    protected void onStart()
    {
        super.onStart();

    }

    protected void onStop()
    {
        super.onStop();

    }

    protected void onPause()
    {
        super.onPause();
        if(ggFacebook != null) {
            ggFacebook.onPause();
        }
        if(ggFBAuthentication != null) {
            ggFBAuthentication.onPause();
        }
        if(ggGameCircle != null) {
            ggGameCircle.onPause();
        }


    }

    protected void onResume()
    {
        super.onResume();

        if(ggFacebook != null) {
            ggFacebook.onResume();
        }
        if(ggFBAuthentication != null) {
            ggFBAuthentication.onResume();
        }
        if(ggGameCircle != null) {
            ggGameCircle.onResume();
        }
        if(ggAmazonInApp != null) {
            ggAmazonInApp.onResume();
        }
    }

    protected void onDestroy()
    {

        // Plugins are torn down before super.onDestroy runs. The MoPub singleton is destroyed
        // whatever the flags are.
        if(inAppActive) GGInAppPurchase.instance().onDestroy();
        if(ggFacebook != null) {
            ggFacebook.onDestroy();
        }
        GGMoPubAndroid.instance().onDestroy();

        super.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(ggFacebook != null) {
            ggFacebook.onSaveInstanceState(outState);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {


        // The purchase helper gets the first look. When it returns true the result counts as
        // handled and super is skipped, but the plugins below are called in every case.
        if(inAppActive){
            if (!GGInAppPurchase.instance().onActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        }
        else{
            super.onActivityResult(requestCode, resultCode, data);
        }

        if(ggPlay != null)
            ggPlay.onActivityResult(requestCode,resultCode,data);
        if(ggFacebook != null) {
            ggFacebook.onActivityResult(requestCode, resultCode, data);
        }
        if(ggFBAuthentication != null) {
            ggFBAuthentication.onActivityResult(requestCode, resultCode, data);
        }
        if(ggFBRequest != null) {
            ggFBRequest.onActivityResult(requestCode, resultCode, data);
        }


    }


}
