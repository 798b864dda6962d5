/*
 * Settings for one banner slot: network, unit id, optional placement, size, enabled flag and
 * priority. The five-argument constructor delegates with a null placement. BannerGroup and
 * BannerManager treat a positive priority as a refresh interval in seconds and as a reason to give
 * an Admob group a backup banner.
 */
package com.doodlemobile.helper;

public class AdConfig {
	public boolean enabled;
	public AdNetwork network;
	public String unitId;
	public String placement;
	public Size size;
	public int priority = -1;
	public AdConfig(AdNetwork network, String unitId, boolean enabled, Size size, int priority) {
		this(network, unitId, null, priority, enabled, size);
	}
	public AdConfig(AdNetwork network, String unitId, String placement, int priority, boolean enabled, Size size) {
		this.network = network;
		this.priority = priority;
		this.placement = placement;
		this.enabled = enabled;
		this.size = size;
		this.unitId = unitId;
	}
}
