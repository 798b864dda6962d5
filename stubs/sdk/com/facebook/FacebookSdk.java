// Stand-in for com.facebook.FacebookSdk (Facebook SDK).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
