package com.quabevel.lexer.core.model;

import com.quabevel.lexer.api.Token;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Token class for "#+src ... #+begin ... #+end" code blocks; children are the header tokens and the
 * statements of the block body.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class CodeBlockToken extends AbstractToken {
    public CodeBlockToken(String body, int startPos, int endPos, List<Token> children) {
        super(body, startPos, endPos, children);
    }

    @Override
    public CodeBlockToken copyWithPositions(int startPos, int endPos) {
        return new CodeBlockToken(body, startPos, endPos, children);
    }
}
