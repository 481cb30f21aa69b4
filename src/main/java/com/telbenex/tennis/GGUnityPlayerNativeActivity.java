/*
 * Extends Unity's native player activity so that the in-app purchase singleton is set up on
 * create, torn down on destroy, and gets first claim on every activity result. Unlike the table
 * tennis activities, no Giftiz calls are made.
 */
package com.telbenex.tennis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telbenex.unityutil.GGInAppPurchase;
import com.unity3d.player.UnityPlayerNativeActivity;

public class GGUnityPlayerNativeActivity extends UnityPlayerNativeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("CustomActivity", "native onCreate");
        GGInAppPurchase.instance().onCreate(this);
    }
    

    @Override
    protected void onDestroy() {
        // Runs before the superclass teardown, the reverse of onCreate, which registers after
        // super.
        GGInAppPurchase.instance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A false return means the purchase helper did not consume the result, so Unity receives
        // it.
        if (GGInAppPurchase.instance().onActivityResult(requestCode, resultCode, data) == false) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
