/*
 * Lists the transformation issue kinds, each with the numeric code copied into issue records. NONE
 * (-1) has no case in ArrowIssueCollector, so it never yields a record.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue;

public enum TransformationIssueCode {
    NONE(-1),
    INFINITY_REPLACEMENT(1),
    NEGATIVE_INFINITY_REPLACEMENT(2),
    VALUE_OUT_OF_RANGE_NULL_REPLACEMENT(3),
    VALUE_OF_UNEXPECTED_OBJECT_TYPE_NULL_REPLACEMENT(4),
    DECIMAL_NAN_NULL_REPLACEMENT(5),
    DECIMAL_SCALE_TRUNCATED(6), //scale truncated
    DECIMAL_VALUE_NULL_REPLACEMENT(7),
    ;

    public final int code;

    TransformationIssueCode(int code) {
        this.code = code;
    }
}
