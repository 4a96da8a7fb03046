package com.cyvotia.app194765.cache.loader;

import android.os.AsyncTask;

import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.error.ErrorReporter;

public final class LoadTask extends AsyncTask<LoadRequest, Void, Integer> {
	
	@Override
	protected final Integer doInBackground(final LoadRequest... args) {
		return runLoad(args);
	}
	
	/**
	 * Only args[0] is loaded, and the listener runs on the background thread. On any exception the
	 * status is left unchanged, the listener is not called and RESULT_FAIL_UNKNOWN is returned.
	 */
	private static Integer runLoad(final LoadRequest... args) {
		Integer resultCode;
		try {
			final LoadRequest request = args[0];
			resultCode = request.getEntry().loadData(request.getContext(), request.getCallback());
			request.getEntry().setStatus(resultCode);
			if (request.getCallback() != null) {
				request.getCallback().onStatus(request.getEntry(), resultCode);
			}
		} catch (final Exception e) {
			ErrorReporter.reportError(e);
			resultCode = ResultCodes.RESULT_FAIL_UNKNOWN;
		}
		return resultCode;
	}
	
	

}
