/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.cyvotia.app194765;

public final class EmptyHolder {
}
