package com.cyvotia.app194765.util;

/**
 * Text utilities.
 */
public final class StringUtils {
    /**
     * Is the given text null or ""?
     */
    public static final boolean isEmpty(final String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Is the given text null, empty, or entirely whitespace?
     */
    public static final boolean isBlank(final String text) {
        boolean result;
        if (text == null) {
            result = true;
        } else {
            // trim strips every char at or below U+0020, so tabs and newlines count as blank.
            result = text.trim().length() == 0;
        }
        return result;
    }

    /**
     * Is the given text null, "null", "", or entirely whitespace?
     */
    public static final boolean isNullText(final String text) {
        boolean result;
        if (StringUtils.isBlank(text)) {
            result = true;
        } else {
            // Matches the literal word in any case and padding, e.g. " NULL ".
            result = text.trim().equalsIgnoreCase("null");
        }
        return result;
    }
}
