// Stand-in for com.brasatec.android.sdk.DDNA (DDNA analytics SDK).
package com.brasatec.android.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DDNA {
	/** Test hook: the events recorded, in order. */
	public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
	private static final DDNA instance = new DDNA();

	public static DDNA instance() {
		return instance;
	}

	public void recordEvent(Event event) {
		events.add(event);
	}
}
