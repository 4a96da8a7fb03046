/*
 * Holds a feed header's name, label and icon, which are set here with no getters.
 */
package com.cyvotia.app194765.feed.model;

public final class FeedHeader {
	private String name;
	private String label;
	private String icon;
	
	public final void setName(String name) {
		this.name = name;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final void setIcon(String icon) {
		this.icon = icon;
	}
}
