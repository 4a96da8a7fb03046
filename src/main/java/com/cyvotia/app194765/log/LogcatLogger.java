/*
 * Sends messages to Android's logcat under one fixed tag and drops any message whose severity is
 * below the current level. resetLevel sets level 1, so every message passes by default.
 */
package com.cyvotia.app194765.log;

import android.util.Log;

public final class LogcatLogger extends Logger {
	// 1 = debug, 2 = info, 3 = warning, 4 = error
	private int level;
	
	public LogcatLogger() {
		resetLevel();
	}
	
	@Override
	public final void debug(String msg) {
		if (level <= 1) {
			Log.d("Brightleaf", msg);
		}
	}
	
	@Override
	public final void severe(String msg) {
		// severe and error share level 4, and both log at error priority.
		if (level <= 4) {
			Log.e("Brightleaf", msg);
		}
	}
	
	@Override
	public final void error(String msg, Throwable t) {
		if (level <= 4) {
			Log.e("Brightleaf", msg, t);
		}
	}
	
	@Override
	public final void info(String msg) {
		if (level <= 2) {
			Log.i("Brightleaf", msg);
		}
	}
	
	@Override
	public final void warning(String msg) {
		if (level <= 3) {
			Log.w("Brightleaf", msg);
		}
	}

	@Override
	public final void warnWithCause(String msg, Throwable t) {
		if (level <= 3) {
			Log.w("Brightleaf", msg, t);
		}
	}

	public final void resetLevel() {
		level = 1;
	}
}
