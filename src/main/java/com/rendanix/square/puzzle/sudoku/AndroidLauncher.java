/*
 * Hosts the libGDX game as the Android activity and serves as the ad helper's host, supplying ad
 * unit lists and turning ad callbacks into game rewards, pending-action flushes and attribution
 * events. onCreate builds the game and starts the ad, analytics and review SDKs; the lifecycle
 * callbacks then pair up: Flurry sessions across onStart/onStop, the battery receiver and Facebook
 * app activation across onResume/onPause. onStart records the open time and a time-of-day flag in
 * the "receiver" preferences, and onPause hands them to SudokuReceiver to schedule a notification.
 * Work that touches game objects is posted with Gdx.app.postRunnable, while window and toast work
 * goes through runOnUiThread.
 */
package com.rendanix.square.puzzle.sudoku;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerLib;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.common.Action2;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.doodlemobile.helper.AdConfig;
import com.doodlemobile.helper.AdHost;
import com.doodlemobile.helper.AdNetwork;
import com.doodlemobile.helper.AdUnit;
import com.doodlemobile.helper.BannerManager;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.Size;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.flurry.android.FlurryAgent;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidLauncher extends AndroidApplication implements AdHost {
	/**
	 * Read in onPause to decide whether one extra frame is drawn after pausing.
	 */
	public static boolean keepAliveEnabled = true;

	/**
	 * Set in every onStart, stored under "openTime" and passed to the notification scheduler from
	 * onPause.
	 */
	public long openTime = 0L;
	/**
	 * Stays at its previous value if onStart's open time falls in neither of its windows.
	 */
	public Boolean isChangeTime= false;
	private MainGame game;
	private int sdkVersion;
	private SharedPreferences receiverPrefs;
	public GameEventReporter helper;
	private ReviewManager reviewManager;

	private long lastBackPressTime;
	/**
	 * Two presses of back within this many milliseconds close the activity; see handleBackPress.
	 */
	private static final long BACK_PRESS_INTERVAL = 2000L; // 2秒

	private BroadcastReceiver batteryReceiver;
	/**
	 * Lets unregisterBatteryReceiver run from both onPause and onDestroy, since unregistering a
	 * receiver that is not registered throws IllegalArgumentException.
	 */
	private boolean batteryReceiverRegistered;
	/**
	 * Charge as a fraction from 0 to 1, filled in by the receiver built in initBatteryReceiver.
	 */
	public float batteryLevel;
	public boolean isCharging;

	/**
	 * Needs initBatteryReceiver to have run first, which onCreate does before the first onResume.
	 */
	private void registerBatteryReceiver(){
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state as
		// soon as it is registered.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver,filter);
		batteryReceiverRegistered = true;
	}
	private void unregisterBatteryReceiver(){
		if (batteryReceiverRegistered) {
			unregisterReceiver(batteryReceiver);
			batteryReceiverRegistered = false;
		}
	}

	public static void initFlurry(Context context) {
		// Wraps the installed version name, or the fallback from getAppVersionName, and passes it
		// to Flurry after the agent is built.
		com.badlogic.gdx.utils.StringBuilder stringBuilder = new com.badlogic.gdx.utils.StringBuilder(getAppVersionName(context));
		new FlurryAgent
				.Builder()
				.withLogEnabled(false)
				.build(context, "FLURRY_API_KEY");
		FlurryAgent.setVersionName(stringBuilder.toString());
		System.out.println("Flurry: " + stringBuilder.toString());
	}

	static String getAppVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String version;
		try {
			version = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Used only when the package manager cannot find this app's own package.
			version = "1.1.4";
		}
		return version;
	}

	public static void setFlurryEventLogger() {
		// Every Analytics event from this point on goes to Flurry unchanged, with key and
		// parameters passed through.
		Analytics.setListener(new Analytics.EventSink() {
			@Override
			public void log(String key, Map<String, String> params) {
				FlurryAgent.logEvent(key, params);
			}
		});
	}

	private void initReviewManager(){
		// On older devices reviewManager stays null, so requestReview does nothing; debugMode
		// follows the same version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			reviewManager = ReviewManagerFactory.create(this);
			MainGame.debugMode = true;
		} else {
			MainGame.debugMode = false;
		}
	}

	public void updateKeepScreenOn() {
		// Window flags must change on the UI thread, and game.screenTimeout is read when the
		// runnable runs, not when it is posted.
		runOnUiThread(new Runnable() {
			public void run() {
				final Window window = getWindow();
				if (game.screenTimeout) {
					window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	@Override
	public void onVideoSkipped(AdNetwork adNetwork) {
		System.out.println("DoodleAds: onVideoAdsSkiped:"+adNetwork);
		// Passes false to flushPending and the reward result, unlike onVideoRewarded, so a skipped
		// video grants nothing.
		AdManager.instance.flushPending(false);
		game.onVideoRewardResult(false);

	}

	@Override
	public AdUnit[] getInterstitialConfigs() {
        // The AppLovin unit appears only on JELLY_BEAN and later, matching onCreate, which starts
        // the AppLovin SDK only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new AdUnit[]{
                    new AdUnit(AdNetwork.FacebookBidder, "FACEBOOK_APP_ID", "FACEBOOK_INTERSTITIAL_PLACEMENT_ID",0f,-40f),
					new AdUnit(AdNetwork.Admob,"ADMOB_INTERSTITIAL_UNIT_ID_1",null,40f,40f),
                    new AdUnit(AdNetwork.AppLovin,"APPLOVIN_INTERSTITIAL_UNIT_ID"),
                    new AdUnit(AdNetwork.UnityAds, "UNITY_GAME_ID", "Full1"),
					new AdUnit(AdNetwork.Admob,"ADMOB_INTERSTITIAL_UNIT_ID_2"),
					new AdUnit(AdNetwork.Admob,"ADMOB_INTERSTITIAL_UNIT_ID_3")

			};
        } else {
            return new AdUnit[]{
                    new AdUnit(AdNetwork.FacebookBidder, "FACEBOOK_APP_ID", "FACEBOOK_INTERSTITIAL_PLACEMENT_ID",0f,-40f),
					new AdUnit(AdNetwork.Admob,"ADMOB_INTERSTITIAL_UNIT_ID_1",null,40f,40f),
					new AdUnit(AdNetwork.UnityAds, "UNITY_GAME_ID", "Full1"),
					new AdUnit(AdNetwork.Admob,"ADMOB_INTERSTITIAL_UNIT_ID_2"),
					new AdUnit(AdNetwork.Admob,"ADMOB_INTERSTITIAL_UNIT_ID_3")
			};
        }
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Gives focus to the GL view before each key event is dispatched, so keys reach the game's
		// input handling.
		graphics.getView().requestFocus();
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onAdOpened(AdNetwork adNetwork) {
		System.out.println("DoodleAds: video show start.");

	}

	@Override
	public AdConfig[] getBannerConfigs() {
		return new AdConfig[] {
					new AdConfig(AdNetwork.Admob,"ADMOB_BANNER_UNIT_ID_1", true,Size.ZERO,25),
					new AdConfig(AdNetwork.Admob,"ADMOB_MEDIATION_BANNER_UNIT_ID_1", true,Size.ZERO,25),
                    new AdConfig(AdNetwork.Admob,"ADMOB_BANNER_UNIT_ID_2", true,Size.ZERO,25),
					new AdConfig(AdNetwork.Admob,"ADMOB_MEDIATION_BANNER_UNIT_ID_2", true,Size.ZERO,25),
					new AdConfig(AdNetwork.Admob,"ADMOB_BANNER_UNIT_ID_3", true,Size.ZERO,25),
					new AdConfig(AdNetwork.Admob,"ADMOB_MEDIATION_BANNER_UNIT_ID_3", true,Size.ZERO,25),

			};
		}

	@Override
	public void onAdCycleEnd() {
		System.out.println("DoodleAds interstitial Ad closed");
		// runOnClosed runs before flushPending(true), so close handlers go first; the adClose
		// event is logged afterward with type "interstitial".
		AdManager.instance.runOnClosed();
		AdManager.instance.flushPending(true);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("type","interstitial");
		AppsFlyerLib.getInstance().logEvent(this, "adClose", eventValue);
	}

	@Override
	public AdUnit[] getVideoConfigs() {
    	return new AdUnit[]{
					new AdUnit(AdNetwork.FacebookBidder,"FACEBOOK_APP_ID","FACEBOOK_REWARDED_PLACEMENT_ID",0f,-60f),
					new AdUnit(AdNetwork.Admob,"ADMOB_REWARDED_UNIT_ID_1",null,60f,60f),
					new AdUnit(AdNetwork.Admob,"ADMOB_REWARDED_UNIT_ID_2"),
					new AdUnit(AdNetwork.Admob,"ADMOB_REWARDED_UNIT_ID_3"),
					new AdUnit(AdNetwork.UnityAds, "UNITY_GAME_ID", "rewardedVideo")

		};
	}

	@Override
	public void onVideoRewarded(AdNetwork adNetwork) {
		System.out.println("DoodleAds:  AndroidLauncher onVideoAdsClosed:"+adNetwork);
		AdManager.instance.flushPending(true);
		game.onVideoRewardResult(true);
		// A reward during the AUTO_INPUT_NOTE action still reaches the game, but is not counted in
		// the "videoAdPlayedNum" total saved in gameData.
		if(MainGame.platformHelper!= Action2.AUTO_INPUT_NOTE) {
			game.videoAdCount = game.videoAdCount + 1;
			game.gameData.putInteger("videoAdPlayedNum", game.videoAdCount).flush();
		}
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("type","video");
		AppsFlyerLib.getInstance().logEvent(this, "adClose", eventValue);
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		if (requestCode == 304174129) {
			// Only this request code stops the ad overlay's loader, on the game thread because
			// game objects belong to the render thread; every result still goes to super.
			Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.getAdOverlay().stopLoader();
                }
            });
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		if (Build.VERSION.SDK_INT >= 14) {
			BiddingKit.init(getApplication());
		}
		// Review manager setup runs before the game is built, so MainGame.debugMode is already set
		// when the game is constructed.
		MyApplication.initLauncherIfSupported(this);
		initReviewManager();
		helper = new GameEventReporter();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock = true;
		// Two-sample anti-aliasing is turned on for every device model except the one named.
		if(!android.os.Build.MODEL.equals("MediaPad 10 FHD")){
			config.numSamples = 2;
		}
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useImmersiveMode = true;
		game = new MainGame(new LauncherPlatform(this));
		initialize(game, config);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			AppLovinSdk.initializeSdk(this);
		}


		// Banner settings are static and take effect only if set before the ad helper's init
		// below; 120000 ms is a two-minute refresh.
		BannerManager.retryEnabled = true;
		BannerManager.refreshIntervalMs = 120000L;
		DoodleAds.init(this,this);
		// A task left by MyApplication runs on the game thread once the game is initialized.
		if (MyApplication.pendingAbTestTask != null) {
			Gdx.app.postRunnable(MyApplication.pendingAbTestTask);
		}

		// The game receives the back key instead of the system closing the activity; it can then
		// call handleBackPress.
		Gdx.input.setCatchBackKey(true);

		receiverPrefs = getSharedPreferences("receiver", 0);

		updateKeepScreenOn();
		// Starts at 9 so the Facebook checks below still have a value if reading SDK_INT throws.
		sdkVersion = 9;
		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (sdkVersion >= 9) {
				FacebookSdk.sdkInitialize(getApplicationContext());
				AppEventsLogger.activateApp(
						getApplication(),
						getString(R.string.facebook_app_id));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger2.setEnabled(true);
		initBatteryReceiver();
	}

    public void onDestroy() {
		super.onDestroy();
		DoodleAds.destroy();
		unregisterBatteryReceiver();
		// Ends the process after cleanup, so static fields such as keepAliveEnabled start again
		// from their defaults on the next launch.
		System.exit(0);
	}

	@Override
	public void onInterstitialAdLoaded() {
		System.out.println("DoodleAds loading screen adsReady");
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					if(game.menuScreen!=null) {
						System.out.println("DoodleAdsLoading  setMaxTime");
						// Runs on the game thread; if the menu screen does not exist yet, the
						// delay is skipped and any exception is only printed.
						game.menuScreen.setDelay(4.5f);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A single thread runs queued redraws one at a time, in the order onPause submits them.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Runnable redrawTask = new Runnable() {
		@Override
		public void run() {
			try {
				// Waits 100 ms, then draws one frame directly from this worker thread; failures in
				// either step are caught.
				Thread.sleep(100);
			} catch (InterruptedException ignored) {}
			try {
				graphics.onDrawFrame(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onPause() {
		if (keepAliveEnabled) {
			try {
				// Submitted before super.onPause, so the extra frame is drawn after the pause has
				// started.
				executor.submit(redrawTask);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		super.onPause();
		DoodleAds.onPause();
		unregisterBatteryReceiver();
		try {
			GameSettings.isThirdShown = false;
			Logger2.debug("AndroidLauncher ", "设置了isPlayerAnimation为false");
			// A notification is scheduled only when the game has it enabled; it uses the open time
			// from the last onStart.
			if(game.receiveNotify){
				saveLaunchState();
			}
			// When a game is in progress, both daily flags are written together and flushed once.
			if(game!=null&&game.hasHistory){
				game.gameData.putBoolean("dailyDateFulsh",true);
				game.gameData.putBoolean("dailyMidwayExit",true);
				game.gameData.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (sdkVersion >= 9) {
				AppEventsLogger.deactivateApp(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public void onResume() {
		super.onResume();

		DoodleAds.onResume();
		try {
			if (sdkVersion >= 9) {
				AppEventsLogger.activateApp(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cancels notifications through SudokuReceiver each time the app returns to the
		// foreground; the battery receiver is registered here and unregistered in onPause.
		SudokuReceiver.cancelNotifications(this);
		registerBatteryReceiver();
    }

    protected void onStart() {
    	super.onStart();
		FlurryAgent.onStartSession(this);

    	openTime = System.currentTimeMillis();
		SharedPreferences.Editor editor = receiverPrefs.edit();
		editor.putLong("openTime", openTime);
		editor.apply();

		// 将开始结束时间转换为毫秒：当天开始时间 + 6小时、+ 22小时、+ 24小时
		long[] changeTimes = new long[]{ SudokuReceiver.getStartOfDayMillis() + 6 * 3600 * 1000, SudokuReceiver.getStartOfDayMillis() + 22 * 3600 * 1000, SudokuReceiver.getStartOfDayMillis() + 24 * 3600 * 1000};

		// Relative to the day's start from SudokuReceiver: 06:00 to 22:00 stores false, and 00:00
		// to 06:00 or 22:00 to 24:00 stores true; at exactly 06:00 the first branch wins. For
		// example, an open at 23:30 is after 22:00, so true is stored.
		if (openTime >= changeTimes[0] && openTime <= changeTimes[1]) {
			isChangeTime = false;
			SharedPreferences.Editor editors = receiverPrefs.edit();
			editors.putBoolean("isChangeTime", false);
			editors.apply();
		} else if((openTime >= SudokuReceiver.getStartOfDayMillis() && openTime <= changeTimes[0]) || (openTime >= changeTimes[1] && openTime <= changeTimes[2])){
			isChangeTime = true;
			SharedPreferences.Editor editors = receiverPrefs.edit();
			editors.putBoolean("isChangeTime", true);
			editors.apply();
		}
	}
    protected void onStop() {
    	super.onStop();
		FlurryAgent.onEndSession(this);
    }
	void saveLaunchState() {
		// Passes the last onStart open time, its time-of-day flag and a third argument of 0.
		SudokuReceiver.scheduleNotification(this,openTime,isChangeTime,0);
	}
	public void initBatteryReceiver() {
		batteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 获取电池电量
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// Missing extras default to 100, giving 1.0; for example, level 45 on scale 100
				// gives 0.45.
				batteryLevel = (float)level / (float)scale;

				// 获取电池充电状态
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				// A full battery counts as charging only while plugged in (plugged not 0); every
				// other status counts as not charging.
				if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
					isCharging = true;
				} else if (status == BatteryManager.BATTERY_STATUS_FULL) {
					if(plugged != 0){
						isCharging = true;
					}else{
						isCharging = false;
					}
				} else {
					isCharging = false;
				}
			}
		};
	}

	public void handleBackPress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long currentTime = System.currentTimeMillis();

				// lastBackPressTime starts at 0, so the first press always shows the toast. For
				// example, a press at t and another at t+1500 ms closes the activity, while a
				// second press at t+2500 ms shows the toast again and restarts the window.
				if (currentTime - lastBackPressTime > BACK_PRESS_INTERVAL) {
					Toast.makeText(AndroidLauncher.this, "Click again to exit the mainGame!", Toast.LENGTH_SHORT).show();
					lastBackPressTime = currentTime;
				} else {
					finish();
				}
			}
		});
	}

	public void refreshKeepScreenOn(){
    	updateKeepScreenOn();
	}

	public void requestReview(){
		// Null before Lollipop, so no review is requested there.
		if(reviewManager != null) {
			Task<ReviewInfo> request = reviewManager.requestReviewFlow();
			// The review flow launches only if the request succeeds, and the listener runs only if
			// the launch also succeeds.
			request.addOnCompleteListener(task -> {
				if (task.isSuccessful()) {
					ReviewInfo reviewInfo = task.getResult();

					Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
					flow.addOnSuccessListener(new InternalAppCommentListener(this));
				} else {
					System.out.println("......123 Internal App comment failed.");
				}
			});
		}
	}

	@Override
	public void onAdShown(AdNetwork adNetwork, int code){

	}

	@Override
	public int getAdPriority(int index) {
		return 0;
	}

	@Override
	public void onVideoLoaded(AdNetwork adNetwork){

	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onAdFailed(AdNetwork adNetwork, int code){

	}

	@Override
	public void onAdClosed(AdNetwork adNetwork){

	}

}
