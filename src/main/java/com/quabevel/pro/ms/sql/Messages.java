/*
 * Formats the error message for a file table ID that was not found.
 */
package com.quabevel.pro.ms.sql;

public final class Messages {

    private Messages() {
    }

    public static String filetableNotFound(final String fileId) {
        return String.format("file table with ID='%s' was not found", fileId);
    }
}
