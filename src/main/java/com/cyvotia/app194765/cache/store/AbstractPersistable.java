package com.cyvotia.app194765.cache.store;

/**
 * Base class for all Persistable implementations
 */
public abstract class AbstractPersistable implements MapPersistable {

}
