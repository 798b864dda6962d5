// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK).
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {
	/** Test hook: the calls received, in order ("activateApp" or "deactivateApp"). */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

	public static void activateApp(Application application, String applicationId) {
		events.add("activateApp");
	}

	public static void activateApp(Context context) {
		events.add("activateApp");
	}

	public static void deactivateApp(Context context) {
		events.add("deactivateApp");
	}
}
