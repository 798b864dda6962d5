// Stand-in for com.brasatec.android.sdk.Event (DDNA analytics SDK).
package com.brasatec.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
	public final String name;
	public final Map<String, Object> params = new LinkedHashMap<>();

	public Event(String name) {
		this.name = name;
	}

	public Event putParam(String key, Object value) {
		params.put(key, value);
		return this;
	}
}
