/*
 * Builds the error texts of the save-dataset feature by filling placeholders with
 * String.formatted, plus one fixed abort text. The class is static-only.
 */
package com.quabevel.pro.savedataset.core;

public final class Messages {

    /**
     * Private so the holder cannot be instantiated.
     */
    private Messages() {
    }

    public static String getSessionInputStreamClosedMessage(String sessionId) {
        return "Save dataset session \"%s\" input stream is closed".formatted(sessionId);
    }

    /**
     * For example, expected 5 and actual 3 gives "5 values expected for the last row while 3
     * provided".
     */
    public static String getNotEnoughValuesForTheLastRowMessage(int expectedColumnCount, int actualColumnCount) {
        return "%d values expected for the last row while %d provided"
                .formatted(expectedColumnCount, actualColumnCount);
    }

    public static String getSeparatorChangeCommandShouldEndWithOneCharacterSuffixMessage(String commandEnd) {
        return "Separator change command should end with an one character suffix while \"%s\" is specified"
                .formatted(commandEnd);
    }

    public static String getSeparatorChangeCommandShouldConsistOfUniqueCharacters(String commandStart) {
        return "Separator change command prefix should consist of unique characters but it does not: \"%s\""
                .formatted(commandStart);
    }

    /**
     * The embedded newline splits the text over two lines. SaveDatasetSession passes the save job
     * descriptor id as the job type.
     */
    public static String getJobCompletionWaitTimeOut(String jobType) {
        return "\"%s\" job completion wait has timed out.\nPlease verify its status in the Notifications panel"
                .formatted(jobType);
    }
    public static String getSessionNotFound(String sessionId) {
       return "Data insert session \"%s\" is not found".formatted(sessionId);
    }

    /**
     * Fixed text with no placeholder, so it is a constant rather than a builder method.
     */
    public static final String MESSAGE_ABORT = "Data insert execution has been aborted";
}
