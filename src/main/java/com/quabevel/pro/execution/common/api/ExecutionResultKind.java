/*
 * Two kinds of result that an execution context can record.
 */
package com.quabevel.pro.execution.common.api;

public enum ExecutionResultKind {
    PROJECTION,
    MUTATION
}
