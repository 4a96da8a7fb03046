/*
 * Owns the application's Logcat logger and exposes it statically through the registry entry at key
 * 10.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.log.LogcatLogger;
import com.cyvotia.app194765.log.Logger;

public final class LoggerModule extends BaseModule {

    private LogcatLogger logger;

    /**
     * Built in the constructor, so getLogger works before this module's create runs.
     */
    public LoggerModule() {
        logger = new LogcatLogger();
    }

    @Override
    protected final void onCreateModule(Context context) {
        if (logger != null) {
            logger.resetLevel();
        }
    }

    /**
     * Calling this triggers registry setup if nothing has called getInstance yet.
     */
    public static final Logger getLogger() {
        return ((LoggerModule) ModuleRegistry.getInstance().get(10)).logger;
    }
}
