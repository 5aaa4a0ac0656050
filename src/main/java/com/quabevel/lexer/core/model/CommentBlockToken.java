/*
 * A comment token that holds only its text and span, with an empty child list; copies keep the
 * text and take new positions.
 */
package com.quabevel.lexer.core.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Token class for single-line and multi-line comments.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class CommentBlockToken extends AbstractToken {
    public CommentBlockToken(String body, int startPos, int endPos) {
        super(body, startPos, endPos, List.of());
    }

    @Override
    public CommentBlockToken copyWithPositions(int startPos, int endPos) {
        // The body is reused and only the span changes.
        return new CommentBlockToken(body, startPos, endPos);
    }
}
