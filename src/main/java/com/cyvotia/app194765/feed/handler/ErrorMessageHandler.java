/*
 * Shows the error screen for a failed load. The message's result code is turned into readable
 * text, and the error view is shown tagged with the message's view id and section.
 */
package com.cyvotia.app194765.feed.handler;

import android.os.Message;
import android.widget.TextView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.load.ActivityMessageHandler;

public final class ErrorMessageHandler implements ActivityMessageHandler {

	public final void handleMessage(BaseActivity activity, Message message) {
		
		TextView loadMsg = (TextView)activity.findViewById(R.id.slider_text);
		TextView errMsg = (TextView)activity.findViewById(R.id.error_text);
		// A key missing from the bundle reads as 0 for result and view, and as null for section.
		int result = message.getData().getInt("result");
		int view = message.getData().getInt("view");
		String section = message.getData().getString("section");

		errMsg.setText(ResultCodes.getResultMessage(activity, result));
		loadMsg.setText("Aw Snap!");
		ModuleRegistry.getInstance().getContentViewModule().showViewWithTag(R.id.errorview, Integer.valueOf(view), section);
	}

}
