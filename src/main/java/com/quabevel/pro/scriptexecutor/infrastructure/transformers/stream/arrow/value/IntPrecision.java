/*
 * Pairs each integer kind with its bit width and signedness, which IntValueTransformer passes into
 * the Arrow Int type it declares.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

public enum IntPrecision {
    UNSIGNED_BYTE(8, false),
    SIGNED_BYTE(8, true),
    UNSIGNED_SMALLINT(16, false),
    SIGNED_SMALLINT(16, true),
    UNSIGNED_INT(32, false),
    SIGNED_INT(32, true),
    UNSIGNED_LONG(64, false),
    SIGNED_LONG(64, true);

    private final Integer bitWidth;

    private final boolean signed;

    IntPrecision(Integer bitWidth, boolean signed) {
        this.bitWidth = bitWidth;
        this.signed = signed;
    }

    public Integer getBitWidth() {
        return bitWidth;
    }

    public boolean isSigned() {
        return signed;
    }
}
