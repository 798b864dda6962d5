// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK).
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
	/** Test hook: the names of the events logged, in order. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
		events.add(eventName);
	}
}
