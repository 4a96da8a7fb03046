/*
 * Declares the lifecycle calls that every module receives with a Context. ModuleRegistry forwards
 * each call to all modules and catches whatever they throw, so create and destroy may declare
 * checked exceptions.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;

/**
 * Interface definition for state management for the entire application.
 */
public interface Module {
    public abstract void create(Context context)
            throws IOException,
            ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            JSONException;

    public abstract void start(Context context);

    public abstract void resume(Context context);

    public abstract void destroy(Context context)
            throws IOException;

    public abstract void pause(Context context);

    public abstract void stop(Context context);
}
