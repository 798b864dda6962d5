// Stand-in for com.google.android.play.core.review.ReviewManagerFactory (Play Core review library).
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
	private static final ReviewManager instance = new ReviewManager();

	public static ReviewManager create(Context context) {
		return instance;
	}
}
