/*
 * Holds key-value settings from the bundled "app.conf" asset in a single shared instance. load
 * must run before lookups; until then every getter sees an empty Properties and returns its
 * default. The typed getters wrap getString and supply a default when the key is missing.
 */
package com.cyvotia.app194765.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.cyvotia.app194765.util.StringUtils;

public final class AppProperties {
    private final Properties properties = new Properties();
    private boolean loaded = false;
    private static final AppProperties instance = new AppProperties();
    public static final AppProperties getInstance() { return instance; }

    public final String getStringOr(String key,String def) {
        String value = properties.getProperty(key);
        if(StringUtils.isEmpty(value))
            return def;
        else
            return value;
    }

    public final String getString(String key) {
    	return properties.getProperty(key);
    }

    public final float getFloat(String key) {
    	String stValue = getString(key);
    	// A missing key yields 0; a malformed value throws NumberFormatException, as in getInt and
    	// getLong.
    	if(stValue == null) return 0f;
    	return Float.parseFloat(stValue);
    }

    public final int getInt(String key, int dflt) {
        String stValue = getString(key);
        if(stValue == null) return dflt;
        return Integer.parseInt(stValue);
    }

    public final long getLong(String key, long dflt) {
        String stValue = getString(key);
        if(stValue == null) return dflt;
        return Long.parseLong(stValue);
    }

    public final boolean getBoolean(String key) {
    	String stValue = getString(key);
    	// A missing key counts as true; a present value is true only when it equals "true",
    	// ignoring case.
    	if(stValue == null) return true;
    	return Boolean.parseBoolean(stValue);
    }

    public final synchronized void load(Context context) throws IOException {
        if (!loaded) {
            InputStream in = null;
            try {
                in = context.getAssets().open("app.conf");
                properties.load(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            // Set only after the file is read, so a failed open or parse leaves loaded false and a
            // later call retries.
            loaded = true;
        }
    }
}
