/*
 * Sets the video buffering dialog's text to a percentage formatted by the activity's
 * percentFormat. VideoBufferListener posts it through runOnUiThread, so the dialog is only changed
 * on the UI thread.
 */
package com.cyvotia.app194765.activity;

final class BufferingMessageRunnable implements Runnable {

    private VideoBufferListener controller;
    private float progress;


    BufferingMessageRunnable(VideoBufferListener controller, float progress) {
        this.controller = controller;
        this.progress = progress;
    }

    @Override
    public void run() {
        controller.holder.dialog.setMessage("Buffering... " + controller.holder.activity.percentFormat.format(progress) + "%");
    }
}
