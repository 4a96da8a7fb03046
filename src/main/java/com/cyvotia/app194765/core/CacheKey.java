package com.cyvotia.app194765.core;

/**
 * getKey2 supplies the URL that ResourceLoader downloads from.
 */
public interface CacheKey {

    String getKey2();
}
