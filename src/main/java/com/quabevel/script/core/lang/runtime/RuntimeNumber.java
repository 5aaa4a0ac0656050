/*
 * Wraps a BigDecimal as a script number.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

import java.math.BigDecimal;

@TypeInfo(name = "number")
public class RuntimeNumber extends AbstractRuntimeObject
        implements MatchableObject, Renderable, Hashable {
    private final BigDecimal value;

    public RuntimeNumber(BigDecimal value, Node origin) {
        super(origin);
        this.value = value;
    }

    @Override
    public boolean match(final MatchableObject other) {
        if (other instanceof RuntimeNumber n) {
            // compareTo ignores scale, so 1.0 matches 1.00.
            return value.compareTo(n.value) == 0;
        }
        return false;
    }

    @Override
    public java.lang.String render() {
        // Plain notation avoids exponents: 1E+3 renders as 1000.
        return value.toPlainString();
    }

    /**
     * BigDecimal equality includes scale, so 1.0 and 1.00 give different keys even though they
     * match.
     */
    @Override
    public java.lang.Object hashKey() {
        return value;
    }

    public BigDecimal getValue() {
        return value;
    }
}
