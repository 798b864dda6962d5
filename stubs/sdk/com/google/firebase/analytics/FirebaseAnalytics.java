// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics SDK).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
	/** Test hook: the names of the events logged, in order. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		events.add(name);
	}
}
