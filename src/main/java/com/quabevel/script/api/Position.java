/*
 * Immutable one-based line and column pair that converts to and from absolute string offsets
 * through StringPositionsUtils, with ordering helpers and rebasing against another position.
 */
package com.quabevel.script.api;

import com.quabevel.pro.common.utils.StringPositionsUtils;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Represents a position in a text.
 *
 * @param line   line, starting from 1
 * @param column column, starting from 1
 */
@ParametersAreNonnullByDefault
public record Position(int line, int column) {

    /**
     * Rejects zero or negative values, so every instance is one-based; fromOffset relies on this
     * when it adds one to each index.
     */
    public Position {
        if (line < 1) {
            throw new IllegalArgumentException("line < 1 : %s".formatted(line));
        }
        if (column < 1) {
            throw new IllegalArgumentException("column < 1 : %s".formatted(column));
        }
    }

    public static Position fromOffset(String script, @Nullable Integer absoluteOffset) {
        return fromOffset(script, absoluteOffset, false);
    }

    public static Position fromOffset(String script, @Nullable Integer absoluteOffset, boolean safe) {
        return fromOffset(script, absoluteOffset, 0, 0, 0, safe);
    }

    public static Position fromOffset(String script, @Nullable Integer absoluteOffset, int startOffset, int startLine,
                                      int startColumn) {
        return fromOffset(script, absoluteOffset, startOffset, startLine, startColumn, false);
    }

    /**
     * Returns null when no offset is given. With safe set, the offset is clamped into 0..length,
     * so -5 becomes 0 and 100 on a 40-char script becomes 40; otherwise an out-of-range offset
     * throws IllegalArgumentException.
     */
    public static Position fromOffset(String script, @Nullable Integer absoluteOffset, int startOffset, int startLine,
                                      int startColumn, boolean safe) {
        if (absoluteOffset == null) {
            return null;
        }
        if (safe) {
            absoluteOffset = Math.max(0, Math.min(absoluteOffset, script.length()));
        } else {
            checkOffset(script, absoluteOffset);
        }
        final int[] position = StringPositionsUtils.getLineAndColumn(script, absoluteOffset, startOffset, startLine,
                startColumn);
        // Adds one to each returned index, turning zero-based results into the record's one-based
        // line and column.
        return new Position(position[0] + 1, position[1] + 1);
    }

    public int toOffset(String script) {
        // Subtracts one from each field before the lookup, mirroring the addition done in
        // fromOffset.
        return StringPositionsUtils.getOffset(script, line - 1, column - 1);
    }

    private static void checkOffset(String script, Integer absoluteOffset) {
        final int length = script.length();
        if (absoluteOffset < 0 || absoluteOffset > length) {
            throw new IllegalArgumentException(
                    "Requested position (%d) is beyond the script length (%d)".formatted(absoluteOffset, length));
        }
    }

    public static Position max(Position one, Position two) {
        // On equal positions two.isBeforeOrEq(one) holds, so one is returned.
        return two.isBeforeOrEq(one) ? one : two;
    }

    /**
     * Ties also return one, as in max.
     */
    public static Position min(Position one, Position two) {
        return one.isBeforeOrEq(two) ? one : two;
    }

    public boolean isBeforeOrEq(Position other) {
        return line < other.line || line == other.line && column <= other.column;
    }

    public boolean isBefore(Position other) {
        return line < other.line || line == other.line && column < other.column;
    }

    /**
     * Rebases against begin: (5,10) relative to (3,4) gives (3,10), since the column only shifts
     * on begin's own line, while (3,10) relative to (3,4) gives (1,7).
     */
    public Position relative(Position begin) {
        return new Position(
                line - begin.line + 1,
                line == begin.line ? column - begin.column + 1 : column
        );
    }
}
