/*
 * Wraps android.util.Base64 with NO_WRAP on both sides; decodeString makes text of the decoded
 * bytes with the platform default charset, UTF-8 on Android.
 */
package com.cyvotia.app194765.util;

import android.util.Base64;

/**
 * Base64 for the cache stores' fields, so no encoded text holds their separators ("|", ",", ":")
 * or a line break. Decoding ignores surrounding white space, such as the newline each line of a
 * FilePersistable file keeps.
 */
public final class Codec {
    public static final String encode(final byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static final byte[] encodeBytes(final byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static final byte[] decode(final String text) {
        return Base64.decode(text.trim(), Base64.NO_WRAP);
    }

    public static final String decodeString(final String text) {
        return new String(decode(text));
    }
}
