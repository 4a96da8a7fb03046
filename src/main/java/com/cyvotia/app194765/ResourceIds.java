/*
 * Exposes a single public static int array that holds one constant value.
 */
package com.cyvotia.app194765;

public final class ResourceIds{ public static final int[] values ={2130771968,};}
