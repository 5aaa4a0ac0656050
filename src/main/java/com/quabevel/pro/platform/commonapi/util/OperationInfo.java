/*
 * Records when an operation began, captured once at construction, and a label that appendOperation
 * extends with a black-circle separator, returning this for chaining.
 */
package com.quabevel.pro.platform.commonapi.util;

import java.time.ZonedDateTime;

public class OperationInfo {
    private final ZonedDateTime start = ZonedDateTime.now();
    private String operation;

    public OperationInfo(String operation) {
        this.operation = operation;
    }

    public OperationInfo appendOperation(String value) {
        this.operation = this.operation + " \u25cf " + value;
        return this;
    }

    public ZonedDateTime getStart() {
        return start;
    }

    public String getOperation() {
        return operation;
    }
}
