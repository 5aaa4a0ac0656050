/*
 * Token for a SQL statement that adds a completeness flag to the base token, defaulting to true.
 * copyWithPositions hands the same body, the same children list and the same flag to the new
 * token, and leaves the children's positions untouched.
 */
package com.quabevel.lexer.core.model;

import com.quabevel.lexer.api.Token;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Token class for SQL statements.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class StatementToken extends AbstractToken {
    private final boolean isComplete;

    /**
     * The four-argument form always marks the statement complete.
     */
    public StatementToken(String body, int startPos, int endPos, List<Token> children) {
        this(body, startPos, endPos, children, true);
    }

    public StatementToken(String body, int startPos, int endPos, List<Token> children, boolean isComplete) {
        super(body, startPos, endPos, children);
        this.isComplete = isComplete;
    }

    /**
     * Only this token gets the new positions; children keep their old ones.
     */
    @Override
    public StatementToken copyWithPositions(int startPos, int endPos) {
        return new StatementToken(body, startPos, endPos, children, isComplete);
    }
}
