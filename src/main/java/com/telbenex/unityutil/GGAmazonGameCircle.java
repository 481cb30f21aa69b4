/*
 * Exposes GameCircle leaderboards, achievements and Whispersync string storage to Unity through a
 * lazily created singleton. StartWithFeatures records the chosen feature set once and initializes
 * the client at once. After that, onResume initializes the client again whenever the set is
 * non-empty, and onPause releases it if it is initialized. The Unity-facing methods post their
 * work to the main looper of Unity's current activity and catch every exception, logging some of
 * them. The ws methods instead call the Whispersync client directly on the caller's thread.
 * Whispersync events reach other code as named notifications through GGNotificationCenter.
 */
package com.telbenex.unityutil;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.whispersync.GameDataMap;
import com.amazon.ags.api.whispersync.WhispersyncEventListener;
import com.amazon.ags.api.whispersync.model.SyncableDeveloperString;
import com.unity3d.player.UnityPlayer;

import java.util.EnumSet;

/**
 * This class can be used from Unity easily via JNI calls
 *
 */
public class GGAmazonGameCircle implements AmazonGamesCallback {
	public static final String TAG = "GGAmazonGameCircle";
	/**
	 * Names sent through GGNotificationCenter when cloud data becomes available locally and when
	 * an upload succeeds; listeners must use these exact strings.
	 */
	public static final String NOTIFICATION_NEW_DATA = "CloudSync.NewData";
	public static final String NOTIFICATION_DATA_UPLOADED = "CloudSync.DataUploaded";

	/**
	 * Null until StartWithFeatures runs; once it is non-null, later StartWithFeatures calls do
	 * nothing.
	 */
	protected EnumSet<AmazonGamesFeature> features;
	/**
	 * Follows the most recent readiness callback from GameCircle.
	 */
	protected boolean serviceReady = false;

	/**
	 * Installed on the Whispersync client on each initializing onResume; only new-data and upload
	 * events reach other code, and the other two only log.
	 */
	protected WhispersyncEventListener wsEventListener = new WhispersyncEventListener() {

		/**
		 * Called when new data from Whispersync is available locally. This can
		 * occur either at the start of the game or while the game is running.
		 * After receiving this call, the new data can be read using
		 * GameDataMap.getDeveloperString (key for data) if not set just read
		 * locally version and mark it
		 */
		@Override
		public void onNewCloudData() {
			GGNotificationCenter.instance().send(NOTIFICATION_NEW_DATA);
			Log.d(TAG, "onNewCloudData");
		}

		/**
		 * Called when data is uploaded to GC successfully
		 */
		@Override
		public void onDataUploadedToCloud() {
			GGNotificationCenter.instance().send(NOTIFICATION_DATA_UPLOADED);
			Log.d(TAG, "onDataUploadedToCloud");
		}

		/**
		 * Called when the game is calling synchronize for the first time.
		 */
		@Override
		public void onFirstSynchronize() {
			Log.d(TAG, "onFirstSynchronize");
		}

		/**
		 * Called when attempting to upload data to GameCircle but GameCircle is
		 * getting uploads too quickly. Wait for a while before calling
		 * synchronize again.
		 */
		@Override
		public void onThrottled() {
			Log.d(TAG, "onThrottled");
		}
	};

	protected Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	@Override
	public void onServiceNotReady(AmazonGamesStatus status) {
		Log.d(TAG, "Service Not Ready");
		serviceReady = false;
	}

	@Override
	public void onServiceReady(AmazonGamesClient client) {
		Log.d(TAG, "Service Ready");
		serviceReady = true;
	}

	private static GGAmazonGameCircle instance;

	public static GGAmazonGameCircle instance() {
		if (instance == null)
			instance = new GGAmazonGameCircle();
		return instance;
	}

	public void StartWithFeatures(boolean leaderboards, boolean achivements,
			boolean whispersync) {
		// Only the first call takes effect. For example, StartWithFeatures(false, false, false)
		// stores an empty set, and onResume then skips initialization on this call and every later
		// one, while any further StartWithFeatures calls are ignored.
		if (features == null) {

			features = EnumSet.noneOf(AmazonGamesFeature.class);
			if (leaderboards)
				features.add(AmazonGamesFeature.Leaderboards);
			if (achivements)
				features.add(AmazonGamesFeature.Achievements);
			if (whispersync) {
				features.add(AmazonGamesFeature.Whispersync);

			}
			// Initializes straight away instead of waiting for the next activity resume.
			onResume();
		}
	}

