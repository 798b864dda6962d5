// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK).
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

public class AppEventsLogger {
	/**
	 * Records nothing here, unlike the Facebook SDK.
	 */
	public static void activateApp(Application application, String applicationId) {
	}

	public static void activateApp(Context context) {
	}

	public static void deactivateApp(Context context) {
	}
}
