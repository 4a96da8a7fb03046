/*
 * Holds one parsed feed for a cached URL and loads it from its local file or remotely through the
 * owning FeedCache's FeedParser, so setCache must run before either load. Both loads count a feed
 * with no items as a failure and return a ResultCodes value. store drops the parsed feed before
 * delegating, after which isCached reports false, and save writes nothing itself but reports
 * success.
 */
package com.cyvotia.app194765.feed.cache;

import android.content.Context;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.cache.remote.RemoteCachePersistable;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.feed.model.FeedData;
import com.cyvotia.app194765.feed.parse.FeedParseResult;
import com.cyvotia.app194765.feed.parse.FeedParser;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.LoggerModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

@SuppressWarnings("unchecked")
public class FeedCacheRef extends RemoteCachePersistable {
	private String sectionName;
	private FeedData feed;
	private FeedCache cache;
	
	public final FeedData getFeed() {
		return feed;
	}

	@Override
	public final boolean isCached() {
		return feed != null;
	}
	
	@Override
	public final boolean store(Context context, boolean deleteFiles) {
		feed = null;
		return super.store(context, deleteFiles);
	}

	@Override
	public final boolean save(Context context) {
		return true;
	}
	@Override
	protected final int loadCached(Context context) {
		File file = getFile(context);
		LoggerModule.getLogger().debug("Loading feed from [" + file.getAbsolutePath() +"]");
		int res;
		if (file.exists()) {
			InputStream fis = null;
			// FileNotFoundException must be caught before IOException because it is a subclass;
			// anything not matched maps to RESULT_FAIL_UNKNOWN, and the finally block closes the
			// stream on every path.
			try {
				fis = new FileInputStream(file);
				feed = cache.getFeedLoader().getFeedManager().parse(fis);
			
				//loaded feeds have to have items.
				if (feed != null && feed.getItems() != null && feed.getItems().size() > 0) {
					res = ResultCodes.RESULT_SUCCESS_FILE;
					
					// check max age on file
					long maxFeedLife = ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getLong("feed.max.life", -1L);
					// A non-positive feed.max.life, including the -1 default, turns the age check
					// off; with a limit of 3,600,000 ms, a file modified two hours ago returns 256
					// while the parsed feed stays set.
					if (maxFeedLife > 0){
						long fileTime =  file.lastModified();
						if (System.currentTimeMillis() - fileTime > maxFeedLife){
							res = 256;
						}
					}
				}else{
					// no items
					res = ResultCodes.RESULT_FAIL_NOT_FOUND; 
				}
			} catch (FileNotFoundException e) {
				res = ResultCodes.RESULT_FAIL_NOT_FOUND;
				ErrorReporter.reportError(e);
			} catch (SAXException e) {
				res = ResultCodes.RESULT_FAIL_BAD_FEED;
				ErrorReporter.reportError(e);
			} catch (DOMException e) {
				res = ResultCodes.RESULT_FAIL_BAD_FEED;
				ErrorReporter.reportError(e);
			} catch (ParserConfigurationException e) {
				res = ResultCodes.RESULT_FAIL_INTERNAL_ERROR;
				ErrorReporter.reportError(e);
			} catch (IOException e) {
				res = ResultCodes.RESULT_FAIL_IO_ERROR;
				ErrorReporter.reportError(e);
			} catch (Exception e){
				res = ResultCodes.RESULT_FAIL_UNKNOWN;
				ErrorReporter.reportError(e);
			} finally {
				if (fis != null){
					try { fis.close();}catch(IOException e){ErrorReporter.reportError(e);}
				}
			}
			
			
		} else {
			// s'ok it's not there
			LoggerModule.getLogger().debug("File [" + file.getAbsolutePath() +"] does not exist");
			res = ResultCodes.RESULT_FAIL_NOT_FOUND;
		}
		return res;
	}
	
	@Override
	protected final int fetchRemote(Context context, StatusListener cb){
		//perform the load
		int res;
		FeedParseResult fpr;
		// With no parser on the cache, no load is tried and RESULT_FAIL_NO_PROVIDER is returned.
		FeedParser feedLoader = cache.getFeedLoader();
		if (feedLoader != null){
			fpr = (FeedParseResult) cache.getFeedLoader().load(context, this, cb);

			//set return code based on data
			res = fpr.getStatus();
			if (fpr.getFeed() != null) {
				feed = fpr.getFeed();
			
				if (feed != null && feed.getItems() != null && feed.getItems().size() > 0) {
					res = ResultCodes.RESULT_SUCCESS;
				} else {
					res = ResultCodes.RESULT_FAIL_BAD_FEED;
				}
			}
		}else{
			res = ResultCodes.RESULT_FAIL_NO_PROVIDER;
		}
		
		return res;
	}

	protected final void setCache(FeedCache cache) {
		this.cache = cache;
	}

	public final String getSectionName() {
		return sectionName;
	}

	/**
	 * The load callback sets this on a successful result so later display text can fall back to
	 * it.
	 */
	public final void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	
}
