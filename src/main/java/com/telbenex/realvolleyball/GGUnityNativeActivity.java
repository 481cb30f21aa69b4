/*
 * Sets the base activity's feature switches for this game: in-app purchases on, with Play
 * Services, Facebook and GameCircle off.
 */
package com.telbenex.realvolleyball;

import com.telbenex.unityutil.GGUnityActivityBase;

public class GGUnityNativeActivity extends GGUnityActivityBase {
	

	@Override
	protected void Init() {
		 inAppActive = true;
	     playServicesActive = false;
	     isFacebookActive = false;
	     isGameCircleActive = false;
	}
}
