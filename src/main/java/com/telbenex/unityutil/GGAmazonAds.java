/*
 * Wraps one Amazon interstitial ad for callers that reach it through a static singleton.
 * loadInterstitial sets the app key and starts a load on the main thread. The listener callbacks
 * set adReadyToShow when a load succeeds or fails, and showInterstitial shows a ready ad once.
 * adReadyToShow ties these together: an ad that is loading or loaded blocks a new load, and
 * showing clears the flag so the next load call builds a fresh ad.
 */
package com.telbenex.unityutil;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class GGAmazonAds extends DefaultAdListener {
	public static final String TAG = "GGAmazonAds";
	public static GGAmazonAds instance;

	private InterstitialAd interstitialAd;
	/**
	 * Set true only by onAdLoaded; cleared on load failure, when a new ad is built, and when one
	 * is shown.
	 */
	protected boolean adReadyToShow;

	public Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	@Override
	public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
		adReadyToShow = true;
		Log.d(TAG, "Ad Ready to show");
	}

	@Override
	public void onAdFailedToLoad(final Ad ad, final AdError error) {
		adReadyToShow = false;
		Log.d(TAG, "Ad Failed To Load");
	}

	@Override
	public void onAdDismissed(final Ad ad) {
	}

	public static GGAmazonAds instance() {
		if (instance == null) {
			instance = new GGAmazonAds();
		}
		return instance;
	}

	public void loadInterstitial(String appKey) {
		Log.d(TAG, "Load Interstitial " + appKey);
		AdRegistration.setAppKey(appKey);
		// A new ad is built only when none exists, or when the current one is neither loading nor
		// loaded and waiting. For example, after showInterstitial clears the flag, the next call
		// replaces the ad.
		if (interstitialAd == null
				|| (interstitialAd.isLoading() == false && adReadyToShow == false)) {
			adReadyToShow = false;
			interstitialAd = new InterstitialAd(getActivity());
			interstitialAd.setListener(this);
			// loadAd runs later on the main looper and reads the field then, so it loads whichever
			// ad is current at that moment.
			Handler mainHandler = new Handler(getActivity().getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					interstitialAd.loadAd();
				}
			});
		}
	}

	public void showInterstitial() {
		if (adReadyToShow && interstitialAd != null) {
			// Cleared before posting, so a second call made before the ad appears finds it not
			// ready and does nothing.
			adReadyToShow = false;
			Handler mainHandler = new Handler(getActivity().getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					interstitialAd.showAd();
				}
			});
		}
	}

	public boolean isReady() {
		return interstitialAd != null && adReadyToShow;
	}
}
