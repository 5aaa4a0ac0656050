/*
 * Lists issue severity levels with numeric codes; every issue record here uses WARNING's 1.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue;

public enum TransformationIssueSeverity {

    WARNING(1),
    ;

    public final int code;

    TransformationIssueSeverity(int code) {
        this.code = code;
    }
}
