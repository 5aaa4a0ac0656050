/*
 * Finds the job whose TOML section header, such as [job.build], holds the cursor, and returns that
 * job's name. The cursor's line is cut out with the same line-start search that the bracket check
 * uses, then trimmed and tested for the job header form.
 */
package com.quabevel.pro.action.common.api.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ActionContentResolver {

    private static final String JOB_SECTION_HEADER_START = "[job.";

    @Nullable
    public static String resolveJobAtCursor(@Nonnull String content, int cursorOffset) {
        if (content.isBlank()) {
            return null;
        }

        String line = lineAt(content, cursorOffset);
        String trimmed = line.trim();
        if (isJobSection(trimmed) && isCursorWithinBrackets(content, cursorOffset)) {
            // For trimmed "[job.build]", substring(5, 10) drops the five-character prefix and the
            // closing bracket, giving "build".
            return trimmed.substring(JOB_SECTION_HEADER_START.length(), trimmed.length() - 1);
        }
        return null;
    }

    private static boolean isJobSection(String line) {
        return line.startsWith(JOB_SECTION_HEADER_START) && line.endsWith("]");
    }

    private static String lineAt(String content, int offset) {
        int start = findLineStart(content, offset);
        int end = content.indexOf('\n', offset);
        return content.substring(start, end == -1 ? content.length() : end);
    }

    private static boolean isCursorWithinBrackets(String content, int cursorOffset) {
        int lineStart = findLineStart(content, cursorOffset);
        String line = lineAt(content, cursorOffset);
        // Both bounds are inclusive, so an offset on '[' or on ']' counts; the untrimmed line is
        // used so that leading spaces shift the bounds correctly.
        return cursorOffset >= lineStart + line.indexOf('[')
                && cursorOffset <= lineStart + line.lastIndexOf(']');
    }

    private static int findLineStart(String content, int offset) {
        // Searching from offset - 1 puts a cursor just after a newline on the new line; at offset
        // 0 the search finds nothing, so the start is 0.
        int pos = content.lastIndexOf('\n', offset - 1);
        return pos == -1 ? 0 : pos + 1;
    }

    private ActionContentResolver() {}
}
