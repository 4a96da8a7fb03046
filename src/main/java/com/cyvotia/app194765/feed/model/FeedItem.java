/*
 * Holds one feed entry: text fields, media URLs, coordinates kept as strings and a reference to
 * its owning FeedData. All fields start as null and are changed only through their setters. The id
 * read through getId decides whether FeedData.addItem also indexes the item by key.
 */
package com.cyvotia.app194765.feed.model;

public final class FeedItem {
	/**
	 * A null or blank id keeps the item out of FeedData's key index, though it is still listed.
	 */
	private String id = null;
	private String title = null;
	private String body = null;
	private String description = null;
	private String thumbnailUrl = null;
	private String imageUrl = null;
	private String link = null;
	private String extra = null;
	/**
	 * The publication date is stored as the text given and is not parsed into a date.
	 */
	private String pubDate = null;
	private String audioUrl = null;
	private String videoUrl = null;
	private String caption = null;
	/**
	 * Latitude and longitude are kept as the raw strings given, with no numeric parsing or range
	 * check.
	 */
	private String latitude = null;
	private String longitude = null;
	private String author = null;
	/**
	 * FeedData.addItem does not call setFeed, so this link has to be set separately.
	 */
	private FeedData feed;
	
	// necessary setters and getters
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getBody() {
		return body;
	}
	public final void setBody(String body) {
		this.body = body;
	}
	public final String getDescription() {
		return description;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	
	public final String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public final void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public final String getImageUrl() {
		return imageUrl;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public final String getLink() {
		return link;
	}
	public final void setLink(String link) {
		this.link = link;
	}
	
	public final String getPubDate() {
		return pubDate;
	}
	public final void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	public final String getAudioUrl() {
		return audioUrl;
	}
	public final void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
	public final String getVideoUrl() {
		return videoUrl;
	}
	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public final String getLatitude() {
		return latitude;
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}
	public final String getLongitude() {
		return longitude;
	}
	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public final String getAuthor() {
		return author;
	}
	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public final String getId() {
		return id;
	}
	public final void setAuthor(String author) {
		this.author = author;
	}
	/**
	 * Changing the id after the item was added to a FeedData does not update that feed's key
	 * index, which still holds the old key.
	 */
	public final void setId(String id) {
		this.id = id;
	}
	public final void setFeed(FeedData feed) {
		this.feed = feed;
	}
	
	
}
