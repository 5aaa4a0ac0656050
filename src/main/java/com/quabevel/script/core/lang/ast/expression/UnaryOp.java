package com.quabevel.script.core.lang.ast.expression;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * All unary operators.
 *
 * <p>The currently supported unary operators are:
 *   <ul>
 *     <li><code>-</code> unary minus</li>
 *     <li><code>+</code> unary plus</li>
 *     <li><code>!</code> not</li>
 *  </ul>
 */
public enum UnaryOp {
    /**
     * The images must stay distinct, or building the lookup map fails when the class is
     * initialised.
     */
    MINUS("-"), PLUS("+"), NOT("!");

    private final static Map<String, UnaryOp> valuesMap = Arrays.stream(UnaryOp.values()).collect(
            Collectors.toUnmodifiableMap(op -> op.image, v -> v));

    public final String image;

    UnaryOp(final String image) {
        this.image = image;
    }

    /**
     * Try to find the operator with the value.
     *
     * @param val the value to find.
     * @return The operator optional if found.
     */
    public static Optional<UnaryOp> find(final String val) {
        // An unknown or null symbol gives an empty result instead of throwing, because the map
        // lookup returns null.
        return Optional.ofNullable(valuesMap.get(val));
    }
}
