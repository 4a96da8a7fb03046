/*
 * Joins an Address's usable parts into one line separated by spaces, in this order: feature name,
 * each address line, locality, admin area, country. Parts that are blank or the text "null" are
 * skipped, and the trailing space is trimmed. For example, feature "Cafe", line "1 Main St" and
 * locality "Springfield" give "Cafe 1 Main St Springfield".
 */
package com.cyvotia.app194765.util;

import android.location.Address;

public final class AddressFormatter {
    public static final String formatAddress(Address address) {
        StringBuilder builder = new StringBuilder();

        if (!StringUtils.isNullText(address.getFeatureName())) {
            builder.append(address.getFeatureName()).append(" ");
        }

        // The max index is inclusive and is -1 when there are no lines, so the loop then runs zero
        // times.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (!StringUtils.isNullText(address.getAddressLine(i))) {
                builder.append(address.getAddressLine(i)).append(" ");
            }
        }

        if (!StringUtils.isNullText(address.getLocality())) {
            builder.append(address.getLocality()).append(" ");
        }

        if (!StringUtils.isNullText(address.getAdminArea())) {
            builder.append(address.getAdminArea()).append(" ");
        }

        if (!StringUtils.isNullText(address.getCountryName())) {
            builder.append(address.getCountryName()).append(" ");
        }

        return builder.toString().trim();
    }
}
