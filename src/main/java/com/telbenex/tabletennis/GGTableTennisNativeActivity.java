/*
 * Wires the same Giftiz and in-app purchase lifecycle calls as the non-native table tennis
 * activity, but on top of Unity's native player activity. Giftiz starts on create and follows
 * pause and resume. The purchase helper is set up on create, released on destroy, and offered
 * activity results first.
 */
package com.telbenex.tabletennis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telbenex.unityutil.GGGiftizPlugin;
import com.telbenex.unityutil.GGInAppPurchase;
import com.unity3d.player.UnityPlayerNativeActivity;

public class GGTableTennisNativeActivity extends UnityPlayerNativeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("CustomActivity", "native onCreate");
		GGGiftizPlugin.instance().startUsingGiftizWithActivity(this);
		GGInAppPurchase.instance().onCreate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GGGiftizPlugin.instance().onPauseActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GGGiftizPlugin.instance().onResumeActivity();
	}

	@Override
	protected void onDestroy() {
		// Release comes before super.onDestroy, mirroring onCreate, where setup comes after
		// super.onCreate.
		GGInAppPurchase.instance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results the purchase helper returns false for fall through to the Unity native activity.
		if (GGInAppPurchase.instance().onActivityResult(requestCode, resultCode, data) == false) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
