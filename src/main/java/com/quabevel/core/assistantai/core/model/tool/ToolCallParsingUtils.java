/*
 * Character-level helpers shared by the tool-call and argument parsers. Out-of-range reads return
 * '\0' instead of throwing, and extractSubstring returns "" for an empty or invalid range, so
 * callers can probe past the end of the input.
 */
package com.quabevel.core.assistantai.core.model.tool;

final class ToolCallParsingUtils {

    private ToolCallParsingUtils() {
    }

    public static boolean hasMoreContent(String input, int pos) {
        return pos < input.length();
    }

    public static boolean hasNextChar(String input, int pos) {
        return pos + 1 < input.length();
    }

    public static char getCharAt(String input, int pos) {
        return pos >= 0 && pos < input.length() ? input.charAt(pos) : '\0';
    }

    public static boolean isValidNameChar(char c) {
        // Names may contain letters, digits, '-' and '_'. Only isValidNameStart, used for argument
        // boundaries, requires a leading letter.
        return Character.isAlphabetic(c) || Character.isDigit(c) || c == '-' || c == '_';
    }

    public static boolean isValidNameStart(char c) {
        return Character.isAlphabetic(c);
    }

    public static boolean isValidBoundaryChar(char c) {
        return Character.isWhitespace(c) || c == '|' || c == '\n';
    }

    public static boolean isAtEndOfInput(String input, int pos) {
        return pos >= input.length();
    }

    public static boolean isEscapeSequence(String input, int pos) {
        // Requires a character after the backslash, so a backslash at the very end is not an
        // escape.
        return hasMoreContent(input, pos) && getCharAt(input, pos) == '\\' && hasNextChar(input, pos);
    }

    public static boolean isEscapableChar(char c) {
        return c == '"' || c == '\\';
    }

    public static boolean isQuote(char c) {
        return c == '"';
    }

    public static int skipWhitespace(String input, int pos) {
        while (hasMoreContent(input, pos) && Character.isWhitespace(getCharAt(input, pos))) {
            pos++;
        }
        return pos;
    }

    public static String extractSubstring(String input, int start, int end) {
        return start < end && start >= 0 && end <= input.length() ? input.substring(start, end) : "";
    }

    public static boolean startsWithAt(String input, int pos, String prefix) {
        return input.startsWith(prefix, pos);
    }
}
