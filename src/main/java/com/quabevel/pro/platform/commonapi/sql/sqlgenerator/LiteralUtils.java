package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

/**
 * Helpers for writing values as SQL string literals.
 */
public final class LiteralUtils {
    private LiteralUtils() {
    }

    /**
     * Puts the escape character before every quote character in the value, and, when the escape
     * character is not the quote itself, before every escape character too: with quote ' and
     * escape ' "O'Brien" gives "O''Brien"; with escape \ "a'b\c" gives "a\'b\\c". The result
     * still needs its enclosing quotes.
     */
    public static String escapeString(final String value, final char quoteChar, final char escapeChar) {
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            if (c == quoteChar || c == escapeChar) {
                sb.append(escapeChar);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
