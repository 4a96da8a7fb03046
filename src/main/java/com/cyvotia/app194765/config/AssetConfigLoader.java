/*
 * Reads the config from a file packed in the app's assets at the given path, and on release only
 * closes the stream.
 */
package com.cyvotia.app194765.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetConfigLoader extends ConfigLoader {
    private String path;

    public AssetConfigLoader(final String path) {
        this.path = path;
    }

    @Override
    public InputStream openStream(final Context context) throws IOException {
        return context.getAssets().open(path);
    }

    @Override
    public void release(final Context context, final InputStream stream, final JSONObject contentObject)
            throws IOException {
        // Stream is null when openStream threw, since ConfigLoader.load passes on whatever it got.
        if (stream != null) {
            stream.close();
        }
    }

    protected final String getPath() {
        return path;
    }
}
