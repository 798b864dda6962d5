package com.doodlemobile.helper;

public abstract class AdBase implements Comparable<AdBase> {
	protected AdHost context;
	protected int state = 0;
	public AdUnit info;
	protected int order;

	public boolean supportsPlacement(String placement) {
		if (info == null)
			return false;
		return info.hasTag(placement);
	}

	public abstract boolean isReady();

	public void load() {

	}

	/**
	 * Higher ecpm sorts first. Values within 0.01 of each other count as equal and fall back to
	 * the lower order first. Returns 0 only when the order values are also equal.
	 */
	@Override
	public int compareTo(AdBase another) {
		float diff = Math.abs(another.info.ecpm - info.ecpm);
		if (diff < 0.01f) {
			return Integer.compare(order, another.order);
		}
		return info.ecpm < another.info.ecpm? 1 : -1;
	}

	/**
	 * Only the host is cleared; subclasses drop their own ad objects.
	 */
	public void reset() {
		context = null;
	}

	public abstract boolean show2();

	public int getState() {
		return state;
	}

	public boolean isLoadable() {
		// States 0, 3 and 4 allow a new load.
		return state == 0 || state == 3 || state == 4;
	}

	@Override
	public String toString() {
		return " type: " + info.network + " ecpm: " + info.ecpm;
	}
}
