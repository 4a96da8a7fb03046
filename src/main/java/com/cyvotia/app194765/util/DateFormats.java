package com.cyvotia.app194765.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Only the HTTP format pins English for header day and month names; the others follow the device
 * locale. SimpleDateFormat keeps state between calls.
 */
public final class DateFormats {
    /**
     * HTTP 1.1 header common definition of a date.
     */
    public static final DateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

    /**
     * Short but friendly date and time.
     */
    public static final DateFormat shortDateTimeFormat = new SimpleDateFormat("dd MMM yyyy h:mm a");

    /**
     * Short but friendly time.
     */
    private static DateFormat timeFormat = new SimpleDateFormat("h:mm a");

    /**
     * Short but friendly date + time.
     */
    private static DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd h:mm a");
}
