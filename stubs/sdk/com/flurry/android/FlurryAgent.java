// Stand-in for com.flurry.android.FlurryAgent (Flurry SDK).
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
	/** Test hook: the names of the events logged, in order. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

	public static void setVersionName(String versionName) {
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		events.add(eventName);
	}

	public static void onStartSession(Context context) {
	}

	public static void onEndSession(Context context) {
	}

	public static class Builder {
		public Builder withLogEnabled(boolean enabled) {
			return this;
		}

		/**
		 * Starts no Flurry session in this stub; the real call sets up the agent with the key.
		 */
		public void build(Context context, String apiKey) {
		}
	}
}
