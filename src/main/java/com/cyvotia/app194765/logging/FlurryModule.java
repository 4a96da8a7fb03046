/*
 * Reads the id lazily from the local config and caches it. start opens a session when enabled,
 * stop closes one only if start opened it, and reportError sends only while a session is open.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.config.AppProperties;
import com.cyvotia.app194765.util.StackTraces;
import com.flurry.android.FlurryAgent;

/**
 * Sends errors and session start and end through FlurryAgent, only while local config sets
 * flurry.enabled.
 */
public final class FlurryModule extends BaseModule {

    /**
     * Looked up from the local config on first need. It stays null, and is looked up again on the
     * next call, for as long as the lookup returns null.
     */
    private String flurryId;
    /**
     * Guards reportError and stop, so nothing is sent or ended outside a session that start
     * opened.
     */
    private boolean sessionStarted = false;

    public FlurryModule() {
        flurryId = null;
    }

    @Override
    protected final void onCreateModule(Context context) {
        // Reads and caches the id at create, after ConfigModule has loaded the local config.
        getFlurryId();
    }

    public final void reportError(Throwable error) {
        if (isEnabled()) {
            if (sessionStarted) {
                String message = error.getMessage();
                if (message == null) {
                    // An error without a message is reported under its class's simple name.
                    message = error.getClass().getSimpleName();
                }
                String stackTrace = StackTraces.getStackTraceString(error);
                // A trace longer than 255 characters is cut to its first 255, so a 400-character
                // trace sends characters 0 to 254.
                if (stackTrace != null && stackTrace.length() > 255) {
                    stackTrace = stackTrace.substring(0, 255);
                }
                FlurryAgent.onError(message, stackTrace, error.getClass().getSimpleName());
            }
        }
    }

    @Override
    public final void start(Context context) {
        super.start(context);
        if (isEnabled()) {
            LoggerModule.getLogger().info("Flurry start session");
            FlurryAgent.onStartSession(context, getFlurryId());
            sessionStarted = true;
        }
    }

    @Override
    public final void stop(Context context) {
        super.stop(context);
        if (isEnabled() && sessionStarted) {
            LoggerModule.getLogger().info("Flurry end session");
            FlurryAgent.onEndSession(context);
            sessionStarted = false;
        }
    }

    private final String getFlurryId() {
        if (flurryId == null) {
            flurryId = ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getString("flurry.id");
        }
        return flurryId;
    }

    /**
     * Reads the flag on every call, so a change in the local config takes effect at the next call.
     * With no local config loaded yet, it returns false.
     */
    private static boolean isEnabled() {
        AppProperties localConfig = ModuleRegistry.getInstance().getConfigModule().getLocalConfig();
        if (localConfig != null) {
            return localConfig.getBoolean("flurry.enabled");
        }
        return false;
    }
}
