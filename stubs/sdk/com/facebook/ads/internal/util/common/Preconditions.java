// Stand-in for com.facebook.ads.internal.util.common.Preconditions (Facebook Audience Network SDK).
package com.facebook.ads.internal.util.common;

public class Preconditions {
	public static void checkNotNull(Object object, String message) {
		if (object == null)
			throw new IllegalArgumentException(message);
	}
}
