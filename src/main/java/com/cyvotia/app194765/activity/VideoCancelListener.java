/*
 * Finishes the video activity whenever the dialog it is attached to is cancelled, for instance by
 * the back key.
 */
package com.cyvotia.app194765.activity;

import android.content.DialogInterface;

final class VideoCancelListener implements DialogInterface.OnCancelListener {

    private VideoViewActivityNew activity;

    VideoCancelListener(final VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        this.activity.finish();
    }

}