	public void onResume() {
		// A null or empty set skips initialization, so no Whispersync listener or pop-up location
		// is applied.
		if (features != null && features.size() != 0) {

			AmazonGamesClient.initialize(getActivity(), this, features);
			AmazonGamesClient.getWhispersyncClient().setWhispersyncEventListener(wsEventListener);
			// GameCircle pop-ups appear at the top center of the screen.
			AmazonGamesClient.getInstance().setPopUpLocation(PopUpLocation.TOP_CENTER);
		}
	}

	public void onPause() {
		// A pause before any initialization does nothing.
		if (AmazonGamesClient.isInitialized()) {
			AmazonGamesClient.release();
		}
	}

	/**
	 * Every ws accessor below looks up its named Whispersync string through this method.
	 */
	protected SyncableDeveloperString DeveloperString(String name) {
		GameDataMap gameData = AmazonGamesClient.getWhispersyncClient()
				.getGameData();
		return gameData.getDeveloperString(name);

	}

	/**
	 * Always returns true; it does not consult serviceReady or whether the client is initialized.
	 */
	public boolean isGameCircleAvailable() {
		return true;
	}

	// LeaderBoard

	protected void submitScore(String leaderboardId, long score) {
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance()
				.getLeaderboardsClient();
		// A null leaderboards client turns this into a silent no-op; both display methods below
		// follow the same rule.
		if (lbClient != null) {
			lbClient.submitScore(leaderboardId, score);
		}
	}

	protected void displayAllLeaderboards() {
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance()
				.getLeaderboardsClient();
		if (lbClient != null) {
			lbClient.showLeaderboardsOverlay();
		}

	}

	protected void displayLeaderboard(String id) {
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance()
				.getLeaderboardsClient();
		if (lbClient != null) {
			lbClient.showLeaderboardOverlay(id);
		}

	}

	// Achievements
	protected void displayAchivements() {
		AchievementsClient acClient = AmazonGamesClient.getInstance()
				.getAchievementsClient();
		if (acClient != null) {
			acClient.showAchievementsOverlay();
		}
	}

	protected void unlockAchievement(String id) {
		AchievementsClient acClient = AmazonGamesClient.getInstance()
				.getAchievementsClient();
		if (acClient != null) {
			// Unlocking is done by setting progress to 100 percent.
			acClient.updateProgress(id, 100.0f);
		}
	}

	// Unity Callbacks
	public void UnityDisplayAchivements() {
		// This returns before the overlay opens; any exception thrown on the main thread is
		// swallowed without logging.
		Handler mainHandler = new Handler(getActivity().getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					displayAchivements();
				} catch (Exception e) {
				}
			}
		});

	}

	public void UnityUnlockAchievement(final String id) {
		// Returns at once; a failure is only logged with the id and is never reported back to the
		// caller.
		Handler mainHandler = new Handler(getActivity().getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					unlockAchievement(id);
				} catch (Exception e) {
					Log.e(TAG, "unlockAchievement failed for " + id, e);
				}
			}
		});
	}

	public void UnitySubmitScore(final String id, final long score) {
		Handler mainHandler = new Handler(getActivity().getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					submitScore(id, score);
				} catch (Exception e) {
					Log.e(TAG, "submitScore failed for " + id, e);
				}
			}
		});
	}

	public void UnityDisplayLeaderboard(final String id) {
		Handler mainHandler = new Handler(getActivity().getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					displayLeaderboard(id);
				} catch (Exception e) {
				}
			}
		});
	}

	public void UnityDisplayAllLeaderboards() {
		Handler mainHandler = new Handler(getActivity().getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					displayAllLeaderboards();
				} catch (Exception e) {
				}
			}
		});
	}
	
	public void wsSynchronize() {
		// Unlike the Unity methods, this call and the ws accessors run on the caller's thread and
		// let exceptions propagate.
		AmazonGamesClient.getWhispersyncClient().synchronize();
	}

	/**
	 * Sets the local value; when markResolved is true, the key's conflict state is also marked as
	 * resolved.
	 */
	public void wsSetString(String name, String data, boolean markResolved) {
		SyncableDeveloperString ds = DeveloperString(name);
		ds.setValue(data);
		if (markResolved)
			ds.markAsResolved();

	}

	public String wsGetString(String name) {
		SyncableDeveloperString ds = DeveloperString(name);
		return ds.getValue();
	}

	/**
	 * Reads the cloud copy rather than the local value from wsGetString; the two can be compared
	 * when wsIsInConflict reports true.
	 */
	public String wsGetCloudString(String name) {
		SyncableDeveloperString ds = DeveloperString(name);
		return ds.getCloudValue();
	}

	public boolean wsIsInConflict(String name) {
		SyncableDeveloperString ds = DeveloperString(name);
		return ds.inConflict();
	}

	public boolean wsIsSet(String name) {
		SyncableDeveloperString ds = DeveloperString(name);
		return ds.isSet();

	}

}
