/*
 * Coordinates one BannerGroup per host AdConfig, tracking the requested visibility of each slot
 * and which slot is showing. In sequential mode, the default, the slots form a fallback chain:
 * setVisible walks them in order, shows the first group that can show and hides the rest.
 * Otherwise setVisible drives only slot 0. Load successes, RefreshTimer ticks and a delayed
 * handler message 1001 sent after all loads fail feed back into setVisible or showBanner. A
 * successful show with a positive priority arms the timer for that many seconds.
 */
package com.doodlemobile.helper;

import android.os.Handler;

public class BannerManager {
	private final AdHost context;
	private boolean[] visibility;
	private BannerGroup[] groups;
	/**
	 * -1 means no group is showing; only a successful show in showBanner sets a real index.
	 */
	private int activeIndex = -1;
	private int count = 0;
	BannerListener listener;
	private Handler handler;
	/**
	 * Set by onRefresh and cleared by any successful show; while it is set, onLoadSuccess shows
	 * banners again.
	 */
	private boolean refreshPending = false;        //is or not waitting for all refreshed
	private RefreshTimer refreshTimer;

	/**
	 * Static, so the mode is shared by every manager.
	 */
	public static boolean sequential = true;

	public static long refreshIntervalMs = 90 * 1000;        //refresh all banners after 90 seconds if all loaded failed.
	public static boolean retryEnabled = false;
	private AdConfig configs[];

