package com.quabevel.script.core.lang.ast.expression;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * All binary operators: arithmetic, comparison and logical.
 */
public enum BinaryOp {
    ADD("+"), SUB("-"), MUL("*"), DIV("/"), MOD("%"),
    EQ("=="), NEQ("!="), GT(">"), GTE(">="), LT("<"), LTE("<="),
    OR("||"), AND("&&");

    private final static Map<String, BinaryOp> valuesMap = Arrays.stream(BinaryOp.values()).collect(
            Collectors.toUnmodifiableMap(op -> op.image, v -> v));

    public final String image;

    BinaryOp(final String image) {
        this.image = image;
    }

    /**
     * The operator with this image, or empty for an unknown one.
     */
    public static Optional<BinaryOp> find(final String val) {
        return Optional.ofNullable(val == null ? null : valuesMap.get(val.trim()));
    }
}
