/*
 * Formats a timestamp for display. A timestamp at Long.MAX_VALUE milliseconds is treated as a
 * sentinel and replaced by the caller-supplied text.
 */
package com.quabevel.pro.platform.postgres.base.core.dbtree.helper;

import java.sql.Timestamp;

public final class PostgresPlatformUiUtil {
    private static final Timestamp MAX_TIMESTAMP = new Timestamp(Long.MAX_VALUE);

    private PostgresPlatformUiUtil() {
    }

    public static String toUi(Timestamp value, String maxValuePresentation) {
        if (value == null) {
            return null;
        }
        // Timestamp equality compares both milliseconds and nanoseconds, so only that exact
        // instant is replaced.
        return MAX_TIMESTAMP.equals(value) ? maxValuePresentation : value.toString();
    }
}