	public BannerManager(AdHost context) {
		this.context = context;
		try {
			if (context != null)
				configs = context.getBannerConfigs();
			if (configs != null && configs.length > 0) {
				count = configs.length;
				groups = new BannerGroup[count];
				visibility = new boolean[count];
				for (int i = 0; i < count; i++) {
					visibility[i] = false;
				}
				// new Handler() binds to the constructing thread's Looper, so the manager must be
				// built on a thread that has one, such as the main thread.
				if (DoodleAds.useDelayedInit) {
					new Handler().postDelayed(() -> BannerManager.this.initialize(), DoodleAds.initDelayMs);
				} else
					initialize();
				// Message 1001 is posted by scheduleRetry and reloads every group.
				handler = new Handler(msg -> {
					if (msg.what == 1001) {
						loadGroups(count);
						return true;
					}
					return false;
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Groups can come back null from BannerGroup.create, and later loops skip them. Catching Error
	 * as well keeps a failure during construction from escaping the constructor or the delayed
	 * task.
	 */
	private void initialize() {
		try {
			activeIndex = -1;
			refreshTimer = new RefreshTimer(this);
			for (int i = 0; i < count; i++) {
				groups[i] = BannerGroup.create(configs[i], i, context, this);
			}
			loadGroups(count);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e2) {
			e2.printStackTrace();
		}
	}

	private void loadGroups(int count) {
		try {
			// The loop is bounded by both the argument and the field, so passing a larger count is
			// capped at the number of slots.
			for (int i = 0; i < count && i < BannerManager.this.count; i++) {
				if (groups[i] != null)
					groups[i].refreshActive();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the RefreshTimer executor thread. Cancelling first stops repeated ticks from firing
	 * again, and refreshPending makes the next load success reshow the banners.
	 */
	public void onRefresh() {
		DoodleAds.logDebug(DoodleAds.TAG, " BannerManager ", "time to refresh! " + activeIndex);
		refreshTimer.cancelRefresh();
		refreshPending = true;
		// Visibility changes are moved to the activity's UI thread.
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (hasAnyAd()) {
					if (sequential) {
						// When nothing is active, slot 0's requested visibility stands for the
						// whole chain.
						setVisible(activeIndex == -1 ? visibility[0] : visibility[activeIndex]);
					} else {
						if (activeIndex != -1)
							showBanner(activeIndex, visibility[activeIndex]);
					}
				}
			}
		});
	}

	public void destroy() {
		try {
			// The timer is stopped before the groups are torn down, so no refresh reaches
			// destroyed groups.
			refreshTimer.shutdown();
			for (int i = 0; i < count; i++) {
				if (groups[i] == null)
					continue;
				groups[i].updateVisibility(false);
				groups[i].destroy();
			}
			// With groups null and count 0, hasAdAt and showBanner return false afterwards.
			groups = null;
			count = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasAnyAd() {
		// Sequential mode counts any slot's ad; otherwise only slot 0 matters.
		if (sequential) {
			for (int i = 0; i < count; i++) {
				if (hasAdAt(i))
					return true;
			}
			return false;
		} else {
			return hasAdAt(0);
		}
	}

	public boolean hasAdAt(int i) {
		try {
			if (i >= 0 && i <= count && groups != null && groups[i] != null)
				return groups[i].hasAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void scheduleRetry(int index) {
		try {
			boolean all = true;
			for (int i = 0; i < count; i++) {
				if (groups[i] == null)
					continue;
				int state = groups[i].getActiveLoadState();
				// A retry is queued only when every non-null group is in load state 3. The active
				// group blocks this only when it is Admob and its backup banner is not in state 3.
				// For example, with active slot 0 an Admob group whose backup is in state 3 and
				// slot 1 in state 3, all stays true.
				if (activeIndex == i ? (configs[i].network == AdNetwork.Admob) && groups[i].getLoadState() != 3
					 : state != 3) {
					all = false;
					break;
				}
			}

			if (all && retryEnabled) {
				DoodleAds.logDebug(DoodleAds.TAG, " BannerManager ", "all ads load failed, reload all ads in " + refreshIntervalMs + " seconds");
				// Removing any pending message first keeps one retry queued and restarts its delay
				// from the latest call.
				handler.removeMessages(1001);
				handler.sendEmptyMessageDelayed(1001, refreshIntervalMs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onLoadSuccess(int index) {
		DoodleAds.logDebug(DoodleAds.TAG, " BannerManager ", " load success " + refreshPending + "  " + activeIndex + "  " + index + "  " + visibility[index]);
		// A load that finishes while another banner is on screen and no refresh is pending does
		// not replace it; a false visibility flag hides instead.
		if (refreshPending || activeIndex == -1) {
			if (sequential)
				setVisible(visibility[index]);
			else
				showBanner(index, visibility[index]);
		}
	}

	public void setVisible(boolean b) {
		// Cleared first so that only a successful show during this walk sets it again.
		activeIndex = -1;
		if (sequential) {
			if (!b) {
				refreshTimer.cancelRefresh();
				for (int i = 0; i < count; i++)            //hide all
					showBanner(i, false);
			} else {
				boolean b0 = false;
				for (int i = 0; i < count; i++) {
					if (groups != null && groups[i] != null) {
						if (b0)
							showBanner(i, false);
						else if (showBanner(i, true)) {
							b0 = true;
						}
						visibility[i] = true;
					}
				}
			}
			// The last pass records b for every slot, including slots with no group.
			for (int i = 0; i < count; i++)
				visibility[i] = b;
		} else {
			showBanner(0, b);
		}
	}

	public boolean showBanner(int index, boolean b) {
		// In non-sequential mode the index stays set only after a successful show.
		if (!sequential)
			activeIndex = -1;
		DoodleAds.logDebug(DoodleAds.TAG, " BannerManager ", " show banner called: visible=" + b + " index=" + index);
		try {
			if (index >= 0 && index < count) {
				// The request is recorded even when the group is missing or refuses to show.
				visibility[index] = b;
				if (groups != null && groups[index] != null) {
					boolean success = groups[index].updateVisibility(b);
					if (success && b) {
						refreshPending = false;
						activeIndex = index;
						//auto schedule Refresh when active banner is changed and its refresh enabled
						if (configs[index].priority > 0) {
							// For example, priority 30 at tick 100 makes the timer fire at tick
							// 130.
							refreshTimer.scheduleRefresh(configs[index].priority);
						}
					}
					// Runs after every show or hide: a visible active banner gets its backup
					// reloaded, and otherwise the active banner itself is reloaded.
					groups[index].refreshActive();
					return success;
				}
			}
		} catch (Exception e) {
			// Exceptions are logged, and the method returns false.
			DoodleAds.logDebug(DoodleAds.TAG, " BannerManager ", e.toString());
		}
		return false;
	}
}
