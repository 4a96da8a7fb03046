/*
 * Callback contract for handling an Android Message on behalf of a BaseActivity.
 */
package com.cyvotia.app194765.load;

import android.os.Message;

import com.cyvotia.app194765.activity.BaseActivity;

public interface ActivityMessageHandler {
   
   public void handleMessage(BaseActivity activity, Message message);

}
