package com.cyvotia.app194765.util;

import java.util.Base64;

/**
 * Base64 for the cache stores' fields, so no encoded text holds their separators ("|", ",", ":")
 * or a line break. Decoding ignores surrounding white space, such as the newline each line of a
 * FilePersistable file keeps.
 */
public final class Codec {
    public static final String encode(final byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static final byte[] encodeBytes(final byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static final byte[] decode(final String text) {
        return Base64.getDecoder().decode(text.trim());
    }

    public static final String decodeString(final String text) {
        return new String(decode(text));
    }
}
