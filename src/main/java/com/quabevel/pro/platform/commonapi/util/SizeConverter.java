/*
 * Turns a byte count into text with a 1024-based unit; null gives null, and values below 1024
 * print as plain bytes.
 */
package com.quabevel.pro.platform.commonapi.util;

import java.util.Locale;

public final class SizeConverter {
    private static final String[] SIZE_UNITS = {"KB", "MB", "GB", "TB", "PB", "EB"};
    private static final int UNIT = 1024;

    private SizeConverter() {
    }

    public static String humanReadableByteCount(Long bytes) {
        if (bytes == null) {
            return null;
        }

        if (bytes < UNIT) {
            return bytes + " B";
        }
        // exp is the whole power of 1024, and SIZE_UNITS starts at KB, hence exp - 1. For example,
        // 1536 gives exp 1, so 1.5 rounds to "2 KB".
        int exp = (int) (Math.log(bytes) / Math.log(UNIT));
        String pre = SIZE_UNITS[exp - 1];
        return switch (pre) {
            // KB and MB show no decimals, GB shows one, and larger units show two; the English
            // locale fixes the decimal point.
            case "KB", "MB" -> String.format(Locale.ENGLISH, "%.0f %s", bytes / Math.pow(UNIT, exp), pre);
            case "GB" -> String.format(Locale.ENGLISH, "%.1f %s", bytes / Math.pow(UNIT, exp), pre);
            default -> String.format(Locale.ENGLISH, "%.2f %s", bytes / Math.pow(UNIT, exp), pre);
        };
    }
}
