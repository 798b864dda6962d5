// Stand-in for com.google.android.play.core.review.ReviewManager (Play Core review library).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
	/** Test hook: while false, requestReviewFlow fails (no review available). */
	public static boolean reviewAvailable = false;
	/** Test hook: how many review flows were launched. */
	public static int launchCount = 0;

	public Task<ReviewInfo> requestReviewFlow() {
		return new Task<>(reviewAvailable, reviewAvailable ? new ReviewInfo() : null);
	}

	public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
		launchCount++;
		return new Task<>(true, null);
	}
}
