/*
 * Detects Windows by a case-sensitive "Windows" prefix; null returns false.
 */
package com.quabevel.pro.ms.sql;

public final class OsUtils {

    private OsUtils() {
    }

    public static boolean isWindows(final String os) {
        return os != null && os.startsWith("Windows");
    }
}
