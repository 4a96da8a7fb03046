/*
 * Base type for feed parsers: a caller passes a stream and gets FeedData back, with I/O,
 * parser-setup and XML errors passed through. RssAtomFeedParser is one subclass.
 */
package com.cyvotia.app194765.feed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import com.cyvotia.app194765.feed.model.FeedData;

public abstract class FeedManager {
	/**
	 * Subclasses build FeedData from the stream; failures are thrown to the caller.
	 */
	public abstract FeedData parse(InputStream is) throws IOException, ParserConfigurationException, SAXException;
}
