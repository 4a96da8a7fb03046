package com.cyvotia.app194765.feed.ui;

import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.feed.cache.FeedCacheRef;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.util.StringUtils;

/**
 * Forwards feed load status to the activity's handler. Once cancel() is called, later callbacks
 * post nothing, but messages already sent stay queued.
 */
public final class FeedLoadCallback implements StatusListener {
	private boolean cancelled = false;
	private BaseActivity activity;
	private String section;
	private String url;
	private int view;
	private int successCode;
	
	public FeedLoadCallback(BaseActivity activity, String url, String section, int view, int successCode){
		this.activity = activity;
		this.section = section;
		this.url = url;
		this.view = view;
		this.successCode = successCode;
	}

	public final void cancel(){
		 cancelled =true;
	}
	
	/**
	 * Posts the text under the same message code as the display text sent after a successful load.
	 */
	@Override
	public final void onError(String msg) {
		if (!cancelled){
			Bundle data = new Bundle();
			data.putString("text", msg);
			Message mssg = new Message();
			mssg.setData(data);
			mssg.what = 10099;
			activity.getHandler().sendMessage(mssg); 
		}
	}
	
	@Override
	public final void onStatus(Object key, Integer result) {
		// The key must be a FeedCacheRef or null, even when cancelled, since the cast comes first.
		FeedCacheRef ref = ((FeedCacheRef)key);
		if (!cancelled){
			// message code sent unless the result is a successful remote load
			int msgType = 10006;
			// This passes when bit 24 is set and bit 28 is clear, e.g. RESULT_SUCCESS or
			// RESULT_SUCCESS_FILE, but not RESULT_FAIL_NOT_FOUND. A null result fails here on unboxing.
			if ((result & 0x11000000) == 0x01000000) {
				msgType = successCode; 
				
				// this is a remote result, make sure the reference has the right section name;
				if (ref != null){
					ref.setSectionName(section);
				}
			}else{
				LoggerModule.getLogger().warning("Feed load failed with error ["+ResultCodes.getResultName(result)+"]");
			}
			
			Bundle data = new Bundle();
			data.putString("url", url);
			data.putString("section", section);
			data.putInt("view", view); 
			data.putInt("result", result);
			Message msg = new Message();
			msg.setData(data);
			msg.what = msgType;
			activity.getHandler().sendMessage(msg); 
			
			// on a remote result, also send the feed's display text
			if ((result & 0x11000000) == 0x01000000) {
			
				// The text falls back from the callback's section, to the ref's name, to the feed
				// title. Without a ref the section is sent even when blank, which keeps the label.
				data = new Bundle();
				String updateTxt;
				if (ref == null || !StringUtils.isBlank(section)){
					updateTxt =  section;
				}else if (!StringUtils.isBlank(ref.getSectionName())){
					updateTxt =  ref.getSectionName();
				}else{
					updateTxt =  ref.getFeed().getTitle();
				}
				data.putString("text",updateTxt);   
				msg = new Message();
				msg.setData(data);
				msg.what = 10099;
				activity.getHandler().sendMessage(msg); 
			}
		}
	}
}
