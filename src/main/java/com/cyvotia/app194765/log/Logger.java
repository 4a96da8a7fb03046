/*
 * Logging contract from debug up to severe; error and warnWithCause also carry a Throwable.
 */
package com.cyvotia.app194765.log;

public abstract class Logger {
	public abstract void debug(String msg);
	public abstract void info(String msg);
	public abstract void warning(String msg);
	public abstract void severe(String msg);
	public abstract void error(String msg, Throwable t);
	public abstract void warnWithCause(String msg, Throwable t);
}
