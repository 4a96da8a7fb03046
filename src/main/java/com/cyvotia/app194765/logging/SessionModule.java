/*
 * Sets up session recording at create. It loads queued sessions from storage, prepares the API
 * caller as the transport, and starts a daemon sender thread. It then queues a new session for the
 * current run and wakes the thread.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;

import com.cyvotia.app194765.session.Session;
import com.cyvotia.app194765.session.SessionQueue;
import com.cyvotia.app194765.session.Sendable;
import com.cyvotia.app194765.session.api.SessionApiCaller;

import java.io.IOException;

public final class SessionModule extends BaseModule {

    /**
     * Package-private because SessionSenderThread reads this field and sessionStore directly.
     */
    Sendable sessionTransport;
    SessionQueue sessionStore;
    private SessionSenderThread senderThread = null;

    @Override
    protected final void onCreateModule(Context context)
            throws IOException {
        sessionStore = new SessionQueue();
        sessionStore.loadFromStorage(context);
        final SessionApiCaller sessionApiCaller = new SessionApiCaller();
        sessionApiCaller.prepareUrl();
        sessionTransport = sessionApiCaller;

        // This is non-null when an earlier create threw after starting a thread, because
        // BaseModule then retries create. The old thread is stopped before the new one starts.
        if (senderThread != null) {
            // Stop old thread
            senderThread.stopSending();
        }

        senderThread = new SessionSenderThread(this, context);
        senderThread.setDaemon(true);
        senderThread.start();

        Session currentSession = new Session();
        currentSession.markStart();
        currentSession.save(context);
        // The session is enqueued before wakeUp, so the notified thread finds it.
        sessionStore.enqueue(currentSession);
        senderThread.wakeUp();
    }

    @Override
    protected final void onReleaseModule(Context context) {
        // Stopping the thread neither saves nor drains the queue.
        if (senderThread != null) {
            senderThread.stopSending();
            senderThread = null;
        }
    }
}
