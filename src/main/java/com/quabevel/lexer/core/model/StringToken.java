/*
 * Token for string literals that has no children, plus a delimiter string and two flags for
 * whether it is opened and closed. The short constructor sets both flags to true, and
 * copyWithPositions keeps the body, delimiter and flags while swapping the positions.
 */
package com.quabevel.lexer.core.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Represents string or string literals inside all sort of SQL code.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class StringToken extends AbstractToken {
    private final String delimiter;
    private final boolean isOpened;
    private final boolean isClosed;

    /**
     * Both flags default to true.
     */
    public StringToken(String body, int startPos, int endPos, String delimiter) {
        this(body, startPos, endPos, delimiter, true, true);
    }

    public StringToken(
            String body,
            int startPos, int endPos,
            String delimiter,
            boolean isOpened,
            boolean isClosed
    ) {
        // An immutable empty child list means shiftPos moves only this token and recursive child
        // queries return nothing.
        super(body, startPos, endPos, List.of());

        this.delimiter = delimiter;
        this.isOpened = isOpened;
        this.isClosed = isClosed;
    }

    /**
     * Only the positions change in the copy; no child list needs carrying over.
     */
    @Override
    public StringToken copyWithPositions(int startPos, int endPos) {
        return new StringToken(body, startPos, endPos, delimiter, isOpened, isClosed);
    }
}
