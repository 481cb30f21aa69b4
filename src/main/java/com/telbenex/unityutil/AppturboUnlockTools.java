/*
 * Reports whether any of three fixed package names is installed on the device. The check goes
 * through the package manager of Unity's current activity. A lazily created singleton exposes it
 * as IsPromoUser.
 */
package com.telbenex.unityutil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class AppturboUnlockTools {
	private static AppturboUnlockTools myInstance;

	/**
	 * Created on first call and then reused; no locking is applied.
	 */
	public static AppturboUnlockTools instance() {
		if (myInstance == null) {
			myInstance = new AppturboUnlockTools();
		}
		return myInstance;
	}
	
	public Activity getContext(){
		return UnityPlayer.currentActivity;
	}

	public boolean IsPromoUser() {
		return AppturboUnlockTools.isAppturboUnlockable(getContext());
	}

	/**
	 * A null context returns false without querying; names are compared ignoring case, and the
	 * first match ends the scan.
	 */
	public static boolean isAppturboUnlockable(Context c) {
		if (c != null) {
			// Flag 0 requests only basic PackageInfo, which is enough to read packageName.
			List<PackageInfo> packs = c.getPackageManager().getInstalledPackages(
					0);
			for (PackageInfo pi : packs) {
				if (pi.packageName.equalsIgnoreCase("com.appturbo.appturboCA2015")) {
					return true;
				} else if (pi.packageName.equalsIgnoreCase("com.appturbo.appoftheday2015")) {
					return true;
				} else if (pi.packageName.equalsIgnoreCase("com.appturbo.appofthenight")) {
					return true;
				}
				
			}
		}
		return false;
	}
}
