/*
 * Sets the base activity's feature switches: in-app purchases, Facebook authentication and friend
 * requests on, with Play Services, general Facebook and GameCircle off.
 */
package com.telbenex.tabletennis3d;

import com.telbenex.unityutil.GGUnityActivityBase;

public class GGUnityNativeActivity extends GGUnityActivityBase {
	
	@Override
	protected void Init() {
		 inAppActive = true;
	     playServicesActive = false;
	     isFacebookActive = false;
	     isGameCircleActive = false;
	     isFacebookAuthenticationActive = true;
	     isFacebookFriendRequestActive = true;
	}
}
