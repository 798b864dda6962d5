// Stand-in for com.facebook.ads.AdError (Facebook Audience Network SDK).
package com.facebook.ads;

public class AdError {
	public int getErrorCode() {
		return 0;
	}

	public String getErrorMessage() {
		return null;
	}
}
