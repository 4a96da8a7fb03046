/*
 * Empty abstract base class with no members of its own.
 */
package com.cyvotia.app194765.ui;

public abstract class OnSizeChangeListener {
}
