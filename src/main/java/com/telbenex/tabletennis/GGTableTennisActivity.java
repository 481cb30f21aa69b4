/*
 * Extends the Unity player activity to forward lifecycle events to two singletons. The Giftiz
 * plugin is started on create and told of each pause and resume. The in-app purchase helper is set
 * up on create, torn down on destroy, and given the first look at each activity result.
 */
package com.telbenex.tabletennis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telbenex.unityutil.GGGiftizPlugin;
import com.telbenex.unityutil.GGInAppPurchase;
import com.unity3d.player.UnityPlayerActivity;

public class GGTableTennisActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("CustomActivity", "onCreate");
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
		// The purchase helper is torn down before the superclass destroys the activity, the
		// reverse of onCreate, where it is set up after super.
		GGInAppPurchase.instance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that the purchase helper reports as unhandled (false) are passed on to the
		// Unity activity.
		if (GGInAppPurchase.instance().onActivityResult(requestCode, resultCode, data) == false) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
