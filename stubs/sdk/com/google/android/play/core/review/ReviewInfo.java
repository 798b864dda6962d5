// Stand-in for com.google.android.play.core.review.ReviewInfo (Play Core review library).
package com.google.android.play.core.review;

public class ReviewInfo {
}
