/*
 * Lets a result carry an integer status code that can be read and replaced.
 */
package com.cyvotia.app194765.core;

public interface HasStatus {

    public abstract int getStatus();

    public abstract void setStatus(int status);
}
