/*
 * Gives modules a once-only create and destroy around the onCreateModule and onReleaseModule
 * hooks, with no-op defaults for start, resume, pause and stop.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;

public abstract class BaseModule implements Module {
    private boolean created = false;

    @Override
    public final void create(Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, JSONException {
        // created is set only after onCreateModule returns, so a hook that throws leaves the
        // module uncreated and the next create runs the hook again.
        if (!created) {
            onCreateModule(context);
            this.created = true;
        }
    }

    @Override
    public void start(Context context) {
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public final void destroy(Context context) throws IOException {
        // The flag is cleared before the release hook runs, so a release that throws is not
        // retried and a later create starts fresh.
        if (created) {
            created = false;
            onReleaseModule(context);
        }
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void stop(Context context) {
    }

    protected void onReleaseModule(Context context) throws IOException {
    }

    protected abstract void onCreateModule(Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, JSONException;

}
