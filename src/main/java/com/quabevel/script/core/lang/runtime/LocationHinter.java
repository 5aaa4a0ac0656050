/*
 * Builds a two-line hint for error messages: the script line, then a caret under the reported
 * column.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.utils.StringPositionsUtils;
import com.quabevel.script.api.Position;

import javax.annotation.Nullable;

public final class LocationHinter {
    private LocationHinter() {}

    @Nullable
    public static String locationHint(final String script, final Position pos) {
        // Position lines count from 1, and this lookup counts from 0, hence the minus one.
        var scriptLine = StringPositionsUtils.getLineContent(script, pos.line() - 1);
        // A blank line yields null and no hint.
        if (scriptLine.isBlank()) {
            return null;
        }

        return locationHint(scriptLine, pos.column());
    }

    public static String locationHint(String scriptLine, int column) {
        var pointerLine = new StringBuilder(" ".repeat(scriptLine.length()));
        // Columns count from 1. A column past the end is clamped to the last character, so "abc"
        // with column 10 puts the caret under "c".
        pointerLine.setCharAt(Math.min(scriptLine.length() - 1, column - 1), '^');
        // stripIndent removes the indentation common to both lines, so the caret stays under its
        // character.
        return (scriptLine + "\n" + pointerLine).stripIndent();
    }
}
