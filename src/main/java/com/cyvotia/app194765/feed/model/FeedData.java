/*
 * Holds a parsed feed's header fields and its items. addItem appends each item to an
 * insertion-ordered list and, when the item has a non-blank id, also indexes it by id in a sorted
 * map. A later item with the same id replaces the earlier one in the map, but both stay in the
 * list. The collections are created on first use, so before any add getItems returns null.
 */
package com.cyvotia.app194765.feed.model;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.cyvotia.app194765.util.StringUtils;

public final class FeedData {
	private Map itemsByKey;
	private List items;
	
	// header info
	private FeedHeader header;
	private String title;
	private String url;
	private String nextUrl;
	private String footer;
	
	public final List getItems() {
		return items;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getNextUrl() {
		return nextUrl;
	}
	public final void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}
	public final void setFooter(String footer) {
		this.footer = footer;
	}
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final void setHeader(FeedHeader header) {
		this.header = header;
	}
	
	/**
	 * An empty feed or an index at or past the size gives null instead of throwing.
	 */
	public final FeedItem getItem(int index){
		return items != null && items.size() > index ? (FeedItem)items.get(index) : null;
	}
	
	public final FeedItem getItemByKey(String key){
		return itemsByKey != null ? (FeedItem)itemsByKey.get(key) : null;
	}
	
	/**
	 * Synchronized so concurrent adds cannot both create the list or map and lose items.
	 */
	public final synchronized void addItem(FeedItem item){
		if (items == null){
			items = new LinkedList();
		}
		items.add(item);
		
		if (!StringUtils.isBlank(item.getId())){
			if (itemsByKey == null){
				itemsByKey = new TreeMap();
			}
			itemsByKey.put(item.getId(), item);
		}
	}
}
