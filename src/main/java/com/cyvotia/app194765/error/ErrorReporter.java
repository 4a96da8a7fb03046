/*
 * Sends a throwable to the reporting module the registry supplies, if there is one, and then to
 * the app logger, printing the stack trace to standard error when no logger exists.
 */
package com.cyvotia.app194765.error;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.log.Logger;
import com.cyvotia.app194765.logging.LoggerModule;

public final class ErrorReporter {
    public static final void reportError(Throwable throwable) {
        if (ModuleRegistry.getInstance().getFlurryModule() != null) {
            ModuleRegistry.getInstance().getFlurryModule().reportError(throwable);
        }
        Logger logger = LoggerModule.getLogger();
        if (logger != null) {
            // The log message is the throwable's own message, which can be null.
            logger.error(throwable.getMessage(), throwable);
        } else {
            throwable.printStackTrace();
        }
    }

    public static final void logError(String message, Throwable throwable) {
        LoggerModule.getLogger().warnWithCause(message, throwable);
    }
}
