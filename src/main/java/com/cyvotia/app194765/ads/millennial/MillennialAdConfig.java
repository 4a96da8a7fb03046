/*
 * Mutable holder for the values that MMAdView takes in its constructor, filled in by
 * MillennialAdProvider.createConfig. The timeout has no setter, so it stays at -1. The requested
 * flag can only be switched on, through markRequested.
 */
package com.cyvotia.app194765.ads.millennial;

import java.util.Hashtable;

public final class MillennialAdConfig {
	
	private String apid;
	private String adType;
	private int timeout = -1;
	/**
	 * Raw Hashtable whose string keys map to string values; the provider stores the ad's width and
	 * height here.
	 */
	private Hashtable parameters;
	private boolean requested = false;
	
	public final String getApid() {
		return this.apid;
	}
	
	public final void setApid(String value) {
		this.apid = value;
	}
	
	public final String getAdType() {
		return this.adType;
	}
	
	public final void setAdType(String value) {
		this.adType = value;
	}
	
	public final int getTimeout() {
		return this.timeout;
	}
	
	public final Hashtable getParameters() {
		return this.parameters;
	}
	
	public final void setParameters(Hashtable value) {
		this.parameters = value;
	}
	
	public final boolean isRequested() {
		return this.requested;
	}
	
	public final void markRequested() {
		this.requested = true;
	}
}
