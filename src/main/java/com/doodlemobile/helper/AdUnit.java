/*
 * Describes one ad unit: network, placement, label, priority, ecpm, bid and tags used to filter by
 * placement. Every constructor ends in the seven-argument one, and any priority, ecpm or bid it is
 * not given defaults to -1.
 */
package com.doodlemobile.helper;

public class AdUnit {
	/**
	 * ad network
	 */
	public AdNetwork network;
	/**
	 * AdBase.compareTo reads this value to put higher-ecpm units first.
	 */
	public float ecpm;
	public float bid;
	/**
	 * unit placement
	 */
	public String placement;

	public String label;

	/**
	 * -1 marks a priority that was not supplied by the constructor used.
	 */
	public int priority = -1;
	/**
	 * support only if has one of the tags
	 */
	public String [] tags;

	public AdUnit(AdNetwork network, String placement) {
		this(network, placement, null, -1, null);
	}

	public boolean hasTag(String tag) {
		// A null tag means no filter, so hasTag(null) is true even when tags is null.
		if (tag == null)
			return true;
		// A unit without a tag list matches no named placement.
		if (tags == null)
			return false;
		// Null entries are skipped and matching uses equals, so for tags {"menu", null}, "menu"
		// matches and "level" does not.
		for (int i = 0; i < tags.length; i++) {
			if (tags[i] != null && tags[i].equals(tag))
				return true;
		}
		return false;
	}

	public AdUnit(AdNetwork network, String placement, String label) {
		this(network, placement, label, -1, null);
	}

	public AdUnit(AdNetwork network, String placement, String label, float ecpm, float bid) {
		this (network, placement, label, -1, ecpm, bid, null);
	}

	public AdUnit(AdNetwork network, String placement, String label, int priority, String[] tags) {
		this (network, placement, label, priority, -1 , -1, tags);
	}

	public AdUnit(AdNetwork network, String placement, String label, int priority, float ecpm, float bid, String[] tags) {
		this.network = network;
		this.placement = placement;
		this.label = label;
		this.priority = priority;
		this.ecpm = ecpm;
		this.bid = bid;
		this.tags = tags;
	}
}
