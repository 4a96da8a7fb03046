package com.cyvotia.app194765.core;

/**
 * getUrl supplies the URL that ResourceLoader downloads from.
 */
public interface CacheKey {

    String getUrl();
}
