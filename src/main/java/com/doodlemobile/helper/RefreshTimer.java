/*
 * Counts seconds on a scheduled executor and calls BannerManager.onRefresh once the count reaches
 * a target. scheduleRefresh sets the target relative to the current tick and cancelRefresh sets it
 * to -1. The target keeps firing on every later tick until it is cancelled, which onRefresh itself
 * does. For example, scheduleRefresh(30) at tick 40 fires at tick 70.
 */
package com.doodlemobile.helper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RefreshTimer {
	private ScheduledExecutorService executor;
	private BannerManager manager;
	private int refreshAt;
	private int tick = 0;

	public RefreshTimer(BannerManager manager) {
		this.manager = manager;
		executor = Executors.newScheduledThreadPool(5);
		// Exceptions are caught because scheduleAtFixedRate stops all further runs after a task
		// throws.
		executor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				try {
					onTick();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 0, 1, TimeUnit.SECONDS);
	}

	private void onTick() {
		++tick;
		// A target of -1 or 0 disables firing.
		if (refreshAt > 0 && refreshAt <= tick) {
			manager.onRefresh();
		}
	}

	public void shutdown() {
		executor.shutdown();
		// After shutdown, executor is null, and no more ticks occur.
		executor = null;
	}

	public void scheduleRefresh(int seconds) {
		refreshAt = tick + seconds;
	}

	public void cancelRefresh() {
		refreshAt = -1;
	}
}
