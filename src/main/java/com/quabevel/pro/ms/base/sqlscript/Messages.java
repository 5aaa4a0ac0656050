/*
 * Builds error text for a bit value that could not be read.
 */
package com.quabevel.pro.ms.base.sqlscript;

final class Messages {
    private Messages() {
    }

    public static String getUnknownBitValueMessage(String str) {
        return "Unknown bit value: %s".formatted(str);
    }
}
