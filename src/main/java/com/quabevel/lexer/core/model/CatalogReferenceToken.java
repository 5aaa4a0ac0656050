package com.quabevel.lexer.core.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Token class for catalog entity references: "@{name}", where name is the catalog FQN.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class CatalogReferenceToken extends AbstractToken {
    public CatalogReferenceToken(String body, int startPos, int endPos) {
        super(body, startPos, endPos, List.of());
    }

    /**
     * The text between "@{" and the closing "}" (or the end of the body, if the reference is not closed).
     */
    public String getName() {
        int end = body.endsWith("}") ? body.length() - 1 : body.length();
        return body.substring(Math.min(2, end), end);
    }

    @Override
    public CatalogReferenceToken copyWithPositions(int startPos, int endPos) {
        return new CatalogReferenceToken(body, startPos, endPos);
    }
}
