/*
 * Sets the base activity's feature switches so that Amazon in-app, Facebook and GameCircle are on,
 * while general in-app and Play Services are off.
 */
package com.telbenex.realvolleyball;

import com.telbenex.unityutil.GGUnityActivityBase;

public class GGUnityNativeActivityAmazon extends GGUnityActivityBase {
	
	@Override
	protected void Init() {
		 inAppActive = false;
	     playServicesActive = false;
	     isFacebookActive = true;
	     isGameCircleActive = true;
	     isAmazonInAppActive = true;
	}
}
