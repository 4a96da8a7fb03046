/*
 * Mutable width and height pair with public fields and no validation.
 */
package com.cyvotia.app194765.util;

public final class Size {
    public int width;
    public int height;
}
