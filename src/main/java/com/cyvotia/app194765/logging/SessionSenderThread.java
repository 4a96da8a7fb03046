package com.cyvotia.app194765.logging;

import android.content.Context;

import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.session.Session;

import java.io.File;

/**
 * Drains the session queue in the background. A session's file is deleted only when send returns
 * true.
 */
final class SessionSenderThread extends Thread {
    private Context context;
    /**
     * True from the start, so a stop that comes before run begins still holds. Cleared by
     * stopSending. It is checked in the drain loop and again under the lock before
     * waiting, so a stop ends the thread.
     */
    private boolean running = true;

    public SessionSenderThread(SessionModule sessionModule, Context context) {
        super("Session Sender");
        this.sessionModule = sessionModule;
        this.context = context;
    }
    private SessionModule sessionModule;

    @Override
    public final void run() {
        while (running) {
            while (!sessionModule.sessionStore.isEmpty() && running) {
                // The session leaves the queue before sending. A failed or throwing send does not
                // put it back here, and its file stays on disk.
                Session session = sessionModule.sessionStore.dequeue();
                if (sessionModule.sessionTransport != null) {
                    try {
                        LoggerModule.getLogger().info("Recording session " + session.getStartTime());
                        if (sessionModule.sessionTransport.send()) {
                            LoggerModule.getLogger().info("Destroying session " + session.getStartTime());
                            final File sessionFile = session.getFile(context);
                            if (sessionFile.exists()) {
                                sessionFile.delete();
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.reportError(e);
                    }
                } else {
                    LoggerModule.getLogger().severe("No transport for session recording");
                }
            }
            // stopSending clears running under this same lock, so after a stop the thread never
            // starts a new wait. The queue is checked again under the lock, so a session whose
            // wakeUp came after the drain loop is not left waiting.
            synchronized (this) {
                if (running && sessionModule.sessionStore.isEmpty()) {
                    try {
                        // Interruption is ignored; the loop re-checks the queue and the flag.
                        wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
    }

    public final synchronized void stopSending() {
        running = false;
        notifyAll();
    }

    public final synchronized void wakeUp() {
        notifyAll();
    }
}
