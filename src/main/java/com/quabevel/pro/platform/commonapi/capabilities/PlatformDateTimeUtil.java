/*
 * Rejects a date-time pattern that contains any term Java cannot handle, throwing on the first
 * match.
 */
package com.quabevel.pro.platform.commonapi.capabilities;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.Messages;

import java.util.Locale;

public final class PlatformDateTimeUtil {
    private PlatformDateTimeUtil() {
    }

    public static void checkForNotSupportedByJavaTerms(final String pattern, final String... terms) {
        // Upper-casing with the English locale makes matching case-insensitive and independent of
        // the default locale, so terms must be upper case to match. For example, pattern "yyyy-q"
        // with term "Q" throws.
        final String normalizedPattern = pattern.toUpperCase(Locale.ENGLISH);
        for (final String term : terms) {
            if (normalizedPattern.contains(term)) {
                throw new QuabevelRuntimeException(Messages.getUnsupportedByJavaTermMessage(pattern, term));
            }
        }
    }
}
