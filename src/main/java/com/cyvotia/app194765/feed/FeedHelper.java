/*
 * Declares an empty final class with no members.
 */
package com.cyvotia.app194765.feed;

public final class FeedHelper {
	
}
